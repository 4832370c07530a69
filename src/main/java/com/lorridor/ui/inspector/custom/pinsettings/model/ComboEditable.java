/*
 * Stores a component, a wizard utility object and a signal item, all supplied together at
 * construction. Only the signal item is exposed, through getSignalItem; the other two are
 * protected fields left for subclasses.
 */
package com.lorridor.ui.inspector.custom.pinsettings.model;

import com.lorridor.core.IComponent;
import com.lorridor.core.items.InspItem;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;

public class ComboEditable extends AbstractModelObject {
    
    /**
     * Component which we work with in pin view.
     */
    protected IComponent pinSettingComponent = null;
    
    protected RAppIDWizardUtility objUtility = null;
    
    protected InspItem inspItemSignal;
    
    
    
    /**
     * Each argument is stored as given, and null is not rejected.
     */
    public ComboEditable(IComponent pinSettingComponent, RAppIDWizardUtility objUtility, InspItem inspItemSignal) {
        super();
        this.pinSettingComponent = pinSettingComponent;
        this.objUtility = objUtility;
        this.inspItemSignal = inspItemSignal;
    }



    public InspItem getSignalItem() {
        return inspItemSignal;
    }

}
