/*
 * Filters conditional sections out of HTML help text according to the target processor, its family
 * and sub-family, available compilers, supported PE versions and processor feature registers.
 * Sections open with a <!---VER_SPEC ...--> comment and close with <!---VER_SPEC_END-->.
 * removeVersionSpecific_FromHtml walks these sections with bit stacks, one bit per nesting level,
 * and decides for each section whether to keep its text, drop it, or leave the comment itself in
 * place. The public wrappers build condition lists for one TCpu or for PE-version filtering only,
 * and removeVersionSpecificBeanHelpFromDir applies the same filter to the HTML files of a
 * directory. initializeModule must run first, because it initializes dependent modules and fills
 * the character sets the parser scans with.
 */
package com.lorridor.core.help;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.components.CompVariants;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEserver;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.TProject;
import com.lorridor.core.project.TProjectWithLicenses;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.runtime.sysutils.TSearchRec;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.text.UtilsText;

import java.io.File;
import java.util.Collection;

import mhc.runtime.pas.SYSTEM;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/**
 * All members are static; shared state is limited to the module flag and the end-character sets
 * that initializeModule fills.
 */
public class CPUindex 
{
    /**
     * Set at the start of initializeModule so that a repeated or re-entrant call returns at once.
     */
    static boolean CPUindex_loaded = false;

    /**
     * Opening text of every conditional comment; followed by _END it forms the closing marker, and
     * otherwise it is followed by an optional '!' and the conditions.
     */
    @NonNull
    static final String VER_SPEC_HTML_CMNT_PREFIX = "<!---VER_SPEC";
    /**
     * Text allowed just before the closing --> of a conditional comment; the parser skips it and
     * the blanks after it, so such a comment still counts as well formed.
     */
    @NonNull
    static final String DONT_CHANGE_THIS_LINE = "DON\'T CHANGE THIS LINE";
    @NonNull
    static final String MCU_INIT_FILE_NAME_SUFFIX = "MCUinit";
    /**
     * Each of these arrays is a 32-byte (256-bit) set indexed by character code and tested with
     * SYSTEM.TestBit; initializeModule fills them, and the condition parser uses each one to find
     * where the list after a marker character ends.
     */
    static byte[] URL_TERMINATION_CHARS = new byte[32];
    static byte[] HTML_CUSTIOMIZATION_CPUVARIANT_END_CHARS = new byte[32];
    static byte[] HTML_CUSTIOMIZATION_SUBCPUFAMILY_END_CHARS = new byte[32];
    static byte[] HTML_CUSTIOMIZATION_CPUFAMILY_END_CHARS = new byte[32];
    static byte[] HTML_CUSTIOMIZATION_LANGUAGE_END_CHARS = new byte[32];
    static byte[] HTML_CUSTIOMIZATION_FEATURE_END_CHARS = new byte[32];
    static byte[] HTML_CUSTIOMIZATION_PEVERSION_END_CHARS = new byte[32];

    /**
     * Returns the 1-based position of the first occurrence of SubStr in Text at or after StartPos,
     * or -1 if there is none; SubStr must not be empty. Example: str_Pos("abcab", "ab", 2) rejects
     * positions 2 and 3 on their first character and matches at 4.
     */
    static int str_Pos(String Text, String SubStr, int StartPos)
    {
        int Result = StartPos;
        DelphiSystem.Assert((SubStr.length() != 0), "str_Pos: SubStr <> ''");
        // Only the first character is compared before a substring is copied; near the end of Text,
        // Copy returns fewer characters, so a partial match fails contentEquals and the scan runs
        // on until Result passes the length.
        while ((Result <= Text.length()) && ((Text.charAt(Result - 1) != SubStr.charAt(1 - 1)) || !SYSTEM.Copy(Text, Result, SubStr.length()).contentEquals(SubStr)))
        Result = Result + 1;
        if (Result > Text.length())
        {
            Result = -1;
        }
        return Result;
    }

