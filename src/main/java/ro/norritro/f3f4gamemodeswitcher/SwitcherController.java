/*
 * Runs a gamemode selector from two input paths that share state: tick() polls the keys every
 * tick, and the on…Pressed/Released handlers react to key events. Both paths update the same
 * f3WasDown, openWasDown and cycleWasDown edge flags, so one press is not counted twice. In F3
 * mode, F3's own action on field_74330_P is held back for a grace period so that F3 plus a key can
 * claim the press. Until then the field is forced back to the value it had before the press. On
 * opening, the selector preselects the previous gamemode. Releasing the held key applies the
 * selection through the adapter.
 */
package ro.norritro.f3f4gamemodeswitcher;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public final class SwitcherController
{
    /**
     * How long F3 may be held before its normal debug overlay toggle is performed, leaving time
     * for an F3 + activation key combination to consume it instead.
     */
    public static final long F3_COMBO_GRACE_PERIOD_MS = 200L;
    /**
     * The denial message shows at most once per key hold and at most once every 1500 ms.
     */
    private static final long PERMISSION_DENIED_MESSAGE_COOLDOWN_MS = 1500L;

    /**
     * IDLE goes to F3_PENDING on an F3 press. F3_PENDING goes to DEBUG_F3_ACTIVE after the grace
     * period or on release, to SELECTOR_OPEN when the combination opens, or to CANCELLED when it is
     * denied. APPLYING lasts only while apply() runs. CANCELLED lasts until F3 is released.
     */
    public enum InputState
    {
        IDLE,
        F3_PENDING,
        DEBUG_F3_ACTIVE,
        SELECTOR_OPEN,
        APPLYING,
        CANCELLED
    }

    private final Minecraft minecraft;
    private final GamemodeAdapter adapter;

    /**
     * Key states from the last tick or event; a press counts only when a key is down now and its
     * flag is false.
     */
    private boolean f3WasDown;
    private boolean openWasDown;
    private boolean cycleWasDown;
    /**
     * Start time of the current F3 press, measured against F3_COMBO_GRACE_PERIOD_MS.
     */
    private long f3PressedAtMillis;

    private boolean selectorOpen;
    /**
     * These two flags make apply and cancel run at most once per opening of the selector.
     */
    private boolean selectionApplied;
    private boolean selectionCancelled;

    /**
     * The field_74330_P value taken at the start of an F3 press, which is written back while the
     * press is held or consumed.
     */
    private boolean debugOverlayStateBeforeF3;
    private boolean debugActionAlreadyPerformed;
    /**
     * Set when a combination or a cancel has claimed the F3 press, so its release must not toggle
     * field_74330_P; it is cleared once F3 is up.
     */
    private boolean debugKeyConsumed;
    private boolean permissionDeniedShownForPress;
    private long lastPermissionDeniedMessageAtMillis;
    /**
     * A snapshot taken only while idle, closed and with F3 up, so beginF3Pending gets a value not
     * yet changed by the press.
     */
    private boolean lastDebugOverlayState;
    private boolean lastDebugOverlayStateKnown;

    private SwitcherGamemode currentGamemode;
    private SwitcherGamemode previousGamemode;
    private SwitcherGamemode selectedGamemode;

    // Last requested change, kept until the reported gamemode changes or the request times out.
    private SwitcherGamemode pendingRequestedGamemode;
    private SwitcherGamemode pendingPreviousGamemode;
    private long pendingRequestAtMillis;

    /**
     * Compared by identity with field_71441_e to notice when that object is replaced.
     */
    private Object worldSession;
    private InputState inputState;
    private GamemodeSwitcherScreen screen;

    public SwitcherController()
    {
        this.minecraft = Minecraft.func_71410_x();
        this.adapter = new LegacyGamemodeAdapter();
        this.inputState = InputState.IDLE;
    }

    /**
     * The order of steps matters: sync the gamemode, enforce field_74330_P, read edges, act,
     * enforce again, then store the key states for the next tick.
     */
    public void tick()
    {
        // When either field is null, a full reset makes the next valid tick start from scratch.
        if (minecraft.field_71439_g == null || minecraft.field_71441_e == null)
        {
            reset();
            return;
        }

        // Capture the debug overlay state before the player presses F3.
        if (!lastDebugOverlayStateKnown)
        {
            lastDebugOverlayState = minecraft.field_71474_y.field_74330_P;
            lastDebugOverlayStateKnown = true;
        }

        if (worldSession == null)
        {
            worldSession = minecraft.field_71441_e;
        }
        else if (worldSession != minecraft.field_71441_e)
        {
            // The edge flags are cleared on a change, so a key still held counts as a fresh press
            // on the next poll.
            if (selectorOpen)
            {
                cancel();
            }

            worldSession = minecraft.field_71441_e;
            f3WasDown = false;
            openWasDown = false;
            cycleWasDown = false;
        }

        synchronizeCurrentGamemode(adapter.getCurrentGamemode());

        enforceDebugOverlayState();

        // Anything that replaces or closes the selector screen cancels the selection instead of
        // applying it.
        if (selectorOpen && minecraft.field_71462_r != screen)
        {
            cancel();
            return;
        }

        boolean f3Down = F3F4InputHandler.isF3Down(minecraft);
        boolean openKeyDown = F3F4InputHandler.isOpenKeyDown(minecraft);
        boolean cycleKeyDown = F3F4InputHandler.isCycleKeyDown(minecraft);
        boolean f3PressedThisTick = f3Down && !f3WasDown;
        boolean openPressedThisTick = openKeyDown && !openWasDown;
        boolean cyclePressedThisTick = cycleKeyDown && !cycleWasDown;
        boolean useF3Modifier = SwitcherConfig.usesF3Modifier();
        boolean openedThisTick = false;
        long now = System.currentTimeMillis();

        if (!openKeyDown)
        {
            permissionDeniedShownForPress = false;
        }

        if (useF3Modifier)
        {
            if (inputState == InputState.IDLE && f3PressedThisTick && minecraft.field_71462_r == null)
            {
                beginF3Pending(now);
            }

            if (!selectorOpen && cyclePressedThisTick && isF3CombinationActive(f3Down))
            {
                openedThisTick = openFromF3F4();
            }

            // Pressed at t=1000: a tick at t=1200 reaches 200 ms, so F3 does its normal toggle
            // because no combination claimed it.
            if (inputState == InputState.F3_PENDING && f3Down && now - f3PressedAtMillis >= F3_COMBO_GRACE_PERIOD_MS)
            {
                performNormalF3Action();
            }

            // Releasing F3 before the grace period ends still toggles, so a quick tap behaves like
            // plain F3.
            if (inputState == InputState.F3_PENDING && !f3Down)
            {
                performNormalF3Action();
            }

            if (inputState == InputState.DEBUG_F3_ACTIVE && !f3Down)
            {
                finishNormalF3Action();
            }
        }
        else if (!selectorOpen && openPressedThisTick && minecraft.field_71462_r == null)
        {
            openedThisTick = openFromActivationKey();
        }

        // openedThisTick keeps the press that opened the selector from also advancing the
        // selection.
        if (selectorOpen && cyclePressedThisTick && !openedThisTick)
        {
            advance();
        }

        // Releasing the held key (F3, or the activation key without the modifier) confirms the
        // selection.
        if (selectorOpen && !isSelectorHeld())
        {
            apply();
        }

        enforceDebugOverlayState();

        // Once F3 is up, the consumed press is released, and a cancel goes back to IDLE.
        if (!f3Down && debugKeyConsumed && !selectorOpen)
        {
            debugKeyConsumed = false;
            if (inputState == InputState.CANCELLED)
            {
                inputState = InputState.IDLE;
            }
        }

        f3WasDown = f3Down;
        openWasDown = openKeyDown;
        cycleWasDown = cycleKeyDown;

        // The snapshot is refreshed only while nothing is in progress, so it holds the player's
        // own setting.
        if (!selectorOpen && inputState == InputState.IDLE && !f3Down)
        {
            lastDebugOverlayState = minecraft.field_71474_y.field_74330_P;
            lastDebugOverlayStateKnown = true;
        }
    }

    /**
     * The event path for an F3 press; setting f3WasDown keeps the next tick from treating the same
     * press as new.
     */
    public void onF3KeyPressed()
    {
        if (!SwitcherConfig.usesF3Modifier() || selectorOpen || minecraft.field_71462_r != null)
        {
            return;
        }

        if (!f3WasDown && inputState == InputState.IDLE)
        {
            beginF3Pending(System.currentTimeMillis());
        }

        f3WasDown = true;
    }

    /**
     * Handles the release of F3 in order: an open selector applies; a consumed press restores
     * field_74330_P; otherwise a press still pending is toggled and finished.
     */
    public void onF3KeyReleased()
    {
        f3WasDown = false;

        if (selectorOpen)
        {
            apply();
            enforceDebugOverlayState();
            return;
        }

        if (debugKeyConsumed)
        {
            minecraft.field_71474_y.field_74330_P = debugOverlayStateBeforeF3;
            debugKeyConsumed = false;
            if (inputState == InputState.CANCELLED)
            {
                inputState = InputState.IDLE;
            }
            lastDebugOverlayState = minecraft.field_71474_y.field_74330_P;
            lastDebugOverlayStateKnown = true;
            return;
        }

        // Within one release both branches run in turn: performNormalF3Action moves PENDING to
        // DEBUG_F3_ACTIVE, and the next block sets the flipped value and returns to IDLE.
        if (inputState == InputState.F3_PENDING)
        {
            performNormalF3Action();
        }

        if (inputState == InputState.DEBUG_F3_ACTIVE)
        {
            minecraft.field_71474_y.field_74330_P = !debugOverlayStateBeforeF3;
            finishNormalF3Action();
        }

        if (inputState == InputState.CANCELLED)
        {
            debugKeyConsumed = false;
            inputState = InputState.IDLE;
        }

        lastDebugOverlayState = minecraft.field_71474_y.field_74330_P;
        lastDebugOverlayStateKnown = true;
    }

    /**
     * While the selector is open, this key advances the selection only in F3 mode; without the
     * modifier, the cycle key does that.
     */
    public void onActivationKeyPressed()
    {
        if (selectorOpen)
        {
            if (SwitcherConfig.usesF3Modifier())
            {
                advance();
            }
            return;
        }

        if (SwitcherConfig.usesF3Modifier() && isF3CombinationActive(F3F4InputHandler.isF3Down(minecraft)))
        {
            openFromF3F4();
        }
        else if (!SwitcherConfig.usesF3Modifier() && minecraft.field_71462_r == null)
        {
            openFromActivationKey();
        }
    }

    public void onActivationKeyReleased()
    {
        permissionDeniedShownForPress = false;
        openWasDown = false;

        if (SwitcherConfig.usesF3Modifier())
        {
            onCycleKeyReleased();
        }
    }

    /**
     * In F3 mode the cycle key behaves exactly like the activation key.
     */
    public void onCycleKeyPressed()
    {
        if (SwitcherConfig.usesF3Modifier())
        {
            onActivationKeyPressed();
        }
        else if (selectorOpen)
        {
            advance();
        }
    }

    public void onCycleKeyReleased()
    {
        cycleWasDown = false;
    }

    /**
     * Reads as f3Down || (f3WasDown && pending-or-active): an F3 press reported by an event counts
     * while its press is still being tracked.
     */
    private boolean isF3CombinationActive(boolean f3Down)
    {
        return f3Down || f3WasDown && (inputState == InputState.F3_PENDING || inputState == InputState.DEBUG_F3_ACTIVE);
    }

    /**
     * Keeps currentGamemode in step with what the adapter reports. A change that matches the
     * pending request takes the gamemode from before the request as the previous one. Any other
     * change takes the old current one. A null report is ignored.
     */
    private void synchronizeCurrentGamemode(SwitcherGamemode actual)
    {
        if (actual == null)
        {
            return;
        }

        if (currentGamemode == null)
        {
            currentGamemode = actual;

            if (previousGamemode == null || previousGamemode == actual)
            {
                previousGamemode = initialPreviousGamemode(actual);
            }

            return;
        }

        if (actual != currentGamemode)
        {
            SwitcherGamemode oldCurrent = currentGamemode;
            currentGamemode = actual;

            if (pendingRequestedGamemode == actual)
            {
                previousGamemode = pendingPreviousGamemode;
            }
            else
            {
                previousGamemode = oldCurrent;
            }

            clearPendingRequest();
            return;
        }

        // A request that has produced no reported change within 2000 ms is dropped, so later
        // changes are treated as outside ones.
        if (pendingRequestedGamemode != null && System.currentTimeMillis() - pendingRequestAtMillis >= 2000L)
        {
            clearPendingRequest();
        }
    }

    /**
     * CREATIVE falls back to SURVIVAL and every other gamemode to CREATIVE, so the preselected
     * gamemode always differs from the current one.
     */
    private SwitcherGamemode initialPreviousGamemode(SwitcherGamemode current)
    {
        return current == SwitcherGamemode.CREATIVE ? SwitcherGamemode.SURVIVAL : SwitcherGamemode.CREATIVE;
    }

    private boolean canOpenSelector()
    {
        return adapter.canChangeGamemode() || SwitcherConfig.ignoresLocalPermissionCheck();
    }

    /**
     * Opens the selector from an F3 combination and returns whether it opened. Whether it opens or
     * is denied, F3 is marked consumed and field_74330_P is put back to the value from before the
     * press.
     */
    private boolean openFromF3F4()
    {
        if (minecraft.field_71462_r != null)
        {
            return false;
        }

        // F3 held down since a screen was open left the state IDLE: the press begins here, so the
        // overlay value kept for it is the player's own and not one left from an earlier press.
        if (inputState == InputState.IDLE)
        {
            beginF3Pending(System.currentTimeMillis());
        }

        // A denied combination still consumes F3 so its release does not toggle the overlay: like a
        // cancel, it holds until F3 is released. The open flag stops a held key from retriggering.
        if (!canOpenSelector())
        {
            debugKeyConsumed = true;
            restoreDebugOverlayBeforeF3();
            debugActionAlreadyPerformed = true;
            showPermissionDeniedMessage();
            openWasDown = true;
            inputState = InputState.CANCELLED;
            return false;
        }

        debugKeyConsumed = true;
        restoreDebugOverlayBeforeF3();
        debugActionAlreadyPerformed = true;

        boolean opened = openSelector(adapter.getCurrentGamemode());
        if (opened)
        {
            // Marking both keys as down keeps the opening press from advancing or reopening on the
            // next poll.
            cycleWasDown = true;
            openWasDown = true;
        }
        return opened;
    }

    private boolean openFromActivationKey()
    {
        if (minecraft.field_71462_r != null)
        {
            return false;
        }

        if (!canOpenSelector())
        {
            showPermissionDeniedMessage();
            // Marking both keys as down keeps a held key from retrying, and from repeating the
            // message, on every tick.
            cycleWasDown = true;
            openWasDown = true;
            return false;
        }

        boolean opened = openSelector(adapter.getCurrentGamemode());
        if (opened)
        {
            openWasDown = true;
        }
        return opened;
    }

    private void showPermissionDeniedMessage()
    {
        long now = System.currentTimeMillis();

        if (permissionDeniedShownForPress
            || now - lastPermissionDeniedMessageAtMillis < PERMISSION_DENIED_MESSAGE_COOLDOWN_MS)
        {
            return;
        }

        permissionDeniedShownForPress = true;
        lastPermissionDeniedMessageAtMillis = now;

        if (minecraft.field_71439_g != null)
        {
            String message = SwitcherLocalization.format("f3f4gamemodeswitcher.permission_denied");
            StringTextComponent component = new StringTextComponent(message);
            component.func_150256_b().func_150238_a(TextFormatting.RED);
            minecraft.field_71439_g.func_145747_a(component);
        }
    }

    /**
     * The selection starts on previousGamemode, so opening and releasing at once swaps between the
     * last two gamemodes: in SURVIVAL after leaving CREATIVE, it preselects CREATIVE.
     */
    private boolean openSelector(SwitcherGamemode current)
    {
        if (current == null)
        {
            return false;
        }

        synchronizeCurrentGamemode(current);

        if (previousGamemode == null || previousGamemode == current)
        {
            previousGamemode = initialPreviousGamemode(current);
        }

        selectedGamemode = previousGamemode;
        selectionApplied = false;
        selectionCancelled = false;
        selectorOpen = true;
        inputState = InputState.SELECTOR_OPEN;

        screen = new GamemodeSwitcherScreen(this, adapter);
        minecraft.func_147108_a(screen);
        return true;
    }

    /**
     * Steps in declaration order and wraps around: SPECTATOR has ordinal 3, (3+1)%4 = 0, which
     * gives CREATIVE.
     */
    public void advance()
    {
        // cycleWasDown limits advancing to one step per press.
        if (!selectorOpen || selectedGamemode == null || cycleWasDown)
        {
            return;
        }

        cycleWasDown = true;
        SwitcherGamemode[] modes = SwitcherGamemode.values();
        select(modes[(selectedGamemode.ordinal() + 1) % modes.length]);
    }

    public void select(SwitcherGamemode mode)
    {
        if (selectorOpen && mode != null)
        {
            selectedGamemode = mode;
        }
    }

    public SwitcherGamemode getSelected()
    {
        return selectedGamemode;
    }

    public SwitcherGamemode getCurrentGamemode()
    {
        return currentGamemode;
    }

    public SwitcherGamemode getPreviousGamemode()
    {
        return previousGamemode;
    }

    public InputState getInputState()
    {
        return inputState;
    }

    public boolean isSelectorOpen()
    {
        return selectorOpen;
    }

    public boolean isApplying()
    {
        return inputState == InputState.APPLYING;
    }

    public boolean isF3Down()
    {
        return F3F4InputHandler.isF3Down(minecraft);
    }

    /**
     * Returns the key whose release confirms the selection: F3 in modifier mode, the activation
     * key otherwise.
     */
    public boolean isSelectorHeld()
    {
        return SwitcherConfig.usesF3Modifier() ? isF3Down() : F3F4InputHandler.isOpenKeyDown(minecraft);
    }

    /**
     * True while F3 is pending or consumed, while the selector is open, or while F3 and the
     * activation key are held together in modifier mode.
     */
    public boolean shouldSuppressDebugOverlay()
    {
        return selectorOpen
            || inputState == InputState.F3_PENDING
            || debugKeyConsumed
            || SwitcherConfig.usesF3Modifier()
                && isF3Down()
                && F3F4InputHandler.isActivationKeyDown(minecraft);
    }

    /**
     * Runs once per opening. A change is requested only when the selection differs from the
     * gamemode the adapter reports; when the adapter reports null, the selector just closes.
     * closeSelector moves APPLYING back to IDLE.
     */
    public void apply()
    {
        if (!selectorOpen || selectionApplied || selectionCancelled || selectedGamemode == null)
        {
            return;
        }

        inputState = InputState.APPLYING;
        selectionApplied = true;
        SwitcherGamemode oldCurrent = adapter.getCurrentGamemode();

        // Remember the request so the previous gamemode is kept once the reported gamemode changes.
        if (oldCurrent != null)
        {
            currentGamemode = oldCurrent;

            if (selectedGamemode != oldCurrent)
            {
                pendingPreviousGamemode = oldCurrent;
                pendingRequestedGamemode = selectedGamemode;
                pendingRequestAtMillis = System.currentTimeMillis();
                adapter.requestGamemodeChange(selectedGamemode);
            }
        }

        restoreDebugOverlayBeforeF3();
        closeSelector();
    }

    /**
     * In F3 mode the press stays consumed and the state stays CANCELLED until F3 is released.
     * Without the modifier it returns to IDLE straight away when F3 is up.
     */
    public void cancel()
    {
        if (!selectorOpen || selectionApplied)
        {
            return;
        }

        selectionCancelled = true;
        inputState = InputState.CANCELLED;
        debugKeyConsumed = SwitcherConfig.usesF3Modifier();
        restoreDebugOverlayBeforeF3();
        closeSelector();

        if (!isF3Down() && !debugKeyConsumed)
        {
            inputState = InputState.IDLE;
        }
    }

    /**
     * The game's screen is cleared only if it is still this selector's screen, so a screen opened
     * by something else stays open.
     */
    private void closeSelector()
    {
        selectorOpen = false;
        selectedGamemode = null;

        if (minecraft.field_71462_r == screen)
        {
            minecraft.func_147108_a(null);
        }

        screen = null;

        if (inputState == InputState.APPLYING)
        {
            inputState = InputState.IDLE;
        }
    }

    /**
     * Writing the snapshot back undoes any toggle the game has already made for this press.
     */
    private void beginF3Pending(long now)
    {
        f3PressedAtMillis = now;
        debugOverlayStateBeforeF3 = lastDebugOverlayStateKnown
            ? lastDebugOverlayState
            : minecraft.field_71474_y.field_74330_P;
        debugActionAlreadyPerformed = false;
        debugKeyConsumed = false;
        inputState = InputState.F3_PENDING;
        minecraft.field_71474_y.field_74330_P = debugOverlayStateBeforeF3;
    }

    /**
     * Flips relative to the value from before the press, not the current one, so repeated calls
     * cannot toggle twice.
     */
    private void performNormalF3Action()
    {
        if (inputState != InputState.F3_PENDING || debugKeyConsumed)
        {
            return;
        }

        minecraft.field_71474_y.field_74330_P = !debugOverlayStateBeforeF3;
        debugActionAlreadyPerformed = true;
        inputState = InputState.DEBUG_F3_ACTIVE;
    }

    private void finishNormalF3Action()
    {
        if (inputState == InputState.DEBUG_F3_ACTIVE)
        {
            inputState = InputState.IDLE;
        }

        if (!f3WasDown && !selectorOpen)
        {
            lastDebugOverlayState = minecraft.field_71474_y.field_74330_P;
            lastDebugOverlayStateKnown = true;
        }
    }

    /**
     * Unlike enforceDebugOverlayState, this also restores during DEBUG_F3_ACTIVE, which undoes a
     * toggle F3 has already made once a combination claims the press.
     */
    private void restoreDebugOverlayBeforeF3()
    {
        if (SwitcherConfig.usesF3Modifier()
            && (debugKeyConsumed || inputState == InputState.F3_PENDING || inputState == InputState.DEBUG_F3_ACTIVE || selectorOpen))
        {
            minecraft.field_71474_y.field_74330_P = debugOverlayStateBeforeF3;
        }
    }

    private void enforceDebugOverlayState()
    {
        if (SwitcherConfig.usesF3Modifier()
            && (selectorOpen || inputState == InputState.F3_PENDING || debugKeyConsumed))
        {
            minecraft.field_71474_y.field_74330_P = debugOverlayStateBeforeF3;
        }
    }

    private void clearPendingRequest()
    {
        pendingRequestedGamemode = null;
        pendingPreviousGamemode = null;
        pendingRequestAtMillis = 0L;
    }

    /**
     * field_74330_P is restored first, while the state that calls for it is still set. Marking the
     * snapshot unknown makes the next tick take a fresh value.
     */
    public void reset()
    {
        if (SwitcherConfig.usesF3Modifier()
            && (selectorOpen || inputState == InputState.F3_PENDING || debugKeyConsumed))
        {
            minecraft.field_71474_y.field_74330_P = debugOverlayStateBeforeF3;
        }

        selectorOpen = false;
        selectionApplied = false;
        selectionCancelled = false;
        selectedGamemode = null;
        currentGamemode = null;
        previousGamemode = null;
        clearPendingRequest();
        worldSession = null;
        screen = null;
        inputState = InputState.IDLE;
        f3WasDown = false;
        openWasDown = false;
        cycleWasDown = false;
        f3PressedAtMillis = 0L;
        debugKeyConsumed = false;
        debugActionAlreadyPerformed = false;
        permissionDeniedShownForPress = false;
        lastPermissionDeniedMessageAtMillis = 0L;
        lastDebugOverlayStateKnown = false;
    }
}
