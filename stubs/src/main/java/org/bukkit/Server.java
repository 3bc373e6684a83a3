// Stand-in for the Bukkit 1.12 API (org.bukkit): the server; stubs.host.v1_12_R1.HostServer implements it.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Merchant;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * This stub declares only the calls listed here; Bukkit's Server has many more, such as getVersion
 * and broadcastMessage.
 */
public interface Server {

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(String name);

	Player getPlayer(UUID id);

	OfflinePlayer getOfflinePlayer(String name);

	OfflinePlayer getOfflinePlayer(UUID id);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ServicesManager getServicesManager();

	Messenger getMessenger();

	List<World> getWorlds();

	World getWorld(String name);

	World createWorld(WorldCreator creator);

	boolean unloadWorld(String name, boolean save);

	Inventory createInventory(InventoryHolder holder, int size, String title);

	Inventory createInventory(InventoryHolder holder, InventoryType type, String title);

	Merchant createMerchant(String title);

	Logger getLogger();
}
