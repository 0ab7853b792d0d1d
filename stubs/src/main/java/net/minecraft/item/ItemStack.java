/* Stand-in for Minecraft 1.15.2's ItemStack: one of an item or block. */
package net.minecraft.item;

import net.minecraft.util.IItemProvider;

public class ItemStack
{
    private final IItemProvider item;

    public ItemStack(IItemProvider item)
    {
        this.item = item;
    }

    @Override
    public String toString()
    {
        return this.item.toString();
    }
}
