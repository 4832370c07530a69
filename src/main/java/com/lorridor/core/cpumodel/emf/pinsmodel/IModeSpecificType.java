/*
 * Describes an EMF model object whose settings are tied to a list of applicable modes: a feature
 * map group beside typed lists of assignments, constant assignments and disallow rules, plus an
 * isActive query.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.emf.registersequence.IConstAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * The model object '<em><b>Mode Specific Type</b></em>'.
 */
public interface IModeSpecificType extends EObject {
	EList<IApplicableModeType> getApplicableMode();
	FeatureMap getGroup();
	EList<IConstAssign> getAssign();
	EList<IConstAssign> getConstAssign();
	EList<IDisallow> getDisallow();
	boolean isActive();
}
