/*
 * Models a user module file in a project: its location lives in the "ProgDir" property of
 * FPropList, and its file name is the node name plus an extension taken from Config or the
 * superclass. setPath writes the directory relative to the project directory, and getAbsolutePath,
 * getFileNameWithExt and getFileNameWithPath turn it back into a full path. That path is used by
 * the hint and by getProgEnabled. Flags and the extension persist through loadState and saveState,
 * and generate does nothing.
 */
package com.lorridor.core.components;

import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class TUserProgram extends TNamedProgram {
    public boolean FNeedGeneration;
    public boolean FGenUserModule;
    public boolean CreatedFromExtraFile;
    public PEtypes.TExtType FExt = PEtypes.TExtType.extHEADER;

    @Override
    public void _init() {
        if (_init_called) return;
        super._init();
    }

    public void _copy(TUserProgram _origin) {
        super._copy(_origin);
        CreatedFromExtraFile = _origin.CreatedFromExtraFile;
        FExt = _origin.FExt;
        FGenUserModule = _origin.FGenUserModule;
        FNeedGeneration = _origin.FNeedGeneration;
    }

    /**
     * The ProgType argument goes to the superclass, but FProgType is then overwritten with "user".
     * FExt becomes extCODE, replacing the field default extHEADER, and the path is set to the
     * event destination directory.
     */
    public TUserProgram(String ProgType, @NonNull TPE_Sts PE_Sts) {
        super(ProgType, PE_Sts);
        _init();
        FProgType.setLength(0);
        FProgType.append("user");
        FExt = PEtypes.TExtType.extCODE;
        setPath(PE_Sts.DestEvntDirectory.toString());
    }

    @Override
    public PEtypes.TExtType getExtType() {
        return FExt;
    }

    @Override
    public void generate() {
    }

    @Override
    public String getProgNameExt(PEtypes.TExtType ExtType) {
        // An empty configured extension falls back to the superclass rule; otherwise a dot is
        // prefixed, so a configured "c" gives ".c".
        String Ext = Config.getDestExt(peSts, ExtType);
        if (Ext.length() == 0)
            return super.getProgNameExt(ExtType);
        else
            return new StringBuilder(".").append(Ext).toString();
    }

    @NonNull
    public String getFileNameWithExt() {
        return new StringBuilder(String.valueOf(getNodeName())).append(getProgNameExt(getExtType())).toString();
    }

    @NonNull
    public String getFileNameWithPath() {
        // Path and file name are joined with nothing between them, so any separator must come from
        // getAbsolutePath.
        return new StringBuilder(String.valueOf(getAbsolutePath())).append(getFileNameWithExt()).toString();
    }

    public String getAbsolutePath() {
        TStrgPrev Itm;
        String Result;
        Itm = (TStrgPrev) (FPropList.findBySymbol("ProgDir"));
        // Starts from the project directory as an existing absolute directory; only when a ProgDir
        // property exists is its text expanded against it.
        Result = Utils_Files.getExistingAbsDir(peSts.getProjectDirectory());
        if (Itm != null)
            Result = Utils_Files.expandRelDir(Result, Itm.getText(), false);
        return Utils_Files.skonciLomitkem(Result);
    }

    public String getRelativePath() {
        TStrgPrev Itm = (TStrgPrev) (FPropList.findBySymbol("ProgDir"));
        if (Itm != null) {
            // Returns the stored ProgDir text unchanged, or an empty string when the property is
            // missing.
            return Itm.getText();
        } else {
            return "";
        }
    }

    public void setPath(String NewDir) {
        String SetNewDir;
        // An empty NewDir falls back to the event destination directory.
        if (NewDir.length() == 0) {
            SetNewDir = String.valueOf(peSts.DestEvntDirectory);
        } else SetNewDir = NewDir;
        // The directory is resolved against the project directory and passed through
        // getSubDirOrDir, and that result is what gets stored.
        SetNewDir = Utils_Files.getSubDirOrDir(
                peSts.getProjectDirectory(),
                Utils_Files.getExistingAbsDirFromRelDir(peSts.getProjectDirectory(), Utils_Files.skonciLomitkem(SetNewDir)));
        TStrgPrev Itm = (TStrgPrev) FPropList.findBySymbol("ProgDir");
        if (Itm != null) {
            Itm.setText(SetNewDir);
            // Beeps when the stored text, compared case-insensitively, matches neither NewDir nor
            // the project directory with the stored text appended. A missing ProgDir property
            // beeps through a different method.
            if (!(Itm.getText().equalsIgnoreCase(NewDir)) && !(new StringBuilder(String.valueOf(peSts.getProjectDirectory())).append(Itm.getText()).toString()).equalsIgnoreCase(NewDir))
                Insp.errorBeep(peSts);
        } else Insp.error_Beep();
    }

    @Override
    public String getHint() {
        StringBuilder Result = new StringBuilder();
        Result.setLength(0);
        Result.append(super.getHint());
        // Only a hint whose last character is '.' is passed to SYSTEM.Delete at position length
        // for one character, before ": " and the path are appended.
        if ((Result.length() != 0) && (Result.charAt(Result.length() - 1) == '.')) {
            SYSTEM.Delete(Result, Result.length(), 1);
        }
        Result.append(": ");
        Result.append(getFileNameWithPath());
        // Existence is checked against the same full path that the hint shows.
        if (!Idea2Text.prjFileExists(peSts, getFileNameWithPath())) {
            Result.append(" - the file does not exist.");
        }
        if (FGenUserModule) {
            // Extra hint lines are separated by a carriage return only.
            Result.append("\rThis user module can be generated with default content, if does not exist on the disk.");
        }
        if (CreatedFromExtraFile) {
            Result.append("\rThis user module was created from Processor Expert and later modified by the user.");
        }
        return Result.toString();
    }

    @Override
    public boolean loadState(TAbstractStorage strg, int options) {
        boolean Result = super.loadState(strg, options);
        // Each call passes the field's current value as the default.
        setProgEnabled(strg.loadBoolean("ProgEnabled", FProgEnabled));
        FNeedGeneration = strg.loadBoolean("NeedGeneration", FNeedGeneration);
        FGenUserModule = strg.loadBoolean("GenUserModule", FGenUserModule);
        CreatedFromExtraFile = strg.loadBoolean("CreatedFromExtraFile", CreatedFromExtraFile);
        // The extension is read as an identifier string and mapped back through EXT_TYPE_2_IDSTR,
        // with the current FExt given to string2enum as the fallback.
        FExt = Utils_Text.string2enum(strg.loadString("ExtProgramType", PEtypes.EXT_TYPE_2_IDSTR[FExt.ordinal()]), PEtypes.EXT_TYPE_2_IDSTR, FExt);
        return Result;
    }

    @Override
    public boolean saveState(TAbstractStorage Strg) {
        boolean Result = super.saveState(Strg);
        Strg.saveBoolean("ProgEnabled", FProgEnabled);
        Strg.saveBoolean("NeedGeneration", FNeedGeneration);
        Strg.saveBoolean("GenUserModule", FGenUserModule);
        // Only a true value is written. A false one leaves the key out, and loadState then passes
        // the current field as the default.
        if (CreatedFromExtraFile)
            Strg.saveBoolean("CreatedFromExtraFile", CreatedFromExtraFile);
        // The string is looked up in EXT_TYPE_2_IDSTR by the enum ordinal, the same table
        // loadState maps back through.
        Strg.saveString("ExtProgramType", PEtypes.EXT_TYPE_2_IDSTR[FExt.ordinal()].toString());
        return Result;
    }

    public void setParams(PEtypes.TExtType AExt, String AProgName, String FilePath) {
        FExt = AExt;
        // An empty FilePath keeps the current directory instead of calling setPath, which would
        // reset it to the event directory.
        if (FilePath.length() != 0)
            setPath(FilePath);
        setNodeName(AProgName);
    }

    @Override
    public boolean getProgEnabled() {
        // Modules created from an extra file are enabled exactly when their file exists; all
        // others follow FGenUserModule. The ProgEnabled value loaded in loadState is not read
        // here.
        if (CreatedFromExtraFile) {
            return Idea2Text.prjFileExists(peSts, getFileNameWithPath());
        } else
            return FGenUserModule;
    }

}
