/*
 * Holds a single long value, Separate; the field and the no-argument constructor are
 * package-private, and _copy and _clone transfer only that value.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TSeparateRec extends TObject {
  long Separate;
  @Override
  public void _init() {
    if(_init_called)
      return; 
    super._init();
  }

  public void _copy(TSeparateRec _origin) {
    this.Separate = _origin.Separate;
  }

  public Object _clone() {
    TSeparateRec dest = new TSeparateRec();
    dest._copy(this);
    return dest;
  }
  
  TSeparateRec(){
    _init();
  }

}
