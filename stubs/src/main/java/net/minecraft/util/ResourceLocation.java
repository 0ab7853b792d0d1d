/* Stand-in for Minecraft 1.15.2's ResourceLocation: a namespace and a path, found at assets/<namespace>/<path>. */
package net.minecraft.util;

public class ResourceLocation
{
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path)
    {
        this.namespace = namespace;
        this.path = path;
    }

    public String assetPath()
    {
        return "assets/" + this.namespace + "/" + this.path;
    }

    @Override
    public String toString()
    {
        return this.namespace + ":" + this.path;
    }
}
