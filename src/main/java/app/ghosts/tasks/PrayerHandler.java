/*
 * Flicks two prayers on each cycle: the one the shared context picks for the incoming projectile,
 * and an offensive one chosen from a varbit and the player's Prayer level. When the base task's
 * run reports false, every prayer is turned off.
 */
package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Handling prayers", priority = Integer.MAX_VALUE)
public class PrayerHandler extends BaseTask {

    private Prayer pickPrayer() {
        // Augury needs varbit 5452 above zero and a Prayer level of at least 77; otherwise Mystic
        // Might is used.
        if (isPositive(Vars.getBit(intConstants[1])) && isAtLeast(Skills.getLevel(Skill.PRAYER), intConstants[2])) {
            return Prayer.AUGURY;
        }
        return Prayer.MYSTIC_MIGHT;
    }

    @Override
    public boolean performTask() {
        List<Prayer> prayers = new ArrayList<>();
        prayers.add(context.getPrayerForProjectile());
        prayers.add(pickPrayer());

        // intConstants[0] is 1, so a successful flick is followed by sleep(1), and the method
        // returns true on every call.
        if (isNonZero(Prayers.flick(prayers) ? 1 : 0))
            sleep(intConstants[0]);

        return intConstants[0] != 0;
    }

    @Override
    public boolean run() {
        // Prayers.disableAll is called only when the parent run returns false; that result is
        // passed back unchanged.
        int value = super.run() ? 1 : 0;

        if (isZero(value))
            Prayers.disableAll();

        return value != 0;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        intConstants[0] = " ".length();
        intConstants[1] = (~0xA32) & 0x1F7E;
        intConstants[2] = 0x65 ^ 0x53 ^ (0x2C ^ 0x57);
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    static {
        initIntConstants();
    }

    private static int[] intConstants;
}
