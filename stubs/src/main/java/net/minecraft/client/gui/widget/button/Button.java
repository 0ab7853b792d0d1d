/* Stand-in for Minecraft 1.15.2's Button: a Widget that calls its IPressable when pressed. */
package net.minecraft.client.gui.widget.button;

import net.minecraft.client.gui.widget.Widget;

public class Button extends Widget
{
    private final IPressable onPress;

    public Button(int x, int y, int width, int height, String text, IPressable onPress)
    {
        super(x, y, width, height, text);
        this.onPress = onPress;
    }

    @Override
    public void onPress()
    {
        this.onPress.onPress(this);
    }

    public interface IPressable
    {
        void onPress(Button button);
    }
}
