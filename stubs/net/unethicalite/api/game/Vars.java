// Stand-in for the scripting API's varbits; one that was never set is 0.
package net.unethicalite.api.game;

import standin.Game;

public final class Vars
{
	public static int getBit(int id)
	{
		return Game.now.varbits.getOrDefault(id, 0);
	}
}
