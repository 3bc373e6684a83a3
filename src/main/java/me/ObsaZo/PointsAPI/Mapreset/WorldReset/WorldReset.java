/*
 * Saves a world's folder to the plugin data folder under dat/<name>/<world folder name> and
 * restores it from there. Both saveWorld and reset follow the same steps: move players to another
 * loaded world (or kick them if there is none), unload the world, change the files with
 * commons-io, then call endSave or endReset. Those end methods reload the world, teleport the
 * moved players back and clear the shared static state. Only the static saving and reset fields
 * prevent overlap: saveWorld refuses to start while either is set, but reset checks neither.
 * Everything runs in the calling thread, and the callback receives fixed progress milestones.
 */
package me.ObsaZo.PointsAPI.Mapreset.WorldReset;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ObsaZo.PointsAPI.Language.Messages;
import me.ObsaZo.PointsAPI.Logger.DebugLogger;
import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;
import me.ObsaZo.PointsAPI.Mapreset.ResetCallback;
import me.ObsaZo.PointsAPI.ObsaZo;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;

@SuppressWarnings("deprecation")
public class WorldReset
{
    /**
     * Name of a world this class has unloaded and still has to load again. endSave and endReset
     * load it and clear this field.
     */
    private static String unloaded;
    private static String saving;
    private static boolean reset = false;
    /**
     * Where each moved player stood before being sent away. The end methods teleport these players
     * back and then empty the map.
     */
    private static HashMap<Player, Location> locs = new HashMap<>();

    //===== RESET =====

    public static void reset(World w, String name, ResetCallback callback)
    {
        // Every failure reports through fail and then calls endReset, which reloads any unloaded
        // world, returns players and clears the reset flag.
        final long start = System.currentTimeMillis();
        progress(callback, 0);

        if (w == null)
        {
            fail(callback, w,"World is null");
            endReset();
            return;
        }

        checkFolders(name);

        progress(callback, 5);
        // The flag is set only after the null check has passed. saveWorld reads it to refuse to
        // run during a reset.
        reset = true;

        progress(callback, 6);

        List<Player> players = getPlayers(w);

        progress(callback, 7);

        World alt = getAlt(w);

        progress(callback, 8);

        // Kicked players are not stored in locs, so they are not teleported back.
        if (alt == null)
            for (Player player : players)
                player.kickPlayer(ChatColor.GRAY + Messages.msg(player, "save.kickinforeset"));
        else
            for (Player player : players)
            {
                locs.put(player, player.getLocation());
                player.teleport(alt.getSpawnLocation());
                Messages.info(player, "save.teleportinforeset");
            }

        progress(callback, 20);

        // The world is checked again after the moves. Any player still in it aborts the reset
        // before the world is unloaded.
        players = getPlayers(w);

        if (players.size() > 0)
        {
            fail(callback, w, "Could not teleport all players out of the map");
            endReset();
            return;
        }

        progress(callback, 28);

        // unloaded is set before the attempt, so endReset loads the world again even when the
        // unload fails.
        unloaded = w.getName();
        if (!unloadWorldFromBukkit(w.getName(), true))
        {
            fail(callback, w, "The world could not be unloaded");
            endReset();
            return;
        }

        progress(callback, 55);

        File wFile = w.getWorldFolder();

        // The backup check runs after the unload. If no backup exists, endReset loads the
        // unchanged world back.
        if (!hasSave(w, name))
        {
            fail(callback, w, "There is no backup of the world");
            endReset();
            return;
        }

        // The current folder is deleted before the backup is copied in, so the restored folder
        // holds only the backup's contents.
        if (!deleteWorldFolder(wFile))
        {
            fail(callback, w, "The world folder could not be deleted");
            endReset();
            return;
        }

        progress(callback, 70);

        File f = new File(ObsaZo.getPlugin().getDataFolder() + "/dat/" + name + "/" + wFile.getName());

        if (!copy(f, wFile))
        {
            fail(callback, w, "The backup of the world folder could not be restored");
            endReset();
            return;
        }

        progress(callback, 90);

        progress(callback, 95);

        // endReset loads the world here, so getWorld returns the freshly loaded world. Autosave is
        // then turned off on it. The second endReset call below finds no unloaded world and an
        // empty locs map, so it only clears the flag again.
        endReset();
        Bukkit.getWorld(w.getName()).setAutoSave(false);

        progress(callback, 100);

        endReset();

        long end = System.currentTimeMillis();

        finish(callback, w, end - start);
    }

