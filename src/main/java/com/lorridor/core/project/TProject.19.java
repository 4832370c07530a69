package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types.TOverWriteUserModules;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.macrolanguage.Macros.TListType;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes.TErrorType;
import com.lorridor.core.pe.PEtypes.TEventCodeType;
import com.lorridor.core.pe.PEtypes.TExecutingScriptType;
import com.lorridor.core.pe.PEtypes.TExtType;
import com.lorridor.core.pe.PEtypes.TSelection;
import com.lorridor.core.pe.TEventImplement;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.classes.Classes.TDuplicates;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.util.List;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TProject extends IPEProject {
	protected TCpu FMainCpu;
	@NonNull
	public TPE_Sts FPE_Sts;
	
	protected void generateEventModule(@NonNull final String EventModule,
			@NonNull final TStringList ListOfEventHandlers,
			final TStringList TempFileList, final TStringList AllModules,
			final TStringList GenAllModules, final TStringList ExtModules,
			final TStringList GenExtModules, final TStringList HelpFile,
			final TStringList Comment, TStringList ISRs) {
		TStringList CannotDelEvents = new TStringList();
		TStringList ChangesDescr = null;
		int UserFileModuleEnd = 0;
		TEventImplement EventCode = new TEventImplement(), EndCode = new TEventImplement();
		boolean[] CreateModule = new boolean[TEventCodeType.values().length];
		StringBuffer TempFilePath = new StringBuffer();
		boolean OverWriteThisEvent;
		TMacroProcessor MP = FPE_Sts.MP;
		TMacroProcParam MPP = null;
		TMP_Bindings TmpPrgDefines = new TMP_Bindings(true);
		int Ind = 0;
		TStringList UserModule_Copyright = null;
		boolean OK = false;
		try {
			// Sorted with duplicates ignored, so each event name is kept once however often the
			// smart pass reports it.
			CannotDelEvents.setSorted(true);
			CannotDelEvents.duplicates = TDuplicates.dupIgnore;
			MP.resetPrgDefines();
			// The shared processor uses this module's own bindings until the finally block resets
			// it.
			MP.PrgDefines = TmpPrgDefines;
			MP.clearLocalDefines();
			// ---- module name ----
			TmpPrgDefines.addDefine("ModuleName", EventModule);
			TmpPrgDefines.addDefine("DeviceName", EventModule);
			TmpPrgDefines.addDefine("DeviceType", "Events");
			UserModule_Copyright = new TStringList();
			if (PEDebug.isFSLdebug()) {
				UserModule_Copyright
						.add("Copyright Acme Devices Ltd. All Rights Reserved.");
			} else {
				UserModule_Copyright.add("");
			}
			MP.addPrgList("BeanUserCopyright", TListType.ltSTRINGLIST,
					UserModule_Copyright);
			// The list was handed to addPrgList; this method drops its reference and never
			// destroys it.
			UserModule_Copyright = null;
			// Components are visited from last to first, and the main CPU after them, so its
			// events come last.
			Ind = getFBeanList().count();
			while (--Ind >= 0) {
				defineCompEventsIntoMethodList(EventModule,
						ListOfEventHandlers,
						(TCompnt) getFBeanList().get(Ind), MP);
			}
			defineCompEventsIntoMethodList(EventModule,
					ListOfEventHandlers, FMainCpu, MP);
			IPackageFilter packageFilter;
			{
				// With no target CPU, system files are searched through the default package
				// filter.
				packageFilter = FPE_Sts.TgtCpu;
				if (packageFilter == null)
					packageFilter = NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER;
			}
			if (Config.isDemoVersion(false, FPE_Sts)) {
				MPP = new TMacroProcParam(packageFilter,
						TExecutingScriptType.estDEMO_DRV, null);
			} else {
				MPP = new TMacroProcParam(packageFilter,
						TExecutingScriptType.estDRV, null);
			}
			// PEx_Event.src is used when present; otherwise Event.src.
			if (Idea2Text.sysfileExists("Drivers\\PEx_Event.src",
					packageFilter)) {
				MPP.relSysFileName = "Drivers\\PEx_Event.src";
			} else {
				MPP.relSysFileName = "Drivers\\Event.src";
			}
			MPP.Intrfc = EventCode.getIntrface();
			MPP.Implment = EventCode.getImplment();
			MPP.IntrEnd = EndCode.getIntrface();
			MPP.ImplEnd = EndCode.getImplment();
			MPP.Comment = Comment;
			MPP.forceOwnerName = "Event";
			MPP.SetSection = true;
			// Fills EventCode and EndCode from the driver source before the smart merge and
			// addEventCode append to them, so this call must stay ahead of both.
			MP.convertSrc(MPP);
			// Every section starts enabled; the smart pass gets this array, and the entries still
			// true afterwards decide which sections receive event code, ISR code and EndCode.
			for (TEventCodeType ECT : TEventCodeType.values()) {
				CreateModule[ECT.ordinal()] = true;
			}
			// prepare custom modules
			if (FPE_Sts.EventModulesUpdate == TOverWriteUserModules.oweSMART) {
				// open the existing .c and .h files of the user module
				OverWriteThisEvent = false;
				ChangesDescr = getUserModuleGenChangesDescr(new StringBuilder()
						.append(EventModule)
						.append(".")
						.append(Config.getDestExt(FPE_Sts,
								TExtType.extCODE)).toString());
				// An existing code file in DestEvntDirectory wins; GenDestEvntDirectory is tried
				// only when it is absent, so at most one copy is merged.
				if (Idea2Text
						.prjFileExists(
								FPE_Sts,
								FPE_Sts.DestEvntDirectory
										+ EventModule
										+ "."
										+ Config.getDestExt(FPE_Sts,
												TExtType.extCODE))) {
					// SYSTEM_PLONGINT passes UserFileModuleEnd by reference; the value is read
					// back after every call so the next file or section continues from the updated
					// end.
					final SYSTEM_PLONGINT userFileModuleEndRef = new SYSTEM_PLONGINT(
							UserFileModuleEnd);
					smartProcessExistingEventFile(EventModule,
							ListOfEventHandlers, CreateModule,
							AllModules, GenAllModules, ExtModules,
							GenExtModules,
							FPE_Sts.DestEvntDirectory
									+ EventModule
									+ "."
									+ Config.getDestExt(FPE_Sts,
											TExtType.extCODE),
							TEventCodeType.evcodeIMPLEMENT, EventCode,
							EndCode, MP, ChangesDescr,
							userFileModuleEndRef, ISRs,
							CannotDelEvents);
					UserFileModuleEnd = userFileModuleEndRef.val;
				} else if (Idea2Text.prjFileExists(
						FPE_Sts,
						FPE_Sts.GenDestEvntDirectory
								+ EventModule
								+ "."
								+ Config.getDestExt(FPE_Sts,
										TExtType.extCODE))) {
					final SYSTEM_PLONGINT userFileModuleEndRef = new SYSTEM_PLONGINT(
							UserFileModuleEnd);
					smartProcessExistingEventFile(
							EventModule,
							ListOfEventHandlers,
							CreateModule,
							AllModules,
							GenAllModules,
							ExtModules,
							GenExtModules,
							FPE_Sts.GenDestEvntDirectory
									+ EventModule
									+ "."
									+ Config.getDestExt(FPE_Sts,
											TExtType.extCODE),
							TEventCodeType.evcodeIMPLEMENT, EventCode,
							EndCode, MP, ChangesDescr,
							userFileModuleEndRef, ISRs,
							CannotDelEvents);
					UserFileModuleEnd = userFileModuleEndRef.val;
				}
				ChangesDescr = getUserModuleGenChangesDescr(new StringBuilder()
						.append(EventModule)
						.append(".")
						.append(Config.getDestExt(FPE_Sts,
								TExtType.extHEADER)).toString());
				if (Idea2Text
						.prjFileExists(
								FPE_Sts,
								FPE_Sts.DestEvntDirectory
										+ EventModule
										+ "."
										+ Config.getDestExt(FPE_Sts,
												TExtType.extHEADER))) {
					if (!OverWriteThisEvent) {
						final SYSTEM_PLONGINT userFileModuleEndRef = new SYSTEM_PLONGINT(
								UserFileModuleEnd);
						smartProcessExistingEventFile(
								EventModule,
								ListOfEventHandlers,
								CreateModule,
								AllModules,
								GenAllModules,
								ExtModules,
								GenExtModules,
								FPE_Sts.DestEvntDirectory
										+ EventModule
										+ "."
										+ Config.getDestExt(FPE_Sts,
												TExtType.extHEADER),
								TEventCodeType.evcodeINTERFACE,
								EventCode, EndCode, MP, ChangesDescr,
								userFileModuleEndRef, ISRs,
								CannotDelEvents);
						UserFileModuleEnd = userFileModuleEndRef.val;
					}
				} else if (Idea2Text
						.prjFileExists(
								FPE_Sts,
								FPE_Sts.GenDestEvntDirectory
										+ EventModule
										+ "."
										+ Config.getDestExt(FPE_Sts,
												TExtType.extHEADER))) {
					final SYSTEM_PLONGINT userFileModuleEndRef = new SYSTEM_PLONGINT(
							UserFileModuleEnd);
					smartProcessExistingEventFile(
							EventModule,
							ListOfEventHandlers,
							CreateModule,
							AllModules,
							GenAllModules,
							ExtModules,
							GenExtModules,
							FPE_Sts.GenDestEvntDirectory
									+ EventModule
									+ "."
									+ Config.getDestExt(FPE_Sts,
											TExtType.extHEADER),
							TEventCodeType.evcodeINTERFACE, EventCode,
							EndCode, MP, ChangesDescr,
							userFileModuleEndRef, ISRs,
							CannotDelEvents);
					UserFileModuleEnd = userFileModuleEndRef.val;
				}
			}
			// add code into all active Event files
			final SYSTEM_PPOINTER eventCodeRef = new SYSTEM_PPOINTER(EventCode);
			Ind = getFBeanList().count();
			while (--Ind >= 0) {
				addEventCode(EventModule,
						(TCompnt) getFBeanList().get(Ind), CreateModule,
						eventCodeRef);
			}
			addEventCode(EventModule, FMainCpu, CreateModule,
					eventCodeRef);
			EventCode = (TEventImplement) eventCodeRef.val;
			// ChangesDescr is null here unless smart mode ran; after smart mode it holds the
			// header's description from the second lookup, not the code file's, for both sections.
			for (TEventCodeType ECT : TEventCodeType.values()) {
				if (CreateModule[ECT.ordinal()]) {
					final SYSTEM_PLONGINT userFileModuleEndRef = new SYSTEM_PLONGINT(
							UserFileModuleEnd);
					addISRsCode(EventModule,
							EventCode.EventCode[ECT.ordinal()],
							ECT == TEventCodeType.evcodeINTERFACE, false,
							MP, ChangesDescr, userFileModuleEndRef,
							ISRs);
					UserFileModuleEnd = userFileModuleEndRef.val;
				}
			}
			// save files
			for (TEventCodeType ECT : TEventCodeType.values()) {
				if (CreateModule[ECT.ordinal()]) {
					// EndCode goes after all event and ISR code, so closing text stays last;
					// EndCode is cleared for every section, including ones not written.
					EventCode.EventCode[ECT.ordinal()]
							.addStrings(EndCode.EventCode[ECT.ordinal()]);
					if (PEDebug.isFSLdebug()) { // check if all custom code from EventModule has been deleted
						ChangesDescr = getUserModuleGenChangesDescr(new StringBuilder()
								.append(EventModule)
								.append(".")
								.append(Config.getDestExt(FPE_Sts,
										Project.EVENT_CODE_TYPE_2_EXT_TYPE[ECT
												.ordinal()])).toString());
						// Debug-only check that every change recorded for the user file was
						// consumed during generation.
						DelphiSystem.Assert(
								ChangesDescr.count() == 0,
								"TProject.generateEventModule: ChangesDescr.Count = 0");
					}
				}
				EndCode.EventCode[ECT.ordinal()].clear();
			}
			String File_Name = new StringBuilder().append(EventModule)
					.append(".")
					.append(Config.getDestExt(FPE_Sts, TExtType.extHEADER))
					.toString();
			String fileName4TempPath = new StringBuilder().append(
					FPE_Sts.DestTempDirectory.toString()).append(File_Name)
					.toString();
			// An empty interface writes nothing and removes any stale temp file of that name; a
			// successful save is recorded as "temp=destination" with the value 5.
			if (EventCode.getIntrface().count() > 0) {
				OK = Names.saveToTempFile(FPE_Sts, EventCode.getIntrface(),
						fileName4TempPath, EventModule, TempFilePath);
				if (!OK) {
					FPE_Sts.ErrAdapter.addOwnerError(512,
							EventModule, new StringBuilder().append(
									"Error during writing into file: \"")
									.append(fileName4TempPath).append("\"")
									.toString());
				} else {
					TempFileList.addIntVal(TempFilePath + "="
							+ FPE_Sts.DestEvntDirectory + File_Name,
							5);
				}
			} else {
				Names.removeTemporaryFile(FPE_Sts, fileName4TempPath, false);
			}
			File_Name = new StringBuilder().append(EventModule).append(".")
					.append(Config.getDestExt(FPE_Sts, TExtType.extCODE))
					.toString();
			fileName4TempPath = new StringBuilder().append(
					FPE_Sts.DestTempDirectory.toString()).append(File_Name)
					.toString();
			if (EventCode.getImplment().count() > 0) {
				OK = Names.saveToTempFile(FPE_Sts, EventCode.getImplment(),
						fileName4TempPath, EventModule, TempFilePath);
				if (!OK) {
					FPE_Sts.ErrAdapter.addOwnerError(512,
							EventModule, new StringBuilder().append(
									"Error during writing into file: \"")
									.append(fileName4TempPath).append("\"")
									.toString());
				} else {
					TempFileList.addIntVal(TempFilePath + "="
							+ FPE_Sts.DestEvntDirectory + File_Name,
							5);
				}
			} else {
				Names.removeTemporaryFile(FPE_Sts, fileName4TempPath, false);
			}
			// free memory
			for (TEventCodeType ECT : TEventCodeType.values()) {
				EventCode.EventCode[ECT.ordinal()].clear();
			}
		} finally {
			// free memory
			CannotDelEvents.Destroy();
			// MPP is still null if an exception came before its creation.
			if (MPP != null)
				MPP.Destroy();
			// Resetting before TmpPrgDefines is destroyed keeps the shared macro processor from
			// pointing at freed bindings.
			MP.resetPrgDefines();
			TmpPrgDefines.Destroy();
			EventCode.Destroy();
			EndCode.Destroy();
		}
	}

	/**
	 * Registers this component's event handlers in MethodList, a hint define and
	 * ListOfEventHandlers. Inherited components are walked first, from last to first, and only
	 * when the component has properties. A disabled component adds nothing, including its
	 * inherited ones. Module names are compared ignoring case.
	 */
	public void defineCompEventsIntoMethodList(final String EventModule,
			@NonNull final TStringList ListOfEventHandlers,
			final TCompnt Bean, final TMacroProcessor MP) {
		TInspItem Itm = null;
		int Ind = 0;
		if (Bean.isEnabled()) {
			if (Bean.PropList.getCount() > 0) {
				Ind = Bean.InhrItmsList.count();
				while (Ind > 0) {
					Ind--;
					Itm = (TInspItem) Bean.InhrItmsList.get(Ind);
					if (Itm instanceof TInhrItem && Itm.isEnabled() && ((TInhrItem) Itm).getBean()!=null ) {
						defineCompEventsIntoMethodList(EventModule,
								ListOfEventHandlers, ((TInhrItem) Itm).getBean(), MP);
					}
				}
			}
			if (Bean.getEventModule().equalsIgnoreCase(EventModule)) {
				List<TEvntItem> eventList = Bean.getAllEventItems(true);
				for (TEvntItem evntItm : eventList) {
					// Only events selected at least as selALWAYS and placed in the event module
					// count.
					if (evntItm.getSelected().isGeqThan(TSelection.selALWAYS)) {
						if (evntItm.isInEventModule()) {
							MP.addToPrgList("MethodList", evntItm.getRoutineName());
							ComponentItems.defineMtdEvntHint_MaxLen(MP.PrgDefines, 
									evntItm.getRoutineName()+"_Hint", evntItm.getUserDeclaration());
							ListOfEventHandlers.add(evntItm.getRoutineName());
						}
					}
				}
			}
		}
	}

	/**
	 * Uses the same walk as defineCompEventsIntoMethodList, appending each selected event's code
	 * to every section still marked in CreateModule.
	 */
	public void addEventCode(String EventModule, TCompnt Bean, boolean[] CreateModule,
			final SYSTEM_PPOINTER EventCode) {
		TInspItem Itm = null;
		int Ind = 0;
		TStringList EventCodeStrList = null;
		if (Bean.isEnabled()) {
			if (Bean.PropList.getCount() > 0) {
				Ind = Bean.InhrItmsList.count();
				while (Ind > 0) {
					Ind--;
					Itm = (TInspItem) Bean.InhrItmsList.get(Ind);
					if (Itm instanceof TInhrItem && Itm.isEnabled() && ((TInhrItem) Itm).getBean()!=null ) {
						addEventCode(EventModule, ((TInhrItem) Itm).getBean(), CreateModule,
								EventCode);
					}
				}
			}
			if (Bean.getEventModule().equalsIgnoreCase(EventModule)) {
				EventCodeStrList = new TStringList();
				try {
					List<TEvntItem> listEvents = Bean.getAllEventItems(true);
					for (TEvntItem evntItm : listEvents) {
						if (evntItm.getSelected().isGeqThan(TSelection.selALWAYS)) {
							if (evntItm.isInEventModule()) {
								for (TEventCodeType ECT : TEventCodeType.values()) {
									if (CreateModule[ECT.ordinal()]) {
										// Cleared before each section so one section's code never
										// leaks into the next.
										EventCodeStrList.clear();
										Bean.getEventCode(evntItm.getEventOrigName(), ECT,
												EventCodeStrList);
										((TEventImplement) EventCode.val).EventCode[ECT.ordinal()]
												.addStrings(EventCodeStrList);
									}
								}
							}
						}
					}
				} finally {
					EventCodeStrList.Destroy();
				}
			}
		}
	}

	/**
	 * Merges each selected event into an existing user file. Unlike the other walks, inherited
	 * components are visited even when the property list is empty.
	 */
	public void addSmartEventCode(String EventModule, TEventCodeType EvCode,
			TCompnt Bean, TStringList UserFile,
			final SYSTEM_PLONGINT UserFileModuleEnd, TStringList ChangesDescr) {
		int Ind = 0;
		StringBuffer SyntaxDecl = new StringBuffer();
		TInspItem Itm = null;
		TStringList EventCodeStrList = null;
		if (Bean.isEnabled()) {
			Ind = Bean.InhrItmsList.count();
			while (Ind > 0) {
				Ind--;
				Itm = (TInspItem) Bean.InhrItmsList.get(Ind);
				if (Itm instanceof TInhrItem && Itm.isEnabled() && ((TInhrItem) Itm).getBean()!=null ) {
					addSmartEventCode(EventModule, EvCode, ((TInhrItem) Itm).getBean(),
							UserFile, UserFileModuleEnd, ChangesDescr);
				}
			}
			if (Bean.getEventModule().equalsIgnoreCase(EventModule)) {
				EventCodeStrList = new TStringList();
				try {
					List<TEvntItem> listEvents = Bean.getAllEventItems(true);
					for (TEvntItem evntItm : listEvents) {
						if (evntItm.getSelected().isGeqThan(TSelection.selALWAYS)) {
							if (evntItm.isInEventModule()) {
								SyntaxDecl.setLength(0);
								SyntaxDecl.append(Bean.getEventSyntax(
										evntItm.getDeclaration(),
										EvCode == TEventCodeType.evcodeINTERFACE));
								// An event without a declaration is logged as an internal error
								// and left out of the user file.
								if (SyntaxDecl.length() == 0) {
									Bean.addError(
											TErrorType.errINTERNAL_LOG,
											new StringBuilder()
													.append("Component does not specify event declaration: ")
													.append(evntItm.getRoutineName())
													.toString());
								} else {
									SimpleSyntax.spacesIntoSyntax(SyntaxDecl);
									// get event code
									EventCodeStrList.clear();
									Bean.getEventCode(evntItm.getEventOrigName(), EvCode,
											EventCodeStrList);
									// update Module* files
									TProject_smartEventCode(
											EvCode == TEventCodeType.evcodeINTERFACE, true,
											UserFile, EventCodeStrList, ChangesDescr,
											UserFileModuleEnd, EventModule,
											evntItm.getRoutineName(),
											SyntaxDecl.toString(),
											Bean.getCompType());
								}
							}
						}
					}
				} finally {
					EventCodeStrList.Destroy();
				}
			}
		}
	}
	
	/**
	 * Expands the ISR include through the macro processor into isrCode and returns the compiler's
	 * interrupt syntax. It returns null when there is no main CPU, or when the interface syntax is
	 * empty. An empty implementation syntax is still returned.
	 */
	@Nullable
	protected StringBuffer generateIsrTemplate( boolean isInterface,
			@NonNull String isrName, @NonNull String intVector, @NonNull TStringList isrCode, @NonNull TMacroProcessor mp) {
		// Only checked with assertions enabled.
		assert (isrName!=null && isrCode!=null && mp!=null && intVector!=null);
		// declare new interrupt routine
		isrCode.clear();
		TCpu targetProcessor = FMainCpu;
		if (targetProcessor==null /* main CPU not set */)
			return null;
		// define syntax and code section
		TStringList isrMP_Code = new TStringList(); 
		StringBuffer isrSyntaxDecl = new StringBuffer();
		if (isInterface) {// update interface section
			isrMP_Code.add(new StringBuilder().append("%include Common\\DeclareISRcomplete.prg(").append(isrName).append(")").toString());
			// determine interrupt syntax of the compiler
			isrSyntaxDecl.setLength(0);  
			isrSyntaxDecl.append(FMainCpu.DestCompilerDesc.InterruptInterfaceSntx);
			if (isrSyntaxDecl.length()==0)
				return null;
		} else { // update implementation section
			// With isrName "X" and vector "V" the line ends "(X,,V)"; with an empty vector it ends
			// "(X)".
			if (!intVector.isEmpty()) {
				isrMP_Code.add(new StringBuilder().append("%include Common\\DefineISRcomplete.prg(")
					.append(isrName).append(",,")
					.append(intVector).append(")").toString());
			} else {
				isrMP_Code.add(new StringBuilder().append("%include Common\\DefineISRcomplete.prg(")
					.append(isrName).append(")").toString());
			}
			// determine interrupt syntax of the compiler
			isrSyntaxDecl.setLength(0);
			isrSyntaxDecl.append(FMainCpu.DestCompilerDesc.InterruptImplementSntx);
		} // if (Interface)
		// translate code by macro processor
		TMacroProcParam mpp = new TMacroProcParam(targetProcessor,
				Config.isDemoVersion(false, FPE_Sts) ? TExecutingScriptType.estDEMO_DRV
						: TExecutingScriptType.estDRV, null);
		mpp.InputCode = isrMP_Code;
		mpp.SetSection = false;
		// Code comes from InputCode, not a system file.
		mpp.relSysFileName = "";
		mpp.errorOwnerName = "ISR";
		mpp.Implment = isrCode;
		mp.convertSrc(mpp);
		
		return isrSyntaxDecl; 
	}

}
