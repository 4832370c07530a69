package com.lorridor.core;

/**
 * A file generated into a project.
 */
public class GeneratedFileInfo {

	/** the absolute file name */
	public String fileName;
	/** the name relative to the project, null if not known */
	public String relativeFileName;
	/** time of the generation of the file, -1 if not known */
	public long timeStamp;
	/** the kinds of the file given by the generator (bit mask) */
	public int type;
	/** whether the file is linked into the project instead of being in it */
	public boolean linked;

	/**
	 * linked is left false; it is set separately for files linked into the project.
	 */
	public GeneratedFileInfo(String fileName, String relativeFileName, long timeStamp, int type) {
		this.fileName = fileName;
		this.relativeFileName = relativeFileName;
		this.timeStamp = timeStamp;
		this.type = type;
	}
}
