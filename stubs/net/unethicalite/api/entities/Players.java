// Stand-in for the scripting API's player queries.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import standin.Game;

public final class Players
{
	public static Player getLocal()
	{
		return Game.now.player;
	}
}
