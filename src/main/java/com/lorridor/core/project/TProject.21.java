package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.OthrItms;
import com.lorridor.core.inspector.items.TCfpiItem;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TInitSeqItem;
import com.lorridor.core.pe.TLanguageDesc;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Project that orders its components for initialization and code generation, runs the project-wide
 * TS2 test pass and picks the destination language and compiler from the main CPU.
 */
public class TProject extends IPEProject {

	@NonNull
	public TPE_Sts FPE_Sts;
	protected TCpu FMainCpu;
	public boolean ProjectCheckDisabled;
	public boolean BeanTestDisabled;
	protected boolean fGenerateForceGen;
	/**
	 * Component numbers tried first when no init sequence is given; null skips this step. The list
	 * is also the lock held while it is read.
	 */
	private List<Integer> projectInitCompSequence = null;
	
	public boolean ProjectLoading = false;

	public boolean UpdateGlobalDefinesDisabled = false;

	/**
	 * Set by invalidateTS2 and cleared only when runTS2 gets through its whole pass, so an
	 * exception during the pass leaves TS2 pending for updateTS2.
	 */
	boolean fTs2Invalidated;
	
	// Set after the first complete TS2 run; from then on components with test errors are tested again before TS2
	private boolean fTestBeansWithTstErrorBeforeTs2; 
	
	/**
	 * True when ownCompnt refers to shrCompnt, directly by a TCfpiItem whose text is shrCompnt's
	 * name or through an inherited bean, checked recursively. The direct check applies only when
	 * the main CPU marks shrCompnt's name as shareable. Sub-components of shrCompnt are checked
	 * the same way.
	 */
	protected boolean prepareGenerationOrder_usesSharedResourceBean(
			TCompnt shrCompnt, TCompnt ownCompnt) {
		// Link to shared resource (like MCU, Bootloader)
		if ((FMainCpu != null) && FMainCpu.isShareable(shrCompnt.getCompName())) {
			final List<TInspItem> stages = new ArrayList<TInspItem>();
			ownCompnt.PropList.getAllItems(stages, new TInspList.IInspItemFilter<TInspItem>() {
				
				@Override
				public int accepted(final TInspItem pItem) {
					if (!pItem.isEnabled()) {return 64;};
					if ((pItem instanceof TCfpiItem) || (pItem instanceof TInhrItem)) return 1;
					return 0;
				}
			});
			for (final TInspItem Item : stages) {
				if ((Item instanceof TCfpiItem) && Item.getText().equals(shrCompnt.getCompName())) return true;
				else if ((Item instanceof TInhrItem) && (((TInhrItem )Item).getBean() != null) &&
						prepareGenerationOrder_usesSharedResourceBean(shrCompnt, ((TInhrItem )Item).getBean())) return true;
			}
		}
		// Walks the ring of shrCompnt's sub-components; the loop ends only when getNext_Compnt
		// comes back to shrCompnt.
		TCompnt subBean = shrCompnt;
		do {
			subBean = shrCompnt.getNext_Compnt(subBean);
			if (subBean == shrCompnt) break;
			if (prepareGenerationOrder_usesSharedResourceBean(subBean, ownCompnt)) return true;
		} while (true);

		return false;
	}
	
	/**
	 * True means prevComp must be placed before compnt. Rules are tried in order and the first
	 * that decides wins: shared-resource use in either direction, then TS2 dependencies, then
	 * one-way links. Links in both directions decide nothing, so such a pair keeps its scan order.
	 */
	protected boolean prepareGenerationOrder_processBeanPrior(int pOptions, TCompnt compnt, TCompnt prevComp) {
		if (prepareGenerationOrder_usesSharedResourceBean(compnt, prevComp)) return true;
		else if (prepareGenerationOrder_usesSharedResourceBean(prevComp, compnt)) return false;

		// option bit 1: TS2 dependencies are taken into account
		if (0 != (1 & pOptions)) {
			if (compnt.containsTS2DependencyOn(prevComp.getComponentReference())) return true;
			else if (prevComp.containsTS2DependencyOn(compnt.getComponentReference())) return false;
		}

		// A CPU never pulls components ahead of itself by links, but the shared-resource and TS2
		// rules above still apply to it.
		if (compnt instanceof TCpu) return false;

		if (compnt.containsLinkTo(prevComp) && !prevComp.containsLinkTo(compnt)) return true;

		return false;
	}
	
