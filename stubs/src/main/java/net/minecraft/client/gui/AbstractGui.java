/* Stand-in for Minecraft 1.15.2's AbstractGui: its drawing is recorded, not rendered (RenderSystem). */
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

public abstract class AbstractGui
{
    public static void fill(int left, int top, int right, int bottom, int color)
    {
        RenderSystem.record(String.format("fill %d,%d to %d,%d colour %08x", left, top, right, bottom, color));
    }

    /** Draws a width x height region from (u, v) of the bound texture, a textureWidth x textureHeight sheet. */
    public static void blit(int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight)
    {
        RenderSystem.record(String.format("texture %s region %d,%d %dx%d of %dx%d at %d,%d", RenderSystem.boundTexture(), (int) u, (int) v, width, height, textureWidth, textureHeight, x, y));
    }

    public void drawCenteredString(FontRenderer font, String text, int centerX, int y, int color)
    {
        RenderSystem.record(String.format("string \"%s\" centred at %d,%d colour %06x", text, centerX, y, color));
    }
}
