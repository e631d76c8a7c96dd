// Stand-in for the scripting API's skill levels.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import standin.Game;

public final class Skills
{
	public static int getLevel(Skill skill)
	{
		return Game.skill(skill)[0];
	}

	public static int getBoostedLevel(Skill skill)
	{
		return Game.skill(skill)[1];
	}
}
