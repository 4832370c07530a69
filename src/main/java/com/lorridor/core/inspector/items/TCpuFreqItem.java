/*
 * Holds one CPU frequency in the inspector and interprets it according to FClockType: a plain
 * stored clock, a crystal clock mirrored into the target processor, a low-speed crystal kept only
 * in the processor, a PLL output negotiated through the processor's speed modes, or a fixed
 * prescaler value. setValue clamps the input, routes it to the processor by clock type, then marks
 * timing dirty and notifies listeners. getValue reads crystal values back from the processor.
 * check uses getLimits to set error or extra text, and for PLL items it refreshes the multiplier
 * and divider fields that makeDefines later exports. Script-supplied text is appended to the OK
 * extra text, and the clock type and warning limit are persisted.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.Beans;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.PLongNumber;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM_PDOUBLE;

public class TCpuFreqItem extends TRealItem
{

        /**
         * Chooses the branch taken in setValue, getValue, getLimits, check and makeDefines, and
         * indexes the unit and ID string tables; with clkCLOCK the value lives only in the base
         * item.
         */
        public CpuItems.TClckType          FClockType = CpuItems.TClckType.clkCLOCK;
        /**
         * PLL divider, multiplier and extra multiplier, written only from processor.getPLLsettings
         * in the clkPLL paths of setValue and check; they feed the "Xtal * ..." text and the
         * Mult/Divi defines.
         */
        public long                       FPLL_divi;
        public long                       FPLL_mult;
        public long                       FPLL_multAll;
        /**
         * Enable state last acted on by itemChanged, compared with isEnabled to detect a toggle.
         */
        public boolean                     FItemEnbld;
        /**
         * Trimmed text from setExtraTextFromScript, appended to whatever setExtraTextOK shows; an
         * empty buffer means no script text.
         */
        public StringBuffer                      FExtraTextFromScript;
        /**
         * loadItem defaults this to -1.0, and check and the hint only warn when it is above zero,
         * so a non-positive value turns the warning off.
         */
        public double                     FWarnIfGtr;                    // warn if frequency is greater
 
/**
 * Returns early once initialisation has run, so a repeated call does not replace the script-text
 * buffer; the other fields keep their Java defaults and the clkCLOCK initialiser.
 */
public void _init(){
     if(_init_called)  return;
     super._init();
  FExtraTextFromScript = new StringBuffer();
}

public TCpuFreqItem() {
        _init();
}

/**
 * Copies every own field after the base state; the script text is copied by content into this
 * item's own buffer, so later edits to either item do not affect the other.
 */
public void _copy( TCpuFreqItem _origin){
	super._copy(_origin);
    FPLL_divi = _origin.FPLL_divi;
    FPLL_mult = _origin.FPLL_mult;
    FPLL_multAll = _origin.FPLL_multAll;
    FItemEnbld = _origin.FItemEnbld;
    FExtraTextFromScript.setLength(0);
    FExtraTextFromScript.append(_origin.FExtraTextFromScript);
    FClockType = _origin.FClockType;
    FWarnIfGtr = _origin.FWarnIfGtr;
}

/**
 * Builds a fresh item through the no-argument constructor, then copies this item's full state into
 * it.
 */
public Object _clone(){
    TCpuFreqItem dest = new TCpuFreqItem();
    dest._copy(this);return dest;
}

public TCpuFreqItem(TInspList List) {
        super(List);            
        _init();
        
}
/**
 * Takes over only the clock type and warning limit from another frequency item; PLL settings,
 * enable state and script text are left as they are before the base assign runs.
 */
public void assign(TPersistent Source)
{
        if (Source instanceof TCpuFreqItem)
        {
                FClockType = ((TCpuFreqItem)Source).FClockType;
                FWarnIfGtr = ((TCpuFreqItem)Source).FWarnIfGtr;
        }
        super.assign(Source);
}

public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue()
{
        return Types.ItemDisplayExtraText.getDefaultIfValueMeaningFull();
}

