// Stand-in for the scripting API's combat queries: hitpoints are the boosted HITPOINTS level.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import standin.Game;

public final class Combat
{
	public static int getCurrentHealth()
	{
		return Game.skill(Skill.HITPOINTS)[1];
	}

	public static int getMissingHealth()
	{
		return Game.skill(Skill.HITPOINTS)[0] - getCurrentHealth();
	}
}
