package com.lorridor.core.PEinterface;

/**
 * Client side of one object of a project (component, configuration, folder): its id in the
 * project, the project it belongs to and its transactions. CompClient extends it and forwards to
 * the service node.
 */
public class IPEProjectObject {

	/** Id of the object in the project (TPrjNode.getNumbId); 0 while not assigned. */
	protected int compID;

	/** The project the object belongs to; null while it is not in a project. */
	protected IPEProject project;

	/** 0 = no transaction, else the mode given to {@link #transactionBegin(String, int)}. */
	private int transactionMode;

	public int getCompID() {
		return compID;
	}

	public IPEProject getProject() {
		return project;
	}

	public void setProject(IPEProject project) {
		this.project = project;
	}

	public int getTransactionMode() {
		return transactionMode;
	}

	/** Begins a transaction of mode 1: changes are collected and completed together. */
	public void transactionBegin(String caption) {
		transactionBegin(caption, 1);
	}

	/**
	 * Begins a transaction. Mode 2 is used while a new component is set up: its settings are not
	 * written to the service and its template is applied at completion.
	 */
	public void transactionBegin(String caption, int transactionMode) {
		// Transactions do not nest here: a second begin only replaces the mode of the first.
		this.transactionMode = transactionMode;
	}

	/** Ends the transaction; returns true when it was completed. */
	public boolean transactionCompleted() {
		// Always clears the mode and reports completion, even when no transaction was begun.
		transactionMode = 0;
		return true;
	}

	/** True when the licence for the object is valid; objects without a licence are valid. */
	public boolean isLicenseValid() {
		// Always true in this class, so an object without a licence is never blocked; a subclass
		// may override it.
		return true;
	}
}
