/* Stand-in for Minecraft 1.15.2's I18n: the stand-in game has no language entries, so every key comes back as it is. */
package net.minecraft.client.resources;

public final class I18n
{
    private I18n()
    {
    }

    /** Formats a translation key; a key with no entry is answered with the key itself. */
    public static String func_135052_a(String key, Object... args)
    {
        return key;
    }
}
