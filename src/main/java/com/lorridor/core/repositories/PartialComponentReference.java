package com.lorridor.core.repositories;

import com.lorridor.core.PEApi;

/**
 * A component as the user or a script names it: "[repository/]name[{uuid}]". Only the name is
 * required; it matches the references that agree in every part it gives.
 */
public class PartialComponentReference {

	public static final String COMPONENT_UUID_TEXT_PREFIX_STR = "{";
	public static final String COMPONENT_UUID_TEXT_SUFFIX_STR = "}";

	private final IComponentRepository repository;
	private final String repositoryName;
	private final String componentName;
	private final String uuid;

	public PartialComponentReference(IComponentRepository repository, String componentName, String uuid) {
		this.repository = repository;
		// The repository name is taken from the repository. A null repository gives an empty name,
		// and an empty name matches any repository.
		this.repositoryName = repository == null ? "" : repository.getName();
		this.componentName = componentName;
		this.uuid = uuid;
	}

	private PartialComponentReference(String repositoryName, IComponentRepository repository, String componentName,
			String uuid) {
		this.repository = repository;
		this.repositoryName = repositoryName;
		this.componentName = componentName;
		this.uuid = uuid;
	}

	/**
	 * @return the parsed reference, null when the text has no component name or a UUID part that
	 *         is not closed
	 */
	public static PartialComponentReference parseComponentTextReference(String text) {
		if (text == null) {
			return null;
		}
		String rest = text.trim();
		String uuid = null;
		// The UUID starts at the first '{' and must run to the end of the text, e.g.
		// "Local/ADC{1234}" gives repository "Local", name "ADC" and UUID "1234".
		int uuidStart = rest.indexOf(COMPONENT_UUID_TEXT_PREFIX_STR);
		if (uuidStart >= 0) {
			if (!rest.endsWith(COMPONENT_UUID_TEXT_SUFFIX_STR)) {
				return null;
			}
			uuid = rest.substring(uuidStart + COMPONENT_UUID_TEXT_PREFIX_STR.length(),
					rest.length() - COMPONENT_UUID_TEXT_SUFFIX_STR.length()).trim();
			rest = rest.substring(0, uuidStart).trim();
		}
		String repositoryName = "";
		IComponentRepository repository = null;
		// The last '/' splits, so a repository name may contain '/'. An unknown repository name is
		// kept for matching even though repository stays null.
		int slash = rest.lastIndexOf('/');
		if (slash >= 0) {
			repositoryName = rest.substring(0, slash).trim();
			rest = rest.substring(slash + 1).trim();
			repository = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findRepositoryByName(repositoryName);
		}
		// A UUID alone, e.g. "{1234}", is accepted with an empty component name.
		if (rest.isEmpty() && (uuid == null || uuid.isEmpty())) {
			return null;
		}
		return new PartialComponentReference(repositoryName, repository, rest, uuid);
	}

	/** @return the repository named, null if none is named or it is not known */
	public IComponentRepository getRepository() {
		return repository;
	}

	public String getRepositoryName() {
		return repositoryName;
	}

	public String getComponentName() {
		return componentName;
	}

	/** @return the UUID given, null if none */
	public String getUUID() {
		return uuid;
	}

	public boolean matches(IComponentReference compRef) {
		return matches(compRef, true);
	}

	/**
	 * @param checkUUID false ignores the UUID part
	 */
	public boolean matches(IComponentReference compRef, boolean checkUUID) {
		if (compRef == null) {
			return false;
		}
		// A named repository is compared by name, exactly. References without a repository never
		// match it.
		if (!repositoryName.isEmpty()
				&& (compRef.getRepository() == null || !repositoryName.equals(compRef.getRepository().getName()))) {
			return false;
		}
		// A non-empty UUID decides on its own, and the name is not compared.
		if (checkUUID && uuid != null && !uuid.isEmpty()) {
			return compRef.matchesUUID(uuid);
		}
		return componentName.equalsIgnoreCase(compRef.getName());
	}

	@Override
	public String toString() {
		// An empty UUID prints no braces, so the text parses back to the same parts.
		return (repositoryName.isEmpty() ? "" : repositoryName + "/") + componentName
				+ (uuid == null || uuid.isEmpty() ? "" : COMPONENT_UUID_TEXT_PREFIX_STR + uuid + COMPONENT_UUID_TEXT_SUFFIX_STR);
	}
}
