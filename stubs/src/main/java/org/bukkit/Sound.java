// Stand-in for Bukkit.
package org.bukkit;

public enum Sound {
	SHOOT_ARROW
}