    /**
     * mkdir creates one level at a time, so the levels are made from the outside in. Failures are
     * not reported.
     */
    private static void checkFolders(String name)
    {
        File f = ObsaZo.getPlugin().getDataFolder();
        if (!f.exists())
            f.mkdir();
        f = new File(ObsaZo.getPlugin().getDataFolder() + "/dat/");
        if (!f.exists())
            f.mkdir();
        f = new File(ObsaZo.getPlugin().getDataFolder() + "/dat/" + name + "/");
        if (!f.exists())
            f.mkdir();
    }

    //===== Save =====

    public static boolean saveWorld(Player p, World w, String name, ResetCallback callback)
    {
        // Returns true only after the copy has succeeded. A null player returns false before the
        // callback hears anything.
        DebugLogger.log("Starting save for " + (w != null ? w.getName() : "null"));
        final long start = System.currentTimeMillis();

        if (p == null)
            return false;

        checkFolders(name);

        progress(callback, 0);

        if (w == null)
        {
            fail(callback, w,"World is null");
            endSave();
            Messages.error(p, "save.noworld", name);
            return false;
        }

        progress(callback, 1);

        // A save is refused while a reset or another save is running; what that one has unloaded
        // and stored stays as it is.
        if (reset)
        {
            fail(callback, w, "There is already a reset process running");
            Messages.error(p, "save.alreadyreset");
            return false;
        }

        progress(callback, 2);

        // saving holds the backup name for the whole save and is cleared by endSave.
        if (saving != null)
        {
            fail(callback, w, "Already saving a world: " + saving);
            Messages.error(p, "save.alreadysaving", saving);
            return false;
        }

        progress(callback, 4);

        saving = name;

        List<Player> players = getPlayers(w);

        DebugLogger.log(players.size() + " are in World " + w.getName());

        World alt = getAlt(w);

        progress(callback, 5);

        if (alt == null)
            for (Player player : players)
                player.kickPlayer(ChatColor.GRAY + Messages.msg(player, "save.kickinfo"));
        else
            for (Player player : players)
            {
                locs.put(player, player.getLocation());
                player.teleport(alt.getSpawnLocation());
                Messages.info(player, "save.teleportinfo");
            }

        progress(callback, 10);

        players = getPlayers(w);

        // endSave runs first on this path, so moved players are sent back before the failure is
        // reported.
        if (players.size() > 0)
        {
            endSave();
            fail(callback, w, "The world could not be emptied");
            Messages.error(p, "save.worldnotempty");
            return false;
        }

        progress(callback, 11);

        try
        {
            // Blocks the calling thread for one second before the unload.
            Thread.sleep(1000);
        }
        catch (Exception e)
        {
            ExceptionLogger.log(e);
            endSave();
            fail(callback, w,"Exception in sleep process");
            Messages.error(p, "save.error", 2);
            return false;
        }

        progress(callback, 20);

        if (!unloadWorldFromBukkit(w.getName(), true))
        {
            endSave();
            fail(callback, w, "Could not unload the world " + w.getName());
            Messages.error(p, "save.couldnotunload");
            return false;
        }

        progress(callback, 35);

        // Unlike in reset, unloaded is set only after a successful unload, so a failed unload
        // leaves nothing for endSave to reload.
        unloaded = w.getName();
        File wFile = w.getWorldFolder();

        progress(callback, 40);

        // The old backup is removed first, so the new copy does not merge with files from an
        // earlier save.
        if (!deleteOldSave(name, wFile.getName()))
        {
            endSave();
            fail(callback, w, "Could not delete the old save state");
            Messages.error(p, "save.olddeleteerror");
            return false;
        }

        progress(callback, 45);

        File f = new File(ObsaZo.getPlugin().getDataFolder() + "/dat/" + name + "/" + wFile.getName());

        progress(callback, 50);

        // The direction is from the world folder into the backup, the reverse of reset.
        if (!copy(wFile, f))
        {
            endSave();
            fail(callback, w, "Could not copy the world folder");
            Messages.error(p, "save.couldnotcopy");
            return false;
        }

        progress(callback, 85);

        progress(callback, 95);

        endSave();
        Bukkit.getWorld(w.getName()).setAutoSave(false);

        progress(callback, 100);

        long end = System.currentTimeMillis();
        finish(callback, w, end - start);

        return true;
    }

    //===== Unloading worlds =====

    private static boolean unloadWorldFromBukkit(String name, boolean safely)
    {
        // Any players still in the world are sent to the spawn of the first loaded world. The true
        // passed as safely is Bukkit's save flag, so the world is saved as it unloads.
        removePlayersFromWorld(name);
        return ObsaZo.getPlugin().getServer().unloadWorld(name, safely);
    }

