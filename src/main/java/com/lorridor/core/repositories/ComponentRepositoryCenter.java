/*
 * Holds an ordered list of component repositories and looks up components, templates and variants
 * in them. Most lookups go through repositoriesToSearch, which fixes the search order, then
 * findIn, which tries a repository's components before its templates of the same kind. Within one
 * collection, find matches a non-empty UUID before falling back to the name. The single-result
 * methods return the first match in that order, and the collection methods gather every match. The
 * list is filled only in the constructor, so lookups read state that never changes afterwards.
 */
package com.lorridor.core.repositories;

import com.lorridor.core.ComponentVariants;
import com.lorridor.configuration.PEConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The component repositories of the application; the first is the system repository (the system
 * directory of the installation).
 */
public class ComponentRepositoryCenter implements IComponentRepositoryCenter {

	/** name and URL of the repository of the system directory */
	public static final String SYSTEM_REPOSITORY_NAME = "System";
	/**
	 * Lookups compare against this URL, so a repository built with it counts as the system
	 * repository.
	 */
	public static final String SYSTEM_REPOSITORY_URL = "system";

	private final List<IComponentRepository> repositories = new ArrayList<IComponentRepository>();

	public ComponentRepositoryCenter(Collection<? extends IComponentRepository> repositories) {
		// Copies the given references, so later changes to the caller's collection do not change
		// this center.
		this.repositories.addAll(repositories);
	}

	/** @return the center with the repository of the system directory of PEConfiguration */
	public static ComponentRepositoryCenter createForSystemDirectory() {
		String systemDirectory = PEConfiguration.getSystemDirectory();
		List<IComponentRepository> list = new ArrayList<IComponentRepository>();
		// A null or empty system directory gives a center with no repositories, and
		// getDefaultRepository then returns null for it.
		if (systemDirectory != null && !systemDirectory.isEmpty()) {
			// Backslashes become the platform separator, so on a '/' platform "PE\Sys" becomes
			// "PE/Sys". The all-users config directory serves as the cache base.
			list.add(new ComponentRepository(SYSTEM_REPOSITORY_NAME, SYSTEM_REPOSITORY_URL,
					new File(systemDirectory.replace('\\', File.separatorChar)),
					PEConfiguration.getAllUsersConfigDirectory()));
		}
		return new ComponentRepositoryCenter(list);
	}

	public static boolean isSystemRepository(IComponentRepository repository) {
		return SYSTEM_REPOSITORY_URL.equals(repository.getURL());
	}

	/** @return the first repository of the center, null if it has none */
	public static IComponentRepository getDefaultRepository(IComponentRepositoryCenter center) {
		Collection<IComponentRepository> all = center.getRepositories();
		// The first repository in insertion order, which is the system one for a center built by
		// createForSystemDirectory.
		return all.isEmpty() ? null : all.iterator().next();
	}

	@Override
	public Collection<IComponentRepository> getRepositories() {
		// A read-only view over the list; callers cannot add or remove repositories through it.
		return Collections.unmodifiableList(repositories);
	}

	@Override
	public IComponentRepository findRepositoryByUrl(String url) {
		for (IComponentRepository repository : repositories) {
			// The URL must match exactly, case included, and the first repository with that URL
			// wins.
			if (repository.getURL().equals(url)) {
				return repository;
			}
		}
		return null;
	}

	@Override
	public IComponentRepository findRepositoryByName(String name) {
		for (IComponentRepository repository : repositories) {
			if (repository.getName().equals(name)) {
				return repository;
			}
		}
		return null;
	}

