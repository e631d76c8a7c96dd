// Stand-in for the plug-in framework's base plug-in: a Guice module that makes, registers and ticks the plug-in's tasks.
package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Module;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import net.runelite.client.eventbus.EventBus;

public abstract class SquirePlugin implements Module
{
	private final TaskManager manager = new TaskManager();
	private final List<Task> registered = new ArrayList<>();
	@Inject
	private Injector injector;
	@Inject
	private EventBus eventBus;
	private Instant started;
	private boolean paintDisabled, stopped;

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract Class<?>[] tasks();

	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp()
	{
		started = Instant.now();
		for (Class<?> type : tasks())
		{
			Task task = (Task) injector.getInstance(type);
			manager.add(task);
			if (type.getAnnotation(TaskDesc.class).register())
			{
				eventBus.register(task);
				registered.add(task);
			}
		}
		onStart();
	}

	public void shutDown()
	{
		if (stopped)
		{
			return;
		}
		stopped = true;
		registered.forEach(eventBus::unregister);
		registered.clear();
		manager.clear();
		onStop();
	}

	/** Stops the plug-in; the host ends its run. */
	public void forceStop()
	{
		shutDown();
	}

	public boolean isStopped()
	{
		return stopped;
	}

	public Instant getStarted()
	{
		return started;
	}

	public TaskManager getManager()
	{
		return manager;
	}

	public boolean isPaintDisabled()
	{
		return paintDisabled;
	}

	public void setPaintDisabled(boolean paintDisabled)
	{
		this.paintDisabled = paintDisabled;
	}
}
