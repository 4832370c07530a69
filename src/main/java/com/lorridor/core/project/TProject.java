package com.lorridor.core.project;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.client.ProjectPEclient;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInPEinvisibleGrup_Pred;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * Project class
 *
 */
public class TProject extends IPEProject {

	/**
	 * 
	 * Filter for inspector list items. Used for autoconnection.
	 *
	 * @param <T>
	 */
	static class AutoconnectEnabledItemsFilter<T extends TInspItem> implements TInspList.IInspItemFilter<T> {

		@Override
		public int accepted(TInspItem itm) {
            // Checked first, so a disabled item gets 64 even if it would otherwise be accepted.
            if (!itm.isEnabled()) // only Enabled items
                return 64;
            // Inherited items are accepted only when a bean is connected to them.
            if (itm instanceof TInhrItem && ((TInhrItem)itm).getBean() != null) // only connected inhr items
                return 1;
            if (itm instanceof TPrphItem)
                return 1; // periphery items (CPU peripherals)

            return 0; // other items are rejected
		}
		
	}
	
	public TObjectList PrjList[]; // indexed by TNodeType
	public TStringList DontWriteGeneratedModules;
	public boolean IsInXMLformat;
	
	// ==================================
	// internal shared proj data
	// ==================================
	
	private TStringList fFamilyOwnersToRunChg;
	private boolean fInsideCheckFamilyOwners;
	private List<TInhrLinkItem> fInhrLinkItems;
	private boolean fFreePEstsWithProject;
	private boolean fLastCompiledCpu;
	protected boolean fGenerateForceGen;
	private int fCodeGenReferenceNumber;
	private boolean insideBuildTiming;
	private boolean generatingCode; // true if code generation in progress
	private ProjectPEclient clientProject;
	private List<TChgDependency> fChgDependencies;
	public boolean FSharedChanging;
	public long FPrjModificationStamp;
	public long FGenPrjModificationStamp;
	public boolean FCheckInterruptUsers;
	@NonNull public TPE_Sts FPE_Sts;
	protected TCpu FMainCpu;
	public TStringList OneBeanInstances;
	public boolean ProjectCheckDisabled;
	public boolean BeanTestDisabled;
	public TConfiguration ActiveConfiguration;
	public boolean GeneratedWithErrors = false;
	protected TCpu FLastGeneratedCpu;
	public boolean ProjectLoading = false;
	public boolean ProjectPasting = false;
	public boolean FPrjNotSaved = false;
	public boolean ProjectNotGeneratedNow;
	public boolean SetActiveCpuDisabled = false;
	public boolean UpdateGlobalDefinesDisabled = false;
	/**
	 * ConcurrentHashMap rejects null keys and values.
	 */
	@NonNull private Map<String, String> fRegisteredSetItemValue = new ConcurrentHashMap<String, String>();
	boolean fTs2Invalidated;
	protected boolean fProjectCheckNeeded = false;
	private boolean fTestBeansWithTstErrorBeforeTs2;
	TStringList fPE_G_Drv4PEx_Symbols;
	
	// Event manipulation - rename and delete
	@NonNull private static final String EVENT_RENAME_TMP_NAME_PREFIX = "PEx_Evnt__";
	@NonNull private static final String EVENT_RENAME_TMP_NAME_SEPARATOR = "-";
	// variables for component initialization order
	@NonNull private static final String PROJECT_SECTION_ID_COMP_INIT_SEQ = "ComponentInitializationSequence";
	@NonNull private static final String PROJECT_INIT_SEQ_COMP_ID = "compId";
	// variable to store component initialization order
	private List<Integer> projectInitCompSequence = null;
	
	@NonNull private static final AutoconnectEnabledItemsFilter<TInspItem> autoconnectEnabledItemsFilter = new AutoconnectEnabledItemsFilter<TInspItem>();
	@Nullable String currentRepositoryUrl4Loading = null;
	// Wizard options
	@NonNull private static final String NEWPRJ_OPTION_DEST_LANGUAGE = "DEST_LANGUAGE";
	@NonNull private static final String NEWPRJ_OPTION_PREFRRD_REPOSITORY = "PREFERRED_REPOSITORY";
	private static Object fRegisteredSetItemValueProcessLock = new Object();

