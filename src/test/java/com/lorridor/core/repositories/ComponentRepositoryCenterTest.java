package com.lorridor.core.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorridor.configuration.PEConfiguration;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Listing and look-up of the components of the system directory. */
public class ComponentRepositoryCenterTest {

	/**
	 * Gives each test its own folder, which JUnit deletes afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Holds the configured directory so tearDown can put it back for later tests.
	 */
	private String oldSystemDirectory;
	private IComponentRepositoryCenter center;

	/**
	 * Creates any missing parent folders and writes the lines as UTF-8, joined by "\n" with a
	 * final newline.
	 */
	static void write(File root, String relName, String... lines) throws Exception {
		File file = new File(root, relName);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), String.join("\n", lines).concat("\n").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Starts the file with the [Bean] and [Header] sections and the Name line, then adds the
	 * caller's lines. The file goes to subDir/name/name.bean, the layout the scan treats as a
	 * component.
	 */
	static void writeBean(File root, String subDir, String name, String... headerAndOptions) throws Exception {
		String[] lines = new String[headerAndOptions.length + 3];
		lines[0] = "[Bean]";
		lines[1] = "[Header]";
		lines[2] = "Name=" + name;
		System.arraycopy(headerAndOptions, 0, lines, 3, headerAndOptions.length);
		write(root, subDir + "/" + name + "/" + name + ".bean", lines);
	}

	@Before
	public void setUp() throws Exception {
		File root = tmp.getRoot();
		// ADC has a UUID and two Licence4Family lines, used by the look-up and header tests.
		writeBean(root, "Beans", "ADC", "Description=Analog to digital converter", "Author=PE", "UUID=7a2c",
				"[Options]", "Licence=Basic beans", "Licence4Family=HCS08=Advanced", "Licence4Family=HC12=Free",
				"[Properties]");
		// Init_ADC_MC9S08 is the only bean marked as peripheral initialization.
		writeBean(root, "Beans", "Init_ADC_MC9S08", "Description=ADC init", "[Options]",
				"BeanLevel=Peripheral Initialization", "[Properties]");
		writeBean(root, "Beans", "Init_ADC", "Description=ADC init base", "[Options]", "[Properties]");
		// a directory whose .bean file has another name is no component
		write(root, "Beans/Loose/Other.bean", "[Bean]");
		writeBean(root, "CPUs", "MC9S08QE128", "Description=MC9S08QE128 processor", "[Options]", "[Properties]");
		// The .dev file's BeanType names ADC, which becomes the template's base component.
		write(root, "Beans/AdcTemplate.dev", "[BeanState]", "BeanType=ADC");
		// The interface lists three templates: a component, a template and a name that does not
		// exist.
		write(root, "Beans/AdcInterface.int", "[Interface]", "[Header]", "Name=AdcInterface", "[Methods]", "Name=Measure",
				"[Registration]", "TemplateCount=3", "Template=ADC", "Template=AdcTemplate", "Template=Gone");
		oldSystemDirectory = PEConfiguration.SystemDirectory;
		// The directory must be set before the application is made, so that the center scans the
		// temporary folder.
		PEConfiguration.SystemDirectory = root.getAbsolutePath();
		PEApplication application = new PEApplication();
		PEApi.setPEApplication(application);
		center = application.getComponentRepositoryCenter();
	}

	@After
	public void tearDown() {
		// Clears the global application so no test sees the center of an earlier one.
		PEApi.setPEApplication(null);
		PEConfiguration.SystemDirectory = oldSystemDirectory;
	}

	/**
	 * Returns the names in the collection's iteration order, so the assertions also check that
	 * order.
	 */
	private static String[] names(Collection<? extends IComponentReference> refs) {
		String[] result = new String[refs.size()];
		int i = 0;
		for (IComponentReference ref : refs) {
			result[i++] = ref.getName();
		}
		return result;
	}

