/*
 * Describes an EMF configuration object that is also an IAssignConfiguration: a feature map group
 * beside typed lists of assignments, constant assignments, disallow rules and mode-specific
 * blocks, plus an unsettable default flag and an id, name and description.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.emf.registersequence.IConstAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.peripheralsmodel.IAssignConfiguration;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * The model object '<em><b>Configuration Type</b></em>'.
 */
public interface IConfigurationType extends EObject, IAssignConfiguration {
	FeatureMap getGroup();
	EList<IConstAssign> getAssign();
	EList<IConstAssign> getConstAssign();
	EList<IDisallow> getDisallow();
	EList<IModeSpecificType> getModeSpecific();
	boolean isDefault();
	void setDefault(boolean value);
	void unsetDefault();
	boolean isSetDefault();
	String getDescription();
	void setDescription(String value);
	String getId();
	void setId(String value);
	String getName();
	void setName(String value);
	/**
	 * Register settings can be requested either for one pin direction or for all modes together.
	 */
	RegistersSettings getRegistersForDirection(Direction dir);
	RegistersSettings getRegistersSettingsForAllModes();
	void updateModeSpecificSettings();
}
