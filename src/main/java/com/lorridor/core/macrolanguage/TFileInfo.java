package com.lorridor.core.macrolanguage;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Map;

import mhc.runtime.pas.SYSTEM;

/** progress-status data for source file sections - nested */

public class TFileInfo extends TObject {

    int startNumProcessedLines;

    /** non null when this is not a root-level file, but an included one.
     *  If so, then toString() will show {@link #fileNameForIncluded} + "#" + get_FileName()
     */
    @Nullable
    String fileNameForIncluded = null;


    String paramLine;
    int FStartLevel;
    int FRefLine;
    int FLineStart;
    int FLineEnd;
    int FParamCount;
    String[] paramNames;
    String[] paramValues;
    TFileInfo FPrevInfo;           // previous (outer) file info

    /**
     * The value -1 marks "not yet recorded"; it is set when processing of this file begins.
     */
    int FNestedAtBeginning; // -1 on creation
    int FMezeryAtBeginning; // taken over from the previous file info

    @NonNull
    String fileName = "";

    long executionStartedMillis = System.currentTimeMillis(); // creation time of this file info
    private TPE_Sts peSts;

    Map<String, Boolean> definedSymbols;

    TStringList FAcceptedSymbolPrefixes;

    boolean FRemoveFlag_InsideSharedCHG;

    // --- container header
    @Override
    public void _init() {
        if(_init_called) return;
        super._init();
        paramLine = "";
        // Both arrays hold a fixed 17 slots, and FParamCount tells how many are in use.
        paramNames = new String[17]; SYSTEM.InitArray(paramNames);
        paramValues = new String[17]; SYSTEM.InitArray(paramValues);

    }

    public TFileInfo() {
        this._init();
        // default constructor
    }

    /**
     * _copy writes into the existing arrays, so it relies on both objects having arrays of the
     * same length (17, set by _init). Maps, lists and FPrevInfo are shared, not duplicated.
     */
    public void _copy(TFileInfo origin) {
        peSts = origin.peSts;
        fileNameForIncluded = origin.fileNameForIncluded;
        paramLine = origin.paramLine;
        FStartLevel = origin.FStartLevel;
        FRefLine = origin.FRefLine;
        FLineStart = origin.FLineStart;
        FLineEnd = origin.FLineEnd;
        FParamCount = origin.FParamCount;
        for(int is = 0, lens = origin.paramNames.length; is < lens; is++){
            paramNames[is] = origin.paramNames[is];
        }
        for(int is = 0, lens = origin.paramValues.length; is < lens; is++){
            paramValues[is] = origin.paramValues[is];
        }
        FPrevInfo = origin.FPrevInfo;
        FNestedAtBeginning = origin.FNestedAtBeginning;
        FMezeryAtBeginning = origin.FMezeryAtBeginning;
        definedSymbols = origin.definedSymbols;
        FAcceptedSymbolPrefixes = origin.FAcceptedSymbolPrefixes;
        FRemoveFlag_InsideSharedCHG = origin.FRemoveFlag_InsideSharedCHG;
        fileName = origin.fileName;
    }

    /** Creates new instance of same type and calls {@link #_copy(TFileInfo origin)} on it. */
    public Object _clone() {
        TFileInfo dest = new TFileInfo();
        dest._copy(this);
        return dest;
    }

    public TFileInfo(TPE_Sts peSts, TFileInfo Prev_Info, int InLevel, int startNumProcessedLines) {
        this._init();
        this.peSts = peSts;
        FStartLevel = InLevel;
        this.startNumProcessedLines = startNumProcessedLines;
        FPrevInfo = Prev_Info;


        FLineStart = 0;
        FRefLine = 0;
        FLineEnd = 0;
        FParamCount = 0;
        FNestedAtBeginning = -1;
        // The mezery setting is inherited from the outer file so nesting continues where the
        // parent left off. The root starts at 0.
        if (Prev_Info!=null)
            FMezeryAtBeginning = Prev_Info.FMezeryAtBeginning;
        else
            FMezeryAtBeginning = 0;
    }

    @Override
    public void Destroy() {
        // Destroying a file info also destroys the whole outer chain, so only the innermost info
        // of a stack should be destroyed.
        if(FPrevInfo!=null) FPrevInfo.Destroy();
        definedSymbols = null ;
        SysUtils.DestroyNotNil(FAcceptedSymbolPrefixes); FAcceptedSymbolPrefixes = null;

        super.Destroy();
    }


    /**
     * Sets the file name and registers it in the AutoTest source file list (if not there yet)
     */
    public void setFileName(@NonNull String scriptFileName, TMacroProcessor scriptFileAgeProvider) {
        fileName = scriptFileName;
        // Each file is registered at most once, together with its age from scriptFileAgeProvider.
        // An empty name, or no list in peSts, skips registration.
        if((scriptFileName != null && scriptFileName.length() != 0) && peSts.AutoTest_SourceFileList != null && peSts.AutoTest_SourceFileList.indexOf(scriptFileName) < 0){
            peSts.AutoTest_SourceFileList.addIntVal(scriptFileName, scriptFileAgeProvider.getScriptFileAge(scriptFileName));
        }
    }

    public String get_FileName() {
        return fileName ;
    }

    /**
     *
     * @return  fileNameForIncluded, or fileName when fileNameForIncluded is null
     */
    @Nullable
    public String getFileNameForIncluded() {
        if (fileNameForIncluded == null) return fileName;
        return fileNameForIncluded;
    }

    @Override
    public String toString(){
        if (fileNameForIncluded != null)
            return fileNameForIncluded + "#" + get_FileName();
        return get_FileName();

    }
}
