package com.lorridor.core.cpumodel.emf.registersequence.util;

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

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/** <!-- begin-user-doc -->
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * <!-- end-user-doc -->
 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage
 @generated
 */
public class RegisterSequenceSwitch<T> {
	/** <!-- begin-user-doc -->
     * the RegisterSequence package
     * <!-- end-user-doc -->
     @generated
     */
	protected static IRegisterSequencePackage modelPackage;

	/** <!-- begin-user-doc -->
     * Creates an instance of the switch.
     * <!-- end-user-doc -->
     @generated
     */
	public RegisterSequenceSwitch() {
		if (modelPackage == null) {
			modelPackage = IRegisterSequencePackage.eINSTANCE;
		}
	}

	/** <!-- begin-user-doc -->
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
     * <!-- end-user-doc -->
     @generated
     */
	public T doSwitch(EObject theEObject) {
		return doSwitch(theEObject.eClass(), theEObject);
	}

	/** <!-- begin-user-doc -->
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
     * <!-- end-user-doc -->
     @generated
     */
	protected T doSwitch(EClass theEClass, EObject theEObject) {
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		}
		else {
			List<EClass> eSuperTypes = theEClass.getESuperTypes();
			return
				eSuperTypes.isEmpty() ?
					defaultCase(theEObject) :
					doSwitch(eSuperTypes.get(0), theEObject);
		}
	}

	/** <!-- begin-user-doc -->
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
     * <!-- end-user-doc -->
     @generated
     */
	protected T doSwitch(int classifierID, EObject theEObject) {
		switch (classifierID) {
			case IRegisterSequencePackage.AFTER_RESET_VALUES: {
				IAfterResetValues afterResetValues = (IAfterResetValues)theEObject;
				T result = caseAfterResetValues(afterResetValues);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.ALL_OF: {
				IAllOf allOf = (IAllOf)theEObject;
				T result = caseAllOf(allOf);
				if (result == null) result = caseConstraintExpression(allOf);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.ANY_OF: {
				IAnyOf anyOf = (IAnyOf)theEObject;
				T result = caseAnyOf(anyOf);
				if (result == null) result = caseConstraintExpression(anyOf);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.ASSERT: {
				IAssert assertion = (IAssert)theEObject;
				T result = caseAssert(assertion);
				if (result == null) result = caseConstraintItem(assertion);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.ASSIGN: {
				IAssign assign = (IAssign)theEObject;
				T result = caseAssign(assign);
				if (result == null) result = caseSetClearMask(assign);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.CONFIGURATION_SEQUENCE_TYPE: {
				IConfigurationSequenceType configurationSequenceType = (IConfigurationSequenceType)theEObject;
				T result = caseConfigurationSequenceType(configurationSequenceType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.CONFIGURATION_STEP_TYPE: {
				IConfigurationStepType configurationStepType = (IConfigurationStepType)theEObject;
				T result = caseConfigurationStepType(configurationStepType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.CONFLICT: {
				IConflict conflict = (IConflict)theEObject;
				T result = caseConflict(conflict);
				if (result == null) result = caseConstraintItem(conflict);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.CONST_ASSIGN: {
				IConstAssign constAssign = (IConstAssign)theEObject;
				T result = caseConstAssign(constAssign);
				if (result == null) result = caseAssign(constAssign);
				if (result == null) result = caseSetClearMask(constAssign);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.CONSTRAINT_EXPRESSION: {
				IConstraintExpression constraintExpression = (IConstraintExpression)theEObject;
				T result = caseConstraintExpression(constraintExpression);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.CONSTRAINT_ITEM: {
				IConstraintItem constraintItem = (IConstraintItem)theEObject;
				T result = caseConstraintItem(constraintItem);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.CONSTRAINTS_TYPE: {
				IConstraintsType constraintsType = (IConstraintsType)theEObject;
				T result = caseConstraintsType(constraintsType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.COUNT: {
				ICount count = (ICount)theEObject;
				T result = caseCount(count);
				if (result == null) result = caseConstraintExpression(count);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.DISALLOW: {
				IDisallow disallow = (IDisallow)theEObject;
				T result = caseDisallow(disallow);
				if (result == null) result = caseSetClearMask(disallow);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE: {
				IExpIntervalMappingType expIntervalMappingType = (IExpIntervalMappingType)theEObject;
				T result = caseExpIntervalMappingType(expIntervalMappingType);
				if (result == null) result = caseMappingNodeType(expIntervalMappingType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.EXPR_ASSIGN: {
				IExprAssign exprAssign = (IExprAssign)theEObject;
				T result = caseExprAssign(exprAssign);
				if (result == null) result = caseAssign(exprAssign);
				if (result == null) result = caseSetClearMask(exprAssign);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.EXPRESSION_ADD_TYPE: {
				IExpressionAddType expressionAddType = (IExpressionAddType)theEObject;
				T result = caseExpressionAddType(expressionAddType);
				if (result == null) result = caseExpressionNodeType(expressionAddType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.EXPRESSION_BITWISE_AND_TYPE: {
				IExpressionBitwiseAndType expressionBitwiseAndType = (IExpressionBitwiseAndType)theEObject;
				T result = caseExpressionBitwiseAndType(expressionBitwiseAndType);
				if (result == null) result = caseExpressionNodeType(expressionBitwiseAndType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE: {
				IExpressionBitwiseOrType expressionBitwiseOrType = (IExpressionBitwiseOrType)theEObject;
				T result = caseExpressionBitwiseOrType(expressionBitwiseOrType);
				if (result == null) result = caseExpressionNodeType(expressionBitwiseOrType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.EXPRESSION_CONST_TYPE: {
				IExpressionConstType expressionConstType = (IExpressionConstType)theEObject;
				T result = caseExpressionConstType(expressionConstType);
				if (result == null) result = caseExpressionNodeType(expressionConstType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE: {
				IExpressionDivType expressionDivType = (IExpressionDivType)theEObject;
				T result = caseExpressionDivType(expressionDivType);
				if (result == null) result = caseExpressionNodeType(expressionDivType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.EXPRESSION_INPUT_TYPE: {
				IExpressionInputType expressionInputType = (IExpressionInputType)theEObject;
				T result = caseExpressionInputType(expressionInputType);
				if (result == null) result = caseExpressionNodeType(expressionInputType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE: {
				IExpressionLeftShiftType expressionLeftShiftType = (IExpressionLeftShiftType)theEObject;
				T result = caseExpressionLeftShiftType(expressionLeftShiftType);
				if (result == null) result = caseExpressionNodeType(expressionLeftShiftType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.EXPRESSION_MUL_TYPE: {
				IExpressionMulType expressionMulType = (IExpressionMulType)theEObject;
				T result = caseExpressionMulType(expressionMulType);
				if (result == null) result = caseExpressionNodeType(expressionMulType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.EXPRESSION_NODE_TYPE: {
				IExpressionNodeType expressionNodeType = (IExpressionNodeType)theEObject;
				T result = caseExpressionNodeType(expressionNodeType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE: {
				IExpressionRightShiftType expressionRightShiftType = (IExpressionRightShiftType)theEObject;
				T result = caseExpressionRightShiftType(expressionRightShiftType);
				if (result == null) result = caseExpressionNodeType(expressionRightShiftType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.MAPPING_NODE_TYPE: {
				IMappingNodeType mappingNodeType = (IMappingNodeType)theEObject;
				T result = caseMappingNodeType(mappingNodeType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.EXPRESSION_SUB_TYPE: {
				IExpressionSubType expressionSubType = (IExpressionSubType)theEObject;
				T result = caseExpressionSubType(expressionSubType);
				if (result == null) result = caseExpressionNodeType(expressionSubType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION: {
				IFunctionalPropertiesSetForActiveConnectionsOnlyValidation functionalPropertiesSetForActiveConnectionsOnlyValidation = (IFunctionalPropertiesSetForActiveConnectionsOnlyValidation)theEObject;
				T result = caseFunctionalPropertiesSetForActiveConnectionsOnlyValidation(functionalPropertiesSetForActiveConnectionsOnlyValidation);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.FUNCTIONAL_PROPERTY_REF_TYPE: {
				IFunctionalPropertyRefType functionalPropertyRefType = (IFunctionalPropertyRefType)theEObject;
				T result = caseFunctionalPropertyRefType(functionalPropertyRefType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.GLOBAL_CONFIGURATION_TYPE: {
				IGlobalConfigurationType globalConfigurationType = (IGlobalConfigurationType)theEObject;
				T result = caseGlobalConfigurationType(globalConfigurationType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.GLOBAL_CONSTRAINTS_TYPE: {
				IGlobalConstraintsType globalConstraintsType = (IGlobalConstraintsType)theEObject;
				T result = caseGlobalConstraintsType(globalConstraintsType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.IMPLY: {
				IImply imply = (IImply)theEObject;
				T result = caseImply(imply);
				if (result == null) result = caseConstraintExpression(imply);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.INTERVAL_MAPPING_TYPE: {
				IIntervalMappingType intervalMappingType = (IIntervalMappingType)theEObject;
				T result = caseIntervalMappingType(intervalMappingType);
				if (result == null) result = caseMappingNodeType(intervalMappingType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.IS_CONNECTED: {
				IIsConnected isConnected = (IIsConnected)theEObject;
				T result = caseIsConnected(isConnected);
				if (result == null) result = caseConstraintExpression(isConnected);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.IS_ENUM_PROPERTY_SET: {
				IIsEnumPropertySet isEnumPropertySet = (IIsEnumPropertySet)theEObject;
				T result = caseIsEnumPropertySet(isEnumPropertySet);
				if (result == null) result = caseConstraintExpression(isEnumPropertySet);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.IS_FUNCTIONAL_PROPERTY_CONFIGURED: {
				IIsFunctionalPropertyConfigured isFunctionalPropertyConfigured = (IIsFunctionalPropertyConfigured)theEObject;
				T result = caseIsFunctionalPropertyConfigured(isFunctionalPropertyConfigured);
				if (result == null) result = caseConstraintExpression(isFunctionalPropertyConfigured);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.IS_NUMERAL_PROPERTY_SET: {
				IIsNumeralPropertySet isNumeralPropertySet = (IIsNumeralPropertySet)theEObject;
				T result = caseIsNumeralPropertySet(isNumeralPropertySet);
				if (result == null) result = caseConstraintExpression(isNumeralPropertySet);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.IS_REGISTER_SET: {
				IIsRegisterSet isRegisterSet = (IIsRegisterSet)theEObject;
				T result = caseIsRegisterSet(isRegisterSet);
				if (result == null) result = caseConstraintExpression(isRegisterSet);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.MAPPING: {
				IMapping mapping = (IMapping)theEObject;
				T result = caseMapping(mapping);
				if (result == null) result = caseExpressionNodeType(mapping);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE: {
				IMappingInputType mappingInputType = (IMappingInputType)theEObject;
				T result = caseMappingInputType(mappingInputType);
				if (result == null) result = caseExpressionNodeType(mappingInputType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.NOT: {
				INot not = (INot)theEObject;
				T result = caseNot(not);
				if (result == null) result = caseConstraintExpression(not);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION: {
				IOneItemPerRoutingVectorValidation oneItemPerRoutingVectorValidation = (IOneItemPerRoutingVectorValidation)theEObject;
				T result = caseOneItemPerRoutingVectorValidation(oneItemPerRoutingVectorValidation);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.ONE_OF: {
				IOneOf oneOf = (IOneOf)theEObject;
				T result = caseOneOf(oneOf);
				if (result == null) result = caseConstraintExpression(oneOf);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.SET_CLEAR_MASK: {
				ISetClearMask setClearMask = (ISetClearMask)theEObject;
				T result = caseSetClearMask(setClearMask);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.VALIDATION_TYPE: {
				IValidationType validationType = (IValidationType)theEObject;
				T result = caseValidationType(validationType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case IRegisterSequencePackage.VALUE_MAPPING_TYPE: {
				IValueMappingType valueMappingType = (IValueMappingType)theEObject;
				T result = caseValueMappingType(valueMappingType);
				if (result == null) result = caseMappingNodeType(valueMappingType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			default: return defaultCase(theEObject);
		}
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>After Reset Values</em>'.
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>After Reset Values</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseAfterResetValues(IAfterResetValues object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>All Of</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>All Of</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseAllOf(IAllOf object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Any Of</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Any Of</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseAnyOf(IAnyOf object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Assert</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Assert</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseAssert(IAssert object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Assign</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Assign</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseAssign(IAssign object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Configuration Sequence Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Configuration Sequence Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseConfigurationSequenceType(IConfigurationSequenceType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Configuration Step Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Configuration Step Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseConfigurationStepType(IConfigurationStepType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Conflict</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Conflict</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseConflict(IConflict object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Const Assign</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Const Assign</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseConstAssign(IConstAssign object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Constraint Expression</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Constraint Expression</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseConstraintExpression(IConstraintExpression object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Constraint Item</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Constraint Item</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseConstraintItem(IConstraintItem object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Constraints Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Constraints Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseConstraintsType(IConstraintsType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Count</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Count</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseCount(ICount object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Disallow</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Disallow</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseDisallow(IDisallow object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Exp Interval Mapping Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Exp Interval Mapping Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseExpIntervalMappingType(IExpIntervalMappingType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Expr Assign</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Expr Assign</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseExprAssign(IExprAssign object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Expression Add Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Expression Add Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseExpressionAddType(IExpressionAddType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Expression Bitwise And Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Expression Bitwise And Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseExpressionBitwiseAndType(IExpressionBitwiseAndType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Expression Bitwise Or Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Expression Bitwise Or Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseExpressionBitwiseOrType(IExpressionBitwiseOrType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Expression Const Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Expression Const Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseExpressionConstType(IExpressionConstType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Expression Div Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Expression Div Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseExpressionDivType(IExpressionDivType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Expression Input Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Expression Input Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseExpressionInputType(IExpressionInputType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Expression Left Shift Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Expression Left Shift Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseExpressionLeftShiftType(IExpressionLeftShiftType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Expression Mul Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Expression Mul Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseExpressionMulType(IExpressionMulType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Expression Node Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Expression Node Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseExpressionNodeType(IExpressionNodeType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Expression Right Shift Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Expression Right Shift Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseExpressionRightShiftType(IExpressionRightShiftType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Mapping Node Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Mapping Node Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseMappingNodeType(IMappingNodeType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Expression Sub Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Expression Sub Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseExpressionSubType(IExpressionSubType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Functional Properties Set For Active Connections Only Validation</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Functional Properties Set For Active Connections Only Validation</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseFunctionalPropertiesSetForActiveConnectionsOnlyValidation(IFunctionalPropertiesSetForActiveConnectionsOnlyValidation object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Functional Property Ref Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Functional Property Ref Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseFunctionalPropertyRefType(IFunctionalPropertyRefType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Global Configuration Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Global Configuration Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseGlobalConfigurationType(IGlobalConfigurationType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Global Constraints Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Global Constraints Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseGlobalConstraintsType(IGlobalConstraintsType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Imply</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Imply</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseImply(IImply object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Interval Mapping Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Interval Mapping Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseIntervalMappingType(IIntervalMappingType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Is Connected</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Is Connected</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseIsConnected(IIsConnected object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Is Enum Property Set</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Is Enum Property Set</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseIsEnumPropertySet(IIsEnumPropertySet object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Is Functional Property Configured</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Is Functional Property Configured</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseIsFunctionalPropertyConfigured(IIsFunctionalPropertyConfigured object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Is Numeral Property Set</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Is Numeral Property Set</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseIsNumeralPropertySet(IIsNumeralPropertySet object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Is Register Set</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Is Register Set</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseIsRegisterSet(IIsRegisterSet object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Mapping</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Mapping</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseMapping(IMapping object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Mapping Input Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Mapping Input Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseMappingInputType(IMappingInputType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Not</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Not</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseNot(INot object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>One Item Per Routing Vector Validation</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>One Item Per Routing Vector Validation</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseOneItemPerRoutingVectorValidation(IOneItemPerRoutingVectorValidation object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>One Of</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>One Of</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseOneOf(IOneOf object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Set Clear Mask</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Set Clear Mask</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseSetClearMask(ISetClearMask object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Validation Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Validation Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseValidationType(IValidationType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>Value Mapping Type</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Value Mapping Type</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
     @generated
     */
	public T caseValueMappingType(IValueMappingType object) {
		return null;
	}

	/** <!-- begin-user-doc -->
     * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
     * <!-- end-user-doc -->
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * <!-- end-user-doc -->
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject)
     * @generated
     */
	public T defaultCase(EObject object) {
		return null;
	}

}
