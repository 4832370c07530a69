package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.components.TProgram;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.inspector.items.TInterfaceObject;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.text.UtilsText;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

public class TProject extends IPEProject
{

	private TStringList fFamilyOwnersToRunChg;

	/**
	 * Reentrancy guard for checkFamilyOwners.
	 */
	private boolean fInsideCheckFamilyOwners;

	private List<TInhrLinkItem> fInhrLinkItems;

	private List<TChgDependency> fChgDependencies;

	public boolean FSharedChanging;

	@NonNull
	public TPE_Sts FPE_Sts;

	protected TCpu FMainCpu;

	public TStringList OneBeanInstances;

	@NonNull
	private Map<String, String> fRegisteredSetItemValue = new ConcurrentHashMap<String, String>();

	/**
	 * Set when a project check was wanted while MP was running; see setBeanEnaDis.
	 */
	protected boolean fProjectCheckNeeded = false;

	private static Object fRegisteredSetItemValueProcessLock = new Object();

	/**
	 * Walks enabled TInhrItem links depth first, from the end of InhrItmsList. Nothing is visited
	 * through ShowBeanErrorsExcept, and nothing at all unless CheckErrorDuplicates is set and
	 * PropList is non-null.
	 */
	private void showTiming_setBeanState(TCompnt Bean, TCompnt ShowBeanErrorsExcept, boolean CheckErrorDuplicates)
	{
		TInspItem Itm = null;
		int Ind = 0;
		if (Bean != ShowBeanErrorsExcept)
		{
			if ((0x40 & Bean.CompErrors) != 0 || (0x80 & Bean.CompErrors) != 0)
			{
				if (CheckErrorDuplicates && Bean.PropList != null)
				{
					Ind = Bean.InhrItmsList.count();
					while (Ind > 0)
					{
						Ind--;
						Itm = (TInspItem) Bean.InhrItmsList.get(Ind);
						if (Itm instanceof TInhrItem && Itm.isEnabled() && ((TInhrItem) Itm).getBean() != null)
						{
							showTiming_setBeanState(((TInhrItem) Itm).getBean(), ShowBeanErrorsExcept, CheckErrorDuplicates);
						}
					}
				}

			} else
			{
				if (CheckErrorDuplicates && Bean.PropList != null)
				{
					Ind = Bean.InhrItmsList.count();
					while (Ind > 0)
					{
						Ind--;
						Itm = (TInspItem) Bean.InhrItmsList.get(Ind);
						if (Itm instanceof TInhrItem && Itm.isEnabled() && ((TInhrItem) Itm).getBean() != null)
						{
							showTiming_setBeanState(((TInhrItem) Itm).getBean(), ShowBeanErrorsExcept, CheckErrorDuplicates);
						}
					}

				}
			}
		}
	}

	public void showTiming(TCompnt ShowBeanErrorsExcept, boolean CheckErrorDuplicates, boolean ClearCheckTmgFlag)
	{
		{
			TCompnt Bean = null;
			nextBean: while (true)
			{
				Bean = getNextCompnt(Bean);
				if (Bean == null)
				{
					break nextBean;
				}

				if (Bean.isEnabled())
				{
					Bean.showTiming();
					showTiming_setBeanState(Bean, ShowBeanErrorsExcept, CheckErrorDuplicates);
					if (ClearCheckTmgFlag)
					{
						Bean.setDirtyTimingFlag(false);
					}

				}
			}
		}
		// Clear the dirty timing flag of the main CPU
		if (this.FMainCpu != null)
		{
			// This runs even when ClearCheckTmgFlag is false.
			this.FMainCpu.setDirtyTimingFlag(false);
		}

	}

	public void clearCheckTimingFlags()
	{
		{
			TCompnt Bean = null;
			__clearCheckTimingFlags: while (true)
			{
				Bean = getNextCompnt(Bean);
				if (Bean == null)
				{
					break __clearCheckTimingFlags;
				}

				if (Bean.isEnabled())
				{
					Bean.setDirtyTimingFlag(false);
				}

			}
		}
		// Clear the dirty timing flag of the main CPU
		if (this.FMainCpu != null)
		{
			this.FMainCpu.setDirtyTimingFlag(false);
		}

	}

