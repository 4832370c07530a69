package com.lorridor.ui.inspector.custom.pinsettings;

import com.lorridor.core.IComponent;
import com.lorridor.core.InspList;
import com.lorridor.core.PEinterface.items.IPEInspectorItemWithDropDown;
import com.lorridor.core.UtilsXML;
import com.lorridor.core.items.BoolItem;
import com.lorridor.core.items.GroupItem;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.PeripheralNameItem;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.debug.Logging;
import com.lorridor.ui.dialogs.ShellProvider;
import com.lorridor.ui.inspector.custom.pinsettings.model.PinFunctionDirectionModel;
import com.lorridor.ui.inspector.custom.pinsettings.views.PinTableGridView;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.runtime.Rap;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.jdom.Element;

/**
 * Utility class to provide support API for the Display Routing information intotabular format.
 */
public class RAppIDWizardUtility
{
	/*
	  DIRECTIONS - pin direction e.g. "in", "inOut", "out"
	*/
	@NonNull public static final String DIRECTION_INOUT = "inOut"; 
	@NonNull public static final String DIRECTION_OUT = "out";
	@NonNull public static final String DIRECTION_IN = "in";
	@NonNull public static final String SYMBOL_SUFFIX_USERNAME = "_UserName";
	@NonNull public static final String SYMBOL_SUFFIX_DIR = "_Dir";
	@NonNull private static final String UNSPECIFIED = "unspecified";
	
	//Routing Item
	@NonNull public static final String ROUTING = "Routing"; 
	@NonNull private static final String QUOTE_STRING = "\"";	
	@NonNull private static final String DIRECTIONS = "directions=";
	@NonNull private static final String BLANK_STRING = "";	
	
	//Electrical property - siu tag
	@NonNull private static final String ELECTRICAL_PROPERTY = "electrical_property";
	
	//Electrical properties supported
	@NonNull private static final String ELECTRICAL_PROPERTIES_SUPPORTED = "electrical_properties_supported";
	
	//Electrical properties supported on peripherals signals
	@NonNull private static final String PERIPHERAL_RELATED_ELECTRICAL_PROPERTIES_SUPPORTED = "peripheral_related_electrical_properties_supported";
	@NonNull private static final String PERIPHERAL_RELATED_ELECTRICAL_PROPERTY = "peripheral_related_electrical_property";
	
	//Editordata start
	@NonNull private static final String EDITOR_DATA_END = "</EditorData>";
	@NonNull private static final String EDITOR_DATA_START = "<EditorData>";
	
	//Sub tags identifying part of the editordata for supported electrical properties
	@NonNull private static final String PERIPHERAL_RELATED_ELECTRICAL_PROPERTIES_DECLARATIONS = "peripheral_related_electrical_properties_declarations";
	@NonNull private static final String ELECTRICAL_PROPERTIES_DECLARATIONS = "electrical_properties_declarations";
	
	/** For HTML report tooltip is displayed of report button */
	@NonNull public static final String HTML_TOOLTIP = "<html>"
			+ "Generate HTML Report for Pin Settings.<br> "
			+ "The <b><i>PinSettings_Report.html</i></b> will be generated "
			+ "in Documentation directory.</html>";
	
	public static final int PINS = 0;	
	public static final int ELECTRICAL = 1;
	public static final int ALL = 2;
	
	/*
	  MAP or LIST variables
	*/
	
	/** Map to hold signal to pin map */
	private Map<String, ArrayList<String>> mapSignalToPin = null;
	
	/** Map to hold pin direction cache */
	private Map<String, String> mapSignalPinDirection;
	
	/** Map to hold pin direction information */
	private Map<String, String> mapPinDirectionSignalSymbol;
	
	/** Map to hold signal to pin input map */
	private Map<String, ArrayList<String>>  mapSignalInputPins;
	
	/** Map to hold signal to pin output map */
	private Map<String, ArrayList<String>>  mapSignalOutputPins;	

	/** Map to hold signal to pin input/output map */
	private Map<String, ArrayList<String>>  mapSignalInputOutputPins;	

	/** Map to hold pin to signal map */	
	private Map<String, ArrayList<PinFunctionDirectionModel>> mapPinsSignal = null;	
	
	/** Map to hold peripheral to signal map */	
	private Map<String, ArrayList<InspItem>> mapPeripheralSignal = null;
	
	/** Map to hold Tooltips for Electrical properties supported */	
	private Map<String, String> mapPinsTooltip = null;	
	
	/** Map to hold Symbol Suffixes Information for Electrical properties supported */
	private Map<String, String> mapPinsSuffix = null;	
	
	/** Map to hold peripheral  information */		
	private Map<String, String> mapPeriphNames = null;		
	private Map<String, String> mapPeriphSuffix = null;		
	
	/** Map to hold inspItem information - for pins only (not peripherals) */
	private Map<String, Set<String>> editorDataMap;

	/** Map to hold cache of pins and their directions for signals */
	private Map<String, SignalProperties> mapSignalsPinsDirection;
	
	/** Map  inspItem Pin information*/
	private Map<String, InspItem> mapPinNumberToInspItem = null;
	
	/** Map Specific properties information for signals*/
	private Map<String, InspItem> mapComponentProperties = null;
	
	/** Boolean to check from Bean whether the view needs to be collapsed or not by default. */
	private boolean isCollapsedViewDefault = false;
	
	/** Boolean to flag that electrical properties for pins supported **/
	private boolean pinsElectricalPropertiesSupported = false;
	
	/** Boolean to flag that electrical properties for Peripheral signals supported **/
	private boolean periphElectricalPropertiesSupported = false;
	
	/** Item Routing */
	public InspItem inspItemRouting;
	
	/** Item Electrical Property */
	public InspItem inspItemElectricalProperty;
	
	// direction selectors for getPinsForDirection
	private static final int IN = 0;
	private static final int OUT = 1;
	private static final int IN_OUT = 2;
	
	/*
	* constructor initializes some Maps
	*/
	public RAppIDWizardUtility() 
	{
		editorDataMap = new HashMap<String, Set<String>>();	
		mapSignalsPinsDirection = new HashMap<String, SignalProperties>();
		mapComponentProperties = new HashMap<String, InspItem>();								
	}

	/**
	* check if the electrical properties supported are for pin
	* @returns boolean value which tells us if the electrical properties for pins supported
	*/			
	public boolean isElectricalPropertiesForPinsSupported()
	{
		return pinsElectricalPropertiesSupported;
	} 
	
	/**
	 * check if the electrical properties supported are for peripheral
	 * @returns boolean value which tells us if the electrical properties for peripheral are  supported
	 */							
	public boolean isElectricalPropertiesForSignalsSupported()
	{
		return periphElectricalPropertiesSupported;
	}
	
