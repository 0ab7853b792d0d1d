/* Stand-in for Minecraft 1.15.2's FontRenderer: no fonts are rendered; strings are recorded by AbstractGui. */
package net.minecraft.client.gui;

public class FontRenderer
{
}
