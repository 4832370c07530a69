package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TCPUDev;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.cpumodel.TRegisterBunch;
import com.lorridor.core.cpumodel.TSpecial;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.db.CpuDBInformation;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TStringClass;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;
import java.math.BigInteger;
import java.util.Collection;
import java.util.EnumSet;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

import org.eclipse.core.runtime.jobs.Job;

public abstract class TCpu extends TCompnt implements IPeripheralsModel {

	public boolean IsCPUmodelInited;
	/**
	 * Holds only TPrphItem entries, since getSharedPeripheralBeans casts each one.
	 */
	TObjectList FSharedPeripheralItems; 
	/**
	 * '\0' until the delimiter has been determined.
	 */
	char FPinFunctionsDelimiter;
	private static final Collection<String> COLLECTION_WITH_PRPHREQ_IOMAP_SPEC_REG_UPPERCASE;
	
	
	/**
	 * Any list may be null and is then skipped, and non-null lists are cleared first.
	 * SpecCmntNameSuffix must not be null.
	 */
	public void loadExtraCPUDBRevisions(String SpecCmntNameSuffix, TStringList RevVer, TStringList RevDate, TStringList RevCmnt) {
	    String RevDateStr, RevVerStr, RevCmntStr, SelLineStr;

	    RevDateStr = "";
	    RevVerStr = "";
	    RevCmntStr = "";
	    SelLineStr = "";
	    TStringList RevCmntList = null;
	    TStringList StrList;
	    int Ind , RevCount ;
	    TLinePos Line;

	    if (RevDate != null) {
	    	RevDate.clear();	
	    }
	    if (RevVer != null) {
	    	RevVer.clear();	
	    }

	    if (RevCmnt != null) {
	    	RevCmnt.clear();	
	    }

	    StrList = Idea2Text.loadSysFileToStringList(
	    			new StringBuilder("CPUs\\").append(getCpuDatabaseName()).append(".dat").toString(), this);
	    if (StrList != null) {
	      Line = new TLinePos();
	      try {
		      Ind = StrList.indexOf("--[Revisions]");
		      // The section is processed only when the marker is found after the first line.
		      if (Ind > 0) {
			        Line.L = Ind;
			        // strip the leading "--" so the commented section can be parsed
			        while (Line.L < StrList.count()) {
			          SelLineStr = StrList.get(Line.L);
			          if (SelLineStr.startsWith("--")) {
			            // Copy counts from 1, so starting at 3 drops the two dashes.
			            StrList.put(Line.L, SYSTEM.Copy(SelLineStr, 3, SelLineStr.length()));
			          }
			          Line.L++;
			        }

			        Utils_StrList.saveSection(StrList, "_end_",  true);
			        Line.L = Ind;
			        Utils_StrList.loadCorrectSection(StrList, Line, "Revisions");
			        // A missing count gives 0 and no entry is read.
			        RevCount = Utils_StrList.loadInt32(StrList, Line, "RevCount", 0);
			        while (RevCount > 0) {
			          RevDateStr = Utils_StrList.loadCorrectString(StrList, Line, "revDate", "");
			          RevVerStr = Utils_StrList.loadCorrectString(StrList, Line, "revVer", "");
			          RevCmntStr = Utils_StrList.loadString(StrList, Line, "revComment", "");
			          if (SpecCmntNameSuffix.length() != 0) {
			        	  // With a suffix, the suffixed comment replaces the plain one even when
			        	  // it is empty.
			        	  RevCmntStr = Utils_StrList.loadCorrectString(StrList, Line, new StringBuilder("revComment").append(SpecCmntNameSuffix).toString(), "");
			          }
			          // An entry with neither version nor comment ends the list early.
			          if (RevVerStr.length() == 0 && RevCmntStr.length() == 0) {
			        	  break;
			          }
			          // Entries without a comment are skipped in all three lists, keeping them
			          // aligned. Each comment list is keyed by its position: "0", "1", and so on.
			          if (RevCmntStr.length() != 0) {
				          if (RevDate != null) {
				        	  RevDate.add(RevDateStr);
				          }
				          if (RevVer != null) {
				        	  RevVer.add(RevVerStr);
				          }
				          if (RevCmnt != null) {
				            RevCmntList = new TStringList(); 
				            Utils_Text.stringToItems(RevCmntStr, RevCmntList);
				            RevCmnt.addObject(UtilsText.intToString(RevCmnt.count()), RevCmntList);
				          }
			          }
			          RevCount--;
			        }
		      }
	      }
	      finally {
	        // The loaded lines and the position are freed even when parsing throws.
	        StrList.Destroy();
	        Line.Destroy();
	      }
	    }
	}

	
	
