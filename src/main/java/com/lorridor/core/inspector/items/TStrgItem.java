/*
 * Adds length, regular-expression and macro-define settings to a string inspector item. `loadItem`
 * and `saveItem` persist these settings. `check` tests the current text against them.
 * `makeDefines` can also expose the value one character at a time as a macro list. The regular
 * expression is stored as text, but only `loadItem` compiles it into `FRegExprValidator`, which is
 * the object `check` actually uses.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEInspectorStringItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.TRegExpr;
import com.lorridor.runtime.classes.TPersistent;

public class TStrgItem extends TStrgPrev implements IPEInspectorStringItem {

	@Override
	public boolean isRecommendedDropDownValuesSupportedByThePropertyType() {
		return true;
	}

    // ================ IPEInspectorStringItem interface =================
    public int getMinLength() { return FMinLength; }
	public void setMinLength(int minLen) { FMinLength = minLen; }
	public int getMaxLength() { return FMaxLength; }
	public void setMaxLength(int maxLen) { FMaxLength = maxLen; }

	/**
	 * Chooses which extra list, if any, `makeDefines` emits besides the inherited defines.
	 */
	public InspItms.TStrDefine FDefine = InspItms.TStrDefine.defValue;
	/**
	 * A minimum above zero is enforced. A maximum is enforced when it is zero or more, so a
	 * maximum of 0 accepts only empty text, and -1 disables the limit.
	 */
	protected int FMinLength,FMaxLength;
	public StringBuffer FRegExpr;
	TRegExpr        FRegExprValidator;
	public StringBuffer FRegExpr_ErrMsg;

    @Override public void  _init() {
       if (_init_called)
          return;
       super._init();
       FRegExpr = new StringBuffer();
       FRegExpr_ErrMsg = new StringBuffer();
     }

    public TStrgItem() {
		super();
		_init();
	}

  public void  _copy(TStrgItem _origin) {
		super._copy((TStrgPrev)_origin);
		FDefine = _origin.FDefine;
    FMinLength = _origin.FMinLength;
    FMaxLength = _origin.FMaxLength;
		FRegExpr.setLength(0);
		FRegExpr.append( _origin.FRegExpr );
		// The compiled validator object is shared with the origin rather than rebuilt from the
		// copied expression text.
		FRegExprValidator = _origin.FRegExprValidator;
		FRegExpr_ErrMsg.setLength(0);
		FRegExpr_ErrMsg.append( _origin.FRegExpr_ErrMsg );
	}

  @Override public Object _clone() {
		TStrgItem dest = new TStrgItem();
		dest._copy(this);
		return dest;
	}
	
  public TStrgItem(TInspList List) {
	  super(List);
	  _init();
  }

  @Override public void init() {
		super.init();
		// Any maximum inherited from a fresh item is replaced by "no limit".
		FMaxLength = -1;  // -1: no maximal length constraint
  }

  @Override public void assign(TPersistent Source) {
		// Only the length limits are taken from another string item here. The define mode and
		// regular expression are left as they are.
		super.assign(Source);
		if(Source instanceof TStrgItem) {
		  FMinLength = ((TStrgItem)Source).FMinLength;
		  FMaxLength = ((TStrgItem)Source).FMaxLength;
    }
  }

  @Override public void loadItem(TAbstractStorage Strg) {
    super.loadItem(Strg);
	// The stored mode id is mapped back to the enum through the same table `saveItem` uses, and
	// the current mode is the fallback for a missing or unknown id.
	FDefine = Utils_Text.string2enum(Strg.loadString("StrDefine",InspItms.STR_DEFINE_2_STRID[FDefine.ordinal()]),InspItms.STR_DEFINE_2_STRID,FDefine);
	FMinLength = Strg.loadInt32("MinLength",FMinLength);
	FMaxLength = Strg.loadInt32("MaxLength",FMaxLength);
	FRegExpr.setLength(0);
	FRegExpr.append( Strg.loadString("RegExpr","") );
	// An empty expression means there is no pattern, so no validator is created for it.
	if(FRegExpr.length()!=0){
		FRegExprValidator = TRegExpr.create();
		FRegExprValidator.setExpression(FRegExpr.toString());
	}
    FRegExpr_ErrMsg.setLength(0);
    FRegExpr_ErrMsg.append(Strg.loadString("RegExpr_ErrMsg",""));
  }

  @Override public void saveItem(TAbstractStorage Strg, int options) {
    super.saveItem(Strg,options);
	Strg.saveString("StrDefine",InspItms.STR_DEFINE_2_STRID[FDefine.ordinal()]);
    Strg.saveInteger("MinLength",FMinLength);
    Strg.saveInteger("MaxLength",FMaxLength);
	// An empty expression or error message is not written, and `loadItem` reads a missing key back
	// as empty, so the round trip keeps the value.
	if(FRegExpr.length()!=0)
		Strg.saveString("RegExpr", FRegExpr.toString());
    if(FRegExpr_ErrMsg.length()!=0)
        Strg.saveString("RegExpr_ErrMsg", FRegExpr_ErrMsg.toString());
  }

  @Override public void loadState(TAbstractStorage strg, int options) {
	  String WasValue = getText();							// must remember this text because:
      super.loadState(strg, options);
      if(!getEditLine())
    	  setText(WasValue);								// if item is not editable text is not restored by TPersistent.loadState()
  }

  @Override public void check()  {
    super.check();
    // Example: with `FMinLength` 3, the text "ab" (length 2) fails. With `FMaxLength` 5, "abcdef"
    // (length 6) fails.
    if(FMinLength >0 && getText().length()<FMinLength )
      setError(String.format("Length of selected text is below required minimal length: %s characters",String.valueOf(FMinLength)));
    else if(FMaxLength >=0 && getText().length()>FMaxLength )
      setError(String.format("Selected value exceeds maximal allowed text length: %s characters",String.valueOf(FMaxLength)));
    if(FRegExprValidator!=null) {
    	if(!FRegExprValidator.exec(getText())) {
    		// A custom message from storage replaces the generic one that quotes the pattern.
    		if(FRegExpr_ErrMsg.length()!=0) {
    			setError(FRegExpr_ErrMsg.toString());
            }
    		else {
    			setError("Value does not match the regular expression: "+FRegExpr);
    		}
    	}
     }
  }

  @Override public void makeDefines(TMP_Bindings mpBinding) {
    int Ind;
    super.makeDefines(mpBinding);
    switch(FDefine) {
      case defValueAndChars:
                            // For the value "AB" this adds "A" and "B" to the list named by the
                            // symbol plus "List".
                            for(Ind = 1; Ind <= getText().length(); Ind++)
                              mpBinding.addToList(FSymbol+"List",String.valueOf(FValue.charAt(Ind-1)));
                            break;
      case defValueAndNums :
                            for(Ind = 1; Ind <= getText().length(); Ind++)
                              mpBinding.addToList(FSymbol+"List",String.valueOf((int)FValue.charAt(Ind-1)));
                            break;
      default:
                            break;
    }
  }

}
