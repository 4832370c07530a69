/*
 * Creates instances of the property model's classes and converts its one enumeration datatype to
 * and from text, as the EMF factory for this package. init checks the global package registry
 * first and falls back to a new instance, so a factory registered for the package's namespace
 * takes priority over a fresh one. The generic create, createFromString and convertToString
 * methods dispatch on the classifier ID from IPropertyModelPackage to the typed create and convert
 * methods. They throw IllegalArgumentException for any ID they do not list.
 */
package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.propertymodel.IEnumConfiguration;
import com.lorridor.core.cpumodel.emf.propertymodel.IEnumProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType;
import com.lorridor.core.cpumodel.emf.propertymodel.INumeralConfiguration;
import com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IPartInformationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPartNumberType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralsType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPexInitComponentType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertiesType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelFactory;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelRoot;
import com.lorridor.core.cpumodel.emf.propertymodel.IStateType;
import com.lorridor.core.cpumodel.emf.propertymodel.NumeralPropertyType;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class PropertyModelFactoryImpl extends EFactoryImpl implements IPropertyModelFactory {
	/**
	 * Creates the default factory implementation.
	 */
	public static IPropertyModelFactory init() {
		// Any failure during the lookup is logged and treated like a missing registration. This
		// includes a ClassCastException when the registered factory is not an
		// IPropertyModelFactory.
		try {
			// Asks the global EPackage registry for the factory registered under this package's
			// namespace URI; a missing registration gives null.
			IPropertyModelFactory thePropertyModelFactory = (IPropertyModelFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.freescale.com/LorriDor/PropertyConfiguration.xsd");
			if (thePropertyModelFactory != null) {
				return thePropertyModelFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		// Reached when the registry has no entry or the lookup failed, so init always hands back a
		// usable factory, though not a registered shared one.
		return new PropertyModelFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 */
	public PropertyModelFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// The EClass's classifier ID selects the concrete Impl class. The IDs must match the
		// constants in IPropertyModelPackage, so a new class in the model needs a new case here,
		// or create throws IllegalArgumentException for it.
		switch (eClass.getClassifierID()) {
			case IPropertyModelPackage.ENUM_CONFIGURATION: return createEnumConfiguration();
			case IPropertyModelPackage.ENUM_PROPERTY: return createEnumProperty();
			case IPropertyModelPackage.EXPRESSION_TYPE: return createExpressionType();
			case IPropertyModelPackage.NUMERAL_CONFIGURATION: return createNumeralConfiguration();
			case IPropertyModelPackage.NUMERAL_PROPERTY: return createNumeralProperty();
			case IPropertyModelPackage.PART_INFORMATION_TYPE: return createPartInformationType();
			case IPropertyModelPackage.PART_NUMBER_TYPE: return createPartNumberType();
			case IPropertyModelPackage.PERIPHERALS_TYPE: return createPeripheralsType();
			case IPropertyModelPackage.PERIPHERAL_TYPE: return createPeripheralType();
			case IPropertyModelPackage.PEX_INIT_COMPONENT_TYPE: return createPexInitComponentType();
			case IPropertyModelPackage.PROPERTIES_TYPE: return createPropertiesType();
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE: return createPropertyConfigurationType();
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT: return createPropertyModelRoot();
			case IPropertyModelPackage.STATE_TYPE: return createStateType();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		// Only the numeral property type and its object wrapper are datatypes this factory can
		// parse from text; any other datatype ID is rejected.
		switch (eDataType.getClassifierID()) {
			case IPropertyModelPackage.NUMERAL_PROPERTY_TYPE:
				return createNumeralPropertyTypeFromString(eDataType, initialValue);
			case IPropertyModelPackage.NUMERAL_PROPERTY_TYPE_OBJECT:
				return createNumeralPropertyTypeObjectFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		// Mirrors createFromString: both numeral property type datatypes are turned into text, and
		// any other datatype is rejected.
		switch (eDataType.getClassifierID()) {
			case IPropertyModelPackage.NUMERAL_PROPERTY_TYPE:
				return convertNumeralPropertyTypeToString(eDataType, instanceValue);
			case IPropertyModelPackage.NUMERAL_PROPERTY_TYPE_OBJECT:
				return convertNumeralPropertyTypeObjectToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public IEnumConfiguration createEnumConfiguration() {
		// Each typed create method returns a new, uncontained instance holding its default values.
		// The model root and state type constructors are protected, so code outside this package
		// builds them through these methods.
		EnumConfigurationImpl enumConfiguration = new EnumConfigurationImpl();
		return enumConfiguration;
	}

	@Override
	public IEnumProperty createEnumProperty() {
		EnumPropertyImpl enumProperty = new EnumPropertyImpl();
		return enumProperty;
	}

	@Override
	public IExpressionType createExpressionType() {
		ExpressionTypeImpl expressionType = new ExpressionTypeImpl();
		return expressionType;
	}

	@Override
	public INumeralConfiguration createNumeralConfiguration() {
		NumeralConfigurationImpl numeralConfiguration = new NumeralConfigurationImpl();
		return numeralConfiguration;
	}

	@Override
	public INumeralProperty createNumeralProperty() {
		NumeralPropertyImpl numeralProperty = new NumeralPropertyImpl();
		return numeralProperty;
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
	public IPexInitComponentType createPexInitComponentType() {
		PexInitComponentTypeImpl pexInitComponentType = new PexInitComponentTypeImpl();
		return pexInitComponentType;
	}

	@Override
	public IPropertiesType createPropertiesType() {
		PropertiesTypeImpl propertiesType = new PropertiesTypeImpl();
		return propertiesType;
	}

	@Override
	public IPropertyConfigurationType createPropertyConfigurationType() {
		PropertyConfigurationTypeImpl propertyConfigurationType = new PropertyConfigurationTypeImpl();
		return propertyConfigurationType;
	}

	@Override
	public IPropertyModelRoot createPropertyModelRoot() {
		PropertyModelRootImpl propertyModelRoot = new PropertyModelRootImpl();
		return propertyModelRoot;
	}

	@Override
	public IStateType createStateType() {
		StateTypeImpl stateType = new StateTypeImpl();
		return stateType;
	}

	/**
	 * Looks up the enumerator by its string form through NumeralPropertyType.get. An unknown
	 * string yields null, which becomes an IllegalArgumentException naming both the bad value and
	 * the datatype.
	 */
	public NumeralPropertyType createNumeralPropertyTypeFromString(EDataType eDataType, String initialValue) {
		NumeralPropertyType result = NumeralPropertyType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertNumeralPropertyTypeToString(EDataType eDataType, Object instanceValue) {
		// Null maps to null rather than to the text "null", so an unset value stays unset when
		// written out.
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * The object variant ignores its own datatype argument and reuses the primitive type's
	 * parsing. Both therefore accept the same values, and error messages name the
	 * NUMERAL_PROPERTY_TYPE datatype.
	 */
	public NumeralPropertyType createNumeralPropertyTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createNumeralPropertyTypeFromString(IPropertyModelPackage.Literals.NUMERAL_PROPERTY_TYPE, initialValue);
	}

	/**
	 * Formatting is shared with the primitive datatype for the same reason, so both produce
	 * identical text for the same enumerator.
	 */
	public String convertNumeralPropertyTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertNumeralPropertyTypeToString(IPropertyModelPackage.Literals.NUMERAL_PROPERTY_TYPE, instanceValue);
	}

	@Override
	public IPropertyModelPackage getPropertyModelPackage() {
		// Returns the EPackage that owns this factory, as held by EFactoryImpl, cast to the
		// property model's package interface.
		return (IPropertyModelPackage)getEPackage();
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public static IPropertyModelPackage getPackage() {
		// Gives static access to the package singleton, independent of any factory instance.
		return IPropertyModelPackage.eINSTANCE;
	}

} //PropertyModelFactoryImpl
