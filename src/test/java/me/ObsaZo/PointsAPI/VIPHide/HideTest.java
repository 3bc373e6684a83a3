/*
 * Checks Hide with and without the VIPHide plugin enabled. Without it, toggling does nothing and
 * the nick is empty. With it, a player toggles into a disguise whose name starts with "Hidden" and
 * back again. A disguise set before the plugin is disabled shows again once it is re-enabled, and
 * the toggle made while it was disabled does not remove it.
 */
package me.ObsaZo.PointsAPI.VIPHide;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import me.QuaroLio.VIPHide.VIPHide;
import stubs.host.v1_12_R1.HostServer;
import testsupport.TestServer;

class HideTest {

	@Test
	void hide(@TempDir File dir) throws Exception {
		HostServer s = TestServer.start(dir, false);
		Player p = s.join("Alice");
		Hide.toggle(p);
		assertFalse(Hide.isNicked(p));
		assertEquals("", Hide.getNick(p));
		Plugin vipHide = s.load(new PluginDescriptionFile("VIPHide", "1.0", VIPHide.class.getName()), VIPHide.class.getClassLoader());
		s.enablePlugins();
		assertFalse(Hide.isNicked(p));
		assertEquals("Alice", Hide.getNick(p));
		Hide.toggle(p);
		assertTrue(Hide.isNicked(p));
		String nick = Hide.getNick(p);
		assertTrue(s.log.contains("Alice is now disguised as " + nick));
		assertTrue(nick.startsWith("Hidden"));
		Hide.toggle(p);
		assertFalse(Hide.isNicked(p));
		Hide.toggle(p);
		s.getPluginManager().disablePlugin(vipHide);
		assertFalse(Hide.isNicked(p));
		assertEquals("", Hide.getNick(p));
		Hide.toggle(p);
		s.getPluginManager().enablePlugin(vipHide);
		assertTrue(Hide.isNicked(p));
	}
}
