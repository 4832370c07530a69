package com.lorridor.core.pe;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Progress monitor of a background initialization (Config's component lists) whose progress is
 * shown only once somebody waits for it: setAuxJobMonitor() attaches the monitor of the waiting
 * job, which then gets the current task and work done so far, and all later progress.
 */
public class LazyInitProgressMonitor implements IProgressMonitor {

	/**
	 * Null until a waiting job attaches one; every forwarding call checks it.
	 */
	private IProgressMonitor auxJobMonitor;
	private String taskName = "";
	private int totalWork = IProgressMonitor.UNKNOWN;
	private double worked;
	private String subTaskName;
	private volatile boolean canceled;

	/**
	 * Replays the state in order: beginTask first, then the work done so far, then the current
	 * subtask. Being synchronized, it cannot interleave with a progress call, so no work is lost
	 * or counted twice. Null detaches.
	 */
	public synchronized void setAuxJobMonitor(IProgressMonitor monitor) {
		auxJobMonitor = monitor;
		if (monitor != null) {
			monitor.beginTask(taskName, totalWork);
			if (worked > 0) monitor.internalWorked(worked);
			if (subTaskName != null) monitor.subTask(subTaskName);
		}
	}

	@Override
	public synchronized void beginTask(String name, int totalWork) {
		// Stored as "" for null, but the name is forwarded as given.
		this.taskName = name == null ? "" : name;
		this.totalWork = totalWork;
		this.worked = 0;
		if (auxJobMonitor != null) auxJobMonitor.beginTask(name, totalWork);
	}

	@Override
	public synchronized void done() {
		if (auxJobMonitor != null) auxJobMonitor.done();
	}

	@Override
	public synchronized void internalWorked(double work) {
		worked += work;
		if (auxJobMonitor != null) auxJobMonitor.internalWorked(work);
	}

	/**
	 * Not synchronized, since the volatile field is enough. Cancellation is never forwarded to the
	 * attached monitor.
	 */
	@Override
	public boolean isCanceled() {
		return canceled;
	}

	@Override
	public void setCanceled(boolean value) {
		canceled = value;
	}

	@Override
	public synchronized void setTaskName(String name) {
		taskName = name == null ? "" : name;
		if (auxJobMonitor != null) auxJobMonitor.setTaskName(name);
	}

	@Override
	public synchronized void subTask(String name) {
		subTaskName = name;
		if (auxJobMonitor != null) auxJobMonitor.subTask(name);
	}

	@Override
	public void worked(int work) {
		// Goes through internalWorked, so the work is counted and forwarded exactly once.
		internalWorked(work);
	}
}
