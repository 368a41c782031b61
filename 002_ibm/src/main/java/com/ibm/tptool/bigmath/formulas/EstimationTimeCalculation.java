/*
 * Turns weekday names and clock-time ranges into the strings used for forecast creation. The day
 * strings are comma-separated day names, a joined two-letter day code, and comma-separated weekday
 * numbers. The period string is a comma-separated list of period indexes within a day.
 * setDaysCatDetails fills the three day fields through their setters, and setTimeDetails fills
 * periods; the getters read them back. The two methods are independent, and each call overwrites
 * the fields it sets.
 */
package com.ibm.tptool.bigmath.formulas;

import java.util.ArrayList;

public class EstimationTimeCalculation {

	public final static String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example\n\n" +
        "5725D70\n\n" +
        "(C) Copyright Example Corp. 2012 All Rights Reserved\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "Example Corp.\n\n";
	/**
	 * This class has methods created to format the time and days passed with informaton for forecast creation based on estimation method
	 *
	 */
	private String dayCatg, formula, wday,periods;
	

	
	/**
	*The set function which sets the day category formula and wday format
	*/
	public void setDaysCatDetails(String[] days) {
		// Each entry is matched by prefix after upper-casing, so "mon", "Monday" and "m" all count
		// as Monday; Tuesday/Thursday and Saturday/Sunday need two letters because T and S alone
		// match nothing.
		String dayCategory = "";
		String formula = "";
		String wday = "";
		for (int j = 0; j < days.length; j++) {
			// The separator is added before matching, so an entry that matches no prefix still
			// leaves an empty slot in dayCategory and wday but adds nothing to formula, which has
			// no separators; {"mon","thu"} gives "Monday,Thursday", "MOTH" and "1,4".
			if (j > 0)
			{
				dayCategory = dayCategory + ",";
				wday = wday + ",";
			}
			if (days[j].toUpperCase().startsWith("M"))
			{
				dayCategory = dayCategory + "Monday";
				formula = formula + "MO";
				wday =wday+"1";
			}
			else if (days[j].toUpperCase().startsWith("TU"))
			{
				dayCategory = dayCategory + "Tuesday";
				formula = formula + "TU";
				wday =wday+"2";
			}
			else if (days[j].toUpperCase().startsWith("W"))
			{
				dayCategory = dayCategory + "Wednesday";
				formula = formula + "WE";
				wday =wday+"3";
			}
			else if (days[j].toUpperCase().startsWith("TH"))
			{
				dayCategory = dayCategory + "Thursday";
				formula = formula + "TH";
				wday =wday+"4";
			}
			else if (days[j].toUpperCase().startsWith("F"))
			{
				dayCategory = dayCategory + "Friday";
				formula = formula + "FR";
				wday =wday+"5";
			}
			else if (days[j].toUpperCase().startsWith("SA"))
			{
				dayCategory = dayCategory + "Saturday";
				formula = formula + "SA";
				wday =wday+"6";
			}
			else if (days[j].toUpperCase().startsWith("SU"))
			{
				dayCategory = dayCategory + "Sunday";
				formula = formula + "SU";
				// Sunday maps to 0 while Monday through Saturday map to 1 through 6.
				wday =wday+"0";
			}		

		}
		
		setDayCategory(dayCategory);
		setDayFormula(formula);
		setWday(wday);
	}
	
