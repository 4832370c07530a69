/*
 * Holds one ModelBnd.TContainsBoundaries value in an object; _copy and _clone transfer only that
 * value.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TRetContainsBoundaries extends TObject {
  public ModelBnd.TContainsBoundaries Val = ModelBnd.TContainsBoundaries.cb_NO;
  @Override
  public void _init() {
    if(_init_called)
      return; 
    super._init();
  }
  
  public TRetContainsBoundaries() {
    _init();
    // Each new instance ends at cb_NO, because the value is set again here after _init has run.
    Val = ModelBnd.TContainsBoundaries.cb_NO;
  }

  public void _copy(TRetContainsBoundaries _origin) {
    this.Val = _origin.Val;
  }

  public Object _clone() {
    TRetContainsBoundaries dest = new TRetContainsBoundaries();
    dest._copy(this);
    return dest;
  }

}