	/*
	* updateElecticalProperties - fetch the information of electrical properties supported.
	* @param inspItemElectricalProperties - Item which reference to electrical properties. This item
	* needs to be parsed.
	*/
	@SuppressWarnings("boxing")
	private void updateElecticalProperties(final InspItem inspItemElectricalProperties)
	{
		mapPinsTooltip = new LinkedHashMap<String, String>();
		mapPinsSuffix = new LinkedHashMap<String, String>();
		mapPeriphNames = new LinkedHashMap<String, String>();
		mapPeriphSuffix = new LinkedHashMap<String, String>();
		
		// made a xml from pin settings editor data
		String editorData = EDITOR_DATA_START;
		editorData += inspItemElectricalProperties.getEditorData();
		editorData += EDITOR_DATA_END;
		
		Element editorDataXml = UtilsXML.stringToElement(editorData, null/* errors */);
		if(editorDataXml == null)
		{
			Logging.logDebug("Malformed XML!", "com.lorridor.ui.inspector.custom.pinsettings");
			return;
		}
		
		//parsing of editor data where pin specific properties are there
		Element pinSpecificProperties = editorDataXml.getChild(ELECTRICAL_PROPERTIES_DECLARATIONS);
		if(pinSpecificProperties!=null)
		{
			getPropetyAttributes(pinSpecificProperties, mapPinsTooltip, mapPinsSuffix);
		}
		else
		{
			Logging.logDebug("Malformed XML! Electrical properties doesn't contain" + 
						" pin specific properties tag.", "com.lorridor.ui.inspector.custom.pinsettings");
		}
		
		//parsing of editor data where peripheral related properties are there
		if(periphElectricalPropertiesSupported)
		{
			Element periphRelatedProperties = editorDataXml.getChild(PERIPHERAL_RELATED_ELECTRICAL_PROPERTIES_DECLARATIONS);
			if(periphRelatedProperties!=null)
			{
				getPropetyAttributes(periphRelatedProperties, mapPeriphNames, mapPeriphSuffix);
			}
			else
			{
				Logging.logDebug("Malformed XML! Electrical properties doesn't contain" + 
						" peripheral related properties tag.", "com.lorridor.ui.inspector.custom.pinsettings");
			}
		}
	}

	/*
	 * Get the attributes of each children of the element
	 * 
	 * @param element - parent Element where properties are contained
	 * @param tooltips - Map of tooltips
	 * @param suffixes - Map of symbol suffix
	 */
	@SuppressWarnings({"boxing"})
	private static void getPropetyAttributes(Element element, Map<String, String> tooltips, Map<String, String> suffixes) 
	{
		String name = null; 
		String briefName = null; 
		String symbolSuffix = null;
		
		List<Element> properties = null;
		
		properties = element.getChildren(ELECTRICAL_PROPERTY);
		for (Element property : properties) 
		{
			name = property.getAttributeValue("name");
			briefName = property.getAttributeValue("brief_name");
			symbolSuffix = property.getAttributeValue("symbol_suffix");
			if(name!=null&& briefName!=null&&symbolSuffix!=null)
			{
				tooltips.put(briefName, name);
				suffixes.put(briefName, symbolSuffix);
			}
			else
			{
				Logging.logDebug("Malformed XML! Electrical properties doesn't contain" + 
						" attributes they should.", "com.lorridor.ui.inspector.custom.pinsettings");
			}
		}
	}
	
	/*
	 * getMapElectricalPropertiesTableHeaderTooltip -  Provide map of tooltips needs to be displayed for pins
	 * @returns - Map of tool tip information given
	 */	
	public Map<String, String> getMapElectricalPropertiesTableHeaderTooltip()
	{
		return mapPinsTooltip;
	}

	/*
	 * getMapElectricalPropertiesIndividualSymbols -  Provide symbol suffix information to be used for Electrical properties being supported
	 * @returns - Map of Symbol suffix information given
	 */	
	public Map<String, String> getMapElectricalPropertiesIndividualSymbols()
	{
		return mapPinsSuffix;
	}

