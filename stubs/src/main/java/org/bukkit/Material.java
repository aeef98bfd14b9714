// Stand-in for Bukkit.
package org.bukkit;

import java.util.Arrays;

/**
 * Only seven materials exist here.
 */
public enum Material {
	AIR, ARROW, DISPENSER, FEATHER, FIREBALL, FLINT, STICK;

	public static Material getMaterial(String name) {
		return Arrays.stream(values()).filter(m -> m.name().equals(name)).findFirst().orElse(null);
	}
}
