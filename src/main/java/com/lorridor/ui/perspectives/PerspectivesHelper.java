package com.lorridor.ui.perspectives;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.views.IViewDescriptor;
import org.eclipse.ui.views.IViewRegistry;

public class PerspectivesHelper {
	
	/**
	 * Does nothing when there is no workbench or active window.
	 */
	public static void showPerspective(String id) throws WorkbenchException{
		IWorkbench workbench = PlatformUI.getWorkbench();
	    if (workbench == null)
	      return;
	    IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
	    if (window == null)
	      return;
	    workbench.showPerspective(id, window);
	}
	
	public static void hidePerspective(String id) throws WorkbenchException{
		IWorkbench workbench = PlatformUI.getWorkbench();
	    if (workbench == null) return;
	    IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
	    if (window == null) return;
	    IPerspectiveRegistry perspRegistry = workbench.getPerspectiveRegistry();
	    IPerspectiveDescriptor descr = perspRegistry.findPerspectiveWithId(id);
	    if (descr != null) {
	    	// The active page may be null here; descr must be registered for the close to run.
	    	IWorkbenchPage page = workbench.getActiveWorkbenchWindow().getActivePage();
		    // Both flags true: save prompts for editors and close the perspective.
		    page.closePerspective(descr, true, true);
	    }
	}
	
	public static IPerspectiveDescriptor[] getOpenPerspectives() {
		IWorkbench workbench = PlatformUI.getWorkbench();
	    // Null, not an empty array, means no workbench, window or page.
	    if (workbench == null) return null;
	    IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
	    if (window == null) return null;
	    IWorkbenchPage page = workbench.getActiveWorkbenchWindow().getActivePage();
	    if (page != null)
	    	return page.getOpenPerspectives();
	    return null;
	}
	
	public static IPerspectiveDescriptor getActivePerspective() {
		IWorkbench workbench = PlatformUI.getWorkbench();
	    if (workbench == null) return null;
	    IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
	    if (window == null) return null;
	    IWorkbenchPage page = workbench.getActiveWorkbenchWindow().getActivePage();
	    if (page != null)
	    	return page.getPerspective();
	    return null;
	}
	
	public static boolean isPerspectiveOpened(String id) {
		IPerspectiveDescriptor[] openedPersps = getOpenPerspectives();
		// Null from the lookup counts as not opened.
		if (openedPersps == null) return false;
		for (IPerspectiveDescriptor descr : openedPersps)
			if (descr.getId().equals(id)) return true;
		return false;
	}
	
	public static boolean isPerspectiveRegistered(String id) {
		IWorkbench workbench = PlatformUI.getWorkbench();
	    if (workbench == null) return false;
	    IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
	    if (window == null) return false;
	    // The active window check is a precondition only; lookup itself uses the registry.
	    IPerspectiveRegistry perspRegistry = workbench.getPerspectiveRegistry();
	    IPerspectiveDescriptor descr = perspRegistry.findPerspectiveWithId(id);
	    if (descr != null) return true;
	    return false;
	}
	
	public static boolean isPerspectiveActive(String id) {
		IPerspectiveDescriptor descr = getActivePerspective();
		if (descr == null) return false;
		return descr.getId().equals(id);
	}

	// multiple views management
	
	public static void hideViews(String[] viewIDs) {
		changeViewsVisibility(viewIDs, false);
	}

	public static void showViews(String[] viewIDs) {
		changeViewsVisibility(viewIDs, true);
	}

	/**
	 * Requires a running workbench; getWorkbench is called without a check.
	 */
	private static void changeViewsVisibility(String[] viewIDs, boolean show) {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		if (window != null){
			for (String viewId : viewIDs){
				try{
					// Assumes the active page is not null whenever a window is active.
					if (show) window.getActivePage().showView(viewId);
					else{
						IViewReference ref = window.getActivePage().findViewReference(viewId);
						if (ref != null)
							window.getActivePage().hideView(ref);
					}
				} catch (PartInitException e){
					// A view that fails to open is skipped and the loop continues with the rest.
					;
				}
			}
		}
	}
	
	/**
	This method checks if view is registered within workbench.
	Returns false if workbench is not running.
	@param viewId  view id
	@return	if view is registered within workbench as installed view
	*/
	public static boolean isThisViewAvailable(String viewId) {
		// Checked first because getWorkbench cannot be used when the workbench is not running.
		if (!PlatformUI.isWorkbenchRunning()) return false;
		IViewRegistry registry = PlatformUI.getWorkbench().getViewRegistry();
		IViewDescriptor elem = registry.find(viewId);
		if (elem != null) return true;
		return false;
	}

	/**
	This method checks if view is present in the active page of a workbench window.
	Returns false if workbench is not running.
	@param viewId  view id
	@return	if a reference to the view exists in the page
	*/
	public static boolean isViewVisible(String viewId) {
		if (!PlatformUI.isWorkbenchRunning()) return false;

		// now we are sure that workbench is running; acquire anyway workbench window
		IWorkbench workbench = PlatformUI.getWorkbench();
		if (workbench == null) return false;
		// Falls back to any window, so a result is possible even when no window is active.
		IWorkbenchWindow activeWorkbenchWindow = getAnyWorkbenchWindow(workbench);
		if (activeWorkbenchWindow == null) return false;
		IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
		if (activePage == null) return false;
		IViewReference viewReference = activePage.findViewReference(viewId);
		if (viewReference != null) return true;
		return false;
	}
	
	/**
	This method provides any workbench window
	@param workbench the workbench to get the window
	@return	other than null workbench window if possible, if not so returns null
	*/
	private static IWorkbenchWindow getAnyWorkbenchWindow(IWorkbench workbench) {
		IWorkbenchWindow res = null;
		if ((res = workbench.getActiveWorkbenchWindow()) != null)
			return res; // is there already highlighted topmost window?
		// Returns the first element at once; an empty array leads to null.
		for(IWorkbenchWindow window : workbench.getWorkbenchWindows()){
			return window; // no top most; return first one from array
		}
		return null;
	}
}
