/*
 * Checks VillagerShop. Trades added with one or two ingredients appear in order as merchant
 * recipes in the inventory that open shows. The shop keeps one inventory, which getInventory
 * returns. A listener that cancels InventoryMenuOpenEvent for this shop keeps a second player from
 * opening it.
 */
package me.ObsaZo.PointsAPI.VillagerShop;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantInventory;
import org.bukkit.inventory.MerchantRecipe;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Events.InventoryMenuOpenEvent;
import me.ObsaZo.PointsAPI.Item.Item;
import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class VillagerShopTest {

	@Test
	void shop(@TempDir File dir) throws Exception {
		HostServer s = TestServer.start(dir, false);
		assertTrue(VillagerShop.isCompatible());
		VillagerShop shop = new VillagerShop("Trader");
		ItemStack emeralds = new ItemStack(Material.EMERALD, 3), bread = new ItemStack(Material.BREAD);
		// A null second ingredient gives a recipe with the emeralds alone.
		shop.addTrade(emeralds, null, bread);
		Item gold = new Item(Material.GOLD_INGOT), paper = new Item(Material.PAPER), book = new Item(Material.BOOK);
		// Item wraps a stack, and getItem gives the stack compared below, name included.
		book.setName("Guide");
		shop.addTrade(gold, paper, book);
		Player p = s.join("Alice");
		shop.open(p);
		MerchantInventory inv = (MerchantInventory) p.getOpenInventory().getTopInventory();
		assertSame(inv, shop.getInventory());
		assertEquals("Trader", inv.getTitle());
		List<MerchantRecipe> recipes = inv.getMerchant().getRecipes();
		assertEquals(List.of(List.of(emeralds), bread, List.of(gold.getItem(), paper.getItem()), book.getItem()),
				List.of(recipes.get(0).getIngredients(), recipes.get(0).getResult(), recipes.get(1).getIngredients(), recipes.get(1).getResult()));
		assertEquals(2, recipes.size());
		s.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			void on(InventoryMenuOpenEvent e) {
				// The event carries the shop object itself, so an identity check picks out this
				// shop.
				e.setCancelled(e.getInventory() == shop);
			}
		}, ObsaZo.getPlugin());
		Player bob = s.join("Bob");
		shop.open(bob);
		// Because the open is cancelled, Bob has no open inventory, and the shop's inventory stays
		// the one Alice opened.
		assertNull(bob.getOpenInventory());
		assertSame(inv, shop.getInventory());
	}
}
