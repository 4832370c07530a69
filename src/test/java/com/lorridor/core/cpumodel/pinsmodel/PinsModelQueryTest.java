/*
 * Loads a pins model from signal_configuration.xml before each test, over a processor model whose
 * lookups answer null and a fresh RegisterConfigurations. Each routing call takes an owner, and
 * the register settings it requires are read back from the global register requirements of that
 * RegisterConfigurations. The tests check those registers, the conflict flags of two routings that
 * share a register, and an operation bracket on the registers around a failing call.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpumodel.IControlRegister;
import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal.PinRoutingDirection;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class PinsModelQueryTest {

	/** Peripherals model of a processor without after-reset values. */
	public static class Processor implements IPeripheralsModel {
		public void initPeripheralsModel(boolean generateLocks) {
		}

		public IPinsModel getPinsModel() {
			return null;
		}

		public IPropertyModel getPropertyModel() {
			return null;
		}

		public IRegisterConfigSequence getAllStepsForPeripheralsModelInitSequence(boolean excludeAutomatic, String cfgStrategy,
				String configurationStep, int modelType) {
			return null;
		}

		public IControlRegister getControlRegisterDevice(String name) {
			return null;
		}

		public boolean isEnabledAfterResetValues() {
			return false;
		}
	}

	/** An inspector item that routes a signal. */
	static class Owner implements IReqOwner {
		final String name;
		int refreshed;

		Owner(String name) {
			this.name = name;
		}

		public void refresh() {
			refreshed++;
		}

		public TCompPred getComponent() {
			return null;
		}

		public String getIdSymbol() {
			return name;
		}

		public String getText() {
			return name;
		}

		public boolean isAutomaticValueAssigned() {
			return false;
		}

		public String getItemReferenceStr() {
			return name;
		}

		public String getItemName() {
			return name;
		}
	}

	RegisterConfigurations registers;
	IPinsModel pins;

	@Before
	public void loadModel() throws Exception {
		registers = new RegisterConfigurations(null);
		InputStream is = getClass().getResourceAsStream("/com/lorridor/core/cpumodel/signal_configuration.xml");
		pins = PinsModelQueryWithAliases.initModel(new Processor(), is, "signal_configuration.xml", registers);
		assertNotNull(pins);
	}

	/**
	 * Collects the register names of all global requirement assignments; as a set, a register
	 * assigned more than once is listed once.
	 */
	static Set<String> requiredRegisters(RegisterConfigurations registers) {
		Set<String> result = new HashSet<String>();
		for (IAssign assign : registers.getGlobalRegisterRequirements().getAssignments()) {
			result.add(assign.getRegister());
		}
		return result;
	}

	@Test
	public void routingRequiresRegisterSettings() {
		Owner owner = new Owner("TxD");
		assertTrue(pins.setPinSigRouting("PTA1", owner, "UART0", "TX", null, null, PinRoutingDirection.OUTPUT, 0, null));
		assertEquals("PTA1", pins.getRoutedPinSignal(owner, "UART0", "TX", null, null).getName());
		// Routing PTA1 to UART0 TX requires exactly PORTA_PCR1 and SIM_SOPT, and leaves no error
		// bit in the conflict type.
		assertEquals(new HashSet<String>(java.util.Arrays.asList("PORTA_PCR1", "SIM_SOPT")), requiredRegisters(registers));
		assertEquals(IPeripheralsModel.CONFLICT_NONE, pins.getPinSigInfo("PTA1").getPinSigConflictType(owner) & IPeripheralsModel.CONFLICT_ERROR_MASK);

		// Deleting the owner's routing removes every register requirement it added.
		assertTrue(pins.delPinSigRouting(owner));
		assertTrue(requiredRegisters(registers).isEmpty());
	}

	@Test
	public void sharedRegisterReportsConflict() {
		Owner first = new Owner("TxD0");
		Owner second = new Owner("TxD1");
		assertTrue(pins.setPinSigRouting("PTA1", first, "UART0", "TX", null, null, PinRoutingDirection.OUTPUT, 0, null));
		// The second routing's result is not checked; its conflict type on PTA2 must carry an
		// error bit, and the message must name SIM_SOPT, which the first routing already requires.
		pins.setPinSigRouting("PTA2", second, "UART1", "TX", null, null, PinRoutingDirection.OUTPUT, 0, null);
		int conflict = pins.getPinSigInfo("PTA2").getPinSigConflictType(second);
		assertTrue("conflict type " + conflict, (conflict & IPeripheralsModel.CONFLICT_ERROR_MASK) != 0);
		String message = pins.getPinSigInfo("PTA2").getPinSigConflictMessage(second);
		assertTrue(message, message.contains("SIM_SOPT"));
	}

	@Test
	public void unknownPinLeavesEnclosingOperationOpen() {
		// A one-element array lets the anonymous Runnable record that it ran.
		final boolean[] ran = { false };
		registers.startOperation();
		// The call on an unknown pin returns a non-null result, and the operation opened by
		// startOperation must still be open afterwards: the scheduled task waits for endOperation
		// and only then runs.
		assertNotNull(pins.setPinSigFunctionalPropertyState("NO_PIN", new Owner("Pull"), "pull", "up", null, null));
		registers.scheduleAfterOperation(new Runnable() {
			public void run() {
				ran[0] = true;
			}
		});
		assertFalse(ran[0]);
		registers.endOperation();
		assertTrue(ran[0]);
	}
}
