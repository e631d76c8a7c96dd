// Stand-in for the game API's projectile.
package net.runelite.api;

public class Projectile
{
	private final int id, remainingCycles;
	private final Actor interacting;

	public Projectile(int id, int remainingCycles, Actor interacting)
	{
		this.id = id;
		this.remainingCycles = remainingCycles;
		this.interacting = interacting;
	}

	public int getId()
	{
		return id;
	}

	public int getRemainingCycles()
	{
		return remainingCycles;
	}

	public Actor getInteracting()
	{
		return interacting;
	}
}
