package com.lorridor.configuration;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * The products installed with the service. Each plug-in of a product declares it in an extension of
 * {@link #EXTENSION_POINT_ID} with an element {@code product} whose attribute {@code id} is the product id
 * (the scripts see the ids in the list symbol PExProducts).
 */
public final class PEProductConfiguration {

	public static final String EXTENSION_POINT_ID = "com.freescale.lorridor.core.service.products";

	private PEProductConfiguration() {
	}

	/** Returns the registered products; none when the plug-ins run without an extension registry. */
	public static Collection<PEProduct> getRegisteredProducts() {
		// A new list on each call, so callers may change it.
		Collection<PEProduct> result = new ArrayList<PEProduct>();
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			return result;
		}
		// Elements that are not product, and products without an id, are skipped. A product
		// declared twice appears twice.
		for (IConfigurationElement element : registry.getConfigurationElementsFor(EXTENSION_POINT_ID)) {
			String id = element.getAttribute("id");
			if ("product".equals(element.getName()) && id != null) {
				result.add(new PEProduct(id));
			}
		}
		return result;
	}
}