public void setValue(double AValue)
{
        String      spdModeSymbol = "";
        boolean LocChanged;
        double  WasClock;
        double  ClkValue;

        WasClock = 0.0;
        ClkValue = 0.0;
        LocChanged = true;

        // A real range exists only when min < max; then an out-of-range value is clamped with a
        // beep (min 1, max 20, input 25 gives 20). Otherwise only negative input is rejected,
        // becoming 0.
        if ( FMinValue < FMaxValue )
        {
            if (AValue < FMinValue )
            {
                AValue = FMinValue;
                Insp.errorBeep(FList.PE_Sts);
            }
            else
                if ( AValue > FMaxValue )
                {
                    AValue = FMaxValue;
                    Insp.errorBeep(FList.PE_Sts);
                }
        }
        else
            if (AValue < 0.0 )
            {
                AValue = 0.0;
                Insp.errorBeep(FList.PE_Sts);
            }

        // Without a target processor only clkCLOCK can store a value; every other type returns at
        // once without storing or notifying.
        TCpu processor = getTargetProcessor();
        
        if ( FClockType == CpuItems.TClckType.clkCLOCK || processor != null )
        {
            switch (FClockType){
                // The value is stored even when unchanged; LocChanged only suppresses the change
                // notification.
                case clkCLOCK:
                    if (getValue() == AValue)  {
                        LocChanged = false;
                    }
                    super.setValue(AValue);
                    break;
                // The item always keeps the typed value, but a disabled item hands 0 to the
                // processor. Since getValue reads the processor clock when enabled, both sides
                // must already match for the call to count as no change.
                case clkXTAL:
                    if (isEnabled()) {
                        ClkValue = AValue;
                    }
                    else {
                        ClkValue = 0.0;
                    }
                    assert(processor != null);
                    if (getValue() == AValue && processor.getClock() == ClkValue) {
                        LocChanged = false;
                    }
                    else
                    {
                        super.setValue(AValue);
                        processor.setClock(ClkValue);
                    }
                    break;
                // Only the processor receives the value; LocChanged stays true, so each call marks
                // timing dirty and notifies.
                case clkLowXTAL:
                    assert(processor != null);
                    processor.setClockLow(AValue); 
                    break;
                // Finds the speed mode whose property symbol is a prefix or suffix of this item's
                // symbol, walking from the first mode. Without indexed speed modes only old modes
                // are tried, and reaching a non-old mode falls back to the current mode. Passing
                // lastIndexed without a match raises an assertion and falls back the same way.
                case clkPLL:
                    assert(processor != null);
                    Types.TSpeedMode    WasSM = processor.peSts.SpeedMode;                /* store reference speed mode */
                    Types.TSpeedMode    spdMode = Types.TSpeedMode.first();
                    while (true) {
                        if (processor.hasIndexedSpeedModes()) {
                            spdModeSymbol = spdMode.getIndexedPropertySymbol();
                        }
                        else
                            if (spdMode.isOldSpeedMode()) {
                                spdModeSymbol = spdMode.getOldPropertySymbol();
                            }
                            else {
                                spdMode = WasSM;
                                break;
                            }
                        if (getSymbol().endsWith(spdModeSymbol)
                            || getSymbol().startsWith(spdModeSymbol))
                        {
                            break;
                        }
                        if (spdMode == Types.TSpeedMode.lastIndexed()) {
                            DelphiSystem.Assert(false, "Speed mode identification not found in PLL frequency property: "+getItemNameSymbol());
                            spdMode = WasSM;
                            break;
                        }
                        spdMode = spdMode.next();
                    }
                    // Clearing the mode first means the comparison below only succeeds when
                    // setSpeedMode really switched to spdMode, not because the previous mode
                    // already equalled it.
                    processor.peSts.SpeedMode = Types.TSpeedMode.speedUNDEF;
                    processor.setSpeedMode(spdMode);
                    // If the mode could not be selected or the CPU model is not set up, the
                    // requested value is only stored and nothing is programmed.
                    if (processor.peSts.SpeedMode != spdMode || !processor.IsCPUmodelInited) {
                        super.setValue(AValue);
                    }
                    else {
                        // The old value is programmed again first, with a second argument of one
                        // hundredth of the value and, on failure, nine tenths (100 gives 1, then
                        // 90), before the requested value is tried.
                        WasClock = getValue();
                        if (!processor.setPLLclock(getValue(),getValue() / 100D)){
                            processor.setPLLclock(getValue(),getValue() * 9D / 10D);
                        }
                        // On failure the new value is programmed with a second argument of itself
                        // when above 10, otherwise 10, and then retried with a tenth; for 8 this
                        // gives (8, 10) followed by (8, 0.8).
                        if (!processor.setPLLclock(AValue,AValue / 10D)){
                            if (AValue > 10D) {
                                processor.setPLLclock(AValue,AValue);
                            }
                            else {
                                processor.setPLLclock(AValue,10D);
                            }
                            processor.setPLLclock(AValue,AValue / 10D);
                        }
                        // The PLongNumber wrappers act as out parameters, so the fields must be
                        // copied back from .val after the call.
                        PLongNumber       multAllRef = new PLongNumber(FPLL_multAll);
                        PLongNumber       multRef = new PLongNumber(FPLL_mult);
                        PLongNumber       diviRef = new PLongNumber(FPLL_divi);
                        processor.getPLLsettings(multAllRef,multRef,diviRef);
                        FPLL_multAll = multAllRef.val;
                        FPLL_mult = multRef.val;
                        FPLL_divi = diviRef.val;

                        // Stores the clock the processor actually reached rather than AValue, so
                        // the editing check below can beep when the PLL could not hit the request.
                        super.setValue(processor.getPLLclock());
                        // A difference below 1E-15 counts as unchanged, which avoids spurious
                        // notifications from floating-point noise.
                        if (Math.abs(WasClock - getValue()) < 1E-15) {
                            LocChanged = false;
                        }
                    }
                    if (!isEnabled()) {
                        processor.peSts.SpeedMode = Types.TSpeedMode.speedUNDEF;        /* Speed mode as disabled level setup */
                    }
                    processor.setSpeedMode(WasSM);                  /* restore reference speed mode */
                    
                    break;
                // The processor must exist, but it is not used here: the value is only stored, and
                // the 1E-15 comparison decides whether it changed.
                case clkFIXED_PRESC:
                    assert(processor != null);
                    WasClock = getValue();
                    super.setValue(AValue);
                    if (Math.abs(WasClock - getValue()) < 1E-15) {
                        LocChanged = false;
                    }
                    break;
                default:
                    assert(false);
            }
        }
        else
            return;
        // Timing is marked dirty only for an enabled item with a processor, but listeners are
        // notified either way.
        if (LocChanged) {                
                if ( processor != null )
                {
                    if (isEnabled()) {
                        processor.setDirtyTimingFlag(true);
                    }
                }
                do_changed();
        }
        // While the user is editing, a beep signals that the stored value differs from the
        // request: a zero request that left a nonzero value, or a relative gap above 1%
        // (requesting 100 and storing 98.5 gives 0.015, so it beeps).
        if (getEditing())
        {
                if (AValue == 0.0)
                {
                        if (getValue() != 0.0)
                        {
                                Insp.errorBeep(FList.PE_Sts);
                        }
                }
                else if (AValue < 0.0||Math.abs(AValue - getValue()) / AValue > 0.01) // 1% tolerance when editing
                {
                        Insp.errorBeep(FList.PE_Sts);
                }
        }
}