	/**
	 * Returns null when the order is acceptable or the second component does not exist, otherwise
	 * a message. This uses the same shared-resource and one-way link rules as the ordering itself.
	 */
	@Nullable
	public String checkComponentGenerationOrder(int pCompNumb, int pAfterCompNumb) {
		final TCompnt comp3 = findBean(pCompNumb);
		final TCompnt afterComp = findBean(pAfterCompNumb);
		if (comp3 == null) return "The component not found in the project";

		if (afterComp == null) return null;

		if (prepareGenerationOrder_usesSharedResourceBean(comp3, afterComp)) {
			return "Component should be initialized before "
					+ afterComp.getNodeNameWithEnhType();
		} else if (prepareGenerationOrder_usesSharedResourceBean(afterComp,
				comp3))
			return null;

		if (!(afterComp instanceof TCpu) && afterComp.containsLinkTo(comp3)
				&& !comp3.containsLinkTo(afterComp)) {
			return "Component should be initialized before "
					+ afterComp.getNodeNameWithEnhType()
					+ " because it contains link to the component";
		}
		return null;
	}
	
	/**
	 * Depth-first placement: every component that must come before compnt is placed first. Marking
	 * compnt as reached before recursing is what ends cycles of mutual dependencies. With a
	 * non-null initSeqItems and bit 1 clear, no predecessors are searched and the caller's
	 * sequence decides the order.
	 */
	protected void prepareGenerationOrder_forTheComponent(final TCompnt compnt, List<TCompnt> componentOrder,
			final TObjectList initSeqItems, final String compGenErrorMsg, final int options, final Set<TCompnt> reachedComps, final Set<TCompnt> errorComps) {
		if (reachedComps.contains(compnt)) {
			return;
		}
		reachedComps.add(compnt);
		int Ind = 0;
		if (0 != (1 & options)) {
			TCompnt cmp1 = null;
			while (true) {
				cmp1 = getNextEnabledCompnt(cmp1);
				if (cmp1 == null) {
					break;
				}
				if (cmp1 != compnt
						&& prepareGenerationOrder_processBeanPrior(options,
								compnt, cmp1))
					prepareGenerationOrder_forTheComponent(cmp1,
							componentOrder, initSeqItems, compGenErrorMsg,
							options, reachedComps, errorComps);
			}

		} else if (initSeqItems == null) {
			for (Ind = 0; Ind < getFBeanList().count(); Ind++) {
				final TCompnt cmp1 = (TCompnt) getFBeanList().get(Ind);
				if ((cmp1 != compnt) && cmp1.isEnabled()
						&& prepareGenerationOrder_processBeanPrior(options,
								compnt, cmp1))
					prepareGenerationOrder_forTheComponent(cmp1,
							componentOrder, initSeqItems, compGenErrorMsg,
							options, reachedComps, errorComps);
			}
		}
		
		if (((options & 1) == 0)
				&& ((options & 2) == 0)) {
			// both options are not set
			for (final TCompnt errorBean : errorComps) {
				// The return right after adding to errorComps also ends the iteration over that
				// set, so the loop never continues over a changed set.
				if (compnt.containsLinkTo(errorBean)) {
					errorComps.add(compnt);
					if (compGenErrorMsg.length() != 0) {
						compnt.addGenerError(
								PEtypes.TErrorType.errERROR,
								compGenErrorMsg
										+ " (see errors in the linked component)");
					}
					return;
				}
			}
		}

		// option bit 2: components with errors are kept in the order
		if (compnt.getCompErrorsOnly() == 0
				|| ((options & 2) != 0)) {
			componentOrder.add(compnt);
		} else {
			// with option bit 1 a component whose only error is error bit 4 is still kept in the order
			if (((options & 1) != 0)
					&& ((compnt.getCompErrorsOnly() & ~4) == 0)) {
				// TS2 error bit 4 alone does not drop a component from a TS2-ordered pass.
				componentOrder.add(compnt);
			} else {
				errorComps.add(compnt);
				if (compGenErrorMsg.length() != 0) {
					compnt.addGenerError(PEtypes.TErrorType.errERROR,
							compGenErrorMsg);
				}
			}
		}
		return;
	}
	
