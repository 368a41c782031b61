/*
 * Drives the editor screens, the manual jobs page and the cache viewers through one running host.
 * It sends GET and POST requests, then checks both the returned HTML and the rows the screens
 * wrote. The host, and the data loaded before start, are shared by every test, so one test can see
 * rows another test changed. Calling newVisit before a page is fetched again shows that the page
 * is rebuilt from what was stored, not from the earlier visit.
 */
package com.ibm.tptool.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.tptool.TptoolHost;

/**
 * The parameter, link and category editors, the manual jobs page and the cache viewers.
 */
public class ScreensIT {

	private static TptoolHost host;

	@BeforeClass
	public static void start() throws Exception {
		host = new TptoolHost();
		host.script("/traffic-data.sql");
		host.script("/hub-data.sql");
		// Seeds three holiday rows: two dates for holiday id 1 and one for id 2. It also adds a
		// manual job row whose cron only fires in a year far ahead, so the job runs only when
		// triggered by hand.
		host.sql("INSERT INTO TPTOOL.HOLIDAY_LIST VALUES (10, 1, 'Christmas', DATE '2026-12-25', DATE '2026-12-25'), "
				+ "(11, 1, 'Christmas', DATE '2025-12-25', DATE '2025-12-25'), (20, 2, 'National Day', DATE '2026-08-09', DATE '2026-08-09')",
				"INSERT INTO CACHE.JOB_TRIGGERS VALUES ('CalculateMeanTWTH', 'Statistics', 'MeanTWTH', 'TriggerMeanTWTH', "
				+ "'0 0 0 1 1 ? 2099', 'Adapter')");
		// Started after the seeding so that startup sees every row.
		host.start();
	}

	@AfterClass
	public static void stop() {
		host.close();
	}

	/**
	 * URL-encodes a value for a query string, so commas, colons and spaces survive the request.
	 */
	private static String q(String value) throws Exception {
		return URLEncoder.encode(value, "UTF-8");
	}

