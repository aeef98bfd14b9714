// Stand-in for Bukkit.
package org.bukkit.event.entity;

import org.bukkit.Server;
import org.bukkit.entity.Entity;

public interface ProjectileHitEvent {
	Entity getEntity();

	static Server getHandlerList() {
		// Gives the whole server, not a per-event handler list as in Bukkit.
		return Server.current;
	}
}
