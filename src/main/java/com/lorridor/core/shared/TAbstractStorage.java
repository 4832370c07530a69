/*
 * Base for a named-value storage that is read or written according to FStorageMode. Subclasses
 * supply the raw primitives: looking up a named value as text, saving strings, sections, comments,
 * text blocks and stored positions. On top of get_Named_Value and saveString, this class builds
 * typed loaders and savers for integers, big integers, booleans, reals and dates. Each loader
 * returns the caller's default when the name is absent, and most also return it when parsing
 * fails. The loadCorrect* variants ask isCorrectName first and skip the lookup entirely when it
 * rejects the name.
 */
package com.lorridor.core.shared;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM_PPOINTER;

public abstract class TAbstractStorage extends TObject
{
  public TAbstractStorage() {
    _init();
  }

  /**
   * Copies only the separator and the mode; any content held by a subclass is left alone here.
   */
  public void _copy(final TAbstractStorage _origin) {
    this.ListSeparator = _origin.ListSeparator;
    this.FStorageMode = _origin.FStorageMode;
  }

  public abstract @NonNull TStringList getData();
  public abstract boolean sameContentAs(TAbstractStorage B);

  public abstract @NonNull TObject getCurrentPosition();

  public abstract String getCurrentPositionDescription();

  public abstract void setCurrentPosition(SYSTEM_PPOINTER CurPos);
  public abstract boolean sameAsCurrentPosition(SYSTEM_PPOINTER CurPos);
  public abstract void getDataFromPosToPos(final @NonNull TObject fromPos, final
      @NonNull TObject toPos, final @NonNull TStringList data);
  public abstract void addData(TStringList data);
  public abstract void saveComment(final String commentText);
  public abstract void saveEmptyLine();
  public abstract boolean isCorrectName(String name);
  public abstract String getCurrentName();
  /**
   * Implementations report through the boolean whether the name was found and put its text into
   * result; the one-argument overload below wraps this.
   */
  @Deprecated
  public abstract boolean get_Named_Value(String name, StringBuffer result);

  /**
   * Turns a not-found answer into null, so an empty value still comes back as "" and callers can
   * tell a missing name from an empty one.
   */
  public @Nullable String get_Named_Value(final String name) {
    final StringBuffer strBuf = new StringBuffer();
    if (get_Named_Value(name, strBuf))
      return strBuf.toString();
    else
      return null;
  }

  public abstract boolean isCorrectSection();
  public abstract boolean isCorrectSectionEnd(final String sectionName, final String endName);

  public abstract boolean isExplicitSectionEnd(final String sectionName, final String endName);
  public abstract String loadSection();
  public abstract boolean loadCorrectSection(final String sectionName);
  public abstract boolean loadCorrectSectionEnd(final String sectionName, final String endName);
  public abstract void saveSection(final String sectionName, final boolean lowPriority);

  public abstract void saveSectionEnd(final String sectionName, final String endName,
      final boolean lowPriority);

  public abstract boolean skipUntilSectionEnd(final String sectionName, final String endName);
  public abstract @NonNull String loadMultiString(String name, final @NonNull String defaultValue);
  public abstract void saveString(String name, String value);
  public abstract void saveMultiString(String name, String value);
  public abstract void loadText(String name, TStringList Text);
  public abstract void saveText(String name, TStringList Text);

  public char ListSeparator;

  /**
   * The no-header write mode is stored as plain lmWRITE, so FStorageMode never holds
   * lmWRITE_NOHEADER after construction. Only this constructor sets ListSeparator to ','.
   */
  public TAbstractStorage(final Utils_StorageTxt.TStorageMode Mode) {
    _init();
    if (Mode == Utils_StorageTxt.TStorageMode.lmWRITE_NOHEADER)
      FStorageMode = Utils_StorageTxt.TStorageMode.lmWRITE;
    else
      FStorageMode = Mode;
    ListSeparator = ',';
  }

