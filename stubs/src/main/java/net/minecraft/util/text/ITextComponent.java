/* Stand-in for Minecraft 1.15.2's ITextComponent: a text with a style. */
package net.minecraft.util.text;

public interface ITextComponent
{
    String getString();

    /** The style, changed in place. */
    Style func_150256_b();
}