	public void doCompNameChanged(@Nullable TPrjNode PrjNode, @NonNull String OldName, @NonNull String NewName)
	{
		{
			int Ind = getFCpuList().count();
			while (Ind > 0)
			{
				Ind--;
				((TCpu) getFCpuList().get(Ind)).compNameChanged(PrjNode, OldName, NewName);
			}

		}
		if (FPE_Sts.ErrAdapter != null)
		{
			FPE_Sts.ErrAdapter.compNameChanged(PrjNode, OldName, NewName);
		}

		TCompnt Bean = null;
		while (true)
		{
			Bean = getNextEnabledCompnt(Bean);
			if (Bean == null)
			{
				return;
			}

			Bean.compNameChanged(PrjNode, OldName, NewName);
		}
	}

	public void removeAllRequiredValuesForAllComponents(long reqByCompNumb)
	{
		if (FPE_Sts.TgtCpu != null)
		{
			FPE_Sts.TgtCpu.removeAllRequiredItemValues(1, reqByCompNumb);
		}

		TCompnt bean = null;
		__removeAllRequiredValuesForAllComponents: while (true)
		{
			bean = getNextEnabledCompnt(bean);
			if (bean == null)
			{
				break __removeAllRequiredValuesForAllComponents;
			}

			bean.removeAllRequiredItemValues(1, reqByCompNumb);
		}
	}

	public void compNameChanged_processNodeList(TObjectList PrjNodeList, TPrjNode PrjNode, String OldName, String NewName)
	{
		TPrjNode Prj_Node = null;
		String Txt = "";
		{
			int Ind = PrjNodeList.count();
			while (Ind > 0)
			{
				Ind--;
				Prj_Node = (TPrjNode) PrjNodeList.get(Ind);
				// The node itself is skipped. Nodes named with either the old or the new name are
				// rechecked: beans with doBeanCheck, programs with check, and other node kinds not
				// at all.
				if (Prj_Node != PrjNode)
				{
					Txt = Prj_Node.getNodeName();
					if (OldName.contentEquals(Txt) || NewName.contentEquals(Txt))
					{
						if (Prj_Node instanceof TCompnt)
						{
							((TCompnt) Prj_Node).doBeanCheck(false, false, null);
						} else if (Prj_Node instanceof TProgram)
						{
							((TProgram) Prj_Node).check();
						}

					}
				}
			}
		}
	}

	public void compNameChanged(@Nullable TPrjNode PrjNode, @NonNull String OldName, @NonNull String NewName)
	{
		// With a null node the checks always run. A disabled node skips them, but the
		// notifications in doCompNameChanged still go out.
		if (PrjNode == null || PrjNode.getEnabled())
		{
			/**
			 * Runs beans, CPU and user programs checkings...
			 */
			compNameChanged_processNodeList(getFBeanList(), PrjNode, OldName, NewName);
			compNameChanged_processNodeList(getFCpuList(), PrjNode, OldName, NewName);
			compNameChanged_processNodeList(getFUsrProgList(), PrjNode, OldName, NewName);
		}
		doCompNameChanged(PrjNode, OldName, NewName);
	}

