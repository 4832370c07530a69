/*
 * Stand-in for the documentation generator's visibility type (not served by any package
 * registry): only marks a script-API method for the generated documentation.
 */
package com.freescale.lorridor.docgenerator.documentation;

/**
 * Visibility of a documented script-API method in the generated documentation.
 */
public enum Visibility {
	VISIBILITY_PUBLIC,
	VISIBILITY_INTERNAL
}
