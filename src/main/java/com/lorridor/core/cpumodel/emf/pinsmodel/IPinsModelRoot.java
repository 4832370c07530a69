package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * Root of a loaded pins model document. It keeps XML namespace data so the file can be written
 * back out.
 */
public interface IPinsModelRoot extends EObject {
	/**
	 * Returns the value of the '<em><b>Mixed</b></em>' attribute list.
	 * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
	 * @return the value of the '<em>Mixed</em>' attribute list.
	 */
	FeatureMap getMixed();

	/**
	 * Returns the value of the '<em><b>XMLNS Prefix Map</b></em>' map.
	 * The key is of type {@link java.lang.String},
	 * and the value is of type {@link java.lang.String},
	 * @return the value of the '<em>XMLNS Prefix Map</em>' map.
	 */
	EMap<String, String> getXMLNSPrefixMap();

	/**
	 * Returns the value of the '<em><b>XSI Schema Location</b></em>' map.
	 * The key is of type {@link java.lang.String},
	 * and the value is of type {@link java.lang.String},
	 * @return the value of the '<em>XSI Schema Location</em>' map.
	 */
	EMap<String, String> getXSISchemaLocation();

	/**
	 * Returns the value of the '<em><b>Signal Configuration</b></em>' reference.
	 * @return the value of the '<em>Signal Configuration</em>' reference.
	 * @see #setSignalConfiguration(ISignalConfigurationType)
	 */
	ISignalConfigurationType getSignalConfiguration();

	/**
	 * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelRoot#getSignalConfiguration <em>Signal Configuration</em>}' reference.
	 * @param value the new value of the '<em>Signal Configuration</em>' reference.
	 * @see #getSignalConfiguration()
	 */
	void setSignalConfiguration(ISignalConfigurationType value);

}
