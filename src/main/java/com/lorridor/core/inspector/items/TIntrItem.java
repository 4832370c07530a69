/*
 * Models an interrupt setting in the inspector. It picks an interrupt vector name on the target
 * CPU, checks that choice against a source periphery and a priority item, and registers or
 * releases it with that CPU. The item's text is the chosen interrupt: setInterrupt and
 * resetInterrupt pass it to the CPU's set_Int and reset_Int, and they are driven by allocation,
 * enabling and itemChanged. A usage strategy, a small flag word and the interrupt type decide
 * whether the interrupt counts as used, whether it may be shared, and which CPU device access the
 * candidates need. loadItem and saveItem persist these values, and true_getItems can narrow the
 * choices to one vector looked up by number.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Collection;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;

public class TIntrItem extends TPrphItem {

    /**
     * The strings below are keys and values in stored data, and loadItem matches them exactly, so
     * changing any of them stops saved strategy values from being recognised.
     */
    @NonNull
    private static final String INTERRUPT_USAGE_STRATEGY_STORAGE_ID = "InterruptUsageStrategy";
    @NonNull
    private static final String INTERRUPT_NOT_USED_STORAGE_ID = "NOT_USED";
    @NonNull
    private static final String INTERRUPT_USED_IF_NOT_ELSEWHERE_STORAGE_ID = "USED_IF_NOT_ELSEWHERE";
    @NonNull
    private static final String INTERRUPT_USED_NOT_EXCLUSIVELY_STORAGE_ID = "USED_NOT_EXCLUSIVELY";
    /**
     * Accepted only when reading, through string2enum; saveItem writes only the storage id of an
     * enum constant.
     */
    @NonNull
    private static final String INTERRUPT_USED_NOT_EXCLUSIVELY_OLD_STORAGE_ID = "USED_NOT_ECLUSIVELY";
    @NonNull
    private static final String INTERRUPT_USED_EXCLUSIVELY_STORAGE_ID = "USED_EXCLUSIVELY";
    @NonNull
    private static final String INTERRUPT_VECTOR_NUMBER_STORAGE_ID = "InterruptVectorNumber";

    /**
     * How far the interrupt is claimed. NOT_USED keeps it off the CPU. USED_IF_NOT_ELSEWHERE
     * registers it with a flag to set_Int, and isUsed then asks the CPU whether this item really
     * holds it. The other two count as used. USED_EXCLUSIVELY also makes checkValueOnProcessor
     * report a shared interrupt.
     */
    public static enum InterruptUsageStrategy {
        NOT_USED(INTERRUPT_NOT_USED_STORAGE_ID),

        USED_IF_NOT_ELSEWHERE(INTERRUPT_USED_IF_NOT_ELSEWHERE_STORAGE_ID),

        USED_NOT_EXCLUSIVELY(INTERRUPT_USED_NOT_EXCLUSIVELY_STORAGE_ID),

        USED_EXCLUSIVELY(INTERRUPT_USED_EXCLUSIVELY_STORAGE_ID);

        @NonNull
        private String storageId;

        private InterruptUsageStrategy(@NonNull String storageId) {
            this.storageId = storageId;
        }

        @NonNull
        public String getStorageId() {
            return storageId;
        }

        /**
         * Matches by storage id rather than by enum name, so the stored text need not equal the
         * constant's name. Any unknown id, null defaultValue included, gives back defaultValue.
         */
        public static InterruptUsageStrategy string2enum(@NonNull String storageId, InterruptUsageStrategy defaultValue) {
            for (InterruptUsageStrategy intUsageStrategy : values())
                if (intUsageStrategy.getStorageId().equals(storageId))
                    return intUsageStrategy;
            // misspelled id written by older versions
            if (INTERRUPT_USED_NOT_EXCLUSIVELY_OLD_STORAGE_ID.equals(storageId))
                return USED_NOT_EXCLUSIVELY;
            return defaultValue;
        }
    }

    /**
     * This default agrees with init(), so a freshly made item counts as used until storage or a
     * script says otherwise.
     */
    private InterruptUsageStrategy interruptUsageStrategy = InterruptUsageStrategy.USED_NOT_EXCLUSIVELY;

    public InterruptUsageStrategy getInterruptUsageStrategy() {
        return interruptUsageStrategy;
    }

    public void setInterruptUsageStrategy(@NonNull InterruptUsageStrategy interruptUsage) {
        assert interruptUsage != null;
        interruptUsageStrategy = interruptUsage;
    }

    /**
     * Returns an error text for an unknown strategy and null for success or no change. The old
     * registration is removed before the strategy changes and the new one made afterwards.
     * resetInterrupt acts only while getIntUsed is true, and set_Int is told whether the strategy
     * is USED_IF_NOT_ELSEWHERE, so the order cannot be swapped.
     */
    @Nullable
    public String setIntUsageStrategyFromScript(@NonNull String newStrategyStr) {
        // A null default lets an unknown script value be told apart from a valid one.
        InterruptUsageStrategy newStrategy = InterruptUsageStrategy.string2enum(newStrategyStr, null);
        if (newStrategy == null)
            return "Unuspported interrupt usage strategy: " + newStrategyStr;
        if (newStrategy.equals(getInterruptUsageStrategy()))
            return null;       // Nothing changed
        resetInterrupt();
        setInterruptUsageStrategy(newStrategy);
        setInterrupt();
        return null;
    }

    /**
     * Bit set read and written through the getters and setters below: 0x01 requested, 0x04 used
     * only once, 0x08 reset enabled.
     */
    private int FIntrFlags;
    /**
     * Optional priority item. When present and enabled, its selected priority is passed to the
     * CPU; otherwise -1 is sent.
     */
    public TPrioItem FIntPriority;
    /**
     * Periphery whose selected peripheral drives the automatic choice in itemChanged and the
     * consistency checks in checkValueOnProcessor.
     */
    public TPrphItem FIntSrcPeriphery;
    private Hw_Items.TIntrType intType = Hw_Items.TIntrType.intrNORMAL;
    /**
     * -1 means no vector number. Any value of 0 or more makes true_getItems offer only the vector
     * with that number.
     */
    private int interruptVectorNumber = -1;

    public int getInterruptVectorNumber() {
        return interruptVectorNumber;
    }

    /**
     * Clamps every negative value to -1, so -5 is stored as -1 and -1 stays the single "unset"
     * value.
     */
    public void setInterruptVectorNumber(int number) {
        if (number < -1)
            interruptVectorNumber = -1;
        else
            interruptVectorNumber = number;
    }

    /**
     * The _init_called guard makes a second call a no-op, so both constructors can call it without
     * running the parent's initialisation twice.
     */
    public void _init() {
        if (_init_called)
            return;
        super._init();
    }

    public TIntrItem() {
        _init();
    }

    /**
     * Copies the raw flag word and intType directly, without going through the setters, so the
     * access sets are not rebuilt here.
     */
    public void _copy(TIntrItem _origin) {
        super._copy(_origin);
        FIntrFlags = _origin.FIntrFlags;
        FIntPriority = _origin.FIntPriority;
        FIntSrcPeriphery = _origin.FIntSrcPeriphery;
        intType = _origin.intType;
    }

    public Object _clone() {
        TIntrItem dest = new TIntrItem();
        (dest)._copy(this);
        return dest;
    }

    public TIntrItem(TInspList list) {
        super(list);
        _init();
    }

    /**
     * Default state of a new item: not allocated, interrupt requested, normal type and used
     * non-exclusively. Caching of true_getItems results is turned off, since the choice list
     * depends on the vector number and the target CPU.
     */
    public void init() {
        super.init();
        setAllocated(false);
        setIntRequested(true);
        setIntType(Hw_Items.TIntrType.intrNORMAL);
        setInterruptUsageStrategy(InterruptUsageStrategy.USED_NOT_EXCLUSIVELY);
        setTrueGetItemsCacheAble(false);
    }

    public void initBWnewItem() {
        super.initBWnewItem();
        setAllocate(false);
    }

    /**
     * Goes through the setters, so setIntType rebuilds the access sets for the copied type.
     * setIntResetEnabled first rebuilds them with the current type, and the later setIntType call
     * replaces that result.
     */
    public void assign(TPersistent Source) {
        super.assign(Source);
        if (Source instanceof TIntrItem) {
            TIntrItem srcIntrItem = (TIntrItem) Source;
            FIntPriority = srcIntrItem.FIntPriority;
            setIntRequested(srcIntrItem.getIntRequested());
            setIntResetEnabled(srcIntrItem.getIntResetEnabled());
            FIntSrcPeriphery = srcIntrItem.FIntSrcPeriphery;
            setIntType(srcIntrItem.getIntType());
            setInterruptUsageStrategy(srcIntrItem.getInterruptUsageStrategy());
        }
    }

    /**
     * Registers this interrupt with the target CPU only when it is used, a CPU exists, a name is
     * chosen, this item is enabled and its owner component is enabled. It returns true only when
     * set_Int was called.
     */
    public boolean setInterrupt() {
        TCpu targetCpu = getTargetProcessor();
        if (getIntUsed() && targetCpu != null && !(getText().length() == 0) && isEnabled()) {
            TCompnt ownrCompnt = getOwnerComponent();
            if (ownrCompnt != null && ownrCompnt.getCompEnabled()) {
                int priorVal;
                if (FIntPriority != null && FIntPriority.isEnabled())
                    priorVal = FIntPriority.FSelPriority;
                else
                    priorVal = -1;
                // The last argument is true only for USED_IF_NOT_ELSEWHERE, which lets the CPU
                // tell a conditional claim apart from a firm one.
                targetCpu.set_Int(this, getText(), priorVal, getInterruptUsageStrategy().equals(InterruptUsageStrategy.USED_IF_NOT_ELSEWHERE));
                return true;
            }
            else
                return false;
        }
        else
            return false;
    }

    /**
     * Unlike setInterrupt, this ignores the enabled states, so a disabled item still releases what
     * it registered while it is used and named.
     */
    public void resetInterrupt() {
        TCpu targetCpu = getTargetProcessor();
        if (getIntUsed() && targetCpu != null && !(getText().length() == 0)) {
            targetCpu.reset_Int(this, getText());
        }
    }

    /**
     * An item with a controlled property neither registers an interrupt nor allocates, and returns
     * false. Otherwise both steps always run, and the result is true if either one succeeded.
     */
    public boolean do_alloc(boolean CheckTimingAfterChanged) {
        if (getControlledProperty() != null)
            return false;
        boolean Result = setInterrupt();
        if (super.do_alloc(CheckTimingAfterChanged))
            Result = true;
        return Result;
    }

    /**
     * The parent deallocates first, and then the CPU registration under the current text is
     * removed.
     */
    public void do_dealloc(boolean DisableChckFmlyOwnr) {
        super.do_dealloc(DisableChckFmlyOwnr);
        resetInterrupt();
    }

    /**
     * Asks the CPU whether the given interrupt name is shared. With no target CPU, nothing is
     * reported as shared.
     */
    public boolean isShared(String Value) {
        TCpu targetCpu = getTargetProcessor();
        if (targetCpu == null)
            return false;
        return (targetCpu).isInterruptShared(Value);
    }

    /**
     * Emits nothing for an empty name, for the two placeholder values that are not CPU resources,
     * or without a CPU. Otherwise the parent defines come first, then defines prefixed with
     * FSymbol: the name, four control register definitions, three yes/no device-access flags, the
     * shared state and isUsed.
     */
    public void makeDefines(TMP_Bindings mpBinding) {
        TCpu targetCpu = getTargetProcessor();
        if (!(("Shared RTI interrupt").contentEquals(getText())) &&
            !(("no overflow mode").contentEquals(getText())) &&
            !(getText().length() == 0) &&
            targetCpu != null) {
            super.makeDefines(mpBinding);
            Set<TAnyDevice.TCPUDevices> ivAccess = getPrphAccess();
            mpBinding.addDefine(FSymbol + "Name", getText());
            targetCpu.defControlReg(mpBinding, FSymbol + "Enbl", getText(), TAnyDevice.TCPUDevices.d_InterruptControl);
            targetCpu.defControlReg(mpBinding, FSymbol + "Req", getText(), TAnyDevice.TCPUDevices.d_InterruptRequest);
            targetCpu.defControlReg(mpBinding, FSymbol + "Prior", getText(), TAnyDevice.TCPUDevices.d_InterruptPriority);
            targetCpu.defControlReg(mpBinding, FSymbol + "Edge", getText(), TAnyDevice.TCPUDevices.d_InterruptEdge);
            mpBinding.addDefine(FSymbol + "_NMI", PEtypes.convertBoolToYesNo(ivAccess.contains(TAnyDevice.TCPUDevices.d_NMI)));
            mpBinding.addDefine(FSymbol + "_SWint", PEtypes.convertBoolToYesNo((ivAccess.contains(TAnyDevice.TCPUDevices.d_SWint))));
            mpBinding.addDefine(FSymbol + "_RESET", PEtypes.convertBoolToYesNo((ivAccess.contains(TAnyDevice.TCPUDevices.d_ResetInt))));
            mpBinding.addDefine(FSymbol + "Shared", PEtypes.convertBoolToYesNo(isShared(getText())));
            mpBinding.addDefine(FSymbol + "IsUsed", PEtypes.convertBoolToYesNo(isUsed()));
        }
    }

    public void loadItem(TAbstractStorage Strg) {
        super.loadItem(Strg);
        // The GetFather boolean only sets intrEXTERNAL. That type then serves as the default for
        // IntrrptType on the next line, so a stored IntrrptType string overrides it.
        if (Strg.loadCorrectBoolean("GetFather", (intType == Hw_Items.TIntrType.intrEXTERNAL)))
            setIntType(Hw_Items.TIntrType.intrEXTERNAL);
        setIntType(Hw_Items.TIntrType.string2enum(Strg.loadString("IntrrptType", this.intType.getStorageId()), this.intType));
        setIntRequested(Strg.loadBoolean("IntrrptRequested", this.getIntRequested()));
        setIntResetEnabled(Strg.loadCorrectBoolean("IntrrptResetEnabled", this.getIntResetEnabled()));

        {   // Handle intrrptUsed/UsedOnlyOnce (older storage variant) and interruptUsageStrategy (newer)
            InterruptUsageStrategy loadedInterruptUsageStrategy = getInterruptUsageStrategy();
            // Default for the boolean comes from the current strategy. True gives
            // USED_NOT_EXCLUSIVELY and false gives NOT_USED.
            if (Strg.loadBoolean("IntrrptUsed", getIntUsed()))
                loadedInterruptUsageStrategy = InterruptUsageStrategy.USED_NOT_EXCLUSIVELY;
            else
                loadedInterruptUsageStrategy = InterruptUsageStrategy.NOT_USED;
            // The loaded bit is kept in a local because getIntUsedOnlyOnce consults the stored
            // bit only while the current strategy is still NOT_USED.
            boolean loadedUsedOnlyOnce = Strg.loadBoolean("IntrrptUsedOnlyOnce", getIntUsedOnlyOnce());
            setIntUsedOnlyOnce(loadedUsedOnlyOnce);
            // For example, IntrrptUsed=true with IntrrptUsedOnlyOnce=true gives USED_EXCLUSIVELY.
            // IntrrptUsed=false keeps NOT_USED whatever the second bit says.
            if (loadedInterruptUsageStrategy.equals(InterruptUsageStrategy.USED_NOT_EXCLUSIVELY)
                && loadedUsedOnlyOnce)
                loadedInterruptUsageStrategy = InterruptUsageStrategy.USED_EXCLUSIVELY;
            // A stored strategy string wins. If it is missing or unknown, the value derived from
            // the booleans stays, because it serves as both load default and string2enum default.
            loadedInterruptUsageStrategy = InterruptUsageStrategy.string2enum(Strg.loadString(
                    INTERRUPT_USAGE_STRATEGY_STORAGE_ID, loadedInterruptUsageStrategy.getStorageId()),
                    loadedInterruptUsageStrategy);
            setInterruptUsageStrategy(loadedInterruptUsageStrategy);
        }

        setInterruptVectorNumber(Strg.loadInt32(INTERRUPT_VECTOR_NUMBER_STORAGE_ID, getInterruptVectorNumber()));
    }

    /**
     * The booleans IntrrptUsed and IntrrptUsedOnlyOnce are still written next to the strategy
     * string, so readers that expect only the booleans get matching values. The vector number is
     * written only when set, that is 0 or more.
     */
    public void saveItem(TAbstractStorage Strg, int options) {
        super.saveItem(Strg, options);

        Strg.saveString("IntrrptType", intType.getStorageId());
        Strg.saveBoolean("IntrrptRequested", getIntRequested());
        Strg.saveBoolean("IntrrptResetEnabled", getIntResetEnabled());
        Strg.saveBoolean("IntrrptUsed", getIntUsed());
        Strg.saveBoolean("IntrrptUsedOnlyOnce", getIntUsedOnlyOnce());
        Strg.saveString(INTERRUPT_USAGE_STRATEGY_STORAGE_ID, getInterruptUsageStrategy().getStorageId());
        if (this.getInterruptVectorNumber() >= 0)
            Strg.saveInteger(INTERRUPT_VECTOR_NUMBER_STORAGE_ID, this.getInterruptVectorNumber());
    }

    /**
     * The link keys must match saveLinks. Each current value is the default when a link is absent.
     */
    public void loadLinks(TAbstractStorage Strg) {
        super.loadLinks(Strg);
        FIntSrcPeriphery = (TPrphItem) loadLink(Strg, "PrphLink", FIntSrcPeriphery);
        FIntPriority = (TPrioItem) loadLink(Strg, "PrioLink", FIntPriority);
    }

    public void saveLinks(TAbstractStorage Strg) {
        super.saveLinks(Strg);
        saveLink(Strg, "PrphLink", FIntSrcPeriphery);
        saveLink(Strg, "PrioLink", FIntPriority);
    }

    /**
     * Asks the CPU for an interrupt error and records it unless the item already has an error
     * whose extra text contains that message. The test 1 + indexOf(msg) <= 0 holds only when
     * indexOf returns -1.
     */
    public void check() {
        TCpu targetCpu = getTargetProcessor();
        if (targetCpu != null) {
            String errorMsg = targetCpu.checkInterrupt(this, this.getText());
            if (errorMsg.length() != 0 && (!get_Error() || ((1 + getExtraText().indexOf(errorMsg)) <= 0))) {
                addError(errorMsg);
            }
        }
        super.check();
    }

    /**
     * Validates a candidate interrupt name in stages and returns at the first stage that produces
     * a blocking issue: parent checks, empty value, existence on the CPU, exclusivity, access
     * attributes, then agreement with the source periphery for the current intType.
     */
    protected void checkValueOnProcessor(/*override*/ int options, final String ivValue, TCpu targetCpu, Collection<ValueValidationIssue> validationIssues) {
        TStringList Intrpts = null;
        String IntVect = "";

        super.checkValueOnProcessor(options, ivValue, targetCpu, validationIssues);
        if (ValueValidationIssue.containsError(validationIssues))
            return;

        // && binds tighter than ||, so the CPU null test applies only to the
        // OPTION_IS_VALUE_OK_MASK branch. A requested or editable item is checked even without a
        // CPU.
        if (getIntRequested() || !getItemReadOnly()
            || ((options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) != 0) && (targetCpu != null)) {
            // An empty value has no CPU resource to check. The message depends on whether the user
            // can fix it, or whether the source periphery exists but offers no interrupt.
            if (ivValue.length() == 0) {    // unassigned interrupt
                if (user_CanEdit())
                    validationIssues.add(new ValueValidationIssue("Unassigned interrupt"));
                else if (getIntRequested() && (targetCpu != null)) {
                    if (FIntSrcPeriphery != null && targetCpu.existRes(FIntSrcPeriphery.getSelPeripheral()))
                        validationIssues.add(new ValueValidationIssue("Peripheral \"" + FIntSrcPeriphery.getSelPeripheral() + "\" does not support interrupt"));
                    else
                        validationIssues.add(new ValueValidationIssue("This interrupt is required"));
                }
            } else if (targetCpu != null) {
                // The two placeholder names are not CPU resources, yet they are reported as OK
                // details rather than errors. Every non-resource value ends validation here.
                if (!targetCpu.existRes(ivValue)) {
                    if ("no overflow mode".equals(ivValue))
                        validationIssues.add(new ValueValidationIssue(ValueValidationIssue.ValueValidationSeverity.OK_DETAIL, "counter holds maximal value"));
                    else if ("Shared RTI interrupt".equals(ivValue))
                        validationIssues.add(new ValueValidationIssue(ValueValidationIssue.ValueValidationSeverity.OK_DETAIL, "Shared RTI interrupt"));
                    else
                        validationIssues.add(new ValueValidationIssue("Unknown interrupt peripheral name: \"" + ivValue + "\""));
                    return;
                }
                if (getInterruptUsageStrategy().equals(InterruptUsageStrategy.USED_EXCLUSIVELY)) {
                    // With the OK-mask option, a candidate different from the current text is not
                    // yet registered by this item, so any existing use on the CPU counts as
                    // sharing. For the current text, only real sharing counts.
                    if ((options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) != 0) {
                        if (ivValue.equals(this.getText())) {
                            if (isShared(ivValue))
                                validationIssues.add(new ValueValidationIssue("Interrupt is shared."));
                        } else if (targetCpu.isInterruptUsed(ivValue))
                            validationIssues.add(new ValueValidationIssue("Interrupt is shared."));
                    } else {
                        if (isShared(ivValue))
                            validationIssues.add(new ValueValidationIssue("Interrupt is shared."));
                    }
                }
                if (user_CanEdit()
                    || (options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) != 0)
                {
                    if (!correctAccess(targetCpu.getResAttr(ivValue))) // peripheral's access attribute inconsistent with the interrupt access
                    {
                        validationIssues.add(new ValueValidationIssue("Selected peripheral \"" + ivValue + "\" does not match HW requirements for the interrupt vector."));
                        return;
                    }
                }   //  consistency with vectors
                // Skipped when the source periphery is unset or has no selection. A selection that
                // is not a CPU resource is reported with ivValue in the message.
                if (user_CanEdit() || (options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) != 0)
                {
                    if (FIntSrcPeriphery == null || (FIntSrcPeriphery.getSelPeripheral().length() == 0))
                        return;
                    if (!targetCpu.existRes(FIntSrcPeriphery.getSelPeripheral())) {
                        validationIssues.add(new ValueValidationIssue("Unknown interrupt peripheral: \"" + ivValue + "\""));
                    } else {
                        switch (intType) {
                            case intrCFPI:
                                // For compare/free-run interrupts the expected vector depends on
                                // whether the source periphery has timer-compare access. The
                                // candidate must equal the single cooperative interrupt found with
                                // the matching access set.
                                if (FIntSrcPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
                                    if (!ivValue.equals(targetCpu.getCooperative(FIntSrcPeriphery.getSelPeripheral(),
                                            Hw_Items.CPU_DEVICES_INTR_CFPI_COMPARE_ACCESS,
                                            Hw_Items.CPU_DEVICES_INTR_CFPI_NOT_ACCESS)))
                                        validationIssues.add(new ValueValidationIssue(Messgs.getMsg1S(Messgs.TMsgId.msginspPRPH_NOT_SUPPORT_INTERRUPT, FIntSrcPeriphery.getSelPeripheral())));
                                } else {
                                    if (!ivValue.equals(targetCpu.getCooperative(FIntSrcPeriphery.getSelPeripheral(),
                                            Hw_Items.CPU_DEVICES_INTR_CFPI_FREERUN_ACCESS,
                                            Hw_Items.CPU_DEVICES_INTR_CFPI_NOT_ACCESS)))
                                        validationIssues.add(new ValueValidationIssue("Peripheral \"" + FIntSrcPeriphery.getSelPeripheral() + "\" does not support selected interrupt"));
                                }
                                break;
                            case intrCAPTURE:
                                if (!ivValue.equals(targetCpu.getCooperative(FIntSrcPeriphery.getSelPeripheral(),
                                        Hw_Items.CPU_DEVICES_INTR_CFPI_CAPTURE_ACCESS,
                                        Hw_Items.CPU_DEVICES_INTR_CFPI_NOT_ACCESS)))
                                    validationIssues.add(new ValueValidationIssue("Capture pin \"" + FIntSrcPeriphery.getSelPeripheral() + "\" does not support selected interrupt"));
                                break;
                            case intrEXTERNAL:
                                if (FIntSrcPeriphery instanceof TPortItem) {
                                    // A returned text starting with '!' carries an error message,
                                    // an empty text means the pin has no external interrupt, and
                                    // any other text is the only vector the pin accepts.
                                    IntVect = targetCpu.getExternalInterruptInfo(CpuComponents.TExternalInterruptInfo.eiiINT_VECTOR, FIntSrcPeriphery.getSelPeripheral(), this.FSpecRegsForbidden);
                                    if (IntVect.length() > 0) {
                                        if (IntVect.charAt(0) != '!')   // '!' marks an error message
                                        {
                                            if (!ivValue.equals(IntVect))
                                                validationIssues.add(new ValueValidationIssue("Pin \"" + FIntSrcPeriphery.getSelPeripheral() + "\" does not support selected external interrupt"));
                                        } else
                                            validationIssues.add(new ValueValidationIssue(SYSTEM.Copy(IntVect, 2, IntVect.length() - 1)));
                                    } else
                                        validationIssues.add(new ValueValidationIssue("Pin \"" + FIntSrcPeriphery.getSelPeripheral() + "\" does not support any external interrupt"));
                                } else
                                    validationIssues.add(new ValueValidationIssue("Internal error: external interrupt must be connected to peripheral Pin"));
                                break;
                            case intrANY:
                            case intrANY_INCLUDING_RESERVED:
                                // A pin periphery with interrupt access that is already bound to
                                // exactly this interrupt is accepted at once, skipping the
                                // cooperative list lookup.
                                if (FIntSrcPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_Pin) && FIntSrcPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_Interrupt))
                                {
                                    String assignedInt = targetCpu.getFather(FIntSrcPeriphery.getSelPeripheral(), TAnyDevice.CPU_DEVICES_Interrupt);
                                    if (ivValue.equals(assignedInt))
                                        return;
                                }
                                // The returned list is destroyed in the finally block on every
                                // path, including when indexOf throws.
                                Intrpts = targetCpu.getCooperatives(FIntSrcPeriphery.getSelPeripheral(), TAnyDevice.CPU_DEVICES_Interrupt, TAnyDevice.CPU_DEVICES_Pin_PinSignal);
                                try {
                                    if (Intrpts.indexOf(ivValue) < 0)
                                    {
                                        validationIssues.add(new ValueValidationIssue("Peripheral \"" + FIntSrcPeriphery.getSelPeripheral() + "\" does not support selected interrupt"));
                                    }
                                } finally {
                                    Intrpts.Destroy();
                                }
                                break;
                            default:
                                // General case: the candidate must appear among the cooperatives
                                // that meet this item's required and forbidden access sets. An
                                // empty list gives a different message from a list that lacks the
                                // candidate.
                                Intrpts = targetCpu.getCooperatives(FIntSrcPeriphery.getSelPeripheral(), FAccess, FNotAccess);
                                try {
                                    if (Intrpts.indexOf(ivValue) < 0) {
                                        if (Intrpts.count() == 0)
                                            validationIssues.add(new ValueValidationIssue("Peripheral \"" + FIntSrcPeriphery.getSelPeripheral() + "\" does not support any interrupt"));
                                        else
                                            validationIssues.add(new ValueValidationIssue("Peripheral \"" + FIntSrcPeriphery.getSelPeripheral() + "\" does not support selected interrupt"));
                                    }
                                } finally {
                                    Intrpts.Destroy();
                                }
                        }
                    }
                } // consistency with interrupts
            }
        }
    }

    /**
     * Reacts after the parent. A change of the source periphery, or a general refresh with a null
     * item, either re-connects for an editable item or derives the text from the periphery.
     * Afterwards the CPU registration is refreshed for a null item or a priority change.
     */
    public void itemChanged(/*override*/ TInspItem item) {
        super.itemChanged(item);

        // In CDE mode neither the text nor the CPU registration is touched.
        if (this.isCDEmode()) return;

        if ((FIntSrcPeriphery != null) && ((item == FIntSrcPeriphery) || (null == item))) {
            if (user_CanEdit()) {
                checkReConnect();
            } else {
                TCpu targetCpu = getTargetProcessor();
                if ((targetCpu != null) && (0 != FIntSrcPeriphery.getSelPeripheral().length())) {
                    switch (intType) {
                        case intrEXTERNAL:
                            if (FIntSrcPeriphery instanceof TPortItem) {
                                String IntVect = targetCpu.getExternalInterruptInfo(CpuComponents.TExternalInterruptInfo.eiiINT_VECTOR, FIntSrcPeriphery.getSelPeripheral(), this.FSpecRegsForbidden);
                                // As in validation, a leading '!' marks an error, so the text is
                                // cleared instead of being set to the message. A source that is
                                // not a TPortItem leaves the text unchanged.
                                if (IntVect.length() > 0 && IntVect.charAt(0) != '!')   // '!' marks an error message
                                    this.setText(IntVect);
                                else
                                    this.setText("");
                            }
                            break;
                        case intrCAPTURE:
                            this.setText(targetCpu.getCooperative(FIntSrcPeriphery.getSelPeripheral(),
                                    Hw_Items.CPU_DEVICES_INTR_CFPI_CAPTURE_ACCESS,
                                    Hw_Items.CPU_DEVICES_INTR_CFPI_NOT_ACCESS));
                            break;
                        case intrCFPI:
                            this.setText(targetCpu.getCooperative(FIntSrcPeriphery.getSelPeripheral(),
                                    TAnyDevice.CPU_DEVICES_Interrupt, Hw_Items.CPU_DEVICES_INTR_CFPI_NOT_ACCESS));
                            break;
                        default: {
                            TStringList Coops;
                            int Ind;
                            // Keeps only cooperatives that are also offered by this item's own
                            // list, then picks one only when exactly one remains. With several
                            // matches the current text is kept, so the user's choice is not
                            // overwritten.
                            Coops = targetCpu.getCooperatives(FIntSrcPeriphery.getSelPeripheral(), FAccess, this.FNotAccess);
                            TStringList Itms = this.getItems(null);
                            try {
                                Ind = Coops.count();
                                // Walks from the last index down, so deleting an entry never
                                // shifts an entry that is still to be visited.
                                while (--Ind >= 0) {
                                    if (Itms.indexOf(Coops.get(Ind)) < 0)
                                        Coops.delete(Ind);
                                }
                                if (Coops.count() == 1) {
                                    this.setText(Coops.get(0));
                                } else if (Coops.count() == 0) {
                                    this.setText("");
                                }
                            } finally {
                                Coops.Destroy();
                                if (Itms != null)
                                    Itms.Destroy();
                            }

                            // Counter fallback in three tries: the interrupt of the first
                            // free-running timer child, then that of the first compare-reset
                            // child, then the "no overflow mode" placeholder. Each try runs only
                            // while the text is still empty.
                            if (this.getText().isEmpty() && (intType == Hw_Items.TIntrType.intrCOUNTER))
                            {
                                TStringList List = targetCpu.getChilds(FIntSrcPeriphery.getSelPeripheral(), TAnyDevice.CPU_DEVICES_TimerFree, TAnyDevice.EMPTY_DEVICE, null);
                                try {
                                    if (List.count() > 0) {
                                        String Interruptg = targetCpu.getCooperative(List.get(0), TAnyDevice.CPU_DEVICES_Interrupt, TAnyDevice.CPU_DEVICES_Pin_PinSignal);
                                        this.setText(Interruptg);
                                    }
                                } finally {
                                    List.Destroy();
                                }
                                if (getText().length() == 0) {
                                    List = targetCpu.getChilds(FIntSrcPeriphery.getSelPeripheral(), TAnyDevice.CPU_DEVICES_TimerCompare_CompareReset, TAnyDevice.EMPTY_DEVICE, null);
                                    try {
                                        if (List.count() > 0) {
                                            this.setText(targetCpu.getCooperative(List.get(0), TAnyDevice.CPU_DEVICES_Interrupt, TAnyDevice.CPU_DEVICES_Pin_PinSignal));
                                        }
                                    } finally {
                                        List.Destroy();
                                    }
                                    if (getText().length() == 0) {
                                        // The cast in the third test is reached only when the
                                        // source is a TCntrItem whose width is not twidth_ALL.
                                        // That width then chooses, through TIMER_WIDTH_2_DEVICE
                                        // and int2cpudev, the device access the periphery must
                                        // have.
                                        if (FIntSrcPeriphery.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_noOverflow)
                                            && (!(FIntSrcPeriphery instanceof TCntrItem) || (((TCntrItem) FIntSrcPeriphery).FCntrWdth == Hw_Items.TTimerWidth.twidth_ALL)
                                            || FIntSrcPeriphery.getPrphAccess().contains(TAnyDevice.int2cpudev[Hw_Items.TIMER_WIDTH_2_DEVICE[((TCntrItem) FIntSrcPeriphery).FCntrWdth.ordinal()]]))) {
                                            // Add fake no overflow Interrupt
                                            setText("no overflow mode");
                                            // Pairs the placeholder with an OK note.
                                            // checkValueOnProcessor reports the same text when
                                            // this value is not a CPU resource.
                                            setExtraTextOK("counter holds maximal value");
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Without a CPU or a selected peripheral there is nothing to derive, so the
                    // choice is cleared.
                    this.setText("");
                }
            }
        }

        // A general refresh follows the enabled state both ways. A priority change only
        // re-registers, so the new priority reaches the CPU, and never releases.
        if (item == null) {
            if (this.isEnabled())
                setInterrupt();
            else
                resetInterrupt();
        } else if (item == FIntPriority) {
            if (this.isEnabled())
                setInterrupt();
        }
    }

    public boolean getIntRequested() {
        if ((intrREQUESTED_MASK & FIntrFlags) != 0)
            return true;
        else
            return false;
    }

    public void setIntRequested(boolean Value) {
        if (Value)
            FIntrFlags = FIntrFlags | intrREQUESTED_MASK;
        else
            FIntrFlags = FIntrFlags & (~intrREQUESTED_MASK);
    }

    private static final int intrREQUESTED_MASK = 0x01;
    private static final int intrUSED_ONCE_MASK = 0x04;


    public boolean getIntResetEnabled() {
        if ((intrRESET_MASK & FIntrFlags) != 0)
            return true;
        else
            return false;
    }

    /**
     * Reset access changes the forbidden set, so the access sets are rebuilt with the current
     * type. With reset disabled, d_ResetInt is forbidden.
     */
    public void setIntResetEnabled(boolean Value) {
        if (Value)
            FIntrFlags = FIntrFlags | intrRESET_MASK;
        else
            FIntrFlags = FIntrFlags & (~intrRESET_MASK);
        setIntType(intType);
    }

    private static final int intrRESET_MASK = 0x08;

    public Hw_Items.TIntrType getIntType() {
        return this.intType;
    }

    /**
     * Replaces the required and forbidden access sets with the type's own, adds d_ResetInt to the
     * forbidden set when reset is disabled, and gives only intrCFPI a variant set: the free-run
     * access.
     */
    public void setIntType(Hw_Items.TIntrType newInterruptType) {
        intType = newInterruptType;
        FAccess.clear();
        FAccess.addAll(newInterruptType.getRequiredAccess());
        FNotAccess.clear();
        FNotAccess.addAll(newInterruptType.getForbiddenAccess());
        if (!getIntResetEnabled())
            FNotAccess.add(TAnyDevice.TCPUDevices.d_ResetInt);
        if (newInterruptType == Hw_Items.TIntrType.intrCFPI) {
            FVariantAccess.clear();
            FVariantAccess.addAll(Hw_Items.CPU_DEVICES_INTR_CFPI_FREERUN_ACCESS);
        } else {
            FVariantAccess.clear();
        }
    }

    /**
     * True for every strategy except NOT_USED, USED_IF_NOT_ELSEWHERE included.
     */
    public boolean getIntUsed() {
        return !getInterruptUsageStrategy().equals(InterruptUsageStrategy.NOT_USED);
    }

    /**
     * Returns false when the used state already matches. Enabling from NOT_USED restores
     * exclusivity from the stored once-bit, so disable followed by enable keeps an earlier
     * USED_EXCLUSIVELY choice as long as the bit was stored. The registration is dropped before
     * the change and remade after it.
     */
    public boolean setIntUsedFromScript(boolean enable) {
        if (getIntUsed() == enable)
            return false;   // Nothing changed
        resetInterrupt();
        if (enable) {           // Set
            if (getInterruptUsageStrategy() == InterruptUsageStrategy.NOT_USED) {
                if (getIntUsedOnlyOnce())
                    setInterruptUsageStrategy(InterruptUsageStrategy.USED_EXCLUSIVELY);
                else
                    setInterruptUsageStrategy(InterruptUsageStrategy.USED_NOT_EXCLUSIVELY);
            }
        } else            //Reset
        {
            if (getInterruptUsageStrategy() != InterruptUsageStrategy.NOT_USED)
                setInterruptUsageStrategy(InterruptUsageStrategy.NOT_USED);
        }
        setInterrupt();
        return true;
    }

    /**
     * While NOT_USED, the stored 0x04 bit is the only source of the answer. Otherwise the answer
     * comes from the strategy alone, and the bit is ignored.
     */
    public boolean getIntUsedOnlyOnce() {
        if (getInterruptUsageStrategy().equals(InterruptUsageStrategy.NOT_USED)) {
            if ((intrUSED_ONCE_MASK & FIntrFlags) != 0)
                return true;
            else
                return false;
        } else
            return getInterruptUsageStrategy().equals(InterruptUsageStrategy.USED_EXCLUSIVELY);
    }

    public void setIntUsedOnlyOnce(boolean Value) {
        if (Value)
            FIntrFlags = FIntrFlags | intrUSED_ONCE_MASK;
        else
            FIntrFlags = FIntrFlags & (~intrUSED_ONCE_MASK);
    }

    /**
     * Requires a CPU and a fully enabled item. Only USED_IF_NOT_ELSEWHERE depends on the CPU's
     * answer about which item holds this interrupt name.
     */
    public boolean isUsed() {
        TCpu targetCpu = getTargetProcessor();
        if (targetCpu == null || !isFullyEnabled())
            return false;
        else
            switch (getInterruptUsageStrategy()) {
                case NOT_USED:
                    return false;
                case USED_IF_NOT_ELSEWHERE:
                    return targetCpu.isInterruptUsedBy(getText(), this);
                case USED_NOT_EXCLUSIVELY:
                case USED_EXCLUSIVELY:      // Same as plain "used"
                    return true;
            }
        assert (false);
        return false;
    }


    /**
     * A controlled property uses the parent's list. With a vector number and a CPU that has a
     * vector table, the list holds only the vector with that number, or nothing if the CPU finds
     * none. Without a CPU the list is empty.
     */
    @Override
    public TStringList true_getItems(TImgIndxsArr imageIndexes, Collection<String> requiredSpecRegs, Collection<String> forbiddenSpecRegs) {
        TPrphItem controlledProperty = getControlledProperty();
        if (controlledProperty != null)
        {
            return super.true_getItems(imageIndexes, requiredSpecRegs, forbiddenSpecRegs);
        }
        if (interruptVectorNumber >= 0) {
            TStringList result = new TStringList(0);
            TCpu targetCpu = getTargetProcessor();
            if ((targetCpu == null) || (targetCpu.getInterruptVectorTable() != null)) {
                if (targetCpu != null) {
                    String intVect = targetCpu.getInterruptVectorByNumber(interruptVectorNumber, imageIndexes);
                    if (intVect != null)
                        result.add(intVect);
                }
                return result;
            } else
                assert (targetCpu == null) : "target processor does not support interrupt vector table???";
        }
        return super. true_getItems(imageIndexes, requiredSpecRegs, forbiddenSpecRegs);
    }
}
