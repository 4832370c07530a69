package com.lorridor.core.inspector;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.items.TCpuCondGrupItem;
import com.lorridor.core.inspector.items.TCpuPrphFeatureCondGrupItem;
import com.lorridor.core.inspector.items.TOperSystCondGrupItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.core.types.IInspectorTypesFilesCollection;
import com.lorridor.core.types.TypesJUnitSupport;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.List;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;

//---------------------------------------------------------------------------
@SuppressWarnings("deprecation")
public abstract class TInspItem extends TPersistent implements IPEInspectorItem, IReqOwner
{
  public void saveChildrenItemsState(@NonNull TAbstractStorage strg, @Nullable Set<String> checkUniqueSymbols, int options)             // virtual;
  {
    // empty
  }
  
  @Deprecated
  public void saveState(@NonNull TAbstractStorage strg)
  {
	saveState(strg, 0);
  }
  
  public void saveState(@NonNull TAbstractStorage strg, int options)          // virtual;
  {
    TPE_Sts peSts = FList.PE_Sts;
	
	// In only-enabled mode, a disabled item reaching here trips an assertion.
	if (peSts.Insp_SaveState_OnlyEnabledItems && !isEnabled())
	  DelphiSystem.Assert(false, "TInspItem.saveState: not PE_Sts^.Insp_SaveState_OnlyEnabledItems or isEnabled");

    // ReadOnly is not written while copying CPU bean state to another CPU. Otherwise it is written
    // unless the item is read-only and its displayed and true read-only states agree.
    if (!peSts.Insp_CopyingCpuBeanStateToAnotherCpu)
      if (!getItemReadOnly() || getItemReadOnly() != getTrueReadOnly())
      {
        strg.saveBoolean("ReadOnly", getTrueReadOnly());
        // Bit 8 of FItemState is stored as UserReadOnly.
        if (peSts.Insp_UserReadOnly_StoredInState)
          strg.saveBoolean("UserReadOnly", (8 & FItemState) != 0);
      }
    
    if (isPropertyModelAssignableToThePropertyType()) 
      strg.saveBoolean("PropertyModelIsAutomatic", isPropertyModelAutomaticValueAssigned());
    
    // The level is written only when it differs from FItemItemLevel, which defaults to basic.
    if (getItemLevel() != FItemItemLevel)
      strg.saveString("BasAdvHid", getItemLevel().getStorageId());
    
    // Option bit 0x2 forces the flag to be written even when it is false.
    if (wasNeverEnabledInChgScript() || (options & 0x2) != 0)
    {
      strg.saveBoolean("ItemWasNeverEnabledInChgScript", wasNeverEnabledInChgScript());
    }
  }

  public void getSimpleStateAttrs(int SimpleStateOptions, @SuppressWarnings("null") @NonNull TStringList AttrNames, @SuppressWarnings("null") @NonNull TStringList AttrValues)
  {
    // Option bit 1 adds the symbol as an attribute.
    if ((1 & SimpleStateOptions) != 0)
    {
      AttrNames.add("itm_symb");
      AttrValues.add(Utils_XML_Cnv.toXMLformat(getSymbol()));
    }
  }
    
  public void saveSimpleState(TXML_Storage Ldr, int SimpleStateOptions) // virtual;
  {
    @SuppressWarnings("null") @NonNull TStringList AttrNames = new TStringList();            // String
    @SuppressWarnings("null") @NonNull TStringList AttrValues = new TStringList();           // String
    String TagName = getItemName();
    // An empty item name becomes a placeholder so the XML tag is never empty. Other names are
    // passed through makeIdentifier_NotNum.
    if (TagName.isEmpty())
    	TagName = "_unspecified_item_name_";
    else
    	TagName = Utils_Text.makeIdentifier_NotNum(TagName);
    
    getSimpleStateAttrs(SimpleStateOptions, AttrNames, AttrValues);
    // "v" always comes last, after any attributes a subclass adds.
    AttrNames.add("v");
    AttrValues.add(Utils_XML_Cnv.toXMLformat(getText()));
    Ldr.saveTagWithValues(TagName, AttrNames, AttrValues, true);
    AttrNames.Destroy();
    AttrValues.Destroy();
  }
  
