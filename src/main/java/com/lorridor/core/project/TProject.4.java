package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.components.TDocumentation;
import com.lorridor.core.components.TMainProgram;
import com.lorridor.core.components.TPrjUserFolder;
import com.lorridor.core.components.TProgram;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;

/**
 * Keeps a modification stamp, saved and generated flags, and deferred checks that idle() runs
 * later.
 */
public class TProject extends IPEProject {

	public long						FPrjModificationStamp;

	public boolean					FCheckInterruptUsers;

	@NonNull
	public TPE_Sts					FPE_Sts;

	public TStringList				OneBeanInstances;

	public TConfiguration			ActiveConfiguration;

	public boolean					GeneratedWithErrors		= false;
	public boolean					ProjectLoading			= false;
	public boolean					ProjectPasting			= false;
	public boolean					FPrjNotSaved			= false;
	public boolean					ProjectNotGeneratedNow;

	boolean							fTs2Invalidated;					// flag to indicate need of updating of TS2 list
	protected boolean				fProjectCheckNeeded		= false;

	private List<Integer>			projectInitCompSequence	= null;

	/** Filter for autoconnect-enabled items */
	@NonNull
	private static final AutoconnectEnabledItemsFilter<TInspItem>	autoconnectEnabledItemsFilter	= new AutoconnectEnabledItemsFilter<TInspItem>();

//-------------------------------------------------------------------------------------------------

	public TCompnt getNextCompnt(TCompnt Bean) {
		TCompnt Result = null;
		TCompnt RootBean = null;
		if (Bean == null) {
			Result = getBean(0);
		} else {
			// Climbs the InheritsFrom chain while the node is a predecessor, so the walk goes on
			// from the root bean that owns Bean.
			for (RootBean = Bean; RootBean != null && RootBean.NodeInfo.Predecessor; RootBean = Beans.getBeanFromItem(RootBean.NodeInfo.InheritsFrom))
				;
			if (RootBean == null) {
				RootBean = Bean;
			}
			Result = RootBean.getNext_Compnt(Bean);
			// When the root's own chain ends or wraps back to the root, move on to the next
			// top-level bean in the bean list.
			if (Result == null || Result == RootBean) {
				// If RootBean is not in the list, indexOf gives -1 and this asks for bean 0.
				Result = getBean(1 + getFBeanList().indexOf(RootBean));
			}
		}

		return Result;
	}

	public void setPrjNotSaved(boolean NotSaved) {
		// The stamp rises when the project first becomes unsaved, or when it is already unsaved
		// but the last generation finished cleanly. Clearing the flag never changes the stamp.
		if (NotSaved && (!FPrjNotSaved || (!ProjectNotGeneratedNow && !GeneratedWithErrors))) {
			FPrjModificationStamp++;
		}
		FPrjNotSaved = NotSaved;
	}

	public boolean getPrjNotSaved() {
		return FPrjNotSaved;
	}

	public boolean getPrjNotGenerated() {
		return ProjectNotGeneratedNow;
	}

	public void setPrjNotGenerated(boolean NotGenerated) {
		ProjectNotGeneratedNow = NotGenerated;
	}

	public void idle() {
		if (FCheckInterruptUsers) {
			checkInterruptUsers();
			FCheckInterruptUsers = false;
		}

		// These flags are not reset here; check() and updateTS2() must clear them or they run on
		// every idle call.
		if (fProjectCheckNeeded) {
			check();
		}

		if (fTs2Invalidated) {
			updateTS2();
		}

	}

	public void _prj_changed(String UndoAction) {
		// override this method in descendant
	}

	public void prjChanged(String UndoAction) {
		// Changes made while loading are ignored, but pasting still counts as an edit.
		if (ProjectLoading && !ProjectPasting) {
			return;
		}

		setPrjNotSaved(true);
		setPrjNotGenerated(true);

		_prj_changed(UndoAction);

		invalidateTS2();
	}

	/**
	 * Marks the project unsaved only; generated code stays valid, and TS2 is not invalidated.
	 */
	public void prjChanged_GenCodeValid(String UndoAction) {
		if (ProjectLoading && !ProjectPasting) {
			return;
		}
		setPrjNotSaved(true);
		_prj_changed(UndoAction);
	}

	public void prjChangedAndCheck(String UndoAction) {
		prjChanged(UndoAction);
		check();
	}

