// Stand-in for Bukkit.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;

public class ShapedRecipe {
	public final ItemStack result;
	public String[] rows;
	public final Map<Character, Material> ingredients = new HashMap<>();

	public ShapedRecipe(ItemStack result) {
		this.result = result;
	}

	public void shape(String... rows) {
		this.rows = rows;
	}

	public void setIngredient(char key, Material m) {
		// Unlike Bukkit, accepts keys absent from the shape.
		ingredients.put(key, m);
	}
}
