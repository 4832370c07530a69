package com.lorridor.core.project;


import com.lorridor.core.application.IPEProject;
import com.lorridor.core.client.ProjectPEclient;
import com.lorridor.core.components.Cmpnts;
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
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TEventProgram;
import com.lorridor.core.components.TGeneratedProgram;
import com.lorridor.core.components.TItemBoolList;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.cpu.TUnsupportedCpu;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.OthrItms;
import com.lorridor.core.macrolanguage.ScriptRunReason_SpecialSymbol;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TLanguageDesc;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.ITemplateReference;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import java.util.ArrayList;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.adapters.PackageFilterProvider;
import com.lorridor.core.components.Progs;
import com.lorridor.core.components.TDocumentation;
import com.lorridor.core.components.TProgram;
import com.lorridor.core.components.TUserProgram;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_Text;
import java.text.MessageFormat;
import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TMainProgram;
import com.lorridor.core.components.TPrjUserFolder;
import com.lorridor.core.pe.Names;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.items.TPinNumItem;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.shared.TStringsStorage;
import java.util.EnumSet;
import com.lorridor.core.IPExProjectExtender;
import com.lorridor.core.PEApi;
import com.lorridor.core.componentautotest.AutoTest;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.items.TCpuClockSourceConvertItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.repositories.ComponentReferenceFactory;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.utils.files.UtilsFile;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collection;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import java.util.Base64;
import com.lorridor.core.db.CpuDBInformation;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.db.SupportedDerivatives;
import com.lorridor.core.db.mcus.McuCpuVariant;
import com.lorridor.core.db.mcus.McuDerivative;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.TCompIdDArray;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.shared.TStoredPositionFromStringsStorage;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.system.TObject;
import com.lorridor.ui.swt.dialogs.MessageBoxDialog;
import com.lorridor.utils.lang.CollectionsUtils;
import java.util.HashMap;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.TEvntName;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_XML_Cnv;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import com.lorridor.core.cpu.TCpuOtherConnections;
import com.lorridor.core.cpumodel.TCPUDev;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.registersview.PrphInspUtils;
import com.lorridor.core.registersview.TRegBitsMasks;
import com.lorridor.core.shared.TLinePos;
import java.math.BigInteger;
import com.lorridor.core.ComponentVariants;
import com.lorridor.core.components.CompVariants;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.macrolanguage.ChangeScriptResult;
import com.lorridor.core.shared.Messgs;
import org.eclipse.core.runtime.NullProgressMonitor;
import com.lorridor.core.inspector.items.TInterfaceObject;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import com.lorridor.core.macrolanguage.SynchronizedFileGenerated;
import com.lorridor.core.macrolanguage.TExtraFile;
import com.lorridor.core.macrolanguage.TListInfo;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.core.inspector.items.TInitCodeItem;
import java.util.Iterator;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.defs.Types.TOverWriteUserModules;
import com.lorridor.core.macrolanguage.Macros.TListType;
import com.lorridor.core.pe.PEtypes.TErrorType;
import com.lorridor.core.pe.PEtypes.TEventCodeType;
import com.lorridor.core.pe.PEtypes.TExecutingScriptType;
import com.lorridor.core.pe.PEtypes.TExtType;
import com.lorridor.core.pe.PEtypes.TSelection;
import com.lorridor.core.pe.TEventImplement;
import com.lorridor.runtime.classes.Classes.TDuplicates;
import com.lorridor.core.inspector.items.TCfpiItem;
import com.lorridor.core.pe.TInitSeqItem;
import com.lorridor.runtime.TRegExpr;
import java.io.File;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import com.lorridor.core.service.ui.dialogs.SmartDetectionDialog;
import com.lorridor.ui.editors.EditorHelper;
import java.io.InputStream;
import org.eclipse.core.runtime.Path;
import com.lorridor.core.pe.SharedEventHandler;
import com.lorridor.core.macrolanguage.SynchronizedFileAction;
import com.lorridor.core.macrolanguage.SynchronizedFileScriptRequirement;
import com.lorridor.ui.trackchanges.TrackChangesCompareHelper;
import com.lorridor.core.components.TExternalProgram;
import com.lorridor.runtime.system.Utils_System;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import com.lorridor.core.application.IPEProjectObject;
import com.lorridor.core.application.PE_API_constants;
import com.lorridor.core.cpu.CpuUtils;
import com.lorridor.core.cpu.PE_XML_interface;
import com.lorridor.core.cpu.TCpuWithXmlInterface;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.inspector.items.TCpuVariantItem;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.application.IPEProjectEvents;
import com.lorridor.core.inspector.items.CpuItems;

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
    public TObjectList[] PrjList;
 // indexed by TNodeType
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
    private boolean generatingCode;
 // true if code generation in progress
	private ProjectPEclient clientProject;
    private List<TChgDependency> fChgDependencies;
    public boolean FSharedChanging;
    public long FPrjModificationStamp;
    public long FGenPrjModificationStamp;
    public boolean FCheckInterruptUsers;
    @NonNull
	public TPE_Sts FPE_Sts;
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

	/**
	 * Configurations are visited last to first. An existing entry is overwritten, a missing one is
	 * added, and a configuration with no list for this node type is skipped.
	 */
	public void addPrjItemToConfigurations(TPrjNode nodeData, boolean enabled) {
		int nodeNumbId = nodeData.getNumbId();

		int cfgIndex;
		cfgIndex = getCnfgCount();
		while (cfgIndex > 0) {
			cfgIndex--;
			TConfiguration configuration = getCnfg(cfgIndex);
			TItemBoolList cfgEnblList = configuration.getEnblList(nodeData.NodeType);
			if (cfgEnblList != null) {
				if (cfgEnblList.indexOfItemId(nodeNumbId) < 0) {
					cfgEnblList.add(nodeNumbId, enabled);
				} else {
					cfgEnblList.setBoolAt(nodeNumbId, enabled);
				}
			}
		}
	}
    public void addPrjItem(@Nullable TPrjNode NodeData) {
		if (NodeData==null) {
			return;
		}
		boolean selectCpuAsMain=false;
		if (NodeData.NodeType==Cnfgrtns.TNodeType.ntCPU) {
			// The first enabled processor becomes the main one. Any later enabled processor is
			// switched off, and the turn-off call in finally runs even if disabling fails.
			if (((TCompPred)NodeData).getCompEnabled()) {
				if (FMainCpu!=null) {
					((TCpu)NodeData).turnOnEnablingDisablingProcessor();
					try {
						/* A main processor already exists, so this one stays disabled */
						((TCompPred)NodeData).setCompEnabled(false);
					} finally {
						((TCpu)NodeData).turnOffEnablingDisablingProcessor();
					}
				} else {
					selectCpuAsMain=true;
				}
			}
		}
		switch (NodeData.NodeType) {
			// Only user folders may be added; any other folder node throws.
			case ntFOLDER: if (NodeData.NodeInfo.UserFldr) {
					        getFUserFldrList().add(NodeData);
						   } else {
						   	throw ExceptionDelphi.Create("Error in folder node"); 
						   } break;
			case ntCONFIG: getFCnfgList().add(NodeData); break;
			case ntCPU: getFCpuList().add(NodeData); break;
			case ntBEAN: getFBeanList().add(NodeData); break;
			case ntUSR_PROG: getFUsrProgList().add(NodeData); break;
			case ntGEN_PROG: getFGenProgList().add(NodeData); break;
			case ntBEAN_PROG: getFBeanProgList().add(NodeData); break;
			case ntEXTERN_PROG: getFExtProgList().add(NodeData); break;
			case ntDOC: getFDocsList().add(NodeData); break;
			default: DelphiSystem.Assert(false, "Unsupported node type "+String.valueOf(NodeData.NodeType));
		}
		if (selectCpuAsMain) {
			setMainCpu((TCpu)NodeData);
			FPE_Sts.setTargetProcessorIntoPackageFilter((TCpu)NodeData);/* package filter handling */
		} else {
			if (NodeData instanceof TCompPred) {   											/* package filter handling */
				if (((TCompPred)NodeData).getCompEnabled()) ((TCompPred)NodeData).setActiveCpu();
			}
		}
		if (NodeData instanceof TCompnt) {
			processOneBeanInstance((TCompnt) NodeData);
		}
		// Configuration and folder nodes are never put into enable lists. While the project loads,
		// these lists are left untouched.
		if ((NodeData.NodeType!=Cnfgrtns.TNodeType.ntCONFIG) && (NodeData.NodeType!=Cnfgrtns.TNodeType.ntFOLDER)) {
			if (!this.ProjectLoading) {
				addPrjItemToConfigurations(NodeData, NodeData.getEnabled());
			}
		}
	}
    public boolean deletePrjItem(TPrjNode NodeData) {
	  boolean Result=false;
	  int Ind=0;  StringBuffer WasName = new StringBuffer();
	  TInhrItem InheritedItem=null; boolean WasCanDelete=false;
	  if (NodeData==null) return Result;
	  WasName.setLength(0); WasName.append(NodeData.getNodeName());
	  if (NodeData instanceof TCompnt) {
		  clearChgDependenciesForBean((TCompnt) NodeData, true);
		  while (true) {
		  	  // Loop until indexOfObject finds nothing, so every entry for this node is removed,
		  	  // duplicates included.
		  	  Ind=OneBeanInstances.indexOfObject(NodeData);
		  	  if (Ind<0) break;
		  	  OneBeanInstances.delete(Ind);
		  }
		  if (((TCompnt)NodeData).NodeInfo.Predecessor) {
		  	  InheritedItem=((TCompnt)NodeData).NodeInfo.InheritsFrom;
		  	  // FCanDelete is raised only long enough to let setIndex(-1) run, then restored.
		  	  if (InheritedItem!=null) {
		  	  	  WasCanDelete=InheritedItem.FCanDelete;
		  	  	  InheritedItem.FCanDelete=true;
		  	  	  InheritedItem.setIndex(-1);
		  	  	  InheritedItem.FCanDelete=WasCanDelete;
		  	  }
		  }
	  }
	  // PrjList is indexed by node type ordinal. A type with no list cannot be deleted and throws.
	  TObjectList Prj_List=this.PrjList[NodeData.NodeType.ordinal()];
	  if (Prj_List==null) {
	  	  throw ExceptionDelphi.Create("Cannot delete from project");
	  }
	  Prj_List.remove(NodeData);
	  switch (NodeData.NodeType) {
	  	  // When the active configuration is deleted, the first remaining one is selected; with
	  	  // none left, ActiveConfiguration stays null.
	  	  case ntCONFIG: if (ActiveConfiguration==NodeData) {
	  	  				     ActiveConfiguration=null;
	  			  	         if (getFCnfgList().count()>0) selectActiveConfiguration(getCnfg(0));
	  			         } break;
	  	  case ntCPU: if (this.FMainCpu==NodeData) {			/* package filter handling */
	  	  					 FPE_Sts.setTargetProcessorIntoPackageFilter(null);
	  	  					 this.setMainCpu(null);
	  	  		   }
	  	  		   if (FLastGeneratedCpu==NodeData) {
	  	  		   	FLastGeneratedCpu = null;
	  	  		   }
	  	  		   break;
	  	  default: break;
	  }
	  for(Ind=getFCnfgList().count();Ind>0;) {
	  	  Ind--; /* In all configurations: */
	  	  if (NodeData.NodeType==Cnfgrtns.TNodeType.ntCPU) {
	  	  	  // A configuration that targeted the deleted processor is reset to TgtCpuNumbId 0.
	  	  	  if (NodeData.getNumbId()==((TConfiguration)getFCnfgList().get(Ind)).TgtCpuNumbId) {
	  	  	  	  ((TConfiguration)getFCnfgList().get(Ind)).TgtCpuNumbId=0;
	  	  	  }
	  	  } else {
	  	  	  					/* Remove the NodeData from every list of beans */
	  	  	  TItemBoolList CnfgList = ((TConfiguration)getFCnfgList().get(Ind)).getEnblList(NodeData.NodeType);
	  	  					if (CnfgList!=null) CnfgList.delItemId(NodeData.getNumbId());
	  	  	  
	  	  }
	  }

	  if (this.projectInitCompSequence != null) {
		  Integer removeCompNumb = null;
		  synchronized (this.projectInitCompSequence) {
			  for (Integer compNumb : this.projectInitCompSequence) {
				  if (compNumb.intValue() == NodeData.getNumbId()) {
					  removeCompNumb = compNumb;
					  break;
				  }
			  }
			  if (removeCompNumb != null) {
				  // Pass the boxed Integer found in the list, so List.remove(Object) removes that
				  // element; passing a plain int would call remove(int) and remove by position
				  // instead.
				  this.projectInitCompSequence.remove(removeCompNumb);
			  }
		  }
	  }

	  // Removing generated or event programs does not mark the project changed.
	  if ((!(NodeData instanceof TGeneratedProgram))
	    &&(!(NodeData instanceof TEventProgram))) {
	    prjChanged("Delete project item "+WasName.toString());
	  }
	  Result=true;
	  return Result;
	}
    public boolean deletePrjItemAndFree(@Nullable TPrjNode NodeData) {
	  boolean Result=false;	  String WasName=null;
	  if (NodeData==null) return Result;
	  
	  if ((FMainCpu!=null)
	    &&(FMainCpu.isPinFunctionalPropertiesModelSupported())) {
	    FMainCpu.startResChangingTransaction(false);
	  }
	  // The name is taken before deletion so doCompNameChanged can report the old name changing to
	  // "".
	  WasName=NodeData.getNodeName();
	  Result=deletePrjItem(NodeData);
	  if (Result) {
		  doCompNameChanged(NodeData,WasName, "");
		  // Released only after a successful delete.
		  NodeData._release();
	  }

	  // Finalize only if a start was made on this same main CPU. When the deleted node was the
	  // main CPU, no finalize is issued for it.
	  if ((FMainCpu!=null)
	     &&(FMainCpu!=NodeData)
	     &&(FMainCpu.isPinFunctionalPropertiesModelSupported())) {
	    FMainCpu.finalizeResChangingTransaction();
	  }
	  fProjectCheckNeeded = true;
	  return Result;
	}
    @Nullable
	public TCompnt addComp(@NonNull IComponentReference compRef, @NonNull String initValue, boolean autoConnect, boolean execInitChgScript) {
	  @Nullable
	  TCompnt Result=null;
	  String FileName = "";
	  String AutoConPrph = "";
	  StringBuffer ErrMsg = new StringBuffer();
	  String BeanInitCompType = ""; 
	  boolean AutoSelLng=false, DoPrjCheck, WasBeanTestDisabled;
	  TStringList Languages=null, Compilers=null;
	  TCompilerDesc CmplrDesc=null; TLanguageDesc Lang=null;
	  int Ind;      boolean BeanTemplateLoaded = false;
	  TInspItem DevItm=null; TStringList ResList=null;
	  boolean ModelInited = false, ChangedVariant = false;
	 
	  AutoConPrph = initValue;
	  BeanTemplateLoaded = false;
	  if (compRef.isTemplate()) {
	    FileName=initValue;
	    Result=loadComponentTemplate("",(ITemplateReference)compRef,FileName, execInitChgScript);
	    AutoConPrph="";  
	    BeanTemplateLoaded = true;
	  } else if (compRef.isProcessor()) {
		Result=CompClsReg.createCPU(compRef,false,CompClsReg.TCreateCpuMode.ccmFORCE_CPU_MODEL, FPE_Sts);
	    if (Result==null) return Result;
	    AutoSelLng=!(Result instanceof TUnsupportedCpu);
	  } else {
	    			/* Disable errors while creating an instance of the component */
        try {
		   // Errors stay off only while the instance is created and initialized, and are always
		   // re-enabled.
		   FPE_Sts.ErrAdapter.setErrorsEnabled(false);
           Result=new TCompnt(compRef,FPE_Sts);
           // A new component's name is its bean file's default, not a name of its own: when another
           // component has it, it is given up, so that initName names the component as a new one.
           if (FPE_Sts.DeviceNames.find_Java(Result.getCompName()) >= 0)
             Result.set_CompName("PE__invalid__bean__name__");
	       Result.initComp(FPE_Sts.CnfAssignBeanNameToPrph & Result.getPeripheralInitBean());
        } finally {
		   FPE_Sts.ErrAdapter.setErrorsEnabled(true);
        }
	  }
	  if (Result==null) return Result;
	  Result.ErrorsDisabled=true;
	  // The flag must be clear on entry. It is set for the duration of the McuInit add and cleared
	  // again in the finally below.
	  DelphiSystem.Assert((FPE_Sts.McuInit_NotAutoSetISRbeforeAutoconnect==false),
	  				    "TProject.addComp: not FPE_Sts^.McuInit_NotAutoSetISRbeforeAutoconnect");
	  if (FPE_Sts.McuInit) FPE_Sts.McuInit_NotAutoSetISRbeforeAutoconnect=true;
	  try {
    	try {
		  Result.checkGlobalValues(true,false);
		  if (Result instanceof TCpu) {
		    if (FMainCpu==null) {
		      // Only the first processor initializes the CPU model and becomes enabled. A failed
		      // model init destroys the new object and returns null, except for an unsupported
		      // CPU, which is kept.
		      ModelInited = ((TCpu)Result).do_initCPUmodel(ErrMsg);
		      if ((!ModelInited)&&(!(Result instanceof TUnsupportedCpu))) {
		        SysUtils.DestroyNotNil(Result);
		        return null;
		      }
		      Result.setCompEnabled(true);
		    }
		    // For a processor, initValue is the variant; for a template it is the file name, and
		    // for other components it is the peripheral to autoconnect.
		    if (initValue.length()!=0) ((TCpu)Result).setVariant(new StringBuffer().append(initValue));
		    if (AutoSelLng) {
		      Languages=Config.getCorrectLanguages(((TCpu)Result).getFamily(),((TCpu)Result).getCompilerTypes());
		      try          {
		        // With several candidate languages, prefer the language of the family's stored
		        // default compiler. If that stored compiler can no longer be found, its entry is
		        // deleted from the global values.
		        if (Languages.count()>1) {
		          Ind=OthrItms.GlobalItemValues.indexOfName("DefaultCompiler_"+((TCpu)Result).getFamily());
		          if (Ind>=0) {
		            CmplrDesc=PE_Compiler.findCompilerByDescr(OthrItms.GlobalItemValues.getValue(Ind));
		            if (CmplrDesc!=null) {
		              Lang=Config.findLanguageBySymbol(CmplrDesc.Language.toString());
		              if ((Lang!=null)&&(Languages.indexOf(Lang.description)>=0)) {
		                Languages.clear();  Languages.add(Lang.description);
		              }
		            } else OthrItms.GlobalItemValues.delete(Ind);
		          }
		        }
		        // For McuInit, the default McuInit language is a second way to narrow the choice
		        // to one language.
		        if ((Languages.count()>1)&&(FPE_Sts.McuInit)) {
		          Lang=Config.findLanguageBySymbol(Config.McuInitDefaultLangSymbol);
		          if ((Lang!=null)&&(Languages.indexOf(Lang.description)>=0)) {
		            Languages.clear();  Languages.add(Lang.description);
		          }
		        }
		        // The destination language and compiler are set only when exactly one language
		        // remains; otherwise they are left for later choice.
		        if (Languages.count()==1) {
		          ((TCpu)Result).DestLanguage.setLength(0);
		          ((TCpu)Result).DestLanguage.append(Languages.get(0));
		          Compilers=PE_Compiler.getCorrectCompilers(Config.findLanguage(Languages.get(0)).defineSym.toString(),((TCpu)Result).getFamily(),((TCpu)Result).getCompilerTypes());
		          try            {
		            if (Compilers.count()>1) {
		              Ind=OthrItms.GlobalItemValues.indexOfName("DefaultCompiler_"+((TCpu)Result).getFamily());
		              if (Ind>=0) {
		                CmplrDesc=PE_Compiler.findCompilerByDescr(OthrItms.GlobalItemValues.getValue(Ind));
		                if (CmplrDesc!=null) Ind=Compilers.indexOf(CmplrDesc.getIdDescription());else Ind=-1;
		                if (Ind>=0) {
		                  // Keep only the preferred compiler. For example, with [A, B, C] and the
		                  // preferred one at 1, this loop deletes A and leaves Ind at 0, and the
		                  // next loop deletes C, leaving [B].
		                  for(;Ind>0;)  {  Ind--;  Compilers.delete(0);  };
		                  for(;Compilers.count()>Ind+1;)  Compilers.delete(Ind+1);
		                }
		              }
		            }
		            if (Compilers.count()>=1) {
		              ((TCpu)Result).setDestCompiler(Compilers.get(0));
		              if ((Config.CnfPreferHexNumberFormat)&&(((TCpu)Result).DestCompilerDesc!=null)) {
		              	  // Hex format is chosen only where the compiler defines a hex prefix,
		              	  // that is, the prefix is not "no".
		              	  if (!"no".contentEquals(((TCpu)Result).DestCompilerDesc.HighPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()])) {
		                    ((TCpu)Result).HighNumFormat=PEtypes.TNumberFormat.nfHEX;
		              	  }
		                  if (!"no".contentEquals(((TCpu)Result).DestCompilerDesc.AsmPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()])) {
		                    ((TCpu)Result).AsmAddrFormat=PEtypes.TNumberFormat.nfHEX;
		                    ((TCpu)Result).AsmDataFormat=PEtypes.TNumberFormat.nfHEX;
		                    ((TCpu)Result).AsmBitsFormat=PEtypes.TNumberFormat.nfHEX;
		                  }
		              }
		              if (((TCpu)Result).CompilerProperties!=null) ((TCpu)Result).CompilerProperties.checkGlobalValues(true,false);
		            }
		          } finally {
		            Compilers.Destroy();
		          }
		        }
		        // With no destination compiler, hex formats are applied without checking any
		        // prefix.
		        if ((Config.CnfPreferHexNumberFormat)&&(((TCpu)Result).getDestCompiler().length()==0)) {
		          ((TCpu)Result).HighNumFormat=PEtypes.TNumberFormat.nfHEX;
		          ((TCpu)Result).AsmAddrFormat=PEtypes.TNumberFormat.nfHEX;
		          ((TCpu)Result).AsmDataFormat=PEtypes.TNumberFormat.nfHEX;
		          ((TCpu)Result).AsmBitsFormat=PEtypes.TNumberFormat.nfHEX;
		        }
		      } finally    {
		        Languages.Destroy();
		      }
		    }
		    
		    // getCpuCount counts processors already in the project, since the new one is not added
		    // yet. Events are marked differently from properties and methods.
		    if ((Config.CfgSetTestModeToAllComponents)&&(getCpuCount()>0)) {
		      List<TInspItem> itmsList = new ArrayList<TInspItem>();
		      ((TCpu)Result).PropList.getAllItems(itmsList, Insp.allItemsFilter);
		      addComp_setTestModeToAllItems(Result,itmsList,false);
		      itmsList.clear();
		      ((TCpu)Result).MthdList.getAllItems(itmsList, Insp.allItemsFilter);
		      addComp_setTestModeToAllItems(Result,itmsList,false);
		      itmsList.clear();
		      ((TCpu)Result).EvntList.getAllItems(itmsList, Insp.allItemsFilter);
		      addComp_setTestModeToAllItems(Result,itmsList,true);
		    }
		    
		    if ((compRef.isProcessor())&&(compRef.isTemplate())) {
		      /* Run the initialization script only for a template defined as processor */
		     Result.runChgScript(new ScriptRunReason_SpecialSymbol("_CpuTemplateInitialization")); 
		    }
		  } else {
		   Result.setCompEnabled(true);
		  }
		  
		  // Restore the previous value, since addComp can be reached while the flag is already
		  // set.
		  WasBeanTestDisabled=this.BeanTestDisabled;
		  this.BeanTestDisabled=true;
		  try  {
		    /* this.BeanTestDisabled must be true during the call of addPrjItem */
		    addPrjItem(Result);
		  } finally {
		    this.BeanTestDisabled=WasBeanTestDisabled;
		  }
	    } finally {
		   Result.ErrorsDisabled=false;
	    }
	  
	    prjChanged("Add component to project "+Result.getNodeNameWithType());
	    if (!Result.isUnsupported()) {
		    if ((autoConnect)&&(!(Result instanceof TCpu))) {
		      DoPrjCheck=false;
		      
		      // The bean initialization script runs inside a resource-changing transaction on the
		      // main CPU, when there is one. Templates never run it.
		      if ((! BeanTemplateLoaded)&&(execInitChgScript)) {
		    	  if (FMainCpu!=null) FMainCpu.startResChangingTransaction(false);
		          try {
		            Result.runChgScript(new ScriptRunReason_SpecialSymbol("BeanInitialization"));
		          } finally {
		          	if (FMainCpu!=null) FMainCpu.finalizeResChangingTransaction();
		          }
		      }
		      
		      BeanInitCompType=Result.getCompType();
		      // A project check is needed only when autoconnect connected nothing and the
		      // component is enabled.
		      if (autoconnectBean(Result,AutoConPrph, "", true)==PEtypes.TAutoConnectResult.acrNONE) {
		      	if (Result.getCompEnabled()) DoPrjCheck=true;
		      }

		      // The requested peripheral is applied only if the PeriphDevice item offers it among
		      // its items.
		      if ((FPE_Sts.McuInit)&&(AutoConPrph.length()!=0)) {
		      	  DevItm=Result.PropList.findBySymbol("PeriphDevice");
		      	  if ((DevItm!=null)&&(!DevItm.getText().contentEquals(AutoConPrph))) {
		      	  	 if (DevItm instanceof TPrphItem) {
		      	  	   ResList=((TPrphItem)DevItm).getItems(null);
		      	  	   if (ResList.indexOf(AutoConPrph)>=0) {
		      	  	     DevItm.setText(AutoConPrph);
		      	  	     DoPrjCheck=true;
		      	  	   }
		      	  	   ResList.Destroy();
		      	  	 }
		      	  }
		      }   
		      
		      // changePrphInitCompVariant may replace the component through the pointer, so the
		      // new object is written back into the bean list at the same index. It gets its own
		      // bean check only when no full project check will follow.
		      Ind=getFBeanList().indexOf(Result);
		      if (Ind>=0) {
		      	  SYSTEM_PPOINTER resultRef = new SYSTEM_PPOINTER(Result);
		      	  ChangedVariant = changePrphInitCompVariant(resultRef, true);
		      	  Result = (TCompnt) resultRef.getValUnchecked();
		      	  if (ChangedVariant) {
		      	  	getFBeanList().put(Ind, Result);  
		      	  	if (!DoPrjCheck) Result.doBeanCheck(false, false, null);
		      	  }
		      }

		      // Autoconnect or a variant change may have changed the component type, so the
		      // initialization script runs again for the new type, this time outside a
		      // resource-changing transaction.
		      if ((!BeanInitCompType.equals(Result.getCompType()))&&(! BeanTemplateLoaded)&&(execInitChgScript)) {
		      	 Result.runChgScript(new ScriptRunReason_SpecialSymbol("BeanInitialization"));
		      }
		      
		      if (DoPrjCheck) {
		        check();
		      }
		    } else {
		      if ((! BeanTemplateLoaded)&&(execInitChgScript)) {
		      	Result.runChgScript(new ScriptRunReason_SpecialSymbol("BeanInitialization"));
		      }
		      if (Result.getCompEnabled()) check();/* Check this new component */
		    }
		     
	    }
	  } finally {
	  	 if (FPE_Sts.McuInit_NotAutoSetISRbeforeAutoconnect) FPE_Sts.McuInit_NotAutoSetISRbeforeAutoconnect=false;
	  }
	  
	  if (FPE_Sts.McuInit) {
	     if (BeanTemplateLoaded == false) {Result.autoCompleteIsrNamesAndIntPriors();}
	  	 closeAllGroupsInTheInspectorList(Result.PropList);
	  }
	  /* Add the bean to every configuration */
	  initBeanInConfigurations(Result);

	  return Result;
	}

    public TPrjNode findNumbId(Cnfgrtns.TNodeType NodeType, int NumbId) {
		// Ids start at 1, so zero or negative ids never match.
		if(NumbId <= 0) {
			return null;
		}
		TPrjNode Result = null;
		int Ind = 0;


		switch (NodeType) {
		// Beans and CPUs share the id lookup. CPUs are searched first, and the component list only
		// if no CPU holds the id.
		case ntBEAN: case ntCPU:
			Ind = getFCpuList().count();
			while (Ind > 0) {
				Ind--;
				Result = ((TPrjNode)getFCpuList().get(Ind)).findNumbId(NumbId);
				if(Result != null) {
					break;
				}
			}
			if(Result != null) {
				break;
			} // else continue and check the component list
	
			Ind = getFBeanList().count();
			while (Ind > 0) {
				Ind--;
				Result = ((TPrjNode)getFBeanList().get(Ind)).findNumbId(NumbId);
				if(Result != null) {
					break;
				}
			}
			break;
		case ntCONFIG:
			Ind = getFCnfgList().count();
			while (Ind > 0) {
				Ind--;
				Result = ((TPrjNode)getFCnfgList().get(Ind)).findNumbId(NumbId);
				if(Result != null) {
					break;
				}
			}
			break;
		case ntBEAN_PROG:
			Ind = getFBeanProgList().count();
			while (Ind > 0) {
				Ind--;
				Result = ((TPrjNode)getFBeanProgList().get(Ind)).findNumbId(NumbId);
				if(Result != null) {
					break;
				}
			}
			break;
		case ntEXTERN_PROG:
			Ind = getFExtProgList().count();
			while (Ind > 0) {
				Ind--;
				Result = ((TPrjNode)getFExtProgList().get(Ind)).findNumbId(NumbId);
				if(Result != null) {
					break;
				}
			}
			break;
		case ntGEN_PROG:
			Ind = getFGenProgList().count();
			while (Ind > 0) {
				Ind--;
				Result = ((TPrjNode)getFGenProgList().get(Ind)).findNumbId(NumbId);
				if(Result != null) {
					break;
				}
			}
			break;
		case ntFOLDER:
			Ind = getFUserFldrList().count();
			while (Ind > 0) {
				Ind--;
				Result = ((TPrjNode)getFUserFldrList().get(Ind)).findNumbId(NumbId);
				if(Result != null) {
					break;
				}
			}
			break;
		case ntUSR_PROG:
			Ind = getFUsrProgList().count();
			while (Ind > 0) {
				Ind--;
				Result = ((TPrjNode)getFUsrProgList().get(Ind)).findNumbId(NumbId);
				if(Result != null) {
					break;
				}
			}
			break;
		default:
			Utils_Console.logConsole_Internal("NumbId unsupported for selected node type");
		}
		return Result;
	}
    public TPrjNode findItemByName(@NonNull String name, int NodeTypes, int FINmode) {
		TPrjNode Result = null;
		TObjectList List = null;
		int Ind = 0;
		TCompnt Bean = null;
		// NodeTypes is a bit mask indexed by the TNodeType ordinal: bit 0 is the first ordinal,
		// and the mask doubles per type. For example, ordinal 3 is tested with 0x08.
		int NT_Mask = 0x01;

		for (Cnfgrtns.TNodeType NT : Cnfgrtns.TNodeType.values()) {
			if ((NT_Mask & NodeTypes) != 0) {
				List = PrjList[NT.ordinal()];
				if (List != null) {
					Ind = List.count();
					while (Ind > 0) {
						Ind--;
						Result = (TPrjNode) (List.get(Ind));
						assert Result != null;

						// FINmode bit 1 selects a case-insensitive match and bit 2 skips disabled
						// nodes. A value of 3 applies both.
						if (((Project.finENABLED_ONLY & FINmode) == 0 || Result.getEnabled())
								&& (((Project.finCASE_INSENSITIVE & FINmode) == 0 && Result.getNodeName()
										.contentEquals(name)) || ((Project.finCASE_INSENSITIVE & FINmode) != 0 && Result
										.getNodeName().equalsIgnoreCase(name)))) {
							return Result;
						}

						// Bean and CPU entries also head a ring of components walked with
						// getNext_Compnt until it returns to the head. Ring members are compared
						// case-sensitively and without the enabled check, whatever FINmode says.
						if (NT == Cnfgrtns.TNodeType.ntBEAN
								|| NT == Cnfgrtns.TNodeType.ntCPU) {
							Bean = (TCompnt) Result;
							do {
								Bean = ((TCompnt) Result).getNext_Compnt(Bean);
								if (Bean == Result) {
									break;
								} // jump 2 next loop cycle
								if (Bean.getNodeName().contentEquals(name)) {
									return Bean;
								}

							} while (true);
						}
					}
				}
			}
			NT_Mask *= 2;
		}
		return null;
	}
    public TPrjNode findEnabledItemByName(@NonNull String NAME, int NodeTypes) {
		return findItemByName(NAME, NodeTypes, Project.finENABLED_ONLY);
	}
    public TPrjNode findItemByCaseInsensitiveName(@NonNull String NAME, int NodeTypes) {
		return findItemByName(NAME, NodeTypes, Project.finCASE_INSENSITIVE);

	}
	/**
	* @param shortcut  -takes only if not empty
	*/
	@Nullable 
	public TCompnt loadCpuOrTemplate(String setComp_Name, String shortcut,
			@NonNull IComponentReference compRef, String templateName,
			TAbstractStorage strg, int loadingOptions, boolean execInitChgScript) {
		TCompnt result;

		CompClsReg.TCreateCpuMode CCM;

		result = null;

		boolean isItProcessorComp = compRef.isProcessor();
		assert isItProcessorComp == compRef.isProcessor();
		
		if (isItProcessorComp && !compRef.isUnsupported()) {
				
			// A non-empty templateName forces the CPU model. templateName, setComp_Name and
			// shortcut must be non-null, since their length is read.
			if (templateName.length() != 0) {
				CCM = CompClsReg.TCreateCpuMode.ccmFORCE_CPU_MODEL;
			} else {
				CCM = CompClsReg.TCreateCpuMode.ccmDEFAULT;
			}
			result = CompClsReg.createCPU(compRef, false, CCM, FPE_Sts);
			
		}
		
		if (result == null) {
			// A processor that createCPU could not build, or one marked unsupported, becomes a
			// TUnsupportedCpu instead of failing. Only a non-processor marked unsupported throws.
			if (isItProcessorComp) {
				result = new TUnsupportedCpu(compRef, this.FPE_Sts);
			} else {
				if (compRef.isUnsupported()) {
					throw ExceptionDelphi
							.Create("Internal error, cannot create object named \""
									+ compRef.toString()
									+ "\"");
				}
				// error reporting is disabled while the component is created
				FPE_Sts.ErrAdapter.setErrorsEnabled(false);
				try {
					result = new TCompnt(compRef, this.FPE_Sts);
				} finally {
					// Error reporting is turned back on even if the constructor throws.
					FPE_Sts.ErrAdapter.setErrorsEnabled(true);
				}
				
			}
		}
		// Any exception while naming or loading is only printed. The caller still gets the created
		// object, possibly only partly loaded.
		try {
			if (setComp_Name.length() != 0) {

				result.set_CompName(setComp_Name);
			}
			if (templateName.length() != 0) {
				boolean PushEnbl;
				// The component stays disabled while it is initialised and the template is
				// applied. Its previous enabled state comes back in finally, even if loading
				// throws.
				PushEnbl = result.getCompEnabled();
				result.setCompEnabled(false);
				try {

					if (shortcut.length() != 0) {
						result.setShortcut(shortcut);
					}

					result.initComp(
							FPE_Sts.CnfAssignBeanNameToPrph
									& result.getPeripheralInitBean()); // assigns
																		// default
																		// name,
																		// if the
																		// setBeanName
																		// is
																		// empty

					if(execInitChgScript) {
						result.runChgScript(new ScriptRunReason_SpecialSymbol("BeanInitialization"));
					}

					result.loadTemplate(templateName, strg, loadingOptions);

				} finally {

					result.setCompEnabled(PushEnbl);

				}

			} else {
				// A failed state load is logged and then thrown. The throw is caught just below,
				// so it ends loading early but does not reach the caller.
				if (!result.load_State(strg, loadingOptions)) {
					Utils_Console
							.logConsoleError(MessageFormat
									.format("Settings of the {0} component were not loaded successfully.",
											result.getNodeNameWithType()));
					throw ExceptionDelphi.Create("IN LOADING");
				}
				result.check();
			}
		} catch (Exception _e) {
			PEDebug.printStackTraceForDebug(_e);
		}
		return result;
	}
	/**
	 * 
	 * @param Comp_Name if not empty, used as the component name
	 */
	@Nullable
	public TCompnt loadComponentTemplateFromStorage(TAbstractStorage Strg,
			String Comp_Name, @NonNull ITemplateReference templateRef, boolean execInitChgScript) {
		
		if(Strg == null) {
			return null;
		}
		TCompnt Result = null;

		boolean
			wasIICN = this.FPE_Sts.BeanItems_IgnoreInheritedCompNames,
			wasProjectLoading = this.ProjectLoading;
		// Both flags are saved above and restored in the finally block. They are restored even on
		// the early null returns inside the try, so nested calls put back their caller's state.
		this.ProjectLoading = true;


		try {
		this.FPE_Sts.BeanItems_IgnoreInheritedCompNames = true;
		IComponentHeader templateHeader = templateRef.getComponentHeader();
		if (templateHeader == null) {
			return null;
		}
		IComponentReference baseComponentReference = templateRef.getBaseComponentReference();
		if(baseComponentReference == null) {
			return null;
		}
		  Result = this.loadCpuOrTemplate("", 
				  templateHeader.getShortcut(), 
				  baseComponentReference, 
				  templateRef.getName(),
				  Strg, 
				  0, 
				  execInitChgScript);
		if (Result == null) {
			return Result;
		}
				
		// The loaded template name must match the reference's name, ignoring case.
		DelphiSystem.Assert(
				Result.getTemplate().equalsIgnoreCase(templateRef.getName()),
				"loadBeanTemplateFromStorage TemplateName does not match");
				

		// Comp_Name must be non-null. An empty value keeps the name assigned during initComp.
		if (Comp_Name.length() != 0) {
			Result.initName(Comp_Name);
		}

		String templateDescription = templateHeader.getDescription();
		if(templateDescription != null) {
		  Result.set_Hint(templateDescription);
		}

		}finally {
			this.FPE_Sts.BeanItems_IgnoreInheritedCompNames = wasIICN;
			this.ProjectLoading = wasProjectLoading;
			// Temporary inheritance names are replaced only by the outermost loader. When this
			// runs inside a project load, the flag is still true after the restore, so the
			// replacement is left to the caller that set it.
			if (!this.ProjectLoading) {
				if(Result != null) {
					this.replaceTemporaryInhrNames(Result);
				}
			}
		}

		return Result;
	}
// TProject.loadComponentTemplateFromStorage
	
	public TCompnt loadComponentTemplate(String Comp_Name, ITemplateReference templateRef, @NonNull String fileName, boolean execInitChgScript) {
	  if (templateRef.isUnsupported()) {
		  return null;
	  }
	  
	  TAbstractStorage strg = Utils_StorageTxt.createStorageFromInputStream(Idea2Text.openSysInputStream(fileName, new PackageFilterProvider(null, templateRef.getRepository())));
	  if(strg == null) {
		  return null;
	  }
	  try {
		  return loadComponentTemplateFromStorage(strg, Comp_Name, templateRef, execInitChgScript);
	  } finally {
		strg.Destroy();  
	  }
	}
    public boolean restoreDefaultBeanTemplateSettings(@NonNull TCompnt compnt, @NonNull ITemplateReference templateRef) {
		if(compnt == null || templateRef == null) {
			assert false;
			return false;
		}
		if(compnt.isUnsupported() || templateRef.isUnsupported()) {
			Insp.errorBeep(FPE_Sts);
			return false;
		}
		// Template settings can only be restored into a component of the template's base
		// component.
		if(!compnt.getComponentReference().equals(templateRef.getBaseComponentReference())) {
			Insp.errorBeep(FPE_Sts);
			return false;
		}
		TAbstractStorage strg = Utils_StorageTxt.createStorageFromInputStream(Idea2Text.openSysInputStream(templateRef.getTemplateFileName(), new PackageFilterProvider(null, templateRef.getRepository())));
		if (strg == null) {
			Insp.errorBeep(FPE_Sts);
			return false;
		}
		// If loadTemplate throws, the storage is still destroyed and the exception propagates. No
		// change is recorded in that case.
		boolean suceeded = false;
		try {
			compnt.loadTemplate(compnt.getTemplate(), strg, 0);
            this.replaceTemporaryInhrNames(compnt);
            this.prjChanged("Restore default template settings " + compnt.getTemplate());
            suceeded  = true;
		} finally {
			strg.Destroy();
		}
		return suceeded;
	}
	/**
	  * allways returns an object, if was not an error during creation
	  */
	public TCompnt loadBean(@Nullable String setComponentUserName, @NonNull IComponentReference compRef, @NonNull TAbstractStorage strg, int loadingOptions)
	{
	  TCompnt component;
	  // Creation and state loading run inside one resource-changing transaction on the target CPU.
	  // It is always finalized, including when the constructor or initComp throws.
	  if(this.FPE_Sts.TgtCpu != null) {
		  this.FPE_Sts.TgtCpu.startResChangingTransaction(false);
	  }
	try {
	  component = new TCompnt(compRef, this.FPE_Sts);
	  component.initComp(this.FPE_Sts.CnfAssignBeanNameToPrph & component.getPeripheralInitBean());
	  // Failures while naming or loading state are logged, and the component is still returned.
	  // Failures in the constructor or initComp propagate.
	  try {
		  if(setComponentUserName != null && !setComponentUserName.isEmpty()) {
			  component.set_CompName(setComponentUserName);
		  }
		  component.load_State(strg, loadingOptions);
	  } catch (Exception _e) {
		PEDebug.printStackTraceForDebug(_e);
		Utils_Console.logConsole("Error during loading component \"" + setComponentUserName + "\" from project file");
	  }
	  
	  
	}finally {
		if(this.FPE_Sts.TgtCpu != null) {
			this.FPE_Sts.TgtCpu.finalizeResChangingTransaction();
		}
	}
	return component;
	}
    public TObjectList getPredecessorsOfSharedBean(TCompnt ShrBean)
	{
		TObjectList Result = null;

		TCompnt Bean  = null;
		do {
		         Bean = getNextCompnt(Bean);

			if(Bean == null) {
				break;
			}
			
			// A mutual link does not make a predecessor. Only components that link to ShrBean
			// without being linked back by it are collected.
			if(Bean.ContainsLinkToAnyBean && Bean != ShrBean &&
				Bean.containsLinkTo(ShrBean) && !ShrBean.containsLinkTo(Bean) ) {
				// The result is null, not an empty list, when there are no predecessors.
				if (Result == null)  {
				      Result = TObjectList.create();
				}
				Result.add(Bean);
			}

		} while (true);
		return Result;
	}
// TProject.getPredecessorsOfSharedBean

	public void applyInterfaceToSharedBeans(TCompnt ShrBean)
	{
		TCompnt Bean = null;

		do {
			Bean = getNextCompnt(Bean);
			if(Bean == null) {
				break;
			}
			if(Bean.ContainsLinkToAnyBean && Bean != ShrBean) {
				List<TInhrLinkItem> listini = new ArrayList<TInhrLinkItem>();
				Bean.PropList.getAllItems(listini, Insp.linkEnabledItemsFilter);
				for (TInhrLinkItem itm : listini) {
					// A null ShrBean applies the interface on every enabled link item, whatever
					// component it points to.
					if (ShrBean != null && itm.getLinkedComponent() != ShrBean) {
						continue;
					}
					itm.applyInterfaceToSharedBean();

				}
			}

		} while (true);

	}
    public void disableInterfaceToSharedBean(TCompnt ShrBean)
	{
		TCompnt Bean = null;

		if(ShrBean == null) {
			return;
		}
		do {
			  Bean = getNextCompnt(Bean);
			if(Bean == null) {
				break;
			}
			if(Bean.ContainsLinkToAnyBean && Bean != ShrBean) {
				  Bean.disableOwnerSettingsForSharedBean(ShrBean, true/*ItemIsInherit*/);
			}
		} while (true);

	}
    public TCompnt findBean(int CompNumb)
	{
		return (TCompnt)findNumbId(Cnfgrtns.TNodeType.ntBEAN, CompNumb);
	}
    public boolean validEnblBeanInstance(TCompnt ABean) {
		// The target CPU counts as a valid instance without being searched for among the enabled
		// components.
		boolean Result = (ABean == FPE_Sts.TgtCpu);

		if(!Result) {
			TCompnt PrjBean = null;
			do {
			    PrjBean = this.getNextEnabledCompnt(PrjBean);
				if (PrjBean == null) {
					break;
				}
				if (PrjBean == ABean) {
					return true;
				}
			} while (true);

		}
		return Result;
	}
    public TProgram addProg(String ProgType) {
		TProgram Result = null;

		Result = Progs.createProgram(ProgType, FPE_Sts);
		// An unknown program type adds nothing and does not mark the project changed.
		if(Result == null) {
			return null;
		}
		addPrjItem(Result);

		prjChanged("Add external module to the project");
		check();
		return Result;
	}
    public void addGeneratedDoc(@NonNull String FileName) {
		TDocumentation Doc = null;

		if (Utils_Text.beginsWith_CaseInsens(FileName, FPE_Sts.DestDocuDirectory.toString())) {
			addGeneratedDoc(SYSTEM.Copy(FileName, FPE_Sts.DestDocuDirectory.length() + 1, FileName.length()));
			return;
		}


		// An existing document is found by a case-insensitive name. It is only marked as generated
		// now, not added again.
		Doc = (TDocumentation)findItemByCaseInsensitiveName(FileName, Cnfgrtns.ntDOC_MASK);
		if(Doc != null) {
				Doc.Generated = Cnfgrtns.TDocGenerated.dgGENERATED_NOW;
			return;
		}


		Doc = new TDocumentation(FPE_Sts);
		Doc.Generated = Cnfgrtns.TDocGenerated.dgGENERATED_NOW;
		Doc.setNodeName(FileName);
		addPrjItem(Doc);
	}
    public Project.TAddUsrModuleResult addUserModule(@NonNull String RelFileName, boolean AddToCurrentConfOnly,
			SYSTEM_PLONGINT Uid) {

		String Ext = "", PT = "";
		TUserProgram Prog;
		TConfiguration Cfg = null;
		TItemBoolList EnblList = null;
		TPrjNode NodeData = null;
		Project.TAddUsrModuleResult Result = Project.TAddUsrModuleResult.aumERROR;
		int Ind;

		if (Utils_Text.beginsWith_CaseInsens(RelFileName, FPE_Sts.DestEvntDirectory.toString())) {
			// A name under the event directory is cut to the part after that directory and
			// retried. The copy length of 1024 is an upper bound on the remaining name.
			return addUserModule(SYSTEM.Copy(RelFileName, FPE_Sts.DestEvntDirectory.length() + 1, 1024),
					AddToCurrentConfOnly, Uid);
		}

		// Check filename is in event folder
		if (!Idea2Text.prjFileExists(FPE_Sts, FPE_Sts.DestEvntDirectory + RelFileName)) {

			// Check filename in other project folder
			PT = Utils_Files.getExistingAbsDirFromRelFile("", RelFileName)
					+ SysUtilsReplacement.extractFileName(RelFileName);

			if (!Idea2Text.prjFileExists(FPE_Sts, PT)) {
				return Result;
			}

			// A retry is made only when the resolved path differs from the given name. This keeps
			// the recursion from repeating on the same name.
			if (!PT.equalsIgnoreCase(RelFileName)) {
				return addUserModule(PT, AddToCurrentConfOnly, Uid);
			}

		}
		Ext = Utils_Files.extractFileExtWithoutDot(RelFileName);
		if (Ext.length() == 0) {
			return Result;
		}

		// Check file extension is valid
		PEtypes.TExtType ExtType;
		// Code and assembler files become "user" programs and headers become "header" programs.
		// Any other extension fails with aumERROR.
		if (Ext.equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE))) {
			ExtType = PEtypes.TExtType.extCODE;
			PT = "user";
		} else if (Ext.equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER))) {
			ExtType = PEtypes.TExtType.extHEADER;
			PT = "header";
		} else if (Ext.equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extASMBL))) {
			ExtType = PEtypes.TExtType.extASMBL;
			PT = "user";
		} else {
			return Result;
		}

		// Check module already exists in project
		Ind = getUsrProgCount();
		// A module already in the project is only re-enabled, and Uid gets its id. The
		// current-configuration restriction below is not applied to it.
		while (Ind > 0) {
			Ind--;
			if((((TUserProgram)getUsrProg(Ind)).getRelativePath() + ((TUserProgram)getUsrProg(Ind)).getFileNameWithExt()).equalsIgnoreCase(RelFileName)) {
				getUsrProg(Ind).setProgEnabled(true);

				Uid.val = ((TUserProgram)getUsrProg(Ind)).getNumbId();
				return Project.TAddUsrModuleResult.aumENABLED;

			}
		}

		// Add src to project
		Prog = (TUserProgram)addProg(PT);
		if(Prog == null) {
			return Result;
		}
		Prog.setParams(ExtType, Utils_Files.extractFileNameOnly(RelFileName),SysUtilsReplacement.extractFilePath( RelFileName));
		Prog.check();
		Uid.val = Prog.getNumbId();
		Result = Project.TAddUsrModuleResult.aumADDED;

		// Add src to current config only
		// this loop disables the added program on other configurations
		if (AddToCurrentConfOnly) {
			NodeData = findNumbId(Cnfgrtns.TNodeType.ntUSR_PROG, Uid.val);

			Ind = getCnfgCount();
			while (Ind > 0) {
				Ind--;
				Cfg = getCnfg(Ind);
				if (Cfg != ActiveConfiguration) {
					EnblList = Cfg.getEnblList(NodeData.NodeType);
					if (EnblList != null) {
						EnblList.setBoolAt(Uid.val, false);
					}
				}
			}
		}
		return Result;

	}
    public boolean delUserModule(int Id) {
		TProgram Prog;
		boolean Result;
		String wasName;


		Prog = (TProgram)findNumbId(Cnfgrtns.TNodeType.ntUSR_PROG, Id);
		if (Prog == null || !(Prog instanceof TUserProgram)) {
			Result = false;
		} else {
			// The name is read before the node is deleted and destroyed, so the change message can
			// still use it.
			wasName = Prog.getNodeName();
			deletePrjItem(Prog);
			prjChanged("Delete user module from project " + wasName);
			Prog.Destroy();
			Result = true;
		}
		return Result;
	}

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

    /*!
     <br><br>[Internal] Autoconnect component.
     </br></br>

     This method autoconnects the passed bean to MCUs peripherals. The DiscnctFromPrph
     parameter can be used for disconnecting the bean from resources attached to the
     specified peripheral and connect that bean to the resource attached to CnctToPrph
     peripheral.

     @param Bean  Bean for autoconnecting.
     @param CnctToPrph  Name of the connected peripheral.
     @param DiscnctFromPrph  Name of the disconnected peripheral.
     @param PreservePreset  Keep preset properties unchanged.
     @return Autoconnect result.
     */
    public PEtypes.TAutoConnectResult autoconnectBean(TCompnt Bean, String CnctToPrph,
                                              String DiscnctFromPrph, boolean PreservePreset) {

        PEtypes.TAutoConnectResult Result = PEtypes.TAutoConnectResult.acrERROR;
        TStringList ResList = null;
        TStringList Relations;
        TStringList EnhResList = null;
        int Ind, TI, PrphErrCount, WasPinNumber, ClrInd;
        Set<TAnyDevice.TCPUDevices> ResAttr = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
        boolean BeanChanged, BeanStateRestored;
        TAbstractStorage OriginalBeanState = null;
        TAbstractStorage NewBeanState;
        TCpu MainCpu;
        boolean PrjCheckValid;
        boolean RepeatWithDisconectedBean;
        int DisconnectMode;
        String Res;
        TStringList TmpList = null;
        TStringList ClrResList = null;
        boolean ClearRelationsFlg = false;
        List<TPrphItem> prphItems = new ArrayList<TPrphItem>();
        TPrphItem modifiedPrphItem = null;
        Set<String> itemsSetUsrRreadOnly = new HashSet<String>();

        // Returns before any status flag or item is touched.
        if (Bean == null || FMainCpu == null) return PEtypes.TAutoConnectResult.acrERROR;

        // InsideBeanTmgCheck is forced true for the whole call and restored in finally. Nested
        // calls each restore their own saved value.
        boolean WasInsTimeChck = FPE_Sts.InsideBeanTmgCheck;
        FPE_Sts.InsideBeanTmgCheck = true;
        Res = "";
        DisconnectMode = 0;
        try {

            if (PreservePreset) {

                // Preset items are marked user-read-only for the duration of the call. The finally
                // block uses itemsSetUsrRreadOnly to undo the marking.
                autoconnectBean_markPresetPropertiesURO(Bean, "", itemsSetUsrRreadOnly);
            }

            PrphErrCount = autoconnectBean_getPrphErrCount(Bean);
            // Mode 2 means no retry stage. It stays 2 unless a device list for the disconnected
            // peripheral is found below, which switches to mode 0.
            DisconnectMode = 2;
            BeanChanged = false;

            // DiscnctFromPrph and CnctToPrph must be non-null. An empty string means no
            // peripheral.
            if (DiscnctFromPrph.length() != 0) {
                // Disconnect bean from peripheral
                // --------------------------------------
                // If the bean has peripheral errors, first try to autoconnect it
                // to the target peripheral and return if that changed the bean.
                if (PrphErrCount > 0) {

                    // Recursive call with an empty DiscnctFromPrph, so it takes the plain connect
                    // path. Only an acrSET result ends this call; any other result continues with
                    // the disconnect.
                    Result = autoconnectBean(Bean, CnctToPrph, "", PreservePreset);
                    if (Result == PEtypes.TAutoConnectResult.acrSET) {
                        return Result;
                    }
                    Result = PEtypes.TAutoConnectResult.acrERROR;
                }

                // ----- Save original bean state -----
                OriginalBeanState = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
                // The section name must match the one read back by loadCorrectSection when the
                // state is restored.
                OriginalBeanState.saveSection("OriginalBeanState", false);
                Bean.saveState(OriginalBeanState);
                OriginalBeanState.saveSectionEnd("_end_", "OriginalBeanState", false);
                ClrResList = autoconnectBean_getDeviceList(DiscnctFromPrph);
                if (ClrResList != null) {

                    ResList = autoconnectBean_getDeviceList(CnctToPrph);
                    // Disconnect bean resources from CPU
                    DisconnectMode = 0;

                    Bean.PropList.getAllItems(prphItems, Insp.enabledPeripheralItemsFilter);
                    for (TPrphItem prphItem : prphItems) {

                        // Skip items not connected to the disconnected peripheral
                        ClrInd = ClrResList.indexOf(prphItem.getText());
                        if (ClrInd < 0) {
                            continue;
                        }
                        // Emulate no CPU while the item is changed
                        MainCpu = FMainCpu;
                        // While FMainCpu is null, the access checks below use the local MainCpu.
                        // Both FMainCpu and TgtCpu are set back to it before the father item is
                        // autoconnected.
                        FMainCpu = null;
                        FPE_Sts.TgtCpu = null;
                        String prevPrphItemTextValue = prphItem.getText();
                        if (prphItem instanceof TPinNumItem) {
                            WasPinNumber = ((TPinNumItem) prphItem).getPinNumber();
                            ((TPinNumItem) prphItem).setPinNumber(-1);
                        } else {
                            WasPinNumber = -1;
                        }
                        // Only editable items are cleared here, but the new text below is set
                        // either way.
                        if (prphItem.user_CanEdit()) {
                            prphItem.setText("");
                            BeanChanged = true;
                        }
                        // An empty CnctToPrph leaves the item cleared. Otherwise the item takes
                        // CnctToPrph directly when that peripheral gives all of the item's
                        // required access, or when there is no CPU to check against. If neither
                        // holds, the numbered mapping below is tried.
                        if (CnctToPrph.length() != 0) {
                            // Connect item to resource with a same number
                            if (MainCpu != null
                                    && !TAnyDevice.intersect(MainCpu.getResAttr(CnctToPrph), prphItem.getCpuDbRequiredAccess()).equals(prphItem.getCpuDbRequiredAccess())) {
                                // Maps by position. When both peripherals expose the same number
                                // of devices, and that number is more than one, an item on the
                                // ClrInd-th disconnected device goes to the ClrInd-th target
                                // device, provided that device gives all of the item's required
                                // access. For example, with [A0, A1, A2] and [B0, B1, B2], an item
                                // on A1 moves to B1.
                                if (ClrResList.count() > 1
                                        && ClrResList.count() == ResList.count()
                                        && TAnyDevice.intersect(MainCpu.getResAttr(ResList.get(ClrInd)), prphItem.getCpuDbRequiredAccess()).equals(prphItem.getCpuDbRequiredAccess())) {
                                    // Connect to a corresponding numbered resource
                                    prphItem.setText(ResList.get(ClrInd));
                                    BeanChanged = true;
                                }
                            } else {
                                prphItem.setText(CnctToPrph);
                                BeanChanged = true;
                                // The pin number is recomputed only for items that had one before
                                // it was reset to -1 above.
                                if ((WasPinNumber >= 0) && (prphItem instanceof TPinNumItem)) {
                                    if (MainCpu != null) {
                                        ((TPinNumItem) prphItem).setPinNumber(MainCpu.getPinNumOnPort(prphItem.getText(), ""));
                                    }
                                }
                            }
                        }
                        // Restore CPU
                        FMainCpu = MainCpu;
                        FPE_Sts.TgtCpu = MainCpu;
                        // Autoconnect the father item to the new relations
                        if (prphItem.FFather != null && MainCpu != null) {
                            Relations = MainCpu.getFathers(prphItem.getText(), prphItem.FFather.getCpuDbRequiredAccess());
                            TmpList = MainCpu.getFathers(prphItem.getText(), prphItem.FFather.getCpuDbVariantAccess());
                            try {

                                Relations.addStrings(TmpList);
                                // Required and variant fathers are combined. The third argument is
                                // true only when exactly one candidate was found.
                                prphItem.FFather.autoconnect(Relations, false, Relations.count() == 1, false);
                            } finally {
                                if (Relations != null) Relations.Destroy();
                                if (TmpList != null) TmpList.Destroy();
                            }
                        }
                        Bean.clearPrgDefines();
                        // Explicitly mark item as changed so corresponding script is executed
                        Bean.runChgScript(new ScriptRunReason_ChangedItem(prphItem, prevPrphItemTextValue));
                        modifiedPrphItem = prphItem;
                        // Only the first enabled item connected to the disconnected peripheral is
                        // edited here. Other matching items are left to the bean-wide steps that
                        // follow.
                        break;
                    }
                    // Disconnect all unsuitable modules from CPU
                    ClearRelationsFlg = true;
                }
            } else {

                // ----- Save original bean state -----
                OriginalBeanState = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
                OriginalBeanState.saveSection("OriginalBeanState", false);
                Bean.saveState(OriginalBeanState);
                OriginalBeanState.saveSectionEnd("_end_", "OriginalBeanState", false);
            }
            do {
                if (ClearRelationsFlg) {
                    ClearRelationsFlg = false;
                    // After an item was moved, this is reached only on a retry, because case 0
                    // resets modifiedPrphItem to null before setting ClearRelationsFlg again.
                    if (modifiedPrphItem == null) {
                        DisconnectMode = 1;
                        Relations = new TStringList();
                        try {

                            // ClrResList is non-null here, because ClearRelationsFlg is only set
                            // inside the branch that checked it or on a retry from that branch.
                            assert ClrResList != null;
                            Ind = ClrResList.count();
                            while (Ind > 0) {
                                Ind--;
                                // Gathers both fathers and children of every device of the
                                // disconnected peripheral. This clears items on related resources
                                // too, not only items on the devices themselves.
                                TmpList = FMainCpu.getFathers(ClrResList.get(Ind), TAnyDevice.EMPTY_DEVICE);
                                Relations.addStrings(TmpList);
                                if (TmpList != null) TmpList.Destroy();
                                TmpList = FMainCpu.getChilds(ClrResList.get(Ind), TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
                                Relations.addStrings(TmpList);
                                if (TmpList != null) TmpList.Destroy();
                            }

                            // Disconnect bean peripheral items from relations (descendants)
                            prphItems.clear();
                            Bean.PropList.getAllItems(prphItems, Insp.enabledPeripheralItemsFilter);
                            for (TPrphItem prphItem : prphItems) {

                                if (Relations.indexOf(prphItem.getText()) >= 0) {
                                    prphItem.setText("");
                                    BeanChanged = true;
                                    if (prphItem instanceof TPinNumItem) {
                                        // Explicitly clear pin number when disconnect from PD
                                        ((TPinNumItem) prphItem).setPinNumber(-1);
                                    }
                                }
                            }
                        } finally {
                            Relations.Destroy();
                        }
                    }
                }
                do {
                    RepeatWithDisconectedBean = false;
                    // ---- Connect bean resources to CPU ----
                    if (CnctToPrph.length() != 0) {
                        // ResList is built once and reused on repeated passes. Res is set only on
                        // this path; the disconnect branch may already have filled ResList,
                        // leaving Res empty.
                        if (ResList == null) {
                            // - try to find Module view FMainCpu
                            Res = CnctToPrph;
                            ResList = autoconnectBean_getDeviceList(CnctToPrph);
                            // A single module device is replaced by its children, or by its
                            // cooperatives when it has no children. The module name is appended
                            // last.
                            if ((ResList.count() == 1) && FMainCpu.getResAttr(ResList.get(0)).contains(TAnyDevice.TCPUDevices.d_Module)) {
                                // - a module itself is replaced by its children (or cooperatives) plus the module
                                ResList.Destroy();
                                ResList = FMainCpu.getChilds(CnctToPrph, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
                                if (ResList.count() == 0) {
                                    ResList.Destroy();
                                    ResList = FMainCpu.getCooperatives(CnctToPrph, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE);
                                    assert ResList != null;
                                }
                                ResList.add(CnctToPrph);
                            }
                        }
                    } else {
                        // Disconnect only
                        ResList = null;
                    }
                    // Found suitable resources on CPU?
                    if (Bean.autoconnect(ResList, false, false, true, null, null) != PEtypes.TAutoConnectResult.acrNONE) {
                        BeanChanged = true;
                    }

                    // ----- Connect bean to enhanced resources list ----
                    // ResList is null when only disconnecting. Otherwise related
                    // resources are added to the enhanced resource list to allow
                    // autoconnection to dependent resources.
                    if (ResList != null) {
                        // EnhResList is computed only on the first pass and kept for repeats,
                        // together with ResAttr.
                        if (EnhResList == null) {
                            // - get resource attribute
                            ResAttr = FMainCpu.getResAttr(Res);
                            EnhResList = new TStringList();
                            EnhResList.assign(ResList);

                            for (Project.TFatherType FthrType : Project.TFatherType.values()) {

                                Ind = ResList.count();

                                // The do-while reads at least one entry, so ResList is expected to
                                // be non-empty here.
                                do {
                                    Ind--;

                                    Relations = FMainCpu.getFathers(ResList.get(Ind), FthrType.getAccess());

                                    if (Relations != null) {
                                        EnhResList.addStrings(Relations);
                                        Relations.Destroy();
                                    }
                                }
                                while (Ind > 0);
                            }

                            for (Project.TChildType ChildType : Project.TChildType.values()) {
                                Ind = ResList.count();
                                do {

                                    Ind--;

                                    Relations = FMainCpu.getChilds(ResList.get(Ind), ChildType.getAccess(), TAnyDevice.EMPTY_DEVICE, null);

                                    if (Relations != null) {

                                        EnhResList.addStrings(Relations);
                                        Relations.Destroy();
                                    }
                                } while (Ind > 0);
                            }

                            // If ADC is connected to a pin, include only the AD converter devices
                            // that use this pin
                            if (ResAttr.contains(TAnyDevice.TCPUDevices.d_Pin) && ResAttr.contains(TAnyDevice.TCPUDevices.d_ADconverter)) {

                                // Of all AD converter devices, only those whose AD pins include
                                // Res are added.
                                TmpList = FMainCpu.getRes(TAnyDevice.CPU_DEVICES_ADconverterDevice, TAnyDevice.CPU_DEVICES_Pin_Interrupt, null);
                                try {
                                    TI = TmpList.count();

                                    while (TI > 0) {
                                        TI--;

                                        Relations = FMainCpu.getADpins(TmpList.get(TI), true);
                                        if (Relations != null && Relations.indexOf(Res) >= 0) {
                                            EnhResList.add(TmpList.get(TI));
                                        }

                                        if (Relations != null) {
                                            Relations.Destroy();
                                        }
                                    }
                                } finally {
                                    if (TmpList != null) {
                                        TmpList.Destroy();
                                    }
                                }
                            }

                            // AD converter device: include its AD pins
                            if (ResAttr.contains(TAnyDevice.TCPUDevices.d_ADconverterDevice)) {
                                TmpList = FMainCpu.getADpins(Res, true);
                                EnhResList.addStrings(TmpList);
                                if (TmpList != null) {
                                    TmpList.Destroy();
                                }
                            }

                            // If we select AnalogCompare peripheral we need to allow all inputs
                            // to be selected, when all of them are selected the analog compare
                            // peripheral is available so then we need to add this one.
                            if (ResAttr.contains(TAnyDevice.TCPUDevices.d_AnalogCompare)) {
                                if (ResAttr.contains(TAnyDevice.TCPUDevices.d_Pin)) {
                                    TmpList = FMainCpu.getRes(TAnyDevice.CPU_DEVICES_AnalogCompare, TAnyDevice.CPU_DEVICES_Pin_PinSignal, null);
                                    try {
                                        TI = TmpList.count();
                                        while (TI > 0) {
                                            TI--;

                                            for (CpuComponents.TAnalogCompPin ACP : CpuComponents.TAnalogCompPin.values()) {
                                                // A device is added, with all its analog compare
                                                // pins, as soon as any one of its pin groups
                                                // contains Res. The break skips the remaining
                                                // groups; the matching group's list was already
                                                // destroyed.
                                                Relations = FMainCpu.getAnalogComparePins(TmpList.get(TI), ACP);
                                                if (Relations.indexOf(Res) >= 0) {
                                                    EnhResList.add(TmpList.get(TI));
                                                    Relations.Destroy();
                                                    // add all analog compare pins of this device
                                                    for (CpuComponents.TAnalogCompPin ACP2 : CpuComponents.TAnalogCompPin.values()) {
                                                        Relations = FMainCpu.getAnalogComparePins(TmpList.get(TI), ACP2);
                                                        EnhResList.addStrings(Relations);
                                                        if (Relations != null) {
                                                            Relations.Destroy();
                                                        }
                                                    }
                                                    break;
                                                }
                                                Relations.Destroy();
                                            }
                                        }
                                    } finally {
                                        TmpList.Destroy();
                                    }
                                } else {
                                    for (CpuComponents.TAnalogCompPin ACP : CpuComponents.TAnalogCompPin.values()) {
                                        Relations = FMainCpu.getAnalogComparePins(Res, ACP);
                                        EnhResList.addStrings(Relations);
                                        if (Relations != null) {
                                            Relations.Destroy();
                                        }
                                    }
                                }
                            }
                        }

                        // ---- Try connect bean to enhanced resources ----
                        if (Bean.autoconnect(EnhResList, false, false, true, null, null) != PEtypes.TAutoConnectResult.acrNONE) {
                            BeanChanged = true;
                        }

                        // ---- Try connect bean with enhanced connection attributes to resources ----
                        if (Bean.autoconnect(ResList, true, false, true, null, null) != PEtypes.TAutoConnectResult.acrNONE) {
                            BeanChanged = true;
                        }

                        if (Bean.autoconnect(EnhResList, true, false, true, null, null) != PEtypes.TAutoConnectResult.acrNONE) {
                            BeanChanged = true;
                        }

                        if (((Cmpnts.comperrBEAN & Bean.CompErrors) != 0) && (Bean.autoconnect(EnhResList, true, true, true, null, null) != PEtypes.TAutoConnectResult.acrNONE)) {
                            BeanChanged = true;
                        }
                    }
                    // Autoconnect procedure result changes bean?
                    BeanStateRestored = false;
                    // Connect procedure did something bad?
                    if (BeanChanged || (autoconnectBean_getPrphErrCount(Bean) > PrphErrCount)) {

                        Bean.setActiveCpu();
                        // Refresh project components errors
                        check();
                        PrjCheckValid = true;
                    } else {
                        PrjCheckValid = false;
                        // Disconnect only, with nothing changed: there is nothing to roll back and
                        // no check is needed.
                        if (ResList == null) {
                            // Resources disconnected from bean => no need to restore bean
                            // state and no need reset bean errors
                            BeanStateRestored = true;
                            PrjCheckValid = true;
                        }
                    }
                    // Autoconnect increased errors? Restore original state
                    if (OriginalBeanState != null && autoconnectBean_getPrphErrCount(Bean) > PrphErrCount) {

                        // Setup original state of bean
                        OriginalBeanState.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
                        OriginalBeanState.loadCorrectSection("OriginalBeanState");
                        Bean.loadState(OriginalBeanState, 0);
                        BeanChanged = false;
                        BeanStateRestored = true;
                        PrjCheckValid = true;
                    } else if (!(BeanChanged) && (autoconnectBean_getPrphErrCount(Bean) < PrphErrCount)) {

                        BeanChanged = true;
                        Bean.setActiveCpu();
                    }
                    // Compare if the bean has really changed
                    if (BeanChanged && OriginalBeanState != null) {

                        NewBeanState = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);

                        try {

                            NewBeanState.saveSection("OriginalBeanState", false);
                            Bean.saveState(NewBeanState);

                            // Lines are compared only when both states have the same line count.
                            // Different counts leave BeanChanged true.
                            if (NewBeanState.getData().count() == OriginalBeanState.getData().count()) {
                                Ind = NewBeanState.getData().count();
                                while (Ind > 0) {
                                    Ind--;

                                    if (!NewBeanState.getData().get(Ind).contentEquals(OriginalBeanState.getData().get(Ind))) {
                                        // Any nonzero value marks that a line differed. Without
                                        // it, a mismatch found at index 0 would leave Ind at 0 and
                                        // read as equal. For example, two 5-line states that
                                        // differ only in line 0 leave the loop with Ind 16, so
                                        // BeanChanged stays true.
                                        Ind = 16;
                                        break;
                                    }
                                }
                                // String content of OriginalBeanState and NewBeanState equal
                                if (Ind == 0) {
                                    BeanChanged = false;
                                }
                            }
                        } finally {
                            NewBeanState.Destroy();
                        }
                    }
                    // ---- Finish autoconnected procedure ----
                    if (BeanChanged) {
                        Result = PEtypes.TAutoConnectResult.acrSET;
                    } else {
                        Result = PEtypes.TAutoConnectResult.acrNONE;
                        // When nothing changed, DisconnectMode allows up to two retries. Mode 0
                        // (one item was moved) schedules the relation-clearing pass, which sets
                        // mode 1. Mode 1 disconnects the whole bean and reruns the connect steps
                        // in mode 2. Mode 2 stops.
                        switch (DisconnectMode) {
                            case 0:
                                ClearRelationsFlg = true;
                                modifiedPrphItem = null;
                                break;
                            case 1:
                                DisconnectMode = 2;
                                Bean.disconnect();
                                RepeatWithDisconectedBean = true;
                                break;
                            case 2:
                            default:
                                break;
                        }

                        // The original state is reloaded only when no retry is scheduled and it
                        // was not already reloaded above. The reload makes the errors stale, so
                        // check() runs at the end.
                        if (!ClearRelationsFlg && !RepeatWithDisconectedBean && OriginalBeanState != null) {

                            if (!BeanStateRestored) {
                                OriginalBeanState.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
                                OriginalBeanState.loadCorrectSection("OriginalBeanState");
                                Bean.loadState(OriginalBeanState, 0);
                                // Component errors need a refresh
                                PrjCheckValid = false;
                            }
                        }
                    }
                }
                while (RepeatWithDisconectedBean);
            }
            while (ClearRelationsFlg);
            // Refresh component errors
            if (!PrjCheckValid) {
                check();
            }

        } finally {
            autoconnectBean_restorePropertiesURO(Bean, "", itemsSetUsrRreadOnly);
            // Free temporary strings list
            if (ResList != null) ResList.Destroy();
            if (EnhResList != null) EnhResList.Destroy();
            if (OriginalBeanState != null) {
                OriginalBeanState.Destroy();
            }
            if (ClrResList != null) ClrResList.Destroy();
            FPE_Sts.InsideBeanTmgCheck = WasInsTimeChck;
        }
        return Result;
    }
    /*!
     <br><br>[Internal]</br></br>

     Replaces temporary names of inherited components by their base names,
     for the given bean and its inherited beans, or for all beans if Bean is null.

     */
    public void replaceTemporaryInhrNames(TCompnt Bean) {

        int Ind;
        TCompnt BeanCh = null;
        // Script checking is disabled for the whole walk. Each recursive level saves and restores
        // the flag, so only the outermost call puts back the caller's value.
        boolean WasGlbScrDis = FPE_Sts.GlobalScriptCheckingDisabled;

        try {
            FPE_Sts.GlobalScriptCheckingDisabled = true;
            if (Bean != null) {

                // Only a bean named "$_Inhr" that is a predecessor gets its base name back.
                if (Bean.getCompName().equals("$_Inhr") && Bean.NodeInfo.Predecessor) {
                    // Restore original bean name
                    Bean.initName(Bean.NodeInfo.InheritsFrom.getInheritedComponentBaseName());
                }

                Ind = Bean.InhrItmsList.count();
                // Inherited items are visited last to first. Items without a bean are skipped.
                while (--Ind >= 0) {

                    BeanCh = ((TInhrItem) Bean.InhrItmsList.get(Ind)).getBean();

                    if (BeanCh != null) {
                        replaceTemporaryInhrNames(BeanCh);
                    }
                }
            } else {

                // A null Bean walks every bean of the project, last first.
                Ind = getFBeanList().count();

                while (Ind > 0) {
                    Ind--;

                    replaceTemporaryInhrNames((TCompnt) getFBeanList().get(Ind));
                }
            }
        } finally {
            FPE_Sts.GlobalScriptCheckingDisabled = WasGlbScrDis;
        }
    }
    @NonNull
    public String getCurrentRepositoryUrl4Loading() {
        // The field may be null, so the getter returns it through UtilsText.safeString to keep the
        // @NonNull result.
        return UtilsText.safeString(currentRepositoryUrl4Loading);
    }

    protected boolean loadProjectSection(@NonNull String section, @NonNull TAbstractStorage strg, SYSTEM_PLONGINT numLoadingExceptions,
			SYSTEM_PBOOLEAN anyComponentAffected, int loadPrjOptions, @NonNull String currentRepositoryUrl) {
		//return : True = some of project data was changed
		boolean Result = false;
		int WasPrjCompNumb = 0;
		boolean prjKeepConfigsOnPaste = (loadPrjOptions & Project.lpoMASK_PASTE)!=0;

		try {
			if("ApplicationPanel".equals(section)) {
				//section is skipped
			}
			else if("Options".equals(section)) {
				if((loadPrjOptions & Project.lpoMASK_ADD_COMPONENTS_PROCESSORS_ONLY) != 0) {
					return Result;
				}
				WasPrjCompNumb = FPE_Sts.ProjectCompNumb;
				if(Config.loadPrjOptions(strg, (loadPrjOptions & Project.lpoMASK_TEMPLATE_PRJ)==0, FPE_Sts)){
					Result = true;
				}
				if((loadPrjOptions & Project.lpoMASK_PASTE) != 0) {
					// On paste, ProjectCompNumb must not drop below its value before loading, or
					// later number ids could repeat ones already in use.
					if(WasPrjCompNumb > FPE_Sts.ProjectCompNumb) {
						FPE_Sts.ProjectCompNumb = WasPrjCompNumb;
					}
				}
				else {
					FPE_Sts.ProjectViewFile = strg.loadCorrectString("ViewFile", "");
					strg.loadBoolean("ViewFileRight", false);
				}
			}
			else if("UserFolder".equals(section)) {
				if((loadPrjOptions & Project.lpoUPDATING) != 0) {
					// Only peek at the folder name, then restore the position so loadState reads
					// the section from its start.
					SYSTEM_PPOINTER pushPos = new SYSTEM_PPOINTER(strg.getCurrentPosition());
					String name = strg.loadString("NodeName", "");
					strg.releaseCurrentPosition(pushPos);
					if(!name.isEmpty()) {
						TPrjUserFolder userFldr = (TPrjUserFolder)findItemByName(name, Cnfgrtns.ntFOLDER_MASK, 0);
						if(userFldr != null) {
							userFldr.loadState(strg, 0);
							return true;
						}
					}
				}
				TPrjUserFolder userFldr = new TPrjUserFolder(Cnfgrtns.TFldrType.ftBEANS, FPE_Sts);
				userFldr.loadState(strg, 0);
				addPrjItem(userFldr);
				if((loadPrjOptions & Project.lpoMASK_PASTE)!=0){
					prjChanged("Paste user folder into the project "+userFldr.getNodeName());
					Result = true;
				}
			}
			else if("Configuration".equals(section)) {
				if((loadPrjOptions & Project.lpoMASK_ADD_COMPONENTS_PROCESSORS_ONLY) != 0) {
					return Result;
				}
				if((loadPrjOptions & Project.lpoUPDATING) != 0) {
					SYSTEM_PPOINTER pushPos = new SYSTEM_PPOINTER(strg.getCurrentPosition());
					int cfgNumbId = strg.loadInt32("CompNumb",-1);
					strg.releaseCurrentPosition(pushPos);
					if(cfgNumbId >= 0) {
						TConfiguration configuration;
						configuration = (TConfiguration)findNumbId(Cnfgrtns.TNodeType.ntCONFIG, cfgNumbId);
						if(configuration != null) {
							configuration.loadState(strg, 0);
							return true;
						}
					}
				}
				TConfiguration configuration;
				configuration = new TConfiguration(FPE_Sts);
				configuration.loadState(strg, 0);
				// A pasted configuration is disabled when one is already active, so the current
				// active configuration stays active.
				if(prjKeepConfigsOnPaste && ActiveConfiguration != null) {
					configuration.setEnabled(false);
				}
				addPrjItem(configuration);
				if(configuration.get_Enabled()) {
					this.ActiveConfiguration=configuration;
				}
				if(prjKeepConfigsOnPaste) {
					prjChanged("Paste configuration into the project "+configuration.getNodeName());
					Result = true;
				}
			}
			else if("Program".equals(section)) {
				if((loadPrjOptions & 0x103) != 0) {
					return Result;
				}
				TProgram Prog = Progs.loadProgram(strg, FPE_Sts);
				if(Prog==null) {
					numLoadingExceptions.val++;
				}
				else {
					// A duplicate number id is replaced with a new one. It counts as a loading
					// error only outside paste, where duplicates are expected.
					if(findNumbId(Cnfgrtns.TNodeType.ntUSR_PROG, Prog.getNumbId()) != null) {
						if(!prjKeepConfigsOnPaste) {
							numLoadingExceptions.val++;
						}
						Prog.setNewNumbId();
					}
					addPrjItem(Prog);
					if(prjKeepConfigsOnPaste) {
						prjChanged("Paste external module into the project "+Prog.getNodeName());
						Result = true;
					}
				}
			}
			else if("Documentation".equals(section)) {
				if((loadPrjOptions & 0x103) != 0) {
					return Result;
				}
				TDocumentation Doc = new TDocumentation(FPE_Sts);
				Doc.loadState(strg, 0);
				addPrjItem(Doc);
				if(prjKeepConfigsOnPaste) {
					prjChanged("Paste documentation into the project "+Doc.getNodeName());
					Result = true;
				}
			}
			else if("GEconfig".equals(section)) {
				strg.skipUntilSectionEnd("GEconfigEND", "GEconfig");
			}
			else if("HWautotestScripts".equals(section)) {
				if((loadPrjOptions & Project.lpoMASK_ADD_COMPONENTS_PROCESSORS_ONLY) != 0) {
					return Result;
				}
				if(strg.loadBoolean("HWautotestDisabled", false)) {
					FPE_Sts.autoTestCommonSettings.TestMethodCalls=false;
				}
				else {
					FPE_Sts.autoTestCommonSettings.TestMethodCalls=(strg.loadCorrectString("Script",  "").length()!=0);
				}
			}
			else if("ComponentInitializationSequence".equals(section)) {
				if((loadPrjOptions & Project.lpoMASK_ADD_COMPONENTS_PROCESSORS_ONLY) != 0) {
					return Result;
				}
				ensureProjectInitCompSequenceInstanciated();

				// Readers of the sequence lock the same list, so they never see it half rebuilt.
				synchronized(projectInitCompSequence) {
					projectInitCompSequence.clear();
					// Reads consecutive "compId" entries. A missing value is stored as -1.
					while(strg.isCorrectName("compId")) {
						projectInitCompSequence.add(new Integer(strg.loadInt32("compId", -1)));
					}
				}
			}
			else if("Source".equals(section)) {
				String fileName = strg.loadString("Name", "");
				if(!fileName.isEmpty() && (strg instanceof TXMLDOC_Storage)) {
					//load boolean "Binary" attribute:
					TStringList attrNames=new TStringList(), attrValues=new TStringList();
					StringBuffer fileContentSB = new StringBuffer();
					if(((TXMLDOC_Storage)strg).loadCorrectValueAndAttributes("Content", attrNames, attrValues, fileContentSB)) {
						final int binaryIndex = attrNames.indexOf("Binary");
						boolean binary = binaryIndex>=0 && "true".equals(attrValues.get(binaryIndex));
						final String contentStr = UtilsText.safeToString(fileContentSB);
						ByteArrayInputStream input;
						if(binary){
							try{
								input = new ByteArrayInputStream(Base64.getMimeDecoder().decode(contentStr));
							}
							catch(IllegalArgumentException e){
								PEDebug.printStackTraceForDebug(e);
								input = null;
							}
						}
						else{
							// getBytes() uses the platform default charset.
							input = new ByteArrayInputStream(contentStr.getBytes());
						}

						IProject eProject = clientProject.getProjectFile().getProject();
						IFile iFile = eProject.getFile(fileName);
						// Rejects names that resolve outside the project folder, so a name such as
						// "../x" cannot write elsewhere.
						if(!eProject.getFullPath().isPrefixOf(iFile.getFullPath())){
							Utils_Console.logConsoleError_CDE("Failed import of source file, because it is outside of the project: " + fileName);
							return false;
						}
						// An existing file is never overwritten. A content that failed to decode
						// is reported with the same message.
						if(iFile.exists() || input==null){
							Utils_Console.logConsoleError_CDE("Failed import of source file, because already exists: " + fileName);
							return false;
						}
						else{
							UtilsFile.writeProjectFile(iFile, input, eProject, false);
							Result = true;
						}
					}
					else {
						return false;
					}
				}
			}
			else {
				// With bit 0x80 set, the autotest loader gets the first chance at any unknown
				// section.
				if((loadPrjOptions & Project.lpoMASK_TEST_PRJ) != 0 && AutoTest.loadTestConfigSection(this, null, section, strg, loadPrjOptions)) {
					return Result;
				}
				// The end marker is matched case-insensitively and ends the section without
				// loading anything.
				if(section.equalsIgnoreCase("_end_")) {
					return Result;
				}
				if("File List".equals(section)) {
					//skip this section
				}
				else {
					boolean isItProcessor = false;
					int compTypePos = 0;
					// "Bean" and "CPU" sections use -1, which means the type, name, repository and
					// UUID are read from stored fields rather than from the section name.
					if("Bean".equals(section)){
						compTypePos = -1;
					}
					else if("CPU".equals(section)) {
						compTypePos=-1;
						isItProcessor = true;
					}
					else{
						// Section names of the form "Type:Name" carry the type. indexOf gives -1
						// when there is no colon, so compTypePos becomes 0 and the section is
						// counted as a loading error. For "Timer:TI1" the colon is at index 5, so
						// compTypePos is 6.
						compTypePos = section.indexOf(":");
						compTypePos = 1 + compTypePos;
					}
					if(compTypePos == 0) {
						//the section name holds no component type
						numLoadingExceptions.val++;
					}
					else {
						String forceTemplateName = "";
						TCompnt compnt = null;

						anyComponentAffected.val = true;

						if((loadPrjOptions & Project.lpoUPDATING) != 0) {
							SYSTEM_PPOINTER pos = new SYSTEM_PPOINTER(strg.getCurrentPosition());
							//find the bean by the number id
							int compNumb = strg.loadInt32("CompNumb", -1);
							compnt = (TCompnt)findNumbId(isItProcessor ? Cnfgrtns.TNodeType.ntCPU : Cnfgrtns.TNodeType.ntBEAN, compNumb);
							strg.releaseCurrentPosition(pos);
						}

						// An existing component with the same number id is updated in place
						// instead of being created. The two flags are restored in finally even
						// when updateState throws.
						if(compnt != null) {
							boolean wasIgnoreInhrNames = FPE_Sts.BeanItems_IgnoreInheritedCompNames;
							boolean wasPasting = FPE_Sts.Project.ProjectPasting;
							try{
								FPE_Sts.BeanItems_IgnoreInheritedCompNames = true;
								FPE_Sts.Project.ProjectPasting = true;
								compnt.updateState(false, strg, 1); // load the stored state into the existing component
							} finally{
								FPE_Sts.BeanItems_IgnoreInheritedCompNames = wasIgnoreInhrNames;
								FPE_Sts.Project.ProjectPasting = wasPasting;
							}
							return Result;
						}
						else {
							String Comp_Name="";
							StringBuffer Comp_Type = new StringBuffer();

							IComponentReference compRef;
							IComponentRepositoryCenter compRepoCenter= PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
							String repositoryUrl, componentUUID;
							if(compTypePos < 0){
								repositoryUrl = strg.loadString("Repository", "");
								componentUUID = strg.loadString("ComponentUUID", "");
								Comp_Type.setLength(0);
								Comp_Type.append(strg.loadString("BeanType", ""));
								Comp_Name = strg.loadString("Name", "");
							}
							else{
								repositoryUrl = componentUUID = "";
								// Positions are 1-based. For "Timer:TI1" with compTypePos 6 this
								// copies 3 chars from position 7, giving "TI1", and the next line
								// copies 5 chars from position 1, giving "Timer".
								Comp_Name = SYSTEM.Copy(section,(compTypePos+1),(section.length()-compTypePos));
								Comp_Type.setLength(0);
								Comp_Type.append(SYSTEM.Copy(section, 1, (compTypePos-1)));
							}
							// Both the placeholder and an empty URL resolve to the repository
							// currently being loaded.
							if(repositoryUrl.equals("{current-repository}")){
								repositoryUrl = currentRepositoryUrl;
							}
							if(UtilsText.isEmpty(repositoryUrl)){
								repositoryUrl = currentRepositoryUrl;
							}

							// With bit 0x200 set, a component from an unknown repository is not
							// looked up and ends up as unsupported.
							if((loadPrjOptions & 0x200) != 0
									&& compRepoCenter.findRepositoryByUrl(repositoryUrl)==null){
								compRef = null;
							}
							else{
								if(isItProcessor){
									compRef = compRepoCenter.findProcessorComponentRef(repositoryUrl, UtilsText.safeToString(Comp_Type), componentUUID);
								}
								else{
									compRef = compRepoCenter.findNonProcessorComponentRef(repositoryUrl, UtilsText.safeToString(Comp_Type), componentUUID);
								}
							}

							// If any single extender asks for it, every component is loaded as
							// unsupported.
							boolean forceUnsupportedCompRef = false;
							if(clientProject != null){
								Collection<IPExProjectExtender> extenders = clientProject.getProjectExtenders();
								for (IPExProjectExtender extender : extenders) {
									if(extender.isAllComponentsLoadedAsUnsupported()){
										forceUnsupportedCompRef = true;
										break;
									}
								}
							}

							if(compRef==null || forceUnsupportedCompRef){
								//create the component as a unsupported one
								compRef = ComponentReferenceFactory.createUnsupportedComponentReference
										(repositoryUrl, UtilsText.safeToString(Comp_Type), componentUUID, isItProcessor);
							}

							int compLoadStateOptions = 0;
							if((loadPrjOptions & Project.lpoMASK_PASTE) != 0) {
								compLoadStateOptions |= 1;
							}

							// The URL is visible to nested loading code only while a component
							// loads; finally clears it even on failure.
							currentRepositoryUrl4Loading = currentRepositoryUrl;
							try{
								if(compRef.isUnsupported() || (!compRef.isProcessor() && !compRef.isTemplate())) {
									compnt = loadBean(Comp_Name, compRef, strg, compLoadStateOptions);
								}
								else {
									compnt = loadCpuOrTemplate(Comp_Name, "", compRef, "", strg, compLoadStateOptions, true);
								}
							}
							finally{
								currentRepositoryUrl4Loading = null;
							}

							if(compnt==null) {
								numLoadingExceptions.val++;
							}
							else {
								compnt.LoadedUndoRedo_or_Paste = true;

								// With only bit 1 of the options set, loaded processors are
								// discarded and the rest kept; with only bit 2 set, non-processors
								// are discarded. With both or neither set, every loaded component
								// is kept.
								if(((loadPrjOptions & Project.lpoMASK_ADD_COMPONENTS_ONLY) != 0 && (loadPrjOptions & Project.lpoMASK_ADD_PROCESSORS_ONLY) == 0 && (compnt instanceof TCpu))
										|| ((loadPrjOptions & Project.lpoMASK_ADD_PROCESSORS_ONLY) != 0 && (loadPrjOptions & Project.lpoMASK_ADD_COMPONENTS_ONLY) == 0 && !(compnt instanceof TCpu))) {
									compnt.setCompEnabled(false);
									compnt.check();
									deletePrjItem(compnt);
									compnt.Destroy();
								}
								else {
									if(forceTemplateName.length() != 0) {
										compnt.setTemplate(forceTemplateName);
									}
									//the newly loaded component can have the same id as current one -> set a new one
									if(findBean(compnt.getNumbId()) != null) {
										if(!prjKeepConfigsOnPaste) {
											numLoadingExceptions.val++;
										}
										compnt.setNewNumbId();
									}
									if((loadPrjOptions & Project.lpoMASK_TEST_PRJ) == 0 && !(compnt instanceof TCpu)) {
										TCpu processor=getTargetProcessor();
										// The transaction is started and finalized only when the
										// property model is initialized. Both checks must agree,
										// or a finalize could run without a start.
										if(processor!=null && processor.isPropertyModelInitialized()){
											processor.startPropertyModelTransaction(false);
										}
										try{
											compnt.updateFeatureGroups();
										} finally {
											if(processor!=null && processor.isPropertyModelInitialized()){
												processor.finalizePropertyModelTransaction();
											}
										}
										compnt.runChgScript	(new ScriptRunReason_SpecialSymbol("_SpecialBeanCompatibilityInitialization"));
									}
									addPrjItem(compnt);
									if(prjKeepConfigsOnPaste) {
										prjChanged("Paste component into the project "+compnt.getCompName());
										Result = true;
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception E) {
			PEDebug.printStackTraceForDebug(E);
			// count the loading exception and go on
			numLoadingExceptions.val++;
		}
		return Result;
	}
	/**
	 * Moves clock source prescaler choices from processor items into the timing items of all
	 * components. Processors are visited from last to first, and unsupported ones are skipped.
	 */
	protected void convertClockSourcePrescFromCpuToTmngDlg(){
		int CpuInd=0;
		int TmpInd=0;
		boolean ConvertAllSpeedModes=false;
		boolean _AutoSel=false;
		TCompnt Bean=null;
		TStringList ClkSrcItms = null;
		TTotalTiming TotalTmg = null;

		CpuInd= this.getCpuCount();
		while(CpuInd > 0) {
			CpuInd--;
			if(getCpu(CpuInd) instanceof TUnsupportedCpu){
				continue;
			}
			List<TCpuClockSourceConvertItem> cpuClkSrcConvertItems = new ArrayList<TCpuClockSourceConvertItem>();
			getCpu(CpuInd).PropList.getAllItems(cpuClkSrcConvertItems, Insp.cpuClockSourceConvertEnabledItemsFilter);
			for (TCpuClockSourceConvertItem cpuClkSrcConvertItm : cpuClkSrcConvertItems) {
				String CpuItmTxt = cpuClkSrcConvertItm.getText();

				if(CpuItmTxt.length() != 0){
					// Processed items start with '#'. Meeting one stops the scan of this
					// processor's remaining items, so a second run changes nothing.
					if(CpuItmTxt.charAt(0) == '#'){
						break;
					}
					if(this.getCpu(CpuInd).getCompEnabled()){
						Bean=null;
						while(true){
							Bean = this.getNextCompnt(Bean);
							if(Bean == null){
								break;
							}
							List<TTmngItem> compTimingItems= new ArrayList<TTmngItem>();
							Bean.PropList.getAllItems(compTimingItems, Insp.timingItemsFilter);
							for (TTmngItem timingItem : compTimingItems) {
								// The auto-select flag is passed in by reference and carries the
								// value returned by the previous timing item.
								SYSTEM_PBOOLEAN autoSelRef = new SYSTEM_PBOOLEAN(_AutoSel);
								String ClkSrcPrscNam = timingItem.getClockSourcePrescalerName(autoSelRef);
								_AutoSel = autoSelRef.val;

								if(ClkSrcPrscNam.contentEquals(cpuClkSrcConvertItm.FClockSourcePrescName) ){
									String SetValueStr;
									String ConvValueStr;

									ConvertAllSpeedModes= false;
									Types.TSpeedMode Speed = Types.TSpeedMode.first();
									// First pass: only the speed mode whose capitalized name
									// prefixes the item symbol is converted, and then the loop
									// exits. If no mode up to lastOld matches, a second pass
									// converts every mode from first to lastOld.
									while(true){
										if(ConvertAllSpeedModes || cpuClkSrcConvertItm.getSymbol().startsWith(Speed.getCapName())){
											// The conversion table maps the processor item text to
											// a component value. A text not in the table is used
											// unchanged.
											TmpInd = cpuClkSrcConvertItm.FValueConversionTable.indexOfName(CpuItmTxt);
											if(TmpInd >= 0){
												ConvValueStr = cpuClkSrcConvertItm.FValueConversionTable.getValue(TmpInd);
											}
											else{
												ConvValueStr = CpuItmTxt;
											}
											SetValueStr = ConvValueStr;
											// vlastni zapsani nove hodnoty zdroje hod. signalu do komponenty
											if(("Auto selected prescaler").contentEquals(SetValueStr)){
												//select Auto than the prescaler depends on other prescalers
												SetValueStr="Auto select";
											}
											ClkSrcItms = timingItem.getClockSourcePrescalerItems();
											if(ClkSrcItms.indexOf(SetValueStr) >= 0){
												// value is offered by the timing item
												{
													TotalTmg = timingItem.getTotalTiming();
													assert TotalTmg != null;
													// In debug builds, report when a non-empty requested
													// value of another processor is replaced by a
													// different one.
													if(PEDebug.isFSLdebug() && (TotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()].length() != 0 &&
															!TotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()].equals(SetValueStr))){
														Utils_Console.logConsole_Internal((new StringBuilder()).append("Error: During project \"").append(this.getProjectName()).append("\" conversion, clock source in the component ")
																.append(Bean.getNodeNameWithType()).append(" was overwritten from \"")
																.append(TotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()]).append("\" to new value \"")
																.append(SetValueStr).append("\". This may cause settings incompatibility with another CPU in the project.").toString());
													}
													TotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()]=SetValueStr;
													TotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()]= 25483472622L;
												}
											}
											else{
												DelphiSystem.Assert(false, (new StringBuilder()).append("CPUDB nepodporuje zkonvertovanou hodnotu clk-src preddelicky z polozky ")
														.append(cpuClkSrcConvertItm.getSymbol()).append("; pro preddelicku ").append(cpuClkSrcConvertItm.FClockSourcePrescName)
														.append("; nova hodnota=").append(SetValueStr).toString());
											}
											// The item list is freed after each use. A new one is
											// fetched for every speed mode.
											ClkSrcItms.Destroy();
											if(!ConvertAllSpeedModes){
												break;
											}
										}
										if(Speed == Types.TSpeedMode.lastOld()){
											if(ConvertAllSpeedModes){
												break;
											}
											ConvertAllSpeedModes=true;
											Speed= Types.TSpeedMode.first();
										}
										else{
											Speed = Speed.next();
										}
									}
								}
							}
						}
					}
					// The item is marked even when its processor is disabled, so it is never
					// converted later.
					cpuClkSrcConvertItm.setText(("#").concat(CpuItmTxt)); // mark the item as processed
				}
			}
		}
	}

																																	// when true then no components are checked

	/**
	 * Check if CompId is unique. If not CompId is return with a new unique value.
	 * @param CompIds Fill with CompIds found so far (Method has to be called for each
	 * found CompId).
	 * @param CompNumb Checked value. If CompNumb is not unique new unique value is
	 * return here.
	 * @return Returns False if CompNumb has been change, else True.
	 */
	protected boolean addUniqueCompId_4loadProjectFromStorage(final TCompIdDArray CompIds, final SYSTEM_PLONGINT CompNumb) {
		boolean Result;
		int Ind;
		Result = false;
		Result = true;
		final int Len = CompIds.len();
		for (Ind = Len - 1; Ind >= 0; Ind--)
			if (CompIds.a[Ind] == CompNumb.val) {
				CompNumb.val = FPE_Sts.ProjectCompNumb;
				FPE_Sts.ProjectCompNumb++;
				Result = false;
			}
		// The possibly replaced value is appended, so later calls also treat it as taken. Example:
		// CompIds [3,5], CompNumb 5, ProjectCompNumb 9 gives CompNumb 9, ProjectCompNumb 10,
		// CompIds [3,5,9] and returns false.
		CompIds.setLen(Len + 1);
		CompIds.a[Len] = CompNumb.val;
		return Result;
	}
	/**
	 * Check all IDs of the CPUs, PE components and configurations - each ID has to be
	 * unique. In case of detection of non-unique ID, it's replaced with unique one.
	 */
	protected void checkUniqueCompId_4loadProjectFromStorage(final TCompIdDArray CompIds) {
		int Ind;
		int CN;
		boolean Unique;
		TCompnt Bean;
		// Cleared so that IDs from an earlier call are not counted as duplicates.
		CompIds.setLen(0);
		// Order matters: CPUs keep their IDs first, then components, then configurations, so a
		// clash is always resolved by renumbering the later item.
		for (Ind = 0; Ind <= getCpuCount() - 1; Ind++) {
			CN = getCpu(Ind).CompNumb;
			final SYSTEM_PLONGINT cpuCompNumRef = new SYSTEM_PLONGINT(CN);
			Unique = addUniqueCompId_4loadProjectFromStorage(CompIds, cpuCompNumRef);
			CN = cpuCompNumRef.val;
			if (!Unique) {
				getCpu(Ind).set_comp_numb(CN);
			}
		}
		Bean = null;
		for (;;) {
			Bean = getNextCompnt(Bean);
			if (Bean == null) {
				break;
			}
			CN = Bean.CompNumb;
			final SYSTEM_PLONGINT beanCompNumRef = new SYSTEM_PLONGINT(CN);
			Unique = addUniqueCompId_4loadProjectFromStorage(CompIds, beanCompNumRef);
			CN = beanCompNumRef.val;
			if (!Unique) {
				Bean.set_comp_numb(CN);
			}
		}
		for (Ind = 0; Ind <= getFCnfgList().count() - 1; Ind++) {
			CN = ((TConfiguration) getFCnfgList().get(Ind)).getNumbId();
			final SYSTEM_PLONGINT configCompNumRef = new SYSTEM_PLONGINT(CN);
			Unique = addUniqueCompId_4loadProjectFromStorage(CompIds, configCompNumRef);
			CN = configCompNumRef.val;
			if (!Unique) {
				// The configuration gets its new ID from setNewNumbId, not from CN, so this gives
				// back the number that addUniqueCompId_4loadProjectFromStorage reserved by
				// incrementing ProjectCompNumb.
				FPE_Sts.ProjectCompNumb--;
				((TConfiguration) getFCnfgList().get(Ind)).setNewNumbId();
			}
		}
		CompIds.setLen(0);
	}
	/**
	 * @return the number of newly added components
	 */
	public int addAllPeripheralInitComponentsToPrj() {
		// Without a target CPU nothing is added and the check flag is not touched.
		final TCpu mainCpu = FPE_Sts.TgtCpu;
		if (mainCpu == null) {
			return 0;
		}
		// Restored in the finally block, so a caller that had checks disabled keeps them disabled.
		final boolean wasPrjCheckDisabled = ProjectCheckDisabled;
		try {
			// Components are added without checking each one.
			ProjectCheckDisabled = true;
			final TStringList allPeripherals = mainCpu.getPeripheralsOnPackage();
			if (mainCpu.isPinsModelSupported()) {
				boolean addPinSettingsComponent = true;
				TCompnt comp = null;
				// Stops at the first enabled PinSettings component, so at most one is added. It is
				// not counted in the result.
				for (;;) {
					comp = getNextEnabledCompnt(comp);
					if (comp == null) {
						break;
					}
					if (comp.getCompType().equals("PinSettings")) {
						addPinSettingsComponent = false;
					}
					if (!addPinSettingsComponent) {
						break;
					}
				}
				if (addPinSettingsComponent) {
					final IComponentRepositoryCenter compRepoCenter = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
					final IComponentReference pinSettingsCompRef = compRepoCenter.findNonProcessorComponentRef("", mainCpu.getComponentRepository(), "PinSettings", "");
					if (pinSettingsCompRef != null) {
						addComp(pinSettingsCompRef, "", false, true);
					}
				}
			}
			int result = 0;
			final CpuDBInformation cdb = mainCpu.getCDB();
			if (cdb != null) {
				for (final String prph : allPeripherals) {
					assert prph != null;
					final String defaultPrphName = mainCpu.getDefaultName(prph);
					if (!defaultPrphName.contentEquals("CPU")) { // skip the CPU peripheral
						// Waiting for the update lets getComponentsForPeripheral see current data.
						// If interrupted, the wait is logged and the current data is used.
						final Job updateJob = cdb.updateForAllComponentsOnBackground(false);
						if (updateJob != null) {
							try {
								updateJob.join();
							} catch (final InterruptedException e) {
								PEDebug.printStackTraceForDebug(e);
							}
						}
						final Collection<IComponentReference> supportedComps = cdb.getComponentsForPeripheral(prph);
						if (supportedComps != null) {
							for (final IComponentReference compRef : supportedComps) {
								// Only Init_ components whose header marks them as peripheral init
								// qualify. If addComp fails, the next candidate is tried.
								if (!compRef.getName().startsWith("Init_")) {
									continue;
								}
								final IComponentHeader compHeader = compRef.getComponentHeader();
								if (compHeader == null) {
									continue;
								}
								if (!compHeader.isPeripheralInit()) {
									continue;
								}
								final TCompnt comp = addComp(compRef, prph, true, true);
								if (comp != null) {
									result++;
									// At most one component is counted per peripheral.
									break; // just add the first suitable component
								}
							}
						}
					}
				}
			}
			return result;
		} finally {
			ProjectCheckDisabled = wasPrjCheckDisabled;
		}
	}
	/**
	 * Called from CreatePEproject().
	 */
	private void create_PE_Project(@NonNull final TAbstractStorage strg) {
		TStringList processorComponents = null;
		TStringList processorHints = null;
		TStringList processorPinNums = null;
		TStringList processorPackages = null;
		TStringList processorVariants = new TStringList();
		final Map<String, IComponentReference> variantToCompRef = new HashMap<>();
		int CInd;
		TStoredPositionFromStringsStorage txtStrgPos;
		TObject txtStrgPosObj;
		final TStringList tmpStrList = new TStringList();
		final TMacroProcessor locMP = new TMacroProcessor(FPE_Sts);
		TStringList TmpStrings = null;

		boolean defineCpuList = false;
		String repositoryNotFound = null;

		// instead the global macro processor let's use a locally created one so we don't pollute the original macro processor by #undef-in this script #define-s from this PE project file
		final TMacroProcessor wasMP = FPE_Sts.MP;
		FPE_Sts.MP = locMP;
		try {
			Config.cfg_makeGlobalDefines(FPE_Sts, locMP);
		} finally {
			FPE_Sts.MP = wasMP;
		}

		try {
			// These settings apply only without a CPUs list. List mode replaces the list with a
			// new one ordered by package.
			processorVariants.setSorted(true);
			processorVariants.duplicates = Classes.TDuplicates.dupError;
			{ // begin tempscope
				if (strg.isCorrectName("DEST_LANGUAGE")) {
					final String strVal = strg.loadString("DEST_LANGUAGE", "");
					// set FPE_Sts's "McuInitOptions.GenFileType" according to project
					// possible values below and corresponding destinations: "c" => gftANSIC , "asm" => gftRELOC_ASM , "abs_asm" => gftABS_ASM_INCLUDE
					if ("c".equals(strVal)) {
						FPE_Sts.McuInitOptions.GenFileType = PEtypes.TMcuInitOpt_GenFileType.gftANSIC;
					} else if ("asm".equals(strVal)) {
						FPE_Sts.McuInitOptions.GenFileType = PEtypes.TMcuInitOpt_GenFileType.gftRELOC_ASM;
					} else if ("abs_asm".equals(strVal)) {
						FPE_Sts.McuInitOptions.GenFileType = PEtypes.TMcuInitOpt_GenFileType.gftABS_ASM_INCLUDE;
					} else {
						// An unknown value only asserts. GenFileType keeps its previous value.
						DelphiSystem.Assert(false, "Unsupported DEST_LANGUAGE value: \"" + strVal + "\"");
					}
				}
			} // end tempscope

			if (strg.isCorrectName("PREFERRED_REPOSITORY")) {
				final String strVal = strg.loadString("PREFERRED_REPOSITORY", "");
				if (!UtilsText.isEmpty(strVal)) {
					FPE_Sts.preferredRepositoryForProjectCreation = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findRepositoryByName(strVal);
					if (FPE_Sts.preferredRepositoryForProjectCreation == null) {
						Utils_Console.logConsoleError_Internal("Preferred repository not found: " + strVal);
						// Remembered for the error dialog shown when no processor variant is
						// found.
						repositoryNotFound = strVal;
					}
				}
			}
			// Only text storage is supported. The casts to TStoredPositionFromStringsStorage below
			// depend on it.
			if (strg instanceof TStringsStorage) {
				DelphiSystem.Assert(!FPE_Sts.McuInit, "[create_PE_project] it is expected that Device Initialization is turned OFF");
			} else {
				DelphiSystem.Assert(false, "[create_PE_project] is supported only in text format");
			}
			if (strg.isCorrectName("DEST_LANGUAGE_POSSIBILITIES")) {
				FPE_Sts.McuInit_DestLanguagePossibilities.setLength(0);
				FPE_Sts.McuInit_DestLanguagePossibilities.append(strg.loadString("DEST_LANGUAGE_POSSIBILITIES", ""));
			}
			// Enumerate which CPU variants to compile for if "<<number of definition list>>=CPUs" specifies an enumeration
			while (true) { // loop to enable 'break'-ing
				// find the CPU list
				String strVal = strg.loadString("CPUs", "");
				// 'CPUs' definition list available?
				if (strVal.length() == 0) {
					// no processor list
					break;
				}
				// this list controls how to handle the macro
				if (!strVal.toString().startsWith("#DEF-LIST-CPUS-FOR-MASTER-MCU-NAME:")) {
					assert false;
					Utils_Console.logConsole("PEx Service: unsupported 'CPUs=' format used in PE project creation: " + strVal);
					continue;
				}
				// yes, it's a list of processors (derived from given master processor); skip the header
				strVal = SYSTEM.Copy(strVal, 36, strVal.length());
				strVal = strVal.trim();
				// From here on a non-null processorPinNums marks list mode.
				SysUtils.DestroyNotNil(processorVariants);
				processorVariants = null;
				processorPackages = new TStringList();
				processorHints = new TStringList();
				processorComponents = new TStringList() ;
				processorPinNums = new TStringList();
				// get the supported derivatives
				final SupportedDerivatives suppDerivatives = SupportedDerivatives.getSharedSupportedDerivatives();
				assert suppDerivatives != null;
				// Tries an exact name first. The case-insensitive match is accepted but logged.
				McuDerivative mcuDerivative = suppDerivatives.getMcuDerivative(strVal);
				if (mcuDerivative == null) {
					mcuDerivative = suppDerivatives.getCaseInsensitiveMcuDerivative(strVal); // fall back to a case-insensitive lookup
					if (mcuDerivative != null) {
						Utils_Console.logConsoleError_Internal("Case-insensitive processor name is used in #DEF-LIST-CPUS-FOR-MASTER-MCU-NAME:" + strVal);
					}
				}
				// identify all derivative's variants
				if ((mcuDerivative != null) && (mcuDerivative.getVariants().length > 0)) {
					processorVariants = new TStringList();
					for (final McuCpuVariant variant : mcuDerivative.getVariants()) {
						final Collection<IComponentReference> compRefs = variant.getComponentReferences(FPE_Sts.preferredRepositoryForProjectCreation);
						if (compRefs.isEmpty()) {
							Utils_Console.logConsoleError_Internal("ERROR: The following derivative not supported (no component found): " + variant.getComponent());
						}
						// Only the first component reference of a variant is used. Variants
						// without one, or with an unsupported one, are skipped.
						final IComponentReference compRef = compRefs.isEmpty() ? null : CollectionsUtils.first(compRefs);
						if (compRef == null || compRef.isUnsupported()) {
							continue;
						}
						final IProcessorDBInfo dbInfo = compRef.getProcessorDBInfo();
						final IComponentHeader compHeader = compRef.getComponentHeader();
						if (dbInfo == null || compHeader == null) {
							continue;
						}
						// find the insert position so that the variants stay ordered by package
						for (CInd = 0; CInd < processorVariants.count(); CInd++) {
							final IComponentReference destCompRef = variantToCompRef.get(processorVariants.get(CInd));
							assert destCompRef != null;
							final IProcessorDBInfo destDBInfo = destCompRef.getProcessorDBInfo();
							assert destDBInfo != null;
							if (dbInfo.isBiggerPackageThan(destDBInfo)) {
								break;
							}
						}
						// All five lists are inserted at the same index so they stay parallel per
						// variant.
						processorVariants.insert(CInd, variant.getVariant()); // append or insert
						processorPackages.insert(CInd, variant.getPackage());
						processorHints.insert(CInd, UtilsText.safeString(compHeader.getDescription()));
						processorPinNums.insert(CInd, UtilsText.intToString(dbInfo.getNumPackagePins()));
						processorComponents.insert(CInd, compRef.getName());
						variantToCompRef.put(variant.getVariant(), compRef);
					}
				}
				// The dialog is shown only when the preferred repository named in the project was
				// not found, since that is the likely cause.
				if ((processorVariants == null) || (processorVariants.count() == 0)) {
					Utils_Console.logConsole("PEx Service: There are no supported processor components found for master processor name \"" + strVal + "\"");
					// report a missing processor component when its repository is unavailable
					if (repositoryNotFound != null && !UtilsText.isEmpty(repositoryNotFound)) {
						final Display display = PEApi.getDefault().getDisplay();
						assert display != null;
						final MessageBoxDialog dlg = new MessageBoxDialog(display);
						dlg.setButtons(1);
						// The _4SDK suffix is removed only for the message text.
						if (strVal.endsWith("_4SDK")) {
							strVal = strVal.substring(0, strVal.length() - "_4SDK".length());
						}
						dlg.setMessage(
								"Creation of Processor Expert configuration failed due to unsupported processor '" +
										strVal + "' and unavailable component repository '" +
										repositoryNotFound + "'. Ensure the repository is installed and enabled.");
						dlg.setDialogType(4);
						dlg.openSync(true);
					}
				}
				defineCpuList = true;
				break;
			}
			// If the CPUs list yielded no variants, this empty list makes the loop below run zero
			// times, so the script is not macro-processed.
			if (processorVariants == null) {
				processorVariants = new TStringList();
			}
			// sort the processor variants, so that a deterministic CPUtype will be used
			if (processorPinNums == null) {
				processorVariants.sort();
			}
			// load the destination compiler, if given
			FPE_Sts.DestCompilerForCpuCreation.setLength(0);
			{ // begin tempscope
				if (strg.isCorrectName("DEST_COMPILER")) {
					FPE_Sts.DestCompilerForCpuCreation.setLength(0);
					FPE_Sts.DestCompilerForCpuCreation.append(strg.loadString("DEST_COMPILER", ""));
				}
			} // end tempscope
			tmpStrList.clear();
			DelphiSystem.Assert(strg instanceof TStringsStorage, "TProject.loadProjectFromStorage: Strg is TStringsStorage");
			txtStrgPos = (TStoredPositionFromStringsStorage) strg.getCurrentPosition();
			TmpStrings = strg.getData();
			// Pads with one empty line per line before the current position, so each collected
			// line keeps its index from the storage data.
			while (txtStrgPos.L > 0) {
				tmpStrList.add(""); // adding a fictive empty line
				txtStrgPos.L--;
			}
			txtStrgPosObj = txtStrgPos;
			final SYSTEM_PPOINTER savedPosObjRef = new SYSTEM_PPOINTER(txtStrgPosObj);
			strg.releaseCurrentPosition(savedPosObjRef);
			txtStrgPosObj = (TObject) savedPosObjRef.val;
			// collect the lines until the first section
			txtStrgPos = (TStoredPositionFromStringsStorage) strg.getCurrentPosition();
			while ((txtStrgPos.L < TmpStrings.count()) && (!Utils_StrList.isCorrectSection(TmpStrings, txtStrgPos))) {
				tmpStrList.add(TmpStrings.get(txtStrgPos.L));
				txtStrgPos.L++;
			}

			txtStrgPosObj = txtStrgPos;
			final SYSTEM_PPOINTER restoredPosObjRef = new SYSTEM_PPOINTER(txtStrgPosObj);
			// Leaves the storage at the first section line, which loadSection reads at the end.
			strg.setCurrentPosition(restoredPosObjRef);
			txtStrgPosObj = (TObject) restoredPosObjRef.val;
			for (CInd = 0; CInd < processorVariants.count(); CInd++) {
				TMacroProcParam MPP = new TMacroProcParam(NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER, PEtypes.TExecutingScriptType.estOTHER_CHG, null);
				try {
					MPP.InputCode = new TStringList();
					MPP.InputCode.assign(tmpStrList);
					MPP.errorOwnerName = "PE project";
					MPP.relSysFileName = String.valueOf(FPE_Sts.getProjectDirectory()) + FPE_Sts.ProjectName + ".pe";
					MPP.Implment = new TStringList();
					MPP.AllowAddProjectItems = true;
					// setting CPU_FAMILY and CPU_SUB_FAMILY to first processor in the list
					if (processorVariants.count() > 0) {
						final IComponentReference compRef = variantToCompRef.get(processorVariants.get(0));
						if (compRef != null) {
							final IProcessorDBInfo dbInfo = compRef.getProcessorDBInfo();
							assert dbInfo != null;
							locMP.addAppDefine("CPU_FAMILY", dbInfo.getFamily());
							locMP.addAppDefine("CPU_SUB_FAMILY", dbInfo.getSubFamily4Display());
						}
					}
					if (defineCpuList) {
						// pass the list of CPU derivatives (if supported)
						locMP.addAppStrList("CPUs", processorVariants);
						// The lists are handed to the macro processor and dropped here. The loop
						// must end after this pass, because processorVariants is now null.
						processorVariants = null;
						if (processorHints != null) {
							locMP.addAppStrList("CPUs__Hints", processorHints);
							processorHints = null;
						}
						if (processorPinNums != null) {
							locMP.addAppStrList("CPUs__Pins", processorPinNums);
							processorPinNums = null;
						}
						if (processorComponents != null) {
							locMP.addAppStrList("CPUs__Beans", processorComponents);
							processorComponents = null;
						}
						if (processorPackages != null) {
							locMP.addAppStrList("CPUs__Packages", processorPackages);
							processorPackages = null;
						}
					} else {
						locMP.redefineApp("CPUtype", processorVariants.get(CInd)); // pass the only given CPU derivative
					}
					locMP.convertSrc(MPP); // process it
					{ // begin tempscope
						final StringBuffer defValue = new StringBuffer();
						// MCU_INIT turns device initialization on. Any other value is expected to
						// be CLASSIC and turns it off. Without PE_MODE the mode is left unchanged.
						if (locMP.findDefValue("PE_MODE", defValue)) {
							if (defValue.toString().equalsIgnoreCase("MCU_INIT")) {
								setDeviceInitializationMode(true);
							} else {
								DelphiSystem.Assert(defValue.toString().equalsIgnoreCase("CLASSIC"), "PE_MODE = PE_MODE_CLASSIC");
								setDeviceInitializationMode(false);
							}
						}
					} // end tempscope
					// Removes defines from this pass so the next variant starts without them.
					locMP.clearLocalDefines(); // remove local defines generated during convert
					// The project script must produce no code. Any non-blank output line is
					// reported as an error.
					int Ind = MPP.Implment.count();
					while (--Ind >= 0) {
						final String lineStr = MPP.Implment.get(Ind);
						if (lineStr.trim().length() != 0) {
							Utils_Console.logConsole_Internal("ERROR: Unexpected output generated from project \"" + FPE_Sts.ProjectName + ".pe\": " + lineStr);
						}
					}
				} finally {
					if (MPP.InputCode != null) {
						MPP.InputCode.Destroy();
					}
					if (MPP.Implment != null) {
						MPP.Implment.Destroy();
					}
					SysUtils.DestroyNotNil(MPP);
					MPP = null;
				}
				// In list mode one pass covers all variants. Otherwise each variant gets its own
				// pass with its own CPUtype.
				if (defineCpuList || (processorVariants == null)) { // in case of processor list the macro-processing has been done already
					break;
				}
			}
			// Cleared so the compiler given here applies only during this creation.
			FPE_Sts.DestCompilerForCpuCreation.setLength(0);
		} finally {
			locMP.Destroy();
			// Reset even on failure, so the preferred repository does not affect later project
			// creation.
			FPE_Sts.preferredRepositoryForProjectCreation = null;
		}
		strg.loadSection();
	}

    public boolean loadProjectFromStorage(
		@NonNull TAbstractStorage strg, 
		int loadPrjOptions, 
		@NonNull String currentRepositoryUrl,
		@Nullable IProgressMonitor monitor) {

		boolean Result = false;

		TCompIdDArray CompIds = null;
		String FullFileName = "";
		int Ind = 0;
		int StartCpuCount = 0;
		SYSTEM_PLONGINT numLoadingExceptions = /* @not_null */new SYSTEM_PLONGINT(
			0);

		boolean Found = false;
		SYSTEM_PBOOLEAN anyComponentAffected = /* @not_null */new SYSTEM_PBOOLEAN(
			false);

		boolean WasGlbScrDsbld = FPE_Sts.GlobalScriptCheckingDisabled;
		boolean WasGlbValDisabled = OthrItms.GlobalItemValuesDisabled;
		// Bit 0x20 marks a paste into an open project: inherited component names are ignored,
		// global item values are disabled, and the existing project view file and main CPU are
		// kept. GlobalItemValuesDisabled is restored in the finally block only when this bit was
		// set.
		if ((Project.lpoMASK_PASTE & loadPrjOptions) != 0) {
			FPE_Sts.BeanItems_IgnoreInheritedCompNames = true;
			OthrItms.GlobalItemValuesDisabled = true;
		}
		FPE_Sts.ErrAdapter.setErrorsEnabled(false);

		boolean WasPrjLoading = ProjectLoading;
		FPE_Sts.BeanStateLoading = false;
		// String storage files start with a version line followed by the stamp, as written by
		// saveProjectToStorage. Other storages need a PEproject section, or an older PEComponents
		// section with a Description.
		if (strg instanceof TStringsStorage) {
			if ((strg.getData().count() > 0)
			&& strg.getData().get(0).startsWith("Processor Expert Version ")) {
				FPrjModificationStamp = strg.loadInteger("ProjectModificationStamp",
					0L);
			}
		} else
		if (!strg.loadCorrectSection("PEproject")) {
			if (!strg.loadCorrectSection("PEComponents")) {
				throw /* @not_null */ExceptionDelphi.Create("Invalid PE project "
				+ "project file format, section/tag PEproject not found");
			}
			strg.loadCorrectString("Description", "");
		}
		SubMonitor subMonitor = null;
		try {
			try {
				int totalElements = strg.getRootElementsNumber();
				// The monitor gets one unit per root element plus one for the final step. It gets
				// 2 units when there are no elements, so the total work is never zero.
				subMonitor = SubMonitor.convert(monitor, totalElements == 0 ? 2 : totalElements + 1);
				FPE_Sts.GlobalScriptCheckingDisabled = true;
				ProjectLoading = true;
				ProjectPasting = (((Project.lpoMASK_PASTE & loadPrjOptions) != 0));
				if (!(((loadPrjOptions & Project.lpoMASK_PASTE) != 0))) {
					FPE_Sts.ProjectViewFile = "";
				}
				StartCpuCount = getFCpuList().count();
				String strVal = strg.loadSection();
				// A leading create_PE_project section marks every component as affected. Later
				// this forces setActiveCpu to run.
				if ("create_PE_project".equals(strVal)) {
					FPE_Sts.creatingPEproject = true;
					anyComponentAffected.val = true;
					create_PE_Project(strg);
					strVal = strg.loadSection();
				}
				if ("Header".contentEquals(strVal)) {
					// Header values are applied only when neither of the two low option bits is
					// set. The section is skipped either way.
					if ((loadPrjOptions & Project.lpoMASK_ADD_COMPONENTS_PROCESSORS_ONLY) == 0) {
						{
							String loadedName = strg.loadString("Name", UtilsText
								.safeToString(FPE_Sts.ProjectName));
							FPE_Sts.ProjectName.setLength(0);
							FPE_Sts.ProjectName.append(loadedName);
						}
						strg.loadCorrectString("SavedBy", "");
						// The current stamp is the default, so a value read from the version-line
						// storage survives when the header has none.
						FPrjModificationStamp = strg.loadInteger("ModificationStamp",
							FPrjModificationStamp);
						strg.loadCorrectString("Date", "");
						strg.loadCorrectString("Product", "");
						strg.loadCorrectString("IDE", "");
						strg.loadCorrectString("PEversion", "");
					}
					strg.skipUntilSectionEnd("", "Header");
					strVal = strg.loadSection();
					subMonitor.worked(1);
				}
				// Bit 8 skips a Template section. Without it, the section is handled by the loop
				// like any other.
				if ("Template".equals(strVal)
				&& ((loadPrjOptions & Project.lpoMASK_TEMPLATE_PRJ) != 0)) {
					strg.skipUntilSectionEnd("", "Template");
					strVal = strg.loadSection();
				}
				// Loading stops at an empty section name or at "_end_", the terminator that
				// saveProjectToStorage writes. A cancel returns false: the finally blocks still
				// restore the flags, but the ID check and the later steps are skipped.
				while (!((strVal.length() == 0) || "_end_".equals(strVal))) {
					if (subMonitor.isCanceled()) {
						return false;
					}
					Found = loadProjectSection(strVal, strg, numLoadingExceptions,
						anyComponentAffected, loadPrjOptions, currentRepositoryUrl);
					if (Found) {
						Result = true;
					}
					// Skipping to the end of each section keeps the reader aligned even when
					// loadProjectSection reads only part of it.
					strg.skipUntilSectionEnd("", strVal);
					strVal = strg.loadSection();
					subMonitor.worked(1);
				}
				{
					// This scans the CPU list from last to first, so among several CPUs with the
					// target number the last supported one becomes the main CPU. Unsupported CPUs
					// are never selected.
					if (!(((loadPrjOptions & Project.lpoMASK_PASTE) != 0))
					&& (FMainCpu == null)
					&& (ActiveConfiguration != null)
					&& (ActiveConfiguration.TgtCpuNumbId > 0)) {
						Ind = getFCpuList().count();
						for (;;) {
							if (--Ind < 0) break;
							TCpu curCpu = (TCpu)getFCpuList().get(Ind);
							if (curCpu.CompNumb == ActiveConfiguration.TgtCpuNumbId
							&& !curCpu.isUnsupported()) {
								selectMainCpu(curCpu);
								break;
							}
						}
					}
				}
				// In paste mode, a main CPU is picked only when none exists and the paste added
				// CPUs. If the list was empty before, the first CPU is chosen; otherwise the last
				// one, which is the most recently added.
				if ((loadPrjOptions & Project.lpoMASK_PASTE) != 0) {
					if ((FMainCpu == null)
					&& (getFCpuList().count() > StartCpuCount)) {
						// this select new sub CPU if no active CPU was present
						if (StartCpuCount == 0) {
							selectMainCpu((TCpu)getFCpuList().get(0));
						} else {
							selectMainCpu((TCpu)getFCpuList().get(getFCpuList().count() - 1));
						}
					}
				} else
				if (FPE_Sts.ProjectViewFile.length() != 0) {
					FullFileName = Utils_Files.getExistingAbsDirFromRelFile(FPE_Sts
						.getProjectDirectory(), UtilsText.safeToString(FPE_Sts.ProjectViewFile));
					if (Idea2Text.prjFileExists(FPE_Sts, FullFileName)) {
						FPE_Sts.ProjectViewFile = FullFileName;
					} else {
						FPE_Sts.ProjectViewFile = "";
					}
				}

				if (FPE_Sts.TgtCpu != null
					&& !(FPE_Sts.TgtCpu instanceof TUnsupportedCpu)) {
					// must be called after component sub sections are loaded when all
					// subos are loaded
					FPE_Sts.TgtCpu.renamePeripheralsAfterLoading();
					TCompnt Bn = null;
					for (;;) {
						Bn = getNextCompnt(Bn);
						if (Bn == null)
							break;
						Bn.renamePeripheralsAfterLoading();
					}
				}

				/* Solve Clock source presc when loading */

				convertClockSourcePrescFromCpuToTmngDlg();

				// Any exception caught during loading marks the project unsaved, so the next save
				// rewrites it.
				if (numLoadingExceptions.val > 0) {
					setPrjNotSaved(true);
				}
				Result = true;
				applyInterfaceToSharedBeans(null);
				subMonitor.done();
			} finally {
				// This runs on normal return, on cancel and on exception, so the global flags and
				// error reporting never stay in their loading state.
				FPE_Sts.GlobalScriptCheckingDisabled = WasGlbScrDsbld;
				FPE_Sts.ErrAdapter.setErrorsEnabled(true);
				FPE_Sts.BeanItems_IgnoreInheritedCompNames = false;
				ProjectLoading = WasPrjLoading;
				ProjectPasting = false;
				replaceTemporaryInhrNames(null);
				if ((Project.lpoMASK_PASTE & loadPrjOptions) != 0) {
					OthrItms.GlobalItemValuesDisabled = WasGlbValDisabled;
				}
				FPE_Sts.BeanStateLoading = false;
			}
			CompIds = /* @not_null */new TCompIdDArray(0);
			checkUniqueCompId_4loadProjectFromStorage(CompIds);
			SysUtils.DestroyNotNil(CompIds);
			CompIds = null;
			autoSelLanguageCompiler();
			TCompnt compnt = null;
			while ((compnt = getNextEnabledCompnt(compnt)) != null) {
				compnt.applyOwnerSettingsThroughInterface();
			}

			// The finalize call is in a finally block, so the resource-changing transaction is
			// always closed, even if setActiveCpu throws.
			if (anyComponentAffected.val) {
				if (FPE_Sts.TgtCpu != null) {
					FPE_Sts.TgtCpu.startResChangingTransaction(false);
					try {
						setActiveCpu(true, false);
					} finally {
						FPE_Sts.TgtCpu.finalizeResChangingTransaction();
					}
				}
			}

			processRegistered_setItemValues(SubMonitor.convert(subMonitor, 1));
			if (subMonitor != null) {
				subMonitor.done();
			}
			return Result;
		} finally {
			// This is reset on every exit, including a cancel and an exception.
			FPE_Sts.creatingPEproject = false;
		}
	}
    protected void saveProjectSections(TAbstractStorage Strg, boolean TestPrj) {
		// Fixed node-type mask. A section group below is written only when its Cnfgrtns mask bit
		// is set in it.
		saveProjectSections_NodeTypes(Strg, Cnfgrtns.ntALL_MASK, TestPrj);
	}
	/**
	 * Groups are written in a fixed order: folders, CPUs, configurations, components, user
	 * programs, documentation, then the test scripts and the initialization sequence.
	 * Insp_SaveItemLevel stays set only while they are written.
	 */
	protected void saveProjectSections_NodeTypes(TAbstractStorage Strg,
		int NodeTypes, boolean TestPrj) {
		int Ind = 0;
		TCompnt Bean = null;
		TCpu Cpu = null;
		TPrjUserFolder Fldr = null;
		FPE_Sts.Insp_SaveItemLevel = true;
		try {
			if ((Cnfgrtns.ntFOLDER_MASK & NodeTypes) != 0) {
				for (Ind = 0; Ind < getFUserFldrList().count(); Ind++) {
					Fldr = (TPrjUserFolder) getFUserFldrList().get(Ind);
					Fldr.saveContent(Strg);
				}
			}
			if ((Cnfgrtns.ntCPU_MASK & NodeTypes) != 0) {
				for (Ind = 0; Ind < getFCpuList().count(); Ind++) {
					Cpu = (TCpu) getFCpuList().get(Ind);
					Cpu.saveContent(Strg);
				}
			}
			if ((Cnfgrtns.ntCONFIG_MASK & NodeTypes) != 0) {
				for (Ind = 0; Ind < getFCnfgList().count(); Ind++) {
					((TConfiguration) getFCnfgList().get(Ind)).saveContent(Strg);
				}
			}
			if ((Cnfgrtns.ntBEAN_MASK & NodeTypes) != 0) {
				for (Ind = 0; Ind < getFBeanList().count(); Ind++) {
					Bean = (TCompnt) getFBeanList().get(Ind);
					Bean.saveContent(Strg);
				}
			}
			if ((Cnfgrtns.ntUSR_PROG_MASK & NodeTypes) != 0) {
				for (Ind = 0; Ind < getFUsrProgList().count(); Ind++) {
					// The main program is never written here.
					if (!(((TProgram) getFUsrProgList().get(Ind)) 
						instanceof TMainProgram)) {
						((TProgram) getFUsrProgList().get(Ind))
							.saveContent(Strg);
					}
				}
			}
			if ((Cnfgrtns.ntDOC_MASK & NodeTypes) != 0) {
				for (Ind = 0; Ind < getFDocsList().count(); Ind++) {
					((TDocumentation) getFDocsList().get(Ind))
						.saveContent(Strg);
				}
			}
			if (TestPrj) {
				Strg.saveSection("HWautotestScripts", true);
				Strg.saveBoolean("HWautotestDisabled", !FPE_Sts.autoTestCommonSettings
					.TestMethodCalls);
				if (FPE_Sts.autoTestCommonSettings.TestMethodCalls) {
					Strg.saveString("Script", "Config\\PE\\Dummy.hwt");
				}
				Strg.saveSectionEnd("", "HWautotestScripts", false);
			}
			// The sequence is written only after it has been set. Iteration holds the list's
			// monitor.
			if (projectInitCompSequence != null) {
				Strg.saveSection("ComponentInitializationSequence", true);
				synchronized (projectInitCompSequence) {
					for (Integer compNumb : projectInitCompSequence) {
						Strg.saveInteger("compId", compNumb.intValue());
					}
				}
				Strg.saveSectionEnd("", "ComponentInitializationSequence", false);
			}
		} finally {
			FPE_Sts.Insp_SaveItemLevel = false;
		}
	}
	/**
	 * CPUs are written before components. With McuInit set, the name attribute is left out and
	 * only the type is written. The two attribute lists are reused and are destroyed even on
	 * exception.
	 */
	public void saveSimpleProjectSections(TXML_Storage Ldr) {
		int Ind = 0;
		TCompnt Bean = null;
		TCpu Cpu = null;
		TStringList AttrNames = new TStringList();
		TStringList AttrValues = new TStringList();
		try {
			for (Ind = 0; Ind < getFCpuList().count(); Ind++) {
				Cpu = (TCpu) getFCpuList().get(Ind);
				assert (Cpu != null);
				AttrNames.clear();
				AttrValues.clear();
				if (!FPE_Sts.McuInit) {
					AttrNames.add("name");
					AttrValues.add(Utils_XML_Cnv.toXMLformat(Cpu.getCompName()));
				}
				AttrNames.add("type");
				AttrValues.add(Utils_XML_Cnv.toXMLformat(Cpu.getCompType_4DisplayOnly()));
				Ldr.saveTagWithValues("CPU_Bean", AttrNames, AttrValues, false);
				Cpu.saveSimpleState(Ldr, 0);
				Ldr.saveSectionEnd("", "CPU_Bean", false);
			}
			for (Ind = 0; Ind < getFBeanList().count(); Ind++) {
				Bean = (TCompnt) getFBeanList().get(Ind);
				assert (Bean != null);
				AttrNames.clear();
				AttrValues.clear();
				if (!FPE_Sts.McuInit) {
					AttrNames.add("name");
					AttrValues.add(Utils_XML_Cnv.toXMLformat(Bean.getCompName()));
				}
				AttrNames.add("type");
				AttrValues.add(Utils_XML_Cnv.toXMLformat(Bean.getCompType_4DisplayOnly()));
				Ldr.saveTagWithValues("Bean", AttrNames, AttrValues, false);
				Bean.saveSimpleState(Ldr, 0);
				Ldr.saveSectionEnd("", "Bean", false);
			}
		} finally {
			AttrNames.Destroy();
			AttrValues.Destroy();
		}
	}
	/**
	 * These fields are the ones the Header branch of loadProjectSection reads back. The date uses
	 * the form yyyy-MM-dd, for example 2024-03-07.
	 */
	public void saveProjectHeader(TAbstractStorage Strg) {
		String UserName = System.getProperty("user.name");
		Strg.saveSection("Header", true);
		Strg.saveString("Name", getProjectName());
		Strg.saveString("SavedBy", UserName);
		Strg.saveInteger("ModificationStamp", FPrjModificationStamp);
		Strg.saveString("Date", SysUtilsReplacement.formatDateTime_JavaFormat(
			"yyyy-MM-dd", SysUtilsReplacement.now()));
		Strg.saveString("Product", new StringBuilder().append("Processor Expert ")
		.append(Config.getProductVersionSuffixLong(FPE_Sts)).toString());
		Strg.saveString("IDE", "Eclipse IDE/Service");
		Strg.saveString("PEversion", Config.getPExServiceBundleVersion());
		Strg.saveSectionEnd("", "Header", false);
	}
	/**
	 * String storage gets a version line and the stamp instead of a PEproject section; the loader
	 * checks for this prefix. The closing "_end_" ends the loader's section loop.
	 */
	public void saveProjectToStorage(TAbstractStorage Strg, boolean TestPrj) {
		if (!(Strg instanceof TStringsStorage)) {
			Strg.saveSection("PEproject", false);
		} else {
			Strg.saveString("", new StringBuilder().append(
				"Processor Expert Version ").append(Utils.getHexW(1313)).toString());
			Strg.saveInteger("ProjectModificationStamp", FPrjModificationStamp);
		}
		saveProjectHeader(Strg);
		Strg.saveEmptyLine();
		Config.savePrjOptions(Strg, FPE_Sts);
		saveProjectSections(Strg, TestPrj);
		if (TestPrj) {
			AutoTest.saveTestConfigToStorage(this, Strg);
		}
		Strg.saveSectionEnd("_end_", "PEproject", true);
	}
    public void saveSimpleProject(TXML_Storage Ldr) {
		Ldr.saveSection("PE_PROJECT_SETTINGS_DOCUMENTATION", false);
		Ldr.saveString("PE_product_version",
			Config.getProductVersionSuffixLong(FPE_Sts));
		Ldr.saveString("PE_core_version", new StringBuilder().append(
			"Processor Expert Version ").append(Utils.getHexW(1313)).toString());
		saveSimpleProjectSections(Ldr);
		Ldr.saveSectionEnd("_end_", "PE_PROJECT_SETTINGS_DOCUMENTATION", true);
	}
	/**
	 * Only enabled components and enabled items are reported. Items are visited from last to
	 * first, so report lines come out in reverse item order.
	 */
	@Deprecated
	protected void saveSimpleProjectSettings_processBean(
		Project.TSimpleProjectSettingMode Mode, TCompnt Bean, 
		TStringList ReportData) {
		if (Bean.getCompEnabled()) {
			int Ind = 0;
			TInspItem Itm = null;
			TCpu targetCpu = FPE_Sts.TgtCpu;
			TObjectList ItmsList = TObjectList.create();
			try {
				Bean.PropList.getAllItems(ItmsList, false);
				Ind = ItmsList.count();
				while (Ind > 0) {
					Ind--;
					Itm = (TInspItem) ItmsList.get(Ind);
					if (Itm.isEnabled()) {
						switch (Mode) {
							// Lines have the form int_vect="vector","handler". They are added only
							// for interrupt handler events that have a non-empty name and a vector
							// the target CPU knows.
							case spsmINTR_USAGE :
								if (Itm instanceof TEvntName) {
									if (((TEvntName) Itm).getIdentifierType() == ComponentItems
										.TEventNameIdentType.itINTERRUPT_HANDLER) {
										if (Itm.getText().length() != 0) {
											if (((TEvntName) Itm).getInterruptVector() != null) {
												if (targetCpu.existRes(((TEvntName) Itm)
													.getInterruptVector().getText())) {
													ReportData.add(new StringBuilder().append(
														"int_vect=\"").append(
															((TEvntName) Itm)
																.getInterruptVector().getText())
														.append("\",\"").append(Itm.getText())
														.append("\"").toString());
												}
											}
										}
									}
								}
								break;
							// Lines have the form pin="node name with type". They are added only
							// for error-free, allocated ports that exist on the target CPU.
							case spsmPINS_USAGE :
								if (Itm instanceof TPortItem) {
									if (!Itm.get_Error()) {
										if (((TPortItem) Itm).getAllocated()) {
											if (targetCpu.existRes(Itm.getText())) {
												ReportData.add(new StringBuilder().append(
													Itm.getText()).append("=\"")
													.append(Bean.getNodeNameWithType()).append("\"")
													.toString());
											}
										}
									}
								}
								break;
							default :
								DelphiSystem.Assert(false, 
									"saveSimpleProjectSettings_processBean - "
									+ "Mode not supported");
						}
					}
				}
			} finally {
				ItmsList.Destroy();
			}
		}
	}

  /**
   * @deprecated Writes the project settings report (pins, interrupts or register init values) as XML into Output.
   */
  @Deprecated
  public void saveSimpleProjectSettings(Project.TSimpleProjectSettingMode Mode, TStringList Output) {
    int BInd = 0;
    int DInd = 0;
    int PInd = 0;
    TStringList CtrlRegs = null;
    Map<String, TControlRegDevice> allRegsMap = null;
    int RegIdx = 0;
    TControlRegDevice RegDev = null;
    BigInteger RegAddr = BigInteger.ZERO;
    int PP = 0;
    TRegBitsMasks regMasks = null;
    TStringList ItemNames = new TStringList();
    TStringList CommaText = new TStringList();
    TInspItem OwnerItem = null;
    TCompPred OwnerComp = null;
    StringBuffer OwnerName = new StringBuffer();
    TStringList Intrpts = null;
    StringBuffer AfterReset = new StringBuffer();
    StringBuffer RegName = new StringBuffer();
    StringBuffer RegValue = new StringBuffer();
    int ownerIdx = 0;

    TCpu MainCpu = FPE_Sts.TgtCpu;
    TStringList ReportData = new TStringList();
    try {

      Output.add(Utils_XML_Cnv
          .putTagNameAndValues("PE_PROJECT_SETTINGS_DOCUMENTATION", null, null, Utils_XML_Cnv.TXMLTagType.xttBEGIN, 0));
      Output.add(Utils_XML_Cnv.putTagNameAndOneValue("PE_product_version", "v",
          Config.getProductVersionSuffixLong(FPE_Sts), Utils_XML_Cnv.TXMLTagType.xttSINGLE, 1));
      Output.add(Utils_XML_Cnv
          .putTagNameAndOneValue("PE_core_version", "v", "Processor Expert Version " + Utils.getHexW(1313),
              Utils_XML_Cnv.TXMLTagType.xttSINGLE, 1));

      // Without a main CPU only the outer document tags and version lines are written.
      if (MainCpu != null) {

        switch (Mode) {
          case spsmPINS_USAGE: {
            // description of properties of CPU beans
            ItemNames.add("Name");
            ItemNames.add("Used_by");
            ItemNames.add("PinNo");
            for (PInd = MainCpu.getPins() - 1; PInd >= 0; PInd--) {
              SYSTEM_PLONGINT ownerIdxRef = new SYSTEM_PLONGINT(ownerIdx);
              OwnerItem = MainCpu.getResOwnerItem(MainCpu.getPinName((short) PInd), ownerIdxRef);
              ownerIdx = ownerIdxRef.val;
              if (null != OwnerItem) {
                OwnerComp = Beans.getCompFromItem(OwnerItem, FPE_Sts);
                if (null != OwnerComp) {
                  // Other-connections components use their per-pin hint, and the shared OTHER
                  // device falls back to the pin's resource hint; anything else, or an empty hint,
                  // uses the node name with type.
                  if (OwnerComp instanceof TCpuOtherConnections) {
                    OwnerName.setLength(0);
                    OwnerName.append(((TCpuOtherConnections) OwnerComp).getOtherHint((short) PInd, ""));
                    if (0 == OwnerName.length() && OwnerComp == FPE_Sts.OTHER_device) {
                      OwnerName.setLength(0);
                      OwnerName.append(MainCpu.getResHint(MainCpu.getPinName((short) PInd)));
                    }
                  } else {
                    OwnerName.setLength(0);
                  }
                  if (0 == OwnerName.length()) {
                    OwnerName.setLength(0);
                    OwnerName.append(OwnerComp.getNodeNameWithType());
                  }
                  // Each entry is "tag=comma values" whose values line up with ItemNames, e.g.
                  // pin="P1","Cpu:Bean",5.
                  ReportData.add("pin=\"" + MainCpu.getPinName((short) PInd) + "\",\"" + OwnerName + "\","
                      + String.valueOf(PInd));
                }
              }
            }
          }
            break;
          case spsmINTR_USAGE: {
            // description of CPU interrupts
            ItemNames.add("Name");
            ItemNames.add("ISR");
            saveSimpleProjectSettings_processBean(Mode, MainCpu, ReportData);
            for (BInd = getFBeanList().count() - 1; BInd >= 0; BInd--) {
              saveSimpleProjectSettings_processBean(Mode, getBean(BInd), ReportData);
            }

            // fill not initiated interrupt vectors
            Intrpts = MainCpu.getRes(TAnyDevice.CPU_DEVICES_Interrupt, TAnyDevice.CPU_DEVICES_Pin_PinSignal, null);
            try {
              for (BInd = Intrpts.count() - 1; BInd >= 0; BInd--) {
                if (ReportData.indexOfName(Intrpts.get(BInd)) < 0) {
                  ReportData.add("int_vect=\"" + Intrpts.get(BInd) + "\",\"not assigned\"");
                }
              }
            } finally {
              if (Intrpts != null) {
                Intrpts.Destroy();
              }
            }
          }
            break;
          case spsmCTRL_REGS:
            // Register init values are reported only while bit 0x100 of CompErrors is clear;
            // otherwise the section tags are written with nothing between them.
            if (0 == (Cmpnts.comperrCPUTIMING & MainCpu.CompErrors)) {
              // description of initial values of generated SFRs
              ItemNames.add("Name");
              ItemNames.add("Addr");
              ItemNames.add("InitValue");
              CtrlRegs = new TStringList();
              try {
                PrphInspUtils.computeCtrlRegInitValues(FPE_Sts, null,
                    null, null, CtrlRegs, false);
                allRegsMap = MainCpu.getVolatileRegistersMap();
                RegIdx = CtrlRegs.count();
                while (RegIdx > 0) {
                  RegIdx--;
                  RegName.setLength(0);
                  RegName.append(CtrlRegs.getName(RegIdx));
                  RegValue.setLength(0);
                  RegValue.append(CtrlRegs.getValue(RegIdx));
                  regMasks 
                    = PrphInspUtils.getRegValueRgiModifications(RegValue.toString());
                  // Names missing from the volatile register map trip the assertion and are left
                  // out of the report.
                  RegDev = allRegsMap.get(RegName.toString());
                  if (RegDev != null) {
                    AfterReset.setLength(0);
                    AfterReset.append(RegDev.getAfterResetMask());
                    RegAddr = RegDev.getAddressWithBase();
                    if (RegAddr.compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) != 0) { // registers without an address are skipped
                      // combine the after-reset mask with the set/clear modifications
                      RegValue.setLength(0);
                      // Bits are walked from bit 0 upward and each is prepended, so the string
                      // ends up MSB first. A set bit wins over a cleared bit; otherwise the
                      // after-reset character is kept. AfterReset is read MSB first too, so for
                      // Width 8 bit 0 takes charAt(7). Example: Width 4, after-reset "0000" and
                      // set mask 0b0001 give "0001".
                      PP = RegDev.Width + 1;
                      while (PP > 1) {
                        PP--;
                        if (regMasks.setMask.testBit(RegDev.Width - PP)) {
                          RegValue.insert(0, '1');
                        } else if (regMasks.clrMask.testBit(RegDev.Width - PP)) {
                          RegValue.insert(0, '0');
                        } else {
                          RegValue.insert(0, AfterReset.charAt(PP - 1));
                        }
                      }
                      ReportData.add("register=\"" + RegName + "\",0x"
                          + SysUtilsReplacement.intToHex(RegAddr, 4) + "," + RegValue);
                    }
                  } else {
                    DelphiSystem.Assert(false, "saveSimpleProjectSettings - unsupported register: " + RegName);
                  }
                }
              } finally {
                CtrlRegs.Destroy();
              }
            }
            break;
          default:
            break;
        }
        // SETTINGS_TAG is indexed by mode ordinal, so it needs one entry per mode.
        Output.add(Utils_XML_Cnv
            .putTagNameAndValues(Project.SETTINGS_TAG[Mode.ordinal()], null, null, Utils_XML_Cnv.TXMLTagType.xttBEGIN, 1));
        // Sorting by full text makes the output independent of the reverse loops above and groups
        // entries by tag.
        ReportData.sort();
        for (DInd = 0; DInd <= ReportData.count() - 1; DInd++) {
          if (ReportData.get(DInd).trim().length() != 0) { // do not write empty lines
            CommaText.setCommaText(ReportData.getValue(DInd));
            Output.add(Utils_XML_Cnv.putTagNameAndValues(ReportData.getName(DInd),
                ItemNames, CommaText, Utils_XML_Cnv.TXMLTagType.xttSINGLE, 2));
          }
        }
        Output.add(Utils_XML_Cnv
            .putTagNameAndValues(Project.SETTINGS_TAG[Mode.ordinal()], null, null, Utils_XML_Cnv.TXMLTagType.xttEND, 1));
      }
      Output.add(Utils_XML_Cnv
          .putTagNameAndValues("PE_PROJECT_SETTINGS_DOCUMENTATION", null, null, Utils_XML_Cnv.TXMLTagType.xttEND, 0));
    } finally {
      CommaText.Destroy();
      ItemNames.Destroy();
      ReportData.Destroy();
    }
  }
  /**
   * @return whether the save was successful
   * @param SaveGenInfo determines whether generation XML file should be written as well
   */
  public boolean saveProject(boolean SaveGenInfo, boolean SaveCoreDump, boolean TestPrj) {
    boolean Result = false;
    int i = 0;
    String McuInitLastPrjPath = "";
    TAbstractStorage Strg = null;

    Result = false;
    if (IsInXMLformat) {
      Strg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);
    } else {
      Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
    }
    try {
      saveProjectToStorage(Strg, TestPrj);
      String fULLProjectPathDump;
      if (SaveCoreDump) {
        // The dump goes beside the project with "~" before the extension, e.g. "prj\a.pe" becomes
        // "prj\a.~pe". It neither moves the existing file nor clears the not-saved flag.
        fULLProjectPathDump = SysUtilsReplacement.extractFilePath(getFullProjectPath())
            + Utils_Files.extractFileNameOnly(getFullProjectPath()) + ".~"
            + Utils_Files.extractFileExtWithoutDot(getFullProjectPath());
        if (Idea2Text.saveToFile(FPE_Sts, Strg.getData(), fULLProjectPathDump)) {
          Result = true;
        }
      } else {
        // keep the previous project file under the first free numbered name
        if (FPE_Sts.McuInit && Idea2Text.prjFileExists(FPE_Sts, getFullProjectPath())) {
          i = 0;
          // Tries _0, _1, ... until a name is free, e.g. a.pe moves to a_0.pe, or to a_1.pe when
          // a_0.pe exists.
          do {
            McuInitLastPrjPath = getProjectPathWithoutExt() + "_" + String.valueOf(i) + SysUtilsReplacement.extractFileExt(
                getFullProjectPath());
            i++;
          } while (Idea2Text.prjFileExists(FPE_Sts, McuInitLastPrjPath));
          Idea2Text.moveFile(FPE_Sts, getFullProjectPath(), McuInitLastPrjPath);
        }
        Result = Idea2Text.saveToFile(FPE_Sts, Strg.getData(), getFullProjectPath());
        if (Result) {
          setPrjNotSaved(false);
        }
      }
    } finally {
      Strg.Destroy();
    }
    // Generation info follows only a successful save (a dump included), never for McuInit
    // projects, and not when the last generation had errors or no destination compiler is set.
    if (Result && SaveGenInfo && (FPE_Sts.DestCompilerDesc != null) && !GeneratedWithErrors) {
      if (!FPE_Sts.McuInit) {
        saveGenerationInfo(true);
      }
    }
    return Result;
  }
  /**
   * Changes the main CPU of the project. 
   * If the CPU model init fails, the main CPU is set to null and an error is logged.
   * Supports null parameter value.
   * 
   * @param cpu is supposed to be a CPU from FCpuList
   */
  public void selectMainCpu(@Nullable TCpu cpu) {
    int Ind = 0;
    StringBuffer ErrorStr = new StringBuffer();
    boolean ModelInited = false;
    TCpu OldCpu = null;
    boolean OldSupressCheckFamilyOwnersState = false;

    // disable all CPUs except the selected one
    OldSupressCheckFamilyOwnersState = fInsideCheckFamilyOwners;
    try {
      fInsideCheckFamilyOwners = true;
      // Runs from count-1 down to 0; the enabling/disabling processor is switched on only around
      // each setCompEnabled call.
      for (Ind = getFCpuList().count(); --Ind >= 0;) {
        TCpu curCpu = (TCpu) getFCpuList().get(Ind);
        if (curCpu != cpu) {
          curCpu.turnOnEnablingDisablingProcessor();
          curCpu.setCompEnabled(false);
          curCpu.turnOffEnablingDisablingProcessor();
        }
      }
    } finally {
      fInsideCheckFamilyOwners = OldSupressCheckFamilyOwnersState;
    }

    OldCpu = FMainCpu;
    if (cpu != null) {
      // Script checking is off while the new CPU is enabled, and both CPUs have their
      // enabling/disabling processor switched on; the finally block resets all of these.
      cpu.ScriptCheckingDisabled = true;

      cpu.turnOnEnablingDisablingProcessor();
      if (OldCpu != null) {
        OldCpu.turnOnEnablingDisablingProcessor();
      }
      try {
        cpu.setCompEnabled(true);
      } finally {
        cpu.ScriptCheckingDisabled = false;
        cpu.turnOffEnablingDisablingProcessor();
        if (OldCpu != null) {
          OldCpu.turnOffEnablingDisablingProcessor();
        }
      }

      // If enabling did not take, the model init runs only to detect the failure; the CPU is then
      // dropped and the project ends with no main CPU. Failures of a TUnsupportedCpu are not
      // logged.
      if (!cpu.getCompEnabled()) {
        // If init of CPU model failed, do not consider this CPU to be the TgtCpu.
        ModelInited = cpu.do_initCPUmodel(ErrorStr);
        if (!ModelInited && !(cpu instanceof TUnsupportedCpu)) {
          Utils_Console.logConsoleError_Internal("FAILURE: Initialization of processor model/database failed: "
              + cpu.getCompType());
        }
        cpu = null;
      }
    }
    setMainCpu(cpu);

    FPE_Sts.setTargetProcessorIntoPackageFilter(cpu);
    if (OldCpu != null) {
      // The old CPU is notified with script checking off, then its previous flag is restored.
      boolean WasScr = OldCpu.ScriptCheckingDisabled;
      OldCpu.ScriptCheckingDisabled = true;
      try {
        OldCpu.propChanged(null, null);
      } finally {
        OldCpu.ScriptCheckingDisabled = WasScr;
      }
      if (OldCpu != cpu) {
        // The loop above disabled every CPU except the requested one, and a requested CPU that
        // failed to enable is still disabled, so the old CPU is disabled here.
        assert (!OldCpu.getCompEnabled());
        OldCpu.deinitPeripheralsModel();
      }
    }
    // A change is recorded only when the main CPU differs; reselecting the same CPU, or null to
    // null, marks nothing.
    if (OldCpu != cpu) {
      if (cpu != null) {
        prjChanged("Select target CPU " + cpu.getCompType());
      } else {
        prjChanged("Deselect target CPU");
      }
    }
  }
  /**
   * Reads the allowed global symbols from relFileName, or adds the symbols for all
   * interrupt vectors of Cpu when relFileName is null.
   */
  private void updateGlb_readAllowedGlobalSymbols(@NonNull TCpu Cpu, @Nullable String relFileName) {
    TStringList StrList = null;
    TStringList TmpStrList = null;
    TLinePos Line = null;
    boolean Mask = false;
    String LineStr = "";
    TPLimit Priorities = null;
    int PriorPocet = 0;

    if (relFileName == null) {
      // allow symbols for all interrupt vectors; _InitPriority only where the priority can be set
      for (String intVector : Cpu.getInterruptVectors()) {
        // Vectors already listed by a .glb file keep their access rights and get no priority or
        // OSEK entries here.
        if (FPE_Sts.allowedDefineGlobalSymbols.get("iv" + intVector) == null) {
          FPE_Sts.allowedDefineGlobalSymbols.put("iv" + intVector, "*-SW");
          SYSTEM_PLONGINT PriorPocetRef = new SYSTEM_PLONGINT(PriorPocet);
          Priorities = Cpu.getPrescaler(Cpu.getGlobalPriorityDeviceName(),
              PriorPocetRef, "", null);
          PriorPocet = PriorPocetRef.val;
          // _InitPriority is allowed only with more than one priority range, or one range whose
          // till exceeds its from by more than 2; e.g. from 0 till 3 qualifies, from 0 till 2 does
          // not.
          if ((PriorPocet > 1) || ((PriorPocet == 1) && (Priorities.getCurTill() > Priorities.getCurFrom()
              + 2L))) {
            FPE_Sts.allowedDefineGlobalSymbols.put("iv" + intVector + "_InitPriority", "*-SW");
          }
          FPE_Sts.allowedDefineGlobalSymbols.put("OSEK_iv" + intVector + "_CAT", "OSEK_OS");
          FPE_Sts.allowedDefineGlobalSymbols.put("OSEK_iv" + intVector + "_ACCMaxList", "OSEK_OS");

          SysUtils.DestroyNotNil(Priorities);
          Priorities = null;
        }
      }

      return;
    }

    StrList = Idea2Text.loadSysFileToStringList(relFileName, Cpu);
    // A missing file raises an exception instead of yielding an empty list.
    if (StrList == null) {
      throw ExceptionDelphi.Create("Cannot read file: " + relFileName);
    }
    if (StrList.count() > 0) {
      // check '###load_from' at the first line of the file
      LineStr = StrList.get(0);
      if (LineStr.startsWith("###load_from:")) {
        // Position 14 is the first character after the 13-character "###load_from:" prefix
        // (1-based, Pascal style). The directive line is dropped and the referenced file, looked
        // up under Drivers, takes its place at the top. If that file can't be loaded, the rest of
        // this file is still read.
        TmpStrList = Idea2Text.loadSysFileToStringList("Drivers\\" + SYSTEM.Copy(LineStr, 14, 1024), Cpu);
        StrList.delete(0);
        if (TmpStrList != null) {
          Utils_StrList.insertStringsToStrings(TmpStrList, StrList, 0, "");
          TmpStrList.Destroy();
        }
      }
    }
    Mask = false;
    Line = new TLinePos();
    try {
      Utils_StrList.loadCorrectSection(StrList, Line, "AllowedGlobalSymbols");
      for (;;) {
        Utils_StrList.skipComments(StrList, Line, true);
        // loading is finished, when 
        // 1. we hit end of file
        if (Line.L >= StrList.count()) {
          break;
        }
        // 2. we hit any section
        if (Utils_StrList.isCorrectSection(StrList, Line)) {
          break;
        }

        // read the header
        String SymbName = StrList.getName(Line.L);
        // Line numbers in these errors are 1-based.
        if (SymbName.length() == 0) {
          FPE_Sts.ErrAdapter.addOwnerError(1312, relFileName,
              "at line " + String.valueOf(Line.L + 1) + ": Invalid global symbol description");
        } else if (FPE_Sts.allowedDefineGlobalSymbols.get(SymbName) != null) {
          FPE_Sts.ErrAdapter.addOwnerError(1312,
              relFileName, "at line " + String.valueOf(Line.L + 1) + ": Global symbol dupplicated: "
                  + SymbName);
        } else {
          // 1 + indexOf > 0 holds whenever the character occurs anywhere, index 0 included; a name
          // with '*' or '?' becomes a wildcard mask.
          Mask = (1 + SymbName.indexOf("*") > 0) || (1 + SymbName.indexOf("?") > 0);
          String symbName = StrList.getName(Line.L);
          String accessRights = StrList.getValue(Line.L);
          if (!Mask) {
            FPE_Sts.allowedDefineGlobalSymbols.put(symbName, accessRights);
          } else {
            // masks are kept sorted by their length
            int dstInd;
            // Scans from the end for the last mask shorter than the new name and inserts after it,
            // keeping ascending length order; a new mask goes ahead of existing masks of equal
            // length. On an empty list dstInd stays 0.
            for (dstInd = FPE_Sts.allowedDefineGlobalSymbolMasks.size(); dstInd > 0; dstInd--) {
              TPE_Sts.AllowedGlobalSymbolMask dstMask = FPE_Sts.allowedDefineGlobalSymbolMasks.get(dstInd - 1);
              if (dstMask.delphiMaskLen < symbName.length()) {
                break;
              }
            }
            TPE_Sts.AllowedGlobalSymbolMask newMask = FPE_Sts.new AllowedGlobalSymbolMask(symbName, accessRights);
            FPE_Sts.allowedDefineGlobalSymbolMasks.add(dstInd, newMask);
          }
        }

        // and read the value
        Line.L++;
        Utils_StrList.skipComments(StrList, Line, true);
        // The __limit_access_to line is optional; without it the loop goes straight on to the next
        // header.
        if (Utils_StrList.isCorrectName(StrList, Line, "__limit_access_to")) {
          if (Mask) {
            FPE_Sts.ErrAdapter.addOwnerError(1312,
                relFileName,
                "at line " + String.valueOf(Line.L + 1) + ": Limited access is not supported for wildcards");
          }
          FPE_Sts.limitedGlobalSymbolAccess.put(SymbName, Utils_StrList.extractValue(StrList.get(Line.L)));
          Line.L++;
        }
      }
    } finally {
      StrList.Destroy();
      Line.Destroy();
    }
  }
    public void updateAllowedGlobalSymbolsSpec(TCpu Cpu) {
    FPE_Sts.allowedDefineGlobalSymbols.clear();
    FPE_Sts.allowedDefineGlobalSymbolMasks.clear();
    FPE_Sts.allowedDefineGlobalSymbols_FoundMatchingMasks.clear();
    FPE_Sts.limitedGlobalSymbolAccess.clear();
    // The tables are cleared first, so when PEDebug.isFSLdebug() is false all symbol lists stay
    // empty.
    if (!PEDebug.isFSLdebug()) {
      return;
    }
    if (Cpu != null && Cpu.getFamily().length() != 0 && Idea2Text.sysfileExists("Drivers\\" + Cpu.getFamily() + "\\"
        + "_AllowedGlobalSymbols.glb", Cpu)) {
      // Order matters: the general file, then the family file, then the interrupt vectors. A
      // symbol repeated in the family file is reported as duplicated, and vector defaults only
      // fill names neither file set. Nothing is read unless the family-specific file exists.
      updateGlb_readAllowedGlobalSymbols(Cpu, "Drivers\\_AllowedGlobalSymbols.glb");
      updateGlb_readAllowedGlobalSymbols(Cpu, "Drivers\\" + Cpu.getFamily() + "\\" + "_AllowedGlobalSymbols.glb");
      updateGlb_readAllowedGlobalSymbols(Cpu, null);
    }
  }

 /*  type is List of TCompnt */

  /**
   * Order matters. The old CPU's resources are released and its property model is detached from
   * the components before FMainCpu changes. The new CPU's resources are then used before
   * setActiveCpu, the change script, the compiler and the timing run. Each flag set on the way is
   * restored in finally, so a nested call keeps the outer value.
   */
  public void setMainCpu(TCpu Cpu)
  {
    if (Cpu != FMainCpu) {
      FPE_Sts.defaultInterruptServiceRoutines.clear();
    }
    
    updateAllowedGlobalSymbolsSpec(Cpu);
    
    if (FMainCpu != null)
    {
      FMainCpu.turnOnEnablingDisablingProcessor();
      if ( FMainCpu.isPinsModelSupported() )
        {  
          FMainCpu.startResChangingTransaction(false);
        }
      try
      {  
        boolean wasInsideTmgCheck = FPE_Sts.InsideBeanTmgCheck;
        try
        {
          FPE_Sts.InsideBeanTmgCheck = true;
          unuseAllRes();
        } finally {
          FPE_Sts.InsideBeanTmgCheck = wasInsideTmgCheck;
        }
        
        // when the CPU is replaced, detach the property model from all enabled components
        if (FMainCpu != Cpu)
        {  
          TCompnt compnt = null;
          while ( (compnt = getNextEnabledCompnt(compnt)) != null )
    	  {
      	    compnt.removePropertyModelFromAllProperties();
    	  }
        }
      }
      finally
      {  
        if ( FMainCpu.isPinsModelSupported() )
          {  
            FMainCpu.finalizeResChangingTransaction();
          }
        FMainCpu.turnOffEnablingDisablingProcessor();
      }
    }
    // FMainCpu is assigned only after the old CPU's resource transaction has been finalized in the
    // finally block above.
    FMainCpu = Cpu;
    FPE_Sts.TgtCpu = Cpu;
    
    if (FPE_Sts.InterruptServices != null) {
      FPE_Sts.InterruptServices.clear();
    }

    updateGlobalDefines(true /* Clear all before */);  
    
    boolean WasInsideTmgCheck = FPE_Sts.InsideBeanTmgCheck;
    if (FMainCpu != null)
    {
      FMainCpu.startResChangingTransaction(false);
      try
      {
        FPE_Sts.InsideBeanTmgCheck = true;
        useAllRes();
      } finally {
        FMainCpu.finalizeResChangingTransaction();
        FPE_Sts.InsideBeanTmgCheck = WasInsideTmgCheck;
      }
    }

    if (!ProjectLoading)
    {
      boolean WasGlbScriptDis = FPE_Sts.GlobalScriptCheckingDisabled;
      try
      {
        // global script checking is suppressed during the CPU lookup
        FPE_Sts.GlobalScriptCheckingDisabled = true;
        setCpuLookup(false);
      }
      finally
      {
        FPE_Sts.GlobalScriptCheckingDisabled = WasGlbScriptDis;
      }
    }


    boolean wasInsideTmgCheck = FPE_Sts.InsideBeanTmgCheck;
    boolean wasCpuLookupDisabled = FPE_Sts.SetCpuLookupDisabled;
    FPE_Sts.InsideBeanTmgCheck = true;
    FPE_Sts.SetCpuLookupDisabled = true;
    try
    {
      // Passes enabledOnly = false and wasTgtCpuChanged = true, so every bean that is not replaced
      // is told the target CPU changed.
      setActiveCpu(false, true);
    }
    finally
    {
      FPE_Sts.InsideBeanTmgCheck = wasInsideTmgCheck;
      FPE_Sts.SetCpuLookupDisabled = wasCpuLookupDisabled;
    }
    
    if (FMainCpu != null)
    {
      FMainCpu.startResChangingTransaction(false);
      try
      {
        FMainCpu.runChgScript(null);
      }
      finally
      {
        FMainCpu.finalizeResChangingTransaction();
      }
      FPE_Sts.CurHighNumFormat = FMainCpu.HighNumFormat;
      FPE_Sts.CurAsmAddrFormat = FMainCpu.AsmAddrFormat;
      FPE_Sts.CurAsmDataFormat = FMainCpu.AsmDataFormat;
      FPE_Sts.CurAsmBitsFormat = FMainCpu.AsmBitsFormat;
    } else {
      //FMainCpu = null
      FPE_Sts.CurHighNumFormat = PEtypes.TNumberFormat.nfDEC;
      FPE_Sts.CurAsmAddrFormat = PEtypes.TNumberFormat.nfDEC;
      FPE_Sts.CurAsmDataFormat = PEtypes.TNumberFormat.nfDEC;
      FPE_Sts.CurAsmBitsFormat = PEtypes.TNumberFormat.nfDEC;
    }

    applySelectedCompilerIntoProject();

    if (FMainCpu != null) {
      FPE_Sts.SpeedMode = Types.TSpeedMode.speedUNDEF;
      FMainCpu.setSpeedMode(Types.TSpeedMode.speedHIGH);
      // check results in the high speed mode
      FMainCpu.check();
    }

    // Timing is rebuilt only when BM_ProcessingBeans_SetTgtCpu is off. The same flag skips the
    // per-bean resource work in unuseAllRes and useAllRes.
    if (!FPE_Sts.BM_ProcessingBeans_SetTgtCpu) {
      buildAllTiming();
    }

    check();
  }
    public void applySelectedCompilerIntoProject()
  {
    if (FMainCpu != null) {
      // check compiler selected in CPU
      TCompilerDesc newCompilerDescr = FMainCpu.DestCompilerDesc;
      FPE_Sts.DestLanguageDesc = Config.findLanguage(FMainCpu.DestLanguage.toString());
      // The language is refreshed on every call. The compiler, the output line length and the
      // generation state change only when the compiler descriptor is a different object.
      if (newCompilerDescr != FPE_Sts.DestCompilerDesc) {
        // compiler changed, store it in destination project state
        FPE_Sts.DestCompilerDesc = newCompilerDescr;
        if (newCompilerDescr != null) {
          Macros.OutputLineLen = newCompilerDescr.MaxOutputLineLen;
        } else {
          Macros.OutputLineLen = 80; // default Output Line Len
        }
        if (!ProjectLoading) {
          // outside of project loading, load the last recorded generation results
          if (!loadGenerationInfoFromDisk()) {
              setPrjNotGenerated(false);
          }
        }
      }
    } else {
      // Main CPU removed - remove destination compiler
      FPE_Sts.DestCompilerDesc = null;
      FPE_Sts.DestLanguageDesc = null;
      Macros.OutputLineLen = 80; // default Output Line Len
    }
  }
  /**
   * Counts only enabled components whose type equals CompType exactly. Returns 0 when there are
   * none.
   */
  public int getBeanTypeCount(String CompType)
  {
    int Result = 0;
    
    TCompnt Bean = null;
    while ((Bean = getNextEnabledCompnt(Bean)) != null)
    {
      if (Bean.getCompType().equals(CompType))
      {
        Result++;
      }
    }
    
    return Result;
  }
  /*
  Re-init components specified by parameter.
  if SetPrph = true - Peripheral property is also copied from old instance to new
  (used for example when target CPU is changes to another CPU with the same
  bean types, but different family variants)
  Returns false if new component type for the specified type
  was not found in the collections of bean types
  */
  public boolean changePrphInitCompVariant(SYSTEM_PPOINTER refCompnt, boolean setPrph) //Compnt is TCompnt)
  {
    // Returns false and leaves the component unchanged when there is no main CPU, or when the
    // selected variant is empty or still valid for this CPU.
    if (FMainCpu == null) {
      return false;    // no main CPU present in the project
    }
    boolean Result = false;
    int NInd = 0; // position in PrphInitCompVariantSettings
    int FVInd = 0; // component type variant counter
    int OInd = 0;
    TCompnt newCompnt = null;
    //variables for storing settings of all family variants:
    TStringList StrList = null;
    TAbstractStorage Strg = null;

    DelphiSystem.Assert((refCompnt.val != null), "TProject.changePrphInitCompVariant: (Compnt != null)");
    
    String selectedPrphInitCompVariant = ((TCompnt)refCompnt.val).getSelectedPrphInitCompVariant();
    // the variant is replaced only when the currently selected variant is not valid for the main CPU
    if ((!selectedPrphInitCompVariant.isEmpty())
        && !CompVariants.isItValidPrphInitCompVariant(FMainCpu, ((TCompnt) refCompnt.val).getInitCompPeripheral(), ((TCompnt) refCompnt.val).getComponentReference(), selectedPrphInitCompVariant)) {
      // suppose the current component is variant, e.g. ByteIO_MC9S08NQ8
      String newBaseCompName = SYSTEM.Copy(((TCompnt)refCompnt.val).getCompType(), 1,
                                         ((TCompnt)refCompnt.val).getCompType().length() - selectedPrphInitCompVariant.length() - 1);
      // The base name above drops the variant and the one separator character before it, copying
      // from the first character. For "ByteIO_MC9S08NQ8" (16 chars) with variant "MC9S08NQ8" (9
      // chars), 16 - 9 - 1 = 6 characters remain: "ByteIO".
      IComponentRepositoryCenter compRepoCenter = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
      Collection<IComponentReference> compVariants = compRepoCenter.findNonProcessorComponentVariants(newBaseCompName);
      if ((compVariants != null) && !compVariants.isEmpty()) {
        SYSTEM_PBOOLEAN foundUniquely = new SYSTEM_PBOOLEAN(false);
        // find bean variant based on Peripheral property
        IComponentReference foundCompRef = CompVariants.findPrphInitCompVariant(FMainCpu, 
                                                                                ((TCompnt)refCompnt.val).getInitCompPeripheral(), 
                                                                                newBaseCompName, 
                                                                                compVariants, 
                                                                                false, 
                                                                                foundUniquely);
        // if it was not found or result is not determined uniquely, then try to locate the bean by using empty Peripheral property
        if ((foundCompRef == null) || !foundUniquely.val) {
          foundCompRef = CompVariants.findPrphInitCompVariant(
                            FMainCpu,  
                            "", // empty peripheral => use any bean variant
                            newBaseCompName, // base component name, e.g. "ByteIO"
                            compVariants,  //based on base component type name                                                        
                            false, 
                            foundUniquely);
        }
        // A bean is replaced only on a unique match. Otherwise the method returns false and the
        // caller's reference and the old bean are left unchanged.
        if ((foundCompRef != null) && foundUniquely.val) {    
          ((TCompnt)refCompnt.val).deleteAllScriptVariables();
          // disable error logging while the new instance of the component is created
          FPE_Sts.ErrAdapter.setErrorsEnabled(false);
          try {
            newCompnt = new TCompnt(foundCompRef, FPE_Sts);
          } finally {
            FPE_Sts.ErrAdapter.setErrorsEnabled(true);
          }
          newCompnt.initComp(true);   //initialize newly created bean
    
          // load loaded properties into new instance of the bean using standard methods
          newCompnt.set_comp_numb(((TCompnt) refCompnt.val).CompNumb);
          newCompnt.setCodeGenerationMode(((TCompnt) refCompnt.val).getCodeGenerationMode());
          // optionally change "Peripheral" property according to the new family variant CPU
          if (setPrph) {
            newCompnt.setInitCompPeripheral(((TCompnt) refCompnt.val).getInitCompPeripheral());
          }

          //process settings (properties values) for all family variants:
          //-----------------------------------------------------------------------
          //first save settings of current family variant:
          NInd = ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.indexOf(((TCompnt) refCompnt.val).getPrphInitCompVariantIdForLoad());
          if (NInd < 0) {
            StrList = new TStringList();
            ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.addObject(((TCompnt) refCompnt.val).getPrphInitCompVariantIdForLoad(), StrList);
          } else {
            StrList = (TStringList) ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.getObject(NInd);
            StrList.clear();
          }

          // Only the XML storage opens the "FamilyVariantSettings" section here. The section end
          // is written for both formats.
          if (IsInXMLformat) {
            Strg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);
            Strg.saveSection("FamilyVariantSettings", false);
          } else {
            Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
          }
          // write all information about the bean instance
          ((TCompnt) refCompnt.val).saveState(Strg);
          if (PEDebug.isFSLdebug()) {
            ((TCompnt) refCompnt.val).saveTest(Strg);              
          }
          Strg.saveSectionEnd("", "FamilyVariantSettings", false);

          // Update the settings in old family variant into the PrphInitCompVariantSettings
          StrList.addStrings(Strg.getData());
          Strg.Destroy();
          ((TCompnt) refCompnt.val).resetRes();

          //second load settings of new family variant to the new bean:
          //-----------------------------------------------------------------------
          NInd = ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.indexOf(newCompnt.getPrphInitCompVariantIdForLoad());
          // NInd now indexes the stored settings of the new variant, or is -1 if there are none,
          // in which case the new bean keeps its initComp defaults. The loop below reuses NInd to
          // skip this entry.
          if (NInd >= 0)
          {
            //copy the stored values to a separate list, the original list is not operated on directly
            StrList = new TStringList();
            Strg = null;
            try
            {
              StrList.assign((TStringList) ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.getObject(NInd));
              SYSTEM_PPOINTER strListRef = new SYSTEM_PPOINTER(StrList);
              // The list is passed by reference and read back afterwards, because the storage call
              // may replace it.
              Strg = Utils_StorageTxt.createStorageForFileLoading(strListRef); 
              StrList = (TStringList)strListRef.getValUnchecked();
              Strg.loadCorrectSection("FamilyVariantSettings");

              newCompnt.loadState(Strg, 0);

              if (PEDebug.isFSLdebug()) {
                // The test data is loaded only when no "EndOfFamilyVariant" section is found.
                if (!Strg.loadCorrectSection("EndOfFamilyVariant")) {
                  newCompnt.loadTest(Strg);
                }
              }          
            }
            finally
            {
              if (Strg != null)
              {
                Strg.Destroy();
              }
            }
          }
                    
          // set selected variant of the component
          newCompnt.setSelectedPrphInitCompVariant(ComponentVariants.getVariantFromComponentTypeName(foundCompRef.getName()));

          newCompnt.set_CompName(((TCompnt) refCompnt.val).getCompName());
          newCompnt.setCompEnabled(((TCompnt) refCompnt.val).getCompEnabled());
          newCompnt.setImageIndex(((TCompnt) refCompnt.val).getImageIndex());
          // Peripheral is set again after loadState so the stored family-variant settings do not
          // replace the value carried over from the old bean.
          if (setPrph) {
            newCompnt.setInitCompPeripheral(((TCompnt) refCompnt.val).getInitCompPeripheral());
          }
    
          //restore settings of other family variants and erase all from old bean:
          //-----------------------------------------------------------------------
          FVInd = ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.count();
          // Walks the old bean's settings list from the end and moves every entry except NInd,
          // including the one saved above for the old variant, so switching back later can restore
          // it. Each moved slot is set to null, so the old bean's Destroy no longer owns it; the
          // entry at NInd stays behind and goes with the old bean.
          while (FVInd > 0)
          {  //move all settings for other family variants from old bean to new bean, except the one just loaded
            FVInd--;
            if (FVInd != NInd)
            {
              newCompnt.PrphInitCompVariantSettings.addObject(
                ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.get(FVInd),
                ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.getObject(FVInd));
              ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.putObject(FVInd, null); // ownership moved to the new bean
            }
          }
          // new bean is created. Is the old bean instance registered in OneBeanInstances?
          OInd = OneBeanInstances.indexOfObject(refCompnt.val);
          if (OInd >= 0)   //if yes, then remove it from the list
          {
            OneBeanInstances.delete(OInd);
          }
          processOneBeanInstance(newCompnt);

          if ((TCompnt) refCompnt.val != null)
          {
            ((TCompnt) refCompnt.val).Destroy();
          }
          // The caller's reference now holds the new bean. The old one has been destroyed and must
          // not be used.
          refCompnt.val = newCompnt;
          Result = true;
        }
      }
    }
    return Result;
  }
  /**
   * Changes the <code>componentInstance</code> to other internal version referenced by 
   * the <code>newInternalVersionSuffix</code>. The <code>componentInstance</code> 
   * properties are preserved and the properties of the new instance are initialized.
   * The component reference (<code>IComponentReference</code>) is searched in the
   * same component repository as the original component instance is located in.
   * <p>
   * If the new version does not contain the same or corresponding properties, the those
   * properties are not set in the new instance.
   * 
   * @param compntRef -- a variable referencing the instance which is to be replaced
   * @param newInternalVersionSuffix -- suffix of the new component version
   * @return true, when the version was successfully replaced; otherwise false
   */
  private boolean setComponentInternalVersion(@NonNull SYSTEM_PPOINTER compntRef, String newInternalVersionSuffix)
  {
    // Returns false without changes when the suffix is already current, the header is missing, or
    // no supported component is found for the new name.
    final TCompnt origCompnt = (TCompnt)compntRef.val;
    assert origCompnt != null;
    if (origCompnt.getInternalVersionSuffix().equals(newInternalVersionSuffix)) {
      return false;
    }
      
    String origCompName = origCompnt.getCompType();
    String origCompVrnt = "";
    IComponentHeader origCompHeader = origCompnt.getComponentReference().getComponentHeader();
    if (origCompHeader != null) {
      if (origCompHeader.isPeripheralInit()) {
        origCompVrnt = ComponentVariants.COMPONENT_VARIANT_SEPARATOR_STR + ComponentVariants.getVariantFromComponentTypeName(origCompName);
        origCompName = ComponentVariants.removeVariantFromComponentTypeName(origCompName);
      }
    } else {
      return false;
    }
    // Removes the old internal-version suffix from the end of the name and appends the new one.
    // For type "FooX" with suffix "X" and new suffix "Y", 4 - 1 = 3 characters "Foo" are kept,
    // giving "FooY". For peripheral-init components the variant was split off first and is
    // appended again in the lookup.
    final String newCompName = SYSTEM.Copy(origCompName, 1, origCompName.length() - origCompnt.getInternalVersionSuffix().length()) + newInternalVersionSuffix;
    final IComponentReference newCompRef = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter()
                                                .findNonProcessorComponentRef("", origCompnt.getComponentRepository(), newCompName+origCompVrnt, "");
    
    if ((newCompRef == null) || newCompRef.isUnsupported()) {
      return false;
    }
    
    TCompnt newCompnt = null;
    FPE_Sts.ErrAdapter.setErrorsEnabled(false);
    try {
      newCompnt = new TCompnt(newCompRef, FPE_Sts);
    } finally {
      FPE_Sts.ErrAdapter.setErrorsEnabled(true);
    }
    newCompnt.initComp(true);   //initialize newly created bean
    
    // load loaded properties into new instance of the bean using standard methods
    newCompnt.set_comp_numb(origCompnt.CompNumb);
    newCompnt.setCodeGenerationMode(origCompnt.getCodeGenerationMode());

    // State moves through an in-memory string storage: written from the old bean, switched to
    // read, opened at its section, then loaded into the new bean.
    TAbstractStorage strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
    origCompnt.saveContent(strg);
    strg.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
    strg.loadSection();
    newCompnt.load_State(strg, 0);
    strg.Destroy();

    // new bean is created. Is the old bean instance registered in OneBeanInstances?
    int oneInstIndex = OneBeanInstances.indexOfObject(origCompnt);
    if (oneInstIndex >= 0) {
      //if yes, then remove it from the list
      OneBeanInstances.delete(oneInstIndex);
    }
    processOneBeanInstance(newCompnt);
    origCompnt.Destroy();
    compntRef.val = newCompnt;
    
    // A suffix mismatch is only logged as an internal error; the replacement still counts as done.
    if (!newCompnt.getInternalVersionSuffix().equals(newInternalVersionSuffix))
      newCompnt.addError(PEtypes.TErrorType.errINTERNAL_LOG, "InternalVersionSuffix for the new bean does not match: \""+newCompnt.getInternalVersionSuffix()+"\" <> \""+newInternalVersionSuffix+"\"");
    
    return true;
  }
  /** 
   * Replaces component instances by the variants and internal versions matching the current target CPU
   * and assigns the active CPU to the component instances.
   * @param enabledOnly -- true: only enabled component instances are processed in the final reconnection
   * @param wasTgtCpuChanged -- true: component instances are notified that the target CPU was changed
   */
  public void setActiveCpu(boolean enabledOnly, boolean wasTgtCpuChanged)
  {
    // While SetActiveCpuDisabled is set, the whole method does nothing.
    if (SetActiveCpuDisabled) {
      return;
    }
    
    boolean compntChanged = false;
    
    boolean wasGlblScrptDisbld = FPE_Sts.GlobalScriptCheckingDisabled;
    boolean wasDisabledReconnect = isAutomaticPeripheralReconnectionDisabled_IncludingReadOnlyProperties();
    TCpu processorResChangingTransactionStarted = null;
    try {
      FPE_Sts.GlobalScriptCheckingDisabled = true;
      disableAutomaticPeripheralReconnections(false);
      if ((FPE_Sts.TgtCpu != null) && FPE_Sts.TgtCpu.isPinsModelSupported()) {
        processorResChangingTransactionStarted = FPE_Sts.TgtCpu;
        processorResChangingTransactionStarted.startResChangingTransaction(false);        
      }
      try {
        int BInd = getFBeanList().count();
        while (BInd>0) {
          BInd--;
          SYSTEM_PPOINTER refCompnt = new SYSTEM_PPOINTER(getFBeanList().get(BInd));
          // compntChanged is recomputed for every bean, so a replacement of one bean does not
          // carry over to the next.
          compntChanged = changePrphInitCompVariant(refCompnt, false);
          TCompnt Bean = (TCompnt)refCompnt.getValUnchecked();
          if (FPE_Sts.TgtCpu != null) {
            if (setComponentInternalVersion(refCompnt, FPE_Sts.TgtCpu.getInternalVersionSuffix())) {
              compntChanged = true;
            }
            // The reference may now point to a replacement bean, so Bean is read again before it
            // is stored or notified.
            Bean = (TCompnt)refCompnt.getValUnchecked(); 
          }
          // A replaced bean is put back into the list and gets neither targetCpuChanged nor
          // setActiveCpu in this loop. It is connected only by the final pass below, and only when
          // reconnection was not already disabled before this call.
          if (compntChanged) {
            getFBeanList().put(BInd, Bean);
          } else {
            if (wasTgtCpuChanged) {
              // notify bean that new processor is set
              Bean.targetCpuChanged();
            }
            if (Bean.getCompEnabled()) {
              Bean.setActiveCpu();
            } else if (wasDisabledReconnect && !enabledOnly) {
              Bean.setActiveCpu();
            }
          }
        }
      } finally {
        if (processorResChangingTransactionStarted != null) {
          processorResChangingTransactionStarted.finalizeResChangingTransaction();
        }
        enableAutomaticPeripheralReconnections();
      }
      
      // no reconnection was automatically done because the flag was set during the loop,
      // so it is done here if automatic reconnection was not disabled before 
      if (!wasDisabledReconnect) {
        int BInd = getFBeanList().count();
        while (--BInd >= 0) { 
          TCompnt Bean = (TCompnt)getFBeanList().get(BInd); 
          if (enabledOnly && !Bean.getCompEnabled()) { 
            continue;
          }
          Bean.setActiveCpu(); 
        }
      }
      
      if (FMainCpu != null) {
        FMainCpu.setActiveCpu();
      }
    } finally {
      FPE_Sts.GlobalScriptCheckingDisabled = wasGlblScrptDisbld;
    }
  }
  /** Unuse resources in beans required by CPU. */
  public /*Virtual*/ void unuseAllRes()
  {
    if (FMainCpu == null) {
      return;
    }
    
    // The flag is reset to false in finally, not restored to an earlier value.
    FPE_Sts.InsideUnuseAllRes = true;
    try {    
      IPinsModel pinsModel = FMainCpu.getPinsModel(); 
      if (pinsModel != null) {
        pinsModel.resetAllPinSigsRoutingAndFunctionalProperties();
      }
      
      IPropertyModel propModel = FMainCpu.getPropertyModel(); 
      if (propModel != null) {
        propModel.removeAllPropertyModelRequirements();
      }

      // The per-bean, signal-device and CPU resets are skipped while BM_ProcessingBeans_SetTgtCpu
      // is set. The CPU-level unuse and the register reset always run.
      if (!FPE_Sts.BM_ProcessingBeans_SetTgtCpu) {
        int compInd = getFBeanList().count();
        while (--compInd >= 0) {
          (((TCompnt)getFBeanList().get(compInd))).resetRes();
        }
        
        for (TCpuOtherConnections signalDevice : FPE_Sts.signalDeviceList) {
          signalDevice.resetRes();
        }  
        FMainCpu.resetRes();
      }
      FMainCpu.unuseAllRes();
      FMainCpu.resetRegistersConfigurations();
    }
    finally {
      FPE_Sts.InsideUnuseAllRes = false;
    }
  }
  /** Use resources in beans required by CPU.*/
  public /*Virtual*/ void useAllRes()
  {
    if (FMainCpu == null) {
      return;
    }

    // CPU resources are set before any bean resources.
    FMainCpu.setRes();
    if (!FPE_Sts.BM_ProcessingBeans_SetTgtCpu)
    {
      int Ind = getFBeanList().count(); 
      while (--Ind >= 0) 
      { 
        TCompnt compnt = (TCompnt)getFBeanList().get(Ind); 
        compnt.setRes(); 
      }
    }
  }
  /**
   * Returns true as soon as one recorded file age differs from the file's current age. Returns
   * false when nothing was recorded.
   */
  public boolean checkGenSrcFileChanged()
  {
    if ( FPE_Sts.genUsedScriptFiles == null ) {
      return false;
    }
    for ( Map.Entry<String, Long> fileEntry : FPE_Sts.genUsedScriptFiles.entrySet() )
    {
      if ( fileEntry.getValue().longValue() != Idea2Text.sysfile_Age(FPE_Sts, fileEntry.getKey()) )
      {
        return true;
      }
    }
    return false;
  }

    /*
     *  load generation information
     */
    public boolean loadGenerationInfo(@Nullable TAbstractStorage Strg) {
        // An MCU-init project reports no regeneration need. The component flags below are left
        // untouched in that case.
        if (FPE_Sts.McuInit) {
            return false;
        }
        boolean Result = false;
        TStringList Evnts = null;
        String Sect = "";
        StringBuffer CompNum = new StringBuffer();
        String StrVal = "";
        StringBuffer Evnt = new StringBuffer();
        int XmlInd = 0;
        int EInd = 0;
        int Ind = 0;
        int Numb = 0;
        TCompnt Bean = null;
        TCompilerDesc CurCompilerDesc = null;
        int LoadedBeansCnt = 0;
        // Every component and CPU is first marked not generated, so any entry missing from the
        // stored info stays not generated.
        Ind = this.getFBeanList().count();
        while (true) {
            if (!(--Ind >= 0)) break;
            ((TCompPred) (this.getFBeanList().get(Ind))).setGenerated(false);
        }

        Ind = this.getFCpuList().count();
        while (true) {
            if (!(--Ind >= 0)) break;
            ((TCpu) (this.getFCpuList().get(Ind))).setGenerated(false);
        }

        CurCompilerDesc = this.FPE_Sts.DestCompilerDesc;
        // Without a destination compiler the info cannot be matched, so regeneration is requested.
        if (CurCompilerDesc == null) {
            return true;
        }

        // A null storage returns false, but only after the generated flags were already cleared
        // above.
        if (Strg == null) {
            return false;
        }
        try {
            Numb = 0;
            // Results from an earlier load are dropped, so only this file's data remains.
            this.FPE_Sts.genUsedScriptFiles.clear();
            if (this.FPE_Sts.GenEventsLost == null) {
                this.FPE_Sts.GenEventsLost = new TStringList();
                this.FPE_Sts.GenEventsLost.setSorted(true);
            } else {
                Utils_Mem.clearStringsWithObjects(this.FPE_Sts.GenEventsLost);
            }

            l1:
            while (true) {
                Sect = Strg.loadSection();
                // The loop ends on an empty section name, on the "_end_" marker written by
                // saveGenerationInfo, or on the closing tag of this compiler's root section.
                if ((Sect.length() == 0) || "_end_".contentEquals(Sect) ||
                        Sect.equalsIgnoreCase("/GenerationInfo_" + CurCompilerDesc.GenerationInfoFileExt)) {
                    break;
                }

                if (Sect.startsWith("GenerationInfo_")) {
                    // This compiler's own root section is entered without skipping, so its child
                    // sections are read. Root sections of other compilers are skipped whole.
                    if (Sect.equalsIgnoreCase("GenerationInfo_" + CurCompilerDesc.GenerationInfoFileExt)) {
                        continue;
                    }

                    Strg.skipUntilSectionEnd("", Sect);
                    continue;
                }

                if ("Options".contentEquals(Sect)) {
                    Config.loadGenPrjOptions(Strg, this.FPE_Sts);
                    this.FPE_Sts.GenSignalListFileName = Utils_Files.getExistingAbsDirFromRelFile(
                            UtilsText.safeToString(FPE_Sts.GenProjectDirectory), Strg.loadString("SignalListFile", this.FPE_Sts.GenSignalListFileName));
                    // Info written for a different compiler returns true at once. This also
                    // bypasses updateGenAndExtModules and the loaded-count check.
                    if (!Strg.loadString("DestinationCompiler", "").contentEquals(CurCompilerDesc.defineSym)) {
                        return true; // another compiler selected
                    }

                    this.GeneratedWithErrors = false;
                    this.FGenPrjModificationStamp = Strg.loadInteger("ProjectModificationStamp", -1L);
                    // A stamp that is absent (default -1), below 1, or different from the current
                    // project stamp marks the info as stale.
                    if ((this.FGenPrjModificationStamp < 1) || (this.FGenPrjModificationStamp != this.FPrjModificationStamp)) {
                        Result = true;
                    }
                    Strg.skipUntilSectionEnd("", Sect);
                    continue;
                }

                if ("UsedSrcFiles".contentEquals(Sect)) {
                    XmlInd = 0;
                    while (true) {
                        // String storage repeats the key "SrcFile". Other storages use indexed
                        // keys "SrcFile0", "SrcFile1" and so on, matching saveGenerationInfo.
                        if (Strg instanceof TStringsStorage) {
                            StrVal = Strg.loadCorrectString("SrcFile", "");
                        } else {
                            StrVal = Strg.loadCorrectString("SrcFile" + String.valueOf(XmlInd), "");
                        }
                        // The first empty value ends the list.
                        if (StrVal.length() == 0) {
                            break;
                        }
                        // Each value has the form "name=stamp". A stamp that does not parse is
                        // stored as -1.
                        this.FPE_Sts.genUsedScriptFiles.put(Utils_StrList.extractName(StrVal),
                                new Long(SysUtilsReplacement.strToInt64Def(Utils_StrList.extractValue(StrVal), -1L)));
                        XmlInd = (XmlInd) + (1);
                    }

                    if (this.checkGenSrcFileChanged()) {
                        Result = true;
                    }
                    continue;
                }

                // Section names are "CpuID_12" or "ComponentID_12". String storage writes the bare
                // "12", which is passed through unchanged.
                CompNum.setLength(0);
                CompNum.append(Sect);
                // strip the section prefix to get the component number
                if (CompNum.toString().startsWith("CpuID_")) {
                    // Delete is 1-based, so this removes the 6 characters of "CpuID_". The line
                    // below removes the 12 characters of "ComponentID_".
                    SYSTEM.Delete(CompNum, 1, 6);
                } else if (CompNum.toString().startsWith("ComponentID_")) {
                    SYSTEM.Delete(CompNum, 1, 12);
                }

                // A non-numeric section name stops the whole loop with Result true. The section is
                // not skipped first.
                try {
                    Numb = SysUtilsReplacement.strToInt(CompNum.toString());
                } catch (Exception ex) {
                    PEDebug.printStackTraceForDebug(ex);
                    Result = true;
                    break;
                }
                try {
                    // CPU numbers are searched before component numbers.
                    Bean = (TCompnt) this.findNumbId(Cnfgrtns.TNodeType.ntCPU, Numb);
                    if (Bean == null) {
                        Bean = (TCompnt) this.findNumbId(Cnfgrtns.TNodeType.ntBEAN, Numb);
                    }
                    if (Bean != null) {
                        LoadedBeansCnt = (LoadedBeansCnt) + (1);
                        if (Bean.loadGenState(Strg)) {
                            Result = true;
                        }
                        // A generated CPU becomes the last generated CPU. An enabled component
                        // that was not generated needs regeneration.
                        if (Bean.getGenerated()) {
                            if (Bean instanceof TCpu) {
                                this.setLastGeneratedCpu((TCpu) Bean);
                            }
                        } else if (Bean.getCompEnabled()) {
                            Result = true;
                        }
                    } else {
                        // The stored entry has no matching component in the project. Its selected
                        // events are kept under its event module name in GenEventsLost, and
                        // regeneration is requested.
                        Evnt.setLength(0);
                        Evnt.append(Strg.loadString("GenEventModule", ""));
                        if (Evnt.length() != 0) {
                            EInd = this.FPE_Sts.GenEventsLost.indexOf(Evnt.toString());
                            if (EInd < 0) {
                                Evnts = new TStringList();
                                this.FPE_Sts.GenEventsLost.addObject(UtilsText.safeToString(Evnt), Evnts);
                            } else {
                                Evnts = (TStringList) this.FPE_Sts.GenEventsLost.getObject(EInd);
                            }
                            assert (Evnts != null);
                            // GenNumEvents counts the "_Selected" entries still to read. Other
                            // entries do not decrement it.
                            EInd = Strg.loadInt32("GenNumEvents", 0);
                            while (true) {
                                if (!(EInd > 0)) break;
                                Evnt.setLength(0);
                                Evnt.append(Strg.getCurrentName());
                                // Copy(s, len-8, 9) takes the last 9 characters, the length of
                                // "_Selected".
                                if ("_Selected".contentEquals(SYSTEM.Copy(Evnt.toString(),
                                        Evnt.length() - 8, 9))) {
                                    EInd = (EInd) - (1);
                                    // strip the "_Selected" suffix
                                    SYSTEM.Delete(Evnt, Evnt.length() - 8, 9);
                                    // The stored integer is used as an ordinal of TSelection. Any
                                    // exception here is caught below and sets Result.
                                    PEtypes.TSelection ASel = PEtypes.TSelection.values()[Strg.loadInt32(Evnt + "_Selected", 0)];
                                    if ((ASel == PEtypes.TSelection.selYES) || (ASel == PEtypes.TSelection.selALWAYS)) {
                                        String selName = Strg.loadString(Evnt + "_Name", "");
                                        Evnt.setLength(0);
                                        Evnt.append(selName);
                                        if ((Evnt.length() != 0) && (Evnts.indexOf(Evnt.toString()) < 0)) {
                                            Evnts.add(UtilsText.safeToString(Evnt));
                                        }
                                    } else {
                                        // The name of an unselected event is read and discarded to
                                        // move past the entry.
                                        Strg.loadCorrectString(Evnt + "_Name", "");
                                    }
                                    Strg.loadCorrectString(Evnt + "_Priority", "");
                                } else if (Strg.isCorrectSection()) {
                                    break;
                                } else {
                                    // Other entries are read and dropped.
                                    Strg.loadString(Evnt.toString(), "");
                                }
                            }
                        }
                        Result = true;
                    }
                } catch (Exception ex) {
                    PEDebug.printStackTraceForDebug(ex);
                    Result = true;
                }
                // Whatever remains of this component's section is skipped before the next one is
                // read.
                Strg.skipUntilSectionEnd("", Sect);
            }
            this.updateGenAndExtModules();
        } catch (Exception ex) {
            PEDebug.printStackTraceForDebug(ex);
            Result = true;
        }
        // Storing fewer entries than the project has CPUs and components means something was never
        // generated. For example, 1 CPU and 5 components with only 5 entries loaded gives Result
        // true.
        if (LoadedBeansCnt < (this.getFCpuList().count() + this.getFBeanList().count())) {
            Result = true;
        }

        return Result;
    }
    /**
     * Load generation info from disk
     */
    public boolean loadGenerationInfoFromDisk() {
        if (FPE_Sts.McuInit) {
            return false;
        }

        boolean Result = false;
        TCompilerDesc CurCompilerDesc = FPE_Sts.DestCompilerDesc;
        if (CurCompilerDesc == null) {
            return true;
        }

        // The dotted name written by saveGenerationInfo is tried first, then the name without the
        // leading dot. If neither exists, regeneration is requested.
        String FileName = this.getProjectDir() + "." + this.getProjectName() + "." + CurCompilerDesc.GenerationInfoFileExt;
        if (!Idea2Text.prjFileExists(FPE_Sts, FileName)) {
            FileName = this.getProjectDir() + this.getProjectName() + "." + CurCompilerDesc.GenerationInfoFileExt;
            if (!Idea2Text.prjFileExists(FPE_Sts, FileName)) {
                return true;
            }
        }
        TStringList StrList = new TStringList();
        TAbstractStorage Strg = null;
        boolean Error = false;
        String ErrMsg = "";
        try {
            Idea2Text.loadFromPrjFile(this.FPE_Sts, StrList, FileName);
            // The list is passed by reference and read back after the factory returns. The finally
            // block therefore destroys whatever list the reference then holds.
            SYSTEM_PPOINTER strListRef = new SYSTEM_PPOINTER(StrList);
            Strg = Utils_StorageTxt.createStorageForFileLoading(strListRef);
            StrList = (TStringList) strListRef.getValUnchecked();
            Result = this.loadGenerationInfo(Strg);
        } catch (Exception E) {
            Error = true;
            PEDebug.printStackTraceForDebug(E);
            ErrMsg = E.getMessage();
        } finally {
            if (StrList != null) StrList.Destroy();
            if (Strg != null) Strg.Destroy();
            // The error is reported only after both objects are released. Result stays false after
            // an exception.
            if (Error)
                this.FPE_Sts.ErrAdapter.addOwnerError(1284, this.getProjectName() + "." + CurCompilerDesc.GenerationInfoFileExt,
                        "Could not load file: " + FileName + " " + ErrMsg);
        }
        return Result;
    }
    private static TAbstractStorage createAbstractStorageForSaveGenerationInfo() {
        return new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);
    }
    /**
     * Saves generation info, optionally to disk
     */
    public void saveGenerationInfo(boolean saveToDisk) {
        int Ind = 0;
        int XmlInd = 0;
        TCompnt Bean = null;
        TCompilerDesc CurCompilerDesc = FPE_Sts.DestCompilerDesc;
        // In the compare modes of the test-all-projects run, nothing is written.
        if ((FPE_Sts.TestAllProjectsMode == PEtypes.TTestAllProjectsMode.tapCOMPARE) ||
                (FPE_Sts.TestAllProjectsMode == PEtypes.TTestAllProjectsMode.tapGEN4CMP)) {
            return;
        }

        if (CurCompilerDesc == null) {
            throw ExceptionDelphi.Create("Destination compiler not selected");
        }

        TAbstractStorage Strg = createAbstractStorageForSaveGenerationInfo();
        try {
            // String storage starts with comment lines. Other storages open a root section whose
            // extension is upper-cased, and the loader matches it case-insensitively.
            if (Strg instanceof TStringsStorage) {
                Strg.saveString("", ";Please do not modify this file!");
                Strg.saveString("", ";The file contains internal information about the Processor Expert project generation");
            } else {
                Strg.saveSection("GenerationInfo_" + SysUtils.UpperCase(CurCompilerDesc.GenerationInfoFileExt.toString()), false);
            }

            Strg.saveSection("Options", true);
            Config.saveGenPrjOptions(Strg, this.FPE_Sts);
            // A signal list file inside the project directory is stored relative to it. Directory
            // "C:/p/" (length 5) with "C:/p/sig.txt" copies from position 6, giving "sig.txt".
            if (Utils_Text.beginsWith_CaseInsens(FPE_Sts.GenSignalListFileName, FPE_Sts.GenProjectDirectory.toString()))
                Strg.saveString("SignalListFile", SYSTEM.Copy(FPE_Sts.GenSignalListFileName, FPE_Sts.GenProjectDirectory.length() + 1, FPE_Sts.GenSignalListFileName.length()));
            else
                Strg.saveString("SignalListFile", this.FPE_Sts.GenSignalListFileName);
            Strg.saveString("DestinationCompiler", CurCompilerDesc.defineSym);
            // The loader compares this stamp with the project stamp to detect changes.
            Strg.saveInteger("ProjectModificationStamp", this.FPrjModificationStamp);
            Strg.saveSectionEnd("", "Options", true);

            for (Ind = 0; Ind < this.getFCpuList().count(); Ind++) {
                Bean = (TCompnt) this.getFCpuList().get(Ind);
                if (Strg instanceof TStringsStorage) {
                    // String storage names the section by the bare number. The loader accepts both
                    // this form and the prefixed one.
                    Strg.saveSection(String.valueOf(Bean.CompNumb), true);
                } else {
                    Strg.saveSection("CpuID_" + String.valueOf(Bean.CompNumb), true);
                }
                Bean.saveGenState(Strg);
                Strg.saveSectionEnd("", "CpuID_" + String.valueOf(Bean.CompNumb), false);
            }

            for (Ind = 0; Ind < this.getFBeanList().count(); Ind++) {
                Bean = (TCompnt) this.getFBeanList().get(Ind);
                if (Strg instanceof TStringsStorage) {
                    Strg.saveSection(String.valueOf(Bean.CompNumb), true);
                } else {
                    Strg.saveSection("ComponentID_" + String.valueOf(Bean.CompNumb), true);
                }
                Bean.saveGenState(Strg);
                Strg.saveSectionEnd("", "ComponentID_" + String.valueOf(Bean.CompNumb), false);
            }

            // When GenDontSaveAbsolutePath is set, no UsedSrcFiles section is written, so the
            // loader has no source file stamps to check.
            if ((this.FPE_Sts.genUsedScriptFiles != null) && (!this.FPE_Sts.GenDontSaveAbsolutePath)) {
                Strg.saveSection("UsedSrcFiles", true);
                XmlInd = 0;

                for (Map.Entry<String, Long> fileEntry : FPE_Sts.genUsedScriptFiles.entrySet()) {
                    // The "name=stamp" pair is split again by extractName and extractValue on
                    // load.
                    String storeFileInfo = fileEntry.getKey() + '=' + fileEntry.getValue().toString();
                    if (Strg instanceof TStringsStorage) {
                        Strg.saveString("SrcFile", storeFileInfo);
                    } else {
                        Strg.saveString("SrcFile" + String.valueOf(XmlInd), storeFileInfo);
                        XmlInd = (XmlInd) + (1);
                    }
                }
                Strg.saveSectionEnd("", "UsedSrcFiles", false);
            }

            // "_end_" is the marker that stops the section loop in loadGenerationInfo.
            Strg.saveSectionEnd("_end_", "GenerationInfo_" + SysUtils.UpperCase(CurCompilerDesc.GenerationInfoFileExt.toString()), true);
            String fileName;
            fileName = this.getProjectDir() + '.' + this.getProjectName() + '.' + CurCompilerDesc.GenerationInfoFileExt;
            // With saveToDisk false, the data is built and then discarded.
            if (saveToDisk) {
                Idea2Text.saveToFile(FPE_Sts, Strg.getData(), fileName);
            }
        } finally {
            Strg.Destroy();
        }
    }
    @NonNull
    public String getProjectDir() {
        return FPE_Sts.getProjectDirectory();
    }
    /*
     *  project name from project info
     */
    public String getProjectName() {
        return FPE_Sts.ProjectName.toString();
    }
    /*
     *  full project path with extension
     */
    @NonNull
    public String getFullProjectPath() {
        if (FPE_Sts.McuInit) {
            // MCU-init projects use the "iPE" extension. All others use "pe".
            return String.valueOf(FPE_Sts.getProjectDirectory()) + String.valueOf(FPE_Sts.ProjectName) + "." + "iPE";
        } else {
            return FPE_Sts.getProjectDirectory() + FPE_Sts.ProjectName.toString() + "." + "pe";
        }
    }
    /*
     *  project path without extension
     */
    public String getProjectPathWithoutExt() {
        return FPE_Sts.getProjectDirectory() + String.valueOf(FPE_Sts.ProjectName);
    }
    /*
     *   operating system Bean
     */
    public TCompnt getOperatingSystem() {
        TCompnt Result = null;
        Result = null;
        // Enabled components are walked until one has a non-empty operating system id. If none
        // does, null is returned.
        do {
            Result = this.getNextEnabledCompnt(Result);
            if (Result == null) {
                return null;
            }

        } while (!(Result.getOperatingSystemId().length() != 0));
        return Result;
    }
    /*
     *  check interrupt users of the target CPU
     */
    public void checkInterruptUsers() {
        if (this.FPE_Sts.TgtCpu != null) {
            this.FPE_Sts.TgtCpu.checkAllInterruptUsers();
        }
    }
    /*
     *  request a check of interrupt users
     */
    public void set_checkInterruptUsers() {
        // This only raises the flag. checkInterruptUsers is not called here.
        this.FCheckInterruptUsers = true;
    }
    /*
     *  does nothing
     */
    public void inhrBeanChanged(TCompnt InBean) {
    }
    /*
     *  update global defines
     */
    public void updateGlobalDefines(boolean ClearAll) {
        if (this.UpdateGlobalDefinesDisabled) {
            return;
        }

        // ClearAll clears all defines. Otherwise only global defines are cleared and rebuilt.
        if (ClearAll) {
            this.FPE_Sts.MP.clearAllDefines();
        } else {
            this.FPE_Sts.MP.clearGlobalDefines();
        }
        if (this.FMainCpu != null) {
            this.FMainCpu.makeGlobalDefines();
        } else {
            Config.cfg_makeGlobalDefines(this.FPE_Sts, this.FPE_Sts.MP);
        }
        // invalidateTS2 runs after every rebuild.
        this.invalidateTS2();
    }
    /*
     *  set LastGeneratedCpu
     */
    public void setLastGeneratedCpu(TCpu AVal) {
        // A different CPU resets fLastCompiledCpu. Setting the same CPU again keeps it.
        if (this.FLastGeneratedCpu != AVal) {
            this.FLastGeneratedCpu = AVal;
            this.fLastCompiledCpu = false;
        }
    }
    /*
     *  get last generated CPU
     */
    public TCpu getLastGeneratedCpu() {
        return this.FLastGeneratedCpu;
    }
    /*
     *  counting object properties
     */
    public int getBeanCount() {
        return this.getFBeanList().count();
    }
    public int getCpuCount() {
        return this.getFCpuList().count();
    }
    public int getUsrProgCount() {
        return this.getFUsrProgList().count();
    }
    public int getDocsCount() {
        return this.getFDocsList().count();
    }
    public int getCnfgCount() {
        return this.getFCnfgList().count();
    }
    public int getUserFolderCount() {
        return this.getFUserFldrList().count();
    }
    /*
     *  get UserFolder
     */
    public TPrjUserFolder getUserFolder(int index) {
        // An out-of-range index returns null.
        if ((index >= 0) && (index < this.getFUserFldrList().count())) {
            return (TPrjUserFolder) (this.getFUserFldrList().get(index));
        }
        return null;
    }
    /*
     *  add UserFolder
     */
    public TPrjUserFolder addUserFolder(Cnfgrtns.TFldrType FldrType) {
        TPrjUserFolder Result = null;
        int Len = 0;
        int LenTot = 0;
        int Num = 0;
        String Nam = "";
        int Ind = 0;
        Result = new TPrjUserFolder(FldrType, this.FPE_Sts);
        Ind = this.getUserFolderCount();
        // A duplicate name is renamed and the scan restarts from the end, because the new name may
        // match a folder already passed.
        while (Ind > 0) {
            Ind = (Ind) - (1);
            if (this.getUserFolder(Ind).getNodeName().contentEquals(Result.getNodeName())) {
                Nam = Result.getNodeName();
                LenTot = Nam.length();
                Len = LenTot;
                while (true) {
                    // Trailing digits are located. In "Folder 3", Len stops before "3".
                    if (!(Len > 0 && Character.isDigit(Nam.charAt(Len - 1)))) break;
                    Len = (Len) - (1);
                }

                if (Len < LenTot) {
                    // The trailing number is incremented: "Folder 3" becomes "Folder 4".
                    Num = SysUtilsReplacement.strToInt(SYSTEM.Copy(Result.getNodeName(), Len + 1, LenTot - Len));
                    Num = (Num) + (1);
                    Result.setNodeName(SYSTEM.Copy(Result.getNodeName(), 1, Len) + String.valueOf(Num));
                } else {
                    // A name without trailing digits gets " 0", so "Folder" becomes "Folder 0",
                    // and a later clash gives "Folder 1".
                    Result.setNodeName(Result.getNodeName() + " 0");
                }
                Ind = this.getUserFolderCount();
            }
        }
        this.addPrjItem(Result);
        return Result;
    }
    /*
     *  check exists UserFolder
     */
    public boolean existsUserFolder(String NAME) {
        boolean Result = false;
        int Ind = 0;
        Result = false;
        // An empty name is never found. The comparison is case-sensitive.
        if (NAME.length() != 0) {
            for (Ind = this.getFUserFldrList().count() - 1; Ind >= 0; Ind--) {
                if (NAME.contentEquals(((TPrjUserFolder) (this.getFUserFldrList().get(Ind))).getNodeName())) {
                    Result = true;
                    return Result;
                }
            }
            return Result;
        }
        return Result;
    }
    /*
     *  check parent folder exists
     */
    public void checkParentFolderExists(Cnfgrtns.TFldrType FldrType, StringBuffer Folder, String NodeName) {
        TPrjUserFolder UserFolderParent = null;
        // A folder equal to the node name (ignoring case) is cleared in the caller's buffer, so no
        // parent is created for the node itself.
        if (Folder.toString().equalsIgnoreCase(NodeName)) {
            Folder.setLength(0);
        }
        if (Folder.length() != 0) {
            // The lookup ignores case. A missing parent is created and named from the buffer.
            UserFolderParent = (TPrjUserFolder) this.findItemByCaseInsensitiveName(UtilsText.safeToString(Folder), Cnfgrtns.ntFOLDER_MASK);
            if (UserFolderParent == null) {
                UserFolderParent = this.addUserFolder(FldrType);
                UserFolderParent.setNodeName(UtilsText.safeToString(Folder));
            }
        }
    }

    @Deprecated
	public TDocumentation addNewDoc(@NonNull String FileName)
	{
		TDocumentation Result;
		Result = null;
		String Dir = "";
		String RelFileName = "";
		// Names are compared case-insensitively, and a duplicate throws. The recursive call below
		// checks the relative name again.
		if (findItemByCaseInsensitiveName(FileName, Cnfgrtns.ntDOC_MASK) != null) throw ExceptionDelphi.Create("Duplicated doc");
		// Paths are made relative to the documentation directory, or to the project directory when
		// that is empty.
		if (FPE_Sts.DestDocuDirectory.length() == 0) { Dir = FPE_Sts.getProjectDirectory(); }else{ Dir = UtilsText.safeToString(FPE_Sts.DestDocuDirectory); }
		RelFileName = Utils_Files.getSubDirOrDir(Dir, SysUtilsReplacement.extractFilePath(FileName)) + SysUtilsReplacement.extractFileName(FileName);
		// Only a name already in relative form is stored. Otherwise the call repeats with the
		// relative form, which then compares equal.
		if (RelFileName.equalsIgnoreCase(FileName))
		{
			Result = new TDocumentation(FPE_Sts);
			Result.setNodeName(FileName);
			addPrjItem(Result);
			prjChanged("Add documentation to the project " + SysUtilsReplacement.extractFileName(FileName));
		}
		else 
		{
			Result = addNewDoc(RelFileName);
		}
		return Result;
	}
    public TCompnt getBean(int index)
	{
		// An index out of range gives null rather than an exception. The same holds for the
		// getters below.
		if ((index >= 0) && (index < getFBeanList().count())) { 
			return (TCompnt)(getFBeanList().get(index));
		}else{ 
			return null; 
		}
	}
    public TCpu getCpu(int index)
	{
		if ((index >= 0) && (index < getFCpuList().count())) { 
			return (TCpu)(getFCpuList().get(index));
		}else{ 
			return null; 
		}
	}
    public TProgram getUsrProg(int index)
	{
		if ((index >= 0) && (index < getFUsrProgList().count())) { 
			return (TProgram)(getFUsrProgList().get(index));
		}else{ 
			return null; 
		}
	}
    public TUserProgram findUserProg(String RelFileName)
	{
		TProgram curProg;
		int Ind;
		Ind = getFUsrProgList().count();
		// Searched from the last entry back, so among duplicates the last added wins. Only
		// TUserProgram entries match, case-insensitively on relative path plus file name.
		while (true)
		{
			if (--Ind < 0) break;
			curProg = (TProgram)(getFUsrProgList().get(Ind));
			if (curProg instanceof TUserProgram && RelFileName.equalsIgnoreCase(
				((TUserProgram)curProg).getRelativePath() + ((TUserProgram)curProg).getFileNameWithExt())) return ((TUserProgram)curProg);
		}
		return null;
	}
    public TDocumentation getDocs(int index)
	{
		if ((index >= 0) && (index < getFDocsList().count())) { 
			return (TDocumentation)(getFDocsList().get(index));
		}else{ 
			return null; 
		}
	}
    public TConfiguration getCnfg(int index)
	{
		if ((index >= 0) && (index < getFCnfgList().count())) { 
			return (TConfiguration)(getFCnfgList().get(index));
		}else{ 
			return null; 
		}
	}
    public TCompnt getNextEnabledCompnt(TCompnt Bean)
	{
		TCompnt Result = null;
		TCompnt RootBean;
		
		Result = null;
		RootBean = null;
		if (Bean == null)
		{
			// A null Bean starts at the first component.
			if (getFBeanList().count() == 0) Result = null;else Result = ((TCompnt)(getFBeanList().get(0)));
		}
		else
		{
			RootBean = Bean;
			// Walk the inherit chain to its root. The root yields the next item after Bean, and
			// the component list resumes after the root.
			while ((RootBean != null) && (RootBean.NodeInfo.Predecessor))
				RootBean = Beans.getBeanFromItem(RootBean.NodeInfo.InheritsFrom);
			if (RootBean == null) RootBean = Bean;
			if (RootBean.isEnabled())
			{
				Result = RootBean.getNext_Compnt(Bean);
				// The root returning itself means its own items are exhausted.
				if (Result == RootBean) Result = null;
			}
			else Result = null;
			if (Result == null) Result = getBean(1 + getFBeanList().indexOf(RootBean));
		}
		// A disabled result is skipped by searching again from it.
		if (Result != null && !Result.isEnabled()) Result = getNextEnabledCompnt(Result);
		return Result;
	}
    public boolean isProjectCheckNeeded() {
		return fProjectCheckNeeded;
	}
    public boolean check()
	{
		return check(new NullProgressMonitor());
	}
    public boolean check(IProgressMonitor monitor)
	{
		boolean Result;
		TCompnt Bean;
		int RunChgCnt;
		boolean WasInsideTmgCheck;
		TCpu targetCpu;
		int Ind, ResInd;
		boolean WasGScrDis;
		List<TCompnt> checkCompntList = null;
		boolean wasCompCheckingDisbled;
		Set<TCompnt> compntsToRunChgAfterTmg = new HashSet<>();
		long timeStampStartCheck, timeStampChecked;

		// While checking is blocked, the request is only recorded, and the method reports success.
		if (!ProjectCheckDisabled && !ProjectLoading && !FPE_Sts.MP.isRunning() && !FPE_Sts.isProjectFrozen())
		{
			SubMonitor subMonitor = SubMonitor.convert(monitor, 16);
			subMonitor.setTaskName("Checking project");
			timeStampStartCheck = System.currentTimeMillis();
			
			Result = true;
			boolean WasBeanTestDisabled;
			targetCpu = FMainCpu;
			Ind = 0; ResInd = 0; RunChgCnt = 0;
			TMacroProcessor MP = FPE_Sts.MP;
	
			// Components collected in compntsToRunChgAfterTmg are checked after the Timing check.
			ProjectCheckDisabled = true;
			WasInsideTmgCheck = FPE_Sts.InsideBeanTmgCheck;
			WasBeanTestDisabled = BeanTestDisabled;
			try
			{
				FPE_Sts.ErrAdapter.clearErrorsForOwner(14337, "", null);
				updateGlobalDefines(true);
	
				FPE_Sts.InsideMainChecking = true;
				FPE_Sts.InsideBeanTmgCheck = true;
				OneBeanInstances.clear();
	
				// process setValues methods
				processRegistered_setItemValues(subMonitor.newChild(1));
	
				Ind = getBeanCount();
				while (--Ind >= 0)
				{
					getBean(Ind).invalidateMacroDefines(true);
				}
				if (targetCpu != null && !FPE_Sts.isPeripheralNamesRenamedForComponentAutoTest())
				{
					targetCpu.invalidateMacroDefines(true);
					targetCpu.removeAllRequiredItemValues(TCompnt.REMOVE_ALL_REQ_VALUES_AUTOMATICALLY, -1L);
					targetCpu.setDefaultNames(true);
					targetCpu.setCustomPeripheralNames(targetCpu);
					Bean = null;
					while ((Bean = getNextEnabledCompnt(Bean)) != null)
					{
						Bean.setCustomPeripheralNames(targetCpu);
					}
				}
				// run runChgScript
				int runInvalidatedCompnents = 0; // 0 for all, 1 for invalidated only
				// Pass 0 runs the change script of every enabled component. Pass 1 reruns only
				// those whose change script was invalidated during pass 0.
				while (runInvalidatedCompnents <= 1)
				{
					Bean = targetCpu;
					while (true)
					{
						// the target processor goes first, then the enabled components
						if (Bean == null || Bean != targetCpu)
						{
							Bean = getNextEnabledCompnt(Bean);
							if (Bean == null)
								break;
						}
						if (Bean.getCompEnabled() && (runInvalidatedCompnents==0 || Bean.isChgInvalidated()))
						{
							processOneBeanInstance(Bean);
							// The script runs at most 4 times in a row for one component, counting
							// the first run.
							RunChgCnt = 4; // repeat runChgScript maximal 4 times
							while(true)
							{  
								Bean.clearErrors(false, false);
								if (Bean instanceof TCpu || Bean.isEnabled())
								{
									ChangeScriptResult chgLevel = Bean.runChgScript(null);
									subMonitor.worked(1);
									switch (chgLevel.getChangeLevel())
									{
									// Components returning this level get their check after the
									// timing build and are flagged as deferred in doBeanCheck.
									case REPEAT_WITH_CALCULATED_TIMING:
										compntsToRunChgAfterTmg.add(Bean);
										break;
									case REPEAT_SCRIPT:
									case REPEAT_SCRIPT_SETVALS:
										if (chgLevel.getChangeLevel() == ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT_SETVALS)
										{
											// The registered setValues are reprocessed with this
											// component's own script checking off. The previous
											// flag comes back even if processing throws.
											wasCompCheckingDisbled = Bean.ScriptCheckingDisabled;
											try
											{
												Bean.ScriptCheckingDisabled = true;
												processRegistered_setItemValues(subMonitor.newChild(1));
											}
											finally
											{
												Bean.ScriptCheckingDisabled = wasCompCheckingDisbled;
											}
										}
										if (--RunChgCnt > 0)
										{
											continue;
										}
										break;
									default:
										break;
									}
								}
								break;
							}
						}
						if (Bean == targetCpu)
							Bean = null;
					}
					runInvalidatedCompnents ++;
				}
				subMonitor.worked(1);
	
				if (targetCpu != null)
				{
					targetCpu.runChgScript(null);
				}
				subMonitor.worked(1);

				fFamilyOwnersToRunChg.clear();
	
				// Build Timing
				FCheckInterruptUsers = false;
				FPE_Sts.ErrAdapter.clearErrorsForDevice("Timing settings", "", false, false, null);
				FPE_Sts.InsideBeanTmgCheck = true;
	
				if (targetCpu != null)
				{
					// Every resource change below happens inside this transaction. The finally
					// block closes it even when setRes throws.
					targetCpu.startResChangingTransaction(generatingCode);
				}
	
				try
				{
					if (targetCpu == null)
					{
						FPE_Sts.ErrAdapter.addError(PEtypes.TErrorType.errERROR, Messgs.getMsg(Messgs.TMsgId.msgerrTGT_CPU_IS_NOT_SEL), null);
					}
					else
					{
						targetCpu.CompErrors = 0;
						WasGScrDis = FPE_Sts.GlobalScriptCheckingDisabled;
						try
						{
							FPE_Sts.GlobalScriptCheckingDisabled = true;
							// Remove the reservations by unused beans
							unuseAllRes();
							updateCpuSignals(false);
							FPE_Sts.USER_device.clear();
							ResInd = targetCpu.UsedPeripheries.count();
							while (--ResInd >= 0)
							{
								FPE_Sts.USER_device.addPeripheral(targetCpu.UsedPeripheries.get(ResInd),
										"Blocked on `Resources` TAB in the target processor");
							}
							
							for (TCpuOtherConnections signalDevice : FPE_Sts.signalDeviceList)
								signalDevice.setRes();
						}
						finally
						{
							FPE_Sts.GlobalScriptCheckingDisabled = WasGScrDis;
						}
					}
					
					WasBeanTestDisabled = BeanTestDisabled;
					BeanTestDisabled = true; // do not call test methods on components
				
					if (targetCpu != null)
					{
						targetCpu.clearAllMergedPartialTimingRequirements();
						targetCpu.setRes();
					}

					if (ActiveConfiguration != null)
					{
						int cnfgInd = getCnfgCount();
						while (--cnfgInd >= 0)
						{
							TConfiguration curCnfg = getCnfg(cnfgInd);
							if (curCnfg != ActiveConfiguration && curCnfg.getNodeName().contentEquals(ActiveConfiguration.getNodeName()))
							{
								FPE_Sts.ErrAdapter.addError(PEtypes.TErrorType.errERROR, 
									"Name of active configuration \"" + ActiveConfiguration.getNodeName() + "\" is not unique, conflict with another configuration", 
									ActiveConfiguration);
							}
						}
					}

					int CheckShared;
					checkCompntList = new ArrayList<>();
					// Round 0 reserves resources for components without shared-resource users,
					// round 1 for those with them. Only components that reached setRes with a CPU
					// present go into checkCompntList.
					for (CheckShared = 0; CheckShared <= 1; CheckShared++)
					{
						for (Ind = 0; Ind < getFBeanList().count(); Ind++)
						{
							Bean = (TCompnt)(getFBeanList().get(Ind));
							assert Bean != null;
							if ((CheckShared == 1 && Bean.getSharedResUsers() != null)
							|| (CheckShared == 0 && Bean.getSharedResUsers() == null))
							{
								if (!Bean.isEnabled())
								{
									// Only a component that is switched on but still not enabled
									// gets this error. One switched off is silently skipped.
									if (Bean.getCompEnabled()) 
									{
										Bean.addError(PEtypes.TErrorType.errERROR, "Component is disabled" + getInAllSpeedModesMessageSuffix());
									}
								}
								else
								{
									if (targetCpu != null)
									{
										Bean.InsideChecking = true;
	
										WasGScrDis = FPE_Sts.GlobalScriptCheckingDisabled;
										try
										{
											FPE_Sts.GlobalScriptCheckingDisabled = true;
											Bean.setRes();
											checkCompntList.add(Bean);
										}
										finally
										{
											FPE_Sts.GlobalScriptCheckingDisabled = WasGScrDis;
											Bean.InsideChecking = false;
										}
									}
								}
							}
						}
					}
				}
				finally
				{
					if (targetCpu != null)
					{
						targetCpu.finalizeResChangingTransaction();
					}
				}
				
				if (targetCpu != null)
					checkCompntList.add(targetCpu);

				// Clocks check
				FCheckInterruptUsers = false;
	
				if (!buildAllTiming())
					Result = false;
	
				if (targetCpu != null)
				{
					// timing table checked after CPU setRes()
					if (!targetCpu.check())
						Result = false;
				}
	
				showTiming(null, false, true);
	
				updateGlobalDefines(false);
				
				for (TCompnt compnt : compntsToRunChgAfterTmg)
				{
					// Deferred components not yet listed are put at the front, so they are checked
					// before the rest.
					if (!checkCompntList.contains(compnt))
						checkCompntList.add(0, compnt);
				}
	
				for (TCompnt compnt : checkCompntList)
				{
					compnt.doBeanCheck(false, compntsToRunChgAfterTmg.contains(compnt), null);
				}
				
				for (TCompnt compnt : checkCompntList)
					if (compnt.getCompErrorsOnly() != 0)
						Result = false;
					
				BeanTestDisabled = WasBeanTestDisabled;
	
				if (targetCpu != null)
				{
					targetCpu.setSpeedMode(Types.TSpeedMode.speedHIGH);
					targetCpu.assignPrgDefinesToMacroProcessor(MP);
					updateGlobalDefines(false);
					if (targetCpu.getCompErrorsOnly() == 0)
						targetCpu.do_test(PEtypes.TCompTesting.ctTST);
					targetCpu.showTiming(); 
					// Either of these error bits fails the check.
					if ((targetCpu.CompErrors & Cmpnts.comperrBEAN) != 0 || (targetCpu.CompErrors & Cmpnts.comperrTIMING) != 0)
						Result = false;
					targetCpu.setSpeedMode(Types.TSpeedMode.speedHIGH);
				
					for (Ind = 0; Ind < getFBeanList().count(); Ind++)
					{
						Bean = (TCompnt)(getFBeanList().get(Ind));
						if (Bean.isEnabled() && Bean.getCompErrorsOnly() == 0)
							if (!Bean.do_test(PEtypes.TCompTesting.ctTST)) Result = false;
					}
				}
				
				MP.resetPrgDefines();
				Ind = getFUsrProgList().count();
				for  ( ; --Ind >= 0; )
				{
					if (!(((TProgram)(getFUsrProgList().get(Ind))).check())) Result = false;
				}
				
				updateGlobalDefines(true);
				fTestBeansWithTstErrorBeforeTs2 = false;
				runTS2(true);
			}
			finally
			{
				ProjectCheckDisabled = false;
				fProjectCheckNeeded = false;
				BeanTestDisabled = WasBeanTestDisabled;
				FPE_Sts.InsideMainChecking = false;
				FPE_Sts.InsideBeanTmgCheck = WasInsideTmgCheck;
				// Cleared on every component, because an exception may have left InsideChecking
				// set on one of them.
				Ind = getFBeanList().count();
				while (Ind > 0)
				{
					Ind--;
					Bean = (TCompnt)(getFBeanList().get(Ind));
					Bean.InsideChecking = false;
				}
	
				MP.resetPrgDefines();
				if (targetCpu != null)
				{
					targetCpu.InsideChecking = false;
					setCpuLookup(false);
				}
				subMonitor.done();
			}
			// Elapsed time is printed only when this debug bit is set.
			if ((PEDebug.getDebugLevel() & 0x800L) > 0L)
			{
				timeStampChecked = System.currentTimeMillis();
				System.out.println(MessageFormat.format("PExService: TProject.check took {0} ms.", String.valueOf(timeStampChecked - timeStampStartCheck)));
			}
			return Result;
		}
		else
		{
			fProjectCheckNeeded = true;
			return true;
		}
	}
    public boolean checkTiming(boolean ErrorInSpeedMode, SYSTEM_PLONGINT PocetChyb)
	{
		boolean Result;
		TCompnt Bean;
		boolean OK;
		int Ind;
		
		Result = false; Bean = null; OK = false;
		// Reset on every call, so the count covers only the components failing in this call. The
		// CPU's own result is not counted.
		PocetChyb.val = 0;
		// FMainCpu must be non-null here.
		Result = FMainCpu.checkTiming(ErrorInSpeedMode);
		/* Check Timing on all shared devices */
		for (Ind = 0; Ind < FMainCpu.SharedDevs.count(); Ind++)
		{
			Bean = FMainCpu.getSharedDev(Ind);
			if (Bean != null && Bean.isEnabled())
			{
				OK = Bean.checkTiming(ErrorInSpeedMode);
				if (!OK)
				{
					Result = false;
					PocetChyb.val = PocetChyb.val + 1;
				}
			}
		}
		Ind = getFBeanList().count();
		while (Ind > 0)
		{
			Ind--;
			Bean = (TCompnt)(getFBeanList().get(Ind));
			// Shared devices were checked through the CPU above. Skipping them here avoids
			// checking them twice.
			if (!(FMainCpu.isShareable(Bean.getCompName())) && Bean.isEnabled())
			{
				OK = Bean.checkTiming(ErrorInSpeedMode);
				if (!OK)
				{
					Result = false;
					PocetChyb.val = PocetChyb.val + 1;
				}
			}
		}
		FMainCpu.updateGlobalPrescalerDefines(false);
		return Result;
	}
    protected boolean buildAllTiming_Attempt(SYSTEM_PBOOLEAN ErrorInSpeedMode, SYSTEM_PLONGINT PocetChyb)
	{
		boolean Result;
		boolean OK;
		TCpu targetCpu;
		Types.TSpeedMode Speed;
		
		Result = true; OK = false;
		clearTimingErrors();
		targetCpu = FPE_Sts.TgtCpu;
		assert (targetCpu != null);
		// Speed modes are walked from the last to the first.
		Speed = Types.TSpeedMode.lastIndexed();
		while (true)
		{
			assert (Speed != null);
			if (targetCpu.getSpeedModeEnabled(Speed, false))
			{
				// Cleared first so the comparison below can tell whether setSpeedMode actually
				// switched to this mode.
				FPE_Sts.SpeedMode = Types.TSpeedMode.speedUNDEF;
				targetCpu.setSpeedMode(Speed);
				// A mode the CPU did not take is skipped without building timing, unless it is the
				// first mode. In that case the error is flagged and timing is still built for it.
				if (FPE_Sts.SpeedMode != Speed)
				{
					FPE_Sts.SpeedMode = Speed;
					if (FPE_Sts.SpeedMode != Types.TSpeedMode.first()){
						Speed = Speed.prev();
						continue;
					}
					ErrorInSpeedMode.val = true;
					Result = false;
				}
				setTiming();
				// buildTiming
				targetCpu.buildTimingWithAllPartialRequirements();
				
				OK = checkTiming(ErrorInSpeedMode.val, PocetChyb);
				if (!OK)
				{
					Result = false;
				}
			}
			if (Speed == Types.TSpeedMode.first()) break;
			Speed = Speed.prev();
		}
		return Result;
	}
    public boolean buildAllTiming()
	{
		boolean Result;
		TCpu MainCpu;

		// Re-entrant calls report failure without building, so a timing build reached from inside
		// another one cannot restart the attempts.
		if (insideBuildTiming)
			return false;
		
		MainCpu = FPE_Sts.TgtCpu;
		if (MainCpu == null)
			return false;

		Result = false;
		insideBuildTiming = true;
		try
		{
			int Pokus, PocetChyb, MinPocetChyb, BestPokus;
			boolean ErrorInSpeedMode;			
			PocetChyb = 0; ErrorInSpeedMode = false;
			MinPocetChyb = Integer.MAX_VALUE; BestPokus = -1; 
			Pokus = 0;
			// Each index is tried in turn until one builds without errors or startTimingAttempt
			// refuses it. Ties keep the earlier index because the comparison is strict. Example:
			// error counts 3, 1, 2 give BestPokus 1.
			while (MainCpu.startTimingAttempt(Pokus))
			{
				SYSTEM_PBOOLEAN errorInSpeedModeRef; 
				SYSTEM_PLONGINT pocetChybRef; 
				errorInSpeedModeRef = new SYSTEM_PBOOLEAN(ErrorInSpeedMode);
				pocetChybRef = new SYSTEM_PLONGINT(PocetChyb);
				Result = buildAllTiming_Attempt(errorInSpeedModeRef, pocetChybRef);
				PocetChyb = pocetChybRef.val; 
				ErrorInSpeedMode = errorInSpeedModeRef.val;
				if (Result) break;
				if (PocetChyb < MinPocetChyb)
				{
					MinPocetChyb = PocetChyb;
					BestPokus = Pokus;
				}
				Pokus++;
			}
			// Re-apply the best attempt only when the last one tried is not already it. With
			// counts 3, 1, 2 the pass ended on 2, so indices 0 and 1 are replayed in order and the
			// timing is built once more. If no attempt started at all, Pokus - 1 and BestPokus are
			// both -1 and this is skipped.
			if (!Result && (Pokus - 1) != BestPokus)
			{
				Pokus = 0;
				while (true)
				{
					MainCpu.startTimingAttempt(Pokus);
					if (Pokus >= BestPokus) break;
					Pokus++;
				}
				SYSTEM_PBOOLEAN errorInSpeedModeRef; 
				SYSTEM_PLONGINT pocetChybRef; 
				errorInSpeedModeRef = new SYSTEM_PBOOLEAN(ErrorInSpeedMode);
				pocetChybRef = new SYSTEM_PLONGINT(PocetChyb);
				Result = buildAllTiming_Attempt(errorInSpeedModeRef, pocetChybRef);
				PocetChyb = pocetChybRef.val; 
				ErrorInSpeedMode = errorInSpeedModeRef.val;
			}
			if (!Result)
			{
				MainCpu.CompErrors |= Cmpnts.comperrCPUTIMING;
			}
			else
			{
				MainCpu.CompErrors &= Cmpnts.not_comperrCPUTIMING;
			}
			// Always called with -1 once a final result is known, whether or not any attempt
			// succeeded.
			MainCpu.startTimingAttempt(-1);
			return Result;
		}
		finally
		{
			insideBuildTiming = false;
		}
	}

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
			if ((Cmpnts.comperrBEAN & Bean.CompErrors) != 0 || (Cmpnts.comperrTIMING & Bean.CompErrors) != 0)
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
			FPE_Sts.TgtCpu.removeAllRequiredItemValues(TCompnt.FORCE_REMOVE_ALL_REQ_VALUES, reqByCompNumb);
		}

		TCompnt bean = null;
		__removeAllRequiredValuesForAllComponents: while (true)
		{
			bean = getNextEnabledCompnt(bean);
			if (bean == null)
			{
				break __removeAllRequiredValuesForAllComponents;
			}

			bean.removeAllRequiredItemValues(TCompnt.FORCE_REMOVE_ALL_REQ_VALUES, reqByCompNumb);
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
					entry = CollectionsUtils.first(entries);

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

    public TStringList findFamilyOwners(TStringList Family, boolean RequiredAllocated) {
		TStringList Result = null;
		TCompnt Bean = null;
		TCompPred InComp = null;
		TInspItem Itm = null;
		Result = new TStringList();
		// The list is sorted and ignores duplicates, so the first owner added under a name is
		// kept. Beans are scanned from last to first, so the highest-indexed bean wins, and the
		// main CPU is added only if its name is still free.
		Result.setSorted(true);
		Result.duplicates = Classes.TDuplicates.dupIgnore;
		int Ind = getFBeanList().count();
		while (Ind > 0) {
			Ind--;
			Bean = (TCompnt)getFBeanList().get(Ind);
			if (Bean.getCompEnabled()) {
				SYSTEM_PPOINTER inCompRef = new SYSTEM_PPOINTER(InComp);
				Itm = Bean.getFamilyOwner(Family, RequiredAllocated, false, inCompRef);
				InComp = (TCompPred)inCompRef.getValUnchecked();
				// For beans a non-null item is taken to mean InComp was set. The main CPU below is
				// checked on InComp and a non-empty name instead.
				if (Itm != null) {
					Result.addObject(InComp.getCompName(), Itm);
				}
			}
		}
		if (FMainCpu != null) {
			InComp = null;
			SYSTEM_PPOINTER mainInCompRef = new SYSTEM_PPOINTER(InComp);
			Itm = FMainCpu.getFamilyOwner(Family, RequiredAllocated, false, mainInCompRef);
			InComp = (TCompPred)mainInCompRef.getValUnchecked();
			if (InComp != null) {
				if (InComp.getCompName().length() != 0) {
					Result.addObject(InComp.getCompName(), Itm);
				}
			}
		}
		return Result;
	}
    public TStringList findResOwners(@NonNull String resName) {
		TStringList Result = null;
		TStringList Family = new TStringList();
		try {
			Family.add(resName);
			// Only allocated owners are returned. The one-entry family list is destroyed even if
			// the lookup throws.
			Result = findFamilyOwners(Family, true);
		} finally {
			Family.Destroy();
		}
		return Result;
	}
    public void checkResOwners(@NonNull String ResName) {
		int Ind = 0;
		TCompPred InComp = null;
		TCompnt Bean = null;
		TStringList Family = new TStringList();
		try {
			Family.add(ResName);
			Ind = getFBeanList().count();
			while (Ind > 0) {
				Ind--;
				Bean = (TCompnt)getFBeanList().get(Ind);
				if (Bean.getCompEnabled()) {
					SYSTEM_PPOINTER inCompRef = new SYSTEM_PPOINTER(InComp);
					// Owners are looked up for their side effect only, since the returned item and
					// component are not used.
					Bean.getFamilyOwner(Family, true, true, inCompRef);
					InComp = (TCompPred)inCompRef.val;
				}
			}
			if (FMainCpu != null) {
				InComp = null;
				SYSTEM_PPOINTER mainInCompRef = new SYSTEM_PPOINTER(InComp);
				FMainCpu.getFamilyOwner(Family, true, true, mainInCompRef);
				InComp = (TCompPred)mainInCompRef.val;
			}
		} finally {
			Family.Destroy();
		}
	}
    public void updateCpuSignals(boolean ResetAndSetSigs) {
		// The transaction is started and finalized under the same condition, so a started
		// transaction is always finalized, even when a step throws.
		if (FMainCpu != null && FMainCpu.isPinFunctionalPropertiesModelSupported()) {
			FMainCpu.startResChangingTransaction(false);
		}
		// The flag is saved and restored rather than cleared, so a nested call leaves it set for
		// the outer caller. checkFamilyOwners runs in the finally block only after the flag is
		// restored.
		boolean wasInsideCheckFamilyOwners = fInsideCheckFamilyOwners;
		try {
			fInsideCheckFamilyOwners = true;
			if (ResetAndSetSigs) {
				// while the other devices are reset, only the user device stays registered
				Collection<TCpuOtherConnections> trueSigList = FPE_Sts.signalDeviceList;
				Collection<TCpuOtherConnections> tmpSigList = new ArrayList<TCpuOtherConnections>();
				tmpSigList.add(FPE_Sts.USER_device);
				try {
					FPE_Sts.signalDeviceList = tmpSigList;
					// This loop walks the saved full list, not the one-entry list installed above,
					// so every device except the user device is reset.
					for (TCpuOtherConnections signalDevice : trueSigList) {
						if (signalDevice != FPE_Sts.USER_device) {
							signalDevice.resetRes();
						}
					}
				} finally {
					FPE_Sts.signalDeviceList = trueSigList;
				}
			}
			for (TCpuOtherConnections signalDevice : FPE_Sts.signalDeviceList) {
				if (signalDevice != FPE_Sts.USER_device) {
					signalDevice.clear();
				}
			}
			if (FMainCpu != null) {
				FMainCpu.setConnectedPins();
				if (ResetAndSetSigs) {
					for (TCpuOtherConnections signalDevice : FPE_Sts.signalDeviceList) {
						if (signalDevice != FPE_Sts.USER_device) {
							signalDevice.setRes();
						}
					}
				}
			}
		} finally {
			if (FMainCpu != null && FMainCpu.isPinFunctionalPropertiesModelSupported()) {
				FMainCpu.finalizeResChangingTransaction();
			}
			fInsideCheckFamilyOwners = wasInsideCheckFamilyOwners;
			checkFamilyOwners();
		}
	}
    public void setCpuLookup(boolean ResetAndSetSigs) {
		if (FPE_Sts.SetCpuLookupDisabled) {
			return;
		}
		updateCpuSignals(ResetAndSetSigs);
		checkFamilyOwners();
	}
    private static void generateSignals_addLine(String LName, String PName, TStringList StrList) {
		StringBuilder lNameSB = new StringBuilder(LName);
		// Names are padded to 24 characters and never cut. "SIG" becomes "SIG" plus 21 spaces
		// before " => ", while longer names push the arrow right.
		while (lNameSB.length() < 24) {
			lNameSB.append(' ');
		}
		StrList.add(lNameSB.toString() + " => " + PName);
	}
    private String generateSignals_pinNum(String PinName) {
		int Ind = FPE_Sts.TgtCpu.getPinNum(PinName);
		// Only positive pin numbers are shown, so 0 or a negative value gives an empty suffix.
		if (Ind > 0) {
			return " [" + Ind + "]";
		} else {
			return "";
		}
	}
    protected void generateSignals() {
		if (FPE_Sts.McuInit) {
			return;
		}
		String relFileName = FPE_Sts.DestDocuDirectory.toString() + FPE_Sts.ProjectName.toString() + "_SIGNALS."
				+ Config.getDestExt(FPE_Sts, PEtypes.TExtType.extTEXT_DOC);
		// When the pins model is supported, no signal file is produced, and any old one is deleted
		// and its recorded name cleared.
		if (FPE_Sts.TgtCpu != null && FPE_Sts.TgtCpu.isPinsModelSupported()) {
			Idea2Text.deletePrjFile(FPE_Sts, relFileName);
			FPE_Sts.GenSignalListFileName = "";
			return;
		}
		TStringList StrList = new TStringList();
		TStringList PinList = new TStringList();
		TStringList SigList = new TStringList();
		SimpleDateFormat format;
		String PinName = "";
		int PinAllocated;
		boolean AnySig = false;
		TCompnt Bean = null;
		int Ind = 0;
		try {
			// allocated pins first, then the unallocated ones
			for (PinAllocated = 1; PinAllocated >= 0; PinAllocated--) {
				for (Ind = getFBeanList().count() - 1; Ind >= 0; Ind--) {
					Bean = (TCompnt)getFBeanList().get(Ind);
					if (Bean.isEnabled()) {
						Bean.generateSignals(PinAllocated == 1, PinList, SigList);
					}
				}
			}
			StrList.add("=================================================================");
			StrList.add("THIS FILE WAS GENERATED BY \"Processor Expert " + Config.getProductVersionSuffixLong(FPE_Sts) + "\".");
			format = new SimpleDateFormat("yyyy-MM-dd, HH:mm");
			StrList.add("Project \"" + FPE_Sts.ProjectName + "\", " + format.format(Calendar.getInstance().getTime()) + ", # CodeGen: " + getCodeGenReference());
			StrList.add("DO NOT MODIFY IT.");
			AnySig = PinList.count() > 0;
			if (AnySig) {
				PinList.duplicates = Classes.TDuplicates.dupIgnore;
				SigList.duplicates = Classes.TDuplicates.dupIgnore;
				PinList.sort();
				SigList.sort();
			} else {
				StrList.add("-----------------------------------------------------------------");
				StrList.add("There is no signal defined in this project.");
				StrList.add(" Hint: Signals may be defined in the Inspector (advanced or expert view)");
			}
			StrList.add("=================================================================");
			StrList.add("");
			StrList.add("=================================================================");
			StrList.add(" SIGNAL LIST");
			StrList.add("-----------------------------------------------------------------");
			StrList.add("SIGNAL-NAME [DIR]        => PIN-NAME [PIN-NUMBER]");
			StrList.add("-----------------------------------------------------------------");
			for (Ind = 0; Ind <= SigList.count() - 1; Ind++) {
				PinName = SigList.getValue(Ind);
				generateSignals_addLine(SigList.getName(Ind), PinName + generateSignals_pinNum(PinName), StrList);
			}
			StrList.add("=================================================================");
			StrList.add("");
			StrList.add("");
			StrList.add("=================================================================");
			StrList.add(" PIN LIST");
			StrList.add("-----------------------------------------------------------------");
			StrList.add("PIN-NAME [PIN-NUM]       => SIGNAL-NAME [DIRECTION]");
			StrList.add("-----------------------------------------------------------------");
			for (Ind = 0; Ind <= PinList.count() - 1; Ind++) {
				PinName = PinList.getName(Ind);
				generateSignals_addLine(PinName + generateSignals_pinNum(PinName), PinList.getValue(Ind), StrList);
			}
			StrList.add("=================================================================");
			StrList.add("");
			FPE_Sts.GenSignalListFileName = relFileName;
			Idea2Text.saveToFileIfDiff(FPE_Sts, StrList, FPE_Sts.GenSignalListFileName, true, false);
			addGeneratedDoc(FPE_Sts.GenSignalListFileName);
		} finally {
			PinList.Destroy();
			SigList.Destroy();
			StrList.Destroy();
		}
	}
    public @Nullable TCpu getTargetProcessor() {
		return FMainCpu;
	}
    protected void getEventModules_addEventModsFromBean(TStringList Events, TCompnt Bean, SYSTEM_PBOOLEAN AnyISR) {
		TInspItem Itm = null;
		int Ind = 0;
		// Inherited beans are visited first, depth first, so their event modules are added before
		// this bean's own module.
		if (Bean.PropList != null) {
			Ind = Bean.InhrItmsList.count();
			while (--Ind >= 0) {
				Itm = (TInspItem)Bean.InhrItmsList.get(Ind);
				if ((Itm instanceof TInhrItem) && Itm.isEnabled() && ((TInhrItem)Itm).getBean() != null) {
					getEventModules_addEventModsFromBean(Events, ((TInhrItem)Itm).getBean(), AnyISR);
				}
			}
		}
		if (Bean.anyEventSelected(true)) {
			Events.add(Bean.getEventModule());
		}
		// Once an ISR has been found, the flag stays true and later beans are not queried for
		// ISRs.
		if (! AnyISR.val) {
			if (FPE_Sts.GenerateISRs) {
				if (! FPE_Sts.McuInit) {
					List<TEvntName> isrItems = Bean.getISRsItems();
					AnyISR.val = isrItems != null && isrItems.size() > 0;
				}
			}
		}
	}
    public TStringList getEventModules() {
		TStringList Result = new TStringList();
		boolean AnyISR = false;
		int Ind = 0;
		TCompnt Bean = null;
		try {
			Result.setSorted(true);
			Result.duplicates = Classes.TDuplicates.dupIgnore;
			Ind = getBeanCount();
			// Ind starts at the bean count and is decremented before use. With three beans the
			// indices visited are 2, 1, 0 and then -1 for the main CPU, after which the loop ends.
			while (true) {
				if (! (Ind >= 0)) {
					break;
				}
				// index -1 stands for the main CPU
				if (--Ind < 0) {
					Bean = FMainCpu;
				} else {
					Bean = getBean(Ind);
				}
				if (Bean != null && Bean.getCompEnabled()) {
					SYSTEM_PBOOLEAN anyIsrRef = new SYSTEM_PBOOLEAN(AnyISR);
					getEventModules_addEventModsFromBean(Result, Bean, anyIsrRef);
					AnyISR = anyIsrRef.val;
				}
			}
			// The CPU event module is added once, after all beans, if any bean reported an ISR.
			if (AnyISR) {
				if (FMainCpu != null) {
					Result.add(FMainCpu.getEventModule());
				}
			}
		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
			Result.Destroy();
			throw ExceptionDelphi.Create(e.getMessage());
		}
		return Result;
	}
    protected void getGeneratedFiles_addIncludeFiles(TStringList result) {
		String headerExt = "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER);
		int Ind;
		Ind = result.count();
		// Ind starts at the original count, so header names appended here are never revisited. For
		// example, with header extension "h", "src/Foo.c" adds "src/Foo.h" if that project file
		// exists, while "src/Foo.h" maps to itself and is skipped, whatever its case.
		while (--Ind >= 0) {
			String item = result.get(Ind);
			assert item != null;
			String fileName = SysUtilsReplacement.extractFilePath(item) + Utils_Files.extractFileNameOnly(item) + headerExt;
			if (! fileName.equalsIgnoreCase(result.get(Ind))) {
				if (Idea2Text.prjFileExists(FPE_Sts, fileName)) {
					result.add(fileName);
				}
			}
		}
	}

 // Were the last GenerateCode ended with errors?
    
    
    /**
     * Returns the generated files of this project.
     * GenFileTypes is a bit set selecting what kind of files must be returned (for instance only modules files).
     * Result of this function is a TStringList of filenames (with path where it is specified),
     * or null when there is no target cpu, nothing has been generated or the last generation ended with errors.
     * Result is not Ordered.
     */
    @Nullable
    public TStringList getGeneratedFiles(int genFileTypes) {
        TStringList Result;
        String curFileName;
        int Ind;
        TProgram Prog;
        TCompnt Bean;
        TDocumentation Docum;
        TCpu targetCpu = FMainCpu;

        // Bit 0x10000 lets files be listed even when the cpu is not marked generated. No cpu or a
        // generation with errors always gives null, never an empty list.
        if((targetCpu==null) || (!targetCpu.getGenerated() && (((genFileTypes & 0x10000) ==0))) || GeneratedWithErrors ) return null;


        Result = new TStringList();
     
        Ind = 0; 
        Prog = null;	
        Docum = null; 
     
        try {
 
            // In MCU initialization mode only the init module and include files can be returned,
            // and all other bits are ignored.
            if (FPE_Sts.UserInterface == PEtypes.TUserInterface.uiMCU_INITIALIZATION) {

                // 0x80007 is 0x80000 | 0x4 | 0x2 | 0x1, so any module bit selects the init module.
                if ((genFileTypes & 0x80007)!=0) {
                    /* Add the init module file when it is to be added to the project */
                    if (FPE_Sts.McuInitOptions.GenFileName.length()!=0)
                        if (FPE_Sts.McuInitOptions.ActAfterGen == PEtypes.TMcuInitOpt_ActAfterGen.aagADD_TO_PRJ)
                            Result.add( UtilsText.safeToString(FPE_Sts.McuInitOptions.GenFileName) );
                    if (FPE_Sts.McuInitOptions.ActAfterGen == PEtypes.TMcuInitOpt_ActAfterGen.aagADD_TO_PRJ) {
                        getGeneratedFiles_addIncludeFiles( Result );
                        return Result;
                    }
                }
                // Here the list may be empty, not null, when no module bit was given or the file
                // is not to be added to the project.
                return Result;
            }
 
            /* Component module of the target cpu */
            if (((genFileTypes & 0x4)!=0) && (targetCpu.getGenCompName().length()!=0)
                    && targetCpu.isGeneratedComponentModule()) {
                // With bit 0x80000 an enabled cpu component is listed under its own name in
                // DestDrivDirectory instead of the generated name and directory.
                if (((genFileTypes & 0x80000)!=0)&&(targetCpu.getCompEnabled()))
                     Result.add( FPE_Sts.DestDrivDirectory.toString() + targetCpu.getCompName() + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE));
                else
                     Result.add( FPE_Sts.GenDestDrivDirectory.toString() + targetCpu.getGenCompName() + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE));
            }
 
            // && binds tighter than ||, so bit 0x2 walks all components only when GenBeanModules
            // is null. Bits 0x1 and 0x80000 always walk them, and otherwise 0x2 uses the
            // GenBeanModules list below.
            if ( ((genFileTypes & 0x1)!=0) || ((genFileTypes & 0x80000)!=0)
                || ((genFileTypes & 0x2)!=0) && (FPE_Sts.GenBeanModules==null)) {

                 Bean = null;
                while ((Bean = getNextCompnt(Bean)) !=null) {

                    if (Bean.wasGeneratedComponentModule()) {
                        // With bit 0x80000, only enabled components are added, under their own
                        // name in DestDrivDirectory. A disabled one adds nothing, because the else
                        // branch needs 0x80000 clear.
                        if (((genFileTypes & 0x80000)!=0)&&(Bean.getCompEnabled()))
                                Result.add( FPE_Sts.DestDrivDirectory.toString() + Bean.getCompName() + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE));
                        else
                            if (((genFileTypes & 0x80000)==0)&&(Bean.getGenerated()))
                                Result.add( FPE_Sts.GenDestDrivDirectory.toString() + Bean.getGenCompName() + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE));
                    }
                }
            }
 
            else
                if ((genFileTypes & 0x2)!=0)  {
                    for (String aStr : FPE_Sts.GenBeanModules ) {
                        Result.add( FPE_Sts.GenDestDrivDirectory + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE));
                    }
                }
 
            if ((genFileTypes & 0x1000)!=0)
                for (String aStr : FPE_Sts.GenSharedModuleList ) {
                    // The code file is preferred, and the header is added only when no code file
                    // exists, so each shared module gives at most one file.
                    curFileName = FPE_Sts.GenDestDrivDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
                    if (Idea2Text.prjFileExists(FPE_Sts, curFileName)) 
                        Result.add( curFileName );
                    else {
                        curFileName = FPE_Sts.GenDestDrivDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER);
                        if (Idea2Text.prjFileExists(FPE_Sts, curFileName ))
                            Result.add(curFileName);
                    };
                 };
 
            if ((genFileTypes & 0x100)!=0)
                for (String aStr : getEventModules() ) {
                    // The user event directory is tried first, then the generated one, and at most
                    // one file is added per module.
                    curFileName = FPE_Sts.DestEvntDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
                    if (Idea2Text.prjFileExists(FPE_Sts, curFileName) ) 
                        Result.add( curFileName );
                    else {
                        // try with generated path
                        curFileName = FPE_Sts.GenDestEvntDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
                        if (Idea2Text.prjFileExists(FPE_Sts, curFileName))
                            Result.add(curFileName);
                    }
                }
 
            if((genFileTypes & 0x80)!=0)
               { // only the code file of the main module is added, not its header
                 curFileName = FPE_Sts.DestEvntDirectory.toString() + FPE_Sts.projectMainModuleName + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
                 if (Idea2Text.prjFileExists(FPE_Sts, curFileName ))
                    Result.add( curFileName );
                 else{ 
                      // try with generated path
                      curFileName = FPE_Sts.GenDestEvntDirectory.toString() + FPE_Sts.projectMainModuleName + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
                      if (Idea2Text.prjFileExists(FPE_Sts, curFileName) )
                         Result.add( curFileName);
                      };
               }; 	  
 
 
            if ((genFileTypes & 0x200)!=0) {
                // The count is walked down to 0, so user programs appear in reverse index order.
                // Only enabled TUserProgram entries are added.
                Ind = getUsrProgCount();
                while (--Ind >= 0) {
                    Prog = getUsrProg( Ind);
                    if ((Prog instanceof TUserProgram) && (Prog.getProgEnabled())) 
                        Result.add( ((TUserProgram) Prog).getFileNameWithPath() );
                }
            }
 
            if ((genFileTypes  & 0x20000)!=0) {
                for (String aStr :FPE_Sts.GenUserModules ) {
                    assert aStr != null;
                    // The entry is tried as given, then as code and header in DestEvntDirectory,
                    // then in GenDestEvntDirectory. Only the first existing candidate is added.
                    curFileName = aStr;
                    if (Idea2Text.prjFileExists(FPE_Sts, curFileName) ) 
                        Result.add( curFileName );
                    else {
                        /* try with default path */
                        curFileName = FPE_Sts.DestEvntDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
                        if(Idea2Text.prjFileExists(FPE_Sts, curFileName))
                             Result.add( curFileName );
                        else{
                              curFileName = FPE_Sts.DestEvntDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER);
                              if (Idea2Text.prjFileExists(FPE_Sts, curFileName))
                                     Result.add( curFileName );
                              else{/* try with generated path*/
                                    curFileName = FPE_Sts.GenDestEvntDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
                                    if (Idea2Text.prjFileExists(FPE_Sts, curFileName))
                                        Result.add( curFileName);
                                    else{
                                         curFileName = FPE_Sts.GenDestEvntDirectory.toString() + aStr + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER);
                                         if(Idea2Text.prjFileExists(FPE_Sts, curFileName))
                                               Result.add(curFileName);
                                         };
                                    };
                              };
                   };
                };
            }
            if ((genFileTypes & 0xe000)!=0) {
                Ind = FPE_Sts.GenExtraFileList.count();
                while (--Ind >= 0) {
                    /* get the extra file type */
                    TExtraFile.TExtraFileType EFT= TExtraFile.TExtraFileType.values()[ FPE_Sts.GenExtraFileList.getIntVal(Ind)];
 
                    /* the linker file is skipped here */
                    if ( !( (EFT == TExtraFile.TExtraFileType.extraFILE )&&
                            (Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER).length()!=0 ) &&
                            (Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER).equalsIgnoreCase( Utils_Files.extractFileExtWithoutDot(FPE_Sts.GenExtraFileList.getName( Ind)) )) )
                       &&
                          ( (((genFileTypes & 0x2000)!=0) && ((EFT == TExtraFile.TExtraFileType.extraFILE) || (EFT == TExtraFile.TExtraFileType.extraMANIFEST_CONSTS))) ||
                            (((genFileTypes & 0x4000)!=0) && (EFT == TExtraFile.TExtraFileType.extraFILE_EXISTING )) ||
                            (((genFileTypes & 0x8000)!=0) && (EFT == TExtraFile.TExtraFileType.extraGEN_INFO) ) ) ) {
 
                        final String FileName = FPE_Sts.GenExtraFileList.getName( Ind);
                        assert FileName!=null;
                         // The directory part is expanded against GenProjectDirectory and the file
                         // name is appended, so the check below uses the resolved name.
                         String ModuleName =
                             Utils_Files.expandRelDir
                                 (  UtilsText.safeToString(FPE_Sts.GenProjectDirectory),
                                    SysUtilsReplacement.extractFilePath(FileName), false) +
                             SysUtilsReplacement.extractFileName(FileName);
                        if (Idea2Text.prjFileExists(FPE_Sts, ModuleName)) {
                            Result.add( ModuleName);
                        }
                    }
                }
            }
 
            if ((genFileTypes & 0x40000)!=0) {
                // Linked files are added as stored, without checking that they exist.
                Result.addStrings(FPE_Sts.genLinkedFiles);
            }
            // Include files are added whatever bits are given.
            getGeneratedFiles_addIncludeFiles( Result );
 
            if ((genFileTypes & 0x100000)!=0) {
                for (final SynchronizedFileGenerated syncFile : FPE_Sts.synchronizedStaticFiles) {
                        // These entries have the form "project name=source name" rather than plain
                        // file names, and callers must split them.
                        Result.add(syncFile.getPrjFileName() + "=" + syncFile.getSrcFileName());
                }
            }
 
            if ((genFileTypes & 0x400)!=0) {
                if (FPE_Sts.GenProjectName.length()!=0) {
                    curFileName = FPE_Sts.GenDestDocuDirectory.toString() + FPE_Sts.GenProjectName.toString() + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extTEXT_DOC);
                    if (Idea2Text.prjFileExists(FPE_Sts, curFileName))
                        Result.add(curFileName);

                    curFileName = FPE_Sts.GenDestDocuDirectory.toString() + FPE_Sts.GenProjectName.toString() + "_SIGNALS" + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extTEXT_DOC);
                    if( Idea2Text.prjFileExists(FPE_Sts, curFileName ))
                        Result.add(curFileName);
                }
            }
 
            if ((genFileTypes & 0x800)!=0)
                // Nodes of docu components, each added once
                {
                Ind = getDocsCount();
                while (--Ind >= 0) {
                    Docum = getDocs(Ind);
                    curFileName = Utils_Files.getExistingAbsDirFromRelFile(UtilsText.safeToString(FPE_Sts.GenDestDocuDirectory), SysUtilsReplacement.extractFileName( Docum.getNodeName()));
                    // Several docu nodes may resolve to the same file, so duplicates are skipped
                    // here. This is the only deduplication in the list.
                    if (Idea2Text.prjFileExists(FPE_Sts, curFileName) && Result.indexOf(curFileName)==-1)
                        Result.add(curFileName);
                };
            }
 
            if (((genFileTypes & 0x8)!=0)|| ((genFileTypes & 0x20)!=0))
                if ( Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER).length()!=0) {
                    // linker file among the extra files?
                    Ind = FPE_Sts.GenExtraFileList.count();
                    while (--Ind >= 0) {
                        /* get the extra file type */
                        TExtraFile.TExtraFileType EFT= TExtraFile.TExtraFileType.values()[ FPE_Sts.GenExtraFileList.getIntVal(Ind)];
                        if ( (EFT == TExtraFile.TExtraFileType.extraFILE )&&
                             (Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER)).equalsIgnoreCase( Utils_Files.extractFileExtWithoutDot(FPE_Sts.GenExtraFileList.getName( Ind) )))
                           {//File is already added
                             // The name is added as stored in the list, not expanded against the
                             // project directory.
                             Result.add(FPE_Sts.GenExtraFileList.getName( Ind) );
                             // After a normal end of the loop Ind is -1, so 65535 can only mean
                             // that a match was found and the fallback below must be skipped.
                             Ind = 65535;    /* Stop searching */
                             break;
                           };
                    };
 
                    if (Ind!=65535) {
                       curFileName = FPE_Sts.GenDestBinrDirectory.toString() + FPE_Sts.GenProjectName.toString() + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER);
                       // Bit 0x8 lists an existing linker file unconditionally, while 0x20 also
                       // requires GenLinker.
                       if( Idea2Text.prjFileExists(FPE_Sts, curFileName )
                           &&(((genFileTypes & 0x20)==0)||(FPE_Sts.GenLinker)))
                           Result.add(curFileName);
                    }
                }
 
            if (((genFileTypes & 0x10)!=0)|| ((genFileTypes & 0x40)!=0))
               {
                  curFileName = FPE_Sts.GenDestBinrDirectory.toString() + FPE_Sts.GenProjectName.toString() + "." + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extMAKEFILE);
                  // Bit 0x10 lists an existing makefile unconditionally, while 0x40 also requires
                  // GenMakefile. With no makefile extension nothing is added.
                  if (Config.getDestExt(FPE_Sts, PEtypes.TExtType.extMAKEFILE).length()!=0)
                      if( Idea2Text.prjFileExists(FPE_Sts, curFileName )&&
		                 (((genFileTypes & 0x40)==0)||(FPE_Sts.GenMakefile)))
                          Result.add(curFileName);
               };

        return Result;
        
        } catch (Exception _e) { 
            PEDebug.printStackTraceForDebug(_e);
		// The partial list is destroyed so the caller never gets it, and only the message is
		// carried in the rethrown exception.
		Result.Destroy();
		throw ExceptionDelphi.Create(_e.getMessage());
        }
    }
    /**
     * Checks whether the module matches one of the generated extra files.
     * 
     * @param Module		Module file name
     * @param FullPath	True - Module is full path, all parts must match. False - empty parts match anything.
     */
    protected boolean isExtraGenFile(String Module, boolean FullPath) {
	
   	StringBuffer MDir= new StringBuffer(), MFile= new StringBuffer(), MExt= new StringBuffer();
   	StringBuffer EDir= new StringBuffer(), EFile= new StringBuffer(), EExt= new StringBuffer();
   	int Ind= FPE_Sts.GenExtraFileList.count();
   	 // An empty extra file list gives false without splitting Module.
   	 if ( Ind > 0 ) {
   	    Utils_Files.fsplit(Module, MDir, MFile, MExt);
   	    // The list is scanned from last to first, and the first match returns true.
   	    do { Ind--;
   	       Utils_Files.fsplit(FPE_Sts.GenExtraFileList.getName(Ind), EDir, EFile, EExt);
   	       // Name, directory and extension are compared case-insensitively. With FullPath false an
   	       // empty part on either side matches anything, so a bare name matches that name in any
   	       // directory with any extension.
   	       if ( (   (!FullPath && ( MFile.length()==0 || ( EFile.length()==0))) ||
   			(MFile.toString().equalsIgnoreCase( EFile.toString() ))) && 
   	            (   (!FullPath && ( MDir.length()==0 || ( EDir.length()==0 ))) ||
   		        (MDir.toString().equalsIgnoreCase( EDir.toString() ))) && 
   	            (   (!FullPath && ( MExt.length()==0 || ( EExt.length()==0 ))) ||
   		        (MExt.toString().equalsIgnoreCase( EExt.toString() ))) ) {
   		 return true;
   	     };
   	    } while (!(Ind == 0));
   	 };
   	return false;
        }
    /**
     * Collects the bean properties and events for making bean list documentation
     * The informations are used by Macrosubstitution
     * 
     * @param compnt  	Bean for documentation
     */
    protected void generateProjectInfo_prepareBeanProjectInfo(TCompnt compnt) {
       // Null or disabled components, and components whose getCompErrorsOnly is non-zero, add
       // nothing.
       if (compnt!=null && compnt.isEnabled() && compnt.getCompErrorsOnly()==0) {
          TMacroProcessor MP= FPE_Sts.MP;
          MP.addToPrgList("Beans", compnt.getCompName()); 
          
          // For a component named AD1 this defines AD1_PE_BeanType, and AD1_PE_Template only when
          // a template is set.
          MP.addPrgDefine(new StringBuilder().append(compnt.getCompName()).append("_PE_BeanType").toString(), compnt.getCompType());
          if (compnt.getTemplate().length()!=0)
             MP.addPrgDefine(new StringBuilder().append(compnt.getCompName()).append("_PE_Template").toString(), compnt.getTemplate() );
          // The method and event defines below are built with the prefix "AD1_" for AD1, so the
          // prefix must be set before them and cleared after them.
          FPE_Sts.MP_MethodEventSymbolPrefix = new StringBuilder().append(compnt.getCompName()).append('_').toString(); 
          compnt.makeMethodDefines(MP.PrgDefines);
          compnt.makeEventDefines(MP.PrgDefines);
          FPE_Sts.MP_MethodEventSymbolPrefix = ""; 
       }
	
    }

 //the main CPU of the project

	protected void generateProjectInfo(TStringList extraFileList, @Nullable TStringList delUnusedFileList) {
		int Ind = 0;
		String FN = "";
		String CmpFN = "";

		TStringList OldFileStrList = null;
		if (FPE_Sts.McuInit)
			return;
		// save PE settings info (simplified store of PE project file - XML file)
		{
			TXML_Storage Ldr = null;
			try {
				Ldr = new TXML_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);

				saveSimpleProject(Ldr);

				FN = FPE_Sts.DestDocuDirectory + String.valueOf(FPE_Sts.ProjectName) + '_' + "Settings." + "xml";
				CmpFN = "";
				if (Idea2Text.prjFileExists(FPE_Sts, FN)) {
					OldFileStrList = new TStringList();
					try {
						OldFileStrList.loadFromFile(FN);

						//compare with the previously saved file
						if (Project.compareTextFiles(FPE_Sts, OldFileStrList, Ldr.getData(), true, Project.TApproveCompTxtFilesChangesType.aprvChngs_NONE, null) == Project.TCompareFileResult.ctfNO_CHANGE) {
							// An unchanged settings file is neither moved nor rewritten; Ldr set
							// to null skips the save and the Destroy below.
							SysUtils.DestroyNotNil(Ldr);
							Ldr = null;
						} else {
							// The changed old file is kept beside the new one. For
							// "doc/P_Settings.xml" the name becomes "doc/P_Settings.previous.xml".
							CmpFN = SYSTEM.Copy(FN, 1, FN.length()-("xml".length())) + "previous." + "xml";
							Idea2Text.movePrjFileNoRO(FPE_Sts, FN, CmpFN);
						}
					} finally {
						OldFileStrList.Destroy();
					}
				}
				if (Ldr != null) Idea2Text.saveToFileIfDiff(FPE_Sts, Ldr.getData(), FN, true, false);

				// The settings file is registered as generated even when it was left as it was.
				addGeneratedDoc(FN);
				if (Ldr != null)
					Ldr.Destroy();
			} catch (Exception ex) {
				// Failure here is only logged, and project info generation still goes on.
				PEDebug.printStackTraceForDebug(ex);
			}
		}


		//modify macro library and run macroprocessor to produce user level project info
		TMP_Bindings PrgDefines = new TMP_Bindings(true);
		TStringList output = new TStringList();
		TStringList thirdPartyProjectFile = new TStringList();
		TMacroProcessor MP = FPE_Sts.MP;

		TMacroProcParam MPP = null;
		try {
			// Must be undone in the finally block; resetPrgDefines runs there before PrgDefines is
			// destroyed.
			MP.PrgDefines = PrgDefines;  //use "local" prog. defines and not the macro processor internal defines
			FPE_Sts.MP_MethodDefineVisibleOnly = true;
			try {
				// Both flags hold only while beans are prepared and are restored even on
				// exception. The main CPU is prepared after all beans.
				FPE_Sts.Insp_DefineVersionSpecificSymbols = false;
				for (Ind = 0; Ind <= getFBeanList().count() - 1; Ind++)
					generateProjectInfo_prepareBeanProjectInfo((TCompnt)getFBeanList().get(Ind));
				generateProjectInfo_prepareBeanProjectInfo(FMainCpu);
			} finally {
				FPE_Sts.Insp_DefineVersionSpecificSymbols = true;
				FPE_Sts.MP_MethodDefineVisibleOnly = false;
			}


			if( delUnusedFileList != null ) {
				// Paths are passed to the macro with forward slashes. A null list becomes an empty
				// one, so the macro list is always defined.
				for( Ind = delUnusedFileList.count() - 1; Ind >= 0; Ind-- ) delUnusedFileList.put(Ind, delUnusedFileList.get(Ind).replace('\\', '/'));
			}
			else
				delUnusedFileList = new TStringList();
			PrgDefines.addList("PrjInfo_UnusedFilesToBeDeleted", new TListInfo(Macros.TListType.ltSTRINGLIST, delUnusedFileList));

			//convert prj macro templates
			{ //prepare parameters for macro converter function
				// Without a target CPU only system file packages are used.
				IPackageFilter packageFilter = FPE_Sts.TgtCpu!=null? FPE_Sts.TgtCpu: NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER;
				if (Config.isDemoVersion(false, FPE_Sts))
					MPP = new TMacroProcParam(packageFilter, PEtypes.TExecutingScriptType.estDEMO_DRV, null);
				else
					MPP = new TMacroProcParam(packageFilter, PEtypes.TExecutingScriptType.estDRV, null);
				MPP.relSysFileName = "Drivers\\_PE_ProjectInfo.src";
				MPP.errorOwnerName = "ProjectInformation";
				MPP.Implment = output;
				MPP.Project = thirdPartyProjectFile;
				MPP.ExtraFiles = new TStringList();
				MPP.KeepExtraFiles = PEtypes.TKeepExtraFiles.keepLIST;
			}

			MP.convertSrc(MPP);

			// The text document is written only when the macro produced output.
			if (output.count() > 0) {
				FN = FPE_Sts.DestDocuDirectory + String.valueOf(FPE_Sts.ProjectName) + '.' + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extTEXT_DOC);
				Idea2Text.saveToFileIfDiff(FPE_Sts, output, FN, true, false);
				addGeneratedDoc(FN);
			}

			if( extraFileList != null ) {
				// Extra files are added in reverse order, each as "name=" with the value 4.
				Ind = MPP.ExtraFiles.count();
				while( Ind-- > 0 ) extraFileList.addIntVal(MPP.ExtraFiles.get(Ind)+'=', 4);
			}
		} finally {
			if (MPP != null){
				// ExtraFiles is freed and detached before MPP is destroyed.
				Utils_Mem.clearStringsWithObjects(MPP.ExtraFiles);
				SysUtils.DestroyNotNil(MPP.ExtraFiles);
				MPP.ExtraFiles = null;
				MPP.Destroy();
			}
			thirdPartyProjectFile.Destroy();
			FPE_Sts.MP_MethodEventSymbolPrefix = "";
			MP.resetPrgDefines();
			PrgDefines.Destroy();
			MP.clearLocalDefines();
			output.Destroy();
        }
	}
	/**
	 * @param UserFile - user file to process
	 * @param Includes - list of used module names with their include commands
	 * @param AllModules - list of all module names from current project
	 * @param GenAllModules - list of all module names from previous arch
	 * @param ExtModules - list of all external module names from current project
	 * @param GenExtModules - list of all external module names from previous arch
	 * @param ChangesDescr - all changes made in files
	 * @param ModuleName - main module name for which the include operation is performed
	 * @param Implement - current implement file, or interface file
	 */
	protected void smartIncludes(TStringList UserFile, TStringList Includes,
                                 TStringList AllModules, TStringList GenAllModules,
                                 TStringList ExtModules, TStringList GenExtModules,
                                 TStringList ChangesDescr, String ModuleName, boolean Implement)
    {
		int Line = 0;
		int Pos = 0;
		int UserIncludeAtLine = 0;
		int ModIndx = 0;
		StringBuffer IncludeMatchSyntax = new StringBuffer();
		String IncludeKeyWord = "";
		String IncludeCommand = "";
		StringBuffer IncludeDeclaration = new StringBuffer();
		String ModuleBeginMatchSyntax = "";
		String ModuleBeginMatchSyntax2 = "";
		String ModuleBeginKeyWord = "";
		StringBuffer Module = new StringBuffer();
		StringBuffer Method = new StringBuffer();
		StringBuffer ModuleDir = new StringBuffer();


		TStringList SrcIncludes = null;

		TModuleRec ModuleRec = null;
		boolean Found = false;
		boolean Matches = false;
		boolean AnyChange = false;

		// Nothing is changed when there is nothing to include, updating is off, or the compiler
		// include syntax has no keyword.
		if (Includes.count() == 0)
			return;

		if (!FPE_Sts.UpdateUserModuleIncludes)
			return;

		TCompilerDesc CurCompilerDesc = FPE_Sts.DestCompilerDesc;

		IncludeCommand = String.valueOf(CurCompilerDesc.IncludeCmd);
		IncludeMatchSyntax.setLength(0);
		IncludeMatchSyntax.append(IncludeCommand);
		IncludeKeyWord = SimpleSyntax.getKeyWordFromSyntax(IncludeMatchSyntax.toString());
		if (IncludeKeyWord.length() == 0)
			return;

		int IgnoreUserIncludesAfterLine = -1;

		SimpleSyntax.spacesIntoSyntax(IncludeMatchSyntax);

		//consider the existing modules first
		SrcIncludes = new TStringList();

		try
		{
			//find the place where user includes begins, needed in case no old is included but some new should be pasted
			Line = 0;
			Pos = 1;
			SYSTEM_PLONGINT lineRef1 = new SYSTEM_PLONGINT(Line);
			SYSTEM_PLONGINT posRef1 = new SYSTEM_PLONGINT(Pos);
			Found = Utils.findSymbolInModule(UserFile, "User includes", lineRef1, posRef1);
			Pos = posRef1.val;
			Line = lineRef1.val;
			if (Found)
			{ //check if the user modules area is IGNORED
				// A "User includes" marker that starts a comment means includes below it are not
				// managed.
				if ((CurCompilerDesc.CommentBegin.length() != 0 && UserFile.get(Line).trim().startsWith(CurCompilerDesc.CommentBegin.toString())) ||
						(CurCompilerDesc.CommentLine.length() != 0 && UserFile.get(Line).trim().startsWith(CurCompilerDesc.CommentLine.toString())))
					IgnoreUserIncludesAfterLine = Line;
			}

			Line = 0;
			UserIncludeAtLine = 0;

			while (true) //find user includes and consider existing modules
			{
				Pos = 1;
				SYSTEM_PLONGINT lineRef2 = new SYSTEM_PLONGINT(Line);
				SYSTEM_PLONGINT posRef2 = new SYSTEM_PLONGINT(Pos);
				Found = Utils.findSymbolInModule(UserFile, IncludeKeyWord, lineRef2, posRef2);
				Pos = posRef2.val;
				Line = lineRef2.val;

				// Only a marker found past line 0 limits the scan; with -1 or 0 the whole file is
				// searched.
				if (!Found || ((IgnoreUserIncludesAfterLine > 0) && (Line > IgnoreUserIncludesAfterLine)))
					break;

				Matches = SimpleSyntax.matchLineWithInternSntx(UserFile.get(Line), IncludeMatchSyntax.toString(), ModuleDir, Module, Method, false, true);

				if (!Matches)
				{
					Line++;
					continue;
				}

				// The first matching include line becomes the insertion point for new includes.
				if (UserIncludeAtLine <= 0)
					UserIncludeAtLine = Line;

				if (Module.length() == 0)
				{
					Line++;
					continue;
				}
				//is the module one of the project modules?
				if ((AllModules.indexOf(Module.toString()) < 0) &&
						(ExtModules.indexOf(Module.toString()) < 0))
				{
					if (((GenAllModules != null) && (GenAllModules.indexOf(Module.toString()) >= 0)) ||
							((GenExtModules != null) && (GenExtModules.indexOf(Module.toString()) >= 0)))
					{
						// A module missing from the current lists but named in the previous ones
						// was generated before and is gone now, so its include is removed.
						// Stepping Line back makes the Line++ below re-examine the line that moved
						// up, and the ignore bound moves up with the text.
						UserFile.delete(Line);
						Line = Line - 1;
						IgnoreUserIncludesAfterLine = IgnoreUserIncludesAfterLine - 1;
						AnyChange = true;
					} else
					{
						// Unknown to both generations, so it is the user's own include; it is kept
						// and recorded so it is not added again.
						ModuleRec = new TModuleRec();
						ModuleRec.ModuleDir.setLength(0);
						ModuleRec.ModuleDir.append(ModuleDir);
						ModuleRec.IncludeAtLine = Line;
						SrcIncludes.addObject(UtilsText.safeToString(Module), ModuleRec);
					}

					Line++;
					continue;
				}

				ModuleRec = new TModuleRec();
				ModuleRec.ModuleDir.setLength(0);
				ModuleRec.ModuleDir.append(ModuleDir);
				ModuleRec.IncludeAtLine = Line;
				SrcIncludes.addObject(UtilsText.safeToString(Module), ModuleRec);
				Line++;
			}

			// With no include in the file, new ones go right after the module begin line for
			// ModuleName, trying the second syntax too. If neither matches, the warning is logged
			// and insertion stays at line 0.
			if (UserIncludeAtLine <= 0)
			{
				if (Implement)
				{
					ModuleBeginMatchSyntax = String.valueOf(CurCompilerDesc.ImplementModuleBegin);
					ModuleBeginMatchSyntax2 = String.valueOf(CurCompilerDesc.ImplementModuleBegin2);
				} else
				{
					ModuleBeginMatchSyntax = String.valueOf(CurCompilerDesc.InterfaceModuleBegin);
					ModuleBeginMatchSyntax2 = String.valueOf(CurCompilerDesc.InterfaceModuleBegin2);
				}
				ModuleBeginKeyWord = SimpleSyntax.getKeyWordFromSyntax(ModuleBeginMatchSyntax);
				if (IncludeKeyWord.length() != 0)
				{
					SimpleSyntax.spacesIntoSyntax(IncludeMatchSyntax);

					Line = 0;

					while (true) //there are no user includes, use module begin
					{
						Pos = 1;
						SYSTEM_PLONGINT lineRef3 = new SYSTEM_PLONGINT(Line);
						SYSTEM_PLONGINT posRef3 = new SYSTEM_PLONGINT(Pos);
						Found = Utils.findSymbolInModule(UserFile, ModuleBeginKeyWord, lineRef3, posRef3);
						Pos = posRef3.val;
						Line = lineRef3.val;
						if (!Found)
						{
							Utils_Console.logConsole_CDE("Warning: Module begin mark not found \"" + ModuleName + "\"");
							break;
						}

						Module.setLength(0);
						Module.append(ModuleName);

						Matches = SimpleSyntax.matchLineWithInternSntx(UserFile.get(Line), ModuleBeginMatchSyntax, ModuleDir, Module, Method, false, true);
						if (Matches && (Module.toString().contentEquals(ModuleName)))
						{
							UserIncludeAtLine = Line + 1;
							break;
						}

						Module.setLength(0);
						Module.append(ModuleName);
						if (ModuleBeginMatchSyntax2.length() != 0)
						{
							Matches = SimpleSyntax.matchLineWithInternSntx(UserFile.get(Line), ModuleBeginMatchSyntax2, ModuleDir, Module, Method, false, true);
							if (Matches && (Module.toString().contentEquals(ModuleName)))
							{
								UserIncludeAtLine = Line + 1;
								break;
							}
						}
						Line++;
					}
				}
			}

			// Sorting only speeds indexOf; each name keeps its TModuleRec, so recorded line
			// numbers survive the reorder.
			SrcIncludes.setSorted(true);
			//add module if not already exists else update the user module dir
			Line = 0;

			while (true)
			{
				Pos = 1;

				SYSTEM_PLONGINT lineRef4 = new SYSTEM_PLONGINT(Line);
				SYSTEM_PLONGINT posRef4 = new SYSTEM_PLONGINT(Pos);

				Found = Utils.findSymbolInModule(Includes, IncludeKeyWord, lineRef4, posRef4);
				Pos = posRef4.val;
				Line = lineRef4.val;

				if (!Found)
					break;

				Matches = SimpleSyntax.matchLineWithInternSntx(Includes.get(Line), IncludeMatchSyntax.toString(), ModuleDir, Module, Method, false, true);

				if (!Matches)
				{
					Line++;
					continue;
				}

				if (Module.length() == 0)
				{
					Line++;
					continue;
				}

				ModIndx = SrcIncludes.indexOf(Module.toString());

				if (ModIndx < 0)
				{
					IncludeDeclaration.setLength(0);
					IncludeDeclaration.append(IncludeCommand);
					SimpleSyntax.replaceInternSyntax(IncludeDeclaration, ModuleDir.toString(), Module.toString(), Method.toString());

					UserFile.insert(UserIncludeAtLine, IncludeDeclaration.toString());

					AnyChange = true;

					ModIndx = SrcIncludes.count();
					while (ModIndx > 0)
					{
						ModIndx--;
						// Each new include shifts every recorded include at or below the insertion
						// point down by one, so the IncludeAtLine values used later for in-place
						// rewrites still point at the right lines.
						if (((TModuleRec)SrcIncludes.getObject(ModIndx)).IncludeAtLine >= UserIncludeAtLine)
							((TModuleRec)SrcIncludes.getObject(ModIndx)).IncludeAtLine++;
					}
					// Later new includes go below this one, so they keep the order they have in
					// Includes.
					UserIncludeAtLine++;
				} else
				{
					ModuleRec = (TModuleRec)SrcIncludes.getObject(ModIndx);
					// A known module with a different directory has its include line rewritten in
					// place.
					if (!ModuleDir.toString().contentEquals(ModuleRec.ModuleDir))
					{
						IncludeDeclaration.setLength(0);
						IncludeDeclaration.append(IncludeCommand);
						SimpleSyntax.replaceInternSyntax(IncludeDeclaration, ModuleDir.toString(), Module.toString(), Method.toString());
						UserFile.put(ModuleRec.IncludeAtLine, IncludeDeclaration.toString());
						AnyChange = true;
					}
					// A later missing include is inserted right after the existing one that came
					// before it in Includes.
					UserIncludeAtLine = ModuleRec.IncludeAtLine + 1;
				}
				Line++;
			}
		} finally {
			Utils_Mem.freeStringsWithObjects(SrcIncludes);
			SrcIncludes = null;
		}
		// The note is added only when the file text was actually changed.
		if (AnyChange && (ChangesDescr != null))
			ChangesDescr.add("  > updated list of included header files");
	}
	/**
	 * Scans from fromLine for the declaration keyword. A line matches when the method equals
	 * eventName, or eventName is "*", and, if required, the module is equal. The matched method
	 * name goes to foundEventName. Returns that line, or -1.
	 */
	private static int findEventCode(TStringList userFile,
                                      String module,
                                      String eventName,
                                      String eventSntx,
                                      String declKeyWordStr,
                                      int fromLine
                                     ,boolean declContainsModule
			, boolean skipParams
			,@NonNull StringBuffer foundEventName) {
		StringBuffer srcModuleDir = new StringBuffer();
		StringBuffer srcModule = new StringBuffer();
		StringBuffer srcMethod = new StringBuffer();

		int lineNo = fromLine;
		while (true) {
			//find the place where the event code is located
			int tmpPos = 1;
			//find the declaration keyword
			SYSTEM_PLONGINT lineRef = new SYSTEM_PLONGINT(lineNo);
			SYSTEM_PLONGINT posRef = new SYSTEM_PLONGINT(tmpPos);
			boolean found = Utils.findSymbolInModule(userFile, declKeyWordStr, lineRef, posRef);
			tmpPos = posRef.val;
			lineNo = lineRef.val;
			if (!found)
				break;

			// The module is preset before each match so that syntaxes without a module part still
			// compare equal.
			srcModule.setLength(0);
			srcModule.append(module);
			srcMethod.setLength(0);

			boolean matches = SimpleSyntax.matchLineWithInternSntx(userFile.get(lineNo), eventSntx, srcModuleDir, srcModule, srcMethod, skipParams, true);

			if (matches && ("*".contentEquals(eventName) || srcMethod.toString().equals(eventName))
					&& (!declContainsModule || srcModule.toString().equals(module))) {
				foundEventName.setLength(0);
				foundEventName.append(srcMethod);
				return lineNo;
			}

			lineNo++;
		}
		return -1;
	}
    protected int findEventCode(TStringList userFile,
                              String module,
                              String eventName,
                              String eventSntx
            , int fromLine,
			@NonNull StringBuffer foundEventName) {
		String declKeyWordStr = "";
		boolean declContainsModule = false;
		int sntxPos = 0;
		boolean skipParams = true;

        // "|||" separates two syntax variants. For "A|||B", indexOf gives 1 and tmpPos is 2, so
        // "A" is tried first and then "B" from position 5. Each variant may itself hold "|||" and
        // is split again by recursion.
        int tmpPos = 1 +eventSntx.indexOf("|||");
		if (tmpPos > 0) {
			int retLine = findEventCode(userFile, module, eventName, SYSTEM.Copy(eventSntx, 1, tmpPos - 1), fromLine, foundEventName);
			// {if event not found when used first variant of syntax then search for other variant}
			if (retLine < 0) {
				retLine = findEventCode(userFile, module, eventName, SYSTEM.Copy(eventSntx, tmpPos + "|||".length(), eventSntx.length()), fromLine, foundEventName);
			}
			return retLine;
		}

		//get declaration keyword
		declKeyWordStr = SimpleSyntax.getKeyWordFromSyntax(eventSntx);

		// A syntax with no keyword is searched by the event name itself.
		if (declKeyWordStr.length() == 0) {
			if (declKeyWordStr.length() == 0)
				declKeyWordStr = eventName;
		}
		//for each event from list, find the code in prg file
		{
			if ((declKeyWordStr.length() == 0) || (eventName.length() == 0))
				return -1;

			// "#M#" means the declaration names the module, so a match also needs the module to be
			// equal.
			declContainsModule = eventSntx.indexOf("#M#") >= 0;
			sntxPos = 1 + eventSntx.indexOf("#C#");
			if (sntxPos > 0) {
				int brcktNestLvl = 0;
				// Brackets are counted from the start up to the "#C#" mark. For "x(#C#)" the depth
				// is 1, so the mark lies inside the parameter list and parameters must be matched,
				// not skipped.
				for (int TmpI = 1; TmpI <= sntxPos; TmpI++) {
					switch (eventSntx.charAt(TmpI - 1)) {
						case '(':
							brcktNestLvl++;
							break;
						case ')':
							brcktNestLvl--;
							break;
					}
				}
				if (brcktNestLvl > 0)
					skipParams = false;
			}

			int retLine = findEventCode(userFile, module, eventName, eventSntx, declKeyWordStr, fromLine, declContainsModule, skipParams, foundEventName);
			if (
					//{if event was not found and we are dealing with function signature which ends with a closing bracket
					//-> search for another event signature which contains opening bracket}
					(retLine < 0) &&
							(FPE_Sts.DestLanguageDesc != null && "ANSIC".equals(FPE_Sts.DestLanguageDesc.defineSym.toString())) &&
							(eventSntx.trim().endsWith(")"))) {

				// The retry appends " {" to find a definition whose brace is on the same line, and
				// adds no second space when the syntax already ends in one.
				if (eventSntx.endsWith(" "))
					retLine = findEventCode(userFile, module, eventName, eventSntx + "{", declKeyWordStr, fromLine, declContainsModule, skipParams, foundEventName);
				else
					retLine = findEventCode(userFile, module, eventName, eventSntx + " {", declKeyWordStr, fromLine, declContainsModule, skipParams, foundEventName);

			}
			return retLine;
		}
	}

    class FoundCodeRecord {
      int firstLineNum;
      int declarationLineNum;
      int lastLineNum;
      PE_Compiler.TImplContains implContains = PE_Compiler.TImplContains.icERROR;
    }
    private static int skipPragmasAndConditionalsAfter(TStringList userFile, int lineNum) {
        StringBuffer _MDir = new StringBuffer();
        StringBuffer _Mod = new StringBuffer();
        StringBuffer _Mtd = new StringBuffer();
        String nextLineStr;
        int nestedIf = 0;
        int lineNumBeforeIf = -1;
        while (lineNum + 1 < userFile.count()) {
            nextLineStr = userFile.get(lineNum + 1);
            if (SimpleSyntax.matchLineWithInternSntx(nextLineStr, " #if #S#", _MDir, _Mod, _Mtd, false, true)) {
                if (++nestedIf == 1)
                    lineNumBeforeIf = lineNum;
            } else if (SimpleSyntax.matchLineWithInternSntx(nextLineStr, " #elif #S#", _MDir, _Mod, _Mtd, false, true)
                    || SimpleSyntax.matchLineWithInternSntx(nextLineStr, " #else #S#", _MDir, _Mod, _Mtd, false, true)) {
                // An #elif or #else at depth zero belongs to a conditional that encloses the
                // block, so the scan stops in front of it.
                if (nestedIf == 0)
                  break;
            } else if (SimpleSyntax.matchLineWithInternSntx(nextLineStr, " #endif #S#", _MDir, _Mod, _Mtd, false, true)) {
                // Going below zero means this #endif closes an #if opened before the block, so it
                // stays outside the range.
                if (--nestedIf < 0)
                  break;
            } else if (!SimpleSyntax.matchLineWithInternSntx(nextLineStr, " #pragma #S#", _MDir, _Mod, _Mtd, false, true)) {
                if (nestedIf > 0)
                    lineNum = lineNumBeforeIf;
                break;
            }
            lineNum++;
        }
        return lineNum;
    }
    /**
     * Mirror of skipPragmasAndConditionalsAfter walking upward: #endif opens a level, #if closes
     * one, and the result is the new first line of the block.
     */
    private static int skipPragmasAndConditionalsBefore(TStringList userFile, int lineNum) {
        StringBuffer _MDir = new StringBuffer();
        StringBuffer _Mod = new StringBuffer();
        StringBuffer _Mtd = new StringBuffer();
        String prevLineStr;
        int nestedIf = 0;
        int lineNumBeforeIf = -1;
        while (lineNum > 0) {
            prevLineStr = userFile.get(lineNum-1);
            if (SimpleSyntax.matchLineWithInternSntx(prevLineStr, " #endif #S#", _MDir, _Mod, _Mtd, false, true)) {
                if (++nestedIf == 1)
                    lineNumBeforeIf = lineNum;
            } else if (SimpleSyntax.matchLineWithInternSntx(prevLineStr, " #elif #S#", _MDir, _Mod, _Mtd, false, true)
                    || SimpleSyntax.matchLineWithInternSntx(prevLineStr, " #else #S#", _MDir, _Mod, _Mtd, false, true)) {
                if (nestedIf == 0)
                  break;
            } else if (SimpleSyntax.matchLineWithInternSntx(prevLineStr, " #if #S#", _MDir, _Mod, _Mtd, false, true)) {
                if (--nestedIf < 0)
                  break;
            } else if (!SimpleSyntax.matchLineWithInternSntx(prevLineStr, " #pragma #S#", _MDir, _Mod, _Mtd, false, true)) {
                // An ordinary line inside an #if...#endif group gives the whole group back:
                // lineNum returns to the line just below that #endif.
                if (nestedIf > 0)
                    lineNum = lineNumBeforeIf;
                break;
            }
            lineNum--;
        }
        return lineNum;
    }
    /**
     * Returns null when the declaration is not found, or, for an implementation, when its end
     * cannot be determined. For an interface the range starts as the single declaration line.
     */
    private FoundCodeRecord findAnsiCEventCodeEx(TStringList userFile, boolean intrfc, String module, String eventName, String eventSntx) {
        StringBuffer _FoundEventName = new StringBuffer();
        FoundCodeRecord result = new FoundCodeRecord();
        String lineStr;
        result.declarationLineNum = findEventCode((userFile), (module), (eventName), (eventSntx), 0, (_FoundEventName));
        if (result.declarationLineNum < 0)
            return null;
        result.firstLineNum = result.declarationLineNum;
        result.lastLineNum = result.declarationLineNum;
        if (!(intrfc)) {
            SYSTEM_PLONGINT refLastLineNum = new SYSTEM_PLONGINT(result.lastLineNum);
            result.implContains = PE_Compiler.findEndOfAnsiCImplementation((userFile), refLastLineNum);
            if (result.implContains == PE_Compiler.TImplContains.icERROR)
                return null;
            result.lastLineNum = refLastLineNum.val;
        }
        else {
            result.implContains = PE_Compiler.TImplContains.icNOTHING;
        }
        result.lastLineNum = skipPragmasAndConditionalsAfter(userFile, result.lastLineNum);
        result.firstLineNum = skipPragmasAndConditionalsBefore(userFile, result.firstLineNum);
        String eventNameWithSpaces = " " + eventName + " ";
        String eventNameWithLeadingSpace = " " + eventName;
        int start_Line, end_Line;
        boolean eventNameInTheComment;
        if (intrfc) {
            end_Line = result.lastLineNum + 1;
            // For an interface, a comment starting right after the prototype joins the range if
            // one of its lines names the event. That means " name " after the first character, or
            // " name" at the line end. A blank line inside the comment drops it.
            if (end_Line < userFile.count() && userFile.get(end_Line).trim().startsWith("/*")) {
                eventNameInTheComment = false;
                while (true) {
                    lineStr = userFile.get(end_Line).trim();
                    if (lineStr.isEmpty()) {
                        eventNameInTheComment = false;
                        break;
                    }
                    if (lineStr.indexOf(eventNameWithSpaces)>0 || lineStr.endsWith(eventNameWithLeadingSpace))
                        eventNameInTheComment = true;
                    if (lineStr.endsWith("*/")) break;
                    end_Line++;
                    if (end_Line >= userFile.count()) {
                       // The comment is not closed before end of file. Falling back to lastLineNum
                       // makes even a match leave the range unchanged.
                       end_Line = result.lastLineNum;
                       break;
                    }
                }
                if (eventNameInTheComment)
                    result.lastLineNum = end_Line;
            }
        }
        if (result.firstLineNum > 0) {
          start_Line = result.firstLineNum - 1;
          while (userFile.get(start_Line).trim().endsWith("*/")) {
              eventNameInTheComment = false;
              do {
                  lineStr = userFile.get(start_Line).trim();
                  if (lineStr.isEmpty()) {
                      eventNameInTheComment = false;
                      start_Line = -1;
                      break;
                  }
                  if (lineStr.indexOf(eventNameWithSpaces)>0 || lineStr.endsWith(eventNameWithLeadingSpace))
                      eventNameInTheComment = true;
                  if (lineStr.startsWith("/*"))
                      break;
                  if (lineStr.contains("/*")) {
                      eventNameInTheComment = false;
                      start_Line = -1;
                      break;
                  }
                  start_Line--;
              } while (start_Line >= 0);
              if (start_Line < 0)
                  break;
              if (eventNameInTheComment)
                  result.firstLineNum = start_Line;
              start_Line--;
              if (start_Line < 0)
                  break;
          }
        }
        return result;
    }
    /*
     * This procedure is called in a loop for each component in a project.
     */
    protected void smartRename_renameCompToTmp(@NonNull TCompnt Bean, @NonNull TStringList UserFile, @Nullable TStringList ChangesDescr, boolean RenameISRsInThisEvntModul, @NonNull TStringList DoNotRenameIdentifiers, TCompilerDesc CurCompilerDesc, SYSTEM_PBOOLEAN Result) {
        // First pass. Each generated name that differs from its current name is replaced in
        // UserFile by a placeholder from projectIdentStr, keyed "I<n>-", "PEx_Evnt__<symbol>-",
        // "R<n>-" or "BEAN". smartRename_renameCompToNew must build the same keys to find them
        // again.
        int Ind, InitInd;
        TInitCodeItem InitItm;
        TCompnt InhrBean;
        String evntGenName;
        boolean AnyChangeForTheBean;
        String genIsrName;

        InitInd = 0;
        InitItm = null;
        InhrBean = null;
        AnyChangeForTheBean = false;
        // Components that are not generated or are disabled are skipped together with their
        // inherited components.
        if (!Bean.getGenerated() || !Bean.isEnabled()) return;
        InitInd = Bean.InitCodeItmsList.count();
        while (InitInd > 0) {
            InitInd--;
            InitItm = (TInitCodeItem)Bean.InitCodeItmsList.get(InitInd);
            if (!InitItm.getGeneratedName().isEmpty() && !InitItm.getGeneratedName().contentEquals(InitItm.getRealCodeId()))
                if (PE_Compiler.renameSymbol(UserFile, DoNotRenameIdentifiers, InitItm.getGeneratedName(), Bean.projectIdentStr("I"+String.valueOf(InitInd)+"-"), CurCompilerDesc.ModuleSeparator.charAt(0), false, CurCompilerDesc) > 0) {
                    AnyChangeForTheBean = true;
                }
        } // while

        List<TEvntItem> eventList = Bean.getAllEventItems(true);
        Iterator iterator = eventList.iterator();
        while (true) {
          if (iterator.hasNext()) {
            TEvntItem evntItm = (TEvntItem)iterator.next();
            if (Bean.getEventGenerated(evntItm.getEventOrigName()) && evntItm.isInEventModule()) {
                evntGenName = Bean.getGenEventName(evntItm.getEventOrigName());
                if (evntGenName.length() != 0 && !evntItm.getRoutineName().contentEquals(evntGenName))
                    if (PE_Compiler.renameSymbol(UserFile, DoNotRenameIdentifiers, evntGenName, Bean.projectIdentStr("PEx_Evnt__"+evntItm.getSymbol()+"-"), CurCompilerDesc.ModuleSeparator.charAt(0), false, CurCompilerDesc) > 0) {
                        AnyChangeForTheBean = true;
                    }
            }
          } else {
            break;
          }
        }
        if (RenameISRsInThisEvntModul) {
          Map<String, String> componentGeneratedISRs = Bean.getGeneratedISRs();
          Ind = 0;
          for(TEvntName ISRItm : Bean.getIsrNameItemList()) {
              if (ISRItm.isServiceRoutineGenerated()) {
                  genIsrName = componentGeneratedISRs.get(ISRItm.getSymbol());
                  if (genIsrName != null && !genIsrName.isEmpty())
                      if (!genIsrName.contentEquals(ISRItm.getTextValue())) {
                          if (PE_Compiler.renameSymbol(UserFile, DoNotRenameIdentifiers, genIsrName, Bean.projectIdentStr("R"+String.valueOf(Ind)+"-"), CurCompilerDesc.ModuleSeparator.charAt(0), false, CurCompilerDesc) > 0) {
                              AnyChangeForTheBean = true;
                          }
                      } else {
                        // An ISR already carrying its current name is reserved, so no later rename
                        // in this run touches it.
                        DoNotRenameIdentifiers.add(genIsrName);
                      }
              }
              // Ind counts every ISR item, generated or not, so the "R<n>-" key here matches the
              // one the second pass builds for the same item.
              Ind++;
          } //for
        }
        if (!Bean.getGenCompName().equals(Bean.getCompName()) && Bean.getGenCompName().length() != 0)
            if (PE_Compiler.renameSymbol(UserFile, DoNotRenameIdentifiers, Bean.getGenCompName(), Bean.projectIdentStr("BEAN"), CurCompilerDesc.ModuleSeparator.charAt(0), true, CurCompilerDesc) > 0) {
                AnyChangeForTheBean = true;
            }
        if (AnyChangeForTheBean) {
            // Result is only ever set to true, so a value seeded by the caller survives components
            // with no changes.
            Result.val = true;
            if (ChangesDescr != null && !Bean.getGenCompName().equals(Bean.getCompName()))
                ChangesDescr.add("  > component renamed: "+Bean.getGenCompName()+" -> "+Bean.getCompName());
        }
        // if any inherited beans found, then process them recursivelly
        InhrBean = Bean;
        // getNext_Compnt walks a ring of inherited components that ends back at Bean. Each is
        // processed recursively with the same lists and Result.
        while (true) {
          InhrBean = Bean.getNext_Compnt(InhrBean);
          if (InhrBean == Bean) break;
          assert InhrBean != null;
          smartRename_renameCompToTmp(InhrBean, UserFile, ChangesDescr, RenameISRsInThisEvntModul, DoNotRenameIdentifiers, CurCompilerDesc, Result);
        } // while
    }
    /*******************************************************************************
     * This procedure is called in loop for each component in a project.
     *******************************************************************************/
    protected void smartRename_renameCompToNew(TCompnt Bean, TStringList UserFile, TStringList ChangesDescr, @NonNull String FileName, boolean RenameISRsInThisEvntModul, TStringList DoNotRenameIdentifiers, TCompilerDesc CurCompilerDesc, StringBuffer CommonSyntaxDecl, SYSTEM_PBOOLEAN Result)
    {
        // Second pass: turns the placeholders left by smartRename_renameCompToTmp into current
        // names. No reserved list is passed here, except when an event name is restored.
        int Ind, InitInd;
        TInitCodeItem InitItm;
        TCompnt InhrBean;
        String evntGenName;
        StringBuffer SyntaxDecl = new StringBuffer();
        StringBuffer _FoundEventName = new StringBuffer();
        int foundLine = 0;
        String genIsrName;

        InitInd = 0;
        InitItm = null;
        InhrBean = null;
        if (!Bean.getGenerated() || !Bean.isEnabled()) return;
        if (!Bean.getGenCompName().equals(Bean.getCompName())) PE_Compiler.renameSymbol(UserFile, null, Bean.projectIdentStr("BEAN"), Bean.getCompName(), CurCompilerDesc.ModuleSeparator.charAt(0), true, CurCompilerDesc);
        List<TEvntItem> eventList = Bean.getAllEventItems(true);
        Iterator iterator = eventList.iterator();
        while (true) {
          if (iterator.hasNext()) {
            TEvntItem evntItm = (TEvntItem)iterator.next();
            if (Bean.getEventGenerated(evntItm.getEventOrigName()) && evntItm.isInEventModule()) {
                evntGenName = Bean.getGenEventName(evntItm.getEventOrigName());
                if (!evntItm.getRoutineName().contentEquals(evntGenName)) {
                    // An empty CommonSyntaxDecl means each event is matched by its own
                    // declaration.
                    if (CommonSyntaxDecl.length() == 0) {
                        SyntaxDecl.setLength(0);
                        SyntaxDecl.append(evntItm.getDeclaration());
                    } else {
                        SyntaxDecl.setLength(0);
                        SyntaxDecl.append(CommonSyntaxDecl);
                    }
                    SimpleSyntax.spacesIntoSyntax(SyntaxDecl);
                    foundLine = findEventCode((UserFile), (Bean.getEventModule()), (evntItm.getRoutineName()), (SyntaxDecl.toString()), 0, (_FoundEventName));
                    // A routine with the current name already exists in the file. The placeholder
                    // is turned back into the generated name and a warning is raised instead of a
                    // second routine with that name appearing.
                    if (foundLine >= 0) {
                        if (PE_Compiler.renameSymbol(UserFile, DoNotRenameIdentifiers, Bean.projectIdentStr("PEx_Evnt__"+evntItm.getSymbol()+"-"), evntGenName, CurCompilerDesc.ModuleSeparator.charAt(0), false, CurCompilerDesc) > 0) {
                            Bean.addError(PEtypes.TErrorType.errWARN, "Cannot rename event handler \""+evntGenName+"\" in file \""+SysUtilsReplacement.extractFileName(FileName)+"\", because \""+evntItm.getRoutineName()+"\" already exists.");
                        }
                    } else {
                        if (PE_Compiler.renameSymbol(UserFile, null, Bean.projectIdentStr("PEx_Evnt__"+evntItm.getSymbol()+"-"), evntItm.getRoutineName(), CurCompilerDesc.ModuleSeparator.charAt(0), false, CurCompilerDesc) > 0) {
                            ChangesDescr.add("  > event handler renamed: "+evntGenName+" -> "+evntItm.getRoutineName());
                        }
                    }
                }
            }
          } else {
            break;
          }
        }
        if (RenameISRsInThisEvntModul) {
          Map<String, String> componentGeneratedISRs = Bean.getGeneratedISRs();
          Ind = 0;
          for(TEvntName ISRItm : Bean.getIsrNameItemList()) {
              if (ISRItm.isServiceRoutineGenerated()) {
                  genIsrName = componentGeneratedISRs.get(ISRItm.getSymbol());
                  if (genIsrName != null && !genIsrName.contentEquals(ISRItm.getTextValue()) && genIsrName.length() != 0) {
                      if (PE_Compiler.renameSymbol(UserFile, null, Bean.projectIdentStr("R"+String.valueOf(Ind)+"-"), ISRItm.getTextValue(), CurCompilerDesc.ModuleSeparator.charAt(0), false, CurCompilerDesc) > 0) {
                          ChangesDescr.add("  > ISR handler renamed: "+genIsrName+" -> "+ISRItm.getTextValue());
                          Result.val = true;
                      }
                  }
              }
              // Incremented for every item, as in the first pass, so the "R<n>-" keys line up.
              Ind++;
          }
        }
        InitInd = Bean.InitCodeItmsList.count();
        while (InitInd > 0) {
            InitInd--;
            InitItm = (TInitCodeItem)Bean.InitCodeItmsList.get(InitInd);
            if (!InitItm.getGeneratedName().isEmpty() && !InitItm.getGeneratedName().contentEquals(InitItm.getRealCodeId()))
                if (PE_Compiler.renameSymbol(UserFile, null, Bean.projectIdentStr("I"+String.valueOf(InitInd)+"-"), InitItm.getRealCodeId(), CurCompilerDesc.ModuleSeparator.charAt(0), false, CurCompilerDesc) > 0) {
                    ChangesDescr.add("  > Init Code renamed: "+InitItm.getGeneratedName()+" -> "+InitItm.getRealCodeId());
                }
        } // while
        // if any inherited beans found, then process them recursivelly
        InhrBean = Bean;
        while (true) {
          InhrBean = Bean.getNext_Compnt(InhrBean);
          if (InhrBean == Bean) break;
          // Each recursive call gets its own copy of CommonSyntaxDecl.
          smartRename_renameCompToNew(InhrBean, UserFile, ChangesDescr, FileName, RenameISRsInThisEvntModul, DoNotRenameIdentifiers, CurCompilerDesc, new StringBuffer().append(CommonSyntaxDecl), Result);
        }
    }
    /*******************************************************************************
     * Renames identifiers generated by the previous code generation in the user
     * file to their current names: components, init code, event handlers, ISRs,
     * the project name and the CPU derivative.
    *******************************************************************************/
    protected boolean smartRename(boolean Intrfc, @NonNull TStringList UserFile, TStringList ChangesDescr, @NonNull String FileName, boolean RenameISRsInThisEvntModul) {
        boolean Result = false;
        int Ind;
        String CommonSyntaxDecl = "";
        TStringList DoNotRenameIdentifiers;
        TCompilerDesc CurCompilerDesc = FPE_Sts.DestCompilerDesc;

        // The interface matches event routines by the compiler's event header syntax and the
        // implementation by its event code declaration.
        if (Intrfc)
            CommonSyntaxDecl = String.valueOf(CurCompilerDesc.EventHeader);
        else
            CommonSyntaxDecl = String.valueOf(CurCompilerDesc.EventCodeDecl);
        // Create the list of reserved IDs
        DoNotRenameIdentifiers = new TStringList();
        // Generated names of all generated components are reserved before either pass, so renames
        // of other identifiers leave them alone.
        Ind = getFBeanList().count();
        while (Ind > 0) {
            Ind--;
            if (getBean(Ind).getGenerated()) DoNotRenameIdentifiers.add(getBean(Ind).getGenCompName());
        } // while
        // Every first-pass rename, for each component and then the main CPU, finishes before any
        // placeholder is turned into a new name, so old names are out of the way first.
        Ind = getFBeanList().count();
        while (Ind > 0) {
            Ind--;
            // Each call receives Result as a seed and can only raise it to true.
            SYSTEM_PBOOLEAN tmpRefResult = new SYSTEM_PBOOLEAN(Result);
            TCompnt compnt = getBean(Ind);
            assert compnt != null;
            smartRename_renameCompToTmp(compnt, (UserFile), (ChangesDescr), (RenameISRsInThisEvntModul), (DoNotRenameIdentifiers), (CurCompilerDesc), tmpRefResult);
            Result = tmpRefResult.val;
        } // while
        SYSTEM_PBOOLEAN tmpRefResult = new SYSTEM_PBOOLEAN(Result);
        if (FMainCpu != null) smartRename_renameCompToTmp((FMainCpu), (UserFile), (ChangesDescr), (RenameISRsInThisEvntModul), (DoNotRenameIdentifiers), (CurCompilerDesc), tmpRefResult);
        Result = tmpRefResult.val;
        // The project name and CPU derivative are renamed directly, without placeholders, with
        // '\0' as the separator.
        if (FPE_Sts.GenProjectName.length() != 0 && !(new String(FPE_Sts.GenProjectName).contentEquals(FPE_Sts.ProjectName))) {
            if (PE_Compiler.renameSymbol(UserFile, DoNotRenameIdentifiers, FPE_Sts.GenProjectName.toString(), FPE_Sts.ProjectName.toString(), '\0', true, CurCompilerDesc) > 0) {
                ChangesDescr.add("  > project name changed: "+FPE_Sts.GenProjectName+" -> "+FPE_Sts.ProjectName);
                Result = true;
            }
        }
        if (FPE_Sts.GenCpuDerivative.length() != 0 && !(new String(FPE_Sts.GenCpuDerivative).contentEquals(FMainCpu.getCpuVariant()))) {
            if (PE_Compiler.renameSymbol(UserFile, DoNotRenameIdentifiers, FPE_Sts.GenCpuDerivative.toString(), FMainCpu.getCpuVariant(), '\0', true, CurCompilerDesc) > 0) {
                ChangesDescr.add("  > derivative renamed: "+FPE_Sts.GenCpuDerivative+" -> "+FMainCpu.getCpuVariant());
                Result = true;
            }
        }
        Ind = getFBeanList().count();
        while (Ind > 0) {
            Ind--;
            SYSTEM_PBOOLEAN beanResultRef = new SYSTEM_PBOOLEAN(Result);
            smartRename_renameCompToNew(getBean((Ind)), (UserFile), (ChangesDescr), (FileName), (RenameISRsInThisEvntModul), (DoNotRenameIdentifiers), (CurCompilerDesc), new StringBuffer().append(CommonSyntaxDecl), beanResultRef);
            Result = beanResultRef.val;
        } // while
        SYSTEM_PBOOLEAN cpuResultRef = new SYSTEM_PBOOLEAN(Result);
        smartRename_renameCompToNew((FMainCpu), (UserFile), (ChangesDescr), (FileName), (RenameISRsInThisEvntModul), (DoNotRenameIdentifiers), (CurCompilerDesc), new StringBuffer().append(CommonSyntaxDecl), cpuResultRef);
        Result = cpuResultRef.val;
        DoNotRenameIdentifiers.Destroy();
        return Result;
    }

	// returns -1 if there is no embend code in the OrigFile
	// otherwise returns index of the last embend line code in UserFile + 1

	protected int findEndOfEmbedCode(	final TExtraFile.TExtraFileType FindType,
										final int ECstartInUser,
										int OrigLinePos,
										final TStringList UserFile,
										final TStringList OrigFile,
										StringBuffer LongestOrigLineStr, 
										final SYSTEM_PLONGINT ULineOfset
										) 
	{
		int Result, ThreeLineIndex, ULineOfsetTmp;
		String TmpOrigLineStr;
		Result = 0;
		TmpOrigLineStr = "";
		LongestOrigLineStr.setLength(0);
		ULineOfsetTmp = 0;
		// Probes up to three original lines from OrigLinePos, forward for extraEMBED_PRIOR_TO and
		// backward otherwise, and keeps the longest as the anchor. On equal length the earliest
		// probe wins.
		for (ThreeLineIndex = 0; ThreeLineIndex <= 2; ThreeLineIndex++)
		{
			if ((OrigLinePos < 0) || (OrigLinePos >= OrigFile.count()))
				break; // exit for ThreeLineIndex
			TmpOrigLineStr = OrigFile.get(OrigLinePos);
			if (TmpOrigLineStr.length() > LongestOrigLineStr.length())
			{
				LongestOrigLineStr.setLength(0);
				LongestOrigLineStr.append( TmpOrigLineStr );
				if (FindType == TExtraFile.TExtraFileType.extraEMBED_PRIOR_TO)
				{
					// The offset maps the anchor's user-file position back to OrigLinePos. For
					// example, if the anchor is the third probe (index 2) and is found at user
					// line 10, the result is 8. For the backward direction the offset is index +
					// 1, so the result is the line after OrigLinePos.
					ULineOfsetTmp = -ThreeLineIndex;
				}
				else
				{
					ULineOfsetTmp = ThreeLineIndex + 1;
				}
			}
			if (FindType == TExtraFile.TExtraFileType.extraEMBED_PRIOR_TO)
			{
				OrigLinePos++;
			}
			else
			{
				OrigLinePos--;
			}
		}
		// If every probed line is empty or out of range, there is no anchor and the result is -1.
		if (LongestOrigLineStr.length() != 0)
		{
			if (ECstartInUser >= 0)
			{
				DelphiSystem.Assert(FindType == TExtraFile.TExtraFileType.extraEMBED_PRIOR_TO,
						"findEndOfEmbedCode: FindType = extraEMBED_PRIOR_TO");
				for (Result = ECstartInUser;; Result++)
				{
					if (!(Result < UserFile.count())) break;
					if (UserFile.get(Result).contentEquals(LongestOrigLineStr)) break;
				}
				if (Result >= UserFile.count())
					Result = -1;
			}
			else
			{
				Result = UserFile.indexOf(LongestOrigLineStr.toString());
			}
			// Only a hit is shifted. A hit near the top with a negative offset can still give a
			// value below zero.
			if (Result >= 0)
				Result = Result + ULineOfsetTmp;
		}
		else
		{
			Result = -1;
		}
		return Result;
	}
	// replace all occurences of embedded codes by content from proper Extra file
	// returns  1,  if some change in usr modul was done,
	//          2,  if stsERR occures

	protected int smartEmbedCode(final String ModuleName, // only for messages
									   final TStringList UserFile,
									   final TStringList OrigFile,
									   final TStringList EmbedCodes,
									   final TStringList ChangesDescr) 
	{
		int Result, LineOfECinUsrFile, EndOfECinUsrFile, ULineOfset, EmbedCodeLines, OfsLine, LineOfECinOrig;
		String EC_LastLine;
		StringBuffer OrigLineStr = new StringBuffer();
		StringBuffer matchDecl = new StringBuffer(), matchOpen = new StringBuffer(), matchEnd = new StringBuffer();
		TStringList Embed_Code;
		TExtraFile EC_ExtraFile;
		boolean Modified, Matches;
		Result = 0;
		LineOfECinUsrFile = 0;
		EndOfECinUsrFile = 0;
		ULineOfset = 0;
		EmbedCodeLines = 0;
		OfsLine = 0;
		LineOfECinOrig = 0;
		EC_LastLine = "";
		EC_ExtraFile = null;
		Embed_Code = null;
		Modified = false;
		Matches = false;
		if ((EmbedCodes == null) || (EmbedCodes.count() == 0) ||
			(UserFile == null) || (OrigFile == null))
		{
			return Project.SMART_EMBED_RESULT_ERROR_MASK;
		}
		// Embed codes are processed from the last entry to the first.
		int ECInd = EmbedCodes.count();
		while( ECInd>0 )
		{
			ECInd = ECInd - 1;
			String EC_Id = EmbedCodes.getName( ECInd );
			EC_ExtraFile = (TExtraFile) EmbedCodes.getObject(ECInd);
			assert EC_ExtraFile != null;
			
			for (LineOfECinUsrFile = 0; LineOfECinUsrFile < UserFile.count(); LineOfECinUsrFile++)
			{
				if (1+UserFile.get( LineOfECinUsrFile ).indexOf(EC_Id) > 0)
				{
					// The line is negated to flag a hit. Without a hit the loop leaves
					// UserFile.count(), which is not negative.
					LineOfECinUsrFile = -LineOfECinUsrFile;
					break; // exit for LineOfECinUsrFile
				}
			}
			if ((LineOfECinUsrFile >= 0) || EC_ExtraFile.embedAlwaysUpdate)
			{
				Embed_Code = EC_ExtraFile.Content;
				EmbedCodeLines = Embed_Code.count();
				if (LineOfECinUsrFile < 0) // embed marks found -> EndOfECinUsrFile
				{
					for (OfsLine = 0; OfsLine < EmbedCodeLines; OfsLine++)
					{
						if (1+Embed_Code.get( OfsLine ).indexOf(EC_Id) > 0)
						{
							// The mark may sit inside the embedded content, so step back OfsLine
							// lines to reach the block's first line in the user file.
							LineOfECinUsrFile = -LineOfECinUsrFile - OfsLine;
							break; // exit for OfsLine
						}
					}
					EC_LastLine = Embed_Code.get( EmbedCodeLines-1 );
					// The last content line serves as the end mark only if it holds the id and
					// does not occur earlier in the content.
					if ((1+EC_LastLine.indexOf(EC_Id) > 0) && (Embed_Code.indexOf(EC_LastLine) == (EmbedCodeLines-1)))
						EndOfECinUsrFile = UserFile.indexOf(EC_LastLine);
					else
						EndOfECinUsrFile = -1;
					if (EndOfECinUsrFile < LineOfECinUsrFile)
					{ // end mark not found -> search by the original file
						// The stored value is the block's line in the original file; adding the
						// content length points past the block there. The -1 on the result turns
						// "after the block" into "last line of the block".
						LineOfECinOrig = SysUtilsReplacement.strToIntDef(EmbedCodes.getValue(ECInd), 0)
									 +  EC_ExtraFile.Content.count();
						if (LineOfECinOrig >= OrigFile.count())
						{
							EndOfECinUsrFile = -1;
						}
						else
						{
							final SYSTEM_PLONGINT ulineOffsetBox = new SYSTEM_PLONGINT(ULineOfset); 
							EndOfECinUsrFile = findEndOfEmbedCode(TExtraFile.TExtraFileType.extraEMBED_PRIOR_TO,
															   LineOfECinUsrFile,
															   LineOfECinOrig, 
															   UserFile,
                    					                       OrigFile,
                    					                       OrigLineStr,
                    					                       ulineOffsetBox) - 1;
							ULineOfset = ulineOffsetBox.val;
						}
					}
					// With no end mark at all, the block is taken to run to the end of the user
					// file.
					if (EndOfECinUsrFile < LineOfECinUsrFile)
						EndOfECinUsrFile = UserFile.count() - 1;
					OfsLine = 0;
					Modified = false;
					for ( ; LineOfECinUsrFile + OfsLine <= EndOfECinUsrFile; OfsLine++)
					{
						if ((OfsLine >= EmbedCodeLines) || !Embed_Code.get(OfsLine).contentEquals(UserFile.get(LineOfECinUsrFile + OfsLine)))
							Modified = true;
						if (UserFile.get(LineOfECinUsrFile + OfsLine).contentEquals(EC_LastLine))
						{
							OfsLine++; // count after last line
							break; // exit for OfsLine
						}
					}
					// A user block shorter than the content always counts as changed.
					if (OfsLine < EmbedCodeLines)
						Modified = true;
					// An unchanged block is neither deleted nor re-inserted.
					if (!Modified)
						continue; // next code to embed
					if (LineOfECinUsrFile + OfsLine <= UserFile.count())
					{
						for ( ; OfsLine > 0; OfsLine--)
						{
							UserFile.delete(LineOfECinUsrFile);
						}
						Result |= Project.SMART_EMBED_RESULT_UPDATED_MASK;
					}
				}
				else
				{ // embed marks not found -> position by the original file
					// Without marks, insert after the original's preceding lines for
					// extraEMBED_PRIOR_TO, otherwise before the line preceding the block.
					LineOfECinOrig = SysUtilsReplacement.strToIntDef( EmbedCodes.getValue( ECInd ) , 0);

					if (EC_ExtraFile.extraFileType == TExtraFile.TExtraFileType.extraEMBED_PRIOR_TO)
						LineOfECinOrig = LineOfECinOrig + EC_ExtraFile.Content.count();
					else 
						LineOfECinOrig--;
					
					if (LineOfECinOrig >= OrigFile.count())
					{
						LineOfECinUsrFile = UserFile.count();
					}
					else if (LineOfECinOrig == 0)
					{
						LineOfECinUsrFile = 0;
					}
					else
					{
						final SYSTEM_PLONGINT ulineOffsetBox = new SYSTEM_PLONGINT(ULineOfset); 	
						LineOfECinUsrFile = findEndOfEmbedCode(EC_ExtraFile.extraFileType, 
														    -1, // unused parameter in this case
														    LineOfECinOrig,
														    UserFile, 
														    OrigFile, 
														    OrigLineStr,
														    ulineOffsetBox);
						ULineOfset = ulineOffsetBox.val;
													    
						// If the anchor is the end-of-main comment, the closing brace of main() is
						// replaced by that comment line and insertion happens there.
						if ((LineOfECinUsrFile < 0) && (1+OrigLineStr.indexOf("End of main routine") > 0))
						{ // line not found: look for the end of main()
							LineOfECinUsrFile = UserFile.count() ;
							while (LineOfECinUsrFile > 0)
							{
								LineOfECinUsrFile =  LineOfECinUsrFile - 1;
								Matches = SimpleSyntax.matchLineWithInternSntx( UserFile.get(LineOfECinUsrFile), " void main ( void ) ",  matchDecl, matchOpen, matchEnd, false, true);
								if (!Matches)
									Matches = SimpleSyntax.matchLineWithInternSntx( UserFile.get(LineOfECinUsrFile), " void main ( void ) { ",  matchDecl, matchOpen, matchEnd, false, true);
								if (Matches)
								{
							        final SYSTEM_PLONGINT lineBox = new SYSTEM_PLONGINT(LineOfECinUsrFile);
									final PE_Compiler.TImplContains tmpIC = PE_Compiler.findEndOfAnsiCImplementation(UserFile, lineBox);
									LineOfECinUsrFile = lineBox.val;
									if ((tmpIC != PE_Compiler.TImplContains.icERROR) && ("}".contentEquals( UserFile.get(LineOfECinUsrFile).trim() )))
									{
										UserFile.put(LineOfECinUsrFile, OrigLineStr.toString());
										LineOfECinUsrFile += ULineOfset;
										break; // exit while
									}
									LineOfECinUsrFile = -1;
								}
							} // while
						}
						
						// Index 0 is also rejected here. In that case nothing is inserted, and the
						// error bit is set.
						if (LineOfECinUsrFile <= 0)
						{
							EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.zprERR_TYPE, InfoWin.zprERR_BUTTONS,
									"Cannot update code \"" + EC_Id + "\" in the module " + ModuleName +
									", because synchronization marks not found. The following line is missing:\r" + OrigLineStr);
							Result |= Project.SMART_EMBED_RESULT_ERROR_MASK;
							continue; // next code to embed
						}
					}
				}
				// Bit 1 is set for any non-empty content, including insertion at a fresh position.
				if (EmbedCodeLines > 0)
				{
					Result |= Project.SMART_EMBED_RESULT_UPDATED_MASK;
				}
				OfsLine = EmbedCodeLines;
				// Inserting from the last line to the first at one index keeps the content order.
				while (OfsLine > 0)
				{
					OfsLine--;
					UserFile.insert(LineOfECinUsrFile, Embed_Code.get( OfsLine ));
				} // while OfsLine
				if (EC_ExtraFile.messageIfEmbed.length() != 0)
				{
					ChangesDescr.add("  > " + EC_ExtraFile.messageIfEmbed);
				}
				if (EC_ExtraFile.messageIfEmbed.length() != 0)
				{
					EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.zprWARN_TYPE, InfoWin.zprWARN_BUTTONS,
							EC_ExtraFile.messageIfEmbed + " (in the module " + ModuleName + ")");
				}
			} // if (LineOfECinUsrFile >= 0) or (EC_ExtraFile.embedAlwaysUpdate)
		} // while ECInd
		
		return Result;
	}
    protected int updateUserModuleAnsiCComment_findBegComment( TStringList Module )
	{
		int Result = 0;
		int indLastCmtChar = 0;
		
		if( !Module.get(0).startsWith("/*") )
		{
			throw ExceptionDelphi.Create("start comment at the beggining not found");
		}
		for(  ; ; Result++ )
		{
			final String strFound = Module.get(Result);
			indLastCmtChar = 1+strFound.indexOf("*/");
			if( indLastCmtChar >0 )
			{
				break;
			}
		}
		if( !"*/".contentEquals( SYSTEM.Copy( Module.get(Result), Module.get(Result).length() -1, 2 ) ) )
		{
			throw ExceptionDelphi.Create("end comment at the beggining not found");
		}
		
		return Result;
	}
    protected int updateUserModuleAnsiCComment_findEndComment( TStringList Module )
	{
		int Result;
		int indLastCmtChar;
		
		// Trailing blank lines are skipped. The last non-blank line must end the closing comment,
		// and the result is the line that opens it.
		for( Result = Module.count()-1 ; ; Result-- )
		{
			if( Module.get(Result).trim().length() != 0 )
			{
				break;
			}
		}
		
		if( !"*/".contentEquals( SYSTEM.Copy( Module.get(Result), Module.get(Result).length() -1, 2 ) ) )
		{
			throw ExceptionDelphi.Create("end comment at the end not found");
		}
		for(  ; ; Result-- )
		{
			final String strFound = Module.get(Result);
			indLastCmtChar = 1+strFound.indexOf("/*");
			if( indLastCmtChar >0 )
			{
				break;
			}
		}
		
		if( !Module.get(Result).trim().startsWith("/*") )
		{
			throw ExceptionDelphi.Create("start comment at the end not found");
		}
		
		return Result;
	}
	/**
	 * Replaces the user module's header and trailer comments with the generated ones and keeps
	 * everything in between.
	 */
	protected void updateUserModuleAnsiCComment( TStringList UserModule, TStringList GeneratedModule )
	{
		int GenComment = updateUserModuleAnsiCComment_findBegComment( GeneratedModule );
		int UsrComment = updateUserModuleAnsiCComment_findBegComment( UserModule );
		
		for( ; UsrComment>=0; UsrComment-- )
		{
			UserModule.delete(0);
		}
		// Inserting the generated lines in reverse at index 0 keeps their order.
		for( ; GenComment>=0; GenComment-- )
		{
			UserModule.insert( 0, GeneratedModule.get( GenComment ) );
		}
		
		//// end comment of user module
		GenComment = updateUserModuleAnsiCComment_findEndComment( GeneratedModule );
		// The trailer is searched only after the header swap, because that swap shifts user line
		// indices.
		UsrComment = updateUserModuleAnsiCComment_findEndComment( UserModule );
		
		// This removes the trailing comment and any blank lines after it. The generated trailer is
		// then copied as-is, including its own blank lines.
		for(  ; UserModule.count()>UsrComment; )
		{
			UserModule.delete( UsrComment );
		}
		for( ; GeneratedModule.count()>GenComment; GenComment++ )
		{
			UserModule.add( GeneratedModule.get( GenComment ));
		}
		
	}
	// create on demand
	@NonNull
	protected TStringList getUserModuleGenChangesDescr( final @NonNull String UserModuleRelPath )
	{
		TStringList result;
		int Ind;
		
		// Entries are keyed by the relative path, which must carry a file extension.
		DelphiSystem.Assert( SysUtilsReplacement.extractFileExt(UserModuleRelPath).length() != 0, "TProject.getUserModuleGenChangesDescr: extractFileExt(UserModuleRelPath) <> ''" );
		Ind = FPE_Sts.GenUserModuleSmartChangesDescr.indexOf( UserModuleRelPath );
		if( Ind<0 )
		{
			Ind = FPE_Sts.GenUserModuleSmartChangesDescr.addObject(UserModuleRelPath, new TStringList() );
		}
		
		result = (TStringList) FPE_Sts.GenUserModuleSmartChangesDescr.getObject(Ind);
		assert(result != null);
		return result;
	}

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
					FPE_Sts.ErrAdapter.addOwnerError(PEtypes.errGENER_MASK,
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
					FPE_Sts.ErrAdapter.addOwnerError(PEtypes.errGENER_MASK,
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
				vect = CollectionsUtils.first(intVects);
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
		if (0 != (gooTS2_DEPENDENCIES & pOptions)) {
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
		final TCompnt comp = findBean(pCompNumb);
		final TCompnt afterComp = findBean(pAfterCompNumb);
		if (comp == null) return "The component not found in the project";

		if (afterComp == null) return null;

		if (prepareGenerationOrder_usesSharedResourceBean(comp, afterComp)) {
			return "Component should be initialized before "
					+ afterComp.getNodeNameWithEnhType();
		} else if (prepareGenerationOrder_usesSharedResourceBean(afterComp,
				comp))
			return null;

		if (!(afterComp instanceof TCpu) && afterComp.containsLinkTo(comp)
				&& !comp.containsLinkTo(afterComp)) {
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
		if (0 != (gooTS2_DEPENDENCIES & options)) {
			TCompnt otherComp = null;
			while (true) {
				otherComp = getNextEnabledCompnt(otherComp);
				if (otherComp == null) {
					break;
				}
				if (otherComp != compnt
						&& prepareGenerationOrder_processBeanPrior(options,
								compnt, otherComp))
					prepareGenerationOrder_forTheComponent(otherComp,
							componentOrder, initSeqItems, compGenErrorMsg,
							options, reachedComps, errorComps);
			}

		} else if (initSeqItems == null) {
			for (Ind = 0; Ind < getFBeanList().count(); Ind++) {
				final TCompnt otherComp = (TCompnt) getFBeanList().get(Ind);
				if ((otherComp != compnt) && otherComp.isEnabled()
						&& prepareGenerationOrder_processBeanPrior(options,
								compnt, otherComp))
					prepareGenerationOrder_forTheComponent(otherComp,
							componentOrder, initSeqItems, compGenErrorMsg,
							options, reachedComps, errorComps);
			}
		}
		
		if (((options & gooTS2_DEPENDENCIES) == 0)
				&& ((options & gooINCLUDE_ERROR_BEANS) == 0)) {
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
				|| ((options & gooINCLUDE_ERROR_BEANS) != 0)) {
			componentOrder.add(compnt);
		} else {
			// with option bit 1 a component whose only error is error bit 4 is still kept in the order
			if (((options & gooTS2_DEPENDENCIES) != 0)
					&& ((compnt.getCompErrorsOnly() & Cmpnts.not_comperrTS2) == 0)) {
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

		if (0 != (gooTS2_DEPENDENCIES & options)) {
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
		
		if ((Bean.getCompErrorsOnly() & Cmpnts.comperrTS2) != 0) {
			// we need to get rid of the previous error, always
			Bean.CompErrors &= Cmpnts.not_comperrTS2;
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
		if (fTestBeansWithTstErrorBeforeTs2 && (FPE_Sts.TgtCpu.getCompErrorsOnly() & Cmpnts.comperrTST) != 0) {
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
					if (fTestBeansWithTstErrorBeforeTs2 && ((Bean.getCompErrorsOnly() & Cmpnts.comperrTST) != 0)) {
						
						Bean.clearTstErrors();
						Bean.do_test(PEtypes.TCompTesting.ctTST);
					}
					runTS2_clearTs2MessgsInComponent(Bean);

					FPE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errTS2_MASK, Bean.getCompName(), Bean);
				}
				Bean = getNextCompnt(Bean);
			} while (Bean != null);
		}

		// The empty owner name with a null owner clears the project-level errors of this kind.
		FPE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errTS2_MASK, "", null);

		// TS2 dependency is now set in each component, so the order can respect it
		List<TCompnt> componentOrder = prepareGenerationOrder(null, "", gooTS2_DEPENDENCIES);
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
				boolean cmpCondition = FPE_Sts.McuInit ? (PEtypes.ctMCU_INIT_MASK & CurCompilerDesc.CompilerTypes) != 0 : (PEtypes.ctCLASSIC_PE_MASK & CurCompilerDesc.CompilerTypes) != 0;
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
    /**
     * Generates the code of the project. The project is checked first; then the driver of each
     * enabled component runs in the generation order into temporary files (the processor last,
     * as it completes the initialization code), the event modules and the extra user modules
     * follow, and each temporary file is moved to its place in the project, keeping user changes
     * as the overwrite options say. Finally the project information and the generation
     * information are written.
     *
     * @param initProject true for the first generation of a new project
     * @return false when the project cannot be generated or the generation reports errors
     */
    public boolean doGenerate(boolean initProject, IProgressMonitor progressMonitor) {
        SubMonitor subMonitor = SubMonitor.convert(progressMonitor, "Generating code", 100);
        TCpu targetCpu = FMainCpu;
        // frozen generated code is not written again
        if (FPE_Sts.GeneratedCodeFrozen) {
            return false;
        }
        // what this generation changes in user modules and static files
        FPE_Sts.GenUserModuleSmartChangesDescr = new TStringList();
        FPE_Sts.genStaticFilesChangesDescr = new HashMap<>();
        if (!prepare_generation() || targetCpu == null) {
            GeneratedWithErrors = true;
            return false;
        }
        if (!check(subMonitor.newChild(20)) || FPE_Sts.ErrAdapter.getNumErrors() > 0) {
            // the check stops the generation: each component in error says which item and why
            List<TCompnt> checkedComponents = new ArrayList<>();
            for (int Ind = 0; Ind < getFBeanList().count(); Ind++) {
                checkedComponents.add((TCompnt) getFBeanList().get(Ind));
            }
            if (!checkedComponents.contains(targetCpu)) {
                checkedComponents.add(targetCpu);
            }
            for (TCompnt compnt : checkedComponents) {
                List<TInspItem> itemsInError = compnt.getAllItems(Insp.itemsWithErrorFilter);
                if (compnt.isEnabled() && !itemsInError.isEmpty()) {
                    TInspItem item = itemsInError.get(0);
                    FPE_Sts.ErrAdapter.addError(PEtypes.TErrorType.errERROR,
                            "\"" + item.getItemName() + "\": " + item.getExtraText(), compnt);
                }
            }
            GeneratedWithErrors = true;
            return false;
        }
        TMacroProcessor MP = FPE_Sts.MP;
        // the drivers of the project (events, project information) run in the mode of the project
        MP.DriverExtension.setLength(0);
        MP.DriverExtension.append(Config.isDemoVersion(false, FPE_Sts) ? "dmo" : "drv");
        TStringList TempFileList = new TStringList();
        TStringList ExtraFileList = new TStringList();
        TStringList ExtraUserModules = new TStringList();
        TStringList EventModules = new TStringList();
        TStringList ISRs = new TStringList();
        TStringList AllModules = new TStringList();
        TStringList AllTimeStampLines = new TStringList();
        TStringList ShowMcuInitGeneratedFiles = new TStringList();
        SYSTEM_PPOINTER PrevBckupPak = new SYSTEM_PPOINTER(null);
        TMacroProcParam MPP = new TMacroProcParam(FPE_Sts.getPackageFilter(), PEtypes.TExecutingScriptType.estDRV, null);
        // the static files that the drivers ask to keep synchronized with their sources
        Collection<SynchronizedFileScriptRequirement> staticFileRequirements = new ArrayList<>();
        MPP.setSynchronizedStaticFiles(staticFileRequirements);
        generatingCode = true;
        try {
            SysUtilsReplacement.forceDirectories(FPE_Sts.DestTempDirectory.toString());
            MPP.InitCodes = new TStringList();
            MPP.EnableCode = new TStringList();
            MPP.InitCodeAsm = new TStringList();
            fCodeGenReferenceNumber++;

            // the processor comes last: its driver completes the initialization code of the others
            List<TCompnt> componentOrder = prepareGenerationOrder(null, "", gooNONE);
            componentOrder.remove(targetCpu);
            componentOrder.add(targetCpu);
            List<SharedEventHandler> sharedEventHandlers = new ArrayList<>();
            for (TCompnt compnt : componentOrder) {
                defineBeanAllModulesAndSharedEventHandlers(compnt, AllModules, sharedEventHandlers, MP);
            }
            subMonitor.setWorkRemaining(componentOrder.size() + 10);
            for (TCompnt compnt : componentOrder) {
                if (subMonitor.isCanceled()) {
                    GeneratedWithErrors = true;
                    return false;
                }
                subMonitor.subTask(compnt.getCompName());
                compnt.genCode(MPP, TempFileList, ExtraFileList, ExtraUserModules, EventModules, ISRs);
                AllTimeStampLines.addStrings(compnt.TimeStampLines);
                subMonitor.worked(1);
            }

            // event modules, each with the handlers of the components that place events in it
            for (int Ind = 0; Ind < EventModules.count(); Ind++) {
                String EventModule = EventModules.get(Ind);
                TStringList ListOfEventHandlers = new TStringList();
                try {
                    generateEventModule(EventModule, ListOfEventHandlers, TempFileList, AllModules,
                            FPE_Sts.GenAllModules, new TStringList(), new TStringList(), new TStringList(),
                            new TStringList(), ISRs);
                } finally {
                    ListOfEventHandlers.Destroy();
                }
            }
            subMonitor.worked(2);

            processExtraUserModules(ExtraUserModules);

            // the generated component modules are kept for the smart merge of the next
            // generation; they are read before the moves, which consult the previous backup
            TStringList BackupFiles = new TStringList();
            for (int Ind = 0; Ind < TempFileList.count(); Ind++) {
                if (TempFileList.getIntVal(Ind) == PEtypes.TTempGeneratedFileType.tgftBEAN.ordinal()) {
                    TStringList content = new TStringList();
                    Idea2Text.loadFromFileOnDisk(content, TempFileList.getName(Ind));
                    BackupFiles.addObject(SysUtilsReplacement.extractFileName(TempFileList.getValue(Ind)), content);
                }
            }

            // the temporary files are moved to the project
            for (int Ind = 0; Ind < TempFileList.count(); Ind++) {
                String TempName = TempFileList.getName(Ind);
                String NewName = TempFileList.getValue(Ind);
                TCompnt Bean = null;
                int fileType = TempFileList.getIntVal(Ind);
                if (fileType == PEtypes.TTempGeneratedFileType.tgftBEAN_DONTWRITE.ordinal()) {
                    Idea2Text.deletePrjFile(FPE_Sts, TempName);
                    continue;
                }
                Types.TOverWriteUserModules userModuleUpdate = null;
                if (fileType == PEtypes.TTempGeneratedFileType.tgftMAIN_MODULE.ordinal()) {
                    userModuleUpdate = FPE_Sts.MainModuleUpdate;
                } else if (fileType == PEtypes.TTempGeneratedFileType.tgftEVENT_MODULE.ordinal()) {
                    userModuleUpdate = FPE_Sts.EventModulesUpdate;
                } else if (fileType == PEtypes.TTempGeneratedFileType.tgftOTHER_USER_MODULE.ordinal()) {
                    userModuleUpdate = FPE_Sts.OtherUserModulesUpdate;
                }
                if (userModuleUpdate != null) {
                    // a user module: in smart mode the temporary file already holds the user's
                    // code merged with the generated one, else the update option decides
                    if (userModuleUpdate == Types.TOverWriteUserModules.oweSMART) {
                        Idea2Text.moveFile(FPE_Sts, TempName, NewName);
                    } else if (renameUserModuleExt(TempName, NewName,
                            FPE_Sts.GenDestEvntDirectory + SysUtilsReplacement.extractFileName(NewName), userModuleUpdate,
                            AllTimeStampLines)) {
                        if (userModuleUpdate == Types.TOverWriteUserModules.oweALWAYS) {
                            Idea2Text.moveFile(FPE_Sts, TempName, NewName);
                        } else {
                            Idea2Text.deletePrjFile(FPE_Sts, TempName);
                        }
                    }
                    continue;
                }
                if (fileType == PEtypes.TTempGeneratedFileType.tgftBEAN.ordinal()) {
                    TPrjNode node = findItemByCaseInsensitiveName(Utils_Files.extractFileNameOnly(NewName),
                            Cnfgrtns.ntBEAN_MASK | Cnfgrtns.ntCPU_MASK);
                    if (node instanceof TCompnt) {
                        Bean = (TCompnt) node;
                    }
                }
                if (moveFileFromTempExt(FPE_Sts.GenDestDrivDirectory.toString(), FPE_Sts.DestDrivDirectory.toString(),
                        TempName, NewName, ISRs, Bean, ShowMcuInitGeneratedFiles, AllTimeStampLines,
                        FPE_Sts.DestCompilerDesc, PrevBckupPak)) {
                    // the previous file is left to this caller: the new code takes its place
                    Idea2Text.moveFile(FPE_Sts, TempName, NewName);
                }
            }
            TPrsrvUsrChngsFilePakAdapter backup = new TPrsrvUsrChngsFilePakAdapter(
                    FPE_Sts.DestDrivDirectory + "~LASTGEN\\" + "GenBackup.pak", false);
            for (int Ind = 0; Ind < BackupFiles.count(); Ind++) {
                backup.addItem(BackupFiles.get(Ind), (TStringList) BackupFiles.getObject(Ind));
            }
            backup.addItem("AllTimeStampLines.#$%(;", AllTimeStampLines);
            Utils_Mem.freeStringsWithObjects(BackupFiles);
            subMonitor.worked(4);

            // the static files: what the drivers ask now against what the last generation kept,
            // shown in the track changes dialog where the user's confirmation is asked, then applied
            Collection<SynchronizedFileAction> staticFileActions = SynchronizedFileAction
                    .createActionsAfterGeneneration(FPE_Sts, staticFileRequirements, FPE_Sts.synchronizedStaticFiles);
            if (!staticFileActions.isEmpty()) {
                TrackChangesCompareHelper.openTrackChangesDialog(getEclipseProject(), staticFileActions,
                        "List of static project files:", "Static files: Track changes", PEApi.getDefault().getDisplay()); //$NON-NLS-1$ //$NON-NLS-2$
            }
            FPE_Sts.synchronizedStaticFiles = SynchronizedFileAction.applySynchronizeActions(FPE_Sts, staticFileActions);

            generateProjectInfo(ExtraFileList, null);
            generateSignals();

            GeneratedWithErrors = FPE_Sts.ErrAdapter.getNumErrors() > 0;
            for (TCompnt compnt : componentOrder) {
                compnt.setGenerated(!GeneratedWithErrors);
            }
            updateGenDirectoriesInfo();
            updateGenProjectInfo();
            setLastGeneratedCpu(targetCpu);
            setPrjNotGenerated(GeneratedWithErrors);
            if (!GeneratedWithErrors) {
                FGenPrjModificationStamp = FPrjModificationStamp;
                saveGenerationInfo(true);
            }
            subMonitor.worked(4);
            return !GeneratedWithErrors;
        } finally {
            generatingCode = false;
            MPP.Destroy();
            TempFileList.Destroy();
            ExtraFileList.Destroy();
            ExtraUserModules.Destroy();
            EventModules.Destroy();
            ISRs.Destroy();
            AllModules.Destroy();
            AllTimeStampLines.Destroy();
            ShowMcuInitGeneratedFiles.Destroy();
        }
    }
    @Override
	public int generate(boolean ForceGen, boolean initProject, IProgressMonitor progressMonitor) {
		int Result = 0;  // OK
		// A frozen project still runs doGenerate but reports the failure code.
		if( FPE_Sts.GeneratedCodeFrozen) Result = Utils_System.E_FAIL;
		try {
			fGenerateForceGen = ForceGen;
			doGenerate(initProject, progressMonitor);
		} catch(Exception e) {
			PEDebug.printStackTraceForDebug(e);
			// Any exception is turned into an owner error and the failure code instead of
			// propagating.
			FPE_Sts.ErrAdapter.addOwnerError(513, "Code Generator", "Code generation failed with the following exception: " + e.getLocalizedMessage());
			Result = Utils_System.E_FAIL;
		}
		
		return Result;
	}

   /**
    * Returns ctfDIFFERENT whenever NewFileName is missing, cannot be loaded or any exception
    * occurs, so a failed check never hides a change.
    */
   public Project.TCompareFileResult compareFiles(@NonNull String /*const*/ tempFileName, @NonNull String /*const*/ NewFileName, @Nullable TStringList tempFileContent, /*const*/ boolean AllPrjCmpGenCode, boolean /*const*/ ignoreTrailingSpaces, TApproveCmpTxtFilesChanges_StampLinesRec approveChangesInfo) {
    Project.TCompareFileResult _compareFiles_result = null ;

    int Ind;
    TStringList OldStrList = null;
    TStringList NewStrList = null;

    Project.TCompareFileResult Result;
    
    // files matching one of the ignore patterns are reported as unchanged
    ignoreCheck: do {
      if (!(AllPrjCmpGenCode && FPE_Sts.AllPrjCmp_IgnoreFiles != null)) break;
      Ind=FPE_Sts.AllPrjCmp_IgnoreFiles.count();
      do {
        if ( Ind<=0 ) break ignoreCheck;
        Ind=Ind-1;
        // Each pattern is compiled on first use and cached in the list's object slot. Patterns are
        // matched against the upper-cased file name, so they must be written in upper case.
        if ( FPE_Sts.AllPrjCmp_IgnoreFiles.getObject(Ind)==null) {
          FPE_Sts.AllPrjCmp_IgnoreFiles.putObject(Ind,TRegExpr.create() );
           ((TRegExpr)(FPE_Sts.AllPrjCmp_IgnoreFiles.getObject(Ind))).setExpression(FPE_Sts.AllPrjCmp_IgnoreFiles.get(Ind));
        }
      } while (!(((TRegExpr)(FPE_Sts.AllPrjCmp_IgnoreFiles.getObject(Ind))).exec(SysUtils.UpperCase(NewFileName))));
      _compareFiles_result = Project.TCompareFileResult.ctfNO_CHANGE;
      return _compareFiles_result;
    } while (false);
    // Reached only when no ignore pattern matched or ignore patterns do not apply.
    Result=Project.TCompareFileResult.ctfDIFFERENT;
    if (!Idea2Text.prjFileExists(FPE_Sts, NewFileName) ) {
      _compareFiles_result = Result;
      return _compareFiles_result;
    }
    try {
      // The && binds tighter than ||. Without approval info, or with no time-stamp index outside
      // an all-project compare, the files are compared byte by byte. Otherwise they are compared
      // as text lines, letting stamp lines be approved.
      if (approveChangesInfo==null || (approveChangesInfo.TimeStampIndex<0 )  &&  (!AllPrjCmpGenCode)) {
        if (SysUtilsReplacement.compareFiles(tempFileName, NewFileName)) {
          Result=Project.TCompareFileResult.ctfNO_CHANGE;
        }
        _compareFiles_result = Result;
        return _compareFiles_result;
      } else {
        OldStrList = new TStringList();
        NewStrList = new TStringList();

        
        // The temp file is read straight from disk, while NewFileName is read through the project
        // file layer.
        Idea2Text.loadFromFileOnDisk(OldStrList, tempFileName);
        if (Idea2Text.loadFromPrjFile(FPE_Sts, NewStrList, NewFileName)) {
          // Copied before the lists are destroyed in the finally block below.
          if (tempFileContent != null) 
            tempFileContent.assign(OldStrList);
          try {
            if (AllPrjCmpGenCode) {
              Result=Project.compareTextFiles(FPE_Sts, OldStrList, NewStrList, ignoreTrailingSpaces, Project.TApproveCompTxtFilesChangesType.aprvChngs_GEN_STAMP_LINES, approveChangesInfo);
            } else {
              Result=Project.compareTextFiles(FPE_Sts, OldStrList, NewStrList, ignoreTrailingSpaces, Project.TApproveCompTxtFilesChangesType.aprvChngs_TXT_STAMP_LINES, approveChangesInfo);
            }
          } finally {
            OldStrList.Destroy(); NewStrList.Destroy();
          }
          _compareFiles_result = Result;
          return _compareFiles_result;
        } else {
          _compareFiles_result = Project.TCompareFileResult.ctfDIFFERENT;
          return _compareFiles_result;
        }
      }
    } catch (Exception EE) {
      // Any failure is only traced for debugging and reported as a difference.
      PEDebug.printStackTraceForDebug(EE); 
    _compareFiles_result = Project.TCompareFileResult.ctfDIFFERENT;
    return _compareFiles_result;
    }
  }
    /**
     * Returns true only when NewFileName exists, differs from the generated code and no ".new"
     * file is produced (oweALWAYS). In that case TmpFileName is left in
     * place. In every other path it returns false.
     */
    private boolean renameUserModuleExt(@NonNull String /*const*/ TmpFileName, @NonNull String /*const*/ NewFileName, @NonNull String /*const*/ prevGenFileName, Types.TOverWriteUserModules UsrModuleUpdate, TStringList AllTimeStampLines) {
    boolean _renameUserModuleExt_result = false;

    TApproveCmpTxtFilesChanges_StampLinesRec info = null;
    String existingPrevGenFileName = "";
    String genHiddenFileName = "";
    if (UsrModuleUpdate == Types.TOverWriteUserModules.oweDONT_GENERATE) {
      _renameUserModuleExt_result = false;
      return _renameUserModuleExt_result;
    }
    
     
    // A module under the current name wins. Otherwise a module saved under prevGenFileName is
    // brought over to the new name first.
    if (Idea2Text.prjFileExists(FPE_Sts, NewFileName)) existingPrevGenFileName = NewFileName;
    else if (Idea2Text.prjFileExists(FPE_Sts, prevGenFileName) ) {
      existingPrevGenFileName = prevGenFileName;
      // A move is used only when both paths lie in the project directory; otherwise the old module
      // is copied.
      if (Utils_Text.beginsWith_CaseInsens(existingPrevGenFileName, FPE_Sts.getProjectDirectory()) && NewFileName.startsWith(FPE_Sts.getProjectDirectory()))
        Idea2Text.moveFile(FPE_Sts, existingPrevGenFileName, NewFileName);
      else Idea2Text.copyPrjFile(FPE_Sts, existingPrevGenFileName, NewFileName);
    }
    if (Idea2Text.prjFileExists(FPE_Sts, NewFileName)) {
      info= new TApproveCmpTxtFilesChanges_StampLinesRec();
      changed: {
        try {
          info.TApproveCmpTxtFilesChanges_StampLinesRec_initRec(FPE_Sts, AllTimeStampLines, FPE_Sts.getProjectDirectory(), existingPrevGenFileName);
          info.IgnoreCommentChanges=!FPE_Sts.ReviewCommentChanges;                    
          // Comparison ignores trailing spaces, and also comment changes unless
          // ReviewCommentChanges is set. Leaving this block with break still runs the finally, so
          // info is destroyed on both paths.
          if (compareFiles(TmpFileName, existingPrevGenFileName, null, false, true, info) == Project.TCompareFileResult.ctfDIFFERENT) break changed;
          // generated code unchanged: keep the user module, only bring it under the new name
          if (!existingPrevGenFileName.equalsIgnoreCase(NewFileName)) {
            if (SysUtilsReplacement.extractFilePath(existingPrevGenFileName).equalsIgnoreCase(SysUtilsReplacement.extractFilePath(NewFileName)))
              Idea2Text.moveFile(FPE_Sts, existingPrevGenFileName, NewFileName);
            else Idea2Text.copyPrjFile(FPE_Sts, existingPrevGenFileName, NewFileName);
          }
        } finally {
          info.Destroy();
        }
        // The user module is kept and TmpFileName is not moved.
        _renameUserModuleExt_result = false;
        return _renameUserModuleExt_result;
      }
      switch (UsrModuleUpdate) {
        case oweALWAYS:
          if (!(FPE_Sts.AutoTest_TestRunning)) 
            Utils_Console.logConsole_Internal(SysUtilsReplacement.extractFileName(NewFileName) + " - the user module is overwritten because of user settings (see Project Options - always overwrite user modules)");
          break;
        case oweSMART:
          genHiddenFileName=SysUtilsReplacement.extractFilePath(NewFileName) + "." + SysUtilsReplacement.extractFileName(NewFileName) + ".new";
          DelphiSystem.Assert(false, "TProject.renameUserModuleExt: oweSMART not supported");
          break;
        case oweNEVER:
          // The hidden name is the file name with a leading dot and a ".new" suffix, so Events.c
          // gets a name ending in ".Events.c.new".
          genHiddenFileName=SysUtilsReplacement.extractFilePath(NewFileName) + "." + SysUtilsReplacement.extractFileName(NewFileName) + ".new";
          break;
        case oweDONT_GENERATE:
          break;
        default:
          DelphiSystem.Assert(false, "TProject.renameUserModuleExt: unuspported UsrModuleUpdate");
          break;
      }
      // A stale ".new" file from an earlier run is removed before TmpFileName is moved onto that
      // name.
      if (genHiddenFileName.length()!=0) Idea2Text.deletePrjFile(FPE_Sts, genHiddenFileName);
    }
    // If no module existed under either name, the generated file becomes NewFileName.
    if (genHiddenFileName.length()==0) {
      if (Idea2Text.prjFileExists(FPE_Sts, NewFileName)) {
        _renameUserModuleExt_result = true;
        return _renameUserModuleExt_result;
      }
      Idea2Text.moveFile(FPE_Sts, TmpFileName, NewFileName);
    }
    else Idea2Text.moveFile(FPE_Sts, TmpFileName, genHiddenFileName);
    _renameUserModuleExt_result = false;
    return _renameUserModuleExt_result;
  }
  /**
   * Puts user code from the existing file into genFile: bodies of generated ISRs, the user
   * declarations section, and user-only ISRs appended at the end of the module.
   */
  public void preserveUserISR_4_DeviceInit(TStringList genFile, TStringList ISRs, @NonNull String /*const*/ fileName, TCompilerDesc curCompilerDesc) {

    int Ind=0; 
    int GenIsrLine=0; 
    int GenIsrEnd=0; 
    int UsrIsrLine=0; 
    int UsrIsrBeg=0; 
    int UsrIsrEnd=0; 
    StringBuffer BegIsrSyntax= new StringBuffer(); 
    String EndIsrSyntax=""; 
    StringBuffer SrcModuleDir= new StringBuffer(); 
    StringBuffer SrcModule= new StringBuffer(); 
    StringBuffer SrcMethod= new StringBuffer(); 
    String LineStr=""; 
    StringBuffer _FoundEventName= new StringBuffer(); 
    boolean Matches=false;
    TStringList UserFile;

    assert(curCompilerDesc != null);
    BegIsrSyntax.setLength(0);BegIsrSyntax.append(curCompilerDesc.InterruptImplementSntx);
    EndIsrSyntax=String.valueOf(curCompilerDesc.InterruptImplementEndSntx);
    UserFile = new TStringList();
    try {
      Idea2Text.loadFromPrjFile(FPE_Sts, UserFile, fileName);
      // replace bodies of generated ISRs by the user's bodies
      Ind=ISRs.count();
      while (Ind>0) {
        Ind=Ind-1;
        GenIsrLine=findEventCode(genFile, "", ISRs.get(Ind), BegIsrSyntax.toString(), 0, _FoundEventName);
        if (GenIsrLine>=0) {
          UsrIsrLine=findEventCode(UserFile, "", ISRs.get(Ind), BegIsrSyntax.toString(), 0, _FoundEventName);
          if (UsrIsrLine>=0) {
            // Bodies start after the header line found by findEventCode.
            UsrIsrLine=UsrIsrLine+1;
            GenIsrLine=GenIsrLine+1;
            for (UsrIsrEnd=UsrIsrLine; UsrIsrEnd<UserFile.count(); UsrIsrEnd++) {
              Matches=SimpleSyntax.matchLineWithInternSntx(UserFile.get(UsrIsrEnd), EndIsrSyntax, SrcModuleDir, SrcModule, SrcMethod, false, true);
              if (Matches) break;
            }
            if (UsrIsrEnd<UserFile.count()) {
              UsrIsrEnd=UsrIsrEnd-1;
              for (GenIsrEnd=GenIsrLine; GenIsrEnd<genFile.count(); GenIsrEnd++) {
                Matches=SimpleSyntax.matchLineWithInternSntx(genFile.get(GenIsrEnd), EndIsrSyntax, SrcModuleDir, SrcModule, SrcMethod, false, true);
                if (Matches) break;
              }
              if (GenIsrEnd<genFile.count()) {
                GenIsrEnd=GenIsrEnd-1;
                // Removes the generated body, every line from after the header up to before the
                // end line.
                for (; GenIsrEnd>=GenIsrLine; GenIsrEnd--) {
                  genFile.delete(GenIsrLine);
                }
                // Inserting from the last line to the first at a fixed index keeps the user lines
                // in their original order.
                for (; UsrIsrLine<=UsrIsrEnd; UsrIsrEnd--) {
                  genFile.insert(GenIsrLine, UserFile.get(UsrIsrEnd));
                }
              }
            }
          }
        }
      }
      // The marker must equal a whole line exactly, because indexOf matches complete list entries.
      if ( curCompilerDesc.CommentLine.length()!=0) {
        LineStr=String.valueOf(curCompilerDesc.CommentLine) + " User declarations and definitions";
      } else {
        LineStr=curCompilerDesc.CommentBegin + " User declarations and definitions " + curCompilerDesc.CommentEnd;
      }
      GenIsrLine=genFile.indexOf(LineStr);
      // A result of 0 is treated like -1 (not found).
      if (GenIsrLine<=0) {
        String errMsg="Section \"User declarations and definitions\" not found in the generated code in " + SysUtilsReplacement.extractFileName(fileName);
        Utils_Console.logConsole_CDE(errMsg);
        DelphiSystem.Assert(false,errMsg);
      }
      UsrIsrLine=UserFile.indexOf(LineStr);
      if (UsrIsrLine>0) {
        if ( curCompilerDesc.CommentLine.length()!=0) {
          LineStr=curCompilerDesc.CommentLine + " End of user declarations and definitions";
        } else {
          LineStr=curCompilerDesc.CommentBegin + " End of user declarations and definitions " + curCompilerDesc.CommentEnd;
        }
        GenIsrEnd=genFile.indexOf(LineStr);
        if (GenIsrEnd<=GenIsrLine) {
          String errMsg="Section \"End of user declarations and definitions\" not found in the generated code in " + SysUtilsReplacement.extractFileName(fileName);
          Utils_Console.logConsole_CDE(errMsg);
          DelphiSystem.Assert(false,errMsg);
        }
        UsrIsrEnd=UserFile.indexOf(LineStr);
        if (UsrIsrEnd>UsrIsrLine) {
          // Only the lines strictly between the two markers are replaced; the markers themselves
          // stay.
          for (; GenIsrEnd>GenIsrLine+1; GenIsrEnd--) {
            genFile.delete(GenIsrLine+1);
          }
          for (; UsrIsrEnd>UsrIsrLine+1; UsrIsrEnd--) {
            genFile.insert(GenIsrEnd, UserFile.get(UsrIsrEnd-1));
          }
        }
      }
      if (FPE_Sts.McuInitOptions.GenModuleName.length()==0) {
        SrcModule.setLength(0);SrcModule.append("MCUinit");
      } else {
        SrcModule.setLength(0);SrcModule.append(FPE_Sts.McuInitOptions.GenModuleName);
      }
      {SYSTEM_PLONGINT ref_GenIsrLine_ = new SYSTEM_PLONGINT(GenIsrLine);
              SYSTEM_PLONGINT ref_GenIsrEnd_ = new SYSTEM_PLONGINT(GenIsrEnd);
// GenIsrEnd becomes the insertion point for ISRs that exist only in the user file.
Project.findModuleBeginAndEnd(SrcModule.toString(), PEtypes.TExtType.extCODE, genFile, curCompilerDesc, ref_GenIsrLine_, ref_GenIsrEnd_  );
      GenIsrLine = ref_GenIsrLine_.val;
      GenIsrEnd = ref_GenIsrEnd_.val;}
      // Drops the 7-character "#C#:|||" prefix before the scan for every ISR below.
      if (BegIsrSyntax.toString().startsWith("#C#:|||")) SYSTEM.Delete(BegIsrSyntax, 1, 7);
      // copy user ISRs that are not generated to the end of the module, with their leading comments
      UsrIsrLine=-1;
      while (true) {
        SrcMethod.setLength(0);
        // "*" matches any ISR name. SrcMethod receives the found name, and the search resumes one
        // line after the previous hit.
        UsrIsrLine=findEventCode(UserFile, "", "*", BegIsrSyntax.toString(), UsrIsrLine+1, SrcMethod);
        if ( UsrIsrLine<0 ) return;
        // ISRs already handled by the loop above are not copied twice.
        if (ISRs.indexOf(SrcMethod.toString())>=0) continue;
        for (UsrIsrEnd=UsrIsrLine+1; UsrIsrEnd<UserFile.count(); UsrIsrEnd++) {
          Matches=SimpleSyntax.matchLineWithInternSntx(UserFile.get(UsrIsrEnd), EndIsrSyntax, SrcModuleDir, SrcModule, SrcMethod, false, true);
          if (Matches) break;
        }
        if (UsrIsrEnd<UserFile.count()) {
          for (UsrIsrBeg=UsrIsrLine; UsrIsrBeg>0; UsrIsrBeg--) {
            LineStr=UserFile.get(UsrIsrBeg-1).trim();
            if ((LineStr.length()==0) || (LineStr.charAt(0)!='*') && !(LineStr.toString().startsWith("/*")) && !(LineStr.toString().startsWith(";**")) && !(LineStr.toString().startsWith("#pragma "))) break;
          }
          // All user-only ISRs are inserted at the same GenIsrEnd, so each new one lands before
          // earlier ones and their order is reversed. Each block is framed by empty lines.
          genFile.insert(GenIsrEnd, "");
          for (; UsrIsrBeg<=UsrIsrEnd; UsrIsrEnd--) {
            genFile.insert(GenIsrEnd, UserFile.get(UsrIsrEnd));
          }
          genFile.insert(GenIsrEnd, "");
        }
      }
    } finally {
      UserFile.Destroy();
    }
  }
    private static void saveGeneratedOldNewFiles(@NonNull String oldFileName, @NonNull String newFileName) {
		IPath workspaceLocation = ResourcesPlugin.getWorkspace().getRoot().getLocation();
		assert workspaceLocation != null;
		String workspacePath = UtilsFile.convertToOSPathFormat(UtilsText.safeToString(workspaceLocation));
		// oldFileName must start with the workspace path; otherwise substring throws.
		String relGenFilePath = oldFileName.substring(workspacePath.length());

		// With workspace C:\ws and old file C:\ws\prj\Cpu.c, this gives
		// C:\ws\TestAllDiffFiles\prj\Cpu.c, with the new file saved as Cpu.c_new beside it.
		String backupFilePath = workspacePath+File.separator+"TestAllDiffFiles"+relGenFilePath;
		
		File backupFile = new File(backupFilePath);
		backupFile.getParentFile().mkdirs();
		
		SysUtilsReplacement.copyFileOnDisk(oldFileName, backupFilePath, false);
		SysUtilsReplacement.copyFileOnDisk(newFileName, backupFilePath+"_new", false);
  }

    //---------------------------------------------------------------------------

    private boolean moveFileFromTempExt(String GenDestDir,String DestDir,
                                              @NonNull String TempName,
                                              @NonNull String NewName,
                                              TStringList ISRs,TCompnt Bean,TStringList ShowMcuInitGeneratedFiles,
                                              TStringList AllTimeStampLines, TCompilerDesc CurCompilerDesc,
                                              SYSTEM_PPOINTER PrevBckupPak
    ) {
        // Moves a freshly generated temporary file to its project name, or in compare mode only
        // reports differences. In the MCU initialization interface it always returns false.
        // Otherwise Result becomes true in only two cases, and in both the temporary file stays
        // where it is: an unchanged previous file lies in a different directory from NewName, or
        // the overwrite step finds NewName already present.
        boolean Result = false;
        String prevGenName = "";
        String PrevGenFileName = "", ExtWdt = "";
        TStringList PrevGenFile = null;
        TStringList SafeLastGenFile = null;
        int Ind = 0, PrevFilInd = 0, UserModBegLine = 0, UserModEndLine = 0;
        TStringList GenTmpFile = null;
        TApproveCmpTxtFilesChangesEx_StampLinesRec Info = null;
        boolean RenamedBeanModuleCopied = false;
        Project.TCompareFileResult CTF_BT;
        boolean HandleChangesManually = false;
        PEtypes.TBeanModuleUserResolveConflictAction UserResolvedConflict;

        // MCU initialization output is not moved under NewName. What happens to it depends on the
        // ActAfterGen option.
        if (FPE_Sts.UserInterface == PEtypes.TUserInterface.uiMCU_INITIALIZATION) {
            GenTmpFile = new TStringList();
            Idea2Text.loadFromFileOnDisk(GenTmpFile, TempName);
            ExtWdt = Utils_Files.extractFileExtWithoutDot(NewName);
            switch (FPE_Sts.McuInitOptions.ActAfterGen) {
                case aagADD_TO_PRJ: {
                    String saveAsFileName = "";
                    try {
                        saveAsFileName = SysUtilsReplacement.extractFilePath(NewName);
                        // The saved name keeps only the directory of NewName. For example, NewName
                        // "C:\prj\Sources\Cpu.c" with an empty GenModuleName gives
                        // "C:\prj\Sources\MCUinit.c" for a C file. The directory part is joined
                        // directly, so it has to end with a separator.
                        if (FPE_Sts.McuInitOptions.GenModuleName.length() != 0) {
                            saveAsFileName = saveAsFileName + (FPE_Sts.McuInitOptions.GenModuleName.toString());
                            saveAsFileName = saveAsFileName + ".";
                        } else {
                            saveAsFileName = saveAsFileName + "MCUinit";
                            saveAsFileName = saveAsFileName + ".";
                        }
                        // Linker files keep their own extension and skip ISR preservation. Only
                        // the other files carry user ISRs over from an existing target.
                        if (ExtWdt.equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER))) {
                            saveAsFileName = saveAsFileName + (ExtWdt);
                        } else {
                            if (FPE_Sts.McuInitOptions.GenFileType == PEtypes.TMcuInitOpt_GenFileType.gftABS_ASM_INCLUDE) {
                                saveAsFileName = saveAsFileName + (Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER));
                            } else {
                                saveAsFileName = saveAsFileName + (ExtWdt);
                            }
                            // User ISR bodies from the existing target are merged into the new
                            // text. The temporary file is then rewritten, so the comparison below
                            // sees the merged content rather than the raw generation.
                            if (Idea2Text.prjFileExists(FPE_Sts, saveAsFileName)) {
                                preserveUserISR_4_DeviceInit(GenTmpFile, ISRs, saveAsFileName, CurCompilerDesc);
                                GenTmpFile.saveToFile(TempName);
                            }
                        }
                        // Compare mode never writes the target. A difference is logged, optionally
                        // shown, and both versions are kept aside. A missing target is logged as
                        // an internal error. Both outcomes return false.
                        if (FPE_Sts.CompareGeneratedCode) {
                            if (Idea2Text.prjFileExists(FPE_Sts, saveAsFileName)) {
                                Info = new TApproveCmpTxtFilesChangesEx_StampLinesRec();
                                Info.Changes = TObjectList.create();
                                try {
                                    Info.IgnoreCommentChanges = !FPE_Sts.ReviewCommentChanges;
                                    Info.Compiler = FPE_Sts.DestCompilerDesc;
                                    Info.TApproveCmpTxtFilesChanges_StampLinesRec_initRec
                                            (FPE_Sts, AllTimeStampLines, FPE_Sts.getProjectDirectory(), saveAsFileName);
                                    if (compareFiles(TempName, saveAsFileName, null, true, true, Info) == Project.TCompareFileResult.ctfDIFFERENT) {
                                        FPE_Sts.ErrAdapter.addError(PEtypes.TErrorType.errINTERNAL, (new StringBuilder("File is different: \"")).append(saveAsFileName).append("\" and {temporary}").toString(), null);
                                        if (FPE_Sts.AllPrjCmp_AskShowDifferencs) {
                                            String prjRelativeName = new StringBuilder(String.valueOf(getEclipseProject().getName())).append(File.separator).append(Utils_Files.getSubDirOrDir(getProjectDir(), saveAsFileName)).toString();
                                            EditorHelper.openCompareEditor(prjRelativeName, new Path(saveAsFileName), new Path(TempName));
                                            EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.TZpravaFlag.zprTYPE_QUESTION, InfoWin.zprINFO_BUTTONS, (new StringBuilder("File is different: ")).append(saveAsFileName).append(" and ").append(TempName).append(".").toString());
                                        }
                                        saveGeneratedOldNewFiles(saveAsFileName, TempName);
                                    }
                                } finally {
                                    // Info exists only inside this branch, so it is freed here
                                    // rather than in an outer finally.
                                    Info.Destroy();
                                }
                                return false;
                            } else {
                                FPE_Sts.ErrAdapter.addError(PEtypes.TErrorType.errINTERNAL, (new StringBuilder("File not found: ")).append(saveAsFileName).toString(), null);
                                return false;
                            }
                        }
                        Idea2Text.saveToFile(FPE_Sts, GenTmpFile, saveAsFileName);
                    } finally {
                        // Clearing GenTmpFile here stops the editor step below from opening a file
                        // that has already been saved.
                        SysUtils.DestroyNotNil(GenTmpFile);
                        GenTmpFile = null;
                    }
                    // Only the code-extension file is recorded as the generated file name. The
                    // builder is emptied first, so the old name is replaced rather than extended.
                    if (ExtWdt.equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE))) {
                        FPE_Sts.McuInitOptions.GenFileName.setLength(0);
                        FPE_Sts.McuInitOptions.GenFileName.append(saveAsFileName);
                    }
                    ShowMcuInitGeneratedFiles.add(saveAsFileName);
                }
                break;
                case aagVIEW: {
                    // Header files are dropped here. Any other extension stays loaded and is
                    // opened below in an untitled editor instead of being written to disk.
                    if (ExtWdt.equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER))) {
                        SysUtils.DestroyNotNil(GenTmpFile);
                        GenTmpFile = null;
                    }
                }
                break;
                // Only the two handled options are supported. Any other trips the assertion and
                // the method still returns false.
                default:
                    DelphiSystem.Assert(false, "Unsupported ActAfterGen");
                    break;
            }
            if (GenTmpFile != null) {
                // The editor title is "Untitled" followed by the extension without its dot, e.g.
                // "Untitledc".
                EditorHelper.openFileEditor(new StringBuilder("Untitled").append(Utils_Files.extractFileExtWithoutDot(NewName)).toString(), GenTmpFile.getContentStream());
            }
            return false;
        } //  MCU_init interface type...
        else {
            Result = false;
            RenamedBeanModuleCopied = false;
            // The target directory has to exist before any of the moves or copies below.
            SysUtilsReplacement.forceDirectories((SysUtilsReplacement.extractFilePath(NewName)));
            Info = new TApproveCmpTxtFilesChangesEx_StampLinesRec();
            Info.Changes = TObjectList.create();
            try {
                Info.IgnoreCommentChanges = !FPE_Sts.ReviewCommentChanges;
                Info.Compiler = FPE_Sts.DestCompilerDesc;
                if (FPE_Sts.CompareGeneratedCode) {
                    if (Idea2Text.prjFileExists(FPE_Sts, NewName)) {
                        Info.TApproveCmpTxtFilesChanges_StampLinesRec_initRec(FPE_Sts, AllTimeStampLines, FPE_Sts.getProjectDirectory(), NewName);
                        if (compareFiles(TempName, NewName, null, true, true, Info) == Project.TCompareFileResult.ctfDIFFERENT) {
                            FPE_Sts.ErrAdapter.addError(PEtypes.TErrorType.errINTERNAL, (new StringBuilder("File is different: \"")).append(NewName).append("\" and {temporary}").toString(), null);
                            if (FPE_Sts.AllPrjCmp_AskShowDifferencs) {
                                String prjRelativeName = new StringBuilder(String.valueOf(getEclipseProject().getName())).append(File.separator).append(Utils_Files.getSubDirOrDir(getProjectDir(), NewName)).toString();
                                EditorHelper.openCompareEditor(prjRelativeName, new Path(NewName.toString()), new Path(TempName));
                                EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.TZpravaFlag.zprTYPE_QUESTION, InfoWin.zprINFO_BUTTONS, (new StringBuilder("File is different: ")).append(NewName).append(" and ").append(TempName).append(".").toString());
                            }
                            saveGeneratedOldNewFiles(NewName, TempName);
                        }
                        return Result;
                    } else {
                        FPE_Sts.ErrAdapter.addError(PEtypes.TErrorType.errINTERNAL, (new StringBuilder("File not found: ")).append(NewName).toString(), null);
                        return Result;
                    }
                }
                // When NewName lies in DestDir, the previous generation is looked up in GenDestDir
                // under the same file name. For example, NewName "D\Cpu.c" with DestDir "D\" and
                // GenDestDir "G\" gives "G\Cpu.c". Anywhere else the previous file is NewName
                // itself.
                if ((SysUtilsReplacement.extractFilePath(NewName)).equalsIgnoreCase(DestDir)) {
                    prevGenName = (new StringBuilder(String.valueOf(GenDestDir)).append(SysUtilsReplacement.extractFileName(NewName))).toString();
                } else {
                    prevGenName = NewName;
                }
                // For a renamed component, the previous file still carries GenCompName, in the
                // same directory and with the same extension. For example, "G\Cpu.c" becomes
                // "G\OldCpu.c" when GenCompName is "OldCpu". The name test ignores case.
                if (Bean != null && Bean.getGenCompName().length()!=0 && !Bean.getGenCompName().equalsIgnoreCase(Utils_Files.extractFileNameOnly(NewName))) {
                    prevGenName = (new StringBuilder(String.valueOf(SysUtilsReplacement.extractFilePath(prevGenName))).append(Bean.getGenCompName()).append(SysUtilsReplacement.extractFileExt(prevGenName))).toString();
                    // The old module is copied to the new name only when the new name does not
                    // exist yet. A successful copy blocks every later move or copy of prevGenName
                    // to NewName.
                    if (!(Idea2Text.prjFileExists(FPE_Sts, NewName)) && Idea2Text.prjFileExists(FPE_Sts, prevGenName)) {
                        RenamedBeanModuleCopied= Idea2Text.copyPrjFile(FPE_Sts, prevGenName, NewName);
                    }
                }
                GenTmpFile = new TStringList();
                TStringList GenAllTimeStampLines = null;
                try {
                    //  find the extension type of the generated file
                    PEtypes.TExtType Ext = PEtypes.TExtType.first();
                    // The loop stops at the last type even when nothing matched, so an unknown
                    // extension is treated as the last type.
                    while (Ext.isLssThan(PEtypes.TExtType.last()) && !(Config.getDestExt(FPE_Sts, Ext)).equalsIgnoreCase((Utils_Files.extractFileExtWithoutDot(NewName)))) {
                        Ext = Ext.next();
                    }
                    Info.TApproveCmpTxtFilesChanges_StampLinesRec_initRec(FPE_Sts, AllTimeStampLines, FPE_Sts.getProjectDirectory(), prevGenName);
                    // GenTmpFile is passed so the comparison can fill it. The smart path below
                    // loads it from TempName only if it is still empty.
                    Project.TCompareFileResult FC_Res = compareFiles(TempName, prevGenName, GenTmpFile, false, FPE_Sts.OverWriteBeanDrivers == Types.TOverWriteComponentDrivers.owdSMART, Info);
                    // Not different: a previous file under another name is renamed to NewName when
                    // both are in the same directory. Otherwise it is left where it is and
                    // reported by returning true. With the same name, only a small change replaces
                    // NewName with the temporary file, and no change leaves NewName untouched.
                    if (FC_Res != Project.TCompareFileResult.ctfDIFFERENT) {
                        if (!prevGenName.equalsIgnoreCase(NewName) && !RenamedBeanModuleCopied) {

                            if (SysUtilsReplacement.extractFilePath(prevGenName).equalsIgnoreCase(SysUtilsReplacement.extractFilePath(NewName))) {
                                Idea2Text.moveFile(FPE_Sts, prevGenName, NewName);
                            } else {
                                Result = true;
                            }
                        } else {
                            if (FC_Res == Project.TCompareFileResult.ctfSMALL_CHANGE) {
                                Idea2Text.moveFile(FPE_Sts, TempName, NewName);
                            }
                        }
                        // The file matched the generation, so smart mode clears the user-change
                        // flag for this extension.
                        if (FPE_Sts.OverWriteBeanDrivers == Types.TOverWriteComponentDrivers.owdSMART && Bean != null) {
                            Bean.setGenSmartUserChangesDetected(Ext, false);
                        }
                    } else {
                        //  smart mode: compare with the backup of the previous generation to detect user changes
                        if (FPE_Sts.OverWriteBeanDrivers == Types.TOverWriteComponentDrivers.owdSMART && Bean != null && Bean.getCodeGenerationMode() == Types.TGenCodeMode.gcmSMART) {
                            // The backup package is opened once, on first need, and stored through
                            // PrevBckupPak, so later calls for other files reuse the same package.
                            if ((TPrsrvUsrChngsFilePakAdapter)PrevBckupPak.val == null &&
                                    Idea2Text.prjFileExists(FPE_Sts,(new StringBuilder().append((Object) FPE_Sts.GenDestDrivDirectory).append("~LASTGEN\\").append("GenBackup.pak")).toString())) {
                                PrevBckupPak.val = new TPrsrvUsrChngsFilePakAdapter((new StringBuilder(String.valueOf(FPE_Sts.GenDestDrivDirectory.toString())).append("~LASTGEN\\").append("GenBackup.pak")).toString(), true);
                            }
                            if ((TPrsrvUsrChngsFilePakAdapter)PrevBckupPak.val != null && Idea2Text.prjFileExists(FPE_Sts, prevGenName)) {
                                SafeLastGenFile = new TStringList();
                                PrevGenFile = new TStringList();
                                try {

                                    PrevGenFileName = SysUtilsReplacement.extractFileName(prevGenName);
                                    // A smart comparison happens only for a component that was
                                    // generated before and whose file is present in the backup.
                                    // Otherwise control falls through to the overwrite step after
                                    // this block.
                                    if (Bean.getGenerated()) {
                                        if (((TPrsrvUsrChngsFilePakAdapter)PrevBckupPak.val).fileExists(PrevGenFileName)) {
                                            PrevFilInd = 0;
                                        } else {
                                            PrevFilInd = -1;
                                        }
                                    } else {
                                        PrevFilInd = -1;
                                    }
                                    if (PrevFilInd >= 0) {
                                        InputStream Strm = ((TPrsrvUsrChngsFilePakAdapter)PrevBckupPak.val).getInputStream(PrevGenFileName);
                                        try {
                                            // Read and close failures are only logged. A failed
                                            // read leaves the backup text partial or empty, and
                                            // the comparison goes ahead with it.
                                            SafeLastGenFile.loadFromStream(Strm);
                                        } catch (IOException e) {
                                            PEDebug.printStackTraceForDebug(e);
                                        }
                                        try {
                                            Strm.close();
                                        } catch (IOException e) {
                                            PEDebug.printStackTraceForDebug(e);
                                        }
                                        Strm = null;
                                        if (GenTmpFile.count() == 0) {
                                            GenTmpFile.loadFromFile(TempName);
                                        }
                                        // This compares the backup of the last generation with the
                                        // new generation. The changes found are remembered in
                                        // Info.Changes for a possible merge.
                                        CTF_BT = Project.compareTextFiles(FPE_Sts, SafeLastGenFile, GenTmpFile, true, Project.TApproveCompTxtFilesChangesType.aprvChngs_REMEMBER, Info);
                                        // A small change with no recorded changes counts as no
                                        // change. A small change that cannot be applied to the new
                                        // text is escalated to different.
                                        if (CTF_BT == Project.TCompareFileResult.ctfSMALL_CHANGE && Info.Changes.count() == 0) {
                                            CTF_BT = Project.TCompareFileResult.ctfNO_CHANGE;
                                        }
                                        if (CTF_BT == Project.TCompareFileResult.ctfSMALL_CHANGE && !Project.areGeneratedChangesApplicable(Utils_Files.extractFileNameOnly(NewName), Ext, Info.Changes, GenTmpFile, SafeLastGenFile, Bean.MethodPos, Bean.GenMethodPos, CurCompilerDesc)) {
                                            CTF_BT = Project.TCompareFileResult.ctfDIFFERENT;
                                        }
                                        // The first case accepts the user's file as it is. The
                                        // user is told once per extension, tracked by the flag,
                                        // and the previous file is renamed or copied to NewName
                                        // before returning.
                                        switch (CTF_BT) {
                                            case ctfNO_CHANGE:
                                                if (!(Bean.getGenSmartUserChangesDetected(Ext))) {
                                                    Bean.setGenSmartUserChangesDetected(Ext, true);
                                                    EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.zprINFO_TYPE, InfoWin.zprINFO_BUTTONS, (new StringBuilder("User changes detected in generated file ")).append(NewName).append(" since previous code generation.\rThe user changes were accepted and the file was not modified.").toString());
                                                }
                                                if (!prevGenName.equalsIgnoreCase(NewName) && !RenamedBeanModuleCopied) {
                                                    if (SysUtilsReplacement.extractFilePath(prevGenName).equalsIgnoreCase(SysUtilsReplacement.extractFilePath(NewName))) {
                                                        Idea2Text.moveFile(FPE_Sts, prevGenName, NewName);
                                                    } else {
                                                        Idea2Text.copyPrjFile(FPE_Sts, prevGenName, NewName);
                                                    }
                                                }
                                                return Result;
                                            case ctfSMALL_CHANGE:
                                            case ctfDIFFERENT: {

                                                // The user's current file on disk is loaded so it
                                                // can be compared with the backup of the previous
                                                // generation.
                                                PrevGenFile.loadFromFile(prevGenName);
                                                // The stamp list is created only on this path and
                                                // only once per call. The outer finally frees it.
                                                assert (GenAllTimeStampLines == null);
                                                GenAllTimeStampLines = new TStringList();
                                                // The stamp lines stored with the backup replace
                                                // AllTimeStampLines for the next comparison, because
                                                // they belong to the previous generation.
                                                InputStream loadStrm = ((TPrsrvUsrChngsFilePakAdapter)PrevBckupPak.val).getInputStream("AllTimeStampLines.#$%(;");
                                                try {
                                                    GenAllTimeStampLines.loadFromStream(loadStrm);
                                                } catch (IOException e) {
                                                    PEDebug.printStackTraceForDebug(e);
                                                }
                                                try {
                                                    loadStrm.close();
                                                } catch (IOException e) {
                                                    PEDebug.printStackTraceForDebug(e);
                                                }

                                                loadStrm = null;

                                                // Walks from the last entry down to index 0. Each
                                                // "name=value" line is turned into the bare name
                                                // carrying the value as an integer, e.g. "A=12"
                                                // becomes "A" with 12 attached.
                                                Ind = GenAllTimeStampLines.count();
                                                while (Ind > 0) {
                                                    --Ind;
                                                    GenAllTimeStampLines.assignIntVal(Ind, SysUtilsReplacement.strToInt(GenAllTimeStampLines.getValue(Ind)));
                                                    GenAllTimeStampLines.put(Ind, GenAllTimeStampLines.getName(Ind));
                                                }

                                                Info.TApproveCmpTxtFilesChanges_StampLinesRec_initRec
                                                        (FPE_Sts, GenAllTimeStampLines,
                                                                FPE_Sts.getProjectDirectory(),
                                                                prevGenName
                                                        );

                                                //  compare the previous generation with the file on disk to detect user changes
                                                switch (Project.compareTextFiles(FPE_Sts, SafeLastGenFile, PrevGenFile,
                                                        true,Project.TApproveCompTxtFilesChangesType.aprvChngs_TXT_STAMP_LINES,Info)) {
                                                    // The first two results end smart handling and fall
                                                    // through to the overwrite step. Only the third
                                                    // result leads to a merge or to the user's decision.
                                                    case ctfNO_CHANGE:
                                                    case ctfSMALL_CHANGE:
                                                        break;
                                                    case ctfDIFFERENT:

                                                        HandleChangesManually = false;
                                                        switch (CTF_BT) {
                                                            case ctfNO_CHANGE:
                                                                if (!(Bean.getGenSmartUserChangesDetected(Ext))) {
                                                                    Bean.setGenSmartUserChangesDetected(Ext, true);
                                                                    EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.zprINFO_TYPE, InfoWin.zprINFO_BUTTONS, (new StringBuilder(
                                                                            "User changes detected in generated file ")).append(NewName).append(
                                                                            " since previous code generation.\rThe user changes were accepted and the file was not modified.").toString());
                                                                }
                                                                if (!prevGenName.equalsIgnoreCase(NewName) && !RenamedBeanModuleCopied) {
                                                                    if (SysUtilsReplacement.extractFilePath(prevGenName).equalsIgnoreCase(SysUtilsReplacement.extractFilePath(NewName))) {
                                                                        Idea2Text.moveFile(FPE_Sts, prevGenName, NewName);
                                                                    } else {
                                                                        SysUtilsReplacement.copyFileOnDisk(prevGenName, NewName, false);
                                                                    }
                                                                }
                                                                return Result;
                                                            case ctfSMALL_CHANGE:

                                                                //  try to merge the generated changes into the user code
                                                                {
                                                                    // The references carry the module begin and end
                                                                    // lines back out. The generated changes are merged
                                                                    // into the user's file only between those lines.
                                                                    SYSTEM_PLONGINT begLineRef = new SYSTEM_PLONGINT(UserModBegLine);
                                                                    SYSTEM_PLONGINT endLineRef = new SYSTEM_PLONGINT(UserModEndLine);
                                                                    Project.findModuleBeginAndEnd(Utils_Files.extractFileNameOnly(NewName), Ext, PrevGenFile, FPE_Sts.DestCompilerDesc, begLineRef, endLineRef);
                                                                    UserModBegLine = begLineRef.val;
                                                                    UserModEndLine = endLineRef.val;
                                                                }
                                                                switch (Project.applyGenChangesIntoUserCode(GenTmpFile, PrevGenFile, UserModBegLine, UserModEndLine, Info.Changes)) {
                                                                    // The first result leaves the user's file as is. The
                                                                    // second saves the merged file under prevGenName and
                                                                    // tells the user. The third hands the conflict to
                                                                    // the user.
                                                                    case achrNO_CHANGE:
                                                                        break;
                                                                    case achrCHANGED: {
                                                                        Idea2Text.saveToFile(FPE_Sts, PrevGenFile, prevGenName);
                                                                        EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.zprINFO_TYPE, InfoWin.zprINFO_BUTTONS,
                                                                                "Generated file was changed, the changes were automatically added to the file\r" + prevGenName);
                                                                    }
                                                                    break;
                                                                    case achrERROR:
                                                                        HandleChangesManually = true;
                                                                        break;
                                                                    default:
                                                                        assert (false);
                                                                        return Result;
                                                                }

                                                                // Without a conflict, the user's file, merged or
                                                                // not, becomes NewName and handling of this file
                                                                // ends.
                                                                if (!HandleChangesManually) {
                                                                    Bean.setGenSmartUserChangesDetected(Ext, true);
                                                                    if (!prevGenName.equalsIgnoreCase(NewName) && !RenamedBeanModuleCopied) {
                                                                        if (SysUtilsReplacement.extractFilePath(prevGenName).equalsIgnoreCase(SysUtilsReplacement.extractFilePath(NewName))) {
                                                                            Idea2Text.moveFile(FPE_Sts, prevGenName, NewName);
                                                                        } else {
                                                                            Idea2Text.copyPrjFile(FPE_Sts, prevGenName, NewName);
                                                                        }
                                                                    }
                                                                    return Result;
                                                                }

                                                                break;
                                                            case ctfDIFFERENT:
                                                                HandleChangesManually = true;
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        if (HandleChangesManually) {
                                                            String showRelName = NewName;
                                                            // The dialog shows the path relative to the project
                                                            // directory when NewName starts with it. The prefix
                                                            // test is case-sensitive.
                                                            if (showRelName.startsWith(FPE_Sts.getProjectDirectory())) {
                                                                showRelName = showRelName.substring(FPE_Sts.getProjectDirectory().length());
                                                            }
                                                            UserResolvedConflict = SmartDetectionDialog.getModuleChangeAction
                                                                    (showRelName);
                                                            boolean ExitFlag = false;
                                                            // Actions that set ExitFlag keep the user's file and
                                                            // return. The others fall through to the overwrite
                                                            // step. The last action changes the overwrite mode
                                                            // on FPE_Sts, so later files no longer take the
                                                            // smart path.
                                                            switch (UserResolvedConflict) {

                                                                case fbaDONT_WRITE:
                                                                    Bean.setGenSmartUserChangesDetected(Ext, true);
                                                                    ExitFlag = true;
                                                                    break;
                                                                case fbaOVERWRITE:
                                                                    break;
                                                                case fbaNEVER_WRITE:
                                                                    // The component is switched to never write before
                                                                    // returning with the user's file kept.
                                                                    changeBeanGenCodeMode(Bean, Types.TGenCodeMode.gcmDONT_WRITE);
                                                                    Bean.setGenSmartUserChangesDetected(Ext, true);
                                                                    ExitFlag = true;
                                                                    break;
                                                                case fbaALWAYS_WRITE:
                                                                    changeBeanGenCodeMode(Bean, Types.TGenCodeMode.gcmALWAYS_WRITE);
                                                                    break;
                                                                case fbaALWAYS_WRITE_FOR_ALL:
                                                                    FPE_Sts.OverWriteBeanDrivers = Types.TOverWriteComponentDrivers.owdALWAYS_WITH_CONSTS;
                                                                    break;
                                                                default:
                                                                    DelphiSystem.Assert(false, "Unuspported UserResolvedConflict");
                                                                    break;
                                                            }
                                                            if (ExitFlag) {
                                                                return Result;
                                                            }
                                                        }

                                                        break;
                                                    default:
                                                        DelphiSystem.Assert(false, "moveFileFromTempExt: false");
                                                        break;
                                                }
                                                break;
                                            }
                                            default:
                                                DelphiSystem.Assert(false, "Internal error in CTF");
                                                break;
                                        }
                                    }
                                }
                                finally {
                                    SafeLastGenFile.Destroy();
                                    PrevGenFile.Destroy();
                                }
                            }
                        }
                        // Overwrite step: the user-change flag is cleared. An existing NewName is
                        // left untouched and true is returned; otherwise the temporary file is
                        // moved into place.
                        if (Bean != null) {
                            Bean.setGenSmartUserChangesDetected(Ext, false);
                        }
                        if (Idea2Text.prjFileExists(FPE_Sts, NewName)) {
                            Result = true;
                        }else
                            Idea2Text.moveFile(FPE_Sts,TempName, NewName);
                    }
                }
                finally {
                    // Runs on every early return as well, so both lists are freed exactly once.
                    GenTmpFile.Destroy();
                    if (GenAllTimeStampLines != null) {
                        GenAllTimeStampLines.Destroy();
                    }
                }
            }
            finally
            {
                Info.Destroy();
            }

            return Result;
        }
    }

	/**
	 * Collects module names and shared event handlers for a component and, recursively, for the
	 * beans of its enabled inherited items. Does nothing while FPE_Sts.McuInit is set.
	 */
	private void defineBeanAllModulesAndSharedEventHandlers(TCompnt compnt, @NonNull TStringList allModules,
			@NonNull Collection<SharedEventHandler> sharedEventHandlers, TMacroProcessor macroProcessor) {
		if (this.FPE_Sts.McuInit)
			return;

		if (compnt.isGeneratedComponentModule()) {
			allModules.add(compnt.getCompName());
			macroProcessor.addToAppList("ModuleList", compnt.getCompName());
		}

		if (compnt.anyEventSelected(true)) {
			macroProcessor.addToAppListNoDupl("EventModuleList", compnt.getEventModule());
			// allModules may receive the same event module more than once; only the macro list is
			// kept free of duplicates.
			allModules.add(compnt.getEventModule());
		}

		for (int Ind = compnt.InhrItmsList.count(); Ind > 0;) {
			--Ind;
			TInspItem Itm = (TInspItem)compnt.InhrItmsList.get(Ind);
			if ((Itm instanceof TInhrItem) && (Itm.isEnabled()) && ((TInhrItem)Itm).getBean() != null)
				defineBeanAllModulesAndSharedEventHandlers(((TInhrItem)Itm).getBean(), allModules, sharedEventHandlers,
						macroProcessor);
		}

		List<TEvntItem> listEv = compnt.getAllEventItems(true);
		for (TEvntItem itmEv : listEv)
			itmEv.defineSharedEventHandlers(sharedEventHandlers);
	}
	/**
	 * Renames, and optionally refreshes includes, in an existing user file, writing it back only
	 * when something changed. Any exception is printed for debugging and not rethrown, so a failed
	 * update is invisible to the caller.
	 */
	public void smartUpdateExtModule(boolean Header, boolean SmartInclds, @NonNull String FileName,
			SYSTEM_PPOINTER All_Modules, SYSTEM_PPOINTER GenAll_Modules, SYSTEM_PPOINTER NewGen_User_Modules,
			SYSTEM_PPOINTER Gen_User_Modules) {
		TStringList UserFile = null;
		TStringList DummyIncludes = null;
		boolean Changed = false;
		int LinCnt = 0;
		try {
			UserFile = new TStringList();
			try {
				Idea2Text.loadFromPrjFile(FPE_Sts, UserFile, FileName);
				Changed = smartRename(Header, UserFile, getUserModuleGenChangesDescr(FileName), FileName, false);
				if (SmartInclds) {
					DummyIncludes = new TStringList();
					// A single placeholder line goes where processExtraUserModules_Code passes the
					// generated file's lines.
					DummyIncludes.add("@#$dummy%$^..&([}");
					LinCnt = UserFile.count();
					smartIncludes(UserFile, DummyIncludes, (TStringList)All_Modules.val,
							(TStringList)GenAll_Modules.val, (TStringList)NewGen_User_Modules.val,
							(TStringList)Gen_User_Modules.val, getUserModuleGenChangesDescr(FileName),
							Utils_Files.extractFileNameOnly(FileName), !Header);
					// Include changes are detected only through the line count. An edit that keeps
					// the count is not saved unless smartRename reported a change.
					if (LinCnt != UserFile.count())
						Changed = true;
					DummyIncludes.Destroy();
				}

				if (Changed)
					Idea2Text.saveToFile(FPE_Sts, UserFile, FileName);
			} finally {
				UserFile.Destroy();
			}
		} catch (Exception e) {
			PEDebug.printStackTraceForDebug(e);
		}
	}
	/**
	 * Syncs user programs with the extra user module list. Matching programs are enabled and
	 * updated, missing ones are created, and programs needing generation that are not listed get
	 * disabled. prjChanged is called only on an actual change.
	 */
	public void processExtraUserModules(TStringList extraUserModules) {
		String relDir = "";
		int PInd = 0;
		TProgram prog = null;
		TUserProgram userProg = null;
		TExtraFile extraFileInfo = null;
		for (int Ind = extraUserModules.count(); (--Ind >= 0);) {
			extraFileInfo = (TExtraFile)extraUserModules.getObject(Ind);
			String name = Utils_Files.extractFileNameOnly(extraUserModules.get(Ind));
			relDir = Utils_Files.getSubDirOrDir(FPE_Sts.getProjectDirectory(),
					SysUtilsReplacement.extractFilePath(extraUserModules.get(Ind)));
			String fileExt = Utils_Files.extractFileExtWithoutDot(extraUserModules.get(Ind));

			PEtypes.TExtType extType = PEtypes.TExtType.extHEADER;
			// The scan stops at extLISTING without testing it, so reaching extLISTING means no
			// destination extension matched.
			while ((extType.isLssThan(PEtypes.TExtType.extLISTING))
					&& (!Config.getDestExt(FPE_Sts, extType).equalsIgnoreCase(fileExt)))
				extType = extType.next();

			if (extType == PEtypes.TExtType.extLISTING) {
				Utils_Console.logConsole_CDE(new StringBuilder("Unknown extension type for user module: ")
						.append(name).append(".").append(fileExt).append("\rThe following extension for code must be used: ")
						.append(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE)).toString());
				extType = PEtypes.TExtType.extCODE;
				fileExt = Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE);
			}

			// A header is skipped when its code file with the same path and name is also listed,
			// so only the code file gets a program.
			if ((extType != PEtypes.TExtType.extHEADER)
					|| (extraUserModules.indexOf(new StringBuilder(String.valueOf(SysUtilsReplacement.extractFilePath(extraUserModules.get(Ind)))).append(name).append(".").append(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE)).toString())
							< 0)) {

				userProg = null;
				PInd = getFUsrProgList().count();
				// Matches by node name ignoring case and stops at the first match from the end of
				// the list.
				while ((--PInd >= 0)) {
					prog = (TProgram)getFUsrProgList().get(PInd);
					if ((prog instanceof TUserProgram) && (prog.getNodeName().equalsIgnoreCase(name))) {
						userProg = (TUserProgram)prog;
						userProg.FGenUserModule = true;
						if (!userProg.getProgEnabled()) {
							userProg.setProgEnabled(true);
							prjChanged("");
						}
						if (userProg.FNeedGeneration != (extraFileInfo.extraFileType == TExtraFile.TExtraFileType.extraGEN_USER_MODULE)) {
							userProg.FNeedGeneration = (extraFileInfo.extraFileType == TExtraFile.TExtraFileType.extraGEN_USER_MODULE);
							prjChanged("");
						}
						if (!userProg.getRelativePath().equalsIgnoreCase(relDir)) {
							userProg.setPath(relDir);
							prjChanged("");
						}
						break;
					}
				}

				if (userProg == null) {
					if (extType == PEtypes.TExtType.extHEADER)
						userProg = (TUserProgram)Progs.createProgram("header", FPE_Sts);
					else
						userProg = (TUserProgram)Progs.createProgram("user", FPE_Sts);
					addPrjItem(userProg);
					prjChanged("");
					userProg.FGenUserModule = true;
					userProg.setParams(extType, name, relDir);
					userProg.FNeedGeneration = (extraFileInfo.extraFileType == TExtraFile.TExtraFileType.extraGEN_USER_MODULE);
					userProg.check();
				}
			}
		}

		// This runs after all entries are handled, so programs enabled above stay enabled because
		// they are listed.
		PInd = getFUsrProgList().count();
		while ((--PInd >= 0)) {
			prog = (TProgram)getFUsrProgList().get(PInd);
			if ((prog instanceof TUserProgram) && (((TUserProgram)prog).FNeedGeneration)
					&& (extraUserModules.indexOf(((TUserProgram)prog).getFileNameWithPath()) < 0)
					&& (prog.getProgEnabled())) {
				prog.setProgEnabled(false);
				prjChanged("");
			}
		}
	}
	/**
	 * Merges each pre-generated user module into its temporary output. Several entries may name
	 * the same target file, each with its own temp file and EMBED_CODE. All of them are folded
	 * into one temp file, and only that file's entry stays in TempFileList.
	 */
	private void processExtraUserModules_Code(SYSTEM_PPOINTER ExtraUserModules, SYSTEM_PPOINTER TempFileList, SYSTEM_PPOINTER All_Modules, SYSTEM_PPOINTER GenAll_Modules, SYSTEM_PPOINTER NewGen_User_Modules, SYSTEM_PPOINTER Gen_User_Modules) {
		int TmpInd = 0, Ind = 0;
		TExtraFile ExtraFileInfo = null;
		TStringList UserFile = null, GenFile = null;
		boolean HeaderFile = false, CompleteEmbedCodeInTmp = false;
		String TmpUserFilePath = "";

		((TStringList)ExtraUserModules.val).duplicates = Classes.TDuplicates.dupAccept;
		((TStringList)ExtraUserModules.val).setSorted(true);
		// The list is sorted with duplicates accepted, so entries for the same target sit next to
		// each other. Both inner loops rely on that when they step Ind down past the duplicates,
		// so the outer loop never visits them again.
		Ind = ((TStringList)ExtraUserModules.val).count();
		while ((Ind > 0)) {
			Ind--;
			ExtraFileInfo = (TExtraFile)((TStringList)ExtraUserModules.val).getObject(Ind);
			// TempFileList holds "tempPath=targetPath" pairs looked up by name. A pair is added
			// only once per temp path.
			TmpInd = ((TStringList)TempFileList.val).indexOfName(ExtraFileInfo.tempFilePath);
			if (TmpInd < 0)
				TmpInd = ((TStringList)TempFileList.val).add(new StringBuilder(String.valueOf(ExtraFileInfo.tempFilePath)).append("=").append(((TStringList)ExtraUserModules.val).get(Ind)).toString());
			CompleteEmbedCodeInTmp = true;

			switch (FPE_Sts.OtherUserModulesUpdate.ordinal()) {
				// This appends ".new" to the whole pair, so the target becomes the original path
				// plus ".new".
				case 0: {
					((TStringList)TempFileList.val).put(TmpInd, new StringBuilder(String.valueOf(((TStringList)TempFileList.val).get(TmpInd))).append(".new").toString());
				}
					break;
				case 1:
				case 2: {
				}
					break;
				case 3: {
					// The existing user file is merged only if it exists. Otherwise this falls
					// through to the embedding below, as options 0 to 2 do.
					if (Idea2Text.prjFileExists(FPE_Sts, ((TStringList)ExtraUserModules.val).get(Ind))) {
						CompleteEmbedCodeInTmp = false;
						UserFile = new TStringList();
						GenFile = new TStringList();
						try {
							UserFile.loadFromFile(((TStringList)ExtraUserModules.val).get(Ind));
							GenFile.loadFromFile(ExtraFileInfo.tempFilePath);
							HeaderFile = Utils_Files.extractFileExtWithoutDot(((TStringList)ExtraUserModules.val).get(Ind)).equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER));
							smartIncludes(UserFile, GenFile, (TStringList)All_Modules.val, (TStringList)GenAll_Modules.val, (TStringList)NewGen_User_Modules.val, (TStringList)Gen_User_Modules.val, getUserModuleGenChangesDescr(((TStringList)ExtraUserModules.val).get(Ind)), Utils_Files.extractFileNameOnly(((TStringList)ExtraUserModules.val).get(Ind)), HeaderFile);
							smartRename(HeaderFile, UserFile, getUserModuleGenChangesDescr(((TStringList)ExtraUserModules.val).get(Ind)), ((TStringList)ExtraUserModules.val).get(Ind), false);
							// Embeds this entry's generated code, then each adjacent duplicate's,
							// deleting the temp pair of the one just handled. The result is saved
							// to the temp path of the lowest-index duplicate, the only one whose
							// pair is kept.
							do {
								smartEmbedCode(SysUtilsReplacement.extractFileName(((TStringList)ExtraUserModules.val).get(Ind)), UserFile, GenFile, ExtraFileInfo.EmbedCode, getUserModuleGenChangesDescr(((TStringList)ExtraUserModules.val).get(Ind)));
								if (!((Ind != 0) && (((TStringList)ExtraUserModules.val).get(Ind - 1)).equalsIgnoreCase(((TStringList)ExtraUserModules.val).get(Ind))))
									break;

								TmpInd = ((TStringList)TempFileList.val).indexOfName(ExtraFileInfo.tempFilePath);
								if (TmpInd >= 0)
									((TStringList)TempFileList.val).delete(TmpInd);
								--Ind;
								ExtraFileInfo = (TExtraFile)((TStringList)ExtraUserModules.val).getObject(Ind);
								GenFile.loadFromFile(ExtraFileInfo.tempFilePath);
							} while (true);
							Idea2Text.saveToFile(FPE_Sts, UserFile, ExtraFileInfo.tempFilePath);
						} finally {
							UserFile.Destroy();
							GenFile.Destroy();
						}
					}
				}
					break;
				default: {
					DelphiSystem.Assert(false, "Internal error: Unknown option");
				}
			}

			if (CompleteEmbedCodeInTmp == true) {
				UserFile = new TStringList();
				try {
					GenFile = new TStringList();
					try {
						TmpUserFilePath = ExtraFileInfo.tempFilePath;
						UserFile.loadFromFile(TmpUserFilePath);
						// Folds adjacent duplicates into the current temp file, which keeps its
						// pair, and removes the pairs of the folded ones. A duplicate without
						// EMBED_CODE raises error 513 and stops folding. That entry is then
						// skipped, and any below it start a new group in the outer loop.
						while ((Ind != 0) && (((TStringList)ExtraUserModules.val).get(Ind - 1)).equalsIgnoreCase(((TStringList)ExtraUserModules.val).get(Ind))) {
							--Ind;
							ExtraFileInfo = (TExtraFile)((TStringList)ExtraUserModules.val).getObject(Ind);
							if (ExtraFileInfo.EmbedCode == null) {
								FPE_Sts.ErrAdapter.addOwnerError(513, Utils_Files.extractFileNameOnly(((TStringList)ExtraUserModules.val).get(Ind)), "Pre-generated user module is duplicated or EMBED_CODE not defined");
								break;
							} else {
								final String curTempFilePath = ExtraFileInfo.tempFilePath;
								assert curTempFilePath != null;
								GenFile.loadFromFile(curTempFilePath);
								((TStringList)TempFileList.val).delete(((TStringList)TempFileList.val).indexOfName(curTempFilePath));
								smartEmbedCode(SysUtilsReplacement.extractFileName(((TStringList)ExtraUserModules.val).get(Ind)), UserFile, GenFile, ExtraFileInfo.EmbedCode, getUserModuleGenChangesDescr(((TStringList)ExtraUserModules.val).get(Ind)));
							}
						}
						Idea2Text.saveToFile(FPE_Sts, UserFile, TmpUserFilePath);
					} finally {
						GenFile.Destroy();
					}
				} finally {
					UserFile.Destroy();
				}
			}
		}
	}
	/**
	 * Copies the current destination directories into the Gen* buffers in place, so holders of
	 * those buffers see the new values.
	 */
	public void updateGenDirectoriesInfo() {
		FPE_Sts.GenDestDrivDirectory.setLength(0);
		FPE_Sts.GenDestDrivDirectory.append(FPE_Sts.DestDrivDirectory);
		FPE_Sts.GenRelDestDrivDirectory.setLength(0);
		FPE_Sts.GenRelDestDrivDirectory.append(FPE_Sts.RelDestDrivDirectory);
		FPE_Sts.GenDestEvntDirectory.setLength(0);
		FPE_Sts.GenDestEvntDirectory.append(FPE_Sts.DestEvntDirectory);
		FPE_Sts.GenRelDestEvntDirectory.setLength(0);
		FPE_Sts.GenRelDestEvntDirectory.append(FPE_Sts.RelDestEvntDirectory);
		FPE_Sts.GenDestDocuDirectory.setLength(0);
		FPE_Sts.GenDestDocuDirectory.append(FPE_Sts.DestDocuDirectory);
		FPE_Sts.GenRelDestDocuDirectory.setLength(0);
		FPE_Sts.GenRelDestDocuDirectory.append(FPE_Sts.RelDestDocuDirectory);
		FPE_Sts.GenDestBinrDirectory.setLength(0);
		FPE_Sts.GenDestBinrDirectory.append(FPE_Sts.DestBinrDirectory);
		FPE_Sts.GenRelDestBinrDirectory.setLength(0);
		FPE_Sts.GenRelDestBinrDirectory.append(FPE_Sts.RelDestBinrDirectory);
	}
    public void updateGenProjectInfo() {
		FPE_Sts.GenProjectName.setLength(0);
		FPE_Sts.GenProjectName.append(FPE_Sts.ProjectName);
		FPE_Sts.genProjectMainModuleName = FPE_Sts.projectMainModuleName;
		FPE_Sts.GenProjectDirectory.setLength(0);
		FPE_Sts.GenProjectDirectory.append(FPE_Sts.getProjectDirectory());
		FPE_Sts.TrueGenProjectDirectory.setLength(0);
		FPE_Sts.TrueGenProjectDirectory.append(FPE_Sts.getProjectDirectory());
		FPE_Sts.GenDestTempDirectory.setLength(0);
		FPE_Sts.GenDestTempDirectory.append(FPE_Sts.DestTempDirectory);
		FPE_Sts.GenCpuDerivative.setLength(0);
		FPE_Sts.GenCpuDerivative.append(FPE_Sts.TgtCpu.getCpuVariant());
	}
	/**
	 * Stores each macro symbol starting with "PE_G_4PEx_" as "name=value", in reverse order of
	 * getAllAppDefineNames. The list object is reused, so a reference from getPE_G_4PEx_Symbols
	 * sees the refresh.
	 */
	public void rememberPE_G_Drv4PEx_Symbols(){
		StringBuffer CurVal = new StringBuffer();
		int Ind = 0;
		final String PE_G_4PEx = "PE_G_4PEx_";

		if (fPE_G_Drv4PEx_Symbols == null)
			fPE_G_Drv4PEx_Symbols = new TStringList();
		else
			fPE_G_Drv4PEx_Symbols.clear();
		TMacroProcessor MP = FPE_Sts.MP;
		TStringList GlbSymbols = MP.getAllAppDefineNames();
		try{
			Ind = GlbSymbols.count();
			while ((Ind > 0)) {
				--Ind;
				String CurSymb = GlbSymbols.get(Ind);
				if (CurSymb.startsWith(PE_G_4PEx)) {
					CurVal.setLength(0);
					CurVal.append(CurSymb);
					// findSymbol receives the name in CurVal and leaves the value there for the
					// pair below.
					if (MP.findSymbol(CurVal))
						fPE_G_Drv4PEx_Symbols.add(new StringBuilder(String.valueOf(CurSymb)).append("=").append(CurVal).toString());
					else
						DelphiSystem.Assert(false, new StringBuilder("TProject.rememberPE_G_Drv4PEx_Symbols - symbol not accessible: ").append(CurSymb).toString());
				}
			}
		}finally{
			GlbSymbols.Destroy();
		}
	}
    public TStringList getPE_G_4PEx_Symbols(){
		return fPE_G_Drv4PEx_Symbols;
	}
	/**
	 * Prunes the previous generation's file list to the files that may be deleted now, and returns
	 * true when any remain. Returns false and leaves the list untouched unless auto-delete is on,
	 * generation had no errors and the project directory is the one used last time.
	 */
	private boolean updateFilesToDeleteAfterCodeGeneration(@NonNull final TStringList delUnusedGeneratedFiles,
			@NonNull final TStringList delUnusedGeneratedInfoFiles, @NonNull final String wasGenPrjDir,
			@NonNull final String wasGenDestEvntDirectory) {
		assert delUnusedGeneratedFiles != null;
		boolean result = true;
		// Remove files from delUnusedGeneratedFiles which are currently generated from this code generation session or
		// are not realized as files any more. Put not full paths into delUnusedGeneratedFiles.
		if (FPE_Sts.CnfAutoDelUnusedPreviouslyGeneratedFiles
				&& !GeneratedWithErrors
				&& wasGenPrjDir.equalsIgnoreCase(FPE_Sts.getProjectDirectory())) {
			TStringList newGeneratedFiles = getGeneratedFiles(65438);
			// When getGeneratedFiles yields null, the list is not pruned and the result depends
			// only on whether it is empty.
			if (newGeneratedFiles != null) {
				for (int ind = delUnusedGeneratedFiles.count(); --ind >= 0;) {
					final String fileNameToDelete = delUnusedGeneratedFiles.get(ind);
					// A file is dropped from the list if it was generated again, no longer exists,
					// has the linker extension, lies outside the project directory, or is named
					// like a component or CPU item in smart driver overwrite mode. The length
					// check stops files without an extension from matching an empty linker
					// extension.
					if ((newGeneratedFiles.indexOf(fileNameToDelete) >= 0)
							|| !Idea2Text.prjFileExists(FPE_Sts, fileNameToDelete)
							|| ((Utils_Files.extractFileExtWithoutDot(fileNameToDelete)
									.equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER)))
									&& (Config.getDestExt(FPE_Sts, PEtypes.TExtType.extLINKER).length() != 0))
							|| !Utils_Text
									.beginsWith_CaseInsens(fileNameToDelete, FPE_Sts.getProjectDirectory())
							|| ((FPE_Sts.OverWriteBeanDrivers == Types.TOverWriteComponentDrivers.owdSMART)
									&& (findItemByCaseInsensitiveName(Utils_Files.extractFileNameOnly(fileNameToDelete),
											Cnfgrtns.ntBEAN_MASK | Cnfgrtns.ntCPU_MASK) != null))
					) {
						delUnusedGeneratedFiles.delete(ind);
					}
				}
				// Remove those files from delUnusedGeneratedFiles (list of files of previous generation) which are
				// no longer used but should not be deleted. These file names are in delUnusedGeneratedInfoFiles
				assert delUnusedGeneratedInfoFiles != null;
				// This prefix test is case-sensitive, unlike the one above. A path that matches
				// the project directory only when case is ignored stays absolute.
				for (int ind = delUnusedGeneratedFiles.count(); --ind >= 0;) {
					final String delFileName = delUnusedGeneratedFiles.get(ind);
					if ((delUnusedGeneratedInfoFiles.indexOf(delFileName) >= 0)) {
						delUnusedGeneratedFiles.delete(ind);
					} else {
						// Use relative path
						if (delFileName.startsWith(FPE_Sts.getProjectDirectory()))
							delUnusedGeneratedFiles.put(ind, delFileName.substring(FPE_Sts.getProjectDirectory().length()));
					}
				}

				delUnusedGeneratedFiles.sort();
				
				// Clearing the list means nothing is deleted and the result becomes false.
				if (!wasGenDestEvntDirectory.equalsIgnoreCase(FPE_Sts.DestEvntDirectory.toString()))
					delUnusedGeneratedFiles.clear(); // event directory changed since the previous generation
			}
			if (delUnusedGeneratedFiles.count() > 0)
				result = true;
			else
				result = false;
		} else {
			result = false;
		}
		return result;
	}

    public boolean doGenerateWithoutMonitor() {
        // performs the model - generate source code transformation and writing
        return doGenerate(false, new NullProgressMonitor());
    }
    /**
     * Shows a "Track changes" dialog containing all changes in the static files which were
     * synchronized during any code generation. The user can select individual changes and apply
     * them to the static files.
     */
    public void synchronizeStaticFiles() {
        // Reloads first so the list checked and shown reflects the files on disk rather than stale
        // in-memory data.
        loadGenerationInfoFromDisk(); // Updates generation related data from the generated files on disk.

        // Cleared before the early return, so stale change descriptions never survive this call.
        FPE_Sts.genStaticFilesChangesDescr = new HashMap<>();

        if (FPE_Sts.synchronizedStaticFiles.size() == 0) { // No static files synchronized.
            final String msg;
            if (getLastGeneratedCpu() == null) { // The project was not generated, yet.
                msg = "The project was not generated yet, there are no static files generated from this project"; //$NON-NLS-1$
            } else { // The project was generated.
                msg = "There are no static files generated from this project"; //$NON-NLS-1$
            }
            EclipseUIintfc.ecl_zprava(FPE_Sts, InfoWin.zprINFO_TYPE, InfoWin.zprINFO_BUTTONS,
                    msg);
            // Nothing has changed at this point, so the generation info is not saved.
            return;
        }

        // Create comparison actions for every synchronized "static file from generated sources":
        Collection<SynchronizedFileAction> synchronizeActions = SynchronizedFileAction
                .createSynchronizationActions(FPE_Sts, FPE_Sts.synchronizedStaticFiles);

        // Display the "Track changes" dialog.
        Display display = PEApi.getDefault().getDisplay();
        // The Track changes dialog needs a display.
        assert display != null;
        TrackChangesCompareHelper.openTrackChangesDialog(getEclipseProject(), synchronizeActions,
                "List of all static project files:", "Static files: Track changes", display); //$NON-NLS-1$ //$NON-NLS-2$

        // Update FPE_Sts.synchronizedStaticFiles according to the apply/cancel actions from
        // "synchronizeActions".
        FPE_Sts.synchronizedStaticFiles = SynchronizedFileAction.applySynchronizeActions(FPE_Sts,
                synchronizeActions);

        // Persists the synchronized-file list as updated by the user's apply/cancel choices.
        saveGenerationInfo(true);
    }
    private static void createNewConfiguration_addToCfgFromList(Project.TNewCnfSetObjEnbl SetObjEnbl,
            TConfiguration Cfg, TObjectList List) {
        TPrjNode NodeData = null;
        boolean Enbl = false;
        // Whether the enable list exists is checked only against the first node's NodeType, so
        // every node in List must share that type. Null or empty lists add nothing.
        if (List == null || (List.count() == 0) || Cfg.getEnblList(((TPrjNode) List.get(0)).NodeType) == null)
            return;
        int Ind = List.count();
        while (Ind > 0) {
            Ind--;
            NodeData = (TPrjNode) List.get(Ind);
            assert (NodeData != null);
            switch (SetObjEnbl) {
            case soeKEEP_SETTINGS:
                Enbl = NodeData.getEnabled();
                break;
            case soeENABLE:
                Enbl = true;
                break;
            case soeDISABLE:
                Enbl = false;
                break;
            default:
                // Unknown modes fail the assertion but still fall back to disabled, so an entry is
                // always added.
                DelphiSystem.Assert(false,
                        "createNewConfiguration_addToCfgFromList - unsupported SetObjEnbl"); //$NON-NLS-1$
                Enbl = false;
                break;
            }
            Cfg.getEnblList(NodeData.NodeType).add(NodeData.getNumbId(), Enbl);
        }
    }
    public TConfiguration createNewConfiguration(String name, Project.TNewCnfSetObjEnbl setNodesEnabled) {
        TConfiguration Result;
        int Ind = 0, Num = 0;
        String nameSuffix = ""; //$NON-NLS-1$
        Result = new TConfiguration(this.FPE_Sts);
        // Finds a configuration name not yet used, compared case-insensitively: the bare name is
        // tried first, then suffixes 1, 2, ... For example, with "Cfg" and "Cfg1" present, the
        // result is "Cfg2".
        do {
            for (Ind = 0; Ind < this.getCnfgCount(); Ind++) {
                if (this.getCnfg(Ind).getNodeName().equalsIgnoreCase(name + nameSuffix)) {
                    break;
                }
            }
            if (Ind < this.getCnfgCount()) {
                Num++;
                nameSuffix = Integer.toString(Num);
            } else {
                break;
            }
        } while (true);

        Result.setNodeName(name + nameSuffix);
        if (FMainCpu != null) {
            Result.TgtCpuNumbId = FMainCpu.CompNumb;
        } else {
            // 0 means "no target CPU"; updateActiveConfiguration uses the same value.
            Result.TgtCpuNumbId = 0;
        }

        createNewConfiguration_addToCfgFromList(setNodesEnabled, Result, getFBeanList());
        createNewConfiguration_addToCfgFromList(setNodesEnabled, Result, getFUsrProgList());
        this.addPrjItem(Result);
        // The first configuration created becomes the active one automatically.
        if (ActiveConfiguration == null) {
            this.selectActiveConfiguration(Result);
        }

        this.prjChanged("Create new project configuration"); //$NON-NLS-1$
        return Result;
    }
    public void updateActiveConfiguration() {
        if (ActiveConfiguration != null) {
            int WasTgtCpuNumbId = ActiveConfiguration.TgtCpuNumbId;
            TCpu WasTgtCpu = null;
            ActiveConfiguration.TgtCpuNumbId = 0;
            int Ind = getCpuCount();
            // The target CPU becomes the enabled CPU with the highest index. If no CPU is enabled,
            // the previous target is kept only when that CPU still exists and is unsupported;
            // otherwise the target is 0.
            while (--Ind >= 0) {
                TCpu cpu_ = getCpu(Ind);
                if (cpu_.getCompEnabled()) {
                    ActiveConfiguration.TgtCpuNumbId = cpu_.CompNumb;
                    break;
                } else if (cpu_.CompNumb == WasTgtCpuNumbId && cpu_.isUnsupported()) {
                    WasTgtCpu = cpu_;
                }
            }
            if (ActiveConfiguration.TgtCpuNumbId == 0 && WasTgtCpu != null) {
                ActiveConfiguration.TgtCpuNumbId = WasTgtCpuNumbId;
            }

            TItemBoolList cfgEnblList = ActiveConfiguration.getBeanList();
            Ind = getBeanCount();
            while (--Ind >= 0) {
                int compNodeNum = getBean(Ind).CompNumb;
                // Components missing from the configuration are added; existing entries are
                // overwritten. User programs below are only overwritten, never added.
                if (cfgEnblList.indexOfItemId(compNodeNum) < 0)
                    cfgEnblList.add(compNodeNum, getBean(Ind).getCompEnabled());
                else
                    cfgEnblList.setBoolAt(compNodeNum, getBean(Ind).getCompEnabled());
            }

            Ind = getUsrProgCount();
            while (--Ind >= 0) {
                ActiveConfiguration.getUsrProgList().setBoolAt(getUsrProg(Ind).getNumbId(),
                        getUsrProg(Ind).getProgEnabled());
            }
        }
    }
    public void selectActiveConfiguration(TConfiguration configuration) {
        TCompnt compnt;
        TCpu cpu;
        TProgram program;
        boolean wasInsideTmgCheck = FPE_Sts.InsideBeanTmgCheck;
        try {
            FPE_Sts.InsideBeanTmgCheck = true;
            // Stores the current enable state into the outgoing configuration before switching, so
            // nothing changed since the last switch is lost.
            updateActiveConfiguration();

            // remove enabled property from the old selected configuration
            int Ind = this.getFCnfgList().count();
            while (--Ind >= 0) {
                TConfiguration config = (TConfiguration) this.getFCnfgList().get(Ind);
                if (config.get_Enabled()) {
                    config.setEnabled(false);
                }
            }

            ActiveConfiguration = configuration;
            if (configuration != null) {
                // switch off all components disabled in current configuration
                if (FMainCpu != null) {
                    FMainCpu.startResChangingTransaction(false);
                }
                // Components disabled in the new configuration are switched off before the CPU is
                // changed. Enabling is left until after the new main CPU is selected.
                try {
                    Ind = getBeanCount();
                    while (--Ind >= 0) {
                        compnt = getBean(Ind);
                        // is component enabled in current configuration??
                        boolean compEnbld = configuration.getBeanList()
                                .getBoolAt(compnt.CompNumb);
                        if (!compEnbld && compnt.getCompEnabled()) {
                            compnt.setCompEnabled(false);
                            compnt.doBeanCheck(false, false, null);
                            TCompnt compntToRemoveReqVals = compnt;
                            // Disabling a component also clears the required values of every
                            // component in its getNext_Compnt chain, stopping when the chain ends
                            // (null) or loops back to the starting component.
                            do {
                                removeAllRequiredValuesForAllComponents(compntToRemoveReqVals.CompNumb);
                                compntToRemoveReqVals = compnt
                                        .getNext_Compnt(compntToRemoveReqVals);
                            } while (compntToRemoveReqVals != null && compntToRemoveReqVals != compnt);
                        }
                    }
                } finally {
                    if (FMainCpu != null) {
                        FMainCpu.finalizeResChangingTransaction();
                    }
                }

                // switch on CPU defined in configuration;
                // the project check is disabled during selectMainCpu execution
                boolean wasPrjCheckDsbld = ProjectCheckDisabled;
                // ProjectCheckDisabled is saved and restored so a caller that already disabled the
                // project check keeps it disabled.
                try {
                    ProjectCheckDisabled = true;
                    boolean cpuSelected = false;
                    Ind = getCpuCount();
                    while (--Ind >= 0) {
                        cpu = getCpu(Ind);
                        // An unsupported CPU is never selected, even if the configuration targets
                        // it. When no CPU matches, the main CPU is cleared.
                        if (cpu.CompNumb == configuration.TgtCpuNumbId && !cpu.isUnsupported()) {
                            cpu.turnOnEnablingDisablingProcessor();
                            cpu.initPeripheralsModel(true);
                            cpu.startResChangingTransaction(false);
                            try {
                                this.selectMainCpu(cpu);
                                cpuSelected = true;
                                cpu.removeAllRequiredItemValues(TCompnt.FORCE_REMOVE_ALL_REQ_VALUES, -1L);
                            } finally {
                                cpu.finalizeResChangingTransaction();
                                cpu.turnOffEnablingDisablingProcessor();
                            }
                            break;
                        }
                    }
                    // Unselects CPU which was not selected before (selecting of not existing CPU
                    // or selecting unsupported CPU is restricted):
                    if (!cpuSelected) {
                        this.selectMainCpu(null);
                    }
                } finally {
                    ProjectCheckDisabled = wasPrjCheckDsbld;
                }

                // set the rest of components
                try {
                    // This flag must not already be set: nested calls are not expected here.
                    // checkFamilyOwners runs only after the flag is cleared, and it runs even if a
                    // component update throws.
                    assert !fInsideCheckFamilyOwners;
                    fInsideCheckFamilyOwners = true;
                    // FMainCpu is read again here because the CPU selection above can change it.
                    if (FMainCpu != null) {
                        FMainCpu.startResChangingTransaction(false);
                    }
                    Ind = getBeanCount();
                    while (--Ind >= 0) {
                        compnt = getBean(Ind);
                        boolean compntEnbld = configuration.getBeanList().getBoolAt(
                                compnt.CompNumb);
                        if (compntEnbld != compnt.getCompEnabled()) {
                            compnt.setCompEnabled(compntEnbld);
                            if (!compntEnbld) {
                                compnt.doBeanCheck(false, false, null);
                            }
                        }
                    }
                } finally {
                    if (FMainCpu != null) {
                        FMainCpu.finalizeResChangingTransaction();
                    }
                    fInsideCheckFamilyOwners = false;
                    this.checkFamilyOwners();
                }

                // set all programs
                Ind = this.getFUsrProgList().count();
                while (--Ind >= 0) {
                    program = this.getUsrProg(Ind);
                    boolean progEnbld = configuration.getUsrProgList().getBoolAt(
                            program.getNumbId());
                    if (progEnbld != program.getProgEnabled()) {
                        program.setProgEnabled(progEnbld);
                    }
                }

                configuration.setEnabled(true);
            }
            if (configuration != null) {
                this.prjChanged("Select active configuration " + configuration.getNodeName()); //$NON-NLS-1$
            }
        } finally {
            FPE_Sts.InsideBeanTmgCheck = wasInsideTmgCheck;

            // Runs for a null configuration too. In that case ActiveConfiguration is cleared,
            // every configuration is left disabled, and prjChanged is not called.
            this.check();
        }
    }
    private void updateGenAndExtModules_prepareFileList(String BaseDir, TStringList Files) {
        // 1. remove the BaseDir prefix from file names:
        int Ind = Files.count();
        // Removes the BaseDir prefix, compared case-insensitively; file names outside BaseDir are
        // kept unchanged.
        while (--Ind >= 0) {
            String curFilNam = Files.get(Ind);
            if (Utils_Text.beginsWith_CaseInsens(curFilNam, BaseDir)) {
                Files.put(Ind,
                        SYSTEM.Copy(curFilNam, BaseDir.length()+1, curFilNam.length()));
            }
        }

        // 2. remove header files if there are code files:
        Ind = Files.count();
        while (--Ind >= 0) {
            String curFilNam = Files.get(Ind);
            if (Utils_Files.extractFileExtWithoutDot(curFilNam)
                    .equalsIgnoreCase(Config.getDestExt(FPE_Sts, PEtypes.TExtType.extHEADER))) {
                // A header is dropped only when a code file with the same path and base name is
                // listed, e.g. with extensions h and c, "x.h" goes when "x.c" is present.
                // Iterating backwards keeps indexes valid after delete.
                if (Files.indexOf(SysUtilsReplacement.extractFilePath(curFilNam)
                        + Utils_Files.extractFileNameOnly(curFilNam) + "."
                        + Config.getDestExt(FPE_Sts, PEtypes.TExtType.extCODE)) >= 0) {
                    Files.delete(Ind);
                }
            }
        }
    }
    /**
     * Updates FPE_Sts.genLinkedFiles with list of linked files, which are created during last code
     * generation.
     * @param newGenExtraFileList List of all generated extra files.
     * @param delUnusedFiles4ProjectInfo List which will contain relative names of all files that
     *        were linked during any previous code generation but they were not generated now.
     *        Consists from relative names of files (relative to the project directory). The list
     *        can be null; then it is not filled.
     */
    public void updateGenLinkedFiles(@NonNull TStringList newGenExtraFileList,
            @Nullable TStringList delUnusedFiles4ProjectInfo) {
        TStringList wasLinkedFiles = new TStringList();
        // The previous list is copied before clearing because it is needed below to find files
        // that are no longer linked.
        wasLinkedFiles.assign(FPE_Sts.genLinkedFiles);
        FPE_Sts.genLinkedFiles.clear();

        int index = newGenExtraFileList.count();
        while (--index >= 0) {
            // Only entries whose integer value equals the extraLINKED_FILE ordinal are linked
            // files; all others are ignored.
            if (newGenExtraFileList.getIntVal(index) == TExtraFile.TExtraFileType.extraLINKED_FILE.ordinal()) {
                String fileNames = newGenExtraFileList.get(index);
                assert fileNames != null;

                // Converts absolute path into relative one (relative to project directory):
                if (Utils_Text.beginsWith_CaseInsens(fileNames, FPE_Sts.getProjectDirectory())) {
                    // Only the project directory is cut off, so a leading separator may remain. It
                    // is stripped only for the output list below.
                    fileNames = UtilsText.safeSubString(fileNames,
                            FPE_Sts.getProjectDirectory().length());
                }

                // Remember the relative file name for the next project generation:
                FPE_Sts.genLinkedFiles.add(fileNames);
            }
        }

        // Now: wasLinkedFiles = List of all files that were linked before the project generation;
        // FPE_Sts.genLinkedFiles = List of all files that are linked after the project generation.

        if (delUnusedFiles4ProjectInfo != null) {
            for (index = wasLinkedFiles.count() - 1; index >= 0; index--) {
                String prjRelFileName = wasLinkedFiles.getName(index);

                // Lookup is by name, so a file still linked after this generation is never
                // reported.
                if (FPE_Sts.genLinkedFiles.indexOfName(prjRelFileName) < 0) {
                    // The file was linked during previous model - target code generation,
                    // but it was not linked during the last code generation.

                    // Makes the path relative to the project directory, but there should not be
                    // slash at the beginning:
                    prjRelFileName = prjRelFileName.replace('\\', '/');
                    assert prjRelFileName != null;
                    if (prjRelFileName.startsWith("/")) { //$NON-NLS-1$
                        prjRelFileName = UtilsText.safeSubString(prjRelFileName, 1);
                    }

                    delUnusedFiles4ProjectInfo.add(prjRelFileName);
                }
            }
        }
    }

 // TCpu for the last generation

    
    
	/** Update 'External module' list. The lists 'newGenExtraFileList' and 'prevGenExtraFileList'
	    can be used in order to reuse user's previous decisions if there are differences between
	    original source file and the file which was in the project previously. */
	public void updateExternalModules(@Nullable TStringList newGenExtraFileList, // If null, the generated external module files are used, otherwise the names of its extraFILE_EXISTING items
	                                  TStringList prevGenExtraFileList, // Extra files of the previous generation, used to detect user changes in files no more generated
	                                  @Nullable TStringList delUnusedGeneratedFiles) // Collects the files no more generated which are to be deleted from the project
	{

	    TStringList Files=null;
	    int Ind,FInd,PrevInd;
	    TGeneratedProgram Prog=null;
	    TUserProgram UsrProg=null;
	    boolean ConvertToUserModule,UserChangesDetected;
	    String SrcDir,CurFile,Ext,
	           SrcDir_Hdr,RelPrjFile_Hdr;

	    ConvertToUserModule=false;
	    SrcDir="";
	    CurFile="";
	    Ext="";
	    SrcDir_Hdr="";
	    RelPrjFile_Hdr="";

	    if (newGenExtraFileList!=null)
	    {
	        Files=new TStringList();
	             
	        FInd=newGenExtraFileList.count();
	        // Visits the indices from count-1 down to 0; only entries of type extraFILE_EXISTING
	        // are taken.
	        while ( --FInd>=0)
	            if (newGenExtraFileList.getIntVal(FInd)==TExtraFile.TExtraFileType.extraFILE_EXISTING.ordinal())
	                Files.add( newGenExtraFileList.getName( FInd));

	    }
	    else
	    {
	        Files=getGeneratedFiles( 16384); // External modules
	        // Returns before the try block, so there is no list to destroy.
	        if (Files==null) return;
	        
	        FInd=Files.count();
	        while ( --FInd>=0)
	        {
	            // indexOf returns the first occurrence, so any later copy is removed; walking
	            // backwards keeps the indices of earlier items valid.
	            if ( Files.indexOf(  Files.get(FInd))!=FInd) // Remove duplicate items
	                Files.delete(FInd);
	        }

    	}

	    try
	    {
	        updateGenAndExtModules_prepareFileList( FPE_Sts.GenDestDrivDirectory.toString(), Files);
	
	        // Walks from the end, so removing the entry at Ind-1 leaves the lower indices still to
	        // be visited in place.
	        for( Ind=getFExtProgList().count(); Ind>0; Ind --)
	        {
	            Prog=( TGeneratedProgram)getFExtProgList().get( Ind-1);
	            assert Prog!=null;
	            // Only external programs whose directory lies inside the project directory are
	            // reconciled, compared case-insensitively; others are left untouched.
	            if ( Utils_Text.beginsWith_CaseInsens( Prog.FDir_GenProg.toString(), FPE_Sts.getProjectDirectory()))
	            {
	                String ProgFileName=Prog.getNodeNameWithType();
	                String fullProgFileName=new StringBuilder().append(Prog.FDir_GenProg.toString()).append( ProgFileName).toString();
	                // The match is tried with the bare name first and then with the full path,
	                // because Files may hold either form.
	                FInd=Files.indexOf( ProgFileName);
	                if (FInd<0) FInd=Files.indexOf( fullProgFileName);
	                // The PE_ProjectInfo file is kept when the list of extra files is given
	                if (     (FInd<0)
	                     &&  ( "PE_ProjectInfo".equalsIgnoreCase( Utils_Files.extractFileNameOnly( ProgFileName))
	                          )
	                     &&   (newGenExtraFileList!=null)
	                   )
	                    continue;

	                // A negative FInd means the file is not generated any more; a matched file is
	                // dropped from Files instead, so the second loop only creates programs for new
	                // files.
	                if (FInd<0)
	                {
	                    String RelPrjFile=fullProgFileName;
	                    if (  Utils_Text.beginsWith_CaseInsens( RelPrjFile, FPE_Sts.GenProjectDirectory.toString())
	                      )
	                    {
	                        // Makes the path relative to GenProjectDirectory, which is the form
	                        // findUserProg and the content comparison use.
	                        RelPrjFile= UtilsText.safeSubString( RelPrjFile, FPE_Sts.GenProjectDirectory.length());
	                    }

	                    // Reset for each program, because the flag is shared across loop
	                    // iterations.
	                    ConvertToUserModule=false;
	                    // When prevGenExtraFileList is null, ExtT stays extHEADER and
	                    // ConvertToUserModule stays false, so every external program no longer
	                    // listed is deleted without asking.
	                    TExtType ExtT=TExtType.extHEADER;
	                    if (prevGenExtraFileList!=null) // Module which was generated in the previous generation but now is not
	                    {
	                        Ext=Utils_Files.extractFileExtWithoutDot( ProgFileName); // E.g. "c", also in case "st.h" then extracts "h"

	                        // Advances through the types from extHEADER up to extASMBL until one
	                        // has this destination extension; if none does, ExtT ends past
	                        // extASMBL.
	                        while ((ExtT.isLeqThan( TExtType.extASMBL)) && !Ext.equalsIgnoreCase( Config.getDestExt( FPE_Sts, ExtT)))
	                            ExtT=ExtT.next();

	                        // An empty extension or one outside extHEADER..extASMBL skips the
	                        // prompts, and the program is deleted silently below.
	                        if   (   (Ext.length()!=0)
	                              && (ExtT.isLeqThan(TExtType.extASMBL))
	                             )
	                        {
	                            // The previous list is searched by full path first, then by bare
	                            // name.
	                            PrevInd=prevGenExtraFileList.indexOfName( fullProgFileName);
	                            if (PrevInd<0) PrevInd=prevGenExtraFileList.indexOfName( ProgFileName);
	                            if (   (PrevInd>=0)
	                                   && (( prevGenExtraFileList.getIntVal(PrevInd)) == TExtraFile.TExtraFileType.extraFILE_EXISTING.ordinal())
	                                 )
	                            {
	                                SrcDir=prevGenExtraFileList.getValue( PrevInd);
	                                
	                                // The stored value is a directory that may be relative to
	                                // Config.SystemDirectory; the file name is appended to get the
	                                // original source path.
	                                SrcDir=Utils_Files.expandRelDir( UtilsText.safeToString( Config.SystemDirectory), SrcDir,  /* PathIsDir: */ false)+ProgFileName;

	                                // A missing original source file is swallowed here and leaves
	                                // iStrm null, so the user gets the plainer "no more generated"
	                                // prompt instead of a content comparison.
	                                InputStream iStrm=null;
	                                try {
	                                	iStrm = new FileInputStream(SrcDir);
	                                }catch(FileNotFoundException e) {}
	                                if (iStrm!=null)
	                                {
	                                    UserChangesDetected= !UtilsFile.sameProjectFileContent( RelPrjFile, iStrm,
	                                                                  clientProject.getProjectFile().getProject(),  null
	                                                                 );
	                                    try {
	                                        iStrm.close();
	                                    }catch(IOException e) {
	                                    	PEDebug.printStackTraceForDebug(e);
	                                    }
	                                    finally {
	                                    	iStrm=null;
	                                    }

	                                    // A code file whose content is unchanged is only reported
	                                    // as unchanged if its header is unchanged too; a header
	                                    // whose original source cannot be opened counts as
	                                    // unchanged.
	                                    if ( (!UserChangesDetected) && (ExtT==TExtType.extCODE))
	                                    {
	                                        // Check the header file of the module for user changes as well
	                                        SrcDir_Hdr=SysUtilsReplacement.extractFilePath(SrcDir)+Utils_Files.extractFileNameOnly(SrcDir)+"."+Config.getDestExt( FPE_Sts, TExtType.extHEADER);
	                                        RelPrjFile_Hdr=SysUtilsReplacement.extractFilePath( RelPrjFile)+Utils_Files.extractFileNameOnly(RelPrjFile)+"."+Config.getDestExt( FPE_Sts, TExtType.extHEADER);
	                                        try {
	                                        	iStrm = new FileInputStream(SrcDir_Hdr);
	                                        }catch(FileNotFoundException e) {}
	                                        if (iStrm!=null)
	                                        {
	                                            UserChangesDetected= !UtilsFile.sameProjectFileContent( RelPrjFile_Hdr, iStrm,
	                                                                          clientProject.getProjectFile().getProject(),  null
	                                                                           );
	                                            try {
	                                                iStrm.close();
	                                            }catch(IOException e) {
	                                            	PEDebug.printStackTraceForDebug(e);
	                                            }
	                                            finally {
	                                            	iStrm=null;
	                                            }
	                                        }
	                                    }
	                                    if (UserChangesDetected)
	                                    {
	                                        if (EclipseUIintfc.ecl_zprava( FPE_Sts, InfoWin.zprYN_CNFRM_TYPE,
	                                                               InfoWin.zprYN_CNFRM_BUTTONS,
	                                                               new StringBuilder().append("The project file \"").append( Prog.getNodeNameWithType()).append("\" is no more generated by the Processor Expert, ").append("however there are changes detected between original file and file in the project.\r").append("Keep the project file? \r").append("\r- Select \"Yes\" to keep the file in the project.\r- Select \"No\" to remove file from project and delete from disk.").toString()
	                                                              ) == Utils_System.ModalResult.YES)

	                                        {
	                                            ConvertToUserModule=true;
	                                        }
	                                        else
	                                        {
	                                            // The delete list never gets the same name twice.
	                                            if (   (delUnusedGeneratedFiles!=null)
	                                                && !delUnusedGeneratedFiles.contains(fullProgFileName)
	                                               )
	                                                delUnusedGeneratedFiles.add( fullProgFileName);

	                                            // On "No" the file is deleted from disk right away
	                                            // and also recorded in delUnusedGeneratedFiles.
	                                            Idea2Text.deletePrjFile( FPE_Sts, fullProgFileName);

	                                        }
	                                    }
	                                    else
	                                    {
	                                        // No user changes, the file (and the header of a code file) is only marked for deletion
	                                        if (delUnusedGeneratedFiles!=null)
	                                        {
	                                            if (   !delUnusedGeneratedFiles.contains(fullProgFileName)
	                                                  )
	                                                delUnusedGeneratedFiles.add( fullProgFileName);

	                                            // A code file also brings its header, named as the
	                                            // same base name with the header extension, into the
	                                            // delete list.
	                                            if    (     (ExtT==TExtType.extCODE)
	                                                )
	                                            {
	                                                String fullProgHeaderFile=SysUtilsReplacement.extractFilePath( fullProgFileName)+Utils_Files.extractFileNameOnly( fullProgFileName)+"."+Config.getDestExt( FPE_Sts, TExtType.extHEADER);
	                                                if(!delUnusedGeneratedFiles.contains(fullProgHeaderFile)) delUnusedGeneratedFiles.add( fullProgHeaderFile);
	                                            }
	                                        }
	                                    }
	                                }
	                                else
	                                {
	                                    // The answer is inverted compared with the prompt above:
	                                    // "No" keeps the file and turns it into a user module,
	                                    // while any other answer deletes it from the project and
	                                    // from disk.
	                                    if (EclipseUIintfc.ecl_zprava( FPE_Sts, InfoWin.zprYN_CNFRM_TYPE,
	                                                           InfoWin.zprYN_CNFRM_BUTTONS,
	                                                           new StringBuilder().append("Module no more generated: \"").append( ProgFileName).append("\".\r").append("Remove from project and delete from disk?").toString()
	                                                          )
	                                                     == Utils_System.ModalResult.NO)

	                                    {
	                                        ConvertToUserModule=true;
	                                    }
	                                    else
	                                    {
	                                        if (   (delUnusedGeneratedFiles!=null)
	                                            && !delUnusedGeneratedFiles.contains(fullProgFileName)
	                                           )
	                                            delUnusedGeneratedFiles.add( fullProgFileName);
	                                        Idea2Text.deletePrjFile( FPE_Sts, fullProgFileName);
	                                    }
	                                }
	                            }
	                        }
	                    }


	                    // An existing user program with the same relative path is reused, and
	                    // either way it ends up enabled.
	                    if (ConvertToUserModule)
	                    {
	                        UsrProg=findUserProg( RelPrjFile);

	                        if (UsrProg==null) // Create only if it doesn't exist
	                        {
	                            UsrProg=(TUserProgram)Progs.createProgram("user",FPE_Sts);
	                            UsrProg.setProgEnabled(false);
	                            UsrProg.setParams( ExtT, Utils_Files.extractFileNameOnly( RelPrjFile), SysUtilsReplacement.extractFilePath( RelPrjFile));
	                            UsrProg.CreatedFromExtraFile=true;

	                            this.addPrjItem( UsrProg);

	                        }
	                        UsrProg.setProgEnabled(true);
	                    }
	                    else
	                    {
	                        // Reached for every stale program that is not converted, including
	                        // those whose extension has no known type.
	                        this.deletePrjItem(Prog);
	                        Prog.Destroy();
	                    }
	                } else Files.delete(FInd);
	            }
	        }

	        // Sorted so that new programs are added in name order.
	        Files.sort();
	        for(Ind=0; Ind < Files.count();Ind++) {

	            CurFile=Files.get(Ind);
	            assert(CurFile != null);

	            Ext=Utils_Files.extractFileExtWithoutDot( CurFile); // E.g. "c", also in case "st.h" then extracts "h"

	            if  (       (Ext.length()!=0)
	                )
	            {
	                TExtType ExtT;
	                // The library extension is tested first and accepted in addition to the
	                // extHEADER..extASMBL range.
	                if (!Ext.equalsIgnoreCase( Config.getDestExt( FPE_Sts, TExtType.extLIBRARY)))
	                {
	                    ExtT=TExtType.extHEADER;
	                    while ((ExtT.isLeqThan( TExtType.extASMBL)) && !Ext.equalsIgnoreCase( Config.getDestExt( FPE_Sts, ExtT)))
	                        ExtT=ExtT.next();
	                }
	                else
	                    ExtT=TExtType.extLIBRARY;

	                if  (       (ExtT.isLeqThan( TExtType.extASMBL))
	                         || (ExtT==TExtType.extLIBRARY)
	                    )
	                {
	                     // Only user programs with CreatedFromExtraFile set are replaced; programs
	                     // the user added directly are kept.
	                     if (prevGenExtraFileList!=null)
	                     {
	                         // A user program created from the extra file is replaced by the external module
	                         StringBuffer RelPrjFile=new StringBuffer();
	                         RelPrjFile.append( CurFile);
	                         if (Utils_Text.beginsWith_CaseInsens( RelPrjFile.toString(), FPE_Sts.getProjectDirectory()))
	                             SYSTEM.Delete( RelPrjFile, 1, FPE_Sts.getProjectDirectory().length());
	                         UsrProg=findUserProg( RelPrjFile.toString());
	                         if ((UsrProg!=null) && UsrProg.CreatedFromExtraFile)
	                         {
	                             this.deletePrjItem( UsrProg);
	                             UsrProg.Destroy();
	                         }
	                     }
	                     Prog=( TExternalProgram) Progs.createProgram("external",FPE_Sts);
	                     Prog.FExt_GenProg=ExtT;
	                     Prog.setNodeName( Utils_Files.extractFileNameOnly( CurFile));

	                     // The directory buffer is cleared before appending, so only the path of
	                     // CurFile remains.
	                     Prog.FDir_GenProg.setLength(0);
	                     Prog.FDir_GenProg.append( SysUtilsReplacement.extractFilePath( CurFile));
	                     this.addPrjItem(Prog);
	                }
	            }
	        }
    	}
    	finally {
	        // The list is destroyed even when an exception leaves the loops early.
	        Files.Destroy();
	    }
	}
    /**
     * Reconciles module programs, then bean programs, then external modules, against the files
     * generated now: stale programs are destroyed and new files get programs.
     */
    public void updateGenAndExtModules() {
        int Ind,FInd;

        TGeneratedProgram Prog=null;
        String CurFile,Ext;

        CurFile="";
        Ext="";
        TStringList Files;
        Files=getGeneratedFiles( 12288); // Module header and code files

        // A null list is treated as empty, so every existing module program is removed.
        if (Files==null) Files=new TStringList();
        try {


	        updateGenAndExtModules_prepareFileList( FPE_Sts.GenDestDrivDirectory.toString(), Files);
	
	        for( Ind=getFGenProgList().count();Ind>0; Ind--)
	        {
	            // Remove project items whose file is no more generated
	            Prog=(TGeneratedProgram)getFGenProgList().get(Ind-1);
	            // Matching uses only the name with type, not the directory.
	            FInd=Files.indexOf(Prog.getNodeNameWithType());
	            if (FInd<0)
	            {
	                this.deletePrjItem(Prog);
	                Prog.Destroy();
	            }
	            else
	            {
	                Files.delete(FInd);
	            }
	        }
	        Files.sort();
	        for( Ind=0; Ind < Files.count(); Ind++)
	        {
	            CurFile=Files.get(Ind);
	            Ext=Utils_Files.extractFileExtWithoutDot(CurFile); // E.g. "c", also in case "st.h" then extracts "h"
	
	            if  (      (Ext.length()!=0)
	           )
	            {
					TExtType ExtT=TExtType.extHEADER;
	                // Module files accept types up to and including extMANIFESTCONST.
	                while ((ExtT.isLeqThan(TExtType.extMANIFESTCONST)) && !Ext.equalsIgnoreCase( Config.getDestExt( FPE_Sts, ExtT)))
	                    ExtT=ExtT.next();

	                if (ExtT.isLeqThan( TExtType.extMANIFESTCONST))
	                {
	                     Prog=(TGeneratedProgram)Progs.createProgram("generated",FPE_Sts);
	                     Prog.FExt_GenProg=ExtT;
	                     Prog.setNodeName(Utils_Files.extractFileNameOnly(CurFile));
	
	                     Prog.FDir_GenProg.setLength(0);
	                     Prog.FDir_GenProg.append(SysUtilsReplacement.extractFilePath(CurFile));
	                     
	                     this.addPrjItem(Prog);
	                }
	            }
	        }
    	}
    	finally {
    		Files.Destroy();
    	}

    	// Files was destroyed above; a fresh list is fetched here.
    	Files=getGeneratedFiles( 6); // Bean header and code files
        
        if (Files==null) Files=new TStringList();
        try {
            updateGenAndExtModules_prepareFileList( FPE_Sts.GenDestDrivDirectory.toString(), Files);
            for( Ind=getFBeanProgList().count();Ind>0; Ind--) {
            	Prog=(TGeneratedProgram)getFBeanProgList().get(Ind-1);
	            assert Prog != null;
	            FInd=Files.indexOf(Prog.getNodeNameWithType());
	            if (FInd<0) {
	                this.deletePrjItem(Prog);
	                Prog.Destroy();
	            }
	            else {
	                Files.delete(FInd);
	            }
            }
            Files.sort();
            for( Ind=0; Ind < Files.count();Ind++) {
                CurFile=Files.get(Ind);
                assert(CurFile != null);

                Ext=Utils_Files.extractFileExtWithoutDot(CurFile); // E.g. "c", also in case "st.h" then extracts "h"
                if  (      (Ext.length()!=0)
                   )
                {
				    TExtType ExtT=TExtType.extHEADER;
                    // Bean files accept types only strictly below extMANIFESTCONST, unlike module
                    // files.
                    while ((ExtT.isLssThan(TExtType.extMANIFESTCONST)) && !Ext.equalsIgnoreCase(Config.getDestExt(FPE_Sts,ExtT)))
                        ExtT=ExtT.next();

                    if (ExtT.isLssThan(TExtType.extMANIFESTCONST)) 
                    {
                         Prog=(TGeneratedProgram)Progs.createProgram("bean_module",FPE_Sts);
                         Prog.FExt_GenProg=ExtT;
                         Prog.setNodeName( Utils_Files.extractFileNameOnly( CurFile));
                         Prog.FDir_GenProg.setLength(0);
                         Prog.FDir_GenProg.append(SysUtilsReplacement.extractFilePath(CurFile));
                         this.addPrjItem(Prog);
                    }
                }
            }
        } finally {
	        Files.Destroy();
        }
        // Null lists make external modules use the generated files, with no prompts and no
        // deletion list.
        updateExternalModules(null,null,null);

    }
	/**
	 * Adds a visible item for display and, for a group, collects its enabled children into
	 * doNotAddItems.
	 */
	protected void addItemsForDisplayFromCpuForAnotherBean_importItem( 
        Set<TInspItem> doNotAddItems,  // Collects the enabled child items of an imported group
        TInspItem Itm,
        Insp.TViewItemLevel ViewItemLevel,
        TStringList Items,
        SYSTEM_PPOINTER Depths,
        int DepthOffset )
    {
        if (Itm.isVisibleForDisplay( ViewItemLevel, 0))
            Itm.addItemsForDisplay( ViewItemLevel, Items, Depths, DepthOffset, /* InsertCPUTypeItem: */ false, /* CalledForBuildGetExternalPeriphTreeList: */ 0);

        if (Itm instanceof TGrupPrev)
            ( (TGrupPrev)Itm).FChilds.getAllItems( doNotAddItems, Insp.enabledItemsFilter);

        return;
    }
	/**
	 * Lists main CPU items whose symbol is in ImportSymbols; does nothing without a main CPU,
	 * symbols or an output list.
	 */
	public void addItemsForDisplayFromCpuForAnotherBean( 
    	TStringList ImportSymbols, 
    	Insp.TViewItemLevel ViewItemLevel,
        TStringList Items, 
        SYSTEM_PPOINTER Depths,
        int DepthOffset )
    {
        TCpu Cpu;
        TInspItem itm;
        List<TInspItem> itmsList;
        Set<TInspItem> doNotAddItms;

    	Cpu=FMainCpu;
        if ( (Cpu==null) || (ImportSymbols==null) || (Items==null))
        {
            return;
        }
        else
        {	
            itmsList = new ArrayList<TInspItem>();            
            doNotAddItms = new HashSet<TInspItem>();            

            
            // Enabled CPU properties come first, then mirrorable compiler properties, if there are
            // any.
            Cpu.PropList.getAllItems( itmsList, Insp.enabledItemsFilter);

            if (Cpu.CompilerProperties!=null)
                   Cpu.CompilerProperties.getAllItems( itmsList, Insp.mirrorableItemsFilter);
            
			for(TInspItem it : itmsList) {
				itm=it;
	            if (   ImportSymbols.indexOf(itm.getSymbol())>=0
		            )
		        {
		        	addItemsForDisplayFromCpuForAnotherBean_importItem( doNotAddItms, itm, ViewItemLevel, Items, Depths, DepthOffset);
		        }
		        
		    }
				
            return;
		}
    }
    @Deprecated
	public boolean isUndoLastGenerationAllowed() {
	    boolean Result;
	    TCompilerDesc CurCompilerDesc; // Data for tool which was used to generate the project
	    Result=false;
	    CurCompilerDesc=null;
	    if (FPE_Sts.GeneratedCodeFrozen)
	        Result=false;
	    else
	    {
	        CurCompilerDesc=FPE_Sts.DestCompilerDesc;
	        // For project "Prj" and a generation info extension "x", the undo file checked is
	        // GenProjectDirectory + "Prj.x.undo".
	        Result=(   (  (FLastGeneratedCpu!=null)
					   && (GeneratedWithErrors || (
	                       (CurCompilerDesc!=null) && Idea2Text.prjFileExists( FPE_Sts,
	                                                              FPE_Sts.GenProjectDirectory.toString()
	                                                               +FPE_Sts.GenProjectName.toString()
	                                                               +"."
	                                                               +CurCompilerDesc.GenerationInfoFileExt
	                                                               +(".undo")
	                                                               )
	                       )
	                      )
		               )
		            );
	    }
	    return Result;
	}

	/**
	 * This marks the project changed and then runs the change scripts of components that depend on
	 * Item or mirror it. When the peripheral-init variant no longer fits the selected device, it
	 * switches the variant.
	 */
	public void componentPropChanged(TCompnt ItmBean, TInspItem Item)
	{
		int Ind = 0;
		String ItmSymb = "";
		String ItmVal = "";
		boolean DoChangeVariant = false;
		prjChanged("Change inspector item");
		TInspItem FromMirroredItem = null;
		if (ItmBean instanceof TCpu) {
			// walk up to the nearest parent item that is mirrored into other components
			FromMirroredItem = Item;
			while (FromMirroredItem != null) {
				if (FromMirroredItem.getIsVisibleInOtherBeans() && FromMirroredItem.getAreBeansInformed_CHG()) break;
				FromMirroredItem = FromMirroredItem.FList.InItem;
			}
		}
		// Nothing is queued when there are no registered dependencies and no mirrored item
		// applies.
		if (!this.fChgDependencies.isEmpty() || FromMirroredItem != null) {
			List<TCompnt> runChgs = new ArrayList<>();
			for(TChgDependency chgDependency:this.fChgDependencies) {
				if (chgDependency.DependencyType == TChgDependency.TChgDependencyType.chdtITEM 
						&& chgDependency.Item == Item) {
					runChgs.add(chgDependency.BeanChg);
				}
			}
			if (FromMirroredItem != null) {
				TCompnt Bn = null;
				while ((Bn = this.getNextEnabledCompnt(Bn)) != null) {
					// A component already queued through an item dependency is not queued again
					// for the mirrored item.
					if (Bn.mirrorItem(FromMirroredItem) && (runChgs.indexOf(Bn)<0)) {
						runChgs.add(Bn);
					}
				}
			}
		
			// Change scripts run only after the full list is collected.
			for(TCompnt compnt:runChgs) {
				compnt.runChgScript_Ex(null);
			}
		}
		if (Item != null && ItmBean != null) {
			if (ItmBean.getPeripheralInitBean()) {
				if (!ItmBean.getSelectedPrphInitCompVariant().isEmpty()) {
					// The peripheral-init variant is re-checked only when the item symbol is
					// "PeriphDevice" or the item name is "Device".
					if (("PeriphDevice".contentEquals(Item.FSymbol)) || ("Device".equals(Item.getItemName()))) {
						if (!CompVariants.isItValidPrphInitCompVariant(this.FPE_Sts.TgtCpu, 
								ItmBean.getInitCompPeripheral(), 
								ItmBean.getComponentReference(), 
								ItmBean.getSelectedPrphInitCompVariant())) {
							// The index, symbol and text are captured before the variant change
							// because changePrphInitCompVariant may hand back a different
							// component object. The new object is stored at the same index, and
							// the item is looked up again by symbol so its text can be restored on
							// it.
							Ind = this.getFBeanList().indexOf(ItmBean);
							ItmSymb = Item.getSymbol();
							ItmVal = Item.getText();
							// If the component is not in the project's bean list, no variant
							// change is attempted.
							if (Ind >= 0) {
								// The component is passed through a reference wrapper. After the
								// call ItmBean may point to a replacement object, and all later
								// steps must use that object.
								SYSTEM_PPOINTER itmBeanRef = new SYSTEM_PPOINTER(ItmBean);
								DoChangeVariant = changePrphInitCompVariant(itmBeanRef, true);
								ItmBean = (TCompnt)itmBeanRef.getValUnchecked();
							} else {
								DoChangeVariant = false;
							}
							if (DoChangeVariant) {
								this.getFBeanList().put(Ind, ItmBean);
								Item = ItmBean.findBySymbol(ItmSymb);
								if (Item != null) {
									Item.setText(ItmVal);
								}
								check();
							}
						}
					}
				}
			}
		}
	}
    public void updateInvalidatedComponentChgScripts()
	{
		TCompnt compnt = null;
		while ((compnt = this.getNextEnabledCompnt(compnt)) != null) {
			compnt.updateInvalidatedChg();
		}
	}
    public void clearChgDependenciesForBean(TCompnt Bean, boolean All)
	{
		TChgDependency chkDependency = null;
		int index = this.fChgDependencies.size();
		// The list is walked backwards so that removing an entry does not shift entries still to
		// be visited.
		while (--index >= 0) {
			chkDependency = this.fChgDependencies.get(index);
			// With All set, every dependency that links to Bean is removed. Otherwise only those
			// whose changed component is Bean are removed. Each one is destroyed before it leaves
			// the list.
			if (All) {
				if (chkDependency.containsLinkToBean(Bean)) {
					chkDependency.Destroy();
					this.fChgDependencies.remove(index);
				}
			} else if (chkDependency.BeanChg == Bean) {
				chkDependency.Destroy();
				this.fChgDependencies.remove(index);
			}
		}
	}
    public void setChgDependency(TChgDependency Dependency)
	{
		this.fChgDependencies.add(Dependency);
	}
    public void initBeanInConfigurations(TCompnt Bean)
	{
		boolean InActiveOnly = false;
		switch (Config.CnfNewBeanInCnfgrtns)
		{
			case inALL:
			case ASK:
				InActiveOnly = false;
				break;
			case inACTIVE:
				InActiveOnly = true;
				break;
			default:
				DelphiSystem.Assert(false, "TProject.initBeanInConfigurations: false");
				break;
		}		
		// Only the ACTIVE_ONLY setting changes anything here. The component gets a false flag in
		// every configuration except the active one, either by adding an entry or by overwriting
		// an existing one. The ALL and ANY settings leave the configurations untouched.
		if (InActiveOnly) {
			for (int Ind = this.getCnfgCount()-1 ;Ind>=0; Ind--)
			{
				if (this.getFCnfgList().get(Ind) != this.ActiveConfiguration) {
							if (((TConfiguration)this.getFCnfgList().get(Ind)).getBeanList().indexOfItemId(Bean.CompNumb) < 0) {
								((TConfiguration)this.getFCnfgList().get(Ind)).getBeanList().add(Bean.CompNumb, false);
								} else {
								((TConfiguration)this.getFCnfgList().get(Ind)).getBeanList().setBoolAt(Bean.CompNumb, false);
								}
					}
			}
		}
	}
    @Override
	public String getID()
	{
		// For a project named "Untitled" the path attribute is empty. Example: project "Untitled"
		// gives <ID name="Untitled.pe" path=""/>.
		String PrjDir = ("Untitled".contentEquals(this.getProjectName())) ? "" : this.getProjectDir();
		return  "<PEproject>\r\n" +
		"   <ID name=\"" + this.getProjectName() + ".pe\" " + "path=\"" + PrjDir + "\"/> " + "\r\n   <ClassID>" + this.getClassID() + "\r\n   </ClassID>" +
		"\r\n</PEproject>";
	}
	/**
	 * Looks up a project object by numeric ID among the node types selected by ObjectType.
	 */
	@Override
	public IPEProjectObject getProjectObject(int ObjectType, StringBuffer ID)
	{
		IPEProjectObject Result = null;
		TObjectList List = null;
		int Ind = 0;
		int NumbID = 0;
		TCompnt Bean = null;
		
		try {
			NumbID = SysUtilsReplacement.strToInt(ID.toString());
		} catch (Exception E) {
			PEDebug.printStackTraceForDebug(E);
			NumbID = 0;
		}
		// A non-numeric or non-positive ID gives null without searching anything.
		if (NumbID <= 0) return Result;
		
		int NodeTypes = Project.getNodeTypes(ObjectType);
		int NT_Mask = 1;
		
		for (Cnfgrtns.TNodeType NT : Cnfgrtns.TNodeType.values()) {
			
			// Bit n of NodeTypes selects the TNodeType with ordinal n, and NT_Mask doubles on
			// every pass to follow the enum order. Example: NodeTypes 5 searches ordinals 0 and 2.
			if ((NT_Mask & NodeTypes) != 0) {
				List = this.PrjList[NT.ordinal()];
				if (List != null) {
					// This body runs exactly once. The trailing break leaves the loop whether or
					// not a match was found.
					do {
						
						// For components, the list only gates the search. Matching walks
						// getNextCompnt over all components instead.
						if (Cnfgrtns.TNodeType.ntBEAN == NT) {
							Bean = null;
							while (true) {
								Bean = this.getNextCompnt(Bean);
								if ( Bean == null) break;
								if (Bean.getNumbId() == NumbID) {
									Result = (IPEProjectObject)Bean;
									break;
								}
							}
						} else {
							Ind = List.count();
							// Non-component lists are searched from the last entry down.
							while (Ind > 0) {
								Ind--;
								if (((TPrjNode)List.get(Ind)).getNumbId() == NumbID) {
									Result = (IPEProjectObject)List.get(Ind);
									break;
								}
							}
						}
						break;
					} while (true);
					// The first match in enum order wins, and later node types are not searched.
					if (Result != null) {
						return Result;
					}
				}
			}
			NT_Mask=NT_Mask*2;
		}
		return Result;
	}
	/**
	 * Counts the objects of the node types selected by ObjectType. Components also count their
	 * inherited components.
	 */
	@Override
	public int getProjectObjectsCount(int ObjectType)
	{
		int Result = 0;
		TObjectList List = null;
		int Ind = 0;
		TCompnt Bean = null;
		TCompnt InhrBean = null;
		
		int NodeTypes = Project.getNodeTypes(ObjectType);
		int NT_Mask = 1;
		
		for (Cnfgrtns.TNodeType NT : Cnfgrtns.TNodeType.values()) {
			
			if ( (NT_Mask & NodeTypes) != 0) {
				List = this.PrjList[NT.ordinal()];
				if (List != null) {
					if (Cnfgrtns.TNodeType.ntBEAN == NT) {
						Ind = 0;
						while (Ind <= List.count() -1) {
							Bean = (TCompnt)List.get(Ind);
							InhrBean = Bean;
							// count the component together with all its inherited components
							do {
								InhrBean=Bean.getNext_Compnt(InhrBean);
								if (InhrBean != Bean) {
									Result++;
								} else {
									break;
								}
							} while (true);
							Result++;
							Ind++;
						}
					}
					else Result += List.count();
				}
			}
			NT_Mask=NT_Mask*2;
		}
		return Result;
	}
	/**
	 * Returns the component whose ID is item ParamIndex of Param.
	 */
	public TCompnt decodeBeanParam(String Param, int ParamIndex) {
		TCompnt Result = null;
		String ParStr = "";
		int CompID = 0;
		
		ParStr = Utils.itemFromCList(Param, ParamIndex, true);
		// An empty item or the text "null" (in any letter case) means no component, and null is
		// returned.
		if ((ParStr.length() == 0) || (ParStr.equalsIgnoreCase("null"))) return Result;
		CompID = SysUtilsReplacement.strToInt(ParStr);
		Result = this.findBean(CompID);
		return Result;
		
	}
    /**
     * Answers a query named by InfoType, matched ignoring case, with an XML fragment. Param holds
     * the request's arguments as items.
     */
    public String getProjectInfo(String InfoType, String Param)
    {
        StringBuilder Output = new StringBuilder();
        TStringList TmpList = null;
        int i = 0;
        int j = 0;
        int Cnt = 0;
        int VarCnt = 0;
        TCompnt Bean = null;
        TStringList Description = null;
        String FileName = "";
        String Peripheral = "";
        String ForCpuPackage = "";
        int PP = 0;
        StringBuffer Items = new StringBuffer();
        String SearchSymbol = "";
        TInspItem Itm = null;
        
        // Without a main CPU, every request type gets the same "No CPU selected" result.
        if (this.FMainCpu == null) {
            Output.setLength(0);
            Output.append("<Result>No CPU selected</Result>"); 
            } else if (InfoType.equalsIgnoreCase("CpuPackage")) {
                Output.setLength(0);
                Output.append(((TCpuWithXmlInterface)this.FMainCpu).getCpuPackage());
                } else if (InfoType.equalsIgnoreCase("PeripheralsForInit")) {
                    TmpList = this.FPE_Sts.TgtCpu.getPeripheralsForInitialization(new SYSTEM_PPOINTER(null), new SYSTEM_PPOINTER(null));
                    Output.setLength(0);
                    Output.append('<');
                    Output.append("PeripheralsForInit");
                    Output.append('>'); 
                    Output.append(PE_API_constants.CRLF);
                    Cnt = TmpList.count()-1;
                    for (i = 0; i <= Cnt; i++) {
                        Output.append("  <Peripheral>");
                        Output.append(Utils_XML_Cnv.toXMLformat(TmpList.get(i)));
                        Output.append("</Peripheral>");
                        Output.append(PE_API_constants.CRLF);
                        }
                    Output.append("</");
                    Output.append("PeripheralsForInit");
                    Output.append('>');
                    // The list is freed together with its attached objects once its strings have
                    // been written.
                    Utils_Mem.freeStringsWithObjects(TmpList);
                    TmpList = null;
                    } else if (InfoType.equalsIgnoreCase("PeripheralForComp")) {
                        Bean = decodeBeanParam(Param,1);
                        if (Bean != null) {
                            TmpList = this.FPE_Sts.TgtCpu.getPeripheralsForInitialization(new SYSTEM_PPOINTER(null), new SYSTEM_PPOINTER(null));
                            Output.setLength(0);
                            Output.append(PrphInspUtils.getPeripheralForComponent(this.FPE_Sts, Bean, null, TmpList, ""));
                            Utils_Mem.freeStringsWithObjects(TmpList);
                            TmpList = null;
                            } else {
                                Output.setLength(0);
                                Output.append("<Result>");
                                Output.append("###BEAN NOT FOUND###");
                                Output.append("</Result>");
                                }
                        } else if (InfoType.equalsIgnoreCase("CpuPins")) {
                            Output.setLength(0);
                            Output.append(((TCpuWithXmlInterface)this.FMainCpu).getPackagePins());
                            } else if (InfoType.equalsIgnoreCase("MemoryMap")) {
                                Output.setLength(0);
                                Output.append(PE_XML_interface.getXmlCpuMemoryMap(this.FPE_Sts, this.FMainCpu)); 
                                } else if (InfoType.equalsIgnoreCase("GetBeanPeripheralCtrlRegs")) {
                                    assert(false);
                                    Output.setLength(0);
                                    Output.append("<Result>");
                                    Output.append("###NOT IMPLEMENTED###");
                                    Output.append("</Result>");
                                    } else if (InfoType.equalsIgnoreCase("GetPeripheralPins")) {
                                        TmpList = CpuUtils.getPinsForPeripheral(this.FPE_Sts, Utils.itemFromCList(Param, 1, true));
                                        Output.setLength(0);
                                        Output.append("<PeripheralPins>");
                                        if (TmpList != null) {
                                            Cnt = TmpList.count()-1;
                                            // Pins are written in reverse list order.
                                            for (i = Cnt; i>=0; i--) {
                                                Output.append("<Pin>");
                                                Output.append(Utils_XML_Cnv.toXMLformat(TmpList.get(i)));
                                                Output.append("</Pin>");
                                                }
                                            }
                                        Output.append("</PeripheralPins>");
                                        if (TmpList != null) TmpList.Destroy();
                                        } else if (InfoType.equalsIgnoreCase("GetDeviceAllocation")) {
                                            // parameters come in pairs: peripheral name, "true" if for CPU package
                                            i = 1;
                                            Peripheral = "";
                                            // Parameters come in pairs from item 1 on: peripheral
                                            // name, then "true" when the allocation is for the CPU
                                            // package. The first empty peripheral name ends the
                                            // list, so with no pairs the result is empty.
                                            do {
                                                Peripheral = Utils.itemFromCList(Param, i, true);
                                                ForCpuPackage = Utils.itemFromCList(Param, i+1, true);
                                                i += 2;
                                                if (Peripheral.length()==0) break;
                                                Output.append(((TCpuWithXmlInterface)this.FMainCpu).getXmlPeripheralAllocation(Peripheral, ForCpuPackage.equalsIgnoreCase("true")));
                                                Output.append(PE_API_constants.CRLF);
                                            } while(true);
                                            
                                            } else if (InfoType.equalsIgnoreCase("GetVariantItemPopupValues")) {
                                                Bean = decodeBeanParam(Param, 1);
                                                if (Bean != null) {
                                                    Output.setLength(0);
                                                    Output.append("<VrntItemPopup>");
                                                    Items.setLength(0);
                                                    // Copy takes a 1-based start, so indexOf + 1 is the
                                                    // 1-based position of the first ';' and the second +
                                                    // 1 skips it. Items becomes the ';'-separated symbol
                                                    // list after the component ID. If Param has no ';',
                                                    // the start is 1 and the whole Param is used.
                                                    Items.append(SYSTEM.Copy(Param,Param.indexOf(";")+1+1,Param.length()));
                                                    TStringList Packages = null;
                                                    TStringList Variants = null;
                                                    VarCnt = 0;
                                                    while (true) {
                                                        // PP is the length of the next symbol, because a
                                                        // 0-based index of ';' equals the count of
                                                        // characters before it. With no ';' left it becomes
                                                        // the length of the rest, and the loop ends once
                                                        // Items is empty. Example: Items "A;BC" gives "A",
                                                        // the Delete removes 2 characters, then "BC" is
                                                        // taken whole and Items becomes empty.
                                                        PP = Items.indexOf(";")+1-1;
                                                        if (PP <= 0) PP = Items.length();
                                                        if (PP <= 0) break;
                                                        SearchSymbol = SYSTEM.Copy(UtilsText.safeToString(Items), 1, PP);
                                                        Itm = Bean.findBySymbol(SearchSymbol);
                                                        // Symbols that are not found, or that are not
                                                        // variant or prescaler items, are skipped without
                                                        // output.
                                                        if ((Itm==null) || !((Itm instanceof TVrntItem)||(Itm instanceof TPrscItem))) {
                                                        } else {
                                                            Output.append("<Item><Symbol>");
                                                            Output.append(SearchSymbol);
                                                            Output.append("</Symbol>");

                                                            if ((Itm instanceof TCpuVariantItem) && (Bean instanceof TCpu)) {
                                                            	if (((TCpuVariantItem)Itm).getListAllVariants_4_MasterToolMcuName()) {
	                                                            	// Packages and variants are fetched once, on the
	                                                            	// first matching CPU variant item, and reused for
	                                                            	// later symbols in the same request.
	                                                            	if (Packages == null) {
		                                                            	Packages = new TStringList();
		                                                            	Variants = this.FMainCpu.getCpuPackageVariants(Packages);
		                                                            	if (Variants != null) {
		                                                            		// Variants and Packages are parallel lists. Index i
		                                                            		// of each describes the same variant, so their
		                                                            		// counts must match.
		                                                            		DelphiSystem.Assert(Variants.count() == Packages.count(),"Invalid packages count");
		                                                            		VarCnt = Variants.count()-1;
		                                                            	}
	                                                            	}
		                                                            if (Variants != null) {
	                                                            	for (i = 0; i <= VarCnt; i++) {
	                                                            		Output.append("<Variant><Name>");
	                                                            		Output.append(Utils_XML_Cnv.toXMLformat(Variants.getName(i)));
	                                                            		Output.append("</Name><Component>");
	                                                            		Output.append(Utils_XML_Cnv.toXMLformat(Variants.getValue(i))); 
	                                                            		Output.append("</Component><Package>");
	                                                            		Output.append(Utils_XML_Cnv.toXMLformat(Packages.get(i)));
	                                                            		Output.append("</Package><PinsNum>");
	                                                            		Output.append(String.valueOf(Packages.getIntVal(i)));
	                                                            		Output.append("</PinsNum></Variant>");
	                                                            		Output.append(PE_API_constants.CRLF);
		                                                            	}
		                                                            }
		                                                          } else {
		                                                        	  TmpList = ((TVrntItem)Itm).getItems(null);
		                                                        	  assert(TmpList != null);
		                                                        	  Cnt = TmpList.count()-1;
		                                                        	  for (i = 0; i <= Cnt; i++) {
		                                                        		  Output.append("<Value>");
		                                                        		  Output.append(Utils_XML_Cnv.toXMLformat(TmpList.get(i)));
		                                                        		  Output.append("</Value>");
		                                                        	  }
		                                                        	  }
                                                            } else if (Itm instanceof TVrntItem) {
                                                                TmpList = ((TVrntItem)Itm).getItems(null);
                                                                assert(TmpList != null);
                                                                Cnt = TmpList.count()-1;
                                                                for (i = 0; i <= Cnt; i++) {
                                                                    Output.append("<Value>");
                                                                    Output.append(Utils_XML_Cnv.toXMLformat(TmpList.get(i)));
                                                                    Output.append("</Value>");
                                                                    }
                                                                } else if (Itm instanceof TPrscItem) {
                                                                    TmpList = ((TPrscItem)Itm).getItems(null);
                                                                    assert(TmpList != null);
                                                                    Cnt = TmpList.count()-1;
                                                                    for (i = 0; i <= Cnt; i++) {
                                                                        Output.append("<Value>");
                                                                        Output.append(Utils_XML_Cnv.toXMLformat(TmpList.get(i)));
                                                                        Output.append("</Value>");
                                                                        }
                                                                    }
                                                            Output.append("</Item>");
                                                            }
                                                        // This drops the symbol together with its ';'
                                                        // separator, so the next pass starts at the
                                                        // following symbol.
                                                        SYSTEM.Delete(Items, 1, PP+1);
                                                        }
                                                    Output.append("</VrntItemPopup>");
                                                    }
                                                } else if (InfoType.equalsIgnoreCase("GetMCUinitVariants")) {
                                                    TStringList Packages = new TStringList();
                                                    TStringList Variants = this.FMainCpu.getCpuPackageVariants(Packages);
                                                    Output.setLength(0);
                                                    Output.append("<McuInitVariants>");
                                                    Output.append(PE_API_constants.CRLF);
                                                    if (Variants != null) {
                                                        DelphiSystem.Assert(Variants.count() == Packages.count(),"Invalid packages count");
                                                        // Name and Component come from the name=value
                                                        // entries of Variants. Package and PinsNum come from
                                                        // the Packages entry at the same index.
                                                        for (i = 0; i <= Variants.count() - 1; i++) {
                                                            Output.append("<Variant><Name>");
                                                            Output.append(Utils_XML_Cnv.toXMLformat(Variants.getName(i)));
                                                            Output.append("</Name><Component>");
                                                            Output.append(Utils_XML_Cnv.toXMLformat(Variants.getValue(i)));
                                                            Output.append("</Component><Package>");
                                                            Output.append(Utils_XML_Cnv.toXMLformat(Packages.get(i)));
                                                            Output.append("</Package><PinsNum>");
                                                            Output.append(String.valueOf(Packages.getIntVal(i)));
                                                            Output.append("</PinsNum></Variant>");
                                                            Output.append(PE_API_constants.CRLF);
                                                            }
                                                        Variants.Destroy(); Variants = null;
                                                        }
                                                    Packages.Destroy(); Packages = null;
                                                    Output.append("</McuInitVariants>");
                                                    Output.append(PE_API_constants.CRLF);
                                                    } else if (InfoType.equalsIgnoreCase("GetGenUserModulesSmartChangesDescr")) {
                                                        Output.setLength(0);
                                                        // When there is no description list, the result is
                                                        // an empty string.
                                                        if (this.FPE_Sts.GenUserModuleSmartChangesDescr == null) {
                                                        } else {
                                                            // Each entry string is a generated file name. Its
                                                            // attached object, when present, is the list of
                                                            // description lines.
                                                            for (i = 0; i <= this.FPE_Sts.GenUserModuleSmartChangesDescr.count()-1 ; i++) {
                                                                FileName = this.FPE_Sts.GenUserModuleSmartChangesDescr.get(i);
                                                                Description = (TStringList)this.FPE_Sts.GenUserModuleSmartChangesDescr.getObject(i);
                                                                Output.append("<GeneratedFile><Name>");
                                                                Output.append(FileName);
                                                                Output.append("</Name>");
                                                                if ((Description != null) && (Description.count() > 0)) {
                                                                    Output.append("<Description>");
                                                                    Output.append(PE_API_constants.CRLF);
                                                                    Cnt = Description.count()-1;
                                                                    for (j=0; j<=Cnt; j++) {
                                                                        Output.append("<Line>");
                                                                        Output.append(Utils_XML_Cnv.toXMLformat(Description.get(j))); 
                                                                        Output.append("</Line>");
                                                                        Output.append(PE_API_constants.CRLF);
                                                                        }
                                                                    Output.append("</Description>");
                                                                    Output.append(PE_API_constants.CRLF);
                                                                    }
                                                                Output.append("</GeneratedFile>");
                                                                Output.append(PE_API_constants.CRLF);
                                                                }
                                                            }
                                                        } else if (InfoType.equalsIgnoreCase("GetDBVersion")) {
                                                            Output.setLength(0);
                                                            Output.append("<DBVersion>");
                                                            Output.append(this.FPE_Sts.TgtCpu.getDBVersion());
                                                            Output.append("</DBVersion>");
                                                            Output.append(PE_API_constants.CRLF);
                                                            } else if (InfoType.equalsIgnoreCase("UsedResourcesStructure")) {
                                                                Bean = decodeBeanParam(Param, 1);
                                                                // The decoded component must be a CPU with an XML
                                                                // interface, but the structure is taken from
                                                                // FPE_Sts.TgtCpu.
                                                                if ((Bean != null) && (Bean instanceof TCpuWithXmlInterface)) {
                                                                    Output.setLength(0);
                                                                    Output.append("<Result>");
                                                                    Output.append(((TCpuWithXmlInterface)FPE_Sts.TgtCpu).getUsedPeripheralsStructure());
                                                                    Output.append("</Result>");
                                                                    } else {
                                                                        Output.setLength(0);
                                                                        Output.append("<Result>");
                                                                        Output.append("###BEAN NOT FOUND###");
                                                                        Output.append("</Result>");
                                                                        }
                                                                } else if (InfoType.equalsIgnoreCase("GetPeripheralProperties")) {
                                                                	DelphiSystem.Assert(false, "TProject.getProjectInfo: not implemented");
                                                                    } else if (InfoType.equalsIgnoreCase("GetPortProperties")) {
                                                                    	DelphiSystem.Assert(false, "TProject.getProjectInfo: not implemented");
                                                                        } else if (InfoType.equalsIgnoreCase("GetPinProperties")) {
                                                                        	DelphiSystem.Assert(false, "TProject.getProjectInfo: not implemented");
                                                                            } else if (InfoType.equalsIgnoreCase("GetPeripheralUserName")) {
                                                                            	DelphiSystem.Assert(false, "TProject.getProjectInfo: not implemented");
                                                                            } else if (InfoType.equalsIgnoreCase("SetPeripheralUsername")) {
                                                                            	DelphiSystem.Assert(false, "TProject.getProjectInfo: not implemented");
                                                                                } else {
                                                                                    Output.setLength(0);
                                                                                    Output.append("<Result>Unknown CPU information request command!</Result>");
                                                                                    }
        return Output.toString();
    }

    @Override
	public int getErrorsCount(int ErrType) {
		int Result = 0;
		if ((FPE_Sts != null) && (FPE_Sts.ErrAdapter != null)) {
			// 1 = errors, 2 = warnings, 4 = hints, 0 = all of them
			if (ErrType == 0) ErrType = 7;
			Result = 0;
			if ((ErrType & 1) != 0  ) Result = FPE_Sts.ErrAdapter.getNumErrors();
			if ((ErrType & 2) != 0 ) Result += FPE_Sts.ErrAdapter.getNumWarnings();
			if ((ErrType & 4) != 0 ) Result += FPE_Sts.ErrAdapter.getNumHints();
		} else {
			assert (false); /* Internal coder error, call developers please */
			// -1 tells the caller that no status or error adapter is present.
			return -1;
		}
		return Result;
	}
    @Override
	public String getErrorMessages(int ErrType, int INDEX) {
		if ((FPE_Sts != null) && (FPE_Sts.ErrAdapter != null)) {
			// Both arguments are ignored and the whole XML content is returned.
			return FPE_Sts.ErrAdapter.getXmlContent();
		} else {
			assert (false); /* Internal coder error, call developers please */
			return "";
		}
	}
    public int check_Project() {
		// Result 0: no target CPU
		// Result 1: There are Errors in Project
		// Result 2: The project has not been saved
		// Result 3: PE has not generated code
		// Result 4: All OK

		if (FPE_Sts.TgtCpu == null) {
			return 0;
		}
		
		if (!check()) {
			return 1;
		}
		if (getProjectName().equalsIgnoreCase("Untitled")) {
			return 2;
		} 
		if(this.getPrjNotGenerated()) {
			return 3;
		}
		return 4;
	}
    @Override
	public int checkProject() {
		return check_Project();
	}
	/*
	 * Autoconnects a component to the target CPU.
	 * 
	 * @param Param comma separated list: component number, peripheral name
	 * @return 0 if the component was not found, otherwise the autoconnect result ordinal + 1
	 */
	public int unSafe_AutoConnect(StringBuffer Param) {
		int Result = 0;
		String BeanID = "";
		String PeripheralName = "";

		Result = 0;
		// Items are 1-based: item 1 is the component number and item 2 the peripheral name.
		BeanID = Utils.itemFromCList(Param.toString()
				,1
				,true);
		PeripheralName = Utils.itemFromCList(Param.toString()
				,2
				,true);
		TCompnt Bean = findBean(SysUtilsReplacement.strToInt(BeanID));				 
		if (Bean != null) {
			//autoconnect
			PEtypes.TAutoConnectResult AutoConnectRes;
			if (PeripheralName.length() == 0) {
				AutoConnectRes =  Bean.autoconnect(null				
		                ,false							
		                ,false							
		                ,true							
		                ,null								
		                ,null	);
				// While error bit 0x40 is still set, each retry enables one more autoconnect flag.
				if ((Cmpnts.comperrBEAN & Bean.CompErrors) != 0 ) {
					AutoConnectRes = Bean.autoconnect(null							
			                ,false							
			                ,true							
			                ,true							
			                ,null								
			                ,null	);
				}
				if ((Cmpnts.comperrBEAN & Bean.CompErrors) != 0 ) {
					AutoConnectRes = Bean.autoconnect(null							
			                ,true							
			                ,true							
			                ,true							
			                ,null								
			                ,null	);
				}				
			} 
			else {
				AutoConnectRes = autoconnectBean(
						Bean
						,PeripheralName
						,""	
						,false

				);
				if (	((AutoConnectRes ==PEtypes.TAutoConnectResult.acrNONE)
						|| (AutoConnectRes ==PEtypes.TAutoConnectResult.acrERROR))
						&& (Config.CnfAutoConnectBean)
				) {
					// This retry's result is discarded, so the returned value reports the
					// named-peripheral attempt.
					autoconnectBean(
							Bean
							,""
							,""
							,false		
					);
				}
			}	
			prjChanged("Autoconnect component \"" + Bean.getCompName() + "\" to the Target CPU");

			// Ordinal plus one keeps 0 free for "component not found".
			Result = AutoConnectRes.ordinal() + 1;
		}
		return Result;        	
	}
    public TObjectList getFCnfgList() {
		// PrjList is indexed by TNodeType ordinal, so reordering that enum breaks every getter
		// below.
		return PrjList[Cnfgrtns.TNodeType.ntCONFIG.ordinal()];
	}
    public TObjectList getFCpuList() {
		return PrjList[Cnfgrtns.TNodeType.ntCPU.ordinal()];
	}
    public TObjectList getFBeanList() {
		return PrjList[Cnfgrtns.TNodeType.ntBEAN.ordinal()];
	}
    public TObjectList getFUsrProgList() {

		return PrjList[Cnfgrtns.TNodeType.ntUSR_PROG.ordinal()];
	}
    public TObjectList getFGenProgList() {
		return PrjList[Cnfgrtns.TNodeType.ntGEN_PROG.ordinal()];
	}
    public TObjectList getFExtProgList() {
		return PrjList[Cnfgrtns.TNodeType.ntEXTERN_PROG.ordinal()];
	}
    public TObjectList getFBeanProgList() {
		return PrjList[Cnfgrtns.TNodeType.ntBEAN_PROG.ordinal()];
	}
    public TObjectList getFDocsList() {
		return PrjList[Cnfgrtns.TNodeType.ntDOC.ordinal()];
	}
    public TObjectList getFUserFldrList() {
		return PrjList[Cnfgrtns.TNodeType.ntFOLDER.ordinal()];
	}
    public boolean isHWautotestEnabled() {
		if (FPE_Sts.AutoTest_ConfigLoaded
         && FPE_Sts.autoTestCommonSettings.TestMethodCalls) {
            return true;
        }
		return false;
	}
    public void setDeviceInitializationMode(boolean McuInit) {
    	int Ind=0;
    	TCompnt Bean=null;
    	TStringList StrList=null;
		boolean WasMcuInit;

		WasMcuInit = FPE_Sts.McuInit;
		FPE_Sts.McuInit = McuInit;
		if (McuInit ) {
			FPE_Sts.UserInterface = PEtypes.TUserInterface.uiMCU_INITIALIZATION;
		} else {
			FPE_Sts.UserInterface = PEtypes.TUserInterface.uiCLASSIC;
		}



		if (!McuInit && WasMcuInit) {

					// "NEVER" is not used outside of MCU initialization mode - switch to "SMART"
					if (FPE_Sts.MainModuleUpdate==Types.TOverWriteUserModules.oweNEVER)
						FPE_Sts.MainModuleUpdate=Types.TOverWriteUserModules.oweSMART;

					if (FPE_Sts.EventModulesUpdate==Types.TOverWriteUserModules.oweNEVER)
						FPE_Sts.EventModulesUpdate=Types.TOverWriteUserModules.oweSMART;


					if (FPE_Sts.OtherUserModulesUpdate==Types.TOverWriteUserModules.oweNEVER)
						FPE_Sts.OtherUserModulesUpdate=Types.TOverWriteUserModules.oweSMART;



			// Invalidate all component names first ...
			Bean = null;
			// Every name is invalidated before any is re-initialized.
			while ( (Bean=getNextCompnt( Bean )) != null ) {
				Bean.set_CompName("PE__invalid__bean__name__");
			}


			// ... then let every component initialize its name again
			Bean = null;
			while ( (Bean=getNextCompnt( Bean )) != null   ) {
				Bean.do_initName();
			}

		}

		if ( McuInit ) {

			proceedMcuInitGarbageCollector();

			// Rename all default CPU names
			// reorganize CPU properties for Mcu Initialization

			Ind = getCpuCount();
			while (--Ind >= 0) {
				if (!(getCpu(Ind) instanceof TUnsupportedCpu)) {
					CpuItems.reorganizeCpuPropertiesForMcuInit(getCpu(Ind)
							.PropList);
				}
				getCpu(Ind).setDefaultNames(true);
			}

		}

		// Runs again below once the language has been forced to ANSI C.
		autoSelLanguageCompiler();

		if ( McuInit && (FPE_Sts.TgtCpu != null) ) {

			if ( FPE_Sts.DestLanguageDesc != null ) {
				StrList = PE_Compiler.getCorrectCompilers(
						FPE_Sts.DestLanguageDesc.defineSym.toString(),
						FPE_Sts.TgtCpu.getFamily(),
						FPE_Sts.TgtCpu.getCompilerTypes() );
			}
			else {
				StrList = new TStringList(); //clear
			}
			

			// StrList is assigned in both branches above, so it is never null here.
			if (StrList.count() == 0 &&
					FPE_Sts.McuInitOptions.GenFileType !=
							PEtypes.TMcuInitOpt_GenFileType.gftANSIC
			) {
				// No compiler for the given language - set language to C
				FPE_Sts.McuInitOptions.GenFileType =
						PEtypes.TMcuInitOpt_GenFileType.gftANSIC;
				autoSelLanguageCompiler();
				if (FPE_Sts.TgtCpu != null) {
					FPE_Sts.TgtCpu.invalidateMacroDefines(false);
				}
			}

			// Reached only when StrList was assigned above.
			StrList.Destroy();

		}

		if (FPE_Sts.TgtCpu != null){
			// memory logic now depends on MCU Init
			FPE_Sts.TgtCpu.deleteAllMemoryUsers();
		}
		// allocation require memory users to be provided
		setActiveCpu(false, false);
		
		check();
    }
    public void proceedMcuInitGarbageCollector() {
    	int Ind = getFUsrProgList().count();
    	TProgram Prog;
    	// Walks backwards so that deleting an entry does not shift the ones still to be visited.
    	while (--Ind >= 0) {
    		Prog = (TProgram)getFUsrProgList().get(Ind);
    		if (Prog instanceof TUserProgram)
    			deletePrjItemAndFree(Prog);
    		else if (! Prog.getProgEnabled()  )  {
				deletePrjItemAndFree(Prog);
    		}
    	}
    }
    /// Returns CompNumb of the CPU component of the given type in the project. If there are more components
    ///  of the same type, returns the one with the selected variant, or -1 if there is none
	public long isCPUBeanInProject(String CPUBeanName, String Variant, /* out */SYSTEM_PBOOLEAN IsVariantCorrect) {
		long Result = 0;
		int i,j = 0;
		long AltID = 0;
		TInspItem Itm =null;
		TConfiguration Configuration =null;
		boolean FoundDebug = false;
		

		// Stays -1 when no CPU of this type exists. AltID then supplies the last CPU of the type
		// when no variant matched.
		Result = -1;
		AltID = -1;
		IsVariantCorrect.val = false;

		updateActiveConfiguration();
		
		if (getFCpuList() == null) return Result;


		// The main CPU wins at once if both its type and its variant match.
		if ((FMainCpu != null) && FMainCpu.getCompType().equalsIgnoreCase(CPUBeanName)) {
			Itm = ((TCompnt)FMainCpu).PropList.findBySymbol("CPU");
			if ((Itm != null) && Itm.getTextValue().equalsIgnoreCase(Variant)) {
				Result = FMainCpu.CompNumb;
				IsVariantCorrect.val = true;
			return Result;
			}
		}
		for(i = 0; i<= (getFCpuList().count() -1); i++  ) {
			if (((TCpu)getFCpuList().get(i)).getCompType().equalsIgnoreCase(CPUBeanName)) {
				AltID = ((TCompnt)getFCpuList().get(i)).CompNumb;
				Itm = ((TCompnt)getFCpuList().get(i)).PropList.findBySymbol("CPU");
				if ((Itm != null) && Itm.getTextValue().equalsIgnoreCase(Variant)) {
					Result = ((TCompnt)getFCpuList().get(i)).CompNumb;
					IsVariantCorrect.val = true;

					// stop at this CPU if there are no configurations or a DEBUG configuration targets it,
					// otherwise keep looking for a later matching CPU
					FoundDebug = false;
					for(j = getCnfgCount() - 1; j >= 0; j--) {
						Configuration = getCnfg(j);
						// 1+indexOf > 0 is a case-insensitive check that the configuration name
						// contains "DEBUG".
						if ((1+SysUtils.UpperCase(Configuration.getNodeName()).indexOf("DEBUG") >0) && (Configuration.TgtCpuNumbId == Result)) {
							FoundDebug = true;
							break;
						}
					}

					// Without this break, a later CPU of the same type and variant overrides
					// Result.
					if ((getCnfgCount() == 0) || FoundDebug)break;
				}
			}
		}
		if (Result == -1) Result = AltID;
		return Result;
	}
	/// removes C block comments from the line and trims it
	public void importFromQuickStart_removeCCommentAndTrim(
			StringBuffer LineStr) {
		int CB = 0;
		int CE = 0;
		while (true) {
			// Positions are 1-based to match SYSTEM.Delete; 0 means not found.
			CB = 1+LineStr.indexOf("/*");
			CE = 1+LineStr.indexOf("*/");
			if ((CB <= 0) || (CE <= CB))  {
				break;
			}
			SYSTEM.Delete(LineStr, CB, CE-CB+2);
		}


		String tmpStr = LineStr.toString().trim();
		LineStr.setLength(0);
		LineStr.append(tmpStr);
	}
    public int getCodeGenReference() {
		return(fCodeGenReferenceNumber);
	}
    public void setCodeGenReference(int codeGenReference) {
		fCodeGenReferenceNumber = codeGenReference;
	}
    public ProjectPEclient getClientProject() {
		return clientProject;
	}
    public void setClientProject(ProjectPEclient clientProject) {
		this.clientProject = clientProject;
	}
    private void ensureProjectInitCompSequenceInstanciated(){
		if(projectInitCompSequence == null){
			projectInitCompSequence = new Vector<Integer>();
		}
	}
    public boolean changeInitializationSequenceOrder(int compNumb, int index) {
		ensureProjectInitCompSequenceInstanciated();
	
		synchronized (projectInitCompSequence) {
			int idx = projectInitCompSequence.indexOf(new Integer(compNumb));
			if (idx != -1) {
				projectInitCompSequence.remove(idx);
			}
			// A negative index only removes the component from the sequence.
			if (index >= 0) {
				// A component not yet in the list is always appended at the end, whatever index is
				// given.
				if (idx < 0) { // compNumb not in the list
					projectInitCompSequence.add(new Integer(compNumb));
				} else { // compNumb already in the list
					// The entry was removed above, so the index is taken in the old positions. For
					// example, moving 5 in [5,7,9] to index 2 gives [7,5,9].
					if (index > 0) --index;
 					if (index > projectInitCompSequence.size()) { index = projectInitCompSequence.size(); }
					projectInitCompSequence.add(index, new Integer(compNumb));
				}
			}
		}

		// Always reports success.
		return true;
	}
    public List<Integer> getComponentsInitSequence() {
		// Null until the sequence is first changed; otherwise a copy, so callers may keep or alter
		// it without locking.
		if (projectInitCompSequence == null) {
			return null;
		}
		List<Integer> initSequence = new Vector<Integer>();
		synchronized (projectInitCompSequence) {
			initSequence.addAll(projectInitCompSequence);
		}
		return initSequence;
	}
    @Override
	public IProject getEclipseProject() {
		if (clientProject != null && clientProject.getProjectFile() != null) {
			// The client's project file, when present, takes precedence over the inherited lookup.
			return clientProject.getProjectFile().getProject();
		}
		return super.getEclipseProject();
	}
    public String getInAllSpeedModesMessageSuffix()
	{
		if(FPE_Sts.TgtCpu != null){
			if(FPE_Sts.TgtCpu.hasIndexedSpeedModes()){
				// The leading space lets the suffix be appended directly to a message.
				return " in all clock configurations";
			}	
		}
		return " in all speed modes";
	}
    public void changePeripheralNameInAllComponents(
			@NonNull String oldName,     @NonNull String newName)
	{
		TCompnt compnt = null;	
		
		// Change in all components
	    while( ( compnt = getNextEnabledCompnt( compnt ) ) != null ) {
			compnt.changePeripheralNameInAllProperties(oldName, newName);
		 }
		// Change in the processor
		if (FPE_Sts.TgtCpu != null) {
			FPE_Sts.TgtCpu.changePeripheralNameInAllProperties(oldName, newName);
		}

	}
    public Set<String> getPeripheralsCoveredByInitComponents()
	{
		return peripheralsCoveredByInitComponents;
	}
	/*
	 * Adds the names of peripherals initialized by the given component to supportedPeripherals
	 */
	private void updatePeripheralsCoveredByComponent(
												Set<String> supportedPeripherals, 
												TCompnt compnt, 
												Map<String, String> prphToCompMap)
	{
		TCpu targetProcessor = getTargetProcessor();
		if (targetProcessor == null) {
			return;
		}
		
		if (compnt instanceof TCpu) {
			for (Map.Entry<String, String> entry : prphToCompMap.entrySet()) {
			    if (entry.getValue().equals(compnt.getCompType())) {
			    	// The mapping is keyed by default peripheral names; the active name is stored.
			    	supportedPeripherals.add(targetProcessor.getActiveFromDefault(entry.getKey()));
			    }
			}
		}
		else {
			String allocPeripheral = compnt.getInitCompPeripheral();
			if (allocPeripheral.length() > 0) {
				// The lookup needs the default name, but the allocated name is what gets stored.
				String defaultPrphName = targetProcessor.getDefaultName(allocPeripheral);
				if (defaultPrphName.length() > 0) {
					String compType = prphToCompMap.get(defaultPrphName);
					if ((compType != null) && compType.equals(compnt.getCompType())) {
						supportedPeripherals.add(allocPeripheral);
					}
				}
			}
		}
	}
    public Set<String> updatePeripheralsCoveredByInitComponents()
	{
		TCpu targetCpu = getTargetProcessor();
		if (targetCpu != null) {
			IPropertyModel propertyModel = targetCpu.getPropertyModel();
			if (propertyModel != null) {
				Map<String, String> prphToCompMap = propertyModel.getPeripheralToComponentMapping();
				if (prphToCompMap != null && !prphToCompMap.isEmpty()) {
					Set<String> supportedPeripherals = new HashSet<String>();
					
					// Processor may support peripheral initialization as well
					updatePeripheralsCoveredByComponent(supportedPeripherals, targetCpu, prphToCompMap);
					
					TCompnt compnt = null;
				    // Only enabled components flagged as peripheral-initialization components are
				    // counted.
				    while( ( compnt = FPE_Sts.Project.getNextEnabledCompnt( compnt ) ) != null) {
				    	if(compnt.getPeripheralInitBean()) {
				    		updatePeripheralsCoveredByComponent(
												    				supportedPeripherals, 
												    				compnt,
												    				prphToCompMap);
				    	}
				    }
				    // A new set is installed rather than the old one refilled. A set returned
				    // earlier keeps its contents here, but the clear branches below empty the set
				    // in place.
				    peripheralsCoveredByInitComponents = supportedPeripherals;
				}
				else {
					peripheralsCoveredByInitComponents.clear();
				}
			}
			else {
				peripheralsCoveredByInitComponents.clear();
			}
		}
		else {
			peripheralsCoveredByInitComponents.clear();
		}
		return peripheralsCoveredByInitComponents;
	}
    public void invalidate() 
	{
		// Only marks the project; no check runs here.
		fProjectCheckNeeded = true;
	}
    public boolean isAutomaticPeripheralReconnectionDisabled_ExcludingReadOnlyProperties()
	{
		if (automaticPeripheralReconnectionsDisabledLevel > 0) {
			return true;
		}
		return false;
	}
    public boolean isAutomaticPeripheralReconnectionDisabled_IncludingReadOnlyProperties()
	{
		// Nonzero means at least one open level still has its read-only bit set.
		if (automaticPeripheralReconnectionsForReadOnlyDisabled > 0) {
			return true;
		}
		return false;
	}
	// each nesting level keeps one bit telling whether read-only properties are locked as well
	public void disableAutomaticPeripheralReconnections(boolean readOnlyPropertiesMayChanged) 
	{
		automaticPeripheralReconnectionsDisabledLevel++;
		// Each nesting level pushes one bit and the lowest bit belongs to the innermost level; a
		// set bit means read-only properties are locked too. For example, disable(false) then
		// disable(true) gives binary 10, so read-only stays locked until the outer level is
		// released. A long holds 64 levels; deeper bits are shifted out.
		automaticPeripheralReconnectionsForReadOnlyDisabled <<= 1;
		if (!readOnlyPropertiesMayChanged) {
			automaticPeripheralReconnectionsForReadOnlyDisabled |= 1;
		}
	}
    public void enableAutomaticPeripheralReconnections()
	{
		assert automaticPeripheralReconnectionsDisabledLevel > 0;
		// An unbalanced call only trips the assert and never drives the level below zero or shifts
		// the bit stack out of step.
		if (automaticPeripheralReconnectionsDisabledLevel > 0) {
			automaticPeripheralReconnectionsDisabledLevel--;
			automaticPeripheralReconnectionsForReadOnlyDisabled >>= 1;
		}
	}
    @Override
	public void setEventHandler(IPEProjectEvents EventHandler) {
		
	}
    @Override
	public int releaseEventHandler(IPEProjectEvents EventHandler) {
		return 0;
	}
    private void testRegressionForEnabledComponentsAndItems(@NonNull TAbstractStorage strg )
	{
		assert (FPE_Sts.TestAllProjectsMode != PEtypes.TTestAllProjectsMode.tapNONE);
		
		// Must be paired with the saveSectionEnd below, even when there is no target processor.
		strg.saveSection( "PropertiesRegressionTest", false );
		
		TCpu targetProcessor = getTargetProcessor();
		if (targetProcessor != null) {
			targetProcessor.testRegressionForAllItems(strg);
		}
			
		TCompnt compnt = null;			
		while( ( compnt = getNextEnabledCompnt( compnt ) ) != null) {   
			compnt.testRegressionForAllItems(strg);				
		}
			
		strg.saveSectionEnd( "_end_", "PropertiesRegressionTest", true );
	}

}
