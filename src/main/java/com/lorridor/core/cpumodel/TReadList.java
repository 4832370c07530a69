/*
 * Parses a CPU model database, which is a list of text lines, into typed values: hex literals
 * ending in H, decimal 64-bit and BigInteger numbers, floats, access codes, device characteristic
 * sets, bracketed section headers, after-reset values and optional "..@" marker lines. Each rdXxx
 * method first skips "--" comment lines when FSkip is set, then checks that the cursor is inside
 * the list, parses the line at FIndex, advances FIndex by one and turns a parse failure into
 * raiseLoadError. The readXxx helpers do no cursor work and report success through an out
 * parameter: HexResult 0 or AccResult true means success. Callers must invoke the rd methods in
 * the same order as the fields appear in the file, because each one consumes exactly one line.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;
import java.util.EnumSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PDOUBLE;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PSINGLE;
import mhc.runtime.pas.SYSTEM_PSMALLINT;

public class TReadList extends TReadListText {

  /**
   * Database name used only as a label in the deprecation warnings that readCharac raises; the
   * three-argument constructor sets it.
   */
  @NonNull
  String loadingCpuDbName = "";

  @Override
  public void _init() {
    if(_init_called) {
      return;
    }
    super._init();
  }

  public TReadList() {
    _init();
  }

  /**
   * The line list and the cursor come from the superclass copy, so the copy shares the same list
   * object as the original.
   */
  public void _copy(final TReadList _origin) {
    super._copy(_origin);
    loadingCpuDbName = _origin.loadingCpuDbName;
  }

  @Override
  public Object _clone() {
    TReadList dest = new TReadList();
    dest._copy(this);
    return dest;
  }

  /**
   * Parses an unsigned hex literal whose last character is H or h; HexResult becomes 0 on success
   * and stays 1 on failure, in which case 0 is returned. For example, "1Fh" gives digits "1F", so
   * r = 1 and then 1*16+15 = 31.
   */
  public long readHexInt64(final String s, final SYSTEM_PSMALLINT HexResult) {
    long Result = 0;
    long r;
    int i, l;
    
    Result = 0;
    HexResult.val = 1;
    // "-1" is accepted as a valid literal and yields -1 with success status.
    if("-1".contentEquals(s)) {
      HexResult.val = 0;
      return -1;
    }
    l = s.length();
    // The literal needs at least one digit before the H; "H" alone fails, while "0H" succeeds with
    // 0 because its only digit is skipped as a leading zero.
    if(l < 2) {
      return Result;
    }
    if(Character.toUpperCase(s.charAt(l - 1)) != 'H') {
      return Result;
    }
    l--;
    /* skip leading zeros, they do not count as digits */
    i = 1;
    while(((i <= l)) && (s.charAt(i - 1) == '0')) {
      i++;
    }
    // i now points at the first significant digit, so l - i + 1 digits remain; more than 257 of
    // them are rejected.
    if(l - i > 256) {
      return Result;
    }
    r = 0;
    while((i <= l)) {
      if((('0' <= s.charAt(i - 1)) && (s.charAt(i - 1) <= '9'))) {
        // The char code minus 48 turns '0' through '9' into 0 through 9; the letter branches
        // subtract 65 or 97 and add 10, so 'A' and 'a' both map to 10.
        r = r * 16 + s.charAt(i - 1) - 48L;
      } else if((('A' <= s.charAt(i - 1)) && (s.charAt(i - 1) <= 'F'))) {
        r = r * 16 + (s.charAt(i - 1) - 65) + 10;
      } else if((('a' <= s.charAt(i - 1)) && (s.charAt(i - 1) <= 'f'))) {
        r = r * 16 + (s.charAt(i - 1) - 97) + 10;
      } else {
        return Result;
      }
      i++;
    }
    Result = r;
    HexResult.val = 0;
    return Result;
  }

  /**
   * These constants are offsets subtracted from a char code to get the digit value: '0' (48) - 48
   * = 0, 'A' (65) - 55 = 10, 'a' (97) - 87 = 10.
   */
  @NonNull
  private static final BigInteger BIG_INT_16 = BigInteger.valueOf(16);

  @NonNull
  private static final BigInteger BIG_INT_48 = BigInteger.valueOf(48);

  @NonNull
  private static final BigInteger BIG_INT_55 = BigInteger.valueOf(55);

  @NonNull
  private static final BigInteger BIG_INT_87 = BigInteger.valueOf(87);

  /**
   * Same grammar and status protocol as readHexInt64, but it builds an arbitrary-size value, so
   * long literals do not wrap. "-1" maps to TCPUDev.UNDEFINED_REGISTER_ADDRESS and not to a
   * number.
   */
  public BigInteger readHexIntBigInt(final String s, final SYSTEM_PSMALLINT HexResult) {
    BigInteger r;
    int i, l;
    BigInteger Result;
    
    Result = BigInteger.ZERO;
    HexResult.val = 1;
    if("-1".equals(s) ){
      HexResult.val = 0;
      return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
    }
    l = s.length();
    if(l < 2) {
      return BigInteger.ZERO;
    }
    if(Character.toUpperCase(s.charAt(l - 1)) != 'H') {
      return BigInteger.ZERO;
    }
    l--;
    /* skip leading zeros, they do not count as digits */
    i = 1;
    while(((i <= l)) && (s.charAt(i - 1) == '0')) {
      i++;
    }
    if(l - i > 256) {
      return BigInteger.ZERO;
    }
    r = BigInteger.ZERO;
    char curChar;
    while((i <= l)) {
      curChar = s.charAt(i - 1);
      if((('0' <= curChar) && (curChar <= '9'))) {
        r = r.multiply(BIG_INT_16).add(BigInteger.valueOf(curChar)).subtract(BIG_INT_48);
      } else if((('A' <= curChar) && (curChar <= 'F'))) {
        r = r.multiply(BIG_INT_16).add(BigInteger.valueOf(curChar)).subtract(BIG_INT_55);
      } else if((('a' <= curChar) && (curChar <= 'f'))) {
        r = r.multiply(BIG_INT_16).add(BigInteger.valueOf(curChar)).subtract(BIG_INT_87);
      } else {
        return Result;
      }
      i++;
    }
    Result = r;
    HexResult.val = 0;
    return Result;
  }

  /**
   * Checks an access code without regard to case. "R", "W", "RW" and "WR" set AccResult true, and
   * everything else, including "RR", empty input or three or more characters, leaves it false. The
   * returned set is created empty and nothing is added to it, so only AccResult carries the
   * outcome.
   */
  public EnumSet<TAnyDevice.TCPUDevices> readAccess(final String s, final SYSTEM_PBOOLEAN AccResult) {
    EnumSet<TAnyDevice.TCPUDevices> result = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
    boolean s1r;
    boolean s1w;
    
    s1r = false;
    s1w = false;
    AccResult.val = false;
    if(s.length() > 0) {
      s1r = Character.toUpperCase(s.charAt(0)) == 'R';
      s1w = Character.toUpperCase(s.charAt(0)) == 'W';
      switch(s.length()) {
        case 1:
          if(s1r) {
            AccResult.val = true;
          } else if(s1w) {
            AccResult.val = true;
          }
          /* otherwise AccResult stays false */
          break;
        // In the two-letter case the first letter must be R and the second W, or the first W and
        // the second R.
        case 2:
          if((s1r) && ((s.charAt(1) == 'W') || (s.charAt(1) == 'w'))) {
            AccResult.val = true;
          } else if((s.charAt(1) == 'R') || (s.charAt(1) == 'r')) {
            if(s1w) {
              AccResult.val = true;
            }
          }
          /* otherwise AccResult stays false */
          break;
      }
    }
    return result;
  }

  /**
   * Splits s on spaces, upper-cases each word and looks it up in Devices.TABLE_OF_DEVICES, adding
   * the matching device to the result. A word that is not found throws at once instead of setting
   * AccResult false. An empty string gives an empty set with AccResult true.
   */
  public EnumSet<TAnyDevice.TCPUDevices> readCharac(final String s, final SYSTEM_PBOOLEAN AccResult) {
    EnumSet<TAnyDevice.TCPUDevices> result = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
    int j, k, m;
    int i, l;
    char c;
    boolean flag;
    StringBuilder tmpStr = new StringBuilder();
        
    result = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
    j = 0;
    k = 0;
    m = 0;
    c = '\0';
    flag = false;
    AccResult.val = false;
    l = s.length();
    // After the inner loop, i sits on the space that ended the word, and the for-loop increment
    // steps past it.
    for(i = 1;i <= l; i++) {
      while(((i <= l)) && (s.charAt(i - 1) == ' ')) {
        i++;
      }
      tmpStr.setLength(0);
      while((i <= l)) {
        c = s.charAt(i - 1);
        if(c == ' ') {
          break;//exit from while
        }
        tmpStr.append(Character.toUpperCase(c));
        i++;
      }
      // A "NONE" word ends parsing at once and returns only the devices already collected from
      // earlier words, so any words after it are ignored.
      if("NONE".contentEquals(tmpStr)) {
        AccResult.val = true;
        return result;
      }
      flag = false;
      j = 0;
      // The search covers indices 0 through 142, and it relies on the table being sorted in the
      // order that SYSTEM.StrCmp compares.
      k = 142;
      // binary search in the sorted device table
      do {
        m = (j + k) / 2;
        if((tmpStr.toString().contentEquals(Devices.TABLE_OF_DEVICES[m].dname))) {
          result.add(Devices.TABLE_OF_DEVICES[m].dev);
          // A deprecated feature still goes into the result; in FSL debug mode error 1312 is also
          // queued, labelled with loadingCpuDbName.
          if(PEDebug.isFSLdebug() && TAnyDevice.CPU_DEVICES_DEPRECATED_FEATURES.contains(Devices.TABLE_OF_DEVICES[m].dev)) {
            ErrorAdapter.enqueueError(1312, loadingCpuDbName + " CPU-DB", new StringBuilder("CPU-DB Feature \"").append(tmpStr).append("\" is deprecated.").toString());
          } 
          flag = true;
          break;//exit from do
        }
        // A negative StrCmp means the word sorts before the entry at m, so the upper bound moves
        // below m; otherwise the lower bound moves above m.
        if(
            0 > SYSTEM.StrCmp(
                tmpStr.toString(),
                Devices.TABLE_OF_DEVICES[m].dname.toString() 
                )
            ) {
          k = m - 1;
        } else {
          j = m + 1;
        }
        
      } while(!(j > k));
      if(!flag) {
        throw ExceptionDelphi.Create(new StringBuilder("Unknown CPU-DB feature: ").append(tmpStr).toString());
      }
    }
    AccResult.val = true;
    return result;
  }

  /**
   * Loads the file through the superclass constructor and records the database name for warning
   * messages.
   */
  public TReadList(@NonNull final IPackageFilter packageFilter, @NonNull final String pathName, @NonNull final String ldCpuDBName) {
    super(packageFilter, pathName);
    _init();
    loadingCpuDbName = ldCpuDBName;
  }

  /**
   * Reads the next non-empty line as a "[name]" header and puts the text between the brackets into
   * s. With ErrorIfNotFound false, a non-header line or the end of the list leaves s empty and
   * does not throw, but the line found is still consumed.
   */
  public void rdHeader(final StringBuffer s, final boolean ErrorIfNotFound) {
    boolean flag = false;
    String ss = "";
    
    // A sentinel line is appended so that the blank-line loop below always finds a non-empty line
    // instead of hitting end of list; it does not start with '[', so reaching it counts as "not
    // found".
    if(!ErrorIfNotFound) {
      FSLst.add("_@{[(/\\\\end-)))]}@_");
    }
    try {
      s.setLength(0);
      checkIndex_Exc();
      // Skips comments and empty lines; with ErrorIfNotFound true, running off the end throws
      // through checkIndex_Exc.
      for(;;) {
        if(FSkip) {
          skipComment();
        }
        if(FSLst.get(FIndex).length() != 0) {
          break;
        }
        FIndex++;
        checkIndex_Exc();
      }
      ss = FSLst.get(FIndex);
      FIndex++;
      // A header needs at least three characters, '[' first and ']' last, so "[]" is rejected.
      flag = ss.length() < 3;
      if(!flag) {
        flag = ss.charAt(0) != '[' || ss.charAt(ss.length() - 1) != ']';
      }
      if(flag) {
        if(ErrorIfNotFound) {
          // FIndex has already been incremented, so the reported number is the 1-based position of
          // the bad line.
          raiseLoadError(new StringBuilder(" - header corrupted (at line: ").append(String.valueOf(FIndex)).append(")").toString());
        }
        return;
      }
      s.setLength(0);
      // SYSTEM.Copy uses 1-based positions: for "[CPU]" it copies 3 characters starting at
      // position 2, which gives "CPU".
      s.append(SYSTEM.Copy(ss, 2, ss.length() - 2));
      if(!ErrorIfNotFound && "_@{[(/\\\\end-)))]}@_".contentEquals(s)) {
        s.setLength(0);
      }
    } finally {
      // The finally block removes the sentinel even when an exception is thrown, so the list is
      // left as it was loaded.
      if(!ErrorIfNotFound) {
        FSLst.delete(FSLst.count() - 1);
      }
    }
  }

  /**
   * Converts the line with SYSTEM.VAL; a nonzero error code aborts the load, and i only seeds the
   * value passed in.
   */
  public int rdInt(int i) {
    int Result = 0;
    int c = 0;
    Result = i;
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    SYSTEM_PLONGINT resultRef = new SYSTEM_PLONGINT(Result);
    SYSTEM_PLONGINT cRef = new SYSTEM_PLONGINT(c);
    SYSTEM.VAL(FSLst.get(FIndex), resultRef, cRef);
    Result = resultRef.val;
    c = cRef.val;
    if(c != 0) {
      raiseLoadError("");
    }
    FIndex++;
    return Result;
  }

  /**
   * Reads one line as an H-suffixed hex literal of any size; "-1" yields
   * UNDEFINED_REGISTER_ADDRESS.
   */
  public BigInteger rdHexIntBigInt() {
    BigInteger Result;
    short HexResult = 0;
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    SYSTEM_PSMALLINT hexRef = new SYSTEM_PSMALLINT(HexResult);
    Result = readHexIntBigInt(FSLst.get(FIndex), hexRef);
    HexResult = hexRef.val;
    if(HexResult != 0) {
      raiseLoadError("");
    }
    FIndex++;
    return Result;
  }

  public long rdHexInt64() {
    long Result = 0;
    short HexResult = 0;
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    SYSTEM_PSMALLINT hexRef = new SYSTEM_PSMALLINT(HexResult);
    Result = readHexInt64(FSLst.get(FIndex), hexRef);
    HexResult = hexRef.val;
    if(HexResult != 0) {
      raiseLoadError("");
    }
    FIndex++;
    return Result;
  }

  /**
   * Any exception from the decimal conversion is logged in debug mode and turned into a load error
   * for the current line.
   */
  public long rdI64(){
    long Result = 0;
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    try {
      Result = SysUtilsReplacement.strToInt64(FSLst.get(FIndex));
    } catch(Exception e) {
      PEDebug.printStackTraceForDebug(e);
      Result = 0;
      raiseLoadError("");
    }
    FIndex++;
    return Result;
  }

  @NonNull
  public BigInteger rdBigInt(){
    BigInteger Result;
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    try {
      Result = SysUtilsReplacement.strToBigInt(FSLst.get(FIndex));
    } catch(Exception e) {
      PEDebug.printStackTraceForDebug(e);
      Result = BigInteger.ZERO; // Never used, raiseLoadError always throws.
      raiseLoadError("");
    }
    FIndex++;
    return Result;
  }

  /**
   * Uses the same conversion and error handling as rdI64.
   */
  public long rdComp64(){
    long Result = 0;
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    try {
      Result = SysUtilsReplacement.strToInt64(FSLst.get(FIndex));
    } catch(Exception e) {
      PEDebug.printStackTraceForDebug(e);
      Result = 0;
      raiseLoadError("");
    }
    FIndex++;
    return Result;
  }

  /**
   * Accepts only values from 0 to Utils_System.ALLBITS32_BI and returns them widened to long.
   */
  public long rdCard2I64() {
    long Result = 0;
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    try {
      Result = SysUtilsReplacement.strToInt64(FSLst.get(FIndex));
      if((Result < 0) || (Utils_System.ALLBITS32_BI.compareTo(BigInteger.valueOf(Result)) < 0) ) {
        raiseLoadError("unsigned 32 bit literal out of range");
      }
    } catch(Exception e) {
      PEDebug.printStackTraceForDebug(e);
      Result = 0;
      raiseLoadError("");
    }
    FIndex++;
    return Result;
  }

  /**
   * VAL-based float parsing with the same error-code handling as rdInt; rdDbl below does the same
   * for double.
   */
  public float  rdSingle(float i) {
    float Result = 0;
    int c = 0;
    Result = i;
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    SYSTEM_PSINGLE resultRef = new SYSTEM_PSINGLE(Result);
    SYSTEM_PLONGINT cRef = new SYSTEM_PLONGINT(c);
    SYSTEM.VAL(FSLst.get(FIndex), resultRef, cRef);
    Result = resultRef.val;
    c = cRef.val;
    if(c != 0) {
      raiseLoadError("");
    }
    FIndex++;
    return Result;
  }

  public double rdDbl(double i){
    double Result = 0;
    int c = 0;
    Result = i;
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    SYSTEM_PDOUBLE resultRef = new SYSTEM_PDOUBLE(Result);
    SYSTEM_PLONGINT cRef = new SYSTEM_PLONGINT(c);
    SYSTEM.VAL(FSLst.get(FIndex), resultRef, cRef);
    Result = resultRef.val;
    c = cRef.val;
    if(c != 0) {
      raiseLoadError("");
    }
    FIndex++;
    return Result;
  }

  /**
   * A lone "-" in the file stands for an empty name.
   */
  public void rdName(final StringBuffer s) {
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    s.setLength(0);
    s.append(FSLst.get(FIndex));
    FIndex++;
    if("-".contentEquals(s)) {
      s.setLength(0);
    }
  }

  @NonNull
  public String rdName() {
    String value;
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    value = FSLst.get(FIndex);
    FIndex++;
    if("-".contentEquals(value)) {
      value = "";
    }
    return value;
  }

  /**
   * Replaces the contents of d with readAccess's result, which is empty; an invalid code aborts
   * the load before the line is consumed.
   */
  public void rdAccess(final EnumSet<TAnyDevice.TCPUDevices> d) {
    StringBuffer s = new StringBuffer();
    boolean AccResult = false;
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    s.setLength(0);
    s.append(FSLst.get(FIndex));
    final SYSTEM_PBOOLEAN accRef = new SYSTEM_PBOOLEAN(AccResult);
    d.clear();
    d.addAll(readAccess(s.toString(), accRef));
    AccResult = accRef.val;
    if(!AccResult) {
      raiseLoadError(new StringBuilder("invalid access: \"").append(s).append("\"").toString());
    }
    FIndex++;
  }

  /**
   * Unknown feature words throw from readCharac itself; the error here applies only when AccResult
   * is false.
   */
  public Set<TAnyDevice.TCPUDevices> rdCharac() {
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    String s = FSLst.get(FIndex);
    final SYSTEM_PBOOLEAN accRef = new SYSTEM_PBOOLEAN(false);
    EnumSet<TAnyDevice.TCPUDevices> result = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
    result.addAll(readCharac(s, accRef));
    if(!accRef.val) {
      raiseLoadError(new StringBuilder("unsupported device characteristic: \"").append(s).append("\"").toString());
    }
    FIndex++;
    return result;
  }

  /**
   * Reads an address that may carry a prefix. If the line starts with 'P', its second character is
   * a delimiter, the text up to the next delimiter goes into prefix, and the rest is parsed as
   * hex. For example, "P:abc:1Fh" gives prefix "abc" and the value 31. Otherwise the whole line is
   * hex and prefix is left empty.
   */
  public BigInteger rdPrefAddressBigInt(final StringBuilder prefix) {
    String s;
    BigInteger Result;
    int i, l;
    char c;
    short HexResult;
    s = "";
    i = 0;
    c = '\0';
    HexResult = 0;
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    s = FSLst.get(FIndex);
    FIndex++;
    l = s.length();
    if(l < 2) {
      raiseLoadError("");
    }
    prefix.setLength(0);
    if(s.charAt(0) == 'P') {
      c = s.charAt(1);
      i = 3;
      // Scanning starts at position 3, just after "P" and the delimiter; if no closing delimiter
      // is found, i ends at l and the check below fails.
      while(((i < l)) && (s.charAt(i - 1) != c)) {
        prefix.append(s.charAt(i - 1));
        i++;
      }
      // At least two characters must follow the closing delimiter, one hex digit and the H.
      if(l - i < 2) {
        raiseLoadError("");
      }
      s = SYSTEM.Copy(s, i + 1, s.length());
    }
    SYSTEM_PSMALLINT hexRef = new SYSTEM_PSMALLINT(HexResult);
    Result = readHexIntBigInt(s, hexRef);
    HexResult = hexRef.val;
    if(HexResult != 0) {
      raiseLoadError("");
    }
    return Result;
  }

  /**
   * Reads a register's after-reset entry. "-1", "-2" and "-3" select NotDefined,
   * ChipSelectDependent and WriteOnly and return 0, and only the character after '-' is tested.
   * Any other text must be a decimal integer and gives ar_Value.
   */
  public long rdAfterReset64(final TRefAfterReset kind) {
    long Result = 0;
    String s = "";
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    s = FSLst.get(FIndex);
    FIndex++;
    if(s.length() < 1) {
      raiseLoadError("");
    }
    Result = 0;
    if(s.charAt(0) == '-') {
      if(s.charAt(1) == '1') {
        kind.val = Modeldev.TAfterReset.ar_NotDefined;
      } else if(s.charAt(1) == '3') {
        kind.val = Modeldev.TAfterReset.ar_WriteOnly;
      } else if(s.charAt(1) == '2') {
        kind.val = Modeldev.TAfterReset.ar_ChipSelectDependent;
      } else {
        raiseLoadError("unsupported after reset kind");
      }
    } else {
      kind.val = Modeldev.TAfterReset.ar_Value;
      try {
        Result = SysUtilsReplacement.strToInt64(s);
      } catch(Exception e) {
        PEDebug.printStackTraceForDebug(e);
        raiseLoadError("unsupported after reset value");
      }
    }
    return Result;
  }

  /**
   * Same codes as rdAfterReset64, but a plain value is parsed as a decimal BigInteger, so it is
   * not limited to 64 bits.
   */
  public BigInteger rdAfterResetBigInt(final TRefAfterReset kind) {
    BigInteger Result = BigInteger.ZERO;
    String s = "";
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    s = FSLst.get(FIndex);
    FIndex++;
    if(s.length() < 1) {
      raiseLoadError("");
    }
    if(s.charAt(0) == '-') {
      if(s.charAt(1) == '1') {
        kind.val = Modeldev.TAfterReset.ar_NotDefined;
      } else if(s.charAt(1) == '3') {
        kind.val = Modeldev.TAfterReset.ar_WriteOnly;
      } else if(s.charAt(1) == '2') {
        kind.val = Modeldev.TAfterReset.ar_ChipSelectDependent;
      } else {
        raiseLoadError("unsupported after reset kind");
      }
    } else {
      kind.val = Modeldev.TAfterReset.ar_Value;
      try {
        Result = new BigInteger(s);
      } catch(Exception e) {
        PEDebug.printStackTraceForDebug(e);
        raiseLoadError("unsupported after reset value");
      }
    }
    return Result;
  }

  /**
   * Reads two lines, a hex address and then a name; an empty or "-" name replaces the address with
   * UNDEFINED_REGISTER_ADDRESS.
   */
  public BigInteger rdRegAddressName(final StringBuffer s) {
    BigInteger Result;
    Result = rdHexIntBigInt();
    rdName(s);
    if(s.length() == 0) {
      Result = TCPUDev.UNDEFINED_REGISTER_ADDRESS;
    }
    return Result;
  }

  /**
   * Reads the name line before the hex address line, the reverse order of rdRegAddressName; an
   * empty name turns the result into -1.
   */
  public long rdRegNameAddress(final StringBuffer s) {
    long Result = 0;
    rdName(s);
    Result = rdHexInt64();
    if(s.length() == 0) {
      Result = -1;
    }
    return Result;
  }

  /**
   * Consumes the next line only if it equals "..@" followed by NAME, so a missing optional section
   * leaves the cursor unchanged. With FSkip on, skipComment already throws at the end of the list,
   * so the count check returns false only when skipping is off.
   */
  public boolean isNextOptionalInfo(final String NAME) {
    boolean Result = false;
    Result = false;
    if(FSkip) {
      skipComment();
    }
    if(FIndex >= FSLst.count()) {
      return Result;
    }
    if(FSLst.get(FIndex).contentEquals(new StringBuffer("..@").append(NAME))) {
      FIndex++;
      Result = true;
    }
    return Result;
  }

  /**
   * This and the following methods each test for one fixed "..@" section marker through
   * isNextOptionalInfo.
   */
  public boolean isNextSpecial() {
    return isNextOptionalInfo("specialRegisters");
  }

  public boolean isNextExternalClock() {
    return isNextOptionalInfo("externalClockInput");
  }

  public boolean isNextValidityMask() {
    return isNextOptionalInfo("VM");
  }

  public boolean isNextBitInformation() {
    return isNextOptionalInfo("bitInformation");
  }

  public boolean isNextCooperative() {
    return isNextOptionalInfo("cooperativeDevices");
  }

}
