/* Stand-in for Forge 31's MinecraftForge: the game's event bus, made anew by each start of the stand-in game. */
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public final class MinecraftForge
{
    public static EventBus EVENT_BUS = new EventBus();

    private MinecraftForge()
    {
    }
}
