// Stand-in for the plug-in framework's log: each line is printed as an action of the tick.
package gg.normetro.client.util;

import standin.Game;

public final class Log
{
	public static void info(String message)
	{
		Game.act("INFO " + message);
	}

	/** Each {} in the format takes the next argument. */
	public static void info(String format, Object... args)
	{
		StringBuilder line = new StringBuilder(String.valueOf(format));
		for (Object arg : args)
		{
			int at = line.indexOf("{}");
			if (at >= 0)
			{
				line.replace(at, at + 2, String.valueOf(arg));
			}
		}
		info(line.toString());
	}

	public static void error(String message)
	{
		Game.act("ERROR " + message);
	}
}
