// Stand-in for the Bukkit 1.12 API (org.bukkit.inventory): a trade of up to two ingredients for a result.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class MerchantRecipe {
	private final ItemStack result;
	private boolean experienceReward;
	private List<ItemStack> ingredients = new ArrayList<>();

	public MerchantRecipe(ItemStack result, int maxUses) {
		this.result = result;
	}

	public ItemStack getResult() {
		return result;
	}

	public void addIngredient(ItemStack item) {
		if (ingredients.size() >= 2)
			throw new IllegalArgumentException("MerchantRecipe can only have maximum 2 ingredients");
		ingredients.add(item.clone());
	}

	public List<ItemStack> getIngredients() {
		return new ArrayList<>(ingredients);
	}

	public void setExperienceReward(boolean flag) {
		experienceReward = flag;
	}
}
