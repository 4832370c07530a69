/*
 * Holds the saved description of a component: string attributes interned through StringPool,
 * boolean flags, a file age, category and licence lists, and an optional component header. A new
 * object gets empty strings from _init, an empty category list and a file age of -1. It is then
 * filled either from a component header via loadComponentHeader or from a storage via loadState,
 * and saveState writes it back under the same keys. Licence lookups by CPU or family read the
 * FLicences list that the load methods fill, and fall back to the default licence. _copy and
 * _clone share the list objects with the source rather than duplicating them.
 */
package com.lorridor.core.pe;

import com.lorridor.core.BeanManager;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.utils.LegacyUtils;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;

import java.util.List;
import java.util.Map;

@Deprecated
public class TSavedCompDescr implements ISavedCompDescr
{
	/**
	 * Guard for _init: once it is true, later _init calls return without resetting anything. It is
	 * protected so subclass _init overrides can test it too.
	 */
	protected boolean _init_called = false;
	
	@NonNull
	private static final String EMPTY_STRING = "";
	
    /**
     * Name=value licence entries; getLicenceForCpu looks up keys of the form "4CPU_<cpu>" and
     * "4FAM_<family>". It may be null until a load method creates it.
     */
    private TStringList FLicences;
	private String Author;
	private String Descr;
	private String DeviceName;
	private String BaseDevice;
	private String IconName;
	private String Shortcut;
	private String OneBeanInstance;
	private String BeanLevel;
	private String ContainsPrphSettingsForCpu;
	private String DefaultLicence;
	private boolean FullBean;
	private boolean OnlyForInheritanceSharing;
	private boolean VariantOfAnotherComponent;
	private boolean PeripheralInitBean;
	private boolean SharedDriverSupport;

	/**
	 * Bean file age, -1 if not set.
	 */
	private int		BeanFileAge;
    
    /**
     * Created in the constructor and non-null until Destroy; loadState, saveState and
     * addCategoriesItem all rely on that.
     */
    private TStringList Categories;
    /**
     * Nothing in this class creates this list; it stays null until setPrphInitCompVariants or
     * _copy supplies one, and addPrphInitCompVariantsItem needs it set.
     */
    public TStringList PrphInitCompVariants;
    /**
     * Set by loadComponentHeader, possibly to null; isDemoDriver and loadCorrectLicences() read
     * it.
     */
    private IComponentHeader BeanHeader;
    

    @Override
	public void setFLicences(TStringList newFLicences) {
		this.FLicences = newFLicences;
	}
	@Override
	public TStringList getFLicences() {
		return FLicences;
	}

	@Override
	public void setDeviceName(String newDeviceName) {
		assert newDeviceName != null;
		
		// Interning lets equal names from many descriptors share one String instance; every string
		// setter here does the same.
		this.DeviceName = StringPool.intern(newDeviceName);
	}
	@Override
	public String getDeviceName() {
		return DeviceName;
	}
	
	@Override
	public void setBaseDevice(String newBaseDevice) {
		assert newBaseDevice != null;
		
		this.BaseDevice = StringPool.intern(newBaseDevice);
	}
	@Override
	public String getBaseDevice() {
		return BaseDevice;
	}

	@Override
	public void setAuthor(String newAuthor) {
		assert newAuthor != null;
		
		this.Author = StringPool.intern(newAuthor);
	}
	@Override
	public String getAuthor() {
		return Author;
	}

	@Override
	public String getDescription() {
		return Descr;
	}
	@Override
	public void setDescription(String newDescr) {
		assert newDescr != null;
		
		this.Descr = StringPool.intern(newDescr);
	}
	
	@Override
	public void setIcon(String newIconName) {
		// Unlike the other string setters, this one has no non-null assertion; the value passes
		// through UtilsText.safeString before it is interned.
		this.IconName = StringPool.intern(UtilsText.safeString(newIconName));
	}
	@Override
	public String getIcon() {
		return IconName;
	}

	@Override
	public void setShortcut(String newShortcut) {
		assert newShortcut != null;
		
		this.Shortcut = StringPool.intern(newShortcut);
	}
	@Override
	public String getShortcut() {
		return Shortcut;
	}


