/* Stand-in for Minecraft 1.15.2's MainWindow: holds the handle of the launcher's GLFW window. */
package net.minecraft.client;

public class MainWindow
{
    private final long handle;

    public MainWindow(long handle)
    {
        this.handle = handle;
    }

    public long func_198092_i()
    {
        return this.handle;
    }
}
