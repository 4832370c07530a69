/*
 * Describes one target compiler for the code generator: its feature flags, the text fragments that
 * generated modules, events, comments and interrupts are built from, number-format prefixes and
 * suffixes, sorted keyword and target lists, file extensions and per-type bit sizes. The
 * constructor allocates the Exts array, calls _init to create every text buffer and array, and
 * then writes the default values. _copy overwrites this object's existing buffers with another
 * instance's text, copies scalars and arrays by value, and shares that instance's string lists.
 * _clone pairs a fresh constructor run with _copy. Destroy releases the string lists.
 */
package com.lorridor.core.compiler;

import com.lorridor.core.pe.PEtypes;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM;

/**
 * Most text fields are StringBuffers, not Strings, so _copy and the constructor can empty and
 * refill them in place with setLength(0) and append.
 */
public class TCompilerDesc extends TObject {
        
    @NonNull
    public String defineSym = "";
    // Features
    public int CompilerTypes;
    @NonNull
    public final StringBuffer IdDescription = new StringBuffer();
    @NonNull
    public String getIdDescription() { return UtilsText.safeToString(IdDescription); }
    /**
     * This buffer and the others below are created in _init, not at their declarations, so they
     * stay null until _init has run.
     */
    public StringBuffer Hint;
    public StringBuffer Language;
    public StringBuffer Version;
    public StringBuffer MultiLineCommentBeg;
    public StringBuffer MultiLineCommentEnd;
    /**
     * The constructor makes this list sorted and rejects duplicates, while TargetFamilies is
     * sorted and ignores them. _copy shares both lists by reference rather than duplicating them.
     */
    public TStringList TargetExts;
    public TStringList TargetFamilies;
    // Presentation
    public StringBuffer[] HighPrefix; //[TNumberFormat]
    public StringBuffer[] HighSuffix; //[TNumberFormat]
    public StringBuffer[] AsmPrefix;  //[TNumberFormat]
    public StringBuffer[] AsmSuffix;  //[TNumberFormat]
    public StringBuffer CommentBegin;
    public StringBuffer CommentEnd;
    public StringBuffer CommentLine;
    // Code generation
    public StringBuffer ModuleSeparator;
    public StringBuffer InterfaceModuleBegin;
    public StringBuffer ImplementModuleBegin;
    public StringBuffer InterfaceModuleBegin2;
    public StringBuffer ImplementModuleBegin2;
    public StringBuffer IncludeCmd;
    public StringBuffer ModuleEnd;
    public StringBuffer ModuleEnd2;
    public StringBuffer EventHeader;
    public StringBuffer EventCodeDecl;
    public StringBuffer EventEnd;
    public StringBuffer MethodCodeDecl;
    public StringBuffer GenerationInfoFileExt;
    public StringBuffer AsmModuleExtension;
    public StringBuffer CallInstruction;
    // Code generation parameters
    public boolean CaseSensitive;
    public boolean ExtraComments;
    public boolean NoBytes;
    public boolean HeaderFileAlone;
    public boolean SupportsInterval;
    public boolean SupportsSmartBeanCodeGen; 
    public TStringList KeyWordList;
    public StringBuffer SyntaxStr;
    public StringBuffer ExtraWordDelimiters;
    public StringBuffer AsmSyntaxStr;
    public StringBuffer PreprocessorLinePrefix;

