/*
 * Draws the game-mode selector and feeds mouse and key input back to the SwitcherController it was
 * built with. Each render first checks whether the selector is still held; once it is not, it
 * calls apply and draws nothing. render and mouseClicked compute slot positions the same way, one
 * slot per SwitcherGamemode value, so hovering, clicking and drawing agree. Mode names and icons
 * come from the GamemodeAdapter.
 */
package ro.norritro.f3f4gamemodeswitcher;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;

public final class GamemodeSwitcherScreen extends Screen {
    /**
     * The texture is drawn as a 128x128 sheet: the panel comes from its top-left corner and the
     * slot frames from row 75.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/gui/container/gamemode_switcher.png");
    private static final int GUI_WIDTH = 125;
    private static final int GUI_HEIGHT = 75;
    private static final int SLOT_SIZE = 25;
    /**
     * Slots are 25 px wide and start every 30 px, leaving 5 px gaps; e.g. four modes span 3*30+25
     * = 115 px.
     */
    private static final int SLOT_STEP = 30;
    private final SwitcherController controller;
    private final GamemodeAdapter adapter;
    private int firstMouseX;
    private int firstMouseY;
    /**
     * Holds the mouse position from the first render, so hover selection waits until the mouse
     * actually moves.
     */
    private boolean setFirstMousePos;

    public GamemodeSwitcherScreen(final SwitcherController controller, final GamemodeAdapter adapter) {
        super(new StringTextComponent(""));
        this.controller = controller;
        this.adapter = adapter;
    }

    public void render(final int mouseX, final int mouseY, final float partialTicks) {
        // Release of the selector is detected by checking it every frame; apply is then called and
        // nothing is drawn for that frame.
        if (!this.controller.isSelectorHeld()) {
            this.controller.apply();
        } else {
            RenderSystem.enableBlend();
            this.minecraft.func_110434_K().func_110577_a(TEXTURE);
            this.blit(this.width / 2 - 62, this.height / 2 - 57, 0.0F, 0.0F, GUI_WIDTH, GUI_HEIGHT, 128, 128);
            SwitcherGamemode selected = this.controller.getSelected();
            if (selected != null) {
                this.drawCenteredString(this.font, this.adapter.getDisplayName(selected), this.width / 2, this.height / 2 - 50, 16777215);
            }

            this.drawCenteredString(this.font, SwitcherLocalization.format("f3f4gamemodeswitcher.select_next", SwitcherConfig.getNextKeyName()), this.width / 2, this.height / 2 + 5, 16777215);
            // Hover selection only kicks in once the mouse has moved from where it was when the screen opened
            if (!this.setFirstMousePos) {
                this.firstMouseX = mouseX;
                this.firstMouseY = mouseY;
                this.setFirstMousePos = true;
            }

            boolean mouseMoved = this.firstMouseX != mouseX || this.firstMouseY != mouseY;
            // The panel spans centre-62 to centre+63, so a 115 px row starting at centre-57 sits 5
            // px inside both edges.
            int startX = this.width / 2 - 57;
            int slotY = this.height / 2 - 30;

            for(int i = 0; i < SwitcherGamemode.values().length; ++i) {
                int slotX = startX + i * SLOT_STEP;
                SwitcherGamemode mode = SwitcherGamemode.values()[i];
                boolean hovered = mouseX >= slotX && mouseX < slotX + SLOT_SIZE && mouseY >= slotY && mouseY < slotY + SLOT_SIZE;
                // Selection happens inside the draw loop, before the highlight check, so the same
                // frame already shows the hovered slot as selected.
                if (mouseMoved && hovered) {
                    this.controller.select(mode);
                }

                boolean selectedGraphic = this.controller.getSelected() == mode;
                this.minecraft.func_110434_K().func_110577_a(TEXTURE);
                // The selected slot uses the frame at u 25 and the others the one at u 0; the item
                // icon is drawn 5 px inside the slot.
                this.blit(slotX, slotY, selectedGraphic ? 25.0F : 0.0F, 75.0F, SLOT_SIZE, SLOT_SIZE, 128, 128);
                this.minecraft.func_175599_af().func_180450_b(this.adapter.createIcon(mode), slotX + 5, slotY + 5);
            }

        }
    }

    public boolean keyPressed(final int keyCode, final int scanCode, final int modifiers) {
        // Forwards the next key to the same cycle-press handler the input handler uses, and
        // consumes it.
        if (keyCode == SwitcherConfig.getNextKey()) {
            this.controller.onCycleKeyPressed();
            return true;
        } else {
            return super.keyPressed(keyCode, scanCode, modifiers);
        }
    }

    public boolean func_223281_a_(final int keyCode, final int scanCode, final int modifiers) {
        // Forwards the next key to onCycleKeyReleased, pairing with keyPressed above.
        if (keyCode == SwitcherConfig.getNextKey()) {
            this.controller.onCycleKeyReleased();
            return true;
        } else {
            return super.func_223281_a_(keyCode, scanCode, modifiers);
        }
    }

    public boolean mouseClicked(final double mouseX, final double mouseY, final int button) {
        int startX = this.width / 2 - 57;
        int slotY = this.height / 2 - 30;

        for(int i = 0; i < SwitcherGamemode.values().length; ++i) {
            int slotX = startX + i * SLOT_STEP;
            // A click on a slot only selects it; the mode is applied later, when render sees the
            // selector released.
            if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE && mouseY >= slotY && mouseY < slotY + SLOT_SIZE) {
                this.controller.select(SwitcherGamemode.values()[i]);
                return true;
            }
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    public boolean isPauseScreen() {
        // Whether the game pauses while the selector is open follows the config setting.
        return SwitcherConfig.pausesGameDuringActivation();
    }

    public void onClose() {
        // A close during apply is not treated as a cancel; only a close while the selector is open
        // and not applying cancels.
        if (this.controller.isSelectorOpen() && !this.controller.isApplying()) {
            this.controller.cancel();
        }

    }
}
