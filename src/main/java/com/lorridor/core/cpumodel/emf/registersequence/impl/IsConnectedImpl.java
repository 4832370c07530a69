package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.registersequence.IIsConnected;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Is Connected</b></em>'. <!--
 * end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsConnectedImpl#getPeripheralSignalRef
 * <em>Peripheral Signal Ref</em>}</li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsConnectedImpl#getNonPeripheralPinFunctionRef
 * <em>Non Peripheral Pin Function Ref</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsConnectedImpl#getPinName
 * <em>Pin Name</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsConnectedImpl#getSignalRouteRef
 * <em>Signal Route Ref</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.IsConnectedImpl#getConfiguration
 * <em>Configuration</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class IsConnectedImpl extends ConstraintExpressionImpl implements IIsConnected {
    protected IsConnectedImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    protected EClass eStaticClass() {
        return IRegisterSequencePackage.Literals.IS_CONNECTED;
    }

    /**
     * The cached value of the '{@link #getPeripheralSignalRef() <em>Peripheral Signal Ref</em>}' containment
     * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getPeripheralSignalRef()
     * @generated
     * @ordered
     */
    protected IPeripheralSignalRefType peripheralSignalRef;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public IPeripheralSignalRefType getPeripheralSignalRef() {
        return peripheralSignalRef;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetPeripheralSignalRef(
            IPeripheralSignalRefType newPeripheralSignalRef, NotificationChain msgs) {
        IPeripheralSignalRefType oldPeripheralSignalRef = peripheralSignalRef;
        peripheralSignalRef = newPeripheralSignalRef;
        if(eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                    IRegisterSequencePackage.IS_CONNECTED__PERIPHERAL_SIGNAL_REF,
                    oldPeripheralSignalRef, newPeripheralSignalRef);
            if(msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setPeripheralSignalRef(IPeripheralSignalRefType newPeripheralSignalRef) {
        if(newPeripheralSignalRef != peripheralSignalRef) {
            NotificationChain msgs = null;
            if(peripheralSignalRef != null)
                msgs = ((InternalEObject) peripheralSignalRef).eInverseRemove(
                        this,
                        EOPPOSITE_FEATURE_BASE
                                - IRegisterSequencePackage.IS_CONNECTED__PERIPHERAL_SIGNAL_REF,
                        null, msgs);
            if(newPeripheralSignalRef != null)
                msgs = ((InternalEObject) newPeripheralSignalRef).eInverseAdd(
                        this,
                        EOPPOSITE_FEATURE_BASE
                                - IRegisterSequencePackage.IS_CONNECTED__PERIPHERAL_SIGNAL_REF,
                        null, msgs);
            msgs = basicSetPeripheralSignalRef(newPeripheralSignalRef, msgs);
            if(msgs != null)
                msgs.dispatch();
        } else if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    IRegisterSequencePackage.IS_CONNECTED__PERIPHERAL_SIGNAL_REF,
                    newPeripheralSignalRef, newPeripheralSignalRef));
    }

    /**
     * The cached value of the '{@link #getNonPeripheralPinFunctionRef()
     * <em>Non Peripheral Pin Function Ref</em>}' containment reference. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getNonPeripheralPinFunctionRef()
     * @generated
     * @ordered
     */
    protected INonPeripheralPinFunctionRefType nonPeripheralPinFunctionRef;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public INonPeripheralPinFunctionRefType getNonPeripheralPinFunctionRef() {
        return nonPeripheralPinFunctionRef;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public NotificationChain basicSetNonPeripheralPinFunctionRef(
            INonPeripheralPinFunctionRefType newNonPeripheralPinFunctionRef, NotificationChain msgs) {
        INonPeripheralPinFunctionRefType oldNonPeripheralPinFunctionRef = nonPeripheralPinFunctionRef;
        nonPeripheralPinFunctionRef = newNonPeripheralPinFunctionRef;
        if(eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
                    IRegisterSequencePackage.IS_CONNECTED__NON_PERIPHERAL_PIN_FUNCTION_REF,
                    oldNonPeripheralPinFunctionRef, newNonPeripheralPinFunctionRef);
            if(msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setNonPeripheralPinFunctionRef(
            INonPeripheralPinFunctionRefType newNonPeripheralPinFunctionRef) {
        if(newNonPeripheralPinFunctionRef != nonPeripheralPinFunctionRef) {
            NotificationChain msgs = null;
            if(nonPeripheralPinFunctionRef != null)
                msgs = ((InternalEObject) nonPeripheralPinFunctionRef)
                        .eInverseRemove(
                                this,
                                EOPPOSITE_FEATURE_BASE
                                        - IRegisterSequencePackage.IS_CONNECTED__NON_PERIPHERAL_PIN_FUNCTION_REF,
                                null, msgs);
            if(newNonPeripheralPinFunctionRef != null)
                msgs = ((InternalEObject) newNonPeripheralPinFunctionRef)
                        .eInverseAdd(
                                this,
                                EOPPOSITE_FEATURE_BASE
                                        - IRegisterSequencePackage.IS_CONNECTED__NON_PERIPHERAL_PIN_FUNCTION_REF,
                                null, msgs);
            msgs = basicSetNonPeripheralPinFunctionRef(newNonPeripheralPinFunctionRef, msgs);
            if(msgs != null)
                msgs.dispatch();
        } else if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    IRegisterSequencePackage.IS_CONNECTED__NON_PERIPHERAL_PIN_FUNCTION_REF,
                    newNonPeripheralPinFunctionRef, newNonPeripheralPinFunctionRef));
    }

    /**
     * The default value of the '{@link #getPinName() <em>Pin Name</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getPinName()
     * @generated
     * @ordered
     */
    protected static final String PIN_NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getPinName() <em>Pin Name</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getPinName()
     * @generated
     * @ordered
     */
    protected String pinName = PIN_NAME_EDEFAULT;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public String getPinName() {
        return pinName;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setPinName(String newPinName) {
        String oldPinName = pinName;
        pinName = newPinName;
        if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    IRegisterSequencePackage.IS_CONNECTED__PIN_NAME, oldPinName, pinName));
    }

    /**
     * The default value of the '{@link #getSignalRouteRef() <em>Signal Route Ref</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getSignalRouteRef()
     * @generated
     * @ordered
     */
    protected static final String SIGNAL_ROUTE_REF_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getSignalRouteRef() <em>Signal Route Ref</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getSignalRouteRef()
     * @generated
     * @ordered
     */
    protected String signalRouteRef = SIGNAL_ROUTE_REF_EDEFAULT;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public String getSignalRouteRef() {
        return signalRouteRef;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setSignalRouteRef(String newSignalRouteRef) {
        String oldSignalRouteRef = signalRouteRef;
        signalRouteRef = newSignalRouteRef;
        if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    IRegisterSequencePackage.IS_CONNECTED__SIGNAL_ROUTE_REF, oldSignalRouteRef,
                    signalRouteRef));
    }

    /**
     * The default value of the '{@link #getConfiguration() <em>Configuration</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getConfiguration()
     * @generated
     * @ordered
     */
    protected static final String CONFIGURATION_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getConfiguration() <em>Configuration</em>}' attribute.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getConfiguration()
     * @generated
     * @ordered
     */
    protected String configuration = CONFIGURATION_EDEFAULT;

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public String getConfiguration() {
        return configuration;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    public void setConfiguration(String newConfiguration) {
        String oldConfiguration = configuration;
        configuration = newConfiguration;
        if(eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    IRegisterSequencePackage.IS_CONNECTED__CONFIGURATION, oldConfiguration,
                    configuration));
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
            NotificationChain msgs) {
        switch(featureID) {
        case IRegisterSequencePackage.IS_CONNECTED__PERIPHERAL_SIGNAL_REF:
            return basicSetPeripheralSignalRef(null, msgs);
        case IRegisterSequencePackage.IS_CONNECTED__NON_PERIPHERAL_PIN_FUNCTION_REF:
            return basicSetNonPeripheralPinFunctionRef(null, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch(featureID) {
        case IRegisterSequencePackage.IS_CONNECTED__PERIPHERAL_SIGNAL_REF:
            return getPeripheralSignalRef();
        case IRegisterSequencePackage.IS_CONNECTED__NON_PERIPHERAL_PIN_FUNCTION_REF:
            return getNonPeripheralPinFunctionRef();
        case IRegisterSequencePackage.IS_CONNECTED__PIN_NAME:
            return getPinName();
        case IRegisterSequencePackage.IS_CONNECTED__SIGNAL_ROUTE_REF:
            return getSignalRouteRef();
        case IRegisterSequencePackage.IS_CONNECTED__CONFIGURATION:
            return getConfiguration();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void eSet(int featureID, Object newValue) {
        switch(featureID) {
        case IRegisterSequencePackage.IS_CONNECTED__PERIPHERAL_SIGNAL_REF:
            setPeripheralSignalRef((IPeripheralSignalRefType) newValue);
            return;
        case IRegisterSequencePackage.IS_CONNECTED__NON_PERIPHERAL_PIN_FUNCTION_REF:
            setNonPeripheralPinFunctionRef((INonPeripheralPinFunctionRefType) newValue);
            return;
        case IRegisterSequencePackage.IS_CONNECTED__PIN_NAME:
            setPinName((String) newValue);
            return;
        case IRegisterSequencePackage.IS_CONNECTED__SIGNAL_ROUTE_REF:
            setSignalRouteRef((String) newValue);
            return;
        case IRegisterSequencePackage.IS_CONNECTED__CONFIGURATION:
            setConfiguration((String) newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public void eUnset(int featureID) {
        switch(featureID) {
        case IRegisterSequencePackage.IS_CONNECTED__PERIPHERAL_SIGNAL_REF:
            setPeripheralSignalRef((IPeripheralSignalRefType) null);
            return;
        case IRegisterSequencePackage.IS_CONNECTED__NON_PERIPHERAL_PIN_FUNCTION_REF:
            setNonPeripheralPinFunctionRef((INonPeripheralPinFunctionRefType) null);
            return;
        case IRegisterSequencePackage.IS_CONNECTED__PIN_NAME:
            setPinName(PIN_NAME_EDEFAULT);
            return;
        case IRegisterSequencePackage.IS_CONNECTED__SIGNAL_ROUTE_REF:
            setSignalRouteRef(SIGNAL_ROUTE_REF_EDEFAULT);
            return;
        case IRegisterSequencePackage.IS_CONNECTED__CONFIGURATION:
            setConfiguration(CONFIGURATION_EDEFAULT);
            return;
        }
        super.eUnset(featureID);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     */
    @Override
    public boolean eIsSet(int featureID) {
        switch(featureID) {
        case IRegisterSequencePackage.IS_CONNECTED__PERIPHERAL_SIGNAL_REF:
            return peripheralSignalRef != null;
        case IRegisterSequencePackage.IS_CONNECTED__NON_PERIPHERAL_PIN_FUNCTION_REF:
            return nonPeripheralPinFunctionRef != null;
        case IRegisterSequencePackage.IS_CONNECTED__PIN_NAME:
            return PIN_NAME_EDEFAULT == null ? pinName != null : !PIN_NAME_EDEFAULT.equals(pinName);
        case IRegisterSequencePackage.IS_CONNECTED__SIGNAL_ROUTE_REF:
            return SIGNAL_ROUTE_REF_EDEFAULT == null ? signalRouteRef != null : !SIGNAL_ROUTE_REF_EDEFAULT
                    .equals(signalRouteRef);
        case IRegisterSequencePackage.IS_CONNECTED__CONFIGURATION:
            return CONFIGURATION_EDEFAULT == null ? configuration != null : !CONFIGURATION_EDEFAULT
                    .equals(configuration);
        }
        return super.eIsSet(featureID);
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated NOT
     */
    @Override
    public String toString() {
        if(eIsProxy())
            return super.toString();
        StringBuilder result = new StringBuilder(super.toString());
        result.append(" (pinName: ");
        result.append(pinName);
        result.append(", signalRouteRef: ");
        result.append(signalRouteRef);
        result.append(", configuration: ");
        result.append(configuration);
        result.append(')');
        return result.toString();
    }

} //IsConnectedImpl
