/*
 * Defines two enums of operator and symbol kinds. Each has helpers that step through declaration
 * order and compare constants by ordinal. A guarded one-time initializer sets up the modules the
 * class depends on.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import mhc.runtime.pas.SYSTEM;

public class BWLex {
	
	static boolean BWLex_loaded = false;
	
	public static enum TOperator {
		opModulo, opNot, opDiv, opMult, opRArr, opLArr, opLPr, opRPr, opMinus, opPlus, opLess,
		opGreat, opEqual, opBlockStart, opExclamation, opBlockEnd, opSharp, opAnd, opOr,
		opgEqual, oplEqual,opNotEqual, opExponent, opTylda, opString, opAt, opQuestion,
		opStr1Equal, opStr2Equal, opStrNotEqual1, opStrNotEqual2;
  
    /**
     * Returns the constant declared right after this one, so opPlus.next() is opLess; calling it
     * on the last constant, opStrNotEqual2, throws ArrayIndexOutOfBoundsException.
     */
    public TOperator next() {
      return TOperator.values()[ordinal()+1];
    }

    /**
     * Mirror of next(): opLess.prev() is opPlus, while opModulo.prev() indexes -1 and throws.
     */
    public TOperator prev() {
      return TOperator.values()[ordinal()-1];
    }
    
    public static TOperator first() {
      return TOperator.values()[0];
    }
   
    public static TOperator last() {
      return TOperator.values()[values().length-1];
    }
    
    /**
     * Compares ordinals only, so it accepts a constant of any enum type; reordering the
     * declarations changes every comparison result.
     */
    public boolean isLssThan(java.lang.Enum<?> X) {
      if(this.ordinal()<X.ordinal()) return true;
      else return false;
    }
    
    public boolean isLeqThan(java.lang.Enum<?> X) {
      if(this.ordinal()<=X.ordinal()) return true;
      else return false;
    }
    public boolean isGtrThan(java.lang.Enum<?> X) {
      if(this.ordinal()>X.ordinal()) return true;
      else return false;
    }
    public boolean isGeqThan(java.lang.Enum<?> X) {
      if(this.ordinal()>=X.ordinal()) return true;
      else return false;
    }
  }
	
	/**
	 * Declaration order matters here too: next, prev and the comparison helpers all work on
	 * ordinals, so inserting a symbol in the middle shifts every later one.
	 */
	public static enum TFLSymbol {
		macroCommentSym, macroSym, boolOpSym, relOpSym, mulOpSym, addOpSym, otherOpSym, eofSym, numSym, idSym,
		pointSym, unknownSym, pointerSym, stringSym, unterminatedStringSym, charSym, unterminatedCharSym,
		badCharSym, badNumSym, backSlashSym, errorSym, assignSym, commentSym,untermCommentSym,blankSym,
		blockStartSym, blockEndSym, colonSym, semiColonSym, commaSym,inhrSym;
    
    /**
     * eofSym.next() is numSym; inhrSym, the last constant, has no successor and throws.
     */
    public TFLSymbol next() {
      return TFLSymbol.values()[ordinal()+1];
    }

    public TFLSymbol prev() {
      return TFLSymbol.values()[ordinal()-1];
    }
    
    public static TFLSymbol first() {
      return TFLSymbol.values()[0];
    }
   
    public static TFLSymbol last() {
      return TFLSymbol.values()[values().length-1];
    }
    
    public boolean isLssThan(java.lang.Enum<?> X) {
      if(this.ordinal()<X.ordinal()) return true;
      else return false;
    }
    
    public boolean isLeqThan(java.lang.Enum<?> X) {
      if(this.ordinal()<=X.ordinal()) return true;
      else return false;
    }
    public boolean isGtrThan(java.lang.Enum<?> X) {
      if(this.ordinal()>X.ordinal()) return true;
      else return false;
    }
    public boolean isGeqThan(java.lang.Enum<?> X) {
      if(this.ordinal()>=X.ordinal()) return true;
      else return false;
    }

	}

	
		
	@Deprecated
	public static void main(String[] args) {
		initializeModule();
	}	
	
	/**
	 * The loaded flag is set before the dependencies are initialized, so a re-entrant call during
	 * their setup returns early.
	 */
	public static void initializeModule() {
		if (BWLex_loaded) return;
		BWLex_loaded = true;
		SYSTEM.initializeModule();
		Classes.initializeModule();
		SysUtils.initializeModule();
		Utils_System.initializeModule();
		Utils_Text.initializeModule();
		Utils_StrList.initializeModule();
	    
	}
	
	
}
