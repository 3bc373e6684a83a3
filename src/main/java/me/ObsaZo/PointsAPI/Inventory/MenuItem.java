package me.ObsaZo.PointsAPI.Inventory;

import me.ObsaZo.PointsAPI.Item.Item;

/**
 * An {@link Item} placed in an {@link InventoryMenu}.
 */
public class MenuItem {

	private Item item;

	public MenuItem(Item item) {
		this.item = item;
	}

	public Item getItem() {
		return item;
	}
}
