package com.lorridor.ui.inspector.custom.pinsettings.model;

import com.lorridor.core.CPU;
import com.lorridor.core.IComponent;
import com.lorridor.core.db.ICPUPeripheral;
import com.lorridor.core.db.ICpuPin;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.PeripheralNameItem;
import com.lorridor.ui.inspector.custom.pinsettings.Activator;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.ui.inspector.custom.pinsettings.customcontrols.IPeripheralNameItemProvider;
import com.lorridor.ui.views.targetcpu.api.ITargetCpuView;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;

/**
 * This class access pin items and direction
 *
 */
public class PinSettingsModelInspItemProvider extends ComboEditable implements
		IPeripheralNameItemProvider {
	/** pointer to InspItem for direction */
	private InspItem inspItemDirection = null;

	/** true for configurable direction, else false */
	private boolean isDirectionConfigurable;
	
	/**< CPU model object */
	private CPU objCPU;
	/*** list for group signals */
	private List<PinSettingsModelInspItemProvider> childrenModel = null;

	/**
	 * Constructor
	 * 
	 * @param objComponent
	 *            access Pin Settings data model
	 * @param objItem
	 *            InspItem
	 */
	public PinSettingsModelInspItemProvider(IComponent objComponent,
			InspItem objItem, CPU objCPU, RAppIDWizardUtility objUtility) {
		super(objComponent, objUtility, objItem);
		this.objCPU = objCPU;
	}
	
	/**
	 * This function access the pin signal direction inspItem
	 * 
	 * @return inspItemDirection
	 */
	@Nullable
	public InspItem getDirectionItem() {
		// The reference cache is shared through objUtility and filled on first demand from this
		// component.
		if (!this.objUtility.isRefCacheInitialized()) {
			this.objUtility.initializePropertiesCache(this.pinSettingComponent);
		}
		// The direction item is found by the naming rule signal symbol + "_Dir", and it may be
		// null.
		this.inspItemDirection = this.objUtility.getRef(this.inspItemSignal
				.getSymbol() + "_Dir");
		return this.inspItemDirection;
	}
	
	/**
	 * This function access the selected direction of the signal
	 * 
	 * @return direction
	 */
	public String getDirection() {
		return getSelectedDirection(this.inspItemSignal.getSymbol());
	}

	/**
	 * This function access the selected pin name in a String format
	 * 
	 * @return pinName
	 */
	public String getSelectedPinName() {
		String pinName = this.inspItemSignal.getExtraText();
		// The "no pin routed" message is mapped to an empty string, so the UI shows a blank cell.
		if (Messages.PinTable_No_Pin_Routed.equalsIgnoreCase(pinName)) {
			return ""; //$NON-NLS-1$
		}
		return pinName;
	}

	/**
	 * This function access the errlevel item if any
	 * 
	 * @return true or false
	 */
	public boolean isInError() {
		if (this.inspItemSignal.getExtendedStatus() == 1) {
			return true;
		}
		return false;
	}

	/**
	 * This function access the user assigned signal name
	 * 
	 * @return userSignalName
	 */
	public String getUserSignalName() {
		String userSignalName = this.inspItemSignal.getText();
		// Routing is judged from the signal's extra text and not from whether a pin item was
		// resolved, so both can disagree.
		boolean isDefaultPinSet = !this.inspItemSignal.getExtraText().equalsIgnoreCase(Messages.PinTable_No_Pin_Routed);
		InspItem pinItem = getSelectedPinItem();
		// An automatic name with a routed pin shows the pin's user-name text, or the signal's
		// auto-selected text if no pin item exists. An automatic name with no routed pin shows as
		// empty.
		if (userSignalName.equalsIgnoreCase(CommonStrings.AUTOMATIC_ITEM_VALUE) && isDefaultPinSet) {
			if (pinItem != null) {
				userSignalName = pinItem.getText();
			}
			else {
				userSignalName = this.inspItemSignal.getAutoSelectedText();
			}
		}
		else if (userSignalName.equalsIgnoreCase(CommonStrings.AUTOMATIC_ITEM_VALUE) && !isDefaultPinSet) {
			userSignalName = "";
		}
		return userSignalName;
	}

	/**
	 * @return PeripheralNameItem of the selected pin, or null
	 */
	@Override
	public PeripheralNameItem getPeripheralCustomNameItem() {
		InspItem pinNameItem = getSelectedPinItem();
		if (pinNameItem != null && pinNameItem instanceof PeripheralNameItem)
			return (PeripheralNameItem) pinNameItem;
		
		return null;
	}
	
	/**
	 * This function access the selected direction of the pin
	 * @return direction selected
	 */
	public String getSelectedDirection(String pinSymbol)
	{
		String selectedDrection = null;
		if (!this.objUtility.isRefCacheInitialized()) {
			this.objUtility.initializePropertiesCache(this.pinSettingComponent);
		}
		// The pinSymbol argument is used only for the direction lookup. All other lookups use this
		// signal's own symbol.
		InspItem inspItemDirection = this.objUtility.getRef(pinSymbol + "_Dir");
		InspItem pinItem = getSelectedPinItem();
		if (pinItem != null) {
			pinItem = pinItem.getParent();
		}
		// When no "_Dir" item exists, the direction comes from the signal+pin-parent symbol map
		// and is fixed. A "_Dir" item makes it configurable.
		if(inspItemDirection == null && pinItem != null) /*Peripheral Signal*/
		{
			selectedDrection = this.objUtility.getMapSignalPinDirection().get(this.inspItemSignal.getSymbol() + pinItem.getSymbol());
			setDirectionConfigurable(false);
		}
		else if(inspItemDirection != null)
		{
			selectedDrection = inspItemDirection.getText();
			setDirectionConfigurable(true);
		}
		else if(pinItem == null)
		{
			// When neither a "_Dir" item nor a pin is found, the configurable flag is left as it
			// was. If the map has no entry, the result is null.
			selectedDrection = this.objUtility.getMapPinDirectionSignalSymbol().get(this.inspItemSignal.getSymbol());
		}
			
		return selectedDrection;
	}
	
	/**
	 * This function set the configurable or non configurable direction 
	 * 
	 * @param flag true for configurable direction else false for non configurable
	 */
	public void setDirectionConfigurable(boolean flag){
		isDirectionConfigurable = flag;
	}
	
	/**
	 * This function returns the configurable directions 
	 * 
	 * @return configurable directions flag
	 */
	public boolean isDirectionConfigurable(){
		return isDirectionConfigurable;
	}

	/**
	 * This function access the selected pin InspItem
	 * <b> Note: If inspItem is null, then pin is not selected.</b>
	 * 
	 * @return pinInspItem selected InspItem
	 */
	public InspItem getSelectedPinItem() {
		InspItem pinItem = null;
		if (this.inspItemSignal != null) {
			String strPinSymbol;
			InspItem inspItemPin;
			ArrayList<String> lstInspItemsPins = this.objUtility
					.getMapSignalToPin().get(this.inspItemSignal.getSymbol());
			if (lstInspItemsPins != null) {
				for (Iterator<String> iterator = lstInspItemsPins.iterator(); iterator
						.hasNext();) {
					strPinSymbol = iterator.next();
					inspItemPin = this.pinSettingComponent.findBySymbol(strPinSymbol);
					// A candidate pin matches when the text of its first child, or its item name,
					// ends with the signal's routed-pin extra text. This assumes every resolved
					// pin item has at least one child.
					if (inspItemPin != null
							&& inspItemPin.getChildren().get(0).getText() != null
							&& (inspItemPin.getChildren().get(0).getText()
									.endsWith(this.inspItemSignal.getExtraText())
									|| inspItemPin.getItemName()
									.endsWith(this.inspItemSignal.getExtraText()))) {
						// The returned item is the pin's "_UserName" companion and not the pin
						// itself. It can be null even when a pin matched.
						pinItem = this.pinSettingComponent.findBySymbol(strPinSymbol
								+ "_UserName");
						break;
					}
				}
			}
		}
		return pinItem;
	}

	/**
	 * Fires the property change and updates the pin highlighting of the
	 * signal's peripheral in the target CPU view
	 */
	@Override
	protected void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
		// Listeners are notified before the highlight update, so they still get the event when
		// objCPU is null or no view is open.
		this.propertyChangeSupport.firePropertyChange(propertyName, oldValue,
				newValue);
		// Update the peripheral pins highlighting in the target CPU view
		if (this.objCPU == null)
			return;
		// The peripheral is looked up by the symbol of the signal's parent item, so the signal
		// must have a parent.
		ICPUPeripheral periphery = this.objCPU.getProject().getHWProxy().getPeriphery(this.inspItemSignal.getParent().getSymbol());
		if (periphery != null) {
			Collection<ICpuPin> pins = periphery.getPeripheralPins();
			// This needs an active workbench window and page, so it must run on the UI thread.
			IWorkbenchPage activePage = Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();
			IViewReference ref = activePage.findViewReference("com.lorridor.ui.targetcpu.views.TargetCpuView");
			if (ref != null) {
				ITargetCpuView tgtCpuView = (ITargetCpuView) ref.getView(false);
				if (tgtCpuView != null) {
					// The highlight covers all pins of the peripheral, not only the selected pin.
					tgtCpuView.setPinsHighlight(pins, false);
				}
			}
		}
	}
	
	/**
	 * @sets @see PinSettingsModelInspItemProvider::childrenModel
	 * @callee PinSettingInspItemProvider::setPinSettingModelList.
	 * @param childrenModel, list of all the children of a signal group
	 */
	protected void setChildren(List<PinSettingsModelInspItemProvider> childrenModel) {
		// A null list leaves the children unchanged (null for non-group signals).
		if (childrenModel != null) {
			List<PinSettingsModelInspItemProvider> filteredChildren = new ArrayList<PinSettingsModelInspItemProvider>();
			for(PinSettingsModelInspItemProvider pinSettingsModelInspItemProvider : childrenModel){
				if(!RAppIDWizardUtility.isSymbolFiltered(pinSettingsModelInspItemProvider.getSignalItem().getSymbol())){
					filteredChildren.add(pinSettingsModelInspItemProvider);
				}
			}
			this.childrenModel = filteredChildren;
		}
	}
	
	/**
	 * @return unmodifiable view of the PinSettingsModelInspItemProvider children list
	 */
	public List<PinSettingsModelInspItemProvider> getChildren() {
		if (this.childrenModel == null)
			return null;
		// Callers get a read-only view over the filtered list and cannot change it.
		return Collections.unmodifiableList(this.childrenModel);
	}

}
