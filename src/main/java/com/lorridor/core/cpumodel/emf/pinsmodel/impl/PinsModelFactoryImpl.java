/*
 * Builds the objects and attribute values of the pins model: create turns a requested EClass into
 * a new, empty implementation object, while createFromString and convertToString turn attribute
 * text into enumerators, strings or lists and back again. init first asks the global EMF package
 * registry for a factory already registered under the package's namespace URI, and builds a new
 * one only when none is found or the lookup fails. Both switches key on classifier IDs from
 * IPinsModelPackage, so they stay correct only while those constants match the package's
 * classifiers. The list conversions split on whitespace and join with single spaces, reusing the
 * scalar enum or XML type conversion for each item. The class declares no fields; the only state
 * it relies on is the package reference held by EFactoryImpl.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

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
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelFactory;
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

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class PinsModelFactoryImpl extends EFactoryImpl implements IPinsModelFactory {
	/**
	 * Creates the default factory implementation.
	 * 
	 */
	public static IPinsModelFactory init() {
		// Prefers the registered factory so that callers share the instance the registry hands
		// out; the cast can throw ClassCastException if some other factory type is registered
		// under the same URI, and that is caught below like any lookup failure.
		try {
			// getEFactory yields null when nothing is registered for the URI, which is why the
			// null check follows instead of returning straight away.
			IPinsModelFactory thePinsModelFactory = (IPinsModelFactory) EPackage.Registry.INSTANCE.getEFactory("http://www.freescale.com/LorriDor/PinsModel");
			if (thePinsModelFactory != null) {
				return thePinsModelFactory;
			}
		} catch (Exception exception) {
			// The exception is only logged, never rethrown, so a failed lookup still ends with a
			// usable factory from the fallback below.
			EcorePlugin.INSTANCE.log(exception);
		}
		// The fallback instance is not put into the registry here, so each call that reaches this
		// line returns a different factory object.
		return new PinsModelFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 */
	public PinsModelFactoryImpl() {
		// Nothing here links the factory to its package, so getPinsModelPackage returns whatever
		// package EFactoryImpl holds at the time of the call.
		super();
	}

	/**
	 * Creates an empty model object for a class of this package. Each case is the classifier ID
	 * constant that the package assigns to that class, so reordering or inserting classes in the
	 * package carries over to these cases. IDs 0 to 55 are classes; 56 and up are data
	 * types and are handled by the string conversions.
	 */
	@Override
	public EObject create(final EClass eClass) {
		// dispatch on the classifier ID of the requested class
		switch (eClass.getClassifierID()) {
		// Only the classifier ID is compared, not the owning package, so the caller must pass an
		// EClass of this package; a class from another package whose ID happens to match one of
		// these constants would get a pins model object of the wrong kind.
		case IPinsModelPackage.ALL_PERIPHERAL_SIGNAL_REFS_TYPE:
			return createAllPeripheralSignalRefsType();
		case IPinsModelPackage.ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE:
			return createAllPeripheralTypeSignalRefsType();
		case IPinsModelPackage.APPLICABLE_MODES_TYPE:
			return createApplicableModesType();
		case IPinsModelPackage.APPLICABLE_MODE_TYPE:
			return createApplicableModeType();
		case IPinsModelPackage.CONFIGURATION_TYPE:
			return createConfigurationType();
		case IPinsModelPackage.CONNECTABLE_SIGNAL:
			return createConnectableSignal();
		case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE:
			return createConnectionSpecificExceptionType();
		case IPinsModelPackage.CONNECTIONS_TYPE:
			return createConnectionsType();
		case IPinsModelPackage.FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE:
			return createFunctionalPropertiesDeclarationsType();
		case IPinsModelPackage.FUNCTIONAL_PROPERTIES_TYPE:
			return createFunctionalPropertiesType();
		case IPinsModelPackage.FUNCTIONAL_PROPERTY_DECLARATION_TYPE:
			return createFunctionalPropertyDeclarationType();
		case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE:
			return createFunctionalPropertyType();
		case IPinsModelPackage.GUI_TYPE:
			return createGuiType();
		case IPinsModelPackage.MAPPED_NON_PERIPHERAL:
			return createMappedNonPeripheral();
		case IPinsModelPackage.MAPPED_PERIPHERAL:
			return createMappedPeripheral();
		case IPinsModelPackage.MODE_SPECIFIC_TYPE:
			return createModeSpecificType();
		case IPinsModelPackage.NON_PERIPHERAL_ALIAS_TYPE:
			return createNonPeripheralAliasType();
		case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE:
			return createNonPeripheralPinFunctionRefType();
		case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTIONS_TYPE:
			return createNonPeripheralPinFunctionsType();
		case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_TYPE:
			return createNonPeripheralPinFunctionType();
		case IPinsModelPackage.PACKAGE_FUNCTIONS_TYPE:
			return createPackageFunctionsType();
		case IPinsModelPackage.PACKAGE_FUNCTION_TYPE:
			return createPackageFunctionType();
		case IPinsModelPackage.PART_INFORMATION_TYPE:
			return createPartInformationType();
		case IPinsModelPackage.PART_NUMBER_TYPE:
			return createPartNumberType();
		case IPinsModelPackage.PERIPHERAL_ALIAS_TYPE:
			return createPeripheralAliasType();
		case IPinsModelPackage.PERIPHERAL_CONNECTION:
			return createPeripheralConnection();
		case IPinsModelPackage.PERIPHERAL_SIGNAL_REF_TYPE:
			return createPeripheralSignalRefType();
		case IPinsModelPackage.PERIPHERAL_SIGNALS_TYPE:
			return createPeripheralSignalsType();
		case IPinsModelPackage.PERIPHERAL_SIGNAL_TYPE:
			return createPeripheralSignalType();
		case IPinsModelPackage.PERIPHERALS_TYPE:
			return createPeripheralsType();
		case IPinsModelPackage.PERIPHERAL_TYPE:
			return createPeripheralType();
		case IPinsModelPackage.PERIPHERAL_TYPE_SIGNAL_REF_TYPE:
			return createPeripheralTypeSignalRefType();
		case IPinsModelPackage.PERIPHERAL_TYPES_TYPE:
			return createPeripheralTypesType();
		case IPinsModelPackage.PERIPHERAL_TYPE_TYPE:
			return createPeripheralTypeType();
		// PIN and PIN_TYPE are separate classifiers with separate implementation classes, so the
		// two cases are not interchangeable even though their names are close.
		case IPinsModelPackage.PIN:
			return createPin();
		case IPinsModelPackage.PIN_CONNECTION:
			return createPinConnection();
		case IPinsModelPackage.PIN_POWER_GROUPS_TYPE:
			return createPinPowerGroupsType();
		case IPinsModelPackage.PIN_POWER_GROUP_TYPE:
			return createPinPowerGroupType();
		case IPinsModelPackage.PINS_MODEL_ROOT:
			return createPinsModelRoot();
		case IPinsModelPackage.PINS_TYPE:
			return createPinsType();
		case IPinsModelPackage.PIN_TYPE:
			return createPinType();
		case IPinsModelPackage.POWER_GROUPS_TYPE:
			return createPowerGroupsType();
		case IPinsModelPackage.RELATED_CONNECTIONS_TYPE:
			return createRelatedConnectionsType();
		case IPinsModelPackage.ROUTING_ALIASES_TYPE:
			return createRoutingAliasesType();
		case IPinsModelPackage.SIGNAL_CHANNELS_TYPE:
			return createSignalChannelsType();
		case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE:
			return createSignalConfigurationType();
		case IPinsModelPackage.SIGNAL_FEATURES_TYPE:
			return createSignalFeaturesType();
		case IPinsModelPackage.SIGNAL_FEATURE_TYPE:
			return createSignalFeatureType();
		case IPinsModelPackage.SIGNAL_FUNCTIONAL_PROPERTY:
			return createSignalFunctionalProperty();
		case IPinsModelPackage.SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE:
			return createSignalRelatedFunctionalPropertiesType();
		case IPinsModelPackage.SIGNAL_ROUTES_TYPE:
			return createSignalRoutesType();
		case IPinsModelPackage.SIGNAL_ROUTE_TYPE:
			return createSignalRouteType();
		case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUPS_TYPE:
			return createSignalValidationPowerGroupsType();
		case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE:
			return createSignalValidationPowerGroupType();
		case IPinsModelPackage.STATE_DECLARATION_TYPE:
			return createStateDeclarationType();
		case IPinsModelPackage.STATE_TYPE:
			return createStateType();
		default:
			// Reached for any ID without a case, for example the ID of a data type passed in as an
			// EClass; the message carries the class name to help trace the bad request.
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * The enum data types (Direction, Icon, Mode) are parsed by enumerator lookup, their Object
	 * variants delegate to the same parsers, the list types split on whitespace, and ChannelId and
	 * Color stay plain strings through the XML type factory.
	 */
	@Override
	public Object createFromString(final EDataType eDataType, final String initialValue) {
		switch (eDataType.getClassifierID()) {
		// Direction and DirectionObject, Icon and IconObject, and Mode and ModeObject end in the
		// same parser, so the two IDs in each pair accept exactly the same text.
		case IPinsModelPackage.DIRECTION:
			return createDirectionFromString(eDataType, initialValue);
		case IPinsModelPackage.ICON:
			return createIconFromString(eDataType, initialValue);
		case IPinsModelPackage.MODE:
			return createModeFromString(eDataType, initialValue);
		case IPinsModelPackage.CHANNEL_ID:
			return createChannelIdFromString(eDataType, initialValue);
		case IPinsModelPackage.COLOR:
			return createColorFromString(eDataType, initialValue);
		case IPinsModelPackage.DIRECTION_OBJECT:
			return createDirectionObjectFromString(eDataType, initialValue);
		case IPinsModelPackage.DIRECTIONS:
			return createDirectionsFromString(eDataType, initialValue);
		case IPinsModelPackage.FEATURES_TYPE:
			return createFeaturesTypeFromString(eDataType, initialValue);
		case IPinsModelPackage.FEATURES_TYPE1:
			return createFeaturesType1FromString(eDataType, initialValue);
		case IPinsModelPackage.FEATURES_TYPE2:
			return createFeaturesType2FromString(eDataType, initialValue);
		case IPinsModelPackage.FEATURES_TYPE3:
			return createFeaturesType3FromString(eDataType, initialValue);
		case IPinsModelPackage.FEATURES_TYPE4:
			return createFeaturesType4FromString(eDataType, initialValue);
		case IPinsModelPackage.FEATURES_TYPE5:
			return createFeaturesType5FromString(eDataType, initialValue);
		case IPinsModelPackage.ICON_OBJECT:
			return createIconObjectFromString(eDataType, initialValue);
		case IPinsModelPackage.MODE_OBJECT:
			return createModeObjectFromString(eDataType, initialValue);
		case IPinsModelPackage.MODES:
			return createModesFromString(eDataType, initialValue);
		default:
			// Data type IDs without a case, including the class IDs handled by create, end here
			// rather than returning null.
			throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Mirrors createFromString case for case, so every data type that can be parsed can also be
	 * written back; adding a data type means adding a case to both switches.
	 */
	@Override
	public String convertToString(final EDataType eDataType, final Object instanceValue) {
		switch (eDataType.getClassifierID()) {
		case IPinsModelPackage.DIRECTION:
			return convertDirectionToString(eDataType, instanceValue);
		case IPinsModelPackage.ICON:
			return convertIconToString(eDataType, instanceValue);
		case IPinsModelPackage.MODE:
			return convertModeToString(eDataType, instanceValue);
		case IPinsModelPackage.CHANNEL_ID:
			return convertChannelIdToString(eDataType, instanceValue);
		case IPinsModelPackage.COLOR:
			return convertColorToString(eDataType, instanceValue);
		case IPinsModelPackage.DIRECTION_OBJECT:
			return convertDirectionObjectToString(eDataType, instanceValue);
		case IPinsModelPackage.DIRECTIONS:
			return convertDirectionsToString(eDataType, instanceValue);
		case IPinsModelPackage.FEATURES_TYPE:
			return convertFeaturesTypeToString(eDataType, instanceValue);
		case IPinsModelPackage.FEATURES_TYPE1:
			return convertFeaturesType1ToString(eDataType, instanceValue);
		case IPinsModelPackage.FEATURES_TYPE2:
			return convertFeaturesType2ToString(eDataType, instanceValue);
		case IPinsModelPackage.FEATURES_TYPE3:
			return convertFeaturesType3ToString(eDataType, instanceValue);
		case IPinsModelPackage.FEATURES_TYPE4:
			return convertFeaturesType4ToString(eDataType, instanceValue);
		case IPinsModelPackage.FEATURES_TYPE5:
			return convertFeaturesType5ToString(eDataType, instanceValue);
		case IPinsModelPackage.ICON_OBJECT:
			return convertIconObjectToString(eDataType, instanceValue);
		case IPinsModelPackage.MODE_OBJECT:
			return convertModeObjectToString(eDataType, instanceValue);
		case IPinsModelPackage.MODES:
			return convertModesToString(eDataType, instanceValue);
		default:
			// Same failure as in createFromString, so an unknown data type fails on both reading
			// and writing.
			throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Every create method in this class constructs its implementation class with new and returns
	 * it directly; the new object has no container and belongs to no resource until the caller
	 * adds it to a parent or resource.
	 */
	@Override
	public IAllPeripheralSignalRefsType createAllPeripheralSignalRefsType() {
		AllPeripheralSignalRefsTypeImpl allPeripheralSignalRefsType = new AllPeripheralSignalRefsTypeImpl();
		return allPeripheralSignalRefsType;
	}

	@Override
	public IAllPeripheralTypeSignalRefsType createAllPeripheralTypeSignalRefsType() {
		AllPeripheralTypeSignalRefsTypeImpl allPeripheralTypeSignalRefsType = new AllPeripheralTypeSignalRefsTypeImpl();
		return allPeripheralTypeSignalRefsType;
	}

	@Override
	public IApplicableModesType createApplicableModesType() {
		ApplicableModesTypeImpl applicableModesType = new ApplicableModesTypeImpl();
		return applicableModesType;
	}

	@Override
	public IApplicableModeType createApplicableModeType() {
		ApplicableModeTypeImpl applicableModeType = new ApplicableModeTypeImpl();
		return applicableModeType;
	}

	@Override
	public IConfigurationType createConfigurationType() {
		ConfigurationTypeImpl configurationType = new ConfigurationTypeImpl();
		return configurationType;
	}

	@Override
	public IConnectableSignal createConnectableSignal() {
		ConnectableSignalImpl connectableSignal = new ConnectableSignalImpl();
		return connectableSignal;
	}

	@Override
	public IConnectionSpecificExceptionType createConnectionSpecificExceptionType() {
		ConnectionSpecificExceptionTypeImpl connectionSpecificExceptionType = new ConnectionSpecificExceptionTypeImpl();
		return connectionSpecificExceptionType;
	}

	@Override
	public IConnectionsType createConnectionsType() {
		ConnectionsTypeImpl connectionsType = new ConnectionsTypeImpl();
		return connectionsType;
	}

	@Override
	public IFunctionalPropertiesDeclarationsType createFunctionalPropertiesDeclarationsType() {
		FunctionalPropertiesDeclarationsTypeImpl functionalPropertiesDeclarationsType = new FunctionalPropertiesDeclarationsTypeImpl();
		return functionalPropertiesDeclarationsType;
	}

	@Override
	public IFunctionalPropertiesType createFunctionalPropertiesType() {
		FunctionalPropertiesTypeImpl functionalPropertiesType = new FunctionalPropertiesTypeImpl();
		return functionalPropertiesType;
	}

	@Override
	public IFunctionalPropertyDeclarationType createFunctionalPropertyDeclarationType() {
		FunctionalPropertyDeclarationTypeImpl functionalPropertyDeclarationType = new FunctionalPropertyDeclarationTypeImpl();
		return functionalPropertyDeclarationType;
	}

	@Override
	public IFunctionalPropertyType createFunctionalPropertyType() {
		FunctionalPropertyTypeImpl functionalPropertyType = new FunctionalPropertyTypeImpl();
		return functionalPropertyType;
	}

	@Override
	public IGuiType createGuiType() {
		GuiTypeImpl guiType = new GuiTypeImpl();
		return guiType;
	}

	@Override
	public IMappedNonPeripheral createMappedNonPeripheral() {
		MappedNonPeripheralImpl mappedNonPeripheral = new MappedNonPeripheralImpl();
		return mappedNonPeripheral;
	}

	@Override
	public IMappedPeripheral createMappedPeripheral() {
		MappedPeripheralImpl mappedPeripheral = new MappedPeripheralImpl();
		return mappedPeripheral;
	}

	@Override
	public IModeSpecificType createModeSpecificType() {
		ModeSpecificTypeImpl modeSpecificType = new ModeSpecificTypeImpl();
		return modeSpecificType;
	}

	@Override
	public INonPeripheralAliasType createNonPeripheralAliasType() {
		NonPeripheralAliasTypeImpl nonPeripheralAliasType = new NonPeripheralAliasTypeImpl();
		return nonPeripheralAliasType;
	}

	@Override
	public INonPeripheralPinFunctionRefType createNonPeripheralPinFunctionRefType() {
		NonPeripheralPinFunctionRefTypeImpl nonPeripheralPinFunctionRefType = new NonPeripheralPinFunctionRefTypeImpl();
		return nonPeripheralPinFunctionRefType;
	}

	@Override
	public INonPeripheralPinFunctionsType createNonPeripheralPinFunctionsType() {
		NonPeripheralPinFunctionsTypeImpl nonPeripheralPinFunctionsType = new NonPeripheralPinFunctionsTypeImpl();
		return nonPeripheralPinFunctionsType;
	}

	@Override
	public INonPeripheralPinFunctionType createNonPeripheralPinFunctionType() {
		NonPeripheralPinFunctionTypeImpl nonPeripheralPinFunctionType = new NonPeripheralPinFunctionTypeImpl();
		return nonPeripheralPinFunctionType;
	}

	@Override
	public IPackageFunctionsType createPackageFunctionsType() {
		PackageFunctionsTypeImpl packageFunctionsType = new PackageFunctionsTypeImpl();
		return packageFunctionsType;
	}

	@Override
	public IPackageFunctionType createPackageFunctionType() {
		PackageFunctionTypeImpl packageFunctionType = new PackageFunctionTypeImpl();
		return packageFunctionType;
	}

	@Override
	public IPartInformationType createPartInformationType() {
		PartInformationTypeImpl partInformationType = new PartInformationTypeImpl();
		return partInformationType;
	}

	@Override
	public IPartNumberType createPartNumberType() {
		PartNumberTypeImpl partNumberType = new PartNumberTypeImpl();
		return partNumberType;
	}

	@Override
	public IPeripheralAliasType createPeripheralAliasType() {
		PeripheralAliasTypeImpl peripheralAliasType = new PeripheralAliasTypeImpl();
		return peripheralAliasType;
	}

	@Override
	public IPeripheralConnection createPeripheralConnection() {
		PeripheralConnectionImpl peripheralConnection = new PeripheralConnectionImpl();
		return peripheralConnection;
	}

	@Override
	public IPeripheralSignalRefType createPeripheralSignalRefType() {
		PeripheralSignalRefTypeImpl peripheralSignalRefType = new PeripheralSignalRefTypeImpl();
		return peripheralSignalRefType;
	}

	@Override
	public IPeripheralSignalsType createPeripheralSignalsType() {
		PeripheralSignalsTypeImpl peripheralSignalsType = new PeripheralSignalsTypeImpl();
		return peripheralSignalsType;
	}

	@Override
	public IPeripheralSignalType createPeripheralSignalType() {
		PeripheralSignalTypeImpl peripheralSignalType = new PeripheralSignalTypeImpl();
		return peripheralSignalType;
	}

	@Override
	public IPeripheralsType createPeripheralsType() {
		PeripheralsTypeImpl peripheralsType = new PeripheralsTypeImpl();
		return peripheralsType;
	}

	@Override
	public IPeripheralType createPeripheralType() {
		PeripheralTypeImpl peripheralType = new PeripheralTypeImpl();
		return peripheralType;
	}

	@Override
	public IPeripheralTypeSignalRefType createPeripheralTypeSignalRefType() {
		PeripheralTypeSignalRefTypeImpl peripheralTypeSignalRefType = new PeripheralTypeSignalRefTypeImpl();
		return peripheralTypeSignalRefType;
	}

	@Override
	public IPeripheralTypesType createPeripheralTypesType() {
		PeripheralTypesTypeImpl peripheralTypesType = new PeripheralTypesTypeImpl();
		return peripheralTypesType;
	}

	@Override
	public IPeripheralTypeType createPeripheralTypeType() {
		PeripheralTypeTypeImpl peripheralTypeType = new PeripheralTypeTypeImpl();
		return peripheralTypeType;
	}

	@Override
	public IPin createPin() {
		PinImpl pin = new PinImpl();
		return pin;
	}

	@Override
	public IPinConnection createPinConnection() {
		PinConnectionImpl pinConnection = new PinConnectionImpl();
		return pinConnection;
	}

	@Override
	public IPinPowerGroupsType createPinPowerGroupsType() {
		PinPowerGroupsTypeImpl pinPowerGroupsType = new PinPowerGroupsTypeImpl();
		return pinPowerGroupsType;
	}

	@Override
	public IPinPowerGroupType createPinPowerGroupType() {
		PinPowerGroupTypeImpl pinPowerGroupType = new PinPowerGroupTypeImpl();
		return pinPowerGroupType;
	}

	/**
	 * Like every other create method, this gives a fresh root with nothing attached, so a loaded
	 * or saved model needs the caller to put it into a resource.
	 */
	@Override
	public IPinsModelRoot createPinsModelRoot() {
		PinsModelRootImpl pinsModelRoot = new PinsModelRootImpl();
		return pinsModelRoot;
	}

	@Override
	public IPinsType createPinsType() {
		PinsTypeImpl pinsType = new PinsTypeImpl();
		return pinsType;
	}

	@Override
	public IPinType createPinType() {
		PinTypeImpl pinType = new PinTypeImpl();
		return pinType;
	}

	@Override
	public IPowerGroupsType createPowerGroupsType() {
		PowerGroupsTypeImpl powerGroupsType = new PowerGroupsTypeImpl();
		return powerGroupsType;
	}

	@Override
	public IRelatedConnectionsType createRelatedConnectionsType() {
		RelatedConnectionsTypeImpl relatedConnectionsType = new RelatedConnectionsTypeImpl();
		return relatedConnectionsType;
	}

	@Override
	public IRoutingAliasesType createRoutingAliasesType() {
		RoutingAliasesTypeImpl routingAliasesType = new RoutingAliasesTypeImpl();
		return routingAliasesType;
	}

	@Override
	public ISignalChannelsType createSignalChannelsType() {
		SignalChannelsTypeImpl signalChannelsType = new SignalChannelsTypeImpl();
		return signalChannelsType;
	}

	@Override
	public ISignalConfigurationType createSignalConfigurationType() {
		SignalConfigurationTypeImpl signalConfigurationType = new SignalConfigurationTypeImpl();
		return signalConfigurationType;
	}

	@Override
	public ISignalFeaturesType createSignalFeaturesType() {
		SignalFeaturesTypeImpl signalFeaturesType = new SignalFeaturesTypeImpl();
		return signalFeaturesType;
	}

	@Override
	public ISignalFeatureType createSignalFeatureType() {
		SignalFeatureTypeImpl signalFeatureType = new SignalFeatureTypeImpl();
		return signalFeatureType;
	}

	@Override
	public ISignalFunctionalProperty createSignalFunctionalProperty() {
		SignalFunctionalPropertyImpl signalFunctionalProperty = new SignalFunctionalPropertyImpl();
		return signalFunctionalProperty;
	}

	@Override
	public ISignalRelatedFunctionalPropertiesType createSignalRelatedFunctionalPropertiesType() {
		SignalRelatedFunctionalPropertiesTypeImpl signalRelatedFunctionalPropertiesType = new SignalRelatedFunctionalPropertiesTypeImpl();
		return signalRelatedFunctionalPropertiesType;
	}

	@Override
	public ISignalRoutesType createSignalRoutesType() {
		SignalRoutesTypeImpl signalRoutesType = new SignalRoutesTypeImpl();
		return signalRoutesType;
	}

	@Override
	public ISignalRouteType createSignalRouteType() {
		SignalRouteTypeImpl signalRouteType = new SignalRouteTypeImpl();
		return signalRouteType;
	}

	@Override
	public ISignalValidationPowerGroupsType createSignalValidationPowerGroupsType() {
		SignalValidationPowerGroupsTypeImpl signalValidationPowerGroupsType = new SignalValidationPowerGroupsTypeImpl();
		return signalValidationPowerGroupsType;
	}

	@Override
	public ISignalValidationPowerGroupType createSignalValidationPowerGroupType() {
		SignalValidationPowerGroupTypeImpl signalValidationPowerGroupType = new SignalValidationPowerGroupTypeImpl();
		return signalValidationPowerGroupType;
	}

	@Override
	public IStateDeclarationType createStateDeclarationType() {
		StateDeclarationTypeImpl stateDeclarationType = new StateDeclarationTypeImpl();
		return stateDeclarationType;
	}

	@Override
	public IStateType createStateType() {
		StateTypeImpl stateType = new StateTypeImpl();
		return stateType;
	}

	/**
	 * Direction.get finds the enumerator for the given text; a null result means the text matched
	 * no enumerator, and the exception names both the rejected value and the data type passed in.
	 */
	public Direction createDirectionFromString(EDataType eDataType, String initialValue) {
		Direction result = Direction.get(initialValue);
		// Throwing here instead of returning null makes a bad attribute value fail at parse time
		// and not later when the model is used.
		if (result == null)
			throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * Null passes through as null; any other value is written with toString, so a round trip works
	 * only while toString yields text that Direction.get accepts.
	 */
	public String convertDirectionToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * Same lookup-or-throw rule as createDirectionFromString, applied to Mode through Mode.get.
	 */
	public Mode createModeFromString(EDataType eDataType, String initialValue) {
		Mode result = Mode.get(initialValue);
		if (result == null)
			throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * Null stays null; any other value is written with toString, which has to produce text that
	 * Mode.get accepts for a round trip.
	 */
	public String convertModeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * ChannelId is held as a plain Java String; the text passes through the XML Schema string
	 * conversion and nothing here checks its format.
	 */
	public String createChannelIdFromString(EDataType eDataType, String initialValue) {
		return (String) XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	/**
	 * Writing goes through the same XML Schema string type used for reading, so reading and
	 * writing stay symmetric.
	 */
	public String convertChannelIdToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * Color is handled exactly like ChannelId, as an XML Schema string with no check on its
	 * content.
	 */
	public String createColorFromString(EDataType eDataType, String initialValue) {
		return (String) XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertColorToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	/**
	 * The eDataType argument is ignored and the DIRECTION literal is passed instead, so an error
	 * for DirectionObject names the Direction type in its message.
	 */
	public Direction createDirectionObjectFromString(EDataType eDataType, String initialValue) {
		return createDirectionFromString(IPinsModelPackage.Literals.DIRECTION, initialValue);
	}

	/**
	 * Delegates with the DIRECTION literal; the argument passed in plays no part in the output.
	 */
	public String convertDirectionObjectToString(EDataType eDataType, Object instanceValue) {
		return convertDirectionToString(IPinsModelPackage.Literals.DIRECTION, instanceValue);
	}

	/**
	 * Null input returns null, while empty or all-whitespace text returns an empty list, so the
	 * two cases stay distinct after parsing.
	 */
	public List<Direction> createDirectionsFromString(EDataType eDataType, String initialValue) {
		if (initialValue == null)
			return null;
		List<Direction> result = new ArrayList<Direction>();
		// StringTokenizer with no delimiter argument splits on space, tab, newline, carriage
		// return and form feed, and treats a run of them as one separator; for example text made
		// of two words joined by a tab and two spaces gives two tokens and a two-element list.
		for (StringTokenizer stringTokenizer = new StringTokenizer(initialValue); stringTokenizer.hasMoreTokens();) {
			String item = stringTokenizer.nextToken();
			// One token that is not a Direction throws IllegalArgumentException out of the whole
			// call, and the partly built list is dropped.
			result.add(createDirectionFromString(IPinsModelPackage.Literals.DIRECTION, item));
		}
		return result;
	}

	/**
	 * Null returns null and an empty list returns an empty string, matching
	 * createDirectionsFromString, which reads an empty string back as an empty list.
	 */
	public String convertDirectionsToString(EDataType eDataType, Object instanceValue) {
		if (instanceValue == null)
			return null;
		// The cast assumes a List; any other object throws ClassCastException here before any
		// output is built.
		List<?> list = (List<?>) instanceValue;
		// This early return is needed because the trim at the end would call substring(0, -1) on
		// an empty builder and throw StringIndexOutOfBoundsException.
		if (list.isEmpty())
			return "";
		StringBuilder result = new StringBuilder();
		for (Object item : list) {
			// Each item gets a trailing space; a null item converts to null and
			// StringBuilder.append writes it as the four characters null.
			result.append(convertDirectionToString(IPinsModelPackage.Literals.DIRECTION, item)).append(' ');
		}
		// Drops the one trailing space; for items x and y the builder holds "x y " (length 4) and
		// substring(0, 3) returns "x y".
		return result.substring(0, result.length() - 1);
	}

	/**
	 * Tokens are split on whitespace as in createDirectionsFromString, and each token passes
	 * through the XML Schema NAME conversion and is cast to String; null input returns null and
	 * blank input an empty list.
	 */
	public List<String> createFeaturesTypeFromString(EDataType eDataType, String initialValue) {
		if (initialValue == null)
			return null;
		List<String> result = new ArrayList<String>();
		for (StringTokenizer stringTokenizer = new StringTokenizer(initialValue); stringTokenizer.hasMoreTokens();) {
			String item = stringTokenizer.nextToken();
			result.add((String) XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.NAME, item));
		}
		return result;
	}

	/**
	 * Joins the items with single spaces after the XML NAME conversion; the empty-list check keeps
	 * the final substring call from running on an empty builder.
	 */
	public String convertFeaturesTypeToString(EDataType eDataType, Object instanceValue) {
		if (instanceValue == null)
			return null;
		List<?> list = (List<?>) instanceValue;
		if (list.isEmpty())
			return "";
		StringBuilder result = new StringBuilder();
		for (Object item : list) {
			result.append(XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.NAME, item)).append(' ');
		}
		return result.substring(0, result.length() - 1);
	}

	/**
	 * Same body as createFeaturesTypeFromString; the six FeaturesType parsers differ only in which
	 * data type ID routes to them, so a change to one format has to be made in each of them to
	 * keep them consistent.
	 */
	public List<String> createFeaturesType1FromString(EDataType eDataType, String initialValue) {
		if (initialValue == null)
			return null;
		List<String> result = new ArrayList<String>();
		for (StringTokenizer stringTokenizer = new StringTokenizer(initialValue); stringTokenizer.hasMoreTokens();) {
			String item = stringTokenizer.nextToken();
			result.add((String) XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.NAME, item));
		}
		return result;
	}

	/**
	 * Same joining rule as convertFeaturesTypeToString, with null in, null out and empty list in,
	 * empty string out.
	 */
	public String convertFeaturesType1ToString(EDataType eDataType, Object instanceValue) {
		if (instanceValue == null)
			return null;
		List<?> list = (List<?>) instanceValue;
		if (list.isEmpty())
			return "";
		StringBuilder result = new StringBuilder();
		for (Object item : list) {
			result.append(XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.NAME, item)).append(' ');
		}
		return result.substring(0, result.length() - 1);
	}

	/**
	 * Same tokenize-and-convert body as the other FeaturesType parsers, reached through the
	 * FEATURES_TYPE2 ID.
	 */
	public List<String> createFeaturesType2FromString(EDataType eDataType, String initialValue) {
		if (initialValue == null)
			return null;
		List<String> result = new ArrayList<String>();
		for (StringTokenizer stringTokenizer = new StringTokenizer(initialValue); stringTokenizer.hasMoreTokens();) {
			String item = stringTokenizer.nextToken();
			result.add((String) XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.NAME, item));
		}
		return result;
	}

	/**
	 * Same join-with-single-spaces body as the other FeaturesType writers.
	 */
	public String convertFeaturesType2ToString(EDataType eDataType, Object instanceValue) {
		if (instanceValue == null)
			return null;
		List<?> list = (List<?>) instanceValue;
		if (list.isEmpty())
			return "";
		StringBuilder result = new StringBuilder();
		for (Object item : list) {
			result.append(XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.NAME, item)).append(' ');
		}
		return result.substring(0, result.length() - 1);
	}

	/**
	 * Same tokenize-and-convert body as the other FeaturesType parsers, reached through the
	 * FEATURES_TYPE3 ID.
	 */
	public List<String> createFeaturesType3FromString(EDataType eDataType, String initialValue) {
		if (initialValue == null)
			return null;
		List<String> result = new ArrayList<String>();
		for (StringTokenizer stringTokenizer = new StringTokenizer(initialValue); stringTokenizer.hasMoreTokens();) {
			String item = stringTokenizer.nextToken();
			result.add((String) XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.NAME, item));
		}
		return result;
	}

	/**
	 * Same join-with-single-spaces body as the other FeaturesType writers.
	 */
	public String convertFeaturesType3ToString(EDataType eDataType, Object instanceValue) {
		if (instanceValue == null)
			return null;
		List<?> list = (List<?>) instanceValue;
		if (list.isEmpty())
			return "";
		StringBuilder result = new StringBuilder();
		for (Object item : list) {
			result.append(XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.NAME, item)).append(' ');
		}
		return result.substring(0, result.length() - 1);
	}

	/**
	 * Same tokenize-and-convert body as the other FeaturesType parsers, reached through the
	 * FEATURES_TYPE4 ID.
	 */
	public List<String> createFeaturesType4FromString(EDataType eDataType, String initialValue) {
		if (initialValue == null)
			return null;
		List<String> result = new ArrayList<String>();
		for (StringTokenizer stringTokenizer = new StringTokenizer(initialValue); stringTokenizer.hasMoreTokens();) {
			String item = stringTokenizer.nextToken();
			result.add((String) XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.NAME, item));
		}
		return result;
	}

	/**
	 * Same join-with-single-spaces body as the other FeaturesType writers.
	 */
	public String convertFeaturesType4ToString(EDataType eDataType, Object instanceValue) {
		if (instanceValue == null)
			return null;
		List<?> list = (List<?>) instanceValue;
		if (list.isEmpty())
			return "";
		StringBuilder result = new StringBuilder();
		for (Object item : list) {
			result.append(XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.NAME, item)).append(' ');
		}
		return result.substring(0, result.length() - 1);
	}

	/**
	 * Same tokenize-and-convert body as the other FeaturesType parsers, reached through the
	 * FEATURES_TYPE5 ID.
	 */
	public List<String> createFeaturesType5FromString(EDataType eDataType, String initialValue) {
		if (initialValue == null)
			return null;
		List<String> result = new ArrayList<String>();
		for (StringTokenizer stringTokenizer = new StringTokenizer(initialValue); stringTokenizer.hasMoreTokens();) {
			String item = stringTokenizer.nextToken();
			result.add((String) XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.NAME, item));
		}
		return result;
	}

	/**
	 * Same join-with-single-spaces body as the other FeaturesType writers; the empty-list return
	 * again guards the trim.
	 */
	public String convertFeaturesType5ToString(EDataType eDataType, Object instanceValue) {
		if (instanceValue == null)
			return null;
		List<?> list = (List<?>) instanceValue;
		if (list.isEmpty())
			return "";
		StringBuilder result = new StringBuilder();
		for (Object item : list) {
			result.append(XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.NAME, item)).append(' ');
		}
		return result.substring(0, result.length() - 1);
	}

	/**
	 * Ignores its eDataType argument and passes the ICON literal, so an error for IconObject names
	 * the Icon type.
	 */
	public Icon createIconObjectFromString(EDataType eDataType, String initialValue) {
		return createIconFromString(IPinsModelPackage.Literals.ICON, initialValue);
	}

	/**
	 * Delegates with the ICON literal; the argument passed in does not affect the result.
	 */
	public String convertIconObjectToString(EDataType eDataType, Object instanceValue) {
		return convertIconToString(IPinsModelPackage.Literals.ICON, instanceValue);
	}

	/**
	 * Icon.get resolves the text to an enumerator; no match throws IllegalArgumentException naming
	 * the value and the data type.
	 */
	public Icon createIconFromString(EDataType eDataType, String initialValue) {
		Icon result = Icon.get(initialValue);
		if (result == null)
			throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * Null stays null; other values are written with toString, which must give text that Icon.get
	 * accepts for a round trip.
	 */
	public String convertIconToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * Ignores its eDataType argument and passes the MODE literal, so ModeObject accepts and
	 * rejects the same text as Mode.
	 */
	public Mode createModeObjectFromString(EDataType eDataType, String initialValue) {
		return createModeFromString(IPinsModelPackage.Literals.MODE, initialValue);
	}

	/**
	 * Delegates with the MODE literal, so Mode and ModeObject values are written identically.
	 */
	public String convertModeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertModeToString(IPinsModelPackage.Literals.MODE, instanceValue);
	}

	/**
	 * Null gives null and blank text an empty list; each whitespace-separated token must be a
	 * Mode, and the first token that is not throws and drops the partial list.
	 */
	public List<Mode> createModesFromString(EDataType eDataType, String initialValue) {
		if (initialValue == null)
			return null;
		List<Mode> result = new ArrayList<Mode>();
		for (StringTokenizer stringTokenizer = new StringTokenizer(initialValue); stringTokenizer.hasMoreTokens();) {
			String item = stringTokenizer.nextToken();
			result.add(createModeFromString(IPinsModelPackage.Literals.MODE, item));
		}
		return result;
	}

	/**
	 * Null gives null and an empty list gives an empty string; otherwise the Mode texts are joined
	 * with single spaces, for example two items m and n give "m n" after the trailing space is
	 * removed.
	 */
	public String convertModesToString(EDataType eDataType, Object instanceValue) {
		if (instanceValue == null)
			return null;
		List<?> list = (List<?>) instanceValue;
		if (list.isEmpty())
			return "";
		StringBuilder result = new StringBuilder();
		for (Object item : list) {
			result.append(convertModeToString(IPinsModelPackage.Literals.MODE, item)).append(' ');
		}
		return result.substring(0, result.length() - 1);
	}

	/**
	 * Casts the package held by EFactoryImpl; it returns null if no package has been set and
	 * throws ClassCastException if a package of another type was set.
	 */
	@Override
	public IPinsModelPackage getPinsModelPackage() {
		return (IPinsModelPackage) getEPackage();
	}

	/**
	 * Unlike getPinsModelPackage, this static form reads the eINSTANCE constant of the package
	 * interface, so it needs no factory instance and no package link on a factory.
	 */
	@Deprecated
	public static IPinsModelPackage getPackage() {
		return IPinsModelPackage.eINSTANCE;
	}
}
