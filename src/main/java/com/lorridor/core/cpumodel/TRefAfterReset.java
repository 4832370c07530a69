/*
 * Holds one Modeldev.TAfterReset value in an object, starting at ar_Value unless the second
 * constructor supplies another; _copy and _clone transfer only that value.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TRefAfterReset extends TObject {
  
  public Modeldev.TAfterReset val = Modeldev.TAfterReset.ar_Value;
  
  @Override
  public void _init() {
    if(_init_called)
      return; 
    super._init();
  }
  
  public TRefAfterReset() {
    _init();
  }
  
  public void _copy(TRefAfterReset _origin) {
    this.val = _origin.val;
  }

  public Object _clone() {
    TRefAfterReset dest = new TRefAfterReset();
    dest._copy(this);
    return dest;
  }
  
  public TRefAfterReset(Modeldev.TAfterReset initVal){
    _init();
    val = initVal;
  }

}
