package com.lorridor.packages;

import com.lorridor.core.repositories.IComponentRepository;

/**
 * Package filter without a repository and a processor: system files only.
 */
public class NullPackageFilter implements IPackageFilter {

	/**
	 * One shared instance serves every caller, since the filter holds no state.
	 */
	public static final NullPackageFilter SYSTEM_FILES_PACKAGE_FILTER = new NullPackageFilter();

	@Override
	public IComponentRepository getComponentRepository() {
		return null;
	}

	@Override
	public String[] getPackageSpecificVector() {
		return null;
	}
}
