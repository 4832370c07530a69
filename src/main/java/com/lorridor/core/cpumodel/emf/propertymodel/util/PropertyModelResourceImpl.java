package com.lorridor.core.cpumodel.emf.propertymodel.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * <!-- begin-user-doc --> The <b>Resource </b> associated with the package. <!--
 * end-user-doc -->
 * 
 * @see com.lorridor.core.cpumodel.emf.propertymodel.util.PropertyModelResourceFactoryImpl
 * @generated
 */
public class PropertyModelResourceImpl  extends XMLResourceImpl {
	 /**
	   * Creates an instance of the resource.
	   * <!-- begin-user-doc -->
	   * <!-- end-user-doc -->
	   * @param uri the URI of the new resource.
	   * @generated NOT
	   */
	  public PropertyModelResourceImpl(URI uri) {
	    super(uri);
	  }

} //PropertyModelResourceImpl
