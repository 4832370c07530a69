/*
 * Keeps a long array that setLen creates, resizes or drops, and len() reports 0 whenever the array
 * is null.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.TObject;

public class TADinputFreqLimitsHz extends TObject
{
  
  public long[] a ;                             //Input frequences for current CPU

	public void _init()
	{
	  if (_init_called) return ;
	  super._init();
	  a = null ;
	}

	public void _copy(TADinputFreqLimitsHz _origin)
	{

	  // Copies the whole origin array; a null origin array stays null.
	  a = (_origin.a == null) ? null : _origin.a.clone() ;

	}

	public Object _clone()
	{
	  TADinputFreqLimitsHz  dest =  new TADinputFreqLimitsHz();
	  dest._copy(this);
	  return dest;

	}

	public TADinputFreqLimitsHz()
	{
		_init();
		a = null ;

	}


  public void Destroy()
  {

     // Destroy only drops the array reference.
     a = null ;

  }


  public void setLen(int ALen)
  {
    // A length of zero drops the array instead of keeping an empty one, so len() returns 0
    // afterwards.
    if (ALen == 0)
    {
      a = null ;
      return ;
    }
    if (a == null)
    {
      a = new long[ALen] ;
    }
    else
    {
      a = Utils_Array.resizeArray(a, ALen) ;
    }

  }



public int len() {
	if (a == null) {
		return 0;
	} else {
		return a.length;
	}
}
}
