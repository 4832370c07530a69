package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.components.TDocumentation;
import com.lorridor.core.components.TProgram;
import com.lorridor.core.components.TUserProgram;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TCpuOtherConnections;
import com.lorridor.core.defs.Types;
import com.lorridor.core.macrolanguage.ChangeScriptResult;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

public class TProject extends IPEProject {

	@NonNull
	public TPE_Sts FPE_Sts;
	public TStringList OneBeanInstances;
	public TConfiguration ActiveConfiguration;

	protected TCpu FMainCpu;
	
	public boolean FCheckInterruptUsers;
	
	public boolean BeanTestDisabled;
	public boolean ProjectCheckDisabled;
	public boolean ProjectLoading = false;
	
	protected boolean fProjectCheckNeeded = false;
	
	private TStringList fFamilyOwnersToRunChg;
	
	private boolean insideBuildTiming;
	private boolean fTestBeansWithTstErrorBeforeTs2;
	private boolean generatingCode;
	
	@Deprecated
	public TDocumentation addNewDoc(@NonNull String FileName)
	{
		TDocumentation Result;
		Result = null;
		String Dir = "";
		String RelFileName = "";
		// Names are compared case-insensitively, and a duplicate throws. The recursive call below
		// checks the relative name again.
		if (findItemByCaseInsensitiveName(FileName, Cnfgrtns.ntDOC_MASK) != null) throw ExceptionDelphi.Create("Duplicated doc");
		// Paths are made relative to the documentation directory, or to the project directory when
		// that is empty.
		if (FPE_Sts.DestDocuDirectory.length() == 0) { Dir = FPE_Sts.getProjectDirectory(); }else{ Dir = UtilsText.safeToString(FPE_Sts.DestDocuDirectory); }
		RelFileName = Utils_Files.getSubDirOrDir(Dir, SysUtilsReplacement.extractFilePath(FileName)) + SysUtilsReplacement.extractFileName(FileName);
		// Only a name already in relative form is stored. Otherwise the call repeats with the
		// relative form, which then compares equal.
		if (RelFileName.equalsIgnoreCase(FileName))
		{
			Result = new TDocumentation(FPE_Sts);
			Result.setNodeName(FileName);
			addPrjItem(Result);
			prjChanged("Add documentation to the project " + SysUtilsReplacement.extractFileName(FileName));
		}
		else 
		{
			Result = addNewDoc(RelFileName);
		}
		return Result;
	}

	public TCompnt getBean(int index)
	{
		// An index out of range gives null rather than an exception. The same holds for the
		// getters below.
		if ((index >= 0) && (index < getFBeanList().count())) { 
			return (TCompnt)(getFBeanList().get(index));
		}else{ 
			return null; 
		}
	}

	public TCpu getCpu(int index)
	{
		if ((index >= 0) && (index < getFCpuList().count())) { 
			return (TCpu)(getFCpuList().get(index));
		}else{ 
			return null; 
		}
	}

	public TProgram getUsrProg(int index)
	{
		if ((index >= 0) && (index < getFUsrProgList().count())) { 
			return (TProgram)(getFUsrProgList().get(index));
		}else{ 
			return null; 
		}
	}

	public TUserProgram findUserProg(String RelFileName)
	{
		TProgram curProg;
		int Ind;
		Ind = getFUsrProgList().count();
		// Searched from the last entry back, so among duplicates the last added wins. Only
		// TUserProgram entries match, case-insensitively on relative path plus file name.
		while (true)
		{
			if (--Ind < 0) break;
			curProg = (TProgram)(getFUsrProgList().get(Ind));
			if (curProg instanceof TUserProgram && RelFileName.equalsIgnoreCase(
				((TUserProgram)curProg).getRelativePath() + ((TUserProgram)curProg).getFileNameWithExt())) return ((TUserProgram)curProg);
		}
		return null;
	}

	public TDocumentation getDocs(int index)
	{
		if ((index >= 0) && (index < getFDocsList().count())) { 
			return (TDocumentation)(getFDocsList().get(index));
		}else{ 
			return null; 
		}
	}

