package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.ComponentVariants;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TCpuPrphFeatureCondGrupItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TEvntMdleNameItem;
import com.lorridor.core.inspector.items.TGrupItem;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.inspector.items.TListItemFromFile;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.inspector.items.TStrgItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TStoredPositionFromStringsStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * A component loaded from a bean file. It holds the property, method and event lists. Shared mode
 * is active exactly when SharedModeInfo is non-null.
 */
public class TCompnt extends TCompPred implements IPackageFilter {
	@NonNull
	private String internalVersionSuffix = "";
	public boolean ContainsLinkToAnyBean;
	public TStringList Categories;
	public TObjectList InhrItmsList;
	TSharedModeInfo SharedModeInfo;
	boolean FBeanFileEncoded;
	@NonNull
	protected String shortcutName;
	@NonNull
	protected String componentTemplateName = "";
	public TPropList PropList;
	public TMthdList MthdList;
	public TEvntList EvntList;
	private static final boolean $assertionsOff = !TCompnt.class.desiredAssertionStatus();

	public boolean loadBean(TAbstractStorage Strg) {
		int Ind = 0;
		TObject StartPos = null;
		TLinePos StartLine = null;
		TLinePos MtdStartLine = null;
		TLinePos EvntStartLine = null;
		TInspItem Itm = null;
		TInspItem OldEM = null;
		TInspItem NewEM = null;
		TStringsStorage TmpStorage = null;
		String LoadSectName = "";
		String CheckCompType = "";
		boolean TheSame = false;
		boolean Found = false;
		
		set_Hint(Strg.loadString("Description", "")); //component description
		Strg.loadString("Author", ""); //component author
		setComponentVersion(Strg.loadString("Version", "")); // component version
		IconName = Strg.loadString("Icon", IconName); //component icon
		initTypesFiles(Strg.loadString("TypesFiles", "")); //component TypeFiles
		if (Strg instanceof TStringsStorage) {
			// Text storage accepts file versions up to 5, and other storage requires exactly 6. A
			// mismatch is only logged, and loading goes on.
			if (Strg.loadCorrectInteger("FileVersion", 0L) > 5L) {
				Utils_Console.logConsole_CDE("Component file format version is not supported yet.");
			}
		} else {
			if (Strg.loadCorrectInteger("FileVersion", 0L) != 6L) {
				Utils_Console.logConsole_CDE("Component file format version is not supported yet.");
			}
		}
		
		// A true "Show" flag ends loading after the header. Nothing else is read, and the result
		// is false.
		if (Strg.loadCorrectBoolean("Show", false)) {
			return false;
		}
		Strg.skipUntilSectionEnd("", "Header");

		if (Strg.loadCorrectSection("Options")) {
			while (!Strg.isCorrectSectionEnd("", "Options")) {
				//loading all KeyWord-Value pairs in current section
				StartPos = Strg.getCurrentPosition();
				loadBeanOption(Strg);
				SYSTEM_PPOINTER startPosRef = new SYSTEM_PPOINTER(StartPos);
				// If loadBeanOption left the position unchanged, the option was not consumed. It
				// is then read and discarded so the loop moves on instead of repeating on the same
				// key. The start position is passed by reference and read back afterwards.
				TheSame = Strg.sameAsCurrentPosition(startPosRef);
				StartPos = (TObject)startPosRef.getValUnchecked();
				if (TheSame) {
					DelphiSystem.Assert(Strg.getCurrentName().length() != 0,"TCompnt.loadBean: Strg.getCurrentName <> ''");
					//option was not consumed by loadBeanOption, skip it
					Strg.loadString(Strg.getCurrentName(), "");
				}
			}
			setCurrentLicence();
			Strg.skipUntilSectionEnd("", "Options");
		}
		
		if (internalVersionSuffix.length() != 0) {
			CheckCompType = getCompType();
			if (getPeripheralInitBean()) {
				CheckCompType = ComponentVariants.removeVariantFromComponentTypeName(CheckCompType);
			}
			// The type name must be at least 3 characters longer than the suffix and end with it.
			// SYSTEM.Copy is 1-based, so the start index 1 + length - suffix length picks out the
			// tail. For example, type "ADC_V2" with suffix "_V2" starts at 4 and gives "_V2". A
			// failed check logs an error and clears the suffix.
			if ((3 + internalVersionSuffix.length() > CheckCompType.length()) || !SYSTEM.Copy(CheckCompType, 1 + CheckCompType.length() - internalVersionSuffix.length(),CheckCompType.length()).equals(internalVersionSuffix)) {
				addError(PEtypes.TErrorType.errINTERNAL_LOG,"\"InternalVersionSuffix\" defined in the .bean file is not valid and is ignored, because it does not match component name");
				internalVersionSuffix = "";
			}
		}
		
		if(Categories.count() == 0) {
			if (this instanceof TCpu) {
				Categories.add("CPU");
			} else {
				Categories.add("SW");
			}
		}

		// Text storage uses short section names, and other storage uses the "...List" names.
		if (Strg instanceof TStringsStorage) {
			LoadSectName = "Properties";
		} else {
			LoadSectName = "PropertyList";
		}
		if (Strg.loadCorrectSection(LoadSectName)) {
			if (PropList != null) {
				PropList.loadList(Strg, false);
			}
		    Strg.skipUntilSectionEnd("EndOfProperty", LoadSectName);
		}

		if (Strg instanceof TStringsStorage) {
			LoadSectName = "Methods";
		} else {
			LoadSectName = "MethodList";
		}
		if(Strg.loadCorrectSection(LoadSectName)) {
			if (MthdList != null) {
				MthdList.loadList(Strg, false);
				List<TMthdItem> mthdList = new ArrayList<TMthdItem>();
				MthdList.getAllItems(mthdList, Insp.allMethodsFilter);
				for(TMthdItem mtd : mthdList) {
					if (!mtd.FPublicMethod) {
						mtd.do_destroy();
					}
				}
			}
			Strg.skipUntilSectionEnd("EndOfMethod", LoadSectName);
			
			if (Strg instanceof TStringsStorage) {
				LoadSectName = "Declarations";
			} else {
				LoadSectName = "MethodDeclarations";
			}
			// The declarations section is only skipped here. Its content is parsed from the raw
			// text further below.
			if (Strg.loadCorrectSection(LoadSectName)) {
				Strg.loadCorrectSectionEnd("EndOfMethod", LoadSectName);
			}
		}

		if (Strg instanceof TStringsStorage) {
			LoadSectName = "Events";
		} else {
			LoadSectName = "EventList";
		}
		if (Strg.loadCorrectSection(LoadSectName)) {
			if (EvntList != null) {
				EvntList.loadList(Strg, false);
			}	
			Strg.skipUntilSectionEnd("EndOfEvent", LoadSectName);
			if (Strg instanceof TStringsStorage) {
				LoadSectName = "Declarations";
			} else {
				LoadSectName = "EventDeclarations";
			}
			if (Strg.loadCorrectSection(LoadSectName)) {
				Strg.loadCorrectSectionEnd("EndOfEvent", LoadSectName);
			}
			
			if (EvntList != null && EvntList.getCount() > 1) {
				OldEM = EvntList.getItem(0);
				// A first event item that is a plain string item, not a TEvntMdleNameItem, is
				// converted. It is written to a temporary text storage under "ItemDef", read back
				// into a new TEvntMdleNameItem, and that item replaces it at index 0. This happens
				// only when the list holds more than one item.
				if (!(OldEM instanceof TStrgItem) || OldEM instanceof TEvntMdleNameItem) {
					//nothing
				} else {
					if (PEDebug.isCDEdebug() && ! OldEM.getItemName().equalsIgnoreCase("Event module name")) {
						Utils_Console.logConsole_CDE("Warning: Component \"" + this.getNodeNameWithType() + "\" contains unexpected event module item name, expected \"Event module name\"");
					}
					TmpStorage = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
					try {
						TmpStorage.saveSection("ItemDef", false);
						OldEM.doSaveItem(TmpStorage, 0);
						TmpStorage.saveSectionEnd("_end_", "ItemDef", true);
						TmpStorage.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
						NewEM = new TEvntMdleNameItem(EvntList);
						NewEM.init();
						TmpStorage.loadCorrectSection("ItemDef");
						NewEM.loadItem(TmpStorage);
						EvntList.remove(OldEM);
						OldEM.do_destroy();
						EvntList.insertItem(0, NewEM);
					} finally {
						TmpStorage.Destroy();
					}
				}
			}
		}

		if(Strg.loadCorrectSection("Links")) {
			loadLinks(Strg);
			Strg.skipUntilSectionEnd("EndOfLink","Links");
		}

		defUserReadOnly();
		
		if (PropList != null) {
			inspListChanged();
 			// Default inherited beans are created only when a project exists and is not being
 			// loaded. Only enabled items without a bean get one.
 			if (!(peSts.Project == null) && !(peSts.Project.ProjectLoading)) { // not while loading project
				Ind = InhrItmsList.count();
				while (Ind > 0) { // TInhrItem BeanInitialization        
					Ind--;
					Itm = (TInspItem)InhrItmsList.get(Ind);
					if (Itm.isEnabled()) {
						if (((TInhrItem)Itm).getBean() == null) {
							((TInhrItem)Itm).createDefaultInhrBean();
						}
					}
				}
			 }
			PropList.check();
		}

		
		if (MthdList != null) {
			MthdList.check();
			List<TMthdItem> mthdList = new ArrayList<TMthdItem>();
			MthdList.getAllItems(mthdList, Insp.allMethodsFilter);
			for(TMthdItem mtd : mthdList) {
				if (!mtd.FPublicMethod) {
					mtd.do_destroy();
				}
			}
		}
		if (EvntList != null) {
			EvntList.check();
		}
		
		// With text storage, declarations are parsed from the raw lines. The first pass runs with
		// Language set to "unknown". When a destination language is known, the lists are parsed
		// again from their recorded start lines with that language's symbol. Exceptions in the
		// first pass are only printed, and loading continues.
		if (!(MthdList == null) || !(EvntList == null)) {
			if (Strg instanceof TStringsStorage) {
				MtdStartLine = new TLinePos();
				EvntStartLine = new TLinePos();
				StartLine = new TLinePos();
				peSts.MP.redefineApp("Language", "unknown");
				try {
					Found = findDeclarations(((TStringsStorage) Strg).getData(),StartLine,true);
					if (Found && (MthdList != null) && (MthdList.getCount() > 0)) {
						MtdStartLine = StartLine;
						loadDeclarations(MthdList,((TStringsStorage) Strg).getData(), StartLine);
						List<TMthdItem> mthdList = new ArrayList<TMthdItem>();
						MthdList.getAllItems(mthdList, Insp.allMethodsFilter);
						for(TMthdItem mtd : mthdList) {
							if (mtd.FPublicMethod) {
								mtd.analyzePascalDeclaration();
							}
						}
					}
					if (EvntList != null) {
						// The event search starts from StartLine as the method search left it.
						Found = findDeclarations(((TStringsStorage) Strg).getData(),StartLine, false);
						if (Found) {
							EvntStartLine = StartLine;
							loadDeclarations(EvntList, ((TStringsStorage) Strg).getData(),StartLine);
						}
					}
				} catch(Exception e) {
					PEDebug.printStackTraceForDebug(e);
				}
			 
				if (peSts.DestLanguageDesc != null) {
					peSts.MP.redefineApp("Language", peSts.DestLanguageDesc.defineSym);
					if (MtdStartLine.L > 0) {
						loadDeclarations(MthdList, ((TStringsStorage) Strg).getData(),MtdStartLine);
					}
					if (EvntStartLine.L > 0) {
						loadDeclarations(EvntList, ((TStringsStorage) Strg).getData(),EvntStartLine);
					}
				}
				MtdStartLine.Destroy();
				EvntStartLine.Destroy();
				StartLine.Destroy();
			}
		}
		// This flag lets refreshLinksFromAncestors return early when there are no link items and
		// no inherited items.
		Collection<TInhrLinkItem> links = new ArrayList<TInhrLinkItem>();
		PropList.getAllItems(links, Insp.linkItemsFilter);
		ContainsLinkToAnyBean = links.size() > 0;
		
		invalidateDisabledVisibilityForEmptyGroupItems();
		return true;
	}
	
