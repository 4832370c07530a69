/*
 * Holds a single int line position L that starts at 0; _clone builds a new instance and copies L
 * into it through _copy.
 */
package com.lorridor.core.shared;

import com.lorridor.runtime.system.TObject;

public class TLinePos extends TObject
{
  @Override
  public void _init() {
    if (_init_called)
      return;
    super._init();
  }

  public TLinePos() {
    _init();
    L = 0;
  }

  public void _copy(final TLinePos _origin) {
    this.L = _origin.L;
  }

  public Object _clone() {
    TLinePos dest = new TLinePos();
    dest._copy(this);
    return dest;
  }

  public int L;
}
