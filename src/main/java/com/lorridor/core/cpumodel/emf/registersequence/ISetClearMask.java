package com.lorridor.core.cpumodel.emf.registersequence;

import com.lorridor.core.cpumodel.peripheralsmodel.IAssignConfiguration;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;

import org.eclipse.emf.ecore.EObject;

/**
 * Set and clear masks used to assign a value to a register.
 */
public interface ISetClearMask extends EObject {

	/**
	 * Bits to clear in the register before the set mask is applied.
	 */
	BigInteger getClearMask();
	BigInteger getSetMask();
	BigInteger getBitFieldValue();
	BigInteger getBitFieldMask();
	/**
	 * Hash identifying the assignment, so equal assignments can be compared quickly.
	 */
	Long getAssignmentHash();

	/**
	 * Never null: every mask belongs to an assignment configuration.
	 */
	@NonNull
	IAssignConfiguration getParentConfiguration();

} // ISetClearMask
