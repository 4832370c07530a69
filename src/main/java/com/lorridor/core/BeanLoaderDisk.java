package com.lorridor.core;

import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.repositories.ComponentReferenceFactory;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.packages.NullPackageFilter;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Loads the XML documents of components and the interfaces of components from the files of the
 * system directory on disk; a subclass creates the component objects from the documents.
 */
public abstract class BeanLoaderDisk {

	/** value of a missing Template item of an interface's Registration section */
	private static final String NO_TEMPLATE = "PEx_@@@{/,]invalid-non-existing-template}";

	public abstract Bean loadBean(IComponentReference componentReference, IPEProject project);

	public abstract CPU loadCpuBean(IComponentReference componentReference, IPEProject project);

	public abstract Configuration loadConfiguration();

	public abstract UserFolder loadUserFolder();

	public abstract DestCompiler loadDestCompiler(String destCompilerName, CPU cpuOwner);

	/**
	 * @param documentType 1 = component, 2 = processor component, 3 = configuration, 4 = compiler
	 * @return the file of the document relative to the system directory
	 */
	public String getBeanXmlDocumentPath(String componentType, int documentType) {
		// Any other documentType, 1 included, gives the component path. For example, "ADC" with
		// type 2 gives CPUs\ADC\ADC.bean. Paths use backslashes, and getBeanXMLDocument converts
		// them for the platform.
		switch (documentType) {
		case 2:
			return "CPUs\\" + componentType + "\\" + componentType + ".bean";
		case 3:
			return "Config\\PE\\" + componentType + ".bean";
		case 4:
			return "Config\\Compiler\\" + componentType + ".cmplr";
		default:
			return "Beans\\" + componentType + "\\" + componentType + ".bean";
		}
	}

	/** @return the name of the bean the document includes instead of itself, null if none */
	public String beanIsIncluding(Element root) {
		Element include = root.getChild("IncludeBean");
		if (include == null) {
			return null;
		}
		// The included name is taken from a nested IncludeBean element, otherwise from the
		// element's own text. An empty name counts as no include.
		String name = include.getChildTextTrim("IncludeBean");
		if (name == null) {
			name = include.getTextTrim();
		}
		return name == null || name.isEmpty() ? null : name;
	}

	/**
	 * The filter is typed Object: anything that is not an IPackageFilter makes the document come
	 * from the system directory.
	 */
	public Document getBeanXMLDocument(String componentType, int documentType, Object packageFilter) {
		return getBeanXMLDocument(componentType, documentType, null, packageFilter);
	}

	public Document getBeanXMLDocument(String componentType, int documentType, InputStream xslTransform) {
		return getBeanXMLDocument(componentType, documentType, xslTransform, NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
	}

	/**
	 * Reads the document from the system directory on disk; an including document gives the
	 * included one. A transformation is not applied here.
	 *
	 * @return the document, null if the file is not on disk, is not XML or a transformation is asked
	 */
	public Document getBeanXMLDocument(String componentType, int documentType, InputStream xslTransform, Object packageFilter) {
		// Transformations are not supported here, so asking for one gives null.
		if (xslTransform != null) {
			return null;
		}
		IComponentRepository repository = null;
		if (packageFilter instanceof IPackageFilter) {
			repository = ((IPackageFilter) packageFilter).getComponentRepository();
		}
		// A repository's local path comes first. Without one, an unset (empty) system directory
		// gives null.
		String directory = repository == null ? com.lorridor.configuration.PEConfiguration.getSystemDirectory()
				: repository.getLocalPath();
		if (directory == null || directory.isEmpty()) {
			return null;
		}
		File file = new File(directory, getBeanXmlDocumentPath(componentType, documentType).replace('\\', File.separatorChar));
		if (!file.isFile()) {
			return null;
		}
		Document doc;
		try {
			SAXBuilder builder = new SAXBuilder();
			// External entities are off, so a document cannot pull other files into the parse.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			doc = builder.build(file);
		} catch (Exception e) {
			// not an XML document
			return null;
		}
		String includeBean = beanIsIncluding(doc.getRootElement());
		if (includeBean != null) {
			// The included document is loaded with the same document type and filter. Includes are
			// followed to the end of the chain.
			return getBeanXMLDocument(includeBean, documentType, null, packageFilter);
		}
		return doc;
	}

	/**
	 * Loads the interface Beans\&lt;relIntFileName&gt;.int and the components and templates its
	 * Registration section names, searched in the repository first (a name not
	 * found stands as an unsupported component).
	 *
	 * @return the interface, null if its file cannot be read
	 */
	public BeanInterface loadInterface(String relIntFileName, IPackageFilter packageFilter, IComponentRepository repository) {
		TAbstractStorage strg = Utils_StorageTxt.createStorageFromInputStream(
				Idea2Text.openSysInputStream("Beans\\" + relIntFileName + ".int", packageFilter));
		// Null storage means the interface file could not be read.
		if (strg == null) {
			return null;
		}
		List<String> names = new ArrayList<String>();
		try {
			strg.loadSection();
			// Skips whole sections and single values until Registration is loaded. An entry with
			// an empty name ends the search.
			while (!strg.loadCorrectSection("Registration")) {
				if (strg.isCorrectSection()) {
					String section = strg.loadSection();
					strg.skipUntilSectionEnd("", section);
				} else if (!strg.getCurrentName().isEmpty()) {
					strg.loadString(strg.getCurrentName(), "");
				} else {
					break;
				}
			}
			// TemplateCount is read and not used. Templates are read until one is missing, which
			// yields the sentinel.
			strg.loadCorrectInteger("TemplateCount", 0);
			String name;
			// NO_TEMPLATE is a value no real template name has, so it can mark the end. Empty
			// names are skipped.
			while (!NO_TEMPLATE.equals(name = strg.loadCorrectString("Template", NO_TEMPLATE))) {
				if (!name.isEmpty()) {
					names.add(name);
				}
			}
		} catch (RuntimeException e) {
			// A parse error is logged, and the names read before it are still registered. The
			// storage is destroyed either way.
			ServiceActivator.logError(e);
		} finally {
			strg.Destroy();
		}
		IComponentRepositoryCenter center = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
		List<IComponentReference> registered = new ArrayList<IComponentReference>();
		for (String name : names) {
			// The lookup order is a non-processor component in the repository, then a template by
			// name, then a placeholder under the repository's URL. Reaching the placeholder needs
			// a non-null repository.
			IComponentReference ref = center.findNonProcessorComponentRef("", repository, name, "");
			if (ref == null) {
				ref = center.findNonProcessorTemplateByName(name);
			}
			if (ref == null) {
				ref = ComponentReferenceFactory.createUnsupportedComponentReference(repository.getURL(), name, "", false);
			}
			// Duplicates are dropped by equals, and the first position is kept.
			if (!registered.contains(ref)) {
				registered.add(ref);
			}
		}
		return new BeanInterface(relIntFileName, registered);
	}
}
