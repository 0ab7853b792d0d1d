/* Stand-in for Minecraft 1.15.2's Block: known by its registry name. */
package net.minecraft.block;

import net.minecraft.util.IItemProvider;

public class Block implements IItemProvider
{
    private final String name;

    public Block(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
