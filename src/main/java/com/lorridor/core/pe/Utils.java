/*
 * String and number helpers: backslash-separated mask matching, semicolon-list lookup, decimal,
 * hex and binary formatting, bit masks, a forward symbol search over text lines, classifying a
 * register name as the high, middle or low part of a wider one, version-number parsing and a
 * letter-mirroring transform. Character positions in the string scans are 1-based, matching
 * SYSTEM.Copy and SYSTEM.Delete. getVersionPart reads CHARS_VERSION_SEPARATOR, which only
 * initializeModule fills, so that must run first.
 */
package com.lorridor.core.pe;

import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.runtime.Masks;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class Utils {

    @NonNull()
    private final static String EMPTY_STRING = "";
    /**
     * The comparison helpers compare ordinals, giving NO_SUBREG < MID < LO < HI; next() on the
     * last value and prev() on the first run off the values array.
     */
    public static enum TSubRegType { srtNO_SUBREG, srtSUBREG_MID, srtSUBREG_LO, srtSUBREG_HI; public TSubRegType next() { return values()[ordinal()+1];} public TSubRegType prev() { return values()[ordinal()-1];} public static TSubRegType first() { return values()[0];} public static TSubRegType last() { return values()[values().length-1];} public boolean isLssThan(Enum<?> X) { if (this.ordinal() < X.ordinal()) {return true;}  return false; } public boolean isLeqThan(Enum<?> X) { if (this.ordinal() <= X.ordinal()) {return true;}  return false; } public boolean isGtrThan(Enum<?> X) { if (this.ordinal() > X.ordinal()) {return true;}  return false; } public boolean isGeqThan(Enum<?> X) { if (this.ordinal() >= X.ordinal()) {return true;}  return false; }} ;
    static boolean Utils_loaded = false;
    // set of characters that terminate a version part
    static byte[] CHARS_VERSION_SEPARATOR = new byte[32];

  /**
   * Splits both strings at backslashes and tests each file segment against the mask segment at the
   * same depth; true only if every pair matches and both run out of segments together.
   * "src\main.pas" against "*\*.pas" gives true, while "a\b\c" against "*\c" fails on "b" versus
   * "c".
   */
  public static boolean matchesMaskBySubDirs(String FileName, String Mask) {
    boolean Result = false;
    int FilePartBeg = 0;
    int MskPartBeg = 0;

    Result = false;
    int FileSlashPos = 1;
    int MskSlashPos = 1;

    while (true) {
      FilePartBeg = FileSlashPos;
      MskPartBeg = MskSlashPos;
      while (FileSlashPos <= FileName.length() && FileName.charAt(FileSlashPos - 1) != '\\') {
        FileSlashPos++;
      } //while
      while (MskSlashPos <= Mask.length() && Mask.charAt(MskSlashPos - 1) != '\\') {
        MskSlashPos++;
      } //while

      // The file's last segment is reached; it can match only if the mask is at its last segment
      // too, so a mask with more levels gives false.
      if (FileSlashPos > FileName.length()) {
        if (MskSlashPos > Mask.length()) {
          Result = Masks.MatchesMask(SYSTEM.Copy(FileName, FilePartBeg, FileSlashPos - FilePartBeg), SYSTEM.Copy(Mask, MskPartBeg, MskSlashPos - MskPartBeg));
        } //if
        break;
      } //if
      // The mask ran out while the file still has segments, or this segment pair differs.
      if (MskSlashPos > Mask.length() || !Masks.MatchesMask(SYSTEM.Copy(FileName, FilePartBeg, FileSlashPos - FilePartBeg), SYSTEM.Copy(Mask, MskPartBeg, MskSlashPos - MskPartBeg))) {
        break;
      } //if
      FileSlashPos++;
      MskSlashPos++;
    } //while
    return Result;
  } //function

  /**
   * Returns the INDEX-th (1-based) item, counting INDEX down at each ';'. For "a; b ;c" with INDEX
   * 2 the second ';' reaches zero, so " b " is copied, trimmed to "b" when WithoutSpaces is set.
   */
  public static String itemFromCList(String List, int INDEX, boolean WithoutSpaces) {
    String Result = "";
    int Pos = 1;
    int PrevPos = 1;

    for (Pos = 1; Pos <= List.length(); Pos++) {
      if (List.charAt(Pos - 1) == ';') {
        if (--INDEX == 0) {
          Result = SYSTEM.Copy(List, PrevPos, Pos - PrevPos);
          if (WithoutSpaces) {
            Result = Result.trim();
          } //if
          return Result;
        } //if
        PrevPos = Pos + 1;
      } //if
    } //for Pos
    // The last item follows the final ';' and is wanted only when this decrement reaches zero; an
    // index past the last item yields an empty string.
    if (--INDEX > 0) {
      Result = "";
      return Result;
    } //if
    Result = SYSTEM.Copy(List, PrevPos, Pos - PrevPos);
    if (WithoutSpaces) {
      Result = Result.trim();
    } //if
    return Result;
  } //function

  @NonNull()
  static String _extToCardStr(double Value) {
    double C = 1e19;
    if (Value > 10.0 * C) {
      return SYSTEM.doubleToStrWithPrecs(Value, 40, 0, true);
    } //if
    // Finds the largest power of ten not above Value, starting at 1e19; a value below 1 drives C
    // under 0.5 and gives "0".
    while (C > 0.5 && Value < C) {
      C /= 10.0;
    } //while
    if (C <= 0.8) {
      return "0";
    } //if
    StringBuilder Result = new StringBuilder();
    // One digit per power of ten down to the units; stopping once C falls below 0.8 rather than 1
    // ends after the units digit even if repeated division leaves C slightly off. 2.5e19 gives 2,
    // 5 and eighteen zeros.
    do {
      int D = (int) SYSTEM.Trunc(Value / C);
      Result.append((char) (Character.valueOf((char) 48) + D));
      Value -= D * C;
      C /= 10.0;
    } while (!(C < 0.8));
    return UtilsText.safeToString(Result);
  } //function

  @NonNull()
  public static String extendedToStr(double Value) {
    // 9.223372036854776e18 is the double nearest Long.MAX_VALUE, so values up to it round through
    // a long and larger ones use the digit loop.
    if (Value <= 9.223372036854776e18) {
      return UtilsText.safeToString(SYSTEM.Round(Value));
    } //if
    return _extToCardStr(Value);
  } //function

  /**
   * Repeated doubling gives 2 to the power BitNum: 3 gives 8, zero or negative gives 1, 63 wraps
   * to Long.MIN_VALUE and 64 or more gives 0.
   */
  public static long getBitMask(short BitNum) {
    long Result = 0L;
    Result = 1;
    while (BitNum > 0) {
      Result *= 2;
      BitNum--;
    } //while
    return Result;
  } //function

  /**
   * The low Bits bits set, 2^Bits minus 1: 4 gives 15, 0 gives 0.
   */
  public static long getBitsMask(short Bits) {
    long Result = 0L;

    Result = 1;
    while (Bits > 0) {
      Result *= 2;
      Bits--;
    } //while
    Result--;
    return Result;
  } //function

  /**
   * 0 to 9 map to '0' to '9'; 10 to 15 add 55 to reach 'A' to 'F', so 11 gives 'B'.
   */
  public static char getHexCh(byte Ch) {
    char Result = '\0';
    if (Ch <= 9) {
      Result = (char) (Character.valueOf((char) 48) + Ch);
    } else {
      Result = (char) (Character.valueOf((char) 55) + Ch);
    } //if
    return Result;
  } //function

  public static String getHexB(short Val) {
    String Result = "";
    Result = String.valueOf(getHexCh((byte) (Val / 16 % 16))) + getHexCh((byte) (Val % 16));
    return Result;
  } //function

  public static String getHexW(int Val) {
    String Result = "";
    Result = String.valueOf(getHexCh((byte) (Val / 4096 % 16))) + getHexCh((byte) (Val / 256 % 16)) + getHexCh((byte) (Val / 16 % 16)) + getHexCh((byte) (Val % 16));
    return Result;
  } //function

  /**
   * Eight digits of bits 0 to 31 as two getHexW halves; getHexLL puts the upper 32 bits in front
   * for sixteen.
   */
  public static String getHexL(long Val) {
    String Result = "";
    Result = getHexW((int) (Val >>> 16 & 65535)) + getHexW((int) (Val & 65535));
    return Result;
  } //function

  public static String getHexLL(long Val) {
    return getHexL(Val >>> 32) + getHexL(Val & 4294967295L);
  } //function

  /**
   * getHexB shows only the low byte of the upper part, so 0x123456 gives "12" then "3456".
   */
  public static String getHex3B(int Val) {
    String Result = "";
    Result = getHexB((short) (Val >>> 16 & 65535)) + getHexW(Val & 65535);
    return Result;
  } //function

  /**
   * Only one-character results are padded: 7 gives "07", while 12 and -5 keep their two
   * characters.
   */
  public static String intToTwoDigitsStr(int Value) {
    String Result = "";
    Result = String.valueOf(Value);
    if (Result.length() == 1) {
      Result = "0" + Result;
    } //if
    return Result;
  } //function

  @Deprecated
  public static long binToInt(String Value) {
    long Result = 0L;
    int Ind = 0;

    Result = 0;
    Ind = 1;
    while (Ind <= Value.length() && (Value.charAt(Ind - 1) == '0' || Value.charAt(Ind - 1) == '1')) {
      Result *= 2;
      if (Value.charAt(Ind - 1) == '1') {
        Result += 1;
      } //if
      Ind++;
    } //while
    return Result;
  }

  public static BigInteger binToBigInt(String strValue) {
    BigInteger Result = BigInteger.ZERO;
    int Ind = 1;
    while (Ind <= strValue.length() && (strValue.charAt(Ind - 1) == '0' || strValue.charAt(Ind - 1) == '1')) {
      Result = Result.shiftLeft(1);
      if (strValue.charAt(Ind - 1) == '1') {
        Result = Result.add(BigInteger.ONE);
      } //if
      Ind++;
    } //while
    return Result;
  }

  /**
   * Omits leading zeros above bit 7, so at least eight digits appear: 5 gives "00000101", 300
   * gives "100101100", and a negative value gives 64 digits.
   */
  public static String intToBin(long Value) {
    StringBuilder Result = new StringBuilder();
    long Mask = 0L;
    long tmpValueMask = 0L;

    Result.setLength(0);
    Mask = Long.MIN_VALUE;
    // Scans down from bit 63 for the highest set bit but stops at bit 7 so small values still
    // print eight digits.
    do {
      tmpValueMask = Mask & Value;
      if (tmpValueMask != 0) {
        break;
      } //if
      Mask >>>= 1;
    } while (!(Mask <= 128L));
    while (Mask != 0) {
      tmpValueMask = Mask & Value;
      if (tmpValueMask != 0) {
        Result.append('1');
      } else {
        Result.append('0');
      } //if
      Mask >>>= 1;
    } //while
    return Result.toString();
  }

  public static String intToBin(BigInteger value) {
    assert (value.compareTo(BigInteger.ZERO) >= 0); //nechci ju zaporna;
    StringBuilder Result = new StringBuilder();

    // Builds from bit 0 upward by inserting at the front, to at least eight digits, as the long
    // overload does.
    for (int bitIndex = 0; bitIndex < 8 || bitIndex < value.bitLength(); bitIndex++) {
      if (value.testBit(bitIndex)) {
        Result.insert(0, '1');
      } else {
        Result.insert(0, '0');
      } //if
    } //for bitIndex
    return Result.toString();
  }

  public static boolean findSymbolInModule(TStringList SrcFile, String Symb, SYSTEM_PLONGINT Line, SYSTEM_PLONGINT Col) {
    String Str = "";
    while (Line.val < SrcFile.count()) {
      Str = SrcFile.get(Line.val);
      while (Col.val <= Str.length() - Symb.length() + 1) {
        if (SYSTEM.Copy(Str, Col.val, Symb.length()).contentEquals(Symb)) {
          return true;
        } //if
        Col.val++;
      } //while
      Col.val = 1;
      Line.val++;
    } //while
    return false;
  } //function

  static char downCase(char Ch) {
    if (Ch >= 'A' && Ch <= 'Z') {
      return (char) ((int) Ch + 97 - 65);
    } else {
      return Ch;
    } //if
  } //function

  public static String convertForMidSentence(String SentencePart) {
    StringBuffer Result = new StringBuffer();
    Result.setLength(0);
    Result.append(SentencePart);
    // Lowers the first character only for text longer than two whose first character is unchanged
    // by upper-casing and whose second is not: "Open file" becomes "open file", "USB port" stays.
    if (Result.length() > 2 && Result.charAt(0) == Character.toUpperCase(Result.charAt(0)) && Result.charAt(1) != Character.toUpperCase(Result.charAt(1))) { //jen jedno písmeno na zátku
      Result.setCharAt(0, downCase(Result.charAt(0)));
    } //if
    return Result.toString();
  } //function

  public static String removeAmprsands(String Str) {
    StringBuffer Result = new StringBuffer();
    int Ind = 0;

    Result.setLength(0);
    Result.append(Str);
    Ind = Result.length();
    // Walking from the right means a deletion never shifts positions still to be checked; "A&&B"
    // gives "AB".
    while (--Ind > 0) {
      if (Result.charAt(Ind - 1) == '&') {
        SYSTEM.Delete(Result, Ind, 1);
      } //if
    } //while
    return Result.toString();
  } //function

  /**
   * Compares names only; the part count is MainRegWidth / SubRegWidth. Handled shapes are SubReg
   * extending MainReg by a suffix, MainReg one character longer ending in a letter pair, and a
   * 16-bit MainReg ending in "16"; when a shape fails and both names share their last character,
   * it is dropped and the test retried.
   */
  public static TSubRegType isSubReg(String MainReg, String SubReg, int MainRegWidth, int SubRegWidth) {
    String Sufix = "";
    int SufixInt = 0;

    DelphiSystem.Assert(MainRegWidth > SubRegWidth, "isSubReg: MainRegWidth > SubRegWidth");
    TSubRegType Result = TSubRegType.srtNO_SUBREG;
    if (MainReg.length() < SubReg.length()) {
      if (MainReg.length() > 0) {
        if (SubReg.startsWith(MainReg)) {
          // A single extra digit on an 8-bit part numbers bytes from the top: with widths 32 and
          // 8, "R0" is HI, "R3" LO, "R1" and "R2" MID.
          if (SubRegWidth == 8 && MainReg.length() + 1 == SubReg.length()) {
            for (SufixInt = MainRegWidth / SubRegWidth - 1; SufixInt >= 0; SufixInt--) {
              if (SubReg.contentEquals(new StringBuffer().append(MainReg).append(String.valueOf(SufixInt)))) {
                if (SufixInt == 0) {
                  Result = TSubRegType.srtSUBREG_HI;
                } else if (SufixInt == MainRegWidth / SubRegWidth - 1) {
                  Result = TSubRegType.srtSUBREG_LO;
                } else {
                  Result = TSubRegType.srtSUBREG_MID;
                } //if
                break;
              } //if
            } //for SufixInt
          } //if
          if (Result == TSubRegType.srtNO_SUBREG) {
            Sufix = SYSTEM.Copy(SubReg, MainReg.length() + 1, SubReg.length());
            // With more than two parts a numeric suffix counts from the bottom instead, 0 being
            // LO; a non-numeric one becomes 65535 and matches nothing. With two parts a letter tag
            // decides, so "X" with "XH" gives HI and with "XL" LO.
            if (MainRegWidth / SubRegWidth > 2) {
              SufixInt = SysUtilsReplacement.strToIntDef(Sufix, 65535);
              if (SufixInt < MainRegWidth / SubRegWidth) {
                if (SufixInt == 0) {
                  Result = TSubRegType.srtSUBREG_LO;
                } else if (SufixInt == MainRegWidth / SubRegWidth - 1) {
                  Result = TSubRegType.srtSUBREG_HI;
                } else {
                  Result = TSubRegType.srtSUBREG_MID;
                } //if
              } //if
            } else if ("H".contentEquals(Sufix) || "U".equals(Sufix) || "Hi".equals(Sufix) || "HI".contentEquals(Sufix) || "hi".contentEquals(Sufix) || "_H".contentEquals(Sufix)) {
              Result = TSubRegType.srtSUBREG_HI;
            } else if ("L".contentEquals(Sufix) || "D".contentEquals(Sufix) || "Lo".equals(Sufix) || "lo".contentEquals(Sufix) || "LO".contentEquals(Sufix) || "_L".contentEquals(Sufix)) {
              Result = TSubRegType.srtSUBREG_LO;
            } //if
          } //if
        } //if
        // "AX" with "AHX" is retried as "A" with "AH", giving HI.
        if (Result == TSubRegType.srtNO_SUBREG && MainReg.length() > 1 && MainReg.charAt(MainReg.length() - 1) == SubReg.charAt(SubReg.length() - 1)) { //retry without the common last character
          Result = isSubReg(SYSTEM.Copy(MainReg, 1, MainReg.length() - 1), SYSTEM.Copy(SubReg, 1, SubReg.length() - 1), MainRegWidth, SubRegWidth);
        } //if
      } //if
    } else if (SubReg.length() > 0 && MainReg.length() == SubReg.length() + 1) {
      // SubReg names one letter of a pair ending MainReg; the pair's first letter is HI and its
      // second LO whether the letters ascend or descend, so "BC" with "B" gives HI and with "C"
      // LO.
      if (MainReg.startsWith(SYSTEM.Copy(SubReg, 1, SubReg.length() - 1))) {
        Sufix = SYSTEM.Copy(MainReg, SubReg.length(), 2);
        if ("16".contentEquals(Sufix) && MainRegWidth == 16) {
          Result = isSubReg(SYSTEM.Copy(MainReg, 1, MainReg.length() - 2), SubReg, MainRegWidth, SubRegWidth);
        } //16 bit only
        else if (Sufix.charAt(1) == (char) (Sufix.charAt(0) + 1)) {
          if (SubReg.charAt(SubReg.length() - 1) == Sufix.charAt(0)) {
            Result = TSubRegType.srtSUBREG_HI;
          } else if (SubReg.charAt(SubReg.length() - 1) == Sufix.charAt(1)) {
            Result = TSubRegType.srtSUBREG_LO;
          } //if
        } else if (Sufix.charAt(1) == (char) (Sufix.charAt(0) - 1)) {
          if (SubReg.charAt(SubReg.length() - 1) == Sufix.charAt(0)) {
            Result = TSubRegType.srtSUBREG_HI;
          } else if (SubReg.charAt(SubReg.length() - 1) == Sufix.charAt(1)) {
            Result = TSubRegType.srtSUBREG_LO;
          } //if
        } //if
      } //if
      if (Result == TSubRegType.srtNO_SUBREG && SubReg.length() > 1 && MainReg.charAt(MainReg.length() - 1) == SubReg.charAt(SubReg.length() - 1)) { //retry without the common last character
        Result = isSubReg(SYSTEM.Copy(MainReg, 1, MainReg.length() - 1), SYSTEM.Copy(SubReg, 1, SubReg.length() - 1), MainRegWidth, SubRegWidth);
      } //if
    } else {
      // A 16-bit MainReg ending in "16" is stripped and retried, so "BC16" with "B" gives HI; any
      // other shape stays NO_SUBREG.
      Sufix = SYSTEM.Copy(MainReg, MainReg.length() - 1, 2);
      if ("16".contentEquals(Sufix) && MainRegWidth == 16) {
        Result = isSubReg(SYSTEM.Copy(MainReg, 1, MainReg.length() - 2), SubReg, MainRegWidth, SubRegWidth);
      } //if
    } //if
    return Result;
  } //function

  /**
   * VerIndex is 0-based, so "1.12.3" with index 1 gives 12; an empty string or empty part gives 0.
   * The appended NUL is in the separator set, so every scan stops at the end.
   */
  public static short getVersionPart(String VersionStr, byte VerIndex) {
    short Result = 0;
    int NumStart = 0;
    int NumEnd = 0;
    String VersionStrZero = "";
    int Len = 0;

    if (VersionStr.length() != 0) {
      VersionStrZero = VersionStr + ((char) 0);
      NumStart = 1;
      // Only '.' is stepped over: after a CR or LF, or at the NUL, the cursor stays put, so any
      // higher index yields 0.
      while (VerIndex > 0) {
        while (!SYSTEM.TestBit(CHARS_VERSION_SEPARATOR, VersionStrZero.charAt(NumStart - 1), 256)) {
          NumStart++;
        } //while
        if (VersionStrZero.charAt(NumStart - 1) == '.') {
          NumStart++;
        } //if
        VerIndex--;
      } //while
      NumEnd = NumStart;
      while (!SYSTEM.TestBit(CHARS_VERSION_SEPARATOR, VersionStrZero.charAt(NumEnd - 1), 256)) {
        NumEnd++;
      } //while
      Len = NumEnd - NumStart;
      if (Len > 0) {
        Result = (short) SysUtilsReplacement.strToInt(SYSTEM.Copy(VersionStrZero, NumStart, Len));
      } else {
        Result = 0;
      } //if
    } else {
      Result = 0;
    } //if
    return Result;
  } //function

  // mirrors letters and digits within their ranges (A<->Z, a<->z, 0<->9)
  @NonNull()
  public static String simpleLettersSymetricEncryption(@NonNull String Str) {
    // Each range maps onto itself reversed, so applying it twice restores the input: "Az9" gives
    // "Za0"; other characters are unchanged.
    StringBuffer Result = new StringBuffer();
    int Ind = 0;
    char C = '\0';

    Result.setLength(0);
    Result.append(Str);
    for (Ind = Result.length(); Ind >= 1; Ind--) {
      C = Result.charAt(Ind - 1);
      if (C >= 'A' && C <= 'Z') {
        C = (char) (short) ((short) ((short) 90 - ((short) ((short) (((short) C & 65535) - 65) & 65535)) & 65535));
      } else if (C >= 'a' && C <= 'z') {
        C = (char) (short) ((short) ((short) 122 - ((short) ((short) (((short) C & 65535) - 97) & 65535)) & 65535));
      } else if (C >= '0' && C <= '9') {
        C = (char) (short) ((short) ((short) 57 - ((short) ((short) (((short) C & 65535) - 48) & 65535)) & 65535));
      } //if
      Result.setCharAt(Ind - 1, C);
    } //for Ind
    return UtilsText.safeToString(Result);
  } //function

  @Deprecated
  public static void main(String[] args) {
    initializeModule();
  }

  /**
   * The flag is set before the dependent modules initialise, so a call reaching back here during
   * that setup returns at once.
   */
  public static void initializeModule() {
    if (Utils_loaded) {
      return;
    } //if
    Utils_loaded = true;
    SYSTEM.initializeModule();
    Classes.initializeModule();
    SysUtils.initializeModule();
    PEtypes.initializeModule();
    Utils_System.initializeModule();
    Utils_Text.initializeModule();
    Utils_StrList.initializeModule();
    Utils_Convert.initializeModule();
    // Fills the separator set with '.', NUL, CR and LF, which end each part in getVersionPart.
    System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(new byte[32], 46), 0), 13), 10), 0, CHARS_VERSION_SEPARATOR, 0, 32);
  }


}
