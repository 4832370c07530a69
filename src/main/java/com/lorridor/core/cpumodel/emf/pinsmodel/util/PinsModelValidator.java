package com.lorridor.core.cpumodel.emf.pinsmodel.util;

import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralTypeSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModeType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectableSignal;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionSpecificExceptionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesDeclarationsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyDeclarationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IGuiType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IMappedNonPeripheral;
import com.lorridor.core.cpumodel.emf.pinsmodel.IMappedPeripheral;
import com.lorridor.core.cpumodel.emf.pinsmodel.IModeSpecificType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralAliasType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPackageFunctionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPackageFunctionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPartInformationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPartNumberType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralAliasType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPin;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelRoot;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPowerGroupsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IRelatedConnectionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IRoutingAliasesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalChannelsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFeatureType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFeaturesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFunctionalProperty;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRelatedFunctionalPropertiesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRouteType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRoutesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateDeclarationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateType;
import com.lorridor.core.cpumodel.emf.pinsmodel.Icon;
import com.lorridor.core.cpumodel.emf.pinsmodel.Mode;
import com.lorridor.utils.NonNull;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.util.EObjectValidator;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;
import org.eclipse.emf.ecore.xml.type.util.XMLTypeUtil;
import org.eclipse.emf.ecore.xml.type.util.XMLTypeValidator;

/**
 * <!-- begin-user-doc -->
 * The <b>Validator</b> for the model.
 * <!-- end-user-doc -->
 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage
 * @generated
 */
public class PinsModelValidator extends EObjectValidator {
    /**
     * The singleton instance of this validator.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	@NonNull
	public static final PinsModelValidator INSTANCE = new PinsModelValidator();

    /**
     * A constant for the {@link org.eclipse.emf.common.util.Diagnostic#getSource() source} of diagnostic {@link org.eclipse.emf.common.util.Diagnostic#getCode() codes} from this package.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see org.eclipse.emf.common.util.Diagnostic#getSource()
     * @see org.eclipse.emf.common.util.Diagnostic#getCode()
     * @generated
     */
	@NonNull
	public static final String DIAGNOSTIC_SOURCE = "com.lorridor.core.cpumodel.emf.pinsmodel";