	public TConfiguration getCnfg(int index)
	{
		if ((index >= 0) && (index < getFCnfgList().count())) { 
			return (TConfiguration)(getFCnfgList().get(index));
		}else{ 
			return null; 
		}
	}

	public TCompnt getNextEnabledCompnt(TCompnt Bean)
	{
		TCompnt Result = null;
		TCompnt RootBean;
		
		Result = null;
		RootBean = null;
		if (Bean == null)
		{
			// A null Bean starts at the first component.
			if (getFBeanList().count() == 0) Result = null;else Result = ((TCompnt)(getFBeanList().get(0)));
		}
		else
		{
			RootBean = Bean;
			// Walk the inherit chain to its root. The root yields the next item after Bean, and
			// the component list resumes after the root.
			while ((RootBean != null) && (RootBean.NodeInfo.Predecessor))
				RootBean = Beans.getBeanFromItem(RootBean.NodeInfo.InheritsFrom);
			if (RootBean == null) RootBean = Bean;
			if (RootBean.isEnabled())
			{
				Result = RootBean.getNext_Compnt(Bean);
				// The root returning itself means its own items are exhausted.
				if (Result == RootBean) Result = null;
			}
			else Result = null;
			if (Result == null) Result = getBean(1 + getFBeanList().indexOf(RootBean));
		}
		// A disabled result is skipped by searching again from it.
		if (Result != null && !Result.isEnabled()) Result = getNextEnabledCompnt(Result);
		return Result;
	}

	public boolean isProjectCheckNeeded() {
		return fProjectCheckNeeded;
	}

	public boolean check()
	{
		return check(new NullProgressMonitor());
	}

