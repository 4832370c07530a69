/*
 * Exercises the register configuration rules. Tests load a property model from a test resource,
 * check pairs of constant assignments and disallows for conflicts, keep register values in step
 * with global requirements, defer scheduled work until nested operations end, and merge required
 * assignments into the init sequence. The helpers build assignments and settings through the EMF
 * factory, so each test states its registers, steps, masks and values inline.
 */
package com.lorridor.core.cpumodel.peripheralsmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorridor.core.cpumodel.emf.registersequence.IConstAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequenceFactory;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence.IRegisterConfigurationStep;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence.IRegisterModification;

import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RegisterConfigurationsTest {

	/**
	 * Loads a resource from the cpumodel folder on the test classpath and fails the test at once,
	 * naming the file, when it is absent, instead of passing null on.
	 */
	static InputStream open(String name) {
		InputStream is = RegisterConfigurationsTest.class.getResourceAsStream("/com/lorridor/core/cpumodel/" + name);
		assertNotNull(name, is);
		return is;
	}

	/**
	 * Builds one constant assignment to the register in the given configuration step; mask picks
	 * the bit field and value is the field's value, which the tests below show is shifted to the
	 * mask's lowest bit.
	 */
	static IConstAssign assign(String register, String step, long mask, long value) {
		IConstAssign result = IRegisterSequenceFactory.eINSTANCE.createConstAssign();
		result.setRegister(register);
		result.setConfigurationStep(step);
		result.setBitFieldMask(BigInteger.valueOf(mask));
		result.setBitFieldValue(BigInteger.valueOf(value));
		return result;
	}

	/**
	 * Wraps the assignments in a new settings object; with none given, the settings hold no
	 * assignments.
	 */
	static RegistersSettings settings(IConstAssign... assigns) {
		RegistersSettings result = new RegistersSettings();
		Collections.addAll(result.getAssignments(), assigns);
		return result;
	}

	@Test(expected = java.io.IOException.class)
	public void propertyModelWithoutConfigurationIsRejected() throws Exception {
		// Loading this resource as a property model must end in an IOException, and the expected
		// attribute turns that into a pass.
		RegisterConfigurations.loadPropertyModel(open("peripherals_model_info.xml"), "peripherals_model_info.xml", null);
	}

	@Test
	public void assignmentsOfOppositeBitsConflict() {
		IConstAssign set = assign("SIM_SOPT", "init", 0x1, 1);
		IConstAssign clear = assign("SIM_SOPT", "init", 0x1, 0);
		// Same register, same step, same mask and opposite values conflict; the checks below show
		// that equal values, disjoint masks (0x1 and 0x2), another register and another step each
		// give null.
		RegisterConflict conflict = RegisterConfigurations.validate(set, clear);
		assertNotNull(conflict);
		assertEquals("SIM_SOPT", conflict.getRegister());
		assertNull(RegisterConfigurations.validate(set, assign("SIM_SOPT", "init", 0x1, 1)));
		assertNull(RegisterConfigurations.validate(set, assign("SIM_SOPT", "init", 0x2, 0)));
		assertNull(RegisterConfigurations.validate(set, assign("OTHER", "init", 0x1, 0)));
		assertNull(RegisterConfigurations.validate(set, assign("SIM_SOPT", "clocks", 0x1, 0)));
		// The static check across two settings objects finds the one conflicting pair.
		assertEquals(1, RegisterConfigurations.validateAgainstAllPinsSettings(settings(set), settings(clear), true).length);
	}

	@Test
	public void disallowedValueConflicts() {
		IDisallow disallow = IRegisterSequenceFactory.eINSTANCE.createDisallow();
		disallow.setRegister("PORTA_PCR1");
		disallow.setConfigurationStep("init");
		// 0x700 covers bits 8 to 10, so value 2 means 0x200 there.
		disallow.setBitFieldMask(BigInteger.valueOf(0x700));
		disallow.setBitFieldValue(BigInteger.valueOf(2));
		RegistersSettings disallows = new RegistersSettings();
		disallows.getDisallows().add(disallow);
		// Assigning 2 under the same mask hits the disallowed value and gives one conflict, while
		// 3 differs and gives none.
		assertEquals(1, RegisterConfigurations.validateAgainstAllPinsSettings(settings(assign("PORTA_PCR1", "init", 0x700, 2)), disallows, true).length);
		assertEquals(0, RegisterConfigurations.validateAgainstAllPinsSettings(settings(assign("PORTA_PCR1", "init", 0x700, 3)), disallows, true).length);
	}

	@Test
	public void emptySettingsAreNotTheSameAsFilledOnes() {
		// An empty settings object compared with one that holds an assignment must not count as
		// the same.
		assertFalse(new RegistersSettings().isTheSame(settings(assign("SIM_SOPT", "init", 0x1, 1))));
	}

	@Test
	public void globalRequirementsDriveRegisterValues() {
		RegisterConfigurations rc = new RegisterConfigurations(null);
		RegistersSettings first = settings(assign("SIM_SOPT", "init", 0x3, 1));
		rc.getGlobalRegisterRequirements().add(first);
		// Mask 0x3 with value 1: bit 0 is in both mask and value, so it is set (0x1); bit 1 is in
		// the mask only, so it is cleared (0x2).
		assertEquals(BigInteger.ONE, rc.getRegister("SIM_SOPT").getRealValue("init").getSetMask());
		assertEquals(BigInteger.valueOf(2), rc.getRegister("SIM_SOPT").getRealValue("init").getClrMask());
		RegistersSettings same = settings(assign("SIM_SOPT", "init", 0x1, 1));
		// An assignment covered by the global requirement (bit 0 set) is reported as required, and
		// checking it gives no conflict, while clearing bit 0 gives one.
		assertTrue(RegisterConfigurations.registerSettingsRequired(same, rc, false));
		assertEquals(0, rc.validateAgainstAllPinsSettings(same).length);
		assertEquals(1, rc.validateAgainstAllPinsSettings(settings(assign("SIM_SOPT", "init", 0x1, 0))).length);
		// Removing the requirement recomputes the register: its set mask drops to zero and the
		// same settings are no longer required.
		rc.getGlobalRegisterRequirements().remove(first);
		assertEquals(BigInteger.ZERO, rc.getRegister("SIM_SOPT").getRealValue("init").getSetMask());
		assertFalse(RegisterConfigurations.registerSettingsRequired(same, rc, false));
	}

	@Test
	public void scheduledWorkWaitsForOutermostOperation() {
		RegisterConfigurations rc = new RegisterConfigurations(null);
		final List<String> done = new ArrayList<String>();
		// Two nested starts: work scheduled inside them must wait until both have ended.
		rc.startOperation();
		rc.startOperation();
		rc.scheduleAfterOperation(new Runnable() {
			public void run() {
				done.add("run");
			}
		});
		// Ending only the inner operation must not run the work yet.
		rc.endOperation();
		assertTrue(done.isEmpty());
		rc.endOperation();
		assertEquals(1, done.size());
		// With no operation open, scheduled work runs at once, inside the call.
		rc.scheduleAfterOperation(new Runnable() {
			public void run() {
				done.add("now");
			}
		});
		assertEquals(2, done.size());
	}

	@Test
	public void initSequenceMergesRequiredAssignments() throws Exception {
		RegisterConfigurations rc = new RegisterConfigurations(null);
		// Even before a sequence is set, the non-null getter returns an object.
		assertNotNull(rc.getNonNullConfigurationSequence());
		rc.setConfigurationSequence(RegisterConfigurations.loadPeripheralsInfoModel(open("peripherals_model_info.xml"), "info").getConfigurationSequence());
		// Both assignments target the same register and step: 0x700 with 2 sets 0x200 and clears
		// 0x500, and 0x4 with 1 sets 0x4, so merged they set 0x204 and clear 0x500.
		rc.getGlobalRegisterRequirements().add(settings(assign("PORTA_PCR1", "init", 0x700, 2), assign("PORTA_PCR1", "init", 0x4, 1)));
		List<IRegisterConfigurationStep> steps = rc.getAllStepsForInitSequence(false, null).getConfigSequence();
		// Both land in the single step named init, as one modification of the register.
		assertEquals(1, steps.size());
		assertEquals("init", steps.get(0).getName());
		IRegisterModification modification = steps.get(0).getRegsModitications().iterator().next();
		assertEquals("PORTA_PCR1", modification.getRegisterName());
		assertEquals(BigInteger.valueOf(0x204), modification.getSetRegMask());
		assertEquals(BigInteger.valueOf(0x500), modification.getClrRegMask());
		assertEquals(1, steps.get(0).getRegsModitications().size());
	}
}