	/*
	* updateSignalPinsMap - Updates various Maps like Signal to Pins Map and PinSignals
	* @param pinSettingsComponent -    Target MCU component
	*/
	public void updateSignalPinsMap(final IComponent pinSettingsComponent)
	{		
		String expandedViewSupported = BLANK_STRING;
		inspItemRouting = pinSettingsComponent.findBySymbol(ROUTING);
		String pinSettingsEditorData = BLANK_STRING;
		
		// The routing item is missing or the component is still loading. Wait for the project and
		// component to update under a busy cursor before looking again.
		if(inspItemRouting == null || !pinSettingsComponent.isReadyToEdit())
		{
			BusyIndicator.showWhile(Display.getCurrent(), new Runnable()
			{
				@Override
				public void run()
				{
					// The project gets up to 360000 ms and the component up to 60000 ms.
					if (!pinSettingsComponent.isReadyToEdit())
						pinSettingsComponent.getProject().waitForUpdated(false, 360000);
		            
					pinSettingsComponent.waitForUpdated(false, 60000);
				}
			});
			
			inspItemRouting = pinSettingsComponent .findBySymbol(ROUTING);
			// The component is still not ready after waiting, so every map stays as it was.
			if(inspItemRouting == null)
				return;
			expandedViewSupported = inspItemRouting.getEditorData();
			pinSettingsEditorData = inspItemRouting.getParent().getEditorData();
		}
		
		inspItemElectricalProperty = pinSettingsComponent.findBySymbol("ElectricalProperties");
		// Read again so the value is also set when no wait was needed.
		expandedViewSupported = inspItemRouting.getEditorData();
		
		if(expandedViewSupported.trim().length()>0)
		{
			// Keeps the text between the first and last quote, e.g. collapsed="true" gives "true.
			// Removing the quotes then leaves true. Editor data with no quote makes substring
			// throw.
			expandedViewSupported = expandedViewSupported.substring(expandedViewSupported.indexOf(QUOTE_STRING),expandedViewSupported.lastIndexOf(QUOTE_STRING));
			expandedViewSupported = expandedViewSupported.replace(QUOTE_STRING, BLANK_STRING);
			// Any value other than a case-insensitive "true" leaves the default view expanded.
			isCollapsedViewDefault = Boolean.parseBoolean(expandedViewSupported);
		}
		
		// The parent's editor data is a list of sibling elements, so it is wrapped in one root
		// before parsing.
		pinSettingsEditorData = EDITOR_DATA_START + inspItemRouting.getParent().getEditorData() + EDITOR_DATA_END;
		Element editorDataXml = UtilsXML.stringToElement(pinSettingsEditorData, null/* errors */);
		if(editorDataXml == null)
		{
			Logging.logDebug("Malformed XML!", "com.lorridor.ui.inspector.custom.pinsettings");			
		}
		else
		{
		   Element support = editorDataXml.getChild(ELECTRICAL_PROPERTIES_SUPPORTED);
		   if(support!= null)
		   {
			   // Peripheral support is read only when pin support is declared. Without the pin tag
			   // both flags keep their previous values.
			   pinsElectricalPropertiesSupported = Boolean.parseBoolean(support.getAttributeValue("value")); 
			   support = editorDataXml.getChild(PERIPHERAL_RELATED_ELECTRICAL_PROPERTIES_SUPPORTED);
			   if(support != null)
				   periphElectricalPropertiesSupported = Boolean.parseBoolean(support.getAttributeValue("value"));
			   else
				   periphElectricalPropertiesSupported = false;
		   }
		   else
		   {
			   Logging.logDebug("Malformed XML! Could not find whether the electrical properties are supported.", "com.lorridor.ui.inspector.custom.pinsettings");
		   }
		}
		
		// Must run before the signal loop and before updateElecticalProperties, which read
		// mapPeripheralSignal and periphElectricalPropertiesSupported.
		updatePeripheralSignalsMap(inspItemRouting, pinSettingsComponent);
		
		// Rebuilt on each call. Linked maps keep the routing tree order for display.
		mapSignalToPin = new LinkedHashMap<String, ArrayList<String>>();
		
		mapSignalInputPins = new LinkedHashMap<String, ArrayList<String>>();
		
		mapSignalOutputPins = new LinkedHashMap<String, ArrayList<String>>();
		
		mapSignalInputOutputPins = new LinkedHashMap<String, ArrayList<String>>();
		
		ArrayList<String>lstAssociatedPins = null;
		String strSignal = null;
				
		//STEP-1: Get the list of signals (except user name symbols)
		ArrayList<InspItem> lstPeripherals = inspItemRouting.getChildren();
		for (int peripheralIndex = 0; peripheralIndex < lstPeripherals.size(); peripheralIndex++) 
		{
			ArrayList<InspItem> lstPeripheralSignals = PinTableGridView.convertIntoNoGroupHierarchy(lstPeripherals.get(peripheralIndex).getChildren(),		                                                                                       null/* flattened */);
			for (int signalIndex = 0; signalIndex < lstPeripheralSignals.size(); signalIndex++) 
			{
				InspItem inspItemSignal = lstPeripheralSignals.get(signalIndex);
				strSignal = inspItemSignal.getSymbol();
				// The user name entries are settings of a signal, not signals, so they get no pin
				// list.
				if (strSignal.contains(SYMBOL_SUFFIX_USERNAME)) 
				{
					continue;
				}

				// Pin lists are taken from editorDataMap and direction sets from
				// mapSignalsPinsDirection. Those caches survive between calls, so clear them when
				// the component changes.
				lstAssociatedPins = getListOfPins(inspItemSignal, inspItemElectricalProperty);
				mapSignalToPin.put(strSignal, lstAssociatedPins);
				
				mapSignalInputPins.put(strSignal, getPinsForDirection(pinSettingsComponent,lstAssociatedPins,inspItemSignal,IN));
				
				mapSignalOutputPins.put(strSignal, getPinsForDirection(pinSettingsComponent,lstAssociatedPins,inspItemSignal,OUT));

				mapSignalInputOutputPins.put(strSignal, getPinsForDirection(pinSettingsComponent,lstAssociatedPins,inspItemSignal,IN_OUT));
			}
		}
		
		// Reads the input, output and in/out maps filled above, so it must come after the loop.
		updateSignalPinDirections(pinSettingsComponent, mapSignalToPin);
		updateSIUPinSignalsMap(pinSettingsComponent, inspItemElectricalProperty);
		if(pinsElectricalPropertiesSupported){
			// Maps of the electrical properties are rebuilt only when pins support them. Otherwise
			// the getters keep the previous maps, or null.
			updateElecticalProperties(inspItemElectricalProperty);
	   }
	}
	
	/*
	* updatePeripheralSignalsMap - Updates Peripheral Signals Map
	* @param inspItemRouting -    Routing item from Target MCU component
	* @param pinSettingsComponent -    Target MCU component
	*/
	private void updatePeripheralSignalsMap(final InspItem inspItemRouting, final IComponent pinSettingsComponent)
	{
		mapPeripheralSignal = new HashMap<String, ArrayList<InspItem>>();
		String peripheralName = null;
		ArrayList<InspItem> lstSignals = null;				
		ArrayList<InspItem> lstPeripherals = inspItemRouting.getChildren();
		
		for (int peripheralIndex = 0; peripheralIndex < lstPeripherals.size(); peripheralIndex++) 
		{
			InspItem itemPeripheral = lstPeripherals.get(peripheralIndex);
			peripheralName = lstPeripherals.get(peripheralIndex).getSymbol();
			lstSignals = getPeripheralSignalListForWizard(itemPeripheral, pinSettingsComponent);
			mapPeripheralSignal.put(peripheralName, lstSignals);
		}		
	}
	
	/*
	* @param item    Peripheral item
	* @return        Signal Item list
	*/
	 private static ArrayList<InspItem> getPeripheralSignalListForWizard(InspItem item, IComponent pinSettingsComponent)
	 {
	    // periph item can have children which are signals
	    ArrayList<InspItem> lstPeripheralSignals = item.getChildren();
	    
        // this ArrayList is not in routing tree, it will contain items linking to those in routing tree
        ArrayList<InspItem> lstSignals= new ArrayList<InspItem>();

               
	    for (int signalIndex = 0; signalIndex < lstPeripheralSignals.size(); signalIndex++) 
	    {
	       InspItem inspItemSignal = lstPeripheralSignals.get(signalIndex);
	       // Direction and user name items belong to a signal and are hidden. A BoolItem is hidden
	       // too, but marks the component for automatic initialisation.
	       if(isSymbolFiltered(inspItemSignal.getSymbol()) || inspItemSignal instanceof BoolItem){ 
	    	   if(inspItemSignal instanceof BoolItem)
	    	   {
	    		   pinSettingsComponent.setData("_autoInit", Boolean.TRUE);
	    	   }
	    	   continue;
	       }	   
	       lstSignals.add(inspItemSignal);
	    }
	    return lstSignals;
	 }
	 