	public static final int gooNONE = 0;
	public static final int gooTS2_DEPENDENCIES = 1;
	public static final int gooINCLUDE_ERROR_BEANS = 2;

	private Set<String> peripheralsCoveredByInitComponents = new HashSet<String>();
	private int automaticPeripheralReconnectionsDisabledLevel = 0;
	private long automaticPeripheralReconnectionsForReadOnlyDisabled = 0L;
	
	public boolean isInsideBuildingTimng() {
		return insideBuildTiming;
	}
	
	public boolean isGenerating() {
		return generatingCode;
	}

	/**
	 * Constructor creating its own PE status, which is freed together with the project
	 */
	public TProject() {
		super();
		// Must run before sharedInit, which fills the node-list array created here.
		_init();
		FPE_Sts = TPE_Sts.createPE_Status();
		sharedInit(FPE_Sts);
		fFreePEstsWithProject = true;
	}
	
	/**
	 * Initializes the project's node lists
	 */
	@Override
	public void _init() {
		// Both constructors call _init, so the guard stops the node lists from being recreated.
		if (_init_called)
			return;
		super._init();
		// One slot per node type, indexed by ordinal; sharedInit fills every slot.
		PrjList = new TObjectList[Cnfgrtns.TNodeType.values().length];
	}

	/**
	 * Copy data from the input project.
	 * 
	 * @param _origin - project with data to copy
	 */
	public void _copy (TProject _origin) {
		super._copy(_origin);
		// Only references are copied: both projects then share the same node lists, string lists,
		// PE status and CPU objects, so a change made through one is seen by the other.
		System.arraycopy(_origin.PrjList, 0, PrjList, 0, Cnfgrtns.TNodeType.values().length);
		DontWriteGeneratedModules = _origin.DontWriteGeneratedModules;
		IsInXMLformat = _origin.IsInXMLformat;
		fFamilyOwnersToRunChg = _origin.fFamilyOwnersToRunChg;
		fInsideCheckFamilyOwners = _origin.fInsideCheckFamilyOwners;
		fInhrLinkItems = _origin.fInhrLinkItems;
		fFreePEstsWithProject = _origin.fFreePEstsWithProject;
		fLastCompiledCpu = _origin.fLastCompiledCpu;
		fGenerateForceGen = _origin.fGenerateForceGen;
		fCodeGenReferenceNumber = _origin.fCodeGenReferenceNumber;
		insideBuildTiming = _origin.insideBuildTiming;
		generatingCode = _origin.generatingCode;
		clientProject = _origin.clientProject;
		fChgDependencies = _origin.fChgDependencies;
		FSharedChanging = _origin.FSharedChanging;
		FPrjModificationStamp = _origin.FPrjModificationStamp;
		FGenPrjModificationStamp = _origin.FGenPrjModificationStamp;
		FCheckInterruptUsers = _origin.FCheckInterruptUsers;
		FPE_Sts = _origin.FPE_Sts;
		FMainCpu =_origin.FMainCpu;
		OneBeanInstances = _origin.OneBeanInstances;
		ProjectCheckDisabled = _origin.ProjectCheckDisabled;
		BeanTestDisabled = _origin.BeanTestDisabled;
		ActiveConfiguration = _origin.ActiveConfiguration;
		GeneratedWithErrors = _origin.GeneratedWithErrors;
		FLastGeneratedCpu = _origin.FLastGeneratedCpu;
		ProjectLoading = _origin.ProjectLoading;
		ProjectPasting = _origin.ProjectPasting;
		FPrjNotSaved = _origin.FPrjNotSaved;
		ProjectNotGeneratedNow = _origin.ProjectNotGeneratedNow;
		SetActiveCpuDisabled = _origin.SetActiveCpuDisabled;
		UpdateGlobalDefinesDisabled = _origin.UpdateGlobalDefinesDisabled;
		fRegisteredSetItemValue = _origin.fRegisteredSetItemValue;
		fTs2Invalidated = _origin.fTs2Invalidated;
		fProjectCheckNeeded = _origin.fProjectCheckNeeded;
		fTestBeansWithTstErrorBeforeTs2 = _origin.fTestBeansWithTstErrorBeforeTs2;
		fPE_G_Drv4PEx_Symbols = _origin.fPE_G_Drv4PEx_Symbols;
		}

