/*
 * Maps Delphi SysUtils calls onto Java. Most methods are one-line forwards to SysUtilsReplacement,
 * while Trim, SameText, UpperCase, IntToStr(long) and messageBeep use the JDK directly. File
 * searches pass a SYSTEM_PPOINTER holder whose val carries the TSearchRec from FindFirst through
 * FindNext to FindClose. Integer constants mirror the Delphi attribute, open-mode and
 * dialog-result values. initializeModule starts SYSTEM and then Utils_System, once.
 */
package com.lorridor.runtime.system;

import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.sysutils.TSearchRec;
import com.lorridor.utils.NonNull;

import java.awt.Toolkit;
import java.util.Locale;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Mocking implementation for the predefined Delphi "SysUtils" unit.
 */
public class SysUtils {
	
	/**
	 * Destroys the TObject the holder points to and clears the holder, so a second call does
	 * nothing. A non-TObject value in O.val fails the cast.
	 */
	@Deprecated
	public static void FreeAndNil(SYSTEM_PPOINTER O) {
		if (O.val != null) {
			((TObject)O.val).Destroy();
			O.val = null;
		}
	}
  
	/**
	 * Destroys an object BUT DOES NOT SET ITS REFERENCE
	 * TO NIL!!
	 * @param O a TObject
	 */
	public static void DestroyNotNil(TObject O) {
		// Null is ignored, and the caller's reference still points at the destroyed object
		// afterwards.
		if (O != null) {
			O.Destroy();
		}
	}
  
	@Deprecated
	public static String IntToStr(int Value) {
		// Forwards to SysUtilsReplacement.intToStr rather than to the long overload below.
		return SysUtilsReplacement.intToStr(Value);
	}

	@Deprecated
	public static String IntToStr(long Value) {
		// The long version uses Long.toString directly, giving plain signed decimal such as -42.
		return Long.toString(Value);
	}
	
	@Deprecated
	public static String Trim(String S) {
		// String.trim removes every leading and trailing char up to U+0020, control characters
		// included. A null S throws NullPointerException.
		return (S.trim());
	}
	
	public static final int rfReplaceAll		= 0;
	public static final int rfIgnoreCase		= 1;
    
    /**
     * File attribute bits, one per power of two, meant to be combined with | and tested with &.
     */
    public static final int faReadOnly			= 0x01;
    public static final int faHidden			= 0x02;
    public static final int faSysFile			= 0x04;
    public static final int faVolumeID			= 0x08;
    public static final int faDirectory			= 0x10;
    public static final int faArchive			= 0x20;
    public static final int faSymLink			= 0x40;
    /**
     * faAnyFile is 0x01|0x02|0x04|0x08|0x10|0x20 = 0x3F, so it leaves out faSymLink (0x40).
     */
    public static final int faAnyFile			= 0x3F;
    
	@Deprecated
	public static int FindFirst(String Path, int Attr, SYSTEM_PPOINTER F) {
		// A fresh TSearchRec replaces whatever F held, so each FindFirst starts a new search.
		// FindNext and FindClose then read that same record from F.val, so they need the F that
		// FindFirst filled.
		F.val = new TSearchRec();
		return SysUtilsReplacement.findFirst(Path, Attr, (TSearchRec) F.val);
	}
	
	@Deprecated
	public static int FindNext(SYSTEM_PPOINTER F) {
		return SysUtilsReplacement.findNext((TSearchRec) F.val);
	}
	
	@Deprecated
	public static void FindClose(SYSTEM_PPOINTER F)	{
		SysUtilsReplacement.findClose((TSearchRec) F.val);
	}
  
	@Deprecated
	public static int FileAge(String FileName) {
		return SysUtilsReplacement.fileAge(FileName);
	}
	
	@Deprecated
	public static String IncludeTrailingBackslash(String S) {
		return SysUtilsReplacement.includeTrailingBackslash(S);
	}
	
	@Deprecated
	public static boolean FileExists(String FileName) {
		return SysUtilsReplacement.fileExists(FileName);
	}
	
