/*
 * Holds up to two input stacks and a result, and builds a merchant recipe from them, skipping any
 * null input.
 */
package me.ObsaZo.PointsAPI.VillagerShop;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;

public class Trade {

	private ItemStack input1, input2, result;

	public Trade(ItemStack input1, ItemStack input2, ItemStack result) {
		this.input1 = input1;
		this.input2 = input2;
		this.result = result;
	}

	public MerchantRecipe getRecipe() {
		// A max-uses value of Integer.MAX_VALUE keeps the trade from running out.
		MerchantRecipe recipe = new MerchantRecipe(result, Integer.MAX_VALUE);
		if (input1 != null)
			recipe.addIngredient(input1);
		if (input2 != null)
			recipe.addIngredient(input2);
		recipe.setExperienceReward(false);
		return recipe;
	}

}
