// Stand-in for the scripting API's spell books.
package net.unethicalite.api.magic;

public final class SpellBook
{
	public enum Ancient
	{
		ICE_BLITZ, ICE_BARRAGE
	}
}