	public void setBeanEnaDis(TCompnt component, boolean setEnabled)
	{
		if (component != null && component.getCompEnabled() != setEnabled)
		{
			int Ind = 0;
			// Taken before the state changes. When disabling, a component that had errors triggers
			// a full check instead of only rebuilding timing.
			boolean wasError = component.getCompErrorsOnly() != 0;
			TCpu mainCpu = getTargetProcessor();
			if (mainCpu != null)
			{
				mainCpu.startResChangingTransaction(false);
			}

			// The CPU toggle and the main CPU resource transaction are both closed in finally, so
			// they stay paired even when setCompEnabled throws.
			try
			{
				if (component instanceof TCpu)
				{
					((TCpu) component).turnOnEnablingDisablingProcessor();
				}
				component.setCompEnabled(setEnabled);
			} finally
			{
				if (component instanceof TCpu)
				{
					((TCpu) component).turnOffEnablingDisablingProcessor();
				}

				if (mainCpu != null)
				{
					mainCpu.finalizeResChangingTransaction();
				}

			}

			runTS2_clearTs2MessgsInComponent(component);

			oneInstance: if (component.OneInstance.length() != 0)
			{
				if (!setEnabled)
				{
					// Remove all instances
					while (true)
					{
						Ind = OneBeanInstances.indexOfObject(component);
						if (Ind < 0)
						{
							// Breaking out of the labelled block also skips
							// processOneBeanInstance, so that call runs only when enabling. The
							// loop removes every entry for the component, not just the first.
							break oneInstance;
						}

						OneBeanInstances.delete(Ind);
					}
				}

				processOneBeanInstance(component);
			}

			if (component.NodeInfo.Predecessor)
			{
				inhrBeanChanged(Beans.getBeanFromItem(component.NodeInfo.InheritsFrom));
			}

			component.setDirtyTimingFlag(true);
			FPE_Sts.ErrAdapter.clearErrorsForDevice("Timing settings", "", false, false, null);
			prjChanged("Enable/Disable component");
			if (setEnabled)
			{
				setCpuLookup(false);
			}

			// Passing the same name as old and new rechecks the other nodes sharing this name. It
			// then notifies the CPUs, the error adapter and the enabled beans.
			compNameChanged(component, component.getCompName(), component.getCompName());
			// While MP runs, checks are deferred through fProjectCheckNeeded and change
			// dependencies are not run. Clearing this bean's dependencies on disable below still
			// happens.
			if (FPE_Sts.MP.isRunning())
			{
				fProjectCheckNeeded = true;
			} else
			{
				if (setEnabled && FPE_Sts.TgtCpu != null && FPE_Sts.TgtCpu.isShareable(component.getCompName()))
				{
					check();
				} else
				{
					checkComponentDirtyTimingFlg(false);

					if (!setEnabled)
					{
						if (wasError)
						{
							check();
						} else
						{
							buildAllTiming();
						}

					}

					if (component.getCompEnabled())
					{
						component.doBeanCheck(false, true, null);
					}

					if (component.OneInstance.length() != 0)
					{
						TCompnt TmpBean = null;
						otherInstances: while (true)
						{
							TmpBean = getNextEnabledCompnt(TmpBean);
							if (TmpBean == null)
							{
								break otherInstances;
							}

							if (TmpBean != component && component.OneInstance.equals(TmpBean.OneInstance))
							{
								TmpBean.doBeanCheck(false, false, null);
							}

						}

					}

					invalidateTS2();
				}

				/*
				 * Run dependencies!
				 */
				if (!fChgDependencies.isEmpty())
				{
					// Dependents are collected first, and their change scripts run only after the
					// scan of fChgDependencies is finished.
					Collection<TCompnt> compntsToRunChgs = new ArrayList<TCompnt>();
					for (TChgDependency chgDependency : fChgDependencies)
					{
						if (chgDependency.dependsOnBean(component))
						{
							compntsToRunChgs.add(chgDependency.BeanChg);
						}
					}

					for (TCompnt compnt : compntsToRunChgs)
					{
						compnt.runChgScript_Ex(null);
					}
				}

			}

			if (!setEnabled)
			{
				clearChgDependenciesForBean(component, true);
			}

		}
	}

	/**
	 * Returns interface compatible components. Returns ONLY ENABLED
	 * components; TStringList objects are the components.
	 */
	@NonNull
	public TStringList getComponentsForInterface(@NonNull TInterfaceObject selInterface, @Nullable TCompnt exceptParentCompnt)
	{
		TStringList Result = new TStringList();
		int Ind = getFBeanList().count();
		while (--Ind >= 0)
		{
			TCompnt compnt = (TCompnt) getFBeanList().get(Ind);

			assert compnt != null;

			if (compnt != exceptParentCompnt && compnt.getCompEnabled() && !compnt.isUnsupported() && compnt.isRegisteredInTheInterface(selInterface, false))
			{
				Result.addObject(compnt.getCompName(), compnt);
			}
		}

		return Result;
	}

	public void registerInhrLinkItem(TInhrLinkItem InhrLinkItem)
	{
		// Keeps the list free of duplicates, so checkInhrLinkItems runs each item once.
		if (!fInhrLinkItems.contains(InhrLinkItem))
		{
			fInhrLinkItems.add(InhrLinkItem);
		}
	}

	public void unregisterInhrLinkItem(TInhrLinkItem InhrLinkItem)
	{
		fInhrLinkItems.remove(InhrLinkItem);
	}

	public void checkInhrLinkItems()
	{
		for (TInhrLinkItem itm : fInhrLinkItems)
		{
			itm.checkIt_Ex();
		}
	}

