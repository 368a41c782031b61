/*
 * Stand-in for WebSphere Application Server's com.ibm.websphere.asynchbeans.WorkManager (WebSphere's API, served by no registry).
 * Runs each Work on a thread of its own; join waits for them.
 */
package com.ibm.websphere.asynchbeans;

import java.util.ArrayList;
import java.util.Iterator;

public class WorkManager
{
	private static class ThreadWorkItem implements WorkItem
	{
		private final Work work;

		private final Thread thread;

		ThreadWorkItem(Work work)
		{
			this.work = work;
			this.thread = new Thread(work, "WorkManager-" + work.getClass().getSimpleName());
		}

		public Work getResult()
		{
			return work;
		}
	}

	public WorkItem startWork(Work work) throws WorkException
	{
		ThreadWorkItem item = new ThreadWorkItem(work);
		try
		{
			item.thread.start();
		}
		catch (RuntimeException | OutOfMemoryError e)
		{
			throw new WorkException(e);
		}
		return item;
	}

	/**
	 * Waits for the work items of the list: all of them (joinAll) or the first to end,
	 * for at most timeout milliseconds (a negative timeout waits as long as it takes).
	 * @return true when the wait ended because the items ended
	 */
	public boolean join(ArrayList workItems, boolean joinAll, int timeout)
	{
		long end = timeout < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + timeout;
		try
		{
			while (System.currentTimeMillis() < end)
			{
				boolean allDone = true;
				for (Iterator iter = workItems.iterator(); iter.hasNext();)
				{
					Thread thread = ((ThreadWorkItem) iter.next()).thread;
					thread.join(Math.max(1, Math.min(100, end - System.currentTimeMillis())));
					if (thread.isAlive())
					{
						allDone = false;
					}
					else if (!joinAll)
					{
						return true;
					}
				}
				if (allDone)
				{
					return true;
				}
			}
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		return false;
	}
}
