package com.lorridor.core.cpumodel;

import com.lorridor.core.shared.Utils_Console;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.lang.StringPool;

import java.math.BigInteger;

/**
 * Special register with a name, a value and a role; the name and role strings are interned.
 */
public class TSpecial {
    @NonNull
    public String SpecName;
    /**
     * Value of the special register
     */
    @NonNull
    private BigInteger specRegValue;
    @NonNull
    private String Role;

    private void _init() {
        SpecName = "";
        specRegValue = BigInteger.ZERO;
        Role = "";
    }

    public TSpecial() {
        _init();
    }

    public void _copy(final TSpecial _origin) {
        SpecName = _origin.SpecName;
        // The value is shared by reference, which is harmless because BigInteger is immutable.
        setValue(_origin.getValue());
        setRole(_origin.getRole());
    }

    public Object _clone() {
        Object dest = new TSpecial();
        ((TSpecial) dest)._copy(this);
        return dest;
    }

    public String getNameFixed() {
        // Replaces '=' in the name, because load reports names that contain '=' as an error.
        return SpecName.replace('=', '-');
    }

    @NonNull
    public String getName() {
        return SpecName;
    }

    @NonNull
    public String getRole() {
        return Role;
    }

    void setRole(final String newRole) {
        assert newRole != null;
        Role = StringPool.intern(newRole);
    }

    @NonNull
    public BigInteger getValue() {
        return specRegValue;
    }

    void setValue(@NonNull final BigInteger newValue) {
        assert newValue != null;
        specRegValue = newValue;
    }

    /**
     * Reads name, value, optional validity mask and role of the special register.
     *
     * @param m reader to load from
     * @param cpudbName name of the CPU database, used in the error message
     */
    public void load(@NonNull TReadList m, final String cpudbName) {
        // A name containing '=' is logged to the console but still loaded.
        SpecName = StringPool.intern(m.rdName());
        // the name must not contain '='
        if (SpecName.indexOf("=") >= 0) {
            Utils_Console.logConsoleError_Internal(
                    cpudbName + ": Special register name contains illegal character: \"" + SpecName + "\""
            );
        }
        setValue(m.rdHexIntBigInt());
        // The optional validity mask is read only to advance the reader; its value is dropped.
        if (m.isNextValidityMask()) {
            m.rdHexInt64();
        }
        setRole(m.rdName());
    }
}
