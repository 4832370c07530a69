/*
 * Extends the saved template description with CPU data: producer, family, sub-family names,
 * database file name, clone source, four optional string lists, internal memory sizes and package
 * pin count. _init creates the text buffers and memory sizes once, and the constructor calls it.
 * loadState and saveState handle the superclass keys first, then the CPU keys. The list fields may
 * be null: loadState creates a list when its key exists and clears or drops it otherwise, and it
 * asserts that packages and tool names have as many entries as the CPU variants. _copy duplicates
 * the lists so each object owns what its Destroy releases.
 */
package com.lorridor.core.pe;

import com.lorridor.core.db.SupportedDerivatives;
import com.lorridor.core.db.TCpuInternalMemorySizes;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.lang.StringPool;

@Deprecated
public class TSavedCpuDescr extends TSavedTemplDescr
{
    /**
     * "_unknown_".
     * 
     * CPU database producer, if it is unknown (not set).
     */
	@NonNull
	public static final String UNKNOWN_FAMILY_PRODUCER = "_unknown_";


	/** CPU sub-family for displaying purposes. */
	public StringBuffer SubFamily4Display;
	/** CPU sub-family - internal name. */
	public StringBuffer SubFamilyInternalName;
	/** CPU database file name. */
	public StringBuffer CPUDB_FileName;
	
	/** Name of source component for this CPU bean. Used for device cloning. */
	public StringBuffer ClonedSrcComponent;
	/**
	 * Sorted when loadState creates it, and its strings are interned after each load.
	 */
	public TStringList FeatureSpecRegs;
	/**
	 * Names of CPU variants.
	 */
	public TStringList CpuVariants;
	/**
	 * Names of CPU packages.
	 */
	public TStringList CpuPackages;
	/**
	 * When loaded, it must hold exactly as many entries as CpuVariants.
	 */
	public TStringList MasterToolMcuNames;
	public TCpuInternalMemorySizes IntMemSizes;
	public short NumPackagePins;
	
	@NonNull
	private String producer = "";
	/**
	 * Has no initializer; _init sets it to "", and setFamily asserts non-null.
	 */
	private String family;
	
	// ########## encapsulated attributes ######################
	@NonNull
	public String getProducer() {
		return producer;
	}
	void setProducer(@NonNull String producer) {
		assert( producer != null );
		this.producer = StringPool.intern(producer);
	};

	public String getFamily() {
		return family;
	}
	void setFamily(String family) {
		
		assert( family != null );
		
		// Report families missing from the supported derivatives list
		if ( !("_unknown_".equals(family)) && !("".equals(family)) ) {
			// The family is stored regardless of this check. Only non-empty names other than
			// "_unknown_" are checked, and nothing is logged when the shared list is missing or
			// being updated.
			SupportedDerivatives sd = SupportedDerivatives.getSharedSupportedDerivatives();
			if ( sd != null && !sd.getAllFamilies().contains(family) && !SupportedDerivatives.isBeingUpdated() )
				Utils_Console.logConsole("The following processor family is not listed in SupportedDerivatives.xml: " + family);
		}
		
		this.family = StringPool.intern(family);
	};
	
	
    @Override
	public void _init() {
		// Returns early once the flag is set, so the buffers and memory sizes are created only
		// once even if _init runs more than once during construction.
		if (_init_called)
			return;
		super._init();

		SubFamily4Display = new StringBuffer(0);
		SubFamilyInternalName = new StringBuffer(0);
		// Assigned directly, which skips setFamily's check and logging.
		family = "";
		
		CPUDB_FileName = new StringBuffer(0);
		ClonedSrcComponent = new StringBuffer(0);

		IntMemSizes = new TCpuInternalMemorySizes();
	}
	/**
	 * Text buffers are copied by content, and the four string lists are duplicated, so each object
	 * owns and destroys its own lists.
	 */
	public void _copy(TSavedCpuDescr _origin) {
		// The superclass copy runs first. The buffers here must already exist from _init, since
		// only their content is replaced.
		super._copy(_origin);
		
		this.setProducer(_origin.getProducer());
		
		SubFamily4Display.setLength(0);
		SubFamily4Display.append(_origin.SubFamily4Display);
		
		SubFamilyInternalName.setLength(0);
		SubFamilyInternalName.append(_origin.SubFamilyInternalName);
		
		// Because this goes through setFamily, copying a family missing from the supported list
		// can write to the console.
		this.setFamily(_origin.getFamily());
		
		CPUDB_FileName.setLength(0);
		CPUDB_FileName.append(_origin.CPUDB_FileName);
		
		ClonedSrcComponent.setLength(0);
		ClonedSrcComponent.append(_origin.ClonedSrcComponent);
		
		// Each list is reset to null first, so a null list in the source leaves null here rather
		// than keeping this object's old list.
		FeatureSpecRegs = null;
		if (_origin.FeatureSpecRegs != null) {
			FeatureSpecRegs = new TStringList();
			FeatureSpecRegs.assign(_origin.FeatureSpecRegs);
		}
		CpuVariants = null;
		if (_origin.CpuVariants != null) {
			CpuVariants = new TStringList();
			CpuVariants.assign(_origin.CpuVariants);
		}
		CpuPackages = null;
		if (_origin.CpuPackages != null) {
			CpuPackages = new TStringList();
			CpuPackages.assign(_origin.CpuPackages);
		}
		MasterToolMcuNames = null;
		if (_origin.MasterToolMcuNames != null) {
			MasterToolMcuNames = new TStringList();
			MasterToolMcuNames.assign(_origin.MasterToolMcuNames);
		}
		
		// Copied into this object's own IntMemSizes instance, not shared.
		IntMemSizes._copy(_origin.IntMemSizes);
		
		NumPackagePins = _origin.NumPackagePins;
	}
	@Override
	public Object _clone() {
		// Declared as TSavedCpuDescr so that overload resolution picks _copy(TSavedCpuDescr) and
		// the CPU fields are copied too.
		TSavedCpuDescr dest = new TSavedCpuDescr();
		dest._copy(this);
		return dest;
	}

