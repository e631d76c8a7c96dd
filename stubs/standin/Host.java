// Stand-in host: does the game client's part for the plug-in and plays a scenario file on the stand-in game. Not the client.
package standin;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.whisperer.SquireWhisperer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Hitsplat;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.BankLocation;
import net.unethicalite.client.Static;

public final class Host
{
	/**
	 * Tokens are key=value pairs with a quoted or bare value, quoted strings without their quotes,
	 * or runs of non-space characters.
	 */
	private static final Pattern TOKEN = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|(\\S*))|\"([^\"]*)\"|\\S+");

	public final ConfigManager configManager = new ConfigManager();
	public final EventBus eventBus = new EventBus();
	public final OverlayManager overlayManager = new OverlayManager();
	public final SquireWhisperer plugin = new SquireWhisperer();
	public Injector injector;
	private final Graphics2D graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

	public static void main(String[] args) throws IOException
	{
		Host host = new Host();
		host.start();
		for (String line : Files.readAllLines(Path.of(args.length > 0 ? args[0] : "stubs/sample.scenario")))
		{
			if (host.plugin.isStopped())
			{
				break;
			}
			host.play(line);
		}
		host.stop();
	}

	/** A new game; then the client's part: injector, the plug-in as a module, event bus, start. */
	public void start()
	{
		Game.now = new Game();
		Injector injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(Static.getClient());
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
		});
		this.injector = injector.createChildInjector(binder -> binder.bind(SquireWhisperer.class).toInstance(plugin), plugin);
		eventBus.register(plugin);
		plugin.startUp();
	}

	public void stop()
	{
		plugin.shutDown();
		eventBus.unregister(plugin);
	}

	/** One scenario line: a change to the game state, an event, or ticks to run. */
	public void play(String line)
	{
		List<String> t = new ArrayList<>();
		Map<String, String> opt = new HashMap<>();
		Matcher m = TOKEN.matcher(line);
		while (m.find())
		{
			if (m.group(1) != null)
			{
				opt.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
			}
			else
			{
				t.add(m.group(4) != null ? m.group(4) : m.group());
			}
		}
		if (t.isEmpty() || t.get(0).startsWith("#"))
		{
			return;
		}
		Game g = Game.now;
		switch (t.get(0))
		{
			case "player" -> g.player.location = point(t, 1);
			case "moving" -> g.player.moving = on(t.get(1));
			case "instanced" -> g.instanced = on(t.get(1));
			case "house" -> g.inHouse = on(t.get(1));
			case "run" -> g.runEnabled = on(t.get(1));
			case "stamina" -> g.staminaBoosted = on(t.get(1));
			case "energy" -> g.runEnergy = num(t, 1);
			// One number sets both levels: skill HITPOINTS 70 gives {70, 70}, while skill
			// HITPOINTS 99 40 gives {99, 40}.
			case "skill" -> g.skills.put(Skill.valueOf(t.get(1)), new int[]{num(t, 2), num(t, t.size() > 3 ? 3 : 2)});
			case "varbit" -> g.varbits.put(num(t, 1), num(t, 2));
			case "price" -> g.prices.put(num(t, 1), num(t, 2));
			case "inv" -> g.inventory.add(item(t, 1, opt));
			case "bank" -> g.bank.add(item(t, 1, opt));
			case "equip" ->
			{
				Item item = item(t, 1, opt);
				item.slot = opt.containsKey("slot") ? EquipmentInventorySlot.valueOf(opt.get("slot")) : null;
				g.equipment.add(item);
			}
			case "npc" -> g.npcs.add(npc(t, opt));
			case "object" -> g.objects.add(new TileObject(num(t, 1), point(t, 2)));
			case "ground" -> g.groundItems.add(new TileItem(num(t, 1), t.get(2), Integer.parseInt(opt.getOrDefault("qty", "1")),
				!"false".equals(opt.get("tradable")), point(t, 3)));
			case "blocked" -> g.blocked.add(point(t, 1));
			// A last token of off closes the dialog; otherwise the remaining tokens become its
			// options, possibly none.
			case "dialog" -> g.dialog = "off".equals(t.get(t.size() - 1)) ? null : t.subList(1, t.size());
			case "loadout" -> g.loadouts.put(t.get(1), new BankLoadout(ids(opt.get("inv")), ids(opt.get("equip"))));
			case "config" -> configManager.set(t.get(1), switch (t.get(1))
			{
				case "bankLoadout" -> new LoadoutSelection(g.loadouts.get(t.get(2)));
				case "bank" -> new BankLocation(new WorldArea(num(t, 2), num(t, 3), num(t, 4), num(t, 5), 0));
				default -> num(t, 2);
			});
			case "paint" -> plugin.setPaintDisabled(!on(t.get(1)));
			case "clear" -> clear(t.get(1));
			case "chat" -> eventBus.post(new ChatMessage(t.get(1)));
			case "spawn" ->
			{
				NPC npc = npc(t, opt);
				g.npcs.add(npc);
				eventBus.post(new NpcSpawned(npc));
			}
			case "projectile" ->
			{
				Projectile projectile = new Projectile(num(t, 1), num(t, 2), actor(opt.get("target")));
				g.projectiles.add(projectile);
				eventBus.post(new ProjectileSpawned(projectile));
			}
			case "hitsplat" -> eventBus.post(new HitsplatApplied(actor(t.get(1)), new Hitsplat(num(t, 2))));
			case "graphics" -> eventBus.post(new GraphicsObjectCreated(new GraphicsObject(num(t, 1))));
			case "tick" ->
			{
				// Ends early once the plug-in stops, so tick 10 may run fewer ticks.
				for (int i = num(t, 1); i > 0 && !plugin.isStopped(); i--)
				{
					tick();
				}
			}
			default -> throw new IllegalArgumentException("unknown scenario line: " + line);
		}
	}

	/** One game tick: the tick count, the plug-in's tasks, then its panel. */
	public void tick()
	{
		Game.now.tick++;
		plugin.getManager().runTick();
		overlayManager.getOverlays().forEach(overlay -> overlay.render(graphics));
	}

	private void clear(String what)
	{
		Game g = Game.now;
		switch (what)
		{
			case "inv" -> g.inventory.clear();
			case "equip" -> g.equipment.clear();
			case "npcs" -> g.npcs.clear();
			case "objects" -> g.objects.clear();
			case "ground" -> g.groundItems.clear();
			case "projectiles" -> g.projectiles.clear();
			case "blocked" -> g.blocked.clear();
			default -> throw new IllegalArgumentException("nothing to clear called " + what);
		}
	}

	private static boolean on(String word)
	{
		return word.equals("on") || word.equals("true");
	}

	private static int num(List<String> t, int i)
	{
		return Integer.parseInt(t.get(i));
	}

	private static WorldPoint point(List<String> t, int i)
	{
		return new WorldPoint(num(t, i), num(t, i + 1), t.size() > i + 2 ? num(t, i + 2) : 0);
	}

	private static int[] ids(String list)
	{
		return list == null ? new int[0] : Arrays.stream(list.split(",")).mapToInt(Integer::parseInt).toArray();
	}

	private static Item item(List<String> t, int i, Map<String, String> opt)
	{
		return new Item(num(t, i), t.get(i + 1), opt.containsKey("actions") ? List.of(opt.get("actions").split(",")) : List.of());
	}

	private static NPC npc(List<String> t, Map<String, String> opt)
	{
		NPC npc = new NPC();
		npc.id = num(t, 1);
		npc.name = t.get(2);
		npc.location = point(t, 3);
		npc.size = Integer.parseInt(opt.getOrDefault("size", "1"));
		npc.healthRatio = Integer.parseInt(opt.getOrDefault("health", "100"));
		npc.dead = "true".equals(opt.get("dead"));
		npc.overheadText = opt.get("overhead");
		return npc;
	}

	/** "player", or N for the Nth NPC of the game, counted from 1. */
	private static Actor actor(String who)
	{
		// The index follows Game.now.npcs, which npc and spawn lines both append to.
		return who == null ? null : who.equals("player") ? Game.now.player : Game.now.npcs.get(Integer.parseInt(who) - 1);
	}
}