	/**
	 *
	 * This method creates and returns copy of this object
	 */
	@Override
	public Object _clone() {
		// The constructor creates and links a fresh PE status, which _copy then replaces with the
		// origin's status.
		TProject dest = new TProject();
		dest._copy(this);
		return dest;
	}
	
	public void sharedInit(@NonNull TPE_Sts peSts) {
		
		FPE_Sts = peSts;
		FPE_Sts.Project = this;
		
		fInhrLinkItems = new Vector<TInhrLinkItem>();
		fFamilyOwnersToRunChg = new TStringList();
		
		for (Cnfgrtns.TNodeType NT : Cnfgrtns.TNodeType.values())
			PrjList[NT.ordinal()] = TObjectList.create();
		
		fChgDependencies = new Vector<TChgDependency>();
		
		// Special objectlist - sorted elements, duplicates accepted
		OneBeanInstances = new TStringList(0);
		// Duplicates are accepted so several beans with the same one-instance name can be
		// registered and detected as clashing.
		OneBeanInstances.setSorted(true);
		OneBeanInstances.duplicates = Classes.TDuplicates.dupAccept;
		DontWriteGeneratedModules = new TStringList();
		DontWriteGeneratedModules.setSorted(true);
		// A duplicate module name here is rejected as an error instead of being added twice.
		DontWriteGeneratedModules.duplicates = Classes.TDuplicates.dupError;
		
		// nanoTime serves only as a value distinct for each instance, not as a clock time.
		FUID = System.nanoTime();
	}
	
	public TProject(@NonNull TPE_Sts PE_Sts) {
		super();
		_init();
		FPE_Sts = PE_Sts;
		sharedInit(PE_Sts);
	}
	
	@Override
	public void Destroy() {
		FMainCpu = null;
		if (FPE_Sts != null)
			FPE_Sts.TgtCpu = null;
		// free all comps
		for (Cnfgrtns.TNodeType NT : Cnfgrtns.TNodeType.values()) {
			if (PrjList[NT.ordinal()] != null) {
				// Always destroys and deletes element 0 until the list is empty; null entries are
				// deleted without a Destroy call.
				while (PrjList[NT.ordinal()].count() > 0) {
					if (PrjList[NT.ordinal()].get(0) != null)
						PrjList[NT.ordinal()].get(0).Destroy();
					PrjList[NT.ordinal()].delete(0);
				}
				PrjList[NT.ordinal()].Destroy();
			}
			PrjList[NT.ordinal()] = null;
		}
		fInhrLinkItems = null;
		SysUtils.DestroyNotNil(fFamilyOwnersToRunChg);
		fFamilyOwnersToRunChg = null;
		// free auxiliary objectlists
		SysUtils.DestroyNotNil(OneBeanInstances);
		OneBeanInstances = null;
		SysUtils.DestroyNotNil(DontWriteGeneratedModules);
		DontWriteGeneratedModules = null;
		fChgDependencies = null;
		// the PE status is freed only when the project created it
		if (FPE_Sts !=null) {
			FPE_Sts.Project = null;
			if (fFreePEstsWithProject)
				FPE_Sts.freePE_status();
		}
		SysUtils.DestroyNotNil(fPE_G_Drv4PEx_Symbols);
		fPE_G_Drv4PEx_Symbols = null; // free local strings
		
		super.Destroy();
	}
	
	/**
	 * Sets new project name
	 * 
	 * @param NewPrjName
	 */
	public void setProjectName(@NonNull String NewPrjName) {
		StringBuffer Dir = new StringBuffer();
        StringBuffer PrjNam = new StringBuffer();
        StringBuffer Ext = new StringBuffer();
        
        Utils_Files.fsplit(NewPrjName, Dir, PrjNam, Ext);
        // The name must include a directory; otherwise the assertion fails.
        if (Dir.length()==0)
        	DelphiSystem.Assert(false, "No directory specified in setProjectName");
        // Comparison ignores case, and the target CPU is rechecked only when the directory or name
        // actually changes.
        if (!Dir.toString().equalsIgnoreCase(FPE_Sts.getProjectDirectory()) || !PrjNam.toString().equalsIgnoreCase(FPE_Sts.ProjectName.toString()))
        {
            FPE_Sts.ProjectName.setLength(0);
            FPE_Sts.ProjectName.append(PrjNam);
        	FPE_Sts.setProjectDirectory(Utils_Files.skonciLomitkem(SysUtilsReplacement.extractFilePath(UtilsText.safeToString(Dir))));
        	if (FPE_Sts.TgtCpu != null)
        		FPE_Sts.TgtCpu.doBeanCheck(false, false, null);
        }
	}
	
