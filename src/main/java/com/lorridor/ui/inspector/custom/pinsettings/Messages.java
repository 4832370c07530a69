/*
 * Holds the localized UI texts for the pin-settings views, dialogs and tables as public static
 * String fields. The static initializer hands BUNDLE_NAME and this class to Eclipse NLS, which
 * reads the matching properties bundle and assigns each field the text stored under a key spelled
 * exactly like the field name. Callers then read the fields directly, for example
 * Messages.PinTable_Button_Done, with no lookup call. Loading happens once, when the class is
 * first initialized, so every field is filled before any caller can read it.
 */
package com.lorridor.ui.inspector.custom.pinsettings;

import com.lorridor.utils.NonNull;

import org.eclipse.osgi.util.NLS;

/**
 * Extends NLS only to use its reflective loader. The fields stay non-final because NLS writes them
 * at load time, and they stay public static because the loader only fills public static fields.
 */
public class Messages extends NLS {

    /**
     * Dotted bundle base name. NLS resolves it to a messages.properties file in this package, and
     * locale-specific variants of that file take precedence when present.
     */
    @NonNull private static final String BUNDLE_NAME = "com.lorridor.ui.inspector.custom.pinsettings.messages"; //$NON-NLS-1$

    /**
     * Field names are the bundle keys, matched case-sensitively. Renaming a field without renaming
     * its key in the properties file leaves the field holding the NLS missing-message text instead
     * of the intended label.
     */
    public static  String GenericPeripheralTabGridView_Options;
    public static  String GenericPeripheralTabGridView_ShowDedicatedPins;
    public static  String GenericPeripheralTabGridView_ShowDedicatedPinsTooltip;
    public static  String GenericPeripheralTabGridView_ViewMode;
    public static  String GenericPeripheralTabGridView_FunctionalProperties;    
    public static  String GenericPeripheralTabGridView_RoutingPins; 
    public static  String GenericPeripheralTabGridView_TooltipForCollapsedRadio; 
    public static  String GenericPeripheralTabGridView_TooltipForExpandedRadio;
    public static  String GenericPeripheralTabGridView_TooltipForRoutingPinsRadio;  
    public static  String GenericPeripheralTabGridView_ViewModeTooltip;
    public static  String GenericPeripheralTabGridView_RoutingPropertiesAreNotSupported;    
    public static  String GenericPeripheralTabGridView_SwitchButtonText;
    public static  String GenericPeripheralTabGridView_ConfigurationWillBeDiscarded;   
    public static  String GenericPeripheralTabGridView_QuestionForSwitchingConfiguration;   
    
    /**
     * Each group of fields is grouped by the prefix of the view or dialog that reads it. The
     * prefix is only part of the key spelling and has no effect on loading.
     */
    public static  String PowerRailsMainPage_NoPowerRailGroups;
    public static  String PowerRailsMainPage_Name;
    public static  String PowerRailsMainPage_Value;
    public static  String PowerRailsMainPage_PowerRailsCustomView;

    public static  String PinTableGridView_TransactionSetPin;
    public static  String PinTableGridView_InputPin;
    public static  String PinTableGridView_OutputPin;
    public static  String PinTableGridView_TooltipPinDirection;
    
    public static  String PinSettingsMainPage_UpdatingPinSettingsTabs;
    public static  String PinSettingsMainPage_CreatingRoutingTab;
    public static  String PinSettingsMainPage_FunctionalCharacteristicsAreNotSupported;
    public static  String PinSettingsMainPage_ComponentIsNotReady;
    
    public static  String FunctionalPropertiesMainPage_FunctionalPropertiesAreNotSupported;    
    public static  String FunctionalPropertiesMainPage_PinFilter;
    public static  String FunctionalPropertiesMainPage_PinFilterTooltip;
    public static  String FunctionalPropertiesMainPage_TooltipForFunctionalPinRadio;
    public static  String FunctionalPropertiesMainPage_TooltipForPeripheralSignalsRadio;
    public static  String FunctionalPropertiesMainPage_ViewModeTooltip;

    /**
     * Keys in this group mix case styles, as in column_tooltip_PinSelection and
     * enableAutomaticValue. The properties file must repeat each spelling exactly.
     */
    public static  String PinTableComboView_AutoInit;
    public static  String PinTableComboView_AutoInitTooltip;
    public static  String PinTableComboView_TooltipPinDirection;
    public static  String PinTableComboView_TooltipPeripheralSignals;
    public static  String PinTableComboView_column_tooltip_PinSelection;
    public static  String PinTableComboView_column_tooltip_SelectedPinName;
    public static  String PinTableComboView_column_tooltip_UserSignalName;
    public static  String PinTableComboView_enableAutomaticValue;
    public static  String PinTableComboView_disableAutomaticValue;    
    public static  String PinTableComboView_RenamePinDialogMessage;    
    public static  String PinTableComboView_RenameSelectedPin;
    
