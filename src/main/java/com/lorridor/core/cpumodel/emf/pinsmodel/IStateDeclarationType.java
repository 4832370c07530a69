/*
 * EMF model element for a state declaration, carrying a description, an id and a name, each with
 * its own getter and setter.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.utils.NonNull;

import org.eclipse.emf.ecore.EObject;

public  interface IStateDeclarationType extends EObject{
	String getDescription();
	void setDescription(String value);

	@NonNull
	String getId();
	void setId(String value);

	String getName();
	void setName(String value);
}