	public TSavedCpuDescr() {
		super();
		_init();
	}

    @Override
	public void Destroy() {
		// Lists are destroyed and nulled before the superclass releases its own data; the buffers
		// and memory sizes are left as they are.
		SysUtils.DestroyNotNil(CpuVariants);
		CpuVariants = null;

		SysUtils.DestroyNotNil(CpuPackages);
		CpuPackages = null;

		SysUtils.DestroyNotNil(FeatureSpecRegs);
		FeatureSpecRegs = null;

		SysUtils.DestroyNotNil(MasterToolMcuNames);
		MasterToolMcuNames = null;

		super.Destroy();
	}
    
	/**
	 * Load state of component from a storage.
	 * 
	 * @see com.lorridor.core.pe.TSavedTemplDescr#loadState(com.lorridor.core.shared.TAbstractStorage)
	 */
    @Override
    public void loadState(TAbstractStorage Strg) {
        String subFamily;
        String cpudbFileName;
        
        // Superclass keys load first; the CPU keys follow in the order saveState writes them.
        super.loadState(Strg);
        
	    setProducer(Strg.loadString("Producer", getProducer()));
	    setFamily(Strg.loadString("Family", getFamily()));
	    subFamily = Strg.loadString("SubFamily", SubFamily4Display.toString());
        SubFamily4Display.setLength(0);
        SubFamily4Display.append(subFamily);

        // The stored internal name passes through Utils.simpleLettersSymetricEncryption on load,
        // and saveState applies the same call. When "SFIN" is absent, its default is built from
        // the display sub-family loaded just above, so that step must come first.
        SubFamilyInternalName.setLength(0);
        SubFamilyInternalName.append(
        		Utils.simpleLettersSymetricEncryption(
        				Strg.loadString("SFIN",
        						Utils.simpleLettersSymetricEncryption(SubFamily4Display.toString())) ) );
        
        cpudbFileName = Strg.loadString("CPUDB_FileName", CPUDB_FileName.toString());
        CPUDB_FileName.setLength(0);
        CPUDB_FileName.append(cpudbFileName);
        			
        ClonedSrcComponent.setLength(0);
        // Unlike the other keys, a missing "CSC" defaults to "" rather than the current value;
        // saveState leaves the key out when the name is empty.
        ClonedSrcComponent.append( Utils.simpleLettersSymetricEncryption(Strg.loadString("CSC", "")) );

        
        // CpuVariants must load before packages and tool names, because the assertions below
        // compare their counts with it.
        if ( Strg.isCorrectName("CpuVariants") ) {
			if (CpuVariants == null)
				CpuVariants = new TStringList();
            Strg.loadText("CpuVariants", CpuVariants);
		}
		else if (CpuVariants != null)
            CpuVariants.clear();


		if ( Strg.isCorrectName("CpuPackages") )
		{
			if (CpuPackages == null)
				CpuPackages = new TStringList();
            Strg.loadText("CpuPackages", CpuPackages);
            
            DelphiSystem.Assert(CpuVariants != null,
            		"TSavedCpuDescr.loadState: (CpuVariants <> nil)");
            
            // For example, three variants require exactly three package entries.
            DelphiSystem.Assert(CpuVariants.count() == CpuPackages.count(),
            		"TSavedCpuDescr.loadState: (CpuVariants.Count = CpuPackages.Count)");
		}
		else if (CpuPackages != null)
		{
            // Unlike the other lists, a missing CpuPackages key destroys the list and sets it to
            // null, so readers see null rather than an empty list.
            SysUtils.DestroyNotNil(CpuPackages);
			CpuPackages = null;
        }


		if ( Strg.isCorrectName("FeatureSpecRegs") ) {
			if (FeatureSpecRegs == null)
			{
				FeatureSpecRegs = new TStringList(0);
				// A newly created list is sorted, and interning after the load lets equal register
				// names share strings.
				FeatureSpecRegs.setSorted(true);
            }
            Strg.loadText("FeatureSpecRegs", FeatureSpecRegs);
            FeatureSpecRegs.internStrings();
		}
		else if (FeatureSpecRegs != null)
            FeatureSpecRegs.clear();


		if ( Strg.isCorrectName("MasterToolMcuNames") ) {
			if (MasterToolMcuNames == null)
				MasterToolMcuNames = new TStringList();
            Strg.loadText("MasterToolMcuNames", MasterToolMcuNames);

            DelphiSystem.Assert(CpuVariants != null,
            		"Number of CPU variants a CW_MCU names does not match in CPUDB: " + getDeviceName() );
            
            // Same rule as for packages: every CPU variant needs one tool name.
            DelphiSystem.Assert(CpuVariants.count() == MasterToolMcuNames.count(),
            		"Number of CPU variants a CW_MCU names does not match in CPUDB: " + getDeviceName() );
        }
        else if (MasterToolMcuNames != null)
            MasterToolMcuNames.clear();


    	// Each size defaults to its current value, so missing keys keep what _init or an earlier
    	// load set.
    	IntMemSizes.RAM = Strg.loadBigInteger("RAM", IntMemSizes.RAM);
    	IntMemSizes.ROM = Strg.loadBigInteger("ROM", IntMemSizes.ROM);
    	IntMemSizes.OTP = Strg.loadBigInteger("OTP", IntMemSizes.OTP);
    	IntMemSizes.EPROM = Strg.loadBigInteger("EPROM", IntMemSizes.EPROM);
    	IntMemSizes.FLASH = Strg.loadBigInteger("FLASH", IntMemSizes.FLASH);

        // Defaults to 0, not the current value. The cast keeps only the low 16 bits, so a stored
        // value above 32767 wraps to a negative short.
        NumPackagePins = (short)Strg.loadInteger("NumPackagePins", 0L);
    }

