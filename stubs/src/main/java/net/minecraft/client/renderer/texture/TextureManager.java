/*
 * Stand-in for Minecraft 1.15.2's TextureManager: binds a texture by name for RenderSystem's record.
 * A texture is looked up on the class path (the thread's context class loader, which holds the
 * mods' resources); a missing one is reported once, as the game logs it.
 */
package net.minecraft.client.renderer.texture;

import java.util.HashSet;
import java.util.Set;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.util.ResourceLocation;

public class TextureManager
{
    private final Set<String> looked = new HashSet<>();

    /** Binds a texture. */
    public void func_110577_a(ResourceLocation location)
    {
        String name = location.toString();
        if (this.looked.add(name) && Thread.currentThread().getContextClassLoader().getResource(location.assetPath()) == null)
        {
            System.out.println("Missing texture: " + name);
        }
        RenderSystem.bindTexture(name);
    }
}
