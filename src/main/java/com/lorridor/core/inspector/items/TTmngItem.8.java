package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.pe.Config;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;
import java.util.EnumSet;

/**
 * Timing property item. It keeps its timing data in FTotalTmg and handles unit correction,
 * serialization, and links to main, periphery, prescaler and controlled items.
 */
public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {

	protected TTotalTiming FTotalTmg;

	protected StringBuffer FMinCounterTicksHint;

	public boolean FEditPrescalerInTimingEditor;

	protected String FDefaultUnit;

	public TBoolGrupItem FOnlyHighSpeedBoolItem;

	public boolean FOverclocked;

	public TPrphItem FPeriphery;

	protected TPrscItem FPrescalerValue;

	private boolean isApplyingMultiTimeRequirements = false;

	protected TTmngItem FMain;

	public int FUnitTypes;

	private TBoolItem sameValuesInAllModesItem;

	/**
	 * Rewrites a frequency value as milliseconds when this item does not accept the frequency unit
	 * but has bit value 2 set in FUnitTypes. Any other input is returned unchanged.
	 */
	public String autoCorrectUnit(final String Time) {
		String Result = "";
		final StringBuffer Hodnota = new StringBuffer();
		final StringBuffer Jednotka = new StringBuffer();
		int UT_Mask = 0;
		double Value = 0.0;
		Result = Time;
		if(Timing.checkTime(Time,Hodnota,Jednotka,FDefaultUnit,FUnitTypes,false,getPE_Sts()).length() != 0) {
			final Timing.TUnitType UT = Timing.getUnitType(Jednotka.toString(),false,Timing.TUnitType.unitUNDEF,getPE_Sts());
			// One bit per unit type ordinal, the same layout loadItem uses to build FUnitTypes.
			UT_Mask = 1 << UT.ordinal();
			if(UT != Timing.TUnitType.unitUNDEF && (UT_Mask & FUnitTypes) == 0) {
				if(UT == Timing.TUnitType.unitFREQ && (2 & FUnitTypes) != 0) {
					try {
						Value = Utils_Convert.strToReal(UtilsText.safeToString(Hodnota));
						Value = Value * Timing.getUnitMult4InterUnitConversion("ms") /
								Timing.getUnitMult4InterUnitConversion(Jednotka.toString());
						Result = Utils_Convert.realToStr0_6(Value) + " ms";
					}
					catch(Exception _e) {
						PEDebug.printStackTraceForDebug(_e);
					}
				}
			}
		}
		return Result;
	}

	@Override
	public void loadState(final TAbstractStorage strg,final int options) {
		// The Controlled key is read after the Mirrored key, so it wins when both are stored. The
		// Mirrored value only serves as its default.
		super.loadState(strg,options);
		if(isAssignedControlledProperty()) {
			setControlledTimingCfgFromComponentRef_Str(strg.loadString("MirroredTimingCfgFromComponentRef",getControlledTimingCfgFromComponentRef_Str()));
			setControlledTimingCfgFromComponentRef_Str(strg.loadString("ControlledTimingCfgFromComponentRef",getControlledTimingCfgFromComponentRef_Str()));
			
			setControlledTimingCfgFromPropertySymbol(strg.loadString("MirroredTimingCfgFromPropertySymbol",getControlledTimingCfgFromPropertySymbol()));
			setControlledTimingCfgFromPropertySymbol(strg.loadString("ControlledTimingCfgFromPropertySymbol",getControlledTimingCfgFromPropertySymbol()));
		}
		// The clock-configuration control mode is set on FTotalTmg before its own state is loaded.
		if (isItemSpecificClockCfgControlEnabled()) {
			FTotalTmg.enableItemSpecificClockCfgControl();
		}
		else {
			FTotalTmg.disableItemSpecificClockCfgControl();
		}
		FTotalTmg.loadState(strg,getPE_Sts());
		for(final Types.TSpeedMode Speed: Types.INDEXED_SPEED_MODES_ENUMSET) {
			if(FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()] == -2) { // check if Auto select is string value of requested prescaler
				// A linked prescaler item supplies the requested value. Without one, the fixed
				// marker value and the "Auto select" text are stored instead.
				if(FPrescalerValue != null) {
					FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()] = FPrescalerValue.getRequestedValue();
				}
				else {
					FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()] = 25483472622L;
					FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()] = "Auto select";
				}
			}
			if(FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()] == -2) { // check if Auto select is string value of requested prescaler
				FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()] = "Auto select";
			}
			if(FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][Speed.ordinal()] == -2) {
				FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][Speed.ordinal()] = "Auto select";
			}
		}
		// Stored init, limit and list values are normalised the same way, so every field uses
		// units this item accepts.
		String tmpStr = autoCorrectUnit(FTotalTmg.InitValue.toString());
		FTotalTmg.InitValue.setLength(0);
		FTotalTmg.InitValue.append(tmpStr);
		tmpStr = autoCorrectUnit(FTotalTmg.LowLimit.toString());
		FTotalTmg.LowLimit.setLength(0);
		FTotalTmg.LowLimit.append(tmpStr);
		tmpStr = autoCorrectUnit(FTotalTmg.HighLimit.toString());
		FTotalTmg.HighLimit.setLength(0);
		FTotalTmg.HighLimit.append(tmpStr);
		int Ind = FTotalTmg.List.count();
		while (--Ind >= 0) {
			// The entry is replaced at the same index, so the backward walk changes no order.
			FTotalTmg.List.put(Ind, autoCorrectUnit(FTotalTmg.List.get(Ind)));
		}
		// Runs last, so the displayed text matches the corrected init value.
		setText(FTotalTmg.InitValue.toString());
	}

	@Override
	public void do_changed() {
		// Guards against re-entry while multi-time requirements are being applied.
		if(isApplyingMultiTimeRequirements) {
			return;
		}
		if(isAssignedControlledProperty())
		{
			// The controlled property is not updated while the project is loading, because its
			// stored state is restored separately.
			if(!FList.PE_Sts.Project.ProjectLoading)
			{
				applyTimingCfgAsReqValueToControlledProperty(isFullyEnabled());
			}
		}
		super.do_changed();
	}
	/**
	 * Save item to storage
	 * @param Strg open storage
	 * @param options serialization options
	 */
	@Override
	public void saveState(final TAbstractStorage Strg,final int options) {
		super.saveState(Strg,options);
		if(isAssignedControlledProperty()) {
			Strg.saveString("ControlledTimingCfgFromComponentRef",getControlledTimingCfgFromComponentRef_Str());
			Strg.saveString("ControlledTimingCfgFromPropertySymbol",getControlledTimingCfgFromPropertySymbol());
		}
		FTotalTmg.saveState(Strg);
	}

	@Override
	public void saveSimpleState(final TXML_Storage Ldr,final int SimpleStateOptions) {
		String Sect = "";
		int Ind = 0;
		TStringList AttrNames = null;
		TStringList AttrValues = null;
		// The attributes written depend on the runtime setting. Low and high are written only for
		// limits, and mode_N only for lists.
		if(FTotalTmg.RTS != Types.TRuntimeSetting.rtsNONE) { // if there is any runtime setting (<>rtsNONE) serialize the property FTotalTmg
			AttrNames = new TStringList();
			AttrValues = new TStringList();
			getSimpleStateAttrs(SimpleStateOptions,AttrNames,AttrValues);
			AttrNames.add("init");
			AttrValues.add(Utils_XML_Cnv.toXMLformat(getText()));
			AttrNames.add("runtime_settings");
			AttrValues.add(Utils_XML_Cnv.toXMLformat(Tmg_Items.RUNTIME_SETTING_2_STR[FTotalTmg.RTS.ordinal()].toString()));
			Sect = Utils_Text.makeIdentifier_Chars(getItemName());
			switch(FTotalTmg.RTS) {
			case rtsLOW_HIGH_LIMIT:
				AttrNames.add("low");
				AttrValues.add(Utils_XML_Cnv.toXMLformat(FTotalTmg.LowLimit.toString()));
				AttrNames.add("high");
				AttrValues.add(Utils_XML_Cnv.toXMLformat(FTotalTmg.HighLimit.toString()));
				break;
			case rtsLIST:
				for(Ind = 0;Ind <= FTotalTmg.List.count() - 1;Ind++) {
					// Mode numbering is 1-based. A list of 3 entries gives mode_1, mode_2 and
					// mode_3.
					AttrNames.add("mode_" + Integer.toString(Ind + 1));
					AttrValues.add(Utils_XML_Cnv.toXMLformat(FTotalTmg.List.get(Ind)));
				}
				break;
			default :
				break;
	        }
			Ldr.saveTagWithValues(Sect,AttrNames,AttrValues,true);
			AttrNames.Destroy();
			AttrValues.Destroy();
		}
		else {
			//if there is no runtime timing setting (ie. fixed timing) -> don't write property FTotalTmg.
			super.saveSimpleState(Ldr,SimpleStateOptions);
		}
	}

	@Override
	public boolean saveDefaultValueIntoItem() {
		// Always reports that no default was saved.
		boolean result = false;
		return result;
	}

	@Override
	public void loadItem(final TAbstractStorage Strg) {
		String Str = "";
		// Beeps are suppressed only while the base item loads, and are turned back on right after.
		Insp.disableBeep(FList.PE_Sts);
		super.loadItem(Strg);
		Insp.enableBeep(FList.PE_Sts);
		setTimingType(Types.TTimingType.string2enum(Strg.loadString("TimingType",getTimingType().getStorageId()),getTimingType()));
		setTimingInfo(Utils_Text.string2enum(Strg.loadString("TimingInfo",Tmg_Items.TMG_INFO_2_IDSTR[getTimingInfo().ordinal()]),Tmg_Items.TMG_INFO_2_IDSTR,getTimingInfo()));
		FDefaultUnit = Timing.convertUStoMicro(Strg.loadString("DefaultUnit",FDefaultUnit));
		Str = Strg.loadString("UnitTypes","");
		Str = Utils_StrList.convertToList(Str, Strg.ListSeparator, true);
		// Bit i is set when the id of the unit type with ordinal i appears in the stored list.
		FUnitTypes = 0;
		int UntTyp_Mask = 1;
		for(final Timing.TUnitType UntTyp: EnumSet.range(Timing.TUnitType.first(),Timing.TUnitType.last())) {
			if(Utils_StrList.findItemInList(Str,Timing.UNIT_TYPE_2_IDSTR[UntTyp.ordinal()].toString()) >= 0) {
				FUnitTypes += UntTyp_Mask;
			}
			UntTyp_Mask <<= 1;
		}
		// With no known unit listed, only bit 0 is left set.
		if(FUnitTypes == 0) {
			FUnitTypes = 1;
		}
		else if(Config.CnfDisableTicksUnit && ((1 & FUnitTypes) != 0) && (FUnitTypes != 1)) {
			// drop the ticks unit while other units remain
			FUnitTypes &= ~1;
		}
		boolean OK;
		final StringBuffer defaultUnitSB = new StringBuffer(FDefaultUnit);
		// checkJedn may rewrite the unit in the buffer. A unit that does not fit FUnitTypes is
		// cleared to an empty string.
		OK = Timing.checkJedn(defaultUnitSB,FUnitTypes,getPE_Sts());
		if(!OK) {
			FDefaultUnit = "";
		}
		else { 
			FDefaultUnit = defaultUnitSB.toString();
		}
		FOverclocked = Strg.loadBoolean("Overclocked",false);
		FEditPrescalerInTimingEditor = Strg.loadBoolean("EditPrescalerInTimingEditor",FEditPrescalerInTimingEditor);
		FMinCounterTicksHint.setLength(0);
		FMinCounterTicksHint.append(Strg.loadString("MinCounterTicksHint",""));
		// Baud timing whose units include bit value 8 gets the precision "1.5".
		if((getTimingType() == Types.TTimingType.tmgBAUD || getTimingType() == Types.TTimingType.tmgBAUD_LIST) && ((8 & FUnitTypes) != 0)) {
			FTotalTmg.PrecValue.setLength(0);
			FTotalTmg.PrecValue.append("1.5");
		}
		setControlledTimingCfgFromPropertySymbol(Strg.loadString("MirroredTimingCfgFromPropertySymbol",getControlledTimingCfgFromPropertySymbol()));
		setControlledTimingCfgFromPropertySymbol(Strg.loadString("ControlledTimingCfgFromPropertySymbol",getControlledTimingCfgFromPropertySymbol()));
		
		setAllowAutoselect(Strg.loadBoolean("AllowAutomaticValue",getAllowAutomaticValue()));
		Str = Strg.loadString("DefaultValue","");
		if(Str.length() != 0) {
			setText(Str);
		}
		setPartialTimingRequirement(Strg.loadBoolean("PartialTimingRequirement",getPartialTimingRequirement()));
		setItemSpecificClockCfgControl(Strg.loadBoolean("ItemSpecificClockCfgControl",getItemSpecificClockCfgControl()));
		// An empty value with automatic values allowed falls back to "Auto select".
		if(getText().length() == 0 && getAllowAutomaticValue()) {
			setText("Auto select");
		}
		final TStringList values = new TStringList();
		// The current typical values are the defaults if storage holds none.
		values.assign(getTypicalValues());
		Strg.loadText("TypicalValues",values);
		setTypicalValues(values);
	}

	@Override
	public void loadLinks(final TAbstractStorage Strg) {
		super.loadLinks(Strg);
		FMain = (TTmngItem)loadLink(Strg,"MainLink",FMain);
		FPeriphery = (TPrphItem)loadLink(Strg,"PrphLink",FPeriphery);
		FPrescalerValue = (TPrscItem)loadLink(Strg,"PrscLink",FPrescalerValue);
		sameValuesInAllModesItem = (TBoolItem)loadLink(Strg,"SameValsLink",sameValuesInAllModesItem);
		FOnlyHighSpeedBoolItem = (TBoolGrupItem)loadLink(Strg,"OnlyHighSpeedLink",FOnlyHighSpeedBoolItem);
		
		// Same order as loadState: the Controlled link overrides the Mirrored one. saveLinks
		// writes only the Controlled link.
		setControlledTimingCfgFromComponentRef(loadLink(Strg,"MirroredTimingCfgFromComponentRef",getControlledTimingCfgFromComponentRef()));
		setControlledTimingCfgFromComponentRef(loadLink(Strg,"ControlledTimingCfgFromComponentRef",getControlledTimingCfgFromComponentRef()));
	}

	@Override
	public void saveLinks(final TAbstractStorage Strg) {
		super.saveLinks(Strg);
		saveLink(Strg,"MainLink",FMain);
		saveLink(Strg,"PrphLink",FPeriphery);
		saveLink(Strg,"PrscLink",FPrescalerValue);
		saveLink(Strg,"SameValsLink",sameValuesInAllModesItem);
		saveLink(Strg,"OnlyHighSpeedLink",FOnlyHighSpeedBoolItem);
		
		saveLink(Strg,"ControlledTimingCfgFromComponentRef",getControlledTimingCfgFromComponentRef());
	}

	public Cmpnts.TTimingInfo getTimingInfo() {
		return FTotalTmg.TimingInfo;
	}

	public void setTimingInfo(final Cmpnts.TTimingInfo Value) {
		FTotalTmg.TimingInfo = Value;
	}

	/**
	 * With a controlled property, its timing type is used, and the lookup recurses through it.
	 */
	protected Types.TTimingType getTmngType(final TTotalTiming totalTiming) {
		// if a controlled property is assigned, use its timing type
		if(isAssignedControlledProperty()){
			final TTmngItem item = getControlledProperty();
			if(item != null){
				return item.getTmngType(totalTiming);
			}
		}
		// When the main item is automatic and this one is not, period and compact types collapse
		// to a fixed form. The other listed types keep their own type.
		if(FMain != null && FMain.isAutomaticValue() && !isAutomaticValue()){
			switch(totalTiming.TimingType) {
				case tmgBAUD:
				case tmgBAUD_LIST:
				case tmgFREQUENCY:
				case tmgFREQ_REL:
				case tmgLIST_OF_TIMING_PAIRS:
				case tmgFREQUENCY_INCL0:
				case tmgFREQUENCY_INCL0_REL:
				case tmgLOGICAL_MAPPING:
				case tmgTIME_FREQ:
				case tmgTIME_FREQ_INCL0:
				case tmgTIME_ABS:
				case tmgTIME_REL:
				case tmgTIME_ABS_INCL0:
				case tmgTIME_TIME_RANGE:
				case tmgTIME_TIME_RANGE_INCL0:
				case tmgTMRCNTR_EXT_CLK:
					break;
				case tmgPERIOD:
				case tmgPERIOD_REL:
					return Types.TTimingType.tmgPERIOD;
				case tmgPERIOD_INCL0:
				case tmgPERIOD_INCL0_REL:
					return Types.TTimingType.tmgPERIOD_INCL0;
				case tmgCOMPACT_FREQUENCY:
				case tmgCOMPACT_TIME:
				case tmgCOMPACT_PERIOD:
				case tmgTIMINGS:
					return Types.TTimingType.tmgCOMPACT_PERIOD;
				default: 
					// An unlisted type asserts, then falls through to its own type.
					DelphiSystem.Assert(false,"Unuspported TimingType");
					break;
			}
		}
		return totalTiming.TimingType;
	}
	
	public Types.TTimingType getTimingType() {
		return getTmngType(FTotalTmg);
	}

	public void setTimingType(final Types.TTimingType Value) {
		FTotalTmg.TimingType = Value;
		// External-clock timing forces the device prescaler to 1 in every indexed speed mode.
		if(Value == Types.TTimingType.tmgTMRCNTR_EXT_CLK) {
			for(final Types.TSpeedMode Spd: Types.INDEXED_SPEED_MODES_ENUMSET) {
				FTotalTmg.ReqPrscVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Spd.ordinal()] = 1;
				FTotalTmg.ReqPrscStrVals[Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Spd.ordinal()] = "1";
			}
		}
	}

    /**
     * Sets link to main timing item
     * @param AValue main timing item
     */
	public void setMainTiming(final TTmngItem AValue) {
		// do_changed runs only when the link really changes.
		if(FMain != AValue) {
			FMain = AValue;
			do_changed();
		}
	}

    /**
     * @return main timing item or null if not connected
     */
	public TTmngItem getMainTiming() {
		return FMain;
	}
	
    /**
     * @return main timing symbol or NULL if no main timing item is linked
     */
	@NonNull
	public String getMainTimingItemSymbol() {
	    // Returns the text "NULL" rather than null, so the @NonNull contract holds.
	    return FMain == null ? "NULL" : FMain.getSymbol();
	}
}