	/*
	 * getPeripheralSignalList - This method is used to get the list of signals for the particular peripheral
	 * in order to display them in the table
	 * @param peripheralSymbol Symbol of the peripheral for which we want the list
	 * @return
	 */
	public ArrayList<InspItem> getPeripheralSignalList(String peripheralSymbol, int flag)
	{
		// Null if the peripheral was not in the routing tree at the last update. The filtering
		// cases then throw when iterating.
		ArrayList<InspItem> allSignals = mapPeripheralSignal.get(peripheralSymbol);
		ArrayList<InspItem> wantedSignals = new ArrayList<InspItem>();
		// Replaced on every call, so getGroupChildren reflects only the latest filter.
		groupItemChildren = new HashMap<String, List<InspItem>>();
		
		Iterator<InspItem> iterator;
		InspItem signal;
		
		// Without peripheral electrical properties, mapPeriphSuffix may be empty or null, so
		// filtering is skipped and the full list is returned.
		if(periphElectricalPropertiesSupported)
		{
			switch (flag)
			{
				// Keeps plain signals that are not electrical properties. A group is kept only if
				// it has at least one such child, and its kept children are recorded.
				case PINS: // means we want signals that do not have electrical properties i.e other than peripheral signals
					iterator = allSignals.iterator();
					while(iterator.hasNext()) 
					{
						signal = iterator.next();
						boolean containsChild = false;
						if(!(signal instanceof GroupItem) && isForElectricalProps(signal))
							continue;

						if(signal instanceof GroupItem)
						{
							ArrayList<InspItem> wantedChildren = new ArrayList<InspItem>();

							for (final InspItem child: signal.getChildren())
							{
								if (!isForElectricalProps(child))
								{
									wantedChildren.add(child);
									containsChild = true;
								}
							}
							groupItemChildren.put(signal.getSymbol(), wantedChildren);
						}

						if (signal instanceof GroupItem && !containsChild)
							continue;
						
						wantedSignals.add(signal);
					}
					return wantedSignals;
					
				// The inverse of PINS: keeps electrical property signals, and groups with at least
				// one such child.
				case ELECTRICAL: //we want peripheral signals
					iterator = allSignals.iterator();
					while(iterator.hasNext()) 
					{
						signal = iterator.next();
						if(!(signal instanceof GroupItem) && !isForElectricalProps(signal))
							continue;

						boolean containsChild = false;
						if(signal instanceof GroupItem)
						{
							ArrayList<InspItem> wantedChildren = new ArrayList<InspItem>();

							for (final InspItem child: signal.getChildren())
							{
								if (isForElectricalProps(child))
								{
									wantedChildren.add(child);
									containsChild = true;
								}
							}
							groupItemChildren.put(signal.getSymbol(), wantedChildren);
						}

						if (signal instanceof GroupItem && !containsChild)
							continue;

						wantedSignals.add(signal);
					}
					return wantedSignals;					

				case ALL:
					// Returns the stored list itself, not a copy. An unknown flag also falls
					// through to the full list.
					return allSignals;					
			}
		}
		else
		{
			return allSignals;
		}

		return allSignals;
	}

	public Map<String, List<InspItem>> getGroupChildren()
	{
		// The view is read-only, but it is null before any call to getPeripheralSignalList.
		return Collections.unmodifiableMap(groupItemChildren);
	}
	
	/** The internal map for updating groups when doing filtering of the model */
	private Map<String, List<InspItem>> groupItemChildren;
	
	
	/**
	 * Test if passed signal is actually signal for electrical properties
	 * @param item the model of signal to test
	 * @return true if it is signal for peripheral (driving electrical properties) otherwise false (standard signal)
	 */
	private boolean isForElectricalProps(@NonNull InspItem item)
	{
		// check the not empty maps
		assert mapPeriphSuffix != null : "mapPeriphSuffix is null";
		assert item != null : "signal is null";
		
		// Only peripheral suffixes are tested. An item whose symbol ends with any of them counts
		// as an electrical property signal.
		if (mapPeriphSuffix == null || item == null)
			return false;
		
		for(String symbol: mapPeriphSuffix.keySet()) 
		{
			if(item.getSymbol().endsWith(mapPeriphSuffix.get(symbol)))
				return true;
		}
		return false;
	}
	
	/*
	* @param inspItemSignal   Signal item
	* @return                 symbols list of related pins with specified signal
	*/
	private ArrayList<String> getListOfPins(InspItem inspItemSignal, InspItem inspItemElectricalProperties)
	{
		ArrayList<String> listPinsSymbols = new ArrayList<String>();		
		
		ArrayList<InspItem> lstPins = inspItemElectricalProperties.getChildren();
		for (int pinIndex = 0; pinIndex < lstPins.size(); pinIndex++) 
		{
			InspItem inspItemPin = lstPins.get(pinIndex);
			
			String symbol = inspItemPin.getSymbol();
			// Each pin's editor data is parsed once and cached by pin symbol. A pin with empty
			// editor data is not cached, and matches nothing.
			Set<String> set = editorDataMap.get(symbol);
			if ((set == null) && (inspItemPin.getEditorData() != null) && (!inspItemPin.getEditorData().equals("")))
			{
				StringBuffer editorData = new StringBuffer(EDITOR_DATA_START);
				editorData.append(inspItemPin.getEditorData());
				editorData.append(EDITOR_DATA_END);
				// A parse failure caches null, so the pin matches no signal until clearEditorData
				// is called.
				set = parsePinXml(editorData.toString());
				editorDataMap.put(symbol, set);
			}			
			
			if (set != null && set.contains(inspItemSignal.getSymbol()))
			{
				listPinsSymbols.add(symbol);
			}
		}
		
		return listPinsSymbols;
	}
	
	/**
	 * Gets set of pin function property references that are included 
	 * by passed xml description
	 * Example of the description formatted XML :
	 * {@code 
	 * <EditorData>
	 *    <pin_function_properties_assignments>
	 *       <pin_function_property_ref symbol="PUDisableMCFM1AD10Pin31GPIO89WAKEUP"></pin_function_property_ref>
	 *       <pin_function_property_ref symbol="SignalMCFM1AD10Pin31MCFM1AD10"></pin_function_property_ref>
	 *       <pin_function_property_ref symbol="DirMCFM1AD10Pin31MCFM1AD10"></pin_function_property_ref>
	 *    </pin_function_properties_assignments>
	 *    <pins_values_decl></pins_values_decl>
	 * 	</EditorData>
	 * }
	 * @param xml String representation of xml
	 * @return set of symbols included whithin passed description
	 */
	private static Set<String> parsePinXml(String xml) {
		// Only direct children of the root are read. Nested refs, as in the example above, are
		// found only if the wrapping element is absent.
		Set<String> symbolsSet = new HashSet<String>();
		Element root = UtilsXML.stringToElement(xml, null/*errors*/);
		if(root == null)
		{
			Logging.logDebug("Malformed XML!", "com.lorridor.ui.inspector.custom.pinsettings");
			return null;
		}
		List<Element> list = root.getChildren("pin_function_property_ref");
		for (Element e: list) {
			// A ref without a symbol attribute adds null to the set.
			symbolsSet.add(e.getAttributeValue("symbol"));
		}
		return symbolsSet;
	}
	
