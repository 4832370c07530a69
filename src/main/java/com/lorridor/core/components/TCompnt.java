package com.lorridor.core.components;
import com.lorridor.core.componentautotest.AutoTest;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.HashPExMap;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

//
//   TCompnt - a Processor Expert component
//

public class TCompnt extends TCompPred implements IPackageFilter {
	protected boolean fTS2DependencyUpdated;
	protected boolean fItemsHashTableInited;
	protected HashPExMap<TInspItem> fItemsHashTable;
	protected List<TListItem> fListItemsNotInHashTable;
	protected Map<String, WeakReference<TInspItem>> listItemsSymbolMap;
	protected Set<TInspItem> itemsWithRequiredValue;
	public TStringList UsrTypesUnique;
	public boolean SpecificItemCheckingDisabledAfterCpuSwitchBeforeFirstChg;
	public boolean FBeanUsesAnyPrph;
	public boolean InsideChecking;
	public boolean LoadedUndoRedo_or_Paste;
	
	/**
	 * Set containing references of direct dependencies on
	 * 'Target Support 2.0' components on which this component logically depends.
	 */
	@NonNull
	private Collection<IComponentReference> ts2After = new HashSet<>();
	@NonNull
	private String internalVersionSuffix = "";
	@NonNull
	public String OneInstance = "";
	@NonNull
	public String BeanLevel = "";
	public boolean DemoDriverSupported;
	public boolean ContainsLinkToAnyBean;
	public TStringList Categories;
	@NonNull
	private String currentLicence = "";
	public boolean NoMethodPrefix;
	public TObjectList InitCodeItmsList;
	public TObjectList InhrItmsList;
	
	/**
	 * Flag whether component type is not fully supported in
	 * LorriDor.
	 */
	private boolean isComponentUnsupported;
	
	/**
	 * Contains the name of the component for which the {@link #isComponentUnsupported} = true. Default value is "".
	 */
	@NonNull
	private String unsupportedBeanCompName = "";
	
	@NonNull
	protected String unsupportedBeanCompType = "";
	
	/**
	 * Contains the settings of the component for which the {@link #isComponentUnsupported} = true.
	 */
	private TStringList unsupportedBeanSettings;
	
	public Beans.TBeanPrgDefinesUpdated FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
	public TStringList FLicences;
	private boolean FAllocateAllLicenses;
	public TStringList FAllocatedLicenses;
	private boolean licensedUI = false;
	public boolean InitGPIOComponent;
	/** Script variables of the component. */
	private Map<String, String> scriptVariables = new ConcurrentHashMap<>();
	private boolean lightErrorsSupported;
	private boolean lightErrorsIgnored;
	private boolean sharedDriverSupport;
	TSharedModeInfo SharedModeInfo;
	boolean FBeanFileEncoded;
	@NonNull
	protected String shortcutName;
	Beans.TChgInvalidated ChgInvalidated = Beans.TChgInvalidated.chg_VALID;
	public boolean Destroing;
	@NonNull
	protected String componentTemplateName = "";
	protected boolean fDirtyTimingFlag;
	public TPropList PropList;
	public TMthdList MthdList;
	public TEvntList EvntList;
	@NonNull
	private TInspItem[] speedItems = new TInspItem[Types.TSpeedMode.numIndexedSpeedModes()];
	private boolean speedItemsInvalidated;
	
	public TAutoConAutoTestInfo	FAutoCon_AutoTestInfo;		// autotest info
	public TInspItem AutoConItem;
	public TInspItem Combinations4AutoCon_Item;
	protected boolean autoConTestMode;
	protected boolean autoTestConfigModified;
	private int autoTestConfigOnDisk;
	@NonNull
	private IComponentReference compReference;
	private boolean autoTestConfigLoaded;
	
	private double minimalReleaseTrainVersion = 7.0;
	
	/**
	 * Flag notifying that the component is ignoring required values.
	 */
	private boolean ignoringRequiredValues = false;
	
	/**
	 * Flag notifying that the component is inside a partial update of its settings.
	 */
	private boolean insideComponentPartialUpdate = false;
	
	/**
	 * Name of the internal "invalid" component type.
	 */
	@NonNull
	private static final String INVALID_COMPONENT_TYPE = "{@!}invalid[]";

	protected boolean wasChgExecuted = false;
	public static final int REMOVE_ALL_REQ_VALUES_AUTOMATICALLY = 0;
	public static final int FORCE_REMOVE_ALL_REQ_VALUES = 1;
	public static final int REMOVE_ALL_REQ_VALUES_FOR_LINKED_COMP = 2;
	
