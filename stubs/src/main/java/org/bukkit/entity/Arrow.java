// Stand-in for Bukkit.
package org.bukkit.entity;

public class Arrow extends Entity {
}
