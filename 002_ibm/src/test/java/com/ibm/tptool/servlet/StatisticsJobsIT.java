/*
 * Tests the statistics side of /trans_tptool against one running host that is seeded with traffic
 * data and a single adapter job row. The tests build job rows with JobCreationServlet, start a
 * scheduled job with QuartzServlet, and run a job class directly with TptoolJobServlet. Each mean
 * or estimate run writes a setting named after the formula key and subnet, such as MeanTWTH_2.
 * That setting holds the id that the tests use to find the stored rows.
 */
package com.ibm.tptool.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.tptool.TptoolHost;

/**
 * Under /trans_tptool: job rows, trigger now, run a job class, means and weights.
 */
public class StatisticsJobsIT {

	private static TptoolHost host;

	@BeforeClass
	public static void start() throws Exception {
		host = new TptoolHost();
		host.script("/traffic-data.sql");
		// A hand-set cron of 1:00 on Tuesdays, used to show that regenerating job rows leaves an
		// existing row as it is.
		host.sql("INSERT INTO CACHE.JOB_TRIGGERS VALUES ('CalculateMeanTWTH', 'Statistics', 'MeanTWTH', 'TriggerMeanTWTH', "
				+ "'0 0 1 ? * TUE', 'Adapter')");
		host.start();
	}

	@AfterClass
	public static void stop() {
		host.close();
	}

	@Test
	public void jobRowsComeFromTheCategoriesAndTheFeedInterval() throws Exception {
		host.get("/trans_tptool/JobCreationServlet?type=adapter");
		assertEquals("0 0 1 ? * TUE", host.value("SELECT CRONEXPRESSION FROM CACHE.JOB_TRIGGERS "
				+ "WHERE JOBNAME = 'CalculateMeanTWTH' AND JOBGROUP = 'Statistics' AND JOBTYPE = 'Adapter'"));
		// The estimate job for PeakWed is expected to run at 3:00 on Wednesdays.
		assertEquals("0 0 3 ? * WED", host.value("SELECT CRONEXPRESSION FROM CACHE.JOB_TRIGGERS "
				+ "WHERE JOBNAME = 'CalculateEstimatePeakWed' AND JOBGROUP = 'Weights'"));
		host.get("/trans_tptool/JobCreationServlet?type=prediction");
		// The prediction job runs every five minutes.
		assertEquals("0 0/5 * ? * *", host.value("SELECT CRONEXPRESSION FROM CACHE.JOB_TRIGGERS "
				+ "WHERE JOBNAME = 'AdapterTrigger' AND JOBTYPE = 'Prediction'"));
	}

	@Test
	public void triggerNowRunsTheScheduledJobWithTheRequestParameters() throws Exception {
		// Without the group parameter, the servlet replies with an error instead of triggering.
		assertTrue(host.get("/trans_tptool/QuartzServlet?job=CalculateMeanTWTH").contains("group parameter not found"));
		// COALESCE gives 0 when the setting does not exist yet, so the comparison below also works
		// on a first run.
		String before = host.value("SELECT COALESCE(MAX(INT_VALUE), 0) FROM TPTOOL.TPTOOL_CONFIG WHERE CONFIG_NAME = 'MeanTWTH_1'");
		assertTrue(host.get("/trans_tptool/QuartzServlet?job=CalculateMeanTWTH&group=Statistics&subnetId=1&formulaKey=MeanTWTH")
				.contains("CalculateMeanTWTH triggered"));
		// Waits until the setting holds an id greater than before, which means the triggered run
		// has stored a new statistic.
		assertNotNull(host.await("SELECT INT_VALUE FROM TPTOOL.TPTOOL_CONFIG WHERE CONFIG_NAME = 'MeanTWTH_1' AND INT_VALUE > " + before));
	}

	@Test
	public void theMeanWeighsTheRecentWeeksMore() throws Exception {
		// Clears link 104's speeds at periods 108 to 110 on one day, so that the mean at period
		// 110 must leave that day out.
		host.sql("UPDATE TPTOOL.LINK_REPORT SET SPEED = NULL WHERE LINK_ID = '104' AND PERIOD BETWEEN 108 AND 110 "
				+ "AND CAST(REPORT_TIME AS DATE) = DATE '2026-11-25'");
		assertTrue(host.get("/trans_tptool/TptoolJobServlet?class=com.ibm.tptool.forecast.CalculateMean"
				+ "&subnetId=2&formulaKey=MeanTWTH").contains("CalculateMean ended"));
		// Worked numbers for period 100: 0.5·10 + 0.25·20 + 0.125·30 + 0.0625·40 = 16.25, and the
		// weights add to 0.9375. The cleared day is in the week weighted 0.25 at speed 20, so at
		// period 110 that share is taken out of both sums.
		String statisticId = host.value("SELECT INT_VALUE FROM TPTOOL.TPTOOL_CONFIG WHERE CONFIG_NAME = 'MeanTWTH_2'");
		// weeks 0..3 back at speeds 10, 20, 30, 40, weighted 0.5, 0.25, 0.125, 0.0625
		assertEquals(16.25 / 0.9375, Double.parseDouble(host.value("SELECT SPEED FROM TPTOOL.LINK_STATS "
				+ "WHERE LINK_ID = '104' AND PERIOD = 100 AND STATISTIC_ID = " + statisticId)), 1e-9);
		// each week counts its Tuesday, Wednesday and Thursday; a day with no speed at the period nor at the two
		// before it is left out
		assertEquals((3 * 16.25 - 0.25 * 20) / (3 * 0.9375 - 0.25), Double.parseDouble(host.value("SELECT SPEED FROM TPTOOL.LINK_STATS "
				+ "WHERE LINK_ID = '104' AND PERIOD = 110 AND STATISTIC_ID = " + statisticId)), 1e-9);
		// One row per five-minute period of the day, so 288.
		assertEquals("288", host.value("SELECT COUNT(*) FROM TPTOOL.LINK_STATS WHERE LINK_ID = '104' AND STATISTIC_ID = "
				+ statisticId));
	}

	@Test
	public void theEstimateStoresTheWeightsOfTheSubnet() throws Exception {
		// Runs the mean for subnet 1 before the estimate.
		host.get("/trans_tptool/TptoolJobServlet?class=com.ibm.tptool.forecast.CalculateMean&subnetId=1&formulaKey=MeanTWTH");
		assertTrue(host.get("/trans_tptool/TptoolJobServlet?class=com.ibm.tptool.forecast.CalculateEstimate"
				+ "&subnetId=1&formulaKey=PeakWed").contains("CalculateEstimate ended"));
		String weightId = host.value("SELECT INT_VALUE FROM TPTOOL.TPTOOL_CONFIG WHERE CONFIG_NAME = 'PeakWed_1'");
		// The weight run records three subnet rows under its weight id.
		assertEquals("3", host.value("SELECT COUNT(*) FROM TPTOOL.WORKING_TR_SUBNET WHERE WEIGHT_ID = " + weightId));
		// the speeds around link 102 give a subnet matrix that is not positive definite: that link is left out
		assertEquals("101,103", host.value("SELECT LISTAGG(DISTINCT LINK_ID, ',') WITHIN GROUP (ORDER BY LINK_ID) "
				+ "FROM TPTOOL.LINK_WEIGHTS WHERE WEIGHT_ID = " + weightId));
		// The run also stores a named TRAFFIC_WEIGHTS row for the same id.
		assertNotNull(host.value("SELECT WEIGHT_NAME FROM TPTOOL.TRAFFIC_WEIGHTS WHERE WEIGHT_ID = " + weightId));
	}
}
