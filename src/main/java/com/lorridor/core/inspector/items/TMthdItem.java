/*
 * Models one component method as a boolean inspector item that carries parameters, a return type,
 * declaration text and hints, and decides whether the method is enabled.
 * isMethodRequiredByInterface folds the per-component TIntfModeInfo entries of FIntfModeForBean,
 * or the plain method mode, into one TRequiredByInterface verdict. check and
 * applyMethodRequiredByInterface turn that verdict into a forced selection through _setSelected or
 * into an error. FLastUserSel and FLastEnblSel keep the user's own choice so it can be restored
 * once nothing forces a value. setIntfScopeForBean links same-symbol methods across components
 * through FExternalFrom, while loadItem/saveItem persist the definition, loadState/saveState
 * persist selection, and makeDefines and getInternHintForUI publish macro defines and UI hints.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.PEinterface.items.IPEInspectorMethodItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.help.CPUindex;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.service.api.internal.PExInspectorMethodItemAPI;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.runtime.Rap;
import com.lorridor.utils.text.UtilsText;

import java.util.List;
import java.util.Vector;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TMthdItem extends TBoolItem implements IPEInspectorMethodItem {
    /**
     * Chooses which branch isMethodRequiredByInterface takes; setMethodMode re-applies the
     * interface constraints whenever this changes.
     */
    public ComponentItems.TMthdEvntMode FMthdMode = ComponentItems.TMthdEvntMode.meDEFAULT;
    /**
     * Last selection made through setSelected; _setSelected leaves it alone, so
     * applyMethodRequiredByInterface can restore it once the interface no longer forces a value.
     */
    protected PEtypes.TSelection FLastUserSel = PEtypes.TSelection.selNEVER;
    /**
     * Hints read by loadDeclaration; null means they have not been read yet, and when non-empty
     * they replace the hints of the parameter objects in getDeclarationHintEx.
     */
    private TStringList fParamHints;
    /**
     * Filled from the other side: setIntfScopeForBean of the same-symbol item in another component
     * assigns itself here, and clears it again when the link is dropped; read through
     * getExternalFrom.
     */
    protected TMthdItem FExternalFrom;
    /**
     * One TIntfModeInfo per component (Bean) with interface mode, scope, required flag and
     * optional value; created lazily by setIntfModeForBean or setIntfScopeForBean, cloned entry by
     * entry in _copy and destroyed in Destroy.
     */
    protected List<TIntfModeInfo> FIntfModeForBean;
    /**
     * When set and the mode is meDEFAULT, the method is forced disabled (rbiNEVER), and
     * makeDefines emits a _Shared define naming this parent when the parent is selected.
     */
    public TMthdItem ParentSharedMtd;
    /**
     * Persisted under "OuterMethod" for a TStringsStorage and under "PublicMethod" for any other
     * storage.
     */
    public boolean FPublicMethod;
    /**
     * True only when loadItem found a ParamCount key, that is a stored count of zero or more.
     */
    public boolean FParametersLoaded;
    /**
     * Written under the "Mode" key only while FSaveInterface is set, and read back in loadItem
     * with the current value as fallback.
     */
    public ComponentItems.TMthdEvntIntfMode FMode = ComponentItems.TMthdEvntIntfMode.meiALWAYS_REQUIRED;
    public boolean FIsInDefinitionModule;
    public boolean FIsInAssembler;
    public String htmlRef;
    public String instructionsForTest;
    /**
     * meOVERRIDE and mePUBLISHED make the method external, which enables the ancestor lookup in
     * getExternalFrom and the "not found in any ancestor" errors in check.
     */
    public ComponentItems.TMthdEvntScope FMthdScope = ComponentItems.TMthdEvntScope.mePRIVATE;
    public short GenAhwtMethodId;
    /**
     * Never empty then {@code null}
     */
    protected String fRegister = null;
    /**
     * Never empty then {@code null}
     */
    protected String fReturnType = "void";
    /**
     * Never empty then {@code null}
     */
    protected String FReturnTypeANSICUserDeclaration = null;
    private String fReturnHint = "";
    /**
     * Declaration text with placeholders; created in _init, replaced by loadItem and
     * loadDeclaration, and expanded by getUserDeclaration and makeDefines.
     */
    public StringBuffer FDeclaration;
    /**
     * Enabled/disabled value to restore when the item is unlocked; _setSelected captures it just
     * before locking, and saveState stores it as "LastSelection".
     */
    public boolean FLastEnblSel = true;
    public TObjectList FParamList;
    public boolean FpomBool;
    /**
     * When true, saveItem also writes the interface mode; init resets it to false.
     */
    public boolean FSaveInterface;
    /**
     * Never empty then {@code null} or a duplicate of fItemName
     */
    @Nullable
    protected String FUserMethodName = null;

    /// <summary>
    /// Get method register
    /// </summary>
    /// <returns>Method register</returns>
    @NonNull
    public String getRegister() {
        return UtilsText.safeString(fRegister);
    }

    public void setRegister(String register) {
        // An empty register is stored as null so saveItem skips the "Register" key; null itself is
        // kept as null, and any other text is stored as given.
        if (register != null && register.length() == 0) {
            fRegister = null;
        } else {
            fRegister = register;
        }
    }

    @NonNull
    public String getReturnType() {
        // fReturnType starts as "void" but becomes null after setReturnType with null or "", and
        // is then reported as "".
        String retType = fReturnType;
        return retType == null ? "" : retType;
    }

    public void setReturnType(String returnType) {
        if (returnType != null && returnType.length() != 0) {
            fReturnType = returnType;
        } else {
            fReturnType = null;
        }
    }

    /**
     * @return user declaration
     */
    public String getReturnTypeANSICUserDeclaration() {
        return FReturnTypeANSICUserDeclaration == null ? "" : FReturnTypeANSICUserDeclaration;
    }

    public void setReturnTypeANSICUserDeclaration(String returnTypeANSICUserDeclaration) {
        // An empty or null declaration is kept as null, which makes saveItem leave out the
        // "ReturnTypeANSICUserDeclaration" key.
        if (returnTypeANSICUserDeclaration != null && returnTypeANSICUserDeclaration.length() != 0) {
            FReturnTypeANSICUserDeclaration = returnTypeANSICUserDeclaration;
        } else {
            FReturnTypeANSICUserDeclaration = null;
        }
    }

    public String getReturnHint() {
        return fReturnHint;
    }

    public void setReturnHint(String returnHint) {
        fReturnHint = returnHint;
    }


    @Override /*override*/
    public void _init() {
        // Skips when _init_called is already set, so repeated calls are harmless; FDeclaration
        // must exist before _copy, loadItem or loadDeclaration work on it.
        if (_init_called) return;
        super._init();
        htmlRef = "";
        instructionsForTest = "";
        FDeclaration = new StringBuffer();
    }

    public TMthdItem() {
        _init();
    }

    /**
     * Parameters, hints, interface entries and the declaration text are duplicated, while
     * FExternalFrom and ParentSharedMtd keep pointing at the same items as the origin.
     */
    public void _copy(TMthdItem _origin) {
        super._copy(_origin);

        FMthdMode = _origin.FMthdMode;
        FLastUserSel = _origin.FLastUserSel;
        // Parameter list, hints and interface entries are copied, so each item owns its own.
        fParamHints = null;
        if (_origin.fParamHints != null) {
            fParamHints = new TStringList();
            fParamHints.assign(_origin.fParamHints);
        }
        FExternalFrom = _origin.FExternalFrom;
        FIntfModeForBean = null;
        if (_origin.FIntfModeForBean != null) {
            FIntfModeForBean = new Vector<TIntfModeInfo>();
            for (TIntfModeInfo interfaceModeInfo : _origin.FIntfModeForBean)
                FIntfModeForBean.add((TIntfModeInfo) interfaceModeInfo._clone());
        }
        ParentSharedMtd = _origin.ParentSharedMtd;
        FPublicMethod = _origin.FPublicMethod;
        fRegister = _origin.fRegister;
        FParametersLoaded = _origin.FParametersLoaded;
        FUserMethodName = _origin.FUserMethodName;
        FMode = _origin.FMode;
        fReturnType = _origin.fReturnType;
        fReturnHint = _origin.fReturnHint;
        FReturnTypeANSICUserDeclaration = _origin.FReturnTypeANSICUserDeclaration;
        FIsInDefinitionModule = _origin.FIsInDefinitionModule;
        FIsInAssembler = _origin.FIsInAssembler;
        htmlRef = _origin.htmlRef;
        instructionsForTest = _origin.instructionsForTest;
        FMthdScope = _origin.FMthdScope;
        GenAhwtMethodId = _origin.GenAhwtMethodId;
        // The buffer created by _init is reused and refilled, so this item and the origin never
        // share one StringBuffer.
        FDeclaration.setLength(0);
        FDeclaration.append(_origin.FDeclaration);
        FLastEnblSel = _origin.FLastEnblSel;
        FParamList = null;
        if (_origin.FParamList != null) {
            // Built the same way as in init, and each TMthdParam is cloned so deleting parameters
            // here leaves the origin untouched.
            FParamList = TObjectList.create(true);
            for (TObject param : _origin.FParamList)
                FParamList.add((TObject) ((TMthdParam) param)._clone());
        }
        FpomBool = _origin.FpomBool;
        FSaveInterface = _origin.FSaveInterface;
    }

    @Override
    public Object _clone() {
        // Uses the no-argument constructor, so the clone gets its own buffers from _init before
        // _copy fills them.
        TMthdItem dest = new TMthdItem();
        dest._copy(this);
        return dest;
    }

    public TMthdItem(TInspList List) {
        super(List);
        _init();
    }

    /**
     * FParamList is created in init and set to null in Destroy, so the parameter methods below
     * need init to have run first.
     */
    public void addParam(TMthdParam Par) {
        FParamList.add(Par);
    }

    /**
     * An index outside 0..count-1 returns false and leaves the list unchanged.
     */
    public boolean delParam(int INDEX) {
        boolean Result = false;
        if ((INDEX >= 0) && (INDEX < FParamList.count())) {
            FParamList.delete(INDEX);
            Result = true;
        } else {
            Result = false;
        }
        return Result;
    }

    public void clearParams() {
        // Deletes index 0 repeatedly; each delete shifts the rest down, so the loop ends when the
        // count reaches zero.
        while (getParamsCount() > 0) {
            delParam(0);
        }
    }

    /**
     * @deprecated non safe
     */
    @Deprecated
    public boolean getParam(int ParIndex, SYSTEM_PPOINTER Par) {
        // On a bad index Par.val is set to null and false is returned; on success Par.val holds
        // the raw list entry.
        boolean Result = false;
        if ((ParIndex >= 0) && (ParIndex < FParamList.count())) {
            Result = true;
            Par.val = FParamList.get(ParIndex);
        } else {
            Result = false;
            Par.val = null;
        }
        return Result;
    }

    @Nullable
    public TMthdParam getParam(int parIndex) {
        // Returns null for an index outside the list, which getDeclarationHintEx uses to stop its
        // parameter loop.
        if ((parIndex >= 0) && (parIndex < FParamList.count())) {
            return (TMthdParam) FParamList.get(parIndex);
        } else {
            return null;
        }
    }

    public int getParamsCount() {
        return FParamList.count();
    }

    @Override /*override*/
    public void assign(TPersistent Source) {
        // Beyond the base assignment only the scope and the public flag are taken, and only when
        // the source is itself a method item.
        super.assign(Source);
        if (Source instanceof TMthdItem) {
            FMthdScope = ((TMthdItem) Source).FMthdScope;
            FPublicMethod = ((TMthdItem) Source).FPublicMethod;
        }
    }

    @Override /*override*/
    public void init() {
        // Sets the defaults for a new method: enabled, public, in the definition module, with an
        // empty parameter list and no saved interface mode.
        super.init();
        FDefault = true;
        setTypeSpecName("typeMethod");
        FPublicMethod = true;
        updStatusSign();
        FParametersLoaded = false;
        FParamList = TObjectList.create(true);
        FIsInDefinitionModule = true;
        FSaveInterface = false;
    }

    @Override /*override*/
    public void Destroy() {
        // Releases the hints, every interface entry and the parameter list before the base class,
        // leaving the fields null.
        if (fParamHints != null) {
            SysUtils.DestroyNotNil(fParamHints);
            fParamHints = null;
        }
        if (FIntfModeForBean != null) {
            for (TIntfModeInfo interfaceModeInfo : FIntfModeForBean) {
                interfaceModeInfo.Destroy();
            }
            FIntfModeForBean = null;
        }
        SysUtils.DestroyNotNil(FParamList);
        FParamList = null;
        super.Destroy();
    }

    @Override /*override*/
    public void check() {
        // Compares the value with the interface verdict: a conflict is fixed automatically when
        // the item is editable and no project is loading, otherwise it is reported through
        // setError.
        super.check();
        ComponentItems.TRequiredByInterface RBI = isMethodRequiredByInterface();
        // rbiALWAYS with the value off forces selALWAYS; rbiERROR_IF_NOT_SEL with the value off
        // reaches setError directly, since only rbiALWAYS is fixed automatically.
        if (!getValue() && (RBI != ComponentItems.TRequiredByInterface.rbiNO) && (RBI != ComponentItems.TRequiredByInterface.rbiNEVER)) {
            if (!getReadOnly() && (RBI == ComponentItems.TRequiredByInterface.rbiALWAYS) && !(FList.PE_Sts.Project.ProjectLoading))
                _setSelected(PEtypes.TSelection.selALWAYS);
            else
                setError("Method is required by the interface, but is disabled by component settings or by template");
        } else if (getValue() && (RBI == ComponentItems.TRequiredByInterface.rbiNEVER)) {
            if (!getReadOnly() && !(FList.PE_Sts.Project.ProjectLoading))
                _setSelected(PEtypes.TSelection.selNEVER);
            else
                setError("Method is disabled by the interface, but is enabled by component settings or by template");
        } else if (getValue() && isExternal() && (getExternalFrom() == null)) {
            if (FMthdScope == ComponentItems.TMthdEvntScope.mePUBLISHED)
                setError("This published method was not found in any ancestor");
            else
                setError("This overrided method was not found in any ancestor");
        }
    }

    @Override /*override*/
    public void changed() {
        // Pushes the scope to the linked ancestor item, refreshes the status sign, then lets each
        // same-as-owner component and the owner component re-apply their settings through the
        // interface.
        super.changed();
        TMthdItem ExtItm = getExternalFrom();
        if (ExtItm != null)
            ExtItm.setIntfScopeForBean(getOwnerComponent(), FMthdScope);

        updStatusSign();
        if (FIntfModeForBean != null) {
            for (TIntfModeInfo interfaceModeInfo : FIntfModeForBean) {
                if (interfaceModeInfo.IntfMode == ComponentItems.TMthdEvntIntfMode.meiSAME_AS_OWNER)
                    interfaceModeInfo.Bean.applyOwnerSettingsThroughInterface();
            }
        }
        TCompnt Bean = getOwnerComponent();
        if (Bean != null)
            Bean.applyOwnerSettingsThroughInterface();
    }

    /**
     * updStatusSign sets the FSttsSign field from the item value and its read-only state
     * (11/12 for enabled/disabled, 13/14 if read-only).
     */
    public void updStatusSign() {
        if (getValue()) {
            if (getReadOnly())
                FSttsSign = Insp.INSPII_SELA;
            else
                FSttsSign = Insp.INSPII_SEL;
        } else {
            if (getReadOnly())
                FSttsSign = Insp.INSPII_UNSA;
            else
                FSttsSign = Insp.INSPII_UNS;
        }
    }

    public PEtypes.TSelection getSelected() {
        // While PE_Sts.McuInit is set the method always reads as not selected, whatever its value;
        // otherwise the value and the true read-only flag decide.
        if ((FList != null) && (FList.PE_Sts != null) && (FList.PE_Sts.McuInit))
            return PEtypes.TSelection.propertyCfgToSelection(false, getTrueReadOnly());
        else
            return PEtypes.TSelection.propertyCfgToSelection(getValue(), getTrueReadOnly());
    }

    public Types.CodeGenSelection getCodeGenSelection() {
        return getSelected().getCodeGenSelection();
    }

    /**
     * Applies the selection without recording it as the last user selection.
     *
     * @param ASel new selection
     */
    protected void _setSelected(PEtypes.TSelection ASel) {
        // During McuInit, enabling selections are refused; the checks then run in order: no-op if
        // unchanged, beep if the item itself is read-only.
        if ((FList != null) && (FList.PE_Sts != null) && (FList.PE_Sts.McuInit) &&
                ASel.isGeqThan(PEtypes.TSelection.selALWAYS))
            return;

        if (getSelected() == ASel) return;

        if (getItemReadOnly()) {
            Insp.errorBeep(FList.PE_Sts);
            return;
        }

        // selALWAYS and selNEVER lock the item; before locking, FLastEnblSel records whether it
        // was enabled (FIndex 0), so enableMethod can restore that state later.
        if ((ASel == PEtypes.TSelection.selALWAYS) || (ASel == PEtypes.TSelection.selNEVER)) {
            if (!getTrueReadOnly()) {
                setReadOnly(true);
                FLastEnblSel = (FIndex == 0);
            }
        } else
            setReadOnly(false);
        // Enabling selections (at or above selALWAYS) store index 0, all others index 1;
        // do_changed then runs the change handling.
        if (ASel.isGeqThan(PEtypes.TSelection.selALWAYS))
            FIndex = 0;
        else
            FIndex = 1;
        do_changed();
    }

    public void setSelected(PEtypes.TSelection ASel) {
        // Records the choice as the user's own before applying it, unlike _setSelected.
        FLastUserSel = ASel;
        _setSelected(ASel);
    }

    @Override /*override*/
    public void setUserReadOnlyReadOnly() {
        // if the item is not read-only yet, save the enabled/disabled selection first
        if (!getUserReadOnly() && !getReadOnly())
            FLastEnblSel = FLastUserSel.isGeqThan(PEtypes.TSelection.selALWAYS);

        super.setUserReadOnlyReadOnly();
    }

    /**
     * Only acts on a truly read-only item: an interface verdict of always or never re-applies the
     * forced value, otherwise the last enabled/disabled value comes back as a user selection.
     */
    public void enableMethod() {
        if (getTrueReadOnly()) {
            switch (isMethodRequiredByInterface()) {
                case rbiALWAYS: // if item was automatically enabled, enable it again
                    _setSelected(PEtypes.TSelection.selALWAYS);
                    // The forced value is applied, but the user selection is reset from
                    // FLastEnblSel so a later release of the constraint restores it.
                    if (!getItemReadOnly()) FLastUserSel = PEtypes.TSelection.booleanToSelection(FLastEnblSel);
                    break;
                case rbiNEVER: // if item was automatically disabled, disable it again
                    _setSelected(PEtypes.TSelection.selNEVER);
                    if (!getItemReadOnly()) FLastUserSel = PEtypes.TSelection.booleanToSelection(FLastEnblSel);
                    break;
                default: // otherwise, set the last enabled/disabled value
                    if (!getUserReadOnly())
                        if (!getItemReadOnly())
                            if (getSelected() != PEtypes.TSelection.booleanToSelection(FLastEnblSel))
                                setSelected(PEtypes.TSelection.booleanToSelection(FLastEnblSel));
                            else
                                do_changed();
                        else
                            Insp.errorBeep(FList.PE_Sts);
            }
        }
    }

    /**
     * In settings mode, one same-as-owner interface entry is enough to disable the item, because
     * its value then follows the owner component.
     */
    @Override /*override*/
    public boolean isDisabled() {
        boolean Result = super.isDisabled();
        if (!Result) {
            if ((FMthdMode == ComponentItems.TMthdEvntMode.meSETTINGS) && (FIntfModeForBean != null)) {
                for (TIntfModeInfo interfaceModeInfo : FIntfModeForBean) {
                    if (interfaceModeInfo.IntfMode == ComponentItems.TMthdEvntIntfMode.meiSAME_AS_OWNER) {
                        Result = true;
                        break;
                    }
                }

            }
        }
        return Result;
    }

    /**
     * Requires settings mode, a non-null owner and an entry for OwBean, otherwise it asserts or
     * throws; returns true when the selection changed.
     */
    public boolean setOptionalValue(TCompnt OwBean, TIntfModeInfo.OptionalValue optionalValue) {
        boolean BeanCh = false;
        ComponentItems.TRequiredByInterface OldRBI, NewRBI;
        TIntfModeInfo selInterfaceModeInfo = null;
        boolean selYes;

        DelphiSystem.Assert(FMthdMode == ComponentItems.TMthdEvntMode.meSETTINGS, "TMthdItem.setOptionalValue: unexpected method mode");
        DelphiSystem.Assert(OwBean != null, "TMthdItem.setOptionalValue: Owner component not assigned");
        DelphiSystem.Assert(FIntfModeForBean != null, "TMthdItem.setOptionalValue: Method mode for any component is not defined");
        for (TIntfModeInfo interfaceModeInfo : FIntfModeForBean) {
            if (interfaceModeInfo.Bean == OwBean) {
                selInterfaceModeInfo = interfaceModeInfo;
                break;
            }
        }
        if (selInterfaceModeInfo == null)
            throw ExceptionDelphi.Create("Method mode for component is not defined");

        // The verdict is taken before and after storing the optional value, so a switch between
        // two forced values (always and never) can be applied at once.
        OldRBI = isMethodRequiredByInterface();
        selInterfaceModeInfo.optionalValue = optionalValue;
        NewRBI = isMethodRequiredByInterface();

        // if there is no constraint imposed by the interface (rbiNO, rbiERROR_IF_NOT_SEL),
        // we can use the user value; otherwise we must to use the required, enabled/disabled value imposed by the interface
        if ((OldRBI != NewRBI) && ((OldRBI == ComponentItems.TRequiredByInterface.rbiALWAYS) || (OldRBI == ComponentItems.TRequiredByInterface.rbiNEVER))
                && ((NewRBI == ComponentItems.TRequiredByInterface.rbiALWAYS) || (NewRBI == ComponentItems.TRequiredByInterface.rbiNEVER)))
            if (NewRBI == ComponentItems.TRequiredByInterface.rbiALWAYS)
                _setSelected(PEtypes.TSelection.selALWAYS);
            else
                _setSelected(PEtypes.TSelection.selNEVER);

        // Only a same-as-owner entry copies the optional value into the selection; REQUIRED
        // selects the method, any other value deselects it.
        selYes = (optionalValue == TIntfModeInfo.OptionalValue.REQUIRED);
        if (selInterfaceModeInfo.IntfMode == ComponentItems.TMthdEvntIntfMode.meiSAME_AS_OWNER) {
            if (NewRBI == ComponentItems.TRequiredByInterface.rbiERROR_IF_NOT_SEL)
                if (!selYes) selYes = true; // if method must be selected when this method is not selected, select it (for user visibility), but allow user to disable again
            // setSelected is used here so the change also becomes the user's last selection.
            if (selYes && (getSelected() == PEtypes.TSelection.selNO)) {
                setSelected(PEtypes.TSelection.selYES);
                BeanCh = true;
            } else if (!selYes && (getSelected() == PEtypes.TSelection.selYES)) {
                setSelected(PEtypes.TSelection.selNO);
                BeanCh = true;
            }
        }

        // depending on RBI, method may be automatically enabled or disabled
        if (applyMethodRequiredByInterface())
            BeanCh = true;

        //if error on check we are forced to call this method
        if (BeanCh || get_Error())
            checkIt_Ex();

        // Also true when applyMethodRequiredByInterface changed the selection or read-only state,
        // and checkIt_Ex has then been run.
        return BeanCh;
    }

    /**
     * Overriding and published methods both depend on a same-symbol method in an ancestor
     * component.
     */
    public boolean isExternal() {
        return ((FMthdScope == ComponentItems.TMthdEvntScope.meOVERRIDE) || (FMthdScope == ComponentItems.TMthdEvntScope.mePUBLISHED));
    }

    /**
     * Verdict by mode: meDEFAULT gives rbiNEVER only with a shared parent, meALWAYS_REQUIRED gives
     * rbiALWAYS, and meSETTINGS scans the interface entries; a missing entry list yields rbiNO.
     */
    public ComponentItems.TRequiredByInterface isMethodRequiredByInterface() {
        ComponentItems.TRequiredByInterface Result = ComponentItems.TRequiredByInterface.rbiNO;

        switch (FMthdMode) {
            case meDEFAULT:
                if (ParentSharedMtd != null) {
                    Result = ComponentItems.TRequiredByInterface.rbiNEVER;
                }
                break;
            case meALWAYS_REQUIRED:
                Result = ComponentItems.TRequiredByInterface.rbiALWAYS;
                break;
            case meSETTINGS:
                if (FIntfModeForBean != null) {
                    Result = ComponentItems.TRequiredByInterface.rbiNO;
                    for (TIntfModeInfo interfaceModeInfo : FIntfModeForBean) {
                        // rbiALWAYS is final; later entries may still overwrite weaker verdicts,
                        // e.g. a required same-as-owner entry (rbiERROR_IF_NOT_SEL) followed by a
                        // required optional-must-exist entry ends as rbiALWAYS.
                        if (Result == ComponentItems.TRequiredByInterface.rbiALWAYS) break;
                        // a required method published in another component forces this method to be enabled
                        if ((interfaceModeInfo.IntfScope == ComponentItems.TMthdEvntScope.mePUBLISHED) && interfaceModeInfo.isRequired() &&
                                (interfaceModeInfo.IntfMode != ComponentItems.TMthdEvntIntfMode.meiSAME_AS_OWNER)) {
                            Result = ComponentItems.TRequiredByInterface.rbiALWAYS;
                            // Skips the mode switch; the check at the top of the next pass then
                            // stops the loop.
                            continue;
                        }
                        switch (interfaceModeInfo.IntfMode) {
                            case meiALWAYS_REQUIRED:
                                // Published always-required entries force the method only through
                                // the required check above, not here.
                                if (interfaceModeInfo.IntfScope != ComponentItems.TMthdEvntScope.mePUBLISHED)
                                    Result = ComponentItems.TRequiredByInterface.rbiALWAYS;
                                break;
                            case meiOPTIONAL_MUST_EXIST:
                            case meiOWNER_MUST_EXIST:
                                // Required must-exist entries force the method on; a disabled
                                // optional-must-exist entry forces it off only when it is the sole
                                // entry and the owner is a predecessor node.
                                if (interfaceModeInfo.isRequired())
                                    Result = ComponentItems.TRequiredByInterface.rbiALWAYS;
                                else {
                                    // a disabled optional-must-exist interface as the only entry of a predecessor
                                    // component makes the method disabled
                                    if ((interfaceModeInfo.optionalValue == TIntfModeInfo.OptionalValue.DISABLED) && (FIntfModeForBean.size() == 1) &&
                                            (interfaceModeInfo.IntfMode == ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST) && (getOwnerComponent().NodeInfo.Predecessor))
                                        Result = ComponentItems.TRequiredByInterface.rbiNEVER;
                                }
                                break;
                            case meiSAME_AS_OWNER:
                                if (interfaceModeInfo.isRequired())
                                    Result = ComponentItems.TRequiredByInterface.rbiERROR_IF_NOT_SEL;
                                break;
                            default:
                                throw ExceptionDelphi.Create("unknown method interface mode");
                        }
                    }
                }
                break;
            default:
                throw ExceptionDelphi.Create("unknown method mode");
        }
        return Result;
    }

    /**
     * True as soon as any component lists this method with override scope.
     */
    public boolean isOverridenInDescendant() {
        if (FIntfModeForBean != null) {
            for (TIntfModeInfo interfaceModeInfo : FIntfModeForBean) {
                if (interfaceModeInfo.IntfScope == ComponentItems.TMthdEvntScope.meOVERRIDE)
                    return true;
            }
        }
        return false;
    }

    /**
     * True as soon as any component lists this method with published scope.
     */
    public boolean isPublishedInDescendant() {
        if (FIntfModeForBean != null) {
            for (TIntfModeInfo interfaceModeInfo : FIntfModeForBean) {
                if (interfaceModeInfo.IntfScope == ComponentItems.TMthdEvntScope.mePUBLISHED)
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns the ancestor method with the same symbol which this published or overriding method re-implements.
     * If it is not known yet, the links of the owner component are refreshed first.
     *
     * @return the ancestor method, or {@code null} if the method is not external or no ancestor method is linked
     */
    public TMthdItem getExternalFrom() {
        TMthdItem Result = null;
        TCompnt Bean = null;

        if (!(isExternal()))
            Result = null;
        else {
            // if ExternalFrom has not been already determined, do it...
            // note: FExternalFrom may be modified also by setIntfScopeForBean(), when the link with a descendant is removed
            if (FExternalFrom == null) {
                // When the refresh links nothing, null is returned and the next call refreshes the
                // owner's links again.
                Bean = getOwnerComponent();
                if (Bean != null) {
                    Bean.refreshLinksFromAncestors();
                }
            }
            // ... and return it
            Result = FExternalFrom;

        }
        return Result;
    }

    /**
     * Applies the interface verdict without touching FLastUserSel, and returns true when the
     * reported selection differs from the one found on entry.
     */
    public boolean applyMethodRequiredByInterface() {
        PEtypes.TSelection WasSel;
        boolean Result;
        ComponentItems.TRequiredByInterface RBI;

        Result = false;
        WasSel = getSelected();
        RBI = isMethodRequiredByInterface();

        // _setSelected is used so that the last user selection is kept
        if (RBI == ComponentItems.TRequiredByInterface.rbiALWAYS) {
            // An item currently forced to the opposite value is not flipped; checkIt_Ex runs
            // instead, so the conflict is checked rather than overwritten.
            if (WasSel == PEtypes.TSelection.selNEVER)
                checkIt_Ex();
            else
                _setSelected(PEtypes.TSelection.selALWAYS);
        } else if (RBI == ComponentItems.TRequiredByInterface.rbiNEVER) {
            if (WasSel == PEtypes.TSelection.selALWAYS)
                checkIt_Ex();
            else
                _setSelected(PEtypes.TSelection.selNEVER);
        } else if (!getValue() && (RBI == ComponentItems.TRequiredByInterface.rbiERROR_IF_NOT_SEL)) {
            checkIt_Ex();
        } else if ((WasSel != FLastUserSel) && !getItemReadOnly())
            setSelected(FLastUserSel);
        else
            checkIt_Ex();

        if (WasSel != getSelected()) // even in case the value is the same, the read-only flag may have changed
            Result = true;
        return Result;
    }

    /**
     * Each call finds the entry it came from, so setIntfScopeForBean updates that entry instead of
     * adding to the list being iterated.
     */
    public void refreshLinksToDescendants() {
        if (FIntfModeForBean != null) {
            for (TIntfModeInfo interfaceModeInfo : FIntfModeForBean) {
                setIntfScopeForBean(interfaceModeInfo.Bean, interfaceModeInfo.IntfScope);
            }
        }
    }

    @Override /*override*/
    public void loadItem(TAbstractStorage Strg) {
        int ParIndex = 0;
        boolean ParametrSection = false;
        TMthdParam Par = null;

        super.loadItem(Strg);
        FLastUserSel = getSelected();
        setUserMethodName(Strg.loadCorrectString("UsrMethodName", getUserMethodName()));
        FPublicMethod = Strg.loadBoolean(Strg instanceof TStringsStorage ? "OuterMethod" : "PublicMethod", true);
        FIsInAssembler = Strg.loadBoolean("IsAssembler", false);
        FIsInDefinitionModule = Strg.loadBoolean("InDefinition", true);
        FMode = Utils_Text.string2enum(Strg.loadCorrectString("Mode", ""), ComponentItems.MthdEvntIntfMode2Str, FMode);
        setReturnTypeANSICUserDeclaration(Strg.loadCorrectString("ReturnTypeANSICUserDeclaration", ""));
        htmlRef = Strg.loadCorrectString("HTMLRef", "");
        setReturnType(Strg.loadString("ReturnType", ""));
        setReturnHint(Strg.loadString("RetHint", ""));
        // Clearing the hints makes the next loadDeclaration read them again, since it reads hints
        // only while fParamHints is null.
        if (!(Strg instanceof TStringsStorage))
            fParamHints = null; // see loadDeclaration
        setRegister(Strg.loadCorrectString("Register", getRegister()));
        // A missing count gives -1, so FParametersLoaded is false and no parameter is read, yet
        // the list is still cleared; a count of 2 reads indices 0 and 1.
        int Cnt = Strg.loadInt32("ParamCount", -1);
        FParametersLoaded = Cnt >= 0;
        clearParams();
        for (ParIndex = 0; ParIndex <= Cnt - 1; ParIndex++) {
            // Each parameter sits in its own "Parameter" section, whose remaining content is
            // skipped after the known keys are read.
            if (!(Strg instanceof TStringsStorage)) ParametrSection = Strg.loadCorrectSection("Parameter");
            Par = new TMthdParam();
            Par.setName(Strg.loadString("ParName", ""));
            Par.setType(Strg.loadString("ParType", ""));
            Par.setPassing(Strg.loadString("ParPassing", ""));
            Par.setHint(Strg.loadString("ParHint", ""));
            Par.setRegister(Strg.loadCorrectString("ParRegister", ""));
            Par.setUserDeclaration(Strg.loadCorrectString("ParUserDeclaration", ""));
            if (ParametrSection) Strg.skipUntilSectionEnd("", "Parameter");
            addParam(Par);
        }
        // An unknown or missing scope string keeps the current scope.
        FMthdScope = Utils_Text.string2enum(Strg.loadString("Scope", ""), ComponentItems.MthdEvntScope2Str, FMthdScope);
        if (!(Strg instanceof TStringsStorage)) {
            if (Strg.loadCorrectSection("Declarations")) {
                FDeclaration.setLength(0);
                FDeclaration.append(Strg.loadCorrectString("ANSIC", ""));
                // Guarantees a trailing semicolon, e.g. "void f()" becomes "void f();"; an empty
                // declaration stays empty.
                if ((FDeclaration.length() != 0) && (FDeclaration.charAt(FDeclaration.length() - 1) != ';'))
                    FDeclaration.append(';');
                Strg.skipUntilSectionEnd("Declarations", "Declarations");
            }
        }
        updStatusSign();

    }

    @Override /*override*/
    public void saveItem(TAbstractStorage Strg, int options) {
        int ParIndex = 0;
        TMthdParam Par = null;

        super.saveItem(Strg, options);

        if (FUserMethodName != null)
            Strg.saveString("UsrMethodName", getUserMethodName());
        Strg.saveBoolean(Strg instanceof TStringsStorage ? "OuterMethod" : "PublicMethod", FPublicMethod);

        Strg.saveBoolean("IsAssembler", FIsInAssembler);
        Strg.saveBoolean("InDefinition", FIsInDefinitionModule);
        // The enum ordinal indexes the string table, so the table must follow the order of the
        // enum constants.
        if (FSaveInterface)
            Strg.saveString("Mode", ComponentItems.MthdEvntIntfMode2Str[FMode.ordinal()].toString());

        if (FReturnTypeANSICUserDeclaration != null)
            Strg.saveString("ReturnTypeANSICUserDeclaration", getReturnTypeANSICUserDeclaration());
        if (htmlRef.length() != 0)
            Strg.saveString("HTMLRef", htmlRef.toString());

        Strg.saveString("ReturnType", getReturnType());
        Strg.saveString("RetHint", fReturnHint);
        if (fRegister != null)
            Strg.saveString("Register", getRegister());
        Strg.saveInteger("ParamCount", getParamsCount());
        for (ParIndex = 0; ParIndex <= getParamsCount() - 1; ParIndex++) {
            Par = getParam(ParIndex);
            // Indices run from 0 to count-1, so getParam finds an entry for each of them.
            assert Par != null;
            if (!(Strg instanceof TStringsStorage))
                Strg.saveSection("Parameter", false);
            Strg.saveString("ParName", Par.getName());
            Strg.saveString("ParType", Par.getType());
            Strg.saveString("ParPassing", Par.getPassing());
            Strg.saveString("ParHint", Par.getHint());
            if (Par.getRegister().length() != 0)
                Strg.saveString("ParRegister", Par.getRegister());
            if (Par.getUserDeclaration().length() != 0)
                Strg.saveString("ParUserDeclaration", Par.getUserDeclaration());
            Strg.saveSectionEnd("", "Parameter", false);
        }
        Strg.saveString("Scope", ComponentItems.MthdEvntScope2Str[FMthdScope.ordinal()].toString());
        if (!(Strg instanceof TStringsStorage)) {
            Strg.saveSection("Declarations", false);
            Strg.saveString("ANSIC", generateMethodAnsiCDeclaration());
            Strg.saveSectionEnd("", "Declarations", false);
        }
    }

    @Override /*override*/
    public void loadState(TAbstractStorage strg, int options) {
        super.loadState(strg, options);
        if (getTrueReadOnly() && !strg.loadBoolean("ReadOnly", true)) {
            FLastEnblSel = strg.loadBoolean("Value", strg.loadBoolean("LastSelection", FLastEnblSel));
        } else {
            FLastEnblSel = strg.loadBoolean("LastSelection", FLastEnblSel);
        }

        // A missing or unknown "LastUserSel" falls back to the current selection.
        FLastUserSel = PEtypes.TSelection.string2enum(strg.loadString("LastUserSel", ""), getSelected());
        updStatusSign();
        setUserMethodName(strg.loadCorrectString("UsrMethodName", getUserMethodName()));
        // Constraints are re-applied only when the interface imposes something, so an
        // unconstrained method keeps the loaded selection.
        if (isMethodRequiredByInterface() != ComponentItems.TRequiredByInterface.rbiNO)
            applyMethodRequiredByInterface();

    }

    public boolean getLastEnabledSelection() {
        return FLastEnblSel;
    }

    public Types.CodeGenSelection getLastUserCodeGenSelection() {
        return FLastUserSel.getCodeGenSelection();
    }

    /**
     * Only stores the selection for later restoring; it does not change the current one.
     */
    public void setLastUserCodeGenSelection(Types.CodeGenSelection sel) {
        assert sel != null;

        FLastUserSel = PEtypes.TSelection.getSelectionFromCodeGenSelection(sel);
    }

    @Override /*override*/
    public void saveState(TAbstractStorage Strg, int options) {
        super.saveState(Strg, options);
        // "LastSelection" and "LastUserSel" are the keys loadState reads back.
        Strg.saveBoolean("LastSelection", getLastEnabledSelection());
        Strg.saveString("LastUserSel", getLastUserCodeGenSelection().getStorageId());
        Strg.saveString("UsrMethodName", getUserMethodName());
    }

    @Override /*override*/
    public void getSimpleStateAttrs(int SimpleStateOptions, TStringList AttrNames, TStringList AttrValues) {
        super.getSimpleStateAttrs(SimpleStateOptions, AttrNames, AttrValues);
        // The options bit with value 2 adds the expanded user declaration, XML-escaped, under the
        // name "declaration".
        if ((2 & SimpleStateOptions) != 0) {
            AttrNames.add("declaration");
            AttrValues.add(Utils_XML_Cnv.toXMLformat(getUserDeclaration()));
        }
    }

    /**
     * Reads the declaration at Line.L after skipping comments; a line enclosed in brackets clears
     * the declaration and leaves Line.L on that line.
     */
    public void loadDeclaration(TStringList StrList, TLinePos Line) {
        boolean RetHint = false;
        String Strg = "";
        String HintStr = "";

        Utils_StrList.skipComments(StrList, Line, true);
        if (Line.L < StrList.count()) {
            FDeclaration.setLength(0);
            FDeclaration.append(StrList.get(Line.L));

            if ((FDeclaration.charAt(0) == '[') && // bracketed line: nothing must be retrieved
                    (FDeclaration.charAt(FDeclaration.length() - 1) == ']')) {
                FDeclaration.setLength(0);
                return;
            }

            Line.L++;
            // hints are read only the first time the declaration is loaded
            if (fParamHints != null) return;
            // read parameter hints and the return value hint
            while ((Line.L < StrList.count()) && StrList.get(Line.L).startsWith(";###")) {
                // Each ";###" line is one hint; a RETH tag makes it the return hint, a HINT tag
                // appends a parameter hint, and other tags are skipped.
                RetHint = false;
                // Positions are counted from 1, so this takes the four characters right after
                // ";###", e.g. "HINT" or "RETH".
                Strg = SYSTEM.Copy(StrList.get(Line.L), 5, 4);
                if ("RETH".contentEquals(Strg)) {
                    if (RetHint)
                        return;
                    RetHint = true;
                    Strg = "HINT";
                }
                if ("HINT".contentEquals(Strg)) {
                    if (fParamHints == null)
                        fParamHints = new TStringList();
                    // The first nine characters are dropped and the rest, from position 10,
                    // becomes the hint text after stringToEnter.
                    HintStr = Utils_Text.stringToEnter(SYSTEM.Copy(StrList.get(Line.L), 10, StrList.get(Line.L).length() - 9));
                    if (RetHint)
                        fReturnHint = HintStr;
                    else
                        fParamHints.add(HintStr);
                }
                Line.L++;
            }

            // Trailing empty hints are dropped: ["a", "", ""] becomes ["a"], and an all-empty list
            // ends with count 0, which makes getDeclarationHintEx use the parameter hints.
            if (fParamHints != null) {
                // remove trailing empty hints from the fParamHints list
                int lastIndex = fParamHints.count();
                while (--lastIndex >= 0) {
                    Strg = fParamHints.get(lastIndex);
                    if (Strg.length() != 0) return;
                    fParamHints.delete(lastIndex);
                }
            }
        }
    }

    public void setNewUserName(TObject Sender, String NewMtdName) {
    }

    @Override /*override*/
    public void setItemLevel(Insp.TItemLevel NewLevel) {
        super.setItemLevel(NewLevel);
    }

    @Override
    public String getInternHintForUI(boolean htmlFormat, int options) {
        StringBuilder replacedHint = new StringBuilder();

        String declStr = "";
        String usrTypeHintStr = "";
        TCompnt compnt = null;

        SYSTEM_PBOOLEAN contHTML = new SYSTEM_PBOOLEAN(false);
        SYSTEM_PBOOLEAN contHTMLerror = new SYSTEM_PBOOLEAN(false);

        StringBuffer Result = new StringBuffer();
        Result.append(super.getInternHintForUI(htmlFormat, options));

        String newLineStr, newPrgrphStr;
        if (htmlFormat) {
            newLineStr = "<BR/>";
            newPrgrphStr = "<P/>";
        } else {
            newLineStr = "\r";
            newPrgrphStr = "\r";
        }

        if (FMthdScope == ComponentItems.TMthdEvntScope.meOVERRIDE) {
            Result.append(newLineStr);
            Result.append("OVERRIDED = this method re-implements the same method from an ancestor");
        } else if (FMthdScope == ComponentItems.TMthdEvntScope.mePUBLISHED) {
            Result.append(newLineStr);
            Result.append("PUBLISHED from an ancestor");
        }
        // bit 2 of options suppresses the information about descendants
        if ((options & 2) == 0) {
            if (isPublishedInDescendant()) {
                Result.append(newLineStr);
                Result.append("PUBLISHED = this method is published in descendant/s");
            } else if (isOverridenInDescendant()) {
                Result.append(newLineStr);
                Result.append("OVERRIDED = this method is re-implemented in descendant/s");
            }
        }
        declStr = getDeclarationHintEx(htmlFormat);
        if (declStr.length() != 0) {
            // With nothing before it the declaration hint stands alone, otherwise it starts a new
            // paragraph.
            if (Result.length() == 0) {
                Result.setLength(0);
                Result.append(declStr);
            } else {
                Result.append(newPrgrphStr);
                Result.append(declStr);
            }

            compnt = getOwnerComponent();
            // Types are checked from the last to the first, and only types named as
            // "%'ModuleName'_<type>" in FDeclaration are appended.
            if (htmlFormat && (compnt != null) && (compnt.UsrTypesUnique != null)) {
                // append the definition of each user type used in the declaration
                for (int usrTypInd = compnt.UsrTypesUnique.count(); --usrTypInd >= 0; ) {
                    if (SYSTEM.Pos("%'ModuleName'_" + compnt.UsrTypesUnique.getName(usrTypInd), FDeclaration) > 0) {
                        // Multi-line definitions without a closing PRE tag either keep their own
                        // HTML or get wrapped in PRE so their line breaks survive.
                        if ((compnt.UsrTypesUnique.get(usrTypInd).indexOf("\r") >= 0) &&
                                (SysUtils.UpperCase(compnt.UsrTypesUnique.get(usrTypInd)).indexOf("</PRE>") < 0)) {
                            Utils_XML_Cnv.removeHtmlTagsGetResult(compnt.UsrTypesUnique.getValue(usrTypInd), contHTML, contHTMLerror);
                            if (contHTML.val && !contHTMLerror.val) // if there are HTML tags, remove non-HTML EOLs
                                usrTypeHintStr = Utils_XML_Cnv.joinHtmlAndNonHtmlLines(UtilsText.safeTrim(compnt.UsrTypesUnique.getValue(usrTypInd)));
                            else
                            // there are non-HTML EOLs but no HTML tags and the intended format is maintained by the HTML PRE tag
                            {
                                usrTypeHintStr = "<PRE>" + compnt.UsrTypesUnique.getValue(usrTypInd).trim() + "</PRE>";
                            }
                        } else {
                            usrTypeHintStr = Utils_XML_Cnv.joinHtmlAndNonHtmlLines(UtilsText.safeTrim(compnt.UsrTypesUnique.getValue(usrTypInd)));
                        }

                        if (usrTypeHintStr.length() != 0) {
                            // strip a trailing <br/>
                            if ((usrTypeHintStr.length() >= 5) && SYSTEM.Copy(usrTypeHintStr, usrTypeHintStr.length() - 4, 5).equalsIgnoreCase("<br/>"))
                                usrTypeHintStr = SYSTEM.Copy(usrTypeHintStr, 1, usrTypeHintStr.length() - 5);
                            do { // replace '%'ModuleName' with the component name
                                // Converts the 0-based indexOf to a 1-based position, 0 meaning
                                // not found; for "x%'ModuleName'_T" pos is 2, giving "x" +
                                // component name + "_T", since the token is 13 characters long.
                                int pos = 1 + usrTypeHintStr.indexOf("%'ModuleName'");
                                if (pos > 0) {
                                    replacedHint.setLength(0);
                                    replacedHint.append(SYSTEM.Copy(usrTypeHintStr, 1, pos - 1));
                                    replacedHint.append(compnt.getCompName());
                                    replacedHint.append(SYSTEM.Copy(usrTypeHintStr, pos + 13, usrTypeHintStr.length()));
                                    usrTypeHintStr = UtilsText.safeToString(replacedHint);
                                } else // no compon name to be replaced
                                    break;
                            }
                            while (true);

                            // remove from user type hint the bean help that contradicts the version selected
                            TCpu processor = getTargetProcessor();
                            // Help text that does not apply to the target processor version is
                            // removed.
                            if (processor != null)
                                usrTypeHintStr = CPUindex.removeVersionSpecificBeanHelpFromHtml_ForTgtCpu(processor, UtilsText.safeTrim(usrTypeHintStr));

                            // Heading format: "Declaration of type <component>_<type>:" followed
                            // by the definition.
                            Result.append("<P/><U>Declaration of type ");
                            Result.append(compnt.getCompName());
                            Result.append('_');
                            Result.append(compnt.UsrTypesUnique.getName(usrTypInd));
                            Result.append(":</U><BR/>");
                            Result.append(usrTypeHintStr);
                        }
                    }
                }
            } // htmlFormat &&..
        }

        // convert the pipes for HTML
        if (htmlFormat) {
            // Pipe characters are converted only in HTML output.
            Utils_XML_Cnv.fixPipeForHtml(Result);
        }

        return UtilsText.safeToString(Result);
    }

    @NonNull
    public String getUserDeclaration() {
        StringBuffer Result = new StringBuffer();

        Result.setLength(0);
        Result.append(FDeclaration);
        TCompnt Bean = getOwnerComponent();
        if (Bean != null)
            ComponentItems.replaceInternSyntaxAndModuleName(Result, Bean.getCompName(), getUserMethodName());
        return UtilsText.safeToString(Result);
    }

    public String getDeclarationHint() {
        return getDeclarationHintEx(false);
    }

    /**
     * Output order is declaration, return hint, then numbered parameter hints; under Rap the pre
     * and ul tags are left out and items use " - " with a trailing "<br/>".
     */
    protected String getDeclarationHintEx(boolean Html) {
        StringBuilder Result = new StringBuilder(4096);
        Result.append(getUserDeclaration());

        boolean rap = Rap.isActive();

        if (Html && (Result.length() != 0)) {
            if (!rap) {
                Result.insert(0, "<pre>");
            }
            Result.append((rap ? "" : "</pre>") + "<p/>");
        }

        String newLineStr, parPrefixStr, parSuffixStr;
        if (Html) {
            // we begin an unnumbered html list
            if (!rap) {
                Result.append("<ul>");
            }
            newLineStr = "";
            parPrefixStr = rap ? " - " : "<li>";
            parSuffixStr = rap ? "<br/>" : "</li>";
        } else {
            newLineStr = "\r";
            parPrefixStr = " - ";
            parSuffixStr = "";
        }

        if ((fReturnHint != null) && (fReturnHint.length() != 0)) {
            Result.append(newLineStr);
            Result.append(parPrefixStr);
            Result.append("Return value: ");
            Result.append(Utils_XML_Cnv.fixTextForHtml(Utils_Text.stringToEnter(fReturnHint), true));
            Result.append(parSuffixStr);
        }

        // Hints read by loadDeclaration take priority; empty ones are skipped but keep their
        // number, so ["a", "", "c"] gives "1. parameter: a" and "3. parameter: c".
        if ((fParamHints != null) && (fParamHints.count() > 0)) {
            for (int parInd = 0; parInd < fParamHints.count(); ++parInd) {
                String selHintStr = fParamHints.get(parInd);
                if (selHintStr.length() != 0) {
                    String paramText;
                    if (Html) {
                        paramText = Utils_XML_Cnv.fixTextForHtml(selHintStr, true);
                    } else {
                        paramText = selHintStr;
                    }
                    Result.append(newLineStr);
                    Result.append(parPrefixStr);
                    Result.append(String.valueOf(parInd + 1));
                    Result.append(". parameter: ");
                    Result.append(paramText);
                    Result.append(parSuffixStr);
                }
            }
        } else {
            TMthdParam param;
            // getParam returns null past the end, which ends the loop; each parameter is listed
            // even when its hint is empty.
            for (int parInd = 0; (param = getParam(parInd)) != null; ++parInd) {
                String paramText;
                paramText = Utils_Text.stringToEnter(param.getHint());
                if (Html) {
                    paramText = Utils_XML_Cnv.fixTextForHtml(paramText, true);
                }
                Result.append(newLineStr);
                Result.append(parPrefixStr);
                Result.append(String.valueOf(parInd + 1));
                Result.append(". parameter: ");
                Result.append(paramText);
                Result.append(parSuffixStr);
            }
        }

        if (Html) {
            // we end the unnumbered html list
            if (!rap) {
                Result.append("</ul>");
            }

            // HTML output is filtered for the target processor in the same way as the user type
            // hints.
            TCpu processor = getTargetProcessor();
            if (processor != null) {
                return CPUindex.removeVersionSpecificBeanHelpFromHtml_ForTgtCpu(processor, UtilsText.safeToString(Result));
            }
        }

        return Result.toString();
    }

    /**
     * The user-given name, when set, replaces the item name everywhere getItemName is used.
     */
    @Override /*override*/
    public String getItemName() {
        if (FUserMethodName != null)
            return FUserMethodName;
        else
            return super.getItemName();
    }

    /**
     * Returns the same text as getItemName, since the fallback reaches the base item name.
     */
    public String getUserMethodName() {
        if (FUserMethodName != null)
            return FUserMethodName;
        else
            return getItemName();
    }

    /**
     * A name equal to fItemName is stored as null, so renaming "Init" back to its default name
     * "Init" removes the "UsrMethodName" key on save.
     */
    public void setUserMethodName(String name) {
        if ((name == null) || (name.length() == 0) ||
                (name.contentEquals(fItemName)))
            FUserMethodName = null;
        else
            FUserMethodName = name;
    }

    public String getMethodOrigName() {
        return getSymbol();
    }

    public String getDefaultMethodName() {
        return fItemName;
    }

    /**
     * Re-applies the interface constraints only on a real change of mode.
     */
    public void setMethodMode(ComponentItems.TMthdEvntMode Mode) {
        if (FMthdMode != Mode) {
            FMthdMode = Mode;
            applyMethodRequiredByInterface();
        }
    }

    public ComponentItems.TMthdEvntMode getMethodMode() {
        return FMthdMode;
    }

    /**
     * meiUNDEFINED means no entry exists for the component.
     */
    public ComponentItems.TMthdEvntIntfMode getIntfModeForBean(TCompnt Bean) {
        if (FIntfModeForBean != null) {
            for (TIntfModeInfo interfaceModeInfo : FIntfModeForBean) {
                if (interfaceModeInfo.Bean == Bean)
                    return interfaceModeInfo.IntfMode;
            }
        }
        return ComponentItems.TMthdEvntIntfMode.meiUNDEFINED;
    }

    /**
     * meiUNDEFINED removes the entry and other modes update or add one; new entries start as
     * required, and each change re-applies the constraints.
     */
    public void setIntfModeForBean(TCompnt Bean, ComponentItems.TMthdEvntIntfMode Mode) {
        if (Bean == null)
            return;
        if (FIntfModeForBean == null) {
            if (Mode == ComponentItems.TMthdEvntIntfMode.meiUNDEFINED) return;
            FIntfModeForBean = new Vector<TIntfModeInfo>();
        }
        for (TIntfModeInfo interfaceModeInfo : FIntfModeForBean) {
            if (interfaceModeInfo.Bean == Bean) {
                if (Mode == ComponentItems.TMthdEvntIntfMode.meiUNDEFINED) {
                    interfaceModeInfo.Destroy();
                    // Returning right after the removal keeps the for-each loop from continuing
                    // over the changed Vector.
                    FIntfModeForBean.remove(interfaceModeInfo);
                } else {
                    if (interfaceModeInfo.IntfMode == Mode) return;
                    interfaceModeInfo.IntfMode = Mode;
                }
                applyMethodRequiredByInterface();
                return;
            }
        }

        if (Mode == ComponentItems.TMthdEvntIntfMode.meiUNDEFINED) return;
        TIntfModeInfo IntfModeInfo = new TIntfModeInfo();
        IntfModeInfo.Bean = Bean;
        IntfModeInfo.IntfMode = Mode;
        IntfModeInfo.setRequired(true);
        FIntfModeForBean.add(IntfModeInfo);
        applyMethodRequiredByInterface();
    }

    /**
     * Records the scope with which the method with the same symbol appears in the component Bean and
     * links that method to this one when it is published or overriding and the interface is enabled.
     *
     * @param Bean  component whose method list may contain a method with the same symbol
     * @param Scope scope of the method in Bean
     */
    public void setIntfScopeForBean(TCompnt Bean, ComponentItems.TMthdEvntScope Scope) {
        boolean IsSelected = false;
        TCompnt ThisBean = null;
        boolean IntfEnabled = false;

        if (Bean == null)
            return;

        if (FIntfModeForBean == null) {
            FIntfModeForBean = new Vector<TIntfModeInfo>();
        }
        IsSelected = false;
        // Only a same-symbol method in Bean's method list can be linked; without one, just the
        // scope entry is updated.
        TMthdItem ExtItm = (TMthdItem) Bean.MthdList.findBySymbol(getSymbol());
        if (ExtItm != null) {
            ThisBean = getOwnerComponent();
            // The link is usable when the owner is a predecessor with its component enabled, or
            // when Bean links to the owner.
            if (ThisBean == null)
                IntfEnabled = false;
            else if (ThisBean.NodeInfo.Predecessor)
                IntfEnabled = ThisBean.getCompEnabled();
            else
                IntfEnabled = Bean.containsLinkTo(ThisBean);

            // On a usable link the other item points back here and its value is copied into
            // IsSelected; otherwise a link to this item is removed.
            if (((Scope == ComponentItems.TMthdEvntScope.mePUBLISHED) || (Scope == ComponentItems.TMthdEvntScope.meOVERRIDE))
                    && isEnabled() && IntfEnabled) {
                DelphiSystem.Assert(ExtItm.FMthdScope == Scope, "TMthdItem.setIntfScopeForBean: scope differs");
                ExtItm.FExternalFrom = this;
                // copy selected status from the descendant
                IsSelected = ExtItm.getValue();
            } else if (ExtItm.FExternalFrom == this)
                ExtItm.FExternalFrom = null;
        }

        // A newly selected entry becomes required and gets the new scope; with unchanged scope
        // only a required published entry is cleared and then re-derived from IsSelected, any
        // other unchanged entry returns at once.
        for (TIntfModeInfo interfaceModeInfo : FIntfModeForBean) {
            if (interfaceModeInfo.Bean == Bean) {
                if (IsSelected && !interfaceModeInfo.isRequired())
                    interfaceModeInfo.setRequired(true);
                else if (interfaceModeInfo.IntfScope == Scope) {
                    if ((Scope == ComponentItems.TMthdEvntScope.mePUBLISHED) && interfaceModeInfo.isRequired())
                        interfaceModeInfo.setRequired(false);
                    else
                        return;
                }
                interfaceModeInfo.IntfScope = Scope;
                // if the method is made published, the required state must be updated: look at method isMethodRequiredByInterface
                if (Scope == ComponentItems.TMthdEvntScope.mePUBLISHED)
                    interfaceModeInfo.setRequired(IsSelected);
                applyMethodRequiredByInterface();
                return;
            }
        }

        // A new entry is required only when the linked method was selected, so an unselected
        // published method forces nothing.
        TIntfModeInfo IntfModeInfo = new TIntfModeInfo();
        IntfModeInfo.Bean = Bean;
        IntfModeInfo.IntfScope = Scope;
        IntfModeInfo.setRequired(IsSelected);
        FIntfModeForBean.add(IntfModeInfo);
        applyMethodRequiredByInterface();
    }

    public void analyzePascalDeclaration() {
        char ch = '\0';
        boolean flag = false;
        int Pos = 1;
        short Flen = (short) FDeclaration.length();
        if (Pos < Flen) {
            do {
                ch = FDeclaration.charAt(Pos - 1);
                if ((ch != ':') && (ch != '(') && (ch != ';')) flag = true;
                else flag = ((++Pos) >= Flen);
            } while (!flag);
        }
    }

    @Override /*override*/
    public void makeDefines(TMP_Bindings mpBinding) {
        StringBuffer HintStr = new StringBuffer();

        String MthdSymbPrefix = FList.PE_Sts.MP_MethodEventSymbolPrefix;
        TCompnt Bean = null;

        if (getSelected().isGeqThan(PEtypes.TSelection.selALWAYS)) {
            if (!(FList.PE_Sts.MP_MethodDefineVisibleOnly) ||
                    (canBeDisplayed() && (getItemLevel() != Insp.TItemLevel.itlHIDDEN))) {
                mpBinding.addDefine(MthdSymbPrefix + getSymbol(), getUserMethodName());
                mpBinding.addToList(MthdSymbPrefix + "MethodList", getSymbol());
                HintStr.setLength(0);
                HintStr.append(FDeclaration);
                Bean = getOwnerComponent();
                if (Bean != null)
                    ComponentItems.replaceInternSyntaxAndModuleName(HintStr, Bean.getCompName(), getUserMethodName());
                String macroHint;
                macroHint = Macros.textToMacroValue(UtilsText.safeToString(HintStr));
                HintStr.setLength(0);
                HintStr.append(macroHint);
                ComponentItems.defineMtdEvntHint_MaxLen(mpBinding, MthdSymbPrefix + getSymbol() + "_Hint", UtilsText.safeToString(HintStr));
                // The hint list is filled only when no method symbol prefix is configured.
                if (MthdSymbPrefix.length() == 0)
                    mpBinding.addToList("MethodHintList", UtilsText.safeToString(HintStr));
                HintStr.setLength(0);
                // The short hint is the plain-text, single-line item hint, limited in length,
                // while _HintHintLong gets the same text in full.
                HintStr.append(Utils_Text.replaceChars(Macros.textToMacroValue(Utils_XML_Cnv.removeHtmlTags(getHintWithoutVersionSpecificInfo())), Utils_Convert.EOLN_CHARS, ' '));
                ComponentItems.defineMtdEvntHint_MaxLen(mpBinding, MthdSymbPrefix + getSymbol() + "_HintHint", UtilsText.safeToString(HintStr));
                mpBinding.addDefine(MthdSymbPrefix + getSymbol() + "_HintHintLong", UtilsText.safeToString(HintStr));
            }
        }
        // if the method is not selected but shares a selected parent method, define the parent's name
        else if (ParentSharedMtd != null) {
            if (ParentSharedMtd.getSelected().isGeqThan(PEtypes.TSelection.selALWAYS)) {
                mpBinding.addDefine(MthdSymbPrefix + getSymbol() + "_Shared", ParentSharedMtd.getUserMethodName());
            }
        } // end else if ParentSharedMtd<>nil
    } // end method makeDefines

    @Override /*override*/
    public void clearTestValue() {
        super.clearTestValue();
        if (getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO)
            FLastEnblSel = getValue();
    }

    @Override /*override*/
    public boolean nextTestValue(boolean ThisItem, boolean NextInTestAllMode,
                                 SYSTEM_PPOINTER InChild, SYSTEM_PPOINTER ChangedItem) {
        boolean Result = super.nextTestValue(ThisItem, NextInTestAllMode, InChild, ChangedItem);
        // Only when this item was the one changed by the test step is its value kept as the last
        // enabled selection.
        if (((TInspItem) ChangedItem.val == this) && ((TInspItem) InChild.val == this)) {
            if (getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO)
                FLastEnblSel = getValue();
        }
        return Result;
    }

    /**
     * Method name and symbol are the same value here; setMethod_Name changes the symbol.
     */
    public String getMethod_Name() {
        return getSymbol();
    }

    public void setMethod_Name(String name) {
        setSymbol(name);
    }

    public ComponentItems.TMthdEvntScope getMethodScope() {
        return FMthdScope;
    }

    public void setMethodScope(ComponentItems.TMthdEvntScope scope) {
        assert scope != null;

        FMthdScope = scope;
    }

    public String getHtmlReference() {
        return htmlRef;
    }

    public void setHtmlReference(String ref) {
        assert ref != null;

        htmlRef = ref;
    }

    public String getInstructionsForTest() {
        return instructionsForTest;
    }

    public void setInstructionsForTest(String instructions) {
        assert instructions != null;

        instructionsForTest = instructions;
    }

    @Override
    public Object getPExAPI(@NonNull PEtypes.TExecutingScriptType scriptType) {
        // Each call returns a new wrapper bound to this item.
        return new PExInspectorMethodItemAPI(scriptType, this);
    }

    /**
     * Generates ANSI C function declaration in string for method
     *
     * @return Returns ANSI C Declaration of this method
     */
    @NonNull
    public String generateMethodAnsiCDeclaration() {
        // Builds return type, a space, the fixed "#M#_#C#" name placeholder and the C parameter
        // list; no parameters give "void #M#_#C#()", and types T1, T2 named a, b give "void
        // #M#_#C#(T1 a, T2 b)".
        int i = 0;
        StringBuffer declaration = new StringBuffer();

        // fReturnType may be null after setReturnType(""), in which case nothing is appended here.
        declaration.append(getReturnType());
        declaration.append(" ");
        declaration.append("#M#_#C#");
        declaration.append("(");

        // write here only C ansi params
        if (getParamsCount() != 0) {
            for (i = 0; i < getParamsCount(); i++) {
                if (i != 0) {
                    declaration.append(", ");
                }
                TMthdParam parameter = getParam(i);
                if (parameter != null) {
                    declaration.append(parameter.getAnsiCType());
                    declaration.append(" ");
                    declaration.append(parameter.getName());
                }
            }
        }
        declaration.append(")");
        return UtilsText.safeString(declaration.toString());
    }
} // end of class TMthdItem
