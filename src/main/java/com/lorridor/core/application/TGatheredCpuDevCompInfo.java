/*
 * Gathers what a component's driver scripts declare it is ready for: compilers, processors,
 * interfaces, and the processor families and peripherals named in readyMASK lines. The public
 * entry point sets online mode, installs the caller's collections in fields, and calls
 * updateFromAllCompopnentDrivers. That method reads the component's SRC driver and passes each
 * %include target to updateDriverInfo. updateDriverInfo scans the header of each driver script,
 * follows further includes with one shared visited list, and parses readyMASK lines with the mask
 * parser. A separate device-database path, used when the mode is not online, fills FCpuDevCompDB
 * through finishPreviousSetReadyCpu and updDrvInfo_addReadyDeviceToDB.
 */
package com.lorridor.core.application;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.ComponentVariants;
import com.lorridor.core.ISupportedDerivativesAndPeripheralsMask;
import com.lorridor.core.SupportedDerivativesAndPeripheralsMask;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TGatheredCpuDevCompInfo extends TObject
{
	/**
	 * Directory passed to the three-argument constructor, which asserts it is non-null.
	 */
	String saveSysDir; 
	
	boolean FSaveEvenIfDisabled;
	
	boolean FSaveCDBForExistingCpuDirsOnly;
	
	private int TrueBeansCount;
	
	/**
	 * Created by the three-argument constructor and released in Destroy.
	 */
	private TStringList BeanListWithFamily;
	
	/**
	 * When set, PortItem_NoOdeChecking is raised for the length of each driver scan and lowered in
	 * a finally block; it is also passed to the demo-version check when include extensions are
	 * resolved.
	 */
	private TPE_Sts FPE_Sts;
	
	/**
	 * Mode value that turns off every ready-directive check in updateDriverInfo, and makes
	 * updateFromAllCompopnentDrivers first register the dmo variant of each included driver.
	 */
	@Deprecated
	private static final int CREATE_CDC_NONE = 0;
	
	@Deprecated
	private static final int CREATE_CDC_UPDATE_ALL_DERIVATIVES = 1;
	
	/**
	 * Online mode: readyCPU, readyCOMPILER, readyINTERFACE and readyMASK results go into the
	 * caller's collections, and readyDEVICE lines are only reported as obsolete.
	 */
	private static final int CREATE_CDC_ONLINE = 2;
	
	/**
	 * Starts in online mode, and getSupportedDerivativesAndPeripheralsMask sets online mode again
	 * on every call.
	 */
	private int FCreateCpuDevBeanDB = CREATE_CDC_ONLINE;
	
	/**
	 * Caller-owned collections that updateDriverInfo appends names to; while readyCompilers or
	 * readyProcessors is null, the matching directive takes the device-database path instead.
	 */
	@Nullable
	Collection<String> readyCompilers;
	
	@Nullable
	Collection<String> readyProcessors;
	
	@Nullable
	Collection<String> readyInterfaces;
	
	/**
	 * Receives one mask for each readyMASK line that parses; a fresh list is created on each
	 * public call.
	 */
	@Nullable
	Collection<ISupportedDerivativesAndPeripheralsMask> supportedDerivativesAndPeripheralsMask;
	
	private boolean FCreateCpus;
	
	/**
	 * Cleared by clearCpuDevBeanDB and destroyed in Destroy.
	 */
	private TStringList FCpuBeans_TmpList;
	
	/**
	 * Maps a processor name to its TCpuInfo4CDC object, which readyCPU handling looks up to check
	 * peripheral names for the devices that follow.
	 */
	private TStringList FCpusInfo4CDB;
	
	/**
	 * Sorted, and duplicates are an error; each entry's object is a TObjectList whose non-null
	 * items Destroy frees one by one.
	 */
	private TStringList FBeanReadyInterfaces;
	
	private TStringList FRequiredInterfaces;
	
	/**
	 * Receives processor names from updDrvInfo_checkReadyCpuInCpuDriver that were found in
	 * FCpuDevCompDB.
	 */
	private TStringList FReadyCpuInCpuDriver;
	
	/**
	 * Maps a processor name to a TStringList of device names; each device's object is another
	 * TStringList of "component=mode;" lines.
	 */
	private TStringList FCpuDevCompDB;
	
	private TStringList FClonedCpuComps;
	
	/**
	 * readyMASK keywords. The parser tries each one once, in this order: families= or family=,
	 * then optional subfamily=, CPUDBversion> =, cpu_components=, then the required peripherals=,
	 * then optional special_reg=, not_special_reg=, special_CPU_reg=, not_special_CPU_reg= and
	 * numOfPrphInstances>=. A keyword written out of order is not recognised.
	 */
	@NonNull
	private static final String RDYMASK_PARAM_PREFIX_FAMILIES = "families=";
	
	@NonNull
	private static final String RDYMASK_PARAM_PREFIX_FAMILY = "family=";
	
	@NonNull
	private static final String RDYMASK_PARAM_PREFIX_SUBFAMILY = "subfamily=";
	
	@NonNull
	private static final String RDYMASK_PARAM_PREFIX_CPUDB_VERSION_GTR = "CPUDBversion>=";
	
	@NonNull
	private static final String RDYMASK_PARAM_PREFIX_CPU_COMPONENTS = "cpu_components=";
	
	@NonNull
	private static final String RDYMASK_PARAM_PREFIX_PERIPHERALS = "peripherals=";
	
	@NonNull
	private static final String RDYMASK_PARAM_PREFIX_SPECIAL_REG = "special_reg=";
	
	/**
	 * The lowercase and uppercase spellings must keep equal lengths, because the parser advances
	 * by the lowercase length whichever spelling matched.
	 */
	@NonNull
	private static final String RDYMASK_PARAM_PREFIX_NOT_SPECIAL_REG_LOWERCASE = "not_special_reg=";
	
	@NonNull
	private static final String RDYMASK_PARAM_PREFIX_NOT_SPECIAL_REG = "NOT_special_reg=";
	
	@NonNull
	private static final String RDYMASK_PARAM_PREFIX_SPECIAL_CPU_REG = "special_CPU_reg=";
	
	@NonNull
	private static final String RDYMASK_PARAM_PREFIX_NOT_SPECIAL_CPU_REG = "not_special_CPU_reg=";
	
	@NonNull
	private static final String RDYMASK_PARAM_PREFIX_NUM_PRPH_INSTANCES_GTR = "numOfPrphInstances>=";

	@Override
	public void _init()
	{
		// Returns at once when _init_called is already set, so every constructor can call it
		// without repeating setup.
		if (_init_called) return;
		super._init();
	
	}

	/**
	 * Leaves every list null; _clone uses it and then fills the fields through _copy.
	 */
	public TGatheredCpuDevCompInfo()
	{
		_init();
	}

	/**
	 * Copies references only, so the clone and the origin share the same string lists, and
	 * destroying either one frees lists the other still points to. The caller collections and the
	 * mask list are not copied.
	 */
	public void _copy(TGatheredCpuDevCompInfo _origin)
	{
		saveSysDir = _origin.saveSysDir;
		FSaveEvenIfDisabled = _origin.FSaveEvenIfDisabled;
		FSaveCDBForExistingCpuDirsOnly = _origin.FSaveCDBForExistingCpuDirsOnly;
		TrueBeansCount = _origin.TrueBeansCount;
		BeanListWithFamily = _origin.BeanListWithFamily;
		FPE_Sts = _origin.FPE_Sts;
		FCreateCpuDevBeanDB = _origin.FCreateCpuDevBeanDB;
		FCreateCpus = _origin.FCreateCpus;
		FCpuBeans_TmpList = _origin.FCpuBeans_TmpList;
		FCpusInfo4CDB = _origin.FCpusInfo4CDB;
		FBeanReadyInterfaces = _origin.FBeanReadyInterfaces;
		FRequiredInterfaces = _origin.FRequiredInterfaces;
		FReadyCpuInCpuDriver = _origin.FReadyCpuInCpuDriver;
		FCpuDevCompDB = _origin.FCpuDevCompDB;
		FClonedCpuComps = _origin.FClonedCpuComps;
	}
	
	public Object _clone()
	{
		TGatheredCpuDevCompInfo dest = new TGatheredCpuDevCompInfo();
		dest._copy(this);
		return dest;
	}
	
	/**
	 * The two interface lists are sorted with duplicates treated as an error, so adding a name
	 * that is already present fails rather than being skipped.
	 */
	public TGatheredCpuDevCompInfo(@NonNull String aSaveSysDir, boolean ASaveEvenIfDisabled,boolean ASaveCDBForExistingCpuDirsOnly)
	{
		_init();

		assert aSaveSysDir != null;
		saveSysDir = aSaveSysDir;
		FSaveEvenIfDisabled = ASaveEvenIfDisabled;

		FSaveCDBForExistingCpuDirsOnly = ASaveCDBForExistingCpuDirsOnly;

		FCpuDevCompDB = new TStringList(2);
		FClonedCpuComps = new TStringList(2);

		BeanListWithFamily = new TStringList();

		FBeanReadyInterfaces = new TStringList();
		FBeanReadyInterfaces.setSorted(true);
		FBeanReadyInterfaces.duplicates = Classes.TDuplicates.dupError;
		FRequiredInterfaces = new TStringList();
		FRequiredInterfaces.setSorted(true);
		FRequiredInterfaces.duplicates = Classes.TDuplicates.dupError;
	}

	@Override
	public void Destroy()
	{
		int Ind = 0;
		int LInd = 0;
		TObjectList List = null;

	// Nested device lists are cleared first, while FCpuDevCompDB still holds them as objects; the
	// top-level lists are freed afterwards.
	clearCpuDevBeanDB();
	
	SysUtils.DestroyNotNil(BeanListWithFamily);
	BeanListWithFamily = null;
	
	// Each interface entry owns a TObjectList. Its items are destroyed from the last to the first
	// before freeStringsWithObjects frees the lists themselves.
	if (FBeanReadyInterfaces != null) {
		Ind = FBeanReadyInterfaces.count();
		while (Ind > 0) {
			--Ind;
			List = (TObjectList) FBeanReadyInterfaces.getObject(Ind);
			LInd = List.count();
			while (LInd > 0) {
				--LInd;
				if (List.get(LInd) != null) List.get(LInd).Destroy();
			}
		}
	}
	Utils_Mem.freeStringsWithObjects(FBeanReadyInterfaces);
	// Fields are set to null after freeing, so later code sees null and not a destroyed list.
	FBeanReadyInterfaces = null;
	Utils_Mem.freeStringsWithObjects(FRequiredInterfaces);
	FRequiredInterfaces = null;
	
	Utils_Mem.clearStringsWithObjects(FCpuBeans_TmpList);
	SysUtils.DestroyNotNil(FCpuBeans_TmpList);
	FCpuBeans_TmpList = null;
	Utils_Mem.freeStringsWithObjects(FCpusInfo4CDB);
	FCpusInfo4CDB = null;
	clearCpuDevBeanDB();
	SysUtils.DestroyNotNil(FCpuDevCompDB);
	FCpuDevCompDB = null;
	
	SysUtils.DestroyNotNil(FClonedCpuComps);
	FClonedCpuComps = null;
	
	super.Destroy();
}

/**
 * Returns false, so the include loop in updateFromAllCompopnentDrivers always runs to the end of
 * the SRC file.
 */
public boolean wasCanceled()
{
	return false;
}


/**
 * Walks the processor entries backwards and clears each nested device list before clearing the
 * top-level lists, so entries are emptied before the lists that hold them. FCpuDevCompDB must be
 * non-null.
 */
public void clearCpuDevBeanDB()
{
	int Ind = FCpuDevCompDB.count();
	while (Ind > 0)
	{
		--Ind;
		Utils_Mem.clearStringsWithObjects((TStringList) FCpuDevCompDB.getObject(Ind));
	}
	
	Utils_Mem.clearStringsWithObjects(FCpuDevCompDB);
	Utils_Mem.clearStringsWithObjects(FCpuBeans_TmpList);
	Utils_Mem.clearStringsWithObjects(FCpusInfo4CDB);
}


// true for compiler descriptions that are reported as a warning only, not as an error
private static boolean updDrvInfo_existsCompiler(String CompilerDescr)
{
	// The initial value is always overwritten: the final else sets false, so the result is true
	// only for the ten listed descriptions. The readyCOMPILER handling uses it to choose between
	// Warning and ERROR wording.
	boolean result = true;
		       if ("Metrowerks PowerPC C Compiler".equals(CompilerDescr)) result = true;
		else  if ("WindRiver PowerPC C Compiler".equals(CompilerDescr)) result = true;
		else  if ("Green Hills PowerPC C Compiler".equals(CompilerDescr)) result = true;
		
		else  if ("CodeWarrior RS08 C Compiler".equals(CompilerDescr)) result = true;
		else  if ("CodeWarrior ColdFireV1 C Compiler".equals(CompilerDescr)) result = true;
		else  if ("Metrowerks HC12 C Compiler".equals(CompilerDescr)) result = true;
		else  if ("CodeWarrior HC12 C Compiler".equals(CompilerDescr)) result = true;
		else  if ("CodeWarrior HC12X C Compiler".equals(CompilerDescr)) result = true;
		else  if ("IAR ARM C Compiler".equals(CompilerDescr)) result = true;
		else  if ("CodeWarrior ARM C Compiler".equals(CompilerDescr)) result = true;
		else result = false;

return result;
}


/**
 * Records that the component supports device DevName on the processor selected by the current
 * readyCPU, by adding "componentName=mode;" to that device's row in UpdDrvInfo.DevDB. Peripherals
 * that are not visible are first expanded into their fathers, by recursive calls with Father set
 * to true.
 */
private void updDrvInfo_addReadyDeviceToDB(
        TUpdateDriverInfoStruct UpdDrvInfo,
		@NonNull String DevName,
		String DevMode,
		boolean DirectCall,
		boolean Father,
		boolean ErrorIfBeanAllocPrph
)
{
	TStringList Fthrs = null;
	TStringList DevDB_Components = null;
	int FInd = 0;
	int PP = 0;
	boolean AnyFthr = false;

	// readyDEVICE and readyINTERFACE must not appear in the same driver, so the device is reported
	// and dropped.
	if (UpdDrvInfo.ReadyInterface != null)
	{
		Utils_Console.logConsoleError_Internal(
				new StringBuilder("ERROR: {CDB} %- readyDEVICE combined with %-readyINTERFACE in Drivers\\").append(UpdDrvInfo.DrvFileName).toString()
		);
		return;
	}

	// DevDB is null when the readyCPU named no known processor, and then the call does nothing.
	if (UpdDrvInfo.DevDB != null)
	{
		AnyFthr = false;

		// The "#~none~#" marker skips the peripheral lookup and goes straight to the database.
		if (!"#~none~#".contentEquals(DevName) && UpdDrvInfo.ReadyCpuInfo4CDB != null)
		{
			// check Peripheral case sensitive names
			String caseSensDevName = UpdDrvInfo.ReadyCpuInfo4CDB.fixPeripheralCaseSensitiveName(DevName.toString());
			// A null result keeps the name as written; any other result replaces it and logs a
			// warning about letter case.
			if (caseSensDevName == null) {
				caseSensDevName = DevName.toString();
			} else {
				Utils_Console.logConsole_CDE(new StringBuilder("WARNING: {CDB} %-readyMASK: Name of the periheral is not case sensitive: ")
						.append(DevName)
						.append(" -> ").append(caseSensDevName)
						.append(" in ").append("Drivers\\").append(UpdDrvInfo.DrvFileName).toString());
			}

			// Lookup order: visible peripheral, then non-visible peripheral, then pin and
			// interrupt data. Only a name found in none of the three is reported as an error.
			if (UpdDrvInfo.ReadyCpuInfo4CDB.getInfoAboutVisiblePeripheral(caseSensDevName) == null)
			{
				TPeripheralInfo4CDC prphInfo = UpdDrvInfo.ReadyCpuInfo4CDB.getInfoAboutNonVisiblePeripheral(caseSensDevName);
				if (prphInfo == null)
				{
					prphInfo = UpdDrvInfo.ReadyCpuInfo4CDB.getInfoAboutPinsAndInterrupts(caseSensDevName);
					if (prphInfo == null) {
						Utils_Console.logConsoleError_Internal(
								new StringBuilder("ERROR: {CDB} %- readyDEVICE Peripheral \"").append(DevName).
										append("\" not found in CPU DB: ").append(UpdDrvInfo.ReadyCpuInfo4CDB.CompType)
										.append(" in ").append("Drivers\\").append(UpdDrvInfo.DrvFileName).toString()
						);
		                return;
					}
		            // Found only in the pin and interrupt data: the fathers are recorded in its
		            // place and the name itself is never added.
		            Fthrs = prphInfo.Fathers;
		            if (Fthrs != null)
					{
						FInd = Fthrs.count();
						// The pre-decrement visits the fathers from the last index down to 0; a
						// count of 0 skips the loop.
						while (--FInd >= 0)
                        {
			                updDrvInfo_addReadyDeviceToDB(UpdDrvInfo, Fthrs.get(FInd), DevMode, false, true, false);
			                AnyFthr = true;
                        }
					}
			        // With no fathers, the marker is recorded instead, so the component still
			        // appears under this processor.
			        if (!AnyFthr) updDrvInfo_addReadyDeviceToDB(UpdDrvInfo, "#~none~#", "", false, false, false);
		            return;
				} else
				{
		            // Non-visible peripheral: its fathers are recorded first, and then the
		            // peripheral itself under the back-quote prefix.
		            Fthrs = prphInfo.Fathers;
		            if (Fthrs != null)
					{
						FInd = Fthrs.count();
						while (--FInd >= 0)
			                updDrvInfo_addReadyDeviceToDB(UpdDrvInfo, Fthrs.get(FInd), DevMode, false, true, false);
					}

		            DevName = new StringBuilder("`").append(DevName).toString(); // marks a device not visible
																					// in processor components
				}
			}
		}

		// Cleared so that finishPreviousSetReadyCpu does not add the "#~none~#" marker for this
		// processor block.
		UpdDrvInfo.NoReadyDevice = false;

	 PP = UpdDrvInfo.DevDB.indexOf(DevName);
	 // The device row is created on first use. Its object is the list of component lines.
	 if (PP < 0) PP = UpdDrvInfo.DevDB.addObject(DevName,
			                         new TStringList());
	 DevDB_Components = (TStringList) UpdDrvInfo.DevDB.getObject(PP);
	 // indexOfName matches the text before "=", so only the first mode recorded for a component is
	 // kept. For example, component X with an empty mode yields "X=;", and a later call for X is
	 // ignored.
	 if (DevDB_Components.indexOfName(UpdDrvInfo.compRef.getName()) < 0)
		 {
		 DevDB_Components.add(new StringBuilder(String.valueOf(UpdDrvInfo.compRef.getName())).append("=").append(DevMode).append(";").toString());
		 }
	}
} // UpdDrvInfo_addReadyDeviceToDB;



//============================================================================================

private void finishPreviousSetReadyCpu(TUpdateDriverInfoStruct UpdDrvInfo)
{
	TStringList RCO = null;

	if (UpdDrvInfo.ReadyCpuInfo4CDB != null)
	{
		// A processor info object is only set after readyCPU has added an entry to ReadyCPUs, so
		// the index must be valid here.
		DelphiSystem.Assert(UpdDrvInfo.ReadyCPUindex >= 0, "finishPreviousSetReadyCpu: ReadyCPUindex >= 0");

		if (UpdDrvInfo.ReadyInterface != null)
		{
			if (UpdDrvInfo.ReadyCpuInfo4CDB != null)
				UpdDrvInfo.ReadyInterface.ReadyCpus.add(UtilsText.safeToString(UpdDrvInfo.ReadyCpuInfo4CDB.CompType));
		}
		else
		{
			if (UpdDrvInfo.NoReadyDevice)
			{
				UpdDrvInfo.AnyReadyCpu = true;

				RCO = (TStringList) UpdDrvInfo.ReadyCPUs.getObject(UpdDrvInfo.ReadyCPUindex);

				if (RCO.indexOf("#~none~#") < 0) RCO.add("#~none~#");
				updDrvInfo_addReadyDeviceToDB(UpdDrvInfo, "#~none~#", "", true, false, true);
			}
		}
	}

}

// Reads the parameter value starting at Pos (1-based) up to the next separator; Pos is advanced
@NonNull
private static String updDrvInfo_analyzeReadyMaskParamValue(@NonNull String Params, SYSTEM_PLONGINT Pos)
{
	StringBuilder Result = new StringBuilder();
	
	int Len = Params.length();
	
	// Pos is 1-based, hence the -1 when indexing. The loop stops on the first character in
	// DRVINFO_PARAM_SEPARATOR and leaves Pos on it. If Pos already points at a separator or past
	// the end, the result is the empty string and Pos does not move.
	while (Pos.val <= Len)
	{
		char CurCh = Params.charAt(Pos.val - 1);
		if (SYSTEM.TestBit(PExAppMngrUtils.DRVINFO_PARAM_SEPARATOR, CurCh, 256)) break; 
		Result.append(CurCh);
		
		Pos.val++;
	}
	
	return UtilsText.safeToString(Result);
}

/**
 * Only logs a name that starts with neither prefix; the caller stores the name anyway.
 */
private static void updDrvInfo_checkSpecRegisterName(@NonNull String specRegName, @NonNull String relDriverFileName)
{
	if (!specRegName.startsWith("PE_PRPHREQ_") && !specRegName.startsWith("PE_SPEC_FEATURE_"))
	{
        Utils_Console.logConsoleError_Internal(
                String.format(
                        "readyMASK refers to special register %s that does not start with %s nor with %s in "+relDriverFileName,
                        specRegName, "PE_PRPHREQ_", "PE_SPEC_FEATURE_"
                )
        );
    }
}

/**
 * Parses one readyMASK parameter string, skipping blanks between keywords and advancing Pos past
 * each value. It returns null when the string does not start with families= or family=, or when
 * peripherals= is not found at its place in the order. Otherwise it returns a mask built from the
 * family set, the peripheral list and any special-register names.
 */
@Nullable
private static SupportedDerivativesAndPeripheralsMask updDrvInfo_getSupportedDerivativesAndPeripheralsMask(
		@NonNull String Params,
		@NonNull String drvFileName
)
{
	int Pos = 1;
	String spcCpuReg = null ;
	String notCpuSpecReg = null;
	String prphSpcReg = null;
	String notPrphSpcReg = null;
	HashSet<String> families = new HashSet<String>();
	TStringList Peripherals = new TStringList();

	while ((Pos <= Params.length()) && SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Params.charAt(Pos - 1), 256)) Pos++;
	// SYSTEM.Copy takes a 1-based start and a length, so this compares the next characters against
	// the keyword. Either spelling is accepted with the same meaning.
	if (RDYMASK_PARAM_PREFIX_FAMILIES.contentEquals(SYSTEM.Copy(Params, Pos, RDYMASK_PARAM_PREFIX_FAMILIES.length())))
	{
		Pos += RDYMASK_PARAM_PREFIX_FAMILIES.length();
	} else if (RDYMASK_PARAM_PREFIX_FAMILY.contentEquals(SYSTEM.Copy(Params, Pos, RDYMASK_PARAM_PREFIX_FAMILY.length())))
	{
		Pos += RDYMASK_PARAM_PREFIX_FAMILY.length();
	} else
	{
        if (PEDebug.isFSLdebug()) {
            Utils_Console.logConsoleError_Internal(
			        new StringBuilder("ERROR: {CDB} Invalid readyMASK format, parameter `").append(RDYMASK_PARAM_PREFIX_FAMILIES).
					        append("` not found in ").append("Drivers\\").append(drvFileName).toString());
        }
		return null;
	}

	TStringList Families = new TStringList(0);
	try
	{
		SYSTEM_PLONGINT familiesPos = new SYSTEM_PLONGINT(Pos);
		Families.setCommaText(updDrvInfo_analyzeReadyMaskParamValue(Params, familiesPos));
		Pos = familiesPos.val;
		// Runs backwards so that deleting an empty entry does not shift entries not yet visited;
		// each remaining family name is trimmed in place.
		for (int FInd = Families.count() - 1; FInd >= 0; FInd--) {
			String CurFam = Families.get(FInd).trim();
			if (CurFam.length() == 0) {
				Families.delete(FInd);
			} else {
				Families.put(FInd, CurFam);
			}
		}
		families.addAll(Families.getItems());

		while ((Pos <= Params.length()) && SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Params.charAt(Pos - 1), 256)) Pos++;
		// subfamily=, CPUDBversion>= and cpu_components= are each reported as unsupported. Their
		// values are read and thrown away only so that Pos moves past them.
		if (RDYMASK_PARAM_PREFIX_SUBFAMILY.contentEquals(SYSTEM.Copy(Params, Pos, RDYMASK_PARAM_PREFIX_SUBFAMILY.length()))) {
			Utils_Console.logConsoleError("ERROR: {CDB} subfamily= is not supported");
			Pos += RDYMASK_PARAM_PREFIX_SUBFAMILY.length();
			SYSTEM_PLONGINT subfamilyPos = new SYSTEM_PLONGINT(Pos);
			updDrvInfo_analyzeReadyMaskParamValue(Params, subfamilyPos);
			Pos = subfamilyPos.val;
			while ((Pos <= Params.length()) && SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Params.charAt(Pos - 1), 256)) Pos++;
		}
		if (RDYMASK_PARAM_PREFIX_CPUDB_VERSION_GTR.contentEquals(SYSTEM.Copy(Params, Pos, RDYMASK_PARAM_PREFIX_CPUDB_VERSION_GTR.length()))) {
			Utils_Console.logConsoleError("ERROR: {CDB} CPUDBversion>= is not supported");
			Pos += RDYMASK_PARAM_PREFIX_CPUDB_VERSION_GTR.length();
			SYSTEM_PLONGINT cpuDbVersionPos = new SYSTEM_PLONGINT(Pos);
			updDrvInfo_analyzeReadyMaskParamValue(Params, cpuDbVersionPos);
			Pos = cpuDbVersionPos.val;
			while ((Pos <= Params.length()) && SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Params.charAt(Pos - 1), 256)) Pos++;
		}
		if (RDYMASK_PARAM_PREFIX_CPU_COMPONENTS.contentEquals(SYSTEM.Copy(Params, Pos, RDYMASK_PARAM_PREFIX_CPU_COMPONENTS.length()))) {
			Utils_Console.logConsoleError("ERROR: {CDB} cpu_components= is not supported");
			Pos += RDYMASK_PARAM_PREFIX_CPU_COMPONENTS.length();
			SYSTEM_PLONGINT cpuComponentsPos = new SYSTEM_PLONGINT(Pos);
			updDrvInfo_analyzeReadyMaskParamValue(Params, cpuComponentsPos);
			Pos = cpuComponentsPos.val;
			while ((Pos <= Params.length()) && SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Params.charAt(Pos - 1), 256)) Pos++;
		}
		// peripherals= is required. Without it the whole mask is rejected, even though families
		// were already parsed.
		if (!RDYMASK_PARAM_PREFIX_PERIPHERALS.contentEquals(SYSTEM.Copy(Params, Pos, RDYMASK_PARAM_PREFIX_PERIPHERALS.length()))) {
			if (PEDebug.isFSLdebug()) {
				Utils_Console.logConsoleError_Internal(
						new StringBuilder("ERROR: {CDB} Invalid readyMASK format, parameter `").append(RDYMASK_PARAM_PREFIX_PERIPHERALS).
								append("` not found in ").append("Drivers\\").append(drvFileName).toString()
				);
			}
			return null;
		}
		Pos += RDYMASK_PARAM_PREFIX_PERIPHERALS.length();
		SYSTEM_PLONGINT peripheralsPos = new SYSTEM_PLONGINT(Pos);
		Peripherals.setCommaText(updDrvInfo_analyzeReadyMaskParamValue(Params, peripheralsPos));

		Pos = peripheralsPos.val;
		while ((Pos <= Params.length()) && SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Params.charAt(Pos - 1), 256)) Pos++;

		// Unlike the family keywords, the register keywords are compared with equals, which is
		// case-sensitive; only not_special_reg has a second accepted spelling.
		if (RDYMASK_PARAM_PREFIX_SPECIAL_REG.equals(SYSTEM.Copy(Params, Pos, RDYMASK_PARAM_PREFIX_SPECIAL_REG.length()))) {
			Pos += RDYMASK_PARAM_PREFIX_SPECIAL_REG.length();
			SYSTEM_PLONGINT specRegPos = new SYSTEM_PLONGINT(Pos);
			String specRegName = updDrvInfo_analyzeReadyMaskParamValue(Params, specRegPos);
			Pos = specRegPos.val;
			updDrvInfo_checkSpecRegisterName(specRegName, "Drivers\\" + drvFileName);
			prphSpcReg = specRegName;
		}

		while ((Pos <= Params.length()) && SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Params.charAt(Pos - 1), 256)) Pos++;
		if (RDYMASK_PARAM_PREFIX_NOT_SPECIAL_REG_LOWERCASE.equals(SYSTEM.Copy(Params, Pos, RDYMASK_PARAM_PREFIX_NOT_SPECIAL_REG_LOWERCASE.length()))
			|| RDYMASK_PARAM_PREFIX_NOT_SPECIAL_REG.equals(SYSTEM.Copy(Params, Pos, RDYMASK_PARAM_PREFIX_NOT_SPECIAL_REG.length()))) {
			assert RDYMASK_PARAM_PREFIX_NOT_SPECIAL_REG_LOWERCASE.length() == RDYMASK_PARAM_PREFIX_NOT_SPECIAL_REG.length();
			Pos += RDYMASK_PARAM_PREFIX_NOT_SPECIAL_REG_LOWERCASE.length();
			SYSTEM_PLONGINT notSpecRegPos = new SYSTEM_PLONGINT(Pos);
			String notSpecRegName = updDrvInfo_analyzeReadyMaskParamValue(Params, notSpecRegPos);
			Pos = notSpecRegPos.val;
			updDrvInfo_checkSpecRegisterName(notSpecRegName, "Drivers\\" + drvFileName);
			notPrphSpcReg = notSpecRegName;
		}

		while ((Pos <= Params.length()) && SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Params.charAt(Pos - 1), 256)) Pos++;
		if (RDYMASK_PARAM_PREFIX_SPECIAL_CPU_REG.equals(SYSTEM.Copy(Params, Pos, RDYMASK_PARAM_PREFIX_SPECIAL_CPU_REG.length()))) {
			Pos += RDYMASK_PARAM_PREFIX_SPECIAL_CPU_REG.length();
			SYSTEM_PLONGINT specCpuRegPos = new SYSTEM_PLONGINT(Pos);
			String specCpuRegName = updDrvInfo_analyzeReadyMaskParamValue(Params, specCpuRegPos);
			Pos = specCpuRegPos.val;
			updDrvInfo_checkSpecRegisterName(specCpuRegName, "Drivers\\" + drvFileName);
			spcCpuReg = specCpuRegName;
		}

		while ((Pos <= Params.length()) && SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Params.charAt(Pos - 1), 256)) Pos++;
		if (RDYMASK_PARAM_PREFIX_NOT_SPECIAL_CPU_REG.equals(SYSTEM.Copy(Params, Pos, RDYMASK_PARAM_PREFIX_NOT_SPECIAL_CPU_REG.length()))) {
			Pos += RDYMASK_PARAM_PREFIX_NOT_SPECIAL_CPU_REG.length();
			SYSTEM_PLONGINT notSpecCpuRegPos = new SYSTEM_PLONGINT(Pos);
			notCpuSpecReg = updDrvInfo_analyzeReadyMaskParamValue(Params, notSpecCpuRegPos);
			Pos = notSpecCpuRegPos.val;
			updDrvInfo_checkSpecRegisterName(notCpuSpecReg, "Drivers\\" + drvFileName);
		}
		while ((Pos <= Params.length()) && SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Params.charAt(Pos - 1), 256)) Pos++;
		if (RDYMASK_PARAM_PREFIX_NUM_PRPH_INSTANCES_GTR.equals(SYSTEM.Copy(Params, Pos, RDYMASK_PARAM_PREFIX_NUM_PRPH_INSTANCES_GTR.length()))) {
			Utils_Console.logConsoleError("ERROR: {CDB} numOfPrphInstances>= is not supported");
			Pos += RDYMASK_PARAM_PREFIX_NUM_PRPH_INSTANCES_GTR.length();
			SYSTEM_PLONGINT numPrphPos = new SYSTEM_PLONGINT(Pos);
			updDrvInfo_analyzeReadyMaskParamValue(Params, numPrphPos);
			Pos = numPrphPos.val;
		}
		// Leftover text is checked only under the isFSLdebug flag. Text that starts with "%-" is
		// allowed to follow the mask; anything else is reported, but the mask is still returned.
		if (PEDebug.isFSLdebug()) {
			while ((Pos <= Params.length()) && SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Params.charAt(Pos - 1), 256)) Pos++;
			if (Pos <= Params.length() && !"%-".contentEquals(SYSTEM.Copy(Params, Pos, 2))) {
				Utils_Console.logConsoleError_Internal(
						new StringBuilder("ERROR: {CDB} Invalid readyMASK format, the following parameters not processed: ").
								append(SYSTEM.Copy(Params, Pos, Params.length() - (Pos - 1))).append(" in ").append("Drivers\\").
								append(drvFileName).toString()
				);
			}
		}
	}
	finally
	{
		// Runs on every exit, including the null return for a missing peripherals= keyword; the
		// family names were copied into the set before this point.
		Families.Destroy();
	}
	
	return new SupportedDerivativesAndPeripheralsMask(families, spcCpuReg, notCpuSpecReg, Peripherals.getItems(), prphSpcReg, notPrphSpcReg);
}

