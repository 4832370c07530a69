/*
 * Publishes the property model's metadata as integer constants and accessor methods for the EMF
 * runtime and the generated implementation classes. Each classifier gets an ID from 0 to 17, and
 * each class gets feature IDs counted from 0 plus a feature count. Implementation classes such as
 * PartNumberTypeImpl switch on these feature IDs in eGet, eSet, eUnset and eIsSet. The accessor
 * methods return the EClass, EAttribute, EReference, EEnum and EDataType objects that the package
 * implementation holds, and the nested Literals interface keeps them as constants. Loading the
 * interface calls PropertyModelPackageImpl.init() to set eINSTANCE, so that instance exists before
 * any Literals field is computed from it.
 */
package com.lorridor.core.cpumodel.emf.propertymodel;

import com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertyModelPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Package descriptor for the property model: classifier IDs, feature IDs (inherited features keep
 * their supertype's numbers) and the meta objects, in the order PropertyModelPackageImpl creates them.
 */
public interface IPropertyModelPackage extends EPackage {

	/**
	 * Short package name; the namespace prefix below has the same value.
	 */
	String eNAME = "propertymodel"; //$NON-NLS-1$

	/**
	 * Namespace URI that keys this package in EMF's package registry and names the XML namespace
	 * of its documents.
	 */
	String eNS_URI = "http://www.freescale.com/LorriDor/PropertyConfiguration.xsd"; //$NON-NLS-1$

	String eNS_PREFIX = "propertymodel"; //$NON-NLS-1$

	/**
	 * Set once, when this interface is first initialised, to the package returned by
	 * PropertyModelPackageImpl.init(); every Literals constant is read through it, and so is every
	 * eStaticClass lookup that goes through Literals.
	 */
	IPropertyModelPackage eINSTANCE = PropertyModelPackageImpl.init();

	/**
	 * Classifier IDs run from 0 to 17 with no gaps. Feature IDs restart at 0 inside each class, so
	 * a feature ID means something only together with its class.
	 */
	int CAPTION_AND_DESCRIPTION_TYPE = 0;

	int CAPTION_AND_DESCRIPTION_TYPE__CAPTION = 0;

	int CAPTION_AND_DESCRIPTION_TYPE__DESCRIPTION = 1;

	/**
	 * A feature count is the highest feature ID plus one: caption 0 and description 1 give 2.
	 */
	int CAPTION_AND_DESCRIPTION_TYPE_FEATURE_COUNT = 2;

	/**
	 * Each ...Map attribute is followed by a reference with the same base name, so two
	 * attribute-reference pairs make the four features.
	 */
	int ENUM_CONFIGURATION = 1;

	int ENUM_CONFIGURATION__CONST_ASSIGN_MAP = 0;

	int ENUM_CONFIGURATION__CONST_ASSIGN = 1;

	int ENUM_CONFIGURATION__DISALLOW_MAP = 2;

	int ENUM_CONFIGURATION__DISALLOW = 3;

	int ENUM_CONFIGURATION_FEATURE_COUNT = 4;

	/**
	 * The first three feature IDs repeat those of CAPTION_AND_DESCRIPTION_TYPE and
	 * MODELED_PROPERTY, so caption, description and id use the same numbers on these classes. The
	 * class's own features start at 3.
	 */
	int ENUM_PROPERTY = 2;

	int ENUM_PROPERTY__CAPTION = 0;

	int ENUM_PROPERTY__DESCRIPTION = 1;

	int ENUM_PROPERTY__ID = 2;

	int ENUM_PROPERTY__GROUP = 3;

	int ENUM_PROPERTY__STATE = 4;

	int ENUM_PROPERTY__DEFAULT = 5;

	int ENUM_PROPERTY_FEATURE_COUNT = 6;

	/**
	 * Features 0 through 10 are references, as the accessors below show, and only RESULT_BIT_WIDTH
	 * at 11 is an attribute, which gives a count of 12.
	 */
	int EXPRESSION_TYPE = 3;

	int EXPRESSION_TYPE__PROPERTY_VALUE = 0;

	int EXPRESSION_TYPE__CONST = 1;

	int EXPRESSION_TYPE__ADD = 2;

	int EXPRESSION_TYPE__SUB = 3;

	int EXPRESSION_TYPE__MUL = 4;

	int EXPRESSION_TYPE__DIV = 5;

	int EXPRESSION_TYPE__BITWISE_AND = 6;

	int EXPRESSION_TYPE__BITWISE_OR = 7;

	int EXPRESSION_TYPE__RIGHT_SHIFT = 8;

	int EXPRESSION_TYPE__LEFT_SHIFT = 9;

	int EXPRESSION_TYPE__MAPPING = 10;

	int EXPRESSION_TYPE__RESULT_BIT_WIDTH = 11;

	int EXPRESSION_TYPE_FEATURE_COUNT = 12;

	/**
	 * Caption 0 and description 1 match CAPTION_AND_DESCRIPTION_TYPE, and id at 2 is the only
	 * feature given an accessor here, getModeledProperty_Id.
	 */
	int MODELED_PROPERTY = 4;

	int MODELED_PROPERTY__CAPTION = 0;

	int MODELED_PROPERTY__DESCRIPTION = 1;

	int MODELED_PROPERTY__ID = 2;

	int MODELED_PROPERTY_FEATURE_COUNT = 3;

	/**
	 * Same layout as ENUM_CONFIGURATION, with EXPR_ASSIGN pairs where that class has CONST_ASSIGN.
	 */
	int NUMERAL_CONFIGURATION = 5;

	int NUMERAL_CONFIGURATION__EXPR_ASSIGN_MAP = 0;

	int NUMERAL_CONFIGURATION__EXPR_ASSIGN = 1;

	int NUMERAL_CONFIGURATION__DISALLOW_MAP = 2;

	int NUMERAL_CONFIGURATION__DISALLOW = 3;

	int NUMERAL_CONFIGURATION_FEATURE_COUNT = 4;

	/**
	 * Three leading features shared with MODELED_PROPERTY plus six of its own give the count of 9.
	 * A new feature here goes after TYPE and raises the count to match.
	 */
	int NUMERAL_PROPERTY = 6;

	int NUMERAL_PROPERTY__CAPTION = 0;

	int NUMERAL_PROPERTY__DESCRIPTION = 1;

	int NUMERAL_PROPERTY__ID = 2;

	int NUMERAL_PROPERTY__EXPRESSION = 3;

	int NUMERAL_PROPERTY__CONFIGURATION = 4;

	int NUMERAL_PROPERTY__DEFAULT = 5;

	int NUMERAL_PROPERTY__HI_LIMIT = 6;

	int NUMERAL_PROPERTY__LO_LIMIT = 7;

	int NUMERAL_PROPERTY__TYPE = 8;

	int NUMERAL_PROPERTY_FEATURE_COUNT = 9;

	int PART_INFORMATION_TYPE = 7;

	int PART_INFORMATION_TYPE__PART_NUMBER = 0;

	int PART_INFORMATION_TYPE_FEATURE_COUNT = 1;

	/**
	 * PartNumberTypeImpl switches on FAMILY 0 and ID 1 in eGet, eSet, eUnset and eIsSet, so these
	 * two numbers must stay in step with that class.
	 */
	int PART_NUMBER_TYPE = 8;

	int PART_NUMBER_TYPE__FAMILY = 0;

	int PART_NUMBER_TYPE__ID = 1;

	int PART_NUMBER_TYPE_FEATURE_COUNT = 2;

	int PERIPHERALS_TYPE = 9;

	int PERIPHERALS_TYPE__PERIPHERAL = 0;

	int PERIPHERALS_TYPE_FEATURE_COUNT = 1;

	int PERIPHERAL_TYPE = 10;

	int PERIPHERAL_TYPE__PEX_INIT_COMPONENT = 0;

	int PERIPHERAL_TYPE__DESCRIPTION = 1;

	int PERIPHERAL_TYPE__ID = 2;

	int PERIPHERAL_TYPE__NAME = 3;

	int PERIPHERAL_TYPE_FEATURE_COUNT = 4;

	int PEX_INIT_COMPONENT_TYPE = 11;

	int PEX_INIT_COMPONENT_TYPE__NAME = 0;

	int PEX_INIT_COMPONENT_TYPE_FEATURE_COUNT = 1;

	int PROPERTIES_TYPE = 12;

	int PROPERTIES_TYPE__GROUP = 0;

	int PROPERTIES_TYPE__ENUM_PROPERTY = 1;

	int PROPERTIES_TYPE__NUMERAL_PROPERTY = 2;

	int PROPERTIES_TYPE_FEATURE_COUNT = 3;

	int PROPERTY_CONFIGURATION_TYPE = 13;

	int PROPERTY_CONFIGURATION_TYPE__PART_INFORMATION = 0;

	int PROPERTY_CONFIGURATION_TYPE__PERIPHERALS = 1;

	int PROPERTY_CONFIGURATION_TYPE__PROPERTIES = 2;

	int PROPERTY_CONFIGURATION_TYPE__CONSTRAINTS = 3;

	int PROPERTY_CONFIGURATION_TYPE_FEATURE_COUNT = 4;

	/**
	 * Features 0 to 2 hold the mixed feature map and the XML namespace prefix and schema location
	 * maps; the model's content sits in PROPERTY_CONFIGURATION at 3.
	 */
	int PROPERTY_MODEL_ROOT = 14;

	int PROPERTY_MODEL_ROOT__MIXED = 0;

	int PROPERTY_MODEL_ROOT__XMLNS_PREFIX_MAP = 1;

	int PROPERTY_MODEL_ROOT__XSI_SCHEMA_LOCATION = 2;

	int PROPERTY_MODEL_ROOT__PROPERTY_CONFIGURATION = 3;

	int PROPERTY_MODEL_ROOT_FEATURE_COUNT = 4;

	/**
	 * Unlike the property classes, id here is the class's own feature. It sits at 3, after
	 * CONFIGURATION, and has its own accessor, getStateType_Id, rather than MODELED_PROPERTY's.
	 */
	int STATE_TYPE = 15;

	int STATE_TYPE__CAPTION = 0;

	int STATE_TYPE__DESCRIPTION = 1;

	int STATE_TYPE__CONFIGURATION = 2;

	int STATE_TYPE__ID = 3;

	int STATE_TYPE_FEATURE_COUNT = 4;

	/**
	 * The last two classifiers are an enum and a data type rather than classes, so they have no
	 * feature IDs and no feature counts.
	 */
	int NUMERAL_PROPERTY_TYPE = 16;

	int NUMERAL_PROPERTY_TYPE_OBJECT = 17;

	/**
	 * Accessors are listed per class in classifier ID order and cover only each class's own
	 * features. Shared caption, description and id are reached through the
	 * getCaptionAndDescriptionType_ and getModeledProperty_ accessors.
	 */
	EClass getCaptionAndDescriptionType();

	EAttribute getCaptionAndDescriptionType_Caption();

	EAttribute getCaptionAndDescriptionType_Description();

	EClass getEnumConfiguration();

	/**
	 * ConstAssignMap is typed as an EAttribute while ConstAssign is an EReference, so code that
	 * walks features by kind meets the pair in different groups.
	 */
	EAttribute getEnumConfiguration_ConstAssignMap();

	EReference getEnumConfiguration_ConstAssign();

	EAttribute getEnumConfiguration_DisallowMap();

	EReference getEnumConfiguration_Disallow();

	EClass getEnumProperty();

	EAttribute getEnumProperty_Group();

	EReference getEnumProperty_State();

	EAttribute getEnumProperty_Default();

	EClass getExpressionType();

	EReference getExpressionType_PropertyValue();

	EReference getExpressionType_Const();

	EReference getExpressionType_Add();

	EReference getExpressionType_Sub();

	EReference getExpressionType_Mul();

	EReference getExpressionType_Div();

	EReference getExpressionType_BitwiseAnd();

	EReference getExpressionType_BitwiseOr();

	EReference getExpressionType_RightShift();

	EReference getExpressionType_LeftShift();

	EReference getExpressionType_Mapping();

	EAttribute getExpressionType_ResultBitWidth();

	EClass getModeledProperty();

	EAttribute getModeledProperty_Id();

	EClass getNumeralConfiguration();

	EAttribute getNumeralConfiguration_ExprAssignMap();

	EReference getNumeralConfiguration_ExprAssign();

	EAttribute getNumeralConfiguration_DisallowMap();

	EReference getNumeralConfiguration_Disallow();

	EClass getNumeralProperty();

	EReference getNumeralProperty_Expression();

	EReference getNumeralProperty_Configuration();

	EAttribute getNumeralProperty_Default();

	EAttribute getNumeralProperty_HiLimit();

	EAttribute getNumeralProperty_LoLimit();

	EAttribute getNumeralProperty_Type();

	EClass getPartInformationType();

	EReference getPartInformationType_PartNumber();

	EClass getPartNumberType();

	EAttribute getPartNumberType_Family();

	EAttribute getPartNumberType_Id();

	EClass getPeripheralsType();

	EReference getPeripheralsType_Peripheral();

	EClass getPeripheralType();

	EReference getPeripheralType_PexInitComponent();

	EAttribute getPeripheralType_Description();

	EAttribute getPeripheralType_Id();

	EAttribute getPeripheralType_Name();

	EClass getPexInitComponentType();

	EAttribute getPexInitComponentType_Name();

	EClass getPropertiesType();

	EAttribute getPropertiesType_Group();

	EReference getPropertiesType_EnumProperty();

	EReference getPropertiesType_NumeralProperty();

	EClass getPropertyConfigurationType();

	EReference getPropertyConfigurationType_PartInformation();

	EReference getPropertyConfigurationType_Peripherals();

	EReference getPropertyConfigurationType_Properties();

	EReference getPropertyConfigurationType_Constraints();

	EClass getPropertyModelRoot();

	/**
	 * Mixed is the only attribute of the root; the two XML maps and the property configuration are
	 * references.
	 */
	EAttribute getPropertyModelRoot_Mixed();

	EReference getPropertyModelRoot_XMLNSPrefixMap();

	EReference getPropertyModelRoot_XSISchemaLocation();

	EReference getPropertyModelRoot_PropertyConfiguration();

	EClass getStateType();

	EReference getStateType_Configuration();

	EAttribute getStateType_Id();

	EEnum getNumeralPropertyType();

	EDataType getNumeralPropertyTypeObject();

	/**
	 * The factory paired with this package for creating the model's objects.
	 */
	IPropertyModelFactory getPropertyModelFactory();

	/**
	 * The meta objects of the package, each read once from eINSTANCE.
	 */
	interface Literals {

		/**
		 * The first use of any field here runs every initialiser in this interface, each calling
		 * an accessor on eINSTANCE, and that first forces the outer interface and its package to
		 * initialise.
		 */
		EClass CAPTION_AND_DESCRIPTION_TYPE = eINSTANCE.getCaptionAndDescriptionType();

		EAttribute CAPTION_AND_DESCRIPTION_TYPE__CAPTION = eINSTANCE.getCaptionAndDescriptionType_Caption();

		EAttribute CAPTION_AND_DESCRIPTION_TYPE__DESCRIPTION = eINSTANCE.getCaptionAndDescriptionType_Description();

		EClass ENUM_CONFIGURATION = eINSTANCE.getEnumConfiguration();

		EAttribute ENUM_CONFIGURATION__CONST_ASSIGN_MAP = eINSTANCE.getEnumConfiguration_ConstAssignMap();

		EReference ENUM_CONFIGURATION__CONST_ASSIGN = eINSTANCE.getEnumConfiguration_ConstAssign();

		EAttribute ENUM_CONFIGURATION__DISALLOW_MAP = eINSTANCE.getEnumConfiguration_DisallowMap();

		EReference ENUM_CONFIGURATION__DISALLOW = eINSTANCE.getEnumConfiguration_Disallow();

		EClass ENUM_PROPERTY = eINSTANCE.getEnumProperty();

		EAttribute ENUM_PROPERTY__GROUP = eINSTANCE.getEnumProperty_Group();

		EReference ENUM_PROPERTY__STATE = eINSTANCE.getEnumProperty_State();

		EAttribute ENUM_PROPERTY__DEFAULT = eINSTANCE.getEnumProperty_Default();

		EClass EXPRESSION_TYPE = eINSTANCE.getExpressionType();

		EReference EXPRESSION_TYPE__PROPERTY_VALUE = eINSTANCE.getExpressionType_PropertyValue();

		EReference EXPRESSION_TYPE__CONST = eINSTANCE.getExpressionType_Const();

		EReference EXPRESSION_TYPE__ADD = eINSTANCE.getExpressionType_Add();

		EReference EXPRESSION_TYPE__SUB = eINSTANCE.getExpressionType_Sub();

		EReference EXPRESSION_TYPE__MUL = eINSTANCE.getExpressionType_Mul();

		EReference EXPRESSION_TYPE__DIV = eINSTANCE.getExpressionType_Div();

		EReference EXPRESSION_TYPE__BITWISE_AND = eINSTANCE.getExpressionType_BitwiseAnd();

		EReference EXPRESSION_TYPE__BITWISE_OR = eINSTANCE.getExpressionType_BitwiseOr();

		EReference EXPRESSION_TYPE__RIGHT_SHIFT = eINSTANCE.getExpressionType_RightShift();

		EReference EXPRESSION_TYPE__LEFT_SHIFT = eINSTANCE.getExpressionType_LeftShift();

		EReference EXPRESSION_TYPE__MAPPING = eINSTANCE.getExpressionType_Mapping();

		EAttribute EXPRESSION_TYPE__RESULT_BIT_WIDTH = eINSTANCE.getExpressionType_ResultBitWidth();

		EClass MODELED_PROPERTY = eINSTANCE.getModeledProperty();

		EAttribute MODELED_PROPERTY__ID = eINSTANCE.getModeledProperty_Id();

		EClass NUMERAL_CONFIGURATION = eINSTANCE.getNumeralConfiguration();

		EAttribute NUMERAL_CONFIGURATION__EXPR_ASSIGN_MAP = eINSTANCE.getNumeralConfiguration_ExprAssignMap();

		EReference NUMERAL_CONFIGURATION__EXPR_ASSIGN = eINSTANCE.getNumeralConfiguration_ExprAssign();

		EAttribute NUMERAL_CONFIGURATION__DISALLOW_MAP = eINSTANCE.getNumeralConfiguration_DisallowMap();

		EReference NUMERAL_CONFIGURATION__DISALLOW = eINSTANCE.getNumeralConfiguration_Disallow();

		EClass NUMERAL_PROPERTY = eINSTANCE.getNumeralProperty();

		EReference NUMERAL_PROPERTY__EXPRESSION = eINSTANCE.getNumeralProperty_Expression();

		EReference NUMERAL_PROPERTY__CONFIGURATION = eINSTANCE.getNumeralProperty_Configuration();

		EAttribute NUMERAL_PROPERTY__DEFAULT = eINSTANCE.getNumeralProperty_Default();

		EAttribute NUMERAL_PROPERTY__HI_LIMIT = eINSTANCE.getNumeralProperty_HiLimit();

		EAttribute NUMERAL_PROPERTY__LO_LIMIT = eINSTANCE.getNumeralProperty_LoLimit();

		EAttribute NUMERAL_PROPERTY__TYPE = eINSTANCE.getNumeralProperty_Type();

		EClass PART_INFORMATION_TYPE = eINSTANCE.getPartInformationType();

		EReference PART_INFORMATION_TYPE__PART_NUMBER = eINSTANCE.getPartInformationType_PartNumber();

		/**
		 * Implementation classes return these class constants from eStaticClass;
		 * PartNumberTypeImpl, for one, returns this field.
		 */
		EClass PART_NUMBER_TYPE = eINSTANCE.getPartNumberType();

		EAttribute PART_NUMBER_TYPE__FAMILY = eINSTANCE.getPartNumberType_Family();

		EAttribute PART_NUMBER_TYPE__ID = eINSTANCE.getPartNumberType_Id();

		EClass PERIPHERALS_TYPE = eINSTANCE.getPeripheralsType();

		EReference PERIPHERALS_TYPE__PERIPHERAL = eINSTANCE.getPeripheralsType_Peripheral();

		EClass PERIPHERAL_TYPE = eINSTANCE.getPeripheralType();

		EReference PERIPHERAL_TYPE__PEX_INIT_COMPONENT = eINSTANCE.getPeripheralType_PexInitComponent();

		EAttribute PERIPHERAL_TYPE__DESCRIPTION = eINSTANCE.getPeripheralType_Description();

		EAttribute PERIPHERAL_TYPE__ID = eINSTANCE.getPeripheralType_Id();

		EAttribute PERIPHERAL_TYPE__NAME = eINSTANCE.getPeripheralType_Name();

		EClass PEX_INIT_COMPONENT_TYPE = eINSTANCE.getPexInitComponentType();

		EAttribute PEX_INIT_COMPONENT_TYPE__NAME = eINSTANCE.getPexInitComponentType_Name();

		EClass PROPERTIES_TYPE = eINSTANCE.getPropertiesType();

		EAttribute PROPERTIES_TYPE__GROUP = eINSTANCE.getPropertiesType_Group();

		EReference PROPERTIES_TYPE__ENUM_PROPERTY = eINSTANCE.getPropertiesType_EnumProperty();

		EReference PROPERTIES_TYPE__NUMERAL_PROPERTY = eINSTANCE.getPropertiesType_NumeralProperty();

		EClass PROPERTY_CONFIGURATION_TYPE = eINSTANCE.getPropertyConfigurationType();

		EReference PROPERTY_CONFIGURATION_TYPE__PART_INFORMATION = eINSTANCE.getPropertyConfigurationType_PartInformation();

		EReference PROPERTY_CONFIGURATION_TYPE__PERIPHERALS = eINSTANCE.getPropertyConfigurationType_Peripherals();

		EReference PROPERTY_CONFIGURATION_TYPE__PROPERTIES = eINSTANCE.getPropertyConfigurationType_Properties();

		EReference PROPERTY_CONFIGURATION_TYPE__CONSTRAINTS = eINSTANCE.getPropertyConfigurationType_Constraints();

		EClass PROPERTY_MODEL_ROOT = eINSTANCE.getPropertyModelRoot();

		EAttribute PROPERTY_MODEL_ROOT__MIXED = eINSTANCE.getPropertyModelRoot_Mixed();

		EReference PROPERTY_MODEL_ROOT__XMLNS_PREFIX_MAP = eINSTANCE.getPropertyModelRoot_XMLNSPrefixMap();

		EReference PROPERTY_MODEL_ROOT__XSI_SCHEMA_LOCATION = eINSTANCE.getPropertyModelRoot_XSISchemaLocation();

		EReference PROPERTY_MODEL_ROOT__PROPERTY_CONFIGURATION = eINSTANCE.getPropertyModelRoot_PropertyConfiguration();

		EClass STATE_TYPE = eINSTANCE.getStateType();

		EReference STATE_TYPE__CONFIGURATION = eINSTANCE.getStateType_Configuration();

		EAttribute STATE_TYPE__ID = eINSTANCE.getStateType_Id();

		/**
		 * The enum and data type constants come last, matching classifier IDs 16 and 17.
		 */
		EEnum NUMERAL_PROPERTY_TYPE = eINSTANCE.getNumeralPropertyType();

		EDataType NUMERAL_PROPERTY_TYPE_OBJECT = eINSTANCE.getNumeralPropertyTypeObject();
	}

} //IPropertyModelPackage
