// Stand-in for the game client's config manager: answers from the values the host set, else from the interface's defaults.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager
{
	private final Map<String, Object> values = new HashMap<>();

	public void set(String key, Object value)
	{
		values.put(key, value);
	}

	public <T> T getConfig(Class<T> type)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
			values.containsKey(method.getName()) ? values.get(method.getName()) : InvocationHandler.invokeDefault(proxy, method, args)));
	}
}
