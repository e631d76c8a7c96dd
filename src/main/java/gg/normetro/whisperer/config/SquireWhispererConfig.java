package gg.normetro.whisperer.config;

import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;
import net.unethicalite.api.items.BankLocation;

public interface SquireWhispererConfig {
    // Hitpoints at or below which food is eaten
    default int eatAt() {
        return 50;
    }

    // Prayer points at or below which a prayer potion is drunk
    default int drinkPrayerAt() {
        return 20;
    }

    // The bank loadout to carry into the fight; none until the user picks one
    default LoadoutSelection bankLoadout() {
        return new LoadoutSelection(null);
    }

    // The bank to restock at; none until the user picks one
    default BankLocation bank() {
        return null;
    }
}
