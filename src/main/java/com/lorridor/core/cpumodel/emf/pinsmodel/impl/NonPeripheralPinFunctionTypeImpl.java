package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IGuiType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Non Peripheral Pin Function Type</b></em>'.
 *
 * @generated
 */
public class NonPeripheralPinFunctionTypeImpl extends ConnectableSignalImpl implements INonPeripheralPinFunctionType {

	protected IGuiType gui;

	protected NonPeripheralPinFunctionTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.NON_PERIPHERAL_PIN_FUNCTION_TYPE;
	}

	public IGuiType getGui() {
		return gui;
	}

	public NotificationChain basicSetGui(IGuiType newGui, NotificationChain msgs) {
		IGuiType oldGui = gui;
		gui = newGui;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_TYPE__GUI, oldGui, newGui);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setGui(IGuiType newGui) {
		if (newGui != gui) {
			NotificationChain msgs = null;
			if (gui != null)
				msgs = ((InternalEObject)gui).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_TYPE__GUI, null, msgs);
			if (newGui != null)
				msgs = ((InternalEObject)newGui).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_TYPE__GUI, null, msgs);
			msgs = basicSetGui(newGui, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_TYPE__GUI, newGui, newGui));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_TYPE__GUI:
				return basicSetGui(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_TYPE__GUI:
				return getGui();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_TYPE__GUI:
				setGui((IGuiType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_TYPE__GUI:
				setGui((IGuiType)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.NON_PERIPHERAL_PIN_FUNCTION_TYPE__GUI:
				return gui != null;
		}
		return super.eIsSet(featureID);
	}

} //NonPeripheralPinFunctionTypeImpl
