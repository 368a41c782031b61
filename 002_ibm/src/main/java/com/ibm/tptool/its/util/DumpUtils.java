/*
 * Formats numeric arrays as strings and writes double, long and string arrays to files as comma
 * separated text, for debug output. The string overloads put the array dimensions first and add ",
 * " after every value, including the last. The file methods create or overwrite the named file,
 * put ", " only between values, and end each row of a 2D array with a line break. None of the file
 * methods throws on I/O failure: each wraps the IOException in an ISSException and hands it to the
 * shared logger, so callers get no failure signal.
 */
package com.ibm.tptool.its.util;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 *
 * This class supports debug dumps
 *
 */
public final class DumpUtils {
	/**
	 * The Copyright.
	 */
	public static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of Acme\n\n5725D70\n\n(C) Copyright Acme Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nAcme Corp.\n\n";
	/**
	 * Shared logger that the file-writing methods use to report wrapped IOExceptions.
	 */
	private static TransCommonLogger logger = TPTLogger.singleton();
	
	/**
	 * 2d array dump utilitity
	 * @param debug
	 * @return
	 */
	public static String dump(double[][] debug) {
		// debug[0].length sets both the header and the column bound for every row, so the array
		// needs at least one row or this throws ArrayIndexOutOfBoundsException; shorter rows throw
		// and longer rows are cut. For example, a 2x3 array gives the header "[2][3])" followed by
		// two lines of three values.
		StringBuffer sb = new StringBuffer(
				"[" + debug.length + "][" + debug[0].length + "])");
		sb.append("\n");
		for (int n = 0; n < debug.length; n++) {
			for (int m = 0; m < debug[0].length; m++) {
				// Every value is followed by ", ", so each line ends with a trailing separator.
				sb.append(debug[n][m] + ", ");
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * dumps an array as [length] followed by its values
	 * @param debug
	 * @return
	 */
	public static String dump(double[] debug) {
		// For example, {1.5, 2.0} gives "[2] 1.5, 2.0, ".
		StringBuffer sb = new StringBuffer("[" + debug.length + "] ");
		for (int i = 0; i < debug.length; i++)
			sb.append(debug[i] + ", ");
		return sb.toString();
	}

	/**
	 * dumps an array as [length] followed by its values
	 * @param debug
	 * @return
	 */
	public static String dump(int[] debug) {
		StringBuffer sb = new StringBuffer("[" + debug.length + "] ");
		for (int i = 0; i < debug.length; i++)
			sb.append(debug[i] + ", ");
		return sb.toString();
	}
	
	/**
	 * Writes all values on a single line with no final newline, so {1.0, 2.5} becomes "1.0, 2.5".
	 * The false flag replaces any existing file content instead of appending to it.
	 */
	public static void dump(double[] debug, String fileName) {
	       
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(fileName, false);
            PrintStream myOutput = new PrintStream (fos);
            for (int i=0; i<debug.length; i++) {
                // The separator goes only before the second and later values, so no value is
                // followed by a trailing comma.
                if (i>0) {
                    myOutput.print(", " + debug[i]);
                }
                else {
                    myOutput.print(debug[i]);
                }
            }
            fos.close();
          
        }
        catch (IOException e) {
            // The failure is only logged, so a caller cannot tell that the file was not written.
            ISSException iss = new ISSException(e);
            logger.exception("DumpUtils", "dump", iss);
        }
      
	}
	
	/**
	   * Dumps long values into a file as a comma separated line
	   * @param long[] - debug
	   * @param String - fileName
	   */
	  public static void dumpLong(long[] debug, String fileName) {
	    try {
          FileOutputStream fos = new FileOutputStream(fileName, false);
          PrintStream myOutput = new PrintStream (fos);
          for (int i=0; i<debug.length; i++) {
              if (i>0) {
                  myOutput.print(", " + debug[i] );
              }
              else {
                  myOutput.print(debug[i]);
              }
          }
          fos.close();
          
      }
      catch (IOException e) {
          ISSException iss = new ISSException(e);
          logger.exception("DumpUtils", "dumpLong()", iss);
      }

	}
	
	/**
	 * Dumps a 2d array into a file, one comma separated line per row
	 * @param debug
	 * @param fileName
	 */	
	public static void dump(double[][] debug, String fileName) {
	        
	    // Unlike the string overload, each row is bounded by its own length, so ragged arrays are
	    // written as they are. An empty outer array leaves an empty file.
	    try {
            FileOutputStream fos = new FileOutputStream(fileName, false);
            PrintStream myOutput = new PrintStream (fos);
            for (int i=0; i<debug.length; i++) {
                for (int j=0; j<debug[i].length; j++) {
                    if (j>0)
                         myOutput.print(", " + debug[i][j]);
                    else
                         myOutput.print(debug[i][j]);
               }
               // Every row ends with a line break, including the last one.
               myOutput.println();
            }
            myOutput.close();
            fos.close();
            
        }
        catch (IOException e) {
            ISSException iss = new ISSException(e);
            logger.exception("DumpUtils", "dump", iss);
        }
   
	}
	
	
	 /**
    * Dumps strings into a file as a comma separated line
    * 
    * @param String[] - debug
    * @param String -  fileName
    */
   public static void dumpString(String[] debug, String fileName) {
       
    	// A null element reaches the file as the text "null", both through string concatenation
    	// and through PrintStream.print.
    	try {
            FileOutputStream fos = new FileOutputStream(fileName, false);
            PrintStream myOutput = new PrintStream (fos);
            for (int i=0; i<debug.length; i++) {
                if (i>0) {
                    myOutput.print(", " + debug[i]);
                }
                else {
                    myOutput.print(debug[i]);
                }
            }
        
            fos.close();
            
        }
        catch (IOException e) {
            ISSException iss = new ISSException(e);
            logger.exception("DumpUtils", "dumpLong()", iss);
        }
   }
	
	
	/**
	 * Uses the same layout as the double[][] file dump: one line per row, with values joined by ",
	 * ".
	 */
	public static void dump( String [][] debugDates,String fileName) {
        
        try {
            FileOutputStream fos = new FileOutputStream(fileName, false);
            PrintStream myOutput = new PrintStream (fos);
            for (int i=0; i<debugDates.length; i++) {
                for (int j=0; j< debugDates[i].length; j++) {
                    if (j>0)
                       myOutput.print(", " + debugDates[i][j]);
                    else
                       myOutput.print(debugDates[i][j]);
                }
                myOutput.println();
            }
            myOutput.close();
            fos.close();
            
        }
        catch (IOException e) {
            ISSException iss = new ISSException(e);
            logger.exception("DumpUtils", "dump", iss);
        }
   
   }
   
}
