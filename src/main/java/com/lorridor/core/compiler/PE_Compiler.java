/*
 * Loads compiler descriptions from ".cmplr" storage files into the shared static list Compilers.
 * Each list entry's string is the file name without path or extension, and its object is a
 * TCompilerDesc. The other public methods look descriptors up in that list by id, by description,
 * by target extension, or by language, family and type mask. The file also renames identifiers in
 * source lines while skipping quoted text, and finds the closing brace of a C function body while
 * classifying what the body holds. initializeModule fills the name-to-enum tables that the loaders
 * parse with, so it has to run before loadCompilers, and doneCompilers empties the list again.
 */
package com.lorridor.core.compiler;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.types.IInspectorTypesFilesCollection;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.lang.StringPool;

import java.util.EnumSet;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

public class PE_Compiler {
    /**
     * Result type of findEndOfAnsiCImplementation. The declaration order icERROR < icNOTHING <
     * icCOMMENT < icCODE matters because isLssThan compares ordinals, and the scanner uses that to
     * move a body's classification only upward, from nothing to comment to code.
     */
    public static enum TImplContains { //(* contains ... *)
        icERROR, icNOTHING, icCOMMENT, icCODE;

        /** Returns the enum constant immediately after this one in declaration order. */
        public TImplContains next(){
            // Called on the last constant, this indexes past the end of values() and throws
            // ArrayIndexOutOfBoundsException. Calling prev on the first constant fails the same
            // way.
            return values()[ordinal() + 1];
        }

        /** Returns the enum constant immediately before this one in declaration order. */
        public TImplContains prev(){
            return values()[ordinal() - 1];
        }

        /**
         * Returns the constant with ordinal 0, which is icERROR.
         */
        public static TImplContains first(){
            return values()[0];
        }

        public static TImplContains last(){
            return values()[values().length - 1];
        }

        /**
         * Compares bare ordinals, and X may belong to any enum type. For example, icNOTHING
         * (ordinal 1) is "less than" any constant of another enum whose ordinal is 2.
         */
        public boolean isLssThan(Enum<?> X){
            return ordinal() < X.ordinal() ? true : false;
        }

        public boolean isLeqThan(Enum<?> X){
            return ordinal() <= X.ordinal() ? true : false;
        }

        public boolean isGtrThan(Enum<?> X){
            return ordinal() > X.ordinal() ? true : false;
        }

        public boolean isGeqThan(Enum<?> X){
            return ordinal() >= X.ordinal() ? true : false;
        }
    };


    /**
     * Support level for 64-bit integers on the target. loadCompilerDescriptionWithNamePrefix
     * parses it from the "C_Native_64integers" option through NATIVE_INT64_2_IDSTR, which maps the
     * names "full", "no" and "fake".
     */
    public static enum TNativeInt64 {ni64FULL_SUPPORT, ni64NO_SUPPORT, ni64FAKE_SUPPORT;
        /** Returns the enum constant immediately after this one in declaration order. */
        public TNativeInt64 next(){
            return values()[ordinal() + 1];
        }

        /** Returns the enum constant immediately before this one in declaration order. */
        public TNativeInt64 prev(){
            return values()[ordinal() - 1];
        }

        public static TNativeInt64 first(){
            return values()[0];
        }

        public static TNativeInt64 last(){
            return values()[values().length - 1];
        }

        public boolean isLssThan(Enum<?> X){
            return ordinal() < X.ordinal() ? true : false;
        }

        public boolean isLeqThan(Enum<?> X){
            return ordinal() <= X.ordinal() ? true : false;
        }

        public boolean isGtrThan(Enum<?> X){
            return ordinal() > X.ordinal() ? true : false;
        }

        public boolean isGeqThan(Enum<?> X){
            return ordinal() >= X.ordinal() ? true : false;
        }
    };

    /**
     * Set by initializeModule before it does any work, so a second call, including a re-entrant
     * one made during dependency initialisation, returns at once.
     */
    static boolean PE_Compiler_loaded = false;

    @NonNull
    public static final String INTRPT_IMPL_SEPARATOR = "|||"; //(* INTERRUPTs Implement Code Separator *)
    /**
     * loadCompilerDescription checks the same three values as string literals in its debug-only
     * language check.
     */
    public static final @NonNull String LANGUAGE_ASM = "ASM";

    public static final @NonNull String LANGUAGE_ANSIC = "ANSIC";
    public static final @NonNull String LANGUAGE_SYNTAX_HIGHLIGHT = "_syntax_highlight_";
    /**
     * Registry of loaded compilers. Each string is a compiler id (the .cmplr file name only) and
     * each object is its TCompilerDesc. It is null before loadCompilers and after doneCompilers,
     * and every lookup method here returns null or an empty result in that state.
     */
    static TStringList Compilers; //(* of TCompilerDesc+Filename *)
    /**
     * Name of each TCmplrType, indexed by ordinal and filled in initializeModule. The index a name
     * is found at becomes a bit position in TCompilerDesc.CompilerTypes.
     */
    static String
    CMPLR_TYPE_2_STRID[] = new String[PEtypes.TCmplrType.values().length];

    /**
     * Option value names for TNativeInt64, indexed by ordinal, filled in initializeModule.
     */
    static String NATIVE_INT64_2_IDSTR[] =
            new String[TNativeInt64.values().length];

    /**
     * Option value names for the IdentifierType option, indexed by TIdentType ordinal, filled in
     * initializeModule.
     */
    static String CMPLR_DESCR_IDENT_TYPE_2_IDSTR[] =
            new String[PEtypes.TIdentType.values().length];

