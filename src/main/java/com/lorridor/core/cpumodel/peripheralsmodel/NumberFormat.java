/*
 * Parses a number string into a BigInteger, choosing base 16 for a 0x/0X prefix, base 2 for 0b/0B,
 * and decimal otherwise. It prints the value back in hexadecimal with a 0x prefix, so "0b1010"
 * parses to ten and prints as "0xa".
 */
package com.lorridor.core.cpumodel.peripheralsmodel;

import java.math.BigInteger;

/**
 * Number representation in property model.
 *
 */
public class NumberFormat {

    private BigInteger bigIntValue;

    public static BigInteger getBigIntFromString(String stringNumber) {
        if (stringNumber.startsWith("0x") || stringNumber.startsWith("0X")) {
            return new BigInteger(stringNumber.substring(2), 16);
        }
        else if (stringNumber.startsWith("0b") || stringNumber.startsWith("0B")) {
            return new BigInteger(stringNumber.substring(2), 2);
        }
        else {
            return new BigInteger(stringNumber);
        }
    }

    public NumberFormat(String stringNumber) {
        bigIntValue = getBigIntFromString(stringNumber);
    }

    /**
     * Creates number from BigInteger value.
     * @param value
     */
    public NumberFormat(BigInteger value) {
        bigIntValue = value;
    }

    public BigInteger getAsBigInteger() {
        return bigIntValue;
    }

    public long getAsLong() {
        // longValue keeps only the low 64 bits, so larger values wrap.
        return bigIntValue.longValue();
    }

    @Override
    public String toString() {
        return "0x" + bigIntValue.toString(16);
    }
}
