/*
 * EMF model object holding two string attributes, a functional property and a state, each with its
 * own getter and setter.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import org.eclipse.emf.ecore.EObject;

public interface IFunctionalPropertyRefType extends EObject {
	String getFunctionalProperty();
	void setFunctionalProperty(String value);
	String getState();
	void setState(String value);
} // IFunctionalPropertyRefType
