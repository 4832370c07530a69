package com.lorridor.core.repositories;

import java.util.Collection;

/**
 * All component repositories of the application and the look-up of components in them. An empty
 * repository URL searches every repository, a non-empty one only that repository; a non-empty
 * UUID is matched before the name.
 */
public interface IComponentRepositoryCenter {

	public Collection<IComponentRepository> getRepositories();

	/**
	 * The URL is matched exactly, and null is returned if no repository has it.
	 */
	public IComponentRepository findRepositoryByUrl(String url);

	public IComponentRepository findRepositoryByName(String name);

	/**
	 * A non-empty URL that no repository has finds nothing. Components of a repository are tried
	 * before its templates.
	 */
	public IComponentReference findProcessorComponentRef(String repositoryUrl, String name, String uuid);

	public IComponentReference findProcessorComponentRef(String repositoryUrl, IComponentRepository preferredRepository, String name, String uuid);

	/** @return every processor component (or template) that matches, the preferred repository's first */
	public Collection<IComponentReference> findProcessorComponentReferences(String repositoryUrl, IComponentRepository preferredRepository, String name, String uuid);

	public IComponentReference findNonProcessorComponentRef(String repositoryUrl, String name, String uuid);

	public IComponentReference findNonProcessorComponentRef(String repositoryUrl, IComponentRepository preferredRepository, String name, String uuid);

	/** processor or not, component or template */
	public IComponentReference findAnyComponentRef(String repositoryUrl, String name, String uuid);

	/** processor or not, component or template */
	public IComponentReference findAnyComponentRef(String repositoryUrl, IComponentRepository preferredRepository, String name, String uuid);

	/** @return the components named &lt;baseName&gt;_&lt;variant&gt; */
	public Collection<IComponentReference> findNonProcessorComponentVariants(String baseName);

	public ITemplateReference findProcessorTemplateByName(String name);

	public ITemplateReference findNonProcessorTemplateByName(String name);

	public Collection<IComponentReference> getAllProcessorComponents();

	/**
	 * For every repository, its non-processors and then its processors of the name, ignoring case.
	 * All matches are returned, not only the first.
	 */
	public Collection<IComponentReference> findComponentsByNameForBackwardCompatibility(String name);

	public Collection<IComponentReference> findProcessorComponentsByNameForBackwardCompatibility(String name);
}
