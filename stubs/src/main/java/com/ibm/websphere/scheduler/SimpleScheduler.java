/*
 * Stand-in for the WebSphere scheduler service (WebSphere's API, served by no registry): the Scheduler bound
 * in JNDI. It keeps the tasks it is given in memory, finds them by name and cancels them.
 */
package com.ibm.websphere.scheduler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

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

		int numberOfRepeats;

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
			this.numberOfRepeats = repeats;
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

	public TaskInfo createTaskInfo(Class taskInfoInterface)
	{
		return new Task();
	}

	public TaskStatus create(TaskInfo taskInfo)
	{
		Task task = (Task) taskInfo;
		task.taskId = String.valueOf(lastTaskId.incrementAndGet());
		tasks.put(task.taskId, task);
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
		return tasks.remove(taskId);
	}
}
