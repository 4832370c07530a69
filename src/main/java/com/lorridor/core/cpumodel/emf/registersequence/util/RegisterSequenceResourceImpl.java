package com.lorridor.core.cpumodel.emf.registersequence.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * The <b>Resource </b> associated with the package.
 * @see com.lorridor.core.cpumodel.emf.registersequence.util.RegisterSequenceResourceFactoryImpl
 */
public class RegisterSequenceResourceImpl extends XMLResourceImpl {
	/**
	 * Creates an instance of the resource.
	 * @param uri the URI of the new resource.
	 */
	public RegisterSequenceResourceImpl(URI uri) {
		// This adds no behaviour of its own; the load and save defaults are set by the factory
		// that creates it.
		super(uri);
	}
}
