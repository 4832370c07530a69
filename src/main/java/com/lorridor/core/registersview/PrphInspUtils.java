/*
 * Computes and applies register values for a peripheral inspector. It picks which peripheral a
 * component maps to and runs the RGI scripts of enabled components in a decimal-only,
 * rgi-extension macro context, gathering register initialization as "name=clrMask&setMask"
 * entries. It then reconciles bits between main registers and their overlapping subregisters. It
 * also turns a user's edit of a register's binary value back into component settings by running
 * the component's chg script with per-register and per-bit defines. Masks are BigIntegers, so
 * registers of any width fit, and binary value strings hold one character per bit with bit 0
 * rightmost. The work goes through the shared TPE_Sts state (target CPU, macro processor, project,
 * error adapter), whose formats, driver extension and testing mode are changed for a run and
 * restored in finally blocks.
 */
package com.lorridor.core.registersview;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.cpumodel.Modeldev;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TBitsGroup;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.macrolanguage.IScriptRunReason;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedRegister;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.Project;
import com.lorridor.core.project.TProject;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.PLongNumber;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.math.BigInteger;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;

public class PrphInspUtils {
	/**
	 * Guard for initializeModule; it is set on the first call, so later calls return at once.
	 */
	static boolean PrphInspUtils_loaded = false;

	/**
	 * Error owner name given to the chg script run outside debug mode;
	 * applyRegValueIntoBeanSettings clears errors under this owner before each new run, so only
	 * the latest conversion's errors remain.
	 */
	@NonNull public static final String USR_SET_REG_ERROR_OWNER = "Conversion of user ctrl. reg. value";

	/**
	 * Upper bound on how many next-address register devices are walked when looking for the
	 * subregisters of a main register; the walks that use it stop after this many steps even if
	 * not all subregisters were met.
	 */
	static final int NUM_REGS_TO_SEARCH_SUBREGS = 12;

	/** Old version of the method.
	 */
	@Deprecated
	public static void getRegValueRgiModifications(String RegVal, PLongNumber RegSetBits, PLongNumber RegClrBits) {
		// PP is the 1-based position of '&', or 0 when it is absent; the text before it is the
		// clear mask and the text after it is the set mask, both cut with the 1-based SYSTEM.Copy.
		int PP = 1 + RegVal.indexOf("&");
		DelphiSystem.Assert(PP > 1, "getRegValueRgiModifications: PP > 1");
		RegClrBits.val = SysUtilsReplacement.strToInt64(SYSTEM.Copy(RegVal, 1, PP - 1));
		RegSetBits.val = SysUtilsReplacement.strToInt64(SYSTEM.Copy(RegVal, PP + 1, RegVal.length()));
	}

	/**
	 * Parses a "clr&set" register value string, the form written by
	 * computeCtrlRegInitValues_updateRegs; for example "12&3" yields clrMask 12 and setMask 3. The
	 * assertion requires '&' after at least one character.
	 */
	public static TRegBitsMasks getRegValueRgiModifications(String regValStr) {
		TRegBitsMasks masks = new TRegBitsMasks();
		int PP = regValStr.indexOf("&");
		DelphiSystem.Assert(PP > 0, "getRegValueRgiModifications: PP > 0");
		masks.clrMask = SysUtilsReplacement.strToBigInt(regValStr.substring(0,PP));
		masks.setMask = SysUtilsReplacement.strToBigInt(regValStr.substring(PP+1) );

		return masks;
	}

	/**
	 * Maps a bit number to one character for define names: 0..9 give '0'..'9' and 10 upward give
	 * 'A', 'B', and so on, so bit 12 becomes 'C'. Negative values are not checked.
	 */
	public static char prphinsp_bitNumToChar(int bitNum) {
		if (bitNum <= 9)
			return (char)('0' + bitNum);
		else
			return (char)('A' + (bitNum - 10));
	}

	/**
	 * @return the selected peripheral name, or the part before or after '-' of a peripheral name
	 * found in the selection list; empty string if none matches
	 */
	protected static String selectPrphFromList(TStringList Prphs, TStringList PrphSelList, String SelectedPeripheral) {
		String Result = "";
		int PP = 0;
		StringBuffer PrphStr = new StringBuffer();

		// A selected peripheral that is itself among the candidate modes wins outright, without
		// consulting the selection list.
		if( Prphs.indexOf(SelectedPeripheral) >= 0 ) return SelectedPeripheral;

		// Candidates are tried in list order, and the first whole-name or partial match ends the
		// search.
		for(int Ind = 0; Ind < Prphs.count(); Ind++) {
			PrphStr.setLength(0);
			PrphStr.append(Prphs.get(Ind));
			if( PrphSelList.indexOf(PrphStr.toString()) >= 0 ) {
				Result = PrphStr.toString();
				break;
			}

			// PP is the 1-based position of the first '-', so Copy(..., PP + 1, ...) takes the
			// text after it and Copy(..., 1, PP - 1) the text before it; for "X-Y" the part Y is
			// tried first, then X, and the matched part alone is returned.
			PP = 1 + PrphStr.indexOf("-");
			if( PP > 0 ) {
				if( PrphSelList.indexOf(SYSTEM.Copy(PrphStr.toString(), PP + 1, PrphStr.length())) >= 0 ) {
					SYSTEM.Delete(PrphStr, 1, PP);
					Result = PrphStr.toString();
					return Result;
				}

				if( PrphSelList.indexOf(SYSTEM.Copy(PrphStr.toString(), 1, PP - 1)) >= 0 ) {
					SYSTEM.Delete(PrphStr, PP, PrphStr.length());
					Result = PrphStr.toString();
					return Result;
				}
			}
		}
		return Result;
	}