	private boolean propertyValidityControlledByPropertyModelExistence = false;
	

	/** {@inheritDoc}
	 * Overridden to use component directory/TypesFiles function instead of bean directory/TypesFiles function.
	 */
	@Override
	protected void initTypesFiles(String fileList)
	{
		// The trailing backslash is removed from the component subdirectory before the types files
		// are resolved against it.
		initTypesFiles(fileList, SysUtilsReplacement.excludeTrailingBackslash(getSubDirectory()), this);
	}	
	//
	//   getInheritedItems - gets a list of inherited properties of form
	//
	public  List<TInhrItem>/*<TInhrItem>*/ getInheritedItems(boolean enabledOnly)
	{
		// Get a flat array with all inherited properties
		final List<TInhrItem>/*<TInhrItem>*/ list = new ArrayList<TInhrItem>();
		if(PropList != null) {
			// With enabledOnly, the filter returns only enabled inherited items; otherwise it
			// returns all inherited items. Without a property list, the result is an empty list.
			PropList.getAllItems(list, enabledOnly ? Insp.inheritedEnabledItemsFilter : Insp.inheritedItemsFilter);
		}
		return list;
	}
	
	//
	//   getAllItems - Creates a flat list of all inspector list items
	//
	public <T extends TInspItem> List<T> getAllItems(TInspList.IInspItemFilter<T> filter)
	{
		final List<T> list = new ArrayList<T>();
	    // Items are collected in the order properties, methods, events. A missing list is skipped,
	    // so the result may be empty but is never null.
	    if(PropList != null) PropList.getAllItems(list, filter);
	    if(MthdList != null) MthdList.getAllItems(list, filter);
	    if(EvntList != null) EvntList.getAllItems(list, filter);
	    return list;
	}
	
	/**
	 * Check if the given component is a component on which this component logically depends.
	 * 
	 * @param compRef 	A reference to another component.
	 * @return	true if this component depend on given component and false if not.
	 * @see #registerTS2Dependency(IComponentReference)
	 */
	public boolean containsTS2DependencyOn(@NonNull final IComponentReference compRef)
	{	
		// Dependencies are held in a set, so registering the same reference twice stores it once;
		// membership relies on the reference's equals and hashCode.
		return ts2After.contains(compRef);
	}
	
	/**
	 * Register a component as a logical dependency of this component.
	 * @param compRef 	A reference to the component that will be a logical dependency.
	 */
	public void registerTS2Dependency(@NonNull final IComponentReference compRef)
	{
		ts2After.add(compRef);
	}
	
	/**
	 * Get internal version of the component
	 * 
	 * @return a string with the version suffix of the component
	 */
	public String getInternalVersionSuffix() {
		return internalVersionSuffix ;
	}
	
	/**
	 * Get the current selected license of the component
	 * @return current selected license
	 */
	@NonNull
	public String getCurrentLicence() {
		return currentLicence;
	}
	
	/**
	 * Script variable name is checked in the same way as an identifier.
	 */
	public String checkScriptVariableIsIdentifier(String name)
	{
		return InspItms.checkIdentifier(name);
	}
	
	public String checkScriptVariableIsSupported(String name)
	{
		// Only names with the PEx_ or PE_ prefix are restricted. Every accepted name starts with
		// PEx_, so any PE_ name is rejected. An empty result means the name is allowed.
		if(name.startsWith("PEx_") || name.startsWith("PE_"))
		{
			if(	name.equals("PEx_RequiredInitMethodName") ||
				name.equals("PEx_RequiredPinRoutingInitMethodName") ||
				name.equals("PEx_RequiredPeripheralsModelInitMethodName") ||
				name.equals("PEx_InitSequenceComment") ||
				name.startsWith("PEx_ClkSigOutFreqTxt_") ||
				name.equals("PEx_GeneratesComponentModule") ||
				name.equals("PEx_StaticPeripheralInitialization") ||
				name.equals("PEx_PeripheralsModelConfigurationStrategy") ||
				name.equals("PEx_ImplementationModules") ||
				name.startsWith("PEx_ImplementationModules4Method") ||
				name.equals("PEx_ComponentMethodFirstParam") ||
				name.startsWith("PEx_ComponentMethodFirstParam4Method") ||
				name.equals("PEx_PddMethodFirstParam") ||
				name.equals("PEx_PddPeripheries") ||
				name.equals("PEx_PddPeripheriesFirstParams") ||
				name.equals("PEx_PinAndPropertyModelDynamicConflictResolutionMsg") ||
				name.equals("PEx_NoModulePrefix") ||
				name.equals("PEx_ActiveHelpSubDir") ||
				name.equals("PEx_SdkSupport") ||
				name.equals("PEx_ActiveDoxygenHelpSubDir") ||
				name.equals("PEx_ClockDiagramComponentSubDir") ||
				name.equals("PEx_OriginSDKRepositoryNameInDb"))
				return "";
			return "Unsupported Processor Expert variable name";
		}
		return "";
	}
	