	@Test
	public void systemDirectoryIsScannedForComponentsProcessorsAndTemplates() {
		IComponentRepository system = ComponentRepositoryCenter.getDefaultRepository(center);
		assertEquals(ComponentRepositoryCenter.SYSTEM_REPOSITORY_URL, system.getURL());
		// Loose/Other.bean is left out because its name does not match its folder, and the
		// processor is listed apart.
		assertEquals(Arrays.asList("ADC", "Init_ADC", "Init_ADC_MC9S08"), Arrays.asList(names(system.getNonProcessorComponents())));
		assertEquals(Arrays.asList("MC9S08QE128"), Arrays.asList(names(center.getAllProcessorComponents())));
		assertEquals(Arrays.asList("AdcTemplate"), Arrays.asList(names(system.getTemplates())));
	}

	@Test
	public void componentsAreFoundByNameIgnoringCaseOrByUuid() {
		// The name matches ignoring case; the empty first argument looks in the system repository.
		IComponentReference adc = center.findNonProcessorComponentRef("", "adc", "");
		assertNotNull(adc);
		assertEquals("ADC", adc.getName());
		assertFalse(adc.isProcessor());
		// the UUID decides before the name
		assertSame(adc, center.findNonProcessorComponentRef("", "Init_ADC", "7a2c"));
		assertTrue(adc.isAssignedUUID());
		// Once a UUID is assigned, it is given in place of the name.
		assertEquals("7a2c", adc.getUUIDorName());
		// a component without a UUID is matched by its name
		IComponentReference cpu = center.findProcessorComponentRef("", "MC9S08QE128", "");
		assertEquals("MC9S08QE128", cpu.getUUIDorName());
		// Without a UUID, matchesUUID compares against the name, ignoring case.
		assertTrue(cpu.matchesUUID("mc9s08qe128"));
		// processors and other components are looked up apart
		assertNull(center.findProcessorComponentRef("", "ADC", ""));
		assertSame(cpu, center.findAnyComponentRef("", "MC9S08QE128", ""));
		// an unknown repository has no components
		assertNull(center.findNonProcessorComponentRef("elsewhere", "ADC", ""));
		// An empty URL finds no repository.
		assertNull(center.findRepositoryByUrl(""));
	}

	@Test
	public void headerIsReadFromTheBeanFile() {
		IComponentHeader header = center.findNonProcessorComponentRef("", "ADC", "").getComponentHeader();
		assertEquals("Analog to digital converter", header.getDescription());
		assertEquals("PE", header.getAuthor());
		assertEquals("Basic beans", header.getDefaultLicence());
		// Repeated Licence4Family lines are kept in file order, and the options map returns the
		// first of them.
		assertEquals(Arrays.asList("HCS08=Advanced", "HC12=Free"), header.getArrayOption("Licence4Family"));
		assertEquals("HCS08=Advanced", header.getOptions().get("Licence4Family"));
		// ADC has no BeanLevel option, so it is not a peripheral-init component.
		assertFalse(header.isPeripheralInit());
		assertTrue(header.getArrayOption("Missing").isEmpty());
	}

	@Test
	public void peripheralInitializationVariantsAreFoundByBaseName() {
		// Only the bean marked as peripheral initialization counts as a variant of Init_ADC.
		Collection<IComponentReference> variants = center.findNonProcessorComponentVariants("Init_ADC");
		assertEquals(Arrays.asList("Init_ADC_MC9S08"), Arrays.asList(names(variants)));
		IComponentReference variant = variants.iterator().next();
		assertTrue(variant.isVariantOfAnotherComponent());
		// the base component ends with a variant-like suffix too, but is no peripheral init one
		assertFalse(center.findNonProcessorComponentRef("", "Init_ADC", "").isVariantOfAnotherComponent());
	}

	@Test
	public void templateNamesItsBaseComponent() {
		// Templates are found by name ignoring case, and the base reference comes from the
		// BeanType line.
		ITemplateReference template = center.findNonProcessorTemplateByName("adctemplate");
		assertNotNull(template);
		assertTrue(template.isTemplate());
		assertSame(center.findNonProcessorComponentRef("", "ADC", ""), template.getBaseComponentReference());
		assertNull(center.findProcessorTemplateByName("AdcTemplate"));
		// a component is looked up before a template of the same name
		assertSame(template, center.findNonProcessorComponentRef("", "AdcTemplate", ""));
	}