    /**
     * The number of error codes used for generated diagnostics
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    private static final int GENERATED_DIAGNOSTIC_CODE_COUNT = 0;

    /**
     * A constant with a fixed name that can be used as the base value for additional hand written constants.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected static final int DIAGNOSTIC_CODE_COUNT = GENERATED_DIAGNOSTIC_CODE_COUNT;

    /**
     * The cached base package validator.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	protected XMLTypeValidator xmlTypeValidator = XMLTypeValidator.INSTANCE;

    /**
     * Returns the package of this validator switch.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	protected EPackage getEPackage() {
	    return IPinsModelPackage.eINSTANCE;
	}

    /**
     * Calls <code>validateXXX</code> for the corresponding classifier of the model.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
	protected boolean validate(int classifierID, Object value, DiagnosticChain diagnostics, Map<Object, Object> context) {
        switch (classifierID) {
            case IPinsModelPackage.ALL_PERIPHERAL_SIGNAL_REFS_TYPE:
                return validateAllPeripheralSignalRefsType((IAllPeripheralSignalRefsType)value, diagnostics, context);
            case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE:
                return validateAllPeripheralTypeSignalRefsType((IAllPeripheralTypeSignalRefsType)value, diagnostics, context);
            case IPinsModelPackage.APPLICABLE_MODES_TYPE:
                return validateApplicableModesType((IApplicableModesType)value, diagnostics, context);
            case IPinsModelPackage.APPLICABLE_MODE_TYPE:
                return validateApplicableModeType((IApplicableModeType)value, diagnostics, context);
            case IPinsModelPackage.CONFIGURATION_TYPE:
                return validateConfigurationType((IConfigurationType)value, diagnostics, context);
            case IPinsModelPackage.CONNECTABLE_SIGNAL:
                return validateConnectableSignal((IConnectableSignal)value, diagnostics, context);
            case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE:
                return validateConnectionSpecificExceptionType((IConnectionSpecificExceptionType)value, diagnostics, context);
            case IPinsModelPackage.CONNECTIONS_TYPE:
                return validateConnectionsType((IConnectionsType)value, diagnostics, context);
            case IPinsModelPackage.FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE:
                return validateFunctionalPropertiesDeclarationsType((IFunctionalPropertiesDeclarationsType)value, diagnostics, context);
            case IPinsModelPackage.FUNCTIONAL_PROPERTIES_TYPE:
                return validateFunctionalPropertiesType((IFunctionalPropertiesType)value, diagnostics, context);
            case IPinsModelPackage.FUNCTIONAL_PROPERTY_DECLARATION_TYPE:
                return validateFunctionalPropertyDeclarationType((IFunctionalPropertyDeclarationType)value, diagnostics, context);
            case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE:
                return validateFunctionalPropertyType((IFunctionalPropertyType)value, diagnostics, context);
            case IPinsModelPackage.GUI_TYPE:
                return validateGuiType((IGuiType)value, diagnostics, context);
            case IPinsModelPackage.MAPPED_NON_PERIPHERAL:
                return validateMappedNonPeripheral((IMappedNonPeripheral)value, diagnostics, context);
            case IPinsModelPackage.MAPPED_PERIPHERAL:
                return validateMappedPeripheral((IMappedPeripheral)value, diagnostics, context);
            case IPinsModelPackage.MODE_SPECIFIC_TYPE:
                return validateModeSpecificType((IModeSpecificType)value, diagnostics, context);
            case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE:
                return validateNonPeripheralAliasType((INonPeripheralAliasType)value, diagnostics, context);
            case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE:
                return validateNonPeripheralPinFunctionRefType((INonPeripheralPinFunctionRefType)value, diagnostics, context);
            case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTIONS_TYPE:
                return validateNonPeripheralPinFunctionsType((INonPeripheralPinFunctionsType)value, diagnostics, context);
            case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_TYPE:
                return validateNonPeripheralPinFunctionType((INonPeripheralPinFunctionType)value, diagnostics, context);
            case IPinsModelPackage.PACKAGE_FUNCTIONS_TYPE:
                return validatePackageFunctionsType((IPackageFunctionsType)value, diagnostics, context);
            case IPinsModelPackage.PACKAGE_FUNCTION_TYPE:
                return validatePackageFunctionType((IPackageFunctionType)value, diagnostics, context);
            case IPinsModelPackage.PART_INFORMATION_TYPE:
                return validatePartInformationType((IPartInformationType)value, diagnostics, context);
            case IPinsModelPackage.PART_NUMBER_TYPE:
                return validatePartNumberType((IPartNumberType)value, diagnostics, context);
            case IPinsModelPackage.PERIPHERAL_ALIAS_TYPE:
                return validatePeripheralAliasType((IPeripheralAliasType)value, diagnostics, context);
            case IPinsModelPackage.PERIPHERAL_CONNECTION:
                return validatePeripheralConnection((IPeripheralConnection)value, diagnostics, context);
            case IPinsModelPackage.PERIPHERAL_SIGNAL_REF_TYPE:
                return validatePeripheralSignalRefType((IPeripheralSignalRefType)value, diagnostics, context);
            case IPinsModelPackage.PERIPHERAL_SIGNALS_TYPE:
                return validatePeripheralSignalsType((IPeripheralSignalsType)value, diagnostics, context);
            case IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE:
                return validatePeripheralSignalType((IPeripheralSignalType)value, diagnostics, context);
            case IPinsModelPackage.PERIPHERALS_TYPE:
                return validatePeripheralsType((IPeripheralsType)value, diagnostics, context);
            case IPinsModelPackage.PERIPHERAL_TYPE:
                return validatePeripheralType((IPeripheralType)value, diagnostics, context);
            case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE:
                return validatePeripheralTypeSignalRefType((IPeripheralTypeSignalRefType)value, diagnostics, context);
            case IPinsModelPackage.PERIPHERAL_TYPES_TYPE:
                return validatePeripheralTypesType((IPeripheralTypesType)value, diagnostics, context);
            case IPinsModelPackage.PERIPHERAL_TYPE_TYPE:
                return validatePeripheralTypeType((IPeripheralTypeType)value, diagnostics, context);
            case IPinsModelPackage.PIN:
                return validatePin((IPin)value, diagnostics, context);
            case IPinsModelPackage.PIN_CONNECTION:
                return validatePinConnection((IPinConnection)value, diagnostics, context);
            case IPinsModelPackage.PIN_POWER_GROUPS_TYPE:
                return validatePinPowerGroupsType((IPinPowerGroupsType)value, diagnostics, context);
            case IPinsModelPackage.PIN_POWER_GROUP_TYPE:
                return validatePinPowerGroupType((IPinPowerGroupType)value, diagnostics, context);
            case IPinsModelPackage.PINS_MODEL_ROOT:
                return validatePinsModelRoot((IPinsModelRoot)value, diagnostics, context);
            case IPinsModelPackage.PINS_TYPE:
                return validatePinsType((IPinsType)value, diagnostics, context);
            case IPinsModelPackage.PIN_TYPE:
                return validatePinType((IPinType)value, diagnostics, context);
            case IPinsModelPackage.POWER_GROUPS_TYPE:
                return validatePowerGroupsType((IPowerGroupsType)value, diagnostics, context);
            case IPinsModelPackage.RELATED_CONNECTIONS_TYPE:
                return validateRelatedConnectionsType((IRelatedConnectionsType)value, diagnostics, context);
            case IPinsModelPackage.ROUTING_ALIASES_TYPE:
                return validateRoutingAliasesType((IRoutingAliasesType)value, diagnostics, context);
            case IPinsModelPackage.SIGNAL_CHANNELS_TYPE:
                return validateSignalChannelsType((ISignalChannelsType)value, diagnostics, context);
            case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE:
                return validateSignalConfigurationType((ISignalConfigurationType)value, diagnostics, context);
            case IPinsModelPackage.SIGNAL_FEATURES_TYPE:
                return validateSignalFeaturesType((ISignalFeaturesType)value, diagnostics, context);
            case IPinsModelPackage.SIGNAL_FEATURE_TYPE:
                return validateSignalFeatureType((ISignalFeatureType)value, diagnostics, context);
            case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY:
                return validateSignalFunctionalProperty((ISignalFunctionalProperty)value, diagnostics, context);
            case IPinsModelPackage.SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE:
                return validateSignalRelatedFunctionalPropertiesType((ISignalRelatedFunctionalPropertiesType)value, diagnostics, context);
            case IPinsModelPackage.SIGNAL_ROUTES_TYPE:
                return validateSignalRoutesType((ISignalRoutesType)value, diagnostics, context);
            case IPinsModelPackage.SIGNAL_ROUTE_TYPE:
                return validateSignalRouteType((ISignalRouteType)value, diagnostics, context);
            case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUPS_TYPE:
                return validateSignalValidationPowerGroupsType((ISignalValidationPowerGroupsType)value, diagnostics, context);
            case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE:
                return validateSignalValidationPowerGroupType((ISignalValidationPowerGroupType)value, diagnostics, context);
            case IPinsModelPackage.STATE_DECLARATION_TYPE:
                return validateStateDeclarationType((IStateDeclarationType)value, diagnostics, context);
            case IPinsModelPackage.STATE_TYPE:
                return validateStateType((IStateType)value, diagnostics, context);
            case IPinsModelPackage.DIRECTION:
                return validateDirection((Direction)value, diagnostics, context);
            case IPinsModelPackage.ICON:
                return validateIcon((Icon)value, diagnostics, context);
            case IPinsModelPackage.MODE:
                return validateMode((Mode)value, diagnostics, context);
            case IPinsModelPackage.CHANNEL_ID:
                return validateChannelId((String)value, diagnostics, context);
            case IPinsModelPackage.COLOR:
                return validateColor((String)value, diagnostics, context);
            case IPinsModelPackage.DIRECTION_OBJECT:
                return validateDirectionObject((Direction)value, diagnostics, context);
            case IPinsModelPackage.DIRECTIONS:
                return validateDirections((List<?>)value, diagnostics, context);
            case IPinsModelPackage.FEATURES_TYPE:
                return validateFeaturesType((List<?>)value, diagnostics, context);
            case IPinsModelPackage.FEATURES_TYPE1:
                return validateFeaturesType1((List<?>)value, diagnostics, context);
            case IPinsModelPackage.FEATURES_TYPE2:
                return validateFeaturesType2((List<?>)value, diagnostics, context);
            case IPinsModelPackage.FEATURES_TYPE3:
                return validateFeaturesType3((List<?>)value, diagnostics, context);
            case IPinsModelPackage.FEATURES_TYPE4:
                return validateFeaturesType4((List<?>)value, diagnostics, context);
            case IPinsModelPackage.FEATURES_TYPE5:
                return validateFeaturesType5((List<?>)value, diagnostics, context);
            case IPinsModelPackage.ICON_OBJECT:
                return validateIconObject((Icon)value, diagnostics, context);
            case IPinsModelPackage.MODE_OBJECT:
                return validateModeObject((Mode)value, diagnostics, context);
            case IPinsModelPackage.MODES:
                return validateModes((List<?>)value, diagnostics, context);
            default:
                return true;
        }
    }

    /**
     * Validates the default constraints of the '<em>All Peripheral Signal Refs Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iAllPeripheralSignalRefsType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateAllPeripheralSignalRefsType(IAllPeripheralSignalRefsType iAllPeripheralSignalRefsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iAllPeripheralSignalRefsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>All Peripheral Type Signal Refs Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iAllPeripheralTypeSignalRefsType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateAllPeripheralTypeSignalRefsType(IAllPeripheralTypeSignalRefsType iAllPeripheralTypeSignalRefsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iAllPeripheralTypeSignalRefsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Applicable Modes Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iApplicableModesType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateApplicableModesType(IApplicableModesType iApplicableModesType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iApplicableModesType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Applicable Mode Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iApplicableModeType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateApplicableModeType(IApplicableModeType iApplicableModeType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iApplicableModeType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Configuration Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iConfigurationType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateConfigurationType(IConfigurationType iConfigurationType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iConfigurationType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Connectable Signal</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iConnectableSignal the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateConnectableSignal(IConnectableSignal iConnectableSignal, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iConnectableSignal, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Connection Specific Exception Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iConnectionSpecificExceptionType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateConnectionSpecificExceptionType(IConnectionSpecificExceptionType iConnectionSpecificExceptionType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iConnectionSpecificExceptionType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Connections Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iConnectionsType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateConnectionsType(IConnectionsType iConnectionsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iConnectionsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Functional Properties Declarations Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iFunctionalPropertiesDeclarationsType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateFunctionalPropertiesDeclarationsType(IFunctionalPropertiesDeclarationsType iFunctionalPropertiesDeclarationsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iFunctionalPropertiesDeclarationsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Functional Properties Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iFunctionalPropertiesType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateFunctionalPropertiesType(IFunctionalPropertiesType iFunctionalPropertiesType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iFunctionalPropertiesType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Functional Property Declaration Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iFunctionalPropertyDeclarationType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateFunctionalPropertyDeclarationType(IFunctionalPropertyDeclarationType iFunctionalPropertyDeclarationType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iFunctionalPropertyDeclarationType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Functional Property Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iFunctionalPropertyType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateFunctionalPropertyType(IFunctionalPropertyType iFunctionalPropertyType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iFunctionalPropertyType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Gui Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iGuiType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateGuiType(IGuiType iGuiType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iGuiType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Mapped Non Peripheral</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iMappedNonPeripheral the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateMappedNonPeripheral(IMappedNonPeripheral iMappedNonPeripheral, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iMappedNonPeripheral, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Mapped Peripheral</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iMappedPeripheral the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateMappedPeripheral(IMappedPeripheral iMappedPeripheral, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iMappedPeripheral, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Mode Specific Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iModeSpecificType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateModeSpecificType(IModeSpecificType iModeSpecificType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iModeSpecificType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Non Peripheral Alias Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iNonPeripheralAliasType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateNonPeripheralAliasType(INonPeripheralAliasType iNonPeripheralAliasType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iNonPeripheralAliasType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Non Peripheral Pin Function Ref Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iNonPeripheralPinFunctionRefType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateNonPeripheralPinFunctionRefType(INonPeripheralPinFunctionRefType iNonPeripheralPinFunctionRefType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iNonPeripheralPinFunctionRefType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Non Peripheral Pin Functions Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iNonPeripheralPinFunctionsType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateNonPeripheralPinFunctionsType(INonPeripheralPinFunctionsType iNonPeripheralPinFunctionsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iNonPeripheralPinFunctionsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Non Peripheral Pin Function Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iNonPeripheralPinFunctionType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateNonPeripheralPinFunctionType(INonPeripheralPinFunctionType iNonPeripheralPinFunctionType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iNonPeripheralPinFunctionType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Package Functions Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPackageFunctionsType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePackageFunctionsType(IPackageFunctionsType iPackageFunctionsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPackageFunctionsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Package Function Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPackageFunctionType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePackageFunctionType(IPackageFunctionType iPackageFunctionType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPackageFunctionType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Part Information Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPartInformationType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePartInformationType(IPartInformationType iPartInformationType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPartInformationType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Part Number Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPartNumberType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePartNumberType(IPartNumberType iPartNumberType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPartNumberType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Peripheral Alias Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPeripheralAliasType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePeripheralAliasType(IPeripheralAliasType iPeripheralAliasType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPeripheralAliasType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Peripheral Connection</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPeripheralConnection the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePeripheralConnection(IPeripheralConnection iPeripheralConnection, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPeripheralConnection, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Peripheral Signal Ref Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPeripheralSignalRefType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePeripheralSignalRefType(IPeripheralSignalRefType iPeripheralSignalRefType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPeripheralSignalRefType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Peripheral Signals Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPeripheralSignalsType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePeripheralSignalsType(IPeripheralSignalsType iPeripheralSignalsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPeripheralSignalsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Peripheral Signal Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPeripheralSignalType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePeripheralSignalType(IPeripheralSignalType iPeripheralSignalType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPeripheralSignalType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Peripherals Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPeripheralsType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePeripheralsType(IPeripheralsType iPeripheralsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPeripheralsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Peripheral Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPeripheralType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePeripheralType(IPeripheralType iPeripheralType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPeripheralType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Peripheral Type Signal Ref Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPeripheralTypeSignalRefType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePeripheralTypeSignalRefType(IPeripheralTypeSignalRefType iPeripheralTypeSignalRefType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPeripheralTypeSignalRefType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Peripheral Types Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPeripheralTypesType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePeripheralTypesType(IPeripheralTypesType iPeripheralTypesType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPeripheralTypesType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Peripheral Type Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPeripheralTypeType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePeripheralTypeType(IPeripheralTypeType iPeripheralTypeType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPeripheralTypeType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Pin</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPin the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePin(IPin iPin, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPin, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Pin Connection</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPinConnection the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePinConnection(IPinConnection iPinConnection, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPinConnection, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Pin Power Groups Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPinPowerGroupsType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePinPowerGroupsType(IPinPowerGroupsType iPinPowerGroupsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPinPowerGroupsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Pin Power Group Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPinPowerGroupType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePinPowerGroupType(IPinPowerGroupType iPinPowerGroupType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPinPowerGroupType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Pins Model Root</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPinsModelRoot the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePinsModelRoot(IPinsModelRoot iPinsModelRoot, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPinsModelRoot, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Pins Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPinsType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePinsType(IPinsType iPinsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPinsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Pin Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPinType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePinType(IPinType iPinType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPinType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Power Groups Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iPowerGroupsType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validatePowerGroupsType(IPowerGroupsType iPowerGroupsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iPowerGroupsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Related Connections Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iRelatedConnectionsType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateRelatedConnectionsType(IRelatedConnectionsType iRelatedConnectionsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iRelatedConnectionsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Routing Aliases Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iRoutingAliasesType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateRoutingAliasesType(IRoutingAliasesType iRoutingAliasesType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iRoutingAliasesType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Signal Channels Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iSignalChannelsType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateSignalChannelsType(ISignalChannelsType iSignalChannelsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iSignalChannelsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Signal Configuration Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iSignalConfigurationType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateSignalConfigurationType(ISignalConfigurationType iSignalConfigurationType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iSignalConfigurationType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Signal Features Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iSignalFeaturesType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateSignalFeaturesType(ISignalFeaturesType iSignalFeaturesType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iSignalFeaturesType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Signal Feature Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iSignalFeatureType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateSignalFeatureType(ISignalFeatureType iSignalFeatureType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iSignalFeatureType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Signal Functional Property</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iSignalFunctionalProperty the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateSignalFunctionalProperty(ISignalFunctionalProperty iSignalFunctionalProperty, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iSignalFunctionalProperty, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Signal Related Functional Properties Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iSignalRelatedFunctionalPropertiesType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateSignalRelatedFunctionalPropertiesType(ISignalRelatedFunctionalPropertiesType iSignalRelatedFunctionalPropertiesType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iSignalRelatedFunctionalPropertiesType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Signal Routes Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iSignalRoutesType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateSignalRoutesType(ISignalRoutesType iSignalRoutesType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iSignalRoutesType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Signal Route Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iSignalRouteType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateSignalRouteType(ISignalRouteType iSignalRouteType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iSignalRouteType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Signal Validation Power Groups Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iSignalValidationPowerGroupsType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateSignalValidationPowerGroupsType(ISignalValidationPowerGroupsType iSignalValidationPowerGroupsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iSignalValidationPowerGroupsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Signal Validation Power Group Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iSignalValidationPowerGroupType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateSignalValidationPowerGroupType(ISignalValidationPowerGroupType iSignalValidationPowerGroupType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iSignalValidationPowerGroupType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>State Declaration Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iStateDeclarationType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateStateDeclarationType(IStateDeclarationType iStateDeclarationType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iStateDeclarationType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>State Type</em>' model object.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iStateType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateStateType(IStateType iStateType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(iStateType, diagnostics, context);
    }

    /**
     * Validates the default constraints of the '<em>Direction</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param direction the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateDirection(Direction direction, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return true;
    }

    /**
     * Validates the default constraints of the '<em>Icon</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param icon the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateIcon(Icon icon, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return true;
    }

    /**
     * Validates the default constraints of the '<em>Mode</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param mode the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateMode(Mode mode, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return true;
    }

    /**
     * Validates the default constraints of the '<em>Channel Id</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param channelId the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateChannelId(String channelId, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = validateChannelId_Pattern(channelId, diagnostics, context);
        return result;
    }

	/**
     * The cached pattern check expressions for the '{@link java.lang.String <em>Channel Id</em>}' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #validateChannelId_Pattern(java.lang.String, org.eclipse.emf.common.util.DiagnosticChain, java.util.Map)
     * @generated
     */
	@NonNull
	public static final EValidator.PatternMatcher [][] CHANNEL_ID__PATTERN__VALUES =
		new EValidator.PatternMatcher [][] {
			new EValidator.PatternMatcher [] {
				XMLTypeUtil.createPatternMatcher("[a-zA-Z0-9_]+")
			}
		};

