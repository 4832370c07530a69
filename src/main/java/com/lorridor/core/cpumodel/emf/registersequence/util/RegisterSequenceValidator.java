package com.lorridor.core.cpumodel.emf.registersequence.util;

import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.emf.registersequence.DirectionType;
import com.lorridor.core.cpumodel.emf.registersequence.IAfterResetValues;
import com.lorridor.core.cpumodel.emf.registersequence.IAllOf;
import com.lorridor.core.cpumodel.emf.registersequence.IAnyOf;
import com.lorridor.core.cpumodel.emf.registersequence.IAssert;
import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationSequenceType;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationStepType;
import com.lorridor.core.cpumodel.emf.registersequence.IConflict;
import com.lorridor.core.cpumodel.emf.registersequence.IConstAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IConstraintExpression;
import com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem;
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
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionNodeType;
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
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.cpumodel.emf.registersequence.IValidationType;
import com.lorridor.core.cpumodel.emf.registersequence.IValueMappingType;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;
import java.util.Map;

import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.util.EObjectValidator;
import org.eclipse.emf.ecore.xml.type.util.XMLTypeUtil;
import org.eclipse.emf.ecore.xml.type.util.XMLTypeValidator;

/**
 * <!-- begin-user-doc -->
 * The <b>Validator</b> for the model.
 * <!-- end-user-doc -->
 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage
 * @generated
 */
public class RegisterSequenceValidator extends EObjectValidator {
	/**
     * The cached validator
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	@NonNull
	public static final RegisterSequenceValidator INSTANCE = new RegisterSequenceValidator();

    /**
     * A constant for the {@link org.eclipse.emf.common.util.Diagnostic#getSource() source} of diagnostic {@link org.eclipse.emf.common.util.Diagnostic#getCode() codes} from this package.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see org.eclipse.emf.common.util.Diagnostic#getSource()
     * @see org.eclipse.emf.common.util.Diagnostic#getCode()
     * @generated
     */
	@NonNull
	public static final String DIAGNOSTIC_SOURCE = "com.lorridor.core.cpumodel.emf.registersequence";

