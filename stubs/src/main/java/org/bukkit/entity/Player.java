// Stand-in for Bukkit.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {
	private final UUID id = UUID.randomUUID();
	private final ItemStack itemInHand;
	private final boolean sneaking;
	private final List<String> permissions;

	public Player(Location location, ItemStack itemInHand, boolean sneaking, String... permissions) {
		this.location = location;
		this.itemInHand = itemInHand;
		this.sneaking = sneaking;
		this.permissions = Arrays.asList(permissions);
	}

	public UUID getUniqueId() {
		return id;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.world;
	}

	// No game client.
	public void playSound(Location l, Sound sound, float volume, float pitch) {
	}

	/**
	 * Drops the message, whereas Bukkit sends it to the player's client.
	 */
	public void sendMessage(String message) {
	}
}
