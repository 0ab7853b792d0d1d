/*
 * Turns translation keys into display text for the gamemode switcher. It asks the game's I18n
 * lookup first and falls back to fixed English strings when a key has no translation. Placeholders
 * in the fallbacks are filled from the caller's arguments.
 */
package ro.norritro.f3f4gamemodeswitcher;

import net.minecraft.client.resources.I18n;

public final class SwitcherLocalization {
    private SwitcherLocalization() {
    }

    public static String format(String key, Object... args) {
        String translated = I18n.func_135052_a(key, args);
        // An untranslated key comes back unchanged, so use the built-in English text instead
        return key.equals(translated) ? fallback(key, args) : translated;
    }

    /**
     * Keys are matched by suffix, so any prefix before the final name still resolves; the first
     * matching test wins. A key with no match returns itself, so the caller still shows something
     * readable. Example: "x.select_next" with args ["R"] gives "[R] Next".
     */
    private static String fallback(String key, Object[] args) {
        if (key.endsWith("options_title")) {
            return "F3 + F4 Gamemode Switcher";
        }
        if (key.endsWith("options_button")) {
            return "F3 + F4";
        }
        if (key.endsWith("select_next")) {
            return "[" + arg(args, 0) + "] Next";
        }
        if (key.endsWith("open_key")) {
            return "Open selector key";
        }
        if (key.endsWith("cycle_key")) {
            return "Next gamemode key";
        }
        if (key.endsWith("capture_key")) {
            return "Press a key...";
        }
        if (key.endsWith("activation_mode")) {
            return "Shortcut mode";
        }
        if (key.endsWith("f3_mode")) {
            return "F3 + " + arg(args, 0);
        }
        if (key.endsWith("single_mode")) {
            return "Open " + arg(args, 0) + ", next " + arg(args, 1);
        }
        if (key.endsWith("permission_mode")) {
            return "Permission mode";
        }
        if (key.endsWith("permission_vanilla")) {
            return "Vanilla check";
        }
        if (key.endsWith("permission_local_bypass")) {
            return "Ignore local check";
        }
        if (key.endsWith("permission_denied")) {
            return "Unable to open gamemode switcher: no permission. Change the local check in F3 + F4 Options.";
        }
        if (key.endsWith("pause_mode")) {
            return "Pause while selector is open";
        }
        if (key.endsWith("pause_on")) {
            return "On";
        }
        if (key.endsWith("pause_off")) {
            return "Off";
        }
        if (key.endsWith("done")) {
            return "Done";
        }
        return key;
    }

    /**
     * Missing arguments become "?" instead of throwing, so a short or null array is tolerated.
     * Example: "single_mode" with only ["O"] gives "Open O, next ?".
     */
    private static String arg(Object[] args, int index) {
        return args != null && index < args.length ? String.valueOf(args[index]) : "?";
    }
}
