// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity
{
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<>();
	private final List<String> messages = new ArrayList<>();

	public Player(String name, Location location)
	{
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public PlayerInventory getInventory()
	{
		return inventory;
	}

	public ItemStack getItemInHand()
	{
		return inventory.getItemInHand();
	}

	public boolean hasPermission(String permission)
	{
		// Only added permissions count; Bukkit also weighs defaults and operator status.
		return permissions.contains(permission);
	}

	public void addPermission(String permission)
	{
		permissions.add(permission);
	}

	public void sendMessage(String message)
	{
		// Records instead of sending.
		messages.add(message);
	}

	public List<String> getMessages()
	{
		return messages;
	}
}
