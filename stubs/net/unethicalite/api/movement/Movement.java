// Stand-in for the scripting API's movement: walking is printed, not performed.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import standin.Game;

public final class Movement
{
	public static void walkTo(WorldPoint point)
	{
		Game.act("walk to " + point);
	}

	public static void setDestination(WorldPoint point)
	{
		Game.act("set destination " + point);
	}

	public static boolean isRunEnabled()
	{
		return Game.now.runEnabled;
	}

	public static void toggleRun()
	{
		Game.act("toggle run");
	}

	public static boolean isStaminaBoosted()
	{
		return Game.now.staminaBoosted;
	}

	public static int getRunEnergy()
	{
		return Game.now.runEnergy;
	}
}
