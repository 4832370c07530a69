package com.lorridor.core.db;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.db.mcus.McuCpuVariant;
import com.lorridor.core.db.mcus.McuDerivative;
import com.lorridor.core.pe.Config;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.Nullable;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The processors that PE supports, read from Config\SupportedDerivatives.xml, which
 * PEserver.generateSupportedDerivativesConfiguration writes: one CPU element per CPU variant,
 *
 * <pre>
 * &lt;CPU vrnt="variant"&gt;
 *   &lt;BEAN name="processor component"/&gt;
 *   &lt;CPUDB file="database" fam="family" subFam="sub-family" prod="producer"/&gt;
 *   &lt;MASTER_TOOL CPUname="derivative"/&gt;   (optional)
 * &lt;/CPU&gt;
 * </pre>
 *
 * The variants with the same master-tool name form one {@link McuDerivative}.
 */
public class SupportedDerivatives {
	/**
	 * Passed as is to Config.loadAllUsersConfigFile and also used in error messages.
	 */
	static final String FILE_NAME = "Config\\SupportedDerivatives.xml";

	private static SupportedDerivatives shared = null;
	/**
	 * Kept apart from shared == null so that a missing or broken file is not read again on every
	 * call.
	 */
	private static boolean sharedLoaded = false;
	/**
	 * Volatile because isBeingUpdated reads it without the class lock that guards shared and
	 * sharedLoaded.
	 */
	private static volatile boolean beingUpdated = false;

	private final List<McuCpuVariant> cpus = new ArrayList<McuCpuVariant>();
	/**
	 * LinkedHashMap keeps the derivatives in the order their first variant appears in the file, so
	 * "first" in getCaseInsensitiveMcuDerivative means file order.
	 */
	private final Map<String, McuDerivative> derivatives = new LinkedHashMap<String, McuDerivative>();