	/**
	 * Three modes: bit 1 orders all enabled components and then the target CPU; a non-empty
	 * initSeqItems keeps that sequence; otherwise projectInitCompSequence is used, followed by all
	 * remaining enabled components. A component appears at most once because of reachedComps.
	 */
	public List<TCompnt> prepareGenerationOrder(final TObjectList initSeqItems, final String compGenErrorMsg,
			final int options) {
		// Option bit 1 orders all enabled components also by their TS2 dependencies
		
		Set<TCompnt> reachedComps = new HashSet<>(); // already set components
		Set<TCompnt> errorComps = new HashSet<>(); // components with errors
		int Ind = 0;
		List<TCompnt> componentOrder = new ArrayList<>();

		if (0 != (1 & options)) {
			TCompnt compnt = null;
			while (true) {
				compnt = getNextEnabledCompnt(compnt);

				if (compnt == null) break;

				prepareGenerationOrder_forTheComponent(compnt, componentOrder, initSeqItems, compGenErrorMsg, options, reachedComps, errorComps);
			}
			// the CPU is put to the end
			if (FPE_Sts.TgtCpu != null) {
				// Has no effect if the CPU was already reached through the loop above.
				prepareGenerationOrder_forTheComponent(FPE_Sts.TgtCpu, componentOrder, initSeqItems, compGenErrorMsg, options, reachedComps, errorComps);
			}
		} else if ((initSeqItems != null) && (initSeqItems.count() > 0)) {
			TInitSeqItem InitItem = null;
			for (Ind = 0; Ind < initSeqItems.count(); Ind++) {
				InitItem = (TInitSeqItem) initSeqItems.get(Ind);
				// Entries with component number 0 do not refer to a component.
				if (InitItem.CompNumb == 0) continue;
				
				TCompnt compnt = findBean(InitItem.CompNumb);
				if (compnt == null || !compnt.isEnabled()) continue;
				prepareGenerationOrder_forTheComponent(compnt, componentOrder, initSeqItems, compGenErrorMsg, options, reachedComps, errorComps);
			}
		} else {
			
			if (projectInitCompSequence != null) {
				synchronized (projectInitCompSequence) {
					for (Integer compNumb : projectInitCompSequence) {
						TCompnt component = findBean(compNumb);
						if ((component != null) && component.getCompEnabled() && !(component instanceof TCpu)) { // the CPU component is skipped here
							prepareGenerationOrder_forTheComponent(component, componentOrder, null, compGenErrorMsg, options, reachedComps, errorComps);
						}
					}
				}
			}
			// process also components, which are not contained in the init sequence list
			for (Ind = 0; Ind < getFBeanList().count(); Ind++) {
				TCompnt compnt = (TCompnt) getFBeanList().get(Ind);
				if (!compnt.isEnabled()) continue;
				// Components already placed from the init sequence are skipped through
				// reachedComps; the CPU, excluded above, is placed here.
				prepareGenerationOrder_forTheComponent(compnt, componentOrder, null, compGenErrorMsg, options, reachedComps, errorComps);
			}
		}
		
		return componentOrder;
	}
	
	public void invalidateTS2() {
		fTs2Invalidated = true;
	}
	
	public void updateTS2() {
		if (fTs2Invalidated && (!BeanTestDisabled) && (!ProjectCheckDisabled)) runTS2(false);
	}
	
	/**
	 * Error bit 4 is cleared here so a TS2 error from an earlier run does not survive into the new
	 * run.
	 */
	private static void runTS2_clearTs2MessgsInComponent(TCompnt Bean) {
		if (Bean.PropList != null) Bean.PropList.clearTs2Messages();

		if (Bean.MthdList != null) Bean.MthdList.clearTs2Messages();

		if (Bean.EvntList != null) Bean.EvntList.clearTs2Messages();
		
		if ((Bean.getCompErrorsOnly() & 4) != 0) {
			// we need to get rid of the previous error, always
			Bean.CompErrors &= ~4;
			Bean.changedErrorText();
		}

	}