	@Deprecated
	public static boolean RemoveDir(String Dir) {
		return SysUtilsReplacement.removeDir(Dir);
	}
	
	@Deprecated
	public static boolean DeleteFile(String FileName) {
		return SysUtilsReplacement.deleteFile(FileName);
	}
	
	@Deprecated
	public static String ExtractFileName(String FileName) {
		return SysUtilsReplacement.extractFileName(FileName);
	}
	
	@Deprecated
	public static String ExtractFileExt(String FileName) {
		return SysUtilsReplacement.extractFileExt(FileName);
	}
	
	@Deprecated
	public static int StrToInt(String S) {
		return SysUtilsReplacement.strToInt(S);
	}
	
	@Deprecated
	public static long StrToInt64(String S) {
		return SysUtilsReplacement.strToInt64(S);
	}
	
	@Deprecated
	public static long StrToInt64Def(String S, long Default) {
		return SysUtilsReplacement.strToInt64Def(S, Default);
	}
	
	@Deprecated
	public static String ExtractFilePath(String FileName) {
		return SysUtilsReplacement.extractFilePath(FileName);
	}
	
	@Deprecated
	public static boolean SameText(String S1, String S2) {
		// Compares with equalsIgnoreCase. A null S2 gives false, while a null S1 throws
		// NullPointerException.
		return (S1.equalsIgnoreCase(S2));
	}
		
	@Deprecated
	public static String FormatDateTime_JavaFormat(String JavaDateFormatPattern, double DateTime) {
		// toString turns whatever formatDateTime_JavaFormat returns into a String for callers.
		return (
				SysUtilsReplacement.formatDateTime_JavaFormat(JavaDateFormatPattern, DateTime)
				.toString()
				);
	}

	@Deprecated
	public static String FormatDateTime_JavaDefaultTimeFormat(double DateTime) {
		return (SysUtilsReplacement.formatDateTime_JavaDefaultTimeFormat(DateTime));
	}

	@Deprecated
	public static String FormatDateTime_JavaDefaultDateFormat(double DateTime) {
		return (SysUtilsReplacement.formatDateTime_JavaDefaultDateFormat(DateTime));
	}
	
	public static @NonNull String UpperCase(@NonNull String S) {
		// Locale.ENGLISH keeps the result independent of the default locale, so "i" becomes "I"
		// even under a Turkish default.
		return (S.toUpperCase(Locale.ENGLISH));
	}
	
	@Deprecated
	public static int CompareText(String S1,String S2) {
		return (SysUtilsReplacement.compareText(S1, S2));
	}
	
	@Deprecated
	public static int CompareStr(String S1,String S2) {
		return (SysUtilsReplacement.compareStr(S1, S2));
	}
	
	@Deprecated
	public static int StrToIntDef(String S, int Default) {
		return (SysUtilsReplacement.strToIntDef(S, Default));
	}
	
	@Deprecated
	public static boolean ForceDirectories(String Dir) {
		return (SysUtilsReplacement.forceDirectories(Dir));
	}
	
	@Deprecated
	public static String FloatToStr(double Value) {
		return (SysUtilsReplacement.floatToStr(Value));
	}
	
	@Deprecated
	public static String ExcludeTrailingBackslash(String S) {
		return (SysUtilsReplacement.excludeTrailingBackslash(S).toString());
	}
	
	@Deprecated
	public static int FileGetAttr(String FileName) {
		return (SysUtilsReplacement.fileGetAttr(FileName));
	}
	
	@Deprecated
	public static int FileSetAttr(String FileName,int Attr) {
		return (SysUtilsReplacement.fileSetAttr(FileName, Attr));
	}
	
	@Deprecated
	public static boolean DirectoryExists(String Directory) {
		return (SysUtilsReplacement.directoryExists(Directory));
	}
	
	@Deprecated
	public static boolean copyFileOnDisk(String lpExistingFileName,String lpNewFileName, boolean bFailIfExists)
	{
		return (SysUtilsReplacement.copyFileOnDisk(lpExistingFileName,lpNewFileName,bFailIfExists));
	}

