package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Walking on green orbs", priority = 50, blocking = true)
public class WalkGreenOrbsTask extends BaseTask {

	private static final int greenOrbId;

	@Override
	public boolean performTask() {
		if (isZero(context.isInRealm() ? 1 : 0)) return constants[0] != 0;
		Player local = Players.getLocal();
		List<WorldPoint> tiles = local.getWorldLocation().dx(constants[1]).dy(constants[1]).createWorldArea(constants[2], constants[2]).toWorldPointList().stream().filter(Reachable::isWalkable).collect(Collectors.toList());
		Optional<TileObject> orbOpt = TileObjects.getAll(greenOrbId).stream().filter(orb -> tiles.contains(orb.getWorldLocation())).max(Comparator.comparingDouble(o -> o.getWorldLocation().distanceTo2DHypotenuse(context.getNearestNpc().getWorldLocation())));
		TileObject best = orbOpt.orElse(TileObjects.getNearest(greenOrbId));
		if (isNull(best)) return constants[0] != 0;
		if (isAtMost(best.distanceTo(local), constants[5])) {
			WorldPoint dest = best.getWorldLocation();
			// while still moving, head for another reachable orb instead
			if (isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
				TileObject nextOrb = TileObjects.getAll(greenOrbId).stream().filter(orb -> tiles.contains(orb.getWorldLocation())).filter(orb -> isNotSame(orb, best)).max(Comparator.comparingDouble(o -> o.getWorldLocation().distanceTo2DHypotenuse(context.getNearestNpc().getWorldLocation()))).orElse(best);
				dest = nextOrb.getWorldLocation();
			}
			Movement.setDestination(dest);
			return constants[3] != 0;
		} else {
			Optional<WorldPoint> pointOpt = tiles.stream().filter(p -> TileObjects.getAll(obj -> obj.getWorldLocation().equals(p)).isEmpty()).min(Comparator.comparingDouble(wp -> wp.distanceTo2DHypotenuse(best.getWorldLocation())));
			WorldPoint freeTile = pointOpt.orElse(null);
			if (isNull(freeTile)) return constants[0] != 0;
			Movement.setDestination(freeTile);
			return constants[3] != 0;
		}
	}

	private static int[] constants;

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isNotSame(Object a, Object b) {
		return a != b;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isAtMost(final int n, final int n2) {
		return n <= n2;
	}

	private static void initConstants() {
		constants = new int[6];
		constants[0] = (0xAC ^ 0xA7 ^ (0x62 ^ 0x70)) & (0x6 ^ 0x53 ^ (0x51 ^ 0x1F) ^ -" ".length()) % (" ".length() + 3);
		constants[1] = -"  ".length();
		constants[2] = 97 + 43 - 103 + 140 ^ 71 + 23 - 2 + 88;
		constants[3] = " ".length();
		constants[4] = ~0x402 & 0xBDD7;
		constants[5] = "  ".length();
	}

	static {
		initConstants();
		greenOrbId = constants[4];
	}
}
