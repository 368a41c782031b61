/*
 * Identifies a link forecast by link id, forecast date and forecast type id. equals and hashCode
 * both cover exactly these three fields, which lets instances serve as keys in maps and sets.
 */
package com.ibm.tptool.its.data;

import java.io.Serializable;
import java.util.Date;

public final class LinkForecastId implements Serializable {

	public static final String COPYRIGHT =
        "\n" +
        "\nLicensed Materials - Property of IBM" +
        "\n" +
        "\n5725D70" +
        "\n" +
        "\n(C) Copyright IBM Corp. 2012 All Rights Reserved" +
        "\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with" +
        "\nIBM Corp." +
        "\n" +
        "\n";

	private String linkId;

	private Date forecastDate;

	private int forecastTypId;

	public LinkForecastId() {

	}

	public LinkForecastId( String linkId, Date forecastDate, int forecastTypId ) {
		this.linkId = linkId;
		this.forecastDate = forecastDate;
		this.forecastTypId = forecastTypId;
	}

	public String getLinkId() {
		return this.linkId;
	}

	public void setLinkId( String linkId ) {
		this.linkId = linkId;
	}

	public Date getForecastDate() {
		return this.forecastDate;
	}

	public void setForecastDate( Date forecastDate ) {
		this.forecastDate = forecastDate;
	}

	public int getForecastTypId() {
		return this.forecastTypId;
	}

	public void setForecastTypId( int forecastTypId ) {
		this.forecastTypId = forecastTypId;
	}

	/**
	 * linkId must be non-null on this instance because it is compared with equals without a null
	 * check; forecastDate is null-safe, with two nulls counting as equal, and the type ids must
	 * match exactly.
	 */
	@Override
	public boolean equals( Object other ) {
		if( ( this == other ) ) {
			return true;
		}
		if( ( other == null ) ) {
			return false;
		}
		if( !( other instanceof LinkForecastId ) ) {
			return false;
		}
		LinkForecastId castOther = ( LinkForecastId ) other;

		return this.getLinkId().equals( castOther.getLinkId() )
				&& ( ( this.getForecastDate() == castOther.getForecastDate() ) || ( this
						.getForecastDate() != null
						&& castOther.getForecastDate() != null && this
						.getForecastDate().equals( castOther.getForecastDate() ) ) )
				&& ( this.getForecastTypId() == castOther.getForecastTypId() );
	}

	/**
	 * Folds in the fields with the 17 and 37 scheme. For example, with link-id hash h, a null date
	 * and type 2, the result is 37*(37*(37*17+h)+0)+2, which is 1369*(629+h)+2 in int arithmetic
	 * that wraps on overflow. Fields must not change while the object sits in a hash collection,
	 * or its stored bucket no longer matches.
	 */
	@Override
	public int hashCode() {
		int result = 17;

		result = 37 * result + this.getLinkId().hashCode();
		result = 37
				* result
				+ ( getForecastDate() == null ? 0 : this.getForecastDate()
						.hashCode() );
		result = 37 * result + this.getForecastTypId();
		return result;
	}

}
