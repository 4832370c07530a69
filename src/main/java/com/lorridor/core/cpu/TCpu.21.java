package com.lorridor.core.cpu;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TBitsGroup;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TInitSeqItem;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import java.math.BigInteger;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

/**
 * Implementation of CPU component
 */
public abstract class TCpu extends TCompnt implements IPeripheralsModel {

    /**
     * Set by mainTest after a run that added no errors, warnings or hints. While it is true,
     * mainTest does nothing.
     */
    boolean FMainTest;

    /**
     * When true, test keeps the existing init sequence order and merges newly generated items into
     * it.
     */
    public boolean UserInitSeq;

    /**
     * CPU initialization sequence items
     */
    private TObjectList FInitSeqItems;

    private static final boolean $assertionsOff = !TCpu.class.desiredAssertionStatus();

    private static int[] $SWITCH_TABLE$com$lorridor$core$cpu$CpuComponents$TChannelType;

    /**
     * Returns information about a register or about its bits.
     * CpuDbGetRegInfoType selects the kind of information that is returned.
     *
     * @param RegName register name
     * @param Bit_Name name of the bit (used for look-up by bit name)
     * @param BitNum bit offset within the register (255 stands for the whole register)
     * @param CpuDbGetRegInfoType kind of requested information
     * @return requested information, empty string if it is not available
     */
    public String getRegisterBitsInfo(String RegName, String Bit_Name, int BitNum, int CpuDbGetRegInfoType) {
        String Result;
        Result = "";
        int BitsGrpInd;
        int BitGrpOfs;
        BitsGrpInd = 0;
        BitGrpOfs = 0;
        Map<String, TControlRegDevice> allRegsMap = getVolatileRegistersMap();
        TControlRegDevice RegDev = allRegsMap.get(RegName);
        // An unknown register name yields "" for every information type.
        if (RegDev == null) {
            return Result;
        }
        switch (CpuDbGetRegInfoType) {
            case 32:
                // register mask, or one character of it
                if (BitNum == 0xFF) {
                    Result = RegDev.getRegisterMask();
                } else if (BitNum >= RegDev.Width) {
                    Result = "";
                } else {
                    // The mask starts with the most significant bit, so bit 0 is its last
                    // character. With Width 8 and BitNum 0 the index is 7.
                    Result = String.valueOf(RegDev.getRegisterMask().charAt(RegDev.Width - BitNum - 1));
                }
                return Result;
            case 64:
                // reset mask, or reset value of one bit
                if (BitNum == 0xFF) {
                    Result = RegDev.getAfterResetMask();
                } else if (BitNum >= RegDev.Width) {
                    Result = "";
                } else {
                    Result = String.valueOf(RegDev.getAfterResetBit(BitNum));
                }
                return Result;
            case 256: // register width
                return String.valueOf(RegDev.Width);
            case 512: // register address
                return String.valueOf(RegDev.getAddressWithBase());
            case 1024: // address without base
                return String.valueOf(RegDev.getAddressWithoutBase());
            case 2048: {
                // '1' and 'V' in the register mask mean the register is readable
                boolean expr = (RegDev.getRegisterMask().indexOf("1") + 1) > 0
                        || (RegDev.getRegisterMask().indexOf("V") + 1) > 0;
                Result = String.valueOf(PEtypes.convertBoolToYesNo(expr));
                return Result;
            }
            case 4096: {
                // 'F' and 'E' in the register mask
                boolean expr = (RegDev.getRegisterMask().indexOf("F") + 1) > 0
                        || (RegDev.getRegisterMask().indexOf("E") + 1) > 0;
                Result = String.valueOf(PEtypes.convertBoolToYesNo(expr));
                return Result;
            }
            case 8192: {
                // put '1' for each 'U' bit of the register mask
                BigInteger result = new BigInteger(RegDev.getRegisterMask().replaceAll("[^U]", "0").replace("U", "1"), 2);
                return result.toString();
            }
            case 16384: {
                // put '1' for each '1' bit of the usage mask
                BigInteger result = new BigInteger(RegDev.getUsageMask().replaceAll("[^1]", "0"), 2);
                return result.toString();
            }
            case 32768: {
                // put '1' for each '0' bit of the usage mask
                BigInteger result = new BigInteger(RegDev.getUsageMask().replaceAll("[^0]", "?").replace("0", "1").replace("?", "0"), 2);
                return result.toString();
            }
            default:
        // process register bit groups
        {
            if (RegDev.BitsGroups == null) {
                return Result;
            }
            // This is read before the type is checked, so Bit_Name must be non-null whenever none
            // of the fixed cases above applies.
            int bitNameLen = Bit_Name.length();
            for (BitsGrpInd = 0; BitsGrpInd < RegDev.BitsGroups.count(); BitsGrpInd++) {
                TBitsGroup BG = (TBitsGroup) RegDev.BitsGroups.get(BitsGrpInd);
                if (CpuDbGetRegInfoType == 16) // look up by bit name
                {
                    // bitGrpNumLen is the length of the numeric suffix after the bit group name
                    int bitGrpNumLen = 0;
                    // Tries suffix lengths from 0 upward. Each step requires the newly added
                    // leading suffix character to be a digit and the remaining prefix to be no
                    // shorter than the group name, so only a group name followed by a decimal
                    // index can match.
                    while ((bitGrpNumLen < bitNameLen) && (bitNameLen - bitGrpNumLen >= BG.getName().length()) && ((bitGrpNumLen <= 0) || Character.isDigit(Bit_Name.charAt(bitNameLen - 1 - (bitGrpNumLen - 1))))) {
                        if (bitNameLen - bitGrpNumLen == BG.getName().length()) {
                            if (Bit_Name.startsWith(BG.getName())) {
                                if (bitGrpNumLen <= 0) {
                                    return String.valueOf(BG.getOffset());
                                }
                                // Copy is 1-based, so this takes the trailing digits. For example,
                                // Bit_Name "PTA12" with group "PTA" at offset 4 and width 16 gives
                                // "12", and the result is "16".
                                BitGrpOfs = SysUtilsReplacement.strToInt(SYSTEM.Copy(Bit_Name, bitNameLen - (bitGrpNumLen - 1), bitNameLen));
                                if (BitGrpOfs < BG.getWidth()) {
                                    return String.valueOf(BG.getOffset() + BitGrpOfs);
                                }
                            }
                        }
                        // A single-bit group matches only its exact name, so no numeric suffix is
                        // tried for it.
                        if (BG.isMultibit() == false) {
                            break;
                        }
                        bitGrpNumLen++;
                    }
                } else if ((BG.getOffset() == BitNum) && !BG.isMultibit()) // single bit at the given offset
                {
                    if (CpuDbGetRegInfoType == 8) {
                        return String.valueOf(1);
                    }
                    // Types with bit 1 or 4 set get the bit name. Any other type gets the
                    // description and the search goes on.
                    if ((CpuDbGetRegInfoType & 5) != 0) {
                        return BG.getName();
                    }
                    // There is no return here, so the loop goes on and a later single-bit group at
                    // the same offset replaces this description.
                    Result = BG.getDescription();
                } else if (((CpuDbGetRegInfoType & 0x8C) != 0) && (BG.getOffset() == BitNum) && (BG.isMultibit())) // bit group starting at the given offset
                {
                    if (CpuDbGetRegInfoType == 8) {
                        return String.valueOf(BG.getWidth());
                    }
                    if (CpuDbGetRegInfoType == 4) {
                        return BG.getName();
                    }
                    // Types 4 and 8 returned above, so only 128 is expected here.
                    DelphiSystem.Assert(CpuDbGetRegInfoType == 128, "TCpu.getRegisterBitsInfo, CpuDbGetRegInfoType = bitsHINT");
                    Result = BG.getDescription();
                } else if (((CpuDbGetRegInfoType & 3) != 0) && (BG.isMultibit()) && (BG.getOffset() <= BitNum) && (BG.getOffset() + BG.getWidth() > BitNum)) // bit inside a bit group
                {
                    if (CpuDbGetRegInfoType == 1) {
                        // For example, group "PTA" at offset 8 with BitNum 10 gives "PTA2".
                        Result = BG.getName() + String.valueOf(BitNum - BG.getOffset());
                        return Result;
                    }
                    Result = BG.getDescription() + ", bit " + String.valueOf(BitNum - BG.getOffset());
                    return Result;
                }
            }
            return Result;
        }
        }
    }