	/**
	 * @param component - component to return peripheral name for.
	 * @param selItm - If specified, search registers only in selected item scope, not only in visible part.
	 * @param prphSelList - string list with correct peripherals names (single system device),
	 *      it's not only peripherals list shown in Inspector,
	 *      normally contains more items, Inspector displays only some of them.
	 * @param selectedPeripheral - preferably selected item
	 * @return Peripheral alias name
	 */
	public static String getPeripheralForComponent(TPE_Sts peSts, TCompnt component, @Nullable TPrphItem selItm, TStringList prphSelList, String selectedPeripheral) {
		// Missing or disabled components and a missing selection list yield the empty string,
		// meaning no peripheral.
		if (component == null || !component.getCompEnabled() || prphSelList == null) return "";
		String resultPrph = "";
		TStringList prphModesList = null;
		prphModesList = component.getPrphModes(selItm);
		if( prphModesList != null ) {
			// For a CPU, "CPU" and "Core" are put at the front when the CPU has those resources,
			// with "CPU" ahead of "Core" because it is inserted last at index 0, so both are
			// preferred over the CPU's other modes.
			if(component instanceof TCpu ) {
				//CPU simulator peripheral
				if( ((TCpu)component).existRes("Core") ) {
					prphModesList.insert(0, "Core".toString());
				}
				if( ((TCpu)component).existRes("CPU") ) {
					prphModesList.insert(0, "CPU".toString());
				}
			}
			resultPrph = selectPrphFromList(prphModesList, prphSelList, selectedPeripheral);
			// Fallback for a component with exactly one mode that matched nothing: the devices
			// containing that mode (its fathers) are tried, or its cooperative devices if there
			// are none, both limited to visible CPU devices.
			if (resultPrph.length() == 0 && prphModesList.count() == 1 && peSts.TgtCpu != null) {
				//Peripheral can be part of other peripheral, probably SystemDevices
				String basePrph = prphModesList.get(0);
				prphModesList = peSts.TgtCpu.getFathers(basePrph, TAnyDevice.CPU_DEVICES_Visible);
				if (prphModesList.count() == 0)
					prphModesList = peSts.TgtCpu.getCooperatives(basePrph, TAnyDevice.CPU_DEVICES_Visible, TAnyDevice.EMPTY_DEVICE);
				resultPrph = selectPrphFromList(prphModesList, prphSelList, selectedPeripheral);
			}
		}
		return resultPrph;
	}

	/**
	 * Returns the register list the target CPU gives for the peripheral under its current timer
	 * modes, or null when no target CPU is selected or the name is null.
	 */
	@Nullable
	public static TStringList getPeripheralRegisters(TPE_Sts PE_Sts, String prphName) {
		final TCpu targetCpu = PE_Sts.TgtCpu;
		if(targetCpu != null && prphName != null) {
			@Nullable TStringList registers = targetCpu.getPeripheralRegisters(prphName, targetCpu.getTimerModes());
			return registers;
		}
		return null;
	}

	/**
	 * Extends a register list so that each register wider than 8 bits sits next to the 8-bit
	 * subregisters that overlap it, in address order, or, where none exist, its 16-bit
	 * subregisters. Entries already present are kept, and only their position guides later
	 * inserts. Requires PE_Sts.McuInit; a null or empty list is left as is.
	 */
	public static void addSubRegsForDeviceInit(		TPE_Sts PE_Sts,
			TStringList RegList) {
		int DInd = 0;
		int TmpInd = 0;
		int Cnt = 0;
		int OverReg8Cnt = 0;
		int tmpOverReg8CntMask = 0;
		TControlRegDevice RegDev = null;
		TControlRegDevice NextRegDev = null;

		TCpu MainCpu = PE_Sts.TgtCpu;
		Map<String, TControlRegDevice> allRegsMap = MainCpu.getVolatileRegistersMap();
		DelphiSystem.Assert(PE_Sts.McuInit, "addSubRegsForDeviceInit: PE_Sts^.McuInit");

		if (RegList == null || RegList.count() == 0 ) return;

		// Sorting is switched off for good, so inserts land at the chosen positions next to their
		// main register.
		RegList.setSorted(false);

		// The list is walked from the end, so entries inserted at or after the current index are
		// never revisited.
		for(int RegInd = RegList.count();;) {
			RegInd--;
			if( RegInd < 0) break;
			{
				RegDev = (TControlRegDevice)RegList.getObject(RegInd);
				// The device is taken from the object stored with the entry, or looked up by name
				// in the CPU's volatile register map when none is stored.
				if ( RegDev == null) {
					RegDev = allRegsMap.get(RegList.get(RegInd));
					assert(RegDev != null);
				} else {
					DelphiSystem.Assert( allRegsMap.containsKey(RegDev.getRegisterName()),
							"addSubRegsForDeviceInit: AllRegInd >= 0");
				}

				if (RegDev.Width <= 8)
					continue;

				// OverReg8Cnt counts the bytes of the register not yet covered by a found
				// subregister, for example 4 for a 32-bit register.
				OverReg8Cnt = RegDev.Width / 8;
				if (RegDev.NumSubRegs > 0) {
					// DInd is where the next subregister goes: starting at RegInd puts the first
					// one before the main register, which shifts up, and each later one right
					// after the previous.
					DInd = RegInd;
					Cnt = NUM_REGS_TO_SEARCH_SUBREGS;
					NextRegDev = RegDev;
					do {
						NextRegDev = NextRegDev.getNextAddrRegDevice();
						if (NextRegDev == null)
							break;
					
						if (NextRegDev.getMainRegDevice() == RegDev && NextRegDev.Width == 8) {
							TmpInd = RegList.indexOf(NextRegDev.getRegisterName());
							if (TmpInd < 0) {
								RegList.insertObject(DInd, NextRegDev.getRegisterName(), NextRegDev);
								DInd ++;
							} else
								DInd = TmpInd + 1;

							OverReg8Cnt --;
						}
					} while (--Cnt != 0);

					// The 16-bit search runs only when no 8-bit subregister was found and the byte
					// count is even and above 2. The count is halved to count 16-bit halves and
					// doubled back when the walk ends: a 32-bit register with two 16-bit
					// subregisters goes 4, 2, 0, 0, while one without goes 4, 2, 4.
					tmpOverReg8CntMask = (OverReg8Cnt & 1);
					if (OverReg8Cnt > 2 && OverReg8Cnt == RegDev.Width / 8 &&
							tmpOverReg8CntMask == 0) {
						OverReg8Cnt /= 2;
						Cnt = NUM_REGS_TO_SEARCH_SUBREGS;
						NextRegDev = RegDev;
						for(;;) {  
							NextRegDev = NextRegDev.getNextAddrRegDevice();
							if (NextRegDev == null) {
								OverReg8Cnt *= 2;
								break;
							}

							if (NextRegDev.getMainRegDevice() == RegDev && NextRegDev.Width == 16) {
								TmpInd = RegList.indexOf(NextRegDev.getRegisterName());
								if (TmpInd < 0) {
									RegList.insertObject(DInd, NextRegDev.getRegisterName(), NextRegDev);
									DInd ++;
								} else {
									DInd = TmpInd + 1;
								}

								OverReg8Cnt --;
							}
							if( --Cnt == 0 )	{
								OverReg8Cnt *= 2;
								break; // again OverReg8Cnt = RegDev.Width / 8  -> port doesn't contain 16-bit registers
							}
						}
					}
				}

				// In debug mode a register must be either fully covered (count 0) or not covered
				// at all; a partly covered register triggers the assertion.
				if (PEDebug.isFSLdebug())
					if (OverReg8Cnt > 0) {
						DelphiSystem.Assert(OverReg8Cnt == RegDev.Width / 8,
								"Peripheral Inspector contains register "+ RegDev.getRegisterName()+ ", which is not 8-bit and is not covered by overlapping 8-bit registers");
					}
			}
		}
	}

