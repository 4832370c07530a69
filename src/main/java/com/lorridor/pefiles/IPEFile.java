package com.lorridor.pefiles;

/**
 * A file or a directory of a package.
 */
public interface IPEFile {

	/**
	 * Name as matched against the file mask of listFiles.
	 */
	public String getName();

	public boolean isDirectory();

	public String getAbsolutePath();
}
