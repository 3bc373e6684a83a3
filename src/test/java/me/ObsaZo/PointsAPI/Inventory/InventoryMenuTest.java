/*
 * Tests InventoryMenu row counting and how its open and click events can be vetoed. The registered
 * listener cancels every menu click, and cancels opening while vetoOpen is set. A cancelled open
 * leaves nothing open, and a cancelled click lets the item be taken from the menu into the
 * player's inventory.
 */
package me.ObsaZo.PointsAPI.Inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.List;
import java.util.stream.Stream;

import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Events.InventoryMenuClickEvent;
import me.ObsaZo.PointsAPI.Events.InventoryMenuOpenEvent;
import me.ObsaZo.PointsAPI.Item.Item;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class InventoryMenuTest {
	static boolean vetoOpen = true;

	public static class Veto implements Listener {
		@EventHandler
		public void on(InventoryMenuOpenEvent e) {
			e.setCancelled(vetoOpen);
		}

		@EventHandler
		public void on(InventoryMenuClickEvent e) {
			e.setCancelled(true);
		}
	}

	@Test
	void rowsStayWithinOneToSix() {
		// Rows stay between 1 and 6: 0 and 9 give 1, 10 rounds up to 2, and both 54 and 60 give 6.
		assertEquals(List.of(1, 1, 2, 6, 6), Stream.of(0, 9, 10, 54, 60).map(InventoryMenu::calculateRows).toList());
	}

	@Test
	void cancelledMenuEventsKeepItShutOrLetTheClickThrough(@TempDir File dir) throws Exception {
		HostServer server = TestServer.start(dir, false);
		server.getPluginManager().registerEvents(new Veto(), ObsaZo.getPlugin());
		Player fay = server.join("Fay");
		InventoryMenu menu = new InventoryMenu(1, "Menu");
		menu.addItem(4, new MenuItem(new Item(Material.STONE)));
		menu.open(fay);
		// The open event was cancelled, so no inventory is shown.
		assertNull(fay.getOpenInventory());
		vetoOpen = false;
		menu.open(fay);
		server.click(fay, 4);
		// With the click event cancelled, the stone leaves menu slot 4 and lands in the player's
		// first slot.
		assertNull(menu.getInventory().getItem(4));
		assertEquals(Material.STONE, fay.getInventory().getItem(0).getType());
		server.stop();
	}
}
