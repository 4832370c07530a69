/*
 * EMF container for global constraints. It holds lists of assertions and conflicts, plus two
 * single validation objects, one per validation kind. Each validation object is read and replaced
 * through its own getter and setter.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface IGlobalConstraintsType extends EObject {

	EList<IAssert> getAssert();
	EList<IConflict> getConflict();
	IOneItemPerRoutingVectorValidation getOneItemPerRoutingVectorValidation();
	void setOneItemPerRoutingVectorValidation(IOneItemPerRoutingVectorValidation value);
	IFunctionalPropertiesSetForActiveConnectionsOnlyValidation getFunctionalPropertiesSetForActiveConnectionsOnlyValidation();
	void setFunctionalPropertiesSetForActiveConnectionsOnlyValidation(IFunctionalPropertiesSetForActiveConnectionsOnlyValidation value);


} // IGlobalConstraintsType
