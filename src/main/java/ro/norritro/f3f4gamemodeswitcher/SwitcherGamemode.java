/*
 * Lists the four gamemodes in the order the selector cycles through them, each with a lowercase
 * word returned by getCommand.
 */
package ro.norritro.f3f4gamemodeswitcher;

public enum SwitcherGamemode
{
    CREATIVE("creative"),
    SURVIVAL("survival"),
    ADVENTURE("adventure"),
    SPECTATOR("spectator");

    private final String command;

    SwitcherGamemode(String command)
    {
        this.command = command;
    }

    public String getCommand()
    {
        return this.command;
    }
}
