// Stand-in for the scripting API's player-owned house query.
package net.unethicalite.api.game;

import standin.Game;

public final class House
{
	public static boolean isInside()
	{
		return Game.now.inHouse;
	}
}
