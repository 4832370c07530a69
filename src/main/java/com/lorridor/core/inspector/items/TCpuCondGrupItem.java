/*
 * Decides whether an inspector group and its children apply to the processor currently targeted,
 * using lists of processor families, sub-families and component type names, optionally widened by
 * peripheral feature names. The flag FDisableSelectedCpus inverts the list match, so one item can
 * mean either "only on these processors" or "on all but these". The resulting support check drives
 * visibility, macro symbol definitions and the disabled reason. Load and save keep the lists, the
 * flags and the child items in storage, while the linked peripheral item is stored separately as a
 * link.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.db.IProcessorDBPeripheralInfo;
import com.lorridor.core.inspector.TInPEinvisibleGrup_Pred;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.Config;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.text.UtilsText;

import java.util.Collection;
import java.util.HashSet;

public class TCpuCondGrupItem extends TInPEinvisibleGrup_Pred
{
	public TStringList FCpuFamilies;
	public TStringList FCpuSubFamilies;
	public TStringList FCpuBeans;
	public boolean FDisableSelectedCpus;

	public TPrphItem FPrph;
	public boolean FPrphCPU;
	public TStringList FPrphFeatures;

	/**
	 * Returns at once when the guard flag is already set, so calling it from both constructors and
	 * the parent never runs the parent setup twice.
	 */
	public void _init() 
	{
		if(_init_called) return;
		super._init();
	}

	public TCpuCondGrupItem() {_init();}
	/**
	 * Assigns references rather than copying contents, so the clone and the origin share the same
	 * three processor lists and the same feature list.
	 */
	public void _copy(TCpuCondGrupItem _origin)
	{
		super._copy(_origin);
		
		FCpuFamilies =       _origin.FCpuFamilies;
		FCpuSubFamilies =    _origin.FCpuSubFamilies;
		FCpuBeans =          _origin.FCpuBeans;
		FDisableSelectedCpus =_origin.FDisableSelectedCpus;
		FPrph =              _origin.FPrph;
		FPrphCPU =           _origin.FPrphCPU;
		FPrphFeatures =      _origin.FPrphFeatures;
	}

	public Object _clone()
	{
		TCpuCondGrupItem dest = new TCpuCondGrupItem();
		dest._copy(this);
		return dest;
	}
	
  public TCpuCondGrupItem(TInspList List)	{ super(List);	_init();}

  /**
   * The three processor lists are sorted and reject duplicates. FPrphFeatures is not created here
   * and stays null until loadItem finds stored features, which is why isSupported tests it for
   * null.
   */
  @Override
  public void init() 
  {
   super.init();
   
   FCpuFamilies = new TStringList(0);
   FCpuFamilies.setSorted(true);
   FCpuFamilies.duplicates = Classes.TDuplicates.dupError; 
   FCpuSubFamilies = new TStringList(0);
   FCpuSubFamilies.setSorted(true);
   FCpuSubFamilies.duplicates = Classes.TDuplicates.dupError; 
   FCpuBeans = new TStringList(0);
   FCpuBeans.setSorted(true);
   FCpuBeans.duplicates = Classes.TDuplicates.dupError;
  }

  @Override
  public void Destroy() 
  {
    SysUtils.DestroyNotNil(FCpuFamilies); FCpuFamilies = null;
    SysUtils.DestroyNotNil(FCpuSubFamilies); FCpuSubFamilies = null;
    SysUtils.DestroyNotNil(FCpuBeans);  FCpuBeans = null;
    SysUtils.DestroyNotNil(FPrphFeatures); FPrphFeatures = null;
   	super.Destroy();
  }

  /**
   * Copies list contents into this item's own lists and copies the invert flag. FPrph, FPrphCPU
   * and FPrphFeatures are left as they are.
   */
  @Override
  public void assign(TPersistent Source) 
  {
    super.assign(Source);
    
    if(Source instanceof TCpuCondGrupItem) 
    {
       FCpuFamilies.assign(((TCpuCondGrupItem)Source).FCpuFamilies);
       FCpuSubFamilies.assign(((TCpuCondGrupItem)Source).FCpuSubFamilies);
       FCpuBeans.assign(((TCpuCondGrupItem)Source).FCpuBeans);
       FDisableSelectedCpus = ((TCpuCondGrupItem)Source).FDisableSelectedCpus;
    }	
  }

  
  
  /**
   * A match in any one list counts. With FDisableSelectedCpus false and family "X" listed, a
   * processor of family "X" gives true and any other gives false; with the flag true, both results
   * swap.
   */
  private boolean isSupportedForSelectedProcessor()
  {
     final TCpu currentMcu = getTargetProcessor();
     
     /* No processor selected */
     
     if(currentMcu == null) return FDisableSelectedCpus;
  /* Neither the family, the sub-family nor the component type is listed */
     if( !(FCpuFamilies.indexOf(currentMcu.getFamily()) >= 0) 
    		 && ! (FCpuSubFamilies.indexOf(currentMcu.getSubFamilyInternalName()) >= 0) 
    		 && ! (FCpuBeans.indexOf(currentMcu.getCompTypeInternalName()) >= 0) )
       return FDisableSelectedCpus;
     else     return !FDisableSelectedCpus;
  }

  
  /** @param mode 1-Visible,2-Enabled
   * @return FDisableSelectedCpus if no processor is selected, otherwise true if the
   * selected processor is supported or one of the listed peripheral features is available */
  
  @Override
  public boolean isSupported(int mode)
  {
     // With no target processor the invert flag alone decides, so a group listing processors to
     // disable is shown when nothing is selected.
     final TCpu currentMcu = getTargetProcessor();

    /* No processor selected */
     
     if(currentMcu == null) return FDisableSelectedCpus;

     // A list match is enough; the peripheral feature check below can only turn a non-match into
     // support.
     if( isSupportedForSelectedProcessor()) return true;
     
     /* Selected processor is not supported by the lists; the group may still be
      supported if one of the listed peripheral features is available. */
     
     if(mode == IS_SUPPORTED_MODE_FAST)//visible
       return FChildsEnabled;
     else if ((FPrphFeatures == null) || (!FPrphCPU && FPrph == null))
      return false;
     else
     {
      Collection<String> spcRegs=null;
      
      final IProcessorDBInfo dbInfo = 
          Config.getProcessorComponentDBInfo(currentMcu.getComponentReference());
      String prphName;
      
      // In enable mode with no peripheral chosen, the processor-wide feature registers are used;
      // if the database has no entry, spcRegs stays null and no feature can match.
      if( (!FPrphCPU) && mode == 2) //rem. 2.mode = enable)
      {
          if(dbInfo != null) spcRegs = dbInfo.getFeatureSpecRegs();
      }
      else
      {
        // Reaching here with FPrphCPU false means FPrph is not null, because that case already
        // returned false above.
        if(FPrphCPU) 	prphName = "CPU";
        else         prphName = FPrph.getSelPeripheral();        
        
        if(dbInfo != null)
        {
            IProcessorDBPeripheralInfo peripheralInfo = 
                    dbInfo.getInfoAboutVisiblePeripheral( prphName);
            
            // The peripheral is looked up among visible peripherals first, then among invisible
            // ones.
            if(peripheralInfo == null)
                peripheralInfo = 
                    dbInfo.getInfoAboutInvisiblePeripheral( prphName);
            if(peripheralInfo != null)
                spcRegs = peripheralInfo.getFeatureSpecialRegisters();
        }
        else spcRegs = null;
        
        // Falls back to the processor's own special registers and strips the prefix, so
        // "PE_SPEC_FEATURE_ABC" becomes "ABC" before matching.
        if(spcRegs == null)
        {
            final TStringList spcRegsStrList = currentMcu.getSpecialRegistersByFunction(prphName, 2);
            
            spcRegs = new HashSet<String>(); 
            final String prefix = "PE_SPEC_FEATURE_";
            for(String s : spcRegsStrList)
                if(s.startsWith(prefix))
                    spcRegs.add(s.substring(prefix.length()));
        }
          
      }//else
      
      if(spcRegs == null)
          spcRegs = CollectionsUtils.emptyList();
      
      // Any one listed feature found in spcRegs makes the group supported; the scan runs from the
      // last entry down.
      for(int idx = FPrphFeatures.count(); --idx >= 0;)
      {
    	  // Only a console warning; the entry is still matched as written, so a prefixed name will
    	  // not match the stripped register names.
    	  if(FPrphFeatures.get(idx).startsWith("PE_SPEC_"))
    	  {
              Utils_Console.logConsole_CDE("Feature in conditional item "
                      + getItemReferenceStr()
                      + " begins with PE_..., but it is expected value "
                      + "without \"PE_SPEC_FEATURE_\" prefix");
    	  }
          if(spcRegs.contains(FPrphFeatures.get(idx)))
          {
              return true;
          }
      }
      
      return false;
     }
   }
  
  /**
   * Returns <b>true</b> if none of the listed families, sub-families or processor
   * components is supported.
   */
  public boolean selectedCpusNotSupportedInPE()
  {   	
	  // Returns false as soon as one listed family is supported by the configuration, and true
	  // when every list is empty or has no supported entry.
	  if(FCpuFamilies != null)
	  {
		  for(int idx = FCpuFamilies.count(); --idx >=0;)
		  {
			  if(Config.isProcessorFamilySupported(FCpuFamilies.get(idx)))
				  return false;
		  }
	  }

	  if( FCpuSubFamilies != null && FCpuSubFamilies.count() > 0)
	  {
	  	final IComponentRepositoryCenter compRepository = 
	  	    PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
		
		// Sub-families are checked against every supported processor component in the repository,
		// not against the target processor.
		for( IComponentReference compRef : compRepository.getAllProcessorComponents())
		{
			if(!compRef.isUnsupported())
			{
			    IProcessorDBInfo dbInfo = compRef.getProcessorDBInfo();
			    
				if(dbInfo != null 
				   && FCpuSubFamilies.contains(dbInfo.getSubFamilyInternalName()))
					return false;
			}
		}
	  }
	  
	  if(FCpuBeans != null)
	  {
		  final IComponentRepositoryCenter compRepository = 
		      PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
		  
		  // Each listed component type is looked up by name with empty values for the other two
		  // parameters; a found and supported component ends the scan.
		  for(int i = FCpuBeans.count(); --i>=0;)
		  {
			  IComponentReference ref = 
			      compRepository.findProcessorComponentRef("", FCpuBeans.get(i), "");
			  
			  if(ref!=null && !ref.isUnsupported())
				  return false;
		  }
	  }
	  
	  return true;
  }
  

  @Override
  public boolean getVisible() 
  {
    // In CDE mode the inherited visibility applies, so the item stays visible while being edited
    // whatever the processor.
    if(isCDEmode())
      return super.getVisible();
    try
    {
      return isSupported(IS_SUPPORTED_MODE_FAST);
    } 
    catch (Exception e)
    {
      // Any failure during the support check hides the item instead of propagating.
      PEDebug.printStackTraceForDebug(e);
      return false;
    }
  }

  @Override
  public void makeDefines(TMP_Bindings mpBinding) 
  {
  	  // Defines nothing, neither the inherited symbols nor the item's own symbol, when the group
  	  // is not supported.
  	  if(isSupported(IS_SUPPORTED_MODE_FAST))
  	  {
  		  super.makeDefines(mpBinding);
        if(FList.PE_Sts.Insp_DefineVersionSpecificSymbols 
        	&& getSymbol().length() != 0)
          mpBinding.addDefine(getSymbol(),"");
  	  }
  }

  @Override
  public String getInternHintForUI(boolean htmlFormat, int options)
  {
    StringBuffer s = new StringBuffer(super.getInternHintForUI(htmlFormat, options));
    // Pipe characters are fixed only for HTML output.
    if(htmlFormat)
      Utils_XML_Cnv.fixPipeForHtml( s);
    return UtilsText.safeToString(s);
  }


  @Override
  public void itemChanged(TInspItem Item) 
  {
    super.itemChanged(Item);
    // A null item or a change of the linked peripheral can change feature support, so child
    // validity is recomputed.
    if(Item == null || Item == FPrph)
      updateChildrenValidity(false);
  }

  // low level load/save *********************************************************
 
  @Override
  public void loadItem(TAbstractStorage Strg) 
  {
	int index = 0;
	String tmpStr = "";
    
    super.loadItem(Strg);
    FDisableSelectedCpus = Strg.loadBoolean("DisableSelectedCpus",false);
    
    Strg.loadText("Families", FCpuFamilies);
    Strg.loadText("SubFamilies", FCpuSubFamilies);
    Strg.loadText("Variants",          FCpuBeans);
    
    // Uses the current value as the default, so a missing key leaves FPrphCPU unchanged.
    FPrphCPU = Strg.loadBoolean("PrphCPU",FPrphCPU);
    
    // Features are replaced only when the key is present; otherwise any existing list is kept.
    if(Strg.isCorrectName("PrphFeatures"))
    {
      if (FPrphFeatures != null)	FPrphFeatures.clear();
	    else                       	FPrphFeatures = new TStringList();
      Strg.loadText("PrphFeatures",FPrphFeatures);
       //RemoveEmptyLines
      index = FPrphFeatures.count();
      // Walks backwards so that deleting an empty line does not shift the entries still to be
      // visited.
      while (index > 0)
      {
    	--index; 
    	tmpStr = FPrphFeatures.get(index);
  		if (tmpStr.length() == 0)
  			FPrphFeatures.delete(index);
  		else
  			FPrphFeatures.put(index,tmpStr);
      }
    }
    
    // Children load after the item's own fields, in the same order saveItem writes them.
    FChilds.loadList(Strg, true);
  }
  
  @Override
  public void saveItem(final TAbstractStorage strg, final int options) 
  {
	int index = 0;
	String tmpStr = "";
    
    super.saveItem(strg, options);
    strg.saveBoolean("DisableSelectedCpus",FDisableSelectedCpus);
    
    strg.saveText("Families", FCpuFamilies);
    strg.saveText("SubFamilies", FCpuSubFamilies);
    strg.saveText("Variants", FCpuBeans);
    
    // PrphCPU is written only when true; loadItem then keeps its current value when the key is
    // absent.
    if (FPrphCPU)
    	strg.saveBoolean("PrphCPU", FPrphCPU);

    if (FPrphFeatures != null)
    {
        //Trim lines and remove empty ones
    	index = FPrphFeatures.count();
    	// Trims and removes empty lines in the live list, so saving also changes FPrphFeatures in
    	// memory.
    	while (index > 0)
    	{
    		--index;

    		tmpStr = FPrphFeatures.get(index).trim();
    		if (tmpStr.length() == 0)
    			FPrphFeatures.delete(index);
    		else
    			FPrphFeatures.put(index,tmpStr);
    	}
       // An empty feature list is not written, so on the next load the key is absent and the
       // existing list is kept.
       if(FPrphFeatures.count() > 0)
	    strg.saveText("PrphFeatures", FPrphFeatures);
    }
    FChilds.saveList(strg, options);
  }

  // links
  
  @Override
  public void loadLinks(TAbstractStorage Strg) 
  {
    super.loadLinks(Strg);
    // The peripheral item is resolved from the "PrphLink" key and must be a TPrphItem.
    FPrph = (TPrphItem) loadLink(Strg, "PrphLink", FPrph);
  }
  
  @Override
  public void saveLinks(TAbstractStorage Strg) 
  {
    super.saveLinks(Strg);
    saveLink(Strg, "PrphLink", FPrph);
  }

  @Override
  public String getReasonWhyGroupContentDisabled(
      TInspItem childItem, boolean onlyUnsupportedReasons)
  {
	  // The text is the same for every child and for both values of onlyUnsupportedReasons.
	  return ", it is not supported for selected processor";
  }
}
