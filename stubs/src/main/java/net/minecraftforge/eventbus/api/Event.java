/* Stand-in for Forge 31's Event: an event that handlers can cancel. */
package net.minecraftforge.eventbus.api;

public class Event
{
    private boolean canceled;

    public boolean isCanceled()
    {
        return this.canceled;
    }

    public void setCanceled(boolean canceled)
    {
        this.canceled = canceled;
    }
}
