// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;

public class Vehicle extends Entity
{
	private Entity passenger;

	public Vehicle(EntityType type, Location location)
	{
		super(type, location);
	}

	public Entity getPassenger()
	{
		return passenger;
	}

	public boolean setPassenger(Entity passenger)
	{
		VehicleEnterEvent event = new VehicleEnterEvent(this, passenger);
		getWorld().getServer().getPluginManager().callEvent(event);
		if (event.isCancelled())
		{
			return false;
		}
		this.passenger = passenger;
		passenger.vehicle = this;
		return true;
	}

	public boolean eject()
	{
		if (passenger == null)
		{
			return false;
		}
		// Its cancelled flag is ignored, though Bukkit's exit event can be cancelled.
		getWorld().getServer().getPluginManager().callEvent(new VehicleExitEvent(this, passenger));
		passenger.vehicle = null;
		this.passenger = null;
		return true;
	}
}
