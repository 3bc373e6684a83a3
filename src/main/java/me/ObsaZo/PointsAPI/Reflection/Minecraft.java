package me.ObsaZo.PointsAPI.Reflection;

import org.bukkit.Bukkit;

public class Minecraft {

	/**
	 * The server version, read from the last segment of the server's package name, e.g.
	 * "org.bukkit.craftbukkit.v1_12_R1" gives v1_12_R1.
	 */
	public static final Version VERSION;

	static {
		String path = Bukkit.getServer().getClass().getPackage().getName();
		VERSION = Version.valueOf(path.substring(path.lastIndexOf(".") + 1));
	}

	/**
	 * Server versions, oldest first.
	 */
	public enum Version {
		v1_8_R1, v1_8_R2, v1_8_R3, v1_9_R1, v1_9_R2, v1_10_R1, v1_11_R1, v1_12_R1;

		/**
		 * @return true if this version comes later than the given one
		 */
		public boolean newerThan(Version version) {
			return ordinal() > version.ordinal();
		}
	}
}
