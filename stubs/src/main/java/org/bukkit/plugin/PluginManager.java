// Bukkit API stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager
{
	private final Server server;
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public PluginManager(Server server)
	{
		this.server = server;
	}

	// Loads the main class that plugin.yml names, with the data folder plugins/<name>, and enables it
	public JavaPlugin loadPlugin(ClassLoader loader, Path pluginsFolder) throws ReflectiveOperationException
	{
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(server, pluginsFolder.resolve((String) description.get("name")), loader);
		plugin.onEnable();
		return plugin;
	}

	public void disablePlugin(JavaPlugin plugin)
	{
		// Only calls onDisable; handlers stay registered, where Bukkit unregisters them.
		plugin.onDisable();
	}

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for (Method method : listener.getClass().getMethods())
		{
			if (method.isAnnotationPresent(EventHandler.class))
			{
				handlers.put(method, listener);
			}
		}
	}

	// Calls each handler of the event's type
	public void callEvent(Event event)
	{
		for (Map.Entry<Method, Listener> handler : handlers.entrySet())
		{
			try
			{
				if (handler.getKey().getParameterTypes()[0] == event.getClass())
				{
					handler.getKey().invoke(handler.getValue(), event);
				}
			}
			catch (ReflectiveOperationException e)
			{
				// A handler's exception stops the call and reaches the caller; Bukkit logs it and
				// goes on.
				throw new IllegalStateException(e);
			}
		}
	}
}
