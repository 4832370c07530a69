/*
 * Writes a .cdb file into a temporary CPUs folder, reaches it through dynamic proxies of the
 * repository interfaces, and checks which peripherals CpuDBInformation reports for components
 * named in the file. The proxies chain the processor reference to a repository with a package
 * filter, the filter to a repository, and that repository to the temporary root as its cache base
 * directory.
 */
package com.lorridor.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorridor.core.cpu.CDB;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.packages.IPackageFilter;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Peripheral look-ups of a processor whose supported components come from its CPUs\&lt;name&gt;\&lt;name&gt;.cdb file.
 */
public class CpuDBInformationTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A proxy of the interface that answers the named methods with the given values. */
	private static <T> T proxy(Class<T> type, final Object... methodsAndValues) {
		// equals and hashCode use identity and toString the type name; any other method is looked
		// up by name alone among the pairs, name at an even index and value right after it, so
		// overloads share one value.
		InvocationHandler handler = (proxy, method, args) -> {
			switch (method.getName()) {
			case "equals":
				return proxy == args[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			case "toString":
				return type.getSimpleName();
			default:
				for (int i = 0; i < methodsAndValues.length; i += 2) {
					if (method.getName().equals(methodsAndValues[i])) {
						return methodsAndValues[i + 1];
					}
				}
				// A method not in the pairs throws, so a call to anything the test did not set up
				// fails the test at once.
				throw new UnsupportedOperationException(method.getName());
			}
		};
		return type.cast(Proxy.newProxyInstance(CpuDBInformationTest.class.getClassLoader(), new Class<?>[] { type }, handler));
	}

	private IComponentReference processorWithCdb(String name, String... cdbLines) throws Exception {
		// The file goes to CPUs/<name>/<name>.cdb below the temporary root, the same root the
		// proxied repository gives as its cache base directory.
		File dir = folder.newFolder("CPUs", name);
		Files.write(new File(dir, name + ".cdb").toPath(), Arrays.asList(cdbLines), StandardCharsets.UTF_8);
		IComponentRepository repository = proxy(IComponentRepository.class, "getCacheBaseDir", folder.getRoot().getAbsolutePath());
		IPackageFilter filter = proxy(IPackageFilter.class, "getComponentRepository", repository);
		IComponentRepository repositoryWithFilter = proxy(IComponentRepository.class, "getPackageFilter", filter);
		return proxy(IComponentReference.class, "getName", name, "getRepository", repositoryWithFilter);
	}

	/**
	 * Components are matched by name only, so this proxy answers nothing else.
	 */
	private static IComponentReference component(String name) {
		return proxy(IComponentReference.class, "getName", name);
	}

	@Test
	public void peripheralsOfComponentsFromCdbFile() throws Exception {
		// The section header names this same processor; each Device block lists its beans, and one
		// device name starts with a backtick.
		IComponentReference processor = processorWithCdb("TESTCPU1",
				"[TESTCPU1]",
				";- Cpu-Prph-Bean-Alloc database V1.002",
				"[Device]",
				"Device=ADC0",
				"Bean=ADC",
				"Mode=",
				"Allocate=",
				"Bean=Init_ADC",
				"[Device]",
				"Device=`SIM",
				"Bean=Init_SIM",
				"[Device]",
				"Device=" + CDB.CDB_NONE_DEVICE,
				"Bean=Init_ADC",
				"[_end_]");
		CpuDBInformation info = CpuDBInformation.getCpuDBInformation(processor);

		assertTrue(info.wasSupportedDerivativesLoadedFromCDBFile());
		// component names match ignoring case
		assertEquals(new HashSet<String>(Arrays.asList("ADC0", CDB.CDB_NONE_DEVICE)), new HashSet<String>(info.getSupportedPeripherals(component("init_adc"))));
		// an invisible peripheral is named without its leading `
		assertEquals(Arrays.asList("SIM"), new java.util.ArrayList<String>(info.getSupportedPeripherals(component("Init_SIM"))));
		// A component absent from the file is unsupported and gets null, not an empty list.
		assertFalse(info.isComponentSupported(component("TimerInt")));
		assertNull(info.getSupportedPeripherals(component("TimerInt")));
		assertEquals(new HashSet<String>(Arrays.asList("ADC0", "SIM", CDB.CDB_NONE_DEVICE)), info.getDevices());
		// nothing to compute in the background
		assertNull(info.updateForAllComponentsOnBackground(false));
		// one shared instance per processor
		assertTrue(info == CpuDBInformation.getCpuDBInformation(processor));
	}

	@Test
	public void cdbFileOfAnotherProcessorIsEmpty() throws Exception {
		// The section header names another processor, so nothing is read for this one, although
		// the file still counts as loaded.
		IComponentReference processor = processorWithCdb("TESTCPU2",
				"[OTHERCPU]",
				"[Device]",
				"Device=ADC0",
				"Bean=ADC");
		CpuDBInformation info = CpuDBInformation.getCpuDBInformation(processor);

		assertTrue(info.wasSupportedDerivativesLoadedFromCDBFile());
		assertNull(info.getSupportedPeripherals(component("ADC")));
		assertTrue(info.getDevices().isEmpty());
	}
}