  public void loadAllItemLinks(TAbstractStorage Strg)            // virtual;
  {
    // empty    
  }
  
  public void saveAllItemLinks(TAbstractStorage Strg)            // virtual;
  {
    // empty
  }
  
  public void saveAllLinks(TAbstractStorage Strg)
  {
    // Subclass links are written inside a "Links" section opened here and closed below.
    Strg.saveSection("Links", true);
    saveAllItemLinks(Strg);
    Strg.saveSectionEnd("", "Links", true);
  }
  
  @Nullable
  public TInspItem loadLink(TAbstractStorage strg, String name, TInspItem defaultValue)
  {
    String LinkName;            //String
    TInspList AList;            //TInspList
    TInspItem Result;           //TInspItem 
    
    // A name the storage rejects returns defaultValue. A link that is stored but cannot be
    // resolved returns null.
    if (!strg.isCorrectName(name))
      return defaultValue;
    Result = null;
    AList = null;
    LinkName = strg.loadString(name, "");
    // "NULL" is the reserved marker for an empty link. saveLink writes it and refuses to link to
    // an item whose symbol is "NULL".
    if (!"NULL".equals(LinkName))
    {
      // Search the own list first, then the lists of the parent items
      AList = FList;
      while (AList != null)
      {
        Result = AList.findLink(LinkName);
        if (Result != null)
          break;
        if (AList.InItem != null)
          AList = AList.InItem.FList;
        else
          break;
      }
    }
    // The search falls back to the main list when the own list and the parent lists have no match.
    if (Result == null)
      Result = getMainList().findLink(LinkName);
    if (PEDebug.isCDEdebug() && (Result == null) && !"NULL".equals(LinkName))
    {
      String msg;
      msg = "";
      if (isCDEmode())
        msg = " [from CDE]";
      Utils_Console.logConsoleError_CDE("ERROR: Link from item: " + getItemReferenceStr() + " to item: \"" + LinkName + "\" not found." + msg);
    }
    return Result;
  }

  //================
  
  public void loadLinks(TAbstractStorage Strg) // virtual;
  {
    // The current FEnableItem is passed as the default, so a rejected entry name keeps the
    // existing link.
    setEnableItem(loadLink(Strg, "EnblLink", FEnableItem));
    // The prefix link is read only when a property model applies and has an identifier. saveLinks
    // writes it whenever it is non-null.
    if (isPropertyModelAssignableToThePropertyType())
    	if (!getPropertyModelIdentifier().isEmpty())
    		setPropertyModelPeripheralPrefix((TStrgPrev)loadLink(Strg, "PropertyModelPeripheralPrefixLink", getPropertyModelPeripheralPrefix()));
  }
  
  public void saveLink(TAbstractStorage strg, String name, TInspItem item)
  {
    // An item with an empty symbol cannot be referenced. It asserts, beeps and is then saved as no
    // link.
    if (item != null)
      if (item.FSymbol.length() == 0)
      {
        assert false;
        Insp.errorBeep(FList.PE_Sts);
        item = null;
      }
    if (item != null)
    {
      String symbol;
      symbol = item.getSymbol();
      if ("NULL".equals(symbol))
        throw ExceptionDelphi.Create("Cannot create link to item symbol NULL");
      strg.saveString(name, item.getSymbol());
    }
    else if (strg instanceof TStringsStorage)
    {
      strg.saveString(name, "NULL");
    }
  }
		
  //================		

  public void saveLinks(TAbstractStorage Strg)
  {
    saveLink(Strg, "EnblLink", FEnableItem);
    if (getPropertyModelPeripheralPrefix() != null)
      saveLink(Strg, "PropertyModelPeripheralPrefixLink", getPropertyModelPeripheralPrefix());
  }
  		

