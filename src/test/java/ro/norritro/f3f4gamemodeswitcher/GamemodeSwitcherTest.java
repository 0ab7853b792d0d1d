package ro.norritro.f3f4gamemodeswitcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.screen.OptionsScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.main.Main;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.GameType;

/**
 * The mod's jobs (../shared/JOBS.md) and the rules they rest on, played through the stand-in game
 * with no window: each test starts a game and loads the mod from its class folder with the
 * launcher's own loader, so every start has fresh mod classes and reads the settings file anew.
 * Tests run in target/test-run, where config/ is written.
 */
class GamemodeSwitcherTest
{
    private static final int ESCAPE = 256;
    private static final int F3 = 292;
    private static final int F4 = 293;
    private static final int F5 = 294;
    private static final int F6 = 295;
    private static final Path CONFIG = Paths.get("config", "f3f4gamemodeswitcher.properties");

    private Main game;

    @BeforeEach
    void forgetSettings() throws IOException
    {
        Files.deleteIfExists(CONFIG);
    }

    private void start(boolean singleplayer, int permissionLevel) throws Exception
    {
        this.game = new Main(null, singleplayer, permissionLevel);
        this.game.loadMod(Paths.get(SwitcherConfig.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
    }

    private void press(int key)
    {
        this.game.key(key, 1);
    }

    private void release(int key)
    {
        this.game.key(key, 0);
    }

    /** F3 + F4, released in that order. */
    private void quickSwitch()
    {
        this.press(F3);
        this.press(F4);
        this.release(F4);
        this.release(F3);
        this.game.tick();
        this.game.tick();
    }

    private String screen()
    {
        Screen screen = this.game.minecraft.field_71462_r;
        return screen == null ? "none" : screen.getClass().getSimpleName();
    }

    private List<String> labels()
    {
        return this.game.minecraft.field_71462_r.getButtons().stream().map(Widget::getMessage).collect(Collectors.toList());
    }

    private Widget button(String label)
    {
        return this.game.minecraft.field_71462_r.getButtons().stream().filter(b -> b.getMessage().startsWith(label)).findFirst().get();
    }

    private void click(String label)
    {
        Widget button = this.button(label);
        this.game.click(button.x + 1, button.y + 1);
    }

    /** The mod's options screen, opened from the game's Options screen as a player does. */
    private void openModOptions()
    {
        this.press(ESCAPE);
        this.release(ESCAPE);
        this.click("F3 + F4");
    }

    private void closeOptions()
    {
        this.press(ESCAPE);
        this.press(ESCAPE);
        assertEquals("none", this.screen());
    }

    private GameType serverGameType()
    {
        return this.game.minecraft.func_71401_C().func_184103_al().func_152612_a("Player").gameType;
    }

    private GameType clientGameType()
    {
        return this.game.minecraft.field_71442_b.func_178889_l();
    }

    private boolean overlayOn()
    {
        return this.game.minecraft.field_71474_y.field_74330_P;
    }

    // Job 1
    @Test
    void loadsAsForgeDoes() throws Exception
    {
        this.start(true, 4);
        assertEquals(F3F4GamemodeSwitcherMod.class.getName(), this.game.mods.get("f3f4gamemodeswitcher").getClass().getName());
        assertEquals(Collections.singletonList(F3F4InputHandler.class.getName()), this.game.subscribers);
    }

    // Job 2
    @Test
    void f3F4OpensTheSelectorOnThePreviousGamemode() throws Exception
    {
        this.start(true, 4);
        this.game.minecraft.field_71474_y.field_74330_P = true;
        this.game.tick();
        this.press(F3);
        this.game.render();
        assertFalse(this.game.overlayDrawn, "DEBUG is cancelled while F3 is pending");
        this.press(F4);
        assertEquals("GamemodeSwitcherScreen", this.screen());
        assertFalse(this.game.isPaused());
        this.release(F4);
        this.release(F3);
        this.game.tick();
        this.game.tick();
        assertEquals(GameType.CREATIVE, this.serverGameType());
        assertTrue(this.overlayOn(), "the F3 of the combination does not toggle the overlay");
        assertTrue(this.game.overlayDrawn);
    }

    // Job 3, with the wrap after Spectator
    @Test
    void eachF4PressAdvancesOneStep() throws Exception
    {
        this.start(true, 4);
        for (GameType expected : Arrays.asList(GameType.SPECTATOR, GameType.CREATIVE))
        {
            this.press(F3);
            this.press(F4);
            this.release(F4);
            for (int i = 0; i < 3; i++)
            {
                this.press(F4);
                this.game.key(F4, 2);
                this.release(F4);
            }
            this.release(F3);
            this.game.tick();
            this.game.tick();
            assertEquals(expected, this.serverGameType());
        }
    }

    // Job 4
    @Test
    void releasingF3AppliesAndTheNextOpeningStartsOnTheModeBefore() throws Exception
    {
        this.start(true, 4);
        this.quickSwitch();
        assertEquals(GameType.CREATIVE, this.serverGameType());
        assertEquals(GameType.CREATIVE, this.clientGameType());
        this.quickSwitch();
        assertEquals(GameType.SURVIVAL, this.clientGameType());

        this.start(false, 4);
        this.quickSwitch();
        assertEquals(Collections.singletonList("/gamemode creative"), this.game.minecraft.field_71439_g.sentLines);
        this.press(F3);
        this.press(F4);
        this.release(F4);
        this.press(F4);
        this.release(F3);
        this.game.tick();
        assertEquals(1, this.game.minecraft.field_71439_g.sentLines.size(), "choosing the current mode sends nothing");
    }

    // Job 5
    @Test
    void aPlainF3TapTogglesTheOverlay() throws Exception
    {
        this.start(true, 4);
        this.press(F3);
        this.release(F3);
        this.game.tick();
        assertTrue(this.game.overlayDrawn);
        this.press(F3);
        this.release(F3);
        this.game.tick();
        assertFalse(this.overlayOn());
    }

    // Job 6
    @Test
    void aPlayerWithoutPermissionGetsARedMessageUnlessTheLocalCheckIsIgnored() throws Exception
    {
        this.start(true, 0);
        this.quickSwitch();
        assertEquals("none", this.screen());
        assertFalse(this.overlayOn(), "a denied F3 + F4 does not toggle the overlay");
        List<ITextComponent> messages = this.game.minecraft.field_71439_g.shownMessages;
        assertEquals(1, messages.size());
        assertEquals("Unable to open gamemode switcher: no permission. Change the local check in F3 + F4 Options.", messages.get(0).getString());
        assertEquals(TextFormatting.RED, messages.get(0).func_150256_b().getColor());

        this.openModOptions();
        this.click("Permission mode");
        assertEquals("Permission mode: Ignore local check", this.button("Permission mode").getMessage());
        this.closeOptions();
        this.press(F3);
        this.press(F4);
        assertEquals("GamemodeSwitcherScreen", this.screen());
    }

    @Test
    void thePermissionMessageIsShownOncePerPressAndNotAgainWithinOneAndAHalfSeconds() throws Exception
    {
        this.start(true, 0);
        this.quickSwitch();
        this.quickSwitch();
        assertEquals(1, this.game.minecraft.field_71439_g.shownMessages.size());
        Thread.sleep(1500);
        this.quickSwitch();
        assertEquals(2, this.game.minecraft.field_71439_g.shownMessages.size());
    }

    // Job 7
    @Test
    void aClickSelectsASlot() throws Exception
    {
        this.start(true, 4);
        this.press(F3);
        this.press(F4);
        // The third slot, Adventure: slots are 25 px wide, 30 px apart, from the middle less 57.
        this.game.click(854 / 2 - 57 + 2 * 30 + 1, 480 / 2 - 30 + 1);
        this.release(F3);
        this.game.tick();
        this.game.tick();
        assertEquals(GameType.ADVENTURE, this.serverGameType());
    }

    // Job 8
    @Test
    void escapeOrAnotherScreenCancelsWithNoChange() throws Exception
    {
        this.start(false, 4);
        this.press(F3);
        this.press(F4);
        this.press(ESCAPE);
        assertEquals("none", this.screen());
        this.release(ESCAPE);
        this.release(F3);
        this.game.tick();

        this.press(F3);
        this.press(F4);
        this.game.minecraft.func_147108_a(new OptionsScreen(null, this.game.minecraft.field_71474_y));
        this.release(F3);
        this.game.tick();
        assertEquals("OptionsScreen", this.screen());
        assertEquals(Collections.emptyList(), this.game.minecraft.field_71439_g.sentLines);
        assertFalse(this.overlayOn());
    }

    @Test
    void aChangeOfWorldCancelsAnOpenSelector() throws Exception
    {
        this.start(false, 4);
        this.game.tick();
        this.press(F3);
        this.press(F4);
        this.game.minecraft.field_71441_e = new ClientWorld();
        this.game.tick();
        assertEquals("none", this.screen());
        assertEquals(Collections.emptyList(), this.game.minecraft.field_71439_g.sentLines);
    }

    // Job 9
    @Test
    void singleKeyModeOpensWithF4AndAdvancesWithF5() throws Exception
    {
        this.start(false, 4);
        this.openModOptions();
        this.click("Shortcut mode");
        assertEquals("Shortcut mode: Open F4, next F5", this.button("Shortcut mode").getMessage());
        this.closeOptions();
        this.press(F4);
        assertEquals("GamemodeSwitcherScreen", this.screen());
        for (int i = 0; i < 2; i++)
        {
            this.press(F5);
            this.release(F5);
        }
        this.release(F4);
        this.game.tick();
        assertEquals(Collections.singletonList("/gamemode adventure"), this.game.minecraft.field_71439_g.sentLines);
    }

    // Job 10
    @Test
    void theOptionsScreenOpensTheModsOptions() throws Exception
    {
        this.start(true, 4);
        this.press(ESCAPE);
        Widget entry = this.button("F3 + F4");
        assertEquals(Arrays.asList(854 - 85, 480 - 28), Arrays.asList(entry.x, entry.y));
        this.click("F3 + F4");
        assertEquals("GamemodeSwitcherOptionsScreen", this.screen());
        this.click("Done");
        assertEquals("OptionsScreen", this.screen());
        this.click("F3 + F4");
        this.press(ESCAPE);
        assertEquals("OptionsScreen", this.screen());
    }

    // Job 11
    @Test
    void keyButtonsCaptureTheNextValidKey() throws Exception
    {
        this.start(true, 4);
        this.openModOptions();
        assertFalse(this.button("Open selector key").active);
        assertFalse(this.button("Next gamemode key").active);
        this.click("Shortcut mode");
        this.click("Open selector key");
        assertEquals("Press a key...", this.labels().get(0));
        this.press(F3);
        assertEquals("Press a key...", this.labels().get(0), "an invalid key is swallowed");
        this.press(F5);
        assertEquals("Open selector key: F4", this.labels().get(0), "the other binding is not taken");
        this.click("Open selector key");
        this.press(ESCAPE);
        assertEquals("GamemodeSwitcherOptionsScreen", this.screen());
        assertEquals("Open selector key: F4", this.labels().get(0));
        this.click("Next gamemode key");
        this.press(F6);
        assertEquals("Next gamemode key: F6", this.labels().get(1));
    }

    // Job 12
    @Test
    void settingsToggleAndAreKeptForTheNextStart() throws Exception
    {
        this.start(true, 4);
        this.openModOptions();
        this.click("Shortcut mode");
        this.click("Permission mode");
        this.click("Pause while selector is open");
        List<String> changed = this.labels();
        assertEquals(Arrays.asList("Shortcut mode: Open F4, next F5", "Permission mode: Ignore local check", "Pause while selector is open: On"), changed.subList(2, 5));
        Properties saved = new Properties();
        try (FileInputStream input = new FileInputStream(CONFIG.toFile()))
        {
            saved.load(input);
        }
        assertEquals("false", saved.getProperty("requireF3Modifier"));

        this.start(true, 4);
        this.openModOptions();
        assertEquals(changed, this.labels());
    }

    @Test
    void savedKeysAreCheckedOnLoad() throws Exception
    {
        Files.createDirectories(CONFIG.getParent());
        Files.write(CONFIG, "requireF3Modifier=false\nactivationKey=294\ncycleKey=294\n".getBytes(StandardCharsets.ISO_8859_1));
        this.start(true, 4);
        this.openModOptions();
        assertEquals(Arrays.asList("Open selector key: F5", "Next gamemode key: F6"), this.labels().subList(0, 2));

        Files.write(CONFIG, "pauseGameDuringActivation=true\nactivationKey=F6\ncycleKey=296\n".getBytes(StandardCharsets.ISO_8859_1));
        this.start(true, 4);
        this.openModOptions();
        assertEquals(Arrays.asList("Open selector key: F4", "Next gamemode key: F5"), this.labels().subList(0, 2), "a non-numeric key stops the load");
        assertEquals("Pause while selector is open: On", this.labels().get(4));
    }

    // Job 13
    @Test
    void theSelectorPausesASingleplayerGameWhenPauseIsOn() throws Exception
    {
        this.start(true, 4);
        this.openModOptions();
        this.click("Pause while selector is open");
        this.closeOptions();
        this.press(F3);
        this.press(F4);
        assertTrue(this.game.isPaused());
    }

    // Job 14
    @Test
    void theModsTextReadsInEnglish() throws Exception
    {
        this.start(true, 4);
        this.openModOptions();
        this.game.render();
        String frame = String.join("\n", this.game.frame);
        for (String text : Arrays.asList("\"F3 + F4 Gamemode Switcher\"", "\"Open selector key: F4\"", "\"Next gamemode key: F5\"", "\"Shortcut mode: F3 + F4\"",
            "\"Permission mode: Vanilla check\"", "\"Pause while selector is open: Off\"", "\"Done\""))
        {
            assertTrue(frame.contains(text), text + " in\n" + frame);
        }
    }

    @Test
    void localizationFallsBackForMissingArgumentsAndUnknownKeys()
    {
        assertEquals("[?] Next", SwitcherLocalization.format("f3f4gamemodeswitcher.select_next"));
        assertEquals("f3f4gamemodeswitcher.unknown", SwitcherLocalization.format("f3f4gamemodeswitcher.unknown"));
    }

    @Test
    void inCreativeTheSelectorStartsOnSurvival() throws Exception
    {
        this.start(true, 4);
        this.game.minecraft.field_71442_b.setGameType(GameType.CREATIVE);
        this.quickSwitch();
        assertEquals(GameType.SURVIVAL, this.clientGameType());
    }
}
