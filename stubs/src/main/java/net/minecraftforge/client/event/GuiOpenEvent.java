/* Stand-in for Forge 31's GuiOpenEvent: posted before a screen (or none) is displayed; cancelling keeps the current one. */
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screen.Screen;
import net.minecraftforge.eventbus.api.Event;

public class GuiOpenEvent extends Event
{
    private final Screen gui;

    public GuiOpenEvent(Screen gui)
    {
        this.gui = gui;
    }

    public Screen getGui()
    {
        return this.gui;
    }
}
