package com.lorridor.core.db;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.cpu.CDB;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Which components support which peripherals of a processor. The information comes from the
 * processor's CPUs\&lt;name&gt;\&lt;name&gt;.cdb file when it has one; otherwise it is computed
 * from the components' supported derivatives and peripherals (CDB.getSupportedDevices), component
 * by component when asked for, or for all components by {@link #updateForAllComponentsOnBackground}.
 */
public class CpuDBInformation {
	/**
	 * Supported peripherals of a component that needs no hardware peripheral of the processor.
	 */
	public static final Collection<String> NON_HW_PERIPHERAL_COLLECTION = Collections.unmodifiableCollection(Collections.singletonList(CDB.CDB_NONE_DEVICE));

	/**
	 * Entries are never removed, so each processor reference keeps one instance, found through its
	 * equals and hashCode.
	 */
	private static final Map<IComponentReference, CpuDBInformation> instances = new HashMap<IComponentReference, CpuDBInformation>();

	@NonNull private final IComponentReference processor;
	/** Supported peripherals per component; a null value means the component is not supported. */
	private final Map<IComponentReference, Collection<String>> supportedPeripherals = new HashMap<IComponentReference, Collection<String>>();
	/** Supported peripherals per component name (ignoring case), when read from the .cdb file; else null. */
	@Nullable private Map<String, Collection<String>> cdbFilePeripherals;
	private boolean allComponentsUpdated = false;
	@Nullable private Job updateJob;

	private CpuDBInformation(@NonNull IComponentReference processor) {
		this.processor = processor;
		TStringList devices = CDB.cdb_getDevicesOfCpu(processor);
		if (devices != null) {
			// Case-insensitive, so component.getName() finds the entry whatever its case in the
			// file.
			cdbFilePeripherals = new TreeMap<String, Collection<String>>(String.CASE_INSENSITIVE_ORDER);
			for (int devInd = 0; devInd < devices.count(); devInd++) {
				String device = devices.get(devInd);
				if ("*".equals(device)) { // pseudo device that CDB caches, not in the file
					continue;
				}
				// The mark is stripped, so the peripheral is stored under its plain name.
				if (device.startsWith("`")) { // invisible peripheral
					device = device.substring(1);
				}
				// Each device carries the list of component names that support it.
				TStringList components = (TStringList) devices.getObject(devInd);
				for (int compInd = 0; compInd < components.count(); compInd++) {
					String compName = components.getName(compInd);
					Collection<String> peripherals = cdbFilePeripherals.get(compName);
					if (peripherals == null) {
						// Keeps file order and stores a peripheral once even if a component is
						// listed twice.
						peripherals = new LinkedHashSet<String>();
						cdbFilePeripherals.put(compName, peripherals);
					}
					peripherals.add(device);
				}
			}
		}
	}

	/**
	 * @return the information for the processor component, shared by all callers; null for a null
	 *         reference
	 */
	@Nullable
	public static CpuDBInformation getCpuDBInformation(@Nullable IComponentReference processor) {
		if (processor == null) {
			return null;
		}
		// The whole lookup runs under the lock, so concurrent callers share one instance and the
		// .cdb file is read once per processor.
		synchronized (instances) {
			CpuDBInformation result = instances.get(processor);
			if (result == null) {
				result = new CpuDBInformation(processor);
				instances.put(processor, result);
			}
			return result;
		}
	}

	/**
	 * @return true when the information was read from the processor's .cdb file
	 */
	public boolean wasSupportedDerivativesLoadedFromCDBFile() {
		return cdbFilePeripherals != null;
	}

	/**
	 * @return the peripherals the component supports on this processor
	 *         ({@link #NON_HW_PERIPHERAL_COLLECTION} when it needs none), or null when the component
	 *         is not supported
	 */
	@Nullable
	public synchronized Collection<String> getSupportedPeripherals(@NonNull IComponentReference component) {
		// With file data, a component missing from the file gives null, meaning not supported;
		// nothing is computed.
		if (cdbFilePeripherals != null) {
			return cdbFilePeripherals.get(component.getName());
		}
		// Checks the key, not the value: a null result (unsupported) is cached too and not
		// computed again.
		if (!supportedPeripherals.containsKey(component)) {
			supportedPeripherals.put(component, CDB.getSupportedDevices(processor, component, Collections.<String, Collection<String>> emptyMap()));
		}
		return supportedPeripherals.get(component);
	}

	public boolean isComponentSupported(@NonNull IComponentReference component) {
		return getSupportedPeripherals(component) != null;
	}

	/**
	 * @return the peripherals some known component supports, CDB.CDB_NONE_DEVICE included
	 */
	public synchronized Collection<String> getDevices() {
		Collection<String> result = new TreeSet<String>();
		// Without file data this covers only components computed so far, so the result grows as
		// components are queried or the job runs.
		Collection<Collection<String>> all = cdbFilePeripherals != null ? cdbFilePeripherals.values() : supportedPeripherals.values();
		for (Collection<String> peripherals : all) {
			if (peripherals != null) {
				result.addAll(peripherals);
			}
		}
		return result;
	}

	/**
	 * @return the known components that support the peripheral, or null when there is none
	 */
	@Nullable
	public synchronized Collection<IComponentReference> getComponentsForPeripheral(@NonNull String peripheral) {
		Collection<IComponentReference> result = new ArrayList<IComponentReference>();
		if (cdbFilePeripherals != null) {
			IComponentRepositoryCenter center = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
			for (Map.Entry<String, Collection<String>> entry : cdbFilePeripherals.entrySet()) {
				if (entry.getValue().contains(peripheral)) {
					// Components the processor's repository cannot find are left out.
					IComponentReference compRef = center.findNonProcessorComponentRef("", processor.getRepository(), entry.getKey(), "");
					if (compRef != null) {
						result.add(compRef);
					}
				}
			}
		} else {
			for (Map.Entry<IComponentReference, Collection<String>> entry : supportedPeripherals.entrySet()) {
				if (entry.getValue() != null && entry.getValue().contains(peripheral)) {
					result.add(entry.getKey());
				}
			}
		}
		// Gives null, not an empty collection, when nothing matches.
		return result.isEmpty() ? null : result;
	}

	/**
	 * Computes the supported peripherals of all components of all repositories in a job.
	 * 
	 * @param forceUpdate
	 *          computes them again even when they are known
	 * @return the job (running or scheduled), or null when there is nothing to compute
	 */
	@Nullable
	public synchronized Job updateForAllComponentsOnBackground(boolean forceUpdate) {
		// File data is already complete.
		if (cdbFilePeripherals != null) {
			return null;
		}
		// A running job is returned even when forceUpdate is true, and the cache is not cleared.
		if (updateJob != null) {
			return updateJob;
		}
		if (allComponentsUpdated && !forceUpdate) {
			return null;
		}
		// Until the job refills the cache, queries compute their components on demand.
		if (forceUpdate) {
			supportedPeripherals.clear();
		}
		updateJob = new Job("Updating components supported by " + processor.getName()) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				try {
					for (IComponentRepository repository : PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().getRepositories()) {
						for (IComponentReference component : repository.getNonProcessorComponents()) {
							if (monitor.isCanceled()) {
								return Status.CANCEL_STATUS;
							}
							// Each call takes the lock only for one component, so other callers
							// are not held up for the whole run.
							getSupportedPeripherals(component);
						}
					}
					// Set only after every component is done; a cancelled or failed run leaves it
					// false, so the next call starts again.
					synchronized (CpuDBInformation.this) {
						allComponentsUpdated = true;
					}
				} catch (RuntimeException e) {
					// A failure is only logged, and the job still reports OK.
					PEDebug.printStackTraceForDebug(e);
				} finally {
					// Cleared on every exit, cancel and failure included, so a later call can
					// schedule a new job.
					synchronized (CpuDBInformation.this) {
						updateJob = null;
					}
				}
				return Status.OK_STATUS;
			}
		};
		// A system job is not shown in the progress views.
		updateJob.setSystem(true);
		updateJob.schedule();
		return updateJob;
	}
}