  @NonNull
  public String getVersionSpecificDescription()
  {
    StringBuilder Result = new StringBuilder();
    TInspItem Itm;               // TInspItem;
    boolean NotSuppFamilyOnly;   // Boolean;
    TCompnt Bean = null;         // TComponent;
    String ItmHintStr;           // String;
    
    ItmHintStr = "";
    NotSuppFamilyOnly = false;
    Itm = this;
    // Mirrored items get a fixed text chosen by visibility, and the parent hierarchy is not
    // consulted.
    if (getIsDisplayedInOtherBean())
    {
      if (are_Visible())
      {
        Result.setLength(0);
        Result.append("This property is mirrored from the currently selected target processor component, so its value is not stored in this component but in the processor component.");  
      }
      else
      {
        Result.setLength(0);
        Result.append("This is a global settings specific for currently selected target processor component, so its value is not stored in this component but in the processor component.");
      }
    }		
    else
    {
      Result.setLength(0);
      Bean = getOwnerComponent();
      // Items owned by a processor component get no version-specific text.
      if (!(Bean instanceof TCpu))
      {
        NotSuppFamilyOnly = true;
        // This walks up through parent lists and appends the hints of conditional group items. It
        // stops at the first group with a hint, unless that group is a CPU group whose selected
        // CPUs are disabled and not supported in PE; in that case the walk continues.
        while (!(Itm.FList == null || Itm.FList.InItem == null)) 
        {
          Itm = Itm.FList.InItem; assert Itm != null;
          if (Itm instanceof TCpuCondGrupItem || 
              Itm instanceof TCpuPrphFeatureCondGrupItem ||
              Itm instanceof TOperSystCondGrupItem) 
          {
            ItmHintStr = Itm.getHintWithoutVersionSpecificInfo();
            if (ItmHintStr.length() == 0)
              Result.append("??? ");
            else
            {
              Result.append(ItmHintStr);
              Result.append(' ');
              if ((Itm instanceof TCpuCondGrupItem) && ((TCpuCondGrupItem)Itm).FDisableSelectedCpus && ((TCpuCondGrupItem)Itm).selectedCpusNotSupportedInPE()) 
                ;
              else
              {
                NotSuppFamilyOnly = false;
                break;
              }
            }
          }
        }
        // Text is dropped when no group was found, or when only unsupported-CPU groups or empty
        // hints were met.
        if (NotSuppFamilyOnly)
          Result.setLength(0);
      }
    } 
    if (Result.length() > 0)
      SYSTEM.Delete(Result, Result.length(), 1); // remove the trailing separator
    return UtilsText.safeToString(Result);
  }
  
