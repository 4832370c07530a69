package com.lorridor.core.client;

import com.lorridor.core.Bean;
import com.lorridor.core.BeanLoaderDisk;
import com.lorridor.core.CPU;
import com.lorridor.core.Configuration;
import com.lorridor.core.DestCompiler;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEinterface.IPEApplication;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.UserFolder;
import com.lorridor.core.adapters.PackageFilterProvider;
import com.lorridor.core.compiler.CompilerSettingsTable;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.utils.xml.XsltTransformFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

import org.eclipse.core.runtime.IStatus;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * XML based Bean loading service for PE client
 */
public class BeanLoaderClient extends BeanLoaderDisk 
{

	/**
	 * Creates empty bean and loads this one from the XML file
	 */
	public Bean loadBean(IComponentReference componentRefrerence, IPEProject project) 
	{
		// Document type 1 is used for ordinary beans. A missing document gives null and no bean is
		// created.
		Document doc = getBeanXMLDocument(componentRefrerence.getName(), 1,
				new PackageFilterProvider(project, componentRefrerence.getRepository()));
		if(doc==null)return null;

		CompClient comp=new CompClient();
		Bean bean=new Bean(comp, componentRefrerence);
		comp.setComponent(bean);
		// The project may be null. The bean is then loaded without one.
		if(project!=null)bean.setProject(project);
		bean.loadComponent(doc.getRootElement(), componentRefrerence.getName());		
		return bean;
	}
	
	/**
	 * Creates empty CPU bean and loads this one from the XML file
	 */
	public CPU loadCpuBean(IComponentReference componentReference, IPEProject project) 
	{
		// Document type 2 is used for CPU beans; otherwise this follows the same steps as
		// loadBean.
		Document doc = getBeanXMLDocument(componentReference.getName(), 2, new PackageFilterProvider(project, componentReference.getRepository()));
		if(doc==null)return null;

		CompClient comp=new CompClient();
		CPU cpu=new CPU(comp, componentReference);
		comp.setComponent(cpu);
		if(project!=null)cpu.setProject(project);
		cpu.loadComponent(doc.getRootElement(),componentReference.getName());		
		return cpu;
	}
	
	 /**
     * Creates configuration component and loads this one from the XML file
     */
	public Configuration loadConfiguration()
	{
		// Document type 3 is read only from system files.
		Document doc = getBeanXMLDocument("Configuration", 3, NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
		if(doc==null)return null;
		
		CompClient comp=new CompClient();
		Configuration cnf=new Configuration(comp);
		comp.setComponent(cnf);
		cnf.loadComponent(doc.getRootElement(), "Configuration");		
		return cnf;	
	}
	
	/**
	 * No XML is read here; the folder starts empty.
	 */
	public UserFolder loadUserFolder()
	{
		CompClient comp=new CompClient();
		UserFolder folder=new UserFolder(comp);
		comp.setComponent(folder);
		return folder;	
	}
	
	/**
	 * Create destination compiler component and load it from the XML file
	 */
	public DestCompiler loadDestCompiler(String destCompilerName, CPU cpuOwner)
	{
		// An empty name means no compiler is set. This returns null without logging.
		if ("".equals(destCompilerName))//Is not set
			return null;

		String fileName = CompilerSettingsTable.getDefault().translateIdToFileName(destCompilerName);
		// Document type 4. The owning CPU is passed as the package filter.
		Document doc = getBeanXMLDocument(fileName, 4, cpuOwner);

		if (doc == null)
		{
			// Unlike the other loaders, a missing compiler document is logged as an error.
			ServiceActivator.logAppend(IStatus.ERROR, MessageFormat.format(Messages.BeanLoaderService_CompilerLoadErrorMessage, destCompilerName));
			return null;
		}
		
		CompClient comp=new CompClient();
		DestCompiler destComp=new DestCompiler(comp);

		comp.setComponent(destComp);
		destComp.setCpuOwner(cpuOwner);
		destComp.loadComponent(doc.getRootElement(), destCompilerName);
		return destComp;
	}

	
	/**
	 * Loads XML document describing bean.
	 * If the bean includes another bean, the included one is loaded instead.
	 */
	@Override
	public synchronized Document getBeanXMLDocument(String componentType, int documentType, InputStream xslTransform, Object packageFilter)
	{
		// The base loader is tried first. The package system files are only a fallback.
		Document result = super.getBeanXMLDocument(componentType, documentType, xslTransform, packageFilter);
		if (result != null)
			return result;
		
		IPEApplication PEApp = PEApi.getPEApplicationNonNull();
		String optionalXsl = null;
		if (xslTransform != null) 
		{
			try 
			{
				optionalXsl = XsltTransformFactory.convertStreamToString(xslTransform);
			} 
			catch (Exception e) 
			{
				// If the stylesheet cannot be read, the file is loaded without a transform instead
				// of failing.
				System.out.println(Messages.BeanLoaderService_XSLLoadErrorMessage);
				optionalXsl = null;
			}
		}

		// load xml document from file in package 
		String fileName = getBeanXmlDocumentPath(componentType, documentType);
		InputStream stream;
		if(optionalXsl == null) {
			stream = PEApp.getSystemFile(packageFilter, fileName);
		} else {
			stream = PEApp.getSystemFileXml(fileName, optionalXsl);
		}
		if (stream == null)
			return null;
		
		Document doc = null;
		try {
			SAXBuilder saxBuilderLoc = new SAXBuilder();
			// External entities are disabled so a bean file cannot pull in outside content while
			// it is parsed.
			saxBuilderLoc.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxBuilderLoc.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			doc = saxBuilderLoc.build(stream);
		} catch (JDOMException e) {
			ServiceActivator.logError(e);
			return null;
		} catch (IOException e) {
			ServiceActivator.logError(e);
			return null;
		}
		if (doc == null)
			return null;
		
		// check if fetched file is substituted with included one
		Element root = doc.getRootElement();
		String includeBean = beanIsIncluding(root);
		// An including bean is resolved recursively, so chains are followed to the last file. The
		// stylesheet text and packageFilter are passed on.
		if (includeBean != null)
			return getBeanXMLDocument(includeBean, documentType,
					optionalXsl == null ? null : new ByteArrayInputStream(optionalXsl.getBytes(StandardCharsets.UTF_8)), packageFilter);
		
		return doc;
	} 
}
