// Stand-in for the Bukkit 1.12 API (org.bukkit.inventory): a stack of items.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	/**
	 * A copy of the meta (an empty one when the stack has none), so changes need setItemMeta.
	 */
	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	/**
	 * True only for a meta with a display name or lore.
	 */
	public boolean hasItemMeta() {
		return meta != null && (meta.hasDisplayName() || meta.hasLore());
	}

	@Override
	public ItemStack clone() {
		ItemStack i = new ItemStack(type, amount, durability);
		i.setItemMeta(meta);
		return i;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemStack))
			return false;
		ItemStack i = (ItemStack) o;
		return type == i.type && amount == i.amount && durability == i.durability && hasItemMeta() == i.hasItemMeta()
				&& (!hasItemMeta() || Objects.equals(meta.getDisplayName(), i.meta.getDisplayName())
						&& Objects.equals(meta.getLore(), i.meta.getLore()));
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability);
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount
				+ (hasItemMeta() ? ", display-name=" + meta.getDisplayName() + ", lore=" + meta.getLore() : "") + "}";
	}
}
