package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TCpuOtherConnections;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TEvntName;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TProject extends IPEProject {
	private boolean fInsideCheckFamilyOwners;
	@NonNull
	public TPE_Sts FPE_Sts;
	protected TCpu FMainCpu;

	public TStringList findFamilyOwners(TStringList Family, boolean RequiredAllocated) {
		TStringList Result = null;
		TCompnt Bean = null;
		TCompPred InComp = null;
		TInspItem Itm = null;
		Result = new TStringList();
		// The list is sorted and ignores duplicates, so the first owner added under a name is
		// kept. Beans are scanned from last to first, so the highest-indexed bean wins, and the
		// main CPU is added only if its name is still free.
		Result.setSorted(true);
		Result.duplicates = Classes.TDuplicates.dupIgnore;
		int Ind = getFBeanList().count();
		while (Ind > 0) {
			Ind--;
			Bean = (TCompnt)getFBeanList().get(Ind);
			if (Bean.getCompEnabled()) {
				SYSTEM_PPOINTER inCompRef = new SYSTEM_PPOINTER(InComp);
				Itm = Bean.getFamilyOwner(Family, RequiredAllocated, false, inCompRef);
				InComp = (TCompPred)inCompRef.getValUnchecked();
				// For beans a non-null item is taken to mean InComp was set. The main CPU below is
				// checked on InComp and a non-empty name instead.
				if (Itm != null) {
					Result.addObject(InComp.getCompName(), Itm);
				}
			}
		}
		if (FMainCpu != null) {
			InComp = null;
			SYSTEM_PPOINTER mainInCompRef = new SYSTEM_PPOINTER(InComp);
			Itm = FMainCpu.getFamilyOwner(Family, RequiredAllocated, false, mainInCompRef);
			InComp = (TCompPred)mainInCompRef.getValUnchecked();
			if (InComp != null) {
				if (InComp.getCompName().length() != 0) {
					Result.addObject(InComp.getCompName(), Itm);
				}
			}
		}
		return Result;
	}

	public TStringList findResOwners(@NonNull String resName) {
		TStringList Result = null;
		TStringList Family = new TStringList();
		try {
			Family.add(resName);
			// Only allocated owners are returned. The one-entry family list is destroyed even if
			// the lookup throws.
			Result = findFamilyOwners(Family, true);
		} finally {
			Family.Destroy();
		}
		return Result;
	}

	public void checkResOwners(@NonNull String ResName) {
		int Ind = 0;
		TCompPred InComp = null;
		TCompnt Bean = null;
		TStringList Family = new TStringList();
		try {
			Family.add(ResName);
			Ind = getFBeanList().count();
			while (Ind > 0) {
				Ind--;
				Bean = (TCompnt)getFBeanList().get(Ind);
				if (Bean.getCompEnabled()) {
					SYSTEM_PPOINTER inCompRef = new SYSTEM_PPOINTER(InComp);
					// Owners are looked up for their side effect only, since the returned item and
					// component are not used.
					Bean.getFamilyOwner(Family, true, true, inCompRef);
					InComp = (TCompPred)inCompRef.val;
				}
			}
			if (FMainCpu != null) {
				InComp = null;
				SYSTEM_PPOINTER mainInCompRef = new SYSTEM_PPOINTER(InComp);
				FMainCpu.getFamilyOwner(Family, true, true, mainInCompRef);
				InComp = (TCompPred)mainInCompRef.val;
			}
		} finally {
			Family.Destroy();
		}
	}

	public void updateCpuSignals(boolean ResetAndSetSigs) {
		// The transaction is started and finalized under the same condition, so a started
		// transaction is always finalized, even when a step throws.
		if (FMainCpu != null && FMainCpu.isPinFunctionalPropertiesModelSupported()) {
			FMainCpu.startResChangingTransaction(false);
		}
		// The flag is saved and restored rather than cleared, so a nested call leaves it set for
		// the outer caller. checkFamilyOwners runs in the finally block only after the flag is
		// restored.
		boolean wasInsideCheckFamilyOwners = fInsideCheckFamilyOwners;
		try {
			fInsideCheckFamilyOwners = true;
			if (ResetAndSetSigs) {
				// while the other devices are reset, only the user device stays registered
				Collection<TCpuOtherConnections> trueSigList = FPE_Sts.signalDeviceList;
				Collection<TCpuOtherConnections> tmpSigList = new ArrayList<TCpuOtherConnections>();
				tmpSigList.add(FPE_Sts.USER_device);
				try {
					FPE_Sts.signalDeviceList = tmpSigList;
					// This loop walks the saved full list, not the one-entry list installed above,
					// so every device except the user device is reset.
					for (TCpuOtherConnections signalDevice : trueSigList) {
						if (signalDevice != FPE_Sts.USER_device) {
							signalDevice.resetRes();
						}
					}
				} finally {
					FPE_Sts.signalDeviceList = trueSigList;
				}
			}
			for (TCpuOtherConnections signalDevice : FPE_Sts.signalDeviceList) {
				if (signalDevice != FPE_Sts.USER_device) {
					signalDevice.clear();
				}
			}
			if (FMainCpu != null) {
				FMainCpu.setConnectedPins();
				if (ResetAndSetSigs) {
					for (TCpuOtherConnections signalDevice : FPE_Sts.signalDeviceList) {
						if (signalDevice != FPE_Sts.USER_device) {
							signalDevice.setRes();
						}
					}
				}
			}
		} finally {
			if (FMainCpu != null && FMainCpu.isPinFunctionalPropertiesModelSupported()) {
				FMainCpu.finalizeResChangingTransaction();
			}
			fInsideCheckFamilyOwners = wasInsideCheckFamilyOwners;
			checkFamilyOwners();
		}
	}

	public void setCpuLookup(boolean ResetAndSetSigs) {
		if (FPE_Sts.SetCpuLookupDisabled) {
			return;
		}
		updateCpuSignals(ResetAndSetSigs);
		checkFamilyOwners();
	}

	private static void generateSignals_addLine(String LName, String PName, TStringList StrList) {
		StringBuilder lNameSB = new StringBuilder(LName);
		// Names are padded to 24 characters and never cut. "SIG" becomes "SIG" plus 21 spaces
		// before " => ", while longer names push the arrow right.
		while (lNameSB.length() < 24) {
			lNameSB.append(' ');
		}
		StrList.add(lNameSB.toString() + " => " + PName);
	}

	private String generateSignals_pinNum(String PinName) {
		int Ind = FPE_Sts.TgtCpu.getPinNum(PinName);
		// Only positive pin numbers are shown, so 0 or a negative value gives an empty suffix.
		if (Ind > 0) {
			return " [" + Ind + "]";
		} else {
			return "";
		}
	}

	protected void generateSignals() {
		if (FPE_Sts.McuInit) {
			return;
		}
		String relFileName = FPE_Sts.DestDocuDirectory.toString() + FPE_Sts.ProjectName.toString() + "_SIGNALS."
				+ Config.getDestExt(FPE_Sts, PEtypes.TExtType.extTEXT_DOC);
		// When the pins model is supported, no signal file is produced, and any old one is deleted
		// and its recorded name cleared.
		if (FPE_Sts.TgtCpu != null && FPE_Sts.TgtCpu.isPinsModelSupported()) {
			Idea2Text.deletePrjFile(FPE_Sts, relFileName);
			FPE_Sts.GenSignalListFileName = "";
			return;
		}
		TStringList StrList = new TStringList();
		TStringList PinList = new TStringList();
		TStringList SigList = new TStringList();
		SimpleDateFormat format;
		String PinName = "";
		int PinAllocated;
		boolean AnySig = false;
		TCompnt Bean = null;
		int Ind = 0;
		try {
			// allocated pins first, then the unallocated ones
			for (PinAllocated = 1; PinAllocated >= 0; PinAllocated--) {
				for (Ind = getFBeanList().count() - 1; Ind >= 0; Ind--) {
					Bean = (TCompnt)getFBeanList().get(Ind);
					if (Bean.isEnabled()) {
						Bean.generateSignals(PinAllocated == 1, PinList, SigList);
					}
				}
			}
			StrList.add("=================================================================");
			StrList.add("THIS FILE WAS GENERATED BY \"Processor Expert " + Config.getProductVersionSuffixLong(FPE_Sts) + "\".");
			format = new SimpleDateFormat("yyyy-MM-dd, HH:mm");
			StrList.add("Project \"" + FPE_Sts.ProjectName + "\", " + format.format(Calendar.getInstance().getTime()) + ", # CodeGen: " + getCodeGenReference());
			StrList.add("DO NOT MODIFY IT.");
			AnySig = PinList.count() > 0;
			if (AnySig) {
				PinList.duplicates = Classes.TDuplicates.dupIgnore;
				SigList.duplicates = Classes.TDuplicates.dupIgnore;
				PinList.sort();
				SigList.sort();
			} else {
				StrList.add("-----------------------------------------------------------------");
				StrList.add("There is no signal defined in this project.");
				StrList.add(" Hint: Signals may be defined in the Inspector (advanced or expert view)");
			}
			StrList.add("=================================================================");
			StrList.add("");
			StrList.add("=================================================================");
			StrList.add(" SIGNAL LIST");
			StrList.add("-----------------------------------------------------------------");
			StrList.add("SIGNAL-NAME [DIR]        => PIN-NAME [PIN-NUMBER]");
			StrList.add("-----------------------------------------------------------------");
			for (Ind = 0; Ind <= SigList.count() - 1; Ind++) {
				PinName = SigList.getValue(Ind);
				generateSignals_addLine(SigList.getName(Ind), PinName + generateSignals_pinNum(PinName), StrList);
			}
			StrList.add("=================================================================");
			StrList.add("");
			StrList.add("");
			StrList.add("=================================================================");
			StrList.add(" PIN LIST");
			StrList.add("-----------------------------------------------------------------");
			StrList.add("PIN-NAME [PIN-NUM]       => SIGNAL-NAME [DIRECTION]");
			StrList.add("-----------------------------------------------------------------");
			for (Ind = 0; Ind <= PinList.count() - 1; Ind++) {
				PinName = PinList.getName(Ind);
				generateSignals_addLine(PinName + generateSignals_pinNum(PinName), PinList.getValue(Ind), StrList);
			}
			StrList.add("=================================================================");
			StrList.add("");
			FPE_Sts.GenSignalListFileName = relFileName;
			Idea2Text.saveToFileIfDiff(FPE_Sts, StrList, FPE_Sts.GenSignalListFileName, true, false);
			addGeneratedDoc(FPE_Sts.GenSignalListFileName);
		} finally {
			PinList.Destroy();
			SigList.Destroy();
			StrList.Destroy();
		}
	}

	public @Nullable TCpu getTargetProcessor() {
		return FMainCpu;
	}

	protected void getEventModules_addEventModsFromBean(TStringList Events, TCompnt Bean, SYSTEM_PBOOLEAN AnyISR) {
		TInspItem Itm = null;
		int Ind = 0;
		// Inherited beans are visited first, depth first, so their event modules are added before
		// this bean's own module.
		if (Bean.PropList != null) {
			Ind = Bean.InhrItmsList.count();
			while (--Ind >= 0) {
				Itm = (TInspItem)Bean.InhrItmsList.get(Ind);
				if ((Itm instanceof TInhrItem) && Itm.isEnabled() && ((TInhrItem)Itm).getBean() != null) {
					getEventModules_addEventModsFromBean(Events, ((TInhrItem)Itm).getBean(), AnyISR);
				}
			}
		}
		if (Bean.anyEventSelected(true)) {
			Events.add(Bean.getEventModule());
		}
		// Once an ISR has been found, the flag stays true and later beans are not queried for
		// ISRs.
		if (! AnyISR.val) {
			if (FPE_Sts.GenerateISRs) {
				if (! FPE_Sts.McuInit) {
					List<TEvntName> isrItems = Bean.getISRsItems();
					AnyISR.val = isrItems != null && isrItems.size() > 0;
				}
			}
		}
	}

	public TStringList getEventModules() {
		TStringList Result = new TStringList();
		boolean AnyISR = false;
		int Ind = 0;
		TCompnt Bean = null;
		try {
			Result.setSorted(true);
			Result.duplicates = Classes.TDuplicates.dupIgnore;
			Ind = getBeanCount();
			// Ind starts at the bean count and is decremented before use. With three beans the
			// indices visited are 2, 1, 0 and then -1 for the main CPU, after which the loop ends.
			while (true) {
				if (! (Ind >= 0)) {
					break;
				}
				// index -1 stands for the main CPU
				if (--Ind < 0) {
					Bean = FMainCpu;
				} else {
					Bean = getBean(Ind);
				}
				if (Bean != null && Bean.getCompEnabled()) {
					SYSTEM_PBOOLEAN anyIsrRef = new SYSTEM_PBOOLEAN(AnyISR);
					getEventModules_addEventModsFromBean(Result, Bean, anyIsrRef);
					AnyISR = anyIsrRef.val;
				}
			}
			// The CPU event module is added once, after all beans, if any bean reported an ISR.
			if (AnyISR) {
				if (FMainCpu != null) {
					Result.add(FMainCpu.getEventModule());
				}
			}
		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
			Result.Destroy();
			throw ExceptionDelphi.Create(e.getMessage());
		}
		return Result;
	}

	protected void getGeneratedFiles_addIncludeFiles(TStringList result) {
		String headerExt = "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER);
		int Ind;
		Ind = result.count();
		// Ind starts at the original count, so header names appended here are never revisited. For
		// example, with header extension "h", "src/Foo.c" adds "src/Foo.h" if that project file
		// exists, while "src/Foo.h" maps to itself and is skipped, whatever its case.
		while (--Ind >= 0) {
			String item = result.get(Ind);
			assert item != null;
			String fileName = SysUtilsReplacement.extractFilePath(item) + Utils_Files.extractFileNameOnly(item) + headerExt;
			if (! fileName.equalsIgnoreCase(result.get(Ind))) {
				if (Idea2Text.prjFileExists(FPE_Sts, fileName)) {
					result.add(fileName);
				}
			}
		}
	}

}
