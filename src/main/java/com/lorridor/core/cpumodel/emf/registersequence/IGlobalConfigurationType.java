/*
 * EMF model object holding a single after-reset-values object, which is read and replaced through
 * its getter and setter.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import org.eclipse.emf.ecore.EObject;

public interface IGlobalConfigurationType extends EObject {
    IAfterResetValues getAfterResetValues();
    void setAfterResetValues(IAfterResetValues value);
} // IGlobalConfigurationType
