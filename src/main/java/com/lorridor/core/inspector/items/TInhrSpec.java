/*
 * A TEnumSpec subtype with no fields of its own. _init and _copy defer to the parent, and _clone
 * returns a new TInhrSpec copied from this one.
 */
package com.lorridor.core.inspector.items;

public class TInhrSpec extends TEnumSpec {
    public void _init() {
        if (_init_called)
            return;
        super._init();
    }

    public void _copy(final TInhrSpec _origin) {
        super._copy(_origin);
    }

    public Object _clone() {
        final TInhrSpec dest = new TInhrSpec();
        dest._copy(this);
        return dest;
    }

    public TInhrSpec() {
        _init();
    }
}
