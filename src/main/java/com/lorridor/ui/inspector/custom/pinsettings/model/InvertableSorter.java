package com.lorridor.ui.inspector.custom.pinsettings.model;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Modification of ViewerSorter which is able to invert itself. Provides decrications
 * of the viewer sorter functionality which is used for Sorting tables and trees in application.
 */
public abstract class InvertableSorter extends ViewerSorter {

    /**
     * Comparison method for the  objects in table.
     * @param viewer viewer context of the sorting
     * @param obj1 first object which is compared
     * @param obj2 second object which is compared
     * @return int compare of the 2 elements which is used to sort Table / Tree
     */
    @Override
    public abstract int compare(Viewer viewer, Object obj1, Object obj2);

    /**
     * Method which invert the sorter and returns him as a new class.
     * @return invertable sorter 
     */
    abstract public InvertableSorter getInverseSorter();


    /**
     * Method which returns sort direction
     * @return int value which represents sort direction
     */
    abstract public int getSortDirection();

}