/**
 * Returns the base value unless a processor exists; then the crystal types read the processor,
 * with clkXTAL doing so only while enabled, so its stored value is shown when disabled.
 */
public double getValue()
{
        double      Result;

        Result = 0.0;
        
        TCpu processor = getTargetProcessor();

        if ( processor == null )
            return super.getValue();

        switch(FClockType)
        {
            case clkCLOCK:
                Result = super.getValue(); break;
            case clkXTAL:
                if (isEnabled()) {
                    Result = processor.getClock();
                }
                else {
                    Result = super.getValue();
                }
                break;
            case clkLowXTAL:
                Result = processor.getClockLow();
                break;
            case clkPLL:
                Result = super.getValue(); break;
            case clkFIXED_PRESC:
                Result = super.getValue(); break;
            default:
                assert(false);
                Result = 0.0;
                break;
        }
        return Result;
}

/**
 * Writes the three limits into the .val of the holders. The crystal types take the minimum and
 * warning limit from the processor's clock range, while the maximum is always FMaxValue.
 */
public void getLimits(SYSTEM_PDOUBLE    Min, SYSTEM_PDOUBLE   Warn_If_Gtr,SYSTEM_PDOUBLE    Max)
{
        TCpu processor = getTargetProcessor();

        if ( processor != null )
        {
            switch (FClockType)
            {
                case clkXTAL:
                    Min.val = processor.getMinClock(); Warn_If_Gtr.val = processor.getMaxClock(); Max.val = FMaxValue; break;
                case clkLowXTAL:
                    Min.val = processor.getMinClockLow(); Warn_If_Gtr.val = processor.getMaxClockLow(); Max.val = FMaxValue; break;
                default:
                    Min.val = FMinValue; Warn_If_Gtr.val = FWarnIfGtr; Max.val = FMaxValue; break;
            }
        }
        else
        {
                Min.val = FMinValue; Warn_If_Gtr.val = FWarnIfGtr; Max.val = FMaxValue;
        }
}


