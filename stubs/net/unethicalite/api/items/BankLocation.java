// Stand-in for the scripting API's bank location: the bank's area, and the tile to walk to in its middle.
package net.unethicalite.api.items;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public record BankLocation(WorldArea getArea)
{
	public WorldPoint getLocation()
	{
		return getArea.getCenter();
	}
}