    /**
     * check if selected counter is used both by the parent component and by another component
     * @param counter CCF module name of counter
     * @param parentComponent component requesting CPU CCF module
     * @return true if counter is shared by the parent component and another component
     */
    public boolean isCounterShared(String counter, TCompnt parentComponent) {
        TCompPred comp;
        DelphiSystem.Assert(parentComponent != null, "TCpu.isCounterShared, Bean <> nil");
        boolean usedByParentComponent = false;
        boolean usedByAnotherComponent = false;
        // The counter is checked through its child CCF modules. Owners are compared by identity,
        // and children without an owner are ignored.
        TStringList listCounterCCF = getChilds(counter, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE, null);
        for (String childCCF : listCounterCCF) {
            {
                comp = getResOwnerComp(childCCF, new SYSTEM_PLONGINT(0));
                if (comp != null) {
                    if (comp != parentComponent) {
                        // already used by the parent component, so the counter is shared
                        if (usedByParentComponent) {
                            return true;
                        }
                        usedByAnotherComponent = true;
                    } else {
                        // already used by another component, so the counter is shared
                        if (usedByAnotherComponent) {
                            return true;
                        }
                        usedByParentComponent = true;
                    }
                }
            }
        }
        // The result is also false when every owned child belongs to one component or the counter
        // has no children.
        return false;
    }


