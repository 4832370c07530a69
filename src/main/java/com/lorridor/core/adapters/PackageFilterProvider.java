package com.lorridor.core.adapters;

import com.lorridor.core.CPU;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.packages.IPackageFilter;

/**
 * Package filter of a client project: files of the given repository, specific to the project's
 * active processor (component type, family, subfamily) when a project is given.
 */
public class PackageFilterProvider implements IPackageFilter {

	private final IPEProject project;
	private final IComponentRepository repository;

	public PackageFilterProvider(IPEProject project, IComponentRepository repository) {
		this.project = project;
		this.repository = repository;
	}

	@Override
	public IComponentRepository getComponentRepository() {
		return repository;
	}

	@Override
	public String[] getPackageSpecificVector() {
		// A null project, active processor, component reference or database info each gives null
		// rather than a vector.
		CPU cpu = project == null ? null : project.getActiveCpu();
		IComponentReference cpuRef = cpu == null ? null : cpu.getComponentReference();
		IProcessorDBInfo dbInfo = cpuRef == null ? null : cpuRef.getProcessorDBInfo();
		if (dbInfo == null) {
			return null;
		}
		// The order is component name, family, then internal subfamily name.
		return new String[] { cpuRef.getName(), dbInfo.getFamily(), dbInfo.getSubFamilyInternalName() };
	}
}
