package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoPackage;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.impl.PeripheralsinfoPackageImpl;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.impl.PinsModelPackageImpl;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertyModelPackageImpl;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequenceFactory;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.emf.registersequence.util.RegisterSequenceValidator;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * The package implementation for the register sequence model: holds the package's
 * class and data type objects, its initialization and registration, and the accessors
 * for the classes and their features.
 */
public class RegisterSequencePackageImpl extends EPackageImpl implements IRegisterSequencePackage {
	private EClass afterResetValuesEClass = null;

	private EClass allOfEClass = null;

	private EClass anyOfEClass = null;

	private EClass assertEClass = null;

	private EClass assignEClass = null;

	private EClass configurationSequenceTypeEClass = null;

	private EClass configurationStepTypeEClass = null;

	private EClass conflictEClass = null;

	private EClass constAssignEClass = null;

	private EClass constraintExpressionEClass = null;

	private EClass constraintItemEClass = null;

	private EClass constraintsTypeEClass = null;

	private EClass countEClass = null;

	private EClass disallowEClass = null;

	private EClass expIntervalMappingTypeEClass = null;

	private EClass exprAssignEClass = null;

	private EClass expressionAddTypeEClass = null;

	private EClass expressionBitwiseAndTypeEClass = null;

	private EClass expressionBitwiseOrTypeEClass = null;

	private EClass expressionConstTypeEClass = null;

	private EClass expressionDivTypeEClass = null;

	private EClass expressionInputTypeEClass = null;

	private EClass expressionLeftShiftTypeEClass = null;

	private EClass expressionMulTypeEClass = null;

	private EClass expressionNodeTypeEClass = null;

	private EClass expressionRightShiftTypeEClass = null;

	private EClass expressionSubTypeEClass = null;

	private EClass functionalPropertiesSetForActiveConnectionsOnlyValidationEClass = null;

	private EClass functionalPropertyRefTypeEClass = null;

	private EClass globalConfigurationTypeEClass = null;

	private EClass globalConstraintsTypeEClass = null;

	private EClass implyEClass = null;

	private EClass intervalMappingTypeEClass = null;

	private EClass isConnectedEClass = null;

	private EClass isEnumPropertySetEClass = null;

	private EClass isFunctionalPropertyConfiguredEClass = null;

	private EClass isNumeralPropertySetEClass = null;

	private EClass isRegisterSetEClass = null;

	private EClass mappingEClass = null;

	private EClass mappingInputTypeEClass = null;

	private EClass notEClass = null;

	private EClass oneItemPerRoutingVectorValidationEClass = null;

	private EClass oneOfEClass = null;

	private EClass setClearMaskEClass = null;

	private EClass validationTypeEClass = null;

	private EClass valueMappingTypeEClass = null;

	private EClass mappingNodeTypeEClass = null;

	private EEnum conflictLevelEEnum = null;

	private EEnum directionTypeEEnum = null;

	private EDataType conflictLevelObjectEDataType = null;

	private EDataType directionTypeObjectEDataType = null;

	private EDataType numberEDataType = null;

	private EDataType numIdentifierEDataType = null;

