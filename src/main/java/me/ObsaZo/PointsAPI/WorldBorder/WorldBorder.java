/*
 * Shows a world border to chosen players only, by building the server's PacketPlayOutWorldBorder
 * through reflection and sending it to them. The static block resolves the packet, border and
 * action classes for the running server package version. displayBorder and removeBorder then, for
 * each player, reach the player's handle, world border and connection, let getPacket fill in the
 * centre and diameter fields, and send the packet. Failures are logged per player, so one bad
 * player does not stop the rest.
 */
package me.ObsaZo.PointsAPI.WorldBorder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class WorldBorder {
	
	private static Class<?> nmsPacket;
	private static String path = Bukkit.getServer().getClass().getPackage().getName();
    /**
     * The version is the last segment of the server's package name; for example, a package ending
     * in .v1_12_R1 yields v1_12_R1.
     */
    private static String version = path.substring(path.lastIndexOf(".") + 1, path.length());
	
    private static Class<?> packetClass, worldBorderClass, enumWorldBorderActionClass;
	
	static {
		try {
			nmsPacket = Class.forName("net.minecraft.server." + version + ".Packet");
			
			packetClass = Class.forName("net.minecraft.server." + version + ".PacketPlayOutWorldBorder");
			worldBorderClass = Class.forName("net.minecraft.server." + version + ".WorldBorder");
			enumWorldBorderActionClass = Class.forName("net.minecraft.server." + version + ".PacketPlayOutWorldBorder$EnumWorldBorderAction");
		} catch (ClassNotFoundException | SecurityException e) {
			ExceptionLogger.log(e);
		}
	}
	
	public static void displayBorder(Location center, double radius, Player... players) throws Exception {
		
		if (center == null)
			throw new NullPointerException("Location center can't be null (Use removeBorder() to remove the border)");
		
		// Zero and negative radii are rejected before any player is touched.
		if (radius <= 0)
			throw new Exception("The radius must be 1 or above");

		// With no players passed, the checks above still run but nothing is sent.
		for (Player p : players) {
			
			try {
				
				Method getHandle = p.getClass().getMethod("getHandle");
				Object entityPlayer = getHandle.invoke(p);
				Object world = entityPlayer.getClass().getField("world").get(entityPlayer);
				
				// World border
				Method getWorldBorder = world.getClass().getMethod("getWorldBorder");
				Object worldBorder = getWorldBorder.invoke(world);
				
				// The packet
				Object packet = getPacket(worldBorder, center.getX(), center.getZ(), radius);
				
				Object pConnection = entityPlayer.getClass().getField("playerConnection").get(entityPlayer);
				
				Method sendMethod = pConnection.getClass().getMethod("sendPacket", nmsPacket);
				// A null packet means getPacket has already logged its failure, so nothing is
				// sent.
				if (packet != null) sendMethod.invoke(pConnection, packet);
				
			} catch (Exception e) {
				ExceptionLogger.log(e);
			}
			
		}
		
	}
	
	/**
	 * Get the PacketPlayOutWorldBorder packet
	 * @param worldBorder The WorldBorder object obtained from the world
	 * @param x The x center of the border
	 * @param z The z center of the border
	 * @param radius Radius of the border
	 * @return Returns the packet that you can send (To remove the border just set the radius to 30 million)
	 */
	private static Object getPacket(Object worldBorder, double x, double z, double radius) {
		
		try {
			
			Object[] enumConstants = enumWorldBorderActionClass.getEnumConstants();
			// The action is picked by its position among the enum constants, not by name, so the
			// result depends on the declaration order in that server version.
			Object action = enumConstants[3];
			
			Constructor<?> constructor = packetClass.getConstructor(worldBorderClass, enumWorldBorderActionClass);
			Object packet = constructor.newInstance(worldBorder, action);
			
			// These writes go to the packet's fields, not to worldBorder; e and f hold the
			// diameter, twice the radius.
			setInstanceValue(packet, "c", x);
			setInstanceValue(packet, "d", z);
			setInstanceValue(packet, "e", radius * 2);
			setInstanceValue(packet, "f", radius * 2);

			return packet;
			
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}

		return null;
	}

	private static void setInstanceValue(Object classInstance, String fieldName, Object newValue) throws SecurityException,
			NoSuchFieldException, ClassNotFoundException, IllegalArgumentException, IllegalAccessException {
		// getDeclaredField searches only the packet's own class, and setAccessible allows writing
		// its non-public fields.
		Field field = classInstance.getClass().getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(classInstance, newValue);
	}
	
	/**
	 * Runs the same per-player steps as displayBorder but with no argument checks, since there is
	 * no centre or radius to validate.
	 */
	public static void removeBorder(Player... players) {
		
		for (Player p : players) {

			try {
				
				Method getHandle = p.getClass().getMethod("getHandle");
				Object entityPlayer = getHandle.invoke(p);
				Object world = entityPlayer.getClass().getField("world").get(entityPlayer);
				
				// World border
				Method getWorldBorder = world.getClass().getMethod("getWorldBorder");
				Object worldBorder = getWorldBorder.invoke(world);
				
				// The packet
				Object packet = getPacket(worldBorder, 0, 0, 30000000);
				
				Object pConnection = entityPlayer.getClass().getField("playerConnection").get(entityPlayer);
				
				Method sendMethod = pConnection.getClass().getMethod("sendPacket", nmsPacket);
				if (packet != null) sendMethod.invoke(pConnection, packet);
				
			} catch (Exception e) {
				ExceptionLogger.log(e);
			}
			
		}
		
	}
	
}
