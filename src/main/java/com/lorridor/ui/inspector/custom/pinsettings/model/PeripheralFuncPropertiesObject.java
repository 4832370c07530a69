package com.lorridor.ui.inspector.custom.pinsettings.model;

import com.lorridor.core.IComponent;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;

import java.util.HashMap;

/**
 * This class provide functional properties of each peripheral signal, combined as one object
 *
 */
public class PeripheralFuncPropertiesObject {
	/*** parent signal symbol */
	private String parentSignalSymbol;
	/*** parent signal name */
	private String parentSignalName;
	/*** properties map, keyed by property suffix */
	private HashMap<String, ComboEditable> properties= new HashMap<String, ComboEditable>();
	/*** pointer to the peripheral inspector data component */
	private IComponent pinSettingComponent;
	private RAppIDWizardUtility objUtility;

	/**
	 * @constructor - PeripheralFuncPropertiesObject
	 */
	public PeripheralFuncPropertiesObject(IComponent pinSettingComponent, RAppIDWizardUtility objUtility, String parentSymbol) {
		this.pinSettingComponent = pinSettingComponent;
		this.objUtility = objUtility;
		this.parentSignalSymbol = parentSymbol;
		// The display name is resolved only once, here, so later renames of the signal item are
		// not reflected.
		InspItem signalItem = this.pinSettingComponent.findBySymbol(parentSymbol);
		if (signalItem == null) {
			Utils_Console.logConsoleError_Internal("Failed to find functional property for peripheral-signal with symbolID: " + parentSymbol);
			// An unknown symbol leaves the name empty rather than null, so callers of
			// getParentSignalName never receive null.
			parentSignalName = "";
			assert(false);
			return;
		}
		this.parentSignalName = signalItem.getItemName();
	}

	/**
	 * @return property for the given suffix
	 */
	public ComboEditable getProperty(String suffix) {
		return properties.get(suffix);
	}

	/**
	 * adds property for the given suffix
	 */
	public void addProperty(String suffix, InspItem property) {
		// Each call wraps the item in a new ComboEditable, and an existing entry for the same
		// suffix is replaced.
		this.properties.put(suffix, new ComboEditable(this.pinSettingComponent, this.objUtility, property));
	}
	
	/**
	 * @return parent signal symbol
	 */
	public String getParentSignalSymbol() {
		return parentSignalSymbol;
	}

	/**
	 * @return error / stable state
	 */
	public boolean hasError() {
		boolean hasError = false;
		for (ComboEditable item : properties.values()) {
			// Because of operator precedence this reads as (hasError || status == 1) ? true :
			// false. Once a property reports status 1, the result stays true.
			hasError = hasError || item.getSignalItem().getExtendedStatus() == 1 
					? true : false;
		}
		// With no properties the result is false.
		return hasError;
	}

	/**
	 * @return parent signal name
	 */
	public String getParentSignalName() {
		return this.parentSignalName;
	}

}
