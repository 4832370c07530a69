/*
 * Lets a user pick the state of one pin functional property from the target CPU's pins model, or
 * leave it to automatic selection, and keeps that choice registered with the pins model. The pin
 * is either a forced pin name or the default name of the peripheral selected on a linked port
 * item, and optional routing vectors narrow which peripheral signal on that pin is meant. The
 * requested state (reqStateId, null meaning automatic) drives do_alloc, which registers it with
 * the pins model, while check() reads back the state the model actually chose into selStateId and
 * reports errors, warnings or hints from pin conflicts. Every change of text or forced pin goes
 * through do_dealloc, then the field update, then do_alloc, so the pins model never holds a stale
 * registration for this item. Definition data, links and the requested state are persisted
 * separately through the load/save pairs.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEPinFunctionalPropertyItem;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateDeclarationType;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.pinsmodel.IPinModel;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TItemConfigurationProblem;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Item for pin functional properties specification */
public class TPinFuncPropItem extends TVrntItem implements IPEPinFunctionalPropertyItem {

    /**
     * Skips the base initialization once _init_called is already set, so calling _init from each
     * constructor does not repeat it.
     */
    public void _init() {
        if (_init_called) {
            return;
        }
        super._init();
    }

    public TPinFuncPropItem() {
        super();
        _init();
    }

    /**
     * Only the functional property id, forced pin name and pin link reference are taken over from
     * the origin; requested and selected state, the allow-automatic flag, routing vectors and
     * allocation bookkeeping keep the new object's defaults.
     */
    public void _copy(@NonNull TPinFuncPropItem _origin) {
        super._copy(_origin);
        pinFunctionalPropertyId = _origin.pinFunctionalPropertyId;
        forcePinName = _origin.forcePinName;
        pinLink = _origin.pinLink;
    }

    public Object _clone() {
        TPinFuncPropItem dest = new TPinFuncPropItem();
        dest._copy(this);
        return dest;
    }

    /**
     * Starts with the automatic marker as text, which goes through setText and so registers an
     * automatic request with the pins model as soon as a pin can be resolved.
     */
    public TPinFuncPropItem(TInspList List) {
        super(List);
        _init();
        this.setText(AUTOMATIC_VALUE_SELECTION_NO_REQ);
    }

    /**
     * Removes this item's functional property registrations from the pins model before the base
     * class tears the item down.
     */
    public void prepare_destroy() {
        do_dealloc(true);
        super.prepare_destroy();
    }

    /** Reqested state. If null, automatic will be used, if empty string, nothing will be set. */
    @Nullable
    private String reqStateId = null;

    /** Selected state. */
    @Nullable
    private String selStateId = null;

    /** Specialization of automatic value, special scalar value to be selected */
    @NonNull
    public static final String AUTOMATIC_VALUE_SELECTION_NO_REQ = CommonStrings.AUTOMATIC_ITEM_VALUE;

    /**
     * When false, getItems omits the automatic entry and check() turns a null request into an
     * error; it is persisted with the item definition.
     */
    private boolean allowAutomaticValue = true;

    /** Storage key of the allow automatic value setting. */
    private static final @NonNull String ITEMDEF_ID_ALLOW_AUTOMATIC_VALUE = "AllowAutomaticValue";

    public boolean getAllowAutomaticValue() {
        return allowAutomaticValue;
    }

    public void setAllowAutomaticValue(boolean newVal) {
        allowAutomaticValue = newVal;
    }

    /** Functional property for this item */
    @NonNull
    private String pinFunctionalPropertyId = "";

    private static final @NonNull String ITEMDEF_ID_PIN_FUNCTIONAL_PROPERTY = "PinFunctionalPropertyId";

    @NonNull
    public String getPinFunctionalPropertyId() {
        return pinFunctionalPropertyId;
    }

    public void setPinFunctionalPropertyId(@NonNull String id) {
        assert id != null;
        this.pinFunctionalPropertyId = id;
    }

    /** Member variable for getForcePinName/setForcePinName. */
    @Nullable
    private String forcePinName = null;

    /** Storage key of ForcePinName. */
    private static final @NonNull String ITEMDEF_ID_FORCE_PIN_NAME = "ForcePinName";

