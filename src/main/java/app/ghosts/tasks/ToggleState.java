/*
 * Holds one on/off flag, starting off, and counts the switches from off to on.
 */
package app.ghosts.tasks;

import javax.inject.Singleton;

@Singleton
public class ToggleState {
    private static int[] flagConstants;
    /**
     * flagConstants[0] works out to 19 & ~19 = 0, so enabled starts false.
     */
    private boolean enabled = flagConstants[0] != 0;
    private int count;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Only an off-to-on change counts: the calls true, true, false, true give a count of 2.
        if (enabled && !this.enabled)
            count++;
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }
    static {
        ToggleState.initFlagConstants();
    }
    private static void initFlagConstants() {
        ToggleState.flagConstants = new int[1];
        ToggleState.flagConstants[0] = (86 + 39 - 91 + 151 ^ 39 + 49 - 51 + 133)
                & (39 + 8 - -43 + 50 ^ 124 + 9 - 95 + 121 ^ -" ".length());
    }
}
