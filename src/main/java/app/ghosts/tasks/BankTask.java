package app.ghosts.tasks;

import com.google.inject.Inject;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;

public abstract class BankTask extends WhispererTask
{

	@Inject
	protected ToggleState bankingState;

	@Override
	public boolean run()
	{
		if (isNearBank() && getBankLoadout() != null && getBankLoadout().needsToBank())
		{
			bankingState.setEnabled(true);
		}

		if (!bankingState.getEnabled())
		{
			return false;
		}
		return performTask();
	}

	protected abstract boolean performTask();

	protected BankLoadout getBankLoadout()
	{
		return bankLoadout().selected(BankLoadout.class);
	}

	protected boolean isNearBank()
	{
		return (EntityQueries.isChunkLoaded(bank().getArea()) && bank().getLocation().distanceTo(Players.getLocal()) < 12);
	}
}