    /**
     * Names ending in 2, such as PinTable_Pin_Selection2, are separate keys with their own
     * entries, not aliases of the names without the suffix.
     */
    public static  String PinTable_Change_Processor_Dialog_Title;
    public static  String PinTable_Functional_Characteristics;
    public static  String PinTable_Functional_Properties;
    public static  String PinTable_Functional_Properties_Title;
    public static  String PinTable_Column_Signal_Name;
    public static  String PinTable_Column_Pin;
    public static  String PinTable_Column_Selected_Function; 
    public static  String PinTable_Selected_Function_Tooltip;   
    public static  String PinTable_Functions;
    public static  String PinTable_Direction;    
    public static  String PinTable_Signals;
    public static  String PinTable_MISC;
    public static  String PinTable_No_Pin_Routed;
    public static  String PinTable_Pin_Selection;
    public static  String PinTable_More_Info;
    public static  String PinTable_Pin_Selection2;    
    public static  String PinTable_Column_Signal_Name2;
    public static  String PinTable_Selected_Pin_Name2;    
    public static  String PinTable_Button_Done;
    public static  String PinTable_Button_HTML_Report;
    public static  String PinTable_Button_Switch_Configuration;
    public static  String PinTable_Generate_Report;
    public static  String PinTable_Selected_Pin_Name;
    public static  String PinTable_View_Pin_Signals;    
    public static  String PinTable_Note_Bold;
    public static  String PinTable_Pad_Configuration;
    public static  String PinTable_Page_Name;
    public static  String PinTable_HTML_Dialog_Title;
    public static  String PinTable_Radio_Button_Expanded;
    public static  String PinTable_Radio_Button_Collapsed;
    public static  String PinTable_Radio_Button_Functional_Property;
    public static  String PinTable_Radio_Button_Functional_Property_Signals;   

    public static  String PeripheralSpecificPropertyDialog_DialogTitle;
    public static  String PeripheralSpecificPropertyDialog_FunctionalProperty;
    public static  String PeripheralSpecificPropertyDialog_Function;
    public static  String PeripheralSpecificPropertyDialog_Value;
    public static  String PeripheralSpecificPropertyDialog_Peripheral;
    public static  String PeripheralSpecificPropertyDialog_AllFunctionalProperties; 
    public static  String PeripheralSpecificPropertyDialog_AllPeripherals; 
    public static  String PeripheralSpecificPropertyDialog_AllOtherPeripherals; 
    
    public static  String PinRoutingDialog_ColumnIn;
    public static  String PinRoutingDialog_ColumnOut;
    public static  String PinRoutingDialog_RoutingForPin; 
    public static  String PinRoutingDialog_TooltipOutputDirection; 
    public static  String PinRoutingDialog_TooltipInputDirection; 
    public static  String PinRoutingDialog_SelectedFunctions; 
    public static  String PinRoutingDialog_RoutingPinsDialogErrorDecoratorDescription;
    public static  String PinRoutingDialog_UpdatingErrorDecorators;
    
    /**
     * The SIUViewer fields follow the same rule as the rest: one key per field, so adding a text
     * means adding both a field here and a line in the bundle.
     */
    public static  String SIUViewer_ListOfRoutedPins;
    public static  String SIUViewer_PinName; 
    
    public static  String SIUViewer_PowerGroupColumn; 
    public static  String SIUViewer_PeripheralFunction;
    
    public static  String SIUViewer_PeripheralSpecific;
    
    public static  String SIUViewer_PeripheralSpecificPopupMenu;
    
    public static  String SIUViewer_MultipleEditPopupItem;
    
    public static  String SIUViewer_MultipleEditProgressMessage;
    
    public static  String SIUViewer_MultipleConfigurationConflicts;
    
    public static  String SIUViewer_TooltipPinName;
    
    public static  String SIUViewer_TooltipForColumnSelectedFunction;
    
    public static  String SIUViewer_SelectedFunction_None;
    
    public static  String SIUViewer_SelectedFunction_MoreFunctionsAssigned;
    
    public static  String SIUViewer_TooltipUserPinName;
    
    public static  String SIUViewer_TooltipPinCoordinates;
    
    public static  String SIUViewer_Tooltip_SeeConfiguration;
    
    /**
     * The InspItemSelectedFunctionEditSupportForSIU prefix is a key spelling like any other. These
     * two fields are loaded by the same single initializeMessages call.
     */
    public static  String InspItemSelectedFunctionEditSupportForSIU_ConfirmDialogTitle;
    
    public static  String InspItemSelectedFunctionEditSupportForSIU_ThePreviousValueWillBeDiscarded;
    
    /**
     * These two fields sit after the SIU group but use the GenericPeripheralTabGridView prefix.
     * Position in the class does not matter to the loader.
     */
    public static  String GenericPeripheralTabGridView_TooltipWarningForHtmlReportDecorator;
    public static  String GenericPeripheralTabGridView_TooltipErrorDecorator;

    // static block initializes the messages
	static {
		// Must run after all field declarations. NLS assigns values by reflection over the class's
		// declared fields and can log warnings for fields without keys or keys without fields.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

    /**
     * Utility class - no instances.
     */
    private Messages(){
        // Being private, the constructor can only be called from inside the class. Callers use the
        // static fields only.
        super();
    }
}
