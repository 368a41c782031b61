package com.ibm.tptool.jobs;

import java.util.HashMap;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.forecast.CalculateEstimate;
import com.ibm.tptool.forecast.CalculateMean;

/**
 * The Quartz job of the Calculate job rows: CalculateEstimate<sub-category> runs the estimate
 * and Calculate<mean category> the mean, with the category as formula key and all subnets ("0")
 * unless the job data names them.
 */
public class CalculateJob extends TptoolJob implements Job {

	private static final TransCommonLogger logger = TPTLogger.singleton();

	private static final String ESTIMATE_PREFIX = "CalculateEstimate";

	private static final String MEAN_PREFIX = "Calculate";

	public void execute(JobExecutionContext context) throws JobExecutionException {
		String method = "execute";
		String jobName = context.getJobDetail().getKey().getName();
		logger.info(this, method, "Running job " + jobName);
		Map jobDataMap = new HashMap(context.getMergedJobDataMap());
		boolean estimate = jobName.startsWith(ESTIMATE_PREFIX);
		if (jobDataMap.get("formulaKey") == null) {
			jobDataMap.put("formulaKey", jobName.substring(estimate ? ESTIMATE_PREFIX.length() : MEAN_PREFIX.length()));
		}
		if (jobDataMap.get("subnetId") == null) {
			jobDataMap.put("subnetId", "0");
		}
		if (estimate) {
			new CalculateEstimate().execute(jobDataMap);
		} else {
			new CalculateMean().execute(jobDataMap);
		}
	}
}
