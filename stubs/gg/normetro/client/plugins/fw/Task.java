// Stand-in for the plug-in framework's task: run() once a tick; true means it acted.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	int sleeping;

	public abstract boolean run();

	/** Keeps this task out of the next ticks. */
	public void sleep(int ticks)
	{
		sleeping = ticks;
	}
}