  public void check()   // virtual;
  { 
    TCpu mainCpu = null;
    IPropertyModel propertyModel = null;
    boolean errorFromPropertyModelAdded = false;    
    String propertyModelID = getPropertyModelIdentifier();
    TCompnt ownerCompnt = getOwnerComponent();    
    if (!propertyModelID.isEmpty() && ((ownerCompnt != null) && ownerCompnt.getCompEnabled()))
    {
      mainCpu = getTargetProcessor();
      if (mainCpu != null)
    	propertyModel = mainCpu.getPropertyModel();
      if (propertyModel != null)
      { 
        if (!propertyModel.isPropertyModelSupported(propertyModelID))
        {
          setError("Problem in the component: property model is not supported by the selected processor: " + propertyModelID);
          errorFromPropertyModelAdded = true;
        }
        else
        {
          int conflictType = propertyModel.getPropertyModelConflictType(this);
          if (conflictType != 0)
          { 
            // The bit groups are tested from most to least severe, and only the first match is
            // reported. Any bit in 0xf0 gives an error. Bit 8 gives an error, or a warning when
            // light errors are ignored. Bit 2 gives a warning and bit 1 gives a hint. For example,
            // 0x0A takes the bit 8 branch and bit 2 is not reported.
            if ((conflictType & 0xf0) != 0)
            {
              String msg = propertyModel.getPropertyModelConflictMessage(this);
              assert msg != null;
              setError(msg);
              errorFromPropertyModelAdded = true;
            }
            else if ((conflictType & 8) != 0)
            {
              // ownerCompnt cannot be null here because the outer condition already required it.
              if (ownerCompnt.getLightErrorsIgnored())
                setWarning("Ignored error: " + propertyModel.getPropertyModelConflictMessage(this)); 
              else
              {
                String errInfo = ownerCompnt.getScriptVariable("PEx_PinAndPropertyModelDynamicConflictResolutionMsg");
                setError(propertyModel.getPropertyModelConflictMessage(this) + 
                         (errInfo == null ? "" : errInfo));
                errorFromPropertyModelAdded = true;
              }
            }
            else if ((conflictType & 2) != 0)
            {
              String msg = propertyModel.getPropertyModelConflictMessage(this);
              assert msg != null;
              setWarning(msg);
            }
            else if ((conflictType & 1) != 0)
            { 
              setWarning("Hint: " + propertyModel.getPropertyModelConflictMessage(this)); 
            }
            else
              assert false;
          }
        }
      }
    }
    // mainCpu and propertyModel from the block above are reused. They are fetched again only when
    // mainCpu is still null.
    if (isPropertyModelAutomaticValueAssigned())
    { 
      if (ownerCompnt != null && ownerCompnt.getCompEnabled())
      { 
        if (mainCpu == null)
		{
          mainCpu = getTargetProcessor();
          if (mainCpu != null)
            propertyModel = mainCpu.getPropertyModel();
		}
        if (propertyModel == null)
        { 
          setError("Automatic value selection is not supported for the selected processor");
          setPropertyModelSelectedCaption(null);
          setPropertyModelSelectedState(null);
        }
        else if (!isPropertyModelAssigned(mainCpu))
        { 
          setError("Automatic value selection is not supported for the selected property or peripheral");
          setPropertyModelSelectedCaption(null);
          setPropertyModelSelectedState(null);
        }
        else if (propertyModelForcedStateFromScript != null)
        {
          setError("Automatic value selection is not supported for the selected property or peripheral, because state is selected from the script");
        }
        else if (!isPropertyModelAutomaticValueAssignable())
          setError("Automatic value selection is not supported for the selected property type");
        else if (!updatePropertyModelSelectedStateForAutomaticValue(propertyModel))
        { 
          if (isFullyEnabled()) 
          { 
            // No second error is added when the property model check above already reported one.
            if (!errorFromPropertyModelAdded)
              setError("Failed to select value automatically. This may be caused due to conflicts in other properties.");
          }
          else
            setExtraText("Property is disabled");
        }
      }
      else setExtraText("Component is disabled");
    }
    else
    {
      setPropertyModelSelectedCaption(null);
      setPropertyModelSelectedState(null);
    }
    // The required value "$=NONE=$" marks conflicting requirements from several owners;
    // in FSL debug mode the values required by all owners are listed in the message.
    TRequiredValueInfo reqValueInfo = requiredValueInfo;  
    if (reqValueInfo != null && "$=NONE=$".equals(reqValueInfo.requiredValue))
    {
      String conflictMsg = "Conflict in required values from components in the project";
      if (PEDebug.isFSLdebug())
      {
    	  boolean addComma = false;
    	  for(TRequiredValueInfo.RequirmentOwnerInfo ownerInfo: reqValueInfo.owners)
    	  {
    		    // For example, two owners requiring A and B give the suffix ': "A", "B"'.
    		    conflictMsg += (addComma ? ", ":": ") + "\""+ownerInfo.getRequiredValue()+"\"";
    		    addComma = true;
    	  }
      }
      setError(conflictMsg);
    }
  }

  // Clears the previous error (keeping change/TS2 messages) and checks the item again.
  // Does not send invalidate message when error sign is set and error changes.
  public void checkIt()
  {
    clearError_KeepChgTs2();
    check();
  }

