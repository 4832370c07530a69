/*
 * Base for object actions that keep only the first element of a structured selection; any other
 * selection type resets it to null, and subclasses read it through getSelectionElement.
 */
package com.lorridor.ui.menus;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;

public abstract class SingleSelectionAction implements IObjectActionDelegate  {
    private Object selectionElement;    
    public void selectionChanged(IAction action, ISelection selection) {
        if (selection instanceof IStructuredSelection)
            selectionElement = ((IStructuredSelection) selection).getFirstElement();
        else
            selectionElement = null;        
    }    
    public Object getSelectionElement() {
        return selectionElement;
    }
}
