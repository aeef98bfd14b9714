// Stand-in for Bukkit.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public static Server current;
	public final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
	public final List<ShapedRecipe> recipes = new ArrayList<>();
	public final JavaPlugin plugin;
	private final Map<?, ?> commands;

	public Server(File pluginsFolder) throws ReflectiveOperationException {
		current = this;
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
		plugin.enabled = true;
		plugin.onEnable();
	}

	public Server getPluginManager() {
		// Returns the server itself, whereas Bukkit returns a separate plugin manager.
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin owner) {
		if (!owner.enabled)
			throw new IllegalStateException();
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class))
				handlers.add(new AbstractMap.SimpleEntry<>(listener, m));
		}
	}

	public void unregister(Listener listener) {
		handlers.removeIf(h -> h.getKey() == listener);
	}

	public void disablePlugin(JavaPlugin p) {
		p.enabled = false;
		// Handlers stay registered, unlike Bukkit, which unregisters a disabled plugin's
		// listeners.
		p.onDisable();
	}

	public void resetRecipes() {
		// Leaves no recipes, unlike Bukkit, which restores the default ones.
		recipes.clear();
	}

	public void addRecipe(ShapedRecipe recipe) {
		recipes.add(recipe);
	}

	public void fire(Object event) throws ReflectiveOperationException {
		for (Map.Entry<Listener, Method> h : handlers) {
			if (h.getValue().getParameterTypes()[0].isInstance(event))
				h.getValue().invoke(h.getKey(), event);
		}
	}

	public void command(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Map<?, ?> c = (Map<?, ?>) commands.get(words[0]);
		if (c == null || !plugin.enabled)
			sender.sendMessage("Unknown or disabled command");
		else
			plugin.onCommand(sender, new Command(words[0], (String) c.get("usage")), words[0],
					Arrays.copyOfRange(words, 1, words.length));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine())
			server.command(System.out::println, in.nextLine());
	}
}
