package com.lorridor.core.project;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.componentautotest.AutoTest;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.components.TDocumentation;
import com.lorridor.core.components.TMainProgram;
import com.lorridor.core.components.TPrjUserFolder;
import com.lorridor.core.components.TProgram;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TUnsupportedCpu;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.OthrItms;
import com.lorridor.core.inspector.items.TEvntName;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TCompIdDArray;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.List;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

public class TProject extends IPEProject
{

	public long FPrjModificationStamp;

	@NonNull
	public TPE_Sts                      FPE_Sts;

	protected TCpu  FMainCpu;
	public TConfiguration               ActiveConfiguration;
	public boolean ProjectLoading = false;
	public boolean ProjectPasting = false;
	private List<Integer> projectInitCompSequence = null;

	public boolean loadProjectFromStorage(
		@NonNull TAbstractStorage strg, 
		int loadPrjOptions, 
		@NonNull String currentRepositoryUrl,
		@Nullable IProgressMonitor monitor) {

		boolean Result = false;

		TCompIdDArray CompIds = null;
		String FullFileName = "";
		int Ind = 0;
		int StartCpuCount = 0;
		SYSTEM_PLONGINT numLoadingExceptions = /* @not_null */new SYSTEM_PLONGINT(
			0);

		boolean Found = false;
		SYSTEM_PBOOLEAN anyComponentAffected = /* @not_null */new SYSTEM_PBOOLEAN(
			false);

		boolean WasGlbScrDsbld = FPE_Sts.GlobalScriptCheckingDisabled;
		boolean WasGlbValDisabled = OthrItms.GlobalItemValuesDisabled;
		// Bit 0x20 marks a paste into an open project: inherited component names are ignored,
		// global item values are disabled, and the existing project view file and main CPU are
		// kept. GlobalItemValuesDisabled is restored in the finally block only when this bit was
		// set.
		if ((0x20 & loadPrjOptions) != 0) {
			FPE_Sts.BeanItems_IgnoreInheritedCompNames = true;
			OthrItms.GlobalItemValuesDisabled = true;
		}
		FPE_Sts.ErrAdapter.setErrorsEnabled(false);

		boolean WasPrjLoading = ProjectLoading;
		FPE_Sts.BeanStateLoading = false;
		// String storage files start with a version line followed by the stamp, as written by
		// saveProjectToStorage. Other storages need a PEproject section, or an older PEComponents
		// section with a Description.
		if (strg instanceof TStringsStorage) {
			if ((strg.getData().count() > 0)
			&& strg.getData().get(0).startsWith("Processor Expert Version ")) {
				FPrjModificationStamp = strg.loadInteger("ProjectModificationStamp",
					0L);
			}
		} else
		if (!strg.loadCorrectSection("PEproject")) {
			if (!strg.loadCorrectSection("PEComponents")) {
				throw /* @not_null */ExceptionDelphi.Create("Invalid PE project "
				+ "project file format, section/tag PEproject not found");
			}
			strg.loadCorrectString("Description", "");
		}
		SubMonitor subMonitor = null;
		try {
			try {
				int totalElements = strg.getRootElementsNumber();
				// The monitor gets one unit per root element plus one for the final step. It gets
				// 2 units when there are no elements, so the total work is never zero.
				subMonitor = SubMonitor.convert(monitor, totalElements == 0 ? 2 : totalElements + 1);
				FPE_Sts.GlobalScriptCheckingDisabled = true;
				ProjectLoading = true;
				ProjectPasting = (((0x20 & loadPrjOptions) != 0));
				if (!(((loadPrjOptions & 0x20) != 0))) {
					FPE_Sts.ProjectViewFile = "";
				}
				StartCpuCount = getFCpuList().count();
				String strVal = strg.loadSection();
				// A leading create_PE_project section marks every component as affected. Later
				// this forces setActiveCpu to run.
				if ("create_PE_project".equals(strVal)) {
					FPE_Sts.creatingPEproject = true;
					anyComponentAffected.val = true;
					create_PE_Project(strg);
					strVal = strg.loadSection();
				}
				if ("Header".contentEquals(strVal)) {
					// Header values are applied only when neither of the two low option bits is
					// set. The section is skipped either way.
					if ((loadPrjOptions & 3) == 0) {
						{
							String tmpStr_30 = strg.loadString("Name", UtilsText
								.safeToString(FPE_Sts.ProjectName));
							FPE_Sts.ProjectName.setLength(0);
							FPE_Sts.ProjectName.append(tmpStr_30);
						}
						strg.loadCorrectString("SavedBy", "");
						// The current stamp is the default, so a value read from the version-line
						// storage survives when the header has none.
						FPrjModificationStamp = strg.loadInteger("ModificationStamp",
							FPrjModificationStamp);
						strg.loadCorrectString("Date", "");
						strg.loadCorrectString("Product", "");
						strg.loadCorrectString("IDE", "");
						strg.loadCorrectString("PEversion", "");
					}
					strg.skipUntilSectionEnd("", "Header");
					strVal = strg.loadSection();
					subMonitor.worked(1);
				}
				// Bit 8 skips a Template section. Without it, the section is handled by the loop
				// like any other.
				if ("Template".equals(strVal)
				&& ((loadPrjOptions & 8) != 0)) {
					strg.skipUntilSectionEnd("", "Template");
					strVal = strg.loadSection();
				}
				// Loading stops at an empty section name or at "_end_", the terminator that
				// saveProjectToStorage writes. A cancel returns false: the finally blocks still
				// restore the flags, but the ID check and the later steps are skipped.
				while (!((strVal.length() == 0) || "_end_".equals(strVal))) {
					if (subMonitor.isCanceled()) {
						return false;
					}
					Found = loadProjectSection(strVal, strg, numLoadingExceptions,
						anyComponentAffected, loadPrjOptions, currentRepositoryUrl);
					if (Found) {
						Result = true;
					}
					// Skipping to the end of each section keeps the reader aligned even when
					// loadProjectSection reads only part of it.
					strg.skipUntilSectionEnd("", strVal);
					strVal = strg.loadSection();
					subMonitor.worked(1);
				}
				{
					// This scans the CPU list from last to first, so among several CPUs with the
					// target number the last supported one becomes the main CPU. Unsupported CPUs
					// are never selected.
					if (!(((loadPrjOptions & 0x20) != 0))
					&& (FMainCpu == null)
					&& (ActiveConfiguration != null)
					&& (ActiveConfiguration.TgtCpuNumbId > 0)) {
						Ind = getFCpuList().count();
						for (;;) {
							if (--Ind < 0) break;
							TCpu curCpu = (TCpu)getFCpuList().get(Ind);
							if (curCpu.CompNumb == ActiveConfiguration.TgtCpuNumbId
							&& !curCpu.isUnsupported()) {
								selectMainCpu(curCpu);
								break;
							}
						}
					}
				}
				// In paste mode, a main CPU is picked only when none exists and the paste added
				// CPUs. If the list was empty before, the first CPU is chosen; otherwise the last
				// one, which is the most recently added.
				if ((loadPrjOptions & 0x20) != 0) {
					if ((FMainCpu == null)
					&& (getFCpuList().count() > StartCpuCount)) {
						// this select new sub CPU if no active CPU was present
						if (StartCpuCount == 0) {
							selectMainCpu((TCpu)getFCpuList().get(0));
						} else {
							selectMainCpu((TCpu)getFCpuList().get(getFCpuList().count() - 1));
						}
					}
				} else
				if (FPE_Sts.ProjectViewFile.length() != 0) {
					FullFileName = Utils_Files.getExistingAbsDirFromRelFile(FPE_Sts
						.getProjectDirectory(), UtilsText.safeToString(FPE_Sts.ProjectViewFile));
					if (Idea2Text.prjFileExists(FPE_Sts, FullFileName)) {
						FPE_Sts.ProjectViewFile = FullFileName;
					} else {
						FPE_Sts.ProjectViewFile = "";
					}
				}

				if (FPE_Sts.TgtCpu != null
					&& !(FPE_Sts.TgtCpu instanceof TUnsupportedCpu)) {
					// must be called after component sub sections are loaded when all
					// subos are loaded
					FPE_Sts.TgtCpu.renamePeripheralsAfterLoading();
					TCompnt Bn = null;
					for (;;) {
						Bn = getNextCompnt(Bn);
						if (Bn == null)
							break;
						Bn.renamePeripheralsAfterLoading();
					}
				}

				/* Solve Clock source presc when loading */

				convertClockSourcePrescFromCpuToTmngDlg();

				// Any exception caught during loading marks the project unsaved, so the next save
				// rewrites it.
				if (numLoadingExceptions.val > 0) {
					setPrjNotSaved(true);
				}
				Result = true;
				applyInterfaceToSharedBeans(null);
				subMonitor.done();
			} finally {
				// This runs on normal return, on cancel and on exception, so the global flags and
				// error reporting never stay in their loading state.
				FPE_Sts.GlobalScriptCheckingDisabled = WasGlbScrDsbld;
				FPE_Sts.ErrAdapter.setErrorsEnabled(true);
				FPE_Sts.BeanItems_IgnoreInheritedCompNames = false;
				ProjectLoading = WasPrjLoading;
				ProjectPasting = false;
				replaceTemporaryInhrNames(null);
				if ((0x20 & loadPrjOptions) != 0) {
					OthrItms.GlobalItemValuesDisabled = WasGlbValDisabled;
				}
				FPE_Sts.BeanStateLoading = false;
			}
			CompIds = /* @not_null */new TCompIdDArray(0);
			checkUniqueCompId_4loadProjectFromStorage(CompIds);
			SysUtils.DestroyNotNil(CompIds);
			CompIds = null;
			autoSelLanguageCompiler();
			TCompnt compnt = null;
			while ((compnt = getNextEnabledCompnt(compnt)) != null) {
				compnt.applyOwnerSettingsThroughInterface();
			}

			// The finalize call is in a finally block, so the resource-changing transaction is
			// always closed, even if setActiveCpu throws.
			if (anyComponentAffected.val) {
				if (FPE_Sts.TgtCpu != null) {
					FPE_Sts.TgtCpu.startResChangingTransaction(false);
					try {
						setActiveCpu(true, false);
					} finally {
						FPE_Sts.TgtCpu.finalizeResChangingTransaction();
					}
				}
			}

			processRegistered_setItemValues(SubMonitor.convert(subMonitor, 1));
			if (subMonitor != null) {
				subMonitor.done();
			}
			return Result;
		} finally {
			// This is reset on every exit, including a cancel and an exception.
			FPE_Sts.creatingPEproject = false;
		}
	}

