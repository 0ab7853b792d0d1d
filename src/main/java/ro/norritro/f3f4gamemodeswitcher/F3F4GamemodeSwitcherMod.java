/*
 * Registers the mod with Forge under MOD_ID, which the client event subscriber also uses.
 */
package ro.norritro.f3f4gamemodeswitcher;

import net.minecraftforge.fml.common.Mod;

@Mod(F3F4GamemodeSwitcherMod.MOD_ID)
public final class F3F4GamemodeSwitcherMod
{
    public static final String MOD_ID = "f3f4gamemodeswitcher";
    public static final String VERSION = "1.0.0";
}