    /**
     * This function is obsoleted: use CDB.cdb_getApplicableBeansAndAllocForCpu()
     * <br/>
     * @param PrphName name of peripheral
     * @return string list with allocation description
     */
    @Deprecated
    public TStringList getApplicableBeansAndAlloc(final @NonNull String PrphName) {
        return CDB.cdb_getApplicableBeansAndAllocForCpu(getCompType(), PrphName);
    }

    /**
     * Runs the main CPU driver in test mode; FMainTest is set when no new errors, warnings or hints appeared
     */
    public void mainTest() {
        TStringList DummyFile;
        TMacroProcParam MPP;
        String WasDrvExt;
        TMacroProcessor MP;
        String RelDirDrv;
        int WasErrCnt, WasWarnCnt, WasHintCnt;
        // A run is skipped only after a clean run. A failed run leaves FMainTest false and is
        // repeated on the next call.
        if (FMainTest) {
            return;
        }
        WasDrvExt = "";
        MPP = null;
        RelDirDrv = "";
        MP = peSts.MP; // use short form
        // The driver extension is "tst" for this run only and is restored in the finally block,
        // even when generation throws.
        WasDrvExt = MP.DriverExtension.toString();
        MP.DriverExtension.setLength(0);
        MP.DriverExtension.append("tst");
        DummyFile = new TStringList();
        // Earlier CPU messages are cleared before the counts are taken, so only messages from this
        // run decide the result.
        peSts.ErrAdapter.clearErrorsForOwner(4096, "CPU ", null);
        WasErrCnt = peSts.ErrAdapter.getNumErrors();
        WasWarnCnt = peSts.ErrAdapter.getNumWarnings();
        WasHintCnt = peSts.ErrAdapter.getNumHints();
        // generate file
        MPP = null;
        try {
            peSts.CompTesting = PEtypes.TCompTesting.ctTST;
            updatePrgDefines(true);
            RelDirDrv = getMainSrcDriverRelFileName();
            // Without the driver file nothing is generated and the counts cannot grow, so
            // FMainTest becomes true.
            if (Idea2Text.sysfileExists(RelDirDrv, this)) {
                MPP = new TMacroProcParam(this, PEtypes.TExecutingScriptType.estTST, null);
                MPP.relSysFileName = RelDirDrv;
                MPP.forceOwnerName = "Main";
                MPP.errorOwnerName = "CPU ";
                // The generated text goes into a throwaway list; only its effect on the message
                // counts is used.
                MPP.Implment = DummyFile;
                assignPrgDefinesToMacroProcessor(MP);
                MP.convertSrc(MPP);
            }
        } finally {
            if (MPP != null) {
                MPP.Destroy();
            }
            MP.DriverExtension.setLength(0);
            MP.DriverExtension.append(WasDrvExt);
            MP.resetPrgDefines();
            MP.clearLocalDefines();
            peSts.CompTesting = PEtypes.TCompTesting.ctNONE;
            DummyFile.Destroy();
        }
        // This is true only when none of the three counts grew. If convertSrc throws, this line is
        // not reached and FMainTest keeps its old value.
        FMainTest = (WasErrCnt >= peSts.ErrAdapter.getNumErrors()) && (WasWarnCnt >= peSts.ErrAdapter.getNumWarnings()) && (WasHintCnt >= peSts.ErrAdapter.getNumHints());
    }


