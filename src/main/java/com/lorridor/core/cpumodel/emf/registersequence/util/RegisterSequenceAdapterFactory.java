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

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * The <b>Adapter Factory</b> for the model. It provides
 * an adapter <code>createXXX</code> method for each class of the model.
 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage
 */
public class RegisterSequenceAdapterFactory extends AdapterFactoryImpl {
    /**
	 * The cached model package.
	 */
    protected static IRegisterSequencePackage modelPackage;

    /**
	 * Creates an instance of the adapter factory.
	 */
    public RegisterSequenceAdapterFactory() {
        // The package is cached in a static field shared by every factory instance, so only the
        // first constructor call reads eINSTANCE; later instances reuse the same reference.
        if (modelPackage == null) {
            modelPackage = IRegisterSequencePackage.eINSTANCE;
        }
    }

    /**
	 * Returns whether this factory is applicable for the type of the object.
	 * This implementation returns <code>true</code> if
	 * the object is either the model's package or is an instance object of the
	 * model.
	 * @return whether this factory is applicable for the type of the object.
	 */
    @Override
    public boolean isFactoryForType(Object object) {
        // Identity comparison is used, so only the exact package instance in modelPackage counts,
        // not an equal or reloaded copy of it.
        if (object == modelPackage) {
            return true;
        }
        // Any EObject whose class belongs to this package is accepted; objects from other
        // packages, and non-EObject values such as null, fall through to false.
        if (object instanceof EObject) {
            // The check goes through eClass().getEPackage(), so subclasses defined in another
            // package are rejected even if they implement these interfaces.
            return ((EObject) object).eClass().getEPackage() == modelPackage;
        }
        return false;
    }

