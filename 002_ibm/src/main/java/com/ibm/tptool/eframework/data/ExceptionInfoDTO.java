/*
 * Records how an exception is to be reported: a message code, a context-sensitive flag, a
 * confirmation flag and a logging type. All four values come from the constructor. They can only
 * be read afterwards, through getters, because the class has no setters.
 */
package com.ibm.tptool.eframework.data;

/**
 * Describes how an exception is to be reported and logged.
 */
public class ExceptionInfoDTO extends BaseDTO {
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\n5725D70\n\n(C) Copyright Example Vendor 2012 All Rights Reserved\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nExample Vendor.\n\n";

	static final long serialVersionUID = 5853337547949414866L;
	/**
	 * The constructor assigns every field, so these initial defaults are always replaced.
	 */
	private String messageCode = null;
	private boolean contextSensitive = false;
	private boolean confirmationInd = false;
	private String loggingType = null;

	public ExceptionInfoDTO(
		String messageCode,
		boolean contextSensitive,
		boolean confirmation,
		String loggingType) {
		this.messageCode = messageCode;
		this.contextSensitive = contextSensitive;
		// The constructor's confirmation argument is kept as confirmationInd and read back through
		// isConfirmationInd.
		this.confirmationInd = confirmation;
		this.loggingType = loggingType;
	}

	public boolean isConfirmationInd() {
		return confirmationInd;
	}
	public boolean isContextSensitive() {
		return contextSensitive;
	}
	public String getLoggingType() {
		return loggingType;
	}
	public String getMessageCode() {
		return messageCode;
	}

}
