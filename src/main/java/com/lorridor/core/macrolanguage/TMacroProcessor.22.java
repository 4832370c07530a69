package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.IPExProjectExtender;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TPrphCtrl;
import com.lorridor.core.inspector.TSeriItem;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.TA_D_Item;
import com.lorridor.core.inspector.items.TAddrItem;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.inspector.items.TCfpiItem;
import com.lorridor.core.inspector.items.TCntrItem;
import com.lorridor.core.inspector.items.TCpuFreqItem;
import com.lorridor.core.inspector.items.TCpuPrphFeatureCondGrupItem;
import com.lorridor.core.inspector.items.TCpuSpeedModeItem;
import com.lorridor.core.inspector.items.TDirectoryItem;
import com.lorridor.core.inspector.items.TEnumBoolItem_Pred;
import com.lorridor.core.inspector.items.TEnumGrupItem;
import com.lorridor.core.inspector.items.TEnumItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TImportPropFromCpu;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.inspector.items.TIntfModeInfo;
import com.lorridor.core.inspector.items.TIntgEnumItem;
import com.lorridor.core.inspector.items.TIntgItem;
import com.lorridor.core.inspector.items.TIntrItem;
import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.inspector.items.TListItemFromFile;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TMthdParam;
import com.lorridor.core.inspector.items.TPinNumItem;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.inspector.items.TPrioItem;
import com.lorridor.core.inspector.items.TPriorItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.inspector.items.TRealItem;
import com.lorridor.core.inspector.items.TStrgListItem;
import com.lorridor.core.inspector.items.TTimeItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;

