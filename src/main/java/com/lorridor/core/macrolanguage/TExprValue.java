/*
 * Holds one macro-expression value as a tagged union. FCurValueType says which of the string,
 * BigInteger or double fields is current, and each setter changes the tag and its field together.
 * The getters convert from whatever is current into the form asked for, so a value set as the
 * string "42" can be read as int, BigInteger or double. Conversion failures come from the
 * SysUtilsReplacement parsers or from the "Not an integer" check on reals. A fresh instance has
 * tag evtNONE, so every getValue_ method reaches its Assert default branch until a setter or a
 * value-taking constructor runs.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM;

public class TExprValue extends TObject {

    /**
     * Only the setters change the tag, plus getValue_roundToBigInt, which turns a real-looking
     * string into evtREAL. Fields left over from an earlier type are not cleared.
     */
    private TExprValueType FCurValueType = TExprValueType.evtNONE;
    private String fValue_Str = null; // value when CurValueType is evtSTRING
    /**
     * Value when CurValueType is evtBIGINT.
     */
    private BigInteger fValue_BigInt = null;
    private double fValue_Real; // value when CurValueType is evtREAL

    // --- container header
    @Override
    public void _init() {
        if(_init_called) return;
        super._init();
    }

    public void _copy(TExprValue origin) {
        // Copies references, but String and BigInteger are immutable, so the copy cannot be
        // changed through the origin.
        FCurValueType = origin.FCurValueType;
        fValue_Str = origin.fValue_Str;
        fValue_BigInt = origin.fValue_BigInt;
        fValue_Real = origin.fValue_Real;
    }

    /** Creates new instance of same type and calls {@link #_copy(TExprValue origin)} on it. */
    public Object _clone() {
        TExprValue dest = new TExprValue();
        dest._copy(this);
        return dest;
    }

    public TExprValue() {
        this._init();
        // default constructor
    }

    public TExprValue(String initVal) {
        this._init();
        setValue_Str(initVal);
    }

    public TExprValue(long initVal) {
        this._init();
        setValue_BigInt(BigInteger.valueOf(initVal));
    }

    @NonNull
    public String getValue_Str() {
        switch (FCurValueType) {
            case evtSTRING: return fValue_Str;
            case evtBIGINT: return fValue_BigInt.toString();
            // Reals are formatted by Macros.realToMacroValue, not by Double.toString.
            case evtREAL: return Macros.realToMacroValue(fValue_Real);
            default: {
                DelphiSystem.Assert(false, "TExprValue.getValue_Str - unsupported CurValueType");
                return "";
            }
        }
    }

    public int getValue_Int() {
        switch(FCurValueType) {
            case evtSTRING: {
                return SysUtilsReplacement.strToInt(fValue_Str);
            }
            // BigInteger.intValue keeps only the low 32 bits, so out-of-range values wrap
            // silently; for example, 2^32+5 yields 5.
            case evtBIGINT: return fValue_BigInt.intValue();
            case evtREAL: {
                // Allows 1E-12 of float noise, so 2.9999999999999 rounds to 3, while 2.5 throws.
                if (Math.abs(fValue_Real - Math.rint(fValue_Real))>1E-12) throw ExceptionDelphi.Create("Not an integer");
                return (int) SYSTEM.Round(fValue_Real);
            }
            default: {
                DelphiSystem.Assert(false, "TExprValue.getValue_Str - unsupported CurValueType");
                return 0;
            }
        }
    }

    public BigInteger getValue_BigInt() {
        switch(FCurValueType) {
            case evtSTRING: {
                // A blank or whitespace-only string is rejected here with a NumberFormatException,
                // before strToBigInt sees it.
                if (fValue_Str.trim().isEmpty())
                    throw new NumberFormatException("Invalid/missing argument for macro-expression, empty string cannot be converted to integer number");
                return SysUtilsReplacement.strToBigInt(fValue_Str);
            }
            case evtBIGINT: return fValue_BigInt ;
            case evtREAL: {
                if (Math.abs(fValue_Real - Math.rint(fValue_Real))>1E-12) throw ExceptionDelphi.Create("Not an integer");
                return SYSTEM.round(fValue_Real);
            }
            default: {
                DelphiSystem.Assert(false, "TExprValue.getValue_Str - unsupported CurValueType");
                return BigInteger.ZERO;
            }
        }
    }

    // Rounds a real value to an integer; a fractional part is reported in errMsg (if given)
    public BigInteger getValue_roundToBigInt(StringBuffer errMsg) {
        switch(FCurValueType) {
            case evtSTRING: {
                // A string holding '.', 'e' or 'E' is parsed as a float and this object is
                // converted to evtREAL before recursing. The call therefore mutates the value, and
                // a later getValue_Str returns the reformatted real rather than the original text.
                if (!isReal())
                    return SysUtilsReplacement.strToBigInt(fValue_Str);
                else {
                    fValue_Real = SysUtilsReplacement.strToFloat(fValue_Str);
                    FCurValueType = TExprValueType.evtREAL;
                    return getValue_roundToBigInt(errMsg);
                }
            }
            case evtBIGINT: return fValue_BigInt;
            case evtREAL: {
                // Unlike getValue_BigInt, a fractional part does not throw; it is only reported
                // when errMsg is non-null, and the value is still rounded, so "2.7" yields 3.
                if (Math.abs(fValue_Real - Math.rint(fValue_Real))>1E-12 && errMsg!=null)
                    errMsg.append("Integer number expected for integer operation, but real number passed as a parameter");
                return SYSTEM.round(fValue_Real);
            }
            default: {
                DelphiSystem.Assert(false, "getValue_roundToBigInt - unsupported CurValueType");
                return BigInteger.ZERO;
            }
        }
    }

    // returns a floating point always
    public double getValue_Real() {
        switch (FCurValueType) {
            // The string is parsed again on every call; nothing is cached.
            case evtSTRING: return SysUtilsReplacement.strToFloat(fValue_Str);
            case evtBIGINT: return fValue_BigInt.doubleValue();
            case evtREAL: return fValue_Real;
            default: {
                DelphiSystem.Assert(false, "TExprValue.getValue_Real - unsupported CurValueType");
                return 0.0;
            }
        }
    }

    public void setValue_Str(String Value) {
        FCurValueType = TExprValueType.evtSTRING;
        fValue_Str = Value;
    }

    public void setValue_BigInt(BigInteger Value) {
        FCurValueType = TExprValueType.evtBIGINT;
        fValue_BigInt = Value;
    }

    public void setValue_Real(double Value) {
        FCurValueType = TExprValueType.evtREAL;
        fValue_Real = Value;
    }

    public boolean isReal() {
        switch (FCurValueType) {
            case evtSTRING: {
                // The real check only looks for these characters, so "1e3" counts as real and "12"
                // does not.
                if (fValue_Str.indexOf('.')>=0) return true ;
                if (fValue_Str.indexOf('e')>=0) return true ;
                if (fValue_Str.indexOf('E')>=0) return true ;
                return false ;
            }
            case evtBIGINT: return false;
            case evtREAL: return true;
            default: return false;
        }
    }

    //==================================================================================================================

    private enum TExprValueType {evtNONE, evtSTRING, evtBIGINT, evtREAL}
}
