/*
 * Moves the local player one knight's-move step away from the nearest NPC after an NPC whose name
 * contains a decoded marker spawns. The spawn listener only raises the shared found flag.
 * performTask reads that flag, picks the target tile and lowers the flag again, and other tasks
 * read it through isFound. Both static tables are filled once in the static block, before any
 * instance method runs.
 */
package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.inject.Singleton;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@Singleton
@TaskDesc(name = "Dodging Tentacles", register = true, priority = 10, blocking = true)
public class DodgeTentacles extends BaseTask {

    /**
     * Set to true by onNpcSpawned and cleared by performTask, either once a destination is set or
     * when no NPCs remain, so one spawn leads to at most one successful move.
     */
    private boolean found;

    @Subscribe
    public void onNpcSpawned(NpcSpawned event) {
        String name = event.getNpc().getName();
        // intConstants[0] is 0 and intConstants[1] is 1, so this tests the name against the first
        // decoded string and sets found to true; a null name is skipped before contains is called.
        if (isNotNull(name) && isNonZero(name.contains(stringConstants[intConstants[0]]) ? 1 : 0)) {
            found = intConstants[1] != 0;
        }
    }

    @Override
    public boolean performTask() {
        // With no NPCs left, the flag is reset to false so a stale spawn cannot cause a move
        // later, and the task reports false.
        if (isNonZero(context.getNpcs().isEmpty() ? 1 : 0)) {
            found = intConstants[0] != 0;
            return intConstants[0] != 0;
        }

        if (isZero(found ? 1 : 0))
            return intConstants[0] != 0;

        // Walkable tile near the target that lies farthest from it
        WorldPoint point = surroundingPoints(Players.getLocal().getWorldLocation())
                .filter(Reachable::isWalkable)
                .filter(c -> isAtMost(c.distanceTo2D(context.getNearestNpc().getWorldLocation()), intConstants[11]))
                .max(Comparator.comparingInt(c -> c.distanceTo2D(context.getNearestNpc().getWorldLocation())))
                .orElse(null);
        // The candidates are the eight knight-move tiles around the player, not around the NPC.
        // Each must be walkable and within 9 tiles (intConstants[11]) of the nearest NPC, and the
        // one with the largest 2D distance wins. Example: tiles at distances 3, 5 and 10 leave 3
        // and 5, so the distance-5 tile is chosen. If none pass, found stays true and the next
        // call retries from the player's new position.
        if (isNull(point))
            return intConstants[0] != 0;

        Movement.setDestination(point);
        found = intConstants[0] != 0;

        // Returns true only on this path, after a destination was set and the flag cleared.
        return intConstants[1] != 0;
    }

    // The eight knight-move offsets around the given point
    private Stream<WorldPoint> surroundingPoints(WorldPoint point) {
        // intConstants[2] is 8, one slot per offset; the offsets stored at indices 0 through 7 are
        // (1,2), (1,-2), (-1,2), (-1,-2), (2,1), (2,-1), (-2,1) and (-2,-1).
        WorldPoint[] outputPoints = new WorldPoint[intConstants[2]];
        outputPoints[intConstants[0]] = point.dx(intConstants[1]).dy(intConstants[3]);
        outputPoints[intConstants[1]] = point.dx(intConstants[1]).dy(intConstants[4]);
        outputPoints[intConstants[3]] = point.dx(intConstants[5]).dy(intConstants[3]);
        outputPoints[intConstants[6]] = point.dx(intConstants[5]).dy(intConstants[4]);
        outputPoints[intConstants[7]] = point.dx(intConstants[3]).dy(intConstants[1]);
        outputPoints[intConstants[8]] = point.dx(intConstants[3]).dy(intConstants[5]);
        outputPoints[intConstants[9]] = point.dx(intConstants[4]).dy(intConstants[1]);
        outputPoints[intConstants[10]] = point.dx(intConstants[4]).dy(intConstants[5]);
        return Stream.of(outputPoints);
    }

    /**
     * Read by MeleeRangeMover, which stays idle while a dodge is pending.
     */
    public boolean isFound() {
        return found;
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with the key's characters
     * in turn, wrapping around; with a three-character key, the fourth character uses key[0]
     * again.
     */
    private static String decodeXorString(String string, String key) {
        String decodedString = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] xorData = key.toCharArray();
        int counter = intConstants[0];
        for (char c : decodedString.toCharArray()) {
            output.append((char) (c ^ xorData[counter++ % xorData.length]));
        }
        return String.valueOf(output);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isAtMost(int n, int n2) {
        return n <= n2;
    }

    /**
     * Values: [0]=0, [1]=1, [2]=8, [3]=2, [4]=-2, [5]=-1, [6]=3, [7]=4, [8]=5, [9]=6, [10]=7,
     * [11]=9; index 11 is the largest distance from the NPC allowed for a dodge tile.
     */
    private static void initIntConstants() {
        intConstants = new int[ 12 ];
        intConstants[0] = ((0x1E ^ 0x2D) ^ (0xCD ^ 0xBA)) & ((0x30 ^ 4) ^ (0x70 ^ 0) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = 0x7A ^ 0x72;
        intConstants[3] = "  ".length();
        intConstants[4] = -"  ".length();
        intConstants[5] = -" ".length();
        intConstants[6] = "   ".length();
        intConstants[7] = ((70 + 125 - 43 + 46) ^ (140 + 59 - 65 + 60));
        intConstants[8] = 0x4E ^ 0x4B;
        intConstants[9] = 3 ^ 0x35 ^ (0xAC ^ 0x9C);
        intConstants[10] = ((25 + 15 - 3 + 92) ^ (16 + 78 - 45 + 85));
        intConstants[11] = 0x3C ^ 0x35;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decodeXorString("",
                "");
    }

    static {
        // initIntConstants must run first because initStringConstants sizes and indexes its array
        // with intConstants; the field declarations below have no initializers, so they keep these
        // values.
        initIntConstants();
        initStringConstants();
    }

    private static int[] intConstants;
    private static String[] stringConstants;
}
