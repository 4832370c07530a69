package com.lorridor.core.shared;

import com.lorridor.runtime.system.TObject;

/**
 * Dynamic boolean array in which length 0 is represented by elements == null, never by an empty
 * array.
 */
public class TBooleanDArray extends TObject {
  @Override
  public void _init() {
    if (_init_called)
      return;
    super._init();
    elements = null;
  }

  public TBooleanDArray() {
    _init();
  }

  public void _copy(TBooleanDArray _origin) {
    // Clones the array, so the copy does not share elements with the origin.
    elements = _origin.elements == null ? null : _origin.elements.clone();
  }

  public Object _clone() {
    TBooleanDArray dest = new TBooleanDArray();
    dest._copy(this);
    return dest;
  }

  public TBooleanDArray(int ALen) {
    _init();
    if (ALen == 0)
      elements = null;
    else
      elements = new boolean[ALen];
  }

  @Override
  public void Destroy() {
    // Unlike TIntegerDArray.Destroy, this does not call super.Destroy().
    elements = null;
  }

  /**
   * ns = 0 frees the array; an existing array is resized through Utils_Array.resizeArray.
   */
  public void setLen(int ns) {
    if (ns == 0)
      elements = null;
    else if (elements == null)
      elements = new boolean[ns];
    else
      elements = Utils_Array.resizeArray(elements, ns);
  }

  public int len() {
    if (elements == null)
      return 0;
    else
      return elements.length;
  }

  public boolean elements[];
}
