package com.lorridor.core.cpu;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TCPUDev;
import com.lorridor.core.cpumodel.TSpecial;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TCpuSpeedModeItem;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TListInfo;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;
import java.math.BigInteger;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;

public abstract class TCpu extends TCompnt implements IPeripheralsModel {

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// / Fields
	// //////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * array[TSpeedMode] of TCpuSpeedModeItem
	 */
	public TCpuSpeedModeItem[] oldSpeedModes_MainPrescalerItems;

	public TClonedSource clonedSource;

	public TStringList FCPU_variant_SpecRegList;

	public boolean IsCPUmodelInited;

	public boolean CPUmodelInitedSuccessfuly;

	boolean FMainTest;

	public TCompntList CompilerProperties;

	@NonNull
	protected String manualVersion = "";

	/**
	 * Cached setting (cleared property defines)
	 */
	private TMP_Bindings FClearedPrgDefines;

	/**
	 * Must be assigned before makeDefines reaches the unused pin loop for the target CPU.
	 */
	private TPortItem FInitUnusedPinItem;

    public @NonNull String Producer = "";

    /**
     * Keyed by vector name. Each key yields an "iv<key>_Priority" define.
     */
    protected Map<String, Collection<TInterruptUser>> interruptUsers;
    /**
     * Null means plugin symbols are unsupported: adding fails and clearing does nothing.
     */
    protected Map<String, String> pluginExtraSymbols;

    // //////////////////////////////////////////////////////////////////////////////////////////////////
	// / Methods (Base)
	// //////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void clearPrgDefines() {
		FMainTest = false;
		super.clearPrgDefines();

		// Later calls restore PrgDefines from the cache instead of rebuilding the special register
		// and static vector table defines. Until a successful model init, they are rebuilt on
		// every call.
		if (FClearedPrgDefines == null) {

			Collection<TSpecial> specRegs = getTSpecialRegisters(getGlobalPriorityDeviceName());

			for (TSpecial special : specRegs) {
				// Registers with an empty name get no define.
				if (special.getName().length() > 0) {
					String str = UtilsText.safeToString(special.getValue());
                    PrgDefines.addDefine(special.getName(), str);
				}
			}

			defineInterruptVectorTable_Static(PrgDefines);

			// A model that is not initialised, or failed to initialise, is never cached, so a
			// partial set is not frozen.
			if (this.IsCPUmodelInited && this.CPUmodelInitedSuccessfuly) {
				FClearedPrgDefines = new TMP_Bindings(true);
				FClearedPrgDefines.Assign(PrgDefines, 1);
			}

		} else {
			PrgDefines.Assign(FClearedPrgDefines, 1);
		}

