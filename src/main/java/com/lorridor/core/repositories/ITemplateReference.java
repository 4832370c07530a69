package com.lorridor.core.repositories;

/**
 * Reference to a component template (Beans\&lt;template&gt;.dev).
 */
public interface ITemplateReference extends IComponentReference {

	/** @return the template file relative to the repository, in OS path format */
	public String getTemplateFileName();

	/** @return the component the template sets up, null if it is not found */
	public IComponentReference getBaseComponentReference();
}