	/**
	 * Always returns true; the value is registered only if none is registered
	 * yet for that component and symbol.
	 */
	public synchronized boolean register_setItemValue(int CompNum, String Symbol, String NewValue)
	{
		// The key is "CompNum,Symbol": 12 and "Clk" give "12,Clk". processRegistered_setItemValues
		// splits it at the first comma.
		String name = new StringBuilder(String.valueOf(CompNum)).append(",").append(Symbol).toString();

		boolean result = true;

		// The first value registered for a key wins. Later values for the same key are dropped
		// until that entry has been processed.
		if (!fRegisteredSetItemValue.containsKey(name))
		{
			fRegisteredSetItemValue.put(name, NewValue);
		} else
		{
			result = true;
		}

		return result;
	}

	public void processRegistered_setItemValues(IProgressMonitor monitor)
	{
		if (fRegisteredSetItemValue.isEmpty())
		{
			return;
		}

		// The lock is static, so processing is serialized across all projects. The isEmpty check
		// above runs outside it.
		synchronized (fRegisteredSetItemValueProcessLock)
		{
			SubMonitor subMonitor = SubMonitor.convert(monitor, fRegisteredSetItemValue.size());

			// The loop runs until the map is empty, so values registered while it runs are handled
			// in the same call.
			while (!fRegisteredSetItemValue.isEmpty())
			{
				Map.Entry<String, String> entry = null;
				try
				{
					Set<Map.Entry<String, String>> entries = fRegisteredSetItemValue.entrySet();
					if (entries == null)
					{
						return;
					}
					entry = (Map.Entry<String, String>) CollectionsUtils.first(entries);

					assert entry != null;

					String Nam = entry.getKey();
					// For the key "12,Clk", indexOf gives 2, so PP is 3. The 1-based Copy of PP -
					// 1 characters yields "12", and the symbol starts at 0-based index PP, giving
					// "Clk". Only the first comma splits, so a symbol may itself contain commas.
					int PP = 1 + Nam.indexOf(",");

					DelphiSystem.Assert(PP > 0, "TProject.processRegistered_setItemValues: PP > 0");

					// A prefix that is not a number falls back to Integer.MAX_VALUE for the
					// lookup.
					int Numb = SysUtilsReplacement.strToIntDef(SYSTEM.Copy(Nam, 1, PP - 1), Integer.MAX_VALUE);
					TCompnt compnt = (TCompnt) findNumbId(Cnfgrtns.TNodeType.ntBEAN, Numb);
					if (compnt != null)
					{
						TInspItem Itm = compnt.findBySymbol(UtilsText.safeSubString(Nam, PP));
						if (Itm != null)
						{
							String valueToSet = entry.getValue();
							assert valueToSet != null;
							Itm.setText(valueToSet);
						} else
						{
							Utils_Console.logConsoleError_Internal("Registered %set command failed, property not found");
						}

					} else
					{
						Utils_Console.logConsoleError_Internal("Registered %set command failed, component not found");
					}
				} catch (Exception ex)
				{
					PEDebug.printStackTraceForDebug(ex);
				}

				// TODO should synchronize or something better
				if (entry != null)
				{
					// The entry is removed even when the lookup or setText failed or threw. Each
					// registered value is therefore tried once, and the loop cannot keep picking
					// the same entry.
					fRegisteredSetItemValue.remove(entry.getKey());
				}

				subMonitor.worked(1);

			}// while
			subMonitor.done();
		}
	}

	public void checkComponentDirtyTimingFlg(boolean EvenIfDisabled)
	{
		// This also returns early while sharedDevsChanged runs, because that method sets
		// InsideBeanTmgCheck.
		if (FPE_Sts.InsideAppTmgCheck || FPE_Sts.InsideBeanTmgCheck)
		{
			return;
		}

		FPE_Sts.InsideAppTmgCheck = true;
		try
		{
			for (Object compObject : getFBeanList())
			{
				TCompnt comp = (TCompnt) compObject;
				if ((comp.getDirtyTimingFlag()) && (comp.getCompEnabled() || EvenIfDisabled))
				{
					comp.doBeanCheck(false, false, null);
				}
			}
		} finally
		{
			// Resetting to false matches the value on entry, because the guard above returns
			// whenever the flag was already set.
			FPE_Sts.InsideAppTmgCheck = false;
		}
	}

	public void clearTimingErrors()
	{
		int Ind = getFBeanList().count();
		while (--Ind >= 0)
		{
			TCompnt compnt = (TCompnt) getFBeanList().get(Ind);
			if (compnt.isEnabled())
			{
				compnt.clearTimingErrors();
			}
		}

		FPE_Sts.ErrAdapter.clearErrorsForDevice("Timing settings", "", false, false, null);
	}

