package com.lorridor.core.PEinterface;

import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.defs.Types;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

import java.util.Collection;
import java.util.Map;

/**
 * Configuration queries the client asks of the service: the database information of processors,
 * the devices the components support and the automatic names of components.
 */
public interface IPEServiceConfig {

	public IProcessorDBInfo getProcessorComponentDBInfo(IComponentReference cpuComp);

	/**
	 * supportedInitCompsAndPrphs must not be null.
	 */
	public Collection<String> getSupportedDevices(IComponentReference sourceScreamRef,
			IComponentReference componentRef,
			@NonNull Map<String, Collection<String>> supportedInitCompsAndPrphs);

	/**
	 * Returns a name made for the rename kind ARC from referenceComponentName.
	 */
	public String autoRenameComponent(Types.TAutoRenameCompType ARC, String referenceComponentName);
}