/**
 * Adds the processor to FReadyCpuInCpuDriver when FCpuDevCompDB knows it. Otherwise, under the
 * isFSLdebug flag, it logs an error unless CompClsReg reports the name as a processor component.
 */
private void updDrvInfo_checkReadyCpuInCpuDriver(@NonNull String Cpu, String DrvFileName, int SrcLine)
{
	int PP = FCpuDevCompDB.indexOf(Cpu);
	if (PP < 0) {
		if (PEDebug.isFSLdebug() && !CompClsReg.isItProcessorComponent(Cpu))
		{
			Utils_Console.logConsoleError_Internal(
			        new StringBuilder(
					        "ERROR: {CDB} Processor component is not supported: \"").
					        append(Cpu).append("\" (line=").append(String.valueOf(SrcLine)).append(") in ").append(DrvFileName).toString()
			);
		}
	}
	else FReadyCpuInCpuDriver.add(Cpu);
}

/**
 * Loads one driver script and, when Details is true, scans its header for ready directives,
 * recursing into included drivers with the same driverList. It returns Details for a script that
 * loaded and was not visited before, and false when the file was already visited, not found, or
 * failed to load.
 */
private boolean updateDriverInfo(
		@NonNull IComponentReference compRef,
		@NonNull String drvFileName,
		TStringList driverList,
		boolean Details)
{
	boolean Result = false;
	TCompilerDesc Cmplr = null;
	int Ind = 0;
	boolean CheckReadyForCDB = false;
	int TillLine = 0;
	int PP = 0;
	StringBuffer Dir    =  new StringBuffer();
	StringBuffer Module =  new StringBuffer();
	StringBuffer Mtd    =  new StringBuffer();
	StringBuffer ModeStr =  new StringBuffer();
	IComponentRepository compRepository = compRef.getRepository();
	IPackageFilter compPackFilter = compRepository.getPackageFilter();

	// Every file is added to driverList before it is scanned, so this check stops both repeated
	// includes and include cycles.
	if (driverList.indexOf(drvFileName) >= 0)
	{
		return Result;
	}
	
	// Searches the component's own directory under CPUs\ or Beans\ for the Drivers\ path, with the
	// package filter setting the priority.
	String foundDrvFileName = Idea2Text.findExistingComponentDriverScript(
			new StringBuilder(compRef.isProcessor() ? "CPUs\\" : "Beans\\").append(compRef.getName()).append("\\").toString(), // compFileDir
			new StringBuilder("Drivers\\").append(drvFileName).toString(),
			compPackFilter,
			true // usePackFilterForPrio
			);
	
	if (foundDrvFileName == null)
	{
		Utils_Console.logConsole_Internal(new StringBuilder("Warning: {CDB} The following component driver referenced from SRC not found: ").append(drvFileName).toString());
		return Result;
	}

	TUpdateDriverInfoStruct UpdDrvInfo = new TUpdateDriverInfoStruct(compRef, drvFileName);
	
	if (compRef.isVariantOfAnotherComponent())
	{
		UpdDrvInfo.ComponentVariantType.setLength(0);
		UpdDrvInfo.ComponentVariantType.append(ComponentVariants.getVariantFromComponentTypeName(compRef.getName()));
	}
	
  // Any mode other than CREATE_CDC_NONE turns on the ready-directive handling below.
  if (FCreateCpuDevBeanDB != CREATE_CDC_NONE)
  {
    CheckReadyForCDB = true;
  }
  else CheckReadyForCDB = false;

  try
  {
    UpdDrvInfo.drvScript = 
    		Idea2Text.loadSysFileToStringList(
    				foundDrvFileName,
    				compPackFilter
    		);
  }
  catch (Exception e)
  {
      UpdDrvInfo.drvScript = null;
  }
	
	if (UpdDrvInfo.drvScript == null) return Result;
    
		// With Details false, the try block only records the file in driverList, so the call
		// returns false without scanning.
		Result = Details;
			UpdDrvInfo.ReadyCPUs = new TStringList();

		if (FPE_Sts != null) FPE_Sts.PortItem_NoOdeChecking = true;
		try
		{
			// Per-driver state for the readyCPU blocks. It starts with no processor selected and
			// with no device seen yet.
			UpdDrvInfo.ReadyCPUindex = -1;
			UpdDrvInfo.DevDB = null;
			UpdDrvInfo.NoReadyDevice = true;
			UpdDrvInfo.ReadyCpuInfo4CDB = null;

			driverList.add(drvFileName);

			if (Details) 
			{

				UpdDrvInfo.SrcLine = 0;
				TillLine = 128;
				while ((UpdDrvInfo.SrcLine < UpdDrvInfo.drvScript.count()) && (UpdDrvInfo.SrcLine < TillLine))
				{
					String lineStr = UpdDrvInfo.drvScript.get(UpdDrvInfo.SrcLine);

					// strip the script comment
					PP = 1 + lineStr.indexOf("%--");
					if (PP > 0) lineStr = (SYSTEM.Copy(lineStr, 1, PP - 1)).trim();

					// When a line matches, the matcher writes the captured text into Dir (and the
					// file name into Module for #P#), and the branches below read those buffers.
					if (SimpleSyntax.matchLineWithInternSntx(lineStr, " %apploc revDate #S#", Dir, Module, Mtd, false, true))
					{
						TillLine = Utils_Convert.maxI(TillLine, UpdDrvInfo.SrcLine + 64);
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, " %apploc revVer #S#", Dir, Module, Mtd, false, true))
					{
						TillLine = Utils_Convert.maxI(TillLine, UpdDrvInfo.SrcLine + 64);
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, " %apploc revLvl #S#", Dir, Module, Mtd, false, true))
					{
						TillLine = Utils_Convert.maxI(TillLine, UpdDrvInfo.SrcLine + 64);
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, " %apploc revAuth #S#", Dir, Module, Mtd, false, true))
					{
						TillLine = Utils_Convert.maxI(TillLine, UpdDrvInfo.SrcLine + 64);
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, " %apploc revCmnt_#n# #S#", Dir, Module, Mtd, false, true))
					{
						TillLine = Utils_Convert.maxI(TillLine, UpdDrvInfo.SrcLine + 64);
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, " %define DriverAuthor #S#", Dir, Module, Mtd, false, true))
					{
						TillLine = Utils_Convert.maxI(TillLine, UpdDrvInfo.SrcLine + 64);
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, " %define DriverVersion #S#", Dir, Module, Mtd, false, true))
					{
						TillLine = Utils_Convert.maxI(TillLine, UpdDrvInfo.SrcLine + 64);
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, " %define DriverDate #S#", Dir, Module, Mtd, false, true))
					{
						TillLine = Utils_Convert.maxI(TillLine, UpdDrvInfo.SrcLine + 64);
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, "%- readyMASK #S#", Dir, Module, Mtd, false, true))
					{
						// Online mode only: the assert requires the mask list. The current block
						// counts as having a ready processor and a device, and a mask that fails
						// to parse is simply not added.
						if (CheckReadyForCDB)
                        {
							UpdDrvInfo.AnyReadyCpu = true;
							UpdDrvInfo.NoReadyDevice = false;
							Collection<ISupportedDerivativesAndPeripheralsMask> masks = supportedDerivativesAndPeripheralsMask;
							assert masks != null && FCreateCpuDevBeanDB == CREATE_CDC_ONLINE;
							SupportedDerivativesAndPeripheralsMask mask = updDrvInfo_getSupportedDerivativesAndPeripheralsMask(UtilsText.safeToString(Dir), UpdDrvInfo.DrvFileName);
							if (mask != null) masks.add(mask);
						}
						TillLine = Utils_Convert.maxI(TillLine, UpdDrvInfo.SrcLine + 16);
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, "%- notreadyMASK #S#", Dir, Module, Mtd, false, true))
					{
						if (PEDebug.isFSLdebug())
							Utils_Console.logConsole_Internal(new StringBuilder("Warning: {CDB} ").append(lineStr).append(" - in ").append("Drivers\\").append(drvFileName).toString());
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, "%- readyCPU #S#", Dir, Module, Mtd, false, true))
					{

						TillLine = Utils_Convert.maxI(TillLine, UpdDrvInfo.SrcLine + 64);
						// With a caller collection present, the processor name is only recorded,
						// and the device-database path is skipped.
						if (readyProcessors != null)
						{
							assert FCreateCpuDevBeanDB == CREATE_CDC_ONLINE;
							readyProcessors.add(Dir.toString());
						}
						else if (CheckReadyForCDB)
						{

							// The previous processor block is closed before a new one starts, so a
							// block without devices gets its "#~none~#" marker.
							finishPreviousSetReadyCpu(UpdDrvInfo);
							UpdDrvInfo.NoReadyDevice = true;

							// Keeps only the first word: "X extra" becomes "X", because Delete
							// removes everything from the 1-based position of the space.
							PP = 1 + Dir.indexOf(" ");
							if (PP > 0) SYSTEM.Delete(Dir, PP, Dir.length());
							// A processor component's own script only accepts a readyCPU that
							// names itself, ignoring case. Any other name leaves no processor
							// selected, so later devices are dropped.
							if (compRef.isProcessor() && !compRef.getName().equalsIgnoreCase(Dir.toString()))
							{
							    UpdDrvInfo.ReadyCPUindex = -1;
								PP = -1;
							}
							else {
								UpdDrvInfo.ReadyCPUindex = UpdDrvInfo.ReadyCPUs.addObject(
										UtilsText.safeToString(Dir),
										new TStringList());
								PP = FCpuDevCompDB.indexOf(Dir.toString());
							}
							if (PP < 0) {
								UpdDrvInfo.DevDB = null;
								UpdDrvInfo.ReadyCpuInfo4CDB = null;
								if (!compRef.isProcessor()) {
									// For other components, an unknown processor name gives a
									// warning. An empty name or "..." gives an error unless the
									// driver path starts with sw\.
									if (!"...".contentEquals(Dir) && Dir.length() != 0) {
										if (PEDebug.isFSLdebug()) {
											Utils_Console.logConsole_Internal(
													new StringBuilder("Warning: {CDB} invalid readyCPU: Unsupported processor component listed in readyCPU: \"").
															append(Dir).append("\"").toString()
											);
										}
									} else if (PEDebug.isFSLdebug() && !Utils_Text.beginsWith_CaseInsens(drvFileName, "sw\\")) {
										Utils_Console.logConsoleError_Internal(
												new StringBuilder("ERROR: {CDB} invalid %- readyCPU ... in ").append(drvFileName).toString()
										);
									}
								}
							} else {
								UpdDrvInfo.DevDB = (TStringList) FCpuDevCompDB.getObject(PP);
								PP = FCpusInfo4CDB.indexOf(Dir.toString());
								if (PP >= 0) {
									UpdDrvInfo.ReadyCpuInfo4CDB = (TCpuInfo4CDC) FCpusInfo4CDB.getObject(PP);
								} else {// CPU component indicated in readyCPU has no CPU info
									UpdDrvInfo.ReadyCpuInfo4CDB = null;
								}
								// Init_ components apply only to the family given by their name suffix
								if (Utils_Text.beginsWith_CaseInsens(compRef.getName(), "Init_") && UpdDrvInfo.ReadyCpuInfo4CDB != null &&
										!SYSTEM.Copy(
												compRef.getName(),
												compRef.getName().length() - UpdDrvInfo.ReadyCpuInfo4CDB.Family.length(),
												compRef.getName().length()
										).equalsIgnoreCase(new StringBuilder("_").append(UpdDrvInfo.ReadyCpuInfo4CDB.Family).toString())) {
									// Reached when the component name's tail differs from "_" plus
									// the family. For example, for "Init_X_ABC" with family ABC,
									// the copy starts at 10 - 3 = 7 and yields "_ABC", which
									// matches; with family DEF the processor is deselected.
									UpdDrvInfo.DevDB = null;
									UpdDrvInfo.ReadyCpuInfo4CDB = null;
								}


								if (PEDebug.isFSLdebug() && compRef.isProcessor()) {
									updDrvInfo_checkReadyCpuInCpuDriver(
											UtilsText.safeToString(Dir),
											UpdDrvInfo.DrvFileName,
											UpdDrvInfo.SrcLine
									);
								}
							}

						} else if (PEDebug.isFSLdebug() && compRef.isProcessor())
						{
							updDrvInfo_checkReadyCpuInCpuDriver(
									UtilsText.safeToString(Dir),
									UpdDrvInfo.DrvFileName,
									UpdDrvInfo.SrcLine
							);
						}
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, "%- readyDEVICE #S#", Dir, Module, Mtd, false, false))
					{
						TillLine = Utils_Convert.maxI(TillLine, UpdDrvInfo.SrcLine + 32);
						// In online mode readyDEVICE is only reported. Otherwise it needs an
						// active readyCPU, and a directly following "%- readyMODE" line supplies
						// the mode.
						if (FCreateCpuDevBeanDB == CREATE_CDC_ONLINE)
							Utils_Console.logConsoleError(
									new StringBuilder("readyDEVICE is obsolete and ignored: ").
											append(Dir.toString()).append(" from ").append(UpdDrvInfo.DrvFileName).toString()
							);
						else if (CheckReadyForCDB)
						{
							PP = 1 + Dir.indexOf(" ");
							if (PP > 0) SYSTEM.Delete(Dir, PP, Dir.length());

							if (UpdDrvInfo.ReadyCPUindex < 0)
							{
								if (!compRef.isProcessor())
								{
									Utils_Console.logConsoleError_Internal(
											new StringBuilder("ERROR: {CDB}  %-readyDEVICE not expected, %-readyCPU is not selected! in ").append(drvFileName).
													append(" at line ").append(String.valueOf(UpdDrvInfo.SrcLine)).toString()
									);
								}
							} else if (Dir.length() == 0) {
								if (PEDebug.isFSLdebug()) {
									Utils_Console.logConsoleError_Internal(
											new StringBuilder("ERROR: {CDB} %- readyDEVICE information missing at line ").
													append(String.valueOf(UpdDrvInfo.SrcLine)).append(" in ").append(drvFileName).toString()
									);
								}
							} else {
								TStringList rcor = (TStringList) UpdDrvInfo.ReadyCPUs.getObject(UpdDrvInfo.ReadyCPUindex);
								rcor.add(UtilsText.safeToString(Dir));

								// The bounds check comes before reading the next line. When the
								// mode line matches, it is consumed, so the loop does not match it
								// again as its own directive; if there is no mode line, the mode
								// is empty.
								if (UpdDrvInfo.SrcLine + 1 < UpdDrvInfo.drvScript.count())
								{
									if (SimpleSyntax.matchLineWithInternSntx(UpdDrvInfo.drvScript.get(UpdDrvInfo.SrcLine + 1), "%- readyMODE #S#", ModeStr, Module, Mtd, false, false)) {
										UpdDrvInfo.SrcLine++;
									} else {
										ModeStr.setLength(0);
									}
								} else {
									ModeStr.setLength(0);
								}
								updDrvInfo_addReadyDeviceToDB(UpdDrvInfo, UtilsText.safeToString(Dir), ModeStr.toString(), true, false, false);
							}
						}
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, "%- readyCOMPILER #S#", Dir, Module, Mtd, false, false))
					{
						// readyCOMPILER and readyINTERFACE are rejected in a processor's script
						// whenever ready checks are on.
						if (compRef.isProcessor() && CheckReadyForCDB)
							DelphiSystem.Assert(false, new StringBuilder("%-readyCOMPILER not supported in the script of processor component: ").append(drvFileName).toString());
						TillLine = Utils_Convert.maxI(TillLine, UpdDrvInfo.SrcLine + 32);
						// In online mode the compiler description goes straight into the caller's
						// collection.
						if (readyCompilers != null) {
							assert FCreateCpuDevBeanDB == CREATE_CDC_ONLINE;
							readyCompilers.add(Dir.toString());
						} else if (CheckReadyForCDB)
						{
							assert false;
							Cmplr = PE_Compiler.findCompilerByDescr(Dir.toString());
							if (Cmplr != null)
							{
                                Ind = Cmplr.TargetFamilies.count();
								while (Ind > 0)
								{
									--Ind;
								}
							} else if (PEDebug.isFSLdebug())
							{
		                        // The known-compiler list only decides whether the unsupported
		                        // description is logged as a warning or as an error.
		                        if (updDrvInfo_existsCompiler(Dir.toString())) Utils_Console.logConsole_Internal(new StringBuilder("Warning: {CDB} %- readyCOMPILER is not supported: ").append(Dir).toString());
		                        else Utils_Console.logConsole_Internal(new StringBuilder("ERROR: {CDB} %- readyCOMPILER is not supported: ").append(Dir).toString());
							}
						}
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, "%- readyINTERFACE #S#", Dir, Module, Mtd, false, false))
					{
						if (compRef.isProcessor() && CheckReadyForCDB)
							DelphiSystem.Assert(false, new StringBuilder("%-readyINTERFACE not supported in script of processor component: ").append(drvFileName).toString());
						TillLine = Utils_Convert.maxI(TillLine, UpdDrvInfo.SrcLine + 32);
						// readyINTERFACE requires online mode and the caller's interface
						// collection.
						assert readyInterfaces != null && FCreateCpuDevBeanDB == CREATE_CDC_ONLINE;
						readyInterfaces.add(Dir.toString());
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, "%- notreadyDEVICE #S#", Dir, Module, Mtd, false, false)
							|| SimpleSyntax.matchLineWithInternSntx(lineStr, "%- notreadyMASK #S#", Dir, Module, Mtd, false, false)
							|| SimpleSyntax.matchLineWithInternSntx(lineStr, "%- notreadyCPU #S#", Dir, Module, Mtd, false, false))
					{
						TillLine = Utils_Convert.maxI(TillLine, UpdDrvInfo.SrcLine + 32);
					}
					else if (UpdDrvInfo.SrcLine > 32 && SimpleSyntax.matchLineWithInternSntx(lineStr, " %if #S#", Dir, Module, Mtd, false, true))
					{
						break; // we reached the end of the info
					}
					else if (SimpleSyntax.matchLineWithInternSntx(lineStr, " %include #P#", Dir, Module, Mtd, false, true))
					{
						String directory = UtilsText.safeToString(Dir);
						String fileName = UtilsText.safeToString(Module);
						String fileExt = SysUtilsReplacement.extractFileExt(fileName);
						// Only .drv, .dmo, or a literal .%DriverExtension outside Common\ are
						// followed, and the extension is always rewritten to .drv. For example,
						// "Common\" with "X.dmo" leads to "Common\X.drv". The result of the
						// recursive call is ignored.
						if (fileExt.equalsIgnoreCase(".drv") ||
								fileExt.equalsIgnoreCase(".dmo") ||
								(".%DriverExtension".contentEquals(fileExt) && !directory.equalsIgnoreCase("Common\\") ))
						{
							String fileNameOnly = new StringBuilder(Utils_Files.extractFileNameOnly(fileName)).append(".").append("drv").toString();

							updateDriverInfo(
									compRef,
									new StringBuilder(directory).append(fileNameOnly).toString(),
									driverList,
									Details
							);
						}
					}

					// Continue with next line
					UpdDrvInfo.SrcLine++;
				} // while

				// Closes the last processor block, which has no following readyCPU to trigger
				// this.
				finishPreviousSetReadyCpu(UpdDrvInfo);

				if (PEDebug.isFSLdebug()) {
					UpdDrvInfo.ReadyCPUindex = 0;
					while (UpdDrvInfo.ReadyCPUindex < UpdDrvInfo.ReadyCPUs.count()) {
						UpdDrvInfo.ReadyCPUindex += 1;
					}

					// Under the isFSLdebug flag, an interface that gathered no processors is
					// reported.
					if (UpdDrvInfo.ReadyInterface != null && UpdDrvInfo.ReadyInterface.ReadyCpus.count() == 0) {
						Utils_Console.logConsoleError_Internal("ERROR: {CDB} %- readyINTERFACE without readyCPU/readyCOMPILER");
					}
				}
				return Result;
			} // if Details
		}
		finally
		{
			// Runs on every path, including the return inside the Details branch. It lowers the
			// port flag and frees the ReadyCPUs lists, the script and the state struct.
			if (FPE_Sts != null) FPE_Sts.PortItem_NoOdeChecking = false;
			Utils_Mem.freeStringsWithObjects(UpdDrvInfo.ReadyCPUs);
			UpdDrvInfo.ReadyCPUs = null;
			if (UpdDrvInfo.drvScript != null) {
				UpdDrvInfo.drvScript.Destroy();
			}
	
			UpdDrvInfo.Destroy();
		}
	return Result;
}