	/**
	 * Merges one "clr&set" string into accumulated masks at a byte offset: bits present in both of
	 * its masks cancel out, and the rest are shifted left 8 bits per offset byte and ORed in. For
	 * "5&3" at offset 1, the set bit 2 becomes 0x200 and the clear bit 4 becomes 0x400.
	 */
	static void computeCtrlRegInitValues_updateBits(
			String regValStr,
			int shiftOffsetBytes,
			TRegBitsMasks regMasks)
	{
		TRegBitsMasks regValMasks;
		regValMasks = getRegValueRgiModifications(regValStr);
		regMasks.setMask = regMasks.setMask .or ((regValMasks.setMask.and(regValMasks.clrMask.not())).shiftLeft(8 * shiftOffsetBytes));
		regMasks.clrMask = regMasks.clrMask .or ((regValMasks.clrMask.and(regValMasks.setMask.not())).shiftLeft(8 * shiftOffsetBytes));

	}

	/**
	 * Writes back the slice of the accumulated masks that belongs to one register, shifted right
	 * by the byte offset and cut to regWdtBytes bytes, as "name=clr&set" at OutRegInd. With
	 * setMask 0x200, offset 1 and width 1, the stored set mask is 2.
	 */
	static void computeCtrlRegInitValues_updateRegs(
			int OutRegInd,
			int regWdtBytes,
			int shiftOffsetBytes,
			TStringList Output,
			TRegBitsMasks regMasks)
	{
		BigInteger clrMask = BigInteger.ZERO;
		BigInteger setMask = BigInteger.ZERO;

		BigInteger regMask = BigInteger.ONE.shiftLeft(regWdtBytes * 8).subtract(BigInteger.ONE);
		setMask = regMasks.setMask.shiftRight(shiftOffsetBytes*8).and(regMask);
		clrMask = regMasks.clrMask.shiftRight(shiftOffsetBytes*8).and(regMask);
		String regValue = clrMask + "&" + setMask;
		// The sorted flag is saved, switched off only for the in-place replacement, and then
		// restored.
		boolean wasSorted = Output.getSorted();

		Output.setSorted(false);

		String regName = Output.getName(OutRegInd);

		Output.put(OutRegInd, regName + "=" + regValue);

		Output.setSorted(wasSorted);
	}

	static void computeCtrlRegInitValues_completeEnabledRegisters(TStringList Output)
	{
		int InitRegInd = 0;

		int Ind = Output.count();

		while (Ind > 0) {

			Ind --;

			// Every entry must be non-empty, since charAt(0) is read.
			if (Output.get(Ind).charAt(0) == '@') {
				// Copying from position 2 drops the leading '@' from the name.
				String RegName = SYSTEM.Copy(Output.getName(Ind), 2, 1024);

				InitRegInd = Output.indexOfName(RegName);

				if (InitRegInd < 0) { 
					//@ is in symbols which are not used in PEx rgi, for example @io_h
					Output.put(Ind, SYSTEM.Copy(Output.get(Ind), 2, 1024));
					continue;
				}

				TRegBitsMasks initRegMasks = getRegValueRgiModifications(Output.getValue(InitRegInd));
				TRegBitsMasks enblRegMasks = getRegValueRgiModifications(Output.getValue(Ind));
				initRegMasks.setMask = (initRegMasks.setMask.or(enblRegMasks.setMask)).and(enblRegMasks.clrMask.not());
				initRegMasks.clrMask = (initRegMasks.clrMask.or(enblRegMasks.clrMask)).and(enblRegMasks.setMask.not());
				Output.put(InitRegInd, RegName + "=" + initRegMasks.clrMask + "&" + initRegMasks.setMask);
				Output.delete(Ind);
			}
		}
	}

	/**
	 * Runs one component's RGI script and skips components with errors or a dirty timing flag. For
	 * the component whose affected registers are tracked, the script writes into BeanAffectedRegs,
	 * and each entry is merged into Output. A new name is added as is; an existing one is combined
	 * bitwise at offset 0 and written back at the register's width. The entry is then reduced to
	 * the bare register name without '@'. Other components write into Output directly.
	 */
	static void computeCtrlRegInitValues_runBeanRgi(
			TCompnt Bean, 
			TMacroProcessor MP, 
			TStringList Output,
			TRegBitsMasks regMasks, 
			TCpu Cpu, 
			TCompnt AffectedRegsForBean, 
			TStringList BeanAffectedRegs)
	{
		int Ind = 0;
		int OInd = 0;
		int regWidthBytes = 0;
		String regName;

		Map<String, TControlRegDevice> allRegsMap = Cpu.getVolatileRegistersMap();

		assert(Bean != null);

		if (Bean.getCompErrorsOnly() != 0 || Bean.getDirtyTimingFlag())
			return;

		if (BeanAffectedRegs != null && Bean == AffectedRegsForBean) {
			Bean.runRGI(BeanAffectedRegs);
			Ind = BeanAffectedRegs.count();
			while (--Ind >= 0) {
				regName = BeanAffectedRegs.getName(Ind);

				DelphiSystem.Assert(regName.length() != 0, "runBeanRgi: RegName <> ''");

				// The lookup in Output uses the name still carrying any '@', while the register
				// device is found by the name with '@' removed.
				OInd = Output.findName(regName);

				if( regName.charAt(0) == '@' ) {
					regName = regName.substring(1);
				}
				if (OInd < 0) {
					Output.add(BeanAffectedRegs.get(Ind));
				} else {
					TControlRegDevice regDevice =  allRegsMap.get(regName);

					assert( regDevice != null);

					regWidthBytes = regDevice.Width / 8;
					regMasks.clrMask = BigInteger.ZERO;
					regMasks.setMask = BigInteger.ZERO;

					computeCtrlRegInitValues_updateBits(Output.getValue(OInd), 0, regMasks);
					computeCtrlRegInitValues_updateBits(BeanAffectedRegs.getValue(Ind), 0, regMasks);
					computeCtrlRegInitValues_updateRegs(OInd, regWidthBytes, 0, Output, regMasks);
				}
				
				BeanAffectedRegs.put(Ind, regName);
			}
		} else {
			Bean.runRGI(Output);
		}

		// Program and local defines are reset after each component, so one script's defines do not
		// reach the next.
		MP.resetPrgDefines();
		MP.clearLocalDefines();
	}

