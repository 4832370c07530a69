/*
 * Validates an inspector item that holds a chosen stop-bit setting as an index, FIndex. `check`
 * reports an unassigned index, then maps the index through `Hw_Items.INDEX_2_STOP_BIT` and
 * `TAnyDevice.int2cpudev`. It accepts the result only if the selected peripheral's access set
 * contains that device value.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TPrphCtrl;

import java.util.Set;

public class TStopBitsItem extends TPrphCtrl {

    @Override public void  _init() {
       if (_init_called)
          return;
       super._init();
     }

    public TStopBitsItem() {
		super();
		_init();
	}

	public void  _copy(TStopBitsItem _origin) {
		super._copy((TPrphCtrl) _origin);
	}

	@Override public Object _clone() {
		TStopBitsItem dest = new TStopBitsItem();
		dest._copy(this);
		return dest;
	}
	
	public TStopBitsItem(TInspList List) {
    super(List);
    _init();
  }

  @Override public void check() {
    super.check();
    if(FIndex <0)
      setError("Unassigned stop bit");
    else {
      // If there is no peripheral, no selected peripheral name or no target processor, the choice
      // cannot be tested, so the item is accepted with its own text.
      if(FPeriphery == null || FPeriphery.getSelPeripheral().length() == 0 || (getTargetProcessor() == null))
        setExtraTextOK(getText());
      else {
        Set<TAnyDevice.TCPUDevices> Access = FPeriphery.getPrphAccess();
        if(!Access.contains(TAnyDevice.int2cpudev[Hw_Items.INDEX_2_STOP_BIT[FIndex]]))
          setError("Serial channel \""+FPeriphery.getSelPeripheral()+"\" does not support selected stop bit");
        else
          setExtraTextOK(getText());
      }
    }
  }

}
