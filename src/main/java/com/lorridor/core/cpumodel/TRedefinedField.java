package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TRedefinedField extends TObject {
  public TRedefinedArray[] a;
  @Override
  public void _init() {
    if(_init_called)
      return; 
    super._init();
    a = null;
  }
  
  public TRedefinedField() {
    _init();
  }
  
  /**
   * Copies as many element references as both fields hold, not the arrays they point to, so both
   * fields share the same TRedefinedArray objects.
   */
  public void _copy(TRedefinedField _origin) {
    System.arraycopy(_origin.a, 0, a, 0, Math.min(_origin.a.length, a.length));
  }

  public Object _clone() {
    TRedefinedField dest = new TRedefinedField(a.length - 1);
    dest._copy(this);
    return dest;
  }

  public TRedefinedField(int size) {
    _init();
    // Elements start null; callers fill indices 1..size themselves.
    a = new TRedefinedArray[ size+1];
  }
  
  @Override
  public void Destroy() {
      a = null;
  }

}