	public boolean check(IProgressMonitor monitor)
	{
		boolean Result;
		TCompnt Bean;
		int RunChgCnt;
		boolean WasInsideTmgCheck;
		TCpu targetCpu;
		int Ind, ResInd;
		boolean WasGScrDis;
		List<TCompnt> checkCompntList = null;
		boolean wasCompCheckingDisbled;
		Set<TCompnt> compntsToRunChgAfterTmg = new HashSet<>();
		long timeStampStartCheck, timeStampChecked;

		// While checking is blocked, the request is only recorded, and the method reports success.
		if (!ProjectCheckDisabled && !ProjectLoading && !FPE_Sts.MP.isRunning() && !FPE_Sts.isProjectFrozen())
		{
			SubMonitor subMonitor = SubMonitor.convert(monitor, 16);
			subMonitor.setTaskName("Checking project");
			timeStampStartCheck = System.currentTimeMillis();
			
			Result = true;
			boolean WasBeanTestDisabled;
			targetCpu = FMainCpu;
			Ind = 0; ResInd = 0; RunChgCnt = 0;
			TMacroProcessor MP = FPE_Sts.MP;
	
			// Components collected in compntsToRunChgAfterTmg are checked after the Timing check.
			ProjectCheckDisabled = true;
			WasInsideTmgCheck = FPE_Sts.InsideBeanTmgCheck;
			WasBeanTestDisabled = BeanTestDisabled;
			try
			{
				FPE_Sts.ErrAdapter.clearErrorsForOwner(14337, "", null);
				updateGlobalDefines(true);
	
				FPE_Sts.InsideMainChecking = true;
				FPE_Sts.InsideBeanTmgCheck = true;
				OneBeanInstances.clear();
	
				// process setValues methods
				processRegistered_setItemValues(subMonitor.newChild(1));
	
				Ind = getBeanCount();
				while (--Ind >= 0)
				{
					getBean(Ind).invalidateMacroDefines(true);
				}
				if (targetCpu != null && !FPE_Sts.isPeripheralNamesRenamedForComponentAutoTest())
				{
					targetCpu.invalidateMacroDefines(true);
					targetCpu.removeAllRequiredItemValues(0, -1L);
					targetCpu.setDefaultNames(true);
					targetCpu.setCustomPeripheralNames(targetCpu);
					Bean = null;
					while ((Bean = getNextEnabledCompnt(Bean)) != null)
					{
						Bean.setCustomPeripheralNames(targetCpu);
					}
				}
				// run runChgScript
				int runInvalidatedCompnents = 0; // 0 for all, 1 for invalidated only
				// Pass 0 runs the change script of every enabled component. Pass 1 reruns only
				// those whose change script was invalidated during pass 0.
				while (runInvalidatedCompnents <= 1)
				{
					Bean = targetCpu;
					while (true)
					{
						// the target processor goes first, then the enabled components
						if (Bean == null || Bean != targetCpu)
						{
							Bean = getNextEnabledCompnt(Bean);
							if (Bean == null)
								break;
						}
						if (Bean.getCompEnabled() && (runInvalidatedCompnents==0 || Bean.isChgInvalidated()))
						{
							processOneBeanInstance(Bean);
							// The script runs at most 4 times in a row for one component, counting
							// the first run.
							RunChgCnt = 4; // repeat runChgScript maximal 4 times
							while(true)
							{  
								Bean.clearErrors(false, false);
								if (Bean instanceof TCpu || Bean.isEnabled())
								{
									ChangeScriptResult chgLevel = Bean.runChgScript(null);
									subMonitor.worked(1);
									switch ($SWITCH_TABLE$com$lorridor$core$macrolanguage$ChangeScriptResult$ChangeScriptLevel()[chgLevel.getChangeLevel().ordinal()])
									{
									// Components returning this level get their check after the
									// timing build and are flagged as deferred in doBeanCheck.
									case 3:
										compntsToRunChgAfterTmg.add(Bean);
										break;
									case 4:
									case 5:
										if (chgLevel.getChangeLevel() == ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT_SETVALS)
										{
											// The registered setValues are reprocessed with this
											// component's own script checking off. The previous
											// flag comes back even if processing throws.
											wasCompCheckingDisbled = Bean.ScriptCheckingDisabled;
											try
											{
												Bean.ScriptCheckingDisabled = true;
												processRegistered_setItemValues(subMonitor.newChild(1));
											}
											finally
											{
												Bean.ScriptCheckingDisabled = wasCompCheckingDisbled;
											}
										}
										if (--RunChgCnt > 0)
										{
											continue;
										}
										break;
									default:
										break;
									}
								}
								break;
							}
						}
						if (Bean == targetCpu)
							Bean = null;
					}
					runInvalidatedCompnents ++;
				}
				subMonitor.worked(1);
	
				if (targetCpu != null)
				{
					targetCpu.runChgScript(null);
				}
				subMonitor.worked(1);

				fFamilyOwnersToRunChg.clear();
	
				// Build Timing
				FCheckInterruptUsers = false;
				FPE_Sts.ErrAdapter.clearErrorsForDevice("Timing settings", "", false, false, null);
				FPE_Sts.InsideBeanTmgCheck = true;
	
				if (targetCpu != null)
				{
					// Every resource change below happens inside this transaction. The finally
					// block closes it even when setRes throws.
					targetCpu.startResChangingTransaction(generatingCode);
				}
	
				try
				{
					if (targetCpu == null)
					{
						FPE_Sts.ErrAdapter.addError(PEtypes.TErrorType.errERROR, Messgs.getMsg(Messgs.TMsgId.msgerrTGT_CPU_IS_NOT_SEL), null);
					}
					else
					{
						targetCpu.CompErrors = 0;
						WasGScrDis = FPE_Sts.GlobalScriptCheckingDisabled;
						try
						{
							FPE_Sts.GlobalScriptCheckingDisabled = true;
							// Remove the reservations by unused beans
							unuseAllRes();
							updateCpuSignals(false);
							FPE_Sts.USER_device.clear();
							ResInd = targetCpu.UsedPeripheries.count();
							while (--ResInd >= 0)
							{
								FPE_Sts.USER_device.addPeripheral(targetCpu.UsedPeripheries.get(ResInd),
										"Blocked on `Resources` TAB in the target processor");
							}
							
							for (TCpuOtherConnections signalDevice : FPE_Sts.signalDeviceList)
								signalDevice.setRes();
						}
						finally
						{
							FPE_Sts.GlobalScriptCheckingDisabled = WasGScrDis;
						}
					}
					
					WasBeanTestDisabled = BeanTestDisabled;
					BeanTestDisabled = true; // do not call test methods on components
				
					if (targetCpu != null)
					{
						targetCpu.clearAllMergedPartialTimingRequirements();
						targetCpu.setRes();
					}

					if (ActiveConfiguration != null)
					{
						int cnfgInd = getCnfgCount();
						while (--cnfgInd >= 0)
						{
							TConfiguration curCnfg = getCnfg(cnfgInd);
							if (curCnfg != ActiveConfiguration && curCnfg.getNodeName().contentEquals(ActiveConfiguration.getNodeName()))
							{
								FPE_Sts.ErrAdapter.addError(PEtypes.TErrorType.errERROR, 
									"Name of active configuration \"" + ActiveConfiguration.getNodeName() + "\" is not unique, conflict with another configuration", 
									ActiveConfiguration);
							}
						}
					}

					int CheckShared;
					checkCompntList = new ArrayList<>();
					// Round 0 reserves resources for components without shared-resource users,
					// round 1 for those with them. Only components that reached setRes with a CPU
					// present go into checkCompntList.
					for (CheckShared = 0; CheckShared <= 1; CheckShared++)
					{
						for (Ind = 0; Ind < getFBeanList().count(); Ind++)
						{
							Bean = (TCompnt)(getFBeanList().get(Ind));
							assert Bean != null;
							if ((CheckShared == 1 && Bean.getSharedResUsers() != null)
							|| (CheckShared == 0 && Bean.getSharedResUsers() == null))
							{
								if (!Bean.isEnabled())
								{
									// Only a component that is switched on but still not enabled
									// gets this error. One switched off is silently skipped.
									if (Bean.getCompEnabled()) 
									{
										Bean.addError(PEtypes.TErrorType.errERROR, "Component is disabled" + getInAllSpeedModesMessageSuffix());
									}
								}
								else
								{
									if (targetCpu != null)
									{
										Bean.InsideChecking = true;
	
										WasGScrDis = FPE_Sts.GlobalScriptCheckingDisabled;
										try
										{
											FPE_Sts.GlobalScriptCheckingDisabled = true;
											Bean.setRes();
											checkCompntList.add(Bean);
										}
										finally
										{
											FPE_Sts.GlobalScriptCheckingDisabled = WasGScrDis;
											Bean.InsideChecking = false;
										}
									}
								}
							}
						}
					}
				}
				finally
				{
					if (targetCpu != null)
					{
						targetCpu.finalizeResChangingTransaction();
					}
				}
				
				if (targetCpu != null)
					checkCompntList.add(targetCpu);

				// Clocks check
				FCheckInterruptUsers = false;
	
				if (!buildAllTiming())
					Result = false;
	
				if (targetCpu != null)
				{
					// timing table checked after CPU setRes()
					if (!targetCpu.check())
						Result = false;
				}
	
				showTiming(null, false, true);
	
				updateGlobalDefines(false);
				
				for (TCompnt compnt : compntsToRunChgAfterTmg)
				{
					// Deferred components not yet listed are put at the front, so they are checked
					// before the rest.
					if (!checkCompntList.contains(compnt))
						checkCompntList.add(0, compnt);
				}
	
				for (TCompnt compnt : checkCompntList)
				{
					compnt.doBeanCheck(false, compntsToRunChgAfterTmg.contains(compnt), null);
				}
				
				for (TCompnt compnt : checkCompntList)
					if (compnt.getCompErrorsOnly() != 0)
						Result = false;
					
				BeanTestDisabled = WasBeanTestDisabled;
	
				if (targetCpu != null)
				{
					targetCpu.setSpeedMode(Types.TSpeedMode.speedHIGH);
					targetCpu.assignPrgDefinesToMacroProcessor(MP);
					updateGlobalDefines(false);
					if (targetCpu.getCompErrorsOnly() == 0)
						targetCpu.do_test(PEtypes.TCompTesting.ctTST);
					targetCpu.showTiming(); 
					// Either of these error bits fails the check.
					if ((targetCpu.CompErrors & 0x40) != 0 || (targetCpu.CompErrors & 0x80) != 0)
						Result = false;
					targetCpu.setSpeedMode(Types.TSpeedMode.speedHIGH);
				
					for (Ind = 0; Ind < getFBeanList().count(); Ind++)
					{
						Bean = (TCompnt)(getFBeanList().get(Ind));
						if (Bean.isEnabled() && Bean.getCompErrorsOnly() == 0)
							if (!Bean.do_test(PEtypes.TCompTesting.ctTST)) Result = false;
					}
				}
				
				MP.resetPrgDefines();
				Ind = getFUsrProgList().count();
				for  ( ; --Ind >= 0; )
				{
					if (!(((TProgram)(getFUsrProgList().get(Ind))).check())) Result = false;
				}
				
				updateGlobalDefines(true);
				fTestBeansWithTstErrorBeforeTs2 = false;
				runTS2(true);
			}
			finally
			{
				ProjectCheckDisabled = false;
				fProjectCheckNeeded = false;
				BeanTestDisabled = WasBeanTestDisabled;
				FPE_Sts.InsideMainChecking = false;
				FPE_Sts.InsideBeanTmgCheck = WasInsideTmgCheck;
				// Cleared on every component, because an exception may have left InsideChecking
				// set on one of them.
				Ind = getFBeanList().count();
				while (Ind > 0)
				{
					Ind--;
					Bean = (TCompnt)(getFBeanList().get(Ind));
					Bean.InsideChecking = false;
				}
	
				MP.resetPrgDefines();
				if (targetCpu != null)
				{
					targetCpu.InsideChecking = false;
					setCpuLookup(false);
				}
				subMonitor.done();
			}
			// Elapsed time is printed only when this debug bit is set.
			if ((PEDebug.getDebugLevel() & 0x800L) > 0L)
			{
				timeStampChecked = System.currentTimeMillis();
				System.out.println(MessageFormat.format("PExService: TProject.check took {0} ms.", String.valueOf(timeStampChecked - timeStampStartCheck)));
			}
			return Result;
		}
		else
		{
			fProjectCheckNeeded = true;
			return true;
		}
	}

