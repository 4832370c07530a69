/*
 * Reads a text file as a list of lines through a single forward cursor, FIndex, which every read
 * shares and advances. When FSkip is set, reads first step over comment lines that start with
 * "--". Reading past the last line, and any other load failure, throws an exception whose message
 * includes the current cursor value.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.shared.Idea2Text;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TReadListText extends TObject {

  @NonNull
  public String fileName = "";

  /**
   * 0-based index of the next line to be read.
   */
  public int FIndex;

  public TStringList FSLst;

  /**
   * When true, reads skip "--" comment lines first; the file constructor turns it on.
   */
  public boolean FSkip;

  @Override
  public void _init() {
    if(_init_called) {
      return;
    }
    super._init();
  }

  public TReadListText() {
    _init();
  }

  public void _copy(final TReadListText _origin) {
    fileName = _origin.fileName;
    FIndex = _origin.FIndex;
    FSLst = _origin.FSLst; // the list is shared, not copied
    FSkip = _origin.FSkip;
  }

  public Object _clone() {
    TReadListText dest = new TReadListText();
    dest._copy(this);
    return dest;
  }

  public TReadListText(@NonNull final IPackageFilter packageFilter, @NonNull final String pathName) {
    _init();
    fileName = pathName;
    FIndex = 0;
    FSkip = true;
    FSLst = Idea2Text.loadSysFileToStringList(fileName, packageFilter);
  }

  @Override
  public void Destroy() {
    SysUtils.DestroyNotNil(FSLst);
    FSLst = null;
    super.Destroy();
  }

  /**
   * Always throws; the message holds FIndex, which is often already past the bad line.
   */
  public void raiseLoadError(final String ErrMsg) {
    throw ExceptionDelphi.Create(new StringBuilder("Cannot load CPU model (").append(String.valueOf(FIndex)).append(")").append(ErrMsg).toString());
  }

  public boolean check() {
    if(FSLst != null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Throws instead of returning false, so reads never index past the end of the list.
   */
  public void checkIndex_Exc() {
    if(FIndex >= FSLst.count()) {
      raiseLoadError("EOF not expected");
    }
  }

  public void rdLn() {
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    FIndex++;
  }

  public void rdStr(final StringBuffer s) {
    String str;
    str = rdStr();
    s.setLength(0);
    s.append(str);
  }

  /**
   * FIndex is advanced before the get, so the line at the old index is returned.
   */
  public String rdStr() {
    if(FSkip) {
      skipComment();
    }
    checkIndex_Exc();
    FIndex++;
    return FSLst.get(FIndex - 1);
  }

  /**
   * Beyond the VAL error check, the value must lie from 0 to 0xFFFF.
   */
  public int rdWord2I(int i) {
    int Result = i;
    int c = 0;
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
    if((Result < 0) || (Result > 0xFFFF))
      raiseLoadError("Word value out of range");
    FIndex++;
    return Result;
  }

  /**
   * Throws if comment lines run to the end of the list, so the end of a file can only ever follow
   * a non-comment line.
   */
  public void skipComment() {
    checkIndex_Exc();
    while((FSLst.get(FIndex).length() > 1) && (FSLst.get(FIndex).startsWith("--"))) {
      FIndex++;
      checkIndex_Exc();
    }
  }

  public void skipOn() {
    FSkip = true;
  }

  public void skipOff() {
    FSkip = false;
  }

}
