/*
 * Stand-in for Minecraft 1.15.2's ClientPlayerEntity: a name, the permission level the launcher
 * gives it, and the chat messages it was shown and the lines it sent, kept for the launcher to print.
 */
package net.minecraft.client.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class ClientPlayerEntity
{
    public final List<ITextComponent> shownMessages = new ArrayList<>();
    public final List<String> sentLines = new ArrayList<>();
    private final String name;
    private final int permissionLevel;

    public ClientPlayerEntity(String name, int permissionLevel)
    {
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    /** Has at least this permission level. */
    public boolean func_211513_k(int level)
    {
        return this.permissionLevel >= level;
    }

    public ITextComponent func_200200_C_()
    {
        return new StringTextComponent(this.name);
    }

    /** Shows a chat message. */
    public void func_145747_a(ITextComponent message)
    {
        this.shownMessages.add(message);
    }

    /** Sends a chat line to the server. */
    public void func_71165_d(String line)
    {
        this.sentLines.add(line);
    }
}