    /**
     * Partitions the range by CurrentCategory around the item at MinIndex, moving lower categories
     * in front of it, then recurses on each side. An empty or one-item range returns at once.
     */
    private void test_sortInitSeqItems(int MinIndex, int MaxIndex) {
        int CurIndex = 0;
        int CmpIndex = 0;
        TInitSeqItem CurInitSeqItem = null;
        if (MinIndex >= MaxIndex) return;
        CmpIndex = MinIndex;
        for (CurIndex = MinIndex + 1; CurIndex <= MaxIndex; CurIndex++) {
            CurInitSeqItem = (TInitSeqItem) FInitSeqItems.get(CurIndex);
            // Every item after the first in the range must have a category of at least 1.
            DelphiSystem.Assert(CurInitSeqItem.CurrentCategory >= 1, "TCpu.test, sortInitSeqItems");
            if (CurInitSeqItem.CurrentCategory < ((TInitSeqItem) FInitSeqItems.get(CmpIndex)).CurrentCategory) {
                FInitSeqItems.move(CmpIndex, CurIndex);
                CmpIndex++;
            }
        }
        test_sortInitSeqItems(MinIndex, CmpIndex - 1);
        test_sortInitSeqItems(CmpIndex + 1, MaxIndex);
    }


    /**
     * Sorts the whole list, then numbers OriginalOrder in the resulting order.
     */
    public void test_sortAllInitSeqItems() {
        int Ind = FInitSeqItems.count() - 1;
        test_sortInitSeqItems(0, Ind);
        Ind = 0; int Ordr = 0;
        while (Ind < FInitSeqItems.count()) {
            ((TInitSeqItem) FInitSeqItems.get(Ind)).OriginalOrder = Ordr++;
            if ("$DEFAULT:POSITION:OF:BEANS:INIT:CODE$".contentEquals(((TInitSeqItem) FInitSeqItems.get(Ind)).ItmName)) {
                // Items after the default-position marker get a gap of 4096. With the marker at
                // index 2 the orders run 0, 1, 2, then 4099.
                Ordr += 4096;
            }
            Ind++;
        }
    }


