package com.ibm.tptool.eframework.data;

/**
 * The details of a handled exception: where it happened and what it said.
 */
public class ExceptionDTO extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private final String context;

	private final String message;

	public ExceptionDTO(String context, String message) {
		this.context = context;
		this.message = message;
	}

	public String getContext() {
		return context;
	}

	public String getMessage() {
		return message;
	}
}
