// Stand-in for Bukkit.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

/**
 * Bukkit's Entity is an interface, no fields.
 */
public class Entity {
	public Location location;
	public Vector direction;
	public float speed, spread;

	public void remove() {
		location.world.entities.remove(this);
	}

	public String toString() {
		return getClass().getSimpleName() + " " + location.x + " " + location.y + " " + location.z + " "
				+ direction.x + " " + direction.y + " " + direction.z + " " + speed + " " + spread;
	}
}
