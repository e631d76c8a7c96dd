/*
 * Chooses a protection prayer from projectiles in flight: the nearest tracked projectile more than
 * 25 cycles from landing picks magic or missiles, and with none it picks melee. It also reports
 * realm and boss state through PlayerRegionTracker, finds the boss NPC by a decrypted name or by
 * id, and keeps a FIFO queue of prayers. Projectile spawn events feed that queue and zero-damage
 * hitsplats on the local player drain it. All ids, the varbit index and the name are fixed at
 * class initialization, where the integer table must be built before the strings and the final
 * ids.
 */
package app.ghosts.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Vars;

@Singleton
public class ProtectionPrayerSelector {
    /**
     * Copied from intConstants[0] in the static block; isInRealm and isBossGone both test this
     * region.
     */
    private static final int regionId;
    /**
     * FIFO order: onProjectileSpawned appends, onHitsplatApplied removes the head, and
     * clearPendingPrayers empties it.
     */
    private final Queue<Prayer> pendingPrayers;
    private static final int magicId;
    private static final int missileId;
    private static final int npcId;
    /**
     * One entry at index 0, holding the boss name, or null if its decryption failed.
     */
    private static String[] stringConstants;
    /**
     * Holds the region id, 1, 0, -1, the varbit index, the magic id, the NPC id, the missile id,
     * 25 and 2 at indices 0 to 9.
     */
    private static int[] intConstants;
    @Inject
    protected PlayerRegionTracker regionTracker;

    public ProtectionPrayerSelector() {
        this.pendingPrayers = new LinkedList<Prayer>();
    }

    public boolean isInRealm() {
        // True only when the boss region is among the loaded map regions but the player's own
        // region id differs from it.
        return ((isZero(this.regionTracker.isInRegion(ProtectionPrayerSelector.regionId) ? 1 : 0) && isNonZero(this.regionTracker.hasMapRegion(ProtectionPrayerSelector.regionId) ? 1 : 0) ? ProtectionPrayerSelector.intConstants[1] : ProtectionPrayerSelector.intConstants[2]) & 1) != 0;
    }

    public NPC getNearestNpc() {
        // Looks the NPC up by name; if decryption failed, the array passed holds null.
        return NPCs.getNearest(new String[] { ProtectionPrayerSelector.stringConstants[ProtectionPrayerSelector.intConstants[2]] });
    }

    public List<NPC> getNpcs() {
        // Looks NPCs up by id, not by name as getNearestNpc does.
        return NPCs.getAll(ProtectionPrayerSelector.npcId);
    }

    public int getVarbit() {
        return Vars.getBit(ProtectionPrayerSelector.intConstants[4]);
    }

    // True when in the boss's region and the boss is gone.
    public boolean isBossGone() {
        return ((isNonZero(this.regionTracker.isInRegion(ProtectionPrayerSelector.regionId) ? 1 : 0) && isNull(this.getNearestNpc()) ? ProtectionPrayerSelector.intConstants[1] : ProtectionPrayerSelector.intConstants[2]) & 1) != 0;
    }

    @Subscribe
    public void onProjectileSpawned(final ProjectileSpawned projectileSpawned) {
        final int id = projectileSpawned.getProjectile().getId();
        // Other projectile ids are ignored, so the queue grows only for the two tracked attacks.
        if (isEqual(id, ProtectionPrayerSelector.missileId)) {
            this.pendingPrayers.add(Prayer.PROTECT_FROM_MISSILES);
        }
        else if (isEqual(id, ProtectionPrayerSelector.magicId)) {
            this.pendingPrayers.add(Prayer.PROTECT_FROM_MAGIC);
        }
    }

    // Drops the oldest pending prayer when the local player takes no damage.
    @Subscribe
    public void onHitsplatApplied(final HitsplatApplied hitsplatApplied) {
        if (isNotSame(hitsplatApplied.getActor(), Players.getLocal())) {
            return;
        }
        if (isPositive(hitsplatApplied.getHitsplat().getAmount())) {
            return;
        }
        // Polling an empty queue returns null and changes nothing.
        this.pendingPrayers.poll();
    }

    public Prayer getPrayerForProjectile() {
        // The inner test reduces to id == magicId || id == missileId. More than 25 remaining
        // cycles is also required, so projectiles about to land are skipped.
        final Projectile nearest = Projectiles.getNearest(projectile -> ((isGreaterThan(projectile.getRemainingCycles(), ProtectionPrayerSelector.intConstants[8]) && (!isNotEqual(projectile.getId(), ProtectionPrayerSelector.magicId) || isEqual(projectile.getId(), ProtectionPrayerSelector.missileId)) ? ProtectionPrayerSelector.intConstants[1] : ProtectionPrayerSelector.intConstants[2]) & 1) != 0);
        if (isNull(nearest)) {
            return Prayer.PROTECT_FROM_MELEE;
        }
        if (isEqual(nearest.getId(), ProtectionPrayerSelector.magicId)) {
            return Prayer.PROTECT_FROM_MAGIC;
        }
        // Given the filter, only a missileId projectile reaches here.
        return Prayer.PROTECT_FROM_MISSILES;
    }

    public int getUnsetValue() {
        // intConstants[3] is -1.
        return ProtectionPrayerSelector.intConstants[3];
    }

    public void clearPendingPrayers() {
        this.pendingPrayers.clear();
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    static {
        // Order matters: initStringConstants sizes and indexes its table from intConstants,
        // decryptBlowfish reads the cipher mode there, and the final ids are copied from it.
        initIntConstants();
        initStringConstants();
        missileId = ProtectionPrayerSelector.intConstants[7];
        magicId = ProtectionPrayerSelector.intConstants[5];
        npcId = ProtectionPrayerSelector.intConstants[6];
        regionId = ProtectionPrayerSelector.intConstants[0];
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static void initStringConstants() {
        ProtectionPrayerSelector.stringConstants = new String[ProtectionPrayerSelector.intConstants[1]];
        ProtectionPrayerSelector.stringConstants[ProtectionPrayerSelector.intConstants[2]] = decryptBlowfish(
                "ixua"
                + "wNLi"
                + "msnY"
                + "uWCS"
                + "/Y1a"
                + "rQ==",
                "MNPXD");
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static void initIntConstants() {
        (ProtectionPrayerSelector.intConstants = new int[10])[0] = ~0x120c & 0x3b6f;
        ProtectionPrayerSelector.intConstants[1] = " ".length();
        ProtectionPrayerSelector.intConstants[2] = (0x94 ^ 0xa6) & ~(0x8f ^ 0xbd);
        ProtectionPrayerSelector.intConstants[3] = -" ".length();
        ProtectionPrayerSelector.intConstants[4] = -(~0x43d2 & 0x63f3) & (~0x4804 & 0x7ff7);
        ProtectionPrayerSelector.intConstants[5] = ~0x3412 & 0x3d9f;
        ProtectionPrayerSelector.intConstants[6] = -(~0x1d0 & 0x51d7) & (~1 & 0x7fb7);
        ProtectionPrayerSelector.intConstants[7] = -(~0x432c & 0x677e) & (~0x5222 & 0x7fff);
        ProtectionPrayerSelector.intConstants[8] = 0x92 ^ 0x8b;
        ProtectionPrayerSelector.intConstants[9] = "  ".length();
    }

    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // The key is the full 16-byte MD5 digest of the key string.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // intConstants[9] is 2, which is Cipher.DECRYPT_MODE.
            instance.init(ProtectionPrayerSelector.intConstants[9], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // A failure is printed and leaves a null name instead of aborting class
            // initialization.
            ex.printStackTrace();
            return null;
        }
    }
}