    @Override
    public void _init() {
        // The early return on _init_called keeps a repeated call from replacing buffers that
        // already hold text.
        if (_init_called) return;
        super._init();
        Hint = new StringBuffer();
        Language = new StringBuffer();
        Version = new StringBuffer();
        MultiLineCommentBeg = new StringBuffer();
        MultiLineCommentEnd = new StringBuffer();
        // The length is the number of TNumberFormat constants. The constructor and _copy then call
        // setLength on elements, so the code depends on SYSTEM.InitArray putting a buffer in every
        // slot.
        HighPrefix = new StringBuffer[PEtypes.TNumberFormat.values().length];
        SYSTEM.InitArray(HighPrefix);
        HighSuffix = new StringBuffer[PEtypes.TNumberFormat.values().length];
        SYSTEM.InitArray(HighSuffix);
        AsmPrefix = new StringBuffer[PEtypes.TNumberFormat.values().length];
        SYSTEM.InitArray(AsmPrefix);
        AsmSuffix = new StringBuffer[PEtypes.TNumberFormat.values().length];
        SYSTEM.InitArray(AsmSuffix);
        CommentBegin = new StringBuffer();
        CommentEnd = new StringBuffer();
        CommentLine = new StringBuffer();
        ModuleSeparator = new StringBuffer();
        InterfaceModuleBegin = new StringBuffer();
        ImplementModuleBegin = new StringBuffer();
        InterfaceModuleBegin2 = new StringBuffer();
        ImplementModuleBegin2 = new StringBuffer();
        IncludeCmd = new StringBuffer();
        ModuleEnd = new StringBuffer();
        ModuleEnd2 = new StringBuffer();
        EventHeader = new StringBuffer();
        EventCodeDecl = new StringBuffer();
        EventEnd = new StringBuffer();
        MethodCodeDecl = new StringBuffer();
        GenerationInfoFileExt = new StringBuffer();
        AsmModuleExtension = new StringBuffer();
        CallInstruction = new StringBuffer();
        SyntaxStr = new StringBuffer();
        ExtraWordDelimiters = new StringBuffer();
        AsmSyntaxStr = new StringBuffer();
        PreprocessorLinePrefix = new StringBuffer();
        MacroDefine = new StringBuffer();
        InterruptInterfaceSntx = new StringBuffer();
        InterruptImplementSntx = new StringBuffer();
        InterruptImplementEndSntx = new StringBuffer();
        // The length covers BOOL through PTR_VOID inclusive. If BOOL had ordinal 2 and PTR_VOID
        // ordinal 10, the array would hold 1+10-2 = 9 entries, all starting at 0.
        this.TypeSizeOfBits = new short[1+TYPE_SIZE_OF_BITS_MAX_ENUM.ordinal()-TYPE_SIZE_OF_BITS_MIN_ENUM.ordinal()];
    }
    
