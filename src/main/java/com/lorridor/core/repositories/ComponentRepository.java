package com.lorridor.core.repositories;

import com.lorridor.core.adapters.PackageFilterProvider;
import com.lorridor.packages.IPackageAPI2;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.pefiles.IPEFile;
import com.lorridor.utils.runtime.Masks;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A component repository stored in a directory (the system directory is one): components in
 * Beans\&lt;Name&gt;\&lt;Name&gt;.bean, processors in CPUs\&lt;Name&gt;\&lt;Name&gt;.bean,
 * templates in Beans\&lt;Name&gt;.dev and CPUs\&lt;Name&gt;.dev. Relative names may use '\' or '/';
 * a name that does not exist with its exact case is looked up ignoring case, as the files come
 * from a case-insensitive file system.
 */
public class ComponentRepository implements IComponentRepository, IPackageAPI2 {

	/**
	 * Both subdirectory names end with '\' so that a name can be appended directly. findFile
	 * splits on '\' as well as '/', so the result works on any OS.
	 */
	public static final String BEANS_SUBDIR = "Beans\\";
	public static final String CPUS_SUBDIR = "CPUs\\";

	private final String name;
	private final String url;
	private final File directory;
	private final String cacheBaseDir;
	private final IPackageFilter packageFilter;

	/** component lists, read on first use; keys are lower-case names */
	private Map<String, IComponentReference> processors;
	private Map<String, IComponentReference> components;
	private List<ITemplateReference> templates;

