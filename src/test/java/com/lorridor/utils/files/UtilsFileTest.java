/*
 * Checks that UtilsFile.isProjectFile accepts an absolute file-system path lying under a project's
 * location, with a dynamic proxy standing in for IProject.
 */
package com.lorridor.utils.files;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.junit.Test;

public class UtilsFileTest {

	@Test
	public void absolutePathInsideTheProjectLocationIsAProjectFile() {
		IProject project = (IProject) Proxy.newProxyInstance(UtilsFileTest.class.getClassLoader(),
				new Class<?>[] { IProject.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getFullPath":
						return new Path("/proj");
					case "getLocation":
						return new Path("/ws/proj");
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
		assertTrue(UtilsFile.isProjectFile("/ws/proj/src/data.txt", project));
	}
}
