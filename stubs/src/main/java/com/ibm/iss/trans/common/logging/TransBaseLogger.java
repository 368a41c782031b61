/*
 * Stand-in for IBM's com.ibm.iss.trans.common.logging.TransBaseLogger (the Trans common
 * library, served by no registry). Logs through java.util.logging and formats message keys
 * from the resource bundle it was given.
 */
package com.ibm.iss.trans.common.logging;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.ibm.ioc.exceptions.ISSException;

public class TransBaseLogger implements TransCommonLogger
{
	private final Logger logger;

	private final ResourceBundle bundle;

	protected TransBaseLogger(String loggerName, String resourceBundleName)
	{
		logger = Logger.getLogger(loggerName);
		// the bundle is found beside the logger class that names it
		bundle = resourceBundleName == null ? null
				: ResourceBundle.getBundle(resourceBundleName, Locale.getDefault(), getClass().getClassLoader());
	}

	private void log(Level level, Object caller, String method, String message, Throwable thrown)
	{
		if (logger.isLoggable(level))
		{
			String className = caller instanceof String ? (String) caller : caller.getClass().getName();
			logger.logp(level, className, method, message, thrown);
		}
	}

	public void traceEntry(Object caller, String method)
	{
		log(Level.FINER, caller, method, "ENTRY", null);
	}

	public void traceExit(Object caller, String method)
	{
		log(Level.FINER, caller, method, "RETURN", null);
	}

	public void trace(Object caller, String method, String message)
	{
		log(Level.FINE, caller, method, message, null);
	}

	public void debug(Object caller, String method, String message)
	{
		log(Level.CONFIG, caller, method, message, null);
	}

	public void info(Object caller, String method, String message)
	{
		log(Level.INFO, caller, method, message, null);
	}

	public void warning(Object caller, String method, String message)
	{
		log(Level.WARNING, caller, method, message, null);
	}

	public void error(Object caller, String method, String message)
	{
		log(Level.SEVERE, caller, method, message, null);
	}

	public void exception(Object caller, String method, ISSException e)
	{
		log(Level.SEVERE, caller, method, e.getMessage(), e);
	}

	public void exception(Object caller, String method, String message)
	{
		log(Level.SEVERE, caller, method, message, null);
	}

	/**
	 * The text of messageKey in the bundle, formatted with args; the key and the
	 * arguments themselves where the bundle has no such key.
	 */
	public String formatMessage(String messageKey, Object... args)
	{
		try
		{
			String pattern = bundle.getString(messageKey);
			return args.length == 0 ? pattern : MessageFormat.format(pattern, args);
		}
		catch (MissingResourceException | NullPointerException e)
		{
			return args.length == 0 ? messageKey : messageKey + " " + Arrays.deepToString(args);
		}
	}

	public boolean isTraceEnabled()
	{
		return logger.isLoggable(Level.FINE);
	}
}