	@Override
	public String getScriptVariable(String name)
	{
		return scriptVariables.get(name);
	}

	@Override
	public void setScriptVariable(String name, String value)
	{
		// This assert runs only when assertions are enabled; otherwise a null is rejected by the
		// map's put.
		assert(name != null && value != null);
		String prev = scriptVariables.put(name, value);
		// put returns the previous value, so listeners are notified only for a new name or a
		// changed value; setting the same value twice notifies once.
		if(prev==null || !prev.equals(value)) {
			scriptVariableChanged(name);
		}
	}

	@Override
	public boolean delScriptVariable(String name)
	{
		// Removing a name that is not present returns false and sends no notification.
		if(scriptVariables.remove(name)!=null) {
			scriptVariableChanged(name);
			return true;
		}
		return false;
	}
	
	protected void scriptVariableChanged(String name)
	{
		// Changes are ignored for a disabled component, without a target CPU or project, and while
		// the project is loading.
		if (!getCompEnabled() || peSts.TgtCpu == null || peSts.Project == null || peSts.Project.ProjectLoading) 
			return;
		if (name.equals("PEx_RequiredPinRoutingInitMethodName")) {
			if (peSts.TgtCpu.isPinsModelInitialized()) {
				// The transaction is always finalized in the finally block, even if allocating or
				// checking an item throws.
				peSts.TgtCpu.startResChangingTransaction(false);
				try {
					// The list returned by getAllItems is not used; the filter is called for its
					// effect on each item. accepted receives any TInspItem, hence the instanceof
					// check.
					getAllItems(new TInspList.IInspItemFilter<TPortItem>() {
						@Override
						public int accepted(TInspItem itm) {
							if ((itm instanceof TPortItem) && ((TPortItem)itm).getPortType().isPin()) {
								((TPortItem)itm).alloc();
								itm.checkIt_Ex();
							}
							return 0;
						}
					});
				} finally {
					peSts.TgtCpu.finalizeResChangingTransaction();
				}
			}
		} else if (name.equals("PEx_RequiredPeripheralsModelInitMethodName")) {
			// Unlike the pin routing case, this runs whenever the pins model is supported. It
			// re-allocates pins through do_alloc(false) and also marks every item with an assigned
			// property model as changed.
			if (peSts.TgtCpu.isPinsModelSupported()) {
				peSts.TgtCpu.startResChangingTransaction(false);
				try {
					getAllItems(new TInspList.IInspItemFilter<TInspItem>() {
						@Override
						public int accepted(TInspItem itm) {
							if (itm instanceof TPortItem) {
								if (((TPortItem)itm).getPortType().isPin()) {
									((TPortItem)itm).do_alloc(false);
									itm.checkIt_Ex();
								}
							} else if (itm.isPropertyModelAssigned()) {
								itm.changed();
							}
							return 0;
						}
					});
				} finally {
					peSts.TgtCpu.finalizeResChangingTransaction();
				}
			}
		}
	}
	
