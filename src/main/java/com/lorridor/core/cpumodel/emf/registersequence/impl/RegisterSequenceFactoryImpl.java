package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.emf.registersequence.DirectionType;
import com.lorridor.core.cpumodel.emf.registersequence.IAfterResetValues;
import com.lorridor.core.cpumodel.emf.registersequence.IAllOf;
import com.lorridor.core.cpumodel.emf.registersequence.IAnyOf;
import com.lorridor.core.cpumodel.emf.registersequence.IAssert;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationSequenceType;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationStepType;
import com.lorridor.core.cpumodel.emf.registersequence.IConflict;
import com.lorridor.core.cpumodel.emf.registersequence.IConstAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IConstraintsType;
import com.lorridor.core.cpumodel.emf.registersequence.ICount;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType;
import com.lorridor.core.cpumodel.emf.registersequence.IExprAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionAddType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionBitwiseAndType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionBitwiseOrType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionConstType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionDivType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionInputType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionLeftShiftType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionMulType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionRightShiftType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionSubType;
import com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation;
import com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertyRefType;
import com.lorridor.core.cpumodel.emf.registersequence.IGlobalConfigurationType;
import com.lorridor.core.cpumodel.emf.registersequence.IGlobalConstraintsType;
import com.lorridor.core.cpumodel.emf.registersequence.IImply;
import com.lorridor.core.cpumodel.emf.registersequence.IIntervalMappingType;
import com.lorridor.core.cpumodel.emf.registersequence.IIsConnected;
import com.lorridor.core.cpumodel.emf.registersequence.IIsEnumPropertySet;
import com.lorridor.core.cpumodel.emf.registersequence.IIsFunctionalPropertyConfigured;
import com.lorridor.core.cpumodel.emf.registersequence.IIsNumeralPropertySet;
import com.lorridor.core.cpumodel.emf.registersequence.IIsRegisterSet;
import com.lorridor.core.cpumodel.emf.registersequence.IMapping;
import com.lorridor.core.cpumodel.emf.registersequence.IMappingInputType;
import com.lorridor.core.cpumodel.emf.registersequence.IMappingNodeType;
import com.lorridor.core.cpumodel.emf.registersequence.INot;
import com.lorridor.core.cpumodel.emf.registersequence.IOneItemPerRoutingVectorValidation;
import com.lorridor.core.cpumodel.emf.registersequence.IOneOf;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequenceFactory;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.emf.registersequence.IValidationType;
import com.lorridor.core.cpumodel.emf.registersequence.IValueMappingType;
import com.lorridor.core.cpumodel.peripheralsmodel.NumberFormat;

