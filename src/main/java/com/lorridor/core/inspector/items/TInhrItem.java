/*
 * Implements an inspector property that makes its owner component inherit from another component,
 * which the user picks from the components registered for an interface. setInterfaceName resolves
 * that interface into compInterface. The chosen position in the interface's registered-component
 * list is FIndex, and getText, getItems and createBean all read that list. changed() tears down
 * FBean and asks createBean to build a new one, either directly from the component reference or by
 * loading a template. forceSetBean then wires the new bean into the owner: enable state, speed
 * modes, and method and event modes taken from the interface. loadState and saveState keep the
 * bean's own state in one of two section layouts, and a nesting counter can block script-driven
 * value changes while the owner's change script runs.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.ComponentVariants;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.PEinterface.items.IPEInspectorInheritedItem;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.CompVariants;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TSharedModeInfo;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TItemConfigurationProblem;
import com.lorridor.core.inspector.items.ComponentItems.TMthdEvntIntfMode;
import com.lorridor.core.inspector.items.ComponentItems.TMthdEvntMode;
import com.lorridor.core.inspector.items.ComponentItems.TMthdEvntScope;
import com.lorridor.core.macrolanguage.ScriptRunReason_SpecialSymbol;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.TProjectWithPEAPI;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.ITemplateReference;
import com.lorridor.core.repositories.PartialComponentReference;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.core.types.InspectorDropDownValue;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * The inherited component held in FBean belongs to this item. Its lifetime is bounded by
 * changed(), deleteInheritedBean() and Destroy(), and its NodeInfo.InheritsFrom points back here
 * so inheritance chains can be walked.
 */
