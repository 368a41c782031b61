package com.ibm.tptool.bigmath.formulas;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import org.h2.tools.RunScript;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.tptool.bigmath.Operator;
import com.ibm.tptool.bigmath.nodes.SimpleNode;
import com.ibm.tptool.bigmath.operators.Mean;
import com.ibm.tptool.bigmath.operators.Multiply;
import com.ibm.tptool.bigmath.operators.Sum;

/**
 * A formula tree of operators, as SimpleFormula forecasts it (the settings come from the database).
 */
public class SimpleFormulaTest {

	@BeforeClass
	public static void settings() throws Exception {
		String dbUrl = "jdbc:h2:" + Files.createTempDirectory("tptool").toAbsolutePath() + "/tptool;MODE=DB2;DB_CLOSE_DELAY=-1";
		System.setProperty("tptool.db.url", dbUrl);
		System.setProperty("java.naming.factory.initial", "com.ibm.websphere.naming.WsnInitialContextFactory");
		RunScript.execute(dbUrl, "sa", "", "src/main/h2/tptool-h2.sql", StandardCharsets.UTF_8, false);
	}

	private static SimpleNode node(Operator operator, Object... children) {
		SimpleNode node = new SimpleNode();
		node.setOperator(operator);
		for (Object child : children) {
			node.addChild(child);
		}
		return node;
	}

	@Test
	public void theMeanSkipsTheBranchesWithoutAValue() {
		SimpleFormula formula = new SimpleFormula();
		// mean of (2 + 3 * 4), 6 and an empty mean: (14 + 6) / 2
		formula.setNode(node(new Mean(), node(new Sum(), 2, node(new Multiply(), 3, 4)), 6.0, node(new Mean())));
		assertEquals(10.0, formula.forecast("101", new Date(0)).doubleValue(), 1e-12);
	}
}
