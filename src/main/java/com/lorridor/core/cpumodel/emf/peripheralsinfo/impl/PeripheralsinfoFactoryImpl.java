/*
 * Creates the model objects for the peripherals info metamodel. init asks the global package
 * registry for a factory under this package's namespace URI and returns it if one is registered; a
 * missing entry or a failed lookup falls back to a new instance. create turns an EClass into a new
 * object by switching on its classifier ID, handing off to the two typed creation methods.
 */
package com.lorridor.core.cpumodel.emf.peripheralsinfo.impl;

import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoRoot;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoType;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoFactory;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class PeripheralsinfoFactoryImpl extends EFactoryImpl implements IPeripheralsinfoFactory {
	/**
	 * Creates the default factory implementation.
	 */
	public static IPeripheralsinfoFactory init() {
		try {
			// A null result means nothing is registered yet; an exception here is logged and does
			// not reach the caller, because the fallback below still runs.
			IPeripheralsinfoFactory thePeripheralsinfoFactory = (IPeripheralsinfoFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.freescale.com/LorriDor/PeripheralsModelInfo.xsd"); 
			if (thePeripheralsinfoFactory != null) {
				return thePeripheralsinfoFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new PeripheralsinfoFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 */
	public PeripheralsinfoFactoryImpl() {
		super();
	}

	public EObject create(EClass eClass) {
		// Dispatch is by classifier ID alone; an ID matching neither constant throws
		// IllegalArgumentException naming the class.
		switch (eClass.getClassifierID()) {
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_ROOT: return createPeripheralsModelInfoRoot();
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE: return createPeripheralsModelInfoType();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public IPeripheralsModelInfoRoot createPeripheralsModelInfoRoot() {
		PeripheralsModelInfoRootImpl peripheralsModelInfoRoot = new PeripheralsModelInfoRootImpl();
		return peripheralsModelInfoRoot;
	}

	@Override
	public IPeripheralsModelInfoType createPeripheralsModelInfoType() {
		PeripheralsModelInfoTypeImpl peripheralsModelInfoType = new PeripheralsModelInfoTypeImpl();
		return peripheralsModelInfoType;
	}

	@Override
	public IPeripheralsinfoPackage getPeripheralsinfoPackage() {
		// Casts the package attached to this factory, so the factory must belong to an
		// IPeripheralsinfoPackage.
		return (IPeripheralsinfoPackage)getEPackage();
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public static IPeripheralsinfoPackage getPackage() {
		// Static access to the package singleton, without going through a factory instance.
		return IPeripheralsinfoPackage.eINSTANCE;
	}

} // PeripheralsinfoFactoryImpl
