package com.lorridor.core.cpumodel.emf.propertymodel.util;

import com.lorridor.core.cpumodel.emf.propertymodel.ICaptionAndDescriptionType;
import com.lorridor.core.cpumodel.emf.propertymodel.IEnumConfiguration;
import com.lorridor.core.cpumodel.emf.propertymodel.IEnumProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType;
import com.lorridor.core.cpumodel.emf.propertymodel.IModeledProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.INumeralConfiguration;
import com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IPartInformationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPartNumberType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralsType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPexInitComponentType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertiesType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelRoot;
import com.lorridor.core.cpumodel.emf.propertymodel.IStateType;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model. It provides
 * an adapter <code>createXXX</code> method for each class of the model. <!--
 * end-user-doc -->
 * 
 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage
 * @generated
 */
public class PropertyModelAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected static IPropertyModelPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public PropertyModelAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = IPropertyModelPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc --> This implementation returns <code>true</code> if
	 * the object is either the model's package or is an instance object of the
	 * model. <!-- end-user-doc -->
	 * 
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject) object).eClass().getEPackage() == modelPackage) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}

	/**
	 * The switch the delegates to the <code>createXXX</code> methods. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected PropertyModelSwitch<Adapter> modelSwitch = new PropertyModelSwitch<Adapter>() {
		@Override
		public Adapter caseCaptionAndDescriptionType(
				ICaptionAndDescriptionType object) {
			return createCaptionAndDescriptionTypeAdapter();
		}

		@Override
		public Adapter caseEnumConfiguration(IEnumConfiguration object) {
			return createEnumConfigurationAdapter();
		}

		@Override
		public Adapter caseEnumProperty(IEnumProperty object) {
			return createEnumPropertyAdapter();
		}

		@Override
		public Adapter caseExpressionType(IExpressionType object) {
			return createExpressionTypeAdapter();
		}

		@Override
		public Adapter caseModeledProperty(IModeledProperty object) {
			return createModeledPropertyAdapter();
		}

		@Override
		public Adapter caseNumeralConfiguration(INumeralConfiguration object) {
			return createNumeralConfigurationAdapter();
		}

		@Override
		public Adapter caseNumeralProperty(INumeralProperty object) {
			return createNumeralPropertyAdapter();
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
		public Adapter casePeripheralsType(IPeripheralsType object) {
			return createPeripheralsTypeAdapter();
		}

		@Override
		public Adapter casePeripheralType(IPeripheralType object) {
			return createPeripheralTypeAdapter();
		}

		@Override
		public Adapter casePexInitComponentType(IPexInitComponentType object) {
			return createPexInitComponentTypeAdapter();
		}

		@Override
		public Adapter casePropertiesType(IPropertiesType object) {
			return createPropertiesTypeAdapter();
		}

		@Override
		public Adapter casePropertyConfigurationType(
				IPropertyConfigurationType object) {
			return createPropertyConfigurationTypeAdapter();
		}

		@Override
		public Adapter casePropertyModelRoot(IPropertyModelRoot object) {
			return createPropertyModelRootAdapter();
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
	 * 
	 * @param target
	 *            the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject) target);
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.ICaptionAndDescriptionType
	 * <em>Caption And Description Type</em>}'. <!-- begin-user-doc --> This
	 * default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases
	 * anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.ICaptionAndDescriptionType
	 * @generated
	 */
	public Adapter createCaptionAndDescriptionTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IEnumConfiguration
	 * <em>Enum Configuration</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IEnumConfiguration
	 * @generated
	 */
	public Adapter createEnumConfigurationAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IEnumProperty
	 * <em>Enum Property</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IEnumProperty
	 * @generated
	 */
	public Adapter createEnumPropertyAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType
	 * <em>Expression Type</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType
	 * @generated
	 */
	public Adapter createExpressionTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IModeledProperty
	 * <em>Modeled Property</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IModeledProperty
	 * @generated
	 */
	public Adapter createModeledPropertyAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralConfiguration
	 * <em>Numeral Configuration</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.INumeralConfiguration
	 * @generated
	 */
	public Adapter createNumeralConfigurationAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty
	 * <em>Numeral Property</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty
	 * @generated
	 */
	public Adapter createNumeralPropertyAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPartInformationType
	 * <em>Part Information Type</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPartInformationType
	 * @generated
	 */
	public Adapter createPartInformationTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPartNumberType
	 * <em>Part Number Type</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPartNumberType
	 * @generated
	 */
	public Adapter createPartNumberTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralsType
	 * <em>Peripherals Type</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralsType
	 * @generated
	 */
	public Adapter createPeripheralsTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralType
	 * <em>Peripheral Type</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralType
	 * @generated
	 */
	public Adapter createPeripheralTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPexInitComponentType
	 * <em>Pex Init Component Type</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPexInitComponentType
	 * @generated
	 */
	public Adapter createPexInitComponentTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPropertiesType
	 * <em>Properties Type</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertiesType
	 * @generated
	 */
	public Adapter createPropertiesTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType
	 * <em>Property Configuration Type</em>}'. <!-- begin-user-doc --> This
	 * default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases
	 * anyway. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType
	 * @generated
	 */
	public Adapter createPropertyConfigurationTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelRoot
	 * <em>Root</em>}'. <!-- begin-user-doc --> This default implementation
	 * returns null so that we can easily ignore cases; it's useful to ignore a
	 * case when inheritance will catch all the cases anyway. <!--
	 * end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelRoot
	 * @generated
	 */
	public Adapter createPropertyModelRootAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IStateType
	 * <em>State Type</em>}'. <!-- begin-user-doc --> This default
	 * implementation returns null so that we can easily ignore cases; it's
	 * useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IStateType
	 * @generated
	 */
	public Adapter createStateTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case. <!-- begin-user-doc -->
	 * This default implementation returns null. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

} // PropertyModelAdapterFactory
