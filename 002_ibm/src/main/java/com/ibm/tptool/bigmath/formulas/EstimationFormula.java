/*
 * Computes per-link forecast weights and stores them. Each weight regresses a link's deviations
 * from its mean statistics on lagged deviations of its subnet neighbours. forecast is the entry
 * point: it loads means for the link and builds NeighborEstimateNodes in either a week-and-weekday
 * layout or a holiday-date layout, chosen by whether formulaKey contains "HLD". It then calls
 * calculateEstimate or calculateEstimateForHoliday once for volume and/or once for speed; these
 * assemble matrix A from the stack methods and target Y from the calculateY methods, solve by
 * Cholesky factorisation and two triangular solves, and return one weight per row of A for
 * updateWeights to persist. When verify finds zero or equal rows in A, processDupe deletes those
 * neighbours from the working subnet and reruns forecast recursively. setTrafficWeights or
 * createNewWeight must run before forecast, because node building and persistence both read the
 * weight id.
 */
package com.ibm.tptool.bigmath.formulas;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;
import com.ibm.tptool.bigmath.ForecastPeriod;
import com.ibm.tptool.bigmath.estimation.TpTool2Dsyrk;
import com.ibm.tptool.bigmath.estimation.TpToolDgemv;
import com.ibm.tptool.bigmath.estimation.TptoolDpotrf;
import com.ibm.tptool.bigmath.nodes.LinkReportNode;
import com.ibm.tptool.bigmath.nodes.NeighborEstimateNodes;
import com.ibm.tptool.bigmath.nodes.RangeNodes;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.eframework.exceptions.DB2DatabaseException;
import com.ibm.tptool.its.data.EstDaySubCategory;
import com.ibm.tptool.its.data.Link;
import com.ibm.tptool.its.data.LinkStats;
import com.ibm.tptool.its.data.LinkStatsId;
import com.ibm.tptool.its.data.LinkWeights;
import com.ibm.tptool.its.data.LinkWeightsId;
import com.ibm.tptool.its.data.TrafficWeights;
import com.ibm.tptool.its.data.WorkingLkSubnet;
import com.ibm.tptool.its.data.db.dao.DAOFactory;
import com.ibm.tptool.its.data.db.dao.LinkStatsDAO;
import com.ibm.tptool.its.data.db.dao.LinkWeightsDAO;
import com.ibm.tptool.its.data.db.dao.TrafficStatusDAO;
import com.ibm.tptool.its.data.db.dao.TrafficWeightsDAO;
import com.ibm.tptool.its.data.db.dao.WorkingLkSubnetDAO;
import com.ibm.tptool.its.util.ConfigUtil;
import com.ibm.tptool.its.util.DumpUtils;
import com.ibm.tptool.preprocessor.LoadStats;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Stack;

import org.apache.commons.lang.NotImplementedException;
import org.netlib.blas.DTRSV;
import org.netlib.util.intW;

/**
 * Holds run settings that a constructor fixes (dates, periods, days, weeks, statId) and per-link
 * state (means, linkId, A) that each forecast call overwrites, so one instance works on one link
 * at a time.
 */
public final class EstimationFormula extends SimpleFormula {
    public static final String   COPYRIGHT = "\n\nLicensed Materials - Property of IBM"
                    + "\n\n"
                    + "5725D70"
                    + "\n\n"
                    + "(C) Copyright IBM Corp. 2012 All Rights Reserved"
                    + "\n\n"
                    + "US Government Users Restricted Rights - Use, duplication or"
                    + "\ndisclosure restricted by GSA ADP Schedule Contract with"
                    + "\nIBM Corp."
                    + "\n\n";

    private static final String  SCHEMA          = ConfigUtil.config.getString("database.schema");

    // link stats means, loaded per link in forecast
    private Hashtable            means;

    /**
     * Directory prefix for the CSV dumps written when dumpFlag is set; names append the link id,
     * the type char and a matrix name, e.g. the link id, then -V-A.csv for the volume A matrix.
     */
    private static final String  LOGPATH         = "C:\\simulatordata\\";

    /**
     * Speed type code passed as the type argument; the calculate and stack methods test type
     * against the literal 'V', so this and any other char take the speed branch.
     */
    private static final char    SPEED_TYPE      = 'S';

    /**
     * Volume type code; its value must stay 'V' because the branch tests in the calculate and
     * stack methods compare with that literal rather than this constant.
     */
    private static final char    VOLUME_TYPE     = 'V';

    /**
     * Static, so setDumpFlag changes dumping for every instance at once; while true, each estimate
     * writes A, Y, Bi, zi, the factorised matrix, the weights and per-stack debug tables as CSV
     * files.
     */
    private static boolean       dumpFlag        = true;

    /**
     * Formats report times into row 0 of the getStack debug tables; it is only used while dumping.
     */
    private static final SimpleDateFormat DF    = new SimpleDateFormat(
                                                    "yyyy-MM-dd HH:mm");
    /**
     * Selects which stored statistics serve as means; it is passed to LoadStats when means are
     * loaded and is part of every LinkStatsId used to look them up.
     */
    private long statId;

    /**
     * Id of the link last passed to forecast; it is compared by reference to detect a new link,
     * used by processDupe to fetch the working subnet, and put into dump file names.
     */
    private String linkId   ;

    private static final TransCommonLogger logger = TPTLogger
                                                        .singleton();

    // nesting depth of subnet modifications
    private int                  depth                = 0;

    /**
     * Counts links dropped: a MissingDataException caught in forecast, or a row id of 0 or out of
     * range met in processDupe.
     */
    private int                  linksRemoveCnt       = 0;

    /**
     * Raised only when processDupe meets a null working-subnet entry.
     */
    private int                  linksErroredCnt      = 0;

    /**
     * Counts single periods, not links, where a stack method found a null volume or speed on the
     * report or on its mean.
     */
    private int                  linksMissingDataCnt  = 0;

    /**
     * Raised by forecast each time the link id reference differs from the previous one.
     */
    private int                  linksProcessedCnt    = 0;

     private int                 holidayYears=1;

    private Stack                lastLinkId           = new Stack();

    /**
     * Weekday indices for the week layout; their count sets how many ps-wide day blocks each week
     * contributes to A. The holiday constructor leaves this null.
     */
    private int[]                wdays;

    /**
     * Period slots of one day; periods.length minus stackSize is the number of values each stack
     * row holds, and the stack methods bound their period loops with it.
     */
    private int[]                periods;

    /**
     * Reference date handed to NeighborEstimateNodes together with the periods when neighbour data
     * is loaded.
     */
    private Date                 currentDate;

    /**
     * Number of week blocks in A's columns for the week layout; the holiday constructor leaves it
     * 0.
     */
    private int                  weeks;

    /**
     * DAOs are taken from DAOFactory by numeric code when each instance is created.
     */
    private LinkWeightsDAO       lwdao                = (LinkWeightsDAO) DAOFactory
                                      .getDAO(8);

    private LinkStatsDAO         lsdao                = (LinkStatsDAO) DAOFactory
                                      .getDAO(6);

    private TrafficWeightsDAO    twdao                = (TrafficWeightsDAO) DAOFactory
                                      .getDAO(11);

    // weight used when forecasting
    private TrafficWeights       trafficWeights;

    private NeighborEstimateNodes ven;

    /**
     * Holiday dates for the holiday layout; their count fixes the number of ps-wide column blocks
     * in A and Y.
     */
    private List                 holidayDates;

    /**
     * Last matrix built by either calculate method; it is kept so processDupe can dump it after an
     * EqualRowException.
     */
    private double               A[][];

    /**
     * A key containing "HLD" routes forecast to the holiday node loading and holiday estimate
     * methods; any other key uses the week and weekday path.
     */
    private String               formulaKey;