    @Override
    public boolean test(PEtypes.TCompTesting CT) {
        boolean Result = false;
        int OldInd, NewInd;
        TInitSeqItem OldItem, NewItem;
        TObjectList OldInitSeqItems;
        OldInd = 0; NewInd = 0; OldItem = null; NewItem = null;
        OldInitSeqItems = null;
        // With McuInit set, any user sequence is dropped and the freshly generated one is used.
        if (peSts.McuInit) {
            UserInitSeq = false;
        }
        if ((CT == PEtypes.TCompTesting.ctTST) && (peSts.DestCompilerDesc != null)) {
            {
                // The user-ordered list is set aside and super.test fills a new owning list, which
                // is merged back into it below.
                if (UserInitSeq) {
                    OldInitSeqItems = FInitSeqItems;
                    FInitSeqItems = TObjectList.create(true);
                }
                freeInitSeqCategories();
            }
        }
        Result = super.test(CT);
        // This is non-null only when a user sequence was set aside under ctTST.
        if (OldInitSeqItems != null) {
            test_sortAllInitSeqItems();
            OldInd = OldInitSeqItems.count();
            while(OldInd > 0) {
                OldInd--;
                OldItem = (TInitSeqItem) OldInitSeqItems.get(OldInd);
                {
                    // Only items with CompNumb 0 and no user code are matched by name. A match
                    // takes the new item's OriginalOrder and is enabled, and the new item is
                    // dropped. No match disables the old item.
                    if ((OldItem.CompNumb == 0) && (OldItem.UserCode == null)) {
                        NewInd = FInitSeqItems.count();
                        // If the new list is already empty this loop does not run, and Enabled
                        // keeps its old value.
                        while(NewInd > 0) {
                            NewInd--;
                            if (new String(OldItem.ItmName).contentEquals(((TInitSeqItem) FInitSeqItems.get(NewInd)).ItmName)) {
                                OldItem.OriginalOrder = ((TInitSeqItem) FInitSeqItems.get(NewInd)).OriginalOrder;
                                FInitSeqItems.delete(NewInd);
                                OldItem.Enabled = true;
                                break;
                            }
                            else if (NewInd == 0) {
                                OldItem.Enabled = false;
                            }
                        }
                    }
                }
            }
            // This must precede the moves. Items leave this list but live on in OldInitSeqItems,
            // so deleting them here must not destroy them.
            FInitSeqItems.ownsObjects = false;
            while(FInitSeqItems.count() > 0) {
                // adds new init items
                NewItem = (TInitSeqItem) FInitSeqItems.get(0);
                OldInd = 0;
                // Inserts the new item before the first old item of a higher category, that is,
                // after all items of its own or a lower category.
                while(OldInd < OldInitSeqItems.count()) {
                    if (((TInitSeqItem) OldInitSeqItems.get(OldInd)).CurrentCategory > NewItem.CurrentCategory) {
                        break;
                    }
                    OldInd++;
                }
                OldInitSeqItems.insert(OldInd, NewItem);
                FInitSeqItems.delete(0);
            }
            // Only the now empty new list is destroyed, and the merged old list becomes current.
            SysUtils.DestroyNotNil(FInitSeqItems);
            FInitSeqItems = null;
            FInitSeqItems = OldInitSeqItems;
            return Result;
        }
        // Without a user sequence the generated items are only sorted and renumbered.
        if ((CT == PEtypes.TCompTesting.ctTST) && (UserInitSeq == false)) {
            test_sortAllInitSeqItems();
        }
        return Result;
    }

    /**
     * Generate parameterized RGI.
     *
     * @param Output receives the generated "RGI" source code.
     */
    public void mainRGI(TStringList Output) {
        // Created before the try so that the finally block always destroys it. CompTesting returns
        // to ctNONE even when convertSrc throws.
        TMacroProcParam MPP = new TMacroProcParam(this, PEtypes.TExecutingScriptType.estRGI, null);
        peSts.CompTesting = PEtypes.TCompTesting.ctRGI;
        try {
            updatePrgDefines(false);
            MPP.relSysFileName = getMainSrcDriverRelFileName();
            MPP.Implment = Output;
            MPP.SetSection = false;
            MPP.forceOwnerName = "Main";
            MPP.errorOwnerName = "CPU ";
            assignPrgDefinesToMacroProcessor(peSts.MP);
            peSts.MP.convertSrc(MPP);
        } finally {
            peSts.CompTesting = PEtypes.TCompTesting.ctNONE;
            MPP.Destroy();
        }
    }

