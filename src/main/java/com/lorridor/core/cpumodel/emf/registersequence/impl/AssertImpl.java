/*
 * Defines a model class that declares no fields or accessors of its own; eStaticClass only reports
 * the EClass EMF uses for reflective lookups.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IAssert;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import org.eclipse.emf.ecore.EClass;

public class AssertImpl extends ConstraintItemImpl implements IAssert {

	protected AssertImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.ASSERT;
	}

} //AssertImpl
