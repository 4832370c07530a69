package com.lorridor.core;

/**
 * Variants of the peripheral initialization components: a variant is a component whose type name
 * is the name of the base component, the separator and the variant (e.g. Init_ADC_MC9S08, variant
 * MC9S08).
 */
public class ComponentVariants {

	/**
	 * Split at the last separator only, so a base name may contain separators itself:
	 * Init_ADC_MC9S08 has base Init_ADC and variant MC9S08.
	 */
	public static final String COMPONENT_VARIANT_SEPARATOR_STR = "_";

	/** @return the text after the last separator, empty if the name has none */
	public static String getVariantFromComponentTypeName(String componentTypeName) {
		int pos = componentTypeName.lastIndexOf(COMPONENT_VARIANT_SEPARATOR_STR);
		// A name ending in the separator gives an empty variant, and
		// isItSupportedPrphInitCompVariant rejects an empty variant.
		return pos < 0 ? "" : componentTypeName.substring(pos + COMPONENT_VARIANT_SEPARATOR_STR.length());
	}

	/** @return the name without its variant and separator; the name itself if it has no variant */
	public static String removeVariantFromComponentTypeName(String componentTypeName) {
		int pos = componentTypeName.lastIndexOf(COMPONENT_VARIANT_SEPARATOR_STR);
		// Exact inverse of the split above: base + separator + variant gives back the full name.
		return pos < 0 ? componentTypeName : componentTypeName.substring(0, pos);
	}

	/**
	 * Whether the components with the variant are variants of a peripheral initialization
	 * component: a variant is an identifier-like name (a processor family or derivative).
	 */
	public static boolean isItSupportedPrphInitCompVariant(String variant) {
		// An empty variant covers names without a separator, so they are never taken for variants.
		if (variant == null || variant.isEmpty()) {
			return false;
		}
		for (int i = 0; i < variant.length(); i++) {
			// Any separator, space or punctuation left in the suffix rejects it, so only the last
			// segment can qualify.
			if (!Character.isLetterOrDigit(variant.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** @return the description of the variant shown to the user: the variant itself */
	public static String getPrphInitCompVariantDescription(String variant) {
		return variant;
	}

	/**
	 * The configuration names no variants: every suffix accepted by
	 * isItSupportedPrphInitCompVariant is one, so there is nothing to read.
	 */
	public static void initPrphInitCompVariantFromConfig() {
	}

	public static void CompVariants_initialization() {
		initPrphInitCompVariantFromConfig();
	}

	public static void CompVariants_finalization() {
	}
}
