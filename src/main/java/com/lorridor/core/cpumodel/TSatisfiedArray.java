/*
 * Holds a boolean array with one extra slot and uses it from index 1; _clone builds an instance of
 * the same length, and toString shows only the used slots.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TSatisfiedArray extends TObject {
  public boolean[] a ;
  @Override
  public void _init() {
    if(_init_called)
      return; 
    super._init();
    a = null;
  }
  
  public TSatisfiedArray() {
    _init();
  }

  /**
   * Copies as many elements as both arrays hold; the destination is written, not replaced.
   */
  public void _copy(TSatisfiedArray _origin) {
    System.arraycopy(_origin.a, 0, a, 0, Math.min(_origin.a.length, a.length));
  }

  public Object _clone() {
    TSatisfiedArray dest = new TSatisfiedArray(a.length - 1);
    dest._copy(this);
    return dest;
  }
  
  public TSatisfiedArray(int size) {
    _init();
    a = new boolean[size + 1];
  }

  @Override
  public void Destroy() {
      a = null;
  }
  
  @Override
  public String toString() {
    String result = "[";
    // Starts at 1 and skips slot 0: with size 3 and values true, false, true, the result is "[Y,
    // N, Y]".
    for (int i = 1; i < this.a.length; i++) {
      result += (this.a[i])?"Y":"N";
      // The last used slot closes the bracket instead of adding a separator.
      if (i == this.a.length-1) {
        result += "]";
      } else {
        result += ", ";
      }
    }
    return result;
  }


}