	@Override
	public String getOneBeanInstance() {
		return OneBeanInstance;
	}
	@Override
	public void setOneBeanInstance(String newOneBeanInstance) {
		assert newOneBeanInstance != null;
		
		this.OneBeanInstance = StringPool.intern(newOneBeanInstance);
	}
	@Override
	public String getLevel() {
		return BeanLevel;
	}
	@Override
	public void setLevel(String newComponentLevel) {
		assert newComponentLevel != null;

		this.BeanLevel = StringPool.intern(newComponentLevel);
	}
	@Override
	public boolean isDemoDriver() {
		// Without a loaded header the descriptor reports false instead of failing.
		if ( BeanHeader!=null )
			return BeanHeader.isDemoDriver();
		else
			return false;
	}

	@Override
	public String getContainsPrphSettingsForCpu() {
		return ContainsPrphSettingsForCpu;
	}
	@Override
	public void setContainsPrphSettingsForCpu(String newContainsPrphSettingsForCpu) {
		assert newContainsPrphSettingsForCpu != null;

		this.ContainsPrphSettingsForCpu = StringPool.intern(newContainsPrphSettingsForCpu);
	}
	@Override
	public String getDefaultLicence() {
		return DefaultLicence;
	}
	@Override
	public void setDefaultLicence(String newDefaultLicence) {
		assert newDefaultLicence != null;
		
		this.DefaultLicence = StringPool.intern(newDefaultLicence);
	}
	@Override
	public boolean isFullBean() {
		return FullBean;
	}
	@Override
	public void setFullBean(boolean newFullBean) {
		this.FullBean = newFullBean;
	}
	
	@Override
	public boolean isForSharingOnly() {
		return OnlyForInheritanceSharing;
	}
	@Override
	public void setForSharingOnly(boolean newOnlyForInheritanceSharing) {
		this.OnlyForInheritanceSharing = newOnlyForInheritanceSharing;
	}
	@Override
	public boolean isVariantOfAnotherComponent() {
		return VariantOfAnotherComponent;
	}
	@Override
	public void setVariantOfAnotherComponent(
			boolean newVariantOfAnotherComponent) {
		this.VariantOfAnotherComponent = newVariantOfAnotherComponent;
	}
	@Override
	public boolean isPeripheralInitBean() {
		return PeripheralInitBean;
	}
	@Override
	public void setPeripheralInitBean(boolean newPeripheralInitBean) {
		this.PeripheralInitBean = newPeripheralInitBean;
	}
	@Override
	public boolean isSharedDriverSupport() {
		return SharedDriverSupport;
	}
	@Override
	public void setSharedDriverSupport(boolean newSharedDriverSupport) {
		this.SharedDriverSupport = newSharedDriverSupport;
	}
	@Override
	public int getBeanFileAge() {
		return BeanFileAge;
	}
	@Override
	public void setBeanFileAge(int newBeanFileAge) {
		this.BeanFileAge = newBeanFileAge;
	}

	@Override
	public TStringList getCategories() {
		return Categories;
	}
	
	@Override
	public void setCategories(TStringList newCategories) {
		this.Categories = newCategories;
	}
	@Override
	public void addCategoriesItem(String newCategoriesItem) {
		// Requires Categories to be non-null, which holds from construction until Destroy.
		Categories.add(newCategoriesItem);
	}
	
