package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.CpuItems;
import com.lorridor.core.inspector.items.TCpuFreqItem;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.text.UtilsText;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public abstract class TCpu extends TCompnt implements IPeripheralsModel {

	private boolean indexedSpeedModes;
	
    TStringList FForeignClockUsers;
    private TStringList FSharedPrescList;
    private TStringList FWriteOncePrescalers;
    protected TStringList FFixedClockPrescalers;
  
    public void deleteAllForeignClockUsers() {
        TForeignClockUser User = null;
        while (FForeignClockUsers.count() > 0) {
    		// Each list entry's object heads a chain linked by Next. The chain is destroyed one
    		// node at a time, and each successor is moved into slot 0, before the entry itself is
    		// deleted.
    		while (FForeignClockUsers.getObject(0) != null) {
                User = (TForeignClockUser) FForeignClockUsers.getObject(0);
                FForeignClockUsers.putObject(0, User.Next);
                User.Destroy();
    		}
            FForeignClockUsers.delete(0);
        }
    }
    
	public double getTimingInSysTicks(double Value, Cmpnts.TTimingSource Source) {
		// Values below 1e-12, including negative ones, give 0 ticks. This also keeps the src_s and
		// frequency cases from dividing by zero.
		if (Value < 1e-12/*TMG_ONE_tick*/) {
			return 0;
		}
		switch (Source){
		case src_ClockCycles:
			return Value * getInternalClock();
		case src_s:
			return getInternalClock() / Value;
		case src_Prescaler:
			return Value / prescToTicks();
		case src_Hz:
		case src_CPUfreq:
			return getInternalClock() * 1e6 / Value;
		case src_us:
			return Value;//taky us interni jednotka 1/Hz * 1e6 = 1/(MHz*1e6) * 1e6
		default:
			DelphiSystem.Assert(false, "Unknown timing source");
			return Value;
		}
	}
	
	/**
	 * This is the inverse of getTimingInSysTicks for each source. A zero tick count or a near-zero
	 * internal clock yields 0 rather than an infinite or NaN result.
	 */
	public double getTicksInTiming(double Ticks, Cmpnts.TTimingSource Dest) {
		double Result = 0.0;
		switch (Dest){
		case src_ClockCycles:
			if (getInternalClock() < 1e-9) Result= 0;
			else Result = Ticks / getInternalClock();
			break;
		case src_s:
			if (Ticks == 0) Result = 0;
			else Result = getInternalClock() / Ticks;
			break;
		case src_Prescaler:
			Result = Ticks * prescToTicks();
			break;
		case src_Hz:
		case src_CPUfreq:
			if (Ticks == 0) Result = 0;
			else Result = getInternalClock() * 1e6 / Ticks;
			break;
		case src_us:
			Result = Ticks;
			break;
		default:
			DelphiSystem.Assert(false, "Unknown timing source");
			Result = Ticks;
			break;
		}
		return Result;
	} 
  
    /** Assigns the prescaler property items to the shared prescalers for each speed mode */
	public void updateSharedPrescListItems(){
		int ShrdPrscInd = 0;
		TCpuSharedPrescalerSettings ShrdPrsc = null;
		String PrscSymb = "", SelShrPrscNam="";
		
		if (FSharedPrescList == null) return;
		//make list of prescalers
		List<TPrscItem> prscItems = new ArrayList<TPrscItem>();
		TCompnt clockCfgCompnt = getClockManagerComponent();
		if (clockCfgCompnt != null) clockCfgCompnt.PropList.getAllItems(prscItems, Insp.prescalerItemsFilter);
		else PropList.getAllItems(prscItems, Insp.prescalerItemsFilter);
		
		//Clear all stored items
		ShrdPrscInd = FSharedPrescList.count();
		// Every stored item slot is reset before rebinding, so items from an earlier pass never
		// survive a call.
		while (ShrdPrscInd > 0) {
			-- ShrdPrscInd;
			ShrdPrsc = (TCpuSharedPrescalerSettings)FSharedPrescList.getObject(ShrdPrscInd);
			SelShrPrscNam = FSharedPrescList.get(ShrdPrscInd);
			//reset items
			for (Types.TSpeedMode curSpeed : Types.INDEXED_SPEED_MODES_ENUMSET) {
				ShrdPrsc.FCpuPrscItems[curSpeed.ordinal()] = null;
				ShrdPrsc.FShowCpuPrscItems[curSpeed.ordinal()] = null;
				}
			//search property items by symbol
			
			for (TPrscItem prscItm : prscItems) {
				if ((( prscItm.getPrescalerType()) == Tmg_Items.TPrscType.prescCOMMON_IN_CPU) && prscItm.getCPUDB_PrescName().contentEquals(SelShrPrscNam)) {
					PrscSymb = prscItm.getSymbol();
					Types.TSpeedMode speed;
					// If no suffix or old-style prefix matches, the loop stops at the first speed
					// mode without breaking, so an unmatched symbol is stored in the first() slot.
					for(speed=Types.TSpeedMode.lastIndexed(); speed.isGtrThan(Types.TSpeedMode.first()); speed=speed.prev()) {
						//check suffix
						if ((speed.isOldSpeedMode() && Utils_Text.beginsWith_CaseInsens(PrscSymb, speed.getCapName())) || 
							Utils_Text.endsWith(PrscSymb, UtilsText.safeString(speed.getIndexedPropertySymbol()), true)) break;
					}
					if (ShrdPrsc.FCpuPrscItems[speed.ordinal()] == null) {
						if (PEDebug.isFSLdebug() && indexedSpeedModes && speed.isOldSpeedMode() && Utils_Text.beginsWith_CaseInsens(PrscSymb, speed.getCapName())) {
							Utils_Console.logConsoleError_Internal("Property " + prscItm.getItemNameSymbol() + " symbol should be renamed to use SpeedMode<X>");
						}
						ShrdPrsc.FCpuPrscItems[speed.ordinal()] = prscItm;
					} else {
						// Two visible properties for the same prescaler and speed mode conflict.
						// The CPUDB must hide one of them.
						if (ShrdPrsc.FCpuPrscItems[speed.ordinal()].getItemVisible()&& prscItm.getItemVisible()) {
							Utils_Console.logConsoleError_Internal("Either \"" + ShrdPrsc.FCpuPrscItems[speed.ordinal()].FSymbol +"\" or \"" + prscItm.FSymbol + "\" property must be `not visible` in CPUDB" + this.getCompType_4DisplayOnly());
						}
						
						if (prscItm.getItemVisible()) {
							ShrdPrsc.FShowCpuPrscItems[speed.ordinal()] = prscItm;
						}
						//replace by property with more "modern" name
						PrscSymb = ShrdPrsc.FCpuPrscItems[speed.ordinal()].getSymbol();
						// When the slot already holds an old-style prefixed or "_"-suffixed
						// symbol, the new item takes the slot. If nothing is shown yet, the
						// displaced item stays as the shown one while it is visible.
						if ((speed.isOldSpeedMode() && Utils_Text.beginsWith_CaseInsens(PrscSymb, speed.getCapName() +"_"))) {
							if (PEDebug.isFSLdebug() && indexedSpeedModes) {
								addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property " + ShrdPrsc.FCpuPrscItems[speed.ordinal()].getItemNameSymbol() + " symbol should be renamed to use SpeedMode<X>");
							}
							
							if (ShrdPrsc.FCpuPrscItems[speed.ordinal()].getItemVisible() && ShrdPrsc.FShowCpuPrscItems[speed.ordinal()] == null) {
								ShrdPrsc.FShowCpuPrscItems[speed.ordinal()] = ShrdPrsc.FCpuPrscItems[speed.ordinal()]; //presunout zastinitel
							}
							ShrdPrsc.FCpuPrscItems[speed.ordinal()] = prscItm;
						} else if (Utils_Text.endsWith(PrscSymb, "_" + speed.getIndexedPropertySymbol(), true)) {
							if (ShrdPrsc.FCpuPrscItems[speed.ordinal()].getItemVisible() && ShrdPrsc.FShowCpuPrscItems[speed.ordinal()] == null) {
								ShrdPrsc.FShowCpuPrscItems[speed.ordinal()] = ShrdPrsc.FCpuPrscItems[speed.ordinal()];
							}
							ShrdPrsc.FCpuPrscItems[speed.ordinal()] = prscItm;
						} else {
							if (PEDebug.isFSLdebug()) {
								PrscSymb = prscItm.getSymbol();
								if (!(speed.isOldSpeedMode() && Utils_Text.beginsWith_CaseInsens(PrscSymb, speed.getCapName() + "_")) && !Utils_Text.endsWith(PrscSymb, "_" + speed.getIndexedPropertySymbol(), true /*caseSensitive*/)) 
								{
									Utils_Console.logConsoleError_Internal("Property " + prscItm.getItemNameSymbol() + " symbol should be renamed to use SpeedMode<X> suffix or High/Low/Slow prefix");
								}
							}
						}
					}
				}				
			}
		}
	}
	
	boolean createSharedPrescList() {
		boolean Result = true;
		int Ind = 0;
	
		// This may run only once. The write-once, fixed-clock and shared lists are created here,
		// and empty ones are left null so later code can test for null.
		DelphiSystem.Assert(FWriteOncePrescalers == null, " TCpu.createSharedPrescList, FWriteOncePrescalers = nil");
		FWriteOncePrescalers = this.getRes(TAnyDevice.CPU_DEVICES_Prescaler_OneSetup, TAnyDevice.CPU_DEVICES_Intern_PriorityGlobal, null);
		if (FWriteOncePrescalers.count() != 0) {
		    for (Ind = FWriteOncePrescalers.count() - 1; Ind >= 0; Ind--) { // BACKWARD
			final String curPrscName = FWriteOncePrescalers.get(Ind);
			// The trailing "=" turns each entry into name=value form, so isWriteOncePrescaler can
			// find it with indexOfName. Without it the lookup would not match these entries.
			FWriteOncePrescalers.put(Ind, curPrscName + "="); //stored as name=value for lookup by indexOfName
		    }
		} else {
		    SysUtils.DestroyNotNil(FWriteOncePrescalers);
		    FWriteOncePrescalers = null;
		}
      
		assert FFixedClockPrescalers == null;
		FFixedClockPrescalers = this.getRes(TAnyDevice.CPU_DEVICES_Prescaler_X, TAnyDevice.CPU_DEVICES_Intern_PriorityGlobal_Low, null);
		if (FFixedClockPrescalers.count() == 0) {
		    SysUtils.DestroyNotNil(FFixedClockPrescalers);
		    FFixedClockPrescalers = null;
		}
		
		FSharedPrescList = this.getRes(TAnyDevice.CPU_DEVICES_Prescaler, TAnyDevice.CPU_DEVICES_Intern_PriorityGlobal, null);
		if ((FSharedPrescList == null) || (FSharedPrescList.count() == 0)) {
			if(FSharedPrescList != null)
				FSharedPrescList.Destroy();
			// If the device has no shared prescalers, this falls back to the empty-device resource
			// list, which is cleared. The method returns false only when even that yields nothing.
			FSharedPrescList = this.getRes(TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null); //empty list
			if ((FSharedPrescList == null) || (FSharedPrescList.count() == 0)) {
				SysUtils.DestroyNotNil(FSharedPrescList);
				FSharedPrescList = null;
				Result = false;
				return Result;
			} else {
				FSharedPrescList.clear();
			}
		}  
		FSharedPrescList.setSorted(true);
		if (FSharedPrescList != null) {
			// Delete prescalers with unique features for the prescaler!
			
            //Set attributes and add it as an object for each Shared prescaler
			if (existRes("InstructionClock") && (FSharedPrescList.indexOf("InstructionClock") < 0)) {
				FSharedPrescList.add("InstructionClock");
			}
			// This walks backward so that deleting entry Ind does not shift the entries still to
			// be visited. This matters because the list is sorted, and the InstructionClock added
			// above may sit anywhere in it.
			for (Ind = FSharedPrescList.count(); Ind-- > 0; /*BACKWARD*/) {
				final String curPrscName = FSharedPrescList.get(Ind);
				final Set<TAnyDevice.TCPUDevices> PrscAttr = getResAttr(curPrscName);
				// Only prescalers that are not purely select and are not Low, Extern or crystal
				// get a settings object. All others are removed from the shared list.
				if (!(TAnyDevice.intersect(TAnyDevice.CPU_DEVICES_Join_Select, PrscAttr).equals(TAnyDevice.CPU_DEVICES_Select))
						&& !PrscAttr.equals(TAnyDevice.CPU_DEVICES_Prescaler_Low)
						&& !PrscAttr.equals(TAnyDevice.CPU_DEVICES_Prescaler_Extern)
						&& !PrscAttr.equals(TAnyDevice.CPU_DEVICES_Prescaler_X) /*X-tal can't be set here*/) {
					FSharedPrescList.putObject(Ind, new TCpuSharedPrescalerSettings(PrscAttr));
				} else {
					if (PEDebug.isFSLdebug()) {
						if ("InstructionClock".contentEquals(curPrscName)) {
							addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{HIDDEN}} InstructionClock contains some features, that makes it unavailable");
						}
						if (PrscAttr.contains(TAnyDevice.TCPUDevices.d_SWITCH)) {
							addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{HIDDEN}} Switch prescaler \"" + curPrscName + "\" contains some features, that makes it unavailable");
						}
					}
					FSharedPrescList.delete(Ind);
				}
			}
            updateSharedPrescListItems();
		}
		return Result;
	}
		
    public void updateSharedPrescRequirements() {
        String prscReqStrVal;
        int Ind;
        TCpuSharedPrescalerSettings ShrdPrsc = null;
        StringBuffer errMsg = new StringBuffer();
        String SelFixClkPrsc = "";
        long PrscReqVal = 0;
        boolean NoPrscReqCpuItem = false, SelectOrSwitchPresc = false;
        TInspItem Itm = null;
        if (FSharedPrescList == null) {
        	return;
        }
        // Requirements depend on the speed mode, so nothing is applied until the mode is known.
        if(peSts.SpeedMode == Types.TSpeedMode.speedUNDEF) return; //speed mode not known yet
        // Save shared prescaler requirements from CPU properties to SharedPrescalerList
        for (Ind = FSharedPrescList.count(); Ind-- > 0; /*BACKWARD*/) {
        	final String selShrdPrscName = FSharedPrescList.get(Ind);
        	final Set<TAnyDevice.TCPUDevices> selShrdPrscAccess = getResAttr(selShrdPrscName);
        	// Intern prescalers have no property that controls them. In debug mode this only
        	// reports a property that wrongly supplies a requirement.
        	if (!TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_PrescalerSystem_Intern, selShrdPrscAccess)) { // 'Intern' attributes => no property for changing divider => only the code can set divider
        		if (PEDebug.isFSLdebug()) {
        			final SYSTEM_PBOOLEAN noPrscReqByUser = new SYSTEM_PBOOLEAN(NoPrscReqCpuItem);
        			prscReqStrVal = ((TCpuSharedPrescalerSettings) FSharedPrescList.getObject(Ind)).getUserRequestValue(peSts.SpeedMode, errMsg, null, "", noPrscReqByUser);
        			NoPrscReqCpuItem=noPrscReqByUser.val;
        			if (!NoPrscReqCpuItem) { // Internal prescaler
        				addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} The prescaler \""+selShrdPrscName+"\" cannot be set by the user, because it conatins INTERN flag. The corresponding property cannot be used to control its value.");
        			}
        		}
        	} else {
        		// 'User' attributes => the user can set the divider by program code or regiter access
        		if (TAnyDevice.intersect(TAnyDevice.CPU_DEVICES_Select_Join, selShrdPrscAccess).equals(TAnyDevice.CPU_DEVICES_Join)) {
        			if (PEDebug.isFSLdebug()) {
        				final SYSTEM_PBOOLEAN noPrscReqByUser = new SYSTEM_PBOOLEAN(NoPrscReqCpuItem);
        				prscReqStrVal = ((TCpuSharedPrescalerSettings) FSharedPrescList.getObject(Ind)).getUserRequestValue(peSts.SpeedMode, errMsg, null, "", noPrscReqByUser);
        				NoPrscReqCpuItem = noPrscReqByUser.val;

        				if (!NoPrscReqCpuItem) { // Prescaler without SELECT flag and without INTERN flag
        					addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} The prescaler \""+selShrdPrscName+"\" cannot be set by the user, because it does not contain flag SELECT. The corresponding property cannot be used to control its value.");
        				}
        			}
        			continue; /*this is internal prescaler*/
        		}
        		ShrdPrsc = (TCpuSharedPrescalerSettings)FSharedPrescList.getObject(Ind);
        		assert ShrdPrsc != null;
        		if (!ShrdPrsc.PrescalerSetAndFixedByTheCode) {
        			final SYSTEM_PBOOLEAN noPrscReqByUser = new SYSTEM_PBOOLEAN(NoPrscReqCpuItem);
        			prscReqStrVal = ShrdPrsc.getUserRequestValue(peSts.SpeedMode, errMsg, null, "", noPrscReqByUser);
        			NoPrscReqCpuItem = noPrscReqByUser.val;

        			SelectOrSwitchPresc = selShrdPrscAccess.contains(TAnyDevice.TCPUDevices.d_Select) || selShrdPrscAccess.contains(TAnyDevice.TCPUDevices.d_SWITCH);
        			//PrscReqVal is not used if SelectOrSwitchPresc is true, so check PrscReqVal only if needed
        			if (NoPrscReqCpuItem && !Config.ProjectAutoTesting) { // it is OK for auto-tests
        				Itm = findBySymbol(selShrdPrscName); // and here the property with that name may exists anyway ...
        				if ((Itm != null) && (Itm instanceof TPrscItem))
        					DelphiSystem.Assert(false, "Prescaler item exists, but it is not assigned as a source of a requirement!"
        							+ " This should not happen! Prescaler " + selShrdPrscName);
        			}
        			if (SelectOrSwitchPresc) {
        				// "#fixed#" leaves the switch as it is. An empty request releases it, and
        				// any other value selects that source.
        				if (!("#fixed#".equals(prscReqStrVal))) {
        					if (prscReqStrVal.length() == 0) {
        						releasePrescalerSwitch(selShrdPrscName);
        					} else
        						if (!setPrescalerSwitch(prscReqStrVal, selShrdPrscName)) {
        							if (PEDebug.isFSLdebug()) {
        								addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Incorrect select prescaler: setPrescalerSwitch(" + prscReqStrVal + ", " + selShrdPrscName + ")");
        							}
        						}
        				}
        			} else {
        				//try convert to an integer value and update settings
        				if (prscReqStrVal.length() == 0) {
        					// An empty or unparsable request becomes -1, which setPrescaler treats
        					// as no requirement. For example, "" and "abc" both give -1, while "8"
        					// gives 8.
        					PrscReqVal = -1; // Sets no prescaler is required, uninitialized requirement
        				} else {
        					try {
        						PrscReqVal = SysUtilsReplacement.strToInt(prscReqStrVal);
        					} catch(Exception e) {
        						if (PEDebug.isFSLdebug()) addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Invalid requirement integer value for shared prescaler " 
        								+ selShrdPrscName + ": \"" + prscReqStrVal + "\"");
        						PrscReqVal = -1;
        					}
        				}
        				if (!setPrescaler(selShrdPrscName, this, PrscReqVal)) { //PrscReqVal < 0 means no requirements are set
        					if (PEDebug.isFSLdebug()) {
        						addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Error during setting requested prescaler value for: " + selShrdPrscName);
        					}
        				}
        			}
        		}
        	}
        }
        //prescalers must be updated first
        if (FFixedClockPrescalers != null) {
        	for (Ind = FFixedClockPrescalers.count(); --Ind >= 0; /*BACKWARD*/) {
        		SelFixClkPrsc = FFixedClockPrescalers.get(Ind);

        		TCompnt clockCfgComponent = getClockManagerComponent();
        		if (clockCfgComponent == null) {
        			clockCfgComponent = this;
        		}
        		// The property symbol is the prescaler name plus the indexed speed-mode suffix.
        		// Old speed modes fall back to the capitalized mode name.
        		Itm = clockCfgComponent.findBySymbol(SelFixClkPrsc+peSts.SpeedMode.getIndexedPropertySymbol());
        		if ((Itm == null) && peSts.SpeedMode.isOldSpeedMode()) {
        			Itm = clockCfgComponent.findBySymbol(SelFixClkPrsc+peSts.SpeedMode.getCapName());
        		}
        		if ((Itm != null) && (Itm instanceof TCpuFreqItem) && (((TCpuFreqItem)Itm).FClockType == CpuItems.TClckType.clkFIXED_PRESC)) { // the corresponding property exists ...
        			try {
        				// A disabled property sets the fixed clock to 0. A failure is logged and
        				// the remaining prescalers are still processed.
        				if (Itm.isEnabled()) setFixedPrescClock(SelFixClkPrsc, ((TCpuFreqItem)Itm).getValue());
        				else setFixedPrescClock(SelFixClkPrsc, 0);
        			} catch (ExceptionDelphi e) {
        				Utils_Console.logConsoleError_Internal("ERROR: Failed to set prescaler " + SelFixClkPrsc + " with error: " + e.getLocalizedMessage());
        			}
        		} else
        		if ((clockCfgComponent == this) && (getScriptVariable("PEx_ClockManagerLinkItem") == null) && wasChgExecuted) { // it is internal frequency, corresponding property doesn't exists
        			// A fixed-clock name with no matching property is dropped only on this
        			// component, with no clock manager link, and after a change run. The list
        			// becomes empty only when Ind is 0, so the loop ends before the nulled field
        			// is read again.
        			FFixedClockPrescalers.delete(Ind);
		    		if (FFixedClockPrescalers.count() == 0) {
		    			SysUtils.DestroyNotNil(FFixedClockPrescalers);
		    			FFixedClockPrescalers = null;
		    		}
        		}
        	}        	
        } 
    }
    
    public boolean isWriteOncePrescaler(String PrescName) {
    	// A null list means the device declares no write-once prescalers, so this returns false.
    	if (FWriteOncePrescalers != null && FWriteOncePrescalers.indexOfName(PrescName) >=0) {
    		return true;
    	}
    	return false;
    }
   
}