	private void runTS2_duplicateErrorMessagesFromControlledProperties() {
		TCompnt compnt = null;
		while ((compnt = getNextEnabledCompnt(compnt)) != null) {
			compnt.getAllItems(new TInspList.IInspItemFilter<TInspItem>(){

				@Override
				public int accepted(TInspItem pItem) {
					if (!pItem.isEnabled()) return 64;
					
					if (pItem instanceof TPrphItem) {
						((TPrphItem) pItem).synchronizeStatusWithControlledProperty();
						return 0;
					}
						
					return 0;
				}});
		}
	}
	
	/**
	 * Returns false and does nothing while testing, loading or global-define updates are under
	 * way, when TS2 is disabled, or when the compiler or target CPU is missing. Steps: retest,
	 * clear old TS2 messages and errors, order by the freshly updated TS2 dependencies, test in
	 * that order, then run the finish script.
	 */
	public boolean runTS2(boolean ErrorIfCheckTmngFlag) {
		boolean Result = false;

		if (FPE_Sts.Ts2AndRgiDisabled || FPE_Sts.GlobalScriptCheckingDisabled ||
			(FPE_Sts.CompTesting != PEtypes.TCompTesting.ctNONE) || (FPE_Sts.DestCompilerDesc == null) ||
			(FPE_Sts.TgtCpu == null) || ProjectLoading || UpdateGlobalDefinesDisabled || FPE_Sts.isProjectFrozen()) return Result;
		
		// A CPU with error bit 2 is tested again before TS2
		if (fTestBeansWithTstErrorBeforeTs2 && (FPE_Sts.TgtCpu.getCompErrorsOnly() & 2) != 0) {
			FPE_Sts.TgtCpu.clearTstErrors();
			FPE_Sts.TgtCpu.do_test(PEtypes.TCompTesting.ctTST);
		}
		TCompnt Bean = null;

		runTS2_clearTs2MessgsInComponent(FPE_Sts.TgtCpu);

		Bean = getBean(0);
		if (Bean != null) {
			
			do {
				if (Bean.isEnabled()) {
					Bean.updateTS2Dependency();
					
					// A component with error bit 2 is tested again before TS2
					if (fTestBeansWithTstErrorBeforeTs2 && ((Bean.getCompErrorsOnly() & 2) != 0)) {
						
						Bean.clearTstErrors();
						Bean.do_test(PEtypes.TCompTesting.ctTST);
					}
					runTS2_clearTs2MessgsInComponent(Bean);

					FPE_Sts.ErrAdapter.clearErrorsForOwner(8192, Bean.getCompName(), Bean);
				}
				Bean = getNextCompnt(Bean);
			} while (Bean != null);
		}

		// The empty owner name with a null owner clears the project-level errors of this kind.
		FPE_Sts.ErrAdapter.clearErrorsForOwner(8192, "", null);

		// TS2 dependency is now set in each component, so the order can respect it
		List<TCompnt> componentOrder = prepareGenerationOrder(null, "", 1);
		updateGlobalDefines(true);

		for (TCompnt Bean2 : componentOrder) {
			if (ErrorIfCheckTmngFlag && Bean2.getDirtyTimingFlag()) {
				if (Bean2.isBeanFileEncoded()) {
					Utils_Console.logConsoleError_Internal("ERROR: Component continually invalidates timing calculation: "
							+ Bean2.getNodeNameWithType()
							+ " so it is not possible to finalize any Result; may be caused by changing of peripheral allocation or timing requirements in each CHG execution");
				} else {
					Utils_Console.logConsoleError_CDE("ERROR: Component continually invalidates timing calculation: "
							+ Bean2.getNodeNameWithType()
							+ " so it is not possible to finalize any Result; may be caused by changing of peripheral allocation or timing requirements in each CHG execution");
				}
			}
			Bean2.do_test(PEtypes.TCompTesting.ctTS2);
		}
		
		runTS2_duplicateErrorMessagesFromControlledProperties();

		TMacroProcessor MP = FPE_Sts.MP;
		TMacroProcParam MPP = null;
		String WasDrvExt = "";
		String RelDirDrv = "";
		
		// Saved text is restored in finally, keeping the same builder instance shared by the macro
		// processor.
		WasDrvExt = String.valueOf(MP.DriverExtension);
		TStringList DummyFile = new TStringList();

		// While this is ctTS2, the guard at the top makes any nested runTS2 return at once.
		FPE_Sts.CompTesting = PEtypes.TCompTesting.ctTS2;
		try {
			MP.DriverExtension.setLength(0);
			MP.DriverExtension.append("ts2");

			RelDirDrv = "Drivers\\main_ZZ_finish.src";
			
			IPackageFilter packageFilter = FMainCpu != null ? FMainCpu : NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER; 
			if (Idea2Text.sysfileExists(RelDirDrv, packageFilter)) {
				MPP = new TMacroProcParam(packageFilter, PEtypes.TExecutingScriptType.estTS2, null);

				MPP.relSysFileName = RelDirDrv;
				MPP.Implment = DummyFile;
				MPP.comp = FPE_Sts.TgtCpu;
				MPP.errorOwnerName = "main_ZZ_finish";

				FPE_Sts.TgtCpu.assignPrgDefinesToMacroProcessor(MP);
				
				MP.convertSrc(MPP);
			}

		} finally {
			FPE_Sts.CompTesting = PEtypes.TCompTesting.ctNONE;
			if (MPP != null) MPP.Destroy();
			
			DummyFile.Destroy();
			MP.DriverExtension.setLength(0);
			MP.DriverExtension.append(WasDrvExt);
			MP.resetPrgDefines();
			MP.clearLocalDefines();
		}

		fTs2Invalidated = false;

		Result = true;

		// From now on components with test error bit 2 are retested before each TS2 run.
		fTestBeansWithTstErrorBeforeTs2  = true;

		return Result;
	}

