package com.lorridor.core.cpumodel.emf.registersequence;

/**
 * A representation of the model object '<em><b>Assert</b></em>'.
 *
 */
public interface IAssert extends IConstraintItem {
} // IAssert
