/*
 * Creates register sequence XML resources and presets their default load and save options, so each
 * resource from this factory reads and writes with the same settings.
 */
package com.lorridor.core.cpumodel.emf.registersequence.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * The <b>Resource Factory</b> associated with the
 * package.
 * @see com.lorridor.core.cpumodel.emf.registersequence.util.RegisterSequenceResourceImpl
 */
public class RegisterSequenceResourceFactoryImpl extends ResourceFactoryImpl {

	public Resource createResource(URI uri) {

		XMLResource result = new RegisterSequenceResourceImpl(uri);
		// Extended metadata is enabled for both save and load, so names written out are mapped
		// back the same way.
		result.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
		result.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);

		result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.TRUE);
		// Encoded attribute style is set on both load and save so the two directions stay
		// symmetric.
		result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
		result.getDefaultSaveOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);

		// The lexical handler is enabled for loading only.
		result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
		return result;
	}
}
