package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IOneItemPerRoutingVectorValidation;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.emf.registersequence.IValidationType;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>One Item Per Routing Vector Validation</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.OneItemPerRoutingVectorValidationImpl#getValidation <em>Validation</em>}</li>
 * </ul>
 *
 * @generated
 */
public class OneItemPerRoutingVectorValidationImpl extends EObjectImpl implements IOneItemPerRoutingVectorValidation
{
	/**
	 * The cached value of the '{@link #getValidation() <em>Validation</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getValidation()
	 * @generated
	 * @ordered
	 */
	protected EList<IValidationType> validation;

	protected OneItemPerRoutingVectorValidationImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		return IRegisterSequencePackage.Literals.ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION;
	}

	@Override
	public EList<IValidationType> getValidation()
	{
		if (validation == null)
		{
			validation = new EObjectContainmentEList<IValidationType>(IValidationType.class, this, IRegisterSequencePackage.ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION__VALIDATION);
		}
		return validation;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION__VALIDATION:
				return ((InternalEList<?>)getValidation()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION__VALIDATION:
				return getValidation();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION__VALIDATION:
				getValidation().clear();
				getValidation().addAll((Collection<? extends IValidationType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION__VALIDATION:
				getValidation().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION__VALIDATION:
				return validation != null && !validation.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //OneItemPerRoutingVectorValidationImpl
