/* Stand-in for Forge 31's InputEvent: a key event, action 1 press, 0 release, 2 repeat. */
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event
{
    public static class KeyInputEvent extends InputEvent
    {
        private final int key;
        private final int action;

        public KeyInputEvent(int key, int action)
        {
            this.key = key;
            this.action = action;
        }

        public int getKey()
        {
            return this.key;
        }

        public int getAction()
        {
            return this.action;
        }
    }
}
