/* Stand-in for Minecraft 1.15.2's Item: known by its registry name. */
package net.minecraft.item;

import net.minecraft.util.IItemProvider;

public class Item implements IItemProvider
{
    private final String name;

    public Item(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
