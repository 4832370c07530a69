package com.lorridor.core.macrolanguage;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.defs.Types;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TStringClass;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import java.util.Comparator;

public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {

    @NonNull
    private TPE_Sts peSts;
    public boolean FGenConstsAllowed;
    public TStringList FGenConsts;
    public TCompnt comp;
    private TStringList FSource;
    public TMacroProcParam F_MPP;

    /**
     * Collects this run's manifest constants and those from the last generation that are no longer
     * produced. For a CPU it publishes them as macro lists and returns true; otherwise it returns
     * false. Afterwards FGenConsts is handed to the extra file and cleared, so this can run only
     * once per list.
     */
    private boolean convertSrc_generateManifestConstants() {
        boolean Result = false;
        TStringList ConstantNames, ConstantValues;

        TStringList ConstantRegNames, ConstantRegWdts, ConstantSetBitsValues, ConstantClrBitsValues;

        TStringList UnusedConstantNames, UnusedConstantValues;

        TStringList PreviousGenConsts;

        TStringList TmpStrList;

        int Ind;
        StringBuffer ManifestExt = new StringBuffer();

        String TmpStr;

        TmpStr = "";
        ConstantNames = null;
        ConstantValues = null;
        ConstantRegNames = null;
        ConstantRegWdts = null;
        ConstantSetBitsValues = null;
        ConstantClrBitsValues = null;
        UnusedConstantNames = null;
        UnusedConstantValues = null;
        TmpStrList = null;
        Ind = 0;
        ManifestExt.setLength(0);
        ManifestExt.append(Config.getDestExt(peSts, PEtypes.TExtType.extMANIFESTCONST));
        // An empty extension queues error 288 and falls back to "CH", so the file paths below are
        // never built with an empty extension.
        if (ManifestExt.length() == 0) {
            ErrorAdapter.enqueueError(288, "Processor Expert", "Manifest consts extension not defined (in compiler configuration file *.cmplr)");
            ManifestExt.setLength(0);
            ManifestExt.append("CH");
        }
        // In this mode, if a previous file exists, the current list is emptied. Every constant
        // from that file then counts as no longer generated and is written back unchanged.
        if (comp.getCodeGenerationMode() == Types.TGenCodeMode.gcmDONT_WRITE)
        {
            if (Idea2Text.prjFileExists(peSts, peSts.GenDestDrivDirectory +
                    "~LASTGEN\\" + comp.getGenCompName() + ".G_" + ManifestExt)) {
                Utils_Mem.clearStringsWithObjects(FGenConsts);
            }
        }

        PreviousGenConsts = new TStringList();
        if (Idea2Text.prjFileExists(peSts, peSts.GenDestDrivDirectory +
                "~LASTGEN\\" + comp.getGenCompName() + ".G_" + ManifestExt)) {
            PreviousGenConsts.loadFromFile(peSts.GenDestDrivDirectory +
                    "~LASTGEN\\" + comp.getGenCompName() + ".G_" + ManifestExt);
            Ind = PreviousGenConsts.count();
            // keep only non-comment lines whose constants are no longer generated
            while (Ind > 0) {
                Ind--;
                TmpStr = PreviousGenConsts.get(Ind);
                // Drops blank lines, ';' comment lines and names still in FGenConsts. For example,
                // with the file lines "; hdr", "A=1" and "B=2" and A still generated, only "B=2"
                // is kept.
                if ((TmpStr.length() == 0 || (TmpStr.charAt(0) == ';')) ||
                        !(FGenConsts.indexOfName(PreviousGenConsts.getName(Ind)) < 0)) {
                    PreviousGenConsts.delete(Ind);
                }
            }
        }
        F_MPP.GenConsts_Used.addStrings(FGenConsts);
        F_MPP.GenConsts_Unused.addStrings(PreviousGenConsts);
        F_MPP.GenConsts_Used.sort();
        F_MPP.GenConsts_Unused.sort();
        if (comp instanceof TCpu) {
            FSource.add("%FILE# %\"DirRel_Drivers\"" + comp.getCompName() +
                    "." + ManifestExt);
            FSource.add("%include Common\\" + "AutoCreatedManifestConstants" + ".inc");
            Result = true;
            ConstantNames = new TStringList();
            ConstantValues = new TStringList();
            ConstantRegNames = new TStringList();
            ConstantRegWdts = new TStringList();
            ConstantSetBitsValues = new TStringList();
            ConstantClrBitsValues = new TStringList();
            TmpStrList = new TStringList();
            for (Ind = 0; Ind < F_MPP.GenConsts_Used.count(); Ind++) {
                ConstantNames.add(F_MPP.GenConsts_Used.getName(Ind));
                ConstantValues.add(F_MPP.GenConsts_Used.getValue(Ind));
                // attached object holds "register name, width, set bits, clear bits"
                if (F_MPP.GenConsts_Used.getObject(Ind) != null) {
                    TmpStrList.setCommaText(((TStringClass) F_MPP.GenConsts_Used.getObject(Ind)).S.toString());
                    ConstantRegNames.add(TmpStrList.get(0));
                    ConstantRegWdts.add(TmpStrList.get(1));
                    ConstantSetBitsValues.add(TmpStrList.get(2));
                    ConstantClrBitsValues.add(TmpStrList.get(3));
                    // The object is destroyed and its slot set to nil, so this list no longer
                    // refers to it.
                    if (F_MPP.GenConsts_Used.getObject(Ind) != null) {
                        ((TObject) (F_MPP.GenConsts_Used.getObject(Ind))).Destroy();
                    }
                    F_MPP.GenConsts_Used.putObject(Ind, null);
                } else {
                    // Placeholders keep the four register lists aligned with the names, which the
                    // asserts below require.
                    ConstantRegNames.add("?");
                    ConstantRegWdts.add("0");
                    ConstantSetBitsValues.add("0");
                    ConstantClrBitsValues.add("0");
                }
            }
            TmpStrList.Destroy();

            UnusedConstantNames = new TStringList();
            UnusedConstantValues = new TStringList();
            for (Ind = 0; Ind < F_MPP.GenConsts_Unused.count(); Ind++) {
                // An unused name that is also in use is removed, and Ind is stepped back so the
                // entry that moves into this slot is still checked.
                if (ConstantNames.indexOf(F_MPP.GenConsts_Unused.getName(Ind)) < 0) {
                    UnusedConstantNames.add(F_MPP.GenConsts_Unused.getName(Ind));
                    UnusedConstantValues.add(F_MPP.GenConsts_Unused.getValue(Ind));
                } else {
                    F_MPP.GenConsts_Unused.delete(Ind);
                    Ind--;
                }
            }

            DelphiSystem.Assert(ConstantRegNames.count() == ConstantValues.count(),
                    "generateManifestConstants: Count = Count/1");
            DelphiSystem.Assert(ConstantRegWdts.count() == ConstantValues.count(),
                    "generateManifestConstants: Count = Count/2");
            DelphiSystem.Assert(ConstantSetBitsValues.count() == ConstantValues.count(),
                    "generateManifestConstants: Count = Count/3");
            DelphiSystem.Assert(ConstantClrBitsValues.count() == ConstantValues.count(),
                    "generateManifestConstants: Count = Count/4");
            DelphiSystem.Assert(UnusedConstantNames.count() == UnusedConstantValues.count(),
                    "generateManifestConstants: Count = Count/5");
            // Each local reference is cleared once its list has been passed to addPrgList.
            addPrgList("AutoCreatedManifestConstants", Macros.TListType.ltSTRINGLIST, ConstantNames);
            ConstantNames = null;
            addPrgList("ValuesOfAutoCreatedManifestConstants", Macros.TListType.ltSTRINGLIST, ConstantValues);
            ConstantValues = null;
            addPrgList("RegNamesOfAutoCreatedManifestConstants", Macros.TListType.ltSTRINGLIST, ConstantRegNames);
            ConstantRegNames = null;
            addPrgList("RegWidthsOfAutoCreatedManifestConstants", Macros.TListType.ltSTRINGLIST, ConstantRegWdts);
            ConstantRegWdts = null;
            addPrgList("SetBitsValuesOfAutoCreatedManifestConstants", Macros.TListType.ltSTRINGLIST, ConstantSetBitsValues);
            ConstantSetBitsValues = null;
            addPrgList("ClrBitsValuesOfAutoCreatedManifestConstants", Macros.TListType.ltSTRINGLIST, ConstantClrBitsValues);
            ConstantClrBitsValues = null;
            addPrgList("AutoCreatedManifestConstants_Unused", Macros.TListType.ltSTRINGLIST, UnusedConstantNames);
            UnusedConstantNames = null;
            addPrgList("ValuesOfAutoCreatedManifestConstants_Unused", Macros.TListType.ltSTRINGLIST, UnusedConstantValues);
            UnusedConstantValues = null;
        }

        // Leftover old constants are merged back in, so they stay in the next file and are
        // reported as unused again.
        FGenConsts.addStrings(PreviousGenConsts);
        FGenConsts.sort();
        PreviousGenConsts.Destroy();
        // The header starts with ';', so the filter above skips it when the file is read back.
        FGenConsts.insert(0, "; This is an automaticaly generated file from Processor Expert, please do not modify it !");
        TExtraFile EF = new TExtraFile(TExtraFile.TExtraFileType.extraGEN_INFO);
        EF.Content = FGenConsts;
        F_MPP.ExtraFiles.addObject(peSts.DestDrivDirectory +
                "~LASTGEN\\" + comp.getCompName() + ".G_" + ManifestExt, EF);
        // Makes sure the ~LASTGEN folder exists for the extra file registered above.
        SysUtilsReplacement.forceDirectories(peSts.DestDrivDirectory + "~LASTGEN\\");
        FGenConsts = null;
        FGenConstsAllowed = false;
        return Result;
    }
}
