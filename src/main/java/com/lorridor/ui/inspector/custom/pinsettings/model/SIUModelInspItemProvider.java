package com.lorridor.ui.inspector.custom.pinsettings.model;

import com.lorridor.core.IComponent;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.PeripheralNameItem;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.ui.inspector.custom.pinsettings.customcontrols.IPeripheralNameItemProvider;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wraps one pin item of the pin setting component and answers questions about its functions,
 * custom name and error state for the pin settings view.
 */
public class SIUModelInspItemProvider extends AbstractModelObject implements IPeripheralNameItemProvider 
{
	/** Pin setting component */
	private IComponent pinSettingComponent = null;

	/** Selected pin ispected item */
	private InspItem inspItemPin;
	private boolean inError;
	private String errorMessage;

	/** Utility object */
	private RAppIDWizardUtility objUtility = null;
	
	/**
	 * Constructor.
	 * @param objComponent Pin setting component
	 * @param strPinSymbol Selected pin symbol to search inside InspItem list.
	 */
	public SIUModelInspItemProvider(IComponent objComponent, String strPinSymbol, RAppIDWizardUtility utility)
	{
		pinSettingComponent = objComponent;
		// Resolved once here; a null result is kept as is and later calls that dereference the pin
		// item then fail.
		inspItemPin = pinSettingComponent.findBySymbol(strPinSymbol);
		objUtility = utility;
	}
	
	/**
	 * Gets pin inspected item.
	 * @return Inspected item.
	 */
	public InspItem getPinItem()
	{
		return inspItemPin;
	}
	
	/**
	 * Get the Peripheral custom name item from inspitem.
	 * @return PeriperhalNameItem object.
	 */
	public PeripheralNameItem getPeripheralCustomNameItem()
	{
		// Assumes the pin item has at least one child and that the first child holds the pin's
		// selected text; otherwise get(0) throws.
		InspItem item = inspItemPin.getChildren().get(0);
		if (item instanceof PeripheralNameItem)
			return (PeripheralNameItem)item;
		else
			return null;
	}
	
	/**
	 * Gets pin property item based on item symbol name.
	 * @param propertyName Symbol name.
	 * @return Inspected item.
	 */
	public InspItem getItemValue(String propertyName)
	{
		return pinSettingComponent.findBySymbol(propertyName);
	}
	
	/**
	 * Get the selected function
	 * @return
	 */
	public List<PinFunctionDirectionModel> getSelectedFunctions()
	{
		Map<String,ArrayList<PinFunctionDirectionModel>> mapPinToSignal = objUtility.getMapPinToSignal();
		ArrayList<PinFunctionDirectionModel> lstFunctionDirectionModels = mapPinToSignal.get(inspItemPin.getSymbol());
		if(lstFunctionDirectionModels != null)
		{
			// Error state is reset only when the pin has a function list, so a pin missing from
			// the map keeps the state of its last evaluation.
			inError = false;
			errorMessage = null;
			List<PinFunctionDirectionModel> selectedFunction = new ArrayList<PinFunctionDirectionModel>();
			for (PinFunctionDirectionModel pinFunctionDirectionModel : lstFunctionDirectionModels 
) 
			{
				InspItem inspItemSignal = pinFunctionDirectionModel.getFunctionItem();
				// One function without an item aborts the whole scan with null, dropping any
				// functions already collected.
				if(inspItemSignal == null)
					return null;

				// A function named like the pin's current selection, with extended status 1, marks
				// the pin in error; later matches overwrite the message.
				if(inspItemSignal.getItemName().equalsIgnoreCase(inspItemPin.getChildren()
						.get(0).getText())  && inspItemSignal.getExtendedStatus() == 1)
				{
					inError = true;
					errorMessage = inspItemSignal.getItemHintWithExtraText();
				}
				String autoSelectedText = inspItemSignal.getAutoSelectedText();
				// Matching ignores case, so "GPIO" and "gpio" select the same function.
				if(autoSelectedText != null && autoSelectedText.equalsIgnoreCase(inspItemPin.getChildren()
						.get(0).getText()))
					selectedFunction.add(pinFunctionDirectionModel);
			}
			return selectedFunction;
		}
		return null;
	}
	
	/**
	 * Gets the pin errorMessage
	 * @return
	 */
	public String getErrorMessage()
	{
		return errorMessage;
	}
	
	/**
	 * determine whether this pin is in error state
	 * @return
	 */
	public boolean containsError()
	{
		return inError;
	}
	/**
	 * get list of functions for pin
	 * @return
	 */
	public ArrayList<PinFunctionDirectionModel> getListOfFunctionsForPin()
	{
		Map<String,ArrayList<PinFunctionDirectionModel>> mapPinToSignal = objUtility.getMapPinToSignal();
		ArrayList<PinFunctionDirectionModel> lstFunctionDirectionModel = mapPinToSignal.get(inspItemPin.getSymbol());
		if(lstFunctionDirectionModel != null)
			return lstFunctionDirectionModel;
		
		// Null rather than an empty list when the pin symbol has no entry in the map.
		return null;
	}
	
	/**
	 * Get the custom name of the pin
	 * @return
	 */
	public @NonNull String getCustomName()
	{
		// The custom name lives in a separate item whose symbol is the pin symbol plus
		// "_UserName".
		InspItem itemCustomName = getItemValue(inspItemPin.getSymbol()+"_UserName");
		if(itemCustomName != null)
			return UtilsText.safeString(itemCustomName.getText());
		return "";
	}
	
	/**
	 * Get the pin name without the part up to the ": " separator
	 * @return
	 */
	public @NonNull String getPinName()
	{
		String name = inspItemPin.getItemName();
		String separator = ": ";
		if(name.contains(separator))
		{
			// Keeps the text after the first ": ", so "PA1: GPIO: out" gives "GPIO: out".
			String result =  name.substring(name.indexOf(separator) + separator.length());
			return (result) != null ? result : "";
		}
		return name;
	}
}
