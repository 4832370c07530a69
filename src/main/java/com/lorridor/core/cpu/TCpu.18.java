package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TCPUDev;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.cpumodel.TRegisterBunch;
import com.lorridor.core.cpumodel.TSpecial;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.math.BigInteger;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class TCpu extends TCompnt implements IPeripheralsModel {
	public boolean IsCPUmodelInited = false;
	/**
	 * This map stays null until initVolatileRegistersMap runs with the CPU model inited.
	 */
	Map<String/*regName*/, TControlRegDevice> volatileRegistersMap;
	private TControlRegDevice volatileRegisterAtFirstAddress = null;
	private TControlRegDevice volatileRegisterAlphabeticallyFirst = null;
	public BigInteger FMaxVolatileRegisterAddress = BigInteger.ZERO;
	boolean parentPeripheralsAssignedToAllRegisters = false;

	/** Returns pin children of the resource, or its pin cooperatives when there are no children */
	public TStringList getConnected(String Res, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NotWanted, boolean PinSignals) 
	{
		TStringList Result = getPinChilds(Res, Wanted, NotWanted, PinSignals);
		// An empty child list is destroyed and treated like no children, so the cooperatives are
		// used.
		if (null != Result && 0 == Result.count()) {
			SysUtils.DestroyNotNil(Result);
			Result = null;
		}
		if (null == Result) {
			Result = getPinCooperatives(Res, Wanted, NotWanted, PinSignals);
		}
		return Result; // It must be destroyed by the caller
	}

	/** Returns the only resource connected to 'Res', or empty string when there is not exactly one */
	public String getConnectedOne(String Res, EnumSet<TAnyDevice.TCPUDevices> Wanted, EnumSet<TAnyDevice.TCPUDevices> NotWanted, boolean PinSignals) 
	{
		String Result = "";
		// The list is destroyed here whether or not exactly one resource was found.
		TStringList Ress = getConnected(Res, Wanted, NotWanted, PinSignals);
		if (null != Ress && 1 == Ress.count()) {
			Result = Ress.get(0);
		} else {
			Result = "";
		}
		if (null != Ress) {
			Ress.Destroy();
		}
		return Result;
	}

	/** Used by <code>#initVolatileRegistersMap()</code> for register items sorting.
	 * Register with lower address is before that with higher address. When addresses are the same,
	 * the wider register is before the narrower one.
	 * When addresses and widths are the same, the longer name is before the shorter name.
	 * @param TmpStrList - list of <code>TControlRegDevice</code> registers, 
	 *                     returned by <code>#getVolatileRegisters()</code>.
	 **/
	void qsortVolatileRegistersByAddr(TStringList TmpStrList, int MinInd, int MaxInd) 
	{
		if (MinInd < MaxInd) {
			int Ind = 0; 
			int CmpInd = MinInd;
			TControlRegDevice A_RegDev = null;
			TControlRegDevice CmpRegDev = (TControlRegDevice) TmpStrList.getObject(CmpInd);
			for (Ind = CmpInd + 1; Ind <= MaxInd; Ind++) {
				A_RegDev = (TControlRegDevice) TmpStrList.getObject(Ind);
				// The moved item goes first when its address is lower, or when addresses match and
				// it is wider, or when widths also match and its name is longer.
				if (CmpRegDev.getAddressWithoutBase().compareTo(A_RegDev.getAddressWithoutBase()) > 0
				|| CmpRegDev.getAddressWithoutBase().compareTo(A_RegDev.getAddressWithoutBase()) == 0
				&&  (CmpRegDev.Width < A_RegDev.Width || CmpRegDev.Width == A_RegDev.Width
				&&   A_RegDev.getRegisterName().length() > CmpRegDev.getRegisterName().length())) {
					// Move the lesser register before the compared one
					TmpStrList.move(Ind, CmpInd); 
					// Both items shift when the moved item is inserted at CmpInd, so the increment
					// keeps CmpInd pointing at the pivot; everything before it now sorts before
					// the pivot.
					++CmpInd;
				}
			}
			// The pivot is always the first item, so input already in address order recurses once
			// per register.
			qsortVolatileRegistersByAddr(TmpStrList, MinInd, CmpInd - 1);
			qsortVolatileRegistersByAddr(TmpStrList, CmpInd + 1, MaxInd); 
		}
	} //qsortVolatileRegistersByAddr

	/** This method is called by <code>#initVolatileRegistersMap()</code>.
	 * Detects and counts subregisters for each parent.
	 * @param TmpStrList - list of <code>TControlRegDevice</code> registers, 
	 *                     returned by <code>#getVolatileRegisters()</code> and sorted by address
	 */
	void findVolatileSubRegisters(TStringList TmpStrList)
	{
		TControlRegDevice MainRegDev = null;
		TControlRegDevice SubRegDev = null;
		BigInteger MaxSubRegAddr;
		int NextInd = 0;
		int Ind = 0;
		for (Ind = 0; Ind < TmpStrList.count(); Ind++) {
			MainRegDev = (TControlRegDevice) TmpStrList.getObject(Ind);
			// Example: a 16-bit register at 0x40 covers (16+7)/8 = 2 bytes, so the last byte is
			// 0x41; a 12-bit register also rounds up to 2 bytes.
			MaxSubRegAddr = MainRegDev.getAddressWithoutBase()
			// Address of the last byte covered by the main register
			.add(BigInteger.valueOf(((MainRegDev.Width + 7) / 8) - 1));
			NextInd = 1;
			while ((Ind + NextInd < TmpStrList.count())) {
				SubRegDev = (TControlRegDevice) TmpStrList.getObject(Ind + NextInd);
				// This relies on the address sort putting the wider register first at a shared
				// address, so a main register always comes before its subregisters.
				if (MainRegDev.Width > SubRegDev.Width
				  && SubRegDev.getAddressWithoutBase().compareTo(MaxSubRegAddr) <= 0
				  && Utils.TSubRegType.srtNO_SUBREG != Utils.isSubReg(TmpStrList.get(Ind),
				                                                      TmpStrList.get(Ind + NextInd),
				                                                      MainRegDev.Width, SubRegDev.Width)) {
					// This counter only grows, so this method must run once per list;
					// initVolatileRegistersMap keeps that by building the map only once.
					++(MainRegDev.NumSubRegs);
					// A register may have only one main register; one lying inside two main
					// registers' windows fails this assertion.
					DelphiSystem.Assert(null == SubRegDev.getMainRegDevice(),
					                    "TCpu.getVolatileRegistersBuffered, SubRegDev.mainRegDevice = null");
					SubRegDev.setMainRegDevice(MainRegDev);
				}
				if (++NextInd > 12) { // at most 12 following registers are checked
					break;
				}
			}
		}
	} //findVolatileSubRegisters

	public void initVolatileRegistersMap() {
		int Ind = 0;
		TControlRegDevice RegDev = null;
		// Nothing is built until the CPU model is inited; until then the map stays null and
		// getVolatileRegistersMap returns null.
		if (volatileRegistersMap == null && IsCPUmodelInited) {
			// This list is destroyed at the end of this block, after the map and the links have
			// taken the registers from it.
			TStringList registersByAddress = getVolatileRegisters();
			final int regCount = registersByAddress.count();
			TStringList alphabeticallySortedRegisters = new TStringList(2);
			alphabeticallySortedRegisters.assign(registersByAddress);
			alphabeticallySortedRegisters.duplicates = Classes.TDuplicates.dupError;
			alphabeticallySortedRegisters.setSorted(true);
			volatileRegisterAlphabeticallyFirst = (TControlRegDevice) alphabeticallySortedRegisters.getObject(0);
			// Each register is linked to its alphabetical successor; the last one gets no link
			// here.
			for (int i = regCount-2; i >= 0; i--) {
				RegDev = (TControlRegDevice) alphabeticallySortedRegisters.getObject(i);
				RegDev.setNextAlphabetRegDevice((TControlRegDevice) alphabeticallySortedRegisters.getObject(i + 1));
			}
			volatileRegistersMap = new HashMap<String, TControlRegDevice>();
			for (int i = regCount-1; i >= 0; i--) {
				RegDev = (TControlRegDevice) alphabeticallySortedRegisters.getObject(i);
				volatileRegistersMap.put(RegDev.getRegisterName(), RegDev);
			}
			// Sort registers in ascendant order ('quickSort' is recursive):
			registersByAddress.setSorted(false);
			qsortVolatileRegistersByAddr(registersByAddress, 0, regCount - 1);
			// Find subregisters
			findVolatileSubRegisters(registersByAddress);
			Ind = registersByAddress.count();
			if (Ind > 0) {
				RegDev = (TControlRegDevice) registersByAddress.getObject(Ind - 1);
				// The last entry in address order is the narrowest one at the highest address.
				// Example: a 32-bit register at 0x100 gives 0x104, one past its last byte.
				FMaxVolatileRegisterAddress = RegDev.getAddressWithoutBase().add(BigInteger.valueOf(RegDev.Width / 8));
				// Link each register to the next one by address
				for (int i = regCount-2; i >= 0; i--) {
					RegDev = (TControlRegDevice) registersByAddress.getObject(i);
					RegDev.setNextAddrDevice((TControlRegDevice) registersByAddress.getObject(i + 1));
				}
				volatileRegisterAtFirstAddress = (TControlRegDevice) registersByAddress.getObject(0);		
			} else {
				volatileRegisterAtFirstAddress = null;
			} 
			registersByAddress.Destroy();
		} 
	}
	
	public Map<String/*regName*/, TControlRegDevice> getVolatileRegistersMap() {			
		if (volatileRegistersMap == null) {
			initVolatileRegistersMap();
		}
		return volatileRegistersMap;
	}
	
	/** Returns <b>unique</b> list of registers related with the given peripheral
	 * (i.e. does not contain duplicates), in sorted order.
	 * Uses hash map to find registers by names.
	 * @param prphName - name of peripheral 
	 * @param timerModules - timer modules with their submodes, may be null
	 * @return found registers, don't forget to destroy.
	 */
	public TStringList getPeripheralRegisters(@NonNull String prphName, @Nullable TStringList timerModules) {
		TStringList Result = null;
		TStringList PrphFamily = null;
		TStringList PrphSubFamily = null;
		TStringList TimSubModes = null;
		TStringList ChPrphs = null;
		TStringList deviceRegs = null;
	    int TIM = 0;
		int TIMM = 0;
		TRegisterBunch RB = new TRegisterBunch();
		Map<String, TControlRegDevice> allRegsMap = getVolatileRegistersMap();

		// Timer modules
		if (null != timerModules) {
			// A timer module with sub modes takes its family from those sub modes and their
			// children, and prphName itself is not added to that family.
			TIM = timerModules.indexOf(prphName);
			if (TIM >= 0 && null != timerModules.getObject(TIM)) {
				TimSubModes = (TStringList) timerModules.getObject(TIM);
				TIMM = TimSubModes.count();
				if (TIMM > 0) {
					PrphFamily = new TStringList();
					PrphFamily.assign(TimSubModes);
					while (TIMM > 0) {
						--TIMM;
						/* Add children of each submode */
						ChPrphs = getChilds(TimSubModes.get(TIMM), TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt, null);
						PrphFamily.addStrings(ChPrphs);
						if (null != ChPrphs) {
							ChPrphs.Destroy();
						}
					}
				}
			}
		}
		if (null == PrphFamily) {
			if (existRes(prphName)) {
				if (getResAttr(prphName).contains(TAnyDevice.TCPUDevices.d_Module)) {
					PrphFamily = getChilds(prphName, TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt, null);
					// A module without children falls back to its cooperatives.
					if (null == PrphFamily || 0 == PrphFamily.count()) {
						SysUtils.DestroyNotNil(PrphFamily);
						PrphFamily = null;
						PrphFamily = getCooperatives(prphName, TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);
					}
				} else {
					PrphFamily = getChilds(prphName, TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt, null);
					// Only the "CPU" resource in McuInit mode also takes its cooperatives.
					if (peSts.McuInit && "CPU".contentEquals(prphName)) {
						ChPrphs = getCooperatives(prphName, TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);
						PrphFamily.addStrings(ChPrphs);
						if (null != ChPrphs) {
							ChPrphs.Destroy();
						}
					}
				}
				TIM = PrphFamily.count();
				// Only the family members present before this loop are visited; timer children
				// appended inside it are not scanned again.
				while (--TIM >= 0) {
					if (getResAttr(PrphFamily.get(TIM)).contains(TAnyDevice.TCPUDevices.d_TimerCounter)) {
						PrphSubFamily = getChilds(PrphFamily.get(TIM), TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt, null);
						TIMM = PrphSubFamily.count();
						while (TIMM > 0) {					
							--TIMM;
							if (PrphFamily.indexOf(PrphSubFamily.get(TIMM)) < 0) {
								PrphFamily.add(PrphSubFamily.get(TIMM));
							}
						}
					}
				}
				PrphFamily.add(prphName);
			} else {
				// An unknown peripheral gives an empty family and so an empty result.
				PrphFamily = new TStringList();
			}
		}
		try {
			Result = new TStringList(0); // we need only 'sorted' feature of TStringList, different storage wouldn't satisfy here
			Result.setSorted(true);
			// A register reached through several family members is listed once.
			Result.duplicates = Classes.TDuplicates.dupIgnore;
			for (String periphery:PrphFamily) {
				deviceRegs = getDeviceRegisters(periphery, false);
				if (null != deviceRegs) {
					for (String regName:deviceRegs) {
						assert null != regName;
						TControlRegDevice regDevice = allRegsMap.get(regName);
						// Names with no entry in the volatile register map are skipped.
						if (null != regDevice) {
							Result.addObject(regName, regDevice);
						}
					}
					deviceRegs.Destroy();
				}
				// RB is reused for every family member, so only the return value shows whether it
				// holds this member's bunch.
				final boolean hasBunch = getRegisterBunch(periphery, RB);
				if (hasBunch && null != RB.Names) {
					for (String regName:RB.Names) {
						assert null != regName;
						TControlRegDevice regDevice = allRegsMap.get(regName);
						if (null != regDevice) {
							Result.addObject(regName, regDevice);
						}
					}
				}				
			}
			// The items stay in name order; only the flag is cleared for the caller.
			Result.setSorted(false);
		}
		finally {
			// The family list is destroyed even when collecting registers throws.
			PrphFamily.Destroy();
		}
		return Result;
	}
	
	/** @deprecated Use {@link #getPeripheralRegisters(String, TStringList)} instead.
	 * @param prphName - name of peripheral
	 */
	@Deprecated 
	public TStringList getPeripheralRegisters(@NonNull String prphName) {
		return getPeripheralRegisters(prphName, getTimerModes());
	}

	/**
	 * Indicates if parent peripheral is assigned for each register.
	 * @return true if parent peripheral is assigned for each register.
	 */
	public boolean areParentPeripheralsAssignedToAllRegisters() {
		return parentPeripheralsAssignedToAllRegisters;
	}

	/** Assigns parent peripheral for all registers using command
	 * <code>TControlRegDevice#setParentPeripheral(String, boolean)</code>.
	 * This method is similar to {@link #getPeripheralRegisters(String)} but works
	 * not for single given peripheral but for all peripherals from the project.
	 */
	void assignParentPeripheralsForAllRegisters() {
		if (parentPeripheralsAssignedToAllRegisters) {
			return; // Already done
		}
		int timerModuleIndex;
		TStringList timerSubModes;
		int regIndex;
		final boolean reportInvalidAssignment = isPinsModelSupported() || isPropertyModelSupported();
		// Phase 1: Make up a list of all the needed peripherals:
		TStringList visibleDevices = getRes(TAnyDevice.CPU_DEVICES_Visible, TAnyDevice.EMPTY_DEVICE, null);

		// This entry is dropped before the modules are added.
		visibleDevices.remove("PinSettings");
		
		// Modules that are not visible are added too, so their registers also get a parent.
		final TStringList modules = getRes(TAnyDevice.CPU_DEVICES_Module, TAnyDevice.CPU_DEVICES_Visible, null);
		visibleDevices.addStrings(modules);
		// Remove timer sub modes from the list of all visible devices: they are already included as a part of their timer module
		// Add the timer module when any of its sub modes was removed
		final TStringList timersModules = getTimerModes();
		if (null != timersModules) {
			timerModuleIndex = timersModules.count();
			while (--timerModuleIndex >= 0) {
				timerSubModes = (TStringList) timersModules.getObject(timerModuleIndex);
				if (null != timerSubModes) {
					final String timerModule = timersModules.get(timerModuleIndex);
					boolean anyRemoved = false;
					for (String timerSubMode : timerSubModes) {
						final int index = visibleDevices.indexOf(timerSubMode);
						if (index >= 0) {
							visibleDevices.delete(index);
							anyRemoved = true;
						}
					}
					// The timer module stands in for its removed sub modes, because its register
					// list already covers them.
					if (anyRemoved && visibleDevices.indexOf(timerModule) < 0) {
						visibleDevices.add(timerModule);
					}
				}
			}				
		}
		// Phase 2: Iterate though all registers and assign for each one its parent
		for (String device:visibleDevices) {
			assert null != device;
			final TStringList PrphRegList = getPeripheralRegisters(device, timersModules);
			regIndex = PrphRegList.count();	
			while (--regIndex >= 0) {
				TControlRegDevice regDevice = (TControlRegDevice) PrphRegList.getObject(regIndex);
				// A register listed by several peripherals gets this call once for each of them.
				regDevice.setParentPeripheral(device, reportInvalidAssignment);
			}
		}
		// The flag is set only after every register was processed, so a failure in phase 2 leaves
		// it false and a later call starts again.
		parentPeripheralsAssignedToAllRegisters = true;
		
		if (reportInvalidAssignment && PEDebug.isFSLdebug()) {
			// Phase 3 (not obligatory): notify about registers which are belonging to no peripheral
			final Map<String, TControlRegDevice> allRegsMap = getVolatileRegistersMap();
			for (TControlRegDevice regDevice:allRegsMap.values()) {
				// Registers with an undefined address are not reported.
				if (null == regDevice.getParentPeripheral()  &&  !regDevice.getAddressWithoutBase().equals(TCPUDev.UNDEFINED_REGISTER_ADDRESS)) {
					Utils_Console.logConsoleError_Internal(getCompType() + ": Register '" + regDevice.getRegisterName() + "' is not assigned to any peripheral");
				}
			}
		}
	}

	/** Returns special register value.
	 * @param prphName - name of peripheral.
	 * @param specRegName - name of special register.
	 * @return value of special register (empty string if special register not found).
	 */
	@NonNull
	public String getSpecialRegisterValue(@NonNull String prphName, @NonNull String specRegName) {
		assert null != prphName  &&  null != specRegName;
		String specRegValue = "";
		Collection<TSpecial> specRegs = getTSpecialRegisters(prphName);
		// The first special register with a matching name wins.
		for (TSpecial special:specRegs) {
			if (specRegName.equals(special.getName())) {
				specRegValue = UtilsText.safeToString(special.getValue());
				break;	
			}
		}
		return specRegValue;
	} //getSpecialRegisterValue
	
	/** Returns special register function.
	 * @param prphName - name of peripheral
	 * @param specRegName - name of special register.
	 * @return special register function.
	 */
	@NonNull
	public String getSpecialRegisterFunction(@NonNull String prphName, @NonNull String specRegName) {
		assert null != prphName  &&  null != specRegName;
		Collection<TSpecial> specRegs = getTSpecialRegisters(prphName);
		for (TSpecial special:specRegs) {
			if (specRegName.equals(special.getName())) {
				return special.getRole();
			}
		}
		return "";
	} //getSpecialRegisterFunction
	
	/** Returns special register list with functions and values.
	 * @param prphName - name of peripheral
	 * @param valueType -
	 *<pre>0 = special register function with value (function=value)
	 *  1 = special register function with name (function=name)
	 *  2 = special register function (function)
	 *</pre>
	 * @return list of special register functions.
	 */
	public TStringList getSpecialRegistersByFunction(String prphName, int valueType) {
		TStringList result = new TStringList(0);
		Collection<TSpecial> specRegs = getTSpecialRegisters(prphName);
		for (TSpecial special:specRegs) {
			switch (valueType) {
				case 0: {
					result.add(special.getRole() + '=' + special.getValue().toString());
					break;
				}
				case 1: {
					result.add(special.getRole() + '=' + special.getName());
					break;
				}
				case 2: {
					result.add(special.getRole());
					break;
				}
				// With assertions disabled, an unknown valueType adds nothing, so the result is an
				// empty list.
				default: {
					assert false;
					break;
				}
			}
		}
		return result;	
	} //getSpecialRegistersByFunction
	
	/** Returns special register list with functions and values.
	 * @param prphName - name of peripheral
	 * @param retValueInsteadName - what to return: true = value, false = name
	 * @return list of special register functions.
	 */
	public TStringList getSpecialRegistersByFunction(String prphName, boolean retValueInsteadName) {
		return getSpecialRegistersByFunction(prphName, retValueInsteadName ? 0 : 1);
	}
	
	/** Returns special register name or value by its function name.
	 * @param prphName - name of peripheral.
	 * @param specFunction - name of special register function.
 	 * @param retValueInsteadName - what to return: true = value, false = name
	 * @return value of special register (# special register not found).
	 */
	@NonNull
	public String getSpecialRegisterByFunction(String prphName, String specFunction, boolean retValueInsteadName) {
		assert null != specFunction  &&  null != prphName;
		Collection<TSpecial> specRegs = getTSpecialRegisters(prphName);
		for (TSpecial special:specRegs) {
			if (specFunction.equals(special.getRole())) {
				if (retValueInsteadName) {
					return UtilsText.bigIntToString(special.getValue());
				} else {
					return special.getName();
				}
			}
		}
		// Unlike the other lookups, "#" rather than an empty string signals that nothing matched.
		return "#";
	} //getSpecialRegisterByFunction
	
	/** Filters CPU special registers by prphName,
	 * then transforms them into C defines using 'mpBinding'.
	 * Registers named PE_PRPHREQ_*, PE_PRPHFORBID_* and PE_SPEC_* (except the feature ones) are skipped.
	 */
	public void defineSpecialRegisters(@NonNull TMP_Bindings mpBinding, @NonNull String prphName, @NonNull String symbolPrefix) {
		int regIndex = 0;
		final Collection<TSpecial> specRegisters = getTSpecialRegisters(prphName);
		final StringBuilder symbolName = new StringBuilder();
		for (TSpecial specialReg:specRegisters) {
			String name = specialReg.SpecName;
			if (name.isEmpty()) {
				symbolName.setLength(0);
				// An unnamed special register yields only a value define. Example: prefix "Cpu_"
				// and role "Clock" give "Cpu_SpecClock".
				symbolName.append(symbolPrefix).append("Spec").append(Utils_Text.makeIdentifier_Chars(specialReg.getRole()));
				mpBinding.addDefine(UtilsText.safeToString(symbolName), UtilsText.bigIntToString(specialReg.getValue()));
			} else if (!name.startsWith("PE_PRPHREQ_")
			        && !name.startsWith("PE_PRPHFORBID_")
				    && (!name.startsWith("PE_SPEC_") || (name.startsWith("PE_SPEC_FEATURE_") || name.startsWith("PE_SPEC_INT_FEATURE_")))) {
				final String specFunc = Utils_Text.makeIdentifier_Chars(specialReg.getRole());
				final BigInteger specValue = specialReg.getValue();
				symbolName.setLength(0);
				symbolName.append(symbolPrefix).append("Spec").append(String.valueOf(regIndex)).append("Reg");
				mpBinding.addDeprecatedDefine(UtilsText.safeToString(symbolName), name);
				// No address define is made when the value equals the undefined register address.
				if (!specValue.equals(TCPUDev.UNDEFINED_REGISTER_ADDRESS)) {
					symbolName.setLength(0);
					symbolName.append(symbolPrefix).append("Spec").append(String.valueOf(regIndex)).append("Addr");
					mpBinding.addDeprecatedDefine(UtilsText.safeToString(symbolName), UtilsText.safeToString(specValue));
				}
				// The function-named define is made when the role gives an identifier, or for the
				// first register even without one, which then gives prefix + "SpecReg".
				if (!specFunc.isEmpty() || regIndex == 0) {
					symbolName.setLength(0);
					symbolName.append(symbolPrefix).append("Spec").append(specFunc).append("Reg");
					mpBinding.addDefine(UtilsText.safeToString(symbolName), name);
					if (!specValue.equals(TCPUDev.UNDEFINED_REGISTER_ADDRESS)) {
						symbolName.setLength(0);
						symbolName.append(symbolPrefix).append("Spec").append(specFunc).append("Addr");
						mpBinding.addDefine(symbolPrefix + "Spec" + specFunc + "Addr", UtilsText.bigIntToString(specValue));
					}
				}
			}
			// The index counts every special register, including skipped and unnamed ones, so the
			// numbers in SpecNReg follow the position in the collection and may have gaps.
			++regIndex;
		}
	} //defineSpecialRegisters
	
	/** Returns true if the resource name is empty or the resource doesn't exist */
	public boolean notExistRes(String ResName) 
	{
		// An empty name returns true without calling existRes.
		if (0 == ResName.length() || !existRes(ResName)) {
			return true;
		}
		return false;
	}

	/** Returns the only child resource of 'ResName',
	 *  or empty string when there is not exactly one.
	 */
	public String getChild(String ResName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NotWanted) 
	{
		TStringList children = getChilds(ResName, Wanted, NotWanted, null);
		if (1 != children.count()) {
			return "";
		}
		return children.get(0);
	}

} /*TCpu*/
