package com.lorridor.core.project;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.application.IPEProjectEvents;
import com.lorridor.core.client.ProjectPEclient;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.components.TProgram;
import com.lorridor.core.components.TUserProgram;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TUnsupportedCpu;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.CpuItems;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import org.eclipse.core.resources.IProject;

public class TProject extends IPEProject
{
	public TObjectList[] PrjList;   ///<array of project nodes (lists)
	
	private int fCodeGenReferenceNumber = 0;
	private ProjectPEclient clientProject;
	
	@NonNull
	public TPE_Sts FPE_Sts;                           /// PE status file
	protected TCpu FMainCpu;
	protected boolean fProjectCheckNeeded = false;
	
    private List<Integer> projectInitCompSequence = null;
    
    private Set<String> peripheralsCoveredByInitComponents = new HashSet<>();
    
    private int automaticPeripheralReconnectionsDisabledLevel = 0;
    private long automaticPeripheralReconnectionsForReadOnlyDisabled = 0;
    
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
				if ((0x40 & Bean.CompErrors) != 0 ) {
					AutoConnectRes = Bean.autoconnect(null							
			                ,false							
			                ,true							
			                ,true							
			                ,null								
			                ,null	);
				}
				if ((0x40 & Bean.CompErrors) != 0 ) {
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
		if (clientProject != null) {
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