    /**
     * A constant with a fixed name that can be used as the base value for additional hand written constants.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	private static final int GENERATED_DIAGNOSTIC_CODE_COUNT = 0;

    /**
     * A constant with a fixed name that can be used as the base value for additional hand written constants in a derived class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	protected static final int DIAGNOSTIC_CODE_COUNT = GENERATED_DIAGNOSTIC_CODE_COUNT;

    /**
     * The cached XMLType validator.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	protected XMLTypeValidator xmlTypeValidator = XMLTypeValidator.INSTANCE;

    /**
     * Returns the package of this validator.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	protected EPackage getEPackage() {
        return IRegisterSequencePackage.eINSTANCE;
    }

    /**
     * Calls <code>validateXXX</code> for the corresponding classifier of the model.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	protected boolean validate(int classifierID, Object value, DiagnosticChain diagnostics, Map<Object, Object> context) {
        switch (classifierID) {
            case IRegisterSequencePackage.AFTER_RESET_VALUES:
                return validateAfterResetValues((IAfterResetValues)value, diagnostics, context);
            case IRegisterSequencePackage.ALL_OF:
                return validateAllOf((IAllOf)value, diagnostics, context);
            case IRegisterSequencePackage.ANY_OF:
                return validateAnyOf((IAnyOf)value, diagnostics, context);
            case IRegisterSequencePackage.ASSERT:
                return validateAssert((IAssert)value, diagnostics, context);
            case IRegisterSequencePackage.ASSIGN:
                return validateAssign((IAssign)value, diagnostics, context);
            case IRegisterSequencePackage.CONFIGURATION_SEQUENCE_TYPE:
                return validateConfigurationSequenceType((IConfigurationSequenceType)value, diagnostics, context);
            case IRegisterSequencePackage.CONFIGURATION_STEP_TYPE:
                return validateConfigurationStepType((IConfigurationStepType)value, diagnostics, context);
            case IRegisterSequencePackage.CONFLICT:
                return validateConflict((IConflict)value, diagnostics, context);
            case IRegisterSequencePackage.CONST_ASSIGN:
                return validateConstAssign((IConstAssign)value, diagnostics, context);
            case IRegisterSequencePackage.CONSTRAINT_EXPRESSION:
                return validateConstraintExpression((IConstraintExpression)value, diagnostics, context);
            case IRegisterSequencePackage.CONSTRAINT_ITEM:
                return validateConstraintItem((IConstraintItem)value, diagnostics, context);
            case IRegisterSequencePackage.CONSTRAINTS_TYPE:
                return validateConstraintsType((IConstraintsType)value, diagnostics, context);
            case IRegisterSequencePackage.COUNT:
                return validateCount((ICount)value, diagnostics, context);
            case IRegisterSequencePackage.DISALLOW:
                return validateDisallow((IDisallow)value, diagnostics, context);
            case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE:
                return validateExpIntervalMappingType((IExpIntervalMappingType)value, diagnostics, context);
            case IRegisterSequencePackage.EXPR_ASSIGN:
                return validateExprAssign((IExprAssign)value, diagnostics, context);
            case IRegisterSequencePackage.EXPRESSION_ADD_TYPE:
                return validateExpressionAddType((IExpressionAddType)value, diagnostics, context);
            case IRegisterSequencePackage.EXPRESSION_BITWISE_AND_TYPE:
                return validateExpressionBitwiseAndType((IExpressionBitwiseAndType)value, diagnostics, context);
            case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE:
                return validateExpressionBitwiseOrType((IExpressionBitwiseOrType)value, diagnostics, context);
            case IRegisterSequencePackage.EXPRESSION_CONST_TYPE:
                return validateExpressionConstType((IExpressionConstType)value, diagnostics, context);
            case IRegisterSequencePackage.EXPRESSION_DIV_TYPE:
                return validateExpressionDivType((IExpressionDivType)value, diagnostics, context);
            case IRegisterSequencePackage.EXPRESSION_INPUT_TYPE:
                return validateExpressionInputType((IExpressionInputType)value, diagnostics, context);
            case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE:
                return validateExpressionLeftShiftType((IExpressionLeftShiftType)value, diagnostics, context);
            case IRegisterSequencePackage.EXPRESSION_MUL_TYPE:
                return validateExpressionMulType((IExpressionMulType)value, diagnostics, context);
            case IRegisterSequencePackage.EXPRESSION_NODE_TYPE:
                return validateExpressionNodeType((IExpressionNodeType)value, diagnostics, context);
            case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE:
                return validateExpressionRightShiftType((IExpressionRightShiftType)value, diagnostics, context);
            case IRegisterSequencePackage.MAPPING_NODE_TYPE:
                return validateMappingNodeType((IMappingNodeType)value, diagnostics, context);
            case IRegisterSequencePackage.EXPRESSION_SUB_TYPE:
                return validateExpressionSubType((IExpressionSubType)value, diagnostics, context);
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION:
                return validateFunctionalPropertiesSetForActiveConnectionsOnlyValidation((IFunctionalPropertiesSetForActiveConnectionsOnlyValidation)value, diagnostics, context);
            case IRegisterSequencePackage.FUNCTIONAL_PROPERTY_REF_TYPE:
                return validateFunctionalPropertyRefType((IFunctionalPropertyRefType)value, diagnostics, context);
            case IRegisterSequencePackage.GLOBAL_CONFIGURATION_TYPE:
                return validateGlobalConfigurationType((IGlobalConfigurationType)value, diagnostics, context);
            case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE:
                return validateGlobalConstraintsType((IGlobalConstraintsType)value, diagnostics, context);
            case IRegisterSequencePackage.IMPLY:
                return validateImply((IImply)value, diagnostics, context);
            case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE:
                return validateIntervalMappingType((IIntervalMappingType)value, diagnostics, context);
            case IRegisterSequencePackage.IS_CONNECTED:
                return validateIsConnected((IIsConnected)value, diagnostics, context);
            case IRegisterSequencePackage.IS_ENUM_PROPERTY_SET:
                return validateIsEnumPropertySet((IIsEnumPropertySet)value, diagnostics, context);
            case IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED:
                return validateIsFunctionalPropertyConfigured((IIsFunctionalPropertyConfigured)value, diagnostics, context);
            case IRegisterSequencePackage.IS_NUMERAL_PROPERTY_SET:
                return validateIsNumeralPropertySet((IIsNumeralPropertySet)value, diagnostics, context);
            case IRegisterSequencePackage.IS_REGISTER_SET:
                return validateIsRegisterSet((IIsRegisterSet)value, diagnostics, context);
            case IRegisterSequencePackage.MAPPING:
                return validateMapping((IMapping)value, diagnostics, context);
            case IRegisterSequencePackage.MAPPING_INPUT_TYPE:
                return validateMappingInputType((IMappingInputType)value, diagnostics, context);
            case IRegisterSequencePackage.NOT:
                return validateNot((INot)value, diagnostics, context);
            case IRegisterSequencePackage.ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION:
                return validateOneItemPerRoutingVectorValidation((IOneItemPerRoutingVectorValidation)value, diagnostics, context);
            case IRegisterSequencePackage.ONE_OF:
                return validateOneOf((IOneOf)value, diagnostics, context);
            case IRegisterSequencePackage.SET_CLEAR_MASK:
                return validateSetClearMask((ISetClearMask)value, diagnostics, context);
            case IRegisterSequencePackage.VALIDATION_TYPE:
                return validateValidationType((IValidationType)value, diagnostics, context);
            case IRegisterSequencePackage.VALUE_MAPPING_TYPE:
                return validateValueMappingType((IValueMappingType)value, diagnostics, context);
            case IRegisterSequencePackage.CONFLICT_LEVEL:
                return validateConflictLevel((ConflictLevel)value, diagnostics, context);
            case IRegisterSequencePackage.DIRECTION_TYPE:
                return validateDirectionType((DirectionType)value, diagnostics, context);
            case IRegisterSequencePackage.CONFLICT_LEVEL_OBJECT:
                return validateConflictLevelObject((ConflictLevel)value, diagnostics, context);
            case IRegisterSequencePackage.DIRECTION_TYPE_OBJECT:
                return validateDirectionTypeObject((DirectionType)value, diagnostics, context);
            case IRegisterSequencePackage.NUMBER:
                return validateNumber((BigInteger)value, diagnostics, context);
            case IRegisterSequencePackage.NUM_IDENTIFIER:
                return validateNumIdentifier((String)value, diagnostics, context);
            default:
                return true;
        }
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

    /**
     * Validates the default constraints of '<em>After Reset Values</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateAfterResetValues(IAfterResetValues afterResetValues, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(afterResetValues, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>All Of</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateAllOf(IAllOf allOf, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(allOf, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Any Of</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateAnyOf(IAnyOf anyOf, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(anyOf, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Assert</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateAssert(IAssert assert_, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(assert_, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Assign</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateAssign(IAssign assign, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(assign, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Configuration Sequence Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateConfigurationSequenceType(IConfigurationSequenceType configurationSequenceType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(configurationSequenceType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Configuration Step Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateConfigurationStepType(IConfigurationStepType configurationStepType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(configurationStepType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Conflict</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateConflict(IConflict conflict, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(conflict, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Const Assign</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateConstAssign(IConstAssign constAssign, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(constAssign, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Constraint Expression</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateConstraintExpression(IConstraintExpression constraintExpression, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(constraintExpression, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Constraint Item</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateConstraintItem(IConstraintItem constraintItem, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(constraintItem, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Constraints Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateConstraintsType(IConstraintsType constraintsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(constraintsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Count</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateCount(ICount count, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(count, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Disallow</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateDisallow(IDisallow disallow, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(disallow, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Exp Interval Mapping Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateExpIntervalMappingType(IExpIntervalMappingType expIntervalMappingType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(expIntervalMappingType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Expr Assign</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateExprAssign(IExprAssign exprAssign, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(exprAssign, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Expression Add Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateExpressionAddType(IExpressionAddType expressionAddType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(expressionAddType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Expression Bitwise And Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateExpressionBitwiseAndType(IExpressionBitwiseAndType expressionBitwiseAndType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(expressionBitwiseAndType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Expression Bitwise Or Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateExpressionBitwiseOrType(IExpressionBitwiseOrType expressionBitwiseOrType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(expressionBitwiseOrType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Expression Const Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateExpressionConstType(IExpressionConstType expressionConstType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(expressionConstType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Expression Div Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateExpressionDivType(IExpressionDivType expressionDivType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(expressionDivType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Expression Input Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateExpressionInputType(IExpressionInputType expressionInputType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(expressionInputType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Expression Left Shift Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateExpressionLeftShiftType(IExpressionLeftShiftType expressionLeftShiftType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(expressionLeftShiftType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Expression Mul Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateExpressionMulType(IExpressionMulType expressionMulType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(expressionMulType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Expression Node Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateExpressionNodeType(IExpressionNodeType expressionNodeType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(expressionNodeType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Expression Right Shift Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateExpressionRightShiftType(IExpressionRightShiftType expressionRightShiftType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(expressionRightShiftType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Mapping Node Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateMappingNodeType(IMappingNodeType mappingNodeType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(mappingNodeType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Expression Sub Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateExpressionSubType(IExpressionSubType expressionSubType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(expressionSubType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Functional Properties Set For Active Connections Only Validation</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateFunctionalPropertiesSetForActiveConnectionsOnlyValidation(IFunctionalPropertiesSetForActiveConnectionsOnlyValidation functionalPropertiesSetForActiveConnectionsOnlyValidation, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(functionalPropertiesSetForActiveConnectionsOnlyValidation, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Functional Property Ref Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateFunctionalPropertyRefType(IFunctionalPropertyRefType functionalPropertyRefType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(functionalPropertyRefType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Global Configuration Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateGlobalConfigurationType(IGlobalConfigurationType globalConfigurationType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(globalConfigurationType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Global Constraints Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateGlobalConstraintsType(IGlobalConstraintsType globalConstraintsType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(globalConstraintsType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Imply</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateImply(IImply imply, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(imply, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Interval Mapping Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateIntervalMappingType(IIntervalMappingType intervalMappingType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(intervalMappingType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Is Connected</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateIsConnected(IIsConnected isConnected, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(isConnected, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Is Enum Property Set</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateIsEnumPropertySet(IIsEnumPropertySet isEnumPropertySet, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(isEnumPropertySet, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Is Functional Property Configured</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateIsFunctionalPropertyConfigured(IIsFunctionalPropertyConfigured isFunctionalPropertyConfigured, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(isFunctionalPropertyConfigured, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Is Numeral Property Set</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateIsNumeralPropertySet(IIsNumeralPropertySet isNumeralPropertySet, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(isNumeralPropertySet, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Is Register Set</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateIsRegisterSet(IIsRegisterSet isRegisterSet, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(isRegisterSet, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Mapping</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateMapping(IMapping mapping, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(mapping, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Mapping Input Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateMappingInputType(IMappingInputType mappingInputType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(mappingInputType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Not</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateNot(INot not, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(not, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>One Item Per Routing Vector Validation</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateOneItemPerRoutingVectorValidation(IOneItemPerRoutingVectorValidation oneItemPerRoutingVectorValidation, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(oneItemPerRoutingVectorValidation, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>One Of</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateOneOf(IOneOf oneOf, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(oneOf, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Set Clear Mask</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateSetClearMask(ISetClearMask setClearMask, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(setClearMask, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Validation Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateValidationType(IValidationType validationType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(validationType, diagnostics, context);
    }

    /**
     * Validates the default constraints of '<em>Value Mapping Type</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateValueMappingType(IValueMappingType valueMappingType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validate_EveryDefaultConstraint(valueMappingType, diagnostics, context);
    }

    /**
     * Validates '<em>Conflict Level</em>'; it has no constraints.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateConflictLevel(ConflictLevel conflictLevel, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return true;
    }

    /**
     * Validates '<em>Direction Type</em>'; it has no constraints.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateDirectionType(DirectionType directionType, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return true;
    }

    /**
     * Validates '<em>Conflict Level Object</em>'; it has no constraints.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateConflictLevelObject(ConflictLevel conflictLevelObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return true;
    }

    /**
     * Validates '<em>Direction Type Object</em>'; it has no constraints.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateDirectionTypeObject(DirectionType directionTypeObject, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return true;
    }

    /**
     * Validates the Pattern constraint of '<em>Number</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateNumber(BigInteger number, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = validateNumber_Pattern(number, diagnostics, context);
        return result;
    }

    /**
     * The patterns of '<em>Number</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	@NonNull
	public static final EValidator.PatternMatcher [][] NUMBER__PATTERN__VALUES =
        new EValidator.PatternMatcher [][] {
            new EValidator.PatternMatcher [] {
                XMLTypeUtil.createPatternMatcher("0[xX][0-9A-Fa-f]+"),
                XMLTypeUtil.createPatternMatcher("0[bB][01]+"),
                XMLTypeUtil.createPatternMatcher("[1-9][0-9]*"),
                XMLTypeUtil.createPatternMatcher("0")
            }
        };

    /**
     * Validates the Pattern constraint of '<em>Number</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateNumber_Pattern(BigInteger number, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validatePattern(IRegisterSequencePackage.Literals.NUMBER, number, NUMBER__PATTERN__VALUES, diagnostics, context);
    }

    /**
     * Validates the Pattern constraint of '<em>Num Identifier</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateNumIdentifier(String numIdentifier, DiagnosticChain diagnostics, Map<Object, Object> context) {
        boolean result = validateNumIdentifier_Pattern(numIdentifier, diagnostics, context);
        return result;
    }

    /**
     * The patterns of '<em>Num Identifier</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	@NonNull
	public static final EValidator.PatternMatcher [][] NUM_IDENTIFIER__PATTERN__VALUES =
        new EValidator.PatternMatcher [][] {
            new EValidator.PatternMatcher [] {
                XMLTypeUtil.createPatternMatcher("[0-9A-Za-z_]+")
            }
        };

    /**
     * Validates the Pattern constraint of '<em>Num Identifier</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	public boolean validateNumIdentifier_Pattern(String numIdentifier, DiagnosticChain diagnostics, Map<Object, Object> context) {
        return validatePattern(IRegisterSequencePackage.Literals.NUM_IDENTIFIER, numIdentifier, NUM_IDENTIFIER__PATTERN__VALUES, diagnostics, context);
    }

} //RegisterSequenceValidator
