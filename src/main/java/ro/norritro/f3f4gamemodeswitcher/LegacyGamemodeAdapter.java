/*
 * Implements GamemodeAdapter against the client's Minecraft instance, mapping between
 * SwitcherGamemode and the game's GameType. In singleplayer with an integrated server, mode
 * changes are made directly on the server; otherwise they are sent as a /gamemode command. Icons
 * and localized names are built fresh on each call.
 */
package ro.norritro.f3f4gamemodeswitcher;

import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraft.world.GameType;

public final class LegacyGamemodeAdapter implements GamemodeAdapter
{
    /**
     * Fetched once at construction; every method reads the instance's fields live, so results
     * follow the current world.
     */
    private final Minecraft minecraft = Minecraft.func_71410_x();

    public SwitcherGamemode getCurrentGamemode()
    {
        // A null field here yields null rather than a default mode, so callers must handle having
        // no current mode.
        if (this.minecraft.field_71442_b == null) {
            return null;
        }
        final GameType type = this.minecraft.field_71442_b.func_178889_l();
        if (type == GameType.CREATIVE) {
            return SwitcherGamemode.CREATIVE;
        }
        if (type == GameType.ADVENTURE) {
            return SwitcherGamemode.ADVENTURE;
        }
        if (type == GameType.SPECTATOR) {
            return SwitcherGamemode.SPECTATOR;
        }
        // Any type not matched above, survival included, maps to SURVIVAL.
        return SwitcherGamemode.SURVIVAL;
    }

    public boolean canChangeGamemode()
    {
        // Returns false whenever the player field is null.
        return this.minecraft.field_71439_g != null && this.minecraft.field_71439_g.func_211513_k(2);
    }

    public void requestGamemodeChange(final SwitcherGamemode gamemode)
    {
        // In singleplayer the game mode is set directly on the integrated server; otherwise a command is sent
        if (this.minecraft.func_71356_B() && this.minecraft.func_71401_C() != null && this.minecraft.field_71439_g != null) {
            final IntegratedServer server = this.minecraft.func_71401_C();
            // Only the player name and the target type are captured, and the player is looked up
            // again inside the task, because the lambda runs on the server's executor rather than
            // the client thread.
            final String username = this.minecraft.field_71439_g.func_200200_C_().getString();
            final GameType target = this.toGameType(gamemode);
            server.execute(() -> {
                final ServerPlayerEntity serverPlayer = server.func_184103_al().func_152612_a(username);
                // If the server has no player with that name, the request is dropped without
                // error.
                if (serverPlayer != null) {
                    serverPlayer.func_71033_a(target);
                }
            });
        }
        else if (this.minecraft.field_71439_g != null) {
            // Otherwise the command text is built from the mode's command string, e.g. "/gamemode
            // creative" if getCommand returns "creative"; with no player, nothing happens.
            this.minecraft.field_71439_g.func_71165_d("/gamemode " + gamemode.getCommand());
        }
    }

    private GameType toGameType(final SwitcherGamemode gamemode)
    {
        if (gamemode == SwitcherGamemode.CREATIVE) {
            return GameType.CREATIVE;
        }
        if (gamemode == SwitcherGamemode.ADVENTURE) {
            return GameType.ADVENTURE;
        }
        if (gamemode == SwitcherGamemode.SPECTATOR) {
            return GameType.SPECTATOR;
        }
        // Unmatched values fall back to SURVIVAL, as in getCurrentGamemode.
        return GameType.SURVIVAL;
    }

    public ItemStack createIcon(final SwitcherGamemode gamemode)
    {
        if (gamemode == SwitcherGamemode.CREATIVE) {
            return new ItemStack(Blocks.field_196658_i);
        }
        if (gamemode == SwitcherGamemode.SURVIVAL) {
            return new ItemStack(Items.field_151040_l);
        }
        if (gamemode == SwitcherGamemode.ADVENTURE) {
            return new ItemStack(Items.field_151148_bJ);
        }
        // Any other mode, SPECTATOR included, gets this last item.
        return new ItemStack(Items.field_151061_bv);
    }

    public String getDisplayName(final SwitcherGamemode gamemode)
    {
        // The translation key is "gameMode." plus the command string, so getCommand's values must
        // match the game's language keys.
        return I18n.func_135052_a("gameMode." + gamemode.getCommand());
    }

    public boolean isSingleplayer()
    {
        return this.minecraft.func_71356_B();
    }

    public boolean isIntegratedServerAvailable()
    {
        return this.minecraft.func_71401_C() != null;
    }
}