	@Test
	public void missingComponentStandsAsUnsupportedInItsRepository() {
		// A type that is not in the repository still yields a reference, marked unsupported and
		// without a header, in the system repository.
		IComponentReference missing = ComponentReferenceFactory.convertCompTypeToNonProcessorReference("Timer");
		assertTrue(missing.isUnsupported());
		assertEquals(ComponentRepositoryCenter.SYSTEM_REPOSITORY_URL, missing.getRepository().getURL());
		assertNull(missing.getComponentHeader());
		IComponentReference foreign = ComponentReferenceFactory.createUnsupportedComponentReference("other", "Timer", "u1", false);
		assertEquals("other", foreign.getRepository().getURL());
		assertEquals("u1", foreign.getUUIDorName());
		IComponentReference adc = center.findNonProcessorComponentRef("", "ADC", "");
		// A type that is found yields the same reference the center gives.
		assertSame(adc, ComponentReferenceFactory.convertCompTypeToNonProcessorReference("ADC"));
		// Even for a supported component, the result is marked unsupported.
		assertTrue(com.lorridor.core.repositories.internal.UnsupportedComponentReference.ensureUnsupportedComponent(adc).isUnsupported());
	}

	@Test
	public void interfaceRegistersItsComponentsAndTemplates() {
		IComponentRepository system = ComponentRepositoryCenter.getDefaultRepository(center);
		com.lorridor.core.BeanInterface intf = new com.lorridor.core.client.BeanLoaderClient()
				.loadInterface("AdcInterface", system.getPackageFilter(), system);
		java.util.List<IComponentReference> registered = intf.getRegisteredComponents();
		// Registered references keep the order of the Template lines.
		assertEquals(Arrays.asList("ADC", "AdcTemplate", "Gone"), Arrays.asList(names(registered)));
		assertSame(center.findNonProcessorComponentRef("", "ADC", ""), registered.get(0));
		assertTrue(registered.get(1).isTemplate());
		// a name that is not in the repository stands as unsupported
		assertTrue(registered.get(2).isUnsupported());
		// An interface without a file yields null.
		assertNull(new com.lorridor.core.client.BeanLoaderClient().loadInterface("Missing", system.getPackageFilter(), system));
	}

	@Test
	public void textReferenceIsParsedAndMatched() {
		// The text form is repository/name{UUID}, and "System" resolves to the default repository.
		PartialComponentReference ref = PartialComponentReference.parseComponentTextReference("System/ADC{7a2c}");
		assertSame(ComponentRepositoryCenter.getDefaultRepository(center), ref.getRepository());
		assertEquals("ADC", ref.getComponentName());
		assertEquals("7a2c", ref.getUUID());
		IComponentReference adc = center.findNonProcessorComponentRef("", "ADC", "");
		assertTrue(ref.matches(adc));
		// A UUID that differs makes the match fail, unless the second argument is false, which
		// leaves the UUID out of the match.
		assertFalse(PartialComponentReference.parseComponentTextReference("System/ADC{other}").matches(adc));
		assertTrue(PartialComponentReference.parseComponentTextReference("System/ADC{other}").matches(adc, false));
		// an unknown repository is kept by name but not resolved
		PartialComponentReference foreign = PartialComponentReference.parseComponentTextReference("Other/ADC");
		assertNull(foreign.getRepository());
		assertEquals("Other", foreign.getRepositoryName());
		assertFalse(foreign.matches(adc));
		// An unclosed brace makes the text unparsable, so the result is null.
		assertNull(PartialComponentReference.parseComponentTextReference("ADC{7a2c"));
		// The repository prefix appears only when asked for.
		assertEquals("ADC", adc.getRepositoryAndNameTextUI(false));
		assertEquals("System/ADC", adc.getRepositoryAndNameTextUI(true));
	}
}