	public boolean clear_Project(boolean KeepBeans) {
		boolean Result = false;
		int Ind = 0;
		TCompnt Bean = null;
		TProgram Prog = null;
		StringBuffer TmpBeanName = new StringBuffer();
		final StringBuffer Message = new StringBuffer();
		// Saved so the caller's setting comes back in the finally block. InsideBeanTmgCheck is not
		// saved; it is always set to false at the end.
		final boolean WasGSD = FPE_Sts.GlobalScriptCheckingDisabled;
		FPE_Sts.InsideBeanTmgCheck = true;
		FPE_Sts.GlobalScriptCheckingDisabled = true;
		disableAutomaticPeripheralReconnections(false);

		try {

			// delete user programs
			Ind = getFUsrProgList().count();
			// Goes backwards so deleting by index does not shift the entries still to be visited.
			// Main programs stay in the list.
			while (Ind > 0) {
				Ind--;

				if (!((TProgram) getFUsrProgList().get(Ind) instanceof TMainProgram)) {
					// general item - not main program
					if (((TProgram) getFUsrProgList().get(Ind)).objRelease() != 0) {
						Utils_Console.logConsole_Internal("IPEProjectObject(User Program): Unbalanced references");
						if ((TProgram) getFUsrProgList().get(Ind) != null) {
							((TProgram) getFUsrProgList().get(Ind)).Destroy();
						}
					}

					getFUsrProgList().delete(Ind);
				}
			}

			// delete generated program modules
			while (getFGenProgList().count() > 0) {
				Prog = (TProgram) getFGenProgList().get(0);

				// Each pass must shrink the list or the loop never ends. When deletePrjItem
				// reports false, the entry is removed here.
				if (!deletePrjItem(Prog)) {
					getFGenProgList().delete(0);
				}
				if (Prog.objRelease() != 0) {
					Utils_Console.logConsole_Internal("IPEProjectObject(Gen Module): Unbalanced references");
					Prog.Destroy();
				}
			}

			while (getFExtProgList().count() > 0) {
				Prog = (TProgram) getFExtProgList().get(0);

				if (!deletePrjItem(Prog)) {
					getFExtProgList().delete(0);
				}
				if (Prog.objRelease() != 0) {
					Utils_Console.logConsole_Internal("IPEProjectObject(Gen Module): Unbalanced references");
					Prog.Destroy();
				}
			}

			while (getFBeanProgList().count() > 0) {
				Prog = (TProgram) getFBeanProgList().get(0);

				if (!deletePrjItem(Prog)) {
					getFBeanProgList().delete(0);
				}
				if (Prog.objRelease() != 0) {
					Utils_Console.logConsole_Internal("IPEProjectObject(Gen Component Module): Unbalanced references");
					Prog.Destroy();
				}
			}

			// delete project documentation items
			Ind = getFDocsList().count();
			while (Ind > 0) {
				Ind--;
				if (((TDocumentation) getFDocsList().get(Ind)).objRelease() != 0) {
					Utils_Console.logConsole_Internal("IPEProjectObject(Documentation): Unbalanced references");
					((TDocumentation) getFDocsList().get(Ind)).Destroy();
				}

				getFDocsList().delete(Ind);
			}

			// delete project configurations
			Ind = getFCnfgList().count();
			while (Ind > 0) {
				Ind--;
				if (((TConfiguration) getFCnfgList().get(Ind)).objRelease() != 0) {
					Utils_Console.logConsole_Internal("IPEProjectObject(Configuration): Unbalanced references");
					((TConfiguration) getFCnfgList().get(Ind)).Destroy();
				}

				getFCnfgList().delete(Ind);
			}

			// Set to null after the configurations above are released, so it never points at a
			// released one.
			ActiveConfiguration = null;

			Ind = getFUserFldrList().count();
			while (Ind > 0) {
				Ind--;
				if (((TPrjUserFolder) getFUserFldrList().get(Ind)).objRelease() != 0) {
					Utils_Console.logConsole_Internal("IPEProjectObject(User Folder): Unbalanced references");
					((TPrjUserFolder) getFUserFldrList().get(Ind)).Destroy();
				}
				getFUserFldrList().delete(Ind);
			}

			if (!KeepBeans) {
				if (getFBeanList().count() + getFCpuList().count() > 0) {

					// Error reporting is off while the target CPU is detached and is turned back
					// on even if that throws.
					FPE_Sts.ErrAdapter.setErrorsEnabled(false);
					try {
						FPE_Sts.setTargetProcessorIntoPackageFilter(null);
						setMainCpu(null);
					} finally {
						FPE_Sts.ErrAdapter.setErrorsEnabled(true);
					}

					while (getFBeanList().count() > 0) {
						Bean = (TCompnt) getFBeanList().get(0);

						assert Bean != null;
						// The bean leaves the list before it is released, so a failing Destroy
						// cannot make the loop see it again.
						getFBeanList().delete(0);
						TmpBeanName.setLength(0);
						// The name is taken before release so the messages below can still use it.
						TmpBeanName.append(Bean.getNodeNameWithType());

						if (Bean.objRelease() != 0) {
							Utils_Console.logConsole_Internal("IPEProjectObject(Bean - " + TmpBeanName + "): Unbalanced references");
							try {
								Bean.Destroy();
							} catch (Exception E) {
								PEDebug.printStackTraceForDebug(E);
								Message.setLength(0);
								Message.append(E.getMessage());
								if (FPE_Sts.ErrAdapter != null) {
									FPE_Sts.ErrAdapter.addOwnerError(264, "Plug-in Diagnostics", "Can't release component " + TmpBeanName + "#13" + Message);
								}
							}
						}
					}
					getFBeanList().clear();

					Ind = getFCpuList().count();
					while (Ind > 0) {
						Ind--;
						if (((TCpu) getFCpuList().get(Ind)).objRelease() != 0) {
							Utils_Console.logConsole_Internal("IPEProjectObject(Cpu- " + ((TCpu) getFCpuList().get(Ind)).getNodeNameWithType() + "): Unbalanced references");
							((TCpu) getFCpuList().get(Ind)).Destroy();
						}
					}
					getFCpuList().clear();
					setLastGeneratedCpu(null);

					Names.clearAllNames(FPE_Sts);

					projectInitCompSequence = null;
					OneBeanInstances.clear();
				}
			}

			// If no exception is thrown, the result is always true.
			FPE_Sts.ErrAdapter.clearErrorsForOwner(2561, "", null);
			Result = true;

			return Result;
		} finally {
			enableAutomaticPeripheralReconnections();
			FPE_Sts.InsideBeanTmgCheck = false;
			FPE_Sts.GlobalScriptCheckingDisabled = WasGSD;
		}
	}

