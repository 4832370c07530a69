package com.lorridor.utils.xml;

import java.io.ByteArrayOutputStream;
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
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = stream.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
