// Stand-in for the Bukkit 1.12 API (org.bukkit): skull kinds.
package org.bukkit;

public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER, CREEPER, DRAGON
}
