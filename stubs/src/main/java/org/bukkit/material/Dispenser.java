// Stand-in for Bukkit.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public interface Dispenser extends MaterialData {
	BlockFace getFacing();
}
