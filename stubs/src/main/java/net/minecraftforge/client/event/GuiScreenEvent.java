/* Stand-in for Forge 31's GuiScreenEvent: InitGuiEvent.Post lets a handler add widgets to a screen after its init(). */
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraftforge.eventbus.api.Event;

public class GuiScreenEvent extends Event
{
    private final Screen gui;

    public GuiScreenEvent(Screen gui)
    {
        this.gui = gui;
    }

    public Screen getGui()
    {
        return this.gui;
    }

    public static class InitGuiEvent extends GuiScreenEvent
    {
        private final Consumer<Widget> add;

        public InitGuiEvent(Screen gui, Consumer<Widget> add)
        {
            super(gui);
            this.add = add;
        }

        public void addWidget(Widget widget)
        {
            this.add.accept(widget);
        }

        /**
         * Setting this event cancelled succeeds here, while Forge's Event throws
         * UnsupportedOperationException because Post is not cancelable.
         */
        public static class Post extends InitGuiEvent
        {
            public Post(Screen gui, Consumer<Widget> add)
            {
                super(gui, add);
            }
        }
    }
}
