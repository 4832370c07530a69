/*
 * Answers IPEServiceConfig queries by delegating each one to static helpers in the component
 * registry, the processor database, Config and PEserver. It keeps no state of its own, so any
 * number of instances behave the same.
 */
package com.lorridor.core.client;

import com.lorridor.core.PEinterface.IPEServiceConfig;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.cpu.CDB;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.defs.Types;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEserver;
import com.lorridor.core.project.TProject;
import com.lorridor.core.project.TProjectWithLicenses;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import java.util.Collection;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public class ServiceConfig implements IPEServiceConfig {

	public Collection<String> getKnownProcessorComponents() {
		return CompClsReg.getDataDrivenCpuComponents().getItems();
	}

	public boolean isProcessorComponentSupported(String componentName) {
		return CompClsReg.isItSupportedProcessorComponent(componentName);
	}

	public IProcessorDBInfo getProcessorComponentDBInfo(
			IComponentReference cpuComp) {
		return Config.getProcessorComponentDBInfo(cpuComp);
	}

	public Collection<String> getSupportedDevices(
			IComponentReference sourceScreamRef,
			IComponentReference componentRef, 
			@NonNull Map<String, Collection<String>> supportedInitCompsAndPrphs) {
		return CDB.getSupportedDevices(sourceScreamRef, componentRef, supportedInitCompsAndPrphs);
	}

	public String autoRenameComponent(Types.TAutoRenameCompType ARC,
			String referenceComponentName) {
		StringBuffer tmp = new StringBuffer().append(referenceComponentName);
		assert (tmp != null);
		// Config.autoRenameComponent reports through its return value whether it produced a new
		// name, which is then read back from the buffer; on false the reference name is returned
		// unchanged.
		if (Config.autoRenameComponent(ARC, tmp)) {
			return UtilsText.safeToString(tmp);
		}
		return referenceComponentName;
	}

	public void updateSupportedDerivatives(IProgressMonitor monitor) {
		// The temporary project is created only to supply its FPE_Sts value to the generator.
		TProject tmpProject = new TProjectWithLicenses();
		String temporaryPESaveSysDir = Config.AllUsersConfigDirectory;
		// An empty or non-existent all-users configuration directory makes the method return
		// without generating anything.
		if (temporaryPESaveSysDir.length() == 0) {
			return;
		}
		if (!SysUtilsReplacement.directoryExists(temporaryPESaveSysDir)) {
			return;
		}
		temporaryPESaveSysDir = Utils_Files
		.skonciLomitkem(temporaryPESaveSysDir);
		
		PEserver.generateSupportedDerivativesConfiguration(tmpProject.FPE_Sts, temporaryPESaveSysDir, monitor);
	}

}
