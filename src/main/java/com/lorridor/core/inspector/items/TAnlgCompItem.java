/*
 * An inspector item for an analog comparator peripheral. It limits selectable devices to analog
 * comparators, checks the entered name against the target CPU, and keeps links to two port items
 * and one capture item. When its own value changes it fills the two pins from the comparator's pin
 * children. Pin and capture checks accept any value while no target CPU is set. Links persist
 * under fixed keys, and register-bunch addresses become macro defines prefixed with the item's
 * symbol.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TRegisterBunch;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.text.UtilsText;

import java.util.Collection;

public class TAnlgCompItem extends TPrphItem {

    /**
     * Linked port items that itemChanged fills with the comparator's first and second pin child;
     * FCapture is the linked capture item.
     */
    public TPortItem FPin1;
    public TPortItem FPin2;
    public TCaptItem FCapture;

    @Override
    public void _init() {
        // Returns early once _init_called is set, so the constructor calls and the overriding
        // chain do not repeat initialization.
        if (_init_called) return;
        super._init();
    }

    public TAnlgCompItem() {
        super();
        _init();
    }

    public void _copy(TAnlgCompItem _origin) {
        // Assigns the same link references to the copy, so the clone points at the same port and
        // capture items as the original.
        super._copy(_origin);
        this.FPin1 = _origin.FPin1;
        this.FPin2 = _origin.FPin2;
        this.FCapture = _origin.FCapture;
    }

    @Override
    public Object _clone() {
        TAnlgCompItem dest = new TAnlgCompItem();
        dest._copy(this);
        return dest;
    }

    public TAnlgCompItem(TInspList List) {
        super(List);
        _init();
    }

    @Override
    public void init() {
        super.init();
        // Both lists are cleared before filling, so calling init again does not accumulate
        // duplicate device kinds.
        this.FAccess.clear();
        this.FAccess.addAll(TAnyDevice.CPU_DEVICES_AnalogCompare);

        this.FNotAccess.clear();
        this.FNotAccess.addAll(TAnyDevice.CPU_DEVICES_Pin_PinSignal);
    }

    @Override
    protected void checkValueOnProcessor(
            int options, String value, TCpu targetCpu, Collection<ValueValidationIssue> validationIssues) {

        super.checkValueOnProcessor(options, value, targetCpu, validationIssues);
        // Returns once the base checks report an error, so an invalid value gets no extra
        // comparator-name issue. Without a target CPU the name is not checked.
        if (ValueValidationIssue.containsError(validationIssues)) {
            return;
        }
        if (targetCpu == null) {
            return;
        }
        if (!targetCpu.existRes(value)) {
            validationIssues.add(new ValueValidationIssue("Unknown analog comparator name: \"" + value + "\""));
            return;
        }
    }


    /**
     * Returns true when there is no target CPU. Otherwise it looks the name up in a list from
     * getAllCorrectPins for this comparator only, then destroys that list. A null list gives
     * false.
     */
    public boolean isCorrectPin(Hw_Items.TPortType PinType, String PinName) {
        boolean Result = false;
        TStringList AllPins = null;
        if (getTargetProcessor() == null) {
            Result = true;
        } else {
            AllPins = getAllCorrectPins(PinType, false);
            if (AllPins != null) {

                Result = AllPins.indexOf(PinName) >= 0;
                AllPins.Destroy();
            } else {
                Result = false;
            }
        }
        return Result;
    }

    /**
     * Maps the port type to a comparator pin kind and throws on any other type. If the current
     * text names an existing resource and ForAllACs is false, it returns that comparator's pins.
     * Otherwise it merges the pins of every name from getItems(null), skipping duplicates. The
     * caller destroys the result. Both loops run from the end: with names [A, B], B's pins are
     * added before A's.
     */
    public TStringList getAllCorrectPins(Hw_Items.TPortType PinType, boolean ForAllACs) {
        TStringList Result = null;
        TStringList AC = null;
        int AC_Ind = 0;
        int TInd = 0;
        CpuComponents.TAnalogCompPin ACP;
        TStringList Tmp = null;
        TCpu MainCpu = getTargetProcessor();
        if (MainCpu == null) {
            Result = new TStringList();
            return Result;
        }
        switch (PinType) {
            case pt_CMP_POS_INP:
                ACP = CpuComponents.TAnalogCompPin.acpPOS_INPUT;
                break;
            case pt_CMP_NEG_INP:
                ACP = CpuComponents.TAnalogCompPin.acpNEG_INPUT;
                break;
            case pt_CMP_OUT:
                ACP = CpuComponents.TAnalogCompPin.acpOUTPUT;
                break;
            default:
                throw ExceptionDelphi.Create("AnalogComp: uncorrect pin type");
        }
        if (MainCpu.existRes(getText()) && !ForAllACs) {
            Result = MainCpu.getAnalogComparePins(getText(), ACP);
        } else {
            Result = new TStringList();
            AC = getItems(null);
            if (AC != null) {
                try {
                    AC_Ind = AC.count();
                    while (AC_Ind > 0) {
                        AC_Ind--;
                        Tmp = MainCpu.getAnalogComparePins(AC.get(AC_Ind), ACP);
                        if (Tmp != null) {
                            TInd = Tmp.count();
                            while (TInd > 0) {
                                TInd--;
                                if (Result.indexOf(Tmp.get(TInd)) < 0) {
                                    Result.add(Tmp.get(TInd));
                                }

                            }


                            // Each per-comparator list is released once its entries have been
                            // copied into Result.
                            Tmp.Destroy();
                        }
                    }
                } finally {
                    // In finally, so the name list is destroyed even if a pin lookup throws.
                    AC.Destroy();
                }
            }
        }
        return Result;
    }


    /**
     * Returns true when there is no CPU or this item's text is not a known resource, and false for
     * an unknown capture name. It then probes the special functions "Capture", "Capture0",
     * "Capture1" and so on, and returns true when one resolves to CapName.
     */
    public boolean isCorrectCapture(String CapName) {
        boolean Result = false;
        TCpu MainCpu;
        int Ind = 0;
        String Value = "";
        MainCpu = getTargetProcessor();
        if (MainCpu == null || !MainCpu.existRes(getText())) {
            Result = true;
            return Result;
        }
        if (!MainCpu.existRes(CapName)) {
            Result = false;
            return Result;
        }
        Ind = -1;
        while (true) {
            if (Ind >= 0) Value = MainCpu.getSpecialRegisterFunction(getText(), "Capture" + String.valueOf(Ind));
            else Value = MainCpu.getSpecialRegisterFunction(getText(), "Capture");
            // An empty result at Ind -1 or 0 does not end the search; only an empty result from
            // Ind 1 upward does. If all three are empty, the search stops with false after
            // "Capture1".
            if (Value.length() != 0) {

                try {
                    if (MainCpu.getActiveFromDefault(Value).contentEquals(CapName)) {
                        Result = true;
                        break;
                    }
                } catch (Exception e) {
                    // Any failure while resolving a value ends the search with false.
                    PEDebug.printStackTraceForDebug(e);
                    Result = false;
                    break;
                }
            } else if (Ind >= 1) {
                Result = false;
                break;
            }
            Ind = Ind + 1;
        }
        return Result;
    }


    @Override
    public void itemChanged(TInspItem Item) {

        TStringList List = null;
        TCpu MainCpu = null;
        super.itemChanged(Item);
        // Nothing is updated in CDE mode.
        if (isCDEmode()) return;
        MainCpu = getTargetProcessor();
        // Reacts only to a change of this item, or to a null item, and only when both pins are
        // linked.
        if ((Item == null || Item == this) && FPin1 != null && FPin2 != null) {
            if (MainCpu != null && getText().length() != 0) {
                List = MainCpu.getChilds(getText(), TAnyDevice.CPU_DEVICES_Pin, TAnyDevice.EMPTY_DEVICE, null);
                try {
                    // With exactly two pin children, each pin takes its child unless its auto-set
                    // state is as_ONE_OK or as_AUTOSET. Any other count clears both pins.
                    if (List.count() == 2) {
                        if (FPin1.getAutoSet() != Hw_Items.TAutoSet.as_ONE_OK && FPin1.getAutoSet() != Hw_Items.TAutoSet.as_AUTOSET)
                            FPin1.setText(List.get(0));
                        if (FPin2.getAutoSet() != Hw_Items.TAutoSet.as_ONE_OK && FPin2.getAutoSet() != Hw_Items.TAutoSet.as_AUTOSET)
                            FPin2.setText(List.get(1));
                    } else {
                        FPin1.setText("");
                        FPin2.setText("");
                    }
                } finally {
                    List.Destroy();
                }
            } else {
                // Both pins are also cleared when there is no CPU or the text is empty.
                FPin1.setText("");
                FPin2.setText("");
            }
        }
    }


    @Override
    public void loadLinks(TAbstractStorage Strg) {

        super.loadLinks(Strg);
        // These keys must match the ones written in saveLinks.
        FCapture = (TCaptItem) loadLink(Strg, "CaptLink", FCapture);
        FPin1 = (TPortItem) loadLink(Strg, "Pin1Link", FPin1);
        FPin2 = (TPortItem) loadLink(Strg, "Pin2Link", FPin2);
    }


    @Override
    public void saveLinks(TAbstractStorage Strg) {

        super.saveLinks(Strg);
        saveLink(Strg, "CaptLink", FCapture);
        saveLink(Strg, "Pin1Link", FPin1);
        saveLink(Strg, "Pin2Link", FPin2);
    }


    @Override
    public void makeDefines(TMP_Bindings mpBinding) {

        TRegisterBunch RB = new TRegisterBunch();
        int Ind = 0;
        boolean HasBunch = false;
        super.makeDefines(mpBinding);

        TCpu mainCpu = getTargetProcessor();
        if (mainCpu != null) {
            HasBunch = mainCpu.getRegisterBunch(getText(), RB);
            if (HasBunch) {
                // Walks the bunch from last to first. Names is read at Ind-1 but Addresses.a at
                // Ind: with Cnt 2, Names[1] pairs with a[2] and Names[0] with a[1].
                for (Ind = RB.Cnt; Ind >= 1; Ind--) {
                    mpBinding.addDefine(getSymbol() + RB.Names.get(Ind - 1), UtilsText.longToString(RB.Addresses.a[Ind]));
                }
            }
        }
    }

}
