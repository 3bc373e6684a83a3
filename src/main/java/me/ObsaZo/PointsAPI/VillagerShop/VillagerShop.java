/*
 * A menu that collects trades and shows them in a merchant window built fresh from the current
 * trade list on every open. On server versions not newer than v1_10_R1, open does nothing.
 * Otherwise it fires an InventoryMenuOpenEvent that listeners may cancel, and only then stores the
 * opened window's top inventory as this menu's inventory.
 */
package me.ObsaZo.PointsAPI.VillagerShop;

import java.util.ArrayList;
import java.util.List;

import me.ObsaZo.PointsAPI.Events.InventoryMenuOpenEvent;
import me.ObsaZo.PointsAPI.Inventory.InventoryMenu;
import me.ObsaZo.PointsAPI.Item.Item;
import me.ObsaZo.PointsAPI.Reflection.Minecraft;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Merchant;
import org.bukkit.inventory.MerchantRecipe;

public class VillagerShop extends InventoryMenu {

	private String title;
	private List<Trade> trades;

	public VillagerShop(String title) {
		super(InventoryType.MERCHANT, title);
		// The inventory stays null until an open succeeds, because the merchant window is created
		// anew for each opening.
		setInventory(null);
		this.title = title;
		trades = new ArrayList<>();
	}

	public static boolean isCompatible() {
		return Minecraft.VERSION.newerThan(Minecraft.Version.v1_10_R1);
	}

	public void addTrade(Trade t) {
		trades.add(t);
	}

	public void addTrade(ItemStack input1, ItemStack input2, ItemStack result) {
		addTrade(new Trade(input1, input2, result));
	}

	public void addTrade(Item input1, Item input2, Item result) {
		// Each Item is unwrapped with getItem(), so a null argument throws here, unlike the
		// ItemStack overload, which accepts null inputs.
		addTrade(input1.getItem(), input2.getItem(), result.getItem());
	}

	@Override
	public void open(HumanEntity p) {
		if (!isCompatible())
			return;
		InventoryMenuOpenEvent e = new InventoryMenuOpenEvent(p, this);
		Bukkit.getPluginManager().callEvent(e);

		if (!e.isCancelled()) {
			Merchant merchant = Bukkit.createMerchant(this.title);
			List<MerchantRecipe> recipeList = new ArrayList<>();
			for (Trade t : this.trades) {
				recipeList.add(t.getRecipe());
			}
			merchant.setRecipes(recipeList);
			setInventory(p.openMerchant(merchant, true).getTopInventory());
		}
	}
}
