package app.ghosts.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to the bank")
public class WalkToBankTask extends BankTask
{
	@Override
	protected boolean performTask()
	{
		if (isNearBank())
		{
			return false;
		}
		Movement.walkTo(bank().getLocation());
		return true;
	}
}