    /**
     * Sets only the key; dates, periods, days, weeks and statId keep their default values.
     */
    protected EstimationFormula(String formulaKey) {
        this.formulaKey = formulaKey;
    }

    /**
     * Sets up the week layout and reads statId from configuration using the category's means
     * setting and the subnet parameter. stackSize and FORECAST_SPEED are only logged and maxErrors
     * is not read; forecast receives its own stack size and flags on each call.
     */
    public EstimationFormula(Date currentDate, int[] periods, int[] days,
                    int weeks, String formulaKey, String subnetIdParam,
                    EstDaySubCategory estDaySubCategory,
                    int stackSize, int maxErrors, boolean FORECAST_SPEED) {

        final String method = "EstimationFormula";
        this.currentDate    = currentDate;
        this.periods        = periods;
        this.formulaKey     = formulaKey;
        this.wdays          = days;
        this.weeks          = weeks;

        logger.info(this, method, "current date: " + currentDate);
        logger.info(this, method, "formulaKey: " + formulaKey);
        logger.info(this, method, "stackSize: " + stackSize);
        logger.info(this, method, "weeks: " + weeks);
        logger.info(this, method, "forecastSpeed flag: " + FORECAST_SPEED);

        this.statId = ConfigUtil.getConfigInt(
                       estDaySubCategory.getEstMeans(), subnetIdParam);
       
        logger.info(this, method, "init for estimate formula stat_id = "
                        + this.statId);
    }

 /**
  * Sets up the holiday layout: wdays and weeks stay unset, so weeks logs as 0, and the size of
  * holidayDates takes over the role of the day and week counts.
  */
 public EstimationFormula(Date currentDate, int[] periods,
                List <String> holidayDates, String formulaKey,
                String subnetIdParam, EstDaySubCategory holidaysubCategoryBean,
                int stackSize, int maxErrors, boolean FORECAST_SPEED) {
        //  Just like above constructor, used only for Holiday Process

        final String method = "EstimationFormula";
        this.currentDate    = currentDate;
        this.periods        = periods;
        this.formulaKey     = formulaKey;

        this.holidayDates   = holidayDates;

        logger.info(this, method, "current date: " + currentDate);
        logger.info(this, method, "formulaKey: " + formulaKey);
        logger.info(this, method, "stackSize: " + stackSize);
        logger.info(this, method, "stackSize: " + holidayYears);
        logger.info(this, method, "weeks: " + weeks);
        logger.info(this, method, "forecastSpeed flag: " + FORECAST_SPEED);      
        
        // The means category comes from the holiday subcategory bean, so holiday estimates read
        // the statistic configured for that category.
        String meansCatConfig =  holidaysubCategoryBean.getEstMeans();
        this.statId = ConfigUtil.getConfigInt(meansCatConfig,
                        subnetIdParam);
        logger.info(this, method,
                        "Statistic_ID to be used for Estimation calculation ="
                                        + statId);
    }

    /**
     * Drops the means table; forecast reloads it only on its link-change branch, and reset leaves
     * linkId unchanged.
     */
    public void reset() {
    	means=null;
    }

