/*
 * Stand-in for IBM's com.ibm.iss.trans.common.logging.TransLogger (the Trans common library,
 * served by no registry): the framework's own logger, which has no message bundle here.
 */
package com.ibm.iss.trans.common.logging;

public class TransLogger extends TransBaseLogger
{
	private static TransLogger logger;

	protected TransLogger()
	{
		super(TransLogger.class.getName(), null);
	}

	public static synchronized TransCommonLogger singleton()
	{
		if (null == logger)
		{
			logger = new TransLogger();
		}
		return logger;
	}
}
