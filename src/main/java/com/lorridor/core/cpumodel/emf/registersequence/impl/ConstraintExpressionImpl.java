/*
 * Holds the conflict level and conflict message that its subclasses inherit. The level is an
 * unsettable attribute: the conflictLevelESet flag records whether it was set, so an explicit
 * ERROR can be told apart from the ERROR default. The message has no flag and counts as set
 * whenever it is non-null. Each setter sends an EMF change notification only when one is required.
 * The reflective eGet, eSet, eUnset and eIsSet switch on the feature ID and hand unknown IDs to
 * EObjectImpl, so subclasses can chain their own features in front of these.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.emf.registersequence.IConstraintExpression;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.utils.NonNull;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Constraint Expression</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.
 * ConstraintExpressionImpl#getConflictLevel <em>Conflict Level</em>}</li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintExpressionImpl#getConflictMessage
 * <em>Conflict Message</em>}</li>
 * </ul>
 * </p>
 */
public abstract class ConstraintExpressionImpl extends EObjectImpl implements IConstraintExpression {
	/**
	 * The default value of the '{@link #getConflictLevel()
	 * <em>Conflict Level</em>}' attribute.
	 * 
	 * @see #getConflictLevel()
	 */
	@NonNull
	protected static final ConflictLevel CONFLICT_LEVEL_EDEFAULT = ConflictLevel.ERROR;

	/**
	 * The cached value of the '{@link #getConflictLevel() <em>Conflict Level</em>}' attribute.
	 * 
	 * @see #getConflictLevel()
	 */
	protected ConflictLevel conflictLevel = CONFLICT_LEVEL_EDEFAULT;

	/**
	 * This is true if the Conflict Level attribute has been set.
	 */
	protected boolean conflictLevelESet;

	/**
	 * The default value of the '{@link #getConflictMessage() <em>Conflict
	 * Message</em>}' attribute.
	 * 
	 * @see #getConflictMessage()
	 */
	protected static final String CONFLICT_MESSAGE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getConflictMessage()
	 * <em>Conflict Message</em>}' attribute.
	 * 
	 * @see #getConflictMessage()
	 */
	protected String conflictMessage = CONFLICT_MESSAGE_EDEFAULT;

	protected ConstraintExpressionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.CONSTRAINT_EXPRESSION;
	}

	@Override
	public ConflictLevel getConflictLevel() {
		return conflictLevel;
	}

	@Override
	public void setConflictLevel(ConflictLevel newConflictLevel) {
		ConflictLevel oldConflictLevel = conflictLevel;
		// A null level falls back to ERROR but still marks the attribute as set. For example,
		// setConflictLevel(null) leaves conflictLevel as ERROR and conflictLevelESet as true, so
		// eIsSet returns true and toString prints ERROR, not <unset>.
		conflictLevel = newConflictLevel == null ? CONFLICT_LEVEL_EDEFAULT : newConflictLevel;
		boolean oldConflictLevelESet = conflictLevelESet;
		conflictLevelESet = true;
		// The last argument tells listeners whether this call moved the attribute from unset to
		// set. It is true only on the first set after construction or after an unset.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_EXPRESSION__CONFLICT_LEVEL,
					oldConflictLevel, conflictLevel, !oldConflictLevelESet));
	}

	@Override
	public void unsetConflictLevel() {
		ConflictLevel oldConflictLevel = conflictLevel;
		boolean oldConflictLevelESet = conflictLevelESet;
		conflictLevel = CONFLICT_LEVEL_EDEFAULT;
		conflictLevelESet = false;
		// The UNSET notification carries the old set flag, so listeners can see whether anything
		// was actually cleared. The value is reset to ERROR either way.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, IRegisterSequencePackage.CONSTRAINT_EXPRESSION__CONFLICT_LEVEL,
					oldConflictLevel, CONFLICT_LEVEL_EDEFAULT, oldConflictLevelESet));
	}

	@Override
	public boolean isSetConflictLevel() {
		return conflictLevelESet;
	}
	
	@Override
	public String getConflictMessage() {
		return conflictMessage;
	}

	@Override
	public void setConflictMessage(String newConflictMessage) {
		String oldConflictMessage = conflictMessage;
		conflictMessage = newConflictMessage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE,
					oldConflictMessage, conflictMessage));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case IRegisterSequencePackage.CONSTRAINT_EXPRESSION__CONFLICT_LEVEL:
			return getConflictLevel();
		case IRegisterSequencePackage.CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE:
			return getConflictMessage();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case IRegisterSequencePackage.CONSTRAINT_EXPRESSION__CONFLICT_LEVEL:
			setConflictLevel((ConflictLevel) newValue);
			return;
		case IRegisterSequencePackage.CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE:
			setConflictMessage((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case IRegisterSequencePackage.CONSTRAINT_EXPRESSION__CONFLICT_LEVEL:
			unsetConflictLevel();
			return;
		case IRegisterSequencePackage.CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE:
			// The message has no set flag, so unsetting it stores the null default through the
			// normal setter. That setter sends a SET notification, not an UNSET one.
			setConflictMessage(CONFLICT_MESSAGE_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case IRegisterSequencePackage.CONSTRAINT_EXPRESSION__CONFLICT_LEVEL:
			return isSetConflictLevel();
		case IRegisterSequencePackage.CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE:
			// Because the default is null, this reduces to conflictMessage != null, so any
			// non-null message counts as set whatever its text.
			return CONFLICT_MESSAGE_EDEFAULT == null ? conflictMessage != null
					: !CONFLICT_MESSAGE_EDEFAULT.equals(conflictMessage);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (conflictLevel: ");
		// The flag, not the value, decides what is printed. An unset level still holds ERROR and
		// would otherwise look the same as an explicit ERROR.
		if (conflictLevelESet)
			result.append(conflictLevel);
		else
			result.append("<unset>");
		result.append(", conflictMessage: ");
		result.append(conflictMessage);
		result.append(')');
		return result.toString();	}
}
