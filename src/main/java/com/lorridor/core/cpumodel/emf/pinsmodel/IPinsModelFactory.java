package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.impl.PinsModelFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model. It provides a create method for each non-abstract class of the model.
 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage
 */
public interface IPinsModelFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 */
	IPinsModelFactory eINSTANCE = PinsModelFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Signal Channels Type</em>'.
	 * @return a new object of class '<em>Signal Channels Type</em>'.
	 */
	ISignalChannelsType createSignalChannelsType();

	/**
	 * Returns a new object of class '<em>Signal Configuration Type</em>'.
	 * @return a new object of class '<em>Signal Configuration Type</em>'.
	 */
	ISignalConfigurationType createSignalConfigurationType();

	/**
	 * Returns a new object of class '<em>Signal Features Type</em>'.
	 * @return a new object of class '<em>Signal Features Type</em>'.
	 */
	ISignalFeaturesType createSignalFeaturesType();

	/**
	 * Returns a new object of class '<em>Signal Feature Type</em>'.
	 * @return a new object of class '<em>Signal Feature Type</em>'.
	 */
	ISignalFeatureType createSignalFeatureType();

	/**
	 * Returns a new object of class '<em>Peripheral Signal Ref Type</em>'.
	 * @return a new object of class '<em>Peripheral Signal Ref Type</em>'.
	 */
	IPeripheralSignalRefType createPeripheralSignalRefType();

	/**
	 * Returns a new object of class '<em>Peripheral Signals Type</em>'.
	 * @return a new object of class '<em>Peripheral Signals Type</em>'.
	 */
	IPeripheralSignalsType createPeripheralSignalsType();

	/**
	 * Returns a new object of class '<em>Peripheral Signal Type</em>'.
	 * @return a new object of class '<em>Peripheral Signal Type</em>'.
	 */
	IPeripheralSignalType createPeripheralSignalType();

	/**
	 * Returns a new object of class '<em>Peripheral Type Signal Ref Type</em>'.
	 * @return a new object of class '<em>Peripheral Type Signal Ref Type</em>'.
	 */
	IPeripheralTypeSignalRefType createPeripheralTypeSignalRefType();

	/**
	 * Returns a new object of class '<em>Peripheral Types Type</em>'.
	 * @return a new object of class '<em>Peripheral Types Type</em>'.
	 */
	IPeripheralTypesType createPeripheralTypesType();

	/**
	 * Returns a new object of class '<em>Peripheral Type Type</em>'.
	 * @return a new object of class '<em>Peripheral Type Type</em>'.
	 */
	IPeripheralTypeType createPeripheralTypeType();

	/**
	 * Returns a new object of class '<em>Gui Type</em>'.
	 * @return a new object of class '<em>Gui Type</em>'.
	 */
	IGuiType createGuiType();

	/**
	 * Returns a new object of class '<em>Peripherals Type</em>'.
	 * @return a new object of class '<em>Peripherals Type</em>'.
	 */
	IPeripheralsType createPeripheralsType();

	/**
	 * Returns a new object of class '<em>Peripheral Type</em>'.
	 * @return a new object of class '<em>Peripheral Type</em>'.
	 */
	IPeripheralType createPeripheralType();

	/**
	 * Returns a new object of class '<em>Package Functions Type</em>'.
	 * @return a new object of class '<em>Package Functions Type</em>'.
	 */
	IPackageFunctionsType createPackageFunctionsType();

	/**
	 * Returns a new object of class '<em>Package Function Type</em>'.
	 * @return a new object of class '<em>Package Function Type</em>'.
	 */
	IPackageFunctionType createPackageFunctionType();

	/**
	 * Returns a new object of class '<em>Non Peripheral Pin Functions Type</em>'.
	 * @return a new object of class '<em>Non Peripheral Pin Functions Type</em>'.
	 */
	INonPeripheralPinFunctionsType createNonPeripheralPinFunctionsType();

	/**
	 * Returns a new object of class '<em>Non Peripheral Pin Function Type</em>'.
	 * @return a new object of class '<em>Non Peripheral Pin Function Type</em>'.
	 */
	INonPeripheralPinFunctionType createNonPeripheralPinFunctionType();

	/**
	 * Returns a new object of class '<em>State Declaration Type</em>'.
	 * @return a new object of class '<em>State Declaration Type</em>'.
	 */
	IStateDeclarationType createStateDeclarationType();

	/**
	 * Returns a new object of class '<em>State Type</em>'.
	 * @return a new object of class '<em>State Type</em>'.
	 */
	IStateType createStateType();

	/**
	 * Returns a new object of class '<em>Functional Properties Type</em>'.
	 * @return a new object of class '<em>Functional Properties Type</em>'.
	 */
	IFunctionalPropertiesType createFunctionalPropertiesType();

	/**
	 * Returns a new object of class '<em>Functional Property Type</em>'.
	 * @return a new object of class '<em>Functional Property Type</em>'.
	 */
	IFunctionalPropertyType createFunctionalPropertyType();

	/**
	 * Returns a new object of class '<em>All Peripheral Type Signal Refs Type</em>'.
	 * @return a new object of class '<em>All Peripheral Type Signal Refs Type</em>'.
	 */
	IAllPeripheralTypeSignalRefsType createAllPeripheralTypeSignalRefsType();

	/**
	 * Returns a new object of class '<em>Signal Validation Power Groups Type</em>'.
	 * @return a new object of class '<em>Signal Validation Power Groups Type</em>'.
	 */
	ISignalValidationPowerGroupsType createSignalValidationPowerGroupsType();

	/**
	 * Returns a new object of class '<em>Signal Validation Power Group Type</em>'.
	 * @return a new object of class '<em>Signal Validation Power Group Type</em>'.
	 */
	ISignalValidationPowerGroupType createSignalValidationPowerGroupType();

	/**
	 * Returns a new object of class '<em>Signal Functional Property</em>'.
	 * @return a new object of class '<em>Signal Functional Property</em>'.
	 */
	ISignalFunctionalProperty createSignalFunctionalProperty();

	/**
	 * Returns a new object of class '<em>Signal Related Functional Properties Type</em>'.
	 * @return a new object of class '<em>Signal Related Functional Properties Type</em>'.
	 */
	ISignalRelatedFunctionalPropertiesType createSignalRelatedFunctionalPropertiesType();

	/**
	 * Returns a new object of class '<em>Routing Aliases Type</em>'.
	 * @return a new object of class '<em>Routing Aliases Type</em>'.
	 */
	IRoutingAliasesType createRoutingAliasesType();

	/**
	 * Returns a new object of class '<em>Functional Properties Declarations Type</em>'.
	 * @return a new object of class '<em>Functional Properties Declarations Type</em>'.
	 */
	IFunctionalPropertiesDeclarationsType createFunctionalPropertiesDeclarationsType();

	/**
	 * Returns a new object of class '<em>Functional Property Declaration Type</em>'.
	 * @return a new object of class '<em>Functional Property Declaration Type</em>'.
	 */
	IFunctionalPropertyDeclarationType createFunctionalPropertyDeclarationType();

	/**
	 * Returns a new object of class '<em>Power Groups Type</em>'.
	 * @return a new object of class '<em>Power Groups Type</em>'.
	 */
	IPowerGroupsType createPowerGroupsType();

	/**
	 * Returns a new object of class '<em>Pin Power Groups Type</em>'.
	 * @return a new object of class '<em>Pin Power Groups Type</em>'.
	 */
	IPinPowerGroupsType createPinPowerGroupsType();

	/**
	 * Returns a new object of class '<em>Pin Power Group Type</em>'.
	 * @return a new object of class '<em>Pin Power Group Type</em>'.
	 */
	IPinPowerGroupType createPinPowerGroupType();

	/**
	 * Returns a new object of class '<em>Pins Type</em>'.
	 * @return a new object of class '<em>Pins Type</em>'.
	 */
	IPinsType createPinsType();

	/**
	 * Returns a new object of class '<em>Pin Type</em>'.
	 * @return a new object of class '<em>Pin Type</em>'.
	 */
	IPinType createPinType();

	/**
	 * Returns a new object of class '<em>Connections Type</em>'.
	 * @return a new object of class '<em>Connections Type</em>'.
	 */
	IConnectionsType createConnectionsType();

	/**
	 * Returns a new object of class '<em>Non Peripheral Alias Type</em>'.
	 * @return a new object of class '<em>Non Peripheral Alias Type</em>'.
	 */
	INonPeripheralAliasType createNonPeripheralAliasType();

	/**
	 * Returns a new object of class '<em>Peripheral Alias Type</em>'.
	 * @return a new object of class '<em>Peripheral Alias Type</em>'.
	 */
	IPeripheralAliasType createPeripheralAliasType();

	/**
	 * Returns a new object of class '<em>Non Peripheral Pin Function Ref Type</em>'.
	 * @return a new object of class '<em>Non Peripheral Pin Function Ref Type</em>'.
	 */
	INonPeripheralPinFunctionRefType createNonPeripheralPinFunctionRefType();

	/**
	 * Returns a new object of class '<em>Connection Specific Exception Type</em>'.
	 * @return a new object of class '<em>Connection Specific Exception Type</em>'.
	 */
	IConnectionSpecificExceptionType createConnectionSpecificExceptionType();

	/**
	 * Returns a new object of class '<em>Signal Routes Type</em>'.
	 * @return a new object of class '<em>Signal Routes Type</em>'.
	 */
	ISignalRoutesType createSignalRoutesType();

	/**
	 * Returns a new object of class '<em>Signal Route Type</em>'.
	 * @return a new object of class '<em>Signal Route Type</em>'.
	 */
	ISignalRouteType createSignalRouteType();

	/**
	 * Returns a new object of class '<em>Connectable Signal</em>'.
	 * @return a new object of class '<em>Connectable Signal</em>'.
	 */
	IConnectableSignal createConnectableSignal();

	/**
	 * Returns a new object of class '<em>Applicable Modes Type</em>'.
	 * @return a new object of class '<em>Applicable Modes Type</em>'.
	 */
	IApplicableModesType createApplicableModesType();

	/**
	 * Returns a new object of class '<em>Applicable Mode Type</em>'.
	 * @return a new object of class '<em>Applicable Mode Type</em>'.
	 */
	IApplicableModeType createApplicableModeType();

	/**
	 * Returns a new object of class '<em>Part Information Type</em>'.
	 * @return a new object of class '<em>Part Information Type</em>'.
	 */
	IPartInformationType createPartInformationType();

	/**
	 * Returns a new object of class '<em>Part Number Type</em>'.
	 * @return a new object of class '<em>Part Number Type</em>'.
	 */
	IPartNumberType createPartNumberType();

	/**
	 * Returns a new object of class '<em>Pins Model Root</em>'.
	 * @return a new object of class '<em>Pins Model Root</em>'.
	 */
	IPinsModelRoot createPinsModelRoot();

	/**
	 * Creates an empty object; callers must set its fields and attach it to a container
	 * themselves.
	 */
	IMappedNonPeripheral createMappedNonPeripheral();

	/**
	 * Creates an empty object that is not attached to any container.
	 */
	IMappedPeripheral createMappedPeripheral();

	/**
	 * Creates a configuration for IPeripheralConnection.getConfiguration().
	 */
	IConfigurationType createConfigurationType();

	IModeSpecificType createModeSpecificType();

	/**
	 * The new connection has no signal reference and no direction requirements until set.
	 */
	IPeripheralConnection createPeripheralConnection();

	/**
	 * The new pin connection has no peripheral connections and no routing configurations.
	 */
	IPinConnection createPinConnection();

	/**
	 * Creates a plain pin without coordinates or a configurator; use createPinType() for those.
	 */
	IPin createPin();

	/**
	 * Creates an empty container for related signal and function references.
	 */
	IRelatedConnectionsType createRelatedConnectionsType();

	/**
	 * Creates a reference that stands for all peripheral signals, used in power group validation.
	 */
	IAllPeripheralSignalRefsType createAllPeripheralSignalRefsType();

	/**
	 * Returns the package supported by this factory.
	 * @return the package supported by this factory.
	 */
	IPinsModelPackage getPinsModelPackage();

} // IPinsModelFactory
