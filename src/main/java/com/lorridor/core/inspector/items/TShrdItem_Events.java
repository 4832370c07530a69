/*
 * Forwards each string-list change notification to the owning TShrdItem's usersChanged, with a
 * null sender.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.runtime.classes.ITStringListEventsListener;

public class TShrdItem_Events implements ITStringListEventsListener {
    private TShrdItem item;

    public TShrdItem_Events(TShrdItem item) {
        this.item = item;
    }

    @Override
    public void changed() {
        item.usersChanged(null);
    }
}
