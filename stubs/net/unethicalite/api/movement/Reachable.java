// Stand-in for the scripting API's reachability: a tile is walkable unless the stand-in game blocks it.
package net.unethicalite.api.movement;

import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import standin.Game;

public final class Reachable
{
	public static boolean isWalkable(WorldPoint point)
	{
		return !Game.now.blocked.contains(point);
	}

	public static boolean isInteractable(TileItem item)
	{
		return isWalkable(item.getWorldLocation());
	}
}
