// Stand-in for Bukkit.
package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.*;
import org.bukkit.material.MaterialData;

public class Block {
	private final Location l;
	private final Material type;
	private final MaterialData data;

	public Block(Location l, Material type, MaterialData data) {
		this.l = l;
		this.type = type;
		this.data = data;
		l.world.blocks.put(Arrays.asList(l.x, l.y, l.z), this);
	}

	public Material getType() {
		return type;
	}

	public Location getLocation() {
		return new Location(l.world, l.x, l.y, l.z, null);
	}

	public Block getState() {
		// Returns the block itself, whereas Bukkit returns a separate state snapshot.
		return this;
	}

	public MaterialData getData() {
		return data;
	}
}