        /** Forced pin name where to apply the property. If default, the property will be applied on the per default
         * selected pin for the function property.
         * If some special function property is to be set for some pin which is not the default pin for that function
         * property, use this property to explicitly distinguish it. Then also set PinLink because the property then
         * might have multiple instances in the item.*/
    @NonNull
    public String getForcePinName() {
        return UtilsText.safeString(forcePinName);
    }

    /** @see getForcePinName
     * @param newPinName Name to be set; if empty, no explicit setting is performed (default pin is used)
     */
    public void setForcePinName(String newPinName) {
        // An empty name clears the forced pin without touching the pins model; any other value,
        // null included, first releases the current registration, stores the name and then
        // registers again on the pin that now resolves.
        if (newPinName != null && "".equals(newPinName)) {
            forcePinName = null;
        } else {
            do_dealloc(true);
            forcePinName = newPinName;
            do_alloc(false);
        }
    }

    /** Member variable for getPinLink/setPinLink. */
    private TPortItem pinLink = null;

    /** Storage key of PinLink. */
    private static final @NonNull String ITEMDEF_ID_PIN_LINK = "PinLink";

    /** Link to port item on which to apply the property. */
    public TPortItem getPinLink() {
        return pinLink;
    }

    /**
     * Plain assignment: unlike setForcePinName this does not release or redo the pins model
     * registration.
     */
    public void setPinLink(TPortItem newPinLink) {
        pinLink = newPinLink;
    }

    /**
     * Null means no routing vectors; the setter never leaves an empty collection here, it stores
     * null instead.
     */
    @Nullable
    private Collection<RoutingVector> routingSpecificVectors = null;

    private static final @NonNull String ITEMDEF_ID_ROUTING_SPECIFIC_VECTORS = "RoutingSpecificVectors";

    @Nullable
    public Collection<RoutingVector> getRoutingSpecificVectorsCollection() {
        return routingSpecificVectors;
    }

