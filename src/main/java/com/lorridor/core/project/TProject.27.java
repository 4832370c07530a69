package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.application.IPEProjectObject;
import com.lorridor.core.application.PE_API_constants;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.CompVariants;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.cpu.CpuUtils;
import com.lorridor.core.cpu.PE_XML_interface;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TCpuWithXmlInterface;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.inspector.items.TCpuVariantItem;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.registersview.PrphInspUtils;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;
import java.util.ArrayList;
import java.util.List;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TProject extends IPEProject
{
	/**
	 * This is indexed by TNodeType ordinal, and a null entry means that node type has no list.
	 */
	public TObjectList[] PrjList = null;
	
	private List<TChgDependency> fChgDependencies;
	
	@NonNull
	public TPE_Sts FPE_Sts = null;
	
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
			case cnbicALL_CNF:
			case cnbicANY_CNF:
				InActiveOnly = false;
				break;
			case cnbicACTIVE_ONLY:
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
	
	protected TCpu FMainCpu = null;
	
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
	
	public TConfiguration ActiveConfiguration;
	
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
}
