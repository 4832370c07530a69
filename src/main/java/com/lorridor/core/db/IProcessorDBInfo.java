package com.lorridor.core.db;

import com.lorridor.utils.Nullable;

import java.util.Collection;
import java.util.List;

/**
 * Summary of a processor component's CPU database, cached in Config\PE\CpuCache6\&lt;name&gt;.nfo
 * (see core.pe.ProcessorDBInfo).
 */
public interface IProcessorDBInfo {
	String getProducer();

	String getFamily();

	String getSubFamily4Display();

	String getSubFamilyInternalName();

	/**
	 * @return name of the CPU database of the component
	 */
	String getCPUDB_FileName();

	/**
	 * The variant names returned here are what getMasterToolName and getCpuPackage expect.
	 */
	@Nullable
	List<String> getCpuVariants();

	/**
	 * @return the master-tool name of the given CPU variant, or null when the database defines none
	 */
	@Nullable
	String getMasterToolName(String cpuVariant);

	/**
	 * @return the package name of the given CPU variant, or null when the database defines none
	 */
	@Nullable
	String getCpuPackage(String cpuVariant);

	TCpuInternalMemorySizes getIntMemSizes();

	/**
	 * isBiggerPackageThan compares these counts.
	 */
	int getNumPackagePins();

	/**
	 * @return true if this processor has more package pins than the other one
	 */
	boolean isBiggerPackageThan(IProcessorDBInfo other);

	/**
	 * @return processor features (the PE_SPEC_FEATURE_ special registers without the prefix)
	 */
	@Nullable
	Collection<String> getFeatureSpecRegs();

	/**
	 * Searches only the visible peripherals; invisible ones are found only through
	 * getInfoAboutInvisiblePeripheral.
	 */
	@Nullable
	IProcessorDBPeripheralInfo getInfoAboutVisiblePeripheral(String peripheralName);

	@Nullable
	IProcessorDBPeripheralInfo getInfoAboutInvisiblePeripheral(String peripheralName);
}
