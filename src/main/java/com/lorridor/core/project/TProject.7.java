package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.PEApi;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.db.CpuDBInformation;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.db.SupportedDerivatives;
import com.lorridor.core.db.mcus.McuCpuVariant;
import com.lorridor.core.db.mcus.McuDerivative;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TCompIdDArray;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStoredPositionFromStringsStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.ui.swt.dialogs.MessageBoxDialog;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.text.UtilsText;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

public class TProject extends IPEProject {

	// shared FIELDS
	@NonNull
	public TPE_Sts									FPE_Sts;
	public boolean									ProjectCheckDisabled;																																	// when true then no components are checked

	/**
	 * Check if CompId is unique. If not CompId is return with a new unique value.
	 * @param CompIds Fill with CompIds found so far (Method has to be called for each
	 * found CompId).
	 * @param CompNumb Checked value. If CompNumb is not unique new unique value is
	 * return here.
	 * @return Returns False if CompNumb has been change, else True.
	 */
	protected boolean addUniqueCompId_4loadProjectFromStorage(final TCompIdDArray CompIds, final SYSTEM_PLONGINT CompNumb) {
		boolean Result;
		int Ind;
		Result = false;
		Result = true;
		final int Len = CompIds.len();
		for (Ind = Len - 1; Ind >= 0; Ind--)
			if (CompIds.a[Ind] == CompNumb.val) {
				CompNumb.val = FPE_Sts.ProjectCompNumb;
				FPE_Sts.ProjectCompNumb++;
				Result = false;
			}
		// The possibly replaced value is appended, so later calls also treat it as taken. Example:
		// CompIds [3,5], CompNumb 5, ProjectCompNumb 9 gives CompNumb 9, ProjectCompNumb 10,
		// CompIds [3,5,9] and returns false.
		CompIds.setLen(Len + 1);
		CompIds.a[Len] = CompNumb.val;
		return Result;
	}

	/**
	 * Check all IDs of the CPUs, PE components and configurations - each ID has to be
	 * unique. In case of detection of non-unique ID, it's replaced with unique one.
	 */
	protected void checkUniqueCompId_4loadProjectFromStorage(final TCompIdDArray CompIds) {
		int Ind;
		int CN;
		boolean Unique;
		TCompnt Bean;
		// Cleared so that IDs from an earlier call are not counted as duplicates.
		CompIds.setLen(0);
		// Order matters: CPUs keep their IDs first, then components, then configurations, so a
		// clash is always resolved by renumbering the later item.
		for (Ind = 0; Ind <= getCpuCount() - 1; Ind++) {
			CN = getCpu(Ind).CompNumb;
			final SYSTEM_PLONGINT cpuCompNumRef = new SYSTEM_PLONGINT(CN);
			Unique = addUniqueCompId_4loadProjectFromStorage(CompIds, cpuCompNumRef);
			CN = cpuCompNumRef.val;
			if (!Unique) {
				getCpu(Ind).set_comp_numb(CN);
			}
		}
		Bean = null;
		for (;;) {
			Bean = getNextCompnt(Bean);
			if (Bean == null) {
				break;
			}
			CN = Bean.CompNumb;
			final SYSTEM_PLONGINT beanCompNumRef = new SYSTEM_PLONGINT(CN);
			Unique = addUniqueCompId_4loadProjectFromStorage(CompIds, beanCompNumRef);
			CN = beanCompNumRef.val;
			if (!Unique) {
				Bean.set_comp_numb(CN);
			}
		}
		for (Ind = 0; Ind <= getFCnfgList().count() - 1; Ind++) {
			CN = ((TConfiguration) getFCnfgList().get(Ind)).getNumbId();
			final SYSTEM_PLONGINT configCompNumRef = new SYSTEM_PLONGINT(CN);
			Unique = addUniqueCompId_4loadProjectFromStorage(CompIds, configCompNumRef);
			CN = configCompNumRef.val;
			if (!Unique) {
				// The configuration gets its new ID from setNewNumbId, not from CN, so this gives
				// back the number that addUniqueCompId_4loadProjectFromStorage reserved by
				// incrementing ProjectCompNumb.
				FPE_Sts.ProjectCompNumb--;
				((TConfiguration) getFCnfgList().get(Ind)).setNewNumbId();
			}
		}
		CompIds.setLen(0);
	}

