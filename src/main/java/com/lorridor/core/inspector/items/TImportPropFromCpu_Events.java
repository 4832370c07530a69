/*
 * Listener that forwards each change of the symbol list to the owning item's importSymbolsChanged,
 * with a null sender.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.runtime.classes.ITStringListEventsListener;

public class TImportPropFromCpu_Events implements ITStringListEventsListener {

    private TImportPropFromCpu item;

    public TImportPropFromCpu_Events(TImportPropFromCpu item){
        this.item = item;
    }

    @Override
    public void changed() {
       item.importSymbolsChanged(null);
    }
}
