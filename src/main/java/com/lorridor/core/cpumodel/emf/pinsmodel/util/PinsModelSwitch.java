package com.lorridor.core.cpumodel.emf.pinsmodel.util;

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

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * <!-- end-user-doc -->
 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage
 * @generated
 */
public class PinsModelSwitch<T> {
	/**
     * The cached model package
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	protected static IPinsModelPackage modelPackage;

	/**
     * Creates an instance of the switch.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public PinsModelSwitch() {
        if (modelPackage == null)
        {
            modelPackage = IPinsModelPackage.eINSTANCE;
        }
    }

	/**
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the first non-null result returned by a <code>caseXXX</code> call.
     * @generated
     */
	public T doSwitch(EObject theEObject) {
        return doSwitch(theEObject.eClass(), theEObject);
    }

	/**
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the first non-null result returned by a <code>caseXXX</code> call.
     * @generated
     */
	protected T doSwitch(EClass theEClass, EObject theEObject) {
        if (theEClass.eContainer() == modelPackage)
        {
            return doSwitch(theEClass.getClassifierID(), theEObject);
        }
        else
        {
            List<EClass> eSuperTypes = theEClass.getESuperTypes();
            return
                eSuperTypes.isEmpty() ?
                    defaultCase(theEObject) :
                    doSwitch(eSuperTypes.get(0), theEObject);
        }
    }