	/**
	 * @return the repositories to search: the one of the URL only, or all of them with the
	 *         preferred one first
	 */
	private List<IComponentRepository> repositoriesToSearch(String repositoryUrl, IComponentRepository preferred) {
		List<IComponentRepository> result = new ArrayList<IComponentRepository>();
		// A non-empty URL limits the search to that one repository and ignores the preferred one.
		// An unknown URL returns an empty list, so the lookup yields null instead of searching the
		// others.
		if (repositoryUrl != null && !repositoryUrl.isEmpty()) {
			IComponentRepository repository = findRepositoryByUrl(repositoryUrl);
			if (repository != null) {
				result.add(repository);
			}
			return result;
		}
		// The preferred repository goes first only if it belongs to this center. For example, with
		// [System, A, B] and B preferred, the order becomes [B, System, A].
		if (preferred != null && repositories.contains(preferred)) {
			result.add(preferred);
		}
		for (IComponentRepository repository : repositories) {
			// Compares by identity to skip the preferred repository, which was already added, so
			// it is not searched twice.
			if (repository != preferred) {
				result.add(repository);
			}
		}
		return result;
	}

	private static IComponentReference find(Collection<? extends IComponentReference> refs, String name, String uuid) {
		// Every reference is tried for the UUID before any is tried by name. A UUID match later in
		// the list therefore beats an earlier name match.
		if (uuid != null && !uuid.isEmpty()) {
			for (IComponentReference ref : refs) {
				if (ref.matchesUUID(uuid)) {
					return ref;
				}
			}
		}
		// Also runs when a UUID was given but nothing matched it, so a stale UUID still finds the
		// component by its case-insensitive name.
		if (name != null && !name.isEmpty()) {
			for (IComponentReference ref : refs) {
				if (ref.getName().equalsIgnoreCase(name)) {
					return ref;
				}
			}
		}
		return null;
	}

	private static List<IComponentReference> templatesOf(IComponentRepository repository, boolean processor) {
		List<IComponentReference> result = new ArrayList<IComponentReference>();
		for (ITemplateReference templ : repository.getTemplates()) {
			// Keeps only templates of the requested kind, so a processor template never answers a
			// non-processor lookup.
			if (templ.isProcessor() == processor) {
				result.add(templ);
			}
		}
		return result;
	}

	/** components of the repository first, then templates of the name */
	private static IComponentReference findIn(IComponentRepository repository, String name, String uuid, boolean processor) {
		IComponentReference result = find(
				processor ? repository.getProcessorComponents() : repository.getNonProcessorComponents(), name, uuid);
		// Templates are consulted only if no component of that repository matched. An earlier
		// repository's template still wins over a later repository's component.
		return result != null ? result : find(templatesOf(repository, processor), name, uuid);
	}

