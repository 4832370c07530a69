/*
 * Models one timer prescaler setting in the inspector. Its text is one of four things: a numeric
 * divider, the "Auto select" marker, an automatic property-model value, or the name of an internal
 * CPU prescaler resource, optionally written as "cascade - internal". setText is the hub: it
 * releases the old foreign-clock registration, stores the text, registers the clock with the
 * target CPU again, adjusts the child compare items and marks the owner's timing dirty. check
 * validates the text against the ranges from getPrescalerLimits or the names from
 * getInternPrescalers, and builds per-speed-mode extra text from FAdjVal, which checkTiming and
 * setAdjustedValue fill. FPrscFlgs holds bit flags shared by these methods: auto-select, show-all,
 * allocation state and re-entry guards.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.PEinterface.items.IPEInspectorItemWithDropDown;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TLimitArray;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import com.lorridor.core.types.InspectorDropDownValue;
import com.lorridor.core.types.InspectorDropDownValueAndStatus;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * A group item whose child prescalers (INTERN_PRESC and INTERN_COMPARE) are enabled only while the
 * text names an internal prescaler; it also supplies drop-down values to the inspector.
 */
public class TPrscItem extends TGrupItem implements IPEInspectorItemWithDropDown { 

    /**
     * One adjusted value string per indexed speed mode, indexed by the mode's ordinal; "-" means
     * not set, and setAdjustedValue stores "undef" as "-".
     */
    public String[] FAdjVal; 
    /**
     * Bit set of Tmg_Items prsf masks: auto-select, show-all values, the two allocated markers,
     * and the NOT_ALLOC and INSIDESET guards used while deallocating and while setting the foreign
     * clock.
     */
    public int FPrscFlgs; 
    /**
     * Name of the peripheral whose foreign clock this prescaler feeds; while it is empty,
     * refreshForeignClock and releaseForeignClockTmg do nothing.
     */
    @NonNull 
    String FFrgnClkTgtPrph = ""; 
    /**
     * Extra drop-down values for COMMON_IN_CPU prescalers. setPrescalerType creates the list,
     * getPrescalerLimits passes it to the CPU, getPrescalerValues appends it, and
     * checkPrescalerValue accepts its entries as valid text.
     */
    public TStringList FJoin_ExtraSelectValues; 
    @NonNull 
    public String FCPUDB_PrescName = ""; 
    @NonNull 
    String FExtraSelect_SelectPresc = ""; 
    /**
     * Main prescaler of an INTERN_PRESC or INTERN_COMPARE child; getPrescalerLimits reads its
     * internal and cascade names to pick the child's limits.
     */
    private TPrscItem mainPrescalerItem; // link 
    /**
     * Item whose selected peripheral owns this prescaler; in itemChanged, a change of it triggers
     * checkIt_Ex instead of a clock refresh.
     */
    public TPrphItem FPrescalerPeriphery; 
    public Tmg_Items.TPrscType FPrscType = Tmg_Items.TPrscType.prescMAIN_IN_TMGEDITOR; 
    public boolean ExtraSelectPrescalerFixed; 

    public TPrscItem getMainPrescaler(){ 
        return this.mainPrescalerItem; 
    } 
    public void setMainPrescaler(TPrscItem prescItem){ 
        this.mainPrescalerItem = prescItem; 
    } 
    @Override
    public void _init(){
        // Returns at once if initialization already ran, so the adjusted-value array below is not
        // reallocated and its values are not lost.
        if( this._init_called ) 
            return;
        super._init();
        // One slot per indexed speed mode, so FAdjVal[Speed.ordinal()] is valid only for indexed
        // modes.
        this.FAdjVal = new String[Types.TSpeedMode.numIndexedSpeedModes()];
        SYSTEM.InitArray( this.FAdjVal );
    }
    public TPrscItem() {
        this._init();
    }
    public void _copy(TPrscItem _origin) {
        super._copy(_origin);
        // The loop runs over the origin's array length; both arrays come from _init and have the
        // same size. The join list and the two item links below are assigned by reference.
        int max_0 = _origin.FAdjVal.length;
        for (int index_0 = 0; index_0 < max_0; index_0++) {
            this.FAdjVal[index_0] = _origin.FAdjVal[index_0];
        }
        this.FPrscFlgs = _origin.FPrscFlgs;
        this.FFrgnClkTgtPrph = _origin.FFrgnClkTgtPrph;
        this.FJoin_ExtraSelectValues = _origin.FJoin_ExtraSelectValues;
        this.FCPUDB_PrescName = _origin.FCPUDB_PrescName;
        this.FExtraSelect_SelectPresc = _origin.FExtraSelect_SelectPresc;
        this.mainPrescalerItem = _origin.mainPrescalerItem;
        this.FPrescalerPeriphery = _origin.FPrescalerPeriphery;
        this.FPrscType = _origin.FPrscType;
        this.ExtraSelectPrescalerFixed = _origin.ExtraSelectPrescalerFixed;
    }
    @Override
    public Object _clone() {
        // A fresh item gets its defaults from the constructor, then every field is overwritten by
        // _copy.
        TPrscItem dest = new TPrscItem();
        dest._copy(this);
        return dest;
    }

    public TPrscItem( TInspList List) {
        super(List);
        this._init();
    }

    @Override
    public void init( ) {
        // Defaults: auto-select on, list-style editing, children not editable, never expanded.
        // setText and setPrescalerType change the expansion and child state later.
        super.init();
        this.isTGrupItemDescendant = true;
        this.FPrscFlgs = Tmg_Items.prsfAUTOSEL_MASK;
        this.setBoldName(false);
        this.FEditSignFlags = Insp.INSPII_LIST;
        this.FChildsEnabled = false;
        this.setExpanded( InspItms.TExpanded.expNEVER );
        this.setHasValue(true);
    }

    @Override
    public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue() {
        return Types.ItemDisplayExtraText.getDefaultIfValueMeaningFull();
    }

    @Override
    public void setEditLine( boolean Value) {
        super.setEditLine(Value);
        // Keeps the item reporting a value whatever the base setter changed.
        this.setHasValue(true);
    }


    @Override
    public void Destroy( ){
        // The join list exists only for COMMON_IN_CPU prescalers, so the free is guarded; it runs
        // before the base destroy.
        SysUtils.DestroyNotNil( this.FJoin_ExtraSelectValues );
        this.FJoin_ExtraSelectValues = null;
        super.Destroy();
    }

    @Override
    public void assign( TPersistent Source) {
        super.assign(Source);
        // The type goes through setPrescalerType so the join-list and visibility rules apply. The
        // text goes through setText so the clock allocation follows the copied value.
        if ( Source instanceof TPrscItem ){ 
            this.setPrescalerType( (( TPrscItem )Source).FPrscType );
            this.setText( (( TPrscItem )Source).getText() );
        } 
    }

    public void setPrescalerType( Tmg_Items.TPrscType Typ) {
        this.FPrscType = Typ;
        // The join list is created lazily and kept if the type later changes to another value.
        if ((this.FPrscType == Tmg_Items.TPrscType.prescCOMMON_IN_CPU) && (this.FJoin_ExtraSelectValues == null)) {
            this.FJoin_ExtraSelectValues = new TStringList();
        }
        // A MAIN_IN_TMGEDITOR prescaler is hidden and excluded from test values. Every other type
        // gets test values, but its visibility is left as it was.
        if ( this.FPrscType == Tmg_Items.TPrscType.prescMAIN_IN_TMGEDITOR ) {
            this.setVisible( false );
            this.setHasTestValue(false);
        } else {
            this.setHasTestValue(true);
        }
    }


    public Tmg_Items.TPrscType getPrescalerType( ) {
        return this.FPrscType;
    }

    @Override
    public String getTextValue( ) {
        // With an automatic property-model value, the shown text is the model's selected state, or
        // empty while nothing is selected.
        if (this.isPropertyModelAutomaticValueAssigned()) {
            String result = this.getPropertyModelSelectedState();

            if (result == null) {
                return "";
            }
            return result;
        }
        String Result = super.getTextValue();
        // The stored marker "Auto select" is shown as "Auto selected prescaler"; setText maps that
        // display string back.
        if ("Auto select".equals( Result) ) {
            return "Auto selected prescaler";
        }
        return Result;
    }


    public void do_alloc( ) {
        // Skipped while do_dealloc holds NOT_ALLOC, so checks triggered during deallocation cannot
        // register the clock again.
        if ((Tmg_Items.prsfNOT_ALLOC_MASK & this.FPrscFlgs) == 0) {
            if (this.isInternalPrescaler()) {
                this.refreshForeignClock();
            }
        }
    }

    public void do_dealloc( ){
        // Releases the registration but keeps the target name (Reset false), so a later do_alloc
        // can register again. NOT_ALLOC is set only around checkFamilyOwners and is cleared in
        // finally even if that call throws.
        if ( this.isInternalPrescaler() ) {
            this.releaseForeignClockTmg(false);
            this.FPrscFlgs |= Tmg_Items.prsfNOT_ALLOC_MASK;
            try {
                this.FList.PE_Sts.Project.checkFamilyOwners();
            } finally {
                this.FPrscFlgs &= ~Tmg_Items.prsfNOT_ALLOC_MASK;
            }
        }
    }


    public boolean getAllocated( int  index ) {
        // Index 0 asks for the main prescaler allocation; any other index asks for the cascade
        // allocation.
        if (index == 0) {
            if ((Tmg_Items.prsfALLOCATED_PRESCALER_MASK & this.FPrscFlgs) != 0) {
                return true;
            }
            return false;
        }
        if ((Tmg_Items.prsfALLOCATED_CASCADE_MASK & this.FPrscFlgs) != 0) {
            return true;
        }
        return false;
    }


    @Override
    public String getText( ){
        // While an automatic model value is assigned, the stored text is ignored and the automatic
        // marker is returned.
        if ( this.isPropertyModelAutomaticValueAssigned() ) {
            return CommonStrings.AUTOMATIC_ITEM_VALUE;
        }
        return super.getText();
    }


