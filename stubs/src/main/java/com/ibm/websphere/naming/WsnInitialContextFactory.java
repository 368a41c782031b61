/*
 * Stand-in for WebSphere's naming service (com.ibm.websphere.naming.WsnInitialContextFactory, not rebuilt)
 * for the command-line programs, which run outside the web application: every data source name they look
 * up (jdbc/..., java:comp/env/trans_HS, java:comp/env/trans_OP) is the H2 database of the application, at
 * the URL of the system property tptool.db.url. Only lookup is served.
 */
package com.ibm.websphere.naming;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

import org.h2.jdbcx.JdbcDataSource;

public class WsnInitialContextFactory implements InitialContextFactory
{
	public Context getInitialContext(Hashtable<?, ?> environment)
	{
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL(System.getProperty("tptool.db.url",
				"jdbc:h2:./002_ibm/target/h2/tptool;MODE=DB2;AUTO_SERVER=TRUE;DB_CLOSE_DELAY=-1"));
		dataSource.setUser("sa");
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
				(proxy, method, args) -> {
					if (method.getName().equals("close"))
					{
						return null;
					}
					if (!method.getName().equals("lookup"))
					{
						throw new OperationNotSupportedException(method.getName());
					}
					String name = String.valueOf(args[0]);
					if (name.startsWith("jdbc/") || name.startsWith("java:comp/env/trans_"))
					{
						return dataSource;
					}
					throw new NameNotFoundException(name);
				});
	}
}
