/*
 * Holds a comma-separated list of signal names for one pin or port and keeps the project's
 * signal-name registry in step with it through Names.changeSignalName, where renaming a name to ""
 * removes it. FSigList is a parse cache that is rebuilt from the item text before most uses.
 * setText registers the differences between the old and new lists position by position.
 * itemChanged re-registers or unregisters every name according to the owner's enable state and the
 * parent event item's selection, and Destroy and prepare_destroy unregister them. check limits the
 * name count to the width of FPin's port type, then validates each identifier and looks for
 * duplicates. The item is hidden during MCU initialisation, or when the processor supports loading
 * a pins model.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;

import mhc.runtime.pas.SYSTEM;

public class TSignName extends TStrgPrev {
    TStringList FSigList;
    /**
     * FPin is the port item these signals belong to; its port type sets how many names are
     * allowed, and it is persisted as "Pin_Link".
     */
    public TPortItem FPin;

    public void _copy(TSignName _origin) {

        super._copy(_origin);
        // The copy shares the origin's FSigList object and pin reference.
        this.FSigList = _origin.FSigList;
        this.FPin = _origin.FPin;


    }

    public Object _clone() {

        TSignName result = new TSignName();
        result._copy(this);
        return result;
    }

    public void _init() {

        if (_init_called) return;
        super._init();

    }

    public TSignName() {
        _init();
    }

    public TSignName(TInspList List) {

        super(List);
        _init();
    }

    public void init() {
        FSigList = new TStringList();

        super.init();
    }

    public void Destroy() {
        int Ind;

        // Reparsing first makes sure the names removed from the registry match the current text,
        // not a stale cache.
        FSigList.setCommaText(getText());
        if (!(FList == null) && !(FList.PE_Sts == null)) {
            Ind = FSigList.count();
            while (--Ind >= 0) Names.changeSignalName(FList.PE_Sts, this, FSigList.get(Ind), "");
        }

        SysUtils.DestroyNotNil(FSigList);
        FSigList = null;
        super.Destroy();

    }

    public void prepare_destroy() {

        // Unlike Destroy, this uses FSigList as it was last parsed and does not reparse the text.
        int Ind = FSigList.count();
        while (Ind > 0) {
            Ind--;
            {
                Names.changeSignalName(FList.PE_Sts, this, FSigList.get(Ind), "");
            }

        }

        super.prepare_destroy();
    }

    public void setText(String newText) {
        TPE_Sts peSts;
        TStringList NewSigList;
        int Ind;
        TCompnt ownerCompnt;
        TInspItem Sender;
        String OldName, NewName;

        // Untrimmed input is handled by a recursive call with the trimmed text, so every later
        // step sees trimmed text; for example " a,b " becomes "a,b".
        if (!newText.trim().equals(newText)) {
            setText(newText.trim());
            return;
        }

        if (newText.equals(getText())) return;

        peSts = FList.PE_Sts;
        if (peSts != null) {
            // A change that differs only in letter case, such as "clk" to "CLK", skips all
            // registry work and only stores the new text.
            if (!getText().equalsIgnoreCase(newText)) {
                ownerCompnt = getOwnerComponent();
                NewSigList = new TStringList();
                try {
                    FSigList.setCommaText(getText());
                    NewSigList.setCommaText(newText);
                    // Compare old and new value and send notifications for the differences
                    Ind = NewSigList.count();
                    // The loop covers the longer of the two lists, and a missing position on
                    // either side reads as "". Old "a,b,c" and new "a,x" give c to "", then b to
                    // x, then a to a.
                    if (Ind < FSigList.count()) Ind = FSigList.count();
                    while (Ind > 0) {
                        Ind--;
                        if (Ind >= FSigList.count())
                            OldName = "";
                        else
                            OldName = FSigList.get(Ind);
                        if (Ind >= NewSigList.count())
                            NewName = "";
                        else
                            NewName = NewSigList.get(Ind);
                        Sender = FList.getParentItem();
                        // Check names - that they do not come from the template
                        if (peSts.LoadingTemplateState && (peSts.BeanItems_LoadingTemplateName.length() != 0) && (Sender != null)) {
                            if (NewName.contentEquals(peSts.BeanItems_LoadingTemplateName + (Sender.getSymbol())))
                                return;
                        }

                        if (ownerCompnt != null)
                            if (ownerCompnt.getCompEnabled()) {
                                // Names under an event item selected below selALWAYS are not
                                // registered.
                                if ((Sender != null) && (Sender instanceof TEvntItem) && (!(((TEvntItem) Sender).getSelected().isGeqThan(PEtypes.TSelection.selALWAYS)))) {
                                    continue;
                                }
                                // If the registry rejects a rename, the call beeps and returns
                                // without storing the text or updating FSigList. Renames already
                                // applied at higher indexes remain.
                                if (!Names.changeSignalName(peSts, this, OldName, NewName)) {
                                    Insp.errorBeep(peSts);
                                    return;
                                }
                            }


                    }

                    // The cache takes the new list only after every position has been processed
                    // without an early return.
                    FSigList.assign(NewSigList);
                } finally {
                    NewSigList.Destroy();

                }


            }
        }
        // This line is also reached when PE_Sts is null or only the letter case changed.
        super.setText(newText);
    }

    public void itemChanged(TInspItem Item) {
        TInspItem Sender;
        int Ind;
        TCompnt ownerCompnt;

        super.itemChanged(Item);

        if (isCDEmode()) return;

        // On a general change, each name is registered under its own name when the owner is
        // enabled and any parent event item is selected at selALWAYS or above. Otherwise the name
        // is removed, so the registry follows the current enable state.
        if (Item == null) {
            FSigList.setCommaText(getText());
            ownerCompnt = getOwnerComponent();
            Ind = FSigList.count();
            while (--Ind >= 0) {
                {
                    Sender = FList.getParentItem();
                    if ((ownerCompnt == null) || (!ownerCompnt.getCompEnabled()) || (((Sender) != null) && (Sender instanceof TEvntItem) && (!((TEvntItem) (Sender)).getSelected().isGeqThan(PEtypes.TSelection.selALWAYS)))) {
                        Names.changeSignalName(FList.PE_Sts, this, FSigList.get(Ind), "");
                        continue;
                    }
                    Names.changeSignalName(FList.PE_Sts, this, FSigList.get(Ind), FSigList.get(Ind));
                }

            }

        }


    }

    public void check() {
        StringBuffer Txt = new StringBuffer();
        int Ind;
        TCompnt ownerCompnt;
        Config.TCheckIdentResult tmpCheckIdentRes;
        StringBuffer ErrMsg = new StringBuffer();
        Hw_Items.TPortType PortType;
        int PortBitsCount;


        ownerCompnt = getOwnerComponent();

        super.check();

        // In CDE debug mode, a component that is not being created but has no pin gets a
        // development error, and no other checks run.
        if (PEDebug.isCDEdebug())
            if ((ownerCompnt != null) && !ownerCompnt.isComponentBeingCreated())
                if (FPin == null) {
                    setError("{{DEVELOPMENT}} Not assigned to any Pin");
                    return;
                }

        FSigList.setCommaText(getText());
        setExtraTextOK(""); // Clear previous message

        // Check whether signal name is not too long for the port
        if ((FSigList.count() > 0) && (FPin != null)) {

            // 0xFFFF is only the starting value; each listed port type sets the real width, and
            // any other type triggers an assertion.
            PortBitsCount = 0xFFFF;
            PortType = FPin.getPortType();
            switch (PortType) {
                case pt_EXTINT:
                case pt_RawDataPin:
                case pt_IO_PIN:

                case pt_IRQ_MODULE:
                case pt_TMRCLK:
                case pt_FLIPFLOP:

                case pt_PWM_PPG:

                case pt_CAPTURE:

                case pt_AD_PIN:
                case pt_AD_Channel:
                case pt_AD_Trigger:

                case pt_CTS:
                case pt_RTS:
                case pt_SS:
                case pt_SCLK:
                case pt_RxD:
                case pt_TxD:
                case pt_SDA:
                case pt_MasterRxD:
                case pt_MasterTxD:
                case pt_SlaveRxD:
                case pt_SlaveTxD:

                case pt_WDTOUT:
                case pt_CMP_POS_INP:
                case pt_CMP_NEG_INP:
                case pt_CMP_OUT:
                case pt_PIN:
                    // Single-pin types allow one name; port types allow 8, 16, 32 or 64 by width
                    // group, so pt_PORT_1_7 counts as 8.
                    PortBitsCount = 1;
                    break;
                case pt_PORT_1_8:
                case pt_PORT_8:
                case pt_PORT:
                case pt_PORT_1_7: {
                    PortBitsCount = 8;
                    break;
                }
                case pt_PORT_1_16:
                case pt_PORT_16:
                case pt_PORT_1_15: {
                    PortBitsCount = 16;
                    break;
                }
                case pt_PORT_1_32:
                case pt_PORT_1_31:
                case pt_PORT_32: {
                    PortBitsCount = 32;
                    break;
                }
                case pt_PORT_1_64:
                case pt_PORT_1_63:
                case pt_PORT_64: {
                    PortBitsCount = 64;
                    break;
                }
                default:
                    DelphiSystem.Assert(false, "unsupported port type");
                    break;
            }

            // For example, "a,b" on a pt_IO_PIN gives 2 > 1 and so the single-signal message.
            if (FSigList.count() > PortBitsCount) {
                if (PortBitsCount == 1)
                    setError("Only one signal may be defined for the pin, space- and comma-separators are not allowed");
                else

                    setError("Too many signals defined for the pin/port");
                return;
            }


        }

        // Names are checked from the last index to the first, and the first failure ends the loop,
        // so at most one identifier or duplicate error is set.
        Ind = FSigList.count();
        while (Ind > 0) {
            Ind--;
            {
                Txt.setLength(0);
                Txt.append(FSigList.get(Ind));
                tmpCheckIdentRes = Config.checkIdent(Config.TIdentifierType.idtOPT_IDENTIFIER, Txt.toString(), ErrMsg, FList.PE_Sts);
                if (tmpCheckIdentRes == Config.TCheckIdentResult.chirERROR) {
                    if (ErrMsg.length() == 0)
                        setError("Error in identifier: " + (Txt));
                    else
                        setError(Character.toUpperCase(ErrMsg.charAt(0x00)) + SYSTEM.Copy(ErrMsg, 0x02, ErrMsg.length() - 1));
                    break;
                }

                if ((ownerCompnt != null) && (FPin != null))
                    if (ownerCompnt.getCompEnabled())
                        if (Names.numberOfSignalNames(FList.PE_Sts, Txt.toString(), FPin.getSelPeripheral()) > 0) {
                            setError("Signal name is duplicated: " + (Txt));
                            break;
                        }


            }

        }


    }

    /**
     * Returns false while PE_Sts.McuInit is set or when the processor supports loading a pins
     * model. If FList or PE_Sts is absent, it returns true.
     */
    private boolean isCurrentlyVisible() {
        TCpu processor;

        if (FList != null) {
            if (FList.PE_Sts != null) {
                if (FList.PE_Sts.McuInit) return false;

                processor = getTargetProcessor();
                if (processor != null)
                    if (processor.isPinsModelSupportedToBeLoaded()) return false;
            }
        }

        return true;
    }

    /**
     * Each visibility query below first applies isCurrentlyVisible, then defers to the inherited
     * rule.
     */
    public boolean isVisibleInUI() {
        if (!(isCurrentlyVisible())) return false;

        return super.isVisibleInUI();
    }

    public boolean isVisibleForDisplay(Insp.TViewItemLevel ViewItemLevel, int Mode) {
        if (!(isCurrentlyVisible())) return false;

        return super.isVisibleForDisplay(ViewItemLevel, Mode);
    }

    public Types.DisplayItemIn getVisibleIn() {
        if (!(isCurrentlyVisible())) return Types.DisplayItemIn.NOT_DISPLAYED;

        return super.getVisibleIn();
    }


    public void loadLinks(TAbstractStorage Strg) {
        super.loadLinks(Strg);

        FPin = (TPortItem) loadLink(Strg, "Pin_Link", FPin);
    }

    public void saveLinks(TAbstractStorage Strg) {
        super.saveLinks(Strg);

        saveLink(Strg, "Pin_Link", FPin);
    }

    /**
     * Reparses the text on each call, so the count follows the current text even if the cache is
     * stale.
     */
    public int getSignalCount() {
        FSigList.setCommaText(getText());
        return FSigList.count();
    }

    public String getSignal(int index) {
        FSigList.setCommaText(getText());
        // When the pin's access does not intersect CPU_DEVICES_Pin_PinSignal and exactly one name
        // is given, that name serves as a base with the index appended; "D" with index 3 gives
        // "D3". Otherwise an index past the end gives "".
        if ((FPin != null) &&
                TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_Pin_PinSignal, FPin.getPrphAccess()) &&
                (FSigList.count() == 1))
            return FSigList.get(0) + index;
        else if (index >= FSigList.count())
            return "";
        else
            return FSigList.get(index);

    }


}
