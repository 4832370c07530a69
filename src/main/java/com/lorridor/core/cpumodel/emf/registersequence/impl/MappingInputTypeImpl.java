/*
 * Holds one optional contained child for each of eleven features: a property-value input, a
 * constant, add, sub, mul, div, bitwise and/or, right and left shifts, and a nested mapping. Each
 * feature has a getter, a basicSet that swaps the field and queues a SET notification, and a
 * public setter that detaches the old child, attaches the new one and then dispatches the queued
 * notifications. The reflective eGet, eSet, eUnset, eIsSet and eInverseRemove map package feature
 * IDs onto those members and pass unknown IDs to the superclass. Evaluation in both directions
 * finds an expression child among the contents and delegates to it, or returns a failed
 * ExpressionValue when none is present.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.ExpressionValue;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionAddType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionBitwiseAndType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionBitwiseOrType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionConstType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionDivType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionInputType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionLeftShiftType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionMulType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionNodeType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionRightShiftType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionSubType;
import com.lorridor.core.cpumodel.emf.registersequence.IMapping;
import com.lorridor.core.cpumodel.emf.registersequence.IMappingInputType;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.utils.NonNull;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Mapping Input Type</b></em>'.
 */
public class MappingInputTypeImpl extends ExpressionNodeTypeImpl implements
		IMappingInputType {

	/**
	 * Shared failure text that evaluate and evaluateReverse put into the ExpressionValue they
	 * return when getExpressionNode finds no expression child.
	 */
	@NonNull
	private static final String failMessage = "Wrong mapping input expression";
	/**
	 * The cached value of the '{@link #getPropertyValue() <em>Property Value</em>}' containment reference.
	 * @see #getPropertyValue()
	 * @ordered
	 */
	protected IExpressionInputType propertyValue;

	/**
	 * The cached value of the '{@link #getConst() <em>Const</em>}' containment reference.
	 * @see #getConst()
	 * @ordered
	 */
	protected IExpressionConstType const_;

	/**
	 * The cached value of the '{@link #getAdd() <em>Add</em>}' containment reference.
	 * @see #getAdd()
	 * @ordered
	 */
	protected IExpressionAddType add;

	/**
	 * The cached value of the '{@link #getSub() <em>Sub</em>}' containment reference.
	 * @see #getSub()
	 * @ordered
	 */
	protected IExpressionSubType sub;

	/**
	 * The cached value of the '{@link #getMul() <em>Mul</em>}' containment reference.
	 * @see #getMul()
	 * @ordered
	 */
	protected IExpressionMulType mul;

	/**
	 * The cached value of the '{@link #getDiv() <em>Div</em>}' containment reference.
	 * @see #getDiv()
	 * @ordered
	 */
	protected IExpressionDivType div;

	/**
	 * The cached value of the '{@link #getBitwiseAnd() <em>Bitwise And</em>}' containment reference.
	 * @see #getBitwiseAnd()
	 * @ordered
	 */
	protected IExpressionBitwiseAndType bitwiseAnd;

	/**
	 * The cached value of the '{@link #getBitwiseOr() <em>Bitwise Or</em>}' containment reference.
	 * @see #getBitwiseOr()
	 * @ordered
	 */
	protected IExpressionBitwiseOrType bitwiseOr;

	/**
	 * The cached value of the '{@link #getRightShift() <em>Right Shift</em>}' containment reference.
	 * @see #getRightShift()
	 * @ordered
	 */
	protected IExpressionRightShiftType rightShift;

	/**
	 * The cached value of the '{@link #getLeftShift() <em>Left Shift</em>}' containment reference.
	 * @see #getLeftShift()
	 * @ordered
	 */
	protected IExpressionLeftShiftType leftShift;

	/**
	 * The cached value of the '{@link #getMapping() <em>Mapping</em>}' containment reference.
	 * @see #getMapping()
	 * @ordered
	 */
	protected IMapping mapping;

	/**
	 * Ctor
	 */
	protected MappingInputTypeImpl() {
		super();
	}

	/**
	 * EMF uses this EClass for reflective access, so the feature IDs switched on below must belong
	 * to MAPPING_INPUT_TYPE or its supertypes.
	 */
	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.MAPPING_INPUT_TYPE;
	}

	/**
	 * Returns the stored child as is, with no proxy resolution, and null when the feature was
	 * never set or was unset.
	 */
	@Override
	public IExpressionInputType getPropertyValue() {
		return propertyValue;
	}

	/**
	 * Low-level half of the setter: it replaces the field without touching the child's container
	 * link. setPropertyValue calls it after the inverse updates, and eInverseRemove calls it with
	 * null when the child has already left. The caller owns the returned chain and must dispatch
	 * it.
	 */
	public NotificationChain basicSetPropertyValue(IExpressionInputType newPropertyValue, NotificationChain msgs) {
		IExpressionInputType oldPropertyValue = propertyValue;
		propertyValue = newPropertyValue;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__PROPERTY_VALUE, oldPropertyValue, newPropertyValue);
			// A null chain means nothing is queued yet, so this notification becomes the chain;
			// otherwise it is appended so one dispatch sends everything.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Containment setter. It updates both ends of the containment link, then the field, and then
	 * sends every collected notification in one dispatch, so listeners never see the field and the
	 * child's container disagree.
	 */
	@Override
	public void setPropertyValue(IExpressionInputType newPropertyValue) {
		// Identity comparison. Setting the object already held skips all containment work; only a
		// SET notification with equal old and new values goes out, and only if someone listens.
		if (newPropertyValue != propertyValue) {
			NotificationChain msgs = null;
			// The negative ID, EOPPOSITE_FEATURE_BASE minus the feature ID, is EMF's way of naming
			// a containment feature from the container's side; the call clears the old child's
			// container.
			if (propertyValue != null)
				msgs = ((InternalEObject)propertyValue).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__PROPERTY_VALUE, null, msgs);
			// Makes this object the new child's container. In EMF this also removes the child from
			// any container it had before, and those notifications join the same chain.
			if (newPropertyValue != null)
				msgs = ((InternalEObject)newPropertyValue).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__PROPERTY_VALUE, null, msgs);
			// The field is assigned only after both inverse calls, so the old value recorded in
			// the notification is still the previous child.
			msgs = basicSetPropertyValue(newPropertyValue, msgs);
			// The chain stays null when no notification was needed anywhere, so dispatch is
			// skipped.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__PROPERTY_VALUE, newPropertyValue, newPropertyValue));
	}

	/**
	 * The field is named const_ because const is a reserved word in Java.
	 */
	@Override
	public IExpressionConstType getConst() {
		return const_;
	}

	/**
	 * Same contract as basicSetPropertyValue, for the constant child: swap the field, queue a
	 * notification, and leave dispatch to the caller.
	 */
	public NotificationChain basicSetConst(IExpressionConstType newConst, NotificationChain msgs) {
		IExpressionConstType oldConst = const_;
		const_ = newConst;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__CONST, oldConst, newConst);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same order as setPropertyValue. Passing null only detaches the current constant, and passing
	 * the held constant again only notifies.
	 */
	@Override
	public void setConst(IExpressionConstType newConst) {
		if (newConst != const_) {
			NotificationChain msgs = null;
			if (const_ != null)
				msgs = ((InternalEObject)const_).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__CONST, null, msgs);
			if (newConst != null)
				msgs = ((InternalEObject)newConst).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__CONST, null, msgs);
			msgs = basicSetConst(newConst, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__CONST, newConst, newConst));
	}

	@Override
	public IExpressionAddType getAdd() {
		return add;
	}

	public NotificationChain basicSetAdd(IExpressionAddType newAdd, NotificationChain msgs) {
		IExpressionAddType oldAdd = add;
		add = newAdd;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__ADD, oldAdd, newAdd);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Example: if add holds A and B is passed, A is detached through eInverseRemove, B gets this
	 * object as its container through eInverseAdd, add becomes B, and a SET notification from A to
	 * B is dispatched with any others. Setting add leaves the other operator fields untouched, so
	 * several can be set together.
	 */
	@Override
	public void setAdd(IExpressionAddType newAdd) {
		if (newAdd != add) {
			NotificationChain msgs = null;
			if (add != null)
				msgs = ((InternalEObject)add).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__ADD, null, msgs);
			if (newAdd != null)
				msgs = ((InternalEObject)newAdd).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__ADD, null, msgs);
			msgs = basicSetAdd(newAdd, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__ADD, newAdd, newAdd));
	}

	@Override
	public IExpressionSubType getSub() {
		return sub;
	}

	public NotificationChain basicSetSub(IExpressionSubType newSub, NotificationChain msgs) {
		IExpressionSubType oldSub = sub;
		sub = newSub;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__SUB, oldSub, newSub);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Follows the setPropertyValue order for the subtraction child; null detaches the current one.
	 */
	@Override
	public void setSub(IExpressionSubType newSub) {
		if (newSub != sub) {
			NotificationChain msgs = null;
			if (sub != null)
				msgs = ((InternalEObject)sub).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__SUB, null, msgs);
			if (newSub != null)
				msgs = ((InternalEObject)newSub).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__SUB, null, msgs);
			msgs = basicSetSub(newSub, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__SUB, newSub, newSub));
	}

	@Override
	public IExpressionMulType getMul() {
		return mul;
	}

	public NotificationChain basicSetMul(IExpressionMulType newMul, NotificationChain msgs) {
		IExpressionMulType oldMul = mul;
		mul = newMul;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__MUL, oldMul, newMul);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Follows the setPropertyValue order for the multiplication child; null detaches the current
	 * one.
	 */
	@Override
	public void setMul(IExpressionMulType newMul) {
		if (newMul != mul) {
			NotificationChain msgs = null;
			if (mul != null)
				msgs = ((InternalEObject)mul).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__MUL, null, msgs);
			if (newMul != null)
				msgs = ((InternalEObject)newMul).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__MUL, null, msgs);
			msgs = basicSetMul(newMul, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__MUL, newMul, newMul));
	}

	@Override
	public IExpressionDivType getDiv() {
		return div;
	}

	public NotificationChain basicSetDiv(IExpressionDivType newDiv, NotificationChain msgs) {
		IExpressionDivType oldDiv = div;
		div = newDiv;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__DIV, oldDiv, newDiv);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Follows the setPropertyValue order for the division child; null detaches the current one.
	 */
	@Override
	public void setDiv(IExpressionDivType newDiv) {
		if (newDiv != div) {
			NotificationChain msgs = null;
			if (div != null)
				msgs = ((InternalEObject)div).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__DIV, null, msgs);
			if (newDiv != null)
				msgs = ((InternalEObject)newDiv).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__DIV, null, msgs);
			msgs = basicSetDiv(newDiv, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__DIV, newDiv, newDiv));
	}

	@Override
	public IExpressionBitwiseAndType getBitwiseAnd() {
		return bitwiseAnd;
	}

	public NotificationChain basicSetBitwiseAnd(IExpressionBitwiseAndType newBitwiseAnd, NotificationChain msgs) {
		IExpressionBitwiseAndType oldBitwiseAnd = bitwiseAnd;
		bitwiseAnd = newBitwiseAnd;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_AND, oldBitwiseAnd, newBitwiseAnd);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Follows the setPropertyValue order for the bitwise-and child; null detaches the current one.
	 */
	@Override
	public void setBitwiseAnd(IExpressionBitwiseAndType newBitwiseAnd) {
		if (newBitwiseAnd != bitwiseAnd) {
			NotificationChain msgs = null;
			if (bitwiseAnd != null)
				msgs = ((InternalEObject)bitwiseAnd).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_AND, null, msgs);
			if (newBitwiseAnd != null)
				msgs = ((InternalEObject)newBitwiseAnd).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_AND, null, msgs);
			msgs = basicSetBitwiseAnd(newBitwiseAnd, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_AND, newBitwiseAnd, newBitwiseAnd));
	}

	@Override
	public IExpressionBitwiseOrType getBitwiseOr() {
		return bitwiseOr;
	}

	public NotificationChain basicSetBitwiseOr(IExpressionBitwiseOrType newBitwiseOr, NotificationChain msgs) {
		IExpressionBitwiseOrType oldBitwiseOr = bitwiseOr;
		bitwiseOr = newBitwiseOr;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_OR, oldBitwiseOr, newBitwiseOr);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Follows the setPropertyValue order for the bitwise-or child; null detaches the current one.
	 */
	@Override
	public void setBitwiseOr(IExpressionBitwiseOrType newBitwiseOr) {
		if (newBitwiseOr != bitwiseOr) {
			NotificationChain msgs = null;
			if (bitwiseOr != null)
				msgs = ((InternalEObject)bitwiseOr).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_OR, null, msgs);
			if (newBitwiseOr != null)
				msgs = ((InternalEObject)newBitwiseOr).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_OR, null, msgs);
			msgs = basicSetBitwiseOr(newBitwiseOr, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_OR, newBitwiseOr, newBitwiseOr));
	}

	@Override
	public IExpressionRightShiftType getRightShift() {
		return rightShift;
	}

	public NotificationChain basicSetRightShift(IExpressionRightShiftType newRightShift, NotificationChain msgs) {
		IExpressionRightShiftType oldRightShift = rightShift;
		rightShift = newRightShift;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__RIGHT_SHIFT, oldRightShift, newRightShift);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Follows the setPropertyValue order for the right-shift child; null detaches the current one.
	 */
	@Override
	public void setRightShift(IExpressionRightShiftType newRightShift) {
		if (newRightShift != rightShift) {
			NotificationChain msgs = null;
			if (rightShift != null)
				msgs = ((InternalEObject)rightShift).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__RIGHT_SHIFT, null, msgs);
			if (newRightShift != null)
				msgs = ((InternalEObject)newRightShift).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__RIGHT_SHIFT, null, msgs);
			msgs = basicSetRightShift(newRightShift, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__RIGHT_SHIFT, newRightShift, newRightShift));
	}

	@Override
	public IExpressionLeftShiftType getLeftShift() {
		return leftShift;
	}

	public NotificationChain basicSetLeftShift(IExpressionLeftShiftType newLeftShift, NotificationChain msgs) {
		IExpressionLeftShiftType oldLeftShift = leftShift;
		leftShift = newLeftShift;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__LEFT_SHIFT, oldLeftShift, newLeftShift);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Follows the setPropertyValue order for the left-shift child; null detaches the current one.
	 */
	@Override
	public void setLeftShift(IExpressionLeftShiftType newLeftShift) {
		if (newLeftShift != leftShift) {
			NotificationChain msgs = null;
			if (leftShift != null)
				msgs = ((InternalEObject)leftShift).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__LEFT_SHIFT, null, msgs);
			if (newLeftShift != null)
				msgs = ((InternalEObject)newLeftShift).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__LEFT_SHIFT, null, msgs);
			msgs = basicSetLeftShift(newLeftShift, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__LEFT_SHIFT, newLeftShift, newLeftShift));
	}

	@Override
	public IMapping getMapping() {
		return mapping;
	}

	public NotificationChain basicSetMapping(IMapping newMapping, NotificationChain msgs) {
		IMapping oldMapping = mapping;
		mapping = newMapping;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__MAPPING, oldMapping, newMapping);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * The nested mapping is a contained child like the operators and is set in the same order.
	 * Whether getExpressionNode can return it depends on whether IMapping is an
	 * IExpressionNodeType.
	 */
	@Override
	public void setMapping(IMapping newMapping) {
		if (newMapping != mapping) {
			NotificationChain msgs = null;
			if (mapping != null)
				msgs = ((InternalEObject)mapping).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__MAPPING, null, msgs);
			if (newMapping != null)
				msgs = ((InternalEObject)newMapping).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IRegisterSequencePackage.MAPPING_INPUT_TYPE__MAPPING, null, msgs);
			msgs = basicSetMapping(newMapping, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.MAPPING_INPUT_TYPE__MAPPING, newMapping, newMapping));
	}

	/**
	 * Reached from a child's side when it leaves this container, for example when it is moved into
	 * another object. Only the field is cleared through basicSet, because the child has already
	 * dropped its container link; calling the public setter here would try to detach it a second
	 * time.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__PROPERTY_VALUE:
				return basicSetPropertyValue(null, msgs);
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__CONST:
				return basicSetConst(null, msgs);
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__ADD:
				return basicSetAdd(null, msgs);
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__SUB:
				return basicSetSub(null, msgs);
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__MUL:
				return basicSetMul(null, msgs);
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__DIV:
				return basicSetDiv(null, msgs);
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_AND:
				return basicSetBitwiseAnd(null, msgs);
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_OR:
				return basicSetBitwiseOr(null, msgs);
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__RIGHT_SHIFT:
				return basicSetRightShift(null, msgs);
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__LEFT_SHIFT:
				return basicSetLeftShift(null, msgs);
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__MAPPING:
				return basicSetMapping(null, msgs);
		}
		// Feature IDs outside this class, such as those declared by ExpressionNodeTypeImpl, are
		// handled by the superclass.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * The resolve and coreType flags do not matter for these features, since each getter returns
	 * its stored field.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__PROPERTY_VALUE:
				return getPropertyValue();
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__CONST:
				return getConst();
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__ADD:
				return getAdd();
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__SUB:
				return getSub();
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__MUL:
				return getMul();
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__DIV:
				return getDiv();
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_AND:
				return getBitwiseAnd();
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_OR:
				return getBitwiseOr();
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__RIGHT_SHIFT:
				return getRightShift();
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__LEFT_SHIFT:
				return getLeftShift();
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__MAPPING:
				return getMapping();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The cast must match the feature's type, or a ClassCastException is thrown before any state
	 * changes. Going through the setters keeps containment and notifications the same as for
	 * direct calls.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__PROPERTY_VALUE:
				setPropertyValue((IExpressionInputType)newValue);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__CONST:
				setConst((IExpressionConstType)newValue);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__ADD:
				setAdd((IExpressionAddType)newValue);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__SUB:
				setSub((IExpressionSubType)newValue);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__MUL:
				setMul((IExpressionMulType)newValue);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__DIV:
				setDiv((IExpressionDivType)newValue);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_AND:
				setBitwiseAnd((IExpressionBitwiseAndType)newValue);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_OR:
				setBitwiseOr((IExpressionBitwiseOrType)newValue);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__RIGHT_SHIFT:
				setRightShift((IExpressionRightShiftType)newValue);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__LEFT_SHIFT:
				setLeftShift((IExpressionLeftShiftType)newValue);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__MAPPING:
				setMapping((IMapping)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Unsetting means setting null through the public setter, so the current child is detached and
	 * a notification is sent; afterwards eIsSet reports false for that feature.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__PROPERTY_VALUE:
				setPropertyValue((IExpressionInputType)null);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__CONST:
				setConst((IExpressionConstType)null);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__ADD:
				setAdd((IExpressionAddType)null);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__SUB:
				setSub((IExpressionSubType)null);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__MUL:
				setMul((IExpressionMulType)null);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__DIV:
				setDiv((IExpressionDivType)null);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_AND:
				setBitwiseAnd((IExpressionBitwiseAndType)null);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_OR:
				setBitwiseOr((IExpressionBitwiseOrType)null);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__RIGHT_SHIFT:
				setRightShift((IExpressionRightShiftType)null);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__LEFT_SHIFT:
				setLeftShift((IExpressionLeftShiftType)null);
				return;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__MAPPING:
				setMapping((IMapping)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Set means non-null; no separate flag is kept, so a feature explicitly set to null looks the
	 * same as one never set.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__PROPERTY_VALUE:
				return propertyValue != null;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__CONST:
				return const_ != null;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__ADD:
				return add != null;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__SUB:
				return sub != null;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__MUL:
				return mul != null;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__DIV:
				return div != null;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_AND:
				return bitwiseAnd != null;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__BITWISE_OR:
				return bitwiseOr != null;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__RIGHT_SHIFT:
				return rightShift != null;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__LEFT_SHIFT:
				return leftShift != null;
			case IRegisterSequencePackage.MAPPING_INPUT_TYPE__MAPPING:
				return mapping != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Gets the expression given by the nodes - there should be either none,
	 *  either one
	 *
	 * @return IExpressionNodeType
	 */
	public IExpressionNodeType getExpressionNode() {
		// Scans every child that eContents lists, across all containment features, and keeps only
		// those that are IExpressionNodeType instances. No check enforces that at most one is
		// present.
		EList<EObject> contents = eContents();
		IExpressionNodeType result = null;
		for (EObject obj : contents) {
			if (obj instanceof IExpressionNodeType) {
				// No break, so when several matching children exist the last one eContents lists
				// wins. For example, with both add and mul set, whichever comes later in feature
				// order is used.
				result = (IExpressionNodeType) obj;
			}
		}
		// Null when no child matches, including when every feature is unset.
		return result;
	}

	@Override
	public ExpressionValue evaluate(Number propertyValue) {
		// propertyValue here is the method parameter; the field of the same name is not read. The
		// Number is passed on unchanged to the chosen child.
		IExpressionNodeType ExpressionNode = getExpressionNode();
		if (ExpressionNode != null) {
			return ExpressionNode.evaluate(propertyValue);
		}
		// With no child, evaluation does not throw; it returns a new ExpressionValue marked failed
		// with failMessage.
		ExpressionValue val = new ExpressionValue();
		val.fail(failMessage);
		return val;
	}

	@Override
	public ExpressionValue evaluateReverse(ExpressionValue registerValue) {
		// Reverse evaluation uses the same child choice as evaluate, so both directions always use
		// the same node.
		IExpressionNodeType ExpressionNode = getExpressionNode();
		if (ExpressionNode != null) {
			return ExpressionNode.evaluateReverse(registerValue);
		}
		ExpressionValue val = new ExpressionValue();
		val.fail(failMessage);
		return val;
	}

} //MappingInputTypeImpl