	@Override
	public TStringList getPrphInitCompVariants() {
		return PrphInitCompVariants;
	}
	@Override
	public void setPrphInitCompVariants(TStringList newPrphInitCompVariants) {
		this.PrphInitCompVariants = newPrphInitCompVariants;
	}
	@Override
	public void addPrphInitCompVariantsItem(String newPrphInitCompVariantsItem) {
		PrphInitCompVariants.add(newPrphInitCompVariantsItem);
	}

	
	@Override
	public void _init() {
		if (_init_called)
			return;
		_init_called = true;
		
		// Gives every string attribute "" so getters don't return null after construction; the
		// booleans keep their default false. The constructor sets Categories and BeanFileAge only
		// after this call.
		setDeviceName(EMPTY_STRING);
		setBaseDevice(EMPTY_STRING);
		setAuthor(EMPTY_STRING);
		setDescription(EMPTY_STRING);
		setIcon(EMPTY_STRING);
		setShortcut(EMPTY_STRING);
		setOneBeanInstance(EMPTY_STRING);
		setLevel(EMPTY_STRING);
		setContainsPrphSettingsForCpu(EMPTY_STRING);
		setDefaultLicence(EMPTY_STRING);
	}
	@Override
	public void _copy(ISavedCompDescr _origin) {
		// Copies each attribute through its setter, so strings are interned again, and the
		// source's string getters must not return null because the setters assert. Lists are
		// assigned by reference, so both objects then share FLicences, Categories and
		// PrphInitCompVariants. BeanHeader and _init_called are not copied.
		setFLicences(_origin.getFLicences());
		setDeviceName(_origin.getDeviceName());
		setBaseDevice(_origin.getBaseDevice());
		setAuthor(_origin.getAuthor());
		setDescription(_origin.getDescription());
		setIcon(_origin.getIcon());
		setShortcut(_origin.getShortcut());
		setOneBeanInstance(_origin.getOneBeanInstance());
		setLevel(_origin.getLevel());
		setContainsPrphSettingsForCpu(_origin.getContainsPrphSettingsForCpu());
		setDefaultLicence(_origin.getDefaultLicence());
		setFullBean(_origin.isFullBean());
		setForSharingOnly(_origin.isForSharingOnly());
		setVariantOfAnotherComponent(_origin.isVariantOfAnotherComponent());
		setPeripheralInitBean(_origin.isPeripheralInitBean());
		setSharedDriverSupport(_origin.isSharedDriverSupport());
		setBeanFileAge(_origin.getBeanFileAge());
		setCategories(_origin.getCategories());
		setPrphInitCompVariants(_origin.getPrphInitCompVariants());		
	}
	
	@Override
	public Object _clone() {
		// The new object is fully constructed, so _init and the constructor defaults run, before
		// _copy overwrites its attributes.
		ISavedCompDescr dest = new TSavedCompDescr();
		dest._copy(this);
		return dest;
	}
	
	public TSavedCompDescr() {
		super();
		_init();
		
		// Created after _init; -1 marks the file age as not set.
		Categories = new TStringList();
		BeanFileAge = -1;
  	}

	@Override
	public void Destroy() {
		// Drops only the list references; string and boolean attributes stay readable. After this,
		// methods that use Categories need it set again through setCategories.
		PrphInitCompVariants = null;
		FLicences = null;
		Categories = null;
	}
    
	@Override
	public boolean loadComponentHeader(String componentName) {
		// When BeanManager has no header for the name, the method returns false and leaves the
		// other attributes untouched, but BeanHeader is still overwritten with null.
		this.BeanHeader = BeanManager.getDefault().getComponentHeader(componentName);
		
		if ( BeanHeader==null )
			return false;

		setDescription(BeanHeader.getDescription());
		setAuthor(BeanHeader.getAuthor());
		setIcon(BeanHeader.getIcon());
		
		// Every option whose key starts with "Category" (for example "Category" or "Category2")
		// adds its value, corrected by LegacyUtils, to Categories. Categories already in the list
		// are kept.
		for (Map.Entry<String, String> entry : BeanHeader.getOptions().entrySet()) {
			if ( entry.getKey().startsWith("Category") ) {
				String category = entry.getValue();

				if (category != null) {
					category = LegacyUtils.correctComponentCategory(category);
					addCategoriesItem(category);
				}
			}
		}
		
		// Must run after BeanHeader is set, because loadCorrectLicences() asserts that it is
		// non-null.
		loadCorrectLicences();

		String optionValue = BeanHeader.getOptions().get("OneBeanInstance");
		if (optionValue != null)
			setOneBeanInstance(optionValue);

		// A value of "!yes" in any case is replaced by the component name; for example, "!YES" for
		// component "Foo" becomes "Foo". When the option is missing, the earlier value stays,
		// which is "" after _init.
		if ( getOneBeanInstance().equalsIgnoreCase("!yes") )
			setOneBeanInstance(componentName);
		
		optionValue = BeanHeader.getOptions().get("BeanLevel");
		if (optionValue != null)
			setLevel( LegacyUtils.convertBeanLevelToComponentLevel(optionValue) );
		
		setForSharingOnly( BeanHeader.isForSharingOnly() );
		// Derived from the level just set: true only when it equals "Peripheral Initialization",
		// ignoring case.
		setPeripheralInitBean( getLevel().equalsIgnoreCase("Peripheral Initialization") );
		
		optionValue = BeanHeader.getOptions().get("SharedDriverSupport");
		// Only "yes" switches support on. Any other value, or a missing option, leaves the current
		// flag unchanged rather than clearing it.
		if ( optionValue!=null && optionValue.equalsIgnoreCase("yes") )
			setSharedDriverSupport(true);
		
		return true;
	}
	
