package com.lorridor.core.cpumodel.peripheralsmodel.registersconfigurations;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.GenericCache;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;

/**
 * Wrapper class for clear-set masks.
 * 
 */
public class ClrSetMask {
    /**
     * Instances are interned through this cache, so equal masks share a single object as long as
     * callers go through valueOf.
     */
    private static GenericCache<ClrSetMask> instances = new GenericCache<ClrSetMask>();
    @Nullable
    private BigInteger clrMask;
    @Nullable
    private BigInteger setMask;

    /**
     * Value of specific ClrSetMask instance, if exists. Otherwise registers new one.
     *
     * @param clrMask Mask for clear.
     * @param setMask Mask for set.
     */
    @NonNull
    public static ClrSetMask valueOf(@Nullable final BigInteger clrMask, @Nullable final BigInteger setMask) {
        // The temporary instance is discarded when an equal one is already cached.
        return valueOf(new ClrSetMask(clrMask, setMask));
    }

    /**
     * Value of specific ClrSetMask instance, if exists. Otherwise registers new one.
     *
     * @param clrSetMaskInstance Instance of ClrSetMask to look up.
     */
    @NonNull
    public static ClrSetMask valueOf(@NonNull ClrSetMask clrSetMaskInstance) {
        return instances.nonNullCache(clrSetMaskInstance);
    }

    /**
     * Create a class instance with the clear and set masks for bit field value and mask.
     * 
     * @param bitFieldMask Mask of the byte bit field to modify.
     * @param bitFieldValue Wanted byte bit field value.
     * @return The instance of ClrSetMask with the computed clear and set mask.
     */
    @NonNull
    public static ClrSetMask computeClrSetMask(@Nullable BigInteger bitFieldMask, @Nullable BigInteger bitFieldValue) {
        BigInteger maskLowerBit;
        // A null input skips the shift, and the masks are passed through unchanged.
        if (bitFieldMask == null || bitFieldValue == null) {
            return new ClrSetMask(bitFieldMask, bitFieldValue);
        }
        // For a mask of zero, getLowestSetBit returns -1, and shiftLeft(-1) then shifts the value
        // right.
        maskLowerBit = BigInteger.valueOf(bitFieldMask.getLowestSetBit());
        // The value is aligned to the lowest set bit of the mask. For mask 0x30 and value 2, the
        // shifted value is 0x20, giving clr 0x10 and set 0x20. Value bits outside the mask are
        // dropped.
        bitFieldValue = bitFieldValue.shiftLeft(maskLowerBit.intValue());
        return new ClrSetMask(bitFieldMask.andNot(bitFieldValue), bitFieldMask.and(bitFieldValue));
    }

    /**
     * Initialize the instance with the given clear and set masks.
     * 
     * @param clrMask Mask for clear.
     * @param setMask Mask for set.
     */
    public ClrSetMask(@Nullable final BigInteger clrMask, @Nullable final BigInteger setMask) {
        this.clrMask = clrMask;
        this.setMask = setMask;
    }

    /**
     * Initialize to null masks.
     */
    public ClrSetMask() {
        this(null, null);
    }

    /**
     * Initialize the instance with the values of another instance.
     * 
     * @param clrSetMaskInstance Instance of ClrSetMask, from which the copy is constructed.
     */
    public ClrSetMask(@NonNull ClrSetMask clrSetMaskInstance) {
        this(clrSetMaskInstance.getClrMask(), clrSetMaskInstance.getSetMask());
    }

    /**
     * Get clear mask.
     *
     * @return The clear mask.
     */
    @Nullable
    public BigInteger getClrMask() {
        return clrMask;
    }

    /**
     * Set clear mask.
     *
     * @param value The new clear mask.
     */
    public void setClrMask(@Nullable BigInteger value) {
        clrMask = value;
    }

    /**
     * Get set mask.
     *
     * @return The set mask.
     */
    @Nullable
    public BigInteger getSetMask() {
        return setMask;
    }

