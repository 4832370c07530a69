package com.lorridor.core.cpu.cpus;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.utils.NonNull;

/**
 * A ColdFire (MCF) CPU model that adds nothing to the generic data-driven model. It only forwards both
 * constructors.
 */
public class TMCFDataDrivenCpuModel extends TGenericDataDrivenCpuModel {


	/**
	 * Each constructor calls this after its super call; the _init_called guard keeps a repeated
	 * call from initializing twice.
	 */
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
	}


	public TMCFDataDrivenCpuModel(@NonNull IComponentReference compRef, @NonNull TPE_Sts PE_Sts) {
		super(compRef, PE_Sts);
		// Runs after the superclass constructor, so the inherited state already exists.
		_init();
	}


	public TMCFDataDrivenCpuModel(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) {
		super(cpuRef, PE_Sts, NoBean);
		_init();
	}


}
