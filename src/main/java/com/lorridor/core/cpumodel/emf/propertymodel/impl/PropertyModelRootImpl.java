/*
 * Represents the document root of a property model: a mixed feature map holding the XML content,
 * plus the document's namespace prefix map and schema location map. The property configuration has
 * no field of its own; it is read and written as an entry of the mixed feature map, so every
 * access goes through getMixed. All three collections are created lazily on first access. The
 * reflective eGet, eSet, eUnset, eIsSet and eInverseRemove methods route each feature ID to these
 * accessors and pass any other ID on to EObjectImpl.
 */
package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelRoot;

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
 * An implementation of the model object '<em><b>Model Root</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertyModelRootImpl#getMixed <em>Mixed</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertyModelRootImpl#getXMLNSPrefixMap <em>XMLNS Prefix Map</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertyModelRootImpl#getXSISchemaLocation <em>XSI Schema Location</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertyModelRootImpl#getPropertyConfiguration <em>Property Configuration</em>}</li>
 * </ul>
 */
public class PropertyModelRootImpl extends EObjectImpl implements IPropertyModelRoot {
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
	 * Protected, so code outside this package gets instances from
	 * PropertyModelFactoryImpl.createPropertyModelRoot.
	 */
	protected PropertyModelRootImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Ties this object to the model root EClass, whose feature IDs the reflective switch
		// statements below use.
		return IPropertyModelPackage.Literals.PROPERTY_MODEL_ROOT;
	}

	@Override
	public FeatureMap getMixed() {
		// Created on first use, so a fresh root carries no map. eIsSet relies on this and treats a
		// null map as unset.
		if (mixed == null) {
			mixed = new BasicFeatureMap(this, IPropertyModelPackage.PROPERTY_MODEL_ROOT__MIXED);
		}
		return mixed;
	}

	@Override
	public EMap<String, String> getXMLNSPrefixMap() {
		if (xMLNSPrefixMap == null) {
			// Entries are EStringToStringMapEntryImpl objects owned by this root under the XMLNS
			// prefix map feature ID.
			xMLNSPrefixMap = new EcoreEMap<String,String>(EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY, EStringToStringMapEntryImpl.class, this, IPropertyModelPackage.PROPERTY_MODEL_ROOT__XMLNS_PREFIX_MAP);
		}
		return xMLNSPrefixMap;
	}

	@Override
	public EMap<String, String> getXSISchemaLocation() {
		if (xSISchemaLocation == null) {
			// Built the same way as the prefix map, but registered under the schema location
			// feature ID.
			xSISchemaLocation = new EcoreEMap<String,String>(EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY, EStringToStringMapEntryImpl.class, this, IPropertyModelPackage.PROPERTY_MODEL_ROOT__XSI_SCHEMA_LOCATION);
		}
		return xSISchemaLocation;
	}

	@Override
	public IPropertyConfigurationType getPropertyConfiguration() {
		// Takes the value of the property configuration feature from the mixed map, resolving a
		// proxy if needed. Gives null when the map holds no such entry.
		return (IPropertyConfigurationType)getMixed().get(IPropertyModelPackage.Literals.PROPERTY_MODEL_ROOT__PROPERTY_CONFIGURATION, true);
	}

	public NotificationChain basicSetPropertyConfiguration(IPropertyConfigurationType newPropertyConfiguration, NotificationChain msgs) {
		// Adds the value straight to the mixed map and collects the resulting notifications into
		// msgs, which the caller must dispatch.
		return ((FeatureMap.Internal)getMixed()).basicAdd(IPropertyModelPackage.Literals.PROPERTY_MODEL_ROOT__PROPERTY_CONFIGURATION, newPropertyConfiguration, msgs);
	}

	/**
	 * Setting through the feature map replaces any existing property configuration entry instead
	 * of adding a second one.
	 */
	@Override
	public void setPropertyConfiguration(IPropertyConfigurationType newPropertyConfiguration) {
		((FeatureMap.Internal)getMixed()).set(IPropertyModelPackage.Literals.PROPERTY_MODEL_ROOT__PROPERTY_CONFIGURATION, newPropertyConfiguration);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Runs when a contained object is detached. Collection features drop it from their list,
		// while the property configuration case hands null to basicSetPropertyConfiguration.
		switch (featureID) {
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__MIXED:
				return ((InternalEList<?>)getMixed()).basicRemove(otherEnd, msgs);
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__XMLNS_PREFIX_MAP:
				return ((InternalEList<?>)getXMLNSPrefixMap()).basicRemove(otherEnd, msgs);
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__XSI_SCHEMA_LOCATION:
				return ((InternalEList<?>)getXSISchemaLocation()).basicRemove(otherEnd, msgs);
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__PROPERTY_CONFIGURATION:
				return basicSetPropertyConfiguration(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__MIXED:
				// With coreType the raw FeatureMap is returned. Otherwise callers get its wrapper,
				// or for the two maps a java.util.Map view through map().
				if (coreType) return getMixed();
				return ((FeatureMap.Internal)getMixed()).getWrapper();
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__XMLNS_PREFIX_MAP:
				if (coreType) return getXMLNSPrefixMap();
				else return getXMLNSPrefixMap().map();
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__XSI_SCHEMA_LOCATION:
				if (coreType) return getXSISchemaLocation();
				else return getXSISchemaLocation().map();
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__PROPERTY_CONFIGURATION:
				return getPropertyConfiguration();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			// Each eSet case replaces the whole content of the collection with newValue through
			// the Setting interface, rather than adding to it.
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__MIXED:
				((FeatureMap.Internal)getMixed()).set(newValue);
				return;
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__XMLNS_PREFIX_MAP:
				((EStructuralFeature.Setting)getXMLNSPrefixMap()).set(newValue);
				return;
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__XSI_SCHEMA_LOCATION:
				((EStructuralFeature.Setting)getXSISchemaLocation()).set(newValue);
				return;
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__PROPERTY_CONFIGURATION:
				// A value that is not an IPropertyConfigurationType fails here with
				// ClassCastException.
				setPropertyConfiguration((IPropertyConfigurationType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__MIXED:
				// Unsetting clears a collection rather than nulling the field, so the lazily
				// created object stays but eIsSet reports false for it.
				getMixed().clear();
				return;
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__XMLNS_PREFIX_MAP:
				getXMLNSPrefixMap().clear();
				return;
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__XSI_SCHEMA_LOCATION:
				getXSISchemaLocation().clear();
				return;
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__PROPERTY_CONFIGURATION:
				setPropertyConfiguration((IPropertyConfigurationType)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__MIXED:
				// A collection counts as set only if it exists and holds at least one entry.
				// Reading the field avoids creating the collection just to test it.
				return mixed != null && !mixed.isEmpty();
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__XMLNS_PREFIX_MAP:
				return xMLNSPrefixMap != null && !xMLNSPrefixMap.isEmpty();
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__XSI_SCHEMA_LOCATION:
				return xSISchemaLocation != null && !xSISchemaLocation.isEmpty();
			case IPropertyModelPackage.PROPERTY_MODEL_ROOT__PROPERTY_CONFIGURATION:
				// The property configuration counts as set whenever the mixed map currently yields
				// a non-null entry for it.
				return getPropertyConfiguration() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the default form. Otherwise the mixed content is appended, for
		// example " (mixed: null)" before the first getMixed call.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (mixed: ");
		result.append(mixed);
		result.append(')');
		return result.toString();
	}

} //PropertyModelRootImpl
