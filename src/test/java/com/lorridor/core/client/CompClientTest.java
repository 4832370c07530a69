/*
 * Binds a ProjectPEclient to a TProjectWithLicenses service project and checks that the client
 * bean's items mirror the service component. BeforeClass loads the test system directory once and
 * installs the client bean loader. Before each test, a fresh service project, events thread and
 * client project are built and one component is added through the client. Most tests apply a
 * change by calling project.idle(); the last one starts the events thread instead and polls until
 * the service's events have arrived.
 */
package com.lorridor.core.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.jdom.Element;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lorridor.configuration.PEConfiguration;
import com.lorridor.core.Bean;
import com.lorridor.core.BeanManager;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEApplication;
import com.lorridor.core.application.PE_API_PEApplication;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.items.EnumItem;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.IntegerItem;
import com.lorridor.core.items.ListItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.TProjectWithLicenses;
import com.lorridor.core.project.TProjectWithPEAPI;
import com.lorridor.core.repositories.IComponentReference;

/**
 * A client project bound to a service project that holds the component
 * Beans\ClientTestComp\ClientTestComp.bean of the test system directory: the client component
 * mirrors the service component's items, and values are read and set through them.
 */
public class CompClientTest {

	/**
	 * Found once for the whole class and shared by every test, since the repository does not
	 * change between tests.
	 */
	private static IComponentReference testCompRef;

	private TProjectWithPEAPI serviceProject;
	private ProjectPEclient project;
	private Bean bean;
	private TPrjNode serviceNode;
	private EventsThread eventsThread;

	@BeforeClass
	public static void initApplication() throws Exception {
		PEConfiguration.SystemDirectory = new File(
				CompClientTest.class.getResource("system").toURI()).getAbsolutePath();
		// Global initialization runs before the application is registered and before any component
		// reference is looked up.
		PE_API_PEApplication.globalInitialization();
		PEApi.setPEApplication(new PEApplication());
		// The loader is set before any bean is added, so every addBean below uses it.
		BeanManager.setBeanLoader(new BeanLoaderClient());
		testCompRef = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter()
				.findNonProcessorComponentRef("", "ClientTestComp", "");
		assertNotNull(testCompRef);
	}

	/** Adds the component to the project as the palette does: in the client and in the service project. */
	@Before
	public void addComponent() {
		TPE_Sts peSts = new TPE_Sts(true);
		// Errors are disabled, so a rejected value does not raise an error report during the test.
		peSts.ErrAdapter.setErrorsEnabled(false);
		serviceProject = new TProjectWithLicenses(peSts);
		// Only itemsStayTheSameObjectsWhenTheServiceChangesThem starts this thread; the other
		// tests leave it idle.
		eventsThread = new EventsThread("CompClientTest events");
		project = new ProjectPEclient(eventsThread);
		// The service project is set before addBean, so the bean gets a service component to bind
		// to.
		project.setServiceProject(serviceProject);

		bean = project.addBean(testCompRef, null);
		assertNotNull(bean);
		serviceNode = ((CompClient) bean.getSuperClassHelper()).getServiceComp();
		assertTrue(serviceNode instanceof TCompnt);
		// The client bean takes its ID from the service node, which is how getBean finds it.
		assertEquals(serviceNode.getNumbId(), bean.getCompID());
		assertSame(bean, project.getBean(bean.getCompID()));
	}

	@Test
	public void itemsMirrorTheServiceComponentAndReadItsValues() {
		InspItem item = bean.findBySymbol("BufferSize");
		assertTrue(item instanceof IntegerItem);
		// The client item keeps the very item object of the service component.
		assertSame(((TCompnt) serviceNode).findBySymbol("BufferSize"), item.getServiceItem());
		assertEquals("Buffer size", item.getItemName());
		assertEquals("10", item.getText());
		// Status 0 goes with a valid value; 1 follows a value out of range.
		assertEquals(0, item.getExtendedStatus());
	}

	@Test
	public void enumerationItemOffersTheValuesOfItsTypesFile() {
		EnumItem item = (EnumItem) bean.findBySymbol("BufferMode");
		assertEquals(Arrays.asList("Linear", "Circular"), item.getDropDownTextValues());
		assertEquals(0, item.getIndex());
		// The index follows the text: "Circular" is the second value of the list, so the index
		// becomes 1.
		item.setText("Circular");
		// idle() processes the pending change before the checks read it.
		project.idle();
		assertEquals("Circular", item.getText());
		assertEquals(1, item.getIndex());
	}

