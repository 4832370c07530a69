/*
 * Describes an EMF model object listing the pin directions and modes that apply; both lists are
 * unsettable features with their own unset and isSet methods.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Applicable Mode Type</b></em>'.
 */
public interface IApplicableModeType extends EObject {
	List<Direction> getDirections();
	void setDirections(List<Direction> value);
	void unsetDirections();
	boolean isSetDirections();
	List<Mode> getModes();
	void setModes(List<Mode> value);
	void unsetModes();
	boolean isSetModes();
}