	/**
	 * Parse XML and gets information about pins of passed signal
	 * @param xml String representation of XML containing information
	 * @return signal property created from passed XML
	 */
	private SignalProperties parseSignalXml(String xml) {
		SignalProperties properties = new SignalProperties();
		Element root = UtilsXML.stringToElement(xml, null/*errors*/);
		if(root == null)
		{
			Logging.logDebug("Malformed XML!", "com.lorridor.ui.inspector.custom.pinsettings");
			return null;
		}
		// A signal that is itself a peripheral electrical property has no pins, so an empty
		// property object is returned.
		if (root.getChild(PERIPHERAL_RELATED_ELECTRICAL_PROPERTY) == null) {
			Element directionsElement = root.getChild("pins_directions");
			if (directionsElement == null) {
				directionsElement = root.getChild("connected_pins");
				if (directionsElement == null) {
					Logging.logDebug("Malformed XML - missing elements pins_directions and connected_pins!", 
							"com.lorridor.ui.inspector.custom.pinsettings");
					return null;
				}
			}				
			List<Element> list = directionsElement.getChildren("pin_directions");
			// Explicit directions take precedence. Connected pins are read only when no
			// pin_directions child exists.
			if (!list.isEmpty()) {
				for (Element e: list) {
					String temp = e.getAttributeValue("directions");
					// Directions are space-separated, e.g. "in out" gives {in, out}. A missing
					// attribute makes split throw.
					Set<String> directions = new HashSet<String>(Arrays.asList(temp.split(" ")));
					properties.addPin(e.getAttributeValue("pin_symbol"), directions);
				}
				return properties;
			}
			list = directionsElement.getChildren("connected_pin");
			for (Element e: list) {
				Set<String> directions = new HashSet<String>();
				// A pin listed only as connected counts as unspecified, which the direction
				// filters accept for every direction.
				directions.add("unspecified");
				properties.addPin(e.getAttributeValue("pin_symbol"), directions);
			}
			return properties;
		}
		return properties;
	}

	/*
	* @param inspItemSignal   Signal item
	* @return                 symbols list of related pins with specified signal
	*/
	@Deprecated
	private static ArrayList<String> getListOfPins_old(InspItem inspItemSignal, InspItem inspItemElectricalProperty)
	{
		
		ArrayList<String> listPinsSymbols = new ArrayList<String>();
		
		ArrayList<InspItem> lstPins = inspItemElectricalProperty.getChildren();
		
		for (int pinIndex = 0; pinIndex < lstPins.size(); pinIndex++) 
		{
			InspItem inspItemPin = lstPins.get(pinIndex);
			String strEditorData = inspItemPin.getEditorData();
			
			if (!strEditorData.contains("<pin_function_property_ref symbol=\""))
			{
				 continue;
			}
			
			String strSignals[] = strEditorData.split("<pin_function_property_ref symbol=\"");
			
			for (int i = 1; i < strSignals.length; i++) 
			{
				strSignals[i] = strSignals[i].substring(0, strSignals[i].indexOf(QUOTE_STRING));
				
				strSignals[i] = strSignals[i].replace("<pin_function_property_ref symbol=\"","");

				if (strSignals[i].equals(inspItemSignal.getSymbol()))
				{
					listPinsSymbols.add(inspItemPin.getSymbol());
				}
			}
		}
		
		return listPinsSymbols;
	}
	
	/*
	* @return Map<String, ArrayList<PinFunctionDirectionModel>> which is a cache containing Pin to signal Map
	*/
	public Map<String, ArrayList<PinFunctionDirectionModel>> getMapPinToSignal()
	{
		return mapPinsSignal;
	}
	
	/*
	* @return Map<String, ArrayList<String>> which is a cache containing Signal to Pin Map
	*/
	public Map<String, ArrayList<String>> getMapSignalToPin()
	{
		return mapSignalToPin;
	}

	/*
	* getPinsForDirection - Gets the associated pins of the signal supporting the requested direction
	* @param objComponent -    Target MCU component
	* @param lstAssociatedPins - pins associated with the signal
	* @param inspItemSignal
	* @param direction - IN, OUT or IN_OUT
	*/
	private ArrayList<String> getPinsForDirection(IComponent objComponent,
			ArrayList<String> lstAssociatedPins, InspItem inspItemSignal, int direction)
	{
		ArrayList<String> lstPins = new ArrayList<String>();
		String sigSymbol = inspItemSignal.getSymbol();
		// Directions are cached per signal symbol. Parse failures cache null and yield no pins
		// until clearDirectionsCache.
		SignalProperties directions = mapSignalsPinsDirection.get(sigSymbol);
		
		if ((directions == null) && (inspItemSignal.getEditorData() != null) && (!inspItemSignal.getEditorData().equals("")))
		{
			StringBuffer editorData = new StringBuffer(EDITOR_DATA_START);
			editorData.append(inspItemSignal.getEditorData());
			editorData.append(EDITOR_DATA_END);
			directions = parseSignalXml(editorData.toString());
			mapSignalsPinsDirection.put(sigSymbol, directions);
		}
		
		if (directions == null)
			return lstPins;
		
		for (int i = 0; i < lstAssociatedPins.size(); i++) 
		{
			// Pins come from the electrical properties item. If one is not found in the component,
			// getSymbol throws.
			InspItem inspItemPin = objComponent.findBySymbol(lstAssociatedPins.get(i));
			String symbol = inspItemPin.getSymbol();
			switch (direction)
			{
			case IN:
				lstPins.addAll(getInput(directions, symbol));
				break;
			case OUT:
				lstPins.addAll(getOutput(directions, symbol));
				break;
			case IN_OUT:
				lstPins.addAll(getInputOutput(directions, symbol));	
				break;				
			default:
				break;
			}				
		}
		
		return lstPins;		
	}
	
	/**
	 * Gets pin's that are of type input or unspecified
	 * @param directions
	 * @param symbol
	 * @return list of input pins
	 */
	private static List<String> getInput(SignalProperties directions, String symbol) {
		ArrayList<String> lstInputPins = new ArrayList<String>();
		Set<String> directionsSet = directions.getDirections(symbol);
		if (directionsSet != null) {
			for (String s: directionsSet) {
				// Substring match, so "in" also matches "inOut", and an in/out pin is listed as
				// input too.
				if (s.contains(UNSPECIFIED) || s.contains(DIRECTION_IN)) {
					lstInputPins.add(symbol);
				}
			}
			return lstInputPins;
		}
		return lstInputPins;
	}
	