    @Override
    public void loadCorrectLicences(TAbstractStorage Strg) {
        int Ind;

        // Creates the list on first use so that CompntUtils.loadBeanLicences has a target.
        if ( FLicences == null )
        	FLicences = new TStringList();

        CompntUtils.loadBeanLicences(Strg, FLicences);
		
        // The "*" entry holds the default licence
        Ind = FLicences.indexOfName("*");
        if ( Ind >= 0 )
        {
            // For example, an entry "*=X" makes X the default licence and is removed, so later CPU
            // and family lookups see only the specific entries.
            setDefaultLicence(FLicences.getValue(Ind));
            FLicences.delete(Ind);
        }
    }

    /**
     * Fills licences attribute by correct licences from the component header.
     */
    @Override
    public void loadCorrectLicences()
    {
    	assert(BeanHeader != null);
    	
    	// Default licence
    	{
        	// The header's "Licence" option replaces the default licence only when it is present;
        	// otherwise the current default stays.
        	String optionValue = (String) BeanHeader.getOptions().get("Licence");
        	
        	if (optionValue != null)
        		setDefaultLicence(optionValue);
    	}
    	
    	if (FLicences == null)
    		FLicences = new TStringList();

    	// Family and CPU licence array options both go into the same FLicences list, each passed
    	// together with its option name.
    	List<String> optionValues = BeanHeader.getArrayOption("Licence4Family");
		CompntUtils.loadBeanLicences("Licence4Family", optionValues, FLicences);

		optionValues = BeanHeader.getArrayOption("Licence4Cpu");
		CompntUtils.loadBeanLicences("Licence4Cpu", optionValues, FLicences);
    }
    
    @Override
    public String getLicenceForCpu(String Cpu, String Family)
    {
    	String Result;
    	int Ind=0;
    	// Lookup order is the CPU entry, then the family entry, then DefaultLicence. Example: with
    	// Cpu "A1" and Family "F", an entry "4CPU_A1=L1" gives L1; without it, "4FAM_F=L2" gives
    	// L2; with neither, DefaultLicence. An empty Cpu skips the CPU step, and a null FLicences
    	// returns DefaultLicence directly. Cpu must not be null.
    	Result = DefaultLicence;

    	if (FLicences != null)
    	{
    		if ( Cpu.length()!=0 )
    		{
    			Ind = FLicences.indexOfName("4CPU_" + Cpu);
    			if ( Ind>=0 )
    			{
    				Result = FLicences.getValue(Ind);
    				return Result;
    			}
    		}

    		Ind = FLicences.indexOfName("4FAM_" + Family);
    		if ( Ind>=0 )
    			Result = FLicences.getValue(Ind);
    	}

    	return Result;
    }