	/**
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the first non-null result returned by a <code>caseXXX</code> call.
     * @generated
     */
	protected T doSwitch(int classifierID, EObject theEObject) {
        // case labels are the classifier IDs of the pins model package
        switch (classifierID) {
            case IPinsModelPackage.ALL_PERIPHERAL_SIGNAL_REFS_TYPE: {
                IAllPeripheralSignalRefsType allPeripheralSignalRefsType = (IAllPeripheralSignalRefsType)theEObject;
                T result = caseAllPeripheralSignalRefsType(allPeripheralSignalRefsType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE: {
                IAllPeripheralTypeSignalRefsType allPeripheralTypeSignalRefsType = (IAllPeripheralTypeSignalRefsType)theEObject;
                T result = caseAllPeripheralTypeSignalRefsType(allPeripheralTypeSignalRefsType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.APPLICABLE_MODES_TYPE: {
                IApplicableModesType applicableModesType = (IApplicableModesType)theEObject;
                T result = caseApplicableModesType(applicableModesType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.APPLICABLE_MODE_TYPE: {
                IApplicableModeType applicableModeType = (IApplicableModeType)theEObject;
                T result = caseApplicableModeType(applicableModeType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.CONFIGURATION_TYPE: {
                IConfigurationType configurationType = (IConfigurationType)theEObject;
                T result = caseConfigurationType(configurationType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.CONNECTABLE_SIGNAL: {
                IConnectableSignal connectableSignal = (IConnectableSignal)theEObject;
                T result = caseConnectableSignal(connectableSignal);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE: {
                IConnectionSpecificExceptionType connectionSpecificExceptionType = (IConnectionSpecificExceptionType)theEObject;
                T result = caseConnectionSpecificExceptionType(connectionSpecificExceptionType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.CONNECTIONS_TYPE: {
                IConnectionsType connectionsType = (IConnectionsType)theEObject;
                T result = caseConnectionsType(connectionsType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE: {
                IFunctionalPropertiesDeclarationsType functionalPropertiesDeclarationsType = (IFunctionalPropertiesDeclarationsType)theEObject;
                T result = caseFunctionalPropertiesDeclarationsType(functionalPropertiesDeclarationsType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.FUNCTIONAL_PROPERTIES_TYPE: {
                IFunctionalPropertiesType functionalPropertiesType = (IFunctionalPropertiesType)theEObject;
                T result = caseFunctionalPropertiesType(functionalPropertiesType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.FUNCTIONAL_PROPERTY_DECLARATION_TYPE: {
                IFunctionalPropertyDeclarationType functionalPropertyDeclarationType = (IFunctionalPropertyDeclarationType)theEObject;
                T result = caseFunctionalPropertyDeclarationType(functionalPropertyDeclarationType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE: {
                IFunctionalPropertyType functionalPropertyType = (IFunctionalPropertyType)theEObject;
                T result = caseFunctionalPropertyType(functionalPropertyType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.GUI_TYPE: {
                IGuiType guiType = (IGuiType)theEObject;
                T result = caseGuiType(guiType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.MAPPED_NON_PERIPHERAL: {
                IMappedNonPeripheral mappedNonPeripheral = (IMappedNonPeripheral)theEObject;
                T result = caseMappedNonPeripheral(mappedNonPeripheral);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.MAPPED_PERIPHERAL: {
                IMappedPeripheral mappedPeripheral = (IMappedPeripheral)theEObject;
                T result = caseMappedPeripheral(mappedPeripheral);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.MODE_SPECIFIC_TYPE: {
                IModeSpecificType modeSpecificType = (IModeSpecificType)theEObject;
                T result = caseModeSpecificType(modeSpecificType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE: {
                INonPeripheralAliasType nonPeripheralAliasType = (INonPeripheralAliasType)theEObject;
                T result = caseNonPeripheralAliasType(nonPeripheralAliasType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE: {
                INonPeripheralPinFunctionRefType nonPeripheralPinFunctionRefType = (INonPeripheralPinFunctionRefType)theEObject;
                T result = caseNonPeripheralPinFunctionRefType(nonPeripheralPinFunctionRefType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTIONS_TYPE: {
                INonPeripheralPinFunctionsType nonPeripheralPinFunctionsType = (INonPeripheralPinFunctionsType)theEObject;
                T result = caseNonPeripheralPinFunctionsType(nonPeripheralPinFunctionsType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_TYPE: {
                INonPeripheralPinFunctionType nonPeripheralPinFunctionType = (INonPeripheralPinFunctionType)theEObject;
                T result = caseNonPeripheralPinFunctionType(nonPeripheralPinFunctionType);
                if (result == null) result = caseConnectableSignal(nonPeripheralPinFunctionType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PACKAGE_FUNCTIONS_TYPE: {
                IPackageFunctionsType packageFunctionsType = (IPackageFunctionsType)theEObject;
                T result = casePackageFunctionsType(packageFunctionsType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PACKAGE_FUNCTION_TYPE: {
                IPackageFunctionType packageFunctionType = (IPackageFunctionType)theEObject;
                T result = casePackageFunctionType(packageFunctionType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PART_INFORMATION_TYPE: {
                IPartInformationType partInformationType = (IPartInformationType)theEObject;
                T result = casePartInformationType(partInformationType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PART_NUMBER_TYPE: {
                IPartNumberType partNumberType = (IPartNumberType)theEObject;
                T result = casePartNumberType(partNumberType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PERIPHERAL_ALIAS_TYPE: {
                IPeripheralAliasType peripheralAliasType = (IPeripheralAliasType)theEObject;
                T result = casePeripheralAliasType(peripheralAliasType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PERIPHERAL_CONNECTION: {
                IPeripheralConnection peripheralConnection = (IPeripheralConnection)theEObject;
                T result = casePeripheralConnection(peripheralConnection);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PERIPHERAL_SIGNAL_REF_TYPE: {
                IPeripheralSignalRefType peripheralSignalRefType = (IPeripheralSignalRefType)theEObject;
                T result = casePeripheralSignalRefType(peripheralSignalRefType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PERIPHERAL_SIGNALS_TYPE: {
                IPeripheralSignalsType peripheralSignalsType = (IPeripheralSignalsType)theEObject;
                T result = casePeripheralSignalsType(peripheralSignalsType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE: {
                IPeripheralSignalType peripheralSignalType = (IPeripheralSignalType)theEObject;
                T result = casePeripheralSignalType(peripheralSignalType);
                if (result == null) result = caseConnectableSignal(peripheralSignalType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PERIPHERALS_TYPE: {
                IPeripheralsType peripheralsType = (IPeripheralsType)theEObject;
                T result = casePeripheralsType(peripheralsType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PERIPHERAL_TYPE: {
                IPeripheralType peripheralType = (IPeripheralType)theEObject;
                T result = casePeripheralType(peripheralType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE: {
                IPeripheralTypeSignalRefType peripheralTypeSignalRefType = (IPeripheralTypeSignalRefType)theEObject;
                T result = casePeripheralTypeSignalRefType(peripheralTypeSignalRefType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PERIPHERAL_TYPES_TYPE: {
                IPeripheralTypesType peripheralTypesType = (IPeripheralTypesType)theEObject;
                T result = casePeripheralTypesType(peripheralTypesType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PERIPHERAL_TYPE_TYPE: {
                IPeripheralTypeType peripheralTypeType = (IPeripheralTypeType)theEObject;
                T result = casePeripheralTypeType(peripheralTypeType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PIN: {
                IPin pin = (IPin)theEObject;
                T result = casePin(pin);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PIN_CONNECTION: {
                IPinConnection pinConnection = (IPinConnection)theEObject;
                T result = casePinConnection(pinConnection);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PIN_POWER_GROUPS_TYPE: {
                IPinPowerGroupsType pinPowerGroupsType = (IPinPowerGroupsType)theEObject;
                T result = casePinPowerGroupsType(pinPowerGroupsType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PIN_POWER_GROUP_TYPE: {
                IPinPowerGroupType pinPowerGroupType = (IPinPowerGroupType)theEObject;
                T result = casePinPowerGroupType(pinPowerGroupType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PINS_MODEL_ROOT: {
                IPinsModelRoot pinsModelRoot = (IPinsModelRoot)theEObject;
                T result = casePinsModelRoot(pinsModelRoot);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PINS_TYPE: {
                IPinsType pinsType = (IPinsType)theEObject;
                T result = casePinsType(pinsType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.PIN_TYPE: {
                IPinType pinType = (IPinType)theEObject;
                T result = casePinType(pinType);
                if (result == null) result = casePin(pinType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.POWER_GROUPS_TYPE: {
                IPowerGroupsType powerGroupsType = (IPowerGroupsType)theEObject;
                T result = casePowerGroupsType(powerGroupsType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.RELATED_CONNECTIONS_TYPE: {
                IRelatedConnectionsType relatedConnectionsType = (IRelatedConnectionsType)theEObject;
                T result = caseRelatedConnectionsType(relatedConnectionsType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.ROUTING_ALIASES_TYPE: {
                IRoutingAliasesType routingAliasesType = (IRoutingAliasesType)theEObject;
                T result = caseRoutingAliasesType(routingAliasesType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.SIGNAL_CHANNELS_TYPE: {
                ISignalChannelsType signalChannelsType = (ISignalChannelsType)theEObject;
                T result = caseSignalChannelsType(signalChannelsType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE: {
                ISignalConfigurationType signalConfigurationType = (ISignalConfigurationType)theEObject;
                T result = caseSignalConfigurationType(signalConfigurationType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.SIGNAL_FEATURES_TYPE: {
                ISignalFeaturesType signalFeaturesType = (ISignalFeaturesType)theEObject;
                T result = caseSignalFeaturesType(signalFeaturesType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.SIGNAL_FEATURE_TYPE: {
                ISignalFeatureType signalFeatureType = (ISignalFeatureType)theEObject;
                T result = caseSignalFeatureType(signalFeatureType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY: {
                ISignalFunctionalProperty signalFunctionalProperty = (ISignalFunctionalProperty)theEObject;
                T result = caseSignalFunctionalProperty(signalFunctionalProperty);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE: {
                ISignalRelatedFunctionalPropertiesType signalRelatedFunctionalPropertiesType = (ISignalRelatedFunctionalPropertiesType)theEObject;
                T result = caseSignalRelatedFunctionalPropertiesType(signalRelatedFunctionalPropertiesType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.SIGNAL_ROUTES_TYPE: {
                ISignalRoutesType signalRoutesType = (ISignalRoutesType)theEObject;
                T result = caseSignalRoutesType(signalRoutesType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.SIGNAL_ROUTE_TYPE: {
                ISignalRouteType signalRouteType = (ISignalRouteType)theEObject;
                T result = caseSignalRouteType(signalRouteType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUPS_TYPE: {
                ISignalValidationPowerGroupsType signalValidationPowerGroupsType = (ISignalValidationPowerGroupsType)theEObject;
                T result = caseSignalValidationPowerGroupsType(signalValidationPowerGroupsType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE: {
                ISignalValidationPowerGroupType signalValidationPowerGroupType = (ISignalValidationPowerGroupType)theEObject;
                T result = caseSignalValidationPowerGroupType(signalValidationPowerGroupType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.STATE_DECLARATION_TYPE: {
                IStateDeclarationType stateDeclarationType = (IStateDeclarationType)theEObject;
                T result = caseStateDeclarationType(stateDeclarationType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            case IPinsModelPackage.STATE_TYPE: {
                IStateType stateType = (IStateType)theEObject;
                T result = caseStateType(stateType);
                if (result == null) result = defaultCase(theEObject);
                return result;
            }
            default: return defaultCase(theEObject);
        }
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>All Peripheral Signal Refs Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>All Peripheral Signal Refs Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseAllPeripheralSignalRefsType(IAllPeripheralSignalRefsType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>All Peripheral Type Signal Refs Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>All Peripheral Type Signal Refs Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseAllPeripheralTypeSignalRefsType(IAllPeripheralTypeSignalRefsType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Applicable Modes Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Applicable Modes Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseApplicableModesType(IApplicableModesType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Applicable Mode Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Applicable Mode Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseApplicableModeType(IApplicableModeType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Configuration Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Configuration Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseConfigurationType(IConfigurationType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Connectable Signal</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Connectable Signal</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseConnectableSignal(IConnectableSignal object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Connection Specific Exception Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Connection Specific Exception Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseConnectionSpecificExceptionType(IConnectionSpecificExceptionType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Connections Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Connections Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseConnectionsType(IConnectionsType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Functional Properties Declarations Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Functional Properties Declarations Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseFunctionalPropertiesDeclarationsType(IFunctionalPropertiesDeclarationsType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Functional Properties Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Functional Properties Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseFunctionalPropertiesType(IFunctionalPropertiesType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Functional Property Declaration Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Functional Property Declaration Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseFunctionalPropertyDeclarationType(IFunctionalPropertyDeclarationType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Functional Property Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Functional Property Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseFunctionalPropertyType(IFunctionalPropertyType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Gui Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Gui Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseGuiType(IGuiType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Mapped Non Peripheral</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Mapped Non Peripheral</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseMappedNonPeripheral(IMappedNonPeripheral object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Mapped Peripheral</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Mapped Peripheral</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseMappedPeripheral(IMappedPeripheral object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Mode Specific Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Mode Specific Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseModeSpecificType(IModeSpecificType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Non Peripheral Alias Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Non Peripheral Alias Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseNonPeripheralAliasType(INonPeripheralAliasType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Non Peripheral Pin Function Ref Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Non Peripheral Pin Function Ref Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseNonPeripheralPinFunctionRefType(INonPeripheralPinFunctionRefType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Non Peripheral Pin Functions Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Non Peripheral Pin Functions Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseNonPeripheralPinFunctionsType(INonPeripheralPinFunctionsType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Non Peripheral Pin Function Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Non Peripheral Pin Function Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseNonPeripheralPinFunctionType(INonPeripheralPinFunctionType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Package Functions Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Package Functions Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePackageFunctionsType(IPackageFunctionsType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Package Function Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Package Function Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePackageFunctionType(IPackageFunctionType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Part Information Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Part Information Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePartInformationType(IPartInformationType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Part Number Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Part Number Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePartNumberType(IPartNumberType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Peripheral Alias Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Peripheral Alias Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePeripheralAliasType(IPeripheralAliasType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Peripheral Connection</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Peripheral Connection</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePeripheralConnection(IPeripheralConnection object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Peripheral Signal Ref Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Peripheral Signal Ref Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePeripheralSignalRefType(IPeripheralSignalRefType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Peripheral Signals Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Peripheral Signals Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePeripheralSignalsType(IPeripheralSignalsType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Peripheral Signal Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Peripheral Signal Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePeripheralSignalType(IPeripheralSignalType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Peripherals Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Peripherals Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePeripheralsType(IPeripheralsType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Peripheral Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Peripheral Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePeripheralType(IPeripheralType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Peripheral Type Signal Ref Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Peripheral Type Signal Ref Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePeripheralTypeSignalRefType(IPeripheralTypeSignalRefType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Peripheral Types Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Peripheral Types Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePeripheralTypesType(IPeripheralTypesType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Peripheral Type Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Peripheral Type Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePeripheralTypeType(IPeripheralTypeType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Pin</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Pin</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePin(IPin object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Pin Connection</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Pin Connection</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePinConnection(IPinConnection object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Pin Power Groups Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Pin Power Groups Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePinPowerGroupsType(IPinPowerGroupsType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Pin Power Group Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Pin Power Group Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePinPowerGroupType(IPinPowerGroupType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Pins Model Root</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Pins Model Root</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePinsModelRoot(IPinsModelRoot object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Pins Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Pins Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePinsType(IPinsType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Pin Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Pin Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePinType(IPinType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Power Groups Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Power Groups Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T casePowerGroupsType(IPowerGroupsType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Related Connections Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Related Connections Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseRelatedConnectionsType(IRelatedConnectionsType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Routing Aliases Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Routing Aliases Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseRoutingAliasesType(IRoutingAliasesType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Signal Channels Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Signal Channels Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseSignalChannelsType(ISignalChannelsType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Signal Configuration Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Signal Configuration Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseSignalConfigurationType(ISignalConfigurationType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Signal Features Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Signal Features Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseSignalFeaturesType(ISignalFeaturesType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Signal Feature Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Signal Feature Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseSignalFeatureType(ISignalFeatureType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Signal Functional Property</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Signal Functional Property</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseSignalFunctionalProperty(ISignalFunctionalProperty object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Signal Related Functional Properties Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Signal Related Functional Properties Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseSignalRelatedFunctionalPropertiesType(ISignalRelatedFunctionalPropertiesType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Signal Routes Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Signal Routes Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseSignalRoutesType(ISignalRoutesType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Signal Route Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Signal Route Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseSignalRouteType(ISignalRouteType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Signal Validation Power Groups Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Signal Validation Power Groups Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseSignalValidationPowerGroupsType(ISignalValidationPowerGroupsType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>Signal Validation Power Group Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Signal Validation Power Group Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseSignalValidationPowerGroupType(ISignalValidationPowerGroupType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>State Declaration Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>State Declaration Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseStateDeclarationType(IStateDeclarationType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>State Type</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>State Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T caseStateType(IStateType object) {
        return null;
    }

	/**
     * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
     * <!-- begin-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     * @generated
     */
	public T defaultCase(EObject object) {
        return null;
    }

} //PinsModelSwitch
