/*
 * Holds the names of supported beans and an optional list of ready CPUs. SupportedBeans is created
 * at construction, while ReadyCpus4ReqInt starts null until some caller assigns it. Destroy frees
 * both lists.
 */
package com.lorridor.core.application;

import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;

public class TRequiredInterface extends TObject {
public TStringList SupportedBeans;
public TStringList ReadyCpus4ReqInt;

public void _init() {
if(_init_called) return;
super._init();
}
public void _copy(TRequiredInterface _origin)
{
this.SupportedBeans  = _origin.SupportedBeans ;
this.ReadyCpus4ReqInt  = _origin.ReadyCpus4ReqInt ;
}
public Object _clone()
{
TRequiredInterface dest;
dest = new TRequiredInterface();
dest._copy(this);
return dest;
}
public TRequiredInterface() {
_init();
SupportedBeans = new TStringList();
ReadyCpus4ReqInt = null;
}

public void Destroy()
{
{
SysUtils.DestroyNotNil(ReadyCpus4ReqInt);
ReadyCpus4ReqInt = null;
}
{
SysUtils.DestroyNotNil(SupportedBeans);
SupportedBeans = null;
}
super.Destroy();
}
} /* class TRequiredInterface */
