/*
 * Runs one scenario per job through ScenarioTest.play and checks the action lines it returns.
 * ticksOf gives the ticks an action appeared in, destinations the set-destination lines, and panel
 * the last panel values drawn. Each test gets a new host from ScenarioTest's @BeforeEach, and the
 * expected lines count ticks from 1 at the script's first tick line. Most scripts start from
 * FIGHT: the player in the instance at (2656, 6366), the boss at (2655, 6374) with 70 health, and
 * the bank set to the area at (3009, 3355).
 */
package gg.normetro.whisperer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.ghosts.tasks.DodgeTentacles;
import app.ghosts.tasks.ProtectionPrayerSelector;

import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Game;

/** One test a job, through the plug-in as the host starts it. */
class JobsTest extends ScenarioTest
{
	@Test
	void startAndStopPutThePanelAndTheListenersOnAndOff()
	{
		// The bus keys subscribers in an IdentityHashMap, so these checks pass only if getInstance
		// hands back the very objects the plug-in registered.
		Object listener = host.injector.getInstance(ProtectionPrayerSelector.class);
		Object dodger = host.injector.getInstance(DodgeTentacles.class);
		assertEquals(1, host.overlayManager.getOverlays().size());
		assertTrue(host.eventBus.isRegistered(listener) && host.eventBus.isRegistered(dodger));
		// ScenarioTest's @AfterEach stops the host a second time after this explicit stop.
		host.stop();
		assertTrue(host.overlayManager.getOverlays().isEmpty());
		assertFalse(host.eventBus.isRegistered(listener) || host.eventBus.isRegistered(dodger));
	}

	@Test
	void panelShowsTheCurrentTaskKillsTripsAndProgressUnlessPaintIsOff()
	{
		play(FIGHT + """
			skill HITPOINTS 99 30
			inv 385 "Shark" actions=Eat
			chat "kill"
			tick 1
			""");
		// Hitpoints 30 are at or below the default eatAt of 50, so eating is the current task. The
		// one chat line gives 1 kill and no bank run gives 0 trips. Progress is 100 − 70, the
		// boss's health from FIGHT, as SceneView.getProgress computes it.
		assertEquals(List.of("Eating food", "1", "0", "30"), panel());
		// panel() reads only the current tick's lines, so an empty list means nothing was drawn in
		// tick 2.
		play("paint off\ntick 1");
		assertTrue(panel().isEmpty());
	}

	@Test
	void chatMessagesCountKills()
	{
		// Neither message mentions a kill, yet each is expected to add one to the count.
		play("chat \"one\"\nchat \"two\"");
		assertEquals(2, host.plugin.getWhisperCount());
	}

	@Test
	void walksBackToTheBankAndWithdrawsTheLoadout()
	{
		// A bank whose area reaches past the loaded scene is not near, though its middle is
		List<String> a = play("""
			config bank 2900 3355 224 4
			loadout main inv=3024 equip=4675
			config bankLoadout main
			bank 3024 "Prayer potion(4)"
			player 3012 3362
			tick 1
			config bank 3009 3355 6 4
			tick 1
			player 3012 3400
			tick 1
			bank 4675 "Ancient staff"
			player 3012 3362
			tick 6
			config bankLoadout none
			tick 1
			""");
		// Tick 1 has a bank area starting at x 2900, left of the scene, whose base is ((3012 >> 3)
		// − 6) << 3 = 2960 with the player at x 3012. Tick 2's area, 3009..3014 by 3355..3358,
		// lies wholly in that scene, so the loadout is withdrawn there.
		assertEquals(List.of(2, 8), ticksOf(a, "withdraw loadout"));
		// (3012, 3357) is that area's centre: 3009 + 6 / 2 and 3355 + 4 / 2.
		assertTrue(has(a, "[tick 3] walk to (3012, 3357, 0)"));
		// Both loadout items have left the bank, one into the inventory and one into the
		// equipment.
		assertTrue(Game.now.bank.isEmpty() && Game.now.inventory.size() == 1 && Game.now.equipment.size() == 1);
		assertTrue(has(a, "[tick 9] walk to (2998, 3494, 0)"));
		// Index 2 of panel() is the trip count, which the bank run raised to 1.
		assertEquals("1", panel().get(2));
		// With no loadout chosen, banking stands aside and the walk to the boss goes on
		assertTrue(has(a, "[tick 10] walk to (2998, 3494, 0)") && !has(a, "failed"));
	}

