package com.lorridor.core.inspector.items;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TTimingRec;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Messgs;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.text.UtilsText;
import java.util.Arrays;
import java.util.Set;

public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {

		protected TTotalTiming FTotalTmg;
			protected TTimingDefinitions FTimingDef[];
			public boolean FOverclocked;
			public TPrphItem FPeriphery;
			protected TPrscItem FPrescalerValue;
			protected Tmg_Items.TTmngStts FTmngStts = Tmg_Items.TTmngStts.tsDSBLD;

	class KindAndValueToDecode {
			int kind = -1;
			Tmg_Items.TDecode decode = Tmg_Items.TDecode.decodeNOTH;
			boolean automatic = false;
			boolean conflictInAutomaticWithRuntimeSettingType = false;
	}

	/**
	 * Decodes TotalTmg into ATmgDef and returns tsSET, or tsTMG_ERR when any step fails; some
	 * failures also put text into ErrMsg.
	 */
	public Tmg_Items.TTmngStts do_decodeTotalTiming(TTimingDefinitions ATmgDef, TTotalTiming TotalTmg, 
				   			StringBuffer ErrMsg)
	{
		int Ind = 0;
		int ForInd = 0;
		TPE_Sts PE_Sts = FList.PE_Sts;
		double Ex = 0;
		boolean OK = false;
		Set<TAnyDevice.TCPUDevices> Access = TAnyDevice.EMPTY_DEVICE;

		Types.TTimingType tmngType;

		TTimingRec PrecRec;
		TTimingRec PrecHigh;
		TTimingRec TimeRec;

		Tmg_Items.TTmngStts Result;
		TCompnt compnt;
		TCpu targetCpu;

		tmngType = getTmngType(TotalTmg);

		PrecRec = new TTimingRec();
		TimeRec = new TTimingRec();
		PrecHigh = new TTimingRec();

		compnt = this.getOwnerComponent();
		assert(compnt != null);

		targetCpu = PE_Sts.TgtCpu;

		// Both precision records measure against TimeRec, so each precision must be decoded after
		// the time value it refers to has been decoded into TimeRec.
		PrecRec.MainClock = TimeRec;
		PrecHigh.MainClock = TimeRec;

		try {
			getCurrentReqLimitations(ATmgDef);
			if((getTimingType()==Types.TTimingType.tmgPERIOD || getTimingType()==Types.TTimingType.tmgPERIOD_INCL0 || 
				getTimingType()==Types.TTimingType.tmgPERIOD_LIST || getTimingType()==Types.TTimingType.tmgPERIOD_LIST_incl0 ||
				getTimingType()==Types.TTimingType.tmgCOMPACT_PERIOD) && 
					TotalTmg.MinCounterTicks>0) {
				// A positive MinCounterTicks can only raise MinCount, never lower it.
				if(TotalTmg.MinCounterTicks>ATmgDef.MinCount)
					ATmgDef.MinCount = TotalTmg.MinCounterTicks;
			}
			ATmgDef.Prescaler = getDevicePrescReqValue(TotalTmg,PE_Sts.SpeedMode); 

			// When the speed mode is disabled, nothing is decoded and the result is tsSET; a
			// partial requirement keeps only its kind, with zero items.
			if ((compnt == null) || (!compnt.isSpeedEnabled(PE_Sts.SpeedMode))) {
				if(ATmgDef.isPartialRequirement()) {
					 KindAndValueToDecode kindAndDecode = decodeTimingKind(FTotalTmg);
					 ATmgDef.Kind = kindAndDecode.kind;
					 ATmgDef.NumItems = 0;
					return Tmg_Items.TTmngStts.tsSET;
				} else
					return Tmg_Items.TTmngStts.tsSET;
			}

			switch(TotalTmg.UnitType) {
			case trtTICKS:
				TimeRec.Source = Cmpnts.TTimingSource.srcTICKS;
				PrecRec.Source      = Cmpnts.TTimingSource.srcTICKS;
				PrecHigh.Source      = Cmpnts.TTimingSource.srcTICKS;
				break;
			case trtBAUD:
				TimeRec.Source = Cmpnts.TTimingSource.srcBAUD;
				PrecRec.Source      = Cmpnts.TTimingSource.srcBAUD;
				PrecHigh.Source      = Cmpnts.TTimingSource.srcBAUD;
				break;
			case trtBITS:
				TimeRec.Source = Cmpnts.TTimingSource.srcBITS;
				PrecRec.Source      = Cmpnts.TTimingSource.srcBITS;
				PrecHigh.Source      = Cmpnts.TTimingSource.srcBITS;
				break;
			default:
					break;
			}

			ATmgDef.OverClock = FOverclocked;

			final KindAndValueToDecode kindAndDecode = decodeTimingKind(TotalTmg);
			ATmgDef.Kind = kindAndDecode.kind;

			switch(tmngType) {
					case tmgPERIOD:
			case tmgPERIOD_INCL0:
			case tmgCOMPACT_PERIOD:
				// Period types give their precision as a percentage with the same source as the
				// time value.
				PrecRec.Source = TimeRec.Source;
				TotalTmg.PrecInProc = true;
				break;
			case tmgREL_PERIOD:
			case tmgREL_PERIOD_INCl0:
				PrecRec.Source = TimeRec.Source;
				TotalTmg.PrecInProc = true;
				break;
			case tmgFREQ:
			case tmgFREQ_incl0:
				break;
			case tmgAUTOMATIC:
				break;
			case tmgCMPVAL_full:
			case tmgCMPVAL_incl0:
			case tmgUNIVERSAL_incl0:
			case tmgCMPVAL_incl0_COMPACT:
			case tmgCMPVAL_full_COMPACT:
			case tmgUNITSTR:
			case tmgUNITSTR_ons:	
			case tmgUNITSTR_ons2:
			case tmgHEXvalue:
			case tmgSTRING:
				break;
			case tmgPERIOD_LIST_incl0:
			case tmgUNIVERSAL_LIST:
			case tmgUNIVERSAL_LIST_incl0:
			case tmgCMPVAL_LIST:
			case tmgCMPVAL_LIST_incl0:
			case tmgLIMIT:
			case tmgFREQ_LIST:
			case tmgPERIOD_LIST:
			case tmgFREQ_LIST_INCL0:
			case tmgTMRCNTR_EXT_CLK:
			case tmgVALUE:
			case tmgVALUE_ONS:
			case tmgVALUE_UNIT_ONS:
			case tmgGROUP:
			case tmgValueAndUnit:
			case tmgTbit:
			case tmgNONE:
				break;
					case tmgCMPVAL_list1:
			case tmgCMPVAL_list1_incl0:
			case tmgCMPVAL_list1_COMPACT:
			case tmgCMPVAL_list1_COMPACT_incl0:
			case tmgCMPVAL_list1_SIMPLE:
				// MaxCount is taken from the item only when the peripheral supports timer compare.
				Access = targetCpu.getTimerAttr(FPeriphery.getSelPeripheral());
				if(Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
					if(FPeriphery instanceof TCfpiItem)
						ATmgDef.MaxCount = ((TCfpiItem)FPeriphery).getMaxCountTmgReq();
				}
				break; 
			default:
				// Every timing type must appear above; an unlisted one throws.
				throw ExceptionDelphi.Create("Unknown TimingType");
			}

			if(kindAndDecode.automatic) {
				if(kindAndDecode.conflictInAutomaticWithRuntimeSettingType) {
					ErrMsg.append("Auto select cannot be used with selected Runtime setting type");
					return Tmg_Items.TTmngStts.tsTMG_ERR;
				}
				ATmgDef.automatic = true;
			} else {
				// Builds the precision text, for example PrecValue 5 gives "5%", or 5 followed by
				// UnitStr.
				if(TotalTmg.PrecInProc) {
					PrecRec.Text.setLength(0);
					PrecRec.Text.append(TotalTmg.PrecValue + "%");
				} else {
					PrecRec.Text.setLength(0);
					PrecRec.Text.append(String.valueOf(TotalTmg.PrecValue) + TotalTmg.UnitStr);
				}
			}

			ATmgDef.LimitsSwaped = false;
			switch(kindAndDecode.decode) {
			case decodeNOTH:
				break;
			case decode1:
				// Items[1] holds the init value.
				ATmgDef.NumItems = 1;
				TimeRec.Text.setLength(0);
				TimeRec.Text.append(TotalTmg.InitValue);
				OK = doDTD_doDecodeTiming(TimeRec,false);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				OK = doDTD_doDecodeTiming(PrecRec,true);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				OK = doDecodeTime(ATmgDef,1,getTimeDivisor(),TimeRec,PrecRec);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				if (TimeRec.Source == Cmpnts.TTimingSource.srcPRCNT) {
					ATmgDef.Accuracy = 0;
				}else {
					Ex = targetCpu.getTimingInSysTicks(PrecRec.Value, PrecRec.Source);
					ATmgDef.Accuracy = Ex;
				}
			break;
			// Slots are Items[1] for init, Items[3] for the high limit and Items[2] for the low
			// limit. The high limit is decoded before the low one because TimeRec is reused.
			case decode3:
				ATmgDef.NumItems = 3;
				TimeRec.Text.setLength(0);
				TimeRec.Text.append(TotalTmg.InitValue);
				OK = doDTD_doDecodeTiming(TimeRec,false);
				if (OK) OK = doDTD_doDecodeTiming(PrecRec,true);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				OK = doDecodeTime(ATmgDef,1,getTimeDivisor(),TimeRec,PrecRec);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				TimeRec.Text.setLength(0);
				TimeRec.Text.append(TotalTmg.HighLimit);
				PrecHigh.Text.setLength(0);
				// PrecHigh copies the precision text but is decoded against the high limit that is
				// now in TimeRec.
				PrecHigh.Text.append(PrecRec.Text);
				OK = doDTD_doDecodeTiming(TimeRec,false);
				if (OK) OK = doDTD_doDecodeTiming(PrecHigh,true);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				OK = doDecodeTime(ATmgDef,3,getTimeDivisor(),TimeRec,PrecHigh);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				TimeRec.Text.setLength(0);
				TimeRec.Text.append(TotalTmg.LowLimit);
				OK = doDTD_doDecodeTiming(TimeRec,false);
				if (OK) OK = doDTD_doDecodeTiming(PrecRec,true);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				OK = doDecodeTime(ATmgDef,2,getTimeDivisor(),TimeRec,PrecRec);
				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
				// Swap the low and high limits, using Items[4] as temporary storage
				if ((TimeRec.Source == Cmpnts.TTimingSource.srcFREQ) &&
					(ATmgDef.Items[2] > ATmgDef.Items[3])) {
						// Items[4] is overwritten here. After a swap, Accuracy comes from the
						// precision decoded against the high-limit text.
						ATmgDef.Items[4] = ATmgDef.Items[2];
						ATmgDef.Items[2] = ATmgDef.Items[3];
						ATmgDef.Items[3] = ATmgDef.Items[4];
						ATmgDef.LimitsSwaped = true;
						ATmgDef.Accuracy  = targetCpu.getTimingInSysTicks(PrecHigh.Value,PrecHigh.Source);
					} else ATmgDef.Accuracy  = targetCpu.getTimingInSysTicks(PrecRec.Value,PrecRec.Source);
				// Bounds are each item plus or minus Accuracy. For types outside the listed
				// zero-allowing ones, a low bound under 1e-9 becomes Items/1000000; for example
				// Items 500 and Accuracy 600 give 0.0005 instead of -100.
				for (ForInd = 1; ForInd <= 3; ForInd++) {
					ATmgDef.Low[ForInd] = ATmgDef.Items[ForInd] - ATmgDef.Accuracy;
					if ((tmngType!=Types.TTimingType.tmgPERIOD_LIST_incl0)&&
						(tmngType!=Types.TTimingType.tmgCMPVAL_full) && (tmngType!=Types.TTimingType.tmgCMPVAL_incl0) &&
						(tmngType!=Types.TTimingType.tmgCMPVAL_incl0_COMPACT) &&
						(tmngType!=Types.TTimingType.tmgCMPVAL_full_COMPACT) &&
						(tmngType!=Types.TTimingType.tmgUNIVERSAL_incl0) && 
						(tmngType!=Types.TTimingType.tmgUNIVERSAL_LIST_incl0) && 
						(ATmgDef.Low[ForInd] < 1e-9))
						ATmgDef.Low[ForInd] = ATmgDef.Items[ForInd] / 1000000;
					ATmgDef.High[ForInd] =  ATmgDef.Items[ForInd] +  ATmgDef.Accuracy;
				}
				// Non-frequency sources are not swapped, so reversed limits end here.
				if (ATmgDef.Items[2] > ATmgDef.Items[3] ) {
					ErrMsg.setLength(0);
					ErrMsg.append("Error in interval limits, low limit is greater than high limit");
					return Tmg_Items.TTmngStts.tsTMG_ERR;
				}
				// The init value must lie within the low and high limits, with a 1e-9 tolerance.
				if ((ATmgDef.Items[1] - ATmgDef.Items[2] < -1e-9) ||
							(ATmgDef.Items[1] - ATmgDef.Items[3] > 1e-9)) {
					ErrMsg.setLength(0);
					ErrMsg.append("Error in initialization value, out of specified interval");
					return Tmg_Items.TTmngStts.tsTMG_ERR;
				}
				break;
			case decodeLIST:
				// NumItems is the list count plus one. With 3 entries, slots 4, 3 and 2 take
				// List[2], List[1] and List[0], in that order, and slot 1 takes the init value
				// last.
				Ind = TotalTmg.List.count() + 1;
				ATmgDef.NumItems = (short)Ind;
    			while (Ind > 0 ) {
    				if (Ind == 1) {
    					TimeRec.Text.setLength(0);
    					TimeRec.Text.append(TotalTmg.InitValue);
    				}else{
    					TimeRec.Text.setLength(0);
    					TimeRec.Text.append(TotalTmg.List.get(Ind - 2));
    				} 
    				OK = doDTD_doDecodeTiming(TimeRec,false);
    				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
    				OK = doDTD_doDecodeTiming(PrecRec,true);
    				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
    				OK = doDecodeTime(ATmgDef,Ind,getTimeDivisor(),TimeRec,PrecRec);
    				if (!OK) return Tmg_Items.TTmngStts.tsTMG_ERR;
    				Ind--;
    			}
				ATmgDef.Accuracy = 0;
    			break;
			default:
				throw ExceptionDelphi.Create("Unknown decode");
			}

			Result = Tmg_Items.TTmngStts.tsSET;
		} finally {
			// Runs on every early return as well.
			TimeRec.destroyAll();
			PrecRec.destroyAll();
			PrecHigh.destroyAll();
		}
		return Result;
	}

	public void decodeTotalTiming() {
		TPE_Sts peSts;
		TTimingDefinitions ATmgDef;
		StringBuffer ErrMsg;
		TCpu targetCpu;

		// Speed modes past the last indexed one have no definition slot, so nothing changes.
		if (Hw_Items.getCurSpeedMode(this).isGtrThan(Types.TSpeedMode.lastIndexed())) return;

		peSts = FList.PE_Sts;
		targetCpu = peSts.TgtCpu;

		ATmgDef = FTimingDef[Hw_Items.getCurSpeedMode(this).ordinal()];
		ErrMsg = new StringBuffer();
		// Totals, kind and automatic are reset before every decode.
		Arrays.fill(ATmgDef.Total, 0D);
		ATmgDef.Kind = 1;
		ATmgDef.automatic = false;

		ATmgDef.setPartialRequirement(isPartialTimingRequirement());

		if(isItemSpecificClockCfgControlEnabled()) {
			final boolean[][] clkCfg = ATmgDef.enableItemSpecificClockCfgControl();
			for(final Types.TSpeedMode clockMode : Types.INDEXED_SPEED_MODES_ENUMSET)
				clkCfg[1][clockMode.ordinal()] = FTotalTmg.isClockConfigurationEnabled(1,clockMode);
		} else
			ATmgDef.disableItemSpecificClockCfgControl();

		if(FPrescalerValue !=null)
			FPrescalerValue.clearAdjustedValue(Hw_Items.getCurSpeedMode(this));

		// A missing target CPU is ignored while the status is below tsCHCK; otherwise it throws.
		if(targetCpu == null) {
			if (FTmngStts.isLssThan(Tmg_Items.TTmngStts.tsCHCK)) return;
			throw ExceptionDelphi.Create(Messgs.getMsg(Messgs.TMsgId.msgerrTGT_CPU_IS_NOT_SEL));
		}

		if(FPeriphery==null || FPeriphery.getSelPeripheral().length()==0) {
			if (FTmngStts.isLssThan(Tmg_Items.TTmngStts.tsCHCK)) return;
			setTimingStatus_Error();
			return;
		}

		// Below tsCHCK, the item is revalidated and the timing applied, and decoding goes on only
		// if the status has become tsCHCK.
		if (FTmngStts.isLssThan(Tmg_Items.TTmngStts.tsCHCK)) {
			if (targetCpu.existRes(FPeriphery.getSelPeripheral())) {
				if(FPeriphery.isValueOK(FPeriphery.getSelPeripheral())) {
					if (FTmngStts == Tmg_Items.TTmngStts.tsERR) 
						this.checkIt_Ex();
					if (FTmngStts != Tmg_Items.TTmngStts.tsCHCK) setDecodedTiming();
				}
			}
			if (FTmngStts != Tmg_Items.TTmngStts.tsCHCK) return;
		}

		// Decoding is skipped when only high speed is supported and the current mode is not high,
		// but the timing is still applied.
		if (!( (peSts.SpeedMode != Types.TSpeedMode.speedHIGH) && isOnlyHighSpeedModeSupported())) {
			if (targetCpu.existRes(FPeriphery.getSelPeripheral()) ||
				targetCpu.isShareable(FPeriphery.getSelPeripheral())) {
				ErrMsg.setLength(0);
				this.setForeignClock();
				FTmngStts = do_decodeTotalTiming(ATmgDef,FTotalTmg,ErrMsg);
				// Any error text is reported, even if the status is not tsTMG_ERR.
				if (ErrMsg.length() != 0) this.setError(UtilsText.safeToString(ErrMsg));
				if (FTmngStts == Tmg_Items.TTmngStts.tsTMG_ERR) return;
				} else {
					FPeriphery.checkIt_Ex();
					this.checkIt_Ex();
					return;
				}
		}
		setDecodedTiming();
	}

    /**
     * Types for timer compare and external counter clocks are not applied here.
     */
    protected void  setDecodedTiming() {
			if (getTimingType().isTimerCompareTimingType()) return;
			if (getTimingType()==Types.TTimingType.tmgTMRCNTR_EXT_CLK) return;

			if(!isEnabled()) {
				FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
				return;
			}

			this.setForeignClock();
			if (FPeriphery.isNonScriptError()) {
				FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
			} else if (FPeriphery.getAllocate() && 
							!FPeriphery.is_Allocated()) {
						// An existing error text is kept rather than overwritten.
						if (!this.get_Error() ||
							this.getExtraText().length() == 0) {
							this.setError("Peripheral is not allocated yet");
						}
						FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
		   } else if (!FList.PE_Sts.TgtCpu.set_Timing2(FPeriphery.getSelPeripheral(),
				      				  this,FTimingDef[FList.PE_Sts.SpeedMode.ordinal()]))		{
					if (!this.get_Error() || this.getExtraText().length() == 0)
						this.setError("Set timing failed");
					FTmngStts = Tmg_Items.TTmngStts.tsTMG_ERR;
		   }
	}

	public void setTimingDefinitions(Types.TSpeedMode Speed, TTimingDefinitions TmgDef) {
		// The definitions are copied into the slot for Speed, and the status becomes tsSET.
		FTimingDef[Speed.ordinal()].Assign(TmgDef);
		FTmngStts = Tmg_Items.TTmngStts.tsSET;
	}

	public void setTimingStatus_Error() {
		if (this.isEnabled()) { //item is enabled
			disableTiming(false);
			FTmngStts = Tmg_Items.TTmngStts.tsERR;
		} else disableTiming(true);
	}

}
