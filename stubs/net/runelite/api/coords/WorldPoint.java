// Stand-in for the game client's world coordinate: the arithmetic is real.
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Locatable;

public record WorldPoint(int x, int y, int plane)
{
	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	/** An instance stands at its template's coordinates, so the local point maps straight back. */
	public static WorldPoint fromLocalInstance(Client client, LocalPoint local)
	{
		return new WorldPoint(client.getBaseX() + (local.x() >> 7), client.getBaseY() + (local.y() >> 7), client.getPlane());
	}

	public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint point)
	{
		return List.of(point);
	}

	/** Chebyshev distance in tiles; unreachable (MAX_VALUE) on another plane. */
	public int distanceTo(Locatable other)
	{
		WorldPoint p = other.getWorldLocation();
		return p.plane != plane ? Integer.MAX_VALUE : distanceTo2D(p);
	}

	public int distanceTo2D(WorldPoint p)
	{
		return Math.max(Math.abs(p.x - x), Math.abs(p.y - y));
	}

	public double distanceTo2DHypotenuse(WorldPoint p)
	{
		return Math.hypot(p.x - x, p.y - y);
	}

	public WorldPoint dx(int d)
	{
		return new WorldPoint(x + d, y, plane);
	}

	public WorldPoint dy(int d)
	{
		return new WorldPoint(x, y + d, plane);
	}

	public WorldArea createWorldArea(int width, int height)
	{
		return new WorldArea(x, y, width, height, plane);
	}

	/** The square of tiles within the given radius of this point. */
	public WorldArea createWorldArea(int radius)
	{
		return new WorldArea(x - radius, y - radius, 2 * radius + 1, 2 * radius + 1, plane);
	}

	public boolean isInScene(Client client)
	{
		int sx = x - client.getBaseX(), sy = y - client.getBaseY();
		return sx >= 0 && sy >= 0 && sx < Client.SCENE_SIZE && sy < Client.SCENE_SIZE;
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ", " + plane + ")";
	}
}
