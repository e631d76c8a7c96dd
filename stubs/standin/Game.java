// Stand-in game: the one in-memory game state that every stand-in query reads. The game server is not rebuilt.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Item;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

public final class Game
{
	public static Game now = new Game();

	public final Player player = new Player();
	public boolean instanced, inHouse, runEnabled, staminaBoosted;
	public int runEnergy = 100, tick;
	public final Map<Skill, int[]> skills = new EnumMap<>(Skill.class);
	public final Map<Integer, Integer> varbits = new HashMap<>(), prices = new HashMap<>();
	public final List<Item> inventory = new ArrayList<>(), equipment = new ArrayList<>(), bank = new ArrayList<>();
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<TileItem> groundItems = new ArrayList<>();
	public final List<Projectile> projectiles = new ArrayList<>();
	public final Set<WorldPoint> blocked = new HashSet<>();
	public final Map<String, BankLoadout> loadouts = new LinkedHashMap<>();
	/** The open dialog's options; null while no dialog is open. */
	public List<String> dialog;
	/** Every line printed by an action, in order. */
	public final List<String> actions = new ArrayList<>();

	/** An action changes nothing in the state: it is printed as one line and recorded. */
	public static void act(String what)
	{
		String line = "[tick " + now.tick + "] " + what;
		now.actions.add(line);
		System.out.println(line);
	}

	/** Level and boosted level; a skill that was never set is 99. */
	public static int[] skill(Skill skill)
	{
		return now.skills.getOrDefault(skill, new int[]{99, 99});
	}

	public static <T extends Locatable> T nearest(Collection<T> things)
	{
		return things.stream().min(Comparator.comparingInt(t -> t.distanceTo(now.player))).orElse(null);
	}

	public static boolean anyOf(int[] ids, int id)
	{
		for (int i : ids)
		{
			if (i == id)
			{
				return true;
			}
		}
		return false;
	}
}