    /**
     * Precondition: both objects have been through _init, because every buffer here is written
     * with setLength and append, and each array loop runs to the origin's length while indexing
     * this object's array.
     */
    public void _copy(@NonNull TCompilerDesc _origin) {
        this.defineSym = _origin.defineSym;
        this.CompilerTypes = _origin.CompilerTypes;
        // The text comes from getIdDescription, so the value appended is whatever
        // UtilsText.safeToString returns for the origin's buffer.
        this.IdDescription.setLength(0); this.IdDescription.append(_origin.getIdDescription()); 
        this.Hint.setLength(0); this.Hint.append(_origin.Hint);
        this.Language.setLength(0); this.Language.append(_origin.Language);
        this.Version.setLength(0); this.Version.append(_origin.Version); 
        this.MultiLineCommentBeg.setLength(0); this.MultiLineCommentBeg.append(_origin.MultiLineCommentBeg);
        this.MultiLineCommentEnd.setLength(0); this.MultiLineCommentEnd.append(_origin.MultiLineCommentEnd);
        // The string lists are assigned by reference, so the copy and the origin share the same
        // TargetExts and TargetFamilies objects.
        this.TargetExts = _origin.TargetExts;
        this.TargetFamilies = _origin.TargetFamilies;
        // The bound comes from _origin, so this array must be at least as long. That holds when
        // both objects were built by this class's constructor.
        for (int i=0, _size$1 = _origin.HighPrefix.length; i<_size$1; i++) {
            this.HighPrefix[i].setLength(0); this.HighPrefix[i].append(_origin.HighPrefix[i]);
        }
        for (int i=0, _size$1 = _origin.HighSuffix.length; i<_size$1; i++) { 
            this.HighSuffix[i].setLength(0); this.HighSuffix[i].append(_origin.HighSuffix[i]);
        }
        for (int i=0, _size$1 = _origin.AsmPrefix.length; i<_size$1; i++) { 
            this.AsmPrefix[i].setLength(0); this.AsmPrefix[i].append(_origin.AsmPrefix[i]);
        }
        for (int i=0, _size$1 = _origin.AsmSuffix.length; i<_size$1; i++) { 
            this.AsmSuffix[i].setLength(0); this.AsmSuffix[i].append(_origin.AsmSuffix[i]);
        }
        this.CommentBegin.setLength(0); this.CommentBegin.append(_origin.CommentBegin);
        this.CommentEnd.setLength(0); this.CommentEnd.append(_origin.CommentEnd);
        this.CommentLine.setLength(0); this.CommentLine.append(_origin.CommentLine);
        this.ModuleSeparator.setLength(0); this.ModuleSeparator.append(_origin.ModuleSeparator);
        this.InterfaceModuleBegin.setLength(0); this.InterfaceModuleBegin.append(_origin.InterfaceModuleBegin);
        this.ImplementModuleBegin.setLength(0); this.ImplementModuleBegin.append(_origin.ImplementModuleBegin);
        this.InterfaceModuleBegin2.setLength(0); this.InterfaceModuleBegin2.append(_origin.InterfaceModuleBegin2);
        this.ImplementModuleBegin2.setLength(0); this.ImplementModuleBegin2.append(_origin.ImplementModuleBegin2);
        this.IncludeCmd.setLength(0); this.IncludeCmd.append(_origin.IncludeCmd);
        this.ModuleEnd.setLength(0); this.ModuleEnd.append(_origin.ModuleEnd);
        this.ModuleEnd2.setLength(0); this.ModuleEnd2.append(_origin.ModuleEnd2);
        this.EventHeader.setLength(0); this.EventHeader.append(_origin.EventHeader);
        this.EventCodeDecl.setLength(0); this.EventCodeDecl.append(_origin.EventCodeDecl);
        this.EventEnd.setLength(0); this.EventEnd.append(_origin.EventEnd);
        this.MethodCodeDecl.setLength(0); this.MethodCodeDecl.append(_origin.MethodCodeDecl);
        this.GenerationInfoFileExt.setLength(0); this.GenerationInfoFileExt.append(_origin.GenerationInfoFileExt);
        this.AsmModuleExtension.setLength(0); this.AsmModuleExtension.append(_origin.AsmModuleExtension);
        this.CallInstruction.setLength(0); this.CallInstruction.append(_origin.CallInstruction);
        this.CaseSensitive = _origin.CaseSensitive;
        this.ExtraComments = _origin.ExtraComments;
        this.NoBytes = _origin.NoBytes;
        this.HeaderFileAlone = _origin.HeaderFileAlone;
        this.SupportsInterval = _origin.SupportsInterval;
        this.SupportsSmartBeanCodeGen = _origin.SupportsSmartBeanCodeGen;
        // KeyWordList is shared by reference, like the target lists above, while the syntax
        // buffers below are copied as text.
        this.KeyWordList = _origin.KeyWordList;
        this.SyntaxStr.setLength(0); this.SyntaxStr.append(_origin.SyntaxStr);
        this.ExtraWordDelimiters.setLength(0); this.ExtraWordDelimiters.append(_origin.ExtraWordDelimiters);
        this.AsmSyntaxStr.setLength(0); this.AsmSyntaxStr.append(_origin.AsmSyntaxStr);
        this.PreprocessorLinePrefix.setLength(0); this.PreprocessorLinePrefix.append(_origin.PreprocessorLinePrefix);
        this.IdentifierType = _origin.IdentifierType;
        this.IdentifierMaxLen = _origin.IdentifierMaxLen;
        this.FileNameMaxLen = _origin.FileNameMaxLen;
        // Exts is copied slot by slot into this object's own array rather than by sharing the
        // origin's array.
        for (int i=0, _size$1 = _origin.Exts.length; i<_size$1; i++) {
            this.Exts[i] = _origin.Exts[i];
        }
        this.ReplaceTabs = _origin.ReplaceTabs;
        this.MacroDefine.setLength(0); this.MacroDefine.append(_origin.MacroDefine);
        this.String1SeparChr = _origin.String1SeparChr;
        this.String2SeparChr = _origin.String2SeparChr;
        this.MaxOutputLineLen = _origin.MaxOutputLineLen;
        this.InterruptInterfaceSntx.setLength(0); this.InterruptInterfaceSntx.append(_origin.InterruptInterfaceSntx);
        this.InterruptImplementSntx.setLength(0); this.InterruptImplementSntx.append(_origin.InterruptImplementSntx);
        this.InterruptImplementEndSntx.setLength(0); this.InterruptImplementEndSntx.append(_origin.InterruptImplementEndSntx);
        // The interrupt code lists are shared by reference, just like the other string lists.
        this.InterruptInterfaceCode = _origin.InterruptInterfaceCode;
        this.InterruptImplementCode = _origin.InterruptImplementCode;
        this.UnsupportedMcuInitOptions = _origin.UnsupportedMcuInitOptions;
        // The assert only runs when assertions are enabled. Without it, a shorter origin array
        // makes System.arraycopy throw instead.
        assert(_origin.TypeSizeOfBits.length == this.TypeSizeOfBits.length);
        System.arraycopy(_origin.TypeSizeOfBits, 0, this.TypeSizeOfBits, 0, TypeSizeOfBits.length);
        this.NativeInt64 = _origin.NativeInt64;
    }
    
