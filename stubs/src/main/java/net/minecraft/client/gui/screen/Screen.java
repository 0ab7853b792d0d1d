/*
 * Stand-in for Minecraft 1.15.2's Screen: buttons, Escape to close, clicks on active buttons, and
 * Forge's InitGuiEvent.Post after init().
 */
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen extends AbstractGui
{
    public int width;
    public int height;
    protected final ITextComponent title;
    protected Minecraft minecraft;
    protected FontRenderer font;
    protected final List<Widget> buttons = new ArrayList<>();

    protected Screen(ITextComponent title)
    {
        this.title = title;
    }

    /** Called when the screen is displayed. */
    public final void init(Minecraft minecraft, int width, int height)
    {
        this.minecraft = minecraft;
        this.font = minecraft.fontRenderer;
        this.width = width;
        this.height = height;
        this.buttons.clear();
        this.init();
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this, this::addButton));
    }

    protected void init()
    {
    }

    public List<Widget> getButtons()
    {
        return this.buttons;
    }

    protected <T extends Widget> T addButton(T button)
    {
        this.buttons.add(button);
        return button;
    }

    public void render(int mouseX, int mouseY, float partialTicks)
    {
        for (Widget button : this.buttons)
        {
            button.render(mouseX, mouseY, partialTicks);
        }
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers)
    {
        // 256 = Escape
        if (keyCode == 256)
        {
            this.onClose();
            return true;
        }
        return false;
    }

    /** Key released. */
    public boolean func_223281_a_(int keyCode, int scanCode, int modifiers)
    {
        return false;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button)
    {
        for (Widget widget : this.buttons)
        {
            if (widget.active && widget.isMouseOver(mouseX, mouseY))
            {
                widget.onPress();
                return true;
            }
        }
        return false;
    }

    public boolean isPauseScreen()
    {
        return true;
    }

    public void onClose()
    {
        this.minecraft.func_147108_a(null);
    }
}
