package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.Nullable;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.Diagnostician;

/**
 * Validates an EObject.
 * Logs diagnostics recursively.
 *
 */
public class RunnableEmfValidator implements Runnable {
	private String fileName = null;
	private EObject modelFromXml = null;
	private Map<Object, Object> context = null;
	@Nullable
	private TStringList problems;

	/** Constructor. */
	public RunnableEmfValidator(EObject validatedModel, String validatedFileName, @Nullable final TStringList problems) {
		this.fileName = validatedFileName;
		this.modelFromXml = validatedModel;
		this.problems = problems;
	}
	
	/** Constructor. */
	public RunnableEmfValidator(EObject validatedModel, String validatedFileName, @Nullable final TStringList problems, Map<Object, Object> context) {
		this.fileName = validatedFileName;
		this.modelFromXml = validatedModel;
		this.problems = problems;
		this.context = context;
	}

	/**
	 * Recursively prints a diagnostic tree.
	 *
	 * @param diagnostic			Root of diagnostic subtree. Must not be null.
	 * @param depth				0 to start, values greater than 0 represent nesting during recursive call.
	 * @param fileName				Filename, may be empty.
	 * @param problems Problems list. If null, then messages are reported to console.
	 */
	private static void printDiagnostic(Diagnostic diagnostic, int depth, String fileName, @Nullable final TStringList problems) {
		String message = null;
		boolean error = false;

		// OK diagnostics, including their children, are not printed at all. Any severity other
		// than INFO or ERROR fails the assert and then falls through to be reported as INFO.
		switch(diagnostic.getSeverity()) {
			case Diagnostic.OK: {
				return;
			}
			default: {
				assert false;
				// other severities are reported as INFO
			}
			case Diagnostic.INFO: {
				message = "INFO: "+diagnostic.getMessage();
				break;
			}
			case Diagnostic.ERROR: {
				message = "ERROR: "+diagnostic.getMessage();
				error = true;
				break;
			}
		}
			
	    // if file name is not empty, add file name and reason (non-conformance)
		if (fileName != null && !fileName.equals("")) {
			// The file name is attached only at the root, since children are called with a null
			// fileName.
			message += " - File %s doesn't match the XSD schema.".replace("%s", fileName);
		}

		// Each nesting level is prefixed by indentation, and the innermost level gets an arrow.
		// For depth 2 the result is "   -> message".
		for(int i = 0; i < depth; i++) {
			message = (i == depth - 1 ? "-> " : "   ")+message;
		}

		if (problems == null) {
			// get log and write there
			if (error) {
				Utils_Console.logConsoleError_Internal(message);
			} else {
				Utils_Console.logConsole_Internal(message);
			}
		} else {
			// if the problems list is set, use it for the log output 
			problems.add(message);
		}
	
		// The recursion has no depth limit, so the depth of the output follows the diagnostic
		// tree.
		for(Diagnostic i : diagnostic.getChildren()) {
			// print child diagnostics recursively
			printDiagnostic(i, depth+1, null, problems);
		}
	}

	/** See {@link java.lang.Runnable#run()}. */
	@Override
	public void run() {
		Diagnostician validator = Diagnostician.INSTANCE;
		Diagnostic diagnostic = null;
	
		if (context != null) {
			diagnostic = validator.validate(modelFromXml, context);
		} else {
			diagnostic = validator.validate(modelFromXml);
		}

		// print errors 
		synchronized (RunnableEmfValidator.class) {
			RunnableEmfValidator.printDiagnostic(diagnostic, 0, fileName, problems);
		}
	}
	
	/**
	 * Executor for scheduling thread execution. 
	 */
	private static ThreadPoolExecutor executor = null;
	
	/**
	 * Schedule validation.
	 *
	 * Creates the executor on first use and schedules the validator on it.
	 * Returns false if the validator was rejected.
	 */
	public static boolean scheduleValidation(Runnable validator) {
		// The lazy initialization is not synchronized, so two concurrent first calls could each
		// create an executor.
		if (executor == null) {
			int availableProcessors = Runtime.getRuntime().availableProcessors();
			
			if (availableProcessors > 1) {
				--availableProcessors; // leave one processor free 
			}

			// 1 core thread, at most availableProcessors threads, 500 msec keep alive time, 4 tasks queued, exception when rejected
			executor = new ThreadPoolExecutor(1, availableProcessors, 500, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(4), new ThreadPoolExecutor.AbortPolicy()); 
			// Letting the core thread time out means an idle pool keeps no threads alive.
			executor.allowCoreThreadTimeOut(true);
			executor.setThreadFactory(new ThreadFactoryMinPriority(executor.getThreadFactory()));
		}

		// schedule the job
		try {
			executor.execute(validator);
			return true;
		} catch (final RejectedExecutionException e) {
			// task shall be skipped
			return false;
		}
	}
}
