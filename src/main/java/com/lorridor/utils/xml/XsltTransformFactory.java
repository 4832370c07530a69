package com.lorridor.utils.xml;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Helpers for XSL transformations.
 */
public final class XsltTransformFactory {

	private XsltTransformFactory() {
	}

	/** Reads the whole stream (a stylesheet in UTF-8) into a string. The stream is not closed. */
	public static String convertStreamToString(InputStream stream) throws IOException {
		// This reads until the end of the stream. Bytes that are not valid UTF-8 become
		// replacement characters instead of raising an error.
		return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
	}
}