	protected void saveProjectSections(TAbstractStorage Strg, boolean TestPrj) {
		// Fixed node-type mask. A section group below is written only when its Cnfgrtns mask bit
		// is set in it.
		saveProjectSections_NodeTypes(Strg, 196607, TestPrj);
	}

	/**
	 * Groups are written in a fixed order: folders, CPUs, configurations, components, user
	 * programs, documentation, then the test scripts and the initialization sequence.
	 * Insp_SaveItemLevel stays set only while they are written.
	 */
	protected void saveProjectSections_NodeTypes(TAbstractStorage Strg,
		int NodeTypes, boolean TestPrj) {
		int Ind = 0;
		TCompnt Bean = null;
		TCpu Cpu = null;
		TPrjUserFolder Fldr = null;
		FPE_Sts.Insp_SaveItemLevel = true;
		try {
			if ((Cnfgrtns.ntFOLDER_MASK & NodeTypes) != 0) {
				for (Ind = 0; Ind < getFUserFldrList().count(); Ind++) {
					Fldr = (TPrjUserFolder) getFUserFldrList().get(Ind);
					Fldr.saveContent(Strg);
				}
			}
			if ((Cnfgrtns.ntCPU_MASK & NodeTypes) != 0) {
				for (Ind = 0; Ind < getFCpuList().count(); Ind++) {
					Cpu = (TCpu) getFCpuList().get(Ind);
					Cpu.saveContent(Strg);
				}
			}
			if ((Cnfgrtns.ntCONFIG_MASK & NodeTypes) != 0) {
				for (Ind = 0; Ind < getFCnfgList().count(); Ind++) {
					((TConfiguration) getFCnfgList().get(Ind)).saveContent(Strg);
				}
			}
			if ((Cnfgrtns.ntBEAN_MASK & NodeTypes) != 0) {
				for (Ind = 0; Ind < getFBeanList().count(); Ind++) {
					Bean = (TCompnt) getFBeanList().get(Ind);
					Bean.saveContent(Strg);
				}
			}
			if ((Cnfgrtns.ntUSR_PROG_MASK & NodeTypes) != 0) {
				for (Ind = 0; Ind < getFUsrProgList().count(); Ind++) {
					// The main program is never written here.
					if (!(((TProgram) getFUsrProgList().get(Ind)) 
						instanceof TMainProgram)) {
						((TProgram) getFUsrProgList().get(Ind))
							.saveContent(Strg);
					}
				}
			}
			if ((Cnfgrtns.ntDOC_MASK & NodeTypes) != 0) {
				for (Ind = 0; Ind < getFDocsList().count(); Ind++) {
					((TDocumentation) getFDocsList().get(Ind))
						.saveContent(Strg);
				}
			}
			if (TestPrj) {
				Strg.saveSection("HWautotestScripts", true);
				Strg.saveBoolean("HWautotestDisabled", !FPE_Sts.autoTestCommonSettings
					.TestMethodCalls);
				if (FPE_Sts.autoTestCommonSettings.TestMethodCalls) {
					Strg.saveString("Script", "Config\\PE\\Dummy.hwt");
				}
				Strg.saveSectionEnd("", "HWautotestScripts", false);
			}
			// The sequence is written only after it has been set. Iteration holds the list's
			// monitor.
			if (projectInitCompSequence != null) {
				Strg.saveSection("ComponentInitializationSequence", true);
				synchronized (projectInitCompSequence) {
					for (Integer compNumb : projectInitCompSequence) {
						Strg.saveInteger("compId", compNumb.intValue());
					}
				}
				Strg.saveSectionEnd("", "ComponentInitializationSequence", false);
			}
		} finally {
			FPE_Sts.Insp_SaveItemLevel = false;
		}
	}

