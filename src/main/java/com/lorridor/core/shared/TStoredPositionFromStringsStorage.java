/*
 * Line-position record for string-list storage that adds no fields to TLinePos, so copying and
 * cloning move only L. _clone still produces an instance of this subclass.
 */
package com.lorridor.core.shared;

public class TStoredPositionFromStringsStorage extends TLinePos
{
  @Override
  public void _init() {
    if (_init_called)
      return;
    super._init();
  }

  public TStoredPositionFromStringsStorage() {
    _init();
  }

  public void _copy(final TStoredPositionFromStringsStorage _origin) {
    super._copy(_origin);
  }

  @Override
  public Object _clone() {
    TStoredPositionFromStringsStorage dest = new TStoredPositionFromStringsStorage();
    dest._copy(this);
    return dest;
  }
}
