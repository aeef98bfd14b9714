// Stand-in for Bukkit.
package org.bukkit.material;

public interface MaterialData {
}
