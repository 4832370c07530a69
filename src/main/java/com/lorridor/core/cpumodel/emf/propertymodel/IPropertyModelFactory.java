package com.lorridor.core.cpumodel.emf.propertymodel;

import com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertyModelFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <p>
 * This is the factory class for the package
 * <code>propertymodel</code>.
 * </p>
 * 
 * <p>
 * It has methods to create all the model objects that are needed by the model
 * class.
 * </p>
 */
public interface IPropertyModelFactory extends EFactory {
	/**
	 * This field holds the single instance of this factory
	 * 
	 */
	IPropertyModelFactory eINSTANCE = PropertyModelFactoryImpl.init();

	/**
	 * This method creates a new instance of the model class of type
	 * EnumConfiguration
	 * 
	 * @return an object of type IEnumConfiguration
	 * @generated
	 */
	IEnumConfiguration createEnumConfiguration();

	/**
	 * This method creates a new instance of the model class of type
	 * EnumProperty
	 * 
	 * @return an object of type IEnumProperty
	 * @generated
	 */
	IEnumProperty createEnumProperty();

	/**
	 * This method creates a new instance of the model class of type
	 * ExpressionType
	 * 
	 * @return an object of type IExpressionType
	 * @generated
	 */
	IExpressionType createExpressionType();

	/**
	 * This method creates a new instance of the model class of type
	 * NumeralConfiguration
	 * 
	 * @return an object of type INumeralConfiguration
	 * @generated
	 */
	INumeralConfiguration createNumeralConfiguration();

	/**
	 * This method creates a new instance of the model class of type
	 * NumeralProperty
	 * 
	 * @return an object of type INumeralProperty
	 * @generated
	 */
	INumeralProperty createNumeralProperty();

	/**
	 * This method creates a new instance of the model class of type
	 * PartInformationType
	 * 
	 * @return an object of type IPartInformationType
	 * @generated
	 */
	IPartInformationType createPartInformationType();

	/**
	 * This method creates a new instance of the model class of type
	 * PartNumberType
	 * 
	 * @return an object of type IPartNumberType
	 * @generated
	 */
	IPartNumberType createPartNumberType();

	/**
	 * This method creates a new instance of the model class of type
	 * PeripheralsType
	 * 
	 * @return an object of type IPeripheralsType
	 * @generated
	 */
	IPeripheralsType createPeripheralsType();

	/**
	 * This method creates a new instance of the model class of type
	 * PeripheralType
	 * 
	 * @return an object of type IPeripheralType
	 * @generated
	 */
	IPeripheralType createPeripheralType();

	/**
	 * This method creates a new instance of the model class of type
	 * PexInitComponentType
	 * 
	 * @return an object of type IPexInitComponentType
	 * @generated
	 */
	IPexInitComponentType createPexInitComponentType();

	/**
	 * This method creates a new instance of the model class of type
	 * PropertiesType
	 * 
	 * @return an object of type IPropertiesType
	 * @generated
	 */
	IPropertiesType createPropertiesType();

	/**
	 * This method creates a new instance of the model class of type
	 * PropertyConfigurationType
	 * 
	 * @return an object of type IPropertyConfigurationType
	 * @generated
	 */
	IPropertyConfigurationType createPropertyConfigurationType();

	/**
	 * Provides a navigator holding emf model root object.
	 * 
	 * @return the navigator to this model
	 */
	IPropertyModelRoot createPropertyModelRoot();

	/**
	 * This method creates a new instance of the model class of type StateType
	 * 
	 * @return an object of type IStateType
	 * @generated
	 */
	IStateType createStateType();

	/**
	 * This method returns the package corresponding to this factory.
	 * 
	 * @return IPropertyModelPackage
	 */
	IPropertyModelPackage getPropertyModelPackage();

} // IPropertyModelFactory
