/*
 * Provides the mod's settings screen, reached from the vanilla options screen, whose buttons
 * change SwitcherConfig values. Every toggle or capture replaces the screen with a new instance
 * built for the same parent, so labels and enabled states are recomputed in init rather than
 * updated in place. Key rebinding opens an instance in OPEN or CYCLE capture mode, where
 * keyPressed consumes keys until a valid one is stored or Escape aborts. Closing returns to the
 * parent screen.
 */
package ro.norritro.f3f4gamemodeswitcher;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

import org.lwjgl.glfw.GLFW;

public final class GamemodeSwitcherOptionsScreen extends Screen {
    private static final int OPEN_KEY_BUTTON = 31001;
    private static final int CYCLE_KEY_BUTTON = 31002;
    private static final int MODE_BUTTON = 31003;
    private static final int PERMISSION_BUTTON = 31004;
    private static final int PAUSE_BUTTON = 31005;
    private static final int DONE_BUTTON = 31006;
    /**
     * The screen shown on close, handed to every replacement instance so Done still leads back to
     * it.
     */
    private final Screen parent;
    /**
     * Which binding the next key press will change; NONE means normal screen input.
     */
    private final KeyCapture keyCapture;

    public GamemodeSwitcherOptionsScreen(final Screen parent) {
        this(parent, KeyCapture.NONE);
    }

    private GamemodeSwitcherOptionsScreen(final Screen parent, final KeyCapture keyCapture) {
        super(new StringTextComponent(SwitcherLocalization.format("f3f4gamemodeswitcher.options_title")));
        this.parent = parent;
        this.keyCapture = keyCapture;
    }

    protected void init() {
        // Buttons are 200 px wide, centred, and stacked every 25 px from 80 px above the vertical
        // centre; e.g. height 240 puts the first at y 40 and Done at y 165.
        int x = this.width / 2 - 100;
        int top = this.height / 2 - 80;
        Button openButton = new Button(x, top, 200, 20, this.openKeyLabel(), (button) -> {
            this.minecraft.func_147108_a(new GamemodeSwitcherOptionsScreen(this.parent, KeyCapture.OPEN));
        });
        // Both rebinding buttons are disabled while the F3-modifier mode is on and become usable
        // again once the mode button turns it off.
        openButton.active = !SwitcherConfig.usesF3Modifier();
        this.addButton(openButton);
        Button cycleButton = new Button(x, top + 25, 200, 20, this.cycleKeyLabel(), (button) -> {
            this.minecraft.func_147108_a(new GamemodeSwitcherOptionsScreen(this.parent, KeyCapture.CYCLE));
        });
        cycleButton.active = !SwitcherConfig.usesF3Modifier();
        this.addButton(cycleButton);
        this.addButton(new Button(x, top + 50, 200, 20, this.modeLabel(), (button) -> {
            // Reopening a fresh screen after the toggle refreshes every label and the key buttons'
            // active flags.
            SwitcherConfig.toggleF3Modifier();
            this.minecraft.func_147108_a(new GamemodeSwitcherOptionsScreen(this.parent));
        }));
        this.addButton(new Button(x, top + 75, 200, 20, this.permissionLabel(), (button) -> {
            SwitcherConfig.toggleLocalPermissionCheck();
            this.minecraft.func_147108_a(new GamemodeSwitcherOptionsScreen(this.parent));
        }));
        this.addButton(new Button(x, top + 100, 200, 20, this.pauseLabel(), (button) -> {
            SwitcherConfig.togglePauseGameDuringActivation();
            this.minecraft.func_147108_a(new GamemodeSwitcherOptionsScreen(this.parent));
        }));
        this.addButton(new Button(x, top + 125, 200, 20, SwitcherLocalization.format("f3f4gamemodeswitcher.done"), (button) -> {
            this.onClose();
        }));
    }

