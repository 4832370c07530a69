package com.lorridor.core.inspector.items;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.inspector.TStrgPrev;

/**
 * Timing item for the inspector, built on TStrgPrev and IPEInspectorTimingItem.
 */
public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem {

    // Pairs a decode kind with its decode mode and the automatic-mode flags.
    class KindAndValueToDecode{
        /**
         * A new instance starts with kind -1, decodeNOTH and both flags false.
         */
        int kind = -1;
        Tmg_Items.TDecode decode = Tmg_Items.TDecode.decodeNOTH;
        boolean automatic = false;
        boolean conflictInAutomaticWithRuntimeSettingType = false;
    }
}