    public TStringList getTimerModes() {
        TStringList Result; // this list will be returned by function
        TStringList tmpS; // this list will be returned by getRes()
        TStringList blockedBy; // this list is filled by getBlockedBy()
        TStringList subModes; // sub modes of the timer e. g. to show it in the dropdown list
        TStringList Counters; // all timers with widths
        int tmrWidth, cntrInd, subCntrInd, blckdByInd, numOfCounters; // counters and indexes
        String selCounter, selCounterModule, selSubCounter; // selected counter
        EnumSet<TAnyDevice.TCPUDevices> TimerCounterSet;
        // Works on a copy, so the width flags added below do not change the shared set.
        TimerCounterSet = TAnyDevice.copyOfEnumSet(TAnyDevice.CPU_DEVICES_TimerCounter);
        Result = new TStringList();
        Counters = new TStringList();
        // collect timer counters of every width
        for (tmrWidth = TAnyDevice.TCPUDevices.d_8.ordinal(); tmrWidth <= TAnyDevice.TCPUDevices.d_64.ordinal(); tmrWidth++)
        {
            // One width from d_8 to d_64 is added and removed around each query, so every getRes
            // call asks for exactly one width.
            TimerCounterSet.add(TAnyDevice.int2cpudev[tmrWidth]);
            tmpS = getRes(TimerCounterSet, TAnyDevice.CPU_DEVICES_Interrupt, null);
            TimerCounterSet.remove(TAnyDevice.int2cpudev[tmrWidth]);
            if (tmpS != null) {
                Counters.addStrings(tmpS);
            }
        }
        // for each counter check whether it has modes, i.e. sub counters of the same module
        // that are blocked by it; such a module is added with the list of its modes,
        // other counters are added without children
        numOfCounters = Counters.count();
        for (cntrInd = 0; cntrInd < numOfCounters; cntrInd++) {
            selCounter = getDefaultName(Counters.get(cntrInd)); // get the selected counter
            // module name is the part of the counter name before the first "_"
            int posModeSeparator = selCounter.indexOf("_") + 1;
            if (posModeSeparator <= 0) {
                posModeSeparator = selCounter.length() + 1;
            }
            selCounterModule = SYSTEM.Copy(selCounter, 1, posModeSeparator - 1); // copy the part before "_"
            // Each module is handled once, and only if it exists as a resource.
            if ((Result.indexOf(selCounterModule) < 0) && existRes(selCounterModule))
            // Set data for timer
            {
                subModes = null;
                blockedBy = getBlockedBy(selCounter);
                if (blockedBy.count() > 0) {
                    // replace the names by default names in place
                    for (blckdByInd = blockedBy.count(); (--blckdByInd) >= 0;) {
                        blockedBy.put(blckdByInd, getDefaultName(blockedBy.get(blckdByInd)));
                    }
                    blockedBy.setSorted(true);
                    // Only counters later in the list are taken as modes.
                    for (subCntrInd = cntrInd + 1; subCntrInd < numOfCounters; subCntrInd++) {
                        selSubCounter = Counters.get(subCntrInd);
                        // A mode must be blocked by the selected counter and belong to the same
                        // module, either equal to the module name or prefixed by it and "_".
                        if (
                            (blockedBy.indexOf(selSubCounter) >= 0)
                                &&
                                (
                                    (selSubCounter.startsWith(selCounterModule + "_"))
                                        ||
                                        (selSubCounter.equals(selCounterModule))
                                )
                            ) {
                            // The first mode found creates the list with the counter itself as
                            // first entry and adds the module with it to Result.
                            if (subModes == null) {
                                subModes = new TStringList();
                                subModes.add(getActiveFromDefault(selCounter)); // here we must add counter name
                                Result.addObject(getActiveFromDefault(selCounterModule), subModes);
                            }
                            subModes.add(getActiveFromDefault(selSubCounter));
                        }
                    }
                }
                // A counter with no modes is added alone with a null object.
                if (subModes == null) {
                    Result.addObject(getActiveFromDefault(selCounter), null);
                }
            }
        }
        return Result;
    }


