package com.lorridor.core.shared;

import com.lorridor.runtime.system.TObject;

/**
 * Dynamic int array in which length 0 is represented by elements == null.
 */
public class TIntegerDArray extends TObject {
  @Override
  public void _init() {
    if (_init_called)
      return;
    super._init();
    elements = null;
  }

  public TIntegerDArray() {
    _init();
  }

  public void _copy(final TIntegerDArray _origin) {
    // Clones the array, so the copy does not share elements with the origin.
    elements = _origin.elements == null ? null : _origin.elements.clone();
  }

  public Object _clone() {
    TIntegerDArray dest = new TIntegerDArray();
    dest._copy(this);
    return dest;
  }

  public TIntegerDArray(int Alen) {
    _init();
    if (Alen == 0)
      elements = null;
    else
      elements = new int[Alen];
  }

  @Override
  public void Destroy() {
    super.Destroy();
    elements = null;
  }

  /**
   * ns = 0 sets elements to null, so len() is 0 and callers must check for null before indexing.
   */
  public void setLen(int ns) {
    if (ns == 0)
      elements = null;
    else if (elements == null)
      elements = new int[ns];
    else
      elements = Utils_Array.resizeArray(elements, ns);
  }

  public int len() {
    if (elements == null)
      return 0;
    else
      return elements.length;
  }

  /**
   * Resizes first and then copies element by element; copying a zero-length source leaves elements
   * null.
   */
  public void Assign(final TIntegerDArray AInst) {
    assert AInst != null;
    setLen(AInst.len());
    for (int j = len() - 1; j >= 0; --j)
      elements[j] = AInst.elements[j];
  }

  public int elements[];
}
