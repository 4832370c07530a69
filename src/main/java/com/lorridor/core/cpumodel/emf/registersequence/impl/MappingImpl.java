package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.ExpressionValue;
import com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionNodeType;
import com.lorridor.core.cpumodel.emf.registersequence.IIntervalMappingType;
import com.lorridor.core.cpumodel.emf.registersequence.IMapping;
import com.lorridor.core.cpumodel.emf.registersequence.IMappingInputType;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.emf.registersequence.IValueMappingType;
import com.lorridor.utils.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Mapping</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.MappingImpl#getGroup <em>Group</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.MappingImpl#getValueMapping <em>Value Mapping</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.MappingImpl#getIntervalMapping <em>Interval Mapping</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.MappingImpl#getExpIntervalMapping <em>Exp Interval Mapping</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.MappingImpl#getMappingInput <em>Mapping Input</em>}</li>
 * </ul>
 *
 * @generated
 */
public class MappingImpl extends ExpressionNodeTypeImpl implements IMapping {
	/**
	 * The cached value of the '{@link #getGroup() <em>Group</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getGroup()
	 * @generated
	 * @ordered
	 */
	protected FeatureMap group;
	/**
	 * The cached value of the '{@link #getMappingInput() <em>Mapping Input</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getMappingInput()
	 * @generated
	 * @ordered
	 */
	protected IMappingInputType mappingInput;

