// Stand-in for the game client: answers from the stand-in game state (standin.Game).
package net.runelite.api;

import java.util.ArrayList;
import java.util.List;

import standin.Game;

public class Client
{
	public static final int SCENE_SIZE = 104;

	public Player getLocalPlayer()
	{
		return Game.now.player;
	}

	public boolean isInInstancedRegion()
	{
		return Game.now.instanced;
	}

	public int getPlane()
	{
		return Game.now.player.getWorldLocation().getPlane();
	}

	public int getTickCount()
	{
		return Game.now.tick;
	}

	/** The scene is 13 chunks of 8 tiles, with the player's chunk in the middle. */
	public int getBaseX()
	{
		return ((Game.now.player.getWorldLocation().getX() >> 3) - 6) << 3;
	}

	public int getBaseY()
	{
		return ((Game.now.player.getWorldLocation().getY() >> 3) - 6) << 3;
	}

	public int[] getMapRegions()
	{
		List<Integer> regions = new ArrayList<>();
		for (int rx = getBaseX() >> 6; rx <= (getBaseX() + SCENE_SIZE - 1) >> 6; rx++)
		{
			for (int ry = getBaseY() >> 6; ry <= (getBaseY() + SCENE_SIZE - 1) >> 6; ry++)
			{
				regions.add(rx << 8 | ry);
			}
		}
		return regions.stream().mapToInt(Integer::intValue).toArray();
	}
}
