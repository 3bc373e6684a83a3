package me.ObsaZo.PointsAPI.Item;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Small wrapper to build an ItemStack with data, name and lore.
 */
public class Item {

	private ItemStack item;

	public Item(Material material) {
		this.item = new ItemStack(material);
	}

	/**
	 * @param data The data value, stored as the durability (e.g. the dye colour of INK_SACK)
	 */
	public void setData(int data) {
		item.setDurability((short) data);
	}

	public void setName(String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
	}

	/**
	 * @param lines The lore, one line per argument
	 */
	public void setLore(String... lines) {
		ItemMeta meta = item.getItemMeta();
		meta.setLore(Arrays.asList(lines));
		item.setItemMeta(meta);
	}

	public ItemStack getItem() {
		return item;
	}
}
