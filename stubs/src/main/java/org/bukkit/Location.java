// Stand-in for Bukkit.
package org.bukkit;

import java.util.Arrays;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
	public final World world;
	public double x, y, z;
	private final Vector direction;

	public Location(World world, double x, double y, double z, Vector direction) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.direction = direction;
	}

	public Location add(Vector v) {
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}

	public Block getBlock() {
		Location l = new Location(world, Math.floor(x), Math.floor(y), Math.floor(z), null);
		Block b = world.blocks.get(Arrays.asList(l.x, l.y, l.z));
		return b != null ? b : new Block(l, Material.AIR, null);
	}

	public Vector getDirection() {
		// Copies a stored vector, whereas Bukkit computes the direction from yaw and pitch.
		return new Vector(direction.x, direction.y, direction.z);
	}
}
