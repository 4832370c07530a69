/*
 * A project node of type ntPESL_MACRO that describes one macro of a module: its name in Method,
 * optional hint lines, an optional parameter list and a result hint. Assign copies the contents of
 * another macro into this one. compareWith lists every difference as a sentence, and
 * getLongHtmlHint renders the same data as an HTML hint. _copy differs from Assign because it
 * shares the two lists instead of copying their contents.
 */
package com.lorridor.core.pe;

import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TPrjNamedNodeNoId;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;

public class TPESLMacroInfo extends TPrjNamedNodeNoId {
  public TPESLModuleInfo PESLModule;
  public StringBuffer Method;
  public TStringList HintLines, Params;
  public StringBuffer ResultHint;

  @Override protected void initTypesFiles(String fileList) {
    // This node type is not expected to receive a types-file list; with assertions enabled any
    // call fails.
    assert false;
  }

  @Override public void _init() {
    if ( this._init_called ) return;
    super._init();
    this.Method = new StringBuffer();
    this.ResultHint = new StringBuffer();
  }

  public void _copy(TPESLMacroInfo _origin) {
    super._copy(_origin);
    this.PESLModule = _origin.PESLModule;
    this.Method.setLength(0);
    this.Method.append(_origin.Method);
    // Only references are copied here, so both nodes share the same hint and parameter lists.
    this.HintLines = _origin.HintLines;
    this.Params = _origin.Params;
    this.ResultHint.setLength(0);
    this.ResultHint.append(_origin.ResultHint);
  }

  public TPESLMacroInfo( @NonNull TPE_Sts PE_Sts0, TPESLModuleInfo APESLModule) {
    super( PE_Sts0 );
    this._init();
    // The owning module is a precondition; the node cannot be created without one.
    DelphiSystem.Assert(APESLModule != null, "TPESLMacroInfo.create: ((APESLModule) <> nil)");
    this.NodeType = Cnfgrtns.TNodeType.ntPESL_MACRO;
    this.PESLModule = APESLModule;
  }

  @Override public void Destroy() {
    SysUtils.DestroyNotNil(HintLines);
    this.HintLines = null;
    SysUtils.DestroyNotNil(Params);
    this.Params = null;
    super.Destroy();
  }

  public void Assign(TPESLMacroInfo Macro) {
    this.Method.setLength(0);
    this.Method.append(Macro.Method);
    // Presence is mirrored: a null source list destroys and clears this list, otherwise this list
    // is created if needed and receives a content copy.
    if ( Macro.HintLines != null ) {
      if ( this.HintLines == null ) this.HintLines = new TStringList();
      this.HintLines.assign(Macro.HintLines);
    }
    else {
      SysUtils.DestroyNotNil(this.HintLines);
      this.HintLines = null;
    }
    if ( Macro.Params != null ) {
      if ( this.Params == null ) this.Params = new TStringList();
      this.Params.assign(Macro.Params);
    }
    else {
      SysUtils.DestroyNotNil(this.Params);
      this.Params = null;
    }
    this.ResultHint.setLength(0);
    this.ResultHint.append(Macro.ResultHint);
  }

  public String compareWith(TPESLMacroInfo Macro) {
    StringBuilder Result = new StringBuilder();
    int Ind = 0;
    String TmpStr1 = "", TmpStr2 = "";

    // Each mismatch appends its own sentence, so an empty result means the two macros agree in
    // name, hints, parameters and result hint.
    assert (Macro != null);
    Result.setLength(0);
    if ( !new String(this.Method).contentEquals(Macro.Method) ) Result.append("Macro name does" +
        " not match. ");
    // XOR is true when exactly one side defines hint lines; the texts are compared only when both
    // do.
    if ( (this.HintLines != null) ^ (Macro.HintLines != null) ) Result.append("Macro hint does" +
        " not match (definition)");
    else if ( this.HintLines != null ) {
      TmpStr1 = this.HintLines.getTextStr();
      TmpStr2 = Macro.HintLines.getTextStr();
      if ( !TmpStr1.contentEquals(TmpStr2) ) {
        Result.append("Macro hint does not match: \"");
        Result.append(TmpStr1);
        Result.append("\" / \"");
        Result.append(TmpStr2);
        Result.append("\". ");
      }
    }
    // Params may be null on either side; a null list only matches another null list.
    if ( (this.Params == null) || (Macro.Params == null) ) {
      // When both lists are null the references are equal and no message is added. Exactly one
      // null counts as a count mismatch.
      if ( this.Params != Macro.Params ) Result.append("Number of macro parameters does not match. ");
    }
    else if ( this.Params.count() == Macro.Params.count() ) {
      Ind = this.Params.count();
      // The loop runs from the last parameter down. With three parameters differing at indices 0
      // and 2, the output reads "Macro 3. parameter ..." before "Macro 1. parameter ...".
      while ( Ind > 0 ) {
        Ind--;
        if ( !this.Params.get(Ind).contentEquals(Macro.Params.get(Ind)) ) {
          Result.append("Macro ");
          Result.append(String.valueOf(Ind+1));
          Result.append(". parameter does not match. ");
        }
        ;
      }
    }
    else Result.append("Number of macro parameters does not match. ");
    if ( !new String(this.ResultHint).contentEquals(Macro.ResultHint) ) Result.append("Macro " +
        "result does not match. ");
    return Result.toString();
  }

  public String getLongHtmlHint() {
    StringBuilder Result = new StringBuilder();
    int Ind = 0;
    int MacroParamCount = 0;

    Result.setLength(0);
    Result.append("<html>");
    if ( this.HintLines != null ) {
      for (Ind = 0; Ind <= this.HintLines.count() - 1; Ind++) {
        // Hint lines are joined with one space unless the text already ends in a space. For
        // example, "Sets" and "value" become "<html>Sets value". The "<html>" prefix means the
        // length is never zero here.
        if ( (Result.length() == 0) || (Result.charAt( Result.length() - 1) == ' ' ) )
          Result.append(this.HintLines.get(Ind));
        else {
          Result.append(' ');
          Result.append(this.HintLines.get(Ind));
        }
      }
    }
    // A null list and an empty list both render as "Parameters: none".
    if ( (this.Params == null) || (this.Params.count() <= 0) ) Result.append("<p/>Parameters: none")
        ;
    else {
      MacroParamCount = this.Params.count();
      Result.append("<p/>Parameter:<ul>");
      for (Ind = 0; Ind <= MacroParamCount - 1; Ind++) {
        Result.append("<li>");
        Result.append(this.Params.get(Ind));
        Result.append("</li>");
      }
      Result.append("</ul>");
    }
    Result.append("<p/>Result: ");
    Result.append(this.ResultHint);
    return Result.toString();
  }

  ; // TPESLMacroInfo

}
