// Stand-in for the Bukkit 1.12 API (org.bukkit.block): biomes (a subset).
package org.bukkit.block;

public enum Biome {
	PLAINS, FOREST, DESERT, OCEAN, TAIGA, SWAMPLAND, JUNGLE, HELL, SKY
}
