package com.lorridor.core.cpumodel.emf.pinsmodel.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Resource </b> associated with the package.
 * <!-- end-user-doc -->
 * @see com.lorridor.core.cpumodel.emf.pinsmodel.util.PinsModelResourceFactoryImpl
 * @generated
 */
public class PinsModelResourceImpl extends XMLResourceImpl
{
	/**
	 * Creates an instance of the resource.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public PinsModelResourceImpl(URI uri)
	{
		super(uri);
	}
	/**
	 * Creates an instance of the resource.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public PinsModelResourceImpl()
	{
		super();
	}

} //PinsModelResourceImpl