	/**
	 * @return the number of newly added components
	 */
	public int addAllPeripheralInitComponentsToPrj() {
		// Without a target CPU nothing is added and the check flag is not touched.
		final TCpu mainCpu = FPE_Sts.TgtCpu;
		if (mainCpu == null) {
			return 0;
		}
		// Restored in the finally block, so a caller that had checks disabled keeps them disabled.
		final boolean wasPrjCheckDisabled = ProjectCheckDisabled;
		try {
			// Components are added without checking each one.
			ProjectCheckDisabled = true;
			final TStringList allPeripherals = mainCpu.getPeripheralsOnPackage();
			if (mainCpu.isPinsModelSupported()) {
				boolean addPinSettingsComponent = true;
				TCompnt comp = null;
				// Stops at the first enabled PinSettings component, so at most one is added. It is
				// not counted in the result.
				for (;;) {
					comp = getNextEnabledCompnt(comp);
					if (comp == null) {
						break;
					}
					if (comp.getCompType().equals("PinSettings")) {
						addPinSettingsComponent = false;
					}
					if (!addPinSettingsComponent) {
						break;
					}
				}
				if (addPinSettingsComponent) {
					final IComponentRepositoryCenter compRepoCenter = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
					final IComponentReference pinSettingsCompRef = compRepoCenter.findNonProcessorComponentRef("", mainCpu.getComponentRepository(), "PinSettings", "");
					if (pinSettingsCompRef != null) {
						addComp(pinSettingsCompRef, "", false, true);
					}
				}
			}
			int result = 0;
			final CpuDBInformation cdb = mainCpu.getCDB();
			if (cdb != null) {
				for (final String prph : allPeripherals) {
					assert prph != null;
					final String defaultPrphName = mainCpu.getDefaultName(prph);
					if (!defaultPrphName.contentEquals("CPU")) { // skip the CPU peripheral
						// Waiting for the update lets getComponentsForPeripheral see current data.
						// If interrupted, the wait is logged and the current data is used.
						final Job updateJob = cdb.updateForAllComponentsOnBackground(false);
						if (updateJob != null) {
							try {
								updateJob.join();
							} catch (final InterruptedException e) {
								PEDebug.printStackTraceForDebug(e);
							}
						}
						final Collection<IComponentReference> supportedComps = cdb.getComponentsForPeripheral(prph);
						if (supportedComps != null) {
							for (final IComponentReference compRef : supportedComps) {
								// Only Init_ components whose header marks them as peripheral init
								// qualify. If addComp fails, the next candidate is tried.
								if (!compRef.getName().startsWith("Init_")) {
									continue;
								}
								final IComponentHeader compHeader = compRef.getComponentHeader();
								if (compHeader == null) {
									continue;
								}
								if (!compHeader.isPeripheralInit()) {
									continue;
								}
								final TCompnt comp = addComp(compRef, prph, true, true);
								if (comp != null) {
									result++;
									// At most one component is counted per peripheral.
									break; // just add the first suitable component
								}
							}
						}
					}
				}
			}
			return result;
		} finally {
			ProjectCheckDisabled = wasPrjCheckDisabled;
		}
	}

