package com.lorridor.configuration;

/**
 * A product installed with the service (registered through the extension point
 * {@link PEProductConfiguration#EXTENSION_POINT_ID}).
 */
public class PEProduct {
	/**
	 * The value of the extension's id attribute. It is never null when created by
	 * PEProductConfiguration.
	 */
	private final String productId;

	public PEProduct(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}
}
