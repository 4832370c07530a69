/*
 * Holds message flags and id lookups for info windows: an enum whose values are either message
 * types or button sets, named type and button pairs, and a registry that maps string ids such as
 * "WARN" to one pair. initializeModule fills the registry once, and strId2MessageType and
 * strId2MessageButtons search it by id, falling back to fixed defaults. A quiet-mode switch and
 * its message list are reset by InfoWin_initialization and released by InfoWin_finalization.
 */
package com.lorridor.core.shared;

import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;

import java.util.ArrayList;
import java.util.List;

import mhc.runtime.pas.SYSTEM;

public class InfoWin {

/**
 * The first six values are message types and the last six are button sets; both kinds share one
 * enum, so ordinal comparisons and stepping cross between the two groups.
 */
public enum TZpravaFlag
{
	zprTYPE_INFORMATION,
	zprTYPE_CONFIRMATION,
	zprTYPE_QUESTION,
	zprTYPE_WARNING,
	zprTYPE_ERROR,
	zprTYPE_INTERNAL_ERROR,

	zprBUT_OK,
	zprBUT_CANCEL,
	zprBUT_YES_NO,	// nulovy bod pro confirm
	zprBUT_YES_NO_CANCEL,	// nulovy bod pro question
	zprBUT_NO_YES,	// nulovy bod pro confirm_n
	zprBUT_NO_YES_CANCEL;  // nulovy bod pro question_n

