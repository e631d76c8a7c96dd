// Stand-in for the scripting API's point within a map region.
package net.unethicalite.api.coords;

import net.runelite.api.coords.WorldPoint;

public record RegionPoint(int x, int y, int plane, int regionId)
{
	public WorldPoint toWorld()
	{
		return new WorldPoint((regionId >> 8 << 6) + x, ((regionId & 0xFF) << 6) + y, plane);
	}
}
