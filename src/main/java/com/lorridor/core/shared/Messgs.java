/*
 * Keeps the user-facing message texts in an array indexed by the ordinal of TMsgId and returns
 * them by id, optionally putting one parameter in place of the first %s marker. The array is sized
 * from the enum in a static block, but its texts are assigned only by initializeModule, so getMsg
 * and getMsg1S give the stored texts only after that has run. TMsgId also offers ordinal-based
 * stepping and comparisons.
 */
package com.lorridor.core.shared;

import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM;

public class Messgs {

/**
 * The position of each value is its index into MSG_ARR. Adding a value needs a matching assignment
 * in initializeModule, and reordering keeps texts matched because the assignments go through
 * ordinal().
 */
public enum TMsgId {
	msgzprCANNOT_LOAD_PROJECT_FROM,
	msgzprPRESERVE_CHANGES,
	msgzprGENERATE_BEFORE_FREEZE, 
	msgzprRESTART_IDE,
	msgzprINT_ERROR_LOADING_PROJECT,
	msgzprINT_ERROR_NO_COMAPI_SERVER,
	msgzprINT_ERROR_NO_SOCKET_SERVER,
	msgzprINT_ERROR_INVALID_PORT_NUMBER,
	msgzprSAVE_BEFORE_CLOSE,
	msgzprCONFIRM_CPU_AND_VARIANT_CHANGE,
	msgzprQ_MCUINIT_DELBEAN,
	msgCOM_CLOSE_REFERENCED_PROJECT,
	msgerrERROR_PRPH_INIT_BEAN_NOT_FOR_TGT_CPU,
	msgerrTGT_CPU_IS_NOT_SEL,
	msgerrUSER_MODULE_INSP,
	msginspPRPH_NOT_SUPPORT_INTERRUPT,
	msginspCPU_IS_DISABLED,
	msgMODEL_WRONG_TIMING,
	msgMODEL_WRONG_TIMING_PRESCALER,
	msgMODEL_TIMING_MINRESOLUTION,
	msgMODEL_TIMING_MINRESOLUTION_VALUE,
	msgMODEL_TIMING_MINRESOLUTION_PRESC,
	msgMODEL_TIMING_INTERVAL,
	msgMODEL_TIMING_SUBCLOCK,
	msgMODEL_TIMING_MUTUALLY_INCOMPATIBLE,
	msgMODEL_TIMING_INCORRECT_ITMS,
	msgMODEL_TIMING_MUTUALLY_INCORRECT_ITMS,
	msgMODEL_TIMING_LOWADCLOCK,
	msgMODEL_TIMING_MINCOUNT,
	msgMODEL_TIMING_NO_CLOCK,
	msgCPU_WRITE_ONCE_PRESCALER,
	msgUSRSETREG_READONLY_REASON_TEXT,
	msgNONE, // Empty string (no message)
    msgUSER, // User's defined message (used whenever a "%s" is placed in the string)
    msgUNDO_AUTOSELECT_CPU,
    msgUNDO_AUTOSELECT_CONF;
	/**
	 * next and prev throw ArrayIndexOutOfBoundsException past msgUNDO_AUTOSELECT_CONF or before
	 * msgzprCANNOT_LOAD_PROJECT_FROM.
	 */
	public TMsgId next() {
        return values()[ordinal()+1];
    }
	public TMsgId prev() {
        return values()[ordinal()-1];
    }
	public static TMsgId first() {
        return values()[0];
    }
	public static TMsgId last() {
        return values()[values().length-1];
    }
    /**
     * These comparisons accept any enum and order by ordinal position only.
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

static boolean Messgs_loaded = false;

/**
 * The same words are written inline in the text for msgzprINT_ERROR_LOADING_PROJECT, so changing
 * this constant does not change that message.
 */
public final static @NonNull String PLEASE_CONTACT_SUPPORT_TXT = "please contact Examplecorp support.";

static String[] MSG_ARR;

static {
	// Creates one slot per enum value at class load; the slots hold null until initializeModule
	// assigns them.
	MSG_ARR = new String[ TMsgId.values().length ];	
}

@NonNull
public static String getMsg(TMsgId MsgId)
{
	return UtilsText.safeString(MSG_ARR[ MsgId.ordinal() ]);
}

/**
 * Replaces only the first %s; text with no marker comes back unchanged and Param1 is ignored. For
 * msginspPRPH_NOT_SUPPORT_INTERRUPT, "%s" starts at index 11, so PP = 12. The 11 characters of
 * "Peripheral " are kept, Param1 follows, then the text from position 14, past the two marker
 * characters. A second marker, as in msgzprCONFIRM_CPU_AND_VARIANT_CHANGE, stays in the result as
 * a literal %s.
 */
@NonNull
public static String getMsg1S(TMsgId MsgId, String Param1)
{
	String Result = getMsg(MsgId);
	// 1-based position of the first "%s", 0 if absent
	int PP = 1 + Result.indexOf("%s");
	if (PP > 0)
	{
		// For msgUSER ("%s"), PP is 1, the prefix is empty and nothing follows the marker, so the
		// result is just Param1. A null Param1 becomes the text "null" through string
		// concatenation.
		Result = SYSTEM.Copy(Result,1,PP-1) + Param1 + SYSTEM.Copy(Result,PP+2, Result.length());
	}
	return Result;  
}

@Deprecated
public static void main(String[] args) {
    initializeModule();
}

public static void initializeModule()
{
	if (Messgs_loaded)
	{
		return;
	}
	// The flag is set first, so a call that re-enters through the dependent modules returns early
	// and the texts are assigned once.
	Messgs_loaded = true;
	SYSTEM.InitArray(MSG_ARR);
	SYSTEM.initializeModule();
	SysUtils.initializeModule();
	// Every TMsgId value gets a text here, keyed by ordinal(), so each assignment lands in its own
	// value's slot.
	MSG_ARR[TMsgId.msgzprCANNOT_LOAD_PROJECT_FROM.ordinal()] = "Cannot load project from file: \"%s\"";
	MSG_ARR[TMsgId.msgzprPRESERVE_CHANGES.ordinal()] = "Smart detection of user changes in the component drivers help you to preserve changes in the generated code. It's necessary to generate code prior to any modification of generated sources. Do you want to generate the code now?";
	MSG_ARR[TMsgId.msgzprGENERATE_BEFORE_FREEZE.ordinal()] = "Generated code is not updated. Do you want to re-generate the code before freezing?";
	MSG_ARR[TMsgId.msgzprRESTART_IDE.ordinal()] = "To finish Processor Expert update please restart %s.";
	MSG_ARR[TMsgId.msgzprINT_ERROR_LOADING_PROJECT.ordinal()] = "An internal error occurred while loading Processor Expert project %s. please contact Examplecorp support.";
	MSG_ARR[TMsgId.msgzprINT_ERROR_NO_COMAPI_SERVER.ordinal()] = "This version of Processor Expert doesn't support COM server. Please contact Examplecorp's Technical Information Center and ask for Processor Expert support for COM server version.";
	MSG_ARR[TMsgId.msgzprINT_ERROR_NO_SOCKET_SERVER.ordinal()] = "This version of Processor Expert doesn't support socket server. Please contact Examplecorp's Technical Information Center and ask for Processor Expert support for socket server version.";
	MSG_ARR[TMsgId.msgzprINT_ERROR_INVALID_PORT_NUMBER.ordinal()] = "Invalid parameter port number";
	MSG_ARR[TMsgId.msgzprSAVE_BEFORE_CLOSE.ordinal()] = "Save current project before closing?\r(%s)";
	MSG_ARR[TMsgId.msgzprCONFIRM_CPU_AND_VARIANT_CHANGE.ordinal()] = "Current processor variant (%s) do not match processor selected in CodeWarrior Project. Do you want to switch the processor variant to %s?";	
	MSG_ARR[TMsgId.msgzprQ_MCUINIT_DELBEAN.ordinal()] = "Your peripheral settings will be lost if you proceed. Do you really want to remove the component from the current design?";
	MSG_ARR[TMsgId.msgCOM_CLOSE_REFERENCED_PROJECT.ordinal()] = "The project is still active as COM object. One ore more clients have references to it so manually closing this project may cause those client application(s) to fail.\r\n\r\nAre you sure you want to close this project?";
	MSG_ARR[TMsgId.msgerrERROR_PRPH_INIT_BEAN_NOT_FOR_TGT_CPU.ordinal()] = "Peripheral Initialization component is not supported for selected target processor";
	MSG_ARR[TMsgId.msgerrTGT_CPU_IS_NOT_SEL.ordinal()] = "Target processor is not selected";
	MSG_ARR[TMsgId.msgerrUSER_MODULE_INSP.ordinal()] = "Error in the user module setting. More details provided by User Module Inspector";
    MSG_ARR[TMsgId.msginspPRPH_NOT_SUPPORT_INTERRUPT.ordinal()] = "Peripheral %s does not support selected interrupt";
    MSG_ARR[TMsgId.msginspCPU_IS_DISABLED.ordinal()] =  "Processor is disabled";
    // These timing entries are fragments with no %s marker, ending in ": " or starting with ". "
    // or " or", so getMsg1S returns them unchanged. Their edge spaces and punctuation are part of
    // the stored text for joining with other strings.
    MSG_ARR[TMsgId.msgMODEL_WRONG_TIMING.ordinal()] = "Wrong requirements of timing settings for the device: ";
    MSG_ARR[TMsgId.msgMODEL_WRONG_TIMING_PRESCALER.ordinal()] = "It's not possible to set timing (prescaler is already used with different settings) for the device: ";
    MSG_ARR[TMsgId.msgMODEL_TIMING_MINRESOLUTION.ordinal()] = "minimal resolution failed";
    MSG_ARR[TMsgId.msgMODEL_TIMING_MINRESOLUTION_VALUE.ordinal()] = ". Minimal applicable resolution for the selected limits is: ";
    MSG_ARR[TMsgId.msgMODEL_TIMING_MINRESOLUTION_PRESC.ordinal()] = " or the interval can't be set with one prescaler"; 
    MSG_ARR[TMsgId.msgMODEL_TIMING_INTERVAL.ordinal()] = "interval too wide";
    MSG_ARR[TMsgId.msgMODEL_TIMING_SUBCLOCK.ordinal()] = "sub-clock (power-low-clock) is off";
    MSG_ARR[TMsgId.msgMODEL_TIMING_MUTUALLY_INCOMPATIBLE.ordinal()] = "settings for the device are mutually incompatible (or can't be used with another device)";
    MSG_ARR[TMsgId.msgMODEL_TIMING_INCORRECT_ITMS.ordinal()] = "it is impossible to set the following items: ";
    MSG_ARR[TMsgId.msgMODEL_TIMING_MUTUALLY_INCORRECT_ITMS.ordinal()] = "it is impossible to set the following items or items in the list couldn't be set by one prescaler: ";
    MSG_ARR[TMsgId.msgMODEL_TIMING_LOWADCLOCK.ordinal()] = "A/D converter input clock too low";
    MSG_ARR[TMsgId.msgMODEL_TIMING_MINCOUNT.ordinal()] = "minimal counter ticks are above timer limitations. Maximum value is: ";
    MSG_ARR[TMsgId.msgMODEL_TIMING_NO_CLOCK.ordinal()] = "No timing clock signal for device ";
    MSG_ARR[TMsgId.msgCPU_WRITE_ONCE_PRESCALER.ordinal()] = "Prescaler value is selectable in write-once bit/register value must be same for all speed modes";
	MSG_ARR[TMsgId.msgUSRSETREG_READONLY_REASON_TEXT.ordinal()] = "Reason why setting is disabled: ";
	MSG_ARR[TMsgId.msgNONE.ordinal()] = ""; // Empty string (no message)
	MSG_ARR[TMsgId.msgUSER.ordinal()] = "%s"; // User's defined message (used whenever a "%s" is placed in the string)
	MSG_ARR[TMsgId.msgUNDO_AUTOSELECT_CPU.ordinal()] = "Autoselect target processor accoring to CW project";
	MSG_ARR[TMsgId.msgUNDO_AUTOSELECT_CONF.ordinal()] = "Autoselect configuration with target processor accoring to CW project";
}

}
