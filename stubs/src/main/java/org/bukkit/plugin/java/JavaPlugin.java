// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin
{
	private Server server;
	private FileConfiguration config;

	// Hands the plugin its server, and its data folder's config.yml with the jar's as the defaults
	public final void init(Server server, Path dataFolder, ClassLoader loader)
	{
		this.server = server;
		this.config = new FileConfiguration(dataFolder.resolve("config.yml"), loader.getResourceAsStream("config.yml"));
	}

	public Server getServer()
	{
		return server;
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public FileConfiguration getConfig()
	{
		return config;
	}

	public void saveConfig()
	{
		// Throws here; Bukkit's saveConfig logs the error.
		config.save();
	}
}
