// Stand-in for the scripting API's prayers: prayer points are the boosted PRAYER level; switching is printed.
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import standin.Game;

public final class Prayers
{
	/** Prints the prayers to keep on; the flick is always made. */
	public static boolean flick(List<Prayer> prayers)
	{
		Game.act("flick " + prayers);
		return true;
	}

	public static void disableAll()
	{
		Game.act("disable all prayers");
	}

	public static int getPoints()
	{
		return Game.skill(Skill.PRAYER)[1];
	}
}
