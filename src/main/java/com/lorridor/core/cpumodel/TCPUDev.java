/*
 * Serves as the abstract base for CPU device entries. Subclasses answer whether their feature
 * descriptor contains a wanted TCPUDevices set, shares no flags with it, or does both for a yes
 * set and a no set, and list their child devices. It also defines the -1 sentinel register
 * address.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;
import java.util.Set;

public abstract class TCPUDev extends TObject {
	  
	  public static final @NonNull BigInteger UNDEFINED_REGISTER_ADDRESS = BigInteger.valueOf(-1);

	
	public void _init()
	{
	  if (_init_called) return ;
	  super._init();
	  
	  
	}
		


	/**
	 * The base keeps no state of its own to copy.
	 */
	public void _copy(TCPUDev _origin)
	{

	}

	public abstract boolean contains(@NonNull final Set<TAnyDevice.TCPUDevices> wanted) ;

	public abstract boolean doesNotContain(@NonNull final Set<TAnyDevice.TCPUDevices> wanted) ;
	
	public abstract boolean containsYesNo(@NonNull final Set<TAnyDevice.TCPUDevices> wantedYes, @NonNull final Set<TAnyDevice.TCPUDevices> wantedNo) ;

	//*************************************************************
	// функции, которые перехватываются у потомков 

	/**
	 * Set of child's devices
	 */
	public abstract @NonNull TStringList getChildsDev(@NonNull final Set<TAnyDevice.TCPUDevices> wanted) ;
	 
}
