/*
 * Mutable integer X/Y point; _clone returns a new point copied field by field through _copy.
 */
package com.lorridor.core.pe;

public class TPEPoint {
  public int X, Y;

  private void _init() {
  }

  public TPEPoint() {
    this._init();
  }

  public void _copy(TPEPoint _origin) {
    this.X = _origin.X;
    this.Y = _origin.Y;
  }

  public Object _clone() {
    TPEPoint dest = new TPEPoint();
    dest._copy(this);
    return dest;
  }

  ;
}
