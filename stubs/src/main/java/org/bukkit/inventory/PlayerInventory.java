// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory
{
	private final ItemStack[] contents = new ItemStack[36];
	private int heldItemSlot;

	public void setItem(int slot, ItemStack item)
	{
		contents[slot] = item;
	}

	public void setHeldItemSlot(int slot)
	{
		this.heldItemSlot = slot;
	}

	public ItemStack getItemInHand()
	{
		ItemStack item = contents[heldItemSlot];
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	private int first(Material material)
	{
		for (int slot = 0; slot < contents.length; slot++)
		{
			if (contents[slot] != null && contents[slot].getType() == material)
			{
				return slot;
			}
		}
		return -1;
	}

	public boolean contains(Material material)
	{
		return first(material) >= 0;
	}

	// Takes the amount away from the first stack of that material
	public void removeItem(ItemStack... items)
	{
		for (ItemStack item : items)
		{
			// A material not held throws here; Bukkit returns what it could not remove.
			int slot = first(item.getType());
			contents[slot].setAmount(contents[slot].getAmount() - item.getAmount());
			contents[slot] = contents[slot].getAmount() > 0 ? contents[slot] : null;
		}
	}
}
