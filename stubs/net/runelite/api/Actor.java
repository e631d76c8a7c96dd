// Stand-in for the game API's actor: a player or an NPC on a tile of the stand-in game.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public abstract class Actor implements Locatable
{
	public int id = -1, size = 1;
	/** Health left, in percent. */
	public int healthRatio = 100;
	public WorldPoint location = new WorldPoint(0, 0, 0);

	public int getId()
	{
		return id;
	}

	public int getHealthRatio()
	{
		return healthRatio;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public WorldArea getWorldArea()
	{
		return location.createWorldArea(size, size);
	}
}