	/**
	 * @return the address offset to the place of subregister inside the main register.
	 *  The main register is placed from address 0 in both endians.
	 */
	private static int getSubRegisterValueOffset(boolean bigEndian, BigInteger mainAddr, int mainByteWidth, BigInteger subAddr, int subByteWidth) 
	{
		// Little-endian: the offset is the byte distance from the main register's address.
		// Big-endian mirrors it: a 1-byte subregister at the main address of a 4-byte register
		// gets 4 - 0 - 1 = 3, so the offset counts bytes from the least significant end.
		int offset = subAddr.subtract(mainAddr).intValue();

		if(bigEndian) {
			offset = mainByteWidth - offset - subByteWidth;
		}

		return offset;
	}

	/**
	 * Exchanges bits between a main register and one subregister. Both values are merged into one
	 * mask pair, with the sub's shifted to its byte offset. The main then gets the whole result
	 * and the sub gets its own slice, so each ends up with the bits the other set or cleared. For
	 * a 16-bit little-endian main with an 8-bit sub one byte higher, sub "0&1" adds set bit 0x100
	 * to the main, and the main's upper-byte bits reach the sub.
	 */
	static TRegBitsMasks computeCtrlRegInitValues_processRegValues(int OutMainRegInd,
			int OutSubRegInd,
			TControlRegDevice MainRegDev,
			TControlRegDevice SubRegDev,
			TStringList Output,
			TCpu Cpu) {
		TRegBitsMasks regMasks = new TRegBitsMasks();

		int mainRegWdtBytes = MainRegDev.Width / 8;
		int subRegWdtBytes  = SubRegDev.Width / 8;
		int subOffset = getSubRegisterValueOffset(Cpu.BigEndian, MainRegDev.getAddressWithoutBase(), mainRegWdtBytes, SubRegDev.getAddressWithoutBase(), subRegWdtBytes);

		computeCtrlRegInitValues_updateBits(Output.getValue(OutMainRegInd), 0, regMasks);
		computeCtrlRegInitValues_updateBits(Output.getValue(OutSubRegInd), subOffset, regMasks);
		computeCtrlRegInitValues_updateRegs(OutMainRegInd, mainRegWdtBytes, 0, Output,  regMasks);
		computeCtrlRegInitValues_updateRegs(OutSubRegInd,  subRegWdtBytes,  subOffset, Output,  regMasks);

		return regMasks;
	}

