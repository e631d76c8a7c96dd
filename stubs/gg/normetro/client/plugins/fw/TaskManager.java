// Stand-in for the plug-in framework's task runner: each tick, the tasks by descending priority.
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import gg.normetro.client.util.Log;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private String currentTask;

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}

	/** Kept in descending priority; among equals, in the order added. */
	public void add(Task task)
	{
		tasks.add(task);
		tasks.sort(Comparator.comparingInt((Task t) -> desc(t).priority()).reversed());
	}

	public void clear()
	{
		tasks.clear();
	}

	public String getCurrentTask()
	{
		return currentTask;
	}

	public void runTick()
	{
		for (Task task : tasks)
		{
			if (task.sleeping > 0)
			{
				task.sleeping--;
				continue;
			}
			TaskDesc desc = desc(task);
			try
			{
				if (task.run())
				{
					currentTask = desc.name();
					if (desc.blocking())
					{
						return;
					}
				}
			}
			catch (RuntimeException e)
			{
				Log.error(desc.name() + " failed: " + e);
			}
		}
	}
}