  /**
   * Folds lmWRITE_NOHEADER into lmWRITE in the same way as the mode constructor, and leaves
   * ListSeparator unchanged.
   */
  public void switchMode(final Utils_StorageTxt.TStorageMode Mode) {
    if (Mode == Utils_StorageTxt.TStorageMode.lmWRITE_NOHEADER)
      FStorageMode = Utils_StorageTxt.TStorageMode.lmWRITE;
    else
      FStorageMode = Mode;      
  }

  /**
   * Destroys the position object held in CurPos and clears the slot, so the pointer no longer
   * refers to the destroyed object.
   */
  public void releaseCurrentPosition(SYSTEM_PPOINTER CurPos) {
    SysUtils.DestroyNotNil((TObject) CurPos.val);
    CurPos.val = null;
  }

  /**
   * The lookup sits inside the try, so an exception from the subclass lookup or from strToInt64
   * yields defaultValue after a debug stack trace.
   */
  public long loadInteger(final String name, final long defaultValue) {
    try {
      final String valueStr = get_Named_Value(name);
      if (valueStr == null)
        return defaultValue;
      else
        return SysUtilsReplacement.strToInt64(valueStr);
    }
    catch (Exception e) {
      PEDebug.printStackTraceForDebug(e);
      return defaultValue;
    }
  }

  /**
   * Unlike loadInteger, an empty string also means the default. The lookup is outside the try, so
   * only conversion errors are caught, and they are logged together with the offending text.
   */
  public @NonNull BigInteger loadBigInteger(final @NonNull String name, final BigInteger defaultValue) {
    String valueStr = get_Named_Value(name);
    try {
      if (valueStr == null || "".equals(valueStr))
        return defaultValue;
      else
        return SysUtilsReplacement.strToBigInt(valueStr);
    }
    catch (Exception e) {
      Utils_Console.logConsole_CDE("Failed to load integer value '" + valueStr + "'");
      return defaultValue;
    }
  }

  /**
   * Same flow as loadInteger, but the text is parsed with strToInt into an int.
   */
  public int loadInt32(final String name, final int defaultValue) {
    try {
      final String valueStr = get_Named_Value(name);
      if (valueStr == null)
        return defaultValue;
      else
        return SysUtilsReplacement.strToInt(valueStr);
    }
    catch (Exception ex) {
      PEDebug.printStackTraceForDebug(ex);
      return defaultValue;
    }
  }

  public void saveInteger(final String NAME, final long Value) {
    saveString(NAME, String.valueOf(Value));
  }

  public void saveBigInteger(final String NAME, final BigInteger Value) {
    saveString(NAME, String.valueOf(Value));
  }

  /**
   * Accepts "true", "Y" or "YES" in any letter case, or exactly "1", as true. Any other present
   * value, even "", gives false rather than the default; for example "yes" gives true and "0"
   * gives false.
   */
  public boolean loadBoolean(final String name, final boolean defaultValue) {
    try {
      final String valueStr = get_Named_Value(name);
      if (valueStr == null)
        return defaultValue;
      else if (valueStr.equalsIgnoreCase("true") || valueStr.equalsIgnoreCase("Y") ||
          valueStr.equalsIgnoreCase("YES") || "1".equals(valueStr))
        return true;
      else
        return false;
    }
    catch (Exception e) {
      PEDebug.printStackTraceForDebug(e);
      return defaultValue;
    }
  }

  /**
   * Writes "Y" or "N", and loadBoolean reads each back to the same value.
   */
  public void saveBoolean(final String NAME, final boolean Value) {
    if (Value)
      saveString(NAME, "Y");
    else
      saveString(NAME, "N");
  }

  public double loadReal(final String name, final double defaultValue) {
    try {
      final String valueStr = get_Named_Value(name);
      if (valueStr == null)
        return defaultValue;
      else
        return Utils_Convert.strToReal(valueStr);
    }
    catch (Exception e) {
      PEDebug.printStackTraceForDebug(e);
      return defaultValue;
    }
  }

  public void saveReal(final String NAME, final double Value) {
    saveString(NAME, Utils_Convert.realToStr0or12(Value));
  }