	/**
	 * next and prev index values() at ordinal plus or minus one, so next on zprBUT_NO_YES_CANCEL
	 * or prev on zprTYPE_INFORMATION throws ArrayIndexOutOfBoundsException.
	 */
	public TZpravaFlag next() {
        return values()[ordinal()+1];
    }
	public TZpravaFlag prev() {
        return values()[ordinal()-1];
    }
	public static TZpravaFlag first() {
        return values()[0];
    }
	public static TZpravaFlag last() {
        return values()[values().length-1];
    }
    /**
     * These comparisons accept any enum and compare ordinals only, so an argument of another enum
     * type is ordered by position without error.
     */
    public boolean isLssThan(Enum<?> X) {
    	return (ordinal() < X.ordinal());
    }
    public boolean isLeqThan(Enum<?> X) {
    	return (ordinal() <= X.ordinal());
    }
    public boolean isGtrThan(Enum<?> X) {
    	return (ordinal() > X.ordinal());
    }
    public boolean isGeqThan(Enum<?> X) {
    	return (ordinal() >= X.ordinal());
    }
}
static boolean InfoWin_loaded = false;
/**
 * Each pair gives the type and buttons registered under one id in initializeModule; for example,
 * the C_ERR pair is an error with only a cancel button.
 */
public final static @NonNull TZpravaFlag zprWARN_TYPE = TZpravaFlag.zprTYPE_WARNING;
public final static @NonNull TZpravaFlag zprWARN_BUTTONS = TZpravaFlag.zprBUT_OK;
public final static @NonNull TZpravaFlag zprINFO_TYPE = TZpravaFlag.zprTYPE_INFORMATION;
public final static @NonNull TZpravaFlag zprINFO_BUTTONS = TZpravaFlag.zprBUT_OK;
public final static @NonNull TZpravaFlag zprYN_CNFRM_TYPE = TZpravaFlag.zprTYPE_QUESTION;		// preferecni pouziti je toto
public final static @NonNull TZpravaFlag zprYN_CNFRM_BUTTONS = TZpravaFlag.zprBUT_YES_NO;
public final static @NonNull TZpravaFlag zprYNC_CNFRM_TYPE = TZpravaFlag.zprTYPE_QUESTION;		// preferecni pouziti je toto
public final static @NonNull TZpravaFlag zprYNC_CNFRM_BUTTONS = TZpravaFlag.zprBUT_YES_NO_CANCEL;
public final static @NonNull TZpravaFlag zprYN_CNFRM_N_TYPE = TZpravaFlag.zprTYPE_QUESTION;
public final static @NonNull TZpravaFlag zprYN_CNFRM_N_BUTTONS = TZpravaFlag.zprBUT_NO_YES;
public final static @NonNull TZpravaFlag zprYNC_CNFRM_N_TYPE = TZpravaFlag.zprTYPE_QUESTION;
public final static @NonNull TZpravaFlag zprYNC_CNFRM_N_BUTTONS = TZpravaFlag.zprBUT_NO_YES_CANCEL;
public final static @NonNull TZpravaFlag zprERR_TYPE = TZpravaFlag.zprTYPE_ERROR;
public final static @NonNull TZpravaFlag zprERR_BUTTONS = TZpravaFlag.zprBUT_OK;
public final static @NonNull TZpravaFlag zprC_ERR_TYPE = TZpravaFlag.zprTYPE_ERROR;
public final static @NonNull TZpravaFlag zprC_ERR_BUTTONS = TZpravaFlag.zprBUT_CANCEL;
public final static @NonNull TZpravaFlag zprINTERNAL_ERR_TYPE = TZpravaFlag.zprTYPE_INTERNAL_ERROR;
public final static @NonNull TZpravaFlag zprINTERNAL_ERR_BUTTONS = TZpravaFlag.zprBUT_OK;

public static boolean ZprQuietMode;

public static TStringList ZprQuietModeMessages;

/**
 * Linear search of ZPR_ID_RECS in which the first record whose Id has the same characters wins. An
 * unknown id, or any id asked for before initializeModule has filled the list, gives
 * zprTYPE_INTERNAL_ERROR; "YN_CNFRM_N" gives zprTYPE_QUESTION.
 */
public static TZpravaFlag strId2MessageType(String ZprId)
{
	for( TZprIdRec p : ZPR_ID_RECS ) {
		if( p.Id.contentEquals(ZprId) )
			return p.MessageType;
	}
	return TZpravaFlag.zprTYPE_INTERNAL_ERROR;
}

/**
 * Uses the same search as strId2MessageType, with zprBUT_CANCEL as the fallback; "YN_CNFRM_N"
 * yields zprBUT_NO_YES.
 */
public static TZpravaFlag strId2MessageButtons(String ZprId)
{
	for( TZprIdRec p : ZPR_ID_RECS ) {
		if( p.Id.contentEquals(ZprId) )
			return p.MsgButtons;
	}
	return TZpravaFlag.zprBUT_CANCEL;
}

static List<TZprIdRec> ZPR_ID_RECS = new ArrayList<TZprIdRec>();

public static void InfoWin_initialization()
{
	ZprQuietMode = false;
	ZprQuietModeMessages = null;
}

public static void InfoWin_finalization()
{
	// Only a list that was created is destroyed, and the field is cleared afterwards, so a second
	// finalization call does nothing.
	if(ZprQuietModeMessages != null)
	{
		SysUtils.DestroyNotNil(ZprQuietModeMessages);
		ZprQuietModeMessages = null;
	}
}

@Deprecated
public static void main(String[] args) {
    initializeModule();
}

public static void initializeModule()
{
	if (InfoWin_loaded)
	{
		return;
	}
	// The flag is set before the dependent modules are initialized, so a nested call back into
	// this method returns early instead of registering the records twice.
	InfoWin_loaded = true;
	SYSTEM.initializeModule();
	SysUtils.initializeModule();
	Classes.initializeModule();
	Utils_System.initializeModule();
	
	// Nine id records; matching uses exact characters, so a caller's id must use the same case.
	ZPR_ID_RECS.add(new TZprIdRec("INFO", zprINFO_TYPE, zprINFO_BUTTONS));
	ZPR_ID_RECS.add(new TZprIdRec("YN_CNFRM", zprYN_CNFRM_TYPE, zprYN_CNFRM_BUTTONS));
	ZPR_ID_RECS.add(new TZprIdRec("YNC_CNFRM", zprYNC_CNFRM_TYPE, zprYNC_CNFRM_BUTTONS));
	ZPR_ID_RECS.add(new TZprIdRec("YN_CNFRM_N", zprYN_CNFRM_N_TYPE, zprYN_CNFRM_N_BUTTONS));
	ZPR_ID_RECS.add(new TZprIdRec("YNC_CNFRM_N", zprYNC_CNFRM_N_TYPE, zprYNC_CNFRM_N_BUTTONS));
	ZPR_ID_RECS.add(new TZprIdRec("WARN", zprWARN_TYPE, zprWARN_BUTTONS));
	ZPR_ID_RECS.add(new TZprIdRec("ERROR", zprERR_TYPE, zprERR_BUTTONS));
	ZPR_ID_RECS.add(new TZprIdRec("C_ERROR", zprC_ERR_TYPE, zprC_ERR_BUTTONS));
	ZPR_ID_RECS.add(new TZprIdRec("INTERNAL_ERROR", zprINTERNAL_ERR_TYPE, zprINTERNAL_ERR_BUTTONS));
}

}
