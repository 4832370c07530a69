/*
 * Chooses and builds a read-mode storage for text content, picking TXMLDOC_Storage when the first
 * lines look like XML and TStringsStorage otherwise. createStorageForFileLoading works on an
 * already loaded string list and takes it over from its holder. createStorageFromInputStream
 * sniffs a marked stream, resets it and hands the whole stream to the chosen storage. Text
 * storages get an extra "[_end_]" line before setStrings, and parse or read errors are raised as
 * ExceptionDelphi.
 */
package com.lorridor.core.shared;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class Utils_StorageTxt
{
/**
 * next() on the last value and prev() on the first index past the values array and throw
 * ArrayIndexOutOfBoundsException; the comparisons use ordinals only, so they also accept other
 * enum types.
 */
public enum TStorageMode
{
  lmREAD,
  lmWRITE,
  lmWRITE_NOHEADER;

  public TStorageMode next()
  {
    return TStorageMode.values()[(this.ordinal() + 1)];
  }

  public TStorageMode prev()
  {
    return TStorageMode.values()[(this.ordinal() - 1)];
  }

  public static TStorageMode first()
  {
    return TStorageMode.values()[0];
  }

  public static TStorageMode last()
  {
    return TStorageMode.values()[ (TStorageMode.values().length - 1) ];
  }

  public boolean isLssThan(Enum<?> X)
  {
    if( this.ordinal() < X.ordinal())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean isLeqThan(Enum<?> X)
  {
    if( this.ordinal() <= X.ordinal() )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean isGtrThan(Enum<?> X)
  {
    if( this.ordinal() > X.ordinal() )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean isGeqThan(Enum<?> X)
  {
    if( this.ordinal() >= X.ordinal() )
    {
      return true;
    }
    else
    {
      return false;
    }
  }
}

static boolean Utils_StorageTxt_loaded = false;

public static final int doTEXT_AS_REAL = 1;
public static final int doTEXT_AS_CZ_DATE = 2;



/**
 * Returns null when the holder is empty. Otherwise the list always leaves the holder: the XML
 * branch destroys it after copying its text out, the text branch passes it to the storage, and
 * both set Content.val to null.
 */
public static TAbstractStorage createStorageForFileLoading(SYSTEM_PPOINTER Content)
{
  TAbstractStorage Result = null;
  int FirstLineNum = 0;
  int CurLineNum = 0;
  int LastLineChecked = 0;
  boolean XmlFormat = false;
  String ContentStr = "";
  String ExMsg = "";


  if((TStringList)(Content.val) == null)
  {
    return null;
  }

  FirstLineNum = 0;
  while(FirstLineNum < (((TStringList)(Content.val)).count()) && ((((TStringList)(Content.val)).get(FirstLineNum)).trim().length() == 0))
  {
    FirstLineNum = 1 + FirstLineNum;
  }

  LastLineChecked = Utils_Convert.minI((FirstLineNum + 4), (((TStringList)(Content.val)).count()));

  XmlFormat = false;
  for(CurLineNum = FirstLineNum; CurLineNum <= (LastLineChecked - 1); CurLineNum += 1)
  {
    if(0 < (1 + ((SysUtils.UpperCase(((TStringList)(Content.val)).get(CurLineNum))).indexOf("<?XML"))))
    {
      XmlFormat = true;
      break;
    }
  }

  // For XML without a declaration, the first non-blank line must be wrapped in '<' and '>' and the
  // whole trimmed text must also end in '>'. charAt(0) cannot hit an empty string, because the
  // skip loop stops only at a non-blank line.
  if(!(XmlFormat) && FirstLineNum < ((TStringList)(Content.val)).count())
  {
    ContentStr = ((((TStringList)(Content.val)).get(FirstLineNum)).trim());

    if((ContentStr.charAt(0)) == '<' && (ContentStr.charAt(ContentStr.length() - 1)) == '>')
    {
      ContentStr = (((TStringList)(Content.val)).getTextStr().trim());

      if((ContentStr.charAt(ContentStr.length() - 1)) == '>')
      {
        XmlFormat = true;
      }
    }
  }

  if(XmlFormat)       //DOM storage
  {
    Result = (TAbstractStorage)new TXMLDOC_Storage(TStorageMode.lmREAD);
    ExMsg = new StringBuilder(String.valueOf(((TXMLDOC_Storage)Result).setData(((TStringList)(Content.val)).getTextStr()))).toString();

    SysUtils.DestroyNotNil((TObject)(Content.val));
    Content.val = null;
    // setData reports failure as a non-empty message; the half-built storage is destroyed before
    // throwing, and the list is already gone.
    if(ExMsg.length() != 0)
    {
      SysUtils.DestroyNotNil((TObject)(Result));
      Result = null;
      throw ExceptionDelphi.Create(ExMsg);
    }
  }
  else     //TStringsStorage
  {
    Result = (TAbstractStorage)new TStringsStorage(TStorageMode.lmREAD);
    (((TStringList)(Content.val))).add("[_end_]");
    ((TStringsStorage)Result).setStrings((TStringList)(Content.val), true);
    Content.val = null;
  }

  return Result;
}

/**
 * Returns null for a null stream. A stream without mark support is wrapped so the format probe can
 * be undone with reset, and the stream is closed once a storage has been built.
 */
@Nullable
public static TAbstractStorage createStorageFromInputStream(@Nullable InputStream strm)
{
  if(strm == null)   //no data
  {
    return null;
  }

  TAbstractStorage Result = null;
  boolean XmlFormat = false;
  String ErrMsg = "";

  // First we have to check content format
  if(!strm.markSupported())
  {
    strm = new BufferedInputStream(strm);
  }
  BufferedReader reader = new BufferedReader( new InputStreamReader(strm) );
  String trimmedLine = "";
  try
  {
    // Mark the current position, that we can easily reset to it
    strm.mark(Integer.MAX_VALUE);

    // Scan the first few non-empty lines and if it looks like XML file, choose XML storage
    XmlFormat = false;
    int MaxLineNum = 0;
    // ready() ends the probe as soon as no data is immediately available; the reader reads ahead
    // from strm, which is why the mark limit is Integer.MAX_VALUE. Decoding here uses the platform
    // default charset.
    while(reader.ready())
    {
      trimmedLine = reader.readLine();

      if(trimmedLine == null)
      {
        trimmedLine = "";
      }
      else
      {
        trimmedLine = trimmedLine.trim();
      }

      if(trimmedLine.length() == 0)
      {
        continue;
      }

      if(trimmedLine.toLowerCase().startsWith("<?xml"))
      {
        XmlFormat = true;
        break;
      }

      // If a text storage section tag is detected, it is NOT XML format
      if(trimmedLine.startsWith("[") && trimmedLine.endsWith("]"))
      {
        XmlFormat = false;
        break;
      }

      // In case of DOM storage, first non-empty line starts with '<' and ends with '>'
      if((MaxLineNum == 0) && (trimmedLine.startsWith("<") && trimmedLine.endsWith(">")))
      {
        XmlFormat = true;
        break;
      }

      // Stop after 9 non-empty lines
      if(++MaxLineNum > 8)
      {
        break;
      }
    }

    // Reset position back to original state
    strm.reset();
  }
  catch(IOException e)
  {
    ErrMsg = new StringBuilder(String.valueOf(ErrMsg)).append("Failed to create storage for reading: ").append(e.getMessage()).toString();

    if(ErrMsg.length() != 0)
    {
      throw ExceptionDelphi.Create(ErrMsg);
    }
  }

  if(XmlFormat)
  {
    Result = (TAbstractStorage)new TXMLDOC_Storage(TStorageMode.lmREAD);
    ErrMsg = new StringBuilder(String.valueOf(ErrMsg)).append(((TXMLDOC_Storage)Result).setDataFromInputStream(strm)).toString();

    if(ErrMsg.length() != 0)
    {
      throw ExceptionDelphi.Create(ErrMsg);
    }
  }
  else
  {
    // This storage receives the list, and this method then destroys its own StrList, unlike
    // createStorageForFileLoading, which only clears its holder.
    Result = new TStringsStorage(TStorageMode.lmREAD);
    TStringList StrList = new TStringList();
    try
    {
      StrList.loadFromStream(strm);
    }
    catch(IOException e)
    {
      ErrMsg = new StringBuilder(String.valueOf(ErrMsg)).append("Failed to create storage for reading: ").append(e.getMessage()).toString();

      if(ErrMsg.length() != 0)
      {
        throw ExceptionDelphi.Create(ErrMsg);
      }
    }
    StrList.add("[_end_]");
    ((TStringsStorage)Result).setStrings(StrList, true);
    StrList.Destroy();
  }

  // A close failure is only logged, and the built storage is still returned.
  try
  {
    strm.close();
  }
  catch(IOException exc)
  {
    PEDebug.printStackTraceForDebug(exc);
  }

  return Result;
}

/*
Empty initialization section
*/
@Deprecated
public static void Utils_StorageTxt_initialization()
{
}

/*
Empty finalization section
*/
@Deprecated
public static void Utils_StorageTxt_finalization()
{
}

@Deprecated
public static void main(String[] args)
{
  initializeModule();
}

/**
 * The flag is set first and the dependencies follow in order, so later or cyclic calls return at
 * once.
 */
public static void initializeModule()
{
  if(Utils_StorageTxt_loaded)
  {
    return;
  }

  Utils_StorageTxt_loaded = true;
  SYSTEM.initializeModule();
  Classes.initializeModule();
  Utils_StrList.initializeModule();
  Utils_System.initializeModule();
  SysUtils.initializeModule();
  Utils_Text.initializeModule();
  Utils_Mem.initializeModule();
  Utils_Convert.initializeModule();
}

}
