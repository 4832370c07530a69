package com.lorridor.core;

import com.lorridor.core.PEinterface.IPEProjectObject;
import com.lorridor.core.client.CompClient;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.repositories.IComponentReference;

/**
 * Client-side processor component of a project; mirrors a service TCpu. It owns the component of
 * its destination compiler's settings.
 */
public class CPU extends Bean {

	private DestCompiler destCompiler;

	public CPU(IPEProjectObject superClassHelper, IComponentReference componentReference) {
		super(superClassHelper, componentReference);
	}

	/** The settings of the destination compiler, or null when no compiler is set. */
	public DestCompiler getDestCompiler() {
		return destCompiler;
	}

	public void setDestCompiler(DestCompiler destCompiler) {
		this.destCompiler = destCompiler;
		// Sets the back-link, so the compiler knows its processor. Null just clears the setting.
		if (destCompiler != null)
			destCompiler.setCpuOwner(this);
	}

	private TCpu getServiceCpu() {
		TPrjNode node = getServiceNode();
		return node instanceof TCpu ? (TCpu) node : null;
	}

	/** True when the linker file is generated for the processor. */
	public boolean getGenerateLinkFile() {
		TCpu cpu = getServiceCpu();
		return cpu != null && cpu.peSts.GenLinker;
	}

	/** Extension of the linker file of the destination compiler (with the dot, lower case), or null. */
	public String getLinkFileExtension() {
		TCpu cpu = getServiceCpu();
		if (cpu == null || cpu.DestCompilerDesc == null || cpu.DestCompilerDesc.Exts == null)
			return null;
		// Exts is indexed by the TExtType ordinal, so reordering that enum changes which extension
		// is read. For example, "LD" gives ".ld".
		String ext = cpu.DestCompilerDesc.Exts[PEtypes.TExtType.extLINKER.ordinal()];
		if (ext == null || ext.isEmpty())
			return null;
		return "." + ext.toLowerCase(); //$NON-NLS-1$
	}

	/** True when the processor supports the pins model (pin settings views). */
	public boolean isPinsModelSupported() {
		// False for any helper other than CompClient.
		return superClassHelper instanceof CompClient && ((CompClient) superClassHelper).isPinsModelSupported();
	}

	/** True when the licence of the processor is valid. */
	public boolean isLicenseValid() {
		return superClassHelper.isLicenseValid();
	}

	@Override
	public void invalidate() {
		super.invalidate();
		// The compiler's items are invalidated together with the processor's.
		if (destCompiler != null)
			destCompiler.invalidate();
	}
}
