/*
 * Models one pin of the device hierarchy: its port, bit, pin number and grid position, plus an
 * unmodifiable set of characteristics that the lookups check. Address and validity-mask lookups
 * are passed up to the first father whose characteristics match, while signal pins skip use and
 * release tracking. The timing call is not meant for pins and asserts when reached.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.runtime.system.DelphiSystem;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Set;

public class TPinDevice extends TDevHierarchy {

  public void _init() {  if (_init_called) return; ;  super._init(); desc = TAnyDevice.EMPTY_DEVICE; }

  boolean shadowOn;
  public int Port;
  public int BitOnPort;
  public short PinNo;
  public short PinBGAcol;
  public short PinBGArow;
  private Set<TAnyDevice.TCPUDevices> desc;

  public Set<TAnyDevice.TCPUDevices> getDesc() {
    return desc;
  }

  public void setDesc(final Set<TAnyDevice.TCPUDevices> desc) {
    assert (desc != null);
    // Stored as an unmodifiable view, so the set returned by getDesc and getCharacteristics can't
    // be changed through it.
    this.desc = Collections.unmodifiableSet(desc);
  }

public void _copy(final TPinDevice _origin) {
super._copy(_origin);
shadowOn = _origin.shadowOn;
Port = _origin.Port;
BitOnPort = _origin.BitOnPort;
desc = _origin.desc;
PinNo = _origin.PinNo;
PinBGAcol = _origin.PinBGAcol;
PinBGArow = _origin.PinBGArow;
}
public Object _clone() {
TPinDevice dest = new TPinDevice();
dest._copy(this);
return dest;
}

  public TPinDevice() {
    _init();
    Port = (0);
    BitOnPort = (0);
    PinNo = (0);
    shadowOn = false;
  }

  public boolean contains(final Set<TAnyDevice.TCPUDevices> dsc) {
    return (desc.containsAll(dsc));
  }

  public boolean doesNotContain(final Set<TAnyDevice.TCPUDevices> dsc) {
    return (TAnyDevice.isIntersectEmpty(dsc, desc));
  }

  public boolean containsYesNo(final Set<TAnyDevice.TCPUDevices> DescYes, final Set<TAnyDevice.TCPUDevices> DescNo) {
    if ((desc.containsAll(DescYes))
     && (TAnyDevice.isIntersectEmpty(DescNo, desc)))
      return true;
    else return false;
  }

  public void useDevice(final int From, final String UsedBy) {
    // Pins carrying d_PinSignal are not counted as used; the same holds in releaseDevice.
    if (desc.contains(TAnyDevice.TCPUDevices.d_PinSignal)) return;
    super.useDevice(From, UsedBy);
  }

  public void releaseDevice(final int From) {
    if (desc.contains(TAnyDevice.TCPUDevices.d_PinSignal)) return;
    super.releaseDevice(From);
  }

  public void writePins(final TImgIndxsArrWithWrtPos Dst) {
    // Two ints per pin: the pin number, then, after Dst.INC(), the reserved zero.
    Dst.writeInt(PinNo);
    Dst.INC();
    Dst.writeInt(0);// ReserveSpaceForOffset
  }

  public Set<TAnyDevice.TCPUDevices> getCharacteristics() {
    return desc;
  }

  public Set<TAnyDevice.TCPUDevices> getRWaccess(final Set<TAnyDevice.TCPUDevices> wanted) {
    // Gives back the whole characteristic set when it holds all wanted items, not just the wanted
    // subset.
    if (desc.containsAll(wanted))
      return desc;
    return TAnyDevice.EMPTY_DEVICE;
  }

  public BigInteger getDevAddress(final Set<TAnyDevice.TCPUDevices> wanted) {
    if (desc.containsAll(wanted)) {/*device found*/
      // The pin holds no address itself; the first father that contains the wanted set supplies
      // it, and UNDEFINED_REGISTER_ADDRESS comes back if none does.
      for (int i = 0; i < FFathers.len(); ++i)
        if (FFathers.a[i].contains(wanted))
          return (FFathers.a[i].getDevAddress(wanted));
    }
    return UNDEFINED_REGISTER_ADDRESS;
  }

  public long getDevValidityMask(final Set<TAnyDevice.TCPUDevices> wanted) {
    if (desc.containsAll(wanted)) {/*device found*/
      for (int i = 0; i < FFathers.len(); ++i)
        if (FFathers.a[i].contains(wanted))
          return (FFathers.a[i].getDevValidityMask(wanted));
      // -1 both when no father matches and when the pin lacks the wanted set.
      return -1;
    }
    return -1;
  }

  public String getDevName(final Set<TAnyDevice.TCPUDevices> wanted) {
    return ("");
  }

  public int tryTiming(final TDevHierarchy OwnerPresc, final double Clock, final double Prs, final double LastPrs) {
    int Result;
    Result = 1;
    DelphiSystem.Assert(false, new StringBuilder("Device ").append(getDeviceName()).append(" should't implement timing functionality").toString());
    return Result;
  }

  public int usesCnt() {
    // When the CPU supports loading the pins model, the pin reports no uses.
    if ((CPU != null) && (CPU.isPinsModelSupportedToBeLoaded())) return 0;
    else return (super.usesCnt());
  }

}
