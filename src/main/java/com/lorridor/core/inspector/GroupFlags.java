package com.lorridor.core.inspector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This annotation contains a list of flags (corresponding to the fields of
 * TGrupItem) that shall be set on an inspector group item (e.g. grayed and/or
 * always checked)
 * 
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface GroupFlags {

	/**
	 * Both members have no default, so every use of the annotation must give the flag list and the
	 * base class name.
	 */
	String value();

	String baseClass();

}
