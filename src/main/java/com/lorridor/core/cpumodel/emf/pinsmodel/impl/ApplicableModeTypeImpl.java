package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModeType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelFactory;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.Mode;
import com.lorridor.utils.NonNull;

import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

@SuppressWarnings("javadoc")
public class ApplicableModeTypeImpl extends EObjectImpl implements IApplicableModeType {
	/**
	 * The default value of the '{@link #getDirections() <em>Directions</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDirections()
	 * @generated
	 * @ordered
	 */
	@NonNull
	protected static final List<Direction> DIRECTIONS_EDEFAULT = (List<Direction>)IPinsModelFactory.eINSTANCE.createFromString(IPinsModelPackage.eINSTANCE.getDirections(), "in out inOut unspecified");

	/**
	 * The cached value of the '{@link #getDirections() <em>Directions</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDirections()
	 * @generated
	 * @ordered
	 */
	protected List<Direction> directions = DIRECTIONS_EDEFAULT;

	/**
	 * This is true if the Directions attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean directionsESet;

	/**
	 * The default value of the '{@link #getModes() <em>Modes</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getModes()
	 * @generated
	 * @ordered
	 */
	@NonNull
	protected static final List<Mode> MODES_EDEFAULT = (List<Mode>)IPinsModelFactory.eINSTANCE.createFromString(IPinsModelPackage.eINSTANCE.getModes(), "digital analog unspecified");

	/**
	 * The cached value of the '{@link #getModes() <em>Modes</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getModes()
	 * @generated
	 * @ordered
	 */
	protected List<Mode> modes = MODES_EDEFAULT;

	/**
	 * This is true if the Modes attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean modesESet;

	protected ApplicableModeTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.APPLICABLE_MODE_TYPE;
	}

	@Override
	public List<Direction> getDirections() {
		return directions;
	}

	@Override
	public void setDirections(List<Direction> newDirections) {
		List<Direction> oldDirections = directions;
		directions = newDirections;
		boolean oldDirectionsESet = directionsESet;
		directionsESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.APPLICABLE_MODE_TYPE__DIRECTIONS, oldDirections, directions, !oldDirectionsESet));
		}
	}

	@Override
	public void unsetDirections() {
		List<Direction> oldDirections = directions;
		boolean oldDirectionsESet = directionsESet;
		directions = DIRECTIONS_EDEFAULT;
		directionsESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, IPinsModelPackage.APPLICABLE_MODE_TYPE__DIRECTIONS, oldDirections, DIRECTIONS_EDEFAULT, oldDirectionsESet));
		}
	}

	@Override
	public boolean isSetDirections() {
		return directionsESet;
	}

	@Override
	public List<Mode> getModes() {
		return modes;
	}

	@Override
	public void setModes(List<Mode> newModes) {
		List<Mode> oldModes = modes;
		modes = newModes;
		boolean oldModesESet = modesESet;
		modesESet = true;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.APPLICABLE_MODE_TYPE__MODES, oldModes, modes, !oldModesESet));
		}
	}

	@Override
	public void unsetModes() {
		List<Mode> oldModes = modes;
		boolean oldModesESet = modesESet;
		modes = MODES_EDEFAULT;
		modesESet = false;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.UNSET, IPinsModelPackage.APPLICABLE_MODE_TYPE__MODES, oldModes, MODES_EDEFAULT, oldModesESet));
		}
	}

	@Override
	public boolean isSetModes() {
		return modesESet;
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.APPLICABLE_MODE_TYPE__DIRECTIONS:
				return getDirections();
			case IPinsModelPackage.APPLICABLE_MODE_TYPE__MODES:
				return getModes();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.APPLICABLE_MODE_TYPE__DIRECTIONS:
				setDirections((List<Direction>)newValue);
				return;
			case IPinsModelPackage.APPLICABLE_MODE_TYPE__MODES:
				setModes((List<Mode>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case IPinsModelPackage.APPLICABLE_MODE_TYPE__DIRECTIONS:
			unsetDirections();
			return;
		case IPinsModelPackage.APPLICABLE_MODE_TYPE__MODES:
			unsetModes();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case IPinsModelPackage.APPLICABLE_MODE_TYPE__DIRECTIONS:
			return isSetDirections();
		case IPinsModelPackage.APPLICABLE_MODE_TYPE__MODES:
			return isSetModes();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (directions: ");
		if (directionsESet) {
			result.append(directions);
		} else {
			result.append("<unset>");
		}
		result.append(", modes: ");
		if (modesESet) {
			result.append(modes);
		} else {
			result.append("<unset>");
		}
		result.append(')');
		return result.toString();
	}
}
