// Stand-in for the game client's event.
package net.runelite.api.events;

import net.runelite.api.GraphicsObject;

public record GraphicsObjectCreated(GraphicsObject getGraphicsObject)
{
}
