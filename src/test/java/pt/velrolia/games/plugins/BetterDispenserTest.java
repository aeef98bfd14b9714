/*
 * JUnit tests that drive the dispenser plugin through the stub Bukkit server. Each test starts a
 * fresh Server on a temporary folder, which loads and enables the plugin with its data folder
 * there. Tests change behaviour by editing the text of config.yml and issuing the reload command.
 * They then fire right-clicks on a dispenser at 0 64 0, along with projectile-hit and quit events.
 * They check cancellation, spawned entities, recipes, console messages and file contents. The
 * world and the item stacks are per-test fields, so entities and item counts build up across the
 * clicks of one test.
 */
package pt.velrolia.games.plugins;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.util.Vector;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class BetterDispenserTest {
	/**
	 * Shared middle of the expected entity strings: y 64.5, z 0.5 and direction 0.6 0.0 0.0. That
	 * direction is the player's look vector (0.6, -0.8, 0) with y zeroed, and speed and spread
	 * follow it.
	 */
	private static final String LEVEL = " 64.5 0.5 0.6 0.0 0.0 ";
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Server server;
	private Path config;
	private final World world = new World();
	private final List<String> console = new ArrayList<>();
	/**
	 * Two stacks of two items each per test; clicks pass these same objects, so their amounts fall
	 * as shots spend them.
	 */
	private final ItemStack arrows = new ItemStack(Material.ARROW, 2), charges = new ItemStack(Material.FIREBALL, 2);

	@Before
	public void start() throws Exception {
		server = new Server(tmp.getRoot());
		// Matches where the stub Server puts the plugin's data folder: the temporary root plus the
		// name from plugin.yml.
		config = tmp.getRoot().toPath().resolve("BetterDispenser/config.yml");
	}

	private void reload(String from, String to) throws Exception {
		// String.replace swaps every occurrence; if the text is absent, the file is rewritten
		// unchanged and the reload still runs.
		Files.write(config, new String(Files.readAllBytes(config)).replace(from, to).getBytes());
		server.command(console::add, "bdispensers reload");
	}

	private Player player(boolean sneaking, String... permissions) {
		// Stands at 5 64 3 looking along (0.6, -0.8, 0) and holds one stick. Each call makes a new
		// Player with a fresh random UUID, so state kept per player starts anew, and tests that
		// need it shared reuse one Player.
		return new Player(new Location(world, 5, 64, 3, new Vector(0.6, -0.8, 0)), new ItemStack(Material.STICK, 1),
				sneaking, permissions);
	}

	private Player shooter() {
		return player(false, "betterdispensers.smartfire");
	}

	// Right-clicks a dispenser at 0 64 0; true when the click was cancelled.
	private boolean click(Player p, BlockFace face, ItemStack... items) throws Exception {
		// Each call builds a fresh dispenser that takes the place of the last one in the world's
		// block map. It keeps the given array as its slots, so items spent by a shot show up in
		// the caller's array.
		PlayerInteractEvent e = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK,
				new Dispenser(new Location(world, 0, 64, 0, null), face, items));
		server.fire(e);
		return e.cancelled;
	}

	@Test
	public void commandsShowHelpAndUsageAndResetConfig() throws Exception {
		server.command(console::add, "bdispensers help");
		server.command(console::add, "bdispensers");
		// Both commands write into the same list, so the usage line is expected as its fifth
		// message.
		assertEquals("/bdispensers <help|reload|reset>", console.get(4));
		reload("enabled: true", "enabled: false");
		server.command(console::add, "bdispensers reset");
		// Reset must restore the file byte for byte to the bundled default; the relative path
		// needs the project root as the working directory.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), Files.readAllBytes(config));
		// The recipe dropped by the enabled: false reload must be registered again after reset.
		assertEquals(1, server.recipes.size());
	}

	@Test
	public void recipeFollowsConfigOnReload() throws Exception {
		ShapedRecipe r = server.recipes.get(0);
		// TreeMap sorts the ingredient keys so the string is stable: 4 arrows from flint over
		// stick over feather.
		assertEquals("4 ARROW [H, S, F] {F=FEATHER, H=FLINT, S=STICK}", r.result.getAmount() + " "
				+ r.result.getType() + " " + Arrays.toString(r.rows) + " " + new TreeMap<>(r.ingredients));
		reload("enabled: true", "enabled: false");
		assertTrue(server.recipes.isEmpty());
	}

	@Test
	public void stickClickFiresArrowLevelOnlyWhenAllowedAndClear() throws Exception {
		ItemStack[] slots = { arrows };
		new Block(new Location(world, -1, 64, 0, null), Material.DISPENSER, null);
		// The dispenser at -1 64 0 fills the west face, and the final list holds only east shots,
		// so this click must spawn nothing.
		click(shooter(), BlockFace.WEST, slots);
		// Without the permission the click stays uncancelled and, judging by the final list, fires
		// nothing.
		assertFalse(click(player(false), BlockFace.EAST, charges));
		assertTrue(click(shooter(), BlockFace.EAST, slots));
		// Sneaking gives the second expected arrow: speed 2.5 and spread 1.0, instead of 1.5 and
		// 6.0.
		click(player(true, "betterdispensers.smartfire"), BlockFace.EAST, slots);
		// Two shots spend both arrows, and the emptied slot is nulled in the shared array.
		assertNull(slots[0]);
		assertEquals("[Arrow 1.25" + LEVEL + "1.5 6.0, Arrow 1.25" + LEVEL + "2.5 1.0]",
				world.entities.toString());
	}

	@Test
	public void cooldownCancelsClicksUntilQuitOrReload() throws Exception {
		Player p = shooter();
		click(p, BlockFace.EAST, arrows);
		// The immediate second click by the same Player must come back cancelled.
		assertTrue(click(p, BlockFace.EAST, arrows));
		// Quit and hit events are interfaces in the stub, so lambdas build them.
		server.fire((PlayerQuitEvent) () -> p);
		click(p, BlockFace.EAST, arrows);
		reload("cooldown: 1000", "cooldown: -1");
		click(p, BlockFace.EAST, charges);
		click(p, BlockFace.EAST, charges);
		assertEquals(4, world.entities.size());
	}

	@Test
	public void fireChargesFireAFireballOnlyWithoutArrows() throws Exception {
		// With no arrows present, the click is cancelled and spawns a fireball with speed and
		// spread 0.
		assertTrue(click(shooter(), BlockFace.WEST, charges));
		click(shooter(), BlockFace.WEST, charges, arrows);
		click(shooter(), BlockFace.WEST, new ItemStack(Material.FEATHER, 2));
		// One charge left shows that the second click, with both stacks present, fired an arrow
		// and spent no charge.
		assertEquals(1, charges.getAmount());
		assertEquals("[Fireball -0.25" + LEVEL + "0.0 0.0, Arrow -0.25" + LEVEL + "1.5 6.0]",
				world.entities.toString());
	}

	@Test
	public void arrowRemoveTakesHitArrowsOnlyWhileEnabled() throws Exception {
		reload("remove: false", "remove: true");
		click(shooter(), BlockFace.EAST, arrows);
		// A fireball is spawned by hand beside the shot arrow to check that only arrows are taken.
		Entity arrow = world.entities.get(0), fireball = world.spawn(arrow.location, Fireball.class);
		server.fire((ProjectileHitEvent) () -> arrow);
		server.fire((ProjectileHitEvent) () -> fireball);
		assertEquals(Arrays.asList(fireball), world.entities);
		reload("remove: true", "remove: false");
		// A null direction does no harm here, because only the list size is checked and toString
		// is never called.
		Entity kept = world.spawnArrow(arrow.location, null, 1, 1);
		server.fire((ProjectileHitEvent) () -> kept);
		// Both entities stay, so after the remove: false reload hit arrows are no longer removed.
		assertEquals(2, world.entities.size());
	}

	@Test
	public void invalidConfigLogsAndDisablesPlugin() throws Exception {
		// The filter records every message of this logger and, by returning true, still lets it be
		// logged.
		Logger.getLogger("BetterDispenser").setFilter(r -> console.add(r.getMessage()));
		reload("remove: false", "remove: true");
		// Replaces the FLINT ingredient with NOPE, which names no Material.
		reload("FLINT", "NOPE");
		// A new Server on the same folder enables the plugin again over the edited file, which
		// must log the message a second time.
		server = new Server(tmp.getRoot());
		assertEquals(2, Collections.frequency(console, "Invalid configuration file!"));
		assertFalse(server.plugin.enabled);
	}
}