	private static @NonNull
	final String failMessage = "No value mapping found";

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected MappingImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.MAPPING;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public FeatureMap getGroup() {
		if (group == null) {
			group = new BasicFeatureMap(this, IRegisterSequencePackage.MAPPING__GROUP);
		}
		return group;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EList<IValueMappingType> getValueMapping() {
		return getGroup().list(IRegisterSequencePackage.Literals.MAPPING__VALUE_MAPPING);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EList<IIntervalMappingType> getIntervalMapping() {
		return getGroup().list(IRegisterSequencePackage.Literals.MAPPING__INTERVAL_MAPPING);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EList<IExpIntervalMappingType> getExpIntervalMapping() {
		return getGroup().list(IRegisterSequencePackage.Literals.MAPPING__EXP_INTERVAL_MAPPING);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public IMappingInputType getMappingInput() {
		return mappingInput;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetMappingInput(IMappingInputType newMappingInput, NotificationChain msgs) {
		IMappingInputType oldMappingInput = mappingInput;
		mappingInput = newMappingInput;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING__MAPPING_INPUT, oldMappingInput, newMappingInput);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setMappingInput(IMappingInputType newMappingInput) {
		if (newMappingInput != mappingInput) {
			NotificationChain msgs = null;
			if (mappingInput != null)
				msgs = ((InternalEObject)mappingInput).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING__MAPPING_INPUT, null, msgs);
			if (newMappingInput != null)
				msgs = ((InternalEObject)newMappingInput).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING__MAPPING_INPUT, null, msgs);
			msgs = basicSetMappingInput(newMappingInput, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING__MAPPING_INPUT, newMappingInput, newMappingInput));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IRegisterSequencePackage.MAPPING__GROUP:
				return ((InternalEList)getGroup()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.MAPPING__VALUE_MAPPING:
				return ((InternalEList)getValueMapping()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.MAPPING__INTERVAL_MAPPING:
				return ((InternalEList)getIntervalMapping()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.MAPPING__EXP_INTERVAL_MAPPING:
				return ((InternalEList)getExpIntervalMapping()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.MAPPING__MAPPING_INPUT:
				return basicSetMappingInput(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IRegisterSequencePackage.MAPPING__GROUP:
				if (coreType) return getGroup();
				return ((FeatureMap.Internal)getGroup()).getWrapper();
			case IRegisterSequencePackage.MAPPING__VALUE_MAPPING:
				return getValueMapping();
			case IRegisterSequencePackage.MAPPING__INTERVAL_MAPPING:
				return getIntervalMapping();
			case IRegisterSequencePackage.MAPPING__EXP_INTERVAL_MAPPING:
				return getExpIntervalMapping();
			case IRegisterSequencePackage.MAPPING__MAPPING_INPUT:
				return getMappingInput();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IRegisterSequencePackage.MAPPING__GROUP:
				((FeatureMap.Internal)getGroup()).set(newValue);
				return;
			case IRegisterSequencePackage.MAPPING__VALUE_MAPPING:
				getValueMapping().clear();
				getValueMapping().addAll((Collection<? extends IValueMappingType>)newValue);
				return;
			case IRegisterSequencePackage.MAPPING__INTERVAL_MAPPING:
				getIntervalMapping().clear();
				getIntervalMapping().addAll((Collection<? extends IIntervalMappingType>)newValue);
				return;
			case IRegisterSequencePackage.MAPPING__EXP_INTERVAL_MAPPING:
				getExpIntervalMapping().clear();
				getExpIntervalMapping().addAll((Collection<? extends IExpIntervalMappingType>)newValue);
				return;
			case IRegisterSequencePackage.MAPPING__MAPPING_INPUT:
				setMappingInput((IMappingInputType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IRegisterSequencePackage.MAPPING__GROUP:
				getGroup().clear();
				return;
			case IRegisterSequencePackage.MAPPING__VALUE_MAPPING:
				getValueMapping().clear();
				return;
			case IRegisterSequencePackage.MAPPING__INTERVAL_MAPPING:
				getIntervalMapping().clear();
				return;
			case IRegisterSequencePackage.MAPPING__EXP_INTERVAL_MAPPING:
				getExpIntervalMapping().clear();
				return;
			case IRegisterSequencePackage.MAPPING__MAPPING_INPUT:
				setMappingInput((IMappingInputType)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IRegisterSequencePackage.MAPPING__GROUP:
				return group != null && !group.isEmpty();
			case IRegisterSequencePackage.MAPPING__VALUE_MAPPING:
				return !getValueMapping().isEmpty();
			case IRegisterSequencePackage.MAPPING__INTERVAL_MAPPING:
				return !getIntervalMapping().isEmpty();
			case IRegisterSequencePackage.MAPPING__EXP_INTERVAL_MAPPING:
				return !getExpIntervalMapping().isEmpty();
			case IRegisterSequencePackage.MAPPING__MAPPING_INPUT:
				return mappingInput != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (group: ");
		result.append(group);
		result.append(')');
		return result.toString();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public ExpressionValue evaluate(Number propertyValue) {
		List<IExpressionNodeType> listChildren = getExpressionChildren();
		IExpressionNodeType mappingInputNode = listChildren.get(listChildren.size() - 1);
		ExpressionValue mappingInputValue = mappingInputNode.evaluate(propertyValue);
		for (IExpressionNodeType mapping : listChildren) {
			if (mapping instanceof MappingNodeTypeImpl) {
				ExpressionValue val = mapping.evaluate(mappingInputValue.getValue());
				if (val !=null && !val.isFailed()) {
					return val;
				}
			}
		}
		// No mapping child accepted the input value
		ExpressionValue val = new ExpressionValue();
		val.fail(failMessage);
		return val;
	}

	@Override
	public boolean isDependingOnUserPropertyValue() {
		return true;
	}

	@Override
	public ExpressionValue evaluateReverse(ExpressionValue registerValue) {
		List<IExpressionNodeType> listChildren = getExpressionChildren();
		ExpressionValue inputVal = null;
		for (IExpressionNodeType mapping : listChildren) {
			if (mapping instanceof MappingNodeTypeImpl) {
				inputVal = mapping.evaluateReverse(registerValue);
				if (inputVal != null && !inputVal.isFailed()) {
					IExpressionNodeType mappingInputNode = listChildren.get(listChildren.size() - 1);
					return mappingInputNode.evaluateReverse(inputVal);
				}
			}
		}
		// No mapping child accepted the register value
		ExpressionValue val = new ExpressionValue();
		val.fail(failMessage);
		return val;
	}

	@Override
	public List<IExpressionNodeType> getExpressionChildren() {
		EList<EObject> contents = eContents();
		List<IExpressionNodeType> result = new ArrayList<>(contents.size());
		for (EObject obj : contents) {
			if (obj instanceof IExpressionNodeType) {
				IExpressionNodeType node = (IExpressionNodeType) obj;
				result.add(node);
			}
		}
		return result;
	}

} //MappingImpl
