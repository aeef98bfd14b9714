/*
 * Removes each arrow from the world when a projectile hit event reports it, while other
 * projectiles, such as fireballs, stay.
 */
package pt.velrolia.games.plugins;

import org.bukkit.entity.Arrow;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;

public class ArrowRemoveListener implements Listener {

	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) {
		if (event.getEntity() instanceof Arrow)
			event.getEntity().remove();
	}

}
