// Stand-in for the scripting API's NPC queries, over the stand-in game state.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import standin.Game;

public final class NPCs
{
	public static List<NPC> getAll(Predicate<NPC> filter)
	{
		return Game.now.npcs.stream().filter(filter).toList();
	}

	public static List<NPC> getAll(int... ids)
	{
		return getAll(npc -> Game.anyOf(ids, npc.getId()));
	}

	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Game.nearest(getAll(filter));
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(npc -> Arrays.asList(names).contains(npc.getName()));
	}
}
