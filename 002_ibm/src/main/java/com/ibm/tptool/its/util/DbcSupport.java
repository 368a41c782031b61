/*
 * Static design-by-contract checks that throw IllegalArgumentException when a list, enumeration,
 * array, string, object or int breaks a rule. Most checks come in pairs: a short form fetches the
 * shared ResourceBundleManager from MessageConstants and passes a fixed default key, while the
 * full form takes the key and manager from the caller. Where a check cannot inspect a null input,
 * it rejects it first with a message the logger formats from a fixed code. It then calls
 * checkPreConditions on the key and manager, tests the value, and looks up the keyed message in
 * the default locale only when the test fails.
 */
package com.ibm.tptool.its.util;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public final class DbcSupport{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n\n5725D70\n\n(C) Copyright Examplesoft Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExamplesoft Corp.\n\n";
	/**
	 * Logger for TPTool.
	 */
	private final static TransCommonLogger logger = TPTLogger.singleton();

	/**
	 * Private and empty, so the class cannot be instantiated from outside and is used only through
	 * its static methods.
	 */
	private DbcSupport() {
	}
	public static void isEmpty( List testList )
	{
		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		isEmpty( testList, "default.list.empty", manager );
	}
	/**
	 * The null test comes before checkPreConditions, so a null list gets the logger's message even
	 * when the key or manager is also bad; afterwards only a size of zero fails, and a list
	 * holding only null elements passes.
	 */
	public static void isEmpty( List testList, String errorMessageKey, ResourceBundleManager manager )
	{
		if( testList == null )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60042E") );

		checkPreConditions( errorMessageKey, manager );
		if( testList != null && testList.size() == 0 )
		{
			String message = manager.getString( errorMessageKey, Locale.getDefault() );
			throw new IllegalArgumentException( message );
		}
	}

	public static void isEmpty( Enumeration testEnumeration )
	{
		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		isEmpty( testEnumeration, "default.enumeration.empty", manager );
	}


	public static void isEmpty( Enumeration testEnumeration, String errorMessageKey, ResourceBundleManager manager )
	{
		if( testEnumeration == null )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60042E") );

		checkPreConditions( errorMessageKey, manager );
		// hasMoreElements does not advance the enumeration, so after a passing check the caller
		// can still read every element.
		if( ! testEnumeration.hasMoreElements() )
		{
			String message = manager.getString( errorMessageKey, Locale.getDefault() );
			throw new IllegalArgumentException( message );
		}
	}

	public static void isEmpty( Object[] testArray )
	{
		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		isEmpty( testArray, "default.array.empty", manager );
	}


	public static void isEmpty( Object[] testArray, String errorMessageKey, ResourceBundleManager manager )
	{
		if( testArray == null )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60042E") );

		checkPreConditions( errorMessageKey, manager );

		if( testArray != null && testArray.length == 0 )
		{
			String message = manager.getString( errorMessageKey, Locale.getDefault() );
			throw new IllegalArgumentException( message );
		}
	}

	public static void isEmpty( String testString )
	{
		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		isEmpty( testString, "default.string.empty", manager );
	}
	public static void isEmpty( String testString,
			String errorMessageKey,
			ResourceBundleManager manager )
	{
		// A null string gets its own logger code, distinct from the one used for null lists,
		// enumerations and arrays.
		if( testString == null )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60043E") );

		checkPreConditions( errorMessageKey, manager );
		// Trimming first means a whitespace-only value, such as three spaces, counts as empty too.
		if( testString.trim().equals( "" ) )
		{
			String message = manager.getString( errorMessageKey, Locale.getDefault() );
			throw new IllegalArgumentException( message );
		}
	}

	public static void isNull( Object testObject )
	{
		String errorMessageKey = "default.object.null";
		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		isNull( testObject, errorMessageKey, manager);
	}

	/**
	 * Only a null reference fails; the key and manager are checked first, so a bad key fails even
	 * for a non-null object.
	 */
	public static void isNull( Object testObject, String errorMessageKey, ResourceBundleManager manager )
	{
		checkPreConditions( errorMessageKey, manager );
		if( testObject == null )
		{
			String message = manager.getString( errorMessageKey, Locale.getDefault() );
			throw new IllegalArgumentException( message );
		}
	}

	public static void isNullOrEmpty( String testString )
	{
		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		isNullOrEmpty( testString, "default.string.null", manager );
	}
	/**
	 * The null test runs before the empty test with the same key, so a null string gets the keyed
	 * message rather than the logger's, and both failures read alike; the short form uses
	 * default.string.null for both cases.
	 */
	public static void isNullOrEmpty( String testString, String errorMessageKey, ResourceBundleManager manager )
	{
		checkPreConditions( errorMessageKey, manager);
		isNull( testString, errorMessageKey, manager );
		isEmpty( testString, errorMessageKey, manager );
	}

	public static void isNullOrEmpty( List testList )
	{
		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		isNullOrEmpty( testList, "default.list.null", manager);
	}

	/**
	 * As with strings, null and empty lists raise the same keyed message; isNull must run first,
	 * or isEmpty would report a null list with the logger's message instead.
	 */
	public static void isNullOrEmpty( List testList, String errorMessageKey, ResourceBundleManager manager )
	{
		checkPreConditions( errorMessageKey, manager );
		isNull( testList, errorMessageKey, manager );
		isEmpty( testList, errorMessageKey, manager );
	}

	public static void isNullOrEmpty( Enumeration testEnumeration )
	{
		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		isNullOrEmpty( testEnumeration, "default.enumeration.null", manager);
	}

	public static void isNullOrEmpty( Enumeration testEnumeration, String errorMessageKey, ResourceBundleManager manager )
	{
		checkPreConditions( errorMessageKey, manager );
		isNull( testEnumeration, errorMessageKey, manager );
		isEmpty( testEnumeration, errorMessageKey, manager );
	}

	public static void isNullOrEmpty( Object[] testArray )
	{
		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		isNullOrEmpty( testArray, "default.array.null", manager);
	}

	public static void isNullOrEmpty( Object[] testArray, String errorMessageKey, ResourceBundleManager manager )
	{
		checkPreConditions( errorMessageKey, manager );
		isNull( testArray, errorMessageKey, manager );
		isEmpty( testArray, errorMessageKey, manager );
	}

	public static void containsValidObjects( List testList, Class classType)
	{
		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		containsValidObjects( testList, classType,"default.incorrect.list.type", manager );
	}

	/**
	 * Class.isInstance accepts subclasses and implementations but rejects null elements; the loop
	 * stops at the first mismatch, e.g. ["a", 1] checked against String.class fails at index 1. An
	 * empty list passes.
	 */
	public static void containsValidObjects( List testList, Class classType, String errorMessageKey, ResourceBundleManager manager )
	{
		if( testList == null )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60044E") );

		if( classType == null )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60045E") );

		checkPreConditions( errorMessageKey, manager );

		for( int index = 0 ; index < testList.size(); index++ )
		{
			if( !classType.isInstance( testList.get( index ) ) )
			{
				String message = manager.getString( errorMessageKey, Locale.getDefault() );
				throw new IllegalArgumentException( message );
			}

		}
	}

	public static Enumeration containsValidObjects( Enumeration testEnumeration, Class classType)
	{
		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		return  containsValidObjects( testEnumeration, classType, "default.incorrect.enumeration.type", manager );
	}

	/**
	 * Collections.list reads every element, leaving the passed enumeration exhausted even when the
	 * check fails. Callers must use the returned enumeration, which runs over the copied list in
	 * the same order, to see the elements again.
	 */
	public static Enumeration containsValidObjects( Enumeration testEnumeration, Class classType, String errorMessageKey,ResourceBundleManager manager )
	{
		if( testEnumeration == null )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60046E") );

		if( classType == null )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60045E") );

		checkPreConditions(errorMessageKey, manager );

		List list = Collections.list( testEnumeration );
		containsValidObjects( list, classType, errorMessageKey, manager );

		return Collections.enumeration( list );
	}

	public static void containsValidObjects( Object[] testArray, Class classType)
	{
		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		containsValidObjects( testArray, classType, "default.incorrect.array.type", manager );
	}

	/**
	 * Same rules as the list form: subclasses pass, null elements fail, and an empty array passes.
	 */
	public static void containsValidObjects( Object[] testArray, Class classType, String errorMessageKey,  ResourceBundleManager manager)
	{
		if( testArray == null )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60047E") );

		if( classType == null )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60045E") );

		checkPreConditions( errorMessageKey, manager );

		for( int index = 0; index < testArray.length; index++ )
		{
			if( !classType.isInstance( testArray[index] ))
			{
				String message = manager.getString( errorMessageKey, Locale.getDefault() );
				throw new IllegalArgumentException( message );
			}
		}
	}

	public static void isInList( Object testObject, Object[] testArray )
	{

		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		isInList( testObject, testArray, "default.object.missing.in.array", manager );
	}

	/**
	 * Scans with each element's equals and stops at the first match, so an empty array always
	 * fails. The message goes through MessageFormat with the object's toString as argument {0}.
	 */
	public static void isInList( Object testObject, Object[] testArray, String errorMessageKey, ResourceBundleManager manager )
	{
		if( testArray == null )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60047E") );

		checkPreConditions( errorMessageKey, manager );

		boolean result = false;
		for( int index = 0; !result && index < testArray.length; index++ )
			result = testArray[index].equals( testObject );

		if( !result )
		{
			String message = manager.getString( errorMessageKey, Locale.getDefault() );
			throw new IllegalArgumentException( MessageFormat.format( message, new String[] { testObject.toString() } ) );
		}
	}

	public static void isInList( Object testObject, List testList )
	{

		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		isInList( testObject, testList, "default.object.missing.in.list", manager );
	}

	/**
	 * Same scan and message formatting as the array form, over the list's elements in index order.
	 */
	public static void isInList( Object testObject, List testList, String errorMessageKey, ResourceBundleManager manager )
	{
		if( testList == null )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60047E") );

		checkPreConditions( errorMessageKey, manager );

		boolean result = false;
		for( int index = 0; !result && index < testList.size(); index++ )
			result = testList.get( index ).equals( testObject );

		if( !result )
		{
			String message = manager.getString( errorMessageKey, Locale.getDefault() );
			throw new IllegalArgumentException( MessageFormat.format( message, new String[] { testObject.toString() } ) );
		}
	}

	public static void isInRange( int testInt, int lowRange, int highRange )
	{
		ResourceBundleManager manager = MessageConstants.getMessageRBM();
		isInRange( testInt, lowRange, highRange, "default.value.out.of.range", manager );
	}

	/**
	 * Both bounds are inclusive: with lowRange 1 and highRange 5, values 1 through 5 pass and 6
	 * fails; if lowRange exceeds highRange, nothing passes. The message gets the value as {0}, the
	 * low bound as {1} and the high bound as {2}.
	 */
	public static void isInRange( int testInt, int lowRange, int highRange, String errorMessageKey, ResourceBundleManager manager )
	{
		checkPreConditions( errorMessageKey, manager ); 

		boolean result = ((testInt >= lowRange) && (testInt <= highRange));
		if( !result )
		{
			String message = manager.getString( errorMessageKey, Locale.getDefault() );
			throw new IllegalArgumentException( MessageFormat.format( message, new Integer[] { new Integer( testInt ), new Integer( lowRange ), new Integer( highRange ) } ) );
		}
	}
	/**
	 * Guards every full-form check: a null or zero-length key gets one logger code, and a null
	 * manager gets another. The key is not trimmed, so a key of only spaces passes here.
	 */
	private static void checkPreConditions( String errorMessageKey, ResourceBundleManager manager )
	{
		if( errorMessageKey == null )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60048E") );

		if( errorMessageKey.equals( "" ) )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60048E") );

		if( manager == null )
			throw new IllegalArgumentException( logger.formatMessage("CIHIT60049E") );
	}
}
