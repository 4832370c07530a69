/*
 * Owns an array of TChannelPins whose elements are created and destroyed along with it. setLen
 * constructs pins for new slots and destroys the ones it drops, Destroy destroys them all, and
 * len() reports 0 for a null array.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.shared.Utils_Array;
import com.lorridor.runtime.system.TObject;

public class TChannelField extends TObject
{
	  
  public TChannelPins[] a ;

	public void _init()
	{
	  if (_init_called) return ;
	  super._init();
	  a = null ;
	}

	public void _copy(TChannelField _origin)
	{

		  // Copies the entries by reference, so the pin objects are shared; a null origin array
		  // stays null.
		  a = (_origin.a == null) ? null : _origin.a.clone() ;

	}

	public Object _clone()
	{
	  TChannelField  dest =  new TChannelField();
	  dest._copy(this);
	  return dest;

	}

	public TChannelField()
	{
	  _init();
	  a = null ;

	}


  public void Destroy()
  {
	  int w = 0;
	  
		w = a.length ;
		while (w > 0)
		{
		  w-- ;
		  a[w].Destroy() ;
		  a[w] = null ;
		}
		a = null ;

  }

  public void setLen(short ALen)
  {
	  int olen = 0;

	  // A negative length is treated as 0.
	  if (ALen < 0)
	    ALen = 0 ;
	  // A new array starts with null slots and olen 0, so the grow branch below fills every slot;
	  // for example, ALen 3 gets fresh pins at 0, 1 and 2.
	  if (a == null)
	  {
	    a = new TChannelPins[ALen] ;
	    olen = 0 ;
	  }
	  else
	  {
	    olen = a.length ;
	  }
	  if (olen < ALen)
	  {
	    a = Utils_Array.resizeArray(a, ALen) ;
	    for (; olen < ALen; olen++)
	    {
	      a[olen] = new TChannelPins() ;
	    }
	    return ;
	  }
	  if (ALen < olen)
	  {
	    // Shrinking destroys pins from the end down before truncating; for example, going from 5
	    // to 2 destroys slots 4, 3 and 2. An equal length changes nothing.
	    while (olen > ALen)
	    {
	      olen-- ;
	      a[olen].Destroy() ;
	      a[olen] = null ;
	    }
	    a = Utils_Array.resizeArray(a, ALen) ;
	    return ;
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