	public void clearAllProjectErrors()
	{
		clearTimingErrors();

		// Unlike clearTimingErrors, this also clears the errors of disabled beans.
		int Ind = getFBeanList().count();
		while (--Ind >= 0)
		{
			TCompnt compnt = (TCompnt) getFBeanList().get(Ind);
			compnt.clearErrors(false, false);
		}

		TCpu targetProc = getTargetProcessor();
		if (targetProc != null)
		{
			targetProc.clearErrors(false, false);
		}
	}

	protected void setTiming()
	{
		int Ind = getFBeanList().count();
		while (--Ind >= 0)
		{
			if (((TCompnt) getFBeanList().get(Ind)).getCompEnabled())
			{
				((TCompnt) getFBeanList().get(Ind)).setTiming();
			}
		}
	}

	public void checkFamilyOwners()
	{
		int FamInd = 0;
		int ItmInd = 0;
		int BeanInd = 0;
		TCompPred Bean = null;
		TObjectList OwnrItems = null;
		TObjectList CheckBeanList = null;

		// This is a reentrancy guard: a change script that calls back here returns at once. Any
		// resources it added are picked up by the outer loop's next round.
		if (fInsideCheckFamilyOwners || FPE_Sts.GlobalScriptCheckingDisabled || FPE_Sts.InsideUnuseAllRes)
			return;

		int NumCycles = 128;
		TStringList Family_Owners = new TStringList();
		fInsideCheckFamilyOwners = true;
		try
		{
			while (true)
			{
				// Try to avoid cycling by using another list in the loop for
				// adding Owners to change script...
				Family_Owners.assign(fFamilyOwnersToRunChg);
				if (Family_Owners.count() == 0)
				{
					return;
				}

				// Cleared after the snapshot, so resources added by the change scripts wait for
				// the next round instead of growing the list being processed.
				fFamilyOwnersToRunChg.clear();
				NumCycles--;

				// NumCycles starts at 128 and is decremented before this test, so at most 127
				// rounds run scripts. On the 128th round the resources just taken are dropped and
				// the method gives up.
				if (NumCycles == 0)
				{
					Utils_Console.logConsole_Internal("ERROR: checkFamilyOwners is cycling");

					return;
				}

				// Without a main CPU the pending list is still cleared, so the next round finds it
				// empty and returns.
				if (FMainCpu != null)
				{
					CheckBeanList = TObjectList.create();
					try
					{
						for (FamInd = Family_Owners.count() - 1; FamInd >= 0; FamInd--)
						{
							OwnrItems = FMainCpu.getOwnerItems(Family_Owners.get(FamInd));
							if (OwnrItems != null)
							{
								try
								{
									for (ItmInd = OwnrItems.count() - 1; ItmInd >= 0; ItmInd--)
									{
										Bean = Beans.getBeanFromItem((TInspItem) OwnrItems.get(ItmInd));
										if (Bean != null && Bean instanceof TCompnt)
										{
											// A bean owning several of these resources is
											// collected once, so its change script runs once per
											// round.
											if (CheckBeanList.indexOf(Bean) < 0)
											{
												CheckBeanList.add(Bean);
											}

										}
									}
								} finally
								{
									OwnrItems.Destroy();
								}
							}
						}

						// Run the scripts...
						for (BeanInd = CheckBeanList.count() - 1; BeanInd >= 0; BeanInd--)
						{
							((TCompnt) CheckBeanList.get(BeanInd)).runChgScript_Ex(null);
						}

					} finally
					{
						CheckBeanList.Destroy();
					}
				}
			}
		} finally
		{
			fInsideCheckFamilyOwners = false;
			Family_Owners.Destroy();
		}
	}

	public void setTmngFlgToFamily(@NonNull String ResName)
	{
		int Ind = 0;
		TCompnt Bean = null;

		if (FMainCpu == null || FPE_Sts.PrjSetTmngFlgToFamDisabled)
		{
			return;
		}

		TStringList Family = FMainCpu.getFamily(ResName);
		try
		{
			Ind = getFBeanList().count();
			while (Ind > 0)
			{
				Ind--;
				Bean = (TCompnt) getFBeanList().get(Ind);
				if (Bean.getCompEnabled())
				{
					Bean.setTmngFlagToFamily(Family);
				}
			}
		} finally
		{
			// getFamily may return null. That null is still passed on to the beans, and only a
			// non-null list is destroyed.
			if (Family != null)
			{
				Family.Destroy();
			}
		}
	}