	/**
	 * @param directory the directory of the repository; null for a repository that is only known by
	 *            its URL (e.g. one named by a project but not installed): it has no files
	 */
	public ComponentRepository(String name, String url, File directory, String cacheBaseDir) {
		this.name = name;
		this.url = url;
		this.directory = directory;
		this.cacheBaseDir = cacheBaseDir;
		this.packageFilter = new PackageFilterProvider(null, this);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getURL() {
		return url;
	}

	@Override
	public String getLocalPath() {
		return directory == null ? null : directory.getAbsolutePath();
	}

	@Override
	public String getCacheBaseDir() {
		return cacheBaseDir;
	}

	@Override
	public IPackageFilter getPackageFilter() {
		return packageFilter;
	}

	@Override
	public IPackageAPI2 getPackages() {
		return directory == null ? null : this;
	}

	// ---------------------------------------------------------------- components

	private synchronized void scan() {
		// components doubles as the "scanned" mark. Every getter calls this synchronized method
		// first, so the lists are only read after a complete scan.
		if (components != null) {
			return;
		}
		processors = new LinkedHashMap<String, IComponentReference>();
		components = new LinkedHashMap<String, IComponentReference>();
		templates = new ArrayList<ITemplateReference>();
		scanComponents(CPUS_SUBDIR, true, processors);
		scanComponents(BEANS_SUBDIR, false, components);
		// Processor templates are added before non-processor ones, which fixes the order that
		// getTemplates returns.
		scanTemplates(CPUS_SUBDIR, true);
		scanTemplates(BEANS_SUBDIR, false);
	}

	private void scanComponents(String subDir, boolean isProcessor, Map<String, IComponentReference> result) {
		File dir = findFile(subDir);
		File[] entries = dir == null ? null : dir.listFiles();
		if (entries == null) {
			return;
		}
		List<String> names = new ArrayList<String>();
		for (File entry : entries) {
			// only a directory holding a .bean file of its own name is a component
			if (entry.isDirectory() && findChild(entry, entry.getName() + ".bean") != null) {
				names.add(entry.getName());
			}
		}
		// Sorting ignores case, so the LinkedHashMap returns components in alphabetical order. Two
		// directories whose names differ only in case share one key, and the later one in sort
		// order replaces the earlier.
		Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
		for (String compName : names) {
			result.put(compName.toLowerCase(Locale.ENGLISH), new ComponentReference(this, compName, isProcessor));
		}
	}

	private void scanTemplates(String subDir, boolean isProcessor) {
		File dir = findFile(subDir);
		File[] entries = dir == null ? null : dir.listFiles();
		if (entries == null) {
			return;
		}
		// File order follows the platform's path comparison, which may be case-sensitive, so
		// template order can differ between systems.
		java.util.Arrays.sort(entries);
		for (File entry : entries) {
			String fileName = entry.getName();
			// The extension is matched ignoring case, and the name keeps the file's case, e.g.
			// "Init.DEV" gives template "Init" with file "Beans\Init.DEV".
			if (entry.isFile() && fileName.toLowerCase(Locale.ENGLISH).endsWith(".dev")) {
				String templName = fileName.substring(0, fileName.length() - ".dev".length());
				templates.add(new TemplateComponentReference(this, templName, isProcessor, subDir + fileName));
			}
		}
	}

	@Override
	public Collection<IComponentReference> getProcessorComponents() {
		scan();
		return Collections.unmodifiableCollection(processors.values());
	}

	@Override
	public Collection<IComponentReference> getNonProcessorComponents() {
		scan();
		return Collections.unmodifiableCollection(components.values());
	}

	@Override
	public Collection<ITemplateReference> getTemplates() {
		scan();
		return Collections.unmodifiableList(templates);
	}

	@Override
	public IComponentReference getProcessorComponentByName(String compName) {
		scan();
		// Keys are lower-cased with the ENGLISH locale, as at insertion. A default locale could
		// lower 'I' differently, and the lookup would then miss.
		return compName == null ? null : processors.get(compName.toLowerCase(Locale.ENGLISH));
	}

	public IComponentReference getNonProcessorComponentByName(String compName) {
		scan();
		return compName == null ? null : components.get(compName.toLowerCase(Locale.ENGLISH));
	}

	// ---------------------------------------------------------------- files

	private static String[] splitRelativeName(String relName) {
		// Doubled, leading and trailing separators and "." parts are dropped, e.g.
		// "\Beans\\ADC/./ADC.bean" gives Beans, ADC, ADC.bean. A leading separator therefore never
		// makes a name absolute.
		String path = relName.replace('\\', '/');
		List<String> parts = new ArrayList<String>();
		for (String part : path.split("/")) {
			if (!part.isEmpty() && !part.equals(".")) {
				parts.add(part);
			}
		}
		return parts.toArray(new String[parts.size()]);
	}

	private static File findChild(File dir, String childName) {
		File exact = new File(dir, childName);
		// The exact name is tried first to avoid listing the directory. If several names differ
		// only in case, the one found first in dir.list() order is returned, and that order is not
		// specified.
		if (exact.exists()) {
			return exact;
		}
		String[] names = dir.list();
		if (names != null) {
			for (String n : names) {
				if (n.equalsIgnoreCase(childName)) {
					return new File(dir, n);
				}
			}
		}
		return null;
	}

	/**
	 * @param relName name relative to the repository ('\' or '/'); a name leading out of the
	 *            repository ("..") is refused
	 * @return the existing file or directory, null if there is none
	 */
	public File findFile(String relName) {
		// An empty name, or one of separators only, returns the repository directory itself.
		if (directory == null || relName == null) {
			return null;
		}
		File result = directory;
		for (String part : splitRelativeName(relName)) {
			// ".." is refused in any position, even in "a/../b". A path running through a plain
			// file also gives null.
			if (part.equals("..") || !result.isDirectory()) {
				return null;
			}
			result = findChild(result, part);
			if (result == null) {
				return null;
			}
		}
		return result;
	}

	/**
	 * @return the content of a file of the repository (a stream that supports mark and reset, as
	 *         the storages need), null if it does not exist or cannot be read
	 */
	public InputStream openFile(String relName) {
		File file = findFile(relName);
		if (file == null || !file.isFile()) {
			return null;
		}
		try {
			// The whole file is read into memory. The stream therefore supports mark and reset,
			// and no file handle stays open after this returns.
			return new ByteArrayInputStream(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Finds the files matching a mask whose parts may hold the wildcards '*' and '?', e.g.
	 * "Beans\*\*.bean".
	 *
	 * @param includeFiles whether files are returned
	 * @param includeDirs whether directories are returned
	 * @return the names relative to the repository, parts separated by File.separator
	 */
	public List<String> findFiles(String mask, boolean includeFiles, boolean includeDirs) {
		List<String> result = new ArrayList<String>();
		if (directory == null || mask == null) {
			return result;
		}
		String[] parts = splitRelativeName(mask);
		// A mask made only of separators has no parts and yields an empty list.
		if (parts.length > 0) {
			findFiles(directory, "", parts, 0, includeFiles, includeDirs, result);
		}
		return result;
	}

	private static void findFiles(File dir, String relDir, String[] parts, int index, boolean includeFiles,
			boolean includeDirs, List<String> result) {
		String part = parts[index];
		boolean last = index == parts.length - 1;
		List<File> matches = new ArrayList<File>();
		// A part without wildcards is found ignoring case, as in findFile, and ".." matches
		// nothing. Wildcard matches are sorted ignoring case so that results come in a stable
		// order.
		if (part.indexOf('*') < 0 && part.indexOf('?') < 0) {
			File child = part.equals("..") ? null : findChild(dir, part);
			if (child != null) {
				matches.add(child);
			}
		} else {
			Pattern pattern = Masks.convertDelphiMaskToPattern(part);
			String[] names = dir.list();
			if (names != null) {
				java.util.Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
				for (String n : names) {
					if (pattern.matcher(n).matches()) {
						matches.add(new File(dir, n));
					}
				}
			}
		}
		for (File match : matches) {
			String relName = relDir + match.getName();
			if (last) {
				// Only the last part is filtered by the flags. Earlier parts just descend into
				// directories, so "Beans\*\*.bean" never returns a file directly under Beans.
				if (match.isDirectory() ? includeDirs : includeFiles) {
					result.add(relName);
				}
			} else if (match.isDirectory()) {
				// Parts are joined with File.separator, not '\', e.g. "Beans" + separator + "ADC"
				// + separator + "ADC.bean".
				findFiles(match, relName + File.separator, parts, index + 1, includeFiles, includeDirs, result);
			}
		}
	}

	@Override
	public boolean fileExists(IPackageFilter filter, String relFileName) {
		File file = findFile(relFileName);
		// A directory of that name gives false.
		return file != null && file.isFile();
	}

	@Override
	public IPEFile[] listFiles(IPackageFilter filter, String relDirectory, String fileMask) {
		File dir = findFile(relDirectory);
		File[] entries = dir == null ? null : dir.listFiles();
		if (entries == null) {
			return new IPEFile[0];
		}
		// A null mask lists every entry. Entries keep the unsorted order of listFiles.
		Pattern pattern = fileMask == null ? null : Masks.convertDelphiMaskToPattern(fileMask);
		List<IPEFile> result = new ArrayList<IPEFile>();
		for (final File entry : entries) {
			if (pattern == null || pattern.matcher(entry.getName()).matches()) {
				// isDirectory is asked on each call, so it reflects the file system at that
				// moment, not at listing time.
				result.add(new IPEFile() {
					@Override
					public String getName() {
						return entry.getName();
					}

					@Override
					public boolean isDirectory() {
						return entry.isDirectory();
					}

					@Override
					public String getAbsolutePath() {
						return entry.getAbsolutePath();
					}
				});
			}
		}
		return result.toArray(new IPEFile[result.size()]);
	}

	@Override
	public String toString() {
		return name + " (" + url + ")";
	}
}
