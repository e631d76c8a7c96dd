// Stand-in for the scripting API's dialogs: the open dialog's options come from the stand-in game; choosing is printed.
package net.unethicalite.api.widgets;

import java.util.Arrays;

import standin.Game;

public final class Dialog
{
	public static boolean isOpen()
	{
		return Game.now.dialog != null;
	}

	public static boolean isViewingOptions()
	{
		return isOpen() && !Game.now.dialog.isEmpty();
	}

	public static boolean hasOption(String option)
	{
		return isOpen() && Game.now.dialog.contains(option);
	}

	public static void chooseOption(String... options)
	{
		Game.act("choose option " + Arrays.toString(options));
	}

	public static void chooseOption(int index)
	{
		Game.act("choose option " + index);
	}
}
