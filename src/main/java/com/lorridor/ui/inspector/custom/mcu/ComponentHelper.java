package com.lorridor.ui.inspector.custom.mcu;

import com.lorridor.core.Bean;
import com.lorridor.core.IComponent;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.TimingItem;
import com.lorridor.ui.inspector.IPropertyView;
import com.lorridor.utils.NonNull;

import org.jdom.Element;

/**
 * Helper-class to extract data from a IPropertyView
 *
 */
public class ComponentHelper {
    
    /**
     * If property contains a PropertyView belonging to a IComponent, this method returns a {@link TimingItem}. Null otherwise.
     * @param property Property of the component
     * @param symbolName symbol name of the item
     * @return Returns a TimingItem found in a {@link IComponent}
     * */
    public static TimingItem getTiming(@NonNull IPropertyView property, @NonNull String symbolName) {
        // Stays null when the owner is not an IComponent; callers must handle a null result.
        TimingItem timingItem = null;
        if(property.getOwner() instanceof IComponent) {
            IComponent component = (IComponent)property.getOwner();
            // The cast assumes the symbol names a timing item; any other item type throws
            // ClassCastException here.
            timingItem = (TimingItem)component.findBySymbol(symbolName);
        }
        return timingItem;
    }
    
    /**
     * If property contains a PropertyView belonging to a IComponent, this method returns an {@link Element}. Null otherwise.
     * @param property Property of the component
     * @param variableName name of variable
     * @return Returns the script variable element of the {@link IComponent}
     */
    public static Element getVariable(@NonNull IPropertyView property, @NonNull String variableName) {
        Element element = null;
        if(property.getOwner() instanceof IComponent) {
            IComponent component = (IComponent)property.getOwner();
            // Assumes every IComponent owner is also a Bean; the result is cast to a JDOM Element,
            // so another object type throws ClassCastException.
            element = (Element)((Bean)component).getObjectInfo("getScriptVariable", variableName);
        }
        return element;
    }
    
    /**
     * If property contains a PropertyView belonging to a IComponent, this method returns a {@link InspItem}. Null otherwise.
     * @param property Property of the component
     * @param symbolName symbol name of the item
     * @return Returns a InspItem found in a {@link IComponent}
     * */
    public static InspItem getProperty(@NonNull IPropertyView property, @NonNull String symbolName) {
        InspItem inspItem = null;
        if(property.getOwner() instanceof IComponent) {
            IComponent component = (IComponent)property.getOwner();
            // No cast here, so any InspItem type with this symbol is returned as is.
            inspItem = component.findBySymbol(symbolName);
        }
        return inspItem;
    }
}