	private IComponentReference findRef(String repositoryUrl, IComponentRepository preferred, String name, String uuid,
			boolean processor) {
		// Stops at the first repository that yields a match; null when none match or the list is
		// empty.
		for (IComponentRepository repository : repositoriesToSearch(repositoryUrl, preferred)) {
			IComponentReference result = findIn(repository, name, uuid, processor);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	@Override
	public IComponentReference findProcessorComponentRef(String repositoryUrl, String name, String uuid) {
		return findRef(repositoryUrl, null, name, uuid, true);
	}

	@Override
	public IComponentReference findProcessorComponentRef(String repositoryUrl, IComponentRepository preferredRepository,
			String name, String uuid) {
		return findRef(repositoryUrl, preferredRepository, name, uuid, true);
	}

	@Override
	public IComponentReference findNonProcessorComponentRef(String repositoryUrl, String name, String uuid) {
		return findRef(repositoryUrl, null, name, uuid, false);
	}

	@Override
	public IComponentReference findNonProcessorComponentRef(String repositoryUrl, IComponentRepository preferredRepository,
			String name, String uuid) {
		return findRef(repositoryUrl, preferredRepository, name, uuid, false);
	}

	@Override
	public Collection<IComponentReference> findProcessorComponentReferences(String repositoryUrl,
			IComponentRepository preferredRepository, String name, String uuid) {
		List<IComponentReference> result = new ArrayList<IComponentReference>();
		// Takes at most one match from each repository, in search order.
		for (IComponentRepository repository : repositoriesToSearch(repositoryUrl, preferredRepository)) {
			IComponentReference ref = findIn(repository, name, uuid, true);
			if (ref != null) {
				result.add(ref);
			}
		}
		return result;
	}

	@Override
	public IComponentReference findAnyComponentRef(String repositoryUrl, String name, String uuid) {
		return findAnyComponentRef(repositoryUrl, null, name, uuid);
	}

	@Override
	public IComponentReference findAnyComponentRef(String repositoryUrl, IComponentRepository preferredRepository,
			String name, String uuid) {
		// Non-processor components are searched before processor ones, so when both kinds share a
		// name, the non-processor one is returned.
		IComponentReference result = findRef(repositoryUrl, preferredRepository, name, uuid, false);
		return result != null ? result : findRef(repositoryUrl, preferredRepository, name, uuid, true);
	}

	@Override
	public Collection<IComponentReference> findNonProcessorComponentVariants(String baseName) {
		List<IComponentReference> result = new ArrayList<IComponentReference>();
		// The length check requires at least one character after the separator, so the bare base
		// name is not its own variant. The prefix test ignores case, and the name with its variant
		// removed must also equal baseName ignoring case.
		String prefix = baseName + ComponentVariants.COMPONENT_VARIANT_SEPARATOR_STR;
		for (IComponentRepository repository : repositories) {
			for (IComponentReference ref : repository.getNonProcessorComponents()) {
				String refName = ref.getName();
				if (refName.length() > prefix.length() && refName.regionMatches(true, 0, prefix, 0, prefix.length())
						&& ComponentVariants.removeVariantFromComponentTypeName(refName).equalsIgnoreCase(baseName)) {
					result.add(ref);
				}
			}
		}
		return result;
	}

	private ITemplateReference findTemplateByName(String name, boolean processor) {
		// Searches all repositories in list order and returns the first template of that kind
		// whose name matches ignoring case.
		for (IComponentRepository repository : repositories) {
			for (ITemplateReference templ : repository.getTemplates()) {
				if (templ.isProcessor() == processor && templ.getName().equalsIgnoreCase(name)) {
					return templ;
				}
			}
		}
		return null;
	}

	@Override
	public ITemplateReference findProcessorTemplateByName(String name) {
		return findTemplateByName(name, true);
	}

	@Override
	public ITemplateReference findNonProcessorTemplateByName(String name) {
		return findTemplateByName(name, false);
	}

	@Override
	public Collection<IComponentReference> getAllProcessorComponents() {
		List<IComponentReference> result = new ArrayList<IComponentReference>();
		for (IComponentRepository repository : repositories) {
			// Concatenates the repositories' lists without removing duplicates, so the same name
			// can appear once per repository.
			result.addAll(repository.getProcessorComponents());
		}
		return result;
	}

	private static void addByName(Collection<IComponentReference> refs, String name, List<IComponentReference> result) {
		for (IComponentReference ref : refs) {
			// Collects every reference of that name ignoring case, not just the first.
			if (ref.getName().equalsIgnoreCase(name)) {
				result.add(ref);
			}
		}
	}

	@Override
	public Collection<IComponentReference> findComponentsByNameForBackwardCompatibility(String name) {
		List<IComponentReference> result = new ArrayList<IComponentReference>();
		for (IComponentRepository repository : repositories) {
			// Within each repository, non-processor matches come before processor ones.
			addByName(repository.getNonProcessorComponents(), name, result);
			addByName(repository.getProcessorComponents(), name, result);
		}
		return result;
	}

	@Override
	public Collection<IComponentReference> findProcessorComponentsByNameForBackwardCompatibility(String name) {
		List<IComponentReference> result = new ArrayList<IComponentReference>();
		for (IComponentRepository repository : repositories) {
			addByName(repository.getProcessorComponents(), name, result);
		}
		return result;
	}
}
