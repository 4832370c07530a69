/*
 * Checks that clearing the parameters of a clone leaves the original with its one parameter, so
 * the two do not share a parameter list.
 */
package com.lorridor.core.inspector.items;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.lorridor.runtime.contnrs.TObjectList;

public class TMthdItemTest {

	@Test
	public void clearingTheParametersOfACloneLeavesTheOriginalOnes() {
		TMthdItem item = new TMthdItem();
		item.FParamList = TObjectList.create(true);
		item.addParam(new TMthdParam());
		((TMthdItem) item._clone()).clearParams();
		assertEquals(1, item.getParamsCount());
	}
}
