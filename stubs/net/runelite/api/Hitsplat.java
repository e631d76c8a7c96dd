// Stand-in for the game API's hitsplat.
package net.runelite.api;

public record Hitsplat(int getAmount)
{
}
