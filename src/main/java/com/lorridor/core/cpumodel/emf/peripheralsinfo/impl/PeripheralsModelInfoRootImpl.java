/*
 * Backs the root object of a peripherals-info model whose content is held in a mixed feature map.
 * The mixed list, the namespace-prefix map and the schema-location map are each created on first
 * access. The Peripherals Model Info child has no field of its own; it is read and written as an
 * entry of the mixed map. EMF's reflective calls (eGet, eSet, eUnset, eIsSet, eInverseRemove)
 * arrive with a feature id from IPeripheralsinfoPackage, 0 to 3 here, and are routed to those
 * accessors, while any other id is passed on to EObjectImpl.
 */
package com.lorridor.core.cpumodel.emf.peripheralsinfo.impl;

import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoRoot;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoType;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoPackage;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.impl.EStringToStringMapEntryImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Peripherals Model Info Root</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.peripheralsinfo.impl.PeripheralsModelInfoRootImpl#getMixed <em>Mixed</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.peripheralsinfo.impl.PeripheralsModelInfoRootImpl#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.peripheralsinfo.impl.PeripheralsModelInfoRootImpl#getXSISchemaLocation <em>XSI Schema Location</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.peripheralsinfo.impl.PeripheralsModelInfoRootImpl#getPeripheralsModelInfo <em>Peripherals Model Info</em>}</li>
 * </ul>
 * </p>
 */
public class PeripheralsModelInfoRootImpl extends EObjectImpl implements IPeripheralsModelInfoRoot
{
	/**
	 * The cached value of the '{@link #getMixed() <em>Mixed</em>}' attribute list.
	 * @see #getMixed()
	 */
	protected FeatureMap mixed;

	/**
	 * The cached value of the '{@link #getXMLNSPrefixMap() <em>XMLNS Prefix Map</em>}' map.
	 * @see #getXMLNSPrefixMap()
	 */
	protected EMap<String, String> xMLNSPrefixMap;

	/**
	 * The cached value of the '{@link #getXSISchemaLocation() <em>XSI Schema Location</em>}' map.
	 * @see #getXSISchemaLocation()
	 */
	protected EMap<String, String> xSISchemaLocation;

	/**
	 * Protected, so only subclasses and classes in this impl package, such as the factory
	 * implementation, can construct it.
	 */
	protected PeripheralsModelInfoRootImpl()
	{
		super();
	}

	/**
	 * Ties instances to the Peripherals Model Info Root EClass from the package literals; the
	 * feature ids used in the switches below index that class's features.
	 */
	@Override
	protected EClass eStaticClass()
	{
		return IPeripheralsinfoPackage.Literals.PERIPHERALS_MODEL_INFO_ROOT;
	}

	/**
	 * Creates the feature map on the first call and keeps it, so later calls return the same
	 * instance; it is built with the MIXED id (0) so that its changes notify as that feature.
	 */
	public FeatureMap getMixed()
	{
		if (mixed == null)
		{
			mixed = new BasicFeatureMap(this, IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__MIXED);
		}
		return mixed;
	}

	@SuppressWarnings("unchecked")
	public EMap<String, String> getXMLNSPrefixMap()
	{
		if (xMLNSPrefixMap == null)
		{
			// An EMF list of string-to-string entry objects owned by this object under the XMLNS
			// prefix map id (1); created once and reused, like mixed.
			xMLNSPrefixMap = new EcoreEMap<String,String>(EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY, EStringToStringMapEntryImpl.class, this, IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__XMLNS_PREFIX_MAP);
		}
		return xMLNSPrefixMap;
	}

	@SuppressWarnings("unchecked")
	public EMap<String, String> getXSISchemaLocation()
	{
		if (xSISchemaLocation == null)
		{
			// Same construction as the prefix map, under the schema-location id (2).
			xSISchemaLocation = new EcoreEMap<String,String>(EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY, EStringToStringMapEntryImpl.class, this, IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__XSI_SCHEMA_LOCATION);
		}
		return xSISchemaLocation;
	}

	/**
	 * Looks the child up inside the mixed map rather than in a field; the true argument asks the
	 * map to resolve a proxy, and null comes back when the map holds no entry for this feature.
	 */
	public IPeripheralsModelInfoType getPeripheralsModelInfo()
	{
		return (IPeripheralsModelInfoType)getMixed().get(IPeripheralsinfoPackage.Literals.PERIPHERALS_MODEL_INFO_ROOT__PERIPHERALS_MODEL_INFO, true);
	}

