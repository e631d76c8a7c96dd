// Stand-in for the game client's world area: the arithmetic is real.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;

public record WorldArea(int x, int y, int width, int height, int plane)
{
	public WorldArea offset(int d)
	{
		return new WorldArea(x - d, y - d, width + 2 * d, height + 2 * d, plane);
	}

	/** Edge to edge: the areas touch along a side, not at a corner, and do not overlap. */
	public boolean isInMeleeDistance(WorldArea o)
	{
		if (o.plane != plane)
		{
			return false;
		}
		boolean xOverlap = x < o.x + o.width && o.x < x + width;
		boolean yOverlap = y < o.y + o.height && o.y < y + height;
		boolean xTouch = x + width == o.x || o.x + o.width == x;
		boolean yTouch = y + height == o.y || o.y + o.height == y;
		return xOverlap && yTouch || yOverlap && xTouch;
	}

	public boolean isInMeleeDistance(WorldPoint p)
	{
		return isInMeleeDistance(p.createWorldArea(1, 1));
	}

	public boolean contains(WorldPoint p)
	{
		return p.plane() == plane && p.x() >= x && p.x() < x + width && p.y() >= y && p.y() < y + height;
	}

	public WorldPoint getCenter()
	{
		return new WorldPoint(x + width / 2, y + height / 2, plane);
	}

	public List<WorldPoint> toWorldPointList()
	{
		List<WorldPoint> points = new ArrayList<>();
		for (int i = 0; i < width; i++)
		{
			for (int j = 0; j < height; j++)
			{
				points.add(new WorldPoint(x + i, y + j, plane));
			}
		}
		return points;
	}
}