    private static void removePlayersFromWorld(String name)
    {
        World w = ObsaZo.getPlugin().getServer().getWorld(name);
        if (w != null)
        {
            World safeWorld = ObsaZo.getPlugin().getServer().getWorlds().get(0);
            for (Player p : w.getPlayers())
                p.teleport(safeWorld.getSpawnLocation());
        }
    }

    //===== Get players from world =====

    private static List<Player> getPlayers(World w)
    {
        // Worlds are compared by name, not by object.
        List<Player> players = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers())
            if (p.getWorld().getName().equals(w.getName()))
                players.add(p);
        return players;
    }

    //===== Copying the world folders =====

    private static boolean copy(File source, File destination)
    {
        // mkdir creates only the last path level, and copying stops with false if that fails.
        // copyDirectory then copies the source's contents into the destination.
        if (!destination.exists())
            if (!destination.mkdir())
                return false;

        try
        {
            FileUtils.copyDirectory(source, destination);
            return true;
        }
        catch (Exception e)
        {
            ExceptionLogger.log(e);
            return false;
        }
    }

    //===== Deleting World folder =====

    private static boolean deleteWorldFolder(File f)
    {
        // A null path returns false, a missing folder counts as already deleted, and a plain file
        // returns false.
        if (f == null)
            return false;
        if (!f.exists())
            return true;
        if (f.isDirectory())
        {
            try
            {
                FileUtils.deleteDirectory(f);
                return true;
            }
            catch(Exception e)
            {
                ExceptionLogger.log(e);
                return false;
            }
        }
        return false;
    }

    //===== Deleting last savestate =====

    private static boolean deleteOldSave(String name, String worldname)
    {
        // Same rules as deleteWorldFolder, applied to the backup path built from the name and the
        // world folder name.
        File f = new File(ObsaZo.getPlugin().getDataFolder() + "/dat/" + name + "/" + worldname);
        if (!f.exists())
            return true;
        if (f.isDirectory())
        {
            try
            {
                FileUtils.deleteDirectory(f);
                return true;
            }
            catch(Exception e)
            {
                ExceptionLogger.log(e);
                return false;
            }
        }
        return false;
    }

    //===== Loading a world =====

    private static void load(String name)
    {
        // createWorld loads the world from its folder by name.
        Bukkit.getServer().createWorld(new WorldCreator(name));
    }

    //===== Ending =====

    private static void endSave()
    {
        // The world is loaded before players are teleported back to their recorded locations.
        if (unloaded != null)
        {
            load(unloaded);
            unloaded = null;
        }
        for (Player p : locs.keySet())
            if (p != null && p.isOnline())
            {
                Messages.info(p, "save.teleportback");
                p.teleport(locs.get(p));
            }
        locs.clear();
        saving = null;
    }

    private static void endReset()
    {
        if (unloaded != null)
        {
            load(unloaded);
            unloaded = null;
        }
        for (Player p : locs.keySet())
            if (p != null && p.isOnline())
            {
                Messages.info(p, "save.teleportbackreset");
                p.teleport(locs.get(p));
            }
        locs.clear();
        reset = false;
    }

    //===== Get a world to teleport players to while reset =====

    private static World getAlt(World world)
    {
        // Returns the first loaded world with a different name, or null when the given world is
        // the only one loaded.
        for (World w : Bukkit.getWorlds())
            if (!w.getName().equals(world.getName()))
                return w;

        return null;
    }

    //===== Check for savestates =====

    public static boolean hasSave(World w, String name)
    {
        if (w == null)
            return false;

        File wFile = w.getWorldFolder();

        if (wFile == null)
            return false;

        // Only checks that the backup folder exists, not what it contains.
        File f = new File(ObsaZo.getPlugin().getDataFolder() + "/dat/" + name + "/" + wFile.getName());

        return f.exists();
    }

    //===== CALLBACK STUFF =====

    private static void fail(ResetCallback callback, World w, String message)
    {
        // A null callback is allowed, but the failure is still logged.
        if (callback != null)
            callback.fail(message);

        DebugLogger.log("Reset/Save failed for World " + (w != null ? w.getName() : "null") + ": " + message);
    }

    private static void progress(ResetCallback callback, double percent)
    {
        if (callback != null)
            callback.progressUpdate(round(percent, 2));
    }

    private static void finish(ResetCallback callback, World w, float milliseconds)
    {
        if (callback != null)
            callback.finish(milliseconds);

        DebugLogger.log("Reset/Save finished for World " + (w != null ? w.getName() : "null") + " in " + milliseconds + " milliseconds");
    }

    /**
     * BigDecimal is built from the double's exact binary value and rounded half up. For example,
     * 33.3333 becomes 33.33, and 0.125 becomes 0.13.
     */
    private static double round(double value, int places)
    {
        if (places < 0)
            throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
