// Stand-in for the game API's item on the ground.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import standin.Game;

public record TileItem(int getId, String getName, int getQuantity, boolean isTradable, WorldPoint getWorldLocation) implements Locatable
{
	public void interact(String action)
	{
		Game.act("ground item " + getName + " (" + getId + ") x" + getQuantity + " at " + getWorldLocation + ": " + action);
	}
}
