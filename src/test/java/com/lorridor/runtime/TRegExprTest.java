/*
 * Checks that TRegExpr.exec finds the expression anywhere in the text, with ^ and $ anchoring it,
 * and that one object can be reused with a new expression before Destroy.
 */
package com.lorridor.runtime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TRegExprTest {

	@Test
	public void execFindsTheExpressionAnywhereInTheText() {
		TRegExpr re = TRegExpr.create();
		re.setExpression("\\.BAK$");
		assertTrue(re.exec("SOURCES\\MAIN.BAK"));
		assertFalse(re.exec("SOURCES\\MAIN.BAK.C"));
		re.setExpression("^[A-Z_][A-Z0-9_]*$");
		assertTrue(re.exec("PTA_1"));
		assertFalse(re.exec("1PTA"));
		re.Destroy();
	}
}