	/**
	 * Runs RGI scripts and puts into GetOutput one "name=clr&set" entry per processed register:
	 * those in DisplayedPrphRegs or BeanAffectedRegs, or, when both are null, all those the
	 * scripts produced. With SelBeanOnly only AffectedRegsForBean runs; otherwise every enabled
	 * project component runs, then the CPU. Untouched registers get "0&0", and unknown names are
	 * logged and dropped, also from BeanAffectedRegs.
	 */
	public static void computeCtrlRegInitValues(TPE_Sts PE_Sts,
			TCompnt AffectedRegsForBean,
			TStringList DisplayedPrphRegs,
			TStringList BeanAffectedRegs,
			TStringList GetOutput,
			boolean SelBeanOnly) {
		String WasDrvExt  = "";
		int OInd = 0;
		int OInd2 = 0;
		int SubCnt = 0;
		int PP = 0;
		int RInd = 0;
		TProject Prj = null;
		TCompnt Bean  = null;

		TControlRegDevice RegDev = null;

		TCpu Cpu = PE_Sts.TgtCpu;
		assert(Cpu != null);

		Map<String, TControlRegDevice> allRegsMap = Cpu.getVolatileRegistersMap();

		// GetOutput is cleared first, so the early return below leaves it empty.
		if (GetOutput != null) {
			GetOutput.clear();
		}

		//Do not try to run rgi for CPU with compilation errors
		if ((Cpu.CompErrors & Cmpnts.comperrCPUTIMING) != 0)
			return;

		// Formats are saved before any change and restored in the finally block.
		PEtypes.TNumberFormat WasAsmAddrFormat  = PE_Sts.CurAsmAddrFormat;  //number format to be used for Address values in asm files
		PEtypes.TNumberFormat WasAsmDataFormat  = PE_Sts.CurAsmDataFormat;  //number format to be used for Data values in asm files
		PEtypes.TNumberFormat WasAsmBitsFormat  = PE_Sts.CurAsmBitsFormat;  //number format to be used for Bits values in asm files
		PEtypes.TNumberFormat WasHighNumFormat  = PE_Sts.CurHighNumFormat;

		TStringList ProcessRegsValues = null;
		TStringList Output = new TStringList(2);
		TObjectList Beans = TObjectList.create();
		TMacroProcessor MP = PE_Sts.MP;
		// The driver extension text is copied into a String, since the buffer itself is
		// overwritten below and refilled from this copy in finally.
		WasDrvExt = MP.DriverExtension + "";
		MP.backupAppDefines();
		TRegBitsMasks regMasks = new TRegBitsMasks();
		try {
			// __REG_INIT_ONLY__ is visible to the scripts for this run; the app defines backed up
			// above are restored in finally.
			MP.addAppDefine("__REG_INIT_ONLY__", "1");
			PE_Sts.CurAsmAddrFormat = PEtypes.TNumberFormat.nfDEC;
			PE_Sts.CurAsmDataFormat = PEtypes.TNumberFormat.nfDEC;
			PE_Sts.CurAsmBitsFormat = PEtypes.TNumberFormat.nfDEC;
			PE_Sts.CurHighNumFormat = PEtypes.TNumberFormat.nfDEC;

			MP.DriverExtension.setLength(0);
			MP.DriverExtension.append("rgi");
			Cpu.mainRGI(Output);
			DelphiSystem.Assert(Output.count() == 0,"PEx_Main.rgi cannot affect any register!");

			Prj = PE_Sts.Project;

			if (!SelBeanOnly) {
				Bean = null;
				// Starting from null, the walk yields enabled components until null, at which
				// point the CPU is run and the loop ends.
				for(;;) {
					Bean = Prj.getNextEnabledCompnt(Bean);
					if( Bean == null ) {
						// The CPU component is processed last
						computeCtrlRegInitValues_runBeanRgi(
								Cpu, 
								MP, 
								Output,
								regMasks, 
								Cpu, 
								AffectedRegsForBean, 
								BeanAffectedRegs);
						break;
					}
					computeCtrlRegInitValues_runBeanRgi(
							Bean, 
							MP, 
							Output,
							regMasks, 
							Cpu, 
							AffectedRegsForBean, 
							BeanAffectedRegs);
				}
			} else {
				computeCtrlRegInitValues_runBeanRgi(
						AffectedRegsForBean, 
						MP, 
						Output,
						regMasks, 
						Cpu, 
						AffectedRegsForBean, 
						BeanAffectedRegs);
			}

			// @-entries are folded before any subregister handling, so the exchanges below see
			// final per-register values.
			computeCtrlRegInitValues_completeEnabledRegisters(Output);

			// In MCU init mode the caller's own lists gain overlapping subregisters, which stay in
			// them after return.
			if (PE_Sts.McuInit) {
				addSubRegsForDeviceInit(PE_Sts, DisplayedPrphRegs);
				addSubRegsForDeviceInit(PE_Sts, BeanAffectedRegs);
			}

			ProcessRegsValues = new TStringList();
			if (DisplayedPrphRegs != null) {
				ProcessRegsValues.assign(DisplayedPrphRegs);
			}
			// Sorted with duplicates ignored, the list becomes the union of the displayed and
			// bean-affected registers.
			ProcessRegsValues.setSorted(true);
			ProcessRegsValues.duplicates = Classes.TDuplicates.dupIgnore;

			if (BeanAffectedRegs != null) { //Also for SelBeanOnly
				ProcessRegsValues.addStrings(BeanAffectedRegs);
			} else if (DisplayedPrphRegs == null) {
				// Process all registers produced by the RGI scripts
				for (RInd = Output.count() - 1; RInd >= 0; RInd--) {
					ProcessRegsValues.add( Output.getName(RInd));
				}
			}

			// Each processed register gets a placeholder "=0&0" when no script wrote it, which the
			// assertion in the next loop relies on.
			for (RInd = ProcessRegsValues.count(); RInd > 0;) {
				RInd --;

				String tmpRegName = ProcessRegsValues.get(RInd);

				PP = Output.findName(tmpRegName);
				if (PP < 0) {
					Output.add(tmpRegName + "=0&0");
				}
			}

			// Walking backwards lets the current entry of ProcessRegsValues be deleted without
			// moving unvisited ones; OInd is looked up anew each time because deletions shift
			// Output.
			for (RInd = ProcessRegsValues.count(); RInd > 0;) {
				RInd--;
				String curRegName = ProcessRegsValues.get(RInd);

				OInd = Output.findName(curRegName);
				DelphiSystem.Assert(OInd >= 0, "computeCtrlRegInitValues: OInd >= 0");

				RegDev = allRegsMap.get(curRegName);

				if (RegDev == null) {
					// If register name wasn't found directly, ignore it
					Utils_Console.logConsoleError_Internal("Unsupported register name in RGI: " + curRegName); 

					// Then delete it from the lists 
					ProcessRegsValues.delete(RInd);
					Output.delete(OInd);

					// And remove it also from BeanAffectedRegs
					if ( BeanAffectedRegs != null) {
						OInd = BeanAffectedRegs.indexOf(curRegName);
						if( OInd >= 0) {
							BeanAffectedRegs.delete(OInd);
						}
					}
					continue;
				}

				// A subregister exchanges bits with its main register when the main has an entry
				// in Output.
				if (RegDev.getMainRegDevice() != null) {
					PP = Output.findName(RegDev.getMainRegDevice().getRegisterName());
					if (PP >= 0) 	{
						regMasks = computeCtrlRegInitValues_processRegValues(PP, OInd, RegDev.getMainRegDevice(), RegDev, Output, Cpu);
					}
				}

				// A main register exchanges bits with each subregister present in Output; the walk
				// follows next-address devices until NumSubRegs subregisters owned by it are met,
				// and asserts if the chain ends first.
				if (RegDev.NumSubRegs > 0)	{
					TControlRegDevice subReg;
					SubCnt = RegDev.NumSubRegs;

					subReg = RegDev;
					do {
						subReg = subReg.getNextAddrRegDevice();
						if( subReg == null ) {
							DelphiSystem.Assert( false,"SubRegs of " + RegDev.getRegisterName()+ " not found!");
							break;  
						}
						if (subReg.getMainRegDevice() == RegDev) {
							OInd2 = Output.findName(subReg.getRegisterName());
							if (OInd2 >= 0) {
								regMasks = computeCtrlRegInitValues_processRegValues(OInd, OInd2, RegDev, subReg, Output, Cpu);
							}
							SubCnt --;
						}
					} while (SubCnt != 0);
				}

			}

			// Output is copied to GetOutput because Output itself is destroyed in finally.
			if (GetOutput != null) {
				GetOutput.assign(Output);
			}

		} finally {
			MP.restore_backupedAppDefines();
			MP.DriverExtension.setLength(0);
			MP.DriverExtension.append(WasDrvExt);
			if (Beans != null) { Beans.Destroy();}
			if (Output != null) { Output.Destroy();}
			if (ProcessRegsValues != null) { ProcessRegsValues.Destroy();}
			PE_Sts.CurAsmAddrFormat = WasAsmAddrFormat;
			PE_Sts.CurAsmDataFormat = WasAsmDataFormat;
			PE_Sts.CurAsmBitsFormat = WasAsmBitsFormat;
			PE_Sts.CurHighNumFormat = WasHighNumFormat;
		}
	}

	/**
	 * Builds a binary string of a register's start-up value. The after-reset mask gives one
	 * character per bit, most significant first: P becomes 0, Q becomes 1 and C becomes ?, while
	 * 0, 1 and ? are kept and any other letter asserts. Then, with the rightmost character as bit
	 * 0, a clear bit in RegInitExpr writes 0, and otherwise a set bit writes 1, so clearing wins.
	 * For mask "P?C1" and "2&1" the result is "0?01".
	 */
	public static String getRegBinInitValue(String AfterResetMask, String RegInitExpr) {
		StringBuilder Result = new StringBuilder();
		int PP = 0;
		TRegBitsMasks regMasks = getRegValueRgiModifications(RegInitExpr);
		int bitNum = 0;

		Result.setLength(0);
		Result.append(AfterResetMask);
		for( PP = Result.length(); PP >= 1; PP--) {
			switch( Result.charAt( PP - 1 ) )	{
			case 'P' : 
				Result.setCharAt( PP - 1, '0');
				break;
			case 'Q' : 
				Result.setCharAt( PP - 1, '1');
				break;
			case 'C' : 
				Result.setCharAt( PP - 1, '?');
				break;
			case '0' : case '1' : case '?' : 
				break;
			default: DelphiSystem.Assert(false,"getRegBinInitValue: false");
			break;
			}

			if( regMasks.clrMask.testBit(bitNum) ) {
				Result.setCharAt(PP - 1, '0');
			} else
				if ( regMasks.setMask.testBit(bitNum)) {
					Result.setCharAt( PP - 1, '1');
				}
			bitNum++;
		}
		return Result.toString(); 
	}

