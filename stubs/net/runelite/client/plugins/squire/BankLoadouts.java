// Stand-in for the plug-in framework's loadout withdrawal: moves the loadout's items from the bank into inventory and equipment.
package net.runelite.client.plugins.squire;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import standin.Game;

public final class BankLoadouts
{
	/** Fails, moving nothing, when the bank lacks an item; the game is not rebuilt, so retrying changes nothing. */
	public static boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		Game.act("withdraw loadout, " + retries + " tries");
		List<Item> bank = new ArrayList<>(Game.now.bank), inventory = new ArrayList<>(Game.now.inventory), equipment = new ArrayList<>(Game.now.equipment);
		if (!take(loadout.inventoryIds, bank, inventory) || !take(loadout.getEquipmentSetup().getIds(), bank, equipment))
		{
			return false;
		}
		Game.now.bank.retainAll(bank);
		Game.now.inventory.addAll(inventory.subList(Game.now.inventory.size(), inventory.size()));
		Game.now.equipment.addAll(equipment.subList(Game.now.equipment.size(), equipment.size()));
		return true;
	}

	private static boolean take(int[] ids, List<Item> bank, List<Item> into)
	{
		for (int id : ids)
		{
			if (into.stream().noneMatch(i -> i.getId() == id))
			{
				Item item = bank.stream().filter(i -> i.getId() == id).findFirst().orElse(null);
				if (item == null)
				{
					return false;
				}
				bank.remove(item);
				into.add(item);
			}
		}
		return true;
	}
}
