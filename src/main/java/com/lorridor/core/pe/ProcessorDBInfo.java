/*
 * Holds the summary of a processor's CPU database (producer, family, sub-family, variants with
 * their packages and master-tool names, memory sizes, pin count, feature registers and three maps
 * of peripheral information) and serialises it. loadDBInfo and saveDBInfo(TAbstractStorage) read
 * and write the same items in the same order, with null lists stored as missing items and each
 * peripheral packed into one ';'-separated line. The component overload of saveDBInfo wraps that
 * section in a text file with a CpuInfoCache header listing each source file and its age, built by
 * getSourceFiles from CPUDB_FileName, so CPUDB_FileName must be set before saving.
 */
package com.lorridor.core.pe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.db.IProcessorDBPeripheralInfo;
import com.lorridor.core.db.TCpuInternalMemorySizes;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;

/**
 * Summary of a processor component's CPU database (Config.getProcessorComponentDBInfo). It is
 * built from the CPU model and cached in Config\PE\CpuCache6\&lt;component&gt;.nfo: a
 * "CpuInfoCache" section (FileVersion 6 and the File/Age pairs of the source files, which must be
 * unchanged for the cache to be used), then the "NFO" section written by saveDBInfo(TAbstractStorage).
 */
public class ProcessorDBInfo implements IProcessorDBInfo {

	/** Version of the .nfo files, checked by Config.getProcessorComponentDBInfo. */
	static final long NFO_FILE_VERSION = 6L;

	/** Marks a null list in the peripheral lines of the .nfo file. */
	private static final String NULL_LIST = "~";

	/**
	 * Producer and family are kept non-null and pass through StringPool.intern in their setters,
	 * which loadDBInfo also uses.
	 */
	@NonNull private String producer = "";
	@NonNull private String family = "";
	public String SubFamily4Display = "";
	public String SubFamilyInternalName = "";
	public String CPUDB_FileName = "";
	/** Name of the source component of a cloned processor, "" if not cloned. */
	public String ClonedSrcComponent = "";
	/**
	 * Starts empty, and loadDBInfo replaces a missing item with a new empty list, so
	 * getCpuVariants does not return null after loading; its order defines the indexes used in
	 * CpuPackages and MasterToolMcuNames.
	 */
	public List<String> CpuVariants = new ArrayList<String>();
	/** Package name of each CPU variant (same order); null if the database defines none. */
	@Nullable public List<String> CpuPackages;
	/** Master-tool MCU name of each CPU variant (same order); null if the database defines none. */
	@Nullable public List<String> MasterToolMcuNames;
	public TCpuInternalMemorySizes IntMemSizes = new TCpuInternalMemorySizes();
	public int NumPackagePins;

	@Nullable private Collection<String> featureSpecRegs;
	@Nullable private Map<String, Integer> intFeatureSpecRegs;
	/**
	 * The three peripheral maps start empty so lookups return null instead of failing before any
	 * load; the setters store the given map itself, not a copy, and loadDBInfo replaces each with
	 * a fresh HashMap.
	 */
	private Map<String, IProcessorDBPeripheralInfo> visiblePeripheralsInfoMap = new HashMap<String, IProcessorDBPeripheralInfo>();
	private Map<String, IProcessorDBPeripheralInfo> invisiblePeripheralsInfoMap = new HashMap<String, IProcessorDBPeripheralInfo>();
	private Map<String, IProcessorDBPeripheralInfo> pinsAndInterruptsInfoMap = new HashMap<String, IProcessorDBPeripheralInfo>();

	// ---------------------------------------------------------------- IProcessorDBInfo

	@Override
	public String getProducer() {
		return producer;
	}

	public void setProducer(@NonNull String producer) {
		this.producer = StringPool.intern(producer);
	}

	@Override
	public String getFamily() {
		return family;
	}

	public void setFamily(@NonNull String family) {
		this.family = StringPool.intern(family);
	}

	@Override
	public String getSubFamily4Display() {
		return SubFamily4Display;
	}

	@Override
	public String getSubFamilyInternalName() {
		return SubFamilyInternalName;
	}

	@Override
	public String getCPUDB_FileName() {
		return CPUDB_FileName;
	}

	@Override
	public List<String> getCpuVariants() {
		return CpuVariants;
	}

	@Override
	public String getMasterToolName(String cpuVariant) {
		return valueOfVariant(MasterToolMcuNames, cpuVariant);
	}

	@Override
	public String getCpuPackage(String cpuVariant) {
		return valueOfVariant(CpuPackages, cpuVariant);
	}

