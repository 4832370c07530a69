package com.lorridor.core.errors;

import com.lorridor.core.repositories.IComponentReference;

/**
 * One error message of a project's error list (TErrorAdapter.getAllErrorMessages): its owner
 * (component name or other source), the owning component if any, its type and text.
 */
public class ExpertError {

	private String owner;
	private String compId;
	private IComponentReference componentReference;
	/**
	 * Stays 0, a hint, until setType is called.
	 */
	private int type;
	private String message;

	public void setOwner(String owner) { this.owner = owner; }

	/** Numeric id of the owning component as text; null if the owner is no component. */
	public void setCompId(String compId) { this.compId = compId; }

	public void setComponentReference(IComponentReference componentReference) { this.componentReference = componentReference; }

	/** 2 error, 1 warning, 0 hint, 3 information. */
	public void setType(int type) { this.type = type; }

	public int getType() { return type; }

	public void setMessage(String message) { this.message = message; }

	@Override
	public String toString() {
		// Unset fields print as "null", e.g. "null: text".
		return owner + ": " + message;
	}
}
