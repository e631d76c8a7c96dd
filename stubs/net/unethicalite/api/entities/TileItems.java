// Stand-in for the scripting API's ground item queries.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.TileItem;
import standin.Game;

public final class TileItems
{
	public static List<TileItem> getAll(Predicate<TileItem> filter)
	{
		return Game.now.groundItems.stream().filter(filter).toList();
	}
}
