package com.lorridor.core.cpu;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.db.SupportedDerivatives;
import com.lorridor.core.db.mcus.McuCpuVariant;
import com.lorridor.core.db.mcus.McuDerivative;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TAddrItem;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public abstract class TCpu extends TCompnt implements IPeripheralsModel {

	private Map<String, MergedPartialTimingRequirements> mergedPartialTimingRequirements;

	public TCompntList CompilerProperties;
	@NonNull
	public String PackageName = "";
	private List<TAddrItem> FMemoryUsers;

 
	@NonNull
	public String CpuDatabaseName = "";
	TStringList FForeignClockUsers;
	public TStringList SharedDevs;
	
	private static final Collection<String> COLLECTION_WITH_PRPHREQ_PRPHINSP_SPEC_REG_UPPERCASE;

	/**
		Returns the resource together with the resources blocking it, its children
		and the fathers of the children
	*/
	public TStringList getFamily(@NonNull String ResName) {
		TStringList Result = null;
		TStringList TmpList = null;
		int Ind = 0;
		int FInd = 0;
		// Module is taken from ResName alone, so the timer-counter expansion below applies only to
		// children of a module.
		boolean Module = getResAttr(ResName).contains(TAnyDevice.TCPUDevices.d_Module);
		// The list from getBlockedBy is the returned list and belongs to the caller. Children are
		// copied in without a duplicate check; only entries added later are checked.
		Result = getBlockedBy(ResName);
		TStringList Childs = getChilds(ResName, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
		try {
			// ResName joins its own children so that its fathers are added too. Being last, it is
			// visited first by the backward loop.
			Childs.add(ResName);
			Result.addStrings(Childs);
			Ind = Childs.count();
			while (Ind > 0) {
				Ind--;
				// timer counters of a module add their own family
				if (Module && getResAttr(Childs.get(Ind)).contains(TAnyDevice.TCPUDevices.d_TimerCounter)) {
					// Recursive call; each returned list is destroyed here after its new names are
					// merged.
					TmpList = getFamily(Childs.get(Ind));
					try {
						FInd = TmpList.count();
						while (FInd > 0) {
							FInd--;
							if (Result.indexOf(TmpList.get(FInd)) < 0) {
								Result.add(TmpList.get(FInd));
							}
						}
					} finally {
						TmpList.Destroy();
					}
				}
				// add fathers of the child not listed yet
				TmpList = getFathers(Childs.get(Ind), TAnyDevice.EMPTY_DEVICE);
				try {
					FInd = TmpList.count();
					while (FInd > 0) {
						FInd--;
						if (Result.indexOf(TmpList.get(FInd)) < 0) {
							Result.add(TmpList.get(FInd));
						}
					}
				} finally {
					TmpList.Destroy();
				}
			}
			return Result;
		} finally {
			Childs.Destroy();
		}
	}
		
	@NonNull
	public String getCpuDatabaseName()  {
		return CpuDatabaseName;
	}

	@NonNull
	public String getCpuDatabaseRelFileName()  {
		String relFileName;

		// add subdirectory
		relFileName = getComponentSubDirectory() + getCpuDatabaseName();
		// The component's own subdirectory is used only if its ".dat" file exists. The returned
		// name carries no extension.
		if (Idea2Text.sysfileExists(relFileName + ".dat", this))  {
			return relFileName;
		}
		// fall back to the common CPU subdirectory
		return getSubDirectory() + getCpuDatabaseName();
	}


	@Override
	public String getSubDirectory() {
		return "CPUs\\";
	}
	
	@Override
	public TXMLDOC_Storage setValueXML(String symbol, String value) {
		
		boolean wasCompEnabledState = getCompEnabled();
		TXMLDOC_Storage Result =  super.setValueXML(symbol, value);
		// Only a change from disabled to enabled selects this processor as main; re-enabling an
		// enabled one does nothing.
		if (wasCompEnabledState != getCompEnabled() && getCompEnabled()){
			// a newly enabled processor becomes the main one
			peSts.Project.selectMainCpu(this);
		}
		return Result;
	}
	
	public TMemoryDef getTotalMemory() {
		// This base version always enqueues error 1281 and returns null, so callers must handle a
		// null map.
		ErrorAdapter.enqueueError(1281, getNodeNameWithType(), "Memory map not defined");
		return null;
	}

	public TMemoryDef getMemoryMap() {
		ErrorAdapter.enqueueError(1281, getNodeNameWithType(), "Memory map not defined");
		return null;
	}

	public boolean isExternalMemorySpaceEnabled() {
		boolean Result = false;
		TMemoryDef MemExt = null;
		Result = false;
		MemExt = getMemoryMap();
		while ((MemExt != null))  {
			if (MemExt.getExternal())  {
				Result = true;
				break;
			}
			MemExt = MemExt.Next;
		}
		return Result;
	}

	/**
		Create list of used memory allocations
		@return TMemoryDef list
	*/
	public TMemoryDef getUsedMemory(boolean SecondAddressRange) {
		TMemoryDef Result = null;
		int OwInd = 0;
		TInspItem ItmName = null;
		TInspItem ItmTmp = null;
		TMemoryDef Mem = null;
		TCompnt Bean = null;
		String ItmNameUser = "";
		TInternAndShownAddrRange ISAddr = new TInternAndShownAddrRange();
		try {
			for (TAddrItem addrItm : FMemoryUsers) {
				// write allocated user addresses as used:
				if (!addrItm.FAllocated || ((addrItm.ActualAddrType & 0x6000) != 0)) {
					continue;
				}
				getAddrRangeFromAddrItem(addrItm, ISAddr);
				// The two calls split the items: true takes those whose internal start lies above
				// the shown start, false the rest.
				if (SecondAddressRange ? ISAddr.InternAddrBeg.compareTo(ISAddr.ShowAddrBeg) > 0
						: ISAddr.InternAddrBeg.compareTo(ISAddr.ShowAddrBeg) <= 0) {
					// Size is end minus start of the shown range, e.g. 0x1000..0x10FF gives 0xFF.
					Mem = new TMemoryDef(ISAddr.ShowAddrBeg, // Start
							ISAddr.ShowAddrEnd.subtract(ISAddr.ShowAddrBeg), 
							(byte) 1, //ID
							CpuComponents.addrType2MemType(addrItm.ActualAddrType),
							null);

					ItmName = addrItm;
					ItmNameUser = "";
					String ItmNameStr = addrItm.getItemName();
					// OwInd runs 1, 2, 3, so at most three owner levels are climbed; the user name
					// is read only at the first level.
					for (OwInd = 0; ++OwInd != 4; ) {
						// find main list owner:
						if (ItmName.FList.InItem == null)
							break;
						if ((ItmName.FList.InItem instanceof TListItem)) {
							ItmNameStr = ItmName.getItemName();
							break;
						}
						// add user (item) name (if declared):
						if (OwInd == 1)
							if ((ItmTmp = ItmName.FList.findByName("Name")) != null)  {
								if (!(ItmTmp.getText().length() == 0))
									ItmNameUser = " (named:" + ItmTmp.getText() + ")";
							}
						ItmName = ItmName.FList.InItem;
					}
					StringBuilder memHint = new StringBuilder();
					if (!addrItm.are_Visible())  {
						ItmNameStr = "";
						ItmNameUser = "";
						memHint.append("\rUsed in the");
					} else  {
						memHint.append("\rUsed by item \"");
						memHint.append(ItmNameStr);
						memHint.append(ItmNameUser);
						memHint.append("\" from");
					}

					// read user (component) name of the item:
					Bean = Beans.getBeanFromItem(addrItm);
					if (Bean != null)  {
						if ((Bean instanceof TCpu) && (((TCpu)Bean).CompilerProperties == addrItm.getMainList()))  {
							memHint.append(" Build Options of the processor component ");
							memHint.append(Bean.getCompName());
							memHint.append(':');
							memHint.append(Bean.getCompType_4DisplayOnly());
						} else {
							memHint.append(" component ");
							memHint.append(Bean.getCompName());
							memHint.append(':');
							memHint.append(Bean.getCompType_4DisplayOnly());
						}
					}
					Mem.Hint = memHint.append('.').toString();
					// The first entry becomes the list head; later entries are appended to it.
					if ( Result == null ) {
						Result = Mem;
					} else {
						Result.add(Mem);
					}
				}
			}

		} finally {
			ISAddr.Destroy();
		}
		return Result;
	}

	public int getCompilerTypes() {
		if (peSts.McuInit) {
			return 8;
		} else {
			return 1;
		}

	}

	public TCompnt getSharedDevByName(String Res)  {
		int Ind = SharedDevs.indexOf(Res);
		if (Ind >= 0)  {
			return (TCompnt) SharedDevs.getObject(Ind);
		}
		return null;
	}
	
	public TCompnt getSharedDev(int Ind)  {
		if (Ind >= SharedDevs.count())  {
			return null;
		}
		return (TCompnt) SharedDevs.getObject(Ind);
	}

	public void addShared(TCompPred Dev)  {
		// Components being destroyed are never registered.
		if (Dev instanceof TCompnt && ((TCompnt)Dev).Destroing)        
			return;

		if (SharedDevs.indexOfObject(Dev) >= 0)  {
			return;
		}
		SharedDevs.addObject(Dev.getCompName(), Dev);
		peSts.Project.sharedDevsChanged();
	}

	public void delShared(TCompPred Dev) {
		int Ind = SharedDevs.indexOfObject(Dev);
		if (Ind >= 0)  {
			// The object slot is cleared before the entry is deleted.
			SharedDevs.putObject(Ind, null);
			SharedDevs.delete(Ind);
			if (peSts.Project != null)
				peSts.Project.sharedDevsChanged();
		}
	}

	public boolean isShareable(String ResName) {
		boolean Result = false;
		if (SharedDevs.indexOf(ResName) >= 0)
			Result = true;
		else
			Result = false;
		return Result;
	}

	@Override
	public void compNameChanged(TPrjNode PrjNode, String OldName, String NewName) {
		int Ind = 0;
		super.compNameChanged(PrjNode, OldName, NewName);
		if (PrjNode == null) 
			return;
		
		Ind = SharedDevs.indexOfObject(PrjNode);
		if (Ind >= 0)  {
			// An empty new name removes the shared entry. Otherwise sorting is switched off around
			// put so the name is replaced at index Ind, then switched back on.
			if (NewName.length() == 0)
				SharedDevs.delete(Ind);
			else  {
				SharedDevs.setSorted(false);
				SharedDevs.put(Ind, NewName);
				SharedDevs.setSorted(true);
			}
		}
		
	}
	
	@Override
	public boolean addResError(PEtypes.TErrorType EType, @NonNull String ResName, @NonNull String ErrorStr, StringBuffer BeanList) {
		boolean Result = false;
		int Ind = 0;
		int PP = 0;
		TForeignClockUser User = null;
		TCompnt Bean = null;

		if (EType == PEtypes.TErrorType.errTIMING)  {
			MergedPartialTimingRequirements tmgReq = mergedPartialTimingRequirements.get(ResName);
			if (tmgReq != null) {
				int modeStart = ErrorStr.indexOf("[");
				int modeEnd = ErrorStr.indexOf("]");
				Result = false; 

				// The mode is the text between the first "[" and "]", and "[" must not be the
				// first character. E.g. "... [2]" gives mode "2".
				if (modeStart > 0 && modeEnd > modeStart) {
					String mode = ErrorStr.substring(modeStart + 1, modeEnd);
					boolean setToAnyMode = false;
					// Mode "1,3" with three definitions marks items 3 (ends with "3") and 1
					// (contains "1,"), then returns true. An exact single number marks one item
					// and returns at once.
					for (Ind = tmgReq.timingDefinitions.NumItems; Ind > 0; Ind--) {
						String modeNumStr = String.valueOf(Ind);
						if (modeNumStr.equals(mode)) {
							// error of exactly this mode
							tmgReq.sourceTimingItems[Ind - 1].setError_Externally(
									ErrorStr.substring(0, modeStart) + "[1]" + ErrorStr.substring(modeEnd + 1));
							return true;
						} else {
							if (mode.contains(modeNumStr + ",") || mode.endsWith(modeNumStr)) {
								// general mode with error in one of the part modes
								tmgReq.sourceTimingItems[Ind - 1].setError_Externally(
										ErrorStr.substring(0, modeStart) + "[1]" + ErrorStr.substring(modeEnd + 1));
								setToAnyMode = true;
							}
						}
					}
					if (setToAnyMode) {
						return true;
					}
				}
				getActualTiming2(ResName, tmgReq.timingDefinitions);
				CpuComponents.TSetBeanList SetBeanList;
				// An empty BeanList is never filled. A non-empty one is cleared at the first
				// unsatisfied definition and then receives "name, " per unsatisfied item.
				if (BeanList.length() == 0) {
					SetBeanList = CpuComponents.TSetBeanList.sblNONE;
				} else {
					SetBeanList = CpuComponents.TSetBeanList.sblRESET;
				}
				for (Ind = tmgReq.timingDefinitions.NumItems; Ind > 0; Ind--) { 
					if (!tmgReq.timingDefinitions.Satisfied[Ind]) {
						if (SetBeanList == CpuComponents.TSetBeanList.sblRESET) {
							BeanList.setLength(0);
							SetBeanList = CpuComponents.TSetBeanList.sblADD;
						}
						if (SetBeanList == CpuComponents.TSetBeanList.sblADD) {
							BeanList.append(Beans.getBeanFromItem(tmgReq.sourceTimingItems[Ind - 1]).getCompName() );
							BeanList.append(", ");
						}
						// When the incorrect-items text is present, the item gets only the leading
						// part of the message before it.
						PP = ErrorStr.indexOf(Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_INCORRECT_ITMS));
						if (PP >= 0) {
							tmgReq.sourceTimingItems[Ind - 1].setError_Externally(
									SYSTEM.Copy(ErrorStr, 1, PP - 3));
						} else {
							tmgReq.sourceTimingItems[Ind - 1].setError_Externally(ErrorStr);
						}
						Result = true;
					}
				}
				// No unsatisfied definition: the error goes to the owner as "Timing settings" and
				// false is returned.
				if (!(Result)) {
					peSts.ErrAdapter.addOwnerError(
							1, 
							"Timing settings",   // description
							ErrorStr             // msg
							);
				}
				return Result;
			}
			// Foreign clock users form a chain through Next; every user's item gets the error and
			// true is returned.
			Ind = FForeignClockUsers.indexOf(ResName);              //handle pure error list processing for foreign clock users on level of devices
			if (Ind >= 0)  {
				User = (TForeignClockUser) FForeignClockUsers.getObject(Ind);
				while ((User != null))  {
					if (EType == PEtypes.TErrorType.errTIMING) {
						User.Itm.setError_Externally(ErrorStr);
					} else {
						Bean = Beans.getBeanFromItem(User.Itm);
						if (Bean != null) {
							Bean.addResError(EType, ResName, ErrorStr, BeanList );
						}
					}
					User = User.Next;
				}
				return true;

			}
		}    // if    
		return super.addResError(EType, ResName, ErrorStr, BeanList );
	}

	public TStringList getPeripheralsForInitialization(SYSTEM_PPOINTER Modules, 	// TStringList 
			SYSTEM_PPOINTER TimModes	// TStringList
	) {
		TStringList Result = null;
		int TTI = 0;
		int TMI = 0;
		TStringList TimSubModes = null;           //Subdevices of Timer modes in CPU
		TStringList SubModules = null;             //Subdevices of Modules

		// Modules.val first holds a temporary list that is merged and destroyed, then is replaced
		// by the visible modules.
		Result = getRes(TAnyDevice.CPU_DEVICES_Visible, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt, null);
		Modules.val = getResSpec(TAnyDevice.CPU_DEVICES_Module, TAnyDevice.CPU_DEVICES_Visible, null, COLLECTION_WITH_PRPHREQ_PRPHINSP_SPEC_REG_UPPERCASE, null);
		Result.addStrings((TStringList) Modules.val);
		if ((TStringList) Modules.val != null)  {
			((TStringList) Modules.val).Destroy();
		}

		// Remove module subdevices
		Modules.val = getRes(TAnyDevice.CPU_DEVICES_Module_Visible, TAnyDevice.EMPTY_DEVICE, null); //Get visible modules

		TTI = ((TStringList) Modules.val).count();
		while (--TTI >= 0) {
			// Each module's object becomes its cooperatives list; the caller owns these lists and
			// frees them with freeStringsWithObjects.
			SubModules = getCooperatives( ((TStringList) Modules.val).get(TTI), TAnyDevice.CPU_DEVICES_Visible, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);
			((TStringList) Modules.val).putObject(TTI, SubModules);

			for (String subModule: SubModules) {
				Result.remove(subModule);                      //Remove all visible slaves from module
			}
		}
		
		// Remove timer submodes, add timer modes
		TStringList timerModules = getTimerModes();
		TimModes.val = timerModules;
		TMI = timerModules.count();
		// Backward iteration lets delete(TMI) run without skipping entries. Afterwards every
		// remaining timer mode has a non-null submode list.
		while (--TMI >= 0) {
			if (timerModules.getObject(TMI) != null)  {
				TimSubModes = (TStringList)timerModules.getObject(TMI);
				for (String timerSubMode : TimSubModes) {
					Result.remove(timerSubMode);                      //Remove slaves of the mode
				}
				if (Result.indexOf(timerModules.get(TMI)) < 0) {
					Result.add(timerModules.get(TMI));                 //Add the mode to result
				}
			} else {
				timerModules.delete(TMI);                         //Unused mode - delete it
			}
		}

		return Result;
	}

	
	/**
	returns list of variant=cpu_component_name entries with their database info,
	fills packageNames with package names and pin counts
	*/
	@Nullable
	public TStringList getCpuPackageVariants(@Nullable TStringList packageNames) {
		IComponentRepository repository = this.getComponentRepository();

		String selCwMcuName = this.getMasterToolProcessorName(); 

		// "__NAME__..." is cut to the text between the leading "__" and the next "__", e.g.
		// "__ABC__" gives "ABC".
		if (selCwMcuName.length() > 4 
		&& selCwMcuName.startsWith("__")
		&& selCwMcuName.endsWith("__")) {
			selCwMcuName = selCwMcuName.substring(2);
			int PP = selCwMcuName.indexOf("__");  
			selCwMcuName = selCwMcuName.substring(0, PP);
		}
		
		if (selCwMcuName.isEmpty()) {
			Utils_Console.logConsoleError_Internal("Processor identification for 'master-tool' not specified in " + getComponentReference().toString());
			return null;
		} 
		
		McuDerivative mcuDerivative;
		{
			SupportedDerivatives sd = SupportedDerivatives.getSharedSupportedDerivatives(); assert(sd != null);
			mcuDerivative = sd.getMcuDerivative(selCwMcuName);
		
			if (mcuDerivative == null) {
				mcuDerivative = sd.getCaseInsensitiveMcuDerivative(selCwMcuName); assert (mcuDerivative == null);
			}
		}
		// Unknown derivative: a single entry "variant=component type" with this component's
		// database info, plus this package name and pin count.
		if (mcuDerivative == null)  {
			TStringList result = new TStringList();
			String cpuVariant     = getCpuVariant();
			result.addObject(cpuVariant + "=" + this.getCompType(), this.getComponentReference().getProcessorDBInfo());
			if (packageNames != null) {
				packageNames.addIntVal(this.PackageName, this.getPins());
			}
			return result;
		} 
		
		TStringList result = new TStringList();
		for (McuCpuVariant variant : mcuDerivative.getVariants()) {
			IComponentReference cpuRef = repository.getProcessorComponentByName(variant.getComponent());
			if (cpuRef != null) {
				IProcessorDBInfo dbInfo = Config.getProcessorComponentDBInfo(cpuRef, null);
				if (dbInfo != null) {
					// insert in order of descending package size
					int destIndex;
					// Keeps result sorted by descending package size; a new entry goes before
					// existing ones of equal size.
					for (destIndex = 0; 
						 destIndex < result.count() && ((IProcessorDBInfo)result.getObject(destIndex)).isBiggerPackageThan(dbInfo); 
						 destIndex++) {
						// find insert position
					}
					result.insertObject(destIndex, 
							variant.getVariant() + '=' + variant.getComponent(), 
							dbInfo);
					if (packageNames != null) {
						String packgageVariant = variant.getPackage();
						if (UtilsText.isEmpty(packgageVariant)) {
							packgageVariant = "unknown";
						}  
						// The same destIndex keeps packageNames aligned with result entry for
						// entry.
						packageNames.insertIntVal(destIndex, packgageVariant, dbInfo.getNumPackagePins());
					}
				}
			}
		}
		return result;
	}

	public abstract boolean setPrescalerSwitch(String PrphName, String OnOff);

	public abstract boolean releasePrescalerSwitch(String PrphName);


	public boolean canShowPeripheralInit(String PrphName) {
		boolean Result = false;
		TStringList Prphs = null;
		TStringList Modules = null;          //RequiredPeripheralModules;
		TStringList TimModes = null;         //CPUTimerSubModes;
		int Ind = 0;
		Result = false; //Default is false
		// False for unknown resources and for pins or pin signals.
		if (!existRes(PrphName))        return Result;
		if (getResAttr(PrphName).contains(TAnyDevice.TCPUDevices.d_Pin) || getResAttr(PrphName).contains(TAnyDevice.TCPUDevices.d_PinSignal)) //No cpu pin or pin signal
			return Result;

		SYSTEM_PPOINTER refModules = new SYSTEM_PPOINTER(Modules);
		SYSTEM_PPOINTER refTimModes = new SYSTEM_PPOINTER(TimModes);
		Prphs = getPeripheralsForInitialization(refModules, refTimModes);

		TimModes = (TStringList) refTimModes.getValUnchecked();
		Modules = (TStringList) refModules.getValUnchecked();

		// True if the peripheral is listed itself, in any module's cooperatives, or in any timer
		// mode's submodes.
		if (Prphs.indexOf(PrphName) < 0)  {
			//if not in  list - search in list of modules
			Ind = Modules.count();
			while (((Ind)) > 0) {
				--Ind;
				// Every module entry carries a list object, so this cast never sees null.
				if (((TStringList) Modules.getObject(Ind)).indexOf(PrphName) >= 0)  {
					Result = true;
					break;
				}
			}

			if ((!(Result)))  {
				//if still false - search in timer sub modes list
				Ind = TimModes.count();
				while (((Ind)) > 0) {
					--Ind;
					if ( ((TStringList) TimModes.getObject(Ind)).indexOf(PrphName) >= 0)  {
						Result = true;
						break;
					}
				}
			}
		} else
			Result = true;
		
		// All three lists, and the lists held as objects, are freed before returning.
		SysUtils.DestroyNotNil(Prphs); Prphs = null; 
		Utils_Mem.freeStringsWithObjects(Modules);
		Modules = null;
		Utils_Mem.freeStringsWithObjects(TimModes);
		TimModes = null;

		return Result;
	}


}
