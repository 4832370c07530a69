package com.lorridor.core.service.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;

import com.lorridor.core.IComponent;
import com.lorridor.core.componentautotest.AutoTestProject;
import com.lorridor.core.service.api.internal.PExProjectAPI;
import com.lorridor.core.service.scriptapi.IPExComponentAPI;
import com.lorridor.core.service.scriptapi.IPExProcessorAPI;
import com.lorridor.core.service.scriptapi.IPExProjectAPI;

/**
 * The script API of the client model's objects, as the adapter manager gets it from the factory:
 * a component's component and project API, the processor's processor API and, back from a
 * component API, the client component.
 */
public class PExAdapterFactoryTest {

	@Rule
	public AutoTestProject test = new AutoTestProject();

	@Test
	public void componentsAndTheProcessorAdaptToTheirScriptApisAndBack() throws Exception {
		PExAdapterFactory factory = new PExAdapterFactory();

		IPExComponentAPI component = (IPExComponentAPI) factory.getAdapter(test.component, IPExComponentAPI.class);
		// The component API's ID is the component's numeric ID as text.
		assertEquals(String.valueOf(test.component.getCompID()), component.getID());
		IPExProjectAPI project = (IPExProjectAPI) factory.getAdapter(test.component, IPExProjectAPI.class);
		// The project API is reached from a component and wraps the same service project.
		assertSame(test.service, ((PExProjectAPI) project).getServiceProject());
		// A non-processor component has no processor API: null, not an exception.
		assertNull(factory.getAdapter(test.component, IPExProcessorAPI.class));

		IPExProcessorAPI processor = (IPExProcessorAPI) factory.getAdapter(test.cpu, IPExProcessorAPI.class);
		assertEquals("MinFamily", processor.getFamily());

		// IComponent must be listed so the factory is asked for the way back.
		assertTrue(Arrays.asList(factory.getAdapterList()).contains(IComponent.class));
		// The way back yields the very client component the API came from.
		assertSame(test.component, factory.getAdapter(component, IComponent.class));
	}
}
