// Stand-in for Bukkit.
package org.bukkit.block;

public enum BlockFace {
	/**
	 * Six faces; Bukkit adds diagonals.
	 */
	NORTH(0, 0, -1), EAST(1, 0, 0), SOUTH(0, 0, 1), WEST(-1, 0, 0), UP(0, 1, 0), DOWN(0, -1, 0);

	private final int[] mod;

	BlockFace(int... mod) {
		this.mod = mod;
	}

	public int getModX() {
		return mod[0];
	}

	public int getModY() {
		return mod[1];
	}

	public int getModZ() {
		return mod[2];
	}
}