    /**
     * Copies Text into OutStr, dropping the content of each conditional section whose condition
     * fails and each conditional comment that need not stay; returns true if anything was dropped.
     * Text must be non-empty and end with a NUL character, and all positions are 1-based as in
     * SYSTEM.Copy. A null family, variant or sub-family list (compiler checks also need
     * AllCpuVariants) keeps the comment of such a condition. A null allCpuFeatureSpecRegs makes
     * feature conditions search the processors of every repository.
     */
    static boolean removeVersionSpecific_FromHtml(@NonNull String Text, @NonNull StringBuffer OutStr, TStringList AllCpuVariants, TStringList AllCpuFamilies, TStringList AllCpuSubFamilies, @Nullable Collection<String> allCpuFeatureSpecRegs, TStringList AffectPEversionsOnly)
    {
        final StringBuilder commentBuf = new StringBuilder();
        final StringBuilder prefixBuf = new StringBuilder();
        boolean Result = false;
        // Three parallel bit stacks with bit 0 for the innermost open level: GenDisabled marks
        // levels whose content is dropped, CpusOrFeaturesDisabled marks negated conditions, and
        // CmntKept marks levels whose start comment was kept so that the matching END comment is
        // kept too. Multiplying by 2 pushes a level and dividing by 2 pops it.
        long CpusOrFeaturesDisabled = 0;
        long GenDisabled = 0;
        long CmntKept = 0;
        // Current nesting depth, capped at 62 so that the pushed bits stay below the sign bit of a
        // long.
        int InDepth = 0;
        int Ind = 0;
        int VInd = 0;
        int V_Ind = 0;
        int TInd = 0;
        StringBuilder TmpStr = new StringBuilder();
        boolean ThisPartKeep = false;
        boolean ThisPartRemove = false;
        boolean KeepThisComment = false;
        // Copy of AllCpuVariants from which a negated family condition removes the variants of the
        // listed families before a negated variant condition is checked.
        TStringList CurAllCpuVariants = null;
        TStringList Cmplrs = null;
        int TmpStart = 0;
        int APos = 0;
        int ANextText = 0;
        int CmntStart = 0;
        DelphiSystem.Assert((Text.length() != 0), "removeVersionSpecificBeanHelpFromHtml_Strng, Text <> ``");
        // The trailing NUL is the sentinel that the scan loops below stop at; both wrappers append
        // it.
        DelphiSystem.Assert(((int)Text.charAt(Text.length() - 1) == 0), "removeVersionSpecificBeanHelpFromHtml_Strng, (Text[length(Text)] = #0)");
        OutStr.setLength(0);
        TStringList TmpList = new TStringList();
        try
        {
            Result = false;
            CpusOrFeaturesDisabled = 0;
            GenDisabled = 0;
            CmntKept = 0;
            InDepth = 0;
            // APos is the 1-based position of the first character not yet copied or parsed.
            APos = 1;
            while ((int)Text.charAt(APos - 1) != 0)
            {
                // ANextText becomes the start of the next marker; if there is none it points at
                // the NUL, so the rest of the text is copied and the loop ends just below.
                ANextText = str_Pos(Text, VER_SPEC_HTML_CMNT_PREFIX, APos);
                if (ANextText <= 0)
                {
                    ANextText = Text.length();
                }
                // Text before the marker is copied only when no open level is disabled; otherwise
                // it is dropped.
                if (GenDisabled == 0)
                {
                    prefixBuf.setLength(0);
                    prefixBuf.append(OutStr);
                    prefixBuf.append(SYSTEM.Copy(Text, APos, ANextText - APos));
                    OutStr.setLength(0);
                    OutStr.append(prefixBuf);
                }
                else
                {
                    // Dropped text also sets the returned change flag.
                    Result = true;
                }
                // Reaching the NUL here means that no further marker exists.
                if ((int)Text.charAt(ANextText - 1) == 0)
                {
                    break;
                }
                // CmntStart remembers where the marker begins, so a kept comment can later be
                // copied verbatim.
                CmntStart = ANextText;
                KeepThisComment = false;
                ANextText = ANextText + VER_SPEC_HTML_CMNT_PREFIX.length();
                // An _END marker closes the innermost level: popping all three stacks restores the
                // enclosing state, and the END comment is kept exactly when its start comment was
                // kept.
                if ("_END".contentEquals(SYSTEM.Copy(Text, ANextText, 4)))
                {
                    //end
                    ANextText = ANextText + 4;
                    // An END with no open level aborts the whole filtering with an exception.
                    if (InDepth == 0)
                    {
                        throw ExceptionDelphi.Create("<!---VER_SPEC_END> without <!---VER_SPEC");
                    }
                    InDepth = InDepth - 1;
                    // Integer division by 2 on these non-negative values discards bit 0, the
                    // innermost level.
                    GenDisabled /= 2;
                    CpusOrFeaturesDisabled /= 2;
                    KeepThisComment = ((CmntKept & 1) != 0);
                    CmntKept /= 2;
                }
                //when end
                else
                {
                    //start or if
                    InDepth = InDepth + 1;
                    // More than 62 open levels would push bits beyond the usable width of the long
                    // stacks.
                    if (InDepth > 62)
                    {
                        throw ExceptionDelphi.Create("<!---VER_SPEC nested too much");
                    }
                    // A push leaves bit 0 clear for the new level; if any outer level is disabled,
                    // GenDisabled stays non-zero and the condition of the new level is never
                    // evaluated, so its content is dropped along with its comment.
                    GenDisabled *= 2;
                    CpusOrFeaturesDisabled *= 2;
                    CmntKept *= 2;
                    // A leading '!' negates the condition; the negation is recorded in bit 0 of
                    // CpusOrFeaturesDisabled and changes how each list below is matched.
                    if ((int)Text.charAt(ANextText - 1) == '!')
                    {
                        //negated condition
                        CpusOrFeaturesDisabled = CpusOrFeaturesDisabled + 1;
                        // The '!' is consumed, so the condition that follows starts at its marker
                        // character.
                        ANextText = ANextText + 1;
                    }
                    if (GenDisabled == 0)
                    {
                        //if there is not already a disabling construction, evaluate conditions
                        while (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Text.charAt(ANextText - 1), 256))
                        {
                            ANextText = ANextText + 1;
                        }
                        // ThisPartKeep and ThisPartRemove hold the decision. While both are false,
                        // the next condition kind is tried in a fixed order: family, variant,
                        // sub-family, compiler, PE version, web PE, feature. Conditions must
                        // therefore appear in that order, and the first one that decides wins.
                        ThisPartKeep = false;
                        ThisPartRemove = false;
                        CurAllCpuVariants = new TStringList();
                        try
                        {
                            // The copy is made even when AllCpuVariants is null, so the negated
                            // variant check always has a list to work with.
                            if (AllCpuVariants != null)
                            {
                                CurAllCpuVariants.assign(AllCpuVariants);
                            }
                            if ((int)Text.charAt(ANextText - 1) == '~')
                            {
                                // CPU family condition specified
                                ANextText = ANextText + 1;
                                TmpStr.setLength(0);
                                // The family list ends at the first character in the family end
                                // set.
                                while (!SYSTEM.TestBit(HTML_CUSTIOMIZATION_CPUFAMILY_END_CHARS, Text.charAt(ANextText - 1), 256))
                                {
                                    TmpStr.append(Text.charAt(ANextText - 1));
                                    ANextText = ANextText + 1;
                                }
                                // The closing character is skipped unless it is the NUL sentinel,
                                // which the outer loop still has to see.
                                if ((int)Text.charAt(ANextText - 1) != 0)
                                {
                                    ANextText = ANextText + 1;
                                }
                                if (TmpStr.length() != 0)
                                {
                                    if (AllCpuFamilies != null)
                                    {
                                        // The list is split by comma-text rules, so names may be
                                        // quoted.
                                        TmpList.setCommaText(TmpStr.toString());
                                        // Without negation, the part is kept if any listed family
                                        // belongs to the project. Example: ~A,B~ with project
                                        // families [B] checks B first and keeps the part.
                                        if ((CpusOrFeaturesDisabled & 1) == 0)
                                        {
                                            Ind = TmpList.count();
                                            while (Ind > 0)
                                            {
                                                Ind = Ind - 1;
                                                if (AllCpuFamilies.indexOf(TmpList.get(Ind)) >= 0)
                                                {
                                                    //item from the list is available for this project, condition ends true
                                                    ThisPartKeep = true;
                                                    break;
                                                }
                                            }
                                        }
                                        else
                                        {
                                            // With negation, the part is kept as soon as a project
                                            // family lies outside the list; each project family
                                            // that is listed has its variants removed from
                                            // CurAllCpuVariants. Example: !~A~ with project
                                            // families [A] keeps nothing here and leaves the
                                            // section to later conditions or to removal.
                                            Ind = AllCpuFamilies.count();
                                            while (Ind > 0)
                                            {
                                                Ind = Ind - 1;
                                                if (TmpList.indexOf(AllCpuFamilies.get(Ind)) < 0)
                                                {
                                                    //family of this project is not in the condition list, condition ends true
                                                    ThisPartKeep = true;
                                                    break;
                                                }
                                                // A negated family condition requires every entry of
                                                // AllCpuFamilies to carry its variants as a
                                                // TStringList object.
                                                VInd = ((TStringList)AllCpuFamilies.getObject(Ind)).count();
                                                while (VInd > 0)
                                                {
                                                    VInd = VInd - 1;
                                                    // Variants not present in the copy are passed over,
                                                    // so a variant shared by two listed families is
                                                    // removed only once.
                                                    V_Ind = CurAllCpuVariants.indexOf(((TStringList)AllCpuFamilies.getObject(Ind)).get(VInd));
                                                    if (V_Ind >= 0)
                                                    {
                                                        CurAllCpuVariants.delete(V_Ind);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else if (GenDisabled == 0)
                                    {
                                        // Without a family list the condition cannot be judged, so
                                        // the comment stays in the output; because KeepThisComment
                                        // is checked first below, the enclosed text stays too.
                                        KeepThisComment = true;
                                        CmntKept = CmntKept | 1;
                                    }
                                }
                            }
                            // Reached only when the family condition did not decide.
                            if (!ThisPartKeep && !ThisPartRemove)
                            {
                                //condition not solved
                                while (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Text.charAt(ANextText - 1), 256))
                                {
                                    ANextText = ANextText + 1;
                                }
                                if ((int)Text.charAt(ANextText - 1) == '^')
                                {
                                    // CPU variant condition specified
                                    ANextText = ANextText + 1;
                                    TmpStr.setLength(0);
                                    while (!SYSTEM.TestBit(HTML_CUSTIOMIZATION_CPUVARIANT_END_CHARS, Text.charAt(ANextText - 1), 256))
                                    {
                                        TmpStr.append(Text.charAt(ANextText - 1));
                                        ANextText = ANextText + 1;
                                    }
                                    if ((int)Text.charAt(ANextText - 1) != 0)
                                    {
                                        ANextText = ANextText + 1;
                                    }
                                    if (TmpStr.length() != 0)
                                    {
                                        if (AllCpuVariants != null)
                                        {
                                            TmpList.setCommaText(TmpStr.toString());
                                            // Without negation, the part is kept if any listed
                                            // variant belongs to the project.
                                            if ((CpusOrFeaturesDisabled & 1) == 0)
                                            {
                                                Ind = TmpList.count();
                                                while (Ind > 0)
                                                {
                                                    Ind = Ind - 1;
                                                    if (AllCpuVariants.indexOf(TmpList.get(Ind)) >= 0)
                                                    {
                                                        //item from the list is available for this project, condition ends true
                                                        ThisPartKeep = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                // With negation, the part is kept if some project
                                                // variant that is not listed remains in
                                                // CurAllCpuVariants; variants of families listed in
                                                // a negated family condition no longer count.
                                                // Example: project variants [V1,V2] with !^V1^ keep
                                                // the part because V2 is not listed.
                                                Ind = CurAllCpuVariants.count();
                                                while (Ind > 0)
                                                {
                                                    Ind = Ind - 1;
                                                    if (TmpList.indexOf(CurAllCpuVariants.get(Ind)) < 0)
                                                    {
                                                        //item of all available CPU variants for this project is not in the condition list, condition ends true
                                                        ThisPartKeep = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        else if (GenDisabled == 0)
                                        {
                                            KeepThisComment = true;
                                            CmntKept = CmntKept | 1;
                                        }
                                    }
                                }
                            }
                            if (!ThisPartKeep && !ThisPartRemove)
                            {
                                //condition not solved
                                while (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Text.charAt(ANextText - 1), 256))
                                {
                                    ANextText = ANextText + 1;
                                }
                                if ((int)Text.charAt(ANextText - 1) == '|')
                                {
                                    // CPU sub-family condition specified
                                    ANextText = ANextText + 1;
                                    TmpStr.setLength(0);
                                    while (!SYSTEM.TestBit(HTML_CUSTIOMIZATION_SUBCPUFAMILY_END_CHARS, Text.charAt(ANextText - 1), 256))
                                    {
                                        TmpStr.append(Text.charAt(ANextText - 1));
                                        ANextText = ANextText + 1;
                                    }
                                    if ((int)Text.charAt(ANextText - 1) != 0)
                                    {
                                        ANextText = ANextText + 1;
                                    }
                                    if (TmpStr.length() != 0)
                                    {
                                        if (AllCpuSubFamilies != null)
                                        {
                                            TmpList.setCommaText(TmpStr.toString());
                                            if ((CpusOrFeaturesDisabled & 1) == 0)
                                            {
                                                Ind = TmpList.count();
                                                while (Ind > 0)
                                                {
                                                    Ind = Ind - 1;
                                                    if (AllCpuSubFamilies.indexOf(TmpList.get(Ind)) >= 0)
                                                    {
                                                        //item from the list is available for this project, condition ends true
                                                        ThisPartKeep = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                // With negation, the part is kept if any project
                                                // sub-family is not listed; an empty but non-null
                                                // project list keeps nothing.
                                                Ind = AllCpuSubFamilies.count();
                                                while (Ind > 0)
                                                {
                                                    Ind = Ind - 1;
                                                    if (TmpList.indexOf(AllCpuSubFamilies.get(Ind)) < 0)
                                                    {
                                                        //item of all available sub-family folders for this project is not in the condition list, condition ends true
                                                        ThisPartKeep = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        else if (GenDisabled == 0)
                                        {
                                            KeepThisComment = true;
                                            CmntKept = CmntKept | 1;
                                        }
                                    }
                                }
                                if (!ThisPartKeep && !ThisPartRemove)
                                {
                                    //condition not solved
                                    while (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Text.charAt(ANextText - 1), 256))
                                    {
                                        ANextText = ANextText + 1;
                                    }
                                    if ((int)Text.charAt(ANextText - 1) == '#')
                                    {
                                        // compiler family condition specified
                                        // Compiler conditions do not support '!'.
                                        DelphiSystem.Assert(((CpusOrFeaturesDisabled & 1) == 0), "removeVersionSpecific_FromHtml: CpusOrFeaturesDisabled and 1 = 0");
                                        ANextText = ANextText + 1;
                                        TmpStr.setLength(0);
                                        while (!SYSTEM.TestBit(HTML_CUSTIOMIZATION_LANGUAGE_END_CHARS, Text.charAt(ANextText - 1), 256))
                                        {
                                            TmpStr.append(Text.charAt(ANextText - 1));
                                            ANextText = ANextText + 1;
                                        }
                                        if ((int)Text.charAt(ANextText - 1) != 0)
                                        {
                                            ANextText = ANextText + 1;
                                        }
                                        if (TmpStr.length() != 0)
                                        {
                                            // The compiler check runs only when CPU variants were
                                            // given; with a null list the comment is kept instead.
                                            if (AllCpuVariants != null)
                                            {
                                                TmpList.setCommaText(TmpStr.toString());
                                                Ind = TmpList.count();
                                                while (Ind > 0)
                                                {
                                                    Ind = Ind - 1;
                                                    // getCorrectCompilers is called with the listed
                                                    // name, an empty string and 9. The first name with
                                                    // at least one result keeps the part, and each
                                                    // returned list is destroyed whether it matched or
                                                    // not.
                                                    Cmplrs = PE_Compiler.getCorrectCompilers(TmpList.get(Ind), "", 9);
                                                    try
                                                    {
                                                        if (Cmplrs.count() > 0)
                                                        {
                                                            ThisPartKeep = true;
                                                            break;
                                                        }
                                                    }
                                                    finally
                                                    {
                                                        Cmplrs.Destroy();
                                                    }
                                                }
                                            }
                                            else if (GenDisabled == 0)
                                            {
                                                KeepThisComment = true;
                                                CmntKept = CmntKept | 1;
                                            }
                                        }
                                    }
                                }
                                if (!ThisPartKeep && !ThisPartRemove)
                                {
                                    //condition not solved
                                    while (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Text.charAt(ANextText - 1), 256))
                                    {
                                        ANextText = ANextText + 1;
                                    }
                                    if ((int)Text.charAt(ANextText - 1) == '*')
                                    {
                                        // Processor Expert version condition specified
                                        // PE version conditions do not support '!'.
                                        DelphiSystem.Assert(((CpusOrFeaturesDisabled & 1) == 0), "removeVersionSpecific_FromHtml: CpusOrFeaturesDisabled and 1 = 0");
                                        ANextText = ANextText + 1;
                                        TmpStr.setLength(0);
                                        while (!SYSTEM.TestBit(HTML_CUSTIOMIZATION_PEVERSION_END_CHARS, Text.charAt(ANextText - 1), 256))
                                        {
                                            TmpStr.append(Text.charAt(ANextText - 1));
                                            ANextText = ANextText + 1;
                                        }
                                        if ((int)Text.charAt(ANextText - 1) != 0)
                                        {
                                            ANextText = ANextText + 1;
                                        }
                                        TmpList.setCommaText(TmpStr.toString());
                                        // Versions are checked from last to first. A version
                                        // outside a non-null AffectPEversionsOnly marks the
                                        // comment as kept without deciding, and a version found in
                                        // Config.SupportedPEversions keeps the part. Example:
                                        // *A,B* with only A supported and no restriction checks B,
                                        // then A, and keeps the part.
                                        TInd = TmpList.count();
                                        while (TInd > 0)
                                        {
                                            TInd = TInd - 1;
                                            if (AffectPEversionsOnly != null && AffectPEversionsOnly.indexOf(TmpList.get(TInd)) < 0)
                                            {
                                                //version not PE version for which the help is generated, comment will not be removed
                                                KeepThisComment = true;
                                                CmntKept = CmntKept | 1;
                                            }
                                            else if (Config.SupportedPEversions.indexOf(TmpList.get(TInd)) >= 0)
                                            {
                                                //valid and available project version found
                                                ThisPartKeep = true;
                                                break;
                                            }
                                            // Reaching the first entry without a keep marks the
                                            // part for removal; an empty list never enters the
                                            // loop and leaves the condition undecided. Both flags
                                            // can end up set: *B* with AffectPEversionsOnly [A]
                                            // marks the comment as kept and the part for removal,
                                            // and the KeepThisComment test below wins, so both
                                            // text and comment stay.
                                            if (TInd == 0)
                                            {
                                                ThisPartRemove = true;
                                            }
                                        }
                                    }
                                    if (!ThisPartKeep && !ThisPartRemove)
                                    {
                                        //condition not solved
                                        while (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Text.charAt(ANextText - 1), 256))
                                        {
                                            ANextText = ANextText + 1;
                                        }
                                        // $WEB_PE$ stands for a version list holding the GIDE and
                                        // CIDE identifiers from PEtypes.PE_VERSIONS_2_STRID,
                                        // evaluated exactly like an explicit * list.
                                        if ("$WEB_PE$".contentEquals(SYSTEM.Copy(Text, ANextText, 8)))
                                        {
                                            // "for web PE" (GIDE or CIDE) version condition specified
                                            DelphiSystem.Assert(((CpusOrFeaturesDisabled & 1) == 0), "removeVersionSpecific_FromHtml: CpusOrFeaturesDisabled and 1 = 0");
                                            ANextText = ANextText + 8;
                                            // Both identifiers are quoted so that the comma-text
                                            // split keeps each one whole.
                                            TmpList.setCommaText("\"" + PEtypes.PE_VERSIONS_2_STRID[PEtypes.TPEversion.peverGIDE.ordinal()] + "\"," + "\"" + PEtypes.PE_VERSIONS_2_STRID[PEtypes.TPEversion.peverCIDE.ordinal()] + "\"");
                                            TInd = TmpList.count();
                                            while (TInd > 0)
                                            {
                                                TInd = TInd - 1;
                                                if (AffectPEversionsOnly != null && AffectPEversionsOnly.indexOf(TmpList.get(TInd)) < 0)
                                                {
                                                    //version not PE version for which the help is generated, comment will not be removed
                                                    KeepThisComment = true;
                                                    CmntKept = CmntKept | 1;
                                                }
                                                else if (Config.SupportedPEversions.indexOf(TmpList.get(TInd)) >= 0)
                                                {
                                                    //valid and available project version found
                                                    ThisPartKeep = true;
                                                    break;
                                                }
                                                if (TInd == 0)
                                                {
                                                    ThisPartRemove = true;
                                                }
                                            }
                                        }
                                        if (!ThisPartKeep && !ThisPartRemove)
                                        {
                                            //condition not solved
                                            while (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Text.charAt(ANextText - 1), 256))
                                            {
                                                ANextText = ANextText + 1;
                                            }
                                            // A feature list in parentheses starts out as a
                                            // removal. A negated feature condition is always kept;
                                            // otherwise the part is kept if any listed feature is
                                            // found.
                                            if ((int)Text.charAt(ANextText - 1) == '(')
                                            {
                                                ANextText = ANextText + 1;
                                                TmpStart = ANextText;
                                                while (!SYSTEM.TestBit(HTML_CUSTIOMIZATION_FEATURE_END_CHARS, Text.charAt(ANextText - 1), 256))
                                                {
                                                    ANextText = ANextText + 1;
                                                }
                                                // The closing character is left in place; the scan
                                                // for --> below steps over it.
                                                TmpList.setCommaText(SYSTEM.Copy(Text, TmpStart, ANextText - TmpStart));
                                                ThisPartRemove = true;
                                                if ((CpusOrFeaturesDisabled & 1) != 0)
                                                {
                                                    ThisPartKeep = true;
                                                    ThisPartRemove = false;
                                                }
                                                else if (allCpuFeatureSpecRegs != null)
                                                {
                                                    // Here only names carrying the PE_SPEC_FEATURE_
                                                    // prefix can keep the part; other names are logged
                                                    // and ignored. Example: (PE_SPEC_FEATURE_X) keeps
                                                    // the part when the collection contains X.
                                                    TInd = TmpList.count();
                                                    while (--TInd >= 0)
                                                    {
                                                        String specRegName = TmpList.get(TInd);
                                                        if (specRegName.startsWith("PE_SPEC_FEATURE_")) 
                                                        {
                                                            // Config holds the features without the prefix
                                                            if (allCpuFeatureSpecRegs.contains(specRegName.substring("PE_SPEC_FEATURE_".length()))) {
                                                                ThisPartKeep = true;
                                                                ThisPartRemove = false;
                                                                break;
                                                            }
                                                        }
                                                        else {
                                                            Utils_Console.logConsole_Internal("Invalid tooltip condition using non feature special register: " + specRegName);
                                                        }
                                                    }
                                                }
                                                else {
                                                    // Without a feature collection, the condition holds
                                                    // if any processor component in any repository lists
                                                    // the feature. Processors without DB info are passed
                                                    // over, and the labelled break ends both loops at
                                                    // the first hit.
                                                    final IComponentRepositoryCenter compRepoCenter = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();

                                                    TInd = TmpList.count();
                                                    while (--TInd >= 0)
                                                    {
                                                        // replaceFirst strips the prefix only at the start
                                                        // of the name; a name without it is searched as it
                                                        // stands.
                                                        final String curFeature = TmpList.get(TInd).replaceFirst("^PE_SPEC_FEATURE_", ""); // as Config holds them
                                                        outerFor: for (final IComponentRepository repository: compRepoCenter.getRepositories()) {
                                                            for (final IComponentReference cpuRef: repository.getProcessorComponents()) {
                                                                final IProcessorDBInfo dbInfo = cpuRef.getProcessorDBInfo();
                                                                final Collection<String> features = dbInfo != null ? dbInfo.getFeatureSpecRegs() : null;
                                                                if (features != null && features.contains(curFeature)) {
                                                                    ThisPartKeep = true;
                                                                    ThisPartRemove = false;
                                                                    break outerFor;
                                                                }
                                                            }
                                                        }
                                                        if (ThisPartKeep) {
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Final decision for this level: a kept comment always keeps the
                            // content, an explicit removal or an undecided condition drops it, and
                            // otherwise a positive keep enables it. Example: ^V9^ for a project
                            // without V9 decides nothing and so disables the part.
                            if (KeepThisComment)
                            {
                                GenDisabled = GenDisabled & (~ 1);
                            }
                            else if (ThisPartRemove)
                            {
                                GenDisabled = GenDisabled | 1;
                            }
                            else if (ThisPartKeep)
                            {
                                GenDisabled = GenDisabled & (~ 1);
                            }
                            else
                            {
                                GenDisabled = GenDisabled | 1;
                            }
                        }
                        finally
                        {
                            // The working copy is destroyed on every path, including when
                            // condition parsing throws.
                            CurAllCpuVariants.Destroy();
                        }
                    }
                }
                // The comment must close on the same line: the scan stops at a line end, at --> or
                // at the DONT_CHANGE_THIS_LINE text, and anything else on the way is ignored.
                while (!SYSTEM.TestBit(Utils_Convert.EOLN_EOF_CHARS, Text.charAt(ANextText - 1), 256) && !"-->".contentEquals (SYSTEM.Copy(Text, ANextText, 3)) && !DONT_CHANGE_THIS_LINE.contentEquals(SYSTEM.Copy(Text, ANextText, DONT_CHANGE_THIS_LINE.length())))
                {
                    ANextText = ANextText + 1;
                }
                if (DONT_CHANGE_THIS_LINE.contentEquals(SYSTEM.Copy(Text, ANextText, DONT_CHANGE_THIS_LINE.length())))
                {
                    ANextText = ANextText + DONT_CHANGE_THIS_LINE.length();
                    while (SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, Text.charAt(ANextText - 1), 256))
                    {
                        ANextText = ANextText + 1;
                    }
                }
                // A comment that is not closed by --> on its line aborts the filtering with an
                // exception.
                if (!"-->".contentEquals(SYSTEM.Copy(Text, ANextText, 3)))
                {
                    throw ExceptionDelphi.Create("invalid end of comment");
                }
                ANextText = ANextText + 3;
                // A kept comment is copied verbatim from its marker through --> and followed by
                // CRLF; a dropped one sets the change flag.
                if (KeepThisComment)
                {
                    commentBuf.setLength(0);
                    commentBuf.append(OutStr);
                    commentBuf.append(SYSTEM.Copy(Text, CmntStart, ANextText - CmntStart));
                    commentBuf.append("\r\n");
                    OutStr.setLength(0);
                    OutStr.append(commentBuf);
                }
                else
                {
                    Result = true;
                }
                // Line breaks right after a comment are consumed, so a dropped comment leaves no
                // blank line; parsing resumes after them.
                while (SYSTEM.TestBit(Utils_Convert.EOLN_CHARS, Text.charAt(ANextText - 1), 256))
                {
                    ANextText = ANextText + 1;
                }
                APos = ANextText;
            }
            // Trailing CR and LF characters are trimmed from the whole output, so a kept comment
            // at the very end leaves no trailing line break.
            int len = OutStr.length();
            while ((len > 0) && ((OutStr.charAt(len - 1) == '\r') || (OutStr.charAt(len - 1) == '\n')))
            {
                OutStr.delete(len - 1, len);
                len --;
            }
        }
        finally
        {
            // TmpList is released even when a malformed marker throws; OutStr then holds only the
            // output produced up to that point.
            TmpList.Destroy();
        }
        return Result;
    }

    /// Removes version specific bean help from HTML for the given processor.
    @NonNull
    public static String removeVersionSpecificBeanHelpFromHtml_ForTgtCpu(@NonNull TCpu processor,  @NonNull String HintStr)
    {
        assert processor != null;

        // A text shorter than 16 characters cannot hold the 13-character marker plus its closing
        // -->, so it is returned unchanged without parsing.
        if (HintStr.length() < 16) {
            return HintStr;
        }
        final StringBuffer Result = new StringBuffer();
        final TStringList CpuVar = new TStringList();
        final TStringList CpuFam = new TStringList();
        final TStringList CpuSubFam = new TStringList();
        Collection<String> allCpuFeatureSpecRegs = null;
        try 
        {
            // Single-entry lists describe the one target processor; the family entry carries the
            // variant list as its object, as a negated family condition requires.
            CpuVar.add(processor.getCompTypeInternalName());
            CpuFam.addObject(processor.getFamily(), CpuVar);
            CpuSubFam.add(processor.getSubFamilyInternalName());
            // Feature registers come from the processor's DB info; when there is none, feature
            // conditions fall back to searching all repositories.
            final IProcessorDBInfo dbInfo = Config.getProcessorComponentDBInfo(processor.getComponentReference());
            if (dbInfo != null) {
                allCpuFeatureSpecRegs = dbInfo.getFeatureSpecRegs();
            }
            // The NUL sentinel is appended here; the change flag is not needed because only the
            // filtered text is returned.
            removeVersionSpecific_FromHtml(HintStr + '\0', Result, CpuVar, CpuFam, CpuSubFam, allCpuFeatureSpecRegs, null);
        }
        finally 
        {
            // CpuFam holds CpuVar as its object, and CpuVar is destroyed directly here.
            CpuVar.Destroy();
            CpuFam.Destroy();
            CpuSubFam.Destroy();
        }

        return UtilsText.safeToString(Result);
    }

    /// Removes version specific bean help from HTML, evaluating only Processor Expert version conditions.
    @NonNull
    public static String removeVersionSpecificBeanHelpFromHtmlStr(@NonNull String HintStr, TStringList AffectPEversionsOnly)
    {
        // Same length shortcut as in the per-processor variant: shorter texts cannot contain a
        // complete marker comment.
        if (HintStr.length() < 16) {
            return HintStr;
        }
        final StringBuffer Result = new StringBuffer();
        // With null CPU lists, family, variant, sub-family and compiler conditions that name
        // something keep their comment and text. Feature conditions are still resolved against the
        // repositories, and version conditions are narrowed by AffectPEversionsOnly.
        removeVersionSpecific_FromHtml(HintStr + '\0', Result, null, null, null, null, AffectPEversionsOnly);
        return UtilsText.safeToString(Result);
    }

    /**
     * Filters every *.htm* file in Dir in place for the given CPU lists, rewriting only files that
     * changed and restoring their modification time. Dir is joined to file names directly, so it
     * must end with a path separator.
     */
    static void removeVersionSpecificBeanHelpFromDir(TPE_Sts PE_Sts, String Dir, TStringList AllCpuVariants, TStringList AllCpuFamilies, TStringList AllCpuSubFamilies, Collection<String> allCpuFeatureSpecRegs)
    {
        TSearchRec SR = (TSearchRec) null;
        TStringList StrList = (TStringList) null;
        TStringList TmpList = (TStringList) null;
        long File_Age = 0;
        String TextBuf = "";
        StringBuffer NewText = new StringBuffer();
        StringBuffer SR_Name = new StringBuffer();
        int TmpInt = 0;
        boolean AnyChange = false;
        SR = new TSearchRec();
        // findFirst returns 0 when an entry was found, and only then are the lists created;
        // findClose below is called either way.
        int Err = SysUtilsReplacement.findFirst(Dir + "*.htm*", SysUtils.faAnyFile, SR);
        if (Err == 0)
        {
            StrList = new TStringList();
            TmpList = new TStringList();
            try
            {
                do 
                {
                    // Entries with any of the 0x13 attribute bits set are skipped; only the
                    // remaining entries are read.
                    TmpInt = SR.Attr & 0x13;
                    if (TmpInt == 0)
                    {
                        SR_Name.setLength(0);
                        SR_Name.append(SR.SRName);
                        File file = new File(UtilsFile.convertToOSPathFormat(Dir + UtilsText.safeToString(SR_Name)));
                        // The modification time is taken before the file is loaded, so it can be
                        // put back after a rewrite.
                        File_Age = file.lastModified();
                        StrList.loadFromFile(Dir + SR_Name);
                        TextBuf = StrList.getTextStr();
                        try
                        {
                            // Files without any change are left untouched on disk.
                            AnyChange = removeVersionSpecific_FromHtml(TextBuf + '\0', NewText, AllCpuVariants, AllCpuFamilies, AllCpuSubFamilies, allCpuFeatureSpecRegs, null);
                            if (AnyChange)
                            {
                                StrList.setText(NewText.toString());
                                // The File object is recreated for the same path after saving, and
                                // the stored time is then set on it.
                                Idea2Text.saveToFileEnh(PE_Sts, StrList, Dir + SR_Name, false, true);
                                
                                file = new File(UtilsFile.convertToOSPathFormat(Dir + UtilsText.safeToString(SR_Name)));
                                file.setLastModified(File_Age);
                            }
                        }
                        catch (ExceptionDelphi Ex)
                        {
                            // A malformed marker in one file is logged with its path, and the
                            // search moves on to the next file.
                            PEDebug.printStackTraceForDebug(Ex);
                            Utils_Console.logConsoleError_Internal("removeVersionSpecificBeanHelpFromDir failed for file " + Dir + SR_Name);
                        }
                    }
                    // findNext returns non-zero when no entry is left, which ends the loop.
                    Err = SysUtilsReplacement.findNext(SR);
                } 
                while (!(Err != 0));
            }
            finally
            {
                StrList.Destroy();
                TmpList.Destroy();
            }
        }
        SysUtilsReplacement.findClose(SR);
        SR = (TSearchRec) null;
    }
    
    /**
     * Regenerates the supported-derivatives configuration in Config.SystemDirectory and then saves
     * the CPU cache, reporting progress as 10 and 90 of 100 units.
     */
    public static void updateLayoutForInstallation(@NonNull TPE_Sts peSts, boolean forIncrementalUpdates, @Nullable IProgressMonitor monitor) {
        TPE_Sts tmpPESts = peSts;
        // Without a status object, or with one that has no project, a new TProjectWithLicenses is
        // created only to obtain its FPE_Sts.
        if (tmpPESts == null || tmpPESts.Project == null) {
            // no usable project given, create one to obtain a TPE_Sts
            TProject vProject = new TProjectWithLicenses();
            tmpPESts = vProject.FPE_Sts;
        }

        // SubMonitor.convert accepts a null monitor, so the calls below work without a caller
        // monitor; done() completes any remaining work.
        final SubMonitor smNeeded = SubMonitor.convert(monitor, 100);
        PEserver.generateSupportedDerivativesConfiguration(tmpPESts, Config.SystemDirectory.toString(), smNeeded.newChild(10));
        Config.saveCpuCache(true, smNeeded.newChild(90));
        smNeeded.done();
    }
    
    /**
     * Entry point that only initializes this module and its dependencies.
     */
    @Deprecated
    public static void main (String [] _args)
    {
        initializeModule();
    }    

    /**
     * Initializes the modules this class depends on, then builds the end-character sets used by
     * the HTML parser.
     */
    public static void initializeModule ()
    {
        // The flag is set before the dependencies are initialized, so a call that reaches this
        // method again during that work returns immediately.
        if (CPUindex_loaded) return;
        CPUindex_loaded = true;

        // Dependent modules are initialized before the character sets are built; Utils_Convert
        // supplies the blank and line-end sets that the parser also tests.
        SYSTEM.initializeModule ();
        Classes.initializeModule ();
        Utils.initializeModule ();
        Utils_Text.initializeModule ();
        Utils_Console.initializeModule ();
        InfoWin.initializeModule ();
        TPE_Sts.initializeModule ();
        EclipseUIintfc.initializeModule ();
        Utils_System.initializeModule ();
        CompClsReg.initializeModule ();
        CompVariants.initializeModule ();        
        Config.initializeModule ();                
        Beans.initializeModule ();        
        CpuComponents.initializeModule ();
        Idea2Text.initializeModule ();
        Macros.initializeModule ();
        PE_Compiler.initializeModule ();
        PEtypes.initializeModule ();
        SimpleSyntax.initializeModule ();
        SysUtils.initializeModule ();
        Utils_Files.initializeModule ();
        Utils_Mem.initializeModule ();
        Utils_StrList.initializeModule ();
        Utils_XML_Cnv.initializeModule ();
        ErrorAdapter.initializeModule ();        
        Utils_Convert.initializeModule ();
        // array of char constant
        System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(new byte[32],32), 9), 34), 0), 0, URL_TERMINATION_CHARS, 0, 32);
        System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(new byte[32],94), 0), 0, HTML_CUSTIOMIZATION_CPUVARIANT_END_CHARS, 0, 32);
        System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(new byte[32],124), 0), 0, HTML_CUSTIOMIZATION_SUBCPUFAMILY_END_CHARS, 0, 32);
        System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(new byte[32],126), 0), 0, HTML_CUSTIOMIZATION_CPUFAMILY_END_CHARS, 0, 32);
        System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(new byte[32],35), 0), 0, HTML_CUSTIOMIZATION_LANGUAGE_END_CHARS, 0, 32);
        System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(new byte[32],41), 0), 0, HTML_CUSTIOMIZATION_FEATURE_END_CHARS, 0, 32);
        System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(new byte[32],0), 42), 0, HTML_CUSTIOMIZATION_PEVERSION_END_CHARS, 0, 32);
    }

}
