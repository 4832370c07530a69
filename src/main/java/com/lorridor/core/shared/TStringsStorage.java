/*
 * A storage that reads and writes a list of text lines. Reads walk a shared line cursor, FLine.L;
 * writes append to the list. Section, value and comment handling is passed to Utils_StrList
 * together with the list and the cursor. Positions are TStoredPositionFromStringsStorage objects
 * that hold a line index. In read mode that index is the cursor, and in write mode it is the list
 * count. Positions can be restored, compared, or used to copy a range of lines. The list is
 * destroyed only when the storage was told it owns it.
 */
package com.lorridor.core.shared;

import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;

import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TStringsStorage
  extends TAbstractStorage
{
  /**
   * The lines being read or written; destroyed by setStrings or Destroy only while
   * FFreeStringsWithLoader is true.
   */
  public TStringList    FStrings;
  public TLinePos       FLine;
  public boolean        FFreeStringsWithLoader;
  /**
   * Name=value pairs mapping a section name to the section that closes it, so skipUntilSectionEnd
   * can step over nested blocks.
   */
  public TStringList    SkipSectionEnds;
  
  public void _init() {
    if (_init_called) return;
    super._init();
  }
  
  @Deprecated
  public TStringsStorage() {
    _init();
  }
  
  /**
   * Shallow copy: the list, cursor and skip list are the same objects as in origin, so moving the
   * cursor in one storage moves it in the other.
   */
  public void _copy(TStringsStorage origin) {
    super._copy(origin);
    this.FStrings = origin.FStrings;
    this.FLine = origin.FLine;
    this.FFreeStringsWithLoader = origin.FFreeStringsWithLoader;
    SkipSectionEnds = origin.SkipSectionEnds;
  }
  
  public Object _clone() {
    TStringsStorage dest = new TStringsStorage();
    dest._copy(this);
    return dest;
  }
  
  public  TStringsStorage(Utils_StorageTxt.TStorageMode Mode) { 
    super(Mode);
    _init();
    // FLine must exist before setStrings, which resets FLine.L.
    FLine = new TLinePos();
    ListSeparator = ',';
    // The storage owns this list, so a later setStrings or Destroy frees it.
    setStrings(new TStringList(), true);
    SkipSectionEnds = new TStringList();
  }
  
  public void  switchMode(Utils_StorageTxt.TStorageMode Mode)
  {
    FLine.L = 0;
    if ( (Mode == Utils_StorageTxt.TStorageMode.lmWRITE) ||
         (Mode == Utils_StorageTxt.TStorageMode.lmWRITE_NOHEADER) )
      {  FStrings.clear();  }
    
    super.switchMode(Mode);
  }
  
  public void  Destroy()
  {
    SysUtils.DestroyNotNil(SkipSectionEnds);
    SkipSectionEnds = null;
    // Frees the list only if it is owned. This must run before FLine is destroyed, because
    // setStrings writes FLine.L.
    setStrings(null, false); /*Destroy Strings if Loader there*/
    SysUtils.DestroyNotNil(FLine);
    FLine = null;
    
    super.Destroy();
  }
  
  public void  setStrings(TStringList Strings, boolean FreeWithLoader)
  {
    if ( (FStrings != null) && FFreeStringsWithLoader)
      {
        SysUtils.DestroyNotNil(FStrings);
        FStrings = null;
      }
    FStrings = Strings;
    FFreeStringsWithLoader = FreeWithLoader;
    FLine.L = 0;
  }
  
  public TStringList  getData()
  {
    return FStrings;
  }
  
  /**
   * Compares the whole text of both lists; a null storage or one of another type gives false.
   */
  public boolean  sameContentAs(TAbstractStorage Storage)
  {
    boolean Result = false;
    
    if (Storage != null &&
        (Storage instanceof TStringsStorage) )
      {  Result = new String(getData().getTextStr()).contentEquals(((TStringsStorage)Storage).getData().getTextStr());  }
    else
      {  Result = false;  }
    
    return Result;
  }
  
  /**
   * Returns a new position object. In read mode it holds the cursor; otherwise it holds the count,
   * the index the next appended line gets, e.g. 3 after three lines are written.
   */
  public TObject  getCurrentPosition()
  {
    TObject Result = null;
    Result = new TStoredPositionFromStringsStorage();
    
    if (FStorageMode == Utils_StorageTxt.TStorageMode.lmREAD)
      {  ((TStoredPositionFromStringsStorage)Result).L = FLine.L;  }
    else
      {  ((TStoredPositionFromStringsStorage)Result).L = FStrings.count();  }
    
    return Result;
  }
  
  public String  getCurrentPositionDescription()
  {
    String Result = "";
    
    if (FStorageMode == Utils_StorageTxt.TStorageMode.lmREAD)
      {  Result = "line " + String.valueOf(FLine.L);  }
    else
      {
        // With assertions disabled this still returns the count, as getCurrentPosition does.
        DelphiSystem.Assert(false, "getCurrentPositionDescription is not support in WRITE mode");
        Result = "line " + String.valueOf(FStrings.count());  
      }
    
    return Result;
  }
  
  /**
   * Precondition: read mode. CurPos is consumed: its line is copied and the position is then
   * released.
   */
  public void  setCurrentPosition(SYSTEM_PPOINTER CurPos)
  {
    DelphiSystem.Assert(FStorageMode == Utils_StorageTxt.TStorageMode.lmREAD, "setCurrentPosition is not supported in WRITE mode");
    FLine.L = ((TStoredPositionFromStringsStorage)CurPos.val).L;
    
    releaseCurrentPosition(CurPos);
  }
  
  /**
   * Both the temporary position and CurPos are released, so the caller must not reuse CurPos
   * afterwards.
   */
  public boolean sameAsCurrentPosition(SYSTEM_PPOINTER CurPos)
  {
    boolean Result = false;
    TStoredPositionFromStringsStorage CP;
    TObject Tmp;
    
    CP = (TStoredPositionFromStringsStorage)getCurrentPosition();
    Result = ((TStoredPositionFromStringsStorage)CurPos.val).L == CP.L;
    Tmp = CP;
    
    {
      /*release the temporary position*/
      SYSTEM_PPOINTER tmpRef = new SYSTEM_PPOINTER(Tmp);
      releaseCurrentPosition(tmpRef);
      Tmp = (TObject)tmpRef.val/*released*/;
    }
    
    releaseCurrentPosition(CurPos);
    
    return Result;
  }
  
  public void  getDataFromPosToPos(TObject StartPos, TObject EndPos, TStringList /*var*/ Data)
  {
    
    Data.clear();
    for (int Line = ((TStoredPositionFromStringsStorage)StartPos).L;
             Line < ((TStoredPositionFromStringsStorage)EndPos).L;
             Line++) {
      Data.add(FStrings.get(Line));
    }
  }
  
  public void  addData(TStringList Data)
  {
    FStrings.addStrings(Data);
  }
  
  public void  saveComment(String CommentLine)
  {
    Utils_StrList.saveComment(FStrings, CommentLine);
  }
  
  public boolean  isCorrectName(String NAME)
  {
    return Utils_StrList.isCorrectName(FStrings, FLine, NAME);
  }
  
  public String  getCurrentName()
  {
    return Utils_StrList.getCurrentName(FStrings, FLine);
  }
  
  public boolean  get_Named_Value(String name, StringBuffer Value)
  {
    int WasLine = 0;
    
    // Comments are skipped first so WasLine marks the first real line; the result is true only
    // when loadString moved the cursor past a line.
    Utils_StrList.skipComments(FStrings, FLine, true);
    WasLine = FLine.L;
    Value.setLength(0);
    Value.append(Utils_StrList.loadString(FStrings, FLine, name, ""));
    
    if (WasLine < FLine.L)
      {  return true;  }
    else
      {  return false;  }
  }
  
  public boolean  isCorrectSection()
  {
    return Utils_StrList.isCorrectSection(FStrings, FLine);
  }
  
  /**
   * An empty NAME accepts any section line. Otherwise the section is read and the cursor is
   * restored, so this only peeks.
   */
  public boolean  isCorrectSectionEnd(String NAME, String OrigName)
  {
    boolean Result = false;
    int WasLine = 0;
    
    if (isCorrectSection())
      {
        if (NAME.length() == 0)
          {  Result = true;  }
        else
          {
            WasLine = FLine.L;
            Result = loadSection().contentEquals(NAME);
            FLine.L = WasLine;
          }
      }
    else
      {  Result = false;  }
    
    return Result;
  }
  
  public boolean  isExplicitSectionEnd(String NAME, String OrigName)
  {
    boolean Result = false;
    int WasLine = 0;
    
    // Unlike isCorrectSectionEnd, an empty NAME gives false here.
    if (NAME.length() == 0)
      {  Result = false;  }
    else if (isCorrectSection())
      {
        WasLine = FLine.L;
        Result = loadSection().contentEquals(NAME);
        FLine.L = WasLine;
      }
    else
      {  Result = false;  }
    
    return Result;
  }
  
  public String  loadSection()
  {
    return Utils_StrList.loadSection(FStrings, FLine);
  }
  
  public boolean  loadCorrectSection(String NAME)
  {
    return Utils_StrList.loadCorrectSection(FStrings, FLine, NAME);
  }
  
  public boolean  loadCorrectSectionEnd(String NAME, String OrigName)
  {
    // The closing marker is read the same way as a section start.
    return Utils_StrList.loadCorrectSection(FStrings, FLine, NAME);
  }
  
  public void  saveSection(String NAME, boolean EmptyLine)
  {
    Utils_StrList.saveSection(FStrings, NAME, EmptyLine);
  }
  
  public void  saveSectionEnd(String NAME, String OrigName, boolean EmptyLine)
  {
    // Nothing is written for an empty NAME; any other end marker is written as a section line.
    if (NAME.length() != 0)
      {  Utils_StrList.saveSection(FStrings, NAME, EmptyLine);  }
  }
  
  /**
   * Reads section lines until one equals NAME and returns true. An empty section result restores
   * the cursor to where it began and returns false. A section listed in SkipSectionEnds is skipped
   * recursively up to its mapped end first. For example, with "A=EndA", meeting "A" first skips to
   * "EndA". An empty NAME returns true without moving.
   */
  public boolean  skipUntilSectionEnd(String NAME, String OrigName)
  {
    boolean Result = false;
    int TmpLine = 0;
    String Sect;
    int Ind = 0;
    
    if (NAME.length() != 0)
      {
        Result = false;
        TmpLine = FLine.L;
        do
          {
            Sect = loadSection();
            
            if (Sect.contentEquals(NAME))
              {
                Result = true;
                break;  // break from do-while
              }
            
            if (Sect.length() == 0)
              {
                FLine.L = TmpLine;
                break;  // break from do-while
              }
            
            Ind = SkipSectionEnds.indexOfName(Sect);
            if (Ind >= 0)
              {  skipUntilSectionEnd(SkipSectionEnds.getValue(Ind), Sect);  }
          }
        while (!(false));
      }
    else
      {  Result = true;  }
    
    return Result;
  }
  
  public String  loadString(String NAME, String Default)
  {
    return Utils_StrList.loadString(FStrings, FLine, NAME, Default);
  }
  
  public String  loadMultiString(String NAME, String Default)
  {
    return Utils_StrList.loadMultiString(FStrings, FLine, NAME, Default);
  }
  
  public void  saveString(String NAME, String Value)
  {
    Utils_StrList.saveString(FStrings, NAME, Value);
  }
  
  public void  saveMultiString(String NAME, String Value)
  {
    Utils_StrList.saveMultiString(FStrings, NAME, Value);
  }
  
  public long  loadInteger(String NAME, long Default)
  {
    return Utils_StrList.loadInteger(FStrings, FLine, NAME, Default);
  }
  
  public void  saveInteger(String NAME, long Value)
  {
    Utils_StrList.saveInteger(FStrings, NAME, Value);
  }
  
  public boolean  loadBoolean(String NAME, boolean Default)
  {
    return Utils_StrList.loadBoolean(FStrings, FLine, NAME, Default);
  }
  
  public void  saveBoolean(String NAME, boolean Value)
  {
    Utils_StrList.saveBoolean(FStrings, NAME, Value);
  }
  
  public void  loadText(String NAME, TStringList /*var*/ Text)
  {
    Utils_StrList.loadText(FStrings, FLine, NAME, Text);
  }
  
  public void  saveText(String NAME, TStringList Text)
  {
    Utils_StrList.saveText(FStrings, NAME, Text);
  }
  
  public double  loadReal(String NAME, double Default)
  {
    return Utils_StrList.loadReal(FStrings, FLine, NAME, Default);
  }
  
  public void  saveReal(String NAME, double Value)
  {
    Utils_StrList.saveReal(FStrings, NAME, Value);
  }
  
  public void  saveEmptyLine()
  {
    // Appended directly to the list, bypassing Utils_StrList.
    FStrings.append("");
  }
  
  public void  skipComments()
  {
    Utils_StrList.skipComments(FStrings, FLine, true);
  }
  
}