    /** Specific routing vectors which should be used for setting the functional property. This may be assigned to fix
     * ambiguous combinations of multiple peripheral signals assigned to the same pin.
     * This is a space delimited list of vectors in the form (peripheral,signal[,channel]).
     */
    @NonNull
    public String getRoutingSpecificVectors() {
        // Builds the same text the setter parses, e.g. vectors (UART0,TX) and (FTM1,CH,3) give
        // "(UART0,TX) (FTM1,CH,3)", the trailing space removed by the final trim.
        Collection<RoutingVector> vectors = routingSpecificVectors;
        if (vectors == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (RoutingVector v : vectors) {
            sb.append("(" + v.getPeripheralInstanceName() + "," + v.getPeripheralSignalId());
            if (v.getChannelId() != null) {
                sb.append("," + v.getChannelId());
            }
            sb.append(") ");
        }
        return UtilsText.safeTrim(UtilsText.safeToString(sb));
    }

    public void setRoutingSpecificVectors(@Nullable String vectorsStr) {
        // Null or blank input clears the vectors; otherwise tokens are split on runs of spaces, so
        // a vector must not contain spaces inside its brackets.
        if (vectorsStr == null || vectorsStr.trim().isEmpty()) {
            routingSpecificVectors = null;
            return;
        }
        routingSpecificVectors = new ArrayList<>();
        try {
            for (String oneVectorStr : vectorsStr.split("[ ]+")) {
                // Outside CDE mode a malformed token is skipped silently, e.g. "(UART0,TX) bad"
                // yields one vector; in CDE mode it throws instead.
                if (!(oneVectorStr.startsWith("(") && oneVectorStr.endsWith(")"))) {
                    if (isCDEmode()) {
                        throw new IllegalArgumentException("Invalid routing vector, must be enclosed in round brackets: " +
                                oneVectorStr);
                    }
                    continue;
                }
                // Brackets are stripped and the rest split on commas; String.split drops trailing
                // empty parts, so "(A,B,)" is read as the two-part vector (A,B).
                String[] vectorParts = oneVectorStr.substring(1, oneVectorStr.length()-1).split(",");
                if (vectorParts.length == 2) {
                    assert vectorParts[0] != null;
                    assert vectorParts[1] != null;
                    routingSpecificVectors.add(new RoutingVector(vectorParts[0], vectorParts[1], null));
                } else if (vectorParts.length == 3) {
                    assert vectorParts[0] != null;
                    assert vectorParts[1] != null;
                    routingSpecificVectors.add(new RoutingVector(vectorParts[0], vectorParts[1], vectorParts[2]));
                } else {
                    if (isCDEmode()) {
                        throw new IllegalArgumentException("Invalid routing vector, expected in format " +
                                "({prphInst},{prphSignal}[,{channel}): " + oneVectorStr);
                    }
                    continue;
                }
            }
        } finally {
            // Runs even when an exception is thrown, so vectors parsed before a bad token stay
            // stored, and a list that ended up empty becomes null.
            if (routingSpecificVectors.isEmpty()) {
                routingSpecificVectors = null;
            }
        }
    }

    /**
     * Only the first vector, in the order it appeared in the text, is passed on to pins model
     * queries.
     */
    @Nullable
    RoutingVector getRoutingVectorForPinsModel() {
        Collection<RoutingVector> routingSpecVectors = routingSpecificVectors;
        if (routingSpecVectors == null) {
            return null;
        }
        return CollectionsUtils.first(routingSpecVectors);
    }

    //## Load of item ##
    public void loadItem(TAbstractStorage strg) {
        super.loadItem(strg);
        setPinFunctionalPropertyId(strg.loadString(ITEMDEF_ID_PIN_FUNCTIONAL_PROPERTY, getPinFunctionalPropertyId()));
        // The pin name is read first but applied last, because setForcePinName re-registers with
        // the pins model using the functional property id and routing vectors, which must already
        // be loaded.
        String setPinName = strg.loadString(ITEMDEF_ID_FORCE_PIN_NAME, getForcePinName());
        allowAutomaticValue = strg.loadBoolean(ITEMDEF_ID_ALLOW_AUTOMATIC_VALUE, allowAutomaticValue);
        FSortStyle = 0;
        setRoutingSpecificVectors(strg.loadString(ITEMDEF_ID_ROUTING_SPECIFIC_VECTORS, getRoutingSpecificVectors()));
        setForcePinName(setPinName);
    }

    //## Save of item ##
    public void saveItem(TAbstractStorage strg, int opts) {
        super.saveItem(strg, opts);
        strg.saveString(ITEMDEF_ID_PIN_FUNCTIONAL_PROPERTY, getPinFunctionalPropertyId());
        // Optional keys are written only when set, so loading them back falls back to the defaults
        // passed to loadString.
        if (forcePinName != null) {
            strg.saveString(ITEMDEF_ID_FORCE_PIN_NAME, getForcePinName());
        }
        strg.saveBoolean(ITEMDEF_ID_ALLOW_AUTOMATIC_VALUE, allowAutomaticValue);
        if (routingSpecificVectors != null) {
            strg.saveString(ITEMDEF_ID_ROUTING_SPECIFIC_VECTORS, getRoutingSpecificVectors());
        }
    }

    //## Load of links ##
    public void loadLinks(TAbstractStorage strg) {
        super.loadLinks(strg);
        // The current link serves as default when the key is absent; the stored link is cast to
        // TPortItem.
        pinLink = (TPortItem) loadLink(strg, ITEMDEF_ID_PIN_LINK, pinLink);
    }

    //## Save of links ##
    public void saveLinks(TAbstractStorage strg) {
        super.saveLinks(strg);
        saveLink(strg, ITEMDEF_ID_PIN_LINK, pinLink);
    }

    /**
     * A forced pin name takes priority; otherwise the CPU's default name for the peripheral
     * selected on the linked port is used, and null results when neither yields a name, which
     * makes do_alloc skip registration and check() report an error.
     */
    public String getSelectedDefaultPinName() {
        if (forcePinName != null) {
            return getForcePinName();
        } else if (pinLink != null) {
            TCpu targetCpu = getTargetProcessor();
            if (targetCpu != null) {
                return targetCpu.getDefaultName(pinLink.getSelPeripheral());
            }
        }
        return null;
    }

    @Nullable
    public String getHintForUI(boolean ForProject, int Opts) {
        String result = super.getHintForUI(ForProject, Opts);
        // The init sequence is appended only for project hints, with both bits of the 0x8002 mask
        // clear in Opts and both debug switches on; its text is escaped for HTML.
        if ((Opts & 0x8002) == 0 && PEDebug.isFSLdebug()
                && PEDebug.isDebugShowSymbolsInHints() && ForProject) {
            IRegisterConfigSequence cfgSeq = getFuncPropRegisterConfigurationSequence();
            if (cfgSeq != null) {
                result = result + "<br/>#Init sequence: " +
                        Utils_XML_Cnv.fixTextForHtml(UtilsText.safeToString(cfgSeq), false);
            } else {
                result = result + "<br/>#Init sequence: NONE.";
            }
        }
        return result;
    }

    /**
     * Returns null when there is no CPU or it lacks the functional properties model and an empty
     * list when no pins model exists. Only the forced pin name is consulted here: without one, or
     * for a pin the model does not know, the states of the property across all pins are returned,
     * otherwise the pin's states for the first routing vector.
     */
    private List<IStateDeclarationType> getItemStates() {
        TCpu mainCpu = getTargetProcessor();
        if (mainCpu != null && mainCpu.isPinFunctionalPropertiesModelSupported()) {
            IPinsModel pinsModel = mainCpu.getPinsModel();
            if (pinsModel == null) {
                return CollectionsUtils.emptyList();
            }
            IPinModel pinInfo = getForcePinName().isEmpty() ? null : pinsModel.getPinInfo(getForcePinName());
            if (pinInfo == null) {
                return pinsModel.getAllFunctionalPropertyStates(getPinFunctionalPropertyId());
            } else {
                return pinInfo.getPinSigFunctionalPropertyStates(getPinFunctionalPropertyId(),
                        getRoutingVectorForPinsModel());
            }
        } else {
            return null;
        }
    }


    /**
     * The automatic marker comes first when allowed, followed by each state's name, or its id when
     * the name is null; the image index array is resized to the same count.
     */
    public TStringList getItems(TImgIndxsArr imgIndxs) {
        TStringList result = new TStringList(2);
        if (allowAutomaticValue) {
            result.add(AUTOMATIC_VALUE_SELECTION_NO_REQ);
        }
        List<IStateDeclarationType> states = getItemStates();
        if (states != null) {
            for (IStateDeclarationType state : states) {
                String name = state.getName();
                if (name == null) {
                    name = state.getId();
                }
                result.add(name);
            }
        }
        if (imgIndxs != null) {
            imgIndxs.setLen(result.count());
        }
        return result;
    }

    /**
     * Returns the state id that check() read back from the pins model, not its display name, and
     * an empty string before a successful check or without a supporting CPU.
     */
    public String getTextValue() {
        TCpu mainCpu = getTargetProcessor();
        String selectedStateId = selStateId;
        if (mainCpu != null && mainCpu.isPinFunctionalPropertiesModelSupported() && selectedStateId != null) {
            return selectedStateId;
        }
        return "";
    }

    /**
     * Automatic text maps to a null request; other text is looked up by state name and, if no
     * state has that name, kept verbatim as the state id, e.g. a loaded id that is not in the
     * current list. Setting "" therefore requests the empty id, which check() reports as no value
     * selected.
     */
    public void setText(@NonNull String newText) {
        assert (newText != null);
        boolean setAutomatic = AUTOMATIC_VALUE_SELECTION_NO_REQ.equals(newText);
        String newStateId = setAutomatic? null : convertTextToState(newText);
        if (newStateId == null && !setAutomatic) {
            newStateId = newText;
        }
        // Re-registration and the change notification happen only when the text or the requested
        // id really differs, so repeating the same selection has no side effects.
        if (!newText.equals(getText()) || ((newStateId == null && reqStateId != null) ||
                (newStateId != null && !newStateId.equals(reqStateId)))) {
            do_dealloc(true);
            reqStateId = newStateId;
            super.setText(newText);
            do_alloc(false);
            do_changed();
        }
    }

    /**
     * Message returned by the pins model when the requested state could not be set; both do_alloc
     * and do_dealloc clear it, and check() reads it.
     */
    @Nullable
    private String allocationFailureMsg = null;
    /**
     * Pin on which this item is currently registered; non-null tells do_dealloc that there is
     * something to remove.
     */
    private String allocatedPinSigName = null;

    /**
     * Returns false on every path. A null request registers an automatic choice, while an explicit
     * request sets that state and keeps the model's failure message; exceptions are only printed,
     * and the pin is still recorded as allocated afterwards.
     */
    public boolean do_alloc(boolean CheckTimingAfterChanged) {
        allocationFailureMsg = null;
        TCpu mainCpu = getTargetProcessor();
        if (mainCpu == null || !mainCpu.isPinFunctionalPropertiesModelSupported()) {
            return false;
        }
        String selPinName = getSelectedDefaultPinName();
        if (selPinName != null) {
            // Moving to a different pin requires do_dealloc first, which resets this field to
            // null.
            assert allocatedPinSigName == null || allocatedPinSigName.equals(selPinName);
            IPinsModel pinsModel = mainCpu.getPinsModel();
            assert pinsModel != null;
            String requestedStateId = reqStateId;
            if (requestedStateId == null) {
                pinsModel.registerAutomaticPinSigFunctionalProperty(selPinName, this,
                        getPinFunctionalPropertyId(), getPeripheralsModelCfgStrategy(),
                        getRoutingVectorForPinsModel());
            } else {
                try {
                    allocationFailureMsg = pinsModel.setPinSigFunctionalPropertyState(selPinName, this,
                            getPinFunctionalPropertyId(), requestedStateId, getPeripheralsModelCfgStrategy(),
                            getRoutingVectorForPinsModel());
                } catch (Exception e) {
                    PEDebug.printStackTraceForDebug(e);
                }
            }
            allocatedPinSigName = selPinName;
        }
        return false;
    }

    @Override
    /*This one does not actually perform allocation but it is configuring the pins, so return true to let it
    evaluate new values. */
    public boolean getAllocate() {
        return true;
    }

    /**
     * Removes every functional property state this item registered in the pins model, regardless
     * of pin, then forgets the allocated pin.
     */
    public void do_dealloc(boolean DisableChckFmlyOwnr) {
        allocationFailureMsg = null;
        if (allocatedPinSigName == null) {
            return;
        }
        TCpu mainCpu = getTargetProcessor();
        if (mainCpu != null && mainCpu.isPinFunctionalPropertiesModelSupported()) {
            try {
                IPinsModel pinsModel = mainCpu.getPinsModel();
                if (pinsModel != null) {
                    pinsModel.delPinSigFunctionalPropertyStates(this);
                }
            } catch (Exception e) {
                PEDebug.printStackTraceForDebug(e);
            }
        }
        allocatedPinSigName = null;
    }

    /**
     * Validations run in order and the first failure sets the error and returns; selStateId is
     * cleared up front so a failed check leaves getTextValue empty.
     */
    public void check() {
        super.check();
        selStateId = null;
        TCpu mainCpu = getTargetProcessor();
        if (mainCpu == null) {
            setError("Target processor is not selected");
            return;
        } else
        if (!mainCpu.isPinFunctionalPropertiesModelSupported()) {
            setError("Pin functional properties are not supported for the selected processor.");
            return;
        }
        String requestedStateId = reqStateId;
        if (requestedStateId == null && !allowAutomaticValue) {
            setError("This property does not support automatic value");
            return;
        }
        String selPinName = getSelectedDefaultPinName();
        if (selPinName == null) {
            setError("Invalid property configuration: pin name is not specified");
            return;
        } else if (requestedStateId != null && requestedStateId.isEmpty()) {
            setError("No value selected");
            return;
        }
        IPinsModel pinsModel = mainCpu.getPinsModel();
        assert pinsModel != null;
        IPinModel pinInfo = pinsModel.getPinInfo(selPinName);
        if (pinInfo == null) {
            setError("Selected pin is not supported '" + selPinName + "', check pins model");
            return;
        }
        if (requestedStateId != null && convertStateToText(requestedStateId) == null) {
            setError("Selected value is not supported");
            return;
        }
        try {
            int conflictType = pinInfo.getPinSigConflictType(this);
            // Any bit in the 0xf0 range of the conflict type is treated as an error and stops the
            // check before the state is read.
            if ((conflictType & 0xf0) != 0) {
                String msg = pinInfo.getPinSigConflictMessage(this);
                assert msg != null;
                setError(msg);
                return;
            }
            //## Read the state selected by the pins model
            String funcPropId = getPinFunctionalPropertyId();
            String selectedStateId = pinInfo.getPinSigFunctionalPropertyState(funcPropId, getRoutingVectorForPinsModel());
            selStateId = selectedStateId;

            // A null state from the model means the request was not applied; the message depends
            // on whether automatic was asked for and whether do_alloc captured a failure message.
            if (selectedStateId == null) {
                if (isAutomaticValueAssigned()) {
                    setError("The value cannot be selected automatically");
                } else if (allocationFailureMsg == null) {
                    setError("Configuration failed");
                } else {
                    setError("Configuration failed due to: " + allocationFailureMsg);
                }
                return;
            }

            // With the upper bits ruled out earlier, bit 0x02 raises a warning with the model's
            // message and bit 0x01 a hint; the found state is not shown as OK in these cases.
            if (conflictType != 0) {
                if ((conflictType & 0x02) != 0) {
                    String msg = pinInfo.getPinSigConflictMessage(this);
                    assert msg != null;
                    setWarning(msg);
                } else if ((conflictType & 0x01) != 0) {
                    setWarning("Hint: " + pinInfo.getPinSigConflictMessage(this));
                } else {
                    assert (false);
                }
            } else {
                String text = convertStateToText(selectedStateId);
                if (text != null) {
                    //## A requested value which differs from the selected state reports the allocation failure
                    if (!isAutomaticValueAssigned() && !text.equals(getText()) && allocationFailureMsg != null) {
                        setError("Configuration failed due to: " + allocationFailureMsg);
                    } else {
                        setExtraAndDetailTextOK(text, "");
                    }
                }
            }
        } catch (Exception e) {
            PEDebug.printStackTraceForDebug(e);
        }
    }

    /** Return the functional property state initialization/configuration register function sequence. This sequence
     * configures/initializes registers as specified by the functional property.*/
    @Nullable
    public IRegisterConfigSequence getFuncPropRegisterConfigurationSequence() {
        // Uses the same pin resolution as do_alloc, forced name or linked port, and needs only
        // general pins model support; null when the pin or model is unavailable.
        TCpu targetCpu = getTargetProcessor();
        String pinName = getSelectedDefaultPinName();
        if (targetCpu != null && targetCpu.isPinsModelSupported() && pinName != null) {
            IPinsModel pinsModel = targetCpu.getPinsModel();
            IPinModel pinInfo = pinsModel == null ? null : pinsModel.getPinInfo(pinName);
            if (pinInfo == null) {
                return null;
            }
            return pinInfo.getPinSigFunctionalPropertyInitSequence(this, getPinFunctionalPropertyId(),
                    getRoutingVectorForPinsModel());
        } else {
            return null;
        }
    }

    /** Helper function which allows to convert text shown to user to state string identifier (see selStateId). If null
     * is returned, no state has such name. This function does not support 'automatic' value.
     */
    @Nullable
    protected String convertTextToState(@Nullable String newText) {
        // Matches the display name exactly and returns the id of the first state with that name;
        // ids are not matched, and null text or no states give null.
        List<IStateDeclarationType> states = getItemStates();
        if (states != null) {
            for (IStateDeclarationType state : states) {
                if (newText != null && newText.equals(state.getName())) {
                    return state.getId();
                }
            }
        }
        return null;
    }

    /** Helper function which allows to convert state string identifier (see selStateId) to text to be shown to user.
    */
    @Nullable
    public String convertStateToText(String newStateId) {
        // Matches state ids and returns the first matching state's name; null comes back when no
        // state has that id in the current list.
        if (newStateId == null) {
            assert (false);
            return AUTOMATIC_VALUE_SELECTION_NO_REQ;
        }
        List<IStateDeclarationType> states = getItemStates();
        if (states != null) {
            for (IStateDeclarationType state : states) {
                if (state.getId().equals(newStateId)) {
                    return state.getName();
                }
            }
        }
        return null;
    }

    /** Storage key of the requested state. */
    private static final @NonNull String ITEMSTATUS_ID_PIN_FUNCTIONAL_PROPERTY_STATE_ID = "PinFuncPropStateId";

    /**
     * The stored value is a state id or the automatic marker; an id is turned into its current
     * display name before setText, and an id no longer listed is passed as is, which setText keeps
     * as the requested id. A missing key leaves the current text untouched.
     */
    public void loadState(TAbstractStorage strg, int opts) {
        super.loadState(strg, opts);
        String loadedState = strg.loadString(ITEMSTATUS_ID_PIN_FUNCTIONAL_PROPERTY_STATE_ID, "");
        if (!loadedState.isEmpty()) {
            String newText = null;
            if (!loadedState.equals(AUTOMATIC_VALUE_SELECTION_NO_REQ)) {
                newText = convertStateToText(loadedState);
            }
            setText(newText != null ? newText : loadedState);
        }
    }

    /** Returning specified state, which was assigned. If automatic value selection was selected (when it is supported),
     * then AUTOMATIC_VALUE_SELECTION_NO_REQ is returned.
     */
    @Nullable
    public String getRequestedState() {
        // A null request maps to the automatic marker only while the text is automatic, and an
        // empty request maps to null, so saveState writes nothing for it.
        String requestedStateId = reqStateId;
        if (requestedStateId == null) {
            if (isAutomaticValueAssigned()) {
                return AUTOMATIC_VALUE_SELECTION_NO_REQ;
            } else {
                return null;
            }
        } else if (requestedStateId.isEmpty()) {
            return null;
        } else {
            return requestedStateId;
        }
    }

    public void saveState(TAbstractStorage strg, int opts) {
        super.saveState(strg, opts);
        String saveState = getRequestedState();
        if (saveState != null) {
            strg.saveString(ITEMSTATUS_ID_PIN_FUNCTIONAL_PROPERTY_STATE_ID, saveState);
        }
    }

    @Override
    public String getInternHintForUI(boolean forProject, int opts) {
        String result = super.getInternHintForUI(forProject, opts);
        // Automatic-value hint text is appended only when bit 2 of opts is clear.
        if ((opts & 2) == 0 && isAutomaticValueAssigned()) {
            result = result + getInternHintForAutomaticValue(forProject, opts);
        }
        return result;
    }

    @Override
    public boolean isAutomaticValueAssigned() {
        // Decided by the text, not by reqStateId, so it follows the last setText call.
        return AUTOMATIC_VALUE_SELECTION_NO_REQ.equals(getText());
    }

    @Override
    public boolean isAutomaticValueAssignable() {
        return allowAutomaticValue;
    }

    @Override
    public boolean isDefaultValueAutoSelected() {
        if (super.isDefaultValueAutoSelected()) {
            return true;
        }
        if (!isAutomaticValueAssigned()) {
            return false;
        }
        TCpu targetCpu = getTargetProcessor();
        String pinName = getSelectedDefaultPinName();
        if (targetCpu != null && pinName != null) {
            IPinsModel pinsModel = targetCpu.getPinsModel();
            IPinModel pinInfo = pinsModel == null ? null : pinsModel.getPinInfo(pinName);
            if (pinInfo == null) {
                return false;
            }
            // Unlike the other pins model queries, no routing vector is passed here.
            return pinInfo.isDefaultFunctionalPropertyValueAutoSelected(this,
                    getPinFunctionalPropertyId(), null);
        }
        return false;
    }

    @Override
    public void collectItemConfigurationProblems(Collection<TItemConfigurationProblem> problems) {
        super.collectItemConfigurationProblems(problems);

        // Each vector's peripheral instance name and signal id are checked as identifiers, and
        // each failure adds its own CRITICAL problem tagged with the routing vector storage key;
        // channel ids are not checked.
        Collection<RoutingVector> vectors = routingSpecificVectors;
        if (vectors != null) {
                for (RoutingVector v : vectors) {
                String errMsg = InspItms.checkIdentifier(v.getPeripheralInstanceName());
                if (!UtilsText.isEmpty(errMsg)) {
                    problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL,
                            TPinFuncPropItem.ITEMDEF_ID_ROUTING_SPECIFIC_VECTORS, "Problem in peripheral name '" +
                            v.getPeripheralInstanceName() + "': " + errMsg));
                }
                errMsg = InspItms.checkIdentifier(v.getPeripheralSignalId());
                if (!UtilsText.isEmpty(errMsg)) {
                    problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL,
                            TPinFuncPropItem.ITEMDEF_ID_ROUTING_SPECIFIC_VECTORS, "Problem in peripheral-signal " +
                            "identification '" + v.getPeripheralSignalId() + "': " + errMsg));
                }
            }//for
        }//if
    }

    @Override
    public @Nullable String getAutoSelectedText() {
        // For an automatic value the state id read back by check() is turned into its display
        // name, passed through safeString.
        if (isAutomaticValueAssigned()) {
            String stateId = getTextValue();
            return UtilsText.safeString(convertStateToText(stateId));
        } else {
            return super.getAutoSelectedText();
        }
    }

}
