/*
 * Keeps sets of numbers as arrays of ranges, each running From to Till by Step, and a range is a
 * single value when From equals Till or Step is zero. Arrays are indexed from 1, get a capacity
 * that doubles from 16, and carry a Sorted flag; sortBoundariesArray orders them by From, then
 * Till, then Step through compareTwoBoundaries. joinBoundariesArray merges two arrays, dropping
 * ranges held by others and extending a last range that a new value continues. joinBoundToArray
 * adds one range the same way. Both join functions may change, reuse or destroy their inputs, so
 * callers go on with the returned array only.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import mhc.runtime.pas.SYSTEM;

public class ModelBnd
{
    /**
     * The outcome of comparing two ranges. cb_NO means neither holds the other, cb_AinB means the
     * first lies inside the second, and cb_BinA means the second lies inside the first or the two
     * are equal.
     */
    public static enum TContainsBoundaries {
    	cb_NO, cb_AinB, cb_BinA;
        /**
         * next() on the last constant and prev() on the first index outside values() and throw
         * ArrayIndexOutOfBoundsException.
         */
        public TContainsBoundaries next() {
            return values()[ordinal()+1];
        }
        public TContainsBoundaries prev() {
            return values()[ordinal()-1];
        }
        public static TContainsBoundaries first() {
            return values()[0];
        }
        public static TContainsBoundaries last() {
            return values()[values().length-1];
        }
        /**
         * X may be a constant of any enum type, because only ordinals are compared.
         */
        public boolean isLssThan(Enum<?> X) {
            if (this.ordinal() < X.ordinal())
                return true;
            else
                return false;
        }
        public boolean isLeqThan(Enum<?> X) {
            if (this.ordinal() <= X.ordinal())
                return true;
            else
                return false;
        }
        public boolean isGtrThan(Enum<?> X) {
            if (this.ordinal() > X.ordinal())
                return true;
            else
                return false;
        }
        public boolean isGeqThan(Enum<?> X) {
            if (this.ordinal() >= X.ordinal())
                return true;
            else
                return false;
        }
    }
    static boolean ModelBnd_loaded = false;

    /**
     * Tells whether ValueInside equals From plus a whole number of Steps, within 1e-12. Tmp
     * estimates that number, and the loop starts at its truncation and walks up by Step until it
     * hits ValueInside or passes it by more than 1e-12. With From 0 and Step 0.5, the value 1.5
     * gives Tmp 3 and an immediate hit. The value 1.2 gives Tmp 2.4, then Elem 1.0 and 1.5, and
     * the result is false.
     */
    public static boolean nasobekKroku(double ValueInside,double From,double Step)
    {
        boolean Result = false;
        double Tmp = (ValueInside-From)/Step;
        if (Math.abs(From - ValueInside) < 1e-12)
        {
            Result = true;
            return Result;
        }
        // Quotients at or above 2^63 do not fit a long for Trunc, so they skip the search and give
        // false.
        if (Tmp < 9223372036854775808.0)
        {
            long truncTmp = SYSTEM.Trunc(Tmp);
            // A ValueInside below From gives a negative count and fails here.
            DelphiSystem.Assert(truncTmp >= 0, "ModelBnd err 1");
           double Elem = From + truncTmp * Step;
            do
            {
                if (Math.abs(Elem - ValueInside) < 1e-12)
                {
                    Result = true;
                    break;
                }
                Elem += Step;
            }
            while (!(Elem-ValueInside > 1e-12));
        }
        return Result;
    }

    /**
     * Capacity starts at 16 and doubles until it reaches Count, so Count 40 gives 64. Only a
     * one-element array starts out flagged Sorted, and Count 0 does not.
     */
    public static TPBoundariesArray newBoundariesArray(int Count)
    {
        int AllocCount = 0;
        for (AllocCount = 0x10; AllocCount < Count;)
        {
            AllocCount *= 2;
        }
        TPBoundariesArray Result = new TPBoundariesArray(Count, AllocCount);
        Result.Sorted = (Count == 1);
        return Result;
    }

    public static void freeBoundariesArray(TPBoundariesArray Vrnts)
    {
        if (Vrnts == null)
            return;
        Vrnts.Destroy();
    }

    /**
     * Copies each range with _copy into a new array of the same count and Sorted flag, so the two
     * arrays share no range objects. A null argument gives null.
     */
    public static TPBoundariesArray duplicateBoundariesArray(TPBoundariesArray Arr)
    {
        TPBoundariesArray Result = null;
        int ind = 0;
        if (Arr == null)
        {
            Result = null;
            return Result;
        }
        Result = newBoundariesArray(Arr.NumOfValues);
        Result.Sorted = Arr.Sorted;
        for (ind = 1; ind <= Arr.NumOfValues; ind++)
            Result.Values.a[ind]._copy(Arr.Values.a[ind]);
        return Result;
    }

    /**
     * Equality with a tolerance of 1e-10 on From and Till and the tighter 1e-11 on Step.
     */
    static boolean sameTwoBoundaries(TBoundaries AValue, TBoundaries BValue)
    {
        if (Math.abs(AValue.From - BValue.From) < 1e-10 &&
            Math.abs(AValue.Till - BValue.Till) < 1e-10 &&
            Math.abs(AValue.Step - BValue.Step) < 1e-11)
            return true;
        else
            return false;
    }


    /**
     * True when every value of IncludedBoundaries lies on Boundaries' grid. A zero-step included
     * range is first reduced to its From and matches at once if that equals Boundaries.From.
     * Otherwise Boundaries must span more than 1e-9 and enclose the included range, the steps must
     * be exactly equal or the included range must be a single value, and the included From must
     * fall on the grid. For example, 0..10 step 2 holds 4..8 step 2, but not 3..7 step 2, because
     * 3 is off the grid.
     */
    static boolean containsBoundaries(TBoundaries Boundaries, TBoundaries IncludedBoundaries)
    {
        if (IncludedBoundaries.Step == 0)	{
            // This writes into the caller's range object, so the enclosure test below sees Till
            // equal to From.
            IncludedBoundaries.Till = IncludedBoundaries.From;
            if (Math.abs(Boundaries.From - IncludedBoundaries.From) < 1e-12)
                return true;
        }
        if (Boundaries.Till - Boundaries.From > 1e-9)
        {
            DelphiSystem.Assert(Boundaries.Step > 0, "ModelBnd containsBoundaries err");
            if (Boundaries.From <= IncludedBoundaries.From && Boundaries.Till >= IncludedBoundaries.Till)
                if (IncludedBoundaries.Step == 0 ||(Boundaries.Step == IncludedBoundaries.Step))
                    return nasobekKroku(IncludedBoundaries.From, Boundaries.From, Boundaries.Step);
        }
        return false;
    }

    /**
     * Orders ranges by From, then Till, then Step, treating differences under 1e-10 as equal, and
     * returns -1, 0 or 1. For example, 1..5 step 1 against 1..5 step 2 gives -1 through the Step
     * test.
     */
    public static int compareTwoBoundaries(TBoundaries AValue, TBoundaries BValue)
    {
        int Result = 0;
                if (Math.abs(AValue.From - BValue.From) < 1e-10)
        {
            if (Math.abs(AValue.Till - BValue.Till) < 1e-10)
            {
                if (Math.abs(AValue.Step - BValue.Step) < 1e-10)
                    Result = 0;
                else
                {
                    if (AValue.Step < BValue.Step)
                        Result = -1;
                    else
                        Result = 1;
                }
            }
            else
            {
                if (AValue.Till < BValue.Till)
                    Result = -1;
                else
                    Result = 1;
            }
        }
        else
        {
            if (AValue.From < BValue.From)
                Result = -1;
            else
                Result = 1;
        }
        return Result;
    }

    /**
     * Uses the same ordering as compareTwoBoundaries and also reports containment through
     * Contains. Equal ranges give 0 with cb_BinA, so callers drop the second copy. Otherwise
     * cb_AinB is tested before cb_BinA.
     */
    private static int compareTwoBoundariesEx(TBoundaries AValue, TBoundaries BValue,
                                              TRetContainsBoundaries Contains)

    {
        int Result = 0;
        if (
                (Math.abs(AValue.From - BValue.From) < 1e-10) &&
                (Math.abs(AValue.Till - BValue.Till) < 1e-10) &&
                (Math.abs(AValue.Step - BValue.Step) < 1e-10))
        {
            Contains.Val = TContainsBoundaries.cb_BinA;
            Result = 0;
        }
        else
        {
            Contains.Val = TContainsBoundaries.cb_NO;
            Result = compareTwoBoundaries(AValue, BValue);
            // Either call may set Till to From on a zero-step argument.
            if (containsBoundaries(BValue, AValue))
                Contains.Val = TContainsBoundaries.cb_AinB;
            else
              if (containsBoundaries(AValue, BValue))
                  Contains.Val = TContainsBoundaries.cb_BinA;
        }
        return Result;
    }

    /**
     * Quicksorts the inclusive index range B..E. The first pass swaps each larger left-half
     * element into M, which leaves the largest of B..M there as the pivot. The second pass walks
     * down from E and slides the pivot one slot right past each smaller element. For 3,1,2 this
     * gives 1,3,2 and then 1,2,3. One part is sorted recursively, and the outer loop continues
     * with the other.
     */
    private static void _sortBoundariesArray(TPBoundariesArray Arr, int B, int E)
    {
        int M = 0;
        int C = 0;
        int MValueI = 0, CValueI = 0;
        // Ranges are swapped by copying their fields, so each slot keeps its own object and this
        // one only holds a value during a swap.
        TBoundaries TmpValue = new TBoundaries();
        while (B < E)
        {
            M = (B + E) / 2;
            MValueI = 1;
            MValueI += M - 1;
            C = B;
             CValueI = 1;
            CValueI += C - 1;
             while (C < M)
            {
                if (compareTwoBoundaries(Arr.Values.a[CValueI], Arr.Values.a[MValueI]) > 0)
                {
                    TmpValue._copy(Arr.Values.a[CValueI]);
                    Arr.Values.a[CValueI]._copy(Arr.Values.a[MValueI]);
                    Arr.Values.a[MValueI]._copy(TmpValue);
                }
                CValueI++;
                C++;
            }
            C = E;
            CValueI = 1;
            CValueI += C - 1;
                 while (C>M)
            {
                if (compareTwoBoundaries(Arr.Values.a[CValueI], Arr.Values.a[MValueI]) < 0)
                {
                    TmpValue._copy(Arr.Values.a[MValueI]);
                    Arr.Values.a[MValueI]._copy(Arr.Values.a[CValueI]);
                    MValueI++;
                    M++;
                    if (MValueI != CValueI)
                        Arr.Values.a[CValueI]._copy(Arr.Values.a[MValueI]);
                    Arr.Values.a[MValueI]._copy(TmpValue);
                }
                else
                {
                    CValueI--;
                    C--;
                }
            }
            if (M - 1 - B < M + 1 - E)
            {
                _sortBoundariesArray(Arr, B, M - 1);
                B = M + 1;
            }
            else
            {
                _sortBoundariesArray(Arr, M + 1, E);
                E = M - 1;
            }
        }
    }

    /**
     * Sorts only while the Sorted flag is clear and then sets it, so the flag has to match the
     * contents. A null array is ignored.
     */
    public static void sortBoundariesArray(TPBoundariesArray Arr)
    {
        if (Arr != null)
        {
            if (!Arr.Sorted)
            {
                _sortBoundariesArray(Arr, 1, Arr.NumOfValues);
                Arr.Sorted = true;
            }
        }
    }


    /**
     * Merges V2 into V1. When V2 has at most 4 ranges, each one is inserted into V1 in place, or
     * into a larger copy, and V1 is returned. When V1 is the smaller one and has at most 4 ranges,
     * the roles are swapped. Otherwise the two sorted arrays are merged into a new array and both
     * inputs are destroyed. Ranges that lie inside a compared range are dropped.
     */
    public static TPBoundariesArray joinBoundariesArray(TPBoundariesArray V1, TPBoundariesArray V2)

    {
        TPBoundariesArray Result = null;
        int I1 = 0, I2 = 0, C = 0, SB = 0, SE = 0, B1I = 0,
        B2I = 0, DstBI = 0, B1_lastI = 0, Cmp = 0;
        TRetContainsBoundaries Contains = new TRetContainsBoundaries();
        double TryStep = 0;

        // A null or empty side returns the other array unchanged and unsorted, and the empty V2 is
        // not freed.
        if (V1 == null)
        {
            Result = V2;
            return Result;
        }
        if (V2 == null || V2.NumOfValues == 0)
        {
            Result = V1;
            return Result;
        }
        Result = null;
        sortBoundariesArray(V1);
        sortBoundariesArray(V2);

        if (V1.NumOfValues > 1 && V2.NumOfValues > 1)
            Cmp = 1;

        B1I = 1;
        B2I = 1;
        if (V2.NumOfValues <= 4)
        {
             do
            {
                // V2.NumOfValues counts down the ranges still to insert while B2I walks them from
                // index 1.
                if (V2.NumOfValues <= 0)
                    break;
                V2.NumOfValues--;
                {
                    C = V1.NumOfValues;
                    SB = 1;
                    SE = 1;
                    // For more than 7 ranges, a binary search narrows the scan start SB to the
                    // first V1 range that neither lies wholly before the new range nor is
                    // unrelated to it. Shorter arrays are scanned from index 1.
                    if (C > 7)
                    {
                        SE = C;
                        while(
                                SE>SB)
                        {
                            I1 = (SB + SE) / 2;
                            B1I = 1;
                            B1I += (I1 - 1);
                            Cmp = compareTwoBoundariesEx(V1.Values.a[B1I], V2.Values.a[B2I], Contains);
                            if (Cmp < 0)
                            {
                                if (Contains.Val == TContainsBoundaries.cb_NO)
                                {
                                    SB = I1 + 1;
                                    continue;
                                }
                                SE = I1;
                            }
                            else
                            {
                                SE = I1;
                            }
                        }
                    }
                    I1 = SB;
                    B1I = 1;
                    B1I += (I1 - 1);
                    while(true)
                    {
                        // Past the end of V1, the code first tries to grow V1's last range to
                        // cover the new one. If that fails, Cmp 2 makes it fall through to an
                        // append.
                        if (I1 > C)
                        {
                            Cmp = 2;
                            // try to extend the last range of V1 instead of appending a new one
                            if (V1.NumOfValues > 0)
                            {
                                B1_lastI = 1;
                                B1_lastI += V1.NumOfValues - 1;
                                // The new range is a single value. If V1 ends in two single
                                // values, the gap to the new value is tried as a step, so 2, 4
                                // followed by 6 becomes 2..6 step 2 with one range fewer.
                                if (V2.Values.a[B2I].From == V2.Values.a[B2I].Till)
                                {
                                    if (V1.Values.a[B1_lastI].From == V1.Values.a[B1_lastI].Till)
                                    {
                                        if (V1.NumOfValues >= 2)
                                        {
                                            TryStep = V2.Values.a[B2I].From - V1.Values.a[B1_lastI].From;
                                            B1_lastI--;
                                            if (V1.Values.a[B1_lastI].From == V1.Values.a[B1_lastI].Till &&
                                                    Math.abs(V1.Values.a[B1_lastI].From + 2.0 * TryStep -
                                                    V2.Values.a[B2I].From) < 1e-12)
                                            {
                                                V1.NumOfValues--;
                                                V1.Values.a[B1_lastI].Till = V2.Values.a[B2I].Till;
                                                V1.Values.a[B1_lastI].Step = TryStep;
                                                break;
                                            }
                                        }
                                    }
                                    else if (Math.abs(V1.Values.a[B1_lastI].Till + V1.Values.a[B1_lastI].Step -
                                            V2.Values.a[B2I].From) < 1e-12)
                                    {
                                        // A range whose next step lands on the value is extended,
                                        // so 0..4 step 2 followed by 6 gives 0..6 step 2.
                                        V1.Values.a[B1_lastI].Till = V2.Values.a[B2I].From;
                                        break;
                                    }
                                }
                                else if (Math.abs(V2.Values.a[B2I].From - V2.Values.a[B2I].Step -
                                        V1.Values.a[B1_lastI].Till) < 1e-12 &&
                                        (V1.Values.a[B1_lastI].From == V1.Values.a[B1_lastI].Till ||
                                        V1.Values.a[B1_lastI].Step == V2.Values.a[B2I].Step))
                                {
                                    // A multi-value new range continues the last range when its
                                    // From minus its Step equals the last Till. For example, 0..4
                                    // step 2 with 6..10 step 2 gives 0..10 step 2, and a single 3
                                    // with 5..9 step 2 gives 3..9 step 2.
                                    if (V1.Values.a[B1_lastI].From == V1.Values.a[B1_lastI].Till ||
                                            V1.Values.a[B1_lastI].Step == 0)
                                        V1.Values.a[B1_lastI].Step = V2.Values.a[B2I].Step;
                                    V1.Values.a[B1_lastI].Till = V2.Values.a[B2I].Till;
                                    break;
                                }
                            }
                        }
                        else
                        {
                            // If the V1 range lies inside the new one, the new one overwrites it.
                            // If the new one lies inside it, or equals it, the new one is dropped.
                            Cmp = compareTwoBoundariesEx(V1.Values.a[B1I], V2.Values.a[B2I], Contains);
                            if (Contains.Val == TContainsBoundaries.cb_AinB)
                            {
                                V1.Values.a[B1I]._copy(V2.Values.a[B2I]);
                                break;
                             }
                            if (Contains.Val == TContainsBoundaries.cb_BinA)
                                 break;
                        }
                        // The V1 range sorts at or before the new one, so the scan moves on.
                        if (Cmp <= 0){
                            B1I++;
                            I1++;
                            continue;
                        }
                        // When V1 is full, a new array one larger is built. V1's range objects are
                        // moved into it around a copy of the new range, and their slots in V1 are
                        // nulled before V1 is freed.
                        if (V1.AllocValues <= C)
                        {
                            Result = newBoundariesArray(C + 1);
                            Result.Sorted = V1.Sorted;
                            DstBI = 1;
                            for (int i = 1; i <= (I1 - 1); i++)
                            {
                                Result.Values.a[i] = V1.Values.a[i];
                               V1.Values.a[i] = null;

                            }
                            DstBI += (I1 - 1);
                            Result.Values.a[DstBI]._copy(V2.Values.a[B2I]);
                            DstBI++;
                            if (C >= I1)
                            {
                                for (int i = 0; i <= (C - I1); i++)
                                {
                                    Result.Values.a[DstBI+i] = V1.Values.a[B1I+i];
                                    V1.Values.a[B1I+i] = null;
                                }
                            }
                            freeBoundariesArray(V1);
                            V1 = Result;
                        }else{
                            // With spare capacity, the count grows first, the ranges from I1 on
                            // move up from the top down so none is overwritten, and the new range
                            // object moves over from V2.
                            V1.NumOfValues++;
                            DstBI = B1I + 1;
                            if (C >= I1)
                            {
                                for (int i = (C - I1); i >= 0; i--)
                                    V1.Values.a[DstBI+i] = V1.Values.a[B1I+i];
                            }
                            V1.Values.a[B1I] = V2.Values.a[B2I];
                            V2.Values.a[B2I] = null;
                        }
                        break;
                    }
                    B2I ++;
                }
            } while (true);
            freeBoundariesArray(V2);
            Result = V1;
            return Result;
        } else {
            // Swaps roles so that the short array becomes the one inserted into the long one.
            if (V1.NumOfValues < V2.NumOfValues && V1.NumOfValues <= 4) {
                Result = joinBoundariesArray(V2, V1);
                return Result;
            }
        }

        // Both arrays are sorted, so taking the smaller head each time keeps the result sorted.
        // When one head lies inside the other, the inside head is skipped, and equal heads keep
        // the V1 one. Unlike the insertion path, this merge never extends adjacent ranges.
        C = V1.NumOfValues + V2.NumOfValues;
        Result = newBoundariesArray(C);
        Result.Sorted = true;
        Result.NumOfValues = 0;
        I1 = 1;
        I2 = 1;
        B1I = 1;
        B2I = 1;
        DstBI = 1;
        while(!(I1 > V1.NumOfValues && I2 > V2.NumOfValues)){
            if (I1 > V1.NumOfValues)
                Cmp = 1;
            else
                if (I2 > V2.NumOfValues)
                    Cmp = -1;
                else  {
                    Cmp = compareTwoBoundariesEx(V1.Values.a[B1I], V2.Values.a[B2I], Contains);
                    if (Contains.Val == TContainsBoundaries.cb_AinB)
                        {I1++; B1I++; continue;}
                    if (Contains.Val == TContainsBoundaries.cb_BinA)
                        {I2++; B2I++; continue;}
                }
            if (Cmp > 0)
            {
                Result.Values.a[DstBI]._copy(V2.Values.a[B2I]);
                B2I++;
                I2++;
            } else {
                Result.Values.a[DstBI]._copy(V1.Values.a[B1I]);
                I1++;
                B1I++;
            }
            DstBI++;
            Result.NumOfValues++;
        }

        // The result holds copies, so both inputs are destroyed.
        V1.Destroy();
        V2.Destroy();
        return Result;
    }


    /**
     * Adds one range to Vrnts. A single value beyond the last range's Till is folded into that
     * range when possible: a single last value becomes a two-point range with the gap as its step,
     * so 5 then 8 gives 5..8 step 3, and a range whose next step lands on the value is extended.
     * Otherwise the range goes into a one-element array that joinBoundariesArray merges with
     * Vrnts, which may replace or destroy Vrnts.
     */
    public static TPBoundariesArray joinBoundToArray(TPBoundariesArray Vrnts, TBoundaries Bound)
    {
        TPBoundariesArray Result = null;
        int LastValueI = 0;
        if (Vrnts != null && Vrnts.NumOfValues > 0 &&
                (Bound.From == Bound.Till))
        {
            LastValueI = Vrnts.NumOfValues;
            if (Vrnts.Values.a[LastValueI].Till < Bound.From)
            {
                if (Vrnts.Values.a[LastValueI].From == Vrnts.Values.a[LastValueI].Till)
                {
                    Vrnts.Values.a[LastValueI].Till = Bound.From;
                    Vrnts.Values.a[LastValueI].Step = Vrnts.Values.a[LastValueI].Till -                         Vrnts.Values.a[LastValueI].From;
                    Result = Vrnts;
                    return Result;
                }
                if (Math.abs(Vrnts.Values.a[LastValueI].Till + Vrnts.Values.a[LastValueI].Step -
                        Bound.From) < 1e-12)
                {
                    Vrnts.Values.a[LastValueI].Till = Bound.From;
                    Result = Vrnts;
                    return  Result;
                }
            }
        }
        Result = newBoundariesArray(1);
        Result.Values.a[1]._copy(Bound);
        Result = joinBoundariesArray(Vrnts, Result);
        return Result;
    }


    /**
     * Counts the values across all ranges. A single value counts 1, and a range counts 1 plus its
     * rounded number of steps, so 0..10 step 2 counts 6. Rounding absorbs float error, as in
     * 0..0.3 step 0.1, where the quotient is just under 3. Values that appear in more than one
     * range are counted once per range, and a null array counts 0.
     */
    static int numOfValuesInBoundariesArray(TPBoundariesArray Arr)
    {
        int Result = 0;
        if (Arr == null)
            return Result;
        int Cnt = Arr.NumOfValues;
        int BoundI = 1;
        while (Cnt >0){
            if (Arr.Values.a[BoundI].From == Arr.Values.a[BoundI].Till)
                Result += 1;
            else
                Result +=  1L + SYSTEM.Round((Arr.Values.a[BoundI].Till - Arr.Values.a[BoundI].From)
                          / Arr.Values.a[BoundI].Step);
            Cnt--;
            BoundI++;
        }
        return Result;
    }

    @Deprecated
    public static void main(String[] _args)
        {
            initializeModule();
        }

    public static void initializeModule()
    {
        if (ModelBnd_loaded)
            return;
        ModelBnd_loaded = true;
        SYSTEM.initializeModule();
        Devices.initializeModule();
        Utils_System.initializeModule();
        SysUtils.initializeModule();
    }

}
