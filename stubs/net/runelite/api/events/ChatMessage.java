// Stand-in for the game client's event.
package net.runelite.api.events;

public record ChatMessage(String getMessage)
{
}
