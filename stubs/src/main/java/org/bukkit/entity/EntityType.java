// Stand-in for the Bukkit 1.12 API (org.bukkit.entity): entity types (a subset).
package org.bukkit.entity;

public enum EntityType {
	PLAYER, PIG, COW, ZOMBIE, VILLAGER, ARROW, DROPPED_ITEM, PRIMED_TNT, ARMOR_STAND
}
