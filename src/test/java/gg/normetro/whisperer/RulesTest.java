/*
 * Checks the rules the jobs share, each scenario played on a fresh host through ScenarioTest.play.
 * These rules are the order tasks act in within one tick and the sleeping that keeps tasks out of
 * later ticks. They also cover the inclusive eat and drink thresholds, how projectiles pick the
 * protection prayer, and which ground loot is left.
 */
package gg.normetro.whisperer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on. */
class RulesTest extends ScenarioTest
{
	@Test
	void tasksRunByPriorityAFailureGoesOnABlockingTaskEndsTheTickAndSleepersSitOut()
	{
		List<String> a = play(FIGHT + """
			skill HITPOINTS 99 30
			skill PRAYER 99 10
			inv 385 "Shark" actions=Eat
			inv 3024 "Prayer potion(4)" actions=Drink
			inv 229 "Vial" actions=Drop
			tick 6
			spawn 12208 "Tentacle" 2650 6366
			tick 1
			""");
		// substring(9) removes "[tick 1] ", which is nine characters, leaving the action text.
		List<String> first = a.stream().filter(x -> x.startsWith("[tick 1] ")).map(x -> x.substring(9)).toList();
		// The two ERROR lines sit between other actions, so a failing task is logged and the tasks
		// after it still act.
		List<String> order = List.of("flick", "Prayer potion", "ERROR Killing", "ERROR Drinking", "Vial", "set destination", "Shark");
		assertEquals(order.size(), first.size());
		for (int i = 0; i < order.size(); i++)
		{
			assertTrue(first.get(i).startsWith(order.get(i)), first.toString());
		}
		// After drinking in tick 1, the prayer task acts next in tick 6, and flicks come every
		// other tick.
		assertEquals(List.of(1, 6), ticksOf(a, "Prayer potion"));
		assertEquals(List.of(1, 3, 5, 7), ticksOf(a, "flick"));
		// In tick 7 the dodge's destination is the last line and no Shark follows, so the dodge
		// ends the tick before eating runs.
		assertTrue(a.get(a.size() - 1).equals("[tick 7] set destination (2658, 6365, 0)"));
		assertFalse(has(a, "[tick 7] Shark"));
	}

	@Test
	void eatsAndDrinksAtTheirSettingsButNotAbove()
	{
		List<String> a = play(FIGHT + """
			config eatAt 60
			config drinkPrayerAt 25
			inv 385 "Shark" actions=Eat
			inv 3024 "Prayer potion(4)" actions=Drink
			skill HITPOINTS 99 61
			skill PRAYER 99 26
			tick 1
			skill HITPOINTS 99 60
			skill PRAYER 99 25
			tick 1
			""");
		// 61 and 26 sit one above the settings and trigger nothing; at 60 and 25 both act, so the
		// settings are inclusive.
		assertEquals(List.of(2), ticksOf(a, "Shark"));
		assertEquals(List.of(2), ticksOf(a, "Prayer potion"));
	}

	@Test
	void theFirstLiveMagicOrRangedProjectilePicksTheProtection()
	{
		play(FIGHT);
		String[][] cases = {
			{"", "PROTECT_FROM_MELEE"},
			{"projectile 2445 26", "PROTECT_FROM_MAGIC"},
			{"projectile 2444 60", "PROTECT_FROM_MISSILES"},
			{"projectile 2445 25", "PROTECT_FROM_MELEE"},
			{"projectile 1234 60", "PROTECT_FROM_MELEE"},
			{"projectile 2444 60\nprojectile 2445 60", "PROTECT_FROM_MISSILES"},
		};
		for (String[] c : cases)
		{
			// Each case clears projectiles, then plays two ticks, so the single flick names the
			// protection. A 2445 projectile counts with 26 cycles left but not with 25. The
			// unknown id 1234 falls back to melee, and of two live projectiles the first listed
			// wins.
			List<String> a = play("clear projectiles\n" + c[0] + "\ntick 2");
			assertTrue(has(a, "flick [" + c[1] + ","), c[0] + " -> " + a);
		}
	}

	@Test
	void leavesUnreachableLootAndLootThatWouldFillTheInventory()
	{
		List<String> a = play(FIGHT + """
			clear npcs
			price 536 6000
			ground 536 "Dragon bones" 2657 6368
			ground 26241 "Virtus mask" 2658 6368 tradable=false
			blocked 2658 6368
			tick 1
			clear blocked
			tick 1
			""" + "inv 1 \"Rock\"\n".repeat(26) + "tick 1");
		// Tick 1 takes the bones while the mask's tile is blocked. Tick 2, with the tile clear,
		// takes the mask. With 26 more items carried, tick 3 takes nothing.
		assertTrue(has(a, "[tick 1] ground item Dragon bones"));
		assertEquals(List.of(2), ticksOf(a, "Virtus mask"));
		assertFalse(has(a, "[tick 3] ground item"));
	}
}
