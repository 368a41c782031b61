package com.ibm.tptool.jobs;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.forecast.CalculateEstimate;
import com.ibm.tptool.forecast.CalculateMean;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkSubnetDAO;

/**
 * The Quartz job of the Calculate job rows: CalculateEstimate<sub-category> runs the estimate
 * and Calculate<mean category> the mean, with the category as formula key (a manual trigger names it
 * with the suffix "Manual"), for the subnet of the job data or else for each subnet the forecast runs.
 */
public class CalculateJob extends TptoolJob implements Job {

	private static final TransCommonLogger logger = TPTLogger.singleton();

	private static final String ESTIMATE_PREFIX = "CalculateEstimate";

	private static final String MEAN_PREFIX = "Calculate";

	private static final String MANUAL_SUFFIX = "Manual";

	public void execute(JobExecutionContext context) throws JobExecutionException {
		String method = "execute";
		String jobName = context.getJobDetail().getKey().getName();
		logger.info(this, method, "Running job " + jobName);
		Map jobDataMap = new HashMap(context.getMergedJobDataMap());
		boolean estimate = jobName.startsWith(ESTIMATE_PREFIX);
		if (jobDataMap.get("formulaKey") == null) {
			jobDataMap.put("formulaKey", jobName.substring(estimate ? ESTIMATE_PREFIX.length() : MEAN_PREFIX.length()));
		} else if (jobDataMap.get("formulaKey").toString().endsWith(MANUAL_SUFFIX)) {
			String formulaKey = jobDataMap.get("formulaKey").toString();
			jobDataMap.put("formulaKey", formulaKey.substring(0, formulaKey.length() - MANUAL_SUFFIX.length()));
		}
		List subnetIds = Collections.singletonList(jobDataMap.get("subnetId"));
		if (jobDataMap.get("subnetId") == null) {
			try {
				subnetIds = ((LinkSubnetDAO) DAOFactory.getDAO(7)).getAllUniqueSubNets();
			} catch (BaseAppException e) {
				logger.exception(this, method, new ISSException(e));
				return;
			}
		}
		for (Object subnetId : subnetIds) {
			jobDataMap.put("subnetId", subnetId);
			if (estimate) {
				new CalculateEstimate().execute(jobDataMap);
			} else {
				new CalculateMean().execute(jobDataMap);
			}
		}
	}
}
