// Stand-in for the scripting API's item prices; an item with no price set is worth 0.
package net.unethicalite.api.game;

import standin.Game;

public final class Prices
{
	public static int getItemPrice(int itemId)
	{
		return Game.now.prices.getOrDefault(itemId, 0);
	}
}
