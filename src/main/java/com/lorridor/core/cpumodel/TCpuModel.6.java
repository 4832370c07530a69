package com.lorridor.core.cpumodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpu.TCpuWithXmlInterface;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TInt4WijVar;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TListEnumerator;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TCpuModel extends TCpuWithXmlInterface {

	public boolean FAllocUsed;
	public TNameField FDevNames;
	public TNameField FDevDefaults;
	public TDevField FDevices;
	// allocation support ////////////
	public TDepStructure blocked;
	public TDepStructure blocked3;
	
	
// Collects the prescalers that feed the given join prescaler directly.
public void getPreJoinPrescalers(
	TPrescalerDevice TmpP, 
	String JoinPresc_struct,
	TStringList ExtraSelectValues
	) {
	int i;
	TPrescalerDevice TmpPP;
	String PrscNam;
	TmpPP = null; PrscNam = "";
	assert TmpP != null;
	// Recursion stops at the join itself. A prescaler is added when one of its direct children is
	// the join. The search then continues down through every child prescaler. Names are compared
	// case-insensitively and added once each.
	if (FDevNames.a[TmpP.ii].a[TmpP.jj].equalsIgnoreCase(JoinPresc_struct)) {
		return;
	}
	for (i = 1; i <= TmpP.NextDevNum; i += 1) {
		if (TmpP.NextDev.a[i] instanceof TPrescalerDevice) {
		TmpPP = (TPrescalerDevice)(TmpP.NextDev.a[i]);
		if (FDevNames.a[TmpPP.ii].a[TmpPP.jj].equalsIgnoreCase(JoinPresc_struct)) {
			PrscNam = FDevNames.a[TmpP.ii].a[TmpP.jj];
			if (ExtraSelectValues.indexOf(PrscNam) < 0) {
				ExtraSelectValues.add(PrscNam);
			}
		}}
	}
	for (i = 1; i <= TmpP.NextDevNum; i += 1) {
		if (TmpP.NextDev.a[i] instanceof TPrescalerDevice) {
		getPreJoinPrescalers(((TPrescalerDevice)(TmpP.NextDev.a[i])),
			JoinPresc_struct, ExtraSelectValues);
		}
	}
}

@Override
public TPLimit getPrescaler(String ResName, SYSTEM_PLONGINT Pocet, String 
	JoinPresc_struct, TStringList ExtraSelectValues) {
	
	TPLimit Result;
	TDevHierarchy dev;
	TTimerDevice TmpT;
	TADModeDevice TmpAD;
	TSerialDevice TmpS;
	TSimpleTimingDevice TmpU;
	TPrescalerDevice tmpPrio;
	TPrescalerDevice TmpP;
	TStringList OwnersList;
	
	Result=null;
	dev=searchDev(ResName);
	OwnersList=null;
	// Pocet is reset first, so a name that is not found, or a device of a kind not handled here,
	// returns null with a count of 0.
	Pocet.val = 0;

	Result = null;

	if (dev == null) { return Result; }; 

	if (dev.contains(TAnyDevice.CPU_DEVICES_TimerCounter)) {
		TmpT = (TTimerDevice) (dev);
		Pocet.val = TmpT.PrescNum;
		Result = new TPLimit(TmpT.Presc);
	} else
	if (dev.contains(TAnyDevice.CPU_DEVICES_ADconverterPrescaler)) {
		TmpAD = (TADModeDevice) (dev);
		Pocet.val = TmpAD.PrescNum;
		Result = new TPLimit(TmpAD.presc);
	} else
	

	if (dev.containsYesNo(TAnyDevice.CPU_DEVICES_Serial, TAnyDevice.CPU_DEVICES_Pin_Interrupt)) {
		TmpS = (TSerialDevice) (dev);
		Pocet.val = TmpS.getPrescNum();
		Result = new TPLimit(TmpS.Presc);
	} else
	
	if (   (dev instanceof TSimpleTimingDevice)
	) {
		TmpU = (TSimpleTimingDevice) (dev);
		Pocet.val = TmpU.PrescNum;
		Result = new TPLimit(TmpU.Presc);
	} else

	if (dev.contains(TAnyDevice.CPU_DEVICES_Prescaler)) {
		TmpP = (TPrescalerDevice) (dev);
		Pocet.val = TmpP.PrescNum;
		Result = new TPLimit(TmpP.Presc);
		// extra select values are only filled into an empty list
		if (ExtraSelectValues != null && ExtraSelectValues.count() == 0) { 
			// a join offers the names of its owners
			if (TmpP.contains(TAnyDevice.CPU_DEVICES_Join)) {
				OwnersList = TmpP.getOwners();
				ExtraSelectValues.addStrings(OwnersList);

				if (OwnersList != null) {OwnersList.Destroy();}
			} else 

			if (TmpP.contains(TAnyDevice.CPU_DEVICES_Select)) { 

				for (int ii=1; ii <= (TmpP.NextDevNum); ii += 1) {
				if (TmpP.NextDev.a[ii] instanceof TPrescalerDevice) {
					getPreJoinPrescalers(((TPrescalerDevice)(TmpP.NextDev.a[ii])), JoinPresc_struct, ExtraSelectValues);
					if (PEDebug.isFSLdebug()) {
						if (FDevNames.a[((TPrescalerDevice)(TmpP.NextDev.a[ii]))
							   .ii].a[((TPrescalerDevice)(TmpP.NextDev.a[ii])).jj].equalsIgnoreCase(JoinPresc_struct)) {
							addError(PEtypes.TErrorType.errINTERNAL_LOG,"{{INTERNAL}} Clock selector contains direct link to JOIN (this feature is not supported): "
									+ FDevNames.a[TmpP.ii].a[TmpP.jj] );
						}
					}
					
				}}
			} else 
			if (TmpP.contains(TAnyDevice.CPU_DEVICES_SWITCH)) { 
				// the child list holds index pairs (i, j) of the switch inputs
				OwnersList = TmpP.getChildsDev(TAnyDevice.EMPTY_DEVICE);
				// The list is taken two entries at a time. An odd trailing entry is ignored. Since
				// the list is read before it is checked for null, getChildsDev must not return
				// null here.
				for( ; OwnersList.count() > 1; ) {
					int i = SysUtilsReplacement.strToInt(OwnersList.get(0));
					int j = SysUtilsReplacement.strToInt(OwnersList.get(1));
					ExtraSelectValues.add(getDevName(i,j));
					OwnersList.delete(0);
					OwnersList.delete(0);
				}
				if (OwnersList!=null) OwnersList.Destroy();
			}
		}
	} else if (dev.contains(TAnyDevice.CPU_DEVICES_PriorityGlobal)) {
		tmpPrio = (TPrescalerDevice) (dev);
		Pocet.val = tmpPrio.PrescNum;
		Result = new TPLimit(tmpPrio.Presc);
	}
	return Result;
}

@Override
public boolean setPrescaler(String ResName, TCompPred comp, long Presc) {
	TDevHierarchy tmpDev;
	TPrescalerDevice prescDev;
	boolean cannotSet;
	int k;
	
	tmpDev = searchDev(ResName);
	if (tmpDev == null) {
		Utils_Console.logConsoleError_Internal(
				"Set prescaler failed, because device \"" + ResName
				+ "\" not found.");
		return false;
	}
	if( !tmpDev.contains(TAnyDevice.CPU_DEVICES_Prescaler) ) {
		Utils_Console.logConsoleError_Internal(
				"Set prescaler failed, because device \"" + ResName
				+ "\" is not member of prescaler device class");
		return false;
	}
	if( tmpDev.contains(TAnyDevice.CPU_DEVICES_PrescalerSystem) ) {
		Utils_Console.logConsoleError_Internal(
				"Set prescaler failed, because prescaler \""
				+ ResName + "\" is system one, cannot be set this way");
		return false;
	}
	prescDev = (TPrescalerDevice)(tmpDev);
	cannotSet = true;
	// -1 is a special value. It clears the fixed value by storing 0 and skips the range check.
	if (Presc != -1) {
		// the value must lie in one of the allowed ranges
		for(k = 1; k <= prescDev.PrescNum; k += 1) {
		// Each range includes both ends, From and Till. The ranges are indexed from 1 up to
		// PrescNum. If PrescNum is 0, every value other than -1 is rejected.
		if ((Presc >= prescDev.Presc.a[k].From)
		   && (Presc <= prescDev.Presc.a[k].Till)) {
			cannotSet = false;
			break;
		}}
	} else { 
		cannotSet = false; // -1 clears the fixed value
	}
	if (cannotSet) {
		if (PEDebug.isFSLdebug()) {
			if (comp!= null) {
				comp.addError(PEtypes.TErrorType.errINTERNAL_LOG,
					"{{INTERNAL}} Prescaler \""+ResName+"\" cannot be set to value: "+Long.toString(Presc));
			}
		}
		return false;
	}
	
	if (Presc == -1) {
		prescDev.setFixedVal(0);
	} else {
		prescDev.setFixedVal(Presc);
		// A current value that differs from the new fixed value is reset to 0.
		if (prescDev.PrescVal != Presc) {
			prescDev.PrescVal = 0;
		}
	}
	
	return true;
}

@Deprecated
public String getDfName(String NAME) { 
	 return getDefaultName(NAME);  
}

public void onAlloc_useDevice(String NAME,
	boolean blockedLower, TDepStructure TB) { 
	int ii;
	ii = 0;
	if (blockedLower) {
		// The lists here are indexed from 1 up to and including the count. useDevice is always
		// called. checkOwners runs only for a device that was not usable before the call.
		for (ii = 1; ii <= (TB.getUpperNum()); ii += 1) {
			if (FDevices.a[(TB.getUppers().a[ii].I)].a[TB.getUppers().a[ii].J].usable())
			{ FDevices.a[(TB.getUppers().a[ii].I)].a[TB.getUppers().a[ii].J].useDevice(0, NAME); }
			else {
				FDevices.a[(TB.getUppers().a[ii].I)].a[TB.getUppers().a[ii].J].useDevice(0,NAME);
				FDevices.a[(TB.getUppers().a[ii].I)].a[TB.getUppers().a[ii].J].checkOwners(true);
			}
		}
	} else {
		for(ii = 1;  ii <= (TB.getLowerNum());  ii += 1) {
			if (FDevices.a[(TB.getLowers().a[ii].I)].a[TB.getLowers().a[ii].J].usable())
			{FDevices.a[(TB.getLowers().a[ii].I)].a[TB.getLowers().a[ii].J].useDevice(0, NAME);}
			else {
				FDevices.a[(TB.getLowers().a[ii].I)].a[TB.getLowers().a[ii].J].useDevice(0,NAME);
				FDevices.a[(TB.getLowers().a[ii].I)].a[TB.getLowers().a[ii].J].checkOwners(true);
			}
		}
	}
}


public void onAlloc(String NAME, TInspItem Item) {
	int ii;
	TDepStructure TB;
	TB = null;

	// With no dependency lists there is nothing to propagate. Returning here also leaves
	// FAllocUsed untouched.
	if (blocked != null || blocked3 != null) {
		// guard against reentrant calls
		if (FAllocUsed) {  
			return;
		}
		FAllocUsed = true;
	} else { 
		return;
	}
	
	ii=0;
	try {
	// Within each dependency entry, a match among the lower devices takes priority. In that case
	// the upper devices are used. Only a match that is purely among the uppers leads to the lower
	// devices being used.
	if (blocked != null) {
		for(TB = blocked; TB != null; TB = TB.Nxt) {
			for(ii = 1; ii <= (TB.getLowerNum()); ii += 1) {
			if (FDevDefaults.a[TB.getLowers().a[ii].I]
								.a[TB.getLowers().a[ii].J].contentEquals(NAME))
			{ break; } }
			// not found among the lower devices, look among the upper ones
			if (ii > (TB.getLowerNum())) {
				for(ii = 1; ii <= (TB.getUpperNum());  ii += 1) {
					if (FDevDefaults.a[TB.getUppers().a[ii].I]
					 .a[TB.getUppers().a[ii].J].contentEquals(NAME)) break; }
					if (ii <= (TB.getUpperNum())) {
						 onAlloc_useDevice(NAME, false, TB); 
					}
			} else { onAlloc_useDevice(NAME, true, TB); }
		}
	}

	if (blocked3 != null) {
		for(TB = blocked3; TB != null; TB = TB.Nxt) {	 
			for(ii = 1; ii <= (TB.getLowerNum()); ii += 1) {
				if (FDevDefaults
					.a[TB.getLowers().a[ii].I]
					   .a[TB.getLowers().a[ii].J].contentEquals(NAME)) { break; } }
			if (ii > (TB.getLowerNum())) {
				for(ii = 1; ii <= (TB.getUpperNum());  ii += 1) {
					if (FDevDefaults.a[TB.getUppers().a[ii].I]
					   .a[TB.getUppers().a[ii].J].contentEquals(NAME)) { break; }
				}
				if (ii <= (TB.getUpperNum())) {
					   onAlloc_useDevice(NAME, false, TB); 
				}
			} else {  onAlloc_useDevice(NAME, true, TB); }
		}
	}
	
	} finally { 
		FAllocUsed = false;  
	}
}


public void onDeAlloc_release(boolean blockedLower, TDepStructure TB) {  
	int ii;
	ii = 0;
	FAllocUsed = true;
	if (blockedLower) {
		// Every device is released first, and owners are checked in a second pass. This way
		// checkOwners sees the state after the whole group has been released, not after a partial
		// release.
		for(ii = 1; ii <=  (TB.getUpperNum()); ii += 1) {
			FDevices.a[(TB.getUppers().a[ii].I)].a[TB.getUppers().a[ii].J].releaseDevice(0);
		}
		for(ii = 1; ii <=  (TB.getUpperNum()); ii += 1) {
			FDevices.a[(TB.getUppers().a[ii].I)].a[TB.getUppers().a[ii].J].checkOwners(true);
		}
	} else {
		for( ii = 1;  ii <=  (TB.getLowerNum());  ii += 1) {
		FDevices.a[(TB.getLowers().a[ii].I)].a[TB.getLowers().a[ii].J].releaseDevice(0);
		}
		for( ii = 1;  ii <=  (TB.getLowerNum());  ii += 1) {
			FDevices.a[(TB.getLowers().a[ii].I)].a[TB.getLowers().a[ii].J].checkOwners(true);
		}
	}

}

public  void onDeAlloc(String NAME) {
	int ii;
	TDepStructure TB;
	TB = null;
	if (blocked == null && blocked3 == null) {
		return;
	}
	// This check skips a release that happens while an allocation or release is still running.
	// This stops a chain of releaseDevice and checkOwners calls from coming back in here.
	if (FAllocUsed) { return; }

	FAllocUsed = false;
	if (blocked != null) {
		for(TB = blocked; TB != null; TB = TB.Nxt) {
		for(ii= 1; ii <= (TB.getLowerNum()); ii += 1) {
			if (FDevDefaults.a[TB.getLowers().a[ii].I].a[TB.getLowers().a[ii].J].contentEquals(NAME))
			{break; }}
		if (ii > (TB.getLowerNum())) {
			for(ii= 1; ii <= (TB.getUpperNum());  ii += 1) {
			if (FDevDefaults.a[TB.getUppers().a[ii].I].a[TB.getUppers().a[ii].J].contentEquals(NAME))
			{ break; }}
			if (ii <= (TB.getUpperNum())) {
				onDeAlloc_release(false, TB);
			}
		} else { onDeAlloc_release(true, TB); }
	}}
	if (blocked3 != null) {
		for(TB = blocked3;  TB != null;  TB = TB.Nxt) {
		for( ii= 1;  ii <= (TB.getLowerNum());  ii += 1) {
			if (FDevDefaults.a[TB.getLowers().a[ii].I].a[TB.getLowers().a[ii].J].contentEquals(NAME))
			{ break; }}
		if (ii > (TB.getLowerNum())) {
			for(ii= 1; ii <= (TB.getUpperNum());  ii += 1) {
			if (FDevDefaults.a[TB.getUppers().a[ii].I].a[TB.getUppers().a[ii].J].contentEquals(NAME))
			{ break; }}
			if (ii <= (TB.getUpperNum())) {
				onDeAlloc_release(false, TB);
			}
		} else { onDeAlloc_release(true, TB); }
	}}

	FAllocUsed = false;
}


public void searchIndexArray(String[] names, TIndexArray ResultArray, long ArraySize,
			boolean MustExists) {
	int i,indx;
	TInt4WijVar ij;
	i = 0;
	indx=1;
	ij = new TInt4WijVar();
	// names is indexed from 0, while ResultArray is indexed from 1. So names[i] fills slot i + 1.
	// A name that is not found yields (0, 0) unless MustExists is set, in which case an exception
	// is thrown.
	for(i = 0; i<=ArraySize-1; i+=1) {
		ij.i=ResultArray.a[indx].I; ij.j=ResultArray.a[indx].J;
		if (search(names[i].toString(), ij)) {
			ResultArray.a[indx].I=ij.i; ResultArray.a[indx].J=ij.j;
		} else {
			if (MustExists) {
				ResultArray.a[indx].I = ij.i;
				ResultArray.a[indx].J = ij.j;
				
				throw ExceptionDelphi.Create( "Peripheral/Device not found: " + names[i]
					+ " in " + getCompType());
			}
			ResultArray.a[indx].I = 0;
			ResultArray.a[indx].J = 0;
		}
		indx+=1;
	}
	ij.Destroy();
}


// Two constant clock settings agree unless both define differing values.
private static boolean _checkConst(long firstPresc, long secondPresc,
		long firstCom, long secondCom) {
	if (((firstPresc < 1) || (secondPresc < 1))
			|| (firstPresc == secondPresc)) {
		if ((firstCom == 0) || (secondCom == 0)
				|| (firstCom == secondCom)) {
			return true;
		}
	}
	return false;
}

@Override
public boolean setForeignClock(String target, String source, long Pr, long compVal) {
	boolean Result;
	TCCFDevice tmpCCF;
	TTimingDefinitions tmpTD;
	TSerialDevice tmpS;
	TSimpleTimingDevice tmpU;
	int k;
	TInt4WijVar ij1; TInt4WijVar ij2;
	boolean isConst;
	TListEnumerator le1;
	TListEnumerator le2;

	Result = false;
	tmpTD=null; tmpS = null;
	tmpU=null; tmpCCF = null;
	isConst=false; 
	le1=null;
	le2=null;

	ij1=new TInt4WijVar();
	ij2=new TInt4WijVar();
	search( target, ij1 );
	search( source, ij2 );

	// both devices must have been found
	if (   !((ij1.i >= 2) && (ij1.j != 0))
	|| !((ij2.i >= 2) && (ij2.j != 0))
	) {
		ij1.Destroy(); ij2.Destroy();
		return Result;
	}
	
	if (   !FDevices.a[ij2.i].a[ij2.j].contains(TAnyDevice.CPU_DEVICES_TimerCompare)
		&& !FDevices.a[ij2.i].a[ij2.j].contains(TAnyDevice.CPU_DEVICES_TimerFree)
	) {
		ij1.Destroy(); ij2.Destroy();
		return Result;
	}
						
	if (   !FDevices.a[ij1.i].a[ij1.j].contains(TAnyDevice.CPU_DEVICES_TimerCompare)
			&& !FDevices.a[ij1.i].a[ij1.j].contains(TAnyDevice.CPU_DEVICES_TimerCapture)
			&& !FDevices.a[ij1.i].a[ij1.j].contains(TAnyDevice.CPU_DEVICES_Serial)
			&& !FDevices.a[ij1.i].a[ij1.j].contains(TAnyDevice.CPU_DEVICES_TimerFree)
			&& !FDevices.a[ij1.i].a[ij1.j].contains(TAnyDevice.CPU_DEVICES_WatchdogControl)
			&& !(   (FDevices.a[ij1.i].a[ij1.j] instanceof TSimpleTimingDevice)
			   )
	) {
		ij1.Destroy(); ij2.Destroy();
		return Result;
	}
	
	// A link is constant when it fixes a prescaler (Pr > 0) or a compare value (compVal != 0).
	// Otherwise it only records a dependency.
	isConst = ((Pr > 0)) || (compVal != 0);
    tmpCCF = (TCCFDevice)(FDevices.a[ij2.i].a[ij2.j]);
    if (tmpCCF.clockConsumers == null) {
    	tmpCCF.clockConsumers = TObjectList.create();
    }
    if (tmpCCF.clockDefs == null) {
    	tmpCCF.clockDefs = TObjectList.create();
    }

    // The target's own entry is skipped, because it is about to be replaced. Every other constant
    // entry must agree with the new values, or the call fails and nothing is changed.
    if (isConst) {
        // a constant link must agree with the other constant links
        le1 = tmpCCF.clockConsumers.getEnumerator();
        le2 = tmpCCF.clockDefs.getEnumerator();
    	// clockConsumers and clockDefs are parallel lists. The entry at index k of one belongs to
    	// the entry at index k of the other, so the two lists are walked in step.
    	while(le1.moveNext()
			&& le2.moveNext()) {
    		if ((TDevHierarchy)(le1.getCurrent()) != FDevices.a[ij1.i].a[ij1.j]) {
				tmpTD = (TTimingDefinitions)(le2.getCurrent());
				if (tmpTD.Kind == 262144) {
					if (!_checkConst(tmpTD.Prescaler, Pr, tmpTD.Presc[1], compVal))
					{ 
						ij1.Destroy(); ij2.Destroy();
						return Result;
					}
				}
			}
        }
        le1= null;
	    le2= null;
    }
    // look the target up among the existing consumers
    k = 0;
    le1 = tmpCCF.clockConsumers.getEnumerator();
    le2 = tmpCCF.clockDefs.getEnumerator();
    while(le1.moveNext()
		&& le2.moveNext()) {
    		if ((TDevHierarchy)(le1.getCurrent()) == FDevices.a[ij1.i].a[ij1.j]) { 
    			break;
    		}
    		k+=1;
    }
    // k reaches count() only when no consumer matched. In that case a new definition is appended
    // to both lists together, keeping them aligned.
    if (k < tmpCCF.clockConsumers.count()) {
    	tmpTD = (TTimingDefinitions)( le2.getCurrent() );// both lists share the same index

    } else {
		tmpTD = new TTimingDefinitions();
		tmpCCF.clockDefs.add(tmpTD);
		tmpCCF.clockConsumers.add((FDevices.a[ij1.i].a[ij1.j]));
	}
    le1= null;
    le2= null;
    
    if (isConst) {
		tmpTD.Kind = 262144; 
		tmpTD.Prescaler = Pr;
		tmpTD.Presc[1] = compVal;
    } else {
		tmpTD.Kind = 131072;  
    }

	// recompute the source's timing from all clock definitions
	tmpCCF.WantedTiming.SubKind = 131072;
	tmpCCF.constClockPresc = 0;
	tmpCCF.constClockCom = 0;
    le2 = tmpCCF.clockDefs.getEnumerator();
    while(le2.moveNext()) {
       if ( ((TTimingDefinitions)( le2.getCurrent()) ).Kind == 262144 ) {
    	tmpCCF.WantedTiming.SubKind = 262144;

			if (((TTimingDefinitions)( le2.getCurrent()) ).Prescaler > 0) {
				tmpCCF.constClockPresc = ((TTimingDefinitions)( le2.getCurrent()) ).Prescaler; }
			if (  ((TTimingDefinitions)( le2.getCurrent())).Presc[1] != 0) {
				tmpCCF.constClockCom = ((TTimingDefinitions)( le2.getCurrent())).Presc[1];}
		}
	}
    le2 = null;

	if (tmpCCF.WantedTiming.Kind == 1) {
	  tmpCCF.WantedTiming.Kind = 524288;
	}
	
	if (FDevices.a[ij1.i].a[ij1.j].contains(TAnyDevice.CPU_DEVICES_Serial)) {
		tmpS = (TSerialDevice)(FDevices.a[ij1.i].a[ij1.j]);
		// The target's SubKind must share a bit with 0x10001. If it does not, the call returns
		// false. By this point the source's clock definitions have already been updated.
		if ((tmpS.WantedTiming.SubKind & 0x10001) == 0) {
	            ij1.Destroy(); ij2.Destroy();
		    return Result;
	    } else {
		       tmpS.WantedTiming.SubKind = 65536;
	    }
	} else if (FDevices.a[ij1.i].a[ij1.j] instanceof TSimpleTimingDevice) {
		tmpU = (TSimpleTimingDevice)(FDevices.a[ij1.i].a[ij1.j]);
		if ((tmpU.WantedTiming.SubKind & 0x10001) == 0) {
	            ij1.Destroy(); ij2.Destroy();
		    return Result;
	    } else {
		       tmpU.WantedTiming.SubKind = 65536;
	    }
	} else {
       // Any other target kind that got past the checks above is treated as a TCCFDevice.
       tmpCCF = (TCCFDevice)(FDevices.a[ij1.i].a[ij1.j]);
       if ((tmpCCF.WantedTiming.SubKind & 0x10001) != 0) {
           tmpCCF.WantedTiming.SubKind = 65536;
       } else {
		   // the target only forwards the clock
		   tmpCCF.JustPassingClock = true;
       }
	}
		
	ij1.Destroy(); ij2.Destroy();
	return true;
}


}
