// Stand-in for the game API's item, in the inventory, the equipment or the bank.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import standin.Game;

public class Item
{
	private final int id;
	private final String name;
	private final List<String> actions;
	/** The equipment slot it is worn in, where known. */
	public EquipmentInventorySlot slot;

	public Item(int id, String name, List<String> actions)
	{
		this.id = id;
		this.name = name;
		this.actions = actions;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return actions.stream().anyMatch(filter);
	}

	public void interact(String... chosen)
	{
		Game.act(this + ": " + String.join(" / ", Arrays.stream(chosen).map(String::valueOf).toList()));
	}

	/** Takes the first of the item's own actions that the filter accepts; none, no interaction. */
	public void interact(Predicate<String> filter)
	{
		actions.stream().filter(filter).findFirst().ifPresent(this::interact);
	}

	@Override
	public String toString()
	{
		return name + " (" + id + ")";
	}
}