public void check()
{
        double     Min;
        double     Warn_If_Gtr;
        double          Max;
        String              SMN;
        StringBuffer ET;
        Types.TSpeedMode    WasSpeed;
        Min = 0.0; Warn_If_Gtr = 0.0; Max = 0.0; SMN = "";ET = new StringBuffer();
        // The base check runs first, so get_Error below also reflects errors it reported.
        super.check();
        
        SYSTEM_PDOUBLE minRef = new SYSTEM_PDOUBLE(Min);
        SYSTEM_PDOUBLE warnRef = new SYSTEM_PDOUBLE(Warn_If_Gtr);
        SYSTEM_PDOUBLE maxRef = new SYSTEM_PDOUBLE(Max);
        getLimits(minRef, warnRef, maxRef); 
        
        Min = minRef.val; Warn_If_Gtr = warnRef.val; Max = maxRef.val;
        // A value below the minimum is an error, except that a zero low-speed crystal is accepted
        // as "no clock"; minimums under 0.005 are formatted with realToStr0_12 instead of
        // realToStr1_3.
        if (Min <= Max && getValue() < Min)
        {
            if (getValue() == 0.0 && FClockType == CpuItems.TClckType.clkLowXTAL) {
                setExtraTextOK("no clock");
            }
            else if (Min < 0.005) {
                setError("Frequency is below the limit "+Utils_Convert.realToStr0_12(Min)+CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()]);
            }
            else {
                setError("Frequency is below the limit "+Utils_Convert.realToStr1_3 (Min)+CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()]);
            }
        }
        else
        if (FClockType == CpuItems.TClckType.clkPLL)
        {
            TCpu processor = getTargetProcessor();
            if ( processor == null ) return;

            if (processor.getCompEnabled())
            {
                WasSpeed = processor.peSts.SpeedMode;                                /* store actual selected speed mode */
                // Same prefix or suffix match as in setValue, except that old modes compare
                // against getCapName, and no match simply leaves the current mode selected.
                for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET )
                {
                    if (processor.hasIndexedSpeedModes())
                        SMN = Speed.getIndexedPropertySymbol();
                    else
                        if (Speed.isOldSpeedMode())
                            SMN = Speed.getCapName();
                        else
                            break;
                    if (getSymbol().startsWith(SMN) || getSymbol().endsWith(SMN)) {
                        processor.setSpeedMode(Speed); // select speed mode for this PLL frequency item 
                        break;
                    }

                }
                
                // Runs whenever some mode is selected, including one already active before the
                // loop; the processor's clock may differ from the stored value by at most a
                // millionth of it (0.0001 for 100).
                if (processor.peSts.SpeedMode != Types.TSpeedMode.speedUNDEF)
                {
                    PLongNumber       multAllRef = new PLongNumber(FPLL_multAll);
                    PLongNumber       multRef = new PLongNumber(FPLL_mult);
                    PLongNumber       diviRef = new PLongNumber(FPLL_divi);
                    processor.getPLLsettings(multAllRef, multRef, diviRef);
                    FPLL_multAll = multAllRef.val;
                    FPLL_mult = multRef.val;
                    FPLL_divi = diviRef.val;
                    
                    if ( Math.abs(processor.getPLLclock() - getValue()) > getValue() / 1000000.0)
                        setError("Error during setting the requested PLL Clock");
                    // The previous speed mode is restored before any of the early returns below.
                    processor.setSpeedMode(WasSpeed);                                /* set back actual selected speed mode */
                    if (!get_Error())
                    {
                        // When no error has been reported, an invalid range (min >= max) skips
                        // this maximum test.
                        if (Min < Max && getValue() > Max) {
                            setError("PLL frequency is above the possible limit "+Utils_Convert.realToStr1_3 (Max)+CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()]);
                            return;
                        }
                        // The extra multiplier appears only when it exceeds 1; multAll 1, mult 4
                        // and divi 2 give "Xtal * 4 / 2".
                        if (FPLL_multAll > 1) {
                            ET.setLength(0);
                            ET.append("Xtal * ");
                            ET.append(String.valueOf(FPLL_multAll));
                            ET.append(" * ");
                            ET.append(String.valueOf(FPLL_mult));
                            ET.append(" / ");
                            ET.append(String.valueOf(FPLL_divi));
                        }
                        else {
                            ET.setLength(0);
                            ET.append("Xtal * ");
                            ET.append(String.valueOf(FPLL_mult));
                            ET.append(" / ");
                            ET.append(String.valueOf(FPLL_divi));
                        }
                        // Exceeding a positive warning limit shows the formula plus a warning,
                        // marks the text as an error and returns without setting OK text.
                        if (Warn_If_Gtr > 0 && getValue() > Warn_If_Gtr)
                        {

                            setExtraText(ET + "; Warning: PLL frequency is above the recommended limit "
                                + Utils_Convert.realToStr1_3(Warn_If_Gtr)+CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()]);

                            setErrorText(true);
                            return;
                        }
                        else {
                            setExtraTextOK(ET.toString());
                        }
                    }
                }
            }
            else {
                // A disabled processor gets only the disabled message, and no PLL check is done.
                setExtraText(Messgs.getMsg(Messgs.TMsgId.msginspCPU_IS_DISABLED));
            }
        }
        else
        {
                // The remaining types show the value with its unit, choosing the macro number
                // format when high precision display is on.
                if (!get_Error()) 
                {
                        if  ( FShowHighPrecision )
                        {
                                ET.setLength(0);
                                ET.append(Macros.realToMacroValue(getValue()));
                                ET.append(' ');
                                ET.append(CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()]);
                        }
                        else
                        {
                                ET.setLength(0);
                                ET.append(Utils_Convert.realToStr1_6(getValue()));
                                ET.append(' ');
                                ET.append(CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()]);
                        }
                        // The maximum is an error only when the range is valid (min <= max);
                        // otherwise the warning limit is checked.
                        if (Min <= Max && getValue() > Max) {
                            setError("Frequency is above the limit "+Utils_Convert.realToStr1_3 (Max)+CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()]+"!");
                        }
                        else if (Warn_If_Gtr > 0 && getValue() > Warn_If_Gtr)
                        {
                                setExtraText(ET + "; Warning: Frequency is above the recommended limit "
                                 + Utils_Convert.realToStr1_3(Warn_If_Gtr) + CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()]+"!");
                                setErrorText(true);
                                return;
                        }
                        else {
                                setExtraTextOK(ET.toString());
                        }
                }
        }
}
// ============================================ clkPLL ==============================================
public void checkTiming()
{
        // Only PLL items have a timing check.
        if (FClockType == CpuItems.TClckType.clkPLL) {
            checkIt_Ex();
        }
}

