/*
 * Holds one timing entry (source kind, text and numeric value) that can be chained through Next
 * into a singly linked list, with MainClock referring to another entry. A copy gets its own text
 * buffer but shares the Next and MainClock references of its origin.
 */
package com.lorridor.core.components;

import com.lorridor.runtime.system.TObject;

public class TTimingRec extends TObject {
    public Cmpnts.TTimingSource Source = Cmpnts.TTimingSource.srcTIME;
    public StringBuffer Text;
    public double Value;
    public TTimingRec MainClock;
    public TTimingRec Next;

    @Override
    public void _init() {
        if (_init_called) return;
        super._init();
        Text = new StringBuffer();
    }

    public void _copy(TTimingRec _origin) {
        Text.setLength(0);
        Text.append(_origin.Text);
        Source = _origin.Source;
        Value = _origin.Value;
        MainClock = _origin.MainClock;
        Next = _origin.Next;
    }

    public Object _clone() {
        TTimingRec dest = new TTimingRec();
        dest._copy(this);
        return dest;
    }

    public TTimingRec() {
        _init();
        // Value starts at -1 instead of the numeric default 0.
        Value = -1;
        Text.setLength(0);
        Source = Cmpnts.TTimingSource.srcTIME;
        MainClock = null;
    }

    public  void destroyAll() {
        // The rest of the chain is destroyed first, recursively from this entry, so each entry
        // adds one call frame and a long chain gives a deep stack.
        if (Next != null) {
            Next.destroyAll();
            Next = null;
        }
        super.Destroy();
    }
    public String toString() {
        return new StringBuilder("Source=").append(Source.toString()).append("; Text=").append(Text).append("; Value=").append(String.valueOf(Value)).toString();
    }
}