	/**
	 * Gets pin's that are of type output or unspecified
	 * @param directions
	 * @param symbol
	 * @return list of output pins
	 */
	private static List<String> getOutput(SignalProperties directions, String symbol) {
		ArrayList<String> lstInputPins = new ArrayList<String>();
		Set<String> directionsSet = directions.getDirections(symbol);
		if (directionsSet != null) {
			for (String s: directionsSet) {
				// Lowercased first, so "inOut" also matches "out".
				if (s.contains(UNSPECIFIED) || s.toLowerCase().contains(DIRECTION_OUT)) {
					lstInputPins.add(symbol);
				}
			}
			return lstInputPins;
		}
		return lstInputPins;
	}
	
	/**
	 * Gets pin's that are of type input/output or unspecified
	 * @param directions
	 * @param symbol
	 * @return list of input/output pins
	 */
	private static List<String> getInputOutput(SignalProperties directions, String symbol) {
		ArrayList<String> lstInputPins = new ArrayList<String>();
		Set<String> directionsSet = directions.getDirections(symbol);
		if (directionsSet != null) {
			for (String s: directionsSet) {
				// Exact case: only "inOut" or unspecified qualifies, never plain "in" or "out".
				if (s.contains(UNSPECIFIED) || s.contains(DIRECTION_INOUT)) {
					lstInputPins.add(symbol);
				}
			}
			return lstInputPins;
		}
		return lstInputPins;
	}
	
	/*
	* getInputPins - Gets input and unspecified direction pins of a signal
	* @param objComponent -    Target MCU component
	* @param inspItemSignal
	* @return lstInputPins - is a input and unspecified direction Pins for a Signal
	*/
	@Deprecated
	private static ArrayList<String> getInputPins(IComponent objComponent,
			ArrayList<String> lstAssociatedPins, InspItem inspItemSignal)
	{
		ArrayList<String> lstInputPins = new ArrayList<String>();
		String direction = null;
		
		for (int i = 0; i < lstAssociatedPins.size(); i++) 
		{
			InspItem inspItemPin = objComponent.findBySymbol(lstAssociatedPins.get(i));
			String editorDataSignal = inspItemSignal.getEditorData();
			String split[] = editorDataSignal.split("<pin_directions ");
			for (int j = 1; j < split.length; j++) 
			{
				if(split[j].contains(DIRECTIONS))
				{			
				    direction = split[j].substring(split[j].indexOf(DIRECTIONS),split[j].indexOf("/>"));
				    direction = direction.replace(DIRECTIONS, BLANK_STRING);
				    direction = direction.replace(QUOTE_STRING, BLANK_STRING);
				    direction = direction.trim();	
				    if((direction.contains(DIRECTION_IN) || direction.contains(UNSPECIFIED)) && (!lstInputPins.contains(inspItemPin.getSymbol())))
				    {
				    	lstInputPins.add(inspItemPin.getSymbol());
				    }
				}
			}
		}
		return lstInputPins;		
	}
	
	/*
	* getInputOutputPins - Gets input/output and unspecified direction pins of a signal
	* @param objComponent -    Target MCU component
	* @param inspItemSignal
	* @return lstInputPins - is a input/output and unspecified direction Pins for a Signal
	*/
	@Deprecated
	private static ArrayList<String> getInputOutputPins(IComponent objComponent,
			ArrayList<String> lstAssociatedPins, InspItem inspItemSignal)
	{
		ArrayList<String> lstInputPins = new ArrayList<String>();
		
		for (int i = 0; i < lstAssociatedPins.size(); i++) 
		{
			InspItem inspItemPin = objComponent.findBySymbol(lstAssociatedPins.get(i));
			String editorDataSignal = inspItemSignal.getEditorData();
			String split[] = editorDataSignal.split("<pin_directions ");
			for (int j = 1; j < split.length; j++) 
			{
				if(split[j].contains(DIRECTIONS))
				{			
					String direction = split[j].substring(split[j].indexOf(DIRECTIONS),split[j].indexOf("/>"));
					direction = direction.replace(DIRECTIONS, BLANK_STRING);
					direction = direction.replace(QUOTE_STRING, BLANK_STRING);
					direction = direction.trim();	
					if((direction.contains(DIRECTION_INOUT) || direction.contains(UNSPECIFIED)) && (!lstInputPins.contains(inspItemPin.getSymbol())) )
					{
						lstInputPins.add(inspItemPin.getSymbol());
					}
				}
			}
		}
		return lstInputPins;		
	}
	
	/*
	* getOutputPins - Gets output and unspecified direction pins of a signal
	* @param objComponent -    Target MCU component
	* @param inspItemSignal
	* @return lstOutputPins - is a output and unspecified direction Pins for a Signal
	*/
	@Deprecated
	private static ArrayList<String> getOutputPins(IComponent objComponent,ArrayList<String> lstAssociatedPins, InspItem inspItemSignal)
	{
		ArrayList<String> lstOutputPins = new ArrayList<String>();
		
		for (int i = 0; i < lstAssociatedPins.size(); i++) 
		{
			InspItem inspItemPin = objComponent.findBySymbol(lstAssociatedPins.get(i));
			String editorDataSignal = inspItemSignal.getEditorData();
			String split[] = editorDataSignal.split("<pin_directions ");
			for (int j = 1; j < split.length; j++) 
			{
				if(split[j].contains(DIRECTIONS))
				{			
					String direction = split[j].substring(split[j].indexOf(DIRECTIONS),split[j].indexOf("/>"));
					direction = direction.replace(DIRECTIONS, BLANK_STRING);
					direction = direction.replace(QUOTE_STRING, BLANK_STRING);
					direction = direction.trim(); 
					if((direction.contains(DIRECTION_OUT) || direction.contains("Out")  || direction.contains(UNSPECIFIED)) && (!lstOutputPins.contains(inspItemPin.getSymbol())) )
					{
						lstOutputPins.add(inspItemPin.getSymbol());
					}
				}				
			}
		}
		return lstOutputPins;		
	}
	
	/*
	* @return Map<String, String>  containing Map of Signal pins with Directions
	*/
	public Map<String, String> getMapSignalPinDirection()
	{
		return mapSignalPinDirection;
	}
	
	/*
	* @return Map<String, String>  containing Map of signals with Directions
	*/
	public Map<String, String> getMapPinDirectionSignalSymbol()
	{
		return mapPinDirectionSignalSymbol;
	}
	
	 /**This method is used to initialize property cache map *
	* @param  objComponent -    Target MCU component
	*/
	public void initializePropertiesCache (final IComponent objComponent) {
		// Locks the map so that readers through getRef never see a half-filled cache. The map
		// object itself is never replaced.
		synchronized (mapComponentProperties) {
			mapComponentProperties.clear();
			final InspList properties = objComponent.getProperties();
			if(properties != null){
				final Collection<InspItem> allProperties = properties.getChildrenFlat(null, false);
				mapComponentProperties.clear();
				for (final InspItem item : allProperties) {
					mapComponentProperties.put(item.getSymbol(), item);
				}
			}
		}
	}
	