	/**
	 * Returns true when the language or compiler was changed. The body runs at most twice: a
	 * second time with an empty language symbol if the first pass used a symbol and changed
	 * nothing.
	 */
	public boolean autoSelLanguageCompiler() {
		boolean Result = false; // false
		TStringList AutoSel_Cmplrs = null;
		String LangSymb = "";
		TCpu Cpu = FMainCpu;
		TLanguageDesc NewLangDesc = null;
		int Ind = 0;
		String CmplrName = "";
		if (Cpu == null) return Result;

		// MCU init projects take the language from the generated file type
		if (FPE_Sts.McuInit && ((FPE_Sts.DestLanguageDesc == null) || !Cpu.DestLanguage.toString().equalsIgnoreCase(Project.MCUINIT_GEN_FILE_TYPE_2_LANGUAGE[FPE_Sts.McuInitOptions.GenFileType.ordinal()].toString()))) {
			FPE_Sts.DestLanguageDesc = Config.findLanguageBySymbol(Project.MCUINIT_GEN_FILE_TYPE_2_LANGUAGE[FPE_Sts.McuInitOptions.GenFileType.ordinal()].toString());
			if (FPE_Sts.DestLanguageDesc != null) {
				Cpu.DestLanguage.setLength(0);
				Cpu.DestLanguage.append(FPE_Sts.DestLanguageDesc.description);
				Result = true;
			}
		}

		if (FPE_Sts.DestLanguageDesc != null) LangSymb = FPE_Sts.DestLanguageDesc.defineSym;
		else LangSymb = "";
		

		while (true) {
			AutoSel_Cmplrs = PE_Compiler.getCorrectCompilers(LangSymb, Cpu.getFamily(), Cpu.getCompilerTypes());
			
			if (AutoSel_Cmplrs != null) {
				if ((Cpu.DestCompilerDesc == null) && (AutoSel_Cmplrs.count() > 1)) {
					// keep only the default compiler of the family, if it is among the candidates
					Ind = (OthrItms.GlobalItemValues.indexOfName("DefaultCompiler_" + Cpu.getFamily()));
					if (Ind >= 0) {
						Ind = AutoSel_Cmplrs.indexOf(OthrItms.GlobalItemValues.getValue(Ind));
						if (Ind >= 0) {
							// Deletes the entries in front of the default and then all after it,
							// e.g. [A,B,C] with default B gives [B,C] and then [B].
							for (; Ind > 0; Ind--) {
								AutoSel_Cmplrs.delete(0);
							}
							while (AutoSel_Cmplrs.count() > 1)
								AutoSel_Cmplrs.delete(1);
						}
					}
				}

				if (AutoSel_Cmplrs.count() == 1) {
					CmplrName = AutoSel_Cmplrs.get(0);
					if (!Cpu.getDestCompiler().contentEquals(CmplrName)) {
						Result = true;
					}
					// Set even when unchanged, so FPE_Sts.DestCompilerDesc always follows the
					// CPU's descriptor.
					Cpu.setDestCompiler(CmplrName);
					FPE_Sts.DestCompilerDesc = Cpu.DestCompilerDesc;
				}

				AutoSel_Cmplrs.Destroy();
			}

			if (Cpu.DestCompilerDesc != null) {
				NewLangDesc = Config.findLanguageBySymbol(Cpu.DestCompilerDesc.Language.toString());
				if (FPE_Sts.DestLanguageDesc != NewLangDesc) {
					FPE_Sts.DestLanguageDesc = NewLangDesc;
					if (FPE_Sts.DestLanguageDesc != null) {
						Cpu.DestLanguage.setLength(0);
						Cpu.DestLanguage.append(FPE_Sts.DestLanguageDesc.description);
						Result = true;
					}
				}
			}

			// Repeats once with an empty language symbol if a symbol was used and nothing changed
			if ((LangSymb.length() == 0) || Result) return Result;
			LangSymb = "";
		}
	}
	