	public boolean checkTiming(boolean ErrorInSpeedMode, SYSTEM_PLONGINT PocetChyb)
	{
		boolean Result;
		TCompnt Bean;
		boolean OK;
		int Ind;
		
		Result = false; Bean = null; OK = false;
		// Reset on every call, so the count covers only the components failing in this call. The
		// CPU's own result is not counted.
		PocetChyb.val = 0;
		// FMainCpu must be non-null here.
		Result = FMainCpu.checkTiming(ErrorInSpeedMode);
		/* Check Timing on all shared devices */
		for (Ind = 0; Ind < FMainCpu.SharedDevs.count(); Ind++)
		{
			Bean = FMainCpu.getSharedDev(Ind);
			if (Bean != null && Bean.isEnabled())
			{
				OK = Bean.checkTiming(ErrorInSpeedMode);
				if (!OK)
				{
					Result = false;
					PocetChyb.val = PocetChyb.val + 1;
				}
			}
		}
		Ind = getFBeanList().count();
		while (Ind > 0)
		{
			Ind--;
			Bean = (TCompnt)(getFBeanList().get(Ind));
			// Shared devices were checked through the CPU above. Skipping them here avoids
			// checking them twice.
			if (!(FMainCpu.isShareable(Bean.getCompName())) && Bean.isEnabled())
			{
				OK = Bean.checkTiming(ErrorInSpeedMode);
				if (!OK)
				{
					Result = false;
					PocetChyb.val = PocetChyb.val + 1;
				}
			}
		}
		FMainCpu.updateGlobalPrescalerDefines(false);
		return Result;
	}

