/*
 * Parses an integer literal with an optional 0x or 0b prefix into a BigInteger and prints it back
 * in hex.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import java.math.BigInteger;

public class NumberFormat
{
  private BigInteger bigIntValue;

  /**
   * For example, "0b1010" is read as binary, giving 10, and toString then gives "0xa"; text with
   * no prefix is read as decimal.
   */
  public NumberFormat (String stringNumber)
  { if (stringNumber.startsWith("0x") || stringNumber.startsWith("0X")) {
      bigIntValue = new BigInteger(stringNumber.substring(2), 16);
    }
    else if (stringNumber.startsWith("0b") || stringNumber.startsWith("0B")) {
      bigIntValue = new BigInteger(stringNumber.substring(2), 2);
    }
    else {
      bigIntValue = new BigInteger(stringNumber);
    }
  }

  public BigInteger getAsBigInteger()
  { return bigIntValue;
  }

  public long getAsLong()
  { return bigIntValue.longValue();
  }

  @Override
  public String toString()
  { return "0x" + bigIntValue.toString(16);
  }
}
