package com.lorridor.core.registersview;

import java.math.BigInteger;

/**
 * Class containing a definition of bits masks for
 * bits in a register: bits to be set and bits to be cleared.
 */
public class TRegBitsMasks {
    /**
     * Both masks start at zero, so a fresh instance sets and clears no bits; the text form of a
     * fresh instance is "SET:0x0;CLR:0x0".
     */
    public BigInteger setMask;
    public BigInteger clrMask;

    public TRegBitsMasks() {
        setMask = BigInteger.ZERO;
        clrMask = BigInteger.ZERO;
    }
    
    @Override
    public String toString() {
        return "SET:0x" + setMask.toString(16).toUpperCase() 
                + ";CLR:0x" + clrMask.toString(16).toUpperCase();
    }
}
