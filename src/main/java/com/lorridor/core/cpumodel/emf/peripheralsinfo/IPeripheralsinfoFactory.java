package com.lorridor.core.cpumodel.emf.peripheralsinfo;

import com.lorridor.core.cpumodel.emf.peripheralsinfo.impl.PeripheralsinfoFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * @see com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoPackage
 */
public interface IPeripheralsinfoFactory extends EFactory
{
	/**
	 * The singleton instance of the factory.
	 */
	IPeripheralsinfoFactory eINSTANCE = PeripheralsinfoFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Peripherals Model Info Root</em>'.
	 * @return a new object of class '<em>Peripherals Model Info Root</em>'.
	 */
	IPeripheralsModelInfoRoot createPeripheralsModelInfoRoot();

	/**
	 * Returns a new object of class '<em>Peripherals Model Info Type</em>'.
	 * @return a new object of class '<em>Peripherals Model Info Type</em>'.
	 */
	IPeripheralsModelInfoType createPeripheralsModelInfoType();

	/**
	 * Returns the package supported by this factory.
	 * @return the package supported by this factory.
	 */
	IPeripheralsinfoPackage getPeripheralsinfoPackage();

} //IPeripheralsinfoFactory
