/*
 * Lets callers query, toggle and read a player's disguise through the VIPHide plugin. Each method
 * first calls check(), which succeeds only while that plugin is enabled and caches its instance
 * the first time.
 */
package me.ObsaZo.PointsAPI.VIPHide;

import me.QuaroLio.VIPHide.VIPHide;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Hide {
    private static VIPHide api;

    public static boolean isNicked(Player p) {
    	 if(check()) 
    	 	return api.isDisguised(p);
    	return false;
    }

    public static void toggle(Player p) {
        if(check()) {
        	if(api.isDisguised(p))
        		api.undisguise(p);
        	else
        		api.disguise(p);
        }
    }

    public static String getNick(Player p) {
    	// Without the plugin this returns an empty string rather than null.
    	if(!check())
    		return "";
    	return api.getName(p);
    }
    
    public static boolean check() {
    	if(Bukkit.getPluginManager().isPluginEnabled("VIPHide")) {
    		if(api == null)
    			api = (VIPHide) Bukkit.getPluginManager().getPlugin("VIPHide");
    		return true;
    	}
    	return false;
    }
}
