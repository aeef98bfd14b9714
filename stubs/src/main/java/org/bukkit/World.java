// Stand-in for Bukkit.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.util.Vector;

public class World {
	public final Map<List<Double>, Block> blocks = new HashMap<>();
	public final List<Entity> entities = new ArrayList<>();

	public Arrow spawnArrow(Location l, Vector direction, float speed, float spread) {
		Arrow a = spawn(l, Arrow.class);
		// Keeps the arguments as fields, whereas Bukkit launches the arrow with them as its
		// velocity.
		a.direction = direction;
		a.speed = speed;
		a.spread = spread;
		return a;
	}

	public <T extends Entity> T spawn(Location l, Class<T> type) {
		try {
			T e = type.getDeclaredConstructor().newInstance();
			e.location = l;
			entities.add(e);
			return e;
		} catch (ReflectiveOperationException x) {
			throw new IllegalArgumentException(x);
		}
	}
}
