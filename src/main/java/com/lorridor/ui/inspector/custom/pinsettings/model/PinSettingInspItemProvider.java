package com.lorridor.ui.inspector.custom.pinsettings.model;

import com.lorridor.core.CPU;
import com.lorridor.core.IComponent;
import com.lorridor.core.items.GroupItem;
import com.lorridor.core.items.InspItem;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class access the pins for signal and the direction of the pin 
 *
 */
public class PinSettingInspItemProvider {

	/** list of signal InspItems */
	private ArrayList<InspItem> lstSignalsInspItems = null;
	/*** group symbol to children map, goal is to provide combined hierarchy for group-peripheral-signals*/
	private Map<String, List<InspItem>> groupChildren;
	/** pin setting model class list */
	private ArrayList<PinSettingsModelInspItemProvider> lstPinSettingsModel = null;
	/** pin setting inspector */
	private IComponent pinSettingComponent = null;
	/**  Utils object handles common api for inventory */
	private RAppIDWizardUtility objUtility = null;

	/**
	 * constructor
	 * 
	 * @param list
	 *            input signal list
	 */
	public PinSettingInspItemProvider(IComponent input, ArrayList<InspItem> list, Map<String, List<InspItem>> groupChildren, CPU objCPU, RAppIDWizardUtility objUtility) {
		this.pinSettingComponent = input;
		this.lstSignalsInspItems = list;
		this.groupChildren = groupChildren;
		this.objUtility = objUtility;
		setPinSettingModelList(objCPU);
	}

	/**
	 * This function creates the inspctor list of pin and pinsetting data model
	 * class
	 */
	private void setPinSettingModelList(CPU objCPU) {
		this.lstPinSettingsModel = new ArrayList<PinSettingsModelInspItemProvider>();
		for (int i = 0; i < this.lstSignalsInspItems.size(); i++) {
				List<PinSettingsModelInspItemProvider> childrenModel = null;
				// Only group items get a child list. For plain signals, childrenModel stays null,
				// and getChildren then returns null instead of an empty list.
				if (this.lstSignalsInspItems.get(i) instanceof GroupItem) {
					childrenModel = new ArrayList<PinSettingsModelInspItemProvider>();
					PinSettingsModelInspItemProvider childModel = null;
					List<InspItem> childrenList = this.groupChildren.get(this.lstSignalsInspItems.get(i).getSymbol());
					// The groupChildren map takes priority, so that the combined
					// group-peripheral-signal hierarchy is used. The item's own children are used
					// only when the map has no entry for the group symbol.
					List<InspItem> bucketList = childrenList != null?childrenList:this.lstSignalsInspItems.get(i).getChildren();
					for (InspItem child : bucketList) {
						childModel = new PinSettingsModelInspItemProvider(this.pinSettingComponent, child, objCPU, this.objUtility);
						childrenModel.add(childModel);
					}
				}
					// The group itself also gets a model, and it is placed in the list in the same
					// order as its input item.
					PinSettingsModelInspItemProvider model = new PinSettingsModelInspItemProvider(this.pinSettingComponent, this.lstSignalsInspItems.get(i), objCPU, this.objUtility);
					// setChildren drops filtered symbols, so a group may have fewer child models
					// than input children.
					model.setChildren(childrenModel);
					this.lstPinSettingsModel.add(model);
		}

	}

	/**
	 * This function returns the pin and pin setting model
	 */
	public ArrayList<PinSettingsModelInspItemProvider> getPinSettingsModelList() {
		return this.lstPinSettingsModel;
	}

}
