/*
 * Wraps a project for scripts: checking it, getting the target processor, building a pin report
 * and listing components. Every API object it creates uses the stored script type, which the
 * single-argument constructor sets to estOTHER.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.pinsmodel.report.ReportGenerator;
import com.lorridor.core.pe.PEtypes.TExecutingScriptType;
import com.lorridor.core.project.TProject;
import com.lorridor.core.service.scriptapi.IPExComponentAPI;
import com.lorridor.core.service.scriptapi.IPExProcessorAPI;
import com.lorridor.core.service.scriptapi.IPExProjectAPI;
import com.lorridor.runtime.classes.TListEnumerator;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.utils.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PExProjectAPI implements IPExProjectAPI {
	
	@NonNull
	private TProject project;
	@NonNull
	private TExecutingScriptType scriptType;
	
	public PExProjectAPI(TProject serviceProject) {
		this(TExecutingScriptType.estOTHER, serviceProject);
	}

	public PExProjectAPI(@NonNull TExecutingScriptType scriptType, TProject serviceProject) {
		assert serviceProject != null;
		this.project = serviceProject;
		this.scriptType = scriptType;
	}
	
	public void check() {
		project.check();
	}

	public IPExProcessorAPI getTargetProcessor() {
		// The target processor comes from the project's FPE_Sts state. If there is none, the
		// result is null.
		TCpu processor = project.FPE_Sts.TgtCpu;
		if(processor == null) {
			return null;
		}
		return APITable.getProcessorAPI(scriptType, processor);
	}
	
	public TProject getServiceProject() {
		return project;
	}
	
	public String getPinSettingsReport(boolean Excel) {
		// The Excel flag is passed straight to ReportGenerator together with the same FPE_Sts
		// state.
		return ReportGenerator.generateReport(project.FPE_Sts, Excel);
	}

	public IPExComponentAPI[] getAllComponents() {
		List<IPExComponentAPI> ret = new ArrayList<IPExComponentAPI>();
		@SuppressWarnings("null")
		final TObjectList beans = project.getFBeanList();
		@SuppressWarnings("null")
		final TListEnumerator beansIter = beans.getEnumerator();
		while(beansIter.moveNext()) {
			final TCompnt component = (TCompnt) beansIter.getCurrent();
			// Disabled and null beans are skipped.
			if(component != null && component.isEnabled()) {
				IPExComponentAPI componentAPI = new PExComponentAPI(this.scriptType, component); 
				((PExComponentAPI)componentAPI).setReadOnly(true);
				ret.add(componentAPI);
			}
		}
		// Gives null rather than an empty array when no enabled component exists.
		if(ret.isEmpty())
			return null;
		else
			return ret.toArray(new PExComponentAPI[ret.size()]);
	}

	/**
	 * Changes only APIs created after this call. Ones already handed out keep their own script
	 * type.
	 */
	public void setScriptType(@NonNull TExecutingScriptType type) {
		scriptType = type;
	}
}
