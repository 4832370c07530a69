/*
 * Exposes the top of a property model: a mixed feature map, XML namespace prefix and schema
 * location maps, and one settable property configuration.
 */
package com.lorridor.core.cpumodel.emf.propertymodel;

import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * The model object '<em><b>Property Model Root</b></em>'.
 */
public interface IPropertyModelRoot extends EObject {
	FeatureMap getMixed();
	EMap<String, String> getXMLNSPrefixMap();
	EMap<String, String> getXSISchemaLocation();
	IPropertyConfigurationType getPropertyConfiguration();
	void setPropertyConfiguration(IPropertyConfigurationType value);
}
