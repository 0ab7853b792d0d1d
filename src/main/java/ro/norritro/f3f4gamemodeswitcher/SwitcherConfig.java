/*
 * Holds the switcher's settings in static fields. It loads them once from
 * config/f3f4gamemodeswitcher.properties when the class is first used, and rewrites the whole file
 * after every accepted change. The three toggles flip a boolean and save. The two key setters only
 * accept a code that passes isValidKey and differs from the other key, which keeps the activation
 * and cycle keys apart. getNextKey and getNextKeyName pick the activation key while the F3
 * modifier is on and the cycle key otherwise. Read and write failures are swallowed, leaving the
 * defaults or the in-memory values in place.
 */
package ro.norritro.f3f4gamemodeswitcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

import org.lwjgl.glfw.GLFW;

public final class SwitcherConfig
{
    /**
     * The path is relative, so it resolves against the process working directory; save creates the
     * config directory when it is absent.
     */
    private static final File FILE = new File("config", "f3f4gamemodeswitcher.properties");

    private static boolean ignoreLocalPermissionCheck;
    private static boolean pauseGameDuringActivation;
    /**
     * These initial values are what remain when the file is missing or a value cannot be read.
     */
    private static boolean requireF3Modifier = true;
    private static int activationKey = GLFW.GLFW_KEY_F4;
    private static int cycleKey = GLFW.GLFW_KEY_F5;

    /**
     * Loading in the static initializer means the first outside call already sees the file's
     * values.
     */
    static
    {
        load();
    }

    private SwitcherConfig()
    {
    }

    public static boolean ignoresLocalPermissionCheck()
    {
        return ignoreLocalPermissionCheck;
    }

    public static boolean pausesGameDuringActivation()
    {
        return pauseGameDuringActivation;
    }

    public static boolean usesF3Modifier()
    {
        return requireF3Modifier;
    }

    public static void toggleF3Modifier()
    {
        requireF3Modifier = !requireF3Modifier;
        save();
    }

    public static int getActivationKey()
    {
        return activationKey;
    }

    public static int getCycleKey()
    {
        return cycleKey;
    }

    public static int getNextKey()
    {
        return requireF3Modifier ? activationKey : cycleKey;
    }

    /**
     * Accepts GLFW codes from SPACE through MENU, except F3 (the modifier) and Escape; unassigned
     * codes inside that range still pass.
     */
    public static boolean isValidKey(int keyCode)
    {
        return keyCode >= GLFW.GLFW_KEY_SPACE
            && keyCode <= GLFW.GLFW_KEY_MENU
            && keyCode != GLFW.GLFW_KEY_F3
            && keyCode != GLFW.GLFW_KEY_ESCAPE;
    }

    public static boolean isValidActivationKey(int keyCode)
    {
        return isValidKey(keyCode);
    }

    public static String getActivationKeyName()
    {
        return getKeyName(activationKey);
    }

    public static String getCycleKeyName()
    {
        return getKeyName(cycleKey);
    }

    public static String getNextKeyName()
    {
        return requireF3Modifier ? getActivationKeyName() : getCycleKeyName();
    }

    private static String getKeyName(int keyCode)
    {
        // F1 to F12 are named here because glfwGetKeyName returns null for keys with no printable
        // name. Other such keys (arrows, Enter, Tab...) are shown by their GLFW code.
        switch (keyCode)
        {
        case GLFW.GLFW_KEY_F1:
            return "F1";
        case GLFW.GLFW_KEY_F2:
            return "F2";
        case GLFW.GLFW_KEY_F3:
            return "F3";
        case GLFW.GLFW_KEY_F4:
            return "F4";
        case GLFW.GLFW_KEY_F5:
            return "F5";
        case GLFW.GLFW_KEY_F6:
            return "F6";
        case GLFW.GLFW_KEY_F7:
            return "F7";
        case GLFW.GLFW_KEY_F8:
            return "F8";
        case GLFW.GLFW_KEY_F9:
            return "F9";
        case GLFW.GLFW_KEY_F10:
            return "F10";
        case GLFW.GLFW_KEY_F11:
            return "F11";
        case GLFW.GLFW_KEY_F12:
            return "F12";
        default:
            // Scancode 0 makes GLFW name the key from the key code alone; when it returns null the
            // text becomes "Key " followed by the number.
            String name = GLFW.glfwGetKeyName(keyCode, 0);
            return name == null ? "Key " + keyCode : name.toUpperCase(Locale.ROOT);
        }
    }

