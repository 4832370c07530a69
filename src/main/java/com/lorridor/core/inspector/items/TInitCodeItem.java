/*
 * A boolean inspector item that carries a code id, a generated name and a link to a user module.
 * The code id is stored under the "CodeId" key and the module as the "UserModule" link. The status
 * sign is recomputed from the value and the read-only flag after init, after loading and after
 * each change. setSelected turns a selection state into that pair of flags plus FIndex, then fires
 * the change notification.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;

public class TInitCodeItem extends TBoolItem {
    @NonNull
    private String generatedName = "";
    @NonNull
    public String getGeneratedName() {
        return this.generatedName;
    }

    public void setGeneratedName(@NonNull final String name) {
       this.generatedName=name;
    }

    public TStrgPrev FUserModule;

    public StringBuffer FCodeId;

    public void _init() {
        if(_init_called)
            return;
        super._init();
        FCodeId=new StringBuffer();
    }
    public TInitCodeItem(){
        _init();
    }
    public void _copy(final TInitCodeItem _origin){
        super._copy(_origin);
        this.generatedName = _origin.generatedName;
        // The user module reference is shared with the origin, while the code id text is copied
        // into this item's own buffer.
        this.FUserModule = _origin.FUserModule;
        FCodeId.setLength(0);FCodeId.append(_origin.FCodeId);
    }
    public Object _clone(){
        TInitCodeItem dest=new TInitCodeItem();
        dest._copy(this);
        return dest;
    }


    public TInitCodeItem(final TInspList List) {
        super(List);
        _init();
    }
    public void init(){
        super.init();
        updStatusSign();
    }

    public void loadItem(final TAbstractStorage Strg) {
        super.loadItem(Strg);
            String loadedCodeId=Strg.loadString(
                "CodeId",
                FCodeId.toString());
            // The stored id falls back to the current one when the key is absent. The buffer is
            // cleared and refilled rather than replaced.
            FCodeId.setLength(0);FCodeId.append(loadedCodeId);
            updStatusSign();
    }

    public void saveItem(final TAbstractStorage Strg, final int options) {
        super.saveItem(Strg,options);
        Strg.saveString("CodeId", FCodeId.toString());
    }


    public void loadLinks(final TAbstractStorage Strg) {
        super.loadLinks(Strg);
        FUserModule =
                	(TStrgPrev) loadLink(Strg, "UserModule", FUserModule);
    }


    public void saveLinks(final TAbstractStorage Strg) {
        super.saveLinks(Strg);
        saveLink(Strg, "UserModule", FUserModule);
    }
    /**
     * Two flags give four signs. A true value gives INSPII_SELA when read-only, else INSPII_SEL. A
     * false value gives INSPII_UNSA when read-only, else INSPII_UNS.
     */
    public void updStatusSign(){
        if(getValue())
            if(getReadOnly())
                FSttsSign=Insp.INSPII_SELA;
            else
                FSttsSign=Insp.INSPII_SEL;
        else
            if(getReadOnly())
                FSttsSign=Insp.INSPII_UNSA;
            else
                FSttsSign=Insp.INSPII_UNS;

    }
    public void changed()/*override*/ {
        super.changed();
        updStatusSign();
    }
    public PEtypes.TSelection getSelected() {
        return PEtypes.TSelection.propertyCfgToSelection(getValue(),getTrueReadOnly());
    }
    /**
     * Nothing happens when the requested selection already matches. An item whose getItemReadOnly
     * is true beeps instead of changing.
     */
    public void setSelected(final PEtypes.TSelection ASel)  {
        if (getSelected() != ASel) {
            if (getItemReadOnly())
                Insp.errorBeep(FList.PE_Sts);
            else  {
                // selALWAYS and selNEVER make the item read-only, unless it already is. Any other
                // selection clears read-only.
                if ((ASel == PEtypes.TSelection.selALWAYS) || (ASel == PEtypes.TSelection.selNEVER)) {
                    if (!getTrueReadOnly())
                        setReadOnly(true);
                }
                else
                    setReadOnly(false);
                // FIndex becomes 0 for selections that isGeqThan ranks at or above selALWAYS, and
                // 1 for all others.
                if(ASel.isGeqThan(PEtypes.TSelection.selALWAYS))
                    FIndex=0;
                else
                    FIndex=1;
                do_changed();
            }//else
        }
    }

    /**
     * Returns the code id, with macros expanded when it contains any.
     */
    @NonNull
    public String getRealCodeId(){
        String Result = String.valueOf(FCodeId);
        // indexOf + 1 > 0 holds exactly when the id contains a % character. An id without one is
        // returned unchanged.
        if(Result.indexOf("%") + 1 > 0)  {//Result contains macros
            // The id is passed to the macro processor as a single input line. The owner
            // component's program defines are updated first, without forcing.
            TMacroProcParam MPP = new TMacroProcParam(NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER,
                PEtypes.TExecutingScriptType.estOTHER,null);
            try  {
                MPP.InputCode = new TStringList( );
                MPP.InputCode.add( Result );//Input string to be converted
                MPP.SetSection = false;
                MPP.Implment = new TStringList( );
                getOwnerComponent().updatePrgDefines(false);//no force
                FList.PE_Sts.MP.convertSrc(MPP);
                // The converted text is used only when exactly one output line results; otherwise
                // the raw id is returned.
                if(MPP.Implment.count() == 1)
                    Result = MPP.Implment.get(0);
            }
            finally {
                // Both string lists and the parameter object are freed even when the conversion
                // throws.
                SysUtils.DestroyNotNil(MPP.InputCode);MPP.InputCode=null;
                SysUtils.DestroyNotNil(MPP.Implment);MPP.Implment=null;
                MPP.Destroy();
            }


        }//if
        return Result;
    }

}
