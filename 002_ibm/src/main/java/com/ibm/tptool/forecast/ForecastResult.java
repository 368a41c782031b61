package com.ibm.tptool.forecast;

/**
 * <p>Description: ForecastResult class is a supporting class for results..
 * 
 */
public class ForecastResult {
    /** Instance variable used for storing the copyright.*/
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Exampleco\n\n5725D70\n\n(C) Copyright Exampleco 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExampleco.\n\n";
   
    private Number value;
    private Integer code;
      
    public ForecastResult(Number d, Integer c) {
      value=d;
      code=c;
    }
    //default constructor
    public ForecastResult() {
      
    }
    public Integer getCode() {
        return code;
    }
    public void setCode(Integer code) {
      this.code=code;
      
    }
    public Number getValue() {
      return value;
    }
    public void setValue(Number value) {
      this.value=value;
    }
}
