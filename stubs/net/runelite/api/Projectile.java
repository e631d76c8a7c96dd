// Stand-in for the game API's projectile.
package net.runelite.api;

public record Projectile(int getId, int getRemainingCycles, Actor getInteracting)
{
}
