/*
 * Holds an array of TRef objects, one more than the requested size; each is created up front so
 * that _copy can write into it.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.TObject;

public class TSearchArray extends TObject {
  public TRef [] a;
  @Override
  public void _init() {
    if(_init_called)
      return; 
    super._init();
    a = null;
  }
  
  public TSearchArray() {
    _init();
  }

  public void _copy(TSearchArray _origin) {
    // Copies values into this array's own TRef objects, so no TRef is shared with the origin.
    int max = _origin.a.length;
    for(int index = 0; index < max ; index++)
     this.a[index]._copy(_origin.a[index]);
  }

  public Object _clone() {
    TSearchArray dest = new TSearchArray(a.length - 1);
    dest._copy(this);
    return dest;
  }

  public TSearchArray(int size) {
   _init();
   a = new TRef[size + 1];
   for(int i = 0; i < size + 1; i++)
     a[i] = new TRef();
  }

  @Override
  public void Destroy() {
    a = null;
  }

}
