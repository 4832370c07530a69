/*
 * Reads an INI-style text stream line by line, skipping empty lines and lines starting with ";",
 * and hands out "NAME=VALUE" entries and "[section]" headers in file order. A single pushback slot
 * lets a read that meets the wrong name or a section header return that line, so the next call
 * sees it again. Each named read checks only the very next line, so callers must request keys in
 * the order they appear in the file.
 */
package com.lorridor.utils.io;

import com.lorridor.utils.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Assert;

/**
 * Ini file loader
 * 
 * 
 */
public class IniLoader {

	private BufferedReader reader;
	/**
	 * One pushed-back line; readLine takes it before reading the stream again.
	 */
	private String lineCache = null;

	/**
	 * @param reader
	 */
	public IniLoader(BufferedReader reader) {
		this.reader = reader;
	}

	/**
	 * @param stream
	 */
	public IniLoader(InputStream stream) {
		this(new BufferedReader(new InputStreamReader(stream)));
	}

	private void putLineBack(String line) {
		// A pushed-back line must be consumed by a read before another line can be put back.
		Assert.isTrue(lineCache == null, "Cannot put back more than one line");
		lineCache = line;
	}

	/**
	 * Reads next line skipping comments and empty lines
	 * 
	 * @param stopOnSection
	 *            If true, a section line is put back and null is returned
	 * @throws IOException
	 */
	private String readLine(boolean stopOnSection) throws IOException {
		String line;

		while (true) { // loop to ignore comments
			if (lineCache != null) {
				line = lineCache;
				lineCache = null;
			} else
				line = reader.readLine();

			// A header ends the current section's values: it is kept for readSection and null is
			// returned, so value reads never cross into the next section.
			if (stopOnSection && isSectionLine(line)) {
				putLineBack(line);
				return null;
			}
			// Null (end of stream) ends the loop; only exact empty lines are skipped, so a line of
			// spaces is returned as data.
			if (line == null || (!line.startsWith(";") && !"".equals(line)))
				break;
		}
		return line;
	}

	public long readLong(String name) throws Exception {
		String line = readLine(true);
		String rdName = getName(line);

		if (!name.equals(rdName)) {
			putLineBack(line);
			throw new Exception("Line not found (" + name + ")");
		}

		String rdValue = getValue(line);
		return Long.parseLong(rdValue);
	}

	public int readInt(String name) throws Exception {
		String line = readLine(true);
		String rdName = getName(line);

		if (!name.equals(rdName)) {
			putLineBack(line);
			throw new Exception("Line not found");
		}

		return Integer.parseInt(getValue(line));
	}

	public @Nullable String readString(String name) throws IOException {
		String line = readLine(true);

		// Null here means either end of stream or the start of the next section.
		if (line == null)
			return null;

		String rdName = getName(line);

		if (!name.equals(rdName)) {
			putLineBack(line);
			return null;
		}

		return getValue(line);
	}

	/**
	 * Read any next string in form "NAME=VALUE" return VALUE
	 * 
	 * @throws IOException
	 */
	public String readString() throws IOException {
		String line = readLine(true);

		if (line == null)
			return null;

		return getValue(line);
	}

	public String readString(String name, String defaultValue)
			throws IOException {
		String line = readLine(true);

		if (line == null)
			return defaultValue;

		String rdName = getName(line);

		if (!name.equals(rdName)) {
			putLineBack(line);
			return defaultValue;
		}

		return getValue(line);
	}

	/**
	 * Value lines still unread in the current section are skipped until a header is found.
	 */
	public String readSection() {
		while (true) {
			String line;
			try {
				line = readLine(false);
			} catch (IOException e) {
				return null;
			}

			if (line == null)
				return null;

			if (isSectionLine(line)) {
				return getSectionName(line);
			}
		}
	}

	public boolean isCorrectLine(String name) {
		String line = null;
        try {
		    line = readLine(true);
        } catch (Exception E) 
        {
            // Mask any reader problems
        }
		if (line != null) {
			// Peek only: the line goes back so the following read still gets it.
			putLineBack(line);

			return name.equals(getName(line));
		}

		return false;
	}

	public boolean isSectionEnd() {
		String line;
		try {
			line = readLine(false);
		} catch (IOException e) {
			return true;
		}

		if (line == null)
			return true;

		// Put back so the next readSection or value read still gets this line.
		this.putLineBack(line);

		return isSectionLine(line);
	}

	public Map<String, String> readValuesToMap() throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		String line;
		// Duplicate names keep the last value; the header that ends the loop is not stored.
		do {
			line = readLine(false);
			if (line != null && !isSectionLine(line))
				map.put(getName(line), getValue(line));
		} while (line != null && !isSectionLine(line));

		if (isSectionLine(line))
			putLineBack(line);

		return map;
	}

	public static String getSectionName(String line) {
		Assert.isTrue(line.startsWith("["), "corrupted section in INI file");

		// For "[Board] x", right is 6 and the name is "Board".
		int right = line.indexOf("]");
		Assert.isTrue(right > -1, "corrupted section in INI file");

		return line.substring(1, right);
	}

	public static String getValue(String line) {
		int pos = line.indexOf("=");

		// pos > 0 needs a character before "=": "=abc" is returned whole, and "a=b=c" gives "b=c".
		if (pos > 0)
			return line.substring(pos + 1);
		else
			return line;
	}

	public static String getName(String line) {
		int pos = line.indexOf("=");

		// Splits at the first "=", so "a=b=c" has name "a"; a line without "=" is its own name.
		if (pos > 0)
			return line.substring(0, pos);
		else
			return line;
	}

	public static boolean isSectionLine(String line) {
		if (line != null && line.startsWith("["))
			return true;
		else
			return false;
	}
}