	protected boolean buildAllTiming_Attempt(SYSTEM_PBOOLEAN ErrorInSpeedMode, SYSTEM_PLONGINT PocetChyb)
	{
		boolean Result;
		boolean OK;
		TCpu targetCpu;
		Types.TSpeedMode Speed;
		
		Result = true; OK = false;
		clearTimingErrors();
		targetCpu = FPE_Sts.TgtCpu;
		assert (targetCpu != null);
		// Speed modes are walked from the last to the first.
		Speed = Types.TSpeedMode.lastIndexed();
		while (true)
		{
			assert (Speed != null);
			if (targetCpu.getSpeedModeEnabled(Speed, false))
			{
				// Cleared first so the comparison below can tell whether setSpeedMode actually
				// switched to this mode.
				FPE_Sts.SpeedMode = Types.TSpeedMode.speedUNDEF;
				targetCpu.setSpeedMode(Speed);
				// A mode the CPU did not take is skipped without building timing, unless it is the
				// first mode. In that case the error is flagged and timing is still built for it.
				if (FPE_Sts.SpeedMode != Speed)
				{
					FPE_Sts.SpeedMode = Speed;
					if (FPE_Sts.SpeedMode != Types.TSpeedMode.first()){
						Speed = Speed.prev();
						continue;
					}
					ErrorInSpeedMode.val = true;
					Result = false;
				}
				setTiming();
				// buildTiming
				targetCpu.buildTimingWithAllPartialRequirements();
				
				OK = checkTiming(ErrorInSpeedMode.val, PocetChyb);
				if (!OK)
				{
					Result = false;
				}
			}
			if (Speed == Types.TSpeedMode.first()) break;
			Speed = Speed.prev();
		}
		return Result;
	}

