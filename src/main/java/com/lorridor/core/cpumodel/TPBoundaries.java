/*
 * Keeps TBoundaries entries in an array whose constructor leaves slot 0 empty and fills 1..n. It
 * answers whether any entry accepts a value, and it can remove an entry or print a range.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;

public class TPBoundaries {
    @NonNull
    private static final String SEPARATOR = "; ";

    @NonNull
    private static final String NULL = "null";

    @NonNull
    private static final String NO_VALUE = "<no value>";
    @NonNull
    private static final String ASSERT_MSG_ERROR = "TPBoundaries.delete - (AInd < a.length)";
    public TBoundaries a[];

    public TPBoundaries() {
    }

    public TPBoundaries(final int aSize) {
        a = new TBoundaries[aSize + 1];
        // Slot 0 stays null and only 1..aSize get entries; the null checks in isInBoundaries and
        // toString allow for it.
        for (int i = 1; i <= aSize; ++i)
            a[i] = new TBoundaries();
    }

    public void Destroy() {
        a = null;
    }

    ;

    public boolean isInBoundaries(final double val, final double prescVal) {
        for (TBoundaries boundary : a)
            if ((boundary != null) && (boundary.isInBoundaries(val, prescVal))) return true;

        return false;
    }

    public void delete(int AInd) {
        DelphiSystem.Assert(AInd < a.length, ASSERT_MSG_ERROR);
        // Shifts every later entry down one, then drops the last slot; with length 4 and AInd 1,
        // entries 2 and 3 move to 1 and 2 and the length becomes 3.
        for (; AInd + 1 < a.length; ++AInd)
            a[AInd] = a[AInd + 1];
        a = Utils_Array.resizeArray(a, a.length - 1);
    }

    public String toString(final int aStarIndex, final int aEndIndex) {
        if (aStarIndex > aEndIndex)
            return NO_VALUE;
        final StringBuilder result = new StringBuilder();
        for (int aInd = aStarIndex; aInd <= aEndIndex; ++aInd) {
            result.append(a[aInd] == null ? NULL : a[aInd].toString());
            result.append(SEPARATOR);
        }
        // Cuts the trailing separator, so entries x and y give x; y.
        return result.substring(0, result.length() - SEPARATOR.length());
    }

    @Override
    public String toString() {
        return toString(1, a.length - 1);
    }
}
