/*
 * Stand-in for Minecraft 1.15.2's RenderSystem: there is no renderer. Everything the stand-in
 * game "draws" is recorded here as a line of text, so the launcher can print what a frame drew.
 */
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;

public final class RenderSystem
{
    private static List<String> frame = new ArrayList<>();
    private static String boundTexture = "none";

    private RenderSystem()
    {
    }

    public static void enableBlend()
    {
    }

    public static void bindTexture(String location)
    {
        boundTexture = location;
    }

    public static String boundTexture()
    {
        return boundTexture;
    }

    public static void record(String drawn)
    {
        frame.add(drawn);
    }

    /** What was drawn since the last call. */
    public static List<String> takeFrame()
    {
        List<String> drawn = frame;
        frame = new ArrayList<>();
        return drawn;
    }
}
