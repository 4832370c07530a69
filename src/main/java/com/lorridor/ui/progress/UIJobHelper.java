/*
 * Runs a Runnable once on the UI thread by wrapping it in an Eclipse UIJob and scheduling it, then
 * returns the already scheduled job to the caller. The display-taking overload falls back to the
 * plain one when no display is given. The two system variants fix the job name and always mark the
 * job as a system job.
 */
package com.lorridor.ui.progress;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.progress.UIJob;

public class UIJobHelper {
	public static UIJob runUIJob(final @NonNull Runnable runnable, @NonNull String jobName, boolean system) {
		UIJob job = new UIJob(jobName) {
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				runnable.run();
				return Status.OK_STATUS;
			}
		};
		// System jobs are kept out of the workbench progress views, so a true flag suits short
		// refreshes that the user need not see.
		job.setSystem(system);
		job.schedule();
		return job;
	}

	public static UIJob runUIJob(final @NonNull Runnable runnable, @NonNull String jobName, boolean system,
			@Nullable Display display) {
		// A null display is allowed and means the UIJob picks its own display, through the
		// overload without a display argument.
		if (display != null) {
			UIJob job = new UIJob(display, jobName) {
				@Override
				public IStatus runInUIThread(IProgressMonitor monitor) {
					runnable.run();
					return Status.OK_STATUS;
				}
			};
			job.setSystem(system);
			job.schedule();
			return job;
		} else {
			return runUIJob(runnable, jobName, system);
		}
	}

	public static UIJob runUIJobSystem(final @NonNull Runnable runnable) {
		return runUIJob(runnable, "UI refresh", true);
	}

	public static UIJob runUIJobSystem(final @NonNull Runnable runnable, Display display) {
		return runUIJob(runnable, "UI refresh", true, display);
	}

}