  // Safe caller for CheckIt function.
  public void checkIt_Ex()
  {
    // Bit 0x08000000 marks a destroyed item. Such an item is left untouched and the list is not
    // notified.
    if ((0x08000000 & FItemState) != 0)
    {
      assert false : "TInspItem.checkIt_Ex() invoked after property destroyed " + getItemReferenceStr();
      return;
    }
    if ((0x10000000 & FItemState) != 0) 
      return;                            
    // ^- Eliminate recursive calls while enabling/disabling
    boolean wasError = get_Error();
    boolean wasErrSign = (FSttsSign == 20);
    // Bit 0x10000000 blocks re-entry while check() runs, because enabling or disabling items can
    // call back into this method.
    FItemState |= 0x10000000; // FInCheckItEx;  
    try
    {   
      checkIt(); 
    }
    finally
    {
      // 0xEFFFFFFF is the complement of 0x10000000, so only the re-entry bit is cleared. Clearing
      // it here keeps an exception from leaving the item unable to be checked again.
      FItemState &= 0xEFFFFFFF; // FInCheckItEx;
      // This runs in the finally block, so it runs even when check() throws. The list is told
      // about a change only when the error flag or the "sign is 20" state differs from before the
      // check, whichever way it flipped.
      if (wasError ^ get_Error() || wasErrSign ^ FSttsSign == 20)
        FList.changedErrorText();
    }
  }

  // IPEInspectorItem interface method - re-checks the item.
  @Override
  public void refresh() {checkIt_Ex();}
  
  
  public void checkErrorText()   // virtual;
  {
  }

  // Clears the error and warning state of the item.
  public void clear_Error()
  {
    fChgTs2Warn = "";
    // The change and TS2 warning bits are always cleared. The error bits and text are cleared only
    // when an error is set.
    FItemState &= 0xFFFFBFFF; // ~0x4000; // FChgWarn;
    FItemState &= 0xFFFF7FFF; // ~0x8000; // FTs2Warn;
    if (get_Error())
    {
      setExtraText("");
      setErrorText(false);
      // Status sign 20 is replaced by 17 when the error is cleared.
      if (FSttsSign == 20)
        setStatusSign(17);
      FItemState &= 0xFFFFEFFF; // ~0x1000; // FChgError;
      FItemState &= 0xFFFFDFFF; // ~0x2000; // FTs2Error;
      fChgTs2Error = "";
      set_Error(false);
    }
    else if (getErrorText() && !FExtraText.equals(fChgTs2Warn))
    { // Actual Warning hint was shown but TS2 warning was not set,
      // because while it was over item could be changed by user
      if (getExtraText().startsWith("Warning: ") || FExtraText.startsWith("Hint: ") || FExtraText.startsWith("Ignored error: ")) 
        setExtraText(""); // Clear Hint message shown on mouse down
      setErrorText(false);
    }
  } // ClearError

  // Clear "Error" independly on How was set.
  public void clearError()
  { 
    clear_Error();
  }

  // Restore Original Change Error or TS2 hint, keeping Warning hints
  public boolean clearError_KeepChgTs2()
  { 
    // An error set by a change or by TS2 survives a re-check. Its text is applied again, and true
    // is returned without clearing anything.
    if (isChgTs2Error()) 
    { 
      setExtraText(fChgTs2Error); // re-set TS2 error
      return true;
    }
    // clear_Error resets the stored warning text and bit 0x8000, so both are read first. The
    // warning is then restored as a TS2 warning if that bit was set, otherwise as a change
    // warning.
    String WasChgTs2Warn = fChgTs2Warn;
    boolean Ts2Warn = (0x8000 & FItemState) != 0;
    clear_Error();
    if (WasChgTs2Warn.length() != 0) 
    {
      if (Ts2Warn)                 
        setTs2Warning(WasChgTs2Warn); 
      else setChgWarning(WasChgTs2Warn);
    }
    return false;
  }

  // Clear message set from TS2.
  // Don't clear Error but restore Error text
  @SuppressWarnings("null")
  public void clearTs2Message()
  {
    if ((0x8000 & FItemState) != 0)     // ts2 warning
    {
      // The shown text is removed only when no bit in 0x3800 is set and the text equals the stored
      // warning. This keeps a displayed error message in place.
      if (getErrorText() && ((0x3800 & FItemState) == 0) && fChgTs2Warn.equals(FExtraText))
      {
        setExtraText(""); // Remove warning message
        setErrorText(false);
      }
      fChgTs2Warn = "";
      FItemState &= 0xFFFF7FFF; // ~0x8000;
    }
    // A TS2 error is cleared through clear_Error, and the list is notified only if the error flag
    // actually dropped.
    if (get_Error() && ((0x2000 & FItemState) != 0)) // ts2 error
    {
      clear_Error();       // Message is  clear
      if (!get_Error())
        FList.changedErrorText();
    }
  }     // ClearTs2Message