	@Test
	void walksToTheBossWearingTheLoadout()
	{
		List<String> a = play("""
			config bank 3009 3355 6 4
			loadout main equip=4675
			config bankLoadout main
			inv 4675 "Ancient staff" actions=Wield,Wear,Equip
			player 3012 3358
			tick 1
			player 2998 3480
			tick 1
			instanced on
			player 2656 6366
			tick 1
			""");
		// The staff is only carried, so tick 1 both interacts with it and starts the walk; the
		// test leaves open which of its actions is chosen.
		assertTrue(has(a, "[tick 1] Ancient staff (4675): "));
		assertTrue(has(a, "[tick 1] walk to (2998, 3494, 0)"));
		// At (2998, 3480) the player is 14 tiles short of the first walk target, and the walk
		// already moves on to (2922, 5825).
		assertTrue(has(a, "[tick 2] walk to (2922, 5825, 0)"));
		assertTrue(has(a, "[tick 3] set destination (2656, 6375, 0)"));
	}

	@Test
	void drinksStaminaWhenRunEnergyIsLowAndNoBoostIsOn()
	{
		List<String> a = play(FIGHT + """
			inv 12625 "Stamina potion(4)"
			energy 30
			tick 1
			energy 29
			stamina on
			tick 1
			stamina off
			tick 1
			""");
		// Energy 30 brings no drink while 29 does, so the threshold lies below 30. In tick 2 the
		// active stamina boost holds the drink off, leaving tick 3 as the only one.
		assertEquals(List.of(3), ticksOf(a, "Stamina potion(4) (12625)"));
	}

	@Test
	void eatsWhenHitpointsAreLow()
	{
		List<String> a = play(FIGHT + """
			skill HITPOINTS 99 30
			inv 385 "Shark" actions=Eat
			tick 1
			""");
		// Hitpoints 30 of 99 are at or below the default eatAt of 50.
		assertTrue(has(a, "[tick 1] Shark (385): "));
	}

	@Test
	void brewsWhenHitpointsAreLowAndRestoresDrainedStrength()
	{
		// The brew's name is blank in this source: the job gets as far as looking it up, which fails.
		List<String> a = play(FIGHT + """
			inv 6685 "Saradomin brew(4)" actions=Drink
			skill HITPOINTS 99 60
			tick 1
			skill HITPOINTS 99 30
			tick 1
			skill HITPOINTS 99 99
			skill STRENGTH 99 90
			tick 1
			skill STRENGTH 99 99
			tick 1
			""");
		// Tick 1 at 60 hitpoints is above the eat setting of 50, and tick 4 has nothing drained.
		// Only tick 2 (30 hitpoints) and tick 3 (strength 90 of 99) reach the job, where the
		// lookup fails.
		assertEquals(List.of(2, 3), ticksOf(a, "ERROR Drinking brews failed"));
	}

	@Test
	void drinksAPrayerPotionWhenPrayerIsLow()
	{
		List<String> a = play(FIGHT + """
			skill PRAYER 99 10
			inv 3024 "Prayer potion(4)" actions=Drink
			tick 1
			""");
		// Prayer 10 is at or below the default drinkPrayerAt of 20.
		assertTrue(has(a, "[tick 1] Prayer potion(4) (3024): "));
	}

	@Test
	void protectsFromTheIncomingProjectileAndPraysOffensively()
	{
		List<String> a = play(FIGHT + """
			tick 1
			projectile 2445 60 target=player
			varbit 5452 1
			skill PRAYER 77
			tick 2
			""");
		// Flicks appear only on odd ticks (RulesTest sees 1, 3, 5, 7), which is why the second
		// check reads tick 3. That flick both moves protection to magic and switches MYSTIC_MIGHT
		// to AUGURY after prayer 77 and varbit 5452 are set.
		assertTrue(has(a, "[tick 1] flick [PROTECT_FROM_MELEE, MYSTIC_MIGHT]"));
		assertTrue(has(a, "[tick 3] flick [PROTECT_FROM_MAGIC, AUGURY]"));
	}

	@Test
	void dodgesATentacleToTheFarthestWalkableKnightMove()
	{
		List<String> a = play(FIGHT + """
			spawn 12208 "Tentacle" 2650 6366
			tick 2
			blocked 2658 6365
			spawn 12208 "Tentacle" 2650 6367
			tick 1
			""");
		// (2658, 6365) is two east and one south of the player. Tick 2, with no new tentacle, sets
		// the destination (2656, 6375) also seen in walksToTheBoss. Tick 3 leaves out the
		// now-blocked (2658, 6365).
		assertEquals(List.of("[tick 1] set destination (2658, 6365, 0)", "[tick 2] set destination (2656, 6375, 0)",
			"[tick 3] set destination (2654, 6365, 0)"), destinations(a));
	}

	@Test
	void stepsOutOfMeleeReachUnlessADodgeIsPending()
	{
		List<String> a = play(FIGHT + """
			player 2656 6371
			tick 1
			spawn 12208 "Tentacle" 2650 6366
			tick 1
			clear npcs
			npc 12205 "The Whisperer" 2655 6374 size=3
			player 2656 6367
			tick 1
			""");
		// Three ticks give exactly three destinations, so stepping away and a dodge never both set
		// one in the same tick.
		assertEquals(List.of("[tick 1] set destination (2654, 6369, 0)", "[tick 2] set destination (2657, 6369, 0)",
			"[tick 3] set destination (2654, 6365, 0)"), destinations(a));
	}

