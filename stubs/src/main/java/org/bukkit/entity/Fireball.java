// Stand-in for Bukkit.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class Fireball extends Entity {
	public void setDirection(Vector direction) {
		this.direction = direction;
	}
}
