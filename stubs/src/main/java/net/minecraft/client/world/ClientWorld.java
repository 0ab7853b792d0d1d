/* Stand-in for Minecraft 1.15.2's ClientWorld: the world the player is in, with nothing in it. */
package net.minecraft.client.world;

public class ClientWorld
{
}
