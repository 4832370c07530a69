package com.lorridor.core.cpu;

import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;

public class TControlRegisterLists {

	/**Index is used for bit with info, values is number of bits*/
    public static final int[] LIST_INDEX_TO_BIT_WIDTH = {8, 16, 32, 64, -1};
    /**Number of units to lists*/
    public static final int CONTROL_REG_LISTS_NUM = LIST_INDEX_TO_BIT_WIDTH.length;
    public static final int LIST_INDEX_MORE_THAN_64 = CONTROL_REG_LISTS_NUM - 1;
    @NonNull
    public static final String MORE_THAN_64_WIDTH_IDSTR = "GTR64";
    @NonNull
    public static final TAnyDevice.TCPUDevices[] LIST_INDEX_TO_CPU_DEVICE =
                         { TAnyDevice.TCPUDevices.d_8, TAnyDevice.TCPUDevices.d_16, TAnyDevice.TCPUDevices.d_32, TAnyDevice.TCPUDevices.d_64};
    		
    public TStringList[] regLists;

    private void _init() {
        regLists= new TStringList[CONTROL_REG_LISTS_NUM]  ;
        for (int Wdt = 0; Wdt < CONTROL_REG_LISTS_NUM; Wdt++) {
            regLists[Wdt] = new TStringList();
        }
    }

    public TControlRegisterLists() {
        super();
        _init();
      
    }

    public void _copy(TControlRegisterLists _origin) {
        // Copies the contents of each list into the lists created in _init, so the clone owns its own lists.
        for (int Wdt = 0; Wdt < CONTROL_REG_LISTS_NUM; Wdt++) {
            regLists[Wdt].assign(_origin.regLists[Wdt]);
        }
    }

    public Object _clone() {
        TControlRegisterLists dest = new TControlRegisterLists();
        dest._copy(this);
        return dest;
    }

	
    public void Destroy() {
        int Wdt;
        // Destroys every list owned by this object.
        for (Wdt = 0; Wdt < CONTROL_REG_LISTS_NUM; Wdt++) {
            SysUtils.DestroyNotNil(regLists[Wdt]);
            regLists[Wdt] = null;
        }
    }
	
	
}