    /**
     * Returns the visible timer counters that are blocked by at least one narrower timer counter.
     */
    public TStringList getCombinedTimers() {
        TStringList Result; // Timers that have combined timer slave
        int Ind, BInd, TWdt;
        TStringList BList; // list of timers
        Set<TAnyDevice.TCPUDevices> Access;
        boolean Combined;
        Result = null; BList = null;
        Access = TAnyDevice.EMPTY_DEVICE;
        Combined = false;
        Ind = 0; BInd = 0; TWdt = 0;
        Result = getRes(TAnyDevice.CPU_DEVICES_TimerCounter_Visible, TAnyDevice.CPU_DEVICES_8, null);
        Ind = Result.count();
        // Walks backwards so that deleting an entry does not shift those still to be visited.
        while(Ind > 0) {
            Ind--;
            BList = getBlockedBy(Result.get(Ind));
            Combined = false;
            if ((BList != null) && (BList.count() > 0))
            {
                TWdt = DevsProc.timerWidthToVal(getResAttr(Result.get(Ind)));
                BInd = BList.count();
                while(BInd > 0) {
                    BInd--;
                    Access = getResAttr(BList.get(BInd));
                    // For example, a 16-bit timer blocked by an 8-bit timer counter is kept.
                    if ((Access.contains(TAnyDevice.TCPUDevices.d_TimerCounter)) && (DevsProc.timerWidthToVal(Access) < TWdt)) {
                        Combined = true;
                        break;
                    }
                }
            }
            if (!Combined) {
                Result.delete(Ind); // Timer is not combined with anything else
            }
            if (BList != null)
            {
                BList.Destroy();
            }
        }
        return Result;
    }

    /**
     * Returns the index of channel Pin of the peripheral DevName for the given channel type.
     * The cooperative index from the model is used if it exists, otherwise the index is derived
     * according to the channel type.
     *
     * @param ChannelType the channel type the method queries
     * @param Pin the channel (pin) queried by the method
     * @param DevName the peripheral device
     *
     * @return Index of the channel, -1 if it is not found
     */
    public int getChannelNumber(CpuComponents.TChannelType ChannelType, String Pin, String DevName) {
        int Result;
        TStringList ADPins, PinsC;
        TStringList Fthrs;
        Result = -1; ADPins = null; PinsC = null;
        Fthrs = null;
        // Unknown device or pin names and cht_ERROR give -1 without any lookup.
        if ((existRes(DevName) == false) || (existRes(Pin) == false) || (ChannelType == CpuComponents.TChannelType.cht_ERROR)) {
            return Result;
        }
        // A cooperative index from the model takes precedence; the type-specific lookup runs only
        // when it is negative.
        Result = getCooperativeIndex(DevName, Pin);
        if (Result < 0) {
            switch($SWITCH_TABLE$com$lorridor$core$cpu$CpuComponents$TChannelType()[ChannelType.ordinal()]) {
                case 2: {
                    // number of the pin on the port DevName, if the pin belongs to it
                    Fthrs = getFathers(Pin, TAnyDevice.CPU_DEVICES_IOport);
                    // Only a pin whose port fathers include DevName gets a number; otherwise the
                    // result stays -1.
                    if (Fthrs.indexOf(DevName) >= 0) {
                        Result = getPinNumOnPort(Pin, DevName);
                    }
                    Fthrs.Destroy();
                    break;
                }
                case 3:
                    ADPins = getADpins(DevName, false);
                    if (ADPins != null) {
                        try
                        {
                            Result = ADPins.indexOf(Pin);
                            if (Result >= 0) {
                                // The channel number is the integer stored with the pin's entry,
                                // not its position in the list.
                                Result = ADPins.getIntVal(Result);
                            }
                        } finally {
                            ADPins.Destroy();
                        }
                    } else {
                        Result = -1;
                    }
                    break;
                case 4: {
                    PinsC = getCooperatives(DevName, TAnyDevice.CPU_DEVICES_Pin_Interrupt, TAnyDevice.EMPTY_DEVICE);
                    if (PinsC == null) {
                        assert false;
                        Result = -1;
                    } else {
                        try
                        {
                            // This is the position in the pin-interrupt cooperatives list, or -1
                            // when Pin is absent.
                            Result = PinsC.indexOf(Pin);
                        } finally {
                            PinsC.Destroy();
                        }
                    }
                    break;
                }
                default:
                    // Any other channel type throws.
                    throw ExceptionDelphi.Create("ChannelType not supported yet");
            }
        }
        return Result;
    }
}