public class TInhrItem extends TEnumBoolItem_Pred implements
		IPEInspectorInheritedItem {

	/**
	 * On an owner in shared mode, an item whose id symbol starts with this prefix always resolves
	 * to index 0 and takes the owner's shared component reference, ignoring the interface list
	 * (see setText and createBean).
	 */
	public static final String SHARED_COMPONENT_INHR_ITEM_BASE_SYMBOL = "SharedCompInst";
	
	/**
	 * loadItem sets this to true and createDefaultInhrBean clears it. While it is true and no bean
	 * exists, itemChanged(null) creates a default bean once loading has finished.
	 */
	public boolean FDisabledAfterInit;
	/**
	 * forceSetBean copies this from the interface object found by name; it is false until a bean
	 * has been set through an interface.
	 */
	public boolean FAnyMethodOrEventAsOwner;
	/**
	 * Only setInterfaceName assigns this, and only outside CDE mode. It stays null when
	 * registration fails, and while it is null getText, getItems and createBean produce nothing.
	 */
	@Nullable
	private TInterfaceObject compInterface = null;

	@Nullable
	public TInterfaceObject getInterface() {
		return compInterface;
	}

	/**
	 * The inherited component, or null when nothing is assigned, in which case check() reports an
	 * error. createBean builds it through forceSetBean and deleteInheritedBean destroys it.
	 */
	public TCompnt FBean;
	/**
	 * addItemsForDisplay lists the bean's properties one level deeper only while this flag is set
	 * and the item is enabled.
	 */
	public boolean FExpanded;
	/**
	 * Name given to a newly created inherited component. init() resets it to "Inhr", and it is
	 * persisted under the key "InhrBeanBaseName". createBean does not use it while a project is
	 * loading or pasting.
	 */
	@NonNull
	public final StringBuffer FInhrBeanBaseName = new StringBuffer();
	/**
	 * In CDE mode the interface name is kept here as plain text instead of being resolved into
	 * compInterface.
	 */
	@NonNull
	StringBuffer cdeTypeSpecName = new StringBuffer(0);

	@NonNull
	public String getInheritedComponentBaseName() {
		return UtilsText.safeToString(FInhrBeanBaseName);
	}

	/**
	 * Both constructors call this, and the guard makes a second call a no-op once the superclass
	 * has run its own initialisation.
	 */
	public void _init() {
		if (super._init_called) {
			return;
		}
		super._init();
	}

	public TInhrItem() {
		_init();
	}

	/**
	 * The copy refers to the same FBean object as the source. compInterface, the load-failure
	 * message and the script-lock counter are not copied, so a clone starts with no resolved
	 * interface.
	 */
	public void _copy(TInhrItem _origin) {
		super._copy(_origin);
		FDisabledAfterInit = _origin.FDisabledAfterInit;
		FAnyMethodOrEventAsOwner = _origin.FAnyMethodOrEventAsOwner;
		FBean = _origin.FBean;
		FExpanded = _origin.FExpanded;
		FInhrBeanBaseName.setLength(0);
		FInhrBeanBaseName.append(_origin.FInhrBeanBaseName);
		cdeTypeSpecName.setLength(0);
		cdeTypeSpecName.append(_origin.cdeTypeSpecName);
		FShowInheritedMethodsEventsInPrjTree = _origin.FShowInheritedMethodsEventsInPrjTree;
	}

	@Override
	public Object _clone() {
		TInhrItem dest = new TInhrItem();
		dest._copy(this);
		return dest;
	}

	public TInhrItem(TInspList List) {
		super(List);
		_init();
	}

	/**
	 * Leaves the item without an editable text line and shows it collapsed. It also restores the
	 * default base name "Inhr", which loadItem later treats as "not renamed".
	 */
	@Override
	public void init() {
		super.init();
		setEditLine(false);
		FEditScndFlags = 92;
		setStatusSign(Insp.INSPII_INHR_CLPSD);
		FGetTextValueIndex = false;
		FInhrBeanBaseName.setLength(0);
		FInhrBeanBaseName.append("Inhr");

	}

	/**
	 * Empties the owner bean's InhrItmsList during teardown. Any exception is only printed, so
	 * destruction continues.
	 */
	@Override
	public void prepare_destroy() {
		super.prepare_destroy();
		try {
			TCompntList MBL = (TCompntList) getMainList();
			if (MBL != null && MBL.getBean() != null
					&& MBL.getBean().InhrItmsList != null) {
				MBL.getBean().InhrItmsList.clear();
			}
		} catch (Exception _e) {
			PEDebug.printStackTraceForDebug(_e);
		}
	}

	/**
	 * The back link from the bean to this item is cleared before the bean is deleted, so nothing
	 * reaches this item through the bean during deletion.
	 */
	@Override
	public void Destroy() {
		if (FBean != null) {
			FBean.NodeInfo.InheritsFrom = null;
			deleteInheritedBean();
		}
		super.Destroy();
	}

	/**
	 * Every change discards the current bean and rebuilds from the current selection. If creation
	 * yields no bean, FIndex becomes -1 so that getText returns "" before listeners are notified.
	 */
	@Override
	public void changed() {
		if (FBean != null) {
			deleteInheritedBean();
		}
		try {
			createBean();
		} catch (Exception _e) {
			PEDebug.printStackTraceForDebug(_e);
		}
		if (FBean == null)
			FIndex = -1;
		super.changed();
	}

	/**
	 * Returns the component's instance name, not its type; makeDefines binds the item symbol to
	 * this value.
	 */
	@Override
	public String getTextValue() {
		if (FBean != null)
			return FBean.getCompName();
		else
			return "";
	}

	/**
	 * Returns the type name of the selected component. CDE mode returns "". A shared owner returns
	 * its shared reference name; otherwise FIndex indexes the interface's registered list.
	 * Example: with three registered components, FIndex 2 returns the third name, while FIndex 3
	 * or -1 returns "".
	 */
	@Override
	public String getText() {
		if (isCDEmode()) {
			return "";
		}

		TCompnt ownrCompnt = getOwnerComponent();
		if (ownrCompnt != null && ownrCompnt.isItShared_LDD()) {
			IComponentReference sharedCompRef = ownrCompnt
					.getSharedComponentRef();
			if (sharedCompRef != null) {
				return sharedCompRef.getName();
			} else {
				return "";
			}
		}

		if (FIndex < 0)
			return "";
		TInterfaceObject selInterface = getInterface();
		if (selInterface == null)
			return "";

		List<IComponentReference> registeredComps = selInterface
				.getRegisteredComponentsForInterface(true);
		if (FIndex >= registeredComps.size())
			return "";
		return registeredComps.get(FIndex).getName();
	}

	/**
	 * Mapping a defined value to an index is unsupported for this item; the call asserts and
	 * answers -1.
	 */
	@Override
	public int getIndexFromDefinedValue(String DefinedValue) {
		DelphiSystem.Assert(false,
				"TInhrItem.getIndexFromDefinedValue not supported");
		return -1;
	}

	/**
	 * Errors are set in order of precedence: a missing interface, then a missing bean (with any
	 * load failure text appended), then errors inside the inherited component itself.
	 */
	@Override
	public void check() {
		super.check();
		if (getInterfaceName().isEmpty()) {
			setError("Error in interface (not specified, not found or bad format)");
		} else {
			if (FBean == null) {
				if (failureToLoadComponentErrMsg != null) {
					setError("No inherited component assigned; "
							+ failureToLoadComponentErrMsg);
				} else {
					setError("No inherited component assigned");
				}
			} else {
				TCompnt ownerComp = getOwnerComponent();
				// During the owner's check pass the bean is checked with InsideChecking forced on.
				// Its previous flag is restored in finally, so an exception cannot leave it set.
				// Outside such a pass a full doBeanCheck runs instead.
				if (ownerComp != null && ownerComp.InsideChecking) {
					boolean WasInsideChecking = FBean.InsideChecking;
					try {
						FBean.InsideChecking = true;
						FBean.check();
					} finally {
						FBean.InsideChecking = WasInsideChecking;
					}
				} else {
					FBean.doBeanCheck(false, true, null);
				}
				// Error bits other than the two test bits count as real errors; nothing is reported while
				// the inherited component is checking or the project is loading.
				if (!FBean.InsideChecking && !FBean.peSts.Project.ProjectLoading
						&& (FBean.getCompErrorsOnly() & Cmpnts.NOT_COMP_ERROR_TST_TS2) != 0) {
					setError("Error in the inherited component settings");
				}
			}
		}

		// Debug-only rule: the directory part of the interface name must start with the owner's
		// component type plus a backslash, the same subdirectory that setInterfaceName registers
		// under. Example: for owner type "Abc", "Abc\Intf" passes and "Other\Intf" fails, while a
		// name with no directory part is not tested.
		if (PEDebug.isCDEdebug()) {
			String SubDir = SysUtilsReplacement.extractFilePath(getInterfaceName());
			TCompnt ownerComp = getOwnerComponent();
			if (!SubDir.isEmpty() && ownerComp != null && !SubDir.startsWith(ownerComp.getCompType() + "\\")) {
				setError("{{DEVELOPMENT}} Local interface of the item is not in the subdirectory of the component: "
						+ getInterfaceName());
			}

		}

	}

	@Override
	public void itemChanged(TInspItem item) {
		super.itemChanged(item);
		// With a null argument this performs the deferred default selection after loading. It runs
		// only when no bean exists, the item is enabled, neither the bean state nor the project is
		// loading, no load failure was recorded, and the owner is not being created.
		if (item == null) {
			TCompnt ownCompnt = getOwnerComponent();
			if (FDisabledAfterInit && FBean == null
					&& this.isEnabled()
					&& !FList.PE_Sts.BeanStateLoading
					&& !FList.PE_Sts.Project.ProjectLoading
					&& failureToLoadComponentErrMsg == null
					&& ownCompnt != null
					&& !ownCompnt.isComponentBeingCreated()){
				createDefaultInhrBean();
			}
			// The bean is kept enabled exactly when this item and its owner are both enabled;
			// setBeanEnaDis is called only when the state actually differs.
			if (FBean != null) {
				boolean setCompEnbl;
				if (ownCompnt == null) {
					setCompEnbl = false;
				} else {
					setCompEnbl = this.isEnabled()
							&& ownCompnt.getCompEnabled();
				}
				if (setCompEnbl != FBean.getCompEnabled()) {
					FList.PE_Sts.Project.setBeanEnaDis(FBean, setCompEnbl);
				}
			}
		}
	}

	/**
	 * Writes the base name and the project-tree flag under the same keys that loadItem reads back.
	 */
	@Override
	public void saveItem(TAbstractStorage Strg, int Flags) {
		super.saveItem(Strg, Flags);
		Strg.saveString("InhrBeanBaseName", UtilsText.safeToString(FInhrBeanBaseName)); // nazev
																	// bean
																	// komponenty
																	// zdedene
																	// pres
																	// tento
																	// mechanismus
		Strg.saveBoolean("ShowInheritedMethodsEventsInPrjTree", FShowInheritedMethodsEventsInPrjTree);
	}

	@Override
	public void loadUIstyle(TAbstractStorage Strg) {
		super.loadUIstyle(Strg);
	}
	
	@Override
	public void saveUIstyle(TAbstractStorage Strg) {
		super.saveUIstyle(Strg);
	}

	
	/**
	 * Picks the first entry offered by getItems and does nothing while component testing is
	 * active. The owner's script checking is switched off for the duration and restored in
	 * finally, even if an exception is thrown.
	 */
	public void createDefaultInhrBean() {
		if (FList.PE_Sts.CompTesting != PEtypes.TCompTesting.ctNONE) {
			return;
		}

		// changed() must run exactly once. setIndex already calls do_changed when the index
		// differs, so changed() is called directly only when the index was already equal, or when
		// setIndex still left no bean. Example: first entry index 2 with FIndex 2: setIndex
		// returns early and changed() rebuilds. With FIndex 0: setIndex(2) triggers the change and
		// changed() is skipped if a bean now exists.
		boolean updateBean = true;
		TStringList items = null;
		int indexToSet = 0;
		TCompnt ownerBean = getOwnerComponent();
		boolean wasScript;
		if (ownerBean != null) {
			wasScript = ownerBean.ScriptCheckingDisabled;
		} else {
			wasScript = false;
		}
		try {
			if (ownerBean != null) {
				ownerBean.ScriptCheckingDisabled = true;
			}
			FDisabledAfterInit = false;
			TInterfaceObject selInterface = getInterface();
			if (selInterface != null) {
				// Each entry's integer value is its position in the registered list, not its
				// position in the displayed list; getItems keeps the two apart.
				items = getItems(null);
				if (items != null && items.count() > 0) {
					indexToSet = items.getIntVal(0);
					if (FIndex != indexToSet) {
						updateBean = false;
					}
					setIndex(indexToSet);
					if (FIndex != indexToSet || FBean == null) {
						updateBean = true;
					}
				}
				if (items != null) {
					items.Destroy();
				}
			}

			if (updateBean) {
				changed();
			}
			// Automatic connection happens only when the configuration allows it and the bean is
			// enabled, fully created, and the project exists and is not loading.
			if (Config.CnfAutoConnectBean && FBean != null
					&& !(FBean.peSts.Project == null)
					&& !FBean.peSts.Project.ProjectLoading
					&& !FBean.isComponentBeingCreated()
					&& FBean.getCompEnabled()) {

				FBean.peSts.Project.autoconnectBean(FBean, "", "", true);

			}
		} finally {
			if (ownerBean != null) {
				ownerBean.ScriptCheckingDisabled = wasScript;
			}
		}

	}
	
	@Override
	public void loadItem(TAbstractStorage Strg) {
		super.loadItem(Strg);
		// The current base name is the default, so an item saved without the key keeps "Inhr" from
		// init().
		String loadedBaseName = Strg
				.loadString("InhrBeanBaseName", UtilsText.safeToString(FInhrBeanBaseName));
		FInhrBeanBaseName.setLength(0);
		FInhrBeanBaseName.append(loadedBaseName);
		// nacteni nazvu bean komponenty zdedene pres tento mechanismus
		if (!"Inhr".contentEquals(FInhrBeanBaseName)) {
			// a renamed inherited component is shown in the project tree by default
			FShowInheritedMethodsEventsInPrjTree = true;
		}
		// A renamed base name switches the project-tree flag on first, so an older save without
		// this key still shows a renamed inheritance; a stored value overrides it.
		FShowInheritedMethodsEventsInPrjTree = Strg.loadBoolean(
				"ShowInheritedMethodsEventsInPrjTree",
				FShowInheritedMethodsEventsInPrjTree);
		FGetTextValueIndex = false;
		// Marks the item so that itemChanged(null) can create a default bean once the project has
		// finished loading.
		FDisabledAfterInit = true;
	}

	/**
	 * Set by loadState when setText could not create the bean. check() appends it to the error
	 * text, and its presence stops itemChanged from creating a default bean over it.
	 */
	@Nullable
	private String failureToLoadComponentErrMsg = null;
	
	/**
	 * Nesting depth of lockValueChangesFromScript calls; getReasonToDenyValueChangeFromScript
	 * refuses changes while it is above zero.
	 */
	private int lockLevelForValueChangesFromScript = 0;
	/**
	 * Reason reported while locked. Only the outermost lock's reason is kept, and it is cleared
	 * when the depth returns to zero.
	 */
	private String reasonToDenyValueChangesFromScript = null;
	
	/**
	 * Restores the selection first and then the bean's own state. The selection text is assembled
	 * from the stored type, repository and UUID and passed to setText, which builds the bean. Its
	 * state is then read from whichever section layout the storage holds; if no bean exists, both
	 * layouts are skipped.
	 */
	@Override
	public void loadState(TAbstractStorage Strg, int Flgs) {

		super.loadState(Strg, Flgs);

		// The failure message is cleared before each load, so an earlier failure never outlives a
		// successful reload.
		failureToLoadComponentErrMsg = null;
		String currentText = getText();
		String setRegCompType = Strg.loadString("RegCompType", currentText);
		String compRepository = Strg.loadString("RegCompRepository", "");
		// special support to copy between projects/instances
		if (compRepository.equals("{current-repository}")) {
			// The placeholder "{current-repository}" lets a saved selection be copied between
			// projects: it is replaced by the project's repository URL for loading, or by ""
			// without PE status.
			TPE_Sts peSts = getPE_Sts();
			if (peSts != null) {
				compRepository = peSts.Project.getCurrentRepositoryUrl4Loading();
			} else {
				compRepository = "";
			}
		}
		String componentUUID = "";
		// The UUID is only peeked at. The storage position is saved and then restored, so the
		// section is read again in full below.
		SYSTEM_PPOINTER pushCurPos = new SYSTEM_PPOINTER(Strg.getCurrentPosition());
		if (Strg.loadCorrectSection("InheritedComponentState")) {
			componentUUID = Strg.loadString("ComponentUUID", componentUUID);
		}
		Strg.setCurrentPosition(pushCurPos);
		// Reselects when the stored type differs from the current text, or when a non-empty type
		// carries a repository or UUID. Example: current "A" with stored "A" and nothing else
		// keeps the existing bean; stored "A" with repository "R" and UUID "u" sets the text "R/A"
		// followed by "u" wrapped in the UUID prefix and suffix.
		if (!currentText.equals(setRegCompType) || !setRegCompType.isEmpty() && (!compRepository.isEmpty() || !componentUUID.isEmpty())) {
			String newText = "";
			if (!setRegCompType.isEmpty()) {
				newText = (compRepository.isEmpty() ? "" : (compRepository + "/")) + setRegCompType;
				if (!componentUUID.isEmpty()) {
					newText += PartialComponentReference.COMPONENT_UUID_TEXT_PREFIX_STR 
								+ componentUUID
								+ PartialComponentReference.COMPONENT_UUID_TEXT_SUFFIX_STR;
				}
			}
			
			// setText creates the inherited component
			setText(newText);
			// setText rebuilds the bean, so a null bean afterwards means the stored type could not
			// be created; check() reports this message.
			if (FBean == null) {
				failureToLoadComponentErrMsg = "Failed to create component/template: " + setRegCompType;
			}
		}

		// The loading template name is blanked while the bean's state loads and restored in
		// finally, so the bean's items are not treated as part of a template being loaded.
		if (FBean != null) {
			String wasLoadingTemplName = FList.PE_Sts.BeanItems_LoadingTemplateName;
			try {
				FList.PE_Sts.BeanItems_LoadingTemplateName = "";
				if (Strg.loadCorrectSection("InheritedComponentState")) {
					if (FBean != null) {
						// values read above or not needed here are skipped
						if (Strg.isCorrectName("Repository")) {
							Strg.loadString("Repository", "");
						}
						if (Strg.isCorrectName("ComponentUUID")) {
							Strg.loadString("ComponentUUID", "");
						}
						if (Strg.isCorrectName("BeanType")) {
							Strg.loadString("BeanType", "");
						}
						if (Strg.isCorrectName("Name")) {
							Strg.loadString("Name", "");
						}
						// CompNumb is read only when bit 0 of Flgs is clear. During template-state
						// loading the stored number is read and discarded, so the bean keeps the
						// number it was created with.
						if ((Flgs & 1) == 0) {
							if (!FBean.peSts.LoadingTemplateState) {
								FBean.set_comp_numb(Strg.loadCorrectInt32(
										"CompNumb", FBean.CompNumb));
							} else {
								Strg.loadCorrectInteger("CompNumb", 0L);
							}
						}
						FBean.setCodeGenerationMode(Types.TGenCodeMode.string2enum(Strg.loadString("GenCodeMode", ""),
								Types.TGenCodeMode.gcmSMART));
						FBean.loadIconState(Strg);
						Strg.loadText("Comment",
								FBean.Comment); // komentář k bean komponentě
						// Stale required values are cleared before the items state is loaded, so
						// only the loaded values remain.
						FBean.removeAllRequiredItemValues(TCompnt.FORCE_REMOVE_ALL_REQ_VALUES, -1L);
						FBean.loadItemsState(Strg, Flgs); // nastaveni item
																// properties
																// u inherited
																// komponenty
						if (FList.PE_Sts.LoadingTemplateState) {
							// Template-state loading gives the node the placeholder name "$_Inhr",
							// the same name createBean replaces with the base name when it builds
							// from a template.
							FBean.setNodeName("$_Inhr");
						}
					}
					Strg.skipUntilSectionEnd("",
							"InheritedComponentState");
				} else if (Strg.loadCorrectSection("InheritedBeanProperties")) {	// older storage format
					// The older layout carries the selection text itself, which is applied before
					// the bean is touched; saveState still writes this layout for TStringsStorage.
					String loadedText = Strg.loadCorrectString("TemplateNameOfInterface", "");
					if (loadedText.length() != 0) {
						setText(loadedText);
					}
					if (FBean != null) {
						if (!FBean.peSts.LoadingTemplateState) {
							FBean.set_comp_numb(Strg.loadCorrectInt32(
									"InhrBeanCompNumb", FBean.CompNumb));
						} else {
							Strg.loadCorrectInteger("InhrBeanCompNumb", 0L);
						}
						FBean.setCodeGenerationMode(Types.TGenCodeMode
								.string2enum(Strg.loadString(
										"InhrBeanGenCodeMode", ""),
										Types.TGenCodeMode.gcmSMART));
						// Blanked here as well and restored below, because the method and event
						// lists load their own sections.
						String loadTemplName = FList.PE_Sts.BeanItems_LoadingTemplateName;
						FList.PE_Sts.BeanItems_LoadingTemplateName = "";
						FBean.removeAllRequiredItemValues(TCompnt.FORCE_REMOVE_ALL_REQ_VALUES, -1L);
						FBean.PropList.loadState(Strg, Flgs); // - nastaveni item
																	// properties u
																	// inherited
																	// komponenty
						if (Strg.loadCorrectSection("Methods")) {
							// A missing method or event list still consumes its section, so
							// reading stays aligned with the storage.
							if (FBean.MthdList != null) {
								
								FBean.MthdList.loadState(Strg, Flgs);
							}
							Strg.skipUntilSectionEnd("",
									"Methods");
						}
						if (Strg.loadCorrectSection("Events")) {
							if (FBean.EvntList != null) {
								FBean.EvntList.loadState(Strg, Flgs);
							}
							Strg.skipUntilSectionEnd("",
									"Events");
						}

						if (FList.PE_Sts.LoadingTemplateState) {
							FBean.setNodeName("$_Inhr");
						}
						FList.PE_Sts.BeanItems_LoadingTemplateName = loadTemplName;
					}
					Strg.skipUntilSectionEnd("EndOfInheritedBeanProperties",
							"InheritedBeanProperties");
				}
			} finally {
				FList.PE_Sts.BeanItems_LoadingTemplateName = wasLoadingTemplName;
			}
		} else {
			// nepodarilo se vytvorit bean dle zadanych dat, ale data skipnout
			if (Strg.loadCorrectSection("InheritedComponentState")) {
				Utils_Console.logConsole_CDE("Inherited compnent not created correctly, cannot load state. See " + getItemReferenceStr());
				Strg.skipUntilSectionEnd("",
						"InheritedComponentState");
			}
			// Without a bean both layouts are skipped to their section end, so the storage
			// position moves past this item's data.
			if (Strg.loadCorrectSection("InheritedBeanProperties")) {
				Strg.skipUntilSectionEnd("EndOfInheritedBeanProperties",
						"InheritedBeanProperties");
			}
		}

	}

	/**
	 * Always writes RegCompType from getText(). With a bean, TStringsStorage gets the older
	 * InheritedBeanProperties layout, including method and event subsections, and any other
	 * storage gets InheritedComponentState with the items state. A single saveSectionEnd names
	 * both end markers.
	 */
	@Override
	public void saveState(TAbstractStorage Strg, int Flgs) {
		super.saveState(Strg, Flgs);
		Strg.saveString("RegCompType", this.getText()); // pouze type komponenty
														// zdedene pres tento
														// item pripadne nazev
														// jeji Templaty
		if (FBean != null) {
			// A bean saved with CompNumb 0 could not be matched when reloading, so the assertion
			// stops such a save.
			DelphiSystem.Assert(
							FBean.CompNumb > 0,
							"Component "
									+ FBean.getNodeNameWithType()
									+ " contains CompNumb = 0, in TInhrItem.saveState");
			if (Strg instanceof TStringsStorage) {
				Strg.saveSection("InheritedBeanProperties", true);
				Strg.saveString("TemplateNameOfInterface", getText());
				Strg.saveInteger("InhrBeanCompNumb", FBean.CompNumb);
				Strg.saveString("InhrBeanGenCodeMode", FBean
						.getCodeGenerationMode().getStorageId());
				// The symbol set exists only in debug mode and is emptied between the property,
				// method and event lists, so duplicate symbols are checked within each list
				// separately.
				HashSet<String> checkUniqueSymbols = null; // could be null
				if (PEDebug.isCDEdebug()) {
					checkUniqueSymbols = new HashSet<>();
				}
				FBean.PropList.saveState(Strg, checkUniqueSymbols, Flgs); // ukládá vlastnosti komponenty zdedené přes tento item
				if (FBean.MthdList != null) {
					Strg.saveSection("Methods", true);
					if (checkUniqueSymbols != null) {
						checkUniqueSymbols.clear();
					}
					FBean.MthdList.saveState(Strg, checkUniqueSymbols, Flgs); // ukládá metody komponenty zdedené přes tento item
					Strg.saveSectionEnd("",
							"Methods", false);
				}
				if (FBean.EvntList != null) {
					Strg.saveSection("Events", true);
					if (checkUniqueSymbols != null) {
						checkUniqueSymbols.clear();
					}
					FBean.EvntList.saveState(Strg, checkUniqueSymbols, Flgs); // ukládá události komponenty zdedené přes tento item
					Strg.saveSectionEnd("",
							"Events", false);
				}
			} else {
				Strg.saveSection("InheritedComponentState", true);
				Strg.saveInteger("CompNumb", FBean.CompNumb);
				Strg.saveString("GenCodeMode", FBean
						.getCodeGenerationMode().getStorageId());
				Strg.saveString("IconName", FBean.IconName);
				Strg.saveText("Comment", FBean.Comment); // komentář k bean komponentě
				FBean.saveItemsState(Strg, Flgs); // ukládá items komponenty zdedené přes tento item
			}
			Strg.saveSectionEnd(
					"EndOfInheritedBeanProperties",
					"InheritedComponentState", false);
		}
	}

	/**
	 * With a bean this writes an "inhrbean" tag carrying the display type and other attributes and
	 * nests the bean's own simple state inside it; without a bean the plain enum state of the
	 * superclass is written.
	 */
	@Override
	public void saveSimpleState(TXML_Storage Ldr, int SimpleStateOptions) {
		TStringList AttrNames, AttrValues;
		AttrNames = null;
		AttrValues = null;
		if (FBean != null) {
			AttrNames = new TStringList();
			AttrValues = new TStringList();
			AttrNames.add("type");
			AttrValues.add(Utils_XML_Cnv.toXMLformat(FBean.getCompType_4DisplayOnly()));
			getSimpleStateAttrs(SimpleStateOptions, AttrNames, AttrValues);
			Ldr.saveTagWithValues("inhrbean", AttrNames, AttrValues, false);
			FBean.saveSimpleState(Ldr, SimpleStateOptions);
			Ldr.saveSectionEnd(
					"",
					"inhrbean", false);
			AttrNames.Destroy();
			AttrValues.Destroy();
		} else{
			super.saveSimpleState(Ldr, SimpleStateOptions);
		}
	}

	public boolean FShowInheritedMethodsEventsInPrjTree;
	
	@Override
	public void addItemsForDisplay(Insp.TViewItemLevel ViewItemLevel,
			TStringList Items, SYSTEM_PPOINTER Depths, int DepthOffset,
			boolean FromOtherBean, int Mode) {
		super.addItemsForDisplay(ViewItemLevel, Items, Depths, DepthOffset,
				FromOtherBean, Mode);
		// The inherited properties are inserted directly after this item at one extra depth level,
		// passing false for FromOtherBean.
		if (FBean != null
				&& FExpanded
				&& this.isEnabled()) {
			FBean.PropList.addItemsForDisplay(ViewItemLevel, Items, Depths,
					DepthOffset + 1, false, Mode);
		}
	}

	/**
	 * The bean is connected together with this item, and the method returns whichever of the two
	 * results ranks higher.
	 */
	@Override
	public PEtypes.TAutoConnectResult autoconnect(TStringList ResList,
			boolean SetEvenBad, boolean SetAnotherGoodFromList,
			boolean KeepReadOnly) {
		PEtypes.TAutoConnectResult Result = super.autoconnect(ResList, SetEvenBad,
				SetAnotherGoodFromList, KeepReadOnly);
		if (FBean != null) {

			PEtypes.TAutoConnectResult Res = FBean.autoconnect(ResList, SetEvenBad,
					SetAnotherGoodFromList, KeepReadOnly, null, null);
			// isGtrThan chooses the worse or more significant outcome of the two, so a problem in
			// the bean is not hidden by a good result on the item.
			if (Res.isGtrThan(Result))
				Result = Res;
		}
		return Result;
	}

	/**
	 * The type spec of this item is the interface name (the CDE-mode text or the relative
	 * registered name), and setTypeSpecName writes it through setInterfaceName.
	 */
	@Override
	public String getTypeSpecName() {
		if (isCDEmode()) {
			return UtilsText.safeToString(cdeTypeSpecName);
		}

		return getInterfaceName();
	}

	/**
	 * The item's type is carried by its interface, so no separate type spec is required.
	 */
	@Override
	protected boolean isTypeSpecNeeded() {
		return false;
	}

	@Override
	public void setTypeSpecName(String newTypeSpecName) {
		setInterfaceName(newTypeSpecName);
	}

	/**
	 * Outside CDE mode this is the relative name of the registered interface, or "" when none is
	 * resolved; check() treats "" as a missing interface.
	 */
	@NonNull
	public String getInterfaceName() {
		if (isCDEmode()) {
			return UtilsText.safeToString(cdeTypeSpecName);
		}
		TInterfaceObject selInterface = getInterface();
		if (selInterface == null) {
			return "";
		}
		return selInterface.getRelInterfaceName();
	}

	/**
	 * In CDE mode only the text is stored. Otherwise the interface is registered relative to the
	 * owner's type subdirectory.
	 */
	public void setInterfaceName(@NonNull String newName) {
		if (isCDEmode()) {
			cdeTypeSpecName.setLength(0);
			cdeTypeSpecName.append(newName);
		} else {
			try {
				String name = newName;

				assert !isCDEmode();

				TCompnt ownerComp = getOwnerComponent();
				// With no owner or an empty name, compInterface keeps its previous value and
				// nothing is logged.
				if (ownerComp != null && name.length() > 0) {
					String componentSubDir = ownerComp.getCompType() + "\\";
					StringBuilder failureMsg = new StringBuilder();
					compInterface = InhrItms.registerInterface(ownerComp.peSts,
							componentSubDir, name, ownerComp, failureMsg);
					// On failure the message collected by registerInterface is logged and
					// compInterface stays null.
					if (compInterface == null) {
						Utils_Console
								.logConsoleError_CDE(String
										.format("Failed to load interface '%s' to %s with the following error: %s.",
												newName,
												this.getItemReferenceStr(),
												UtilsText
														.safeToString(failureMsg)));
					}
				}
			} catch (Exception e) {
				PEDebug.printStackTraceForDebug(e);
			}
		}
	}

	/**
	 * A shared owner offers only its shared reference. Otherwise every registered component is
	 * listed in its registry order, without the filtering that getItems applies.
	 */
	@Override
	public List<IInspectorDropDownValue> getDropDownValues() {
		List<IInspectorDropDownValue> result = new ArrayList<IInspectorDropDownValue>();

		TCompnt ownrCompnt = getOwnerComponent();
		if (ownrCompnt != null && ownrCompnt.isItShared_LDD()) {
			IComponentReference sharedCompRef = ownrCompnt
					.getSharedComponentRef();
			if (sharedCompRef != null) {
				result.add(new InspectorDropDownValue(sharedCompRef
						.getRepositoryAndNameTextUI(false)));
			}
		} else {
			TInterfaceObject selInterface = getInterface();
			if (selInterface != null) {
				List<IComponentReference> regComps = selInterface
						.getRegisteredComponentsForInterface(true);
				for (IComponentReference compRef : regComps) {
					result.add(new InspectorDropDownValue(compRef
							.getRepositoryAndNameTextUI(false)));
				}
				return result;
			}
		}
		return result;
	}

	/**
	 * A repeated index is ignored, so do_changed runs only on a real change of selection.
	 */
	@Override
	public void setIndex(int newIndex) {
		if (FIndex == newIndex) {
			return;
		}
		FIndex = newIndex;
		do_changed();
	}

	/**
	 * Translates text into a registered-list index. A shared-prefixed item on a shared owner maps
	 * to 0. Otherwise the current selection is kept if the parsed reference matches it, and a
	 * failed parse or lookup yields -1.
	 */
	@Override
	public void setText(String newText) {
		TCompnt ownerCompnt = getOwnerComponent();
		if (ownerCompnt == null) {
			super.setText(newText);
			return;
		}

		TSharedModeInfo ownerSharedCompInfo = ownerCompnt.getSharedModeInfo();
		int newIndex = -1;
		if (ownerSharedCompInfo != null
				&& this.getIdSymbol().startsWith(
						TInhrItem.SHARED_COMPONENT_INHR_ITEM_BASE_SYMBOL)) {
			newIndex = 0;
		} else {

			PartialComponentReference parsedRef = PartialComponentReference
					.parseComponentTextReference(newText);
			TInterfaceObject selInterface = getInterface();
			if (parsedRef != null && selInterface != null) {
				List<IComponentReference> registeredComps = selInterface
						.getRegisteredComponentsForInterface(true);
				// Checking the current selection first keeps FIndex when several registered
				// entries could match the same text.
				if (FIndex >= 0 && FIndex < registeredComps.size()
						&& parsedRef.matches(registeredComps.get(FIndex))) {
					newIndex = FIndex;
				} else {
					// not the current selection; look the reference up among the registered components
					IComponentReference compRef 
						= selInterface.findRegisteredComponent(
							parsedRef, 
							ownerCompnt.getComponentRepository());
					// The lookup uses the owner's repository, and indexOf maps the found reference
					// back to its registered position; the result is -1 if that reference is not
					// in the list.
					if (compRef != null) {
						newIndex = registeredComps.indexOf(compRef);
					}
				}
			}
		}
		setIndex(newIndex);
	}

	// kontrola, zda je potreba zmenit nastaveni Peripheral variant uvnitr
	public boolean needChangePrphInitCompVariant() {
		// True only when the bean's selected peripheral-init variant is not valid for the target
		// CPU and the type name without that variant is offered by getItems, so the selection can
		// move to it.
		if (FBean == null)
			return false;

		boolean Result = false;
		String selectedPrphInitCompVariant = FBean
				.getSelectedPrphInitCompVariant();
		if (!selectedPrphInitCompVariant.isEmpty()
				&& !CompVariants.isItValidPrphInitCompVariant(
						FBean.peSts.TgtCpu, FBean.getInitCompPeripheral(),
						FBean.getComponentReference(),
						selectedPrphInitCompVariant)) {
			// the component type without the variant suffix is offered in the list
			TStringList Itms = getItems(null);
			// One-based copy that drops the variant and one separator character from the end.
			// Example: a 12-character type with a 3-character variant keeps the first 8
			// characters.
			Result = Itms
					.indexOf(SYSTEM.Copy(FBean.getCompType(), 1,
							FBean.getCompType().length()
									- selectedPrphInitCompVariant.length() - 1)) >= 0;
			Itms.Destroy();
		}
		return Result;
	}

	/**
	 * Marks ABean as a predecessor linked back to this item; createBean's recursion check walks
	 * this link.
	 */
	private void setInhrLinkToParent(TCompnt ABean) {
		assert ABean != null;
		ABean.NodeInfo.Predecessor = true;
		ABean.NodeInfo.InheritsFrom = this;
		TCompnt parentCompnt = getOwnerComponent();
		// Only a shared owner needs its members mapped; for other owners the link alone is enough.
		if (parentCompnt == null || !parentCompnt.isItShared_LDD()) {
			return;
		}

		// Nastavit mapovani metod shared komponenty na metody instancí, které
		// ji dědí.
		List<TMthdItem> mtdList = new ArrayList<TMthdItem>();
		// Each method is paired with the owner's method of the same symbol and has its interface
		// requirement applied. Methods without a counterpart get a null parent.
		ABean.MthdList.getAllItems(mtdList, Insp.allMethodsFilter);
		for (TMthdItem itm : mtdList) {
			TInspItem parentItm = parentCompnt.MthdList.findBySymbol(itm
					.getSymbol());
			if (parentItm != null && parentItm instanceof TMthdItem) {
				itm.ParentSharedMtd = (TMthdItem) parentItm;
				itm.applyMethodRequiredByInterface();
			} else {
				itm.ParentSharedMtd = null;
			}
		}

		// Nastavit mapovani událostí shared komponenty na události instancí,
		// které ji dědí.
		List<TEvntItem> evList = new ArrayList<TEvntItem>();
		// Events are paired with the owner's events by symbol in the same way.
		ABean.EvntList.getAllItems(evList, Insp.allEventsFilter);
		for (TEvntItem itm : evList) {
			TInspItem parentItm = parentCompnt.EvntList.findBySymbol(itm
					.getSymbol());
			if (parentItm != null && parentItm instanceof TEvntItem) {
				itm.ParentSharedEvent = (TEvntItem) parentItm;
				itm.applyEventRequiredByInterface();
			} else {
				itm.ParentSharedEvent = null;
			}
		}
	}

	/**
	 * Nastaví novou Bean komponentu.
	 * 
	 * @param ABean
	 *            TCompnt - nová komponenta
	 */
	public void forceSetBean(TCompnt ABean) {
		// Installs ABean as the inherited component and wires it into the owner. Afterwards each
		// method and event named by the interface found by name has its mode set; if one that must
		// exist is missing, the bean is deleted again.
		TInspItem Itm;
		TStringList Procs = null;
		TInterfaceMthdEvntInfo IntfInfo = null;
		Itm = null;
		FBean = ABean;

		if (FBean != null) {
			setInhrLinkToParent(FBean);
		}

		TCompnt MainBean = getOwnerComponent();
		if (MainBean != null) {
			// A dirty timing flag on the inherited component marks the owner dirty as well, and
			// the owner is told that its inspector list changed.
			if (FBean.getDirtyTimingFlag()) {
				MainBean.setDirtyTimingFlag(true);
			}
			MainBean.inspListChanged();
		}

		// The bean starts enabled only if the owner and this item are both enabled.
		if (MainBean != null
				&& MainBean
						.getCompEnabled()
				&& this.isEnabled()) {
			FBean.setCompEnabled(true);
		} else {
			FBean.setCompEnabled(false);
		}

		// When the owner has speed-mode configuration, each indexed speed-mode property of the
		// bean becomes read-only. Its enabled state is first set to true and then replaced by the
		// owner's value.
		if (FBean.PropList != null && FBean.PropList.getCount() > 0) {
			if (MainBean != null && MainBean.containsSpeedModeConfiguration()) {
				for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
					Itm = FBean.getSpeedModeProperty(speed);
					if (Itm != null) {
						Itm.setReadOnly(true);
						FBean.setSpeedModeEnabled(speed, true);
						FBean.setSpeedModeEnabled(speed, MainBean
								.getSpeedModeEnabled(speed, true));
					}
				}				
			}
			// The DeviceName property can no longer be edited by the user on the inherited
			// component.
			Itm = FBean.findBySymbol("DeviceName");
			if (Itm != null) {
				Itm.setUserReadOnlyReadOnly();
			}
		}
		TInterfaceObject IntObj = null;
		// The interface is looked up by name in the PE status list, not taken from compInterface.
		int Ind = FBean.peSts.Interfaces.indexOf(this.getInterfaceName());
		if (Ind >= 0)
			IntObj = (TInterfaceObject) FBean.peSts.Interfaces.getObject(Ind);
		if (IntObj != null) {
			FAnyMethodOrEventAsOwner = IntObj.isAnyMethodOrEventModeAsOwner();
			Procs = IntObj.FMthds;
			if (Procs != null && FBean.MthdList != null) {
				Ind = Procs.count();
				// Entries are walked from the last to the first.
				while (Ind > 0) {
					Ind--;
					Itm = FBean.MthdList.findByName(Procs.get(Ind));
					// Methods are found by name, which is required to equal the default method
					// name carried in the symbol.
					if (Itm != null
							&& !(((TMthdItem) Itm).getDefaultMethodName()
									.contentEquals(
									Itm.FSymbol))) {
						DelphiSystem.Assert(false,
										"TMthdItem.forceSetBean: ItemName X Symbol");
					}
					IntfInfo = (TInterfaceMthdEvntInfo) (Procs)
							.getObject(Ind);
					if (Itm != null && Itm instanceof TMthdItem) {
						// A published or overriding scope is handed to the owner and forces the
						// method into settings mode.
						if (IntfInfo.Scope == TMthdEvntScope.mePUBLISHED
								|| IntfInfo.Scope == TMthdEvntScope.meOVERRIDE) {
							((TMthdItem) Itm).setIntfScopeForBean(MainBean,
									IntfInfo.Scope);
							((TMthdItem) Itm).setMethodMode(TMthdEvntMode.meSETTINGS);
						}

						// the item exists, so the "if exist" modes become "must exist"
						switch (IntfInfo.Mode) {
						case meiREQUIRED_IF_EXIST:
							IntfInfo.Mode = TMthdEvntIntfMode.meiALWAYS_REQUIRED;
							break;
						case meiOPTIONAL_IF_EXIST:
							IntfInfo.Mode = TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST;
							break;
						case meiOWNER_IF_EXIST:
							IntfInfo.Mode = TMthdEvntIntfMode.meiOWNER_MUST_EXIST;
							break;
						default:
							break;
						}

						// After the "if exist" rewrite, which is stored in the interface's own
						// info object and therefore persists, three modes force settings mode plus
						// the interface mode: optional-must-exist, owner-must-exist and
						// same-as-owner. Any other mode keeps an already set settings mode with
						// the interface mode, or becomes always required.
						if (IntfInfo.Mode != TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST
								&& IntfInfo.Mode != TMthdEvntIntfMode.meiOWNER_MUST_EXIST
								&& IntfInfo.Mode != TMthdEvntIntfMode.meiSAME_AS_OWNER) {

							if (((TMthdItem) Itm).getMethodMode() == TMthdEvntMode.meSETTINGS) {
								((TMthdItem) Itm).setIntfModeForBean(MainBean,
										IntfInfo.Mode);
							} else {
								((TMthdItem) Itm)
										.setMethodMode(TMthdEvntMode.meALWAYS_REQUIRED);
							}
						} else {
							((TMthdItem) Itm)
									.setMethodMode(TMthdEvntMode.meSETTINGS);
							((TMthdItem) Itm).setIntfModeForBean(MainBean,
									IntfInfo.Mode);
						}
					} else {
						// A method that the interface says must exist but that is absent makes the
						// whole inheritance unusable. The bean is deleted, the index cleared, and
						// the remaining methods and all events are left unprocessed.
						if (IntfInfo.Mode == TMthdEvntIntfMode.meiALWAYS_REQUIRED
								|| IntfInfo.Mode == TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST
								|| IntfInfo.Mode == TMthdEvntIntfMode.meiOWNER_MUST_EXIST) {
							Utils_Console
									.logConsoleError_CDE(("Inherited component cannot be used, method not found: ")
															+ Procs.get(Ind)
															+ "; problem in property "
															+ getItemReferenceStr());
							deleteInheritedBean();
							FIndex = -1;
							return;
						} else
						{
							// A published or overriding same-as-owner method that the bean lacks
							// is marked never-selected on the owner's own method instead.
							if ((IntfInfo.Scope == TMthdEvntScope.mePUBLISHED || IntfInfo.Scope == TMthdEvntScope.meOVERRIDE)
									&& IntfInfo.Mode == TMthdEvntIntfMode.meiSAME_AS_OWNER) {
								if (MainBean != null) {
									((TMthdItem) MainBean.MthdList
											.findByName(Procs.get(Ind)))
											.setSelected(PEtypes.TSelection.selNEVER);
								}
							}
						}
					}
				}
			}
			// Events follow the same rules as methods, except that they are looked up by symbol
			// rather than by name.
			Procs = IntObj.FEvnts;
			if (Procs != null && FBean.EvntList != null) {
				Ind = Procs.count();
				while (Ind > 0) {
					Ind--;
					Itm = FBean.EvntList.findBySymbol(Procs.get(Ind));
					IntfInfo = (TInterfaceMthdEvntInfo) (Procs)
							.getObject(Ind);
					if (Itm != null && Itm instanceof TEvntItem) {
						if (IntfInfo.Scope == TMthdEvntScope.mePUBLISHED
								|| IntfInfo.Scope == TMthdEvntScope.meOVERRIDE) {
							((TEvntItem) Itm).setIntfScopeForBean(MainBean,
									IntfInfo.Scope);
							((TEvntItem) Itm).setEventMode(TMthdEvntMode.meSETTINGS);
						}

						switch (IntfInfo.Mode) {
						case meiREQUIRED_IF_EXIST:
							IntfInfo.Mode = TMthdEvntIntfMode.meiALWAYS_REQUIRED;
							break;
						case meiOPTIONAL_IF_EXIST:
							IntfInfo.Mode = TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST;
							break;
						case meiOWNER_IF_EXIST:
							IntfInfo.Mode = TMthdEvntIntfMode.meiOWNER_MUST_EXIST;
							break;
						default:
							break;
						}

						if (IntfInfo.Mode != TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST
								&& IntfInfo.Mode != TMthdEvntIntfMode.meiOWNER_MUST_EXIST
								&& IntfInfo.Mode != TMthdEvntIntfMode.meiSAME_AS_OWNER) {
							if (((TEvntItem) Itm).getEventMode() == TMthdEvntMode.meSETTINGS) {
								((TEvntItem) Itm).setIntfModeForBean(MainBean,
										IntfInfo.Mode);
							} else {
								((TEvntItem) Itm)
										.setEventMode(TMthdEvntMode.meALWAYS_REQUIRED);
							}
						} else {
							((TEvntItem) Itm)
									.setEventMode(TMthdEvntMode.meSETTINGS);
							((TEvntItem) Itm).setIntfModeForBean(MainBean,
									IntfInfo.Mode);
						}
					} else 	{
							if (IntfInfo.Mode == TMthdEvntIntfMode.meiALWAYS_REQUIRED
									|| IntfInfo.Mode == TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST
									|| IntfInfo.Mode == TMthdEvntIntfMode.meiOWNER_MUST_EXIST) {
								Utils_Console
										.logConsoleError_CDE(("Inherited component cannot be used, event not found: ")
												+ Procs.get(Ind)
												+ "; problem in property "
												+ getItemReferenceStr());
								deleteInheritedBean();
								FIndex = -1;
								return;
							} else {
								if ((IntfInfo.Scope == TMthdEvntScope.mePUBLISHED || IntfInfo.Scope == TMthdEvntScope.meOVERRIDE)
										&& IntfInfo.Mode == TMthdEvntIntfMode.meiSAME_AS_OWNER) {
									if (MainBean != null) {
										((TEvntItem)MainBean.EvntList.findBySymbol(Procs.get(Ind))).setSelected(PEtypes.TSelection.selNEVER);
									}
								}
							}
						}
				} // end while Ind
			}
		}
	}

	/**
	 * Vytvoří novou Bean komponentu.
	 */
	void createBean() {
		// Any previous bean must already be deleted, because only the reference is dropped here.
		// CDE mode never builds a bean.
		this.FBean = null;

		if (isCDEmode()) {
			return;
		}

		String WasLoadingTemplName = "";
		IComponentReference inhrCompRef = null;
		TInterfaceObject selInterface = getInterface();
		TCompnt ownerCompnt = this.getOwnerComponent();
		assert ownerCompnt != null;

		// With an empty selection or no interface, no bean is built, but owner settings are still
		// applied below.
		if (!this.getText().isEmpty() && selInterface != null) {
			TAbstractStorage Strg = null; // load bean Template
			InputStream Strm = null; // pro load komponenty z template

			boolean intCompCreationFailed = false;

			try {
				TSharedModeInfo ownerSharedCompInfo = ownerCompnt
						.getSharedModeInfo();
				// A shared-prefixed item on a shared owner takes the owner's shared reference;
				// otherwise FIndex selects from the registered list.
				if (ownerSharedCompInfo != null
						&& this.getIdSymbol()
								.startsWith(
										TInhrItem.SHARED_COMPONENT_INHR_ITEM_BASE_SYMBOL)) {
					inhrCompRef = ownerSharedCompInfo.sharedComponentRef;
				} else {
					inhrCompRef = selInterface
							.getRegisteredComponentsForInterface(true).get(
									this.FIndex);
				}
			} catch (IndexOutOfBoundsException e) {
				// An FIndex of -1 or past the end of the list is treated as no selection.
				inhrCompRef = null;
			}

			// An unusable reference clears the index and notifies listeners before giving up.
			if (inhrCompRef == null || inhrCompRef.isUnsupported()) {
				if (FIndex >= 0) {
					FIndex = -1;
					do_changed();
				}
				return;
			}

			// A template is checked for recursion by its base component's UUID; a template without
			// a base component skips the check.
			ITemplateReference inhrTemplRef = inhrCompRef.isTemplate() ? (ITemplateReference) inhrCompRef : null;

			IComponentReference inhrBaseCompRef = null;

			// Comp id pro kontrolu rekurze je UUID nebo deprecated ID
			String newUUID;
			if (inhrTemplRef == null) {
				newUUID = inhrCompRef.getUUIDorName();
			} else {
				inhrBaseCompRef = inhrTemplRef.getBaseComponentReference();
				if (inhrBaseCompRef != null) {
					newUUID = inhrBaseCompRef.getUUIDorName();
				} else {
					newUUID = null;
				}
			}

			// Walks from the owner through each InheritsFrom link while the Predecessor flag is
			// set. If any component on the path already has the new UUID, creation is refused with
			// a beep. Example: if B inherits from A, choosing A again inside A's own inherited
			// item is found when the walk reaches A.
			if (newUUID != null) {
				for (TCompnt testCompnt = ownerCompnt; testCompnt != null;
						testCompnt = Beans.getBeanFromItem(testCompnt.NodeInfo.InheritsFrom)){
					if (testCompnt.getComponentReference().matchesUUID(newUUID)) { // pokud nova existuje nad starou, je to chyba
						Insp.error_Beep();
						intCompCreationFailed = true;
						break;
					}
					if (!testCompnt.NodeInfo.Predecessor) {
						break;
					}
				}
			}

			TCompnt compnt = null;
			// The loading template name is cleared during creation and restored in the outer
			// finally.
			WasLoadingTemplName = FList.PE_Sts.BeanItems_LoadingTemplateName;
			try {
				FList.PE_Sts.BeanItems_LoadingTemplateName = "";
				// A recursion hit leaves compnt null, which clears the selection below.
				if (intCompCreationFailed) { // component already exists in the inheritance chain
					compnt = null;
				} else if (inhrTemplRef != null) {
					// Template path: the file is opened relative to the owner, and the Template
					// and BeanState sections are expected; a missing section is only logged before
					// loading continues.
					Strm = Idea2Text.openSysInputStream(
							inhrTemplRef.getTemplateFileName(),
							ownerCompnt);
					Strg = Utils_StorageTxt
							.createStorageFromInputStream(Strm);
					if (Strg != null) {
						if (!Strg.loadCorrectSection("Template")) {
							Utils_Console
									.logConsoleError_CDE("Invalid template format: "
											+ inhrTemplRef
													.getTemplateFileName());
						}
						if (!Strg.loadCorrectSection("BeanState")) {
							Utils_Console
									.logConsoleError_CDE("Invalid template format: "
											+ inhrTemplRef
													.getTemplateFileName());
						}
					}
					// An exception from the project loader counts as a failed creation.
					try {
						compnt = FList.PE_Sts.Project
								.loadComponentTemplateFromStorage(Strg,
										"Inhr", inhrTemplRef, !FList.PE_Sts.Project.ProjectLoading);
					} catch (Exception _e) {
						PEDebug.printStackTraceForDebug(_e);
						compnt = null;
					}
					// A template component still named "$_Inhr" is given this item's base name.
					if (compnt != null
							&& compnt.getCompName().equals(
									"$_Inhr")) {
						compnt.initName(UtilsText.safeToString(FInhrBeanBaseName));
					}
				} else {
					// Plain component path: error reporting is switched off while the new
					// component initialises and switched back on in finally.
					FList.PE_Sts.ErrAdapter.setErrorsEnabled(false);
					try {
						compnt = new TCompnt(inhrCompRef,
								FList.PE_Sts);
						// The link to this item is set before initComp, so initialisation already
						// sees the component as inherited.
						setInhrLinkToParent(compnt);
						compnt.initComp(FList.PE_Sts.CnfAssignBeanNameToPrph
								& compnt.getPeripheralInitBean());
						// During project load or paste the fixed name "Inhr" is used instead of
						// the base name.
						if (!FList.PE_Sts.Project.ProjectLoading
								&& !FList.PE_Sts.Project.ProjectPasting) {
							compnt
									.initName(UtilsText.safeToString(FInhrBeanBaseName));
						} else {
							compnt.initName("Inhr");
						}
						compnt
								.runChgScript(new ScriptRunReason_SpecialSymbol(
										"BeanInitialization"));

						// select the methods and events required by the interface
						TStringList Procs = selInterface.FMthds;
						// Only always-required entries are touched, and only items that are not
						// read-only and currently unselected become selected; methods are matched
						// by name and events by symbol.
						if (Procs != null && compnt.MthdList != null) {
							int Ind = Procs.count();
							while (Ind > 0) {
								Ind--;
								TInterfaceMthdEvntInfo IntfInfo = (TInterfaceMthdEvntInfo) (Procs)
										.getObject(Ind);
								if (IntfInfo.Mode == TMthdEvntIntfMode.meiALWAYS_REQUIRED) {
									TInspItem Itm = compnt.MthdList.findByName(Procs.get(Ind));
									if (Itm != null && Itm instanceof TMthdItem
											&& !Itm.getReadOnly()
											&& ((TMthdItem) Itm).getSelected() == PEtypes.TSelection.selNO) {
										((TMthdItem) Itm).setSelected(PEtypes.TSelection.selYES);
									}
								}
							}
						}
						Procs = selInterface.FEvnts;
						if (Procs != null && compnt.EvntList != null) {
							int Ind = Procs.count();
							while (Ind > 0) {
								Ind--;
								TInterfaceMthdEvntInfo IntfInfo = (TInterfaceMthdEvntInfo) (Procs)
										.getObject(Ind);
								if (IntfInfo.Mode == TMthdEvntIntfMode.meiALWAYS_REQUIRED) {
									TInspItem Itm = compnt.EvntList.findBySymbol(Procs.get(Ind));
									if (Itm != null && Itm instanceof TEvntItem
											&& !Itm.getReadOnly()
											&& ((TEvntItem) Itm).getSelected() == PEtypes.TSelection.selNO) {
										((TEvntItem) Itm)
												.setSelected(PEtypes.TSelection.selYES);
									}
								}
							}
						}
					} finally {
						FList.PE_Sts.ErrAdapter.setErrorsEnabled(true);
					}
				}
			} finally {
				// Stream close errors are ignored. The storage is destroyed and the template name
				// restored whether or not creation succeeded.
				if (Strm != null) {
					try {
						Strm.close();
					} catch (IOException e) {
					}
				}
				if (Strg != null) {
					Strg.Destroy();
				}
				FList.PE_Sts.BeanItems_LoadingTemplateName = WasLoadingTemplName;
			}

			// On failure the selection is cleared through setText(""), with FCanDelete forced true
			// for that call and restored afterwards.
			if (compnt == null) { 
				boolean wasCanDelete = FCanDelete;
				FCanDelete = true;
				this.setText("");
				FCanDelete = wasCanDelete;
				return;
			} else {
				forceSetBean(compnt);
			}
		}
		// The enabled bean is registered with the project, and the owner applies its interface
		// settings even when no bean exists.
		if (FBean != null && FBean.getCompEnabled()){
			FList.PE_Sts.Project.setBeanEnaDis(FBean, true);
		}
		ownerCompnt.applyOwnerSettingsThroughInterface();

		// Outside project loading, the owner's change script runs with this item's symbol as the
		// reason. The lock makes script value changes on this item be refused during the run, and
		// it is released in finally.
		if (FBean != null && !(FBean.peSts.Project == null) && !(FBean.peSts.Project.ProjectLoading)) {
			lockValueChangesFromScript("script execution caused by assigment of new component to the property for inheritance");
			try {
				ownerCompnt.runChgScript(new ScriptRunReason_SpecialSymbol(
						"_BeanInInheritedItemInitialization", getSymbol()));
			} finally {
				unlockValueChangesFromScript();
			}
		}

		// During automated tests with auto-connect enabled, the new bean is connected immediately.
		if (isAutoTestRunning() && Config.CnfAutoConnectBean) {
			TCompnt Beann = getBean();
			if (Beann != null) {
				Beann.autoconnect(null, false, true, true, null, null);
			}
		}

	}

	@Nullable
	public TCompnt getBean() {
		return FBean;
	}

	// Smazání Bean komponenty.
	void deleteInheritedBean() {
		// Before the bean is destroyed, every component drops the required values tied to its
		// CompNumb, and API-backed projects are told that the bean node was deleted.
		if (FBean != null && FBean.peSts.Project != null) {
			FBean.peSts.Project
					.removeAllRequiredValuesForAllComponents(FBean.CompNumb);
			if (FBean.peSts.Project instanceof TProjectWithPEAPI) {
				((TProjectWithPEAPI) FBean.peSts.Project).objectDeleted(
						Cnfgrtns.TNodeType.ntBEAN, FBean.CompNumb);
			}
		}

		// FBean is reset afterwards, so later calls see no inherited component.
		SysUtils.DestroyNotNil(FBean);

		FBean = null;
	}

	@Override
	public String getInternHintForUI(boolean htmlFormat, int format) {
		// The interface hint is appended after a paragraph break in HTML or a carriage return in
		// plain text, and only when it is not empty.
		String Result = super.getInternHintForUI(htmlFormat, format);
		TInterfaceObject Intrfc = this.getInterface();
		if (Intrfc != null){
			String SpecHint = Intrfc.getHint();
			if (!UtilsText.isEmpty(SpecHint)){
				if(htmlFormat )	{
					Result = Result + "<P/>";
				} else {
					Result =  Result + "\r";
				}
				Result =  Result + "Interface description: " + SpecHint;
			}
		}
		return Result;
	}

	/**
	 * Builds the selectable type names. Each entry's integer value is its position in the
	 * registered list, and the position advances for skipped entries too. Example: registered [P,
	 * T, V] with P unsupported gives T with 1 and V with 2.
	 */
	@Override
	public TStringList getItems(TImgIndxsArr imageIndexes) {
		TStringList result = null;

		TCompnt ownrBean = getOwnerComponent();

		// A shared owner offers only its shared component, at image index 0; with no shared
		// reference the list is empty.
		if (ownrBean != null && ownrBean.isItShared_LDD()) {
			IComponentReference sharedCompRef = ownrBean
					.getSharedComponentRef();
			if (sharedCompRef != null) {
				result = new TStringList();
				result.add(sharedCompRef.getName());
				if (imageIndexes != null) {
					imageIndexes.add(0);
				}
			} else {
				result = new TStringList();
			}
		} else {
			result = new TStringList(2);

			TInterfaceObject selInterface = getInterface();
			if (selInterface != null) {
				TCpu mainCpu = getTargetProcessor();

				List<IComponentReference> list = selInterface
						.getRegisteredComponentsForInterface(true);
				int indexInList = 0;
				for (IComponentReference compRef : list) {
					boolean isUnsupported = false;
					IComponentReference baseCompRef = compRef;
					
					// Unsupported references and processors are never offered.
					if (compRef.isUnsupported() || compRef.isProcessor()) {
						isUnsupported = true;
					} else if (compRef.isTemplate()) {
						// A template is offered only if it has a base component, and, when it
						// holds settings for one specific CPU, only if that CPU matches the target
						// processor.
						ITemplateReference templRef = (ITemplateReference) compRef;
						baseCompRef = templRef.getBaseComponentReference();
						if (baseCompRef == null) {
							isUnsupported = true;
						} else {
							IComponentHeader templHeader = templRef.getComponentHeader();
							if (templHeader != null) {
								String cpuSpecificSettings = templHeader.getContainsPrphSettingsForCpu();
								if (!cpuSpecificSettings.isEmpty()
										&& (mainCpu == null 
											|| !mainCpu.getCompType().contentEquals(cpuSpecificSettings))) {
									isUnsupported = true;
								}
							}
						}
					} 
					if (!isUnsupported) {
						assert baseCompRef != null;
						String addItemStr = null;
						IComponentHeader compHeader = baseCompRef.getComponentHeader();
						// A base component without a header is skipped.
						if (compHeader == null) {
							isUnsupported = true;
						} else if (!compHeader.getOneBeanInstance().isEmpty()
								&& FList.PE_Sts.Project.OneBeanInstances.indexOf(compHeader
										.getOneBeanInstance()) >= 0) {
							// A component limited to one bean instance is skipped once the project
							// already lists that instance.
							isUnsupported = true;
						} else {
							// A variant is offered without its variant suffix, and only if the
							// variant is valid for the target CPU; the "*" peripheral matches any
							// peripheral in that check.
							if (compRef == baseCompRef && compRef.isVariantOfAnotherComponent()) {
								// add only if it is allowed by init component
								// settings
								if (!CompVariants.isItValidPrphInitCompVariant(
										mainCpu,
										"*",
										compRef,
										ComponentVariants.getVariantFromComponentTypeName(compRef
												.getName()))) {
									isUnsupported = true;
								} else {
									addItemStr = ComponentVariants
											.removeVariantFromComponentTypeName(compRef.getName());
								}
							} else {
								addItemStr = compRef.getName();
							}
						}
						// Variants of one type can strip to the same name, and only the first
						// position is kept.
						if (addItemStr != null && !result.contains(addItemStr)) {
							result.addIntVal(addItemStr, indexInList);
						}
					}
					indexInList++;
				}
			}
		}

		return result;
	}

	@Override
	public void makeDefines(TMP_Bindings mpBinding) {
		// Nothing is defined without a symbol or a bean. Otherwise the symbol maps to the
		// component name, and components that generate a module are also listed under
		// InhrSymbolList.
		if (FSymbol.length() == 0 || FBean == null) {
			return;
		}

		mpBinding.addDefine(this.getSymbol(), this.getTextValue());
		if (FBean.isGeneratedComponentModule()) {
			mpBinding.addToList("InhrSymbolList", this.getSymbol());
		}
	}

	/**
	 * Returns type of the inherited component, simply returns the text
	 * representation of the property.
	 */
	@Deprecated
	public String getRegCompType() {
		return this.getText();
	}

	/**
	 * The selected type text, as getText computes it.
	 */
	public String getSelectedComponentType() {
		return this.getText();
	}

	/**
	 * The reference of the inherited component, or null when there is none.
	 */
	public IComponentReference getInheritedComponentReference() {
		if (FBean != null) {
			return FBean.getComponentReference();
		} else {
			return null;
		}
	}

	@Override
	public boolean isPropertyModelAssignableToThePropertyType() {
		return false;
	}

	/**
	 * The inherited component's number, or -1 when there is none.
	 */
	public int getInheritedCompID() {
		if (FBean != null) {
			return FBean.CompNumb;
		} else {
			return -1;
		}
	}

	@Override
	public void collectItemConfigurationProblems(
			Collection<TItemConfigurationProblem> problems) {
		super.collectItemConfigurationProblems(problems);

		// This item supports only the COMBO enum style, and any other style is reported as a
		// configuration error.
		if (this.getUI_EnumStyle() != Types.EnumItemStyle.COMBO) {
			problems.add(new TItemConfigurationProblem(
					TItemConfigurationProblem.ItemConfigurationProblemSeverity.ERROR, "UI_EnumStyle",
					"Only COMBO style is supported for inherited properties"));
		}
	}

	/**
	 * Locks nest. Only the first reason is kept until the depth returns to zero. Example: lock
	 * "a", lock "b", unlock leaves "a"; a second unlock clears it.
	 */
	public void lockValueChangesFromScript(String reason) {
		assert reason != null;
		lockLevelForValueChangesFromScript++;
		if (reasonToDenyValueChangesFromScript == null) {
			reasonToDenyValueChangesFromScript = reason;
		}
	}
	
	/**
	 * The depth must be positive; reaching zero clears the reason and allows script changes again.
	 */
	public void unlockValueChangesFromScript() {
		assert lockLevelForValueChangesFromScript > 0;
		if (--lockLevelForValueChangesFromScript == 0) {
			reasonToDenyValueChangesFromScript = null; 
		}
	}

	@Override @Nullable
	public String getReasonToDenyValueChangeFromScript() {
		// While locked, the lock reason overrides whatever the superclass would report.
		if (lockLevelForValueChangesFromScript > 0) {
			assert reasonToDenyValueChangesFromScript != null;
			return reasonToDenyValueChangesFromScript;
		}
		return super.getReasonToDenyValueChangeFromScript();
	}
}
