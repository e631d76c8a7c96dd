// Stand-in for the game client's item variation table. The stand-in game holds no variations, so each item is its own only one.
package net.runelite.client.game;

import java.util.Collection;
import java.util.List;

public final class ItemVariationMapping
{
	public static Collection<Integer> getVariations(int itemId)
	{
		return List.of(itemId);
	}
}
