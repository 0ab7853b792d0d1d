/* Stand-in for Minecraft 1.15.2's PlayerList: the server's players, found by name. */
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.ServerPlayerEntity;

public class PlayerList
{
    public final List<ServerPlayerEntity> players = new ArrayList<>();

    /** The player with this name, ignoring case, or null. */
    public ServerPlayerEntity func_152612_a(String name)
    {
        for (ServerPlayerEntity player : this.players)
        {
            if (player.name.equalsIgnoreCase(name))
            {
                return player;
            }
        }
        return null;
    }
}
