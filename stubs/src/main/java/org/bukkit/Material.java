// Stand-in for the Bukkit 1.12 API (org.bukkit): block and item types (a subset, with their 1.12 ids).
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), WATER(8), LAVA(10), SAND(12), GRAVEL(13),
	LOG(17), LEAVES(18), GLASS(20), WOOL(35), GOLD_BLOCK(41), TNT(46), FIRE(51), CHEST(54), DIAMOND_BLOCK(57), CROPS(59),
	SIGN_POST(63), WALL_SIGN(68), SNOW(78), ICE(79), CAKE_BLOCK(92), SKULL(144),
	APPLE(260), ARROW(262), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), STICK(280), BREAD(297), SIGN(323), PAPER(339),
	BOOK(340), INK_SACK(351), EMERALD(388), SKULL_ITEM(397);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/**
	 * Ids below 256 are blocks, the rest are items.
	 */
	public boolean isBlock() {
		return id < 256;
	}

	/**
	 * The material with exactly this name, or null.
	 */
	public static Material getMaterial(String name) {
		for (Material m : values())
			if (m.name().equals(name))
				return m;
		return null;
	}
}
