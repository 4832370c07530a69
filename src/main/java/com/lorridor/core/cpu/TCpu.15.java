package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TProgram;
import com.lorridor.core.components.TUserProgram;
import com.lorridor.core.cpu.cpus.TGenericDataDrivenCpuModel;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TInterruptDevice;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.items.TCpuSpeedModeItem;
import com.lorridor.core.inspector.items.TEnumGrupItem;
import com.lorridor.core.inspector.items.TEnumItem;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

/**
 * Abstract CPU component that is also its own peripherals model. It builds the global
 * macro-processor defines and the interrupt vector bindings used during code generation.
 */
public abstract class TCpu extends TCompnt implements IPeripheralsModel {

	public TClonedSource clonedSource;
	public TStringList FCPU_variant_SpecRegList = null; // it can be nil. The list of individual CPU variant's registers and theire values (such as EraseValue, ProgramValue for KE06 processor)
	public boolean IsCPUmodelInited;
	boolean FMainTest;
	public boolean BigEndian; // default little endian
	private boolean indexedSpeedModes; // true if the CPU uses indexed speed modes
	private TEnumGrupItem FInitUnusedIOPinsItem;
	private TEnumItem     FInitUnusedIOPinsItem_Pull;
	private TEnumItem     FInitUnusedIOPinsItem_ODE;
	private TEnumItem     FInitUnusedIOPinsItem_OutputValue;

	public TCpuSpeedModeItem[] oldSpeedModes_MainPrescalerItems; // { array of pointers to speed mode items added to main prescaler }

	public @NonNull String Producer = "";

	protected Map<String,Collection<TInterruptUser>> interruptUsers;
	protected Map<String,String> pluginExtraSymbols;
	/**
	 * Starts as an empty soft reference, so getInterruptVectors builds the list on first use. It
	 * builds it again after the collector clears it.
	 */
	private Reference<Collection<String>> interruptVectorsRef = new SoftReference<Collection<String>>(null);

	/**
	 * Main item index -1 or 0 keeps the defaults and returns false. Index 1 (input) or 2 (output)
	 * returns true and also reads the pull, ODE and output-value items. An unknown main index
	 * throws only in debug mode, but an unknown sub-item index always throws.
	 */
	public boolean getSettingsForUnusedIoPins(TInitUnusedIOPinInfo InitInfo) // updates structure with initial values & returns True if all IO pins (not only connected) (also non-pin) should be initialized
	{
		boolean Result = false;

    // { start with setting defaults }
    InitInfo.Dir         = Cmpnts.TDirection.dirIO; // [means input]
    InitInfo.Pull        = Cmpnts.TPullMode.pullAUTO;
    InitInfo.ODE         = Cmpnts.TODE_Mode.ode_ERROR; // [means not used]
    // 127 lies outside the 0 and 1 written below, so a consumer can tell an unset output level
    // from a chosen one.
    InitInfo.OutputValue = 127; // [means not defined]

		if (FInitUnusedIOPinsItem != null) // not for custom CPU
		{
      switch (FInitUnusedIOPinsItem.getIndex())
      {
        case -1:
        case 0: // if according to defaults - then current item is set to no-init by default
        {
					break; // skip
        } // NO_INIT / DEFAULT
        case 1:
        {
					Result = true;
          InitInfo.Dir = Cmpnts.TDirection.dirINPUT;
					break;
        } // INPUT
        case 2:
        {
					Result = true;
          InitInfo.Dir = Cmpnts.TDirection.dirOUTPUT;
					break;
        } // OUTPUT
        default:
        {
          if (PEDebug.isFSLdebug()) throw ExceptionDelphi.Create("Unsupported init usnused I/O pins settings");
					break;
        } // default{else}
      } // case

      // Sub-items are read only for input or output; for no-init the defaults set above are
      // returned unchanged.
      int TmpIndex = FInitUnusedIOPinsItem.getIndex();
      if (TmpIndex == 1 || TmpIndex == 2) // INPUT or OUTPUT
      {

				if (FInitUnusedIOPinsItem_Pull != null) // { cannot be nil - for safety only }
				{
          switch (FInitUnusedIOPinsItem_Pull.getIndex())
          {
            case 0: break; // nop
            case 1: InitInfo.Pull = Cmpnts.TPullMode.pullOFF; break;
            case 2: InitInfo.Pull = Cmpnts.TPullMode.pullUP; break;
            case 3: InitInfo.Pull = Cmpnts.TPullMode.pullDOWN; break;
            default:
            {
              throw ExceptionDelphi.Create("Unsupported Pull-Index");
            }
          } // case
				} // Pull-Item<>nil

				if (FInitUnusedIOPinsItem_ODE != null) // { cannot be nil - for safety only }
				{
          switch (FInitUnusedIOPinsItem_ODE.getIndex())
          {
            case 0: break; // nop
            case 1:
            {
              InitInfo.ODE = Cmpnts.TODE_Mode.odeOFF;
							break;
            } // OFF
            case 2:
            {
              InitInfo.ODE = Cmpnts.TODE_Mode.odeON;
							break;
            } // ON
            case 3:
            {
              InitInfo.ODE = Cmpnts.TODE_Mode.odePULLUP;
							break;
            } // PULL
            default:
            {
              throw ExceptionDelphi.Create("Unsupported ODE-Index");
            }
          } // case
				} // ODE-Item<>nil

				if (FInitUnusedIOPinsItem_OutputValue != null) // { cannot be nil - for safety only }
				{
          switch (FInitUnusedIOPinsItem_OutputValue.getIndex())
          {
            case 0: break; // nop
            case 1: InitInfo.OutputValue = 0; break;
            case 2: InitInfo.OutputValue = 1; break;
            default:
            {
              throw ExceptionDelphi.Create("Unsupported Output-Value-Index");
            }
          } // case
				} // init Output Value

      } // if (INPUT, OUTPUT)

		} // (FInitUnusedIOPinsItem <> nil)

		return Result;
	}

