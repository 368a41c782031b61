/*
 * Tests DAO rules directly against the test database. The class setup seeds links, link weights
 * and one setting through plain JDBC. Each test then calls a DAO or a WeightNode and checks the
 * returned rows or the exception. The seeded rows are shared by every test. The GIS test renames a
 * table and restores it in a finally block.
 */
package com.ibm.tptool.its.data.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.tptool.TestDatabase;
import com.ibm.tptool.bigmath.nodes.WeightNode;
import com.ibm.tptool.eframework.exceptions.BaseAppException;
import com.ibm.tptool.its.data.Link;
import com.ibm.tptool.its.data.LinkView;

/**
 * The DAOs' own rules that no screen or job of the application reaches today: which row a setting update
 * targets, which links a node query returns, the weights a weight node loads, and a failed GIS update.
 */
public class DataAccessTest {

	private static String dbUrl;

	@BeforeClass
	public static void database() throws Exception {
		dbUrl = TestDatabase.url();
		// Links 201 and 202 both end at node 8, and 203 ends at 7. Weight 9 has two rows for link
		// 201, and the setting starts as 'old'.
		sql("INSERT INTO TPTOOL.LINK (LINK_ID, FNODE, TNODE, ALT_TNODE) VALUES ('201', 7, 8, NULL), ('202', 9, 8, 8), ('203', 9, 7, 7)",
				"INSERT INTO TPTOOL.LINK_WEIGHTS VALUES (9, '201', 0, 1.5, 2.5), (9, '201', 1, 0.5, 0.25)",
				"INSERT INTO TPTOOL.TPTOOL_CONFIG (CONFIG_NAME, STRING_VALUE) VALUES ('ListenerHost', 'old')");
	}

	/**
	 * Runs the statements in order over one connection, which is closed on exit. A failing
	 * statement throws and skips the rest.
	 */
	private static void sql(String... statements) throws Exception {
		try (Connection con = DriverManager.getConnection(dbUrl, "sa", ""); Statement st = con.createStatement()) {
			for (String statement : statements) {
				st.execute(statement);
			}
		}
	}

	@Test
	public void aSettingIsUpdatedByItsName() throws Exception {
		TptoolConfigDAO dao = new TptoolConfigDAOImpl();
		assertEquals(1, dao.update("ListenerHost", "new"));
		assertEquals("new", dao.findById("ListenerHost").getStringValue());
	}

	@Test
	public void theLinksByDestinationNodeEndWhereTheLinkEnds() throws Exception {
		Link link = new LinkDAOImpl().findById("201");
		// Of the three seeded links, only 202 is expected. Link 201 is left out although it also
		// ends at node 8, and 203 is left out because it ends at 7.
		List links = new LinkDAOImpl().findListByTNode(link);
		assertEquals(1, links.size());
		assertEquals("202", ((Link) links.get(0)).getLinkId());
	}

	@Test
	public void aWeightNodeHasTheWeightsItLoaded() throws Exception {
		WeightNode node = new WeightNode("201", 9);
		node.loadData();
		// One child per seeded weight row, so two.
		assertEquals(2, node.getChildren().size());
	}

	@Test
	public void aFailedGisUpdateIsReportedToTheCaller() throws Exception {
		// Without the table, each DAO call must fail and raise BaseAppException, so reaching fail
		// means the error was lost.
		sql("ALTER TABLE GIS.CBD RENAME TO CBD_AWAY");
		try {
			try {
				new GISCBDDAOImpl().updateGISDEAFeed(Arrays.asList(new LinkView("201", "ALL")), new Date());
				fail("the feed flags were not stored");
			} catch (BaseAppException expected) {
			}
			try {
				new GISCBDDAOImpl().updateGISNALinks(Arrays.asList("201"));
				fail("the no-data flags were not stored");
			} catch (BaseAppException expected) {
			}
		} finally {
			// Restores the name even when an assertion fails, so later tests still see the table.
			sql("ALTER TABLE GIS.CBD_AWAY RENAME TO CBD");
		}
	}
}
