package com.lorridor.core.repositories;

import com.lorridor.core.PEApi;
import com.lorridor.core.repositories.internal.UnsupportedComponentReference;

/**
 * Creates references from component type names as older code and project formats give them.
 */
public class ComponentReferenceFactory {

	private ComponentReferenceFactory() {
	}

	/**
	 * @return a reference that stands for a component which is not available; it belongs to the
	 *         repository of the URL (one known by its URL only if it is not installed)
	 */
	public static IComponentReference createUnsupportedComponentReference(String repositoryUrl, String name, String uuid,
			boolean isProcessor) {
		// A non-empty URL that no repository has gets a repository without a directory, so the
		// reference keeps that URL. An empty or null URL falls back to the first repository of the
		// center, which is null when the center has none.
		IComponentRepositoryCenter center = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
		IComponentRepository repository = center.findRepositoryByUrl(repositoryUrl);
		if (repository == null) {
			repository = (repositoryUrl == null || repositoryUrl.isEmpty())
					? ComponentRepositoryCenter.getDefaultRepository(center)
					: new ComponentRepository(repositoryUrl, repositoryUrl, null, null);
		}
		return new UnsupportedComponentReference(repository, name, uuid, isProcessor);
	}

	/** @return the processor component of the name in any repository, or an unsupported one */
	public static IComponentReference convertCompTypeToProcessorReference(String compType) {
		// With an empty URL and UUID, every repository is searched by name only. Within each
		// repository, components are searched before templates.
		IComponentReference result = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter()
				.findProcessorComponentRef("", compType, "");
		return result != null ? result : createUnsupportedComponentReference("", compType, "", true);
	}

	/** @return the non-processor component of the name in any repository, or an unsupported one */
	public static IComponentReference convertCompTypeToNonProcessorReference(String compType) {
		IComponentReference result = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter()
				.findNonProcessorComponentRef("", compType, "");
		return result != null ? result : createUnsupportedComponentReference("", compType, "", false);
	}

	/** @return text appended to a message about a file not found: where it was looked for */
	public static String getSourceDirectory(IComponentRepository repository) {
		if (repository == null || repository.getLocalPath() == null) {
			return "";
		}
		return " (repository " + repository.getName() + ": " + repository.getLocalPath() + ")";
	}
}