    /**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 */
    protected RegisterSequenceSwitch<Adapter> modelSwitch = new RegisterSequenceSwitch<Adapter>() {
        // Each case method ignores its argument and returns the matching create method, so
        // subclasses change behaviour by overriding the create method rather than the switch.
        @Override
        public Adapter caseAfterResetValues(IAfterResetValues object) {
            return createAfterResetValuesAdapter();
        }

        @Override
        public Adapter caseAllOf(IAllOf object) {
            return createAllOfAdapter();
        }

        @Override
        public Adapter caseAnyOf(IAnyOf object) {
            return createAnyOfAdapter();
        }

        @Override
        public Adapter caseAssert(IAssert object) {
            return createAssertAdapter();
        }

        @Override
        public Adapter caseAssign(IAssign object) {
            return createAssignAdapter();
        }

        @Override
        public Adapter caseConfigurationSequenceType(IConfigurationSequenceType object) {
            return createConfigurationSequenceTypeAdapter();
        }

        @Override
        public Adapter caseConfigurationStepType(IConfigurationStepType object) {
            return createConfigurationStepTypeAdapter();
        }

        @Override
        public Adapter caseConflict(IConflict object) {
            return createConflictAdapter();
        }

        @Override
        public Adapter caseConstAssign(IConstAssign object) {
            return createConstAssignAdapter();
        }

        @Override
        public Adapter caseConstraintExpression(IConstraintExpression object) {
            return createConstraintExpressionAdapter();
        }

        @Override
        public Adapter caseConstraintItem(IConstraintItem object) {
            return createConstraintItemAdapter();
        }

        @Override
        public Adapter caseConstraintsType(IConstraintsType object) {
            return createConstraintsTypeAdapter();
        }

        @Override
        public Adapter caseCount(ICount object) {
            return createCountAdapter();
        }

        @Override
        public Adapter caseDisallow(IDisallow object) {
            return createDisallowAdapter();
        }

        @Override
        public Adapter caseExpIntervalMappingType(IExpIntervalMappingType object) {
            return createExpIntervalMappingTypeAdapter();
        }

        @Override
        public Adapter caseExprAssign(IExprAssign object) {
            return createExprAssignAdapter();
        }

        @Override
        public Adapter caseExpressionAddType(IExpressionAddType object) {
            return createExpressionAddTypeAdapter();
        }

        @Override
        public Adapter caseExpressionBitwiseAndType(IExpressionBitwiseAndType object) {
            return createExpressionBitwiseAndTypeAdapter();
        }

        @Override
        public Adapter caseExpressionBitwiseOrType(IExpressionBitwiseOrType object) {
            return createExpressionBitwiseOrTypeAdapter();
        }

        @Override
        public Adapter caseExpressionConstType(IExpressionConstType object) {
            return createExpressionConstTypeAdapter();
        }

        @Override
        public Adapter caseExpressionDivType(IExpressionDivType object) {
            return createExpressionDivTypeAdapter();
        }

        @Override
        public Adapter caseExpressionInputType(IExpressionInputType object) {
            return createExpressionInputTypeAdapter();
        }

        @Override
        public Adapter caseExpressionLeftShiftType(IExpressionLeftShiftType object) {
            return createExpressionLeftShiftTypeAdapter();
        }

        @Override
        public Adapter caseExpressionMulType(IExpressionMulType object) {
            return createExpressionMulTypeAdapter();
        }

        // Node types sit below their concrete expression subtypes in the switch; a null from a
        // more specific case lets the switch fall back to the more general one.
        @Override
        public Adapter caseExpressionNodeType(IExpressionNodeType object) {
            return createExpressionNodeTypeAdapter();
        }

        @Override
        public Adapter caseExpressionRightShiftType(IExpressionRightShiftType object) {
            return createExpressionRightShiftTypeAdapter();
        }

        // This mapping node case sits among the expression cases, but the switch dispatches on the
        // object's class, so the textual order does not change which case runs.
        @Override
        public Adapter caseMappingNodeType(IMappingNodeType object) {
            return createMappingNodeTypeAdapter();
        }

        @Override
        public Adapter caseExpressionSubType(IExpressionSubType object) {
            return createExpressionSubTypeAdapter();
        }

        @Override
        public Adapter caseFunctionalPropertiesSetForActiveConnectionsOnlyValidation(IFunctionalPropertiesSetForActiveConnectionsOnlyValidation object) {
            return createFunctionalPropertiesSetForActiveConnectionsOnlyValidationAdapter();
        }

        @Override
        public Adapter caseFunctionalPropertyRefType(IFunctionalPropertyRefType object) {
            return createFunctionalPropertyRefTypeAdapter();
        }

        @Override
        public Adapter caseGlobalConfigurationType(IGlobalConfigurationType object) {
            return createGlobalConfigurationTypeAdapter();
        }

        @Override
        public Adapter caseGlobalConstraintsType(IGlobalConstraintsType object) {
            return createGlobalConstraintsTypeAdapter();
        }

        @Override
        public Adapter caseImply(IImply object) {
            return createImplyAdapter();
        }

        @Override
        public Adapter caseIntervalMappingType(IIntervalMappingType object) {
            return createIntervalMappingTypeAdapter();
        }

        @Override
        public Adapter caseIsConnected(IIsConnected object) {
            return createIsConnectedAdapter();
        }

        @Override
        public Adapter caseIsEnumPropertySet(IIsEnumPropertySet object) {
            return createIsEnumPropertySetAdapter();
        }

        @Override
        public Adapter caseIsFunctionalPropertyConfigured(IIsFunctionalPropertyConfigured object) {
            return createIsFunctionalPropertyConfiguredAdapter();
        }

        @Override
        public Adapter caseIsNumeralPropertySet(IIsNumeralPropertySet object) {
            return createIsNumeralPropertySetAdapter();
        }

        @Override
        public Adapter caseIsRegisterSet(IIsRegisterSet object) {
            return createIsRegisterSetAdapter();
        }

        @Override
        public Adapter caseMapping(IMapping object) {
            return createMappingAdapter();
        }

        @Override
        public Adapter caseMappingInputType(IMappingInputType object) {
            return createMappingInputTypeAdapter();
        }

        @Override
        public Adapter caseNot(INot object) {
            return createNotAdapter();
        }

        @Override
        public Adapter caseOneItemPerRoutingVectorValidation(IOneItemPerRoutingVectorValidation object) {
            return createOneItemPerRoutingVectorValidationAdapter();
        }

        @Override
        public Adapter caseOneOf(IOneOf object) {
            return createOneOfAdapter();
        }

        @Override
        public Adapter caseSetClearMask(ISetClearMask object) {
            return createSetClearMaskAdapter();
        }

        @Override
        public Adapter caseValidationType(IValidationType object) {
            return createValidationTypeAdapter();
        }

        @Override
        public Adapter caseValueMappingType(IValueMappingType object) {
            return createValueMappingTypeAdapter();
        }

        // Reached when no case above returned a non-null adapter, including for objects of this
        // package whose own create methods all returned null.
        @Override
        public Adapter defaultCase(EObject object) {
            return createEObjectAdapter();
        }
    };

