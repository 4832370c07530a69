/*
 * Describes an EMF model object for a part number: its id, its pin count as a BigInteger, and a
 * list of package strings.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import java.math.BigInteger;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Part Number Type</b></em>'.
 */
public interface IPartNumberType extends EObject {
	EList<String> getPackage();
	String getId();
	void setId(String value);
	BigInteger getPins();
	void setPins(BigInteger value);
}
