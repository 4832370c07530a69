package com.lorridor.core;

import com.lorridor.core.PEinterface.IPEProjectObject;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.TInspList;

/**
 * Client-side settings of the destination compiler of a processor; its items mirror the
 * compiler properties of the service processor (TCpu.CompilerProperties).
 */
public class DestCompiler extends Comp {

	private CPU cpuOwner;

	public DestCompiler(IPEProjectObject superClassHelper) {
		super(superClassHelper);
	}

	public void setCpuOwner(CPU cpuOwner) {
		this.cpuOwner = cpuOwner;
	}

	@Override
	protected TInspList getServicePropertyList() {
		// No owner, or an owner whose service node is not a TCpu, gives no list (null).
		TPrjNode node = cpuOwner == null ? null : cpuOwner.getServiceNode();
		return node instanceof TCpu ? ((TCpu) node).CompilerProperties : null;
	}

	@Override
	public ProjectPE getProject() {
		// A compiler with an owner belongs to the project of its processor, not to one of its own.
		return cpuOwner == null ? super.getProject() : cpuOwner.getProject();
	}
}
