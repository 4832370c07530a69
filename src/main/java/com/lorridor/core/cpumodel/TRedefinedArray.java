/*
 * Holds a boolean array, allocated one slot larger than the requested size, which _clone copies
 * into a new instance and Destroy releases.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TRedefinedArray extends TObject {

  public boolean[] a ;
  @Override
  public void _init() {
    if(_init_called)
      return; 
    super._init();
      a = null;
  }
  
  public TRedefinedArray() {
    _init();
  }
  
  /**
   * Copies as many elements as both arrays hold into the existing destination array.
   */
  public void _copy(TRedefinedArray _origin) {
    System.arraycopy(_origin.a, 0, a, 0, Math.min(_origin.a.length, a.length));
  }

  public Object _clone() {
    // Passing a.length - 1 cancels the +1 in the sized constructor: length 5 gives size 4, which
    // allocates length 5 again.
    TRedefinedArray dest = new TRedefinedArray(a.length - 1);
    dest._copy(this);
    return dest;
  }

  public TRedefinedArray(int size) {
    _init();
    a = new boolean[size + 1];
  }
  
  @Override
  public void Destroy() {
      a = null;
  }
}
