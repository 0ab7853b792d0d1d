/* Stand-in for Forge 31's RenderGameOverlayEvent: posted before an overlay element is drawn; cancelling skips it. */
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event
{
    private final ElementType type;

    public RenderGameOverlayEvent(ElementType type)
    {
        this.type = type;
    }

    public ElementType getType()
    {
        return this.type;
    }

    public enum ElementType
    {
        DEBUG
    }

    public static class Pre extends RenderGameOverlayEvent
    {
        public Pre(ElementType type)
        {
            super(type);
        }
    }
}
