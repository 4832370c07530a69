package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.inspector.items.TAddrItem;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.inspector.items.TCpuSpeedModeItem;
import com.lorridor.core.inspector.items.TEnumGrupItem;
import com.lorridor.core.inspector.items.TEnumItem;
import com.lorridor.core.inspector.items.TIntgItem;
import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.inspector.items.TListItemFromFile;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.inspector.items.TRealItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TAddrChangeDef;
import com.lorridor.core.shared.RefBigInteger;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;
import java.math.BigInteger;
import java.util.List;
import java.util.Set;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * CPU component that owns the speed-mode selection, the registry of address items that use memory,
 * typed property lookups by symbol and the mapping between internal and shown addresses.
 */
public abstract class TCpu extends TCompnt implements IPeripheralsModel {

    public TAddrChangeDef AddrRangeChange;
    /**
     * Indexed by speed-mode ordinal; the speedHIGH slot decides whether old speed modes are
     * switched through the main prescaler.
     */
    public TCpuSpeedModeItem[] oldSpeedModes_MainPrescalerItems;
    private boolean indexedSpeedModes;

    // fields

    private TListItemFromFile FSpeedModeList_ListProperty;
    private TStringList FSharedPrescList;
    private List<TAddrItem> FMemoryUsers;
    private @NonNull String family = "";
    protected @NonNull String FSubFamily = "";
    public TStringList UsedPeripheries;

    /**
     * Non-null only while checkAllMemoryUsers runs, so the map is built once for all the checks of
     * a pass.
     */
    private TMemoryDef FMemoryMapCache;

    //------------------------------------------------------------------------------------
    public void setSpeedMode(Types.TSpeedMode Speed) {
        if (peSts.SpeedMode == Speed) {
            return;
        }
        // The shared prescaler list is created lazily, before the enable check, so later
        // requirement updates always have it.
        if (FSharedPrescList == null) {
            createSharedPrescList();
        }
        if (!getSpeedModeEnabled(Speed, false)) {
            return;
        }

        // Without a main-prescaler item for speedHIGH, old modes switch like new ones: the mode is
        // stored and the clock speed selection is reset to 0.
        if (!Speed.isOldSpeedMode() || (oldSpeedModes_MainPrescalerItems[Types.TSpeedMode.speedHIGH.ordinal()] == null)) {
            peSts.SpeedMode = Speed;
            setSystemClockSpeed(0);
        } else {
            String mainPrescValueStr = getMainPrescalerValue(Speed);

            // An empty prescaler value leaves the mode unchanged and skips the prescaler
            // requirement update.
            if (mainPrescValueStr.length() == 0) {
                return;
            }
            TStringList List = getSystemClockSpeed();
            if (List != null) {
                try {
                    // When the value is not in the list the mode stays as it was, but the shared
                    // prescaler requirements are still updated.
                    int Ind = List.indexOf(mainPrescValueStr);
                    if (Ind >= 0) {
                        peSts.SpeedMode = Speed;
                        // The selection is one-based here; 0 is the value used by the
                        // non-prescaler path.
                        setSystemClockSpeed(Ind + 1);
                        if (oldSpeedModes_MainPrescalerItems[Speed.ordinal()] != null) {
                            TCpuSpeedModeItem speedModeItem = oldSpeedModes_MainPrescalerItems[Speed.ordinal()];
                            // Stored in whole millions of the system clock, e.g. a 48000000 clock
                            // gives 48.
                            speedModeItem.setAdjClck(getSystemClock() / 1000000);
                        }
                    }
                } finally {
                    // The list from getSystemClockSpeed belongs to this method and is destroyed
                    // even if the lookup throws.
                    List.Destroy(); 
                }
            }
        }
        updateSharedPrescRequirements();
    }

    /**
     * Prefers the clock manager's "SpeedModeList" property unless it is being destroyed or has
     * another type; otherwise returns this CPU's own property, which may be null.
     */
    @Nullable
    TListItemFromFile getIndexedSpeedModesListProperty() {
        if (!indexedSpeedModes) {
            return null;
        }
        TCompnt clkConfigCompnt = getClockManagerComponent();
        if (clkConfigCompnt != null) {
            final TInspItem speedModeListProp = clkConfigCompnt.findBySymbol("SpeedModeList");
            if (speedModeListProp != null && !speedModeListProp.getDestroying()) {
                if (speedModeListProp instanceof TListItemFromFile) {
                    return ((TListItemFromFile) speedModeListProp);
                }
            }
        }
        return FSpeedModeList_ListProperty;
    }

