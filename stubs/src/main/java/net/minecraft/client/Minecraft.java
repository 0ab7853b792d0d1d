/*
 * Stand-in for Minecraft 1.15.2's Minecraft client: holds the player, world, controller, settings
 * and current screen that the launcher (net.minecraft.client.main.Main) sets up, and opens
 * screens with Forge's GuiOpenEvent.
 */
package net.minecraft.client;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft
{
    /** The GUI is drawn at scale 1 in an 854 x 480 window. */
    public static final int GUI_WIDTH = 854;
    public static final int GUI_HEIGHT = 480;

    private static Minecraft instance;

    public ClientPlayerEntity field_71439_g;
    public ClientWorld field_71441_e;
    public PlayerController field_71442_b;
    public final GameSettings field_71474_y = new GameSettings();
    public Screen field_71462_r;
    public final FontRenderer fontRenderer = new FontRenderer();

    private final MainWindow window;
    private final IntegratedServer integratedServer;
    private final TextureManager textureManager = new TextureManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();

    public Minecraft(MainWindow window, IntegratedServer integratedServer)
    {
        this.window = window;
        this.integratedServer = integratedServer;
        instance = this;
    }

    public static Minecraft func_71410_x()
    {
        return instance;
    }

    /** Displays a screen, or none for null. */
    public void func_147108_a(Screen screen)
    {
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event))
        {
            return;
        }
        this.field_71462_r = event.getGui();
        if (this.field_71462_r != null)
        {
            this.field_71462_r.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public MainWindow func_228018_at_()
    {
        return this.window;
    }

    public TextureManager func_110434_K()
    {
        return this.textureManager;
    }

    public ItemRenderer func_175599_af()
    {
        return this.itemRenderer;
    }

    /** Singleplayer: an integrated server is running. */
    public boolean func_71356_B()
    {
        return this.integratedServer != null;
    }

    public IntegratedServer func_71401_C()
    {
        return this.integratedServer;
    }
}
