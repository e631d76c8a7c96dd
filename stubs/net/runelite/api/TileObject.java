// Stand-in for the game API's tile object.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import standin.Game;

public class TileObject implements Locatable
{
	public final int id;
	private final WorldPoint location;

	public TileObject(int id, WorldPoint location)
	{
		this.id = id;
		this.location = location;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public void interact(String action)
	{
		// Only prints the action; the client's object performs it.
		Game.act("object " + id + " at " + location + ": " + action);
	}
}
