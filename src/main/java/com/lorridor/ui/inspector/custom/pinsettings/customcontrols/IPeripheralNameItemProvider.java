package com.lorridor.ui.inspector.custom.pinsettings.customcontrols;

import com.lorridor.core.items.PeripheralNameItem;

/**
 * Interface returns  the pin settings peripheral row filter objects
 *
 * 
 */
public interface IPeripheralNameItemProvider {

    /**
     * Return the pin settings peripheral row filter objects
     * 
     * @return row filter objects
     */
    public PeripheralNameItem getPeripheralCustomNameItem();
}
