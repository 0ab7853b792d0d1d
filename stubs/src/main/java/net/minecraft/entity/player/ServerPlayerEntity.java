/*
 * Stand-in for Minecraft 1.15.2's ServerPlayerEntity: a name and a game type; a change is passed
 * to the client's PlayerController, standing in for the game-state packet.
 */
package net.minecraft.entity.player;

import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.world.GameType;

public class ServerPlayerEntity
{
    public final String name;
    public GameType gameType;
    private final PlayerController client;

    public ServerPlayerEntity(String name, GameType gameType, PlayerController client)
    {
        this.name = name;
        this.gameType = gameType;
        this.client = client;
    }

    /** Sets the game type. */
    public void func_71033_a(GameType type)
    {
        this.gameType = type;
        this.client.setGameType(type);
    }
}
