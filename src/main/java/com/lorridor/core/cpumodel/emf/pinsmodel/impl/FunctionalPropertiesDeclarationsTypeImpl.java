/*
 * Holds one lazily created containment list of functional property declarations, read and written
 * directly or through the feature-ID switches that EMF uses reflectively.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesDeclarationsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyDeclarationType;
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
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Functional Properties Declarations Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.FunctionalPropertiesDeclarationsTypeImpl#getFunctionalPropertyDeclaration <em>Functional Property Declaration</em>}</li>
 * </ul>
 * </p>
 *
 */
public class FunctionalPropertiesDeclarationsTypeImpl extends EObjectImpl implements IFunctionalPropertiesDeclarationsType {
	/**
	 * The cached value of the '{@link #getFunctionalPropertyDeclaration() <em>Functional Property Declaration</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFunctionalPropertyDeclaration()
	 */
	protected EList<IFunctionalPropertyDeclarationType> functionalPropertyDeclaration;

	protected FunctionalPropertiesDeclarationsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE;
	}

	@Override
	public EList<IFunctionalPropertyDeclarationType> getFunctionalPropertyDeclaration() {
		// The list is built on first access; eIsSet reads the field directly so that the check
		// does not create it.
		if (functionalPropertyDeclaration == null) {
			functionalPropertyDeclaration = new EObjectContainmentEList<IFunctionalPropertyDeclarationType>(IFunctionalPropertyDeclarationType.class, this, IPinsModelPackage.FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE__FUNCTIONAL_PROPERTY_DECLARATION);
		}
		return functionalPropertyDeclaration;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE__FUNCTIONAL_PROPERTY_DECLARATION:
				// Called when a contained declaration is moved out elsewhere; it removes the entry
				// without calling back into the child.
				return ((InternalEList<?>)getFunctionalPropertyDeclaration()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE__FUNCTIONAL_PROPERTY_DECLARATION:
				return getFunctionalPropertyDeclaration();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE__FUNCTIONAL_PROPERTY_DECLARATION:
				// Replaces the whole list. newValue must be a collection of declarations or the
				// cast fails, and added elements become contained here.
				getFunctionalPropertyDeclaration().clear();
				getFunctionalPropertyDeclaration().addAll((Collection<? extends IFunctionalPropertyDeclarationType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE__FUNCTIONAL_PROPERTY_DECLARATION:
				// Unsetting means emptying the list, which eIsSet then reports as not set.
				getFunctionalPropertyDeclaration().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE__FUNCTIONAL_PROPERTY_DECLARATION:
				// A list that was never created and an empty list both count as not set.
				return functionalPropertyDeclaration != null && !functionalPropertyDeclaration.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} // FunctionalPropertiesDeclarationsTypeImpl