	/**
     * Validates the Pattern constraint of '<em>Channel Id</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #CHANNEL_ID__PATTERN__VALUES
     * @generated
     */
	public boolean validateChannelId_Pattern(String channelId, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validatePattern(IPinsModelPackage.Literals.CHANNEL_ID, channelId, CHANNEL_ID__PATTERN__VALUES, diagnostics, context);
	}

    /**
     * Validates the default constraints of the '<em>Color</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param color the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateColor(String color, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = validateColor_Pattern(color, diagnostics, context);
        return result;
    }

	/**
     * The cached pattern check expressions for the '{@link java.lang.String <em>Color</em>}' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #validateColor_Pattern(java.lang.String, org.eclipse.emf.common.util.DiagnosticChain, java.util.Map)
     * @generated
     */
	@NonNull
	public static final EValidator.PatternMatcher [][] COLOR__PATTERN__VALUES =
		new EValidator.PatternMatcher [][] {
			new EValidator.PatternMatcher [] {
				XMLTypeUtil.createPatternMatcher("#[0-9a-fA-F]{6}")
			}
		};

	/**
     * Validates the Pattern constraint of '<em>Color</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #COLOR__PATTERN__VALUES
     * @generated
     */
	public boolean validateColor_Pattern(String color, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validatePattern(IPinsModelPackage.Literals.COLOR, color, COLOR__PATTERN__VALUES, diagnostics, context);
	}

