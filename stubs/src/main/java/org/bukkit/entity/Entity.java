// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity
{
	private final EntityType type;
	private final Location location;
	private volatile Vector velocity = new Vector(0, 0, 0);
	Vehicle vehicle;

	public Entity(EntityType type, Location location)
	{
		this.type = type;
		this.location = location;
	}

	public EntityType getType()
	{
		return type;
	}

	public Location getLocation()
	{
		// Gives the entity's own Location, so edits move it; Bukkit gives a copy.
		return location;
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	public Vector getVelocity()
	{
		return velocity;
	}

	public void setVelocity(Vector velocity)
	{
		this.velocity = velocity;
	}

	public Entity getVehicle()
	{
		return vehicle;
	}

	public boolean isInsideVehicle()
	{
		return vehicle != null;
	}
}
