package com.lorridor.core.cpumodel;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.TimingClockPath;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.pe.TPE_Sts;

import mhc.runtime.pas.SYSTEM_PBOOLEAN;

/**
 * Builds the clock path of a timing item ("ItemTimingClockPath" object info query): the clock
 * source prescaler, the device prescaler and the external component prescaler, ending with the
 * timing item itself, with the values used in the first enabled speed mode.
 */
public class ClockPath {

	public static void initializeModule() {
	}

	public static TimingClockPath createClockPath(TPE_Sts peSts, TTmngItem timingItem) {
		TimingClockPath result = new TimingClockPath();
		TCpu cpu = peSts.TgtCpu;
		Types.TSpeedMode speedMode = null;
		// Takes the first speed mode in index order that the CPU enables. Without a CPU the first
		// non-null mode is taken. If none qualifies, speedMode stays null.
		for (Types.TSpeedMode mode : Types.INDEXED_SPEED_MODES_ENUMSET) {
			if (mode != null && (cpu == null || cpu.isSpeedEnabled(mode))) {
				speedMode = mode;
				break;
			}
		}
		// Filled by getClockSourcePrescalerName as an out parameter; its value is not used here.
		SYSTEM_PBOOLEAN autoSel = new SYSTEM_PBOOLEAN(false);
		String prescalerName = timingItem.getClockSourcePrescalerName(autoSel);
		if (prescalerName != null && !prescalerName.isEmpty()) {
			// With no CPU or no usable speed mode, the element is still added, with a null value.
			String value = (cpu != null && speedMode != null) ? cpu.getAdjustedSharedPrescalerValue(prescalerName, speedMode) : null;
			result.addElement(new TimingClockPath.Element(prescalerName, value, 0));
		}
		// Timing definitions are indexed by the speed mode's ordinal. They are null when no mode
		// was found, which drops the device prescaler below.
		TTimingDefinitions timingDefinitions = speedMode != null ? timingItem.getTimingDefForSpeed(speedMode.ordinal()) : null;
		if (timingItem.isPrphPrescalerEditableInTimingEditor() && timingDefinitions != null) {
			result.addElement(new TimingClockPath.Element("Prescaler", Long.toString(timingDefinitions.Presc[1]), 0)); //$NON-NLS-1$
		}
		if (timingItem.isExtCompPrescalerEditableInTimingEditor()) {
			result.addElement(new TimingClockPath.Element("External prescaler", //$NON-NLS-1$
					timingItem.getExtCompPrescaler(Tmg_Items.TGetExtCompPrescReturn.getADJUSTED_VALUE), 0));
		}
		// The timing item itself is always the last element of the path.
		result.addElement(new TimingClockPath.Element(timingItem.getItemName(), timingItem.getExtraText(), 0));
		return result;
	}
}