	/**
	 * Finds the variant's position in CpuVariants and returns the entry at the same position, or
	 * null when either list is null, the variant is unknown or the list is shorter; e.g. variants
	 * [A, B] with packages [P1] give P1 for A and null for B, since index 1 is not below size 1.
	 */
	private String valueOfVariant(List<String> values, String cpuVariant) {
		if (values == null || CpuVariants == null) return null;
		int index = CpuVariants.indexOf(cpuVariant);
		return (index >= 0 && index < values.size()) ? values.get(index) : null;
	}

	@Override
	public TCpuInternalMemorySizes getIntMemSizes() {
		return IntMemSizes;
	}

	@Override
	public int getNumPackagePins() {
		return NumPackagePins;
	}

	@Override
	public boolean isBiggerPackageThan(IProcessorDBInfo other) {
		// Strictly greater: two packages with the same pin count give false either way.
		return NumPackagePins > other.getNumPackagePins();
	}

	@Override
	public Collection<String> getFeatureSpecRegs() {
		return featureSpecRegs;
	}

	public void setFeatureSpecRegs(@Nullable Collection<String> featureSpecRegs) {
		this.featureSpecRegs = featureSpecRegs;
	}

	/** Processor features with an integer value (PE_SPEC_INT_FEATURE_ without the prefix). */
	public void setIntFeatureSpecRegs(@Nullable Map<String, Integer> intFeatureSpecRegs) {
		this.intFeatureSpecRegs = intFeatureSpecRegs;
	}

	@Override
	public IProcessorDBPeripheralInfo getInfoAboutVisiblePeripheral(String peripheralName) {
		return visiblePeripheralsInfoMap.get(peripheralName);
	}

	@Override
	public IProcessorDBPeripheralInfo getInfoAboutInvisiblePeripheral(String peripheralName) {
		return invisiblePeripheralsInfoMap.get(peripheralName);
	}

	public void setVisiblePeripheralsInfoMap(@NonNull Map<String, IProcessorDBPeripheralInfo> map) {
		visiblePeripheralsInfoMap = map;
	}

	public void setInVisiblePeripheralsInfoMap(@NonNull Map<String, IProcessorDBPeripheralInfo> map) {
		invisiblePeripheralsInfoMap = map;
	}

	public void setPinsAndInterruptsInfoMap(@NonNull Map<String, IProcessorDBPeripheralInfo> map) {
		pinsAndInterruptsInfoMap = map;
	}

	// ---------------------------------------------------------------- .nfo file

	/** Reads the "NFO" section (the storage is placed after its header). */
	public void loadDBInfo(@NonNull TAbstractStorage strg) {
		// Each item falls back to the current field value when absent, except NumPackagePins which
		// falls back to 0; items are listed in the same order as in saveDBInfo, so keep both
		// methods in step when adding an item.
		setProducer(strg.loadString("Producer", producer));
		setFamily(strg.loadString("Family", family));
		SubFamily4Display = strg.loadString("SubFamily", SubFamily4Display);
		// SFIN is passed through Utils.simpleLettersSymetricEncryption both when saved and when
		// loaded; when it is absent the default is the already transformed SubFamily4Display,
		// which is then transformed a second time.
		SubFamilyInternalName = Utils.simpleLettersSymetricEncryption(
				strg.loadString("SFIN", Utils.simpleLettersSymetricEncryption(SubFamily4Display)));
		CPUDB_FileName = strg.loadString("CPUDB_FileName", CPUDB_FileName);
		// CSC is written only when ClonedSrcComponent is not empty; a missing item loads through
		// the same transform with an empty default.
		ClonedSrcComponent = Utils.simpleLettersSymetricEncryption(strg.loadString("CSC", ""));
		CpuVariants = loadList(strg, "CpuVariants");
		if (CpuVariants == null) CpuVariants = new ArrayList<String>();
		// Unlike CpuVariants, these three lists stay null when their item is missing, which is how
		// saveList encodes a null list.
		CpuPackages = loadList(strg, "CpuPackages");
		MasterToolMcuNames = loadList(strg, "MasterToolMcuNames");
		featureSpecRegs = loadList(strg, "FeatureSpecRegs");
		// The map is read only when its item is present and otherwise becomes null, matching
		// saveDBInfo, which writes it only when non-null.
		intFeatureSpecRegs = strg.isCorrectName("IntFeatureSpecRegs") ? parseIntMap(strg.loadString("IntFeatureSpecRegs", "")) : null;
		IntMemSizes.RAM = strg.loadBigInteger("RAM", IntMemSizes.RAM);
		IntMemSizes.ROM = strg.loadBigInteger("ROM", IntMemSizes.ROM);
		IntMemSizes.OTP = strg.loadBigInteger("OTP", IntMemSizes.OTP);
		IntMemSizes.EPROM = strg.loadBigInteger("EPROM", IntMemSizes.EPROM);
		IntMemSizes.FLASH = strg.loadBigInteger("FLASH", IntMemSizes.FLASH);
		NumPackagePins = (int) strg.loadInteger("NumPackagePins", 0L);
		visiblePeripheralsInfoMap = loadPeripherals(strg, "VisiblePeripherals");
		invisiblePeripheralsInfoMap = loadPeripherals(strg, "InvisiblePeripherals");
		pinsAndInterruptsInfoMap = loadPeripherals(strg, "PinsAndInterrupts");
	}

