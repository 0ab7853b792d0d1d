/* Stand-in for Minecraft 1.15.2's ItemRenderer: an item icon is recorded by name, not rendered (RenderSystem). */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.item.ItemStack;

public class ItemRenderer
{
    /** Draws the stack's icon in the GUI at (x, y). */
    public void func_180450_b(ItemStack stack, int x, int y)
    {
        RenderSystem.record(String.format("icon %s at %d,%d", stack, x, y));
    }
}
