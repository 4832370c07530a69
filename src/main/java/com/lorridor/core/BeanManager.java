package com.lorridor.core;

import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepositoryCenter;

/**
 * Gives the components' headers and the loader of their files.
 */
public class BeanManager {

	private static final BeanManager DEFAULT = new BeanManager();

	/** set by the application when it starts */
	private static BeanLoaderDisk beanLoader;

	public static BeanManager getDefault() {
		return DEFAULT;
	}

	/**
	 * Null until the application calls setBeanLoader.
	 */
	public static BeanLoaderDisk getBeanLoader() {
		return beanLoader;
	}

	public static void setBeanLoader(BeanLoaderDisk loader) {
		beanLoader = loader;
	}

	/**
	 * Called once the application exists. The headers are read from the repositories on demand,
	 * so there is nothing to listen to yet.
	 */
	public void registerListeners() {
	}

	/** @return the header of the component of the name (non-processor first), null if not found */
	public IComponentHeader getComponentHeader(String componentName) {
		IComponentRepositoryCenter center = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
		// Non-processor components come first, so a processor is found only when no other
		// component has the name.
		IComponentReference ref = center.findNonProcessorComponentRef("", componentName, "");
		if (ref == null) {
			ref = center.findProcessorComponentRef("", componentName, "");
		}
		return ref == null ? null : ref.getComponentHeader();
	}
}
