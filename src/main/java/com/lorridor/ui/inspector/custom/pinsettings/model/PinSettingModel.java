package com.lorridor.ui.inspector.custom.pinsettings.model;

import com.lorridor.core.IComponent;
import com.lorridor.core.items.InspItem;
import com.lorridor.utils.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class access the pin and signal inspItems
 *
 */
public class PinSettingModel {
	/**
	 * quote used to split node
	 */
	@NonNull
	private static final String QUOTE_STRING = "\"";
	/**
	 * Pointer to the pin setting data model
	 */
	private IComponent pinSettingsComponent;
	/**
	 * Signal Symbol string
	 */
	private String signalSymbol;
	/**
	 * List of input pins
	 */
	private ArrayList<String> lstInputPins;
	/**
	 * list of output pins
	 */
	private ArrayList<String> lstOutputPins;
	/**
	 * HashMap of Input pin name vs input pin symbol
	 */
	private HashMap<String, PinDetails> mapInputPinSymbolName;
	/**
	 * HashMap of Output pin name vs output pin symbol
	 */
	private HashMap<String, PinDetails> mapOutputPinSymbolName;
	/**
	 * user assigned signal name
	 */
	private String userSignalName;
	/*** signal inspector item */
	private InspItem inspItem = null;
	/**
	 * Max Input pins
	 */
	static int maxInputPins = 0;
	/**
	 * Max output pins
	 */
	static int maxOutputPins = 0;
	
	/**
	 * Constructor
	 * 
	 * @param objComponent
	 *            pointer to the Pin setting data model
	 * @param signalSymbol
	 *            signal symbol string
	 * @param lstOutputPins
	 *            list of output pins
	 * @param userAssignedName
	 *            user assigned signal name
	 */
	public PinSettingModel(IComponent objComponent, String signalSymbol,
			ArrayList<String> lstInputPins, ArrayList<String> lstOutputPins,
			String userAssignedName, InspItem inspItem) {
		this.pinSettingsComponent = objComponent;
		this.signalSymbol = signalSymbol;
		this.lstInputPins = lstInputPins;
		this.lstOutputPins = lstOutputPins;
		// This matches a literal text case-insensitively and turns the "no pin" placeholder into
		// an empty name.
		if (userAssignedName.equalsIgnoreCase("No pin routed")) {
			userAssignedName= "";
		}
		this.userSignalName = userAssignedName;
		this.inspItem = inspItem;
	}

	/**
	 * This function returns the Signal symbol string
	 * 
	 * @return signalsymbol
	 */
	public String getSignalSymbol() {
		return signalSymbol;
	}

	/**
	 * This function returns the signal name of signal symbol
	 * 
	 * @return signalName
	 */
	public String getSignalName() {
		InspItem signalProperty = pinSettingsComponent.findBySymbol(signalSymbol);
		if(signalProperty != null){
			return signalProperty.getItemName();
		}
		return null;
	}

	/**
	 * This function returns the list of input pins
	 * 
	 * @return list of input pins
	 */
	public ArrayList<String> getInputPins() {
		return lstInputPins;
	}
	

	/**
	 * This function returns the list of output pins
	 * 
	 * @return list of output pins
	 */
	public ArrayList<String> getOutputPins() {
		return lstOutputPins;
	}

	/**
	 * This function returns the user assigned signal name
	 * 
	 * @return userAssignedName
	 */
	public String getUserSignalName() {
		return userSignalName;
	}

	/**
	 * This function returns the details of the input pin with the given symbol
	 * 
	 * @return pin details
	 */
	public PinDetails getInputPinName(String pinSymbol) {
		// The map is built lazily on first use and cached from then on. Later changes to the pin
		// list are not picked up.
		if (mapInputPinSymbolName == null) {
			String pinName = null;
			mapInputPinSymbolName = new HashMap<String, PinDetails>();
			for (int i = 0; i < lstInputPins.size(); i++) {				
				InspItem inspItemPin = pinSettingsComponent.findBySymbol(lstInputPins.get(i));
				if(inspItemPin == null){
					// An unresolved pin symbol is skipped, so lookups for it return null while
					// the remaining pins are still added to the map.
					continue;
				}
				String editorData  = inspItemPin.getEditorData();
				// The pin name is read from the first "coords value" attribute up to the first
				// "/>", then taken from between its first and last quote. This assumes the
				// attribute comes before the first "/>" in the editor data.
				pinName = editorData.substring((editorData.indexOf("coords value")), (editorData.indexOf("/>")));;
				pinName = pinName.substring(pinName.indexOf(QUOTE_STRING) + 1,pinName.lastIndexOf(QUOTE_STRING));
				boolean isDefault = getPinStatus(inspItemPin);
				
				mapInputPinSymbolName.put(inspItemPin.getSymbol(), new PinDetails(pinName, isDefault));
			}
		}
		return mapInputPinSymbolName.get(pinSymbol);
	}

	/**
	 * This function returns the details of the output pin with the given symbol
	 * 
	 * @return pin details
	 */
	public PinDetails getOutputPinName(String pinSymbol) {
		if (mapOutputPinSymbolName == null) {
			String pinName = null;
			mapOutputPinSymbolName = new HashMap<String, PinDetails>();
			for (int i = 0; i < lstOutputPins.size(); i++) {
				InspItem inspItemPin = pinSettingsComponent.findBySymbol(lstOutputPins.get(i));
				// As in the input variant, an unresolved output pin symbol is skipped.
				if(inspItemPin == null){
					continue;
				}
				String editorData = inspItemPin.getEditorData();
				pinName = editorData.substring((editorData
						.indexOf("coords value")), (editorData.indexOf("/>")));
				pinName = pinName.substring(
						pinName.indexOf(QUOTE_STRING) + 1,
						pinName.lastIndexOf(QUOTE_STRING));
				
				boolean isDefault = getPinStatus(inspItemPin);
				
				mapOutputPinSymbolName.put(inspItemPin.getSymbol(), new PinDetails(pinName, isDefault));

			}

		}
		return mapOutputPinSymbolName.get(pinSymbol);
	}
	
	/**
	 * This re-parses the signal's editor data on every call, once per pin while a map is being
	 * built.
	 */
	private boolean getPinStatus(InspItem inspItemPin) {
		boolean isDefault = false;
        /*check for default pin status */
		
        String editorDataSignal = pinSettingsComponent.findBySymbol(signalSymbol).getEditorData(); 
        // Each "/>"-terminated fragment that contains "pin_symbol" names a default pin. The value
        // between its first and last quote is compared to the pin symbol, ignoring case.
        String [] defaultPinNames =  editorDataSignal.split("/>");
        for(int i = 0; i < defaultPinNames.length ;i++){
       	 if(defaultPinNames[i].contains("pin_symbol")){
       		 editorDataSignal = defaultPinNames[i].substring((defaultPinNames[i].indexOf(QUOTE_STRING) + 1), (defaultPinNames[i].lastIndexOf(QUOTE_STRING)));
       		if(editorDataSignal.equalsIgnoreCase(inspItemPin.getSymbol())){
                isDefault = true;
             } 
       	}
       }
        return isDefault;
	}

	public InspItem getInspItem() {
		return inspItem;
	}

}
