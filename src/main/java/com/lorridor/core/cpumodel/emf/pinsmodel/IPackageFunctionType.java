/*
 * Describes an EMF model object for a package function, holding only its id, name and description
 * as settable strings.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Package Function Type</b></em>'.
 */
public interface IPackageFunctionType extends EObject {
	String getDescription();
	void setDescription(String value);
	String getId();
	void setId(String value);
	String getName();
	void setName(String value);
}
