/*
 * Finds an unused secondary id for opening another instance of a workbench view, and closes such
 * extra instances. getSecondaryId probes the active page for views registered either under the
 * plain view id or under "viewId:n", both with secondary id n, and returns the first n that
 * neither probe finds. closeSecondaryViews hides views in either form and leaves an instance with
 * no secondary id open.
 */
package com.lorridor.ui.views;

import java.security.InvalidParameterException;

import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Manages multi-instance views
 */
public class ViewSecondaryIdManager {

    /**
     * The loop probes 1 to 98; if all are taken it ends and returns the last value tried, "98".
     */
    private static final int    MAX_SECONDARY_ID_COUNT    = 99;
    
    /**
     * Returns a new instance on each call; the class keeps no state.
     */
    public static ViewSecondaryIdManager getViewSecondaryIdManager() {
        return new ViewSecondaryIdManager();
    }
    
    /**
     * Get free secondary id
     * @param viewId the primary id
     * @return the first secondary id not used by an open view
     */
    public String getSecondaryId(final String viewId) {
        final IWorkbench workbench =PlatformUI.getWorkbench();
        
        if (workbench == null) {
            // Without a workbench, "1" is returned without checking any views.
            return "1";
        }
        String secondaryId = "1";
        final IWorkbenchPage page = workbench.getActiveWorkbenchWindow().getActivePage();
        
        for ( int i=1; i<MAX_SECONDARY_ID_COUNT; i++ ) {
            secondaryId = String.valueOf(i);
            IViewReference ref = page.findViewReference(viewId,secondaryId);
            if ( ref == null ) {
                ref = page.findViewReference(viewId + ":" + secondaryId,secondaryId);
                if ( ref == null ) {
                    return secondaryId;
                }
            }
        }
        
        return secondaryId;
    }
    /**
     * Close all views opened with secondary id
     * @param viewId the primary id
     */
    public void closeSecondaryViews(final String viewId) {
        // A null id is rejected up front because equals and string concatenation use it below.
        if (viewId == null) {
            throw new InvalidParameterException("View ID cannot be null");
        }
        
        final IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        
        // Without an active window or page there are no views to close, so the method returns
        // quietly.
        if (workbenchWindow == null) {
            return;
        }
        else {
            final IWorkbenchPage activePage = workbenchWindow.getActivePage();
            if (activePage == null) {
                return;
            }
            else {
                final IViewReference refs[] = activePage.getViewReferences();
                for ( IViewReference ref: refs ) {
                    final String curViewId = ref.getId();
                    // Hide views with secondary id
                    if (viewId.equals(curViewId) && ref.getSecondaryId() != null ) {
                        activePage.hideView(ref);
                    }
                    // or views whose id is prefixed with "viewId:"
                    else if ( curViewId != null && curViewId.startsWith(viewId + ":") ) { //$NON-NLS-1$
                        activePage.hideView(ref);
                    }
                }
            }
        }
    }
    
}