	/**
	 * CPUs are written before components. With McuInit set, the name attribute is left out and
	 * only the type is written. The two attribute lists are reused and are destroyed even on
	 * exception.
	 */
	public void saveSimpleProjectSections(TXML_Storage Ldr) {
		int Ind = 0;
		TCompnt Bean = null;
		TCpu Cpu = null;
		TStringList AttrNames = new TStringList();
		TStringList AttrValues = new TStringList();
		try {
			for (Ind = 0; Ind < getFCpuList().count(); Ind++) {
				Cpu = (TCpu) getFCpuList().get(Ind);
				assert (Cpu != null);
				AttrNames.clear();
				AttrValues.clear();
				if (!FPE_Sts.McuInit) {
					AttrNames.add("name");
					AttrValues.add(Utils_XML_Cnv.toXMLformat(Cpu.getCompName()));
				}
				AttrNames.add("type");
				AttrValues.add(Utils_XML_Cnv.toXMLformat(Cpu.getCompType_4DisplayOnly()));
				Ldr.saveTagWithValues("CPU_Bean", AttrNames, AttrValues, false);
				Cpu.saveSimpleState(Ldr, 0);
				Ldr.saveSectionEnd("", "CPU_Bean", false);
			}
			for (Ind = 0; Ind < getFBeanList().count(); Ind++) {
				Bean = (TCompnt) getFBeanList().get(Ind);
				assert (Bean != null);
				AttrNames.clear();
				AttrValues.clear();
				if (!FPE_Sts.McuInit) {
					AttrNames.add("name");
					AttrValues.add(Utils_XML_Cnv.toXMLformat(Bean.getCompName()));
				}
				AttrNames.add("type");
				AttrValues.add(Utils_XML_Cnv.toXMLformat(Bean.getCompType_4DisplayOnly()));
				Ldr.saveTagWithValues("Bean", AttrNames, AttrValues, false);
				Bean.saveSimpleState(Ldr, 0);
				Ldr.saveSectionEnd("", "Bean", false);
			}
		} finally {
			AttrNames.Destroy();
			AttrValues.Destroy();
		}
	}

