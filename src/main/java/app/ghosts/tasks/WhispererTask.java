/*
 * Abstract base for tasks: it injects the client, the loadout, region and config singletons into
 * fields, and two shortcuts forward to the config's bank loadout and bank location settings.
 */
package app.ghosts.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.whisperer.config.SquireWhispererConfig;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.LoadoutSelection;
import net.unethicalite.api.items.BankLocation;

public abstract class WhispererTask extends Task {
    @Inject
    protected Client client;
    @Inject
    protected LoadoutEquipper equipper;
    @Inject
    protected PlayerRegionTracker regionTracker;
    @Inject
    protected SquireWhispererConfig config;

    protected LoadoutSelection bankLoadout() {
        return config.bankLoadout();
    }

    protected BankLocation bank() {
        return config.bank();
    }
}
