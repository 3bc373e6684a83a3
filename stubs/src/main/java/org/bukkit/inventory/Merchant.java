// Stand-in for the Bukkit 1.12 API (org.bukkit.inventory): a trader with a title and trades.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class Merchant {
	private final String title;
	private List<MerchantRecipe> recipes = new ArrayList<>();

	public Merchant(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public List<MerchantRecipe> getRecipes() {
		return new ArrayList<>(recipes);
	}

	public void setRecipes(List<MerchantRecipe> recipes) {
		this.recipes = new ArrayList<>(recipes);
	}
}