	/*
	* updateSignalPinDirections - Updates information about Signal and Pin directions
	* @param objComponent -    Target MCU component - ie Signal item which has tag "S_DirPinName"
	* @param mapSignalToPin -    contains mapping between a Signal and its associated Pins eg: (S_Pin1PC11,{SWPinPC10TIM3T2C3,PinPC11})
	*/
	private void updateSignalPinDirections(IComponent objComponent,Map<String, ArrayList<String>> mapSignalToPin)
	{		
		String direction = null;
		String key = null;
		InspItem itemDirection = null;
		
		mapSignalPinDirection = new LinkedHashMap<String, String>();
		mapPinDirectionSignalSymbol = new LinkedHashMap<String, String>();

		// getRef below reads this cache, so it must be filled first.
		initializePropertiesCache(objComponent);

		Iterator<String> iterSignals = mapSignalToPin.keySet().iterator();
		while (iterSignals.hasNext()) 
		{
			String strSignal = iterSignals.next();
			
			InspItem inspItemSignal = getRef(strSignal);
			itemDirection = null;
			if (inspItemSignal != null)
			   itemDirection = getRef(strSignal+SYMBOL_SUFFIX_DIR);
			
			// A signal with its own direction property maps to that property's symbol, e.g. S1 to
			// S1_Dir, instead of per-pin directions.
			if(itemDirection!=null)
			{
				key = strSignal;
				direction = strSignal+SYMBOL_SUFFIX_DIR;
				
				mapSignalPinDirection.put(key, direction);
			}
	        else
	        {
	           if(inspItemSignal!=null)
	           {
	        	   ArrayList<String> lstPinsItems = mapSignalToPin.get(strSignal);
	        
	        	   for (int i = 0; i < lstPinsItems.size(); i++) 
	        	   {  
	        		   // All three maps hold an entry for every signal of mapSignalToPin, so get
	        		   // never returns null here.
	        		   boolean isOutput = mapSignalOutputPins.get(inspItemSignal.getSymbol()).contains(lstPinsItems.get(i));
					   boolean isInput = mapSignalInputPins.get(inspItemSignal.getSymbol()).contains(lstPinsItems.get(i));
	   		   		   boolean isInOut = mapSignalInputOutputPins.get(inspItemSignal.getSymbol()).contains(lstPinsItems.get(i));
				   
	   		   		   // In/out takes precedence. A pin in none of the lists keeps the direction
	   		   		   // of the previous pin, or null.
	   		   		   if(isOutput && !isInOut)
	   		   		   {
	   		   			   direction = "Output";
	   		   		   }
	   		   		   else if(isInput && !isInOut)
	   		   		   {
	   	   		   			direction = "Input";
	   		   		   }
	   		   		   else if(isInOut)
	   		   		   {
	   		   			   direction = "Input_Output";
	   		   		   }
				
	        		   // The key is signal symbol plus pin symbol, e.g. S1 and PinPC11 give
	        		   // S1PinPC11.
	        		   key = strSignal+lstPinsItems.get(i);			
	        		   mapSignalPinDirection.put(key, direction);
					   // Overwritten per pin, so the signal ends with the direction of its last
					   // pin.
					   mapPinDirectionSignalSymbol.put(strSignal, direction);   	        		   
	        	   }
	           }
	        }
		}
	}
	
	/*
	 * @return isCollapsedViewDefault -    whether the tree view of Routing needs to be collapsed
	 * or not by default
	 */
	public boolean isCollapsedViewDefault()
	{
		/*
		 * Expanded view for RAP application need to be made mandatory, even if Routing 
		 * Editor data specifies otherwise.
		 * Setting true in case RAP
		 */		
		if (Rap.isActive())
			return true;
		
		return isCollapsedViewDefault;		
	}
	
	/*
	 * @return mapSignalInputPins -    Map of Signal and its associated Pins
	 */
	public Map<String, ArrayList<String>>  getMapSignalInputPins()
	{
		return mapSignalInputPins;
	}
	 
	 
	/*
	 * @return mapSignalOutputPins -    Map of Signal and its associated Pins
	 */
	public Map<String, ArrayList<String>>  getMapSignalOutputPins()
	{
		return mapSignalOutputPins;
	}
	
	/*
	* updateSIUPinSignalsMap - Updates the mapPins to Signals 
	* @param pinComponent -    Target MCU component
	* @param inspItemElectricalProperties -    reference to siu Items for Pins
	*/
	private void updateSIUPinSignalsMap(final IComponent pinComponent, final InspItem inspItemElectricalProperties)
	{
		mapPinsSignal = new LinkedHashMap<String, ArrayList<PinFunctionDirectionModel>>();
		mapPinNumberToInspItem = new LinkedHashMap<String, InspItem>();
		
		ArrayList<InspItem> lstElectricalProperty = inspItemElectricalProperties.getChildren();
		for (InspItem inspItemPin : lstElectricalProperty) 
		{
			getSIUSignalList(pinComponent, inspItemPin.getEditorData(),inspItemPin);
			// Pins whose names share a number overwrite each other; the later pin wins.
			mapPinNumberToInspItem.put(getPinNumber(inspItemPin), inspItemPin);
		}
	}
	 
	
	/*
	 * @param inspItemPin    Pin item
	 * @return Pin Number
	 */
	 public static String getPinNumber(InspItem inspItemPin)
	 {
		 // For example "Pin 31: GPIO89" gives "31". A name without a colon is returned unchanged.
		 String pinNumber = inspItemPin.getItemName();
		 
		 if(pinNumber.contains(":"))
		 {
			 pinNumber = pinNumber.substring(0, pinNumber.indexOf(":"));
			 pinNumber = pinNumber.replace("Pin", BLANK_STRING);
			 pinNumber = pinNumber.trim();
		 }
		 return pinNumber;	
	 }
	 
	 /*
	 * @param pinNumber    Pin Number of the Pin
	 * @return InspItem
	 */
	public InspItem getInspItemPin(String pinNumber)
	{
		return mapPinNumberToInspItem.get(pinNumber);
	}
	