    /**
     * Reads one pass of options whose names begin with NamePrefix, in a fixed order. Most reads
     * pass the field's current value as the default, so a field keeps its value whenever the
     * storage hands back that default. A few names ("C_CompilerType", "C_NoBytes",
     * "C_unsupportedDeviceInitOption", "C_typesizeofbits_*", "C_Native_64integers") are read with
     * no prefix added. loadCompilerDescription calls this repeatedly until a pass stops moving the
     * storage position.
     */
    static boolean loadCompilerDescriptionWithNamePrefix(TAbstractStorage Strg,String NamePrefix,
                                                         TCompilerDesc CmplrDescr) {
        // Never set to false, so the method returns true on every path that does not throw.
        boolean Result = true;
        int CT = 0;
        PEtypes.TExtType Ext = null;
        int GO = 0; //TMCU_InitGenOption

        // StringBuffer fields are updated in place throughout (cleared with setLength(0), then
        // appended), so the descriptor keeps the same buffer objects.
        String description = Strg.loadCorrectString(NamePrefix + "Description", CmplrDescr.getIdDescription());
        CmplrDescr.IdDescription.setLength(0);
        CmplrDescr.IdDescription.append(description);
        String language = Strg.loadCorrectString(NamePrefix + "Language", CmplrDescr.Language.toString());
        CmplrDescr.Language.setLength(0);
        CmplrDescr.Language.append(language);
        // When a type entry is present, the mask is reset and each consecutive entry ORs in 1 <<
        // index. For example, a name found at table index 3 sets bit value 8. Two entries produce
        // two bits.
        if(Strg.isCorrectName("C_CompilerType")){
            CmplrDescr.CompilerTypes = 0;
            do{
                CT = Utils_Text.string2enum_index(Strg.loadCorrectString("C_CompilerType", ""),
                        PE_Compiler.CMPLR_TYPE_2_STRID, -1);
                // An unknown type name throws only in debug mode; otherwise it is dropped and
                // contributes no bit.
                if(CT == -1){
                    if(PEDebug.isFSLdebug()) throw ExceptionDelphi.Create("Compiler type not supported, invalid .cmplr");
                }else{
                    CmplrDescr.CompilerTypes |= 1 << CT;
                }
            }while(Strg.isCorrectName("C_CompilerType"));
        }
        // Repeated entries accumulate, and empty values are skipped. The list is never cleared
        // here, so a later pass that meets more TargetFamily entries appends to what an earlier
        // pass added.
        while(Strg.isCorrectName(NamePrefix + "TargetFamily")){
            String value = Strg.loadString(NamePrefix + "TargetFamily", "");
            if(!value.isEmpty()) CmplrDescr.TargetFamilies.add(StringPool.intern(value));
        }
        while(Strg.isCorrectName(NamePrefix + "TargetExt")){
            String value = Strg.loadString(NamePrefix + "TargetExt", "");
            if(!value.isEmpty()) CmplrDescr.TargetExts.add(StringPool.intern(value));
        }
        CmplrDescr.CaseSensitive = Strg.loadCorrectBoolean(NamePrefix + "CaseSensitive", CmplrDescr.CaseSensitive);
        CmplrDescr.ExtraComments = Strg.loadCorrectBoolean(NamePrefix + "ExtraComments", CmplrDescr.ExtraComments);
        // Always looked up by the prefixed name "C_NoBytes", even on the pass that has no prefix.
        CmplrDescr.NoBytes = Strg.loadCorrectBoolean("C_NoBytes", CmplrDescr.NoBytes);
        // One option per extension type, named NamePrefix plus the type's id plus "Ext". Each
        // value is interned and then cut to at most 5 characters, so "abcdefg" is stored as
        // "abcde".
        for(PEtypes.TExtType Ext1:PEtypes.TExtType.values()){
            Ext = Ext1;
            String extValue = Strg.loadCorrectString(NamePrefix + PEtypes.EXT_TYPE_2_IDSTR[Ext.ordinal()] +
                    "Ext", CmplrDescr.Exts[Ext.ordinal()]);
            CmplrDescr.Exts[Ext.ordinal()] = StringPool.intern(extValue);
            if (CmplrDescr.Exts[Ext.ordinal()].length() > 5) {
                CmplrDescr.Exts[Ext.ordinal()] = CmplrDescr.Exts[Ext.ordinal()].substring(0, 5);
            }
        }
        // An assembler extension equal to the code extension is cleared. loadCompilerDescription
        // skips empty extensions, so that value is added to TargetExts only once, through extCODE.
        if (CmplrDescr.Exts[PEtypes.TExtType.extASMBL.ordinal()].toString()
                .contentEquals(CmplrDescr.Exts[PEtypes.TExtType.extCODE.ordinal()])){
            CmplrDescr.Exts[PEtypes.TExtType.extASMBL.ordinal()] = "";
        }
        String asmModuleExt = Strg.loadCorrectString(NamePrefix + "AsemblModuleExt",
                CmplrDescr.AsmModuleExtension.toString());
        CmplrDescr.AsmModuleExtension.setLength(0);
        CmplrDescr.AsmModuleExtension.append(asmModuleExt);
        String callInstruction = Strg.loadCorrectString(NamePrefix + "CallInstruction",
                CmplrDescr.CallInstruction.toString());
        CmplrDescr.CallInstruction.setLength(0);
        CmplrDescr.CallInstruction.append(callInstruction);
        CmplrDescr.HeaderFileAlone = Strg.loadCorrectBoolean(NamePrefix + "HeaderAlone", CmplrDescr.HeaderFileAlone);
        Strg.loadCorrectBoolean(NamePrefix + "UpdateProjectFile", false);
        Strg.loadCorrectBoolean(NamePrefix + "AnalyzeProjectFile", false);
        Strg.loadCorrectString(NamePrefix + "ProjectFirstLineSyntax", "");
        Strg.loadCorrectString(NamePrefix + "ProjectSectionSyntax", "");
        Strg.loadCorrectString(NamePrefix + "ProjectFileSectionName", "");
        Strg.loadCorrectString(NamePrefix + "ProjectFileSyntax", "");

        while(true){
            String value = Strg.loadCorrectString(NamePrefix + "ProjectUpdateSectionName", "");
            if(value.isEmpty()) break;
        }
        String value = Strg.loadCorrectString(NamePrefix + "ProjectRenameProjectSyntax", "");
        CmplrDescr.ReplaceTabs = Strg.loadCorrectBoolean(NamePrefix + "ReplaceTabs", CmplrDescr.ReplaceTabs);
        // Keywords accumulate across passes like the target lists, with empty values skipped and
        // each value interned.
        while(Strg.isCorrectName(NamePrefix + "KeyWord")){
            value = Strg.loadString(NamePrefix + "KeyWord", "");
            if(!value.isEmpty())
                CmplrDescr.KeyWordList.add(StringPool.intern(value));
        }
        // The current type's name is passed as the default string and the current type as the
        // fallback, so a missing option leaves IdentifierType unchanged.
        CmplrDescr.IdentifierType = Utils_Text.string2enum(
                Strg.loadCorrectString(NamePrefix + "IdentifierType",
                        PE_Compiler.CMPLR_DESCR_IDENT_TYPE_2_IDSTR[CmplrDescr.IdentifierType.ordinal()]),
                PE_Compiler.CMPLR_DESCR_IDENT_TYPE_2_IDSTR, CmplrDescr.IdentifierType);
        // The integer is narrowed to short, so out-of-range values wrap. For example, 70000
        // becomes 4464 (70000 − 65536).
        CmplrDescr.IdentifierMaxLen = (short) (int) Strg.loadCorrectInteger(NamePrefix + "IdentifierMaxLen",
                CmplrDescr.IdentifierMaxLen);
        CmplrDescr.FileNameMaxLen = (short) (int) Strg.loadCorrectInteger(NamePrefix + "FileNameMaxLen",
                CmplrDescr.FileNameMaxLen);
        String syntax = Strg.loadCorrectString(NamePrefix + "Syntax",
                CmplrDescr.SyntaxStr.toString());
        CmplrDescr.SyntaxStr.setLength(0);
        CmplrDescr.SyntaxStr.append(syntax);
        String extraWordDelimiters = Strg.loadCorrectString(NamePrefix + "ExtraWordDelimiters",
                CmplrDescr.ExtraWordDelimiters.toString());
        CmplrDescr.ExtraWordDelimiters.setLength(0);
        CmplrDescr.ExtraWordDelimiters.append(extraWordDelimiters);
        String multiLineCommentBeg = Strg.loadCorrectString(NamePrefix + "MultiLineCommentBeg",
                CmplrDescr.MultiLineCommentBeg.toString());
        CmplrDescr.MultiLineCommentBeg.setLength(0);
        CmplrDescr.MultiLineCommentBeg.append(multiLineCommentBeg);
        String multiLineCommentEnd = Strg.loadCorrectString(NamePrefix + "MultiLineCommentEnd",
                CmplrDescr.MultiLineCommentEnd.toString());
        CmplrDescr.MultiLineCommentEnd.setLength(0);
        CmplrDescr.MultiLineCommentEnd.append(multiLineCommentEnd);
        String asmSyntax = Strg.loadCorrectString(NamePrefix + "AsmSyntax",
                CmplrDescr.AsmSyntaxStr.toString());
        CmplrDescr.AsmSyntaxStr.setLength(0);
        CmplrDescr.AsmSyntaxStr.append(asmSyntax);
        String preprocessorLinePrefix = Strg.loadCorrectString(NamePrefix + "PreProcessorLinePrefix",
                CmplrDescr.PreprocessorLinePrefix.toString());
        CmplrDescr.PreprocessorLinePrefix.setLength(0);
        CmplrDescr.PreprocessorLinePrefix.append(preprocessorLinePrefix);
        // Each of the eight number prefixes and suffixes (high-level and assembler, hex and
        // binary) is cut to at most 3 characters. "0x" stays as it is, while "0xAB" becomes "0xA".
        String hexHighPrefix = Strg.loadCorrectString(NamePrefix + "HexHighPrefix",
                CmplrDescr.HighPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].toString());
        CmplrDescr.HighPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(0);
        CmplrDescr.HighPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].append(hexHighPrefix);
        if(CmplrDescr.HighPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].length() > 3)
            CmplrDescr.HighPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(3);
        String hexHighPostfix = Strg.loadCorrectString(NamePrefix + "HexHighPostfix",
                CmplrDescr.HighSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].toString());
        CmplrDescr.HighSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(0);
        CmplrDescr.HighSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].append(hexHighPostfix);
        if(CmplrDescr.HighSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].length() > 3)
            CmplrDescr.HighSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(3);
        String binHighPrefix = Strg.loadCorrectString(NamePrefix + "BinHighPrefix",
                CmplrDescr.HighPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].toString());
        CmplrDescr.HighPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(0);
        CmplrDescr.HighPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].append(binHighPrefix);
        if(CmplrDescr.HighPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].length() > 3)
            CmplrDescr.HighPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(3);
        String binHighPostfix = Strg.loadCorrectString(NamePrefix + "BinHighPostfix",
                CmplrDescr.HighSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].toString());
        CmplrDescr.HighSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(0);
        CmplrDescr.HighSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].append(binHighPostfix);
        if(CmplrDescr.HighSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].length() > 3)
            CmplrDescr.HighSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(3);
        String hexAsmPrefix = Strg.loadCorrectString(NamePrefix + "HexAsmPrefix",
                CmplrDescr.AsmPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].toString());
        CmplrDescr.AsmPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(0);
        CmplrDescr.AsmPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].append(hexAsmPrefix);
        if(CmplrDescr.AsmPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].length() > 3)
            CmplrDescr.AsmPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(3);
        String hexAsmPostfix = Strg.loadCorrectString(NamePrefix + "HexAsmPostfix",
                CmplrDescr.AsmSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].toString());
        CmplrDescr.AsmSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(0);
        CmplrDescr.AsmSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].append(hexAsmPostfix);
        if(CmplrDescr.AsmSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].length() > 3)
            CmplrDescr.AsmSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(3);
        String binAsmPrefix = Strg.loadCorrectString(NamePrefix + "BinAsmPrefix",
                CmplrDescr.AsmPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].toString());
        CmplrDescr.AsmPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(0);
        CmplrDescr.AsmPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].append(binAsmPrefix);
        if(CmplrDescr.AsmPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].length() > 3)
            CmplrDescr.AsmPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(3);
        String binAsmPostfix = Strg.loadCorrectString(NamePrefix + "BinAsmPostfix",
                CmplrDescr.AsmSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].toString());
        CmplrDescr.AsmSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(0);
        CmplrDescr.AsmSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].append(binAsmPostfix);
        if(CmplrDescr.AsmSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].length() > 3)
            CmplrDescr.AsmSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(3);
        String commentBegin = Strg.loadCorrectString(NamePrefix + "CommentBegin",
                CmplrDescr.CommentBegin.toString());
        CmplrDescr.CommentBegin.setLength(0);
        CmplrDescr.CommentBegin.append(commentBegin);
        String commentEnd = Strg.loadCorrectString(NamePrefix + "CommentEnd",
                CmplrDescr.CommentEnd.toString());
        CmplrDescr.CommentEnd.setLength(0);
        CmplrDescr.CommentEnd.append(commentEnd);
        String commentLine = Strg.loadCorrectString(NamePrefix + "CommentLine",
                CmplrDescr.CommentLine.toString());
        CmplrDescr.CommentLine.setLength(0);
        CmplrDescr.CommentLine.append(commentLine);
        String interfaceModuleBegin = Strg.loadCorrectString(NamePrefix + "InterfaceModuleBegin",
                CmplrDescr.InterfaceModuleBegin.toString());
        CmplrDescr.InterfaceModuleBegin.setLength(0);
        CmplrDescr.InterfaceModuleBegin.append(interfaceModuleBegin);
        String implementModuleBegin = Strg.loadCorrectString(NamePrefix + "ImplementModuleBegin",
                CmplrDescr.ImplementModuleBegin.toString());
        CmplrDescr.ImplementModuleBegin.setLength(0);
        CmplrDescr.ImplementModuleBegin.append(implementModuleBegin);
        String interfaceModuleBegin2 = Strg.loadCorrectString(NamePrefix + "InterfaceModuleBegin2",
                CmplrDescr.InterfaceModuleBegin2.toString());
        CmplrDescr.InterfaceModuleBegin2.setLength(0);
        CmplrDescr.InterfaceModuleBegin2.append(interfaceModuleBegin2);
        String implementModuleBegin2 = Strg.loadCorrectString(NamePrefix + "ImplementModuleBegin2",
                CmplrDescr.ImplementModuleBegin2.toString());
        CmplrDescr.ImplementModuleBegin2.setLength(0);
        CmplrDescr.ImplementModuleBegin2.append(implementModuleBegin2);
        String moduleEnd = Strg.loadCorrectString(NamePrefix + "ModuleEnd",
                CmplrDescr.ModuleEnd.toString());
        CmplrDescr.ModuleEnd.setLength(0);
        CmplrDescr.ModuleEnd.append(moduleEnd);
        String moduleEnd2 = Strg.loadCorrectString(NamePrefix + "ModuleEnd2",
                CmplrDescr.ModuleEnd2.toString());
        CmplrDescr.ModuleEnd2.setLength(0);
        CmplrDescr.ModuleEnd2.append(moduleEnd2);
        String include = Strg.loadCorrectString(NamePrefix + "Include",
                CmplrDescr.IncludeCmd.toString());
        CmplrDescr.IncludeCmd.setLength(0);
        CmplrDescr.IncludeCmd.append(include);
        String eventHeader = Strg.loadCorrectString(NamePrefix + "EventHeader",
                CmplrDescr.EventHeader.toString());
        CmplrDescr.EventHeader.setLength(0);
        CmplrDescr.EventHeader.append(eventHeader);
        String eventCodeDecl = Strg.loadCorrectString(NamePrefix + "EventCodeDecl",
                CmplrDescr.EventCodeDecl.toString());
        CmplrDescr.EventCodeDecl.setLength(0);
        CmplrDescr.EventCodeDecl.append(eventCodeDecl);
        String eventEnd = Strg.loadCorrectString(NamePrefix + "EventEnd",
                CmplrDescr.EventEnd.toString());
        CmplrDescr.EventEnd.setLength(0);
        CmplrDescr.EventEnd.append(eventEnd);
        String methodCodeDecl = Strg.loadCorrectString(NamePrefix + "MethodCodeDecl",
                CmplrDescr.MethodCodeDecl.toString());
        CmplrDescr.MethodCodeDecl.setLength(0);
        CmplrDescr.MethodCodeDecl.append(methodCodeDecl);
        String generationInfoFileExt = Strg.loadCorrectString(NamePrefix + "GenerationInfoFileExt",
                CmplrDescr.GenerationInfoFileExt.toString());
        CmplrDescr.GenerationInfoFileExt.setLength(0);
        CmplrDescr.GenerationInfoFileExt.append(generationInfoFileExt);
        // The generation-info extension is lower-cased after loading, so later comparisons against
        // it see lower case only.
        String lowerExt= SysUtilsReplacement.lowerCase(CmplrDescr.GenerationInfoFileExt.toString());
        CmplrDescr.GenerationInfoFileExt.setLength(0);
        CmplrDescr.GenerationInfoFileExt.append(lowerExt);
        String moduleSeparator = Strg.loadCorrectString(NamePrefix + "ModuleSeparator",
                CmplrDescr.ModuleSeparator.toString());
        CmplrDescr.ModuleSeparator.setLength(0);
        CmplrDescr.ModuleSeparator.append(moduleSeparator);
        CmplrDescr.SupportsInterval = Strg.loadCorrectBoolean(NamePrefix + "SupportsInterval",
                CmplrDescr.SupportsInterval);
        CmplrDescr.SupportsSmartBeanCodeGen = Strg.loadCorrectBoolean(NamePrefix + "SupportsSmartBeanCodeGen",
                CmplrDescr.SupportsSmartBeanCodeGen);
        // Read through the multi-string loader, unlike the single-string options around it.
        String macroDefine = Strg.loadCorrectMultiString(NamePrefix + "MacroDefine",
                CmplrDescr.MacroDefine.toString());
        CmplrDescr.MacroDefine.setLength(0);
        CmplrDescr.MacroDefine.append(macroDefine);
        CmplrDescr.MaxOutputLineLen = (short) (int) Strg.loadCorrectInteger(NamePrefix + "MaxOutputLineLen",
                CmplrDescr.MaxOutputLineLen);
        String interruptInterfaceSntx = Strg.loadCorrectString(NamePrefix + "InterruptInterfaceSntx",
                CmplrDescr.InterruptInterfaceSntx.toString());
        CmplrDescr.InterruptInterfaceSntx.setLength(0);
        CmplrDescr.InterruptInterfaceSntx.append(interruptInterfaceSntx);
        String interruptImplementSntx = Strg.loadCorrectString(NamePrefix + "InterruptImplementSntx",
                CmplrDescr.InterruptImplementSntx.toString());
        CmplrDescr.InterruptImplementSntx.setLength(0);
        CmplrDescr.InterruptImplementSntx.append(interruptImplementSntx);
        String interruptImplementEndSntx = Strg.loadCorrectString(NamePrefix + "InterruptImplementEndSntx",
                CmplrDescr.InterruptImplementEndSntx.toString());
        CmplrDescr.InterruptImplementEndSntx.setLength(0);
        CmplrDescr.InterruptImplementEndSntx.append(interruptImplementEndSntx);
        // The interrupt code lists are created only when a non-empty value arrives, so they stay
        // null for compilers without one. stringToItems adds the items into the list, which may
        // already hold items from an earlier pass.
        value = Strg.loadCorrectString(NamePrefix + "InterruptInterfaceCode", "");
        if(!value.isEmpty()){
            if(CmplrDescr.InterruptInterfaceCode == null) CmplrDescr.InterruptInterfaceCode = new TStringList();
            Utils_Text.stringToItems(value, CmplrDescr.InterruptInterfaceCode);
        }
        value = Strg.loadCorrectString(NamePrefix + "InterruptImplementCode", "");
        if(!value.isEmpty()){
            if(CmplrDescr.InterruptImplementCode == null) CmplrDescr.InterruptImplementCode = new TStringList();
            Utils_Text.stringToItems(value, CmplrDescr.InterruptImplementCode);
        }
        // Taken only if CompilerTypes already includes an MCU-init bit, so this option depends on
        // the type entries having been read first. A known name sets bit 1 << index in
        // UnsupportedMcuInitOptions; an unknown one goes to the assertion.
        if((PEtypes.ctMCU_INIT_MASK & CmplrDescr.CompilerTypes) != 0){
            value = Strg.loadCorrectString("C_unsupportedDeviceInitOption", "");
            if(!value.isEmpty()){
                GO = Utils_Text.string2enum_index(value, PEtypes.MCU_INIT_GEN_OPTION_2_IDSTR, -1);
                if(GO != -1){
                    CmplrDescr.UnsupportedMcuInitOptions |= 1 << GO;
                }else{
                    DelphiSystem.Assert(false, "Unsupported Device init option identifier: " + value);
                }
            }
        }
        // EnumSet.range includes both ends. Each type's size is read from "C_typesizeofbits_" plus
        // its upper-cased short name. Pointer types then try a second name in which "*" is
        // replaced by "_ptr". For a short type written "abc*", the second name is
        // "C_typesizeofbits_ABC_ptr", with "ptr" staying lower case.
        for(PEtypes.TMethodEventParamType paramType
                :EnumSet.range(TCompilerDesc.TYPE_SIZE_OF_BITS_MIN_ENUM,TCompilerDesc.TYPE_SIZE_OF_BITS_MAX_ENUM )){
            CmplrDescr.setTypeSizeInBits(paramType,
                    (short) (int) Strg.loadCorrectInteger("C_typesizeofbits_" +
                            SysUtils.UpperCase(paramType.getAhwtShortType()), CmplrDescr.getTypeSizeInBits(paramType)));
            if(paramType.isPointerType()){
                CmplrDescr.setTypeSizeInBits(paramType,
                        (short) (int) Strg.loadCorrectInteger("C_typesizeofbits_" +
                                SysUtils.UpperCase(paramType.getAhwtShortType()).replace("*", "_ptr"), CmplrDescr.getTypeSizeInBits(paramType)));
            }
        }
        // An empty default string plus the current value as fallback keeps NativeInt64 unchanged
        // when the option is absent.
        CmplrDescr.NativeInt64 = Utils_Text.string2enum(Strg.loadCorrectString("C_Native_64integers", ""),
                NATIVE_INT64_2_IDSTR, CmplrDescr.NativeInt64);
        return Result;
    }

    // private
    static boolean loadCompilerDescription(TAbstractStorage Strg,TCompilerDesc CmplrDescr,String SectionEnd) {
        // Runs passes with prefix "C_" and then with no prefix, and starts over whenever a pass
        // moved the storage position. Options may therefore arrive in any order across passes.
        // When neither pass consumes anything, the method stops at the section end, skips an
        // unknown entry, or enters a nested CompilerDescription section. After the loop it derives
        // TargetExts, the string delimiters and the module separator. It returns true when it
        // finishes.
        boolean Result = false; //(* TRUE if OK *)
        TObject StartPos = null;
        int ACharPos = 0;
        String tagName;
        // Decremented before the test, so the 65536th iteration throws, at most 65535 complete.
        // This bounds the loop if some entry is never consumed.
        int NumOptionsLimit = 65536; //(* Guards against an endless loop on bad syntax *)
        boolean TheSame = false;

        while(true){
            --NumOptionsLimit;
            if(NumOptionsLimit == 0)
            {
                throw ExceptionDelphi.Create("loadCompilerDescription - NumOptionsLimit");
            }
            // The snapshot taken before a pass is compared afterwards. An unchanged position means
            // the pass matched no option.
            StartPos = Strg.getCurrentPosition();
            if(!loadCompilerDescriptionWithNamePrefix(Strg, "C_", CmplrDescr)) return Result;
            TheSame = Strg.sameAsCurrentPosition(new SYSTEM_PPOINTER(StartPos));
            if(!TheSame) continue;
            //(* Now try without prefix "C_" *)
            StartPos = Strg.getCurrentPosition();
            if(!loadCompilerDescriptionWithNamePrefix(Strg, "", CmplrDescr)) return Result;
            TheSame = Strg.sameAsCurrentPosition(new SYSTEM_PPOINTER(StartPos));
            if(!TheSame) continue;
            // The end test uses the section name that loadCompiler found (Options or
            // CompilerDescription), together with the "_end_" marker.
            if(Strg.isCorrectSectionEnd("_end_", SectionEnd)){
                break;
            }else {
                // An entry that is not a section start is an unknown option. In debug mode it is
                // reported unless it matches the listed prefixes or names. Its value is then read
                // with loadString so that the next iteration sees a new position.
                if(!Strg.isCorrectSection()){
                    tagName = Strg.getCurrentName();     //(* Read unknown .cmplr option or entry *)
                    if(PEDebug.isFSLdebug()            //(* Report unknown options in debug mode *)
                            &&(!tagName.startsWith("BW_") && !tagName.startsWith("CDE_") && !tagName.startsWith("UI_")
                            && !"Category".equals(tagName) && !"BeanStatus".equals(tagName) &&
                            !"DemoDriver".equals(tagName) && !"C_typesizeofbits_DOUBLE".equals(tagName)
                            && !tagName.startsWith("C_typesizeofbits_")
                            && !"C_Native_64integers".equals(tagName) && !"C_ProjectExt".equals(tagName))){
                        Utils_Console.logConsoleError_Internal("Ignored unsupported compiler option \"" + tagName +
                        "\" in " + CmplrDescr.getIdDescription());
                    }
                    Strg.loadString(tagName, "");
                    continue;
                }
                // A nested CompilerDescription section is entered and the loop continues. Any
                // other section ends it.
                if(Strg.loadCorrectSection("CompilerDescription")) continue;
                break;
            }
        }
        // Debug-only check. An unsupported language enqueues error 1312, but the load still
        // succeeds.
        if(PEDebug.isFSLdebug()){
            if(!"ASM".contentEquals(CmplrDescr.Language) && !"ANSIC".contentEquals(CmplrDescr.Language)
                && !"_syntax_highlight_".contentEquals(CmplrDescr.Language)){
                ErrorAdapter.enqueueError(1312,"Compiler (.cmplr) loader",
                        "Not supported language: \""+ CmplrDescr.Language + "\"");
            }
        }
        PEtypes.TExtType ExtT;
        // Adds every non-empty extension from extHEADER through extASMBL to TargetExts if it is
        // not already present. This is what lets findCompilerForExt match a compiler by its own
        // file extensions.
        for(PEtypes.TExtType ExtT1: EnumSet.range(PEtypes.TExtType.extHEADER,PEtypes.TExtType.extASMBL)){
            ExtT = ExtT1;
            if((CmplrDescr.Exts[ExtT.ordinal()].length() != 0) &&
                    (CmplrDescr.TargetExts.indexOf(CmplrDescr.Exts[ExtT.ordinal()]) < 0)){
                CmplrDescr.TargetExts.add(CmplrDescr.Exts[ExtT.ordinal()]);
            }
        }
        //(* Analyze syntax *)
        CmplrDescr.String1SeparChr = '\0';
        CmplrDescr.String2SeparChr = '\0';
        // ACharPos is 1-based. A leading '2' means the next two characters are a delimiter pair
        // that must be equal, or the delimiter becomes '\0'. Any other leading digit N skips N
        // more characters. For example, "2\"\"2''" yields '"' then '\''. "1x2''" skips to position
        // 3 and yields only the second delimiter '\''. A string that starts with '2' needs at
        // least three characters for these charAt calls.
        if(CmplrDescr.SyntaxStr.length() != 0){
            ACharPos = 1;
            if(CmplrDescr.SyntaxStr.charAt(ACharPos - 1) == '2') {
                ++ACharPos;
                CmplrDescr.String1SeparChr = CmplrDescr.SyntaxStr.charAt(ACharPos - 1);
                ++ACharPos;
                if (CmplrDescr.String1SeparChr != CmplrDescr.SyntaxStr.charAt(ACharPos - 1))
                    CmplrDescr.String1SeparChr = '\0';
                ++ACharPos;
            }else{
                ACharPos += 1 + CmplrDescr.SyntaxStr.charAt(ACharPos - 1) - '0';
            }
            if(ACharPos <= CmplrDescr.SyntaxStr.length() && CmplrDescr.SyntaxStr.charAt(ACharPos - 1) == '2') {
                ++ACharPos;
                CmplrDescr.String2SeparChr = CmplrDescr.SyntaxStr.charAt(ACharPos - 1);
                ++ACharPos;
                if (CmplrDescr.String2SeparChr != CmplrDescr.SyntaxStr.charAt(ACharPos - 1))
                    CmplrDescr.String2SeparChr = '\0';
            }
        }
        // An empty separator defaults to "_", which renameSymbolInStr then accepts as a valid end
        // of a matched identifier.
        if(CmplrDescr.ModuleSeparator.length() == 0) {
            CmplrDescr.ModuleSeparator.setLength(0);
            CmplrDescr.ModuleSeparator.append('_');
        }
        Result = true;
        return Result;
    }


    /**
     * Scans from the last entry to the first and returns the first match, so among duplicate
     * descriptions the highest index wins. Entries with no object are skipped. Case-sensitive mode
     * uses exact content; otherwise equalsIgnoreCase is used. Returns null on no match or when the
     * registry is null.
     */
    static TCompilerDesc _findCompilerByDescr(String Description,boolean CaseSens) {
        TCompilerDesc Result = null;
        if(Compilers != null) {
            int Ind = Compilers.count();
            while(Ind > 0) {
                --Ind;
                Result = (TCompilerDesc) Compilers.getObject(Ind);
                if(Result != null) {
                    if(CaseSens && Result.getIdDescription().contentEquals(Description))
                        return Result;
                    if(!CaseSens && Result.getIdDescription().equalsIgnoreCase(Description))
                        return Result;
                }
            }
            Result = null;
        }
        return Result;
    }


    /**
     * Walks the line right to left with a 1-based position p. When p is on a string delimiter, it
     * jumps back to the nearest earlier occurrence of either delimiter and steps past it, so
     * quoted text is not renamed. Going right to left means an insertion never shifts text that is
     * still waiting to be scanned. Returns true if at least one occurrence was replaced.
     */
    static boolean renameSymbolInStr(StringBuffer Line, String OldSymb,
                                     String NewSymb,char ModuleSeparator,
                                     char StringSepar1,char StringSepar2,
                                     final TStringList DoNotRenameIdentifiers) {
        boolean Result = false; //(* TRUE - symbol renamed *)
        int p = 0;
        int e = 0;
        int Id = 0;
        String Ident = "";

        DelphiSystem.Assert(OldSymb.length() != 0, "renameSymbolInStr: OldSymb <> ''");
        p = Line.length();
        while(p > 0) {
            if((Line.charAt(p - 1) == StringSepar1) || (Line.charAt(p - 1) == StringSepar2)) {
                while((--p != 0) && (Line.charAt(p - 1) != StringSepar1) &&
                        (Line.charAt(p - 1) != StringSepar2)){}
                --p;
                continue;
            }
            // A match counts only as a whole identifier. The character before it must not be an
            // identifier character, and the character after it must be past the end, the module
            // separator, or a non-identifier character. With OldSymb "AD1", NewSymb "AD2" and
            // separator '_', "AD1_Init();" becomes "AD2_Init();", but "XAD1" is left alone.
            if(SYSTEM.Copy(Line, p, OldSymb.length()).contentEquals(OldSymb)) {
                e = p + OldSymb.length();
                //(* Test if it is a separate identifier *)
                if(((p == 1) || !SYSTEM.TestBit(Utils_Convert.IDENTIFIER_CHARS, Line.charAt(p - 1 - 1), 256))
                        && ((e > Line.length()) || (Line.charAt(e - 1) == ModuleSeparator) ||
                        !SYSTEM.TestBit(Utils_Convert.IDENTIFIER_CHARS, Line.charAt(e - 1), 256))) {
                    // Id doubles as a found flag. It is set to 1 when a protected identifier
                    // starts at p, and it stays 0 if the list is null or nothing matches.
                    Id = 0;
                    if (DoNotRenameIdentifiers != null) {
                        Id = DoNotRenameIdentifiers.count();
                        while (Id > 0) {
                            --Id;
                            Ident = DoNotRenameIdentifiers.get(Id);
                            // If "AD1_Special" is protected, the occurrence at the start of
                            // "AD1_Special()" is kept, while "AD1_Init" on the same line is still
                            // renamed.
                            if(SYSTEM.Copy(Line, p, Ident.length()).contentEquals(Ident)) {
                                Id = 1;
                                break;
                            }
                        }
                    }
                    if (Id == 0) {
                        Result = true;
                        SYSTEM.Delete(Line, p, OldSymb.length());
                        SYSTEM.Insert(NewSymb, Line, p);
                        // p stays at the insertion point, so the next --p lands just before the
                        // new text, because everything to the right is already done.
                    }
                }
            }
            // Runs after a replacement as well, so scanning resumes just left of the inserted
            // text.
            --p;
        }
        return Result;
    }


    // public
    public static TCompilerDesc loadCompiler(final @NonNull String CompilerId,
                                             TAbstractStorage Strg, TPE_Sts PE_Sts) {
        // Returns a new descriptor owned by the caller, or null if the first section names a
        // different compiler, the Header name does not match, the options section is missing, or
        // loading fails. An unsupported file version throws instead of returning null.
        TCompilerDesc Result = null; //(* NIL if failed *)
        String Sect = ""; //(* Section identifier *)
        String Descr = ""; //(* Description *)
        String Vers = ""; //(* Version *)

        Sect = Strg.loadSection();
        // The first section must be "Bean", the compiler id itself, or "Compiler=" followed by the
        // id.
        if("Bean".contentEquals(Sect) || (Sect.contentEquals(CompilerId)) ||
                (Sect.contentEquals(new StringBuffer("Compiler=").append(CompilerId)))) {
            if(Strg.loadCorrectSection("Header")) {
                Sect = Strg.loadString("Name", "");
                if(!Sect.contentEquals(CompilerId)) {
                    DelphiSystem.Assert(false, "loadCompiler: false");
                    return Result;
                }
            }
            Descr = Strg.loadCorrectString("Description", "");
            Sect = Strg.loadCorrectString("Author", "");
            // Description and Version are kept for the descriptor. A missing Version reads as
            // "0.999".
            Vers = Strg.loadCorrectString("Version", "0.999");
            Sect = Strg.loadCorrectString("Icon", "");
            if(Strg instanceof TStringsStorage){
                // strToIntDef maps a missing or non-numeric FileVersion to 0. Text storage accepts
                // versions up to 5, so 0 passes there. Any other storage requires exactly 6, so 0
                // is rejected.
                if (SysUtilsReplacement.strToIntDef(Strg.loadString("FileVersion", "0"), 0) > 5)
                    throw ExceptionDelphi.Create("Unsupported Compiler File Format");
            }else{
                if (SysUtilsReplacement.strToIntDef(Strg.loadString("FileVersion", "0"), 0) != 6)
                    throw ExceptionDelphi.Create("Unsupported Compiler XML File Format");
            }
            //(* Skip header *)
            Strg.skipUntilSectionEnd("", "Header");
            Sect = Strg.loadSection();
            // Only these two section names are accepted as the option block. The name is passed on
            // so that loadCompilerDescription can recognise its end.
            if("Options".contentEquals(Sect) || "CompilerDescription".contentEquals(Sect)) {
                Result = new TCompilerDesc();
                Result.IdDescription.setLength(0);
                Result.IdDescription.append(Descr);
                Result.Hint.setLength(0);
                Result.Hint.append(Descr);
                Result.Version.setLength(0);
                Result.Version.append(Vers);
                if(! loadCompilerDescription(Strg, Result, Sect)) {
                    SysUtils.DestroyNotNil(Result);
                    Result = null;
                    return Result;
                }
                // A CHAR size of 0 after loading means none was given. It then takes UINT8's size,
                // treating char as unsigned.
                if(Result.getTypeSizeInBits(PEtypes.TMethodEventParamType.CHAR) == 0) {
                    // (* Defined as unsigned char *)
                    Result.setTypeSizeInBits(PEtypes.TMethodEventParamType.CHAR,
                            Result.getTypeSizeInBits(PEtypes.TMethodEventParamType.UINT8));
                }
                // Hint starts as the header Description, so it is empty only if that was empty. It
                // then takes IdDescription, which a "Description" option inside the options block
                // may have replaced.
                if(Result.Hint.length() == 0){
                    Result.Hint.setLength(0);
                    Result.Hint.append(Result.getIdDescription());
                }
                // The compiler id becomes the macro symbol that getDestCompilerMacroSymbol
                // returns.
                Result.defineSym = CompilerId;
            }
        }
        return Result;
    }

    /**
     * Frees the list together with its descriptor objects. Afterwards every lookup here behaves as
     * if no compilers were loaded.
     */
    public static void doneCompilers() {
        Utils_Mem.freeStringsWithObjects(Compilers);
        Compilers = null;
    }

    /**
     * Builds a new registry from every .cmplr system file. Each name is cut to the bare file name,
     * which is the compiler id. Each file is opened and parsed, and its descriptor is stored as
     * that entry's object.
     */
    public static void loadCompilers(TPE_Sts PE_Sts,IProgressMonitor monitor) {
        int Ind = 0;
        TAbstractStorage Strg = null;
        TCompilerDesc CmplrDescr = null;

        SubMonitor subMonitor = SubMonitor.convert(monitor);
        subMonitor.setTaskName("Updating compilers");

        Compilers = Idea2Text.findAllSysFiles("Config\\Compiler\\*.cmplr", SysUtils.faAnyFile,
                NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
        try {
            // Sorting stays off while entries are renamed and deleted by index, and it is switched
            // on only after every file has been processed.
            Compilers.setSorted(false);
            subMonitor.beginTask("Updating compilers", Compilers.count());
            Ind = Compilers.count();
            while(Ind > 0) { //(* filenames only *)
                --Ind;
                Compilers.put(Ind, Utils_Files.extractFileNameOnly(Compilers.get(Ind)));
            }
            Ind = Compilers.count();
            // Iterating from the end means delete(Ind) only shifts entries that have already been
            // handled.
            while(Ind > 0) {
                try{
                    --Ind;
                    String selCmplrName = Compilers.get(Ind);
                    subMonitor.subTask(selCmplrName);
                    Strg = Utils_StorageTxt.createStorageFromInputStream(Idea2Text.openSysInputStream
                            ("Config\\Compiler\\" + selCmplrName +
                                            "." + "cmplr",
                                    NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER));
                    // A file that cannot be opened, one that loadCompiler rejects, and one whose
                    // loading throws are all removed from the list, so every remaining entry
                    // carries a descriptor.
                    if(Strg == null) { // - File no longer available
                        Compilers.delete(Ind);
                        continue;
                    }
                    try{
                        CmplrDescr = loadCompiler(selCmplrName, Strg, PE_Sts);
                        if(CmplrDescr != null) {
                            Compilers.putObject(Ind, CmplrDescr);
                            CmplrDescr = null;
                        }else {
                            Compilers.delete(Ind);
                        }
                    }finally{
                        // The storage is destroyed whether or not loadCompiler succeeded.
                        Strg.Destroy();
                    }
                }catch(Exception ex){
                    PEDebug.printStackTraceForDebug(ex);
                    Compilers.delete(Ind);
                }

                subMonitor.worked(1);
            }
            Compilers.setSorted(true);
        } catch(Exception ex) {
            PEDebug.printStackTraceForDebug(ex);
            Compilers.clear();
        }
        subMonitor.done();
    }

    public static TInspList loadCompilerProperties(TCompnt Cpu, String Compiler,
                                                   @NonNull TPE_Sts PE_Sts,
                                                   @NonNull IPackageFilter packageFilter) {
        // Returns null when the registry is not loaded, the id is unknown, or the file cannot be
        // opened. A wrong first section throws instead.
        TInspList Result = null; //(* NIL -> error *)
        String Sect = "";
        TAbstractStorage Strg = null;
        String CurCmplrFileName = "";
        int Ind = 0;
        IInspectorTypesFilesCollection typesFiles = null;

        if(Compilers == null) return Result;
        Ind = Compilers.indexOf(Compiler);
        if(Ind < 0) return Result;
        CurCmplrFileName = Compilers.get(Ind);
        Strg = Utils_StorageTxt.createStorageFromInputStream(Idea2Text.openSysInputStream
                ("Config\\Compiler\\" + CurCmplrFileName + "." + "cmplr", packageFilter));
        if(Strg == null) return Result;
        try{
            Sect = Strg.loadSection();
            if("Bean".contentEquals(Sect) || (Sect.contentEquals(CurCmplrFileName)) ||
                    (Sect.contentEquals("Compiler=" + CurCmplrFileName))) {
                if(Strg.loadCorrectSection("Header")) {
                    // The Header's TypesFiles value is loaded relative to the compiler folder.
                    // typesFiles stays null when the file has no Header section.
                    typesFiles = PEApi.getPEApplicationNonNull().getPEInspectorTypesManager()
                            .loadTypes(Strg.loadString("TypesFiles", ""), "Config\\Compiler\\", packageFilter);
                    Strg.skipUntilSectionEnd("", "Header");
                }
            }else {
                throw new ExceptionDelphi("Error in compiler description Format");
            }
            // Options and CompilerDescription were already parsed by loadCompiler, so here they
            // are only skipped to reach the property sections.
            if(Strg.loadCorrectSection("Options")) {
                Strg.skipUntilSectionEnd("", "Options");
            }
            if(Strg.loadCorrectSection("CompilerDescription")) {
                Strg.skipUntilSectionEnd("", "CompilerDescription");
            }

            // With a CPU component, the result is a component list whose type names start with
            // "#Cmplr" and which carries the types files. Without one, it is a plain inspector
            // list bound to PE_Sts.
            if(Cpu != null) {
                Result = new TCompntList(Cpu, Cpu.peSts);
                ((TCompntList) Result).setComponentTypeNamePrefix("#Cmplr");
                ((TCompntList) Result).setTypesFiles(typesFiles);
            }else{
                Result = new TInspList(PE_Sts);
            }

            // Either section name is accepted. Properties is tried first, and PropertyList is read
            // only when Properties is absent.
            if(Strg.loadCorrectSection("Properties")) {
                Result.loadList(Strg, false);
                Strg.skipUntilSectionEnd("EndOfProperty", "Properties");
            }else{
                if(Strg.loadCorrectSection("PropertyList")) {
                    Result.loadList(Strg, false);
                    Strg.skipUntilSectionEnd("EndOfProperty", "PropertyList");
                }
            }
            // The Methods and Events sections are read section by section until an empty name,
            // "_end_" or the block's end marker, and nothing is loaded from them.
            if(Strg.loadCorrectSection("Methods")) {
                do {
                    Sect = Strg.loadSection();
                }while(!((Sect.length() == 0) || ("_end_".contentEquals(Sect)) || ("EndOfMethod".contentEquals(Sect))));
                Strg.loadCorrectSection("Declarations");
                Strg.skipUntilSectionEnd("EndOfMethod", "Methods");
            }
            if(Strg.loadCorrectSection("Events")) {
                do {
                    Sect = Strg.loadSection();
                }while(!((Sect.length() == 0) || ("_end_".contentEquals(Sect)) || ("EndOfEvent".contentEquals(Sect))));
                Strg.loadCorrectSection("Declarations");
                Strg.skipUntilSectionEnd("EndOfEvent", "Events");
            }
            // Links are required. Their absence is reported through an assertion, and the list is
            // still checked and returned.
            if(Strg.loadCorrectSection("Links")) {
                Result.loadAllLinks(Strg, null);
                Strg.skipUntilSectionEnd("", "Links");
            }else{
                DelphiSystem.Assert(false, "Links not found");
            }

            Result.check();
        }finally{
            // The finally block destroys the storage even when the format check above throws.
            Strg.Destroy();
        }
        return Result;
    }

    /**
     * Exact lookup by compiler id, the bare file name. Returns null when the id is absent or the
     * registry is not loaded.
     */
    public static TCompilerDesc findCompilerById(String Id) {
        TCompilerDesc Result = null;
        int Ind = 0;
        if(Compilers != null) {
            Ind = Compilers.indexOf(Id);
            if(Ind >= 0) Result = (TCompilerDesc)Compilers.getObject(Ind);
        }
        return Result;
    }

    public static TCompilerDesc findCompilerByDescr(String Description) {
        TCompilerDesc Result = null;
        // An exact, case-sensitive match is tried first. On a miss, two fixed descriptions are
        // mapped to other descriptions, and descriptions with one fixed 11-character prefix
        // (ending in a space) are rewritten. Each rewrite is looked up again recursively. Any
        // other description falls back to a case-insensitive match.
        Result = _findCompilerByDescr(Description, true);
        if(Result == null) {
            // The second fixed mapping yields a description that itself begins with the prefix
            // handled below, so a miss on it is rewritten once more. At this level, these three
            // cases never try the case-insensitive fallback.
            if("Fujitsu MC16 C-Compiler V30".equals(Description))
                Result = findCompilerByDescr("FFMC16 C-Compiler V30");
            else if("Metrowerks HC08 C Compiler V-5.0.13".equals(Description))
                Result = findCompilerByDescr("Metrowerks HC08 C Compiler");
            else if (Description.startsWith("Metrowerks "))
                Result = findCompilerByDescr("CodeWarrior " +
                        SYSTEM.Copy(Description, 12, Description.length()));
            else
                Result = _findCompilerByDescr(Description, false);
        }
        return Result;
    }


    /**
     * Scans from the last entry to the first and returns the first descriptor whose TargetExts
     * contains Ext. Entries without a descriptor are skipped. Returns null when none matches or
     * the registry is null.
     */
    public static TCompilerDesc findCompilerForExt(String Ext) {
        TCompilerDesc Result = null;
        int Ind = 0;
        if(Compilers != null) {
            Ind = Compilers.count();
            do {
                --Ind;
                if(Ind < 0) return null;
                Result = (TCompilerDesc) Compilers.getObject(Ind);
            }while(!((Result != null) && (Result.TargetExts.indexOf(Ext) >= 0)));
            return Result;
        }
        return null;
    }


    /**
     * Returns a new list, in registry order, of descriptors matching all three filters. The type
     * mask must share at least one bit with CTypes, so a CTypes of 0 matches nothing. An empty
     * Language matches any language. An empty family, or a compiler with no family list, matches
     * any family. The descriptors stay shared with the registry.
     */
    public static TStringList getCorrectCompilers(String Language,String CpuFamily, int CTypes) {
        TStringList Result = new TStringList();
        int Ind = 0;
        if(Compilers == null) return Result;
        for(Ind = 0; Ind < Compilers.count(); ++Ind) {
            TCompilerDesc Desc = (TCompilerDesc)Compilers.getObject(Ind);
            if(((Desc.CompilerTypes & CTypes) != 0) && (new String(Desc.Language).contentEquals(Language)
                    || (Language.length() == 0)) &&
                    ((CpuFamily.length() == 0) || (Desc.TargetFamilies == null) ||
                            (Desc.TargetFamilies.indexOf(CpuFamily) >= 0)))
                Result.addObject(Desc.getIdDescription(), Desc);
        }
        return Result;
    }


    /**
     * Returns "unknown" when no destination compiler is set. In MCU init mode it appends
     * "_MCUINIT" unless the symbol already ends with it. "ABC" becomes "ABC_MCUINIT", while
     * "ABC_MCUINIT" is unchanged. The length test means a symbol that is exactly "_MCUINIT" still
     * gets the suffix appended.
     */
    public static @NonNull String getDestCompilerMacroSymbol(TPE_Sts PE_Sts) {
        String Result = "";
        if(PE_Sts.DestCompilerDesc == null) return "unknown";
        Result = PE_Sts.DestCompilerDesc.defineSym;
        //(* Append the _MCUINIT suffix in MCU init mode unless already present *)
        if(PE_Sts.McuInit &&
                ((Result.length() <= "_MCUINIT".length()) || (!("_MCUINIT".contentEquals(
                        SYSTEM.Copy(Result, Result.length() + 1 - "_MCUINIT".length(), "_MCUINIT".length())))))) {
            Result += "_MCUINIT";
        }
        return Result;
    }


    /**
     * Writes a CompilersIndex element with one Compiler child per registry entry, holding its file
     * name, description, language and, if present, its families. The XML text is returned. When
     * the registry is null, the root element is written with no children.
     */
    public static String getCompilersIndexXML() {
        String Result = "";
        int Index = 0;

        TCompilerDesc CompilerDesc = null;
        TXMLDOC_Storage Strg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE_NOHEADER);

        Strg.saveSection("CompilersIndex", false);
        if(Compilers != null) {
            for(Index = 0; Index <= (Compilers.count() - 1); ++Index) {
                CompilerDesc = (TCompilerDesc) Compilers.getObject(Index);
                Strg.saveSection("Compiler", false);
                Strg.saveString("FileName", Compilers.get(Index));
                Strg.saveString("IdDescription", CompilerDesc.getIdDescription());
                Strg.saveString("Language", CompilerDesc.Language.toString());
                if(CompilerDesc.TargetFamilies != null) Strg.saveText("Families", CompilerDesc.TargetFamilies);
                Strg.saveSectionEnd("", "Compiler", false);
            }
        }
        Strg.saveSectionEnd("", "CompilersIndex", false);
        Result = Strg.getData().getTextStr();
        Strg.Destroy();
        return Result;
    }



    /**
     * Renames OldSymb to NewSymb in every line of SrcFile, working from the last line up. The
     * return value counts changed lines, not occurrences, so a line holding two renamed uses adds
     * 1.
     */
    public static int renameSymbol(TStringList SrcFile,
                            final TStringList DoNotRenameIdentifiers,
                            String OldSymb,
                            String NewSymb,
                            char moduleSeparator,
                            boolean RenameModuleNameInIncl,
                            TCompilerDesc CD) {
        int Result = 0; //(* Number of renamed instances *)
        int Line = 0;
        StringBuffer Str = new StringBuffer();
        StringBuffer matchStart = new StringBuffer();
        StringBuffer matchBody = new StringBuffer();
        StringBuffer matchEnd = new StringBuffer();
        String TmpStr = "";
        TStringList DoNotRenameIdentifiers_ForStr = null;
        boolean Matches = false;
        boolean Renamed = false;

        // Keeps only protected identifiers strictly longer than OldSymb that start with it, since
        // only those can begin where OldSymb matches. With OldSymb "AD1", "AD1_Init" is kept,
        // while "AD1" and "XAD1" are dropped.
        if(DoNotRenameIdentifiers != null) {//(* Select identifiers, that contains old symbol in name (as base part) *)
            Line = DoNotRenameIdentifiers.count();
            while(Line > 0) {
                --Line;
                TmpStr = DoNotRenameIdentifiers.get(Line);
                if((TmpStr.length() > OldSymb.length()) && (TmpStr.startsWith(OldSymb))) {
                    if(DoNotRenameIdentifiers_ForStr == null)
                        DoNotRenameIdentifiers_ForStr = new TStringList();
                    DoNotRenameIdentifiers_ForStr.add(TmpStr);
                }
            }
        }
        Line = SrcFile.count();
        // With a descriptor, its own string delimiters protect quoted text. Without one, '"' and
        // '\'' are used.
        if(CD != null) {
            while(Line > 0) {
                --Line;
                Str.setLength(0);
                Str.append(SrcFile.get(Line));
                Renamed = renameSymbolInStr(Str, OldSymb, NewSymb, moduleSeparator, CD.String1SeparChr,
                        CD.String2SeparChr, DoNotRenameIdentifiers_ForStr);
                // Only when a line had no ordinary rename: if it matches the descriptor's include
                // syntax, it is renamed again with no string delimiters. This lets a quoted module
                // file name such as "AD1.h" change too.
                if(!Renamed && RenameModuleNameInIncl) {
                    //(* Check for "include <OldSymb>.h" *)
                    Matches = SimpleSyntax.matchLineWithInternSntx(Str.toString(),
                            CD.IncludeCmd.toString(),
                            matchStart, matchBody, matchEnd, true, CD.CaseSensitive);
                    if(Matches) Renamed =  renameSymbolInStr(Str, OldSymb, NewSymb, moduleSeparator, '\0', '\0', DoNotRenameIdentifiers_ForStr);
                }
                if(Renamed) {
                    SrcFile.put(Line, Str.toString());
                    ++Result;
                }
            }
        }else{
            while(Line > 0) {
                --Line;
                Str.setLength(0);
                Str.append(SrcFile.get(Line));
                Renamed = renameSymbolInStr(Str, OldSymb, NewSymb, moduleSeparator, '\"', '\'', DoNotRenameIdentifiers_ForStr);
                if(Renamed) {
                    SrcFile.put(Line, Str.toString());
                    ++Result;
                }
            }
        }
        SysUtils.DestroyNotNil(DoNotRenameIdentifiers_ForStr);
        DoNotRenameIdentifiers_ForStr = null;
        return Result;
    }



    /**
     * Starting at Line.val, finds the first '{' and follows brace nesting and comments until the
     * outermost brace closes, leaving Line.val on that closing line. It returns icNOTHING,
     * icCOMMENT or icCODE for the body's content only when that closing brace is the first
     * non-blank character on its line, and icERROR otherwise or when the list ends first.
     */
    public static TImplContains findEndOfAnsiCImplementation(TStringList StrList, SYSTEM_PLONGINT Line) {
        boolean FirstCharOnLine = false;
        String LineStr = "";
        int Pos = 0;
        int Nest = 0;
        TImplContains Result = TImplContains.icERROR;
        TImplContains Cont = TImplContains.icNOTHING;
        boolean InComment = false;

        while(Line.val < StrList.count()) {
            FirstCharOnLine = true;
            LineStr = StrList.get(Line.val);
            if(LineStr.length() != 0) {
                if(Nest == 0) {
                    // Outside the body, scanning starts at the first '{' on the line (indexOf is
                    // 0-based, so 1 is added), and lines without a '{' are skipped entirely.
                    // Inside the body, every character is scanned.
                    Pos = 1 + LineStr.indexOf("{");
                }else {
                    Pos = 1;
                }
                if(Pos > 0) {
                    for (; Pos  <= LineStr.length(); ++Pos) {
                        switch (LineStr.charAt(Pos - 1)) {
                            case '{':
                                FirstCharOnLine = false;
                                if (!InComment) {
                                    // A nested opening brace counts the body as code.
                                    if (Nest > 0) Cont = TImplContains.icCODE;
                                    ++Nest;
                                }
                                break;
                            case '}':
                                if (!InComment) {
                                    if (Nest == 0) return Result;
                                    --Nest;
                                    if (Nest == 0) {
                                        if (FirstCharOnLine) Result = Cont;
                                        return Result;
                                    }
                                    FirstCharOnLine = false;
                                }
                                break;
                            case '/':
                                FirstCharOnLine = false;
                                if (!InComment) {
                                    // A line comment marks the body as comment, unless it is
                                    // already code, and jumps Pos to the end of the line.
                                    if (Pos + 1 <= LineStr.length() && LineStr.charAt(Pos + 1 - 1) == '/') {
                                        if(Nest > 0 && Cont.isLssThan(TImplContains.icCOMMENT))
                                            Cont = TImplContains.icCOMMENT;
                                        Pos = LineStr.length();//(* rest is comment *)
                                    }else if (Pos + 1 <= LineStr.length() && LineStr.charAt(Pos + 1 - 1) == '*') {
                                        InComment = true;
                                        if(Nest > 0 && Cont.isLssThan(TImplContains.icCOMMENT))
                                            Cont = TImplContains.icCOMMENT;
                                        ++Pos;
                                    }else {
                                        if(Nest > 0) Cont = TImplContains.icCODE;
                                    }
                                }
                                break;
                            case '*':
                                FirstCharOnLine = false;
                                if (!InComment) {
                                    if(Nest > 0) Cont = TImplContains.icCODE;
                                }else {
                                    if (Pos + 1 <= LineStr.length() && LineStr.charAt(Pos + 1 - 1) == '/') {
                                        InComment = false;
                                        ++Pos;
                                    }
                                }
                                break;
                            // Blanks leave FirstCharOnLine set, so indentation before a closing
                            // brace still counts as "first on line".
                            case '\t':
                            case ' ':
                                break;
                            default:
                                FirstCharOnLine = false;
                                if (Nest > 0 && !InComment) Cont = TImplContains.icCODE;
                                break;
                        }
                    }
                }
            }
            ++Line.val;
        }
        return Result;
    }

    //(* Initialization and finalization *)

    @Deprecated
    public static void PE_Compiler_initialization() {
    }

    /**
     * Frees the registry through doneCompilers.
     */
    public static void PE_Compiler_finalization() {
        doneCompilers();
    }

    /**
     * Performs only the module initialisation.
     */
    @Deprecated
    public static void  main(String[ ] args) {
        initializeModule();
    }

    /**
     * Initialises the dependent modules first and then fills the three name tables. The loaders
     * parse compiler types, 64-bit support and identifier types through these tables, so this has
     * to run before loadCompilers.
     */
    public static void initializeModule() {
        if(PE_Compiler_loaded)	return;
        PE_Compiler_loaded = true;
        SYSTEM.InitArray(CMPLR_TYPE_2_STRID);
        SYSTEM.InitArray(NATIVE_INT64_2_IDSTR);
        SYSTEM.InitArray(CMPLR_DESCR_IDENT_TYPE_2_IDSTR);
        SYSTEM.initializeModule();
        Classes.initializeModule();
        SysUtils.initializeModule();
        Config.initializeModule();
        SimpleSyntax.initializeModule();
        Utils.initializeModule();
        Utils_StrList.initializeModule();
        Utils_Text.initializeModule();
        Utils_Files.initializeModule();
        Utils_StorageTxt.initializeModule();
        Utils_Mem.initializeModule();
        Insp.initializeModule();
        InspItms.initializeModule();
        CompntUtils.initializeModule();
        Beans.initializeModule();
        ComponentItems.initializeModule();
        Cnfgrtns.initializeModule();
        AHWT.initializeModule();
        Idea2Text.initializeModule();
        PEtypes.initializeModule();
        TPE_Sts.initializeModule();
        Utils_System.initializeModule();
        Utils_Convert.initializeModule();
        ErrorAdapter.initializeModule();
        CMPLR_TYPE_2_STRID[PEtypes.TCmplrType.ctCLASSIC_PE.ordinal()] = "CLASSIC_PE";
        CMPLR_TYPE_2_STRID[PEtypes.TCmplrType.ctAUTOSAR.ordinal()] = "AUTOSAR";
        CMPLR_TYPE_2_STRID[PEtypes.TCmplrType.ctCAS.ordinal()] = "CAS";
        CMPLR_TYPE_2_STRID[PEtypes.TCmplrType.ctMCU_INIT.ordinal()] = "MCU_INIT";
        NATIVE_INT64_2_IDSTR[TNativeInt64.ni64FULL_SUPPORT.ordinal()] = "full";
        NATIVE_INT64_2_IDSTR[TNativeInt64.ni64NO_SUPPORT.ordinal()] = "no";
        NATIVE_INT64_2_IDSTR[TNativeInt64.ni64FAKE_SUPPORT.ordinal()] = "fake";
        CMPLR_DESCR_IDENT_TYPE_2_IDSTR[PEtypes.TIdentType.idtCHARS.ordinal()] = "Chars";
        CMPLR_DESCR_IDENT_TYPE_2_IDSTR[PEtypes.TIdentType.idtCHARSNUMS.ordinal()] = "CharsNums";
        CMPLR_DESCR_IDENT_TYPE_2_IDSTR[PEtypes.TIdentType.idtANSI.ordinal()] = "Ansi";
        CMPLR_DESCR_IDENT_TYPE_2_IDSTR[PEtypes.TIdentType.idtANY.ordinal()] = "Any";
    }
}