    /**
	 * Creates an adapter for the <code>target</code>.
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 */
    @Override
    public Adapter createAdapter(Notifier target) {
        // The cast assumes the target is an EObject; a plain Notifier raises a ClassCastException
        // here, so callers should check isFactoryForType first.
        return modelSwitch.doSwitch((EObject) target);
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IAfterResetValues <em>After Reset Values</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IAfterResetValues
	 */
    public Adapter createAfterResetValuesAdapter() {
        // A null result tells the adapter framework that no adapter is made for this type; every
        // create method below follows the same rule until a subclass overrides it.
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IAllOf <em>All Of</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IAllOf
	 */
    public Adapter createAllOfAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IAnyOf <em>Any Of</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IAnyOf
	 */
    public Adapter createAnyOfAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IAssert <em>Assert</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IAssert
	 */
    public Adapter createAssertAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IAssign <em>Assign</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IAssign
	 */
    public Adapter createAssignAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IConfigurationSequenceType <em>Configuration Sequence Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IConfigurationSequenceType
	 */
    public Adapter createConfigurationSequenceTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IConfigurationStepType <em>Configuration Step Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IConfigurationStepType
	 */
    public Adapter createConfigurationStepTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IConflict <em>Conflict</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IConflict
	 */
    public Adapter createConflictAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IConstAssign <em>Const Assign</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IConstAssign
	 */
    public Adapter createConstAssignAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintExpression <em>Constraint Expression</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IConstraintExpression
	 */
    public Adapter createConstraintExpressionAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem <em>Constraint Item</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem
	 */
    public Adapter createConstraintItemAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintsType <em>Constraints Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IConstraintsType
	 */
    public Adapter createConstraintsTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.ICount <em>Count</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.ICount
	 */
    public Adapter createCountAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IDisallow <em>Disallow</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IDisallow
	 */
    public Adapter createDisallowAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType <em>Exp Interval Mapping Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType
	 */
    public Adapter createExpIntervalMappingTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IExprAssign <em>Expr Assign</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IExprAssign
	 */
    public Adapter createExprAssignAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionAddType <em>Add Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IExpressionAddType
	 */
    public Adapter createExpressionAddTypeAdapter() {
        // All expression operator create methods return null by default, so adapting any
        // arithmetic, bitwise or shift node yields no adapter unless a subclass overrides it.
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionBitwiseAndType <em>Bitwise And Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IExpressionBitwiseAndType
	 */
    public Adapter createExpressionBitwiseAndTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionBitwiseOrType <em>Bitwise Or Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IExpressionBitwiseOrType
	 */
    public Adapter createExpressionBitwiseOrTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionConstType <em>Const Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IExpressionConstType
	 */
    public Adapter createExpressionConstTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionDivType <em>Div Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IExpressionDivType
	 */
    public Adapter createExpressionDivTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionInputType <em>Input Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IExpressionInputType
	 */
    public Adapter createExpressionInputTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionLeftShiftType <em>Left Shift Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IExpressionLeftShiftType
	 */
    public Adapter createExpressionLeftShiftTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionMulType <em>Mul Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IExpressionMulType
	 */
    public Adapter createExpressionMulTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionNodeType <em>Node Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IExpressionNodeType
	 */
    public Adapter createExpressionNodeTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionRightShiftType <em>Right Shift Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IExpressionRightShiftType
	 */
    public Adapter createExpressionRightShiftTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IMappingNodeType <em>Node Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IMappingNodeType
	 */
    public Adapter createMappingNodeTypeAdapter() {
        // This is the mapping node type, not the expression node type, although both have the
        // display label Node Type.
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IExpressionSubType <em>Sub Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IExpressionSubType
	 */
    public Adapter createExpressionSubTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation <em>Functional Properties Set For Active Connections Only Validation</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation
	 */
    public Adapter createFunctionalPropertiesSetForActiveConnectionsOnlyValidationAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertyRefType <em>Functional Property Ref Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertyRefType
	 */
    public Adapter createFunctionalPropertyRefTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IGlobalConfigurationType <em>Global Configuration Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IGlobalConfigurationType
	 */
    public Adapter createGlobalConfigurationTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IGlobalConstraintsType <em>Global Constraints Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IGlobalConstraintsType
	 */
    public Adapter createGlobalConstraintsTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IImply <em>Imply</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IImply
	 */
    public Adapter createImplyAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IIntervalMappingType <em>Interval Mapping Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IIntervalMappingType
	 */
    public Adapter createIntervalMappingTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IIsConnected <em>Is Connected</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IIsConnected
	 */
    public Adapter createIsConnectedAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IIsEnumPropertySet <em>Is Enum Property Set</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IIsEnumPropertySet
	 */
    public Adapter createIsEnumPropertySetAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IIsFunctionalPropertyConfigured <em>Is Functional Property Configured</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IIsFunctionalPropertyConfigured
	 */
    public Adapter createIsFunctionalPropertyConfiguredAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IIsNumeralPropertySet <em>Is Numeral Property Set</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IIsNumeralPropertySet
	 */
    public Adapter createIsNumeralPropertySetAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IIsRegisterSet <em>Is Register Set</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IIsRegisterSet
	 */
    public Adapter createIsRegisterSetAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IMapping <em>Mapping</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IMapping
	 */
    public Adapter createMappingAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IMappingInputType <em>Input Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IMappingInputType
	 */
    public Adapter createMappingInputTypeAdapter() {
        // This is the mapping input type, distinct from the expression input type, which has its
        // own create method above.
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.INot <em>Not</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.INot
	 */
    public Adapter createNotAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IOneItemPerRoutingVectorValidation <em>One Item Per Routing Vector Validation</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IOneItemPerRoutingVectorValidation
	 */
    public Adapter createOneItemPerRoutingVectorValidationAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IOneOf <em>One Of</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IOneOf
	 */
    public Adapter createOneOfAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask <em>Set Clear Mask</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask
	 */
    public Adapter createSetClearMaskAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IValidationType <em>Validation Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IValidationType
	 */
    public Adapter createValidationTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for an object of class '
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IValueMappingType <em>Value Mapping Type</em>}'.
	 * This default implementation returns null.
	 * @return the new adapter.
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IValueMappingType
	 */
    public Adapter createValueMappingTypeAdapter() {
        return null;
    }

    /**
	 * Creates a new adapter for the default case. This
	 * default implementation returns null.
	 * @return the new adapter.
	 */
    public Adapter createEObjectAdapter() {
        // Returning null here means unmatched objects get no adapter at all, rather than a generic
        // one.
        return null;
    }

}
