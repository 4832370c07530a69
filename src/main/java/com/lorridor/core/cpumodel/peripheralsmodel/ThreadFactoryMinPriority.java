package com.lorridor.core.cpumodel.peripheralsmodel;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Thread factory to change created thread priority to the minimal value.
 *
 */
class ThreadFactoryMinPriority implements ThreadFactory {
	private ThreadFactory factory;

	/** Constructor. */
	ThreadFactoryMinPriority(final ThreadFactory factory) {
		// A null delegate falls back to the JDK default factory.
		this.factory = factory != null ? factory : Executors.defaultThreadFactory();
	}
	
	/** See {@link java.util.concurrent.ThreadFactory#newThread(Runnable)}. */
	@Override
	public Thread newThread(Runnable runnable) {
		Thread result = factory.newThread(runnable);
		
		// The delegate may return null when it declines to create a thread, so the priority is set
		// only on a real thread.
		if (result != null) {
			result.setPriority(Thread.MIN_PRIORITY);
		}
		
		return result;
	}
}
