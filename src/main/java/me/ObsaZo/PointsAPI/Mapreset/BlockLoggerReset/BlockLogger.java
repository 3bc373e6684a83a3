/*
 * Records the earlier state of blocks that change during a game, so that a reset can write that
 * state back. Break, place and cake clicks are logged only for players passed to add, and only
 * while active is true. Explosions, burning, spreading, forming, growing and fading are logged
 * whenever the block lies in the game's region, whatever the active flag says. setGame must be
 * called before any of those environmental events arrive, because inArea reads the game's region.
 * startReset turns off player logging and replays the log newest-first, either in one go or in
 * timed batches.
 */
package me.ObsaZo.PointsAPI.Mapreset.BlockLoggerReset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.ObsaZo.PointsAPI.Config.Config;
import me.ObsaZo.PointsAPI.Game.GameAPI;
import me.ObsaZo.PointsAPI.Mapreset.ResetCallback;
import me.ObsaZo.PointsAPI.ObsaZo;
import me.ObsaZo.PointsAPI.Regions.Region;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

@SuppressWarnings("deprecation")
public class BlockLogger implements Listener
{
    /**
     * Players whose own block changes are logged. add can store the same player more than once,
     * and removeAll removes every copy.
     */
    private ArrayList<Player> players = new ArrayList<>();
    private GameAPI game;
    private Region region;
    /**
     * Entries are kept in the order the events fired. The reset walks them reversed, so a location
     * logged twice ends in its older state. For example, breaking stone logs stone, and placing
     * dirt there afterwards logs air: replayed as air then stone, the stone is what remains.
     */
    private ArrayList<LoggedBlock> blocks = new ArrayList<>();
    /**
     * Only the break, place and interact handlers read this flag.
     */
    private boolean active = true;

    /**
     * Each new instance registers itself with the plugin manager, so it receives events as soon as
     * it is constructed.
     */
    public BlockLogger()
    {
        Bukkit.getPluginManager().registerEvents(this, ObsaZo.getPlugin());
    }

    /**
     * LOWEST priority runs this before other listeners. ignoreCancelled skips events that earlier
     * listeners have already cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent e)
    {
        if (active && players.contains(e.getPlayer()))
            blocks.add(new LoggedBlock(e.getBlock()));
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent e)
    {
        if (active && players.contains(e.getPlayer()))
        {
            // The replaced state is what occupied the position before the placement. Without one,
            // the entry falls back to air with data 0.
            if (e.getBlockReplacedState() != null)
                blocks.add(new LoggedBlock(e.getBlockReplacedState()));
            else
                blocks.add(new LoggedBlock(e.getBlock().getLocation(), Material.AIR, (byte)0, e.getBlock().getBiome()));
        }
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onInteract(PlayerInteractEvent e)
    {
        // A clicked cake is recorded with data 0, so a reset puts back a whole cake.
        if (active && players.contains(e.getPlayer()) && e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock() != null && e.getClickedBlock().getType() == Material.CAKE_BLOCK)
            blocks.add(new LoggedBlock(e.getClickedBlock().getLocation(), Material.CAKE_BLOCK, (byte) 0, e.getClickedBlock().getBiome()));
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onExplode(EntityExplodeEvent e)
    {
        // Only the blocks in the explosion's list that lie inside the region are logged, and their
        // state is captured before they are destroyed.
        for (Block b : e.blockList())
            if (inArea(b.getLocation()))
                blocks.add(new LoggedBlock(b));
    }

    /**
     * These handlers use the default priority and do not set ignoreCancelled, so cancelled events
     * are logged as well.
     */
    @EventHandler
    public void onBurn(BlockBurnEvent e)
    {
        if (inArea(e.getBlock().getLocation()))
            blocks.add(new LoggedBlock(e.getBlock()));
    }

    @EventHandler
    public void onSpread(BlockSpreadEvent e)
    {
        if (inArea(e.getBlock().getLocation()))
            blocks.add(new LoggedBlock(e.getBlock()));
    }

    @EventHandler
    public void onForm(BlockFormEvent e)
    {
        if (inArea(e.getBlock().getLocation()))
            blocks.add(new LoggedBlock(e.getBlock()));
    }

