package com.lorridor.core.components;

import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.inspector.items.TEnumBoolItem_Pred;
import com.lorridor.core.inspector.items.TImportPropFromCpu;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TInterfaceObject;
import com.lorridor.core.inspector.items.TIntrItem;
import com.lorridor.core.inspector.items.TPrioItem;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TGuessAutoTestNumbers;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.ITemplateReference;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.text.UtilsText;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class TCompnt extends TCompPred implements IPackageFilter {

  public TPropList PropList; /*= TPropList.Create*/

   @Override
  @Deprecated public int removeItemFromList(/*const*/StringBuffer ItemSymb)
  {
      return removeItemFromList(UtilsText.safeToString(ItemSymb));
  }

  /**
   * Returns 0 when the item was deleted. Returns the negative failure code both when no item has
   * this symbol and when its list refuses the deletion.
   */
  public int removeItemFromList(@NonNull String ItemSymb)
  {
    int ret;
    ret = -2147467259;
    TInspItem InspItem = this.findBySymbol(ItemSymb);
    if (InspItem != null) {
      if (InspItem.FList.canDelItemFromList(InspItem)) {
        InspItem.FList.delItemFromList(InspItem);
        ret = 0;
      } else {
        ret = -2147467259;
      }
    }
    return ret;
  }

  /**
   * Finds the enabled import-property group that mirrors the item or its nearest ancestor visible
   * in other beans. The first group whose FImportSymbols contains that symbol wins. Returns null
   * if no ancestor is visible or no group lists it.
   */
  @Nullable public TImportPropFromCpu findMirrorGroup(TInspItem mirroredItm)
  {
    Collection<TImportPropFromCpu> allItems = new ArrayList<TImportPropFromCpu>();
    DelphiSystem.Assert(mirroredItm != null, "TCompnt.findMirrorGroup: (Itm <> nil)"/*NOI18N*/);
    // walk up to the nearest item that is visible in other beans
    while ((mirroredItm != null) && !mirroredItm.getIsVisibleInOtherBeans()) {
      mirroredItm = mirroredItm.FList.InItem;
    }
    if (mirroredItm == null)
      return null;
    PropList.getAllItems(allItems, Insp.enabledImportPropertiesFilter);
    for(TImportPropFromCpu gr : allItems) {
      if (gr.FImportSymbols.indexOf(mirroredItm.getSymbol()) >= 0)
        return gr;
    }
    return null;
  }

  @Nullable public String getUsrSetRegChgScriptFileName() {
    /*const*/String/*TSFileName*/ relFileName = getComponentSubDirectory() + getCompType() + "_UsrSetReg." + "chg";
    if (!Idea2Text.sysfileExists(relFileName, this))
      return null;
    return relFileName;
  }

  @Override public boolean isConversionFromRegisterValueSupported() {
    if (getUsrSetRegChgScriptFileName() != null) {
      return true;
    }
    return false;
  }

  public String getPeripheralsModelCfgStrategy() {
    String ret = this.getScriptVariable("PEx_PeripheralsModelConfigurationStrategy");
    // An unset script variable falls back to the "default" strategy.
    if (ret == null)
      ret = "default";
    return ret;
  }

  @Nullable public TStringList getDriverContent(/*const*/@NonNull String relFileName) {
    /*const*/String/*TSFileName*/ scriptRelPath;
    scriptRelPath = Idea2Text.findExistingComponentDriverScript(getComponentSubDirectory(), relFileName, this, false);
    if (scriptRelPath == null) {
      return null;
    } else {
      return Idea2Text.loadSysFileToStringList(scriptRelPath, this);
    }
  }

  public boolean existsDriverScript(/*const*/@NonNull String relFileName) {
    String/*TSFileName*/ scriptRelPath;
    scriptRelPath = Idea2Text.findExistingComponentDriverScript(getComponentSubDirectory(), relFileName, this, true);
    if (scriptRelPath == null) {
      return false;
    } else {
      return true;
    }
  }

   public String getAutoTestNumOfCombinationsGuess(boolean ShortForm)
   {
     TGuessAutoTestNumbers GuessAutoTestNumbers = new TGuessAutoTestNumbers();
     String guessOfNumberOfTests;
     if (!guessNumOfTestCombinations(GuessAutoTestNumbers)) {        
       // A negative Max marks an unbounded or overflowed count, so the wording blames overflow
       // rather than the test protocol.
       if (GuessAutoTestNumbers.Max < 0) 
         guessOfNumberOfTests = ShortForm ? "?" : "Unknown number of combinations, there are errors in test settings (probably number of combinations overflow)."/*NOI18N*/;
       else 
         guessOfNumberOfTests = ShortForm ? "?" : "Unknown number of combinations, there are errors in test settings (see test protocol for details)."/*NOI18N*/;
     } else {      
       // The combined lower bound is the product part plus the additive part. For example, MinMul
       // 4, MinAdd 2 and Max 10 give "6..10", or "from 6 to 10".
       GuessAutoTestNumbers.MinMul += GuessAutoTestNumbers.MinAdd;
       if (GuessAutoTestNumbers.Max < 0)
         if (ShortForm)
           guessOfNumberOfTests = GuessAutoTestNumbers.MinMul + "..?"/*NOI18N*/;
         else
           guessOfNumberOfTests = "from "/*NOI18N*/ + GuessAutoTestNumbers.MinMul + " to unpredictable number"/*NOI18N*/;
       else if (GuessAutoTestNumbers.MinMul >= GuessAutoTestNumbers.Max)
         if (ShortForm)
           guessOfNumberOfTests = "" + GuessAutoTestNumbers.Max;
         else
           guessOfNumberOfTests = "about "/*NOI18N*/ + GuessAutoTestNumbers.Max;
       else {
         if (ShortForm) 
           guessOfNumberOfTests = GuessAutoTestNumbers.MinMul + ".." + GuessAutoTestNumbers.Max;
         else
           guessOfNumberOfTests = "from "/*NOI18N*/ + GuessAutoTestNumbers.MinMul + " to "/*NOI18N*/ + GuessAutoTestNumbers.Max;
       }
    }
     return guessOfNumberOfTests;
   }

   private static boolean isTextValueListedInDropDownList(@NonNull String textValue, @Nullable /*const*/List<IInspectorDropDownValue> dropDownList) {
     if (dropDownList == null)
       return false;
     for(IInspectorDropDownValue listValue : dropDownList) {
       if (textValue.equals(listValue.getText()))
         return true;
     }
     return false;
   }

   @SuppressWarnings("null")
  public void testRegressionForAllItems(@NonNull TAbstractStorage strg) {
       String section = getCompName() + ":" + getCompType();
       strg.saveSection(section, /*sectionHash=*/true);
       List<TInspItem> itemsWithDropDownList = new ArrayList<TInspItem>();
       PropList.getAllItems(itemsWithDropDownList, new TInspList.IInspItemFilter<TInspItem>() {
          @Override public int accepted(TInspItem item) {
            // Only enabled items free of errors and warnings are checked, so values already
            // flagged elsewhere are not reported twice.
            if (item.isEnabled() && (!item.containsAnyError(/*includingWarnings=*/true))) {
              if ((item instanceof TVrntItem) ||
                  (item instanceof TEnumBoolItem_Pred)) {
                return 1;
              }
            }
            return 0;
          }
        });
       TInspItem item;
       /*Nullable*/List<IInspectorDropDownValue> dropDownList;
       for (Iterator<TInspItem> it$ = itemsWithDropDownList.iterator(); it$.hasNext(); ) {
         item = it$.next();
         dropDownList = null;
         if (item instanceof TVrntItem) {
             dropDownList = ((TVrntItem)item).getDropDownValues();
             // Empty texts, priority items and the "Shared RTI interrupt" value of interrupt items
             // are exempt from the membership check.
             if ((!item.getText().isEmpty()) && (!(item instanceof TPrioItem)) && (!isTextValueListedInDropDownList(item.getText(), dropDownList)) &&
                     !((item instanceof TIntrItem) && item.getText().equals("Shared RTI interrupt"))) {
              peSts.ErrAdapter.addOwnerError(513, "TEST", "Assertion failed for "/*NOI18N*/ + item.getItemReferenceStr() + ": selected value is not in the drop down list: "/*NOI18N*/ + item.getText());
              // In test-all-projects mode the error is only recorded. In regular mode the assert
              // also stops the run when assertions are enabled.
              if (peSts.TestAllProjectsMode == PEtypes.TTestAllProjectsMode.tapNONE) // regular mode
                assert false;
             }
         } else if (item instanceof TEnumBoolItem_Pred) {
             dropDownList = ((TEnumBoolItem_Pred)item).getDropDownValues();
             // A missing list is always reported for enums. Inherited items and automatically
             // assigned values are accepted even when their text is not listed.
             if ((dropDownList == null) ||
                 !((isTextValueListedInDropDownList(item.getText(), dropDownList)) || (item instanceof TInhrItem) || item.isAutomaticValueAssigned())) {
              peSts.ErrAdapter.addOwnerError(513, "TEST", "Assertion failed for enum "/*NOI18N*/ + item.getItemReferenceStr() + ": selected value is not in the drop down list: "/*NOI18N*/ + item.getText());
              if (peSts.TestAllProjectsMode == PEtypes.TTestAllProjectsMode.tapNONE) // regular mode
                assert false;
             }
         }
         // Items without a list get no subsection. The error above has already been reported for
         // them.
         if (dropDownList == null)
           continue;
         strg.saveSection(item.getIdSymbol(), /*sectionHash=*/false);
         int i = 0;
         for(IInspectorDropDownValue itemInDropDown : dropDownList) {
           // Keys are numbered from "i1" in drop-down order.
           strg.saveString("i" + ++i/*NOI18N*/, itemInDropDown.getText());
         }
         strg.saveSectionEnd("", item.getIdSymbol(), /*sectionHash=*/false);
       }
       // Closed after every item subsection, so the item sections stay nested inside the component
       // section.
       strg.saveSectionEnd("", section, /*sectionHash=*/false);
  }

  @Override public String[] getPackageSpecificVector() {
    // The target CPU's vector takes precedence over the general package filter when a CPU is set.
    if (peSts.TgtCpu != null) {
      return peSts.TgtCpu.getPackageSpecificVector();
    } else {
      return peSts.getPackageFilter().getPackageSpecificVector();
    }
  }
  
  @Override public /*const*/ String/*TSFileName*/ getSrcDriverRelFileName(boolean fullPathName, boolean forceGivenName) {
    return CompntUtils.getComponentSrcDriverRelFileName(this, getSubDirectory(), getCompType(), /*projPath=*/"", fullPathName, forceGivenName);
  }

  public boolean isRegisteredInTheInterface(/*const*/@NonNull TInterfaceObject selInterface, boolean ifDescendantIsOKAlso) {
    // Components that inherit from another component are never treated as registered.
    if (NodeInfo.InheritsFrom != null)
      return false;

    Collection<IComponentReference> registeredComponents = selInterface.getRegisteredComponentsForInterface(/*inclPartiallySupported=*/false);
    if (registeredComponents.contains(getComponentReference()))
      return !ifDescendantIsOKAlso;
    if (!getTemplate().isEmpty()) {
      String templFileName;
      for(IComponentReference oneRegisteredTemplate : registeredComponents) {
        // Only supported template references can match by template.
        if ((!oneRegisteredTemplate.isTemplate()) || !(oneRegisteredTemplate instanceof ITemplateReference) || oneRegisteredTemplate.isUnsupported())
          continue;

        // Matches either the template file "Beans\<template>.dev" in OS path form, or the template
        // name, both case-insensitively.
        templFileName = UtilsFile.convertToOSPathFormat("Beans\\" + getTemplate()) + "." + "dev";
        if (((ITemplateReference)oneRegisteredTemplate).getTemplateFileName().equalsIgnoreCase(templFileName))
          return true;
        else if (((ITemplateReference)oneRegisteredTemplate).getName().equalsIgnoreCase(getTemplate()))
          return true;
      }
      return false;
    } else
      return false;
  }

  private boolean propertyValidityControlledByPropertyModelExistence = false;

  public boolean isPropertyValidityControlledByPropertyModelExistence() {
    return propertyValidityControlledByPropertyModelExistence;
  }

}
