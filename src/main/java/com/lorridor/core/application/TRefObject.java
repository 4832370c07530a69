/*
 * Reference-counted object. _addRef and _release adjust FRefCount and return the new value, and
 * the object destroys itself when the count drops to zero or below.
 */
package com.lorridor.core.application;

import com.lorridor.runtime.system.TObject;

public class TRefObject extends TObject {
public int FRefCount;

public void _init() {
if(_init_called) return;
super._init();
}
public void _copy(TRefObject _origin)
{
this.FRefCount  = _origin.FRefCount ;
}
public Object _clone()
{
TRefObject dest;
dest = new TRefObject();
dest._copy(this);
return dest;
}
public TRefObject() {_init();}

public int _addRef()
{
this.FRefCount++;
return this.FRefCount;
}

/**
 * For example, with a count of 1 the call returns 0 after Destroy has already run.
 */
public int _release()
{
int Result = 0;
this.FRefCount--;
Result = this.FRefCount;
if( this.FRefCount <= 0 )
  this.Destroy();
;
return Result;
}

public int objAddRef()
{
return this._addRef();
}

public int objRelease()
{
return this._release();
}

public int refCount()
{
return this.FRefCount;
}

} /* class TRefObject */
