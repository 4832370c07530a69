/*
 * Models one constraint entry as an EMF object. It has eleven optional containment slots, each
 * owning at most one child of a different constraint kind, plus a conflict level and a conflict
 * message. Each slot changes through a public setter: it detaches the old child, attaches the new
 * one, stores it through a basicSet method and dispatches the collected notifications as one
 * chain. eInverseRemove reuses those basicSet methods when a child leaves. The reflective eGet,
 * eSet, eUnset and eIsSet map IRegisterSequencePackage feature ids onto these accessors and pass
 * unknown ids to EObjectImpl. The class is abstract, so only subclasses are ever instantiated.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.emf.registersequence.IAllOf;
import com.lorridor.core.cpumodel.emf.registersequence.IAnyOf;
import com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem;
import com.lorridor.core.cpumodel.emf.registersequence.ICount;
import com.lorridor.core.cpumodel.emf.registersequence.IImply;
import com.lorridor.core.cpumodel.emf.registersequence.IIsConnected;
import com.lorridor.core.cpumodel.emf.registersequence.IIsEnumPropertySet;
import com.lorridor.core.cpumodel.emf.registersequence.IIsFunctionalPropertyConfigured;
import com.lorridor.core.cpumodel.emf.registersequence.IIsNumeralPropertySet;
import com.lorridor.core.cpumodel.emf.registersequence.IIsRegisterSet;
import com.lorridor.core.cpumodel.emf.registersequence.INot;
import com.lorridor.core.cpumodel.emf.registersequence.IOneOf;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.utils.NonNull;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Constraint Item</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintItemImpl#getOneOf <em>One Of</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintItemImpl#getAnyOf <em>Any Of</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintItemImpl#getAllOf <em>All Of</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintItemImpl#getCount <em>Count</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintItemImpl#getNot <em>Not</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintItemImpl#getImply <em>Imply</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintItemImpl#getIsRegisterSet <em>Is Register Set</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintItemImpl#getIsConnected <em>Is Connected</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintItemImpl#getIsFunctionalPropertySet <em>Is Functional Property Set</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintItemImpl#getIsEnumPropertySet <em>Is Enum Property Set</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintItemImpl#getIsNumeralPropertySet <em>Is Numeral Property Set</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintItemImpl#getConflictLevel <em>Conflict Level</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstraintItemImpl#getConflictMessage <em>Conflict Message</em>}</li>
 * </ul>
 */
public abstract class ConstraintItemImpl extends EObjectImpl implements IConstraintItem {
	/**
	 * The cached value of the '{@link #getOneOf() <em>One Of</em>}' containment reference.
	 * @see #getOneOf()
	 */
	protected IOneOf oneOf;

	/**
	 * The cached value of the '{@link #getAnyOf() <em>Any Of</em>}' containment reference.
	 * @see #getAnyOf()
	 */
	protected IAnyOf anyOf;

	/**
	 * The cached value of the '{@link #getAllOf() <em>All Of</em>}' containment reference.
	 * @see #getAllOf()
	 */
	protected IAllOf allOf;

	/**
	 * The cached value of the '{@link #getCount() <em>Count</em>}' containment reference.
	 * @see #getCount()
	 */
	protected ICount count;

	/**
	 * The cached value of the '{@link #getNot() <em>Not</em>}' containment reference.
	 * @see #getNot()
	 */
	protected INot not;

	/**
	 * The cached value of the '{@link #getImply() <em>Imply</em>}' containment reference.
	 * @see #getImply()
	 */
	protected IImply imply;

	/**
	 * The cached value of the '{@link #getIsRegisterSet() <em>Is Register Set</em>}' containment reference.
	 * @see #getIsRegisterSet()
	 */
	protected IIsRegisterSet isRegisterSet;

	/**
	 * The cached value of the '{@link #getIsConnected() <em>Is Connected</em>}' containment reference.
	 * @see #getIsConnected()
	 */
	protected IIsConnected isConnected;

