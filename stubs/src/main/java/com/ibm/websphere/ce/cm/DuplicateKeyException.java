/*
 * Stand-in for WebSphere Application Server's com.ibm.websphere.ce.cm.DuplicateKeyException (WebSphere's API, served by no registry).
 * The SQLException WebSphere throws for a duplicate key.
 */
package com.ibm.websphere.ce.cm;

import java.sql.SQLException;

public class DuplicateKeyException extends SQLException
{
	private static final long serialVersionUID = 1L;
}
