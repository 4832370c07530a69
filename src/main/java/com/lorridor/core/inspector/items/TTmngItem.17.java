package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEAutoTestTimingItemData;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.ModelBnd;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TPBoundariesArray;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import java.util.EnumSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {
	protected TTotalTiming FTotalTmg;
	protected TTimingDefinitions[] FTimingDef;
	public boolean FEditPrescalerInTimingEditor;
	public TPrphItem FPeriphery;
	protected TPrscItem FPrescalerValue;
	private static int[] $SWITCH_TABLE$com$lorridor$core$components$Cmpnts$TTimingInfo;
	
	// Builds the test values for the timing editor: walks the clock sources, prescalers and speed modes,
	// collects the timing variants each speed mode allows, and returns the result text.
	public String setTestValues(boolean AllPossible_Params) {
	  final StringBuilder prefixBuilder = new StringBuilder();
	  String Result = ""; 
	  TPBoundariesArray InterVrnts = null;
	  final TPBoundariesArray[] VrntsArr = new TPBoundariesArray[Types.TSpeedMode.numIndexedSpeedModes()];
	  StringBuffer ErrStr = new StringBuffer();
	  Set<TAnyDevice.TCPUDevices> Access = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
	  TCpu MainCpu = null;

	  boolean TestingSpeedModes = false;
	  boolean GenRtsListOnly = false;
	  TTmng_SetTestValues_Info Info = null;
	  String lst = null;
	  TCompnt Bean = null;
	  int TmgPokusNo = 0;
	  int ClkSrcInd = 0;
	  int PrscInd = 0;
	  int SpeedInd = 0;
	  int TmpInd = 0;
	  boolean autoSel = false;
	  String ClkSrcPrescName = "";

	  String WasSetClockSource = "";
	  String ClkSrcPrefix4TestValue = "";
	  TStringList ClkSrcValues = null;
	  TStringList ClkSrcValues_InSpeedModes = null;
	  TStringList PrescValues = null;
	  TStringList PrescValues_InSpeedModes = null;
	  String FirstValStr = "";
	  String CurPrsc = "";

	  long ReqPresc = 0;

	  if (getAutoTestData().precision.isEmpty())
	    getAutoTestData().precision = getDefaultAutotestPrecision();

	  if (AllPossible_Params)
	    getAutoTestData().testValues.clear();

	  // This early return happens after the default precision is filled in and, for
	  // AllPossible_Params, after the old test values are cleared.
	  if ((getItemTestModeMask() & 0x91) != 0) {
	    Result = "";
	    return Result;
	  }
	  
	  Info = new TTmng_SetTestValues_Info();
        Info.AnyValue = false;
	    if (getAutoTestData().clockSourcesMode != IPEAutoTestTimingItemData.TAutotestModeClockSources.amcsAUTO) {
	      { 
	        final SYSTEM_PBOOLEAN xxx = new SYSTEM_PBOOLEAN(autoSel); 
	        lst = getClockSourcePrescalerName(xxx); 
	        autoSel = xxx.val;
	      }
	      ClkSrcPrescName = lst; 
	      if (ClkSrcPrescName.length() != 0) {
	        ClkSrcValues = getClockSourcePrescalerItems();
	        if (ClkSrcValues != null) {
		     FirstValStr = ClkSrcValues.get(0);
	          // This removes "Auto select" even when it is the only entry. The check below adds it
	          // back so the clock-source loop always runs at least once.
	          if ("Auto select".equals(FirstValStr)) {
	            ClkSrcValues.delete(0);
	          }
	        } 
	      } 
	    } else {
         ClkSrcPrescName = "";
	      ClkSrcValues = null;
	    }

	    if (ClkSrcValues == null) {
	      ClkSrcValues = new TStringList();
	    }
	    // Ensures at least one entry, so the clock-source loop runs once even with no clock-source
	    // prescaler.
	    if (ClkSrcValues.count() == 0) {
	      ClkSrcValues.add("Auto select");
	    }

	    ClkSrcValues_InSpeedModes = new TStringList();
	    PrescValues_InSpeedModes = new TStringList();

	  try {
	    MainCpu = getTargetProcessor();
	    Bean = getOwnerComponent();

	    if (Bean == null) {
	      return "";
	    }

	    if (FPeriphery != null && MainCpu != null) {

	      // The timing type selects which CPU device set is passed to get_TimingVariants.
	      if (getTimingType() == Types.TTimingType.values()[0] || getTimingType() == Types.TTimingType.values()[1])
	        Access = TAnyDevice.CPU_DEVICES_Serial;
	      else if (getTimingType() ==  Types.TTimingType.values()[4])
	        Access = TAnyDevice.CPU_DEVICES_TimerCapture;
	      else if (SYSTEM.CMP_4(Types.TTimingType.tmgCOMPARE_VALUE.ordinal(), getTimingType().ordinal()) <= 0 && SYSTEM.CMP_4(getTimingType().ordinal(), Types.TTimingType.tmgCMPVAL_full.ordinal()) <= 0)
	        Access = TAnyDevice.CPU_DEVICES_TimerCompare;
	      else if (getTimingType() == Types.TTimingType.values()[10] || getTimingType() == Types.TTimingType.values()[11]
	             || getTimingType() == Types.TTimingType.values()[12] || getTimingType() == Types.TTimingType.values()[13])
	        Access = TAnyDevice.EMPTY_DEVICE;
	      else if (getTimingType() == Types.TTimingType.values()[2] || getTimingType() == Types.TTimingType.values()[3] || getTimingType() == Types.TTimingType.values()[14])  {
              Access = TAnyDevice.CPU_DEVICES_TimerCounter;
	      } else {
	       	switch ($SWITCH_TABLE$com$lorridor$core$components$Cmpnts$TTimingInfo()[FTotalTmg.TimingInfo.ordinal()]) {
   			case 2: 	Access = FPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_Period) ? TAnyDevice.CPU_DEVICES_TimerCompare : TAnyDevice.CPU_DEVICES_PWM; break;
			case 3:		Access = TAnyDevice.CPU_DEVICES_TimerCompare; break;
			case 4: 	Access = TAnyDevice.CPU_DEVICES_ADconverterPrescaler; break;
			default:
		 		Access = TAnyDevice.intersect(FPeriphery.getPrphAccess(), TAnyDevice.CPU_DEVICES_TimerCompare_TimerFree);
		 		// With no usable device, an unshareable peripheral yields the single value "0
		 		// ticks". The speed mode has not been changed yet at this point.
		 		if (Access.isEmpty()) {
		 			if (!MainCpu.isShareable(FPeriphery.getSelPeripheral())) {
		          	setTestValues_regTime_None(Info, "0 ticks");
		          	return Info.ResultVal.toString();
		      	}
		      	Access = TAnyDevice.CPU_DEVICES_TimerFree;
		      }
		      break;
		 	}
		}

	      // SAVE SPEED MODE
		final Types.TSpeedMode WasSpeed = Hw_Items.getCurSpeedMode(this);

		// PREPARE SPEED LIST

		Info.NumSpeedEn = 0;
		for (final Types.TSpeedMode Speed: Types.INDEXED_SPEED_MODES_ENUMSET) {  
			Info.SpeedEn[Speed.ordinal()] = Bean.isSpeedEnabled(Speed);
			if (Info.SpeedEn[Speed.ordinal()]) {
				Info.NumSpeedEn++;
				if (ClkSrcPrescName.length() != 0) {
					// A requested clock source that is neither "Auto select" nor in the list is
					// recorded as "Auto select". WasSetClockSource is applied again at the end to
					// restore the clock source.
					if (!"Auto select".equals(FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()])
							&& ClkSrcValues.indexOf(FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()]) < 0) {
						WasSetClockSource += "clksrc_presc[" + Speed.getIndexedName() + "]=" + "Auto select" + ";";
						continue;
					}
					WasSetClockSource += "clksrc_presc[" + Speed.getIndexedName() + "]="
						+ FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()] + ";";
				}
			}
		} // for Types.TSpeedMode

    	setTestValues_prepareClkSrcSpeedModeTestValues(Info, ClkSrcPrescName, ClkSrcValues, ClkSrcValues_InSpeedModes);

		if (getAutoTestData().prescalersMode != IPEAutoTestTimingItemData.TAutotestModePrescalers.ampAUTO) {
			if (FPrescalerValue != null) {
				PrescValues = FPrescalerValue.getItems(null);
				// Unlike the clock-source list, a sole "Auto select" entry is kept here.
				if (PrescValues.count() > 1) {
					FirstValStr = PrescValues.get(0);
					if ("Auto select".contentEquals(FirstValStr)) {
						PrescValues.delete(0);
					}
				}
			} else {
				PrescValues = FEditPrescalerInTimingEditor ? getDevicePrescalerItems() : null;
			}
		} else {
			PrescValues = null;
		}

		// From here on PrescValues is never null.
		if (PrescValues == null) {
			PrescValues = new TStringList();
		}

		setTestValues_preparePrescSpeedModeTestValues(Info, PrescValues, PrescValues_InSpeedModes);

		for (ClkSrcInd = ClkSrcValues_InSpeedModes.count() -1; ClkSrcInd >= 0; ClkSrcInd--) {
			if (ClkSrcPrescName.length() != 0) {
				ClkSrcPrefix4TestValue = ClkSrcValues_InSpeedModes.get(ClkSrcInd);
				test_setClockSource(ClkSrcPrescName, ClkSrcPrefix4TestValue);
				// The real clock source has just been set on the item, so every test value built
				// in this pass starts with the fixed text "Auto select;".
				ClkSrcPrefix4TestValue = "Auto select;";
			} else {
				ClkSrcPrefix4TestValue = "";
			}

			for (PrscInd = PrescValues_InSpeedModes.count() -1; PrscInd >= 0; PrscInd--) {
				CurPrsc = PrescValues_InSpeedModes.get(PrscInd);
				// This marker prefixes "dev_presc[...]=Auto select;" for each enabled speed mode.
				// GenRtsListOnly then limits generation to the list values only.
				if ("autoselect_for_list".contentEquals(CurPrsc)) {
					GenRtsListOnly = true;
					Info.ClkSrcAndPrescPrefix4TestValue.setLength(0);
					Info.ClkSrcAndPrescPrefix4TestValue.append(ClkSrcPrefix4TestValue);
					for (final Types.TSpeedMode Speed: Types.INDEXED_SPEED_MODES_ENUMSET) {
						if (Info.SpeedEn[Speed.ordinal()]) {
							Info.ClkSrcAndPrescPrefix4TestValue.append("dev_presc[");
							Info.ClkSrcAndPrescPrefix4TestValue.append(Speed.getIndexedName());
							Info.ClkSrcAndPrescPrefix4TestValue.append("]=");
							Info.ClkSrcAndPrescPrefix4TestValue.append("Auto select");
							Info.ClkSrcAndPrescPrefix4TestValue.append(";");
						}
					} // for Types.TSpeedMode
				} else {
					GenRtsListOnly = false;
					prefixBuilder.setLength(0);
					prefixBuilder.append(ClkSrcPrefix4TestValue);
					prefixBuilder.append(CurPrsc);

					Info.ClkSrcAndPrescPrefix4TestValue.setLength(0);
					Info.ClkSrcAndPrescPrefix4TestValue.append(prefixBuilder);
				}

				if (getAutoTestData().timingUserTestValues != null) {
					// A non-null user list must not be empty. User values replace the variants
					// computed from the CPU.
					DelphiSystem.Assert(getAutoTestData().timingUserTestValues.count() > 0, "limitTimingVariants: Autotest_UserListOfTestValues.Count > 0");
					for (TmpInd = 0; TmpInd <= getAutoTestData().timingUserTestValues.count() -1; ++TmpInd)
						setTestValues_addValue4Test(Info, getAutoTestData().timingUserTestValues.get(TmpInd));
				} else {
					TestingSpeedModes = false;
					for (final Types.TSpeedMode xSpeed: Types.INDEXED_SPEED_MODES_ENUMSET)
						VrntsArr[xSpeed.ordinal()] = null;

					TmgPokusNo = 0;
					while (MainCpu.startTimingAttempt(TmgPokusNo)) {

						for (final Types.TSpeedMode Speed: Types.INDEXED_SPEED_MODES_ENUMSET) {
							// Per-speed testing is switched on only when more than one speed mode
							// is enabled.
							if (Bean.getSpeedModeProperty(Speed) != null && Info.NumSpeedEn > 1) {
								if ((Bean.getSpeedModeProperty(Speed).getItemTestModeMask() & 0x31) == 0)
									TestingSpeedModes = true;
							}
							if (MainCpu.getSpeedModeEnabled(Speed, false)) {
								getCurrentReqLimitations(FTimingDef[Speed.ordinal()]);
								if ((getTimingType() == Types.TTimingType.tmgPERIOD || getTimingType() == Types.TTimingType.tmgPERIOD_INCL0 ||
								     getTimingType() == Types.TTimingType.tmgPERIOD_LIST || getTimingType() == Types.TTimingType.tmgPERIOD_LIST_incl0 ||
								     getTimingType() == Types.TTimingType.tmgCOMPACT_PERIOD)
								    && FTotalTmg.MinCounterTicks > 0) {
									// MinCount is only raised, never lowered, to MinCounterTicks.
									if (FTotalTmg.MinCounterTicks > FTimingDef[Speed.ordinal()].MinCount)
										FTimingDef[Speed.ordinal()].MinCount = FTotalTmg.MinCounterTicks;
								}

								// The prescaler text at PrscInd becomes the required prescaler for
								// this speed mode. It is cast to int for get_TimingVariants.
								ReqPresc = setTestValues_getDevicePrescReqValue(PrescValues_InSpeedModes.get(PrscInd), Speed);

								FTimingDef[Speed.ordinal()].Prescaler = ReqPresc;

								MainCpu.setSpeedMode(Speed);

								final TPBoundariesArray TmpArr = MainCpu.get_TimingVariants(this, FPeriphery.getSelPeripheral(), FTimingDef[Speed.ordinal()].MinCount, FTimingDef[Speed.ordinal()].MaxCount, Access, (int) ReqPresc, ErrStr);
								if (getAutoTestData().useLimits) {
									setTestValues_limitTimingVariants(TmpArr);
								}
								// Variants are accumulated over all attempts. VrntsArr is reset to
								// null before each attempt loop.
								VrntsArr[Speed.ordinal()] = ModelBnd.joinBoundariesArray(VrntsArr[Speed.ordinal()], TmpArr);

								// This is the per-speed clock factor: prescaler ticks times the
								// time divisor.
								Info.ClkArr[Speed.ordinal()] = MainCpu.prescToTicks() * getTimeDivisor();
							} else {
								// Discards any variants joined for this speed mode in earlier
								// attempts. A clock of 1.0 keeps ClkArr filled for
								// vrntsIntersection.
								VrntsArr[Speed.ordinal()] = null;
								final double varia =  1.0;
								Info.ClkArr[Speed.ordinal()] = varia;
							}
						} // for enabled speeds

						TmgPokusNo++;
					} // while MainCpu->StartTimingAttempt


					// Runs after every attempt loop, even one that started no attempt.
					MainCpu.startTimingAttempt(-1); // clear

					InterVrnts = Timing.vrntsIntersection(VrntsArr, Info.ClkArr);

					// tests loop
					try {
						Info.AVrnts = null;
						// Starts one below the first speed ordinal. The first pass tests the
						// variants shared by all speed modes, and later passes test each indexed
						// speed mode. For example, if the first ordinal is 0, the passes are -1,
						// 0, 1, and so on.
						SpeedInd = Types.TSpeedMode.first().ordinal() - 1;
						for (; SpeedInd <= Types.TSpeedMode.lastIndexed().ordinal(); SpeedInd++) {
							if (SpeedInd < Types.TSpeedMode.first().ordinal()) {
								Info.AVrnts = InterVrnts;
							} else {
								// single speed modes are tested only when they matter and the common variants are few
								if (!TestingSpeedModes || InterVrnts != null && InterVrnts.NumOfValues > 32) {
									continue;
								}
								Info.AVrnts = VrntsArr[SpeedInd];
							}

							if (Info.AVrnts != null) {
								if (!GenRtsListOnly) {
									if (getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaNONE ||
									    getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaALL) {
										setTestValues_genTestValues_NoneList(Info, getAutoTestData().maxValues, true);
										if (!AllPossible_Params && Info.ResultVal.length() != 0) {
											return Info.ResultVal.toString();
										}
									}
								}
								if ((getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaLIST || getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaALL)) {
									if (getTimingType() == Types.TTimingType.tmgBAUD_LIST || getTimingType() == Types.TTimingType.tmgPERIOD_LIST || 
									    getTimingType() == Types.TTimingType.tmgPERIOD_LIST_incl0 || getTimingType() == Types.TTimingType.tmgCOMPACT_PERIOD || 
									    getTimingType() == Types.TTimingType.tmgCMPVAL_COMPACT || getTimingType() == Types.TTimingType.tmgCMPVAL_full_COMPACT || 
									    getTimingType() == Types.TTimingType.tmgCMPVAL_incl0_COMPACT || getTimingType() == Types.TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT || 
									    getTimingType() == Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST || getTimingType() == Types.TTimingType.tmgUNIVERSAL_LIST || 
									    getTimingType() == Types.TTimingType.tmgUNIVERSAL_LIST_incl0) {
										setTestValues_genTestValues_NoneList(Info, getAutoTestData().listValues, false);
										setTestValues_addTime_List(Info);
									}
								}
								if (!GenRtsListOnly && (getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaLIMITS ||
								    getAutoTestData().runtimeSettingMode == IPEAutoTestTimingItemData.TAutotestModeRuntimeSetting.rtaALL)) {
									if (getTimingType() == Types.TTimingType.tmgCOMPACT_PERIOD) {
										setTestValues_genTestValues_Limits(Info);
									}
								}
							}
						}
					} finally {
						for (final Types.TSpeedMode xSpeed: Types.INDEXED_SPEED_MODES_ENUMSET) {
							ModelBnd.freeBoundariesArray(VrntsArr[xSpeed.ordinal()]);
							VrntsArr[xSpeed.ordinal()] = null;
						}
						ModelBnd.freeBoundariesArray(InterVrnts);
						InterVrnts = null;
					} // try-finally and tests loop
				}

				// Each prescaler pass that adds no value falls back to "X ticks" when useXticks is
				// set. AnyValue is then reset for the next pass.
				if (!Info.AnyValue && getAutoTestData().useXticks) {
					setTestValues_regTime_None(Info, "X ticks");
				}
				Info.AnyValue = false;
			}
		}

		// Guarantees at least one test value.
		if (getAutoTestData().testValues.count() == 0) {
			setTestValues_regTime_None(Info, "X ticks");
		}

		if (ClkSrcPrescName.length() != 0) {
			test_setClockSource(ClkSrcPrescName, WasSetClockSource);
		}

		MainCpu.setSpeedMode(WasSpeed); // Return to the beginning SpeedMode
	}

	    // The text is copied here because Info is destroyed in the finally block.
	    Result = "" + Info.ResultVal;
	  } finally {
	    // This cleanup also runs on every early return inside the try block.
	    if (Info != null) Info.Destroy();
	    if (ClkSrcValues != null) ClkSrcValues.Destroy();
	    if (ClkSrcValues_InSpeedModes != null) ClkSrcValues_InSpeedModes.Destroy();
	    if (PrescValues != null) PrescValues.Destroy();
	    if (PrescValues_InSpeedModes != null) PrescValues_InSpeedModes.Destroy();
	  }

	  return Result;
	}
}