    /**
     * The new object first gets the constructor defaults, which _copy then overwrites. The result
     * is typed as Object, so callers must cast it back to TCompilerDesc.
     */
    public Object _clone() { TCompilerDesc dest = new TCompilerDesc(); dest._copy(this); return dest; }
    

    // Native support param
    public int UnsupportedMcuInitOptions;

    /**
     * Together with the maximum below, this fixes the range of TMethodEventParamType constants
     * that TypeSizeOfBits can store and the offset used to index it.
     */
    @NonNull
    public static final PEtypes.TMethodEventParamType TYPE_SIZE_OF_BITS_MIN_ENUM = PEtypes.TMethodEventParamType.BOOL;
    @NonNull
    public static final PEtypes.TMethodEventParamType TYPE_SIZE_OF_BITS_MAX_ENUM = PEtypes.TMethodEventParamType.PTR_VOID;
    public short[] TypeSizeOfBits;
    /**
     * The index is the type's ordinal minus BOOL's ordinal, so BOOL maps to 0 and PTR_VOID to the
     * last slot. A type outside that range gives a negative or too-large index and throws
     * ArrayIndexOutOfBoundsException. Any slot never set returns 0.
     */
    public short getTypeSizeInBits(PEtypes.TMethodEventParamType type) {
        return TypeSizeOfBits[type.ordinal() - TYPE_SIZE_OF_BITS_MIN_ENUM.ordinal()];
    }

    /**
     * Uses the same ordinal offset as getTypeSizeInBits, so any value stored for a type is read
     * back by that type.
     */
    public void setTypeSizeInBits(PEtypes.TMethodEventParamType type, short size) {
        TypeSizeOfBits[type.ordinal() - TYPE_SIZE_OF_BITS_MIN_ENUM.ordinal()] = size;
    }

    /**
     * The constructor assigns ni64FULL_SUPPORT again after _init, so the default holds either way.
     */
    public PE_Compiler.TNativeInt64 NativeInt64 = PE_Compiler.TNativeInt64.ni64FULL_SUPPORT;
    public PEtypes.TIdentType IdentifierType = PEtypes.TIdentType.idtCHARS;
    public short IdentifierMaxLen;
    public short FileNameMaxLen;
    /**
     * Indexed by TExtType ordinal. This array is allocated in the constructor, not in _init, and
     * the constructor fills only the text-doc and library slots.
     */
    @NonNull
    public String[] Exts;//[TExtType]
    public boolean ReplaceTabs;
    public StringBuffer MacroDefine;
    public char String1SeparChr;
    public char String2SeparChr;
    public short MaxOutputLineLen;
    // Interrupts
    public StringBuffer InterruptInterfaceSntx;
    public StringBuffer InterruptImplementSntx;
    public StringBuffer InterruptImplementEndSntx;
    public TStringList InterruptInterfaceCode;
    public TStringList InterruptImplementCode;
        