		// Project-specific vector defines are kept out of the cache and redone on every call.
		defineInterruptVectorTable_ProjectSpecific(PrgDefines);

	}

	private void makeDefines_setInputMode(TMP_Bindings mpBinding,
			String selPinName, String selPinNameIdent,
			TInitUnusedIOPinInfo InitInfo, Set<TAnyDevice.TCPUDevices> pinAccess) {
		Cmpnts.TPullMode pullMode;

		mpBinding.addDefine(
				new StringBuilder().append("InitUnusedPinDir_").append(selPinNameIdent).toString(),
				"INPUT");

		// pullAUTO emits no pull define at all. Any request other than AUTOUP or AUTODOWN is
		// passed on as pullAUTO.
		if (InitInfo.Pull != Cmpnts.TPullMode.pullAUTO) {

			switch (InitInfo.Pull) {
			case pullAUTOUP:
				pullMode = Cmpnts.TPullMode.pullAUTOUP;
				break;
			case pullAUTODOWN:
				pullMode = Cmpnts.TPullMode.pullAUTODOWN;
				break;
			case pullAUTO:
				pullMode = Cmpnts.TPullMode.pullAUTO;
				break;
            default:
                pullMode = Cmpnts.TPullMode.pullAUTO;
                break;
			}

			pullMode = this.selectPullMode(
					selPinName,
					pullMode,
					pinAccess,
					null,
					new StringBuffer()
			);

			// A pull define is made only when the selected mode resolves to OFF, UP or DOWN.
			if (pullMode == Cmpnts.TPullMode.pullOFF || pullMode == Cmpnts.TPullMode.pullUP
					|| pullMode == Cmpnts.TPullMode.pullDOWN) {

				mpBinding.addDefine(
						new StringBuilder().append("InitUnusedPinPull_").append(selPinNameIdent)
								.toString(), DevsProc.pullToSymbol(pullMode));
			}
		}

	}

	private void makeDefines_setOutputMode(TMP_Bindings mpBinding, String selPinNameIdent,
			TInitUnusedIOPinInfo InitInfo, Set<TAnyDevice.TCPUDevices> pinAccess) {

		mpBinding.addDefine(
				new StringBuilder().append("InitUnusedPinDir_").append(selPinNameIdent).toString(),
				"OUTPUT");

		// The ODE define needs both the requested and the selected mode to differ from ode_ERROR.
		if (InitInfo.ODE != Cmpnts.TODE_Mode.ode_ERROR) {

			Cmpnts.TODE_Mode odeMode = InitInfo.ODE;

			odeMode = DevsProc.selectODE_Mode(odeMode, pinAccess);

			if (odeMode != Cmpnts.TODE_Mode.ode_ERROR) {

				mpBinding.addDefine(
						new StringBuilder().append("InitUnusedPinODE_").append(selPinNameIdent)
								.toString(), DevsProc.odeToSymbol(odeMode));
			}
		}

		// Output values other than 0 or 1 leave the output value define undefined.
		if (InitInfo.OutputValue == 0 || InitInfo.OutputValue == 1) {

			mpBinding.addDefine(
					new StringBuilder().append("InitUnusedPinOutputValue_").append(selPinNameIdent)
							.toString(), UtilsText.intToString(InitInfo.OutputValue));
		}
	}

	@Override
	public void makeDefines(TMP_Bindings mpBinding) {

		TStringList Pins = null;
        int Ind;
		TInitUnusedIOPinInfo InitInfo;
		String SelPinName, SelPinNameIdent;
		boolean Inited;
		Set<TAnyDevice.TCPUDevices> Access;
		TControlRegisterLists Regs;
		TAnyDevice.TCPUDevices wdt;
		String wdtStr, tmpStr_7;
        Types.TSpeedMode Speed;
		TImgIndxsArrWithWrtPos ImgIndPos = null;
		boolean WasRenamePeripheries;
		TMacroProcessor MP;

		Regs = new TControlRegisterLists();
		InitInfo = new TInitUnusedIOPinInfo();
		WasRenamePeripheries = false;
		SelPinName = "";
		SelPinNameIdent = "";
		Ind = 0;
		FMainTest = false;

		// After a successful model init, clearPrgDefines must already have filled the cache before
		// defines are made.
		if (IsCPUmodelInited && CPUmodelInitedSuccessfuly) {

			if (FClearedPrgDefines == null) {
				DelphiSystem.Assert(false, "TCpu.makeDefines: ClearedPrgDefines not assigned yet");
			}
		}

		super.makeDefines(mpBinding);

		mpBinding.addDefine("CPUvariant", getCpuVariantInternalName());

		// CompTypeInternalName
		mpBinding.addDefine("CPUtype", this.getCompTypeInternalName());

		// family
		mpBinding.addDefine("CPUfamily", this.getFamily());


		mpBinding.addDefine("CPUsubFamily", this.getSubFamilyInternalName());

		mpBinding.addDefine("CPUproducer", this.Producer);


		mpBinding.addDefine("CPUmanualVersion", this.manualVersion);


		// Display names are defined only for a cloned CPU.
		if (clonedSource != null) {
			mpBinding.addDefine("UI_CPUvariant", getCpuVariant());
			mpBinding.addDefine("UI_CPUtype", this.getCompType());
			mpBinding.addDefine("UI_CPUsubFamily", this.getSubFamily4Display());
		}

		if (peSts.McuInit) {
			// GenFileType's ordinal indexes the id-string array, so the array order must follow
			// the enum order.
			mpBinding.addDefine("PE_MCU_INIT",
					PEtypes.MCU_INIT_GEN_FILE_TYPE_2_IDSTR[peSts.McuInitOptions.GenFileType
							.ordinal()]);
		}

		mpBinding.addDefine("OnChipRAM", UtilsText.bigIntToString(getRAMsize()));

		mpBinding.addDefine("OnChipROM", UtilsText.bigIntToString(getROMsize()));

		mpBinding.addDefine("OnChipOTP", UtilsText.bigIntToString(getOTPsize()));

		mpBinding.addDefine("OnChipFLASH", UtilsText.bigIntToString(getFLASHsize()));

		mpBinding.addDefine("OnChipEEPROM", UtilsText.bigIntToString(getEPROMsize()));

		// Sum of the four code memories. Example: ROM 0, OTP 0, FLASH 65536, EEPROM 2048 gives
		// 67584.
		mpBinding.addDefine(
				"OnChipCODE",
				UtilsText.bigIntToString(getROMsize().add(getOTPsize()).add(getFLASHsize())
						.add(getEPROMsize())));

		boolean SortByAddr = false;
		boolean WriteOnceOnly = true;
		makeRegisterLists(Regs, SortByAddr, WriteOnceOnly);

		for (int regWdtIndex = 0; regWdtIndex < TControlRegisterLists.CONTROL_REG_LISTS_NUM; regWdtIndex++) {

			if (Regs.regLists[regWdtIndex].count() > 0) {

				// The over-64-bit list gets the suffix "GTR64". The other lists take their suffix
				// from the register width.
				if (regWdtIndex == TControlRegisterLists.LIST_INDEX_MORE_THAN_64) {
					wdtStr = "GTR64";
				} else {
					wdt = TControlRegisterLists.LIST_INDEX_TO_CPU_DEVICE[regWdtIndex];
					wdtStr = DevsProc.widthToStr(wdt);
				}

				mpBinding.addList("WriteOnce_RegisterList" + wdtStr, new TListInfo(
						Macros.TListType.ltSTRINGLIST, Regs.regLists[regWdtIndex]));

				// The slot is cleared so the handed-over list is no longer reachable through Regs
				// when Regs is destroyed.
				Regs.regLists[regWdtIndex] = null;
			}
		}

		Regs.Destroy();
		Regs = null;


		// Interrupt priority
		if (interruptUsers!=null) {
			// For each vector, the priority is the first non-negative reqPriority in iteration
			// order, or -1 if there is none. Example: users with -1, 3, 5 give "3".
			Iterator<Map.Entry<String, Collection<TInterruptUser>>> it =
					interruptUsers.entrySet().iterator();
			while (it.hasNext()) {
				String key;
				int priority = -1;
				Map.Entry<String, Collection<TInterruptUser>> entry = it.next();
				key = entry.getKey();
				Iterator<TInterruptUser> it2 = entry.getValue().iterator();
				while (it2.hasNext()) {
					TInterruptUser user = it2.next();
					if (user.reqPriority >= 0) {
						priority = user.reqPriority;
						break;
					}
				}
				mpBinding.addDefine("iv" + key + "_Priority",
						UtilsText.intToString(priority));
			}
		}

		// --------------------------------------------------------
		// UNUSED IO PINS
		// --------------------------------------------------------
		Inited = getSettingsForUnusedIoPins(InitInfo);

		// Unused pins are defined only for the target CPU and only when unused-pin settings exist.
		if (Inited && peSts.TgtCpu == this) {

			TImgIndxsArr imageIndexes = new TImgIndxsArr(0);
			ImgIndPos = new TImgIndxsArrWithWrtPos(imageIndexes);
			Pins = getRes(TAnyDevice.CPU_DEVICES_Pin_IOport, TAnyDevice.EMPTY_DEVICE,
					ImgIndPos);

			try {
				Ind = Pins.count();
				// Iterates backwards so that Pins.delete(Ind) never shifts an entry not yet
				// visited.
				while (Ind > 0) {

					Ind--;

					// Only entries with image index 0 stay in InitUnusedPinList. All others are
					// deleted.
					if (imageIndexes.getImageIndex(Ind) == 0) {

						SelPinName = Pins.get(Ind);
						SelPinNameIdent = Utils_Text.makeIdentifier_Chars(SelPinName);

						Access = this.getResAttr(SelPinName);

						// Each direction falls back to the other one if the pin lacks the
						// requested access. Any other direction drops the pin and skips its item
						// defines.
						switch (InitInfo.Dir) {
						case dirInput:

							if (Access.contains(TAnyDevice.TCPUDevices.d_PortInput)) {
								makeDefines_setInputMode(mpBinding, SelPinName, SelPinNameIdent,
										InitInfo, Access);
								break;
							}

							if (Access.contains(TAnyDevice.TCPUDevices.d_PortOutput)) {
								makeDefines_setOutputMode(mpBinding, SelPinNameIdent, InitInfo,
										Access);
							}

							break;

						case dirOutput:

							if (Access.contains(TAnyDevice.TCPUDevices.d_PortOutput)) {
								makeDefines_setOutputMode(mpBinding, SelPinNameIdent, InitInfo,
										Access);
								break;
							}

							if (Access.contains(TAnyDevice.TCPUDevices.d_PortInput)) {
								makeDefines_setInputMode(mpBinding, SelPinName, SelPinNameIdent,
										InitInfo, Access);
							}

							break;

						default:

							Pins.delete(Ind);
							continue;
						}

						// FInitUnusedPinItem is only used here to emit the pin's defines

						WasRenamePeripheries = peSts.CnfRenamePeripheries;
						try {

							// Renaming is forced off only while the pin item emits its defines.
							// The finally block restores it even if makeDefines throws.
							peSts.CnfRenamePeripheries = false;

							FInitUnusedPinItem.setSymbol("InitUnusedPin_" + SelPinNameIdent);
							FInitUnusedPinItem.setText(SelPinName);
							FInitUnusedPinItem.makeDefines(mpBinding);

						} finally {
							peSts.CnfRenamePeripheries = WasRenamePeripheries;
						}

					} else {
						Pins.delete(Ind);
					}

				} // while Ind

				// The list now belongs to the binding. Clearing Pins keeps the finally block from
				// destroying it.
				mpBinding.addList("InitUnusedPinList",
						new TListInfo(Macros.TListType.ltSTRINGLIST, Pins));
				Pins = null;

			} finally {
				if (Pins != null) {
					Pins.Destroy();
				}
				ImgIndPos.Destroy();
			}
		}

		mainDefines(mpBinding);

		MP = peSts.MP;

		// Speed clocks are redefined only when the HIGH mode prescaler item exists, indexed by the
		// enum ordinal.
		if (!MP.hiddenAppDefines() && getCompEnabled()
				&& oldSpeedModes_MainPrescalerItems[Types.TSpeedMode.speedHIGH.ordinal()] != null) {
			for (Iterator<Types.TSpeedMode> it = Types.OLD_SUPPORTED_SPEED_MODES_ENUMSET.iterator(); it.hasNext(); ) {
				Speed = it.next();
				if (getSpeedModeEnabled(Speed, false)) {
					MP.redefineApp(
							new StringBuilder().append(Speed.getCapName()).append("SpeedClock")
									.toString(), getMainPrescalerValue(Speed));
				}
			}
		}

		// CPU variant register set
		if (this.FCPU_variant_SpecRegList != null) {
			// Each name is emitted with the prefix "CPUDB_".
			Ind = this.FCPU_variant_SpecRegList.count();
			while (Ind > 0) {
				Ind--;
				tmpStr_7 = this.FCPU_variant_SpecRegList.getName(Ind);
				mpBinding.addDefine(new StringBuilder().append("CPUDB_").append(tmpStr_7)
						.toString(), this.FCPU_variant_SpecRegList.getValue(Ind));
			}
		}

        if (pluginExtraSymbols!=null) {
            Iterator<Map.Entry<String, String>> it = pluginExtraSymbols.entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
				mpBinding.addDefine(entry.getKey(), entry.getValue());
            }
        }

	}

    /**
     * Clears PluginExtraSymbols property.
     */
    public void clearPluginExtraSymbols() {
        if (pluginExtraSymbols!=null) {
            pluginExtraSymbols.clear();
        }
    }

    /**
     * Adds new symbol to PluginExtraSymbols property
     * @param name symbol name
     * @param value symbol value
     * @return false if the symbols are not available or the name is already present
     */
    public boolean addPluginExtraSymbol(String name, String value) {
        if (pluginExtraSymbols==null) return false;
        // An existing name is never overwritten; the first value wins.
        if (pluginExtraSymbols.containsKey(name)) return false;
        pluginExtraSymbols.put(name, value);
        return true;
    }

	public void mainDefines(@NonNull TMP_Bindings mpBinding) {

		this.defineCopServiceReg(mpBinding, false);

		if (CompilerProperties != null) {
			CompilerProperties.makeDefines(mpBinding);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// / Methods (new)
	// //////////////////////////////////////////////////////////////////////////////////////////////////

    @NonNull
	public String get_RegisterName(@NonNull String ResName, Set<TAnyDevice.TCPUDevices> Wanted) {

		BigInteger addr;
        String Result;

		Result = this.getRegisterName(ResName, Wanted);

		// Fallback name is "Reg" plus the decimal address, e.g. "Reg4096", and the database error
		// is logged.
		if (Result.length() == 0) {
			Utils_Console.logConsoleError_Internal("Unknown register name, error in CPU database for peripheral \"" + ResName + "\"");
			addr = getControlRegAddr(ResName, Wanted);
			Result = new StringBuilder().append("Reg").append(String.valueOf(addr)).toString();
		}

		return Result;
	}

	/**
	 * Defines the register name and address symbols of a control register, if its address is defined.
	 */
	public void defControlReg(@NonNull TMP_Bindings mpBinding, @NonNull String symbol,
			@NonNull String resName, TAnyDevice.TCPUDevices regAccess) {

		EnumSet<TAnyDevice.TCPUDevices> regAccessSet = EnumSet.of(regAccess);

		BigInteger Addr = getControlRegAddr(resName, regAccessSet);
		// A register without a defined address produces no defines.
		if (Addr.compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) != 0) {
			this.makeRegDefines(mpBinding, 0, symbol,
					this.get_RegisterName(resName, regAccessSet),
					Addr);
		}
	}

	/**
	 * A negative regNum adds to the Regs/Addrs lists, otherwise Reg/Addr defines are made.
	 */
	public void makeRegDefines(@NonNull TMP_Bindings mpBinding, int regNum, @NonNull String symbol,
			@NonNull String regName, @NonNull BigInteger addr) {

		String Suffix = "";

		// A negative regNum appends to the "<symbol>Regs" and "<symbol>Addrs" lists.
		if (regNum < 0) {

			mpBinding.addToList(new StringBuilder().append(symbol).append("Regs").toString(),
					regName);
			mpBinding.addToList(new StringBuilder().append(symbol).append("Addrs").toString(),
					UtilsText.bigIntToString(addr));

		} else {

			// regNum 0 has no suffix. Example: symbol "Tmr" with regNum 2 gives "TmrReg_2" and
			// "TmrAddr_2".
			if (regNum > 0) {
				Suffix = new StringBuilder().append("_").append(String.valueOf(regNum)).toString();
			}

			mpBinding.addDefine(new StringBuilder().append(symbol).append("Reg").append(Suffix)
					.toString(), regName);
			mpBinding.addDefine(new StringBuilder().append(symbol).append("Addr").append(Suffix)
					.toString(), UtilsText.bigIntToString(addr));
		}
	}

	/**
	 * Adds "undef" to the program lists through peSts.MP, not to a binding.
	 */
	public void makeNoRegDefines(String Symbol) {
		peSts.MP.addToPrgList(new StringBuilder().append(Symbol).append("Regs").toString(),
				"undef");
		peSts.MP.addToPrgList(new StringBuilder().append(Symbol).append("Addrs").toString(),
				"undef");
	}

	private static void defineTmgPrgSymb(@NonNull TMP_Bindings mpBinding,
			@NonNull CpuComponents.TDefineSymbType defSymbType, @NonNull String symbName,
			@NonNull String symbValue) {

		switch (defSymbType) {
		case dstDefine:
			mpBinding.addDefine(symbName, symbValue);
			break;

		case dstList:
			mpBinding.addToList(symbName, symbValue);
			break;

		default:
			DelphiSystem.Assert(false, "TCpu.defineTmgPrgSymb - unsupported DefSymbType");
			break;
		}
	}

	public void makeTimeValue(@NonNull TMP_Bindings mpBinding,
			@NonNull String Symbol, @NonNull String Suffix, double Value, boolean NormalVal,
			boolean MulVal, byte MaxExp, @NonNull CpuComponents.TDefineSymbType DefSymb) {

		byte Exp = 0;

		// Values above 2147483647 cannot be emitted as numbers, so every requested symbol is
		// defined as "toobig" instead.
		if (Value <= 2147483647) {

			if (NormalVal) {

				defineTmgPrgSymb(mpBinding, DefSymb, new StringBuilder().append(Symbol)
						.append(Suffix).toString(), UtilsText.longToString(SYSTEM.Round(Value)));
			}

			if (MulVal) {

				Exp = 0;
				// Scales by 256 until the value reaches 2^24 or MaxExp steps are taken, so Value =
				// R / 256^E. Example: 1000 with MaxExp 3 gives R = 65536000, E = 2. The 0.000001
				// margin stops an extra step for a value a hair below 2^24.
				while (Value + 0.000001 < 16777216 && Exp < MaxExp) {
					Value *= 256;
					Exp++;
				}

				defineTmgPrgSymb(mpBinding, DefSymb, new StringBuilder().append(Symbol).append("R")
						.append(Suffix).toString(),
				Utils.extendedToStr(Value));

				defineTmgPrgSymb(mpBinding, DefSymb,
						new StringBuilder().append(Symbol).append("E").append(Suffix).toString(),
						UtilsText.intToString(Exp));
			}

		} else { // Value.. > 2147483647

			if (NormalVal) {

				defineTmgPrgSymb(mpBinding, DefSymb, new StringBuilder().append(Symbol)
						.append(Suffix).toString(), "toobig");
			}

			if (MulVal) {

				defineTmgPrgSymb(mpBinding, DefSymb, new StringBuilder().append(Symbol).append("R")
						.append(Suffix).toString(), "toobig");

				defineTmgPrgSymb(mpBinding, DefSymb,
						new StringBuilder().append(Symbol).append("E").append(Suffix).toString(),
						"toobig");
			}
		}
	}

	public double roundValueForInterval(boolean Max, double Value) {

		double Result = 0;

		if (Value <= 2147483647) {

			if (Max) {
				// The upper bound is truncated after adding 9e-10, so 4.9999999995 becomes 5 but
				// 7.3 becomes 7.
				Result = SYSTEM.Trunc(Value + 0.0000000009);
			} else {
				// The lower bound rounds up only when the fraction exceeds 1e-9: 7.3 becomes 8,
				// while 7.0000000005 is returned unchanged.
				if (SYSTEM.Frac(Value) > 1E-9) {
					Result = SYSTEM.Trunc(Value + 1);
				} else {
					Result = Value;
				}
			}

		} else { // Value.. > 2147483647
			// Values above 2147483647 are returned unrounded.
			Result = Value;
		}

		return Result;
	}

}
