package com.lorridor.core.types;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.inspector.TTypeSpec;
import com.lorridor.core.inspector.items.TEnumSpec;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.ClassRegistration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads types files ("&lt;name&gt;.tps": the "Type" sections of their Types section, as
 * Insp.load_TypeSpec reads them) and keeps each file once per package filter. Types with a list of
 * values (TEnumSpec and its subclasses) are offered as drop-down types.
 */
public class InspectorTypesManager implements IInspectorTypesManager {

	/** Extension of a types file. */
	public static final String TYPES_FILE_EXT = ".tps"; //$NON-NLS-1$

	/** Loaded files by package filter and lower-case path. */
	private final Map<IPackageFilter, Map<String, TypesFile>> loadedFiles = new IdentityHashMap<IPackageFilter, Map<String, TypesFile>>();

	/**
	 * Synchronized because loadedFiles and its inner HashMaps are not thread-safe. Filters are
	 * keyed by identity, so a distinct filter object loads the files again even if it is equal.
	 */
	@Override
	public synchronized IInspectorTypesFilesCollection loadTypes(String fileList, String subDir, IPackageFilter packageFilter) {
		Map<String, TypesFile> files = loadedFiles.get(packageFilter);
		if (files == null) {
			files = new HashMap<String, TypesFile>();
			loadedFiles.put(packageFilter, files);
		}
		// A null or empty subDir means "Beans".
		String dir = subDir == null || subDir.isEmpty() ? "Beans" : subDir; //$NON-NLS-1$
		List<TypesFile> result = new ArrayList<TypesFile>();
		// Names are separated by ',' or ';' and trimmed; empty names are skipped, e.g. "A, B;;C"
		// gives A, B, C.
		for (String name : fileList.split("[,;]")) { //$NON-NLS-1$
			name = name.trim();
			if (name.isEmpty())
				continue;
			// E.g. "Beans\A.tps". The key is lower case, so "A" and "a" share one loaded file.
			String path = dir + "\\" + name + TYPES_FILE_EXT; //$NON-NLS-1$
			TypesFile file = files.get(path.toLowerCase());
			if (file == null) {
				// Every file is cached, even a missing or empty one, so it is never read again for
				// this filter. If loading throws, nothing is cached and the exception leaves
				// loadTypes.
				file = loadFile(path, packageFilter);
				files.put(path.toLowerCase(), file);
			}
			result.add(file);
		}
		// Keeps the order of fileList, duplicates included; findType relies on that order.
		return new TypesFilesCollection(result);
	}

	/** Reads the types of one file; a missing file gives no types. */
	private static TypesFile loadFile(String path, IPackageFilter packageFilter) {
		TypesFile result = new TypesFile();
		InputStream stream = Idea2Text.openSysInputStream(path, packageFilter);
		if (stream == null)
			return result;
		try {
			TAbstractStorage strg = Utils_StorageTxt.createStorageFromInputStream(stream);
			if (strg == null)
				return result;
			// a types file holds a Types section, in PE.tps within a TypesAndGlobals section
			strg.loadCorrectSection("TypesAndGlobals"); //$NON-NLS-1$
			strg.loadCorrectSection("Types"); //$NON-NLS-1$
			// Without TypeSpecCount (-1), Type sections are read until none is left; with a count,
			// at most that many are read.
			int count = strg.loadInt32("TypeSpecCount", -1); //$NON-NLS-1$
			while ((count > 0 || count == -1) && strg.loadCorrectSection("Type")) { //$NON-NLS-1$
				String className = strg.loadString("Type", ""); //$NON-NLS-1$ //$NON-NLS-2$
				String typeName = strg.loadString("Name", ""); //$NON-NLS-1$ //$NON-NLS-2$
				// A Type entry without class or name is skipped but still counted.
				if (!className.isEmpty() && !typeName.isEmpty()) {
					// The registered class must be a TTypeSpec, else ClassCastException ends the
					// load.
					TTypeSpec typeSpec = (TTypeSpec) ClassRegistration.createNewClass(className);
					typeSpec.fromFileName = path;
					typeSpec.loadSpec(strg, path + "\\" + typeName); //$NON-NLS-1$
					// Only enumeration types are kept; other types are read and dropped. A later
					// type of the same name replaces an earlier one.
					if (typeSpec instanceof TEnumSpec)
						result.types.put(typeName, new EnumDropDownItemTypeSpec(typeName, (TEnumSpec) typeSpec));
				}
				// Moves to the end of the Type section whatever loadSpec left unread, so the next
				// loadCorrectSection starts at the following Type.
				strg.skipUntilSectionEnd("", "Type"); //$NON-NLS-1$ //$NON-NLS-2$
				if (count > 0)
					count--;
			}
		} finally {
			try {
				// Closed in finally, so also when reading throws; a failing close is only logged.
				stream.close();
			} catch (IOException e) {
				PEDebug.printStackTraceForDebug(e);
			}
		}
		return result;
	}

	/** The types of one file by name. */
	private static class TypesFile {
		final Map<String, IInspectorDropDownItemTypeSpec> types = new HashMap<String, IInspectorDropDownItemTypeSpec>();
	}

	/** Types of several files; a type is searched in the files in their order. */
	private static class TypesFilesCollection implements IInspectorTypesFilesCollection {
		private final List<TypesFile> files;

		TypesFilesCollection(List<TypesFile> files) {
			this.files = files;
		}

		@Override
		public IInspectorDropDownItemTypeSpec findType(String typeName) {
			// The first file in list order that holds the name wins.
			for (TypesFile file : files) {
				IInspectorDropDownItemTypeSpec type = file.types.get(typeName);
				if (type != null)
					return type;
			}
			return null;
		}
	}

	/** Drop-down type over an enumeration type: its items, with their hints as descriptions. */
	static class EnumDropDownItemTypeSpec extends TypesJUnitSupport.ListTypeSpec {
		private final TEnumSpec spec;

		EnumDropDownItemTypeSpec(String name, TEnumSpec spec) {
			super(name, valuesOf(spec));
			this.spec = spec;
		}

		private static List<IInspectorDropDownValue> valuesOf(TEnumSpec spec) {
			List<IInspectorDropDownValue> values = new ArrayList<IInspectorDropDownValue>();
			for (int i = 0; i < spec.FItems.count(); i++) {
				// There may be no hints or fewer hints than items; such items get a null
				// description, e.g. 3 items and 2 hints leave the third without one.
				String hint = spec.FHints != null && i < spec.FHints.count() ? spec.FHints.get(i) : null;
				String item = spec.FItems.get(i);
				// The item text serves as both identification and text, with status 0.
				values.add(new InspectorDropDownValueAndStatus(0, item, item, hint));
			}
			return values;
		}

		@Override
		public boolean canBeDisplayedAsTwoStateSwitchInGraphicalUI() {
			// The enumeration spec decides, not ListTypeSpec's rule of exactly two values.
			return spec.canBeDisplayedAsTwoStateSwitchInGraphicalUI();
		}
	}
}