	/**
	 * Save state of component to a storage.
	 * 
	 * @see com.lorridor.core.pe.TSavedTemplDescr#saveState(com.lorridor.core.shared.TAbstractStorage)
	 */
    @Override
    public void saveState(TAbstractStorage Strg) {
        super.saveState(Strg);
        
		Strg.saveString("Producer", getProducer());
		Strg.saveString("Family", getFamily());
		Strg.saveString("SubFamily", SubFamily4Display.toString());
		Strg.saveString("SFIN",
		        Utils.simpleLettersSymetricEncryption(SubFamilyInternalName.toString()));
        Strg.saveString("CPUDB_FileName", CPUDB_FileName.toString());

        // An empty clone source writes no key; on load, the missing key then yields the
        // transformed "".
        if (ClonedSrcComponent.length() != 0)
            Strg.saveString("CSC", Utils.simpleLettersSymetricEncryption(ClonedSrcComponent.toString()));


        // A null list writes no key; on load, the missing key then clears or drops the list.
        if (CpuVariants != null)
            Strg.saveText("CpuVariants", CpuVariants);

        if (CpuPackages != null)
            Strg.saveText("CpuPackages", CpuPackages);

        if (FeatureSpecRegs != null)
            Strg.saveText("FeatureSpecRegs", FeatureSpecRegs);

        if (MasterToolMcuNames != null)
            Strg.saveText("MasterToolMcuNames", MasterToolMcuNames);


        Strg.saveBigInteger("RAM", IntMemSizes.RAM);
        Strg.saveBigInteger("ROM", IntMemSizes.ROM);
        Strg.saveBigInteger("OTP", IntMemSizes.OTP);
        Strg.saveBigInteger("EPROM", IntMemSizes.EPROM);
        Strg.saveBigInteger("FLASH", IntMemSizes.FLASH);

        Strg.saveInteger("NumPackagePins", NumPackagePins);
    }

	/**
	 * Returns the same buffer as SubFamily4Display, so changes made through it change the display
	 * name.
	 */
	@Deprecated
	public StringBuffer SubFamily() {
		return SubFamily4Display;
	}
}
