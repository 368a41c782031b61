package com.ibm.tptool.bigmath;

import java.util.Calendar;
import java.util.Date;

/**
 * Simple class that holds the weekday and time period information given a date
 * time
 */
public class ForecastPeriod{
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Group\n\n5725D70\n\n(C) Copyright Northwind Group 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nNorthwind Group.\n\n";
	
	private int wday;
	private int period;
	private Date fpDate;
	private Calendar c = Calendar.getInstance();
	private int feedFrequency;
	
	
	public ForecastPeriod() {
		
	}
	
	public ForecastPeriod(int wday, int period){
		this.wday = wday;
		this.period = period;
	}
	
	public ForecastPeriod(Date date,int FORECAST_INTERVAL){
		fpDate = date;
		c.setTime(date);
		int FORECAST_INTERVAL_IN_MIN = FORECAST_INTERVAL/60;
		if( c.get(Calendar.MINUTE) % FORECAST_INTERVAL_IN_MIN != 0 )
			throw new IllegalArgumentException("Time is in a "+FORECAST_INTERVAL_IN_MIN+" minute increment, minutes are off: " + date);
		
		//second count has to be zero
		if( c.get(Calendar.SECOND) != 0 )
			throw new IllegalArgumentException("Time is in a"+FORECAST_INTERVAL_IN_MIN+" minute increment, seconds are off: " + date);
		
		//starts from zero (Sunday)
		wday = c.get(Calendar.DAY_OF_WEEK) -1;
		
		//period index of the day, starting from zero at 00:00
		period = (c.get(Calendar.HOUR_OF_DAY) * 60 * 60 + c.get(Calendar.MINUTE) * 60 )/FORECAST_INTERVAL;
	}
	
	//function to return the previous day given a period/ weekday
	//in specific case it wraps the week
	//@TODO needs a unit test/ no speciifc scenarios
	public ForecastPeriod getPrevWP(int w, int p,int FORECAST_INTERVAL){
		int daystochange = 0;
		int periodstochange = 0;
		int FORECAST_FREQUENCY = 24*60*60 / FORECAST_INTERVAL;
		
		if (wday > w ){
			daystochange = wday - w;
			periodstochange = p - period;
			
		}else if ((wday == w) && (period >= p)){
	        daystochange = wday - w;
            periodstochange = p - period;
			
		}else if ( (wday == w) && (period < p) ){
			daystochange = 7; //it is negative direction i.e we go 7 days in the past.
			periodstochange = Math.abs(period - p);
			
		}else {
			daystochange = 7 - Math.abs(wday - w);
			periodstochange = p - period;
		}
		
		return this.getRelativePeriod( (FORECAST_FREQUENCY * -daystochange + periodstochange),FORECAST_INTERVAL );

	}
	
	public int getRelativeWP(int w, int p, int FORECAST_INTERVAL){
		int daystochange = 0;
		int periodstochange = 0;
		int FORECAST_FREQUENCY = 24*60*60 /FORECAST_INTERVAL;
		
		if (wday > w){
			daystochange = wday - w;
			periodstochange = p - period;	
		}else if ((wday == w) && (period >= p)){
	        daystochange = wday - w;
            periodstochange = p - period;
			
		}else if ( (wday == w) && (period < p) ){
			daystochange = 7; //it is negative direction i.e we go 7 days in the past.
			periodstochange = Math.abs(period - p);
			
		}else {
			daystochange = 7 - Math.abs(wday - w);
			periodstochange = p - period;
		}
		
		return (FORECAST_FREQUENCY * -daystochange + periodstochange);

	}
	
	public ForecastPeriod getRelativePeriod(int relativePeriod, int FORECAST_INTERVAL){
		if (fpDate == null)
			throw new IllegalArgumentException("Date is required for returning relative Date");
		return new ForecastPeriod(new Date( fpDate.getTime() + relativePeriod * FORECAST_INTERVAL *1000L), FORECAST_INTERVAL);
		
	}

	public Date getRelativeDate(int relativePeriod,int FORECAST_INTERVAL){
		if (fpDate == null)
			throw new IllegalArgumentException("Date is required for returning relative Date");
		long rP  = (long)relativePeriod;
		rP = rP * FORECAST_INTERVAL * 1000L;
		return new Date(fpDate.getTime() + rP );
		
	}
	
	public int getPeriod() {
		return period;
	}

	public int getWday() {
		return wday;
	}

	public String toString(){
		return "WDAY "+wday+"\nPERIOD "+period;
	}

	public Date getFpDate() {
		return fpDate;
	}

	public void setFpDate(Date fpDate, int FORECAST_INTERVAL) {
		this.fpDate = fpDate;
		
		int FORECAST_INTERVAL_IN_MIN = FORECAST_INTERVAL/60;
		c.setTime(fpDate);
		//minutes are checked against fixed 5 minute increments, not the interval
		if( (c.get(Calendar.MINUTE))%5 != 0)
			throw new IllegalArgumentException("Time is in a "+FORECAST_INTERVAL_IN_MIN+" minute increment, minutes are off: " + fpDate);
		
		//second count has to be zero
		if(c.get(Calendar.SECOND) != 0) 
			throw new IllegalArgumentException("Time is in a 5 minute increment, seconds are off: " + fpDate);
		
		//starts from zero (Sunday)
		wday = c.get(Calendar.DAY_OF_WEEK)-1;
		
		//period index of the day, starting from zero at 00:00
		period = (c.get(Calendar.HOUR_OF_DAY)*60*60 + c.get(Calendar.MINUTE)*60 )/FORECAST_INTERVAL;
	}

	public int getFeedFrequency() {
		return feedFrequency;
	}

	public void setFeedFrequency(int feedFrequency) {
		this.feedFrequency = feedFrequency;
	}
	/**
	 * 
	 * @return 1440 / frequency of feed, plus that value modulo 60
	 */
	public float  getFeedFrequencyInMins() {
		int totalMins=1440;
		int diffInMin = totalMins/feedFrequency;
		int tempSec  =  diffInMin%60;
		
		return	diffInMin+tempSec;
		
	}
	
}