	/**
	 * Defines macros describing a register's binary value and recurses into its subregisters. Each
	 * register is defined once per RegsDefined list, so a value defined earlier is not
	 * overwritten. The register name itself is defined as its decimal value, or as the raw binary
	 * string when any bit is '?'.
	 */
	static void runUsrSetRegCHG_defineRegisterValue(String RegName,
			String RegBinValue,
			int ChangedBitNum,
			TCpu MainCpu,
			TMP_Bindings prgDefines,
			TStringList RegsDefined) {
		TControlRegDevice NextRegDev = null;
		int Cnt = 0;
		int Wdt = 0;
		StringBuilder bitName = new StringBuilder();
		TBitsGroup BitsGrp = null;

		if( RegsDefined.indexOf(RegName) >= 0) return;
		RegsDefined.add(RegName);

		if( (1 + RegBinValue.indexOf("?") ) <= 0) {
			prgDefines.addDefine(RegName, Utils_Convert.strToInt_Radix(RegBinValue, Types.TIntgBase.radix2)+"");
		} else {
			prgDefines.addDefine(RegName, RegBinValue);
		}

		TControlRegDevice RegDev = MainCpu.getVolatileRegistersMap().get(RegName);
		assert(RegDev != null);

		int BitValueInd = RegBinValue.length();
		int BitNum = 0;

		// Bit groups consume characters from the rightmost one (bit 0) upward, and unused groups
		// still take their bits. For value "101" in register R, a single-bit group EN followed by
		// a 2-bit group M gives R_EN_0=1, R_M0_1=0 and R_M1_2=1, the suffix coming from
		// prphinsp_bitNumToChar.
		for(int BitGrpInd = 0,BGCnt = RegDev.BitsGroups.count() - 1;BitGrpInd <= BGCnt; BitGrpInd++) {
			DelphiSystem.Assert(BitValueInd > 0, "defineRegisterValue: BitValueInd > 0");
			BitsGrp = (TBitsGroup)RegDev.BitsGroups.get(BitGrpInd);
			for(int BitGrpBitInd = 0;BitGrpBitInd <= BitsGrp.getWidth() - 1; BitGrpBitInd++){
				if( !BitsGrp.isUnused() ) {
					if( BitsGrp.isMultibit() ) {
						bitName.setLength(0);
						bitName.append(BitsGrp.getName());
						bitName.append(BitGrpBitInd+ "");
					} else {
						bitName.setLength(0);
						bitName.append(BitsGrp.getName()+ "");
					}

					prgDefines.addDefine( RegName + "_" + bitName + "_" + prphinsp_bitNumToChar(BitNum), RegBinValue.charAt(BitValueInd - 1) +"");
					// The ChangedBit_ define marks the group holding the edited bit; -1 matches no
					// bit, as used for subregisters and other registers.
					if (BitNum == ChangedBitNum) {
						prgDefines.addDefine( "ChangedBit_" + RegName + "_" + bitName, "");
					}
					
				}

				BitNum++;
				BitValueInd--;
			}
		}

		if (RegDev.NumSubRegs > 0)	{
			// Subregisters are searched among at most NUM_REGS_TO_SEARCH_SUBREGS next-address
			// devices, starting after the register itself.
			Cnt = NUM_REGS_TO_SEARCH_SUBREGS;
			Wdt = RegDev.Width;
			NextRegDev = RegDev;
			do {
				NextRegDev = NextRegDev.getNextAddrRegDevice();
				if( NextRegDev == null ) break;
			
				if (NextRegDev.getMainRegDevice() == RegDev) {
					// Subregister bits are copied from the string at the subregister's place
					// inside the main register, counted in bytes from the rightmost character;
					// the loop stops once the main register's width is used up.
					String binValueStr = SYSTEM.Copy(RegBinValue,	RegBinValue.length() + 1 - NextRegDev.Width - 8 * getSubRegisterValueOffset(MainCpu.BigEndian, RegDev.getAddressWithoutBase(), RegDev.Width / 8, NextRegDev.getAddressWithoutBase(), NextRegDev.Width / 8), NextRegDev.Width);

					runUsrSetRegCHG_defineRegisterValue(	NextRegDev.getRegisterName(), 
							binValueStr,
							(-1), 
							MainCpu, 
							prgDefines,
							RegsDefined);

					Wdt -= NextRegDev.Width;
					if (Wdt <= 0)
						break;
				}
			} while (--Cnt != 0);
		}
	}

