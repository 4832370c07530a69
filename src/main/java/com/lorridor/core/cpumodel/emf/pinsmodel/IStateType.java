/*
 * EMF state element, also usable as a configuration value, that holds an id and a list of
 * configurations and reports which configuration it uses.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public  interface IStateType extends EObject, IConfigValue{
	EList<IConfigurationType> getConfiguration();

	String getId();
	void setId(String value);


	IConfigurationType getConfigurationUsed();
	IStateDeclarationType getDeclaration();

	void check();

	boolean isActive();

	boolean isRequired();
}
