/*
 * Stand-in for Forge 31's event bus: register(Class) takes a class's static @SubscribeEvent
 * methods; post(Event) calls each whose parameter the event is, and answers whether the event
 * was cancelled.
 */
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus
{
    private final List<Method> handlers = new ArrayList<>();

    public void register(Class<?> subscriber)
    {
        for (Method method : subscriber.getMethods())
        {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0]))
            {
                this.handlers.add(method);
            }
        }
    }

    public boolean post(Event event)
    {
        // Handlers run in registration order; Forge orders them by EventPriority first.
        for (Method handler : new ArrayList<>(this.handlers))
        {
            // Matching handlers still run after an earlier one cancels the event; Forge skips them
            // unless receiveCanceled is set.
            if (handler.getParameterTypes()[0].isInstance(event))
            {
                try
                {
                    handler.invoke(null, event);
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                }
            }
        }
        return event.isCanceled();
    }
}