	public TObjectList findPortUsageByInitGPIO(@NonNull String PortName)
	{
		int Ind = 0;
		TCompnt Bean = null;
		TCompPred InComp = null;
		TInspItem Itm = null;
		TStringList Fam = new TStringList();
		TObjectList Result = TObjectList.create(false);
		try
		{
			Fam.add(PortName);
			Ind = getFBeanList().count();
			while (--Ind >= 0)
			{
				Bean = (TCompnt) getFBeanList().get(Ind);
				// Only enabled beans marked InitGPIOComponent count, and the port name forms a
				// one-element family.
				if (Bean.getCompEnabled() && Bean.InitGPIOComponent)
				{
					SYSTEM_PPOINTER inCompRef = new SYSTEM_PPOINTER(InComp);
					Itm = Bean.getFamilyOwner(Fam, false, false, inCompRef);
					InComp = (TCompPred) inCompRef.getValUnchecked();
					if (Itm != null)
					{
						Result.add(Bean);
					}

				}
			}

			return Result;
		} finally
		{
			Fam.Destroy();
		}
	}

	public void sharedDevsChanged()
	{
		if (FSharedChanging)
		{
			// Prevent cycling !!!!!!
			return;
		}

		// InsideBeanTmgCheck is forced on so that checkComponentDirtyTimingFlg returns early
		// during setActiveCpu. Afterwards it is restored to its prior value, not to false.
		boolean WasInsideTmgCheck = FPE_Sts.InsideBeanTmgCheck;
		FPE_Sts.InsideBeanTmgCheck = true;
		FSharedChanging = true;
		try
		{
			setActiveCpu(true, false);
		} finally
		{
			FPE_Sts.InsideBeanTmgCheck = WasInsideTmgCheck;
			FSharedChanging = false;
		}
	}

	public TCompPred findFamilyOwnerAndItem(TStringList Family, SYSTEM_PPOINTER Itm)
	{
		TCompnt Bean = null;
		TCompPred InComp = null;
		TCompPred Result = null;

		// Itm.val is non-null on return only when an enabled bean owns the family. Beans are
		// searched from the end of the list, and the first match wins.
		Itm.val = null;

		{
			int Ind = getFBeanList().count();
			while (Ind > 0)
			{
				Ind--;
				Bean = (TCompnt) getFBeanList().get(Ind);
				if (Bean.getCompEnabled())
				{
					SYSTEM_PPOINTER inCompRef = new SYSTEM_PPOINTER(InComp);
					Itm.val = Bean.getFamilyOwner(Family, true, false, inCompRef);
					InComp = (TCompPred) inCompRef.getValUnchecked();
					if ((TInspItem) Itm.val != null)
					{
						// There must be owner registered with that item...
						return InComp;
					}

				}
			}

		}

		// Reached only when no enabled bean matched, so Itm.val is null here. The main CPU's item
		// result is discarded and only its owner is returned.
		Result = null;
		if (FMainCpu != null)
		{
			InComp = null;
			SYSTEM_PPOINTER inCompRef = new SYSTEM_PPOINTER(InComp);
			FMainCpu.getFamilyOwner(Family, true, false, inCompRef);
			InComp = (TCompPred) inCompRef.val;
			Result = InComp;
		}

		return Result;
	}

	public TCompPred findFamilyOwner(TStringList Family)
	{
		TCompPred Result = null;
		TInspItem Itm = null;
		SYSTEM_PPOINTER itmRef = new SYSTEM_PPOINTER(Itm);
		Result = findFamilyOwnerAndItem(Family, itmRef);
		Itm = (TInspItem) itmRef.getValUnchecked();
		return Result;
	}

	/**
	 * Registers a resource whose owners get their change scripts run by
	 * checkFamilyOwners.
	 */
	public void addResForCheckingOwners(@NonNull String resName)
	{
		fFamilyOwnersToRunChg.add(resName);
	}

	/**
	 * Returns the owner of the given resource.
	 */
	public TCompPred findResOwner(@NonNull String ResName)
	{
		TCompPred Result = null;
		TStringList Family = new TStringList();
		try
		{
			// A one-element family, so the owner is looked up for exactly this resource.
			Family.add(ResName);
			Result = findFamilyOwner(Family);
		} finally
		{
			Family.Destroy();
		}

		return Result;
	}
}
