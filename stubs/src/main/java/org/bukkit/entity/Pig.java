// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

public class Pig extends Vehicle
{
	private boolean saddle;

	public Pig(Location location)
	{
		super(EntityType.PIG, location);
	}

	public boolean hasSaddle()
	{
		return saddle;
	}

	public void setSaddle(boolean saddle)
	{
		this.saddle = saddle;
	}
}
