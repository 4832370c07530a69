package com.lorridor.core;

import com.lorridor.core.repositories.IComponentReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An interface that components implement (a "Beans\&lt;name&gt;.int" file): its name and the
 * components registered for it (its Registration section), as BeanLoaderDisk.loadInterface
 * reads them.
 */
public class BeanInterface {

	private final String name;

	private final List<IComponentReference> registeredComponents;

	public BeanInterface(String name, List<IComponentReference> registeredComponents) {
		this.name = name;
		// Copied and wrapped: later changes to the caller's list do not show, and the returned
		// list cannot be modified. A null list throws NullPointerException.
		this.registeredComponents = Collections.unmodifiableList(new ArrayList<IComponentReference>(registeredComponents));
	}

	public String getName() {
		return name;
	}

	/** The components registered for the interface, in the order of the file. */
	public List<IComponentReference> getRegisteredComponents() {
		return registeredComponents;
	}
}
