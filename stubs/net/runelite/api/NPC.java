// Stand-in for the game API's NPC.
package net.runelite.api;

import standin.Game;

public class NPC extends Actor
{
	public String name, overheadText;
	public boolean dead;

	public String getName()
	{
		return name;
	}

	public boolean isDead()
	{
		return dead;
	}

	public String getOverheadText()
	{
		return overheadText;
	}

	public void interact(String action)
	{
		// Only prints the action; the client's NPC performs it.
		Game.act(this + ": " + action);
	}

	@Override
	public String toString()
	{
		return "NPC " + name + " (" + id + ") at " + location;
	}
}
