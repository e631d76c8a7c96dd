package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

/**
 * Moves the player toward the boss area in stages, picking the first stage that matches the
 * current map regions, and does nothing while banking is enabled.
 */
@TaskDesc(
        name = "Walking to boss"
)
public class WalkToBoss extends BankTask {

    private static final int dialogObjectId = 26645;
    private static final int approachObjectId = 49477;
    private static final int dialogRegionId = 10340;
    private static final int bossRegionId = 10595;
    private static final int nearBossRegionId = 10596;
    private static final int approachRegionId = 11611;
    private static final int inventoryItemVarbitId = 15139;
    private static final int walkToBossRegionId = 11866;
    private static final int dialogObjectRegionId = 12344;
    private static final int noWalkRegionId = 9314;
    /**
     * Fallback walking target: once this point is loaded in the client's scene, the walk target
     * switches from here to bossPoint.
     */
    private static final WorldPoint sceneEntryPoint = new WorldPoint(2998, 3494, 0);
    private static final WorldPoint bossPoint = new WorldPoint(2922, 5825, 0);
    /**
     * Region-local coordinates (32, 39, plane 0) inside bossRegionId, turned into a local point
     * only once the player is already in the boss or near-boss region.
     */
    private static final RegionPoint bossRegion = new RegionPoint(32, 39, 0, bossRegionId);
    private static final int dialogObjectIdAlt = 49479;

    /**
     * Filled once by the static initializer with the action, dialog option and item names that
     * performTask passes to the game API; an entry holds null if its decoding failed.
     */
    private static String[] stringConstants;

    /**
     * Stages are checked in priority order, and each one returns true after issuing a single
     * action, so one call does at most one step; the method returns false only inside
     * noWalkRegionId.
     */
    @Override
    protected boolean performTask() {
        if (regionTracker.isInRegion(noWalkRegionId))
            return false;

        // The loadout is equipped on every call before any movement, so missing gear is put back
        // on even in the middle of the walk.
        equipper.equipItems(equipper.getLoadoutIds());

        // If the approach object is not loaded, control falls through to the later region checks
        // instead of returning.
        if (regionTracker.hasMapRegion(approachRegionId)) {
            var approachObject = TileObjects.getNearest(approachObjectId);
            if (Objects.nonNull(approachObject)) {
                approachObject.interact(stringConstants[0]);
                return true;
            }
        }

        if (regionTracker.hasMapRegion(dialogRegionId)) {
            // An open dialog with the expected option is answered first, so the alternate object
            // is clicked only when no such option is showing.
            if (Dialog.isOpen() && Dialog.hasOption(stringConstants[1])) {
                Dialog.chooseOption(new String[]{stringConstants[2]});
                return true;
            }
            var dialogObject = TileObjects.getNearest(dialogObjectIdAlt);
            if (Objects.nonNull(dialogObject)) {
                dialogObject.interact(stringConstants[3]);
                return true;
            }
        }

        // Everything in this block applies only outside the boss and near-boss regions; once
        // inside either, only the final setDestination step runs.
        if (!regionTracker.hasMapRegion(nearBossRegionId) && !regionTracker.hasMapRegion(bossRegionId)) {
            // The item route needs both the named item in the inventory and varbit 15139 equal to
            // 1; if either fails, the object or walking stages below are tried.
            if (Inventory.contains(stringConstants[4]) && Vars.getBit(inventoryItemVarbitId) == 1) {
                // When a dialog shows its options, option 4 is picked, and the item is then used
                // in the same call.
                if (Dialog.isOpen() && Dialog.isViewingOptions()) {
                    Dialog.chooseOption(4);
                }
                Inventory.getFirst(stringConstants[5]).interact(stringConstants[6]);
                return true;
            }

            if (regionTracker.hasMapRegion(dialogObjectRegionId)) {
                var objectToInteract = TileObjects.getNearest(dialogObjectId);
                if (Objects.nonNull(objectToInteract)) {
                    objectToInteract.interact(stringConstants[7]);
                    return true;
                }
            }

            // Walking straight to bossPoint starts either when the entry point is already in the
            // loaded scene or when the player stands in walkToBossRegionId; otherwise the entry
            // point is walked to first.
            if (sceneEntryPoint.isInScene(client) || regionTracker.isInRegion(walkToBossRegionId)) {
                Movement.walkTo(bossPoint);
                return true;
            }

            Movement.walkTo(sceneEntryPoint);
            return true;
        }

        // Inside the boss regions a local destination is set directly instead of path-walking to a
        // world point.
        Movement.setDestination(regionTracker.findNearestLocalPoint(bossRegion));
        return true;
    }

    /**
     * While bankingState is enabled this returns false without acting, leaving the banking tasks
     * to run; WithdrawItems clears that flag once nothing more needs withdrawing.
     */
    @Override
    public boolean run() {
        if (bankingState.getEnabled()) {
            return false;
        }

        return performTask();
    }

    /**
     * The array positions must match the indexes used in performTask: 0 and 2–3 and 7 are
     * interaction or option names, and 4–6 are item and action names.
     */
    private static void initStrings() {
        stringConstants = new String[8];
        stringConstants[0] = decryptWithDigestKey("", "");
        stringConstants[1] = decryptXorObfuscate("", "");
        stringConstants[2] = decryptWithDigestKey("", "");
        stringConstants[3] = decryptWithDigestKey("", "");
        stringConstants[4] = decryptDES("", "");
        stringConstants[5] = decryptDES("", "");
        stringConstants[6] = decryptDES("", "");
        stringConstants[7] = decryptWithDigestKey("", "");
    }

    // Base64-decodes the input and XORs each char with the repeating key.
    private static String decryptXorObfuscate(String encryptedBase64, String key) {
        String ciphertext = new String(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder plaintext = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : ciphertext.toCharArray()) {
            // The key index wraps with a modulo, so with a 3-char key the fourth char is XORed
            // with keyChars[0] and the fifth with keyChars[1].
            plaintext.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(plaintext);
    }

    // Uses the full digest of the key as the cipher key.
    private static String decryptWithDigestKey(String encryptedBase64, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // The whole digest output becomes the key bytes, so the key length equals the digest
            // length.
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDES(String encryptedBase64, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so the digest is cut to its first 8 bytes; Arrays.copyOf
            // would pad with zeros if the digest were shorter.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(encryptedBase64.getBytes(StandardCharsets.UTF_8)));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // Runs once when the class loads, before any instance can read stringConstants.
        initStrings();
    }
}
