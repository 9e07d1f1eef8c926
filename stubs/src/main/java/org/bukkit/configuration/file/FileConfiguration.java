// Bukkit API stand-in: a flat YAML file's values, then its defaults, then false, 0 or null.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Path file;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	public FileConfiguration(Path file, InputStream defaults)
	{
		this.file = file;
		try
		{
			read(this.defaults, new String(defaults.readAllBytes()));
			read(this.values, Files.exists(file) ? Files.readString(file) : "");
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private static void read(Map<String, Object> into, String yaml)
	{
		Map<String, Object> map = new Yaml().load(yaml);
		if (map != null)
		{
			into.putAll(map);
		}
	}

	// Stands for Bukkit's FileConfigurationOptions
	public FileConfiguration options()
	{
		return this;
	}

	public void copyDefaults(boolean value)
	{
		if (value)
		{
			defaults.forEach(values::putIfAbsent);
		}
	}

	private Object get(String path)
	{
		// Paths are whole top-level keys; unlike Bukkit, a dotted path reaches no nested section.
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public boolean getBoolean(String path)
	{
		return get(path) instanceof Boolean value && value;
	}

	public int getInt(String path)
	{
		return get(path) instanceof Number value ? value.intValue() : 0;
	}

	public long getLong(String path)
	{
		return get(path) instanceof Number value ? value.longValue() : 0;
	}

	public double getDouble(String path)
	{
		return get(path) instanceof Number value ? value.doubleValue() : 0.0;
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public void save()
	{
		try
		{
			Files.createDirectories(file.getParent());
			Files.writeString(file, new Yaml().dump(values));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
