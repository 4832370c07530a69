/*
 * Models one CPU family on top of the universal GDN CPU model by adjusting inherited behaviour.
 * The two-argument constructor sets up an address-range change of 64 KB between ranges named MAIN
 * and BANK. updateMEMSIZ reads the MEMSIZ1 and MEMSIZ0 entries of the variant special-register
 * list and turns them into memory-size fields through lookup tables. The priority, interrupt-check
 * and resource-list methods call the inherited version first and then remap, warn about, reject or
 * filter its result. Several of these rules depend on whether getFamily() is "HCS12X".
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TInterruptUser;
import com.lorridor.core.cpu.TMemoryDef;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TCpuUniversal_GDN;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.inspector.items.TIntrItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class TMCHCS12_Universal extends TCpuUniversal_GDN {

	/**
	 * Memory-size fields written only by updateMEMSIZ. Each keeps its previous value, zero at
	 * first, when its register entry is missing, unparseable or out of range.
	 */
	public int FFlashRomSpaceKB;
	public int FAllocRegSpace;
	public int FAllocRamSpace;
	public long FOffChipSpace;


	/**
	 * Returns at once when _init_called is already set. Otherwise it runs only the inherited
	 * initialisation.
	 */
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
	}


	public TMCHCS12_Universal(@NonNull IComponentReference compRef, @NonNull TPE_Sts PE_Sts) {
		super(compRef, PE_Sts);
		_init();
		// The address-range change step is 64 * 1024 = 65536. The name buffers are cleared with
		// setLength(0) before appending, so any earlier text does not remain in front of MAIN or
		// BANK.
		AddrRangeChange.DeltaAddress = BigInteger.valueOf(64 * 1024);
		AddrRangeChange.AddrTypesRequired = 3;
		AddrRangeChange.AddrTypesForbidden = 3;
		AddrRangeChange.Range1Name.setLength(0);
		AddrRangeChange.Range1Name.append("MAIN");
		AddrRangeChange.Range2Name.setLength(0);
		AddrRangeChange.Range2Name.append("BANK");
	}

	/**
	 * The NoBean constructor skips the address-range setup done by the other constructor.
	 */
	public TMCHCS12_Universal(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) {
		super(cpuRef, PE_Sts, NoBean);
		_init();
	}

	public void initCPUmodel() {
		super.initCPUmodel();
		// Set after the inherited initCPUmodel, so it overrides whatever value the base model
		// assigned.
		FPLLmultDiv_sub1 = false;
	}


	public void updateMEMSIZ() {
		int Ind = 0;
		// Without a special-register list, nothing is read and the memory fields keep their
		// values.
		if (FCPU_variant_SpecRegList == null) {
			return;
		}
		// Ind first holds the list index and is then reused for the parsed value. A missing name
		// leaves -1, and strToIntDef also gives -1 for unparseable text, so both cases fall
		// through to the logging branch.
		Ind = FCPU_variant_SpecRegList.indexOfName("MEMSIZ1");
		if (Ind >= 0) {
			Ind = SysUtilsReplacement.strToIntDef(FCPU_variant_SpecRegList.getValue(Ind), -1);
		}
		// Only 0 to 255 is accepted. Bits 0-1 pick the off-chip size and bits 6-7 pick the flash
		// size; for example, 0x45 (69) gives index 69 & 3 = 1 and (69 >>> 6) & 3 = 1.
		if ((Ind >= 0) && (Ind <= 255)) {
			FOffChipSpace = mhcs12_pred.OFF_CHIP_SPACE[Ind & 3];
			FFlashRomSpaceKB = mhcs12_pred.FLASH_ROM_SPACE[(Ind >>> 6) & 3];
		} else if (PEDebug.isFSLdebug()) {
			addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Invalid PE_SPEC_MEMSIZ1 in \"" + getCompType() + "\"");
		}
		Ind = FCPU_variant_SpecRegList.indexOfName("MEMSIZ0");
		if (Ind >= 0) {
			Ind = SysUtilsReplacement.strToIntDef(FCPU_variant_SpecRegList.getValue(Ind), -1);
		}
		if ((Ind >= 0) && (Ind <= 255)) {
			// Bit 7 selects the register-space entry and bits 0-2 select the RAM entry; for
			// example, 0x83 (131) gives register index 1 and RAM index 3.
			FAllocRegSpace = mhcs12_pred.ALLOC_REG_SPACE[((0x80 & Ind) != 0) ? 1 : 0];
			FAllocRamSpace = mhcs12_pred.ALLOC_RAM_SPACE[Ind & 7];
		} else if (PEDebug.isFSLdebug()) {
			addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Invalid PE_SPEC_MEMSIZ0 in \"" + getCompType() + "\"");
		}
	}


	public int getSelPriorityValue(String Priority, int Pocet, TPLimit Limits) {
		// When there is one priority entry whose first range spans exactly 0 to 1, a request for
		// "medium priority" is resolved as "minimal priority". Everything else goes to the base
		// unchanged.
		if ((Pocet == 1) && (Limits.c.a[1].From == 0) && (Limits.c.a[1].Till == 1) &&
				"medium priority".contentEquals(Priority)) {
			return super.getSelPriorityValue("minimal priority", Pocet, Limits);
		}
		return super.getSelPriorityValue(Priority, Pocet, Limits);
	}


	// HC12
	public int getSameAsIntEventPriority(int Pocet, TPLimit Limits, int IntrPriority) {
		// The warning buffer is local, so any warning produced for the "interrupts disabled"
		// request is discarded.
		final StringBuffer _WarnMsg = new StringBuffer();
		return getSelEventPriorityValue("interrupts disabled", Pocet, Limits, IntrPriority, _WarnMsg);
	}


	public int getSelEventPriorityValue(String Priority, int Pocet, TPLimit Limits, int IntrPriority, StringBuffer WarnMsg) {
		int Result = 0;
		Result = super.getSelEventPriorityValue(Priority, Pocet, Limits, IntrPriority, WarnMsg);
		// An IntrPriority of -2 skips the extra check. A warning already written by the base is
		// never overwritten.
		if ((IntrPriority != -2) && (WarnMsg.length() == 0)) {
			// warn when interrupts get enabled inside an event on a two-level priority range
			if ((Pocet == 1) && (Limits.getCurFrom() == 0) && (Limits.getCurTill() == 1) &&
					"interrupts enabled".contentEquals(Priority)) {
				// Reaching this warning with the family "HCS12X" violates an assertion.
				DelphiSystem.Assert(!getFamily().equalsIgnoreCase("HCS12X"), "mhcs12_pred.TMCHCS12_Universal.getSelEventPriorityValue: not sameText(Family, HCS12X_FAMILY)");
				WarnMsg.setLength(0);
				WarnMsg.append("Enabling interrupt in the event may cause problems, see documentation for details (Chapter Priority)");
			}
		}
		return Result;
	}


	public TMemoryDef getTotalMemory() {
		if ("HCS12X".contentEquals(getFamily())) {
			// For "HCS12X" the total is 256 * 65536 + 64 * 1024 = 16842752. Every other family
			// gets 65 * 65536 = 4259840.
			return TMemoryDef.getTotalMemoryDescr(256 * 65536 + 64 * 1024, (byte) 8);
		}
		return TMemoryDef.getTotalMemoryDescr(65 * 65536, (byte) 8);
	}


	// HC12
	public String checkInterrupt(TIntrItem ownerItem, String intVector) {
		// Extra sharing check, only when the base found no problem and the family is not "HCS12X".
		// It applies when the owner item is null or its selected priority is 0, and returns on the
		// first other vector that has a user requesting priority 0. An owner item with a null
		// FIntPriority is never checked.
		String Result = super.checkInterrupt(ownerItem, intVector);
		if ((Result.length() == 0) && (!getFamily().equalsIgnoreCase("HCS12X"))) {
			// for S12 only:
			if ((ownerItem == null) || ((ownerItem.FIntPriority != null) && (ownerItem.FIntPriority.FSelPriority == 0))) {
				// for lowest priority only:
				for (final Map.Entry<String, Collection<TInterruptUser>> entry : interruptUsers.entrySet()) {
					if (!entry.getKey().equals(intVector)) {
						// another interrupt vector:
						for (final TInterruptUser user : entry.getValue()) {
							// high priority:
							if ((user.reqPriority == 0)) {
								return "High interrupt priority sharing error, it is already used by interrupt vector: "
										+ entry.getKey();
							}
						}
					}
				}
			}
		}
		return Result;
	}


	public TStringList getRes(Set<TAnyDevice.TCPUDevices> Contain, Set<TAnyDevice.TCPUDevices> NoContains, TImgIndxsArrWithWrtPos ImageIndexes) {
		TStringList Result = null;
		int Ind = 0;
		// This empty set is replaced by the difference computed below.
		EnumSet<TAnyDevice.TCPUDevices> DvcNoWdt = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);

		Result = super.getRes(Contain, NoContains, ImageIndexes);
		// timer devices without watchdog and width: drop PWM resources
		DvcNoWdt = TAnyDevice.diff(Contain, TAnyDevice.CPU_DEVICES_8_16_24_32_48_64).clone();
		// Filtering applies only when the requested devices, after removing the width set, equal
		// exactly the compare-timer set or the free-running-timer set, and d_PWM is not already
		// excluded by NoContains.
		if ((DvcNoWdt.equals(TAnyDevice.CPU_DEVICES_TimerCompare) || DvcNoWdt.equals(TAnyDevice.CPU_DEVICES_TimerFree)) &&
				!NoContains.contains(TAnyDevice.TCPUDevices.d_PWM)) {
			// Walks backwards so deleting an entry never shifts the entries still to be visited.
			// ImageIndexes is deleted at the same position so it stays parallel to Result.
			Ind = Result.count();
			while (Ind > 0) {
				--Ind;
				if (getResAttr(Result.get(Ind)).contains(TAnyDevice.TCPUDevices.d_PWM)) {
					if (ImageIndexes != null) {
						ImageIndexes.delete(Ind);
					}
					Result.delete(Ind);
				}
			}
		}

		return Result;
	}


	public TStringList getResSpec(Set<TAnyDevice.TCPUDevices> contains, Set<TAnyDevice.TCPUDevices> noContains, TImgIndxsArrWithWrtPos imageIndexes, Collection<String> requiredSpecRegs, Collection<String> forbiddenSpecRegs) {
		// Applies the same PWM filtering as getRes, but to the list returned by the
		// special-register-aware base lookup.
		TStringList Result = super.getResSpec(contains, noContains, imageIndexes, requiredSpecRegs, forbiddenSpecRegs);
		EnumSet<TAnyDevice.TCPUDevices> DvcNoWdt = TAnyDevice.diff(contains, TAnyDevice.CPU_DEVICES_8_16_24_32_48_64).clone();
		if ((DvcNoWdt.equals(TAnyDevice.CPU_DEVICES_TimerCompare) || DvcNoWdt.equals(TAnyDevice.CPU_DEVICES_TimerFree)) &&
				!noContains.contains(TAnyDevice.TCPUDevices.d_PWM)) {
			int Ind = Result.count();
			while (Ind > 0) {
				--Ind;
				if (getResAttr(Result.get(Ind)).contains(TAnyDevice.TCPUDevices.d_PWM)) {
					if (imageIndexes != null) {
						imageIndexes.delete(Ind);
					}
					Result.delete(Ind);
				}
			}
		}
		return Result;
	}


	public boolean testAD(double Val) {
		boolean Result = false;
		//for analog input frequency:
		if (ADinputFreqLoLimitHz < ADinputFreqHiLimitHz) {
			// Values within 1e-9 of zero become 0 instead of being divided by. Otherwise the value
			// becomes internal clock / Val * 1e7; for example, clock 8 and Val 10 give 8,000,000.
			if (Math.abs(Val) < 0.000000001) {
				Val = 0;
			} else {
				Val = getInternalClock() / Val * 1000000 * 10;
			}
			Result = ((Val >= ADinputFreqLoLimitHz) && (Val <= ADinputFreqHiLimitHz));
		} else {
			// When the low limit is not below the high limit, every value passes.
			Result = true;
		}
		return Result;
	}


	/**
	 * Fixed hint text that does not depend on the CPU variant.
	 */
	public String getPinSpecificSettingsHint() {
		return "Other specific pin options, such as Reduced drive and Slew rate, can be set in CPU Inspector - Internal peripherals - I/O module.";
	}


}
