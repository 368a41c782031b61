package com.ibm.tptool.eframework.data;

import java.io.Serializable;

/**
 * The base of the data transfer objects.
 */
public class BaseDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
