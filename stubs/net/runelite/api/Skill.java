// Stand-in for the game API's skills.
package net.runelite.api;

public enum Skill
{
	HITPOINTS, PRAYER, STRENGTH, MAGIC
}
