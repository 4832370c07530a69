/*
 * Models a device that holds a TRegisterBunch and answers feature queries from one descriptor set.
 * setDesc is the only way the descriptor changes: it joins the given set with CPU_DEVICES_Bunched
 * and wraps the result as unmodifiable. contains, doesNotContain, containsYesNo,
 * getCharacteristics and getRWaccess all read that set. The per-register lookups return fixed
 * values, and tryTiming asserts.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class TBunchRegDevice extends TDevHierarchy
{
	  
	  public TRegisterBunch Bunch ;

	  private Set<TAnyDevice.TCPUDevices> desc;
		
	  public void setDesc(@NonNull final Set<TAnyDevice.TCPUDevices> newDesc) {
		assert newDesc != null;
		// The union means even an empty newDesc leaves the bunched flags in place, and _init calls
		// this method, so desc is set from construction on.
		desc = Collections.unmodifiableSet(TAnyDevice.union(newDesc, TAnyDevice.CPU_DEVICES_Bunched));
	  }
	  
	
	public void _init()
	{
	  if (_init_called) return ;
	  super._init();
	  
	  Bunch = new TRegisterBunch() ;
	  setDesc(EnumSet.noneOf(TAnyDevice.TCPUDevices.class));

	}


	public void _copy(TBunchRegDevice _origin)
	{
	  super._copy(_origin) ;

	  Bunch._copy(_origin.Bunch) ;
	  // The origin's unmodifiable descriptor set is shared rather than rebuilt.
	  desc = _origin.desc;

	}

	public Object _clone()
	{
	  TBunchRegDevice  dest =  new TBunchRegDevice();
	  dest._copy(this);
	  return dest;

	}

	public TBunchRegDevice()
	{
	  _init();
	  Bunch.Cnt = 0 ;
	  Bunch.Names = null ;
	  Bunch.Addresses = null ;
	  Bunch.ValidityMask = null ;

	}



	public void Destroy()
	{

		SysUtils.DestroyNotNil(Bunch.Names) ;
		Bunch.Names = null ;
		if (Bunch.Addresses != null)
			Bunch.Addresses.Destroy() ;
		Bunch.Addresses = null ;
		if (Bunch.ValidityMask != null)
			Bunch.ValidityMask.Destroy() ;
		Bunch.ValidityMask = null ;
		super.Destroy() ;

	}
	
	public boolean contains(@NonNull final Set<TAnyDevice.TCPUDevices> dsc) { return desc.containsAll(dsc); }
    public boolean doesNotContain(@NonNull final Set<TAnyDevice.TCPUDevices> dsc) { return TAnyDevice.isIntersectEmpty(dsc, desc); }
	public boolean containsYesNo(@NonNull final Set<TAnyDevice.TCPUDevices> DescYes, @NonNull final Set<TAnyDevice.TCPUDevices> DescNo)
	{
		if(desc.containsAll(DescYes) && TAnyDevice.isIntersectEmpty(DescNo, desc)) {
			return true;
		}
		return false;
	}

	public void writePins(TImgIndxsArrWithWrtPos Dst) { Dst.writeInt(0); }	  

    public @NonNull Set<TAnyDevice.TCPUDevices> getCharacteristics() { return desc; }
	

	public @NonNull Set<TAnyDevice.TCPUDevices> getRWaccess(@NonNull final Set<TAnyDevice.TCPUDevices> wanted)
	{
	  Set<TAnyDevice.TCPUDevices> res = TAnyDevice.EMPTY_DEVICE;
	  // Returns the whole descriptor only when it holds every wanted flag; otherwise it returns
	  // EMPTY_DEVICE.
	  if(desc.containsAll(wanted)) {
		  res = desc;
	  }
	  return res;

	}

	public BigInteger getDevAddress(@NonNull final Set<TAnyDevice.TCPUDevices> wanted)
	{
	  // These lookups ignore wanted: the address is the -1 sentinel, the validity mask is -1 (all
	  // bits set), and the name is empty.
	  return UNDEFINED_REGISTER_ADDRESS;

	}

	public long getDevValidityMask(@NonNull final Set<TAnyDevice.TCPUDevices> wanted)
	{
	  return -1;

	}

	public String getDevName(@NonNull final Set<TAnyDevice.TCPUDevices> wanted)
	{
	  return "";

	}
	
	  public int tryTiming(TDevHierarchy OwnerPresc, double Clock, double Prs, double LastPrs)
	{
	  int Result =0 ;


	  // 1 is the failure code, the same one that tryTiming uses in the timing devices.
	  Result = 1 ;
	  DelphiSystem.Assert(false, new StringBuilder("Device ").append(getDeviceName()).append(" should't implement timing functionality").toString()) ;
	  return Result ;

	}

}
