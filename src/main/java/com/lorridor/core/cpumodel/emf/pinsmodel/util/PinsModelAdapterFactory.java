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

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the
 * model. It provides an adapter <code>createXXX</code> method for each class
 * of the model. <!-- end-user-doc -->
 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage
 * @generated
 */
public class PinsModelAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	protected static IPinsModelPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public PinsModelAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = IPinsModelPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc --> This implementation returns <code>true</code> if
	 * the object is either the model's package or is an instance object of the
	 * model. <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	@Override
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject)object).eClass().getEPackage() == modelPackage) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	protected PinsModelSwitch<Adapter> modelSwitch =
		new PinsModelSwitch<Adapter>() {
			@Override
			public Adapter caseAllPeripheralSignalRefsType(IAllPeripheralSignalRefsType object) {
				return createAllPeripheralSignalRefsTypeAdapter();
			}
			@Override
			public Adapter caseAllPeripheralTypeSignalRefsType(IAllPeripheralTypeSignalRefsType object) {
				return createAllPeripheralTypeSignalRefsTypeAdapter();
			}
			@Override
			public Adapter caseApplicableModesType(IApplicableModesType object) {
				return createApplicableModesTypeAdapter();
			}
			@Override
			public Adapter caseApplicableModeType(IApplicableModeType object) {
				return createApplicableModeTypeAdapter();
			}
			@Override
			public Adapter caseConfigurationType(IConfigurationType object) {
				return createConfigurationTypeAdapter();
			}
			@Override
			public Adapter caseConnectableSignal(IConnectableSignal object) {
				return createConnectableSignalAdapter();
			}
			@Override
			public Adapter caseConnectionSpecificExceptionType(IConnectionSpecificExceptionType object) {
				return createConnectionSpecificExceptionTypeAdapter();
			}
			@Override
			public Adapter caseConnectionsType(IConnectionsType object) {
				return createConnectionsTypeAdapter();
			}
			@Override
			public Adapter caseFunctionalPropertiesDeclarationsType(IFunctionalPropertiesDeclarationsType object) {
				return createFunctionalPropertiesDeclarationsTypeAdapter();
			}
			@Override
			public Adapter caseFunctionalPropertiesType(IFunctionalPropertiesType object) {
				return createFunctionalPropertiesTypeAdapter();
			}
			@Override
			public Adapter caseFunctionalPropertyDeclarationType(IFunctionalPropertyDeclarationType object) {
				return createFunctionalPropertyDeclarationTypeAdapter();
			}
			@Override
			public Adapter caseFunctionalPropertyType(IFunctionalPropertyType object) {
				return createFunctionalPropertyTypeAdapter();
			}
			@Override
			public Adapter caseGuiType(IGuiType object) {
				return createGuiTypeAdapter();
			}
			@Override
			public Adapter caseMappedNonPeripheral(IMappedNonPeripheral object) {
				return createMappedNonPeripheralAdapter();
			}
			@Override
			public Adapter caseMappedPeripheral(IMappedPeripheral object) {
				return createMappedPeripheralAdapter();
			}
			@Override
			public Adapter caseModeSpecificType(IModeSpecificType object) {
				return createModeSpecificTypeAdapter();
			}
			@Override
			public Adapter caseNonPeripheralAliasType(INonPeripheralAliasType object) {
				return createNonPeripheralAliasTypeAdapter();
			}
			@Override
			public Adapter caseNonPeripheralPinFunctionRefType(INonPeripheralPinFunctionRefType object) {
				return createNonPeripheralPinFunctionRefTypeAdapter();
			}
			@Override
			public Adapter caseNonPeripheralPinFunctionsType(INonPeripheralPinFunctionsType object) {
				return createNonPeripheralPinFunctionsTypeAdapter();
			}
			@Override
			public Adapter caseNonPeripheralPinFunctionType(INonPeripheralPinFunctionType object) {
				return createNonPeripheralPinFunctionTypeAdapter();
			}
			@Override
			public Adapter casePackageFunctionsType(IPackageFunctionsType object) {
				return createPackageFunctionsTypeAdapter();
			}
			@Override
			public Adapter casePackageFunctionType(IPackageFunctionType object) {
				return createPackageFunctionTypeAdapter();
			}
			@Override
			public Adapter casePartInformationType(IPartInformationType object) {
				return createPartInformationTypeAdapter();
			}
			@Override
			public Adapter casePartNumberType(IPartNumberType object) {
				return createPartNumberTypeAdapter();
			}
			@Override
			public Adapter casePeripheralAliasType(IPeripheralAliasType object) {
				return createPeripheralAliasTypeAdapter();
			}
			@Override
			public Adapter casePeripheralConnection(IPeripheralConnection object) {
				return createPeripheralConnectionAdapter();
			}
			@Override
			public Adapter casePeripheralSignalRefType(IPeripheralSignalRefType object) {
				return createPeripheralSignalRefTypeAdapter();
			}
			@Override
			public Adapter casePeripheralSignalsType(IPeripheralSignalsType object) {
				return createPeripheralSignalsTypeAdapter();
			}
			@Override
			public Adapter casePeripheralSignalType(IPeripheralSignalType object) {
				return createPeripheralSignalTypeAdapter();
			}
			@Override
			public Adapter casePeripheralsType(IPeripheralsType object) {
				return createPeripheralsTypeAdapter();
			}
			@Override
			public Adapter casePeripheralType(IPeripheralType object) {
				return createPeripheralTypeAdapter();
			}
			@Override
			public Adapter casePeripheralTypeSignalRefType(IPeripheralTypeSignalRefType object) {
				return createPeripheralTypeSignalRefTypeAdapter();
			}
			@Override
			public Adapter casePeripheralTypesType(IPeripheralTypesType object) {
				return createPeripheralTypesTypeAdapter();
			}
			@Override
			public Adapter casePeripheralTypeType(IPeripheralTypeType object) {
				return createPeripheralTypeTypeAdapter();
			}
			@Override
			public Adapter casePin(IPin object) {
				return createPinAdapter();
			}
			@Override
			public Adapter casePinConnection(IPinConnection object) {
				return createPinConnectionAdapter();
			}
			@Override
			public Adapter casePinPowerGroupsType(IPinPowerGroupsType object) {
				return createPinPowerGroupsTypeAdapter();
			}
			@Override
			public Adapter casePinPowerGroupType(IPinPowerGroupType object) {
				return createPinPowerGroupTypeAdapter();
			}
			@Override
			public Adapter casePinsModelRoot(IPinsModelRoot object) {
				return createPinsModelRootAdapter();
			}
			@Override
			public Adapter casePinsType(IPinsType object) {
				return createPinsTypeAdapter();
			}
			@Override
			public Adapter casePinType(IPinType object) {
				return createPinTypeAdapter();
			}
			@Override
			public Adapter casePowerGroupsType(IPowerGroupsType object) {
				return createPowerGroupsTypeAdapter();
			}
			@Override
			public Adapter caseRelatedConnectionsType(IRelatedConnectionsType object) {
				return createRelatedConnectionsTypeAdapter();
			}
			@Override
			public Adapter caseRoutingAliasesType(IRoutingAliasesType object) {
				return createRoutingAliasesTypeAdapter();
			}
			@Override
			public Adapter caseSignalChannelsType(ISignalChannelsType object) {
				return createSignalChannelsTypeAdapter();
			}
			@Override
			public Adapter caseSignalConfigurationType(ISignalConfigurationType object) {
				return createSignalConfigurationTypeAdapter();
			}
			@Override
			public Adapter caseSignalFeaturesType(ISignalFeaturesType object) {
				return createSignalFeaturesTypeAdapter();
			}
			@Override
			public Adapter caseSignalFeatureType(ISignalFeatureType object) {
				return createSignalFeatureTypeAdapter();
			}
			@Override
			public Adapter caseSignalFunctionalProperty(ISignalFunctionalProperty object) {
				return createSignalFunctionalPropertyAdapter();
			}
			@Override
			public Adapter caseSignalRelatedFunctionalPropertiesType(ISignalRelatedFunctionalPropertiesType object) {
				return createSignalRelatedFunctionalPropertiesTypeAdapter();
			}
			@Override
			public Adapter caseSignalRoutesType(ISignalRoutesType object) {
				return createSignalRoutesTypeAdapter();
			}
			@Override
			public Adapter caseSignalRouteType(ISignalRouteType object) {
				return createSignalRouteTypeAdapter();
			}
			@Override
			public Adapter caseSignalValidationPowerGroupsType(ISignalValidationPowerGroupsType object) {
				return createSignalValidationPowerGroupsTypeAdapter();
			}
			@Override
			public Adapter caseSignalValidationPowerGroupType(ISignalValidationPowerGroupType object) {
				return createSignalValidationPowerGroupTypeAdapter();
			}
			@Override
			public Adapter caseStateDeclarationType(IStateDeclarationType object) {
				return createStateDeclarationTypeAdapter();
			}
			@Override
			public Adapter caseStateType(IStateType object) {
				return createStateTypeAdapter();
			}
			@Override
			public Adapter defaultCase(EObject object) {
				return createEObjectAdapter();
			}
		};

	/**
	 * Creates an adapter for the <code>target</code>. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
		@Override
		public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralSignalRefsType <em>All Peripheral Signal Refs Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralSignalRefsType
	 * @generated
	 */
	public Adapter createAllPeripheralSignalRefsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralTypeSignalRefsType <em>All Peripheral Type Signal Refs Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralTypeSignalRefsType
	 * @generated
	 */
	public Adapter createAllPeripheralTypeSignalRefsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModesType <em>Applicable Modes Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModesType
	 * @generated
	 */
	public Adapter createApplicableModesTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModeType <em>Applicable Mode Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModeType
	 * @generated
	 */
	public Adapter createApplicableModeTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IConfigurationType <em>Configuration Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IConfigurationType
	 * @generated
	 */
	public Adapter createConfigurationTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IConnectableSignal <em>Connectable Signal</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IConnectableSignal
	 * @generated
	 */
	public Adapter createConnectableSignalAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionSpecificExceptionType <em>Connection Specific Exception Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionSpecificExceptionType
	 * @generated
	 */
	public Adapter createConnectionSpecificExceptionTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionsType <em>Connections Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionsType
	 * @generated
	 */
	public Adapter createConnectionsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesDeclarationsType <em>Functional Properties Declarations Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesDeclarationsType
	 * @generated
	 */
	public Adapter createFunctionalPropertiesDeclarationsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesType <em>Functional Properties Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesType
	 * @generated
	 */
	public Adapter createFunctionalPropertiesTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyDeclarationType <em>Functional Property Declaration Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyDeclarationType
	 * @generated
	 */
	public Adapter createFunctionalPropertyDeclarationTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType <em>Functional Property Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType
	 * @generated
	 */
	public Adapter createFunctionalPropertyTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IGuiType <em>Gui Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IGuiType
	 * @generated
	 */
	public Adapter createGuiTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IMappedNonPeripheral <em>Mapped Non Peripheral</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IMappedNonPeripheral
	 * @generated
	 */
	public Adapter createMappedNonPeripheralAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IMappedPeripheral <em>Mapped Peripheral</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IMappedPeripheral
	 * @generated
	 */
	public Adapter createMappedPeripheralAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IModeSpecificType <em>Mode Specific Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IModeSpecificType
	 * @generated
	 */
	public Adapter createModeSpecificTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralAliasType <em>Non Peripheral Alias Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralAliasType
	 * @generated
	 */
	public Adapter createNonPeripheralAliasTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType <em>Non Peripheral Pin Function Ref Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType
	 * @generated
	 */
	public Adapter createNonPeripheralPinFunctionRefTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionsType <em>Non Peripheral Pin Functions Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionsType
	 * @generated
	 */
	public Adapter createNonPeripheralPinFunctionsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionType <em>Non Peripheral Pin Function Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionType
	 * @generated
	 */
	public Adapter createNonPeripheralPinFunctionTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPackageFunctionsType <em>Package Functions Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPackageFunctionsType
	 * @generated
	 */
	public Adapter createPackageFunctionsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPackageFunctionType <em>Package Function Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPackageFunctionType
	 * @generated
	 */
	public Adapter createPackageFunctionTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPartInformationType <em>Part Information Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPartInformationType
	 * @generated
	 */
	public Adapter createPartInformationTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPartNumberType <em>Part Number Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPartNumberType
	 * @generated
	 */
	public Adapter createPartNumberTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralAliasType <em>Peripheral Alias Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralAliasType
	 * @generated
	 */
	public Adapter createPeripheralAliasTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection <em>Peripheral Connection</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection
	 * @generated
	 */
	public Adapter createPeripheralConnectionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType <em>Peripheral Signal Ref Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType
	 * @generated
	 */
	public Adapter createPeripheralSignalRefTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalsType <em>Peripheral Signals Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalsType
	 * @generated
	 */
	public Adapter createPeripheralSignalsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalType <em>Peripheral Signal Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalType
	 * @generated
	 */
	public Adapter createPeripheralSignalTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralsType <em>Peripherals Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralsType
	 * @generated
	 */
	public Adapter createPeripheralsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralType <em>Peripheral Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralType
	 * @generated
	 */
	public Adapter createPeripheralTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeSignalRefType <em>Peripheral Type Signal Ref Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeSignalRefType
	 * @generated
	 */
	public Adapter createPeripheralTypeSignalRefTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypesType <em>Peripheral Types Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypesType
	 * @generated
	 */
	public Adapter createPeripheralTypesTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeType <em>Peripheral Type Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeType
	 * @generated
	 */
	public Adapter createPeripheralTypeTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPin <em>Pin</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPin
	 * @generated
	 */
	public Adapter createPinAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPinConnection <em>Pin Connection</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPinConnection
	 * @generated
	 */
	public Adapter createPinConnectionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupsType <em>Pin Power Groups Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupsType
	 * @generated
	 */
	public Adapter createPinPowerGroupsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupType <em>Pin Power Group Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupType
	 * @generated
	 */
	public Adapter createPinPowerGroupTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelRoot <em>Root</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelRoot
	 * @generated
	 */
	public Adapter createPinsModelRootAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPinsType <em>Pins Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPinsType
	 * @generated
	 */
	public Adapter createPinsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPinType <em>Pin Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPinType
	 * @generated
	 */
	public Adapter createPinTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPowerGroupsType <em>Power Groups Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IPowerGroupsType
	 * @generated
	 */
	public Adapter createPowerGroupsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IRelatedConnectionsType <em>Related Connections Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IRelatedConnectionsType
	 * @generated
	 */
	public Adapter createRelatedConnectionsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IRoutingAliasesType <em>Routing Aliases Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IRoutingAliasesType
	 * @generated
	 */
	public Adapter createRoutingAliasesTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalChannelsType <em>Signal Channels Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.ISignalChannelsType
	 * @generated
	 */
	public Adapter createSignalChannelsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType <em>Signal Configuration Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType
	 * @generated
	 */
	public Adapter createSignalConfigurationTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFeaturesType <em>Signal Features Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFeaturesType
	 * @generated
	 */
	public Adapter createSignalFeaturesTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFeatureType <em>Signal Feature Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFeatureType
	 * @generated
	 */
	public Adapter createSignalFeatureTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFunctionalProperty <em>Signal Functional Property</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFunctionalProperty
	 * @generated
	 */
	public Adapter createSignalFunctionalPropertyAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRelatedFunctionalPropertiesType <em>Signal Related Functional Properties Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRelatedFunctionalPropertiesType
	 * @generated
	 */
	public Adapter createSignalRelatedFunctionalPropertiesTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRoutesType <em>Signal Routes Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRoutesType
	 * @generated
	 */
	public Adapter createSignalRoutesTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRouteType <em>Signal Route Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRouteType
	 * @generated
	 */
	public Adapter createSignalRouteTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupsType <em>Signal Validation Power Groups Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupsType
	 * @generated
	 */
	public Adapter createSignalValidationPowerGroupsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupType <em>Signal Validation Power Group Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupType
	 * @generated
	 */
	public Adapter createSignalValidationPowerGroupTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IStateDeclarationType <em>State Declaration Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IStateDeclarationType
	 * @generated
	 */
	public Adapter createStateDeclarationTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IStateType <em>State Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.pinsmodel.IStateType
	 * @generated
	 */
	public Adapter createStateTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
