package com.lorridor.core.pe;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.files.UtilsFile;
import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM;

public class Config {
    static String[] USER_INTERFACE_2_STRID = new String[PEtypes.TUserInterface.values().length];
    /**
     * Each row is a 256-bit character set (32 bytes), one row per TIdentType ordinal, looked up by
     * character code in checkIdent.
     */
    static byte[][] CHECK_IDENT_CHARS = new byte[PEtypes.TIdentType.values().length][32]; // checkIdent
    static TStringList ReservedFileNames = null;

    /**
     * The order OK < WARN < ERROR is what the comparison helpers rely on. They compare ordinals of
     * any enum. next() on the last value and prev() on the first throw
     * ArrayIndexOutOfBoundsException.
     */
    public enum TCheckIdentResult {
        chirOK,
        chirWARN,
        chirERROR;

        public TCheckIdentResult next() {
            return values()[this.ordinal() + 1];
        }

        public TCheckIdentResult prev() {
            return values()[this.ordinal() - 1];
        }

        public static TCheckIdentResult first() {
            return values()[0];
        }

        public static TCheckIdentResult last() {
            return values()[values().length - 1];
        }

        public boolean isLssThan(Enum<?> X) {
            if (this.ordinal() < X.ordinal()) {
                return true;
            }
            return false;
        }

        public boolean isLeqThan(Enum<?> X) {
            if (this.ordinal() <= X.ordinal()) {
                return true;
            }
            return false;
        }

        public boolean isGtrThan(Enum<?> X) {
            if (this.ordinal() > X.ordinal()) {
                return true;
            }
            return false;
        }

        public boolean isGeqThan(Enum<?> X) {
            if (this.ordinal() >= X.ordinal()) {
                return true;
            }
            return false;
        }

    }

    public static TCheckIdentResult checkIdent(TIdentifierType IdentifierType, String Ident,
                                               StringBuffer errMsg, TPE_Sts PE_Sts) {
        TCheckIdentResult Result = TCheckIdentResult.chirOK;
        int Lng = Ident.length();
        PEtypes.TIdentType IdentType;
        byte[] check_ident_chars;
        TCompilerDesc CurCompilerDesc = PE_Sts.DestCompilerDesc;

        // errMsg is cleared up front, so an OK result always leaves it empty.
        errMsg.setLength(0);
        // An empty Ident is accepted only for idtOPT_IDENTIFIER, and errMsg then stays empty.
        if (Lng == 0) {
            if (IdentifierType != TIdentifierType.idtOPT_IDENTIFIER) {
                errMsg.setLength(0);
                errMsg.append("no identifier defined");
                return TCheckIdentResult.chirERROR;
            }
            return Result;
        }

        // Nelze pouzit jako jmeno souboru
        if ((IdentifierType == TIdentifierType.idtFILENAME) && (ReservedFileNames.indexOf(Ident) >= 0)) {
            errMsg.setLength(0);
            errMsg.append("\"" + Ident + "\" is OS reserved file name");
            return TCheckIdentResult.chirERROR;
        }

        // Testovani na prekroceni maximalni delky
        if (CurCompilerDesc != null) {
            if ((IdentifierType == TIdentifierType.idtFILENAME) && Lng > CurCompilerDesc.FileNameMaxLen) {
                errMsg.setLength(0);
                errMsg.append("file name too long: \"" + Ident + "\"");
                return TCheckIdentResult.chirERROR;
            }
            // A file name has to respect both FileNameMaxLen and IdentifierMaxLen.
            if (((IdentifierType == TIdentifierType.idtFILENAME) || (IdentifierType == TIdentifierType.idtSRCIDENT)) && (
                    Lng > CurCompilerDesc.IdentifierMaxLen)) {
                errMsg.setLength(0);
                errMsg.append("identifier too long: \"" + Ident + "\"");
                return TCheckIdentResult.chirERROR;
            }

            // Testovani na klicove slovo
            int Ind = CurCompilerDesc.KeyWordList.indexOf(Ident);
            if (Ind > 0) {
                errMsg.setLength(0);
                errMsg.append("identifier \"" + CurCompilerDesc.KeyWordList.get(Ind) + "\" is reserved keyword");
                // A keyword gives only a warning and checking goes on. A later character error
                // replaces both the message and the result.
                Result = TCheckIdentResult.chirWARN;
            }
            IdentType = CurCompilerDesc.IdentifierType;
        } else {
            // Without a compiler description, the ANSI character set applies.
            IdentType = PEtypes.TIdentType.idtANSI;
        }

        // Plain identifiers are held to the ANSI set even when the compiler accepts anything.
        if ((IdentType == PEtypes.TIdentType.idtANY) && (IdentifierType == TIdentifierType.idtIDENTIFIER)) {
            IdentType = PEtypes.TIdentType.idtANSI; // Nektery kompilatory umoznuji identifikatory jen
            // ANSI, nektere cokoliv, je-vsak potreba rozhodnout
        }

        if (IdentType != PEtypes.TIdentType.idtANY) {
            // Generovana jmena modulu atd. obsahuji pouze povolene ANSI znaky
            if (IdentifierType == TIdentifierType.idtPERIPHERAL) {
                // A fresh set is built on each call so that the shared CHECK_IDENT_CHARS rows are
                // never modified. Peripheral names also allow '/' besides ANSI letters, digits and
                // '_'.
                check_ident_chars = new byte[32];
                check_ident_chars = SYSTEM.Set1(check_ident_chars, '/');
                check_ident_chars = SYSTEM.Set2(check_ident_chars, 'a', 'z');
                check_ident_chars = SYSTEM.Set2(check_ident_chars, 'A', 'Z');
                check_ident_chars = SYSTEM.Set2(check_ident_chars, '0', '9');
                check_ident_chars = SYSTEM.Set1(check_ident_chars, '_');
            } else {
                check_ident_chars = CHECK_IDENT_CHARS[IdentType.ordinal()];
            }
            // Testovani obsahu - musi obsahovat povolene znaky
            do {
                // This scans from the last character back to the first and uses up Lng. The
                // earlier return for an empty Ident guarantees Lng is at least 1 here. Each
                // character is tested as a bit in a 256-bit set.
                if (!SYSTEM.TestBit(check_ident_chars, Ident.charAt(Lng - 1), 256)) {
                    errMsg.setLength(0);
                    errMsg.append("unknown char in identifier: \"" + Ident.charAt(Lng - 1) + "\"");
                    return TCheckIdentResult.chirERROR;
                }
            } while (--Lng != 0);
            // Pocatecni cislice je zakazana
            if (IdentifierType != TIdentifierType.idtIDENTIFIER_NUM) {
                if (Character.isDigit(Ident.charAt(0))) {
                    errMsg.setLength(0);
                    errMsg.append("incorrect first character in identifier: \"" + Ident.charAt(0) + "\"");
                    return TCheckIdentResult.chirERROR;
                }
            }
        }

        return Result;
    }


