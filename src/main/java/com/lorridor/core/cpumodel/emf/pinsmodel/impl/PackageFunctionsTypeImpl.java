package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPackageFunctionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPackageFunctionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Package Functions Type</b></em>'.
 *
 * @generated
 */
public class PackageFunctionsTypeImpl extends EObjectImpl implements IPackageFunctionsType {

	protected EList<IPackageFunctionType> packageFunction;

	protected PackageFunctionsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.PACKAGE_FUNCTIONS_TYPE;
	}

	public EList<IPackageFunctionType> getPackageFunction() {
		if (packageFunction == null) {
			packageFunction = new EObjectContainmentEList<IPackageFunctionType>(IPackageFunctionType.class, this, IPinsModelPackage.PACKAGE_FUNCTIONS_TYPE__PACKAGE_FUNCTION);
		}
		return packageFunction;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.PACKAGE_FUNCTIONS_TYPE__PACKAGE_FUNCTION:
				return ((InternalEList<?>)getPackageFunction()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.PACKAGE_FUNCTIONS_TYPE__PACKAGE_FUNCTION:
				return getPackageFunction();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.PACKAGE_FUNCTIONS_TYPE__PACKAGE_FUNCTION:
				getPackageFunction().clear();
				getPackageFunction().addAll((Collection<? extends IPackageFunctionType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PACKAGE_FUNCTIONS_TYPE__PACKAGE_FUNCTION:
				getPackageFunction().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PACKAGE_FUNCTIONS_TYPE__PACKAGE_FUNCTION:
				return packageFunction != null && !packageFunction.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //PackageFunctionsTypeImpl
