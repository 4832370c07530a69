package com.lorridor.core.cpu;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.cpumodel.TPrescCompareOverTotal;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.inspector.items.TShrdItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.shared.PLongNumber;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public abstract class TCpu extends TCompnt implements IPeripheralsModel {

	TStringList FForeignClockUsers;
	private TStringList FSharedPrescList;
	public TStringList SharedDevs;

	public void setAdjustedSharedPrescalerItem(@NonNull String prescName, @NonNull String adjValueStr) {
		TCpuSharedPrescalerSettings shrdPrsc = findSharedPrescalerSettings(prescName, false);
		TInspItem item;
		TPrscItem itemPrsc = null;
		if (shrdPrsc == null) {
			// Tries the plain symbol first. Then, in old speed mode, the speed-mode name as a
			// prefix. Then the indexed suffix. Last, in old speed mode, the speed-mode name as a
			// suffix. Only a prescaler item is accepted.
			item = findBySymbol(prescName);
			if (item != null && item instanceof TPrscItem) {
				itemPrsc = (TPrscItem)item;
			} else {
				item = null;
				if(peSts.SpeedMode.isOldSpeedMode()) {
					item = findBySymbol(peSts.SpeedMode.getCapName() + prescName);
				}
				if (item != null && item instanceof TPrscItem) {
					itemPrsc = (TPrscItem)item;
				} else {
					item = findBySymbol(prescName + peSts.SpeedMode.getIndexedPropertySymbol());
					if (item != null && item instanceof TPrscItem) {
						itemPrsc = (TPrscItem)item;
					} else if(peSts.SpeedMode.isOldSpeedMode()) {
						item = findBySymbol(prescName + peSts.SpeedMode.getCapName());
						if (item != null && item instanceof TPrscItem) {
							itemPrsc = (TPrscItem)item;
						}
					}
				}
			}
		} else {
			itemPrsc = shrdPrsc.getItemForDisplayAdjVals(peSts.SpeedMode);
			// An item being destroyed is not updated.
			if (itemPrsc != null && itemPrsc.getDestroying()) {
				assert false;
				itemPrsc = null;
			}
		}
		if (itemPrsc != null) {
			itemPrsc.setAdjustedValue(peSts.SpeedMode, adjValueStr);
		}
	}

	public void setCpuTimingAttemptPrescaler(String prescName, SYSTEM_PLONGINT reqValueRef) {
		StringBuffer errMsg = new StringBuffer();
		SYSTEM_PBOOLEAN reqItm = new SYSTEM_PBOOLEAN(false);
		TCpuSharedPrescalerSettings shrdPrsc;
		
		// Creates the settings if missing. The forced value is cleared first so that a previous
		// forced value cannot feed into the request lookup.
		shrdPrsc = findSharedPrescalerSettings(prescName, true);
		shrdPrsc.FCPUmodelForceReqValue = 0;
		// The first indexed speed mode with a non-empty request wins. If none has one, the
		// caller's value is kept and forced.
		for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
			String reqValStr = shrdPrsc.getUserRequestValue(speed, errMsg, null, "", reqItm);
			if (reqValStr.length() != 0) {
				DelphiSystem.Assert(!shrdPrsc.SelectOrSwitchPresc,
						"TCpu.setCpuTimingAttemptPrescaler, not ShrdPrsc.SelectOrSwitchPresc");
				reqValueRef.val = SysUtilsReplacement.strToInt(reqValStr);
				break;
			}
		}
		shrdPrsc.FCPUmodelForceReqValue = reqValueRef.val;
		setPrescaler(prescName, this, reqValueRef.val);
	}

	public void setSharedPrescalerFixedInTheCode(String PrescName, boolean SetAndFixed, boolean AllowItem) {
		TCpuSharedPrescalerSettings ShrdPrsc;
		// Does nothing until shared prescalers exist. After that, the named prescaler must already
		// be registered.
		if (FSharedPrescList == null) {
			return;
		}
		ShrdPrsc = findSharedPrescalerSettings(PrescName, false);
		assert ShrdPrsc != null;
		// With AllowItem false, a high-speed CPU property for this prescaler is an error.
		if (!AllowItem && ShrdPrsc.FCpuPrscItems[Types.TSpeedMode.speedHIGH.ordinal()] != null) {
			DelphiSystem.Assert(false,
					"Property in processor component not expected for prescaler: " + PrescName
							+ ", because it is affected by the PEx service");
		}
		ShrdPrsc.PrescalerSetAndFixedByTheCode = SetAndFixed;
	}

	public String checkSharedPrescBeanRequirement(String PrescName, String Value, TInspItem Item, Types.TSpeedMode SpeedMode,
			boolean IgnoreConflictErrors) {
		StringBuffer Result = new StringBuffer();
		TCpuSharedPrescalerSettings ShrdPrsc;
		TStringList JoinValues;
		TPrscItem WasCpuPrscItm, WasCpuPrscItm_High;
		TPLimit Limits = null;
		int Ind = 0, Pocet = 0;
		boolean noCpuReqItem = false;

		DelphiSystem.Assert(PrescName.length() != 0, "TCpu.checkSharedPrescBeanRequirement, PrescName <> ``");

		if (FSharedPrescList == null) {
			return Result.toString();
		}
		// An empty value and "Auto select" need no check.
		if (Value.length() == 0 || "Auto select".equals(Value)) {
			return Result.toString();
		}
		JoinValues = new TStringList();
		try {
			SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(Pocet);
			Limits = getPrescaler(PrescName, pocetRef, "", JoinValues);
			Pocet = pocetRef.val;
			// A non-empty list means the prescaler selects a clock source by name instead of
			// taking a numeric value.
			if (JoinValues.count() > 0) {
				if (JoinValues.indexOf(Value) < 0) {
					return "Invalid source clock name: " + Value;
				}
			} else {
				if (Pocet == 0 && !existRes(PrescName)) {
					return "Invalid prescaler: " + PrescName;
				}
				Ind = SysUtilsReplacement.strToIntDef(Value, -1);
				// Walks the ranges until one ends at or above the value. Example: ranges 1..8 and
				// 16..64 with value 10. The first range is skipped, the second starts at 16, which
				// is above 10, so the value is rejected. A non-numeric value is parsed as -1.
				while (Pocet > 0 && Limits.getCurTill() < Ind) {
					Limits.incCurPos();
					Pocet--;
				}
				if (Pocet == 0 || Limits.getCurFrom() > Ind) {
					return "Invalud prescaler value: " + Value;
				}
			}
		} finally {
			JoinValues.Destroy();
			if (Limits != null) {
				Limits.Destroy();
			}
		}
		ShrdPrsc = findSharedPrescalerSettings(PrescName, false);
		if (ShrdPrsc == null) {
			return Result.toString();
		}
		WasCpuPrscItm = ShrdPrsc.FCpuPrscItems[SpeedMode.ordinal()];
		WasCpuPrscItm_High = ShrdPrsc.FCpuPrscItems[Types.TSpeedMode.speedHIGH.ordinal()];
		// Both the current speed mode's CPU item and the high-speed CPU item are detached while
		// the request is checked. This makes the candidate value be checked against the bean
		// requirements without the CPU property taking part. Both slots are restored afterwards.
		if (Item instanceof TPrscItem) {
			ShrdPrsc.FCpuPrscItems[SpeedMode.ordinal()] = null;
			ShrdPrsc.FCpuPrscItems[Types.TSpeedMode.speedHIGH.ordinal()] = null;
		}
		if (!IgnoreConflictErrors) {
			ShrdPrsc.getUserRequestValue(SpeedMode, Result, Item, Value, new SYSTEM_PBOOLEAN(noCpuReqItem));
		}
		if (Item instanceof TPrscItem) {
			ShrdPrsc.FCpuPrscItems[Types.TSpeedMode.speedHIGH.ordinal()] = WasCpuPrscItm_High;
			ShrdPrsc.FCpuPrscItems[SpeedMode.ordinal()] = WasCpuPrscItm;
		}
		return Result.toString();
	}

	public String setSharedPrescBeanRequirement(String PrescName, String Value, TInspItem Item, Types.TSpeedMode SpeedMode) {
		StringBuffer Result = new StringBuffer();
		TCpuSharedPrescalerSettings ShrdPrsc = null;
		int Ind = 0;
		boolean AnyChange = false;

		if (FSharedPrescList == null) {
			createSharedPrescList();
		}
		// "*" clears this item's requirement from every shared prescaler in all indexed speed
		// modes. It needs an empty value and the current speed mode.
		if ("*".contentEquals(PrescName)) {
			DelphiSystem.Assert(Value.length() == 0, "TCpu.setSharedPrescBeanRequirement, (Value = ')");
			DelphiSystem.Assert(SpeedMode == peSts.SpeedMode, "TCpu.setSharedPrescBeanRequirement, (SpeedMode = FPE_Sts^.SpeedMode");
			AnyChange = false;
			for (Ind = FSharedPrescList.count() - 1; Ind >= 0; Ind--) {
				for (Types.TSpeedMode Spd : Types.INDEXED_SPEED_MODES_ENUMSET) {
					DelphiSystem.Assert(FSharedPrescList.getObject(Ind) != null,
							"TCpu.setSharedPrescBeanRequirement, TStringsWithMthds(FSharedPrescList).getObject(Ind) <> nil");
					if (((TCpuSharedPrescalerSettings)FSharedPrescList.getObject(Ind)).addBeanRequirement(Spd, "",
							Item)) {
						AnyChange = true;
					}
				}
			}
		} else {
			ShrdPrsc = findSharedPrescalerSettings(PrescName, true);
			AnyChange = ShrdPrsc.addBeanRequirement(SpeedMode, Value, Item);
			ShrdPrsc.getUserRequestValue(SpeedMode, Result, Item, "", new SYSTEM_PBOOLEAN(false));
		}
		// Requirements are re-evaluated only after a change in the current speed mode while the
		// component is enabled.
		if (AnyChange && SpeedMode == peSts.SpeedMode && getCompEnabled()) {
			updateSharedPrescRequirements();
		}
		return Result.toString();
	}

	@Override
	public boolean checkTiming(boolean ErrorInSpeedMode) {
		boolean Result = false;
		int Ind = 0;
		long PrescVal = 0, PLL_MulAll = 0, PLL_Mul = 0, PLL_Divi = 0;
		double PeriodTemp = 0;
		TCpuSharedPrescalerSettings ShrdPrsc = null;
		TPrescCompareOverTotal PrescCompareOverTotal = null;
		String SelShrdPrsc = "";

		Result = super.checkTiming(ErrorInSpeedMode);
		if (FSharedPrescList != null) {
			PrescCompareOverTotal = new TPrescCompareOverTotal();
			Ind = FSharedPrescList.count();
			while (Ind > 0) {
				Ind--;
				SelShrdPrsc = FSharedPrescList.get(Ind);
				// A failed timing lookup stores -1, the same value clearAdjustedSharedPrescalers
				// uses for "no adjusted value".
				if (getActualTiming(SelShrdPrsc, PrescCompareOverTotal) == false) {
					PrescCompareOverTotal.Presc = -1;
				}
				PrescVal = PrescCompareOverTotal.Presc;
				ShrdPrsc = (TCpuSharedPrescalerSettings)FSharedPrescList.getObject(Ind);
				ShrdPrsc.FAdjPrscValues[peSts.SpeedMode.ordinal()] = PrescVal;
				if ("InstructionClock".contentEquals(SelShrdPrsc)) {
					// For the instruction clock, the extra info is the total divided by 1e6. A
					// total of 1e-6 or less is shown as "undef", which
					// getAdjustedSharedPrescalerValue reports as "not set".
					if (PrescCompareOverTotal.Total > 1e-6) {
						PeriodTemp = PrescCompareOverTotal.Total / 1e6;
						ShrdPrsc.FAdjExtraInfo[peSts.SpeedMode.ordinal()] = Utils_Convert.realToStr0_12(PeriodTemp);
					} else {
						ShrdPrsc.FAdjExtraInfo[peSts.SpeedMode.ordinal()] = "undef";
					}
				} else {
					ShrdPrsc.FAdjExtraInfo[peSts.SpeedMode.ordinal()] = getPrescalerTiming(SelShrdPrsc);
					setAdjustedSharedPrescalerItem(SelShrdPrsc,
							ShrdPrsc.getAdjustedExtraInfo(peSts.SpeedMode));
				}
			}
			PrescCompareOverTotal.Destroy();
		}
		PLongNumber pllMulAllRef = new PLongNumber(PLL_MulAll);
		PLongNumber pllMulRef = new PLongNumber(PLL_Mul);
		PLongNumber pllDiviRef = new PLongNumber(PLL_Divi);
		getPLLsettings(pllMulAllRef, pllMulRef, pllDiviRef);
		PLL_MulAll = pllMulAllRef.val;
		PLL_Mul = pllMulRef.val;
		PLL_Divi = pllDiviRef.val;
		setAdjustedSharedPrescalerItem("PE_PLLMultiply", UtilsText.longToString(PLL_Mul));
		setAdjustedSharedPrescalerItem("PE_PLLDivide", UtilsText.longToString(PLL_Divi));
		updateGlobalPrescalerDefines(false);
		return Result;
	}

	public void clearAdjustedSharedPrescalers() {
		if (FSharedPrescList == null) {
			return;
		}
		int Ind = FSharedPrescList.count();
		while (Ind > 0) {
			Ind--;
			for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
				((TCpuSharedPrescalerSettings)FSharedPrescList.getObject(Ind)).FAdjPrscValues[Speed.ordinal()] = -1;
			}
		}
	}

	public @Nullable String getAdjustedSharedPrescalerValue(String prescName, Types.TSpeedMode speed) {
		if (FSharedPrescList == null) {
			return null;
		}
		TCpuSharedPrescalerSettings setting = findSharedPrescalerSettings(prescName, false);
		if (setting == null) {
			return null;
		}
		if ("undef".equals(setting.FAdjExtraInfo[speed.ordinal()])) {
			return "not set";
		} else {
			return setting.FAdjExtraInfo[speed.ordinal()];
		}
	}

	public  boolean getActual_Timing2(TTmngItem tmgItm, String prphName, Types.TRuntimeSetting runtimeSetting, TTimingDefinitions timingDef) {
		boolean Result = false;
		TCompnt RTIb = null;
		int Ind = 0;
		double RTITT = 0;
		short ItemNum = 0;
		TShrdItem ShrItm = null;
		// A partial requirement is resolved elsewhere, and only the first item's result is
		// reported.
		if (timingDef.isPartialRequirement()) {
			getPartialTimingRequirement(prphName,tmgItm,timingDef);
			return timingDef.Satisfied[1];
		}
		// A peripheral listed in SharedDevs is timed from the shared RTI, not from its own
		// prescaler.
		Ind = SharedDevs.indexOf(prphName);
		if (Ind >= 0) {
			RTITT = -1;
			if(runtimeSetting != Types.TRuntimeSetting.rtsNONE) {
				tmgItm.setError_Externally("Shared RTI cannot be used for runtime settings");
				return true;
			}
			RTIb = (TCompnt)SharedDevs.getObject(Ind);
			// The error is reported only when the bean itself is enabled in this speed mode.
			if(!RTIb.getSpeedModeEnabled(peSts.SpeedMode, false)) {
				if(Beans.getBeanFromItem(tmgItm).getSpeedModeEnabled(peSts.SpeedMode, false)) {
					tmgItm.setError_Externally("Shared RTI is disabled"+inCurSpeedModeNameInfo());
				}
				return false;
			}
			ShrItm = RTIb.getSharedResItem();
			if(ShrItm == null) throw ExceptionDelphi.Create("Shared res item");
			if(ShrItm.getTiming() != null) RTITT = ShrItm.getTiming().getTotalTicks(peSts.SpeedMode);
			if(RTITT <= 0) {
				tmgItm.setError_Externally("Impossible to set timing because of shared RTI");
				return false;
			}
			// Timing items are 1-based, from 1 to NumItems. Each one must be an integer multiple
			// of the shared RTI period, and prescaler and counter are zero.
			for (ItemNum = 1; ItemNum<=timingDef.NumItems; ItemNum++) {
				timingDef.Presc[ItemNum] = 0;
				timingDef.Ctr[ItemNum] = 0;
				timingDef.Over[ItemNum] = SYSTEM.Round(timingDef.Items[ItemNum] / RTITT);
				timingDef.Satisfied[ItemNum] = false;
				// Rounds the multiple up when it is zero or when the rounded period falls below
				// the lower limit. The bump is applied only while the multiple is under 256, so
				// 256 is the largest multiple accepted. Example: RTI period 1 ms, request 2.4 ms,
				// limits 2.3 to 2.5 ms. The multiple rounds to 2, and 2 ms is below 2.3 ms, so it
				// becomes 3. Then 3 ms exceeds 2.5 ms, and the check below fails.
				if((timingDef.Over[ItemNum] == 0) || ((timingDef.Over[ItemNum] < 256) && (timingDef.Low[ItemNum] > timingDef.Over[ItemNum] * RTITT))) { 
					timingDef.Over[ItemNum]++;                   // zaokruhlit smerem nahor
				}
				if(timingDef.Over[ItemNum] > 256) {
					Result = false;
					tmgItm.setError_Externally("Timing is incompatible with shared RTI timing, requested period too big");
					return Result;
				}
				Result = (timingDef.Low[ItemNum]<= timingDef.Over[ItemNum]*RTITT) && (timingDef.High[ItemNum]>=timingDef.Over[ItemNum]*RTITT);
				if(!Result) {
					tmgItm.setError_Externally("Timing is incompatible with shared RTI timing, requested period is not a multiple of RTI period");
					return Result;
				}
				timingDef.Satisfied[ItemNum] = true;
				timingDef.Total[ItemNum] = (double)timingDef.Over[ItemNum] * RTITT; 
			}
			Result = true;
			return Result;
		}
		if((runtimeSetting == Types.TRuntimeSetting.rtsLIMITS) && (timingDef.Kind == 64)) {
			tmgItm.setError_Externally("Timer \"" + prphName + "\" (free-run) cannot be used for runtime setting within given interval");
		}
		Result = getActualTiming2(prphName, timingDef);
		return Result;
	}

	public boolean set_ForeignClock(@NonNull String Target, @NonNull String Source, long Prescaler, long Compare, @NonNull TInspItem Itm) {
		TForeignClockUser User = null;
		boolean Changed = false;
		// Each source clock maps to a linked list of users, one node per inspector item. The first
		// user of a source reserves the resource.
		int Ind =FForeignClockUsers.indexOf(Source);
		if(Ind < 0) {
			Ind = FForeignClockUsers.addObject(Source, null);
			useRes(Source,Itm);
		} else {
		  User = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
		  if(User == null) {
			useRes(Source,Itm);
		  } else
			  while(User != null && User.Itm != Itm) {
				  User = User.Next;
			  }
		}
		// A new user is pushed onto the head of the list, and this counts as a change.
		if(User == null) {
			User = new TForeignClockUser();
			Changed = true;
			User.Itm = Itm;
			User.Next = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
			FForeignClockUsers.putObject(Ind, User);			
		}
		if( (!Target.contentEquals(new String(User.Target))) ||
			(User.Prescaler != Prescaler) || (User.Compare != Compare)		
		) {
			User.Target.setLength(0); User.Target.append(Target);
			User.Prescaler = Prescaler; User.Compare = Compare;
			Changed = true;
		}
		// A change to any user can affect the validity of every user of this source, so all of
		// them are rechecked.
		if(Changed) {
			User = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
			while(User != null) {
				User.Itm.checkIt_Ex();
				User = User.Next;
			}
		}
		// The clock is applied only when the settings do not conflict. The method returns true in
		// every case.
		if(!check_ForeignClock(Source, Itm) || setForeignClock(Target, Source, Prescaler, Compare)) return true;
		DelphiSystem.Assert(false, "TCpu.set_ForeignClock: setForeignClock failed");
		return true;
	}
	
	public boolean release_ForeignClock(@NonNull String Target, @NonNull String Source, @NonNull TInspItem Itm) {
		TForeignClockUser User = null, PredUser = null;
		boolean Changed = false;
		TCompnt Bean = null;		
		int Ind = FForeignClockUsers.indexOf(Source);
		if(Ind >= 0 ) {
		  User = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
		  while(User != null && User.Itm != Itm) {
			  PredUser = User;
			  User = User.Next;
		  }
		  if(User != null) {
			  // Unlinks the user's node. The rest of the list keeps its order.
			  if(PredUser != null) 
				  PredUser.Next = User.Next;
			  else
				  FForeignClockUsers.putObject(Ind, User.Next);
			  User.Destroy();
			  Changed = true;
			  // Invalidate all
			  User = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
			  while(User != null) {
				Bean = Beans.getBeanFromItem(User.Itm);
				if(Bean != null)
					Bean.setDirtyTimingFlag(true);
			    User = User.Next;
			  }	  
		  }
		  // find suitable config
		  User = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
		  while(User != null && !new String(User.Target).contentEquals(Target)) {
			  User = User.Next;
		  }
		} else
		  User = null;
		if(User != null) {
			setForeignClock(Target, Source, User.Prescaler, User.Compare);
		} else {
			// The resource is released only when this call removed a user and no users of the
			// source remain.
			if(Changed) { // not more used
				releaseForeignClock(Target, Source);
				if(FForeignClockUsers.getObject(Ind) == null) 
					unuseRes(Source,Itm);
			}
		}
		if(Changed) {
			// Now Revalidate
			User = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
			while(User != null) {
				User.Itm.checkIt_Ex();
				User = User.Next;
			}
		}
		return true;
	}
	
	public boolean check_ForeignClock(String Source, TInspItem Itm) {
		boolean Result = false;
		TForeignClockUser User = null, OUser = null;
		int Ind = FForeignClockUsers.indexOf(Source);
		if(Ind < 0) {
		  Result = true;
		}
		else {
		  User = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
		  while(User != null && User.Itm != Itm) {
		    User = User.Next;
		  }
		  if(User != null) {
			OUser = (TForeignClockUser)FForeignClockUsers.getObject(Ind);
			while(OUser != null) {
				// A prescaler of -1 and a compare of 0 act as "don't care" and never conflict. Any
				// other difference from another user of the same source returns false.
				if(
				  (	(OUser.Prescaler != User.Prescaler) &&	(OUser.Prescaler != -1) && 	(User.Prescaler != -1)  ) ||
				  (	(OUser.Compare   != User.Compare  ) && 	(OUser.Compare   != 0 ) && 	(User.Compare   != 0 )  )
				)
					{ // Redefinition
					  return Result;
					}
				OUser = OUser.Next;
			}
			Result = true;
		  } else
			Result = true;
		}
		return Result;
	}
	
}
