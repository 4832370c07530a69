package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.IPExProjectExtender;
import com.lorridor.core.PEApi;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.client.ProjectPEclient;
import com.lorridor.core.componentautotest.AutoTest;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.Progs;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.components.TDocumentation;
import com.lorridor.core.components.TPrjUserFolder;
import com.lorridor.core.components.TProgram;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TUnsupportedCpu;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.TCpuClockSourceConvertItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.macrolanguage.ScriptRunReason_SpecialSymbol;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.ComponentReferenceFactory;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.text.UtilsText;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

import sun.misc.BASE64Decoder;

public class TProject extends IPEProject {
	private ProjectPEclient clientProject;

	@NonNull
	public TPE_Sts FPE_Sts;

	public TConfiguration ActiveConfiguration; 		// Project active configuration

	/**
	 * Created on first use and guarded by locking on itself.
	 */
	private List<Integer> projectInitCompSequence=null;
	@Nullable
	String currentRepositoryUrl4Loading = null;


	protected boolean loadProjectSection(@NonNull String section, @NonNull TAbstractStorage strg, SYSTEM_PLONGINT numLoadingExceptions,
			SYSTEM_PBOOLEAN anyComponentAffected, int loadPrjOptions, @NonNull String currentRepositoryUrl) {
		//return : True = some of project data was changed
		boolean Result = false;
		int WasPrjCompNumb = 0;
		boolean prjKeepConfigsOnPaste = (loadPrjOptions & 0x20)!=0;

		try {
			if("ApplicationPanel".equals(section)) {
				//section is skipped
			}
			else if("Options".equals(section)) {
				if((loadPrjOptions & 3) != 0) {
					return Result;
				}
				WasPrjCompNumb = FPE_Sts.ProjectCompNumb;
				if(Config.loadPrjOptions(strg, (loadPrjOptions & 8)==0, FPE_Sts)){
					Result = true;
				}
				if((loadPrjOptions & 0x20) != 0) {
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
				if((loadPrjOptions & 0x100) != 0) {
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
				if((loadPrjOptions & 0x20)!=0){
					prjChanged("Paste user folder into the project "+userFldr.getNodeName());
					Result = true;
				}
			}
			else if("Configuration".equals(section)) {
				if((loadPrjOptions & 3) != 0) {
					return Result;
				}
				if((loadPrjOptions & 0x100) != 0) {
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
				if((loadPrjOptions & 3) != 0) {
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
				if((loadPrjOptions & 3) != 0) {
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
								input = new ByteArrayInputStream((new BASE64Decoder()).decodeBuffer(contentStr));
							}
							catch(IOException e){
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
				if((loadPrjOptions & 0x80) != 0 && AutoTest.loadTestConfigSection(this, null, section, strg, loadPrjOptions)) {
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

						if((loadPrjOptions & 0x100) != 0) {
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
							if((loadPrjOptions & 0x20) != 0) {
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
								if(((loadPrjOptions & 2) != 0 && (loadPrjOptions & 1) == 0 && (compnt instanceof TCpu))
										|| ((loadPrjOptions & 1) != 0 && (loadPrjOptions & 2) == 0 && !(compnt instanceof TCpu))) {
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
									if((loadPrjOptions & 0x80) == 0 && !(compnt instanceof TCpu)) {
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


}
