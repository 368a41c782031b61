package com.ibm.tptool.bigmath.nodes;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.Node;
import com.ibm.tptool.bigmath.formulas.MessageConstants;
import com.ibm.tptool.bigmath.operators.VectorOperator;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.forecast.ForecastResult;
import com.ibm.tptool.its.data.LinkReport;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkReportDAO;
import com.ibm.tptool.its.util.ConfigUtil;
import com.ibm.tptool.its.util.DumpUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * The mean loader will load the mean volume and speed
 * for link(s) for a specific period.
 */
public class MeanNodes extends SuperNode implements Serializable {

	/** the configured database schema **/
	public static final String SCHEMA = ConfigUtil.config.getString("database.schema");

    /** the number of weeks we go back to compute the mean. **/
    private static final int DATA_PTS = Integer.parseInt(MessageConstants.getString("MEAN_WEEKS"));

    /** the key prefix used to find the formula **/
    private static final String FORMULA_SQL_KEY = "com.ibm.tptool.bigmath.nodes.";
    /** the format used to parse the datetime data **/
	private static SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

	/** mean was computed correctly **/
	private static final Integer MEAN_OK = new Integer(0);
	/** mean has missing data **/
	private static final Integer MEAN_MISSING_DATA = new Integer(1);
	/** mean is not optimal, there is 1 or more don't use in the mean **/
	private static final Integer MEAN_NOT_OPTIMAL = new Integer(2);
	/** a processing error (nullpointer, arrayoutofbounds,), may or may not have mean results**/
	private static final Integer MEAN_DATA_ERROR = new Integer(3);

	private LinkReportDAO lrdao =
		(LinkReportDAO) DAOFactory.getDAO(5);

	private static final TransCommonLogger  logger = TPTLogger.singleton();

	// all data nodes will contain a vector operator
	private VectorOperator vectorOperator;

	/** the link ID being run **/
	private long linkId;

	/** try to set the current date here.  What would make it different? **/
	private Date currentReportDate;

	private ForecastPeriod fp;

	/** the SQL used to calculate the Mean. **/
	private String formulaSQL;

	/** volume or speed matrix **/
	private double[][] meanMatrix;

	private boolean dumpFlag = false;

	/** current period **/
	private int period;

	/**
	 * The default constructor is really the only method we need to call.  Once the SQL is contructed
	 * then we can call the loadData() method.
	 * note: the period will probably be fixed in the constructor, and used for all subsequent load calls
	 * @param currentReportDate
	 */
	public MeanNodes(Date currentReportDate, String formulaKey, int FORECAST_INTERVAL) {
		String method = "MeanNodes";
		this.currentReportDate = currentReportDate;
	    this.formulaSQL = MessageConstants.getString(FORMULA_SQL_KEY+formulaKey);

		// FORECAST_INTERVAL in seconds will give us the # of data pts each day.
		// 86400/FORECAST_INTERVAL = the number of pts. in a day. = forecast frequency
		int FORECAST_FREQUENCY = 86400/FORECAST_INTERVAL;

	    // create a forecast period to have the base Wday and base Period
	    ForecastPeriod fp = new ForecastPeriod(currentReportDate, FORECAST_INTERVAL);
	    // back up the early report by DATA_PTS weeks, adjusted by FORECAST_INTERVAL
	    Date earlyReport = fp.getRelativeDate(-FORECAST_FREQUENCY*7*DATA_PTS, FORECAST_INTERVAL);
	    formulaSQL = formulaSQL.replaceFirst("%LAST_REPORT%", df.format(currentReportDate));
	    formulaSQL = formulaSQL.replaceFirst("%EARLY_DATE%", df.format(earlyReport));
	    logger.debug(this, method, "SQL: "+this.formulaSQL);
	    if (dumpFlag) {
	    	logger.debug(this, method, "SQL: "+this.formulaSQL);
	    }
	}

	private MeanNodes() {
		String method = "MeanNodes";
	    logger.debug(this, method, "Default Constructor");
	}

	/**
	 * The method loads the volume and speed data of the given link and period
	 * into the mean matrix.
	 */
	public void loadData(long linkId, int period) throws MeanLoadException {
		this.linkId = linkId;
		this.period = period;
		String method = "loadData";
		String sql = this.formulaSQL;
	    sql = this.formulaSQL.replaceFirst("%LINK_ID%", "'"+linkId+"'");
	    sql = sql.replaceFirst("%PERIOD%", period+"");
		try {
			this.setChildren(lrdao.findListbyFormula(sql));
		} catch (BaseAppException de) {
			throw new MeanLoadException(logger.formatMessage("CIHIT60115E"), de);
		}
		Iterator it = getChildren().iterator();
		double[][] r = new double[2][getChildren().size()];
		int m = 0;
		while (it.hasNext()) {
			LinkReport lr = (LinkReport)it.next();
			r[0][m] = lr.getVolume();
			r[1][m++] = lr.getSpeed();
		}
		meanMatrix = r;
		if (dumpFlag) {
			logger.warning(this, "loadData", DumpUtils.dump(r)); // in memory

		    // lets use our dumper
			DumpUtils.dump(r);
		    DumpUtils.dump(r, "meanMatrix" +".csv");
		}
	}
	public double[][] getMeanMatrix() {
		return meanMatrix;
	}
	public Number valueOf() {
		if (this.vectorOperator == null) {
			throw new NullPointerException(logger.formatMessage("CIHIT60110E"));
		}
		return this.vectorOperator.evaluate(this.getChildren());
	}

	public Node parseEquation(String s) {
		return null;
	}
	public Date getCurrentReportDate() {
		return currentReportDate;
	}
	public VectorOperator getVectorOperator() {
		return vectorOperator;
	}
	public void setVectorOperator(VectorOperator vectorOperator) {
		this.vectorOperator = vectorOperator;
	}
	public ForecastPeriod getFp() {
		return fp;
	}
	public void setFp(ForecastPeriod fp) {
		this.fp = fp;
	}
	public void setCurrentReportDate(Date currentReportDate) {
		this.currentReportDate = currentReportDate;
	}

	/**
	 * This method performs the forecasting.
	 * It is used when past data is available for the
	 * given period and needs to be forecasted for a future time (current date).
	 * @return ForecastResult
	 */
	public ForecastResult forecastMeanVolume() {
		return forecast(this.meanMatrix[0]);
	}
	public ForecastResult forecastMeanSpeed() {
		return forecast(this.meanMatrix[1]);
	}

	public ForecastResult forecast(double[] array) {
		String method = "forecast";
		int count = 0;
		double total = 0;
		for (int i=0; i<array.length; i++) {
			if (array[i] > 0) {
				total += array[i];
				count++;
			}
		}
		Number n = null;
		if (count > 0) {
			n = new Double(total/count);
		}
		if (n == null) {
			logger.warning(this,  method, "Missing_mean_data for link: "+this.linkId+", "+this.period);
			logger.warning(this,  method, DumpUtils.dump(meanMatrix));
			return new ForecastResult(null, MEAN_MISSING_DATA);
		} else {
			return new ForecastResult(n, MEAN_OK);
		}
	}
}
