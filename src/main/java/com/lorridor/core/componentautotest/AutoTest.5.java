package com.lorridor.core.componentautotest;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.ProjectPE;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.AutoTestCommonSettings;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.macrolanguage.ScriptRunReason_SpecialSymbol;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.TProject;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;

import java.io.File;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class AutoTest {
	static TObjectList AutoTestSummaries = null;
	static AutoTestProgressMonitor progressMonitor;

	public static synchronized void runTest(TPE_Sts PE_Sts, TCompnt Bean, boolean ReStart, String restartFromPrjName,
			IProgressMonitor monitor) {
		boolean Compiled = false;
		boolean ShowSettings = false;
		boolean LastCombination = false;
		boolean SkipTillUnsuccessfulCombination = false;
		boolean UserCancel = false;
		int CpuInd = 0;
		int Cnf_Ind = 0;
		int BeanCompNumb = 0;
		int NumErr = 0;
		StringBuffer ErrPrjDir = new StringBuffer();
		boolean LoadedOK;
		String SnapShotFileName = "";
		String TempFileName;
		StringBuffer ExcMsg = new StringBuffer();
		TAbstractStorage TestBeanState = null;
		TStringList BeanTestState;
		TStringList BeanCompleteState;
		TStringList Symbols = null;
		TStringList OutputRGI;
		TStringList OutputRGI_Cmp;
		boolean PrjNameAlreadyIncremented = false;
		TStringList RenamedPeripherals = null;
		boolean WasRenamePeripheries;
		boolean CanceledAfterError;
		double WasXtalClk = 0.0;
		StringBuffer SingleLineSummaryStr = new StringBuffer();
		boolean FoundAnyError = false;
		TCompilerDesc CurCompilerDesc;
		Insp.TTestClearMode TestClearMode;

		LoadedOK = false;
		TempFileName = "";
		CanceledAfterError = false;

		PE_Sts.ErrAdapter.clearErrorsForOwner(256, "AutoTest Pre-Checker", null);
		PrjNameAlreadyIncremented = false;
		TestClearMode = Insp.TTestClearMode.tcmRESET;

		PE_Sts.CnfUseExistingModules = true;

		TCpu MainCpu = PE_Sts.TgtCpu;
		TProject Prj = PE_Sts.Project;
		if (!ReStart && Bean == null) {
			Utils_Console.logConsoleError_Internal("ERROR: Tested component not specified!");
			assert (false);
			return;
		}

		progressMonitor = new AutoTestProgressMonitor(PE_Sts, monitor);
		progressMonitor.showStatusDescriptionShort("Checking AutoTest settings");

		if (!ReStart) {
			Bean.clearTest(Insp.TTestClearMode.tcmPREPARE_START);
			if (MainCpu == null || Bean == null || !Bean.getCompEnabled()) {
				EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprERR_TYPE, InfoWin.zprERR_BUTTONS,
						"No target CPU or selected component is not enabled" );
				Insp.errorBeep(PE_Sts);
				return;
			}
			if (PE_Sts.autoTestCommonSettings.TestCodeGeneration && PE_Sts.DestCompilerDesc == null) {
				EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprYN_CNFRM_TYPE, InfoWin.zprYN_CNFRM_BUTTONS,
						"Destination compiler is not selected" );
				Insp.errorBeep(PE_Sts);
				return;
			}
			if (Bean.getPeripheralInitBean() && !PE_Sts.autoTestCommonSettings.TestRunRGI) {
				if (EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprYN_CNFRM_N_TYPE, InfoWin.zprYN_CNFRM_N_BUTTONS,
						"Autotest for Peripheral Init. component should be run with RGI - to check list of registers available in peripheral inspektor for Device Init. Do you really want to continue without RGI?") != Utils_System.ModalResult.YES) {
					return;
				}
			}
		}
		if (AutoTestSummaries == null) {
			AutoTestSummaries = TObjectList.create(true);
		} else {
			AutoTestSummaries.clear();
		}
		PE_Sts.CnfAssignBeanNameToPrph = false;
		WasRenamePeripheries = PE_Sts.CnfRenamePeripheries;

		PE_Sts.AutoTest_CurCombination = 0;
		PE_Sts.AutoTest_DriverAuthor = null;
		PE_Sts.AutoTest_DriverDate = null;
		PE_Sts.AutoTest_DriverVersion = null;

		PE_Sts.AutoTest_CurCheckedCombination = 0;
		PE_Sts.AutoTest_PrevConfigChckdCombinations = 0;
		PE_Sts.AutoTest_CodesignCnt = 0;
		PE_Sts.AutoTest_CompileCnt = 0;
		PE_Sts.AutoTest_ErrorsCnt = 0;
		PE_Sts.AutoTest_AllCombinations = 0;
		PE_Sts.AutoTest_AllCodesignCnt = 0;
		PE_Sts.AutoTest_AllErrorsCnt = 0;

		PE_Sts.AutoTest_StartAllCombinations = 0;
		PE_Sts.AutoTest_StartAllCodesignCnt = 0;

		PE_Sts.CnfRenamePeripheries = false;
		PE_Sts.SetCpuLookupDisabled = true;
		CurCompilerDesc = PE_Sts.DestCompilerDesc;

		if (PE_Sts.TestProtocol != null) {
			if (PE_Sts.autoTestCommonSettings.TestClearPrtBefore && !ReStart) {
				if (PE_Sts.TestProtocol.count() >= 100
						&& EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprYN_CNFRM_TYPE, InfoWin.zprYN_CNFRM_BUTTONS,
								"Do you really want to clear current TEST PROTOCOL ?") != Utils_System.ModalResult.YES) {
				} else {
					PE_Sts.TestProtocol.clear();
				}
			}
		}

		Symbols = new TStringList();
		RenamedPeripherals = new TStringList();
		PE_Sts.AutoTest_SourceFileList = new TStringList();
		PE_Sts.AutoTest_SourceFileList.setSorted(true);
		PE_Sts.AutoTest_SourceFileList.duplicates = Classes.TDuplicates.dupError;

		TestBeanState = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);

		PE_Sts.AutoTest_TestRunning = true;

		OutputRGI = new TStringList();
		OutputRGI_Cmp = new TStringList();
		BeanTestState = new TStringList();
		BeanCompleteState = new TStringList();

		PE_Sts.AutoTestingBean = Bean;

		Prj.getClientProject().transactionBegin("Component Auto Test Run");
		Prj.getClientProject().setProjectCheckingEnabled(true);
		try {
			if (!ReStart) {
				PE_Sts.AutoTest_OrigComponentName.setLength(0);
				PE_Sts.AutoTest_OrigComponentName.append(Bean.getCompName());

				setTestBeanName(Bean);

				ErrPrjDir.setLength(0);
				ErrPrjDir.append(initTestForPrj(PE_Sts, true));
			}
			Symbols.setSorted(true);
			Symbols.duplicates = Classes.TDuplicates.dupError;

			final SYSTEM_PLONGINT cnfIndRef = new SYSTEM_PLONGINT(Cnf_Ind);
			final SYSTEM_PLONGINT cpuIndRef = new SYSTEM_PLONGINT(CpuInd);
			setCpuAndCnfgIndex(Prj, cnfIndRef, cpuIndRef);
			Cnf_Ind = cnfIndRef.val;
			CpuInd = cpuIndRef.val;

			if (!ReStart) {
				saveTestBeanState(Bean, TestBeanState);
				if (Bean.getCompErrorsOnly() != 0) {
					if (PE_Sts.TestProtocol != null && (0x40 & Bean.CompErrors) != 0) {
						protocolBeanSettings("Starting test", Bean, true);
					}
					EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprERR_TYPE, InfoWin.zprERR_BUTTONS,
							"Failed to start because the component must be set correctly to start the auto-test"
);
					return;
				}
			}

			if (Bean != null) {
				NumErr = PE_Sts.ErrAdapter.getNumErrors();
				boolean checkSuccess = Bean.checkTest();
				if (!checkSuccess || PE_Sts.ErrAdapter.getNumErrors() > NumErr) {
					EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprERR_TYPE, InfoWin.zprERR_BUTTONS,
							"Checking of autotest setting failed, see error window for details"
);
					return;
				}
				if (Bean.isAutoConnnectTestMode()) {
					TestClearMode = Insp.TTestClearMode.tcmRESET_AUTOCON;
					progressMonitor.showAutotestMode("AUTO-CONNECT");
				} else {
					progressMonitor.showAutotestMode("CLASSIC currentCombinations");
				}
			}

			PE_Sts.CnfAutoDelUnusedPreviouslyGeneratedFiles = false;

			if (ReStart) {
				if (restartFromPrjName.isEmpty()) {
					return;
				}

				SnapShotFileName = restartFromPrjName;
				// This special name restarts without reloading a snapshot, so the current project,
				// indices and component are kept as they are.
				if (!"_#(cw)#_#(restart)#_".contentEquals(SnapShotFileName)) {
					final SYSTEM_PLONGINT restartCnfIndRef = new SYSTEM_PLONGINT(Cnf_Ind);
					final SYSTEM_PLONGINT restartCpuIndRef = new SYSTEM_PLONGINT(CpuInd);
					final SYSTEM_PPOINTER beanRef = new SYSTEM_PPOINTER(Bean);
					PE_Sts.Project.clear_Project(false);
					LoadedOK = loadActualCanceledState(PE_Sts, beanRef, SnapShotFileName, restartCnfIndRef,
							restartCpuIndRef, Symbols, TestBeanState);
					PE_Sts.Project.prjChanged("Project reloaded from the AutoTest snap-shot file.");
					Bean = (TCompnt) beanRef.getValUnchecked();
					CpuInd = restartCpuIndRef.val;
					Cnf_Ind = restartCnfIndRef.val;

					if (!LoadedOK) {
						return;
					}
					PE_Sts.AutoTestingBean = Bean;
					if (Cnf_Ind >= 0) {
						PE_Sts.SetCpuLookupDisabled = false;
						Prj.selectActiveConfiguration(Prj.getCnfg(Cnf_Ind));
					}
					if (!PE_Sts.autoTestCommonSettings.TestAllConfigurationsInPrj) {
						// A value of -2 marks this index as not counted, so the loop below never
						// advances it, while it still tests as negative for the single-run checks.
						Cnf_Ind = -2;
					}
					if (CpuInd >= 0) {
						PE_Sts.SetCpuLookupDisabled = false;
						Prj.selectMainCpu(Prj.getCpu(CpuInd));
					}
					if (!PE_Sts.autoTestCommonSettings.TestAllCpusInPrj) {
						CpuInd = -2;
					}
					MainCpu = PE_Sts.TgtCpu;
					CurCompilerDesc = PE_Sts.DestCompilerDesc;

					Bean = updateAfterCpuSwitch(PE_Sts, Bean.CompNumb, TestBeanState);
					Bean.setActiveCpu();

					ErrPrjDir.setLength(0);
					ErrPrjDir.append(initTestForPrj(PE_Sts, restartFromPrjName.isEmpty()));

					progressMonitor.setRestartedProgress(Cnf_Ind, CpuInd);
				}
				MainCpu = PE_Sts.TgtCpu;
				CurCompilerDesc = PE_Sts.DestCompilerDesc;

				if (MainCpu == null) {
					throw ExceptionDelphi.Create("Internal error: Target Cpu is not selected in the snapshot.");
				}

				// On restart the stored component state is read back; if the snapshot has no
				// "TestBeanState" section, the current settings are saved as that state instead.
				TestBeanState.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
				if (!TestBeanState.loadCorrectSection("TestBeanState")) {
					saveTestBeanState(Bean, TestBeanState);
				}
			}
			if (Bean == null) {
				Utils_Console.logConsoleError_Internal("ERROR: Tested component not specified!");
				assert (false);
				return;
			}
			if (PE_Sts.autoTestCommonSettings.TestMethodCalls) {
				if (Prj.findItemByName("AHWTtb", Cnfgrtns.ntBEAN_MASK, 3) == null) {
					SysUtilsReplacement.forceDirectories(PE_Sts.DestEvntDirectory.toString());

					final String DrvCache = Config.SystemDirectory + "Config" + File.separator + "PE"
							+ File.separator + "DrvCache" + File.separator;
					if (!SysUtilsReplacement.fileExists(PE_Sts.DestEvntDirectory + "AHWTtb.c")) {
						if (!SysUtilsReplacement.copyFileOnDisk(
								new StringBuilder(String.valueOf(DrvCache)).append("AHWTtb.c").toString(),
								PE_Sts.DestEvntDirectory + "AHWTtb.c", false)) {
							Utils_Console.logConsoleError_Internal(
									new StringBuilder("ERROR: Failed to copy ").append(DrvCache)
											.append("AHWTtb.c to ").append(PE_Sts.DestEvntDirectory).append("!").toString());
						}
					}
					if (!SysUtilsReplacement.fileExists(PE_Sts.DestEvntDirectory + "AHWTtb.h")) {
						if (!SysUtilsReplacement.copyFileOnDisk(
								new StringBuilder(String.valueOf(DrvCache)).append("AHWTtb.h").toString(),
								PE_Sts.DestEvntDirectory + "AHWTtb.h", false)) {
							Utils_Console.logConsoleError_Internal(
									new StringBuilder("ERROR: Failed to copy ").append(DrvCache)
											.append("AHWTtb.h to ").append(PE_Sts.DestEvntDirectory).append("!").toString());
						}
					}
				}
			} else {
				if (SysUtilsReplacement.fileExists(PE_Sts.DestEvntDirectory + "AHWTtb.c")) {
					if (!SysUtilsReplacement.deleteFile(PE_Sts.DestEvntDirectory + "AHWTtb.c")) {
						Utils_Console.logConsoleError_Internal(
								new StringBuilder("ERROR: Failed to delete ").append(PE_Sts.DestEvntDirectory)
										.append("AHWTtb.c !").toString());
					}
				}
				if (SysUtilsReplacement.fileExists(PE_Sts.DestEvntDirectory + "AHWTtb.h")) {
					if (!SysUtilsReplacement.deleteFile(PE_Sts.DestEvntDirectory + "AHWTtb.h")) {
						Utils_Console.logConsoleError_Internal(
								new StringBuilder("ERROR: Failed to delete ").append(PE_Sts.DestEvntDirectory)
										.append("AHWTtb.h !").toString());
					}
				}
			}

			progressMonitor.initMainTask();
			while (true) {
				LastCombination = false;
				CanceledAfterError = false;
				// leaving this block ends the test of all configurations and CPUs
				configurationBlock: {
					// leaving this block goes on with the next configuration or CPU
					cpuBlock: {
						if (!ReStart) {
							// Configuration and CPU indices count down from their totals, and each
							// pass takes one step. A new configuration is selected only when the
							// CPU index is used up (0) or was never counted (-1 or below). For
							// example, with 2 configurations and 3 CPUs, each configuration is
							// paired with CPUs 2, 1 and 0 in turn.
							if (Cnf_Ind > 0 && CpuInd <= 0) {
								Cnf_Ind -= 1;
								PE_Sts.SetCpuLookupDisabled = false;
								Prj.selectActiveConfiguration(Prj.getCnfg(Cnf_Ind));
								if (!Bean.isEnabled()) {
									Utils_Console.logConsole_Internal(new StringBuilder(
											"Warning: Tested component is not active in project configuration: ")
													.append(Prj.getCnfg(Cnf_Ind).getNodeName()).append(". Configuration skipped.")
													.toString());
									if (PE_Sts.TestProtocol != null) {
										PE_Sts.TestProtocol.add("===============================================================================");
										PE_Sts.TestProtocol.add("TEST PROTOCOL");
										PE_Sts.TestProtocol.add("Project: " + PE_Sts.ProjectName);
										PE_Sts.TestProtocol.add("Component: " + Bean.getCompType());
										PE_Sts.TestProtocol.add("Date: " + SysUtilsReplacement
												.formatDateTime_JavaFormat("dd.MM.yyyy, HH:mm", SysUtilsReplacement.now()));
										PE_Sts.TestProtocol.add(new StringBuilder("Warning: Tested component is not active in project configuration: ")
												.append(Prj.getCnfg(Cnf_Ind).getNodeName()).append(". Configuration skipped.")
												.toString());
										PE_Sts.TestProtocol.add("");
										PE_Sts.TestProtocol.add("===============================================================================");
									}
									break cpuBlock;
								}
								BeanCompNumb = Bean.CompNumb;

								if (PE_Sts.TgtCpu == null) {
									Prj.selectMainCpu(Prj.getCpu(0));
								}
								MainCpu = PE_Sts.TgtCpu;
								CurCompilerDesc = PE_Sts.DestCompilerDesc;
								// Switching configuration or CPU can replace the component object,
								// so it is looked up again by its component number, which was read
								// before the switch.
								Bean = updateAfterCpuSwitch(PE_Sts, BeanCompNumb, TestBeanState);
								// Restart the CPU countdown for each new configuration, but only
								// when every CPU is tested; otherwise the index stays at 0 or
								// below and the current CPU is kept.
								if (CpuInd == 0 && PE_Sts.autoTestCommonSettings.TestAllCpusInPrj) {
									CpuInd = Prj.getCpuCount();
								}
							}

							assert (Bean != null);
							if (CpuInd > 0) {
								CpuInd -= 1;
								PE_Sts.SetCpuLookupDisabled = false;
								BeanCompNumb = Bean.CompNumb;
								Prj.selectMainCpu(Prj.getCpu(CpuInd));
								MainCpu = PE_Sts.TgtCpu;
								CurCompilerDesc = PE_Sts.DestCompilerDesc;
								Bean = updateAfterCpuSwitch(PE_Sts, BeanCompNumb, TestBeanState);
							}

							if (MainCpu == null) {
								Utils_Console.logConsoleError_Internal("FAILURE: No target CPU.");
								assert (false);
								break cpuBlock;
							}

							loadTestBeanState(Bean, TestBeanState);
							setTestBeanName(Bean);
							assert (Bean != null);
							Bean.setActiveCpu();
							if (Bean.isAutoConnnectTestMode()) {
								autoconnectBeanToStartAutotest(Bean, TestBeanState);
							}
						}

						if (MainCpu == null) {
							Utils_Console.logConsoleError_Internal("FAILURE: No target CPU.");
							assert (false);
						} else {
							assert (Bean != null);
							// Run checkTest once with error reporting turned off so that the
							// clearTest below starts from a checked state. The finally block turns
							// error reporting back on even when the check throws.
							if (!ReStart && !Bean.isAutoConnnectTestMode()) {
								PE_Sts.ErrAdapter.setErrorsEnabled(false);
								try {
									Bean.checkTest();
								} finally {
									PE_Sts.ErrAdapter.setErrorsEnabled(true);
								}

								Bean.clearTest(Insp.TTestClearMode.tcmTOTAL);
							}

							if (!ReStart && !Bean.checkTest()) {
								if (!ReStart) {
									EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprERR_TYPE, InfoWin.zprERR_BUTTONS,
											"#>#>#> Component settings does not allow testing for the selected CPU! (see test-protocol for details) <#<#<#" );
									if (PE_Sts.TestProtocol != null) {
										PE_Sts.TestProtocol.add("===============================================================================");
										PE_Sts.TestProtocol.add("Test cannot be started because of some errors in the component, see also Console log");
										protocolErrors(PE_Sts, "XX>", PE_Sts.AutoTest_CurCombination, true);
									}

									// Setting -3 on both indices ends the outer loop without the
									// final summary dialog and keeps the final Prj.check() after
									// the finally block from running.
									CpuInd = -3;
									Cnf_Ind = -3;
									break configurationBlock;
								}
							} else {
								if (!ReStart) {
									if (Bean.isAutoConnnectTestMode()) {
										Bean.clearTest(Insp.TTestClearMode.tcmTOTAL_AUTOCON);
									} else {
										Bean.clearTest(Insp.TTestClearMode.tcmTOTAL);
										TestClearMode = Insp.TTestClearMode.tcmTOTAL;
									}
									PE_Sts.AutoTest_CurCombination = 0;
									PE_Sts.AutoTest_CurCheckedCombination = 0;
									PE_Sts.AutoTest_CodesignCnt = 0;

									PE_Sts.AutoTest_CompileCnt = 0;
									PE_Sts.AutoTest_ErrorsCnt = 0;
									progressMonitor.clearElapsedTime();
								} else if (!Bean.nextTestCombination()) {
									LastCombination = true;
								}

								if (CpuInd >= 0) {
									progressMonitor.showTgtCpuDescription("Target CPU: "+MainCpu.getCpuVariant() + " ("+ String.valueOf(Prj.getCpuCount() - CpuInd) + "/"+ String.valueOf(Prj.getCpuCount()) + ")"+ "; DB version: "+ MainCpu.getDBVersion() );
								} else {
									progressMonitor.showTgtCpuDescription("Target CPU: "+ MainCpu.getCpuVariant()+ ";  DB version: " + MainCpu.getDBVersion() );
								}
								if (Prj.ActiveConfiguration != null) {
									if (Cnf_Ind >= 0) {
										progressMonitor.showActiveCnfDescription("Active Configuration: "+ Prj.ActiveConfiguration.getNodeName() + " ("+ String.valueOf(Prj.getCnfgCount() - Cnf_Ind) + "/"+ String.valueOf(Prj.getCnfgCount()) + ")" );
									} else {
										progressMonitor.showActiveCnfDescription("Active Configuration: " + Prj.ActiveConfiguration.getNodeName() );
									}
								} else {
									progressMonitor.showActiveCnfDescription("Active Configuration: none" );
								}
								progressMonitor.setProgress(0);

								if (PE_Sts.TestProtocol != null) {
									PE_Sts.TestProtocol.add("===============================================================================");
									if (ReStart) {
										PE_Sts.TestProtocol.add("RE-STARTED TEST PROTOCOL");
									} else {
										PE_Sts.TestProtocol.add("TEST PROTOCOL");
									}
									PE_Sts.TestProtocol.add("Project: " + PE_Sts.ProjectName);
									PE_Sts.TestProtocol.add("Component: " + Bean.getCompType());
									PE_Sts.TestProtocol.add(new StringBuilder("Target CPU: ").append(MainCpu.getNodeNameWithType())
											.append(";  DB version: ").append(MainCpu.getDBVersion()).toString());
									if (Cnf_Ind >= 0) {
										PE_Sts.TestProtocol.add("Project configuration: " + Prj.getCnfg(Cnf_Ind).getNodeName());
									}
									PE_Sts.TestProtocol.add("Date: " + SysUtilsReplacement
											.formatDateTime_JavaFormat("dd.MM.yyyy, HH:mm", SysUtilsReplacement.now()));
									PE_Sts.TestProtocol.add("");
									PE_Sts.TestProtocol.add("===============================================================================");
								}

								if (!ReStart) {
									loadTestBeanState(Bean, TestBeanState);
									Bean.setActiveCpu();

									Bean.clearErrors(false, true);
									PE_Sts.ErrAdapter.clearErrorsForOwner(32, "", null);
									PE_Sts.ErrAdapter.clearErrorsForOwner(256, "", null);
									Bean.runChgScript(new ScriptRunReason_SpecialSymbol("% PE_TEST_1 ;"));
									if (PE_Sts.ErrAdapter.getNumIntErrors() > 0) {
										if (PE_Sts.TestProtocol != null) {
											PE_Sts.TestProtocol.add("Error in CHG file (test 1):");
											protocolBeanSettings("Component error settings (Error in CHG file - test 1)", Bean,
													PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
											protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
										}
										PE_Sts.AutoTest_ErrorsCnt++;
									}

									PE_Sts.ErrAdapter.clearErrorsForOwner(32, "", null);
									PE_Sts.ErrAdapter.clearErrorsForOwner(256, "", null);
									Bean.runChgScript(new ScriptRunReason_SpecialSymbol("% PE_TEST_2 ;"));
									if (PE_Sts.ErrAdapter.getNumIntErrors() > 0) {
										if (PE_Sts.TestProtocol != null) {
											PE_Sts.TestProtocol.add("Error in CHG file (test 2):");
											protocolBeanSettings("Component error settings (Error in CHG file - test 2)", Bean,
													PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
											protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
										}
										PE_Sts.AutoTest_ErrorsCnt++;
									}

									// The PE_TEST_3 script and the TST check run with the CPU
									// clock set to zero. The clock is restored once both have run
									// and before Prj.check(), so the project check sees the real
									// clock again.
									WasXtalClk = MainCpu.getClock();
									MainCpu.setClock(0.0);
									MainCpu.clearAdjustedSharedPrescalers();
									Prj.updateGlobalDefines(true);
									Bean.runChgScript(new ScriptRunReason_SpecialSymbol("% PE_TEST_3 ;"));
									if (PE_Sts.ErrAdapter.getNumIntErrors() > 0) {
										if (PE_Sts.TestProtocol != null) {
											PE_Sts.TestProtocol.add("Error in CHG/TST file (no clk):");
											protocolBeanSettings("Component error settings (Error in CHG file - no clk)", Bean,
													PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
											protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
										}
										PE_Sts.AutoTest_ErrorsCnt++;
										PE_Sts.ErrAdapter.clearErrorsForOwner(32, "", null);
										PE_Sts.ErrAdapter.clearErrorsForOwner(256, "", null);
									}
									if (Bean.check() && Bean.getCompErrorsOnly() == 0) {
										Bean.do_test(PEtypes.TCompTesting.ctTST);
									}
									if (PE_Sts.ErrAdapter.getNumIntErrors() > 0) {
										if (PE_Sts.TestProtocol != null) {
											PE_Sts.TestProtocol.add("Error in CHG/TST file (no clk):");
											protocolBeanSettings("Component error settings (Error in CHG file - no clk)", Bean,
													PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
											protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
										}
										PE_Sts.AutoTest_ErrorsCnt++;
										PE_Sts.ErrAdapter.clearErrorsForOwner(32, "", null);
										PE_Sts.ErrAdapter.clearErrorsForOwner(256, "", null);
									}
									MainCpu.setClock(WasXtalClk);
									Prj.check();
									if (PE_Sts.ErrAdapter.getNumIntErrors() > 0) {
										if (PE_Sts.TestProtocol != null) {
											PE_Sts.TestProtocol.add("Error in CHG/TST file (no clk, after prj.check):");
											protocolBeanSettings(
													"Component error settings (Error in CHG file - no clk, after prj.check)",
													Bean, PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
											protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
										}
										PE_Sts.AutoTest_ErrorsCnt++;
										PE_Sts.ErrAdapter.clearErrorsForOwner(32, "", null);
										PE_Sts.ErrAdapter.clearErrorsForOwner(256, "", null);
									}
									loadTestBeanState(Bean, TestBeanState);
									setTestBeanName(Bean);
									Bean.setActiveCpu();

									// clearTest is called twice in a row, and any change here must
									// keep both calls; checkTest then sets the starting point for
									// the combination walk.
									Bean.clearTest(TestClearMode);
									Bean.clearTest(TestClearMode);
									Bean.checkTest();

									CanceledAfterError = onError_doErrorAction(PE_Sts, PE_Sts.AutoTest_ErrorsCnt);
								}

								PE_Sts.AutoTest_CombsStart = PE_Sts.AutoTest_CurCombination;

								progressMonitor.showStatusDescription("Looking for successful settings");
								SkipTillUnsuccessfulCombination = false;
								if (!LastCombination) {
									combinationLoop: while (true) {
										if (!SkipTillUnsuccessfulCombination) {
											// Errors from the previous combination are cleared
											// only when a new combination is started. When
											// SkipTillUnsuccessfulCombination is set, the current
											// combination is checked again without incrementing
											// the counter.
											PE_Sts.ErrAdapter.clearErrorsForOwner(2817, "", null);

											PE_Sts.AutoTest_CurCombination++;
										}
										while (true) {
											// leaving this block early means the combination was accepted
											combinationCheck: {
												if (!SkipTillUnsuccessfulCombination) {
													Bean.clearErrors(false, false);
													PE_Sts.ErrAdapter.clearErrorsForDevice("Timing settings", "",
															false, false, null);
													PE_Sts.ErrAdapter.clearErrorsForOwner(32, "", null);
													PE_Sts.ErrAdapter.clearErrorsForOwner(256, "", null);

													Bean.clearPrgDefines();

													// doBeanCheck can change settings, so the state is
													// saved before it and restored after; a failed
													// restore is treated as an unsuccessful combination.
													saveBeanTestState(Bean, BeanTestState, BeanCompleteState);

													try {
														Bean.doBeanCheck(false, true, null);
													} catch (Exception Ex) {
														if (PEDebug.isFSLdebug()) {
															Ex.printStackTrace();
														}
														ExcMsg.setLength(0);
														ExcMsg.append(Ex.getLocalizedMessage());
														Bean.addError(PEtypes.TErrorType.errINTERNAL_LOG,
																new StringBuilder("doBeanCheck error: ").append(ExcMsg).toString());
													}

													if (restoreBeanTestState(Bean, BeanTestState, BeanCompleteState)
															&& Bean.getCompErrorsOnly() == 0) {
														Prj.idle();
														if (Bean.getCompErrorsOnly() == 0) {
															break combinationCheck;
														}
													}
												} else {
													SkipTillUnsuccessfulCombination = false;
												}

												if (PE_Sts.TestProtocol != null && (PE_Sts.ErrAdapter.getNumIntErrors() > 0
														|| PE_Sts.autoTestCommonSettings.TestProtocolErrorSettings)) {
													protocolBeanSettings("Component error settings (combination: "
															+ String.valueOf(PE_Sts.AutoTest_CurCombination) + ")", Bean,
															PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
													protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
													PE_Sts.TestProtocol.add("");
													PE_Sts.TestProtocol.add("===============================================================================");
												}
												if (PE_Sts.ErrAdapter.getNumIntErrors() > 0) {
													PE_Sts.AutoTest_ErrorsCnt++;
													CanceledAfterError = saveErrorReportAndDoErrorAction(PE_Sts,
															ErrPrjDir.toString(),
															PE_Sts.AutoTest_AllErrorsCnt + PE_Sts.AutoTest_ErrorsCnt);
													if (CanceledAfterError) {
														break combinationCheck;
													}
												}

												// updateProgress returning false means the walk
												// continues. The inner loop then repeats with the
												// next combination, and when no combination is left,
												// the walk stops with LastCombination set.
												if (!progressMonitor.updateProgress()) {
													if (Bean.nextTestCombination()) {
														PE_Sts.AutoTest_CurCombination++;
														continue;
													}
													LastCombination = true;
												}
											}
											if (!LastCombination && !progressMonitor.isCanceled()) {
												PE_Sts.AutoTest_CurCheckedCombination++;
												PE_Sts.AutoTest_CombinationForCodeGen = String
														.valueOf(PE_Sts.AutoTest_PrevConfigChckdCombinations + PE_Sts.AutoTest_CurCheckedCombination);
												progressMonitor.showSuccessfulCombinations();

												Bean.successfulTest();

												if (PE_Sts.autoTestCommonSettings.TestPrtSymbolsAndValues && PE_Sts.TestProtocol != null) {
													getSymbolsAndValues(Bean, Symbols);
												}

												Compiled = false;

												NumErr = PE_Sts.ErrAdapter.getNumErrors();

												if (Prj.getBeanCount() > 1 && !Prj.check()) {
													if (PE_Sts.TestProtocol != null) {
														PE_Sts.TestProtocol.add(
																"Error in project after PROJECT.CHECK (probably caused by a second component in the project): ");
														PE_Sts.TestProtocol
																.add("(Otherwise settings of tested component was considered acceptable for code-generation and compilation)");
														protocolBeanSettings("Component error settings (combination: "
																+ String.valueOf(PE_Sts.AutoTest_CurCombination) + ")", Bean,
																PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
														protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
														PE_Sts.AutoTest_ErrorsCnt++;
														CanceledAfterError = saveErrorReportAndDoErrorAction(PE_Sts,
																ErrPrjDir.toString(),
																PE_Sts.AutoTest_AllErrorsCnt + PE_Sts.AutoTest_ErrorsCnt);
														if (CanceledAfterError) {
															break combinationLoop;
														}
													}
												} else {
													saveBeanTestState(Bean, BeanTestState, BeanCompleteState);

													Bean.doBeanCheck(false, true, null);

													if (restoreBeanTestState(Bean, BeanTestState, BeanCompleteState)
															&& Bean.getCompErrorsOnly() == 0) {
														Prj.idle();
														if (PE_Sts.ErrAdapter.getNumIntErrors() > 0) {
															// Internal errors that appear only after Prj.idle()
															// mark the combination as unsuccessful. The next
															// pass of the inner loop then logs it again without
															// advancing.
															SkipTillUnsuccessfulCombination = true;
														} else {
															// The baseline error count is lowered when errors
															// went away, so errors that were already there are
															// not counted against the RGI and generation steps
															// below.
															if (PE_Sts.ErrAdapter.getNumErrors() < NumErr) {
																NumErr = PE_Sts.ErrAdapter.getNumErrors();
															}

															if (PE_Sts.autoTestCommonSettings.TestRunRGI && CurCompilerDesc != null) {
																runBeanRgi(Bean, OutputRGI);
																if (PE_Sts.TestProtocol != null && (NumErr < PE_Sts.ErrAdapter.getNumErrors() || PE_Sts.ErrAdapter.getNumIntErrors() > 0)) {
																	protocolBeanSettings("Component OK settings, error in RGI:", Bean,
																			PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
																	protocolErrors(PE_Sts, "rgi",
																			PE_Sts.AutoTest_CurCombination, true);
																	PE_Sts.AutoTest_ErrorsCnt++;
																	CanceledAfterError = saveErrorReportAndDoErrorAction(PE_Sts,
																			ErrPrjDir.toString(),
																			PE_Sts.AutoTest_AllErrorsCnt + PE_Sts.AutoTest_ErrorsCnt);
																	if (CanceledAfterError) {
																		break combinationLoop;
																	}
																}
															}

															long origDebugLevel = PEDebug.getDebugLevel();
															try {
																int buildErrors = 0 ;
																IProject project = Prj.getEclipseProject();
																ProjectPE projectPE = Prj.getClientProject();
																if (PE_Sts.autoTestCommonSettings.TestCodeGeneration && CurCompilerDesc != null ) {

																	progressMonitor.showStatusDescription("Code generation");

																	PE_Sts.AutoTest_CodesignCnt++;
																	// Each of these four number formats moves to its
																	// next value in about 95 of 100 runs, so successive
																	// generations cover several formats while still
																	// repeating some.
																	if (getRandomInt(100) < 95) {
																		PE_Sts.CurHighNumFormat = selectNextNumberFormat(PE_Sts.CurHighNumFormat, CurCompilerDesc.HighPrefix);
																		MainCpu.HighNumFormat = PE_Sts.CurHighNumFormat;
																	}
																	if (getRandomInt(100) < 95) {
																		PE_Sts.CurAsmAddrFormat = selectNextNumberFormat(PE_Sts.CurAsmAddrFormat, CurCompilerDesc.AsmPrefix);
																		MainCpu.AsmAddrFormat = PE_Sts.CurAsmAddrFormat;
																	}
																	if (getRandomInt(100) < 95) {
																		PE_Sts.CurAsmDataFormat = selectNextNumberFormat(PE_Sts.CurAsmDataFormat, CurCompilerDesc.AsmPrefix);
																		MainCpu.AsmDataFormat = PE_Sts.CurAsmDataFormat;
																	}
																	if (getRandomInt(100) < 95) {
																		PE_Sts.CurAsmBitsFormat = selectNextNumberFormat(PE_Sts.CurAsmBitsFormat, CurCompilerDesc.AsmPrefix);
																		MainCpu.AsmBitsFormat = PE_Sts.CurAsmBitsFormat;
																	}

																	if (Prj.getBeanCount() <= 1 && tryRenamePeripherals(Bean, RenamedPeripherals)) {
																		saveBeanTestState(Bean, BeanTestState, BeanCompleteState);
																		Bean.doBeanCheck(false, true, null);
																		if ((!restoreBeanTestState(Bean, BeanTestState, BeanCompleteState)
																				|| Bean.getCompErrorsOnly() != 0
																				|| PE_Sts.ErrAdapter.getNumIntErrors() > 0)
																				&& PE_Sts.TestProtocol != null) {
																			protocolBeanSettings("Component does not support peripheral rename (combination: "
																					+ String.valueOf(PE_Sts.AutoTest_CurCombination) + ")", Bean, PE_Sts.autoTestCommonSettings.TestProtocolErrSettingDetails);
																			protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, true);
																		}
																	}

																	if (PE_Sts.autoTestCommonSettings.TestSaveValidProjects) {
																		TempFileName = SysUtilsReplacement.getTmpFileName(ErrPrjDir.toString(), "V" + String.valueOf(PE_Sts.AutoTest_CurCombination));
																		PE_Sts.AutoTest_ProjectNameForCodeGen.setLength(0);
																		PE_Sts.AutoTest_ProjectNameForCodeGen
																				.append(Utils_Files.extractFileNameOnly(TempFileName));
																		savePrjSettings(PE_Sts, ErrPrjDir.toString(),
																				PE_Sts.AutoTest_ProjectNameForCodeGen.toString());
																		if (PE_Sts.TestProtocol != null) {
																			PE_Sts.TestProtocol
																					.add(new StringBuilder("The valid project was saved as : ").append(ErrPrjDir)
																							.append(PE_Sts.AutoTest_ProjectNameForCodeGen).append(".pe (combination ")
																							.append(String.valueOf(PE_Sts.AutoTest_CurCombination)).append(")")
																							.toString());
																		}
																	} else {
																		PE_Sts.AutoTest_ProjectNameForCodeGen.setLength(0);
																	}

																	// Generation runs outside the project transaction;
																	// the finally block opens a new transaction, so the
																	// rest of the run still works inside one even when
																	// generation throws.
																	try {
																		projectPE.transactionCompleted();
																		projectPE.setTestMode(2, 0);
																		// Bit 0x400 of the debug level is cleared while
																		// generating and building, and the original level is
																		// restored afterwards; the outer finally also
																		// restores it after an exception.
																		PEDebug.setDebugLevel(origDebugLevel & ~0x400L);
																		PEApi.configureLogging();
																		projectPE.generate(true, false, new NullProgressMonitor());
																		PEDebug.setDebugLevel(origDebugLevel);
																		PEApi.configureLogging();
																	} finally {
																		projectPE.transactionBegin("Component Auto Test Run");
																		projectPE.setProjectCheckingEnabled(true);
																	}

																	// wait for the external synchronization of the generated files
																	Object lock = projectPE.getSynchronizeFilesLock();
																	if (projectPE.isSynchronizeFilesExternal()) {
																		synchronized (lock) {
																			try {
																				// Waits at most 10 seconds for the external file
																				// synchronization. An interrupt is only logged, and
																				// the test goes on with whatever files are there.
																				lock.wait(10000);
																			} catch (InterruptedException e) {
																				PEDebug.printStackTraceForDebug(e);
																			}
																		}
																	}
																	Prj.idle();

																	// The build runs only when generation reported no
																	// errors and the error count did not grow, unless
																	// internal errors are pending. It also requires the
																	// compilation mode to be set to full build.
																	if (!Prj.GeneratedWithErrors
																			&& (NumErr >= PE_Sts.ErrAdapter.getNumErrors() || PE_Sts.ErrAdapter.getNumIntErrors() > 0)
																			&& PE_Sts.autoTestCommonSettings.TestCompilation == AutoTestCommonSettings.TTestCompilation.tcBUILD) {
																		int buildWarnings = 0, buildInfos = 0;
																		IMarker[] markers = new IMarker[0];

																		PE_Sts.AutoTest_CompileCnt++;
																		progressMonitor.showStatusDescription("Project build");
																		try {
																			project.deleteMarkers(null, true, IResource.DEPTH_INFINITE);
																		} catch (CoreException e) {
																			PEDebug.printStackTraceForDebug(e);
																		}
																		try {
																			PEDebug.setDebugLevel(origDebugLevel & ~0x400L);
																			project.build(IncrementalProjectBuilder.CLEAN_BUILD, new NullProgressMonitor());
																			project.build(IncrementalProjectBuilder.FULL_BUILD, new NullProgressMonitor());
																			PEDebug.setDebugLevel(origDebugLevel);
																		} catch (CoreException e) {
																			PE_Sts.ErrAdapter.addOwnerError(257, CurCompilerDesc.Hint.toString(), e.getMessage());
																		}
																		try {
																			markers = project.findMarkers(null, true, IResource.DEPTH_INFINITE);
																		} catch (CoreException e) {
																			PEDebug.printStackTraceForDebug(e);
																		}
																		Prj.idle();

																		for (IMarker marker : markers) {
																			// A marker with no severity attribute is counted as
																			// an error, and any other severity value is only
																			// logged.
																			int severity = marker.getAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
																			String message = marker.getAttribute(IMarker.MESSAGE, "no message");
																			String lineNumber = "";
																			int line = marker.getAttribute(IMarker.LINE_NUMBER, 0);
																			if (line != 0) {
																				lineNumber = Integer.toString(line);
																			}
																			String problemLine = marker.getResource().getFullPath().toString() + (!lineNumber.isEmpty() ? "; Line " + lineNumber : lineNumber)
																					+ "; " + message;
																			String severityStr = "unknown";
																			switch (severity) {
																			case IMarker.SEVERITY_INFO:
																				buildInfos++;
																				severityStr = "info";
																				PE_Sts.ErrAdapter.addOwnerError(264, CurCompilerDesc.Hint.toString(), problemLine);
																				break;
																			case IMarker.SEVERITY_WARNING:
																				buildWarnings++;
																				severityStr = "warning";
																				PE_Sts.ErrAdapter.addOwnerError(260, CurCompilerDesc.Hint.toString(), problemLine);
																				break;
																			case IMarker.SEVERITY_ERROR:
																				buildErrors++;
																				severityStr = "error";
																				PE_Sts.ErrAdapter.addOwnerError(257, CurCompilerDesc.Hint.toString(), problemLine);
																				break;
																			default:
																				break;
																			}
																			Utils_Console.logConsoleError_Internal("Build " + severityStr + ": " + problemLine);
																		}
																		Utils_Console.logConsoleError_Internal("Build: errors: " + buildErrors
																				+ " warnings: " + buildWarnings + " hints: " + buildInfos);
																		Compiled = true;
																	}
																	projectPE.setTestMode(0, 0);
																}

																if (!progressMonitor.isCanceled()) {
																	if (PE_Sts.TestProtocol != null) {
																		progressMonitor.showStatusDescription("Updating protocol");
																		if (!PE_Sts.autoTestCommonSettings.TestProtocolBeanSettings && NumErr >= PE_Sts.ErrAdapter.getNumErrors()
																				&& (!PE_Sts.autoTestCommonSettings.TestCodeGeneration || !Prj.GeneratedWithErrors) ) {
																			ShowSettings = false;
																		} else {
																			protocolBeanSettings("Component O.K. settings (combination: " + String.valueOf(PE_Sts.AutoTest_CurCombination) + ")", Bean, PE_Sts.autoTestCommonSettings.TestProtocolSettingDetails);
																			ShowSettings = true;
																		}
																		if (PE_Sts.autoTestCommonSettings.TestCodeGeneration) {
																			if (Compiled) {
																				protocolErrors(PE_Sts, "After compilation: ", PE_Sts.AutoTest_CurCombination, ShowSettings);
																			} else {
																				protocolErrors(PE_Sts, "After generation: ", PE_Sts.AutoTest_CurCombination, ShowSettings);
																			}
																		} else {
																			protocolErrors(PE_Sts, "", PE_Sts.AutoTest_CurCombination, ShowSettings);
																		}
																		if (ShowSettings) {
																			PE_Sts.TestProtocol.add("");
																			PE_Sts.TestProtocol.add("===============================================================================");
																		}
																	}

																	// A combination counts as failed when the error
																	// count grew, internal errors are pending,
																	// generation failed or the build reported errors.
																	// The error action may then cancel the rest of the
																	// walk.
																	if (NumErr < PE_Sts.ErrAdapter.getNumErrors() || PE_Sts.ErrAdapter.getNumIntErrors() > 0 || PE_Sts.autoTestCommonSettings.TestCodeGeneration && Prj.GeneratedWithErrors || PE_Sts.autoTestCommonSettings.TestCompilation == AutoTestCommonSettings.TTestCompilation.tcBUILD && buildErrors > 0) {
																		PE_Sts.AutoTest_ErrorsCnt++;
																		CanceledAfterError = saveErrorReportAndDoErrorAction(PE_Sts,
																				ErrPrjDir.toString(),
																				PE_Sts.AutoTest_AllErrorsCnt + PE_Sts.AutoTest_ErrorsCnt);
																	}
																}
															} finally {
																// Peripheral names changed for this combination are
																// always restored, even when generation or the build
																// throws.
																restoreRenamedPeripherals(Bean, RenamedPeripherals);
																PEDebug.setDebugLevel(origDebugLevel);
															}
															if (CanceledAfterError || progressMonitor.isCanceled()) {
																break combinationLoop;
															}
															progressMonitor.updateElapsedTime();

															progressMonitor.showStatusDescription("Looking for successful settings");
															if (progressMonitor.updateProgress()) {
																break combinationLoop;
															}
														}
													} else {
														SkipTillUnsuccessfulCombination = true;
													}
												}

												if (SkipTillUnsuccessfulCombination || Bean.nextTestCombination()) {
													break;
												}
											}
											break combinationLoop;
										}
									}
								}

								if (PE_Sts.TestProtocol != null) {
									reportUsedFiles(PE_Sts);
								}

								if (!CanceledAfterError && !progressMonitor.isCanceled()) {
									progressMonitor.setProgress(Integer.MAX_VALUE);
									progressMonitor.showStatusDescription("Ready");

									if (PE_Sts.TestProtocol != null) {
										protocolSuccessfulBeanTesting(Bean, Symbols, PE_Sts.AutoTest_CurCheckedCombination);
										PE_Sts.TestProtocol.add("");
										PE_Sts.TestProtocol.add("===============================================================================");
										PE_Sts.TestProtocol.add("TEST PROTOCOL end");
										finishProtocol(Bean, Cnf_Ind, !Config.TestCnfQuiteAndShutUp, ReStart);
									}
									if (CpuInd < 0 && Cnf_Ind < 0) {
										longErrorBeep(PE_Sts);
										if (Config.TestCnfQuiteAndShutUp) {
											PE_Sts.autoTestCommonSettings.TestAutoSavePrtIntoPrj = true;
										} else {
											runToolOnEnd(Prj.isHWautotestEnabled());
											showFinalInfoDlg(PE_Sts, PE_Sts.AutoTest_ErrorsCnt > 0,
													new StringBuffer("Generated ")
															.append(String.valueOf(PE_Sts.AutoTest_CurCombination))
															.append(" combinations, successful settings: ")
															.append(String.valueOf(PE_Sts.AutoTest_CurCheckedCombination))
															.append(", generated: ")
															.append(String.valueOf(PE_Sts.AutoTest_CodesignCnt)).append(" projects, compiled: ")
															.append(String.valueOf(PE_Sts.AutoTest_CompileCnt)).append(" projects, ")
															.append("errors: ").append(String.valueOf(PE_Sts.AutoTest_ErrorsCnt)) );
										}
									}

									if (!ReStart) {
										Prj.setProjectName(new StringBuilder(String.valueOf(PE_Sts.getProjectDirectory()))
												.append(Utils_Files.extractFileNameOnly(autoCreateSnapShotFileName(PE_Sts)))
												.append(".tpe").toString());
									}
								} else {
									progressMonitor.showStatusDescription("Canceled");
									if (PE_Sts.TestProtocol != null) {
										PE_Sts.TestProtocol.add("");
										PE_Sts.TestProtocol.add("===============================================================================");
										if (CanceledAfterError) {
											PE_Sts.TestProtocol.add("TEST PROTOCOL CANCELED AFTER ERROR");
										} else {
											PE_Sts.TestProtocol.add(new StringBuilder("TEST PROTOCOL CANCELED after ")
													.append(String.valueOf(PE_Sts.AutoTest_CurCombination)).append(" combinations")
													.toString());
										}
										finishProtocol(Bean, Cnf_Ind, true, ReStart);
									}
									if (CanceledAfterError) {
										longErrorBeep(PE_Sts);
									}
									runToolOnEnd(Prj.isHWautotestEnabled());
									showFinalInfoDlg(PE_Sts, PE_Sts.AutoTest_ErrorsCnt > 0,
											new StringBuffer("Test canceled after ")
													.append(String.valueOf(PE_Sts.AutoTest_CurCombination))
													.append(" combinations, successful settings: ")
													.append(String.valueOf(PE_Sts.AutoTest_CurCheckedCombination))
													.append(", generated: ")
													.append(String.valueOf(PE_Sts.AutoTest_CodesignCnt)).append(" projects, compiled: ")
													.append(String.valueOf(PE_Sts.AutoTest_CompileCnt)).append(" projects, ")
													.append("errors: ").append(String.valueOf(PE_Sts.AutoTest_ErrorsCnt)) );

									if (!CanceledAfterError && EclipseUIintfc.ecl_zprava(PE_Sts, InfoWin.zprYN_CNFRM_TYPE, InfoWin.zprYN_CNFRM_BUTTONS, "Test canceled, do you want to save actual working state and continue later?") == Utils_System.ModalResult.YES) {
										SnapShotFileName = createSnapShotFileName(Bean);
										saveActualCanceledState(Bean, SnapShotFileName, Cnf_Ind, CpuInd, Symbols, TestBeanState);
									}
								}

								if (PE_Sts.autoTestCommonSettings.TestAutoSavePrtIntoPrj) {
									SYSTEM_PBOOLEAN prjNameAlreadyIncrementedRef = new SYSTEM_PBOOLEAN(PrjNameAlreadyIncremented);
									saveTestProject_DoNotOverwrite(PE_Sts, prjNameAlreadyIncrementedRef);
									PrjNameAlreadyIncremented = prjNameAlreadyIncrementedRef.val;
								}
								Utils_Mem.clearStringsWithObjects(Symbols);
							}
							// Totals for this configuration and CPU are added to the run-wide
							// totals. ReStart is then cleared, so every later pass behaves like a
							// fresh start.
							PE_Sts.AutoTest_AllCombinations += PE_Sts.AutoTest_CurCombination;
							PE_Sts.AutoTest_AllCodesignCnt += PE_Sts.AutoTest_CodesignCnt;
							PE_Sts.AutoTest_AllErrorsCnt += (long) PE_Sts.AutoTest_ErrorsCnt;
							PE_Sts.AutoTest_PrevConfigChckdCombinations += PE_Sts.AutoTest_CurCheckedCombination;
							ReStart = false;
						}
					}
					// Repeat the outer loop while either countdown index still has configurations
					// or CPUs left and the user has not canceled; a configuration skipped through
					// cpuBlock also comes here.
					if (!progressMonitor.isCanceled() && (CpuInd > 0 || Cnf_Ind > 0)) {
						continue;
					}
				}

				// Reached once the countdown loop ends: both indices non-zero means at least one
				// was not counted (-2 for a single configuration or CPU, -3 after a failed start),
				// so only the summary table is written and the dialogs shown below are skipped.
				if (CpuInd != 0 && Cnf_Ind != 0) {
					if (PE_Sts.TestProtocol != null) {
						PE_Sts.TestProtocol.add("");
						PE_Sts.TestProtocol.add("((( TOTAL SUMMARY TABLE )))");
						generateFinalReportTable(PE_Sts, SingleLineSummaryStr);
						if (PE_Sts.autoTestCommonSettings.TestAutoSavePrtIntoPrj) {
							SYSTEM_PBOOLEAN prjNameAlreadyIncrementedRef = new SYSTEM_PBOOLEAN(PrjNameAlreadyIncremented);
							saveTestProject_DoNotOverwrite(PE_Sts, prjNameAlreadyIncrementedRef);
							PrjNameAlreadyIncremented = prjNameAlreadyIncrementedRef.val;
						}
					}
					break;
				}

				if (PE_Sts.TestProtocol != null) {
					PE_Sts.TestProtocol.add("");
					PE_Sts.TestProtocol.add("((( TOTAL SUMMARY TABLE )))");
				}
				FoundAnyError = generateFinalReportTable(PE_Sts, SingleLineSummaryStr);

				if (PE_Sts.autoTestCommonSettings.TestAutoSavePrtIntoPrj) {
					SYSTEM_PBOOLEAN prjNameAlreadyIncrementedRef = new SYSTEM_PBOOLEAN(PrjNameAlreadyIncremented);
					saveTestProject_DoNotOverwrite(PE_Sts, prjNameAlreadyIncrementedRef);
					PrjNameAlreadyIncremented = prjNameAlreadyIncrementedRef.val;
				}
				if (!CanceledAfterError && !progressMonitor.isCanceled()) {
					if (Config.TestCnfQuiteAndShutUp) {
						PE_Sts.autoTestCommonSettings.TestAutoSavePrtIntoPrj = true;
						break;
					}
					runToolOnEnd(Prj.isHWautotestEnabled());
					showFinalInfoDlg(PE_Sts, FoundAnyError, new StringBuffer().append(SingleLineSummaryStr));
				}
				break;
			}
		} finally {
			PE_Sts.AutoTestingBean = null;

			BeanCompleteState.Destroy();
			BeanTestState.Destroy();

			OutputRGI.Destroy();
			OutputRGI_Cmp.Destroy();

			SysUtils.DestroyNotNil(TestBeanState); TestBeanState = null;
			SysUtils.DestroyNotNil(PE_Sts.AutoTest_SourceFileList); PE_Sts.AutoTest_SourceFileList = null;

			PE_Sts.SetCpuLookupDisabled = false;

			UserCancel = progressMonitor.isCanceled();
			progressMonitor = null;

			Utils_Mem.freeStringsWithObjects(Symbols); Symbols = null;

			SysUtils.DestroyNotNil(RenamedPeripherals); RenamedPeripherals = null;

			// A component that finished without cancel gets a full test clear. Its original name
			// is always put back, because the test renames it while it runs.
			if (Bean != null) {
				if ( !CanceledAfterError && !UserCancel && MainCpu != null) {
					Bean.clearTest(Insp.TTestClearMode.tcmTOTAL);
				}
				Bean.setNodeName(PE_Sts.AutoTest_OrigComponentName.toString());

				if (PE_Sts.AutoTest_AllCombinations > 0) {
					PE_Sts.ErrAdapter.clearErrorsForOwner(2817, "", null);
					Bean.clearErrors(false, false);
					PE_Sts.ErrAdapter.clearErrorsForDevice("Timing settings", "", false, false, null);
				}
			}
			PE_Sts.CnfRenamePeripheries = WasRenamePeripheries;
			PE_Sts.AutoTest_TestRunning = false;

			if (Bean != null) {
				saveTestProtocolToDisk(Bean.peSts);
			}

			Prj.getClientProject().transactionCompleted();
		}

		// The project is checked again in its own transaction unless the test stopped because the
		// component could not start.
		if (CpuInd != -3) {
			Prj.getClientProject().transactionBegin("Component Auto Test Run");
			Prj.getClientProject().setProjectCheckingEnabled(true);
			try {
				Prj.check();
			} finally {
				Prj.getClientProject().transactionCompleted();
			}
		}

		runToolOnEnd(Prj.isHWautotestEnabled());
	}
}
