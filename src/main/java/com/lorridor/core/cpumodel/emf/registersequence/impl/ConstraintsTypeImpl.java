/*
 * Keeps an ordered, mixed sequence of assert and conflict children in one EMF feature map, group,
 * and exposes each kind as a typed list view over it, so the relative order of asserts and
 * conflicts lives in one place. The map is created lazily. Every accessor and reflective case goes
 * through getGroup, except the group case of eIsSet and toString, which read the field directly.
 * Reflective calls switch on the feature ID and pass unknown IDs to EObjectImpl.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IAssert;
import com.lorridor.core.cpumodel.emf.registersequence.IConflict;
import com.lorridor.core.cpumodel.emf.registersequence.IConstraintsType;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Constraints Type</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintsTypeImpl#getGroup <em>Group</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintsTypeImpl#getAssert <em>Assert</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintsTypeImpl#getConflict <em>Conflict</em>}</li>
 * </ul>
 * </p>
 */
public class ConstraintsTypeImpl extends EObjectImpl implements IConstraintsType {
	/**
	 * The cached value of the '{@link #getGroup() <em>Group</em>}' attribute list.
	 * @see #getGroup()
	 */
	protected FeatureMap group;

	protected ConstraintsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.CONSTRAINTS_TYPE;
	}

	public FeatureMap getGroup() {
		if (group == null) {
			// The map is created only on demand, so an object whose children are never touched
			// never allocates one. The owner and feature ID given here tie the map's entries to
			// this object's group feature.
			group = new BasicFeatureMap(this, IRegisterSequencePackage.CONSTRAINTS_TYPE__GROUP);
		}
		return group;
	}

	public EList<IAssert> getAssert() {
		// The returned list is a live view. Its elements are only the group entries for the assert
		// feature, and adding or removing through it changes group.
		return getGroup().list(IRegisterSequencePackage.Literals.CONSTRAINTS_TYPE__ASSERT);
	}

	public EList<IConflict> getConflict() {
		return getGroup().list(IRegisterSequencePackage.Literals.CONSTRAINTS_TYPE__CONFLICT);
	}

	@SuppressWarnings("unchecked")
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__GROUP:
				// Removal through the group, the assert view or the conflict view all ends in the
				// same underlying entries, because the two views are filtered slices of group.
				return ((InternalEList<?>)getGroup()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__ASSERT:
				return ((InternalEList<?>)getAssert()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__CONFLICT:
				return ((InternalEList<?>)getConflict()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__GROUP:
				if (coreType) return getGroup();
				// A caller asking for the core type gets the raw FeatureMap. Any other caller gets
				// the map's wrapper object instead.
				return ((FeatureMap.Internal)getGroup()).getWrapper();
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__ASSERT:
				return getAssert();
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__CONFLICT:
				return getConflict();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__GROUP:
				((FeatureMap.Internal)getGroup()).set(newValue);
				return;
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__ASSERT:
				// Replacing a view clears only entries of that kind, so existing conflicts stay in
				// group while the asserts are swapped. newValue must be a Collection; otherwise
				// the cast in addAll throws ClassCastException after the clear has already run.
				getAssert().clear();
				getAssert().addAll((Collection<? extends IAssert>)newValue);
				return;
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__CONFLICT:
				getConflict().clear();
				getConflict().addAll((Collection<? extends IConflict>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__GROUP:
				getGroup().clear();
				return;
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__ASSERT:
				getAssert().clear();
				return;
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__CONFLICT:
				getConflict().clear();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__GROUP:
				// Reading the field instead of calling getGroup avoids creating an empty map just
				// to answer false.
				return group != null && !group.isEmpty();
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__ASSERT:
				return !getAssert().isEmpty();
			case IRegisterSequencePackage.CONSTRAINTS_TYPE__CONFLICT:
				return !getConflict().isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (group: ");
		// If group was never accessed, the field is still null and prints as null.
		result.append(group);
		result.append(')');
		return result.toString();
	}

}