/**
 * Reacts to enable toggles outside CDE mode. A crystal item whose stored and read values are both
 * zero does not record the new state, so the toggle is seen again on the next change. Timing is
 * marked dirty whenever a toggle is seen.
 */
public void itemChanged(TInspItem Item)
{
        TCpu    processor;

        if (!isCDEmode() && FItemEnbld != isEnabled())
        {
                if (FClockType != CpuItems.TClckType.clkXTAL || FValue != 0.0 || getValue() != 0.0)
                {
                        FItemEnbld = isEnabled();
                        // Calling setValue again makes the processor receive either the value or 0
                        // to match the new enable state; a zero raw value falls back to getValue,
                        // which may come from the processor.
                        if (FClockType == CpuItems.TClckType.clkXTAL)
                        {
                                if (FValue == 0.0) {
                                    setValue(getValue());
                                }
                                else {
                                    setValue(FValue);
                                }
                        }
                }
                processor = getTargetProcessor();
                if ( processor != null)
                {
                        processor.setDirtyTimingFlag(true);
                }
        }
        super.itemChanged(Item);
}

// save and load
public void loadItem(TAbstractStorage Strg)
{
    String           Str = "";
    CpuItems.TClckType CT;
    super.loadItem(Strg);
    // Missing entries keep the current clock type through its own ID string as the default.
    Str = Strg.loadString("ClockType", CpuItems.CLCK_TYPE_2_IDSTR[FClockType.ordinal()]);
    CT = CpuItems.TClckType.first();
    // Linear search over the clock types; an unknown string stops at the last type, so the last
    // type becomes the fallback.
    while (CT.isLssThan(CpuItems.TClckType.last()) && !(new String(CpuItems.CLCK_TYPE_2_IDSTR[CT.ordinal()]).contentEquals(Str)))
    {
            CT = CT.next();
    }
    FClockType = CT;
    FWarnIfGtr = Strg.loadReal("WarnIfGtr", -1.0);
}