	@Test
	public void aChangedParameterIsSavedAndShownAgain() throws Exception {
		String page = host.get("/trans_tptool/TPTParametersAction");
		assertTrue(page.contains("name=\"MEAN_WEEKS\" value=\"4\""));
		// the page saved as it is shown keeps every value
		StringBuilder fields = new StringBuilder();
		// Collects every input's name and value from the page into an encoded "&name=value"
		// string.
		for (Matcher m = Pattern.compile("<input name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page); m.find();) {
			fields.append('&').append(m.group(1)).append('=').append(q(m.group(2)));
		}
		host.request("POST", "/trans_tptool/TPTParametersAction?STATE=UPDATE" + fields);
		// Both pages are compared from the first table onwards, using the first page's offset.
		// Equal text means that saving the page unchanged altered nothing.
		assertEquals(page.substring(page.indexOf("<table")), host.get("/trans_tptool/TPTParametersAction").substring(page.indexOf("<table")));
		// Sends only MEAN_WEEKS. The saved value must then appear both in the HOTXML setting, as
		// an XML element, and on the reloaded page.
		host.request("POST", "/trans_tptool/TPTParametersAction?STATE=UPDATE&MEAN_WEEKS=6");
		assertTrue(host.value("SELECT CAST(CLOB_VALUE AS VARCHAR(4000)) FROM TPTOOL.TPTOOL_CONFIG WHERE CONFIG_NAME = 'HOTXML'")
				.contains("<MEAN_WEEKS>6</MEAN_WEEKS>"));
		assertTrue(host.get("/trans_tptool/TPTParametersAction").contains("name=\"MEAN_WEEKS\" value=\"6\""));
	}

	@Test
	public void linksAreFoundUpdatedAndCreated() throws Exception {
		assertTrue(host.get("/trans_tptool/LinkAction?STATE=SEARCH&searchIdInput=101").contains("LINK_ID=101"));
		assertTrue(host.get("/trans_tptool/LinkAction?STATE=EDIT&LINK_ID=101").contains("name=\"speedLimit\" value=\"50\""));
		// The same field set serves the update of 101 and the insert of 105. Optional fields are
		// sent empty.
		String fields = "&objectId=7&roadCd=R1&roadName=Main+St&cat=A&status=A&fnode=1&tnode=2&dir=1&numOfLanes=2&busLane=0"
				+ "&busStop=0&speedLimit=60&restrictedVehicle=&zoneId=3&shapeLen=120.5&lastUpdate=&altFnode=&altTnode=";
		assertTrue(host.request("POST", "/trans_tptool/LinkAction?STATE=UPDATE&linkId=101" + fields).contains("Link has been updated"));
		assertEquals("60", host.value("SELECT SPEED_LIMIT FROM TPTOOL.LINK WHERE LINK_ID = '101'"));
		host.request("POST", "/trans_tptool/LinkAction?STATE=NEWLINKINSERT&linkId=105" + fields);
		// Matching on SHAPE_LEN as well checks that the decimal 120.5 was stored.
		assertEquals("Main St", host.value("SELECT ROAD_NAME FROM TPTOOL.LINK WHERE LINK_ID = '105' AND SHAPE_LEN = 120.5"));
	}

	@Test
	public void meanAndEstimateCategoriesAreSavedAndShownAgainInANewVisit() throws Exception {
		// Category 1 covers Monday and Friday. It is stored with WDAY "1,5" and named Mean plus
		// the first two letters of each day, giving MeanMOFR.
		assertTrue(host.request("POST", "/trans_tptool/MeanParametersAction?actionPerformed=SaveMeanParameters&meanCategoryNo=1"
				+ "&meanDayCat1=" + q("Monday,Friday")).contains("Page Saved Successfully"));
		assertEquals("1,5", host.value("SELECT WDAY FROM TPTOOL.MEAN_DAY_CATEGORY WHERE CATEGORY_NAME = 'MeanMOFR'"));
		host.newVisit();
		assertTrue(host.get("/trans_tptool/MeanParametersAction").contains("<td>MeanMOFR</td>"));
		host.newVisit();
		// The estimate editor offers the saved mean category as an option.
		assertTrue(host.get("/trans_tptool/EstParametersAction").contains(">MeanMOFR</option>"));
		host.request("POST", "/trans_tptool/EstParametersAction?actionPerformed=SaveEstParameters&estCategoryNo=2&estDayCat1=Friday"
				+ "&peakTimeRange1=" + q("7:00am-9:00am") + "&offPeakTimeRange1=" + q("10:00am-4:00pm")
				+ "&EstMeans1=MeanMOFR&peakWeeks1=4&offPeakWeeks1=3&estDayCat2=Saturday"
				+ "&peakTimeRange2=" + q("7:00am-9:00am") + "&offPeakTimeRange2=" + q("10:00pm-2:00am")
				+ "&EstMeans2=MeanMOFR&peakWeeks2=4&offPeakWeeks2=3");
		// Periods are five minutes long, twelve per hour. So 7:00am starts at period 84 (7 × 12).
		// For the Saturday off-peak range, 10:00pm starts at 264 (22 × 12) and runs to 287, the
		// last of 288 periods. It then continues from 0 up to 23, ending before 2:00am (period
		// 24).
		assertEquals("84,85,86", host.value("SELECT LEFT(PERIODS, 8) FROM TPTOOL.EST_DAY_SUB_CATEGORY WHERE SUB_CATEGORY_NAME = 'PeakFR'"));
		// a range over midnight runs to the last period of the day and on from the first
		assertEquals("264 287,0 23", host.value("SELECT LEFT(PERIODS, 3) || ' ' || SUBSTRING(PERIODS, LOCATE('287,0,', PERIODS), 5) "
				+ "|| ' ' || RIGHT(PERIODS, 2) FROM TPTOOL.EST_DAY_SUB_CATEGORY WHERE SUB_CATEGORY_NAME = 'OffPeakSA'"));
		assertEquals("3", host.value("SELECT WEEKS FROM TPTOOL.EST_DAY_SUB_CATEGORY WHERE SUB_CATEGORY_NAME = 'OffPeakFR'"));
		host.newVisit();
		// In a new visit, the page shows the saved range, the selected mean category and the week
		// counts for category 1.
		String page = host.get("/trans_tptool/EstParametersAction");
		assertTrue(page.contains("value=\"10:00am-4:00pm\""));
		assertTrue(page.contains("<option selected>MeanMOFR</option>"));
		assertTrue(page.contains("name=\"peakWeeks1\" size=\"3\" value=\"4\""));
		assertTrue(page.contains("name=\"offPeakWeeks1\" size=\"3\" value=\"3\""));
	}

	@Test
	public void holidayCategoriesComeBackInANewVisitWithTheSubCategoriesTheHolidayJobsRead() throws Exception {
		// The reply begins with the status code 200.
		assertTrue(host.get("/trans_tptool/HolidayParametersAction").startsWith("200"));
		// Submits two holiday categories: XMAS with two dates and ND with one.
		String page = host.request("POST", "/trans_tptool/HolidayParametersAction?actionPerformed=SubmitHolidayParams"
				+ "&totalHolidayCategory=2&holidayCatName1=XMAS&noOfDatesInCat1=2&holidayCatDate11=2026-12-25&holidayCatDate12=2025-12-25"
				+ "&holidayCatName2=ND&noOfDatesInCat2=1&holidayCatDate21=2026-08-09");
		assertTrue(page.contains("value=\"2025-12-25\""));
		// One HOLIDAY_CATEGORY row per date, so XMAS has two.
		assertEquals("2", host.value("SELECT COUNT(*) FROM TPTOOL.HOLIDAY_CATEGORY WHERE HLD_CAT_NAME = 'XMAS'"));
		// one mean and one peak sub-category for the category, however many dates it has
		assertEquals("1 1", host.value("SELECT (SELECT COUNT(*) FROM TPTOOL.HOLIDAY_MEANS_CATEGORY WHERE HLD_CAT_NAME = 'XMAS') || ' ' "
				+ "|| (SELECT COUNT(*) FROM TPTOOL.HOLIDAY_EST_SUB_CATEGORY WHERE HLD_SUB_CAT_NAME = 'PeakXMASHLD') FROM DUAL"));
		// The sub-category names come from the category name: Mean or Peak, then XMAS, then HLD.
		// The peak sub-category points at the mean one, and its periods start at 84.
		assertEquals("MeanXMASHLD", host.value("SELECT DISTINCT HLD_SUB_CAT_NAME FROM TPTOOL.HOLIDAY_MEANS_CATEGORY WHERE HLD_CAT_NAME = 'XMAS'"));
		assertEquals("MeanXMASHLD", host.value("SELECT DISTINCT EST_MEANS_SUB_CAT_NAME FROM TPTOOL.HOLIDAY_EST_SUB_CATEGORY "
				+ "WHERE HLD_SUB_CAT_NAME = 'PeakXMASHLD' AND PERIODS LIKE '84,85,%'"));
		host.newVisit();
		page = host.get("/trans_tptool/HolidayParametersAction");
		assertTrue(page.contains("value=\"XMAS\""));
		assertTrue(page.contains("value=\"ND\""));
		assertTrue(page.contains("value=\"2026-08-09\""));
		// Splitting on the date and subtracting one counts how often it appears on the page.
		// Exactly once means the date is not shown twice.
		assertEquals(1, page.split("value=\"2025-12-25\"").length - 1);
		// a name longer than the database takes: the categories stored before stay, and are shown
		page = host.request("POST", "/trans_tptool/HolidayParametersAction?actionPerformed=SubmitHolidayParams&totalHolidayCategory=1"
				+ "&holidayCatName1=Christmas+Day+and+Boxing+Day+and+the+days+between+them+and+New+Year&noOfDatesInCat1=1"
				+ "&holidayCatDate11=2026-12-25");
		// The overlong name makes the save fail, but the page still lists ND, and the XMAS and ND
		// rows keep their counts of two and one.
		assertTrue(page.contains("value=\"ND\""));
		assertEquals("2 1", host.value("SELECT (SELECT COUNT(*) FROM TPTOOL.HOLIDAY_CATEGORY WHERE HLD_CAT_NAME = 'XMAS') || ' ' "
				+ "|| (SELECT COUNT(*) FROM TPTOOL.HOLIDAY_CATEGORY WHERE HLD_CAT_NAME = 'ND') FROM DUAL"));
	}

	@Test
	public void theManualJobsPageRunsACategoryForEachSubnet() throws Exception {
		// the category editors of another test may have replaced the categories
		host.sql("MERGE INTO TPTOOL.MEAN_DAY_CATEGORY (CATEGORY_NAME, DAY_CATEGORY, WDAY) KEY (CATEGORY_NAME) "
				+ "VALUES ('MeanTWTH', 'TWTH', '2,3,4')");
		// The page holds a form posting to QuartzServlet, with the job, group and formula key as
		// fields.
		String page = host.get("/trans_tptool/ManualJobAction");
		assertTrue(page.contains("action=\"/trans_tptool/QuartzServlet\""));
		assertTrue(page.contains("name=\"job\" value=\"CalculateMeanTWTH\""));
		assertTrue(page.contains("name=\"group\" value=\"Statistics\""));
		assertTrue(page.contains("name=\"formulaKey\" value=\"MeanTWTH\""));
		assertTrue(host.get("/trans_tptool/QuartzServlet?job=CalculateMeanTWTH&group=Statistics&formulaKey=MeanTWTH")
				.contains("triggered"));
		// HAVING returns no row until both the MeanTWTH_1 and MeanTWTH_2 settings exist, so await
		// keeps waiting until the job has written one per subnet.
		assertEquals("2", host.await("SELECT COUNT(*) FROM TPTOOL.TPTOOL_CONFIG WHERE CONFIG_NAME IN ('MeanTWTH_1', 'MeanTWTH_2') "
				+ "HAVING COUNT(*) = 2"));
	}

	@Test
	public void theCacheViewersShowTheFeedOfTheAdapter() throws Exception {
		host.get("/trans_tptool_forecast/QuartzServlet?job=AdapterTrigger&group=Weights");
		// Waits until the adapter job has stored the report time of the seeded feed.
		host.await("SELECT 1 FROM TPTOOL.TPTOOL_CONFIG WHERE CONFIG_NAME = 'CurrTrafficReport' "
				+ "AND TIMESTAMP_VALUE = TIMESTAMP '2026-12-09 08:05:00'");
		String all = host.get("/trans_tptool_forecast/CacheLinkReportAllServlet?actionPerformed=getLinkReport&selectedLinkId=102");
		// Each split piece after the first is one table row for link 102, so twelve rows. The
		// forecast viewer must show the same number.
		assertEquals(12, all.split("<tr><td>102</td>").length - 1);
		String forecast = host.get("/trans_tptool_forecast/CacheLinkForecastAllServlet?actionPerformed=getLinkReport&selectedLinkId=102");
		assertEquals(12, forecast.split("<tr><td>102</td>").length - 1);
		String one = host.get("/trans_tptool_forecast/CacheLinkReportServlet?actionPerformed=getLinkReport&selectedLinkId=102&relativePeriod=0");
		// For the current period (relativePeriod 0), the value 32.0 appears in two cells.
		assertEquals(2, one.split("<td>32.0</td>").length - 1);
	}
}
