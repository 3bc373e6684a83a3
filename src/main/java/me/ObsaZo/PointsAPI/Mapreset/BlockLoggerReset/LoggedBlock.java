/*
 * Holds the type, data value and biome of one location, captured from a block, from a block state
 * or from given values. reset writes all three back to that location.
 */
package me.ObsaZo.PointsAPI.Mapreset.BlockLoggerReset;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

@SuppressWarnings("deprecation")
class LoggedBlock
{
    public Location loc;
    public Material material;
    public byte data;
    public Biome biome;

    public LoggedBlock(Location loc, Material material, byte data, Biome biome)
    {
        this.loc = loc;
        this.material = material;
        this.data = data;
        this.biome = biome;
    }

    public LoggedBlock(Block block)
    {
        this(block.getLocation(), block.getType(), block.getData(), block.getBiome());
    }

    public LoggedBlock(BlockState state)
    {
        // Type and data come from the state, but the biome is read from the block currently at
        // that location.
        this(state.getLocation(), state.getType(), state.getRawData(), state.getBlock().getBiome());
    }

    public void reset()
    {
        loc.getBlock().setType(material);
        // The data is written after the type, so the logged value is the one that remains.
        loc.getBlock().setData(data);
        loc.getBlock().setBiome(biome);
    }
}
