// Stand-in for the game client's event.
package net.runelite.api.events;

import net.runelite.api.Projectile;

public record ProjectileSpawned(Projectile getProjectile)
{
}
