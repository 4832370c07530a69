package com.lorridor.utils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;

import com.lorridor.core.PEinterface.IPEProject;

/**
 * Code generation of projects in a background job.
 */
public final class GenerationHelper {

	private GenerationHelper() {
	}

	/**
	 * Returns a job (not yet scheduled) that generates the code of the projects one after another.
	 *
	 * @param forceGen if true, all files are generated, also those whose content did not change
	 */
	public static Job prepareGenerationJob(final IPEProject[] projects, final boolean forceGen) {
		return new Job("Generating code") {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				// Each project is one unit of work. An empty array gives a job that ends with OK
				// at once.
				SubMonitor subMonitor = SubMonitor.convert(monitor, projects.length);
				for (IPEProject project : projects) {
					// Cancellation is checked here only before a project starts. A project that
					// has already started gets its own child monitor.
					if (subMonitor.isCanceled()) {
						return Status.CANCEL_STATUS;
					}
					project.generate(forceGen, false, subMonitor.newChild(1));
				}
				return Status.OK_STATUS;
			}
		};
	}
}