	@Test
	public void valueSetThroughTheClientItemReachesTheServiceItem() {
		InspItem item = bean.findBySymbol("BufferSize");
		item.setText("50");
		project.idle();
		assertEquals("50", item.getText());
		assertEquals("50", ((TCompnt) serviceNode).findBySymbol("BufferSize").getText());
		assertEquals(0, item.getExtendedStatus());
		// A value set through the client marks the project as changed.
		assertTrue(project.isDirty());
	}

	@Test
	public void valueOutsideTheRangeIsReportedAsErrorOfTheItem() {
		IntegerItem item = (IntegerItem) bean.findBySymbol("BufferSize");
		// With a maximum of 100, the value 150 below lies above the range.
		assertEquals("100", item.getMaximumValue().toString());
		item.setText("150");
		project.idle();
		assertEquals(1, item.getExtendedStatus());
		assertTrue(item.getExtraText(), item.getExtraText().contains("above admissible range"));
		assertTrue(bean.hasError(false));

		// A valid value clears the error status again.
		item.setText("20");
		project.idle();
		assertEquals(0, item.getExtendedStatus());
	}

	@Test
	public void projectContentOfTheServiceCreatesBoundClientComponents() {
		// A second client on the same service project stands for the project opened anew.
		ProjectPEclient reopened = new ProjectPEclient(new EventsThread("CompClientTest reopened"));
		reopened.setServiceProject(serviceProject);
		// The service's content XML is what the new client loads its beans from.
		Element content = serviceProject.contentChangesInXML().getContent().getRootElement();
		assertTrue(reopened.loadProject(content, new NullProgressMonitor(), false));
		assertEquals(1, reopened.getBeans().size());
		Bean loaded = reopened.getBeans().get(0);
		assertEquals("ClientTestComp", loaded.getType());
		assertEquals(serviceNode.getNumbId(), loaded.getCompID());
		// The loaded bean can be found by its ID as a Long too.
		assertSame(loaded, reopened.getComp(Long.valueOf(loaded.getCompID())));

		// After the events are registered, the loaded bean's helper points at the existing service
		// node and reads its value 10.
		reopened.registerEventsFromPE();
		assertSame(serviceNode, ((CompClient) loaded.getSuperClassHelper()).getServiceComp());
		assertEquals("10", loaded.findBySymbol("BufferSize").getText());
	}

	@Test
	public void transactionInNewComponentModeKeepsValuesFromTheService() {
		CompClient helper = (CompClient) bean.getSuperClassHelper();
		// In this transaction setValue returns null, and the item keeps the service's value 10.
		helper.transactionBegin("new component", 2);
		assertNull(helper.setValue("BufferSize", "30"));
		assertEquals("10", bean.findBySymbol("BufferSize").getText());
	}

	@Test
	public void secondComponentOfOneTypeGetsANameOfItsOwn() {
		Bean second = project.addBean(testCompRef, null);
		// The first component was named CT1, so the second of the same type gets CT2.
		assertEquals("CT1", serviceNode.getNodeName());
		assertEquals("CT2", ((CompClient) second.getSuperClassHelper()).getServiceComp().getNodeName());
	}

	/** The service's change events reach the component through the events thread, as in the program. */
	@Test
	public void itemsStayTheSameObjectsWhenTheServiceChangesThem() throws Exception {
		InspItem size = bean.findBySymbol("BufferSize");
		ListItem channels = (ListItem) bean.findBySymbol("Channels");
		// As a daemon, the thread that is left running does not keep the JVM alive after the
		// tests.
		eventsThread.setDaemon(true);
		eventsThread.start();

		channels.setText("2");
		// The new children arrive through the events thread, so the test polls until they are
		// there.
		waitFor(() -> channels.getChildren().size() == 2);
		assertEquals(2, channels.getChildren().size());
		InspItem first = channels.getChildren().get(0);

		size.setText("50");
		// The value 50 is set before the list shrinks, to show that the rebuilt items keep it.
		channels.setText("1");
		waitFor(() -> channels.getChildren().size() == 1);
		assertSame(size, bean.findBySymbol("BufferSize"));
		assertEquals("50", size.getText());
		assertSame(channels, bean.findBySymbol("Channels"));
		// Shrinking from 2 to 1 keeps the first child as the same object.
		assertEquals(Arrays.asList(first), channels.getChildren());
		assertSame(first.getServiceItem(), ((TCompnt) serviceNode).findBySymbol(first.getSymbol()));
	}

	/**
	 * Polls at most 100 times, every 50 ms, for about 5 s. On timeout it returns without failing,
	 * and the assertion that follows reports the failure.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
	}
}
