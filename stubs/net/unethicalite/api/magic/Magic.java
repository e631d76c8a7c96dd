// Stand-in for the scripting API's spell casting: printed, not performed.
package net.unethicalite.api.magic;

import net.runelite.api.NPC;
import standin.Game;

public final class Magic
{
	public static void cast(SpellBook.Ancient spell, NPC target)
	{
		Game.act("cast " + spell + " on " + target);
	}
}
