package com.lorridor.core.PEinterface;

import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.defs.Types;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

import java.util.Collection;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Configuration queries the client asks of the service: known processors, their database
 * information and the derivatives and devices the components support.
 */
public interface IPEServiceConfig {

	public Collection<String> getKnownProcessorComponents();

	public boolean isProcessorComponentSupported(String componentName);

	public IProcessorDBInfo getProcessorComponentDBInfo(IComponentReference cpuComp);

	public Collection<String> getSupportedDevices(IComponentReference sourceScreamRef,
			IComponentReference componentRef,
			@NonNull Map<String, Collection<String>> supportedInitCompsAndPrphs);

	public String autoRenameComponent(Types.TAutoRenameCompType ARC, String referenceComponentName);

	public void updateSupportedDerivatives(IProgressMonitor monitor);
}
