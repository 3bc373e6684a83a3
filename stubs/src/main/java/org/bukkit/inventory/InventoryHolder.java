// Stand-in for the Bukkit 1.12 API (org.bukkit.inventory): something that owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
	Inventory getInventory();
}
