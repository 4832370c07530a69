package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Package Functions Type</b></em>'.
 */
public interface IPackageFunctionsType extends EObject {
	/**
	 * Live EMF list of the package functions.
	 */
	EList<IPackageFunctionType> getPackageFunction();
}
