/*
 * Factory contract for the register sequence model, with one create method per model type. The
 * types cover configuration sequences and steps, constraint expressions, expression operator
 * nodes, mapping entries and validations. Objects are created through the shared eINSTANCE, and
 * getRegisterSequencePackage returns the package describing these types.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import com.lorridor.core.cpumodel.emf.registersequence.impl.RegisterSequenceFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface IRegisterSequenceFactory extends EFactory {
    /**
     * Set once, when the interface is first loaded, by calling the implementation's static init.
     * Interface fields are implicitly public static final, so every caller shares this one
     * factory.
     */
    IRegisterSequenceFactory eINSTANCE = RegisterSequenceFactoryImpl.init();

    IAfterResetValues createAfterResetValues();

    IAllOf createAllOf();

    IAnyOf createAnyOf();

    IAssert createAssert();

    IConfigurationSequenceType createConfigurationSequenceType();

    IConfigurationStepType createConfigurationStepType();

    IConflict createConflict();

    IConstAssign createConstAssign();

    IConstraintsType createConstraintsType();

    ICount createCount();

    IDisallow createDisallow();

    IExpIntervalMappingType createExpIntervalMappingType();

    IExprAssign createExprAssign();

    IExpressionAddType createExpressionAddType();

    IExpressionBitwiseAndType createExpressionBitwiseAndType();

    IExpressionBitwiseOrType createExpressionBitwiseOrType();

    IExpressionConstType createExpressionConstType();

    IExpressionDivType createExpressionDivType();

    IExpressionInputType createExpressionInputType();

    IExpressionLeftShiftType createExpressionLeftShiftType();

    IExpressionMulType createExpressionMulType();

    IExpressionRightShiftType createExpressionRightShiftType();

    /**
     * The plain mapping node base type can be created directly, alongside its value and interval
     * subtypes.
     */
    IMappingNodeType createMappingNodeType();

    IExpressionSubType createExpressionSubType();

    IFunctionalPropertiesSetForActiveConnectionsOnlyValidation createFunctionalPropertiesSetForActiveConnectionsOnlyValidation();

    IFunctionalPropertyRefType createFunctionalPropertyRefType();

    IGlobalConfigurationType createGlobalConfigurationType();

    IGlobalConstraintsType createGlobalConstraintsType();

    IImply createImply();

    IIntervalMappingType createIntervalMappingType();

    IIsConnected createIsConnected();

    IIsEnumPropertySet createIsEnumPropertySet();

    IIsFunctionalPropertyConfigured createIsFunctionalPropertyConfigured();

    IIsNumeralPropertySet createIsNumeralPropertySet();

    IIsRegisterSet createIsRegisterSet();

    IMapping createMapping();

    IMappingInputType createMappingInputType();

    INot createNot();

    IOneItemPerRoutingVectorValidation createOneItemPerRoutingVectorValidation();

    IOneOf createOneOf();

    IValidationType createValidationType();

    IValueMappingType createValueMappingType();

    /**
     * Returns the package object describing the model types this factory creates.
     */
    IRegisterSequencePackage getRegisterSequencePackage();

} //IRegisterSequenceFactory
