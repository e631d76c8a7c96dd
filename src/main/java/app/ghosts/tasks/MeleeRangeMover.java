/*
 * Steps the player out of melee reach of the nearest NPC whenever the player stands adjacent to or
 * inside that NPC's area. It defers to DodgeTentacles and stays idle while a dodge is pending. A
 * chat message containing a decoded marker starts a short cooldown that skips moves. The static
 * block fills the constant tables and then copies the search size into meleeRange.
 */
package app.ghosts.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Moving out of melee range", register = true, priority = 50, blocking = true)
public class MeleeRangeMover extends BaseTask {

    /**
     * Holds 2, the size passed to createWorldArea when gathering candidate tiles around the
     * player.
     */
    private static final int meleeRange;
    @Inject
    private DodgeTentacles dodgeTentacles;
    /**
     * Set to 5 by onChatMessage and counted down once per performTask call; while it is positive,
     * the task does nothing.
     */
    private int cooldown;

    @Override
    public boolean performTask() {
        if (isNonZero(dodgeTentacles.isFound() ? 1 : 0))
            return intConstants[0] != 0;

        // Example: after a matching message, cooldown is 5, so the next five calls each subtract 1
        // and return false, and the sixth runs the melee check.
        if (isPositive(cooldown)) {
            cooldown -= intConstants[1];
            return intConstants[0] != 0;
        }

        NPC npc = context.getNearestNpc();
        int inMeleeRange;
        // The NPC's area is grown by 6 tiles for id 12205 (intConstants[2]) and by 2 for every
        // other id before the check.
        WorldArea area = npc.getWorldArea().offset(npc.getId() == intConstants[2] ? intConstants[3] : intConstants[4]);
        // The player counts as in range if its area is within melee distance of the grown area or
        // its tile lies inside it; inMeleeRange is 0 only when both tests fail.
        if (isZero(area.isInMeleeDistance(Players.getLocal().getWorldArea()) ? 1 : 0)
                && !isNonZero(area.contains(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
            inMeleeRange = intConstants[0];
        } else {
            inMeleeRange = intConstants[1];
        }

        if (isZero(inMeleeRange))
            return intConstants[0] != 0;

        // Nearby walkable tile outside melee distance, farthest from the target's center
        WorldPoint point = Players.getLocal().getWorldLocation().createWorldArea(meleeRange).toWorldPointList().stream()
                .filter(p -> isZero(area.isInMeleeDistance(p) ? 1 : 0))
                .filter(Reachable::isWalkable)
                .max(Comparator.comparingInt(p -> p.distanceTo2D(area.getCenter()))).orElse(null);


        // Candidates are tiles around the player that are out of melee distance of the grown area
        // and walkable, and the one farthest from the area's center wins; if none qualify, the
        // task returns false and retries on the next call.
        if (isNull(point))
            return intConstants[0] != 0;

        Movement.setDestination(point);

        // True only after a destination has been set.
        return intConstants[1] != 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        String message = event.getMessage();
        // Any message containing the decoded string restarts the cooldown at 5, even if one is
        // still running.
        if (isNonZero(message.contains(stringConstants[intConstants[0]]) ? 1 : 0)) {
            cooldown = intConstants[5];
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Hashes the key text, keeps the first 8 bytes (intConstants[6]) as the DES key, and decrypts
     * the Base64 input in mode 2, which is Cipher.DECRYPT_MODE; any exception is printed and null
     * is returned.
     */
    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(string2.
                            getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
            Cipher decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(intConstants[4], secretKeySpec);
            return new String(decryptCipher.doFinal(Base64.getDecoder().
                    decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * Values: [0]=0, [1]=1, [2]=12205, [3]=6, [4]=2, [5]=5, [6]=8.
     */
    private static void initIntConstants() {
        intConstants = new int[ 7 ];
        intConstants[0] = (0xE8 ^ 0xC1) & ~(0x3A ^ 0x13);
        intConstants[1] = " ".length();
        intConstants[2] = (-(~0x504 & 0x5517)) & (~0x40 & Short.MAX_VALUE);
        intConstants[3] = 0xF9 ^ 0x83 ^ (0xFF ^ 0x83);
        intConstants[4] = "  ".length();
        intConstants[5] = 0x80 ^ 0xA0 ^ (0xA0 ^ 0x85);
        intConstants[6] = 0x3E ^ 0x36;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[1]];
        stringConstants[intConstants[0]] = decryptDes("",
                "");
    }

    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initIntConstants();
        initStringConstants();
        // meleeRange is final, so it can only be set here, after initIntConstants has filled index
        // 4.
        meleeRange = intConstants[4];
    }
}