	/**
	 * The cached value of the '{@link #getIsFunctionalPropertySet() <em>Is Functional Property Set</em>}' containment reference.
	 * @see #getIsFunctionalPropertySet()
	 */
	protected IIsFunctionalPropertyConfigured isFunctionalPropertySet;

	/**
	 * The cached value of the '{@link #getIsEnumPropertySet() <em>Is Enum Property Set</em>}' containment reference.
	 * @see #getIsEnumPropertySet()
	 */
	protected IIsEnumPropertySet isEnumPropertySet;

	/**
	 * The cached value of the '{@link #getIsNumeralPropertySet() <em>Is Numeral Property Set</em>}' containment reference.
	 * @see #getIsNumeralPropertySet()
	 */
	protected IIsNumeralPropertySet isNumeralPropertySet;

	/**
	 * The default value of the '{@link #getConflictLevel() <em>Conflict Level</em>}' attribute.
	 * @see #getConflictLevel()
	 */
	@NonNull
	protected static final ConflictLevel CONFLICT_LEVEL_EDEFAULT = ConflictLevel.ERROR;

	/**
	 * The cached value of the '{@link #getConflictLevel() <em>Conflict Level</em>}' attribute.
	 * @see #getConflictLevel()
	 */
	protected ConflictLevel conflictLevel = CONFLICT_LEVEL_EDEFAULT;

	/**
	 * This is true if the Conflict Level attribute has been set.
	 */
	protected boolean conflictLevelESet;

