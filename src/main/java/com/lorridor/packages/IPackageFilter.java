package com.lorridor.packages;

import com.lorridor.core.repositories.IComponentRepository;

/**
 * Selects where system files are looked up: the component repository searched first and the
 * package-specific vector (processor component, family, subfamily) of the target processor.
 */
public interface IPackageFilter {

	/** @return the repository whose files are preferred, or null for the system files only */
	public IComponentRepository getComponentRepository();

	/** @return component type, family and subfamily of the target processor, or null if none */
	public String[] getPackageSpecificVector();
}