	private RegisterSequencePackageImpl() {
		super("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd", IRegisterSequenceFactory.eINSTANCE);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAfterResetValues()
	 * @generated
	 */
	public EClass getAfterResetValues() {
		return afterResetValuesEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAfterResetValues_Enable()
	 * @generated
	 */
	public EAttribute getAfterResetValues_Enable() {
		return (EAttribute)afterResetValuesEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf()
	 * @generated
	 */
	public EClass getAllOf() {
		return allOfEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_ConstraintExpressionElement()
	 * @generated
	 */
	public EAttribute getAllOf_ConstraintExpressionElement() {
		return (EAttribute)allOfEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_OneOf()
	 * @generated
	 */
	public EReference getAllOf_OneOf() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_AnyOf()
	 * @generated
	 */
	public EReference getAllOf_AnyOf() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_AllOf()
	 * @generated
	 */
	public EReference getAllOf_AllOf() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_Count()
	 * @generated
	 */
	public EReference getAllOf_Count() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_Not()
	 * @generated
	 */
	public EReference getAllOf_Not() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_Imply()
	 * @generated
	 */
	public EReference getAllOf_Imply() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_IsRegisterSet()
	 * @generated
	 */
	public EReference getAllOf_IsRegisterSet() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_IsConnected()
	 * @generated
	 */
	public EReference getAllOf_IsConnected() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_IsFunctionalPropertySet()
	 * @generated
	 */
	public EReference getAllOf_IsFunctionalPropertySet() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_IsEnumPropertySet()
	 * @generated
	 */
	public EReference getAllOf_IsEnumPropertySet() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(10);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_IsNumeralPropertySet()
	 * @generated
	 */
	public EReference getAllOf_IsNumeralPropertySet() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(11);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf()
	 * @generated
	 */
	public EClass getAnyOf() {
		return anyOfEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_ConstraintExpressionElement()
	 * @generated
	 */
	public EAttribute getAnyOf_ConstraintExpressionElement() {
		return (EAttribute)anyOfEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_OneOf()
	 * @generated
	 */
	public EReference getAnyOf_OneOf() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_AnyOf()
	 * @generated
	 */
	public EReference getAnyOf_AnyOf() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_AllOf()
	 * @generated
	 */
	public EReference getAnyOf_AllOf() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_Count()
	 * @generated
	 */
	public EReference getAnyOf_Count() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_Not()
	 * @generated
	 */
	public EReference getAnyOf_Not() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_Imply()
	 * @generated
	 */
	public EReference getAnyOf_Imply() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_IsRegisterSet()
	 * @generated
	 */
	public EReference getAnyOf_IsRegisterSet() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_IsConnected()
	 * @generated
	 */
	public EReference getAnyOf_IsConnected() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_IsFunctionalPropertySet()
	 * @generated
	 */
	public EReference getAnyOf_IsFunctionalPropertySet() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_IsEnumPropertySet()
	 * @generated
	 */
	public EReference getAnyOf_IsEnumPropertySet() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(10);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_IsNumeralPropertySet()
	 * @generated
	 */
	public EReference getAnyOf_IsNumeralPropertySet() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(11);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssert()
	 * @generated
	 */
	public EClass getAssert() {
		return assertEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign()
	 * @generated
	 */
	public EClass getAssign() {
		return assignEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign_BitField()
	 * @generated
	 */
	public EAttribute getAssign_BitField() {
		return (EAttribute)assignEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign_BitFieldMask()
	 * @generated
	 */
	public EAttribute getAssign_BitFieldMask() {
		return (EAttribute)assignEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign_CheckConflict()
	 * @generated
	 */
	public EAttribute getAssign_CheckConflict() {
		return (EAttribute)assignEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign_ConfigurationStep()
	 * @generated
	 */
	public EAttribute getAssign_ConfigurationStep() {
		return (EAttribute)assignEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign_ConflictLevel()
	 * @generated
	 */
	public EAttribute getAssign_ConflictLevel() {
		return (EAttribute)assignEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign_ConflictMessage()
	 * @generated
	 */
	public EAttribute getAssign_ConflictMessage() {
		return (EAttribute)assignEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign_Register()
	 * @generated
	 */
	public EAttribute getAssign_Register() {
		return (EAttribute)assignEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConfigurationSequenceType()
	 * @generated
	 */
	public EClass getConfigurationSequenceType() {
		return configurationSequenceTypeEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConfigurationSequenceType_ConfigurationStep()
	 * @generated
	 */
	public EReference getConfigurationSequenceType_ConfigurationStep() {
		return (EReference)configurationSequenceTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConfigurationStepType()
	 * @generated
	 */
	public EClass getConfigurationStepType() {
		return configurationStepTypeEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConfigurationStepType_Description()
	 * @generated
	 */
	public EAttribute getConfigurationStepType_Description() {
		return (EAttribute)configurationStepTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConfigurationStepType_Id()
	 * @generated
	 */
	public EAttribute getConfigurationStepType_Id() {
		return (EAttribute)configurationStepTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConflict()
	 * @generated
	 */
	public EClass getConflict() {
		return conflictEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstAssign()
	 * @generated
	 */
	public EClass getConstAssign() {
		return constAssignEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstAssign_BitFieldValue()
	 * @generated
	 */
	public EAttribute getConstAssign_BitFieldValue() {
		return (EAttribute)constAssignEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintExpression()
	 * @generated
	 */
	public EClass getConstraintExpression() {
		return constraintExpressionEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintExpression_ConflictLevel()
	 * @generated
	 */
	public EAttribute getConstraintExpression_ConflictLevel() {
		return (EAttribute)constraintExpressionEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintExpression_ConflictMessage()
	 * @generated
	 */
	public EAttribute getConstraintExpression_ConflictMessage() {
		return (EAttribute)constraintExpressionEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem()
	 * @generated
	 */
	public EClass getConstraintItem() {
		return constraintItemEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_OneOf()
	 * @generated
	 */
	public EReference getConstraintItem_OneOf() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_AnyOf()
	 * @generated
	 */
	public EReference getConstraintItem_AnyOf() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_AllOf()
	 * @generated
	 */
	public EReference getConstraintItem_AllOf() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_Count()
	 * @generated
	 */
	public EReference getConstraintItem_Count() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_Not()
	 * @generated
	 */
	public EReference getConstraintItem_Not() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_Imply()
	 * @generated
	 */
	public EReference getConstraintItem_Imply() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_IsRegisterSet()
	 * @generated
	 */
	public EReference getConstraintItem_IsRegisterSet() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_IsConnected()
	 * @generated
	 */
	public EReference getConstraintItem_IsConnected() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_IsFunctionalPropertySet()
	 * @generated
	 */
	public EReference getConstraintItem_IsFunctionalPropertySet() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_IsEnumPropertySet()
	 * @generated
	 */
	public EReference getConstraintItem_IsEnumPropertySet() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_IsNumeralPropertySet()
	 * @generated
	 */
	public EReference getConstraintItem_IsNumeralPropertySet() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(10);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_ConflictLevel()
	 * @generated
	 */
	public EAttribute getConstraintItem_ConflictLevel() {
		return (EAttribute)constraintItemEClass.getEStructuralFeatures().get(11);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_ConflictMessage()
	 * @generated
	 */
	public EAttribute getConstraintItem_ConflictMessage() {
		return (EAttribute)constraintItemEClass.getEStructuralFeatures().get(12);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintsType()
	 * @generated
	 */
	public EClass getConstraintsType() {
		return constraintsTypeEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintsType_Group()
	 * @generated
	 */
	public EAttribute getConstraintsType_Group() {
		return (EAttribute)constraintsTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintsType_Assert()
	 * @generated
	 */
	public EReference getConstraintsType_Assert() {
		return (EReference)constraintsTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintsType_Conflict()
	 * @generated
	 */
	public EReference getConstraintsType_Conflict() {
		return (EReference)constraintsTypeEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount()
	 * @generated
	 */
	public EClass getCount() {
		return countEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_ConstraintExpressionElement()
	 * @generated
	 */
	public EAttribute getCount_ConstraintExpressionElement() {
		return (EAttribute)countEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_OneOf()
	 * @generated
	 */
	public EReference getCount_OneOf() {
		return (EReference)countEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_AnyOf()
	 * @generated
	 */
	public EReference getCount_AnyOf() {
		return (EReference)countEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_AllOf()
	 * @generated
	 */
	public EReference getCount_AllOf() {
		return (EReference)countEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_Count()
	 * @generated
	 */
	public EReference getCount_Count() {
		return (EReference)countEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_Not()
	 * @generated
	 */
	public EReference getCount_Not() {
		return (EReference)countEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_Imply()
	 * @generated
	 */
	public EReference getCount_Imply() {
		return (EReference)countEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_IsRegisterSet()
	 * @generated
	 */
	public EReference getCount_IsRegisterSet() {
		return (EReference)countEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_IsConnected()
	 * @generated
	 */
	public EReference getCount_IsConnected() {
		return (EReference)countEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_IsFunctionalPropertySet()
	 * @generated
	 */
	public EReference getCount_IsFunctionalPropertySet() {
		return (EReference)countEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_IsEnumPropertySet()
	 * @generated
	 */
	public EReference getCount_IsEnumPropertySet() {
		return (EReference)countEClass.getEStructuralFeatures().get(10);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_IsNumeralPropertySet()
	 * @generated
	 */
	public EReference getCount_IsNumeralPropertySet() {
		return (EReference)countEClass.getEStructuralFeatures().get(11);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_Max()
	 * @generated
	 */
	public EAttribute getCount_Max() {
		return (EAttribute)countEClass.getEStructuralFeatures().get(12);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_Min()
	 * @generated
	 */
	public EAttribute getCount_Min() {
		return (EAttribute)countEClass.getEStructuralFeatures().get(13);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow()
	 * @generated
	 */
	public EClass getDisallow() {
		return disallowEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow_BitField()
	 * @generated
	 */
	public EAttribute getDisallow_BitField() {
		return (EAttribute)disallowEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow_BitFieldMask()
	 * @generated
	 */
	public EAttribute getDisallow_BitFieldMask() {
		return (EAttribute)disallowEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow_BitFieldValue()
	 * @generated
	 */
	public EAttribute getDisallow_BitFieldValue() {
		return (EAttribute)disallowEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow_ConfigurationStep()
	 * @generated
	 */
	public EAttribute getDisallow_ConfigurationStep() {
		return (EAttribute)disallowEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow_ConflictLevel()
	 * @generated
	 */
	public EAttribute getDisallow_ConflictLevel() {
		return (EAttribute)disallowEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow_ConflictMessage()
	 * @generated
	 */
	public EAttribute getDisallow_ConflictMessage() {
		return (EAttribute)disallowEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow_Register()
	 * @generated
	 */
	public EAttribute getDisallow_Register() {
		return (EAttribute)disallowEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getExpIntervalMappingType()
	 * @generated
	 */
	public EClass getExpIntervalMappingType() {
		return expIntervalMappingTypeEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getExpIntervalMappingType_HiInputValue()
	 * @generated
	 */
	public EAttribute getExpIntervalMappingType_HiInputValue() {
		return (EAttribute)expIntervalMappingTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getExpIntervalMappingType_HiOutputValueLog2()
	 * @generated
	 */
	public EAttribute getExpIntervalMappingType_HiOutputValueLog2() {
		return (EAttribute)expIntervalMappingTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getExpIntervalMappingType_InputValueStep()
	 * @generated
	 */
	public EAttribute getExpIntervalMappingType_InputValueStep() {
		return (EAttribute)expIntervalMappingTypeEClass.getEStructuralFeatures().get(2);
	}

	private static boolean isInited = false;

	/**
	 * Creates, initializes and registers the package together with the packages it depends on;
	 * later calls return the registered package.
	 */
	public static IRegisterSequencePackage init() {
		if (isInited) return (IRegisterSequencePackage)EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd");

		// Obtain or create package
		RegisterSequencePackageImpl theRegisterSequencePackage = (RegisterSequencePackageImpl)(EPackage.Registry.INSTANCE.get("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd") instanceof RegisterSequencePackageImpl ? EPackage.Registry.INSTANCE.get("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd") : new RegisterSequencePackageImpl());

		isInited = true;

		// Initialize simple dependencies
		XMLTypePackage.eINSTANCE.eClass();

		// Obtain interdependencies
		PropertyModelPackageImpl thePropertyModelPackage = (PropertyModelPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PropertyConfiguration.xsd") instanceof PropertyModelPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PropertyConfiguration.xsd") : IPropertyModelPackage.eINSTANCE);
		PeripheralsinfoPackageImpl thePeripheralsinfoPackage = (PeripheralsinfoPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PeripheralsModelInfo.xsd") instanceof PeripheralsinfoPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PeripheralsModelInfo.xsd") : IPeripheralsinfoPackage.eINSTANCE);
		PinsModelPackageImpl thePinsModelPackage = (PinsModelPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PinsModel") instanceof PinsModelPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PinsModel") : IPinsModelPackage.eINSTANCE);

		// Create package meta-data objects
		theRegisterSequencePackage.createPackageContents();
		thePropertyModelPackage.createPackageContents();
		thePeripheralsinfoPackage.createPackageContents();
		thePinsModelPackage.createPackageContents();

		// Initialize created meta-data
		theRegisterSequencePackage.initializePackageContents();
		thePropertyModelPackage.initializePackageContents();
		thePeripheralsinfoPackage.initializePackageContents();
		thePinsModelPackage.initializePackageContents();

		// Register package validator
		EValidator.Registry.INSTANCE.put
		(theRegisterSequencePackage, 
		 new EValidator.Descriptor() {
			public EValidator getEValidator() {
				return RegisterSequenceValidator.INSTANCE;
			}
		});

		// Mark meta-data to indicate it can't be changed
		theRegisterSequencePackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd", theRegisterSequencePackage);
		return theRegisterSequencePackage;
	}

} //RegisterSequencePackageImpl