import java.math.BigInteger;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class RegisterSequenceFactoryImpl extends EFactoryImpl implements IRegisterSequenceFactory {
	/**
	 * Creates the default factory implementation.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static IRegisterSequenceFactory init() {
		try {
			IRegisterSequenceFactory theRegisterSequenceFactory = (IRegisterSequenceFactory) EPackage.Registry.INSTANCE
					.getEFactory("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd");
			if (theRegisterSequenceFactory != null) {
				return theRegisterSequenceFactory;
			}
		} catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new RegisterSequenceFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public RegisterSequenceFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
		case IRegisterSequencePackage.AFTER_RESET_VALUES:
			return createAfterResetValues();
		case IRegisterSequencePackage.ALL_OF:
			return createAllOf();
		case IRegisterSequencePackage.ANY_OF:
			return createAnyOf();
		case IRegisterSequencePackage.ASSERT:
			return createAssert();
		case IRegisterSequencePackage.CONFIGURATION_SEQUENCE_TYPE:
			return createConfigurationSequenceType();
		case IRegisterSequencePackage.CONFIGURATION_STEP_TYPE:
			return createConfigurationStepType();
		case IRegisterSequencePackage.CONFLICT:
			return createConflict();
		case IRegisterSequencePackage.CONST_ASSIGN:
			return createConstAssign();
		case IRegisterSequencePackage.CONSTRAINTS_TYPE:
			return createConstraintsType();
		case IRegisterSequencePackage.COUNT:
			return createCount();
		case IRegisterSequencePackage.DISALLOW:
			return createDisallow();
		case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE:
			return createExpIntervalMappingType();
		case IRegisterSequencePackage.EXPR_ASSIGN:
			return createExprAssign();
		case IRegisterSequencePackage.EXPRESSION_ADD_TYPE:
			return createExpressionAddType();
		case IRegisterSequencePackage.EXPRESSION_BITWISE_AND_TYPE:
			return createExpressionBitwiseAndType();
		case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE:
			return createExpressionBitwiseOrType();
		case IRegisterSequencePackage.EXPRESSION_CONST_TYPE:
			return createExpressionConstType();
		case IRegisterSequencePackage.EXPRESSION_DIV_TYPE:
			return createExpressionDivType();
		case IRegisterSequencePackage.EXPRESSION_INPUT_TYPE:
			return createExpressionInputType();
		case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE:
			return createExpressionLeftShiftType();
		case IRegisterSequencePackage.EXPRESSION_MUL_TYPE:
			return createExpressionMulType();
		case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE:
			return createExpressionRightShiftType();
		case IRegisterSequencePackage.MAPPING_NODE_TYPE:
			return createMappingNodeType();
		case IRegisterSequencePackage.EXPRESSION_SUB_TYPE:
			return createExpressionSubType();
		case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION:
			return createFunctionalPropertiesSetForActiveConnectionsOnlyValidation();
		case IRegisterSequencePackage.FUNCTIONAL_PROPERTY_REF_TYPE:
			return createFunctionalPropertyRefType();
		case IRegisterSequencePackage.GLOBAL_CONFIGURATION_TYPE:
			return createGlobalConfigurationType();
		case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE:
			return createGlobalConstraintsType();
		case IRegisterSequencePackage.IMPLY:
			return createImply();
		case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE:
			return createIntervalMappingType();
		case IRegisterSequencePackage.IS_CONNECTED:
			return createIsConnected();
		case IRegisterSequencePackage.IS_ENUM_PROPERTY_SET:
			return createIsEnumPropertySet();
		case IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED:
			return createIsFunctionalPropertyConfigured();
		case IRegisterSequencePackage.IS_NUMERAL_PROPERTY_SET:
			return createIsNumeralPropertySet();
		case IRegisterSequencePackage.IS_REGISTER_SET:
			return createIsRegisterSet();
		case IRegisterSequencePackage.MAPPING:
			return createMapping();
		case IRegisterSequencePackage.MAPPING_INPUT_TYPE:
			return createMappingInputType();
		case IRegisterSequencePackage.NOT:
			return createNot();
		case IRegisterSequencePackage.ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION:
			return createOneItemPerRoutingVectorValidation();
		case IRegisterSequencePackage.ONE_OF:
			return createOneOf();
		case IRegisterSequencePackage.VALIDATION_TYPE:
			return createValidationType();
		case IRegisterSequencePackage.VALUE_MAPPING_TYPE:
			return createValueMappingType();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
		case IRegisterSequencePackage.CONFLICT_LEVEL:
			return createConflictLevelFromString(eDataType, initialValue);
		case IRegisterSequencePackage.DIRECTION_TYPE:
			return createDirectionTypeFromString(eDataType, initialValue);
		case IRegisterSequencePackage.CONFLICT_LEVEL_OBJECT:
			return createConflictLevelObjectFromString(eDataType, initialValue);
		case IRegisterSequencePackage.DIRECTION_TYPE_OBJECT:
			return createDirectionTypeObjectFromString(eDataType, initialValue);
		case IRegisterSequencePackage.NUMBER:
			return createNumberFromString(eDataType, initialValue);
		case IRegisterSequencePackage.NUM_IDENTIFIER:
			return createNumIdentifierFromString(eDataType, initialValue);
		default:
			throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
		case IRegisterSequencePackage.CONFLICT_LEVEL:
			return convertConflictLevelToString(eDataType, instanceValue);
		case IRegisterSequencePackage.DIRECTION_TYPE:
			return convertDirectionTypeToString(eDataType, instanceValue);
		case IRegisterSequencePackage.CONFLICT_LEVEL_OBJECT:
			return convertConflictLevelObjectToString(eDataType, instanceValue);
		case IRegisterSequencePackage.DIRECTION_TYPE_OBJECT:
			return convertDirectionTypeObjectToString(eDataType, instanceValue);
		case IRegisterSequencePackage.NUMBER:
			return convertNumberToString(eDataType, instanceValue);
		case IRegisterSequencePackage.NUM_IDENTIFIER:
			return convertNumIdentifierToString(eDataType, instanceValue);
		default:
			throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public IAfterResetValues createAfterResetValues() {
		AfterResetValuesImpl afterResetValues = new AfterResetValuesImpl();
		return afterResetValues;
	}

	@Override
	public IAllOf createAllOf() {
		AllOfImpl allOf = new AllOfImpl();
		return allOf;
	}

	@Override
	public IAnyOf createAnyOf() {
		AnyOfImpl anyOf = new AnyOfImpl();
		return anyOf;
	}

	@Override
	public IAssert createAssert() {
		AssertImpl assertImpl = new AssertImpl();
		return assertImpl;
	}

	@Override
	public IConfigurationSequenceType createConfigurationSequenceType() {
		ConfigurationSequenceTypeImpl configurationSequenceType = new ConfigurationSequenceTypeImpl();
		return configurationSequenceType;
	}

	@Override
	public IConfigurationStepType createConfigurationStepType() {
		ConfigurationStepTypeImpl configurationStepType = new ConfigurationStepTypeImpl();
		return configurationStepType;
	}

	@Override
	public IConflict createConflict() {
		ConflictImpl conflict = new ConflictImpl();
		return conflict;
	}

	@Override
	public IConstAssign createConstAssign() {
		ConstAssignImpl constAssign = new ConstAssignImpl();
		return constAssign;
	}

	@Override
	public IConstraintsType createConstraintsType() {
		ConstraintsTypeImpl constraintsType = new ConstraintsTypeImpl();
		return constraintsType;
	}

	@Override
	public ICount createCount() {
		CountImpl count = new CountImpl();
		return count;
	}

	@Override
	public IDisallow createDisallow() {
		DisallowImpl disallow = new DisallowImpl();
		return disallow;
	}

	@Override
	public IExpIntervalMappingType createExpIntervalMappingType() {
		ExpIntervalMappingTypeImpl expIntervalMappingType = new ExpIntervalMappingTypeImpl();
		return expIntervalMappingType;
	}

	@Override
	public IExprAssign createExprAssign() {
		ExprAssignImpl exprAssign = new ExprAssignImpl();
		return exprAssign;
	}

	@Override
	public IExpressionAddType createExpressionAddType() {
		ExpressionAddTypeImpl expressionAddType = new ExpressionAddTypeImpl();
		return expressionAddType;
	}

	@Override
	public IExpressionBitwiseAndType createExpressionBitwiseAndType() {
		ExpressionBitwiseAndTypeImpl expressionBitwiseAndType = new ExpressionBitwiseAndTypeImpl();
		return expressionBitwiseAndType;
	}

	@Override
	public IExpressionBitwiseOrType createExpressionBitwiseOrType() {
		ExpressionBitwiseOrTypeImpl expressionBitwiseOrType = new ExpressionBitwiseOrTypeImpl();
		return expressionBitwiseOrType;
	}

	@Override
	public IExpressionConstType createExpressionConstType() {
		ExpressionConstTypeImpl expressionConstType = new ExpressionConstTypeImpl();
		return expressionConstType;
	}

	@Override
	public IExpressionDivType createExpressionDivType() {
		ExpressionDivTypeImpl expressionDivType = new ExpressionDivTypeImpl();
		return expressionDivType;
	}

	@Override
	public IExpressionInputType createExpressionInputType() {
		ExpressionInputTypeImpl expressionInputType = new ExpressionInputTypeImpl();
		return expressionInputType;
	}

	@Override
	public IExpressionLeftShiftType createExpressionLeftShiftType() {
		ExpressionLeftShiftTypeImpl expressionLeftShiftType = new ExpressionLeftShiftTypeImpl();
		return expressionLeftShiftType;
	}

	@Override
	public IExpressionMulType createExpressionMulType() {
		ExpressionMulTypeImpl expressionMulType = new ExpressionMulTypeImpl();
		return expressionMulType;
	}

	@Override
	public IExpressionRightShiftType createExpressionRightShiftType() {
		ExpressionRightShiftTypeImpl expressionRightShiftType = new ExpressionRightShiftTypeImpl();
		return expressionRightShiftType;
	}

	@Override
	public IExpressionSubType createExpressionSubType() {
		ExpressionSubTypeImpl expressionSubType = new ExpressionSubTypeImpl();
		return expressionSubType;
	}

	@Override
	public IFunctionalPropertiesSetForActiveConnectionsOnlyValidation createFunctionalPropertiesSetForActiveConnectionsOnlyValidation() {
		FunctionalPropertiesSetForActiveConnectionsOnlyValidationImpl functionalPropertiesSetForActiveConnectionsOnlyValidation = new FunctionalPropertiesSetForActiveConnectionsOnlyValidationImpl();
		return functionalPropertiesSetForActiveConnectionsOnlyValidation;
	}

	@Override
	public IFunctionalPropertyRefType createFunctionalPropertyRefType() {
		FunctionalPropertyRefTypeImpl functionalPropertyRefType = new FunctionalPropertyRefTypeImpl();
		return functionalPropertyRefType;
	}

	@Override
	public IGlobalConfigurationType createGlobalConfigurationType() {
		GlobalConfigurationTypeImpl globalConfigurationType = new GlobalConfigurationTypeImpl();
		return globalConfigurationType;
	}

	@Override
	public IGlobalConstraintsType createGlobalConstraintsType() {
		GlobalConstraintsTypeImpl globalConstraintsType = new GlobalConstraintsTypeImpl();
		return globalConstraintsType;
	}

	@Override
	public IImply createImply() {
		ImplyImpl imply = new ImplyImpl();
		return imply;
	}

	@Override
	public IIntervalMappingType createIntervalMappingType() {
		IntervalMappingTypeImpl intervalMappingType = new IntervalMappingTypeImpl();
		return intervalMappingType;
	}

	@Override
	public IIsConnected createIsConnected() {
		IsConnectedImpl isConnected = new IsConnectedImpl();
		return isConnected;
	}

	@Override
	public IIsEnumPropertySet createIsEnumPropertySet() {
		IsEnumPropertySetImpl isEnumPropertySet = new IsEnumPropertySetImpl();
		return isEnumPropertySet;
	}

	@Override
	public IIsFunctionalPropertyConfigured createIsFunctionalPropertyConfigured() {
		IsFunctionalPropertyConfiguredImpl isFunctionalPropertyConfigured = new IsFunctionalPropertyConfiguredImpl();
		return isFunctionalPropertyConfigured;
	}

	@Override
	public IIsNumeralPropertySet createIsNumeralPropertySet() {
		IsNumeralPropertySetImpl isNumeralPropertySet = new IsNumeralPropertySetImpl();
		return isNumeralPropertySet;
	}

	@Override
	public IIsRegisterSet createIsRegisterSet() {
		IsRegisterSetImpl isRegisterSet = new IsRegisterSetImpl();
		return isRegisterSet;
	}

	@Override
	public IMapping createMapping() {
		MappingImpl mapping = new MappingImpl();
		return mapping;
	}

	@Override
	public IMappingInputType createMappingInputType() {
		MappingInputTypeImpl mappingInputType = new MappingInputTypeImpl();
		return mappingInputType;
	}

	@Override
	public INot createNot() {
		NotImpl not = new NotImpl();
		return not;
	}

	@Override
	public IOneItemPerRoutingVectorValidation createOneItemPerRoutingVectorValidation() {
		OneItemPerRoutingVectorValidationImpl oneItemPerRoutingVectorValidation = new OneItemPerRoutingVectorValidationImpl();
		return oneItemPerRoutingVectorValidation;
	}

	@Override
	public IOneOf createOneOf() {
		OneOfImpl oneOf = new OneOfImpl();
		return oneOf;
	}

	@Override
	public IValidationType createValidationType() {
		ValidationTypeImpl validationType = new ValidationTypeImpl();
		return validationType;
	}

	@Override
	public IValueMappingType createValueMappingType() {
		ValueMappingTypeImpl valueMappingType = new ValueMappingTypeImpl();
		return valueMappingType;
	}

	@Override
	public IMappingNodeType createMappingNodeType() {
		final MappingNodeTypeImpl mappingNodeType = new MappingNodeTypeImpl();
		return mappingNodeType;
	}

	public ConflictLevel createConflictLevelFromString(EDataType eDataType, String initialValue) {
		ConflictLevel result = ConflictLevel.get(initialValue);
		if (result == null) {
			throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '"
					+ eDataType.getName() + "'");
		}
		return result;
	}

	public String convertConflictLevelToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public DirectionType createDirectionTypeFromString(EDataType eDataType, String initialValue) {
		DirectionType result = DirectionType.get(initialValue);
		if (result == null) {
			throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '"
					+ eDataType.getName() + "'");
		}
		return result;
	}

	public String convertDirectionTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	public ConflictLevel createConflictLevelObjectFromString(EDataType eDataType, String initialValue) {
		return createConflictLevelFromString(IRegisterSequencePackage.Literals.CONFLICT_LEVEL, initialValue);
	}

	public String convertConflictLevelObjectToString(EDataType eDataType, Object instanceValue) {
		return convertConflictLevelToString(IRegisterSequencePackage.Literals.CONFLICT_LEVEL, instanceValue);
	}

	public DirectionType createDirectionTypeObjectFromString(EDataType eDataType, String initialValue) {
		return createDirectionTypeFromString(IRegisterSequencePackage.Literals.DIRECTION_TYPE, initialValue);
	}

	public String convertDirectionTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return convertDirectionTypeToString(IRegisterSequencePackage.Literals.DIRECTION_TYPE, instanceValue);
	}

	public BigInteger createNumberFromString(EDataType eDataType, String initialValue) {
		return NumberFormat.getBigIntFromString(initialValue);
	}

	public String convertNumberToString(EDataType eDataType, Object instanceValue) {
		return super.convertToString(eDataType, instanceValue);
	}

	public String createNumIdentifierFromString(EDataType eDataType, String initialValue) {
	        return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.STRING, initialValue);
	}

	public String convertNumIdentifierToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.STRING, instanceValue);
	}

	@Override
	public IRegisterSequencePackage getRegisterSequencePackage() {
		return (IRegisterSequencePackage) getEPackage();
	}

	@Deprecated
	public static IRegisterSequencePackage getPackage() {
		return IRegisterSequencePackage.eINSTANCE;
	}

}
