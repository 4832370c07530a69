package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Functional Properties Declarations Type</b></em>'.
 */
public interface IFunctionalPropertiesDeclarationsType extends EObject {
	/**
	 * Live EMF list of the declarations.
	 */
	EList<IFunctionalPropertyDeclarationType> getFunctionalPropertyDeclaration();
}
