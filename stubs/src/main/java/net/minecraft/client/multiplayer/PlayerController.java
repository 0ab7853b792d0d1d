/* Stand-in for Minecraft 1.15.2's PlayerController: the game type the client was last told. */
package net.minecraft.client.multiplayer;

import net.minecraft.world.GameType;

public class PlayerController
{
    private GameType gameType;

    public PlayerController(GameType gameType)
    {
        this.gameType = gameType;
    }

    public void setGameType(GameType gameType)
    {
        this.gameType = gameType;
    }

    public GameType func_178889_l()
    {
        return this.gameType;
    }
}