	/**
	 * Check bean instance.
	 *  
	 * @param Bean - bean instance
	 */
    public void processOneBeanInstance(TCompnt Bean) {
        if (Bean == null) return;
        // Null, disabled, already registered beans, and beans with an empty one-instance name are
        // not registered.
        if (Bean.OneInstance.length() != 0)
            if (Bean.getCompEnabled() && (OneBeanInstances.indexOfObject(Bean) < 0)) {
                // The bean is not registered yet; look for another bean with the same one-instance name
                int Ind = OneBeanInstances.indexOf(Bean.OneInstance);
                TCompnt OthrBean;
                if (Ind >= 0) 
                    OthrBean = (TCompnt) OneBeanInstances.getObject(Ind);
                else OthrBean = null;
                OneBeanInstances.addObject(Bean.OneInstance, Bean);
                // When such a bean exists, both are rechecked so each can report the clash.
                if (OthrBean != null) {
                	OthrBean.doBeanCheck(false, false, null);
                	Bean.doBeanCheck(false, false, null);
                }
            }
    }


	
	protected void closeAllGroupsInTheInspectorList(final TInspList list) { // recursive
		for (TInspItem itm : list) {
			// Boolean groups are left as they are, and groups containing an error stay expanded so
			// the error stays visible.
			if (itm instanceof TGrupPrev && !(itm instanceof TBoolGrupItem))
				if (((TGrupPrev)itm).getExpanded() == InspItms.TExpanded.expYES && !itm.containsAnyError(false)) {
					// Close if it does not contain an error
					((TGrupPrev)itm).setExpanded(InspItms.TExpanded.expNO);
				}
			// Recursion goes only into invisible groups; children of visible groups are not
			// visited.
			if (itm instanceof TInPEinvisibleGrup_Pred)
				closeAllGroupsInTheInspectorList(((TInPEinvisibleGrup_Pred)itm).FChilds);
		}
	}

	private void addComp_setTestModeToAllItems(TCompnt AddedComp, List<TInspItem> itmsList, boolean Events) {
		int CpuInd = 0;
		TInspItem C_Itm = null;
		String FindSymbol = "";
		
		for (TInspItem itm : itmsList) {
			FindSymbol = itm.getSymbol();
			String InEventSymbol;
			// Name and Priority features of an event are looked up by the parent event's symbol,
			// then inside the matching event item.
			if (Events && (("Name".contentEquals(FindSymbol)) || ("Priority".contentEquals(FindSymbol)))) {
				// Feature=Name or Feature=Priority
		        TInspItem parentItem = itm.FList.getParentItem();
		        assert parentItem != null;
				DelphiSystem.Assert(parentItem instanceof TEvntItem, "setTestModeToAllItems: Itm.List.InItem is TEvntItem");
		        InEventSymbol = FindSymbol;
		        FindSymbol = parentItem.getSymbol();
			} else
		        InEventSymbol = "";
			// CPUs are searched from last to first, skipping the component being added; the first
			// match supplies the test mode.
			for (CpuInd = getCpuCount(); CpuInd > 0; --CpuInd) {
				if (getCpu(CpuInd-1) != AddedComp) {
					C_Itm = getCpu(CpuInd-1).findBySymbol(FindSymbol);
					if (C_Itm != null) {
					    if (InEventSymbol.length() != 0) 
					        if (C_Itm instanceof TEvntItem)
					        	C_Itm = ((TEvntItem)C_Itm).findBySymbol(InEventSymbol);
					        else C_Itm = null;
						if (C_Itm != null) {
					    	itm.setItemTestMode(C_Itm.getItemTestMode());
					    	break;
						}
					}
				}
				// Only reached without a match, since a match breaks out first; with no CPUs the
				// loop never runs and nothing is logged.
				if (CpuInd == 1) { // last CPU checked without a match
					Utils_Console.logConsole_CDE("Warning during adding new component: "
			    			+ "AutoTestMode for item "+ itm.getItemName() + "/" + InEventSymbol + itm.FSymbol
			    			+" not found");
				}
			}
		}
	}

}
