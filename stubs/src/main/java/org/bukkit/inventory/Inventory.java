// Stand-in for the Bukkit 1.12 API (org.bukkit.inventory): an inventory of slots (null for an empty slot).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	private final InventoryHolder holder;
	private final InventoryType type;
	private final String title;
	private final ItemStack[] slots;

	public Inventory(InventoryHolder holder, InventoryType type, int size, String title) {
		this.holder = holder;
		this.type = type;
		this.title = title;
		this.slots = new ItemStack[size];
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	/**
	 * Fills stacks of the same item up to 64 first, then empty slots; what does not fit is returned
	 * under the index of its argument.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int pass = 0; pass < 2 && amount > 0; pass++) {
				for (int s = 0; s < slots.length && amount > 0; s++) {
					ItemStack c = slots[s];
					if (pass == 0 ? c == null || !same(c, items[i]) : c != null)
						continue;
					if (c == null) {
						slots[s] = c = items[i].clone();
						c.setAmount(0);
					}
					int put = Math.max(0, Math.min(amount, 64 - c.getAmount()));
					c.setAmount(c.getAmount() + put);
					amount -= put;
				}
			}
			if (amount > 0) {
				ItemStack rest = items[i].clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	private static boolean same(ItemStack a, ItemStack b) {
		ItemStack c = a.clone();
		c.setAmount(b.getAmount());
		return c.equals(b);
	}

	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++)
			if (slots[i] == null)
				return i;
		return -1;
	}

	public void clear() {
		Arrays.fill(slots, null);
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public InventoryType getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}
}
