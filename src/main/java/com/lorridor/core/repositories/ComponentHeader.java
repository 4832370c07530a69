/*
 * Reads a component's Header section and, when present, its Options section from a storage into
 * ordered maps, then answers header and option queries from them. The constructor consumes the
 * storage: it reads the items of each section, skips to the section's end, and leaves the storage
 * after Options, or after Header when there is no Options section. Option values are strings;
 * boolean options accept yes, true or 1 and fall back to a default when missing or empty.
 */
package com.lorridor.core.repositories;

import com.lorridor.core.IComponentHeader;
import com.lorridor.core.ISupportedDerivativesAndPeripheralsMask;
import com.lorridor.core.utils.LegacyUtils;
import com.lorridor.core.shared.TAbstractStorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Header of a component read from the storage of its file: the items of the Header section that
 * follow its Name, then the items of the Options section (as TCompnt.loadBean reads them).
 */
public class ComponentHeader implements IComponentHeader {

	/**
	 * LinkedHashMap keeps items in file order; header and options keep only the first value of a
	 * repeated name, while arrayOptions keeps every value of every option.
	 */
	private final Map<String, String> header = new LinkedHashMap<String, String>();
	private final Map<String, String> options = new LinkedHashMap<String, String>();
	private final Map<String, List<String>> arrayOptions = new LinkedHashMap<String, List<String>>();

	/**
	 * @param strg storage positioned in the Header section (after its Name item)
	 */
	public ComponentHeader(TAbstractStorage strg) {
		readItems(strg, "Header", header, null);
		// Skipping to the end of Header is needed because readItems stops at the first nameless
		// item, so a nested section or leftover items must be passed before Options can be found.
		strg.skipUntilSectionEnd("", "Header");
		if (strg.loadCorrectSection("Options")) {
			readItems(strg, "Options", options, arrayOptions);
			strg.skipUntilSectionEnd("", "Options");
		}
	}

	private static void readItems(TAbstractStorage strg, String sectionName, Map<String, String> values,
			Map<String, List<String>> allValues) {
		while (!strg.isCorrectSectionEnd("", sectionName)) {
			String name = strg.getCurrentName();
			if (name == null || name.isEmpty()) {
				// a nested section or the end of the data
				break;
			}
			String value = strg.loadString(name, "");
			// A repeated name keeps its first value here but is appended to allValues; e.g.
			// Options items Lib=a then Lib=b give getOptions Lib=a and getArrayOption("Lib") [a,
			// b].
			if (!values.containsKey(name)) {
				values.put(name, value);
			}
			if (allValues != null) {
				List<String> list = allValues.get(name);
				if (list == null) {
					list = new ArrayList<String>();
					allValues.put(name, list);
				}
				list.add(value);
			}
		}
	}

	private String headerValue(String name) {
		String value = header.get(name);
		return value == null ? "" : value;
	}

	private String optionValue(String name) {
		String value = options.get(name);
		return value == null ? "" : value;
	}

	private boolean booleanOption(String name, boolean defaultValue) {
		String value = options.get(name);
		if (value == null || value.isEmpty()) {
			return defaultValue;
		}
		// Case-insensitive yes or true and exactly 1 give true; any other non-empty text, such as
		// no, 0 or on, gives false rather than the default.
		return value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true") || value.equals("1");
	}

	@Override
	public String getDescription() {
		return headerValue("Description");
	}

	@Override
	public String getAuthor() {
		return headerValue("Author");
	}

	@Override
	public String getIcon() {
		return headerValue("Icon");
	}

	/** @return the UUID of the component, empty if it has none */
	public String getUUID() {
		return headerValue("UUID");
	}

	@Override
	public String getShortcut() {
		return optionValue("Shortcut");
	}

	@Override
	public Map<String, String> getOptions() {
		// Callers get a read-only view of the first values, not a copy.
		return Collections.unmodifiableMap(options);
	}

	@Override
	public List<String> getArrayOption(String name) {
		List<String> values = arrayOptions.get(name);
		return values == null ? Collections.<String>emptyList() : Collections.unmodifiableList(values);
	}

	@Override
	public String getDefaultLicence() {
		return optionValue("Licence");
	}

	@Override
	public String getOneBeanInstance() {
		return optionValue("OneBeanInstance");
	}

	@Override
	public boolean isPeripheralInit() {
		// The BeanLevel option is converted to a component level first, and only the level text
		// Peripheral Initialization counts, ignoring case.
		return LegacyUtils.convertBeanLevelToComponentLevel(optionValue("BeanLevel"))
				.equalsIgnoreCase("Peripheral Initialization");
	}

	@Override
	public boolean isForSharingOnly() {
		return booleanOption("OnlyForInheritanceSharing", false);
	}

	@Override
	public boolean isSharedDriverSupported() {
		return booleanOption("SharedDriverSupport", false);
	}

	@Override
	public boolean isDemoDriver() {
		return booleanOption("DemoDriver", false);
	}

	@Override
	public boolean isFilterableByProcessor() {
		// Unlike the other flags, this one defaults to true when the option is missing.
		return booleanOption("FilterableByProcessor", true);
	}

	@Override
	public String getContainsPrphSettingsForCpu() {
		return optionValue("PrphSettingsForCpu");
	}

	/** The header of a .bean file does not list them; they are gathered from the drivers. */
	@Override
	public boolean containsInfoAboutSupportedDerivatives() {
		return false;
	}

	@Override
	public Collection<ISupportedDerivativesAndPeripheralsMask> getSupportedDerivativesAndPeripherals() {
		return Collections.emptyList();
	}

	@Override
	public Collection<String> getSupportedDerivativeDependencyInterfaces() {
		return Collections.emptyList();
	}

	@Override
	public Collection<String> getSupportedDerivativeProcessors() {
		return Collections.emptyList();
	}

	@Override
	public Collection<String> getSupportedCompilers() {
		return Collections.emptyList();
	}
}