    public static String formatNum(TPE_Sts PE_Sts, PEtypes.TNumberFormat numberFormat, boolean isNegative,
                                   BigInteger number) {

        String Result;
        long tmpNumber,longNumber;
        final long FFFFFFFF =0x00000000ffffffffL;
        final long FFFF0000 =0x00000000ffff0000L;
        final long _FF00IFF =0x000000000000ff00L;
        String hexPrefix,hexSuffix;

        if ((numberFormat == PEtypes.TNumberFormat.nfHEX) && (PE_Sts.DestCompilerDesc != null)) {
            TCompilerDesc CurCompilerDesc = PE_Sts.DestCompilerDesc;
            hexPrefix = CurCompilerDesc.HighPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].toString();
            hexSuffix = CurCompilerDesc.HighSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].toString();
            // A bitLength of 64 or more does not fit a signed long; 2^63 already has a bitLength
            // of 64. Such values are printed as plain BigInteger hex, without the compiler prefix
            // and suffix.
            if( number.bitLength() >= 64 ) {
                if (isNegative) {
                    Result = "-" + number.toString(16);
                } else {
                    Result = number.toString(16);
                }
                return Result;
            } else {
                longNumber = number.longValue();
                if (isNegative) {
                    // The magnitude is negated in two's complement, so a magnitude of 1 comes out
                    // as the 64-bit pattern of all F digits. Negative values always use the 64-bit
                    // hex helper, whatever their size.
                    Result = (hexPrefix + Utils.getHexLL(~longNumber + 1) + hexSuffix);
                    return Result;
                } else {
                    // The width is picked from the highest byte in use. 0x12345 uses the L helper,
                    // 0x1234 the W helper, and 0x12 the B helper unless the compiler sets NoBytes.
                    tmpNumber = longNumber & ~FFFFFFFF;
                    if (tmpNumber != 0) { // upper 32 bits used
                        Result = hexPrefix + Utils.getHexLL(longNumber) + hexSuffix;
                        return Result;
                    } else {
                        tmpNumber = longNumber & FFFF0000;
                        if (tmpNumber != 0) {
                            Result = hexPrefix + Utils.getHexL(longNumber) + hexSuffix;
                        } else {
                            // Only bits 8 to 15 need testing here, because the branches above have
                            // already ruled out bits 16 and up.
                            tmpNumber = longNumber & _FF00IFF;
                            if ((tmpNumber == 0) && (!CurCompilerDesc.NoBytes)) {
                                Result = hexPrefix + Utils.getHexB((short) longNumber) + hexSuffix;
                                return Result;
                            } else {
                                Result = hexPrefix + Utils.getHexW((int) longNumber & 0xFFFF) + hexSuffix;
                                return Result;
                            }
                        }
                    }
                }
            }
        } else {
            if (isNegative) {
                Result = "-" + number.toString();
            } else {
                Result = number.toString();
            }
        }
        return Result;
    }

    public static String formatAsmNum(TPE_Sts PE_Sts, PEtypes.TNumberFormat numberFormat, boolean isNegative,
                                      BigInteger number) {

        String Result = "";
        long tmpNumber = 0,longNumber = 0;
        final long FFFFFFFF =0x00000000ffffffffL;
        final long FFFF0000 =0x00000000ffff0000L;
        boolean isLong = true;
        String numPrefix, numSuffix;

        TCompilerDesc CurCompilerDesc = PE_Sts.DestCompilerDesc;
        if (CurCompilerDesc == null) {
            numberFormat = PEtypes.TNumberFormat.nfDEC;
        }

        if( number.bitLength() >= 64 ) {
            isLong = false;
            // Binary output needs a long, so values of 64 bits or more fall back to hex.
            if( numberFormat == PEtypes.TNumberFormat.nfBIN ){
                numberFormat = PEtypes.TNumberFormat.nfHEX;
            }
        } else {
            longNumber = number.longValue();
        }

        // The prefix and suffix are looked up after the format may have changed above. With no
        // compiler they are empty and the format is decimal.
        numPrefix = (CurCompilerDesc == null) ? "" : CurCompilerDesc.AsmPrefix[numberFormat.ordinal()].toString();
        numSuffix = (CurCompilerDesc == null) ? "" : CurCompilerDesc.AsmSuffix[numberFormat.ordinal()].toString();

        switch (numberFormat) {
            case nfHEX:
                if( !isLong ) {
                    // numbers of 64 bits or more are handled here
                    if (isNegative) {
                        // The minus sign goes before the prefix.
                        Result = "-" + numPrefix + number.toString(16) + numSuffix;
                    } else {
                        Result = numPrefix + number.toString(16) + numSuffix;
                    }
                    break;
                }
                if (isNegative) {
                    Result = numPrefix + Utils.getHexLL(~longNumber + 1) + numSuffix;
                } else {
                    tmpNumber = longNumber & ~FFFFFFFF;
                    if (tmpNumber != 0) { // upper 32 bits used
                        Result = numPrefix + Utils.getHexLL(longNumber) + numSuffix;
                    } else {
                        tmpNumber = longNumber & FFFF0000;
                        if (tmpNumber != 0) {
                            Result = numPrefix + Utils.getHexL(longNumber) + numSuffix;
                        } else {
                            // Assembler hex has no byte width, so the word width is the smallest
                            // used.
                            Result = numPrefix + Utils.getHexW((int) longNumber & 0xFFFF) + numSuffix;
                        }
                    }
                }
                break;
            case nfBIN:
                // This holds because wide binary values were switched to hex above. The assert
                // only runs when assertions are enabled.
                assert( isLong );
                if( isNegative ){
                    longNumber = (longNumber ^ 0x7FFFFFFFFFFFFFFFL) + 1;
                }
                Result = numPrefix + Utils.intToBin(longNumber) + numSuffix;
                break;
            default:
                // This covers nfDEC and every format without a case of its own, printed in decimal
                // with a leading '-'.
                if (isNegative) {
                    Result = "-" + number.toString();
                } else {
                    Result = number.toString();
                }
                break;
        }
        return Result;
    }

    /**
     * With no compiler description, only extTEXT_DOC has an extension ("txt"). Every other type
     * gets an empty string.
     */
    public static String getDestExt(TPE_Sts PE_Sts, PEtypes.TExtType ExtType) {
        if (PE_Sts.DestCompilerDesc != null) {
            return PE_Sts.DestCompilerDesc.Exts[ExtType.ordinal()];
        }
        if (ExtType == PEtypes.TExtType.extTEXT_DOC) {
            return "txt";
        }
        return "";
    }

    public static void savePrjOptions(TAbstractStorage Strg, TPE_Sts PE_Sts) {
        PEtypes.TMcuInitOpt_GenOption GO;
        int GO_Mask;

        Strg.saveSection("Options", true);
        Strg.saveString("ProjectMainModule", PE_Sts.projectMainModuleName);
        Strg.saveString("EventsDirectory", PE_Sts.RelDestEvntDirectory.toString());
        Strg.saveString("GeneratedCodeDirectory", PE_Sts.EcliClient_GeneratedCodeDir.toString());
        Strg.saveString("DocumentationDir", PE_Sts.RelDestDocuDirectory.toString());
        Strg.saveString("CompiledFilesSubDir", PE_Sts.RelDestBinrDirectory.toString());
        Strg.saveString("ProjectSettingsDirectory", PE_Sts.EcliClient_ProjectSettingsDir.toString());
        Strg.saveString( "StaticCodeDirectory", PE_Sts.relDestStaticCodeDirectory);
        Strg.saveString("TemporaryDir", PE_Sts.NonEcli_RelDestTempDirectory.toString());
        // Enums are stored by ordinal, so reordering their constants changes what stored values
        // mean.
        Strg.saveInteger("OverwriteEvents", PE_Sts.OtherUserModulesUpdate.ordinal());
        Strg.saveInteger("MainModuleUpdate", PE_Sts.MainModuleUpdate.ordinal());
        Strg.saveInteger("EventModulesUpdate", PE_Sts.EventModulesUpdate.ordinal());
        Strg.saveBoolean("UpdateUserModuleIncludes", PE_Sts.UpdateUserModuleIncludes);
        Strg.saveBoolean("GenerateISRs", PE_Sts.GenerateISRs);
        Strg.saveBoolean("DeleteUnusedEvents", PE_Sts.DeleteUnusedEvents);
        Strg.saveInteger("OverwriteBeanDrv", PE_Sts.OverWriteBeanDrivers.ordinal());
        Strg.saveBoolean("ReviewCodeGenChanges", PE_Sts.ReviewCodeGenChanges);
        Strg.saveBoolean("ReviewCommentChanges", PE_Sts.ReviewCommentChanges);
        Strg.saveBoolean("UseExistingModules", PE_Sts.CnfUseExistingModules);
        Strg.saveBoolean("RenamePeripheries", PE_Sts.CnfRenamePeripheries);
        Strg.saveBoolean("Autodependency", PE_Sts.CnfAutodependency);
        Strg.saveInteger("ProjectCompNumb", PE_Sts.ProjectCompNumb);
        Strg.saveBoolean("DelUnusedPreviouslyGenFiles", PE_Sts.CnfAutoDelUnusedPreviouslyGeneratedFiles);
        Strg.saveBoolean("GeneratedCodeFrozen", PE_Sts.GeneratedCodeFrozen);
        Strg.saveBoolean("AssignInitComponentNameToPrph", PE_Sts.CnfAssignBeanNameToPrph);
        // USER_INTERFACE_2_STRID must hold an entry for the current UserInterface, or toString
        // fails on null.
        Strg.saveString("UserInterface", USER_INTERFACE_2_STRID[PE_Sts.UserInterface.ordinal()].toString());
        // The McuInit keys are written only in McuInit mode.
        if (PE_Sts.McuInit) {
            Strg.saveString("McuInit_GenFileType", PEtypes.MCU_INIT_GEN_FILE_TYPE_2_IDSTR[PE_Sts.McuInitOptions.GenFileType.ordinal()].toString());
            Strg.saveString("McuInit_ActAfterGen", PEtypes.MCU_INIT_ACT_AFTER_GEN_2_IDSTR[PE_Sts.McuInitOptions.ActAfterGen.ordinal()].toString());
            Strg.saveString("McuInit_GenModuleName", PE_Sts.McuInitOptions.GenModuleName.toString());
            // Bit i of GenOptions stores the option with ordinal i, so a GenOptions of 5 saves
            // options 0 and 2 as true. The int mask covers at most 32 options and becomes 0 after
            // that.
            GO_Mask = 1;
            // one bit of GenOptions per option, lowest bit first
            for (PEtypes.TMcuInitOpt_GenOption GO2 : PEtypes.TMcuInitOpt_GenOption.values() ){
                GO = GO2;
                Strg.saveBoolean(("McuInit_" + PEtypes.MCU_INIT_GEN_OPTION_2_IDSTR[GO.ordinal()]),
                        ((GO_Mask & PE_Sts.McuInitOptions.GenOptions) != 0));
                GO_Mask *= 2;
            }
            Strg.saveBoolean("McuInit_DoNotShowOptionsBeforeCodeGen", PE_Sts.McuInitOptions.DoNotShowOptionsBeforeCodeGen);
            Strg.saveBoolean("McuInit_ShowRegisterMap_0", PE_Sts.CnfDrawMcuInitRegisterMap[0]);
            Strg.saveBoolean("McuInit_ShowRegisterMap_1", PE_Sts.CnfDrawMcuInitRegisterMap[1]);
            // An empty list of language possibilities is not written at all.
            if (PE_Sts.McuInit_DestLanguagePossibilities.length() != 0) {
                Strg.saveString("McuInit_DestLanguagePossibilities",
                        PE_Sts.McuInit_DestLanguagePossibilities.toString());
            }
        }
        Strg.saveText("DontWriteGeneratedModules", PE_Sts.Project.DontWriteGeneratedModules);
        Strg.saveSectionEnd("", "Options", false);
    }

    /**
     * A missing key loads the nfDEC id string, and nfDEC is also the fallback given to
     * string2enum.
     */
    public static PEtypes.TNumberFormat loadNumberFormat(TAbstractStorage Strg, String ItmName) {
        return Utils_Text.string2enum(Strg.loadString(ItmName, PEtypes.NUM_FORMAT_2_IDSTR[PEtypes.TNumberFormat.nfDEC.ordinal()]),
                PEtypes.NUM_FORMAT_2_IDSTR, PEtypes.TNumberFormat.nfDEC);
    }

    /**
     * RelDir and AbsDir are both outputs. An empty RelDir makes AbsDir equal to BaseDir and
     * reports no change.
     */
    static boolean loadPrjOptions_setRelDir(boolean PathMustExist, TPE_Sts PE_Sts, @NonNull String BaseDir, StringBuffer RelDir, StringBuffer AbsDir) {
        // Result: true when RelDir had to be changed (cleared) while resolving AbsDir
        boolean Result = false;
        try {
            if (RelDir.length() == 0) {
                AbsDir.setLength(0);
                AbsDir.append(BaseDir);
            } else {
                AbsDir.setLength(0);
                AbsDir.append(createAbsoluteDir(BaseDir, RelDir, PathMustExist, PE_Sts));
                // RelDir being empty now means createAbsoluteDir cleared it.
                if (RelDir.length() == 0) {
                    Result = true; // There was change on RelDir item
                }
            }
        } catch (Exception e) {
            PEDebug.printStackTraceForDebug(e);
            RelDir.setLength(0);
            AbsDir.setLength(0);
            AbsDir.append(BaseDir);// recover
            Result = true;
        }
        return Result;
    }


    /**
     * Loads a relative directory from the storage (or takes DefaultDir when Symb is empty or the
     * loaded path is not relative) and resolves the absolute directory against BaseDir.
     *
     * @return true when RelDir or AbsDir had to be repaired
     */
    static boolean loadPrjOptions_loadDir(TAbstractStorage Strg, boolean PathMustExist, TPE_Sts PE_Sts,
                                          String Symb, String BaseDir, String DefaultDir, StringBuffer RelDir, StringBuffer AbsDir) {
        boolean Result = false;
        boolean AnyChange = false;
        String tmpRelDir;
        try {
            if (Symb.length() == 0) {
                RelDir.setLength(0);
                RelDir.append(DefaultDir);
            } else {
                // a value enclosed in percents (like %SOME_DIR%) is kept as it is
                RelDir.setLength(0);
                RelDir.append(Strg.loadString(Symb, DefaultDir));// load path like "../../common-eclipse/projects"
                // A value both starting and ending with '%' is kept unchanged, and so is an empty
                // value. Anything else goes through convertToWinPathFormat and skonciLomitkem.
                if (RelDir.length() != 0 &&
                        (RelDir.charAt(0) != '%' ||
                        RelDir.charAt(RelDir.length() - 1) != '%')) {
                    tmpRelDir = Utils_Files.skonciLomitkem(UtilsFile.convertToWinPathFormat(RelDir.toString()).toString());
                    RelDir.setLength(0);
                    RelDir.append(tmpRelDir);
                }
            }
            // Replacing an absolute path with DefaultDir does not by itself set the result. Only
            // the call below reports a change.
            if (!SysUtilsReplacement.pathIsRelative(RelDir.toString())) {
                RelDir.setLength(0);
                RelDir.append(DefaultDir);
            }
            AnyChange = loadPrjOptions_setRelDir(PathMustExist, PE_Sts, BaseDir, RelDir, AbsDir);
            if (AnyChange) {
                Result = true;
            }
        } catch (Exception e) {
            PEDebug.printStackTraceForDebug(e);
            RelDir.setLength(0);
            AbsDir.setLength(0);
            AbsDir.append(BaseDir);// recover
            Result = true;// repair AbsDir path
        }
        return Result;
    }
}