	/**
	 * Reads the content of a supported-derivatives file.
	 * 
	 * @throws IOException
	 *           when the content is no XML document
	 */
	public SupportedDerivatives(TStringList content) throws IOException {
		Document doc;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler()); // errors are thrown, not printed
			doc = builder.parse(new InputSource(new StringReader(content.getTextStr())));
		} catch (ParserConfigurationException | SAXException e) {
			// Parser faults become an IOException, so callers handle one type;
			// getSharedSupportedDerivatives logs it and returns null.
			throw new IOException("Invalid " + FILE_NAME + ": " + e.getMessage(), e);
		}
		// Searches all descendants in document order, not just the direct children of the root.
		NodeList cpuNodes = doc.getDocumentElement().getElementsByTagName("CPU");
		for (int i = 0; i < cpuNodes.getLength(); i++) {
			Element cpu = (Element) cpuNodes.item(i);
			// child() looks only at direct children; a missing BEAN gives an empty component name,
			// a missing CPUDB empty family and sub-family.
			Element bean = child(cpu, "BEAN");
			Element cpuDB = child(cpu, "CPUDB");
			Element masterTool = child(cpu, "MASTER_TOOL");
			// A missing MASTER_TOOL gives a null master-tool name, while one without CPUname gives
			// the empty string.
			McuCpuVariant variant = new McuCpuVariant(cpu.getAttribute("vrnt"), bean == null ? "" : bean.getAttribute("name"),
					attr(cpuDB, "fam"), attr(cpuDB, "subFam"),
					masterTool == null ? null : masterTool.getAttribute("CPUname"));
			cpus.add(variant);
			String masterToolName = variant.getMasterToolName();
			// Variants with a null or empty master-tool name stay only in cpus and belong to no
			// derivative.
			if (masterToolName != null && !masterToolName.isEmpty()) {
				// Variants that share a master-tool name are collected in one derivative, in file
				// order.
				McuDerivative derivative = derivatives.get(masterToolName);
				if (derivative == null) {
					derivative = new McuDerivative(masterToolName);
					derivatives.put(masterToolName, derivative);
				}
				derivative.addVariant(variant);
			}
		}
	}

	@Nullable
	private static Element child(Element parent, String tagName) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && tagName.equals(node.getNodeName())) {
				return (Element) node;
			}
		}
		return null;
	}

	private static String attr(@Nullable Element element, String name) {
		return element == null ? "" : element.getAttribute(name);
	}

	/**
	 * @return the supported derivatives of the installation, read once from
	 *         Config\SupportedDerivatives.xml; null when the file is missing or unreadable
	 */
	@Nullable
	public static synchronized SupportedDerivatives getSharedSupportedDerivatives() {
		// Marked as loaded before reading, so a failed read also counts and null is returned until
		// setBeingUpdated(false) resets both fields.
		if (!sharedLoaded) {
			sharedLoaded = true;
			TStringList content = Config.loadAllUsersConfigFile(FILE_NAME);
			if (content != null) {
				try {
					shared = new SupportedDerivatives(content);
				} catch (IOException e) {
					PEDebug.printStackTraceForDebug(e);
				} finally {
					// Runs whether parsing succeeded or failed.
					content.Destroy();
				}
			}
		}
		return shared;
	}

	/**
	 * @return true while PEserver regenerates the file
	 */
	public static boolean isBeingUpdated() {
		return beingUpdated;
	}

	/**
	 * Set while the file is regenerated; when the update ends, the shared instance is read again
	 * at the next request.
	 */
	public static void setBeingUpdated(boolean updating) {
		// Only the end of an update clears the cache; setting the flag to true leaves the current
		// instance in use.
		beingUpdated = updating;
		if (!updating) {
			synchronized (SupportedDerivatives.class) {
				shared = null;
				sharedLoaded = false;
			}
		}
	}

	/**
	 * @return the families of all CPU variants, sorted
	 */
	public Collection<String> getAllFamilies() {
		Collection<String> result = new TreeSet<String>();
		for (McuCpuVariant cpu : cpus) {
			// Variants with an empty family are left out; the TreeSet also drops duplicates and
			// sorts case-sensitively.
			if (!cpu.getFamily().isEmpty()) {
				result.add(cpu.getFamily());
			}
		}
		return result;
	}

	/**
	 * @return names of the processor components of the family (exact match), or null when there is
	 *         none
	 */
	@Nullable
	public Collection<String> getProcessorsForFamily(String family) {
		// LinkedHashSet keeps file order and lists a component once even when it supports several
		// variants.
		Collection<String> result = new LinkedHashSet<String>();
		for (McuCpuVariant cpu : cpus) {
			if (cpu.getFamily().equals(family)) {
				result.add(cpu.getComponent());
			}
		}
		// Null rather than an empty collection, so callers test for null.
		return result.isEmpty() ? null : result;
	}

	/**
	 * @return family of the processor component, or null when the component is not listed
	 */
	@Nullable
	public String getCpuFamily(String componentName) {
		McuCpuVariant cpu = findComponent(componentName);
		return cpu == null ? null : cpu.getFamily();
	}

	/**
	 * @return sub-family of the processor component, or null when the component is not listed
	 */
	@Nullable
	public String getCpuSubFamily(String componentName) {
		McuCpuVariant cpu = findComponent(componentName);
		return cpu == null ? null : cpu.getSubFamily();
	}

	@Nullable
	private McuCpuVariant findComponent(String componentName) {
		for (McuCpuVariant cpu : cpus) {
			// For a component listed under several variants, the first one in file order supplies
			// family and sub-family.
			if (cpu.getComponent().equals(componentName)) {
				return cpu;
			}
		}
		return null;
	}

	/**
	 * @return the derivative with the given master-tool name (exact match), or null
	 */
	@Nullable
	public McuDerivative getMcuDerivative(String name) {
		return derivatives.get(name);
	}

	/**
	 * @return the first derivative whose master-tool name equals the given one ignoring case, or
	 *         null
	 */
	@Nullable
	public McuDerivative getCaseInsensitiveMcuDerivative(String name) {
		// Walks the derivatives in file order and returns on the first match.
		for (McuDerivative derivative : derivatives.values()) {
			if (derivative.getName().equalsIgnoreCase(name)) {
				return derivative;
			}
		}
		return null;
	}
}
