/*
 * Equips gear by finding inventory items whose ids fall in the variation groups of the requested
 * base ids, then running a matching menu action on up to seven of them. getLoadoutIds supplies
 * those base ids from the loadout selected in the injected config, and hasAllEquipped checks worn
 * equipment against an id array. The three action names are decrypted once, at class
 * initialization, into a shared static table. That step must run after the integer table is
 * filled, because its size, indices, cipher mode and key length all come from it.
 */
package app.ghosts.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.whisperer.config.SquireWhispererConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.client.game.ItemVariationMapping;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@Singleton
public class LoadoutEquipper {
    private final SquireWhispererConfig config;
    /**
     * Holds 0, 7, 1, 2, 3 and 8 at indices 0 to 5; every loop start, cap, array size, cipher mode
     * and key length in the class reads from here.
     */
    private static int[] intConstants;
    /**
     * Three entries at indices 0, 1 and 2, each a decrypted action name, or null if that
     * decryption failed.
     */
    private static String[] stringConstants;
    static {
        // Must come first: initStringConstants and both decrypt helpers index into intConstants,
        // which would otherwise still be null.
        LoadoutEquipper.initIntConstants();
        LoadoutEquipper.initStringConstants();
    }
    private static void initStringConstants() {
        // Size 3; the indices used are intConstants[0], [2] and [3], that is 0, 1 and 2.
        LoadoutEquipper.stringConstants = new String[LoadoutEquipper.intConstants[4]];
        LoadoutEquipper.stringConstants[LoadoutEquipper.intConstants[0]] = LoadoutEquipper.decryptBlowfish(
                "dp9r" + "0H6m" + "lu0=",
                "JktzB");
        LoadoutEquipper.stringConstants[LoadoutEquipper.intConstants[2]] = LoadoutEquipper.decryptDes(
                "dLXY" + "crIY" + "AXs=",
                "QJPwE");
        LoadoutEquipper.stringConstants[LoadoutEquipper.intConstants[3]] = LoadoutEquipper.decryptBlowfish(
                "fJ//" + "YmcG" + "UFw=",
                "SlIFj");
    }
    public boolean equipItems(final int[] array) {
        final List<Item> list = new ArrayList<Item>();
        // Collects across all requested ids in order, so an item in the variations of two
        // requested ids is added twice; getItemVariations is called again for every inventory item
        // tested.
        for (int length = array.length, i = LoadoutEquipper.intConstants[0]; isLessThan(i, length); i++) {
            final int n = array[i];
            list.addAll(Inventory.getAll(item -> this.getItemVariations(n).contains(item.getId())));
        }
        // With no match it returns false, since intConstants[0] is 0, so a caller can tell
        // "nothing to equip" from "actions were sent".
        if (isNonZero(list.isEmpty() ? 1 : 0)) {
            return LoadoutEquipper.intConstants[0] != 0;
        }
        int j = LoadoutEquipper.intConstants[0];
        // Caps the clicks at intConstants[1] = 7; with 10 matches only indices 0 to 6 are used.
        // Afterwards it returns true whether or not any action matched.
        while (isLessThan(j, Math.min(list.size(), LoadoutEquipper.intConstants[1]))) {
            // Accepts an action only when it is non-null and equals one of the three decrypted
            // names; a failed decryption leaves a null entry, and s.equals(null) is false, so that
            // name never matches.
            list.get(j).interact(s -> ((isNotNull(s) && (!isZero(s.equals(LoadoutEquipper.stringConstants[LoadoutEquipper.intConstants[0]]) ? 1 : 0) || !isZero(s.equals(LoadoutEquipper.stringConstants[LoadoutEquipper.intConstants[2]]) ? 1 : 0) || isNonZero(s.equals(LoadoutEquipper.stringConstants[LoadoutEquipper.intConstants[3]]) ? 1 : 0)) ? LoadoutEquipper.intConstants[2] : LoadoutEquipper.intConstants[0]) & 1) != 0);
            j++;
        }
        return LoadoutEquipper.intConstants[2] != 0;
    }
    public List<Integer> getItemVariations(final int n) {
        // Copies the mapping's result into a new list, giving each caller its own mutable list.
        return new ArrayList<Integer>(ItemVariationMapping.getVariations(n));
    }
    public boolean hasAllEquipped(final int[] array) {
        return Equipment.containsAllOf(array);
    }
    public int[] getLoadoutIds() {
        final BankLoadout bankLoadout = this.config.bankLoadout().selected(BankLoadout.class);
        if (isNull(bankLoadout)) {
            // intConstants[0] is 0, so this is an empty array, and equipItems given it finds
            // nothing and returns false.
            return new int[LoadoutEquipper.intConstants[0]];
        }
        return bankLoadout.getEquipmentSetup().getIds();
    }
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    private static boolean isNull(final Object o) {
        return o == null;
    }
    private static boolean isZero(final int n) {
        return n == 0;
    }
    private static void initIntConstants() {
        (LoadoutEquipper.intConstants = new int[6])[0] = (0x86 ^ 0x98) & ~(0xad ^ 0x93) & (0xa1 ^ 0x8c ^ (0xbc ^ 0xb2) ^ -" ".length());
        LoadoutEquipper.intConstants[1] = 0x14 ^ 0x13;
        LoadoutEquipper.intConstants[2] = " ".length();
        LoadoutEquipper.intConstants[3] = "  ".length();
        LoadoutEquipper.intConstants[4] = "   ".length();
        LoadoutEquipper.intConstants[5] = 0x3d ^ 0x35;
    }
    @Inject
    public LoadoutEquipper(final SquireWhispererConfig config) {
        this.config = config;
    }
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // The Blowfish key is the full 16-byte MD5 digest of the key string.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // intConstants[3] is 2, which is Cipher.DECRYPT_MODE.
            instance.init(LoadoutEquipper.intConstants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as bad Base64 or padding, is printed and yields null instead of
            // aborting class initialization.
            ex.printStackTrace();
            return null;
        }
    }
    private static String decryptDes(final String s, final String s2) {
        try {
            // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to intConstants[5] = 8
            // bytes.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), LoadoutEquipper.intConstants[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(LoadoutEquipper.intConstants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
