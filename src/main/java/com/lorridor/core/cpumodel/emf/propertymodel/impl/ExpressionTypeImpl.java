package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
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

import java.math.BigInteger;

import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Expression Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p><!-- begin-model-doc -->
 * <ul>
 *   <li>{@link ExpressionTypeImpl#getPropertyValue <em>Property Value</em>}</li>
 *   <li>{@link ExpressionTypeImpl#getConst <em>Const</em>}</li>
 *   <li>{@link ExpressionTypeImpl#getAdd <em>Add</em>}</li>
 *   <li>{@link ExpressionTypeImpl#getSub <em>Sub</em>}</li>
 *   <li>{@link ExpressionTypeImpl#getMul <em>Mul</em>}</li>
 *   <li>{@link ExpressionTypeImpl#getDiv <em>Div</em>}</li>
 *   <li>{@link ExpressionTypeImpl#getBitwiseAnd <em>Bitwise And</em>}</li>
 *   <li>{@link ExpressionTypeImpl#getBitwiseOr <em>Bitwise Or</em>}</li>
 *   <li>{@link ExpressionTypeImpl#getRightShift <em>Right Shift</em>}</li>
 *   <li>{@link ExpressionTypeImpl#getLeftShift <em>Left Shift</em>}</li>
 *   <li>{@link ExpressionTypeImpl#getMapping <em>Mapping</em>}</li>
 *   <li>{@link ExpressionTypeImpl#getResultBitWidth <em>Result Bit Width</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ExpressionTypeImpl extends EObjectImpl implements IExpressionType {
  /**
   * The cached value of the '{@link #getPropertyValue() <em>Property Value</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getPropertyValue()
   * @generated
   * @ordered
   */
  protected IExpressionInputType propertyValue;

  /**
   * The cached value of the '{@link #getConst() <em>Const</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getConst()
   * @generated
   * @ordered
   */
  protected IExpressionConstType const_;

  /**
   * The cached value of the '{@link #getAdd() <em>Add</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getAdd()
   * @generated
   * @ordered
   */
  protected IExpressionAddType add;

  /**
   * The cached value of the '{@link #getSub() <em>Sub</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getSub()
   * @generated
   * @ordered
   */
  protected IExpressionSubType sub;

  /**
   * The cached value of the '{@link #getMul() <em>Mul</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getMul()
   * @generated
   * @ordered
   */
  protected IExpressionMulType mul;

  /**
   * The cached value of the '{@link #getDiv() <em>Div</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getDiv()
   * @generated
   * @ordered
   */
  protected IExpressionDivType div;

  /**
   * The cached value of the '{@link #getBitwiseAnd() <em>Bitwise And</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getBitwiseAnd()
   * @generated
   * @ordered
   */
  protected IExpressionBitwiseAndType bitwiseAnd;

  /**
   * The cached value of the '{@link #getBitwiseOr() <em>Bitwise Or</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getBitwiseOr()
   * @generated
   * @ordered
   */
  protected IExpressionBitwiseOrType bitwiseOr;

  /**
   * The cached value of the '{@link #getRightShift() <em>Right Shift</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getRightShift()
   * @generated
   * @ordered
   */
  protected IExpressionRightShiftType rightShift;

  /**
   * The cached value of the '{@link #getLeftShift() <em>Left Shift</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getLeftShift()
   * @generated
   * @ordered
   */
  protected IExpressionLeftShiftType leftShift;

  /**
   * The cached value of the '{@link #getMapping() <em>Mapping</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getMapping()
   * @generated
   * @ordered
   */
  protected IMapping mapping;

  /**
   * The default value of the '{@link #getResultBitWidth() <em>Result Bit Width</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getResultBitWidth()
   * @generated
   * @ordered
   */
  protected static final BigInteger RESULT_BIT_WIDTH_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getResultBitWidth() <em>Result Bit Width</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getResultBitWidth()
   * @generated
   * @ordered
   */
  protected BigInteger resultBitWidth = RESULT_BIT_WIDTH_EDEFAULT;

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected ExpressionTypeImpl() {
    super();
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  protected EClass eStaticClass() {
    return IPropertyModelPackage.Literals.EXPRESSION_TYPE;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public IExpressionInputType getPropertyValue() {
    return propertyValue;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetPropertyValue(IExpressionInputType newPropertyValue, NotificationChain msgs) {
    IExpressionInputType oldPropertyValue = propertyValue;
    propertyValue = newPropertyValue;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__PROPERTY_VALUE, oldPropertyValue, newPropertyValue);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setPropertyValue(IExpressionInputType newPropertyValue) {
    if (newPropertyValue != propertyValue) {
      NotificationChain msgs = null;
      if (propertyValue != null)
        msgs = ((InternalEObject)propertyValue).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__PROPERTY_VALUE, null, msgs);
      if (newPropertyValue != null)
        msgs = ((InternalEObject)newPropertyValue).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__PROPERTY_VALUE, null, msgs);
      msgs = basicSetPropertyValue(newPropertyValue, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__PROPERTY_VALUE, newPropertyValue, newPropertyValue));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public IExpressionConstType getConst() {
    return const_;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetConst(IExpressionConstType newConst, NotificationChain msgs) {
    IExpressionConstType oldConst = const_;
    const_ = newConst;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__CONST, oldConst, newConst);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setConst(IExpressionConstType newConst) {
    if (newConst != const_) {
      NotificationChain msgs = null;
      if (const_ != null)
        msgs = ((InternalEObject)const_).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__CONST, null, msgs);
      if (newConst != null)
        msgs = ((InternalEObject)newConst).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__CONST, null, msgs);
      msgs = basicSetConst(newConst, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__CONST, newConst, newConst));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public IExpressionAddType getAdd() {
    return add;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetAdd(IExpressionAddType newAdd, NotificationChain msgs) {
    IExpressionAddType oldAdd = add;
    add = newAdd;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__ADD, oldAdd, newAdd);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setAdd(IExpressionAddType newAdd) {
    if (newAdd != add) {
      NotificationChain msgs = null;
      if (add != null)
        msgs = ((InternalEObject)add).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__ADD, null, msgs);
      if (newAdd != null)
        msgs = ((InternalEObject)newAdd).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__ADD, null, msgs);
      msgs = basicSetAdd(newAdd, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__ADD, newAdd, newAdd));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public IExpressionSubType getSub() {
    return sub;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetSub(IExpressionSubType newSub, NotificationChain msgs) {
    IExpressionSubType oldSub = sub;
    sub = newSub;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__SUB, oldSub, newSub);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setSub(IExpressionSubType newSub) {
    if (newSub != sub) {
      NotificationChain msgs = null;
      if (sub != null)
        msgs = ((InternalEObject)sub).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__SUB, null, msgs);
      if (newSub != null)
        msgs = ((InternalEObject)newSub).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__SUB, null, msgs);
      msgs = basicSetSub(newSub, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__SUB, newSub, newSub));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public IExpressionMulType getMul() {
    return mul;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetMul(IExpressionMulType newMul, NotificationChain msgs) {
    IExpressionMulType oldMul = mul;
    mul = newMul;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__MUL, oldMul, newMul);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setMul(IExpressionMulType newMul) {
    if (newMul != mul) {
      NotificationChain msgs = null;
      if (mul != null)
        msgs = ((InternalEObject)mul).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__MUL, null, msgs);
      if (newMul != null)
        msgs = ((InternalEObject)newMul).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__MUL, null, msgs);
      msgs = basicSetMul(newMul, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__MUL, newMul, newMul));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public IExpressionDivType getDiv() {
    return div;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetDiv(IExpressionDivType newDiv, NotificationChain msgs) {
    IExpressionDivType oldDiv = div;
    div = newDiv;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__DIV, oldDiv, newDiv);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setDiv(IExpressionDivType newDiv) {
    if (newDiv != div) {
      NotificationChain msgs = null;
      if (div != null)
        msgs = ((InternalEObject)div).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__DIV, null, msgs);
      if (newDiv != null)
        msgs = ((InternalEObject)newDiv).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__DIV, null, msgs);
      msgs = basicSetDiv(newDiv, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__DIV, newDiv, newDiv));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public IExpressionBitwiseAndType getBitwiseAnd() {
    return bitwiseAnd;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetBitwiseAnd(IExpressionBitwiseAndType newBitwiseAnd, NotificationChain msgs) {
    IExpressionBitwiseAndType oldBitwiseAnd = bitwiseAnd;
    bitwiseAnd = newBitwiseAnd;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_AND, oldBitwiseAnd, newBitwiseAnd);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setBitwiseAnd(IExpressionBitwiseAndType newBitwiseAnd) {
    if (newBitwiseAnd != bitwiseAnd) {
      NotificationChain msgs = null;
      if (bitwiseAnd != null)
        msgs = ((InternalEObject)bitwiseAnd).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_AND, null, msgs);
      if (newBitwiseAnd != null)
        msgs = ((InternalEObject)newBitwiseAnd).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_AND, null, msgs);
      msgs = basicSetBitwiseAnd(newBitwiseAnd, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_AND, newBitwiseAnd, newBitwiseAnd));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public IExpressionBitwiseOrType getBitwiseOr() {
    return bitwiseOr;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetBitwiseOr(IExpressionBitwiseOrType newBitwiseOr, NotificationChain msgs) {
    IExpressionBitwiseOrType oldBitwiseOr = bitwiseOr;
    bitwiseOr = newBitwiseOr;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_OR, oldBitwiseOr, newBitwiseOr);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setBitwiseOr(IExpressionBitwiseOrType newBitwiseOr) {
    if (newBitwiseOr != bitwiseOr) {
      NotificationChain msgs = null;
      if (bitwiseOr != null)
        msgs = ((InternalEObject)bitwiseOr).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_OR, null, msgs);
      if (newBitwiseOr != null)
        msgs = ((InternalEObject)newBitwiseOr).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_OR, null, msgs);
      msgs = basicSetBitwiseOr(newBitwiseOr, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_OR, newBitwiseOr, newBitwiseOr));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public IExpressionRightShiftType getRightShift() {
    return rightShift;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetRightShift(IExpressionRightShiftType newRightShift, NotificationChain msgs) {
    IExpressionRightShiftType oldRightShift = rightShift;
    rightShift = newRightShift;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__RIGHT_SHIFT, oldRightShift, newRightShift);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setRightShift(IExpressionRightShiftType newRightShift) {
    if (newRightShift != rightShift) {
      NotificationChain msgs = null;
      if (rightShift != null)
        msgs = ((InternalEObject)rightShift).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__RIGHT_SHIFT, null, msgs);
      if (newRightShift != null)
        msgs = ((InternalEObject)newRightShift).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__RIGHT_SHIFT, null, msgs);
      msgs = basicSetRightShift(newRightShift, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__RIGHT_SHIFT, newRightShift, newRightShift));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public IExpressionLeftShiftType getLeftShift() {
    return leftShift;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetLeftShift(IExpressionLeftShiftType newLeftShift, NotificationChain msgs) {
    IExpressionLeftShiftType oldLeftShift = leftShift;
    leftShift = newLeftShift;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__LEFT_SHIFT, oldLeftShift, newLeftShift);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setLeftShift(IExpressionLeftShiftType newLeftShift) {
    if (newLeftShift != leftShift) {
      NotificationChain msgs = null;
      if (leftShift != null)
        msgs = ((InternalEObject)leftShift).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__LEFT_SHIFT, null, msgs);
      if (newLeftShift != null)
        msgs = ((InternalEObject)newLeftShift).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__LEFT_SHIFT, null, msgs);
      msgs = basicSetLeftShift(newLeftShift, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__LEFT_SHIFT, newLeftShift, newLeftShift));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public IMapping getMapping() {
    return mapping;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public NotificationChain basicSetMapping(IMapping newMapping, NotificationChain msgs) {
    IMapping oldMapping = mapping;
    mapping = newMapping;
    if (eNotificationRequired()) {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__MAPPING, oldMapping, newMapping);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setMapping(IMapping newMapping) {
    if (newMapping != mapping) {
      NotificationChain msgs = null;
      if (mapping != null)
        msgs = ((InternalEObject)mapping).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__MAPPING, null, msgs);
      if (newMapping != null)
        msgs = ((InternalEObject)newMapping).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.EXPRESSION_TYPE__MAPPING, null, msgs);
      msgs = basicSetMapping(newMapping, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__MAPPING, newMapping, newMapping));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public BigInteger getResultBitWidth() {
    return resultBitWidth;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public void setResultBitWidth(BigInteger newResultBitWidth) {
    BigInteger oldResultBitWidth = resultBitWidth;
    resultBitWidth = newResultBitWidth;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.EXPRESSION_TYPE__RESULT_BIT_WIDTH, oldResultBitWidth, resultBitWidth));
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      case IPropertyModelPackage.EXPRESSION_TYPE__PROPERTY_VALUE:
        return basicSetPropertyValue(null, msgs);
      case IPropertyModelPackage.EXPRESSION_TYPE__CONST:
        return basicSetConst(null, msgs);
      case IPropertyModelPackage.EXPRESSION_TYPE__ADD:
        return basicSetAdd(null, msgs);
      case IPropertyModelPackage.EXPRESSION_TYPE__SUB:
        return basicSetSub(null, msgs);
      case IPropertyModelPackage.EXPRESSION_TYPE__MUL:
        return basicSetMul(null, msgs);
      case IPropertyModelPackage.EXPRESSION_TYPE__DIV:
        return basicSetDiv(null, msgs);
      case IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_AND:
        return basicSetBitwiseAnd(null, msgs);
      case IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_OR:
        return basicSetBitwiseOr(null, msgs);
      case IPropertyModelPackage.EXPRESSION_TYPE__RIGHT_SHIFT:
        return basicSetRightShift(null, msgs);
      case IPropertyModelPackage.EXPRESSION_TYPE__LEFT_SHIFT:
        return basicSetLeftShift(null, msgs);
      case IPropertyModelPackage.EXPRESSION_TYPE__MAPPING:
        return basicSetMapping(null, msgs);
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
      case IPropertyModelPackage.EXPRESSION_TYPE__PROPERTY_VALUE:
        return getPropertyValue();
      case IPropertyModelPackage.EXPRESSION_TYPE__CONST:
        return getConst();
      case IPropertyModelPackage.EXPRESSION_TYPE__ADD:
        return getAdd();
      case IPropertyModelPackage.EXPRESSION_TYPE__SUB:
        return getSub();
      case IPropertyModelPackage.EXPRESSION_TYPE__MUL:
        return getMul();
      case IPropertyModelPackage.EXPRESSION_TYPE__DIV:
        return getDiv();
      case IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_AND:
        return getBitwiseAnd();
      case IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_OR:
        return getBitwiseOr();
      case IPropertyModelPackage.EXPRESSION_TYPE__RIGHT_SHIFT:
        return getRightShift();
      case IPropertyModelPackage.EXPRESSION_TYPE__LEFT_SHIFT:
        return getLeftShift();
      case IPropertyModelPackage.EXPRESSION_TYPE__MAPPING:
        return getMapping();
      case IPropertyModelPackage.EXPRESSION_TYPE__RESULT_BIT_WIDTH:
        return getResultBitWidth();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @SuppressWarnings("unchecked")
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case IPropertyModelPackage.EXPRESSION_TYPE__PROPERTY_VALUE:
        setPropertyValue((IExpressionInputType)newValue);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__CONST:
        setConst((IExpressionConstType)newValue);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__ADD:
        setAdd((IExpressionAddType)newValue);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__SUB:
        setSub((IExpressionSubType)newValue);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__MUL:
        setMul((IExpressionMulType)newValue);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__DIV:
        setDiv((IExpressionDivType)newValue);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_AND:
        setBitwiseAnd((IExpressionBitwiseAndType)newValue);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_OR:
        setBitwiseOr((IExpressionBitwiseOrType)newValue);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__RIGHT_SHIFT:
        setRightShift((IExpressionRightShiftType)newValue);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__LEFT_SHIFT:
        setLeftShift((IExpressionLeftShiftType)newValue);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__MAPPING:
        setMapping((IMapping)newValue);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__RESULT_BIT_WIDTH:
        setResultBitWidth((BigInteger)newValue);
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
      case IPropertyModelPackage.EXPRESSION_TYPE__PROPERTY_VALUE:
        setPropertyValue((IExpressionInputType)null);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__CONST:
        setConst((IExpressionConstType)null);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__ADD:
        setAdd((IExpressionAddType)null);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__SUB:
        setSub((IExpressionSubType)null);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__MUL:
        setMul((IExpressionMulType)null);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__DIV:
        setDiv((IExpressionDivType)null);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_AND:
        setBitwiseAnd((IExpressionBitwiseAndType)null);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_OR:
        setBitwiseOr((IExpressionBitwiseOrType)null);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__RIGHT_SHIFT:
        setRightShift((IExpressionRightShiftType)null);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__LEFT_SHIFT:
        setLeftShift((IExpressionLeftShiftType)null);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__MAPPING:
        setMapping((IMapping)null);
        return;
      case IPropertyModelPackage.EXPRESSION_TYPE__RESULT_BIT_WIDTH:
        setResultBitWidth(RESULT_BIT_WIDTH_EDEFAULT);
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
      case IPropertyModelPackage.EXPRESSION_TYPE__PROPERTY_VALUE:
        return propertyValue != null;
      case IPropertyModelPackage.EXPRESSION_TYPE__CONST:
        return const_ != null;
      case IPropertyModelPackage.EXPRESSION_TYPE__ADD:
        return add != null;
      case IPropertyModelPackage.EXPRESSION_TYPE__SUB:
        return sub != null;
      case IPropertyModelPackage.EXPRESSION_TYPE__MUL:
        return mul != null;
      case IPropertyModelPackage.EXPRESSION_TYPE__DIV:
        return div != null;
      case IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_AND:
        return bitwiseAnd != null;
      case IPropertyModelPackage.EXPRESSION_TYPE__BITWISE_OR:
        return bitwiseOr != null;
      case IPropertyModelPackage.EXPRESSION_TYPE__RIGHT_SHIFT:
        return rightShift != null;
      case IPropertyModelPackage.EXPRESSION_TYPE__LEFT_SHIFT:
        return leftShift != null;
      case IPropertyModelPackage.EXPRESSION_TYPE__MAPPING:
        return mapping != null;
      case IPropertyModelPackage.EXPRESSION_TYPE__RESULT_BIT_WIDTH:
        return RESULT_BIT_WIDTH_EDEFAULT == null ? resultBitWidth != null : !RESULT_BIT_WIDTH_EDEFAULT.equals(resultBitWidth);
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

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (resultBitWidth: ");
    result.append(resultBitWidth);
    result.append(')');
    return result.toString();
  }

  // Returns the last contained object that is an expression node, or null if there is none.
  public IExpressionNodeType getExpressionNode() {
    EList<EObject> contents = eContents();
    IExpressionNodeType result = null;
    for(EObject obj: contents) {
      if (obj instanceof IExpressionNodeType) {
        result = (IExpressionNodeType)obj;
      }
    }
    return result;
  }

  @Override
  public ExpressionValue evaluate(Number inputValue) {
    ExpressionValue result = getExpressionNode().evaluate(inputValue);
    if(!result.isFailed()) {
      BigInteger intResult = null;
      if(result.getValue() instanceof BigInteger) {
        intResult = (BigInteger)result.getValue();
      } else {
        intResult = ExpressionValue.convertNumberToBigInteger(result.getValue());
        if(intResult != null) {
          result.setBigIntValue(intResult);
        }
      }
      
      Assert.isNotNull(intResult);
      if(resultBitWidth != null) {
        Assert.isTrue(intResult.compareTo(BigInteger.ONE.shiftLeft(resultBitWidth.intValue())) == -1);
      }
    }
    return result;
  }

  @Override
  public ExpressionValue evaluateReverse(Number registerValue) {
    return getExpressionNode().evaluateReverse(new ExpressionValue(registerValue));
  }
} // ExpressionTypeImpl
