package com.lorridor.core.project;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TEventImplement;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.lang.CollectionsUtils;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TProject extends IPEProject {

	public @NonNull TPE_Sts FPE_Sts;
	protected TCpu FMainCpu;
	protected TCpu FLastGeneratedCpu;

	class FoundCodeRecord {
		int firstLineNum;
		int declarationLineNum;
		int lastLineNum;
		PE_Compiler.TImplContains implContains = PE_Compiler.TImplContains.icERROR;
	}

	protected void addISRsCode(String eventModuleName,
			final TStringList userFile, boolean isInterface, boolean isSmartGen,
			/* const */ @NonNull TMacroProcessor MP, TStringList changesDescr,
			SYSTEM_PLONGINT userFileModuleEnd, /* const */TStringList ISRs) {
		String vect;
		String isrName;
		int index;
		StringBuffer isrSyntaxDecl;
		TStringList isrCode;

		// ISR code is added only to the main CPU's event module, and only when there is at least
		// one ISR and ISR generation is on.
		if (!FPE_Sts.GenerateISRs || ISRs.count() == 0
				|| !FMainCpu.getEventModule().equalsIgnoreCase(eventModuleName))
			return;

		isrCode = new TStringList();

		// ISRs are visited from last to first. Each block lands after the previous one, so they
		// appear in the file in reverse list order.
		for (index = ISRs.count(); --index >= 0;) {
			isrName = ISRs.get(index);
			assert (isrName != null);

			vect = "";
			Set<String> intVects = Names.getInterruptVectorsForServiceRoutine(FPE_Sts, isrName);
			// A vector is passed only when exactly one interrupt vector maps to the ISR. Otherwise
			// the template gets an empty vector.
			if (intVects != null && intVects.size() == 1) {
				vect = (String) CollectionsUtils.first(intVects);
				assert (vect != null);
			}

			/* Generate ISR block for interface, handle */
			isrCode.clear();
			// A null result means there is no template for this ISR, and nothing is added.
			isrSyntaxDecl = generateIsrTemplate(isInterface, isrName, vect, isrCode, MP);
			if (isrSyntaxDecl != null) {
				if (isSmartGen) {
					SimpleSyntax.spacesIntoSyntax(isrSyntaxDecl);
					TProject_smartEventCode(isInterface, false, userFile, isrCode, changesDescr,
							userFileModuleEnd, eventModuleName, isrName,
							isrSyntaxDecl.toString(), FMainCpu.getCompType());
				} else {
					userFile.addStrings(isrCode);
				}
			}
		}
	}

	protected void deleteUnusedEventsAndISRs(/* const */ @NonNull String eventModule,
			/* const */ @NonNull TStringList listOfEventHandlers,
			/* const */ @NonNull TStringList userFile,
			boolean intrfc,
			/* const */ @NonNull TCompnt compnt,
			/* const */ @NonNull TStringList changesDescr,
			/* const */ @NonNull TStringList cannotDelEvents,
			Collection<String> generatedISRs) {

		assert (compnt != null);
		if (compnt.getGenerated()) {
			if (compnt.getGenEventModule().equalsIgnoreCase(eventModule)) {
				List<TEvntItem> listEvents = compnt.getAllEventItems(true);
				for (TEvntItem evntItm : listEvents) {
					String delEventName = compnt.getGenEventName(evntItm.getEventOrigName());
					// A generated handler becomes a deletion candidate when its component is
					// disabled, the event is deselected (selNO or selNEVER), or the event moved to
					// another module.
					if (compnt.getEventGenerated(evntItm.getEventOrigName())
						&& (!compnt.getCompEnabled() || evntItm.getSelected() == PEtypes.TSelection.selNO || evntItm.getSelected() == PEtypes.TSelection.selNEVER || !evntItm.getEventModule().equalsIgnoreCase(eventModule))
					) {
						// Handlers still in use, or already known to hold user code, are left
						// alone.
						if (listOfEventHandlers.indexOf(delEventName) < 0 && cannotDelEvents.indexOf(delEventName) < 0) {
							FoundCodeRecord foundCodeRecord = findAnsiCEventCodeEx(userFile, intrfc, eventModule,
								delEventName, compnt.getEventSyntax(evntItm.getDeclaration(), intrfc));
							if (foundCodeRecord != null) {
								int evntFrstLine = foundCodeRecord.firstLineNum;
								int evntLastLine = foundCodeRecord.lastLineNum;
								if (foundCodeRecord.implContains == PE_Compiler.TImplContains.icNOTHING || foundCodeRecord.implContains == PE_Compiler.TImplContains.icCOMMENT) {
									// Each delete shifts the following lines up, so the same index
									// is deleted again while the last index counts down. With
									// first=10 and last=14, five lines are removed at index 10.
									for (; evntFrstLine <= evntLastLine; --evntLastLine)
										userFile.delete(evntFrstLine);
									// The blank lines that followed the removed handler are also
									// dropped, up to the next non-blank line or the end of the
									// file.
									for (; ;) {
										if (evntFrstLine >= userFile.count() || userFile.get(evntFrstLine).trim().length() != 0) {
											break;
										}
										userFile.delete(evntFrstLine);
									}

									// Console output is suppressed during automated tests, but
									// changesDescr is still filled.
									if (!FPE_Sts.AutoTest_TestRunning) {
										Utils_Console.logConsole_CDE(new StringBuilder()
											.append("Smart event code linker: Empty event handler \"")
											.append(delEventName).append("\" removed from ")
											.append(Project.DEL_UNUSED_EVNTS_INTRFC_IMPLMNT_NAME_STR[intrfc ? 1 : 0])
											.append(" file of the event module \"")
											.append(eventModule)
											.append("\" (from component: \"")
											.append(compnt.getNodeNameWithType())
											.append("\")")
											.toString());
									}

									changesDescr.add("  > \"" + delEventName + "\" unused empty event handler template removed");
								} else {
									// A handler that holds user code is recorded here. The indexOf
									// checks then skip it when later components, CPUs or
									// lost-event lists ask for the same name.
									cannotDelEvents.add(delEventName);
								}
							}
						}
					}
				}

				// Events of removed components are looked up per module. They are matched with the
				// general event syntax for interface or implementation, not with a component
				// declaration.
				if (FPE_Sts.GenEventsLost != null) {
					// delete unused event handlers from removed components
					int indexOfModule = FPE_Sts.GenEventsLost.indexOf(eventModule);
					if (indexOfModule >= 0) {
						TStringList lostEvents = (TStringList) (FPE_Sts.GenEventsLost.getObject(indexOfModule));
						for (int eventIndex = lostEvents.count(); --eventIndex >= 0;) {
							String delEventName = lostEvents.get(eventIndex);
							if (listOfEventHandlers.indexOf(delEventName) < 0 && cannotDelEvents.indexOf(delEventName) < 0) {
								FoundCodeRecord foundCodeRecord = findAnsiCEventCodeEx(userFile, intrfc, eventModule,
									delEventName, Project.DEL_UNUSED_EVNTS_GENERAL_EVENT_SNTX[intrfc ? 1 : 0].toString());
								if (foundCodeRecord != null) {
									int evntFrstLine = foundCodeRecord.firstLineNum;
									int evntLastLine = foundCodeRecord.lastLineNum;
									if (foundCodeRecord.implContains == PE_Compiler.TImplContains.icNOTHING || foundCodeRecord.implContains == PE_Compiler.TImplContains.icCOMMENT) {
										for (; evntFrstLine <= evntLastLine; --evntLastLine)
											userFile.delete(evntFrstLine);
										for (; ;) {
											if (evntFrstLine >= userFile.count() || userFile.get(evntFrstLine).trim().length() != 0) {
												break;
											}
											userFile.delete(evntFrstLine);
										}

										if (!FPE_Sts.AutoTest_TestRunning) {
											Utils_Console.logConsole_CDE(new StringBuilder()
												.append("Smart event code linker: Empty event handler \"")
												.append(delEventName).append("\" removed from ")
												.append(Project.DEL_UNUSED_EVNTS_INTRFC_IMPLMNT_NAME_STR[intrfc ? 1 : 0])
												.append(" file of the event module \"")
												.append(eventModule)
												.append("\" (from removed component)")
												.toString());
										}

										changesDescr.add("  > \"" + delEventName + "\" unused empty event handler template removed");
									} else {
										cannotDelEvents.add(delEventName);
									}
								}
							}
						}
					}
				}
			}

			/* delete unused ISRs */
			Map<String, String> componentGeneratedISRs = compnt.getGeneratedISRs();
			// ISRs are removed from this module only when the component generates into it. A
			// component with no event module of its own follows the last generated CPU's module,
			// or any module if no CPU was generated yet.
			if (generatedISRs != null && componentGeneratedISRs != null && componentGeneratedISRs.size() > 0 &&
				(compnt.getGenEventModule().equalsIgnoreCase(eventModule) ||
					(compnt.getGenEventModule().isEmpty() && (FLastGeneratedCpu == null || FLastGeneratedCpu.getGenEventModule().equalsIgnoreCase(eventModule))))
			) {

				StringBuffer isrSyntax = new StringBuffer();
				if (intrfc) {
					isrSyntax.append(FPE_Sts.DestCompilerDesc.InterruptInterfaceSntx);
				} else {
					isrSyntax.append(FPE_Sts.DestCompilerDesc.InterruptImplementSntx);
				}
				SimpleSyntax.spacesIntoSyntax(isrSyntax);

				for (String generatedISR : componentGeneratedISRs.values()) {
					// ISRs still produced in this generation pass, and empty names, are never
					// removed.
					if (!generatedISR.isEmpty() && !generatedISRs.contains(generatedISR)) {
						FoundCodeRecord foundCodeRecord = findAnsiCEventCodeEx(userFile, intrfc, eventModule, generatedISR, isrSyntax.toString());
						if (foundCodeRecord != null) {
							boolean removeThisRoutine;
							switch (foundCodeRecord.implContains) {
								// When the routine's content could not be classified, it is never
								// removed.
								case icERROR: {
									removeThisRoutine = false;
									break;
								}
								case icNOTHING: {
									removeThisRoutine = true;
									break;
								}
								default: {
									removeThisRoutine = false;

									/* compare the routine with its generated template */
									TStringList isrTemplateCode = new TStringList();
									// An interface declaration is removed only when its
									// implementation part is icNOTHING. Declarations with any
									// other content are always kept.
									if (intrfc) {
										/* the interface declaration is kept */
									} else if (generateIsrTemplate(intrfc, generatedISR, "", isrTemplateCode, FPE_Sts.MP) == null) {
										/* no template to compare with */
									} else {
										assert (foundCodeRecord.firstLineNum <= foundCodeRecord.declarationLineNum && foundCodeRecord.declarationLineNum <= foundCodeRecord.lastLineNum);

										int compareLine = foundCodeRecord.declarationLineNum;
										String declarationLineStr = userFile.get(compareLine).trim();
										// Template lines before the one equal to the user's
										// declaration line, such as a leading comment, are
										// discarded. If no template line matches, the template
										// empties and the routine is kept.
										while (isrTemplateCode.count() > 0 && !declarationLineStr.equals(isrTemplateCode.get(0).trim())) {
											isrTemplateCode.delete(0); /* remove comment code from the template */
										}
										if (isrTemplateCode.count() > 0) {
											boolean sameCode = true;
											// Blank lines are skipped on both sides. The first
											// differing non-blank line means the user edited the
											// routine, and it is kept.
											while (isrTemplateCode.count() > 0) {
												String genLine = isrTemplateCode.get(0).trim();
												if (genLine.isEmpty()) { /* omit empty lines */
													isrTemplateCode.delete(0);
												} else {
													// The user's routine ended before the template did,
													// so it cannot match.
													if (compareLine > foundCodeRecord.lastLineNum) {
														sameCode = false;
														break;
													}
													String userLine = userFile.get(compareLine).trim();
													if (userLine.isEmpty()) { /* omit empty lines */
														compareLine++;
													} else {
														if (!genLine.equals(userLine)) {
															sameCode = false;
															break;
														}
														isrTemplateCode.delete(0);
														++compareLine;
													}
												}
											}

											// Template lines left over also mean the user's
											// routine is shorter than the template.
											if (isrTemplateCode.count() > 0) {
												sameCode = false;
											}

											if (sameCode) {
												removeThisRoutine = true;
											}
										}
									}

									break;
								}
							}
							if (removeThisRoutine) {
								int isrFrstLineNum = foundCodeRecord.firstLineNum;
								int isrLastLineNum = foundCodeRecord.lastLineNum;
								for (; isrFrstLineNum <= isrLastLineNum; --isrLastLineNum)
									userFile.delete(isrFrstLineNum);
								for (; ;) {
									if (isrFrstLineNum >= userFile.count() || userFile.get(isrFrstLineNum).trim().length() != 0) {
										break;
									}
									userFile.delete(isrFrstLineNum);
								}
								if (!FPE_Sts.AutoTest_TestRunning) {
									Utils_Console.logConsole_CDE(new StringBuilder()
										.append("Smart event code linker: Empty ISR \"")
										.append(generatedISR).append("\" removed from ")
										.append(Project.DEL_UNUSED_EVNTS_INTRFC_IMPLMNT_NAME_STR[intrfc ? 1 : 0])
										.append(" file of the event module \"")
										.append(eventModule)
										.append("\" (from component: \"")
										.append(compnt.getNodeNameWithType())
										.append("\")")
										.toString());
								}
								changesDescr.add("  > \"" + generatedISR + "\" unused empty interrupt service routine removed");
							}
						}
					}
				}
			}
		}
	}

	protected void deleteUnusedEventsAndISRsInAllCompnts(/* const */ @NonNull
																	 String EventModule, /* const */ @NonNull TStringList ListOfEventHandlers, /* const */ @NonNull TStringList UserFile, boolean Intrfc, /* const */ @NonNull TStringList ChangesDescr, /* const */@NonNull TStringList CannotDelEvents, Collection<String> generatedISRs) {
		int CInd;

		/* to destructive dead code removal we have to be sure that destination compiler is ANSI-C */
		if (FPE_Sts.DestLanguageDesc == null || !"ANSIC".equals(FPE_Sts.DestLanguageDesc.defineSym.toString())) {
			return;
		}

		/* process all component collection */
		TCompnt Bean = null;
		// getNextCompnt(null) starts the walk, and null ends it. CPUs are handled separately
		// below.
		for (; ;) {
			Bean = getNextCompnt(Bean);
			if (Bean == null)
				break;
			deleteUnusedEventsAndISRs(EventModule, ListOfEventHandlers, UserFile, Intrfc, Bean, ChangesDescr, CannotDelEvents, generatedISRs);
		}

		/* process all cpu collection */

		for (CInd = getFCpuList().count(); --CInd >= 0;) {
			TCpu cpuComp = (TCpu) getFCpuList().get(CInd);
			assert (cpuComp != null);

			deleteUnusedEventsAndISRs(EventModule, ListOfEventHandlers, UserFile, Intrfc, cpuComp, ChangesDescr, CannotDelEvents, generatedISRs);
		}
	}

	protected void smartProcessExistingEventFile(/* const */ @NonNull String EventModule, /* const */ @NonNull TStringList ListOfEventHandlers, /* const */ boolean[] CreateModule, /* const */ TStringList AllModules, /* const */ TStringList GenAllModules, /* const */ TStringList ExtModules, /* const */ TStringList GenExtModules, /* const */ @NonNull String FileName, /* const */ PEtypes.TEventCodeType EvCodeType, /* const */ TEventImplement EventCode, /* const */  TEventImplement EndCode, /* const */ @NonNull TMacroProcessor MP, /* const */ @NonNull TStringList ChangesDescr, /* const */ SYSTEM_PLONGINT UserFileModuleEnd, /* const */ TStringList ISRs, /* const */@NonNull TStringList CannotDelEvents) {
		TStringList UserFile = new TStringList();
		int Ind = 0;
		TStringList GenModule = null;
		SYSTEM_PLONGINT _MB = new SYSTEM_PLONGINT(0);
		boolean Intrfc = (EvCodeType == PEtypes.TEventCodeType.evcodeINTERFACE);
		boolean RenameISRs;

		try {
			if (!Idea2Text.prjFileExists(FPE_Sts, FileName)) {
				return; /* Module file does not exists */
			}

			/* Load module into UserFile */
			if (!Idea2Text.loadFromPrjFile(FPE_Sts, UserFile, FileName)) {
				FPE_Sts.ErrAdapter.addOwnerError(513, FileName, "Cannot load user module: " + FileName);
				return;
			}

			// An existing but empty module file is deleted instead of being merged.
			if (UserFile.count() == 0) {
				/* the file is empty - delete the file */
				Idea2Text.deletePrjFile(FPE_Sts, FileName);
				return;
			}

			/* Update ANSI-C comment of the user module */
			if (FPE_Sts.GenUpdateUserModulesComments) {
				GenModule = new TStringList();
				GenModule.assign(EventCode.EventCode[EvCodeType.ordinal()]);
				GenModule.addStrings(EndCode.EventCode[EvCodeType.ordinal()]);
				updateUserModuleAnsiCComment(UserFile, GenModule);
				GenModule.Destroy();
			}

			// The file exists, so this module must not be created from scratch.
			CreateModule[EvCodeType.ordinal()] = false;
			// ISR renaming applies only to the target CPU's event module.
			RenameISRs = FPE_Sts.GenerateISRs && Utils_Files.extractFileNameOnly(FileName).equalsIgnoreCase(FPE_Sts.TgtCpu.getEventModule());

			smartRename(Intrfc, UserFile, ChangesDescr, FileName, RenameISRs);

			smartIncludes(UserFile, EventCode.EventCode[EvCodeType.ordinal()], AllModules, GenAllModules, ExtModules, GenExtModules, ChangesDescr, EventModule, false);

			// UserFileModuleEnd must be computed before any insertion. Every block below is
			// inserted at that line, and each insertion advances it.
			Project.findModuleBeginAndEnd(Utils_Files.extractFileNameOnly(FileName), PEtypes.TExtType.extCODE, UserFile, FPE_Sts.DestCompilerDesc, _MB, UserFileModuleEnd);

			for (Ind = getFBeanList().count(); --Ind >= 0;) {
				addSmartEventCode(EventModule, EvCodeType, (TCompnt) (getFBeanList().get(Ind)), UserFile, UserFileModuleEnd, ChangesDescr);
			}

			addSmartEventCode(EventModule, EvCodeType, FMainCpu, UserFile, UserFileModuleEnd, ChangesDescr);

			addISRsCode(EventModule, UserFile, EvCodeType == PEtypes.TEventCodeType.evcodeINTERFACE, true, MP, ChangesDescr, UserFileModuleEnd, ISRs);

			if (FPE_Sts.DeleteUnusedEvents) {
				deleteUnusedEventsAndISRsInAllCompnts(EventModule, ListOfEventHandlers, UserFile, EvCodeType == PEtypes.TEventCodeType.evcodeINTERFACE,
						ChangesDescr, CannotDelEvents, ISRs == null ? null : ISRs.getItems());
			}

			// The merged user file becomes the event code. UserFile itself is released in finally,
			// even on the early returns.
			EventCode.EventCode[EvCodeType.ordinal()].assign(UserFile);
		} finally {
			UserFile.Destroy();
		}
	}

	protected void TProject_smartEventCode(boolean Intrfc, boolean isEvent, TStringList UserFile, TStringList Generated, TStringList ChangesDescr, SYSTEM_PLONGINT EndModuleLine, String Module, String EventName, String EventDecl, String compntTypeName) {
		int GLine = 0;
		StringBuffer _MDir = new StringBuffer();
		StringBuffer _Mod = new StringBuffer();
		StringBuffer _Mtd = new StringBuffer();
		StringBuffer _FoundEventName = new StringBuffer();
		boolean Matches = false;

		// With no generated code there is nothing to insert, so the event is only logged.
		if (Generated.count() == 0) {
			Utils_Console.logConsole_CDE("Smart event code linker: No "
					+ Project.INTRFC_IMPLMNT_STR[Intrfc ? 1 : 0]
					+ " code generated for event: \"" + EventName
					+ "\" from component: \"" + compntTypeName + '\"');
			return;
		}

		/* Get event handler line in UserFile */
		int Line = findEventCode(UserFile, Module, EventName, EventDecl, 0, _FoundEventName);
		// A handler that already exists is never inserted twice. Only event headers are checked,
		// and existing ISRs are left untouched.
		if (Line >= 0) {
			/* Handle can be exists if it is event */
			if (isEvent) {
				/*** Match incorrect function handle with EventDecl ***/
				Matches = SimpleSyntax.matchLineWithInternSntx(UserFile.get(Line), EventDecl, _MDir, _Mod, _Mtd, false, true);
				// Second attempt with "{" appended, for a header whose opening brace is on the
				// same line.
				if (!Matches) {
					Matches = SimpleSyntax.matchLineWithInternSntx(UserFile.get(Line),
							EventDecl + "{", _MDir, _Mod, _Mtd, false, true);
				}
				if (!Matches) {
					/* Event handler template changed - update it */
					GLine = findEventCode(Generated, Module, EventName, EventDecl, 0, _FoundEventName);
					// The header is replaced only when the generated header is found and differs
					// after trimming. Otherwise an error is logged and the user line stays.
					if (GLine >= 0 &&
							!UserFile.get(Line).trim().contentEquals(Generated.get(GLine).trim())) {
						UserFile.put(Line, Generated.get(GLine));
						ChangesDescr.add("  > \"" + EventName + "\" event handler function header updated");
					} else {
						Utils_Console.logConsole_CDE("ERROR from component " + compntTypeName
								+ ": Incorrect " + Project.INTRFC_IMPLMNT_STR[Intrfc ? 1 : 0] + " code generated for event: \""
								+ EventName + "\" from component: \"" + compntTypeName
								+ "\". Generated code does not match to event declaration from the component.");
					}
				}
			}
			return;
		}

		/* Adding event handler or ISR */
		if (!FPE_Sts.AutoTest_TestRunning) {
			Utils_Console.logConsole_CDE("Smart event code linker: Event \""
					+ EventName + "\" added into "
					+ Project.INTRFC_IMPLMNT_STR[Intrfc ? 1 : 0]
					+ " of event code from component: \"" + compntTypeName + '\"');
		}

		/* Add event handler or ISR to UserFile, to last line before end of module */
		if (Intrfc) {
			ChangesDescr.add("  > \"" + EventName + "\" "
					+ Project.EVENT_ISR_NAME[isEvent ? 1 : 0] + " handler declaration added");
		} else {
			ChangesDescr.add("  > \"" + EventName + "\" "
					+ Project.EVENT_ISR_NAME[isEvent ? 1 : 0] + " handler template added");
		}

		for (Line = 0; Line < Generated.count(); Line++) {
			// Advancing EndModuleLine keeps the lines in order and hands the new module end back
			// to the caller for the next block.
			UserFile.insert(EndModuleLine.val, Generated.get(Line));
			EndModuleLine.val++;
		}
	}

	public void changeBeanGenCodeMode(TCompnt Bean, Types.TGenCodeMode SetGenCodeMode) {
		if (Bean == null) {
			return;
		}
		Types.TGenCodeMode wasGenCodeMode = Bean.getCodeGenerationMode();
		Bean.setCodeGenerationMode(SetGenCodeMode);

		// Change notifications fire only when the mode really changed. Switching to gcmDONT_WRITE
		// uses prjChanged_GenCodeValid instead of prjChanged.
		if (wasGenCodeMode != Bean.getCodeGenerationMode()) {
			if (SetGenCodeMode == Types.TGenCodeMode.gcmDONT_WRITE) {
				prjChanged_GenCodeValid("Set mode of generation code of the component");
			} else {
				prjChanged("Set mode of generation code of the component");
			}
		}
	}
}
