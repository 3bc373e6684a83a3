// Stand-in for the Bukkit 1.12 API (org.bukkit.entity): a human with an inventory and open windows.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Merchant;
import org.bukkit.inventory.MerchantInventory;
import org.bukkit.inventory.MerchantRecipe;

import stubs.host.v1_12_R1.HostServer;

public class HumanEntity extends Entity {
	private final String name;
	private final Inventory inventory;
	private InventoryView view;

	public HumanEntity(String name, UUID uuid, Location location) {
		super(EntityType.PLAYER, uuid, location);
		this.name = name;
		this.inventory = new Inventory(null, InventoryType.PLAYER, InventoryType.PLAYER.getDefaultSize(), name);
	}

	@Override
	public String getName() { return name; }

	public Inventory getInventory() { return inventory; }

	/**
	 * Prints the filled slots instead of showing a window, and fires no InventoryOpenEvent as
	 * CraftBukkit does.
	 */
	public InventoryView openInventory(Inventory top) {
		view = new InventoryView(top, inventory, this);
		HostServer.print(name + " opened window '" + top.getTitle() + "':" + describe(top));
		return view;
	}

	/**
	 * The force argument is ignored; Bukkit returns null when someone else is trading and force is
	 * false.
	 */
	public InventoryView openMerchant(Merchant merchant, boolean force) {
		view = new InventoryView(new MerchantInventory(merchant), inventory, this);
		StringBuilder sb = new StringBuilder();
		for (MerchantRecipe r : merchant.getRecipes())
			sb.append(" [").append(r.getIngredients()).append(" -> ").append(r.getResult()).append(']');
		HostServer.print(name + " opened merchant '" + merchant.getTitle() + "':" + sb);
		return view;
	}

	public InventoryView getOpenInventory() { return view; }

	private static String describe(Inventory inv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < inv.getSize(); i++)
			if (inv.getItem(i) != null) sb.append(" ").append(i).append("=").append(inv.getItem(i));
		return sb.toString();
	}
}
