/* Stand-in for Minecraft 1.15.2's Options screen: none of the game's options, only its place between screens. */
package net.minecraft.client.gui.screen;

import net.minecraft.client.GameSettings;
import net.minecraft.util.text.StringTextComponent;

public class OptionsScreen extends Screen
{
    private final Screen parent;

    public OptionsScreen(Screen parent, GameSettings settings)
    {
        super(new StringTextComponent("Options"));
        this.parent = parent;
    }

    @Override
    public void onClose()
    {
        this.minecraft.func_147108_a(this.parent);
    }
}
