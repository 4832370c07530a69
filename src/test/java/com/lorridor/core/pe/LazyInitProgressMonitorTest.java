/*
 * Checks that LazyInitProgressMonitor remembers its task, total and work done, and passes all of
 * them to an auxiliary monitor attached after the work has started. Work reported later is then
 * forwarded as well.
 */
package com.lorridor.core.pe;

import static org.junit.Assert.assertEquals;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Test;

public class LazyInitProgressMonitorTest {

	/**
	 * Only records the last task and total, and adds up the work it is given.
	 */
	static class RecordingMonitor extends NullProgressMonitor {
		String task;
		int total;
		double worked;

		@Override
		public void beginTask(String name, int totalWork) {
			task = name;
			total = totalWork;
		}

		@Override
		public void internalWorked(double work) {
			worked += work;
		}
	}

	@Test
	public void aLateMonitorGetsTheProgressMadeBeforeIt() {
		LazyInitProgressMonitor lazy = new LazyInitProgressMonitor();
		lazy.beginTask("Updating components", 10);
		lazy.worked(3);
		RecordingMonitor aux = new RecordingMonitor();
		// Attaching the monitor replays beginTask and the 3 units done so far, and the later 2
		// units bring the total to 5.
		lazy.setAuxJobMonitor(aux);
		assertEquals("Updating components", aux.task);
		assertEquals(10, aux.total);
		assertEquals(3.0, aux.worked, 0.0);
		lazy.worked(2);
		assertEquals(5.0, aux.worked, 0.0);
	}
}
