/*
 * Wraps a TPBoundaries with a count of used entries, NumOfValues, kept apart from the allocated
 * size, so only entries 1..NumOfValues are read or printed. A copy shares the same TPBoundaries
 * object.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.utils.NonNull;

public class TPBoundariesArray {
    @NonNull
    private static final String NO_VALUES = "No values";
    public boolean Sorted;
    public int NumOfValues;
    public int AllocValues;
    public TPBoundaries Values;

public TPBoundariesArray() { }

public void _copy(final TPBoundariesArray _origin) {
Sorted = _origin.Sorted;
NumOfValues = _origin.NumOfValues;
AllocValues = _origin.AllocValues;
Values = _origin.Values;
}
public Object _clone() {
TPBoundariesArray dest = new TPBoundariesArray();
dest._copy(this);
return dest;
}

    public TPBoundariesArray(final int aNumOfValues, final int aAllocDynArray) {
        Sorted = false;
        NumOfValues = aNumOfValues;
        AllocValues = aAllocDynArray;
        // A zero allocation leaves Values null, which toString and isInBoundaries check for.
        if (aAllocDynArray == 0) Values = null;
        else Values = new TPBoundaries(aAllocDynArray);
    }

    public void Destroy() {
        if (Values != null) Values.Destroy();
    }

    public void delete(final int AInd) {
        assert ((AInd > 0) && (AInd <= NumOfValues));
        // Moves entries AInd+1..NumOfValues down one; with NumOfValues 3 and AInd 1, two entries
        // move from slots 2 and 3 to 1 and 2. The array keeps its length, and the old last slot
        // falls outside the count.
        if (NumOfValues - AInd > 0)
            System.arraycopy(Values.a, AInd + 1, Values.a, AInd, NumOfValues - AInd);
        --NumOfValues;
    }

    @Override
    public String toString() {
        return Values == null ? NO_VALUES : Values.toString(1, NumOfValues);
    }

    public boolean isInBoundaries(final double val, final double prescVal) {
        if (Values != null)
            for (int i = 1; i <= NumOfValues; ++i)
                if ((Values.a[i] != null) && Values.a[i].isInBoundaries(val, prescVal)) return true;
        return false;
    }
}
