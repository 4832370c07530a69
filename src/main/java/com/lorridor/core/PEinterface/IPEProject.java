package com.lorridor.core.PEinterface;

import com.lorridor.core.Bean;
import com.lorridor.core.CPU;
import com.lorridor.core.db.ICpuHWProxy;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A project (.pe file) as the client and the user interface see it. Implemented by ProjectPE.
 */
public interface IPEProject {

	/** The .pe file of the project. */
	IFile getProjectFile();

	/**
	 * In ProjectPE this is the .pe file name without its extension; the Header Name of the content
	 * is used only while that is empty.
	 */
	String getProjectName();

	/** Loads the project from its file; false when it cannot be loaded. */
	boolean loadProject(IFile file, IProgressMonitor monitor);

	/** Closes the project, saving it first when saveProject is set. */
	void close(boolean saveProject);

	/** The components of the project (processors first). */
	List<Bean> getBeans();

	/** The processor selected in the active configuration, or null. */
	CPU getActiveCpu();

	/** Access to the hardware (peripherals, pins, registers) of the active processor. */
	ICpuHWProxy getHWProxy();

	/** True when the generated code is frozen (no generation, no editing). */
	boolean isCodeGenerationFrozen();

	/** Directory of the generated documentation, relative to the project. */
	String getDocumentationDir();

	/**
	 * Checks a component id: returns compID when no other component of the project has it, else
	 * (with getNew set) a free id or 0.
	 */
	int checkCompID(int compID, boolean getNew);

	/** Generates the code of the project. */
	void generate(boolean forceGen, boolean initProject, IProgressMonitor monitor);

	/** Waits until the project has taken the changes of the service model; false on time-out. */
	boolean waitForUpdated(boolean forceUpdate, int timeout);

	/**
	 * ProjectPE keeps a listener added twice only once and calls the handlers at once, in the
	 * thread that fires the event.
	 */
	void addListener(PEProjectEventsAdapter listener);

	/**
	 * Removing a listener that is not registered changes nothing.
	 */
	void removeListener(PEProjectEventsAdapter listener);
}