/**
 * Finds the component's SRC driver; for processors the lookup uses the processor's family. It then
 * calls updateDriverInfo for each %include line, sharing one visited list across all calls. It
 * returns true when any detailed call returned true.
 */
private boolean updateFromAllCompopnentDrivers(@NonNull IComponentReference compRef)
{
	boolean Result = false;
	TStringList StrList = null;
	int Line = 0;
	StringBuffer Dir  =  new StringBuffer();
	StringBuffer FileName  =  new StringBuffer();
	StringBuffer _Mtd  =  new StringBuffer();
	int PP = 0;
	boolean Matches = false;
	String componentsSubDir = compRef.isProcessor() ? "CPUs\\" : "Beans\\";
	IProcessorDBInfo dbInfo = compRef.isProcessor() ? compRef.getProcessorDBInfo() : null;
	String cpuFamily = dbInfo != null ? dbInfo.getFamily() : "";
	TStringList driverList = new TStringList(0);

	IPackageFilter packFilter = compRef.getRepository().getPackageFilter();
	String componentSrcRelFileName = CompntUtils.getComponentSrcDriverRelFileName(packFilter, componentsSubDir, compRef.getName(), cpuFamily, true, false);
	// An empty path means no SRC driver exists for the component; this is logged only under the
	// isFSLdebug flag.
	if (componentSrcRelFileName.isEmpty()) {
		if (PEDebug.isFSLdebug()) {
			Utils_Console.logConsoleError_Internal(
					new StringBuilder("ERROR: {CDB} No SRC driver found for component \"")
			        .append(compRef.toString()).append("\"").toString());
		}
		return Result;
	}
	StrList = Idea2Text.loadSysFileToStringList(componentSrcRelFileName, packFilter);
	if (StrList == null) return Result;

	try
	{

		Line = 0;
		while ((Line < StrList.count())
				&& !wasCanceled())
		{
			Matches = SimpleSyntax.matchLineWithInternSntx(StrList.get(Line), " %include #P#", Dir, FileName, _Mtd, false, true);
			if (Matches)
			{
				PP = 1 + Dir.indexOf("\\");
				if (PP <= 0) PP = Dir.length();
				String fileNameTrimmed = FileName.toString().trim();
				FileName.setLength(0);
				FileName.append(fileNameTrimmed);
				// Replaces %DriverExtension with dmo in demo versions and with drv otherwise. In
				// CREATE_CDC_NONE mode the dmo name is first passed with Details false, which only
				// marks it as visited. For example, "X.%DriverExtension" becomes "X.dmo" and then
				// "X.drv".
				PP = 1 + FileName.indexOf("%DriverExtension");
				if (PP > 0)
				{
					SYSTEM.Delete(FileName, PP, "%DriverExtension".length());
					if (Config.isDemoVersion(true, FPE_Sts))
					{
						SYSTEM.Insert("dmo", FileName, PP);
					} else {
						if (FCreateCpuDevBeanDB == CREATE_CDC_NONE)
						{
							SYSTEM.Insert("dmo", FileName, PP);
							if (updateDriverInfo(
									compRef,
									new StringBuilder(Dir.toString()).append(FileName.toString()).toString(),
									driverList,
									false
							)) Result = true;
							SYSTEM.Delete(FileName, PP, "dmo".length());
						}
						SYSTEM.Insert("drv", FileName, PP);
					}
				}

				if (updateDriverInfo(
						compRef,
						new StringBuilder(Dir.toString()).append(FileName.toString()).toString(),
						driverList,
						true
				)) Result = true;
			}
			Line++;
		}
	}
	finally
	{
		// Frees the SRC lines whether or not a driver call throws.
		StrList.Destroy();
	}

	return Result;
}

