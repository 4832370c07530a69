package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IExprAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.peripheralsmodel.IGlobalContextProvider;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.peripheralsmodel.registersconfigurations.RegisterSetting;
import com.lorridor.core.service.ServiceActivator;

import java.math.BigInteger;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Expr Assign</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExprAssignImpl#getValueMask <em>Value Mask</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class ExprAssignImpl extends AssignImpl implements IExprAssign {
  /**
   * The default value of the '{@link #getValueMask() <em>Value Mask</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getValueMask()
   * @generated
   * @ordered
   */
  protected static final BigInteger VALUE_MASK_EDEFAULT = null;

  /**
   * The cached value of the '{@link #getValueMask() <em>Value Mask</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #getValueMask()
   * @generated
   * @ordered
   */
  protected BigInteger valueMask = VALUE_MASK_EDEFAULT;

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected ExprAssignImpl() {
    super();
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  protected EClass eStaticClass() {
    return IRegisterSequencePackage.Literals.EXPR_ASSIGN;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public BigInteger getValueMask() {
    return valueMask;
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public void setValueMask(BigInteger newValueMask) {
    BigInteger oldValueMask = valueMask;
    valueMask = newValueMask;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.EXPR_ASSIGN__VALUE_MASK, oldValueMask, valueMask));
    }
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case IRegisterSequencePackage.EXPR_ASSIGN__VALUE_MASK:
        return getValueMask();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  /**
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case IRegisterSequencePackage.EXPR_ASSIGN__VALUE_MASK:
        setValueMask((BigInteger)newValue);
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
      case IRegisterSequencePackage.EXPR_ASSIGN__VALUE_MASK:
        setValueMask(VALUE_MASK_EDEFAULT);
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
      case IRegisterSequencePackage.EXPR_ASSIGN__VALUE_MASK:
        return VALUE_MASK_EDEFAULT == null ? valueMask != null : !VALUE_MASK_EDEFAULT.equals(valueMask);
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

    StringBuilder result = new StringBuilder(super.toString());
    result.append(" (valueMask: ");
    result.append(valueMask);
    result.append(')');
    return result.toString();
  }

  private BigInteger expressionResult;

  /** {@inheritDoc} */
  @Override
  public void setExpressionResult(BigInteger expressionResult) {
    if (this.expressionResult != null && this.expressionResult.equals(expressionResult))
      return;

    try {
      IGlobalContextProvider contextProvider = Utils.getParent(this, IGlobalContextProvider.class);
      RegisterConfigurations regConf = contextProvider.getRegisterConfigurations();

      RegistersSettings rs = new RegistersSettings();
      rs.getAssignments().add(this);

      regConf.getGlobalRegisterRequirements().remove(rs);
      setExpressionResultWhatIf(expressionResult);

      regConf.getGlobalRegisterRequirements().add(rs);
    } catch (ModelException e) {
      ServiceActivator.logError(e);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void setExpressionResultWhatIf(BigInteger expressionResult) {
    this.expressionResult = expressionResult;

    // extract the bit-field selected by the value mask and align it to bit 0
    BigInteger newBitFieldValue = expressionResult.and(this.valueMask).shiftRight(this.valueMask.getLowestSetBit());

    this.registerSettingInstance = RegisterSetting.valueOf(this.registerSettingInstance
        .setBitFieldValue(newBitFieldValue));
  }

  /** {@inheritDoc} */
  @Override
  public BigInteger getExpressionResult() {
    return this.expressionResult;
  }

  /**
   * Returns a hash of this assignment, combined with the current expression result if one is set.
   *
   * @return hash for this assignment
   */
  @Override
  public Long getAssignmentHash() {
    if (this.expressionResult == null) {
      return (long) hashCode();
    } else {
      return this.expressionResult.longValue() + hashCode();
    }
  }

} // ExprAssignImpl