    @Override
    public boolean getSpeedModeEnabled(Types.TSpeedMode Speed, boolean ignoreInherited) {
        // Modes outside first..lastIndexed are never enabled, whatever the mode scheme.
        if (Speed.isLssThan(Types.TSpeedMode.first()) || Speed.isGtrThan(Types.TSpeedMode.lastIndexed())) {
            return false;
        }
        if (indexedSpeedModes) {
            final TListItemFromFile speedModeListProperty = getIndexedSpeedModesListProperty();
            if (speedModeListProperty != null) {
                // In the indexed scheme a mode is enabled exactly when the list has an entry at
                // its ordinal; with no list every mode in range counts as enabled.
                if (speedModeListProperty.FChilds.getCount() > Speed.ordinal()) {
                    return true;
                }
                else {
                    return false;
                }
            }
            return true;
        }
        else {
            return super.getSpeedModeEnabled(Speed, ignoreInherited);
        }
    }

    @Override
    public void setSpeedModeEnabled(Types.TSpeedMode Speed, boolean Ena) {
        if (indexedSpeedModes) {
            final TListItemFromFile speedModeListProperty = getIndexedSpeedModesListProperty();
            if (speedModeListProperty != null) {
                if (Ena) {
                    // Bounds the loop to numIndexedSpeedModes passes, so a newItem call that does
                    // not grow the list cannot loop forever.
                    int maxRepeat = Types.TSpeedMode.numIndexedSpeedModes() + 1;
                    while (--maxRepeat > 0) {
                        if (speedModeListProperty.FChilds.getCount() <= Speed.ordinal()) {
                            speedModeListProperty.newItem();
                        }
                        else {
                            break;
                        }
                    }
                }
                else {
                    // Disabling removes one entry, so the list gets shorter by one.
                    if (speedModeListProperty.FChilds.getCount() > Speed.ordinal()) {
                        speedModeListProperty.delItem(Speed.ordinal());
                    }
                }
            }
        }
        else {
            super.setSpeedModeEnabled(Speed, Ena);
        }
    }

    public @NonNull String getFamily() {
        return this.family;
    }

    protected void setFamily(@NonNull String newFamily) {
        this.family = StringPool.intern(newFamily);
    }

    public @NonNull String getFamily4Display() {
        return getFamily();
    }

    public @NonNull String getSubFamily4Display() {
        return FSubFamily;
    }

