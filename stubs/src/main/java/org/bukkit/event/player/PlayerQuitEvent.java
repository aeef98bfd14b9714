// Stand-in for Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public interface PlayerQuitEvent {
	Player getPlayer();
}
