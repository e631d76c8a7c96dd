// Stand-in for the scripting API's tile object queries.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import standin.Game;

public final class TileObjects
{
	public static List<TileObject> getAll(Predicate<TileObject> filter)
	{
		return Game.now.objects.stream().filter(filter).toList();
	}

	public static List<TileObject> getAll(int id)
	{
		return getAll(o -> o.id == id);
	}

	public static TileObject getNearest(int id)
	{
		return Game.nearest(getAll(id));
	}
}