  // Clear message set from manually Change procedure.
  @SuppressWarnings("null")
  public void clearChgMessage()
  {
    if ((0x4000 & FItemState) != 0)     // chg warning
    {
      if (getErrorText() && ((0x3800 & FItemState) == 0) && fChgTs2Warn.equals(FExtraText))
      {
        setExtraText(""); // Remove warning message
        setErrorText(false);
      }
      fChgTs2Warn = "";
      FItemState &= 0xFFFFBFFF; // ~0x4000;
    }
    if (get_Error() && ((0x1000 & FItemState) != 0)) // chg error
    {
      clear_Error();       // Message is  clear
      if (!get_Error())
        FList.changedErrorText();
    }
  }     // ClearChgMessage

  public boolean isChgTs2Error()
  {
    // True only when the error flag is set and the error came from a change or TS2 (bit 0x1000 or
    // 0x2000).
    if (get_Error() && ((0x3000 & FItemState) != 0)) // (FTs2Error OR FChgError)  - ts or chg error
    {
      return true;
    }
    else
    {
      return false;
    }
  }

	@Nullable
	private IInspectorDropDownItemTypeSpec dropDownListType = null;

	/**
	 * Sets a new {@link IInspectorDropDownItemTypeSpec} with its own list of possible values
	 * for drop downs of the item.
	 * 
	 * @param newType the new possible values
	 */
	protected void setDropDownListType(@NonNull IInspectorDropDownItemTypeSpec newType) {
		this.dropDownListType = newType;
	}
	
	/**
	 * Defines a drop down list with a set of possible values for JUnit tests.
	 * 
	 * @param items the possible values that will appear in the drop downs list
	 */
	public void setDropDownListTypeForTest(@NonNull List<String> items) {
		setDropDownListType(TypesJUnitSupport.createTypeForJUnitTest(items));
	}
	
	/**
	 * Clears the information that describes the type of the item.
	 */
	protected void removeDropDownListType() {
		this.dropDownListType = null;
	}

	/**
	 * Gets the drop down list type descriptor for this item.
	 * 
	 * @return the drop down list type for this item, or null if none is set
	 */
	@Nullable public final IInspectorDropDownItemTypeSpec getDropDownListType() {
		return this.dropDownListType;
	}
	
	/**
	 * @return the name of the drop down list type, or an empty string if no type is set
	 */
	@NonNull
	public String getFullTypeSpecName()
	{
		final IInspectorDropDownItemTypeSpec typeSpec = getDropDownListType();

		if (typeSpec == null) {
			return "";
		}

		return typeSpec.getName();
	}

	/**
	 * Finds dropdown type by name in the types files of the item list.
	 * 
	 * @param typeName the name of the type
	 * @return the dropdown type description or null when no types files are available
	 *         or the type is not found
	 */
	@Nullable
	protected IInspectorDropDownItemTypeSpec findDropDownItemTypeByName(@NonNull String typeName) {
    	// FList must be set here, while getTypesFiles tolerates a null list.
    	final IInspectorTypesFilesCollection typesFiles = FList.getTypesFiles();

    	return ((typesFiles != null) ? typesFiles.findType(typeName) : null);
	}
	
