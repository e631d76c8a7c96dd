/*
 * When prayer points fall to or below the configured drinkPrayerAt value, the task picks the first
 * inventory item that offers one decrypted action and whose lower-cased name contains either of
 * two decrypted substrings. It then interacts with that item using a fourth decrypted action,
 * sleeps, and returns true. Points above the threshold, or no matching item, return false. The
 * static block must run initInts before initStrings, since the array size, the indexes and the
 * Blowfish cipher mode all come from intArray.
 */
package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Restoring prayer", priority = 50)
public class RestorePrayer extends BaseTask {

    private static int[] intArray;
    private static String[] strArray;

    private static void initStrings() {
        // intArray[1] is 4, matching the four entries filled below at indexes 0 to 3.
        RestorePrayer.strArray = new String[RestorePrayer.intArray[1]];
        // Index 0 holds the action used on the chosen item; indexes 1 to 3 feed the item filter in
        // performTask.
        RestorePrayer.strArray[RestorePrayer.intArray[0]] = decryptBlowfish("tBVYm92eQXw=", "eCNCO");
        RestorePrayer.strArray[RestorePrayer.intArray[2]] = decryptBlowfish("ms0IKiy6C0w=", "kHoCf");
        RestorePrayer.strArray[RestorePrayer.intArray[3]] = decryptBlowfish("hWwU/Bp6Gc0=", "Xutob");
        RestorePrayer.strArray[RestorePrayer.intArray[4]] = decryptBlowfish("u1mGvly/6aI=", "irlml");
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    @Override
    public boolean performTask() {
        // The test is strictly greater, so points equal to drinkPrayerAt still trigger a drink.
        if (isGreater(Prayers.getPoints(), this.config.drinkPrayerAt())) {
            return RestorePrayer.intArray[0] != 0;
        }
        final Item first = Inventory.getFirst(item -> {
            // An item matches when it has the action at strArray[1] and its lower-cased name
            // contains strArray[2] or strArray[3]; !isZero and isNonZero are the same test here.
            // Only the name is lower-cased, so a substring containing capitals can never match.
            if (isNonZero(item.hasAction(RestorePrayer.strArray[RestorePrayer.intArray[2]]) ? 1 : 0) && (!isZero(item.getName().toLowerCase().contains(RestorePrayer.strArray[RestorePrayer.intArray[3]]) ? 1 : 0) || isNonZero(item.getName().toLowerCase().contains(RestorePrayer.strArray[RestorePrayer.intArray[4]]) ? 1 : 0))) {
                // intArray[2] is 1, so the filter yields true here and false (intArray[0], 0) in
                // the else branch.
                return RestorePrayer.intArray[2] != 0;
            }
            else {
                return RestorePrayer.intArray[0] != 0;
            }
        });
        if (isNull(first)) {
            return RestorePrayer.intArray[0] != 0;
        }
        first.interact(RestorePrayer.strArray[RestorePrayer.intArray[0]]);
        // Passes intArray[1], i.e. 4, to the inherited sleep after the interaction.
        this.sleep(RestorePrayer.intArray[1]);
        return RestorePrayer.intArray[2] != 0;
    }

    // Index and size constants used throughout the class: {0, 4, 1, 2, 3}
    private static void initInts() {
        RestorePrayer.intArray = new int[5];
        RestorePrayer.intArray[0] = (0x1D ^ 0x17) & ~(0xC ^ 0x2);
        RestorePrayer.intArray[1] = 0x88 ^ 0xA3 ^ (0x56 ^ 0x79);
        RestorePrayer.intArray[2] = " ".length();
        RestorePrayer.intArray[3] = "  ".length();
        RestorePrayer.intArray[4] = "   ".length();
    }

    static {
        initInts();
        initStrings();
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    // Blowfish-decrypts a Base64 string with the MD5 of the second argument as key
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // The full 16-byte MD5 digest becomes the key, a length Blowfish accepts, unlike the
            // truncated 8-byte DES keys.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // intArray[3] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(RestorePrayer.intArray[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure returns null, which is stored in strArray for the affected index.
            ex.printStackTrace();
            return null;
        }
    }
}