    @EventHandler
    public void onGrow(BlockGrowEvent e)
    {
        if (inArea(e.getBlock().getLocation()))
            blocks.add(new LoggedBlock(e.getBlock()));
    }

    @EventHandler
    public void onFade(BlockFadeEvent e)
    {
        if (inArea(e.getBlock().getLocation()))
            blocks.add(new LoggedBlock(e.getBlock()));
    }

    /**
     * Caches the game's region; if it is null here, inArea asks the game again later.
     */
    public void setGame(GameAPI game)
    {
        this.game = game;
        this.region = game.getRegion();
    }

    /**
     * Logs the block's current state directly, with no player or region check.
     */
    public void log(Block b)
    {
        blocks.add(new LoggedBlock(b));
    }

    public void add(Player... added)
    {
        players.addAll(Arrays.asList(added));
    }

    public void remove(Player... removed)
    {
        players.removeAll(Arrays.asList(removed));
    }

    public void stopLogging()
    {
        active = false;
    }

    /**
     * Entries logged after this point are not replayed, because both paths work on a reversed copy
     * taken when the reset starts.
     */
    public void startReset(ResetCallback callback, boolean async)
    {
        stopLogging();

        long start = System.currentTimeMillis();

        if (async)
        {
            // speed is the number of entries restored on each timer run. The timer first fires
            // after 20 ticks and then repeats every 20 ticks.
            Config.getConfig().check("reset-speed", 3000);
            int speed = Config.getConfig().getInt("reset-speed");

            final int total = blocks.size();

            new BukkitRunnable()
            {
                List<LoggedBlock> list = reverse(blocks);
                int completed = 0;
                @Override
                public void run()
                {
                    reset(getEntries(list, speed));

                    completed += min(list.size(), speed);
                    // The progress value is cut to whole percents by the long division. With 7000
                    // entries and a speed of 3000, the runs restore 3000, 3000 and 1000 entries.
                    // They report round(4285.7)/100 = 42, then 85, then 100. With no entries, 0/0
                    // gives NaN, which rounds to 0, and the first run then finishes.
                    callback.progressUpdate(Math.round(((double)completed / total) * 10000.0) / 100);

                    // Each run keeps a subList view of the remaining tail of the previous list, so
                    // it never copies it.
                    list = removeFirst(list, speed);

                    if (list.isEmpty())
                    {
                        cancel();
                        callback.finish(System.currentTimeMillis() - start);
                    }
                }
            }.runTaskTimer(ObsaZo.getPlugin(), 20, 20);
        }
        else
        {
            // The synchronous path restores every entry in the calling thread and reports only 0
            // and 100.
            callback.progressUpdate(0);
            reset(reverse(blocks));
            callback.progressUpdate(100);
            callback.finish(System.currentTimeMillis() - start);
        }
    }

    /**
     * Requires setGame to have been called. It returns false until the game has a region.
     */
    private boolean inArea(Location loc)
    {
        if (region == null)
            region = game.getRegion();

        if (region == null)
            return false;

        return region.contains(loc);
    }

    /**
     * Returns a view of at most amount entries from the front. An empty list yields an empty view.
     */
    private List<LoggedBlock> getEntries(List<LoggedBlock> list, int amount)
    {
        return list.subList(0, min(list.size(), amount));
    }

    private List<LoggedBlock> removeFirst(List<LoggedBlock> list, int amount)
    {
        amount = min(list.size(), amount);
        return list.subList(amount, list.size());
    }

    /**
     * Returns the smaller value; when the two are equal, it returns first.
     */
    private int min(int first, int second)
    {
        if (first < second)
            return first;
        if (second < first)
            return second;
        return first;
    }

    private void reset(List<LoggedBlock> list)
    {
        for (LoggedBlock b : list)
            b.reset();
    }

    /**
     * Copies the list first, so the log itself keeps its original order.
     */
    private List<LoggedBlock> reverse(List<LoggedBlock> list)
    {
        list = new ArrayList<>(list);
        Collections.reverse(list);
        return list;
    }
}
