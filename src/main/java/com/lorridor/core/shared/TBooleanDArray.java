/*
 * Wraps a resizable boolean array in which length zero is stored as a null array, and len()
 * reports 0 for that null. The length constructor and setLen both follow this rule. _copy clones
 * the array, so a copy never shares storage with its source.
 */
package com.lorridor.core.shared;

import com.lorridor.runtime.system.TObject;

public class TBooleanDArray extends TObject {
  @Override
  public void _init() {
    if (_init_called)
      return;
    super._init();
    a = null;
  }

  public TBooleanDArray() {
    _init();
  }

  public void _copy(TBooleanDArray _origin) {
    a = _origin.a == null ? null : _origin.a.clone();
  }

  public Object _clone() {
    TBooleanDArray dest = new TBooleanDArray();
    dest._copy(this);
    return dest;
  }

  public TBooleanDArray(int ALen) {
    _init();
    if (ALen == 0)
      a = null;
    else
      a = new boolean[ALen];
  }

  @Override
  public void Destroy() {
    a = null;
  }

  /**
   * Zero drops the array, a null array gets a fresh one, and otherwise the array is replaced by
   * the result of resizeArray.
   */
  public void setLen(int ns) {
    if (ns == 0)
      a = null;
    else if (a == null)
      a = new boolean[ns];
    else
      a = Utils_Array.resizeArray(a, ns);
  }

  public int len() {
    if (a == null)
      return 0;
    else
      return a.length;
  }

  public boolean a[];
}
