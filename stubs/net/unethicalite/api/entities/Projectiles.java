// Stand-in for the scripting API's projectile queries. Stand-in projectiles have no tile, so the nearest is the first that was spawned.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.Projectile;
import standin.Game;

public final class Projectiles
{
	public static Projectile getNearest(Predicate<Projectile> filter)
	{
		return Game.now.projectiles.stream().filter(filter).findFirst().orElse(null);
	}
}
