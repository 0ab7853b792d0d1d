/*
 * Abstracts the game-mode operations the switcher needs: reading and requesting modes, permission
 * and server checks, icons and names. The switcher screen draws its icons and names through it.
 */
package ro.norritro.f3f4gamemodeswitcher;

import net.minecraft.item.ItemStack;

public interface GamemodeAdapter
{
    SwitcherGamemode getCurrentGamemode();

    boolean canChangeGamemode();

    void requestGamemodeChange(SwitcherGamemode gamemode);

    ItemStack createIcon(SwitcherGamemode gamemode);

    String getDisplayName(SwitcherGamemode gamemode);

    boolean isSingleplayer();

    boolean isIntegratedServerAvailable();
}
