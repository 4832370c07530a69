/*
 * Wraps a resizable int array in which length zero is kept as a null array, and len() reports 0
 * for that null. _copy clones the source array, while Assign resizes this array and copies it
 * element by element.
 */
package com.lorridor.core.shared;

import com.lorridor.runtime.system.TObject;

public class TIntegerDArray extends TObject {
  @Override
  public void _init() {
    if (_init_called)
      return;
    super._init();
    a = null;
  }

  public TIntegerDArray() {
    _init();
  }

  public void _copy(final TIntegerDArray _origin) {
    a = _origin.a == null ? null : _origin.a.clone();
  }

  public Object _clone() {
    TIntegerDArray dest = new TIntegerDArray();
    dest._copy(this);
    return dest;
  }

  public TIntegerDArray(int Alen) {
    _init();
    if (Alen == 0)
      a = null;
    else
      a = new int[Alen];
  }

  @Override
  public void Destroy() {
    super.Destroy();
    a = null;
  }

  public void setLen(int ns) {
    if (ns == 0)
      a = null;
    else if (a == null)
      a = new int[ns];
    else
      a = Utils_Array.resizeArray(a, ns);
  }

  public int len() {
    if (a == null)
      return 0;
    else
      return a.length;
  }

  /**
   * Resizes to the source length and then copies each element. An empty source leaves a null
   * array, because setLen(0) nulls it and the loop runs zero times.
   */
  public void Assign(final TIntegerDArray AInst) {
    assert AInst != null;
    setLen(AInst.len());
    for (int j = len() - 1; j >= 0; --j)
      a[j] = AInst.a[j];
  }

  public int a[];
}
