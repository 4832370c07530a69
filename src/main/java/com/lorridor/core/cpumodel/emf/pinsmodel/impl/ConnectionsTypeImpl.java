/*
 * Models a connections element whose storage is a single EMF feature map. The typed connections
 * list is only a view onto that map's entries for one feature, so the two features share their
 * contents. Reads, writes, unsets and inverse removals go through feature-ID switches, and the map
 * is created lazily on first use.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;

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
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Connections Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConnectionsTypeImpl#getConnection <em>Connection</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConnectionsTypeImpl#getConnections <em>Connections</em>}</li>
 * </ul>
 * </p>
 *
 */
public class ConnectionsTypeImpl extends EObjectImpl implements IConnectionsType {
	/**
	 * The cached value of the '{@link #getConnection() <em>Connection</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getConnection()
	 */
	protected FeatureMap connection;

	protected ConnectionsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.CONNECTIONS_TYPE;
	}

	@Override
	public FeatureMap getConnection() {
		// Built on first access. eIsSet and toString read the field directly, so a map that was
		// never used stays null.
		if (connection == null) {
			connection = new BasicFeatureMap(this, IPinsModelPackage.CONNECTIONS_TYPE__CONNECTION);
		}
		return connection;
	}

	@Override
	public EList<IPeripheralConnection> getConnections() {
		// The returned list is backed by the feature map, so adds and removes on it write straight
		// into the shared map.
		return getConnection().list(IPinsModelPackage.Literals.CONNECTIONS_TYPE__CONNECTIONS);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.CONNECTIONS_TYPE__CONNECTION:
				// Removal can arrive through either feature, and both end up changing the same
				// underlying map.
				return ((InternalEList<?>)getConnection()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.CONNECTIONS_TYPE__CONNECTIONS:
				return ((InternalEList<?>)getConnections()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.CONNECTIONS_TYPE__CONNECTION:
				// Core callers get the raw map; everyone else gets the wrapper that
				// FeatureMap.Internal supplies.
				if (coreType) return getConnection();
				return ((FeatureMap.Internal)getConnection()).getWrapper();
			case IPinsModelPackage.CONNECTIONS_TYPE__CONNECTIONS:
				return getConnections();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.CONNECTIONS_TYPE__CONNECTION:
				((FeatureMap.Internal)getConnection()).set(newValue);
				return;
			case IPinsModelPackage.CONNECTIONS_TYPE__CONNECTIONS:
				getConnections().clear();
				getConnections().addAll((Collection<? extends IPeripheralConnection>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.CONNECTIONS_TYPE__CONNECTION:
				// Because the storage is shared, clearing the map also empties the connections
				// view, and the reverse is also true.
				getConnection().clear();
				return;
			case IPinsModelPackage.CONNECTIONS_TYPE__CONNECTIONS:
				getConnections().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.CONNECTIONS_TYPE__CONNECTION:
				// Checks the field so that no map is created, while the next case calls
				// getConnections, which does create it.
				return connection != null && !connection.isEmpty();
			case IPinsModelPackage.CONNECTIONS_TYPE__CONNECTIONS:
				return !getConnections().isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (connection: ");
		// Prints null if the map was never accessed.
		result.append(connection);
		result.append(')');
		return result.toString();
	}

} // ConnectionsTypeImpl
