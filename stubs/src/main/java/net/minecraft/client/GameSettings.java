/* Stand-in for Minecraft 1.15.2's GameSettings: only the debug overlay flag. */
package net.minecraft.client;

public class GameSettings
{
    /** Debug overlay (F3 screen) shown. */
    public boolean field_74330_P;
}
