/*
 * Pairs a list of ready CPU names with a list of required-interface objects. Both lists are
 * created by the constructor and freed by Destroy. _copy and _clone share both lists by reference,
 * so a clone and its origin refer to the same two lists.
 */
package com.lorridor.core.application;

import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;

public class TReadyInterfaces extends TObject {
public TStringList ReadyCpus;
public TObjectList RequiredInterfaces;

public void _init() {
if(_init_called) return;
super._init();
}
public void _copy(TReadyInterfaces _origin)
{
this.ReadyCpus  = _origin.ReadyCpus ;
this.RequiredInterfaces  = _origin.RequiredInterfaces ;
}
public Object _clone()
{
TReadyInterfaces dest;
dest = new TReadyInterfaces();
dest._copy(this);
return dest;
}
public TReadyInterfaces() {
_init();
this.ReadyCpus  = new TStringList();
this.RequiredInterfaces  = TObjectList.create();
}

public void Destroy()
{
{
SysUtils.DestroyNotNil(ReadyCpus);
ReadyCpus = null;
}
{
SysUtils.DestroyNotNil(RequiredInterfaces);
RequiredInterfaces = null;
}
super.Destroy();
}
} /* class TReadyInterfaces */
