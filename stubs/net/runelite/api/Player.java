// Stand-in for the game API's player.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public class Player extends Actor
{
	public boolean moving;

	public boolean isMoving()
	{
		return moving;
	}

	public LocalPoint getLocalLocation()
	{
		Client client = new Client();
		// Always the tile's centre, unlike the client, where a walking actor's local point moves
		// smoothly between tiles.
		return new LocalPoint((location.getX() - client.getBaseX()) * 128 + 64, (location.getY() - client.getBaseY()) * 128 + 64);
	}

	@Override
	public String toString()
	{
		return "player at " + location;
	}
}
