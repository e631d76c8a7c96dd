// Stand-in for the scripting API's equipment queries.
package net.unethicalite.api.items;

import java.util.Arrays;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import standin.Game;

public final class Equipment
{
	public static Item fromSlot(EquipmentInventorySlot slot)
	{
		// Worn items with no slot set never match here, unlike in the client.
		return Game.now.equipment.stream().filter(i -> i.slot == slot).findFirst().orElse(null);
	}

	public static boolean contains(int... ids)
	{
		return Game.now.equipment.stream().anyMatch(i -> Game.anyOf(ids, i.getId()));
	}

	public static boolean containsAllOf(int... ids)
	{
		return Arrays.stream(ids).allMatch(id -> contains(id));
	}
}