	/** Writes the content of the "NFO" section. */
	public void saveDBInfo(@NonNull TAbstractStorage strg) {
		strg.saveString("Producer", producer);
		strg.saveString("Family", family);
		strg.saveString("SubFamily", SubFamily4Display);
		strg.saveString("SFIN", Utils.simpleLettersSymetricEncryption(SubFamilyInternalName));
		strg.saveString("CPUDB_FileName", CPUDB_FileName);
		if (ClonedSrcComponent.length() != 0)
			strg.saveString("CSC", Utils.simpleLettersSymetricEncryption(ClonedSrcComponent));
		saveList(strg, "CpuVariants", CpuVariants);
		saveList(strg, "CpuPackages", CpuPackages);
		saveList(strg, "MasterToolMcuNames", MasterToolMcuNames);
		saveList(strg, "FeatureSpecRegs", featureSpecRegs);
		if (intFeatureSpecRegs != null)
			strg.saveString("IntFeatureSpecRegs", formatIntMap(intFeatureSpecRegs));
		strg.saveBigInteger("RAM", IntMemSizes.RAM);
		strg.saveBigInteger("ROM", IntMemSizes.ROM);
		strg.saveBigInteger("OTP", IntMemSizes.OTP);
		strg.saveBigInteger("EPROM", IntMemSizes.EPROM);
		strg.saveBigInteger("FLASH", IntMemSizes.FLASH);
		strg.saveInteger("NumPackagePins", NumPackagePins);
		savePeripherals(strg, "VisiblePeripherals", visiblePeripheralsInfoMap);
		savePeripherals(strg, "InvisiblePeripherals", invisiblePeripheralsInfoMap);
		savePeripherals(strg, "PinsAndInterrupts", pinsAndInterruptsInfoMap);
	}

	/**
	 * Writes the .nfo cache file of the component: into the component's repository directory
	 * when the installation layout is created, else into the repository's cache directory (the
	 * all-users configuration directory for a repository without one).
	 */
	public void saveDBInfo(@NonNull IComponentReference componentReference, boolean createInstallationLayout) {
		IComponentRepository repository = componentReference.getRepository();
		IPackageFilter packageFilter = repository.getPackageFilter();
		// With the installation layout the cache goes under the repository's local path, otherwise
		// under its cache base directory; empty values fall back to Config.SystemDirectory or
		// Config.AllUsersConfigDirectory respectively.
		String baseDir = createInstallationLayout ? repository.getLocalPath() : repository.getCacheBaseDir();
		if (UtilsText.isEmpty(baseDir)) {
			baseDir = createInstallationLayout ? Config.SystemDirectory.toString() : Config.AllUsersConfigDirectory;
		}
		// If no directory can be found or created, the method returns without writing anything and
		// without reporting an error.
		if (UtilsText.isEmpty(baseDir)) {
			return;
		}
		String cacheDir = SysUtilsReplacement.includeTrailingBackslash(baseDir) + Config.reldirCPUCACHE;
		if (!SysUtilsReplacement.forceDirectories(cacheDir)) {
			return;
		}
		TStringsStorage strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
		try {
			strg.saveSection("CpuInfoCache", false);
			strg.saveInteger("FileVersion", NFO_FILE_VERSION);
			// One File/Age pair per source file, written in getSourceFiles order; the ages are
			// taken through the repository's package filter.
			for (String sourceFile : getSourceFiles(componentReference)) {
				strg.saveString("File", sourceFile);
				strg.saveInteger("Age", Idea2Text.sysfileAge(sourceFile, packageFilter));
			}
			// The NFO section holds the items of saveDBInfo(TAbstractStorage), and _end_ closes
			// the data before it is written to the cache directory as the component name plus
			// .nfo.
			strg.saveSection("NFO", true);
			saveDBInfo(strg);
			strg.saveSection("_end_", true);
			TStringList data = strg.getData();
			Idea2Text.saveToFileEnh(null, data, cacheDir + componentReference.getName() + ".nfo", true, false);
		} finally {
			strg.Destroy();
		}
	}

	/** The files the information is built from: the component file and the CPU database files. */
	private List<String> getSourceFiles(IComponentReference componentReference) {
		List<String> files = new ArrayList<String>();
		// The component's own .bean file is always listed; with CPUDB_FileName set to MK the list
		// becomes CPUs\name\name.bean, CPUs\MK.dat, CPUs\MK.ini and CPUs\MK_cloned.xml.
		files.add("CPUs\\" + componentReference.getName() + "\\" + componentReference.getName() + ".bean");
		if (CPUDB_FileName.length() != 0) {
			files.add("CPUs\\" + CPUDB_FileName + ".dat");
			files.add("CPUs\\" + CPUDB_FileName + ".ini");
			files.add("CPUs\\" + CPUDB_FileName + "_cloned.xml");
		}
		return files;
	}

