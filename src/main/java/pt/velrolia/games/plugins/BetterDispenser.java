/*
 * Lets a player with the betterdispensers.smartfire permission right-click a dispenser while
 * holding a stick to fire an arrow or a fireball out of its front, flat along the player's facing.
 * processConfig parses the config into the fields, rebuilds the optional arrow recipe and the
 * optional arrow-removal listener; it runs on enable and on the reload and reset subcommands.
 * onPlayerInteract gates each shot through the permission and a per-player cooldown map. It then
 * hands off to a shoot method, which places the projectile with calculateSpawnLocation, checks the
 * spot with canShoot and takes one item with safeInventoryRemove.
 */
package pt.velrolia.games.plugins;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Dispenser;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class BetterDispenser extends JavaPlugin implements Listener {

	/**
	 * Parsed configuration values; they stay at these zero defaults until processConfig succeeds.
	 */
	private float STANDING_SPEED = 0f, STANDING_SPREAD = 0f, SNEAKING_SPEED = 0f, SNEAKING_SPREAD = 0f;
	private long SHOT_COOLDOWN = 0;
	/**
	 * Stored as the enum name only after Material.valueOf has accepted it, so the later
	 * getMaterial lookup resolves it.
	 */
	private String ARROW_HEAD_MATERIAL = null;
	private int ARROW_RECIPE_OUTPUT = 0;
	private boolean ARROW_RECIPE_ENABLED = false;
	private boolean ARROW_REMOVE = false;
	
	/**
	 * Kept so that a later processConfig can unregister the previous instance before possibly
	 * registering a new one.
	 */
	private ArrowRemoveListener arrowRemoveListener = null;

	private Logger log = getLogger();

	/**
	 * Maps a player's UUID to the epoch millisecond at which that player's cooldown ends, not when
	 * it started.
	 */
	private HashMap<UUID, Long> cooldowncounter;

	private enum CommandOptions {
		HELP("help", "Shows available commands"), RESET_CONFIG("reset", "Deletes configurations and copies the default one"), RELOAD(
				"reload", "Reads the configuration file again and applies it");

		private String name;
		private String desc;

		CommandOptions(String name, String desc) {
			this.name = name;
			this.desc = desc;
		}

		@Override
		public String toString() {
			return name + " - " + desc;
		}

		/**
		 * Matches case-insensitively and returns null for an unknown word; onCommand then does
		 * nothing and still returns true.
		 */
		public static CommandOptions find(String s) {
			for (CommandOptions co : values()) {
				if (co.name.equalsIgnoreCase(s))
					return co;
			}
			return null;
		}
	}

	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		saveDefaultConfig();
		cooldowncounter = new HashMap<UUID, Long>();
		processConfig();
	}

	public void processConfig() {
		// A missing key makes getString return null, so the parse calls or Material.valueOf throw
		// and land in the catch; Boolean.parseBoolean never throws and reads a missing value as
		// false.
		try {
			STANDING_SPEED = Float.parseFloat(getConfig().getString("arrow.speed.standing"));
			SNEAKING_SPEED = Float.parseFloat(getConfig().getString("arrow.speed.sneaking"));
			STANDING_SPREAD = Float.parseFloat(getConfig().getString("arrow.spread.standing"));
			SNEAKING_SPREAD = Float.parseFloat(getConfig().getString("arrow.spread.sneaking"));
			SHOT_COOLDOWN = Long.parseLong(getConfig().getString("arrow.cooldown"));
			ARROW_HEAD_MATERIAL = Material.valueOf(getConfig().getString("arrow.recipe.material")).name();
			ARROW_RECIPE_OUTPUT = Integer.parseInt(getConfig().getString("arrow.recipe.produced"));
			ARROW_RECIPE_ENABLED = Boolean.parseBoolean(getConfig().getString("arrow.recipe.enabled"));
			ARROW_REMOVE = Boolean.parseBoolean(getConfig().getString("arrow.remove"));
		} catch (Exception e) {
			// The early return skips the recipe and listener rebuild, so callers check isEnabled
			// afterwards.
			log.log(Level.SEVERE, "Invalid configuration file!");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		// Restores the server's default recipe list so that repeated reloads do not stack copies
		// of the arrow recipe.
		getServer().resetRecipes();
		if (ARROW_RECIPE_ENABLED) {
			ShapedRecipe arrowRecipe = new ShapedRecipe(new ItemStack(Material.ARROW, ARROW_RECIPE_OUTPUT));
			// One column: head material on top, stick in the middle, feather at the bottom.
			arrowRecipe.shape(new String[] { "H", "S", "F" });
			arrowRecipe.setIngredient('H', Material.getMaterial(ARROW_HEAD_MATERIAL));
			arrowRecipe.setIngredient('S', Material.STICK);
			arrowRecipe.setIngredient('F', Material.FEATHER);
			getServer().addRecipe(arrowRecipe);
		}
		// Unregistered before the check below, so turning arrow.remove off on reload removes the
		// old listener.
		if (arrowRemoveListener != null)
			ProjectileHitEvent.getHandlerList().unregister(arrowRemoveListener);
		if (ARROW_REMOVE) {
			arrowRemoveListener = new ArrowRemoveListener();
			getServer().getPluginManager().registerEvents(arrowRemoveListener, this);
		}

	}

	public void onDisable() {
		cooldowncounter = null;
		log = null;
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		cooldowncounter.remove(event.getPlayer().getUniqueId());
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("bdispensers")) {

			if (args.length > 0) {
				CommandOptions opt = CommandOptions.find(args[0]);
				if (opt == CommandOptions.HELP) {
					sender.sendMessage("Available options");
					for (CommandOptions co : CommandOptions.values())
						sender.sendMessage("/bdispensers " + co);
				} else if (opt == CommandOptions.RELOAD) {
					log.info("Reloading configurations ...");
					reloadConfig();
					processConfig();
					// processConfig disables the plugin on a bad config, so the sender gets no
					// "Done!" in that case.
					if (!isEnabled())
						return true;
					cooldowncounter.clear();
					sender.sendMessage("Done!");
					log.info("Done reloading configurations!");
				} else if (opt == CommandOptions.RESET_CONFIG) {
					log.info("Resenting configurations ...");
					// The file is deleted first because saveDefaultConfig only writes the bundled
					// default when config.yml is absent.
					File configFile = new File(getDataFolder(), "config.yml");
					configFile.delete();
					saveDefaultConfig();
					reloadConfig();
					processConfig();
					sender.sendMessage("Done!");
					log.info("Done resenting configurations!");

				}
			} else
				sender.sendMessage(cmd.getUsage());
			return true;
		}
		return false;
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {

			if (!event.getPlayer().hasPermission("betterdispensers.smartfire")) {
				return;
			}

			// The stored value is the end time, so a non-negative difference means the player is
			// still cooling down. With a 1000 ms cooldown set at 5000, the map holds 6000: a click
			// at 5999 gives 1 and is cancelled, one at 6001 gives -1 and passes. This cancels
			// every right-click on a block during the cooldown, not just dispenser shots.
			if (cooldowncounter.containsKey(event.getPlayer().getUniqueId())) {
				if (cooldowncounter.get(event.getPlayer().getUniqueId()) - System.currentTimeMillis() >= 0) {
					event.setCancelled(true);
					return;
				}
			}
			if (event.getPlayer().getItemInHand().getType() == Material.STICK
					&& event.getClickedBlock().getType() == Material.DISPENSER) {

				// The block type was just checked as DISPENSER, so its state is a Dispenser.
				Dispenser d = (Dispenser) event.getClickedBlock().getState();
				Inventory inv = d.getInventory();
				inv.getContents();

				boolean fired = false;

				// Arrows win when the dispenser holds both arrows and fireballs.
				if (inv.contains(Material.ARROW)) {
					fired = true;
					if (!event.getPlayer().hasPermission("betterdispensers.smartfire")) {
						event.getPlayer().sendMessage(
								"[" + ChatColor.RED + "]" + " You don't have permission(s) to do that.");
						return;
					}
					fired = true;
					shootSmartArrow(event, inv);
				} else if (inv.contains(Material.FIREBALL)) {
					shootSmartFireBall(event, inv);
				}
				// The cooldown starts even when nothing was fired, for example an empty dispenser
				// or a blocked front.
				event.setCancelled(true);
				cooldowncounter.put(event.getPlayer().getUniqueId(), System.currentTimeMillis() + SHOT_COOLDOWN);
			}
		}
	}

	// Point just outside the dispenser's front face, centred on the block
	private Location calculateSpawnLocation(PlayerInteractEvent event) {
		// Read from the block's material data, because that is where the facing comes from.
		org.bukkit.material.Dispenser disp = (org.bukkit.material.Dispenser) event.getClickedBlock().getState().getData();
		BlockFace face = disp.getFacing();
		// Facing east from block (10,64,20): faceVector is (1.5,0,0), giving (11.5,64,20).
		// middleAux is ((1,1,1) minus (1.5,0,0)) times 0.5, which is (-0.25,0.5,0.5). The final
		// point is (11.25,64.5,20.5), a quarter block past the face. Facing west gives
		// (9.75,64.5,20.5) in the same way.
		Vector faceVector = new Vector(face.getModX() * 1.5, face.getModY() * 1.5, face.getModZ() * 1.5);
		Location l = event.getClickedBlock().getLocation();
		l.add(faceVector);
		Vector middleAux = new Vector(1, 1, 1);
		middleAux.subtract(faceVector);
		middleAux.multiply(0.5);
		l.add(middleAux);

		return l;
	}

	/**
	 * Only a plain AIR block at the spawn point counts as free.
	 */
	private boolean canShoot(Location l) {
		if (l.getBlock().getType() == Material.AIR)
			return true;
		return false;
	}

	private void shootSmartArrow(PlayerInteractEvent event, Inventory inv) {
		Location l = calculateSpawnLocation(event);
		if (!canShoot(l))
			return;
		Player p = event.getPlayer();
		float speed = p.isSneaking() ? SNEAKING_SPEED : STANDING_SPEED;
		float spread = p.isSneaking() ? SNEAKING_SPREAD : STANDING_SPREAD;
		// Zeroing Y removes the player's pitch, so the shot flies level along the player's yaw;
		// the dispenser's facing only sets where the arrow appears.
		p.getWorld().spawnArrow(l, p.getLocation().getDirection().setY(0), speed, spread);
		p.playSound(l, Sound.SHOOT_ARROW, 1, 1);
		safeInventoryRemove(inv, 1, Material.ARROW);
		event.setCancelled(true);
	}

	private void shootSmartFireBall(PlayerInteractEvent event, Inventory inv) {
		Location l = calculateSpawnLocation(event);
		if (!canShoot(l))
			return;
		Player p = event.getPlayer();
		Fireball fb = p.getWorld().spawn(l, Fireball.class);
		fb.setDirection(p.getLocation().getDirection().setY(0));
		safeInventoryRemove(inv, 1, Material.FIREBALL);
		event.setCancelled(true);
	}

	/**
	 * Takes removeAmount from the first stack of type m that holds at least that many. Smaller
	 * stacks are skipped and amounts are never split across stacks, so false means nothing
	 * changed. The possibly edited contents array is always written back.
	 */
	public boolean safeInventoryRemove(Inventory inv, int removeAmount, Material m) {
		ItemStack[] contents = inv.getContents();

		boolean removed = false;

		for (int i = 0; i < contents.length; i++) {
			if (contents[i] == null)
				continue;
			if (contents[i].getType() == m) {
				ItemStack is = contents[i];
				int newAmount = is.getAmount() - removeAmount;
				if (newAmount > 0) {
					removed = true;
					is.setAmount(newAmount);
					break;
				} else if (newAmount == 0) {
					removed = true;
					is.setAmount(newAmount);
					contents[i] = null;
					break;
				}
			}
		}

		inv.setContents(contents);
		return removed;
	}

	/**
	 * When the stack would reach zero or below, it returns null and leaves the stack untouched.
	 * Otherwise it shrinks the same instance and returns it; for example, 5 minus 2 leaves 3.
	 */
	public ItemStack safeItemStackRemove(ItemStack is, int removeAmount) {
		if (is.getAmount() - removeAmount <= 0)
			return null;
		is.setAmount(is.getAmount() - removeAmount);
		return is;
	}

	/**
	 * Returns false and tells the sender when it is not a player, for example the console.
	 */
	public static boolean forcePlayer(CommandSender sender) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("You are not a player this command isn't valid for you.");
			return false;
		}
		return true;
	}

}
