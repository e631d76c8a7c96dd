// Stand-in for the game API's prayers.
package net.runelite.api;

public enum Prayer
{
	PROTECT_FROM_MELEE, PROTECT_FROM_MAGIC, PROTECT_FROM_MISSILES, MYSTIC_MIGHT, AUGURY
}
