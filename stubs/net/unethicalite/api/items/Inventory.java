// Stand-in for the scripting API's inventory queries: 28 slots.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;
import standin.Game;

public final class Inventory
{
	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Game.now.inventory.stream().filter(filter).toList();
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Game.now.inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(item -> Game.anyOf(ids, item.getId()));
	}

	public static Item getFirst(String... names)
	{
		return getFirst(item -> Arrays.asList(names).contains(item.getName()));
	}

	public static boolean contains(String... names)
	{
		return getFirst(names) != null;
	}

	public static int getFreeSlots()
	{
		return 28 - Game.now.inventory.size();
	}
}