  /**
   Если опции содержат бит 1, то читается вещественное число,
   если бит 2 — дата по формату dd.mm.yyyy; при некорректной дате возвращается Default.
   */
  public double loadDate(final String NAME, final double Default, final int Options) {
    double Result = 0.0;
    // The real-number bit wins when both bits are set. In date mode a missing name is passed on as
    // an empty string, and a negative result from strCzToDate marks an unparsable date, which is
    // replaced by Default.
    if ((Utils_StorageTxt.doTEXT_AS_REAL & Options) != 0)
      Result = loadReal(NAME, Default);
    else if ((Utils_StorageTxt.doTEXT_AS_CZ_DATE & Options) != 0) {
      Result = Utils_Convert.strCzToDate(loadString(NAME, ""));
      if (Result < 0)
        Result = Default;
    } else {
      // With neither bit set the assertion is raised, and Default is returned if execution
      // continues past it.
      DelphiSystem.Assert(false, "Storage options does not specify date format");
      Result = Default;
    }
    return Result;
  }

  /**
   Если опции содержат бит 1, то значение сохраняется как вещественное число,
   если бит 2 — как дата по формату dd.MM.yyyy.
   */
  public void saveDate(final String NAME, final double Value, final int Options) {
    // Uses the same bit precedence as loadDate; with neither bit set nothing is written.
    if ((Utils_StorageTxt.doTEXT_AS_REAL & Options) != 0)
      saveReal(NAME, Value);
    else if ((Utils_StorageTxt.doTEXT_AS_CZ_DATE & Options) != 0)
      saveString(NAME, SysUtilsReplacement.formatDateTime_JavaFormat("dd.MM.yyyy", Value));
    else
      DelphiSystem.Assert(false, "Storage options does not specify date format");
  }

  public @NonNull String loadString(final String name, final @NonNull String defaultValue) {
    final String valueStr = get_Named_Value(name);
    if (valueStr == null)
      return defaultValue;
    else
      return valueStr;
  }

  /**
   * Each loadCorrect* method checks isCorrectName first and returns the default without any lookup
   * when the name is rejected.
   */
  public @NonNull String loadCorrectString(final String NAME,
      final @NonNull String Default) {
    if (isCorrectName(NAME))
      return loadString(NAME, Default);
    else
      return Default;
  }

  public @NonNull String loadCorrectMultiString(final String NAME,
      final @NonNull String Default) {
    if (isCorrectName(NAME))
      return loadMultiString(NAME, Default);
    else
      return Default;
  }

  public long loadCorrectInteger(final String NAME, final long Default) {
    if (isCorrectName(NAME))
      return loadInteger(NAME, Default);
    else
      return Default;
  }

  public @NonNull BigInteger loadCorrectBigInteger(final @NonNull String NAME, final BigInteger Default) {
    if (isCorrectName(NAME))
      return loadBigInteger(NAME, Default);
    else
      return Default;
  }

  public int loadCorrectInt32(final String NAME, final int Default) {
    if (isCorrectName(NAME))
      return loadInt32(NAME, Default);
    else
      return Default;
  }

  public boolean loadCorrectBoolean(final String NAME, final boolean Default) {
    if (isCorrectName(NAME))
      return loadBoolean(NAME, Default);
    else
      return Default;
  }

  public double loadCorrectReal(final String NAME, final double Default) {
    if (isCorrectName(NAME))
      return loadReal(NAME, Default);
    else
      return Default;
  }

  /**
   ClearOnError позволяет указать, нужно ли стереть Text, если метод не загрузил данные.
   */
  public void loadCorrectText(final String NAME, final TStringList Text, final boolean ClearOnError) {
    // When the name is rejected, Text keeps its previous lines unless ClearOnError asks for it to
    // be emptied.
    if (isCorrectName(NAME))
      loadText(NAME, Text);
    else if (ClearOnError)
      Text.clear();
  }

  /**
   Возвращает количество дочерних элементов на корневом уровне.<br/>
   */
  public int getRootElementsNumber() {
    // 0 is the result for any storage that does not override this method.
    return 0;
  }

  /**
   * Starts as lmREAD; the mode constructor and switchMode overwrite it.
   */
  public Utils_StorageTxt.TStorageMode FStorageMode = Utils_StorageTxt.TStorageMode.lmREAD;
}
