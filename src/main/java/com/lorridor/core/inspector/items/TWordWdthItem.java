/*
 * Validates the data-width choice of a serial channel against its parity setting and what the
 * channel's peripheral supports, then stores the width as a symbol value. The parity item is taken
 * from the owning serial item on the first check, and later changes to it trigger a fresh check
 * through itemChanged. The parity kind (none, software, hardware or wake-up) decides which width
 * table and access flag must be present.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TPrphCtrl;
import com.lorridor.core.inspector.TSeriItem;

import java.util.EnumSet;
import java.util.Set;

public class TWordWdthItem extends TPrphCtrl {
  public TPariItem FPari;
  
  public void _init() {
    if (_init_called)
      return; 
    super._init();
  }
  
  public TWordWdthItem() {
    _init();
  }
  
  /**
   * The copy shares the same parity item reference as the origin; it is not cloned.
   */
  public void _copy(TWordWdthItem _origin) {
    super._copy(_origin);
    this.FPari = _origin.FPari;
  }
  
  public Object _clone() {
    TWordWdthItem dest = new TWordWdthItem();
    dest._copy(this);
    return dest;
  }
  
  public TWordWdthItem(TInspList List) {
    super(List);
    _init();
  }
  
  public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue() {
    return Types.ItemDisplayExtraText.getDefaultIfValueMeaningFull();
  }
  
  /**
   * A change to the linked parity item can make the current width invalid, so the width is
   * re-validated.
   */
  public void itemChanged(TInspItem Item) {
    super.itemChanged(Item);
    if (Item == this.FPari)
      checkIt_Ex(); 
  }
  
  public void check() {
    Hw_Items.TPariType Parita;
    Set<TAnyDevice.TCPUDevices> Access = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
    super.check();
    // FPari is filled in only once, from the periphery's parity, when the periphery is a serial
    // item; a missing or negative parity index is treated as no parity.
    if (this.FPari == null && this.FPeriphery != null && this.FPeriphery instanceof TSeriItem)
      this.FPari = ((TSeriItem)this.FPeriphery).FParity; 
    if (this.FPari != null && this.FPari.FIndex >= 0) {
      Parita = Hw_Items.TPariType.values()[this.FPari.FIndex];
    } else {
      Parita = Hw_Items.TPariType.pariNONE;
    } 
    if (this.FIndex < 0) {
      setError("Unassigned data width");
    } else if ((Parita == Hw_Items.TPariType.pariWAKEUP_SW || Parita == Hw_Items.TPariType.pariWAKEUP_HW)
        && Hw_Items.INDEX_2_WORD_WIDTH[this.FIndex] != TAnyDevice.TCPUDevices.d_9.ordinal()) {
      setError("Wake-up function is supported only with 9-bit communications"); 
    } else if (this.FPeriphery == null || this.FPeriphery.getSelPeripheral().length() == 0 || getTargetProcessor() == null) {
      setExtraTextOK(getText());
    } else {
      Access = this.FPeriphery.getPrphAccess();
      // Software wake-up in master mode with 9-bit width is rejected unless the channel's access
      // set contains d_AsynchroMasterOnly.
      if (Parita == Hw_Items.TPariType.pariWAKEUP_SW_master && Hw_Items.INDEX_2_WORD_WIDTH[this.FIndex] == TAnyDevice.TCPUDevices.d_9.ordinal() && 
        !Access.contains(TAnyDevice.TCPUDevices.d_AsynchroMasterOnly)) {
        setError("Wake-up function is supported only with 9-bit communications");
      } else if (Parita != Hw_Items.TPariType.pariODD_HW && Parita != Hw_Items.TPariType.pariEVEN_HW) {
        // Without parity, the plain word width mapped through int2cpudev must be in the access
        // set.
        if (Parita != Hw_Items.TPariType.pariODD_SW && Parita != Hw_Items.TPariType.pariEVEN_SW) {
          if (!Access.contains(TAnyDevice.int2cpudev[Hw_Items.INDEX_2_WORD_WIDTH[this.FIndex]])) {
            setError(new StringBuilder(String.valueOf("Serial channel \"")).append(this.FPeriphery.getSelPeripheral()).append("\" does not support selected data width").toString());
          } else {
            setExtraTextOK(getText());
          } 
        } else if (Hw_Items.INDEX_2_PARITY_HW_WIDTH[this.FIndex] == TAnyDevice.TCPUDevices.d_X || (!Access.contains(Hw_Items.INDEX_2_PARITY_HW_WIDTH[this.FIndex]) && 
          !Access.containsAll(Hw_Items.INDEX_2_PARITY_SW_WIDTH[this.FIndex]))) {
          setError(new StringBuilder(String.valueOf("Serial channel \"")).append(this.FPeriphery.getSelPeripheral()).append("\" does not support selected data width with parity").toString());
        } else {
          setExtraTextOK(getText());
        } 
      } else if (Hw_Items.INDEX_2_PARITY_HW_WIDTH[this.FIndex] == TAnyDevice.TCPUDevices.d_X || 
        !Access.contains(Hw_Items.INDEX_2_PARITY_HW_WIDTH[this.FIndex])) {
        setError(new StringBuilder(String.valueOf("Serial channel \"")).append(this.FPeriphery.getSelPeripheral()).append("\" does not support selected data width with parity").toString());
      } else {
        setExtraTextOK(getText());
      } 
    } 
    // The stored symbol is the index offset by four, so index 4 yields "8".
    this.symbolValue = String.valueOf(this.FIndex + 4);
  }
}
