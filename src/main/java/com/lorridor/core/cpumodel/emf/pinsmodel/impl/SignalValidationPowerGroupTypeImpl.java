package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralTypeSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupType;
import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Signal Validation Power Group Type</b></em>'.
 *
 * @generated
 */
public class SignalValidationPowerGroupTypeImpl extends EObjectImpl implements ISignalValidationPowerGroupType {

	protected FeatureMap group;

	protected static final ConflictLevel CONFLICT_LEVEL_EDEFAULT = ConflictLevel.WARNING;

	protected ConflictLevel conflictLevel = CONFLICT_LEVEL_EDEFAULT;

	protected boolean conflictLevelESet;

	protected static final String ID_EDEFAULT = null;

	protected String id = ID_EDEFAULT;

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected SignalValidationPowerGroupTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.SIGNAL_VALIDATION_POWER_GROUP_TYPE;
	}

	public FeatureMap getGroup() {
		if (group == null) {
			group = new BasicFeatureMap(this, IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__GROUP);
		}
		return group;
	}

	public EList<IPeripheralSignalRefType> getPeripheralSignalRef() {
		return getGroup().list(IPinsModelPackage.Literals.SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_SIGNAL_REF);
	}

	public EList<INonPeripheralPinFunctionRefType> getNonPeripheralPinFunctionRef() {
		return getGroup().list(IPinsModelPackage.Literals.SIGNAL_VALIDATION_POWER_GROUP_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF);
	}

	public EList<IAllPeripheralSignalRefsType> getAllPeripheralSignalRefs() {
		return getGroup().list(IPinsModelPackage.Literals.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_SIGNAL_REFS);
	}

	public EList<IPeripheralTypeSignalRefType> getPeripheralTypeSignalRef() {
		return getGroup().list(IPinsModelPackage.Literals.SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_TYPE_SIGNAL_REF);
	}

	public EList<IAllPeripheralTypeSignalRefsType> getAllPeripheralTypeSignalRefs() {
		return getGroup().list(IPinsModelPackage.Literals.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS);
	}

	public ConflictLevel getConflictLevel() {
		return conflictLevel;
	}

	public void setConflictLevel(ConflictLevel newConflictLevel) {
		ConflictLevel oldConflictLevel = conflictLevel;
		conflictLevel = newConflictLevel == null ? CONFLICT_LEVEL_EDEFAULT : newConflictLevel;
		boolean oldConflictLevelESet = conflictLevelESet;
		conflictLevelESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__CONFLICT_LEVEL, oldConflictLevel, conflictLevel, !oldConflictLevelESet));
	}

	public void unsetConflictLevel() {
		ConflictLevel oldConflictLevel = conflictLevel;
		boolean oldConflictLevelESet = conflictLevelESet;
		conflictLevel = CONFLICT_LEVEL_EDEFAULT;
		conflictLevelESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__CONFLICT_LEVEL, oldConflictLevel, CONFLICT_LEVEL_EDEFAULT, oldConflictLevelESet));
	}

	public boolean isSetConflictLevel() {
		return conflictLevelESet;
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ID, oldId, id));
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__NAME, oldName, name));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__GROUP:
				return ((InternalEList<?>)getGroup()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_SIGNAL_REF:
				return ((InternalEList<?>)getPeripheralSignalRef()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
				return ((InternalEList<?>)getNonPeripheralPinFunctionRef()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_SIGNAL_REFS:
				return ((InternalEList<?>)getAllPeripheralSignalRefs()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_TYPE_SIGNAL_REF:
				return ((InternalEList<?>)getPeripheralTypeSignalRef()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS:
				return ((InternalEList<?>)getAllPeripheralTypeSignalRefs()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__GROUP:
				if (coreType) return getGroup();
				return ((FeatureMap.Internal)getGroup()).getWrapper();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_SIGNAL_REF:
				return getPeripheralSignalRef();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
				return getNonPeripheralPinFunctionRef();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_SIGNAL_REFS:
				return getAllPeripheralSignalRefs();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_TYPE_SIGNAL_REF:
				return getPeripheralTypeSignalRef();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS:
				return getAllPeripheralTypeSignalRefs();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__CONFLICT_LEVEL:
				return getConflictLevel();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ID:
				return getId();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__NAME:
				return getName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__GROUP:
				((FeatureMap.Internal)getGroup()).set(newValue);
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_SIGNAL_REF:
				getPeripheralSignalRef().clear();
				getPeripheralSignalRef().addAll((Collection<? extends IPeripheralSignalRefType>)newValue);
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
				getNonPeripheralPinFunctionRef().clear();
				getNonPeripheralPinFunctionRef().addAll((Collection<? extends INonPeripheralPinFunctionRefType>)newValue);
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_SIGNAL_REFS:
				getAllPeripheralSignalRefs().clear();
				getAllPeripheralSignalRefs().addAll((Collection<? extends IAllPeripheralSignalRefsType>)newValue);
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_TYPE_SIGNAL_REF:
				getPeripheralTypeSignalRef().clear();
				getPeripheralTypeSignalRef().addAll((Collection<? extends IPeripheralTypeSignalRefType>)newValue);
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS:
				getAllPeripheralTypeSignalRefs().clear();
				getAllPeripheralTypeSignalRefs().addAll((Collection<? extends IAllPeripheralTypeSignalRefsType>)newValue);
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__CONFLICT_LEVEL:
				setConflictLevel((ConflictLevel)newValue);
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ID:
				setId((String)newValue);
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__NAME:
				setName((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__GROUP:
				getGroup().clear();
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_SIGNAL_REF:
				getPeripheralSignalRef().clear();
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
				getNonPeripheralPinFunctionRef().clear();
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_SIGNAL_REFS:
				getAllPeripheralSignalRefs().clear();
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_TYPE_SIGNAL_REF:
				getPeripheralTypeSignalRef().clear();
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS:
				getAllPeripheralTypeSignalRefs().clear();
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__CONFLICT_LEVEL:
				unsetConflictLevel();
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ID:
				setId(ID_EDEFAULT);
				return;
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__NAME:
				setName(NAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__GROUP:
				return group != null && !group.isEmpty();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_SIGNAL_REF:
				return !getPeripheralSignalRef().isEmpty();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF:
				return !getNonPeripheralPinFunctionRef().isEmpty();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_SIGNAL_REFS:
				return !getAllPeripheralSignalRefs().isEmpty();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_TYPE_SIGNAL_REF:
				return !getPeripheralTypeSignalRef().isEmpty();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS:
				return !getAllPeripheralTypeSignalRefs().isEmpty();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__CONFLICT_LEVEL:
				return isSetConflictLevel();
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case IPinsModelPackage.SIGNAL_VALIDATION_POWER_GROUP_TYPE__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (group: ");
		result.append(group);
		result.append(", conflictLevel: ");
		if (conflictLevelESet) result.append(conflictLevel); else result.append("<unset>");
		result.append(", id: ");
		result.append(id);
		result.append(", name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

} //SignalValidationPowerGroupTypeImpl