	/*
	 * Parses the pin functions from the pin editor data and stores them for the pin
	 * @param itemPin    Pin item
	 * @return always null
	 */	
	private ArrayList<String> getSIUSignalList(IComponent pinComponent, String editorData, InspItem itemPin)
	{
		ArrayList<PinFunctionDirectionModel> lstPinFunctionModel = new ArrayList<PinFunctionDirectionModel>();
		PinFunctionDirectionModel model = null;
		String strSignalSymbol;
		InspItem itemFunction;
		boolean  isDirectionConfigurable;
		
		// Splitting on '>' leaves element text before each tag end, so index 0 is the text before
		// the first tag and is skipped. Each later piece is the attribute text of one tag, or the
		// text before a closing tag.
		String arrSignals[] = editorData.split("\\>");
		if(arrSignals != null && arrSignals.length>0)
		{
			for (int i = 1; i < arrSignals.length; i++) 
			{
				// No direction ever becomes configurable here, so every model is built with false.
				isDirectionConfigurable = false;
				if(arrSignals[i] != null && !arrSignals[i].isEmpty())
				{
					//<pin_function_property_ref symbol="SignalPC1Pin34TIM1T0CC1STDIOUT" function_abbreviation="TIM1T0CC1STDIOUT"></pin_function_property_ref<pin_function_property_ref symbol="DirPC1Pin34TIM1T0CC1STDIOUT" function_abbreviation="TIM1T0CC1STDIOUT"
					strSignalSymbol = arrSignals[i].substring(arrSignals[i].indexOf(QUOTE_STRING),arrSignals[i].lastIndexOf(QUOTE_STRING));
					strSignalSymbol = strSignalSymbol.substring(strSignalSymbol.indexOf(QUOTE_STRING),strSignalSymbol.indexOf("\" function_abbreviation"));
					strSignalSymbol = strSignalSymbol.replace(QUOTE_STRING, BLANK_STRING);
					
					itemFunction = pinComponent.findBySymbol(strSignalSymbol);
					
					// The signal name runs from function_abbreviation up to the directions
					// attribute, so a piece without a directions attribute makes this substring
					// throw.
					String strSignalName = arrSignals[i].substring(arrSignals[i].indexOf("function_abbreviation=\""), arrSignals[i].indexOf("directions"));
					// Keeps only the text between the first and last quote, e.g.
					// function_abbreviation="TIM1T0CC1STDIOUT" gives TIM1T0CC1STDIOUT.
					strSignalName = strSignalName.substring(strSignalName.indexOf(QUOTE_STRING)+1, strSignalName.lastIndexOf(QUOTE_STRING));
					strSignalName = strSignalName.replace(QUOTE_STRING, BLANK_STRING);
	
					model = null;
					model = new PinFunctionDirectionModel(itemFunction,strSignalName,isDirectionConfigurable);
					lstPinFunctionModel.add(model);
				}
			}
			// The list is stored even when empty, so every pin of the electrical properties item
			// gets an entry in mapPinsSignal.
			mapPinsSignal.put(itemPin.getSymbol(), lstPinFunctionModel);
			// The result lives only in mapPinsSignal; callers get nothing back.
			return null;
		}
		return null;
	}
	 
	/**
	 * Checks if Map containing  mapComponentProperties is initialized
	 * @return	<code>TURE</code> if specific properties cache is initialized
	 */
	public boolean isRefCacheInitialized () {
		synchronized (mapComponentProperties) {		// .. only check that cached object is not null
			// The field is set in the constructor and never reassigned, so this is always true.
			return mapComponentProperties != null;
		}
	}
	
	/**
	 * Provides access to Specific properties mapped to Pins.
	 * @param symbol    -  symbol of the referenced property item.
	 * @return - property bound to the passed symbol.
	 */
	public InspItem getRef (final String symbol) {
		InspItem item;

		synchronized (mapComponentProperties) {
			item = mapComponentProperties.get(symbol);
		}

		return item;
	}
	
   /**
	* clear Directions Cache
	*/
	public void clearDirectionsCache(){
		mapSignalsPinsDirection.clear();
	}
	public void clearEditorData(){
		editorDataMap.clear();
	}
    
	/**
	 * inner class SignalProperties
	 *
	 */
	private class SignalProperties {
		
		@NonNull private Map<String, Set<String>> pinDirections;

		public SignalProperties() {
			pinDirections = new HashMap<String, Set<String>>();
		}
		
		@Nullable public Set<String> getDirections(String pin) {
			return pinDirections.get(pin);
		}
		
		public void addPin(String pin, Set<String> directions) {
			pinDirections.put(pin, directions);
		}
	}
	
	/**
	 * Get Table Map Names
	 * Returns Maps of names.
	 */
	public Map<String, String> getMapNames() {
		return mapPeriphNames;
	}
	
	/**
	 * Get Table Map Suffixes
	 * Returns Maps of suffixes.
	 */
	public Map<String, String> getMapSuffixes() {
		return mapPeriphSuffix;
	}
	
	/**
	 * Sets new custom peripheral name, check validness of the name
	 * and change label in the table too.
	 * @return <code>TRUE</code> if the new custom name has been successfully set
	 * 	otherwise (if for example invalid name) <code>FALSE</code> is returned.
	 */
	public static boolean setNewCustomPeripheralNameItem (PeripheralNameItem item, String newValue) {

		if (item == null || newValue == null)	// invalid parameters?
			return false;

		if (newValue.isEmpty ()) {	// empty value simplifies to resetting to default name?
			item.setTextOnBackground(item.getExtraText());
			return true;
		}

		//verify whether entered text is valid
		String err = item.validateCustomPeripheralName(newValue);
		if(!UtilsText.isEmpty(err)) {
			// Validation messages start with a one-character marker, '!' or '?', which is removed
			// before showing the text.
			assert err.startsWith ("!") || err.startsWith("?");
			//it is an error => so remove the leading "!" or "?" char
			assert err.length () > 1;
			err = err.substring(1);

			MessageDialog.openError (ShellProvider.getAnyShellParent (Display.getCurrent ()), "Invalid signal name",
					"Signal name \"" + newValue +
					"\" cannot be assigned due the following problem: \n" + err);
			return false;
		}

		item.setTextOnBackground(newValue);
		return true;
	}
	
	/**
	 * Test if we need to filter out such symbol
	 * @param symbol of available signal
	 * @return true if it shall be filtered
	 */
	public static boolean isSymbolFiltered(String symbol) {
		// Symbols ending with _Dir or _UserName are per-signal settings, not signals.
		if (!symbol.endsWith(SYMBOL_SUFFIX_DIR) && !symbol.endsWith(SYMBOL_SUFFIX_USERNAME)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Gets names of dropdown values
	 * @param property
	 * @return list of dropdown values (see {@link IInspectorDropDownValue})
	 */
	@NonNull public static List<String>  getDropDownItems (@NonNull final InspItem property) {
		final List<String> typeSpecValues = new ArrayList<String> ();

		if (property instanceof IPEInspectorItemWithDropDown) {
			final IPEInspectorItemWithDropDown prop = (IPEInspectorItemWithDropDown)property;
			// Keeps the order of the dropdown. Any other item type gives an empty list.
			for (final IInspectorDropDownValue item : prop.getDropDownValues()) {
				typeSpecValues.add(item.getText());
			}
			return typeSpecValues;
		}

		return typeSpecValues;
	}

}
