package com.lorridor.core.types;

/**
 * The types loaded from a list of types files (TPrjNode.getTypesFiles, TPE_Sts.getGlobalTypesFiles).
 */
public interface IInspectorTypesFilesCollection {

	/** The type with the given name, or null when none of the files holds it. */
	IInspectorDropDownItemTypeSpec findType(String typeName);
}
