/*
 * Mutable string box around the final StringBuffer S. Because S is final, _copy clears and refills
 * it instead of replacing it, so references to S held elsewhere see the copied text.
 */
package com.lorridor.core.shared;

import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

public class TStringClass extends TObject
{
  @Override
  public void _init() {
    if (_init_called)
      return;
    super._init();
  }

  public TStringClass() {
    _init();
  }

  public void _copy(final TStringClass _origin) {
    this.S.setLength(0); this.S.append(_origin.S);
  }

  public Object _clone() {
    TStringClass dest = new TStringClass();
    dest._copy(this);
    return dest;
  }

  public @NonNull final StringBuffer S = new StringBuffer();
}