	public void refreshLinksFromAncestors() {
		if (!ContainsLinkToAnyBean && InhrItmsList.count() == 0) {
			return;
		}
		// The filter is used as a visitor, and the collected list is discarded. Each inherited
		// bean or linked component refreshes links to its descendants.
		PropList.getAllItems(new ArrayList<TInspItem>(), new TInspList.IInspItemFilter<TInspItem>() {
			public int accepted(TInspItem item) {
				TCompnt compnt;
				if (item instanceof TInhrItem) {
					compnt = ((TInhrItem) item).getBean();
				} else if (item instanceof TInhrLinkItem) {
					compnt = ((TInhrLinkItem) item).getLinkedComponent();
				} else {
					compnt = null;
				}
				if (compnt != null) {
					compnt.refreshLinksToDescendants();
				}
				return 0;
			}
		});
	}
	
	public void refreshLinksToDescendants() {
		for(TEvntItem item : getAllEventItems(false)) {
			item.refreshLinksToDescendants();
		}
		for(TMthdItem item : getAllMethodItems(false)) {
			item.refreshLinksToDescendants();
		}
	}

	/**
	 * The template name is set before the load and again after it, so the field ends as
	 * templateName. The loading template name in peSts is cleared even if loading throws.
	 */
	public void loadTemplate(String templateName, TAbstractStorage Strg, int options) {
		try {
			componentTemplateName = templateName;
			super.loadTemplate(templateName, Strg, options);
			componentTemplateName = templateName;
		} finally {
			peSts.BeanItems_LoadingTemplateName = "";
		}
	}