	public boolean prepare_generation() {
		boolean Result = false;
		TCpu Cpu = null;
		TCompilerDesc CurCompilerDesc = FPE_Sts.DestCompilerDesc;
		Result = false;
		Config.makeAbsoluteDirectories(FPE_Sts);

			// A frozen project reports success before any other check.
			if (FPE_Sts.GeneratedCodeFrozen) return true;

		if (FPE_Sts.ProjectName.toString().equalsIgnoreCase("Untitled"))
			return Result;

			while (true) {
				Cpu= FMainCpu;
				if (Cpu == null) return false;
				
				autoSelLanguageCompiler();
				
				if (FPE_Sts.DestLanguageDesc == null) return false;
				
				if (FPE_Sts.DestCompilerDesc == null) return false;
				
				// compiler type bit 8 is required for MCU init projects, bit 1 otherwise
				boolean cmpCondition = FPE_Sts.McuInit ? (8 & CurCompilerDesc.CompilerTypes) != 0 : (1 & CurCompilerDesc.CompilerTypes) != 0;
				if (cmpCondition) break;
				// Retries only if a new automatic selection changed something; otherwise the
				// compiler type stays unsuitable.
				if (!autoSelLanguageCompiler()) return false;
			}

			if (! new String(CurCompilerDesc.Language).contentEquals(FPE_Sts.DestLanguageDesc.defineSym)) return false;

			Macros.OutputLineLen = CurCompilerDesc.MaxOutputLineLen;

			loadGenerationInfoFromDisk();
			Result = true;

			updateAllowedGlobalSymbolsSpec(Cpu);

		if (FPE_Sts.UserInterface == PEtypes.TUserInterface.uiMCU_INITIALIZATION) {
			if (getFCnfgList().count() > 0) {
				// In the MCU initialization interface any configuration entry makes the result
				// false, after generation info has already been loaded.
				Result = false;
			}
		}

		return Result;
	}
	
	@Override
	public int generate(boolean ForceGen, boolean initProject, IProgressMonitor progressMonitor) {
		int Result = 0;  // OK
		// A frozen project still runs doGenerate but reports the failure code.
		if( FPE_Sts.GeneratedCodeFrozen) Result = -2147467259;
		try {
			fGenerateForceGen = ForceGen;
			doGenerate(initProject, progressMonitor);
		} catch(Exception e) {
			PEDebug.printStackTraceForDebug(e);
			// Any exception is turned into an owner error and the failure code instead of
			// propagating.
			FPE_Sts.ErrAdapter.addOwnerError(513, "Code Generator", "Code generation failed with the following exception: " + e.getLocalizedMessage());
			Result = -2147467259;
		}
		
		return Result;
	}


}