    public TCompilerDesc() {
        // Exts has to exist before the defaults below write into it. _init does not allocate it.
        Exts = new String[PEtypes.TExtType.values().length]; SYSTEM.InitArray(Exts);
        _init();
        // Defaults are written only after _init, because they append into buffers and array slots
        // that _init creates.
        this.CompilerTypes = PEtypes.ctCLASSIC_PE_MASK;
        // - domyslne opcje kompilatora
        this.CaseSensitive = true;
        this.ExtraComments = true;
        this.NoBytes = false;
        this.ReplaceTabs = true;
        this.TargetFamilies = new TStringList();
        this.TargetFamilies.setSorted(true);
        // Because the list is sorted and set to dupIgnore, adding a family that is already present
        // leaves the list unchanged. TargetExts below uses dupError, so a repeated extension is
        // reported instead.
        this.TargetFamilies.duplicates = Classes.TDuplicates.dupIgnore;
        this.TargetExts = new TStringList(0);
        this.TargetExts.setSorted(true);
        this.TargetExts.duplicates = Classes.TDuplicates.dupError;
        this.KeyWordList = new TStringList(0);
        this.KeyWordList.setSorted(true);
        this.KeyWordList.duplicates = Classes.TDuplicates.dupIgnore;
        // Identifier and file-name lengths both default to 32.
        this.IdentifierMaxLen = 32;
        this.FileNameMaxLen = 32;
        // default number prefixes/suffixes, limited to 3 characters
        this.HighPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(0); this.HighPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].append("no");
        if (this.HighPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].length() > 3) this.HighPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(3);
        this.HighSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(0); this.HighSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].append("no");
        if (this.HighSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].length() > 3) this.HighSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(3);
        this.HighPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(0); this.HighPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].append("no");
        if (this.HighPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].length() > 3) this.HighPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(3);
        this.HighSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(0); this.HighSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].append("no");
        if (this.HighSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].length() > 3) this.HighSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(3);
        this.AsmPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(0); this.AsmPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].append("no");
        if (this.AsmPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].length() > 3) this.AsmPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(3);
        this.AsmSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(0); this.AsmSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].append("no");
        if (this.AsmSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].length() > 3) this.AsmSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].setLength(3);
        this.AsmPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(0); this.AsmPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].append("no");
        if (this.AsmPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].length() > 3) this.AsmPrefix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(3);
        this.AsmSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(0); this.AsmSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].append("no");
        if (this.AsmSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].length() > 3) this.AsmSuffix[PEtypes.TNumberFormat.nfBIN.ordinal()].setLength(3);
        // GenerationInfoFileExt defaults to "GEN".
        this.GenerationInfoFileExt.setLength(0); this.GenerationInfoFileExt.append("GEN");
        this.SupportsInterval = true;
        // The concatenation yields the template "#define #F# #T#".
        this.MacroDefine.setLength(0); this.MacroDefine.append("#define " + "#F# #T#");
        // Generated output lines default to at most 80 characters.
        this.MaxOutputLineLen = 80;
        this.Exts[PEtypes.TExtType.extTEXT_DOC.ordinal()] = "txt";
        this.Exts[PEtypes.TExtType.extLIBRARY.ordinal()] = "lib";
        this.NativeInt64 = PE_Compiler.TNativeInt64.ni64FULL_SUPPORT;
    }

    @Override
    public void Destroy() {
        // DestroyNotNil is given each owned list in turn, and the field is nulled afterwards so
        // this object no longer refers to a released list. The interrupt code lists are not
        // created in this class, so they may still be null here.
        SysUtils.DestroyNotNil(this.TargetFamilies);
        this.TargetFamilies = null;
        SysUtils.DestroyNotNil(this.TargetExts);
        this.TargetExts = null;
        SysUtils.DestroyNotNil(this.KeyWordList);
        this.KeyWordList = null;
        SysUtils.DestroyNotNil(this.InterruptInterfaceCode);
        this.InterruptInterfaceCode = null;
        SysUtils.DestroyNotNil(this.InterruptImplementCode);
        this.InterruptImplementCode = null;
    }

}