    /**
     * Validates the default constraints of the '<em>Direction Object</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param directionObject the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateDirectionObject(Direction directionObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return true;
    }

    /**
     * Validates the default constraints of the '<em>Directions</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param directions the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateDirections(List<?> directions, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = validateDirections_ItemType(directions, diagnostics, context);
        return result;
    }

    /**
     * Validates the ItemType constraint of '<em>Directions</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public boolean validateDirections_ItemType(List<?> directions, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = true;
        for (Iterator<?> i = directions.iterator(); i.hasNext() && (result || diagnostics != null); ) {
            Object item = i.next();
            if (IPinsModelPackage.Literals.DIRECTION.isInstance(item)) {
                result &= validateDirection((Direction)item, diagnostics, context);
            }
            else {
                result = false;
                reportDataValueTypeViolation(IPinsModelPackage.Literals.DIRECTION, item, diagnostics, context);
            }
        }
        return result;
    }

    /**
     * Validates the default constraints of the '<em>Features Type</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param featuresType the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateFeaturesType(List<?> featuresType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = validateFeaturesType_ItemType(featuresType, diagnostics, context);
        return result;
    }

    /**
     * Validates the ItemType constraint of '<em>Features Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public boolean validateFeaturesType_ItemType(List<?> featuresType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = true;
        for (Iterator<?> i = featuresType.iterator(); i.hasNext() && (result || diagnostics != null); ) {
            Object item = i.next();
            if (XMLTypePackage.Literals.NAME.isInstance(item)) {
                result &= xmlTypeValidator.validateName((String)item, diagnostics, context);
            }
            else {
                result = false;
                reportDataValueTypeViolation(XMLTypePackage.Literals.NAME, item, diagnostics, context);
            }
        }
        return result;
    }

    /**
     * Validates the default constraints of the '<em>Features Type1</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param featuresType1 the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateFeaturesType1(List<?> featuresType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = validateFeaturesType1_ItemType(featuresType1, diagnostics, context);
        return result;
    }

    /**
     * Validates the ItemType constraint of '<em>Features Type1</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public boolean validateFeaturesType1_ItemType(List<?> featuresType1, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = true;
        for (Iterator<?> i = featuresType1.iterator(); i.hasNext() && (result || diagnostics != null); ) {
            Object item = i.next();
            if (XMLTypePackage.Literals.NAME.isInstance(item)) {
                result &= xmlTypeValidator.validateName((String)item, diagnostics, context);
            }
            else {
                result = false;
                reportDataValueTypeViolation(XMLTypePackage.Literals.NAME, item, diagnostics, context);
            }
        }
        return result;
    }

    /**
     * Validates the default constraints of the '<em>Features Type2</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param featuresType2 the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateFeaturesType2(List<?> featuresType2, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = validateFeaturesType2_ItemType(featuresType2, diagnostics, context);
        return result;
    }

    /**
     * Validates the ItemType constraint of '<em>Features Type2</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public boolean validateFeaturesType2_ItemType(List<?> featuresType2, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = true;
        for (Iterator<?> i = featuresType2.iterator(); i.hasNext() && (result || diagnostics != null); ) {
            Object item = i.next();
            if (XMLTypePackage.Literals.NAME.isInstance(item)) {
                result &= xmlTypeValidator.validateName((String)item, diagnostics, context);
            }
            else {
                result = false;
                reportDataValueTypeViolation(XMLTypePackage.Literals.NAME, item, diagnostics, context);
            }
        }
        return result;
    }

    /**
     * Validates the default constraints of the '<em>Features Type3</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param featuresType3 the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateFeaturesType3(List<?> featuresType3, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = validateFeaturesType3_ItemType(featuresType3, diagnostics, context);
        return result;
    }

    /**
     * Validates the ItemType constraint of '<em>Features Type3</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public boolean validateFeaturesType3_ItemType(List<?> featuresType3, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = true;
        for (Iterator<?> i = featuresType3.iterator(); i.hasNext() && (result || diagnostics != null); ) {
            Object item = i.next();
            if (XMLTypePackage.Literals.NAME.isInstance(item)) {
                result &= xmlTypeValidator.validateName((String)item, diagnostics, context);
            }
            else {
                result = false;
                reportDataValueTypeViolation(XMLTypePackage.Literals.NAME, item, diagnostics, context);
            }
        }
        return result;
    }

    /**
     * Validates the default constraints of the '<em>Features Type4</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param featuresType4 the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateFeaturesType4(List<?> featuresType4, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = validateFeaturesType4_ItemType(featuresType4, diagnostics, context);
        return result;
    }

    /**
     * Validates the ItemType constraint of '<em>Features Type4</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public boolean validateFeaturesType4_ItemType(List<?> featuresType4, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = true;
        for (Iterator<?> i = featuresType4.iterator(); i.hasNext() && (result || diagnostics != null); ) {
            Object item = i.next();
            if (XMLTypePackage.Literals.NAME.isInstance(item)) {
                result &= xmlTypeValidator.validateName((String)item, diagnostics, context);
            }
            else {
                result = false;
                reportDataValueTypeViolation(XMLTypePackage.Literals.NAME, item, diagnostics, context);
            }
        }
        return result;
    }

    /**
     * Validates the default constraints of the '<em>Features Type5</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param featuresType5 the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateFeaturesType5(List<?> featuresType5, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = validateFeaturesType5_ItemType(featuresType5, diagnostics, context);
        return result;
    }

    /**
     * Validates the ItemType constraint of '<em>Features Type5</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public boolean validateFeaturesType5_ItemType(List<?> featuresType5, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = true;
        for (Iterator<?> i = featuresType5.iterator(); i.hasNext() && (result || diagnostics != null); ) {
            Object item = i.next();
            if (XMLTypePackage.Literals.NAME.isInstance(item)) {
                result &= xmlTypeValidator.validateName((String)item, diagnostics, context);
            }
            else {
                result = false;
                reportDataValueTypeViolation(XMLTypePackage.Literals.NAME, item, diagnostics, context);
            }
        }
        return result;
    }

    /**
     * Validates the default constraints of the '<em>Icon Object</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param iconObject the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateIconObject(Icon iconObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return true;
    }

    /**
     * Validates the default constraints of the '<em>Mode Object</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param modeObject the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateModeObject(Mode modeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return true;
    }

    /**
     * Validates the default constraints of the '<em>Modes</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @param modes the value to validate
     * @param diagnostics the chain of diagnostics to which problems are to be appended
     * @param context the cache of context-specific information
     * @generated
     */
    public boolean validateModes(List<?> modes, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = validateModes_ItemType(modes, diagnostics, context);
        return result;
    }

    /**
     * Validates the ItemType constraint of '<em>Modes</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public boolean validateModes_ItemType(List<?> modes, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = true;
        for (Iterator<?> i = modes.iterator(); i.hasNext() && (result || diagnostics != null); ) {
            Object item = i.next();
            if (IPinsModelPackage.Literals.MODE.isInstance(item)) {
                result &= validateMode((Mode)item, diagnostics, context);
            }
            else {
                result = false;
                reportDataValueTypeViolation(IPinsModelPackage.Literals.MODE, item, diagnostics, context);
            }
        }
        return result;
    }

    /**
     * Returns the resource locator that will be used to fetch messages for this validator's diagnostics.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	@Override
	public ResourceLocator getResourceLocator() {
        return super.getResourceLocator();
    }

} //PinsModelValidator
