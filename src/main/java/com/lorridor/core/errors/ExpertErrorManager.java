package com.lorridor.core.errors;

import org.eclipse.core.resources.IResource;

import com.lorridor.utils.errors.ProblemReportHelper;

/**
 * Reports problems of the expert (the project service) as problem markers.
 */
public class ExpertErrorManager {

	/**
	 * Adds a problem marker of the default type to the resource.
	 * @param severity IMarker severity (2 error, 1 warning, 0 info)
	 * @param location text of the marker's location
	 * @param key key by which the marker can be removed later; may be null
	 */
	public static void reportProblemAdvanced(String msg, IResource resource, int severity, String location, Object key) {
		// All arguments are passed on unchanged. Neither the severity nor the key is checked here.
		ProblemReportHelper.reportCommonProblem(msg, resource, severity, location, key);
	}
}
