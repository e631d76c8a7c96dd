// Stand-in for the game client's event bus: calls each registered @Subscribe method that takes the event.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

import gg.normetro.client.util.Log;

public class EventBus
{
	private final Map<Object, Method[]> subscribers = new IdentityHashMap<>();

	public void register(Object subscriber)
	{
		// Only public methods are scanned, so a non-public @Subscribe method never receives
		// events, unlike RuneLite, which reads each class's declared methods.
		subscribers.put(subscriber, subscriber.getClass().getMethods());
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public boolean isRegistered(Object subscriber)
	{
		return subscribers.containsKey(subscriber);
	}

	public void post(Object event)
	{
		for (Map.Entry<Object, Method[]> entry : new ArrayList<>(subscribers.entrySet()))
		{
			for (Method method : entry.getValue())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						method.invoke(entry.getKey(), event);
					}
					catch (InvocationTargetException e)
					{
						Log.error(entry.getKey().getClass().getSimpleName() + "." + method.getName() + " failed: " + e.getCause());
					}
					catch (IllegalAccessException e)
					{
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