    @Override
    public void setText( String newText) {
        // The display string from getTextValue is turned back into the stored marker, which the
        // following branches then handle.
        if (("Auto selected prescaler").equals(newText)) {
            this.setText("Auto select");
            return;
        }
        // With an assignable automatic property model, the auto marker becomes the automatic value
        // instead.
        if (("Auto select").equals(newText) && this.isPropertyModelAssigned() && this.isPropertyModelAutomaticValueAssignable()) {
            this.setText(CommonStrings.AUTOMATIC_ITEM_VALUE);
            return;
        }
        // Unchanged text returns early, so no deallocation or reallocation happens.
        if ( newText.equals (this.getText()) ) {
            return;
        }
        if ( CommonStrings.AUTOMATIC_ITEM_VALUE.equals(newText)) {
            // Switching to automatic clears the stored text; getText then reports the automatic
            // marker.
            if ( !this.isPropertyModelAutomaticValueAssigned() ) {
                this.setPropertyModelAutomaticValueAssigned(true);
                super.setText("");
                this.do_changed();
            }
        } else {
            boolean wasInsTmgCheck;
            TCpu targetCpu;
            TPE_Sts pets = this.FList.PE_Sts;
            // The shared PE_Sts flag is forced on for the whole change, and its previous value is
            // restored in finally, even when an exception is thrown.
            wasInsTmgCheck = pets.InsideBeanTmgCheck;
            pets.InsideBeanTmgCheck = true;
            try {
                // The order matters: releasing uses the names parsed from the current text, so the
                // old registration must be freed before the text changes.
                this.do_dealloc();
                super.setText( newText );
                // Children are editable only for internal prescalers; numeric or auto-select text
                // disables them.
                this.FChildsEnabled = this.isInternalPrescaler();
                if ( this.FChildsEnabled ) {
                    targetCpu = this.getTargetProcessor();
                    boolean visibilityChanged = false;
                    // --- nastaveni viditelnosti polozek, ktere reprezentuji porovnavaci hodnoty pro cascade (pomocna) prescaler
                    this.do_alloc();
                    {
                    	// Each INTERN_COMPARE child is shown only when the internal prescaler
                    	// resource has the d_TimerCompare attribute. Without a CPU it is hidden.
                    	TInspItem Itm = this.FChilds.getItem( 0 );
                        while ( true ) {
                            if ( Itm == null ) 
                                break;
                            if ( Itm instanceof TPrscItem ) 
                                if ((( TPrscItem )Itm).FPrscType == Tmg_Items.TPrscType.prescINTERN_COMPARE ) {
                                    boolean IsCompare;
                                    boolean visibilityIsWrong;
                                    IsCompare = (targetCpu != null) &&  targetCpu.getResAttr( this.getInternalPrescName() ).contains(TAnyDevice.TCPUDevices.d_TimerCompare);
                                    visibilityIsWrong = Itm.canBeDisplayed() != IsCompare;
                                    if ( visibilityIsWrong ) {
                                        Itm.setVisible( IsCompare );
                                        visibilityChanged = true;
                                    }
                                }
                            Itm = this.FChilds.getNextItem( Itm,  false);
                        }
                    }
                    // When a child's visibility changed on an already expanded item, it is first
                    // collapsed so that setting expALWAYS afterwards is a real change.
                    if ((this.FExpanded == InspItms.TExpanded.expALWAYS) && visibilityChanged) {
                        this.setExpanded( InspItms.TExpanded.expNEVER);
                    }
                    this.setExpanded( InspItms.TExpanded.expALWAYS);
                } else {
                    this.setExpanded( InspItms.TExpanded.expNEVER);
                }
                // Only while the user is editing. A symbol ending in PE_PLLMultiply or
                // PE_PLLDivide finds the frequency item named PLLvalue plus the symbol's prefix
                // and sets that item to its own current value, so its setter runs again. Example:
                // symbol XPE_PLLMultiply has prefix X and looks up PLLvalueX.
                if ( (Insp.ITEM_FLAG_isEDITING & this.FItemState) != 0) {
                    // The 1-based start of length + 1 - 14 takes the last 14 characters, the
                    // length of PE_PLLMultiply.
                    if (("PE_PLLMultiply").contentEquals( SYSTEM.Copy( this.getSymbol(),  (this.FSymbol.length() + 1) - "PE_PLLMultiply".length(), this.FSymbol.length() ) ) ) {
                        TInspItem Itm;
                        Itm = this.getMainList().findBySymbol("PLLvalue" + SYSTEM.Copy( this.getSymbol(), 1, this.FSymbol.length() - "PE_PLLMultiply".length() ));
                        if ((Itm != null) && (Itm instanceof TCpuFreqItem)) {
                            (( TCpuFreqItem )Itm).setValue((( TCpuFreqItem )Itm).getValue());
                        }
                    } else {
                         if (("PE_PLLDivide").contentEquals( SYSTEM.Copy( this.getSymbol(),  (this.FSymbol.length() + 1) - "PE_PLLDivide".length(), this.FSymbol.length() ) ) ) {
                            TInspItem Itm;
                            Itm = this.getMainList().findBySymbol(("PLLvalue" + SYSTEM.Copy( this.getSymbol(), 1, this.FSymbol.length() - "PE_PLLDivide".length() )));
                            if ((Itm != null) && (Itm instanceof TCpuFreqItem)) {
                                (( TCpuFreqItem )Itm).setValue((( TCpuFreqItem )Itm).getValue());
                            }
                        }
                    }
                }
                TCompnt ownerCompnt;
                ownerCompnt = this.getOwnerComponent();
                if (ownerCompnt != null) {
                    ownerCompnt.setDirtyTimingFlag(true);
                }
                // Setting a concrete text clears any automatic model assignment.
                this.setPropertyModelAutomaticValueAssigned(false);
            } finally {
                pets.InsideBeanTmgCheck = wasInsTmgCheck;
            }
        }
    }