	// Return total divisor behind one prescaler
	public double getClockFrequencyBehindPrescaler_internal(String PrscName, String OwnerPrscNam,
			String CurPrscNam, SYSTEM_PBOOLEAN Found){
		// Recursive walk down from CurPrscNam looking for PrscName. It returns the product of the
		// divisors on the path, including the target's own, or 0 when no path below reaches the
		// target. Example: a system prescaler with timing "2" whose child is the target with
		// timing "4" gives 2 * 4 = 8.
		double Result = 0.0;
		String CurTmg = "";
		long CurPrscVal = 0;
		TStringList SubPrscs = null;
		int Ind = 0;
		double Clk = 0.0d;
		// Found is set before the timing is read, so the target's own divisor is part of the
		// product and its children are not searched.
		Found.val = (CurPrscNam.contentEquals(PrscName));
		CurTmg = getPrescalerTiming(CurPrscNam);
		if ("undef".contentEquals(CurTmg))
			Result = 1; // undef timing means Clk = 1
		else
		{
			// A timing that is not a positive number falls back to -1 here and then counts as
			// divisor 1.
			CurPrscVal = SysUtilsReplacement.strToIntDef(CurTmg, -1);
			if (CurPrscVal > 0)
				Result = CurPrscVal;
			else
			{
				// A non-numeric timing that names an existing resource other than the owner marks
				// a clock input or system prescaler. The walk stops there with Found false, so the
				// search does not pass through it.
				if (!Found.val)
				{
					// not value prescaler - check: is clock input or some prescaler
					if (existRes(CurTmg) && !CurTmg.contentEquals(OwnerPrscNam))
					{
						// saved note about clock input or system-prescaler
						Found.val = false;
						Result = 1;
						return Result; // the value should be 1
					}
					Result = 1;
				} else
					Result = 1;
			}
		}
		if (!Found.val)
		{
			SubPrscs = getChilds(CurPrscNam,
					TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
			// Children are tried from last to first. The first one whose subtree holds the target
			// multiplies its result into this level.
			Ind = SubPrscs.count();
			while (Ind > 0)
			{
				Ind--;
				Clk = getClockFrequencyBehindPrescaler_internal(PrscName, CurPrscNam, SubPrscs.get(Ind),
						Found);
				if (Found.val)
				{
					Result *= Clk;
					return Result;
				}
			}
			Result = 0;
		}
		return Result;
	}

	// Return real Clock frequency behing prescaler
	public double getClockFrequencyBehindPrescaler(String PrscName)
	{
		// Returns getInternalClock() divided by the total divisor, so a divisor of 8 turns 16 into
		// 2. If no system prescaler leads to the target, the last attempt's value (0 or 1) is
		// returned. The result is -1 only when there are no system prescalers at all.
		double Result = 0.0;
		int Ind = 0;
		boolean Found = false; // use only for parameter transference

		Result = -1; // <0 to sygnalize "compute"
		TStringList SysPrscs = getRes(TAnyDevice.CPU_DEVICES_PrescalerSystem,
				TAnyDevice.EMPTY_DEVICE, null);
		try
		{
			Found = false;
			Ind = SysPrscs.count();
			while (Ind > 0)
			{
				Ind--;
				SYSTEM_PBOOLEAN foundRef = new SYSTEM_PBOOLEAN(Found);
				Result = getClockFrequencyBehindPrescaler_internal
						(PrscName, "", SysPrscs.get(Ind), foundRef);
				Found = foundRef.val;
				if (Found)
					break;
			}
			if (Found && Result > 0)
				Result = getInternalClock() / Result; // prescaler returns divisor -> convert to Clock
		} finally
		{
			// The list from getRes is released here in finally, also when the walk throws.
			SysPrscs.Destroy();
		}
		return Result;
	}

	// { generate default varaible definitions for macros language processor }
		public void makeGlobalDefines() {
			// Fills the macro processor with the CPU, clock, memory, speed-mode, interrupt-table,
			// language, module, prescaler and configuration defines.
			int Ind = 0;
			double ClkValue = 0.0d;

			TMacroProcessor MP = peSts.MP;

			FMainTest = false;

			/*Storing the information about PE configuration */
			Config.cfg_makeGlobalDefines(peSts, MP);

			//ifdef PE_AUTOTEST
			if (Config.ProjectAutoTesting)
			{
				MP.addAppDefine("PE_AUTOTEST", peSts.AutoTest_CombinationForCodeGen);
				if (peSts.AutoTest_ProjectNameForCodeGen.length()>0) 
					MP.addAppDefine("PE_AUTOTEST_PRJ_NAME", UtilsText.safeToString(peSts.AutoTest_ProjectNameForCodeGen)); //only for CodeGen-Autotest
			}

			//ifdef PE_HW_AUTOTEST
			if (peSts.Project.isHWautotestEnabled())
				MP.addAppDefine("PE_HW_AUTOTEST", "");

			//ifdef PE_TEST_ALL_PROJECTS
			if (peSts.TestAllProjectsMode != PEtypes.TTestAllProjectsMode.tapNONE)
				MP.addAppDefine("PE_TEST_ALL_PROJECTS", CpuComponents.CPU_MAKE_GLBDEF_TEST_ALLPRJ_MODE_2_STR[peSts.TestAllProjectsMode.ordinal()]);

			//CPU
				MP.addAppDefine_Deprecated("CPU", getCpuVariantInternalName());

			//CPUvariant
				MP.addAppDefine("CPUvariant", getCpuVariantInternalName());

			//CPUtype
				MP.addAppDefine("CPUtype", getCompTypeInternalName());

			//CPUfamily
				MP.addAppDefine("CPUfamily", getFamily());

			//CPUsubFamily
				MP.addAppDefine("CPUsubFamily", getSubFamilyInternalName());

			// For DB varians cloned from block device it is also copy of values shown to user
			if (clonedSource != null)
      {
        //UI_CPUvariant
					MP.addAppDefine("UI_CPUvariant", getCpuVariant());

        //UI_CPUtype
					MP.addAppDefine("UI_CPUtype", getCompType());

        //UI_CPUsubFamily
					MP.addAppDefine("UI_CPUsubFamily", getSubFamily4Display());
      } // clonedSource<>nil

			//CPUproducer
				MP.addAppDefine("CPUproducer", Producer);

			//CPUendian
				MP.addAppDefine("CPUendian", CpuComponents.CPU_MAKE_GLBDEF_ENDIAN_NAME[BigEndian ? 1 : 0]);

			//CPU_DB_version
				MP.addAppDefine("CPU_DB_version", getDBVersion());

			//TimeStamp
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd, HH:mm");
				MP.addAppDefine("TimeStamp", format.format(Calendar.getInstance().getTime())+
											", # CodeGen: "+peSts.Project.getCodeGenReference());

			//ProcessorName
				MP.addAppDefine("ProcessorName", getCompName());

			//ProcessorModule
				MP.addAppDefine("ProcessorModule", getCompName());

			//Xtal_kHz
				MP.addAppDefine("Xtal_kHz", UtilsText.longToString(SYSTEM.Round(1000.0 * getClock())));

      //Xtal_kHz_real
				MP.addAppDefine("Xtal_kHz_real", Utils_Convert.realToStr0_6(1000.0 * getClock()));

      //OnChipRAM
				MP.addAppDefine("OnChipRAM", UtilsText.bigIntToString(getRAMsize()));

      //OnChipEEPROM
				MP.addAppDefine("OnChipEEPROM", UtilsText.bigIntToString(getEPROMsize()));

      //OnChipFLASH
				MP.addAppDefine("OnChipFLASH", UtilsText.bigIntToString(getFLASHsize()));

      //Project - active configuration
      if (peSts.Project.ActiveConfiguration != null)
      {
				MP.addAppDefine("ActiveConfiguration", peSts.Project.ActiveConfiguration.getNodeName());
				MP.addAppDefine("ActiveConfigIdentifier", "PEcfg_" + peSts.Project.ActiveConfiguration.getConfigIdent());
      } // peSts.Project.ActiveConfiguration<>nil

			int NumActiveSpeedModes = 0;
      // The loop below switches the current speed mode before reading each mode's clocks; the
      // original mode is restored after it.
      Types.TSpeedMode wasSpeedMode = peSts.SpeedMode; // { remember original speed mode }

			for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {

				if ( getSpeedModeEnabled(speed, false)) {
					setSpeedMode(speed);
					if (!indexedSpeedModes) {
						MP.addAppDefine(speed.getCapName() + "Clock_kHz", UtilsText.longToString(SYSTEM.Round(1000.0 * getInternalClock())));
						MP.addAppDefine(speed.getCapName() + "Clock_kHz_real", Utils_Convert.realToStr0_6(1000.0 * getInternalClock()));

						ClkValue = getSystemClock();
						// A zero system clock would divide by zero, so "toobig" is stored instead.
						// Otherwise a PLL clock of 40 and a system clock of 20 give 40 * 1000000 /
						// 20 = 2000000 ticks.
						if (ClkValue == 0.0d)
							MP.addToAppList("CPUsystem_ticks", "toobig");
						else
							MP.addToAppList("CPUsystem_ticks",
									UtilsText.longToString((SYSTEM.Round(getPLLclock() * 1000000 / ClkValue))));
					} else {
						String speedIndexSymbol = speed.getIndexedPropertySymbol();
						assert (speedIndexSymbol != null);
						MP.addToAppList("SpeedModeList", speedIndexSymbol);
					} // CPU supports multiple runtime modes

					if (speed.isOldSpeedMode()) {
						if (oldSpeedModes_MainPrescalerItems[Types.TSpeedMode.speedHIGH.ordinal()] != null)
						{
							MP.addAppDefine(speed.getCapName() + "SpeedClock", getMainPrescalerValue(speed));
						}
					} // SpeedMode is old static mode

					NumActiveSpeedModes++;
				} // ok Speed enabled
				else
				if (!indexedSpeedModes) {
					// With non-indexed modes, the first disabled new-style mode ends the loop. A
					// disabled old mode still adds "undef", so the list keeps one entry per mode
					// passed.
					if (!speed.isOldSpeedMode()) break;
						// else New speed mode
					MP.addToAppList("CPUsystem_ticks", "undef");
				}
			}

			setSpeedMode(wasSpeedMode); // { and return back }

			MP.addAppDefine("CPUrunSpeedModeNum", UtilsText.intToString(NumActiveSpeedModes));

			//InterruptTableType
			MP.addAppDefine("InterruptTableType", CpuComponents.CPU_MAKE_GLBDEF_IVT_TYPES[getIVTtype().ordinal()]);

			//Language
			if (peSts.DestLanguageDesc == null)
				MP.addAppDefine("Language", "unknown");
			else
				MP.addAppDefine("Language", peSts.DestLanguageDesc.defineSym);

			// Defines for used external Modules
			updateGlobalDefines_ExternalModules(false);

			// prescaler defines
			updateGlobalPrescalerDefines(true);

			// last Info about old speed-modes for Delphi defines backward compatibility only { $deprecated }
			for (Types.TSpeedMode speed : Types.OLD_SUPPORTED_SPEED_MODES_ENUMSET) {			
				if (getSpeedModeEnabled(speed, false)) {
					MP.addAppDefine("Set" + speed.getOldIdStr() + "Mode", getMainPrescalerValue(speed));
					
					if (speed == Types.TSpeedMode.speedSLOW) {
						if (indexedSpeedModes || this instanceof TGenericDataDrivenCpuModel) {
							MP.addAppDefine_Deprecated("SetSleepMode", getMainPrescalerValue(speed));
						} else {
							MP.addAppDefine("SetSleepMode", getMainPrescalerValue(speed));
						}
					}
				}
			}

			if (peSts.Project.ActiveConfiguration != null)
      {
				peSts.Project.ActiveConfiguration.PropList.makeDefines(MP.FAppDefines);
      } // peSts.Project.ActiveConfiguration!=nil

			if (FCPU_variant_SpecRegList != null) {
				// Walked from the last register to the first; each name becomes a define prefixed
				// with "CPUDB_".
				for (Ind = FCPU_variant_SpecRegList.count(); Ind > 0;) {
					Ind--;
					MP.addAppDefine("CPUDB_" + FCPU_variant_SpecRegList.getName(Ind), FCPU_variant_SpecRegList.getValue(Ind));
				}
			}

			// PE_G_* plugin extra symbols
			if (pluginExtraSymbols != null) { // there must be care not to override required values !!!
				// Only keys starting with "PE_G_" are passed on, and they are added after all
				// other defines.
				for (Map.Entry<String, String> entry: pluginExtraSymbols.entrySet()) {
					if (entry.getKey().startsWith("PE_G_")) {
						MP.addAppDefine(entry.getKey(), entry.getValue());
					}
				}
			}

		} // MakeGlobalDefines


	/**
	 * Rebuilds five parallel lists. Every qualifying enabled user program adds exactly one entry
	 * to each, so equal positions refer to the same module. With DefineAlsoNeedGeneration false,
	 * only programs flagged FNeedGeneration are listed.
	 */
	public void updateGlobalDefines_ExternalModules(boolean DefineAlsoNeedGeneration)
	{
		TProgram Prog = null;
		TUserProgram UserProg = null;
		StringBuffer FilePath = new StringBuffer(); // pstring
		StringBuffer FileName = new StringBuffer(); // pstring
		StringBuffer FileExt = new StringBuffer(); // pstring

		TMacroProcessor MP = peSts.MP;

		// Clearing first makes repeated calls replace the lists instead of appending to them.
		MP.delAppList("ExternalModules");
		MP.delAppList("ExternalModuleDir");
		MP.delAppList("ExternalModuleRelDir");
		MP.delAppList("ExternalModuleExts");
		MP.delAppList("ExternalModuleHeader");

		int Ind = peSts.Project.getUsrProgCount();
		// Programs are visited from last to first, so the lists are in reverse project order.
		while (--Ind >= 0)
		{
			Prog = peSts.Project.getUsrProg(Ind);
			if (Prog instanceof TUserProgram)
			{
				UserProg = (TUserProgram) Prog;
				if (UserProg.getProgEnabled())
					if (DefineAlsoNeedGeneration || UserProg.FNeedGeneration)
					{
						Utils_Files.fsplit(UserProg.getFileNameWithPath(),
								FilePath, FileName, FileExt);
						MP.addToAppList("ExternalModules", UtilsText.safeToString(FileName)); // external modules
						MP.addToAppList("ExternalModuleDir", UtilsText.safeToString(FilePath)); // directory
						MP.addToAppList("ExternalModuleRelDir", ""); // relative directory, always empty
						MP.addToAppList("ExternalModuleExts", UtilsText.safeToString(FileExt));

						// for header modules, check that the header file exists
						if ( FileExt.toString().equalsIgnoreCase(Config.getDestExt(peSts, PEtypes.TExtType.extHEADER)))
						{
							// For a file with the header extension, the flag reports whether that
							// file exists in the project. Any other extension always gets "Y".
							if (Idea2Text.prjFileExists(peSts, FilePath.toString() + FileName.toString() + "." +
								Config.getDestExt(peSts, PEtypes.TExtType.extHEADER)))
								MP.addToAppList("ExternalModuleHeader", "Y");
							else
								MP.addToAppList("ExternalModuleHeader", "N");
						}
						else
							MP.addToAppList("ExternalModuleHeader", "Y");
					} //DefineAlsoNeedGeneration <Prog.FNeedGeneration
			}
		} // for Ind

		} // updateGlobalDefines_ExternalModules

	/*
	 * Defines the CPU interrupt vector table
	 *
	 * @param mpBinding the macro processor bindings
	 * @return the number of CPU interrupt vectors
	 */
	public int defineInterruptVectorTable(TMP_Bindings mpBinding) {
		// The returned count comes from the static part; the per-project user counts are defined
		// after it.
		int result = defineInterruptVectorTable_Static(mpBinding);
		defineInterruptVectorTable_ProjectSpecific(mpBinding);
		return result;
	}

	/**
	 * Returns the names of the CPU interrupt vectors. The result is cached
	 * once the CPU model is initialized.
	 * @return the unmodifiable collection of interrupt vector names
	 */
	public Collection<String> getInterruptVectors(){
		// The list is cached only once IsCPUmodelInited is true; before that, every call builds it
		// again.
		Collection<String> result = interruptVectorsRef.get();
		if (result == null) {
			TStringList intList = getRes(TAnyDevice.CPU_DEVICES_Interrupt, TAnyDevice.CPU_DEVICES_Pin_PinSignal, null);
			result = Collections.unmodifiableCollection(intList.getItems());
			if (IsCPUmodelInited) {
				interruptVectorsRef = new SoftReference<Collection<String>>(result);
			}
		}
		return result;
	}

	/**
	 * Returns the interrupt vector for the given vector number
	 * @param vectorIndex the vector number
	 * @param imgIndexes the image indexes, may be null
	 * @return the interrupt vector or null if it could not be found
	 */
	abstract public @Nullable String getInterruptVectorByNumber(int vectorIndex, @Nullable TImgIndxsArr imgIndexes);

	/**
	 * Returns a list of <i>TInterruptDevice</i>, which represent the interrupt vectors
	 * @return the list of interrupt vectors
	 */
	abstract public @Nullable List<TInterruptDevice> getInterruptVectorTable();

	/**
	 * For each vector, defines "iv<name>", "iv<name>_No" and the optional "_SWint"/"_RESET" flags,
	 * and returns the number of vectors. Addresses are collected only while every earlier vector
	 * had one, so the first "#" stops lookups for the rest.
	 */
	private int defineInterruptVectorTable_Static(TMP_Bindings mpBinding) {
		boolean hasInterruptVectorAddrs = false;
		boolean firstIntVect = true;
		int retNum = 0;
		Collection<String> intList = getInterruptVectors();
		if (intList != null) {
			for (String intVectStr : intList) {
				assert (intVectStr != null);

				retNum++;
				mpBinding.addDefine("iv" + intVectStr,
						"defaultInt");

				mpBinding.addToList("InterruptVectors", "iv"
						+ intVectStr);

				mpBinding.addDefine("iv" + intVectStr + "_No",
						this.getSpecialRegisterValue(intVectStr, "IntNum"));

				Set<TAnyDevice.TCPUDevices> ivAccess = getResAttr(intVectStr);

				if (ivAccess.contains(TAnyDevice.TCPUDevices.d_SWint))
					mpBinding.addDefine("iv" + intVectStr + "_SWint", "");

				if (ivAccess.contains(TAnyDevice.TCPUDevices.d_ResetInt))
					mpBinding.addDefine("iv" + intVectStr + "_RESET", "");

				if (firstIntVect || hasInterruptVectorAddrs) {
					hasInterruptVectorAddrs = false;
					String IntVectAddrStr = getSpecialRegisterByFunction(intVectStr, "InterruptVectorAddress", true);

					if (!IntVectAddrStr.contentEquals("#")) { // match
						mpBinding.addToList("InterruptVectorAddrs",
								IntVectAddrStr);
						hasInterruptVectorAddrs = true;
					}
					else { // probably not an interrupt vector index/code as separator
						// A missing address on the first vector is silent; on a later vector it is
						// logged.
						if (!firstIntVect)
							Utils_Console.logConsoleError_Internal(getNodeNameWithType() +
								": Unknown interrupt vector address of interrupt vector: " + intVectStr);
					}
				}
				firstIntVect = false;
			}
			return retNum;
		} else {
			return retNum;
		}
	}

	/**
	 * interruptUsers must be non-null here. Users marked useIfNotUsed count as one only when no
	 * other users exist. Two such users and no others give 1, and one regular user plus one such
	 * user also gives 1.
	 */
	private void defineInterruptVectorTable_ProjectSpecific(TMP_Bindings mpBinding) {
		Collection<String> intList = getInterruptVectors();

		if (intList != null) {
			for (String intVectStr : intList) {
				int userCount = 0;

				Collection<TInterruptUser> intUsers = interruptUsers.get(intVectStr);

				if (intUsers != null) {
					boolean usedIfNotUsedElsewhere = false;

					for (TInterruptUser user : intUsers) {
						if (user.useIfNotUsed)
							usedIfNotUsedElsewhere = true;
						else
							userCount++;
					}

					if ((userCount == 0) && usedIfNotUsedElsewhere)
						userCount = 1;
				}

				mpBinding.addDefine("iv" + intVectStr + "_UserCount", UtilsText.intToString(userCount));
			}
		}
	}

}