public void saveItem(TAbstractStorage Strg, int options)
{
    super.saveItem(Strg, options);
    Strg.saveString("ClockType",CpuItems.CLCK_TYPE_2_IDSTR[FClockType.ordinal()].toString());
    Strg.saveReal("WarnIfGtr", FWarnIfGtr);
}

public String getExtraTextFromScript()
{
        return FExtraTextFromScript.toString();
}

/**
 * Leading and trailing whitespace is removed before storing.
 */
public void setExtraTextFromScript(String Text)
{
        FExtraTextFromScript.setLength(0);
        FExtraTextFromScript.append(Text.trim());
}

/**
 * Script text is always kept: alone when the given text is empty, otherwise after "; ", so "Xtal *
 * 4 / 2" with script text "ext" becomes "Xtal * 4 / 2; ext".
 */
public void setExtraTextOK(String Text)
{
        if (FExtraTextFromScript.length() != 0)
        {
                if (Text.length() == 0)
                {
                        super.setExtraTextOK(FExtraTextFromScript.toString());
                }
                else
                {
                        super.setExtraTextOK(Text + "; " + FExtraTextFromScript);
                }
        }
        else
        {
                super.setExtraTextOK(Text);
        }
}

/**
 * Extends the base hint with range text built from getLimits, joined by an HTML break or a
 * carriage return depending on the format.
 */