	/**
	 * These fields are the ones the Header branch of loadProjectSection reads back. The date uses
	 * the form yyyy-MM-dd, for example 2024-03-07.
	 */
	public void saveProjectHeader(TAbstractStorage Strg) {
		String UserName = System.getProperty("user.name");
		Strg.saveSection("Header", true);
		Strg.saveString("Name", getProjectName());
		Strg.saveString("SavedBy", UserName);
		Strg.saveInteger("ModificationStamp", FPrjModificationStamp);
		Strg.saveString("Date", SysUtilsReplacement.formatDateTime_JavaFormat(
			"yyyy-MM-dd", SysUtilsReplacement.now()));
		Strg.saveString("Product", new StringBuilder().append("Processor Expert ")
		.append(Config.getProductVersionSuffixLong(FPE_Sts)).toString());
		Strg.saveString("IDE", "Eclipse IDE/Service");
		Strg.saveString("PEversion", Config.getPExServiceBundleVersion());
		Strg.saveSectionEnd("", "Header", false);
	}

	/**
	 * String storage gets a version line and the stamp instead of a PEproject section; the loader
	 * checks for this prefix. The closing "_end_" ends the loader's section loop.
	 */
	public void saveProjectToStorage(TAbstractStorage Strg, boolean TestPrj) {
		if (!(Strg instanceof TStringsStorage)) {
			Strg.saveSection("PEproject", false);
		} else {
			Strg.saveString("", new StringBuilder().append(
				"Processor Expert Version ").append(Utils.getHexW(1313)).toString());
			Strg.saveInteger("ProjectModificationStamp", FPrjModificationStamp);
		}
		saveProjectHeader(Strg);
		Strg.saveEmptyLine();
		Config.savePrjOptions(Strg, FPE_Sts);
		saveProjectSections(Strg, TestPrj);
		if (TestPrj) {
			AutoTest.saveTestConfigToStorage(this, Strg);
		}
		Strg.saveSectionEnd("_end_", "PEproject", true);
	}