	/**
	 * Called from CreatePEproject().
	 */
	private void create_PE_Project(@NonNull final TAbstractStorage strg) {
		TStringList processorComponents = null;
		TStringList processorHints = null;
		TStringList processorPinNums = null;
		TStringList processorPackages = null;
		TStringList processorVariants = new TStringList();
		final Map<String, IComponentReference> variantToCompRef = new HashMap<>();
		int CInd;
		TStoredPositionFromStringsStorage txtStrgPos;
		TObject txtStrgPosObj;
		final TStringList tmpStrList = new TStringList();
		final TMacroProcessor locMP = new TMacroProcessor(FPE_Sts);
		TStringList TmpStrings = null;

		boolean defineCpuList = false;
		String repositoryNotFound = null;

		// instead the global macro processor let's use a locally created one so we don't pollute the original macro processor by #undef-in this script #define-s from this PE project file
		final TMacroProcessor wasMP = FPE_Sts.MP;
		FPE_Sts.MP = locMP;
		try {
			Config.cfg_makeGlobalDefines(FPE_Sts, locMP);
		} finally {
			FPE_Sts.MP = wasMP;
		}

		try {
			// These settings apply only without a CPUs list. List mode replaces the list with a
			// new one ordered by package.
			processorVariants.setSorted(true);
			processorVariants.duplicates = Classes.TDuplicates.dupError;
			{ // begin tempscope
				if (strg.isCorrectName("DEST_LANGUAGE")) {
					final String strVal = strg.loadString("DEST_LANGUAGE", "");
					// set FPE_Sts's "McuInitOptions.GenFileType" according to project
					// possible values below and corresponding destinations: "c" => gftANSIC , "asm" => gftRELOC_ASM , "abs_asm" => gftABS_ASM_INCLUDE
					if ("c".equals(strVal)) {
						FPE_Sts.McuInitOptions.GenFileType = PEtypes.TMcuInitOpt_GenFileType.gftANSIC;
					} else if ("asm".equals(strVal)) {
						FPE_Sts.McuInitOptions.GenFileType = PEtypes.TMcuInitOpt_GenFileType.gftRELOC_ASM;
					} else if ("abs_asm".equals(strVal)) {
						FPE_Sts.McuInitOptions.GenFileType = PEtypes.TMcuInitOpt_GenFileType.gftABS_ASM_INCLUDE;
					} else {
						// An unknown value only asserts. GenFileType keeps its previous value.
						DelphiSystem.Assert(false, "Unsupported DEST_LANGUAGE value: \"" + strVal + "\"");
					}
				}
			} // end tempscope

			if (strg.isCorrectName("PREFERRED_REPOSITORY")) {
				final String strVal = strg.loadString("PREFERRED_REPOSITORY", "");
				if (!UtilsText.isEmpty(strVal)) {
					FPE_Sts.preferredRepositoryForProjectCreation = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findRepositoryByName(strVal);
					if (FPE_Sts.preferredRepositoryForProjectCreation == null) {
						Utils_Console.logConsoleError_Internal("Preferred repository not found: " + strVal);
						// Remembered for the error dialog shown when no processor variant is
						// found.
						repositoryNotFound = strVal;
					}
				}
			}
			// Only text storage is supported. The casts to TStoredPositionFromStringsStorage below
			// depend on it.
			if (strg instanceof TStringsStorage) {
				DelphiSystem.Assert(!FPE_Sts.McuInit, "[create_PE_project] it is expected that Device Initialization is turned OFF");
			} else {
				DelphiSystem.Assert(false, "[create_PE_project] is supported only in text format");
			}
			if (strg.isCorrectName("DEST_LANGUAGE_POSSIBILITIES")) {
				FPE_Sts.McuInit_DestLanguagePossibilities.setLength(0);
				FPE_Sts.McuInit_DestLanguagePossibilities.append(strg.loadString("DEST_LANGUAGE_POSSIBILITIES", ""));
			}
			// Enumerate which CPU variants to compile for if "<<number of definition list>>=CPUs" specifies an enumeration
			while (true) { // loop to enable 'break'-ing
				// find the CPU list
				String strVal = strg.loadString("CPUs", "");
				// 'CPUs' definition list available?
				if (strVal.length() == 0) {
					// no processor list
					break;
				}
				// this list controls how to handle the macro
				if (!strVal.toString().startsWith("#DEF-LIST-CPUS-FOR-MASTER-MCU-NAME:")) {
					assert false;
					Utils_Console.logConsole("PEx Service: unsupported 'CPUs=' format used in PE project creation: " + strVal);
					continue;
				}
				// yes, it's a list of processors (derived from given master processor); skip the header
				strVal = SYSTEM.Copy(strVal, 36, strVal.length());
				strVal = strVal.trim();
				// From here on a non-null processorPinNums marks list mode.
				SysUtils.DestroyNotNil(processorVariants);
				processorVariants = null;
				processorPackages = new TStringList();
				processorHints = new TStringList();
				processorComponents = new TStringList() ;
				processorPinNums = new TStringList();
				// get the supported derivatives
				final SupportedDerivatives suppDerivatives = SupportedDerivatives.getSharedSupportedDerivatives();
				assert suppDerivatives != null;
				// Tries an exact name first. The case-insensitive match is accepted but logged.
				McuDerivative mcuDerivative = suppDerivatives.getMcuDerivative(strVal);
				if (mcuDerivative == null) {
					mcuDerivative = suppDerivatives.getCaseInsensitiveMcuDerivative(strVal); // fall back to a case-insensitive lookup
					if (mcuDerivative != null) {
						Utils_Console.logConsoleError_Internal("Case-insensitive processor name is used in #DEF-LIST-CPUS-FOR-MASTER-MCU-NAME:" + strVal);
					}
				}
				// identify all derivative's variants
				if ((mcuDerivative != null) && (mcuDerivative.getVariants().length > 0)) {
					processorVariants = new TStringList();
					for (final McuCpuVariant variant : mcuDerivative.getVariants()) {
						final Collection<IComponentReference> compRefs = variant.getComponentReferences(FPE_Sts.preferredRepositoryForProjectCreation);
						if (compRefs.isEmpty()) {
							Utils_Console.logConsoleError_Internal("ERROR: The following derivative not supported (no component found): " + variant.getComponent());
						}
						// Only the first component reference of a variant is used. Variants
						// without one, or with an unsupported one, are skipped.
						final IComponentReference compRef = compRefs.isEmpty() ? null : CollectionsUtils.first(compRefs);
						if (compRef == null || compRef.isUnsupported()) {
							continue;
						}
						final IProcessorDBInfo dbInfo = compRef.getProcessorDBInfo();
						final IComponentHeader compHeader = compRef.getComponentHeader();
						if (dbInfo == null || compHeader == null) {
							continue;
						}
						// find the insert position so that the variants stay ordered by package
						for (CInd = 0; CInd < processorVariants.count(); CInd++) {
							final IComponentReference destCompRef = variantToCompRef.get(processorVariants.get(CInd));
							assert destCompRef != null;
							final IProcessorDBInfo destDBInfo = destCompRef.getProcessorDBInfo();
							assert destDBInfo != null;
							if (dbInfo.isBiggerPackageThan(destDBInfo)) {
								break;
							}
						}
						// All five lists are inserted at the same index so they stay parallel per
						// variant.
						processorVariants.insert(CInd, variant.getVariant()); // append or insert
						processorPackages.insert(CInd, variant.getPackage());
						processorHints.insert(CInd, UtilsText.safeString(compHeader.getDescription()));
						processorPinNums.insert(CInd, UtilsText.intToString(dbInfo.getNumPackagePins()));
						processorComponents.insert(CInd, compRef.getName());
						variantToCompRef.put(variant.getVariant(), compRef);
					}
				}
				// The dialog is shown only when the preferred repository named in the project was
				// not found, since that is the likely cause.
				if ((processorVariants == null) || (processorVariants.count() == 0)) {
					Utils_Console.logConsole("PEx Service: There are no supported processor components found for master processor name \"" + strVal + "\"");
					// report a missing processor component when its repository is unavailable
					if (repositoryNotFound != null && !UtilsText.isEmpty(repositoryNotFound)) {
						final Display display = PEApi.getDefault().getDisplay();
						assert display != null;
						final MessageBoxDialog dlg = new MessageBoxDialog(display);
						dlg.setButtons(1);
						// The _4SDK suffix is removed only for the message text.
						if (strVal.endsWith("_4SDK")) {
							strVal = strVal.substring(0, strVal.length() - "_4SDK".length());
						}
						dlg.setMessage(
								"Creation of Processor Expert configuration failed due to unsupported processor '" +
										strVal + "' and unavailable component repository '" +
										repositoryNotFound + "'. Ensure the repository is installed and enabled.");
						dlg.setDialogType(4);
						dlg.openSync(true);
					}
				}
				defineCpuList = true;
				break;
			}
			// If the CPUs list yielded no variants, this empty list makes the loop below run zero
			// times, so the script is not macro-processed.
			if (processorVariants == null) {
				processorVariants = new TStringList();
			}
			// sort the processor variants, so that a deterministic CPUtype will be used
			if (processorPinNums == null) {
				processorVariants.sort();
			}
			// load the destination compiler, if given
			FPE_Sts.DestCompilerForCpuCreation.setLength(0);
			{ // begin tempscope
				if (strg.isCorrectName("DEST_COMPILER")) {
					FPE_Sts.DestCompilerForCpuCreation.setLength(0);
					FPE_Sts.DestCompilerForCpuCreation.append(strg.loadString("DEST_COMPILER", ""));
				}
			} // end tempscope
			tmpStrList.clear();
			DelphiSystem.Assert(strg instanceof TStringsStorage, "TProject.loadProjectFromStorage: Strg is TStringsStorage");
			txtStrgPos = (TStoredPositionFromStringsStorage) strg.getCurrentPosition();
			TmpStrings = strg.getData();
			// Pads with one empty line per line before the current position, so each collected
			// line keeps its index from the storage data.
			while (txtStrgPos.L > 0) {
				tmpStrList.add(""); // adding a fictive empty line
				txtStrgPos.L--;
			}
			txtStrgPosObj = txtStrgPos;
			final SYSTEM_PPOINTER savedPosObjRef = new SYSTEM_PPOINTER(txtStrgPosObj);
			strg.releaseCurrentPosition(savedPosObjRef);
			txtStrgPosObj = (TObject) savedPosObjRef.val;
			// collect the lines until the first section
			txtStrgPos = (TStoredPositionFromStringsStorage) strg.getCurrentPosition();
			while ((txtStrgPos.L < TmpStrings.count()) && (!Utils_StrList.isCorrectSection(TmpStrings, txtStrgPos))) {
				tmpStrList.add(TmpStrings.get(txtStrgPos.L));
				txtStrgPos.L++;
			}

			txtStrgPosObj = txtStrgPos;
			final SYSTEM_PPOINTER restoredPosObjRef = new SYSTEM_PPOINTER(txtStrgPosObj);
			// Leaves the storage at the first section line, which loadSection reads at the end.
			strg.setCurrentPosition(restoredPosObjRef);
			txtStrgPosObj = (TObject) restoredPosObjRef.val;
			for (CInd = 0; CInd < processorVariants.count(); CInd++) {
				TMacroProcParam MPP = new TMacroProcParam(NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER, PEtypes.TExecutingScriptType.estOTHER_CHG, null);
				try {
					MPP.InputCode = new TStringList();
					MPP.InputCode.assign(tmpStrList);
					MPP.errorOwnerName = "PE project";
					MPP.relSysFileName = String.valueOf(FPE_Sts.getProjectDirectory()) + FPE_Sts.ProjectName + ".pe";
					MPP.Implment = new TStringList();
					MPP.AllowAddProjectItems = true;
					// setting CPU_FAMILY and CPU_SUB_FAMILY to first processor in the list
					if (processorVariants.count() > 0) {
						final IComponentReference compRef = variantToCompRef.get(processorVariants.get(0));
						if (compRef != null) {
							final IProcessorDBInfo dbInfo = compRef.getProcessorDBInfo();
							assert dbInfo != null;
							locMP.addAppDefine("CPU_FAMILY", dbInfo.getFamily());
							locMP.addAppDefine("CPU_SUB_FAMILY", dbInfo.getSubFamily4Display());
						}
					}
					if (defineCpuList) {
						// pass the list of CPU derivatives (if supported)
						locMP.addAppStrList("CPUs", processorVariants);
						// The lists are handed to the macro processor and dropped here. The loop
						// must end after this pass, because processorVariants is now null.
						processorVariants = null;
						if (processorHints != null) {
							locMP.addAppStrList("CPUs__Hints", processorHints);
							processorHints = null;
						}
						if (processorPinNums != null) {
							locMP.addAppStrList("CPUs__Pins", processorPinNums);
							processorPinNums = null;
						}
						if (processorComponents != null) {
							locMP.addAppStrList("CPUs__Beans", processorComponents);
							processorComponents = null;
						}
						if (processorPackages != null) {
							locMP.addAppStrList("CPUs__Packages", processorPackages);
							processorPackages = null;
						}
					} else {
						locMP.redefineApp("CPUtype", processorVariants.get(CInd)); // pass the only given CPU derivative
					}
					locMP.convertSrc(MPP); // process it
					{ // begin tempscope
						final StringBuffer defValue = new StringBuffer();
						// MCU_INIT turns device initialization on. Any other value is expected to
						// be CLASSIC and turns it off. Without PE_MODE the mode is left unchanged.
						if (locMP.findDefValue("PE_MODE", defValue)) {
							if (defValue.toString().equalsIgnoreCase("MCU_INIT")) {
								setDeviceInitializationMode(true);
							} else {
								DelphiSystem.Assert(defValue.toString().equalsIgnoreCase("CLASSIC"), "PE_MODE = PE_MODE_CLASSIC");
								setDeviceInitializationMode(false);
							}
						}
					} // end tempscope
					// Removes defines from this pass so the next variant starts without them.
					locMP.clearLocalDefines(); // remove local defines generated during convert
					// The project script must produce no code. Any non-blank output line is
					// reported as an error.
					int Ind = MPP.Implment.count();
					while (--Ind >= 0) {
						final String lineStr = MPP.Implment.get(Ind);
						if (lineStr.trim().length() != 0) {
							Utils_Console.logConsole_Internal("ERROR: Unexpected output generated from project \"" + FPE_Sts.ProjectName + ".pe\": " + lineStr);
						}
					}
				} finally {
					if (MPP.InputCode != null) {
						MPP.InputCode.Destroy();
					}
					if (MPP.Implment != null) {
						MPP.Implment.Destroy();
					}
					SysUtils.DestroyNotNil(MPP);
					MPP = null;
				}
				// In list mode one pass covers all variants. Otherwise each variant gets its own
				// pass with its own CPUtype.
				if (defineCpuList || (processorVariants == null)) { // in case of processor list the macro-processing has been done already
					break;
				}
			}
			// Cleared so the compiler given here applies only during this creation.
			FPE_Sts.DestCompilerForCpuCreation.setLength(0);
		} finally {
			locMP.Destroy();
			// Reset even on failure, so the preferred repository does not affect later project
			// creation.
			FPE_Sts.preferredRepositoryForProjectCreation = null;
		}
		strg.loadSection();
	}

}
