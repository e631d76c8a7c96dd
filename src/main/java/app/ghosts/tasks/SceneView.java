package app.ghosts.tasks;

import javax.inject.Inject;

import net.runelite.api.NPC;

public class SceneView {
    @Inject
    private ProtectionPrayerSelector selector;

    // Percent of the boss's health taken so far, 0 while no boss is found
    public int getProgress() {
        NPC boss = selector.getNearestNpc();
        return boss == null ? 0 : 100 - boss.getHealthRatio();
    }
}
