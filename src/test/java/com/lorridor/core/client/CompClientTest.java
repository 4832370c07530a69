package com.lorridor.core.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.jdom.Element;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lorridor.configuration.PEConfiguration;
import com.lorridor.core.Bean;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEApplication;
import com.lorridor.core.application.PE_API_PEApplication;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.IntegerItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.TProjectWithLicenses;
import com.lorridor.core.project.TProjectWithPEAPI;
import com.lorridor.core.repositories.IComponentReference;

/**
 * A client project bound to a service project that holds the component
 * Beans\TestComp\TestComp.bean (test system directory of the components tests): the client
 * component mirrors the service component's items, and values are read and set through them.
 */
public class CompClientTest {

	private static IComponentReference testCompRef;

	private ProjectPEclient project;
	private Bean bean;
	private TPrjNode serviceNode;

	@BeforeClass
	public static void initApplication() throws Exception {
		PEConfiguration.SystemDirectory = new File(
				CompClientTest.class.getResource("/com/lorridor/core/components/system").toURI()).getAbsolutePath();
		PE_API_PEApplication.globalInitialization();
		PEApi.setPEApplication(new PEApplication());
		testCompRef = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter()
				.findNonProcessorComponentRef("", "TestComp", "");
		assertNotNull(testCompRef);
	}

	/** Adds the component to the service project as ProjectPEclient.addProjectObject does and binds a client bean to it. */
	@Before
	public void addComponent() {
		TPE_Sts peSts = new TPE_Sts(true);
		peSts.ErrAdapter.setErrorsEnabled(false);
		TProjectWithPEAPI serviceProject = new TProjectWithLicenses(peSts);
		project = new ProjectPEclient(new EventsThread("CompClientTest events"));
		project.setServiceProject(serviceProject);

		Element content = new Element("PEObject");
		content.addContent(new Element("Item").setAttribute("BeanType", "TestComp"));
		serviceNode = serviceProject.addProjectObject(8, content, testCompRef);
		assertNotNull(serviceNode);

		CompClient helper = new CompClient();
		bean = new Bean(helper, testCompRef);
		helper.setComponent(bean);
		bean.setProject(project);
		helper.setServiceComp(serviceNode);
		assertEquals(serviceNode.getNumbId(), bean.getCompID());
	}

	@Test
	public void itemsMirrorTheServiceComponentAndReadItsValues() {
		InspItem item = bean.findBySymbol("BufferSize");
		assertTrue(item instanceof IntegerItem);
		assertSame(((com.lorridor.core.components.TCompnt) serviceNode).findBySymbol("BufferSize"), item.getServiceItem());
		assertEquals("Buffer size", item.getItemName());
		assertEquals("10", item.getText());
		assertEquals(0, item.getExtendedStatus());
		assertNotNull(bean.findBySymbol("Period"));
	}

	@Test
	public void valueSetThroughTheClientItemReachesTheServiceItem() {
		InspItem item = bean.findBySymbol("BufferSize");
		item.setText("50");
		project.idle();
		assertEquals("50", item.getText());
		assertEquals("50", ((com.lorridor.core.components.TCompnt) serviceNode).findBySymbol("BufferSize").getText());
		assertEquals(0, item.getExtendedStatus());
		assertTrue(project.isDirty());
	}

	@Test
	public void valueOutsideTheRangeIsReportedAsErrorOfTheItem() {
		IntegerItem item = (IntegerItem) bean.findBySymbol("BufferSize");
		assertEquals("100", item.getMaximumValue().toString());
		item.setText("150");
		project.idle();
		assertEquals(1, item.getExtendedStatus());
		assertTrue(item.getExtraText(), item.getExtraText().contains("above admissible range"));
		assertTrue(bean.hasError(false));

		item.setText("20");
		project.idle();
		assertEquals(0, item.getExtendedStatus());
	}

	@Test
	public void transactionInNewComponentModeKeepsValuesFromTheService() {
		CompClient helper = (CompClient) bean.getSuperClassHelper();
		helper.transactionBegin("new component", 2);
		assertNull(helper.setValue("BufferSize", "30"));
		assertEquals("10", bean.findBySymbol("BufferSize").getText());
	}
}
