package com.lorridor.packages;

import com.lorridor.pefiles.IPEFile;

/**
 * Files of the packages of a component repository, addressed by relative names ('\' or '/').
 */
public interface IPackageAPI2 {

	/**
	 * True if a file of this relative name exists in the places the filter selects; either
	 * separator may be used.
	 */
	public boolean fileExists(IPackageFilter packageFilter, String relFileName);

	/**
	 * @param relDirectory directory relative to the repository, e.g. "CPUs\"
	 * @param fileMask wildcard mask of the names, null for all
	 * @return the entries of the directory, empty if it does not exist
	 */
	public IPEFile[] listFiles(IPackageFilter packageFilter, String relDirectory, String fileMask);
}
