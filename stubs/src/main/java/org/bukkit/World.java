// Bukkit API stand-in.
package org.bukkit;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Entity;

public class World
{
	private final Server server;
	private final Map<Effect, List<Location>> effects = new ConcurrentHashMap<>();
	private final List<Entity> entities = new CopyOnWriteArrayList<>();

	public World(Server server)
	{
		this.server = server;
	}

	public Server getServer()
	{
		return server;
	}

	public void playEffect(Location location, Effect effect, int data)
	{
		// Only records the location object and ignores data; nothing is shown.
		effects.computeIfAbsent(effect, key -> new CopyOnWriteArrayList<>()).add(location);
	}

	public List<Location> getEffects(Effect effect)
	{
		return effects.getOrDefault(effect, List.of());
	}

	public <T extends Entity> T spawn(Location location, Class<T> type)
	{
		try
		{
			T entity = type.getConstructor(Location.class).newInstance(location);
			entities.add(entity);
			return entity;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	public <T extends Entity> List<T> getEntitiesByClass(Class<T> type)
	{
		return entities.stream().filter(type::isInstance).map(type::cast).toList();
	}
}