	@Deprecated
	public static boolean compareBinFiles(String File1, String File2) {
		return (SysUtilsReplacement.compareFiles(File1,File2));
	}
	
	@Deprecated
	public static String getTmpFileName(String Dir, String Prefix) {
		return (SysUtilsReplacement.getTmpFileName(Dir,Prefix));
	}

	@Deprecated
	public static String getTmpSubDirName(String Dir, String Prefix) {
		return (SysUtilsReplacement.getTmpSubDirName(Dir,Prefix));
	}
	
	@Deprecated
	public static void messageBeep(int t) {
		// The argument t is not used; every call gives the same default beep through AWT.
		Toolkit.getDefaultToolkit().beep();
	}
	
	@Deprecated
	public static double Now() {
		// Now returns a double, the same form that every FormatDateTime_* method and DayOfWeek
		// take as DateTime.
		return(SysUtilsReplacement.now());
	}
	
	@Deprecated
	public static short DayOfWeek(double DateTime) {
		return (SysUtilsReplacement.dayOfWeek(DateTime));
	}
	
	@Deprecated
	public static String LowerCase(String S) {
		return SysUtilsReplacement.lowerCase(S);
	}
		
	@Deprecated
	public static double StrToFloat(String S) {
		return SysUtilsReplacement.strToFloat(S);
	}
		
	@Deprecated
	public static double StrToFloatDef(String S, double Default) {
		return SysUtilsReplacement.strToFloatDef(S, Default);
	}

	@Deprecated
	public static double StrToTime(String S) {
		return SysUtilsReplacement.strToTime(S);
	}
	
    /**
     * fmOpenRead is 0, so fmOpenRead|fmShareDenyWrite equals 0x20.
     */
    public static final int fmOpenRead			= 0;
    public static final int fmShareDenyWrite	= 0x20;
	
	@Deprecated
	public static int FileGetSize(String FileName) {
		return SysUtilsReplacement.fileGetSize(FileName);
	}
	
	@Deprecated
	public static boolean PathIsRelative(String FileName) {
		return (SysUtilsReplacement.pathIsRelative(FileName));
	}
	
	@Deprecated
	public static String intToHex(int value,int digits) {
		return SysUtilsReplacement.intToHex(value, digits);
	}
	
	@Deprecated
	public static String intToHex(long value,int digits) {
		return SysUtilsReplacement.intToHex(value, digits);
	}
    
	// ------------------------------------------------------
	// Module management below
	// ------------------------------------------------------
	
   public static final int IDOK = 1;
   /**
    * Each ID_ name is an alias with the same int value as its ID name. IDTRYAGAIN and IDCONTINUE
    * have no alias.
    */
   public static final int ID_OK = IDOK;
   public static final int IDCANCEL = 2;
   public static final int ID_CANCEL = IDCANCEL;
   public static final int IDABORT = 3;
   public static final int ID_ABORT = IDABORT;
   public static final int IDRETRY = 4;
   public static final int ID_RETRY = IDRETRY;
   public static final int IDIGNORE = 5;
   public static final int ID_IGNORE = IDIGNORE;
   public static final int IDYES = 6;
   public static final int ID_YES = IDYES;
   public static final int IDNO = 7;
   public static final int ID_NO = IDNO;
   public static final int IDCLOSE = 8;
   public static final int ID_CLOSE = IDCLOSE;
   public static final int IDHELP = 9;
   public static final int ID_HELP = IDHELP;
   public static final int IDTRYAGAIN = 10;
   public static final int IDCONTINUE = 11;
 
	/**
	 * The flag is set before the dependencies start, so a repeated or circular call returns at
	 * once.
	 */
	static boolean SysUtils_loaded = false;
	public static void initializeModule() {
		
		if (SysUtils_loaded) return;
		SysUtils_loaded = true;
		
		// SYSTEM is started first, then Utils_System, which calls SYSTEM.initializeModule again
		// itself.
		SYSTEM.initializeModule();
		Utils_System.initializeModule();
	}

	@Deprecated
	public static void main(String[] args) {
		// Running the class only initializes the module.
		initializeModule();
	}
}
