package com.lorridor.core.repositories.internal;

import com.lorridor.core.IComponentHeader;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.repositories.ComponentReference;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;

/**
 * Reference to a component that is not available (not found in its repository, or loaded as
 * unsupported on purpose). It keeps the repository, name and UUID stored in the project, so the
 * project is saved with them again.
 */
public class UnsupportedComponentReference extends ComponentReference {

	private final String uuid;

	public UnsupportedComponentReference(IComponentRepository repository, String name, String uuid, boolean processor) {
		super(repository, name, processor);
		// A null UUID is stored as "", so getUUID never returns null.
		this.uuid = uuid == null ? "" : uuid;
	}

	/** @return the reference itself if it is unsupported, else an unsupported copy of it */
	public static IComponentReference ensureUnsupportedComponent(IComponentReference compRef) {
		if (compRef.isUnsupported()) {
			return compRef;
		}
		// Only an assigned UUID is copied; otherwise the copy gets "".
		return new UnsupportedComponentReference(compRef.getRepository(), compRef.getName(),
				compRef.isAssignedUUID() ? compRef.getUUIDorName() : "", compRef.isProcessor());
	}

	@Override
	public boolean isUnsupported() {
		return true;
	}

	@Override
	public IProcessorDBInfo getProcessorDBInfo() {
		return null;
	}

	@Override
	public IComponentHeader getComponentHeader() {
		return null;
	}

	@Override
	protected String getUUID() {
		return uuid;
	}

	@Override
	public boolean isVariantOfAnotherComponent() {
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		// Identity equality: two unsupported references with the same repository, name and UUID
		// are distinct, e.g. as map keys. hashCode follows the same rule.
		return this == obj;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}
}
