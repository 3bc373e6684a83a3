// Stand-in for the Bukkit 1.12 API (org.bukkit.inventory): the three slots of a merchant window.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class MerchantInventory extends Inventory {
	private final Merchant merchant;

	public MerchantInventory(Merchant merchant) {
		super(null, InventoryType.MERCHANT, InventoryType.MERCHANT.getDefaultSize(), merchant.getTitle());
		this.merchant = merchant;
	}

	public Merchant getMerchant() {
		return merchant;
	}
}