	public void saveSimpleProject(TXML_Storage Ldr) {
		Ldr.saveSection("PE_PROJECT_SETTINGS_DOCUMENTATION", false);
		Ldr.saveString("PE_product_version",
			Config.getProductVersionSuffixLong(FPE_Sts));
		Ldr.saveString("PE_core_version", new StringBuilder().append(
			"Processor Expert Version ").append(Utils.getHexW(1313)).toString());
		saveSimpleProjectSections(Ldr);
		Ldr.saveSectionEnd("_end_", "PE_PROJECT_SETTINGS_DOCUMENTATION", true);
	}

	/**
	 * Only enabled components and enabled items are reported. Items are visited from last to
	 * first, so report lines come out in reverse item order.
	 */
	@Deprecated
	protected void saveSimpleProjectSettings_processBean(
		Project.TSimpleProjectSettingMode Mode, TCompnt Bean, 
		TStringList ReportData) {
		if (Bean.getCompEnabled()) {
			int Ind = 0;
			TInspItem Itm = null;
			TCpu targetCpu = FPE_Sts.TgtCpu;
			TObjectList ItmsList = TObjectList.create();
			try {
				Bean.PropList.getAllItems(ItmsList, false);
				Ind = ItmsList.count();
				while (Ind > 0) {
					Ind--;
					Itm = (TInspItem) ItmsList.get(Ind);
					if (Itm.isEnabled()) {
						switch (Mode) {
							// Lines have the form int_vect="vector","handler". They are added only
							// for interrupt handler events that have a non-empty name and a vector
							// the target CPU knows.
							case smInterruptVectorAssignments :
								if (Itm instanceof TEvntName) {
									if (((TEvntName) Itm).getIdentifierType() == ComponentItems
										.TEventNameIdentType.itINTERRUPT_HANDLER) {
										if (Itm.getText().length() != 0) {
											if (((TEvntName) Itm).getInterruptVector() != null) {
												if (targetCpu.existRes(((TEvntName) Itm)
													.getInterruptVector().getText())) {
													ReportData.add(new StringBuilder().append(
														"int_vect=\"").append(
															((TEvntName) Itm)
																.getInterruptVector().getText())
														.append("\",\"").append(Itm.getText())
														.append("\"").toString());
												}
											}
										}
									}
								}
								break;
							// Lines have the form pin="node name with type". They are added only
							// for error-free, allocated ports that exist on the target CPU.
							case smPinAssignments :
								if (Itm instanceof TPortItem) {
									if (!Itm.get_Error()) {
										if (((TPortItem) Itm).getAllocated()) {
											if (targetCpu.existRes(Itm.getText())) {
												ReportData.add(new StringBuilder().append(
													Itm.getText()).append("=\"")
													.append(Bean.getNodeNameWithType()).append("\"")
													.toString());
											}
										}
									}
								}
								break;
							default :
								DelphiSystem.Assert(false, 
									"saveSimpleProjectSettings_processBean - "
									+ "Mode not supported");
						}
					}
				}
			} finally {
				ItmsList.Destroy();
			}
		}
	}
}
