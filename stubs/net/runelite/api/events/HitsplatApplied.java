// Stand-in for the game client's event.
package net.runelite.api.events;

import net.runelite.api.Actor;
import net.runelite.api.Hitsplat;

public record HitsplatApplied(Actor getActor, Hitsplat getHitsplat)
{
}