	/**
	 * setTimeDetails works on the timerange specified for forecast and converts it into periods based on the feedfrequency.
	 */
	public void setTimeDetails(String ranges){
		// The period length in minutes is the configured value divided by 60 with integer
		// division; every period index below is minutes since midnight divided by it.
		int feedFrq = MessageConstants.getInt("FORECAST_INTERVAL")/60;
		int index=0;
		int flag=0;
		int hrsToMin = 0;
		int min = 0;
		int totalStartMin = 0;
		int period = 0;
		int startPeriod = 0;
		int endPeriod =0;
		String commaSeparatedPeriods = null;
	    // Ranges are comma-separated, each written as start-end, such as "9:00am-5:30pm".
	    String[] timeRanges = ranges.split(",");
	    boolean firstPeriod = true;

		for(int j = 0; j<timeRanges.length;j++)
		{
			//split start and end time
			String[] time = timeRanges[j].split("-");
				
			ArrayList periodRange = new ArrayList();
		    for(int i =0; i<time.length; i++)
		    {
		    	
		    	// The suffix check is case-sensitive, so only lowercase am and pm are recognised.
		    	if(time[i].endsWith("am")){
		    		index= time[i].indexOf("am");
		    		flag=0;
		    	}
		    	else if(time[i].endsWith("pm")){
		    		index = time[i].indexOf("pm");
		    		flag = 1;
		    	}
		    		String startTime = time[i].substring(0,index);
		    		String[] startTimeHrsMin = startTime.split(":");
		    		
		    		
		    		if(flag==0)
		    		{		    			
		    			int hrs = Integer.parseInt(startTimeHrsMin[0]);
		    			// 12am is midnight, so its hours become 0; 12pm stays at noon, and other
		    			// pm hours gain 12.
		    			if(hrs==12)
		    				hrs=0;
		    			hrsToMin = hrs*60;
		    		}
		    		else if(flag==1){
		    			int hrs = Integer.parseInt(startTimeHrsMin[0]);
		    			
		    			if(hrs==12)
		    				hrsToMin = 12*60;
		    			else if(hrs!=12)
		    				hrsToMin = (hrs+12)*60;
		    			
		    		}
		    		// The trim lets a space sit before the suffix, as in "9:30 am".
		    		min = Integer.parseInt(startTimeHrsMin[1].trim());
		    		totalStartMin = hrsToMin + min;
		    		
		    		// Integer division floors, so a time inside a period maps to the period that
		    		// contains it.
		    		period = totalStartMin/feedFrq;
		    		periodRange.add(period);		    		
		    				        
		    }
		    
		    int size = periodRange.size();
		    // Only a range with exactly two times produces periods.
		    if(size==2)
		    {
		    	startPeriod = (Integer) periodRange.get(0);
			    endPeriod = (Integer) periodRange.get(1);
			    
			    // An end before the start is taken as crossing midnight: the end moves forward by
			    // one day of periods and the modulo below wraps indexes back. With a 15-minute
			    // period, "11:30pm-12:30am" gives start 94 and end 2, so end becomes 98 and the
			    // output is 94,95,0,1.
			    if(startPeriod>endPeriod)
			    {
				    endPeriod = endPeriod + 1440/feedFrq; 
			    }
			    // The end period is exclusive, so "9:00am-9:30am" with 15-minute periods yields
			    // 36,37.
			    for(int k = startPeriod; k<endPeriod; k++)
			    {
			    	 if(firstPeriod){
		               commaSeparatedPeriods = Integer.toString(k % (1440/feedFrq));
		               firstPeriod = false;
		                }
		  		     else{
		             commaSeparatedPeriods = commaSeparatedPeriods +','+ Integer.toString(k % (1440/feedFrq));
		                 } 
			    }
		    }
						
		}
		// Periods from all ranges are joined with duplicates kept; the value stays null if no
		// range yields a period.
		periods = commaSeparatedPeriods;

	}
	
	public String getPeriods()
	{
		return periods;
	}
   /**
    * Used to identify the week day categories
    */
	public void setDayCategory(String dayCategory) {
		dayCatg = dayCategory;
	}
	
	public String getDayCategory()
	{
		return dayCatg;
	}
	
	public void setDayFormula(String formula){
		this.formula = formula;
	}
	
	
	public String getDayFormula() {
		return formula;
	}
	
	public void setWday(String wday){
		this.wday = wday;
	}
	
	
	public String getWday() {
		return wday;
	}
	
}