    @Nullable 
    public TStringList getInternPrescalers( ) {
        // Returns the names this prescaler's text may hold as internal prescalers, or null; the
        // caller owns the list and must Destroy it.
        TStringList Result = null;
        TStringList Itms2 = null;
        TStringList Itms3 = null;
        int Ind2 = 0;
        int Ind3 = 0;
        TPLimit Limits = null;
        int Pocet = 0;
        String PrphName = "";
        TCpu targetCpu;
        targetCpu = this.getTargetProcessor();
        // Only the four MAIN types have internal prescalers; a missing CPU, periphery or selected
        // peripheral also gives null.
        if (  ((( this.FPrscType != Tmg_Items.TPrscType.prescMAIN ) && (this.FPrscType != Tmg_Items.TPrscType.prescMAIN_NOVALUES)) && (this.FPrscType != Tmg_Items.TPrscType.prescMAIN_CASCADE )) && (this.FPrscType != Tmg_Items.TPrscType.prescMAIN_IN_TMGEDITOR )   || ((targetCpu == null) || (this.FPrescalerPeriphery == null)) || (this.FPrescalerPeriphery.getSelPeripheral().length() == 0) ) {
            return null;
        }
        // For a watchdog, cooperating devices are looked up from its timer/counter/watchdog parent
        // rather than the watchdog itself.
        if ( this.FPrescalerPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_WatchdogControl) ) {
            PrphName = targetCpu.getFather( this.FPrescalerPeriphery.getSelPeripheral(), TAnyDevice.CPU_DEVICES_TimerCounter_Watchdog );
        } else {
            PrphName = this.FPrescalerPeriphery.getSelPeripheral();
        }
        Result = targetCpu.getCooperatives( PrphName, TAnyDevice.CPU_DEVICES_TimerFree, TAnyDevice.CPU_DEVICES_Interrupt );
        // NOVALUES lists first the peripheral itself (watchdog or serial) or its timer-counter
        // parent; isInternalPrescaler does not treat that entry as internal.
        if (this.FPrscType == Tmg_Items.TPrscType.prescMAIN_NOVALUES) {
            if ((( this.FPrescalerPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_WatchdogControl) || this.FPrescalerPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_Serial) ))) {
                Result.insert(0, PrphName );
            } else {
                Result.insert( 0, targetCpu.getFather( this.FPrescalerPeriphery.getSelPeripheral(), TAnyDevice.CPU_DEVICES_TimerCounter ) );
            }
        }
        // Compare channels cooperating with the peripheral are appended after the free timers.
        Itms2 = targetCpu.getCooperatives( PrphName, TAnyDevice.CPU_DEVICES_TimerCompare, TAnyDevice.CPU_DEVICES_Interrupt );
        try {
            Ind2 = Itms2.count();
            // Cascade pairs: for each compare channel, the free timers of its timer-counter parent
            // whose own prescaler has exactly one fixed value are added as "timer - compare".
            // Example: free timer T with the single range 4..4 and compare C gives "T - C".
            if (this.FPrscType == Tmg_Items.TPrscType.prescMAIN_CASCADE) {
                // Ind2 starts at the original count and walks backwards, so the pairs appended to
                // Itms2 are not visited again.
                while ( Ind2 > 0 ) {
                    Ind2--;
                    Itms3 = targetCpu.getCooperatives( targetCpu.getFather( Itms2.get(Ind2), TAnyDevice.CPU_DEVICES_TimerCounter ),  TAnyDevice.CPU_DEVICES_TimerFree,  TAnyDevice.CPU_DEVICES_Interrupt );
                    try {
                        Ind3 = Itms3.count();
                        while ( Ind3 > 0 ) {
                            Ind3--;
                            SYSTEM_PLONGINT PocetRef = new SYSTEM_PLONGINT( Pocet );
                            Limits = targetCpu.getPrescaler( 
                            		targetCpu.getFather( Itms3.get(Ind3), TAnyDevice.CPU_DEVICES_TimerCounter ), 
                            		PocetRef,  "",  null );
                            Pocet = PocetRef.val;
                            if ((Pocet == 1) && (Limits.getCurFrom() == Limits.getCurTill())) {
                                Itms2.add( "" + Itms3.get(Ind3) + " - " + Itms2.get(Ind2));
                            }
                            if (Limits != null) 
                                Limits.Destroy();
                        }
                    } finally {
                        Itms3.Destroy();
                    }
                }
        
             }
            Result.addStrings( Itms2 );
        } finally {
            Itms2.Destroy();
        }
        return Result;
    }

    public boolean isInternalCascadePrescaler( ) {
        TCpu targetCpu;
        targetCpu = this.getTargetProcessor();
        // A cascade text has " - " after at least one character, and its cascade part exists as a
        // CPU resource. With the 1-based p, p > 1 rules out a separator at the very start.
        if ((1 + this.getText().indexOf(" - ") > 1) && (targetCpu != null) && targetCpu.existRes( this.getCascadePrescName() )) {
            return true;
        }
        return false;
    }


    @NonNull 
    public String getInternalPrescName( ) {
        int p;
        // Debug builds reject calls on text that is not an internal prescaler, using the same
        // conditions as isInternalPrescaler.
        if (PEDebug.isFSLdebug()) {
            {
                final String curText;
                curText = this.getText();
                if (  (this.getTargetProcessor() == null) || (( (( this.FPrscType != Tmg_Items.TPrscType.prescMAIN ) && (this.FPrscType != Tmg_Items.TPrscType.prescMAIN_NOVALUES)) && (this.FPrscType != Tmg_Items.TPrscType.prescMAIN_CASCADE)) && (this.FPrscType != Tmg_Items.TPrscType.prescMAIN_IN_TMGEDITOR ))  || (this.getText().length() == 0) || (this.getAutoSelect()) && "Auto select".equals(curText) || ( Character.isDigit(curText.charAt(0)) )  ) {
                    throw ExceptionDelphi.Create("Not Internal Prescaler");
                }
            }
        }
        // Example: text "TA - TB" gives indexOf 2 and p 3, and copying from position 6 returns
        // "TB". Text without a separator is returned whole.
        p = 1 + this.getText().indexOf(" - ");
        if (p > 1) {
            return SYSTEM.Copy( this.getText(), p + " - ".length(), this.getText().length() );
        }
        return this.getText();
    }


    @NonNull 
    public String getCascadePrescName( ) {
        int p;
        if (PEDebug.isFSLdebug()) {
            if (!this.isInternalPrescaler()) {
                throw ExceptionDelphi.Create("Not Internal Prescaler");
            }
        }
        // The same text gives "TA", the p - 1 characters before the separator. Without a separator
        // the result is empty.
        p = 1 + this.getText().indexOf(" - ");
        if (p > 1) {
            return SYSTEM.Copy( this.getText(), 1, p - 1 );
        }
        return "";
    }

    public void setForeignClockTmg(   @NonNull String FrgnClkTgtPrph) {
        // Re-entry guard: a nested call while INSIDESET is set returns at once. The bit is known
        // to be clear here, so adding the mask sets only that bit.
        if ((Tmg_Items.prsfINSIDESET_MASK & this.FPrscFlgs) != 0) {
            return;
        }
        this.FPrscFlgs += Tmg_Items.prsfINSIDESET_MASK;
        try {
            // No new registration is made during do_dealloc; the finally still clears INSIDESET.
            if ((Tmg_Items.prsfNOT_ALLOC_MASK & this.FPrscFlgs) != 0) {
                return;
            }
            // A different target first releases the old registration and clears it, then stores
            // the new name; the refresh runs in either case.
            if (!this.FFrgnClkTgtPrph.contentEquals( FrgnClkTgtPrph )) {
                if (!this.FFrgnClkTgtPrph.isEmpty()) {
                    this.releaseForeignClockTmg(true);
                }
                this.FFrgnClkTgtPrph = FrgnClkTgtPrph;
            }
            this.refreshForeignClock();
        } finally {
            this.FPrscFlgs &= ~Tmg_Items.prsfINSIDESET_MASK;
        }
    }


    public void refreshForeignClock( ) {
        final TCompnt ownerCompnt;
        long InternPresc;
        int internCompare;
        TCpu targetCpu;
        // Nothing is registered without a target peripheral.
        if (this.FFrgnClkTgtPrph.isEmpty()) {
            return;
        }
        ownerCompnt = this.getOwnerComponent();
        // A disabled owner component releases the registration and forgets the target.
        if ((ownerCompnt != null) && (ownerCompnt.getCompEnabled() == false)) {
            this.releaseForeignClockTmg(true);
            return;
        }
        targetCpu = this.getTargetProcessor();
        if (targetCpu == null) {
            return;
        }
        // -1 means there is no INTERN_PRESC child value. The compare value is read only from a
        // displayable INTERN_COMPARE child and otherwise stays 0; with several matching children,
        // the last one wins.
        InternPresc = -1;
        internCompare = 0;
        {
            TInspItem Itm = this.FChilds.getItem( 0 );
            while (Itm != null) {
                if (Itm instanceof TPrscItem) {
                    if (( (TPrscItem)Itm).FPrscType == Tmg_Items.TPrscType.prescINTERN_PRESC) {
                        InternPresc = (( TPrscItem )Itm).getRequestedValue();
                    } else if ( (((TPrscItem)Itm).FPrscType == Tmg_Items.TPrscType.prescINTERN_COMPARE) && Itm.canBeDisplayed()) {
                        internCompare = (int)(( TPrscItem )Itm).getRequestedValue();
                    }
                }
                Itm = this.FChilds.getNextItem( Itm,  false);
            }
        }
        // When the target is the internal prescaler itself, no foreign clock is set. Otherwise the
        // item is checked first, and registration happens only if there is no error.
        if (!this.FFrgnClkTgtPrph.equals( this.getInternalPrescName() )) {
            this.checkIt();
            if (!this.get_Error()) {
                if (!targetCpu.set_ForeignClock( this.FFrgnClkTgtPrph, 
                		this.getInternalPrescName(), 
                		InternPresc,  internCompare, this)) 
                	{
                    this.setError("Error in prescaler value");
                    PEDebug.isFSLdebug();
                } else {
                    this.FPrscFlgs |= Tmg_Items.prsfALLOCATED_PRESCALER_MASK;
                }
            }
        }
        // The cascade flag is set whenever the cascade registration does not fail, which includes
        // text with no cascade part.
        if (!this.get_Error()) {
            if (this.isInternalCascadePrescaler()
                    && !targetCpu.set_ForeignClock( this.getInternalPrescName(), this.getCascadePrescName(), -1L, 0L, this )) {
                this.setError("Error in prescaler value");
                PEDebug.isFSLdebug();
            } else {
                this.FPrscFlgs |= Tmg_Items.prsfALLOCATED_CASCADE_MASK;
            }
        }
    }


    public void releaseForeignClockTmg(   boolean Reset) {
        TCpu targetCpu;
        // Releases in the reverse order of refreshForeignClock: the cascade first, then the main
        // link, clearing each allocated flag before its CPU call. Both use names parsed from the
        // current text.
        if (!this.FFrgnClkTgtPrph.isEmpty() ) {
            targetCpu = this.getTargetProcessor();
            if (targetCpu == null) {
                return;
            }
            if (this.isInternalCascadePrescaler()) {
                this.FPrscFlgs &= ~Tmg_Items.prsfALLOCATED_CASCADE_MASK;
                targetCpu.release_ForeignClock( this.getInternalPrescName(), this.getCascadePrescName(), this );
            }
            if (!this.FFrgnClkTgtPrph.contentEquals( this.getInternalPrescName() )) {
                this.FPrscFlgs &= ~Tmg_Items.prsfALLOCATED_PRESCALER_MASK;
                targetCpu.release_ForeignClock( this.FFrgnClkTgtPrph, this.getInternalPrescName(), this );
            }
            // Reset false keeps the target, so do_alloc can register again.
            if (Reset) {
                this.FFrgnClkTgtPrph = "";
            }
        }
    }

    public boolean isInternalPrescaler( ) {
        TCpu MainCpu;
        String TmpStr;
        boolean Result = false;
        MainCpu = this.getTargetProcessor();
        TmpStr = this.getText();
        // Internal means: a MAIN type; non-empty text that does not start with a digit and is not
        // the auto marker while auto-select is on; and an existing CPU resource named by
        // getInternalPrescName.
        if ((MainCpu != null) && ((this.FPrscType == Tmg_Items.TPrscType.prescMAIN) || 
        		(this.FPrscType == Tmg_Items.TPrscType.prescMAIN_NOVALUES) || 
        		(this.FPrscType == Tmg_Items.TPrscType.prescMAIN_CASCADE) || (this.FPrscType == Tmg_Items.TPrscType.prescMAIN_IN_TMGEDITOR )) && (TmpStr.length() != 0) && (!this.getAutoSelect() || !("Auto select").equals(TmpStr)) && !Character.isDigit(TmpStr.charAt(0)) && MainCpu.existRes( this.getInternalPrescName()) ) {
            // For NOVALUES, the peripheral itself and its timer-counter parent, which
            // getInternPrescalers lists first, do not count as internal.
            if ((this.FPrscType != Tmg_Items.TPrscType.prescMAIN_NOVALUES) || !this.getInternalPrescName().contentEquals( this.FPrescalerPeriphery.getSelPeripheral()) && !this.getInternalPrescName().contentEquals(MainCpu.getFather(this.FPrescalerPeriphery.getSelPeripheral(), TAnyDevice.CPU_DEVICES_TimerCounter)) ) {
                return true;
            }
        }
        return Result;
    }


    public boolean getPrescalerLimits(   SYSTEM_PPOINTER Limits,   SYSTEM_PLONGINT Pocet) {
        // Fills Limits and Pocet (the count of ranges) according to the type. It returns true only
        // when it allocated the limit array itself (INTERN_COMPARE); callers then also destroy
        // Limits.c. The outputs start as null and 0, so NOVALUES and unmet conditions give no
        // ranges.
        boolean Result = false;
        TCpu targetCpu;
        String SymbStr;
        targetCpu = this.getTargetProcessor();
        Limits.val = null;
        Pocet.val = 0;
        switch ( this.FPrscType ) {
            case prescMAIN_NOVALUES: 
                break;
            case prescINTERN_PRESC: 
                // A child prescaler reads the limits of the timer-counter parent of the main
                // item's cascade part if there is one, and of its internal part otherwise.
                if ((targetCpu != null) && (this.mainPrescalerItem != null) && this.mainPrescalerItem.isInternalPrescaler()) {
                    if (this.mainPrescalerItem.isInternalCascadePrescaler()) {
                        SymbStr = targetCpu.getFather( this.mainPrescalerItem.getCascadePrescName(), TAnyDevice.CPU_DEVICES_TimerCounter );
                        Limits.val = targetCpu.getPrescaler( SymbStr, Pocet, "",  null );
                    } else {
                         SymbStr = targetCpu.getFather( this.mainPrescalerItem.getInternalPrescName(), TAnyDevice.CPU_DEVICES_TimerCounter);
                        Limits.val = targetCpu.getPrescaler( SymbStr, Pocet, "",  null );
                    }
                }
                break;
            case prescINTERN_COMPARE: 
                if (( (targetCpu != null) && (this.mainPrescalerItem != null) ) && this.mainPrescalerItem.isInternalPrescaler()) {
                    {
                        Set<TAnyDevice.TCPUDevices> Access = targetCpu.getResAttr( this.mainPrescalerItem.getInternalPrescName());

                        // A compare value may range from 1 to the timer-width bit mask plus one,
                        // given as a single range.
                        if (Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
                            Limits.val = new TPLimit(new TLimitArray(1));
                            (( TPLimit )Limits.val).setCurFrom( 1L );
                            (( TPLimit )Limits.val).setCurTill(
                            		Utils.getBitsMask(DevsProc.timerWidthToVal(Access)) + 1L );
                            Pocet.val = 1;
                            Result = true;
                        }
                    }
                }
                break;
            case prescCOMMON_IN_CPU: 
                if (targetCpu != null) {
                    SymbStr = this.getCPUDB_PrescName();
                    // Tries the CPU-DB name with the join list first. If nothing is found and the
                    // name starts with '_', it retries once without that character, so "_X"
                    // becomes "X".
                    Limits.val = targetCpu.getPrescaler( SymbStr, Pocet, "",  this.FJoin_ExtraSelectValues );
                    if (  (((TPLimit)Limits.val) == null ) && ( SymbStr.charAt(0) == '_' )) {
                        SymbStr = SYSTEM.Copy( SymbStr,  2,  SymbStr.length() - 1);
                        Limits.val = targetCpu.getPrescaler( SymbStr, Pocet, "",  null );
                    }
                }
                break;
            default: 
                // All other types take the limits of the selected peripheral.
                if ((targetCpu != null) && (this.FPrescalerPeriphery != null) && (this.FPrescalerPeriphery.getSelPeripheral().length() != 0)) {
                    SymbStr = this.FPrescalerPeriphery.getSelPeripheral();
                    Limits.val = targetCpu.getPrescaler( SymbStr, Pocet, "", null );
                }
                break;
        }
        return Result;
    }


    public TStringList getPrescalerValues( ) {
        // Builds the list of selectable values from the limits; the caller owns the result.
        TStringList Result = null;
        int Pocet = 0;
        TPLimit Limits = null;
        boolean DisposeLimits;
        SYSTEM_PLONGINT PocetRef = new SYSTEM_PLONGINT( Pocet );
        SYSTEM_PPOINTER LimitsRef = new SYSTEM_PPOINTER( Limits );
        DisposeLimits = this.getPrescalerLimits( LimitsRef, PocetRef );
        Limits = (TPLimit) LimitsRef.getValUnchecked();
        Pocet = PocetRef.val;
        // With auto-select on, show-all off, and one range whose from equals its till, the list is
        // built with no ranges, since the prescaler has only that one value.
        if ( (this.getAutoSelect() && !this.getShowAllValues()) && (Pocet == 1) 
        		&& (Limits.getCurFrom() == Limits.getCurTill())) 
        	{
            Result = DevsProc.getPrsclList( 0, null, true );
        } else {
            Result = DevsProc.getPrsclList( Pocet, Limits, this.getAutoSelect() );
        }
        if ((this.FJoin_ExtraSelectValues != null) && (this.FJoin_ExtraSelectValues.count() > 0)) {
            // Join values require show-all to be off. Without auto-select, a list with exactly one
            // entry is cleared, so only the join values remain.
            DelphiSystem.Assert( !this.getShowAllValues(),
                "ShowAllValues nesmi byt zapnuto pro predelicky tupy JOIN, polozka " + this.getItemNameSymbol() );
            if (!(( this.getAutoSelect() || (Result.count() != 1) ))) {
                Result.clear();
            }
            Result.addStrings( this.FJoin_ExtraSelectValues );
        }
        // Limits.c is destroyed only when getPrescalerLimits allocated it, then the limit object
        // itself is destroyed.
        if (DisposeLimits)  
            Limits.c.Destroy();
        if (Limits != null)  
            Limits.Destroy();
        return Result;
    }

    public boolean isDevicePrescalerHidden_GetLimits( int Pocet,  TPLimit Limits ) {
        // Hidden only for MAIN_IN_TMGEDITOR with auto-select on and show-all off, and only when
        // there are no ranges or a single range ending at 1.
        if ( (this.FPrscType == Tmg_Items.TPrscType.prescMAIN_IN_TMGEDITOR) && this.getAutoSelect() && !this.getShowAllValues()
                && ((Pocet == 0) || ((Pocet == 1) && (Limits != null) && (Limits.getCurTill() == 1)))) 
        		{
            return true;
        }
        return false;
    }


    public boolean isDevicePrescalerHidden( ) {
        boolean Result = false;
        int Pocet = 0;
        TPLimit Limits = null;
        boolean DisposeLimits;
        SYSTEM_PLONGINT PocetRef = new SYSTEM_PLONGINT( Pocet );
        SYSTEM_PPOINTER LimitsRef = new SYSTEM_PPOINTER( Limits );
        // Uses the same limit lookup and cleanup as getPrescalerValues;
        // isDevicePrescalerHidden_GetLimits makes the decision.
        DisposeLimits = this.getPrescalerLimits( LimitsRef, PocetRef );
        Limits = (TPLimit) LimitsRef.getValUnchecked();
        Pocet = PocetRef.val;
        Result = this.isDevicePrescalerHidden_GetLimits( Pocet, Limits );
        if (DisposeLimits)  
            Limits.c.Destroy();
        if (Limits != null)  
            Limits.Destroy();
        return Result;
    }

    public String checkPrescalerValue(  String Text) {
        // Returns an error message, or an empty string when the text is acceptable.
        String Result = "";
        long PrscIntValue = 0;
        long BestDiff = 0;
        long ClosestPresc = 0;
        int Pocet = 0;
        TPLimit Limits = null;
        TPLimit ALimits = null;
        boolean DisposeLimits = false;
        TStringList IntPrsclrs = null;
        // The auto marker is accepted in any letter case while auto-select is on.
        if ( (this.getAutoSelect()) && (Text.equalsIgnoreCase("Auto select"))) {
            return Result;
        }
        // Non-numeric text (parse default -1) must be a join value or an internal prescaler name;
        // with no CPU it is accepted.
        PrscIntValue = SysUtilsReplacement.strToInt64Def( Text, -1 );
        if (PrscIntValue < 0) 
        	{
            if (this.getTargetProcessor() != null) 
            {
            	if (this.FJoin_ExtraSelectValues != null) {
	                if (this.FJoin_ExtraSelectValues.count() == 0) {
	                    SYSTEM_PLONGINT JoinPocetRef = new SYSTEM_PLONGINT( Pocet );
	                    SYSTEM_PPOINTER JoinLimitsRef = new SYSTEM_PPOINTER( Limits );
	                    DisposeLimits = this.getPrescalerLimits( JoinLimitsRef, JoinPocetRef );
	                    Limits = (TPLimit) JoinLimitsRef.getValUnchecked();
	                    Pocet = JoinPocetRef.val;
	                    if (DisposeLimits) 
	                        Limits.c.Destroy();
	                    if (Limits != null)  
	                        Limits.Destroy();
	                }
	                // Text found in the join list is accepted.
	                if (this.FJoin_ExtraSelectValues.indexOf(Text ) >= 0) {
	                    return Result;
	                }
                }
                IntPrsclrs = this.getInternPrescalers();
                // Otherwise the text must be among the internal prescaler names; that list is
                // freed afterwards.
                if ((IntPrsclrs == null) || (IntPrsclrs.indexOf(Text )< 0)) {
                    Result = "Invalid prescaler value";
                }
                if (IntPrsclrs != null)  
                    IntPrsclrs.Destroy();
            }
            return Result;
        }
        SYSTEM_PLONGINT PocetRef = new SYSTEM_PLONGINT( Pocet );
        SYSTEM_PPOINTER LimitsRef = new SYSTEM_PPOINTER( Limits );
        DisposeLimits = this.getPrescalerLimits( LimitsRef, PocetRef );
        Limits = (TPLimit) LimitsRef.getValUnchecked();
        Pocet = PocetRef.val;
        try {
            // A hidden device prescaler accepts any number. Otherwise the value must fall inside
            // one of the ranges, and for a value outside all of them the nearest bound is tracked.
            if ( !this.isDevicePrescalerHidden_GetLimits( Pocet, Limits )) {
                BestDiff = 2147483647;
                ClosestPresc = -1;
                ALimits = Limits;
                // Example: one range 2..16 and text 20. Since 20 > 16, BestDiff becomes 4 and
                // ClosestPresc 16, and the message ends with "Closest value is 16.". Text 8
                // returns empty at once.
                while ( Pocet > 0 ) {
                    if (PrscIntValue > ALimits.getCurTill()) {
                        if ((PrscIntValue - ALimits.getCurTill()) < BestDiff) {
                            BestDiff = PrscIntValue - ALimits.getCurTill();
                            ClosestPresc = ALimits.getCurTill();
                        }
                    } else if (PrscIntValue >= ALimits.getCurFrom()) {
                        return Result;
                    } else if ((ALimits.getCurFrom() - PrscIntValue) < BestDiff) {
                        BestDiff = ALimits.getCurFrom() - PrscIntValue;
                        ClosestPresc = ALimits.getCurFrom();
                    }
                    // Moves to the next range; Pocet counts the ranges still to check.
                    ALimits.incCurPos();
                    Pocet--;
                }
                Result = "Error in prescaler value, out of bounds.";
                // ClosestPresc stays -1 when there are no ranges, so no hint is added.
                if (ClosestPresc > 0) {
                    Result = Result + " Closest value is " + String.valueOf( ClosestPresc) + ".";
                }
            }
        } catch (java.lang.Exception e){ 
            // Any exception during the range walk becomes the integer error message; the finally
            // block still frees the limits.
            PEDebug.printStackTraceForDebug(e);
            Result = "Error in prescaler value, incorrect integer";
        } finally {
            if (DisposeLimits)  
                Limits.c.Destroy();
            if (Limits != null)  
                Limits.Destroy();
        }
        return Result;
    }

    @Override
    public TStringList getItems( TImgIndxsArr imageIndexes) {
        // Drop-down items are the numeric values followed by the internal prescaler names. The
        // second list is merged and freed, and the result belongs to the caller.
        TStringList result = this.getPrescalerValues();
        TStringList items2 = this.getInternPrescalers();
        if (items2 != null) {
            result.addStrings(items2);
            items2.Destroy();
        }
        // The image index array is sized to one entry per item.
        if (imageIndexes != null) {
            imageIndexes.setLen(result.count());
        }
        return result;
    }

    @Override
    public void itemChanged( TInspItem Item) {
        final TCompnt ownerCompnt;
        boolean wasInsideTimingCheck;
        super.itemChanged( Item );
        // CDE mode does nothing beyond the base handling.
        if (!this.isCDEmode()) {
            ownerCompnt = this.getOwnerComponent();
            // A change from a direct child prescaler registers the foreign clock again with the
            // new child values, under the InsideBeanTmgCheck guard, and then marks timing dirty. A
            // change of the periphery, or a null item, rechecks this item instead.
            if ( (Item != this.FPrescalerPeriphery) && (Item != null) ) {
                if (Item instanceof TPrscItem) {
                    // Only direct children count: the loop stops at the changed item or when it
                    // runs out of children.
                    TInspItem itm = this.FChilds.getItem(0);
                    while ( (itm != null) && (itm != Item) ) {
                    	itm = this.FChilds.getNextItem( itm, false );
                    }
                    if ((itm != null) && (ownerCompnt != null)) {
                        wasInsideTimingCheck = ownerCompnt.peSts.InsideBeanTmgCheck;
                        ownerCompnt.peSts.InsideBeanTmgCheck = true;
                        try {
                            this.refreshForeignClock();
                        } finally {
                            ownerCompnt.peSts.InsideBeanTmgCheck = wasInsideTimingCheck;
                            ownerCompnt.setDirtyTimingFlag(true);
                        }
                    }
                }
            } else {
                this.checkIt_Ex();
            }
        }
    }

    public void check_setAllocError( String PrescName) {
        final String WasText;
        final StringBuffer BeanDescr;
        // Hw_Items.getConflictBeanDescr is called while this item's text buffer is empty; the
        // original text is copied back in finally, even if the call throws.
        WasText = this.FText.toString();
        BeanDescr = new StringBuffer();
        try {
            this.FText.setLength( 0 );
            BeanDescr.setLength( 0 );
            BeanDescr.append( Hw_Items.getConflictBeanDescr( this, PrescName ) );
        } finally {
            this.FText.setLength( 0 );
            this.FText.append( WasText );
        }
        // For a cascade, the conflicting prescaler name is appended in parentheses.
        if (this.isInternalCascadePrescaler()) {
            BeanDescr.append(" (prescaler ");
            BeanDescr.append(PrescName);
            BeanDescr.append(')');
        }
        this.setError("Peripheral  " + ("is already used") + BeanDescr);
    }


    public void checkSharedCpuPresc( String name) {
        final TCpu targetCpu;
        targetCpu = this.getTargetProcessor();
        if (targetCpu == null) {
            return;
        }
        {
            // Checks the CPU-DB attributes of a shared prescaler name; problems are reported
            // through setError, and nothing is returned.
            Set<TAnyDevice.TCPUDevices> Access = targetCpu.getResAttr( name );
            // PLL names must be internal prescalers without d_PriorityGlobal.
            if (( "PE_PLLMultiply".equals(name)) || ( "PE_PLLDivide".equals(name))) {
                if (!Access.contains(TAnyDevice.TCPUDevices.d_Prescaler) || !Access.contains(TAnyDevice.TCPUDevices.d_Intern)
                    || Access.contains(TAnyDevice.TCPUDevices.d_PriorityGlobal)) {
                    this.setError("{{HIDDEN}} Incorrect prescaler peripheral, check \"" + name + "\""
                        + " in CPU-DB, correct features are d_Prescaler, d_Intern, not d_PriorityGlobal");
                }
            } else if (( (!Access.contains(TAnyDevice.TCPUDevices.d_Prescaler) || Access.contains(TAnyDevice.TCPUDevices.d_Intern) )) || Access.contains(TAnyDevice.TCPUDevices.d_PriorityGlobal)) {
                // Other names must be prescalers that are neither internal nor d_PriorityGlobal. A
                // failing name with a leading '_' is retried without it, so "_X" is checked as
                // "X"; otherwise the error is reported only if the resource exists or the item is
                // enabled.
                if ( (name.length() > 0) && (name.charAt(0) == '_') ) {
                    this.checkSharedCpuPresc( SYSTEM.Copy( name,  2,  name.length() - 1) );
                } else if ( targetCpu.existRes( name )  || this.isEnabled()  ) {
                    this.setError("{{HIDDEN}} Incorrect prescaler peripheral, check \"" + name + "\""
                        + " in CPU-DB, correct features are d_Prescaler, not d_Intern, not d_PriorityGlobal");
                }
            }
            // An explicit alias must name an existing CPU resource.
            if ((this.FCPUDB_PrescName.length() != 0) && !targetCpu.existRes( this.FCPUDB_PrescName )) {
                this.setError("{{HIDDEN}} Invalid CPUDB_PrescName: " + this.FCPUDB_PrescName);
            }
        }
    }

    @Override
    public void check( ) {
        int ShowExtraTextMode = 0/*tmInvisible*/;
        TCpu targetCpu;
        TCompPred ownerCompnt;
        StringBuilder Str = new StringBuilder();
        boolean AnyValue = false;
        boolean NonHighSpeedEnabled = false;
        String ErrMsg = "";
        TStringList Prsclrs = null;
        boolean MatchesSpeedMode = false;
        boolean UserSelectionItem = false;
        targetCpu = this.getTargetProcessor();
        ownerCompnt = this.getOwnerComponent();
        // A hidden compare child is not checked at all.
        if ( (this.FPrscType == Tmg_Items.TPrscType.prescINTERN_COMPARE) && !this.canBeDisplayed() ) {
            return;
        }
        super.check();
        String userText = this.getText();
        // An automatic model value is checked through the model's selected state. If nothing is
        // selected, that is an error unless one is already set.
        if (this.isPropertyModelAutomaticValueAssigned()) {
            userText = this.getPropertyModelSelectedState();
            if (userText == null) {
                if (!get_Error()) {
                    assert false;
                    this.setError("Value is not selected automatically");
                }
                return;
            }
        }
        // Empty text is an error; a disabled item gets no further checks.
        if (userText.length() == 0) {
            this.setError("Unassigned prescaler value");
        } else if (this.isEnabled()) {
            {
                Types.TSpeedMode ShowSelSpeedModeOnly = Types.TSpeedMode.first();

                // The generic value check runs first, and each branch below runs only if it
                // passes.
                ErrMsg = this.checkPrescalerValue(userText);
                if (ErrMsg.length() != 0) {
                    this.setError(ErrMsg);
                } else {
                    Str.setLength( 0 );
                    AnyValue = false;
                    // COMMON_IN_CPU prescalers are checked per speed mode only on the clock
                    // manager component, or on the CPU when there is no clock manager; elsewhere
                    // the text says "not set".
                    if ( (this.FPrscType == Tmg_Items.TPrscType.prescCOMMON_IN_CPU) 
                    		&& (targetCpu != null) ) 
                    	{
                        TCompnt clkManCompnt = targetCpu.getClockManagerComponent();
                        if (clkManCompnt == null) {
                            clkManCompnt = targetCpu;
                        }
                        if ((ownerCompnt != null) && (ownerCompnt == clkManCompnt)) {
                            {
                                Types.TSpeedMode Speed = Types.TSpeedMode.lastIndexed();
                                NonHighSpeedEnabled = false;
                                MatchesSpeedMode = false;
                                UserSelectionItem = false;
                                // Walks the speed modes from the last indexed one down. A symbol
                                // tied to one mode, by an old prefix or an indexed suffix, checks
                                // and shows only that mode's adjusted value.
                                while ( true ) {
                                    if (Speed.isOldSpeedMode() && Utils_Text.beginsWith_CaseInsens( this.getSymbol(), Speed.getCapName()) ) {
                                        if (PEDebug.isFSLdebug()) {
                                            if (targetCpu.hasIndexedSpeedModes()) {
                                                targetCpu.addError(PEtypes.TErrorType.errINTERNAL_LOG,
                                                    "{{INTERNAL}} Property " + this.getItemNameSymbol() + " symbol should be renamed to use SpeedMode<X>");
                                            }
                                        }
                                        MatchesSpeedMode = true;
                                        // UserSelectionItem is true when the character next to the
                                        // speed-mode part (after the prefix, or before the suffix)
                                        // is not '_'; only then is an empty adjusted value still
                                        // written as extra text.
                                        UserSelectionItem = this.FSymbol.charAt(1 + Speed.getCapName().length() - 1) != '_';
                                    } else if (this.getSymbol().endsWith(Speed.getIndexedPropertySymbol())) {
                                        MatchesSpeedMode = true;
                                        UserSelectionItem = this.FSymbol.charAt(this.FSymbol.length() - Speed.getIndexedPropertySymbol().length() - 1) != '_';
                                    }
                                    if ( MatchesSpeedMode ) {
                                        String errStr;
                                        if (PEDebug.isFSLdebug()) {
                                            this.checkSharedCpuPresc(this.getCPUDB_PrescName());
                                        }
                                        errStr = targetCpu.checkSharedPrescBeanRequirement(this.getCPUDB_PrescName(), userText, this, Speed, false);
                                        if (errStr.length() != 0) {
                                            this.setError(errStr);
                                        } else if (!"-".contentEquals(this.FAdjVal[Speed.ordinal()])) {
                                            if ((this.FAdjVal[Speed.ordinal()].length() != 0) || UserSelectionItem) {
                                                this.setExtraTextOK(this.FAdjVal[Speed.ordinal()]);
                                            }
                                        } else {
                                            this.setExtraTextOK("not set");
                                        }
                                        break;
                                    }
                                    // When the symbol matched no mode, every mode is checked from
                                    // the last one down, stopping at the first error.
                                    if (Speed == Types.TSpeedMode.first()) {
                                        if (PEDebug.isFSLdebug()) {
                                            this.checkSharedCpuPresc(this.getCPUDB_PrescName());
                                        }
                                        {
                                            String errStr;
                                            Speed = Types.TSpeedMode.lastIndexed();
                                            while ( true ) {
                                                errStr = targetCpu.checkSharedPrescBeanRequirement(this.getCPUDB_PrescName(), userText, this, Speed, false);
                                                if ((Speed == Types.TSpeedMode.first()) || (errStr.length() != 0)) {
                                                    break;
                                                }
                                                Speed = Speed.prev();
                                            }
                                            if (errStr.length() != 0) {
                                                this.setError(errStr);
                                            } else if (!NonHighSpeedEnabled && ownerCompnt.isSpeedEnabled(Speed)) {
                                                ShowExtraTextMode = 1/*tmSingle*/;
                                                ShowSelSpeedModeOnly = Speed;
                                            } else {
                                                ShowExtraTextMode = 255/*tmTextAll*/;
                                            }
                                        }
                                        break;
                                    } else {
                                        // NonHighSpeedEnabled records any enabled mode passed on
                                        // the way down, that is, any mode other than the first.
                                        if (ownerCompnt.isSpeedEnabled(Speed)) {
                                            NonHighSpeedEnabled = true;
                                        }
                                        Speed = Speed.prev();
                                    }
                                }
                            }
                        } else {
                            this.setExtraTextOK("not set");
                        }
                    } else if (this.isInternalPrescaler()) {
                        // Internal prescaler text must be one of the listed names; an unknown
                        // resource and a known but unlisted name get different messages.
                        Prsclrs = this.getInternPrescalers();
                        try {
                            if ( ((Prsclrs == null) || (Prsclrs.indexOf(userText) < 0) ) ) {
                                if (targetCpu != null) {
                                    if ( !targetCpu.existRes(userText)) {
                                        this.setError("Unknown prescaler name: \"" + userText + "\"");
                                        return;
                                    }
                                }
                                this.setError("Error in prescaler: \"" + userText + "\"");
                                return;
                            }
                        } finally {
                            if (Prsclrs != null) {
                                Prsclrs.Destroy();
                            }
                        }
                        if (targetCpu != null) {
                            // A resource already shared is reported as an allocation conflict,
                            // checking the internal part first and then the cascade part.
                            if (targetCpu.sharedRes( this.getInternalPrescName() )) {
                                this.check_setAllocError(this.getInternalPrescName());
                            } else if (this.isInternalCascadePrescaler() && targetCpu.sharedRes(this.getCascadePrescName())) {
                                this.check_setAllocError(this.getCascadePrescName());
                            } else if (this.isInternalCascadePrescaler()) {
                                this.setExtraTextOK("Internal cascade prescaler: \"" + userText + "\"");
                            } else {
                                this.setExtraTextOK("Internal timer prescaler: \"" + userText + "\"");
                            }
                        }
                    } else if (targetCpu != null) {
                        // Other text is value-checked again unless the type is NOVALUES and the
                        // text names the selected peripheral or its timer-counter parent.
                        if ( ((this.FPrscType != Tmg_Items.TPrscType.prescMAIN_NOVALUES)) 
                        		|| (this.FPrescalerPeriphery == null) 
                        		|| (targetCpu == null) 
                        		|| (!userText.equals(this.FPrescalerPeriphery.getSelPeripheral())) 
                        		&& !userText.equals(targetCpu.getFather(this.FPrescalerPeriphery.getSelPeripheral(),
                        				TAnyDevice.CPU_DEVICES_TimerCounter) ) 
                        		) 
                        	{
                            ErrMsg = this.checkPrescalerValue(userText);
                            if (ErrMsg.length() != 0) {
                                this.setError(ErrMsg);
                                return;
                            }
                        }
                        // Every type except the editor type shows all speed-mode values when it
                        // has an owner component.
                        if ((this.FPrscType != Tmg_Items.TPrscType.prescMAIN_IN_TMGEDITOR ) && (ownerCompnt != null)) {
                            ShowExtraTextMode = 255/*tmTextAll*/;
                        }
                    }
                    // Builds extra text such as "<mode name>: 4; <mode name>: not set" over the
                    // enabled modes, or a single value in single mode. The mode name is left out
                    // in single mode, and for speedHIGH unless the CPU has a non-high mode
                    // enabled.
                    if (ShowExtraTextMode != 0/*tmInvisible*/) {
                        Types.TSpeedMode Speed;
                        boolean advancedSpeedModesInfo = false;

                        if (ShowExtraTextMode == 1/*tmSingle*/) {
                            Speed = ShowSelSpeedModeOnly;
                        } else {
                            Speed = Types.TSpeedMode.first();
                        }
                        advancedSpeedModesInfo = (targetCpu != null) && targetCpu.isAnyNonHighSpeedModeEnabled();
                        while ( true ) {
                            if ((ownerCompnt != null) && ownerCompnt.isSpeedEnabled(Speed)) {
                                if (AnyValue) {
                                    Str.append("; ");
                                }
                                if ((targetCpu != null) && (ShowExtraTextMode != 1/*tmSingle*/)
                                        && ((Speed != Types.TSpeedMode.speedHIGH) || advancedSpeedModesInfo)) {
                                    Str.append(targetCpu.getSpeedModeName(Speed));
                                    Str.append(": ");
                                }
                                if (!"-".contentEquals(this.FAdjVal[Speed.ordinal()])) {
                                    Str.append(this.FAdjVal[Speed.ordinal()]);
                                } else {
                                    Str.append("not set");
                                }
                                AnyValue = true;
                            }
                            if ((ShowExtraTextMode == 1/*tmSingle*/) || (Speed == Types.TSpeedMode.lastIndexed())) {
                                break;
                            }
                            Speed = Speed.next();
                        }
                        // No enabled mode at all marks the item as having an error, with a message
                        // that the component is disabled.
                        if (!AnyValue) {
                            this.set_Error(true);
                            this.setExtraText("The component is disabled" + ((ownerCompnt != null) && ownerCompnt.getCompEnabled() ? this.getPE_Sts().Project.getInAllSpeedModesMessageSuffix() : ""));
                        }
                        this.setExtraTextOK(Str.toString());
                    }
                    // Finally the CPU confirms the foreign clock of the internal part, then that
                    // of the cascade part.
                    if (targetCpu != null) {
                        if (this.isInternalPrescaler()) {
                            if (!targetCpu.check_ForeignClock(this.getInternalPrescName(), this)) {
                                this.setError("Error in prescaler value");
                            } else {
                                if (this.isInternalCascadePrescaler()) {
                                    if (!targetCpu.check_ForeignClock(this.getCascadePrescName(), this)) {
                                        this.setError("Error in prescaler value");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void checkTiming( ) {
        TInspItem Itm = null;
        TTimingDefinitions TmgDef = null;
        TCpu targetCpu;
        targetCpu = this.getTargetProcessor();
        // Only internal prescalers with a CPU have timing to read.
        if ( !this.isInternalPrescaler() || (targetCpu == null) ) {
            return;
        }
        TmgDef = new TTimingDefinitions();
        try {
            // If the CPU cannot give the actual timing, an error must already be set on this item.
            if (!targetCpu.getActualTiming2( this.getInternalPrescName(),  TmgDef )) {
                DelphiSystem.Assert(this.get_Error(), "TPrscItem.checkTiming: Error in getActualTiming2");
                return;
            }
            // Writes the CPU's actual prescaler to INTERN_PRESC children and the truncated counter
            // value to INTERN_COMPARE children, each for that child's current speed mode; every
            // setAdjustedValue call rechecks the child.
            Itm = this.FChilds.getItem( 0 );
            while (Itm != null) {
                if (Itm instanceof TPrscItem) {
                    if ((( TPrscItem )Itm).FPrscType == Tmg_Items.TPrscType.prescINTERN_PRESC) {
                        (( TPrscItem )Itm).setAdjustedValue( Hw_Items.getCurSpeedMode( Itm ),  
                        		Utils.extendedToStr( TmgDef.Presc[1] ));
                    } else if ((( TPrscItem )Itm).FPrscType == Tmg_Items.TPrscType.prescINTERN_COMPARE)
                        (( TPrscItem )Itm).setAdjustedValue( Hw_Items.getCurSpeedMode( Itm ), 
                        		Utils.extendedToStr( SYSTEM.Trunc( TmgDef.Ctr[1] )));
                }
                Itm = this.FChilds.getNextItem( Itm,  false );
            }
        } finally {
            TmgDef.Destroy();
        }
    }

    @Override
    public void loadState( TAbstractStorage strg, int options) {
        super.loadState( strg, options);
        // The loaded value passes through setText, so marker mapping and clock allocation apply;
        // the current text is the default.
        this.setText(strg.loadCorrectString("Value", this.getText()));
    }

    @Override
    public boolean saveValueIntoState( ) {
        return true;
    }

    @Override
    public void saveState( TAbstractStorage Strg, int options) {
        super.saveState( Strg,  options);
        // Only string storages receive the value here.
        if (Strg instanceof TStringsStorage) {
            Strg.saveString( "Value", this.getText() );
        }
    }

    @Override
    public void saveSimpleState( TXML_Storage Ldr, int SimpleStateOptions ) {
        TStringList AttrNames;
        TStringList AttrValues;
        AttrNames = new TStringList();
        AttrValues = new TStringList();
        // With children enabled (an internal prescaler), a "presc" section with a name attribute
        // wraps the children's state. Otherwise a single closed tag named after the item
        // identifier carries the text in attribute "v".
        if (this.FChildsEnabled) {
            AttrNames.add( "name" );
            AttrValues.add( Utils_XML_Cnv.toXMLformat( this.getItemName() ) );
            this.getSimpleStateAttrs( SimpleStateOptions, AttrNames, AttrValues );
            Ldr.saveTagWithValues( "presc",  AttrNames,  AttrValues, false );
            this.FChilds.saveSimpleState( Ldr, SimpleStateOptions );
            Ldr.saveSectionEnd( "", "presc", true );
        } else {
            this.getSimpleStateAttrs( SimpleStateOptions, AttrNames, AttrValues );
            AttrNames.add("v");
            AttrValues.add(Utils_XML_Cnv.toXMLformat(this.getText()));
            Ldr.saveTagWithValues(Utils_Text.makeIdentifier_NotNum(this.getItemName()), AttrNames, AttrValues, true);
        }
        AttrNames.Destroy();
        AttrValues.Destroy();
    }

    @Override
    public void loadItem( TAbstractStorage Strg) {
        Tmg_Items.TPrscType setPT;
        super.loadItem( Strg);
        // The current type serves both as the default string and as the fallback for an unknown
        // one.
        setPT = Utils_Text.string2enum(
        		Strg.loadString( "PrescalerType", 
        		Tmg_Items.PRESC_TYPE_2_IDSTR[this.FPrscType.ordinal()].toString() ), 
        		Tmg_Items.PRESC_TYPE_2_IDSTR, this.FPrscType);
        // This only logs the inconsistency; setPrescalerType then hides the item anyway.
        if ((setPT == Tmg_Items.TPrscType.prescMAIN_IN_TMGEDITOR) && this.canBeDisplayed()) {
            Utils_Console.logConsole_Internal("Error in property " + this.getItemNameSymbol()
                + ": Property prescaler contains Presc_type=`MAIN_IN_TMGEDITOR` and is Visible. Not Visible expected.");
        }
        this.setPrescalerType( setPT );
        if (this.FPrscType == Tmg_Items.TPrscType.prescCOMMON_IN_CPU) {
            this.FCPUDB_PrescName = Strg.loadString("CPUDB_PrescName", "");
        }
        // A CommonPrescaler flag, defaulting to whether the loaded type is COMMON_IN_CPU, can
        // force COMMON_IN_CPU.
        if (Strg.loadCorrectBoolean("CommonPrescaler", (this.FPrscType == Tmg_Items.TPrscType.prescCOMMON_IN_CPU))) {
            this.setPrescalerType(Tmg_Items.TPrscType.prescCOMMON_IN_CPU);
        }
        this.setAutoSelect(Strg.loadBoolean("AutoSelectPrescaler", this.getAutoSelect()));
        this.setShowAllValues(Strg.loadBoolean("ShowAllValues", this.getShowAllValues()));
        if (this.FPrscType == Tmg_Items.TPrscType.prescCOMMON_IN_CPU) {
            this.FExtraSelect_SelectPresc = Strg.loadString("ExtraSelect_SelectPresc", this.FExtraSelect_SelectPresc);
            // Applied again after loading the extra select name; it creates the join list if it is
            // still missing and reapplies the test-value setting.
            this.setPrescalerType(this.FPrscType);
        }
        this.FChilds.loadList( Strg, true );
        // Passes the text through setText so that "Auto select" becomes the automatic value where
        // the model allows it; unchanged ordinary text returns early there.
        this.setText( this.getText() );
    }

    @Override
    public void saveItem( TAbstractStorage strg, int options ){
        super.saveItem( strg, options );
        // Saves the fields that loadItem reads; the CPU-DB name and the extra select are written
        // only for COMMON_IN_CPU and only when not empty.
        strg.saveString("PrescalerType", Tmg_Items.PRESC_TYPE_2_IDSTR[this.FPrscType.ordinal()].toString() );
        if ((this.FPrscType == Tmg_Items.TPrscType.prescCOMMON_IN_CPU) && (this.FCPUDB_PrescName.length() != 0)) {
            strg.saveString("CPUDB_PrescName", this.FCPUDB_PrescName);
        }
        strg.saveBoolean("AutoSelectPrescaler", this.getAutoSelect());
        strg.saveBoolean("ShowAllValues", this.getShowAllValues());
        if ((this.FPrscType == Tmg_Items.TPrscType.prescCOMMON_IN_CPU) && (!this.FExtraSelect_SelectPresc.isEmpty())) {
            strg.saveString("ExtraSelect_SelectPresc", this.FExtraSelect_SelectPresc);
        }
        this.FChilds.saveList( strg, options );
    }

    @Override
    public void loadLinks( TAbstractStorage Strg) {
        super.loadLinks( Strg);
        // Links are resolved by the names PrphLink and MainPrscLink, with the current link as the
        // default.
        this.FPrescalerPeriphery = (TPrphItem)this.loadLink( Strg, "PrphLink", this.FPrescalerPeriphery);
        this.mainPrescalerItem = (TPrscItem)this.loadLink( Strg, "MainPrscLink", this.mainPrescalerItem);
    }

    @Override
    public void saveLinks( TAbstractStorage Strg) {
        super.saveLinks( Strg);
        this.saveLink( Strg, "PrphLink", this.FPrescalerPeriphery);
        this.saveLink( Strg, "MainPrscLink", this.mainPrescalerItem);
    }

    public long getRequestedValue( ) {
        long Result = 0;
        final String CurText;
        int Ind;
        String SpecReg;
        CurText = this.getText();
        final TCpu MainCpu;
        MainCpu = this.getTargetProcessor();
        // Text starting with a digit is parsed as a 64-bit number; a parse failure is logged and
        // gives -1.
        if ((CurText.length() > 0) && (Character.isDigit(CurText.charAt(0)) )) {
            try {
                Result = SysUtilsReplacement.strToInt64( CurText);
            } catch (java.lang.Exception e){ 
                Utils_Console.logConsole_Internal("Error in property " + this.getItemNameSymbol()
                    + ": Invalid prescaler value: \"" + CurText + "\", cannot convert to int_64/long");
                PEDebug.printStackTraceForDebug(e);
                Result = -1;
            }
            return Result;
        }
        // Named compare text requests 0.
        if (this.FPrscType == Tmg_Items.TPrscType.prescINTERN_COMPARE) {
            return 0;
        }
        // A name is matched against the peripheral's special-register functions PrescValue0,
        // PrescValue1 and so on, until one comes back empty. A match returns the paired register
        // value, and no match gives -1. Example: text equal to the PrescValue1 function returns
        // the PrescValue1 value.
        if (((MainCpu != null) && (this.FPrescalerPeriphery != null)) && MainCpu.existRes( this.FPrescalerPeriphery.getSelPeripheral() )) {
            {
                Result = -1;
                Ind = 0;
                while ( true ) {
                    SpecReg = MainCpu.getSpecialRegisterFunction(this.FPrescalerPeriphery.getSelPeripheral(), "PrescValue" + String.valueOf(Ind));
                    if (SpecReg.length() == 0) {
                        break;
                    }
                    if (CurText.equals(SpecReg)) {
                        return SysUtilsReplacement.strToInt(
                        		MainCpu.getSpecialRegisterValue(
                        		this.FPrescalerPeriphery.getSelPeripheral(), "PrescValue" + String.valueOf(Ind)));
                    }
                    Ind++;
                }
            }
        }
        return -1;
    }


    public void setAdjustedValues(  String[] AdjValues) {
        // Copies only the indexed speed modes from the ordinal-indexed array, then rechecks once
        // for all of them.
        for ( Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET ) {
            FAdjVal[Speed.ordinal()] = AdjValues[Speed.ordinal()].toString();
        }
        this.checkIt_Ex();
    }


    public void clearAdjustedValue( Types.TSpeedMode Speed ) {
        // Marks this mode's value as not set; for an internal prescaler, every child prescaler is
        // cleared for that mode too.
        this.setAdjustedValue( Speed, String.valueOf("-") );
        if ( this.isInternalPrescaler() ) {
            int Ind = this.FChilds.getCount();
            while ( Ind > 0 ) {
                Ind--;
                if (this.FChilds.getItem(Ind) instanceof TPrscItem) {
                    (( TPrscItem )this.FChilds.getItem(Ind)).setAdjustedValue(Speed,String.valueOf("-"));
                }
            }
        }
    }

    public void setAdjustedValue( Types.TSpeedMode Speed,  String AdjValue) {
        // Only a change is stored and rechecked. "undef" is stored as "-", the not-set marker that
        // check and makeDefines test for.
        if (!this.FAdjVal[Speed.ordinal()].contentEquals(AdjValue)) {
            if ("undef".contentEquals(AdjValue)) {
                this.FAdjVal[Speed.ordinal()] = "-";
            } else {
                this.FAdjVal[Speed.ordinal()] = AdjValue;
            }
            this.checkIt();
        }
    }

    public long getAdjustedValue( Types.TSpeedMode Speed ) {
        // A compare item with a set value returns 0; any other value is parsed as an integer with
        // 0 as the default.
        if ((this.FPrscType == Tmg_Items.TPrscType.prescINTERN_COMPARE) && !"-".contentEquals(this.FAdjVal[Speed.ordinal()])) {
            return 0;
        }
        return SysUtilsReplacement.strToIntDef( this.FAdjVal[Speed.ordinal()], 0 );
    }


    public boolean getAutoSelect( ) {
        if ((Tmg_Items.prsfAUTOSEL_MASK & this.FPrscFlgs) != 0) {
            return true;
        }
        return false;
    }

    public void setAutoSelect(   boolean Value) {
        if ( Value ) {
            this.FPrscFlgs |= Tmg_Items.prsfAUTOSEL_MASK;
        } else {
            this.FPrscFlgs &= ~Tmg_Items.prsfAUTOSEL_MASK;
        }
        // Keeps the text in step with the flag: turning the flag off clears the auto marker, and
        // turning it on fills empty text with it. Both go through setText.
        if ( !Value ) 
        {
            if ( ("Auto select").equals(this.getText()) ) 
                this.setText("");
        } else if ( this.getText().length() == 0 ) {
            this.setText("Auto select" );
        }
    }


    public boolean getShowAllValues( ) {
        if ((Tmg_Items.prsfSHOW_ALL_VALUES_MASK & this.FPrscFlgs) != 0) {
            return true;
        }
        return false;
    }

    public void setShowAllValues( boolean Value) {
        if (Value) {
            this.FPrscFlgs |= Tmg_Items.prsfSHOW_ALL_VALUES_MASK;
        } else {
            this.FPrscFlgs &= ~Tmg_Items.prsfSHOW_ALL_VALUES_MASK;
        }
    }


    public boolean aliasCPUDB_PrescName( ) {
        if (this.FCPUDB_PrescName.length() != 0) {
            return true;
        }
        return false;
    }


    // funkce vraci docasne aliasnute/mapovane jmeno preriferie jako je definovno v inspektoru ("C05"), pro kterou je preskaler pouzivan, jinak vraci jmeno symbolu polozky v inspektoru
    public String getCPUDB_PrescName( ) {
        // An explicit alias wins. Otherwise the speed-mode part is cut from the symbol, checking
        // modes from the last indexed one down.
        String result;
        if (this.FCPUDB_PrescName.length() != 0) {
            return this.FCPUDB_PrescName;
        }
        result = this.getSymbol();
        {
            Types.TSpeedMode speed = Types.TSpeedMode.lastIndexed();

            while ( true ) {
                if ((speed.isOldSpeedMode()) &&
                        (Utils_Text.beginsWith_CaseInsens(result, speed.getCapName()))) {
                    if (PEDebug.isFSLdebug()) {
                        TCpu targetCpu = (TCpu)Beans.getBeanFromItem(this);
                        if (targetCpu != null) {
                            if (targetCpu.hasIndexedSpeedModes()) {
                                targetCpu.addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property " +
                                        this.getItemNameSymbol() + " symbol should be renamed to use SpeedMode<X>");
                            }
                        }
                    }
                    // Cuts an old speed-mode prefix and a following '_'. Example: for a mode whose
                    // capital name were P, the symbol "P_Clk" becomes "_Clk" and then "Clk".
                    result = SYSTEM.Copy(result, 1 + speed.getCapName().length(), result.length());
                    if (result.charAt(0) == '_') {
                        result = SYSTEM.Copy(result, 2, result.length() - 1);
                    }
                    return result;
                }
                if (result.endsWith(speed.getIndexedName())) {
                    // Cuts an indexed suffix and a preceding '_'. Example: suffix S on "Clk_S"
                    // gives "Clk_" and then "Clk".
                    result = SYSTEM.Copy(result, 1, result.length() - speed.getIndexedName().length());
                    if (result.charAt(result.length() - 1) == '_') {
                        result = SYSTEM.Copy(result, 1, result.length() - 1);
                    }
                    return result;
                }
                if (speed == Types.TSpeedMode.first()) {
                    break;
                }
                speed = speed.prev();
            }
        }
        // With no speed-mode part, the symbol itself is the name.
        return result;
    }

    public void setCPUDB_PrescName( String AName) {
        // An alias is stored only when it differs from the name the symbol yields. Example: with a
        // derived name X and some alias set, setting X clears the alias and stores nothing.
        if (!AName.equals(this.getCPUDB_PrescName())) {
            if (this.FCPUDB_PrescName.length() != 0) {
                this.FCPUDB_PrescName = "";
                if (!AName.equals(this.getCPUDB_PrescName())) {
                    this.FCPUDB_PrescName = AName;
                }
            } else {
                this.FCPUDB_PrescName = AName;
            }
        }
    }

    @Override
    public void makeDefines( TMP_Bindings mpBinding) {
        TCompnt Bean = null;
        TCpu targetCpu;
        targetCpu = this.getTargetProcessor();
        super.makeDefines( mpBinding );
        switch ( this.FPrscType ) 
        {
            case prescMAIN_IN_TMGEDITOR:
            case prescMAIN:
            case prescMAIN_NOVALUES: 
            case prescMAIN_CASCADE: 
                // Main types define <symbol>InternPresc as yes or no, plus the CPU default name of
                // the internal part. MAIN_CASCADE also defines CascadePresc and, when there is a
                // cascade part, CascadeName.
                if ( this.isInternalPrescaler() && (targetCpu != null ) ) {
                    mpBinding.addDefine( this.FSymbol + "InternPresc", PEtypes.convertBoolToYesNo(true) );
                    mpBinding.addDefine( this.FSymbol + "Name", targetCpu.getDefaultName( this.getInternalPrescName() ) );
                    if (this.FPrscType == Tmg_Items.TPrscType.prescMAIN_CASCADE) {
                        if (this.isInternalCascadePrescaler()) {
                            mpBinding.addDefine( this.FSymbol + "CascadePresc", PEtypes.convertBoolToYesNo(true) );
                            mpBinding.addDefine( this.FSymbol + "CascadeName", targetCpu.getDefaultName( this.getCascadePrescName()) );
                        } else {
                            mpBinding.addDefine( this.FSymbol + "CascadePresc", PEtypes.convertBoolToYesNo(false) );
                        }
                    }
                } else {
                    mpBinding.addDefine( this.FSymbol + "InternPresc", PEtypes.convertBoolToYesNo(false) );
                }
                break;
            case prescMAIN_NOINTERN: 
            case prescINTERN_COMPARE: 
            case prescCOMMON_IN_CPU: 
                break;
            case prescINTERN_PRESC: 
                // A visible INTERN_PRESC item adds one list entry per indexed speed mode, so
                // positions follow mode order. Each entry is the adjusted value, or "undef" when
                // the mode is disabled or the value is not set.
                if ( this.canBeDisplayed() ) {
                    Bean = this.getOwnerComponent();
                    for ( Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET ) {
                        if (( Bean != null ) && Bean.isSpeedEnabled(Speed) && (SYSTEM.StrCmp( this.FAdjVal[Speed.ordinal()],"-" ) != 0)) {
                            mpBinding.addToList( this.getSymbol(),  this.FAdjVal[Speed.ordinal()]);
                        } else {
                            mpBinding.addToList( this.getSymbol(), "undef" );
                        }
                    }
                }
                break;
            default: 
                DelphiSystem.Assert(false, "Unsupported prescaler type");
                break;
        }
    }

    @Override
    public void checkTest( ) {
        // Whenever a test mode is set, the test values are rebuilt from the current drop-down
        // items, freeing the old list first.
        if ( this.getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmNONE ) {
            if (this.getAutoTestData().testValues != null)  
                this.getAutoTestData().testValues.Destroy();
            this.getAutoTestData().testValues = this.getItems(null);
        }
        super.checkTest();
    }

    @Override
    public boolean nextTestValue( boolean ThisItem, boolean NextInTestAllMode,  SYSTEM_PPOINTER InChild,  SYSTEM_PPOINTER ChangedItem) {
        // When any of the tested mode bits is set and no user test values exist, the test values
        // are rebuilt from the current items before stepping.
        if ((this.getItemTestModeMask() & 14) != 0) {
            if (this.getAutoTestData().userTestValues.count() == 0) {
                if (this.getAutoTestData().testValues != null)  
                    this.getAutoTestData().testValues.Destroy();
                this.getAutoTestData().testValues = this.getItems(null);
            }
        }
        return super.nextTestValue( ThisItem, NextInTestAllMode, InChild, ChangedItem );
    }

    public List<IInspectorDropDownValueAndStatus> getDropDownValuesWithStatus() {
        // The image indexes collected by getItems give each entry's status. With an assignable
        // automatic model, "Auto select" is removed and the automatic value is inserted first.
        TImgIndxsArr imageIndexes = new TImgIndxsArr(0);
        TStringList items = this.getItems(imageIndexes);

        List<IInspectorDropDownValueAndStatus> list = new ArrayList<IInspectorDropDownValueAndStatus>();
        if (this.isPropertyModelAutomaticValueAssignable()) {
            items.remove("Auto select");
            items.insert(0, CommonStrings.AUTOMATIC_ITEM_VALUE);
        }
        int index = 0;
        for (String item : items) {
            assert item != null;
            InspectorDropDownValueAndStatus value = new InspectorDropDownValueAndStatus(item);
            value.setStatus(imageIndexes.getImageIndex(index));
            list.add(value);
            index++;
        }
        return list;
    }

    @Override
    public boolean isPropertyModelAssignableToThePropertyType() {
        return true;
    }

    @Override
    protected void convertPropertyValueAfterPropertyModelChanged(String previousPropertyModelId) {
        super.convertPropertyValueAfterPropertyModelChanged(previousPropertyModelId);
        // Assigning a model where there was none turns "Auto select" into the automatic value;
        // removing the model turns an automatic value back into "Auto select".
        if (this.isPropertyModelAssignedInTheProperty() && previousPropertyModelId.isEmpty() && this.isPropertyModelAutomaticValueAssignable()) {
            if (this.getText().equals("Auto select")) {
            	this.setText(CommonStrings.AUTOMATIC_ITEM_VALUE);
            }
        } 
        else if (!this.isPropertyModelAssignedInTheProperty() && this.isPropertyModelAutomaticValueAssigned()) {
            this.setText("Auto select");
        }
    }

    @Override
    public Object getPropertyModelRequirement() {
        // The base requirement wins; otherwise the non-empty text is the requirement, and empty
        // text gives null.
        Object result = super.getPropertyModelRequirement();
        if (result != null) {
            return result;
        }
        String resultStr = this.getText();
        if (resultStr.length() == 0) {
            return null;
        }
        return resultStr;
    }

    @Override
    public void propertyModelSelectedValueChanged() {
        super.propertyModelSelectedValueChanged();
        // A changed automatic selection marks the owner's timing dirty.
        TCompnt ownerCompnt = this.getOwnerComponent();
        if (ownerCompnt != null) {
            ownerCompnt.setDirtyTimingFlag(true);
        }
    }

    @Override
    public String getReasonWhyGroupContentDisabled(TInspItem childItem, boolean onlyUnsupportedReasons) {
        // Every child is reported with the same reason, whichever child is asked about.
        return ", it is not supported for the prescaler";
    }

    public List<IInspectorDropDownValue> getDropDownValues() {
        List<IInspectorDropDownValue> result = new ArrayList<IInspectorDropDownValue>();

        // Gives the same entries in the same order as getItems, numeric values first and then
        // internal names, but without statuses.
        TStringList values = this.getPrescalerValues();
        TStringList items2 = this.getInternPrescalers();
        for (String value : values) {
            assert value != null;
            result.add(new InspectorDropDownValue(value));
        }
        if (items2 != null) {
            for (String value : items2) {
                assert value != null;
                result.add(new InspectorDropDownValue(value));
            }
        }

        return result;
    }
}
