package com.lorridor.ui.inspector.custom.pinsettings.model;

import com.lorridor.core.IComponent;
import com.lorridor.core.items.InspItem;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * This class access the signal inspItems
 *
 */
public class SIUInspItemProvider {

	/** pin symbols set */
	private Set<String> setPinSymbols = null;
	/** arraylist of SIU models */
	private ArrayList<SIUModelInspItemProvider> lstSIUModel = null;
	/** pin setting inspector */
	private IComponent siuComponent = null;
	private RAppIDWizardUtility objUtility;

	/**
	 * constructor 
	 * @param input signal mux component
	 * @param keySet pins
	 * @param utility utility container
	 * @param viewerMode viewer mode
	 */
	public SIUInspItemProvider(IComponent input, Set<String> keySet, RAppIDWizardUtility utility, SIUViewerMode viewerMode) {
		this.siuComponent = input;
		this.setPinSymbols = keySet;
		this.objUtility = utility;
		setSIUModelList(viewerMode);
	}

	/**
	 * This function creates the siu model list
	 */
	private void setSIUModelList(SIUViewerMode viewerMode) {
		this.lstSIUModel  = new ArrayList<SIUModelInspItemProvider>();
		// The model order follows the iteration order of the given set.
		for (Iterator<String> iter = this.setPinSymbols.iterator(); iter.hasNext();) {
			String strPinSymbol = iter.next();
			// In functional-properties mode, pins that are unresolved or have fewer than two
			// children are left out. Other modes keep every symbol.
			if (viewerMode == SIUViewerMode.FUNCTIONAL_PROPERTIES) {
				InspItem pinItem = this.siuComponent.findBySymbol(strPinSymbol);
				if (pinItem == null || pinItem.getChildren().size() < 2)
					continue;
			}
			SIUModelInspItemProvider model = new SIUModelInspItemProvider(this.siuComponent,
					strPinSymbol, this.objUtility);
			this.lstSIUModel.add(model);
		}

	}

	/**
	 * This function returns the SIU models
	 */
	public ArrayList<SIUModelInspItemProvider> getSIUModelList() {
		return lstSIUModel;
	}

}
