// Bukkit API stand-in: a point (its x, y and z kept as a Vector) in a world, facing yaw and pitch.
package org.bukkit;

import org.bukkit.util.Vector;

/**
 * Unlike Bukkit's, this Location is a Vector.
 */
public class Location extends Vector
{
	private final World world;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z)
	{
		super(x, y, z);
		this.world = world;
	}

	public World getWorld()
	{
		return world;
	}

	public float getYaw()
	{
		return yaw;
	}

	public void setYaw(float yaw)
	{
		this.yaw = yaw;
	}

	public float getPitch()
	{
		return pitch;
	}

	public void setPitch(float pitch)
	{
		this.pitch = pitch;
	}

	// Yaw 0 faces +z, yaw 90 faces -x, pitch 90 looks down
	public Vector getDirection()
	{
		double yaw = Math.toRadians(this.yaw);
		double pitch = Math.toRadians(this.pitch);
		return new Vector(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}
}
