/*
 * Static helpers that reproduce a runtime library's string, number, file-name, file-system and
 * date routines using the Java platform. Integer parsing goes through one shared prefix parser
 * that yields a sign, a radix and the digits. Each throwing parser has a variant that returns a
 * default on NumberFormatException. Path routines take backslash-style names, convert them with
 * UtilsFile for java.io.File and convert results back. Directory search keeps its state in a
 * TSearchRec across findFirst, findNext and findClose. Dates are day counts held in doubles and
 * converted to and from local Calendar fields through a UTC calendar anchored at a fixed epoch.
 */
package com.lorridor.runtime;

import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.runtime.sysutils.TSearchRec;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.text.UtilsText;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

/**
 * All members are static and the class holds no instance state; the only shared value is the
 * buffer size used for copying and comparing.
 */
public class SysUtilsReplacement {
  
  /**
   * Parses an optionally signed decimal, "$", "x" or "0x" hex, or "0b" binary string into an int.
   * A null string throws from trim; empty or malformed digits throw NumberFormatException.
   */
  public static int strToInt(final String integerString) {
    final Radix_Sign_String parsedString = _parseIntegerString(integerString);
    
    // Integer.parseInt() rejects hex values above 0x7fffffff, so long hex
    // strings are parsed without their lowest digit, which is added afterwards
    if (
      parsedString.radix == 16
      && parsedString.mantissaString.length() > 7
    ) {
      // Example "$FFFFFFFF": the high digits "FFFFFFF" are 0x0FFFFFFF; shifting left by 4 and
      // or-ing 0xF gives 0xFFFFFFFF, which as an int is -1, so 8-digit hex wraps into the negative
      // range.
      final String lowestDigitStr = parsedString.mantissaString.substring(
        parsedString.mantissaString.length() - 1
      );
      final String highDigitsStr = parsedString.mantissaString.substring(
        0,
        parsedString.mantissaString.length() - 1
      );
      final int highDigitsVal = Integer.parseInt(
        highDigitsStr,
        16
      );
      
      // A high part above 0x0FFFFFFF would lose bits in the 4-bit shift, so 9 or more significant
      // hex digits, such as "$100000000", are rejected here.
      if (highDigitsVal > 0x0fffffff) {
        throw new NumberFormatException("Integer string conversion overflow");
      }
     
      final int lowestDigitVal = Integer.parseInt(
        lowestDigitStr,
        16
      );
       
      // The sign is applied after the parts are combined, so "-$FFFFFFFF" gives -(-1) = 1.
      return
        parsedString.sign == -1
        ? -((highDigitsVal << 4) | lowestDigitVal)
        : (highDigitsVal << 4) | lowestDigitVal
      ;
    } else {
      // Decimal, binary and hex strings of up to 7 digits go to Integer.parseInt with the sign
      // re-attached, so its normal range checks apply.
      return Integer.parseInt(
        parsedString.sign == -1
        ? "-" + parsedString.mantissaString
        : parsedString.mantissaString
        ,
        parsedString.radix
      );
    }
  }
  
