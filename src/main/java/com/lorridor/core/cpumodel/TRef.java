/*
 * Pairs two int values, i and j; _copy copies both by value, and _clone returns a separate TRef
 * holding them.
 */
package com.lorridor.core.cpumodel;

public class TRef {
  public int i;
  public int j;
  private void _init() {
  }

  public TRef(){
    _init();
  }

  public void _copy(TRef _origin) {
    this.i = _origin.i;
    this.j = _origin.j;
  }

  public Object _clone() {
    TRef dest = new TRef();
    dest._copy(this);
    return dest;
  }

}
