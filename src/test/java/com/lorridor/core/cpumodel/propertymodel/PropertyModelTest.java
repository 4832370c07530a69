/*
 * Builds a property model from property_model_configuration.xml over a fresh
 * RegisterConfigurations, sets an enumeration state, and reads back the register bits that state
 * requires and the conflict flags when another requirement disagrees.
 */
package com.lorridor.core.cpumodel.propertymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IConstAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequenceFactory;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.pinsmodel.PinsModelQueryTest;

import java.io.InputStream;
import java.math.BigInteger;

import org.junit.Before;
import org.junit.Test;

public class PropertyModelTest {

	RegisterConfigurations registers;
	IPropertyModel model;

	@Before
	public void loadModel() {
		registers = new RegisterConfigurations(null);
		InputStream is = getClass().getResourceAsStream("/com/lorridor/core/cpumodel/property_model_configuration.xml");
		// Reuses the processor model from PinsModelQueryTest, whose lookups all answer null.
		model = PropertyModelFactory.initPeripheralModel(new PinsModelQueryTest.Processor(), registers, is, "property_model_configuration.xml", null);
		assertNotNull(model);
	}

	/**
	 * ORs the set masks of every global assignment to the named register; the result is zero when
	 * no assignment names it.
	 */
	static BigInteger requiredSetMask(RegisterConfigurations registers, String register) {
		BigInteger result = BigInteger.ZERO;
		for (IAssign assign : registers.getGlobalRegisterRequirements().getAssignments()) {
			if (register.equals(assign.getRegister())) {
				result = result.or(assign.getSetMask());
			}
		}
		return result;
	}

	@Test
	public void stateRequiresItsRegisterSettings() {
		// Any object can be an owner; a string is enough here.
		Object owner = "Parity";
		assertEquals(2, model.getEnumPropertyStates("UART0_PARITY").size());
		assertTrue(model.setStateForPropertyModel(owner, "UART0_PARITY", "even", false, null));
		assertEquals("even", model.getStateForPropertyModel("UART0_PARITY"));
		// Even parity puts mask 2 (binary 10, bit 1) into the set mask required for UART0_C1.
		assertEquals(BigInteger.valueOf(2), requiredSetMask(registers, "UART0_C1"));
		assertEquals(IPeripheralsModel.CONFLICT_NONE, model.getPropertyModelConflictType(owner) & IPeripheralsModel.CONFLICT_ERROR_MASK);
	}

	@Test
	public void stateAgainstOtherRequirementReportsConflict() {
		// A competing requirement clears the same bit: mask 2 with value 0 on UART0_C1 in step
		// init, added before the state is chosen.
		IConstAssign cleared = IRegisterSequenceFactory.eINSTANCE.createConstAssign();
		cleared.setRegister("UART0_C1");
		cleared.setConfigurationStep("init");
		cleared.setBitFieldMask(BigInteger.valueOf(2));
		cleared.setBitFieldValue(BigInteger.ZERO);
		RegistersSettings other = new RegistersSettings();
		other.getAssignments().add(cleared);
		registers.getGlobalRegisterRequirements().add(other);

		Object owner = "Parity";
		model.setStateForPropertyModel(owner, "UART0_PARITY", "even", false, null);
		// The state asks for bit 1 set while the other requirement wants it cleared, so the
		// conflict type must carry an error bit.
		int conflict = model.getPropertyModelConflictType(owner);
		assertTrue("conflict type " + conflict, (conflict & IPeripheralsModel.CONFLICT_ERROR_MASK) != 0);
	}
}
