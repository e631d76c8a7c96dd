// Stand-in for the plug-in framework's bank loadout: the items to carry and to wear.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.Arrays;

import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

public class BankLoadout
{
	public final int[] inventoryIds;
	private final EquipmentSetup equipmentSetup;

	public BankLoadout(int[] inventoryIds, int[] equipmentIds)
	{
		this.inventoryIds = inventoryIds;
		this.equipmentSetup = new EquipmentSetup(equipmentIds);
	}

	public EquipmentSetup getEquipmentSetup()
	{
		return equipmentSetup;
	}

	/** True while any of the loadout's items is neither carried nor worn. */
	public boolean needsToBank()
	{
		return Arrays.stream(inventoryIds).anyMatch(id -> Inventory.getFirst(id) == null)
			|| Arrays.stream(equipmentSetup.getIds()).anyMatch(id -> !Equipment.contains(id) && Inventory.getFirst(id) == null);
	}

	public record EquipmentSetup(int[] getIds)
	{
	}
}
