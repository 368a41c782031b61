package com.ibm.tptool.bigmath.formulas;

@SuppressWarnings("serial")
public class EqualRowException extends RuntimeException {

	public final static String COPYRIGHT =
	    "\n\nLicensed Materials - Property of Example\n\n" +
	    "5725D70\n\n" +
	    "(C) Copyright Example Corp. 2012 All Rights Reserved\n\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with\n" +
	    "Example Corp.\n\n";

	private int rowId;

	private int[] rowIds;

	public EqualRowException() {
		super();
	}

	/**
	 * @param s
	 */
	public EqualRowException(String s) {
		super(s);
	}

	/**
	 * @param s
	 * @param i
	 */
	public EqualRowException(String s, int i) {
		super(s);
		this.rowId = i;
	}

	/**
	 * @param s
	 * @param i
	 */
	public EqualRowException(String s, int[] i) {
		super(s);
		this.rowIds = i;
	}

	 /**
	 * @param s
	 * @param cause
	 */
	public EqualRowException(String s, Throwable cause) {
		super(s, cause);
	}

	/**
	 * @param cause
	 */
	public EqualRowException(Throwable cause) {
		super(cause);
	}

	/**
     * @return the rowId
     */
    public int getRowId(){
        return rowId;
    }

	/**
     * @param rowId the rowId to set
     */
    public void setRowId(int rowId){
        this.rowId = rowId;
    }

	/**
     * @return the rowIds
     */
    public int[] getRowIds(){
        return rowIds;
    }

	/**
     * @param rowIds the rowIds to set
     */
    public void setRowIds(int[] rowIds){
        this.rowIds = rowIds;
    }
}
