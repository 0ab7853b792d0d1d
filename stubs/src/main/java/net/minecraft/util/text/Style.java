/* Stand-in for Minecraft 1.15.2's text Style: only the colour. */
package net.minecraft.util.text;

public class Style
{
    private TextFormatting color;

    /** Sets the colour. */
    public Style func_150238_a(TextFormatting color)
    {
        this.color = color;
        return this;
    }

    public TextFormatting getColor()
    {
        return this.color;
    }
}