    public int getWeeks() {
        return weeks;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    /**
     * Data is loaded inside forecast through NeighborEstimateNodes, so this method always throws.
     */
    public void loadData() {
        throw new NotImplementedException();
    } 

    public String toString() {
        return "(VolumeEstimationFormula: " + getNode().toString() + ")";
    }

    /**
     * Handles one link end to end: it refreshes means if the link changed, loads neighbour data,
     * estimates the requested weights, rejects NaN or infinite results and persists the rest. A
     * MissingDataException is logged and counted instead of rethrown. An EqualRowException hands
     * off to processDupe, which may call back into this method. The counter totals are logged
     * after each call.
     */
    public void forecast(Link l, int FORECAST_INTERVAL, int stackSize,
                    boolean FORECAST_SPEED, boolean FORECAST_VOLUME)
                    throws BaseAppException {

        logger.info(this, "forecast", "Link ID=" + l.getLinkId());

        // The String ids are compared with !=, that is by reference; when the same id object comes
        // back, the cached means are reused and the processed counter is not raised.
        if (linkId != l.getLinkId()) {
            linksProcessedCnt++;
            means = LoadStats.loadDatafromDB(statId, l.getLinkId());
        }

        // Stored after the load so that the calculate methods, the dump file names and processDupe
        // all see the current link.
        linkId = l.getLinkId();

        NeighborEstimateNodes nen = null;
        
        // Holiday nodes are built from the date list instead of weekdays and weeks, and the
        // matching holiday calculate method below must read the same layout.
        if(formulaKey.contains("HLD"))
        {
        	// Dereferences trafficWeights for its id, so setTrafficWeights or createNewWeight must
        	// have run before the first forecast.
        	nen = new NeighborEstimateNodes(l.getLinkId(), currentDate,
                            periods, holidayDates, trafficWeights.getWeightId(),
                            formulaKey, FORECAST_INTERVAL);
            logger.info(this, "forecast","No of holidayDates:"+holidayDates.size());
            nen.loadDataForHolidays(FORECAST_INTERVAL);  
        }
        else
        {
        	nen = new NeighborEstimateNodes(l.getLinkId(), currentDate,
                            periods, wdays, weeks, trafficWeights.getWeightId(),
                            formulaKey, FORECAST_INTERVAL);
            nen.loadData(FORECAST_INTERVAL);        	
        }
                    

        logger.debug(this, "forecast",
                        "loaded stats: " + means.size());
        logger.debug(this, "forecast",
                        "Estimating link: " + l.getLinkId());

        try {
            // Stays null when FORECAST_VOLUME is false; updateWeights then reads only the speed
            // array.
            double v1[] = null;  // forecast volume array

            if (FORECAST_VOLUME) {
                logger.trace(this, "forecast",
                                "Before calculateEstimateVolume ");

                if(formulaKey.contains("HLD")){
                	v1 = this.calculateEstimateForHoliday(l, VOLUME_TYPE, nen,
                            FORECAST_INTERVAL, stackSize);
                     logger.debug(this, "forecast", DumpUtils.dump(v1));
                }
                else
                {
                	 v1 = this.calculateEstimate(l, VOLUME_TYPE, nen,
                             FORECAST_INTERVAL, stackSize);
                 logger.debug(this, "forecast", DumpUtils.dump(v1));
                }
               
               // A NaN or infinite weight raises MissingDataException, which the handler below
               // turns into a skipped link, so nothing is stored for it.
               verify(v1);
            }

            double s1[];  // forecast speed array

            if (FORECAST_SPEED) {
                logger.trace(this, "forecast",
                                " Before calculateEstimateSpeed ");

                if(formulaKey.contains("HLD")){
                	 s1 = this.calculateEstimateForHoliday(l, SPEED_TYPE,
                             nen, FORECAST_INTERVAL, stackSize);
                     logger.trace(this, "forecast", DumpUtils.dump(s1));
                }
                else
                {
                	 s1 = this.calculateEstimate(l, SPEED_TYPE, nen,
                             FORECAST_INTERVAL, stackSize);
                 logger.trace(this, "forecast", DumpUtils.dump(s1));
                }
               
                verify(s1);

            } else {
                logger
                                .trace(this,
                                                "forecast",
                                                "Not Forecasting the speed for this estimate: "
                                                                + l.getLinkId());
                // Zero-filled and sized like v1, because the volume-only loop in updateWeights
                // runs to s1.length.
                s1 = new double[v1.length];
            }

            // Reached only when every requested estimate has passed verify; this writes one
            // LinkWeights row per weight index.
            updateWeights(l.getLinkId(), s1, v1, FORECAST_SPEED, FORECAST_VOLUME);

        } catch (MissingDataException e) {
            // Missing or non-finite data skips the link: no weights are stored and only the
            // removed counter changes.
            logger.exception(this, "forecast", "Not Estimating link: "
                            + l.getLinkId() + " " + e.getMessage());
            linksRemoveCnt++;
        } catch (EqualRowException e) {
            // Zero or equal rows in A lead to subnet pruning and a rerun. Exceptions thrown inside
            // processDupe leave this method, because they arise inside the handler and not inside
            // the try block.
            processDupe(e, l, FORECAST_INTERVAL, stackSize, FORECAST_SPEED, FORECAST_VOLUME);
        }

        logger.info(this, "forecast", "Links Processed   : "
                        + linksProcessedCnt);
        logger.info(this, "forecast", "Links Missing Data: "
                        + linksMissingDataCnt);
        logger.info(this, "forecast", "Links Errored     : " + linksErroredCnt);
        logger.info(this, "forecast", "Links removed     : " + linksRemoveCnt);
    }

    /**
     * Deletes from the working subnet each neighbour named in the exception's row ids, then reruns
     * forecast on the smaller subnet. Row ids are child positions, and position 0 is the estimated
     * link. An id of 0, an id past the subnet list, or a null entry aborts with an exception
     * instead. depth counts nested reruns, and each rerun can prune again if duplicates remain.
     */
    void processDupe(EqualRowException e, Link l, int FORECAST_INTERVAL, int stackSize, boolean FORECAST_SPEED, boolean FORECAST_VOLUME)
            throws BaseAppException {

        // Writes the A that produced the exception to one fixed file, replaced on every call.
        if (dumpFlag) {
            DumpUtils.dump(A, "C:\\simulatordata\\A-dupes.csv");
        }
        int [] rowids = e.getRowIds();

        // get the "equivalent" rows, remove these from the subnet
        List list = null;
        if (rowids != null) {
            logger.info(this, "processDupe", "rowids.length: " + rowids.length);
            // An empty id list leaves nothing to prune, and a rerun on the unchanged subnet would
            // meet the same rows, so this case is raised as an error.
            if (rowids.length == 0) {
                throw new RuntimeException(logger.formatMessage("CIHIT60117E"));
            }

            for (int eid = 0; eid < rowids.length; eid++) {
                // The removed counter is raised before throwing, so the link counts as dropped.
                if (rowids[eid] == 0) {
                    // row 0 is the link itself, it cannot be removed from its own subnet
                    this.linksRemoveCnt++;
                    throw new EqualRowException(logger.formatMessage(
                                    "CIHIT60118E", l.getLinkId()));
                }

                logger.info(this, "processDupe",
                                "need to remove subnet: " + rowids[eid] + "for link: "
                                                + l.getLinkId());

                // The DAO and the subnet list are fetched again for each id, so each lookup sees
                // the deletions made for earlier ids. Ids from verify arrive highest first, so
                // those deletions never shift the positions still to be used.
                WorkingLkSubnetDAO wlsdao = (WorkingLkSubnetDAO) DAOFactory
                                .getDAO(14);

                // Looks the subnet up by the linkId field, set by forecast to the current link,
                // and the current weight id.
                list = wlsdao.findListById(linkId, trafficWeights.getWeightId());

                if (rowids[eid] == 0) {
                    logger.info(this, "processDupe",
                                    "row to remove is the link itself ("
                                                    + l.getLinkId()
                                                    + "), removing"
                                                    + e.getMessage());
                    this.linksRemoveCnt++;
                    throw new EqualRowException(logger.formatMessage("CIHIT60118E",
                                    l.getLinkId()));
                }

                // Child k of the subnet maps to list entry k-1 because child 0 is the link itself;
                // e.g. id 3 deletes list.get(2). Ids outside 1 to list.size() abort the link.
                if (rowids[eid] - 1 < 0 || rowids[eid] - 1 >= list.size()) {
                    logger.error(this, "processDupe",
                                    "rowId > list size " + list.size()
                                                    + " or row id is out of bounds: " + e.getRowId()
                                                    + "  not Estimating link: " + l.getLinkId() + " "
                                                    + e.getMessage());

                    this.linksRemoveCnt++;
                    throw new EqualRowException(logger.formatMessage("CIHIT60118E",
                                    l.getLinkId()));
                }

                WorkingLkSubnet wsl = (WorkingLkSubnet) list.get(rowids[eid] - 1);

                // A null entry counts as an error rather than a removal, and the RuntimeException
                // it raises is not caught by forecast.
                if (wsl == null) {
                    logger.warning(this, "processDupe",
                                    "null subnet, not Estimating link: " + l.getLinkId()
                                                    + " " + e.getMessage());
                    this.linksErroredCnt++;
                    throw new RuntimeException(logger.formatMessage(
                                    "CIHIT60118E", l.getLinkId()));
                }

                logger.debug(this, "processDupe", "removing link "
                                + wsl.getId().getLinkId()
                                + " from the subnet for link " + l.getLinkId());
                logger.debug(this, "processDupe",
                                "Modifiying subnet for " + linkId
                                                + " removing link "
                                                + wsl.getId().getLinkId());
                // Deletes the neighbour from the stored working subnet, so the removal also
                // applies to later runs for this link.
                wlsdao.delete(wsl);
            }

        } else {
            logger.info(this, "processDupe", "rowids is null ");
        }

        // depth is raised around the recursive call and lowered when it returns; the decrement
        // runs only when the rerun returns normally.
        this.depth++;
        logger.debug(this, "processDupe",
                        "Current nested depth because of subnet modifications is: "
                                        + this.depth);
        // rerun the forecast with the modified subnet
        forecast(l, FORECAST_INTERVAL, stackSize, FORECAST_SPEED, FORECAST_VOLUME);
        this.depth--;
        logger.debug(this, "processDupe",
                        "Current nested depth because of subnet modifications is: "
                                        + this.depth);
    }

    /**
     * Checks each weight in order and throws MissingDataException at the first NaN or infinity, so
     * forecast skips the link; an empty array passes.
     */
    private void verify(double[] array) {
        for (int i = 0; i < array.length; i++) {
            Double d = new Double(array[i]);
            if (d.isNaN()) {
                throw new MissingDataException(logger.formatMessage("CIHIT60119E"));
            }

            if (d.isInfinite()) {
                throw new MissingDataException(logger.formatMessage("CIHIT60130E"));
            }

        }
    }
    /**
     * Looks for rows of A that are equal at CHECK_PTS randomly chosen columns and, on a full
     * match, throws EqualRowException naming the higher subnet position of the two rows. Because
     * the sampled columns change on every call, two calls on the same A can report different
     * results.
     */
    private void verifyWanliMethod(double[][] array) {
    	int stackSize = MessageConstants.getInt("STACK_SIZE_FORECAST");
    	
    	int CHECK_PTS =MessageConstants.getInt("EST_CHECK_PTS");
    	double[] sums = new double[array.length];
    	int [][] eqcheck = new int[array.length][CHECK_PTS];
    	
    	logger.info(this, "verifyWanliMethod", "checking " + array.length + ", "
                           + array[0].length);
    	Random generator = new Random();
    	
    	int checkpts[] = new int[CHECK_PTS];
    	// Columns are drawn independently with nextInt, so one column can be checked more than
    	// once.
    	for(int i = 0; i < checkpts.length; i++){
    		checkpts[i] = generator.nextInt(array[0].length);
    	}
        // Each pair is compared once, higher index i against every lower z; a mismatch at any
        // checkpoint moves on to the next z.
        for (int i = array.length - 1; i > 0; i--) {

            for (int z = i - 1; z >= 0; z--) {
            	
            	for(int j=0; j < checkpts.length; j++){

            		if(array[i][checkpts[j]] == array[z][checkpts[j]]){
            			// Reaching the last checkpoint while still equal means every sampled
            			// column matched.
            			if(j == checkpts.length -1){
                			// we have matches, now find the subnet number row to exclude
                			logger.debug(this, "verifyWanliMethod",
			                                "Rows are equal in A: " + i + ", "
			                                                + z);
			                logger.debug(this, "verifyWanliMethod", "stackSize: " + stackSize);
			                logger.debug(this, "verifyWanliMethod", "Array.lenght: " + array.length);
			                                              
			                // A is laid out lag by lag in blocks of childs rows, so array.length /
			                // stackSize is the child count and row % count is the child position;
			                // e.g. 3 children and stack 2 make row 5 child 2 at lag 2.
			                int subnetcnt = array.length / stackSize;                              
			                logger.debug(this, "verifyWanliMethod", " subnetcount is "
			                                + subnetcnt);
			
			                int rowr = i % subnetcnt; 
			                int rowz = z % subnetcnt; 
			                
			                // The larger position is removed, which spares child 0, the estimated
			                // link, unless both rows belong to it.
			                int badrow = rowr;
			    			logger.debug(this, "verifyWanliMethod", "subnet rows are: " + rowr + ", "
			                                + rowz);
			
			                // otherwise remove the last row to make the new subnet
			                if (rowz > rowr) {
			                    badrow = rowz;
			                }
			               
			                logger.debug(this, "verifyWanliMethod", "need to remove row " + badrow
			                                + " from subnet and start again");
			                logger.debug(this, "verifyWanliMethod", "random checkpt= " + DumpUtils.dump(checkpts));
			
			                // now have to remove the link from the subnet, then rerun
			                throw new EqualRowException(logger.formatMessage("CIHIT60120E",
			                                badrow));
                		}
            				
            		}
            		else
            		{
            			// if no match at all at this j location
            			break;
            		}
            	}
            }
        }
    }

    


    /**
     * Reduces a row to one fingerprint: each absolute value is weighted by 0.001 times one plus
     * its position within a repeating block of ps columns, so equal values in different positions
     * can give different sums. Here ps is periods.length - stackSize + 1, one more than a day
     * block of A; e.g. with ps 11, column 0 weighs 0.001, column 10 weighs 0.011 and column 11
     * weighs 0.001 again. All weights are positive, so the sum is zero only when every entry is
     * zero.
     */
    private double getSum(double[] array, int stackSize){
    	double sum = 0;
    	int ps = periods.length - stackSize + 1;
    	for(int i = 0; i < array.length; i++){
    		int factor = i%ps;
    		sum = sum + Math.abs(array[i]) * ((1+factor) * .001);
    	}
    	return sum;
    	
    }
    /**
     * Flags subnet positions that have an all-zero row in A, or a row whose fingerprint sum equals
     * another row's. It then throws EqualRowException carrying the flagged positions for
     * processDupe to prune. Equal sums are treated as equal rows, so different rows whose sums
     * coincide are flagged as well. The method returns normally only when nothing is flagged.
     */
    private void verify(double[][] array, int stackSize) {
 	 
        double[] sums = new double[array.length];
        boolean[] badrowflag = new boolean[array.length];
        for(int i = 0; i < array.length; i++){
        	badrowflag[i] = false;
        }

        // Equals the child count, because both calculate methods build A with childs * stackSize
        // rows.
        int subnetcnt = array.length / stackSize;
        int badrowcnt = 0;

        logger.debug(this, "verify", "checking " + array.length + ", "
                        + array[0].length);

        for (int i = 0; i < array.length; i++) {
           sums[i] = getSum(array[i], stackSize);
        	// A zero sum means every deviation in the row is 0, which the stack methods also write
        	// for missing reports, missing means and null values.
        	if (sums[i] == 0){
                // the first row of each subnet is the link we estimate for
                int badrow = i % subnetcnt;

                logger.trace(this, "verify", "Row: " + i + " real subnet row "
                                + badrow + " sum is zero");

                if (badrow == 0) {
                    logger.trace(this, "verify",
                                    "the link itself has a zero sum row");
                }

                logger.trace(this, "verify", "need to remove row " + badrow
                                + " from subnet and start again");
                // badrowcnt counts distinct positions, so a child with zero rows at several lags
                // is counted once.
                if (!badrowflag[badrow]) {
                    badrowcnt++;
                }
                badrowflag[badrow] = true;
        		}

        }

        // Pairs touching an already flagged position are skipped, so each newly flagged position
        // adds exactly one to badrowcnt and the id array below is filled completely.
        for (int i = array.length - 1; i > 0; i--) {

            for (int z = i - 1; z >= 0; z--) {

                if (sums[i] == sums[z]) {
                    if(!badrowflag[i%subnetcnt] && !badrowflag[z%subnetcnt]){
                        logger.info(this, "verify", "Rows are equal in A: " + i + ", "
                                    + z);
                    logger.info(this, "verify", "sum[i]: " + sums[i] + " sum[z] "
                                    + sums[z]);

                    int rowr = i % subnetcnt; 
                    int rowz = z % subnetcnt; 
                    
                    int badrow = rowr;
                    logger.info(this, "verify", "subnet rows are: " + rowr + ", "
                                    + rowz);

                    // otherwise remove the last row to make the new subnet
                    if (rowz > rowr) {
                        badrow = rowz;
                    }
                    
                    badrowcnt++;
                    badrowflag[badrow] = true;
                    // Position 0 is the estimated link; it is still flagged, and processDupe then
                    // refuses to prune it and drops the link.
                    if(badrow == 0){
                    	logger.warning(this, "verify","this link has duplicate rows, ignoring for now");
                    }
                    logger.info(this, "verify", "need to remove row " + badrow
                                    + " from subnet and start again");
                    logger.debug(this, "verify", "A: " + DumpUtils.dump(array));
                    }
                }
            }
        }

        // badrowids is filled from its end while scanning upward, so the ids come out in
        // descending order; e.g. flags at 1 and 4 give {4, 1}.
        if(badrowcnt > 0){
        	int [] badrowids = new int[badrowcnt];
        	for(int i = 0; i < array.length; i++){
        		if(badrowflag[i]== true){
        			badrowcnt--;
        			badrowids[badrowcnt] = i;
        		}
        	}
        	throw new EqualRowException(logger.formatMessage("CIHIT60120E", badrowids),badrowids);
        }
    }

    /**
     * Builds one LinkWeights per weight index under the current TrafficWeights and inserts them as
     * one list; a side that was not forecast is stored as -1 in every row. If the insert fails,
     * the rows already stored for this link and weight id are deleted and the insert is retried
     * once. A second failure becomes LinkWeightCreateException.
     */
    private void updateWeights(String linkId, double s1[], double v1[], boolean FORECAST_SPEED, boolean FORECAST_VOLUME)
                    throws BaseAppException {

        logger.info(this, "updateWeights", "persisting: " + linkId
                        + " " + trafficWeights.getWeightId());
        if (trafficWeights == null) {
            logger.info(this, "updateWeights",
                            "no trafficweight record so not updating db");
            return;
        }

        List listLinkWeights = new ArrayList();
        // In all three branches the row count follows s1.length, which forecast sizes to match v1
        // when only volume is forecast.
        if(FORECAST_VOLUME && FORECAST_SPEED){
        	for (int i = 0; i < s1.length; i++) {
                LinkWeightsId lid = new LinkWeightsId(trafficWeights.getWeightId(),
                                linkId, i);
                LinkWeights linkWeight = new LinkWeights(lid, trafficWeights, s1[i],
                                v1[i]);
                listLinkWeights.add(linkWeight);

            }
        }
        else if(FORECAST_SPEED){
        	for (int i = 0; i < s1.length; i++) {
                LinkWeightsId lid = new LinkWeightsId(trafficWeights.getWeightId(),
                                linkId, i);
                double voltemp = -1D;
                LinkWeights linkWeight = new LinkWeights(lid, trafficWeights, s1[i],
                		voltemp);
                listLinkWeights.add(linkWeight);

            }
        }
        else if(FORECAST_VOLUME){
        	for (int i = 0; i < s1.length; i++) {
                LinkWeightsId lid = new LinkWeightsId(trafficWeights.getWeightId(),
                                linkId, i);
                double speedtemp = -1D;
                LinkWeights linkWeight = new LinkWeights(lid, trafficWeights, speedtemp,
                                v1[i]);
                listLinkWeights.add(linkWeight);
            }
        }
        
        // With neither flag set the list stays empty; this is only logged, and the empty insert
        // still runs.
        if (listLinkWeights.size() == 0){
        	// notify
        	logger.error(this, "updateWeights", "Error expecting weights for this link?: " +
        			linkId);
        }

        try {
            lwdao.insert(listLinkWeights);

        } catch (Exception e) {
            logger.warning(this, "updateWeights",
                            "error persisting weights retrying " + e);

            try {
                // Removes rows already stored for this link and weight, for example from an
                // earlier run, before the single retry.
                lwdao.delete(linkId, trafficWeights.getWeightId());
                lwdao.insert(listLinkWeights);
            } catch (Exception be) {
                throw new LinkWeightCreateException(logger.formatMessage("CIHIT60121E"),be);
            }
        }
    }

	/**
	 * Loads the TrafficWeights record by id; forecast and updateWeights then use its weight id.
	 */
	public void setTrafficWeights(long weightId) throws BaseAppException {
	    this.trafficWeights = twdao.findById(weightId);
	}
	
	/**
	 * Creates and stores a new TrafficWeights record whose P is the configured forecast stack size
	 * and whose status is the INIT traffic status, then makes it current for this instance. The id
	 * returned by the insert is written back before the record is used. A DB2 failure becomes
	 * TrafficWeightCreateException and leaves the current weights unchanged.
	 */
	public void createNewWeight(String name) throws BaseAppException {

	    final int stackSize = MessageConstants.getInt("STACK_SIZE_FORECAST");
	        
	    TrafficStatusDAO tsdao = (TrafficStatusDAO) DAOFactory
	                        .getDAO(12);
	
	    TrafficWeights tw = new TrafficWeights();
	    tw.setP(stackSize);
	    tw.setWeightName(name);
	    tw.setCreatedBy("TPTOOL");
	    tw.setUpdatedBy("TPTOOL");
	    tw.setTrafficStatus(tsdao.findById("INIT"));
	    // Created and updated dates share one timestamp.
	    Date d = new Date();
	    tw.setCreatedDate(d);
	    tw.setUpdatedDate(d);
	
	    try {
	        tw.setWeightId(twdao.insert(tw));
	    }
	
	    catch (DB2DatabaseException de) {
	        throw new TrafficWeightCreateException(logger.formatMessage("CIHIT60122E"), de);
	    }
	
	    setTrafficWeights(tw);
	}

	public TrafficWeights getTrafficWeights() {
	    return trafficWeights;
	}
	
	public void setTrafficWeights(TrafficWeights trafficWeights) {
	    this.trafficWeights = trafficWeights;
	}

	public static boolean isDumpFlag() {
	    return dumpFlag;
	}

	public static void setDumpFlag(boolean dumpFlag) {
	    EstimationFormula.dumpFlag = dumpFlag;
	}
	
	/**
	 * Solves for one weight per row of A for the week layout, where each row is one neighbour at
	 * one lag. A has childs*stackSize rows and ps*wdays.length*weeks columns; Y holds the
	 * estimated link's deviations in the same column order. After verify passes, bi and zi are
	 * built from A and Y, bi is factorised, and two triangular solves turn zi into the returned
	 * weights. A failed factorisation throws MissingDataException.
	 */
	public double[] calculateEstimate(Link l, char type,
	                NeighborEstimateNodes vn, int FORECAST_INTERVAL, int stackSize){

	int childs = vn.getChildren().size();
	// ps is the number of target periods per day, because the first stackSize periods only supply
	// lag values; e.g. 12 periods and stack 2 give ps 10.
	int ps = vn.getPeriods().length - stackSize;
	double[][] A = new double[childs * stackSize][ps * wdays.length
	                * weeks];

	// Lag i+1 fills rows i*childs onward; columns run by week block, then day block, then period.
	// E.g. with 3 children, stack 2, ps 10, 5 days and 2 weeks, A is 6 x 100, and lag 2, child 2,
	// week 1, day 3, period 4 lands at [5][84].
	for (int it = 0; it < weeks; it++) {
	    for (int wd = 0; wd < wdays.length; wd++) {
	        for (int i = 0; i < stackSize; i++) {
	            double[][] stack = getStack(i + 1, vn, wd, it, type,
	                            FORECAST_INTERVAL, stackSize);
	            for (int n = 0; n < stack.length; n++) {
	                for (int m = 0; m < stack[n].length; ++m) {
	                    A[i * childs + n][ps * wd + ps * wdays.length
	                                    * it + m] = stack[n][m];
	                }
	            }
	        }
	    }
	}

	// Stored before verify so that processDupe can dump it if verify throws.
	this.A = A;

	// Any zero or duplicate row stops the estimate here with EqualRowException, before Y is built
	// or anything is solved.
	verify(A,stackSize);

	if (dumpFlag) {
	    DumpUtils.dump(A, LOGPATH+linkId + "-" + type + "-" + "A.csv");
	}

	// Y uses the same week, day and period offsets as A's columns, so each target lines up with
	// its lagged neighbour values.
	double[] Y = new double[ps * wdays.length * weeks];

	for (int it = 0; it < weeks; it++) {

	    for (int wd = 0; wd < wdays.length; wd++) {
	        for (int i = 0; i < stackSize; i++) {

	            double[] yy = calculateY(vn, wd, it, type, stackSize,
	                            FORECAST_INTERVAL);
	            for (int n = 0; n < yy.length; n++) {
	                Y[ps * wd + ps * wdays.length * it + n] = yy[n];
	            }
	        }
	    }
	}

	if (dumpFlag) {
	    DumpUtils.dump(Y, LOGPATH+linkId + "-" + type + "-" + "Y.csv");
	}

	// bi is square in A's row count and zi has one entry per row, so the solve yields one weight
	// per neighbour and lag.
	double[][] bi = new double[A.length][A.length];
	TpTool2Dsyrk.tptoolDsyrk(A, bi);
	if (dumpFlag) {
	    DumpUtils.dump(bi, LOGPATH+linkId + "-" + type + "-" + "Bi.csv");
	}

	double[] zi = new double[A.length];
	TpToolDgemv.dgemv(A, Y, zi);

	if (dumpFlag) {
	    DumpUtils.dump(zi, LOGPATH+linkId + "-" + type + "-" + "zi.csv");
	}

	// Cholesky factorisation of bi, then two triangular solves give the weights in zi
	intW info = new intW(0);
	TptoolDpotrf.dpotrf(bi, info);
	// A nonzero info means bi could not be factorised; forecast then skips the link as missing
	// data.
	if (info.val != 0) {
	    throw new MissingDataException(logger.formatMessage("CIHIT60120E", l.getLinkId()));
	}

	if (dumpFlag) {
	    DumpUtils.dump(bi, LOGPATH+linkId + "-" + type + "-"
	                    + "bi_new.csv");
	}

	// With bi holding the upper factor U, the first call solves U^T x = zi in place and the second
	// solves U x = zi on that result, so zi ends as the solution of U^T U x = the original zi.
	DTRSV.DTRSV("U", "T", "N", bi.length, bi, zi, 1);

	DTRSV.DTRSV("U", "N", "N", bi.length, bi, zi, 1);

	if (dumpFlag) {
	    DumpUtils.dump(zi, LOGPATH+linkId + "-" + type + "-" + "Pi.csv");
	}

	return zi;
}
	
	/**
	 * Runs the same solve as calculateEstimate, but A's columns come in one ps-wide block per
	 * holiday date instead of week and day blocks, and the holiday stack and target methods supply
	 * the data. E.g. with 3 holiday dates and ps 10, A has 30 columns, and date 2, period 4 is
	 * column 24.
	 */
	public double[] calculateEstimateForHoliday(Link l, char type,
            NeighborEstimateNodes vn, int FORECAST_INTERVAL, int stackSize){
	
	int childs = vn.getChildren().size(); // vn is just one subnet
	int ps = vn.getPeriods().length - stackSize;
	
	double[][] A = new double[childs * stackSize][ps * holidayDates.size()];

	for (int dt = 0; dt < holidayDates.size(); dt++) {
	
	    for (int i = 0; i < stackSize; i++) {
	
	        double[][] stack = getStackForHolidays(i + 1, vn, dt, type,
	                        FORECAST_INTERVAL, stackSize);
	        for (int n = 0; n < stack.length; n++) {
	            for (int m = 0; m < stack[n].length; ++m) {
	              int test2= (i * childs+n);
	              int test1 = (ps * dt + ps *holidayDates.size() +m);
	              int test3 = (ps *dt + m);
	                A[i * childs + n][ps * dt + m] = stack[n][m];
	            }
	       }
	    }
	}
	
	this.A = A;
	
	// Same zero and duplicate check as the week path; it recovers the child count from stackSize.
	verify(A,stackSize);

	if (dumpFlag) {
	    DumpUtils.dump(A, LOGPATH+linkId + "-" + type + "-" + "A.csv");
	}
	
	double[] Y = new double[ps * holidayDates.size() ];
	
	// The block for date dt starts at ps*dt, the same offset as that date's columns in A.
	for (int dt = 0; dt < holidayDates.size(); dt++) {
	
	    for (int i = 0; i < stackSize; i++) {
	
	        double[] yy = calculateYForHolidays(vn, dt, type, stackSize,
	                        FORECAST_INTERVAL);
	   
	            for (int n = 0; n < yy.length; n++) {
	            	int test3 = (ps * dt + n);
	                Y[ps * dt  + n] = yy[n];
	            }
	        }
	    }

	if (dumpFlag) {
	    DumpUtils.dump(Y, LOGPATH+linkId + "-" + type + "-" + "Y.csv");
	}
	
	double[][] bi = new double[A.length][A.length];
	TpTool2Dsyrk.tptoolDsyrk(A, bi);
	if (dumpFlag) {
	    DumpUtils.dump(bi, LOGPATH+linkId + "-" + type + "-" + "Bi.csv");
	}
	
	double[] zi = new double[A.length];
	TpToolDgemv.dgemv(A, Y, zi);
	
	if (dumpFlag) {
	    DumpUtils.dump(zi, LOGPATH+linkId + "-" + type + "-" + "zi.csv");
	}
	
	intW info = new intW(0);
	// A factorisation failure skips the link through forecast's MissingDataException handler.
	TptoolDpotrf.dpotrf(bi, info);
	if (info.val != 0) {
	    throw new MissingDataException(logger.formatMessage("CIHIT60120E", l.getLinkId()));
	}
	
	if (dumpFlag) {
	    DumpUtils.dump(bi, LOGPATH+linkId + "-" + type + "-"
	                    + "bi_new.csv");
	}
	
	// Same pair of triangular solves as in calculateEstimate; zi is overwritten with the weights.
	DTRSV.DTRSV("U", "T", "N", bi.length, bi, zi, 1);
	
	DTRSV.DTRSV("U", "N", "N", bi.length, bi, zi, 1);
	
	if (dumpFlag) {
	    DumpUtils.dump(zi, LOGPATH+linkId + "-" + type + "-" + "Pi.csv");
	}
	
	return zi;
	
}

	/**
	 * Builds the regression target for one week and weekday: the estimated link's reported value
	 * minus its mean, for each period from stackSize to the end. A missing report, a missing mean
	 * record or a null value gives 0 for that period, so gaps count as no deviation instead of
	 * failing.
	 */
	private double[] calculateY(NeighborEstimateNodes vn, int wdayi,
            int it, char type, int stackSize, int FORECAST_INTERVAL){

// Starting at stackSize pairs target period p with lag k values from period p-k in getStack; e.g.
// with stack 2, y[0] is period 2, set against lag 1 period 1 and lag 2 period 0.
int startingpt = ( stackSize);
int errorCount = 0;

// y = V - M
double[] y = new double[vn.getPeriods().length - stackSize];

LinkReportNode vdata;
LinkStats ls;
ForecastPeriod fp3 = new ForecastPeriod();

// the first child is the link being estimated
RangeNodes vrn = (RangeNodes) vn.getChildren().get(0);
// The range node's children are indexed by week, each week list by weekday, and each day list by
// period.
List weeks = (List) vrn.getChildren().get(it);
List data = (List) weeks.get(wdayi);

for (int period = startingpt; period < vn.getPeriods().length; period++) {
    vdata = (LinkReportNode) data.get(period);
    if (vdata.getLinkReport() == null) {
        y[period - startingpt] = 0D;
        logger.info(this, "calculateY", "missing " + type
                        + " link report for period " + period);
        errorCount++;
        continue;
    }
    // map the report time to its forecast period

    fp3.setFpDate(vdata.getLinkReport().getId().getReportTime(),
                    FORECAST_INTERVAL);

    // Means are keyed by the report's link, statId, -1 and the forecast period of the report time;
    // a key that LoadStats did not load finds nothing and yields the 0 below.
    LinkStatsId lsi = new LinkStatsId(vdata.getLinkReport()
                                    .getId().getLinkId(), statId, -1, fp3.getPeriod());
    ls = (LinkStats) means.get(lsi);

    if (ls == null) {
        logger.info(this, "calculateY",
                        "no stats for linkid: "
                                        + vdata.getLinkReport()
                                                        .getId().getLinkId()
                                        + " fp " + fp3);

        y[period - startingpt] = 0D;
        errorCount++;
        continue;
    }

    // Only 'V' selects volume; every other type char is treated as speed.
    if (type == 'V') {
        if (vdata.getLinkReport().getVolume() == null) {
            logger.info(this, "calculateY",
                            "Link missing volume data: "
                                            + vdata.getLinkId() + " "
                                            + vdata.getLinkReport().getId().getReportTime());
            y[period - startingpt] = 0D;

        } else if (ls.getVolume() == null) {
            logger.info(this, "calculateY",
                            "Link missing Mean volume data: "
                                            + vdata.getLinkId() + " "
                                            + vdata.getLinkReport().getId().getReportTime());
            y[period - startingpt] = 0D;
        } else {
            y[period - startingpt] = vdata.getLinkReport().getVolume()
                            - ls.getVolume();
        }
    } else { // type == SPEED_TYPE

        if (ls.getSpeed() == null) {
            logger.info(this, "calculateY",
                            "Link missing volume data: "
                                            + vdata.getLinkId() + " "
                                            + vdata.getLinkReport().getId().getReportTime());
            y[period - startingpt] = 0D;

        } else if (vdata.getLinkReport().getSpeed() == null) {
            y[period - startingpt] = 0D;
        } else {
            y[period - startingpt] = vdata.getLinkReport().getSpeed()
                            - ls.getSpeed();
        }
    }

}

return y;
}

// Only for process for Holiday Dates
	private double[] calculateYForHolidays(NeighborEstimateNodes vn, int wdayi,
            char type, int stackSize, int FORECAST_INTERVAL){

// Builds the targets for one holiday date in the same way as calculateY, but without the week
// level; missing data again becomes 0.
int startingpt = ( stackSize);
int errorCount = 0;
// wdayi is the index of the holiday date here
// y = V - M
double[] y = new double[vn.getPeriods().length - stackSize];

LinkReportNode vdata;
LinkStats ls;
ForecastPeriod fp3 = new ForecastPeriod();

// the first child is the link being estimated
RangeNodes vrn = (RangeNodes) vn.getChildren().get(0);
// Holiday range nodes have no week layer, so the child at this date index is already the period
// list.
List data = (List) vrn.getChildren().get(wdayi);

for (int period = startingpt; period < vn.getPeriods().length; period++) {
vdata = (LinkReportNode) data.get(period);
if (vdata.getLinkReport() == null) {
    y[period - startingpt] = 0D;
    logger.info(this, "calculateYForHolidays", "missing " + type + " link report for period " + period);
    errorCount++;
    continue;
}
// map the report time to its forecast period
fp3.setFpDate(vdata.getLinkReport().getId()
        .getReportTime(), FORECAST_INTERVAL );

// Same key shape as in calculateY, so both layouts read the same means table.
LinkStatsId lsi = new LinkStatsId(vdata.getLinkReport().getId()
        .getLinkId(), statId, -1, fp3
        .getPeriod());
ls = (LinkStats) means.get(lsi);

if (ls == null) {
    logger.info(this, "calculateYForHolidays", "no stats for linkid: "
                    + vdata.getLinkReport().getId().getLinkId() + " fp "
                    + fp3);
    y[period - startingpt] = 0D;
    errorCount++;
    continue;
}

if (type == 'V') {
    if (vdata.getLinkReport().getVolume() == null) {
        logger.info(this, "calculateYForHolidays", "Link missing volume data: "
                        + vdata.getLinkId() + " "
                        + vdata.getLinkReport().getId().getReportTime());
        y[period - startingpt] = 0D;

    } else if (ls.getVolume() == null) {
        logger.info(this, "calculateYForHolidays", "Link missing Mean volume data: "
                        + vdata.getLinkId() + " "
                        + vdata.getLinkReport().getId().getReportTime());
        y[period - startingpt] = 0D;
    } else {
        y[period - startingpt] = vdata.getLinkReport().getVolume()
                        - ls.getVolume();
    }
} else { // type == SPEED_TYPE

    if (ls.getSpeed() == null) {
        logger.info(this, "calculateYForHolidays", "Link missing volume data: "
                        + vdata.getLinkId() + " "
                        + vdata.getLinkReport().getId().getReportTime());
        y[period - startingpt] = 0D;

    } else if (vdata.getLinkReport().getSpeed() == null) {
        y[period - startingpt] = 0D;
    } else {
        y[period - startingpt] = vdata.getLinkReport().getSpeed()
                        - ls.getSpeed();
    }
}

}
return y;
}
	
	
	// one row per neighbour link: report minus mean, with the periods
	// shifted back by i
	private double[][] getStack(int i, NeighborEstimateNodes vn, int wdayi, int it,
	                char type, int FORECAST_INTERVAL, int stackSize) {

	// this method is for the forecast subnet only; holidays use getStackForHolidays
	int startingpt = ( stackSize - i);
	// Lag i reads periods stackSize-i up to periods.length-i, always periods.length-stackSize
	// values; e.g. with 12 periods and stack 2, lag 1 reads periods 1 to 10 and lag 2 reads 0 to
	// 9.
	int endingpt = ( periods.length - i);

	logger.info(this, "getStack", "Start end: " + startingpt + " : "
	                + endingpt);

	// Rows follow vn's child order, the order that calculateY relies on for child 0 and that
	// processDupe maps back to subnet entries.
	Iterator rNodes = vn.getChildren().iterator();

	int row = 0;

	// The width comes from the periods field, while the calculate methods size A from
	// vn.getPeriods(); both must have the same length for the copy into A to fit.
	double d[][] = new double[vn.getChildren().size()][periods.length
	               - stackSize];

	// for dumping date stamps for debugging.
	String[][] debugDates = new String[3][periods.length
	                - stackSize + 1];

	logger.info(this, "getStack", "d size is: [" + d.length + "]["
	                + d[0].length + "]");

	while (rNodes.hasNext()) {

	    // one node per neighbor (child)
	    RangeNodes vrn = (RangeNodes) rNodes.next();

	    if (vrn == null) {
	        logger.trace(this, "getStack", "missing range node? ");
	        // A null neighbour node, or a missing week or day list, aborts the whole link with
	        // MissingDataException, whereas missing values only become 0.
	        throw new MissingDataException("Missing Range Node");
	    }

	    List weeks = (List) vrn.getChildren().get(it);
	    
	    if(weeks == null)
	    {
	    	logger.trace(this, "getStack", "missing weeks? ");
	        throw new MissingDataException( "Missing weeks");
	    }

	    List data = (List) weeks.get(wdayi);
	    
	    if(data == null)
	    {
	    	logger.error(this, "getStack", "missing dataa? ");
	        throw new MissingDataException( "Missing data");	    	
	    }
	    
	    int missingData = 0;

	    for (int period = startingpt; period < endingpt; period++) {

	        LinkReportNode vdata = (LinkReportNode) data.get(period);

	        // A missing report leaves a 0 deviation without raising linksMissingDataCnt.
	        if (vdata.getLinkReport() == null) {
	            logger.info(this, "getStack", "No data for "
	                            + vdata.getLinkId() + " "
	                            + vdata.getRelativePeriod() + " "
	                            + vdata.getCurrentReportDate());

	            // offset back to the neighbour's y array
	            d[row][period -  (startingpt)] = 0D;
	            missingData++;
	            continue;
	        }

	        // Debug row 0 holds the report time, row 1 the reported value and row 2 the mean; they
	        // are filled only while dumping.
	        if (dumpFlag) {
	            debugDates[0][period - startingpt] = DF
	                            .format(vdata.getLinkReport().getId()
	                                            .getReportTime());
	        }

	        // map the report time to its forecast period
	        ForecastPeriod fp3 = new ForecastPeriod(vdata.getLinkReport().getId()
	                        .getReportTime(), FORECAST_INTERVAL);

	       
	        LinkStatsId lsi = new LinkStatsId(vdata.getLinkReport().getId()
	                        .getLinkId(), statId, -1, fp3
	                        .getPeriod());

	        // A missing mean record gives 0 without counting missing data, unlike a null value
	        // below.
	        LinkStats ls = (LinkStats) means.get(lsi);

	        if (ls == null) {
	            logger.info(this, "getStack", "no stats for linkid: "
	                            + vdata.getLinkReport().getId().getLinkId() + " fp "
	                            + fp3);
	            d[row][period  - startingpt] = 0D;
	            continue;
	        }

	        if (type == 'V') {

	            if (ls.getVolume() == null
	                            || vdata.getLinkReport().getVolume() == null) {
	                logger.info(this, "getStack",
	                                "no Volume stats for linkid: "
	                                                + vdata.getLinkReport().getId()
	                                                                .getLinkId()
	                                                + " fp " + fp3);
	                d[row][period  - startingpt] = 0D;
	                // Counted per period, so one link can raise the counter many times in one
	                // stack.
	                linksMissingDataCnt++;
	                continue;
	            }

	            d[row][period  - startingpt] = vdata.getLinkReport()
	                            .getVolume() - ls.getVolume();
	            if (dumpFlag) {
	                debugDates[1][period - startingpt] = ""
	                                + vdata.getLinkReport().getVolume()
	                                                .doubleValue();
	                debugDates[2][period - startingpt] = ""
	                                + ls.getVolume().doubleValue();
	            }

	        } else { // SPEED

	            if (ls.getSpeed() == null
	                            || vdata.getLinkReport().getSpeed() == null) {
	                d[row][period  - startingpt] = 0D;
	                linksMissingDataCnt++;
	                continue;
	            }

	            d[row][period  - startingpt] = vdata.getLinkReport()
	                            .getSpeed() - ls.getSpeed();
	            if (dumpFlag) {
	                debugDates[1][period - startingpt] = ""
	                                + vdata.getLinkReport().getSpeed()
	                                                .doubleValue();
	                debugDates[2][period - startingpt] = ""
	                                + ls.getSpeed().doubleValue();
	            }
	        }

	    }

	    // row advances once per child, keeping each row aligned with its child position for verify
	    // and processDupe.
	    row++;
	}

	if (dumpFlag) {
	    // The file names combine lag, day index and type, and the date table's name adds the week;
	    // later runs replace earlier files.
	    DumpUtils.dump(debugDates, LOGPATH+"stack-" + i
	                    + "-" + wdayi + "-" + it + "-" + type + ".csv");
	    DumpUtils.dump(d, LOGPATH+"dstack-" + i
	                    + "-" + wdayi + "-" + type + ".csv");
	}

	return d;
}


	
	/**
	 * Holiday counterpart of getStack: the same lag window and zero rules, but each neighbour's
	 * period list is taken directly at the holiday date index.
	 */
	private double[][] getStackForHolidays(int i, NeighborEstimateNodes vn, int wdayi,
            char type, int FORECAST_INTERVAL, int stackSize) {


// this method is for holiday processes only; wdayi is the index of the holiday date
int startingpt =  stackSize - i;
int endingpt =  periods.length - i;

logger.info(this, "getStackForHolidays", "Start end: " + startingpt + " : "
        + endingpt);

Iterator rNodes = vn.getChildren().iterator();

int row = 0;

// Same width rule as getStack, tied to the periods field.
double d[][] = new double[vn.getChildren().size()][periods.length - stackSize];

//for dumping date stamps for debugging.
String[][] debugDates = new String[3][periods.length - stackSize + 1];

logger.info(this, "getStackForHolidays", "d size is: [" + d.length + "]["
        + d[0].length + "]");

while (rNodes.hasNext()) {

	    // one node per neighbor (child)
	    RangeNodes vrn = (RangeNodes) rNodes.next();
	
	    if (vrn == null) {
	        logger.error(this, "getStackForHolidays", "missing range node? ");
	        throw new MissingDataException("Missing Range Node");
	    }
	    // No week level here; the date index selects the period list directly.
	    List data = (List) vrn.getChildren().get(wdayi);
	    if(data == null)
	    {
	    	logger.error(this, "getStackForHolidays", "missing dataa? ");
	        throw new MissingDataException( "Missing data");	    	
	    }	    
	    int missingData = 0;
	
	    for (int period = startingpt; period < endingpt; period++) {
	        
	        LinkReportNode vdata = (LinkReportNode) data.get(period);
	        if (vdata.getLinkReport() == null) { 
	           logger.info( this, "getStackForHolidays", "No data for " + vdata.getLinkId() + " "
				+ vdata.getRelativePeriod() +  " "
				                + vdata.getCurrentReportDate());
	
	            // offset back to the neighbour's y array
	            d[row][period - ( startingpt)] = 0D;
	            missingData++;
	            continue;
	        }
	
	        if (dumpFlag) {
	            debugDates[0][period - startingpt] = DF.format(vdata
	                            .getLinkReport().getId().getReportTime());
	        }
	
	            // map the report time to its forecast period
	            ForecastPeriod fp3 = new ForecastPeriod(vdata.getLinkReport().getId()
	                            .getReportTime(), FORECAST_INTERVAL);
	
	            LinkStatsId lsi = new LinkStatsId(vdata.getLinkReport().getId()
	                            .getLinkId(), statId, -1, fp3
	                            .getPeriod());		
	            LinkStats ls = (LinkStats) means.get(lsi);
	            // A missing mean record leaves 0 without counting missing data, as in getStack.
	            if (ls == null) {
	                logger.info(this, "getStackForHolidays", "no stats for linkid: "
	                                + vdata.getLinkReport().getId().getLinkId() + " fp "
	                                + fp3);	
	                d[row][period  - startingpt] = 0D;
	                continue;
   
	        }
	        if (type == 'V') {	      
	                if (ls.getVolume() == null
		                            || vdata.getLinkReport().getVolume() == null) {
	                    logger.info(this, "getStackForHolidays",
	                                "no Volume stats for linkid: "
	                                                + vdata.getLinkReport().getId()
	                                                                .getLinkId()
		                                                + " fp " + fp3);			            	                		                                
	                    d[row][period  - startingpt] = 0D;
		                linksMissingDataCnt++;
		                continue;
		            }
	
		            d[row][period  - startingpt] = vdata.getLinkReport()
		                            .getVolume() - ls.getVolume();
		            if (dumpFlag) {
		                debugDates[1][period - startingpt] = ""
		                                + vdata.getLinkReport().getVolume()
		                                                .doubleValue();
		                debugDates[2][period - startingpt] = ""
		                                + ls.getVolume().doubleValue();
		            }
		
		        } else { // SPEED
		
		            if (ls.getSpeed() == null
		                            || vdata.getLinkReport().getSpeed() == null) {
		                d[row][period  - startingpt] = 0D;
		                linksMissingDataCnt++;
		                continue;
		            }
		
		            d[row][period  - startingpt] = vdata.getLinkReport()
		                            .getSpeed() - ls.getSpeed();
		            if (dumpFlag) {
		                debugDates[1][period - startingpt] = ""
		                                + vdata.getLinkReport().getSpeed()
		                                                .doubleValue();
		                debugDates[2][period - startingpt] = ""
		                                + ls.getSpeed().doubleValue();
		            }
		        }
		
		    }
		
		    row++;
}

if (dumpFlag) {
// The date tables are named with a Holidays_stack prefix, while the value tables share getStack's
// dstack naming, so runs of either kind replace each other's files.
DumpUtils.dump(debugDates, LOGPATH+"Holidays_stack-" + i
        + "-" + wdayi + "-" + type + ".csv");
DumpUtils.dump(d, LOGPATH+"dstack-" + i
        + "-" + wdayi + "-" + type + ".csv");
}
return d;
}

	/**
	 * The counters accumulate across forecast calls for the life of the instance; the setters let
	 * a caller reset them between runs.
	 */
	public int getlinksErroredCnt(){ return linksErroredCnt; }
        public void setlinksErroredCnt(int linksErroredCnt){ this.linksErroredCnt = linksErroredCnt; }
	public int getlinksMissingDataCnt(){ return linksMissingDataCnt; }
        public void setlinksMissingDataCnt(int linksMissingDataCnt){ this.linksMissingDataCnt = linksMissingDataCnt; }
	public int getlinksProcessedCnt(){ return linksProcessedCnt; }
        public void setlinksProcessedCnt(int linksProcessedCnt){ this.linksProcessedCnt = linksProcessedCnt; }
	public int getlinksRemoveCnt(){ return linksRemoveCnt; }
        public void setlinksRemoveCnt(int linksRemoveCnt){ this.linksRemoveCnt = linksRemoveCnt; }

}
