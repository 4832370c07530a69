package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.adapters.PackageFilterProvider;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.components.Progs;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.components.TDocumentation;
import com.lorridor.core.components.TItemBoolList;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.components.TProgram;
import com.lorridor.core.components.TUserProgram;
import com.lorridor.core.cpu.TUnsupportedCpu;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.macrolanguage.ScriptRunReason_SpecialSymbol;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.ITemplateReference;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TProject extends IPEProject {

    public TObjectList [] PrjList;
    @NonNull
    public TPE_Sts FPE_Sts;
    public TConfiguration ActiveConfiguration;
    public boolean ProjectLoading = false;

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
		case ntCNFGR:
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
		case ntEXT_PROG:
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
		case ntUSR_FLDR:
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
						if (((2 & FINmode) == 0 || Result.getEnabled())
								&& (((1 & FINmode) == 0 && Result.getNodeName()
										.contentEquals(name)) || ((1 & FINmode) != 0 && Result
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
		return findItemByName(NAME, NodeTypes, 2);
	}

	public TPrjNode findItemByCaseInsensitiveName(@NonNull String NAME, int NodeTypes) {
		return findItemByName(NAME, NodeTypes, 1);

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
	}// TProject.loadComponentTemplateFromStorage
	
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
	}// TProject.getPredecessorsOfSharedBean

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

}
