package com.lorridor.ui.inspector.custom.pinsettings.model;

import com.lorridor.core.IComponent;
import com.lorridor.core.items.InspItem;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.ui.inspector.custom.pinsettings.views.PinTableGridView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This class access all sub-child properties and their direction for pins
 */
public class PeripheralElectPropsInspItemProvider {
	/*** pointer to the peripheral inspector data component */
	private IComponent pinSettingComponent;
	/*** sub-child properties arraylist */
	private ArrayList<InspItem> lstSignalsInspItems;
	/*** container for children no group information structure */
	private Map<String, List<InspItem>> groupChildren;

	/*** Peripheral properties object arraylist */
	private ArrayList<PeripheralFuncPropertiesObject> lstPeriphFuncPrpsObj;
	private RAppIDWizardUtility objUtility;

	/**
	 * @constructor of peripheral properties list grouped by signal
	 */
	public PeripheralElectPropsInspItemProvider(IComponent input, ArrayList<InspItem> list,
			Map<String, List<InspItem>> groupChildren, RAppIDWizardUtility objUtility) {
		this.pinSettingComponent = input;
		this.lstSignalsInspItems = list;
		this.groupChildren = groupChildren;
		this.objUtility = objUtility;
		setPeripheralFuncPropsList();
	}

	/**
	 * This function creates the list of peripheral P.E objects
	 */
	private void setPeripheralFuncPropsList() {
		this.lstPeriphFuncPrpsObj = new ArrayList<PeripheralFuncPropertiesObject>();

		// Group items are flattened first so that properties nested inside groups are also matched
		// against the suffixes.
		for (InspItem property : PinTableGridView.convertIntoNoGroupHierarchy(this.lstSignalsInspItems,
				groupChildren)) {
			boolean present = false;
			String[] propertyInfo = getParentSymbol(property);
			// A property whose symbol ends in none of the known suffixes is skipped and never
			// reaches any object.
			if (propertyInfo != null) {
				// This is a linear search over the objects built so far, so grouping N properties
				// costs O(N²) comparisons; symbols that share a parent end up in the same object.
				for (PeripheralFuncPropertiesObject pfpo : lstPeriphFuncPrpsObj) {
					if (pfpo.getParentSignalSymbol().equals(propertyInfo[0])) {
						// If the same suffix occurs twice for one parent, the later property
						// replaces the earlier one in the map.
						pfpo.addProperty(propertyInfo[1], property);
						present = true;
						break;
					}
				}
				if (!present) {
					PeripheralFuncPropertiesObject pfpo = new PeripheralFuncPropertiesObject(this.pinSettingComponent,
							this.objUtility, propertyInfo[0]);
					pfpo.addProperty(propertyInfo[1], property);
					lstPeriphFuncPrpsObj.add(pfpo);
				}
			}
		}
	}

	/**
	 * This function returns the list of peripheral functional property objects
	 */
	public Collection<PeripheralFuncPropertiesObject> getPeripheralFuncPropsList() {
		return lstPeriphFuncPrpsObj;
	}

	/**
	 * Splits the property symbol into its parent signal symbol and the known
	 * property suffix
	 * 
	 * @parameter InspItem item
	 * @returns function parent symbol and suffix, or null if no suffix matches
	 */
	private String[] getParentSymbol(InspItem item) {
		String[] result = new String[2];
		// The first matching suffix wins, and the map's iteration order decides which one that is.
		// If one suffix is the tail of another, the outcome depends on that order.
		for (String suffix : this.objUtility.getMapSuffixes().values()) {
			if (item.getSymbol().endsWith(suffix)) {
				// The split uses lastIndexOf, so only the trailing occurrence is cut off. For
				// example, "SIG_A_X_X" with suffix "_X" yields the parent "SIG_A_X" and the suffix
				// "_X".
				result[0] = item.getSymbol().substring(0, item.getSymbol().lastIndexOf(suffix));
				result[1] = suffix;
				return result;
			}
		}
		return null;
	}

}
