package com.lorridor.core.cpumodel.emf.registersequence;

/**
 * A representation of the model object '<em><b>Conflict</b></em>'.
 *
 */
public interface IConflict extends IConstraintItem {
} // IConflict