public String getInternHintForUI( boolean htmlFormat, int options)
{
        String      Result;
        double     Min;
        double     Warn_If_Gtr;
        double          Max;
        String              NewLine;

        Result = "";Min = 0.0; Warn_If_Gtr = 0.0; Max = 0.0; NewLine = "";
        
        Result = super.getInternHintForUI(htmlFormat, options);

        if (htmlFormat)
        {
                NewLine = "<BR/>";
        }
        else
        {
                NewLine = "\r";
        }
        SYSTEM_PDOUBLE minRef = new SYSTEM_PDOUBLE(Min);
        SYSTEM_PDOUBLE warnRef = new SYSTEM_PDOUBLE(Warn_If_Gtr);
        SYSTEM_PDOUBLE maxRef = new SYSTEM_PDOUBLE(Max);
        getLimits(minRef,warnRef,maxRef); 
        Min = minRef.val; Warn_If_Gtr = warnRef.val; Max = maxRef.val;
        
        // With a valid range the hint gives either the single valid frequency or the range, and it
        // mentions the recommendation only when the warning limit lies between zero and the
        // maximum.
        if (Min <= Max)  
        {
                if (Result.length() != 0)
                {
                        Result = Result + NewLine;
                }
                if (Min == Max)
                {
                        Result = Result + "The only valid frequency is "
                                + Utils_Convert.realToStr1_3(Min) + CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()] + ".";
                }
                else if (Warn_If_Gtr > 0.0 && Warn_If_Gtr < Max)
                {
                        // A warning limit at or below the minimum is stated as a plain
                        // recommendation rather than an upper bound.
                        if (Warn_If_Gtr > Min)
                        {
                                Result = Result + "Frequency in range from " + Utils_Convert.realToStr1_3(Min) + " to " + Utils_Convert.realToStr1_3(Max)
                                        + CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()] + ", but producer recommends frequency under "
                                        + Utils_Convert.realToStr1_3(Warn_If_Gtr) + CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()] + ".";
                        }
                        else
                        {
                                Result = Result + "Frequency in range from " + Utils_Convert.realToStr1_3(Min) + " to " + Utils_Convert.realToStr1_3(Max)
                                        + CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()] + ", but producer recommends frequency "
                                        + Utils_Convert.realToStr1_3(Warn_If_Gtr) + CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()] + ".";
                        }
                }
        	else
                {
                        Result = Result + "Frequency in range from " + Utils_Convert.realToStr1_3 (Min) + " to " + Utils_Convert.realToStr1_3 (Max)
                                + CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()];
                }

                if (FClockType == CpuItems.TClckType.clkLowXTAL)
                {
                        // For a low-speed crystal, zero is explained as "no clock" when the value
                        // is zero or the user may enter values down to zero.
                        if (getValue() == 0.0 || (user_CanEdit() && FMinValue <= 0.0)) {
                            Result = Result + " Zero value means no clock.";
                        }
                }
        }
        else
        {
                // Without a valid range only the recommendation is added, and only when the base
                // hint is not empty.
                if (Warn_If_Gtr > 0.0 && Result.length() != 0)
                {
                        Result = Result + NewLine + "Producer recommends frequency under " + Utils_Convert.realToStr1_3(Warn_If_Gtr)
                                + CpuItems.CLCK_TYPE_2_UNIT[FClockType.ordinal()] + ".";
                }
        }
        // The HTML hint for PLL items lists the supported PLL settings from the TCpu owning this
        // item.
        if (FClockType == CpuItems.TClckType.clkPLL && htmlFormat) {
            Result = Result + ((TCpu)Beans.getBeanFromItem(this)).getSupportedPLLsettingsHint();
        }

        return Result;
}

public void makeDefines(TMP_Bindings mpBinding)
{
        // PLL items export only the multiplier and divider under the item symbol plus "Mult" and
        // "Divi", replacing the base defines; the extra multiplier is not exported.
        if (FClockType == CpuItems.TClckType.clkPLL)
        {
                mpBinding.addDefine(getSymbol()+"Mult",UtilsText.longToString(FPLL_mult));
                mpBinding.addDefine(getSymbol()+"Divi",UtilsText.longToString(FPLL_divi));
        }
        else
        {
                super.makeDefines(mpBinding);
        }
}

} // end TCpuFreqItem
