/*
 * Models a port-like device reachable through several variants, each with its own address, access
 * set, register name and validity mask. Lookups of access, address, mask and name scan the
 * variants in list order and answer from the first whose access holds every wanted item, falling
 * back to an undefined address, an empty set, -1 or an empty name; with no variants they always
 * fall back. Use marking walks down to the children and up to the fathers, guarded by FEngaged.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class TPortLikeDevice extends TDevHierarchy {

  public void _init() {  if (_init_called) return; ;  super._init(); deviceVariants = new ArrayList<DeviceVariant>(); }

  public short Bit_Offset;
  List<DeviceVariant> deviceVariants;
  class DeviceVariant {
    public int order;
    public BigInteger address;
    protected Set<TAnyDevice.TCPUDevices> access;
    public Set<TAnyDevice.TCPUDevices> getAccess() {
      return access;
    }

    void setAccess(final Set<TAnyDevice.TCPUDevices> access) {
      this.access = Collections.unmodifiableSet(access);
    }
    public boolean shadowOn;
    public String regName;
    public long validityMask;

    /**
     * Defaults: the all-ones 32-bit address and no access.
     */
    DeviceVariant() {
      address = (Utils_System.ALLBITS32_BI);
      access = TAnyDevice.EMPTY_DEVICE;
    }
  }

  public void _copy(final TPortLikeDevice _origin) {
super._copy(_origin);
Bit_Offset = _origin.Bit_Offset;
// The variant list is shared, not copied, so changes made through one device show in the other.
deviceVariants = _origin.deviceVariants;
}
public Object _clone() {
TPortLikeDevice dest = new TPortLikeDevice();
dest._copy(this);
return dest;
}

  public TPortLikeDevice() {
    _init();
  }

  public void Destroy() {
    super.Destroy();
  }

  void initDeviceVariants(final int num) {
    // Expects an empty list; num 3 then yields three default variants.
    assert (deviceVariants.size() == 0);
    while (deviceVariants.size() < num)
      deviceVariants.add(new DeviceVariant());
  }

  public boolean contains(final Set<TAnyDevice.TCPUDevices> Dsc) {
    for (DeviceVariant deviceVariant : deviceVariants)
      if (deviceVariant.access.containsAll(Dsc)) return true;
    return false;
  }

  public boolean doesNotContain(final Set<TAnyDevice.TCPUDevices> dsc) {
    for (DeviceVariant deviceVariant : deviceVariants)
      if (TAnyDevice.isIntersectEmpty(dsc, deviceVariant.access)) return true;
    return false;
  }

  public boolean containsYesNo(final Set<TAnyDevice.TCPUDevices> DescYes, final Set<TAnyDevice.TCPUDevices> DescNo) {
    // Any request that excludes d_IOport fails at once, before any variant is checked.
    if (!DescNo.contains(TAnyDevice.TCPUDevices.d_IOport)) {
    for (DeviceVariant deviceVariant : deviceVariants)
      if ((deviceVariant.access.containsAll(DescYes))
       && (TAnyDevice.isIntersectEmpty(DescNo, deviceVariant.access)))
        return true;
    }
    return false;
  }

  public Collection<TAnyDevice.TCPUDevices> getRunTimeCharacteristicks() {
    // Starts from a modifiable copy of the empty set and adds every variant's access, giving their
    // union.
    final Collection<TAnyDevice.TCPUDevices> result = TAnyDevice.copyOfEnumSet(TAnyDevice.EMPTY_DEVICE);
    for (DeviceVariant deviceVariant : deviceVariants) result.addAll(deviceVariant.access);
    return result;
  }

  public void useDevice(int From, final String UsedBy) {
    int i;
    // FEngaged stops the walk from re-entering this device when the hierarchy loops back to it.
    if (FEngaged) return;
    FEngaged = true;
    ++FUsed;
    // A non-negative From walks down first, passing 1 to children; fathers get -1 so they only
    // walk up, and engaged fathers are skipped.
    if (From >= 0) {/*go down*/
      // Checks the array length first, since the loop below runs up to childrenNum().
      if (FChildren.len() != childrenNum())
        throw ExceptionDelphi.Create("Array size and number of elements does not match in useDevice");
      for (i = 0; i < childrenNum(); ++i)
        if (FChildren.a[i] != null) FChildren.a[i].useDevice(1, UsedBy);
    }
    for (i = 0; i < FFathers.len(); ++i)
      if ((FFathers.a[i] != null) && (!FFathers.a[i].FEngaged)) FFathers.a[i].useDevice(-1, UsedBy);
    FEngaged = false;
  }

  public void writePins(final TImgIndxsArrWithWrtPos Dst) {
    int i;
    // Writes the placeholder even with no children, then each child's pin entries in order.
    Dst.writeInt(0);// ReserveSpaceForCount
    if (childrenNum() == 0) return;
    for (i = 0; i <= childrenNum() - 1; ++i)
      if (FChildren.a[i] != null) FChildren.a[i].writePins(Dst);
  }

  public Set<TAnyDevice.TCPUDevices> getCharacteristics() {
    Set<TAnyDevice.TCPUDevices> Result;
    if (deviceVariants.size() == 0) Result = TAnyDevice.EMPTY_DEVICE;
    else Result = deviceVariants.get(0).access;
    // A port that is not a pin reports d_ODEEnable when any variant has it, even if the first
    // variant lacks it.
    if (Result.contains(TAnyDevice.TCPUDevices.d_IOport) && Result.contains(TAnyDevice.TCPUDevices.d_Pin) == false) {
      for (DeviceVariant deviceVariant : deviceVariants)
        if (deviceVariant.access.contains(TAnyDevice.TCPUDevices.d_ODEEnable)) {
          // Copies first because the variant's access set is unmodifiable.
          Result = TAnyDevice.copyOfEnumSet(Result);
          Result.add(TAnyDevice.TCPUDevices.d_ODEEnable);
          break;
        }
    }
    return Result;
  }

  public Set<TAnyDevice.TCPUDevices> getRWaccess(final Set<TAnyDevice.TCPUDevices> wanted) {
    // Returns the whole access set of the first matching variant.
    for (DeviceVariant deviceVariant : deviceVariants)
      if (deviceVariant.access.containsAll(wanted)) return (deviceVariant.access);
    return TAnyDevice.EMPTY_DEVICE;
  }

  public BigInteger getDevAddress(final Set<TAnyDevice.TCPUDevices> wanted) {
    for (DeviceVariant deviceVariant : deviceVariants)
      if (deviceVariant.access.containsAll(wanted)) return (deviceVariant.address);
    return UNDEFINED_REGISTER_ADDRESS;
  }

  public long getDevValidityMask(final Set<TAnyDevice.TCPUDevices> wanted) {
    for (DeviceVariant deviceVariant : deviceVariants)
      if (deviceVariant.access.containsAll(wanted)) return (deviceVariant.validityMask);
    return -1;
  }

  public String getDevName(final Set<TAnyDevice.TCPUDevices> wanted) {
    for (DeviceVariant deviceVariant : deviceVariants)
      if (deviceVariant.access.containsAll(wanted)) return (deviceVariant.regName);
    return ("");
  }

  public TStringList getDevRegisters(final boolean includeVirtualSpecRegs) {
    TStringList Result = super.getDevRegisters(includeVirtualSpecRegs);
    // Uses a new list when the parent returns null, then appends every variant's register name.
    if (Result == null) Result = new TStringList(2);
    for (DeviceVariant deviceVariant : deviceVariants) Result.add(deviceVariant.regName);
    return Result;
  }

  public int tryTiming(final TDevHierarchy OwnerPresc, final double Clock, final double Prs, final double LastPrs) {
    DelphiSystem.Assert(false, new StringBuilder("Device ").append(getDeviceName()).append(" should't implement timing functionality").toString());
    return 1;
  }

  public BigInteger getPortAddress() {
    if (deviceVariants.size() == 0) return (UNDEFINED_REGISTER_ADDRESS);
    // The port address is the first variant's, in list order.
    return (deviceVariants.get(0).address);
  }

}
