package com.lorridor.utils.errors;

import com.lorridor.utils.Nullable;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Helper functions for problem reporting and markers handling
 * 
 */
public class ProblemReportHelper {

	/**
	 * Uses the default marker type MARKER_ID.
	 */
	public static void reportCommonProblem(String msg, IResource resource, int severity, String location, Object key) {
		reportCommonProblem(msg, resource, ILorriDorMarker.MARKER_ID,
				severity, location, key);
	}

	public static void reportCommonProblem(String msg, IResource resource,
			String markerType, int severity, String location, Object key) {
		IMarker marker;
		try {
			// A marker is never created on a resource that does not exist; the call silently does
			// nothing.
			if (!resource.exists()) {
				return;
			}
			marker = resource.createMarker(markerType);
			marker.setAttribute(IMarker.MESSAGE, msg);
			marker.setAttribute(IMarker.SEVERITY, severity);
			marker.setAttribute(IMarker.PRIORITY, IMarker.PRIORITY_NORMAL);
			marker.setAttribute(IMarker.LOCATION, location);
			// Severity is stored twice, under the standard attribute and under VIOLATION.
			marker.setAttribute(ILorriDorMarker.VIOLATION, severity);
			marker.setAttribute(ILorriDorMarker.KEY, key);

		} catch (CoreException e) {
			// A marker whose creation failed partway may be left with only some attributes set.
			e.printStackTrace();
		}
	}
	
	/**
	 * Remove markers from resource which match specified parameters
	 * 
	 * @param resource
	 *            Remove markers for given resource
	 * @param markerType
	 *            Type of markers (from plugin.xml file)
	 * @param keyValue
	 *            Only markers with this key are removed; if null, nothing is
	 *            removed
	 */
	public static void removeMarkers(IResource resource, String markerType,
			@Nullable String keyValue) {
		IMarker[] markers;

		// An inaccessible resource is skipped, so its markers stay in place.
		if (!resource.isAccessible()) {
			return; // not needed
		}

		try {
			// Only markers of exactly this type are matched, not subtypes, across the resource and
			// all its descendants.
			markers = resource.findMarkers(markerType, false,
					IResource.DEPTH_INFINITE);
			if (markers.length > 0) {
				for (IMarker marker : markers) {
					Object keyAttr = marker
							.getAttribute(ILorriDorMarker.KEY);
					// equals is called on the String, so a key attribute of any other type never
					// matches.
					if (keyAttr != null && keyValue != null
							&& keyValue.equals(keyAttr)) {
						marker.delete(); // deletes only markers with matching
											// key
					}
				}
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
}