public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {
    @NonNull
    private TPE_Sts peSts;
    public boolean FInsideSharedCHG;
    public int InLvl;
    public TMacroProcParam F_MPP;
    public TCompnt comp;
    @Nullable
    private TCompnt lastCompntInGetSetFeature = null;
    @Nullable
    private String lastSymbolInGetSetFeature = null;
    @Nullable
    private TInspItem lastItmInGetSetFeature = null;

    private void getsetPropertyFeature(String PropName, String Feature, @NonNull String newValueStr, boolean SetIt, boolean IgnoreIfFail, StringBuffer Result) {
        TInspItem Itm = null;
        TInspItem Itm2 = null;
        int Int = 0;
        int Val = 0;
        PEtypes.TSelection NewSel;
        int NewSel_IntVal = 0;
        long Val64 = 0;
        BigInteger valBigInt = BigInteger.ZERO;
        String propSymbol=null;
        String OldText = "";
        String WasItmText = "";
        StringBuffer ErrMsg = new StringBuffer();
        boolean WasCanDel = false, WasFamDsbl;
        boolean BoolVal = false;
        boolean WasRenamePrphs = false;
        boolean ForceValue = false;
        boolean compIsInhrOrLinked = false;
        boolean interfaceAppliedToLinkedComp = true;
        boolean AllowSet = false;
        double ValR = 0;

        TCompnt TmpBn = null;
        boolean IsItSharedItem = false;
        boolean TypeChangedInTest = false;
        boolean DoExit;
        boolean reqThroughLinkToCompFrom3rdPartyComp = false;
        Result.setLength(0);
        if (PropName.startsWith("@_ProjectOptions_@"))  // project option, it is not component symbol
        {
            if ("Value".equals(Feature)) {
                if ("StaticCodeRelDir".equals(SYSTEM.Copy(PropName, 18 + 1, PropName.length() - 18))) {
                    if (SetIt)
                        peSts.relDestStaticCodeDirectory = newValueStr;
                    else {
                        Result.setLength(0);
                        Result.append(peSts.relDestStaticCodeDirectory);
                    }
                    return;
                }
                if (peSts.Project != null && peSts.Project.getClientProject() != null) {
                    String optionName = SYSTEM.Copy(PropName, 18 + 1, PropName.length() - 18);
                    boolean optionProcessed = false;
                    Collection<IPExProjectExtender> extenders = peSts.Project.getClientProject().getProjectExtenders();
                    for (IPExProjectExtender extender : extenders) {
                        if (SetIt) {
                            if (extender.setProjectOptionFromScript(optionName, newValueStr))
                                optionProcessed = true;
                            else
                                continue;
                        } else {
                            String optionValue = extender.getProjectOptionForScript(optionName);
                            if (optionValue != null) {
                                Result.setLength(0);
                                Result.append(optionValue);
                                optionProcessed = true;
                            } else
                                continue;
                        }
                        break;
                    }
                    if (!optionProcessed)
                        criticalError("Unsupported project option: " + PropName);
                } else {
                    criticalError("Unexpected status, project not found");
                }
            } else if ("Index".equals(Feature)) {
                if ("MainModuleUpdate".equals(SYSTEM.Copy(PropName, 18 + 1, PropName.length() - 18))) {
                    if (SetIt) {
                        Val = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                        if ((Val >= 0) && (Val <= Types.TOverWriteUserModules.last().ordinal()))
                            peSts.MainModuleUpdate = Types.TOverWriteUserModules.values()[Val];
                        else
                            criticalError(PropName + ": Index out of range");
                    } else {
                        Result.setLength(0);
                        Result.append(String.valueOf(peSts.MainModuleUpdate.ordinal()));
                    }
                } else if ("EventModulesUpdate".equals(SYSTEM.Copy(PropName, 18 + 1, PropName.length() - 18))) {
                    if (SetIt) {
                        Val = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                        if ((Val >= 0) && (Val <= Types.TOverWriteUserModules.last().ordinal()))
                            peSts.EventModulesUpdate = Types.TOverWriteUserModules.values()[Val];
                        else
                            criticalError(PropName + ": Index out of range");
                    } else {
                        Result.setLength(0);
                        Result.append(String.valueOf(peSts.EventModulesUpdate.ordinal()));
                    }
                } else if ("UserModulesUpdate".equals(SYSTEM.Copy(PropName, 18 + 1, PropName.length() - 18))) {
                    if (SetIt) {
                        Val = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                        if ((Val >= 0) && (Val <= 3))
                            peSts.OtherUserModulesUpdate = Types.TOverWriteUserModules.values()[Val];
                        else
                            criticalError(PropName + ": Index out of range");
                    } else {
                        Result.setLength(0);
                        Result.append(String.valueOf(peSts.OtherUserModulesUpdate.ordinal()));
                    }
                } else if ("GenerateISR".equals(SYSTEM.Copy(PropName, 18 + 1, PropName.length() - 18))) {
                    if (SetIt) {
                        Val = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                        if (Val == 0)
                            peSts.GenerateISRs = false;
                        else if (Val == 1)
                            peSts.GenerateISRs = true;
                        else
                            criticalError(PropName + ": Index out of range");
                    } else {
                        Result.setLength(0);
                        Result.append(((peSts.GenerateISRs) ? "1" : "0"));
                    }
                } else if ("StaticFilesGenerationMode".equals(SYSTEM.Copy(PropName, 18 + 1, PropName.length() - 18))) {
                    if (SetIt) {
                        Val = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                        if (Val == 0)
                            peSts.projectStaticFilesGenerationMode = Types.ProjectStaticFilesGenerationMode.sgcmLINKED;
                        else if (Val == 1)
                            peSts.projectStaticFilesGenerationMode = Types.ProjectStaticFilesGenerationMode.sgcmSTANDALONE;
                        else
                            criticalError(PropName + ": Index out of range");
                    } else {
                        Result.setLength(0);
                        switch (peSts.projectStaticFilesGenerationMode) {
                            case sgcmLINKED:
                                Result.append("1");
                                break;
                            case sgcmSTANDALONE:
                                Result.append("0");
                                break;
                            default:
                                assert false;
                                break;
                        }
                    }
                } else
                    criticalError("Unsupported project option: " + PropName);
            } else
                criticalError("It is possible to set only Index or Value in project options");
            return;
        }
        if ((F_MPP.ExecutingScriptType != PEtypes.TExecutingScriptType.estCHG) && (F_MPP.ExecutingScriptType != PEtypes.TExecutingScriptType.estOTHER_CHG)) {
            if (SetIt) {
                AllowSet = false;
                if ((peSts.CompTesting == PEtypes.TCompTesting.ctTS2)) {
                    if (("Error".equals(Feature)) || ("Warning".equals(Feature)) || ("ExtraText".equals(Feature)))
                        AllowSet = true;
                }
                if (!((AllowSet) || (peSts.CompTesting == PEtypes.TCompTesting.ctTS2_DEPENDENCY))) {
                    criticalError("%set " + Feature + " is not allowed from " + peSts.CompTesting.toString() + " script; it is allowed only from CHG script (some exceptions for TS2 files)");
                }
            }
        }
        // without a component, only reading of a linked property (leading @) or access to the CPU is possible
        if ((comp == null) && ((SetIt) || (!PropName.startsWith("@"))) && (!PropName.startsWith("@_CPU_@")))
        {
            criticalError("Command %" + Macros.CMD_NAME[(SetIt ? 1 : 0)] + " cannot be used in this type of script. It can be used in component script only.");
            return;
        }
        if (!(SetIt)) {
            if (Feature.charAt(Feature.length() - 1) == ']') {
                if (Feature.startsWith("SymbolValue[")) {
                    getsetPropertyFeature(PropName, "SymbolValue", SYSTEM.Copy(Feature, 12 + 1, Feature.length() - 12 - 1), false, false, Result);
                    return;
                } else if (Feature.startsWith("IndexFromDefinedValue[")) {
                    getsetPropertyFeature(PropName, "IndexFromDefinedValue", SYSTEM.Copy(Feature, 22 + 1, Feature.length() - 22 - 1), false, false, Result);
                    return;
                } else if (Feature.startsWith("DefinedValueFromIndex[")) {
                    getsetPropertyFeature(PropName, "DefinedValueFromIndex", SYSTEM.Copy(Feature, 22 + 1, Feature.length() - 22 - 1), false, false, Result);
                    return;
                } else if (Feature.startsWith("ItemSpecificClockConfiguration[")) {
                    getsetPropertyFeature(PropName, "ItemSpecificClockConfiguration", Feature.substring("ItemSpecificClockConfiguration".length() + 1, Feature.length() - 1), false, false, Result);
                    return;
                } else if (Feature.startsWith("EventParamName[")) {
                    getsetPropertyFeature(PropName, "EventParamName", Feature.substring("EventParamName".length() + 1, Feature.length() - 1), false, false, Result);
                    return;
                } else if (Feature.startsWith("EventParamType[")) {
                    getsetPropertyFeature(PropName, "EventParamType", Feature.substring("EventParamType".length() + 1, Feature.length() - 1), false, false, Result);
                    return;
                } else if (Feature.startsWith("EventParamAnsiCType[")) {
                    getsetPropertyFeature(PropName, "EventParamAnsiCType", Feature.substring("EventParamAnsiCType".length() + 1, Feature.length() - 1), false, false, Result);
                    return;
                } else if (Feature.startsWith("PinFunctionalProperties[")) {
                    getsetPropertyFeature(PropName, "PinFunctionalProperties", Feature.substring("PinFunctionalProperties".length() + 1, Feature.length() - 1), false, false, Result);
                    return;
                }
            }
        }
        TCompnt OwBean = null;
        TCompnt Bn;
        propSymbol = PropName;
        if ((propSymbol.length() > 0) && propSymbol.charAt(0) == '@') {
            StringBuilder propSymbolBuilder = new StringBuilder(PropName);
            OwBean = comp;
            Int = 1;
            propSymbolBuilder.delete(0, 0 + 1);
            while ((Int < propSymbolBuilder.length()) && (propSymbolBuilder.charAt(Int - 1) != '@')) {
                Int++;
            }
            if (("_CPU_".equals(
                            SYSTEM.Copy(propSymbolBuilder, 1, Int - 1)))) {
                Map<String, Integer> symbolsSurelyDefinedInChgScript = F_MPP.symbolsSurelyDefinedInChgScript;
                if (symbolsSurelyDefinedInChgScript != null && (
                        !symbolsSurelyDefinedInChgScript.containsKey("CPUfamily")
                                && !symbolsSurelyDefinedInChgScript.containsKey("CPUproducer")
                                && symbolsSurelyDefinedInChgScript.containsKey("CPUsubFamily")
                                && !symbolsSurelyDefinedInChgScript.containsKey("CPUtype")))
                    importantWarning_CDE("The link \"_CPU_\" was used without testing existence of symbol CPUfamily or CPUsubFamily or CPUtype. " +
                                    "This may cause problem if there is no processor component in the project. Use %ifdef or %if defined().");
                if (SetIt && (OwBean != null) && (!OwBean.getCompEnabled())) return;
                Bn = peSts.TgtCpu;
                if (Bn != null) {
                    if ((!SetIt) || "ReqValue".equals(Feature))
                    {
                        // symbol of a link inside the CPU component
                        int pp = propSymbolBuilder.toString().indexOf('@', Int);
                        if (pp > 0) {
                            String symbol = SYSTEM.Copy(propSymbolBuilder, Int + 1, pp - Int);
                            Itm = findInheritedOrLinkedItemWithComp(Bn, symbol);
                            if (Itm != null) {
                                reqThroughLinkToCompFrom3rdPartyComp = true;
                                try {
                                    Bn = Macros.getInheritedOrLinkedBeanFromItem(Itm);
                                    if ((Itm instanceof TInhrLinkItem) && (!((TInhrLinkItem) Itm).isInterfaceAppliedToSharedCompnt(Bn))) {
                                        if (Itm.isFullyEnabled() && !(peSts.Project.ProjectLoading)) {
                                            ((TInhrLinkItem) Itm).applyInterfaceToSharedBean();
                                        } else
                                            interfaceAppliedToLinkedComp = false;
                                    }
                                    compIsInhrOrLinked = true;
                                } catch (Exception _e) {
                                    PEDebug.printStackTraceForDebug(_e);
                                    Bn = null;
                                }
                            }
                            Int = pp + 1;
                        }
                    }
                }
            } else if (Int > 1 && propSymbolBuilder.charAt(0) == '>') {
                if (SetIt && (OwBean != null) && (!OwBean.getCompEnabled())) return;
                try {
                    Bn = (TCompnt) peSts.Project.findEnabledItemByName(SYSTEM.Copy(propSymbolBuilder,
                                    2, Int - 2),
                            Cnfgrtns.ntBEAN_MASK | Cnfgrtns.ntCPU_MASK);
                } catch (Exception _e) {
                    PEDebug.printStackTraceForDebug(_e);
                    Bn = null;
                }
            } else {
                Itm = findInheritedOrLinkedItemWithComp(comp, SYSTEM.Copy(propSymbolBuilder, 1, Int - 1));
                if (Itm != null) {
                    if (SetIt && (!OwBean.getCompEnabled()) && (Itm instanceof TInhrLinkItem))
                        return;
                    try {
                        Bn = Macros.getInheritedOrLinkedBeanFromItem(Itm);
                        if ((Itm instanceof TInhrLinkItem) && (!((TInhrLinkItem) Itm).isInterfaceAppliedToSharedCompnt(Bn))) {
                            if (Itm.isFullyEnabled() && !(peSts.Project.ProjectLoading))
                                ((TInhrLinkItem) Itm).applyInterfaceToSharedBean();
                            else
                                interfaceAppliedToLinkedComp = false;
                        }
                        compIsInhrOrLinked = true;
                    } catch (Exception _e) {
                        PEDebug.printStackTraceForDebug(_e);
                        Bn = null;
                    }
                } else {
                    Bn = null;
                }
            }
            if (Bn != null)
                propSymbolBuilder.delete(0, 0 + Int);
            else
                propSymbolBuilder.delete(Int - 1, Int - 1 + propSymbolBuilder.length() - (Int - 1));
            propSymbol = UtilsText.safeToString(propSymbolBuilder);
        } else {
            Bn = comp;
        }
        if (Bn == null) {
            criticalError("Unassigned component (property \"" + propSymbol + "\")");
            return;
        }
        if (lastCompntInGetSetFeature == Bn && propSymbol.equals(lastSymbolInGetSetFeature)
                && (lastItmInGetSetFeature != null) && (!lastItmInGetSetFeature.getDestroying())) {
            Itm = lastItmInGetSetFeature;
        } else {
            Itm = Bn.findBySymbol(propSymbol);
            if (Itm != null) {
                lastCompntInGetSetFeature = Bn;
                lastSymbolInGetSetFeature = propSymbol;
                lastItmInGetSetFeature = Itm;
            }
        }
        if (Itm == null) {
            if (!"Name".equals(propSymbol) && !"Priority".equals(propSymbol)) {
                if ("Name".equals(SYSTEM.Copy(propSymbol, (propSymbol.length()) - ("Name".length() - 1), "Name".length())))
                    Itm = Bn.EvntList.findBySymbol(SYSTEM.Copy(propSymbol, 1, propSymbol.length() - "Name".length()));
                if ("Priority".equals(SYSTEM.Copy(propSymbol, (propSymbol.length()) - ("Priority".length() - 1), "Priority".length())))
                    Itm = Bn.EvntList.findBySymbol(SYSTEM.Copy(propSymbol, 1, propSymbol.length() - "Priority".length()));
            } else {
                Itm = Bn.EvntList.findBySymbol(propSymbol);
                if (Itm != null)
                    criticalError_Development("Invalid event feature access, symbol must contain event name as a prefix.");
            }
            if (Itm == null) {
                if (("ReqValue".equals(Feature)) && (!comp.getCompEnabled()))
                    return;
                if (("Exists?".equals(Feature)) && (!(SetIt))) {
                    Result.setLength(0);
                    Result.append("no");
                    return;
                }
                criticalError("Property not found: \"" + propSymbol + "\"");
                return;
            }
        } else if (!Itm.getSymbol().equals(propSymbol)) {
            if (propSymbol.equalsIgnoreCase(Itm.getSymbol())) {
                if (PEDebug.isCDEdebug())
                    addIntError_CDE("Item symbol is not correct (case-sensitive): " + propSymbol + "; found symbol: " + Itm.FSymbol);
            }
        }
        if (PEDebug.isFSLdebug() && (Bn == comp) && Bn.isSharedDriverSupport()) {
            IsItSharedItem = Itm.FIdenticalSettingForSharedDriver || (Itm instanceof TMthdItem) || (Itm instanceof TEvntItem);
            if (SetIt) {
                if (IsItSharedItem && !(FInsideSharedCHG))
                    criticalError_Internal("Shared item " + Itm.getItemNameSymbol() + " is set outside _Shared.chg");
                else if (!(IsItSharedItem) && FInsideSharedCHG)
                    criticalError_Internal("Un-shared item " + Itm.getItemNameSymbol() + " is set inside _Shared.chg");
            } else {
                if (FInsideSharedCHG && (!(IsItSharedItem)) && comp.isItShared_LDD())
                    criticalError_Internal("Un-shared item " + Itm.getItemNameSymbol() + " is read inside _Shared.chg");
            }
        }
        WasItmText = Itm.getText();
        peSts.Insp_DisabledBeepOccured = false;
        Insp.disableBeep(peSts);
        try {
            if (Feature.startsWith("Line[")) {
                Int = SysUtilsReplacement.strToIntDef(SYSTEM.Copy(Feature, 5 + 1, Feature.length() - 5 - 1), -1) - 1;
                if (!(Itm instanceof TStrgListItem) || ((TStrgListItem) Itm).FStringList == null)
                    criticalError("Error in type of the item");
                else if ((Int < 0) || ((Int >= ((TStrgListItem) Itm).FStringList.count()) && !(SetIt && (Int == ((TStrgListItem) Itm).FStringList.count()))))
                    criticalError("Index out of range");
                else {
                    if (SetIt) {
                        if (Int == ((TStrgListItem) Itm).FStringList.count())
                            ((TStrgListItem) Itm).FStringList.add(newValueStr);
                        else
                            ((TStrgListItem) Itm).FStringList.put(Int, newValueStr);
                    } else {
                        Result.setLength(0);
                        Result.append(((TStrgListItem) Itm).FStringList.get(Int));
                    }
                }
            } else {
                switch (Feature.length()) {
                    case 4:
                        if ("Name".equals(Feature)) {
                            if (SetIt)
                                criticalError("Item name cannot be set.");
                            else {
                                Result.setLength(0);
                                Result.append(Itm.getItemName());
                            }
                        } else if ("Text".equals(Feature)) {
                            if (SetIt)
                                OldText = getsetPropFeature_setValue(Bn, Itm, newValueStr);
                            Result.setLength(0);
                            Result.append(Macros.textToMacroValue(Itm.getText()));
                        } else if ("Bool".equals(Feature))
                        {
                            if (SetIt)
                                BoolVal = getsetPropFeature_strToBool(newValueStr);
                            else
                                BoolVal = false;
                            if (Itm instanceof TBoolItem) {
                                if (SetIt)
                                    ((TBoolItem) Itm).setValue(BoolVal);
                                else {
                                    Result.setLength(0);
                                    Result.append(PEtypes.convertBoolToYesNo(((TBoolItem) Itm).getValue()));
                                }
                            } else if (Itm instanceof TBoolGrupItem) {
                                if (SetIt)
                                    ((TBoolGrupItem) Itm).setValue(BoolVal);
                                else {
                                    Result.setLength(0);
                                    Result.append(PEtypes.convertBoolToYesNo(((TBoolGrupItem) Itm).getValue()));
                                }
                            } else
                                criticalError("Error in item type, boolean expected");
                        } else
                            getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 5:
                        if ("Value".equals(Feature)) {
                            if (SetIt)
                                OldText = getsetPropFeature_setValue(Bn, Itm, newValueStr);
                            else {
                                Result.setLength(0);
                                Result.append(getsetPropFeature_getValueMacro(Itm));
                            }
                        } else if ("Error".equals(Feature)) {
                            if (SetIt) {
                                // nothing to do if the same error is already set
                                if (!(Itm.getErrorText() && Itm.getExtraText().contentEquals(newValueStr))) {
                                    // set error to the TS2 item
                                    if (peSts.CompTesting == PEtypes.TCompTesting.ctTS2) {
                                        Itm.setTs2Error(newValueStr);
                                        TmpBn = Beans.getBeanFromItem(Itm);

                                        // set CompErrors to selected beans and to the previous (inherited)
                                        while (TmpBn != null) {
                                            TmpBn.CompErrors |= 4;
                                            if (!(TmpBn.NodeInfo.Predecessor))
                                                TmpBn = null;
                                            else
                                                TmpBn = Beans.getBeanFromItem(TmpBn.NodeInfo.InheritsFrom);
                                        }
                                    } else {
                                        if (PropName.startsWith("@"))
                                            criticalError("Setting error to another component is not allowed from CHG");
                                        Itm.setChgError(newValueStr);
                                    }
                                    Itm.FList.changedErrorText();
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                if (comp != null && F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estCHG)
                                    Itm.checkIt();
                                Result.setLength(0);
                                Result.append(Itm.getExtraText());
                            }
                        } else if ("Index".equals(Feature)) {
                            if ((!(Itm instanceof TEnumBoolItem_Pred) && !(Itm instanceof TIntgEnumItem)) && !(Itm instanceof TEnumGrupItem) && !(Itm instanceof TVrntItem)) {
                                criticalError("Error in property type: \"" + propSymbol + "\"");
                                return;
                            } else {
                                if (SetIt) {
                                    try {
                                        Int = SysUtilsReplacement.strToInt(newValueStr);
                                    } catch (Exception _e) {
                                        PEDebug.printStackTraceForDebug(_e);
                                        criticalError("Error in integer value: " + newValueStr + " for property \"" + propSymbol + "\" Index");
                                        return;
                                    }
                                    if (Itm instanceof TEnumBoolItem_Pred) {
                                        if (((TEnumBoolItem_Pred) Itm).getIndex() != Int) {
                                            ((TEnumBoolItem_Pred) Itm).setIndex(Int);
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    } else if (Itm instanceof TIntgEnumItem) {
                                        if (((TIntgEnumItem) Itm).getIndex() != Int) {
                                            ((TIntgEnumItem) Itm).setIndex(Int);
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    } else if (Itm instanceof TEnumGrupItem) {
                                        if (((TEnumGrupItem) Itm).getIndex() != Int) {
                                            ((TEnumGrupItem) Itm).setIndex(Int);
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    } else if (Itm instanceof TVrntItem) {
                                        if (((TVrntItem) Itm).getIndex() != Int) {
                                            ((TVrntItem) Itm).setIndex(Int);
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    } else
                                        criticalError("%set Index - error in item type");
                                } else {
                                    if (Itm instanceof TEnumBoolItem_Pred) {
                                        Result.setLength(0);
                                        Result.append(String.valueOf(((TEnumBoolItem_Pred) Itm).getIndex()));
                                    } else if (Itm instanceof TIntgEnumItem) {
                                        Result.setLength(0);
                                        Result.append(String.valueOf(((TIntgEnumItem) Itm).getIndex()));
                                    } else if (Itm instanceof TEnumGrupItem) {
                                        Result.setLength(0);
                                        Result.append(String.valueOf(((TEnumGrupItem) Itm).getIndex()));
                                    } else if (Itm instanceof TVrntItem) {
                                        Result.setLength(0);
                                        Result.append(String.valueOf(((TVrntItem) Itm).getIndex()));
                                    } else
                                        criticalError("%get Index - error in item type");
                                }
                            }
                        } else
                            getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 7:
                        if ("IsError".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {

                                if (PEDebug.isCDEdebug() && !(Itm.isEnabled()))
                                    addIntError_CDE("Item is disabled, functionality of \"IsError\" feature is not guaranteed");
                                if (comp != null && F_MPP.ExecutingScriptType == PEtypes.TExecutingScriptType.estCHG)
                                    Itm.checkIt();

                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(Itm.get_Error()));
                                if ((Itm instanceof TTmngItem)
                                        && ((TTmngItem) Itm).getTimingStatus() == Tmg_Items.TTmngStts.tsTMG_ERR)
                                {
                                    Result.setLength(0);
                                    Result.append(PEtypes.convertBoolToYesNo(true));
                                }
                            }
                        } else if ("Warning".equals(Feature)) {
                            if (SetIt) {
                                switch (peSts.CompTesting) {
                                    case ctCHG: {
                                        if (PropName.startsWith("@"))
                                            criticalError("Setting warning to another component is not allowed from CHG");
                                        Itm.setChgWarning(newValueStr);
                                        break;
                                    }
                                    case ctTS2: {
                                        Itm.setTs2Warning(newValueStr);
                                        break;
                                    }
                                    case ctTS2_DEPENDENCY:
                                        break;
                                    default:
                                        criticalError("%set Warning supported only from CHG/TS2, not from " + peSts.CompTesting.toString());
                                        break;
                                }

                            } else
                                getsetPropFeature_reportUnknownFeature(Feature);
                        } else if ("MaxItem".equals(Feature)) {
                            if (SetIt)
                                criticalError("\"%set MaxItem\" is not supported");
                            else {
                                if (Itm instanceof TListItem) {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TListItem) Itm).FChilds.getCount() - 1));
                                } else
                                    criticalError("%get MaxItem - error in item type");
                            }
                        } else if ("Exists?".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                Result.setLength(0);
                                Result.append("yes");
                            }  // because the item exists

                        } else if ("IntUsed".equals(Feature)) {
                            importantWarning_Internal("Feature IntUsed is deprecated; it was replaced by new feature InterruptUsageStrategy");
                            if (!(Itm instanceof TIntrItem)) {
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            } else if (SetIt) {
                                if (((TIntrItem) Itm).setIntUsedFromScript(getsetPropFeature_strToBool(newValueStr)))
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                            } else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(((TIntrItem) Itm).getIntUsed()));
                            }
                        } else if ("IntType".equals(Feature)) {
                            if (!(Itm instanceof TIntrItem)) {
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            } else if (SetIt) {
                                Hw_Items.TIntrType wasIntType = (((TIntrItem) Itm).getIntType());
                                ((TIntrItem) Itm).setIntType(Hw_Items.TIntrType.string2enum(newValueStr, wasIntType));  // On error wasIntType is set
                                if (wasIntType != ((TIntrItem) Itm).getIntType())
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                            } else {
                                Result.setLength(0);
                                Result.append(((TIntrItem) Itm).getIntType().getStorageId());
                            }
                        } else if ("Strings".equals(Feature)) {
                            if (SetIt) {
                                if (!(Itm instanceof TStrgListItem))
                                    criticalError("%set Strings - bad item type");
                                else {
                                    getsetPropFeature_updateStringListValue(((TStrgListItem) Itm).FStringList, "%set Strings -", newValueStr);
                                }
                            } else
                                criticalError("\"%get Strings\" is not supported");
                        } else if ("BaseDir".equals(Feature)) {
                            if (!(Itm instanceof TDirectoryItem))
                                criticalError("Invalid item type - directory expected");
                            if (SetIt) {
                                ((TDirectoryItem) Itm).BaseDir.setLength(0);
                                ((TDirectoryItem) Itm).BaseDir.append(newValueStr);
                            } else {
                                Result.setLength(0);
                                Result.append(((TDirectoryItem) Itm).BaseDir);
                            }
                        } else
                            getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 8:
                        if ("ReadOnly".equals(Feature)) {
                            if (SetIt) {
                                // leading '!' forces the value also for the item read-only settings
                                if (newValueStr.length() != 0 && newValueStr.charAt(0) == '!') {
                                    ForceValue = true;
                                    BoolVal = getsetPropFeature_strToBool(SYSTEM.Copy(newValueStr, 1 + 1, newValueStr.length()));
                                } else {
                                    ForceValue = false;
                                    BoolVal = getsetPropFeature_strToBool(newValueStr);
                                }
                                if (BoolVal) {
                                    if (!(Itm.getReadOnly()))
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    Itm.setReadOnly(true);
                                } else if (ForceValue || (!(Itm.getItemReadOnly()))) {
                                    if (Itm.getTrueReadOnly())
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    Itm.setReadOnly(false);
                                    if (ForceValue) {
                                        Itm.setUserReadOnly(false);
                                        Itm.setItemReadOnly(false);
                                    }
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(Itm.getReadOnly()));
                            }
                        } else if ("MinValue".equals(Feature)) {
                            if (Itm instanceof TIntgItem) {
                                if (SetIt) {
                                    String strValue;
                                    Int = (1 + (newValueStr.indexOf("=")));
                                    if (Int > 0) {
                                        if (((TIntgItem) Itm).getChangeValueIntoRange())
                                            criticalError("Cannot set MinValue_Reason while feature ChangeValueIntoRange is turned ON.");
                                        ((TIntgItem) Itm).setMinValue_Reason( SYSTEM.Copy(newValueStr, Int + 1, newValueStr.length()).trim());
                                        strValue = SYSTEM.Copy(newValueStr, 1, Int - 1);
                                    } else
                                        strValue = newValueStr;
                                    try {
                                        valBigInt = SysUtilsReplacement.strToBigInt(strValue);
                                    } catch (Exception e) {
                                        criticalError("Error in integer value: " + strValue + " for property \"" + propSymbol + "\"");
                                        return;
                                    }
                                    if (PEDebug.isCDEdebug() && ((TIntgItem) Itm).getChangeValueIntoRange() && valBigInt.compareTo(((TIntgItem) Itm).ItemMinValue) < 0)
                                        importantWarning_CDE("Script attempt to set MinValue lower then defined in the .bean and \"ChangeValueIntoRange\" is turned ON. This can cause unwanted project modification during loading. It is recommended to turn OFF \"ChangeValueIntoRange\".");
                                    if (((TIntgItem) Itm).getMinValue().compareTo(valBigInt) != 0) {
                                        ((TIntgItem) Itm).setMinValue(valBigInt);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TIntgItem) Itm).getMinValue()));
                                }
                            } else if (Itm instanceof TRealItem) {
                                if (SetIt) {
                                    try {
                                        ValR = Utils_Convert.strToReal(newValueStr);
                                    } catch (Exception e) {
                                        criticalError("Error in real value: " + newValueStr + " for property \"" + propSymbol + "\"");
                                        return;
                                    }
                                    if (PEDebug.isCDEdebug() && (ValR < ((TRealItem) Itm).ItemMinValue))
                                        importantWarning_CDE("Script attempt to set MinValue lower then defined in the .bean. This can cause unwanted project modification during loading.");
                                    if (((TRealItem) Itm).getMinValue() != ValR) {
                                        ((TRealItem) Itm).setMinValue(ValR);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(Macros.realToMacroValue(((TRealItem) Itm).getMinValue()));
                                }
                            } else if (Itm instanceof TListItem) {
                                if (SetIt) {
                                    try {
                                        Val = SysUtilsReplacement.strToInt(newValueStr);
                                    } catch (Exception e) {
                                        criticalError("Error in integer value: " + newValueStr + " for property \"" + propSymbol + "\"");
                                        return;
                                    }
                                    if (((TListItem) Itm).getMinItems() != Val) {
                                        if (PEDebug.isCDEdebug() && (Val < ((TListItem) Itm).getItemMinItems()))
                                            addIntError_CDE("Setting MinValue lower than it is set by the component may cause, that component will not be possible load from project correctly");
                                        if (((TListItem) Itm).FChilds.getCount() < Val)
                                            increaseScriptChangeLevelToRepeatChg(Itm, ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT);
                                        else
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                    ((TListItem) Itm).setMinItems(Val);
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TListItem) Itm).getMinItems()));
                                }
                            } else
                                criticalError("Error in type of the item");
                        } else if ("MaxValue".equals(Feature)) {
                            if (Itm instanceof TIntgItem) {
                                if (SetIt) {
                                    String strValue;
                                    Int = (1 + (newValueStr.indexOf("=")));
                                    if (Int > 0){
                                        if (((TIntgItem) Itm).getChangeValueIntoRange())
                                            criticalError("Cannot set MaxValue_Reason while feature ChangeValueIntoRange is turned ON.");
                                        ((TIntgItem) Itm).setMaxValue_Reason( SYSTEM.Copy(newValueStr, Int + 1, newValueStr.length()).trim());
                                        strValue = SYSTEM.Copy(newValueStr, 1, Int - 1);
                                    } else
                                        strValue = newValueStr;
                                    try {
                                        valBigInt = SysUtilsReplacement.strToBigInt(strValue);
                                    } catch (Exception e) {
                                        criticalError("Error in integer value: " + strValue + " for property \"" + propSymbol + "\"");
                                        return;
                                    }
                                    if (PEDebug.isCDEdebug() && ((TIntgItem) Itm).getChangeValueIntoRange()
                                            && valBigInt.compareTo(((TIntgItem) Itm).ItemMaxValue) > 0
                                            && ((TIntgItem) Itm).ItemMaxValue.compareTo(((TIntgItem) Itm).ItemMinValue) > 0)
                                        importantWarning_CDE("Script attempt to set MaxValue greater then defined in the .bean and \"ChangeValueIntoRange\" is turned ON. This can cause unwanted project modification during loading. It is recommended to turn OFF \"ChangeValueIntoRange\".");
                                    if (((TIntgItem) Itm).getMaxValue().compareTo(valBigInt) != 0) {
                                        ((TIntgItem) Itm).setMaxValue(valBigInt);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TIntgItem) Itm).getMaxValue()));
                                }
                            } else if (Itm instanceof TRealItem) {
                                if (SetIt) {
                                    try {
                                        ValR = Utils_Convert.strToReal(newValueStr);
                                    } catch (Exception _e) {
                                        PEDebug.printStackTraceForDebug(_e);
                                        criticalError("Error in real value: " + newValueStr + " for property \"" + propSymbol + "\"");
                                        return;
                                    }
                                    if (PEDebug.isCDEdebug() && (ValR > ((TRealItem) Itm).ItemMaxValue))
                                        importantWarning_CDE("Script attempt to set MaxValue greater then defined in the .bean. This can cause unwanted project modification during loading.");
                                    if (((TRealItem) Itm).getMaxValue() != ValR) {
                                        ((TRealItem) Itm).setMaxValue(ValR);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(Macros.realToMacroValue(((TRealItem) Itm).getMaxValue()));
                                }
                            } else if (Itm instanceof TListItem) {
                                if (SetIt) {
                                    if (PEDebug.isCDEdebug() && !(Bn == comp) && !("-1".contentEquals(newValueStr)))
                                        addIntError_CDE("It is not allowed to change maximal number of item in the list for another components, because the command deallocates properties of the another component, which may cause fatal errors");
                                    try {
                                        Val = SysUtilsReplacement.strToInt(newValueStr);
                                    } catch (Exception _e) {
                                        PEDebug.printStackTraceForDebug(_e);
                                        criticalError("Error in integer value: " + newValueStr + " for property \"" + propSymbol + "\"");
                                        return;
                                    }
                                    if (((TListItem) Itm).getMaxItems() != Val) {
                                        if (PEDebug.isCDEdebug() && (Val > ((TListItem) Itm).getItemMaxItems()))
                                            addIntError_CDE("Setting MaxValue higher than it is set by the component may cause, that component will not be loaded from project correctly");
                                        if (((TListItem) Itm).FChilds.getCount() > Val) {
                                            increaseScriptChangeLevelToRepeatChg(Itm, ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT);
                                        } else
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                    ((TListItem) Itm).setMaxItems(Val);
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TListItem) Itm).getMaxItems()));
                                }
                            } else
                                criticalError("Error in type of the item");
                        } else if ("MinCount".equals(Feature)) {
                            if (Itm instanceof TCfpiItem) {
                                if (SetIt) {
                                    Val64 = SysUtilsReplacement.strToInt64(newValueStr);
                                    if (Val64 != ((TCfpiItem) Itm).FMinCount) {
                                        ((TCfpiItem) Itm).FMinCount = Val64;
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TCfpiItem) Itm).FMinCount));
                                }
                            } else if (Itm instanceof TSeriItem) {
                                if (SetIt) {
                                    Val64 = SysUtilsReplacement.strToInt64(newValueStr);
                                    if (Val64 != ((TSeriItem) Itm).FMinCount) {
                                        ((TSeriItem) Itm).FMinCount = Val64;
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TSeriItem) Itm).FMinCount));
                                }
                            } else
                                criticalError("Error in type of the item, TCfpiItem expected");
                        } else if ("MaxCount".equals(Feature)) {
                            if (Itm instanceof TCfpiItem) {
                                if (SetIt) {
                                    Val64 = SysUtilsReplacement.strToInt64(newValueStr);
                                    if (Val64 != ((TCfpiItem) Itm).getMaxCount()) {
                                        ((TCfpiItem) Itm).setMaxCount(Val64);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TCfpiItem) Itm).getMaxCountTmgReq()));
                                }
                            } else if (Itm instanceof TSeriItem) {
                                if (SetIt) {
                                    Val64 = SysUtilsReplacement.strToInt64(newValueStr);
                                    if (Val64 != ((TSeriItem) Itm).FMaxCount) {
                                        ((TSeriItem) Itm).FMaxCount = Val64;
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TSeriItem) Itm).FMaxCount));
                                }
                            } else
                                criticalError("Error in type of the item, TCfpiItem expected");
                        } else if ("AddrType".equals(Feature)) {
                            if (Itm instanceof TAddrItem) {
                                if (SetIt) {
                                    if (!(((TAddrItem) Itm).getAddrTextType().contentEquals(newValueStr))) {
                                        ((TAddrItem) Itm).setAddrTextType(newValueStr);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(((TAddrItem) Itm).getAddrTextType());
                                }
                            } else
                                criticalError("Error in type of the item, Address expected");
                        } else if ("ItemFile".equals(Feature)) {
                            if (Itm instanceof TListItemFromFile) {
                                TListItemFromFile listItm = (TListItemFromFile) Itm;
                                if (SetIt) {
                                    if (!(listItm.getItemsTypeChangeAble()))
                                        importantWarning_CDE("ItemsType is not change-able for this property, %set command shall not be used and may not work propely for the property: "
                                                + Itm.getItemReferenceStr());
                                    StringBuffer fixedPath = new StringBuffer(newValueStr);
                                    fixSlashesInPath(fixedPath);
                                    if (!(fixedPath.toString().contentEquals(listItm.getItemsFile()))) {
                                        String denyReason = listItm.getReasonToDenyItemFileChangeFromScript();
                                        if (denyReason != null) {
                                            importantWarning_CDE("%set command changing item content ignored, because " + denyReason);
                                            return;
                                        }
                                        listItm.setItemsFile(fixedPath.toString());
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(listItm.getItemsFile());
                                }
                            } else
                                criticalError("Error in type of the item, ListItemFromFile expected");
                        } else if ("Allocate".equals(Feature)) {
                            if (Itm instanceof TA_D_Item) {
                                if (SetIt) {
                                    BoolVal = getsetPropFeature_strToBool(newValueStr);
                                    if (((TA_D_Item) Itm).FBean_Allocate != BoolVal) {
                                        WasFamDsbl = peSts.PrjSetTmngFlgToFamDisabled;
                                        peSts.PrjSetTmngFlgToFamDisabled = true;
                                        try {
                                            ((TA_D_Item) Itm).FBean_Allocate = BoolVal;
                                            ((TA_D_Item) Itm).setAllocate(((TA_D_Item) Itm).FBean_Allocate);
                                            if ((((TPrphItem) Itm).get_Error()) && (!(BoolVal)))
                                                ((TPrphItem) Itm).checkIt_Ex();
                                        } finally {
                                            peSts.PrjSetTmngFlgToFamDisabled = WasFamDsbl;
                                        }
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(PEtypes.convertBoolToYesNo(((TA_D_Item) Itm).FBean_Allocate));
                                }
                            } else if (Itm instanceof TPrphItem) {
                                if (SetIt) {
                                    BoolVal = getsetPropFeature_strToBool(newValueStr);
                                    boolean wasAllocate = ((TPrphItem) Itm).getAllocate();
                                    if (wasAllocate != BoolVal) {
                                        WasFamDsbl = peSts.PrjSetTmngFlgToFamDisabled;
                                        peSts.PrjSetTmngFlgToFamDisabled = true;
                                        try {
                                            ((TPrphItem) Itm).setAllocate(BoolVal);
                                            if ((((TPrphItem) Itm).get_Error()) && (!(BoolVal)) && (wasAllocate != ((TPrphItem) Itm).getAllocate()))
                                                ((TPrphItem) Itm).checkIt_Ex();
                                        }
                                        finally{
                                            peSts.PrjSetTmngFlgToFamDisabled = WasFamDsbl;
                                        }

                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(PEtypes.convertBoolToYesNo(((TPrphItem) Itm).getAllocate()));
                                }
                            } else if (Itm instanceof TAddrItem) {
                                if ((SetIt))
                                {
                                    BoolVal = getsetPropFeature_strToBool(newValueStr);
                                    if (BoolVal != (((((TAddrItem) Itm).getAddrType()) & 0x1000) != 0)) {
                                        if (BoolVal)
                                            ((TAddrItem) Itm).setAddrType(((TAddrItem) Itm).getAddrType() | 0x1000);
                                        else
                                            ((TAddrItem) Itm).setAddrType(((TAddrItem) Itm).getAddrType() & ~0x1000);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(PEtypes.convertBoolToYesNo(((((TAddrItem) Itm).getAddrType()) & 0x1000) != 0));
                                }
                            } else
                                criticalError("Error in type of the item, Peripheral expected");
                        } else if ("ReqValue".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                boolean wasDirtyTiming = Bn.getDirtyTimingFlag();
                                setItemFeature_ReqValue(Bn, OwBean, compIsInhrOrLinked, Itm, newValueStr, reqThroughLinkToCompFrom3rdPartyComp);
                                if (!wasDirtyTiming && Bn.getDirtyTimingFlag()) {
                                    IScriptRunReason scriptRunReason = F_MPP.getScriptRunReason();
                                    if (scriptRunReason == null && PEDebug.isCDEdebug())
                                        addScriptError(PEtypes.TErrorType.errINTERNAL, true, false, "The command invalidated timing and caused performance penalty");
                                }
                            }
                        } else if ("Expanded".equals(Feature)) {
                            if (Itm instanceof TGrupPrev) {
                                if (SetIt) {
                                    InspItms.TExpanded ExpandVal = (((TGrupPrev) Itm).getExpanded());
                                    if ((ExpandVal == InspItms.TExpanded.expYES) || (ExpandVal == InspItms.TExpanded.expNO)) {
                                        if (getsetPropFeature_strToBool(newValueStr))
                                            ((TGrupPrev) Itm).setExpanded(InspItms.TExpanded.expYES);
                                        else
                                            ((TGrupPrev) Itm).setExpanded(InspItms.TExpanded.expNO);
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else {
                                    InspItms.TExpanded ExpandVal = ((TGrupPrev) Itm).getExpanded();
                                    Result.setLength(0);
                                    Result.append(PEtypes.convertBoolToYesNo((ExpandVal == InspItms.TExpanded.expYES) || (ExpandVal == InspItms.TExpanded.expALWAYS)));
                                }
                            } else criticalError("Error in type of the item, Group expected");
                        } else if ("PortType".equals(Feature)) {
                            if (Itm instanceof TPortItem) {
                                if (SetIt) {
                                    if (((TPortItem) Itm).FPortTypeChangeAble) {
                                        if (PEDebug.isCDEdebug() && (Utils_Text.string2enum_index(newValueStr, Hw_Items.PORT_TYPE_2_STRID, -1) == -1))
                                            addIntError_CDE("Invalid PortType value: " + newValueStr);
                                        if (((TPortItem) Itm).getPortType() != Utils_Text.string2enum(newValueStr, Hw_Items.PORT_TYPE_2_STRID, ((TPortItem) Itm).getPortType())) {
                                            ((TPortItem) Itm).setPortType(Utils_Text.string2enum(newValueStr, Hw_Items.PORT_TYPE_2_STRID, Hw_Items.TPortType.first()));
                                            increaseScriptChangeLevelToRepeatChg(Itm, ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT);
                                        }
                                    } else {
                                        criticalError("PortTypeChangeAble not set");
                                    }
                                } else {
                                    Result.setLength(0);
                                    Result.append(Hw_Items.PORT_TYPE_2_STRID[((TPortItem) Itm).getPortType().ordinal()]);
                                }
                            } else
                                criticalError("Error in type of the item, Port Item expected");
                        } else if ("HtmlHint".equals(Feature)) {
                            if (SetIt)
                                criticalError("HtmlHint cannot be modified from the script");
                            else {
                                Result.setLength(0);
                                Result.append(Itm.getHintForUI(true, 32769));
                            }
                        } else
                            getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 9:
                        if ("Selection".equals(Feature)) {
                            if (PEDebug.isCDEdebug() && (!(SetIt)))
                                importantWarning_CDE("It is strongly recomended to replace %get(,Selection) by %get(,Bool)");
                            if (Itm instanceof TMthdItem) {
                                if (!(SetIt)) {
                                    Result.setLength(0);
                                    Result.append(((TMthdItem) Itm).getSelected().getStorageId());
                                } else if (OwBean != null && ((((TMthdItem) Itm).getMethodMode() != ComponentItems.TMthdEvntMode.meSETTINGS)
                                        || (((TMthdItem) Itm).getIntfModeForBean(OwBean) != ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST)))
                                {
                                    if (interfaceAppliedToLinkedComp)
                                        criticalError("%set Selection cannot be used for inherited methods of this type");
                                } else if (newValueStr.equalsIgnoreCase("enable"))
                                {
                                    if ((!(Itm.getItemReadOnly())) && (!(Itm.isValueRequired()))) {
                                        if (OwBean != null) {
                                            if (((TMthdItem) Itm).getMethodMode() == ComponentItems.TMthdEvntMode.meSETTINGS
                                                    && ((TMthdItem) Itm).getIntfModeForBean(OwBean) == ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST)
                                                ((TMthdItem) Itm).setOptionalValue(OwBean, TIntfModeInfo.OptionalValue.NOT_REQUIRED);
                                            else
                                                criticalError("%set Selection cannot be used for inherited methods of this type");

                                        } else {
                                            PEtypes.TSelection WasSel = ((TMthdItem) Itm).getSelected();
                                            ((TMthdItem) Itm).enableMethod();
                                            if (WasSel != ((TMthdItem) Itm).getSelected())
                                                increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    }
                                }
                                else {
                                    if (PEDebug.isCDEdebug())
                                        NewSel_IntVal = PEtypes.TSelection.string2enum_index(newValueStr, -1);
                                    else
                                        NewSel_IntVal = PEtypes.TSelection.string2enum(newValueStr, PEtypes.TSelection.selNO).ordinal();
                                    if (NewSel_IntVal == -1) {
                                        criticalError("Unsupported selection value: " + newValueStr);
                                    } else {
                                        NewSel = PEtypes.TSelection.values()[NewSel_IntVal];

                                        if (OwBean != null && NewSel != PEtypes.TSelection.selALWAYS && NewSel != PEtypes.TSelection.selNEVER) {
                                            criticalError("\"%set Selection " + newValueStr + "\" cannot be used for inherited/shared components.");
                                        } else if (OwBean != null) {
                                            if (NewSel == PEtypes.TSelection.selNEVER) {
                                                if (Bn.NodeInfo.Predecessor)
                                                    ((TMthdItem) Itm).setOptionalValue(OwBean, TIntfModeInfo.OptionalValue.DISABLED);
                                                else
                                                    criticalError("\"%set Selection " + newValueStr + "\" can be used only for inherited components.");
                                            } else ((TMthdItem) Itm).setOptionalValue(OwBean, TIntfModeInfo.OptionalValue.REQUIRED);
                                        } else if (((TMthdItem) Itm).getSelected() != NewSel) {
                                            ((TMthdItem) Itm).setSelected(NewSel);
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    }
                                }
                            } else if (Itm instanceof TEvntItem) {
                                if (!(SetIt)) {
                                    Result.setLength(0);
                                    Result.append(((TEvntItem) Itm).getSelected().getStorageId());
                                } else if (OwBean != null && ((((TEvntItem) Itm).getEventMode() != ComponentItems.TMthdEvntMode.meSETTINGS)
                                        || (((TEvntItem) Itm).getIntfModeForBean(OwBean) != ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST)))
                                {
                                    if (interfaceAppliedToLinkedComp)
                                        criticalError("%set Selection cannot be used for inherited events of this type, it is supported only in mode OPTIONAL-*-EXIST");
                                } else if (newValueStr.equalsIgnoreCase("enable"))
                                {
                                    if ((!(Itm.getItemReadOnly())) && (!(Itm.isValueRequired()))) {
                                        if (OwBean != null) {
                                            if (((TEvntItem) Itm).getEventMode() == ComponentItems.TMthdEvntMode.meSETTINGS
                                                    && ((TEvntItem) Itm).getIntfModeForBean(OwBean) == ComponentItems.TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST)
                                                ((TEvntItem) Itm).setOptionalValue(OwBean, TIntfModeInfo.OptionalValue.NOT_REQUIRED);
                                            else
                                                criticalError("%set Selection cannot be used for inherited events of this type");

                                        } else {
                                            PEtypes.TSelection WasSel = ((TEvntItem) Itm).getSelected();
                                            ((TEvntItem) Itm).enableEvent();
                                            if (WasSel != ((TEvntItem) Itm).getSelected())
                                                increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    }
                                }
                                else {
                                    if (PEDebug.isCDEdebug())
                                        NewSel_IntVal = PEtypes.TSelection.string2enum_index(newValueStr, -1);
                                    else
                                        NewSel_IntVal = PEtypes.TSelection.string2enum(newValueStr, PEtypes.TSelection.selNO).ordinal();
                                    if (NewSel_IntVal == -1) {
                                        criticalError("Unsupported selection value: " + newValueStr);
                                    } else {
                                        NewSel = PEtypes.TSelection.values()[NewSel_IntVal];

                                        if (OwBean != null && NewSel != PEtypes.TSelection.selALWAYS && NewSel != PEtypes.TSelection.selNEVER) {
                                            criticalError("\"%set Selection " + newValueStr + "\" cannot be used for inherited/shared components.");
                                        } else if (OwBean != null) {
                                            if (NewSel == PEtypes.TSelection.selNEVER) {
                                                if (Bn.NodeInfo.Predecessor)
                                                    ((TEvntItem) Itm).setOptionalValue(OwBean, TIntfModeInfo.OptionalValue.DISABLED);
                                                else
                                                    criticalError("\"%set Selection never\" can be used only for inherited components.");
                                            } else ((TEvntItem) Itm).setOptionalValue(OwBean, TIntfModeInfo.OptionalValue.REQUIRED);
                                        } else if (((TEvntItem) Itm).getSelected() != NewSel) {
                                            ((TEvntItem) Itm).setSelected(NewSel);
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    }
                                }
                            } else {
                                criticalError("Method/event not found: \"" + propSymbol + "\"");
                                return;
                            }
                        } else if ("PinNumber".equals(Feature)) {
                            if (!(Itm instanceof TPinNumItem)) {
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            } else if (SetIt) {
                                OldText = Itm.getText();
                                Val = SysUtilsReplacement.strToInt(newValueStr);
                                if (Val != ((TPinNumItem) Itm).getPinNumber()) {
                                    ((TPinNumItem) Itm).setPinNumber(Val);
                                    // connect the item automatically if allowed (only without the pins model)
                                    if ((((TPrphItem) Itm).getAutoSet() != Hw_Items.TAutoSet.as_NEVER) && (!(Itm.isValueRequired())) && (((TPinNumItem) Itm).getControlledProperty() == null)) {
                                        TCpu targetProcessor = Itm.getTargetProcessor();
                                        if (targetProcessor != null && (!targetProcessor.isPinsModelSupported()))
                                            ((TPrphItem) Itm).do_autoconnectOne(false);
                                    }
                                    if (!(((TPinNumItem) Itm).getText().contentEquals(OldText))) {
                                        increaseScriptChangeLevelToRepeatChg(Itm, ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT);
                                    }
                                }
                            } else

                            {
                                Result.setLength(0);
                                Result.append(String.valueOf((((TPinNumItem) Itm).getPinNumber())));
                            }
                        } else if ("ExtraText".equals(Feature)) {
                            if (SetIt) {
                                if (PEDebug.isCDEdebug() && ((Itm instanceof TPrphItem)
                                        || (Itm instanceof TPrscItem) || (Itm instanceof TCpuSpeedModeItem) ||
                                        (Itm instanceof TPrphCtrl)))
                                    addIntError_CDE("This item-type does not support modification of ExtraText feature");
                                if (!(Itm.getExtraTextFromScript().contentEquals(newValueStr))) {
                                    Itm.setExtraTextFromScript(newValueStr);
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(Itm.getExtraText());
                            }
                        } else if ("ItemLevel".equals(Feature)) {
                            if (SetIt) {
                                Insp.TItemLevel setItemLevel = Insp.TItemLevel.string2enum(newValueStr, null);
                                if (setItemLevel != null) {
                                    if (Itm.getItemLevel() != setItemLevel) {
                                        if (PEDebug.isCDEdebug() && (InLvl == 0) && (Itm.FItemItemLevel != setItemLevel))
                                            // report it only if it is set directly in the CHG, not indirectly via another component
                                            importantWarning_CDE("Default ItemLevel value from CHG does not match the component settings");
                                        Itm.setItemLevel(setItemLevel);
                                    }
                                } else if (PEDebug.isCDEdebug())
                                    addIntError_CDE("Invalid ItemLevel value \"" + newValueStr + "\"");
                            } else {
                                Result.setLength(0);
                                Result.append(Itm.getItemLevel().getStorageId());
                            }
                        } else if ("IsEnabled".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(Itm.isEnabled()));
                            }
                        } else if ("WarnIfGtr".equals(Feature)) {
                            if ((SetIt) || (!(Itm instanceof TCpuFreqItem))) {
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            } else {
                                Result.setLength(0);
                                Result.append(Macros.realToMacroValue(((TCpuFreqItem) Itm).FWarnIfGtr));
                            }
                        } else if ("BoolValue".equals(Feature)) {
                            if (Itm instanceof TBoolGrupItem)
                                if (SetIt) {
                                    criticalError("%set is not supported for BoolValue feature");
                                } else {
                                    Result.setLength(0);
                                    Result.append(((TBoolGrupItem) Itm).getBoolValue());
                                }
                            else criticalError("Error in item type, boolean group expected");
                        } else
                            getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 10:
                        if ("IndexError".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                Val = 1 + (newValueStr.indexOf(" "));
                                if (Val <= 0)
                                    Val = newValueStr.length() + 1;
                                Int = SysUtilsReplacement.strToIntDef(SYSTEM.Copy(newValueStr, 1, Val - 1), -1);
                                if (Int < 0) {
                                    criticalError("Invalid Index");
                                } else {
                                    if (Itm instanceof TEnumBoolItem_Pred)
                                        ((TEnumBoolItem_Pred) Itm).setIndexError(Int, SYSTEM.Copy(newValueStr, Val + 1, newValueStr.length()));
                                    else if (Itm instanceof TEnumGrupItem)
                                        ((TEnumGrupItem) Itm).setIndexError(Int, SYSTEM.Copy(newValueStr, Val + 1, newValueStr.length()));
                                    else if (Itm instanceof TBoolGrupItem) {
                                        ((TBoolGrupItem) Itm).setIndexError(Int, SYSTEM.Copy(newValueStr, Val + 1, newValueStr.length()));
                                    } else
                                        criticalError("Error in item type, enum item required");
                                }
                            }
                        } else if ("LightError".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                if (peSts.CompTesting != PEtypes.TCompTesting.ctCHG)
                                    criticalError("LightError can be set only from component CHG script");
                                else if (!(Bn.getLightErrorsSupported()))
                                    criticalError("LightError is not supported by selected component");
                                else {
                                    if ((Itm.getErrorText()) && Itm.getExtraText().contentEquals(newValueStr))
                                        ; // there is already the error set
                                    else {
                                        if (PEDebug.isCDEdebug() && PropName.startsWith("@"))
                                            addIntError_CDE("Setting error to another component is not allowed from CHG");

                                        if (Bn.getLightErrorsIgnored())
                                            Itm.setChgWarning("Ignored error: " + newValueStr);
                                        else
                                            Itm.setChgError(newValueStr);
                                        Itm.FList.changedErrorText();
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                }
                            }
                        } else if ("TimeFormat".equals(Feature)) {
                            if (!(Itm instanceof TTimeItem))
                                criticalError("Error in item type, time required");
                            else if (PEDebug.isCDEdebug())
                                criticalError("Unsupported feature: TimeFormat");
                        } else if ("TimingType".equals(Feature)) {
                            if (!(Itm instanceof TTmngItem))
                                criticalError("Error in item type, timing item required");
                            else if (SetIt) {
                                Types.TTimingType newType = Types.TTimingType.featureName2enum(newValueStr, null);
                                if (newType != null)
                                    ((TTmngItem) Itm).setTimingType(newType);
                                else criticalError("Unsupported value: " + newValueStr);
                            } else {
                                Result.setLength(0);
                                Result.append(((TTmngItem) Itm).getTimingType().getFeatureName());
                            }
                        } else if ("MainTiming".equals(Feature)) {
                            if (!(Itm instanceof TTmngItem))
                                criticalError("Error in item type, timing item required");
                            else if (SetIt)
                                ((TTmngItem) Itm).setMainTiming((TTmngItem) Bn.PropList.findLink(newValueStr));
                            else if (((TTmngItem) Itm).getMainTiming() != null) {
                                Result.setLength(0);
                                Result.append(((TTmngItem) Itm).getMainTiming().FSymbol);
                            } else {
                                Result.setLength(0);
                                Result.append("NULL");
                            }
                        } else if ("ItemsCount".equals(Feature)) {
                            if ((!(Itm instanceof TEnumBoolItem_Pred)) && (!(Itm instanceof TEnumGrupItem)) && (!(Itm instanceof TVrntItem)))
                                criticalError("Error in item type, enum item required");
                            else if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (Itm instanceof TEnumBoolItem_Pred) {
                                Result.setLength(0);
                                Result.append(String.valueOf(((TEnumBoolItem_Pred) Itm).getItemsCount()));
                            } else if (Itm instanceof TEnumGrupItem) {
                                Result.setLength(0);
                                Result.append(String.valueOf(((TEnumGrupItem) Itm).getItemsCount()));
                            } else if (Itm instanceof TVrntItem) {
                                Result.setLength(0);
                                Result.append(String.valueOf(((TVrntItem) Itm).getItemsCount()));
                            } else
                            {
                                throw ExceptionDelphi.Create("IERR");
                            }
                        } else
                            getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 11:
                        if ("SharingType".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (SetIt) {
                                if (peSts.TgtCpu != null)
                                    switch (peSts.TgtCpu.getAllowPinSharingType()) {
                                        case 0:    // CPU does not allow pin sharing
                                            if ("DISABLE".contentEquals(newValueStr))
                                                ((TPortItem) Itm).setChgSelectableSharing(false);
                                            else if (PEDebug.isFSLdebug())
                                                importantWarning_Internal("Selected CPUDB " + peSts.TgtCpu.getCompType() + " does not support any kind of pin sharing");
                                            break;
                                        case 1:
                                        case 2:
                                            // CPU supports pin sharing
                                            if ("DISABLE".contentEquals(newValueStr))
                                                ((TPortItem) Itm).setChgSelectableSharing(false);
                                            else {
                                                Val = Utils_Text.string2enum_index(newValueStr, Hw_Items.SharingType2Str, -1);
                                                if (Val < 0) {  // invalid index
                                                    if (PEDebug.isFSLdebug())
                                                        criticalError_Internal("Selected CPUDB " + peSts.TgtCpu.getCompType() +
                                                                " does not support selected pin sharing type: " + newValueStr);
                                                } else
                                                    ((TPrphItem) Itm).setSharingType(Hw_Items.TSharingType.values()[Val]);

                                            }
                                            break;
                                        case 4:
                                        case 8:
                                            // sharing may be enabled/disabled
                                            if ("ENABLE".contentEquals(newValueStr))
                                                ((TPortItem) Itm).setChgSelectableSharing(true);
                                            else if ("DISABLE".contentEquals(newValueStr))
                                                ((TPortItem) Itm).setChgSelectableSharing(false);
                                            else if (PEDebug.isFSLdebug())
                                                criticalError_Internal("Selected CPUDB " + peSts.TgtCpu.getCompType() +
                                                        " does not support selected pin sharing type: " + newValueStr);
                                            break;
                                        default:
                                            DelphiSystem.Assert(false, "processReqTimingValueFeature: false");
                                    }
                                else  // peSts.TgtCpu==null
                                {
                                    if ("DISABLE".contentEquals(newValueStr))
                                        ((TPortItem) Itm).setChgSelectableSharing(false);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(Hw_Items.SharingType2Str[((TPrphItem) Itm).getSharingType().ordinal()]);
                            }
                        } else if ("OverClocked".equals(Feature)) {
                            if (!(Itm instanceof TTmngItem))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (SetIt) {
                                BoolVal = getsetPropFeature_strToBool(newValueStr);
                                if (((TTmngItem) Itm).FOverclocked != BoolVal) {
                                    ((TTmngItem) Itm).FOverclocked = BoolVal;

                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(((TTmngItem) Itm).FOverclocked));
                            }
                        } else if ("ReadOnlyALL".equals(Feature)) {
                            if ((!(SetIt)) || Bn != comp)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                StringBuffer TmpStr = new StringBuffer();
                                getsetPropertyFeature(Itm.getSymbol(), "ReadOnly", newValueStr, true, IgnoreIfFail, TmpStr);
                                if (Itm instanceof TGrupPrev) {
                                     List<TInspItem> list=new ArrayList<TInspItem>();
                                     ((TGrupPrev) Itm).FChilds.getAllItems(list, Insp.allItemsFilter);
                                     for (TInspItem grpitm: list)
                                      getsetPropertyFeature(grpitm.getSymbol(), "ReadOnly", newValueStr, true, IgnoreIfFail, TmpStr);
                                   }
                            }
                        } else if ("SymbolValue".equals(Feature)) {
                            if (SetIt) getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                TMP_Bindings mpBinding = new TMP_OneSymbolBinding(newValueStr);
                                Itm.makeDefines(mpBinding);
                                String symbVal= mpBinding.getSymbolValue(newValueStr);
                                if (symbVal != null) {
                                    Result.setLength(0);
                                    Result.append(symbVal);
                                }
                                else {
                                    Result.setLength(0);
                                    Result.append("#undef#");
                                }

                            }

                        } else if ("TimeDivisor".equals(Feature)) {
                            if (!(Itm instanceof TTmngItem)) {
                                criticalError("Error in item type: Timing item expected");
                            } else if (SetIt) {
                                Val = SysUtilsReplacement.strToIntDef(newValueStr, 0);
                                if (Val != ((TTmngItem) Itm).getForceTimeDivisor()) {
                                    ((TTmngItem) Itm).setForceTimeDivisor(Val);
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(String.valueOf(((TTmngItem) Itm).getForceTimeDivisor()));
                            }
                        } else if ("PE_ItemType".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                Result.setLength(0);
                                Result.append(Itm.getDelphiClassName());
                            }
                        } else
                            getsetPropFeature_reportUnknownFeature(Feature);

                        break;
                    case 12:
                        if ("IndexWarning".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                Val = 1 + (newValueStr.indexOf(" "));
                                if (Val <= 0)
                                    Val = newValueStr.length() + 1;
                                Int = SysUtilsReplacement.strToIntDef(SYSTEM.Copy(newValueStr, 1, Val - 1), -1);
                                if (Int < 0) {
                                    criticalError("Invalid Index");
                                } else {
                                    if (Itm instanceof TEnumBoolItem_Pred)
                                        ((TEnumBoolItem_Pred) Itm).setIndexWarning(Int, SYSTEM.Copy(newValueStr, Val + 1, newValueStr.length()));
                                    else if (Itm instanceof TBoolGrupItem) {
                                        ((TBoolGrupItem) Itm).setIndexWarning(Int, SYSTEM.Copy(newValueStr, Val + 1, newValueStr.length()));
                                    } else
                                        criticalError("Error in item type, enum item required");
                                }
                            }
                        } else if ("TypeSpecName".equals(Feature)) {
                            if ((!(Itm instanceof TEnumBoolItem_Pred)) && (!(Itm instanceof TIntgEnumItem)) && (!(Itm instanceof TInhrLinkItem)))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (SetIt) {
                                if (!(Itm.getTypeSpecName().equals(newValueStr))) {
                                    if (!(Itm.getTypeChangeAble())) {
                                        criticalError("It is not possible to change Type of the item " + Itm.getItemNameSymbol() +
                                                ". Use CDE to check configuration of features \"TypeChangeAble\" or \"TypeAssignment\" in the property.");
                                        return;
                                    } else {
                                        TypeChangedInTest = false;
                                        if (peSts.AutoTestingBean == Bn && ((Itm.getItemTestModeMask() & 0x30) == 0)
                                                && !(Itm.getTypeSpecName().contentEquals(newValueStr))
                                                && (Bn == null || !(String.valueOf(Bn.getCompType()) + '@' + newValueStr).equals(Itm.getTypeSpecName())))
                                            TypeChangedInTest = true;

                                        OldText = Itm.getText();
                                        if (Itm instanceof TEnumBoolItem_Pred) {
                                            if (Itm.getDropDownListType() == null && ((TEnumBoolItem_Pred) Itm).getLoadedEnumValueWithoutTypeSpec().length() != 0) {
                                                // keep the loaded value, marked by a leading control character (1 = bool, 2 = enum)
                                                if (Itm instanceof TBoolItem)
                                                    OldText = "\u0001" + ((TBoolItem) Itm).getLoadedEnumValueWithoutTypeSpec();
                                                else
                                                    OldText = "\u0002" + ((TEnumBoolItem_Pred) Itm).getLoadedEnumValueWithoutTypeSpec();
                                            }
                                            WasCanDel = ((TEnumBoolItem_Pred) Itm).FCanDelete;
                                            try {
                                                Itm.setTypeSpecName(newValueStr);
                                                if (Itm instanceof TBoolItem && (OldText.length() != 0) && OldText.charAt(0) == 1) {
                                                    ((TBoolItem) Itm).setValue(OldText.contentEquals("\1Y"));
                                                } else if ((Itm instanceof TEnumBoolItem_Pred) && (OldText.length() != 0) && (OldText.charAt(0) == 2)) {
                                                    ((TEnumBoolItem_Pred) Itm).FCanDelete = true;
                                                    ((TEnumBoolItem_Pred) Itm).setIndexFromDefinedValue(SYSTEM.Copy(OldText, 2, OldText.length() - 1), true, ErrMsg);
                                                    if (ErrMsg.length() != 0)
                                                        Utils_Console.logConsole_CDE("Failed to load state of enum item " + Itm.getItemReferenceStr() + ", " + ErrMsg);
                                                } else if (!(Itm instanceof TBoolItem)) {
                                                    // restore the former text if it is still one of the drop-down values
                                                    List<IInspectorDropDownValue> values = ((TEnumBoolItem_Pred) Itm).getDropDownValues();
                                                    for (IInspectorDropDownValue value : values) {
                                                        if (value.getText().equals(OldText))
                                                            Itm.setText(OldText);
                                                    }
                                                }
                                            } catch (Exception _e) {
                                                PEDebug.printStackTraceForDebug(_e);
                                            }
                                            ((TEnumBoolItem_Pred) Itm).FCanDelete = WasCanDel;
                                            ((TEnumBoolItem_Pred) Itm).clearLoadedEnumValueWithoutTypeSpec();
                                            if (TypeChangedInTest) ((TEnumBoolItem_Pred) Itm).typeChangedInTest();
                                        } else {
                                            try {
                                                Itm.setTypeSpecName(newValueStr);
                                                Itm.setText(OldText);
                                            } catch (Exception _e) {
                                                PEDebug.printStackTraceForDebug(_e);
                                            }
                                        }
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        if (PEDebug.isCDEdebug() && (!Itm.getTypeSpecName().equals(newValueStr))) {
                                            addIntError_CDE("Command %set TypeSpecName failed to set value \"" + newValueStr + "\", currently it is set \"" + Itm.getTypeSpecName() + "\"");
                                        }
                                    }
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(Itm.getTypeSpecName());
                            }
                        } else if ("MainPriority".equals(Feature)) {
                            if (!(Itm instanceof TPriorItem))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (SetIt) {
                                if ("#NULL#".contentEquals(newValueStr)) {
                                    if ((((TPriorItem) Itm).FMainPriority != null)) {
                                        ((TPriorItem) Itm).FMainPriority = null;
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                    }
                                } else if ((!(((TPriorItem) Itm).FMainPriority != null && ((TPriorItem) Itm).FMainPriority.getSymbol().contentEquals(newValueStr)))) {
                                    Itm2 = Bn.PropList.findBySymbol(newValueStr);
                                    if (Itm2 != null && (Itm2 instanceof TPrioItem))
                                        ((TPriorItem) Itm).FMainPriority = (TPrioItem) Itm2;
                                    else Insp.error_Beep();
                                }
                            } else {
                                if (((TPriorItem) Itm).FMainPriority == null) {
                                    Result.setLength(0);
                                    Result.append("#NULL#");
                                } else {
                                    Result.setLength(0);
                                    Result.append(((TPriorItem) Itm).FMainPriority.FSymbol);
                                }
                            }
                        } else getsetPropFeature_reportInvalidFeatureAccess(Feature);
                        break;
                    case 13:
                        if ("ImportSymbols".equals(Feature)) {
                            if (SetIt) {
                                if (!(Itm instanceof TImportPropFromCpu))
                                    criticalError("%set ImportSymbols - bad item type");
                                else {
                                    getsetPropFeature_updateStringListValue(((TImportPropFromCpu) Itm).FImportSymbols, "%set ImportSymbols -", newValueStr);
                                }
                            } else
                                criticalError("\"%get ImportSymbols\" is not supported");
                        } else if ("DisabledValue".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                if (Itm instanceof TPrphItem) {
                                    // reconnect the peripheral without renaming of peripherals
                                    WasRenamePrphs = peSts.CnfRenamePeripheries;
                                    peSts.CnfRenamePeripheries = false;
                                    try {
                                        ((TPrphItem) Itm).checkReConnect();
                                    } finally {
                                        peSts.CnfRenamePeripheries = WasRenamePrphs;
                                    }
                                }
                                Result.setLength(0);
                                Result.append(getsetPropFeature_getValueMacro(Itm));
                            }
                        } else if ("LinkToCounter".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (!(Itm instanceof TCfpiItem))
                                criticalError("This feature can be used only for TCfpiItem type");
                            else {
                                try {
                                    ((TCfpiItem) Itm).setCounter((TCntrItem) (Itm.getMainList().findBySymbol(newValueStr)));
                                    if ((((TCfpiItem) Itm).getCounter()) == null)
                                        criticalError("Counter item not found: " + newValueStr);
                                } catch (Exception Ex) {
                                    PEDebug.printStackTraceForDebug(Ex);
                                    criticalError("%set failed: " + Ex.getLocalizedMessage());
                                }
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 14:
                        if ("EventParamName".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                if (!(Itm instanceof TEvntItem))
                                    criticalError("This feature can be used only for TEvntItem type");
                                else {
                                    try {
                                        int index = SysUtilsReplacement.strToInt(newValueStr);
                                        TMthdParam param = ((TEvntItem) Itm).getParam(index);
                                        if (param == null)
                                            criticalError("Invalid event index - out of range");
                                        else {
                                            Result.setLength(0);
                                            Result.append(param.getName());
                                        }
                                    } catch (NumberFormatException e) {
                                        criticalError("Invalid event index, not decimal number: " + newValueStr);
                                    }
                                }
                            }
                        } else if ("EventParamType".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                if (!(Itm instanceof TEvntItem))
                                    criticalError("This feature can be used only for TEvntItem type");
                                else {
                                    try {
                                        int index = SysUtilsReplacement.strToInt(newValueStr);
                                        TMthdParam param = ((TEvntItem) Itm).getParam(index);
                                        if (param == null)
                                            criticalError("Invalid event index - out of range");
                                        else {
                                            Result.setLength(0);
                                            Result.append(param.getType());
                                        }
                                    } catch (NumberFormatException e) {
                                        criticalError("Invalid event index, not decimal number: " + newValueStr);
                                    }
                                }
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 15:
                        if ("DeleteItemIndex".equals(Feature)) {
                            if ((!(SetIt)) || (!(Itm instanceof TListItem)) || ((TListItem) Itm).FChilds == null) {
                                criticalError("Invalid usage of DeleteItemIndex, must be %set <list>");
                            } else {
                                Int = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                                if (Int < 0 || Int >= ((TListItem) Itm).FChilds.getCount()) {
                                    criticalError("Index out of range: " + newValueStr);
                                } else {
                                    Itm2 = ((TListItem) Itm).FChilds.getItem(Int);
                                    if (Itm2.FList.canDelItemFromList(Itm2))
                                        Itm2.FList.delItemFromList(Itm2);
                                }
                            }
                        } else if ("LightIndexError".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (peSts.CompTesting != PEtypes.TCompTesting.ctCHG)
                                criticalError("LightIndexError can be set only from component CHG script");
                            else if (!(Bn.getLightErrorsSupported()))
                                criticalError("LightError is not supported by selected component");
                            else {
                                Val = 1 + (newValueStr.indexOf(" "));
                                if (Val <= 0)
                                    Val = newValueStr.length() + 1;
                                Int = SysUtilsReplacement.strToIntDef(SYSTEM.Copy(newValueStr, 1, Val - 1), -1);
                                if (Int < 0) {
                                    criticalError("Invalid Index");
                                } else {
                                    if (Itm instanceof TEnumBoolItem_Pred) {
                                        ((TEnumBoolItem_Pred) Itm).setLightIndexError(Int, SYSTEM.Copy(newValueStr, Val + 1, newValueStr.length()));
                                    } else
                                        criticalError("Error in item type, enum item required");
                                }
                            }
                        } else if ("LinkToConnected".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (!(Itm instanceof TPortItem)) {
                                criticalError("This feature can be used only for TPortItem type");
                            } else {
                                try {
                                    ((TPortItem) Itm).FConnectTo = (TPrphItem) (Itm.getMainList().findBySymbol(newValueStr));
                                    if ((((TPortItem) Itm).FConnectTo) == null)
                                        criticalError("Peripheral item not found: " + newValueStr);
                                } catch (Exception Ex) {
                                    PEDebug.printStackTraceForDebug(Ex);
                                    criticalError("%set failed: " + Ex.getLocalizedMessage());
                                }
                            }
                        } else if ("EventParamCount".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (!(Itm instanceof TEvntItem))
                                criticalError("This feature can be used only for TEvntItem type");
                            else {
                                Result.setLength(0);
                                Result.append(String.valueOf(((TEvntItem) Itm).getParamsCount()));
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 16:
                        if ("SpecRegsRequired".equals(Feature)) {
                            if (!(Itm instanceof TPrphItem))
                                criticalError("Invalid item type, PRPH expected");
                            else if (SetIt)
                                ((TPrphItem) Itm).setSpecRegsRequired(newValueStr);
                            else {
                                Result.setLength(0);
                                Result.append(((TPrphItem) Itm).getSpecRegsRequired());
                            }
                        } else if ("EventDeclaration".equals(Feature)) {
                            if (!(Itm instanceof TEvntItem))
                                criticalError("Invalid item type, event expected");
                            else if (SetIt)
                                criticalError("%set is not supported");
                            else {
                                Result.setLength(0);
                                Result.append(((TEvntItem) Itm).getUserDeclaration());
                            }
                        } else if ("ComponentEnabled".equals(Feature)) {
                            if (SetIt)
                                Bn.setCompEnabled(getsetPropFeature_strToBool(newValueStr));
                            else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(Bn.getCompEnabled()));
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 17:
                    case 18:
                    case 20:
                    case 29:
                        if ("PropertyModelAuto".equals(Feature)) {
                            if (!Itm.isPropertyModelAssignableToThePropertyType())
                                criticalError("Invalid item type, property model is not supported for the item: " + Itm.getDelphiClassName() + " - " + Itm.getItemReferenceStr());
                            else if (SetIt) {
                                if (Itm.isPropertyModelIdAssignedFromBeanFile())
                                    criticalError("PropertyModel cannot be assigned from the script in case it was assigned from the component definition file: " + Itm.getItemReferenceStr());
                                else
                                    Itm.setPropertyModelForcedStateFromScript(newValueStr, null, false);
                            } else {
                                Result.setLength(0);
                                Result.append(Itm.getPropertyModelId());
                            }
                        } else if ("PropertyModelValue".equals(Feature)) {
                            if (!(Itm.isPropertyModelForcedStateAssignableToThePropertyType()))
                                criticalError("Invalid item type, property model is not supported for the item: " + Itm.getDelphiClassName() + " - " + Itm.getItemReferenceStr());
                            else if (Itm.isPropertyModelIdAssignedFromBeanFile())
                                criticalError("PropertyModel cannot be assigned from the script in case it was assigned from the component definition file: " + Itm.getItemReferenceStr());
                            else if (SetIt) {
                                int separator = newValueStr.indexOf('=');
                                if (separator < 0)
                                    criticalError("Invalid argument, value in format {property-model-id}={state} expected");
                                else
                                    Itm.setPropertyModelForcedStateFromScript(newValueStr.substring(0, separator), newValueStr.substring(separator + 1), false);
                            } else {
                                Result.setLength(0);
                                Result.append(Itm.getPropertyModelForcedStateFromScript());
                            }
                        } else if ("PinsModel_Peripheral".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                criticalError("Invalid item type, pin expected");
                            else if (SetIt) {
                                if (!(newValueStr.equals(((TPortItem) Itm).getPinsModel_Peripheral()))) {
                                    ((TPortItem) Itm).setPinsModel_Peripheral(newValueStr);
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TPortItem) Itm).getPinsModel_Peripheral());
                            }
                        } else if ("PinsModel_PrphSignal".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                criticalError("Invalid item type, pin expected");
                            else if (SetIt) {
                                if (!(newValueStr.contentEquals(((TPortItem) Itm).getPinsModel_PrphSignal()))) {
                                    ((TPortItem) Itm).setPinsModel_PrphSignal(newValueStr);
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TPortItem) Itm).getPinsModel_PrphSignal());
                            }
                        } else if ("PinsModel_Channel".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                criticalError("Invalid item type, pin expected");
                            else if (SetIt) {
                                if (!(newValueStr.contentEquals(((TPortItem) Itm).getPinsModel_Channel()))) {
                                    ((TPortItem) Itm).setPinsModel_Channel(newValueStr);
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TPortItem) Itm).getPinsModel_Channel());
                            }
                        } else if ("PinsModel_Features".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                criticalError("Invalid item type, pin expected");
                            else if (SetIt) {
                                if (!(newValueStr.contentEquals(((TPortItem) Itm).getPinsModel_Features()))) {
                                    ((TPortItem) Itm).setPinsModel_Features(newValueStr);
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TPortItem) Itm).getPinsModel_Features());
                            }
                        } else if ("AutoSelectedValue".equals(Feature)) {
                            if (SetIt)
                                criticalError("%set is not supported for AutoSelectedValue");
                            else {
                                Result.setLength(0);
                                Result.append(Itm.getAutoSelectedValueForScript());
                            }
                        } else if ("MethodDeclaration".equals(Feature)) {
                            if (!(Itm instanceof TMthdItem))
                                criticalError("Invalid item type, method expected");
                            else if (SetIt)
                                criticalError("%set is not supported for MethodDeclaration");
                            else {
                                Result.setLength(0);
                                Result.append(((TMthdItem) Itm).getUserDeclaration());
                            }
                        } else if ("SpecRegsForbidden".equals(Feature)) {
                            if (!(Itm instanceof TPrphItem))
                                criticalError("Invalid item type, peripheral expected");
                            else if (SetIt)
                                ((TPrphItem) Itm).setSpecRegsForbidden(newValueStr);
                            else {
                                Result.setLength(0);
                                Result.append(((TPrphItem) Itm).getSpecRegsForbidden());
                            }
                        } else if ("CustomValueRangeHi".equals(Feature)) {
                            if (!(Itm instanceof TEnumItem))
                                criticalError("Invalid item type, enumeration expected");
                            else if (SetIt) {
                                valBigInt = SysUtilsReplacement.strToBigIntDef(newValueStr, BigInteger.ONE.negate());
                                if (valBigInt.compareTo(BigInteger.ZERO) < 0)
                                    criticalError("Invalid value, positive integer expected");
                                else {
                                    String errMsgStr = ((TEnumItem) Itm).setCustomValueRangeHi_FromScript(valBigInt);
                                    if (errMsgStr.length() != 0)
                                        criticalError("Selected value cannot be set, " + errMsgStr);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append("#get not supported#");
                            }
                        } else if ("CustomValueRangeLo".equals(Feature)) {
                            if (!(Itm instanceof TEnumItem))
                                criticalError("Invalid item type, enumeration expected");
                            else if (SetIt) {
                                valBigInt = SysUtilsReplacement.strToBigIntDef(newValueStr, BigInteger.ONE.negate());
                                if (valBigInt.compareTo(BigInteger.ZERO) < 0)
                                    criticalError("Invalid value, positive integer expected");
                                else {
                                    String errMsgStr = ((TEnumItem) Itm).setCustomValueRangeLo_FromScript(valBigInt);
                                    if (errMsgStr.length() != 0)
                                        criticalError("Selected value cannot be set, " + errMsgStr);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append("%get not supported#");
                            }
                        } else if ("HW_PrioritiesOnly".equals(Feature)) {
                            if (!(Itm instanceof TPrioItem))
                                criticalError("Invalid item type, priority expected");
                            else if (SetIt) {
                                BoolVal = getsetPropFeature_strToBool(newValueStr);
                                if (((TPrioItem) Itm).FHW_PrioritiesOnly != BoolVal) {
                                    ((TPrioItem) Itm).FHW_PrioritiesOnly = BoolVal;
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(((TPrioItem) Itm).FHW_PrioritiesOnly));
                            }
                        } else if ("NumberOfReqValues".equals(Feature)) {
                            if (SetIt)
                                criticalError("%set is not supported");
                            else {
                                Result.setLength(0);
                                Result.append(String.valueOf(Itm.getNumberOfReqValues()));
                            }
                        } else {

                            DoExit = getsetPropFeature_processReqTimingValueFeature(Itm, SetIt, Feature, Result);
                            if (DoExit)
                                return;
                        }
                        break;
                    case 19:
                        if ("InitializationValue".equals(Feature)) {
                            if (!(SetIt))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                if (Itm.wasNeverEnabledInChgScript())
                                    getsetPropFeature_setValue(Bn, Itm, newValueStr);
                            }
                        } else if ("RepeatCHGwithTiming".equals(Feature)) {
                            if (!(SetIt)) getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else
                                increaseScriptChangeLevelToRepeatChg(Itm, ChangeScriptResult.ChangeScriptLevel.REPEAT_WITH_CALCULATED_TIMING);
                        } else if ("ItemsNameFirstIndex".equals(Feature)) {
                            if (!(Itm instanceof TListItem))
                                criticalError("Error in item type, list expected");
                            else if (SetIt) {
                                Val = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                                if (Val < 0)
                                    criticalError("Error in Index");
                                else ((TListItem) Itm).setItemsNameFirstIndex(Val);
                            } else {
                                Result.setLength(0);
                                Result.append(String.valueOf(((TListItem) Itm).getItemsNameFirstIndex()));
                            }
                        } else if ("SameValueIndexAsPin".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                criticalError("Error in item type, pin expected");
                            else if (SetIt) {
                                if ("NULL".contentEquals(newValueStr)) {
                                    if (((TPortItem) Itm).isSameValueIndexAsPinDefinedInTheBean()) {
                                        importantWarning_CDE("SameValueIndexAsPin feature defined in the .bean file was reseted by the script in property " + Itm.getItemNameSymbol() + ". This usually causes invalid project status loading.");
                                    }
                                    ((TPortItem) Itm).FSameValueIndexAsPin = null;
                                } else
                                    ((TPortItem) Itm).FSameValueIndexAsPin = (TPortItem) Itm.getMainList().findBySymbol(newValueStr);
                            } else {
                                if (((TPortItem) Itm).FSameValueIndexAsPin != null) {
                                    Result.setLength(0);
                                    Result.append(((TPortItem) Itm).FSameValueIndexAsPin.FSymbol);
                                } else {
                                    Result.setLength(0);
                                    Result.append("NULL");
                                }
                            }
                        } else if ("PinsModel_Direction".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                criticalError("Invalid item type, pin expected");
                            else if (SetIt) {
                                if (!(newValueStr.contentEquals(((TPortItem) Itm).getPinsModel_Direction().getStrId()))) {
                                    if (!(((TPortItem) Itm).setPinsModel_DirectionStrId(newValueStr)))
                                        criticalError_Development("FAILURE: Selected pin direction cannot be applied");
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TPortItem) Itm).getPinsModel_Direction().getStrId());
                            }
                        } else if ("EventParamAnsiCType".equals(Feature)) {
                            if (SetIt)
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else {
                                if (!(Itm instanceof TEvntItem))
                                    criticalError("This feature can be used only for TEvntItem type");
                                else {
                                    try {
                                        int index = SysUtilsReplacement.strToInt(newValueStr);
                                        TMthdParam param = ((TEvntItem) Itm).getParam(index);
                                        if (param == null)
                                            criticalError("Invalid event index - out of range");
                                        else {
                                            Result.setLength(0);
                                            Result.append(param.getAnsiCType());
                                        }
                                    } catch (NumberFormatException e) {
                                        criticalError("Invalid event index, not decimal number: " + newValueStr);
                                    }
                                }
                            }
                        } else {
                            DoExit = getsetPropFeature_processReqTimingValueFeature(Itm, SetIt, Feature, Result);
                            if (DoExit)
                                return;
                        }
                        break;
                    case 21:
                        if ("IndexFromDefinedValue".equals(Feature)) {
                            ErrMsg.setLength(0);
                            OldText = ErrMsg.toString();
                            if (Itm instanceof TEnumBoolItem_Pred) {
                                if (SetIt)
                                    ((TEnumBoolItem_Pred) Itm).setIndexFromDefinedValue(newValueStr, true, ErrMsg);
                                else {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TEnumBoolItem_Pred) Itm).getIndexFromDefinedValue(newValueStr)));
                                }
                            } else if (Itm instanceof TEnumGrupItem) {
                                if (!(SetIt)) {
                                    Result.setLength(0);
                                    Result.append(String.valueOf(((TEnumGrupItem) Itm).getIndexFromDefinedValue(newValueStr)));
                                } else if (!(((TEnumGrupItem) Itm).setIndexFromDefinedValue(newValueStr)))
                                    OldText = "failed to set defined value: \"" + newValueStr + "\"";
                            } else
                                criticalError("Invalid usage of IndexFromDefinedValue, it can be used only with the following items: TEnumItem/TEnumGrupItem/TBoolItem");
                            if (PEDebug.isCDEdebug()) {
                                if (OldText.length() != 0)
                                    if (peSts.McuInit_Autotest) {
                                        addIntError_CDE("CHG command failed, " + OldText);
                                    } else
                                        importantWarning_CDE("CHG command failed (" + PropName + " " + Feature + " " + newValueStr + "), " + OldText);
                            }
                        } else if ("DefinedValueFromIndex".equals(Feature)) {
                            if (SetIt)
                                criticalError("%set DefinedValueFromIndex is not supported, only %get can be used");
                            else if (!(Itm instanceof TEnumBoolItem_Pred) && !(Itm instanceof TEnumGrupItem))
                                criticalError("Invalid usage of DefinedValueFromIndex, it can be used only with the following items: TEnumItem");
                            else {
                                Val = SysUtilsReplacement.strToIntDef(newValueStr, -1);
                                if (Val < 0) {
                                    criticalError("Invalid index value");
                                    Result.setLength(0);
                                    Result.append('#');
                                } else if (Itm instanceof TEnumBoolItem_Pred) {
                                    Result.setLength(0);
                                    Result.append(((TEnumBoolItem_Pred) Itm).getDefinedValueFromIndex(Val));
                                }
                                else {
                                    Result.setLength(0);
                                    Result.append(((TEnumGrupItem) Itm).getDefinedValueFromIndex(Val));
                                }
                            }
                        } else if ("ContentDisabledReason".equals(Feature)) {
                            if (!(Itm instanceof TCpuPrphFeatureCondGrupItem))
                                criticalError("Invalid usage of the command, this feature can be used only with property of type Peripheral-Feature-Conditional-Group (TCpuPrphFeatureCondGrupItem)");
                            else if (SetIt)
                                ((TCpuPrphFeatureCondGrupItem) Itm).setContentDisabledReasonFromScript(newValueStr);
                            else {
                                Result.setLength(0);
                                Result.append(((TCpuPrphFeatureCondGrupItem) Itm).getContentDisabledReasonFromScript());
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 22:
                        if ("ItemFile_ReloadContent".equals(Feature)) {
                            if (Itm instanceof TListItemFromFile) {
                                if (SetIt) {
                                    TListItemFromFile listItm = (TListItemFromFile) Itm;
                                    StringBuffer fixedPath = new StringBuffer(newValueStr);
                                    fixSlashesInPath(fixedPath);
                                    if (!(listItm.getItemsTypeChangeAble())) {
                                        criticalError("Item file is not change-able from script in property: " + listItm.getItemReferenceStr());
                                    } else if (!(listItm.getItemsFile().contentEquals(fixedPath))) {
                                        IPackageFilter pakFilter = listItm.getPackageFilter();
                                        assert pakFilter != null;
                                        if (!(Idea2Text.sysfileExists(UtilsText.safeToString(fixedPath), pakFilter))) {
                                            criticalError("Item file not found: " + fixedPath.toString());
                                        }
                                        else {
                                            String denyReason = listItm.getReasonToDenyItemFileChangeFromScript();
                                            if (denyReason != null) {
                                                importantWarning_CDE("%set command changing item content ignored, because " + denyReason);
                                                return;
                                            }
                                            listItm.setItemsFile_ReloadContent(fixedPath.toString());
                                            increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        }
                                    }
                                    IgnoreIfFail = true;
                                } else {
                                    criticalError("%get is not supported for ItemFile_ReloadContent, %get(,ItemFile) should be used instead");
                                }
                            } else
                                criticalError("Error in type of the item, ListItemFromFile expected");
                        } else if ("InterruptUsageStrategy".equals(Feature)) {
                            if (!(Itm instanceof TIntrItem))
                                getsetPropFeature_reportInvalidFeatureAccess(Feature);
                            else if (SetIt) {
                                String errMsg = ((TIntrItem) Itm).setIntUsageStrategyFromScript(newValueStr);
                                if (errMsg == null)
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                else criticalError(errMsg);
                            } else {
                                Result.setLength(0);
                                Result.append(((TIntrItem) Itm).getInterruptUsageStrategy().getStorageId());
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 23:
                        if ("PinFunctionalProperties".equals(Feature)) {
                            if (!(Itm instanceof TPortItem) || (!(((TPortItem) Itm).getPortType().isPin())))
                                criticalError("Invalid usage of the command, this feature can be used only with pin property");
                            else if (SetIt)
                                criticalError("%set is not supported for PinFunctionalProperties");
                            else
                                processFunction_getPinFunctionalProperties((TPortItem) Itm, newValueStr);
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 25:
                        if ("PropertyModelAutoWithInit".equals(Feature)) {
                            if ((!(Itm.isPropertyModelAssignableToThePropertyType())) || Itm.isPropertyModelIdAssignedFromBeanFile())
                                criticalError("Invalid item type, property model is not supported for the item: " + Itm.getDelphiClassName() + " - " + Itm.getItemReferenceStr());
                            else if (SetIt) {
                                Itm.setPropertyModelForcedStateFromScript(newValueStr, null, true);
                            } else {
                                criticalError("%get not supported for feature PropertyModelAutoWithInit");
                            }
                        } else if ("RecommendedDropDownValues".equals(Feature)) {
                            if (SetIt) {
                                if (Itm.isRecommendedDropDownValuesSupportedByThePropertyType()) {
                                    TStringList recommendedDropDownValues = Itm.getRecommendedDropDownValuesInStringList();
                                    if (getsetPropFeature_updateStringListValue(recommendedDropDownValues, "%set RecommendedDropDownValues - ", newValueStr))
                                        Itm.setRecommendedDropDownValuesFromStringList(recommendedDropDownValues);
                                } else {
                                    criticalError("Feature RecommendedDropDownValues is not supported for selected item type");
                                }
                            } else {
                                criticalError("%get is not supported for RecommendedDropDownValues");
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 26:
                        if ("IsDefaultValueAutoSelected".equals(Feature)) {
                            if (SetIt)
                                criticalError("%set is not supported for this feature");
                            else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(Itm.isDefaultValueAutoSelected()));
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 30:
                        if ("ItemSpecificClockConfiguration".equals(Feature)) {
                            if (!(Itm instanceof TTmngItem))
                                criticalError("This feature is supported only for timing property (TTmngItem)");
                            else {
                                TTmngItem timingItem = (TTmngItem) Itm;
                                if (!(timingItem.isItemSpecificClockCfgControlEnabled()))
                                    criticalError("ItemSpecificClockCfgControl is not enabled in the selected timing property");
                                else if (!(SetIt)) {
                                    for (Types.TSpeedMode clkMode : Types.INDEXED_SPEED_MODES_ENUMSET)
                                        if (newValueStr.equals(clkMode.getIndexedPropertySymbol())) {
                                            Result.setLength(0);
                                            Result.append(PEtypes.convertBoolToYesNo(timingItem.getTotalTiming().isClockConfigurationEnabled(1, clkMode)));
                                            break;
                                        }
                                } else {
                                    // value format: {clock configuration symbol}:yes or {clock configuration symbol}:no
                                    Types.TSpeedMode clockMode = null;
                                    for (Types.TSpeedMode clkMode : Types.INDEXED_SPEED_MODES_ENUMSET)
                                        if (newValueStr.startsWith(clkMode.getIndexedPropertySymbol() + ":")) {
                                            clockMode = clkMode;
                                            break;
                                        }
                                    if (clockMode == null)
                                        criticalError("Unsupported clock configuration or invalid value format");
                                    else {
                                        boolean set_value = newValueStr.endsWith(":yes");
                                        if (!(set_value) && !(newValueStr.endsWith(":no")))
                                            criticalError("Invalid value format, must be finished by :yes or :no");
                                        if (timingItem.getTotalTiming().setClockConfigurationEnabled(1, clockMode, set_value)) {
                                            TCompnt ownerCompnt = timingItem.getOwnerComponent();
                                            if (ownerCompnt != null)
                                                ownerCompnt.setDirtyTimingFlag(true);
                                        }
                                    }
                                }
                            }
                        } else if ("PinsModel_IsAutomaticSupported".equals(Feature)) {
                            if (!(Itm instanceof TPortItem))
                                criticalError("Invalid item type, pin expected");
                            else if (SetIt) {
                                if (((TPortItem) Itm).setPinsModel_IsAutomaticSupported_FromScript(getsetPropFeature_strToBool(newValueStr)))
                                    increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                            } else {
                                Result.setLength(0);
                                Result.append(PEtypes.convertBoolToYesNo(((TPortItem) Itm).getPinsModel_IsAutomaticSupported()));
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 32:
                        if ("ControlledPeripheralComponentRef".equals(Feature)) {
                            if (!(Itm instanceof TPortItem) || !((TPortItem) Itm).getPortType().isPin())
                                criticalError("Error in type of the item, pin item expected");
                            else if (SetIt) {
                                if (!(newValueStr.contentEquals(((TPrphItem) Itm).getControlledComponentRef_Str()))) {
                                    ((TPrphItem) Itm).setControlledComponentRef_Str(newValueStr);
                                    if (!(newValueStr.contentEquals(((TPrphItem) Itm).getControlledComponentRef_Str())))
                                        addIntError_CDE("CHG command failed (" + PropName + " " + Feature + " " + newValueStr + ")");
                                    else increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TPrphItem) Itm).getControlledComponentRef_Str());
                            }

                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 34:
                        if ("ControlledPeripheralPropertySymbol".equals(Feature)) {
                            if (!(Itm instanceof TPortItem) || !((TPortItem) Itm).getPortType().isPin())
                                criticalError("Error in type of the item, pin item expected");
                            else if (SetIt) {
                                if (!(newValueStr.contentEquals(((TPrphItem) Itm).getControlledPropertySymbol()))) {
                                    ((TPrphItem) Itm).setControlledPropertySymbol(newValueStr);
                                    if (!(newValueStr.contentEquals(((TPrphItem) Itm).getControlledPropertySymbol())))
                                        addIntError_CDE("CHG command failed (" + PropName + " " + Feature + " " + newValueStr + ")");
                                    else increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TPrphItem) Itm).getControlledPropertySymbol());
                            }

                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 35:
                        if ("ControlledTimingCfgFromComponentRef".equals(Feature)) {
                            if (!(Itm instanceof TTmngItem)) criticalError("Error in type of the item, TimingItem expected");
                            else if (SetIt) {
                                if (!(newValueStr.contentEquals(((TTmngItem) Itm).getControlledTimingCfgFromComponentRef_Str()))) {
                                    ((TTmngItem) Itm).setControlledTimingCfgFromComponentRef_Str(newValueStr);
                                    if (!(newValueStr.contentEquals(((TTmngItem) Itm).getControlledTimingCfgFromComponentRef_Str())))
                                        addIntError_CDE("CHG command failed (" + PropName + " " + Feature + " " + newValueStr + ")");
                                    else {
                                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                                        ((TTmngItem) Itm).checkIt_Ex();
                                        if (Itm.getTargetProcessor() != null) ((TTmngItem) Itm).checkTiming(false);
                                    }
                                }
                            } else {
                                Result.setLength(0);
                                Result.append(((TTmngItem) Itm).getControlledTimingCfgFromComponentRef_Str());
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 36:
                        if ("RemoveAllPropertyModelsFromComponent".equals(Feature)) {
                            if (!SetIt)
                                criticalError("%get is not supported for RemoveAllPropertyModelsFromComponent feature");
                            else {
                                TCompnt compnt = Beans.getBeanFromItem(Itm);
                                if (compnt == null)
                                    criticalError("%set RemoveAllPropertyModelsFromComponent failed, component not available");
                                else
                                    compnt.removePropertyModelFromAllProperties();
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    case 37:
                        if ("ControlledTimingCfgFromPropertySymbol".equals(Feature)) {
                            if (!(Itm instanceof TTmngItem)) criticalError("Error in type of the item, TimingItem expected");
                            else if (SetIt) {
                                ((TTmngItem) Itm).setControlledTimingCfgFromPropertySymbol(newValueStr);
                                increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                            } else {
                                Result.setLength(0);
                                Result.append(((TTmngItem) Itm).getControlledTimingCfgFromPropertySymbol());
                            }
                        } else getsetPropFeature_reportUnknownFeature(Feature);
                        break;
                    default:
                        getsetPropFeature_reportUnknownFeature(Feature);

                }
            }
        }
        finally {
            if (PEDebug.isCDEdebug() && peSts.Insp_DisabledBeepOccured && !IgnoreIfFail)
                addIntError_CDE("CHG command failed (" + PropName + " " + Feature + " " + newValueStr + ")");
            Insp.enableBeep(peSts);
        }
        if (peSts.McuInit && SetIt && F_MPP.UsrSetReg_ReadOnlyRegBits != null)
          {
            if ((!WasItmText.contentEquals(Itm.getText())) && (peSts.Test_UsrSetReg_AutoTesting_Component != null) && (Beans.getBeanFromItem(Itm) == peSts.Test_UsrSetReg_AutoTesting_Component
                    || peSts.Test_UsrSetReg_AutoTesting_Component.findMirrorGroup(Itm) != null)) {
              if (Itm.isEnabled())
                peSts.Test_UsrSetRegBeanChangeCounter++;
            }
        }
    }

}