    @Override
    public void loadState(TAbstractStorage Strg) {
    	StringBuilder Cat = new StringBuilder();
    	int CatInd;

    	// Each key defaults to the current attribute value, so keys missing from the storage leave
    	// attributes unchanged; loaded values pass through the interning setters.
    	setDeviceName(Strg.loadString("DeviceName", this.DeviceName));
    	setBaseDevice(Strg.loadString("BaseDevice", this.BaseDevice));

    	setAuthor(Strg.loadString("Author", this.Author));

		setDescription( Strg.loadString("Description", this.Descr) );

		setIcon(Strg.loadString("IconName", this.IconName));
		setShortcut(Strg.loadString("Shortcut", this.Shortcut));

		// Categories are replaced, not merged. The list is cleared, then read from "Category",
		// "Category1", "Category2" and so on until the first empty or missing value. For example,
		// Category=A and Category1=B with no Category2 gives [A, B]; if Category1 is missing, any
		// later keys are never read.
		Categories.clear();
		
		CatInd = 0;
		while (true) {
		    Cat.setLength(0);
		    Cat.append("Category");

		    if (CatInd > 0)
		    	Cat.append( String.valueOf(CatInd) );

		    String catValue = Strg.loadCorrectString(Cat.toString(), "");
		    Cat.setLength(0);
		    Cat.append(catValue);

		    if (Cat.length() == 0)
		    	break;
		    
		    Categories.add(StringPool.intern(Cat.toString()));
		    CatInd++;
		}

		// Value is read but ignored
		Strg.loadString("GroupCategory", "");
		// Value is read but ignored
		Strg.loadCorrectString("GroupCategoryDescr", "");

		setOneBeanInstance(Strg.loadString("OneBeanInstance", this.OneBeanInstance));
		// The stored level goes through LegacyUtils.convertBeanLevelToComponentLevel, even when
		// the current level is used as the default.
		setLevel(LegacyUtils.convertBeanLevelToComponentLevel(Strg.loadString("BeanLevel", this.BeanLevel)));
		setContainsPrphSettingsForCpu(Strg.loadString("PrphSettingsForCpu", this.ContainsPrphSettingsForCpu));
		setForSharingOnly(Strg.loadCorrectBoolean("OnlyForInheritanceSharing", this.OnlyForInheritanceSharing));

		setDefaultLicence(Strg.loadString("DefaultLicence", this.DefaultLicence));
        
		// With a "Licences" entry, the list is created if needed and filled from storage; without
		// one, an existing list is emptied so no earlier licences survive the load.
		if (Strg.isCorrectName("Licences")) {
			if ( FLicences == null )
				FLicences = new TStringList();
		    Strg.loadText("Licences", FLicences);
		}
		else if (FLicences != null)
		    FLicences.clear();

		{   
			// Value is read but ignored
			Strg.loadBoolean("BeanStatusRelease", false);
		}

		setFullBean(Strg.loadBoolean("FullBean", this.FullBean));

		// Value is read but ignored
		Strg.loadCorrectString("Keywords", "");
    }
	
    @Override
    public void saveState(TAbstractStorage Strg)
	{
    	int Ind;

    	// Writes the keys that loadState reads, except those loadState reads and ignores;
    	// Categories must be non-null here.
    	Strg.saveString("DeviceName", this.DeviceName);
    	Strg.saveString("BaseDevice", this.BaseDevice);
    	Strg.saveString("Author", this.Author);

    	    Strg.saveString("Description", this.Descr);
    	    
		Strg.saveString("IconName", this.IconName);
		Strg.saveString("Shortcut", this.Shortcut);

		// Mirrors the loadState key names: the first item goes under "Category" and item i>0 under
		// "Category"+i, so three items go to Category, Category1 and Category2.
		for (Ind = 0; Ind < Categories.count(); Ind++) {
		    if (Ind == 0)
		    	Strg.saveString("Category", Categories.get(Ind));
		    else
		    	Strg.saveString("Category" + String.valueOf(Ind), Categories.get(Ind));
		}

		Strg.saveString("OneBeanInstance", this.OneBeanInstance);
		Strg.saveString("BeanLevel", this.BeanLevel);
		Strg.saveString("PrphSettingsForCpu", this.ContainsPrphSettingsForCpu);

		Strg.saveBoolean("OnlyForInheritanceSharing", this.OnlyForInheritanceSharing);
		Strg.saveString("DefaultLicence", this.DefaultLicence);

		// Written only when the list exists; on load, a missing key then empties any existing
		// list.
		if (FLicences != null)
		    Strg.saveText("Licences", FLicences);

		Strg.saveBoolean("FullBean", this.FullBean);
	}
	
}
