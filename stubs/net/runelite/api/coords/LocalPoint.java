// Stand-in for the game client's scene-local point: 128 units a tile from the scene's corner.
package net.runelite.api.coords;

public record LocalPoint(int x, int y)
{
}
