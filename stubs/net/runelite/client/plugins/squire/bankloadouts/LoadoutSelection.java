// Stand-in for the plug-in framework's loadout setting: the loadout the user chose, if any.
package net.runelite.client.plugins.squire.bankloadouts;

public record LoadoutSelection(Object chosen)
{
	public <T> T selected(Class<T> type)
	{
		return type.cast(chosen);
	}
}