  /**
   * Only NumberFormatException becomes the default; a null string still throws
   * NullPointerException from the parser.
   */
  public static int strToIntDef(final String integerString, final int defaultValue) {
    try {
      return strToInt(integerString);
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  /**
   * Same scheme as strToInt at 64 bits: hex longer than 15 digits is split, with the high part
   * limited to 0x0FFFFFFFFFFFFFFF, so 16 hex digits wrap into negative longs and 17 or more throw.
   */
  public static long strToInt64(final String integerString) {
    final Radix_Sign_String parsedString = _parseIntegerString(integerString);
    
    // Long.parseLong() rejects hex values above 0x7fffffffffffffff, so long hex
    // strings are parsed without their lowest digit, which is added afterwards
    if (
      parsedString.radix == 16
      && parsedString.mantissaString.length() > 15
    ) {
      final String lowestDigitStr = parsedString.mantissaString.substring(
        parsedString.mantissaString.length() - 1
      );
      final String highDigitsStr = parsedString.mantissaString.substring(
        0,
        parsedString.mantissaString.length() - 1
      );
      final long highDigitsVal = Long.parseLong(
        highDigitsStr,
        16
      );
      
      if (highDigitsVal > 0x0fffffffffffffffL) {
        throw new NumberFormatException("Integer string conversion overflow");
      }
     
      final long lowestDigitVal = Long.parseLong(
        lowestDigitStr,
        16
      );
       
      return
        parsedString.sign == -1
        ? -((highDigitsVal << 4) | lowestDigitVal)
        : (highDigitsVal << 4) | lowestDigitVal
      ;
    } else {
      return Long.parseLong(
        parsedString.sign == -1
        ? "-" + parsedString.mantissaString
        : parsedString.mantissaString
        ,
        parsedString.radix
      );
    }
  }
  
  public static long strToInt64Def(final String integerString, final long defaultValue) {
    try {
      return strToInt64(integerString);
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  /**
   * BigInteger has no width limit, so hex strings of any length parse without the split used by
   * the fixed-width parsers.
   */
  @NonNull
  public static BigInteger strToBigInt(final String integerString) {
    final Radix_Sign_String parsedString = _parseIntegerString(integerString);
    
    return new BigInteger(
      parsedString.sign == -1
      ? "-" + parsedString.mantissaString
      : parsedString.mantissaString
      ,
      parsedString.radix
    );
  }
  
  public static BigInteger strToBigIntDef(final String integerString, final BigInteger defaultValue) {
    try {
      return strToBigInt(integerString);
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }
  
  /**
   * Uses Double.parseDouble, so surrounding whitespace is ignored and the decimal point is always
   * '.', whatever the default locale.
   */
  public static double strToFloat(final String fpString) {
    return Double.parseDouble(fpString);
  }
  
  public static double strToFloatDef(final String fpString, final double defaultValue) {
    try {
      return strToFloat(fpString);
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }
  
  @Deprecated()
  public static String intToStr(final int value) {
    return Integer.toString(value);
  }

  public static String intToStr(final long value) {
    return Long.toString(value);
  }

  /**
   * A negative int prints as its 32-bit two's complement, so -1 gives "FFFFFFFF". digits only sets
   * a minimum width, and longer output is never cut.
   */
  public static String intToHex(final int value, final int digits) {
    return strLeftPadding(
      Integer.toHexString(value).toUpperCase(Locale.ENGLISH),
      digits,
      '0'
    );
  }
  
  /**
   * A negative value prints as "-" plus the magnitude padded to one digit less, so the whole text
   * reaches digits characters; -255 with digits 4 gives "-0FF".
   */
  public static String intToHex(final BigInteger value, final int digits) {
    if (value.compareTo(BigInteger.ZERO) < 0) {
      return "-" + intToHex(value.negate(), digits == 0 ? 0 : digits-1);
    } else {
      return strLeftPadding(
        value.toString(16).toUpperCase(Locale.ENGLISH),
        digits,
        '0'
      );
    }
  }
      
  /**
   * 64-bit two's complement for negatives, so -1 gives sixteen F characters; digits is only a
   * minimum width.
   */
  public static String intToHex(final long value, final int digits) {
    return strLeftPadding(
      Long.toHexString(value).toUpperCase(Locale.ENGLISH),
      digits,
      '0'
    );
  }
  
  /**
   * Infinities and NaN get fixed tokens. Other values use Double.toString, which switches to
   * exponent form such as "1.0E10" below 10^-3 and from 10^7 upward.
   */
  public static String floatToStr(final double value) {
    if (Double.isInfinite(value)) {
      if (value > 0.0) {
        return "+INF";
      } else {
        return "-INF";
      }
    } else if (Double.isNaN(value)) {
      return "NAN";
    } else {
      return Double.toString(value);
    }
  }
  
  /**
   * Result holder for _parseIntegerString. The sign is kept apart so that callers can re-attach it
   * in front of the digits for the parser they use.
   */
  private static class Radix_Sign_String {
    int radix;
    int sign; //-1 negative, 1 positive

    String mantissaString; //0-9a-fA-F strings (without sign)
    
    public Radix_Sign_String() {
    }
  };
  
  /**
   * Trims blanks, reads at most one '+' or '-' and then one radix prefix, and returns the rest
   * unchecked as mantissaString; only the parser that later receives the digits validates them.
   */
  private static Radix_Sign_String _parseIntegerString(final String integerString) {
    final Radix_Sign_String result = new Radix_Sign_String();
    final String strBuff = integerString.trim(); //skip blank characters
    int strOffset = 0;               //current offset in strBuff
  
    if (strBuff.startsWith("+",strOffset)) {
      result.sign=1;
      strOffset++;
    } else if (strBuff.startsWith("-",strOffset)) {
      result.sign=-1;
      strOffset++;
    } else {
      result.sign=1;
    }
    
    // A second sign, as in "+-5", is rejected here; otherwise mantissaString "-5" would reach
    // Integer.parseInt, which accepts a leading sign.
    if (strBuff.startsWith("+",strOffset) || strBuff.startsWith("-",strOffset)) {
      throw new NumberFormatException(
        "Incorrect string representation of integer value"
      );
    } else {
      // read radix
      if (strBuff.startsWith("$",strOffset)) {
        result.radix=16;
        strOffset++;
      } else if (strBuff.startsWith("x",strOffset) || strBuff.startsWith("X",strOffset)) {
        result.radix=16;
        strOffset++;
      } else if (strBuff.startsWith("0x",strOffset) || strBuff.startsWith("0X",strOffset)) {
        result.radix=16;
        strOffset+=2;
      } else if (strBuff.startsWith("0b",strOffset) || strBuff.startsWith("0B",strOffset)) {
        result.radix=2;
        strOffset+=2;
      } else {
        // Strings with no prefix are decimal, including those with leading zeros, so "010" gives
        // 10.
        result.radix=10;
      }

      // For "-$1F" the sign is -1, the radix 16 and mantissaString "1F". A prefix alone, such as
      // "$", leaves an empty mantissa, which the later parse rejects.
      result.mantissaString = strBuff.substring(strOffset);
              
      return result;
    }
  }
 
  @Deprecated()
  public static String trim(final String s) {
    return s.trim();
  }
  
  @Deprecated()
  public static int compareStr(final String s1, final String s2) {
    return s1.compareTo(s2);
  }
  
  @Deprecated()
  public static int compareText(final String s1, final String s2) {
    return s1.compareToIgnoreCase(s2);
  }
  
  public static boolean sameText(final String s1, final String s2) {
    return s1.equalsIgnoreCase(s2);
  }
  
  /**
   * Locale.ENGLISH makes the case mapping independent of the default locale, while ansiUpperCase
   * uses the default locale.
   */
  @Deprecated()
  public static String upperCase(final String s) {
    return s.toUpperCase(Locale.ENGLISH);
  }
  
  @Deprecated()
  public static String ansiUpperCase(final String s) {
    return s.toUpperCase();
  }
  
  /**
   * Same fixed English locale as upperCase, so the result does not change with the default locale.
   */
  public static String lowerCase(final String s) {
    return s.toLowerCase(Locale.ENGLISH);
  }
  
  /**
   * Returns the 1-based position of the last character of s that also occurs in delimiters, or 0
   * if none does. With delimiters backslash and dot, "a\b.txt" gives 4 for the dot at index 3.
   */
  public static int lastDelimiter(final String delimiters, final String s) {
    int lastDelimPos = 0;
    for (int i=0; i<s.length(); i++) {
      if (-1 != delimiters.indexOf(s.charAt(i))) {
        lastDelimPos = i + 1;
      }
    }
    
    return lastDelimPos;
  }
  
  @NonNull public static String stringReplace(@NonNull final String s, @NonNull final String oldPattern, @NonNull final String newPattern, final boolean replaceAll, final boolean ignoreCase) {
    // An empty pattern would match at every index, so the input is returned unchanged instead of
    // entering the loop.
    if (oldPattern.length() == 0) {
      return s;
    } else if (!ignoreCase && replaceAll) {
      return s.replace(oldPattern, newPattern);
    } else {
      // For case-insensitive search both strings are upper-cased in English. Indexes found in the
      // upper-cased copy are used directly to cut the original s, so s keeps its own letter case
      // outside the replaced parts.
      final String upperS = ignoreCase ? s.toUpperCase(Locale.ENGLISH) : s;
      final String upperSrchPattern = ignoreCase ? oldPattern.toUpperCase(Locale.ENGLISH) : oldPattern;
      int pattPos = upperS.indexOf(upperSrchPattern);
      
      if (pattPos != -1) {
        final StringBuilder result = new StringBuilder(s.length());
        int startPos = 0;
        // Each pass copies the text up to the match, appends newPattern and resumes after the
        // match; without replaceAll it stops after the first one. Example: "aXa" with "a" replaced
        // by "b", first only, gives "bXa".
        do {
          result.append(s.substring(startPos, pattPos));
          result.append(newPattern);
          startPos = pattPos + oldPattern.length();
          pattPos = upperS.indexOf(upperSrchPattern, startPos);            
        } while ( replaceAll && -1 != pattPos );
        result.append(s.substring(startPos));
        
        return UtilsText.safeToString(result);
      } else {
        return s;
      }
    }
  }
  
  /**
   * Works in place: the text is rewritten through stringReplace, then the buffer is cleared and
   * refilled, so other holders of sb see the new content.
   */
  public static void stringBufferReplace(@NonNull final StringBuffer sb, @NonNull final String oldPattern, @NonNull final String newPattern, final boolean replaceAll, final boolean ignoreCase) {
    final String replacedStr = stringReplace(
      UtilsText.safeToString(sb),
      oldPattern,
      newPattern,
      replaceAll,
      ignoreCase
    );
    
    sb.setLength(0);
    sb.append(replacedStr);
  }
 
  /**
   * Prepends ch until s reaches resultLength, so "A", 3, '0' gives "00A"; strings already long
   * enough pass through unchanged.
   */
  private static String strLeftPadding(final String s, final int resultLength, final char ch) {
    if (s.length() >= resultLength) {
      return s;
    } else {
      final StringBuffer paddedString = new StringBuffer();
      final int paddingWidth = resultLength - s.length();
      
      for (int i=0; i<paddingWidth; i++) {
        paddedString.append(ch);
      }
      
      paddedString.append(s);
      
      return paddedString.toString();
    }
  }
  
  /**
   * After conversion, java.io.File decides whether the name is absolute using the rules of the
   * running platform.
   */
  public static boolean pathIsRelative(@NonNull final String winFileName) {
    final String javaFileName = UtilsFile.convertToOSPathFormat(winFileName);
    
    return ! new File(javaFileName).isAbsolute();
  }
  
  @NonNull
  public static String extractFileName(@NonNull final String winFileName) {
    final String javaFileName = UtilsFile.convertToOSPathFormat(winFileName);
    
    // A name ending in a separator has no file part, so the empty string is returned.
    // File.getName() would drop the trailing separator and return the last directory instead.
    if (javaFileName.endsWith(File.separator)) {
      //Special treatment: last character is file separator
      return "";
    } else {
      final String namePart = new File(javaFileName).getName();
      assert namePart != null;
      
      return namePart;
    }
  }
  
  /**
   * Returns the directory part with a trailing separator. A path ending in a separator is returned
   * whole, a path with a parent gives that parent plus a separator, a bare root is returned as is,
   * and a plain name gives "".
   */
  @NonNull
  public static String extractFilePath(@NonNull final String winFileName) {
    final String javaFileName = UtilsFile.convertToOSPathFormat(winFileName);
    
    if (javaFileName.endsWith(File.separator)) {
      //Special treatment: last character is file separator
      return UtilsFile.convertToWinPathFormat(javaFileName);
    } else {
      final File file = new File(javaFileName);
      final String javaParentPath = file.getParent();
      
      if (javaParentPath != null) {
        //At least one separator exists
        return UtilsFile.convertToWinPathFormat(
          includeTrailingPathSeparator_JavaFormat(javaParentPath)
        );
      } else if (file.getName().length() == 0) {
        //The file has neither parent nor name; most probably it is only
        //file system's root
        return UtilsFile.convertToWinPathFormat(javaFileName);
      } else {
        //no separator exists
        return "";
      }
    }
  }
  
  @NonNull
  public static String extractFileExt(@NonNull final String winFileName) {
    final String javaFileName = UtilsFile.convertToOSPathFormat(winFileName);
    
    if (javaFileName.endsWith(File.separator)) {
      //Special treatment: last character is file separator
      return "";
    } else {
      // Only the last path component is searched, so dots in directory names are ignored. The
      // extension includes its dot: "a.tar.gz" gives ".gz", and ".profile" is returned whole.
      final String namePart = new File(javaFileName).getName();
    
      final int dotPos = namePart.lastIndexOf('.');
      if (dotPos != -1) {
        return namePart.substring(dotPos);
      } else {
        return "";
      }
    }
    
  }
  
  /**
   * Removes exactly one trailing separator; a path without one is only converted back.
   */
  @NonNull
  public static String excludeTrailingBackslash(@NonNull final String winPath) {
    final String javaPath = UtilsFile.convertToOSPathFormat(winPath);
    if (javaPath.endsWith(File.separator)) {
      return UtilsFile.convertToWinPathFormat(javaPath.substring(0,javaPath.length()-1));
    } else {
      return UtilsFile.convertToWinPathFormat(javaPath);
    }
  }
  
  @NonNull
  public static String includeTrailingBackslash(@NonNull final String winPath) {
    return includeTrailingPathDelimiter(winPath);
  }
  
  @NonNull
  public static String includeTrailingPathDelimiter(@NonNull final String winPath) {
    final String javaPath = UtilsFile.convertToOSPathFormat(winPath);
    
    return UtilsFile.convertToWinPathFormat(includeTrailingPathSeparator_JavaFormat(javaPath));
  }
  
  /**
   * Appends File.separator unless one is already there. A path ending in ':' is left as it is, so
   * a drive designator such as "C:" is not turned into that drive's root.
   */
  @NonNull
  private static String includeTrailingPathSeparator_JavaFormat(@NonNull final String javaPath) {
    if (javaPath.endsWith(File.separator)) {
      return javaPath;
    } else if ( javaPath.endsWith(":") ) {
      //special windows case
      return javaPath;
    } else {
      return javaPath + File.separator;
    }
  } 

  /**
   * File.compareTo follows the platform: case-insensitive on Windows and case-sensitive on
   * Unix-like systems, so the sign of the result depends on where the program runs.
   */
  public static int ansiCompareFileName(@NonNull final String winFileName1, @NonNull final String winFileName2) {
    final String javaFileName1 = UtilsFile.convertToOSPathFormat(winFileName1);
    final String javaFileName2 = UtilsFile.convertToOSPathFormat(winFileName2);
    
    return new File(javaFileName1).compareTo(new File(javaFileName2));
  }
  
  public static String getTmpFileName(@Nullable final String winDirectoryOrNull, @NonNull String prefixString) {
    // File.createTempFile throws IllegalArgumentException for prefixes shorter than three
    // characters, so short prefixes are padded with leading underscores, turning "a" into "__a".
    while (prefixString.length() < 3) {
      //At least 3 characters for prefix
      prefixString = "_" + prefixString;
    }
    
    try {
      final String javaDirectoryOrNull = (winDirectoryOrNull == null)
        ? null
        : UtilsFile.convertToOSPathFormat(winDirectoryOrNull)
      ;
      // A null or empty directory selects the system temporary directory, and the null suffix
      // makes createTempFile use ".tmp". The file is actually created on disk, so removing it is
      // up to the caller.
      final File javaTmpFile = File.createTempFile(
        prefixString,
        null,
        (javaDirectoryOrNull == null || "".equals(javaDirectoryOrNull))
        ? null
        : new File(javaDirectoryOrNull)
      );
      
      return UtilsFile.convertToWinPathFormat(javaTmpFile.getAbsolutePath());
    } catch (IOException E) {
      // I/O failures surface as ExceptionDelphi, with the original exception kept as the cause.
      throw new ExceptionDelphi(E.getMessage(),E);
    }
  }
  
  /**
   * Produces a uniquely named empty directory by creating a temp file, deleting it and making a
   * directory of the same name. Up to 10 attempts are made, each with a fresh name, before
   * ExceptionDelphi reports the last name tried.
   */
  public static String getTmpSubDirName(@Nullable final String winParentDirectoryOrNull, @NonNull String prefixString) {
    int retryCount= 10; //It should be improve
    
    while (prefixString.length() < 3) {
      //At least 3 characters for prefix
      prefixString = "_" + prefixString;
    }
    
    File tempFile;
    do {
      try {
        final String javaParentDirectoryOrNull = (winParentDirectoryOrNull == null)
          ? null
          : UtilsFile.convertToOSPathFormat(winParentDirectoryOrNull)
        ;
        tempFile = File.createTempFile(
          prefixString,
          null,
          (javaParentDirectoryOrNull == null)
          ? null
          : ("".equals(javaParentDirectoryOrNull))
            ? null
            : new File(javaParentDirectoryOrNull)
        );
      } catch (IOException E) {
        throw new ExceptionDelphi(E.getMessage(),E);
      }
      
      // Deleting the temp file frees its unique name for mkdir; if mkdir fails, the loop retries
      // with a new name.
      tempFile.delete();
      if (tempFile.mkdir()) {
        // The returned directory name always ends with a separator.
        final String javaTempDir = includeTrailingPathSeparator_JavaFormat(tempFile.getAbsolutePath());
        return UtilsFile.convertToWinPathFormat(javaTempDir);
      }
    
      retryCount--;
    } while (retryCount > 0);
    
    throw new ExceptionDelphi(
      "Cannot create temporary sub-directory \""
      + tempFile.getAbsolutePath()
      + "\""
    );
  }
  
  /**
   * Only builds a File object for the converted name; nothing on disk is opened or created.
   */
  @NonNull
  public static File openFileForWinFileName(@NonNull final String winFileName) {
    return new File(UtilsFile.convertToOSPathFormat(winFileName));
  }
  
  public static boolean fileExists(@NonNull final String winFileName) {
    final File file = openFileForWinFileName(winFileName);
    
    // isFile is used, so an existing directory yields false.
    return file.isFile();
  }
  
  public static boolean directoryExists(@NonNull final String winDirectory) {
    final String javaDirectory = UtilsFile.convertToOSPathFormat(winDirectory);
    final File file = new File(javaDirectory);
    
    return file.isDirectory();
  }
  
  /**
   * mkdirs also creates any missing parents. An existing directory counts as success, while a name
   * taken by a regular file yields false.
   */
  public static boolean forceDirectories(@NonNull final String winDirectory) {
    final String javaDirectory = UtilsFile.convertToOSPathFormat(winDirectory);
    final File dir = new File(javaDirectory);
    if (!dir.isDirectory()) {
      return dir.mkdirs();
    } else {
      return true;
    }
  }
  
  /**
   * Only regular files are deleted; directories and missing names yield false without touching the
   * disk.
   */
  public static boolean deleteFile(@NonNull final String winFileName) {
    final String javaFileName = UtilsFile.convertToOSPathFormat(winFileName);
    final File file = new File(javaFileName);
    
    if (file.isFile()) {
      return file.delete();
    } else {
      return false;
    }
  }
  
  /**
   * File.delete removes only empty directories, so a non-empty directory yields false.
   */
  public static boolean removeDir(@NonNull final String winDirectory) {
    final String javaDirectory = UtilsFile.convertToOSPathFormat(winDirectory);
    final File file = new File(javaDirectory);
    
    if (file.isDirectory()) {
      return file.delete();
    } else {
      return false;
    }
  }
  
  /**
   * If immediate deletion fails, the directory is registered for deletion at normal JVM exit and
   * false is returned. That later attempt also succeeds only if the directory is empty by then.
   */
  public static boolean removeDirOrOnExit(@NonNull final String winDirectory) {
    final String javaDirectory = UtilsFile.convertToOSPathFormat(winDirectory);
    final File file = new File(javaDirectory);
    
    if (file.isDirectory()) {
      if (! file.delete()) {
        file.deleteOnExit();
        return false;
      } else {
        return true;
      }
    } else {
      return false;
    }
  }
  
  /**
   * File.lastModified returns 0 for a missing file, which convertJavaLastModifiedToDelphiFileAge
   * maps to -1; otherwise the result is the packed date-time value.
   */
  public static int fileAge(@NonNull final String winFileName) {
    final String javaFileName = UtilsFile.convertToOSPathFormat(winFileName);
    
    final File file = new File(javaFileName);
    return convertJavaLastModifiedToDelphiFileAge(
      file.lastModified()
    );
  }
  
  /**
   * Starts a wildcard search. The parent of the mask, or the current directory when there is none,
   * is listed once and filtered by name pattern and attributes. The array is stored in SR, and
   * findNext delivers the first entry. Returns 0 when an entry was found and -1 otherwise; later
   * entries come from findNext, and findClose ends the search.
   */
  public static int findFirst(@NonNull final String winFileNameMask, final int attrMask, final TSearchRec SR) {
    final String javaFileNameMask = UtilsFile.convertToOSPathFormat(winFileNameMask);
    
    final File filePathname = new File(javaFileNameMask);
    File filePath = filePathname.getParentFile();
    
    if (filePath == null) {
      filePath = new File(".");
    }
    
    final String mask = filePathname.getName();
        
    final FindFirst_FileFilter filter = new FindFirst_FileFilter(mask, attrMask);
    // listFiles returns null when the directory does not exist or cannot be read, and findNext
    // treats that as no matches. Entries come in whatever order listFiles delivers them.
    SR._filesList = filePath.listFiles(filter);
    SR._pos = 0;
    
    return findNext(SR);
  }
  
  /**
   * Accepts a file when its name matches a wildcard mask translated into a regex and its attribute
   * bits all lie within attrMask.
   */
  private static class FindFirst_FileFilter implements FileFilter {
    Pattern filenamePattern;
    private int attrMask; 
      
    public FindFirst_FileFilter(final String filenameMask, final int _attrMask) {
      final StringBuffer patternString = new StringBuffer();
    
      // Regex metacharacters are escaped, '*' becomes ".*" and '?' becomes "[^.]", one character
      // other than a dot, so "*.txt" becomes ".*\.txt". Characters not listed go into the pattern
      // unchanged.
      for (int maskPos=0; maskPos < filenameMask.length(); maskPos++) {
        switch (filenameMask.charAt(maskPos)) {
          case '\\':
          case '|':
          case '(':
          case ')':
          case '[':
          case ']':
          case '{':
          case '}':
          case '^':
          case '$':
          case '.':
          case '+':
          { patternString.append('\\').append(filenameMask.charAt(maskPos));
            break;
          }
          case '*':
          { patternString.append(".*");
            break;
          }
          case '?':
          { patternString.append("[^.]");
            break;
          }
          default:
          { patternString.append(filenameMask.charAt(maskPos));
            break;
          }
        }
      }
      
      filenamePattern=Pattern.compile(patternString.toString(), Pattern.CANON_EQ);
      attrMask = _attrMask;
    }
    
    @Override
    public boolean accept(final File file) {
      String nameWithExtension;
      
      // A name without a dot gets one appended, so "*.*" also matches "README", which is tested as
      // "README.".
      if(file.getName().contains(".")) {
        nameWithExtension = file.getName();
      } else {
        nameWithExtension = file.getName() + ".";
      }
    
      // matches() requires the whole name to fit the pattern, not just a part of it.
      final boolean patternMatch = filenamePattern.matcher(nameWithExtension).matches();
      
      // Every attribute bit of the file must be in attrMask. With mask 0 only writable, visible
      // regular files pass, and directories need bit 16. fileGetAttr returns -1, all bits set, for
      // a vanished file, so such a file is rejected unless the mask is -1.
      final boolean attributesMatch = ( (fileGetAttr(file.getPath()) & ~attrMask) == 0 );
      if(patternMatch && attributesMatch) {
        return true;
      } else {
        return false;
      }
    }
  }
  
  /**
   * Copies the entry at _pos into SRName and Attr and advances _pos. Returns 0 while entries
   * remain, and -1 once the list is exhausted, null or closed.
   */
  public static int findNext(final TSearchRec SR) {
    if ( SR._filesList != null && SR._pos < SR._filesList.length ) {
      final File curFile = SR._filesList[SR._pos];
      SR.SRName = UtilsFile.convertToWinPathFormat(curFile.getName());
      SR.Attr = fileGetAttr(curFile.getPath());
      SR._pos++;
      return 0;
    } else {
      return -1;
    }
  }
  
  /**
   * Drops the list, so later findNext calls return -1.
   */
  public static void findClose(final TSearchRec SR) {
    SR._filesList = null;
  }
  
  /**
   * Builds the attribute bits from java.io.File queries. Read-only is reported only for files, so
   * a hidden directory gives 2 | 16 = 18.
   */
  public static int fileGetAttr(@NonNull final String winFileName) {
    final String javaFileName = UtilsFile.convertToOSPathFormat(winFileName);

    final File f = new File(javaFileName);
    
    if(f.exists()) {
      // 1 = read-only, 2 = hidden, 16 = directory
      return ( 
        (!f.isDirectory() && !f.canWrite() ? 1 : 0)
        | (f.isHidden() ? 2 : 0)
        | (f.isDirectory() ? 16 : 0)
      );
    } else {
      //file does not exist
      return -1;
    }
  }
  
  /**
   * Reads only bits 1 and 16 of attr; other bits, such as hidden, are ignored. The directory bit
   * must match what is on disk, and for files the read-only bit is applied through setWritable.
   * Returns 0 on success and -1 otherwise.
   */
  public static int fileSetAttr(@NonNull final String winFileName, final int attr) {      
    final boolean setReadOnly = (attr & 1) != 0;
    final boolean setDirectory = (attr & 0x10) != 0;
    
    final String javaFileName = UtilsFile.convertToOSPathFormat(winFileName);
    final File f = new File(javaFileName);
    
    if (f.isDirectory() != setDirectory) {
      //faDirectory cannot be changed
      return -1;
    } else {
      // Directories are left unchanged below, so this check is the only place where their
      // read-only bit is considered.
      DelphiSystem.Assert(
        (!setDirectory) || (!setReadOnly),
        "set ReadOnly flag is not supported, it does not work correctly on Windows"
      );
      
      if (! f.isDirectory()) {
        if (! fileSetWritableIfAvailable(f, !setReadOnly)) {
          return -1;
        }
      }
      
      //file attribute has been set successfully
      return 0;
    }
  }
  
  /**
   * Returns the result of File.setWritable. It returns false for directories and when the
   * invocation fails, and returns whether the file exists when the method cannot be found.
   */
  public static boolean fileSetWritableIfAvailable(final File f, final boolean writable) {
    if (f.isDirectory()) {
      //directories are not handled
      return false;
    } else {
      try {
        // looked up by reflection, File.setWritable() may not be available
        final Method setWritableMethod = 
          f.getClass().getMethod("setWritable", boolean.class);
        try {
          // invoke returns the boxed Boolean produced by setWritable, which is unboxed for the
          // result.
          return (Boolean) setWritableMethod.invoke(f, writable);
        } catch (SecurityException | IllegalArgumentException | IllegalAccessException
                | InvocationTargetException e) {
          return false;
        }
      } catch (NoSuchMethodError | NoSuchMethodException e) {
        //setWritable() is not available; report success if the file exists
        return f.exists();
      }
    }
  }
  
  /**
   * A missing name throws ExceptionDelphi rather than returning a size; the long length is cast to
   * int.
   */
  public static int fileGetSize(@NonNull final String winFileName) {
    final String javaFileName = UtilsFile.convertToOSPathFormat(winFileName);
    final File file = new File(javaFileName);
    
    if (file.exists()) {
      return (int) file.length();
    } else {
      throw new ExceptionDelphi(
        "File \""
        + winFileName
        + "\" does not exists."
      );
    }
  }
  
  /**
   * Copies the bytes and then the source's modification time. Returns false on any IOException,
   * including an existing destination when failIfDestFileExists is set, and also when only the
   * timestamp could not be set. Without the flag an existing destination is overwritten.
   */
  public static boolean copyFileOnDisk(@NonNull final String winSourceFileName, @NonNull final String winDestFileName, final boolean failIfDestFileExists) {
    try {
      final String javaSourceFileName = UtilsFile.convertToOSPathFormat(winSourceFileName);
      final String javaDestFileName = UtilsFile.convertToOSPathFormat(winDestFileName);
      
      final File sourceFile = new File(javaSourceFileName);
      final File destFile = new File(javaDestFileName);      
      
      copyFileOnDisk_throwing(sourceFile, destFile, failIfDestFileExists);

      if (destFile.setLastModified(sourceFile.lastModified())) {
        return true;
      } else {
        return false; //time error
      }
    } catch (IOException e) {
      return false;
    }
  }

  public static boolean copyFileToProject(@NonNull final String winSourceFileName,
      @NonNull final String winDestFileName, final IProject project) {
      return copyFileToProject(winSourceFileName, winDestFileName, project, null);
  }
  
  /**
   * With a null project this is a plain disk copy that overwrites. Otherwise the destination
   * becomes a project-relative path by removing the project location text, and the bytes are
   * written through UtilsFile.writeProjectFileAdvanced. When errorMessage is given, it receives
   * the message of any IOException.
   */
  public static boolean copyFileToProject(@NonNull final String winSourceFileName,
      @NonNull final String winDestFileName, final IProject project, @Nullable final StringBuffer errorMessage) {
    if (project == null) {
      //no project, simple disk copy
      return copyFileOnDisk(winSourceFileName, winDestFileName, false);
    }
    try {
      final String sourceFileName = UtilsFile.convertToOSPathFormat(winSourceFileName);
      
      // ensure symbol '/' as separator for project.getFile()
      final String eclipseFileName = winDestFileName.replace("\\","/");

      final IPath location = project.getLocation();
      if (location == null) {
        return false;
      }
      
      final String projectFullPath =  location.toString(); 
      // Example: location "/ws/prj" and destination "/ws/prj/src/a.txt" give "/src/a.txt".
      // Pattern.quote makes the location match literally rather than as a regex.
      final String destPrjFilename = eclipseFileName.replaceFirst(
                                Pattern.quote(projectFullPath), "");
      
      final File file = new File(UtilsFile.convertToOSPathFormat(winDestFileName));
  
      // An absolute destination left unchanged by the removal lies outside the project and is
      // copied on disk; with assertions enabled, the assert in this branch throws AssertionError
      // first.
      if (file.isAbsolute()  && eclipseFileName.equals(destPrjFilename)) {
        // use just normal copy to disk, if destination if absolute file
        // and is not inside project tree
        assert false; // should not to occur
        return copyFileOnDisk(winSourceFileName, winDestFileName, false);
      } else {
        // write to project folder
        final IFile destFile = project.getFile(destPrjFilename);          
        
        final File sourceFile = new File(sourceFileName);          
        // The source stream is closed in finally whether writing succeeded, failed or threw.
        InputStream sourceStream = null;
        try {
          sourceStream = new FileInputStream(sourceFile);
          if (UtilsFile.writeProjectFileAdvanced(destFile, sourceStream, project, false, 0, errorMessage)) {
            return true;
          }
        } finally {
          if (sourceStream != null) {
            sourceStream.close();        
          }
        }
        return false; // error
      }
    } catch (IOException e) {
      if (errorMessage != null) {
        // The buffer is cleared first so that it holds only this message.
        errorMessage.setLength(0); 
        errorMessage.append(e.getMessage());
      }
      return false;
    } 
  }
  
  /**
   * Each stream is closed in its own finally, so the source is closed even if opening the
   * destination fails. FileOutputStream truncates an existing destination.
   */
  private static void copyFileOnDisk_throwing(final File sourceFile, final File destFile, final boolean failIfDestFileExists) throws IOException {
    if (failIfDestFileExists && destFile.exists()) {
      throw new IOException(
        "Destination file '"
        + destFile.getName()
        + "' already exists"
      );      
    } else {
      final InputStream sourceStream = new FileInputStream(sourceFile);
      try {
        final OutputStream destStream = new FileOutputStream(destFile);
        try {
          final byte[] copyBuffer = new byte[COPY_COMPARE_BUFFER_SIZE];
          
          int readLenOrM1OnEOF;
          while (-1 != (readLenOrM1OnEOF = sourceStream.read(copyBuffer))) {
            destStream.write(copyBuffer, 0, readLenOrM1OnEOF);
          }
        } finally {
          destStream.close();
        }
      } finally {
        sourceStream.close();
      }
    }
  }
  
  /**
   * Chunk size shared by copyFileOnDisk_throwing and compareFiles.
   */
  private static final int COPY_COMPARE_BUFFER_SIZE = 4096;
  
  /**
   * Returns true only for two regular files of equal length with identical bytes. Missing files or
   * different sizes return false without reading, and read errors throw ExceptionDelphi.
   */
  public static boolean compareFiles(@NonNull final String winFileName1, @NonNull final String winFileName2) {
    try {
      final String javaFileName1 = UtilsFile.convertToOSPathFormat(winFileName1);
      final String javaFileName2 = UtilsFile.convertToOSPathFormat(winFileName2);
      
      final File file1 = new File(javaFileName1);
      final File file2 = new File(javaFileName2);
      
      if (!(file1.isFile() && file2.isFile())) {
        //One or both files does not exists
        return false;
      } else if (file1.length() != file2.length()) {
        return false;
      } else {
        // Files have the same length, so they need to be completely
        // compared
        InputStream input1 = new FileInputStream(file1);
        try {
          InputStream input2 = new FileInputStream(file2);
          try {
            final ByteBuffer buffer1 = ByteBuffer.allocate(COPY_COMPARE_BUFFER_SIZE);
            final ByteBuffer buffer2 = ByteBuffer.allocate(COPY_COMPARE_BUFFER_SIZE);
            
            do {
              int readLen1;
              
              // Reading into the backing array ignores the buffers' position and limit. Each chunk
              // read from file1 sets how many bytes file2 must supply.
              if (-1 == (readLen1=input1.read(buffer1.array()))) {
                //end of file1, test if file2 has end of file too
                return (input2.read(buffer2.array()) == -1);
              } else {
                int readLen2 = 0;
                int read2;
                
                // read may return fewer bytes than requested, so file2 is read until it matches
                // the length of file1's chunk; an early end of file2 means the files differ.
                do {
                  if ((read2 = input2.read(buffer2.array(), readLen2, readLen1 - readLen2)) == -1) {
                    //end of file2 reached
                    return false;
                  } else {
                    readLen2 += read2;  
                  }
                } while (readLen2 != readLen1);
                
                //Both input1 and input2 has been read completely
                buffer1.rewind();
                // rewind resets only the position, so the limit is set to the chunk length;
                // compareTo then compares just the bytes between position and limit.
                buffer1.limit(readLen1);
                buffer2.rewind();
                buffer2.limit(readLen2);
                if (buffer1.compareTo(buffer2) != 0) {
                  return false;
                }
              }
            } while (true);
          } finally {
            input2.close();
          }
        } finally {
          input1.close();
        }
      }
    } catch (IOException E) {
      throw new ExceptionDelphi(E.getMessage(), E);
    }
  }
  
  /**
   * Reads the whole file into buffer from index 0 and returns the byte count. A file longer than
   * bufferSize throws IndexOutOfBoundsException, which is not wrapped, while I/O errors become
   * ExceptionDelphi.
   */
  public static int fileReadContent(@NonNull final String winFileName, final byte[] buffer, final int bufferSize) {
    final String javaFileName = UtilsFile.convertToOSPathFormat(winFileName);
    final File file = new File(javaFileName);
    
    try {
      final FileInputStream fileStream = new FileInputStream(file);
      try {
        final long fileSize_long = file.length();
        
        if (fileSize_long > bufferSize || fileSize_long > Integer.MAX_VALUE) {
          throw new IndexOutOfBoundsException("Not enough buffer to load \""+javaFileName+"\"");
        } else {
          final int fileSize_int = (int) fileSize_long;
          int totalRead = 0;
          
          // Loops because one read may return fewer bytes than requested; an early end of file
          // leaves the loop with the count read so far.
          do {
            final int readLenOrM1 = fileStream.read(buffer, totalRead, fileSize_int - totalRead);
            
            if (readLenOrM1 == -1) {
              //end of file
              break;
            } else {
              totalRead +=readLenOrM1;
            }
          } while (totalRead < fileSize_int);
            
          assert (totalRead == fileSize_int);
          
          return totalRead;
        }
      } finally {
        fileStream.close();
      }
    } catch (IOException E) {
      throw new ExceptionDelphi(E.getMessage(),E);
    }
  }
  
  /**
   * Current local wall-clock time as a day count, with the time of day in the fraction.
   */
  public static double now() {
    final Calendar now = Calendar.getInstance();
    return convertCalendarToTDateTime(now);
  }
  
  public static short dayOfWeek(final double dateTime) {
    final Calendar calDateTime = convertTDateTimeToCalendar(dateTime);

    // Calendar numbers the days Sunday as 1 through Saturday as 7, the same numbering returned
    // here.
    switch (calDateTime.get(Calendar.DAY_OF_WEEK)) {
      case Calendar.SUNDAY: return 1;
      case Calendar.MONDAY: return 2;
      case Calendar.TUESDAY: return 3;
      case Calendar.WEDNESDAY: return 4;
      case Calendar.THURSDAY: return 5;
      case Calendar.FRIDAY: return 6;
      case Calendar.SATURDAY: return 7;
      default: break;
    }
    
    throw new RuntimeException("Invalid day of week returned");
  }
  
  /**
   * Date patterns that strToDateFormat accepts.
   */
  public enum DateStringFormat {
    @NonNull
    dateFormatCZ,
    @NonNull
    dateFormatISO,
    @NonNull
    dateFormatJavaDefault
  }
  
  /**
   * Parses a date in the chosen pattern and returns a whole day count, since midnight gives a zero
   * fraction. Non-lenient parsing rejects out-of-range fields such as month 13, and the
   * parsePosition check rejects trailing text such as "1.2.3x".
   */
  public static double strToDateFormat(@NonNull final String dateString, @NonNull final DateStringFormat format) {
    final DateFormat dateFormat;
    
    switch (format) {
      case dateFormatCZ:
        //day.month.year format
        dateFormat = new SimpleDateFormat("d.M.y");
        break;
      case dateFormatISO:
        //year-month-day format
        dateFormat = new SimpleDateFormat("y-M-d");
        break;
      case dateFormatJavaDefault:
        //use default date format configured for java locale settings
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        break;
      default:
        throw new IllegalArgumentException(
            "Invalid string representation format");
    }
    
    final String trimmedDateString = dateString.trim();
    dateFormat.setLenient(false);
    
    final ParsePosition parsePosition = new ParsePosition(0);
    final Date parsedDate = dateFormat.parse(trimmedDateString, parsePosition);
    
    if (parsedDate != null && parsePosition.getIndex() == trimmedDateString.length()) {
      final Calendar calendar = Calendar.getInstance();
      calendar.setTime(parsedDate);
      
      return convertCalendarToTDateTime(calendar);
    } else {
      throw new IllegalArgumentException(
        "Error in conversion of date \""
        + dateString
        + "\""
      );
    }
  }
  
  /**
   * Shared by both strToTime variants: a non-lenient parse that must consume the whole trimmed
   * text. A time-only pattern leaves the date fields at the formatter's default date, so the
   * result also has a whole-day part.
   */
  private static double strToTimeWithFormat(@NonNull final String timeString, @NonNull final DateFormat timeFormat) {
    final String trimmedTimeString = timeString.toString().trim();
    
    timeFormat.setLenient(false);
    
    final ParsePosition parsePosition = new ParsePosition(0);
    final Date parsedTime = timeFormat.parse(trimmedTimeString, parsePosition);
    
    if (parsedTime != null && parsePosition.getIndex() == trimmedTimeString.length()) {
      final Calendar calendar = Calendar.getInstance();
      calendar.setTime(parsedTime);
    
      return convertCalendarToTDateTime(calendar);
    } else {
      throw new IllegalArgumentException(
        "Error in conversion of time \""
        + timeString
        + "\""
      );
    }
  }
  
  public static double strToTime(@NonNull final String timeString) {
    final DateFormat timeFormat = new SimpleDateFormat("H:m:s");
    double value=strToTimeWithFormat(timeString, timeFormat);
    // Dropping the integer part keeps only the time of day, so "6:0:0" parses to N + 0.25 and 0.25
    // is returned.
    value -= Math.floor(value);
    return value;
  }
  
  /**
   * Unlike strToTime, this keeps the whole-day part that comes from the formatter's default date.
   */
  public static double strToTime_JavaDefaultFormat(@NonNull final String timeString) {
    final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    assert timeFormat != null;
    
    return strToTimeWithFormat(timeString, timeFormat);
  }
  
  /**
   * Applies a SimpleDateFormat pattern to the local calendar fields, so 0.5 formatted with "HH:mm"
   * gives "12:00".
   */
  @NonNull
  public static String formatDateTime_JavaFormat(@NonNull final String javaDateFormatPattern, final double delphiDateTime) {
    final Calendar calendar = convertTDateTimeToCalendar(delphiDateTime);
    
    final DateFormat javaDateTimeFormat = new SimpleDateFormat(javaDateFormatPattern);
    final String dateTimeString = javaDateTimeFormat.format(calendar.getTime());
    
    assert dateTimeString != null;
    return dateTimeString;
  }
  
  /**
   * Formats with the default locale's MEDIUM time style.
   */
  @NonNull
  public static String formatDateTime_JavaDefaultTimeFormat(final double delphiDateTime) {
    final Calendar calendar = convertTDateTimeToCalendar(delphiDateTime);
    
    final DateFormat javaDefaultTimeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    final String timeString = javaDefaultTimeFormat.format(calendar.getTime());
    
    assert timeString != null;
    return timeString;
  }
  
  /**
   * Formats with the default locale's MEDIUM date style.
   */
  @NonNull
  public static String formatDateTime_JavaDefaultDateFormat(final double delphiDateTime) {
    final Calendar calendar = convertTDateTimeToCalendar(delphiDateTime);
    
    final DateFormat javaDefaultDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    final String dateString = javaDefaultDateFormat.format(calendar.getTime());
    
    assert dateString != null;
    return dateString;
  }
  
  /**
   * Packs into 32 bits: the year minus 1980 from bit 25 up, the month 1 to 12 in bits 21 to 24,
   * the day in 16 to 20, the hour in 11 to 15, the minute in 5 to 10 and halved seconds in 0 to 4.
   * 59 seconds are stored as 29, so odd seconds round down.
   */
  private static int convertCalendarToFileAge(final Calendar calendar) {
      int year = calendar.get(Calendar.YEAR);
      int monthZeroBased = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      int second = calendar.get(Calendar.SECOND);
      
      int yearField = (year - 1980) << 25;
      int monthField = (monthZeroBased + 1) << 21;
      int dayField = day << 16;
      int hourField = hour << 11;
      int minuteField = minute << 5;
      int secondField = (second >> 1);
      
      return yearField | monthField | dayField | hourField | minuteField | secondField;
  }
  

  public static int convertJavaLastModifiedToDelphiFileAge(final long lastModified) {
    if (lastModified == 0) {
      //file does not exists
      return -1;
    }

    // Milliseconds since the Java epoch are turned into local calendar fields before packing.
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(lastModified);
    
    return convertCalendarToFileAge(cal);
  }
  
  /**
   * Converts local calendar fields into days since the fixed epoch; noon on the day after the
   * epoch gives 1.5.
   */
  private static double convertCalendarToTDateTime(final Calendar locTime) {
    final Calendar utcDelphiEpoch = Calendar.getInstance();
    utcDelphiEpoch.setTimeZone(TimeZone.getTimeZone("UTC"));
    utcDelphiEpoch.set(1899,Calendar.DECEMBER,30,0,0,0); //30 December 1899
    // set() leaves the millisecond field of the current instant in place, so it is reset
    // explicitly; without this the result would vary by up to a second.
    utcDelphiEpoch.set(Calendar.MILLISECOND, 0);
    
    final Calendar utcTime = Calendar.getInstance();
    utcTime.setTimeZone(TimeZone.getTimeZone("UTC"));
    utcTime.set(
      locTime.get(Calendar.YEAR),
      locTime.get(Calendar.MONTH),
      locTime.get(Calendar.DATE),
      locTime.get(Calendar.HOUR_OF_DAY),
      locTime.get(Calendar.MINUTE),
      locTime.get(Calendar.SECOND)
    );
    utcTime.set(Calendar.MILLISECOND, locTime.get(Calendar.MILLISECOND));
    
    final long msFromDelphiEpoch = utcTime.getTimeInMillis() - utcDelphiEpoch.getTimeInMillis();
    //local time fields are copied into UTC, so the difference has no time zone shift
    final double daysFromDelphiEpoch = msFromDelphiEpoch / (1000.0*60*60*24);
     
    return daysFromDelphiEpoch;
  }
  
  /**
   * Inverse of convertCalendarToTDateTime. The integer part adds whole days to the epoch and the
   * fraction adds rounded milliseconds, so 1.5 gives noon on the day after the epoch, returned as
   * local fields. The cast truncates toward zero, so -1.25 gives -1 day and then -6 hours.
   */
  public static Calendar convertTDateTimeToCalendar(final double delphiDateTime) {
    final Calendar utcTime = Calendar.getInstance();
    utcTime.setTimeZone(TimeZone.getTimeZone("UTC"));
    utcTime.set(1899,Calendar.DECEMBER,30,0,0,0); //30 December 1899
    utcTime.set(Calendar.MILLISECOND, 0);
    
    final int daysFromEpoch = (int) delphiDateTime;
    final double fractionDaysFromEpoch = delphiDateTime - daysFromEpoch;
    // At most one day, 86,400,000 ms, which fits in an int.
    final int msFromEpoch = (int) Math.round(fractionDaysFromEpoch*(1000.0*60*60*24));
  
    utcTime.add(Calendar.DATE,daysFromEpoch);
    utcTime.add(Calendar.MILLISECOND,msFromEpoch);
  
    // The local calendar receives the UTC fields unchanged, so the wall-clock time is kept; the
    // millisecond set that follows replaces the current instant's milliseconds left behind by
    // set().
    final Calendar locTime = Calendar.getInstance();
    
    locTime.set(
      utcTime.get(Calendar.YEAR),
      utcTime.get(Calendar.MONTH),
      utcTime.get(Calendar.DATE),
      utcTime.get(Calendar.HOUR_OF_DAY),
      utcTime.get(Calendar.MINUTE),
      utcTime.get(Calendar.SECOND)
    );
    locTime.set(Calendar.MILLISECOND, utcTime.get(Calendar.MILLISECOND));
    
    return locTime;
  }
  
}
