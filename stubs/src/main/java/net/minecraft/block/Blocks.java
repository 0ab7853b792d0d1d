/* Stand-in for Minecraft 1.15.2's Blocks: the blocks the mod names. */
package net.minecraft.block;

public final class Blocks
{
    /** Grass block. */
    public static final Block field_196658_i = new Block("grass_block");

    private Blocks()
    {
    }
}
