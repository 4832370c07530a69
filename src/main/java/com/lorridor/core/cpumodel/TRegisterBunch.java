/*
 * Groups a count, a name list and two address arrays; _copy assigns references, so a clone shares
 * the same Names, ValidityMask and Addresses objects with its origin.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.classes.TStringList;

public class TRegisterBunch {
  public short Cnt;
  public TStringList Names;
  public TPAddressArray ValidityMask;
  public TPAddressArray Addresses;
  public void _copy(TRegisterBunch _origin) {
    this.Cnt = _origin.Cnt;
    this.Names = _origin.Names;
    this.ValidityMask = _origin.ValidityMask;
    this.Addresses = _origin.Addresses;
  }

  public Object _clone() {
    TRegisterBunch dest = new TRegisterBunch();
    dest._copy(this);
    return dest;
  }

}
