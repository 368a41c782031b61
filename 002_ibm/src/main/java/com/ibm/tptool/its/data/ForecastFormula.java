package com.ibm.tptool.its.data;

import java.io.Serializable;
import java.sql.Clob;
import java.util.Date;

/**
 * The Class ForecastFormula.
 */
public final class ForecastFormula implements Serializable {

    public static final String COPYRIGHT =
          "\n\nLicensed Materials - Property of IBM\n\n5725D70\n\n"
      + "(C) Copyright IBM Corp. 2012 All Rights Reserved\n\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with\n"
      + "IBM Corp.\n\n";

    /** The formula id. */
    private long formulaId;

    /** The traffic status. */
    private TrafficStatus trafficStatus;

    /** The formula name. */
    private String formulaName;

    /** The formula type. */
    private String formulaType;

    /** The created by. */
    private String createdBy;

    /** The created date. */
    private Date createdDate;

    /** The updated by. */
    private String updatedBy;

    /** The updated date. */
    private Date updatedDate;

    /** The formula. */
    private Clob formula;

    private String formulaString;

    private String formulaLongDesc;

    /**
     * Default constructor.
     */
    public ForecastFormula() { }

    /**
     * Constructor accepts data.
     *
     * @param formulaId
     *            the formula id
     * @param trafficStatus
     *            the traffic status
     * @param formulaName
     *            the formula name
     * @param formulaType
     *            the formula type
     * @param createdBy
     *            the created by
     * @param createdDate
     *            the created date
     * @param updatedBy
     *            the updated by
     * @param updatedDate
     *            the updated date
     * @param formula
     *            the formula
     * @param formulaLongDesc
     *            the formula long desc
     */
    public ForecastFormula(long formulaId, TrafficStatus trafficStatus,
            String formulaName, String formulaType,
            String createdBy, Date createdDate,
            String updatedBy, Date updatedDate,
            Clob  formula, String formulaLongDesc) {
        super();
        this.formulaId = formulaId;
        this.trafficStatus = trafficStatus;
        this.formulaName = formulaName;
        this.formulaType = formulaType;
        this.createdBy = createdBy;
        this.createdDate = createdDate;
        this.updatedBy = updatedBy;
        this.updatedDate = updatedDate;
        this.formula = formula;
        this.formulaLongDesc = formulaLongDesc;
    }

    /**
     * Gets the formula id.
     *
     * @return the formula id
     */
    public long getFormulaId() {
        return formulaId;
    }

    /**
     * Sets the formula id.
     *
     * @param formulaId
     *            the formula id to set
     */
    public void setFormulaId(long formulaId) {
        this.formulaId = formulaId;
    }

    /**
     * Gets the traffic status.
     *
     * @return the traffic status
     */
    public TrafficStatus getTrafficStatus() {
        return trafficStatus;
    }

    /**
     * Sets the traffic status.
     *
     * @param trafficStatus
     *            the traffic status to set
     */
    public void setTrafficStatus(TrafficStatus trafficStatus) {
        this.trafficStatus = trafficStatus;
    }

    /**
     * Gets the formula name.
     *
     * @return the formula name
     */
    public String getFormulaName() {
        return formulaName;
    }

    /**
     * Sets the formula name.
     *
     * @param formulaName
     *            the formula name to set
     */
    public void setFormulaName(String formulaName) {
        this.formulaName = formulaName;
    }

    /**
     * Gets the formula type.
     *
     * @return the formula type
     */
    public String getFormulaType() {
        return formulaType;
    }

    /**
     * Sets the formula type.
     *
     * @param formulaType
     *            the formula type to set
     */
    public void setFormulaType(String formulaType) {
        this.formulaType = formulaType;
    }

    /**
     * Gets the created by.
     *
     * @return the created by
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Sets the created by.
     *
     * @param createdBy
     *            the created by to set
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Gets the created date.
     *
     * @return the created date
     */
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * Sets the created date.
     *
     * @param createdDate
     *            the created date to set
     */
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Gets the updated by.
     *
     * @return the updated by
     */
    public String getUpdatedBy() {
        return updatedBy;
    }

    /**
     * Sets the updated by.
     *
     * @param updatedBy
     *            the updated by to set
     */
    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    /**
     * Gets the updated date.
     *
     * @return the updated date
     */
    public Date getUpdatedDate() {
        return updatedDate;
    }

    /**
     * Sets the updated date.
     *
     * @param updatedDate
     *            the updated date to set
     */
    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Gets the formula.
     *
     * @return the formula
     */
    public Clob getFormula() {
        return formula;
    }

    /**
     * Sets the formula.
     *
     * @param formula
     *            the formula to set
     */
    public void setFormula(Clob formula) {
        this.formula = formula;
    }

    /**
     * Gets the formula long desc.
     *
     * @return the formula long desc
     */
    public String getFormulaLongDesc() {
        return formulaLongDesc;
    }

    /**
     * Sets the formula long desc.
     *
     * @param formulaLongDesc
     *            the formula long desc to set
     */
    public void setFormulaLongDesc(String formulaLongDesc) {
        this.formulaLongDesc = formulaLongDesc;
    }

	/**
	 * @return the formulaString
	 */
	public String getFormulaString() {
		return formulaString;
	}

	/**
	 * @param formulaString the formulaString to set
	 */
	public void setFormulaString(String formulaString) {
		this.formulaString = formulaString;
	}
}