    /**
     * Set set mask.
     *
     * @param value The new set mask.
     */
    public void setSetMask(@Nullable BigInteger value) {
        setMask = value;
    }

    /**
     * Get bit field mask.
     * 
     * @return The union of clear and set masks, the clear mask if there is no set mask, or null if
     *         there is no clear mask.
     */
    @Nullable
    public BigInteger getBitFieldMask() {
        // With no clear mask the result is null even when a set mask exists. With no set mask the
        // clear mask alone is returned.
        if (clrMask != null) {
            if (setMask != null) {
                return setMask.or(clrMask);
            }
        } else {
            return null;
        }
        return clrMask;
    }

    /**
     * Set the bit field mask and recompute the clear and set masks such that
     * the value stays intact.
     * 
     * @param bitFieldMask The bit field mask to set.
     */
    public void setBitFieldMask(@Nullable BigInteger bitFieldMask) {
        // The value is read with the old mask before the masks are replaced, so the value is kept
        // and re-aligned to the new mask.
        ClrSetMask computedClrSetMask = computeClrSetMask(bitFieldMask, getBitFieldValue());
        clrMask = computedClrSetMask.getClrMask();
        setMask = computedClrSetMask.getSetMask();
    }

    /**
     * Get bit field value.
     * 
     * @return The byte bit field value as determined by bit field mask. Null if there is no set mask
     *         set.
     */
    @Nullable
    public BigInteger getBitFieldValue() {
        if (setMask == null) {
            return null;
        }
        BigInteger bitFieldMask = getBitFieldMask();
        if (bitFieldMask == null) {
            return setMask;
        }
        // A mask of zero has no set bit, and the value is then null.
        int maskLowerBit = bitFieldMask.getLowestSetBit();
        if (maskLowerBit > -1) {
            assert setMask != null;
            // For clr 0x10 and set 0x20, the mask is 0x30 and the value is 0x20 >> 4 = 2.
            return setMask.shiftRight(maskLowerBit);
        }
        return null;
    }

    /**
     * Set bit field value without touching the bit field mask.
     * 
     * @param bitFieldValue The byte bit field value to set.
     *        The value is shifted by the mask and corresponding clear and set value is set.
     */
    public void setBitFieldValue(@Nullable BigInteger bitFieldValue) {
        // The new value is shifted into the current mask, so a null mask stores the value
        // unshifted as the set mask.
        ClrSetMask computedClrSetMask = computeClrSetMask(getBitFieldMask(), bitFieldValue);
        clrMask = computedClrSetMask.getClrMask();
        setMask = computedClrSetMask.getSetMask();
    }

    /**
     * Returns true if the instance contains values, not nulls.
     * 
     * @return true if clear and set masks are set, false otherwise.
     */
    public boolean isSet() {
        return setMask != null && clrMask != null;
    }

    /**
     * Return textual representation of class instance state.
     * 
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder result = new StringBuilder(this.getClass().getSimpleName());

        result.append(" (clearMask: 0x");
        result.append(clrMask != null ? clrMask.toString(16) : "");
        result.append(", setMask: 0x");
        result.append(setMask != null ? setMask.toString(16) : "");
        result.append(')');

        return UtilsText.safeToString(result);
    }

    /**
     * The hash uses the same two fields as equals, which the interning cache relies on. Because
     * the setters mutate those fields, an instance that is already cached must not be changed.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((clrMask == null) ? 0 : clrMask.hashCode());
        result = prime * result + ((setMask == null) ? 0 : setMask.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof ClrSetMask))
            return false;
        ClrSetMask other = (ClrSetMask) obj;
        if (clrMask != null) {
            if (!clrMask.equals(other.getClrMask()))
                return false;
        } else if (other.getClrMask() != null) {
            return false;
        }
        if (setMask != null) {
            if (!setMask.equals(other.getSetMask()))
                return false;
        } else if (other.getSetMask() != null) {
            return false;
        }
        return true;
    }
}
