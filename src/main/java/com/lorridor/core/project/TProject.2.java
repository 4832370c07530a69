package com.lorridor.core.project;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.components.TEventProgram;
import com.lorridor.core.components.TGeneratedProgram;
import com.lorridor.core.components.TItemBoolList;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TUnsupportedCpu;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.OthrItms;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.macrolanguage.ScriptRunReason_SpecialSymbol;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TLanguageDesc;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.ITemplateReference;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.util.ArrayList;
import java.util.List;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TProject extends IPEProject {

	public TObjectList PrjList[];
	public boolean ProjectLoading=false; /* TRUE when the project is being loaded */
	/* PROPERTIES BEGIN */
	@NonNull
	public TPE_Sts FPE_Sts;
	protected TCpu FMainCpu;
	protected TCpu FLastGeneratedCpu;
	public TConfiguration ActiveConfiguration;
	
	 /* PROPERTIES END */
	 public TStringList OneBeanInstances;
	 public boolean BeanTestDisabled;	/* TRUE while adding a bean to the project */
	 protected boolean fProjectCheckNeeded = false;
	 private List<Integer> projectInitCompSequence = null;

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
			case ntEXTERNAL_PROG: getFExtProgList().add(NodeData); break;
			case ntDOC_FILE: getFDocsList().add(NodeData); break;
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

}
