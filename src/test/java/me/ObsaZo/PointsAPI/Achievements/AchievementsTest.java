/*
 * Checks achievements end to end on a test server. A listener vetoes achievement 5; giving
 * achievement 1 plays a sound and sends a message once, and adds points to both PointsAPI and the
 * statistics; giving 26 also grants 27. The test then checks the menu entries for owned and locked
 * achievements, that a click takes nothing out, and that owned achievements are written to
 * data.yml and read back after a restart.
 */
package me.ObsaZo.PointsAPI.Achievements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Events.AchievementAchieveEvent;
import me.ObsaZo.PointsAPI.Statistics.Statistics;
import me.QuaroLio.PointsAPI.PointsAPI;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class AchievementsTest {
	public static class Veto implements Listener {
		@EventHandler
		public void on(AchievementAchieveEvent e) {
			// Cancels only the event for achievement 5, so that achievement must never be stored.
			e.setCancelled(e.getId() == 5);
		}
	}

	@Test
	void givenAchievementsRewardShowAndStay(@TempDir File dir) throws Exception {
		HostServer server = TestServer.start(dir, false);
		ObsaZo.initializeStatistics();
		ObsaZo.initializeAchievements(27);
		server.getPluginManager().registerEvents(new Veto(), ObsaZo.getPlugin());
		Player bo = server.join("Bo");
		Achievements.giveAchievement(bo, 5);
		// Output is collected only around this call, so the vetoed achievement 5 adds nothing to
		// it.
		List<String> out = TestServer.output(server, () -> Achievements.giveAchievement(bo, 1));
		assertTrue(out.containsAll(List.of("sound BLOCK_ANVIL_USE to Bo", "[to Bo] [PointsAPI] Achievement unlocked: ach_1 (achd_1)")), out.toString());
		// Giving an achievement the player already owns must send nothing.
		assertEquals(List.of(), TestServer.output(server, () -> Achievements.giveAchievement(bo, 1)));
		// Achievement 1 alone gives 100; the vetoed 5 gave none.
		assertEquals(100, PointsAPI.getPoints(bo));
		assertEquals(100, Statistics.getPoints(bo));
		Achievements.giveAchievement(bo, 26);
		// Giving 26 also brought 27, and the total rose from 100 to 300, so those two together
		// gave 200.
		assertTrue(Achievements.hasAchievement(bo, 27));
		assertEquals(300, PointsAPI.getPoints(bo));

		Achievements.open(bo);
		Inventory menu = bo.getOpenInventory().getTopInventory();
		ItemStack held = menu.getItem(0), locked = menu.getItem(1);
		// The menu size matches the 27 achievements passed to initializeAchievements.
		assertEquals(27, menu.getSize());
		// Durability 10 is expected on an owned entry and 8 on a locked one.
		assertEquals(10, held.getDurability());
		assertEquals(ChatColor.GREEN + "ach_1", held.getItemMeta().getDisplayName());
		assertEquals(List.of(ChatColor.DARK_GRAY + "achd_1", "", ChatColor.GREEN + "✓"), held.getItemMeta().getLore());
		assertEquals(8, locked.getDurability());
		assertEquals(ChatColor.RED + "ach_2", locked.getItemMeta().getDisplayName());
		assertEquals(List.of(ChatColor.DARK_GRAY + "???"), locked.getItemMeta().getLore());
		// The click must leave the item in the menu and the player's inventory empty, so
		// firstEmpty stays 0.
		server.click(bo, 0);
		assertEquals(held, menu.getItem(0));
		assertEquals(0, bo.getInventory().firstEmpty());

		String ach = "ach." + bo.getUniqueId() + ".";
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(dir, "plugins/PointsAPI/data.yml"));
		// The vetoed achievement 5 must not appear in the file at all.
		assertTrue(data.getBoolean(ach + 26) && data.getBoolean(ach + 27) && !data.contains(ach + 5));
		server.stop();
		// Starting again on the same folder shows that the stored state is read back and not only
		// kept in memory.
		server = TestServer.start(dir, false);
		ObsaZo.initializeStatistics();
		ObsaZo.initializeAchievements(27);
		Player again = server.join("Bo");
		assertTrue(Achievements.hasAchievement(again, 26));
		assertFalse(Achievements.hasAchievement(again, 5));
		server.stop();
	}
}
