package gg.normetro.whisperer;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Game;
import standin.Host;

/** Starts the plug-in as the host program does and plays scenario lines on the stand-in game. */
abstract class ScenarioTest
{
	/** In The Whisperer's instance, out of her melee range, the bank far away. */
	static final String FIGHT = """
		config bank 3009 3355 6 4
		instanced on
		run on
		player 2656 6366
		npc 12204 "The Whisperer" 2655 6374 size=3 health=70
		""";

	Host host;

	@BeforeEach
	void start()
	{
		host = new Host();
		host.start();
	}

	@AfterEach
	void stop()
	{
		host.stop();
	}

	/** Plays the lines; returns the action lines they printed, the panel's left out. */
	List<String> play(String script)
	{
		int from = Game.now.actions.size();
		script.lines().forEach(host::play);
		return Game.now.actions.subList(from, Game.now.actions.size()).stream().filter(a -> !a.contains("] panel: ")).toList();
	}

	static boolean has(List<String> actions, String text)
	{
		return actions.stream().anyMatch(a -> a.contains(text));
	}

	/** The ticks in which an action named the text. */
	static List<Integer> ticksOf(List<String> actions, String text)
	{
		return actions.stream().filter(a -> a.contains(text)).map(a -> Integer.valueOf(a.substring(6, a.indexOf(']')))).toList();
	}

	static List<String> destinations(List<String> actions)
	{
		return actions.stream().filter(a -> a.contains("set destination")).toList();
	}

	/** The right-hand texts of the panel's last four lines as last drawn: current task, kills, trips, progress. */
	static List<String> panel()
	{
		String prefix = "[tick " + Game.now.tick + "] panel: ";
		List<String> lines = Game.now.actions.stream().filter(a -> a.startsWith(prefix)).map(a -> a.substring(a.indexOf(" | ") + 3)).toList();
		return lines.subList(Math.max(0, lines.size() - 4), lines.size());
	}
}