	/**
	 * The default value of the '{@link #getConflictMessage() <em>Conflict Message</em>}' attribute.
	 * @see #getConflictMessage()
	 */
	protected static final String CONFLICT_MESSAGE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getConflictMessage() <em>Conflict Message</em>}' attribute.
	 * @see #getConflictMessage()
	 */
	protected String conflictMessage = CONFLICT_MESSAGE_EDEFAULT;

	/**
	 * Protected because the class is abstract. Field initialisers run here, so a new object has
	 * null in every slot, conflictLevel equal to ERROR with its set flag false, and a null
	 * conflictMessage.
	 */
	protected ConstraintItemImpl() {
		super();
	}

	/**
	 * EMF's reflective machinery calls this to find the metaclass. The feature ids used in the
	 * switch statements below must match that metaclass's feature numbering.
	 */
	@Override
	protected EClass eStaticClass() {
		// Subclasses that add features normally override this with their own metaclass literal;
		// the ids handled here still apply to them through the super calls.
		return IRegisterSequencePackage.Literals.CONSTRAINT_ITEM;
	}

	/**
	 * Plain field read. The child owned by a containment slot is never a proxy, so nothing is
	 * resolved here.
	 */
	@Override
	public IOneOf getOneOf() {
		return oneOf;
	}

	/**
	 * Stores the new child without touching the child's container pointer. Callers must do that
	 * themselves: setOneOf does it before calling here, and eInverseRemove calls here after the
	 * child has already detached itself. The returned chain is not dispatched yet; the caller must
	 * dispatch it.
	 */
	public NotificationChain basicSetOneOf(IOneOf newOneOf, NotificationChain msgs) {
		IOneOf oldOneOf = oneOf;
		oneOf = newOneOf;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__ONE_OF, oldOneOf, newOneOf);
			// The first notification becomes the chain itself. Later ones are appended, so several
			// changes from one setter call reach listeners through a single dispatch.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Changes only when the new child is a different object, by identity. Passing the current
	 * child again changes nothing but still fires a SET notification whose old and new values are
	 * the same object. Passing null detaches the current child and leaves the slot empty.
	 */
	@Override
	public void setOneOf(IOneOf newOneOf) {
		if (newOneOf != oneOf) {
			NotificationChain msgs = null;
			// Tells the outgoing child it no longer has a container. The id EOPPOSITE_FEATURE_BASE
			// minus the feature id is negative, because EOPPOSITE_FEATURE_BASE is -1. For a
			// feature id of 3 that gives -4, which marks a containment slot with no opposite
			// reference and cannot collide with a real feature id.
			if (oneOf != null)
				msgs = ((InternalEObject)oneOf).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__ONE_OF, null, msgs);
			// Makes this object the container of the incoming child. EMF's eInverseAdd first
			// removes the child from any container it had before, which may clear a slot on
			// another object and add that notification to msgs.
			if (newOneOf != null)
				msgs = ((InternalEObject)newOneOf).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__ONE_OF, null, msgs);
			// The field is assigned only after both container links are updated. This notification
			// is added last, after any from the detach and attach steps.
			msgs = basicSetOneOf(newOneOf, msgs);
			// Listeners are notified once, after every link and field is consistent. msgs stays
			// null when nobody is listening.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__ONE_OF, newOneOf, newOneOf));
	}

	/**
	 * Same containment pattern as getOneOf, for the any-of slot.
	 */
	@Override
	public IAnyOf getAnyOf() {
		return anyOf;
	}

	/**
	 * Like basicSetOneOf but for the any-of slot. The old value in the notification is whatever
	 * the field held, which can be null.
	 */
	public NotificationChain basicSetAnyOf(IAnyOf newAnyOf, NotificationChain msgs) {
		IAnyOf oldAnyOf = anyOf;
		anyOf = newAnyOf;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__ANY_OF, oldAnyOf, newAnyOf);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same detach-attach-store-dispatch sequence as setOneOf, using the any-of feature id for both
	 * the inverse calls and the notification.
	 */
	@Override
	public void setAnyOf(IAnyOf newAnyOf) {
		if (newAnyOf != anyOf) {
			NotificationChain msgs = null;
			if (anyOf != null)
				msgs = ((InternalEObject)anyOf).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__ANY_OF, null, msgs);
			if (newAnyOf != null)
				msgs = ((InternalEObject)newAnyOf).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__ANY_OF, null, msgs);
			msgs = basicSetAnyOf(newAnyOf, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__ANY_OF, newAnyOf, newAnyOf));
	}

	/**
	 * Returns the owned all-of child, or null when the slot is empty.
	 */
	@Override
	public IAllOf getAllOf() {
		return allOf;
	}

	/**
	 * Assigns the field and records a SET notification only when eNotificationRequired reports
	 * listeners. The inverse link is left to the caller.
	 */
	public NotificationChain basicSetAllOf(IAllOf newAllOf, NotificationChain msgs) {
		IAllOf oldAllOf = allOf;
		allOf = newAllOf;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__ALL_OF, oldAllOf, newAllOf);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Moving one all-of child from another constraint item into this one works here. eInverseAdd
	 * pulls it out of its old container, so the child ends up owned only by this object.
	 */
	@Override
	public void setAllOf(IAllOf newAllOf) {
		if (newAllOf != allOf) {
			NotificationChain msgs = null;
			if (allOf != null)
				msgs = ((InternalEObject)allOf).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__ALL_OF, null, msgs);
			if (newAllOf != null)
				msgs = ((InternalEObject)newAllOf).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__ALL_OF, null, msgs);
			msgs = basicSetAllOf(newAllOf, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__ALL_OF, newAllOf, newAllOf));
	}

	/**
	 * Returns the owned count child, or null when the slot is empty.
	 */
	@Override
	public ICount getCount() {
		return count;
	}

	/**
	 * Also reached from eInverseRemove with null when the count child is detached from this object
	 * elsewhere.
	 */
	public NotificationChain basicSetCount(ICount newCount, NotificationChain msgs) {
		ICount oldCount = count;
		count = newCount;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__COUNT, oldCount, newCount);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Uses the same identity check as setOneOf: an equal but distinct count object is still
	 * treated as a replacement and fully swapped.
	 */
	@Override
	public void setCount(ICount newCount) {
		if (newCount != count) {
			NotificationChain msgs = null;
			if (count != null)
				msgs = ((InternalEObject)count).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__COUNT, null, msgs);
			if (newCount != null)
				msgs = ((InternalEObject)newCount).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__COUNT, null, msgs);
			msgs = basicSetCount(newCount, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__COUNT, newCount, newCount));
	}

	/**
	 * Returns the owned not child, or null when the slot is empty.
	 */
	@Override
	public INot getNot() {
		return not;
	}

	/**
	 * Returns msgs unchanged when notifications are off, so a null chain stays null.
	 */
	public NotificationChain basicSetNot(INot newNot, NotificationChain msgs) {
		INot oldNot = not;
		not = newNot;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__NOT, oldNot, newNot);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Both inverse calls run before the field changes. Inside them the slot still holds the old
	 * child, which matters to any listener or override that reads it.
	 */
	@Override
	public void setNot(INot newNot) {
		if (newNot != not) {
			NotificationChain msgs = null;
			if (not != null)
				msgs = ((InternalEObject)not).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__NOT, null, msgs);
			if (newNot != null)
				msgs = ((InternalEObject)newNot).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__NOT, null, msgs);
			msgs = basicSetNot(newNot, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__NOT, newNot, newNot));
	}

	/**
	 * Returns the owned imply child, or null when the slot is empty.
	 */
	@Override
	public IImply getImply() {
		return imply;
	}

	/**
	 * Records the notification for the imply slot. The same chain then carries any
	 * container-change notifications produced in setImply.
	 */
	public NotificationChain basicSetImply(IImply newImply, NotificationChain msgs) {
		IImply oldImply = imply;
		imply = newImply;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__IMPLY, oldImply, newImply);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Replacing a non-null child with another non-null child yields up to three queued
	 * notifications: from the old child's detach, from the new child's attach and this slot's SET.
	 */
	@Override
	public void setImply(IImply newImply) {
		if (newImply != imply) {
			NotificationChain msgs = null;
			if (imply != null)
				msgs = ((InternalEObject)imply).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__IMPLY, null, msgs);
			if (newImply != null)
				msgs = ((InternalEObject)newImply).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__IMPLY, null, msgs);
			msgs = basicSetImply(newImply, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__IMPLY, newImply, newImply));
	}

	/**
	 * Returns the owned is-register-set child, or null when the slot is empty.
	 */
	@Override
	public IIsRegisterSet getIsRegisterSet() {
		return isRegisterSet;
	}

	/**
	 * Assignment and notification for the is-register-set slot. Used by both setIsRegisterSet and
	 * eInverseRemove.
	 */
	public NotificationChain basicSetIsRegisterSet(IIsRegisterSet newIsRegisterSet, NotificationChain msgs) {
		IIsRegisterSet oldIsRegisterSet = isRegisterSet;
		isRegisterSet = newIsRegisterSet;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__IS_REGISTER_SET, oldIsRegisterSet, newIsRegisterSet);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Setting null when the slot already holds null takes the else path and only fires a SET
	 * notification from null to null.
	 */
	@Override
	public void setIsRegisterSet(IIsRegisterSet newIsRegisterSet) {
		if (newIsRegisterSet != isRegisterSet) {
			NotificationChain msgs = null;
			if (isRegisterSet != null)
				msgs = ((InternalEObject)isRegisterSet).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__IS_REGISTER_SET, null, msgs);
			if (newIsRegisterSet != null)
				msgs = ((InternalEObject)newIsRegisterSet).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__IS_REGISTER_SET, null, msgs);
			msgs = basicSetIsRegisterSet(newIsRegisterSet, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__IS_REGISTER_SET, newIsRegisterSet, newIsRegisterSet));
	}

	/**
	 * Returns the owned is-connected child, or null when the slot is empty.
	 */
	@Override
	public IIsConnected getIsConnected() {
		return isConnected;
	}

	/**
	 * Assignment and notification for the is-connected slot. The container link is handled by the
	 * caller.
	 */
	public NotificationChain basicSetIsConnected(IIsConnected newIsConnected, NotificationChain msgs) {
		IIsConnected oldIsConnected = isConnected;
		isConnected = newIsConnected;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__IS_CONNECTED, oldIsConnected, newIsConnected);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same containment sequence. Every slot is handled independently, so several slots may hold
	 * children at the same time.
	 */
	@Override
	public void setIsConnected(IIsConnected newIsConnected) {
		if (newIsConnected != isConnected) {
			NotificationChain msgs = null;
			if (isConnected != null)
				msgs = ((InternalEObject)isConnected).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__IS_CONNECTED, null, msgs);
			if (newIsConnected != null)
				msgs = ((InternalEObject)newIsConnected).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__IS_CONNECTED, null, msgs);
			msgs = basicSetIsConnected(newIsConnected, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__IS_CONNECTED, newIsConnected, newIsConnected));
	}

	/**
	 * The field type is IIsFunctionalPropertyConfigured even though the feature is named
	 * is-functional-property-set. eSet casts to this same type.
	 */
	@Override
	public IIsFunctionalPropertyConfigured getIsFunctionalPropertySet() {
		return isFunctionalPropertySet;
	}

	/**
	 * Assignment and notification for the functional property slot.
	 */
	public NotificationChain basicSetIsFunctionalPropertySet(IIsFunctionalPropertyConfigured newIsFunctionalPropertySet, NotificationChain msgs) {
		IIsFunctionalPropertyConfigured oldIsFunctionalPropertySet = isFunctionalPropertySet;
		isFunctionalPropertySet = newIsFunctionalPropertySet;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__IS_FUNCTIONAL_PROPERTY_SET, oldIsFunctionalPropertySet, newIsFunctionalPropertySet);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same detach-attach-store-dispatch sequence, keyed by the functional property feature id.
	 */
	@Override
	public void setIsFunctionalPropertySet(IIsFunctionalPropertyConfigured newIsFunctionalPropertySet) {
		if (newIsFunctionalPropertySet != isFunctionalPropertySet) {
			NotificationChain msgs = null;
			if (isFunctionalPropertySet != null)
				msgs = ((InternalEObject)isFunctionalPropertySet).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__IS_FUNCTIONAL_PROPERTY_SET, null, msgs);
			if (newIsFunctionalPropertySet != null)
				msgs = ((InternalEObject)newIsFunctionalPropertySet).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__IS_FUNCTIONAL_PROPERTY_SET, null, msgs);
			msgs = basicSetIsFunctionalPropertySet(newIsFunctionalPropertySet, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__IS_FUNCTIONAL_PROPERTY_SET, newIsFunctionalPropertySet, newIsFunctionalPropertySet));
	}

	/**
	 * Returns the owned is-enum-property-set child, or null when the slot is empty.
	 */
	@Override
	public IIsEnumPropertySet getIsEnumPropertySet() {
		return isEnumPropertySet;
	}

	/**
	 * Assignment and notification for the enum property slot.
	 */
	public NotificationChain basicSetIsEnumPropertySet(IIsEnumPropertySet newIsEnumPropertySet, NotificationChain msgs) {
		IIsEnumPropertySet oldIsEnumPropertySet = isEnumPropertySet;
		isEnumPropertySet = newIsEnumPropertySet;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__IS_ENUM_PROPERTY_SET, oldIsEnumPropertySet, newIsEnumPropertySet);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same containment sequence for the enum property slot.
	 */
	@Override
	public void setIsEnumPropertySet(IIsEnumPropertySet newIsEnumPropertySet) {
		if (newIsEnumPropertySet != isEnumPropertySet) {
			NotificationChain msgs = null;
			if (isEnumPropertySet != null)
				msgs = ((InternalEObject)isEnumPropertySet).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__IS_ENUM_PROPERTY_SET, null, msgs);
			if (newIsEnumPropertySet != null)
				msgs = ((InternalEObject)newIsEnumPropertySet).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__IS_ENUM_PROPERTY_SET, null, msgs);
			msgs = basicSetIsEnumPropertySet(newIsEnumPropertySet, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__IS_ENUM_PROPERTY_SET, newIsEnumPropertySet, newIsEnumPropertySet));
	}

	/**
	 * Returns the owned is-numeral-property-set child, or null when the slot is empty.
	 */
	@Override
	public IIsNumeralPropertySet getIsNumeralPropertySet() {
		return isNumeralPropertySet;
	}

	/**
	 * Assignment and notification for the numeral property slot, the last of the eleven
	 * containment slots.
	 */
	public NotificationChain basicSetIsNumeralPropertySet(IIsNumeralPropertySet newIsNumeralPropertySet, NotificationChain msgs) {
		IIsNumeralPropertySet oldIsNumeralPropertySet = isNumeralPropertySet;
		isNumeralPropertySet = newIsNumeralPropertySet;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__IS_NUMERAL_PROPERTY_SET, oldIsNumeralPropertySet, newIsNumeralPropertySet);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same containment sequence for the numeral property slot.
	 */
	@Override
	public void setIsNumeralPropertySet(IIsNumeralPropertySet newIsNumeralPropertySet) {
		if (newIsNumeralPropertySet != isNumeralPropertySet) {
			NotificationChain msgs = null;
			if (isNumeralPropertySet != null)
				msgs = ((InternalEObject)isNumeralPropertySet).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__IS_NUMERAL_PROPERTY_SET, null, msgs);
			if (newIsNumeralPropertySet != null)
				msgs = ((InternalEObject)newIsNumeralPropertySet).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.CONSTRAINT_ITEM__IS_NUMERAL_PROPERTY_SET, null, msgs);
			msgs = basicSetIsNumeralPropertySet(newIsNumeralPropertySet, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__IS_NUMERAL_PROPERTY_SET, newIsNumeralPropertySet, newIsNumeralPropertySet));
	}

	/**
	 * Never returns null, because setConflictLevel replaces null with ERROR and unsetConflictLevel
	 * restores ERROR.
	 */
	@Override
	public ConflictLevel getConflictLevel() {
		return conflictLevel;
	}

	/**
	 * Always marks the attribute as set and always notifies, even when the value is unchanged. The
	 * final notification argument is true only when this call flips the flag from unset to set.
	 */
	@Override
	public void setConflictLevel(ConflictLevel newConflictLevel) {
		ConflictLevel oldConflictLevel = conflictLevel;
		// Null maps to the default. For example, setConflictLevel(null) on a fresh object stores
		// ERROR and sets the flag, so the level now reports as set.
		conflictLevel = newConflictLevel == null ? CONFLICT_LEVEL_EDEFAULT : newConflictLevel;
		boolean oldConflictLevelESet = conflictLevelESet;
		conflictLevelESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__CONFLICT_LEVEL, oldConflictLevel, conflictLevel, !oldConflictLevelESet));
	}

	/**
	 * Restores ERROR and clears the flag. The notification's last argument is the previous flag,
	 * so it reports a set-state change only if the level had been set.
	 */
	@Override
	public void unsetConflictLevel() {
		ConflictLevel oldConflictLevel = conflictLevel;
		boolean oldConflictLevelESet = conflictLevelESet;
		conflictLevel = CONFLICT_LEVEL_EDEFAULT;
		conflictLevelESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, IRegisterSequencePackage.CONSTRAINT_ITEM__CONFLICT_LEVEL, oldConflictLevel, CONFLICT_LEVEL_EDEFAULT, oldConflictLevelESet));
	}

	/**
	 * Reports the flag, not the value. An explicit setConflictLevel(ERROR) makes this true even
	 * though the stored value equals the default.
	 */
	@Override
	public boolean isSetConflictLevel() {
		return conflictLevelESet;
	}

	/**
	 * Returns null until a message is assigned; null is the default.
	 */
	@Override
	public String getConflictMessage() {
		return conflictMessage;
	}

	/**
	 * Stores the value as given, null included, and notifies unconditionally. There is no separate
	 * set flag; eIsSet treats any non-null message as set.
	 */
	@Override
	public void setConflictMessage(String newConflictMessage) {
		String oldConflictMessage = conflictMessage;
		conflictMessage = newConflictMessage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.CONSTRAINT_ITEM__CONFLICT_MESSAGE, oldConflictMessage, conflictMessage));
	}

	/**
	 * Called when a contained child is being detached from this object, for example while it moves
	 * to another container. Using basicSet here clears only the field, without calling back into
	 * the child, so the child and this object do not recurse into each other.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ONE_OF:
				return basicSetOneOf(null, msgs);
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ANY_OF:
				return basicSetAnyOf(null, msgs);
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ALL_OF:
				return basicSetAllOf(null, msgs);
			case IRegisterSequencePackage.CONSTRAINT_ITEM__COUNT:
				return basicSetCount(null, msgs);
			case IRegisterSequencePackage.CONSTRAINT_ITEM__NOT:
				return basicSetNot(null, msgs);
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IMPLY:
				return basicSetImply(null, msgs);
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_REGISTER_SET:
				return basicSetIsRegisterSet(null, msgs);
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_CONNECTED:
				return basicSetIsConnected(null, msgs);
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_FUNCTIONAL_PROPERTY_SET:
				return basicSetIsFunctionalPropertySet(null, msgs);
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_ENUM_PROPERTY_SET:
				return basicSetIsEnumPropertySet(null, msgs);
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_NUMERAL_PROPERTY_SET:
				return basicSetIsNumeralPropertySet(null, msgs);
		}
		// Ids that are not containment slots here, including conflict level and message, fall
		// through to EObjectImpl.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Returns the child or attribute value for a feature id. resolve and coreType have no effect
	 * for these features; they are only passed on to super for other ids.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ONE_OF:
				return getOneOf();
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ANY_OF:
				return getAnyOf();
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ALL_OF:
				return getAllOf();
			case IRegisterSequencePackage.CONSTRAINT_ITEM__COUNT:
				return getCount();
			case IRegisterSequencePackage.CONSTRAINT_ITEM__NOT:
				return getNot();
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IMPLY:
				return getImply();
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_REGISTER_SET:
				return getIsRegisterSet();
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_CONNECTED:
				return getIsConnected();
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_FUNCTIONAL_PROPERTY_SET:
				return getIsFunctionalPropertySet();
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_ENUM_PROPERTY_SET:
				return getIsEnumPropertySet();
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_NUMERAL_PROPERTY_SET:
				return getIsNumeralPropertySet();
			case IRegisterSequencePackage.CONSTRAINT_ITEM__CONFLICT_LEVEL:
				return getConflictLevel();
			case IRegisterSequencePackage.CONSTRAINT_ITEM__CONFLICT_MESSAGE:
				return getConflictMessage();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Goes through the public setters, so reflective writes get the same container updates and
	 * notifications as direct calls. A value of the wrong type throws ClassCastException at the
	 * cast.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ONE_OF:
				setOneOf((IOneOf)newValue);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ANY_OF:
				setAnyOf((IAnyOf)newValue);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ALL_OF:
				setAllOf((IAllOf)newValue);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__COUNT:
				setCount((ICount)newValue);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__NOT:
				setNot((INot)newValue);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IMPLY:
				setImply((IImply)newValue);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_REGISTER_SET:
				setIsRegisterSet((IIsRegisterSet)newValue);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_CONNECTED:
				setIsConnected((IIsConnected)newValue);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_FUNCTIONAL_PROPERTY_SET:
				setIsFunctionalPropertySet((IIsFunctionalPropertyConfigured)newValue);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_ENUM_PROPERTY_SET:
				setIsEnumPropertySet((IIsEnumPropertySet)newValue);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_NUMERAL_PROPERTY_SET:
				setIsNumeralPropertySet((IIsNumeralPropertySet)newValue);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__CONFLICT_LEVEL:
				// A null value here goes through setConflictLevel, which stores ERROR and marks
				// the level as set. It is not equivalent to eUnset.
				setConflictLevel((ConflictLevel)newValue);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__CONFLICT_MESSAGE:
				setConflictMessage((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Resets a feature to its default. For a slot, that means detaching and dropping the child.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ONE_OF:
				setOneOf((IOneOf)null);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ANY_OF:
				setAnyOf((IAnyOf)null);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ALL_OF:
				setAllOf((IAllOf)null);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__COUNT:
				setCount((ICount)null);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__NOT:
				setNot((INot)null);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IMPLY:
				setImply((IImply)null);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_REGISTER_SET:
				setIsRegisterSet((IIsRegisterSet)null);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_CONNECTED:
				setIsConnected((IIsConnected)null);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_FUNCTIONAL_PROPERTY_SET:
				setIsFunctionalPropertySet((IIsFunctionalPropertyConfigured)null);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_ENUM_PROPERTY_SET:
				setIsEnumPropertySet((IIsEnumPropertySet)null);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_NUMERAL_PROPERTY_SET:
				setIsNumeralPropertySet((IIsNumeralPropertySet)null);
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__CONFLICT_LEVEL:
				// Goes through unsetConflictLevel so the set flag is cleared as well as the value.
				unsetConflictLevel();
				return;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__CONFLICT_MESSAGE:
				// Setting the null default is the message's only form of unset, because the
				// message keeps no flag.
				setConflictMessage(CONFLICT_MESSAGE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Reports whether a feature differs from its default, which EMF serialisation and copying use
	 * to decide what to write. Slots count as set when they hold a child.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ONE_OF:
				return oneOf != null;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ANY_OF:
				return anyOf != null;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__ALL_OF:
				return allOf != null;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__COUNT:
				return count != null;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__NOT:
				return not != null;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IMPLY:
				return imply != null;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_REGISTER_SET:
				return isRegisterSet != null;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_CONNECTED:
				return isConnected != null;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_FUNCTIONAL_PROPERTY_SET:
				return isFunctionalPropertySet != null;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_ENUM_PROPERTY_SET:
				return isEnumPropertySet != null;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__IS_NUMERAL_PROPERTY_SET:
				return isNumeralPropertySet != null;
			case IRegisterSequencePackage.CONSTRAINT_ITEM__CONFLICT_LEVEL:
				// Uses the flag rather than comparing with ERROR, so an explicitly stored ERROR is
				// still reported as set.
				return isSetConflictLevel();
			case IRegisterSequencePackage.CONSTRAINT_ITEM__CONFLICT_MESSAGE:
				// The default is null, so the first branch applies and any non-null message,
				// including an empty string, counts as set.
				return CONFLICT_MESSAGE_EDEFAULT == null ? conflictMessage != null : !CONFLICT_MESSAGE_EDEFAULT.equals(conflictMessage);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Adds the two attributes to EObjectImpl's description. Proxies keep the shorter form.
	 * Containment children are not printed.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (conflictLevel: ");
		// Prints <unset> when the flag is false, even though the field then holds ERROR.
		if (conflictLevelESet) result.append(conflictLevel); else result.append("<unset>");
		result.append(", conflictMessage: ");
		// A null message is appended as the text null.
		result.append(conflictMessage);
		result.append(')');
		return result.toString();
	}

} //ConstraintItemImpl
