/*
 * EMF validation object holding only a list of validation entries and no other attributes.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface IOneItemPerRoutingVectorValidation extends EObject {
	EList<IValidationType> getValidation();
} // IOneItemPerRoutingVectorValidation