//============================================================================================

@Nullable
public Collection<ISupportedDerivativesAndPeripheralsMask> getSupportedDerivativesAndPeripheralsMask(
		@NonNull IComponentReference compRef,
		@NonNull Collection<String> supportedCompilers,
		@NonNull Collection<String> supportedProcessors,
		@NonNull Collection<String> interfacesDependency
)
{
	// Unsupported components return null, not an empty list.
	if (compRef.isUnsupported()) return null;
	
	Utils_Console.logConsole_Internal("Performance penalty: supported derivatives are not stored in .bean and are retrieved from the component script for component: "+compRef.toString());

	FCreateCpuDevBeanDB = CREATE_CDC_ONLINE;
	
	// A new mask list is created on each call. The caller's three collections are stored as given,
	// so they are filled in place and the fields keep referring to them after the call.
	supportedDerivativesAndPeripheralsMask = new ArrayList<ISupportedDerivativesAndPeripheralsMask>();
	this.readyCompilers = supportedCompilers;
	this.readyProcessors = supportedProcessors;
	this.readyInterfaces = interfacesDependency;
	updateFromAllCompopnentDrivers(compRef);
	
	// The list can be empty when no driver contained a readyMASK line that parsed.
	return supportedDerivativesAndPeripheralsMask;
}

//============================================================================================

}