	public boolean clearProject(Project.TClearProjectMode ClearPrjMode) {

		final boolean Result = clear_Project(false);
		if (Result) {
			FPE_Sts.GenProjectName.setLength(0);				// set empty program name,
			FPE_Sts.genProjectMainModuleName = "";
			FPE_Sts.ProjectCompNumb = 1;
			Config.clearGenInformations(FPE_Sts);			// clear all generate environment information
			// Keeping the name leaves the project unsaved. A full clear drops the name and
			// directory and counts the project as saved.
			if (ClearPrjMode == Project.TClearProjectMode.cpmCLEAR_KEEP_NAME) {
				setPrjNotSaved( true);		// set that project was changed
			} else {
				Names.changeCompName(FPE_Sts, FPE_Sts.ProjectName.toString(), "");
				FPE_Sts.ProjectName.setLength(0);						// clear project name
				FPE_Sts.setProjectDirectory("");

				setPrjNotSaved(false);
			}

			setPrjNotGenerated(true);

			// Overrides any increase made by setPrjNotSaved above, so a cleared project always
			// starts from stamp 1.
			FPrjModificationStamp = 1;
		}

		return Result;

	}

	protected TStringList autoconnectBean_getDeviceList(String resName) {
		TStringList Result = new TStringList();
		// PP is the 1-based comma position, so PP - 1 characters come before it. "A,B" gives "A"
		// and "B", ",A" gives "" and "A", and "A," gives only "A".
		int PP = 1 + resName.indexOf(",");
		while (PP > 0) {
			Result.add(SYSTEM.Copy(resName, 1, PP - 1));
			resName = resName.substring(PP);
			PP = 1 + resName.indexOf(",");
		}
		if (resName.length() != 0) {
			Result.add(resName);
		}
		// An empty name yields null, not an empty list.
		if (Result.count() == 0) {
			SysUtils.DestroyNotNil(Result);
			Result = null;
		}

		return Result;
	}

	protected int autoconnectBean_getPrphErrCount(TCompnt compnt) {
		int Result = 0;
		final List<TPrphItem> listPrphItems = new ArrayList<TPrphItem>();
		compnt.PropList.getAllItems(listPrphItems, Insp.enabledPeripheralItemsFilter);
		for (TPrphItem item : listPrphItems) {
			if (item.get_Error()) {
				Result = Result + 1;
			}
		}

		return Result;
	}

	/**
	 * Goes into inherited beans with the prefix "symbol.". Only non-empty peripheral items that
	 * were not yet read-only are locked, and their paths are recorded.
	 */
	protected void autoconnectBean_markPresetPropertiesURO(TCompnt compnt, final String symbPrefix, final Set<String> itemsSetUsrRreadOnly) {
		final List<TInspItem> items = new ArrayList<TInspItem>();
		compnt.PropList.getAllItems(items, autoconnectEnabledItemsFilter);
		for (TInspItem item : items) {
			if (item instanceof TInhrItem) {
				autoconnectBean_markPresetPropertiesURO(((TInhrItem) item).getBean(), symbPrefix + item.getSymbol() + ".", itemsSetUsrRreadOnly);
			} else {
				if (item instanceof TPrphItem) {
					if (item.getText().length() != 0) {
						if (!item.getUserReadOnly()) {
							itemsSetUsrRreadOnly.add(symbPrefix + item.getSymbol());
							item.setUserReadOnly(true);
						}
					}
				}
			}
		}

	}

	protected void autoconnectBean_restorePropertiesURO(TCompnt compnt, final String symbPrefix, final Set<String> itemsSetUsrRreadOnly) {
		final List<TInspItem> items = new ArrayList<TInspItem>();
		compnt.PropList.getAllItems(items, autoconnectEnabledItemsFilter);
		for (TInspItem item : items) {
			if (item instanceof TInhrItem) {
				autoconnectBean_restorePropertiesURO(((TInhrItem) item).getBean(), symbPrefix + item.getSymbol() + ".", itemsSetUsrRreadOnly);
			} else {
				// Only paths recorded by the mark pass are unlocked, so items that were already
				// read-only stay read-only.
				if (itemsSetUsrRreadOnly.contains(symbPrefix + item.getSymbol())) {
					item.setUserReadOnly(false);
				}
			}
		}
	}

}
