package com.ibm.tptool.its.util;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TPTUtils {
  
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n\n5725D70\n\n(C) Copyright Example Corp. 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Corp.\n\n";
	private static final TransCommonLogger logger = TPTLogger.singleton();
  
	/**
	 * Returns endDate minus startdt in milliseconds, negative when endDate is earlier: 10:00:00 to
	 * 09:59:59 gives -1000.
	 */
	public static long dateDiffinMilli(Date startdt, Date endDate) {
	    
		Calendar c = Calendar.getInstance();
	    c.setTime(startdt);
	    long startmills = c.getTimeInMillis();
	    c.setTime(endDate);
	    long endmills = c.getTimeInMillis();
	    long diff = endmills - startmills;
	    return diff;

	}
	/**
	 * Finds the first time at least ten seconds ahead matching "sec min hour dayOfMonth month
	 * dayOfWeek". Each field holds one literal value or "*", with "?" also allowed for day and
	 * month. This is an instance method because the inner Cron needs an enclosing TPTUtils.
	 */
	public Date getNextDate(String cronStr) throws Exception{
		Calendar next = Calendar.getInstance();
		next.add(Calendar.SECOND, 10); 
		Cron cron = new Cron (cronStr);
		// Each mismatch steps its field forward by one, zeroes the smaller fields and restarts the
		// checks from month. For "0 30 2 * * ?" at 01:15:00 it goes 01:15:10, 02:00:00, then
		// minute by minute to 02:30:00. The loop exits only on a full match, so the pattern must
		// be reachable.
		do{
			// check month. 
			if (!  cron.month.equals ("?") && !  cron.month.equals ("*") ){
				if (next.getTime().getMonth() + 1 != Integer.parseInt (cron.month) ){
					next.add(Calendar.MONTH, 1);
					next.set(Calendar.DAY_OF_MONTH, 1); 
					next.set(Calendar.HOUR_OF_DAY, 0); 
					next.set(Calendar.MINUTE, 0);
					next.set(Calendar.SECOND, 0); 
			
					continue;
				}
			}
			// check dayOfMonth
			if (! cron.dayOfMonth.equals ("?") && ! cron.dayOfMonth.equals ("*") ){
				if (next.getTime().getDate() != Integer.parseInt (cron.dayOfMonth) ){
					next.add(Calendar.DAY_OF_MONTH, 1); 
					next.set(Calendar.HOUR_OF_DAY, 0); 
					next.set(Calendar.MINUTE, 0);
					next.set(Calendar.SECOND, 0); 
					continue;
				}
			}
			// check week day
			if (! cron.dayOfWeek.equals ("?") && ! cron.dayOfWeek.equals ("*") ){
				// dayOfWeek must be an uppercase three-letter name such as "MON"; getDay() yields
				// 0 for Sunday.
				if (! getWday (next.getTime().getDay()).equals(cron.dayOfWeek)){
					next.add(Calendar.DAY_OF_MONTH, 1); 
					next.set(Calendar.HOUR_OF_DAY, 0); 
					next.set(Calendar.MINUTE, 0);
					next.set(Calendar.SECOND, 0); 
					continue;
				}
			}
			// check hour
			if (! cron.hour.equals ("*") ){
				if (next.getTime().getHours() != Integer.parseInt (cron.hour) ){
					next.add(Calendar.HOUR, 1); 
					next.set(Calendar.MINUTE, 0);
					next.set(Calendar.SECOND, 0); 
					continue;
				}
			}
			// check min
			if (! cron.minute.equals ("*") ){
				if (next.getTime().getMinutes() != Integer.parseInt (cron.minute) ){
					next.add(Calendar.MINUTE, 1); 
					next.set(Calendar.SECOND, 0); 
					continue;
				}
			}
			// check sec
			if (! cron.second.equals ("*") ){
				if (next.getTime().getSeconds() != Integer.parseInt (cron.second) ){
					next.add(Calendar.SECOND, 1); 
					continue;
				}
			}
			break;
		}while (true);
		return next.getTime();
	}  
	
	public static int getWeekdayInt (Date dt){
		Calendar c1 = Calendar.getInstance(); 
		c1.setTime(dt);
		int dayofWeek = c1.get(Calendar.DAY_OF_WEEK); // 1=Sunday, 2 = Monday, ..., 7 = Saturday
		return dayofWeek;
	}
	
	private static String getWday (int day){
		switch (day){
		case 1: return "MON";
		case 2: return "TUE";
		case 3: return "WED";
		case 4: return "THU";
		case 5: return "FRI";
		case 6: return "SAT";
		case 0:
		case 7: return "SUN";
		}
		return "";
	}
	class Cron{
		String second;
		String minute; 
		String hour;
		String dayOfMonth;
		String month;
		String dayOfWeek;
		Cron (String cron){
			// Needs at least six single-space-separated fields; fewer throw
			// ArrayIndexOutOfBoundsException.
			String[] strArr = cron.split(" ");
			if (strArr != null){
				this.second = strArr[0];
				this.minute = strArr[1];
				this.hour = strArr[2];
				this.dayOfMonth = strArr[3];
				this.month = strArr[4];
				this.dayOfWeek = strArr[5];
			}
		}
	}
	public static int getDayOfYear (Date dt){
		Calendar c = Calendar.getInstance(); 
		c.setTime(dt);
		if (dt.getHours() > 0 && dt.getHours() < 2) { // during the 1 o'clock hour, count as the previous day.
			c.setTime(dt);
		    // At 01:xx on 1 January this yields the previous year's last day, 365 or 366.
		    c.add(Calendar.DAY_OF_MONTH, -1);
		}else {
			c.setTime(dt);
		}
		int dayofyear = c.get(Calendar.DAY_OF_YEAR);
		return dayofyear;
	}
	
	public static int getHourOfDay (Date dt) {
		Calendar c = Calendar.getInstance(); 
		c.setTime(dt);
		int hourofDay = c.get(Calendar.HOUR_OF_DAY); // Hours past midnight
		return hourofDay;
		 
	}
	/**
	 * Converts a list of double[] to a double[][] for processing
	 * @param matrixRowsList A list of double[]
	 * @return A double[][] of the arrays in the list
	 */
	public static double[][] convertListToArrayDBL (List matrixRowsList){
		int i = 0;
	    double [][] subsetTargetMarkerId = new double[matrixRowsList.size()][];
	    
		for (i = 0; i < matrixRowsList.size(); i++){
	    	double[] element = (double[])matrixRowsList.get(i);
	    	subsetTargetMarkerId[i] = element;
	      }
		return subsetTargetMarkerId;
	}
	
	/**
	 * Converts a list of single element values to a double[]
	 * @param paramList A list of values
	 * @return double[] containing the values in the list
	 */
	public static double[] convertListToArray (List paramList){
		int i = 0;
	    double [] arrY = new double[paramList.size()];
	    
		for (i = 0; i < paramList.size(); i++){
	    	// Elements must be Long. Anything else throws ClassCastException, and a null element
	    	// throws NullPointerException on unboxing.
	    	Long element = (Long)paramList.get(i);
	    	arrY[i] = element;
	      }
		return arrY;
	}
	

	/**
	 * Converts a List of double[] to a double[][] for processing with the column values put in rows and all the row values put in columns
	 * 
	 * @param matrixRowsList A list of double[] where each double[] contains a value for each day or period
	 * @return Map containing results double[][] with the results and zerorows a double[] with the count of rows with no values
	 */

	public static Map convertListToArrayDBLTranpose (List matrixRowsList){
		Map result = new HashMap();
		int i = 0;
		int j=0;
		double d = 0.0;
		
		// The first row sets the column count. An empty list throws, and a later row longer than
		// the first overflows the result array.
		double [] arr = (double[]) matrixRowsList.get(0); // the first row
		double [][] subsetTargetMarkerId = new double[arr.length][matrixRowsList.size()];
		double [] zerorows = new double[arr.length];
	    
		for (i = 0; i < matrixRowsList.size(); i++){
	    	double[] element = (double[])matrixRowsList.get(i);
	    	for (j = 0; j < element.length; j++ ){
	    		d = element[j];
	    		subsetTargetMarkerId[j][i] = d; 
	    		if (d == 0.0){
	    			// Counts zeros per input column: rows {1,0} and {0,0} give RESULT
	    			// {{1,0},{0,0}} and ZEROROWS {1,2}.
	    			zerorows[j] = zerorows[j] + 1;
	    		}
	    	}
	      }
		result.put("RESULT", subsetTargetMarkerId);
		result.put("ZEROROWS", zerorows);
		return result;
	}

	public static int[] getIntArray (String key) throws BaseAppException {

		if (key != null) {
		// Parses "1,2,3" to {1,2,3}. Spaces or an empty item throw NumberFormatException.
		String [] s = key.split(",");
		int [] r = new int[s.length];

		for (int i = 0 ; i < s.length; i++){
			r[i] = Integer.parseInt(s[i]);
		}
		return r;
	}
	else {
		logger.debug("TPTUtils", "getIntArray", "Check Estimate Day subCategory table for correct data");
		throw new BaseAppException ("Check Estimate Day subCategory table for correct data");
	}
		
	}

}
