package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEInspectorStringListItem;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.InspectorUIStyle;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TListInfo;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.service.api.internal.PExStringListItemAPI;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class TStrgListItem extends TXtrnEditItem implements IPEInspectorStringListItem {

	public boolean FXtrnEdit;
	public boolean FAcceptNonPrintChars;
	public boolean FDefineList;
	public TStringList FStringList;
	boolean FXtrnEditEnbl;

    @Override public void  _init() {
        if (_init_called) return;
        super._init();
    }

    public TStrgListItem() {
		super();
		_init();
	}

	public void  _copy(TStrgListItem _origin) {
		super._copy((TXtrnEditItem) _origin);
		FXtrnEdit = _origin.FXtrnEdit;
		FAcceptNonPrintChars = _origin.FAcceptNonPrintChars;
		FDefineList = _origin.FDefineList;
		FStringList = null;
		if (_origin.FStringList != null) {
			FStringList = new TStringList();
			FStringList.assign(_origin.FStringList);
		}
		FXtrnEditEnbl = _origin.FXtrnEditEnbl;
	}

	@Override public Object _clone() {
		TStrgListItem dest = new TStrgListItem();
		dest._copy(this);
		return dest;
	}
	
	public TStrgListItem(TInspList List) {
      super(List);
      _init();
    }

	@Override public void init() 	{
      super.init();
      FValue.setLength(0);
      FValue.append("(string list)");
      setEditLine(false);
      FStringList = new TStringList();
	}

    @Override public void Destroy() 	{
      if(FStringList!=null) FStringList.Destroy();
      super.Destroy();
    }

    @Override public void assign(TPersistent Source) 	{
      super.assign(Source);
      if(Source instanceof TStrgListItem)
        FStringList.assign(((TStrgListItem)Source).FStringList);
    }

// ######################## IPEInspectorStringListItem interface ##########################

    
	@Override
	public Types.StringItemStyle getUI_StringStyle() {
		return null;
	}

	@InspectorUIStyle
	public Types.StringListItemStyle getUI_StringListStyle() {
		return uiStringListStyle;
	}

	public void setUI_StringListStyle(Types.StringListItemStyle newStyle) {
		assert newStyle != null;
		uiStringListStyle = newStyle;
	}

	private Types.StringListItemStyle uiStringListStyle = Types.StringListItemStyle.getDefaultStringListItemStyle();
	
	@InspectorUIStyle
	public int getUI_NumDisplayedLinesInMemo() {
		final int MIN_NUM_OF_LINES = 2;
		
		if (uiNumDisplayedLinesInMemo < MIN_NUM_OF_LINES)
		{
			return MIN_NUM_OF_LINES;
		} else {
			return uiNumDisplayedLinesInMemo;
		}
	}
	
	public void setUI_NumDisplayedLinesInMemo(int numLines) {
		uiNumDisplayedLinesInMemo = numLines;
	}
	
	private int uiNumDisplayedLinesInMemo = 6; // by default
	
	// *********************************************************************************	
    
	@Override public void loadItem(TAbstractStorage strg) {
		super.loadItem(strg);
		FDefineList = strg.loadBoolean("DefineList",FDefineList);
		setExternEditorEnabled(strg.loadBoolean("ExternEditorEnabled",FXtrnEditEnbl));
		FAcceptNonPrintChars = strg.loadBoolean("AcceptNonPrintChars",FAcceptNonPrintChars);
		strg.loadText("DefaultStrgList",FStringList);
		
		setUI_StringListStyle(Types.StringListItemStyle.string2enum(strg.loadString("UI_StringListStyle", ""), getUI_StringListStyle()));
		setUI_NumDisplayedLinesInMemo(strg.loadInt32("UI_NumDisplayedLinesInMemo",getUI_NumDisplayedLinesInMemo()));
	}

	@Override
	public void loadUIstyle(TAbstractStorage strg) 
	{
		super.loadUIstyle(strg);
		setUI_StringListStyle(Types.StringListItemStyle.string2enum(strg.loadString("UI_StringListStyle", ""), getUI_StringListStyle()));
		setUI_NumDisplayedLinesInMemo(strg.loadInt32("UI_NumDisplayedLinesInMemo",getUI_NumDisplayedLinesInMemo()));
	}

	  @Override public void saveItem(TAbstractStorage strg, int options) {
	    super.saveItem(strg,options);
	    strg.saveBoolean("DefineList",FDefineList);
	    strg.saveBoolean("ExternEditorEnabled",FXtrnEditEnbl);
	    strg.saveBoolean("AcceptNonPrintChars",FAcceptNonPrintChars);
	    strg.saveText("DefaultStrgList",FStringList);
	  }

	@Override
	public void saveUIstyle(TAbstractStorage strg) 
	{
		super.saveUIstyle(strg);
	    strg.saveString("UI_StringListStyle", getUI_StringListStyle().getStorageId());
	    
	    if ( getUI_StringListStyle().equals(Types.StringListItemStyle.MEMO) )
	    {	    
	    	strg.saveInteger("UI_NumDisplayedLinesInMemo", getUI_NumDisplayedLinesInMemo());
	    }
	}

	@Override public void loadState(TAbstractStorage strg,int options)	{
		super.loadState(strg,options);
		strg.loadText("StrgList",FStringList);
	}

	@Override
	public void saveSimpleState(TXML_Storage strg, int simpleStateOptions) {
		TStringList attrNames = new TStringList();
		TStringList attrValues = new TStringList();
		
		getSimpleStateAttrs(simpleStateOptions, attrNames, attrValues);
		String ident = Utils_Text.makeIdentifier_NotNum(getItemName());
		
		strg.saveTagWithValues(ident, 
				attrNames,
				attrValues, false);
				
		strg.saveText("StrgList", this.FStringList);
						
		strg.saveSectionEnd(ident,ident, false);
		
		attrNames.Destroy();
		attrValues.Destroy();
	}

    @Override public void saveState(TAbstractStorage strg, int options) {
      super.saveState(strg,options);
      strg.saveText("StrgList",FStringList);
    }

    @Override public void makeDefines(TMP_Bindings mpBinding) {
      int Line = 0, Pos = 0;
      StringBuffer LineStr = new StringBuffer();
      StringBuffer ListOfLists = new StringBuffer();
      TStringList LineLens=null;

      if(FSymbol.length()==0) return;
      mpBinding.addDefine(FSymbol+"Lines",String.valueOf(FStringList.count()));
      LineLens = new TStringList();
      LineLens.assign(FStringList);
      for(Line = LineLens.count() -1; Line>=0; Line--) {
        Pos = 1+LineLens.get(Line).indexOf(Macros.MACRO_CHAR_STR);	// Find position of the first macro character
        if(Pos>0) {
          LineStr.setLength(0);
          LineStr.append(LineLens.get(Line));
          SYSTEM.Insert(Macros.MACRO_CHAR_STR,LineStr, Pos);		// Insert next one after each occurrence of this character
          Pos++;
          while(Pos < LineStr.length()) {
            Pos++;
            if(LineStr.charAt(Pos-1)=='%') {
              SYSTEM.Insert(Macros.MACRO_CHAR_STR,LineStr,Pos);
              Pos++;
            }
          }
          LineLens.put(Line,LineStr.toString());
        }
      }
      mpBinding.addList(getSymbol(),new TListInfo(Macros.TListType.ltSTRINGLIST,LineLens));
// Lengths of each line
      LineLens = new TStringList();
      for(Line = 0; Line < FStringList.count(); Line++)
        LineLens.add(String.valueOf(FStringList.get(Line).length()));
      mpBinding.addList(FSymbol+"Len",new TListInfo(Macros.TListType.ltSTRINGLIST,LineLens));
      LineLens=null;
      if(FDefineList) {
          ListOfLists.setLength(0);
          ListOfLists.append('\u0001');                     	// start with an item
          for(Line = 0; Line < FStringList.count(); Line++) {
            LineStr.setLength(0);
            LineStr.append(FStringList.get(Line));
            ListOfLists.append('\u0001');                   	// start a new list
            Pos = 1;
            while (Pos <= LineStr.length() && (!(SYSTEM.TestBit(OthrItms.LIST_ITEM_TERMINATION_CHARS,LineStr.charAt(Pos-1),256)))) {
              ListOfLists.append(LineStr.charAt(Pos-1));		// append a character of the line
              ListOfLists.append('\u0003');                  // and add the item separator
              Pos++;
            }
            if(ListOfLists.charAt(ListOfLists.length()-1)=='\u0001')
              ListOfLists.append('\u0002');        		// append an empty list (in this case)
            else
              ListOfLists.setCharAt(ListOfLists.length()-1,'\u0002');  // or close the list
            ListOfLists.append('\u0003');                    // and add the separating item character
          }
          if(ListOfLists.charAt(ListOfLists.length()-1)=='\u0001')
            ListOfLists.append('\u0002');                    // append an empty item (in this case)
          else
            ListOfLists.setCharAt(ListOfLists.length()-1,'\u0002');  // or close the item list
          mpBinding.addDefine(FSymbol+"List",ListOfLists.toString());
      }
    }

    public void endXtrnEdit(TStringList StrList) {
        FXtrnEdit = false;
    }
    
	@Override public Object getPExAPI(@NonNull PEtypes.TExecutingScriptType scriptType)
	{
		return new PExStringListItemAPI(scriptType,this);
	} 	
	
    public boolean getExternEditorEnabled() { return FXtrnEditEnbl; }

	public void setExternEditorEnabled(boolean Value) 	{
      if(FXtrnEditEnbl != Value) {
        FXtrnEditEnbl = Value;
        if(Value)
          setEditScndIndex(Insp.INSPII_XTRN);
        else
          setEditScndIndex(Insp.INSPII_NONE);
      }
    }

	public String[] getItems() { return FStringList.toArray(); }
}
