/*
 * String-valued inspector item that keeps its text in one buffer and raises a change notification
 * only when the text really differs. The current text is stored in state data as "Value". It is
 * also kept in the item definition as "DefaultValue", subject to saveDefaultValueIntoItem. The UI
 * string style is read back from "UI_StringStyle" both when the item and when the UI style is
 * loaded, and is written only by saveUIstyle.
 */
package com.lorridor.core.inspector;

import com.lorridor.core.PEinterface.items.IPEInspectorStringPredecessorItem;
import com.lorridor.core.defs.Types;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

public abstract class TStrgPrev extends TInspItem implements IPEInspectorStringPredecessorItem{
	/**
	 * The buffer is final and edited in place; _copy clears it and appends the origin's text, so
	 * the two items do not share a buffer.
	 */
	@NonNull public final StringBuffer FValue = new StringBuffer();   ///< String data
	@Override
	public void _init(){
		if (_init_called) return;
		super._init();
	}
	public TStrgPrev(){ super(); _init(); }
	public void _copy(TStrgPrev _origin){
		super._copy(_origin);
		FValue.setLength(0);
		FValue.append(_origin.FValue);
	}
	public TStrgPrev(TInspList List){ super(List); _init(); }
	
	private Types.StringItemStyle uiStringStyle = Types.StringItemStyle.EDITBOX;
	
	@Nullable
	@InspectorUIStyle
	public Types.StringItemStyle getUI_StringStyle(){ 
		return uiStringStyle; 
	}

	public void setUI_StringStyle(Types.StringItemStyle uiStyle){
		uiStringStyle = uiStyle;
	}
	
	protected Types.StringItemStyle getUI_StringStyle_Default(){
		return Types.StringItemStyle.EDITBOX;
	}

	@Override
	public String getText(){
		return UtilsText.safeToString(FValue);
	}
	@Override
	public void setText(String newText){
		// Comparing by content means setting the same text again does not call do_changed.
		if ( ! newText.contentEquals(FValue)) {
			FValue.setLength(0);
			FValue.append(newText);
			do_changed();
		}
	}
	
	@Override public void loadState(TAbstractStorage strg, int options) {
		super.loadState(strg, options);
		// The current text is the fallback when the storage has no "Value".
		setText(strg.loadString("Value", UtilsText.safeToString(FValue)));  
	}
	
	@Override public void saveState(TAbstractStorage Strg, int options){
		super.saveState(Strg, options);
		Strg.saveString("Value", getText());
	}
	
	/**
	 * While this returns true, DefaultValue is always read and written; when false, loadItem reads
	 * it only if the storage has that name, and saveItem writes none.
	 */
	public boolean saveDefaultValueIntoItem(){
		return true; 
	}
	
	/**
	 * @see com.lorridor.core.inspector.TInspItem#loadItem(com.lorridor.core.shared.TAbstractStorage)
	 */
	@Override public void loadItem(TAbstractStorage strg){
		super.loadItem(strg);
		if (saveDefaultValueIntoItem() || strg.isCorrectName("DefaultValue") ){
			setText(strg.loadString("DefaultValue", getText()));
		}
		// An empty or unrecognised stored style falls back to the style currently set.
		setUI_StringStyle(  Types.StringItemStyle.string2enum(strg.loadString("UI_StringStyle",""),getUI_StringStyle()) );
	}
	
	@Override public void loadUIstyle(TAbstractStorage strg){
		super.loadUIstyle(strg);
		setUI_StringStyle(  Types.StringItemStyle.string2enum(strg.loadString("UI_StringStyle",""),getUI_StringStyle()) );	
	}	
	
	/**
	 * @see com.lorridor.core.inspector.TInspItem#saveItem(com.lorridor.core.shared.TAbstractStorage)
	 */
	@Override public void saveItem(TAbstractStorage strg, int options){
		super.saveItem(strg, options);
		if (saveDefaultValueIntoItem()){
			strg.saveString("DefaultValue", getText());
		}
	}
	@Override public void saveUIstyle(TAbstractStorage strg){
		super.saveUIstyle(strg);
		Types.StringItemStyle stringStyle = getUI_StringStyle();
		// A null style is not written, so a later load keeps whatever style is already set.
		if(stringStyle!=null) strg.saveString("UI_StringStyle", stringStyle.getStorageId() );
	}
}
