// Stand-in for the game API's item on the ground.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import standin.Game;

public class TileItem implements Locatable
{
	private final int id, quantity;
	private final String name;
	private final boolean tradable;
	private final WorldPoint location;

	public TileItem(int id, String name, int quantity, boolean tradable, WorldPoint location)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.tradable = tradable;
		this.location = location;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public boolean isTradable()
	{
		return tradable;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public void interact(String action)
	{
		Game.act("ground item " + name + " (" + id + ") x" + quantity + " at " + location + ": " + action);
	}
}
