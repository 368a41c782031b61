package com.ibm.tptool;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;

import org.h2.tools.RunScript;

/**
 * The one database of the unit tests that run the project's DAOs: they cache their data source for the JVM, so
 * every such test reaches it, as the command-line programs do, through the naming stand-in.
 */
public class TestDatabase {

	private static String url;

	/**
	 * Created once per JVM, because the DAOs cache their data source and would never reach a
	 * second database.
	 */
	public static synchronized String url() throws IOException, SQLException {
		if (url == null) {
			// DB_CLOSE_DELAY=-1 keeps the database open after the last connection closes.
			url = "jdbc:h2:" + Files.createTempDirectory("tptool").toAbsolutePath() + "/tptool;MODE=DB2;DB_CLOSE_DELAY=-1";
			System.setProperty("tptool.db.url", url);
			System.setProperty("java.naming.factory.initial", "com.ibm.websphere.naming.WsnInitialContextFactory");
			RunScript.execute(url, "sa", "", "src/main/h2/tptool-h2.sql", StandardCharsets.UTF_8, false);
		}
		return url;
	}
}