	/**
	 * Runs a component's chg script so it can turn register values into component settings. With a
	 * register name, the changed register and its subregisters are defined from RegBinValue first,
	 * and then every other register the component's RGI sets is defined from its after-reset mask
	 * and init masks. With an empty name only UsrSetReg_DefReadOnlyBits is defined. The component
	 * must have no errors, and the testing mode must be ctNONE on entry; it is reset in finally.
	 */
	public static void runUsrSetRegCHG(TPE_Sts peSts,
			@NonNull TCompnt compnt,
			String regName,
			String RegBinValue,
			int ChangedBitNum,
			boolean CpuBeanAfterBean,
			@Nullable TStringList ReadOnlyRegBits) {

		assert(compnt != null);

		DelphiSystem.Assert(compnt.getCompErrorsOnly() == 0, "runUsrSetRegCHG: compnt.getCompErrorsOnly = []");

		TStringList RegsDefined = null;
		String RegBinVal = "";
		int WasErrCnt = 0;
		TObjectList ItmsList = null;
		int RegInd = 0;

		TMacroProcessor MP = peSts.MP;

		final TCpu targetCpu = peSts.TgtCpu;
		assert(targetCpu != null);

		Map<String, TControlRegDevice> allRegsMap = targetCpu.getVolatileRegistersMap();

		String relFileName = compnt.getUsrSetRegChgScriptFileName();
		// Without a chg script nothing runs; the error is logged and the method returns before any
		// shared state changes.
		if (relFileName == null) {
			Utils_Console.logConsoleError_CDE("UsrSetReg.chg script not found for component: "+compnt.getNodeNameWithType() );
			return;
		}

		IScriptRunReason runReson = null;
		if (!regName.isEmpty()) { 
			runReson = new ScriptRunReason_ChangedRegister(regName);
		}

		TMacroProcParam MPP = new TMacroProcParam(compnt, PEtypes.TExecutingScriptType.estCHG, runReson);

		TStringList CompRegs = new TStringList();
		try {

			// CompRegs receives every register this component's RGI produces, since no displayed
			// or affected list is passed.
			if( regName.length() != 0 )
				computeCtrlRegInitValues(peSts, compnt, null, null, CompRegs, true);

			compnt.updatePrgDefines(false);

			MPP.relSysFileName = relFileName;
			MPP.SetSection = false;
			MPP.Implment = new TStringList();
			MPP.UsrSetReg_ReadOnlyRegBits = new TStringList();

			// Outside debug mode, errors are owned by USR_SET_REG_ERROR_OWNER, which
			// applyRegValueIntoBeanSettings clears before each run.
			if (PEDebug.isFSLdebug())
				MPP.errorOwnerName = SysUtilsReplacement.extractFileName(relFileName);
			else
				MPP.errorOwnerName = USR_SET_REG_ERROR_OWNER;

			MPP.comp = compnt;
			MP.DriverExtension.setLength(0); MP.DriverExtension.append("chg");
			DelphiSystem.Assert(peSts.CompTesting == PEtypes.TCompTesting.ctNONE, "runUsrSetRegCHG: PE_Sts.CompTesting = ctNONE");
			peSts.CompTesting = PEtypes.TCompTesting.ctUSR_SET_REG;

			if( regName.length() != 0 ) {
				WasErrCnt = peSts.ErrAdapter.getNumErrors();
				// Forced redefinition stays on only while the register defines are written and is
				// reset in the finally below.
				peSts.ForceRedefPrgDefines = true;
				ItmsList = TObjectList.create();
				RegsDefined = new TStringList();
				try {
					RegsDefined.setSorted(true);
					RegsDefined.duplicates = Classes.TDuplicates.dupError;
					compnt.PrgDefines.addDefine( "ChangedReg_" + regName, "");

					runUsrSetRegCHG_defineRegisterValue( regName,  
							RegBinValue,
							ChangedBitNum,
							targetCpu,
							compnt.PrgDefines, 
							RegsDefined);

					// Because RegsDefined skips names already present, registers defined from the
					// user's value, including subregisters of the changed one, keep that value
					// here.
					for(RegInd = CompRegs.count();RegInd > 0;) {
						RegInd--;
						String curRegName = CompRegs.getName(RegInd);
						if( !regName.contentEquals(curRegName)) {
							TControlRegDevice ctrlReg = allRegsMap.get(curRegName);
							assert(ctrlReg != null);
							
							RegBinVal = getRegBinInitValue(ctrlReg.getAfterResetMask(), CompRegs.getValue(RegInd));

							runUsrSetRegCHG_defineRegisterValue(curRegName, RegBinVal, -1, 	targetCpu, compnt.PrgDefines, RegsDefined);
						}
					}

				} finally {
					peSts.ForceRedefPrgDefines = false;
					ItmsList.Destroy();
					RegsDefined.Destroy();
				}

				//There should be no new errors after value is defined now.
				if (PEDebug.isFSLdebug() && peSts.ErrAdapter.getNumErrors() > WasErrCnt) {
					DelphiSystem.Assert(false, "There are new errors after value definition, see error window");
				}
			} else {
				compnt.PrgDefines.addDefine("UsrSetReg_DefReadOnlyBits", "");
			}

			if (CpuBeanAfterBean)
				compnt.PrgDefines.addDefine("UsrSetChg_Cpu", "");

			compnt.assignPrgDefinesToMacroProcessor(MP);

			MP.convertSrc(MPP);

			MP.clearLocalDefines();

			// Read-only bits are collected only for the component itself, never for the CPU pass,
			// and only into an empty caller list.
			if (ReadOnlyRegBits != null) {
				DelphiSystem.Assert(!CpuBeanAfterBean, "runUsrSetRegCHG: not CpuBeanAfterBean");
				DelphiSystem.Assert(ReadOnlyRegBits.count() == 0, "runUsrSetRegCHG: ReadOnlyRegBits.Count = 0");
				ReadOnlyRegBits.assign(MPP.UsrSetReg_ReadOnlyRegBits);

				// The script's list is cleared after copying, so the freeStringsWithObjects call
				// in finally works on an empty list and leaves the entries now held by the caller
				// alone.
				MPP.UsrSetReg_ReadOnlyRegBits.clear();
			}
		} finally {
			peSts.CompTesting = PEtypes.TCompTesting.ctNONE;

			compnt.invalidateMacroDefines(false);

			Utils_Mem.freeStringsWithObjects(MPP.UsrSetReg_ReadOnlyRegBits);
			MPP.UsrSetReg_ReadOnlyRegBits = null;

			if( MPP.Implment != null ) { MPP.Implment.Destroy();}
			MPP.Destroy();
			CompRegs.Destroy();
		}
	}

