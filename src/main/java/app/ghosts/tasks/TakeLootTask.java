package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Taking loot", priority = 10, blocking = true)
public class TakeLootTask extends BaseTask
{

    private static String[] lookupStrings;
    private static final int maxPrice;
    private static int[] intConstants;

    static
    {
        initIntConstants();
        initLookupStrings();
        maxPrice = intConstants[8];
    }

    private static boolean isAtMost(final int number,
            final int threshold)
    {
        return number <= threshold;
    }

    @Override
    public boolean run()
    {
        if (isFalse(context.isBossGone() ? 1 : 0))
        {
            return intConstants[0] != 0;
        }

        // Skips unreachable items and cheap tradables whose names match neither keyword
        final List<TileItem> items = TileItems.getAll(tileItem ->
        {
            int i;
            if (isTrue(tileItem.isTradable() ? 1 : 0)
                    && isAtMost(Prices.getItemPrice(tileItem.getId()) * tileItem.getQuantity(), maxPrice)
                    && isFalse(tileItem.getName().toLowerCase().contains(lookupStrings[intConstants[9]]) ? 1 : 0)
                    && !isTrue(tileItem.getName().toLowerCase().contains(lookupStrings[intConstants[10]]) ? 1 : 0)
                    || !isTrue(Reachable.isInteractable(tileItem) ? 1 : 0))
            {
                i = intConstants[0];
            } else
            {
                i = intConstants[1];
            }
            return (i & 1) != 0;
        });
        if (isTrue(items.isEmpty() ? 1 : 0))
        {
            return intConstants[0] != 0;
        }

        // Untradable items rank highest, the rest by total stack value
        final TileItem mostValuable = items.stream()
                .max(Comparator.comparingInt(tileItem ->
                {
                    int i;
                    if (isFalse(tileItem.isTradable() ? 1 : 0))
                    {
                        i = intConstants[7];
                    } else
                    {
                        i = Prices.getItemPrice(tileItem.getId()) * tileItem.getQuantity();
                    }
                    return i;
                })).orElse(null);

        if ((isFalse(
                mostValuable.getName().toLowerCase().contains(lookupStrings[intConstants[0]]) ? 1 : 0)
                && !isTrue(
                mostValuable.getName().toLowerCase().contains(lookupStrings[intConstants[1]]) ? 1 : 0)) || !isTrue(
                hasAtMostFreeSlots(intConstants[2]) ? 1 : 0))
        {
            if (isTrue(hasAtMostFreeSlots(intConstants[1]) ? 1 : 0))
            {
                final Item toss = Inventory.getFirst(invItem ->
                {
                    String[] array = new String[intConstants[1]];
                    array[intConstants[0]] = lookupStrings[intConstants[4]];
                    int n;
                    if (isTrue(invItem.hasAction(array) ? 1 : 0) && (!isFalse(
                            invItem.getName().toLowerCase().contains(lookupStrings[intConstants[5]])
                                    ? 1
                                    : 0) || isTrue(invItem.getName().toLowerCase()
                            .contains(lookupStrings[intConstants[6]]) ? 1 : 0)))
                    {
                        n = intConstants[1];
                    } else
                    {
                        n = intConstants[0];
                    }
                    return (n & 1) != 0;
                });
                if (isNotNull(toss))
                {
                    toss.interact(lookupStrings[intConstants[2]]);
                }
            }
            mostValuable.interact(lookupStrings[intConstants[3]]);
            return intConstants[1] != 0;
        }
        return intConstants[0] != 0;
    }

    private static boolean isLessThan(final int number,
            final int threshold)
    {
        return number < threshold;
    }

    private static String decryptCipher(final String string,
            final String nonAlphanumeric)
    {
        try
        {
            final SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(nonAlphanumeric.getBytes(StandardCharsets.UTF_8)),
                    "");
            final Cipher cipher = Cipher.getInstance("");
            // mode 2 is Cipher.DECRYPT_MODE
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (final Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isTrue(final int expression)
    {
        return expression != 0;
    }

    private static String decryptDes(final String string,
            final String nonAlphanneric) // des encryption key
    {
        try
        {
            final SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(nonAlphanneric.getBytes(StandardCharsets.UTF_8)),
                            intConstants[10]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (final Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isFalse(final int expression)
    {
        return expression == 0;
    }

    private boolean hasAtMostFreeSlots(final int count)
    {
        return isAtMost(Inventory.getFreeSlots(), count);
    }

    @Override
    public boolean performTask()
    {
        return intConstants[0] != 0;
    }

    private static void initIntConstants()
    {
        intConstants = new int[12];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = Integer.MAX_VALUE;
        intConstants[8] = 5000;
        intConstants[9] = 7;
        intConstants[10] = 8;
        intConstants[11] = 9;
    }

    private static void initLookupStrings()
    {
        lookupStrings = new String[intConstants[11]];
        lookupStrings[intConstants[0]] = decryptXor(
                "",
                "");
        lookupStrings[intConstants[1]] = decryptCipher(
                "",
                "");
        lookupStrings[intConstants[2]] = decryptDes(
                "",
                "");
        lookupStrings[intConstants[3]] = decryptXor(
                "",
                "");
        lookupStrings[intConstants[4]] = decryptXor(
                "",
                "");
        lookupStrings[intConstants[5]] = decryptDes(
                "",
                "");
        lookupStrings[intConstants[6]] = decryptXor(
                "",
                "");
        lookupStrings[intConstants[9]] = decryptCipher(
                "",
                "");
        lookupStrings[intConstants[10]] = decryptDes(
                "",
                "");
    }

    private static String decryptXor(final String string,
            final String nonAlphabetic)
    {
        final String string2 = new String(Base64.getDecoder().decode((string).getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] charArray = nonAlphabetic.toCharArray();
        int n = intConstants[0];
        final char[] charArray2 = string2.toCharArray();
        final int length = charArray2.length;
        int i = intConstants[0];
        while (isLessThan(i, length))
        {
            final char c = charArray2[i];
            builder.append((char) (c ^ charArray[n % charArray.length]));
            ++n;
            ++i;
        }
        return String.valueOf(builder);
    }

    private static boolean isNotNull(final Object o)
    {
        return o == null ^ true;
    }
}