    private String openKeyLabel() {
        // While the open key is being captured, the label shows the capture prompt instead of the
        // current binding.
        return this.keyCapture == KeyCapture.OPEN ? SwitcherLocalization.format("f3f4gamemodeswitcher.capture_key") : SwitcherLocalization.format("f3f4gamemodeswitcher.open_key") + ": " + SwitcherConfig.getActivationKeyName();
    }

    private String cycleKeyLabel() {
        return this.keyCapture == KeyCapture.CYCLE ? SwitcherLocalization.format("f3f4gamemodeswitcher.capture_key") : SwitcherLocalization.format("f3f4gamemodeswitcher.cycle_key") + ": " + SwitcherConfig.getCycleKeyName();
    }

    private String modeLabel() {
        // The mode label passes the activation key in F3 mode, or both keys in single-key mode, as
        // format arguments to the localized text.
        String mode = SwitcherConfig.usesF3Modifier() ? SwitcherLocalization.format("f3f4gamemodeswitcher.f3_mode", SwitcherConfig.getActivationKeyName()) : SwitcherLocalization.format("f3f4gamemodeswitcher.single_mode", SwitcherConfig.getActivationKeyName(), SwitcherConfig.getCycleKeyName());
        return SwitcherLocalization.format("f3f4gamemodeswitcher.activation_mode") + ": " + mode;
    }

    private String permissionLabel() {
        String state = SwitcherConfig.ignoresLocalPermissionCheck() ? SwitcherLocalization.format("f3f4gamemodeswitcher.permission_local_bypass") : SwitcherLocalization.format("f3f4gamemodeswitcher.permission_vanilla");
        return SwitcherLocalization.format("f3f4gamemodeswitcher.permission_mode") + ": " + state;
    }

    private String pauseLabel() {
        return SwitcherLocalization.format("f3f4gamemodeswitcher.pause_mode") + ": " + (SwitcherConfig.pausesGameDuringActivation() ? SwitcherLocalization.format("f3f4gamemodeswitcher.pause_on") : SwitcherLocalization.format("f3f4gamemodeswitcher.pause_off"));
    }

    public boolean keyPressed(final int keyCode, final int scanCode, final int modifiers) {
        // In capture mode every key press is consumed, so Escape and other keys never reach the
        // base handler that would close the screen.
        if (this.keyCapture != KeyCapture.NONE) {
            // Escape aborts capturing without changing the key
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                this.minecraft.func_147108_a(new GamemodeSwitcherOptionsScreen(this.parent));
                return true;
            } else {
                // An invalid key keeps capture mode active and still returns true, so the user can
                // simply press another key.
                if (SwitcherConfig.isValidKey(keyCode)) {
                    if (this.keyCapture == KeyCapture.OPEN) {
                        // OPEN writes the activation key; CYCLE is the only other value that
                        // reaches this branch.
                        SwitcherConfig.setActivationKey(keyCode);
                    } else {
                        SwitcherConfig.setCycleKey(keyCode);
                    }

                    this.minecraft.func_147108_a(new GamemodeSwitcherOptionsScreen(this.parent));
                }

                return true;
            }
        } else {
            return super.keyPressed(keyCode, scanCode, modifiers);
        }
    }

    public void render(final int mouseX, final int mouseY, final float partialTicks) {
        // Integer.MIN_VALUE as an ARGB colour is half-transparent black, darkening everything
        // behind the title and buttons.
        this.fill(0, 0, this.width, this.height, Integer.MIN_VALUE);
        // The title sits 100 px above the centre, 20 px above the first button.
        this.drawCenteredString(this.font, SwitcherLocalization.format("f3f4gamemodeswitcher.options_title"), this.width / 2, this.height / 2 - 100, 16777215);
        super.render(mouseX, mouseY, partialTicks);
    }

    /**
     * Returns to the parent instead of the game, and the Done button takes this same path.
     */
    public void onClose() {
        this.minecraft.func_147108_a(this.parent);
    }

    private enum KeyCapture {
        NONE,
        OPEN,
        CYCLE
    }
}
