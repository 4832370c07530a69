/*
 * Runtime helpers for code that follows Pascal conventions: bitwise operations over byte arrays,
 * bit sets stored eight bits per byte with the lowest bit first, 1-based string routines that clip
 * or clear instead of throwing, and number parsing, rounding and formatting. VAL writes its
 * results through this package's mutable holder classes and reports failure both in the caller's
 * code holder and in the shared static InOutRes. initializeModule resets InOutRes only on its
 * first call, guarded by SYSTEM_loaded, and classFinalize resets it again. Conversions that cannot
 * fit throw SYSTEM_EInvalidOp or SYSTEM_EConvertError.
 */
package mhc.runtime.pas;

import com.lorridor.utils.NonNull;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class SYSTEM {
    /** Initialization flag for this unit. */
    static boolean SYSTEM_loaded = false;

    /**
     * Status of the last VAL call: 0 on success, and 1 when parsing failed or the holder type is
     * not handled.
     */
    @Deprecated
    static int InOutRes;

    static Object args;

    /**
     * Performs the binary OR operation on the array of bytes
     */
    public static void __OrBytes(Object Dest, Object Source1,
                                 Object Source2, int Size) {
        // Size must not exceed the length of any of the three arrays, or
        // ArrayIndexOutOfBoundsException is thrown after the lower bytes are written; Dest may be
        // one of the sources, since each byte is read before it is written.
        byte[] XDest = (byte[])Dest;
        byte[] XSource1 = (byte[])Source1;
        byte[] XSource2 = (byte[])Source2;
        int I = Size;
        for (int i = 0; i < I; i++) {
            XDest[i] = (byte)((XSource1[i] & 0xff) | (XSource2[i] & 0xff));
        }
    }

    /**
     * Writes the XOR of the first Size bytes of both sources into Dest, with the same length rule
     * as __OrBytes.
     */
    public static void __XorBytes(Object Dest, Object Source1,
                                  Object Source2, int Size) {
        byte[] XDest = (byte[])Dest;
        byte[] XSource1 = (byte[])Source1;
        byte[] XSource2 = (byte[])Source2;
        int I = Size;
        for (int i = 0; i < I; i++) {
            XDest[i] = (byte)((XSource1[i] & 0xff) ^ (XSource2[i] & 0xff));
        }
    }

    /**
     * Performs the binary AND operation on the array of bytes
     */
    public static void __AndBytes(Object Dest, Object Source1,
                                  Object Source2, int Size) {
        byte[] XDest = (byte[])Dest;
        byte[] XSource1 = (byte[])Source1;
        byte[] XSource2 = (byte[])Source2;
        // Unlike the OR and XOR variants, the count is clipped to the shorter source, so Dest
        // bytes past that point keep their old values.
        int I = Math.min(Size, Math.min(XSource1.length, XSource2.length));
        for (int i = 0; i < I; i++) {
            XDest[i] = (byte)((XSource1[i] & 0xff) & (XSource2[i] & 0xff));
        }
    }

    /**
     * Fills the array with the given value
     */
    public static void __MemSet(Object Dest, byte Val, int Size) {
        // A Size of zero or less leaves the array unchanged.
        final int I = Size;
        byte[] XDest = (byte[])Dest;
        for (int i = 0; i < I; i++) {
            XDest[i] = Val;
        }
    }

    /**
     * Compares the common prefix char by char and, if it matches, ranks the shorter array first;
     * the result is always -1, 0 or 1, e.g. "ab" against "abc" gives -1.
     */
    @Deprecated
    public static int StrCmp(char[] s1, char[] s2) {
        int result = 0;
        int s1Len = s1.length;
        int s2Len = s2.length;
        int len = s1Len;
        if (s1Len < s2Len) {
            result = -1;
        } else if (s1Len > s2Len) {
            len = s2Len;
            result = 1;
        }
        for (int i = 0; i < len; i++) {
            final char c1 = s1[i];
            final char c2 = s2[i];
            if (c1 < c2) {
                return -1;
            } else if (c1 > c2) {
                return 1;
            }
        }
        return result;
    }

    public static int StrCmp(String s1, String s2) {
        // The result is String.compareTo's difference, so only its sign matters: "a" against "c"
        // gives -2.
        return s1.compareTo(s2);
    }

    /**
     * Compares x and y as unsigned 32-bit integers.
     * @param x
     * @param y
     * @return <0 if x < y; =0 if x == y; >0 if x > y
     */
    public static int CMP_4(final int x, final int y) {
        // Masking after widening to long drops the sign extension, so -1 becomes 4294967295 and
        // CMP_4(-1, 1) returns 1.
        final long ux = x & 0xFFFFFFFFL;
        final long uy = y & 0xFFFFFFFFL;
        if (ux < uy) {
            return -1;
        } else if (ux == uy) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Bits above BitMax read as false without touching the array; otherwise BitPos 10, for
     * example, tests mask 4 of byte 1.
     */
    public static boolean TestBit(byte[] BSet, int BitPos, int BitMax) {
        if (BitPos > BitMax) {
            return false;
        }
        if ((BSet[BitPos >>> 3] & (1<<(BitPos&7))) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same layout as TestBit and returns the same array, so calls can be chained.
     */
    public static byte[] Set1(byte bitSet[], int bitPos) {
        bitSet[bitPos / 8] |= (1 << (bitPos % 8));
        return bitSet;
    }

    /**
     * Sets every bit from from to to inclusive, stopping at the array's capacity; from 3 to 9 sets
     * mask 0xF8 in byte 0 and 0x03 in byte 1, and from > to changes nothing.
     */
    public static byte[] Set2(byte bitSet[], int from, int to) {
        int bitCount = bitSet.length * 8;
        while (from <= to && from < bitCount) {
            bitSet[from/8] |= (1 << (from % 8));
            from++;
        }
        return bitSet;
    }

    /**
     * Picks the parse by the runtime type of n and writes into its val field; on a null or
     * non-numeric str or an unhandled type, n keeps its old value and code and InOutRes become 1.
     */
    public static void VAL(String str, Object n, SYSTEM_PLONGINT code) {
        try {
            InOutRes = 0;
            code.val = 0;
            if (n instanceof SYSTEM_PSMALLINT) {
                int dollarPos = str.indexOf('$');
                int minusPos = str.indexOf('-');
                // A '$' anywhere switches to hexadecimal and only the text after it is parsed, so
                // "-$1F" parses "1F" as 31 and the earlier minus turns it into -31; without '$',
                // parseInt reads the sign itself.
                int radix = dollarPos >= 0 ? 16 : 10;
                SYSTEM_PSMALLINT ref = (SYSTEM_PSMALLINT)n;
                // The int result is narrowed to short, which keeps its low 16 bits.
                ref.val = (short)Integer.parseInt(str.substring(dollarPos+1), radix);
                // a minus in front of '$' is not part of the parsed text
                if (minusPos >= 0 && minusPos < dollarPos) {
                    ref.val = (short)(-ref.val);
                }
            } else if (n instanceof SYSTEM_PLONGINT) {
                int dollarPos = str.indexOf('$');
                int minusPos = str.indexOf('-');
                int radix = dollarPos >= 0 ? 16 : 10;
                SYSTEM_PLONGINT ref = (SYSTEM_PLONGINT)n;
                ref.val = Integer.parseInt(str.substring(dollarPos+1), radix);
                // a minus in front of '$' is not part of the parsed text
                if (minusPos >= 0 && minusPos < dollarPos) {
                    ref.val = -ref.val;
                }
            } else if (n instanceof SYSTEM_PSINGLE) {
                // The leading minus is stripped and reapplied after parsing, so "-1.5" yields
                // -1.5.
                final int signLen = str.length() > 0 && str.charAt(0) == '-' ? 1 : 0;
                SYSTEM_PSINGLE ref = (SYSTEM_PSINGLE)n;
                ref.val = Float.valueOf(str.substring(signLen));
                if (signLen > 0) {
                    ref.val = -ref.val;
                }
            } else if (n instanceof SYSTEM_PDOUBLE) {
                final int signLen = str.length() > 0 && str.charAt(0) == '-' ? 1 : 0;
                SYSTEM_PDOUBLE ref = (SYSTEM_PDOUBLE)n;
                ref.val = Double.valueOf(str.substring(signLen));
                if (signLen > 0) {
                    ref.val = -ref.val;
                }
            } else {
                code.val = 1;
                InOutRes = 1;
            }
        } catch (NumberFormatException | NullPointerException e) {
            InOutRes = 1;
            code.val = 1;
        }
    }

    /**
     * Takes the floor of the absolute value and restores the sign, so -2.75 gives -0.75.
     */
    public static double Frac(double r) {
        boolean negative = false;
        if (r < 0) {
            negative = true;
            r = -r;
        }
        double Result = r - Math.floor(r);
        if (negative) {
            return -Result;
        } else {
            return Result;
        }
    }

    /**
     * Truncates toward zero: -2.75 becomes 2.75, floors to 2.0 and returns -2.0.
     */
    public static double Int(double r) {
        boolean negative = false;
        if (r < 0) {
            negative = true;
            r = -r;
        }
        double Result = Math.floor(r);
        if (negative) {
            return -Result;
        } else {
            return Result;
        }
    }

    public static long Round(double r) {
        // Math.rint rounds halves to the even neighbour, so 2.5 becomes 2 and 3.5 becomes 4; Trunc
        // then only converts the integral value.
        r = Math.rint(r);
        if (r < Long.MIN_VALUE || r > Long.MAX_VALUE) {
            throw new SYSTEM_EInvalidOp();
        }
        return Trunc(r);
    }

    /**
     * Values inside the long range go through Round; larger magnitudes are already whole as
     * doubles and are converted from their decimal string. NaN fails both comparisons and reaches
     * BigDecimal, which throws NumberFormatException.
     */
    public static BigInteger round(double r) {
        if (r >= Long.MIN_VALUE && r <= Long.MAX_VALUE) {
            return BigInteger.valueOf(Round(r));
        }
        return new BigDecimal(Double.toString(r)).toBigInteger();
    }

    public static long Trunc(double r) {
        // After Int, Math.round only converts an integral double to long; NaN passes the range
        // check and comes out as 0.
        r = Int(r);
        if (r < Long.MIN_VALUE || r > Long.MAX_VALUE) {
            throw new SYSTEM_EInvalidOp();
        }
        return Math.round(r);
    }

    /**
     * Same split as round, but the in-range branch truncates toward zero.
     */
    public static BigInteger trunc(double r) {
        if (r >= Long.MIN_VALUE && r <= Long.MAX_VALUE) {
            return BigInteger.valueOf(Trunc(r));
        }
        return new BigDecimal(Double.toString(r)).toBigInteger();
    }

    public static double Sqr(double r) {
        return r * r;
    }

    public static double Sqrt(double r) {
        return Math.sqrt(r);
    }

    public static double Ln(double r) {
        return Math.log(r);
    }

    public static double Sin(double r) {
        return Math.sin(r);
    }

    /**
     * Index is 1-based and the result is clipped at the end, e.g. Copy("Hello", 2, 3) gives "ell"
     * and Copy("Hello", 4, 10) gives "lo"; an index below 1 or past the end gives "".
     */
    @NonNull
    public static String Copy(@NonNull String S, int index, int count) {
        index--;
        int end = index+count;
        if (index < S.length() && index >= 0 ) {
            if(end >= S.length()) {
                return S.substring(index);
            } else {
                return S.substring(index,end);
            }
        } else {
            return "";
        }
    }

    @NonNull
    public static String Copy(StringBuffer S, int index, int count) {
        index--;
        int end = index+count;
        if (index < S.length() && index >= 0 ) {
            if(end >= S.length()) {
                return S.substring(index);
            } else {
                return S.substring(index,end);
            }
        } else {
            return "";
        }
    }

    @NonNull
    public static String Copy(StringBuilder S, int index, int count) {
        index--;
        int end = index+count;
        if (index < S.length() && index >= 0 ) {
            if(end >= S.length()) {
                return S.substring(index);
            } else {
                return S.substring(index,end);
            }
        } else {
            return "";
        }
    }

    /**
     * Keeps in place only what Copy would return: for "Hello", 2, 3 the first delete leaves "ello"
     * and the second trims it to "ell"; an out-of-range index empties the buffer.
     */
    public static void makeSubString(StringBuffer S, int index, int count) {
        index--;
        int len = S.length();
        if (index < len && index >= 0) {
            if (index > 0) {
                S.delete(0, index);
                // len must track the first delete so the second delete's end fits the shortened
                // buffer.
                len -= index;
            }
            if (count < len) {
                S.delete(count, len);
            }
        } else {
            S.setLength(0);
        }
    }

    public static void makeSubString(StringBuilder S, int index, int count) {
        index--;
        int len = S.length();
        if (index < len && index >= 0) {
            if (index > 0) {
                S.delete(0, index);
                len -= index;
            }
            if (count < len) {
                S.delete(count, len);
            }
        } else {
            S.setLength(0);
        }
    }

    /**
     * Removes count characters from 1-based startIndex, clipped at the end, e.g. "Hello", 2, 2
     * gives "Hlo"; a start past the end or a zero count changes nothing, and the assert runs only
     * with assertions enabled.
     */
    public static void Delete(StringBuffer str, int startIndex, int count) {
        assert startIndex > 0;
        startIndex--;
        int endIndex = startIndex + count;

        if (startIndex >= str.length() || count == 0) {
            return;
        }

        if (endIndex > str.length()) {
            endIndex = str.length();
        }
        str.delete(startIndex, endIndex);
    }

    public static void Delete(StringBuilder str, int startIndex, int count) {
        assert startIndex > 0;
        startIndex--;
        int endIndex = startIndex + count;

        if (startIndex >= str.length() || count == 0) {
            return;
        }

        if (endIndex > str.length()) {
            endIndex = str.length();
        }
        str.delete(startIndex, endIndex);
    }

    @Deprecated
    public static void CANCEL(Object e) {
        ((Exception)e).printStackTrace();
        throw new RuntimeException();
    }

    /**
     * Position is 1-based, so 1 inserts at the front; a position outside 1..length+1 makes insert
     * throw, and Dest is then emptied.
     */
    public static void Insert(String Source, StringBuffer Dest, int position) {
        try {
            Dest.insert(position - 1, Source);
        } catch (IndexOutOfBoundsException e) {
            Dest.setLength(0);
        }
    }

    public static int Pos(String SubStr, String S){
        // 1-based position of the first match; -1 for no match gives 0.
        return S.indexOf(SubStr) + 1;
    }

    public static int Pos(String SubStr, StringBuffer S){
        return S.indexOf(SubStr) + 1;
    }

    /**
     * Right-aligns value in a field prec wide with spaces, e.g. 42 with prec 5 gives "   42"; prec
     * 0 uses the number's own width, and a wider number or a negative prec throws
     * SYSTEM_EConvertError before buffer is touched.
     */
    public static void IntToStr(int value, StringBuffer buffer, int prec) {
        String str = Integer.toString(value);
        int length = str.length();
        if (prec == 0) {
            prec = length;
        }
        while (length < prec) {
            str = " "+str;
            length++;
        }
        while (length > prec && str.charAt(0) == ' ') {
            str = str.substring(1);
            length--;
        }
        if (length > prec) throw new SYSTEM_EConvertError();
        buffer.setLength(0);
        buffer.append(str);
    }

    /**
     * prec1 zeros set the minimum integer digits and prec2 zeros the fraction digits, so 3.14159
     * with 3 and 2 uses "000.00" and gives "003.14"; prec1 below 1 still keeps one digit, and
     * prec2 below 1 prints no fraction.
     */
    @NonNull
    public static String doubleToStrWithPrecs(double r, int prec1, int prec2, boolean islong) {
        String formatPattern = "";
        int i;
        if (prec1 > 0) {
            for (i = 0; i < prec1; i++) {
                formatPattern += "0";
            }
        } else {
            formatPattern = "0";
        }
        if (prec2 > 0) {
            formatPattern += ".";
            for (i = 0; i < prec2; i++) {
                formatPattern += "0";
            }
        }

        DecimalFormat decFormat = new DecimalFormat(formatPattern);
        decFormat.setParseBigDecimal(islong);

        DecimalFormatSymbols dfSymbols = decFormat.getDecimalFormatSymbols();
        // Forcing '.' keeps the output independent of a default locale that uses a comma.
        dfSymbols.setDecimalSeparator('.');
        decFormat.setDecimalFormatSymbols(dfSymbols);

        String result = decFormat.format(r);
        // A single-digit zero fraction, as with prec2 1 and 2.0, is dropped so the result reads
        // "2".
        if (result.endsWith(".0")) {
            result = result.replace(".0","");
        }

        return result;
    }

    @Deprecated
    public static void RealToStr(double r, StringBuffer s, int prec1, int prec2, boolean islong) {
        String result = doubleToStrWithPrecs(r,prec1,prec2,islong);
        s.setLength(0);
        s.append(result);
    }

    @Deprecated //use Character.toUpperCase
    public static char UpCase(char ch) {
        return Character.toUpperCase(ch);
    }

    /**
     * Fills every slot of an Object array in place and returns the same reference: nested arrays
     * recurse, enum slots get the first constant, and other slots get a no-argument instance.
     * Inner arrays must already exist, and the innermost element type must be a reference type,
     * since each level is cast to Object[].
     */
    public static Object InitArray(Object arrayref) {
        Class<?> ComponentType = arrayref.getClass().getComponentType();
        Object[] arrayobj = (Object[])arrayref;
        for (int i = 0, length = arrayobj.length; i < length; i++) {
            if (ComponentType.isArray()) {
                InitArray(arrayobj[i]);
            } else {
                if (ComponentType.isEnum()) {
                    arrayobj[i] =  ComponentType.getEnumConstants()[0];
                } else {
                    try {
                        // Needs an accessible no-argument constructor; its checked failures are
                        // rethrown as RuntimeException.
                        arrayobj[i] = ComponentType.newInstance();
                    } catch (InstantiationException e) {
                        throw new RuntimeException("Array component not created because of InstantiationException");
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException("Array component not created because of IllegalAccessException");
                    }
                }
            }
        }
        return arrayref;
    }

    /**
     * Later calls return at once because SYSTEM_loaded stays true.
     */
    public static void initializeModule() {
        if (SYSTEM_loaded) return;
        SYSTEM_loaded = true;
        InOutRes = 0;
    }

    @Deprecated
    public static void main(String[] _args) {
        initializeModule();
    }

    /**
     * Finalizes the unit.
     */
    static void classFinalize() throws Throwable {
        // SYSTEM_loaded stays set, so a later initializeModule call does nothing.
        InOutRes = 0;
    }
}