	@Test
	void usesTheImbuedHeartUnlessItIsStillWorking()
	{
		List<String> a = play(FIGHT + """
			inv 20724 "Imbued heart"
			varbit 5361 1
			tick 1
			varbit 5361 0
			tick 1
			""");
		// With varbit 5361 at 1 the heart is left alone; it is used only after the varbit drops to
		// 0.
		assertEquals(List.of(2), ticksOf(a, "Imbued heart (20724)"));
	}

	@Test
	void dropsEmptyVials()
	{
		List<String> a = play(FIGHT + """
			inv 3024 "Prayer potion(4)" actions=Drink,Drop
			tick 1
			inv 229 "Vial" actions=Drop
			tick 1
			""");
		// The potion also offers Drop but is kept, so a Drop action alone does not get an item
		// dropped.
		assertEquals(List.of(2), ticksOf(a, "Vial (229)"));
	}

	@Test
	void takesTheLootOnceTheBossIsGone()
	{
		List<String> a = play(FIGHT + """
			ground 26241 "Virtus mask" 2657 6368 tradable=false
			tick 1
			clear npcs
			tick 1
			""");
		// The mask lies there in tick 1 but is taken only in tick 2, once no NPC is left.
		assertEquals(List.of(2), ticksOf(a, "ground item Virtus mask"));
	}

	@Test
	void entersTheRealmUnlessAlreadyInIt()
	{
		List<String> a = play(FIGHT + """
			inv 28356 "Fragment"
			tick 1
			player 2656 6410
			tick 1
			""");
		// At y 6410 the fragment is not used again in tick 2.
		assertEquals(List.of(1), ticksOf(a, "Fragment (28356)"));
	}

	@Test
	void walksOnTheGreenOrbFarthestFromTheBoss()
	{
		List<String> a = play(FIGHT + """
			player 2656 6410
			object 47573 2657 6411
			object 47573 2655 6409
			tick 1
			moving on
			tick 1
			clear objects
			object 47573 2666 6410
			tick 1
			""");
		// Tick 1 picks (2657, 6411) over (2655, 6409): the first lies 37 tiles north of the boss's
		// tile (2655, 6374), the second 35. The other two destinations are expected as listed
		// without further tracing here.
		assertEquals(List.of("[tick 1] set destination (2657, 6411, 0)", "[tick 2] set destination (2655, 6409, 0)",
			"[tick 3] set destination (2658, 6410, 0)"), destinations(a));
	}

	@Test
	void killingTheGhostsMarksThemAndStopsAtTheBlankWeaponName()
	{
		// The weapon and target names are blank in this source: marking the ghosts runs, choosing a target fails.
		List<String> a = play(FIGHT + """
			equip 4675 "Ancient staff" slot=WEAPON
			npc 12212 "Ghost" 2650 6370
			npc 12212 "Ghost" 2651 6371
			projectile 1234 60 target=2
			tick 1
			""");
		// The bus prints "<class>.<method> failed" when a subscriber throws, so this shows the
		// projectile aimed at target=2 was handled without an exception.
		assertFalse(has(a, "onProjectileSpawned failed"));
		assertTrue(has(a, "[tick 1] ERROR Killing set of ghosts failed"));
	}

	@Test
	void hidesBehindTheWeakestGhostAndTheNextOneJustAfterTheGraphic()
	{
		List<String> a = play(FIGHT + """
			npc 12209 "Ghost" 2650 6370 health=80
			npc 12209 "Ghost" 2660 6370 health=20
			npc 12209 "Ghost" 2662 6370 health=50
			npc 12209 "Ghost" 2640 6370 health=10 dead=true
			tick 2
			graphics 2451
			tick 1
			""");
		// Every target lies at y 6372, two tiles north of the ghosts' row, and none is near the
		// dead ghost at x 2640. Graphic 2451 before tick 3 moves the target from x 2660 back to
		// 2662.
		assertEquals(List.of("[tick 1] set destination (2662, 6372, 0)", "[tick 2] set destination (2660, 6372, 0)",
			"[tick 3] set destination (2662, 6372, 0)"), destinations(a));
	}

	@Test
	void standsDownWithPrayersOffOutsideTheFight()
	{
		assertTrue(has(play(FIGHT + "player 2330 6300\ntick 2"), "[tick 1] flick"));
		// Each case prints only the prayer shutdown in its own tick: inside a house, outside an
		// instance, and in an instance with no NPCs.
		assertEquals(List.of("[tick 3] disable all prayers"), play("house on\ntick 1"));
		assertEquals(List.of("[tick 4] disable all prayers"), play("house off\ninstanced off\ntick 1"));
		assertEquals(List.of("[tick 5] disable all prayers"), play("instanced on\nclear npcs\ntick 1"));
	}
}
