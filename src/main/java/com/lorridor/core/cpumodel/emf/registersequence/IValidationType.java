/*
 * Validation entry referencing signals and pin functions in five forms: a peripheral signal, a
 * non-peripheral pin function, all signals of a peripheral, a peripheral type signal, or all
 * peripheral type signals. Each form has its own typed list, and one feature map groups them. The
 * entry also carries a conflict level and a direction.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralTypeSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeSignalRefType;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

public interface IValidationType extends EObject {
	FeatureMap getGroup();
	EList<IPeripheralSignalRefType> getPeripheralSignalRef();
	EList<INonPeripheralPinFunctionRefType> getNonPeripheralPinFunctionRef();
	EList<IAllPeripheralSignalRefsType> getAllPeripheralSignalRefs();
	EList<IPeripheralTypeSignalRefType> getPeripheralTypeSignalRef();
	EList<IAllPeripheralTypeSignalRefsType> getAllPeripheralTypeSignalRefs();
	ConflictLevel getConflictLevel();
	void setConflictLevel(ConflictLevel value);
	/**
	 * Conflict level and direction each have unset and isSet, so an entry can leave either one
	 * absent rather than defaulted.
	 */
	void unsetConflictLevel();
	boolean isSetConflictLevel();
	DirectionType getDirection();
	void setDirection(DirectionType value);
	void unsetDirection();
	boolean isSetDirection();
} // IValidationType