	/**
	 * Finds Type by Name, first with the type name prefix of the main list, then without it.
	 *
	 * @param typeSpecName 
	 * @return  Type Spec or <b>null</b>
	 */
	@Nullable
    @Deprecated
    public TTypeSpec findTypeSpecByName(String typeSpecName)
    {
		int NewTypeIndex;
		String itemName;       // NewTypeSpecName
		String componentName;  // CompName
		
    	/* Try to get Type with list prefix */
    	NewTypeIndex = FList.PE_Sts.TypeSpecList.find_Java(getMainList().getTypeNamePrefix() + typeSpecName);
    	
    	/* Try to get Type without list prefix */
    	if (NewTypeIndex < 0) {
    		NewTypeIndex = FList.PE_Sts.TypeSpecList.find_Java(typeSpecName);
    		
	    	if (NewTypeIndex < 0) {
				// In CDE mode, names with the "PE_CDE@" prefix are not retried.
				if (isCDEmode() && typeSpecName.startsWith("PE_CDE@"))
					return null;
				
	    		// try again with the auto-renamed component name prefix
	    		final int indexOfSep = typeSpecName.indexOf("@");  /* The index of separator '@' in the string */
	    		// The text before '@' is treated as a component name. The search recurses only
	    		// when auto-renaming produced a different name.
	    		if (indexOfSep > 0) {
	    			componentName = SYSTEM.Copy(typeSpecName, 1, indexOfSep);
	    			StringBuffer renamed = new StringBuffer(componentName);
	    			boolean done = Config.autoRenameComponent(Types.TAutoRenameCompType.arbCPU_OR_BEAN, renamed);
	    			
	    			if (done && !renamed.toString().contentEquals(componentName)) {
	    				itemName = renamed.toString() + SYSTEM.Copy(typeSpecName, indexOfSep, typeSpecName.length());
	    				return findTypeSpecByName(itemName);
	    			}
	    		}
	    		
	    		return null;  //nothing changed
	    	}
    	}
    	
    	assert NewTypeIndex >= 0;
    	
		return (TTypeSpec) FList.PE_Sts.TypeSpecList.getObject(NewTypeIndex);
    }
	
	@NonNull
	public String getTypeSpecName()
	{
		final StringBuilder typeSpecName = new StringBuilder();
		typeSpecName.append(getFullTypeSpecName());
		while (true) {
			int index_xor = typeSpecName.indexOf("@");
			if (index_xor < 0)
				break;
			assert false;
			SYSTEM.Delete(typeSpecName, 1, index_xor + 1);
		}
		return UtilsText.safeToString(typeSpecName);
	}
	
	public void setTypeSpecName(@NonNull String typeSpecName) {
		if (!UtilsText.isEmpty(typeSpecName)) {
			final IInspectorDropDownItemTypeSpec type = findDropDownItemTypeByName(typeSpecName);

			// An unknown name is logged and clears the type instead of keeping the previous one.
			// An empty name clears it without logging.
			if (type == null) {
				removeDropDownListType();
	            Utils_Console.logConsoleError("Error: Unknown type info: " + typeSpecName + " in item " + getItemReferenceStr());
			} else {
				setDropDownListType(type);
			}
			
		} else {
			removeDropDownListType();
		}
	}
	
	protected IInspectorTypesFilesCollection getTypesFiles() {
		return (this.FList == null) ? null : this.FList.getTypesFiles();
	}

	public int FItemState;
	
	public short FSttsSign;

	public @NonNull final StringBuffer FSymbol = new StringBuffer(0x00000000);
	private @NonNull String FExtraText = "";
	public TInspList FList;
	public @Nullable TInspItem FEnableItem;   //link to the item that controls enabling of this item
	public Insp.TItemLevel    FItemItemLevel = Insp.TItemLevel.itlBASIC;   //basic by default
	
	@NonNull
	protected String fChgTs2Error = "";
	@NonNull
	private String fChgTs2Warn = "";
	
	/**
	 * When non-null, automatic value selection is reported as an error in check().
	 */
	Object propertyModelForcedStateFromScript = null;
	
	@Nullable
	private TStrgPrev propertyModelPeripheralPrefixLink = null;
	
	@Nullable
	protected TRequiredValueInfo requiredValueInfo; // values required for this item by its owners
	
	@Nullable public TStrgPrev getPropertyModelPeripheralPrefix()
	{
		return this.propertyModelPeripheralPrefixLink;
	}
	
	public void setPropertyModelPeripheralPrefix(@Nullable TStrgPrev link)
	{
		// An item whose type cannot take a property model never holds a prefix link, and any value
		// passed in is replaced by null.
		if (!isPropertyModelAssignableToThePropertyType())
		{
			assert link == null;
			link = null;
		}
		
		this.propertyModelPeripheralPrefixLink = link;
	}
	
}
//---------------------------------------------------------------------------
