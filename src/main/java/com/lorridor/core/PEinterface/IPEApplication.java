package com.lorridor.core.PEinterface;

import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.types.IInspectorTypesManager;
import com.lorridor.packages.IPackageFilter;

import java.io.InputStream;
import java.util.Collection;

import org.jdom.Document;

/**
 * The client-side application: access to the system files (names relative to the system
 * directory or to the repository of a package filter, parts separated by '\' or '/'), the
 * component repositories and the settings of the application.
 */
public interface IPEApplication {

	/**
	 * @param packageFilter an IPackageFilter selecting the repository searched first; any other
	 *            object (or null) selects the system files
	 * @return the content of the file, null if it does not exist
	 */
	public InputStream getSystemFile(Object packageFilter, String fileName);

	/** @return the content of the XML system file transformed by the XSL text, null on failure */
	public InputStream getSystemFileXml(String fileName, String xsl);

	public boolean fileExists(IPackageFilter packageFilter, String fileName);

	/** @return the time of the last modification in ms (java.io.File), -1 if the file is missing */
	public long fileAge(IPackageFilter packageFilter, String fileName);

	/** @return the absolute system directory in which the relative file name is found, null if it does not exist */
	public String getSystemFileLocation(IPackageFilter packageFilter, String fileName);

	/** @return the IdeaTypes file code types of the file, fctNOTFOUND (512) if it does not exist */
	public int getFileCodeType(IPackageFilter packageFilter, String fileName);

	/**
	 * @param fileMask relative name whose parts may hold '*' and '?'
	 * @param attributes 1 = files, 2 = directories, 3 = both
	 * @return the relative names found
	 */
	public String[] findAllFiles(IPackageFilter packageFilter, String fileMask, int attributes);

	public IComponentRepositoryCenter getComponentRepositoryCenter();

	/** @return the types manager shared by the application */
	public IInspectorTypesManager getPEInspectorTypesManager();

	/** @return a new types manager (e.g. for the component development environment) */
	public IInspectorTypesManager getNewInspectorTypesManager();

	/** @return the XML document of a component's .bean file, null if it is not an XML file */
	public Document loadBeanHeaderDocumentCached(IComponentReference compRef, boolean isProcessor);

	/** @return the feature special registers of the processor */
	public Collection<String> getProcessorFeatures(IComponentReference processorCompRef);
}
