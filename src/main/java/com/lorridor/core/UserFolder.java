package com.lorridor.core;

import com.lorridor.core.PEinterface.IPEProjectObject;

/**
 * Client-side user folder of a project; mirrors a service TPrjUserFolder. It has no items.
 */
public class UserFolder extends Comp {

	private String folderType = ""; //$NON-NLS-1$

	public UserFolder(IPEProjectObject superClassHelper) {
		super(superClassHelper);
	}

	public String getFolderType() {
		return folderType;
	}

	public void setFolderType(String folderType) {
		this.folderType = folderType == null ? "" : folderType; //$NON-NLS-1$
		// The inherited type is kept equal to the folder type, and null becomes empty in both.
		type = this.folderType;
	}
}
