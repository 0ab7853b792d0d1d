/* Stand-in for Minecraft 1.15.2's IItemProvider: anything an ItemStack can be made of. */
package net.minecraft.util;

public interface IItemProvider
{
}
