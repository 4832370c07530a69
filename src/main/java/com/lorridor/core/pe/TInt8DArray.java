package com.lorridor.core.pe;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.TObject;

/**
 * Byte array wrapper in which a null array a stands for length zero, so len() must be used
 * instead of a.length.
 */
public class TInt8DArray extends TObject {
  public byte[] a;

  @Override public void _init() {
    if ( this._init_called ) return;
    super._init();
    this.a = null;
  }

  public TInt8DArray() {
    this._init();
  }

  public void _copy( TInt8DArray _origin ) {
    // Deep copy: the array is cloned, so the copy never shares storage with the origin.
    this.a = ( _origin.a == null ) ? null : _origin.a.clone();
  }

  public Object _clone() {
    TInt8DArray dest = new TInt8DArray();
    dest._copy( this );
    return dest;
  }

  public TInt8DArray( int alen ) {
    this._init();
    // A zero length leaves a null rather than allocating an empty array.
    if ( alen == 0 ) {
      this.a = null;
      return;
    }

    this.a = new byte[ alen ];
  }

  @Override public void Destroy() {
    this.a = null;
  }

  /**
   * Setting the length to 0 drops the array; growing from null allocates fresh, otherwise the
   * existing contents are resized by Utils_Array.
   */
  public void setLen( int ns ) {
    if ( ns == 0 ) {
      this.a = null;
    }
    else if ( this.a == null ) this.a = new byte[ ns ];
    else this.a = Utils_Array.resizeArray( this.a, ns );
  }

  /**
   * A null array counts as length 0.
   */
  public int len() {
    if ( this.a == null )
      return 0;
    else return this.a.length;
  }

}
