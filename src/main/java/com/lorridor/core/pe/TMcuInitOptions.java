/*
 * Holds code-generation settings: two enum choices with defaults, two name buffers, an int option
 * word and three flags. _copy fills this instance from another one field by field, and _clone
 * builds a new instance through it.
 */
package com.lorridor.core.pe;

public class TMcuInitOptions {

  public PEtypes.TMcuInitOpt_GenFileType GenFileType = PEtypes.TMcuInitOpt_GenFileType.gftRELOC_ASM;
  public PEtypes.TMcuInitOpt_ActAfterGen ActAfterGen = PEtypes.TMcuInitOpt_ActAfterGen.aagADD_TO_PRJ;
  public StringBuffer GenModuleName, GenFileName;

  public int GenOptions;
  public boolean DoNotShowOptionsBeforeCodeGen;
  public boolean ShowGeneratedSources, GenAsmOnly;

  private void _init() {
    this.GenModuleName = new StringBuffer();
    this.GenFileName = new StringBuffer();
  }

  public TMcuInitOptions() {
    this._init();
  }

  public void _copy(TMcuInitOptions _origin) {
    this.GenFileType = _origin.GenFileType;
    this.ActAfterGen = _origin.ActAfterGen;
    // The buffers are emptied and refilled instead of reassigned, so the copy never shares a
    // buffer with the origin. The constructor creates them first through _init.
    this.GenModuleName.setLength(0);
    this.GenModuleName.append(_origin.GenModuleName);
    this.GenFileName.setLength(0);
    this.GenFileName.append(_origin.GenFileName);
    this.GenOptions = _origin.GenOptions;
    this.DoNotShowOptionsBeforeCodeGen = _origin.DoNotShowOptionsBeforeCodeGen;
    this.ShowGeneratedSources = _origin.ShowGeneratedSources;
    this.GenAsmOnly = _origin.GenAsmOnly;
  }

  public Object _clone() {
    TMcuInitOptions dest = new TMcuInitOptions();
    dest._copy(this);
    return dest;
  }

  ;
}