    //------------------------------------------------------------------------------------
    public void setPropError(@NonNull String Symbol, @NonNull String ErrorStr) {
        // The error is set only when the item has none yet or its text differs, so an unchanged
        // error is not reported again; an unknown symbol is ignored.
        boolean condition = false;
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null) {
            if (Itm.getErrorText()) {
                condition = !Itm.getExtraText().contentEquals(ErrorStr);
            } 
            else {
                condition = true;
            }
            if (condition) {
                Itm.setError_Externally(ErrorStr);
            }
        }
    }

    //------------------------------------------------------------------------------------
    public boolean existsProperty(@NonNull String Symbol) {
        // The hash table is a fast path only; a miss there, or a table not yet built, falls back
        // to a search of PropList.
        if (fItemsHashTableInited && fItemsHashTable != null) {
            if (fItemsHashTable.findObject(Symbol) != null) {
                return true;
            }
            else {
                if (PropList.findBySymbol(Symbol) != null) {
                    return true;
                }
                return false;
            }
        }
        else {
            if (PropList.findBySymbol(Symbol) != null) {
                return true;
            }
            return false;
        }
    }

    //------------------------------------------------------------------------------------
    public boolean isPropertyEnabled(@NonNull String symbol) {
        boolean Result = false;
        final TInspItem itm = findBySymbol(symbol);
        if (itm != null) {
            Result = itm.isEnabled();
        }
        return Result;
    }

    //------------------------------------------------------------------------------------
    public boolean getBoolPropValue(@NonNull String Symbol) {
        // The typed getters below never throw for a missing or mistyped property: they return
        // false, 0, an empty string or BigInteger.ZERO. A diagnostic is logged only in FSL debug
        // mode, and a missing property is not logged for an unsupported CPU.
        boolean Result = false;
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null) {
            if (Itm instanceof TBoolItem) {
                Result = ((TBoolItem) Itm).getValue();
            } 
            else if (Itm instanceof TBoolGrupItem) {
                Result = ((TBoolGrupItem) Itm).getValue();
            } 
            else if (PEDebug.isFSLdebug()) {
                addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Error in property type (not bool): \"" + Symbol + "\"");
            }
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found: \"" + Symbol + "\"");
        }
        return Result;
    }

    //------------------------------------------------------------------------------------
    public double getRealPropValue(@NonNull String Symbol) {
        double Result = 0;
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null) {
            if (Itm instanceof TRealItem) {
                Result = ((TRealItem) Itm).getValue();
            } 
            else if (Itm instanceof TIntgItem) {
                Result = ((TIntgItem) Itm).getValue().doubleValue();
            } 
            else if (PEDebug.isFSLdebug()) {
                addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Error in property type (not number): \"" + Symbol + "\"");
            }
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found: \"" + Symbol + "\"");
        }
        return Result;
    }

    //------------------------------------------------------------------------------------
    public long getIntgPropValue(@NonNull String Symbol) {
        long Result = 0;
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null && Itm instanceof TIntgItem) {
            Result = ((TIntgItem) Itm).getValue().longValue();
        } 
        else if (Itm != null && Itm instanceof TPrscItem) {
            Result = ((TPrscItem) Itm).getRequestedValue();
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found or not integer: \"" + Symbol + "\"");
        }
        return Result;
    }

    //------------------------------------------------------------------------------------
    public BigInteger getBigIntgPropValue(@NonNull String Symbol) {
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null && Itm instanceof TIntgItem) {
            return ((TIntgItem) Itm).getValue();
        } 
        else if (Itm != null && Itm instanceof TPrscItem) {
            return BigInteger.valueOf(((TPrscItem) Itm).getRequestedValue());
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found or not integer: \"" + Symbol + "\"");
        }
        return BigInteger.ZERO;
    }

    public int getInt32PropValue(@NonNull String Symbol) {
        int Result = 0;
        final TInspItem itm = findBySymbol(Symbol);
        if (itm != null && itm instanceof TIntgItem) {
            // Both branches narrow to int, so values outside the int range lose their high bits.
            Result = ((TIntgItem) itm).getValue().intValue();
        } 
        else if (itm != null && itm instanceof TPrscItem) {
            Result = (int) ((TPrscItem) itm).getRequestedValue();
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found or not integer: \"" + Symbol + "\"");
        }
        return Result;
    }

    //------------------------------------------------------------------------------------
    public int getEnumPropValue(@NonNull String Symbol) {
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null && Itm instanceof TEnumItem) {
            return ((TEnumItem) Itm).getIndex();
        } 
        else if (Itm != null && Itm instanceof TEnumGrupItem) {
            return ((TEnumGrupItem) Itm).getIndex();
        }
        else if (Itm != null && Itm instanceof TVrntItem) {
            return ((TVrntItem) Itm).getIndex();
        }
        if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found or not enumeration: \"" + Symbol + "\"");
        }
        return 0;
    }

    //------------------------------------------------------------------------------------
    public int getListPropNumCh(@NonNull String Symbol) {
        int Result = 0;
        // A non-list property counts as having no children.
        Result = 0;
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null && Itm instanceof TListItem) {
            Result = ((TListItem) Itm).FChilds.getCount();
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found or not list: \"" + Symbol + "\"");
        }
        return Result;
    }

    //------------------------------------------------------------------------------------
    public @NonNull String getStrgPropValue(@NonNull String Symbol) {
        String Result = "";
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null && Itm instanceof TStrgPrev) {
            Result = ((TStrgPrev) Itm).getText();
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found or not string: \"" + Symbol + "\"");
        }
        return Result;
    }

    public @NonNull String getTextPropValue(@NonNull String Symbol) {
        String Result = "";
        TInspItem Itm = findBySymbol(Symbol);
        if (Itm != null) {
            Result = Itm.getText();
        } 
        else if (!isUnsupported() && PEDebug.isFSLdebug()) {
            addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property not found: \"" + Symbol + "\"");
        }
        return Result;
    }

    public Cmpnts.TPullMode selectPullMode(String Res, Cmpnts.TPullMode PullMode, Set<TAnyDevice.TCPUDevices> Access, TInspItem Itm, StringBuffer ErrStr) {
        // ErrStr is overwritten with this message whatever the selection returns.
        ErrStr.setLength(0);
        ErrStr.append("Port/pin does not support selected pull resistor");
        return DevsProc.devsproc_selectPullMode(PullMode, Access);
    }

    public Cmpnts.TEdgeType selectEdge(String Res, Cmpnts.TEdgeType Edge, Set<TAnyDevice.TCPUDevices> Access, StringBuffer ErrStr) {
        Cmpnts.TEdgeType Result = null;
        String PrphType = "";
        Set<TAnyDevice.TCPUDevices> ResAttr = getResAttr(Res);
        // A resource with no attributes that also does not exist gets edgeAUTO and an error text.
        // An empty name means no peripheral has been chosen yet.
        if (ResAttr.isEmpty() && !existRes(Res)) {
            if (Res.length() == 0) {
                String message = "Peripheral is not selected yet";
                ErrStr.setLength(0);
                ErrStr.append(message);
            }
            else {
                String message = "Unknown peripheral/pin: " + "\"" + Res + "\"";
                ErrStr.setLength(0);
                ErrStr.append(message);
            }
            Result = Cmpnts.TEdgeType.edgeAUTO;
        }
        else {
            // Any pin or pin-signal attribute makes the message refer to a pin rather than the
            // named peripheral.
            if (!TAnyDevice.isIntersectEmpty(ResAttr, TAnyDevice.CPU_DEVICES_Pin_PinSignal)) {
                PrphType = "Pin ";
            }
            else {
                PrphType = "Peripheral \"" + Res + "\"";
            }
            if (Edge == Cmpnts.TEdgeType.edgeAUTO) {
                String message = PrphType + " does not support neither rising nor falling edge";
                ErrStr.setLength(0);
                ErrStr.append(message);
            }
            else {
                String message = PrphType + " does not support selected edge";
                ErrStr.setLength(0);
                ErrStr.append(message);
            }
            Result = DevsProc.devsproc_selectEdge(Edge, Access);
        }
        return Result;
    }

    @Override
    public TInspItem getFamilyOwner(TStringList AFamily, boolean RequiredAllocated, boolean DoCheck, SYSTEM_PPOINTER InComp) {
        TInspItem Result;
        int Ind;
        // InComp is cleared first so callers never see a value left over from an earlier call.
        InComp.val = null;
        Result = super.getFamilyOwner(AFamily, RequiredAllocated, DoCheck, InComp);
        if (Result == null) {
            if (UsedPeripheries != null) {
                Ind = UsedPeripheries.count();
                // Scans UsedPeripheries from the end; the loop stops at the first entry contained
                // in AFamily, or with Ind below 0 when none is.
                do {
                    if (--Ind < 0) {
                        break;
                    }
                } while (!(AFamily.indexOf(UsedPeripheries.get(Ind)) >= 0));
                if (Ind >= 0) {
                    // A match is reported through InComp as the user device while the result stays
                    // null.
                    InComp.val = peSts.USER_device;
                    return Result;
                }
            }
            InComp.val = null;
            if (peSts.signalDeviceList != null) {
                // Otherwise the first signal device that names an owner for the family is
                // reported; the result stays null here too.
                for (TCpuOtherConnections signalDevice : peSts.signalDeviceList) {
                    if (signalDevice.findFamilyOwner(AFamily).length() != 0) {
                        InComp.val = signalDevice;
                        break;
                    }
                } //ENDFOR
            }
        }
        return Result;
    }

    public void checkAllMemoryUsers() {
        int WasUsersCount = 0;
        int Ind = 0;
        // Guards against re-entry and skips the check while a project is loading or during MCU
        // init.
        if (peSts.InsideCheckAllMemoryUsers || peSts.Project.ProjectLoading) return;
        if (peSts.McuInit) {
            return;
        }
        // A cache still present would mean a nested or unfinished run.
        DelphiSystem.Assert(FMemoryMapCache == null, "TCpu.checkAllMemoryUsers, FMemoryMapCache = nil");
        FMemoryMapCache = getMemoryMap();
        try {
            peSts.InsideCheckAllMemoryUsers = true;
            // repeat while checking changes the number of memory users, at most 8 times
            int repeatCnt = 0;
            // Checking can add or remove memory users, so passes repeat until the count stays the
            // same, at most 8 times.
            for (repeatCnt = 0; repeatCnt < 8; repeatCnt++) {
                try {
                    WasUsersCount = FMemoryUsers.size();
                    Ind = WasUsersCount;
                    // Iterates from the end so that removals during a check do not skip entries.
                    while (--Ind >= 0) {
                        FMemoryUsers.get(Ind).checkIt_Ex();
                    }
                } finally {
                    peSts.InsideCheckAllMemoryUsers = false;
                }
                if (WasUsersCount == FMemoryUsers.size()) break;
            }
        } catch (Exception _e) {
            // Exceptions are only printed for debugging, so the cache below is still released.
            PEDebug.printStackTraceForDebug(_e);
        }
        if (FMemoryMapCache != null) {
            FMemoryMapCache.destroyAll(); 
            FMemoryMapCache = null;
        }
    }

    public void deleteAllMemoryUsers() {
        if (FMemoryUsers != null) {
            FMemoryUsers.clear();
        }
    }

    public void set_Memory(TAddrItem addrItm, boolean Changed, boolean Enabled) {
        if (addrItm == null) {
            return;
        }
        if (FMemoryUsers == null) {
            return;
        }
        if (peSts.McuInit) {
            return;
        }
        if (Enabled) {
            // An already registered item is rechecked only when it changed, and removing an
            // unregistered item triggers no check.
            if (FMemoryUsers.contains(addrItm)) {
                if (!Changed) {
                    return;
                }
            } else {
                FMemoryUsers.add(addrItm);
            }
        } else if (!FMemoryUsers.remove(addrItm)) {
            return;
        }
        checkAllMemoryUsers();
    }

    /**
     *@param  ShowAddrBeg  In: internal address; Out: shown address. DeltaAddress is subtracted
     *                     when the address belongs to range 2.
     *@return name of the range the address belongs to, empty when no range change is defined
     */
    public String getAddr4Disp(RefBigInteger ShowAddrBeg) {
        // With DeltaAddress 0x10000, internal 0x10400 is shown as 0x400 in range 2, while 0x0400
        // stays unchanged in range 1. With no positive delta the address is untouched and "" is
        // returned.
        if (AddrRangeChange.DeltaAddress.compareTo(BigInteger.ZERO) > 0) {
            if (ShowAddrBeg.val.compareTo(AddrRangeChange.DeltaAddress) >= 0) {
                ShowAddrBeg.val = ShowAddrBeg.val.subtract(AddrRangeChange.DeltaAddress);
                return String.valueOf(AddrRangeChange.Range2Name);
            }
            else {
                return String.valueOf(AddrRangeChange.Range1Name);
            }
        }
        return "";
    }

    /**
     *@param  ISAddr  Receives the shown range of the item and the internal range, which is shifted
     *                by DeltaAddress when the item belongs to range 2.
     */
    public void getAddrRangeFromAddrItem(TAddrItem addrItm, TInternAndShownAddrRange ISAddr) {
        ISAddr.ShowAddrBeg = addrItm.getAddr();
        ISAddr.ShowAddrEnd = addrItm.getEndAddr();
        ISAddr.InternAddrBeg = ISAddr.ShowAddrBeg;
        ISAddr.InternAddrEnd = ISAddr.ShowAddrEnd;
        if (AddrRangeChange.DeltaAddress.compareTo(BigInteger.ZERO) > 0) {
            // Range 2 applies if any of these holds: the item's area is named Range2Name; the
            // address type has all required bits (ignoring 0x1000) and no forbidden bits, when
            // either mask is set; the start is at or above DeltaAddress; or the start lies within
            // PageStartAddr..PageEndAddr.
            if (addrItm.FArea.length() != 0 && addrItm.FArea.contentEquals(AddrRangeChange.Range2Name) || ((AddrRangeChange.AddrTypesRequired != 0 || AddrRangeChange.AddrTypesForbidden != 0) && ((addrItm.getAddrType() & ~0x1000 & AddrRangeChange.AddrTypesRequired) == AddrRangeChange.AddrTypesRequired && (addrItm.getAddrType() & AddrRangeChange.AddrTypesForbidden) == 0)) || (ISAddr.InternAddrBeg.compareTo(AddrRangeChange.DeltaAddress) >= 0) || (ISAddr.InternAddrBeg.compareTo(AddrRangeChange.PageStartAddr) >= 0) && (ISAddr.InternAddrBeg.compareTo(AddrRangeChange.PageEndAddr) <= 0)) {
                // E.g. shown 0x400..0x4FF with delta 0x10000 becomes internal 0x10400..0x104FF.
                ISAddr.InternAddrBeg = ISAddr.InternAddrBeg.add(AddrRangeChange.DeltaAddress);
                ISAddr.InternAddrEnd = ISAddr.InternAddrEnd.add(AddrRangeChange.DeltaAddress);
                addrItm.ActualArea = AddrRangeChange.Range2Name.toString();
            } else {
                // ActualArea is set only when a positive delta is defined; otherwise it keeps its
                // previous value.
                addrItm.ActualArea = AddrRangeChange.Range1Name.toString();
            }
        } 
    }
}