	public boolean buildAllTiming()
	{
		boolean Result;
		TCpu MainCpu;

		// Re-entrant calls report failure without building, so a timing build reached from inside
		// another one cannot restart the attempts.
		if (insideBuildTiming)
			return false;
		
		MainCpu = FPE_Sts.TgtCpu;
		if (MainCpu == null)
			return false;

		Result = false;
		insideBuildTiming = true;
		try
		{
			int Pokus, PocetChyb, MinPocetChyb, BestPokus;
			boolean ErrorInSpeedMode;			
			PocetChyb = 0; ErrorInSpeedMode = false;
			MinPocetChyb = Integer.MAX_VALUE; BestPokus = -1; 
			Pokus = 0;
			// Each index is tried in turn until one builds without errors or startTimingAttempt
			// refuses it. Ties keep the earlier index because the comparison is strict. Example:
			// error counts 3, 1, 2 give BestPokus 1.
			while (MainCpu.startTimingAttempt(Pokus))
			{
				SYSTEM_PBOOLEAN errorInSpeedModeRef; 
				SYSTEM_PLONGINT pocetChybRef; 
				errorInSpeedModeRef = new SYSTEM_PBOOLEAN(ErrorInSpeedMode);
				pocetChybRef = new SYSTEM_PLONGINT(PocetChyb);
				Result = buildAllTiming_Attempt(errorInSpeedModeRef, pocetChybRef);
				PocetChyb = pocetChybRef.val; 
				ErrorInSpeedMode = errorInSpeedModeRef.val;
				if (Result) break;
				if (PocetChyb < MinPocetChyb)
				{
					MinPocetChyb = PocetChyb;
					BestPokus = Pokus;
				}
				Pokus++;
			}
			// Re-apply the best attempt only when the last one tried is not already it. With
			// counts 3, 1, 2 the pass ended on 2, so indices 0 and 1 are replayed in order and the
			// timing is built once more. If no attempt started at all, Pokus - 1 and BestPokus are
			// both -1 and this is skipped.
			if (!Result && (Pokus - 1) != BestPokus)
			{
				Pokus = 0;
				while (true)
				{
					MainCpu.startTimingAttempt(Pokus);
					if (Pokus >= BestPokus) break;
					Pokus++;
				}
				SYSTEM_PBOOLEAN errorInSpeedModeRef; 
				SYSTEM_PLONGINT pocetChybRef; 
				errorInSpeedModeRef = new SYSTEM_PBOOLEAN(ErrorInSpeedMode);
				pocetChybRef = new SYSTEM_PLONGINT(PocetChyb);
				Result = buildAllTiming_Attempt(errorInSpeedModeRef, pocetChybRef);
				PocetChyb = pocetChybRef.val; 
				ErrorInSpeedMode = errorInSpeedModeRef.val;
			}
			if (!Result)
			{
				MainCpu.CompErrors |= 0x100;
			}
			else
			{
				MainCpu.CompErrors &= (~0x100);
			}
			// Always called with -1 once a final result is known, whether or not any attempt
			// succeeded.
			MainCpu.startTimingAttempt(-1);
			return Result;
		}
		finally
		{
			insideBuildTiming = false;
		}
	}
}
