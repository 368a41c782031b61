/*
 * Stand-in for the WebSphere scheduler service (WebSphere's API, served by no registry): the Scheduler bound
 * in JNDI. It keeps the tasks it is given in memory, finds them by name and cancels them, and runs the handler
 * of a task from its start time on, every repeat interval of the SIMPLE calendar ("5minutes", "30seconds",
 * "1hours"); a task of another calendar (CRON) is kept and not run.
 */
package com.ibm.websphere.scheduler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleScheduler implements Scheduler
{
	/** A task: its description as given, and its state once created. */
	static class Task implements BeanTaskInfo, TaskStatus
	{
		String taskId;

		String name;

		TaskHandlerHome taskHandler;

		Date startTime;

		String repeatInterval;

		ScheduledFuture<?> run;

		public void setName(String name)
		{
			this.name = name;
		}

		public String getName()
		{
			return name;
		}

		public void setTaskHandler(TaskHandlerHome home)
		{
			this.taskHandler = home;
		}

		public void setUserCalendar(String jndiName, String specifier)
		{
		}

		public void setStartTime(Date startTime)
		{
			this.startTime = startTime;
		}

		public void setRepeatInterval(String interval)
		{
			this.repeatInterval = interval;
		}

		public void setNumberOfRepeats(int repeats)
		{
		}

		public void setQOS(int qos)
		{
		}

		public void setAutoPurge(boolean autoPurge)
		{
		}

		public void setTaskExecutionOptions(int options)
		{
		}

		public String getTaskId()
		{
			return taskId;
		}
	}

	private final Map<String, Task> tasks = new ConcurrentHashMap<String, Task>();

	private final AtomicLong lastTaskId = new AtomicLong();

	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
		Thread thread = new Thread(runnable, "SimpleScheduler");
		thread.setDaemon(true);
		return thread;
	});

	public TaskInfo createTaskInfo(Class taskInfoInterface)
	{
		return new Task();
	}

	public TaskStatus create(TaskInfo taskInfo)
	{
		Task task = (Task) taskInfo;
		task.taskId = String.valueOf(lastTaskId.incrementAndGet());
		tasks.put(task.taskId, task);
		Matcher interval = Pattern.compile("(\\d+)(seconds|minutes|hours)")
				.matcher(String.valueOf(task.repeatInterval));
		if (task.taskHandler != null && interval.matches())
		{
			long period = TimeUnit.valueOf(interval.group(2).toUpperCase()).toMillis(Long.parseLong(interval.group(1)));
			long delay = task.startTime == null ? 0 : Math.max(0, task.startTime.getTime() - System.currentTimeMillis());
			task.run = timer.scheduleAtFixedRate(() -> task.taskHandler.create().process(task), delay, period,
					TimeUnit.MILLISECONDS);
		}
		return task;
	}

	public Iterator findTasksByName(String name)
	{
		List<TaskStatus> found = new ArrayList<TaskStatus>();
		for (Task task : tasks.values())
		{
			if (name.equals(task.name))
			{
				found.add(task);
			}
		}
		return found.iterator();
	}

	public TaskStatus cancel(String taskId, boolean purgeAlso)
	{
		Task task = tasks.remove(taskId);
		if (task != null && task.run != null)
		{
			task.run.cancel(false);
		}
		return task;
	}
}
