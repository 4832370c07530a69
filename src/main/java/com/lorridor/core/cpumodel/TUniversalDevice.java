/*
 * Counts a device as used and spreads that use through its children and fathers, and writes its
 * pin data as a zero followed by each child's pins in order.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.runtime.sysutils.ExceptionDelphi;

public class TUniversalDevice extends TBunchRegDevice
{
  public void _init( ) {
    if(_init_called) return;
    super._init();
  }

  public void _copy( TUniversalDevice _origin )
  {
    super._copy(_origin);
  }

  public Object _clone() {
	  TUniversalDevice dest= new TUniversalDevice();
    dest._copy(this);
    return dest;
  }

  public TUniversalDevice() {
    _init();
  }

  public void useDevice(int From,String UsedBy)
  {
    int i=0;

    // FEngaged stops the walk from re-entering a device already on the current path, so father and
    // child cycles end.
    if(FEngaged) return;
    FEngaged=true;
    FUsed++;
  
    if(From>=0)
    {
      if(FChildren.len()!=childrenNum())
        throw ExceptionDelphi.Create("Array size and number of elements does not match in useDevice");
      i=0;
      while(i<childrenNum())
        {
        if(FChildren.a[i]!=null) FChildren.a[i].useDevice(1,UsedBy);
        i++;
      }
    }
    i=0;
    while(i<FFathers.len())
      {
      // Fathers get From=-1, so they count the use and climb further up without descending into
      // their children.
      if((FFathers.a[i]!=null)&&(!FFathers.a[i].FEngaged)) FFathers.a[i].useDevice(-1,UsedBy);
      i++;
    }
    FEngaged=false;
  }

  public void writePins (TImgIndxsArrWithWrtPos Dst)
  {
    int i=0;

    Dst.writeInt(0);
    if(childrenNum()==0) return;
    i=0;
    while(i<=childrenNum()-1)
    {
      if(FChildren.a[i]!=null) FChildren.a[i].writePins(Dst);
      i++;
    }
  }
}
