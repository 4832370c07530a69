package com.lorridor.packages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * A package file: named files stored in one archive (a zip file). Names are compared ignoring
 * case and the kind of path separator.
 */
public class Package {

	private final File file;
	/**
	 * Contents by normalized key; LinkedHashMap keeps the archive order when the package is
	 * rewritten.
	 */
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	/**
	 * Spelling written to the archive, by the same key as files; both maps always hold the same
	 * keys.
	 */
	private final Map<String, String> names = new LinkedHashMap<String, String>();

	/**
	 * Opens an existing package for reading; a package that does not exist or cannot be read has no
	 * files.
	 *
	 * @param password password of the content; packages are not encrypted, so it is not used
	 */
	public Package(String fileName, String password) {
		// Backslashes become the platform separator, so "a\b.pkg" also works where '/' is the
		// separator.
		this.file = new File(fileName.replace('\\', File.separatorChar));
		try (InputStream in = new FileInputStream(file); ZipInputStream zip = new ZipInputStream(in)) {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				// Directory entries are skipped; only files are kept.
				if (!entry.isDirectory()) {
					put(entry.getName(), zip.readAllBytes());
				}
			}
		} catch (IOException e) {
			// A read error empties the package, so no half-read content is kept.
			files.clear();
			names.clear();
		}
	}

	/**
	 * Creates a new empty package (replacing an existing file).
	 *
	 * @param create must be true
	 * @param password password of the content; packages are not encrypted, so it is not used
	 * @throws IOException when the file cannot be written
	 */
	public Package(boolean create, String fileName, String password) throws IOException {
		this.file = new File(fileName.replace('\\', File.separatorChar));
		// A bare file name has no parent; otherwise missing directories are created.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// Writes the empty archive at once, replacing any existing file.
		write();
	}

	private static String key(String name) {
		// Locale.ENGLISH keeps the folding independent of the default locale; "CPUs\A.xml" gives
		// the key "cpus/a.xml".
		return name.replace('\\', '/').toLowerCase(java.util.Locale.ENGLISH);
	}

	private void put(String name, byte[] content) {
		files.put(key(name), content);
		// Re-adding under another spelling keeps the entry's position but stores the new spelling.
		names.put(key(name), name.replace('\\', '/'));
	}

	private void write() throws IOException {
		// The whole archive is rewritten on every change.
		try (OutputStream out = new FileOutputStream(file); ZipOutputStream zip = new ZipOutputStream(out)) {
			for (Map.Entry<String, byte[]> entry : files.entrySet()) {
				zip.putNextEntry(new ZipEntry(names.get(entry.getKey())));
				zip.write(entry.getValue());
				zip.closeEntry();
			}
		}
	}

	public boolean fileExists(String fileName) {
		return files.containsKey(key(fileName));
	}

	/** @return the content of the file, null if the package has no such file */
	public byte[] getFile(String fileName) {
		return files.get(key(fileName));
	}

	/** Adds (or replaces) the file and writes the package. */
	public void addFile(String fileName, byte[] content) throws IOException {
		put(fileName, content);
		// If writing fails, the file stays added in memory.
		write();
	}
}
