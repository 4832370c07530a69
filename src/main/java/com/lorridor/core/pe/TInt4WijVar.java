/*
 * Holds a mutable pair of ints, i and j; _copy overwrites both from another instance and _clone
 * builds a fresh instance filled through _copy.
 */
package com.lorridor.core.pe;

import com.lorridor.runtime.system.TObject;

public class TInt4WijVar extends TObject {
  public int i, j;

  @Override public void _init() {
    // Returns early when the init flag is already set, so a repeated call does not re-run
    // initialization.
    if ( this._init_called ) return;
    super._init();
  }

  public void _copy( TInt4WijVar _origin ) {
    this.i = _origin.i;
    this.j = _origin.j;
  }

  public Object _clone() {
    TInt4WijVar dest = new TInt4WijVar();
    dest._copy( this );
    return dest;
  }

  public TInt4WijVar() {
    this._init();
  }

  public TInt4WijVar( int ii, int jj ) {
    this._init();
    this.i = ii;
    this.j = jj;
  }

  ; // TInt4WijVar

}
