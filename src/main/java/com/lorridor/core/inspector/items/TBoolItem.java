/*
 * Wraps a boolean in an enum-style inspector item whose selection index maps to true or false,
 * falling back to a stored default while no index is chosen. Setters for value, popup flag, UI
 * style and button captions feed persistence: loadItem restores the default, popup and UI
 * attributes, loadState and saveState carry the live value, and saveItem turns the current value
 * into the saved default. Script input is handled through the tokens "#Bool:yes" and "#Bool:no"
 * before falling back to the inherited parsing. The value also drives macro defines and the symbol
 * text shown to users.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEInspectorBoolStyleItem;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.InspectorUIStyle;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.service.api.internal.PExInspectorBoolItemAPI;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

/**
 Inspector item holding a boolean value. The value is kept as an index into a
 two-value drop-down type: index 0 means true, index 1 means false.
 */
public class TBoolItem extends TEnumBoolItem_Pred implements IPEInspectorBoolStyleItem {
  public boolean FDefault;
  public boolean FPopup;
  
  @Override
  public void _init() {
    // Returns at once when initialization already ran, so calling it from both constructors and
    // from subclasses runs the inherited setup only once.
    if(_init_called) return;
    super._init();
  }
  /*
   * Used to init inner structures when creating new inspector item (not for loading).
   * For general initialization are used Constructors
   */
  @Override
  public void initBWnewItem(){
    super.initBWnewItem();
    // Newly created items use the inherited define generation in makeDefines rather than the
    // single-symbol form.
    FGetTextValueIndex = false;
  }
  public TBoolItem(){
    _init();
  }
  public void _copy(TBoolItem _origin){
     super._copy(_origin);
     FDefault = _origin.FDefault;
     FPopup = _origin.FPopup;
  }
  @Override
  public Object _clone() {
     TBoolItem dest = new TBoolItem();
    dest._copy(this);
    return dest;
  }
  public TBoolItem(@NonNull TInspList List){
    super(List);
    _init();
  }

  @Override
   public void init(){
    super.init();
    // Shows the change edit sign and disables the editable text line for this item.
    FEditSignFlags = Insp.INSPII_CHG;
    setEditLine(false);
  }
  @Override
  public void assign(TPersistent Source){
    super.assign(Source);
    // Only another TBoolItem contributes the default and popup flag; other sources pass through
    // the inherited assign alone.
    if((Source instanceof TBoolItem)){
      FDefault = ((TBoolItem)Source).FDefault;
      FPopup = ((TBoolItem)Source).FPopup;
    }
  }
  
  @Nullable
  private Types.BoolItemStyle uiBoolStyle = null;
  
  /**
   Optional attribute of item. Determines, how is item displayed and handled in graphical UI.
  */
  @InspectorUIStyle
  public Types.BoolItemStyle getUI_BoolStyle(){
    // An explicitly set style wins; with none set, the style is derived from the current drop-down
    // type each time it is read.
    if (uiBoolStyle == null){
      return getUI_BoolStyle_Default();
    } else {
      return uiBoolStyle;
    }
  }
  public void setUI_BoolStyle(Types.BoolItemStyle newStyle){
    uiBoolStyle = newStyle;
  }
  
  private Types.BoolItemStyle getUI_BoolStyle_Default(){
    final IInspectorDropDownItemTypeSpec type = getDropDownListType();
    
    // A missing type yields CHECKBOX; only a type that exists and refuses a two-state switch
    // yields DROPDOWN.
    if ( (type != null)  && !type.canBeDisplayedAsTwoStateSwitchInGraphicalUI() ){
      return Types.BoolItemStyle.DROPDOWN;
    } else {
      return Types.BoolItemStyle.CHECKBOX;
    }
  }
  
  @Override
  public Types.EnumItemStyle getUI_EnumStyle(){
    // Reports no enum style, leaving the boolean style getter to carry this item's presentation.
    return null;
  }
   
  /**
   Optional caption of the button for value true. Can be used by UI.
   Empty string means, that there is no special name.
  */
  
  private String uiButtonCaptionTrue = null;
  
