package com.lorridor.core.utils;

/**
 * Conversions of values written by older versions, which called components "beans".
 */
public class LegacyUtils {

	/**
	 * Converts a component level of an older component file ("Peripheral Initialization Bean",
	 * "High Level Beans") to today's level name ("Peripheral Initialization", "High Level").
	 * @return "" for null
	 */
	public static String convertBeanLevelToComponentLevel(String beanLevel) {
		if (beanLevel == null) {
			return "";
		}
		String result = beanLevel.trim();
		// At most one suffix is removed, matched without regard to case, e.g. "High Level Beans"
		// gives "High Level".
		for (String suffix : new String[] { " Beans", " Bean", " Components", " Component" }) {
			// The value must be longer than the suffix. The value is already trimmed, so the
			// suffix's leading space needs a word before it.
			if (result.length() > suffix.length() && result.regionMatches(true, result.length() - suffix.length(), suffix, 0, suffix.length())) {
				return result.substring(0, result.length() - suffix.length());
			}
		}
		return result;
	}

	/**
	 * Converts a component category of an older component file: the words "Bean" and "Beans"
	 * become "Component" and "Components" ("SW/User Beans" gives "SW/User Components").
	 * @return "" for null
	 */
	public static String correctComponentCategory(String category) {
		if (category == null) {
			return "";
		}
		// Whole words only and case-sensitive: "Beanstalk" and "beans" stay unchanged.
		return category.trim().replaceAll("\\bBeans\\b", "Components").replaceAll("\\bBean\\b", "Component");
	}
}
