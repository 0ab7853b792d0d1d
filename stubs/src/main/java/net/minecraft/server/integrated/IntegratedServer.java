/*
 * Stand-in for Minecraft 1.15.2's IntegratedServer: the singleplayer server is not rebuilt; it
 * holds the player list and runs the tasks given to it when the launcher ticks it.
 */
package net.minecraft.server.integrated;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.minecraft.server.management.PlayerList;

public class IntegratedServer implements Executor
{
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    @Override
    public void execute(Runnable task)
    {
        this.tasks.add(task);
    }

    /** One server tick: runs the queued tasks, as the server thread would. */
    public void runTasks()
    {
        for (Runnable task = this.tasks.poll(); task != null; task = this.tasks.poll())
        {
            task.run();
        }
    }

    public PlayerList func_184103_al()
    {
        return this.playerList;
    }
}
