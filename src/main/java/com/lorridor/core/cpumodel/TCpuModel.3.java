package com.lorridor.core.cpumodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpu.TCpuWithXmlInterface;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.core.pe.TInt4WijVar;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.lang.StringPool;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PDOUBLE;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TCpuModel extends TCpuWithXmlInterface {
    public StringBuffer CPUType;
    public short fields;
    public TInt4WArray FLens;
    public TNameField FDevNames;
    @Nullable
    public TDevCommonFeatures[] devCommonFeaturesArray;
    public TNameField FDevDefaults;
    public TNameField FDevHints;
    public TDevField FDevices;
    public TRedefinedField FRedefHints;

    public boolean loadINI(@NonNull TStringList StrList, TLinePos Line) {
        boolean Result = false;
        int i = 0;
        int j = 0;
        String s = "";
        try {
            // All arrays are indexed from 1 through fields and from 1 through FLens.a[i]. The
            // per-field device names come in pairs: the name, which is also the default, followed
            // by the hint.
            fields = (short) Utils_StrList.loadInteger(StrList, Line, "", 0L);
            FLens = new TInt4WArray(fields);
            FDevNames = new TNameField(fields);
            FDevDefaults = new TNameField(fields);
            devCommonFeaturesArray = null;
            FDevHints = new TNameField(fields);
            FRedefHints = new TRedefinedField(fields);
            for (i = 1; i <= fields; i++) {
                FLens.a[i] = Utils_StrList.loadInt32(StrList, Line, "", 0);
                FDevNames.a[i] = new TNameArray(FLens.a[i]);
                FDevDefaults.a[i] = new TNameArray(FLens.a[i]);
                FDevHints.a[i] = new TNameArray(FLens.a[i]);
                FRedefHints.a[i] = new TRedefinedArray(FLens.a[i]);
                for (j = 1; j <= FLens.a[i]; j++) {
                    s = StringPool.intern(Utils_StrList.loadString(StrList, Line, "", ""));
                    FDevNames.a[i].a[j] = s;
                    FDevDefaults.a[i].a[j] = s;
                    FDevHints.a[i].a[j] = StringPool.intern(Utils_StrList.loadString(StrList, Line, "", ""));
                    // Freshly loaded hints are not redefined, so they are not saved back.
                    FRedefHints.a[i].a[j] = false;

                }
            }
            // The ALIASES section is optional. When present it replaces earlier aliases, skips
            // empty lines and ends at the next section header.
            if (Utils_StrList.loadCorrectSection(StrList, Line, "ALIASES")) {
                if (Aliases == null) {
                    Aliases = new TStringList(2);
                }
                Aliases.clear();
                while ((Line.L < StrList.count()) && (!Utils_StrList.isCorrectSection(StrList, Line))) {
                    s = Utils_StrList.loadString(StrList, Line, "", "");
                    if (s.length() != 0) {
                        Aliases.add(s);
                    }
                }
                Aliases.setSorted(true);
            }
            IsCPUmodelInited = true;
            buildNames();
            Result = true;
        } catch (Exception _e) {
            PEDebug.printStackTraceForDebug(_e);
            Result = false;
        }
        return Result;
    }

    @Override
    public boolean saveCpuModelState(TAbstractStorage Strg) {
        boolean Result = false;
        short i = 0;
        int j = 0;
        Result = false;
        if (!super.saveCpuModelState(Strg)) {
            return Result;
        }
        // String storage gets the positional old format that loadCpuModelState reads. The marker
        // strings must match the ones it checks for.
        if (Strg instanceof TStringsStorage) {
            Strg.saveString("", CPUType.toString());
            // Precision 17 is enough for a double to read back as the same value.
            Strg.saveString("", SYSTEM.doubleToStrWithPrecs(FActualClock, 17, -1, true));
            Strg.saveString("", SYSTEM.doubleToStrWithPrecs(FActualClockLow, 17, -1, true));
            Strg.saveString("", "..@start");
            for (i = 1; i <= fields; i++) {
                for (j = 1; j <= FLens.a[i]; j++) {
                    // Only entries whose name differs from the default, or whose hint was
                    // redefined, are stored. The default name is used as the key when loading.
                    if ((!FDevNames.a[i].a[j].contentEquals(FDevDefaults.a[i].a[j]))|| (FRedefHints.a[i].a[j])) {
                        Strg.saveString("", FDevDefaults.a[i].a[j]);
                        Strg.saveString("", FDevNames.a[i].a[j]);
                        Strg.saveString("", FDevHints.a[i].a[j]);
                    }
                }
            }
            Strg.saveString("", "..@end");
            return true;
        }
        Strg.saveString("CpuType", CPUType.toString());

        Strg.saveReal("ActualClock", FActualClock);
        Strg.saveReal("ActualClockLow", FActualClockLow);
        Strg.saveSection("DeviceNamesDefines", false);
        for (i = 1; i <= fields; i++) {
            for (j = 1; j <= FLens.a[i]; j++) {
                if ((!FDevNames.a[i].a[j].contentEquals(FDevDefaults.a[i].a[j]))|| (FRedefHints.a[i].a[j])) {
                    Strg.saveSection("rename", false);
                    Strg.saveString("OrigName", FDevDefaults.a[i].a[j]);
                    Strg.saveString("CustName", FDevNames.a[i].a[j]);
                    Strg.saveString("CustHint", FDevHints.a[i].a[j]);
                    Strg.saveSectionEnd("", "rename", false);
                }
            }
        }
        Strg.saveSectionEnd("", "DeviceNamesDefines", false);
        return true;
    }

    @Override
    public boolean loadCpuModelState(TAbstractStorage Strg) {
        boolean Result = false;
        int i = 0;
        int j = 0;
        int c = 0;
        StringBuffer S = new StringBuffer();
        String Sect = "";
        String NameStr = "";
        String HintStr = "";
        double ExtFromStr = 0.0;
        boolean OldFormat = false;
        Result = false;
        if (!super.loadCpuModelState(Strg)) {
            return Result;
        }

        if (Strg instanceof TStringsStorage) {
            S.setLength(0);
            S.append(Strg.loadString("", CPUType.toString()));
            OldFormat = true;
        } else {
            // A project section that holds only a dummy value carries no state. Loading reports
            // failure here.
            if (Strg.isCorrectName("EmptySection_DummyValue")) {

                return Result;
            }
            S.setLength(0);
            S.append(Strg.loadString("CpuType", ""));
            // A missing CpuType key means the data is in the positional old format, even in a
            // structured storage.
            if (S.length() == 0) {
                S.setLength(0);
                S.append(Strg.loadString("", CPUType.toString()));
                OldFormat = true;
            } else {
                OldFormat = false;
            }
        }
        // Resolve renamed variant names
        while ((getCpuVariants().indexOf(S.toString()) < 0
         ) && (FRenamedPeripherals != null)) {
            i = FRenamedPeripherals.findName(S.toString());
            if (i < 0) {
                break;
            }
            S.setLength(0);
            S.append(FRenamedPeripherals.getValue(i));
        }
        // If the name is still unknown, fall back to the current CPUType, and if that is unknown
        // too, to the first variant. The variant list is expected to be non-empty.
        if (getCpuVariants().indexOf(S.toString()) < 0) {
            if (getCpuVariants().indexOf(CPUType.toString()) < 0) {

                S.setLength(0);
                S.append(getCpuVariants().get(0));
            } else {
                S.setLength(0);
                S.append(CPUType);
            }
        }
        CPUType.setLength(0);
        if (setVariant(new StringBuffer().append(S)) == false) {
            return false;
        }
        // Old-format clock values are parsed as text with VAL. Any parse error, shown by a
        // non-zero c, fails the load.
        if (OldFormat) {
            SYSTEM_PDOUBLE ExtFromStrRef1 = new SYSTEM_PDOUBLE(ExtFromStr);
            SYSTEM_PLONGINT cRef1 = new SYSTEM_PLONGINT(c);
            SYSTEM.VAL(Strg.loadString("", ""), ExtFromStrRef1, cRef1);
            ExtFromStr = ExtFromStrRef1.val;
            c = cRef1.val;
            if (c != 0) {
                return Result;
            }
            FActualClock = ExtFromStr;
            SYSTEM_PDOUBLE ExtFromStrRef2 = new SYSTEM_PDOUBLE(ExtFromStr);
            SYSTEM_PLONGINT cRef2 = new SYSTEM_PLONGINT(c);
            SYSTEM.VAL(Strg.loadString("", ""), ExtFromStrRef2, cRef2);
            ExtFromStr = ExtFromStrRef2.val;
            c = cRef2.val;
            if (c != 0) {
                return Result;
            }
            FActualClockLow = ExtFromStr;
        } else {
            FActualClock = Strg.loadReal("ActualClock", FActualClock);
            FActualClockLow = Strg.loadReal("ActualClockLow", FActualClockLow);

        }
        boolean SectionCorrect = false;
        if (OldFormat) {
            if ("..@start".contentEquals(Strg.loadString("", ""))) {
                SectionCorrect = true;
            }
        } else {
            SectionCorrect = Strg.loadCorrectSection("DeviceNamesDefines");
        }
        if (SectionCorrect) {
            while (true) {
                if (OldFormat) {
                    S.setLength(0);
                    S.append(Strg.loadString("", ""));
                    if ("..@end".contentEquals(S)) break;
                } else {
                    Sect = Strg.loadSection();
                    if (Sect.length() == 0) {
                        break;
                    } else if ("rename".contentEquals(Sect)) {
                        S.setLength(0);
                        S.append(Strg.loadString("OrigName", ""));
                    } else {S.setLength(0);
                        S.append(Sect);
                    }
                }
                // Finds the device whose default name equals S. If nothing is found, the loop ends
                // with i equal to fields + 1, which is what the check below relies on.
                i = 1;
                j = 1;
                for (; i <= fields; i++) {
                    for (j = 1; j <= FLens.a[i]; j++) {
                        if (FDevDefaults.a[i].a[j].contentEquals(S)) break;
                    }
                    if (j <= FLens.a[i]) break;
                }
                // The name and hint are read even when the device is not found, so the storage
                // position stays aligned with the next entry.
                if (OldFormat) {
                    NameStr = Strg.loadString("", "");
                    HintStr = Strg.loadString("", "");
                } else {

                    // Both the Name/Hint keys and the CustName/CustHint keys written by
                    // saveCpuModelState are accepted.
                    if (Strg.isCorrectName("Name")) {
                        NameStr = Strg.loadString("Name", "");
                    } else {
                        NameStr = Strg.loadString("CustName", "");
                    }
                    if (Strg.isCorrectName("Hint")) {
                        HintStr = Strg.loadString("Hint", "");
                    } else {
                        HintStr = Strg.loadString("CustHint", "");
                    }

                }

                if (i <= fields) {
                    FDevNames.a[i].a[j] = NameStr;
                    // A hint is marked redefined only when it differs from the current one. That
                    // flag makes saveCpuModelState write the entry back even when the name is
                    // unchanged.
                    if (!FDevHints.a[i].a[j].contentEquals(HintStr)) {
                        FDevHints.a[i].a[j] = HintStr;
                        FRedefHints.a[i].a[j] = true;
                    }
                } else {
                    Utils_Console.logConsoleError_Internal("Peripheral rename failed in loader, peripheral not found: " + S);
                }
                if (!OldFormat) {
                    // skip closing section mark
                    Strg.skipUntilSectionEnd("", Sect);
                }
            }

            if (!OldFormat) {
                Strg.skipUntilSectionEnd("", "DeviceNamesDefines");
            }
            buildNames();
            return true;
        }
        // Reached when the old format lacks the "..@start" marker or the structured format lacks
        // the DeviceNamesDefines section.
        throw ExceptionDelphi.Create("old project file format no more supported");
    }

    // ---------------------------- methods for hierarchy list ------------------

    public int getDevIcon(@NonNull TDevHierarchy device) {
        int Result = 0;
        IPinsModel pinsModel;
        if (!getCompEnabled()) {
            return Result;
        }
        pinsModel = getPinsModel();
        // Pin devices take their icon from the pins model. Other devices get 0 when usable, the
        // owner component's icon when there is one user, and otherwise a shared icon across users.
        if (pinsModel != null && device instanceof TPinDevice) {
            Result = getPinSignalOwnerIconFromPinsModel(pinsModel.getPinSigInfo(FDevDefaults.a[device.ii].a[device.jj]));
        } else {
            if (device.usable()) {
                Result = 0; // Usable device without owner
            } else {
                Result = 0;
                if (device.usesCnt() == 1) {
                    TInspItem OwnItm = device.getOwner(true);
                    TCompPred comp = Beans.getCompFromItem(OwnItm, peSts);
                    if (comp != null) {
                        Result = comp.getImageIndex();
                    }
                } else {
                    TObjectList ListItms = getOwnerItems(FDevNames.a[device.ii].a[device.jj]);
                    try {
                        if (ListItms != null) {
                            int IInd = ListItms.count();
                            // Walks the owners from the last one back. Two different component
                            // icons give 6, the multiple-users icon.
                            while (IInd > 0) {
                                IInd--;
                                TCompPred comp = Beans.getCompFromItem(((TInspItem) ListItms.get(IInd)), peSts);
                                if (comp != null) {
                                    if ((Result != 0) && (comp.getImageIndex() != Result)) {
                                        // Multiple users - differ
                                        Result = 6;
                                        break;
                                    } else {
                                        Result = comp.getImageIndex();
                                    }
                                }
                            }
                        }
                    } finally {
                        // The owner list is released even if an icon lookup throws.
                        if (ListItms != null) {
                            ListItms.Destroy();
                        }
                    }
                }
            }
        }
        return Result;
    }

    class TDevCommonFeatures {
        Set<TAnyDevice.TCPUDevices> featuresInAll;
        Set<TAnyDevice.TCPUDevices> featuresInNone;
        TDevCommonFeatures(Set<TAnyDevice.TCPUDevices> featuresInAll,
             Set<TAnyDevice.TCPUDevices> featuresInNone) {
            assert (featuresInAll != null && featuresInNone != null);
            this.featuresInAll = featuresInAll;
            this.featuresInNone = featuresInNone;
        }
        SoftReference<Map<String, TDevHierarchy>> oneResultMapRef = null; // Only if returning one result
    };

    private void _proceedDevArray(Set<TAnyDevice.TCPUDevices> contains, Set<TAnyDevice.TCPUDevices> noContains, int deviceIndex,
            @Nullable TImgIndxsArrWithWrtPos impageIndexes, @Nullable Collection<String> requiredSpecRegs,
                                  @Nullable Collection<String> forbiddenSpecRegs,
                                  @NonNull final TStringList result) {
        int devsLen = FLens.a[deviceIndex];
        if (devsLen == 0) {
            return;
        }
        TDevCommonFeatures deviceCommonFeatures = getDevCommonFeatures(deviceIndex);
        if (deviceCommonFeatures != null) {
            // Checking if all units in current set of devices can match to our request
            if (!TAnyDevice.isIntersectEmpty(noContains, deviceCommonFeatures.featuresInAll))
                return;
            if (!TAnyDevice.isIntersectEmpty(contains, deviceCommonFeatures.featuresInNone))
                return;
        } // if (deviceCommonFeatures != null)
        TDevHierarchy[] devArray = FDevices.a[deviceIndex].a;
        String[] nameArray = FDevNames.a[deviceIndex].a;
        String keyForOneResult = null;
        TDevHierarchy oneResult = null; // Single matching device, cached for repeated searches
        // The one-result cache only applies to arrays with more than 128 devices that have common
        // features and exactly one required special register. The key joins that register with the
        // text of both feature sets. For example, a register "X" with two empty sets gives the key
        // "X[][]".
        if (devsLen > 128 && deviceCommonFeatures != null &&
                requiredSpecRegs != null && requiredSpecRegs.size() == 1) {
            // Only if one is required ignoring for several, checking one result in huge array, make key using set of Contain+NoContain sets
            keyForOneResult = CollectionsUtils.first(requiredSpecRegs) + contains.toString() + noContains.toString();
            if (deviceCommonFeatures.oneResultMapRef != null) {
                Map<String, TDevHierarchy> oneResultMap = deviceCommonFeatures.oneResultMapRef.get();
                if (oneResultMap != null) {
                    oneResult = oneResultMap.get(keyForOneResult);
                    // A cached hit is still tested against the forbidden registers of this call,
                    // because forbidden registers are not part of the key. If one matches, the
                    // code falls through to the full scan.
                    if (oneResult != null) {
                        if (forbiddenSpecRegs != null) {
                            Set<String> deviceSpecialRegistersUpperCase = oneResult.getSpecialRegisterNamesUpperCase();
                            if (deviceSpecialRegistersUpperCase != null) {
                                for (String specRegName : forbiddenSpecRegs) {
                                    if (deviceSpecialRegistersUpperCase.contains(specRegName)) {
                                        oneResult = null;
                                        break;
                                    }
                                }
                            }
                        }
                        if (oneResult != null) {
                            result.add(oneResult.getDeviceName());
                            if (impageIndexes != null) {
                                impageIndexes.writeInt(getDevIcon(oneResult));
                                impageIndexes.INC();
                            }
                            return;
                        }
                    }
                }
            } // if (deviceCommonFeatures.oneResultMapRef != null)
            assert (oneResult == null);
        } // (devsLen > 128 && deviceCommonFeatures != null && requiredSpecRegs != null && requiredSpecRegs.size() == 1)
        for (int j = 1; j <= devsLen; j++) {
            TDevHierarchy dev = devArray[j];
            if (dev != null && dev.containsYesNo(contains, noContains)) {
                if (requiredSpecRegs != null || forbiddenSpecRegs != null) {
                    Set<String> deviceSpecialRegistersUpperCase = dev.getSpecialRegisterNamesUpperCase();
                    // A null or empty required list adds no condition. Otherwise a device must
                    // carry at least one of the listed registers, and a device with no register
                    // set fails.
                    if (requiredSpecRegs != null && !requiredSpecRegs.isEmpty()) {
                        boolean deviceMatchesCondition = false;
                        if (deviceSpecialRegistersUpperCase != null) {
                            for (String specRegName : requiredSpecRegs) {
                                if (deviceSpecialRegistersUpperCase.contains(specRegName)) {
                                    deviceMatchesCondition = true; // It contains at least one special reg from list
                                    break;
                                }
                            }
                        }
                        if (!deviceMatchesCondition)
                            continue;
                    }
                    // Only the first device that passes the required-register test is remembered.
                    // A second match clears the key, so arrays with more than one match are never
                    // cached. The candidate is recorded before the forbidden-register test, so a
                    // cached device may later be rejected by that test on a hit.
                    if (keyForOneResult != null) {
                        if (oneResult == null)
                            oneResult = dev;
                        else
                            keyForOneResult = null;
                    }
                    // A device with no register set passes the forbidden test.
                    if (forbiddenSpecRegs != null && deviceSpecialRegistersUpperCase != null) {
                        boolean deviceMatchesCondition = true;
                        for (String specRegName : forbiddenSpecRegs) {
                            if (deviceSpecialRegistersUpperCase.contains(specRegName)) {
                                deviceMatchesCondition = false; // It contains at least one special reg from list of forbidden
                                break;
                            }
                        }
                        if (!deviceMatchesCondition)
                            continue;
                    }
                }
                result.add(nameArray[j]);
                if (impageIndexes != null) {
                    impageIndexes.writeInt(getDevIcon(dev));
                    impageIndexes.INC();
                }
            } // if (dev != null && dev.containsYesNo(contains, noContains))
        } // for (int j = 1; j <= devsLen; j++)
        // The map sits behind a SoftReference, so it can be cleared under memory pressure. A
        // cleared map is simply rebuilt, and the only cost is a full scan.
        if (keyForOneResult != null && oneResult != null) {
            assert (deviceCommonFeatures != null);
            Map<String, TDevHierarchy> oneResultMap = deviceCommonFeatures.oneResultMapRef == null ? null :
                    deviceCommonFeatures.oneResultMapRef.get();
            if (oneResultMap == null) {
                oneResultMap = new HashMap<String, TDevHierarchy>();
                deviceCommonFeatures.oneResultMapRef = new SoftReference<Map<String, TDevHierarchy>>(oneResultMap);
            }
            oneResultMap.put(keyForOneResult, oneResult);
        }
    } // _proceedDevArray(...)

    @Override
    public TStringList getResSpec(Set<TAnyDevice.TCPUDevices> contains, Set<TAnyDevice.TCPUDevices> noContains,
            TImgIndxsArrWithWrtPos imageIndexes, Collection<String> requiredSpecRegs, Collection<String> forbiddenSpecRegs) {
        Collection<Integer> indexes;
        TStringList Result = new TStringList(0);
        if (FDevices != null) {
            indexes = getAssocIndexes(contains);
            // A null index collection means the wanted features give no association, so every
            // field array is searched.
            if (indexes == null) {
                // Walk all arrays
                for (int i = 1; i <= fields; i++) {
                    _proceedDevArray(contains, noContains, i, imageIndexes, requiredSpecRegs, forbiddenSpecRegs, Result);
                }
            } else {
                // Walk only associated arrays
                for (int i : indexes) {
                    _proceedDevArray(contains, noContains, i, imageIndexes, requiredSpecRegs, forbiddenSpecRegs, Result);
                }
            }
        }
        return Result;
    }

    @Override
    public TStringList getRes(Set<TAnyDevice.TCPUDevices> Contain, Set<TAnyDevice.TCPUDevices> NoContains, TImgIndxsArrWithWrtPos ImageIndexes) {
        return getResSpec(Contain, NoContains, ImageIndexes, null, null);
    }

    @Override
    public boolean existRes(String ResName) {
        // An empty name is never a resource.
        if (ResName.length() == 0) {
            return false;
        }
        if (search(ResName) != null) {
            return true;
        }
        return false;
    }

    /**
     * Writes exactly one icon per call and advances dest, so icons stay aligned with the names
     * added to the result. A null dest writes nothing.
     */
    private void writeIcons(TDevHierarchy Dev, TImgIndxsArrWithWrtPos dest, TPE_Sts FPE_Sts_PrjNode) {
        IPinsModel pinsModel;
        TInspItem Owner = null;
        TCompPred comp = null;

        if (dest != null) {
            pinsModel = getPinsModel();
            if (pinsModel != null && Dev instanceof TPinDevice) {
                dest.writeInt(getPinSignalOwnerIconFromPinsModel(pinsModel.getPinSigInfo(FDevDefaults.a[Dev.ii].a[Dev.jj])));
            } else if (Dev.usable()) {
                dest.writeInt(0);// Usable device without owner
            } else if (Dev.usesCnt() == 1) {
                Owner = Dev.getOwner(true);
                comp = Beans.getCompFromItem(Owner, FPE_Sts_PrjNode);
                if (Owner == null || comp == null) {
                    dest.writeInt(0);
                } else {
                    dest.writeInt(comp.getImageIndex());
                }
            } else {
                dest.writeInt(6); // Multiple users
            }
            dest.INC();
        }
    }

    @Override
    public TStringList getChilds(String ResName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NotWanted, TImgIndxsArrWithWrtPos Icons) {
        TStringList Result = new TStringList(0);
        TDevHierarchy tmpd;
        int k = 0;
        TStringList tmpr = null;
        int c = 0;

        tmpd = searchDev(ResName);
        if (tmpd != null) {
            TInt4WijVar ij = new TInt4WijVar();
            tmpr = tmpd.getChildsDev(Wanted);
            for (k = 0; k < tmpr.count(); k++) {
                SYSTEM_PLONGINT iRef = new SYSTEM_PLONGINT(ij.i);
                SYSTEM_PLONGINT cRef1 = new SYSTEM_PLONGINT(c);
                SYSTEM.VAL(tmpr.get(k), iRef, cRef1);
                ij.i = iRef.val;
                c = cRef1.val;
                k++;
                SYSTEM_PLONGINT jRef = new SYSTEM_PLONGINT(ij.j);
                // Each device is returned by getChildsDev as two consecutive strings, the field
                // index i and then the element index j. The loop takes the first, steps k once
                // more here for the second, and the for step moves to the next pair. A list with
                // an odd count would make the second get(k) read past the end.
                SYSTEM_PLONGINT cRef2 = new SYSTEM_PLONGINT(c);
                SYSTEM.VAL(tmpr.get(k), jRef, cRef2);
                ij.j = jRef.val;
                c = cRef2.val;
                // Parse errors from VAL land in c, and c is never checked, so the i and j from the
                // pair are used as they were parsed.
                if (FDevices.a[ij.i].a[ij.j].containsYesNo(Wanted, NotWanted)) {
                    Result.add(FDevNames.a[ij.i].a[ij.j]);
                    writeIcons(FDevices.a[ij.i].a[ij.j], Icons, peSts);
                }
                ij.Destroy();
            }
            tmpr.Destroy();
        }
        return Result;
    }

    // ---------------------------- end of methods for hierarchy list -----------
}
