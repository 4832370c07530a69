/*
 * Working record for one driver-info update, keyed by a component reference and a driver file
 * name. It carries the optional ready-interface, CPU-info, device-database, ready-CPU and script
 * objects, which the constructor initializes to null. It also carries flags, a ready-CPU index and
 * a source line counter. _clone creates a new instance with the same key and then copies every
 * field through _copy.
 */
package com.lorridor.core.application;

import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

public class TUpdateDriverInfoStruct extends TObject {
public TReadyInterfaces ReadyInterface;
public TCpuInfo4CDC ReadyCpuInfo4CDB;
public TStringList DevDB;
public TStringList ReadyCPUs;
@NonNull
IComponentReference compRef;
@NonNull
public String DrvFileName;
public StringBuffer ComponentVariantType;
public boolean NoReadyDevice;
public boolean AnyReadyCpu;
public TStringList drvScript;
public int ReadyCPUindex;
public int SrcLine;

public void _init() {
if(_init_called) return;
super._init();
// Created in _init rather than at its declaration, so _copy can refill it by content.
this.ComponentVariantType  = new StringBuffer();
}

/**
 * ComponentVariantType is copied by content; every object field is shared by reference with the
 * origin.
 */
public void _copy(TUpdateDriverInfoStruct _origin)
{
this.ReadyCPUindex  = _origin.ReadyCPUindex ;
this.ReadyInterface  = _origin.ReadyInterface ;
this.ReadyCpuInfo4CDB  = _origin.ReadyCpuInfo4CDB ;
this.DevDB  = _origin.DevDB ;
this.ReadyCPUs  = _origin.ReadyCPUs ;
this.compRef  = _origin.compRef ;
this.DrvFileName  = _origin.DrvFileName ;
this.ComponentVariantType.setLength(0);
this.ComponentVariantType.append( _origin.ComponentVariantType);
this.NoReadyDevice  = _origin.NoReadyDevice ;
this.AnyReadyCpu  = _origin.AnyReadyCpu ;
this.drvScript  = _origin.drvScript ;
this.SrcLine  = _origin.SrcLine ;
}

public Object _clone()
{
TUpdateDriverInfoStruct dest;
dest = new TUpdateDriverInfoStruct(this.compRef, this.DrvFileName);
dest._copy(this);
return dest;
}
/**
 * The defaults mean no ready device yet: NoReadyDevice is true, AnyReadyCpu is false, and
 * ReadyCPUindex is -1 to mark that no CPU index has been chosen.
 */
public TUpdateDriverInfoStruct(@NonNull IComponentReference compRef, @NonNull String drvFileName) {
_init();
this.NoReadyDevice  = true;
this.AnyReadyCpu  = false;
this.drvScript  = null;
this.ReadyCPUindex  = -1;
this.ReadyInterface  = null;
this.ReadyCpuInfo4CDB  = null;
this.DevDB  = null;
this.ReadyCPUs  = null;
this.compRef = compRef;
this.SrcLine  = 0;
this.DrvFileName = drvFileName;
}

/**
 * Joins the component reference text and the driver file name with " + ", so a reference printing
 * "X" and a file "a.drv" give "X + a.drv".
 */
public String toString()
{
return new StringBuilder().append(this.compRef.toString()).append(" + ").append(this.DrvFileName).toString();
}

} /* class TUpdateDriverInfoStruct */