	/**
	 * Adds the value as a mixed-map entry without inverse bookkeeping and returns the notification
	 * chain for the caller to dispatch; eInverseRemove calls it with null.
	 */
	public NotificationChain basicSetPeripheralsModelInfo(IPeripheralsModelInfoType newPeripheralsModelInfo, NotificationChain msgs)
	{
		return ((FeatureMap.Internal)getMixed()).basicAdd(IPeripheralsinfoPackage.Literals.PERIPHERALS_MODEL_INFO_ROOT__PERIPHERALS_MODEL_INFO, newPeripheralsModelInfo, msgs);
	}

	/**
	 * Replaces this feature's entry in the mixed map through FeatureMap.Internal.set, leaving
	 * notification to the feature map, so no chain is handled here.
	 */
	public void setPeripheralsModelInfo(IPeripheralsModelInfoType newPeripheralsModelInfo)
	{
		((FeatureMap.Internal)getMixed()).set(IPeripheralsinfoPackage.Literals.PERIPHERALS_MODEL_INFO_ROOT__PERIPHERALS_MODEL_INFO, newPeripheralsModelInfo);
	}

	/**
	 * Called when an object held in one of these features is removed from the other side; each
	 * list or map drops it with basicRemove and returns the updated chain.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__MIXED:
				return ((InternalEList<?>)getMixed()).basicRemove(otherEnd, msgs);
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__XMLNS_PREFIX_MAP:
				return ((InternalEList<?>)getXMLNSPrefixMap()).basicRemove(otherEnd, msgs);
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__XSI_SCHEMA_LOCATION:
				return ((InternalEList<?>)getXSISchemaLocation()).basicRemove(otherEnd, msgs);
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__PERIPHERALS_MODEL_INFO:
				return basicSetPeripheralsModelInfo(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * With coreType true the EMF structures themselves are returned; with false, mixed comes back
	 * as its wrapper and each map as its java.util.Map view. The resolve flag is not consulted,
	 * since getPeripheralsModelInfo always passes true.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__MIXED:
				if (coreType) return getMixed();
				return ((FeatureMap.Internal)getMixed()).getWrapper();
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__XMLNS_PREFIX_MAP:
				if (coreType) return getXMLNSPrefixMap();
				else return getXMLNSPrefixMap().map();
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__XSI_SCHEMA_LOCATION:
				if (coreType) return getXSISchemaLocation();
				else return getXSISchemaLocation().map();
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__PERIPHERALS_MODEL_INFO:
				return getPeripheralsModelInfo();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Each list or map case replaces its whole contents with newValue through the structure's own
	 * set method; the unchecked suppression covers those casts.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__MIXED:
				((FeatureMap.Internal)getMixed()).set(newValue);
				return;
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__XMLNS_PREFIX_MAP:
				((EStructuralFeature.Setting)getXMLNSPrefixMap()).set(newValue);
				return;
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__XSI_SCHEMA_LOCATION:
				((EStructuralFeature.Setting)getXSISchemaLocation()).set(newValue);
				return;
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__PERIPHERALS_MODEL_INFO:
				setPeripheralsModelInfo((IPeripheralsModelInfoType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Unsetting empties lists and maps in place rather than discarding them, and clears the child
	 * by setting it to null.
	 */
	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__MIXED:
				getMixed().clear();
				return;
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__XMLNS_PREFIX_MAP:
				getXMLNSPrefixMap().clear();
				return;
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__XSI_SCHEMA_LOCATION:
				getXSISchemaLocation().clear();
				return;
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__PERIPHERALS_MODEL_INFO:
				setPeripheralsModelInfo((IPeripheralsModelInfoType)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * List and map cases read the fields directly, so asking whether a feature is set never
	 * allocates an empty structure; null and empty both count as unset. The child case goes
	 * through the getter, which creates mixed if it is absent.
	 */
	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__MIXED:
				return mixed != null && !mixed.isEmpty();
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__XMLNS_PREFIX_MAP:
				return xMLNSPrefixMap != null && !xMLNSPrefixMap.isEmpty();
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__XSI_SCHEMA_LOCATION:
				return xSISchemaLocation != null && !xSISchemaLocation.isEmpty();
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT__PERIPHERALS_MODEL_INFO:
				return getPeripheralsModelInfo() != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Proxies print only the base form. Otherwise the mixed field is appended as it is, which
	 * prints null when getMixed has never been called.
	 */
	@Override
	public String toString()
	{
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (mixed: ");
		result.append(mixed);
		result.append(')');
		return result.toString();
	}

} //PeripheralsModelInfoRootImpl
