/*
 * Inspector list whose collection of types files can be replaced on each instance.
 */
package com.lorridor.core.inspector;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.types.IInspectorTypesFilesCollection;
import com.lorridor.utils.NonNull;

public class TInspListWithTypesList extends TInspList  {
	
	public TInspListWithTypesList(@NonNull TPE_Sts peSts) {
		super(peSts);
	}
	
	public TInspListWithTypesList(@NonNull TPE_Sts peSts, boolean AShared) {
		super(peSts, AShared);
	}

	IInspectorTypesFilesCollection typesFiles = null;

	/**
	 * Returns the collection set through setTypesFiles, or the inherited one while none is set;
	 * setting null restores the inherited result.
	 */
	@Override
	protected IInspectorTypesFilesCollection getTypesFiles() {
		if (typesFiles != null) {
			return typesFiles;
		}
		return super.getTypesFiles();
	}
	
	public void setTypesFiles(IInspectorTypesFilesCollection newTypesFiles) {
		this.typesFiles = newTypesFiles;
	}
}