	/**
	 * CPU and Core are always shown. Other peripherals are shown only when some component for them
	 * does peripheral initialization, and never without a CPU database.
	 */
	public boolean isDeviceVisibleInMcuInit(@NonNull String PrphName) {
      if ("CPU".contentEquals(PrphName) || "Core".contentEquals(PrphName)) {
        return true;
      }
	  CpuDBInformation cdb = getCDB();
	  
	  if ( cdb == null )
		  return false;
	  
	  // Waits for the background component update so the lookup below sees every component. An
	  // interrupt is logged and the lookup goes ahead.
	  Job updateJob = cdb.updateForAllComponentsOnBackground( false );
      if (updateJob != null) {
        try {
          updateJob.join();
        } catch (InterruptedException e) {
          PEDebug.printStackTraceForDebug(e);
        }
	  }
      
      Collection<IComponentReference> supportedComps = cdb.getComponentsForPeripheral(PrphName);
      if (supportedComps != null) {
    	  for (IComponentReference compRef : supportedComps) {
    		  IComponentHeader compDescr = compRef.getComponentHeader();
    		  if (compDescr != null && compDescr.isPeripheralInit()) {
    			  return true;
    		  }
    	  }
      }
      return false;
	}
	
	
	public TStringList getPeripheralsOnPackage() {
	  // During destruction an empty list is returned without querying the model.
	  if (Destroing) {
	        return new TStringList();
	  }

	  TStringList result = getRes(TAnyDevice.CPU_DEVICES_Visible, TAnyDevice.CPU_DEVICES_Intern , null);
	  if (peSts.McuInit) {
	    // Walks backwards so a deletion does not shift entries not yet checked.
	    for (int Ind = result.count(); --Ind >= 0;) {
	      if (!isDeviceVisibleInMcuInit(result.get(Ind))) {
	        result.delete(Ind);
	      }
	    }
	  }
	  result.sort();
	  return result;
	}

	public TStringList getUnvisiblePeripheralModules() {
		return getRes(TAnyDevice.CPU_DEVICES_Module, EnumSet.of(TAnyDevice.TCPUDevices.d_Intern, TAnyDevice.TCPUDevices.d_Visible), null);
	}


	public char getPinFunctionsDelimiter() {
	    TStringList Pins = null;
	    int Ind , NumSlashes ;

	    // '\0' means not determined yet. Until the CPU model is inited the result stays '\0' and a
	    // later call computes it.
	    if (FPinFunctionsDelimiter == '\0') {
		    if (IsCPUmodelInited) {
		        FPinFunctionsDelimiter = '_';
		        NumSlashes = 0;
		        Pins = getRes(CpuComponents.JUST_D_PIN, TAnyDevice.EMPTY_DEVICE, null);

		        // With 9 pins of which 4 contain a slash, 4 > 9/3 = 3, so '/' is chosen. With no
		        // pins the delimiter stays '_'.
		        for (Ind = Pins.count() - 1; Ind >= 0; Ind--) {
		          if (1 + Pins.get(Ind).indexOf("/") > 0) {
		        	  NumSlashes++;
		          }
		        }

		        // '/' is used when more than a third of the pin names contain it
		        if (NumSlashes > Pins.count() / 3) {
		        	FPinFunctionsDelimiter = '/';
		        }

		        Pins.Destroy();
		    }
	    }

	    return FPinFunctionsDelimiter;
	}
	
	public TStringList getIntPriorList(String IntName, int Pocet, TPLimit Limits) {
		return DevsProc.default_getPriorList(Pocet, Limits, false, false);
	}

	public TPLimit getEventPriorList(SYSTEM_PLONGINT Pocet) {
		return getPrescaler(getGlobalPriorityDeviceName(), Pocet, "", null);
	}

