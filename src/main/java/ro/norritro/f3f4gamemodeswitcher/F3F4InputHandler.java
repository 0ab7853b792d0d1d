/*
 * Routes client-side Forge events into one shared SwitcherController: key presses and releases,
 * end-of-tick updates, overlay rendering, screen changes and options-screen setup. Key events are
 * matched against the fixed F3 key and the keys from SwitcherConfig, so which controller method
 * fires depends on the current configuration. The controller lives in a static field, so its state
 * persists across screens and worlds until onGuiOpen resets it. The static key-down helpers poll
 * GLFW for the current key state instead of relying on events.
 */
package ro.norritro.f3f4gamemodeswitcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.OptionsScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = F3F4GamemodeSwitcherMod.MOD_ID, value = Dist.CLIENT)
public final class F3F4InputHandler
{
    /**
     * The single controller instance behind every handler below, shared for the life of the class.
     */
    private static final SwitcherController CONTROLLER = new SwitcherController();

    @SubscribeEvent
    public static void onClientTick(final TickEvent.ClientTickEvent event)
    {
        // Only the END phase is handled, so the controller ticks once per client tick rather than
        // twice.
        if (event.phase == TickEvent.Phase.END) {
            CONTROLLER.tick();
        }
    }

    @SubscribeEvent
    public static void onKeyInput(final InputEvent.KeyInputEvent event)
    {
        // GLFW_REPEAT actions match neither branch, so held-key repeats are ignored.
        if (event.getAction() == GLFW.GLFW_PRESS) {
            if (event.getKey() == GLFW.GLFW_KEY_F3) {
                CONTROLLER.onF3KeyPressed();
            }
            // This check runs independently of the F3 check, so if the activation key is set to
            // F3, both onF3KeyPressed and onActivationKeyPressed fire for the same press.
            if (event.getKey() == SwitcherConfig.getActivationKey()) {
                CONTROLLER.onActivationKeyPressed();
            }
            // In F3-modifier mode the cycle key is not routed here; otherwise it fires only when
            // it differs from the activation key, so one key bound to both roles does not trigger
            // two handlers.
            if (!SwitcherConfig.usesF3Modifier() && event.getKey() == SwitcherConfig.getCycleKey() && event.getKey() != SwitcherConfig.getActivationKey()) {
                CONTROLLER.onCycleKeyPressed();
            }
        }
        else if (event.getAction() == GLFW.GLFW_RELEASE) {
            if (event.getKey() == GLFW.GLFW_KEY_F3) {
                CONTROLLER.onF3KeyReleased();
            }
            if (event.getKey() == SwitcherConfig.getActivationKey()) {
                CONTROLLER.onActivationKeyReleased();
            }
            if (!SwitcherConfig.usesF3Modifier() && event.getKey() == SwitcherConfig.getCycleKey() && event.getKey() != SwitcherConfig.getActivationKey()) {
                CONTROLLER.onCycleKeyReleased();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(final RenderGameOverlayEvent.Pre event)
    {
        // Only the DEBUG element's Pre event is canceled, hiding the debug overlay while every
        // other HUD element still draws.
        if (CONTROLLER.shouldSuppressDebugOverlay() && event.getType() == RenderGameOverlayEvent.ElementType.DEBUG) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onGuiOpen(final GuiOpenEvent event)
    {
        final Minecraft minecraft = Minecraft.func_71410_x();
        // Any other screen opening while the selector is open cancels the selection; a null gui
        // also counts as another screen, so closing the switcher this way cancels too.
        if (CONTROLLER.isSelectorOpen() && !(event.getGui() instanceof GamemodeSwitcherScreen)) {
            CONTROLLER.cancel();
        }
        // When either of these client fields is null, the controller is reset on every screen
        // change; this runs after the cancel above.
        if (minecraft.field_71439_g == null || minecraft.field_71441_e == null) {
            CONTROLLER.reset();
        }
    }

    @SubscribeEvent
    public static void onOptionsInit(final GuiScreenEvent.InitGuiEvent.Post event)
    {
        if (event.getGui() instanceof OptionsScreen) {
            final Screen options = event.getGui();
            // The 80x20 button sits 85 px from the right and 28 px from the bottom; e.g. width 427
            // puts it at x 342. It opens the mod's screen with the options screen as parent, so
            // Done returns there.
            event.addWidget(new Button(options.width - 85, options.height - 28, 80, 20, SwitcherLocalization.format("f3f4gamemodeswitcher.options_button"), button -> Minecraft.func_71410_x().func_147108_a(new GamemodeSwitcherOptionsScreen(options))));
        }
    }

    public static boolean isF3Down(final Minecraft minecraft)
    {
        // glfwGetKey reports GLFW_PRESS while the key is held. A null window counts as not held.
        return minecraft.func_228018_at_() != null && GLFW.glfwGetKey(minecraft.func_228018_at_().func_198092_i(), GLFW.GLFW_KEY_F3) == GLFW.GLFW_PRESS;
    }

    /**
     * Polls the same key as isCycleKeyDown.
     */
    public static boolean isF4Down(final Minecraft minecraft)
    {
        return isCycleKeyDown(minecraft);
    }

    public static boolean isOpenKeyDown(final Minecraft minecraft)
    {
        return minecraft.func_228018_at_() != null && GLFW.glfwGetKey(minecraft.func_228018_at_().func_198092_i(), SwitcherConfig.getActivationKey()) == GLFW.GLFW_PRESS;
    }

    public static boolean isCycleKeyDown(final Minecraft minecraft)
    {
        // In F3-modifier mode the activation key takes the cycle role, so that key is polled;
        // otherwise the separate cycle key is.
        final int key = SwitcherConfig.usesF3Modifier() ? SwitcherConfig.getActivationKey() : SwitcherConfig.getCycleKey();
        return minecraft.func_228018_at_() != null && GLFW.glfwGetKey(minecraft.func_228018_at_().func_198092_i(), key) == GLFW.GLFW_PRESS;
    }

    /**
     * Gives the same result as isOpenKeyDown.
     */
    public static boolean isActivationKeyDown(final Minecraft minecraft)
    {
        return isOpenKeyDown(minecraft);
    }
}
