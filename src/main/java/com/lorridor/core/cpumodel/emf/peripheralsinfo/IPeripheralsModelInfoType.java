package com.lorridor.core.cpumodel.emf.peripheralsinfo;

import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationSequenceType;
import com.lorridor.core.cpumodel.emf.registersequence.IConstraintsType;
import com.lorridor.core.cpumodel.emf.registersequence.IGlobalConfigurationType;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Peripherals Model Info Type</b></em>'.
 * <p>
 * The following features are supported:
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoType#getConfigurationSequence <em>Configuration Sequence</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoType#getConstraints <em>Constraints</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoType#getGlobalConfiguration <em>Global Configuration</em>}</li>
 * </ul>
 * </p>
 *
 * @see com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoPackage#getPeripheralsModelInfoType()
 */
public interface IPeripheralsModelInfoType extends EObject
{
	/**
	 * Returns the value of the '<em><b>Configuration Sequence</b></em>' reference.
	 * @return the value of the '<em>Configuration Sequence</em>' reference.
	 * @see #setConfigurationSequence(IConfigurationSequenceType)
	 * @see com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoPackage#getPeripheralsModelInfoType_ConfigurationSequence()
	 */
	IConfigurationSequenceType getConfigurationSequence();

	/**
	 * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoType#getConfigurationSequence <em>Configuration Sequence</em>}' reference.
	 * @param value the new value of the '<em>Configuration Sequence</em>' reference.
	 * @see #getConfigurationSequence()
	 */
	void setConfigurationSequence(IConfigurationSequenceType value);

	/**
	 * Returns the value of the '<em><b>Constraints</b></em>' containment reference.
	 * @return the value of the '<em>Constraints</em>' containment reference.
	 * @see #setConstraints(IConstraintsType)
	 * @see com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoPackage#getPeripheralsModelInfoType_Constraints()
	 */
	IConstraintsType getConstraints();

	/**
	 * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoType#getConstraints <em>Constraints</em>}' containment reference.
	 * @param value the new value of the '<em>Constraints</em>' containment reference.
	 * @see #getConstraints()
	 */
	void setConstraints(IConstraintsType value);

	/**
	 * Returns the value of the '<em><b>Global Configuration</b></em>' reference.
	 * @return the value of the '<em>Global Configuration</em>' reference.
	 * @see #setGlobalConfiguration(IGlobalConfigurationType)
	 * @see com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoPackage#getPeripheralsModelInfoType_GlobalConfiguration()
	 */
	IGlobalConfigurationType getGlobalConfiguration();

	/**
	 * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoType#getGlobalConfiguration <em>Global Configuration</em>}' reference.
	 * @param value the new value of the '<em>Global Configuration</em>' reference.
	 * @see #getGlobalConfiguration()
	 */
	void setGlobalConfiguration(IGlobalConfigurationType value);

} // IPeripheralsModelInfoType
