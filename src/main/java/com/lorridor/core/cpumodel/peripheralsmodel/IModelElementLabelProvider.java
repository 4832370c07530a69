package com.lorridor.core.cpumodel.peripheralsmodel;

/**
 * Model element interface that is able to provide element label.
 *
 */
public interface IModelElementLabelProvider {
    /**
     * Text used to present this model element.
     */
    String getLabel();
}