  @InspectorUIStyle
  public String getUI_ButtonCaptionTrue(){
    // Null and empty both mean no custom caption, so callers always get a non-null string.
    if (uiButtonCaptionTrue == null){
      return "";
    } else {
      return uiButtonCaptionTrue;
    }
  }
  public void setUI_ButtonCaptionTrue(String newCaption){
    // Empty input is stored as null, so saveUIstyle can skip writing it.
    if ( (newCaption == null ) || newCaption.isEmpty() ){
      uiButtonCaptionTrue = null;
    } else {
      uiButtonCaptionTrue = newCaption;
    }
  }
  
    /**
   Optional caption of the button for value false. Can be used by UI.
   Empty string means, that there is no special name.
  */
  private String uiButtonCaptionFalse = null;
  
  @InspectorUIStyle
  public String getUI_ButtonCaptionFalse(){
    if (uiButtonCaptionFalse == null){
      return "";
    } else {
      return uiButtonCaptionFalse;
    }
  }
  public void setUI_ButtonCaptionFalse(String newCaption){
    if ( (newCaption == null ) || newCaption.isEmpty() ){
      uiButtonCaptionFalse = null;
    } else {
      uiButtonCaptionFalse = newCaption;
    }
  }
  
  
  public boolean getInternValue(){
    // A negative index means nothing is selected yet, so the stored default decides; otherwise
    // index 0 is true and any other index, such as 1, is false.
    if (FIndex < 0) return FDefault;
    else return (FIndex == 0);
  }
  
  public boolean getValue() {
    return getInternValue();
  }
  
  public void setValue(boolean Value){
    // True selects index 0 and false selects index 1, matching getInternValue.
    if(Value) setIndex(0);
    else setIndex(1);
  }

  @Override
  public @NonNull Object getPExAPI(@NonNull PEtypes.TExecutingScriptType scriptType){
    return new PExInspectorBoolItemAPI(scriptType, this);
  }

  @Override
  protected @NonNull String      setRequiredValue(final String Value){
     // The two script tokens set the value directly and return an empty string; any other text
     // goes to the inherited handler.
     if ("#Bool:yes".contentEquals(Value)){
        setValue(true);
        return  "";
     } else if("#Bool:no".contentEquals(Value)){
        setValue(false);
        return  "";
     }

     return super.setRequiredValue(Value);
  }

  @Override
  public boolean isNewValueFromScriptSameAsCurrentValue(final String newValue){
    // For "#Bool:yes" the new value matches when the item is currently true; for "#Bool:no" it
    // matches when the item is currently false.
    if        ("#Bool:yes".equals(newValue)){
      return getValue();
    } else if ("#Bool:no".equals(newValue)){
      return !getValue();
    } else {
      return super.isNewValueFromScriptSameAsCurrentValue(newValue);
    }
  }
  /**
 'Popup' is enable/disable property of the parameter.
   */
  public void setPopup(boolean Value){
    // Acting only on a real change avoids resetting the edit sign and repainting needlessly; true
    // picks icon entry 1 and false picks entry 0.
    if (this.FPopup != Value){
      this.FPopup = Value;
      setEditSignIndex(InspItms.BOOLITEM_POPUP_2_ICON[Value ? 1 :0]);
      invalidate();
    }
  }
  @Override
  protected void setDropDownListType(final IInspectorDropDownItemTypeSpec newType){
    // newType must not be null, since equals is called on it; a different type discards the cached
    // index errors before the size check runs.
    if (!newType.equals(getDropDownListType())){
      SysUtils.DestroyNotNil(FIndexErrors);
      FIndexErrors = null;
    }
    // A boolean type needs exactly two drop-down values, one for each index used by setValue.
    if (newType.getDropDownValues().size() != 2) {
      throw  ExceptionDelphi.Create("Invalid boolean type for bool group item: " + newType.getName());
    }
    super.setDropDownListType(newType);
  }

