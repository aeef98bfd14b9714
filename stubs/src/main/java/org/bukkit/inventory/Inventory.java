// Stand-in for Bukkit.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] slots;

	public Inventory(ItemStack[] slots) {
		// Keeps the caller's array, so changes show in it.
		this.slots = slots;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public boolean contains(Material m) {
		return Arrays.stream(slots).anyMatch(is -> is != null && is.getType() == m);
	}

	public void setContents(ItemStack[] items) {
		System.arraycopy(items, 0, slots, 0, slots.length);
	}
}