    public static void setActivationKey(int keyCode)
    {
        // A rejected code is dropped without saving: with cycleKey at F5, setActivationKey(F5)
        // leaves both keys as they were.
        if (isValidKey(keyCode) && keyCode != cycleKey)
        {
            activationKey = keyCode;
            save();
        }
    }

    public static void setCycleKey(int keyCode)
    {
        if (isValidKey(keyCode) && keyCode != activationKey)
        {
            cycleKey = keyCode;
            save();
        }
    }

    public static void toggleLocalPermissionCheck()
    {
        ignoreLocalPermissionCheck = !ignoreLocalPermissionCheck;
        save();
    }

    public static void togglePauseGameDuringActivation()
    {
        pauseGameDuringActivation = !pauseGameDuringActivation;
        save();
    }

    private static void load()
    {
        Properties properties = new Properties();

        if (!FILE.isFile())
        {
            return;
        }

        try (FileInputStream input = new FileInputStream(FILE))
        {
            properties.load(input);
            // A missing boolean falls back to its default, and any text other than "true"
            // (case-insensitive) reads as false.
            ignoreLocalPermissionCheck = Boolean.parseBoolean(properties.getProperty("ignoreLocalPermissionCheck", "false"));
            pauseGameDuringActivation = Boolean.parseBoolean(properties.getProperty("pauseGameDuringActivation", "false"));
            requireF3Modifier = Boolean.parseBoolean(properties.getProperty("requireF3Modifier", "true"));

            // A saved activation key that fails isValidKey is skipped, keeping F4. A non-numeric
            // value jumps to the catch block, so the cycle key is never read and keeps its
            // default.
            int savedKey = Integer.parseInt(properties.getProperty("activationKey", Integer.toString(GLFW.GLFW_KEY_F4)));
            if (isValidKey(savedKey))
            {
                activationKey = savedKey;
            }

            // The cycle key is read after the activation key, so the duplicate check and
            // defaultCycleKey see the loaded value: activation F5 with a saved cycle key of F5
            // resolves the cycle key to F6.
            int savedCycleKey = Integer.parseInt(properties.getProperty("cycleKey", Integer.toString(defaultCycleKey())));
            if (isValidKey(savedCycleKey) && savedCycleKey != activationKey)
            {
                cycleKey = savedCycleKey;
            }
            else
            {
                cycleKey = defaultCycleKey();
            }
        }
        catch (IOException | NumberFormatException ignored)
        {
        }
    }

    /**
     * Every call writes all five values, so a successful save leaves the file matching memory. On
     * an IOException the change lives only in memory.
     */
    private static void save()
    {
        File parent = FILE.getParentFile();
        if (parent != null)
        {
            parent.mkdirs();
        }

        Properties properties = new Properties();
        properties.setProperty("ignoreLocalPermissionCheck", Boolean.toString(ignoreLocalPermissionCheck));
        properties.setProperty("pauseGameDuringActivation", Boolean.toString(pauseGameDuringActivation));
        properties.setProperty("requireF3Modifier", Boolean.toString(requireF3Modifier));
        properties.setProperty("activationKey", Integer.toString(activationKey));
        properties.setProperty("cycleKey", Integer.toString(cycleKey));

        try (FileOutputStream output = new FileOutputStream(FILE))
        {
            properties.store(output, "F3 + F4 Gamemode Switcher settings");
        }
        catch (IOException ignored)
        {
        }
    }

    private static int defaultCycleKey()
    {
        // Returns F5, or F6 when F5 is already the activation key, so the default cycle key cannot
        // equal the activation key.
        return activationKey == GLFW.GLFW_KEY_F5 ? GLFW.GLFW_KEY_F6 : GLFW.GLFW_KEY_F5;
    }
}