  @Override
  public void loadState(TAbstractStorage strg, int options){
    super.loadState(strg, options);
    // With no type yet, the stored boolean is parked as "Y" or "N" in
    // FLoadedEnumValueWithoutTypeSpec instead of being mapped to an index; both branches default
    // to the current value when the key is missing.
    if(getDropDownListType() == null && strg.isCorrectName("Value")){
      FLoadedEnumValueWithoutTypeSpec = strg.loadBoolean("Value", getValue()) ? "Y" : "N";
    }else{
      setValue(strg.loadBoolean("Value", getValue()));
    }
  }
  @Override
  public void saveState(TAbstractStorage Strg, int options){
     super.saveState(Strg, options);
    // Saves the resolved boolean, so an unset index is written as the default.
    Strg.saveBoolean("Value", getInternValue());
  }
  @Override
  public void loadItem(TAbstractStorage strg){
    super.loadItem(strg);
     // Order matters: the default is read first and the value is then reset to it, so a freshly
     // loaded item starts at its stored default.
     this.FDefault = strg.loadBoolean("DefaultValue", this.FDefault);
     setPopup(strg.loadBoolean("Popup", this.FPopup));
     setValue(this.FDefault);
     
    // The current style and captions serve as fallbacks for keys that are absent.
    setUI_BoolStyle(Types.BoolItemStyle.string2enum(strg.loadString("UI_BoolStyle", ""), getUI_BoolStyle()));
    setUI_ButtonCaptionTrue( strg.loadString("UI_ButtonCaptionTrue", getUI_ButtonCaptionTrue()) );
    setUI_ButtonCaptionFalse(strg.loadString("UI_ButtonCaptionFalse", getUI_ButtonCaptionFalse()));
  }
  @Override
  public void loadUIstyle(TAbstractStorage strg){
    super.loadUIstyle(strg);
    // Repeats the UI attribute loading from loadItem for callers that reload only the style.
    setUI_BoolStyle(Types.BoolItemStyle.string2enum(strg.loadString("UI_BoolStyle", ""), getUI_BoolStyle()));
    setUI_ButtonCaptionTrue( strg.loadString("UI_ButtonCaptionTrue", getUI_ButtonCaptionTrue()) );
    setUI_ButtonCaptionFalse(strg.loadString("UI_ButtonCaptionFalse", getUI_ButtonCaptionFalse()));
  }

  @Override
  public void saveItem(TAbstractStorage strg, int options){
    super.saveItem(strg, options);
     // The current value becomes the saved default, so the next loadItem restores the value the
     // user left rather than the earlier default.
     FDefault = getValue();
    strg.saveBoolean("DefaultValue", FDefault);
    strg.saveBoolean("Popup", FPopup);
  }
  @Override
  public void saveUIstyle(TAbstractStorage strg){
    super.saveUIstyle(strg);
    strg.saveString("UI_BoolStyle", getUI_BoolStyle().getStorageId());
    // Captions are written only when set; an empty caption leaves the key out and loads back as no
    // caption.
    if (!getUI_ButtonCaptionTrue().isEmpty()) strg.saveString("UI_ButtonCaptionTrue",  getUI_ButtonCaptionTrue());
    if (!getUI_ButtonCaptionFalse().isEmpty())strg.saveString("UI_ButtonCaptionFalse", getUI_ButtonCaptionFalse());

  }

  @Override
  public String getDefinedSymbols(boolean Html, int MaxLines){
    String Result = super.getDefinedSymbols(Html, MaxLines);
    // The line separator depends on the output, an HTML break or a carriage return, and is
    // followed by %get(,Bool)= and the yes/no form of the value.
    if(Html){
      Result += "<BR/>";
    }else{
      Result += "\r";
    }
    return Result + "%get(,Bool)="+PEtypes.convertBoolToYesNo(getValue());
  }
  @Override
  public void makeDefines(final TMP_Bindings mpBinding){
    // In this mode only a true value with a non-empty symbol produces a define, with an empty
    // body; false produces nothing.
    if(FGetTextValueIndex){
      if(getValue()){
        //yes,simulated item is TRUE
        if(getSymbol().length() != 0) mpBinding.addDefine(getSymbol(), "");
      }
    }else{
      super.makeDefines(mpBinding);
    }
  }
  @Override
    public PEtypes.TAutoConnectResult
    autoconnect(final TStringList ResList, final boolean SetEvenBad, final boolean SetAnotherGoodFromList, final boolean KeepReadOnly){
    PEtypes.TAutoConnectResult Result = super.autoconnect(ResList, SetEvenBad, SetAnotherGoodFromList, KeepReadOnly);

    // If the inherited autoconnect leaves the item in error and it is editable, the value is
    // flipped and the result is forced to acrSET; for example, an erroneous true becomes false.
    if(get_Error() && !getReadOnly()){
      setValue(!getValue());
      Result = PEtypes.TAutoConnectResult.acrSET;
    }
    return Result;
  }
} // TBoolItem...