	public TStringList getEventPriorStrList(int Pocet, TPLimit Limits, boolean CanSameAsIntr) {
		return DevsProc.devsproc_getEventPriorList(Pocet, Limits, CanSameAsIntr);
	}

	/**
	 * Enabling adds the item once and disabling removes it. A null item, or a null list, does
	 * nothing.
	 */
	public void sharedPeripheralItem(TInspItem Item, boolean Enabled) {
      int Ind ;

      if (Item != null && FSharedPeripheralItems != null) {
        Ind = FSharedPeripheralItems.indexOf(Item);
        if (Ind < 0) {
          if (Enabled) {
        	  FSharedPeripheralItems.add(Item);
          }
        }
        else if (!Enabled) {
        	FSharedPeripheralItems.delete(Ind);
        }
      }
	}
	
	/**
	 * Returns a new list, never null, with each enabled owner component once, for enabled items
	 * whose text equals ResName, excluding ExceptItm.
	 */
	public TObjectList getSharedPeripheralBeans(String ResName, TInspItem ExceptItm) {
      int Ind ;
      TPrphItem PrphItm;
      TCompnt Bean;
      TObjectList Result = TObjectList.create();

      if(FSharedPeripheralItems != null) {
        for(Ind = FSharedPeripheralItems.count(); Ind > 0;) {
        	Ind--;
        	PrphItm = (TPrphItem)FSharedPeripheralItems.get(Ind);
	        if ((PrphItm != ExceptItm) && PrphItm.getText().contentEquals(ResName) && PrphItm.isEnabled()) {
	          Bean = PrphItm.getOwnerComponent();
	          if ((Bean != null) && Bean.getCompEnabled() && (Result.indexOf(Bean) < 0)) {
	        	  Result.add(Bean);
	          }
	        }
        }
      }

      return Result;
	}
	


  
	/**
	 * Builds the IO map. Each entry is "address=name" with a TPeripheralModuleInfo object holding
	 * the peripheral's registers, addresses and roles.
	 */
	public TStringList getPeripheralModulesForIOmap() {
	    TStringList Result = null;
	    TStringList PrphRegs , PrphAddrs , Peripherals, Childs,
	    		  PrphRegsFunc ;
	    byte Twice ;
	    int Ind , i , j ;
	    TRegisterBunch RB = new TRegisterBunch();
	    String CombPort , PrphHint ;
	    String RegName ;
	    StringBuffer AddrStr = new StringBuffer(), ChildPrph = new StringBuffer();
	    String CurPrph = "", PeripheralsStr = "";
	    boolean AddFamChildren = false, AllowDisabledRegs = false, HasBunch = false;
	    int Wanted = 0;
	    EnumSet<TAnyDevice.TCPUDevices> WantedAccess = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
	    String Rg = "";
	    TPeripheralModuleInfo PMI = null;
	    TStringClass RegSC = null;
	    String CurResPrph = "";
	    TMemoryDef TotMem = getTotalMemory();
	    
	    Result = getRes(TAnyDevice.CPU_DEVICES_Visible, CpuComponents.D_INTERN_D_PIN_D_PINSIGNAL_D_INTERRUPT_D_MODULE, null);
	    // Kept sorted while peripherals are looked up and removed, so modules and timer modes are
	    // added in sorted order.
	    Result.setSorted(true);
	    TStringList Modules ;
	    Modules = getRes(TAnyDevice.CPU_DEVICES_Visible_Module, TAnyDevice.EMPTY_DEVICE, null);
	    
	    TStringList SpecPrphDisabledRegs = new TStringList();
	    TStringList SpecIOMapPrphs = getResSpec(TAnyDevice.CPU_DEVICES_Module, TAnyDevice.CPU_DEVICES_Visible, null, COLLECTION_WITH_PRPHREQ_IOMAP_SPEC_REG_UPPERCASE, null);
	    try {
	    	Modules.addStrings(SpecIOMapPrphs);
	    	try {
	    	    // drop peripherals that belong to a visible module; the module itself is listed instead
	    	    for (Ind = Modules.count(); Ind > 0;) {
	    	    	Ind--;
		        for (Twice = 0; Twice <= 1; Twice++) {
		          if(Twice == 0) {
		            Peripherals = getCooperatives(Modules.get(Ind), TAnyDevice.CPU_DEVICES_Visible, CpuComponents.D_INTERN_D_PIN_D_PINSIGNAL_D_INTERRUPT);
		          }
		          else {
			            Peripherals = getChilds(Modules.get(Ind), TAnyDevice.CPU_DEVICES_Visible, CpuComponents.D_INTERN_D_PIN_D_PINSIGNAL_D_INTERRUPT, null);
		          }
		          for (i = Peripherals.count(); i > 0;)
		          {
		        	  i--;
		        	j = Result.indexOf(Peripherals.get(i));
		            if (j >= 0)
		            {
		              Result.delete(j);
		            }
		          }
		          Peripherals.Destroy();
		          Peripherals = null;
		        }
	    	    }
	    	    Result.addStrings(Modules);
	    	} finally {
	    		Modules.Destroy();
	    	}
	    	// Registers of the special IO map peripherals are gathered so that other peripherals
	    	// leave them out. AllowDisabledRegs below lets such a peripheral keep its own.
	    	for (Ind = SpecIOMapPrphs.count(); Ind > 0;) {
	    		Ind--;
		        HasBunch = getRegisterBunch(SpecIOMapPrphs.get(Ind), RB);
		        if (HasBunch && RB.Names != null) {
		          SpecPrphDisabledRegs.addStrings(RB.Names);
		        }
	    	}
	    
	    // Combined timers get no entry of their own.
	    Modules = getCombinedTimers();
	    for (Ind = Modules.count(); Ind > 0;) {
	    	Ind--;
	    	j = Result.indexOf(Modules.get(Ind));
	        if (j >= 0) {
	        	Result.delete(j);
	        }
	    }
	    Modules.Destroy();

	    // a timer mode replaces its child peripherals when at least one of them is listed
	    Modules = getTimerModes();
	    for (Ind = Modules.count(); Ind > 0;)
	    {
	    	Ind--;
		    // Each timer-mode object is the list of its child peripherals. If any child is in
		    // Result, every child must be there or an exception is raised. The children are then
		    // replaced by the mode, which takes the list as its object.
		    Childs = (TStringList) Modules.getObject(Ind);
		    if (Childs != null) 
		    {
		    	String CurModule = Modules.get(Ind);
			      for (j = Childs.count(); j > 0;) {
			    	  j--;
			        if (Result.indexOf(Childs.get(j)) >= 0) {
			          j = -1;
			          break;
			        }
			      }
			      // j is -1 only when the search above found a child. With no match, or no
			      // children, it ends at 0.
			      if (j == -1) {
				      for (j = Childs.count(); j > 0;) {
				    	  j--;

				        ChildPrph.setLength(0);
				        ChildPrph.append(Childs.get(j));

				        i = Result.indexOf(ChildPrph.toString());
				        if (i < 0)
				        {
				          throw ExceptionDelphi.Create(new StringBuilder("Timer ").append(ChildPrph).append(" was not found in list of peripherals of timer mode: ").append(CurModule).append(". It may be part of another module while another mode of the timer is not").toString());
				        }

				        Result.delete(i);
				      }

				      Result.addObject(CurModule, Childs);
			      }
			      else {
			    	  Childs.Destroy();
			      }
			      Childs = null;
			      // The list now belongs to Result or has been destroyed, so the slot is cleared
			      // before Modules is destroyed.
			      Modules.putObject(Ind, null);
		    }
	    }
	    Modules.Destroy();
	    Modules = null;
	    // Sorting is turned off because the loop below rewrites entries in place with put and
	    // putObject.
	    Result.setSorted(false);

	    for (Ind = Result.count(); Ind > 0;) {
	    	Ind--;
	    	CurResPrph = Result.get(Ind);

		    // an 8-bit port is hidden when its visible combined 16-bit port is listed
		    if (getResAttr(CurResPrph).contains(TAnyDevice.TCPUDevices.d_IOport) && !TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_X_8, getResAttr(CurResPrph)) && TotMem.WordSize > 8)
		    {


		      CombPort = getFather(CurResPrph, TAnyDevice.CPU_DEVICES_IOport_16);
		      if (CombPort.length() == 0) {
		    	  CombPort = getFather(CurResPrph, TAnyDevice.CPU_DEVICES_IOport_X16);
		      }

		      if (CombPort.length() != 0 && getResAttr(CombPort).contains(TAnyDevice.TCPUDevices.d_Visible))
		      {
		        Result.delete(Ind);
		        continue; 
		      }
		    }


			    // Keyed by address and sorted, with duplicates accepted since several registers
			    // can share one address.
			    PrphAddrs = new TStringList(3);
			    PrphAddrs.setSorted(true);
			    PrphAddrs.duplicates = Classes.TDuplicates.dupAccept;

		      PrphRegs = new TStringList();
		      PrphRegsFunc = new TStringList();
		      PrphHint = getResHint(CurResPrph);

		      // A timer mode brings its child list from the step above. The slot is cleared
		      // because the list is destroyed once registers are collected.
		      Peripherals = (TStringList) Result.getObject(Ind);
		      if (Peripherals != null) {
		          Result.putObject(Ind, null);
		          AddFamChildren = true;
		          PeripheralsStr = Peripherals.getCommaText();
		          PrphHint = new StringBuilder("Timer ").append(CurResPrph).append(" operates in the following modes: ").append(PeripheralsStr).append(".").toString();
		      }
		      else if (getResAttr(CurResPrph).contains(TAnyDevice.TCPUDevices.d_Module)) {
		          Peripherals = getCooperatives(CurResPrph, TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);
		          AddFamChildren = true;
		      }
		      else {
		    	  Peripherals = getChilds(CurResPrph, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
		    	  AddFamChildren = false;
		      }
		      assert(Peripherals != null);
		      Peripherals.add(CurResPrph);
		      if (AddFamChildren) {
				      // The bound is taken before any children are appended, so only the original
				      // entries get their children added. Appended children are not expanded
				      // again.
				      for (i = Peripherals.count(); i > 0;) {
				    	  i--;
					      Childs = getChilds(Peripherals.get(i), TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
					      Peripherals.addStrings(Childs);
					      if (Childs != null)
					      {
					    	  Childs.Destroy();
					      }
				      }
		      }

		      AllowDisabledRegs = SpecIOMapPrphs.indexOf(CurResPrph) >= 0;
		      for (i = Peripherals.count(); i > 0;) {i--;
		        CurPrph = Peripherals.get(i);

		        HasBunch = getRegisterBunch(CurPrph, RB);
		        if (HasBunch) {
		        	for (j = RB.Cnt; j > 0;) {
		 			    // Addresses are indexed from 1 to Cnt while Names is indexed from 0, hence
		 			    // Names.get(j-1). An address of -1 marks a register that is not listed.
		 			    if (RB.Addresses.a[j] != -1 ) {
					       RegName = RB.Names.get(j-1);
					       // PrphRegs keeps each register name once per peripheral, from whichever
					       // source reports it first.
					       if (RegName.length() != 0 && PrphRegs.indexOf(RegName) < 0) {
						        if (AllowDisabledRegs || SpecPrphDisabledRegs.indexOf(RegName) < 0) {
							        PrphRegs.add(RegName);

							        RegSC = new TStringClass();
							        RegSC.S.append(RegName);
							        RegSC.S.append("=bunch");
							        PrphAddrs.addObject(UtilsText.longToString(RB.Addresses.a[j]), RegSC);
						        }
					       }
					    }
		        		j--;
		        	}
		        }
		        else
		        {
		          // Without a register bunch, every device kind is probed for a control register.
		          // The kind's index also picks the role name from IOMAP_REG_FUNC_NAME.
		          for (Wanted = 0; Wanted <= (byte) TAnyDevice.d_LAST_INDEX.ordinal(); Wanted++) {
		            WantedAccess = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
		            WantedAccess.add(TAnyDevice.int2cpudev[(byte) Wanted]);
		            RegName = getRegisterName(CurPrph, WantedAccess);
		            if (RegName.length() != 0 && PrphRegs.indexOf(RegName) < 0) {
		        	   BigInteger regAddr = getControlRegAddr(CurPrph, WantedAccess);
					   if (AllowDisabledRegs || SpecPrphDisabledRegs.indexOf(RegName) < 0) {
						        PrphRegs.add(RegName);
						        
						        RegSC = new TStringClass();
						        RegSC.S.append(RegName);
						        RegSC.S.append('=');
						        RegSC.S.append(CpuComponents.IOMAP_REG_FUNC_NAME[Wanted]);
						        PrphAddrs.addObject(UtilsText.bigIntToString(regAddr), RegSC);
					   }
		            }
		          }
		        }

		        Collection<TSpecial> specRegs = getTSpecialRegisters(CurPrph);
		        for (TSpecial special : specRegs) {
		        	RegName = special.getName();
		        	// Request and forbid markers, registers without an address and registers
		        	// missing from the volatile map are not listed.
		        	if (RegName.startsWith("PE_PRPHREQ_") || RegName.startsWith("PE_PRPHFORBID_")) {
		     	      continue;
		     	    }
		     	    if (special.getValue().equals(TCPUDev.UNDEFINED_REGISTER_ADDRESS)) {
		     	     continue;
		     	   }
		     	    if (!getVolatileRegistersMap().containsKey(RegName)) {
		     	      continue;
		     	    }
		     	    try {
		     		      if (RegName.length() != 0 && PrphRegs.indexOf(RegName) < 0) {
		     		        if (AllowDisabledRegs || SpecPrphDisabledRegs.indexOf(RegName) < 0) {
		     		        	PrphRegs.add(RegName);

		     		        	RegSC = new TStringClass();
		     		        	RegSC.S.append(RegName);
		     		        	RegSC.S.append('=');
		     		        	RegSC.S.append(special.getRole());
		     		        	PrphAddrs.addObject(UtilsText.safeToString(special.getValue()), RegSC);
		     		        }
		     		      }
		     	    }
		     	    catch(Exception e) {
			    	  // A failing special register is logged and skipped, and the remaining ones
			    	  // are still processed.
			    	  PEDebug.printStackTraceForDebug(e);
			      }
		        }
		      }
		      Peripherals.Destroy();

		      // rebuild register names and roles in address order
		      PrphRegs.clear();
		      for (i = 0; i < PrphAddrs.count(); i++) {
		    	  Rg = UtilsText.safeToString(((TStringClass)PrphAddrs.getObject(i)).S);
		    	  PrphRegs.add(Utils_StrList.extractName(Rg));
		    	  PrphRegsFunc.add(Utils_StrList.extractValue(Rg));
		    	  ((TStringClass) PrphAddrs.getObject(i)).Destroy();
		    	  // The wrappers are freed and their slots cleared, leaving only the address
		    	  // strings in PrphAddrs.
		    	  PrphAddrs.putObject(i, null);
		      }



		      PMI = new TPeripheralModuleInfo();
		      PMI.hint = StringPool.intern(PrphHint);
		      PMI.Regs = PrphRegs;
		      PMI.Addrs = PrphAddrs;
		      PMI.RegsFuncs = PrphRegsFunc;
		      // Result takes over the three lists through the module info.
		      Result.putObject(Ind, PMI);




		      // The entry becomes "address=name", using the first address in PrphAddrs order, or
		      // "0" when no register was found. The default name replaces the resource name when
		      // it is set and differs. For example, addresses "64" and "80" under TPM1 give
		      // "64=TPM1".
		      if (PrphAddrs.count() == 0) {
		    	  AddrStr.setLength(0);
		    	  AddrStr.append('0');
		      }
		      else {
		    	  AddrStr.setLength(0);
		    	  AddrStr.append(PrphAddrs.get(0));
		      }
		      if (!getDefaultName(CurResPrph).contentEquals(CurResPrph) && getDefaultName(CurResPrph).length() > 0) {
		        Result.put(Ind, AddrStr + "=" + getDefaultName(CurResPrph));
		      }
		      else
		      {
		    	  Result.put(Ind, AddrStr + "=" + CurResPrph);
		      }


	    	}      



	} finally {
    	SpecPrphDisabledRegs.Destroy();
    	SpecIOMapPrphs.Destroy();
    	TotMem.Destroy();
	}

	    // Sorting the rewritten entries orders the list by the address string at the front of each
	    // entry.
	    Result.sort();
	    
	    return Result;
	}


}
