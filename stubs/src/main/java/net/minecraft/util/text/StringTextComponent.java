/* Stand-in for Minecraft 1.15.2's StringTextComponent: a plain text. */
package net.minecraft.util.text;

/**
 * Has no siblings, so getString returns only this text.
 */
public class StringTextComponent implements ITextComponent
{
    private final String text;
    private final Style style = new Style();

    public StringTextComponent(String text)
    {
        this.text = text;
    }

    @Override
    public String getString()
    {
        return this.text;
    }

    @Override
    public Style func_150256_b()
    {
        return this.style;
    }
}
