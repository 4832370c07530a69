/*
 * Per-peripheral record holding two string lists: parent resource names and special-register
 * names. Destroy frees both lists, and _copy shares them with the origin rather than duplicating
 * them.
 */
package com.lorridor.core.application;

import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;

public class TPeripheralInfo4CDC extends TObject {
public TStringList Fathers;
public TStringList SpcRegs;
public void _init() {
if(_init_called) return;
super._init();
}
public void _copy(TPeripheralInfo4CDC _origin)
{
this.Fathers  = _origin.Fathers ;
this.SpcRegs  = _origin.SpcRegs ;
}
public Object _clone()
{
TPeripheralInfo4CDC dest;
dest = new TPeripheralInfo4CDC();
dest._copy(this);
return dest;
}
public TPeripheralInfo4CDC() {_init();}


public void Destroy()
{
{
SysUtils.DestroyNotNil(Fathers);
Fathers = null;
}
{
SysUtils.DestroyNotNil(SpcRegs);
SpcRegs = null;
}
super.Destroy();
}
} /* class TPeripheralInfo4CDC */
