/*
 * Provides an enable/disable item for a speed mode; the item's symbol selects the speed mode, and
 * the check message reports whether the mode is in effect.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspList;

// Speed mode settings
public class TSpeedItem extends TBoolItem {
    public void _copy(TSpeedItem _origin) {

        super._copy(_origin);


    }

    public Object _clone() {

        TSpeedItem result = new TSpeedItem();
        result._copy(this);
        return result;
    }

    public void _init() {

        if (_init_called) return;
        super._init();

    }

    public TSpeedItem() {
        _init();
    }

    public TSpeedItem(TInspList List) {

        super(List);
        _init();
    }

    public void init() {

        super.init();


        // Presents the boolean with the "typeEnaDis" value names.
        setTypeSpecName("typeEnaDis");

    }

    @Override
    public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue() {
        return Types.ItemDisplayExtraText.getDefaultIfValueMeaningFull();
    }

    public void check() {
        super.check();

        Types.TSpeedMode Speed;
        boolean tmpShowRun;
        tmpShowRun = false;

        // With no target CPU the message is empty, and a false value reads as disabled. A true
        // value looks up the speed mode by symbol and reports enabled only if the CPU has that
        // mode enabled; an unknown symbol leads to the processor-disabled message.
        if (FList.PE_Sts.TgtCpu != null) {
            if (getValue()) {
                tmpShowRun = false; // Default value
                Speed = Types.TSpeedMode.findByPropertySymbol(this.getSymbol());
                if (Speed != null) tmpShowRun = FList.PE_Sts.TgtCpu.getSpeedModeEnabled(Speed, false);

                if (tmpShowRun) setExtraTextOK("This component is enabled");
                else
                    setExtraTextOK("The speed mode is disabled in the processor");
            } else
                setExtraTextOK("This component is disabled");
        } else
            setExtraTextOK("");

    }

    public boolean getValue() {
        // The stored value decides when it is true; otherwise an item that is not enabled still
        // reads as true.
        boolean Result = false;
        Result = super.getValue();
        if (Result) return Result;

        if (!(this.isEnabled())) Result = true;
        return Result;
    }

}
