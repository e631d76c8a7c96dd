package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking brews", priority = 25)
public class DrinkBrewTask extends BaseTask
{

    private BrewState state = BrewState.NONE;
    private static String[] lookupStrings;
    private static int[] intConstants;

    static
    {
        initIntConstants();
        initLookupStrings();
    }

    private static boolean isLessThan(final int number,
                                      final int threshold)
    {
        return number < threshold;
    }

    private static void initIntConstants()
    {
        intConstants = new int[5];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 8;
    }

    private static boolean isNull(final Object o)
    {
        return o == null;
    }

    private static void initLookupStrings()
    {
        lookupStrings = new String[intConstants[3]];
        lookupStrings[intConstants[0]] = decryptDes(
                "",
                "");
        lookupStrings[intConstants[1]] = decryptBlowfish(
                "",
                "");
        lookupStrings[intConstants[2]] = decryptDes(
                "",
                "trwex");
    }

    private static String decryptDes(final String string,
                                     final String nonAlphanneric) // des encryption key
    {
        try
        {
            final SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(nonAlphanneric.getBytes(StandardCharsets.UTF_8)),
                            intConstants[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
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

    private static boolean isGreaterThan(final int number,
                                         final int threshold)
    {
        return number > threshold;
    }

    @Override
    public boolean performTask()
    {
        if (isLessThan(Combat.getCurrentHealth(), config.eatAt()))
        {
            state = BrewState.BREWING;
        } else if (isNonPositive(Combat.getMissingHealth()) && isGreaterThan(Skills.getLevel(Skill.STRENGTH),
                Skills.getBoostedLevel(Skill.STRENGTH)))
        {
            state = BrewState.RESTORING;
        } else if (isSame(state, BrewState.RESTORING))
        {
            state = BrewState.NONE;
        }

        if (isSame(state, BrewState.NONE))
        {
            return intConstants[0] != 0;
        }

        final Item item = Inventory.getFirst(i -> i.getName().contains(
                isSame(state, BrewState.BREWING) ? lookupStrings[intConstants[1]] : lookupStrings[intConstants[2]]));
        if (isNull(item))
        {
            return intConstants[0] != 0;
        }

        item.interact(lookupStrings[intConstants[0]]);
        return intConstants[1] != 0;
    }

    private static boolean isNonPositive(final int number)
    {
        return number <= 0;
    }

    private static String decryptBlowfish(final String string,
                                          final String nonNumerical)
    {
        try
        {
            final SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(nonNumerical.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (final Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isSame(final Object a,
                                  final Object b)
    {
        return a == b;
    }
}