	public boolean isItShared_LDD() {
		if (SharedModeInfo != null) {
			return true;
		}
		return false;
	}

	@Nullable
	public IComponentReference getSharedComponentRef() {
		if (SharedModeInfo != null) {
			return SharedModeInfo.sharedComponentRef;
		}
		return null;
	}

	public boolean isBeanFileEncoded() {
		return FBeanFileEncoded;
	}

	/**
	 * Copies by round trip: the source list is saved to an XML storage and reloaded into the
	 * destination. Every TCpuPrphFeatureCondGrupItem copied is then pointed at the shared
	 * instances list.
	 */
	private static void setSharedComponentType_copyInspList(TCompntList SrcList, TCompntList DstList, TListItem ListInstances) {
		TObjectList ItmsList = null;
		TAbstractStorage ItmStrg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);
		try {
			SrcList.saveList(ItmStrg, 0);
			ItmStrg.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
			DstList.loadList(ItmStrg, true);
			ItmsList = TObjectList.create();
			DstList.getAllItems(ItmsList, true);
			for (int ItmInd = ItmsList.count() - 1; ItmInd >= 0; ItmInd--) {
				if ((TInspItem) ItmsList.get(ItmInd) instanceof TCpuPrphFeatureCondGrupItem) {
					((TCpuPrphFeatureCondGrupItem)ItmsList.get(ItmInd)).FSharedComponentInstancesList = ListInstances;
				}
			}
		} finally {
			ItmStrg.Destroy();
			if (ItmsList != null) ItmsList.Destroy();
		}
	}

	/**
	 * Requires SharedModeInfo to be set. An equal reference returns without changes. A reference
	 * whose header is missing or lacks shared driver support beeps and resets to null instead.
	 */
	public void setSharedComponentRef(@Nullable IComponentReference sharedCompRef) {
		TGrupItem SharedPropertiesGrp = null;
		TListItemFromFile ListInstances = null;
		TCompnt SharedComp = null;
		TObjectList ItmsList = null;
		TObjectList ItmsList_4Assign = null;
		int ShrdItmInd = 0;
		TInspItem Itm = null;
		TInspItem NewItm = null;
		TGrupPrev ParentGrp = null;

		if (!$assertionsOff && SharedModeInfo == null) {
			throw new AssertionError();
		}
		if (SharedModeInfo.sharedComponentRef != sharedCompRef) {
			if ((sharedCompRef != null) && (sharedCompRef.equals(SharedModeInfo.sharedComponentRef))) {
				return;
			}
			if (sharedCompRef != null) {
				IComponentHeader compDescr = sharedCompRef.getComponentHeader();
				if ((compDescr == null) || (!compDescr.isSharedDriverSupported())) {
					Insp.errorBeep(peSts);
					setSharedComponentRef(null);
					return;
				}
			}
			SharedModeInfo.sharedComponentRef = sharedCompRef;
			
			SharedPropertiesGrp = (TGrupItem) findBySymbol("SharedComponentProperties");
			if (!$assertionsOff && SharedPropertiesGrp == null) {
				throw new AssertionError();
			}
			// All shared properties, methods and events are dropped before rebuilding. This also
			// happens when the reference becomes null.
			SharedPropertiesGrp.FChilds.clear();
			MthdList.clear();
			EvntList.clear();
			SharedModeInfo.SharedProperties.clear();
			
			ListInstances = (TListItemFromFile) findBySymbol("SharedComponentList");
			if (!$assertionsOff && ListInstances == null) {
				throw new AssertionError();
			}
			// Until a shared component is loaded, the instance list may be empty, and it is reset
			// to "#0".
			ListInstances.setMinItems(0);
			ListInstances.setText("#0");
			if (sharedCompRef != null) {
				String shortCut = sharedCompRef.getName();
				// A trailing "_LDD" is removed only when something is left over. For example,
				// "ADC_LDD" becomes "ADC", while "X_LDD" is kept as is.
				if ((shortCut.length() > 5) && (shortCut.endsWith("_LDD"))) {
					setShortcut(shortCut.substring(0, shortCut.length() - 4));
				}
				
					// Errors are suppressed only while the temporary shared component is
					// constructed. They are re-enabled even if construction throws.
					try {
						peSts.ErrAdapter.setErrorsEnabled(false);
					SharedComp = new TCompnt(sharedCompRef, peSts);

				} finally {
				  peSts.ErrAdapter.setErrorsEnabled(true);
				}
				if (SharedComp != null) {
					ItmsList = TObjectList.create();
					ItmsList_4Assign = TObjectList.create();
					// The flag stays set through all the assigns below and is always cleared in
					// the finally block.
					peSts.Insp_ListDoNotCopyChildrenItemsInAssign = true;
					try {
						SharedPropertiesGrp.setTypesFiles(SharedComp.getTypesFiles());
						SharedComp.PropList.getAllItems(ItmsList, true);
						for (ShrdItmInd = 0; ShrdItmInd <= ItmsList.count() - 1; ShrdItmInd++) {
							Itm = (TInspItem) ItmsList.get(ShrdItmInd);
							if (Itm.FIdenticalSettingForSharedDriver) {
								if (Itm.FList.InItem != null) {
									ParentGrp = (TGrupPrev) SharedPropertiesGrp.findBySymbol(Itm.FList.InItem.getSymbol());
									// A missing parent group is logged, and the item is placed in
									// the top shared group instead.
									if (ParentGrp == null) {
										Utils_Console.logConsoleError_CDE("Parent group not found in SharedLDD component for property: " + Itm.getItemNameSymbol() + "; check configuration of IdenticalSettingForSharedDriver features");
										ParentGrp = SharedPropertiesGrp;
									}
								} else {
									ParentGrp = SharedPropertiesGrp;
								}
								if (!$assertionsOff && ParentGrp == null) {
									throw new AssertionError();
								}
								NewItm = ClassRegistration.createNewInspItemClass(Itm.getClassName(), ParentGrp.FChilds);			    
								NewItm.setSymbol(Itm.getSymbol());
								ParentGrp.FChilds.add(NewItm);
								ItmsList_4Assign.add(NewItm);
								ItmsList_4Assign.add(Itm);
								SharedModeInfo.SharedProperties.add(NewItm);
							}
						}
						// ItmsList_4Assign holds (new item, source item) pairs, so it is walked
						// backwards two entries at a time. The assigns run only after every new
						// item has been created and inserted under its parent group.
						ShrdItmInd = ItmsList_4Assign.count();
						while (ShrdItmInd > 0) {
							ShrdItmInd = ShrdItmInd - 2;
							NewItm = (TInspItem) ItmsList_4Assign.get(ShrdItmInd);
							NewItm.assign((TInspItem) ItmsList_4Assign.get(ShrdItmInd + 1));
							if (NewItm instanceof TCpuPrphFeatureCondGrupItem) {
								((TCpuPrphFeatureCondGrupItem)NewItm).FSharedComponentInstancesList = ListInstances;
							}
						}
						setSharedComponentType_copyInspList(SharedComp.MthdList, MthdList, ListInstances);
						setSharedComponentType_copyInspList(SharedComp.EvntList, EvntList, ListInstances);
						initEvents();
						// A loaded shared component needs at least one instance, with no upper
						// limit.
						ListInstances.setMaxItems(-1);
						ListInstances.setMinItems(1);
						propChanged(null, null);
					} finally {
						peSts.Insp_ListDoNotCopyChildrenItemsInAssign = false;
						ItmsList.Destroy();
						ItmsList_4Assign.Destroy();
						SharedComp.Destroy();
					}
				}
			} else {
				// Without a shared component, the instance list is capped at zero items.
				ListInstances.setMaxItems(0);
			}
		}
	}

	public void setShortcut(String SC) {
		if (!$assertionsOff && SC == null) {
			throw new AssertionError();
		}
		shortcutName = SC;
	}

	private void defUserReadOnly() {
		// Requires that the first property was never enabled by a change script.
		if (!$assertionsOff && !PropList.getItem(0).wasNeverEnabledInChgScript()) {
			throw new AssertionError();
		}
		getAllItems(new TInspList.IInspItemFilter<TInspItem>() {
			public int accepted(TInspItem item) {
				item.defUserReadOnly();
				return 0;
			}
		});
	}
	
	private void updateItemsNeverEnabledFlagAfterChgExecution() {
		getAllItems(new TInspList.IInspItemFilter<TInspItem>() {
			public int accepted(TInspItem item) {
				item.updateNeverEnabledFlagAfterChgExecution();
				return 0;
			}
		});
	}
	
	public void reloadDeclarations() {
		TStoredPositionFromStringsStorage Line = null;
		boolean Found = false;
		TObject Position = null;

		// This does nothing when the component is unsupported or reloading is disabled. Only text
		// storage is parsed, and the storage is destroyed whatever happens.
		if (isUnsupported() || peSts.ReloadDeclarationsDisabled) {
			return;
		}
		TAbstractStorage Strg = loadBeanFile();
		try {
			if (Strg != null) {
				if (Strg instanceof TStringsStorage) {
					Line = (TStoredPositionFromStringsStorage) ((TStringsStorage) Strg).getCurrentPosition();
					Found = findDeclarations(((TStringsStorage) Strg).getData(), Line, true);
					if (Found) {
						loadDeclarations(MthdList, ((TStringsStorage) Strg).getData(), Line);
			    	}
					// The event search continues from Line as the method search left it.
					Found = findDeclarations(((TStringsStorage) Strg).getData(), Line, false);
					if (Found) {
				      loadDeclarations(EvntList, ((TStringsStorage) Strg).getData(), Line);
					}
					Position = Line;
					SYSTEM_PPOINTER positionRef = new SYSTEM_PPOINTER(Position);
					((TStringsStorage) Strg).releaseCurrentPosition(positionRef);
					Position = (TObject)positionRef.val;
				}
			}
		} finally {
			if (Strg != null) {
				Strg.Destroy();
			}
		}
	}
}
