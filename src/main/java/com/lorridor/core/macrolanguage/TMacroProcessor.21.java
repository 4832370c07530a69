package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.TAddrItem;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TCompilerSelectionItem;
import com.lorridor.core.inspector.items.TCpuFreqItem;
import com.lorridor.core.inspector.items.TDateItem;
import com.lorridor.core.inspector.items.TEnumBoolItem_Pred;
import com.lorridor.core.inspector.items.TEnumGrupItem;
import com.lorridor.core.inspector.items.TEnumPropertyModelItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.inspector.items.TIntgItem;
import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TPrioItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.inspector.items.TSignName;
import com.lorridor.core.inspector.items.TStrgItem;
import com.lorridor.core.inspector.items.TTimeItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.util.Comparator;

public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {
    @NonNull
    private TPE_Sts peSts;
    public TCompnt comp;
    public boolean FSetReqValueClearAll;
    public TMacroProcParam F_MPP;

    private String getsetPropFeature_setValue(@NonNull TCompnt compnt, @NonNull TInspItem item, @NonNull String newValueStr) {
        String result = "";
        if (PEDebug.isCDEdebug()) {
            if (item instanceof TPrphItem) {
                // AutoTest_TestRunning is cleared only while the AutoSet rule is checked and
                // reported, then restored, so the project's auto-test state is the same on return.
                boolean wasProjectAutoTesting = peSts.AutoTest_TestRunning;
                peSts.AutoTest_TestRunning = false;
                if ((item.getItemReadOnly() && ((TPrphItem)item).getAutoSet() == Hw_Items.TAutoSet.as_NONE) || ((TPrphItem)item).getAutoSet() == Hw_Items.TAutoSet.as_AUTOSET) {
                    addIntError_CDE("%set Value for peripheral item "+item.getItemNameSymbol()+" is allowed only if AutoSet is off");
                }
                peSts.AutoTest_TestRunning = wasProjectAutoTesting;
            }
            if (item instanceof TIntgItem) {
                // For an address item the base check moves past the dot: with a dot at index 3,
                // dotIndex becomes 1+3=4, then 5, the second character after the dot. Without a
                // dot, indexOf gives -1, dotIndex drops to 0 and is reset to 1.
                int dotIndex = 1;
                if (item instanceof TAddrItem) {
                    dotIndex += newValueStr.indexOf(".");
                    if (dotIndex > 0) {
                        dotIndex++;
                    } else {
                        dotIndex = 1;
                    }
                }
                // The base specification is read as a ':' at dotIndex. For plain integers that is
                // index 1, so "X:..." passes while a value with no ':' there is reported. Items
                // with more than one enabled radix get the harder error.
                if (!newValueStr.equals(CommonStrings.AUTOMATIC_ITEM_VALUE) && newValueStr.length() > dotIndex && newValueStr.charAt(dotIndex+1-1) != ':') { // check that the value has a value-base specification
                    if (((TIntgItem)item).getEnabledRadixCount() > 1) {
                        criticalError_Development("%set Value for integer item "+item.getItemNameSymbol()+" without value-base specification");
                    } else {
                        addScriptError(PEtypes.TErrorType.errWARN, true, false, "{{DEVELOPMENT}} %set Value for integer item "+item.getItemNameSymbol()+" without value-base specification");
                    }
                }
            }
        }
        // reset an erroneous read-only frequency item
        if ((item instanceof TCpuFreqItem) && item.getReadOnly() && ((TCpuFreqItem)item).get_Error() && item.isEnabled()) {
            ((TCpuFreqItem)item).setValue(0.0);
        }
        // itemtype Inherited component - allowed changes only in tester
        if (item instanceof TInhrLinkItem && peSts.CompTesting != PEtypes.TCompTesting.ctNONE) {
            // Only while component testing is active: a "new:" value is registered with the
            // project and nothing else in this method runs. The result is "".
            if (newValueStr.startsWith("new:")) {
                if (peSts.Project.register_setItemValue(compnt.CompNumb, item.getSymbol(), newValueStr)) {
                    increaseScriptChangeLevelToRepeatChg(item, ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT_SETVALS);
                }
                return result;
            }
        }

        if (!item.isNewValueFromScriptSameAsCurrentValue(newValueStr)) {
            String reasonToDeny = item.getReasonToDenyValueChangeFromScript();
            if (reasonToDeny != null) {
                importantWarning_CDE("%set command affecting property value ignored, because "+reasonToDeny);
            } else {
                // result keeps the text from before the change. It decides the change level below
                // and is returned to the caller; it stays "" when the value is unchanged or the
                // change is denied.
                result = item.getText(); // get original text
                if (item instanceof TCompilerSelectionItem) {
                    // compiler selection feature
                    TCpu cpu = item.getTargetProcessor();
                    if (cpu != null) {
                        if (peSts.Project != null) {
                            if (peSts.Project.ProjectLoading) {
                                // script checking is disabled while the compiler is changed
                                boolean wasScriptsDisabled = peSts.GlobalScriptCheckingDisabled;
                                // The finally block puts back the earlier script-checking flag
                                // even when setDestCompiler throws.
                                try {
                                    peSts.GlobalScriptCheckingDisabled = true;
                                    cpu.setDestCompiler(newValueStr);
                                } finally {
                                    peSts.GlobalScriptCheckingDisabled = wasScriptsDisabled;
                                }
                            } else {
                                criticalError_Internal("%set command for TCompilerSelectionItem property is not supported outside project creation");
                            }
                        }
                    }
                    // Compiler selection returns before the change-level step, so it never raises
                    // the script change level.
                    return result;
                } else if ((item instanceof TPrphItem) && (peSts.TgtCpu != null) && !newValueStr.isEmpty() && !newValueStr.equals(CommonStrings.AUTOMATIC_ITEM_VALUE) && !peSts.TgtCpu.existRes(newValueStr)) {
                    // map inactive peripheral to the same activated peripheral
                    String activeName = peSts.TgtCpu.getActiveFromDefault(newValueStr);
                    // The item text is set even when no active peripheral is found and activeName
                    // is empty. Only CDE debug gets the warning.
                    if (activeName.isEmpty() && PEDebug.isCDEdebug()) {
                        importantWarning_CDE("Peripheral '"+newValueStr+"' used in %set command does not exist for the selected processor");
                    }
                    item.setText(activeName);
                } else {
                    // normal features
                    item.setText(newValueStr);
                }
                if (!result.equals(item.getText())) {
                    // This tests the comp field, not the compnt parameter. Changes on the
                    // processor component ask for the script to run again; others only raise the
                    // level to SMALL.
                    if (comp instanceof TCpu) {
                        increaseScriptChangeLevelToRepeatChg(item, ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT); // needs repeat script
                    } else {
                        increaseScriptChangeLevel(ChangeScriptResult.ChangeScriptLevel.SMALL);
                    }
                }
            }
        } else {
            // An unchanged value that is required is fixed as the original requirement and not set
            // again.
            if (item.isValueRequired()) {
                // value is the same as has been set before by %set command
                item.fixCurrentValueAsOriginalRequirement();
            }
        }
        return result;
    }

    private void setItemFeature_ReqValue(TCompnt compnt, @Nullable TCompnt owCompnt, boolean compIsInhrOrLinked, @NonNull TInspItem item, @NonNull String newValueStr, boolean reqThroughLinkToCompFrom3rdPartyComp) {
        // The enabled check is on the comp field, whatever compnt is passed.
        if (!comp.getCompEnabled()) return;
        if (!(compnt instanceof TCpu) && !compIsInhrOrLinked && compnt != comp) {
            criticalError("ReqValue can be used only for items of the processor component and inherited components");
        }
        // When an overriding component differs from compnt, methods and events in its interface
        // (mode not meiUNDEFINED) cannot take a ReqValue.
        if ((owCompnt != null) && (owCompnt != compnt)) {
            // check, if item is included in interface of the overriden component
            if (item instanceof TMthdItem) {
                if (((TMthdItem)item).getIntfModeForBean(owCompnt) != ComponentItems.TMthdEvntIntfMode.meiUNDEFINED) {
                    criticalError_Development("ReqValue cannot be used for method and events included in the interface");
                    return;
                }
            } else {
                if (item instanceof TEvntItem) {
                    if (((TEvntItem)item).getIntfModeForBean(owCompnt) != ComponentItems.TMthdEvntIntfMode.meiUNDEFINED) {
                        criticalError_Development("ReqValue cannot be used for method and events included in the interface");
                        return;
                    }
                }
            }
        }
        //  $=CLEAR-ALL=$ delete all previous required values
        //  $=NONE=$ remove required value for given item
        if ("$=CLEAR-ALL=$".equals(newValueStr)) {
            // All required values from index 0 for this component number are removed. Setting the
            // flag turns off the later missing-CLEAR-ALL warning.
            compnt.removeAllRequiredItemValues(0, comp.CompNumb);
            FSetReqValueClearAll = true;
            return;
        }
        if ("$=CLEAR-ALL-NOT-APPLICABLE=$".equals(newValueStr)) {
            // Only sets the flag, so the warning is off but no values are removed.
            FSetReqValueClearAll = true;
            return;
        }

        String reqValueStr = "";
        String reason = "";
        if ("$=NONE=$".equals(newValueStr)) {
            reqValueStr = "$=NONE=$";
        } else {
            // The name part becomes the required value and the trimmed value part becomes the
            // reason.
            reqValueStr = Utils_StrList.extractName(newValueStr);
            reason = Utils_StrList.extractValue(newValueStr).trim();
            if (PEDebug.isCDEdebug() && reason.isEmpty()) {
                addIntError_CDE("%set ReqValue does not contain reason");
            }
        }
        // Only these item types accept a ReqValue; any other type is a critical error.
        if ((item instanceof TStrgItem) || (item instanceof TBoolGrupItem)
                || (item instanceof TEnumBoolItem_Pred)
                || (item instanceof TEnumPropertyModelItem)
                || (item instanceof TPrscItem)
                || (item instanceof TCpuFreqItem)
                || (item instanceof TIntgItem)
                || (item instanceof TPrioItem)
                || (item instanceof TEnumGrupItem)
                || (item instanceof TPrphItem)
                || (item instanceof TSignName)
                || (item instanceof TListItem)
                || (item instanceof TDateItem)
                || (item instanceof TTimeItem)) {
            String errMsgStr = compnt.setRequiredItemValue(item, reqValueStr, reason, comp.CompNumb, null, reqThroughLinkToCompFrom3rdPartyComp);
            if (PEDebug.isCDEdebug()) {
                // The message from setRequiredItemValue is reported only in CDE debug and ignored
                // otherwise.
                if (errMsgStr.length() != 0) {
                    addIntError_CDE(errMsgStr);
                }
                // In CDE debug F_MPP is read here, so it must be set before this runs.
                if (!FSetReqValueClearAll && F_MPP.changeScriptResult != null) {
                    // $=NONE=$ and frequency, timing, prescaler and list items never trigger the
                    // missing-CLEAR-ALL report.
                    if (!"$=NONE=$".equals(reqValueStr) && !(item instanceof TCpuFreqItem) && !(item instanceof TTmngItem) & !(item instanceof TPrscItem) && !(item instanceof TListItem)) {
                        if (compIsInhrOrLinked || ((comp != null) && comp.getPeripheralInitBean())) {
                            importantWarning_CDE("%set ReqValue without "+"$=CLEAR-ALL=$");
                        } else {
                            addIntError_CDE("%set ReqValue without "+"$=CLEAR-ALL=$");
                        }
                    }
                }
            }
        } else {
            criticalError("Error in type of the item, "+item.getClassName()+" not supported for ReqValue");
        }
    }
}