	@Override
	public void deleteAllScriptVariables(){
		scriptVariables.clear();
	}
	/**
	 * Test if pin routing is inited dynamically by PEx_RequiredPinRoutingInitMethodName variable.
	 * @return true if pin routing is inited dynamically
	 */
	public boolean isPinRoutingInitedDynamically() {
		String val = getScriptVariable("PEx_RequiredPinRoutingInitMethodName");
		if(val == null) {
			// The fallback is read only when the first variable is absent. If it is present but
			// empty, the second is not consulted and the result is false.
			val = getScriptVariable("PEx_RequiredPeripheralsModelInitMethodName"); //test fallback name	
		}
		
		// An empty value counts the same as an unset one.
		if(val == null || val.length() == 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Test if property model is inited or should be inited.
	 * @return true if property model is inited dynamically
	 */
	public boolean isPropertyModelInitedDynamically() {
		String val = getScriptVariable("PEx_RequiredPeripheralsModelInitMethodName");
		if(val == null || val.length() == 0) {
			return false;
		}
		return true;
	}	
	/**
	 * Removes property model id from all TInspItems.
	 */
	public void removePropertyModelFromAllProperties() {
		final TCpu processor = peSts.TgtCpu;
		// The property model transaction is opened and closed only when the target processor
		// exists and is enabled.
		if (processor!=null && processor.getCompEnabled()) 
			processor.startPropertyModelTransaction(false);
		getAllItems(new TInspList.IInspItemFilter<TInspItem>() {
			@Override
			public int accepted(TInspItem itm){
				// Property model ids that came from the bean file are kept; only the others are
				// cleared.
				if(!itm.isPropertyModelIdAssignedFromBeanFile()) {
					itm.setPropertyModelId(""); //remove PropertyModelId property
				}
				return 0;
			}
		});
		if (processor!=null && processor.getCompEnabled()) 
			processor.finalizePropertyModelTransaction();	
	}
	
	public boolean getLightErrorsSupported() {
		return lightErrorsSupported;
	}

	public boolean getLightErrorsIgnored() {
		return lightErrorsIgnored;
	}

	public void setLightErrorsIgnored(boolean AValue) {
		// Ignoring light errors may only be switched on for a component that supports them.
		if(AValue && !getLightErrorsSupported()) {
			DelphiSystem.Assert(false, "TCompnt.setLightErrorsIgnored");
		}
		lightErrorsIgnored = AValue;
	}

	public boolean isSharedDriverSupport() {
		return sharedDriverSupport;
	}

	/**
	 * Method intended for the internal use at the moment
	 * @param sharedDriverSupport a new value to be set
	 */
	void setSharedDriverSupport(boolean sharedDriverSupport) {
		this.sharedDriverSupport = sharedDriverSupport;
	}

	/**
	 * Get the shared driver support
	 * @return info about the shared driver support
	 */
	@Nullable
	public TSharedModeInfo getSharedModeInfo() {
		return this.SharedModeInfo;
	}
	
	/**
	 * Returns the short cut name
	 * @return the short cut name
	 */
	@Override
	public String getShortcutName() {
		return shortcutName;
	}

	/**
	 * Function to get the component template name 
	 * @return Returns the component template name
	 */
	@NonNull
	public String getTemplate() {
		return componentTemplateName; 
	}
	
	/**
	 * Function to set a new component template name
	 * @param newTemplate the new component template name
	 */
	public void setTemplate(@NonNull String newTemplate) {
		assert newTemplate != null;
		this.componentTemplateName = newTemplate;
	}
	
	/**
	 * Returns true if the component is in AutoConnectTest mode.
	 * @return true if component is in AutoConnectTestMode
	 */
	public boolean isAutoConnnectTestMode() {
		return this.autoConTestMode;
	}
	
	/**
	 * Set AutoConnectTest mode	
	 * @param newAutoConTestMode 
	 */
	public void setAutoConnnectTestMode(boolean newAutoConTestMode) {
		this.autoConTestMode = newAutoConTestMode;
	}

	public boolean isAutoTestConfigModified()
	{
		return autoTestConfigModified;
	}

	public void setAutoTestConfigModified(boolean autoTestConfigModified)
	{
		this.autoTestConfigModified = autoTestConfigModified;
	}
	
	/**
	 * Get a reference to the component.
	 * @return Reference to the component
	 */
	@NonNull
	public IComponentReference getComponentReference() {
		return compReference;
	}
	
	/**
	 * Get a reference to the repository from where the component comes from.
	 * @return Reference to the repository from where the component comes from.
	 */
	@NonNull
	@Override
	public IComponentRepository getComponentRepository() {
		return compReference.getRepository();
	}

	public boolean isAutoTestConfigOnDisk()
	{
		boolean isOnDisk = false;

		// -1 means not checked yet, the result is cached as 1/0
		if (this.autoTestConfigOnDisk == -1)
		{
			// The test config is looked up under the component name and ID joined by "_", e.g.
			// "AS1" and 3 give "AS1_3". The result is cached as 1 or 0, so later changes on disk
			// go unseen until the field is set back to -1.
			isOnDisk = AutoTest.isComponentTestConfigOnDisk(peSts.Project, getCompName() + "_" + getID());

			this.autoTestConfigOnDisk = isOnDisk ? 1 : 0;
		}
		else
		{
			isOnDisk = (this.autoTestConfigOnDisk == 1);
		}

		return isOnDisk;
	}
	
	//
	// Init
	//
	@Override
	public void _init() 
	{
		// A repeated call returns at once, so it never resets the shortcut name, the caches or the
		// autotest info a second time.
		if(_init_called) return;
		super._init();
		shortcutName = "";
		speedItemsInvalidated = true;
		// -1 marks the on-disk check as not yet done; see isAutoTestConfigOnDisk.
		autoTestConfigOnDisk = -1;
		FAutoCon_AutoTestInfo = new TAutoConAutoTestInfo();
	}

	//
	// Copy
	//
	public void _copy(TCompnt origin) {
		super._copy(origin);
		this.fTS2DependencyUpdated = origin.fTS2DependencyUpdated;
		this.fItemsHashTableInited = origin.fItemsHashTableInited;
		// Most fields from here on are assigned by reference, so the copy and the origin share the
		// same hash table, lists, sets and item lists; a change made through one is seen by the
		// other.
		this.fItemsHashTable = origin.fItemsHashTable;
		this.fListItemsNotInHashTable = origin.fListItemsNotInHashTable;
		this.listItemsSymbolMap = origin.listItemsSymbolMap;
		this.itemsWithRequiredValue = origin.itemsWithRequiredValue;
		this.UsrTypesUnique = origin.UsrTypesUnique;
		this.SpecificItemCheckingDisabledAfterCpuSwitchBeforeFirstChg = origin.SpecificItemCheckingDisabledAfterCpuSwitchBeforeFirstChg;
		this.FBeanUsesAnyPrph = origin.FBeanUsesAnyPrph;
		this.InsideChecking = origin.InsideChecking;
		this.LoadedUndoRedo_or_Paste = origin.LoadedUndoRedo_or_Paste;
		this.ts2After = origin.ts2After;
		this.internalVersionSuffix = origin.internalVersionSuffix;
		this.OneInstance = origin.OneInstance;
		this.BeanLevel = origin.BeanLevel;
		this.DemoDriverSupported = origin.DemoDriverSupported;
		this.ContainsLinkToAnyBean = origin.ContainsLinkToAnyBean;
		this.Categories = origin.Categories;
		this.currentLicence = origin.currentLicence;
		this.NoMethodPrefix = origin.NoMethodPrefix;
		this.InitCodeItmsList = origin.InitCodeItmsList;
		this.InhrItmsList = origin.InhrItmsList;
		this.isComponentUnsupported = origin.isComponentUnsupported;
		this.unsupportedBeanCompName = origin.unsupportedBeanCompName;
		this.unsupportedBeanCompType = origin.unsupportedBeanCompType;
		this.unsupportedBeanSettings = origin.unsupportedBeanSettings;
		this.FBeanPrgDefinesUpdated = origin.FBeanPrgDefinesUpdated;
		this.FLicences = origin.FLicences;
		this.FAllocateAllLicenses = origin.FAllocateAllLicenses;
		this.licensedUI = origin.licensedUI;
		this.FAllocatedLicenses = origin.FAllocatedLicenses;
		this.InitGPIOComponent = origin.InitGPIOComponent;
		this.lightErrorsSupported = origin.lightErrorsSupported;
		this.lightErrorsIgnored = origin.lightErrorsIgnored;
		this.sharedDriverSupport = origin.sharedDriverSupport;
		this.SharedModeInfo = origin.SharedModeInfo;
		this.FBeanFileEncoded = origin.FBeanFileEncoded;
		this.shortcutName = origin.shortcutName;
		this.ChgInvalidated = origin.ChgInvalidated;
		this.Destroing = origin.Destroing;
		this.componentTemplateName = origin.componentTemplateName;
		this.fDirtyTimingFlag = origin.fDirtyTimingFlag;
		this.PropList = origin.PropList;
		this.MthdList = origin.MthdList;
		this.EvntList = origin.EvntList;
		// Only the element references are copied, into this component's own array, so the speed
		// items themselves are shared with the origin while later slot changes are not.
		System.arraycopy(origin.speedItems, 0, this.speedItems, 0, Types.TSpeedMode.numIndexedSpeedModes());
		// The copied speed items are marked stale even though they were just copied, so they must
		// be derived again before use.
		this.speedItemsInvalidated = true;
		// Copies into the existing info object rather than sharing the origin's, so this component
		// must have gone through _init first; otherwise FAutoCon_AutoTestInfo is null here.
		this.FAutoCon_AutoTestInfo._copy(origin.FAutoCon_AutoTestInfo);
		this.AutoConItem = origin.AutoConItem;
		this.Combinations4AutoCon_Item = origin.Combinations4AutoCon_Item;
		// These flags are read through the origin's getters, while the other fields are read
		// directly.
		this.autoConTestMode = origin.isAutoConnnectTestMode();
		this.autoTestConfigModified = origin.isAutoTestConfigModified();
	}

}
