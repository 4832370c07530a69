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
import com.lorridor.core.ComponentVariants;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.utils.LegacyUtils;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.text.UtilsText;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TCpuPrphFeatureCondGrupItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TEvntMdleNameItem;
import com.lorridor.core.inspector.items.TGrupItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.inspector.items.TListItemFromFile;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TStrgItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TStoredPositionFromStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.system.TObject;
import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import com.lorridor.core.PEApi;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.TEvntName;
import com.lorridor.core.inspector.items.TInitCodeItem;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TSignName;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.db.CpuDBInformation;
import com.lorridor.core.inspector.items.TIntfModeInfo;
import com.lorridor.core.inspector.items.TIntrItem;
import com.lorridor.core.inspector.items.TPrioItem;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.project.TProjectWithLicenses;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.inspector.items.TPrphNameItem;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.macrolanguage.TListInfo;
import com.lorridor.core.inspector.TInPEinvisibleGrup_Pred;
import com.lorridor.core.inspector.items.TImportPropFromCpu;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.macrolanguage.ChangeScriptResult;
import org.eclipse.core.runtime.NullProgressMonitor;
import com.lorridor.core.defs.ApiConstants;
import com.lorridor.core.inspector.TSeriItem;
import com.lorridor.core.inspector.items.TCfpiItem;
import com.lorridor.core.macrolanguage.IScriptRunReason;
import com.lorridor.core.shared.Utils_Files;
import java.util.HashMap;
import com.lorridor.core.inspector.items.TA_D_Item;
import com.lorridor.core.inspector.items.TCpuFreqItem;
import com.lorridor.core.inspector.items.TCpuSpeedModeItem;
import com.lorridor.core.inspector.items.TSpeedItem;
import com.lorridor.core.inspector.RegularExpressionItemsFilter;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.inspector.items.TIncludeItem;
import com.lorridor.utils.lang.CollectionsUtils;
import java.util.Iterator;
import java.util.regex.Pattern;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.TShrdItem;
import com.lorridor.core.pe.TGuessAutoTestNumbers;
import com.lorridor.core.compiler.AHWT;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import com.lorridor.core.inspector.items.TMthdParam;
import mhc.runtime.pas.SYSTEM_PSMALLINT;
import com.lorridor.core.inspector.items.TEnumBoolItem_Pred;
import com.lorridor.core.inspector.items.TInterfaceObject;
import com.lorridor.core.repositories.ITemplateReference;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.utils.files.UtilsFile;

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
    public TAutoConAutoTestInfo	FAutoCon_AutoTestInfo;
		// autotest info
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

    public TCompnt(@NonNull IComponentReference compRef,
            @NonNull TPE_Sts peSts) {
        // The superclass always receives the unsupported form of the name; the real type is
        // written into FCompType once the reference has been checked.
        super(Beans.createBean_getCompNameForUnsupported(compRef.getName()),
                peSts); // inherited constructor

        boolean UniqueType = false;
        StringBuffer Nam;
        String UseCompName = "";
        Nam = new StringBuffer();
        _init();
        // Precondition: the caller must have disabled errors before creating a component,
        // otherwise the assertion fails.
        DelphiSystem.Assert(!peSts.ErrAdapter.getErrorsEnabled(),
                "TCompnt.createBean: error must be disabled before invoking this method");
        assert compRef != null;
        DemoDriverSupported = true;

        if (compRef.isUnsupported()) {
            UseCompName = Beans
                    .createBean_getCompNameForUnsupported(compRef.getName());
        } else {
            UseCompName = compRef.getName();
        }
        compReference = compRef;

        this.Categories = new TStringList();
        shortcutName = "Comp";
        this.FCompType.setLength(0);
        this.FCompType.append(UseCompName);
        this.PropList = new TPropList(this, peSts);
        this.MthdList = new TMthdList(this, peSts);
        this.EvntList = new TEvntList(this, peSts);
        this.InhrItmsList = TObjectList.create();
        this.InitCodeItmsList = TObjectList.create();
        this.isrNameItemList = new ArrayList<>();
        this.FLicences = new TStringList();
        this.itemsWithRequiredValue = new HashSet<TInspItem>();

        // Binary is the default until loadBeanOption inspects the bean file.
        this.FBeanFileEncoded = true; // default binary
        // Only one bean has a shared properties - bean "Shared_LDD"
        if ("Shared_LDD".contentEquals(compRef.getName())) {
            // An out-of-memory failure here is swallowed and leaves SharedModeInfo null, so later
            // code must tolerate a Shared_LDD component without sharing info.
            try {
                this.SharedModeInfo = new TSharedModeInfo();
            } catch (java.lang.OutOfMemoryError e) {
                this.SharedModeInfo = null;
            }
            if (this.SharedModeInfo != null) {
                this.SharedModeInfo.SharedProperties = TObjectList.create();
            }
        }

        TAbstractStorage Strg;
        if (compRef.isUnsupported()) {
            Strg = null;
        } else {
            Strg = this.loadBeanFile();
        }
        // A null storage means either an unsupported reference or a bean file that failed to load.
        // The type is replaced by a marker and the requested name is kept in
        // unsupportedBeanCompType.
        if (Strg == null) {
            this.isComponentUnsupported = true; // component not installed
            this.unsupportedBeanCompType = UseCompName;
            this.FCompType.setLength(0);
            this.FCompType.append("@ Unsupported Component @");
            if (this instanceof TCpu) {
                this.set_Hint("The processor component is not installed in this version of Processor Expert");
            } else {
                this.set_Hint("The component is not installed in this version of Processor Expert");
            }
        } else {
            // The creation flag is set only while loadBean runs. The finally block clears it and
            // destroys the storage even when loading fails or throws.
            try {
                this.setComponentBeingCreated(true);
                if (!this.loadBean(Strg))
                {
                    throw ExceptionDelphi.Create("Cannot load component.");
                }
            } finally {
                this.setComponentBeingCreated(false);
                Strg.Destroy();
            }
        }

        if (!compRef.isUnsupported() && compRef.isVariantOfAnotherComponent()) {
            // the component is a variant of another component: select the variant
            setSelectedPrphInitCompVariant(ComponentVariants.getVariantFromComponentTypeName(getCompType()));
            // A variant's OneInstance value that equals its full type name is replaced by the
            // display name, matching the "!yes" handling in loadBeanOption.
            if (OneInstance.equals(getCompType())) {
                OneInstance = getCompType_4DisplayOnly();
            }
        }

        if (!compRef.isUnsupported()) {
            Strg = this.loadUST();
            if (Strg != null) {
                try {
                    // UsrTypesUnique is created only when a user type storage exists; otherwise it
                    // stays null.
                    this.UsrTypesUnique = new TStringList();
                    Strg.loadCorrectSection("UserTypes");
                    while (Strg.loadCorrectSection("Type")) {
                        Strg.loadCorrectString("UsrType", "");
                        Nam.setLength(0);
                        Nam.append(Strg.loadString("Name", ""));
                        Strg.loadCorrectString("Hint", "");
                        Strg.loadCorrectBoolean("Generate", false);
                        UniqueType = Strg.loadBoolean("Unique", false);
                        Strg.loadBoolean("GenerateHelp", false);
                        if ((UseCompName.length() != 0) && UniqueType) {
                            UsrTypesUnique.add(Nam + "="
                                    + Strg.loadMultiString("PreparedHint", ""));
                        } else {
                            Strg.loadMultiString("PreparedHint", "");
                        }
                        Strg.loadCorrectString("Specific", "");
                        Strg.loadCorrectString("Type", "");
                        Strg.loadCorrectString("HWTestType", "");

                        while (Strg.loadCorrectSection("RecordItem")) {
                            Strg.loadCorrectString("ItemName", "");
                            Strg.loadCorrectString("ItemType", "");
                            Strg.loadCorrectString("ItemHint", "");
                            Strg.loadCorrectString("ItemPointer", "");
                            Strg.skipUntilSectionEnd("",
                                    "RecordItem");
                        }

                        // Exactly EnumCount "Enum" entries are read; a count of zero or less reads
                        // none.
                        int Ind = Strg.loadCorrectInt32("EnumCount", 0);
                        while (Ind > 0) {
                            Ind--;
                            Strg.loadCorrectString("Enum", "");
                        }

                        Strg.loadCorrectInteger("Low", 0L);
                        Strg.loadCorrectInteger("High", 0L);

                        Strg.skipUntilSectionEnd("", "Type");
                    }
                    Strg.skipUntilSectionEnd("_end_", "UserTypes");
                } finally {
                    Strg.Destroy();
                }
            }
        }

        // ************************************ AutoCon
        // initialize the test info
        this.FAutoCon_AutoTestInfo.itemsPossibleToSet = new HashSet<>();
        this.FAutoCon_AutoTestInfo.itemsNotPossibleToSet = new HashSet<>();
        this.FAutoCon_AutoTestInfo.ProblematicItemValues = new TStringList();

        this.FAutoCon_AutoTestInfo.FirstBeanSettings = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
        // ***********************************************************8

    }
    @Override
    public void Destroy() {
        // The test info is released before the try block, so it is released even if the teardown
        // inside fails.
        FAutoCon_AutoTestInfo.itemsPossibleToSet = null;

        FAutoCon_AutoTestInfo.itemsNotPossibleToSet = null;

        if (FAutoCon_AutoTestInfo.ProblematicItemValues != null) {
            // Nested string lists are cleared from the last index down before the outer list is
            // freed.
            for (int Ind = FAutoCon_AutoTestInfo.ProblematicItemValues.count(); --Ind >= 0;) {
                Utils_Mem.clearStringsWithObjects(
                        (TStringList) FAutoCon_AutoTestInfo.ProblematicItemValues.getObject(Ind));
            }
        }
        Utils_Mem.freeStringsWithObjects(FAutoCon_AutoTestInfo.ProblematicItemValues);
        FAutoCon_AutoTestInfo.ProblematicItemValues = null;

        SysUtils.DestroyNotNil(FAutoCon_AutoTestInfo.FirstBeanSettings);
        FAutoCon_AutoTestInfo.FirstBeanSettings = null;

        // The previous flag is saved and restored in finally, so the single checkAllMemoryUsers
        // call at the end runs with the caller's setting rather than the teardown one.
        boolean WasInsdCheckAllMemUsrs = this.peSts.InsideCheckAllMemoryUsers;
        try {
            ScriptCheckingDisabled = true;
            this.peSts.InsideCheckAllMemoryUsers = true;

            this.Destroing = true; // marks the component as being destroyed

            // timing items are disabled before the items are destroyed
            disableTiming();
            SysUtils.DestroyNotNil(fItemsHashTable);
            this.fItemsHashTable = null;
            this.fListItemsNotInHashTable = null;
            this.listItemsSymbolMap = null;

            TCpu targetProc = peSts.TgtCpu;
            if (targetProc != null) {
                // Shared registration and change dependencies are removed while the item lists
                // still exist.
                targetProc.delShared(this);
            }
            if (peSts.Project != null) {
                peSts.Project.clearChgDependenciesForBean(this, true);
            }

            // resources are reset here, before the inherited destructor
            if (this.getCompEnabled()) {
                // The start and finalize calls use the same condition, so a transaction is opened
                // and closed only when the processor's property model is initialized.
                if (targetProc != null && targetProc.isPropertyModelInitialized()) {
                    targetProc.startResChangingTransaction(false);
                }
                try {
                    this.resetRes();
                } finally {
                    if (targetProc != null && targetProc.isPropertyModelInitialized()) {
                        targetProc.finalizeResChangingTransaction();
                    }
                }
            }
            this._setNodeName("");
            // All three lists are prepared before any of them is destroyed, so preparation can
            // still reach the other lists.
            if (EvntList != null) {
                EvntList.prepare_destroy();
            }
            if (MthdList != null) {
                MthdList.prepare_destroy();
            }
            if (PropList != null) {
                PropList.prepare_destroy();
            }

            SysUtils.DestroyNotNil(PropList);
            PropList = null;
            SysUtils.DestroyNotNil(MthdList);
            MthdList = null;
            SysUtils.DestroyNotNil(EvntList);
            EvntList = null;
            SysUtils.DestroyNotNil(InhrItmsList);
            InhrItmsList = null;
            SysUtils.DestroyNotNil(InitCodeItmsList);
            InitCodeItmsList = null;
            isrNameItemList = null;
            SysUtils.DestroyNotNil(unsupportedBeanSettings);
            unsupportedBeanSettings = null;
            SysUtils.DestroyNotNil(FLicences);
            FLicences = null;
            SysUtils.DestroyNotNil(FAllocatedLicenses);
            FAllocatedLicenses = null;
            SysUtils.DestroyNotNil(Categories);
            Categories = null;
            this.itemsWithRequiredValue = null;
            SysUtils.DestroyNotNil(UsrTypesUnique);
            UsrTypesUnique = null;
            if (this.SharedModeInfo != null) {
                SysUtils.DestroyNotNil(this.SharedModeInfo.SharedProperties);
                this.SharedModeInfo.SharedProperties = null;
                this.SharedModeInfo = null;
                SharedModeInfo = null;
            }
        } finally {
            this.peSts.InsideCheckAllMemoryUsers = WasInsdCheckAllMemUsrs;
            if (this.peSts.TgtCpu != null) {
                this.peSts.TgtCpu.checkAllMemoryUsers();
            }

            // inherited Destroy;
            super.Destroy();

        }
    }
 // end destructor

    /**
     * Disables timing for all 'timing' properties
     */
    public void disableTiming() {
        // Returning on a null PropList keeps this callable after Destroy has released the lists.
        if (PropList == null) {
            return;
        }
        List<TTmngItem> list = new ArrayList<TTmngItem>();
        // Matching items are collected into a separate list first and then disabled one by one.
        PropList.getAllItems(list, Insp.timingItemsFilter);
        for (TTmngItem itm : list) {
            itm.disableTiming(true);
        }
    }
    /**
     * Load bean file and return abstract storage with content
     */
    public TAbstractStorage loadBeanFile() {
        StringBuffer copiedFromBeanRef = new StringBuffer(beanCopiedFromBean);
        // The copied-from bean name is passed in a buffer so the loader can update it; the result
        // is then stored back into beanCopiedFromBean.
        TAbstractStorage strg = CompntUtils.loadComponentFile(getSubDirectory(),
                this.FCompType, copiedFromBeanRef, false, true, this);
        beanCopiedFromBean = UtilsText.safeToString(copiedFromBeanRef);
        return strg;
    }
    /**
     * Loads bean options (categories, shortcut and so on) from storage
     *
     * @param Strg
     *            The storage to load from
     */
    public void loadBeanOption(TAbstractStorage Strg) {
        StringBuilder Cat = new StringBuilder();
        StringBuffer OldItmSymb = new StringBuffer();
        String RenamedItmSymb = "";
        String CpyRght = "";
        StringBuffer BeanSysDir = new StringBuffer();
        int CatInd;
        String category;

        // Each option uses the current field as its default, so a key missing from the storage
        // keeps the value that was already set.
        this.shortcutName = Strg.loadCorrectString("Shortcut",
                this.shortcutName);
        this.DemoDriverSupported = Strg.loadCorrectBoolean("DemoDriver",
                this.DemoDriverSupported);
        this.lightErrorsSupported = Strg.loadCorrectBoolean(
                "LightErrorsSupported", getLightErrorsSupported());
        this.internalVersionSuffix = Strg.loadCorrectString(
                "InternalVersionSuffix", this.internalVersionSuffix);
        propertyValidityControlledByPropertyModelExistence = Strg.loadCorrectBoolean(
                "PropertyValidityControlledByPropertyModelExistence",
                propertyValidityControlledByPropertyModelExistence);

        // renamed item symbols in bean file
        do {
            OldItmSymb.setLength(0);
            OldItmSymb.append(Strg.loadCorrectString("ItemSymbolRenamed", ""));
            if (OldItmSymb.length() == 0) {
                break;
            }
            RenamedItmSymb = Strg.loadCorrectString("ItemSymbolRenamedTo", "");
            if (RenamedItmSymb.length() != 0) {
                PropList.addItemSymbolRenamed(OldItmSymb.toString(),
                        RenamedItmSymb);
            } else {
                Utils_Console
                        .logConsoleError_CDE(
                                "ItemSymbolRenamedTo option not found for ItemSymbolRenamed="
                                        + OldItmSymb + " in component "
                                        + this.getCompType());
            }
        } while (true);

        {
            // Keys are read as "Category", "Category1", "Category2" and so on. The first empty
            // value after correction ends the list, so a gap hides any later categories.
            CatInd = 0;
            do {
                Cat.setLength(0);
                Cat.append("Category");
                if (CatInd > 0) {
                    Cat.append(String.valueOf(CatInd));
                }
                category = LegacyUtils.correctComponentCategory(Strg.loadCorrectString(Cat.toString(), ""));
                if (category.isEmpty()) {
                    break;
                }
                this.Categories.add(category);
                CatInd++;
            } while (true);
        }
        this.OneInstance = Strg.loadCorrectString("OneBeanInstance",
                this.OneInstance);
        // "!yes" stands for the component type
        if (this.OneInstance.equalsIgnoreCase("!yes")) {
            this.OneInstance = this.getCompType_4DisplayOnly();
        }

        this.BeanLevel = LegacyUtils.convertBeanLevelToComponentLevel(Strg.loadCorrectString("BeanLevel", this.BeanLevel));

        CompntUtils.loadBeanLicences(Strg, this.FLicences);
        this.FAllocateAllLicenses = Strg.loadCorrectBoolean(
                "AllocateAllLicenses", this.FAllocateAllLicenses);
        // The allocation list is created only when AllocateAllLicenses is true and is never
        // removed here if the flag later reads false.
        if (this.FAllocateAllLicenses && this.FAllocatedLicenses == null) {
            this.FAllocatedLicenses = new TStringList();
        }

        this.licensedUI = Strg.loadCorrectBoolean("LicensedUI", this.licensedUI);
        this.NoMethodPrefix = Strg.loadCorrectBoolean("NoModulePrefix",
                this.NoMethodPrefix);

        // detect whether the bean file is encoded
        boolean BeanFileExists = Idea2Text.sysfile_Exists_GetDir(
                this.getComponentSubDirectory() + this.FCompType + "." + "bean",
                BeanSysDir, this);
        if (BeanFileExists) {
            this.FBeanFileEncoded = false;
            if ((Idea2Text.getRelFileCodeType(
                    this.getComponentSubDirectory() + this.FCompType + "." + "bean", this)
                    & ~0x200) != 0) {
                this.FBeanFileEncoded = true;
            }
        } else {
            this.FBeanFileEncoded = true;
        }

        // BeanStatus is read but its value is not used.
        Strg.loadCorrectString("BeanStatus", "");
        this.OperatingSystemId = Strg.loadCorrectString("OperatingSystemId",
                this.OperatingSystemId);

        this.setNotGenerateBeanModule(Strg.loadCorrectBoolean(
                "NotGenerateBeanModule", getNotGenerateBeanModule()));

        // not for processor components
        if (!(this instanceof TCpu)) {
            // PE will use any shared properties and shared methods of the bean
            this.setSharedDriverSupport(Strg.loadCorrectBoolean(
                    "SharedDriverSupport", this.isSharedDriverSupport()));

            // This can only turn InitGPIOComponent on; a false value in storage never resets it.
            if (Strg.loadCorrectBoolean("InitGPIOComponent",
                    this.InitGPIOComponent)) {
                this.InitGPIOComponent = true;
            }
        }

        // minimal release train version
        minimalReleaseTrainVersion = Strg.loadCorrectReal(
                "minimal_release_train_version", minimalReleaseTrainVersion);
        CpyRght = Strg.loadCorrectString("Copyright", "").trim();
        if (CpyRght.length() != 0) {
            if (this.BeanUserCopyright == null) {
                this.BeanUserCopyright = new TStringList();
            } else {
                this.BeanUserCopyright.clear();
            }
            Utils_Text.stringToItems(CpyRght, this.BeanUserCopyright);
        }
    }
    @Override
    @Deprecated
    public String getTypeNamePrefix() {
        // A bean copied from another bean uses the source bean's name as its prefix.
        if (beanCopiedFromBean.length() != 0) {
            return beanCopiedFromBean;
        } else {
            return super.getTypeNamePrefix();
        }

    }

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

    public void loadDeclarations(TCompntList List, TStringList StrList, TLinePos Line) {
    TStringList DeclList = null;
    TStringList SlctDecl = null;
    StringBuffer LineStr = new StringBuffer();
    String WasDrvExt = "";
    TLinePos SlctLine = null;
    int LPos = 0;
    int pos = 0;
    TInspItem Itm = null;
    TMacroProcParam MPP = null;
    TMP_Bindings WasAppDefines = null;
    int WasHideAppId = 0;
    StringBuffer Message = new StringBuffer();
    boolean Found = false;

    if (List == null) { // TCompntList
      return;
    }
    try {
      DeclList = new TStringList();
      SlctDecl = new TStringList();
      SlctLine = new TLinePos();
      try {
        while (Line.L < StrList.count()) {
          LineStr.setLength(0);
          LineStr.append(StrList.get(Line.L));
          // removing leading spaces and tabs
          while (LineStr.length() > 0 && (LineStr.charAt(0) == ' ' || LineStr.charAt(0) == '\t')) {
            SYSTEM.Delete(LineStr, 1, 1);
          }
          // Only a bracketed line longer than two characters ends the section, so "[]" is kept as
          // a declaration. Line.L is left on the header for the caller.
          if (LineStr.length() > 2) {
            if (LineStr.charAt(0) == '[' && LineStr.charAt(LineStr.length() - 1) == ']') {
              break; // end of section Declarations
            }
          }
          // indexOf is 0-based, so pos > 0 means "//" was found. After pos--, pos is the count of
          // characters before "//". Trailing blanks are then counted off and the rest deleted,
          // e.g. "x;  // c" becomes "x;". A "//" inside quoted text is cut as well.
          pos = 1 + LineStr.indexOf("//"); // Removing comments from a line
          if (pos > 0) {
            pos--;
            while (pos > 0) {
              if (!SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, LineStr.charAt(pos - 1), 256)) {
                break;
              }
              pos--;
            }
            SYSTEM.Delete(LineStr, pos + 1, LineStr.length() - pos);
          }
          if (LineStr.length() > 0) {
            // Lines starting with '%' go to the macro processor as directives, except
            // "%'ModuleName'_" lines. Every other line has each '%' doubled so it stays literal
            // text, e.g. "a%b" becomes "a%%b". The do-while needs at least one character, which
            // the enclosing length check guarantees.
            if (LineStr.charAt(0) != '%' || LineStr.toString().startsWith("%'ModuleName'_")) {
              LPos = 1;
              do {
                // LPos is 1-based. Insert puts the copy at LPos, and the extra increment steps
                // over it, so the same '%' is never doubled twice.
                if (LineStr.charAt(LPos - 1) == '%') {
                  SYSTEM.Insert("%", LineStr, LPos);
                  LPos++; // Duplicate '%' markers with 2 '%' markers
                }
                LPos++;
              } while (!(LPos > LineStr.length()));
            }
            DeclList.add(UtilsText.safeToString(LineStr));
          }
          Line.L++;
        }
        updatePrgDefines(false);
        assignPrgDefinesToMacroProcessor(peSts.MP);
        peSts.ErrAdapter.setErrorsEnabled(false);
        // should bo assigned BEFORE executing script
        WasDrvExt = String.valueOf(peSts.MP.DriverExtension); // Keep old
        WasHideAppId = -1;
        MPP = new TMacroProcParam(this, PEtypes.TExecutingScriptType.estOTHER, null);
        // CompTesting must be ctNONE on entry, so declaration loading cannot nest. The finally
        // block restores it, DriverExtension, error reporting and PrgDefines even when convertSrc
        // throws.
        try {
          DelphiSystem.Assert(peSts.CompTesting == PEtypes.TCompTesting.ctNONE,
              "TCompnt.loadDeclarations: CompTesting cannot be enabled");
          peSts.CompTesting = PEtypes.TCompTesting.ctDECLARATION;
          // An empty DriverExtension stops the script from pulling in symbols of the wrong MCPU.
          // The old value is put back in the finally block.
          peSts.MP.DriverExtension.setLength(0); // To not try to include wrong MCPU symbols
          MPP.comp = this;
          MPP.InputCode = DeclList;
          MPP.Implment = SlctDecl;
          if (PEDebug.isCDEdebug()) {
            MPP.relSysFileName = new StringBuilder(String.valueOf(getComponentSubDirectory()))
              .append(FCompType).append("bean").append("/declarations").toString();
          }
          // A disabled CPU component has its application defines hidden and "Language" redefined.
          // This gives the script either the current language or an empty value.
          if (this instanceof TCpu && !getCompEnabled()) {
            LineStr.setLength(0);
            LineStr.append("Language");
            Found = peSts.MP.findSymbol(LineStr);
            if (!Found) {
              LineStr.setLength(0); // Don't redefine!!! (This forces the default settings)
            }
            WasAppDefines = null;
            SYSTEM_PPOINTER wasAppDefinesRef = new SYSTEM_PPOINTER(WasAppDefines);
            WasHideAppId = peSts.MP.hideAppDefines(wasAppDefinesRef);
            WasAppDefines = (TMP_Bindings) wasAppDefinesRef.getValUnchecked();
            PrgDefines.redefineSymbol("Language", UtilsText.safeToString(LineStr));
          }
          peSts.MP.convertSrc(MPP);
        } finally {
          // Defines are restored only when hideAppDefines returned a binding set. A null result
          // leaves nothing to unhide.
          if (this instanceof TCpu && !getCompEnabled() && WasAppDefines != null) {
            peSts.MP.unhideAppDefines(WasHideAppId, WasAppDefines);
            invalidateMacroDefines(false);
          }
          peSts.CompTesting = PEtypes.TCompTesting.ctNONE;
          peSts.MP.DriverExtension.setLength(0);
          peSts.MP.DriverExtension.append(WasDrvExt);
          peSts.ErrAdapter.setErrorsEnabled(true);
          MPP.Destroy();
          peSts.MP.resetPrgDefines();
        }
        Utils_StrList.saveSection(SlctDecl, "_end_", false);
        Itm = List.getItem(0); // TInspItem
        // Declarations are read in item order from one shared cursor (SlctLine). Only public
        // methods and events consume entries, so their order must match the generated
        // declarations.
        while (Itm != null) {
          if (Itm instanceof TMthdItem && ((TMthdItem) Itm).FPublicMethod) {
            ((TMthdItem) Itm).loadDeclaration(SlctDecl, SlctLine);
          } else if (Itm instanceof TEvntItem) {
            ((TEvntItem) Itm).loadDeclaration(SlctDecl, SlctLine);
          }
          Itm = List.getNextItem(Itm, true);
        }
      } finally {
        if (DeclList != null) {
          DeclList.Destroy();
        }
        if (SlctDecl != null) {
          SlctDecl.Destroy();
        }
        SlctLine.Destroy();
      }
    } catch (Exception Ex) {
      Message.setLength(0);
      Message.append(Ex.getLocalizedMessage());
      throw ExceptionDelphi.Create("Loading component " + getCompType()
          + " methods/events declarations failed with the error: " + Message);
    }
  }
  /**
   * Keeps reading sections until "Declarations", "Links", "_end_" or the end of input. "Events"
   * also stops the search when Method is true. Any exception is logged and gives false.
   */
  public boolean findDeclarations( // Returns true if "Declarations" section started on
      TStringList StrList, // Line, false means: "Links", "_end_" or end
      TLinePos Line, boolean Method) {
    boolean Result = false;
    String Sect = "";
    Result = false;
    try {
      do {
        Sect = Utils_StrList.loadSection(StrList, Line);
      } while (!("Links".contentEquals(Sect) || "Declarations".contentEquals(Sect))
          && Sect.length() != 0 && !"_end_".contentEquals(Sect)
          && !("Events".contentEquals(Sect) && Method));

      if ("Declarations".contentEquals(Sect)) {
        Result = true;
      }
      return Result;
    } catch (Exception e) {
      PEDebug.printStackTraceForDebug(e);
    }
    return Result;
  }
    public void loadLinks(TAbstractStorage Strg) { // Component links
    TInspItem Itm = null;
    String Symb = null;

    // The rest of each Link section is always skipped, so an unresolved item still consumes its
    // section.
    while (Strg.loadCorrectSection("Link")) {
      if (Strg.isCorrectName("Item")) {
        Symb = Strg.loadString("Item", "");
        Itm = findBySymbol(Symb);
        if (Itm != null) {
          Itm.loadLinks(Strg);
        } else {
          Utils_Console.logConsole_CDE("ERROR: Component-item-link not found: \"" + Symb + "\"");
        }
      }
      Strg.skipUntilSectionEnd("", "Link"); // Skip until end-of-section
    }
  }
    public boolean isIgnoringRequiredValues() {
    return ignoringRequiredValues;
  }
    @Override
  public boolean loadState(TAbstractStorage Strg, int options) {
    boolean Result = false;
    TObject UnsupStartPos = null;
    TObject TmpStrgPos = null;
    StringBuffer Sect = new StringBuffer();

    // While a full load runs, required values are cleared and then ignored. A damaged project
    // therefore cannot leave stale shared values. The previous flag is restored in finally.
    boolean wasIgnoreRequiredValues = ignoringRequiredValues;
    FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
    // clear shared item values before loading (to not corrupt loading status if project state is
    // damage)
    if (!insideComponentPartialUpdate) {
      removeAllRequiredItemValues(FORCE_REMOVE_ALL_REQ_VALUES, -1);
      ignoringRequiredValues = true;
    }

    try {
      {
        Result = super.loadState(Strg, options);
        componentTemplateName = Strg.loadCorrectString("Template", componentTemplateName);
        if (componentTemplateName.length() != 0) {
          StringBuffer templateSB = new StringBuffer(componentTemplateName);
          Config.autoRenameComponent(Types.TAutoRenameCompType.arbTEMPLATE, templateSB);
          componentTemplateName = UtilsText.safeToString(templateSB);
        }

        boolean WasBeanLoading = peSts.BeanStateLoading;
        peSts.BeanStateLoading = true;
        try {
          if (isUnsupported()) { // TCompnt
            // An unsupported component keeps its raw settings text so it can be written back
            // unchanged. Capture stops at a section containing ':' or at one of the listed
            // top-level section names.
            TStringList unsupprtdCompSettingsContent = this.unsupportedBeanSettings;
            setComponentVersion(
                Strg.loadCorrectString("BeanVersion", this.getComponentVersion()));
            if (unsupprtdCompSettingsContent == null) {
              unsupprtdCompSettingsContent = new TStringList();
              this.unsupportedBeanSettings = unsupprtdCompSettingsContent;
            }
            if (unsupprtdCompSettingsContent.count() != 0) {
              // A non-empty buffer is kept only when options bit 1 (partial update) is set.
              // Otherwise the text would be captured twice.
              assert (options & 1) != 0; // Partial update is available
            } else {
              if (Strg instanceof TStringsStorage) {
                UnsupStartPos = ((TStringsStorage) Strg).getCurrentPosition();
                while (true) {
                  Sect.setLength(0);
                  Sect.append(Strg.loadSection());
                  if (!(Sect.indexOf(":") >= 0
                      || "_END_".equalsIgnoreCase(Sect.toString())
                      || "TestConfig".equalsIgnoreCase(Sect.toString())
                      || "Documentation".equalsIgnoreCase(Sect.toString())
                      || "Program".equalsIgnoreCase(Sect.toString())
                      || "Configuration".equalsIgnoreCase(Sect.toString()))) {
                    if (PEDebug.isCDEdebug()) {
                      if (!("Childs".contentEquals(Sect)
                          || "EndOfChilds".contentEquals(Sect)
                          || "ItemState".contentEquals(Sect)
                          || "Methods".contentEquals(Sect)
                          || "Events".contentEquals(Sect)
                          || "Properties".contentEquals(Sect)
                          || "Cpu_State".contentEquals(Sect)
                          || "CompilerProperties".contentEquals(Sect)
                          || "EndOfCompilerProperties".contentEquals(Sect)
                          || "DebuggerProperties".contentEquals(Sect)
                          || "EndOfDebuggerProperties".contentEquals(Sect)
                          || "InheritedBeanProperties".contentEquals(Sect)
                          || "EndOfInheritedBeanProperties".contentEquals(Sect)
                          || "InheritedComponentState".contentEquals(Sect))) {
                        Utils_Console.logConsole_CDE("Unexpected section in the project file: \""
                            + Sect + "\" during loading component \"" + getNodeNameWithType()
                            + "\"");
                      }
                    }
                  } else {
                    break;
                  }
                }
                // The loop stopped after reading the next section header. Stepping back one line
                // leaves that header for the following reader and keeps it out of the captured
                // range.
                TmpStrgPos = ((TStringsStorage) Strg).getCurrentPosition();
                ((TStoredPositionFromStringsStorage) TmpStrgPos).L--;
                SYSTEM_PPOINTER tmpStrgPosRef = new SYSTEM_PPOINTER(TmpStrgPos);
                Strg.setCurrentPosition(tmpStrgPosRef);
                TmpStrgPos = (TObject) tmpStrgPosRef.val;
                TmpStrgPos = Strg.getCurrentPosition();
                Strg.getDataFromPosToPos(UnsupStartPos, TmpStrgPos, unsupprtdCompSettingsContent);
                UnsupStartPos = null; // local dest
                TmpStrgPos = null; // local dest
              } else if (Strg instanceof TXMLDOC_Storage) {
                UnsupStartPos = Strg.getCurrentPosition();
                ((TXMLDOC_Storage) Strg).skipTillCurrentSectionEnd();
                TmpStrgPos = Strg.getCurrentPosition();
                Strg.getDataFromPosToPos(UnsupStartPos, TmpStrgPos, unsupprtdCompSettingsContent);
                UnsupStartPos = null; // local dest
                TmpStrgPos = null; // local dest
              } else {
                DelphiSystem.Assert(false, "TCompnt.loadState: false");
              }
            }
          } else {
            peSts.Insp_UserReadOnly_StoredInState = true;
            // Returning false here skips all the post-load refresh below. The finally blocks still
            // restore the global flags.
            if (!loadItemsState(Strg, options)) {
              return false;
            }
          }
        } finally {
          peSts.BeanStateLoading = WasBeanLoading;
          peSts.Insp_UserReadOnly_StoredInState = false;
        }
      }
    } finally {
      ignoringRequiredValues = wasIgnoreRequiredValues;
    }

    setDirtyTimingFlag(true);
    inspListChanged();
    applyOwnerSettingsThroughInterface();
    speedItemsInvalidated = true;
    applySpeedSettingsToInhrComponents();
    invalidateDisabledVisibilityForEmptyGroupItems();
    TCpu targetProcessor = peSts.TgtCpu;
    // Once loading is done, the target CPU is told about this component's DeviceName property, if
    // both exist.
    TInspItem item = PropList.findBySymbol("DeviceName");
    if (targetProcessor != null && item != null) {
      targetProcessor.propertyChangedInComponent(item);
    }
    return Result;
  }
    private void invalidateDisabledVisibilityForEmptyGroupItems() {
    if (isPropertyValidityControlledByPropertyModelExistence()) {
      // The filter is used only to visit every item and refresh group items. Its return value is
      // the same for all of them.
      this.<TInspItem>getAllItems(new TInspList.IInspItemFilter<TInspItem>() {
        @Override
        public int accepted(TInspItem item) {
          if (item instanceof TGrupItem) {
            TGrupItem grupItem = (TGrupItem)item;
            grupItem.invalidateDisabledVisibility();
          }

          return 0;
        }
      });
    }
  }
    @Override
  public boolean updateState(boolean partialUpdateOnly, TAbstractStorage strg, int options) {
    // Not reentrant. The partial-update flag is read by the nested loadState call and is always
    // cleared on exit.
    assert !insideComponentPartialUpdate;
    try {
      insideComponentPartialUpdate = partialUpdateOnly;
      loadSharedComponentRef(strg);
      boolean result = super.updateState(partialUpdateOnly, strg, options);
      loadState(strg, options);
      return result;
    } finally {
      insideComponentPartialUpdate = false;
    }
  }
    public int processInhrCompNumbInLoading(boolean Dealloc) {
    int Result = 0;
    int Ind = 0;
    TCompnt InhrItmBn = null;

    if (Dealloc) {
      Result = 0;
    } else {
      if (PEDebug.isFSLdebug() && CompNumb == 0) {
        String errString = "Component " + getNodeNameWithType()
            + " contains CompNumb = 0, in TCompnt.processInhrCompNumbInLoading. Contact responsible person or technical support!";
        Utils_Console.logConsole_Internal(errString);
      }
      if (CompNumb == 0) {
        setNewNumbId();
      }
      Result = this.CompNumb;
    }
    // Inherited beans are walked from the last to the first. In release mode this frees higher,
    // later-allocated numbers before their owners.
    Ind = InhrItmsList.count() - 1;
    while (Ind >= 0) {
      InhrItmBn = ((TInhrItem) InhrItmsList.get(Ind)).getBean();
      if (InhrItmBn != null) {
        Result = Utils_Convert.maxI(Result, InhrItmBn.processInhrCompNumbInLoading(Dealloc));
      }
      Ind--;
    }
    if (Dealloc) {
      // A number is handed back only if it is the last one allocated, so ProjectCompNumb can
      // shrink without leaving gaps or reusing a number still held.
      if (peSts.ProjectCompNumb - 1 == this.CompNumb) {
        this.CompNumb = 0;
        peSts.ProjectCompNumb--;
        Result = 1;
      } else if (Result > 0) {
        processInhrCompNumbInLoading(true);
      }
    }
    return Result;
  }
    public boolean load_State(TAbstractStorage strg, int options) {
    boolean Result = false;

    // Numbers are released and reloaded only on a full load. A partial update keeps the current
    // CompNumb.
    if ((options & 1) == 0) {
      this.processInhrCompNumbInLoading(true);

      this.CompNumb = strg.loadInt32("CompNumb", this.CompNumb);
      if (this.CompNumb == 0) {
        this.setNewNumbId();
      } else if (peSts.ProjectCompNumb <= this.CompNumb) {
        peSts.ProjectCompNumb = this.CompNumb + 1;
      }
    }

    this.setCompEnabled(strg.loadBoolean("CompEnabled", true));

    this.setCodeGenerationMode(Types.TGenCodeMode
        .string2enum(strg.loadString("GenCodeMode", ""), Types.TGenCodeMode.gcmSMART));

    loadIconState(strg);

    Result = this.loadState(strg, options);

    while (strg.loadCorrectSection("FamilyVariant")) {
      String FV_Id = strg.loadString("FamilyVariant", "");

      if (FV_Id.length() != 0) {
        TStringList StrlistFV = new TStringList();

        // A repeated FamilyVariant id replaces the earlier settings list instead of adding a
        // second entry.
        int FV_Index = PrphInitCompVariantSettings.indexOf(FV_Id);
        if (FV_Index >= 0) {
          PrphInitCompVariantSettings.delete(FV_Index); // Should not happen
        }

        PrphInitCompVariantSettings.addObject(FV_Id, StrlistFV);

        if (strg.isCorrectName("FamilyVariantSettingsText")) {
          strg.loadText("FamilyVariantSettingsText", StrlistFV);
          strg.skipUntilSectionEnd("", "FamilyVariant");
        } else {
          DelphiSystem.Assert(strg instanceof TStringsStorage, "TCompnt.load_State: Strg is TStringsStorage");
          if (strg instanceof TStringsStorage) {
            TObject StoredPos = strg.getCurrentPosition();
            int FromLine = ((TStoredPositionFromStringsStorage) StoredPos).L;
            int Nest = 0;
            String Sect;

            SYSTEM_PPOINTER storedPosRef = new SYSTEM_PPOINTER(StoredPos);
            strg.releaseCurrentPosition(storedPosRef);
            StoredPos = (TObject) storedPosRef.val; // Check for keywords. Skip unrelated
            // Nested FamilyVariant sections are counted, so only the matching EndOfFamilyVariant
            // ends the copy. An empty or "_end_" section also stops it. The copied lines run from
            // FromLine up to but not including ToLine.
            do {
              Sect = strg.loadSection();
              if ("EndOfFamilyVariant".contentEquals(Sect)) {
                if (Nest == 0) {
                  break; // Correct exit
                }
                Nest--;
              }
              if ("FamilyVariant".contentEquals(Sect)) {
                Nest++; // Nested family variant
              }
            } while (!(Sect.length() == 0 || "_end_".contentEquals(Sect)));
            StoredPos = strg.getCurrentPosition();
            int ToLine = ((TStoredPositionFromStringsStorage) StoredPos).L;

            storedPosRef = new SYSTEM_PPOINTER(StoredPos);
            strg.releaseCurrentPosition(storedPosRef);
            StoredPos = (TObject) storedPosRef.val;
            while (FromLine < ToLine) {
              StrlistFV.add(strg.getData().get(FromLine));
              FromLine++;
            }
          }
        }
      }
    }
    // 2 + n - 1 is n + 1. If the highest number in the tree is 7, the next free number becomes at
    // least 8.
    peSts.ProjectCompNumb = Utils_Convert.maxI(peSts.ProjectCompNumb,
        2 + processInhrCompNumbInLoading(false) - 1);
    return Result;
  }
    public void loadIconState(TAbstractStorage Strg) {
    this.IconName = Strg.loadString("IconName", this.IconName);
  }
    private void loadSharedComponentRef(@NonNull TAbstractStorage strg) {
    String repositoryUrl = strg.loadString("SharedComponentRepository", "");
    String uuid = strg.loadCorrectString("SharedComponentUUID", "");
    // The sentinel default tells a missing type key apart from a stored empty one. When a UUID
    // exists without a type, the lookup uses an empty name.
    String componentName = strg.loadString("SharedComponentType", "{@!}invalid[]");
    if ("{@!}invalid[]".equals(componentName)) {
      if (UtilsText.isEmpty(uuid)) {
        // no shared component reference stored
        return;
      } else {
        componentName = "";
      }
    }
    IComponentRepositoryCenter compRepoCenter = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
    IComponentReference sharedCompRef = compRepoCenter.findNonProcessorComponentRef(repositoryUrl, componentName, uuid);
    setSharedComponentRef(sharedCompRef);
  }

    public boolean loadItemsState(TAbstractStorage strg, int options) {
    boolean Result = false;
    
    String loadingFrom = peSts.LoadingTemplateState ? "template" : "project";
    
    if (PEDebug.isCDEdebug()) {
      String compVersionLoaded = strg.loadString("BeanVersion", getComponentVersion());
      // The version check runs only in CDE debug mode. StrCmp above zero means the stored version
      // string sorts after the current one, which is reported as newer.
      if (!compVersionLoaded.contentEquals(getComponentVersion()) && !isUnsupported()) {
        if (SYSTEM.StrCmp(compVersionLoaded, getComponentVersion()) > 0) 
          Utils_Console.logConsole_CDE("WARNING: Component "+getCompType()+" was stored in the "+loadingFrom+" in newer version: "+compVersionLoaded+">"+getComponentVersion());
        else
          if (PEDebug.isDebugLoadingPrjStatus())
          Utils_Console.logConsole_CDE("Warning: Component "+getCompType()+" was stored in the "+loadingFrom+" in older version.");
      }
    }
    
    // When light errors are unsupported, the stored flag is still read so the storage cursor moves
    // past it, but its value is discarded.
    if (getLightErrorsSupported()) 
      setLightErrorsIgnored(strg.loadBoolean("LightErrorsIgnored", getLightErrorsIgnored()));
    else
      strg.loadCorrectBoolean("LightErrorsIgnored", false);
    
    if (SharedModeInfo != null) loadSharedComponentRef(strg);
        
    // Without a "Properties" section nothing is loaded and false is returned. Every other path
    // returns true.
    if (!strg.loadCorrectSection("Properties")) return Result;

    PropList.loadState(strg, options);
    
    // skip item states that were not consumed by the list
    while (!strg.isCorrectSectionEnd("Methods", "Properties")) {
      if (strg.loadCorrectSection("ItemState")) {
        
      } else {
        if (PropList.skipItemState(strg, true, options)) {
          
        } else break;
      }
    }
    
    // Anything still unread inside Properties is dropped here, so the cursor is positioned for
    // Methods.
    strg.skipUntilSectionEnd("", "Properties");
    
    if (strg.loadCorrectSection("Methods")) {
      
      if (MthdList != null) {
        MthdList.loadState(strg, options);
        while (strg.loadCorrectSection("ItemState")) {
          MthdList.skipItemState(strg, true, options);
        }
      }
      
      while (!strg.isCorrectSectionEnd("Events", "Methods")) {
        if (strg.loadCorrectSection("ItemState")) {
          
        } else {
          // With no method list, PropList's skipper is used to step over the stale method entries.
          if (MthdList != null ? MthdList.skipItemState(strg, true, options) : PropList.skipItemState(strg, true, options)) {
            
          } else break;
        }
      }
      
      strg.skipUntilSectionEnd("", "Methods");
    }
    
    if (strg.loadCorrectSection("Events")) {
      
      if (EvntList != null) {
        EvntList.loadState(strg, options);
        while (strg.loadCorrectSection("ItemState")) {
          EvntList.skipItemState(strg, true, options);
        }
      }
      
      strg.skipUntilSectionEnd("", "Events");
    }
    
    return true;
  }
    @Deprecated
  public boolean loadItemsState(TAbstractStorage Strg) {
    return loadItemsState(Strg, 0);
  }
    @Deprecated
  public void saveItemsState(TAbstractStorage Strg) {
    saveItemsState(Strg, 0);
  }
    public void saveItemsState(TAbstractStorage Strg, int options) {
    HashSet<String> checkUniqueSymbols = null;
    
    
    Strg.saveString("BeanVersion", getComponentVersion());
    if (getLightErrorsIgnored()) {
      // Saving the ignored flag requires support for light errors. loadItemsState relies on this
      // pairing.
      DelphiSystem.Assert(getLightErrorsSupported(), "TCompnt.saveItemsState: LightErrorsIgnored => LightErrorsSupported");
      Strg.saveBoolean("LightErrorsIgnored", getLightErrorsIgnored());
    }
    
    IComponentReference sharedCompRef = this.getSharedComponentRef();
    if (sharedCompRef != null) {
      Strg.saveString("SharedComponentRepository", sharedCompRef.getRepository().getURL());
      Strg.saveString("SharedComponentUUID", sharedCompRef.getUUIDorName());
      Strg.saveString("SharedComponentType", sharedCompRef.getName());
    }
    
    if (!peSts.Insp_doNotSaveInspectorItemState) {
      if (this.isUnsupported()) {
        // Unsupported components write back their raw settings unchanged instead of sections, so
        // they round-trip without being parsed.
        if (unsupportedBeanSettings != null) Strg.addData(unsupportedBeanSettings); 
      } else {
        if (PEDebug.isCDEdebug()) {
          // Duplicate-symbol checking exists only in CDE debug mode. The set is cleared per
          // section, so duplicates are detected only within one section.
          checkUniqueSymbols = new HashSet<String>();
        }
        Strg.saveSection("Properties", true);
        PropList.saveState(Strg, checkUniqueSymbols, options);
        Strg.saveSectionEnd("", "Properties", false);
        if (MthdList != null) {
          Strg.saveSection("Methods", true);
          if (checkUniqueSymbols != null) checkUniqueSymbols.clear();
          MthdList.saveState(Strg, checkUniqueSymbols, options);
          Strg.saveSectionEnd("", "Methods", false);
        }
        if (EvntList != null) {
          Strg.saveSection("Events", true);
          if (checkUniqueSymbols != null) checkUniqueSymbols.clear();
          EvntList.saveState(Strg, checkUniqueSymbols, options);
          Strg.saveSectionEnd("", "Events", false);
        }
      }
    }
  }
    @Override
  void saveComponentReference(TAbstractStorage strg) {
    super.saveComponentReference(strg);
    strg.saveString("Repository", getComponentReference().getRepository().getURL());
    if (getComponentReference().isAssignedUUID()) {
      strg.saveString("ComponentUUID", getComponentReference().getUUIDorName());
    }
  }
    @Override
  public boolean saveState(TAbstractStorage Strg) {
    boolean Result = super.saveState(Strg);
    
    Strg.saveString("Template", componentTemplateName);
    
    try {
      // The flag is scoped to this save and reset in finally, even if saving throws.
      peSts.Insp_UserReadOnly_StoredInState = true;
      saveItemsState(Strg, 0);
    } finally {
      peSts.Insp_UserReadOnly_StoredInState = false;
    }
    return Result;
  }
    @Override
  public void saveSimpleState(TXML_Storage Strg, int SimpleStateOptions) {
    
    super.saveSimpleState(Strg, SimpleStateOptions);
    
    if (componentTemplateName.length() != 0) 
      Strg.saveString("Template", componentTemplateName);
    
    if (this.isUnsupported()) return;
    
        
    // In McuInit mode the properties are written flat without a section wrapper, and methods and
    // events are not written.
    if (peSts.McuInit) {      
      
      PropList.saveSimpleState(Strg, SimpleStateOptions);
      
    } else {
      Strg.saveSection("Properties", true);
      PropList.saveSimpleState(Strg, SimpleStateOptions);
      Strg.saveSectionEnd("", "Properties", false);
      if (MthdList != null) {
        Strg.saveSection("Methods", true);
        MthdList.saveSimpleState(Strg, SimpleStateOptions);
        Strg.saveSectionEnd("", "Methods", false);
      }
      if (EvntList != null) {
        Strg.saveSection("Events", true);
        EvntList.saveSimpleState(Strg, SimpleStateOptions);
        Strg.saveSectionEnd("", "Events", false);
      }
    }
  }
    @Override
  public boolean loadGenState(TAbstractStorage Strg) {
    boolean Result;
    TInhrItem Itm = null;
    TCompnt compnt;
    TInitCodeItem IItm = null;
    int Ind;

    Result = super.loadGenState(Strg);

    // Values are read by item symbol, and the current generated name is the default when a key is
    // absent.
    Ind = InitCodeItmsList.count();
    while (Ind > 0) {
      Ind--;
      IItm = (TInitCodeItem)(InitCodeItmsList.get(Ind));
      IItm.setGeneratedName(Strg.loadString(IItm.getSymbol(), IItm.getGeneratedName()));
    }

    Ind = InhrItmsList.count();
    while (Ind > 0) {
      Ind--;
      Itm = (TInhrItem)(InhrItmsList.get(Ind));
      compnt = Itm.getBean();
      if (compnt != null) {
        // The section name depends on the storage type and must match saveGenState: a bare
        // CompNumb for TStringsStorage, "InhrCompID_" plus CompNumb otherwise. The end marker
        // always uses the prefixed name.
        if ((Strg instanceof TStringsStorage && Strg.loadCorrectSection(String.valueOf(compnt.CompNumb)))
            || (!(Strg instanceof TStringsStorage) && Strg.loadCorrectSection("InhrCompID_"+compnt.CompNumb))) {
          if (compnt.loadGenState(Strg)) {
            Result = true;
          }
          Strg.skipUntilSectionEnd("", "InhrCompID_"+compnt.CompNumb);
        } else {
          // A missing sub-component section also reports true, the same as a sub-component whose
          // own load returned true.
          Result = true;
        }
      }
    }

    return Result;
  }
    @Override
  public void saveGenState(TAbstractStorage Strg) {
    TInhrItem Itm = null;
    TCompnt compnt;
    TInitCodeItem IItm = null;
    int Ind;

    super.saveGenState(Strg);

    Ind = InitCodeItmsList.count();
    while (Ind > 0) {
      Ind--;
      IItm = (TInitCodeItem)(InitCodeItmsList.get(Ind));
      // The generated name is refreshed from the real code id only when the item is enabled and
      // the component was generated. Otherwise the last stored name is kept.
      if (IItm.getValue() && FGenerated) IItm.setGeneratedName(IItm.getRealCodeId());
      Strg.saveString(IItm.getSymbol(), IItm.getGeneratedName());
    }
    
    Ind = InhrItmsList.count();
    while (Ind > 0) {
      Ind--;
      Itm = (TInhrItem)(InhrItmsList.get(Ind));
      compnt = Itm.getBean();
      if (compnt != null) {
        if (Strg instanceof TStringsStorage) {
          Strg.saveSection(String.valueOf(compnt.CompNumb), true);
        } else {
          Strg.saveSection("InhrCompID_"+compnt.CompNumb, true);
        }
        compnt.saveGenState(Strg);
        Strg.saveSectionEnd("", "InhrCompID_"+compnt.CompNumb, false);
      }
    }
  }
    public void checkGlobalValues(boolean AutoChange, boolean LoadingEnabled) {
    if (PropList != null) PropList.checkGlobalValues(AutoChange, LoadingEnabled);
    if (MthdList != null) MthdList.checkGlobalValues(AutoChange, LoadingEnabled);
    if (EvntList != null) EvntList.checkGlobalValues(AutoChange, LoadingEnabled);
  }
    public void inspListChanged() {
    {
      TCpu tgtProcessor = peSts.TgtCpu;
      if (tgtProcessor != null) {
        // Identity check: only the CPU's clock manager component refreshes shared prescaler items
        // and marks timing dirty.
        if (tgtProcessor.getClockManagerComponent() == this) {
          tgtProcessor.updateSharedPrescListItems();
          
          tgtProcessor.setDirtyTimingFlag(true);
          
        }
      }
    }
  
    TObjectList newInhrItmsList = new TObjectList();
    TObjectList newInitCodeItmsList = new TObjectList();
    List<TEvntName> newIsrNameItemList = new ArrayList<TEvntName>();
    
    if (PropList != null) {
      TObjectList List1 = TObjectList.create();
      try {
        PropList.getAllItems(List1, true);
        // Walked backwards. Interrupt handler names are inserted at index 0, so they end up in
        // list order, while the inherited and init-code lists end up reversed.
        int Ind = List1.count();
        while (Ind > 0) {
          Ind--;
          TInspItem Itm = (TInspItem)(List1.get(Ind));
          if (Itm instanceof TInhrItem)
            newInhrItmsList.add(Itm);
          else
          if (Itm instanceof TInitCodeItem)
            newInitCodeItmsList.add(Itm);
          else
          if (Itm instanceof TEvntName && ((TEvntName)Itm).getIdentifierType() == ComponentItems.TEventNameIdentType.itINTERRUPT_HANDLER)
            newIsrNameItemList.add(0, (TEvntName) Itm);
        }
        // The new lists replace the old ones only after collection finishes. With no PropList the
        // previous lists stay in place.
        InhrItmsList = newInhrItmsList;
        InitCodeItmsList = newInitCodeItmsList;
        isrNameItemList = newIsrNameItemList;
      } finally {
        List1.Destroy();
      }
    }
    
    speedItemsInvalidated = true;
  }
    @Override
  public TPrjNode findNumbId(int NumbId) {
    int Ind;
    TPrjNode Result = null;

    // Ids of zero or below never match, and neither this node nor its inherited components are
    // searched.
    if (NumbId <= 0) return Result;
    
    Result = super.findNumbId(NumbId);

    
    // Inherited components are searched recursively, the last entry first, and the first hit wins.
    if ((Result == null) && (InhrItmsList != null)) {
      Ind = InhrItmsList.count();
      while (Ind > 0) {
        Ind--;
        TInhrItem Itm = (TInhrItem)(InhrItmsList.get(Ind));
        TCompnt compnt = Itm.getBean();
        if (compnt != null) {
          Result = compnt.findNumbId(NumbId);
          if (Result != null) return Result;
        }
      }
    }
    
    return Result;
  }
    public void compNameChanged(@Nullable TPrjNode PrjNode, @NonNull String OldName, @NonNull String NewName) {
    
    // When a component loses its name, or is renamed while disabled, its required item values are
    // removed, along with those of its enabled inherited sub-components.
    if ((PrjNode != null) && (PrjNode instanceof TCompnt)
        && (((OldName.length() != 0) && (NewName.length() == 0))
           || ((OldName.length() != 0) && (!((TCompnt)PrjNode).getCompEnabled())))) {
      removeAllRequiredItemValues(FORCE_REMOVE_ALL_REQ_VALUES, ((TCompnt)PrjNode).getNumbId());
      List <TInhrItem> inhrItems = new ArrayList<TInhrItem>();
      
      if (((TCompnt)PrjNode).PropList != null) {
        ((TCompnt)PrjNode).PropList.getAllItems(inhrItems, Insp.inheritedEnabledItemsFilter);
        for (TInhrItem inhrItem : inhrItems) {
          TCompnt compnt = inhrItem.getBean();
          if (compnt != null) removeAllRequiredItemValues(FORCE_REMOVE_ALL_REQ_VALUES, compnt.getNumbId());
        }
      }
    }

    // The comparison is case-insensitive, so a rename that only changes case still invalidates the
    // defines.
    if (getCompName().equalsIgnoreCase(OldName) || getCompName().equalsIgnoreCase(NewName)) {
      FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
    }
    
    // Link texts are left untouched during project loading, when either name is empty, or when
    // this component has no link items.
    if ((PrjNode == null) || (OldName.length() == 0) || (NewName.length() == 0) || peSts.Project == null
        || peSts.Project.ProjectLoading
        || !ContainsLinkToAnyBean) {
      return;
    }
    
    List<TInhrLinkItem> inhrLinkItems = new ArrayList<TInhrLinkItem>();
    
    PropList.getAllItems(inhrLinkItems, Insp.linkItemsFilter);
    
    for (TInhrLinkItem inhrLinkItem : inhrLinkItems) {
      // Matched by identity with the renamed node, not by name.
      if (inhrLinkItem.getLinkedComponent() == PrjNode) {
        inhrLinkItem.updatedRenamedCompName(NewName);
        FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
      }
    }
  }
    public boolean isUnsupported() {
    return isComponentUnsupported;
  }
    @Override
  public boolean addResError(PEtypes.TErrorType EType, String ResName, String ErrorStr, StringBuffer BeanList ) {
    boolean Result = false;
    TInspItem Itm = null;
    TObjectList List = null;
    int Ind = 0;
    TCpu targetCpu;
    
    targetCpu = peSts.TgtCpu;
    switch (EType) {
      case errTIMING:
        // Timing errors on A/D converter prescaler resources are offered to the CPU first. The CPU
        // component itself skips this step.
        if ((targetCpu != null) && (targetCpu != this)) {
          if (!TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_ADconverterDevice_ADconverterPrescaler, targetCpu.getResAttr(ResName))) {
            Result = targetCpu.addResError(EType, ResName, ErrorStr, BeanList);
            if (Result) return true;
          }
        }
        if (PropList != null) {
          
          List = TObjectList.create();
          try {
            PropList.getAllItems(List, false);
            // Only the first matching timing item receives the error. The match is either an exact
            // periphery name or the name appearing anywhere in the prescaler text.
            for (Ind = 0; Ind < List.count(); Ind++) {
              Itm = (TInspItem)(List.get(Ind));
              if (Itm instanceof TTmngItem) {
                if ((((TTmngItem)(Itm)).FPeriphery != null) && (((TTmngItem)(Itm)).FPeriphery.getText().equals(ResName))) {
                  ((TTmngItem)(Itm)).setError(ErrorStr);
                  ((TTmngItem)(Itm)).FList.changedErrorText();
                  return true;
                } else {
                  if (((TTmngItem)(Itm)).getPrescalerItem() != null) {
                    String itemText = ((TTmngItem)(Itm)).getPrescalerItem().getText();
                    int pos = itemText.indexOf(ResName);
                    // indexOf returns -1 when the name is absent, so this holds for any position 0
                    // or above.
                    if (1+pos > 0) {
                      ((TTmngItem)(Itm)).setError(ErrorStr);
                      ((TTmngItem)(Itm)).FList.changedErrorText();
                      return true;
                    }
                  }
                }
              }
            }
            if (PEDebug.isFSLdebug()) {
              Utils_Console.logConsole_Internal("addResError - errTIMING: peripheral not found: \""+ResName+"\" in component \""+getNodeNameWithType()+"\"; cannot display error msg="+ErrorStr);
            }
          } finally {
            List.Destroy();
          }
        }
        break;
      case errMUTUALLY_BLOCKED:
        if (PropList != null) {
          DelphiSystem.Assert(false, "TCompnt.addResError - \"errMUTUALLY_BLOCKED\" is no more supported, as it is not used");
          
          Result = false;
          List = TObjectList.create();
          try {
            PropList.getAllItems(List, false);
            Ind = List.count();
            // Unlike errTIMING, every matching timing item is marked, not just the first.
            for (; Ind > 0; Ind--) {
              Itm = (TInspItem)(List.get(Ind - 1));
              if (Itm instanceof TTmngItem) {
                if ((((TTmngItem)(Itm)).FPeriphery != null) && (((TTmngItem)(Itm)).FPeriphery.getText().contentEquals(ResName))) {
                  ((TTmngItem)(Itm)).setMutuallyBlockedError(ErrorStr);
                  Result = true;
                }
              }
            }
          } finally {
            List.Destroy();
          }
          if (Result) return true;
        }
        break;
      default:
        break;
    }
    
    // Error types not handled here, and errors no item accepted, fall back to the superclass.
    return super.addResError(EType, ResName, ErrorStr, BeanList);
  }
    @Override
  public void genCode(
      TMacroProcParam MPP,
      TStringList TempFileList,
      TStringList ExtraFileList,
      TStringList ExtraUserModules,
      TStringList EventModules,
      TStringList ISRs) {
    
    TInhrItem Itm = null;
    String WasDrvExt = "";
    TMacroProcessor MP;    
    
    int Ind;
    TCompnt compnt;
    TStringList TmpTimeStampLines = new TStringList();
    
  
    // Enabled inherited components generate before this one, in reverse list order. Their
    // timestamp lines are appended to this component's lines only in finally.
    Ind = InhrItmsList.count();
    while (--Ind >= 0) {
      Itm = (TInhrItem)(InhrItmsList.get(Ind));
      compnt = Itm.getBean();
      if (Itm.isEnabled() && (compnt != null)) {
        compnt.genCode(MPP, TempFileList, ExtraFileList, ExtraUserModules, EventModules, ISRs);
        TmpTimeStampLines.addStrings(compnt.TimeStampLines);
      }
    }
    
    // The event module and ISR names are added only if not already listed, so shared lists hold no
    // duplicates.
    if (anyEventSelected(true) 
        && EventModules.indexOf(getEventModule()) == -1) {
      EventModules.add(getEventModule());
    }

    if (ISRs != null) {
      List <TEvntName> isrItems = getISRsItems();
    
      for (TEvntName item : isrItems) {
        if (ISRs.indexOf(item.getTextValue()) == -1) {
          ISRs.add(item.getTextValue());
        }
      }
    }
    
    MP = peSts.MP;
    // The macro processor is shared, so its driver extension is saved and restored in finally,
    // even if generation throws.
    WasDrvExt = String.valueOf(MP.DriverExtension);
    
    try {
      
      // Demo builds use the "dmo" driver and demo script type, and skip updatePrgDefines.
      if ((DemoDriverSupported) && (Config.isDemoVersion(false, peSts))) {
        MP.DriverExtension.setLength(0);
        MP.DriverExtension.append("dmo");
        MPP.ExecutingScriptType = PEtypes.TExecutingScriptType.estDEMO_DRV;

      } else {
        // A missing license records error 516, but generation still continues with the demo
        // driver.
        if ((DemoDriverSupported) && !isLicenseSupported(true)) {

          peSts.ErrAdapter.addOwnerError(516, getCompName(),
          "Component license not found (" + getCurrentLicence() + "). It's not possible to generate code.");
          
          MP.DriverExtension.setLength(0);
          MP.DriverExtension.append("dmo");
          MPP.ExecutingScriptType = PEtypes.TExecutingScriptType.estDEMO_DRV;
        } else
        {
  
          MP.DriverExtension.setLength(0);
          MP.DriverExtension.append("drv");
          MPP.ExecutingScriptType = PEtypes.TExecutingScriptType.estDRV;
        }
        updatePrgDefines(false);
      }

      assignPrgDefinesToMacroProcessor(MP);      
      super.genCode(MPP, TempFileList, ExtraFileList, ExtraUserModules, EventModules, ISRs);
    } finally {
      MP.DriverExtension.setLength(0);
      MP.DriverExtension.append(WasDrvExt);
      TimeStampLines.addStrings(TmpTimeStampLines); if (TmpTimeStampLines != null) TmpTimeStampLines.Destroy();
    }    
  }

    /* Checks if this components contains some link to the [Bean] component. */

    public boolean containsLinkTo(TCompnt Bean) {
        boolean Result = false;

        // Without this flag and without inherited items, no link can exist, so the scan is skipped
        // and the result is false.
        if (ContainsLinkToAnyBean || (InhrItmsList.count() > 0)) {
            TObjectList List = TObjectList.create();
            try {
                PropList.getAllItems(List, false);

                TInspItem Itm = null;
                int maxIndex = List.count();
                for (int Ind = maxIndex - 1; Ind >= 0; Ind--) {
                    Itm = (TInspItem) List.get(Ind);
                    // For an inherited component only its own links are searched recursively;
                    // whether it is [Bean] itself is not tested.
                    if (Itm instanceof TInhrItem) {
                        TCompnt Cp = ((TInhrItem)Itm).getBean();
                        if (Cp != null) {
                            if (Cp.containsLinkTo(Bean)) {
                                Result = true;
                                break;
                            }
                        }
                    } else if (Itm instanceof TInhrLinkItem) {
                        if (((TInhrLinkItem)Itm).getLinkedComponent() != null) {
                            if (((TInhrLinkItem)Itm).getLinkedComponent() == Bean) {
                                Result = true;
                                break;
                            }
                        }
                    }
                }
            } finally {
                // The temporary list is destroyed even if the scan throws.
                List.Destroy();
            }
        }

        return Result;
    }
    /* Checks if the component contains some setting in its page. Of course the item should not be */
    /*   ReadOnly, visible and should have set some peripheral. */

    public boolean containsPrphSettings() {
        boolean Result=false;

        TObjectList List = TObjectList.create();
        try {
            PropList.getAllItems(List, false);

            TInspItem Itm = null;
            int maxIndex = List.count();
            for (int Ind = maxIndex - 1; Ind >= 0; Ind--) {
                Itm = (TInspItem) List.get(Ind);
            	// Counts only writable, displayable peripheral items that have a peripheral
            	// selected, or any inherited component that has such an item.
            	if ((Itm instanceof TPrphItem) && (!Itm.getItemReadOnly()) && (((TPrphItem)Itm).getSelPeripheral().length() != 0) &&
                    (Itm.canBeDisplayed())) {
                    Result = true;
                    break;
                }else if (Itm instanceof TInhrItem) {
                    TCompnt Cp = ((TInhrItem)Itm).getBean();
                    if (Cp != null) {
                        if (Cp.containsPrphSettings()) {
                            Result = true;
                            break;
                        }
                    }
                }
            }
        } finally {
            List.Destroy();
        }
        return Result;
    }
    /* Returns name of the signal or the empty string. */

    public String getSignalName(String PinName) {
        String Result = "";

        TObjectList List = TObjectList.create();
        try {
            PropList.getAllItems(List, false);
            TSignName SigItm = null;
            int maxIndex = List.count();
            // Scans from the end, so if several signal items use the same pin, the one latest in
            // the list wins. The pin name must match exactly.
            for (int Ind = maxIndex - 1; Ind >= 0; Ind--) {
                if (((TInspItem)List.get(Ind)) instanceof TSignName) {
                    SigItm = (TSignName) List.get(Ind);
                    if (SigItm.FPin != null) {
                        if (SigItm.FPin.getSelPeripheral().contentEquals(PinName)) {
                            Result = SigItm.getText();
                            break;
                        }
                    }
                }
            }
        } finally {
            List.Destroy();
        }
        return Result;
    }
    /* Adds the pin/signal pair to both lists, if neither of them is listed yet */

    public void generateSignals_report(String PinName, String SigName, boolean AllocatedOnly,
                                        boolean PinAllocated, TStringList PinList, TStringList SigList) {
        // With AllocatedOnly set, pins that are not allocated are skipped.
        if ((!AllocatedOnly) || PinAllocated) {
            // The pair is added only if both the pin and the signal are new, so the first pair
            // reported for either one wins.
            if ((SigList.indexOfName(SigName) < 0) && (PinList.indexOfName(PinName) < 0)) {
                PinList.add(PinName + "=" + SigName);
                SigList.add(SigName + "=" + PinName);
            }
        }
    }
    /* Generates signal names of the component and its inherited components into [PinList] and [SigList]. */
    /* If [AllocatedOnly] is True, then signals are generated just for allocated peripherals. */

    public void generateSignals(boolean AllocatedOnly, TStringList PinList, TStringList SigList) {
        TSignName Signal;
        TInspItem Itm = null;
        TPortItem PinItm; /* Actual pin */
        TStringList Pins = null;
        int Ind, SigCount, ItmsInd;
        StringBuffer Dir = new StringBuffer();
        TCpu MainCpu = peSts.TgtCpu;
        TObjectList List = TObjectList.create();
        try {
            PropList.getAllItems(List, false);
            ItmsInd = List.count();
            while (ItmsInd > 0) {
                ItmsInd--;
                Itm = (TInspItem) List.get(ItmsInd);
                if (Itm instanceof TSignName) {
                    Signal = (TSignName) Itm;
                    SigCount = Signal.getSignalCount();
                    if (SigCount > 0) {
                        PinItm = Signal.FPin;
                        if (PinItm != null) {
                            if (PinItm.FDirection != null) {
                                if ("Input/Output".contentEquals(PinItm.FDirection.getText())) {
                                    // Dir is shared across items, so it is reset for every signal.
                                    // "Input/Output" is shortened to " [I/O]", other directions
                                    // appear in brackets, and a missing direction adds nothing.
                                    Dir.setLength(0);
                                    Dir.append(" [I/O]");
                                } else {
                                    Dir.setLength(0);
                                    Dir.append(" [");
                                    Dir.append(PinItm.FDirection.getText());
                                    Dir.append(']');
                                }
                            } else {
                                Dir.setLength(0);
                            }
                            switch (PinItm.getPortType()) {
                                case pt_PORT:
                                case pt_PORT_8:
                                case pt_PORT_16:
                                case pt_PORT_32: /* Pin based signals */
                                    Pins = MainCpu.getChilds(PinItm.getSelPeripheral(), TAnyDevice.CPU_DEVICES_Pin,
                                            TAnyDevice.EMPTY_DEVICE, null);
                                    try {
                                        Ind = Pins.count();
                                        // With several signal names, each pin gets its own name,
                                        // up to the smaller of the two counts. For example, 3
                                        // names on 8 pins reports pins 0 to 2 only.
                                        if (SigCount > 1) {
                                            if (SigCount < Ind) {
                                                Ind = SigCount;
                                            }
                                            while (Ind > 0) {
                                                Ind--;
                                                generateSignals_report(Pins.get(Ind),
                                                        Signal.getSignal(Ind) + Dir, AllocatedOnly,
                                                        PinItm.getAllocated(), PinList, SigList);
                                            }
                                        } else {
                                            // With one signal name, every pin gets that name plus
                                            // its index. Signal "D" on 4 pins gives D0 to D3, each
                                            // followed by the direction suffix.
                                            while (Ind > 0) {
                                                Ind--;
                                                generateSignals_report(Pins.get(Ind),
                                                        Signal.getText() + String.valueOf(Ind) + Dir, AllocatedOnly,
                                                        PinItm.getAllocated(), PinList, SigList);
                                            }
                                        }
                                    } finally {
                                        // Pins is destroyed even if reporting throws.
                                        if (Pins != null) {
                                            Pins.Destroy();
                                        }
                                    }
                                    break;
                                default:
                                    generateSignals_report(PinItm.getSelPeripheral(),
                                            Signal.getSignal(0) + Dir, AllocatedOnly,
                                            PinItm.getAllocated(), PinList, SigList);
                                    break;
                            }
                        }
                    }
                }else if (Itm instanceof TInhrItem) {
                    TCompnt TmpBean = ((TInhrItem)Itm).getBean();
                    if (TmpBean != null) {
                        // Inherited components report into the same lists, so their pairs go
                        // through the same duplicate check.
                        TmpBean.generateSignals(AllocatedOnly, PinList, SigList); // Recursion
                    }
                }
            }
        } finally {
            List.Destroy();
        }
    }
    @Override
    public boolean check() {
        boolean Result = false;
        // Owner settings are applied before the inherited check and the list checks, so both see
        // them.
        applyOwnerSettingsThroughInterface();
        boolean InhCheck = super.check();

        // The detected version is fixed at 7.1, so this error appears only for a minimal version
        // above it. The default 7.0 never triggers it; 7.2 would.
        double releaseTrainVersionDetectied = 7.1;
        // A version error also makes the inherited result fail.
        if (getCompEnabled() && minimalReleaseTrainVersion > releaseTrainVersionDetectied) {
            addError(PEtypes.TErrorType.errERROR, "The component requires higher version of Processor Expert Eclipse plug-ins, minimal version required: "
                    + Utils_Convert.real2StrWithPrecision(minimalReleaseTrainVersion, 1));
            InhCheck = false;
        }

        if (!isEnabled()) {
            if (getCompEnabled() && (!NodeInfo.Predecessor)) {
                addError(PEtypes.TErrorType.errERROR, "The component is disabled" + peSts.Project.getInAllSpeedModesMessageSuffix());
                InhCheck = false;
            }
        }

        if (OperatingSystemId.length() != 0) {
            if (getCompEnabled() && (peSts.Project.getOperatingSystem() != this)) {
                addError(PEtypes.TErrorType.errERROR, "Project already contains another Operating System");
            }
        }
        if (getCompEnabled() && !getSelectedPrphInitCompVariant().isEmpty()) {
            if (!CompVariants.isItValidPrphInitCompVariant(peSts.TgtCpu, getInitCompPeripheral(), getComponentReference(), getSelectedPrphInitCompVariant())) {
                addError(PEtypes.TErrorType.errERROR, Messgs.getMsg(Messgs.TMsgId.msgerrERROR_PRPH_INIT_BEAN_NOT_FOR_TGT_CPU));
            }
        }
        if (isSharedDriverSupport()) {
            // SharedDriverSupport needs all of the following: no operating system id, no
            // single-instance restriction, DemoDriver support, a generated component module, and
            // no peripheral init bean.
            if (OperatingSystemId.length() != 0 || OneInstance.length() != 0 || !DemoDriverSupported || !isGeneratedComponentModule() || getPeripheralInitBean()) {
                addError(PEtypes.TErrorType.errERROR, "`SharedDriverSupport` feature cannot be set for this component, it is not compatible with another component settings");
            }
        }
        if (!getComponentReference().isAssignedUUID()) {
            if(PEDebug.isCDEdebug()) {
                addError(PEtypes.TErrorType.errWARN, "{{DEVELOPMENT}} UUID is not assigned to the component, so the reference to the component in the project is incomplete. It is recommended to contact author of the component and ask to fix this problem before component usage.");
            }
        }

        // Result is decided only by the three item lists and InhCheck. The operating system,
        // peripheral init variant and SharedDriverSupport errors above are added to the component
        // but leave Result unchanged.
        Result = true;

        if (PropList != null) {
            if (!PropList.check()) {
                Result = false;
                PropList.changedErrorText();
            }
        }
        if (MthdList != null) {
            if (!MthdList.check()) {
                Result = false;
                MthdList.changedErrorText();
            }
        }
        if (EvntList != null) {
            if(!EvntList.check()) {
                Result = false;
                EvntList.changedErrorText();
            }
        }
        // Bit 0x40 is set only if an error remains after TS2 errors are ignored. InhCheck matters
        // only when all lists passed.
        if (!Result) {
            if (isErrorInList(true)) {
                CompErrors |= Cmpnts.comperrBEAN;
            }
        } else {
            if (!InhCheck) {
                Result = false;
            }
        }

        // OneInstance is looked up in the project's OneBeanInstances list. An error is raised only
        // when an entry with the same name belongs to another component. For example, with two
        // entries of one name owned by A and B, both A and B get the error. With a single entry,
        // or none, there is no error.
        if (getCompEnabled() && (OneInstance.length() != 0)) {
            TStringList OBIs = peSts.Project.OneBeanInstances;
            int OI = OBIs.indexOf(OneInstance);
            if (OI >= 0) {
                if (((TCompnt)OBIs.getObject(OI)) == this) {
                	while ((OI > 0) && (OBIs.get(OI-1).contentEquals(OneInstance))) {
                    	OI--;
                    }
                    // Walks forward only while the current entry is this component and the next
                    // one has the same name, so it stops at the first entry owned by another
                    // component.
                    while ((OI >= 0) && ((OI + 1) < OBIs.count()) && (OBIs.get(OI + 1).contentEquals(OneInstance))
                            && (((TCompnt)OBIs.getObject(OI)) == this)) {
                        OI++;
                    }
                }
            }
            if (OI >= 0) {
                if (((TCompnt)OBIs.getObject(OI)) != this) {
                    if (OneInstance.contentEquals(getCompType_4DisplayOnly())) {
                        addError(PEtypes.TErrorType.errERROR, "Only one instance of the component " + getCompType_4DisplayOnly() + " is supported in the project.");
                    } else {
                        // When OneInstance differs from the displayed type, the string itself is
                        // used as the error text.
                        addError(PEtypes.TErrorType.errERROR, OneInstance);
                    }
                }
            }
        }

        return Result;
    }
    /* Runs checkItems on the property, method and event lists */
    public boolean checkItems() {
        boolean Result = true;

        if (PropList != null) {
            if (!PropList.checkItems()) {
                Result = false;
            }
        }
        if (MthdList != null) {
            if (!MthdList.checkItems()) {
                Result = false;
            }
        }
        if (EvntList != null) {
            if (!EvntList.checkItems()) {
                Result = false;
            }
        }
        if (!Result) {
            if (isErrorInList(true)) {
                if ((CompErrors & Cmpnts.comperrBEAN) == 0) {
                    CompErrors |= Cmpnts.comperrBEAN;
                }
            }
        }
        return Result;
    }
    public boolean isErrorInList(boolean IgnoreTS2Errors) {
        if ((PropList != null) && (PropList.containsAnyError(IgnoreTS2Errors))) {
            return true;
        } else if ((MthdList != null) && (MthdList.containsAnyError(IgnoreTS2Errors))) {
            return true;
        } else if ((EvntList != null) && (EvntList.containsAnyError(IgnoreTS2Errors))) {
            return true;
        }
        return false;
    }
    @Override
    public void changedErrorText() {
        // Does nothing while a check is running or when the component is disabled.
        if (InsideChecking || !getCompEnabled()) {
            return;
        }
        boolean IsErr = isErrorInList(false);
        if (IsErr) {
            // Acts only when 0x40 is not set yet. If the only errors are TS2 errors, 0x40 stays
            // clear and the inheriting item gets a TS2 error instead of a normal one.
            if ((CompErrors & Cmpnts.comperrBEAN) == 0) {
                if (isErrorInList(true)) {
                    CompErrors |= Cmpnts.comperrBEAN;
                    if (NodeInfo.Predecessor) {
                        if ((NodeInfo.InheritsFrom != null) && !NodeInfo.InheritsFrom.get_Error()) {
                            NodeInfo.InheritsFrom.setError_Externally("Error in the inherited component settings");
                        }
                    }
                } else {
                    CompErrors &= Cmpnts.not_comperrBEAN;
                    if (NodeInfo.Predecessor) {
                        if (!NodeInfo.InheritsFrom.get_Error()) {
                            NodeInfo.InheritsFrom.setTs2Error("Error in the inherited component settings");
                            NodeInfo.InheritsFrom.FList.changedErrorText();
                        }
                    }
                }
            }
        } else {
            // No errors at all: 0x40 is cleared, and bit 1 is cleared too when this is not a
            // predecessor. The inheriting item's error is removed and its list refreshed.
            CompErrors &= Cmpnts.not_comperrBEAN;
            if (!NodeInfo.Predecessor) {
                CompErrors &= Cmpnts.not_comperrERROR;
            }
            if (NodeInfo.Predecessor) {
                if ((NodeInfo.InheritsFrom != null) && NodeInfo.InheritsFrom.get_Error()) {
                    NodeInfo.InheritsFrom.clearError();
                    NodeInfo.InheritsFrom.FList.changedErrorText();
                }
            }
        }
    }
    @Deprecated
    public void itemErrorSettingChanged(TInspItem Item) {
    }
    /**
     * Clears the timing bit here and in every enabled inherited component, then on all enabled
     * timing items. Nothing past the bit is cleared when PropList is null.
     */
    public void clearTimingErrors() {
        CompErrors &= Cmpnts.not_comperrTIMING;

        if (PropList != null) {
            int inhrItmInd = InhrItmsList.count();
            while(--inhrItmInd >= 0) {
                TInhrItem inhrItm = (TInhrItem) InhrItmsList.get(inhrItmInd);
                if (inhrItm.isEnabled()) {
                    TCompnt inhrComp = inhrItm.getBean();
                    if (inhrComp != null) {
                        inhrComp.clearTimingErrors();
                    }
                }
            }
            Collection<TTmngItem> list =  new ArrayList<>();
            PropList.getAllItems(list, Insp.enabledTimingItemsFilter);
            for(TTmngItem tmgItm : list){
                tmgItm.clearTmgError();
            }
        }
    }
    public void setTiming() {
        try {
            if (PropList != null) {
                int inhrItmInd = InhrItmsList.count();
                while(--inhrItmInd >= 0) {
                    TInhrItem inhrItm = (TInhrItem) InhrItmsList.get(inhrItmInd);
                    if (inhrItm.isEnabled()) {
                        TCompnt inhrComp = inhrItm.getBean();
                        if (inhrComp != null) {
                            inhrComp.setTiming();
                            // A timing error in an inherited component also sets 0x80 on this
                            // component.
                            if ((inhrComp.CompErrors & Cmpnts.comperrTIMING) != 0) {
                                CompErrors |= Cmpnts.comperrTIMING;
                            }
                        }
                    }
                }
                Collection<TTmngItem> list =  new ArrayList<>();
                PropList.getAllItems(list, Insp.enabledTimingItemsFilter);
                for(TTmngItem tmgItm : list){
                    tmgItm.setTiming();
                    if (tmgItm.getTimingStatus() == Tmg_Items.TTmngStts.tsTMG_ERR) {
                        CompErrors |= Cmpnts.comperrTIMING;
                    }
                }
            }
        }catch (Exception _e) {
            PEDebug.printStackTraceForDebug(_e);
        }
    }
    /* Checks the timing - delays, frequencies, speeds. */
    /* The method is executed also in the predecessors, without this the error which is at the child */
    /* would't have been recognized in the parent. */

    public boolean checkTiming(boolean ErrorInSpeedMode) {
        boolean Result = true;

        if (PropList != null) {
            int inhrItmInd = InhrItmsList.count();
            while(--inhrItmInd >= 0) {
                TInhrItem inhrItm = (TInhrItem) InhrItmsList.get(inhrItmInd);
                if (inhrItm.isEnabled()) {
                    TCompnt inhrComp = inhrItm.getBean();
                    if (inhrComp != null) {
                        if (!inhrComp.checkTiming(ErrorInSpeedMode)) {
                            // A failing inherited component is marked on its inheriting item, and
                            // both components get bit 0x80.
                            inhrItm.setError_Externally("Error in the inherited component timing");
                            inhrItm.FList.changedErrorText();
                            inhrComp.CompErrors |= Cmpnts.comperrTIMING;
                            CompErrors |= Cmpnts.comperrTIMING;
                            Result = false;
                        }
                    }
                }
            }
            Collection<TTmngItem> list =  new ArrayList<>();
            PropList.getAllItems(list, Insp.enabledTimingItemsFilter);
            for(TTmngItem tmgItm : list){
                if (!tmgItm.checkTiming(ErrorInSpeedMode)) {
                    CompErrors |= Cmpnts.comperrTIMING;
                    Result = false;
                } else {
                    // Every item that passes resets FBeanPrgDefinesUpdated to not updated.
                    FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
                }
            }

            // Refreshes the error text only when the timing result disagrees with the errors the
            // list already shows (TS2 errors ignored). That means a failure with no error shown
            // yet, or a pass while an error is still shown.
            if (!Result ^ PropList.containsAnyError(true)) {
                PropList.changedErrorText();
            }
        }

        return Result;
    }
    public void showTiming() {
        if (PropList != null) {
            int inhrItmInd = InhrItmsList.count();
            while(--inhrItmInd >= 0) {
                TInhrItem inhrItm = (TInhrItem) InhrItmsList.get(inhrItmInd);
                if (inhrItm.isEnabled()) {
                    TCompnt inhrComp = inhrItm.getBean();
                    if (inhrComp != null) {
                        inhrComp.showTiming();
                    }
                }
            }
            Collection<TTmngItem> list =  new ArrayList<>();
            PropList.getAllItems(list, Insp.enabledTimingItemsFilter);
            for(TTmngItem tmgItm : list){
                tmgItm.showAdjustedTiming();
            }
        }
    }
    /* Checks the component and, if [runTST] is set, runs its test and re-checks the inheriting parent component. */

    public void beanCheck(boolean runTST) {
        boolean OK;

        OK = check();

        if (showTimingErrors()) {
            CompErrors |= Cmpnts.comperrTIMING;
        }

        if (runTST) {
            if (getCompEnabled()) {            // Just for enabled components
                if (OK) {
                    // The test runs only when the check passed and the component has no errors.
                    if (getCompErrorsOnly() == 0) {
                        clearTstErrors();
                        do_test(PEtypes.TCompTesting.ctTST);
                    }
                }
                if (NodeInfo.Predecessor && NodeInfo.InheritsFrom != null) {

                    if (!NodeInfo.InheritsFrom.isParentChgDisabledDuringValidationOfInheritedComponent()){
                        TCompnt parentCompnt = Beans.getBeanFromItem(NodeInfo.InheritsFrom);
                        if (parentCompnt != null) {
                            // Value changes from scripts are locked while the parent is
                            // re-checked, and the finally block always unlocks them.
                            NodeInfo.InheritsFrom.lockValueChangesFromScript("script executed because of changed in the inherited component");
                            try {
                                parentCompnt.doBeanCheck(false, true, null);
                            } finally {
                                NodeInfo.InheritsFrom.unlockValueChangesFromScript();
                            }
                        }
                    }
                    // 0x40 is recomputed from this component's own lists after the parent check,
                    // because the parent check may have changed them.
                    if (isErrorInList(true)) {
                        CompErrors |= Cmpnts.comperrBEAN;
                    } else {
                        CompErrors &= Cmpnts.not_comperrBEAN;
                    }

                }
            }
        }
    }
    @Override
    public void dontCareTiming() {
        // Only computes timing values; no timing check is made and no error is set here.
        setTiming();
    }
    public void showErrors() {
        // Recurses only into enabled inherited components that have errors, and only when this
        // component has a settings or timing error.
        if (((CompErrors & Cmpnts.comperrBEAN) != 0) || ((CompErrors & Cmpnts.comperrTIMING) != 0)) {
            int Ind = InhrItmsList.count();
            while (Ind > 0) {
                Ind--;
                TInhrItem Itm = (TInhrItem) InhrItmsList.get(Ind);
                TCompnt cmp = Itm.getBean();
                if (Itm.isEnabled() && cmp != null) {
                    if (cmp.getCompErrorsOnly() != 0) {
                        cmp.showErrors();
                    }
                }
            }
        }
    }

	/**
	 * Syncs method and event selections of inherited or linked beans, whose mode is settings with
	 * this component as owner, with this component's own methods and events.
	 */
	public void applyOwnerSettingsThroughInterface() {
		TInspItem Itm = null;
		TMthdItem OwMthd = null;
		TEvntItem OwEvnt = null;
		TCompnt Bean = null;
		int IInd = 0;
		boolean SelctdInOwner = false;
		// Nothing is synced while the lists are missing, the properties are empty, a project is
		// loading, or there is no link and no inherited item.
		if ((MthdList == null) || (EvntList == null) || (PropList.getCount() <= 0)) {
			return;
		}
		if ((peSts.Project != null) && (peSts.Project.ProjectLoading)) {
			return;
		}

		// Is there any enabled linked interface?
		if (!ContainsLinkToAnyBean && (InhrItmsList.count() == 0)) {
			return; // nothing to do
		}

		TObjectList List1 = TObjectList.create();
		try {
			PropList.getAllItems(List1, false);

			// Walks the flattened property items from the last one to the first.
			IInd = List1.count();
			while (IInd > 0) {
				IInd--;
				Itm = (TInspItem) List1.get(IInd);

				assert Itm != null;

				// Only items with at least one method or event in owner mode take part.
				if (!((Itm instanceof TInhrItem) && ((TInhrItem) Itm).FAnyMethodOrEventAsOwner)
						&& !((Itm instanceof TInhrLinkItem) && ((TInhrLinkItem) Itm).isAnyMethodOrEventModeAsOwner())) {
					continue;
				}

				if (Itm instanceof TInhrItem) {
					Bean = ((TInhrItem) Itm).getBean();
				} else { // if (Itm instanceof TInhrLinkItem)
					Bean = ((TInhrLinkItem) Itm).getLinkedComponent();
				}
				if (Bean == null) {
					continue;
				}

				// A disabled component releases its interfaces from shared beans through link
				// items; inherited items are just skipped.
				if (!getCompEnabled()) {
					// Disable also link to interfaces, which is not used outside inherited bean
					if (Itm instanceof TInhrLinkItem) {
						((TInhrLinkItem) Itm).removeInterfaceFromSharedBean(Bean, this);
					}
					continue;
				}


				List<TMthdItem> listMthds = Bean.getAllMethodItems(false);
				for (TMthdItem mtd : listMthds) {
					if (mtd.getMethodMode() == ComponentItems.TMthdEvntMode.meSETTINGS) {
						switch (mtd.getIntfModeForBean(this)) {
							// The bean method is required only when this component's method with
							// the same name is selected YES or ALWAYS; a missing owner method
							// counts as not required.
							case meiOWNER_MUST_EXIST:
							case meiOWNER_IF_EXIST: {
								OwMthd = (TMthdItem) MthdList.findByName(mtd.getItemName());
								SelctdInOwner = (OwMthd != null) && ((OwMthd.getSelected() == PEtypes.TSelection.selYES) || (OwMthd.getSelected() == PEtypes.TSelection.selALWAYS));
								mtd.setOptionalValue(this, SelctdInOwner ? TIntfModeInfo.OptionalValue.REQUIRED : TIntfModeInfo.OptionalValue.NOT_REQUIRED);
								break;
							}
							// Precedence: a disabled bean method forces the owner to NEVER. A bean
							// ALWAYS or NEVER overrides the owner. An owner ALWAYS or NEVER is
							// pushed down when it is read-only, otherwise it takes the bean's
							// value. YES and NO on both sides stay as they are.
							case meiSAME_AS_OWNER: {
								OwMthd = (TMthdItem) MthdList.findByName(mtd.getItemName());
								if (OwMthd != null) {
									if (!mtd.isEnabled()) {
										OwMthd.setSelected(PEtypes.TSelection.selNEVER); // we can only disable, but we can't enable here
										// Skips the optional value update, so the bean method
										// keeps its previous one.
										continue;
									} else { // Selection set to selALWAYS or selNEVER
										if ((mtd.getSelected() == PEtypes.TSelection.selALWAYS)
												|| (mtd.getSelected() == PEtypes.TSelection.selNEVER)) {
											OwMthd.setSelected(mtd.getSelected());
										} else if ((OwMthd.getSelected() == PEtypes.TSelection.selALWAYS)
												|| (OwMthd.getSelected() == PEtypes.TSelection.selNEVER)) {
											if (OwMthd.getItemReadOnly()) {
												mtd.setSelected(OwMthd.getSelected());
											} else {
												OwMthd.setSelected(mtd.getSelected());
											}
										}
									}
									SelctdInOwner = (OwMthd.getSelected() == PEtypes.TSelection.selYES) || (OwMthd.getSelected() == PEtypes.TSelection.selALWAYS);
									mtd.setOptionalValue(this, SelctdInOwner ? TIntfModeInfo.OptionalValue.REQUIRED : TIntfModeInfo.OptionalValue.NOT_REQUIRED);
								}
								break;
							}
						}
					}
				}

				// Events are synced only for inherited items, never through link items.
				if (!(Itm instanceof TInhrItem)) {
					continue;
				}

				List<TEvntItem> listEvnts = Bean.getAllEventItems(false);
				for (TEvntItem evnt : listEvnts) {
					if (evnt.getEventMode() == ComponentItems.TMthdEvntMode.meSETTINGS) {
						switch (evnt.getIntfModeForBean(this)) {
							case meiOWNER_MUST_EXIST:
							case meiOWNER_IF_EXIST:
								// Events are matched by symbol, methods by name.
								OwEvnt = (TEvntItem) EvntList.findBySymbol(evnt.getSymbol());
								SelctdInOwner = (OwEvnt != null) && ((OwEvnt.getSelected() == PEtypes.TSelection.selYES) || (OwEvnt.getSelected() == PEtypes.TSelection.selALWAYS));
								evnt.setOptionalValue(this, SelctdInOwner ? TIntfModeInfo.OptionalValue.REQUIRED : TIntfModeInfo.OptionalValue.NOT_REQUIRED);
								break;
							case meiSAME_AS_OWNER:
								OwEvnt = (TEvntItem) EvntList.findBySymbol(evnt.getSymbol());
								if (OwEvnt != null) {
									if (!evnt.isEnabled()) {
										OwEvnt.setSelected(PEtypes.TSelection.selNEVER); // we can only disable, but we can't enable here
										continue;
									} else { // Selection set to selALWAYS or selNEVER
										if ((evnt.getSelected() == PEtypes.TSelection.selALWAYS)
												|| (evnt.getSelected() == PEtypes.TSelection.selNEVER)) {
											OwEvnt.setSelected(evnt.getSelected());
										} else if ((OwEvnt.getSelected() == PEtypes.TSelection.selALWAYS)
												|| (OwEvnt.getSelected() == PEtypes.TSelection.selNEVER)) {
											if (OwEvnt.getItemReadOnly()) {
												evnt.setSelected(OwEvnt.getSelected());
											} else {
												OwEvnt.setSelected(evnt.getSelected());
											}
										}
									}
									SelctdInOwner = (OwEvnt.getSelected() == PEtypes.TSelection.selYES) || (OwEvnt.getSelected() == PEtypes.TSelection.selALWAYS);
									evnt.setOptionalValue(this, SelctdInOwner ? TIntfModeInfo.OptionalValue.REQUIRED : TIntfModeInfo.OptionalValue.NOT_REQUIRED);
								}
								break;
						}
					}
				} // for
			} // while IInd
		} finally {
			// The temporary list is destroyed even when the loop throws.
			if (List1 != null) List1.Destroy();
		}
	}
	/**
	 * Releases the owner-mode interfaces of enabled link items that point to exactly this DBean
	 * instance; DisableOptional also releases optional ones.
	 */
	public void disableOwnerSettingsForSharedBean(TCompnt DBean, boolean DisableOptional) {
		if ((MthdList == null) || (EvntList == null) || (PropList.getCount() <= 0) || (!ContainsLinkToAnyBean)) {
			return; // nothing to do
		}

		List<TInhrLinkItem> list = new ArrayList<TInhrLinkItem>();
		PropList.getAllItems(list, Insp.linkEnabledItemsFilter);

		for (TInhrLinkItem item : list) {
			if (!(item.isAnyMethodOrEventModeAsOwner() || (DisableOptional && item.isAnyMethodOrEventOptional()))) {
				continue;
			}

			TCompnt Bean = item.getLinkedComponent();
			if ((Bean == null) || (Bean != DBean)) {
				continue;
			}

			item.removeInterfaceFromSharedBean(Bean, this);
		}
	}
	/**
	 * Returns true when at least one ISR name or interrupt priority was filled in.
	 */
	public boolean autoCompleteIsrNamesAndIntPriors() {

		if (PropList == null) {
			return false;
		}

		Collection<TInspItem> modifiedItems = new ArrayList<TInspItem>();

		PropList.getAllItems(modifiedItems, new TInspList.IInspItemFilter<TInspItem>() {
			@Override
			public int accepted(TInspItem item) {
				// An empty interrupt handler name with a vector set gets "isr" plus the vector
				// text, e.g. vector "INT1" gives "isrINT1".
				if (item instanceof TEvntName) {
					if ((item.getText().length() == 0) // ISR name is empty
							&& (((TEvntName) item).getIdentifierType() == ComponentItems.TEventNameIdentType.itINTERRUPT_HANDLER)
							&& (((TEvntName) item).getInterruptVector() != null)) { // vector is set
						TInspItem IntrItem = ((TEvntName) item).getInterruptVector();
						// Notifies the vector's list that it changed; the text is read again
						// below, and the name is set only if it is no longer empty.
						if ((IntrItem.getText().length() == 0)
								&& ((IntrItem instanceof TIntrItem))) {
							((TEvntName) item).getInterruptVector().FList.itemChanged(null);
						}
						if (IntrItem.getText().length() != 0) { // vector name is not empty
							item.setText("isr" + IntrItem.getText());
							return (1);
						}
					}
				} else if (item instanceof TPrioItem) { // interrupt priority
					if (((TPrioItem) item).getText().length() == 0) { // empty
						// A priority counts as modified only when autoconnect actually set a
						// value.
						if (((TPrioItem) item).autoconnect(null, false, false, true) == PEtypes.TAutoConnectResult.acrSET) {
							return (1);
						}
					}
				}
				return (0);
			}
		});

		if (!modifiedItems.isEmpty()) {
			// The component is checked again only when it currently reports errors.
			if (getCompErrorsOnly() != 0) {
				doBeanCheck(false, true, null);
			}
			return true;
		}
		return false;
	}
	/**
	 * Adds "Symbol=peripherals" entries for allocated peripheral items to StrList. DevAllocated is
	 * reset even when StrList is null; DevOne is only ever set to true here.
	 */
	public void getAllocInfo(TStringList StrList, @NonNull TStringList FilterFamily, boolean AllItems, Beans.TFilterAllocPinItems PinItms, SYSTEM_PBOOLEAN DevAllocated, SYSTEM_PBOOLEAN DevOne) {
		DevAllocated.val = false;
		if (StrList == null) {
			return;
		}

		assert FilterFamily != null;

		TStringList Prphs = null;

		List<TPrphItem> peripheralItems = new ArrayList<TPrphItem>();
		PropList.getAllItems(peripheralItems, AllItems ? Insp.peripheralItemsFilter : Insp.enabledPeripheralItemsFilter);
		for (TPrphItem prphItm : peripheralItems) {
			// doesn't make sense to report allocated pin items, if they don't share pins with other peripherals
			if ((PinItms == Beans.TFilterAllocPinItems.filter_SHARED_ITEMS) && (prphItm.getAllowSharing() && (prphItm instanceof TPortItem) && prphItm.getCpuDbRequiredAccess().contains(TAnyDevice.TCPUDevices.d_Pin))) {
				// skip standard pin selection
				continue;
			}

			if (prphItm.is_Allocate() || (prphItm.getAllocate())) { //if it is allocated
				if ((prphItm.getItemReadOnly()) && (!prphItm.getPrphRequired())) { // read-only and not required, so we don't report it
					continue;
				}
				String prphItmSelPeripheral = prphItm.getSelPeripheral();
				// An item with a selected peripheral is reported as is, without computing
				// candidates.
				if (prphItmSelPeripheral.length() != 0) {
					StrList.add(prphItm.FSymbol + "=" + prphItmSelPeripheral);
					if ((FilterFamily != null) && (FilterFamily.indexOf(prphItmSelPeripheral) >= 0)) {
						DevAllocated.val = true;
					}
					continue;
				}

				TImgIndxsArr imageIndexes = new TImgIndxsArr(0);
				Prphs = prphItm.getItems_F(imageIndexes, FilterFamily); // only allowed devices

				assert Prphs != null;

				// Unless all items are wanted and the candidates are exactly one device of the
				// family, candidates with index 1 in the low 15 bits or with bit 0x8000 set are
				// dropped. E.g. 0x8002 and 0x0001 go, 0x0002 stays.
				if (!AllItems
					&& ((Prphs.count() != 1) || (FilterFamily == null) || (FilterFamily.indexOf(Prphs.get(0)) < 0))) { // if not mcu
					int Ind = Prphs.count();
					// Goes backwards so that deleting does not shift the entries still to be
					// visited.
					while (Ind > 0) { // remove the items denied because of cpuDB settings
						Ind--;
						int tmpImageIndxMaskI = (imageIndexes.getImageIndex(Ind) & 0x7FFF); // clear forced to read-only
						int tmpImageIndxMaskII = (imageIndexes.getImageIndex(Ind) & 0x8000);
						if (!((tmpImageIndxMaskI != 1)
								 && (tmpImageIndxMaskII == 0))
						) {
							Prphs.delete(Ind);
						}
					}
				}
				// Here the item has no selected peripheral, so a single candidate of the family is
				// written into a writable item and DevOne is set.
				if ((Prphs.count() > 0) && (FilterFamily != null) && (FilterFamily.indexOf(Prphs.get(0)) >= 0)) {
					DevAllocated.val = true;
					if (Prphs.count() == 1) { // only one possible choice
						String PrphString = Prphs.get(0);
						if (!prphItmSelPeripheral.equals(PrphString)) {
							if (!prphItm.getItemReadOnly()) { // Can be initialized
								prphItm.setText(PrphString); // assign directly
								DevOne.val = true;
							}
						}
					}
				}

				// With filter_SHARED_PINS, a single candidate whose PE_SPEC_SHAREABLE_PRPH
				// register is not "#" is not reported.
				if ((Prphs.count() > 0)
						&& !((PinItms == Beans.TFilterAllocPinItems.filter_SHARED_PINS) // PinShare .. special processing
						&& (Prphs.count() == 1)
						&& !"#".contentEquals(
								peSts.TgtCpu.getSpecialRegisterByFunction(Prphs.get(0), "PE_SPEC_SHAREABLE_PRPH", false))
						)
				) {
					StrList.add(prphItm.FSymbol + "=" + Prphs.getCommaText());
				}

				Prphs.Destroy();
			}
		}
	}
	/**
	 * True when the licence is empty or "-", or when at least one licence password check passes.
	 * MaxCount selects LICENSE_PASSWORD_TYPE[1], otherwise [0].
	 */
	public boolean isLicenseSupported(boolean MaxCount) {

		boolean Result = false;
		String Family = "";

		IComponentReference processorCompRef;
		// A processor is checked with its own reference and family; other components use the
		// target CPU, or a null reference and an empty family when there is none.
		if (this instanceof TCpu) {
			processorCompRef = getComponentReference();
			Family = String.valueOf(((TCpu) this).getFamily());
		} else if (peSts.TgtCpu != null) {
			processorCompRef = peSts.TgtCpu.getComponentReference();
			Family = String.valueOf(peSts.TgtCpu.getFamily());
		} else {
			processorCompRef = null;
			Family = "";
		}

		if ((getCurrentLicence().length() == 0) || ("-".equals(getCurrentLicence()))) {
			Result = true;
		} else if (!FAllocateAllLicenses) {
			Result = ((TProjectWithLicenses) peSts.Project).getLicencePassword(getCurrentLicence(),
					processorCompRef, Family, Beans.LICENSE_PASSWORD_TYPE[MaxCount ? 1 : 0]);
		} else {
			Result = false;
			final String WasAllocLicnssTxt = FAllocatedLicenses.getTextStr();
			FAllocatedLicenses.clear();

			// PPB and PPE are 1-based positions. For "A;B" the parts "A" (1..1) and "B" (3..3) are
			// checked in turn, and every valid part is added to the allocated list.
			int PPB = 0, PPE;
			boolean Valid;
			do {
				PPB++; // skip ';'
				PPE = SYSTEM.Copy(getCurrentLicence(), PPB, getCurrentLicence().length()).indexOf(";") + 1;
				PPE = (PPE <= 0) ? getCurrentLicence().length() + 1 : (PPE + PPB - 1);
				Valid = ((TProjectWithLicenses) peSts.Project).getLicencePassword(SYSTEM.Copy(getCurrentLicence(), PPB, PPE - PPB), processorCompRef, Family, Beans.LICENSE_PASSWORD_TYPE[MaxCount ? 1 : 0]);
				if (Valid) {
					Result = true;
					FAllocatedLicenses.add(SYSTEM.Copy(getCurrentLicence(), PPB, PPE - PPB));
				}
				PPB = PPE;
			} while (PPB < getCurrentLicence().length());
			final String AllocLicnssTxt = FAllocatedLicenses.getTextStr();
			// Macro defines are invalidated only when the set of allocated licences changed.
			if (!WasAllocLicnssTxt.contentEquals(AllocLicnssTxt)) {
				invalidateMacroDefines(false);
			}
		}
		return Result;
	}
	public boolean isComponentUILicensed() {
		return licensedUI;
	}
	/**
	 * Null when the UI is not licensed or every check passes; otherwise the message says why the
	 * licensed UI stays hidden.
	 */
	public @Nullable String getReasonToHideComponentUI() {
		if (!isComponentUILicensed()) {
			return null;
		}
		if (Destroing) {
			return "Component UI is licensed.";
		}
		TCpu targetCpu = (this instanceof TCpu) ? (TCpu) this : peSts.TgtCpu;
		if (targetCpu == null) {
			return "Component UI is licensed. It will be displayed only if the target processor is selected";
		}
		if (!isLicenseSupported(false)) {
			return "Component UI is licensed. The valid license for the component not found: " + getCurrentLicence();
		}
		if (!targetCpu.isLicenseSupported(false)) {
			return "Component UI is licensed. The valid license for the selected processor not found: " + targetCpu.getCurrentLicence();
		}
		return null;
	}
	/**
	 * Adds the peripheral of the item to Result, as "peripheral" or "peripheral-mode", never
	 * twice; peSts.TgtCpu must be set.
	 */
	private void processItem_4getPrphModes(TPrphItem prphItm, TStringList Result) {
		String prph; // the peripheral value (Name in CPUDB)
		String itmSelPeripheral = prphItm.getSelPeripheral();
		TCpu tgtCpu = peSts.TgtCpu;
		if ((prphItm.getAllocated() || prphItm.getSupportedPeripheral_EvenNotAllocated()) &&
				tgtCpu.existRes(itmSelPeripheral)) {
			prph = itmSelPeripheral;
			// look if the name is visible:
			if (!tgtCpu.getResAttr(prph).contains(TAnyDevice.TCPUDevices.d_Visible)) {
				TStringList Fthrs = tgtCpu.getFathers(prph, TAnyDevice.CPU_DEVICES_Visible);
				try {
					if (Fthrs.count() == 1) {
						prph = Fthrs.get(0);
					} else {
						prph = "";
						// compare with the peripheral of the father
						if (prphItm.FFather != null) {
							int Ind = Fthrs.indexOf(prphItm.FFather.getText());
							if (Ind >= 0) {
								prph = Fthrs.get(Ind);
							}
						}
						if (prph.length() == 0) {
							// Check the peripherals for this bean
							CpuDBInformation cdb = tgtCpu.getCDB();
							Collection<String> suppPeripherals = (cdb == null) ? null : cdb.getSupportedPeripherals(getComponentReference());
							for (int Ind = Fthrs.count(); --Ind >= 0; ) {
								if ((suppPeripherals != null) && suppPeripherals.contains(tgtCpu.getDefaultName(Fthrs.get(Ind)))) {
									prph = Fthrs.get(Ind);
									break;
								}
							}
						}
					}
				} finally {
					Fthrs.Destroy();
				}
			}
			if (prph.length() != 0) {
				boolean isComponentSupported;
				CpuDBInformation cdb = tgtCpu.getCDB();
				// Without a CDB the peripheral cannot be checked and is added unchanged.
				if (cdb == null) { // We can not verify the peripheral, so add "prph" as is:
					String prphString = UtilsText.safeToString(prph);
					if (Result.indexOf(prphString) < 0) {
						Result.add(prphString);
					}
				} else {
					Collection<String> suppPeripherals = cdb.getSupportedPeripherals(getComponentReference());
					if (suppPeripherals == null) {
						isComponentSupported = false;
					} else {
						isComponentSupported = suppPeripherals.contains(tgtCpu.getDefaultName(prph));
						// When the father failed the check, the selected peripheral's own default
						// name is tried.
						if (!isComponentSupported && !prph.contentEquals(itmSelPeripheral)) {
							isComponentSupported = suppPeripherals.contains(tgtCpu.getDefaultName(tgtCpu.getDefaultName(itmSelPeripheral)));
						}
					}
					/* try the "prph" in the timer modes table: */
					if (isComponentSupported) {
						TStringList TimModes = tgtCpu.getTimerModes();
						String PrphMode = "";
						try {
							// If prph is a mode of another timer peripheral, the result becomes
							// that peripheral plus "-" and the mode.
							for (int Ind = TimModes.count(); --Ind >= 0; ) {
								if (TimModes.getObject(Ind) != null) {
									// TimModes.get(Ind) is the peripheral, its object is the list of modes
									if (!TimModes.get(Ind).equalsIgnoreCase(prph) && (((TStringList) (TimModes.getObject(Ind))).indexOf(prph) >= 0)) {
										PrphMode = prph; // ModeString
										prph = TimModes.get(Ind); // Val
										break;
									}
								}
							}
						} finally {
							// The mode lists stored as objects are freed together with the
							// strings.
							Utils_Mem.freeStringsWithObjects(TimModes);
							TimModes = null;
						}

						if (PrphMode.length() != 0) {
							PrphMode = "-" + PrphMode;
						}
						if (Result.indexOf(prph + PrphMode) < 0) {
							Result.add(prph + PrphMode);
						}
					} else if (!prphItm.get_Error() && prphItm.isEnabled() && !prphItm.getItemReadOnly() && !peSts.AutoTest_TestRunning) {
						// log a message that the peripheral could not be translated, unless it is a pin or pin signal
						Set<TAnyDevice.TCPUDevices> prphAccess = tgtCpu.getResAttr(itmSelPeripheral);
						if (!prphAccess.contains(TAnyDevice.TCPUDevices.d_Pin)
								&& !prphAccess.contains(TAnyDevice.TCPUDevices.d_PinSignal)) {
							Utils_Console.logConsole_Internal(
									new StringBuilder("Component configures peripheral \"")
											.append(prph)
											.append("\", which is not supported in %-readyDEVICE for selected CPU (or CDB is not updated)")
											.toString());
						}
					}
				}
			}
		}
	}

    public TStringList getPrphModes(@Nullable TPrphItem selItm) {
		TStringList Result = new TStringList();
		//Returns the modes of the enabled peripheral items of the component.
		// If selItm != null and it yields any mode, only the modes of selItm are returned.
		TCpu targetCpu = peSts.TgtCpu;
		// Without a target CPU, the list is always empty.
		if (targetCpu == null) {
			return Result;
		}
		// Modes of selItm win. If it yields none, all enabled peripheral items are used.
		if (selItm != null) {
			processItem_4getPrphModes(selItm, Result);
			if (Result.count() > 0) {
				return Result;
			}
		}
		
		final List<TPrphItem> inspList = new ArrayList<TPrphItem>();
		PropList.getAllItems(inspList, Insp.enabledPeripheralItemsFilter);
		for (TPrphItem itm : inspList) {
			processItem_4getPrphModes(itm, Result);
		}	
		return Result;
	}
	/**
	 * Builds the timing model of the component and then runs the test script if there are no errors.
	 */
	public void beanTmgCheck(ScriptRunReason_ChangedItem changedItem) {
		TCompnt Bean = null;
		TCpu targetCpu = peSts.TgtCpu;
		if (targetCpu != null) {
			peSts.InsideBeanTmgCheck = true;
			try {
				peSts.Project.clearTimingErrors();
				check();
				// During the auto test of this component, error bit 0x40 stops the check before
				// timing is built and tested, unless every item error is a ts2 change error.
				if (((CompErrors & Cmpnts.comperrBEAN) != 0) && (peSts.AutoTestingBean != null) && (peSts.AutoTestingBean == this)
						&& peSts.AutoTest_TestRunning) {
					// During an auto test, stop unless all errors are TS2 change errors
					List<TInspItem> errItmsList = this.getAllItems(Insp.itemsWithErrorFilter);
					for (TInspItem itm : errItmsList) {
						if (!itm.isChgTs2Error()) {
							return;
						}
					}
				}
				peSts.Project.buildAllTiming();
				peSts.Project.showTiming(this, true, true);
			} finally {
				peSts.InsideBeanTmgCheck = false;
			}
			// This runs after the finally block, so InsideBeanTmgCheck is already false here.
			if (targetCpu == this) {
				peSts.Project.updateGlobalDefines(false);
			}
		} else {
			check();
		}
		
		if (getCompEnabled() == true) {
			// A component that inherits from another is checked through that component and is
			// never tested here itself.
			if (NodeInfo.Predecessor == true) {
				Bean = Beans.getBeanFromItem(NodeInfo.InheritsFrom);
				if (Bean != null) {
					if (changedItem == null) {
						Bean.doBeanCheck(false, true, null);
					}
					return;
				}
			}
			
			// The test runs only if no property has an error and no error bit other than 2 is set.
			// Bit 2 is the test error that clearTstErrors clears.
			if ((PropList.containsAnyError(true) == false) && ((getCompErrorsOnly() & Cmpnts.not_comperrTST) == 0)) {
				clearTstErrors();
				do_test(PEtypes.TCompTesting.ctTST);
			}
		}
	}
    public boolean canRunTest() {
		// CPU error bit 0x100 blocks the test only for components that use a peripheral
		// (FBeanUsesAnyPrph, set by setRes).
		if ((fDirtyTimingFlag == false)  && (ScriptCheckingDisabled == false) && (peSts.CompTesting == PEtypes.TCompTesting.ctNONE) &&
				(peSts.DestCompilerDesc != null) && (peSts.DestLanguageDesc != null) &&
				((peSts.TgtCpu != null) && ((FBeanUsesAnyPrph == false) || ((peSts.TgtCpu.CompErrors & Cmpnts.comperrCPUTIMING) == 0)) && (peSts.GlobalScriptCheckingDisabled == false) && (peSts.Project.BeanTestDisabled == false) && (!peSts.isProjectFrozen()))) {
			return true;
		} else {
			return false;
		}				
	}
	/**
	 * Returns true when the test cannot run, the same as a passed test. An exception is logged and
	 * gives false.
	 */
	public boolean do_test(PEtypes.TCompTesting CT) {
		if (!canRunTest())
			return true;
		else {
			try {
				return test(CT);
			} catch (Exception e) {
				PEDebug.printStackTraceForDebug(e);
				return false;
			}
		}
	}
    public void clearTstErrors() {
		//Clears the test errors of the component and of its enabled inherited components.
		CompErrors &= Cmpnts.not_compwarnhintTST;
		CompErrors &= Cmpnts.not_comperrTST;
		peSts.ErrAdapter.clearErrorsForOwner(PEtypes.errTST_MASK, getCompName(), this);
		// Inherited components are visited from the last to the first, and only enabled ones are
		// cleared, recursively.
		int Ind = InhrItmsList.count();
		while (Ind > 0) {
			Ind--;
			TInhrItem Itm = (TInhrItem)InhrItmsList.get(Ind);
			TCompnt compnt = Itm.getBean();
			if ((Itm.isEnabled()) && (compnt != null)) {
				compnt.clearTstErrors();
			}
		}		
    }
    private boolean renamePeripheralsAfterLoading_processList(TInspList inspList) {
		if (inspList == null) {
			return false;
		}
		Collection<TPrphItem> changedItems = new ArrayList<>();
		// The filter renames as a side effect and accepts only the items it renamed. The caller
		// makes sure TgtCpu is not null.
		inspList.getAllItems(changedItems, new TInspList.IInspItemFilter<TPrphItem>() {
			@Override
			public int accepted(TInspItem item) {
				if (item instanceof TPrphItem) {
					if (peSts.TgtCpu.renameItemPeripheralAfterLoading((TPrphItem) item)) {
						return 1;
					}
				}
				return 0;
			}
		});
		if (changedItems.size() > 0) {
			return true;
		}
		return false;
	}
    public void renamePeripheralsAfterLoading() {
		if (peSts.TgtCpu == null) {
			return;
		}
		boolean AnyChange = false;
		// All three lists are processed even when an earlier one changed, because renaming happens
		// inside the filter. Combining these calls with a short-circuit or would skip renames.
		if (renamePeripheralsAfterLoading_processList(PropList)) {
			AnyChange = true;
		}
		if (renamePeripheralsAfterLoading_processList(MthdList)) {
			AnyChange = true;
		}
		if (renamePeripheralsAfterLoading_processList(EvntList)) {
			AnyChange = true;
		}
		if (AnyChange) {
			doBeanCheck(false, true, null);
		}
	}
    public boolean test(PEtypes.TCompTesting CT) {
		String WasDrvExt = "";            //* used to save the contents in MP.DriverExtension. */
		String RelDirDrv = "";            //* the relative name of the driver file */
		TStringList DummyFile = null;
		PEtypes.TExecutingScriptType EST;
		TMacroProcParam MPP = null;
		TInhrItem Itm = null;
		int Ind = 0;
		TMacroProcessor MP;
		boolean Del_PE_GENERATING;
	
		// Returns false while another test is running or the project is loading.
		if ((peSts.CompTesting == PEtypes.TCompTesting.ctNONE) && (peSts.Project.ProjectLoading == false)) {
			if (peSts.DestCompilerDesc == null) {
				//No compiler selected
				return true;
			}
			peSts.TgtCpu.mainTest();
			// Inherited components are tested before this one, except for ts2 tests, which run
			// only for this component.
			if (CT != PEtypes.TCompTesting.ctTS2) {			
				Ind = InhrItmsList.count();
				while (Ind > 0) {
					Ind--;
					Itm = (TInhrItem)InhrItmsList.get(Ind);
					TCompnt compnt = Itm.getBean();
					if ((Itm.isEnabled()) && (compnt != null)) {
						compnt.test(CT);
					}
				}
			}
			Del_PE_GENERATING = false;

			MP = peSts.MP;
			// The driver extension is switched to the script kind below and restored from this
			// copy in the finally block, even if the script throws.
			WasDrvExt = String.valueOf(MP.DriverExtension);
			DummyFile = new TStringList();
			try {
				switch (CT) {
					case ctTST:
						MP.DriverExtension.setLength(0);
						MP.DriverExtension.append("tst");
						EST = PEtypes.TExecutingScriptType.estTST;
						CompErrors &= Cmpnts.not_comperrTST;
						CompErrors &= Cmpnts.not_compwarnhintTST;
						break;

					case ctTS2:
						EST = PEtypes.TExecutingScriptType.estTS2;
						MP.DriverExtension.setLength(0);
						MP.DriverExtension.append("ts2");
						CompErrors &= Cmpnts.not_comperrTS2;
						break;
					default:
						DelphiSystem.Assert(false, "Unsupported TCompTesting inside test");
						EST = PEtypes.TExecutingScriptType.estTST; 
						break;
				}

				// While CompTesting is not ctNONE, canRunTest is false and test returns false, so
				// scripts run from here cannot start another test. It is reset to ctNONE in the
				// finally block.
				peSts.CompTesting = CT;
				updatePrgDefines(true);
				if ((CT == PEtypes.TCompTesting.ctTS2) && (peSts.Project.isGenerating() || peSts.McuInit || (peSts.AutoTest_TestRunning && peSts.autoTestCommonSettings.TestRunRGI))) {
					PrgDefines.addDefine("PE_GENERATING", "");
					Del_PE_GENERATING = true;
				}
				
				RelDirDrv = getSrcDriverRelFileName(false, false);
				if (!RelDirDrv.isEmpty()) {
					MPP = new TMacroProcParam(this, EST, null);
					MPP.relSysFileName = RelDirDrv;
					MPP.Implment = DummyFile;
					MPP.comp = this;
					assignPrgDefinesToMacroProcessor(MP);
					MP.convertSrc(MPP);                   //* Runs the test script of the component. */
				}
			} finally {
				// PE_GENERATING is removed only if this call added it, so a define set elsewhere
				// survives.
				if ((Del_PE_GENERATING) && (PrgDefines != null)) {
					PrgDefines.delSymbol("PE_GENERATING");
				}
				if (MPP != null) {
					MPP.Destroy();
					MPP = null;
				}
				MP.DriverExtension.setLength(0);
				MP.DriverExtension.append(WasDrvExt);
				MP.resetPrgDefines();
				MP.clearLocalDefines();
				peSts.CompTesting = PEtypes.TCompTesting.ctNONE;
				DummyFile.Destroy();
				DummyFile = null;
			}
			// The result depends only on the errors of this component, not on those of inherited
			// components.
			if (getCompErrorsOnly() == 0) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}
    @Override
	public boolean getCompEnabled() {
		// An unsupported component always reports disabled, whatever FCompEnabled holds.
		if (isUnsupported() == true) {
			return false;
		} else {
			return FCompEnabled;
		}
	}
    public void _setCompEnabled(boolean Ena)  {
		super.setCompEnabled(Ena);		
		if (Ena ==false) {
			clearErrors(false, false);
		}
		// The previous flag value is restored, not false, because this method recurses and may run
		// inside a timing check.
		boolean WasInsTmgChck = peSts.InsideBeanTmgCheck;
		try {
			peSts.InsideBeanTmgCheck = true;
			int Ind = InhrItmsList.count();
			while (Ind > 0) {
				Ind--;
				TInhrItem Itm = (TInhrItem)InhrItmsList.get(Ind);
				TCompnt compnt = Itm.getBean();
				if (compnt != null) {
					// An inherited component is enabled only while both this component and its
					// item are enabled.
					compnt._setCompEnabled(getCompEnabled() && Itm.isEnabled());
					// While the project loads, the inherited components are not checked.
					if ((getCompEnabled() == true) && (peSts.Project.ProjectLoading == false)) {
						compnt.setDirtyTimingFlag(true);
						compnt.doBeanCheck(false, true, null);
					} 
				}
			}
		} finally {
			peSts.InsideBeanTmgCheck = WasInsTmgChck;
		}

		refreshLinksToDescendants();
		applyOwnerSettingsThroughInterface();
		
		peSts.Project.checkInhrLinkItems();
		setCurrentLicence();
		
		if (peSts.Project.findNumbId(NodeType, getNumbId()) != null) {
			updateItems();
		}	
	}
    @Override
	public void setCompEnabled(boolean Ena) {
		// getCompEnabled is false for an unsupported component, so disabling one returns here.
		if (getCompEnabled() == Ena) {
			return;
		}    
		_setCompEnabled(Ena);      
		// Allocate or free the resources, except for a CPU component that is not the target CPU.
		if ((peSts.TgtCpu != null) && ((!(this instanceof TCpu)) || (this == peSts.TgtCpu))) {
			if (Ena) {
				setRes();
			} else {
				// When disabling, the timing is set before the resources are freed.
				setTiming();
				resetRes();
			}
		}
		// Only a non-CPU component, or the target CPU being enabled, sets the active CPU.
		if (((!(this instanceof TCpu)) || ((this == peSts.TgtCpu) && (Ena)))&& (!peSts.Project.ProjectLoading)) {
			setActiveCpu();
		}
		if (Ena == false) {
			removePropertyModelFromAllProperties();
			clearPrgDefines();
		}
	}
    @Override
	public int getImageIndex() {
		if (isUnsupported()) {
			return 64;
		} else {
			return FImageIndex;
		}
	}
    @Override
	public String getCompType() {
		if (isUnsupported()) {
			return unsupportedBeanCompType;
		} else {
			return UtilsText.safeToString(FCompType);
		}
	}
    @Override
	public String getNodeNameWithEnhType() {
		// A component with a template gives "Name:Template[Type]", or "Template[Type]" when
		// McuInit is set.
		if ((componentTemplateName.length() == 0) || (this instanceof TCpu)) {
			return super.getNodeNameWithEnhType();
		} else if (peSts.McuInit) {
				return new StringBuilder(componentTemplateName).append("[").append(getCompType_4DisplayOnly()).append("]").toString();
			} else {
				return new StringBuilder(getCompName()).append(":").append(componentTemplateName).append("[").append(getCompType_4DisplayOnly()).append("]").toString();
			}
	}
    public boolean getPeripheralInitBean() {
		// True for components of the "Peripheral Initialization" level.
		return BeanLevel.equalsIgnoreCase("Peripheral Initialization");
	}
	/**
	 * Walks this component and its enabled inherited components depth first, children from the
	 * last list entry to the first. A null Bean is treated like this. Returning this means Bean
	 * was found and nothing follows it in this subtree; null means Bean was not found. Example
	 * with children [A, B] and no grandchildren: null gives B, B gives A, A gives this.
	 */
	public TCompnt getNext_Compnt(TCompnt Bean) {
		TCompnt Result = null;
		TInhrItem Itm = null;
		TCompnt InhrBean = null;
		boolean ReturnNextCompnt = false;
		
		ReturnNextCompnt = ((Bean == null) || (Bean == this));
		if (ReturnNextCompnt)
			Result = this;
		else
			Result = null;
		
		int Ind = InhrItmsList.count();
		while (Ind > 0) {
			Ind--;
			Itm = (TInhrItem)InhrItmsList.get(Ind);
			if (Itm.isEnabled()) {
                InhrBean = Itm.getBean();
                if (InhrBean != null) {
                    if (ReturnNextCompnt)
                        return InhrBean;
                    Result = InhrBean.getNext_Compnt(Bean);
                    // The child returned itself, so Bean was the last one in its subtree and the
                    // next enabled sibling is the answer.
                    if (Result == InhrBean) {
                        ReturnNextCompnt = true;
                        Result = this;
                    } else if (Result != null) {
                        return Result;
                    }
                }
			}
		}
		return Result;
    }
    public void clearPrgDefines() {
		PrgDefines.clear();
		FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
	}
    public void makeMethodDefines(@NonNull TMP_Bindings mpBinding) {
		if (MthdList != null) {
			MthdList.makeDefines(mpBinding);
		}
	}
    public void makeEventDefines(@NonNull TMP_Bindings mpBinding) {
		//The EventModule symbol gets the method/event symbol prefix while the event defines are made, then it is restored.
		TInspItem Itm = null;
		
		if ((EvntList != null) && (EvntList.getCount() > 0)) {
			// The prefix is applied only when the first event's symbol is exactly "EventModule".
			// The finally block restores the symbol even if making the defines throws.
			if (peSts.MP_MethodEventSymbolPrefix.length() != 0) {
				Itm = EvntList.getItem(0);
				if ("EventModule".contentEquals(Itm.FSymbol)) {
					EvntList.getItem(0).setSymbol(peSts.MP_MethodEventSymbolPrefix + "EventModule");
				} else {
					Itm = null;
				}
			}
			try {
				EvntList.makeDefines(mpBinding);
			} finally {
				if (Itm != null) {
					Itm.setSymbol("EventModule");
				}
			}
		}
	}
    @Override
	public void makeDefines(TMP_Bindings mpBinding) {
		super.makeDefines(mpBinding);
		mpBinding.addDefine("BeanVersion", this.getComponentVersion());
		mpBinding.addDefine("ComponentRepositoryName", this.getComponentReference().getRepository().getName());
		String localPath = this.getComponentReference().getRepository().getLocalPath();
		assert(localPath != null);
		mpBinding.addDefine("ComponentRepositoryPath", localPath);
		
		IComponentReference sharedCompRef = getSharedComponentRef();
		if (sharedCompRef != null) {
			mpBinding.addDefine("SharedComponentType", sharedCompRef.getName());
			mpBinding.addDefine("SharedComponentUUID", sharedCompRef.getUUIDorName());
			TStringList SymbList = new TStringList();		
			// Items are read from last to first, so the list holds the symbols in reverse order.
			// Only items with a value are listed.
			for (int Ind = SharedModeInfo.SharedProperties.count() - 1; Ind >= 0; Ind--) {
				TInspItem Itm = (TInspItem)SharedModeInfo.SharedProperties.get(Ind);
				if (Itm.getHasValue()) {
					SymbList.add(Itm.getSymbol());
				}
			}
			mpBinding.addList("SharedProperties", new TListInfo(Macros.TListType.ltSTRINGLIST, SymbList));
			SymbList = null;
		} else if (NodeInfo.Predecessor && Beans.getBeanFromItem(NodeInfo.InheritsFrom).isItShared_LDD()) {
			mpBinding.addDefine("SharingComponentName", Beans.getBeanFromItem(NodeInfo.InheritsFrom).getCompName());
		}
		
		if (componentTemplateName.length() != 0) {
			mpBinding.addDefine("BeanTemplate", componentTemplateName);
		}
		if (getCodeGenerationMode() == Types.TGenCodeMode.gcmSMART) { 
		    mpBinding.addDefine("BeanGen_Preserve_User_Changes", "");       
		}		
	
		if (FAllocateAllLicenses) {
			TStringList SymbList = new TStringList();
			// A copy is handed to the binding, so FAllocatedLicenses itself is not passed on.
			SymbList.assign(FAllocatedLicenses);
			mpBinding.addList("ComponentAllocatedLicenses", new TListInfo(Macros.TListType.ltSTRINGLIST, SymbList));
			SymbList = null;
        }
		
		if (PropList != null)
			PropList.makeDefines(mpBinding);
		makeMethodDefines(mpBinding);
		makeEventDefines(mpBinding);
	}
	// Returns true if the defines were updated; returns false if an update of this component is already in progress.
	// With updateInhrLinks, the defines of the linked and inherited components are updated first.
	public boolean updatePrgDefines(boolean updateInhrLinks) {
		// A component already being updated returns at once, so cyclic or shared links between
		// components cannot recurse without end.
		if (FBeanPrgDefinesUpdated == Beans.TBeanPrgDefinesUpdated.bpdUPDATING)
			return false;
		Beans.TBeanPrgDefinesUpdated wasBPD = FBeanPrgDefinesUpdated;
		FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdUPDATING;
	
		if (updateInhrLinks && (PropList != null) && ((ContainsLinkToAnyBean) || (InhrItmsList.count() > 0))) {
			java.util.List<TInspItem> l = new ArrayList<>();
			PropList.getAllItems(l, new TInspList.IInspItemFilter<TInspItem>() {
				@Override
				public int accepted(TInspItem item) {
					if (item.isEnabled()) {
						TCompnt compnt = null; 
						if (item instanceof TInhrLinkItem) {
							compnt = ((TInhrLinkItem) item).getLinkedComponent();
						} else if (item instanceof TInhrItem) {
							compnt = ((TInhrItem) item).getBean();
						}
						if (compnt != null) {
							compnt.updatePrgDefines(true);
						}
					}
					// The filter never accepts an item, so the list stays empty; the walk is used
					// only to update the linked and inherited components first.
					return 0;
				}
			});
		}
		// Recalculate only if the defines were not up to date on entry, or if a linked component
		// reset them to not updated while the links were processed. Otherwise the previous state
		// is put back.
		if ((wasBPD == Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED) || (FBeanPrgDefinesUpdated == Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED)) {
			clearPrgDefines();
			// clearPrgDefines sets the state to not updated, so it is set to updating again; a
			// nested call reached from makeDefines then returns false instead of rebuilding.
			FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdUPDATING;
			makeDefines(PrgDefines);
			FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdUPDATED;
		} else {
			FBeanPrgDefinesUpdated = wasBPD;
		}
		return true;
	}
    public void setCustomPeripheralNames(@NonNull TCpu cpu) {
		List<TPrphNameItem> list = this.getAllItems(Insp.enabledPeripheralNameItemsFilter);
		for (TPrphNameItem itm : list) {
			itm.setCustomName(cpu);
		}	
	}
    @Override
	public void setRes() {
		if (peSts.TgtCpu != null) {
			// Reset first and set again only if some variant is allocated. canRunTest uses this
			// flag.
			FBeanUsesAnyPrph = false;
			boolean wasInsideTmgCheck = peSts.InsideBeanTmgCheck;
			try {
				peSts.InsideBeanTmgCheck = true;
				//finding the variants
			    List<TVrntItem> listVrntItms = this.getAllItems(Insp.variantItemsFilter);
			    for (TVrntItem itm : listVrntItms) {
			    	if (itm.do_alloc(false)) {
			    		FBeanUsesAnyPrph = true;
			    	}
			    }
			    
	            IPropertyModel propertyModel =  peSts.TgtCpu.getPropertyModel();
	            if (propertyModel != null) {
	                //finding the enabled property model items
				    List<TInspItem> listPropModelItms = this.getAllItems(Insp.enabledPropertyModelItemsFilter);
				    for (TInspItem itm : listPropModelItms) {
		                itm.setPropertyModelRequirements(peSts.TgtCpu, propertyModel);
				    }
	            }
	            //finding the enabled inherited beans and iterate on them
			    List<TInhrItem> listInhrItms = this.getInheritedItems(true);
			    for (TInhrItem itm : listInhrItms) {
		             TCompnt inhrComp = itm.getBean();
		             if (inhrComp != null) {
		            	 inhrComp.setRes();
		             }
			    }
			} finally {
				peSts.InsideBeanTmgCheck = wasInsideTmgCheck;
			}
		}
	}
	//Frees the resources used by the component and, recursively, by its enabled inherited components.
	@Override
	public void resetRes() {
		if (peSts.TgtCpu != null) {
			boolean WasInsTmgChck = peSts.InsideBeanTmgCheck;
			peSts.InsideBeanTmgCheck = true;
			try {
				// finding the used variants and free by them.
			    List<TVrntItem> listVrntItms = this.getAllItems(Insp.variantItemsFilter);
			    for (TVrntItem itm : listVrntItms) {
		             itm.do_dealloc(true);
			    }
			    
	            // The property model is read only if it is already initialized.
	            IPropertyModel propertyModel =  peSts.TgtCpu.isPropertyModelInitialized() ? peSts.TgtCpu.getPropertyModel() : null;
	            if (propertyModel != null) {
	                //finding the enabled property model items
				    List<TInspItem> listPropModelItms = this.getAllItems(Insp.enabledPropertyModelItemsFilter);
				    for (TInspItem itm : listPropModelItms) {
		                itm.resetPropertyModelRequirements(propertyModel);
				    }
	            }
			    List<TInhrItem> listInhrItms = this.getInheritedItems(true);
			    for (TInhrItem itm : listInhrItms) {
		             TCompnt inhrCompnt = itm.getBean();
		             if (inhrCompnt != null) {
		            	 inhrCompnt.resetRes();
		             }
			    }
		    } finally {
		        peSts.InsideBeanTmgCheck = WasInsTmgChck;
		    }
			// Family owners are checked after all resources, including the inherited components'
			// resources, have been freed.
			peSts.Project.checkFamilyOwners();
		}
	}

	/////////////////////////////////////////////////////////////////
	//  Methods                                                    //
	/////////////////////////////////////////////////////////////////	
	
	void setCurrentLicence() {
		// With no target CPU, only the generic "*" licence entry can apply.
		if (peSts.TgtCpu == null) {
			int Ind = FLicences.indexOfName("*");
			if (Ind >= 0) {
				if (peSts.Project == null) {
					// A generic licence requires a project. Without one, no licence is selected.
					assert false;
					currentLicence = "";
				} else {
					currentLicence = ((TProjectWithLicenses) peSts.Project)
							.selectValidFromMultiLicence(FAllocateAllLicenses, FLicences.getValue(Ind), null, "");
				}
			} else {
				currentLicence = "";
			}
		} else {
			// CPU specific licence first, then family specific, then the generic one
			int Ind = FLicences.indexOfName("4CPU_" + peSts.TgtCpu.getCompTypeInternalName());
			if (Ind < 0) {
				Ind = FLicences.indexOfName("4FAM_" + peSts.TgtCpu.getFamily());
				if (Ind < 0) {
					Ind = FLicences.indexOfName("*");
				}
			}
			if (Ind >= 0) {
				currentLicence = ((TProjectWithLicenses) peSts.Project)
						.selectValidFromMultiLicence(FAllocateAllLicenses, FLicences.getValue(Ind),
						peSts.TgtCpu.getComponentReference(), peSts.TgtCpu.getFamily());
			} else {
				currentLicence = "";
			}
		}
	}
    public void updateTS2Dependency() {
		TMacroProcessor MP = null;
		TMacroProcParam MPP = null;
		String WasDrvExt = "";
		String RelDirDrv = "";
		// The TS2 pass runs once. setActiveCpu resets the flag so that it runs again after a CPU
		// switch.
		if (fTS2DependencyUpdated) {
			return;
		}
		// The dependency set is emptied even when there is no CPU, in which case it stays empty.
		ts2After.clear();
		if (peSts.TgtCpu != null) {
			MP = peSts.MP;
			WasDrvExt = String.valueOf(MP.DriverExtension);
			// the driver is processed with the TS2 extension
			MP.DriverExtension.setLength(0);
			MP.DriverExtension.append("ts2");
			MPP = null;
			try {
				peSts.CompTesting = PEtypes.TCompTesting.ctTS2_DEPENDENCY;
				updatePrgDefines(true);
				RelDirDrv = getSrcDriverRelFileName(false, false);
				if (!RelDirDrv.isEmpty()) {
					MPP = new TMacroProcParam(this, PEtypes.TExecutingScriptType.estTS2, null);
					MPP.relSysFileName = RelDirDrv;
					MPP.Implment = new TStringList();
					MPP.comp = this;
					assignPrgDefinesToMacroProcessor(MP);
					MP.convertSrc(MPP);
				}
			} finally {
				if (MPP != null) {
					MPP.Destroy();
				}
				// The shared macro processor's extension and defines are restored even when
				// conversion fails. Otherwise later conversions would use the TS2 extension.
				MP.DriverExtension.setLength(0);
				MP.DriverExtension.append(WasDrvExt);
				MP.resetPrgDefines();
				MP.clearLocalDefines();
				peSts.CompTesting = PEtypes.TCompTesting.ctNONE;
			}
			// The flag is set only when a CPU exists, so without one the method runs again on
			// every call.
			fTS2DependencyUpdated = true;
		}
	}
    @Override
	public String getCompType_4DisplayOnly() {
		final StringBuilder Result = new StringBuilder(super.getCompType_4DisplayOnly());
		int selectedPrphInitCompVariantLen = getSelectedPrphInitCompVariant().length();
		if (selectedPrphInitCompVariantLen>0) {
			// The variant suffix is removed together with one more character. For a variant of
			// length 3, 4 characters are deleted.
			SYSTEM.Delete(Result, Result.length()-selectedPrphInitCompVariantLen, selectedPrphInitCompVariantLen+1);
		}
		return UtilsText.safeToString(Result);
	}
    @Override
	public String getCompTypeTag() {
		return "Bean";
	}
	/**
	 * if the <code>Item</code> plays mirror role, returns 
	 * <code>true</code>, otherwise <code>false</code>.
	 * 
	 * @param Item
	 * @return whether Item is mirror
	 */
	public boolean mirrorItem(final TInspItem Item) {
		boolean Result = false;
		int Ind = 0;
		// A CPU component never acts as a mirror.
		if (this instanceof TCpu)  return Result;
		final TObjectList List = TObjectList.create();
			try {
				PropList.getAllItems(List, false);
				Ind = List.count();
				for (;;) {
					if (Ind <= 0) break;
					Ind--;
					// An item is a mirror when any property importing from the CPU lists its
					// symbol.
					if ((List.get(Ind) instanceof TImportPropFromCpu) && (((TImportPropFromCpu) List.get(Ind)).FImportSymbols.indexOf(Item.getSymbol())>= 0)) {
						Result = true;
						break;
					}
				}
			} finally {
				List.Destroy();
			}
		return Result;
		}
	/**
	 * marks that target CPU was changed
	 */
	public void targetCpuChanged()  {
		    SpecificItemCheckingDisabledAfterCpuSwitchBeforeFirstChg = true;
		  }
	/**
	 * Called in case that target CPU was changed. Property list, method list and event list 
	 *  are updated.
	 */
	@Override
	public void setActiveCpu() {
	    int inhrInd;
	    TCompnt inhrBean;
	    TCompnt inhrComp;
	    boolean WasCallItemChForAll;
	    
		if (Destroing)            return;
	    setCurrentLicence();
	    invalidateMacroDefines(true);
	    if (PropList != null)  {       //list may not exist yet
	      /* Subitems of properties could be invisible or disabled when no CPU
	        was choosen. Hidden or disabled items can be rebuild only after
	        property itself was changed. So here PropList.ItemChanged is called always.
	        Unless automatic peripheral reconnection is disabled, itemChanged is called
	        for disabled items too (flag peSts.Insp_CallItemChangedForDisabledItems).
	        */    
	      WasCallItemChForAll = peSts.Insp_CallItemChangedForDisabledItems;
	      if (peSts.TgtCpu != null) {
			// Resource changes made while the properties are re-evaluated are grouped into one CPU
			// transaction. The transaction is finalized in the finally block.
			peSts.TgtCpu.startResChangingTransaction(false);
		  }
	      try {
		    if (!peSts.Project.isAutomaticPeripheralReconnectionDisabled_IncludingReadOnlyProperties()) {
		      peSts.Insp_CallItemChangedForDisabledItems = true;
		    }
		    PropList.itemChanged(null);
	        invalidateMacroDefines(false);
	      } finally {
	        peSts.Insp_CallItemChangedForDisabledItems = WasCallItemChForAll;
	        if (peSts.TgtCpu != null) {
				peSts.TgtCpu.finalizeResChangingTransaction();
			}
	      }
	      
	      // Inherited components are processed from the last item to the first.
	      inhrInd = InhrItmsList.count();
	      while (inhrInd > 0) {
	        inhrInd--;
	        TInhrItem inhrItm = (TInhrItem) (InhrItmsList.get(inhrInd));
	        inhrBean = inhrItm.getBean();
	        if (inhrItm.isEnabled() && (inhrBean != null)) {

	        		boolean setPrphInitVrnt;
	        		if (inhrItm.needChangePrphInitCompVariant()) {
	        			final SYSTEM_PPOINTER inhrBeanRef = new SYSTEM_PPOINTER(inhrBean);	        			
	        			setPrphInitVrnt = peSts.Project.changePrphInitCompVariant(inhrBeanRef, false);
	        		       inhrBean = (TCompnt) (inhrBeanRef.getValUnchecked()); 
	        		} else {
	        			setPrphInitVrnt = false;
	        		}
	        		
		        	// When the variant change produced a new bean, it is attached to the item
		        	// instead of recursing into it.
		        	if (setPrphInitVrnt) {
			            inhrItm.forceSetBean(inhrBean);
			        	
		        	} else {
		            // The bean is fetched again because changePrphInitCompVariant may have
		            // replaced it.
		            inhrComp = inhrItm.getBean();   //may have been changed
		            if (inhrComp != null) {
		            	inhrComp.setActiveCpu();
		            }
	        } }
	      }
	    }
	    if (MthdList != null) {
			MthdList.itemChanged(null);
		}

	    if (EvntList != null)  {
	      EvntList.itemChanged(null);
	    }
	    // Forces updateTS2Dependency to run again for the new CPU.
	    fTS2DependencyUpdated = false;
	    invalidateDisabledVisibilityForEmptyGroupItems();
	  }
    protected void updateItems() {
		if (PropList != null) {
			PropList.itemChanged(null);
		}
		if (MthdList != null) {
			MthdList.itemChanged(null);
		}
		if (EvntList != null) {
			EvntList.itemChanged(null);
		}
	}
    protected void updateFeatureGroups(final @Nullable TInspList list) {
		if (list==null)							return;
		// The filter is used only to visit every item and refresh invisible groups. The collected
		// list is thrown away.
		list.getAllItems(new ArrayList<>(), new TInspList.IInspItemFilter<TInPEinvisibleGrup_Pred>() {
			@Override
			public int accepted(final TInspItem item) {
				if (item instanceof TInPEinvisibleGrup_Pred) {
					((TInPEinvisibleGrup_Pred) item).itemChanged(null);
				}
				return 0;
			}
		});
	}
    public void updateFeatureGroups() {
		updateFeatureGroups(PropList);
		updateFeatureGroups(MthdList);
		updateFeatureGroups(EvntList);
	}
	  /**
	   * Searches for component actual properties and returns the owner of a resource from the family.
	   * 
	   * @param AFamily list of resource names
	   * @param RequiredAllocated true if only resource which is allocated is searched
	   * @param DoCheck call <code>TInspItem.check</code> for the found item
	   * @param InComp the component which contains the found resource
	   * @return item owning the found resource or <code>null</code> if not found
	   */
	  public TInspItem getFamilyOwner(final TStringList AFamily, boolean RequiredAllocated, boolean DoCheck, final SYSTEM_PPOINTER InComp) {
	    TInspItem Result = null;
	    if (getCompEnabled() && (PropList != null)) {
	      final TObjectList List = TObjectList.create();
	        try {
	          PropList.getAllItems(List, false);
	          int Ind = List.count();
	          // Items are visited from last to first, and the first match wins.
	          while((--Ind) >= 0)
	          {
	            TInspItem Itm = (TInspItem) (List.get(Ind));
	            if (Itm instanceof TPrphItem) {
	              if (RequiredAllocated && (((TPrphItem)Itm).is_Allocated() == false)) continue;
	              if (AFamily.indexOf(((TPrphItem)Itm).getSelPeripheral()) >= 0) {
		                        if (DoCheck)  Itm.check();
		                        InComp.val = this;
	                            return Itm;
	              }
	            } else if (Itm instanceof TPrscItem) {
	            	// A prescaler matches by its internal name when allocation 0 is set, or by its
	            	// cascade name when it is an internal cascade prescaler with allocation 1 set.
	            	if (((TPrscItem) Itm).isInternalPrescaler() && 
	            	                  ((( AFamily.indexOf(((TPrscItem) Itm).getInternalPrescName())) >= 0) && ((TPrscItem) Itm).getAllocated(0)
	            	                     ||
	            	                  (((TPrscItem) Itm).isInternalCascadePrescaler() && (((TPrscItem) Itm).getAllocated(1)) &&
	            	                      ( AFamily.indexOf(((TPrscItem) Itm).getCascadePrescName())) >= 0))
	            	              ) {
			                if (DoCheck)  Itm.check();
			                InComp.val = this;
			                return Itm;
	            	}
	            } else if (Itm instanceof TInhrItem) {
	              // Inherited components are searched recursively. Their call fills InComp with
	              // the inherited component that owns the resource.
	              TCompnt inhrCompnt = ((TInhrItem)Itm).getBean();
	              if (inhrCompnt != null) {
					Result = inhrCompnt.getFamilyOwner(AFamily, RequiredAllocated, DoCheck, InComp);
					if (Result != null)						return Result;
				}
	            }
	          }
	        }
	        finally {
	          List.Destroy();
	        }
	      }
	    // On a miss, InComp is reset so that the caller never sees a stale owner.
	    InComp.val = null;
	    return null;
	  }
    @Nullable
	 public TInspItem getResOwner(final @NonNull String ResName) {
	    TInspItem Result = null;
	    final TStringList Family = new TStringList();
	      try {
	        Family.add(ResName);
	        // Allocation is not required here, no check is run, and the owning component is
	        // discarded.
	        Result = getFamilyOwner(Family, false, false, new SYSTEM_PPOINTER(null));
	      }
	      finally {
	        Family.Destroy();
	      }
	    return Result;
	  }
	/**
	 * Clears errors in inspect list and updates CompErrors property.
	 *
	 * @param KeepChgErrors whether CHG errors will be kept
	 * @param KeepTstErrors whether test errors will be kept
	 */
	public void clearErrors(final boolean KeepChgErrors, final boolean KeepTstErrors) {
	    int setCompErrors = 0;
	    boolean remainsAnyError;
	    peSts.ErrAdapter.clearErrorsForDevice(getCompName(), "", KeepChgErrors, KeepTstErrors, this);
	    // Bits 0x02 and 0x20 are kept with test errors, and bits 0x08 and 0x10 with CHG errors.
	    // For CompErrors 0x3A with only test errors kept, the result is 0x22.
	    if (KeepTstErrors) {
			setCompErrors = CompErrors & Cmpnts.COMP_ERROR_TST_TSTW;
		}
	    else {
			setCompErrors = 0;
		}        // clear all
	    if (KeepChgErrors) {
	      setCompErrors = setCompErrors | (CompErrors & Cmpnts.COMP_ERROR_CHG_CHGW);
	      remainsAnyError = false;
	      if ((PropList != null) && PropList.clearErrors_KeepChgTs2()) {
				remainsAnyError = true;
			}
	      if ((MthdList != null) && MthdList.clearErrors_KeepChgTs2()) {
				remainsAnyError = true;
			}
	      if ((EvntList != null) && EvntList.clearErrors_KeepChgTs2()) {
				remainsAnyError = true;
			}

	      // Bit 0x40 records that CHG/TS2 errors survived the clearing.
	      if (remainsAnyError && isErrorInList(true)) {
				setCompErrors = setCompErrors | Cmpnts.comperrBEAN;
			}
	    } else {
	      if (PropList != null) {
			PropList.clearErrors();
		}
	      if (MthdList != null) {
			MthdList.clearErrors();
		}
	      if (EvntList != null) {
			EvntList.clearErrors();
		}
	    }
	    // All bits not kept above, including a previous 0x40, are dropped here.
	    CompErrors = setCompErrors;
	  }
	/**
	 * Shows errors of all timing items of the component, including the items
	 * of inherited components.
	 *
	 * @return true if any timing item returned true from <code>showTimingError</code>
	 */
	public boolean showTimingErrors() {
	    boolean Result = false;
	    TObjectList List = null;
	    TInspItem Itm;
	    TCompnt inhrCompnt;
	    int Ind;
	    if (PropList != null) {
	      List = TObjectList.create();
	        try {
	          PropList.getAllItems(List, false);
	          Ind = List.count();
	          // All timing items are shown, not just the first failing one.
	          while((--Ind) >= 0)
	          {
	            Itm = (TInspItem) (List.get(Ind));
	            if (Itm instanceof TTmngItem) {
	              if (((TTmngItem) Itm).showTimingError()) {
					Result = true;
				}
	            } else if (Itm instanceof TInhrItem) {
	              inhrCompnt = ((TInhrItem) Itm).getBean();
	              if (inhrCompnt != null) {
	                if (inhrCompnt.showTimingErrors()) {
					Result = true;
				}
	              }
	            }
	          }
	        }
	        finally {
	          List.Destroy();
	        }
	      }
	    return Result;
	  }
    protected void saveListErrorState(boolean[] ErrorArr) {
	    if (PropList != null) ErrorArr[0] = PropList.containsAnyError(false);
	    if (MthdList != null) ErrorArr[1] = MthdList.containsAnyError(false);
	    if (EvntList != null) ErrorArr[2] = EvntList.containsAnyError(false);
	  }
    protected void showListErrorState(boolean[] ErrorArr) {
		// works on a copy, the caller's array is left unchanged
		ErrorArr = ErrorArr.clone();
	    // Error text is refreshed only for lists whose error presence changed since
	    // saveListErrorState.
	    if ((PropList != null) && (ErrorArr[0] ^ PropList.containsAnyError(false))) {
	      PropList.changedErrorText();
	    }
	    if ((MthdList != null) && (ErrorArr[1] ^ MthdList.containsAnyError(false))) {
	      MthdList.changedErrorText();
	    }
	    if ((EvntList != null) && (ErrorArr[2] ^ EvntList.containsAnyError(false))) {
	      EvntList.changedErrorText();
	    }
	}
	/**
	 * Adds all items used in the bean (property, method and event list) into the 
	 * list using <code>getAllItems</code>
	 */
	@Deprecated
	public void getAllBeanItems(final TObjectList ItmsList, final boolean InAll) {
	  // Unlike the method and event lists, PropList must exist here.
	  PropList.getAllItems(ItmsList, InAll);
	  if (MthdList != null) {
			MthdList.getAllItems(ItmsList, InAll);
		}
	  if (EvntList != null) {
			EvntList.getAllItems(ItmsList, InAll);
		}
	}
	/**
	 * Clears CHG change messages from the component items
	 */
	public void clearChgMessagesFromItems() {
	    int Ind = 0;
	    final TObjectList ItmsList = TObjectList.create();
	    try {
	      getAllBeanItems(ItmsList, true);  //all properties (include templates)
	      Ind = ItmsList.count();
	      while(Ind > 0){
	        Ind--;
	        ((TInspItem) (ItmsList.get(Ind))).clearChgMessage();
	      }
	    }
	    finally {
	      ItmsList.Destroy();
	    }

	    // These are the same bits that clearErrors keeps for CHG errors.
	    CompErrors &= Cmpnts.not_comperrCHG;
	    CompErrors &= Cmpnts.not_compwarnhintCHG;
	  }
	  /**
	   * Returns whether timing has to be calculated for the given speed mode.
	   */
	  private boolean doBeanCheck_calculateTiming(Types.TSpeedMode Speed) {
		  // Timing is calculated only when this component's or the CPU's timing is dirty. It is
		  // also required that no bean state is loading, bit 0x40 of CompErrors is clear, no
		  // timing check is already running, the project is not building timing, and both the
		  // component and the speed mode are enabled.
		  return !((!fDirtyTimingFlag && (peSts.TgtCpu == null || !peSts.TgtCpu.fDirtyTimingFlag)) 
			|| peSts.BeanStateLoading 
			|| (Cmpnts.comperrBEAN&CompErrors)!=0 
			|| peSts.InsideBeanTmgCheck 
			|| peSts.Project.isInsideBuildingTimng() 
			|| !getCompEnabled()
			|| !isSpeedEnabled(Speed));
	  }
	  /**
	   * Clears errors of the component, runs the CHG script (repeated when the script asks for it)
	   * and the timing or bean check.
	   */
	  public void doBeanCheck(final boolean ResetSet, final boolean RunChg, final ScriptRunReason_ChangedItem ChangedItem0) {
	    boolean WasInsideTmgCheck = false, WasBeanTestDis = false;
	    boolean RunUpdateInvalidatedChg = false, StartTestOnceMore = false, RunTST = true, IsCompEnabled = false;
	    boolean KeepChgErrors = false, KeepTstErrors = false;
	    byte RepeatChgCounter = 0;
	    final boolean[] ErrorArr = new boolean[4];
        ScriptRunReason_ChangedItem ChgItem = null;

	    if (Destroing)
	    {
			return;
		}

	    if (InsideChecking) {
	    	return; //already running
	    }

	        // Captured before checking starts, because the checks below may change ChgInvalidated.
	        RunUpdateInvalidatedChg = (ChgInvalidated == Beans.TChgInvalidated.chg_RUN_FROM_BEAN_CHCK);
	        IsCompEnabled = getCompEnabled();
	        // This is the reentrancy guard tested above. It is cleared in the finally block, so an
	        // exception cannot leave the component permanently unchecked.
	        InsideChecking = true;

	        Types.TSpeedMode WasSpeedMode = peSts.SpeedMode;
	        try {
	          saveListErrorState(ErrorArr);     //list error status
	          // Checks run in the first enabled speed mode. The previous mode is restored only if
	          // it actually changed.
	          final Types.TSpeedMode enabldSpeed = getFirstEnabledSpeedMode();
	          if (peSts.TgtCpu != null) {
				peSts.TgtCpu.setSpeedMode(enabldSpeed);
			}
	          // One budget of 8 is shared by the immediate CHG repeats and the timing-driven
	          // repeats. Each request decrements it first and repeats only while it is still above
	          // 0, so at most 7 repeats happen in total (8 CHG runs).
	          RepeatChgCounter = 8;
	          for (;;) {
	            StartTestOnceMore = false;

	            WasInsideTmgCheck = peSts.InsideBeanTmgCheck;
	            try {
	              peSts.InsideBeanTmgCheck = true;
	              KeepChgErrors = (!RunChg) && IsCompEnabled;
	              KeepTstErrors = !canRunTest() && IsCompEnabled;
	              clearErrors(KeepChgErrors, KeepTstErrors);
	            } finally {
	              peSts.InsideBeanTmgCheck = WasInsideTmgCheck;
	            }

	            if ((ChangedItem0 != null) && ((Cmpnts.comperrTST & getCompErrorsOnly()) != 0)) {
				clearTstErrors(); //do not show old TST errors
			}
                ChgItem = ChangedItem0;

	            boolean repeatChgOnceMore;
	            do {
	              repeatChgOnceMore = false;
	              
	              ChangeScriptResult result = null;
		          if (RunChg) {    
		            // While another test mode is active, the CHG script is not run. A predecessor
		            // of the component being converted only has its CHG result invalidated.
		            if (peSts.CompTesting != PEtypes.TCompTesting.ctNONE) {
		              if (peSts.CompTesting == PEtypes.TCompTesting.ctCHG) {
		                if (NodeInfo.Predecessor) {
		                  if (peSts.MP.comp == Beans.getBeanFromItem(NodeInfo.InheritsFrom))  {
		                    invalidateChg();
		                  }
		                }
		              }
		            } else {
		              result = runChgScript(ChgItem);
		              ChgItem = null;        //the changed item is passed to the CHG script only once
		              
		              // The result is downgraded so that REPEAT_WITH_CALCULATED_TIMING cannot
		              // trigger a timing repeat or disable bean tests when timing will not be
		              // calculated in this pass.
		              if (result.getChangeLevel()==ChangeScriptResult.ChangeScriptLevel.REPEAT_WITH_CALCULATED_TIMING && !doBeanCheck_calculateTiming(enabldSpeed)) {
		            	  result=new ChangeScriptResult(ChangeScriptResult.ChangeScriptLevel.SMALL);
		              }
		              if (result.getChangeLevel()==ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT_SETVALS) {
		            	  peSts.Project.processRegistered_setItemValues(new NullProgressMonitor());
		              }  
		              // An immediate repeat leaves the inner loop and restarts the outer one, so
		              // errors are cleared again before the script reruns. When the budget is
		              // spent, the result is accepted as is and a message is logged only in CDE
		              // debug mode.
		              if (result.isImmediateRepeatChgNeeded()) {
		                RepeatChgCounter--;
		                if (RepeatChgCounter > 0) {
		                  StartTestOnceMore = true;
		                  break;
		                }
		                if (PEDebug.isCDEdebug()) {
						Utils_Console.logConsoleError_CDE(result.getRepeatedSeveralTimesErrMessage(getNodeNameWithType()));
				}
		              }
		            }
		          }     //runChg

		          if (doBeanCheck_calculateTiming(enabldSpeed) && (peSts.CompTesting == PEtypes.TCompTesting.ctNONE)) {			  
			          peSts.ErrAdapter.clearErrorsForDevice( "Timing settings", "", false, false, null);

		            // Bean tests are disabled only for this timing check, because the CHG script
		            // is going to run again. The previous flag is restored even if the check
		            // throws.
		            if ((result!=null)  && (result.getChangeLevel()==ChangeScriptResult.ChangeScriptLevel.REPEAT_WITH_CALCULATED_TIMING)) {
		              WasBeanTestDis = peSts.Project.BeanTestDisabled;
		              try {
		                peSts.Project.BeanTestDisabled = true;
		                beanTmgCheck(ChangedItem0);
		              } finally {
		                peSts.Project.BeanTestDisabled = WasBeanTestDis;
		              }
		            } else {
		              beanTmgCheck(ChangedItem0);            
		            }
	            
		            // A timing-driven repeat reruns only the inner loop, without clearing errors
		            // again. No repeat is requested while bit 0x80 of CompErrors is set.
		            if ((result!=null)  && (result.getChangeLevel()==ChangeScriptResult.ChangeScriptLevel.REPEAT_WITH_CALCULATED_TIMING) 
		                    && ((CompErrors & Cmpnts.comperrTIMING) == 0 ) ) {
		              RepeatChgCounter--;
		              if (RepeatChgCounter > 0) {
		                repeatChgOnceMore = true;
		              }

		              if (PEDebug.isCDEdebug()) {
		            	  if (peSts.TgtCpu != null) {
		            		  Utils_Console.logConsole_CDE("CHG script of component \""+getNodeNameWithType()+"\" repeated several times (because of timing)");
		            	  }
		              }
		            }
		            
		          } else {
		        	  beanCheck(RunTST);
		          }
	            } while (repeatChgOnceMore);
	            
	            if (!StartTestOnceMore) {
					break;
				}
	          }
          
		      // The parent shows errors of its predecessors, so its error text is refreshed too.
		      if (NodeInfo.Predecessor && (NodeInfo.InheritsFrom != null)) {
		        TCompnt parentCompnt = NodeInfo.InheritsFrom.getBean();
		        if (parentCompnt != null) {
		          parentCompnt.changedErrorText();
		        }
		      }
	        } finally {
		      if((peSts.TgtCpu != null) && (WasSpeedMode != peSts.SpeedMode)) {
				peSts.TgtCpu.setSpeedMode(WasSpeedMode);
			  }
	          InsideChecking = false;
	          
	          // The component error text is refreshed when bit 0x40 says errors remain but no list
	          // reports one any more.
	          if (IsCompEnabled && ((CompErrors & Cmpnts.comperrBEAN) != 0) && !isErrorInList(true)) changedErrorText();
	          showListErrorState(ErrorArr);
	        }
	        // This runs after InsideChecking is cleared, so a doBeanCheck started from here is not
	        // rejected as already running.
	        if (RunUpdateInvalidatedChg && !ScriptCheckingDisabled) {
	          updateInvalidatedChg();
	        }
	      }
    public void invalidateChg() {
	    // Only a valid state moves to invalidated. Other states, such as chg_RUN_FROM_BEAN_CHCK,
	    // are left unchanged.
	    if (ChgInvalidated == Beans.TChgInvalidated.chg_VALID) {
	      ChgInvalidated = Beans.TChgInvalidated.chg_INVALIDATED;
	    }
	}
    public boolean isChgInvalidated() {
		// Any state other than valid counts as invalidated.
		if (ChgInvalidated!=Beans.TChgInvalidated.chg_VALID) return true;
		return false;
	}

  //=== Functions

  //Re-runs invalidated change scripts of this bean and of the beans it links to
  public void updateInvalidatedChg() {
    // A frozen project or global disabling skips linked beans as well.
    if (peSts.GlobalScriptCheckingDisabled || peSts.isProjectFrozen())
      return;
    // The bean's own script is re-run before any linked bean is visited.
    if (ChgInvalidated != Beans.TChgInvalidated.chg_VALID)
      doBeanCheck(false, true, null);
    if (!ContainsLinkToAnyBean && InhrItmsList.count() == 0)
      return;
    // The filter is used only to visit every item; it returns 0 for each.
    PropList.getAllItems(new ArrayList(), new TInspList.IInspItemFilter<TInspItem>() {
      @Override
      public int accepted(TInspItem item) {
        TInhrItem inhr = null;
        TCompnt compnt;
        if (item instanceof TInhrItem) {
          inhr = (TInhrItem) item;
          compnt = inhr.getBean();
        }
        else if (item instanceof TInhrLinkItem)
          compnt = ((TInhrLinkItem) item).getLinkedComponent();
        else
          compnt = null;
        if (compnt != null && compnt.ChgInvalidated != Beans.TChgInvalidated.chg_VALID) {
          compnt.updateInvalidatedChg();
          //...drop the error taken over from the inherited component once that component is fine again
          if (inhr != null && inhr.getErrorText() && !inhr.isChgTs2Error() &&
                  inhr.getExtraText().equals("Error in the inherited component settings") &&
                  (compnt.getCompErrorsOnly() & Cmpnts.NOT_COMP_ERROR_TST_TS2) == 0)
            inhr.clear_Error();
        }
        return 0;
      }
    });
  }
  //... executes the .CHG script, converts it, computes, compares results
  public ChangeScriptResult do_runChgScript(@Nullable IScriptRunReason runReason, boolean clrChgMsgs,
          @NonNull String chgFileName, @NonNull String chgErrorOwner) {
    ChangeScriptResult result = new ChangeScriptResult(ChangeScriptResult.ChangeScriptLevel.NONE);
    String specialSymbol = UtilsText.safeString(runReason == null ? null : runReason.getSpecialSymbol());
    // A special symbol forces the run even when script checking is disabled, but never while
    // another script runs or the project is frozen. The result stays at NONE on every early exit.
    if (peSts.CompTesting != PEtypes.TCompTesting.ctNONE || peSts.isProjectFrozen() ||
            ((peSts.GlobalScriptCheckingDisabled || ScriptCheckingDisabled) && specialSymbol.isEmpty()))
      return result;

    String WasDrvExt = "";
    TMacroProcessor MP = peSts.MP;
    boolean EnableErrors = false;
    TObjectList ListItms = null;
    TInspItem Itm = null;
    TStringList ItmState = null;
    TStringList ImportedSymbols = null;
    int ItmInd = 0;
    int Ind = 0;
    TLinePos Line = null;
    TCpu propertyModelTransactionAppliedToProcessor = null;
    boolean resetPrgDefines = false;
    if (runReason != null)
      peSts.Project.invalidateTS2();
    // No script file means nothing can invalidate the bean: it is marked valid and no defines,
    // errors or items are touched.
    if (!Idea2Text.sysfileExists(chgFileName, this)) {
      ChgInvalidated = Beans.TChgInvalidated.chg_VALID;
      SpecificItemCheckingDisabledAfterCpuSwitchBeforeFirstChg = false;
      return result;
    }

    peSts.Project.clearChgDependenciesForBean(this, false);
    TMacroProcParam MPP = null;
    EnableErrors = false;
    // Saved so the finally block can restore the extension that was active before the run.
    WasDrvExt = String.valueOf(MP.DriverExtension);
    PropList.disableDraw();
    ListItms = TObjectList.create();
    ItmState = new TStringList();
    ImportedSymbols = new TStringList();
    // Guards against a nested run. The flag is set here and always cleared in the finally block,
    // so a second do_runChgScript inside the script would trip this assertion.
    DelphiSystem.Assert(!peSts.AddFathersForCheckingOwnersDisabled,
            "TCompnt.do_runChgScript: not FPE_Sts_PrjNode^.AddFathersForCheckingOwnersDisabled");
    peSts.AddFathersForCheckingOwnersDisabled = true;
    try {
      // The transaction goes to the bean itself when it is a CPU, otherwise to the target CPU, and
      // it is finalized in the finally block.
      if (!wasChgExecuted && getCompEnabled()) {
        if (this instanceof TCpu) {
          propertyModelTransactionAppliedToProcessor = (TCpu) this;
          propertyModelTransactionAppliedToProcessor.startPropertyModelTransaction(false);
        }
        else if (peSts.TgtCpu != null) {
          propertyModelTransactionAppliedToProcessor = peSts.TgtCpu;
          propertyModelTransactionAppliedToProcessor.startPropertyModelTransaction(false);
        }
      }
      //...disabled components report no errors while their script runs
      if (!getCompEnabled()) {
        // Records that errors were switched off here, so the finally block switches them back on
        // only in that case.
        EnableErrors = true;
        peSts.ErrAdapter.setErrorsEnabled(false);
      }
      // While ctCHG is set, the early exit above and the check in runRGI refuse any other script
      // run until the finally block resets it.
      peSts.CompTesting = PEtypes.TCompTesting.ctCHG;
      MP.DriverExtension.setLength(0);
      MP.DriverExtension.append("chg");
      updatePrgDefines(true);
      if ("% PE_TEST_1 ;".contentEquals(specialSymbol)) {
        MP.clearLocalDefines();
        comp_makeDefines(PrgDefines);
      }
      else if ("% PE_TEST_2 ;".contentEquals(specialSymbol)) {
        MP.clearAllDefines();
        comp_makeDefines(PrgDefines);
        if (this instanceof TCpu) {
          TCpu cpu = (TCpu) this;
          PrgDefines.addDefine("CPUvariant", cpu.getCpuVariantInternalName());
          PrgDefines.addDefine("CPUtype", cpu.getCompTypeInternalName());
          PrgDefines.addDefine("CPUfamily", cpu.getFamily());
          PrgDefines.addDefine("CPUsubFamily", cpu.getSubFamilyInternalName());
          PrgDefines.addDefine("CPUproducer", cpu.Producer);
          PrgDefines.addDefine("OnChipRAM", UtilsText.safeToString(cpu.getRAMsize()));
          PrgDefines.addDefine("OnChipEEPROM", UtilsText.safeToString(cpu.getEPROMsize()));
          PrgDefines.addDefine("OnChipFLASH", UtilsText.safeToString(cpu.getFLASHsize()));
        }
      }
      PrgDefines.redefineSymbol("CHG_BeanIsEnabled", PEtypes.convertBoolToYesNo(getCompEnabled()));
      if (runReason != null) {
        if (specialSymbol.length() != 0) {
          String symbolValue = runReason.getSpecialSymbolValue();
          assert symbolValue != null;
          // resetPrgDefines makes the finally block clear the extra defines even when the script
          // reports no change.
          PrgDefines.addDefine(specialSymbol, symbolValue);
          resetPrgDefines = true;
        }
        TInspItem changedItem = runReason.getChangedItemInstance();
        String prevItemTextValue = runReason.getPreviousItemTextValue();
        if (changedItem != null && prevItemTextValue != null) {
          PrgDefines.addDefine("CHG_ChangedItem_PreviousTextValue", prevItemTextValue);
          resetPrgDefines = true;
        }
      }
      // Change errors (errCHG_MASK) are cleared for the given owner name, or for this component
      // when the name is empty.
      if (peSts.ErrAdapter.getErrorsEnabled()) {
        if (chgErrorOwner.length() != 0)
          peSts.ErrAdapter.clearErrorsForOwner(PEtypes.errCHG_MASK, chgErrorOwner, null);
        else
          peSts.ErrAdapter.clearErrorsForOwner(PEtypes.errCHG_MASK, getCompName(), this);
      }
      if (clrChgMsgs)
        clearChgMessagesFromItems();

      //--- Store the state of the items before the script runs
      PropList.getAllItems(ListItms, false);
      // Stored keys are the item symbol plus a suffix, e.g. symbol "Tmr" gives "Tmr_MaxCount" and
      // "Tmr_MinCount"; the comparison after the script must use the same keys.
      for (ItmInd = ListItms.count(); ItmInd > 0; ) {
        ItmInd--;
        Itm = (TInspItem) ListItms.get(ItmInd);
        if (Itm instanceof TCfpiItem) {
          Utils_StrList.saveInteger(ItmState, Itm.FSymbol + "_MaxCount", ((TCfpiItem) Itm).getMaxCountTmgReq());
          Utils_StrList.saveInteger(ItmState, Itm.FSymbol + "_MinCount", ((TCfpiItem) Itm).FMinCount);
        }
        if (Itm instanceof TSeriItem) {
          Utils_StrList.saveInteger(ItmState, Itm.FSymbol + "_MaxCount", ((TSeriItem) Itm).FMaxCount);
          Utils_StrList.saveInteger(ItmState, Itm.FSymbol + "_MinCount", ((TSeriItem) Itm).FMinCount);
        }
        if (Itm instanceof TTmngItem)
          Utils_StrList.saveInteger(ItmState, Itm.FSymbol + "_ForceTimeDivisor", ((TTmngItem) Itm).getForceTimeDivisor());
        if (Itm instanceof TPrphItem)
          Utils_StrList.saveBoolean(ItmState, Itm.FSymbol + "_Alloc", ((TPrphItem) Itm).getAllocated());
        if (Itm instanceof TImportPropFromCpu)
          Utils_StrList.saveText(ItmState, Itm.FSymbol + "_ImpSmbls", ((TImportPropFromCpu) Itm).FImportSymbols);
      }
      Utils_StrList.saveSection(ItmState, "_end_", false);

      //--- Prepare and run the script
      MPP = new TMacroProcParam(this, PEtypes.TExecutingScriptType.estCHG, runReason);
      MPP.relSysFileName = chgFileName;
      MPP.errorOwnerName = chgErrorOwner;
      MPP.Implment = peSts.ChgResultDummyFile;
      MPP.InputCode = Idea2Text.loadSysFileToStringList(chgFileName, this);
      MPP.changeScriptResult = result;
      // Debug-only list of symbols the script is expected to define. The speed symbols are
      // expected only when the target CPU has no indexed speed modes.
      if (PEDebug.isCDEdebug()) {
        Map<String, Integer> symbolsDefinedInChgScript = new HashMap<>();
        MPP.symbolsSurelyDefinedInChgScript = symbolsDefinedInChgScript;
        symbolsDefinedInChgScript.put("DeviceType", ApiConstants.INTEGER_ZERO);
        symbolsDefinedInChgScript.put("ModuleName", ApiConstants.INTEGER_ZERO);
        if (peSts.TgtCpu == null || !peSts.TgtCpu.hasIndexedSpeedModes()) {
          symbolsDefinedInChgScript.put("runHighSpeed", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("runLowSpeed", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("runSlowSpeed", ApiConstants.INTEGER_ZERO);
        }
        symbolsDefinedInChgScript.put("runSpeedMode", ApiConstants.INTEGER_ZERO);
        symbolsDefinedInChgScript.put("runSpeedModeNum", ApiConstants.INTEGER_ZERO);
        if (this instanceof TCpu) {
          symbolsDefinedInChgScript.put("CPUproducer", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("CPUfamily", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("CPUsubFamily", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("CPUtype", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("CPUvariant", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("OnChipRAM", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("OnChipEEPROM", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("OnChipFLASH", ApiConstants.INTEGER_ZERO);
        }
      }
      //...include the family specific script of the target CPU, if there is one
      if (!(this instanceof TCpu) && peSts.TgtCpu != null) {
        String includedChgFilNam = SysUtilsReplacement.extractFilePath(chgFileName)
                + Utils_Files.extractFileNameOnly(chgFileName) + "_" + peSts.TgtCpu.getFamily()
                + SysUtilsReplacement.extractFileExt(chgFileName);
        if (Idea2Text.sysfileExists(includedChgFilNam, this)) {
          if (PEDebug.isCDEdebug())
            MPP.InputCode.add("%ifdef CPUfamily %-FAMILY-SPECIFIC-CHG-");
          MPP.InputCode.add("%include ..\\" + includedChgFilNam);
          if (PEDebug.isCDEdebug())
            MPP.InputCode.add("%endif %-FAMILY-SPECIFIC-CHG-");
        }
      }
      //...include the finishing script, if there is one
      String includedChgFilNam = SysUtilsReplacement.extractFilePath(chgFileName)
              + Utils_Files.extractFileNameOnly(chgFileName) + "_ZZ_finish"
              + SysUtilsReplacement.extractFileExt(chgFileName);
      if (Idea2Text.sysfileExists(includedChgFilNam, this))
        MPP.InputCode.add("%include ..\\" + includedChgFilNam);
      MPP.comp = this;
      assignPrgDefinesToMacroProcessor(MP);
      MP.convertSrc(MPP);
      // The change level is set by the script through MPP.changeScriptResult; any change
      // invalidates TS2 again.
      if (result.getChangeLevel() != ChangeScriptResult.ChangeScriptLevel.NONE)
        peSts.Project.invalidateTS2();

      //--- Compare the state of the items with the stored one
      ListItms.clear();
      PropList.getAllItems(ListItms, false);
      Line = new TLinePos();
      for (ItmInd = ListItms.count(); ItmInd > 0; ) {
        ItmInd--;
        Itm = (TInspItem) ListItms.get(ItmInd);
        if (Itm instanceof TCfpiItem &&
                (Utils_StrList.loadInteger(ItmState, Line, Itm.FSymbol + "_MaxCount", -1L) != ((TCfpiItem) Itm).getMaxCountTmgReq() ||
                 Utils_StrList.loadInteger(ItmState, Line, Itm.FSymbol + "_MinCount", -1L) != ((TCfpiItem) Itm).FMinCount))
          setDirtyTimingFlag(true);
        if (Itm instanceof TSeriItem &&
                (Utils_StrList.loadInteger(ItmState, Line, Itm.FSymbol + "_MaxCount", -1L) != ((TSeriItem) Itm).FMaxCount ||
                 Utils_StrList.loadInteger(ItmState, Line, Itm.FSymbol + "_MinCount", -1L) != ((TSeriItem) Itm).FMinCount))
          setDirtyTimingFlag(true);
        if (Itm instanceof TTmngItem &&
                Utils_StrList.loadInteger(ItmState, Line, Itm.FSymbol + "_ForceTimeDivisor", -1L) != ((TTmngItem) Itm).getForceTimeDivisor())
          setDirtyTimingFlag(true);
        // An allocation change counts only for an enabled item whose text names a resource of the
        // target CPU.
        if (Itm instanceof TPrphItem &&
                Utils_StrList.loadBoolean(ItmState, Line, Itm.FSymbol + "_Alloc", false) != ((TPrphItem) Itm).getAllocated() &&
                Itm.isEnabled() && peSts.TgtCpu != null && peSts.TgtCpu.existRes(Itm.getText())) {
          peSts.Project.setTmngFlgToFamily(Itm.getText());
          peSts.TgtCpu.addFathersForCheckingOwners(Itm.getText());
        }
        if (Itm instanceof TImportPropFromCpu) {
          Utils_StrList.loadText(ItmState, Line, Itm.FSymbol + "_ImpSmbls", ImportedSymbols);
          // A different count already proves a change, so the per-symbol search is skipped.
          if (ImportedSymbols.count() != ((TImportPropFromCpu) Itm).FImportSymbols.count()) {
            ((TImportPropFromCpu) Itm).FList.changed();
            continue;
          }
          //...any symbol missing from the stored ones means the list has changed
          for (Ind = ((TImportPropFromCpu) Itm).FImportSymbols.count(); Ind > 0; ) {
            Ind--;
            if (ImportedSymbols.indexOf(((TImportPropFromCpu) Itm).FImportSymbols.get(Ind)) < 0) {
              ((TImportPropFromCpu) Itm).FList.changed();
              break;
            }
          }
        }
      }
      // Reached only when the script and the comparison finish without an exception; on failure
      // the bean stays invalidated and is re-run by updateInvalidatedChg.
      ChgInvalidated = Beans.TChgInvalidated.chg_VALID;
      if (!"BeanInitialization".equals(specialSymbol))
        updateItemsNeverEnabledFlagAfterChgExecution();
    }
    finally {
      // Set even when the script throws, so the property model transaction is started only around
      // the first run of an enabled bean, never again.
      wasChgExecuted = true;
      if (propertyModelTransactionAppliedToProcessor != null) {
        propertyModelTransactionAppliedToProcessor.finalizePropertyModelTransaction();
        propertyModelTransactionAppliedToProcessor = null;
      }
      peSts.AddFathersForCheckingOwnersDisabled = false;
      if (ImportedSymbols != null)
        ImportedSymbols.Destroy();
      if (ListItms != null)
        ListItms.Destroy();
      if (ItmState != null)
        ItmState.Destroy();
      if (MPP != null) {
        SysUtils.DestroyNotNil(MPP.InputCode);
        MPP.InputCode = null;
        MPP.symbolsSurelyDefinedInChgScript = null;
        MPP.Destroy();
      }
      PropList.enableDraw();
      // Program defines are cleared only when the script changed something or extra defines were
      // added for this run.
      if (result.getChangeLevel() != ChangeScriptResult.ChangeScriptLevel.NONE || resetPrgDefines)
        clearPrgDefines();
      MP.resetPrgDefines();
      MP.clearLocalDefines();
      if (EnableErrors)
        peSts.ErrAdapter.setErrorsEnabled(true);
      MP.DriverExtension.setLength(0);
      MP.DriverExtension.append(WasDrvExt);
      peSts.CompTesting = PEtypes.TCompTesting.ctNONE;
      peSts.ChgResultDummyFile.clear();
    }
    // Cleared only after a run without an exception, unlike wasChgExecuted.
    SpecificItemCheckingDisabledAfterCpuSwitchBeforeFirstChg = false;
    return result;
  }
  //... executes the bean's own .CHG script
  public ChangeScriptResult runChgScript(@Nullable IScriptRunReason runReason) {
    // For example, subdirectory "Drv/" and type "Timer" give "Drv/Timer.chg". The empty owner
    // makes errors be cleared for the component name.
    return do_runChgScript(runReason, true, getComponentSubDirectory() + getCompType() + ".chg", "");
  }
  //Similar to TCompnt.RunChgScript, but it repeats the change script as long as an immediate repetition is requested,
  //at most 16 times.
  public ChangeScriptResult runChgScript_Ex(@Nullable IScriptRunReason runReason) {
    ChangeScriptResult result;
    // The script runs at most 16 times. After the 16th repeat request the counter reaches 0 and
    // the loop stops; the error is logged only under CDE debug.
    int TestCounter = 16;
    do {
      result = runChgScript(runReason);
      // Registered item values are applied after each run that asks for it, before deciding on a
      // repeat.
      if (result.getChangeLevel() == ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT_SETVALS)
        peSts.Project.processRegistered_setItemValues(new NullProgressMonitor());
      //repeat if another settings required
      if (result.isImmediateRepeatChgNeeded()) {
        TestCounter--;
        if (TestCounter > 0)
          continue;

        if (PEDebug.isCDEdebug())
          Utils_Console.logConsoleError_CDE(result.getRepeatedSeveralTimesErrMessage(this.getNodeNameWithType()));
      }
      break;
    }
    while (true);

    if (!getCompEnabled() || getCompErrorsOnly() != 0) {
      if ((CompErrors & Cmpnts.comperrBEAN) != 0) {
        if (!isErrorInList(true))
          changedErrorText();
      }
    }
    return result;
  }
  /**
   * Converts the .RGI file of the component into Output
   */
  public void runRGI(TStringList Output) {
    // Preconditions: all number formats decimal, driver extension "rgi", and no script running.
    // Only the last one returns without converting.
    TMacroProcParam MPP;
    //Check if condition for RGI is valid

    if (peSts.CurAsmAddrFormat != PEtypes.TNumberFormat.nfDEC ||
            peSts.CurAsmDataFormat != PEtypes.TNumberFormat.nfDEC ||
            peSts.CurAsmBitsFormat != PEtypes.TNumberFormat.nfDEC ||
            peSts.CurHighNumFormat != PEtypes.TNumberFormat.nfDEC)
      DelphiSystem.Assert(false, "runRGI - DEC not set for RGI");
    DelphiSystem.Assert("rgi".contentEquals(peSts.MP.DriverExtension), "runRGI - .RGI extension not set");
    if (peSts.CompTesting != PEtypes.TCompTesting.ctNONE) {
      DelphiSystem.Assert(false, "runRGI - CompTesting<>NONE in RGI");
      return;
    }

    //Start conversion of .RGI file to result
    peSts.CompTesting = PEtypes.TCompTesting.ctRGI;
    MPP = new TMacroProcParam(this, PEtypes.TExecutingScriptType.estRGI, null);
    try {
      updatePrgDefines(false);
      MPP.relSysFileName = getSrcDriverRelFileName(false, false);
      // An empty driver file name leaves Output untouched.
      if (!MPP.relSysFileName.isEmpty()) {
        MPP.Implment = Output;
        MPP.comp = this;
        assignPrgDefinesToMacroProcessor(peSts.MP);
        peSts.MP.convertSrc(MPP);

        //Remove all annoying empty lines
        for (int ind = Output.count(); --ind >= 0; ) {
          if (Output.get(ind).trim().length() == 0)
            Output.delete(ind);
        }
      }
    }
    finally {
      MPP.Destroy();
      peSts.CompTesting = PEtypes.TCompTesting.ctNONE;
    }
  }

    public void changePeripheralNameInAllProperties(@NonNull String oldName, @NonNull String newName) {
        /* peripheral renaming is switched off while the names are replaced */
        boolean wasRenamePrphs = peSts.CnfRenamePeripheries;
        peSts.CnfRenamePeripheries = false;
        try {
            if (this.PropList != null) {
                List<TPrphItem> peripheralItems = new ArrayList<>();
                // Only enabled peripheral items are renamed. The match is exact and
                // case-sensitive, so differently cased names stay unchanged.
                this.PropList.getAllItems(peripheralItems, Insp.enabledPeripheralItemsFilter);
                for (TPrphItem item : peripheralItems) {
                    if (item.getText().equals(oldName)) {
                        item.setText(newName);
                    }
                }
            }
        } finally {
            // Restored in finally, so an exception from setText cannot leave peripheral renaming
            // switched off.
            peSts.CnfRenamePeripheries = wasRenamePrphs;
        }
    }
    /**
     * Sets the enabled state of the speed mode in all enabled inherited components, recursively.
     */
    protected void applySpeedSettingsToInhr(Types.TSpeedMode speed, boolean spdEna) {
        // The walk runs from the last item to the first. A disabled item, or one without a bean,
        // is skipped together with everything inherited below it.
        int Ind = InhrItmsList.count();
        while(--Ind >= 0) {
            TInhrItem Itm = (TInhrItem)(InhrItmsList.get(Ind));
            TCompnt inhrCompnt = Itm.getBean();
            if(Itm.isEnabled() && inhrCompnt != null) {
                inhrCompnt.setSpeedModeEnabled(speed, spdEna);
                inhrCompnt.applySpeedSettingsToInhr(speed, spdEna);
            }
        }
    }
    /**
     * Applies same speed settings as this component to all inherited components.
     */
    public void applySpeedSettingsToInhrComponents() {
        // Components without speed mode configuration leave their inherited components unchanged.
        if(containsSpeedModeConfiguration()) {
            for(Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
                applySpeedSettingsToInhr(speed, getSpeedModeEnabled(speed, true));
            }
        }
    }
    @Override
    public void propChanged(ScriptRunReason_ChangedItem changedItem, ScriptRunReason_ChangedItem doCheckItm) {
        TObjectList Predecessors = null;
        int Ind = 0;
        // Any property change marks the program defines as needing an update.
        FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
        // A null changedItem comes from propagation, as in the call to the inherited-from bean
        // below. Item-specific handling is skipped, but the bean and project checks still run.
        if(changedItem == null) {
            //do not raise events
        }else if(changedItem.getChangedItemInstance() instanceof TSpeedItem) {
            if(this.PropList != null){
                Types.TSpeedMode speed = Types.TSpeedMode.findByPropertySymbol(changedItem.getChangedItemInstance().getSymbol());
                // A speed item whose symbol matches no speed mode is treated as the high speed
                // mode.
                applySpeedSettingsToInhr(speed == null ? Types.TSpeedMode.speedHIGH : speed,
                        (( TSpeedItem )(changedItem.getChangedItemInstance())).getValue());
            }
            this.setDirtyTimingFlag(true);
        }else if(changedItem.getChangedItemInstance() instanceof TCpuSpeedModeItem
                || changedItem.getChangedItemInstance() instanceof TCpuFreqItem
                || changedItem.getChangedItemInstance() instanceof TPrscItem) {
            setDirtyTimingFlag(true);
            // the target processor's timing has to be recomputed too
            if(getCompEnabled()) {
                TCpu processor = peSts.TgtCpu;
                // The processor component changing its own item is already marked dirty above.
                if(processor != null && processor != this) {
                    processor.setDirtyTimingFlag(true);
                }
            }
        }else if(changedItem.getChangedItemInstance()instanceof TPrphItem && isPropertyValidityControlledByPropertyModelExistence() && this.getInitCompPeripheralItem() == changedItem.getChangedItemInstance()) {
            this.invalidateDisabledVisibilityForEmptyGroupItems();
        }
        if(changedItem != null && changedItem.getChangedItemInstance() != null) {
            TCpu targetProcessor = peSts.TgtCpu;
            if(targetProcessor != null && targetProcessor != this) {
                targetProcessor.propertyChangedInComponent(changedItem.getChangedItemInstance());
            }
        }
        // Snapshot taken before doBeanCheck, so the project check below runs only when the check
        // cleared the flag from true to false.
        boolean WasCheckTimingFlag = this.fDirtyTimingFlag; //only for catching change by the statement below
        doBeanCheck(true, true, doCheckItm);
        //check the predecessors as well
        if(NodeInfo.Predecessor && NodeInfo.InheritsFrom != null) {
            updatePrgDefines(false);
            Beans.getBeanFromItem(NodeInfo.InheritsFrom).propChanged(null, null);
        }else {
            Predecessors = peSts.Project.getPredecessorsOfSharedBean(this);
            if(Predecessors != null) {
                try {
                    for(Ind = Predecessors.count(); --Ind >= 0;)
                        ((TCompnt)Predecessors.get(Ind)).doBeanCheck(false, true, null);
                }finally {
                    // The predecessor list is owned here and released even if a check throws.
                    Predecessors.Destroy();
                }
            }
        }
        //check the project only if the bean check has cleared fDirtyTimingFlag (i.e. from true to false)
        if(WasCheckTimingFlag && !fDirtyTimingFlag
                // not done for the CPU component itself
                && !(this instanceof TCpu)
                ) {
            // A full project check is needed because timing changed. The CPU component is
            // excluded.
            peSts.Project.check();
        }else if(!ScriptCheckingDisabled && !peSts.GlobalScriptCheckingDisabled)
            updateInvalidatedChg();
        else {
            // see updateInvalidatedChg
            ChgInvalidated = Beans.TChgInvalidated.chg_RUN_FROM_BEAN_CHCK;
        }
        // The superclass is notified last, after checks and timing state are settled.
        super.propChanged(changedItem, doCheckItm);
    }
    public void invalidateMacroDefines(boolean AllInhr) {
		/*
		This interface function says to the bean that user program changed and because of that
		this bean has to recreate set of internal defines used in user program.
		The default implementation just sets update of defines to update needed state.
		*/
        int Ind;
        TInhrItem Itm;
        TCompnt inhrCompnt;
        // The own state is always reset. With AllInhr the reset spreads through the whole enabled
        // inheritance tree, because each child is called with true.
        FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
        if(AllInhr) {
            for(Ind = InhrItmsList.count(); --Ind >= 0;) {
                Itm = (TInhrItem)(InhrItmsList.get(Ind));
                inhrCompnt = Itm.getBean();
                if(Itm.isEnabled() && inhrCompnt != null) {
                    inhrCompnt.invalidateMacroDefines(true);
                }
            }
        }
    }
    /**
     * Family is a list of resource names. The timing flag is set when any property uses one of
     * them in a way that affects timing.
     */
    public void setTmngFlagToFamily(TStringList Family) {
        TInspItem Itm = null;
        int Ind = 0;
        TObjectList List = null;
        // Only set when a family member is an A/D converter. Then every A/D item must get
        // checkIt_Ex and every inherited component must be visited, so the scan cannot stop at the
        // first match.
        boolean TillTheEnd = false; //go through all items, do not stop at the first match
        if(peSts.TgtCpu != null) {
            for(Ind = Family.count(); Ind > 0;)
                if(peSts.TgtCpu.getResAttr(Family.get(--Ind)).contains(TAnyDevice.TCPUDevices.d_ADconverter)) {
                    TillTheEnd = true;
                    break;
                }
        }
        // A component that is already dirty has nothing to gain from scanning, unless the full A/D
        // pass is required.
        if(this.PropList != null && (!this.fDirtyTimingFlag || TillTheEnd)) {
            List = TObjectList.create();
            try {
                this.PropList.getAllItems(List, false);
                for(Ind = List.count(); Ind > 0;) {
                    --Ind;
                    Itm = (TInspItem)(List.get(Ind));
                    if(Itm instanceof TPrphItem) {
                        if(Family.indexOf(Itm.getText()) >= 0) {
                            if(Itm instanceof TA_D_Item) {
                                ((TA_D_Item)Itm).checkIt_Ex();
                            }
                            Set<TAnyDevice.TCPUDevices> PrphAttr = peSts.TgtCpu.getResAttr(Itm.getText());
                            // Pins, pin signals and I/O ports carry no timing, so using them never
                            // dirties the timing.
                            if(!PrphAttr.contains(TAnyDevice.TCPUDevices.d_Pin) && !PrphAttr.contains(TAnyDevice.TCPUDevices.d_PinSignal) && !PrphAttr.contains(TAnyDevice.TCPUDevices.d_IOport)) {
                                this.setDirtyTimingFlag(true);
                                if(!TillTheEnd)
                                    break;
                            }
                        }
                    }else if(Itm instanceof TPrscItem) {
                        // Both conditions require an internal prescaler. The cascade name counts
                        // only when it is also a cascade prescaler.
                        if(((TPrscItem)Itm).isInternalPrescaler() && (Family.indexOf(((TPrscItem)Itm).getInternalPrescName()) >= 0 ||
                                ((TPrscItem)Itm).isInternalCascadePrescaler() && Family.indexOf(((TPrscItem)Itm).
                                        getCascadePrescName()) >= 0)) {
                            this.setDirtyTimingFlag(true);
                            if(!TillTheEnd)
                                break;
                        }
                    }else if(Itm instanceof TInhrItem) {
                        TCompnt inhrCompnt = ((TInhrItem)Itm).getBean();
                        if(inhrCompnt != null) {
                            // The inherited component is updated first, and its resulting flag is
                            // then copied up to this component.
                            inhrCompnt.setTmngFlagToFamily(Family);
                            if(inhrCompnt.fDirtyTimingFlag) {
                                this.setDirtyTimingFlag(true);
                                if(!TillTheEnd)
                                    break;
                            }
                        }
                    }
                }
            }finally {
                List.Destroy();
            }
        }
    }
    @Override
    @Deprecated
    public int getMethodsNum() {
        // Counts only TMthdItem entries reached by getNextItem(..., false). This may differ from
        // getAllMethodsNum, which uses a filter.
        int Result = 0;
        TInspItem Itm = null;
        if(this.MthdList != null) {
            if(this.MthdList.getCount() > 0)
                for(Itm = this.MthdList.getItem(0); Itm != null; Itm = this.MthdList.getNextItem(Itm, false))
                    if(Itm instanceof TMthdItem) {
                        ++Result;
                    }
        }
        return Result;
    }
    @Override
    @Deprecated
    public int getAllMethodsNum() {
        return getAllMethodItems(false).size();
    }
    @Deprecated
    protected TMthdItem getMthdItem(int Ind) {
        // Ind is a 0-based position among method items only. A negative or too large Ind yields
        // null.
        TMthdItem Result = null;
        TInspItem Itm = null;
        Result = null;
        if(this.MthdList != null) {
            if(MthdList.getCount() > 0)
                for(Itm = MthdList.getItem(0); Itm != null; Itm = MthdList.getNextItem(Itm, false))
                    if(Itm instanceof TMthdItem) {
                        if(Ind == 0)
                            return (TMthdItem)Itm;
                        else {
                            --Ind;
                        }
                    }
        }
        return Result;
    }
    @Deprecated
    private TMthdItem getAllMthdItem(int Ind) {
        // Same as getMthdItem except that getNextItem is passed true.
        TMthdItem Result = null;
        TInspItem Itm = null;
        Result = null;
        if(this.MthdList != null) {
            if(this.MthdList.getCount() > 0)
                for(Itm = MthdList.getItem(0); Itm != null; Itm = this.MthdList.getNextItem(Itm, true))
                    if(Itm instanceof TMthdItem) {
                        if(Ind == 0)
                            return (TMthdItem)Itm;
                        else {
                            --Ind;
                        }
                    }
        }
        return Result;
    }
    @Override
    @Deprecated
    public String getMethodOrigName(int Ind) {
        TMthdItem Item = this.getMthdItem(Ind);
        return Item == null ? "" : Item.getSymbol();
    }
    @Override
    @Deprecated
    public String getMethodUserName(int Ind) {
        TMthdItem Item = this.getMthdItem(Ind);
        return Item == null ? "" : Item.getUserMethodName();
    }
    @Override
    @Deprecated
    public String getAllMethodOrigName(int Ind) {
        TMthdItem Item = this.getAllMthdItem(Ind);
        return Item == null ? "" : Item.getSymbol();
    }
    @Override
    @Deprecated
    public String getAllMethodUserName(int Ind) {
        TMthdItem Item = this.getAllMthdItem(Ind);
        return Item == null ? "" : Item.getUserMethodName();
    }
    @Override
    @Deprecated
    public boolean getMethodVisible(int Ind) {
        boolean Result = false;
        TInspItem Item = this.getMthdItem(Ind);
        Result = false;
        if(Item != null) {
            // Climbs through the owning items. The method counts as visible only if it and every
            // item containing it are visible at the advanced level, that is, when the climb runs
            // off the top.
            while(Item != null && Item.isVisibleForDisplay(Insp.TViewItemLevel.itvlADVANCED, 0))
                Item = Item.FList.InItem;
            Result = Item == null;
        }
        return Result;
    }
    @Override
    @Deprecated
    public PEtypes.TSelection getMethodSelected(int Ind) {
        TMthdItem Item = this.getMthdItem(Ind);
        return Item == null ? PEtypes.TSelection.selNEVER : Item.getSelected();
    }
    @Override
    @Deprecated
    public String getMethodOrigHint(int Ind) {
        TMthdItem Item = this.getMthdItem(Ind);
        return Item == null ? "" : String.valueOf(Item.FDeclaration);
    }
    @Override
    @Deprecated
    public String getMethodLongHint(int Ind) {
        String Result = "";
        TMthdItem Itm = this.getMthdItem(Ind);
        if(Itm == null)
            Result = "";
        else {
            Result = Itm.getHintForUI(false, 0);
        }
        return Result;
    }
    @Override
    @Deprecated
    public String getMethodLongHintHtml(int Ind) {
        String Result = "";
        boolean Html = false;
        TMthdItem Itm = this.getMthdItem(Ind);
        if(Itm == null)
            Result = "";
        else {
            // Passed in as true by reference. The hint builder may clear it, and "<HTML>" is
            // prefixed only if it stays true.
            Html = true;
            {
                SYSTEM_PBOOLEAN htmlRef = new SYSTEM_PBOOLEAN(Html);
                String hint = Itm.getHintForUI(htmlRef, 0);
                Html = htmlRef.val;
                // Example: a method "Enable" with hint "h" gives "Method Enable: h".
                Result = "Method " + Itm.getUserMethodName() + ": " + hint;
            }
            if(Html) {
                Result = "<HTML>" + Result;
            }
        }
        return Result;
    }
    @Override
    public List<TInspItem> getAllProperties(boolean onlyEnabled) {
        List<TInspItem> list = new ArrayList<>();
        PropList.getAllItems(list, onlyEnabled ? Insp.enabledItemsFilter : Insp.allItemsFilter);
        return list;
    }
    @Override
    public List<TMthdItem> getAllMethodItems(boolean onlyEnabled) {
        List<TMthdItem> list = new ArrayList<>();
        MthdList.getAllItems(list, onlyEnabled ? Insp.enabledMethodsFilter : Insp.allMethodsFilter);
        return list;
    }
    @Override
    public List<TEvntItem> getAllEventItems(boolean onlyEnabled){
        List<TEvntItem> list = new ArrayList<>();
        EvntList.getAllItems(list, onlyEnabled ? Insp.enabledEventsFilter : Insp.allEventsFilter);
        return list;
    }
    @Override
    public List<TInspItem> getSynchronizedProperties(){
        List<TInspItem> list = new ArrayList<>();
        PropList.getAllItems(list, Insp.synchronizedItemsFilter);
        return list;
    }
    @Override
    public List<TInspItem> getSynchronizedMethodItems() {
        List<TInspItem> list = new ArrayList<>();
        MthdList.getAllItems(list, Insp.synchronizedItemsFilter);
        return list;
    }
    @Override
    public List<TInspItem> getSynchronizedEventItems() {
        List<TInspItem> list = new ArrayList<>();
        EvntList.getAllItems(list, Insp.synchronizedItemsFilter);
        return list;
    }
    @Nullable
    public TEvntItem getEvntItem(int index) {
        // The index is a position among enabled events. The list is rebuilt on every call.
        List<TEvntItem> list = getAllEventItems(true);
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
    @Nullable
    public TEvntItem getAllEvntItem(int index) {
        List<TEvntItem> list = getAllEventItems(false);
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
    @Override
    @Deprecated
    public int getEventsNum() {
        int Result = 0;
        if(this.EvntList != null) {
            if(EvntList.getCount() > 0)
                for(TInspItem Itm = EvntList.getItem(0); Itm != null; Itm = EvntList.getNextItem(Itm, false))
                    if(Itm instanceof TEvntItem) {
                        ++Result;
                    }
        }else
            return 0;
        return Result;
    }
    @Override
    @Deprecated
    public int getAllEventsNum() {
        return getAllEventItems(false).size();
    }
    @Override
    @Deprecated
    public PEtypes.TSelection getEventSelected(int Ind) {
        TEvntItem Item = this.getEvntItem(Ind);
        PEtypes.TSelection Result;
        if(Item == null)
            Result = PEtypes.TSelection.selNEVER;
        else {
            Result = Item.getSelected();
        }
        return Result;
    }
    @Override
    @Deprecated
    public boolean isEventInEventModule(int Ind) {
        boolean Result = false;
        TEvntItem Itm = null;
        // Only asked when the superclass allows it. A missing item then counts as being in the
        // event module.
        if(super.isEventInEventModule(Ind)) {
            Itm = this.getEvntItem(Ind);
            if(Itm == null)
                Result = true;
            else
                Result = Itm.isInEventModule();
        }else
            Result = false;
        return Result;
    }
    @Override
    @Deprecated
    public String getEventName(int Ind) {
        String Result = "";
        TEvntItem Item = this.getEvntItem(Ind);
        if(Item == null)
            Result = "";
        else
            Result = Item.getRoutineName();
        return Result;
    }
    @Override
    @Deprecated
    public String getAllEventName(int Ind) {
        TEvntItem Item = this.getAllEvntItem(Ind);
        return Item == null ? "" : Item.getRoutineName();
    }
    @Override
    @Deprecated
    public void set_EventName(int Ind, String NewName) {
        TEvntItem Item = this.getEvntItem(Ind);
        if(Item != null)
            Item.setRoutineName(NewName);
    }
    @Override
    @Deprecated
    public void setAllEventName(int Ind, String NewName) {
        TEvntItem Item = this.getAllEvntItem(Ind);
        if(Item != null)
            Item.setRoutineName(NewName);
    }
    @Override
    @Deprecated
    public String getEventModuleForEvent(int Ind) {
        TEvntItem Item = this.getEvntItem(Ind);
        return Item == null ? "" : Item.getEventModule();
    }
    @Override
    @Deprecated
    public String getEventOrigName(int Ind) {
        TEvntItem itm = this.getEvntItem(Ind);
        return itm == null ? "" : itm.getEventOrigName();
    }
    @Override
    @Deprecated
    public String getAllEventOrigName(int Ind) {
        TEvntItem itm = this.getAllEvntItem(Ind);
        return itm == null ? "" : itm.getEventOrigName();
    }
    @Override
    @Deprecated
    public boolean getEventVisible(int Ind) {
        TInspItem Item = this.getEvntItem(Ind);
        if(Item != null) {
            // Same visibility rule as getMethodVisible.
            while(Item != null && Item.isVisibleForDisplay(Insp.TViewItemLevel.itvlADVANCED, 0))
                Item = Item.FList.InItem;
            if(Item == null)
                return true;
            else
                return false;
        }
        return false;
    }
    @Override
    @Deprecated
    public String getEventPrior(int Ind) {
        TEvntItem Item = this.getEvntItem(Ind);
        return Item == null ? "" : Item.getPriority();
    }
    @Override
    @Deprecated
    public void setEventPrior(int Ind, String NewPrior) {
        TEvntItem Item = this.getEvntItem(Ind);
        if(Item != null)
            Item.setPriority(NewPrior);
    }
    @Override
    @Deprecated
    public String getEventOrigHint(int Ind) {
        TEvntItem Item = this.getEvntItem(Ind);
        return Item == null ? "" : Item.getDeclaration();
    }
    @Override
    @Deprecated
    public String getEventSyntax(int Ind, boolean Intrfc) {
        StringBuilder copy = new StringBuilder();
        StringBuffer Result = new StringBuffer();
        int PP = 0;
        // A non-empty header or code declaration from the compiler descriptor takes precedence.
        // The item's own declaration is used only when that template is empty.
        if(peSts.DestCompilerDesc != null) {
            if(Intrfc) {
                Result.setLength(0);
                Result.append(this.peSts.DestCompilerDesc.EventHeader);
            }else {
                Result.setLength(0);
                Result.append(this.peSts.DestCompilerDesc.EventCodeDecl);
            }
        }else
            Result.setLength(0);
        if(Result.length() == 0) {
            Result.setLength(0);
            Result.append(this.getEventOrigHint(Ind).trim());
            // Code declarations drop the trailing ';'. Interface declarations keep it.
            // SYSTEM.Delete takes a 1-based position, so Result.length() is the last character.
            if(!Intrfc && Result.length() != 0 && Result.charAt(Result.length() - 1) == ';') {
                SYSTEM.Delete(Result, Result.length(), 1);
            }
            // replace every module name placeholder by the component name (1-based positions)
            while(true) {
                // PP is 1-based, so indexOf returning -1 gives 0 and ends the loop. 13 is the
                // length of "%'ModuleName'". Example: "void %'ModuleName'_OnEnd(void);" for
                // component "AD1" in code form gives "void AD1_OnEnd(void)".
                PP = 1 + Result.indexOf("%'ModuleName'");
                if(PP <= 0)
                    break;
                copy.setLength(0);
                copy.append(SYSTEM.Copy(Result, 1, PP - 1));
                copy.append(this.getCompName()).
                        append(SYSTEM.Copy(Result, (PP + 13), Result.length()));
                Result.setLength(0);
                Result.append(copy);
            }
        }
        return Result.toString();
    }
    public String getEventSyntax(String eventDeclaration, boolean Intrfc) {
        StringBuffer Result = new StringBuffer();
        if(peSts.DestCompilerDesc != null) {
            if(Intrfc) {
                Result.append(this.peSts.DestCompilerDesc.EventHeader);
            }else {
                Result.append(this.peSts.DestCompilerDesc.EventCodeDecl);
            }
        }

        if(Result.length() == 0) {
            // Same as the index-based variant, but the declaration is passed in and positions are
            // 0-based.
            Result.append(eventDeclaration.trim());
            if(!Intrfc && Result.length() != 0 && Result.charAt(Result.length() - 1) == ';') {
                Result.delete(Result.length() - 1, Result.length());
            }
            while(true) {
                int PP = Result.indexOf("%'ModuleName'");
                if(PP < 0)
                    break;

                // Removes the 13-character placeholder and inserts the component name at the same
                // position.
                Result.delete(PP, PP + 13);
                Result.insert(PP, getCompName());
            }
        }
        return Result.toString();
    }
    @Override
    @Deprecated
    public String getEventLongHint(int Ind) {
        String Result = "";
        TEvntItem Item = this.getEvntItem(Ind);
        if(Item == null)
            Result = "";
        else
            Result = Item.getHintForUI(false, 0);
        return Result;
    }

    @Deprecated
    @Override
    public String getEventLongHintHtml(int Ind) {
        String Result = "";
        boolean Html = false;
        TEvntItem Item = getEvntItem(Ind);
        if (Item == null) {
            return "";
        }
        // getHintForUI sets this holder to tell whether the hint is HTML. The "<HTML>" prefix is
        // added only in that case.
        SYSTEM_PBOOLEAN htmlRef = new SYSTEM_PBOOLEAN(true);
        Result = "Event " + Item.getSymbol() + ": " + Item.getHintForUI(htmlRef, 0);
        Html = htmlRef.val;
        if (Html) {
            Result = "<HTML>" + Result;
        }
        return Result;
    }
    @Override
    public String getEventModule() {
        if (EvntList != null) {
            TStrgItem Item = (TStrgItem) EvntList.findBySymbol("EventModule");
            if (Item == null) {
                // Falls back to the symbol with the method/event prefix when the plain symbol is
                // missing.
                Item = (TStrgItem) EvntList.findBySymbol(peSts.MP_MethodEventSymbolPrefix + "EventModule");
            }
            if (Item == null) {
                return "";
            }
            return Item.getText();
        }
        return "";
    }
    @Override
    public void setEventModule(String NewName) {
        if (EvntList != null) {
            TStrgItem Item = (TStrgItem) EvntList.findBySymbol("EventModule");
            if (Item != null) {
                Item.setText(NewName);
            }
        }
    }
    public boolean anyEventSelected(boolean ForEventModule) {
        // Components in MCU-init mode never report selected events. The CPU component always
        // reports true.
        if (peSts.McuInit) {
            return false;
        }
        if (ForEventModule && peSts.EventModulesUpdate == Types.TOverWriteUserModules.oweDONT_GENERATE) {
            return false;
        }

        if (this instanceof TCpu) {
            return true;
        }

        List<TEvntItem> eventItems = getAllEventItems(true);

        for (TEvntItem eventItem : eventItems) {
            if (ForEventModule && eventItem.isInEventModule()) {
                return true;
            } else if (!ForEventModule && eventItem.getSelected().isGeqThan(PEtypes.TSelection.selALWAYS)) {
                return true;
            }
        }
        return false;
    }
    public List<TEvntName> getISRsItems() {
        List<TEvntName> itmsList = new ArrayList<TEvntName>();

        PropList.getAllItems(itmsList, Insp.interruptHandlerEnabledItemsFilter);

        //нужно из itmsList удалить все events, которые не настроены или не generated

        for (Iterator<TEvntName> iterator = itmsList.iterator(); iterator.hasNext();) {
            TEvntName item = iterator.next();
            // Keep only handlers that have a name, need no further value, and have their service
            // routine generated.
            if (item.getTextValue().isEmpty() || item.isValueRequired() || !item.isServiceRoutineGenerated()) {
                iterator.remove();
            }
        }
        return itmsList;
    }
    @Override
    public TStringList getEventCodePtr(String Event, PEtypes.TEventCodeType EventCodeType) {
        if (EvntList == null) {
            return null;
        }
        TInspItem item = EvntList.findBySymbol(Event);
        if (item != null && (item instanceof TEvntItem)) {
            return ((TEvntItem) item).getEventCodeStrList(EventCodeType);
        }
        return null;
    }
    @Override
    public void getEventCode(String Event, PEtypes.TEventCodeType EventCodeType, TStringList Code) {
        // Code is always cleared when the event cannot be found, so the caller never keeps old
        // text.
        if (EvntList != null) {
            TEvntItem Item = (TEvntItem) EvntList.findBySymbol(Event);
            if (Item == null) {
                Code.clear();
            } else {
                Item.getEventCodeInStrList(EventCodeType, Code);
            }
        } else {
            Code.clear();
        }
    }
    @Override
    public void clearEventCode() {
        List<TEvntItem> list = getAllEventItems(false);
        for (TEvntItem itm : list) {
            itm.clearEventCode();
        }
        // After its own events, the code of enabled inherited components is cleared recursively.
        int Ind = InhrItmsList.count();
        while (--Ind >= 0) {
            TInhrItem Itm = (TInhrItem) InhrItmsList.get(Ind);
            TCompnt inhrCompnt = Itm.getBean();
            if (Itm.isEnabled() && inhrCompnt != null) {
                inhrCompnt.clearEventCode();
            }
        }
    }
    private void addItemToItemsHashTable(String symbol, TInspItem item) {
        assert item != null;
        // On a duplicate symbol the first item keeps the key. Later items are reported as a
        // permanent error and are not reachable through the table.
        if (fItemsHashTable.findObject(symbol) != null) {
            addPermanentError("Duplicated item symbol: \"" + symbol + "\"");

            if (PEDebug.isCDEdebug()) {
                Utils_Console.logConsole_CDE("Duplicated item symbol: \"" + symbol + "\"" + " in the component " + getCompType());
            }
        } else {
            fItemsHashTable.addObject(symbol, item);
        }
    }
    /**
     * Synchronized so concurrent lookups cannot build the table twice or see it half-filled.
     */
    private synchronized void ensureItemsHashTableCreatedIfNeeded() {
        if (fItemsHashTableInited) {
            return;
        }
        // The flag is set before the size check. A component with 24 or fewer items therefore
        // never gets a hash table, and findBySymbol uses the direct list search until
        // invalidateSymbolHashTable clears the flag.
        fItemsHashTableInited = true;

        TObjectList Itms = TObjectList.create();

        PropList.getAllItems(Itms, true);
        // the hash table pays off only for components with many items
        if (Itms.count() <= 24) {
            return;
        }
        this.fItemsHashTable = new HashPExMap<TInspItem>(false);
        this.fListItemsNotInHashTable = new ArrayList<TListItem>();
        this.listItemsSymbolMap = null;

        // Pass 0 works on the property items already collected above; passes 1 and 2 append method
        // and event items. Itms is emptied after each pass.
        for (int Lists = 0; Lists <= 2; Lists++) {
            switch (Lists) {
                case 0:
                    break;
                case 1:
                    if (MthdList != null) {
                        MthdList.getAllItems(Itms, true);
                    }
                    break;
                case 2:
                    if (EvntList != null) {
                        EvntList.getAllItems(Itms, true);
                    }
                    break;
            }

            // Items are taken from the front, so removing a list item's children from Itms keeps
            // them from ever being hashed.
            while (Itms.count() > 0) {
                TInspItem Itm = (TInspItem) Itms.get(0);
                Itms.delete(0);
                addItemToItemsHashTable(Itm.getSymbol(), Itm);
                // children of list items are not put into the hash table, the list items are searched instead
                if (Itm instanceof TListItem && !(Itm instanceof TIncludeItem)) {
                    List<TInspItem> list = new ArrayList<TInspItem>();
                    ((TGrupPrev) Itm).FChilds.getAllItems(list, Insp.allItemsFilter);

                    for (TInspItem itm : list) {
                        Itms.remove(itm);
                    }

                    // Symbols under a list item are found later by findBySymbol, through the index
                    // guess or a scan of these list items.
                    this.fListItemsNotInHashTable.add((TListItem) Itm);
                } else if (Itm instanceof TEvntItem) {
                    // Note: the Name and Priority children of an event are added
                    // under the event's symbol followed by their own symbol
                    List<TInspItem> evItems = new ArrayList<TInspItem>();
                    ((TGrupPrev) Itm).FChilds.getAllItems(evItems, Insp.allItemsFilter);

                    for (TInspItem curEvItm : evItems) {
                        String curEvSymbol = curEvItm.getSymbol();

                        if ("Name".equals(curEvSymbol)) {
                            // An event's Name and Priority children are hashed under the event
                            // symbol plus their own symbol. For example, an event "X" gives
                            // "XName" and "XPriority".
                            addItemToItemsHashTable(Itm.getSymbol() + "Name", curEvItm);
                            Itms.delete(Itms.indexOf(curEvItm));
                        } else if ("Priority".equals(curEvSymbol)) {
                            addItemToItemsHashTable(Itm.getSymbol() + "Priority", curEvItm);
                            Itms.delete(Itms.indexOf(curEvItm));
                        }
                    }
                }
            }
            Itms.clear();
        }
    }
    @Override
    public TInspItem findBySymbol(String symbol, boolean caseSensitiveOnly) {
        // No lookup while the component is being destroyed or has no settings object.
        if (Destroing || peSts == null) {
            return null;
        }

        TInspItem resultItm = null;

        // The table is not built while the component is still being created, because its item
        // lists are still changing.
        if (!isComponentBeingCreated()) {
            ensureItemsHashTableCreatedIfNeeded();
        }
        if (fItemsHashTable != null) {
            resultItm = fItemsHashTable.findObject(symbol);
            if (resultItm != null) {
                return resultItm;
            }

            //then look in the helper symbol map

            if (listItemsSymbolMap != null) {
                WeakReference<TInspItem> refItem = listItemsSymbolMap.get(symbol);
                if (refItem != null) {
                    resultItm = refItem.get();
                    if (resultItm != null) {
                        // A cached entry is used only if the item is not being destroyed and still
                        // has the same id symbol. Otherwise the stale entry is dropped and the
                        // search falls through to the list scan.
                        if (!resultItm.getDestroying() && symbol.equals(resultItm.getIdSymbol())) {
                            return resultItm;
                        } else {
                            // the item has been deleted
                            listItemsSymbolMap.remove(symbol);
                        }
                    } else {
                        // the weak reference has been garbage collected
                        listItemsSymbolMap.remove(symbol);
                    }
                }
            }

            // no match, look in certain items (like TListItems)

            // take the trailing digits as the list index and try to find the item;
            // If not found, strip the first digit and try again, etc. until the result
            // is found or there are no digits

            StringBuilder numSuffix = new StringBuilder();
            // Collect the trailing digits of the symbol as a guessed list index. When an
            // underscore is preceded by a digit, the digits gathered so far are discarded and
            // scanning continues to the left. For example, "A12" gives "12", and "A1_23" gives
            // "1". A non-digit, or an underscore not preceded by a digit, ends the scan.
            for (int digitInd = symbol.length(); --digitInd >= 0;) {
                char numChar = symbol.charAt(digitInd);
                if (numChar < '0' || numChar > '9') {
                    if (numChar != '_' || digitInd <= 0) {
                        break;
                    }
                    numChar = symbol.charAt(digitInd - 1);
                    if (numChar < '0' || numChar > '9') {
                        break;
                    }
                    numSuffix.setLength(0);
                } else {
                    numSuffix.insert(0, numChar);
                }
            }
            // Try the index from the full suffix first, then drop its leading digit each round.
            // For "A123" this tries index 123, then 23, then 3. The last round uses an empty
            // suffix, which means index -1, a full search of every list item. The loop always ends
            // after that round.
            while (true) {
                int listIndex;
                // Suffixes longer than 6 digits are not parsed and fall back to a full search.
                // This also keeps Integer.valueOf well inside the int range.
                if (numSuffix.length() == 0 || numSuffix.length() > 6) {
                    listIndex = -1;
                } else {
                    listIndex = Integer.valueOf(numSuffix.toString());
                }
                List<TListItem> curListItemsNotInHashTable = this.fListItemsNotInHashTable;
                if (curListItemsNotInHashTable != null) {
                    for (TListItem listItm : curListItemsNotInHashTable) {
                        // With no usable index, each list item is searched as a whole. A hit here
                        // means the index guess did not work, so it is logged as a slow path.
                        if (listIndex < 0) {
                            resultItm = listItm.findBySymbol(symbol);
                            if (resultItm != null) {
                                Utils_Console.logConsole_Internal("Performance optimization failure: TListItem index not found, but property exists in the ItemsNotInHashTable, symbol=" + symbol);
                                break;
                            }
                        } else {
                            if (!listItm.getDestroying()) {

                                //find the subitem and the dependent property item
                                resultItm = listItm.FChilds.getItem(listIndex);
                                if (resultItm != null) {
                                    resultItm = resultItm.findBySymbol(symbol);
                                    if (resultItm != null) {
                                        // Only cache the hit when there are more than 7 list
                                        // items, where rescanning them costs enough to be worth a
                                        // map entry. Weak references stop the cache from keeping
                                        // deleted items alive.
                                        if (curListItemsNotInHashTable.size() > 7) {
                                            //add it into the helper map
                                            if (listItemsSymbolMap == null) {
                                                listItemsSymbolMap = new HashMap<String, WeakReference<TInspItem>>();
                                            }
                                            listItemsSymbolMap.put(symbol, new WeakReference<TInspItem>(resultItm));
                                        }
                                        break;
                                    }
                                }
                            } else {
                                assert false;
                            }
                        }
                    }
                }

                if (resultItm != null || numSuffix.length() == 0) {
                    break;
                }
                // Drop the first digit and try again
                numSuffix.delete(0, 1);
            }

            // Case-insensitive fallback. An empty converted name means there is no
            // case-insensitive match. A hit is logged only in CDE debug mode.
            if (resultItm == null && !caseSensitiveOnly) {
                String caseSensSymbol = fItemsHashTable.convertToCaseSensitiveName(symbol);

                if (caseSensSymbol.length() != 0) {
                    resultItm = fItemsHashTable.findObject(caseSensSymbol);

                    if (PEDebug.isCDEdebug()) {
                        addError(PEtypes.TErrorType.errINTERNAL_LOG, "Item symbol is not correct (case-sensitive): " + symbol);
                    }
                }
            }

            return resultItm;
        } else {
            // Without a hash table, the symbol "NULL" never resolves to an item. Other symbols are
            // searched in properties, then methods, then events, and the first match wins.
            if ("NULL".contentEquals(symbol)) {
                resultItm = null;
            } else {
                if (PropList == null) {
                    resultItm = null;
                } else {
                    resultItm = PropList.findBySymbol(symbol);
                }
                if (resultItm == null) {
                    if (MthdList != null) {
                        resultItm = MthdList.findBySymbol(symbol);
                    }
                    if (resultItm == null && EvntList != null) {
                        resultItm = EvntList.findBySymbol(symbol);
                    }
                }
            }
            return resultItm;
        }
    }
    @Override
    public boolean containsSymbolHashMap() {
        // A component being created also reports true, even though its table does not exist yet.
        if (fItemsHashTable != null) {
            return true;
        }

        if (isComponentBeingCreated()) {
            return true;
        }
        return false;
    }
    @Deprecated
    @Nullable
    public TInspItem findPropertyByRegExprSymbol(String RegExprSymbol) {
        Pattern regExpr = Pattern.compile(RegExprSymbol, Pattern.CASE_INSENSITIVE);
        return findPropertyByRegExprSymbol(regExpr);
    }
    @Nullable
    public TInspItem findPropertyByRegExprSymbol(Pattern regExpr) {
        if (PropList == null) {
            return null;
        }

        Collection<TInspItem> matchingItems = new ArrayList<TInspItem>();
        PropList.getAllItems(matchingItems, new RegularExpressionItemsFilter(regExpr));

        if (matchingItems.size() == 1) {
            return CollectionsUtils.first(matchingItems);
        }

        return null;
    }
    /**
     * The table is built again on the next findBySymbol. Call this after items are added, removed
     * or renamed, otherwise lookups can return stale items.
     */
    public void invalidateSymbolHashTable() {
        if (this.fItemsHashTableInited) {
            this.fItemsHashTableInited = false;
            SysUtils.DestroyNotNil(this.fItemsHashTable);
            this.fItemsHashTable = null;
            this.fListItemsNotInHashTable = null;
            this.listItemsSymbolMap = null;
        }
    }
    /**
     * Ports are excluded. For another periphery item, every enabled timing item is scanned for a
     * reference to it, so the cost grows with the number of timing items.
     */
    private boolean itemAffectsTimingRequirements(@NonNull TInspItem item) {
        if (item instanceof TTmngItem) {
            return item.isEnabled();
        } else if (item instanceof TPrphItem && !(item instanceof TPortItem)) {
            //we have a property item for the periphery
            TPrphItem prphItem = (TPrphItem) item;

            Collection<TTmngItem> timingItems = this.getAllItems(Insp.enabledTimingItemsFilter);
            //look for a timing item that refers to the periphery prphItem
            for (TTmngItem timingItm : timingItems) {
                if (timingItm.getPeriphery() == prphItem) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
    public void removeAllRequiredItemValues(int mode, long reqByCompNumb) {
        StringBuffer result = new StringBuffer();

        // Script checking stays off while requirements are removed in bulk. The finally block
        // restores the caller's setting even if a removal throws.
        final boolean wasGlbScriptCheckingDisabled = peSts.GlobalScriptCheckingDisabled;
        peSts.GlobalScriptCheckingDisabled = true;
        try {
            Iterator<TInspItem> itemsIterator = this.itemsWithRequiredValue.iterator();

            while (itemsIterator.hasNext()) {
                TInspItem item = itemsIterator.next();

                if (item == null || item.getPE_Sts() == null) {
                    //be safe
                    itemsIterator.remove();
                    continue;
                }

                // Mode 0 keeps requirements on CPU frequency, timing, prescaler and list items.
                // Mode 2 passes true as the second argument to removeRequiredValue.
                if (mode == REMOVE_ALL_REQ_VALUES_AUTOMATICALLY) {
                    if (item instanceof TCpuFreqItem || item instanceof TTmngItem || item instanceof TPrscItem || item instanceof TListItem) {
                        continue;
                    }
                }

                String origValue = item.getText();
                Insp.TReqValResult tmpReqValRes;

                tmpReqValRes = item.removeRequiredValue(reqByCompNumb, (mode == REMOVE_ALL_REQ_VALUES_FOR_LINKED_COMP), result);

                // An item leaves the set only once its last requirement is gone. Timing is marked
                // dirty only if the removal actually changed the item's value.
                if (tmpReqValRes == Insp.TReqValResult.rvrLAST_DELETED) {
                    itemsIterator.remove();

                    //if this property item affects some timing requirements
                    //then they have to be recalculated after removing the requirement

                    if (item instanceof TPrphItem && !origValue.equals(item.getText())) {
                        if (itemAffectsTimingRequirements(item)) {
                            setDirtyTimingFlag(true);
                        }
                    }
                }
            }
        } finally {
            peSts.GlobalScriptCheckingDisabled = wasGlbScriptCheckingDisabled;
        }

        // Any message collected from the removals counts as an unexpected state.
        DelphiSystem.Assert(result.length() == 0,
                "This error message is unexpected, and so it is not handled correctly: " + result.toString());
    }
    public String setRequiredItemValue(TInspItem item, String value, String reasonInfo, int reqByCompNumb,
            @Nullable TInspItem reqByItem, boolean reqToLinkedComp) {

        StringBuffer Result = new StringBuffer();
        // The marker "$=NONE=$" is a request to remove the requirement, not a value to set.
        boolean removeRequirement = "$=NONE=$".equals(value);

        // On a disabled component, any requirement turns into a removal. The recursive call passes
        // the marker, so it goes to the removal branch and does not recurse again.
        if (!getCompEnabled() && !removeRequirement) {
            //remove old requirements
            Result.setLength(0);
            Result.append(setRequiredItemValue(item, "$=NONE=$", "", reqByCompNumb, reqByItem, reqToLinkedComp));
        } else if (item != null) {
            if (!getCompEnabled() && !removeRequirement) {
                DelphiSystem.Assert(false,
                        "TCompnt.setRequiredItemValue: getCompEnabled or (Value = ITM_VALUE_NOT_REQUIRED)");
            }
            Insp.TReqValResult tmpReqValRes;

            Result.setLength(0);
            String origValue = item.getText();
            if (removeRequirement) {
                tmpReqValRes = item.removeRequiredValue(reqByCompNumb, false, Result);
            } else {
                tmpReqValRes = item.requireValue(value, reasonInfo, reqByCompNumb, reqByItem, reqToLinkedComp, Result);
            }

            //the timing requirements have to be recalculated if the value of an affecting item changed

            if (item instanceof TTmngItem || item instanceof TPrphItem) {
                // A rejected change, or one that left the text unchanged, does not trigger a
                // timing recalculation.
                if (tmpReqValRes != Insp.TReqValResult.rvrCANNOT_CHANGE && !origValue.equals(item.getText())) {
                    if (itemAffectsTimingRequirements(item)) {
                        setDirtyTimingFlag(true);
                    }
                }
            }

            switch (tmpReqValRes) {
                case rvrADDED:
                case rvrDELETED:
                    {
                        // itemsWithRequiredValue must hold exactly the items that still carry a
                        // requirement, because removeAllRequiredItemValues walks only this set.
                        itemsWithRequiredValue.add(item);
                    }
                    break;
                case rvrLAST_DELETED: {
                    itemsWithRequiredValue.remove(item);
                }
                break;
                case rvrCANNOT_CHANGE: {
                    if (!removeRequirement) {
                        if (itemsWithRequiredValue.contains(item)) {
                            DelphiSystem.Assert(false, "Unexpected status of ReqValue");
                            itemsWithRequiredValue.remove(item);
                        }
                    }
                }
                break;
                default:
                    DelphiSystem.Assert(false, "TCompnt.setRequiredItemValue: false");
                    break;
            }
        }

        return Result.toString();
    }
    @Override
    public String getCompName() {
        if (PropList == null) {
            return "";
        } else {
            {
                // The DeviceName property holds the name when it exists. The private field is used
                // only for unsupported components.
                TInspItem item = PropList.findBySymbol("DeviceName");

                if (item != null && item instanceof TStrgPrev) {
                    return item.getTextValue();
                }
                {
                    if (isUnsupported()) {
                        return unsupportedBeanCompName;
                    } else {
                        return "";
                    }
                }
            }
        }
    }
    @Override
    public boolean setCompName(String newName) {
        if (PropList != null) {
            TStrgPrev Itm = (TStrgPrev) PropList.findBySymbol("DeviceName");
            if (Itm != null) {
                Itm.setText(newName);
            } else {
                if (isUnsupported()) {
                    unsupportedBeanCompName = newName;
                }
            }
        }
        return true;
    }
    @Nullable
    public TInspItem getSpeedModeProperty(Types.TSpeedMode speed) {
        assert speed != null;
        // The speed-mode items are cached and looked up again only after they have been marked
        // invalid.
        if (speedItemsInvalidated) {
            updateSpeedItems();
        }
        return speedItems[speed.ordinal()];
    }
    //Returns true if the property for the high speed mode is available

    public boolean containsSpeedModeConfiguration() {
        if (getSpeedModeProperty(Types.TSpeedMode.speedHIGH) != null) {
            return true;
        }
        return false;
    }
    protected void updateSpeedItems() {
        //update only the indexed speed mode properties
        String speedSymbol;
        for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
            speedSymbol = speed.getIndexedPropertySymbol();
            assert speedSymbol != null;

            speedItems[speed.ordinal()] = findBySymbol(speedSymbol);

            //if the property wasn't found, then look for the old property
            if (speedItems[speed.ordinal()] == null && speed.isOldSpeedMode()) {
                String oldSpeedSymbol = speed.getOldPropertySymbol();

                assert oldSpeedSymbol != null;

                speedItems[speed.ordinal()] = findBySymbol(oldSpeedSymbol);
            }

            //clear any item that is not a boolean item
            if (speedItems[speed.ordinal()] != null && !(speedItems[speed.ordinal()] instanceof TBoolItem)
                    && !(speedItems[speed.ordinal()] instanceof TBoolGrupItem)) {
                speedItems[speed.ordinal()] = null;
            }
        }
        this.speedItemsInvalidated = false;
    }

  //----------------------------------------------------------------------------------------
  @Override
  public boolean getSpeedModeEnabled(Types.TSpeedMode speed, boolean ignoreInherited) {
    // Speed modes outside the indexed range first..lastIndexed are always disabled.
    if (speed.isLssThan(Types.TSpeedMode.first()) || speed.isGtrThan(Types.TSpeedMode.lastIndexed()))
    {
      return false;
    }
    TInspItem speedModeProperty = getSpeedModeProperty(speed);
    boolean itmFound = (speedModeProperty!=null);
    if (itmFound)
    {
      // Only an explicit false disables the mode. An item of any other type does not.
      if (speedModeProperty instanceof TBoolItem)
      {
        if (!((TBoolItem)speedModeProperty).getValue()) return false;
      }
      else if (speedModeProperty instanceof TBoolGrupItem)
      {
        if (!((TBoolGrupItem)speedModeProperty).getValue()) return false;
      }
    }
    if (ignoreInherited || InhrItmsList==null)
    {
      // we don't need to continue to the inherited components
    }
    else
    {// disabled if some of the predeccessors cannot do it
      // Scan inherited items from the last one down. Any enabled inherited component that cannot
      // use the speed mode disables it here too.
      int Ind = InhrItmsList.count();
      while (--Ind >= 0)
      {
        TInhrItem InhrItm = (TInhrItem)InhrItmsList.get(Ind);
        TCompnt inhrCompnt = InhrItm.getBean();
        if ((inhrCompnt!=null) && InhrItm.isEnabled())
        {
          if (!inhrCompnt.getSpeedModeEnabled(speed, false)) return false;
        }
      }//while
    }
    if (!itmFound && (this instanceof TCpu))
    { // a CPU without the speed mode property does not support the speed mode
      return false;
    }
    // Speed mode 3 and above count as disabled when their item is missing while the speedLOW item
    // exists.
    if (!itmFound && speed.isGeqThan(Types.TSpeedMode.speedMode3) &&
     (speedItems[Types.TSpeedMode.speedLOW.ordinal()]!=null)
    )
    { // a missing speed mode 3 or higher is disabled when the speedLOW item is present
      return false;
    }
    return true;
  }
//end getSpeedModeEnabled

  //----------------------------------------------------------------------------------------
  @Override
  public void setSpeedModeEnabled(Types.TSpeedMode speed, boolean enabled) {
    TInspItem speedModeProperty = getSpeedModeProperty(speed);
    if (speedModeProperty!=null)
    {
      // The property is expected to be either a TBoolItem or a TBoolGrupItem.
      if (speedModeProperty instanceof TBoolItem)
      {
        ((TBoolItem)speedModeProperty).setValue(enabled);
      }
      else
      {
        ((TBoolGrupItem)speedModeProperty).setValue(enabled);
      }
    }
    else
    {
      // Fall back to a lookup by the indexed symbol, then by the old symbol for old speed modes.
      // With assertions disabled, a found item is still set.
      String speedSymbol = speed.getIndexedPropertySymbol();
      TInspItem itm = (speedSymbol == null) ? null : findBySymbol(speedSymbol);
      if ((itm==null) && speed.isOldSpeedMode())
      {
        speedSymbol = speed.getOldPropertySymbol();
        if (speedSymbol != null) itm = findBySymbol(speedSymbol);
      }
      if (itm!=null)
      {
        if (itm instanceof TBoolItem)
        {
          assert (false); // should not be called!
          ((TBoolItem)itm).setValue(enabled);
        }
        else if (itm instanceof TBoolGrupItem)
        {
          assert (false); // should not be called!
          ((TBoolGrupItem)itm).setValue(enabled);
        }
      }
    }//else
  }
//end setSpeedModeEnabled

  //----------------------------------------------------------------------------------------
  public void setDirtyTimingFlag(boolean Value)
  { 
    if (peSts.Insp_DisableCheckTimingFlagModifications)
    { 
      return;
    }

    // Only a real change propagates, which also stops the recursion between inheriting and
    // inherited components.
    if (Value!=fDirtyTimingFlag)
    { // the flag is really changing!
      // Clearing spreads down to every enabled inherited component, while setting spreads up to
      // the component this one inherits from.
      if (Value==false)
      { // clearing the flag!
        // InhrItmsList must not be null here, unlike in getSpeedModeEnabled.
        int Ind = InhrItmsList.count();
        while (--Ind>=0)
        {
          TInhrItem Itm = (TInhrItem)InhrItmsList.get(Ind);
          TCompnt inhrCompnt = Itm.getBean();
          if (Itm.isEnabled() && inhrCompnt!=null)
          {
            inhrCompnt.setDirtyTimingFlag(false);
          }
        }
      }
      else
      { // Set the dirty timing flag to the nearest INHERITED component
        if (NodeInfo.Predecessor)
        {
          TCompnt Bean = Beans.getBeanFromItem(NodeInfo.InheritsFrom);
          if (Bean!=null) Bean.setDirtyTimingFlag(true);
        }
      }
      // The field is assigned only after the propagation.
      fDirtyTimingFlag = Value;
    }
  }
//end setDirtyTimingFlag

  //----------------------------------------------------------------------------------------
  public boolean getDirtyTimingFlag()
  { 
    return fDirtyTimingFlag;
  }
//end getDirtyTimingFlag
  
  //----------------------------------------------------------------------------------------
  @Override
  public void setGenerated(boolean Value) {
    super.setGenerated(Value);
    
    int Ind = InhrItmsList.count();
    while (--Ind>=0)
    {
      TInhrItem Itm = (TInhrItem)InhrItmsList.get(Ind);
      TCompnt inhrCompnt = Itm.getBean();
      if (Itm.isEnabled() && (inhrCompnt!=null))
      {
        inhrCompnt.setGenerated(Value);
      }
    }
  }
//end setGenerated

   //----------------------------------------------------------------------------------------
  public TShrdItem getSharedResItem()
  {
    int Ind;
    
    if (PropList!=null)
    {
      Ind = PropList.getCount();
      // Returns the last shared-resource item among the top-level properties, or null when there
      // is none or PropList is null.
      while (Ind>0)
      {
        Ind--;
        if ((PropList.getItem(Ind) instanceof TShrdItem))
        {
          return (TShrdItem)(PropList.getItem(Ind));
        }
      }//while
    }
    return null;
  }
//end getSharedResItem
  
  //----------------------------------------------------------------------------------------
  @Override
  public TStringList getSharedResUsers()
  {
    TShrdItem Itm = getSharedResItem();
    if (Itm!=null)
    {
      // This is the item's own list, so callers' changes affect the item.
      return Itm.FUsers;
    }
    return null;
  }
//end getSharedResUsers

  //----------------------------------------------------------------------------------------
  public void disconnect()
  { 
    if (PropList==null) return;
    
    // Clears the peripheral items of the component; the component check is suppressed
    // while the items are changed and runs once in the end
    boolean wasInsBeanTmgCheck = peSts.InsideBeanTmgCheck;
    // The timing check is suppressed while the items change, and the previous state is restored
    // even on failure. The single component check after it runs only if no exception was thrown.
    try
    { 
      peSts.InsideBeanTmgCheck = true;
      
      // 1. Clear values of all changeable peripheral items
      PropList.getAllItems(new ArrayList(), new TInspList.IInspItemFilter<TInspItem>() {
        @Override
        public int accepted(TInspItem item) {
          if (!(item instanceof TPrphItem))
          {
          }
          else if (item.isEnabled() && !item.getReadOnly()) 
          { // precondition: the item can be changed
            ((TPrphItem)item).setText("");
          }
          return 0;
        }
      } );
  
      // 2. Put the changeable items into the editing state
      PropList.getAllItems(new ArrayList(), new TInspList.IInspItemFilter<TInspItem>() {
        @Override
        public int accepted(TInspItem item) {
          if (!(item.getReadOnly()))
          {
            if (item.isEnabled())
            { // precondition: the item can be changed
              item.setEditing(true);
            }
          }
          return 0;
        }
      } );
      
      // 3. Clear values of the changeable peripheral items again
      PropList.getAllItems(new ArrayList(), new TInspList.IInspItemFilter<TInspItem>() {
        @Override
        public int accepted(TInspItem item) {
          if (!(item instanceof TPrphItem))
          {
          }
          else if (item.isEnabled() && !item.getReadOnly()) 
          { // precondition: the item can be changed
            ((TPrphItem)item).setText("");
          }
          return 0;
        }
      } );

      // 4. Leave the editing state of all items
      PropList.getAllItems(new ArrayList(), new TInspList.IInspItemFilter<TInspItem>() {
        @Override
        public int accepted(TInspItem item) {
          item.setEditing(false);
          return 0;
        }
      } );
    }
    finally
    {
      peSts.InsideBeanTmgCheck = wasInsBeanTmgCheck;
    }
    doBeanCheck(false, true, null);
  }
//end disconnect

  //----------------------------------------------------------------------------------------
  protected void autoconnect_anyGoodValue(TAutoConAutoTestInfo AutoTestInfo, TInspItem Itm) {
    // Once an item has had a good value, it stays among the possible items.
    if (AutoTestInfo==null)
    {
      return;
    }
    AutoTestInfo.itemsNotPossibleToSet.remove(Itm);
    AutoTestInfo.itemsPossibleToSet.add(Itm);
  }
//end autoconnect_anyGoodValue

  //----------------------------------------------------------------------------------------
  protected void autoconnect_noGoodValue(TAutoConAutoTestInfo AutoTestInfo, TInspItem Itm ) {
    // An item that has already had a good value is never recorded as impossible to set.
    if ((AutoTestInfo != null) && (!(AutoTestInfo.itemsPossibleToSet.contains(Itm))))
    {
      AutoTestInfo.itemsNotPossibleToSet.add(Itm);
    }
  }
//end autoconnect_noGoodValue
  
  //----------------------------------------------------------------------------------------
  protected PEtypes.TAutoConnectResult autoconnect_autoconnectList(TCompntList List1, boolean SetEvenBad,
    boolean SetAnotherGoodFromList, boolean KeepReadOnly, TInspItem ExceptItm, 
    TStringList ResList, TAutoConAutoTestInfo AutoTestInfo
  )
  {
    PEtypes.TAutoConnectResult Result;
    TInspItem Itm = null;

    int Ind = 0;
    
    Result = PEtypes.TAutoConnectResult.acrNONE;
    List1.check();
    List1.changedErrorText();
    // Without errors there is nothing to repair unless another good value is wanted.
    if (!SetAnotherGoodFromList && !(List1.containsAnyError(false)))
    {
      return Result;  /* nothing to do!*/
    }
    TObjectList ItmsList = TObjectList.create();
    boolean WasGlbChgDisabled = peSts.GlobalScriptCheckingDisabled;
    try
    {
      peSts.GlobalScriptCheckingDisabled = true;
      // The items are collected once, so items added during the autoconnection are not visited.
      List1.getAllItems(ItmsList, false);
      Ind = 0;
      while (Ind<ItmsList.count())
      {
        Itm = (TInspItem)ItmsList.get(Ind);
        assert (Itm != null);
        // in the auto test, items with any of the test mode bits 0x89 are skipped
        if ((Itm!=ExceptItm) && 
          ((AutoTestInfo==null) || ((Itm.getItemTestModeMask() & 0x89)==0))
        )
        {
          if (!(Itm.get_Error()))
          { // the item is already good before the autoconnection
            autoconnect_anyGoodValue(AutoTestInfo, Itm);
          }
          PEtypes.TAutoConnectResult Res = Itm.autoconnect(ResList, SetEvenBad, SetAnotherGoodFromList, 
            KeepReadOnly
          );
          if (AutoTestInfo != null)
          {// some of the items cannot be set to any value!!!
            if (!(Itm.get_Error())) 
            { // one of the values for the item was good
              autoconnect_anyGoodValue(AutoTestInfo, Itm);
            }
            else
            { // not good although, maybe autoconnected, but error remains!!!
              autoconnect_noGoodValue(AutoTestInfo, Itm);
            }

            // Iterate over a copy, because autoconnect_anyGoodValue removes items from
            // itemsNotPossibleToSet and changing the set while looping over it directly would
            // fail.
            List<TInspItem> items = new ArrayList(AutoTestInfo.itemsNotPossibleToSet);
            // Items that failed earlier are checked again after every autoconnection, so an item
            // whose error was cleared by autoconnecting another item moves to the possible set.
            for (TInspItem item : items)
            {
              if (!(item.get_Error()))
              { // one of the values for the item was good
                autoconnect_anyGoodValue(AutoTestInfo, item);
              }
            }
          }
          if (AutoTestInfo != null)
          {
            if ((Res!=PEtypes.TAutoConnectResult.acrNONE) && (Res!=PEtypes.TAutoConnectResult.acrNEVER)) 
            { // the autoconnected value becomes the test text of the item
              Itm.setTestTextFromText();
            }
          }
          // The list result is the greatest result of its items. Each increase marks the program
          // defines as not updated.
          if (Res.isGtrThan(Result))
          {
            Result = Res;
            FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
          }
        }//if
        Ind++;
      }//while
    }
    finally
    { 
      peSts.GlobalScriptCheckingDisabled = WasGlbChgDisabled;
      
      ItmsList.Destroy();
    }//finally
    
    return Result;
  }
//end autoconnect_autoconnectList

  //----------------------------------------------------------------------------------------
  /**
   * Autoconnects the properties, methods and events of the component, repeating it up to
   * 8 times while the component check still reports errors.
   * ExceptItm - if set, it is not autoconnected; it is kept read-only during the
   * autoconnection and its value is restored after each component check.
   */
  public PEtypes.TAutoConnectResult autoconnect(
    TStringList ResList, 
    boolean SetEvenBad, boolean SetAnotherGoodFromList, boolean KeepReadOnly, 
    TAutoConAutoTestInfo AutoTestInfo, TInspItem ExceptItm
  )
  {
    int TryCount = 0;
    int ErrCount = 0;
    String ExceptItmValue = "";
    String WasCompName = "";
    boolean WasExceptItmRdOnly = false;
    
    PEtypes.TAutoConnectResult Result = PEtypes.TAutoConnectResult.acrNONE;
    
    if (PropList==null) return Result;
    
    Hw_Items.TAutoSet WasExceptPrphAutoSet = Hw_Items.TAutoSet.as_NEVER;
    // The excepted item is made read-only and its automatic setting is disabled. Both are restored
    // in the finally block, even if the autoconnection fails.
    if (ExceptItm!=null)
    {
      // the excepted item is kept unchanged during the autoconnection
      WasExceptItmRdOnly = ExceptItm.getItemReadOnly(); 
      ExceptItm.setItemReadOnly(true);
      if (ExceptItm instanceof TPrphItem)
      {
        WasExceptPrphAutoSet = ((TPrphItem)ExceptItm).getAutoSet();
        ((TPrphItem)ExceptItm).setAutoSet(Hw_Items.TAutoSet.as_NEVER);
      }
    }
    else
    {
      WasExceptItmRdOnly = false;
    }
    
    try
    {
      ErrCount = 0;
      for (TryCount = 0; TryCount < 8; TryCount++)
      {
        PEtypes.TAutoConnectResult TryResult = PEtypes.TAutoConnectResult.acrNONE;
        PEtypes.TAutoConnectResult Res;
        WasCompName = getCompName();
        // MthdList and EvntList must not be null when PropList is set, because each list is
        // checked unconditionally.
        Res = autoconnect_autoconnectList(PropList, SetEvenBad, SetAnotherGoodFromList,
          KeepReadOnly, ExceptItm, ResList, AutoTestInfo
        );
        if (Res.isGtrThan(TryResult)) TryResult = Res;
        // The name may change while the properties are autoconnected, so the rename is reported
        // here, before the methods and events are processed.
        if (!(getCompName().contentEquals(WasCompName)))
        { // handle the component name change
          peSts.Project.compNameChanged(this, WasCompName, getCompName());
        }

        Res = autoconnect_autoconnectList(MthdList, SetEvenBad, SetAnotherGoodFromList,
          KeepReadOnly, ExceptItm, ResList, AutoTestInfo
        );
        if (Res.isGtrThan(TryResult)) TryResult = Res;

        Res = autoconnect_autoconnectList(EvntList, SetEvenBad, SetAnotherGoodFromList,
          KeepReadOnly, ExceptItm, ResList, AutoTestInfo
        );
        if (Res.isGtrThan(TryResult)) TryResult = Res;

        if (TryResult.isGtrThan(Result))
        {
          Result = TryResult; /* thus remember at least one-time acrERROR */
        }
        if (TryResult==PEtypes.TAutoConnectResult.acrERROR) ErrCount++;

        // In the auto test, items that still have no good value replace whatever result was
        // collected with acrNEVER.
        if ((AutoTestInfo != null) && !(AutoTestInfo.itemsNotPossibleToSet.isEmpty()) && 
          (TryResult==PEtypes.TAutoConnectResult.acrERROR)
        )
        { // in the auto test some items still cannot be set to any good value
          Result = PEtypes.TAutoConnectResult.acrNEVER;
          break;
        }
        
        // Stop without a component check when the 0x40 bit of CompErrors is clear and no list
        // changed anything in this try.
        if (((Cmpnts.comperrBEAN & CompErrors)==0) && (TryResult==PEtypes.TAutoConnectResult.acrNONE))
        {
          // without failures
          break;
        }
        // Keep the excepted item's text across the component check, which may change it, so the
        // excepted item ends each try with the value it had before.
        if (ExceptItm!=null) 
        {
          ExceptItmValue = ExceptItm.getText();
        }
        doBeanCheck(false, true, null);
        if (ExceptItm!=null) 
        {
          ExceptItm.setText(ExceptItmValue);
        }
        // Stop once the 0x40 bit of CompErrors is clear, nothing changed, the result is acrNEVER,
        // or a second try has ended in acrERROR. For example, two tries returning acrERROR give
        // ErrCount 2 and end the loop after the second check.
        if (((Cmpnts.comperrBEAN & CompErrors)==0) || (TryResult==PEtypes.TAutoConnectResult.acrNONE) ||
          (TryResult==PEtypes.TAutoConnectResult.acrNEVER) ||
          (ErrCount>1)
        )
        { // no further try can help
          break;
        }
      }//for
    }//try
    finally
    {
      if (ExceptItm!=null) 
      {
        ExceptItm.setItemReadOnly(WasExceptItmRdOnly);

        if (ExceptItm instanceof TPrphItem) 
        {
          ((TPrphItem)ExceptItm).setAutoSet(WasExceptPrphAutoSet);
        }
      }
    }//finally
    return Result;
  }
//end autoconnect
  
  //----------------------------------------------------------------------------------------
  public @NonNull String getComponentSubDirectory() {
    // For component type T the result is Beans\T\, with backslash separators.
    return getSubDirectory() + getCompType() + '\\';
  }
    @Override
  public String getSubDirectory() {
    return "Beans\\";
  }
    @Override
  public String getProjectNodeName() {
    return "component";
  }
  //////////////////////////////////////////////////////////////////////////////////////////
  //
  //    MISCELLANOUS methods
  //
  //////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Ensures that all items of the component have the requested auto test mode
   * @param newMode New desired auto test mode for all items of the component
   * @return An indication whether auto test mode has been actually modified for some
   *         item of the component.
   */
  public boolean setItemsAutoTestMode(IPEAutoTestItemData.TItemTestMode newMode)
  {
    boolean result = false;
    List<TInspItem> itmsList = new ArrayList();
          
    
    PropList.getAllItems(itmsList, Insp.allItemsFilter);
    for(TInspItem itm : itmsList)
    {
      boolean modeModified = itm.getAutoTestData().setAutoTestMode(newMode);
      // The mode is set before the OR, so every item is updated even after result has become true.
      // All three lists must be non-null.
      result = result || modeModified;
    }
    itmsList.clear();
    
    MthdList.getAllItems(itmsList, Insp.allItemsFilter);
    for(TInspItem itm : itmsList)
    {
      boolean modeModified = itm.getAutoTestData().setAutoTestMode(newMode);
      result = result || modeModified;
    }        
    itmsList.clear();
  
    EvntList.getAllItems(itmsList, Insp.allItemsFilter);
    for(TInspItem itm : itmsList)
    {
      boolean modeModified = itm.getAutoTestData().setAutoTestMode(newMode);
      result = result || modeModified;
    }

    return result;
  }
//end setItemsAutoTestMode
  
  
  //----------------------------------------------------------------------------------------
  public void loadTest(TAbstractStorage Strg)
  {
    String MainSect;
    boolean Renamed = false;

    MainSect = Strg.loadSection();
    // An empty main section ends the load with an exception, as does an unsupported component.
    if (MainSect.length() == 0)
    {
      throw ExceptionDelphi.Create("Error in test configuration file format");
    }
    if (isUnsupported())
    {
      Utils_Console.logConsole_CDE("The component \"" + unsupportedBeanCompType + 
        "\" is unsupported, cannot load test configuration");
      throw ExceptionDelphi.Create("Unsupported component, cannot load test configuration");
    }
    // A type mismatch is resolved by automatic renaming or by the copied-from name. Otherwise it
    // is only logged and loading continues.
    if (!(MainSect.equalsIgnoreCase(FCompType.toString())))
    {
      StringBuffer BeanName = new StringBuffer(MainSect);
      Renamed = 
        Config.autoRenameComponent(Types.TAutoRenameCompType.arbCPU_OR_BEAN, BeanName);
      if (!(Renamed) || !(BeanName.toString().equalsIgnoreCase(FCompType.toString())))
      {
        if ((beanCopiedFromBean.length() == 0) ||
          !(BeanName.toString().equalsIgnoreCase(beanCopiedFromBean))
        )
        {
          Utils_Console.logConsole_CDE("Error in the component type, selected test configuration" +
            " file is for component: \"" + MainSect + "\", but current component is \"" + 
            getCompType() + "\"!"
          );
        }
      }//if (arbCPU_OR_BEAN)
    }
    // The read order must match saveTest: the auto-connect flag, then properties, methods and
    // events. A TStringsStorage has no sub-section headers to look for.
    setAutoConnnectTestMode(Strg.loadBoolean("AutoConTestMode", isAutoConnnectTestMode()));
    if (PropList!=null)
    {
      if (!(Strg instanceof TStringsStorage))
      {
        Strg.loadCorrectSection("Test_Properties");
      }
      PropList.loadTest(Strg);
      Strg.skipUntilSectionEnd("", "Test_Properties");
    }
    if (MthdList!=null)
    {
      if (!(Strg instanceof TStringsStorage))
      {
        Strg.loadCorrectSection("Test_Methods");
      }
      MthdList.loadTest(Strg);
      Strg.skipUntilSectionEnd("", "Test_Methods");
    }
    if (EvntList!=null)
    {
      if (!(Strg instanceof TStringsStorage))
      {
        Strg.loadCorrectSection("Test_Events");
      }
      EvntList.loadTest(Strg);
      Strg.skipUntilSectionEnd("", "Test_Events");
    }
    Strg.skipUntilSectionEnd("", MainSect);
  }
//end loadTest


  //----------------------------------------------------------------------------------------
  public void saveTest(TAbstractStorage Strg)
  {
    // The section is named after beanCopiedFromBean when set, and loadTest accepts that name as a
    // match. The closing section end must use the same name.
    if (beanCopiedFromBean.length() == 0)
    {
      Strg.saveSection(FCompType.toString(), true);
    }
    else
    {
      // the section is named after the component this one was copied from
      Strg.saveSection(beanCopiedFromBean, true);
    }
    Strg.saveBoolean("AutoConTestMode", isAutoConnnectTestMode());
    if (PropList!=null)
    {
      if (!(Strg instanceof TStringsStorage))
      {
        Strg.saveSection("Test_Properties", true);
      }
      PropList.saveTest(Strg);
      Strg.saveSectionEnd("", "Test_Properties", false);
    }
    if (MthdList!=null)
    {
      if (!(Strg instanceof TStringsStorage))
      {
        Strg.saveSection("Test_Methods", true);
      }
      MthdList.saveTest(Strg);
      Strg.saveSectionEnd("", "Test_Methods", false);
    }
    if (EvntList!=null)
    {
      if (!(Strg instanceof TStringsStorage))
      {
        Strg.saveSection("Test_Events", true);
      }
      EvntList.saveTest(Strg);
      Strg.saveSectionEnd("", "Test_Events", false);
    }
    if (beanCopiedFromBean.length() == 0)
    {
      Strg.saveSectionEnd("", FCompType.toString(), false);
    }
    else
    { // the section is named after the component this one was copied from
      Strg.saveSectionEnd("", beanCopiedFromBean, false);
    }
  }
//end saveTest
  
  /*################### AUTOTEST RELATED METHODS + AUTOTEST CONFIG ##########################*/
  
  //----------------------------------------------------------------------------------------
  public synchronized boolean initAutoTestData(@Nullable TInspItem triggeringItem,
    @Nullable String configFileAbsolutePath) {
    List<TInspItem> itmsList = new ArrayList();

    // The triggering item is skipped when it is already loaded. If the component is already
    // loaded, only this item is marked as loaded.
    if (triggeringItem!=null)
    {
      if (triggeringItem.isAutoTestConfigLoaded())
      {
        return true;
      }

      if (autoTestConfigLoaded)
      { // another item...
        triggeringItem.createAutoTestData().setConfigLoaded();
        return true;
      }
    }

    // With an explicit path, a failed load returns false and marks nothing. Without a path, the
    // result is ignored and all items are marked as loaded.
    boolean configLoaded = AutoTest.loadComponentTestConfigFromDisk(this,
        configFileAbsolutePath);
    if (configFileAbsolutePath!=null)
    {
      if (!configLoaded)
      {
        return false;
      }
      setAutoTestConfigModified(true);
    }
    
    PropList.getAllItems(itmsList, Insp.allItemsFilter);
    for(TInspItem itm : itmsList)
    { // create their AutoTestData
      itm.createAutoTestData().setConfigLoaded();
    }
    itmsList.clear();
    
    MthdList.getAllItems(itmsList, Insp.allItemsFilter);
    for(TInspItem itm : itmsList)
    {
      itm.createAutoTestData().setConfigLoaded();
    }        
    itmsList.clear();
  
    EvntList.getAllItems(itmsList, Insp.allItemsFilter);
    for(TInspItem itm : itmsList)
    {
      itm.createAutoTestData().setConfigLoaded();
    }
    
    // The flags are set only after every item of the three lists has its auto test data.
    peSts.AutoTest_ConfigLoaded = true;
    
    autoTestConfigLoaded = true;
    return true;
  }
//end initAutoTestData  

  //----------------------------------------------------------------------------------------
  private void loadTestSnapShot_loadItemList(TAbstractStorage Strg, String ListId, 
    Collection<TInspItem> ItmList)
  {
    // For ListId "X", "X_Count"=2 reads symbols "X0" and "X1". A missing count gives an empty
    // list, and unknown symbols make the list shorter than the count.
    ItmList.clear();
    int Cnt = Strg.loadInt32(ListId + "_Count", 0);
    for (int Ind = 0; Ind <= (Cnt - 1); Ind++)
    {
      TInspItem Itm = findBySymbol(Strg.loadString(ListId + String.valueOf(Ind), ""));
      if (Itm!=null)
      { // symbols not found in the component are skipped
        ItmList.add(Itm);
      }
    }
  }

    public void loadTestSnapShot(TAbstractStorage Strg)
  	{
    StringBuffer Str = new StringBuffer();
	StringBuffer CurPrblmItemVal = new StringBuffer();
	int Ind = 0, Ind2 = 0;
	TStringList TmpStrList = null;	
    TStringList ListOfProblematicItemValues = null;
    boolean Renamed = false;
  	
	Str.setLength(0);
    Str.append(Strg.loadSection()); 
    if ( Str.length()==0 )
		throw ExceptionDelphi.Create("Error in test configuration file format");		                
    // A type mismatch is accepted only if the auto-rename succeeds and gives exactly this
    // component's type; in every other case it throws.
    if ( !Str.toString().equalsIgnoreCase(FCompType.toString())) 
	   {
         Renamed = Config.autoRenameComponent(Types.TAutoRenameCompType.arbCPU_OR_BEAN, Str);        
         if(!Renamed || !Str.toString().equalsIgnoreCase(FCompType.toString()))
            throw ExceptionDelphi.Create("Error in the component type, selected test configuration file is for component: \""+Str+"\"!"); 
        }

	// A file without the AutoConStatus section turns the auto-connect test off instead of failing.
	if (Strg.loadCorrectSection("AutoConStatus"))
	  {
    	setAutoConnnectTestMode(Strg.loadBoolean("AutoConTestMode", isAutoConnnectTestMode()));    
    	AutoConItem = findBySymbol(Strg.loadString("AutoConItem", ""));
    	Combinations4AutoCon_Item = findBySymbol(Strg.loadString("Combinations4AutoCon_Item", ""));
  		TmpStrList = new TStringList();
		Strg.loadText("FirstBeanSettings", TmpStrList); 
		// Switched to write mode before the loaded text is added.
		FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmWRITE);
		FAutoCon_AutoTestInfo.FirstBeanSettings.addData(TmpStrList);
		TmpStrList.Destroy();

		loadTestSnapShot_loadItemList (Strg, "ItemsPossibleToSet"   , FAutoCon_AutoTestInfo.itemsPossibleToSet);
		loadTestSnapShot_loadItemList (Strg, "ItemsNotPossibleToSet", FAutoCon_AutoTestInfo.itemsNotPossibleToSet);	    
		Ind = FAutoCon_AutoTestInfo.ProblematicItemValues.count(); 
		// Inner lists hang as objects on the outer entries, so each is cleared from the end while
		// still reachable, before the outer list itself is cleared.
		while ( Ind>0 ) 
			{
			Ind--;
			Utils_Mem.clearStringsWithObjects((TStringList)(FAutoCon_AutoTestInfo.ProblematicItemValues.getObject(Ind)));
			}		
		Utils_Mem.clearStringsWithObjects(FAutoCon_AutoTestInfo.ProblematicItemValues);		
		Strg.loadText("ProblematicItemValues", FAutoCon_AutoTestInfo.ProblematicItemValues);
		for(Ind=0;Ind<FAutoCon_AutoTestInfo.ProblematicItemValues.count();Ind++) 
		  {
	       	// Each outer entry gets a new inner list before its own section is loaded into it.
	       	ListOfProblematicItemValues = new TStringList(); 
			FAutoCon_AutoTestInfo.ProblematicItemValues.putObject(Ind, ListOfProblematicItemValues);
		    CurPrblmItemVal.setLength(0);
		    CurPrblmItemVal.append((FAutoCon_AutoTestInfo.ProblematicItemValues.get(Ind)));		    
		      Strg.loadText("PIV_" + CurPrblmItemVal, ListOfProblematicItemValues);
		      
		      for(Ind2=0;Ind2<ListOfProblematicItemValues.count();Ind2++) 
		       {
		        // The key is "PIV_" + item value + "_PrjSettings_AtIndex" + index; for value "X"
		        // and index 2 it is "PIV_X_PrjSettings_AtIndex2". It must match the key built in
		        // saveTestSnapShot.
		        Str.setLength(0);
    		    Str.append("PIV_");
			    Str.append(CurPrblmItemVal);
			    Str.append("_PrjSettings_AtIndex");
			    Str.append(String.valueOf(Ind2));
			    // Only non-null project snapshots are saved, so an index may have no section;
			    // checking the name first skips those gaps and leaves that entry's object unset.
			    if(Strg.isCorrectName(Str.toString())) 
			    {
  				 TmpStrList = new TStringList();
   				 Strg.loadText(Str.toString(), TmpStrList); 
   				 ListOfProblematicItemValues.putObject(Ind2, new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE));	
   				 (((TStringsStorage)ListOfProblematicItemValues.getObject(Ind2))).addData(TmpStrList);			   					   					   				 
				 TmpStrList.Destroy();
			    } 
		    } 
		  } 
	    // The current values serve as defaults, so a missing key leaves each field unchanged.
	    FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From = Strg.loadInt32("PSF_L", FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From);
	    FAutoCon_AutoTestInfo.FirstSettingsLoaded            = Strg.loadBoolean("FSL", FAutoCon_AutoTestInfo.FirstSettingsLoaded);
	    FAutoCon_AutoTestInfo.SecondItemsPass                = Strg.loadBoolean("DPP", FAutoCon_AutoTestInfo.SecondItemsPass);
	  } 
	else 
	  {
		setAutoConnnectTestMode(false);    
        Utils_Mem.clearStringsWithObjects(FAutoCon_AutoTestInfo.ProblematicItemValues);
  	  } 
	if(PropList!=null)              //If any properties are defined
	   {
		PropList.loadTest(Strg);	//Load the test items from the (text) configuration 
        PropList.loadTestSnapShot(Strg); //Load also the snapshot of the project    
       } 
	if(MthdList!=null)              //If any methods are defined
	   {
		MthdList.loadTest(Strg);	//Load the test items from the configuration
		MthdList.loadTestSnapShot(Strg); //Load also the snapshot of the project
	   } 
	if(EvntList!=null)                  //If any events are defined
	   {
		EvntList.loadTest(Strg);        //Load the test items from the configuration
		EvntList.loadTestSnapShot(Strg); //Load also the snapshot of the project
       }    	
  	}
    private static void saveTestSnapShot_saveItemList(TAbstractStorage Strg, String ListId, Collection<TInspItem> ItmList)
  	{
  		int index = 0;
  		// The count includes null items and the index still advances past them, so the keys can
  		// have gaps: three items with a null middle one give Count 3 and keys ListId0 and ListId2.
  		Strg.saveInteger(ListId+"_Count", ItmList.size());
  		for(TInspItem item: ItmList) 
  		{
  			if(item!=null) 
  			{
  			Strg.saveString(ListId + String.valueOf(index), item.getSymbol());
  			}
  			index++;
  		}
  		
  	}
  	/**
  	 * Writes the same sections in the same order that loadTestSnapShot reads them: component type,
  	 * AutoConStatus, then properties, methods and events.
  	 */
  	public void saveTestSnapShot(TAbstractStorage Strg)
  	{
	int Ind = 0, Ind2 = 0;
	TStringList ListOfProblematicItemValues = null;
	StringBuffer CurPrblmItemVal = new StringBuffer();
	
    Strg.saveSection(FCompType.toString(), true);	                	    
  	Strg.saveSection("AutoConStatus", true);
  	Strg.saveBoolean("AutoConTestMode", isAutoConnnectTestMode());
  	// A missing item is written as the literal "NULL", which loadTestSnapShot passes to
  	// findBySymbol on reading.
  	if(AutoConItem==null) 
  		Strg.saveString("AutoConItem", "NULL");
  	else Strg.saveString("AutoConItem", AutoConItem.getSymbol());
  	if(Combinations4AutoCon_Item==null) 
  		Strg.saveString("Combinations4AutoCon_Item", "NULL");
  	else Strg.saveString("Combinations4AutoCon_Item", Combinations4AutoCon_Item.getSymbol());
  	
    Strg.saveText("FirstBeanSettings", FAutoCon_AutoTestInfo.FirstBeanSettings.getData());
	saveTestSnapShot_saveItemList(Strg, "ItemsPossibleToSet", FAutoCon_AutoTestInfo.itemsPossibleToSet);
	saveTestSnapShot_saveItemList(Strg, "ItemsNotPossibleToSet", FAutoCon_AutoTestInfo.itemsNotPossibleToSet);	    
	Strg.saveText("ProblematicItemValues", FAutoCon_AutoTestInfo.ProblematicItemValues);
	for(Ind=0;Ind<FAutoCon_AutoTestInfo.ProblematicItemValues.count();Ind++)
	  {
    	ListOfProblematicItemValues = ((TStringList)FAutoCon_AutoTestInfo.ProblematicItemValues.getObject(Ind)); 
	    CurPrblmItemVal.setLength(0);
	    CurPrblmItemVal.append(FAutoCon_AutoTestInfo.ProblematicItemValues.get(Ind));
	      Strg.saveText("PIV_" + CurPrblmItemVal, ListOfProblematicItemValues);
	      for(Ind2=0;Ind2<ListOfProblematicItemValues.count();Ind2++) 
	       {
	        if(ListOfProblematicItemValues.getObject(Ind2)!=null) 
	         {
		      Strg.saveText("PIV_" + CurPrblmItemVal + "_PrjSettings_AtIndex" + String.valueOf(Ind2),((TAbstractStorage)(ListOfProblematicItemValues.getObject(Ind2))).getData()); 
		     }
		   }	       
	  }
	Strg.saveInteger("PSF_L", FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From);
	Strg.saveBoolean("FSL", FAutoCon_AutoTestInfo.FirstSettingsLoaded);
	Strg.saveBoolean("DPP", FAutoCon_AutoTestInfo.SecondItemsPass);
    Strg.saveSectionEnd("", "AutoConStatus", true);
  	
	if(PropList!=null)              //If any properties are defined
	   {
		PropList.saveTest(Strg);	//Save the test items to the configuration
		PropList.saveTestSnapShot(Strg); //Save also the snapshot of the project
	   }     
	if(MthdList!=null)              //If any methods are defined
	  {
		MthdList.saveTest(Strg);	//Save the test items to the configuration
		MthdList.saveTestSnapShot(Strg); //Save also the snapshot of the project
	  }
	if(EvntList!=null)                  //If any events are defined
	  {
		EvntList.saveTest(Strg);        //Save the test items to the configuration
		EvntList.saveTestSnapShot(Strg); //Save also the snapshot of the project
	  }
  	
	Strg.saveSectionEnd("", FCompType.toString(), true);   
  	}
    private boolean checkTest_isItemInTheRoot(TInspList MainList, TInspItem Itm) //Item is in the root if only value-less visible groups lie between it and the main list
  	{	  	
  		if(Itm.FList==MainList) {return true;}
  		// Climbs through owning groups that are visible and carry no value; any other owner stops
  		// the climb with false. Expects Itm.FList to be non-null at each level.
  		if( (Itm.FList.InItem instanceof TGrupItem) && !(Itm.FList.InItem instanceof TInPEinvisibleGrup_Pred) && !(Itm.FList.InItem.getHasValue()) ) 
  			return checkTest_isItemInTheRoot(MainList, Itm.FList.InItem);
    	return false;
  	}
    private boolean checkTest_checkList(TInspList List, SYSTEM_PBOOLEAN AnyTestAndAutoItem, SYSTEM_PBOOLEAN AnyTestAndAutoItem_InRoot, boolean autoConnectModeOnly) //Checks the test modes of all items of the list
  	{
		TInspItem Itm = null;
		boolean result = true;
		
		// Outside auto-connect test mode, a mode-only check has nothing to do and passes.
		if(autoConnectModeOnly && !isAutoConnnectTestMode()) return true;		
		
		if(List!=null) //Don't check the lists if they aren't set
		for(Itm=List.getItem(0);Itm!=null;Itm=List.getNextItem(Itm,true))
		{
		  if(!autoConnectModeOnly)
		  {Itm.checkTest();}   

		  if(isAutoConnnectTestMode())
		  switch(Itm.getItemTestMode())
		  	{
		  	case itmNONE:
		  	case itmAUTO:
		  	case itmSAME_AS_PREVIOUS:
		  		break;
		  	case itmTEST_ALL:
		  	case itmTESTED_ALL:
		  		Utils_Console.logConsole_CDE("The component autotest contains some TEST_ALL items.");
		  		result = false;
		  		break;
		  	case itmTEST_ALL_AND_KEEP:
		  	case itmAUTO_TESTED_ALL:
		  		AnyTestAndAutoItem.val = true;
		  		if(!AnyTestAndAutoItem_InRoot.val) {if(checkTest_isItemInTheRoot(List, Itm)) {AnyTestAndAutoItem_InRoot.val = true;}}
		  		break;
		  	case itmCOMBINE_ALL: 
		  		// Only one COMBINATION item is accepted, and only if it is not a group and its
		  		// list has no owning item; any further one fails the check.
		  		if(!(Itm instanceof TGrupPrev) && Itm.FList.InItem==null && Combinations4AutoCon_Item==null) 
		  			Combinations4AutoCon_Item = Itm;
		  		else {Utils_Console.logConsole_CDE("The component autotest contains more COMBINATION items.");result = false;} // more than one combination
		  		break;
		  	default: DelphiSystem.Assert(false, "checkList: false");
		  }		  
		}
     return result;
	}
    public boolean checkTest() //Checks the test settings of the component; fails also on new errors reported during the check
    {
   	boolean result = true;
   	
   	// Clear any old messages from component's owner - so we know if there are only Test errors in the subwindow !
   	peSts.ErrAdapter.clearErrorsForOwner(PEtypes.errTOOL_MASK, "AutoTest Pre-Checker", null);
    int Errors = peSts.ErrAdapter.getNumErrors();
   	
    result = checkTest(false);
    // The check fails if any error was reported during it, even when every list passed.
    result = result && (peSts.ErrAdapter.getNumErrors() <= Errors);    
    return result;
   }
    public boolean checkItemsTestModes() //Checks only the items' test modes for the auto-connect test
   {
   return checkTest(true);	   
   }
    private boolean checkTest(boolean autoConnectModeOnly) //Checks the properties, methods and events and the auto-connect test setup
    {
   	boolean result = true;
   	SYSTEM_PBOOLEAN AnyTestAndAutoItem = new SYSTEM_PBOOLEAN(false);
   	SYSTEM_PBOOLEAN AnyTestAndAutoItem_InRoot = new SYSTEM_PBOOLEAN(false);
   	
    // Reset first, so the check below can tell a second COMBINATION item from the first one.
    Combinations4AutoCon_Item = null;
    InsideChecking =  true; 
    peSts.InsideBeanTmgCheck = true;
    try 
    {
      // The call comes before "&& result" so every list is still checked and logged after an
      // earlier list has failed.
      result = checkTest_checkList(PropList, AnyTestAndAutoItem, AnyTestAndAutoItem_InRoot, autoConnectModeOnly) && result;      	                           
      result = checkTest_checkList(MthdList, AnyTestAndAutoItem, AnyTestAndAutoItem_InRoot, autoConnectModeOnly) && result;
      result = checkTest_checkList(EvntList, AnyTestAndAutoItem, AnyTestAndAutoItem_InRoot, autoConnectModeOnly) && result;
      
      if(isAutoConnnectTestMode()) 
      {
      // Auto-connect mode needs at least one TEST-ALL-THEN-AUTO item; a COMBINATION item also
      // needs one of those in the root.
      if(!AnyTestAndAutoItem.val) {Combinations4AutoCon_Item = null;Utils_Console.logConsole_CDE("The component autotest does not contain any TEST-ALL-THEN-AUTO items."); result = false;}
      else if(Combinations4AutoCon_Item!=null && !AnyTestAndAutoItem_InRoot.val) {Utils_Console.logConsole_CDE("The component autotest contains single COMBINATION item, but not TEST-ALL-THEN-AUTO item in the root"); result = false;}      	
      }
    }
   finally 
   {
   InsideChecking =  false; 
   peSts.InsideBeanTmgCheck = false;
   }
  return result;  	
  }
    public void clearTest(Insp.TTestClearMode Mode) //Clears the internally stored previous values of tested items in the component
    {
   	int Ind;
   	// Taken before the clearing, so that a not-saved flag raised only by clearing can be reset
   	// afterwards.
   	boolean WasPrjNotSaved = peSts.Project.getPrjNotSaved();  
   	
    if(PropList!=null) PropList.clearTest(Mode); //Clear also the tested values from the subitems
    if(MthdList!=null) MthdList.clearTest(Mode);
    if(EvntList!=null) EvntList.clearTest(Mode);
	
	// Restore the project's not-saved flag if only the clearing changed it
	if(peSts.Project.getPrjNotSaved() && !WasPrjNotSaved)  peSts.Project.setPrjNotSaved(false);

    // The auto-connect state is reset only for these three modes; other modes clear just the item
    // values.
    if(Mode==Insp.TTestClearMode.tcmPREPARE_START || Mode==Insp.TTestClearMode.tcmRESET || Mode==Insp.TTestClearMode.tcmRESET_AUTOCON)
    { 	    
   	AutoConItem = null;
   	Ind = FAutoCon_AutoTestInfo.ProblematicItemValues.count();
   	while(Ind>0) {
   		Ind--;
    	Utils_Mem.clearStringsWithObjects((TStringList)FAutoCon_AutoTestInfo.ProblematicItemValues.getObject(Ind));
    }
    Utils_Mem.clearStringsWithObjects(FAutoCon_AutoTestInfo.ProblematicItemValues); 
    FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmWRITE);
    FAutoCon_AutoTestInfo.itemsPossibleToSet.clear();
	FAutoCon_AutoTestInfo.itemsNotPossibleToSet.clear();       
    FAutoCon_AutoTestInfo.SecondItemsPass = false; 
    FAutoCon_AutoTestInfo.FirstSettingsLoaded = false; 
    // -1 means no problematic settings have been loaded yet.
    FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From = -1; 
    }	
    }

    private void successfulTest_processList(TInspList List){
	    TStringList StrList = null;
	    TStringList ProblematicValues = null;
	    TAbstractStorage ProblematicSettings = null;
	    TInspItem Itm = null;
	    int Ind = 0;
	    int Ind2 = 0;
	    int IndTmp = 0;
	    int ItmInd = 0;
	    TObjectList ItmsList = null;
	    boolean WasChckTmgFlg = false;
	    String CurTestVal = "";
	    if (List!=null) {
	      ItmsList = TObjectList.create();
	      try {
	        List.getAllItems(ItmsList, true);
	  
	  // normal finish
	        for (ItmInd=0; ItmInd<=ItmsList.count()-1; ItmInd++) {
	          Itm = (TInspItem)ItmsList.get(ItmInd);
	          if (Itm.isEnabled()) {
	            Itm.successfulTest();
	          }
	        }
	  
	  // set values from autoStorage
	        WasChckTmgFlg = getDirtyTimingFlag();
	        // Walks the items backwards and acts only on those whose test mode mask has bit 2 or
	        // bit 4 set.
	        for (ItmInd=ItmsList.count()-1; ItmInd>=0; ItmInd--) {
	          Itm = (TInspItem)ItmsList.get(ItmInd);
	          if (isAutoConnnectTestMode()) {
	            if ((Itm.getItemTestModeMask() & 6)!=0) {
	              FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
	              // If no FirstBeanSettings section loads, this branch collects the values that
	              // fail for each item. Otherwise the other branch stores a bean snapshot for each
	              // earlier failing value that now passes.
	              if (!FAutoCon_AutoTestInfo.FirstBeanSettings.loadCorrectSection("FirstBeanSettings")) {
	                // Disabled or read-only items cannot be set, so every test value not yet
	                // tested is recorded as problematic without trying it.
	                if (!(Itm.isEnabled())||(Itm.getReadOnly())) {
	                  StrList = new TStringList();
	                  FAutoCon_AutoTestInfo.ProblematicItemValues.addObject(Itm.getSymbol(), StrList);
	                  for (Ind = 0; Ind<=Itm.getAutoTestData().testValues.count()-1; Ind++) {
	                    StrList.addObject(Itm.getAutoTestData().testValues.get(Ind), null);
	                  }
	                  // Counts down so that deleting from StrList never affects the values still
	                  // left to check.
	                  for (Ind = Itm.getAutoTestData().testedValues.count(); Ind>0; Ind--) {
	                    IndTmp = StrList.indexOf(Itm.getAutoTestData().testedValues.get(Ind-1));
	                    if (IndTmp>=0) StrList.delete(IndTmp);
	                  }
	                } else {
	                  StrList = null;
	                  // Tries each untested value on the item and records the ones that set the
	                  // error flag. StrList is created only on the first failure, so items with no
	                  // failures get no entry.
	                  for (Ind = Itm.getAutoTestData().testValues.count(); Ind>0; Ind--) {
	                    CurTestVal = Itm.getAutoTestData().testValues.get(Ind-1);
	                    if (Itm.getAutoTestData().testedValues.indexOf(CurTestVal)<0) {
	                      Itm.setText(CurTestVal);
	                      if (Itm.get_Error()) {
	                        if (StrList==null) {
	                          StrList = new TStringList();
	                          FAutoCon_AutoTestInfo.ProblematicItemValues.addObject(Itm.getSymbol(), StrList);
	                        }
	                        StrList.addObject(CurTestVal, null);
	                      }
	                    }
	                  }
	                  // Puts back the item's test text after the trial values have changed it.
	                  Itm.setText(Itm.getAutoTestData().testText);
	                }
	              } else {
	                Ind = FAutoCon_AutoTestInfo.ProblematicItemValues.indexOf(Itm.getSymbol());
	                if ((Ind>=0)&&(Itm.isEnabled())) {
	                  ProblematicValues = (TStringList)FAutoCon_AutoTestInfo.ProblematicItemValues.getObject(Ind);
	                  IndTmp = ProblematicValues.indexOf(Itm.getAutoTestData().testText);
	                  if (IndTmp>=0) {
	                    // The entry for the current test text gets a storage in write mode.
	                    // Because it is no longer null, the loop below skips it.
	                    if (ProblematicValues.getObject(IndTmp)!=null) {
	                      ((TAbstractStorage)ProblematicValues.getObject(IndTmp)).switchMode(Utils_StorageTxt.TStorageMode.lmWRITE);
	                    } else {
	                      ProblematicValues.putObject(IndTmp, new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE));
	                    }
	                  }
	                  if (!(Itm.getReadOnly())) {
	                    for (Ind2 = ProblematicValues.count(); Ind2>0; Ind2--) {
	                      // Only values with no stored settings yet are tried. A value that sets
	                      // without error gets a snapshot of the whole bean state, written between
	                      // the section header and the "_end_" marker.
	                      if (ProblematicValues.getObject(Ind2-1)==null) {
	                        Itm.setText(ProblematicValues.get(Ind2-1));
	                        if (!(Itm.get_Error())) {
	                          ProblematicSettings = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
	                          ProblematicSettings.saveSection("ProblematicSettings", false);
	                          saveState(ProblematicSettings);
	                          ProblematicSettings.saveSectionEnd("_end_", "ProblematicSettings", false);
	                          ProblematicValues.putObject(Ind2-1, ProblematicSettings);
	                        }
	                      }
	                    }
	                    Itm.setText(Itm.getAutoTestData().testText);
	                  }
	                }
	              }
	            }
	          }
	        }
	        // A bean check runs only if this pass turned the timing flag dirty. A flag that was
	        // already dirty does not trigger one.
	        if (!(WasChckTmgFlg)&&(getDirtyTimingFlag())) {
	          doBeanCheck(false, false, null);
	        }
	  
	  
	      } finally {
	        ItmsList.Destroy();
	      }
	    }
	  }
    public void successfulTest(){
	    FAutoCon_AutoTestInfo.itemsPossibleToSet.clear();
	    // Properties go first, then methods, then events.
	    successfulTest_processList(PropList);
	    successfulTest_processList(MthdList);
	    successfulTest_processList(EvntList);
	    // FirstBeanSettings is written only after all three lists are done. In this call the lists
	    // still see the section as missing; later calls find it and take the snapshot branch.
	    if (isAutoConnnectTestMode()) {
	      FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
	      if (!FAutoCon_AutoTestInfo.FirstBeanSettings.loadCorrectSection("FirstBeanSettings")) {
	        FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmWRITE);
	        FAutoCon_AutoTestInfo.FirstBeanSettings.saveSection("FirstBeanSettings", false);
	        saveState(FAutoCon_AutoTestInfo.FirstBeanSettings);
	        FAutoCon_AutoTestInfo.FirstBeanSettings.saveSectionEnd("_end_", "FirstBeanSettings", false);
	      }
	    }
	  }
	/**
	 * Returns false for a null list. Otherwise it returns true as soon as any item reports a new
	 * test value.
	 */
	private static boolean newTestCombination_isNewTestComb(TInspList List){
	    boolean Result = false;
	    TObjectList ItmsList = null;
	    int ItmInd = 0;
	    Result = false;
	    if (List!=null) {
	      ItmsList = TObjectList.create();
	      try {
	        List.getAllItems(ItmsList, false);
	        for (ItmInd=ItmsList.count(); ItmInd>0; ItmInd--) {
	          if (((TInspItem)ItmsList.get(ItmInd-1)).new_TestValue()) {
	            Result = true;
	            break;
	          }
	        }
	      } finally {
	        ItmsList.Destroy();
	      }
	    }
	    return Result;
	  }
    public boolean newTestCombination(TInspItem ChgItem){
	    if ((ChgItem!=null)&&(ChgItem.new_TestValue())||(newTestCombination_isNewTestComb(PropList))||(newTestCombination_isNewTestComb(MthdList))||(newTestCombination_isNewTestComb(EvntList))) {
	      return true;
	    } else {
	      return false;
	    }
	  }
    private <T extends TInspItem> void nextTestCombination_updateTestText(Collection<T> list)
	  {
	    for (T item : list)
	    {
	      // AutoConItem keeps its own test text.
	      if (item != AutoConItem)
	        item.setTestTextFromText();
	    }
	  }
    private void nextTestCombination_updateTestTextInBean()
	  {
	    nextTestCombination_updateTestText(getAllProperties(false));
	    nextTestCombination_updateTestText(getAllMethodItems(false));
	    nextTestCombination_updateTestText(getAllEventItems(false));
	  }
    private boolean nextTestCombination_tryDisableErrorInBoolGroup(){
	    boolean Result = false;
	    int Ind = 0;
	    TInspItem Itm = null;
	    if (!(isAutoConnnectTestMode())||(AutoConItem==null)) {
	      DelphiSystem.Assert(false, "tryDisableErrorInBoolGroup: AutoConTestMode and (AutoConItem <> nil)");
	    }
	    Result = false;
	    TObjectList ItmsList = TObjectList.create();
	    try {
	      PropList.getAllItems(ItmsList, false);
	      for (Ind = ItmsList.count(); Ind>0; Ind--) {
	        Itm = (TInspItem)ItmsList.get(Ind-1);
	        if (Itm.get_Error()) {
	          // Moves up through parent items until it reaches AutoConItem, its list, or the root.
	          // It turns off the first group found that is a writable boolean group and has mask
	          // bit 0x04 or 0x20 set.
	          while ((Itm!=AutoConItem)&&(Itm.FList!=AutoConItem.FList)) {
	            Itm = Itm.FList.InItem;
	            if (Itm==null) {
	              break;
	            } else if ((Itm instanceof TBoolGrupItem)&&((Itm.getItemTestModeMask() & 0x24)!=0)&&!(Itm.getReadOnly())) {
	              ((TBoolGrupItem)Itm).setValue(false);
	              Result = true;
	              break;
	            }
	          }
	        }
	      }
	    } finally {
	      ItmsList.Destroy();
	    }
	    return Result;
	  }
	/**
	 * Builds a chain of symbols joined by ';', starting at this item and going up through its
	 * parents. A null item ends the chain with "".
	 */
	private String nextTestCombination_getAutoConItemSymbol_getSymb(TInspItem Item){
	    if (Item == null) {
	      return "";
	    } else if ((Item.FList.InItem!=null) && (AutoConItem.FList.InItem instanceof TEvntItem)) {
	        return Item.FList.InItem.getSymbol()+"."+AutoConItem.getSymbol();
	    } else {
	      return Item.getSymbol()+";"+nextTestCombination_getAutoConItemSymbol_getSymb(Item.FList.InItem);
	    }
	  }
    private void nextTestCombination_findAutoConItemBySymbol(String Symbol){
	    // 'SymbolGrup.SymbolItm'
	    int PP = 0;
	    if (Symbol.length() == 0) {
	      AutoConItem = null;
	    } else {
	      // PP is the 1-based position of the first '.', or 0 if there is none. For "Grp.Itm",
	      // indexOf gives 3 and PP is 4, so Copy(Symbol, 1, 3) yields "Grp".
	      PP = 1+(Symbol.indexOf("."));
	      if (PP>0) {
	        AutoConItem = EvntList.findBySymbol(SYSTEM.Copy(Symbol, 1, PP-1));
	        if (AutoConItem!=null && (AutoConItem instanceof TGrupPrev)) {
	          AutoConItem = ((TGrupPrev)AutoConItem).FChilds.findBySymbol(SYSTEM.Copy(Symbol, PP+1, Symbol.length()));
	        }
	      } else {
	        AutoConItem = findBySymbol(Symbol);
	      }
	    }
	  }
	/**
	 * Takes ';'-separated symbols from the front of the buffer. It stops at the first one that
	 * resolves and leaves that symbol at the front. An empty buffer leaves AutoConItem unchanged.
	 */
	private void nextTestCombination_findAutoConItemBySymbol_List(StringBuffer Symbol_List){
	    int PP = 0;
	    while (Symbol_List.length()!=0) {
	      PP = 1+(Symbol_List.indexOf(";"));
	      if (PP<=0) {
	        // With no ';' left, the whole remainder is one symbol, and PP = length+1 makes Delete
	        // remove all of it.
	        PP = Symbol_List.length()+1;
	      }
	      nextTestCombination_findAutoConItemBySymbol(SYSTEM.Copy(Symbol_List, 1, PP-1));
	      if (AutoConItem!=null) {
	        break;
	      }
	      SYSTEM.Delete(Symbol_List, 1, PP);
	    }
	  }

    public boolean nextTestCombination()
  {
    boolean Result=false;
    TInspItem InChild=null, InItem=null, _InChItm=null, _ChItm=null;
    int Ind=0, MaxErrGrpDsbl=0;
    TStringList Values=null;
    TAbstractStorage CombItmSnapShotStrg=null;
    TInspList ML;
    String WasTestText="";
    String AutoConItemSymbol="";
    String StrtAutoConItemSymb="";
    String PrblmtcSetngsLoaded="";
    boolean AutoConItem_NextTestValue, WasGSCD, RepeatAutoconnect, AnyChange;
    TAbstractStorage PrblmStrg=null;
    PrblmtcSetngsLoaded="";
    
    int MaxSkip=4096;
   
    if(isAutoConnnectTestMode())
    {//autoconnect version
    
      do {
        RepeatAutoconnect=false;

        if(AutoConItem==null)
          StrtAutoConItemSymb="";
        else
          StrtAutoConItemSymb=nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem);

        if(AutoConItem!=null)
          ML=AutoConItem.getMainList();
        else
          ML=null;

        mainLoop:
        while(true)
        {
          // Items whose test-mode mask has none of the bits in 6 are skipped. The search goes
          // through properties, then methods, then events, and then does one second pass from
          // properties.
          while((AutoConItem==null)||((AutoConItem.getItemTestModeMask()&6)==0))
          { //searching AutoConItem
            //first AutoConItem maybe on the last property or method or event
            if((AutoConItem!=null)&&(ML!=null))
              AutoConItem=ML.getNextItem(AutoConItem, true);

            while(AutoConItem==null)
            { //changing group to search in
              if(ML==null)
              { //get property list
                ML=PropList;
                AutoConItem=PropList.getItem(0);
              }else if(ML==PropList)
              { //get Method list
                ML=MthdList;
                AutoConItem=ML.getItem(0);
              }else if(ML==MthdList)
              { //get Event list
                ML=EvntList;
                AutoConItem=ML.getItem(0);
              }else if(ML==EvntList)
              {
                // SecondItemsPass allows exactly one extra round over the lists. After that,
                // running out of items ends the search.
                if(!FAutoCon_AutoTestInfo.SecondItemsPass)
                {
                  FAutoCon_AutoTestInfo.SecondItemsPass=true;
                  ML=PropList;
                  AutoConItem=PropList.getItem(0);
                }else break;
              }else break;
            }
            if((AutoConItem==null)&&(ML==EvntList)) break;
          }//searching AutoConItem

          if(AutoConItem==null) break;

          // Writable bool groups along the parent chain whose mask has none of the bits in 9 are
          // set to true, so the enabled check below can succeed.
          if(!AutoConItem.isEnabled())
          {
            for(InItem=AutoConItem.FList.InItem; InItem!=null; InItem=InItem.FList.InItem)//setting in main chain of childs
              if((InItem instanceof TBoolGrupItem)&&(!InItem.getReadOnly())&&((InItem.getItemTestModeMask()&9)==0))
              { ((TBoolGrupItem)InItem).setValue(true);
                InItem.setTestTextFromText();
              }
          }

          AutoConItem_NextTestValue=false;
          if(AutoConItem.isEnabled())
          {
            //setting next pass value
            InItem=null;
            // Only when the item differs from the one this pass started on is its test text
            // swapped for the marker string; the previous text is kept in WasTestText so that line
            // 176 can put it back if no new value is found.
            if(!StrtAutoConItemSymb.contentEquals(nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem)))
            { //hiding rest item test texts
              WasTestText=AutoConItem.getAutoTestData().testText;
              AutoConItem.getAutoTestData().testText="*%!#$%^&*([']";
              AutoConItem.getAutoTestData().testText="*%!#$%^&*(['";
              AutoConItem.getAutoTestData().allNonTestedDisabled=false;

              // The problematic-settings cursor is reset to -1 unless those settings were loaded
              // for this same item. The cursor is incremented before each use, so -1 means the
              // next read starts at index 0.
              if(!PrblmtcSetngsLoaded.contentEquals(nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem)))
                FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From=-1;
            }
            // These wrappers act as by-reference out parameters. Their values are read back after
            // the call.
            SYSTEM_PPOINTER childPtr=new SYSTEM_PPOINTER(InChild); SYSTEM_PPOINTER itemPtr=new SYSTEM_PPOINTER(InItem);
            AnyChange=AutoConItem.nextTestValue(true, true, childPtr, itemPtr);
            InItem=(TInspItem)itemPtr.getValUnchecked();
            InChild=(TInspItem)childPtr.getValUnchecked();

            if(AnyChange || (InItem==AutoConItem))
            {
              AutoConItem_NextTestValue=true;
              // nextTestValue has to overwrite the marker string; finding the marker still there
              // after a change means no real test value was set.
              DelphiSystem.Assert(!"*%!#$%^&*(['".contentEquals(AutoConItem.getAutoTestData().testText) ,"TCompnt.nextTestCombination: AutoConItem.TestText <> INVALID_TEST_TEXT");

              Result=true;

              //updating not-possible sets
              FAutoCon_AutoTestInfo.itemsPossibleToSet.remove(AutoConItem);
              FAutoCon_AutoTestInfo.itemsNotPossibleToSet.add(AutoConItem);
              //updating bean settings
              invalidateMacroDefines(false);
              doBeanCheck(false, true, null);

              //run autoconnect
              MaxErrGrpDsbl=8;
              // Autoconnect is retried at most 8 times. Each failed round tries to disable an
              // error inside a bool group. Any internal error stops the loop with Result=true.
              while(true)
              {
                if(peSts.ErrAdapter.getNumIntErrors()>0) {Result=true; break;}

                if(autoconnect(null, false, false, false, FAutoCon_AutoTestInfo, AutoConItem) == PEtypes.TAutoConnectResult.acrNEVER) Result=false;
                else
                {
                  if(peSts.ErrAdapter.getNumIntErrors()>0) {Result=true; break;}
                  // If component errors remain after the first autoconnect, it runs once more with
                  // the third flag set. Errors still left after that make the attempt fail.
                  if(getCompErrorsOnly()!=0)
                  { autoconnect(null, false, true, false, FAutoCon_AutoTestInfo, AutoConItem);
                    if(peSts.ErrAdapter.getNumIntErrors()>0) {Result=true; break;}
                    if(getCompErrorsOnly()!=0)  Result=false; else;
                  }else;
                }
                // Success needs both a non-failing autoconnect and zero component errors.
                if(Result &&(getCompErrorsOnly()==0)) break;
                MaxErrGrpDsbl--;
                if(MaxErrGrpDsbl==0) break;
                if(nextTestCombination_tryDisableErrorInBoolGroup()) Result=true; else break;
              }//while

              if(Result) break;
            }else if(!StrtAutoConItemSymb.contentEquals(nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem)))
            { //restoring test text
              if("*%!#$%^&*(['".contentEquals(AutoConItem.getAutoTestData().testText))
                AutoConItem.getAutoTestData().testText=WasTestText;
            }

          }//AutoConItem.isEnabled()
          
          //NO solution for AutoConItem
          Ind=FAutoCon_AutoTestInfo.ProblematicItemValues.indexOf(AutoConItem.getSymbol());
          if(Ind>=0)
          { Values=(TStringList) FAutoCon_AutoTestInfo.ProblematicItemValues.getObject(Ind);
            // Stored problematic settings for this item's symbol are tried one at a time. Null
            // entries and storages without the section are skipped.
            while(true){
              FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From++;
              if(FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From<Values.count())
              {
                PrblmStrg=(TAbstractStorage)Values.getObject(FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From);
                if(PrblmStrg==null)  continue;
                PrblmStrg.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);

                if(PrblmStrg.loadCorrectSection("ProblematicSettings")==false) continue;

                AutoConItemSymbol=nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem);
                WasGSCD=peSts.GlobalScriptCheckingDisabled;
                // Script checking is turned off only while the stored state loads, and the
                // previous flag value is restored afterwards.
                peSts.GlobalScriptCheckingDisabled=true;
                loadState(PrblmStrg, 0);
                peSts.GlobalScriptCheckingDisabled=WasGSCD;

                doBeanCheck(false, true, null);
                // AutoConItem is looked up again by the symbol captured before loadState, because
                // that call rewrote the bean settings.
                nextTestCombination_findAutoConItemBySymbol_List(new StringBuffer().append(AutoConItemSymbol));

                FAutoCon_AutoTestInfo.FirstSettingsLoaded=false;
                PrblmtcSetngsLoaded=AutoConItemSymbol;

                if(Combinations4AutoCon_Item!=null) Combinations4AutoCon_Item.setText(Combinations4AutoCon_Item.getAutoTestData().testText);
              }

              //problematic settings loaded: searching again
              if(FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From<Values.count()) continue mainLoop;
              break;
            }
          }//looping through problematic settings

          //loading first settings
          FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
          // The first bean settings are reloaded at most once per item. Lines 237-238 clear both
          // flags when moving to the next item.
          if((!FAutoCon_AutoTestInfo.FirstSettingsLoaded) && FAutoCon_AutoTestInfo.FirstBeanSettings.loadCorrectSection("FirstBeanSettings"))
          {
            AutoConItemSymbol=nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem);
            WasGSCD=peSts.GlobalScriptCheckingDisabled;
            peSts.GlobalScriptCheckingDisabled=true;
            loadState(FAutoCon_AutoTestInfo.FirstBeanSettings, 0);
            peSts.GlobalScriptCheckingDisabled=WasGSCD;
            doBeanCheck(false, true, null );
            nextTestCombination_updateTestTextInBean();
            if(AutoConItem instanceof TTmngItem)
              AutoConItem.getAutoTestData().testText=AutoConItem.getText();
            nextTestCombination_findAutoConItemBySymbol_List(new StringBuffer().append(AutoConItemSymbol));

            FAutoCon_AutoTestInfo.FirstSettingsLoaded=true;
            
          }else if(!AutoConItem_NextTestValue)
          { //seting next item
            if(ML!=null) AutoConItem=ML.getNextItem(AutoConItem, true);
            FAutoCon_AutoTestInfo.FirstSettingsLoaded=false;
            FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From=-1;
          }else
            StrtAutoConItemSymb=nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem);
        }//main searching loop

        // No value worked for any item, so the combination item is advanced from the first bean
        // settings, and the whole autoconnect pass repeats if it changed.
        if((!Result) && (Combinations4AutoCon_Item!=null))
        {
          DelphiSystem.Assert(Combinations4AutoCon_Item.getItemTestMode()==IPEAutoTestItemData.TItemTestMode.itmCOMBINE_ALL  ,"TCompnt.nextTestCombination: Combinations4AutoCon_Item.ItemTestMode = itmCOMBINE_ALL");

          FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
          if(FAutoCon_AutoTestInfo.FirstBeanSettings.loadCorrectSection("FirstBeanSettings"))
          {
            AutoConItemSymbol=nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem);

            WasGSCD=peSts.GlobalScriptCheckingDisabled;
            peSts.GlobalScriptCheckingDisabled=true;
            loadState(FAutoCon_AutoTestInfo.FirstBeanSettings, 0);
            peSts.GlobalScriptCheckingDisabled=WasGSCD;

            doBeanCheck(false, true, null );

            loadState(FAutoCon_AutoTestInfo.FirstBeanSettings, 0);

            nextTestCombination_findAutoConItemBySymbol_List(new StringBuffer().append(AutoConItemSymbol));

          }
          FAutoCon_AutoTestInfo.FirstSettingsLoaded=true;

          _InChItm=null;
          _ChItm=null;
          SYSTEM_PPOINTER inChItmPtr=new SYSTEM_PPOINTER(_InChItm); SYSTEM_PPOINTER chItmPtr=new SYSTEM_PPOINTER(_ChItm);
          AnyChange=Combinations4AutoCon_Item.nextTestValue(true, false, inChItmPtr, chItmPtr);
          _ChItm=(TInspItem)chItmPtr.getValUnchecked();
          _InChItm=(TInspItem)inChItmPtr.getValUnchecked();

          if(AnyChange)
          {
            FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmWRITE);
            FAutoCon_AutoTestInfo.FirstBeanSettings.saveSection("FirstBeanSettings", false);
            saveState(FAutoCon_AutoTestInfo.FirstBeanSettings);
            FAutoCon_AutoTestInfo.FirstBeanSettings.saveSectionEnd("_end_","FirstBeanSettings", false);

            // The combination item's test state is snapshotted before clearTest and loaded back
            // afterwards, so that the total clear does not reset it.
            CombItmSnapShotStrg=new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
            CombItmSnapShotStrg.saveSection("CombItmSnapShotStrg", false);
            Combinations4AutoCon_Item.saveTestSnapShot(CombItmSnapShotStrg);
            CombItmSnapShotStrg.saveSectionEnd("_end_","CombItmSnapShotStrg", false);

            clearTest(Insp.TTestClearMode.tcmTOTAL_AUTOCON);

            CombItmSnapShotStrg.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
            CombItmSnapShotStrg.loadCorrectSection("CombItmSnapShotStrg");
            Combinations4AutoCon_Item.loadTestSnapShot(CombItmSnapShotStrg);
            CombItmSnapShotStrg.skipUntilSectionEnd("", "CombItmSnapShotStrg");
            SysUtils.DestroyNotNil(CombItmSnapShotStrg);
            CombItmSnapShotStrg=null;

            // A null AutoConItem makes the repeated pass start the search again from the property
            // list.
            AutoConItem=null;

            nextTestCombination_updateTestTextInBean();

            RepeatAutoconnect=true;

          }

        }//ii Combinations4AutoCon_Item

        if(Result && !RepeatAutoconnect)
          nextTestCombination_updateTestTextInBean();

      }while(RepeatAutoconnect);
    }else//non-autoconnect version
    {
      // Events advance first. When a method or property advances instead, the lower lists are told
      // through nextTestValueSelected. MaxSkip caps rejected combinations: after 4096 refusals by
      // newTestCombination, the method returns true.
      do{
        MaxSkip--;
        InItem=null;

        if(EvntList!=null)
        {
          SYSTEM_PPOINTER childPtr=new SYSTEM_PPOINTER(InChild); SYSTEM_PPOINTER itemPtr=new SYSTEM_PPOINTER(InItem);
          EvntList.nextTestValue(false,childPtr,itemPtr);
          InChild=(TInspItem)childPtr.val; InItem=(TInspItem)itemPtr.val;
          if(InItem!=null)
          {
            if(newTestCombination(InItem)) return true; else continue;
          }
        }
        if(MthdList!=null)
        {
          SYSTEM_PPOINTER childPtr=new SYSTEM_PPOINTER(InChild); SYSTEM_PPOINTER itemPtr=new SYSTEM_PPOINTER(InItem);
          MthdList.nextTestValue(false, childPtr, itemPtr);
          InChild=(TInspItem)childPtr.val; InItem=(TInspItem)itemPtr.val;
          if(InItem!=null)
          {
            EvntList.nextTestValueSelected(InChild, InItem);
            if(newTestCombination(InItem)) return true; else continue;
          }
        }
        if(PropList!=null)
        {
          SYSTEM_PPOINTER childPtr=new SYSTEM_PPOINTER(InChild); SYSTEM_PPOINTER itemPtr=new SYSTEM_PPOINTER(InItem);
          PropList.nextTestValue(false, childPtr, itemPtr);
          InChild=(TInspItem)childPtr.val; InItem=(TInspItem)itemPtr.val;
          if(InItem!=null)
          {
            MthdList.nextTestValueSelected(InChild, InItem);
            EvntList.nextTestValueSelected(InChild, InItem);

            if(newTestCombination(InItem)) Result=true;
            else continue;
          }else Result=false;
        }else Result=false;

        return Result;
      }while(MaxSkip!=0);
      return true;
    }



    return Result;
  }
    public boolean guessNumOfTestCombinations(TGuessAutoTestNumbers GuessAutoTestNumbers)
  {
    boolean Result=checkTest();
    if(!Result) return Result;

    // Neutral starting values (0 for the sum, 1 for the products) are set before each list adds
    // its share. A failing list clears Result, but the remaining lists are still counted.
    GuessAutoTestNumbers.MinAdd=0;
    GuessAutoTestNumbers.MinMul=1;
    GuessAutoTestNumbers.Max=1;

    if((PropList != null ) && !PropList.guessNumOfTestCombinations(GuessAutoTestNumbers)) Result=false; else;
    if((MthdList != null ) && !MthdList.guessNumOfTestCombinations(GuessAutoTestNumbers)) Result=false; else;
    if((EvntList != null ) && !EvntList.guessNumOfTestCombinations(GuessAutoTestNumbers)) Result=false; else;

    return Result;
  }
/************************************************************
*  Function:  TCompnt.loadUST
*  Returns:   TAbstractStorage
*  Arguments:
*************************************************************/
  public @Nullable TAbstractStorage loadUST()
  {//loading from compname directory
    // The file name is the component subdirectory plus the component type plus ".ust". The result
    // may be null.
    return Utils_StorageTxt.createStorageFromInputStream(Idea2Text.openSysInputStream(new StringBuilder().append(getComponentSubDirectory()).append(getCompType()).append(".ust").toString(), this));
  }
    private void makeAhwtDefines_parValueToBuffer(TStringList Code, String ParName, String BufName, 
                                                                  String BufExt, PEtypes.TMethodEventParamType ParTyp, 
                                                                  boolean ParPtr, int ParSiz, int BufOffset)
  {
    int ByteInd;
    StringBuilder TmpTypeCast=new StringBuilder();
    StringBuffer ParPtrPlusOfs=new StringBuffer();

    // A pointer passed by value is copied as the unsigned integer type of the same size.
    if((ParTyp!=PEtypes.TMethodEventParamType.ARRAY)&&
       (ParTyp!=PEtypes.TMethodEventParamType.STRUCTURE)&&
       ParTyp.isPointerType()&&
       (ParSiz>0)&&
       (!ParPtr))
    {//pointer passed by value: handled as unsigned type of the pointer size
      ParTyp=PEtypes.TMethodEventParamType.getUnitTypeFromPointerSize(ParSiz-1);
    }
    
    // One C assignment is emitted per byte, with none when ParSiz is 0 or less. Example, ParSiz=4,
    // name x, not UINT8, by value: little-endian gives "buf[n+0] = *((uint8_t*)&x + 0);",
    // big-endian gives "... + 3);".
    for(ByteInd=0; ByteInd<=ParSiz-1;ByteInd++)
    {
      if(ParTyp!=PEtypes.TMethodEventParamType.UINT8)
      { TmpTypeCast.setLength(0); TmpTypeCast.append("(uint8_t*)" );
      }else
        TmpTypeCast.setLength(0);

      if(!ParPtr) TmpTypeCast.append('&');

      if((peSts.TgtCpu!=null)&&peSts.TgtCpu.BigEndian)
      {
        ParPtrPlusOfs.setLength(0); ParPtrPlusOfs.append(String.valueOf((ParSiz-1)-ByteInd) );
      }else
      {
        ParPtrPlusOfs.setLength(0); ParPtrPlusOfs.append(String.valueOf(ByteInd));
      }

      // A single byte at offset 0 needs no addition. A UINT8 by value becomes "buf[n] = *&x;".
      if(("0".contentEquals(ParPtrPlusOfs))&&( ParSiz==1))
      {
        ParPtrPlusOfs.setLength(0); ParPtrPlusOfs.append(TmpTypeCast);
        ParPtrPlusOfs.append(ParName);
      }else
      {
        ParPtrPlusOfs.insert(0, new StringBuilder().append('(').append(TmpTypeCast).append(ParName).append(" + ") .toString());
        ParPtrPlusOfs.append(')');
      }

      Code.add(
                new StringBuilder().append(BufName).append("[").append(String.valueOf(BufOffset + ByteInd)).append("]").
                append(BufExt).append(" = *").append(ParPtrPlusOfs). append(";").toString() );


    }
  }
    private void makeAhwtDefines_parValueFromBufferExpr(TStringList Code, String ParName, String BufName, 
                                                                                String BufExt,PEtypes.TMethodEventParamType ParTyp, 
                                                                                boolean ParPtr, int ParSiz, int BufOffset)                                                                                
  {                                                                                             
    int ByteInd;
    StringBuilder Cmd=new StringBuilder();
    String SrcIndStr="", Dereference="";

    if(ParTyp== PEtypes.TMethodEventParamType.ERROR) return;

    // Pointer types from PTR_VOID upward, passed by value, are written as the unsigned integer
    // type of the same size.
    if(ParTyp.isGeqThan(PEtypes.TMethodEventParamType.PTR_VOID)&&(!ParPtr))
    {
      ParTyp=PEtypes.TMethodEventParamType.getUnitTypeFromPointerSize(ParSiz-1);
    }

    for(ByteInd=0; ByteInd<=ParSiz-1;ByteInd++)
    {
      Dereference="*";
      if(ParTyp!=PEtypes.TMethodEventParamType.UINT8)
      {
        if(ParPtr)
        { Cmd.setLength(0);  Cmd.append( "(uint8_t*)");
        }else
        { Cmd.setLength(0);  Cmd.append("(uint8_t*)&");
        }
      }else
      {
        Cmd.setLength(0);
        if(!ParPtr) Dereference="";
      }
      
      // Example: a UINT8 passed by value with ParSiz=1 gives "x = buf[0];". ParSiz=2 big-endian,
      // not UINT8 gives "*((uint8_t*)&x + 0) = buf[1];".
      if((ByteInd==0)&&(ParSiz==1))
      {
        Cmd.insert(0,  Dereference);
        Cmd.append(ParName);
      }else
      { Cmd.insert(0, new StringBuilder().append(Dereference).append('(' ).toString());
        Cmd.append( ParName); Cmd.append(" + ");Cmd.append(String.valueOf(ByteInd));
        Cmd.append(')');
      }

      Cmd.append(" = ");

      if((peSts.TgtCpu !=null)&&peSts.TgtCpu.BigEndian)
      { SrcIndStr=String.valueOf((ParSiz-1)-ByteInd);
      }else
      { SrcIndStr=String.valueOf(ByteInd);
      }

      Cmd.append(BufName); Cmd.append('['); Cmd.append(SrcIndStr);Cmd.append(']');
      Cmd.append(BufExt);  Cmd.append(';');

      Code.add(UtilsText.safeToString(Cmd));

    }

  }

/**
 * Total size in bytes is the element count times the element size, resolved recursively, so a
 * 4-element array of a 2-byte type gives 8. A cycle among array names never ends.
 */
private int makeAhwtDefines_getArraySize(TStringList ArrayTypes, TStringList UserTypes, @NonNull String TypeName) {
    int index = ArrayTypes.indexOfName(TypeName);
    if(index >= 0) {
        String arrayValueStr = ArrayTypes.getValue(index);
        assert arrayValueStr != null;
        return ArrayTypes.getIntVal(index) * makeAhwtDefines_getArraySize(ArrayTypes, UserTypes, arrayValueStr);
    }
    index = UserTypes.indexOfName(TypeName);
    if(index >= 0) {
        String arrayValueStr = UserTypes.getValue(index);
        assert arrayValueStr != null;
        return AHWT.ahwt_getTypeSize(peSts, PEtypes.TMethodEventParamType.convertFromStorageId(arrayValueStr));
    }
    return AHWT.ahwt_getTypeSize(peSts, PEtypes.TMethodEventParamType.convertFromStorageId(TypeName));
}
    private PEtypes.TMethodEventParamType makeAhwtDefines_getUserAhwtDataType(
    TStringList ArrayTypes, TStringList UserTypes, @NonNull String TypeName, SYSTEM_PPOINTER UniqueType_Obj, SYSTEM_PLONGINT ArraySize)
{
    PEtypes.TMethodEventParamType Result = PEtypes.TMethodEventParamType.ERROR;
  String UTypeName="";// Type Name  which will be use to extract the A/HWT type
  int UInd;

    UInd = UserTypes.indexOfName(TypeName);
    if (UInd>=0) {  // If name found
        if (ArrayTypes.indexOfName(TypeName)>=0) {// Check if the pointed type is the array
          Result = PEtypes.TMethodEventParamType.ARRAY;
          ArraySize.val = makeAhwtDefines_getArraySize(ArrayTypes, UserTypes, TypeName);
        } else {
          UTypeName = UserTypes.getValue(UInd);
          assert UTypeName != null;
          Result = PEtypes.TMethodEventParamType.convertFromStorageId(UTypeName);
          // test for corrupt Result values (not found in the enumeration)
          if ((Result == null) || (Result==PEtypes.TMethodEventParamType.ERROR)) {// A/HWT is not defined ??
            // Recursing on the same name would never end, so this logs and falls back to UINT8.
            if (TypeName.equalsIgnoreCase(UTypeName)) {
              addError(PEtypes.TErrorType.errINTERNAL_LOG, "AHWT type is same as type name, see "+TypeName);
              Result = PEtypes.TMethodEventParamType.UINT8;
            } else {// try to search again with the new TypeName (PT of the current type)
              Result = makeAhwtDefines_getUserAhwtDataType(ArrayTypes, UserTypes, UTypeName, UniqueType_Obj, ArraySize);
            }
          }
          // Always 0 outside the array branch, even when the recursive lookup set it.
          ArraySize.val = 0;
        }
        // Set from this level's entry, replacing whatever the recursive lookup stored.
        UniqueType_Obj.val = UserTypes.getObject(UInd);
    } else {
      // An unknown name leaves the result as ERROR.
      UniqueType_Obj.val = null;
    }// End if UserTypes.IndexOfName(TypeName)>=0
  return Result;
}

	/**
	 * For every enabled method of an enabled component, this builds the MCU dispatch code
	 * (_ahwt_exec), the PC call code (_ahwt_call, _ahwt_call_ex) and the declarations. It appends
	 * the id symbol to CMD_LIST and the parameter byte count to CMD_PAR_LENS, in the same order.
	 * MethodId is read and advanced for each generated method.
	 */
	public void makeAhwtDefines(TMacroProcessor MP, TStringList CMD_LIST, TStringList CMD_PAR_LENS, SYSTEM_PLONGINT MaxTmpBufLenInMcu, SYSTEM_PSMALLINT MethodId) //writes ahwt_* macros into the macro processor
	{ //CMD_LIST contains: MethodIdSymbol
		int   ParInd = 0;
        int   ParLen = 0;
        int   Siz    = 0;
        int   ArraySize = 0;
        int   TmpBufLenInMcu = 0;
        TStringList ProcessMtdInMcu = null;
        TStringList CallMtdFromPc = null;
        TStringList CallMtdFromPc_Ex = null;
        TMthdParam Par = null;
        StringBuffer MtdIdSymbol = new StringBuffer();
        StringBuilder MtdMcuInvoke = new StringBuilder();
        StringBuilder MtdPcDeclaration = new StringBuilder();
        StringBuilder MtdPcDeclaration_Ex = new StringBuilder();
        StringBuilder MtdPcParams_callFromEx = new StringBuilder();
        StringBuffer SendParamsPtr = new StringBuffer();
        StringBuffer RecvParamsPtr = new StringBuffer();
        StringBuffer UsrTyp = new StringBuffer();
        StringBuffer UsrTypName = new StringBuffer();
        StringBuilder McuUserTypeName = new StringBuilder();
        String McuParamMacro = "";
        StringBuffer BasicArrType = new StringBuffer();
        StringBuffer ReportParamValues_Specifiers = new StringBuffer();
        StringBuffer ReportParamValues = new StringBuffer();
        StringBuilder mcuTypeNameBuf = new StringBuilder();
        StringBuilder callBuf = new StringBuilder();
        StringBuilder retAssignBuf = new StringBuilder();
        StringBuilder declBuf = new StringBuilder();
        StringBuilder declExBuf = new StringBuilder();
        StringBuilder invokeWrapBuf = new StringBuilder();
        StringBuilder castBuf = new StringBuilder();
        TObject UniqueTypMarker = null;
        boolean  Fake_Param = false;
        boolean  ParUserType = false; //type of parameter tells that Par.getType() is user type
        PEtypes.TMethodEventParamType Typ = null;
        TStringList UserTypes = null;
        TStringList ArrayTypes = null;
        TAbstractStorage UstStrg = null;
        
            boolean Enbld = getCompEnabled();
            UserTypes = new TStringList();
            ArrayTypes = new TStringList();
            TStringList CallMtdFromPc_Ex_DecodeParams = new TStringList();
            try
            {
                  //read User Types from UST file
                  UstStrg = loadUST();
                  if (UstStrg != null)
                    try
                    {
                      UstStrg.loadCorrectSection("UserTypes");
                      while (UstStrg.loadCorrectSection("Type"))
                      {
                          UsrTyp.setLength(0);
                          UsrTyp.append(UstStrg.loadString("UsrType", ""));
                          UsrTypName.setLength(0);
                          UsrTypName.append(UstStrg.loadString("Name", ""));
                          UstStrg.loadCorrectString("Hint", "");
                          UstStrg.loadCorrectBoolean("Generate", false);
                          // The stored object is only a marker. Any non-null value tells the
                          // lookup that the type is unique and needs the component-name prefix in
                          // the MCU code.
                          if (UstStrg.loadBoolean("Unique", false))
                            UniqueTypMarker = UserTypes;
                          else
                            UniqueTypMarker = null;
                          UstStrg.loadCorrectBoolean("GenerateHelp", false);
                          UstStrg.loadMultiString("PreparedHint", "");
                          if (UsrTypName.length() != 0)
                          {
                            if ("TRetypeType".contentEquals(UsrTyp))
                              UserTypes.addObject(UsrTypName+"="+UstStrg.loadString("Type", ""), UniqueTypMarker); //no field name for typedef
                            else if ("TPointerType".contentEquals(UsrTyp))
                              UserTypes.addObject(UsrTypName+"="+"pointer", UniqueTypMarker); //no field name for pointer type
                            else if ("TEnumType".contentEquals(UsrTyp))
                              UserTypes.addObject(UsrTypName+"="+"enum", UniqueTypMarker);
                            else if ("TRecordType".contentEquals(UsrTyp))
                              UserTypes.addObject(UsrTypName+"="+"struct", UniqueTypMarker);
                            else if ("TUserType".contentEquals(UsrTyp))
                            {
                              UsrTyp.setLength(0);
                              UsrTyp.append(UstStrg.loadString("HWTestType", ""));
                              if (UsrTyp.length() != 0)
                                UserTypes.addObject(UsrTypName+"="+UsrTyp, UniqueTypMarker);
                              else
                                addError(PEtypes.TErrorType.errWARN, "User type - basic type representation not specified: " + UsrTypName);
                            }
                            else if ("TArrayType".contentEquals(UsrTyp))
                              UserTypes.addObject(UsrTypName+"="+"array", UniqueTypMarker);
                            else
                                DelphiSystem.Assert(false, "Unknown user type: " + UsrTyp);
                          }
                          if (UsrTypName.length() != 0)
                            if ("TArrayType".contentEquals(UsrTyp)) //store array type description
                            {
                              BasicArrType.setLength(0);
                              BasicArrType.append(UstStrg.loadString("Type", ""));
                              // The stored size is High minus Low. For example, Low 0 and High 7
                              // store 7.
                              ArraySize =  -UstStrg.loadInt32("Low", 0) + UstStrg.loadInt32("High", 0);
                              ArrayTypes.addIntVal(UsrTypName+"="+BasicArrType, ArraySize);
                            }
                              
                          // XML storage must first be moved to the end of the current section, so
                          // the next Type section can be found.
                          if (UstStrg instanceof TXMLDOC_Storage)
                            ((TXMLDOC_Storage)UstStrg).skipTillCurrentSectionEnd();
                          UstStrg.skipUntilSectionEnd("", "Type");  //try to find next Type
                      }
                      UstStrg.skipUntilSectionEnd("", "UserTypes");
                    }
                    finally
                    {
                      // The UST storage is released even when reading it throws.
                      SysUtils.DestroyNotNil(UstStrg);
                      UstStrg = null;
                    }
                        
                  List<TMthdItem> listMthds = getAllMethodItems(true);
                  for(TMthdItem MI : listMthds){
                    // An id of 0 means the method is not generated, both here and in the else
                    // branch. The id is incremented in short arithmetic, so once it wraps round to
                    // 0, every method after that is skipped.
                    if (Enbld && (MI.getValue()) && (MethodId.val != 0))
                    {
                      MI.GenAhwtMethodId = MethodId.val;
                      MethodId.val = (short) (MethodId.val + 1);
                      MtdIdSymbol.setLength(0);
                      MtdIdSymbol.append(getCompName());
                      MtdIdSymbol.append('_');
                      MtdIdSymbol.append(MI.getSymbol());
                      
                      CMD_LIST.add(UtilsText.safeToString(MtdIdSymbol));
                      
                      if ((NoMethodPrefix) || (getScriptVariable("PEx_NoModulePrefix") != null))
                      {
                        MtdMcuInvoke.setLength(0);
                        MtdMcuInvoke.append(MI.getUserMethodName()); //Method direct name
                        MtdMcuInvoke.append('(');
                      }
                      else
                      {
                        MtdMcuInvoke.setLength(0);
                        MtdMcuInvoke.append(getCompName());
                        MtdMcuInvoke.append('_');
                        MtdMcuInvoke.append(MI.getUserMethodName());
                        MtdMcuInvoke.append('(');
                      }
                      MtdPcDeclaration.setLength(0);
                      MtdPcDeclaration.append("call_");
                      MtdPcDeclaration.append(MtdIdSymbol);
                      MtdPcDeclaration.append('(');
                      MtdPcDeclaration_Ex.setLength(0);
                      MtdPcDeclaration_Ex.append("call_ex_");
                      MtdPcDeclaration_Ex.append(MtdIdSymbol);
                      MtdPcDeclaration_Ex.append('(');
                      CallMtdFromPc = new TStringList();
                      CallMtdFromPc_Ex = new TStringList();
                      // The two call lists are created fresh for every method, because each one is
                      // handed to MP and dropped here. The decode list is only copied into the ex
                      // list by addStrings, so clearing it is enough.
                      CallMtdFromPc_Ex_DecodeParams.clear();
                      MtdPcParams_callFromEx.setLength(0);
                      TmpBufLenInMcu = 0;
                      ParLen = 0;
                      ParInd = 0;
                      ReportParamValues.setLength(0);
                      // With no parameters, the reported signature shows "void".
                      if (MI.getParamsCount() == 0)
                       {
                        ReportParamValues_Specifiers.setLength(0);
                        ReportParamValues_Specifiers.append("void");
                      }
                      else
                        ReportParamValues_Specifiers.setLength(0);
                      while (ParInd < MI.getParamsCount())
                      {

                        Fake_Param = false; //init flags
                        ArraySize = 0;
                      
                        Par = MI.getParam(ParInd);
                        assert Par != null;
                        
                        ParUserType = false; //init flags

                        Typ = PEtypes.TMethodEventParamType.convertFromStorageId(Par.getType());
                        // A STRUCTURE parameter type is handled as VOID from here on.
                        if (Typ == PEtypes.TMethodEventParamType.STRUCTURE) Typ = PEtypes.TMethodEventParamType.VOID;
                        // A type the storage id does not recognise is looked up among the user
                        // types loaded from the UST file.
                        if ((Typ == null) || (Typ == PEtypes.TMethodEventParamType.ERROR))
                        { //search UST table for the User Defined Types
                          ParUserType = true;
                          // The reference wrappers carry the unique marker and array size back out
                          // of the lookup.
                          SYSTEM_PLONGINT arraySizeRef = new SYSTEM_PLONGINT(ArraySize);
                          SYSTEM_PPOINTER uniqueTypRef = new SYSTEM_PPOINTER(UniqueTypMarker);
                          Typ = makeAhwtDefines_getUserAhwtDataType(ArrayTypes, UserTypes, Par.getType(), uniqueTypRef, arraySizeRef);
                          UniqueTypMarker = (TObject) uniqueTypRef.getValUnchecked();
                          ArraySize = arraySizeRef.val;
                          // The lookup returns ERROR when the name is in neither user-type list.
                          // The name is still used as it stands.
                          if (Typ == PEtypes.TMethodEventParamType.ERROR)
                            addError(PEtypes.TErrorType.errINTERNAL, "{{DEVELOPMENT}} Unknown type name \"" + Par.getType() + "\" in the method " + getCompName() + "_" + MI.getUserMethodName() + ". Check " + getComponentSubDirectory() + getCompType() + ".ust");
                          McuUserTypeName.setLength(0);
                          McuUserTypeName.append(Par.getType());
                          // UniqueTypMarker is the unique marker returned by the lookup. When it is set, the
                          // MCU type name gets the component-name prefix.
                          if (UniqueTypMarker != null)
                          { //unique user type - module name prefix is necessary
                              mcuTypeNameBuf.setLength(0);
                              mcuTypeNameBuf.append(getCompName());
                              mcuTypeNameBuf.append('_');
                              mcuTypeNameBuf.append(McuUserTypeName);
                              McuUserTypeName.setLength(0);
                              McuUserTypeName.append(mcuTypeNameBuf);
                          }
                          // An Address parameter may be modified by the method, so the MCU cast
                          // becomes a pointer to the user type.
                          if ("Address".equals(Par.getPassing()))
                          { //parameter can be modified by the method
                              McuUserTypeName.append('*');
                          }
                          else if ((Typ == PEtypes.TMethodEventParamType.UINT64) || (Typ == PEtypes.TMethodEventParamType.INT64))
                            {//64bit integers - handling depends on the native 64bit support of the compiler
                            // Without a destination compiler description, 64-bit parameters keep
                            // their type unchanged.
                            if (peSts.DestCompilerDesc != null)
                            {
                              // No native support narrows a 64-bit parameter to the matching 32-bit type.
                              // Fake support marks it as a fake parameter read straight from the buffer.
                              // Full support keeps the 64-bit type.
                              switch (peSts.DestCompilerDesc.NativeInt64)
                              {
                              case ni64NO_SUPPORT:
                                if (Typ == PEtypes.TMethodEventParamType.UINT64)
                                  Typ = PEtypes.TMethodEventParamType.UINT32;
                                else
                                  Typ = PEtypes.TMethodEventParamType.INT32;
                                break;
                              case ni64FAKE_SUPPORT:
                                Fake_Param = true;
                                break;
                              default:
                                break;
                              }
                            }
                          }
                          else if (Typ == PEtypes.TMethodEventParamType.ARRAY)
                            Fake_Param = true;
                        }
                        else
                          McuUserTypeName.setLength(0);
                      
                        if ("Address".equals(Par.getPassing()))
                        {
                          switch(Typ)
                          {
                          case BOOL: case CHAR: case UINT8: case INT8: case UINT16: case INT16:
                          case UINT32: case INT32: case UINT64: case INT64: case FLOAT:
                            // For Address parameters of user types, the generic void-pointer macro
                            // is used rather than a macro for a pointer to the resolved type.
                            if (ParUserType)
                              McuParamMacro = PEtypes.TMethodEventParamType.PTR_VOID.getAhwtGetPutMacro();
                            else
                              McuParamMacro = Typ.getPointerToTheType().getAhwtGetPutMacro();
                            break;
                          case ENUM:
                            McuParamMacro =  Typ.getPointerToTheType().getAhwtGetPutMacro();
                            // This case leaves the value uncast by clearing the user type name.
                            McuUserTypeName.setLength(0); //do NOT CAST
                            break;
                          default:
                            McuParamMacro = PEtypes.TMethodEventParamType.PTR_VOID.getAhwtGetPutMacro();
                            break;
                          }
                        }
                        else
                          McuParamMacro = Typ.getAhwtGetPutMacro();
                      
                      
                        ReportParamValues.append(", ");
                        ReportParamValues.append(Par.getName());
                        // The specifier list has no leading comma. The value list always starts
                        // with ", " because it follows the format string in sprintf.
                        if (ReportParamValues_Specifiers.length() == 0)
                        {
                          ReportParamValues_Specifiers.setLength(0);
                          ReportParamValues_Specifiers.append(Par.getName());
                          ReportParamValues_Specifiers.append("=%%");
                          ReportParamValues_Specifiers.append(Typ.getAnsiCTypeValueFormatSpecifier());
                        }
                        else
                        {
                          ReportParamValues_Specifiers.append(", ");
                          ReportParamValues_Specifiers.append(Par.getName());
                          ReportParamValues_Specifiers.append("=%%");
                          ReportParamValues_Specifiers.append(Typ.getAnsiCTypeValueFormatSpecifier());
                        }
                        if (MtdPcParams_callFromEx.length() != 0)
                          MtdPcParams_callFromEx.append(", ");
                        // An Address parameter, or a void pointer, has its referenced value copied
                        // to a temporary buffer in the MCU. The method then receives the MCU
                        // address of that buffer.
                        if (("Address".equals(Par.getPassing())) || (Typ == PEtypes.TMethodEventParamType.PTR_VOID))
                        { //referenced value is passed via the temporary buffer in the MCU
                          if ((Typ == PEtypes.TMethodEventParamType.PTR_VOID) && !("Address".equals(Par.getPassing())))
                            Siz = 4;
                          else
                            Siz = AHWT.ahwt_getTypeSize(peSts, Typ);
                          
                          makeAhwtDefines_parValueToBuffer(CallMtdFromPc_Ex, Par.getName(), "PC_TmpParams", "", Typ, true, Siz, TmpBufLenInMcu); //Siz - parameter size inside of the PC_TmpParams
                          makeAhwtDefines_parValueFromBufferExpr(CallMtdFromPc_Ex_DecodeParams, Par.getName(), "PC_TmpParams", "", Typ, true, Siz, TmpBufLenInMcu);
                          
                          // Offset 0 passes the bare buffer address, and later offsets add their
                          // byte offset to it. The parameter name is kept as a comment in the
                          // generated call.
                          if (TmpBufLenInMcu == 0)
                          	MtdPcParams_callFromEx.append("McuTmpParamsAddr");
                          else
                          {
                          	MtdPcParams_callFromEx.append("(TMcuAddrType)(McuTmpParamsAddr + ");
                          	MtdPcParams_callFromEx.append(TmpBufLenInMcu);
                          	MtdPcParams_callFromEx.append(')');
                          }
                          MtdPcParams_callFromEx.append("/*");
                          MtdPcParams_callFromEx.append(Par.getName());
                          MtdPcParams_callFromEx.append("*/");
                          
                          
                          // Referenced values are packed one after another in the temporary
                          // buffer. For example, sizes 4 and 2 land at offsets 0 and 4, and
                          // TmpBufLenInMcu ends at 6. Each parameter is then sent as a pointer, so
                          // Typ becomes the pointer type, with PTR_VOID as the fallback.
                          TmpBufLenInMcu = TmpBufLenInMcu + Siz;
                          Typ = Typ.getPointerToTheType();
                          if (Typ == null)
                          	Typ = PEtypes.TMethodEventParamType.PTR_VOID;
                        }
                        else
                          MtdPcParams_callFromEx.append(Par.getName());
                        // For arrays, the size comes from the UST array description rather than
                        // from the compiler type table.
                        if (Typ == PEtypes.TMethodEventParamType.ARRAY)
                        	Siz = ArraySize;
                        else
                        	Siz = AHWT.ahwt_getTypeSize(peSts, Typ);
                        // A zero size means the size is unknown. It is reported, but generation
                        // goes on with 0 bytes for this parameter.
                        if (Siz == 0)
                        {
                          if (Typ == PEtypes.TMethodEventParamType.ARRAY)
                            addError(PEtypes.TErrorType.errINTERNAL,"Unknown type size: "+Par.getType()+", check array specification in the component");
                          else
                            addError(PEtypes.TErrorType.errINTERNAL,"Unknown type size: "+Par.getType()+", check compiler configuration - *.cmplr");
                        }
                        // A comma is added only when the argument list already has an entry,
                        // meaning the last character is not the opening parenthesis.
                        if ((MtdMcuInvoke.charAt(MtdMcuInvoke.length() - 1)) != '(')
                            MtdMcuInvoke.append(", ");
                        // A cast is emitted only for user types whose MCU name differs from the
                        // ANSI C type name of the resolved type.
                        if ((McuUserTypeName.length() != 0) && !((McuUserTypeName.toString()).contentEquals(Typ.getAnsiCType()))) {
                          // A fake parameter is not decoded by a get macro. Its raw bytes are
                          // reinterpreted in place through a pointer cast into the data buffer.
                          if (Fake_Param) //value is taken directly from the data buffer
                          {
                            MtdMcuInvoke.append("*(");
                            MtdMcuInvoke.append(McuUserTypeName);
                            MtdMcuInvoke.append('*');
                            MtdMcuInvoke.append(")((void*)(&%`SPI_COMUN_BEAN`_DataBuffer[");
                            MtdMcuInvoke.append(2+ParLen);
                            MtdMcuInvoke.append("]))");
                          }
                          else
                          {
                            MtdMcuInvoke.append('(');
                            MtdMcuInvoke.append(McuUserTypeName);
                            MtdMcuInvoke.append(')');
                            MtdMcuInvoke.append("get");
                            MtdMcuInvoke.append(McuParamMacro);
                            MtdMcuInvoke.append('(');
                            // Every parameter is read at 2 + ParLen, the sum of the sizes of the
                            // parameters before it. For example, if the first parameter has size
                            // 2, the second is read at index 4.
                            MtdMcuInvoke.append(2+ParLen); //data in DataBuffer start at index 2 - CMD .. Len .. Data[0] ..
                            MtdMcuInvoke.append(')');
                          }
                        }
                        else if (Typ == PEtypes.TMethodEventParamType.PTR_ENUM)
                        {
                          MtdMcuInvoke.append("get");
                          MtdMcuInvoke.append(McuParamMacro);
                          MtdMcuInvoke.append('(');
                          MtdMcuInvoke.append(2+ParLen);
                          MtdMcuInvoke.append(", ");
                          MtdMcuInvoke.append(Par.getType());
                          MtdMcuInvoke.append(')');
                        }
                        else {
                          MtdMcuInvoke.append("get");
                          MtdMcuInvoke.append(McuParamMacro);
                          MtdMcuInvoke.append('(');
                          MtdMcuInvoke.append(2+ParLen);
                          MtdMcuInvoke.append(')');
                        }
                      
                        if ((MtdPcDeclaration.charAt(MtdPcDeclaration.length() - 1)) != '(')
                        {
                        	MtdPcDeclaration.append(", ");
                        	MtdPcDeclaration_Ex.append(", ");
                        }
                        // Pointer types with a known size are declared on the PC as the unit type
                        // chosen by size minus one. Everything else keeps its own ANSI C type.
                        if ((Typ == PEtypes.TMethodEventParamType.ARRAY) || (Typ == PEtypes.TMethodEventParamType.STRUCTURE) || (!Typ.isPointerType()) || (Siz < 1)) {
                        	MtdPcDeclaration.append(Typ.getAnsiCType());
                        	MtdPcDeclaration.append(' ');
                        	MtdPcDeclaration.append(Par.getName());
                        }
                        else
                        {
                        	MtdPcDeclaration.append(PEtypes.TMethodEventParamType.getUnitTypeFromPointerSize(Siz -1).getAnsiCType());
                        	MtdPcDeclaration.append(' ');
                        	MtdPcDeclaration.append(Par.getName());
                        }
                        MtdPcDeclaration_Ex.append(Typ.getAnsiCType());
                        MtdPcDeclaration_Ex.append(' ');
                        MtdPcDeclaration_Ex.append(Par.getName());
                        // The parameter is written into SendData at its byte offset ParLen,
                        // matching the index the MCU reads it from.
                        makeAhwtDefines_parValueToBuffer(CallMtdFromPc, Par.getName(), "SendData", ".UInt8", Typ, false, Siz, ParLen);
                        ParLen = ParLen + Siz;
                        ParInd++;
                      }
                      
                      if (MI.getParamsCount() == 0)
                      { //no parameter
                        MtdPcDeclaration.append("void");
                        MtdPcDeclaration_Ex.append("void");
                      }
                      
                      MtdPcDeclaration.append(')');
                      MtdPcDeclaration_Ex.append(')');

                      Typ = PEtypes.TMethodEventParamType.convertFromStorageId(MI.getReturnType());
                      // A void or unknown return closes the call as a statement. Any other return
                      // wraps the call in parentheses so it can be passed to a put macro or
                      // assigned.
                      if ((Typ == null) || (Typ == PEtypes.TMethodEventParamType.VOID))
                      {
                        MtdMcuInvoke.append(')');
                      }
                      else
                      {
                        invokeWrapBuf.setLength(0);
                        invokeWrapBuf.append('(');
                        invokeWrapBuf.append(MtdMcuInvoke);
                        invokeWrapBuf.append("))");
                        MtdMcuInvoke.setLength(0);
                        MtdMcuInvoke.append(invokeWrapBuf);
                        // The MCU size cast is added only for numeric types that have a user
                        // declaration, meaning not ENUM and below PTR_ENUM.
                        if ((MI.getReturnTypeANSICUserDeclaration().length() != 0) && (Typ != PEtypes.TMethodEventParamType.ENUM) && (Typ.isLssThan(PEtypes.TMethodEventParamType.PTR_ENUM))) { //Typ is number - add mcu Size cast
                        	castBuf.setLength(0);
                        	castBuf.append('(');
                        	castBuf.append(Typ.getAhwtShortType());
                        	castBuf.append(')');
                        	castBuf.append(MtdMcuInvoke);
                        	MtdMcuInvoke.setLength(0);
                          MtdMcuInvoke.append(castBuf);
                        }
                      }
                        
                      // An unknown return type is looked up among the user types. Names with the
                      // module-name placeholder prefix are looked up without it.
                      if ((Typ == null) || (Typ == PEtypes.TMethodEventParamType.ERROR))
                      { //search UST table for the User Defined Types
                        if (MI.getReturnType().startsWith("%'ModuleName'_"))
                        {
                          SYSTEM_PLONGINT arraySizeRef = new SYSTEM_PLONGINT(ArraySize);
                          SYSTEM_PPOINTER uniqueTypRef = new SYSTEM_PPOINTER(UniqueTypMarker);
                          // The 14-character prefix "%'ModuleName'_" is stripped before the
                          // lookup. Copy starts at position 15, counting from 1, and takes at most
                          // 1024 characters.
                          Typ = makeAhwtDefines_getUserAhwtDataType(ArrayTypes, UserTypes, SYSTEM.Copy(MI.getReturnType(), 15, 1024), uniqueTypRef, arraySizeRef);
                          UniqueTypMarker = (TObject) uniqueTypRef.getValUnchecked();
                          ArraySize = arraySizeRef.val;
                        }
                        else {
                          SYSTEM_PLONGINT arraySizeRef = new SYSTEM_PLONGINT(ArraySize);
                          SYSTEM_PPOINTER uniqueTypRef = new SYSTEM_PPOINTER(UniqueTypMarker);
                          Typ = makeAhwtDefines_getUserAhwtDataType(ArrayTypes, UserTypes, MI.getReturnType(), uniqueTypRef, arraySizeRef);
                          UniqueTypMarker = (TObject) uniqueTypRef.getValUnchecked();
                          ArraySize = arraySizeRef.val;
                        }
                        // Arrays cannot be returned, so an ARRAY result is reported in the same
                        // way as an unknown name.
                        if ((Typ == PEtypes.TMethodEventParamType.ERROR) || (Typ == PEtypes.TMethodEventParamType.ARRAY))
                          addError(PEtypes.TErrorType.errINTERNAL, "{{DEVELOPMENT}} Unknown return type name \"" + MI.getReturnType() + "\" in the method " + getCompName() + "_" + MI.getUserMethodName());
                      }
                      
                      if (Typ != PEtypes.TMethodEventParamType.VOID)
                      {
                        if (((Typ == PEtypes.TMethodEventParamType.UINT64) || (Typ == PEtypes.TMethodEventParamType.INT64)) && (peSts.DestCompilerDesc != null))
                          switch (peSts.DestCompilerDesc.NativeInt64)
                          {
                          case ni64NO_SUPPORT:
                            if (Typ == PEtypes.TMethodEventParamType.UINT64)
                              Typ = PEtypes.TMethodEventParamType.UINT32;
                            else
                              Typ = PEtypes.TMethodEventParamType.INT32;
                            break;
                          case ni64FAKE_SUPPORT:
                            DelphiSystem.Assert(false, "Fake 64bit integer used as return value");
                            break;
                          default:
                            break;
                          }

                        // A structure is copied whole into DataBuffer[2], the first data byte
                        // after CMD and Len.
                        if (Typ == PEtypes.TMethodEventParamType.STRUCTURE)
                        { //structure data is stored in DataBuffer[2]
                        	StringBuilder structStoreBuf = new StringBuilder("*(");
                        	structStoreBuf.append(MI.getReturnType());
                        	structStoreBuf.append("*)((void*)(&%`SPI_COMUN_BEAN`_DataBuffer[2])) = ");
                        	structStoreBuf.append(MtdMcuInvoke);
                        	structStoreBuf.append(';');
                        	MtdMcuInvoke.setLength(0);
                        	MtdMcuInvoke.append(structStoreBuf);
                        }
                        else
                        {
                        	// A scalar result is written with its put macro at index 2.
                        	StringBuilder putBuf = new StringBuilder("put");
                        	putBuf.append(Typ.getAhwtGetPutMacro());
                        	putBuf.append("(2, ");
                        	putBuf.append(MtdMcuInvoke);
                        	putBuf.append(");");   //get = read      put = write       2 = CMD .. Len .. Data[0] ..
                        	MtdMcuInvoke.setLength(0);
                        	MtdMcuInvoke.append(putBuf);
                        }
                      }
                      else
                      {
                        MtdMcuInvoke.append(';');
                      }
                    
                      { //All done, create ADs
                        ProcessMtdInMcu = new TStringList();
                        ProcessMtdInMcu.add(UtilsText.safeToString(MtdMcuInvoke));	//invoke user method
                    
                        if (Typ == PEtypes.TMethodEventParamType.STRUCTURE)
                        {
                          // For a structure return, the receive size is fixed at 128. The MCU
                          // reports the real length with sizeof instead of this value.
                          Siz = 128;
                          ProcessMtdInMcu.add("put" + PEtypes.TMethodEventParamType.UINT8.getAhwtGetPutMacro() + "(1, (uint8_t)sizeof(" + MI.getReturnType() + ")); /* answer data len */");
                        }
                        else
                        {      //scalars
                          Siz = AHWT.ahwt_getTypeSize(peSts, Typ);
                          if ((Siz == 0) && (Typ != PEtypes.TMethodEventParamType.VOID))
                            addError(PEtypes.TErrorType.errINTERNAL,"Unknown type size: "+MI.getReturnType()+", check compiler configuration - *.cmplr");
                          // The answer length goes into DataBuffer[1]. For VOID the size is 0, and
                          // the unknown-size error is skipped.
                          ProcessMtdInMcu.add("put"+ PEtypes.TMethodEventParamType.UINT8.getAhwtGetPutMacro() +"(1, "+ Siz + "U); /* answer data len */");//answer data len in DataBuffer[1]
                        }
                    
                        ProcessMtdInMcu.add("%`SPI_COMUN_BEAN`_SendData(); /* confirm execution of the command and send return value (if any) */");
                        
                        MP.addPrgList(MtdIdSymbol + "_ahwt_exec", Macros.TListType.ltSTRINGLIST, ProcessMtdInMcu);
                        ProcessMtdInMcu = null;
                        // The return type is prefixed to both declarations. Only the plain one is
                        // defined here; the ex declaration is defined later, and only when the
                        // temporary buffer is used.
                        declBuf.setLength(0);
                        declBuf.append(Typ.getAnsiCType());
                        declBuf.append(' ');
                        declBuf.append(MtdPcDeclaration);
                        MtdPcDeclaration.setLength(0);
                        MtdPcDeclaration.append(declBuf);
                        declExBuf.setLength(0);
                        declExBuf.append(Typ.getAnsiCType());
                        declExBuf.append(' ');
                        declExBuf.append(MtdPcDeclaration_Ex);
                        MtdPcDeclaration_Ex.setLength(0);
                        MtdPcDeclaration_Ex.append(declExBuf); //type of return value for the MtdPcDeclaration
                        MP.addPrgDefine(MtdIdSymbol + "_ahwt_declaration", UtilsText.safeToString(MtdPcDeclaration));
                          
                        if (MI.getParamsCount() == 0)
                        { //no parameters
                          SendParamsPtr.setLength(0);
                          SendParamsPtr.append("NULL");
                          CallMtdFromPc.add("//no parameters");
                        }
                        else
                        {
                          SendParamsPtr.setLength(0);
                          SendParamsPtr.append("&SendParamList");
                          // ParamSize tells the transfer how many bytes of SendData hold the
                          // parameters.
                          CallMtdFromPc.add("SendParams.ParamSize = " + ParLen + ";");
                        }
                        if (Typ == PEtypes.TMethodEventParamType.VOID)
                        {
                          RecvParamsPtr.setLength(0);
                          RecvParamsPtr.append("NULL");
                        }
                        else
                        {
                          RecvParamsPtr.setLength(0);
                          RecvParamsPtr.append("&RecvParamList");
                          // Siz here is the return value size, or 128 for a structure.
                          CallMtdFromPc.add("RecvParams.ParamSize = " + Siz + ";");
                        }


                        CallMtdFromPc.add("sprintf(TmpStr, \"MCU: "+MtdIdSymbol+"("+ReportParamValues_Specifiers+")\""+ReportParamValues+");");
                        CallMtdFromPc.add("Hwt.exec(AHWT_CALL_"+SysUtils.UpperCase(UtilsText.safeToString(MtdIdSymbol))+", "+ SendParamsPtr +", "+ RecvParamsPtr +", WAIT_MS, TmpStr);   //call the method");
                        if (Typ != PEtypes.TMethodEventParamType.VOID)
                        {//produce return value if any
                          CallMtdFromPc.add("//return value");
                          if (Typ == PEtypes.TMethodEventParamType.STRUCTURE)
                            CallMtdFromPc.add("//structure not suppored");
                          else if (Siz == 1)
                          {
                            CallMtdFromPc.add("sprintf(TmpStr, \"Return value: %%"+Typ.getAnsiCTypeValueFormatSpecifier()+"\", RecvData[0]."+Typ.getAhwtParamStructNameForPC()+");");
                            CallMtdFromPc.add("Reports.write_substep(TmpStr);");
                            CallMtdFromPc.add("Reports.write_method(\""+MtdIdSymbol+"\");");
                            CallMtdFromPc.add("return(RecvData[0]."+Typ.getAhwtParamStructNameForPC()+");");
                          }
                          else
                          {
                            CallMtdFromPc.add(Typ.getAnsiCType()+" RetVal;");
                            makeAhwtDefines_parValueFromBufferExpr(CallMtdFromPc, "RetVal", "RecvData", ".UInt8", Typ, false, Siz, 0);
                            CallMtdFromPc.add("sprintf(TmpStr, \"Return value: %%"+Typ.getAnsiCTypeValueFormatSpecifier()+"\", RetVal);");
                            CallMtdFromPc.add("Reports.write_substep(TmpStr);");
                            CallMtdFromPc.add("Reports.write_method(\""+MtdIdSymbol+"\");");
                            CallMtdFromPc.add("return(RetVal);");
                          }
                        }
                        else
                        {
                          CallMtdFromPc.add("//no return value");
                          CallMtdFromPc.add("Reports.write_substep(\"Return value: void\");");
                          CallMtdFromPc.add("Reports.write_method(\""+MtdIdSymbol+"\");");
                        }
                        MP.addPrgList(MtdIdSymbol + "_ahwt_call", Macros.TListType.ltSTRINGLIST, CallMtdFromPc);
                        CallMtdFromPc = null;
                        
                        
                        // The extended call is generated only when some parameter uses the MCU
                        // temporary buffer. Otherwise call_ex_ is just defined as the plain call_.
                        if (TmpBufLenInMcu > 0)
                        {
                        	MP.addPrgDefine(MtdIdSymbol + "_ahwt_declaration_ex",UtilsText.safeToString(MtdPcDeclaration_Ex));
                        	// The inserts at index 0 run in reverse, so the generated code ends up
                        	// in this order: the McuTmpParamsAddr assignment, the buffer size
                        	// check, a "//" line, the RetVal declaration (only for a non-void
                        	// return), then the PC_TmpParams declaration. Any new leading line
                        	// must be inserted at the matching point in this reversed sequence.
                        	CallMtdFromPc_Ex.insert(0,"uint8_t PC_TmpParams["+ TmpBufLenInMcu +"]; //buffer for setting TmpParams in MCU");
                        	if (Typ != PEtypes.TMethodEventParamType.VOID)
                        		CallMtdFromPc_Ex.insert(0,Typ.getAnsiCType() + " RetVal; //return value");
                        	CallMtdFromPc_Ex.insert(0,"//");
                        	// The MCU buffer must hold the referenced values, the send parameters
                        	// and 3 bytes of communication overhead. For example, TmpBufLenInMcu 4
                        	// and ParLen 6 need a McuBufferSize of at least 13.
                        	CallMtdFromPc_Ex.insert(0,"if (McuBufferSize < " + TmpBufLenInMcu + " + " +
                                                         ParLen + " + 3) throw \"Size of AHWT_SPI buffer in MCU is not sufficient\"; /*referenced values ("+ TmpBufLenInMcu + " + method parameters ("+ ParLen + ") + communication overhead(3)*/");
                        	// The referenced values sit at the very end of the MCU buffer. This
                        	// keeps them clear of the command data, which starts at the front of
                        	// the buffer.
                        	CallMtdFromPc_Ex.insert(0,"McuTmpParamsAddr = (TMcuAddrType)(McuBufferAddr + McuBufferSize - "+ TmpBufLenInMcu +");");
                        	// The referenced values are written to the MCU before the call and
                        	// read back after it.
                        	CallMtdFromPc_Ex.add("mcuWriteMem(McuTmpParamsAddr, "+ TmpBufLenInMcu +", PC_TmpParams); //copy PC_TmpParams into MCU-buffer");
                        	CallMtdFromPc_Ex.add("//");
                        	{
                        		callBuf.setLength(0);
                        		callBuf.append("call_");
                        		callBuf.append(MtdIdSymbol);
                        		callBuf.append('(');
                        		callBuf.append(MtdPcParams_callFromEx);
                        		callBuf.append(");");
                        	}
                        	MtdPcParams_callFromEx.setLength(0);
                        	MtdPcParams_callFromEx.append(callBuf);
                        	if (Typ != PEtypes.TMethodEventParamType.VOID) {
                        		{
                        			retAssignBuf.setLength(0);
                        			retAssignBuf.append("RetVal = ");
                        			retAssignBuf.append(MtdPcParams_callFromEx);
                        		}
                        		MtdPcParams_callFromEx.setLength(0);
                        		MtdPcParams_callFromEx.append(retAssignBuf);
                        	}
                        	CallMtdFromPc_Ex.add(UtilsText.safeToString(MtdPcParams_callFromEx));
                        	CallMtdFromPc_Ex.add("//");
                        	CallMtdFromPc_Ex.add("mcuReadMem(McuTmpParamsAddr, "+ TmpBufLenInMcu +", PC_TmpParams); //read MCU-buffer into PC_TmpParams");
                        	
                        	// The decode expressions are appended only after the MCU memory has
                        	// been read back. This way, Address parameters receive the values the
                        	// method wrote in the MCU.
                        	CallMtdFromPc_Ex.addStrings(CallMtdFromPc_Ex_DecodeParams);
                        	if (Typ != PEtypes.TMethodEventParamType.VOID)
                        	{
                        		CallMtdFromPc_Ex.add("//");
                        		CallMtdFromPc_Ex.add("return(RetVal);");
                        	}
                        }
                        else
                        {
                        	CallMtdFromPc_Ex.add("#"+"define call_ex_" + MtdIdSymbol + " call_" + MtdIdSymbol);
                        }
                        MP.addPrgList(MtdIdSymbol + "_ahwt_call_ex", Macros.TListType.ltSTRINGLIST, CallMtdFromPc_Ex);
                        CallMtdFromPc_Ex = null;
                          
                        // CMD_PAR_LENS gets exactly one entry per entry added to CMD_LIST, so the
                        // two lists stay index-aligned.
                        CMD_PAR_LENS.add(UtilsText.intToString(ParLen));
                      } 
                    }
                    else { //method is not generated
                        MI.GenAhwtMethodId = 0;
                    }
                  }
            }
            finally
            {
                  SysUtils.DestroyNotNil(UserTypes);
                  UserTypes = null;
            	  
                  SysUtils.DestroyNotNil(ArrayTypes);
                  ArrayTypes = null;
                  if (CallMtdFromPc_Ex_DecodeParams != null)
                    CallMtdFromPc_Ex_DecodeParams.Destroy();
            }
    }

 /*= TPropList.Create*/

   @Override
  @Deprecated public int removeItemFromList(/*const*/StringBuffer ItemSymb)
  {
      return removeItemFromList(UtilsText.safeToString(ItemSymb));
  }
  /**
   * Returns 0 when the item was deleted. Returns the negative failure code both when no item has
   * this symbol and when its list refuses the deletion.
   */
  public int removeItemFromList(@NonNull String ItemSymb)
  {
    int ret;
    ret = Utils_System.E_FAIL;
    TInspItem InspItem = this.findBySymbol(ItemSymb);
    if (InspItem != null) {
      if (InspItem.FList.canDelItemFromList(InspItem)) {
        InspItem.FList.delItemFromList(InspItem);
        ret = 0;
      } else {
        ret = Utils_System.E_FAIL;
      }
    }
    return ret;
  }
  /**
   * Finds the enabled import-property group that mirrors the item or its nearest ancestor visible
   * in other beans. The first group whose FImportSymbols contains that symbol wins. Returns null
   * if no ancestor is visible or no group lists it.
   */
  @Nullable public TImportPropFromCpu findMirrorGroup(TInspItem mirroredItm)
  {
    Collection<TImportPropFromCpu> allItems = new ArrayList<TImportPropFromCpu>();
    DelphiSystem.Assert(mirroredItm != null, "TCompnt.findMirrorGroup: (Itm <> nil)"/*NOI18N*/);
    // walk up to the nearest item that is visible in other beans
    while ((mirroredItm != null) && !mirroredItm.getIsVisibleInOtherBeans()) {
      mirroredItm = mirroredItm.FList.InItem;
    }
    if (mirroredItm == null)
      return null;
    PropList.getAllItems(allItems, Insp.enabledImportPropertiesFilter);
    for(TImportPropFromCpu gr : allItems) {
      if (gr.FImportSymbols.indexOf(mirroredItm.getSymbol()) >= 0)
        return gr;
    }
    return null;
  }
    @Nullable public String getUsrSetRegChgScriptFileName() {
    /*const*/String/*TSFileName*/ relFileName = getComponentSubDirectory() + getCompType() + "_UsrSetReg." + "chg";
    if (!Idea2Text.sysfileExists(relFileName, this))
      return null;
    return relFileName;
  }
    @Override public boolean isConversionFromRegisterValueSupported() {
    if (getUsrSetRegChgScriptFileName() != null) {
      return true;
    }
    return false;
  }
    public String getPeripheralsModelCfgStrategy() {
    String ret = this.getScriptVariable("PEx_PeripheralsModelConfigurationStrategy");
    // An unset script variable falls back to the "default" strategy.
    if (ret == null)
      ret = "default";
    return ret;
  }
    @Nullable public TStringList getDriverContent(/*const*/@NonNull String relFileName) {
    /*const*/String/*TSFileName*/ scriptRelPath;
    scriptRelPath = Idea2Text.findExistingComponentDriverScript(getComponentSubDirectory(), relFileName, this, false);
    if (scriptRelPath == null) {
      return null;
    } else {
      return Idea2Text.loadSysFileToStringList(scriptRelPath, this);
    }
  }
    public boolean existsDriverScript(/*const*/@NonNull String relFileName) {
    String/*TSFileName*/ scriptRelPath;
    scriptRelPath = Idea2Text.findExistingComponentDriverScript(getComponentSubDirectory(), relFileName, this, true);
    if (scriptRelPath == null) {
      return false;
    } else {
      return true;
    }
  }
    public String getAutoTestNumOfCombinationsGuess(boolean ShortForm)
   {
     TGuessAutoTestNumbers GuessAutoTestNumbers = new TGuessAutoTestNumbers();
     String guessOfNumberOfTests;
     if (!guessNumOfTestCombinations(GuessAutoTestNumbers)) {        
       // A negative Max marks an unbounded or overflowed count, so the wording blames overflow
       // rather than the test protocol.
       if (GuessAutoTestNumbers.Max < 0) 
         guessOfNumberOfTests = ShortForm ? "?" : "Unknown number of combinations, there are errors in test settings (probably number of combinations overflow)."/*NOI18N*/;
       else 
         guessOfNumberOfTests = ShortForm ? "?" : "Unknown number of combinations, there are errors in test settings (see test protocol for details)."/*NOI18N*/;
     } else {      
       // The combined lower bound is the product part plus the additive part. For example, MinMul
       // 4, MinAdd 2 and Max 10 give "6..10", or "from 6 to 10".
       GuessAutoTestNumbers.MinMul += GuessAutoTestNumbers.MinAdd;
       if (GuessAutoTestNumbers.Max < 0)
         if (ShortForm)
           guessOfNumberOfTests = GuessAutoTestNumbers.MinMul + "..?"/*NOI18N*/;
         else
           guessOfNumberOfTests = "from "/*NOI18N*/ + GuessAutoTestNumbers.MinMul + " to unpredictable number"/*NOI18N*/;
       else if (GuessAutoTestNumbers.MinMul >= GuessAutoTestNumbers.Max)
         if (ShortForm)
           guessOfNumberOfTests = "" + GuessAutoTestNumbers.Max;
         else
           guessOfNumberOfTests = "about "/*NOI18N*/ + GuessAutoTestNumbers.Max;
       else {
         if (ShortForm) 
           guessOfNumberOfTests = GuessAutoTestNumbers.MinMul + ".." + GuessAutoTestNumbers.Max;
         else
           guessOfNumberOfTests = "from "/*NOI18N*/ + GuessAutoTestNumbers.MinMul + " to "/*NOI18N*/ + GuessAutoTestNumbers.Max;
       }
    }
     return guessOfNumberOfTests;
   }
    private static boolean isTextValueListedInDropDownList(@NonNull String textValue, @Nullable /*const*/List<IInspectorDropDownValue> dropDownList) {
     if (dropDownList == null)
       return false;
     for(IInspectorDropDownValue listValue : dropDownList) {
       if (textValue.equals(listValue.getText()))
         return true;
     }
     return false;
   }
    @SuppressWarnings("null")
  public void testRegressionForAllItems(@NonNull TAbstractStorage strg) {
       String section = getCompName() + ":" + getCompType();
       strg.saveSection(section, /*sectionHash=*/true);
       List<TInspItem> itemsWithDropDownList = new ArrayList<TInspItem>();
       PropList.getAllItems(itemsWithDropDownList, new TInspList.IInspItemFilter<TInspItem>() {
          @Override public int accepted(TInspItem item) {
            // Only enabled items free of errors and warnings are checked, so values already
            // flagged elsewhere are not reported twice.
            if (item.isEnabled() && (!item.containsAnyError(/*includingWarnings=*/true))) {
              if ((item instanceof TVrntItem) ||
                  (item instanceof TEnumBoolItem_Pred)) {
                return 1;
              }
            }
            return 0;
          }
        });
       TInspItem item;
       /*Nullable*/List<IInspectorDropDownValue> dropDownList;
       for (Iterator<TInspItem> it$ = itemsWithDropDownList.iterator(); it$.hasNext(); ) {
         item = it$.next();
         dropDownList = null;
         if (item instanceof TVrntItem) {
             dropDownList = ((TVrntItem)item).getDropDownValues();
             // Empty texts, priority items and the "Shared RTI interrupt" value of interrupt items
             // are exempt from the membership check.
             if ((!item.getText().isEmpty()) && (!(item instanceof TPrioItem)) && (!isTextValueListedInDropDownList(item.getText(), dropDownList)) &&
                     !((item instanceof TIntrItem) && item.getText().equals("Shared RTI interrupt"))) {
              peSts.ErrAdapter.addOwnerError(513, "TEST", "Assertion failed for "/*NOI18N*/ + item.getItemReferenceStr() + ": selected value is not in the drop down list: "/*NOI18N*/ + item.getText());
              // In test-all-projects mode the error is only recorded. In regular mode the assert
              // also stops the run when assertions are enabled.
              if (peSts.TestAllProjectsMode == PEtypes.TTestAllProjectsMode.tapNONE) // regular mode
                assert false;
             }
         } else if (item instanceof TEnumBoolItem_Pred) {
             dropDownList = ((TEnumBoolItem_Pred)item).getDropDownValues();
             // A missing list is always reported for enums. Inherited items and automatically
             // assigned values are accepted even when their text is not listed.
             if ((dropDownList == null) ||
                 !((isTextValueListedInDropDownList(item.getText(), dropDownList)) || (item instanceof TInhrItem) || item.isAutomaticValueAssigned())) {
              peSts.ErrAdapter.addOwnerError(513, "TEST", "Assertion failed for enum "/*NOI18N*/ + item.getItemReferenceStr() + ": selected value is not in the drop down list: "/*NOI18N*/ + item.getText());
              if (peSts.TestAllProjectsMode == PEtypes.TTestAllProjectsMode.tapNONE) // regular mode
                assert false;
             }
         }
         // Items without a list get no subsection. The error above has already been reported for
         // them.
         if (dropDownList == null)
           continue;
         strg.saveSection(item.getIdSymbol(), /*sectionHash=*/false);
         int i = 0;
         for(IInspectorDropDownValue itemInDropDown : dropDownList) {
           // Keys are numbered from "i1" in drop-down order.
           strg.saveString("i" + ++i/*NOI18N*/, itemInDropDown.getText());
         }
         strg.saveSectionEnd("", item.getIdSymbol(), /*sectionHash=*/false);
       }
       // Closed after every item subsection, so the item sections stay nested inside the component
       // section.
       strg.saveSectionEnd("", section, /*sectionHash=*/false);
  }
    @Override public String[] getPackageSpecificVector() {
    // The target CPU's vector takes precedence over the general package filter when a CPU is set.
    if (peSts.TgtCpu != null) {
      return peSts.TgtCpu.getPackageSpecificVector();
    } else {
      return peSts.getPackageFilter().getPackageSpecificVector();
    }
  }
    @Override public /*const*/ String/*TSFileName*/ getSrcDriverRelFileName(boolean fullPathName, boolean forceGivenName) {
    return CompntUtils.getComponentSrcDriverRelFileName(this, getSubDirectory(), getCompType(), /*projPath=*/"", fullPathName, forceGivenName);
  }
    public boolean isRegisteredInTheInterface(/*const*/@NonNull TInterfaceObject selInterface, boolean ifDescendantIsOKAlso) {
    // Components that inherit from another component are never treated as registered.
    if (NodeInfo.InheritsFrom != null)
      return false;

    Collection<IComponentReference> registeredComponents = selInterface.getRegisteredComponentsForInterface(/*inclPartiallySupported=*/false);
    if (registeredComponents.contains(getComponentReference()))
      return !ifDescendantIsOKAlso;
    if (!getTemplate().isEmpty()) {
      String templFileName;
      for(IComponentReference oneRegisteredTemplate : registeredComponents) {
        // Only supported template references can match by template.
        if ((!oneRegisteredTemplate.isTemplate()) || !(oneRegisteredTemplate instanceof ITemplateReference) || oneRegisteredTemplate.isUnsupported())
          continue;

        // Matches either the template file "Beans\<template>.dev" in OS path form, or the template
        // name, both case-insensitively.
        templFileName = UtilsFile.convertToOSPathFormat("Beans\\" + getTemplate()) + "." + "dev";
        if (((ITemplateReference)oneRegisteredTemplate).getTemplateFileName().equalsIgnoreCase(templFileName))
          return true;
        else if (((ITemplateReference)oneRegisteredTemplate).getName().equalsIgnoreCase(getTemplate()))
          return true;
      }
      return false;
    } else
      return false;
  }
    public boolean isPropertyValidityControlledByPropertyModelExistence() {
    return propertyValidityControlledByPropertyModelExistence;
  }

}
