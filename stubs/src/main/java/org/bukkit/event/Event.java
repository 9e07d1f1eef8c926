// Bukkit API stand-in.
package org.bukkit.event;

// Holds what Bukkit's Cancellable interface adds to the events that a handler may cancel
public abstract class Event
{
	private boolean cancelled;

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
