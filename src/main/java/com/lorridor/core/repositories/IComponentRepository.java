package com.lorridor.core.repositories;

import com.lorridor.packages.IPackageAPI2;
import com.lorridor.packages.IPackageFilter;

import java.util.Collection;

/**
 * A repository of components: a directory with Beans\ and CPUs\ subdirectories, each component
 * in &lt;subdir&gt;&lt;Name&gt;\&lt;Name&gt;.bean, templates in Beans\&lt;Name&gt;.dev.
 */
public interface IComponentRepository {

	/**
	 * findRepositoryByName and PartialComponentReference compare this exactly, with case.
	 */
	public String getName();

	/** @return the identification stored in projects */
	public String getURL();

	/** @return the directory of the repository, in OS path format, without a trailing separator */
	public String getLocalPath();

	/** @return the writable directory of the repository's caches */
	public String getCacheBaseDir();

	/** @return a package filter selecting this repository */
	public IPackageFilter getPackageFilter();

	/** @return the files of the repository, null if it has none */
	public IPackageAPI2 getPackages();

	/**
	 * A repository may have no directory; its lists are then empty, not null.
	 */
	public Collection<IComponentReference> getProcessorComponents();

	public Collection<IComponentReference> getNonProcessorComponents();

	public Collection<ITemplateReference> getTemplates();

	/**
	 * There is no non-processor counterpart in this interface.
	 */
	public IComponentReference getProcessorComponentByName(String name);
}
