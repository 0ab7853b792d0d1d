/* Stand-in for Minecraft 1.15.2's Items: the items the mod names. */
package net.minecraft.item;

public final class Items
{
    /** Iron sword. */
    public static final Item field_151040_l = new Item("iron_sword");
    /** Map. */
    public static final Item field_151148_bJ = new Item("map");
    /** Eye of ender. */
    public static final Item field_151061_bv = new Item("ender_eye");

    private Items()
    {
    }
}
