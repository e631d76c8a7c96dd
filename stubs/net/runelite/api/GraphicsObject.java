// Stand-in for the game API's graphics object.
package net.runelite.api;

public record GraphicsObject(int getId)
{
}
