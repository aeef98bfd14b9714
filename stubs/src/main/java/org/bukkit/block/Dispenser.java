// Stand-in for Bukkit.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.inventory.*;

/**
 * Bukkit's Dispenser is an interface, not constructible.
 */
public class Dispenser extends Block {
	private final Inventory inventory;

	public Dispenser(Location l, BlockFace facing, ItemStack... items) {
		super(l, Material.DISPENSER, (org.bukkit.material.Dispenser) () -> facing);
		inventory = new Inventory(items);
	}

	public Inventory getInventory() {
		return inventory;
	}
}
