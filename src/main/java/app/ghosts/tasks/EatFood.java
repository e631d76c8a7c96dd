/*
 * When the player's current health is at or below the configured eatAt value, the task finds the
 * first inventory item offering one decrypted action name and interacts with it using a second
 * decrypted action. It returns true only when it did so. Health above the threshold, or no
 * matching item, returns false. The static block runs initInts before initStrings because the
 * string setup, xorDecrypt and decryptDES all index into intArray.
 */
package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food")
public class EatFood extends BaseTask {

    private static int[] intArray;
    private static String[] strArray;

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static void initStrings() {
        // The array is sized 2: index 0 is the action invoked on the chosen item and index 1 is
        // the action used to find it.
        EatFood.strArray = new String[EatFood.intArray[2]];
        EatFood.strArray[EatFood.intArray[0]] = xorDecrypt("AAUH", "Edsry");
        EatFood.strArray[EatFood.intArray[1]] = decryptDES("AsOttfROOPQ=", "ZcJyl");
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecrypt(String s, final String key) {
        // The decoded bytes are read back as UTF-8 before the XOR, so the loop works on chars
        // rather than raw bytes.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        // n tracks the key position apart from i, and both start at 0; an empty key makes n %
        // charArray.length throw ArithmeticException.
        int n = EatFood.intArray[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = EatFood.intArray[0]; isLess(i, length); ++i, ++n) {
            final char c = charArray2[i];
            // The key repeats cyclically: with a 5-character key, input character 7 is XORed with
            // key character 7 % 5 = 2.
            sb.append((char)(c ^ charArray[n % charArray.length]));
        }
        return String.valueOf(sb);
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    // DES-decrypts a Base64 string with a key derived from the MD5 of the second argument
    private static String decryptDES(final String s, final String s2) {
        try {
            // The 16-byte MD5 digest is cut to intArray[3], 8 bytes, the DES key length.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), EatFood.intArray[3]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // intArray[2] is 2, which selects Cipher.DECRYPT_MODE.
            instance.init(EatFood.intArray[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        initInts();
        initStrings();
    }

    // Index and size constants used throughout the class: {0, 1, 2, 8}
    private static void initInts() {
        EatFood.intArray = new int[4];
        EatFood.intArray[0] = (0x95 ^ 0x93) & ~(0x1 ^ 0x7);
        EatFood.intArray[1] = " ".length();
        EatFood.intArray[2] = "  ".length();
        EatFood.intArray[3] = 0x1E ^ 0x28 ^ (0xB2 ^ 0x8C);
    }

    @Override
    public boolean performTask() {
        // The test is strictly greater, so health exactly equal to eatAt still leads to eating.
        if (isGreater(Combat.getCurrentHealth(), this.config.eatAt())) {
            return EatFood.intArray[0] != 0;
        }
        // The predicate given to hasAction matches any action equal to strArray[1]; that receiver
        // is evaluated each time the filter runs, so a null entry left by a failed decryption
        // throws NullPointerException here.
        final Item first = Inventory.getFirst(i -> i.hasAction(EatFood.strArray[EatFood.intArray[1]]::equals));
        if (isNull(first)) {
            return EatFood.intArray[0] != 0;
        }
        first.interact(EatFood.strArray[EatFood.intArray[0]]);
        // intArray[1] is 1, so true signals that an item was used on this call.
        return EatFood.intArray[1] != 0;
    }
}
