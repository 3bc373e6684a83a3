// Stand-in for the Bukkit 1.12 API (org.bukkit.event.inventory): inventory kinds and their default sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST(27), DISPENSER(9), HOPPER(5), MERCHANT(3), PLAYER(36), WORKBENCH(10);

	private final int size;

	InventoryType(int size) {
		this.size = size;
	}

	public int getDefaultSize() {
		return size;
	}
}