	@Nullable
	private static List<String> loadList(TAbstractStorage strg, String name) {
		// Returns null when isCorrectName rejects the name, so a list that saveList skipped reads
		// back as null rather than as an empty list.
		if (!strg.isCorrectName(name)) return null;
		TStringList text = new TStringList();
		try {
			strg.loadText(name, text);
			List<String> result = new ArrayList<String>();
			for (String s : text.getItems()) result.add(StringPool.intern(s));
			return result;
		} finally {
			text.Destroy();
		}
	}

	private static void saveList(TAbstractStorage strg, String name, @Nullable Collection<String> list) {
		if (list == null) return;
		TStringList text = new TStringList();
		try {
			for (String s : list) text.add(s);
			strg.saveText(name, text);
		} finally {
			text.Destroy();
		}
	}

	private static Map<String, IProcessorDBPeripheralInfo> loadPeripherals(TAbstractStorage strg, String name) {
		Map<String, IProcessorDBPeripheralInfo> result = new HashMap<String, IProcessorDBPeripheralInfo>();
		List<String> lines = loadList(strg, name);
		if (lines != null) {
			for (String line : lines) {
				// The limit -1 keeps trailing empty fields, so a line ending in empty lists still
				// has six parts; e.g. "ADC;a,b;x=1;~;;" gives features [a, b], integer features
				// {x=1}, required null, and empty forbidden and father lists. Lines with any other
				// part count are skipped silently.
				String[] parts = line.split(";", -1);
				if (parts.length != 6) continue;
				result.put(StringPool.intern(parts[0]), new ProcessorDBPeripheralInfo(
						parseList(parts[1]), parseIntMap(parts[2]), parseList(parts[3]), parseList(parts[4]), parseList(parts[5])));
			}
		}
		return result;
	}

	private static void savePeripherals(TAbstractStorage strg, String name, Map<String, IProcessorDBPeripheralInfo> map) {
		// Peripheral names are sorted so the lines come out in the same order whatever the HashMap
		// order, and an unchanged map writes identical text.
		List<String> names = new ArrayList<String>(map.keySet());
		Collections.sort(names);
		List<String> lines = new ArrayList<String>();
		for (String prph : names) {
			IProcessorDBPeripheralInfo info = map.get(prph);
			lines.add(prph + ";" + formatList(info.getFeatureSpecialRegisters()) + ";" + formatIntMap(info.getIntFeatureSpecialRegisters())
					+ ";" + formatList(info.getRequiredSpecialRegisters()) + ";" + formatList(info.getForbiddenSpecialRegisters())
					+ ";" + formatList(info.getFatherPeripherals()));
		}
		saveList(strg, name, lines);
	}

	/** "a,b,c"; NULL_LIST for null. */
	static String formatList(@Nullable Collection<String> list) {
		return list == null ? NULL_LIST : String.join(",", list);
	}

	@Nullable
	static List<String> parseList(String text) {
		// The NULL_LIST marker gives null, while an empty text gives an empty list, so the two
		// stay distinct through a save and load.
		if (NULL_LIST.equals(text)) return null;
		List<String> result = new ArrayList<String>();
		if (text.length() != 0) {
			for (String s : text.split(",")) result.add(StringPool.intern(s));
		}
		return result;
	}

	/** "a=1,b=2"; NULL_LIST for null. */
	static String formatIntMap(@Nullable Map<String, Integer> map) {
		if (map == null) return NULL_LIST;
		List<String> items = new ArrayList<String>();
		for (Map.Entry<String, Integer> e : map.entrySet()) items.add(e.getKey() + "=" + e.getValue());
		// Sorting the whole "key=value" strings makes the output independent of the map's
		// iteration order.
		Collections.sort(items);
		return String.join(",", items);
	}

	@Nullable
	static Map<String, Integer> parseIntMap(String text) {
		List<String> items = parseList(text);
		if (items == null) return null;
		Map<String, Integer> result = new HashMap<String, Integer>();
		for (String item : items) {
			// The last '=' splits key from value, so "a=b=3" maps key a=b to 3; items with no '='
			// or nothing before it are dropped, and a value that is not an integer makes
			// Integer.valueOf throw NumberFormatException.
			int eq = item.lastIndexOf('=');
			if (eq > 0) result.put(StringPool.intern(item.substring(0, eq)), Integer.valueOf(item.substring(eq + 1)));
		}
		return result;
	}
}