	/**
	 * Applies a user's edit of a register's binary value to a component and then to the target
	 * CPU. If the edited register is a displayed subregister, the edit is rewritten as an edit of
	 * its main register. The main's current value comes from the computed init values over its
	 * after-reset mask, and the edited bits are copied into it. Errors of earlier runs are cleared
	 * first, and the project is checked afterwards when a register was named.
	 */
	public static void applyRegValueIntoBeanSettings(TPE_Sts PE_Sts, 
			@NonNull TCompnt Bean,
			String Prph, 
			String  RegName,
			String RegBinValue, 
			int ChangedBitNum, 
			TStringList ReadOnlyRegBits) {
		String UseRegName = "";										// Real name used during convert
		StringBuffer UseRegBinValue = new StringBuffer();
		String NewUseRegName = ""; 					// Temporary string to hold some other register name
		TStringList DispRegs = null;
		TStringList RegValues = null; 			// Binary values for all the registers
		int RgInd = 0;
		int BitCnt = 0;
		int SrcBitPos = 0;
		int DstBitPos = 0;
		int DeltaBitPos = 0;
		int offset = 0;
		TControlRegDevice RegDev = null;
		TControlRegDevice MainRegDev = null;


		DelphiSystem.Assert(Bean != null, "applyRegValueIntoBeanSettings: (Bean <> nil)");

		if (ReadOnlyRegBits != null) {
			ReadOnlyRegBits.clear();
		}

		//Change value of main register if the subregister is changed 
		UseRegBinValue.setLength(0); UseRegBinValue.append( RegBinValue);
		UseRegName = RegName;
		// Without a peripheral name the edit is passed on unchanged.
		if (Prph.length() != 0) {
			DispRegs = getPeripheralRegisters(PE_Sts, Prph);
			if (DispRegs != null) {
				RegValues = new TStringList();
				computeCtrlRegInitValues(PE_Sts, Bean, DispRegs, null, RegValues, false);

				RgInd = DispRegs.indexOf(RegName);
				if (RgInd >= 0) {
					// The device comes from the object stored in the peripheral's register list.
					RegDev = (TControlRegDevice)DispRegs.getObject(RgInd);

					//Repeat orig binary value init search, if this register is subregister 
					while (RegDev.getMainRegDevice() != null)
					{

						NewUseRegName = RegDev.getMainRegDevice().getRegisterName();
						RgInd = DispRegs.indexOf(NewUseRegName);
						if (RgInd < 0) {
							break;
						}

						UseRegName = NewUseRegName;
						MainRegDev = (TControlRegDevice)DispRegs.getObject(RgInd);

						// The main's starting value is its after-reset mask overlaid with the
						// computed init masks, or the bare mask when it has no init entry.
						RgInd = RegValues.indexOfName(UseRegName);
						if (RgInd >= 0) {
							UseRegBinValue.setLength(0);
							UseRegBinValue.append(getRegBinInitValue(MainRegDev.getAfterResetMask(), RegValues.getValue(RgInd)));
						} else {
							UseRegBinValue.setLength(0); UseRegBinValue.append(MainRegDev.getAfterResetMask());
						}

						// Big-endian: bits are copied left to right, starting at the byte
						// difference. A 16-bit main with an 8-bit sub at the same address gets the
						// leftmost eight characters, and ChangedBitNum grows by 16 - 0 - 8 = 8.
						if (PE_Sts.TgtCpu.BigEndian) {
							//Bits are organized from the left to the right
							SrcBitPos = 1;
							DstBitPos = 1 + 8 * (RegDev.getAddressWithoutBase().subtract(MainRegDev.getAddressWithoutBase())).intValue();

							DeltaBitPos = 1;
							if (ChangedBitNum >= 0) {
								ChangedBitNum += MainRegDev.Width - 8 * RegDev.getAddressWithoutBase().subtract(MainRegDev.getAddressWithoutBase()).intValue() - RegDev.Width;
							}
						} else {
							//Bits are organized from the right (lowest) to the left (highest), but need to be reversed
							SrcBitPos = RegBinValue.length();

							// Little-endian: the copy runs right to left, starting 8 * offset
							// characters from the right. An 8-bit sub one byte above a 16-bit main
							// fills characters 8 down to 1, and a changed bit 3 becomes 11.
							offset = RegDev.getAddressWithoutBase().subtract(MainRegDev.getAddressWithoutBase()).intValue();
							DstBitPos = UseRegBinValue.length() - (8 * offset);
							DeltaBitPos = -1;

							if (ChangedBitNum >= 0)
								ChangedBitNum += (8 * offset);
						}

						for (BitCnt = RegBinValue.length() - 1; BitCnt >= 0; BitCnt--)	{
							// '?' characters in the edited value leave the main's bit as it was.
							if( RegBinValue.charAt( SrcBitPos-1 ) != '?'  ) {
								UseRegBinValue.setCharAt( DstBitPos-1, RegBinValue.charAt(SrcBitPos-1));
							}
							SrcBitPos += DeltaBitPos;
							DstBitPos += DeltaBitPos;
						}

						RegDev = MainRegDev;
					}
				}
				DispRegs.Destroy();
				RegValues.Destroy();
			}
		}

		// Debug mode clears all tool errors; otherwise only those owned by USR_SET_REG_ERROR_OWNER
		// are cleared.
		if( PEDebug.isFSLdebug() ) {
			PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errTOOL_MASK, "", null);
		} else {
			//Remove previous errors for particular component
			PE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errTOOL_MASK, USR_SET_REG_ERROR_OWNER, null);
		}

		/* Modify the bean settings */
		runUsrSetRegCHG(	PE_Sts, 
				Bean, 
				UseRegName, 
				UseRegBinValue.toString(),
				ChangedBitNum, 
				false, 
				ReadOnlyRegBits);

		DelphiSystem.Assert(PE_Sts.TgtCpu != null, "Tatger CPU is not selected");

		// The CPU pass is skipped when the component is the CPU itself or the CPU has errors,
		// which runUsrSetRegCHG asserts against. It passes no read-only list, as that method
		// requires for CPU runs.
		if (PE_Sts.TgtCpu != Bean && PE_Sts.TgtCpu.getCompErrorsOnly() == 0) {
			//Do not do this for Cpu which does not satisfy basic requirements
			/* Modify the CPU bean settings as well */
			runUsrSetRegCHG(	PE_Sts, 
					PE_Sts.TgtCpu, 
					UseRegName, 
					UseRegBinValue.toString(),
					ChangedBitNum, 
					true, 
					null);
		}

		if (RegName.length() != 0) {
			// Revalidate the project only if a register change was indicated
			PE_Sts.Project.check();
		}
	}

	/**
	 * Only triggers module initialization.
	 */
	@Deprecated
	public static void main(String[] args) {
		initializeModule();
	}

	/**
	 * Initializes the modules this one depends on, in the listed order, only on the first call;
	 * the flag is set before the calls are made.
	 */
	public static void initializeModule() {
		if (PrphInspUtils_loaded) return;
		PrphInspUtils_loaded = true;
		SYSTEM.initializeModule();
		Classes.initializeModule();
		SysUtils.initializeModule();
		Utils_StrList.initializeModule();
		Utils_Mem.initializeModule();
		Utils_Convert.initializeModule();
		Utils_Text.initializeModule();
		Utils_Console.initializeModule();
		TPE_Sts.initializeModule();
		PEtypes.initializeModule();
		Config.initializeModule();
		Insp.initializeModule();
		ErrorAdapter.initializeModule();
		Idea2Text.initializeModule();
		Cmpnts.initializeModule();
		Beans.initializeModule();
		Devices.initializeModule();
		Modeldev.initializeModule();
		CpuComponents.initializeModule();
		Macros.initializeModule();
		Utils_System.initializeModule();
		Project.initializeModule();
	}
}
