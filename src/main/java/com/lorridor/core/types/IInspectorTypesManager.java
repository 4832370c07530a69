package com.lorridor.core.types;

import com.lorridor.packages.IPackageFilter;

/**
 * Loads and keeps types files.
 */
public interface IInspectorTypesManager {

	/**
	 * Loads the types files named in fileList (comma separated names, without extension) from
	 * subDir of the system files seen through packageFilter.
	 */
	IInspectorTypesFilesCollection loadTypes(String fileList, String subDir, IPackageFilter packageFilter);
}
