package com.lorridor.core.inspector.items;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TTimingRec;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TSeriItem;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import java.util.EnumSet;
import java.util.Set;

public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {


	public TBoolGrupItem FOnlyHighSpeedBoolItem;
	protected TTmngItem FMain;
	
	public boolean FEditPrescalerInTimingEditor;
	protected TPrscItem FPrescalerValue;			// internal prescaler
	public TPrphItem FPeriphery;
	public int FUnitTypes; // bit set of allowed units

	private static int[] $SWITCH_TABLE$com$lorridor$core$defs$Types$TRuntimeSetting;
	private static int[] $SWITCH_TABLE$com$lorridor$core$components$Cmpnts$TTimingInfo;
	private static int[] $SWITCH_TABLE$com$lorridor$core$defs$Types$TTimingType;


	
	/**
	 * Result of decodeTimingKind; kind -1 with decodeNOTH means no kind has been chosen.
	 */
	class KindAndValueToDecode {
		int kind;
		Tmg_Items.TDecode decode;
		boolean automatic;
		boolean conflictInAutomaticWithRuntimeSettingType;
		KindAndValueToDecode() {
			kind = -1; // kind1..kind4096
			decode = Tmg_Items.TDecode.decodeNOTH;
			automatic = false;
			conflictInAutomaticWithRuntimeSettingType = false;
		}
	};


	/**
	 * Because && binds tighter than ||, inMirror only suppresses the prescaler-type test;
	 * FEditPrescalerInTimingEditor alone still passes, subject to the timer-compare and
	 * hidden-prescaler checks.
	 */
	protected boolean isPrphPrescalerEditableInTimingEditor(boolean inMirror){
		if (((FEditPrescalerInTimingEditor) || (null != FPrescalerValue) && ((FPrescalerValue.FPrscType == Tmg_Items.TPrscType.prescMAIN_IN_TMGEDITOR) && !inMirror))
				&& (!getTimingType().isTimerCompareTimingType()) && !isDevicePrescalerHidden()) {
			return true;
		}
		else {
			return false;
		}
		
	}

	/**
	 * A controlled item defers to its controlled property and asks it as a mirror, so the
	 * prescMAIN_IN_TMGEDITOR type cannot make it editable there; a missing controlled property
	 * gives false.
	 */
	public boolean isPrphPrescalerEditableInTimingEditor() {
		if(isAssignedControlledProperty()) { // need to use Main-Item
			TTmngItem controlledItm = getControlledProperty();
			if (null != controlledItm) {
				return controlledItm.isPrphPrescalerEditableInTimingEditor(true);
			}
			else {
				return false;
			}
		}
		else {
			return isPrphPrescalerEditableInTimingEditor(false);
		}
	}

	public boolean isExtCompPrescalerEditableInTimingEditor() {
		
		// Editable only when an external component prescaler exists, meaning getExtCompPrescaler
		// with getEXISTS returns a non-empty string.
		if (((FEditPrescalerInTimingEditor) || (null != FPrescalerValue) && (FPrescalerValue.getPrescalerType() == Tmg_Items.TPrscType.prescMAIN_IN_TMGEDITOR)) &&
				(!getExtCompPrescaler(Tmg_Items.TGetExtCompPrescReturn.getEXISTS).equals(""))) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Returns the negated value of the bool item; without that item it returns false.
	 */
	protected boolean isOnlyHighSpeedModeSupported() {
		
		boolean OnlyHighSpeedModeSupportedVar;
		if (null != FOnlyHighSpeedBoolItem) {
			OnlyHighSpeedModeSupportedVar = !FOnlyHighSpeedBoolItem.getValue();
	  		}
		else {
			OnlyHighSpeedModeSupportedVar = false;
			
		}
	 	return OnlyHighSpeedModeSupportedVar;

	}

	/**
	 * Fills ATmgDef.MinCount and MaxCount; a periphery minimum can only raise the floor, never
	 * lower it.
	 */
	public void getCurrentReqLimitations(TTimingDefinitions ATmgDef) {
		// Sets the minimal and maximal count values of the timing requirements.

		if ((getTimingInfo() == Cmpnts.TTimingInfo.tmgiPWM_PPG) &&
			 (FPeriphery instanceof TCfpiItem) &&
			 (FPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_TimerCompare))) {
			
			long MC;
			switch ($SWITCH_TABLE$com$lorridor$core$defs$Types$TTimingType()[getTimingType().ordinal()]) {
				case 6:
				case 8:
				case 10:
					ATmgDef.MinCount = 2;
					break;
				case 17:
				case 18:
				case 21:
				case 24:
					ATmgDef.MinCount = 1;
					break;
				case 7:
				case 9:
				case 19:
				case 20:
				case 22:
				case 23:
					ATmgDef.MinCount = 0;
					break;
	            default:
					// An unexpected type fails the assertion, and MinCount then falls back to 2.
					DelphiSystem.Assert(false, "TTmngItem.getCurrentReqLimitations: Unsupported TimingType");	                 	
					ATmgDef.MinCount = 2;
	                 	
			}
			MC = (((TCfpiItem) FPeriphery).FMinCount);
			if (MC > ATmgDef.MinCount) {
				ATmgDef.MinCount = MC;
			}
			ATmgDef.MaxCount = ((TCfpiItem) FPeriphery).getMaxCountTmgReq();
			// Without period access, a zero getMaxCount widens the limit by one, e.g. a
			// requirement maximum of 255 becomes 256.
			if ((!FPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_Period)) && (((TCfpiItem) FPeriphery).getMaxCount() == 0)) {
				ATmgDef.MaxCount = ATmgDef.MaxCount + 1;
			}
		}
		else {
			// Types whose range includes 0 start at 0; all others start at -1.
			if ((getTimingType() == Types.TTimingType.tmgPERIOD_INCL0) ||
					 (getTimingType() == Types.TTimingType.tmgPERIOD_LIST_incl0) ||
					 (getTimingType() == Types.TTimingType.tmgCMPVAL_full) ||
					 (getTimingType() == Types.TTimingType.tmgCMPVAL_incl0) ||
					 (getTimingType() == Types.TTimingType.tmgCMPVAL_incl0_COMPACT) ||
					 (getTimingType() == Types.TTimingType.tmgCMPVAL_full_COMPACT) ||
					 (getTimingType() == Types.TTimingType.tmgUNIVERSAL_incl0) ||
					 (getTimingType() == Types.TTimingType.tmgUNIVERSAL_LIST_incl0)) {
				ATmgDef.MinCount = 0;		
			}
			else {	
				ATmgDef.MinCount = -1;
			}

			if (FPeriphery instanceof TCfpiItem) {
				long MC;
				MC = (((TCfpiItem) FPeriphery).FMinCount);
				if (MC > ATmgDef.MinCount) {
					ATmgDef.MinCount = MC;
				}
			}
			else if (FPeriphery instanceof TSeriItem) {
				long MC;
				MC = (((TSeriItem) FPeriphery).FMinCount);
				if (MC > ATmgDef.MinCount) {
					ATmgDef.MinCount = MC;
				}
			}
			

			// Only period and compare-value types on a timer-compare TCfpiItem get a nonzero
			// maximum before the serial periphery may raise it.
			if ((getTimingType() == Types.TTimingType.tmgPERIOD) ||
				(getTimingType() == Types.TTimingType.tmgPERIOD_INCL0) ||
				(getTimingType() == Types.TTimingType.tmgCOMPACT_PERIOD) ||
				(getTimingType() == Types.TTimingType.tmgCOMPARE_VALUE) ||
				(getTimingType() == Types.TTimingType.tmgCMPVAL_NoHiLIMIT) ||
				(getTimingType() == Types.TTimingType.tmgCMPVAL_incl0) ||
				(getTimingType() == Types.TTimingType.tmgCMPVAL_full) ||
				(getTimingType() == Types.TTimingType.tmgCMPVAL_full_COMPACT) ||
				(getTimingType() == Types.TTimingType.tmgCMPVAL_incl0_COMPACT)) {
				if ((FPeriphery instanceof TCfpiItem) && (FPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_TimerCompare))) {
					ATmgDef.MaxCount = ((TCfpiItem) FPeriphery).getMaxCountTmgReq();	
				}
				else {
					ATmgDef.MaxCount = 0;
				}
			}
			else {
				ATmgDef.MaxCount = 0;
			}
			if (FPeriphery instanceof TSeriItem) {
				long MC;
				MC = (((TSeriItem) FPeriphery).FMaxCount);
				if (MC > ATmgDef.MaxCount) {
					ATmgDef.MaxCount = MC;
				}
			}
		}
	}

	@Override
	public PEtypes.TAutoConnectResult autoconnect(TStringList ResList, boolean SetEvenBad, boolean SetAnotherGoodFromList, boolean KeepReadOnly) {
		TCompnt Bean;
		Bean = null;

		PEtypes.TAutoConnectResult Result = super.autoconnect(ResList, SetEvenBad, SetAnotherGoodFromList, KeepReadOnly); 
		
		// The disabled-component message differs per project by the speed-mode suffix, so the
		// comparison must append the same suffix.
		if ((get_Error()) && (!getExtraText().equals("The component is disabled" + getPE_Sts().Project.getInAllSpeedModesMessageSuffix()))) { // item is not disabled due to restricted peripheral access
			Bean = getOwnerComponent();
			if ((null != Bean) && (Bean.isAutoConnnectTestMode())) {
				// Only the component currently under auto test rebuilds its expression; other
				// components keep their text.
				if (Bean.peSts.AutoTestingBean == Bean) { // must recreate expression
					getAutoTestData().testText = setTestValues(false);
					// An empty test text leaves the current text, but timing is still rebuilt.
					if (getAutoTestData().testText.length() != 0) {
						setText(getAutoTestData().testText);
					}
					Bean.peSts.Project.buildAllTiming();
				}
			}
		}
		return Result;
	}

	/**
	 * Returns true when the text decodes; on failure it sets the error on this item and returns
	 * false.
	 */
	private boolean doDTD_doDecodeTiming(TTimingRec Rec, boolean Precision) {
		String ErrStr = Timing.decodeTiming(Rec, FUnitTypes, getPE_Sts());
		if (ErrStr.length() == 0) {
		     if (FMain != null) {
		    	 if (FMain.isAutomaticValue()) {
		    		// 0x40 is the timer-ticks unit; decode again without it
		    		if ((0x40 & FUnitTypes) != 0) {
		    			// Example: FUnitTypes 0x43 is retried as 0x03, so a value written in
		    			// timer-ticks now fails.
		    			ErrStr = Timing.decodeTiming(Rec, (~0x40) & FUnitTypes, getPE_Sts());
		    			if (ErrStr.length() != 0) {
		    			  	// The specific decode error is replaced by this fixed message.
		    			  	ErrStr = "Unit \"timer-ticks\" cannot be used if counter frequency is calculated automatically";  // Some details are lost	    				
		    			}
		    		}
		    	 }
		     }
	
		}
		if (ErrStr.length() != 0) {
	      	if (Precision) {
	      		// The prefix tells the user the failure comes from the precision part.
	      		ErrStr = "Precision: " + ErrStr;
	      	}      			
	      	setError(ErrStr);	      			
	     	return false;
	    }
	    else {
	    	return true;		
	    }
	}

	/**
	 * Picks one kind bit (1 to 4096) and a decode mode for the timing type; unknown combinations
	 * throw rather than returning the default kind -1.
	 */
	private KindAndValueToDecode decodeTimingKind(TTotalTiming TotalTmg) {
		TCpu targetCpu = FList.PE_Sts.TgtCpu;
	    KindAndValueToDecode result = new KindAndValueToDecode();
	    Set<TAnyDevice.TCPUDevices> Access;

        Types.TTimingType totalTmgType = getTmngType(TotalTmg); 
	    switch ($SWITCH_TABLE$com$lorridor$core$defs$Types$TTimingType()[totalTmgType.ordinal()]) {
	      case 1:
	      case 2:                         // baud rate
	        result.kind = 256;
	        if (TotalTmg.RTS == Types.TRuntimeSetting.rtsLIST && totalTmgType == Types.TTimingType.tmgBAUD_LIST) {
	          result.decode = Tmg_Items.TDecode.decodeLIST; // List Of all values
	        } else {
	          result.decode = Tmg_Items.TDecode.decodeONE; // Single values
	        }
	        break;

	      case 3:
	      case 4:
	      case 16:
	        result.kind = 2;
	        if (TotalTmg.RTS == Types.TRuntimeSetting.rtsLIST && totalTmgType == Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST) {
	          result.decode = Tmg_Items.TDecode.decodeLIST; // List Of all values
	        } else {
	          result.decode = Tmg_Items.TDecode.decodeONE; // Single values
	        }
	        break;

	      case 5:
	        result.kind = 4;
	        result.decode = Tmg_Items.TDecode.decodeONE; // Single values
	        break;

	      case 6:
	      case 7:
	      case 17:
	      case 18:
	      case 19:
	      case 20:
            {
				// Uses the item's own periphery, then the main item's; with neither, Access is
				// empty and the default branch below throws.
				if (null != FPeriphery) {
					Access = targetCpu.getTimerAttr(FPeriphery.getSelPeripheral());
				}	            
				else {
	                if ((null != FMain) && (null != FMain.FPeriphery)) {
	                    Access = targetCpu.getTimerAttr(FMain.FPeriphery.getSelPeripheral());
	                }
	                else {
	                	Access = EnumSet.noneOf(TAnyDevice.TCPUDevices.class); 
	                }
				}
			}	            
	        switch ($SWITCH_TABLE$com$lorridor$core$components$Cmpnts$TTimingInfo()[TotalTmg.TimingInfo.ordinal()]) {
	          case 2:
	            if ((totalTmgType == Types.TTimingType.tmgCOMPARE_VALUE) ||
	                (totalTmgType == Types.TTimingType.tmgCMPVAL_NoHiLIMIT) ||
	                (totalTmgType == Types.TTimingType.tmgCMPVAL_incl0) ||
	                (totalTmgType == Types.TTimingType.tmgCMPVAL_full )) {
	                result.kind = 8;
	            }
	            else {
	                // Without period access the kind becomes 4096 instead of 8.
	                if ( Access.contains(TAnyDevice.TCPUDevices.d_Period)) {
	      	          result.kind = 8;
	      	        }
	      	        else {
	      	          result.kind = 4096;
	      	        }
	            }
	            break;
	          case 3:
	            result.kind = 128;
	            break;
	          default:
	            if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
	              result.kind = 8;
	            }
	            else if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerFree)) {
	              result.kind = 32;
	            }
	            else {
	              throw ExceptionDelphi.Create("Unknown timing type info, prph access does not support requested timing type");
	            }
	        }
	        result.decode = Tmg_Items.TDecode.decodeONE; // Single values
	        break;

	      case 8:
	      case 9:
	      case 10:
	      case 21:
	      case 22:
	      case 23:
	      case 24:
	        Access = targetCpu.getTimerAttr(FPeriphery.getSelPeripheral());
	        switch ($SWITCH_TABLE$com$lorridor$core$defs$Types$TRuntimeSetting()[TotalTmg.RTS.ordinal()]) {
	          case 2:
	            // Compact compare types take the compare kind without looking at peripheral
	            // access.
	            if (totalTmgType == Types.TTimingType.tmgCMPVAL_COMPACT
	                || totalTmgType == Types.TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT
	                || totalTmgType == Types.TTimingType.tmgCMPVAL_full_COMPACT
	                || totalTmgType == Types.TTimingType.tmgCMPVAL_incl0_COMPACT) {
	                // Limits kinds are double the single-value kinds of the same access: 16 for
	                // compare, 64 for free-running.
	                result.kind = 16;
	            }
	            else {
	                if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
	                    result.kind = 16;
	                }
	                else if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerFree)) {
	                    result.kind = 64;
	                }
	                else {
	                    throw ExceptionDelphi.Create("Unknown timing type info");
	                }
	            }
	            result.decode = Tmg_Items.TDecode.decodeLIMITS; // Limits
	            break;
	          case 3:
	            if (totalTmgType == Types.TTimingType.tmgCMPVAL_COMPACT
	                || totalTmgType == Types.TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT
	                || totalTmgType == Types.TTimingType.tmgCMPVAL_full_COMPACT
	                || totalTmgType == Types.TTimingType.tmgCMPVAL_incl0_COMPACT) {
	                result.kind = 8;
	            }
	            else {
	                if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
	                    result.kind = 8;
	                }
	                else if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerFree)) {
	                    result.kind = 32;
	                }
	                else {
	                    throw ExceptionDelphi.Create("Unknown timing type info");
	                }
	            }
	            result.decode = Tmg_Items.TDecode.decodeLIST; // List
	            break;
	          default:
	            if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
	                result.kind = 8;
	            }
	            else if ( Access.contains(TAnyDevice.TCPUDevices.d_TimerFree)) {
	                result.kind = 32;
	            }
	            else {
	                throw ExceptionDelphi.Create("Unknown timing type info");
	            }
	            result.decode = Tmg_Items.TDecode.decodeONE; // Single values
	        }
	        break;

	      case 11:
	        result.kind = 2048;
	        result.decode = Tmg_Items.TDecode.decodeONE;
	        break;

	      case 12:
	      case 13:
	        result.kind = 512;
	        result.decode = Tmg_Items.TDecode.decodeONE;
	        break;

	      case 14:
	      case 15:
	        result.kind = 512;
	        result.decode = Tmg_Items.TDecode.decodeLIST;
	        break;

	      default:
	        throw ExceptionDelphi.Create("Unknown TimingType");
	    }

	    // automatic decode
	    if (result.decode != Tmg_Items.TDecode.decodeNOTH) {
	      // The automatic value is recognised only by this exact init text and only when the item
	      // allows automatic values.
	      if (getAllowAutomaticValue() && "Auto select".contentEquals(TotalTmg.InitValue)) {
	    	  result.automatic = true;
	    	  // a single automatic value is replaced by kind 1 without decoding, other decodes conflict
	          if (result.decode == Tmg_Items.TDecode.decodeONE) {
	    		// A single automatic value needs no decoding, so it becomes kind 1 with
	    		// decodeNOTH.
	    		result.kind = 1;
	    		result.decode = Tmg_Items.TDecode.decodeNOTH;
	          }
	          else {
	    		// List or limits settings cannot be automatic; the kind is kept and the conflict
	    		// is only flagged for the caller.
	    		result.conflictInAutomaticWithRuntimeSettingType = true;
	    	  }
	      }
	    }
		return result;
	}	


	
}
