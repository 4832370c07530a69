/*
 * Metadata of one module: a name, a flag, four text buffers and a list of its macros. _copy
 * duplicates the buffer contents but shares the Macros list with the origin, and _clone builds a
 * new instance through _copy. Destroy releases the Macros list and clears the field before the
 * base destructor runs.
 */
package com.lorridor.core.pe;

import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;

public class TPESLModuleInfo extends TObject {
  public StringBuffer ModuleName;
  public boolean PeslModule;
  public StringBuffer CallAs, MappingTo, CPUDB, ModuleHint;
  public TObjectList Macros;

  @Override public void _init() {
    if ( this._init_called ) return;
    super._init();
    this.ModuleName = new StringBuffer();
    this.CallAs = new StringBuffer();
    this.MappingTo = new StringBuffer();
    this.CPUDB = new StringBuffer();
    this.ModuleHint = new StringBuffer();
  }

  public void _copy(TPESLModuleInfo _origin) {
    this.ModuleName.setLength(0);
    this.ModuleName.append(_origin.ModuleName);
    this.PeslModule = _origin.PeslModule;
    this.CallAs.setLength(0);
    this.CallAs.append(_origin.CallAs);
    this.MappingTo.setLength(0);
    this.MappingTo.append(_origin.MappingTo);
    this.CPUDB.setLength(0);
    this.CPUDB.append(_origin.CPUDB);
    this.ModuleHint.setLength(0);
    this.ModuleHint.append(_origin.ModuleHint);
    // The list reference is shared, so destroying either module destroys the list the other still
    // holds.
    this.Macros = _origin.Macros;
  }

  public Object _clone() {
    TPESLModuleInfo dest = new TPESLModuleInfo();
    dest._copy(this);
    return dest;
  }

  public TPESLModuleInfo() {
    this._init();
  }

  @Override public void Destroy() {
    // The field is cleared after destruction so a second Destroy call finds null.
    SysUtils.DestroyNotNil(Macros);
    this.Macros = null;
    super.Destroy();
  }

  ; // TPESLModuleInfo

}
