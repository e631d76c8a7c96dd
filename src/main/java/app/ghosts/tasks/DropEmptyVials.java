/*
 * A task that, on each call to run, looks up the first inventory item matching a name held in
 * strArray and, if one exists, performs a named action on it. It returns true when it acted and
 * false when nothing matched. Both strings are decrypted once in the static initializer. That
 * initializer must call initInts first, because initStrings and decryptDES read intArray for array
 * indexes, the key length and the cipher mode.
 */
package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping empty vials", priority = 15)
public class DropEmptyVials extends Task {

    private static int[] intArray;
    private static String[] strArray;

    // Index and size constants used throughout the class: {1, 0, 2, 8}
    private static void initInts() {
        intArray = new int[4];
        intArray[0] = " ".length();
        intArray[1] = (0x36 ^ 0x1D) & ~(0x51 ^ 0x7A);
        intArray[2] = "  ".length();
        intArray[3] = 0x95 ^ 0x9B ^ (0xC ^ 0xA);
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    // DES-decrypts a Base64 string with a key derived from the MD5 of the second argument
    private static String decryptDES(final String s, final String s2) {
        try {
            // MD5 yields 16 bytes, and copyOf trims them to intArray[3], the 8 bytes a DES key
            // takes, so any key string produces a key of the right length.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), DropEmptyVials.intArray[3]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // intArray[2] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(DropEmptyVials.intArray[2], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // On any failure, such as bad Base64, bad padding or a wrong key, null is returned and
            // stored in strArray instead of stopping class loading.
            ex.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // The array is sized 2: index 0 is the item name searched in run and index 1 is the action
        // invoked on it.
        DropEmptyVials.strArray = new String[DropEmptyVials.intArray[2]];
        DropEmptyVials.strArray[DropEmptyVials.intArray[1]] = decryptDES("kCNmEhJoF/k=", "cYOGo");
        DropEmptyVials.strArray[DropEmptyVials.intArray[0]] = decryptDES("VP8CJFtIJMY=", "tyfRG");
    }

    static {
        initInts();
        initStrings();
    }

    @Override
    public boolean run() {
        final Item first = Inventory.getFirst(DropEmptyVials.strArray[DropEmptyVials.intArray[1]]);
        if (isNull(first)) {
            // intArray[1] is 0, so this reports false when no matching item is in the inventory.
            return DropEmptyVials.intArray[1] != 0;
        }
        first.interact(DropEmptyVials.strArray[DropEmptyVials.intArray[0]]);
        // intArray[0] is 1, so this reports true once the action has been issued.
        return DropEmptyVials.intArray[0] != 0;
    }
}
