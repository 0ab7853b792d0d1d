/* Stand-in for Minecraft 1.15.2's Widget: a labelled box that can be active or not. */
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.systems.RenderSystem;

public abstract class Widget
{
    public int x;
    public int y;
    public boolean active = true;
    protected final int width;
    protected final int height;
    private final String message;

    protected Widget(int x, int y, int width, int height, String message)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public String getMessage()
    {
        return this.message;
    }

    public boolean isMouseOver(double mouseX, double mouseY)
    {
        return mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
    }

    public abstract void onPress();

    public void render(int mouseX, int mouseY, float partialTicks)
    {
        RenderSystem.record(String.format("button \"%s\" at %d,%d %dx%d %s", this.message, this.x, this.y, this.width, this.height, this.active ? "active" : "inactive"));
    }
}
