/*
 * Describes an EMF model object for a connectable signal, with id, name and description and the
 * directions and modes it supports; the direction and mode lists are both unsettable.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Connectable Signal</b></em>'.
 */
public interface IConnectableSignal extends EObject {
	String getDescription();
	void setDescription(String value);
	List<Direction> getDirections();
	void setDirections(List<Direction> value);
	void unsetDirections();
	boolean isSetDirections();
	String getId();
	void setId(String value);
	List<Mode> getModes();
	void setModes(List<Mode> value);
	void unsetModes();
	boolean isSetModes();
	String getName();
	void setName(String value);
}
