/*
 * Adds a bit width and a channel field to the port-like device; the field is created in the
 * constructor and destroyed in Destroy.
 */
package com.lorridor.core.cpumodel;

public class TADResultDevice extends TPortLikeDevice
{
	
	public int BitWidth ;
	public TChannelField Channels ;

	public void _init()
	{
	  if (_init_called) return ;
	  super._init();
	}

	public void _copy(TADResultDevice _origin)
	{
	  super._copy(_origin) ;

	  BitWidth = _origin.BitWidth ;
	  // Channels is shared with the origin by reference rather than duplicated.
	  Channels = _origin.Channels ;

	}

	public Object _clone()
	{
	  TADResultDevice  dest =  new TADResultDevice();
	  dest._copy(this);
	  return dest;

	}

	public TADResultDevice()
	{
	  _init();
	  Channels = new TChannelField() ;

	}


  public void Destroy()
  {

	Channels.Destroy() ;
	Channels = null ;
	super.Destroy() ;

  }
}
