package me.ObsaZo.PointsAPI.Inventory;

import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Events.InventoryMenuClickEvent;
import me.ObsaZo.PointsAPI.Events.InventoryMenuOpenEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * A menu that holds its own inventory. Clicks in an open menu fire {@link InventoryMenuClickEvent}
 * and are cancelled, so no item can be taken out, unless a listener cancels that event.
 */
public class InventoryMenu implements InventoryHolder {

	private static boolean listening = false;

	private Inventory inventory;

	public InventoryMenu(int rows, String title) {
		this.inventory = Bukkit.createInventory(this, rows * 9, title);
		listen();
	}

	public InventoryMenu(InventoryType type, String title) {
		this.inventory = Bukkit.createInventory(this, type, title);
		listen();
	}

	/**
	 * The click listener is registered once, with the first menu created.
	 */
	private static void listen() {
		if (listening) return;
		listening = true;
		Bukkit.getPluginManager().registerEvents(new MenuListener(), ObsaZo.getPlugin());
	}

	/**
	 * @return The rows of nine needed for the items, from 1 up to 6
	 */
	public static int calculateRows(int items) {
		return Math.min(6, Math.max(1, (items + 8) / 9));
	}

	public void addItem(int slot, MenuItem item) {
		inventory.setItem(slot, item.getItem().getItem());
	}

	/**
	 * Fires {@link InventoryMenuOpenEvent}; the inventory opens only if it was not cancelled.
	 */
	public void open(HumanEntity p) {
		InventoryMenuOpenEvent e = new InventoryMenuOpenEvent(p, this);
		Bukkit.getPluginManager().callEvent(e);
		if (!e.isCancelled()) {
			p.openInventory(inventory);
		}
	}

	public void setInventory(Inventory inventory) {
		this.inventory = inventory;
	}

	@Override
	public Inventory getInventory() {
		return inventory;
	}

	private static class MenuListener implements Listener {

		@EventHandler
		public void onClick(InventoryClickEvent e) {
			if (!(e.getView().getTopInventory().getHolder() instanceof InventoryMenu)) return;
			InventoryMenuClickEvent event = new InventoryMenuClickEvent((InventoryMenu) e.getView().getTopInventory().getHolder(), e);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				e.setCancelled(true);
			}
		}
	}
}
