/*
 * Models one pin or port property of a peripheral component in the inspector. It builds the list
 * of pins or peripherals a user may pick, validates the picked value against the target CPU,
 * allocates it on that CPU and emits macro defines for code generation. When the target CPU can
 * load a pins model and the port type is a pin, each of these steps goes through IPinsModel. That
 * model works on a routing vector of peripheral instance, peripheral signal, channel and features,
 * and the automatic value lets the model choose the pin. Otherwise the item matches the FAccess,
 * FVariantAccess and FNotAccess device sets against CPU resources and checks the connection to
 * FConnectTo. State shared across methods includes isAllocatedInThePinModel, selPinRouteDir and
 * bits of FPrphState. Linked pull, open-drain, direction, connect-to and same-index items arrive
 * through loadLinks, and their changes reach itemChanged, which re-checks and reallocates the
 * item.
 */
package com.lorridor.core.inspector.items;

import static com.lorridor.core.cpumodel.TAnyDevice.EMPTY_DEVICE;
import static com.lorridor.core.cpumodel.TAnyDevice.intersect;
import static com.lorridor.core.inspector.items.Hw_Items.PORT_TYPE_2_STRID;
import static com.lorridor.core.inspector.items.Hw_Items.PT_2_NAME;
import static com.lorridor.core.shared.Utils_Text.firstLetterCapital;
import static com.lorridor.core.shared.Utils_Text.string2enum;
import static com.lorridor.utils.lang.StringPool.intern;
import static com.lorridor.utils.text.UtilsText.intToString;
import static com.lorridor.utils.text.UtilsText.longToString;
import static com.lorridor.utils.text.UtilsText.safeString;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorPinPortItem;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cmpnts.TDirection;
import com.lorridor.core.components.Cmpnts.TODE_Mode;
import com.lorridor.core.components.Cmpnts.TPullMode;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TAnyDevice.TCPUDevices;
import com.lorridor.core.cpumodel.TCPUDev;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.pinsmodel.IPinModel;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal.PinRoutingDirection;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.cpumodel.pinsmodel.PinSigAndRoutingVector;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TItemConfigurationProblem;
import com.lorridor.core.inspector.TItemConfigurationProblem.ItemConfigurationProblemSeverity;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.inspector.ValueValidationIssue.ValueValidationSeverity;
import com.lorridor.core.inspector.items.Hw_Items.TAutoSet;
import com.lorridor.core.inspector.items.Hw_Items.TPortType;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.PEtypes.TAutoConnectResult;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.TProject;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.core.types.InspectorDropDownValueAndStatus;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Most overrides first ask getControlledProperty(); when another property controls this one, they
 * delegate to it or to the base class and skip all pins-model handling.
 */
public class TPortItem extends TPrphItem implements IPEInspectorPinPortItem
{
    /**
     * Text value meaning "let the pins model choose the pin". isAutomaticValueAssigned compares
     * getText() with it, and true_getItems puts it first in the list when automatic selection is
     * supported.
     */
    @NonNull
    public final static String AUTOMATIC_PIN_SELECTION_NO_REQ = CommonStrings.AUTOMATIC_ITEM_VALUE;
    /**
     * When the text of the enum direction link equals this value, getPinsModel_requiredDirection
     * returns null, so no direction is required of the routed pin.
     */
    @NonNull
    public final static String AUTOMATIC_PIN_DIRECTION_NO_REQ = CommonStrings.AUTOMATIC_ITEM_VALUE;

    /**
     * Peripheral item this pin belongs to. Its selected peripheral is the last fallback for the
     * pins-model peripheral instance and the reference for every check in isConnectedCorrectly. It
     * is loaded from the "CnctLink" link.
     */
    public TPrphItem FConnectTo;
    /**
     * Direction item. Its selected direction supplies the required access devices in
     * checkValueOnProcessor and the direction handed to set_IO in alloc. A change to it
     * reallocates an allocated item in itemChanged.
     */
    public TDrctItem FDirection;
    /**
     * Open-drain item. It is validated only when FDirection is absent or its index is non-zero,
     * and it is rechecked whenever FDirection changes.
     */
    public T_ODEItem FDrainOpen;
    /**
     * When true, a pin signal may stand in for a pin: correctAccess, checkFather, true_getItems
     * and makeDefines retry their queries with d_Pin swapped for d_PinSignal, and pin signals join
     * the pins-model list.
     */
    public boolean FPinSignals;
    /**
     * Change only through setPortType, which rebuilds the three access sets from the type; a
     * direct assignment would leave them describing the old type.
     */
    public TPortType FPortType = TPortType.pt_IO_PIN;
    public boolean FPortTypeChangeAble;
	public TPullItem FPullResistor;
    /**
     * Start of a chain of port items whose selections must sit at the same position in their
     * indexed item lists. getEnabledSameValueIndexPin and changed() walk this chain.
     */
    public TPortItem FSameValueIndexAsPin;
    
    /**
     * Set by loadLinks to true exactly when a "SameIndxLink" link was loaded to a non-null item.
     */
    private boolean sameValueIndexAsPinDefinedInTheBean = false;
    
    public boolean isSameValueIndexAsPinDefinedInTheBean()
    {
    	return sameValueIndexAsPinDefinedInTheBean;
	}

	@Override
    public void _init()
    {
        // Guard so a second call after the base initialisation has run does nothing.
        if (_init_called) return;
        super._init();
    }

    public TPortItem()
    {
        super();
        _init();
    }

    /**
     * Copies field references, so the linked items and the features string list are shared with
     * the origin rather than duplicated. The direction links, the runtime-config link,
     * pinsModel_Direction, selPinRouteDir and the allocation flag are not copied.
     */
    public void _copy(TPortItem _origin)
    {
        super._copy(_origin);
        this.FConnectTo = _origin.FConnectTo;
        this.FDirection = _origin.FDirection;
        this.FDrainOpen = _origin.FDrainOpen;
        this.FPinSignals = _origin.FPinSignals;
        this.FPortType = _origin.FPortType;
        this.FPortTypeChangeAble = _origin.FPortTypeChangeAble;
        this.FPullResistor = _origin.FPullResistor;
        this.FSameValueIndexAsPin = _origin.FSameValueIndexAsPin;
        this.pinsModel_Peripheral = _origin.pinsModel_Peripheral;
        this.pinsModel_PeripheralLink = _origin.pinsModel_PeripheralLink;
        this.pinsModel_PrphSignal = _origin.pinsModel_PrphSignal;
        this.pinsModel_Channel = _origin.pinsModel_Channel;
        this.pinsModel_IsAutomaticSupported = _origin.pinsModel_IsAutomaticSupported;
        this.pinsModel_Features = _origin.pinsModel_Features;
    }

    @Override
    public Object _clone()
    {
        // A fresh item from the no-argument constructor receives this item's state through _copy.
        TPortItem dest = new TPortItem();
        dest._copy(this);
        return dest;
    }

    public TPortItem(TInspList List)
    {
        super(List);
        _init();
    }
	
	@Override
    public void init()
	{
		// Caching of the item list is switched off, because the list depends on the CPU, the
		// connection and the pins model.
		super.init();
		setTrueGetItemsCacheAble(false);
		// setPortType does nothing when handed the current type. Moving FPortType one step forward
		// and then asking for the previous type makes the two differ, as long as next() yields a
		// different type. The full reset then runs for the original type: access sets, cache clear
		// and the auto-connect flag.
		FPortType = FPortType.next();
		setPortType(FPortType.prev());
	}

    // Pins model support: the property can bind to a pin signal dynamically
    @Nullable
    private String pinsModel_Peripheral = null; // Peripheral on which the property is bound
    private TPrphItem pinsModel_PeripheralLink; // Link to Peripheral item, which state is used for binding of the property (when pinsModel_Peripheral is undefined)   
    @Nullable
    private String pinsModel_PrphSignal = null; // Peripheral signal to which the property is bound
    @Nullable
    private String pinsModel_Channel = null; // Bound pin-signal
    @Nullable
    private TStringList pinsModel_Features = null;
    /**
     * Defaults to true, and saveItem writes it only when it is false.
     */
    private boolean pinsModel_IsAutomaticSupported = true; 
    @NonNull
    private static final String ITEMDEF_ID_PINS_MODEL_PERIPHERAL = "PinsModel_Peripheral";
    @NonNull
    private static final String ITEMDEF_ID_PINS_MODEL_PERIPHERAL_LINK = "PinsModel_PeripheralLink";
    @NonNull
    private static final String ITEMDEF_ID_PINS_MODEL_RUNTIME_CONFIG_LINK = "PinsModel_RuntimeConfigLink";
    @NonNull
    private static final String ITEMDEF_ID_PINS_MODEL_PRPH_SIGNAL = "PinsModel_PrphSignal";
    @NonNull
    private static final String ITEMDEF_ID_PINS_MODEL_CHANNEL = "PinsModel_Channel";
    @NonNull
    private static final String ITEMDEF_ID_PINS_MODEL_FEATURES = "PinsModel_Features";
    @NonNull
    private static final String ITEMDEF_ID_PINS_MODEL_DIRECTION = "PinsModel_Direction";
    @NonNull
    private static final String ITEMDEF_ID_PINS_MODEL_DIRECTION_LINK = "PinsModel_DirectionLink";
    @NonNull
    private static final String ITEMDEF_ID_PINS_MODEL_AUTOMATIC = "PinsModel_IsAutomaticSupported";

	/**
	 * True when a CPU is given, it can load a pins model and the port type is a pin. Unlike
	 * getPinsModelSupportedForTheProperty, it ignores whether the CPU component is enabled and
	 * never touches the model itself.
	 */
	protected boolean isPinsModelSupportedForTheProperty(TCpu mainCpu)
	{
    	return mainCpu != null && (mainCpu.isPinsModelSupportedToBeLoaded() && FPortType.isPin());
	}
    
    /**
     * Returns the model only when the CPU can load one, its component is enabled and the port type
     * is a pin. Callers treat null as the signal to use the access-set path instead.
     */
    @Nullable
    protected IPinsModel getPinsModelSupportedForTheProperty(@Nullable TCpu targetCpu)
    {
    	if (targetCpu != null && targetCpu.isPinsModelSupportedToBeLoaded())
    	{
    		if (!targetCpu.getCompEnabled())
    			return null;
    		if (!FPortType.isPin())
    			return null;
    		return targetCpu.getPinsModel();
        }
        return null;
    }
    
	@NonNull
    public String getPinsModel_Peripheral() {
    	return safeString(pinsModel_Peripheral);
    }
    
    public void setPinsModel_Peripheral(String peripheral)
    {
        // && binds tighter than ||, so this reads as allocated, or enabled with an empty or
        // automatic text. That is the case where a pins-model routing may exist for the current
        // vector.
        boolean wasAllocated = this.getAllocated() || this.isEnabled()
                && (this.getText().isEmpty() || this.isAutomaticValueAssigned());
        // Deallocation comes before the field changes so that the routing registered under the old
        // vector is removed while the old vector is still known.
        if (wasAllocated)
            this.do_dealloc(true);
        // Null and empty both clear the explicit peripheral, which makes
        // getPinsModelPeripheralInstance fall back to the links.
        if (peripheral == null || peripheral.isEmpty())
            pinsModel_Peripheral = null;
        else
            pinsModel_Peripheral = intern(peripheral);
        // A new routing and a notification happen only when something was allocated and the pins
        // model applies. Otherwise only the field changes.
        if (wasAllocated && this.isPinsModelSupportedForTheProperty(this.getTargetProcessor())) {
            reApplyChangedPinsModelParameters();
            this.itemChanged(null);
        }
    }
    
    public TPrphItem getPinsModel_PeripheralLink() {
		return pinsModel_PeripheralLink;
	}

	public void setPinsModel_PeripheralLink(@Nullable TPrphItem peripheralItem) {
		pinsModel_PeripheralLink = peripheralItem;
	}

	/**
	 * The peripheral instance is chosen in this order: the explicit peripheral name as stored,
	 * then an enabled peripheral link, then the father item, then FConnectTo. Each linked choice
	 * is mapped through getDefaultName. The empty string means no peripheral is known, and callers
	 * test its length.
	 */
	@NonNull
    public String getPinsModelPeripheralInstance(TCpu mainCpu)
    {
        if (pinsModel_Peripheral != null)
            return pinsModel_Peripheral;
        // A CPU is needed only from here on, since the explicit name is returned without one.
        assert mainCpu != null;
        if (pinsModel_PeripheralLink != null && pinsModel_PeripheralLink.isEnabled())
            return mainCpu.getDefaultName(pinsModel_PeripheralLink.getSelPeripheral());

        if (this.FFather != null)
            return mainCpu.getDefaultName(this.FFather.getSelPeripheral());
        if (this.FConnectTo != null)
            return mainCpu.getDefaultName(this.FConnectTo.getSelPeripheral());
        return "";
    }

    @NonNull
	public String getPinsModel_PrphSignal() {
    	return safeString(pinsModel_PrphSignal);
    }
	
    public void setPinsModel_PrphSignal(String prphSignal)
    {
        boolean wasAllocated = this.getAllocated() || this.isEnabled()
                && (this.getText().isEmpty() || this.isAutomaticValueAssigned());
        // Notes whether a signal is being set where none existed before, so an item that was never
        // allocated is still validated once its signal becomes known.
        boolean firstPrphSignalAssigned = false;
        if (wasAllocated)
            this.do_dealloc(true);
        if (prphSignal == null || prphSignal.length() == 0)
            pinsModel_PrphSignal = null;
        else {
            // Only the change from null to a value counts; replacing one signal with another does
            // not set it.
            firstPrphSignalAssigned = pinsModel_PrphSignal == null;
            pinsModel_PrphSignal = intern(prphSignal);
        }
    	// The item is either reapplied and notified, when it was allocated, or only checked, when
    	// it receives its first signal. Both happen only under a supported pins model.
    	if (isPinsModelSupportedForTheProperty(this.getTargetProcessor())) {
	        if (wasAllocated) {
	            reApplyChangedPinsModelParameters();
	            this.itemChanged(null);
	        }
            else if (firstPrphSignalAssigned)
	            this.checkIt_Ex();
    	}
    }
    
    @NonNull
	public String getPinsModel_Channel() {
    	return safeString(pinsModel_Channel);
    }
    
    @Nullable
    private TBoolItem pinsModel_RuntimeConfigLink = null;

    @Nullable
    public TBoolItem getPinsModel_RuntimeConfigLink()
	{
		return pinsModel_RuntimeConfigLink;
	}

	public void setPinsModel_RuntimeConfigLink(@Nullable TBoolItem link)
	{
		this.pinsModel_RuntimeConfigLink = link;
	}
	
	/**
	  * Returns initialization type used during instalation of pin routing in the properties model.
	  */
	public int getPinRoutingInitType()
	{
		TBoolItem boolLink = this.getPinsModel_RuntimeConfigLink();
		if (boolLink != null && boolLink.getValue() == false)
			return 3;
		TCompnt ownerComp = this.getOwnerComponent();
		if (ownerComp != null && ownerComp.isPinRoutingInitedDynamically())
			return 1;
		return 0;		
	}
	
	 /**
	  * Returns flag if if pin routing initializtion conflict that can occur in the item should be ignored (if it is falso only the conflict will not prevent the routing)
	  * @return true if the item causes the conflict but the conflict is ignored
	  */
	public boolean isPinRoutingDynamicConflictIgnored()
	{
		// A false runtime-config link always ignores the conflict. Otherwise the owner component's
		// light-error setting decides, and an item without an owner does not ignore it.
		TBoolItem boolLink = this.getPinsModel_RuntimeConfigLink();
		if (boolLink != null && boolLink.getValue() == false)
			return true;
		TCompnt comp = this.getOwnerComponent();
		return comp == null ? false : comp.getLightErrorsIgnored();
	}
    
    /**
     * Rebuilds the pins-model routing after a vector, direction or link change: any routing is
     * removed, then a new one is registered only when the item is enabled, not controlled by
     * another property and not still being created.
     */
    private void reApplyChangedPinsModelParameters()
    {
        TCpu mainCpu = this.getTargetProcessor();
        // Without pins-model support this does nothing, so callers can invoke it unconditionally.
        if (!isPinsModelSupportedForTheProperty(mainCpu))
            return;
        if (this.getAllocated())
            this.do_dealloc(true);
        if (this.isEnabled() && this.getControlledProperty() == null && !this.isItemCreating())
        {
                this.do_alloc(false);
                TPE_Sts peSts = this.getPE_Sts();
                TProject project = peSts == null ? null : peSts.Project;
                // The check is skipped while a project is loading and when there is no project
                // status at all; only the allocation is redone.
                if (project != null && !project.ProjectLoading)
                    this.checkIt_Ex();
        }
    }
    
    public void setPinsModel_Channel(String channel) {
        // Computed before the field changes, because getText() and the automatic state are read
        // under the old channel.
        boolean wasAllocated = this.getAllocated() || this.isEnabled()
                && (this.getText().isEmpty() || this.isAutomaticValueAssigned());
        // Unlike the peripheral and signal setters, nothing happens when the channel does not
        // change, neither null to null nor equal content. No deallocation runs here;
        // reApplyChangedPinsModelParameters does it.
        if (channel == null || "".equals(channel)) {
            if (pinsModel_Channel == null)
                return;
            pinsModel_Channel = null;
        }
        else {
            if (pinsModel_Channel != null && pinsModel_Channel.contentEquals(channel))
                return;
            pinsModel_Channel = intern(channel);
        }
        if (wasAllocated && isPinsModelSupportedForTheProperty(this.getTargetProcessor())) {
            reApplyChangedPinsModelParameters();
            this.itemChanged(null);
        }
    }

    /**
     * Returns the channel the pins model resolves for this item's routing vector. It is null when
     * there is no usable model or no vector matches, and a controlling property answers instead,
     * cast to a port item.
     */
    @Nullable
    public String getPinsModel_selectedChannel()
    {
        TPrphItem controlledProperty = this.getControlledProperty();
        if (controlledProperty != null)
            return ((TPortItem)controlledProperty).getPinsModel_selectedChannel();
        TCpu targetCpu = this.getTargetProcessor();
        IPinsModel pinsModel = getPinsModelSupportedForTheProperty(targetCpu);
        if (pinsModel == null)
            return null;
        assert  targetCpu != null;
        PinSigAndRoutingVector vector = pinsModel.getRoutingVector(this, this.getPinsModelPeripheralInstance(targetCpu),
                this.getPinsModel_PrphSignal(), pinsModel_Channel, this.getPinsModel_FeatureList());
        if (vector == null)
            return null;
        return vector.getChannelId();        
    }
    
    @NonNull
	public String getPinsModel_Features() {
        TStringList pinsModelFeatures = pinsModel_Features;
        // An absent list reads as the empty string, which is also the value setPinsModel_Features
        // treats as "clear".
        return pinsModelFeatures == null ? "" : pinsModelFeatures.getCommaText();
    }

	public void setPinsModel_Features(String commaList)
    {
        boolean wasAllocated = this.getAllocated() || this.isEnabled()
                && (this.getText().isEmpty() || this.isAutomaticValueAssigned());
        // commaList must not be null, since equals is called on it. The empty string drops the
        // list, and it returns at once when there was none.
        if (commaList.equals(""))
        {
            if (pinsModel_Features == null)
                return;
            pinsModel_Features = null;
        }
        else
        {
            TStringList pisModelFeatures = pinsModel_Features;
            // The list is created lazily, and an unchanged comma text returns early so the routing
            // is not rebuilt for nothing.
            if (pisModelFeatures == null)
                pinsModel_Features = pisModelFeatures = new TStringList(2);
            else
            {
                String curCT = pisModelFeatures.getCommaText();
                if (curCT.equals(commaList))
                    return;
            }
            pisModelFeatures.setCommaText(commaList);
        }
        if (wasAllocated && isPinsModelSupportedForTheProperty(this.getTargetProcessor())) {
            reApplyChangedPinsModelParameters();
            this.itemChanged(null);
        }
    }

    @Nullable
    public List<String> getPinsModel_FeatureList()
    {
        TStringList pinsModelFeatures = pinsModel_Features; 
		// An absent or empty list becomes null, so the pins model receives either null or a
		// non-empty list of feature names.
		return pinsModelFeatures == null || pinsModelFeatures.count() == 0 ? null : pinsModelFeatures.getItems();
    }

    public boolean getPinsModel_IsAutomaticSupported ()
    {
        TPrphItem controlledProperty = this.getControlledProperty();
        // A controlling property decides, and the value stored on this item is ignored.
        if (controlledProperty != null)
            return ((TPortItem)controlledProperty).getPinsModel_IsAutomaticSupported ();
        return pinsModel_IsAutomaticSupported;
    }
    
    public void setPinsModel_IsAutomaticSupported (boolean value)
    {
    	pinsModel_IsAutomaticSupported = value;
    }
    
    /**
     * Sets pinsModel_IsAutomaticSupported and returns true if the value
     * changed.
     * 
     * @param value
     * @return true if the parameter value is different to the the current
     *         itemPoperty value, false in other case no change request is
     *         needed
     */
    public boolean setPinsModel_IsAutomaticSupported_FromScript(boolean value) 
    {
        // An unchanged value returns false before the item check, so scripts can set it repeatedly
        // without triggering validation.
        if (pinsModel_IsAutomaticSupported == value)
            return false;

        pinsModel_IsAutomaticSupported = value;

		// a change in the value of pinsModel_IsAutomaticSupported may lead to
		// validity changes, so the whole item check is executed now
        this.checkIt_Ex();
		return true;
    }
    
    /**
     * Direction stored for the pins model and used when no direction link resolves a direction.
     * saveItem writes it only when it differs from NOT_SPECIFIED.
     */
    private PinRoutingDirection pinsModel_Direction = PinRoutingDirection.NOT_SPECIFIED;
    /**
     * Direction of the currently routed pin, recomputed by check(). It stays null before the first
     * check and when no peripheral signal is set.
     */
    private PinRoutingDirection selPinRouteDir = null;
    
    public PinRoutingDirection getPinsModel_Direction()
    {
    	return pinsModel_Direction;
    }
    
	public void setPinsModel_Direction(PinRoutingDirection dir)
    {
		// Null is rejected by assertion, and NOT_SPECIFIED stands for "no direction".
		assert dir != null;
        pinsModel_Direction = dir;
    }
    
	/**
	 * Sets the item's PinRoutingDirection by its strId. If the direction
	 * changes, the pins model parameters are re-applied.
	 * @param ident a strid of the tested pin routing direction
	 * @return false if no direction has the strId, true in other case
	 */
	public boolean setPinsModel_DirectionStrId(String ident)
    {
        PinRoutingDirection dir = PinRoutingDirection.findById(ident);
        if (dir == null)
        {
            return false;
        }
        // An unchanged direction reports success without rebuilding the routing.
        if (getPinsModel_Direction() == dir)
            return true;
        setPinsModel_Direction(dir);
        // The routing is rebuilt because the required direction feeds both automatic registration
        // and setPinSigRouting.
        reApplyChangedPinsModelParameters();
        return true;
    }
    
    /**
     * Two kinds of direction link can be set. getPinsModel_AssignedDirectionLink and
     * getPinsModel_requiredDirection prefer the route-direction item whenever both are present.
     */
    private TEnumItem pinsModel_DirectionLink = null;
    private TPinRouteDirectionItem pinsModel_RouteDirectionLink = null;
    
    public TEnumItem getPinsModel_DirectionLink() {
        return pinsModel_DirectionLink;
    }

    public void setPinsModel_DirectionLink(TEnumItem pinsModel_DirectionLink) {
        this.pinsModel_DirectionLink = pinsModel_DirectionLink;
    }

    public TPinRouteDirectionItem getPinsModel_RouteDirectionLink() {
        return pinsModel_RouteDirectionLink;
    }

    /**
     * Keeps the back-reference in step: a new link is pointed at this item, and clearing the link
     * detaches the previous item. Assigning the same link again does nothing.
     */
    public void setPinsModel_RouteDirectionLink(TPinRouteDirectionItem link) {
        if (pinsModel_RouteDirectionLink == link)
            return;
        TPinRouteDirectionItem wasDirLink = pinsModel_RouteDirectionLink;
        this.pinsModel_RouteDirectionLink = link;
        if (link != null)
            link.setPinLink(this);
        else if (wasDirLink != null)
            wasDirLink.setPinLink(null);
    }

    /**
     * Returns TPinRouteDirectionItem or TEnumItem that controls pin direction
     * according to non-automatic property model
     */
    public TInspItem getPinsModel_AssignedDirectionLink() {
        return pinsModel_RouteDirectionLink != null ? pinsModel_RouteDirectionLink : getPinsModel_DirectionLink();
    }
    
    /**
     * Returns pin direction required by the property model. Or returns null if the pin direction is not applicable for the property now (value of AUTOMATIC_PIN_DIRECTION_NO_REQ link.)
     */
    @Nullable
    protected PinRoutingDirection getPinsModel_requiredDirection()
    {
        // Resolution order: the route-direction item's required direction, then the enum link's
        // text, then the stored pinsModel_Direction. Example: an enum link whose text matches no
        // direction user text gives null from findByUserText and so falls back to the stored
        // direction. The automatic text instead returns null at once.
        PinRoutingDirection dir;
        if (pinsModel_RouteDirectionLink != null)
            dir = pinsModel_RouteDirectionLink.getRequiredDirection(); 
        else if (pinsModel_DirectionLink != null)
        {
            if (pinsModel_DirectionLink.getText().equals(AUTOMATIC_PIN_DIRECTION_NO_REQ))
                return null;
            dir = PinRoutingDirection.findByUserText(pinsModel_DirectionLink.getText());
        }
        else
            dir = null; 
        if (dir == null)
            dir = this.getPinsModel_Direction();
        return dir;
    }
    
    /**
     * Returns selected pin direction (or null if no pin is selected) 
     */
    @Nullable
    public PinRoutingDirection getPinsModel_selectedDirection()
    {
        // Only reflects the last check(); it is not recomputed here.
        return selPinRouteDir;
    }
    
    /**
     * Prepare the item for destruction. Calls the inherited method of ancestor, then releases the route direction link
     */
    @Override
	public void prepare_destroy()
	{
        super.prepare_destroy();
        this.setPinsModel_RouteDirectionLink(null);
	}

	@Override
	public void assign(TPersistent Source)
	{
		super.assign( Source );
		// Only port-specific fields are copied from another port item. The type goes through
		// setPortType so the access sets follow it. The pins-model strings are assigned directly,
		// without deallocating or rebuilding any routing. Features, direction and links are not
		// copied.
		if ( Source instanceof TPortItem )
		{
			FConnectTo = ((TPortItem)Source).FConnectTo;
			FDirection = ((TPortItem)Source).FDirection;
			this.setPortType( (( TPortItem ) Source).getPortType());
			FPullResistor = ((TPortItem)Source).FPullResistor;
            pinsModel_Peripheral  = ((TPortItem)Source).pinsModel_Peripheral;
            pinsModel_PrphSignal = ((TPortItem)Source).pinsModel_PrphSignal;
            pinsModel_Channel = ((TPortItem)Source).pinsModel_Channel;
            setPinsModel_IsAutomaticSupported(((TPortItem)Source).getPinsModel_IsAutomaticSupported());
		}
	}
	
	@Override
	public void loadItem(TAbstractStorage Strg)
	{
		// Each value is loaded with the current value as its default, so a key absent from storage
		// leaves the field as it is.
		super.loadItem(Strg);
        setHideNotConnected(Strg.loadCorrectBoolean("HideNotConnected", getHideNotConnected()));
        // The port type is loaded before the pins-model settings, because the setters below call
        // isPinsModelSupportedForTheProperty, which depends on FPortType.isPin(). A stored id is
        // mapped through PORT_TYPE_2_STRID.
        setPortType(string2enum(Strg.loadString("PortType", "pin"), PORT_TYPE_2_STRID, getPortType()));
		FPortTypeChangeAble = Strg.loadBoolean("PortTypeChangeAble",FPortTypeChangeAble);
		FPinSignals = Strg.loadBoolean("PinSignals",FPinSignals);
		// These setters may deallocate, rebuild routings or check the item. During loading they
		// mostly see an unallocated item, so they only store the values.
		setPinsModel_Peripheral(Strg.loadString(ITEMDEF_ID_PINS_MODEL_PERIPHERAL, getPinsModel_Peripheral()));
		setPinsModel_PrphSignal(Strg.loadString(ITEMDEF_ID_PINS_MODEL_PRPH_SIGNAL, getPinsModel_PrphSignal()));
		setPinsModel_Channel(Strg.loadString(ITEMDEF_ID_PINS_MODEL_CHANNEL, getPinsModel_Channel()));
		setPinsModel_Features(Strg.loadString(ITEMDEF_ID_PINS_MODEL_FEATURES, getPinsModel_Features()));
        setPinsModel_IsAutomaticSupported(Strg.loadBoolean(ITEMDEF_ID_PINS_MODEL_AUTOMATIC,
                getPinsModel_IsAutomaticSupported()));
		// An unknown direction id makes setPinsModel_DirectionStrId return false, and the
		// direction stays unchanged.
		setPinsModel_DirectionStrId(Strg.loadString(ITEMDEF_ID_PINS_MODEL_DIRECTION, getPinsModel_Direction().getStrId()));
	}

	@Override
	public void saveItem( TAbstractStorage Strg, int options)
	{
		super.saveItem( Strg, options);
		// Flags and optional pins-model values are written only when they differ from their
		// defaults. PortType and the peripheral signal are always written, the signal possibly as
		// an empty string.
		if (this.getHideNotConnected())
			Strg.saveBoolean("HideNotConnected", this.getHideNotConnected());
		// The type is written by ordinal through PORT_TYPE_2_STRID, the same table loadItem reads
		// with.
		Strg.saveString("PortType", PORT_TYPE_2_STRID[getPortType().ordinal()]);
		if ( FPortTypeChangeAble )
			Strg.saveBoolean( "PortTypeChangeAble", FPortTypeChangeAble );
		if ( FPinSignals )
			Strg.saveBoolean( "PinSignals", FPinSignals );
        if (pinsModel_Peripheral != null)
            Strg.saveString( ITEMDEF_ID_PINS_MODEL_PERIPHERAL, getPinsModel_Peripheral());
        Strg.saveString( ITEMDEF_ID_PINS_MODEL_PRPH_SIGNAL, getPinsModel_PrphSignal());
        if (pinsModel_Channel != null)
            Strg.saveString( ITEMDEF_ID_PINS_MODEL_CHANNEL, getPinsModel_Channel());
        if (pinsModel_Features != null)
            Strg.saveString( ITEMDEF_ID_PINS_MODEL_FEATURES, pinsModel_Features.getCommaText());
        if (getPinsModel_IsAutomaticSupported() == false)
            Strg.saveBoolean(ITEMDEF_ID_PINS_MODEL_AUTOMATIC, false);
        if (this.getPinsModel_Direction() != PinRoutingDirection.NOT_SPECIFIED)
            Strg.saveString(ITEMDEF_ID_PINS_MODEL_DIRECTION, getPinsModel_Direction().getStrId());
	}
    
    @Override
	public void loadLinks(TAbstractStorage strg)
	{
		// Each link is loaded with the current link as its default and cast to the kind of item
		// the field expects.
		super.loadLinks(strg);
        FPullResistor = (TPullItem)loadLink(strg, "PullLink", FPullResistor);
        FDrainOpen = (T_ODEItem)loadLink(strg, "ODE_Link", FDrainOpen);
        FDirection = (TDrctItem)loadLink(strg, "DrctLink", FDirection);
        FConnectTo = (TPrphItem)loadLink(strg, "CnctLink", FConnectTo);
        FSameValueIndexAsPin = (TPortItem)loadLink(strg, "SameIndxLink", FSameValueIndexAsPin);
        // Records whether the same-index link came from the item definition, as opposed to
        // remaining null.
        sameValueIndexAsPinDefinedInTheBean = FSameValueIndexAsPin != null;
        setPinsModel_PeripheralLink((TPrphItem) loadLink(strg, ITEMDEF_ID_PINS_MODEL_PERIPHERAL_LINK, getPinsModel_PeripheralLink()));
        TInspItem link = this.getPinsModel_AssignedDirectionLink();
        // One stored link serves both kinds of direction link. An enum item goes to the enum link,
        // and anything else, null included, goes to the route-direction link setter, so a null
        // clears that link and its back-reference.
        link = loadLink(strg, ITEMDEF_ID_PINS_MODEL_DIRECTION_LINK, link);
        if (link instanceof TEnumItem)
        {
            setPinsModel_DirectionLink((TEnumItem)link);
        } else
        {
            setPinsModel_RouteDirectionLink((TPinRouteDirectionItem) link);
        }
        this.setPinsModel_RuntimeConfigLink((TBoolItem) loadLink(strg, ITEMDEF_ID_PINS_MODEL_RUNTIME_CONFIG_LINK,
        		getPinsModel_RuntimeConfigLink()));
	}
    
	@Override
    public void saveLinks(TAbstractStorage Strg)
	{
		// Links are saved under the same keys loadLinks reads, and the assigned direction link is
		// stored whichever kind it is.
		super.saveLinks( Strg );
		saveLink( Strg, "PullLink", FPullResistor);
		saveLink( Strg, "ODE_Link", FDrainOpen);
		saveLink( Strg, "DrctLink", FDirection);
		saveLink( Strg, "CnctLink", FConnectTo);
		saveLink( Strg, "SameIndxLink", FSameValueIndexAsPin);
        saveLink( Strg, ITEMDEF_ID_PINS_MODEL_PERIPHERAL_LINK, this.getPinsModel_PeripheralLink());
        saveLink( Strg, ITEMDEF_ID_PINS_MODEL_DIRECTION_LINK, this.getPinsModel_AssignedDirectionLink());
        saveLink( Strg, ITEMDEF_ID_PINS_MODEL_RUNTIME_CONFIG_LINK, this.getPinsModel_RuntimeConfigLink());
	}
   
   @Override
protected boolean correctAccess( Set<TCPUDevices> access )
    {
        // Pin-signal acceptance is tried only when the base check fails, FPinSignals is set and
        // the offered access contains no forbidden device.
        boolean Result = super.correctAccess( access );
        if (!Result)
            if (FPinSignals && TAnyDevice.isIntersectEmpty(access, FNotAccess))	{
                    // pin access may be satisfied by a pin signal
                    if (FAccess.contains( TCPUDevices.d_Pin) && access.containsAll(TAnyDevice.union(TAnyDevice.diff(FAccess, TAnyDevice.CPU_DEVICES_Pin), TAnyDevice.CPU_DEVICES_PinSignal)))
                        Result = true;
                    else if	(FVariantAccess.contains( TCPUDevices.d_Pin) && access.containsAll(TAnyDevice.union(TAnyDevice.diff(FVariantAccess, TAnyDevice.CPU_DEVICES_Pin) , TAnyDevice.CPU_DEVICES_PinSignal)))
                        Result = true;
            }
        return Result;
	}
   
   @Override
public TStringList true_getItems( TImgIndxsArr ImgIndxs, Collection<String> ReqStrs, Collection<String> ForbStrs )
	{
        // A controlled item and one without a target CPU both take the base class list unchanged.
        TPrphItem controlledProperty = this.getControlledProperty();
        if (controlledProperty != null)
            return super.true_getItems(ImgIndxs, ReqStrs, ForbStrs);
        
        TCpu mainCpu = this.getTargetProcessor();
        if (mainCpu == null)
            return super.true_getItems(ImgIndxs, ReqStrs, ForbStrs);
        
		TStringList Result = null;

        IPinsModel pinsModel = this.getPinsModelSupportedForTheProperty(mainCpu);

        // The pins-model list asks the model for pins only (mask 1), or for pins and pin signals
        // (mask 5) when FPinSignals is set.
        if (pinsModel != null){
            int pinTypeMask = 1;
            if (FPinSignals)
                pinTypeMask += 4;
            String prphInst = null;
            // The list is narrowed to one peripheral instance only when an explicit peripheral is
            // configured or not-connected pins are hidden. An empty instance becomes null, meaning
            // no filter. The channel is used as a filter only when hiding.
            if (pinsModel_Peripheral != null || this.getHideNotConnected())
            {
                prphInst = getPinsModelPeripheralInstance(mainCpu);
                if (prphInst.length() == 0)
                    prphInst = null;
            }
            String qryChannel = this.getHideNotConnected() ? this.pinsModel_Channel : null;
            final Collection<IPinSignal> pins = pinsModel.getPinSigList(pinTypeMask, prphInst, pinsModel_PrphSignal, qryChannel,
                    this.getPinsModel_FeatureList());
            Result = new TStringList(2);
            if (getPinsModel_IsAutomaticSupported())
            {
                // The automatic entry comes first with image index 0, so Result and ImgIndxs stay
                // aligned position by position.
                Result.add(AUTOMATIC_PIN_SELECTION_NO_REQ);
                if (ImgIndxs != null)
                    ImgIndxs.add(0);
            }
            for (IPinSignal pinSig : pins) {
                    // Each pin is listed under its active name, or under its default name when the
                    // CPU gives no active name.
                    String activePinName = mainCpu.getActiveFromDefault(pinSig.getName());  
                    Result.add( (activePinName.isEmpty()) ? pinSig.getName() : activePinName);
                if (ImgIndxs != null)
                    ImgIndxs.add(mainCpu.getPinSignalOwnerIconFromPinsModel(pinSig));
            }
        }
        else
        {        
            int i;
            int j = 0;
            String AnsiTmp = "";
            StringBuffer ErrStr = new StringBuffer();
            TStringList Cmps = null;
            TStringList PinCmps = null;
			Set<TCPUDevices> WasAccess = null;
			Set<TCPUDevices> WasVarAccess = null;

            // Comparator input and output types attached to an analog comparator item take their
            // list from that item. The image array is sized first and then filled from the last
            // entry down.
            if ((FPortType == TPortType.pt_CMP_POS_INP || FPortType == TPortType.pt_CMP_NEG_INP || FPortType == TPortType.pt_CMP_OUT) && FConnectTo != null && ( FConnectTo instanceof TAnlgCompItem ))
            {
                Result = ((TAnlgCompItem)FConnectTo).getAllCorrectPins(FPortType, true);
                if (Result != null && ImgIndxs != null)
                {
                    i = Result.count();
                    ImgIndxs.setLen(i);
                    while (i > 0)
                    {
                        i--;
                        SYSTEM_PLONGINT imgIndexRef = new SYSTEM_PLONGINT(0);
                        mainCpu.getResOwnerItem(Result.get(i), imgIndexRef);
                        ImgIndxs.setImageIndex(i, imgIndexRef.val );
                    }
                }
            }
            else
            {
                Result = super.true_getItems(ImgIndxs, ReqStrs, ForbStrs);
                // After the base list, and only when FPinSignals is set and a pin is required, the
                // base query is rerun with d_Pin replaced by d_PinSignal. Entries not yet listed
                // are appended.
                if (FPinSignals && (FAccess.contains( TCPUDevices.d_Pin) || FVariantAccess.contains( TCPUDevices.d_Pin)))
                {
                    // Copies of the access sets let the finally block restore them, so the item's
                    // requirements are unchanged even when the query throws.
                    WasAccess = TAnyDevice.copyOfEnumSet(FAccess);
                    WasVarAccess = TAnyDevice.copyOfEnumSet(FVariantAccess);
					TStringList OtherPins = null;
                    try // j
                    {
                        if ( FAccess.contains( TCPUDevices.d_Pin ) )
                        {
                            FAccess.remove( TCPUDevices.d_Pin );
                            FAccess.add( TCPUDevices.d_PinSignal );
                        }
                        if ( FVariantAccess.contains( TCPUDevices.d_Pin ) )
                        {
                            FVariantAccess.remove( TCPUDevices.d_Pin );
                            FVariantAccess.add( TCPUDevices.d_PinSignal );
                        }
                        // No image array is passed, so the base query adds no images. Images are
                        // added below only for the entries actually appended, keeping both lists
                        // the same length.
                        OtherPins = super.true_getItems(null, ReqStrs, ForbStrs);
                        i = OtherPins.count();
                        while (i > 0)
                        {
                            i--;
                            AnsiTmp = OtherPins.get(i);
                            if (!(Result.contains(AnsiTmp)))
                            {
                                Result.add(AnsiTmp);
                                if (ImgIndxs != null)
                                {
                                    SYSTEM_PLONGINT imgIndexRef = new SYSTEM_PLONGINT(0);
                                    mainCpu.getResOwnerItem(AnsiTmp, imgIndexRef);
                                    ImgIndxs.add(imgIndexRef.val);
                                }
                            }
                        }
                    }
                    finally // j
                    {
                        FAccess.clear();
                        FAccess.addAll(WasAccess);
                        FVariantAccess.clear();
                        FVariantAccess.addAll(WasVarAccess);
                        if (OtherPins != null)
                            OtherPins.Destroy();
                    }
                }
            }
            if (Result != null && FPortType == TPortType.pt_AD_Channel)
			{
                // Remove interrupt-only entries (neither pin nor pin signal)
                        i = Result.count();
                        while (--i >= 0)
                        {
                    Set<TCPUDevices> prphAccess = mainCpu.getResAttr(Result.get(i));
                    if (!prphAccess.contains(TCPUDevices.d_Pin) && !prphAccess.contains(TCPUDevices.d_PinSignal) && prphAccess.contains(TCPUDevices.d_Interrupt))
                            Result.delete(i);
                        }
                // For an A/D channel attached to an existing A/D converter, the converter's own
                // A/D pins are merged in, skipping names already listed.
                if (FConnectTo != null && FConnectTo instanceof TA_D_Item && mainCpu.existRes(FConnectTo.getSelPeripheral()))
                {
					TStringList OtherPins = mainCpu.getADpins(FConnectTo.getSelPeripheral(), false);
                    i = OtherPins.count();
                    while (i > 0)
                    {
                        i--;
                        AnsiTmp = OtherPins.get(i);
                        if (!(Result.contains(AnsiTmp)))
                        {
                            Result.add(AnsiTmp);
                            if (ImgIndxs != null)
                            {
                                SYSTEM_PLONGINT imgIndexRef = new SYSTEM_PLONGINT(0);
                                mainCpu.getResOwnerItem(AnsiTmp, imgIndexRef);
                                ImgIndxs.add(imgIndexRef.val);
                            }
                        }
                    }
                    OtherPins.Destroy();
                }
            }
            if ((Result != null) && (Result.count() > 0))
			{
				if ((FPortType == TPortType.pt_FLIPFLOP) || (FPortType == TPortType.pt_PWM_PPG))		// Combine allocated compares with pin
				{
					if (FConnectTo != null && ( FConnectTo instanceof TCfpiItem ))
					{
						// Compares allocated on the connected item form the set a pin must share
						// at least one cooperative compare with; pins with none are removed.
						Cmps = FConnectTo.getItems( null );
                        try // j
                        {
                            i = Result.count();
                            while (i > 0)
                            {
                                i--;
                                PinCmps = mainCpu.getCooperatives(Result.get(i), TAnyDevice.CPU_DEVICES_TimerCompare, TAnyDevice.CPU_DEVICES_Interrupt);
                                try // j
                                {
                                    // Example: a pin with no cooperative compares gives j = 0, so
                                    // --j makes j -1 at once, the loop body never runs and the pin
                                    // is deleted.
                                    j = PinCmps.count();
                        // The loop ends with j = -2 when a cooperative compare is found among the
                        // allocated compares; j = -1 means no match, and the pin is dropped.
                        while (--j >= 0)
                        {
                                        if (Cmps.contains(PinCmps.get(j)))
                            {
                                j = -2;
                                break;
                            }
                        }
                                    if (j == -1)
                        {
                            // Walking the list downward means deleting entry i leaves the lower
                            // indexes, still to be visited, in place. The image array is trimmed
                            // at the same index.
                            Result.delete(i);
                                        if (ImgIndxs != null)
                                            ImgIndxs.delete(i);
                        }
                                }
                                finally
                                {
                                    PinCmps.Destroy();
                    }
                    }
                        }
                        finally // i
                        {
                            if (Cmps != null)
                                Cmps.Destroy();
            }
					}
				}
					if (getHideNotConnected())
					{
                    // Hiding applies only when the connected peripheral exists. Entries failing
                    // isConnectedCorrectly are dropped, and the error text collected in ErrStr is
                    // discarded.
                    if (FConnectTo != null && mainCpu.existRes(FConnectTo.getSelPeripheral()))
						{
                        i = Result.count();
                        while (--i >= 0)
                            if (!isConnectedCorrectly(Result.get(i), ErrStr))
                            {
                                Result.delete(i);
                                if (ImgIndxs != null)
                                    ImgIndxs.delete(i);
                            }
						}
					}
			}
        }

        if (Result == null)
        {
            // Every branch above should produce a list. An empty one is returned otherwise, so
            // callers never receive null.
            assert false;
            Result = new TStringList(2);
        }
		return(Result);
	}
    
	/**
	 * Builds the list whose positions the same-index check compares. A root item (no father) with
	 * hide-not-connected set, a serial-style port type and an existing connected peripheral uses
	 * the cooperatives of that peripheral in CPU order. Every other item uses the normal list
	 * filtered by its required and forbidden special registers.
	 */
	protected TStringList true_getItems_Indexed()
	{
        TStringList Result = null;
        TStringList Coops = null;
		int i;

		TCpu mainCpu = this.getTargetProcessor();

        // Without a connected item the name is empty, and existRes decides whether the cooperative
        // branch applies.
        String connectToPrph = (FConnectTo == null) ? "" : FConnectTo.getSelPeripheral();
						if ((FFather == null)
				&& (mainCpu != null)
                && mainCpu.existRes(connectToPrph)
								&& getHideNotConnected() 
								&& (
									(getPortType() == TPortType.pt_RxD)
                                    || (getPortType() == TPortType.pt_TxD)
									|| (getPortType() == TPortType.pt_SDA)
									|| (getPortType() == TPortType.pt_SCLK)
									|| (getPortType() == TPortType.pt_SS)
									|| (getPortType() == TPortType.pt_MasterRxD)
									|| (getPortType() == TPortType.pt_MasterTxD)
									|| (getPortType() == TPortType.pt_SlaveRxD)
									|| (getPortType() == TPortType.pt_SlaveTxD)
								)
            		)
			{
                Result = mainCpu.getCooperatives(connectToPrph, FAccess, FNotAccess);
                // If master and RxD then don't add TXD versions
				if ( 
					(getPortType() != TPortType.pt_MasterRxD)
					&& (getPortType() != TPortType.pt_MasterTxD)
					&& (getPortType() != TPortType.pt_SlaveRxD)
					&& (getPortType() != TPortType.pt_SlaveTxD)
					|| (Result.count() <= 0)
					)
				{
					// First check variations ...
					if (!FVariantAccess.isEmpty())
					{
                        Coops = mainCpu.getCooperatives(connectToPrph, FVariantAccess, FNotAccess);

                        Result.addStrings( Coops );
                        if ( Coops != null ) Coops.Destroy();
					}
				}
				// Entries whose special registers break the item's required or forbidden registers
				// are removed from the end downward.
				if (anySpecRegsRequirements())
				{
					i = Result.count();
					while (i > 0)
					{
						i--;
						if (!complySpecRegs(Result.get(i), getRequiredSpecRegistersUppercase(), getForbiddenSpecialRegistersUppercase()))
						{
                            Result.delete(i);
						}
					}
				}
			}
			else
                Result = this.true_getItems( null, getRequiredSpecRegistersUppercase(), getForbiddenSpecialRegistersUppercase() );
		return(Result);
	}
    
    // With the pins model, only image indexes flagged by 0x8000 are kept for the drop-down
    @Override
	public TStringList getItemsForDropDown(TImgIndxsArr imageIndexes)
    {
        // The list and its order come from getItems unchanged; only image indexes are rewritten.
        TStringList result = this.getItems(imageIndexes);
        if (result != null && imageIndexes != null && isPinsModelSupportedForTheProperty(this.getTargetProcessor())) {
        	for (int i = result.count() - 1; i >= 0; i--)
        		if ((imageIndexes.getImageIndex(i) & Cnfgrtns.IMAGEINDEX_ERRORFLAG) == 0)
        			imageIndexes.setImageIndex(i, 0);
        }
        return result;
    }
    
    @Override
	protected int compare(TImgIndxsArr imageIndexes, int sortStyle, TStringList items, int stIndex, int ndIndex)
    {
        int Result = 0;
        // With the keep-internal-signals flag, the base order is used as is.
        if ((InspItms.ssDONT_PUT_DOWN_INTERNAL_SIGNALS_MASK & sortStyle) != 0)
            return super.compare(imageIndexes, sortStyle, items, stIndex, ndIndex);

        boolean sortAlphabeticaly = (sortStyle & InspItms.ssALPHA_MASK) != 0;
        // The alphabetical bit is cleared before calling the base class, so the base ranks without
        // it and alphabetical order is applied here only as the last tie-breaker.
        sortStyle &= ~InspItms.ssALPHA_MASK;

        Result = super.compare(imageIndexes, sortStyle, items, stIndex, ndIndex);
        if (Result == 0)
        {
            TCpu MainCpu = this.getTargetProcessor();
            if (MainCpu != null)
            {
				Set<TCPUDevices> AccessSt = MainCpu.getResAttr(items.get( stIndex ));
                // An entry counts as an internal signal when it is a pin signal, or an A/D
                // converter input with no pin. Among entries the base ranks equal, internal
                // signals sort after real pins.
                boolean StIntSig = AccessSt.contains(TCPUDevices.d_PinSignal) || 
                    (AccessSt.contains(TCPUDevices.d_ADconverter) && !AccessSt.contains(TCPUDevices.d_Pin));

				Set<TCPUDevices> AccessNd = MainCpu.getResAttr(items.get( ndIndex ));
                boolean NdIntSig = AccessNd.contains(TCPUDevices.d_PinSignal) || 
                    (AccessNd.contains(TCPUDevices.d_ADconverter) && !AccessNd.contains(TCPUDevices.d_Pin));

                if (StIntSig) {
                    if (!NdIntSig) {
                        // Example: the first entry is a pin signal and the second a real pin, so 1
                        // is returned and the pin signal goes after the pin.
                        return 1;
                    }
                } else if (NdIntSig) {
                    return -1; // less than. Non pin signal is first
                }
            }
            if (sortAlphabeticaly)
                Result = items.get(stIndex).compareTo(items.get(ndIndex) );
        }
        return Result;
    }

    @Override
	protected boolean checkFather(String Value)
	{
		boolean Result = false;
		
        Set<TCPUDevices> WasAccess = EnumSet.noneOf(TCPUDevices.class);
        Set<TCPUDevices> WasVarAccess = EnumSet.noneOf(TCPUDevices.class);

        // The pin-signal retry runs only when the base rejects the value, and it uses the same
        // temporary swap of d_Pin for d_PinSignal as true_getItems.
        Result = super.checkFather(Value);
		if (!Result)
		{
			if	(FPinSignals && (FAccess.contains(TCPUDevices.d_Pin) || FVariantAccess.contains(TCPUDevices.d_Pin)))
			{
				WasAccess = TAnyDevice.copyOfEnumSet(FAccess);
				WasVarAccess = TAnyDevice.copyOfEnumSet(FVariantAccess);
                try   // j
                {
				if (FAccess.contains(TCPUDevices.d_Pin))
				{
					FAccess.remove(TCPUDevices.d_Pin);
					FAccess.add(TCPUDevices.d_PinSignal);
				}
                if (FVariantAccess.contains(TCPUDevices.d_Pin))
				{
					FVariantAccess.remove(TCPUDevices.d_Pin);
					FVariantAccess.add(TCPUDevices.d_PinSignal);
				}
				Result = super.checkFather(Value);
                } finally   // j
                {
                    // The access sets are always restored, so the retry never changes the item's
                    // requirements.
                    FAccess.clear();
                    FAccess.addAll(WasAccess);
                    FVariantAccess.clear();
                    FVariantAccess.addAll(WasVarAccess);
                }
			}
		}
		return(Result);
	}

	/**
	 * Walks the same-index chain from FSameValueIndexAsPin and returns the first enabled item.
	 * Reaching this item again yields null. Example: A links to disabled B, which links back to A;
	 * from A the walk moves to B, skips it, returns to A and gives null.
	 */
	public TPortItem getEnabledSameValueIndexPin()
	{
		TPortItem Result = FSameValueIndexAsPin;
		while (true)
		 {
			if (Result == this)
                Result = null;
			if ((Result == null) || Result.isEnabled())
                break;
			Result = Result.FSameValueIndexAsPin;
		}
        return Result;
    }
	
    @Override
    protected void checkValueOnProcessor(int options, String value, TCpu targetCpu,
            Collection<ValueValidationIssue> validationIssues)
	{		
        StringBuffer ErrStr = new StringBuffer();
        TPortType CurPortType = this.getPortType();

        // Without a CPU the value offers no devices, so the I/O port checks at the end find
        // nothing to report.
        Set<TCPUDevices> prphAccess = (targetCpu == null) ? EMPTY_DEVICE : targetCpu.getResAttr(value);
            
        // The automatic value is validated through the pin the model routed. With a pins model
        // that allows automatic selection, the routed pin is checked by name. Without one, the
        // error depends on whether a CPU exists and whether its component is enabled; a disabled
        // component adds no issue.
        if (value.equals(AUTOMATIC_PIN_SELECTION_NO_REQ))
        {
            IPinsModel pinsModel = this.getPinsModelSupportedForTheProperty(targetCpu);
            if (pinsModel != null)
            {
                if (this.getPinsModel_IsAutomaticSupported())
                {
                    String peripheralSignal = this.pinsModel_PrphSignal;
                    assert targetCpu != null;
                    IPinSignal pin = (peripheralSignal == null) ? null : pinsModel.getRoutedPinSignal(this,
                            getPinsModelPeripheralInstance(targetCpu), peripheralSignal, pinsModel_Channel,
                            getPinsModel_FeatureList());
                    // A routed pin with no active name on this CPU is reported instead of being
                    // validated.
                    if (pin != null)
                    {
                        String activePinName = targetCpu.getActiveFromDefault(pin.getName());
                        if (activePinName.length() == 0)
                            validationIssues.add(new ValueValidationIssue("Unsupported pin name: "+pin.getName()));
                        else
                        {
                            // With the value-OK option a routed automatic pin is enough, and no
                            // further checks run.
                            if ((options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) != 0) return;

                            // the routed pin is checked as a real pin value
                            this.checkValueOnProcessor(options, activePinName, targetCpu, validationIssues);
                        }
                    }
                    else {
                        String errMsg = null;
                        String prphInst = getPinsModelPeripheralInstance(targetCpu);
                        // The model's routing-parameter message is asked for only when a
                        // peripheral instance is known and the item is fully enabled. Failing
                        // that, a required property reports that nothing was selected.
                        if (prphInst != null && prphInst.length() != 0 && this.isFullyEnabled())
                            errMsg = pinsModel.checkPinSigRoutingParameters(null, prphInst, peripheralSignal, pinsModel_Channel, getPinsModel_FeatureList());
                        if (errMsg != null)
                            validationIssues.add(new ValueValidationIssue(errMsg));
                        else
                            if (this.getPrphRequired())
                                validationIssues.add(new ValueValidationIssue("No pin selected automatically."));
                    }
                    return;
                }
                validationIssues.add(new ValueValidationIssue("Automatic selection is not supported for the property. Please select pin from drop-down list"));
                return;
            } else {
                if (targetCpu == null)
                    validationIssues.add(new ValueValidationIssue("Target processor is not selected"));
                else if (targetCpu.getCompEnabled())
                    validationIssues  .add(new ValueValidationIssue(
                            "Automatic selection is not supported for the selected Processor. Please select pin from drop-down list"));
                return;
            }
        }
        // Base validation runs first, and any error it adds stops the pin-specific checks.
        super.checkValueOnProcessor(options, value, targetCpu, validationIssues);
        if (ValueValidationIssue.containsError(validationIssues))
            return;
        
        if (targetCpu  == null)
            return;

        IPinsModel pinsModel = this.getPinsModelSupportedForTheProperty(targetCpu);
        if (pinsModel != null)
        {
            String conflictMsg = null;
            String defaultPinName = targetCpu.getDefaultName(value);
            // The pins model is asked by default name, because the value may be an active
            // (renamed) pin name.
            IPinSignal pin = pinsModel.getPinSigInfo(defaultPinName);
            int conflictType;
            if (pin == null)
            {
                conflictType = 0;
                if (value.length() == 0)
                    validationIssues.add(new ValueValidationIssue("Unassigned peripheral"));
                else
                    validationIssues.add(new ValueValidationIssue("Selected pin does not exist."));
            }
            else if ((options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) != 0)
            {
                String peripheralSignal = pinsModel_PrphSignal;
                boolean validatePinsModelParameters = false;
                String prphInst = this.getPinsModelPeripheralInstance(targetCpu);
                if (prphInst.isEmpty())
                    prphInst = null; 
                if (this.getPinRoutingInitType() != 0
                        && this.isPinRoutingDynamicConflictIgnored())
                {
                    conflictType = 0;
                    validatePinsModelParameters = true;
                }
                else if (peripheralSignal == null)          
                {
                    conflictType = 0;
                    // no peripheral signal is configured, but check parameters
                    validatePinsModelParameters = true;
                }
                else 
                {
                    // Example: a result of 2 has no bit in 0xf8, so it takes the non-zero branch
                    // below, sets "Conflict" and still checks the routing parameters.
                    conflictType = pinsModel.getPotentialPinSigRoutingConflictType(pin, this, prphInst,
                            peripheralSignal, pinsModel_Channel, this.getPinsModel_FeatureList());
                    if ((conflictType & 0xf8) != 0) // real conflict
                        conflictMsg = "Conflict";
                    else
                    {
                        if (conflictType != 0)
                            conflictMsg = "Conflict";
                        validatePinsModelParameters= true;
                    }
                }
                if (validatePinsModelParameters && prphInst != null && this.isFullyEnabled())
                {
                    String errMsg = pinsModel.checkPinSigRoutingParameters(defaultPinName, prphInst, peripheralSignal, pinsModel_Channel, this.getPinsModel_FeatureList());
                	if (errMsg != null)
                  		validationIssues.add(new ValueValidationIssue(errMsg));
                }
            }
            else
            {
                // Otherwise the conflict and its message come from the pin's current routing
                // state. Parameters are checked only when there is no conflict, the text is not
                // automatic and the item is fully enabled.
                conflictType = pin.getPinSigConflictType(this);
                if (conflictType != 0)
                    conflictMsg = pin.getPinSigConflictMessage(this);
                else if (!this.getText().equals(AUTOMATIC_PIN_SELECTION_NO_REQ) && this.isFullyEnabled())
                {
                    String prphInst = this.getPinsModelPeripheralInstance(targetCpu);
                    String errMsg = pinsModel.checkPinSigRoutingParameters(defaultPinName, prphInst,
                            pinsModel_PrphSignal, pinsModel_Channel, this.getPinsModel_FeatureList());
                    if (errMsg != null)
                        validationIssues.add(new ValueValidationIssue(errMsg));
                }
            }
            // Severity by bits: bit 8 without 0x40 follows the on-chip path, any bit in 0xf0 is an
            // error, bit 2 is a hint with the message and bit 1 a hint prefixed "Hint: ".
            if (conflictType != 0)
            {
            	assert conflictMsg != null;

                // Example: 0x48 has bit 8 but also 0x40, so it skips the on-chip path and is
                // reported as an error by the 0xf0 test.
                if ((conflictType & 8) != 0 && (conflictType & 0x40) == 0)
                {
                    // on-chip conflicts, reported as hints when ignored
                    if (this.isPinRoutingDynamicConflictIgnored())
                        validationIssues.add(new ValueValidationIssue(ValueValidationSeverity.WARNING_HINT, "Ignored error: " + conflictMsg));
                    else
                    {
                        TCompnt comp = this.getOwnerComponent();
                        if (comp != null)
                        {
                            // The owner component may add explanatory text from a script variable
                            // to the conflict message.
                            String errInfo = comp.getScriptVariable("PEx_PinAndPropertyModelDynamicConflictResolutionMsg");
                            if (errInfo != null)
                                conflictMsg += errInfo;
                        }

                        validationIssues.add(new ValueValidationIssue(conflictMsg));
                    }
                }
                else if ((conflictType & 0xf0) != 0)
                    validationIssues.add(new ValueValidationIssue(conflictMsg));
                else if ((conflictType & 2) != 0 )
                    validationIssues.add(new ValueValidationIssue(ValueValidationSeverity.WARNING_HINT,conflictMsg)); 
                else if ((conflictType & 1) != 0)
                    validationIssues.add(new ValueValidationIssue(ValueValidationSeverity.WARNING_HINT,"Hint: " + conflictMsg));
                else
                    assert false;
            }
        }
		else
		{  
                boolean ExistsAnalogComparePin = false;
                TStringList Itms1 = null;
                TStringList Itms2 = null;
                TInspItem Itm = null;
                int SameIndxInd = 0;
                TCompnt bean = null;
                TCompPred tmpC = null;

                // A read-only item checked without the value-OK option is checked for existence
                // only when its type is one of the serial types listed. Example: pt_IO_PIN returns
                // at once, while pt_RxD with an unknown name gets "Unknown peripheral".
                if (this.getItemReadOnly() && (options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) == 0)
                {
                    if ((CurPortType != TPortType.pt_CTS) && (CurPortType != TPortType.pt_RTS) && (CurPortType != TPortType.pt_SCLK)
                        && (CurPortType != TPortType.pt_RxD) && (CurPortType != TPortType.pt_TxD) && (CurPortType != TPortType.pt_MasterRxD)
                        && (CurPortType != TPortType.pt_MasterTxD) && (CurPortType != TPortType.pt_SlaveRxD) && (CurPortType != TPortType.pt_SlaveTxD)
                        || targetCpu.existRes(value))
                        return;
                    if (value.length() == 0)
						validationIssues.add(new ValueValidationIssue("Unassigned peripheral"));
					else
						validationIssues.add(new ValueValidationIssue("Unknown peripheral: "+ value));
                    return;
                }
                // A pin the analog comparator item accepts for this port type bypasses the
                // existence and access checks that follow.
                ExistsAnalogComparePin = ((CurPortType == TPortType.pt_CMP_POS_INP)
                                         || (CurPortType == TPortType.pt_CMP_NEG_INP)
                                         || (CurPortType == TPortType.pt_CMP_OUT))
                                  && (FConnectTo != null)
                                  && FConnectTo instanceof TAnlgCompItem
                                  && ((TAnlgCompItem)FConnectTo).isCorrectPin(CurPortType, value);   
                    
				if (!targetCpu.existRes(value) && !ExistsAnalogComparePin)
				{
					// PT_2_NAME is indexed by port-type ordinal to name the kind of resource in
					// the message.
					validationIssues.add(new ValueValidationIssue("Unknown "+PT_2_NAME[CurPortType.ordinal()] + " name: \"" + value + "\""));
					return;
                }
				else
				{
    				if (!correctAccess(prphAccess) && !ExistsAnalogComparePin)
    				{
						validationIssues.add(new ValueValidationIssue("Selected peripheral \""+ value +"\" does not match HW requirements for the "+ PT_2_NAME[CurPortType.ordinal()]));
						return;
    				}
    				else
    				{
                    // Check the shareable resource
                    if (isSharedPeripheralMode())
                    {
                        Itms1 = new TStringList();
                        try // j
                        {
                            Itms1.add(value);
                            // Holder through which findFamilyOwnerAndItem returns the item already
                            // owning the shared pin. Pull settings are compared only when that
                            // item is also a port item with a pull item.
                            SYSTEM_PPOINTER itmRef = new SYSTEM_PPOINTER(Itm);
                            tmpC = targetCpu.peSts.Project.findFamilyOwnerAndItem(Itms1, itmRef);
                            Itm = (TInspItem)itmRef.getValUnchecked();
                            if (tmpC != null && Itm != null && (Itm instanceof TPortItem))
                            {
                                if ((FPullResistor != null) && ((TPortItem)Itm).FPullResistor != null
                                        && (FPullResistor.getSelectedPull() != ((TPortItem)Itm).FPullResistor
                                                .getSelectedPull()))
									validationIssues.add(new ValueValidationIssue("Settings of pull resistor does not match."));
                            }
                        }
                        finally // j
                        {
                            Itms1.Destroy();
                        }
                    }
         			// ErrStr receives the connection error text, which becomes the issue message.
         			boolean Connected_Correctly = isConnectedCorrectly(value, ErrStr);
                    if (!Connected_Correctly)
						validationIssues.add(new ValueValidationIssue(UtilsText.safeToString(ErrStr)));
                        // Check AD is interconnected with the properly
                    else if ((CurPortType == TPortType.pt_AD_PIN) || (CurPortType == TPortType.pt_AD_Channel))
                    {
						// An error on the connected A/D item is passed on using that item's extra
						// text.
						if ((FConnectTo != null) && targetCpu.existRes(FConnectTo.getSelPeripheral()) && (FConnectTo instanceof TA_D_Item) && ((FConnectTo).get_Error()))
							validationIssues.add(new ValueValidationIssue(FConnectTo.getExtraText()));
                    }

                    // The same-index check is skipped when the owner component is flagged to skip
                    // specific item checks after a CPU switch. It also applies only when the other
                    // item's selection exists.
                    TPortItem SameIndxItm = getEnabledSameValueIndexPin();
                    if ((SameIndxItm != null) && targetCpu.existRes(SameIndxItm.getSelPeripheral()))
                    {
                        bean = this.getOwnerComponent();
                        if (bean != null && !bean.SpecificItemCheckingDisabledAfterCpuSwitchBeforeFirstChg)
                        {
                            Itms1 = SameIndxItm.true_getItems_Indexed();
                            Itms2 = this.true_getItems_Indexed();
                            SameIndxInd = Itms1.indexOf(SameIndxItm.getSelPeripheral());
                            // Example: the other item's selection is at position 1 of its list and
                            // this value at position 0 of this list, both lists have more than one
                            // entry, so the mismatch is reported.
                            if ((SameIndxInd >= 0) && (Itms1.count() > 1) && (Itms2.count() > 1) && (SameIndxInd != Itms2.indexOf(value)))
                            validationIssues.add(new ValueValidationIssue("Pin index for the peripheral is not same as index of pin \"" + SameIndxItm.getSelPeripheral() + "\" in property " + SameIndxItm.getItemName()));
                        }
                    }
                }
				}
		}
				// Reached by both the pins-model and access-set paths. Pull and open-drain checks
				// need an enabled CPU component without the pin functional-properties model.
				if (prphAccess.contains(TAnyDevice.TCPUDevices.d_IOport))
				{
					if (targetCpu.getCompEnabled() && !(targetCpu.isPinFunctionalPropertiesModelSupported()))
					{
						if ((FPullResistor != null) && (FPullResistor.FIndex > 0))
						{
							TPullMode pullMode;
							pullMode = targetCpu.selectPullMode(value, FPullResistor.getRequestedPull(), prphAccess, FPullResistor, ErrStr);
							// pullAUTO back from selectPullMode means no supported pull matches
							// the request, and ErrStr then carries the reason.
							if (pullMode == TPullMode.pullAUTO)
								validationIssues.add(new ValueValidationIssue(UtilsText.safeToString(ErrStr)));
						}
						TODE_Mode odeMode;
						if (((FDirection == null) || (FDirection.FIndex != 0)) && ((FDrainOpen != null) && (FDrainOpen.FIndex >= 0)))
						{
							odeMode = DevsProc.selectODE_Mode(FDrainOpen.getRequestedODE(), prphAccess);
							if (odeMode == TODE_Mode.ode_ERROR)
							// Port doesn't support variation of requested open drain out
							{
								// with ODE checking disabled, only a read-only open drain setting is reported
								if (!(targetCpu.peSts.PortItem_NoOdeChecking) || FDrainOpen.getReadOnly())
									validationIssues.add(new ValueValidationIssue(firstLetterCapital(PT_2_NAME[CurPortType.ordinal()])+ " does not support selected open drain"));
							}
						}
					}
					if (FDirection != null)
					{
                        TDirection selDir = FDirection.getDirection();
                        if (selDir != null)
                        {
                            Set<TCPUDevices> reqAccess = selDir.getRequiredAccess();
                            // Every device the selected direction requires must be offered by the
                            // value. Example: required {A, B} against offered {A} intersects to
                            // {A}, which differs, so the direction is reported unsupported.
                            if (!intersect(prphAccess, reqAccess).equals(reqAccess))
                                validationIssues.add(new ValueValidationIssue(PT_2_NAME[CurPortType.ordinal()]
                                    + " does not support " + Utils.convertForMidSentence(FDirection.getText()) + " direction"));
						}
					}
				}
    }

    @Override
    public void check()
      {     
        TCpu mainCpu = getTargetProcessor();
        if (this.getControlledProperty() != null)
        {
            super.check();
            return;
        }
        // Cleared before recomputing, so a missing signal or model leaves no stale direction.
        selPinRouteDir = null;
        IPinsModel pinsModel = this.getPinsModelSupportedForTheProperty(mainCpu);
        if (pinsModel != null)
        {
            assert mainCpu != null;
            String pinsModelPrphSignal = pinsModel_PrphSignal;
            if (pinsModelPrphSignal == null)
                addError("Peripheral-signal is not specified for the pin routing");
                
            else
            {
                String prph = this.getPinsModelPeripheralInstance(mainCpu);
                selPinRouteDir = pinsModel.getPinSigRoutingDirection(this, prph, pinsModelPrphSignal, this.pinsModel_Channel, this.getPinsModel_FeatureList());
                if (PEDebug.isFSLdebug() && selPinRouteDir == null && isAllocatedInThePinModel && this.isFullyEnabled() && !this.get_Error())
                {
                    // the test catches a property bound to a pin correctly, but whose pin direction cannot be retrieved
                    IPinSignal routedPinSig = pinsModel.getRoutedPinSignal(this, prph, pinsModelPrphSignal, this.pinsModel_Channel, this.getPinsModel_FeatureList());
                    if (routedPinSig != null && routedPinSig instanceof IPinModel && pinsModel.checkPinSigRoutingParameters(routedPinSig.getName(), prph, pinsModelPrphSignal, this.pinsModel_Channel, this.getPinsModel_FeatureList()) == null)
                    {
                        Utils_Console.logConsoleError_Internal(String.format(
                                "Failed to retrieve pin direction for pin %s in property %s",
                                routedPinSig.getName(), this.getItemReferenceStr()));
                        // Repeats the direction query after logging; its result is not used.
                        pinsModel.getPinSigRoutingDirection(this, prph, pinsModelPrphSignal, this.pinsModel_Channel, this.getPinsModel_FeatureList());                    }
                }
            }
        }        
        super.check();    
        // The route-direction item re-validates after the base check, which may have changed this
        // item's state.
        if (pinsModel_RouteDirectionLink != null)
            pinsModel_RouteDirectionLink.checkPinRoutingDir();
          
        if (isPinsModelSupportedForTheProperty(mainCpu) && PEDebug.isFSLdebug())
        {
            // Debug-only consistency rule: a read-only property holding the automatic value may
            // not be automatically assignable unless a value is not required or it is read-only
            // before the required value.
            if (this.isAutomaticValueAssigned() && this.isAutomaticValueAssignable() && this.getReadOnly() && (!this.isValueRequired() || this.isReadOnlyBeforeReqValue()))
                addError("{{INTERNAL}} Invalid property configuration: Property shall not allow " + TPortItem.AUTOMATIC_PIN_SELECTION_NO_REQ  + " value if it is read-only"); 
        }
    }
    
    /**
     * Returns collection of pin direction that the item can apply for the pin. Null is returned if the pin direction is not applicable.
     */
    @Nullable Collection<PinRoutingDirection> getSupportedRoutingDirections()
    {
    	// Unlike the other pins-model helpers, this tests isPinsModelSupported and skips the
    	// port-type and component-enabled checks. An automatic value passes a null pin name, so
    	// the model considers any pin.
    	TCpu targetCpu = getTargetProcessor();
    	String pinsModelprphSignal = this.pinsModel_PrphSignal;
		if (targetCpu == null || !targetCpu.isPinsModelSupported() || pinsModelprphSignal == null)
			return null;
		IPinsModel pinsModel = targetCpu.getPinsModel();
		if (pinsModel == null)
			return null;
		String peripheral = this.getPinsModelPeripheralInstance(targetCpu);
		if (peripheral.length() == 0)
			return null;
		String pinName = this.isAutomaticValueAssigned() ? null : targetCpu.getDefaultName(this.getText());  
		return pinsModel.getSupportedPinSigRoutingDirections(pinName , peripheral, pinsModelprphSignal,
				this.pinsModel_Channel, this.getPinsModel_FeatureList());
    }
    
    @Override
    protected void updateEnabledExtraTextOK()
    {
        if (this.getControlledProperty() != null)
        {
            super.updateEnabledExtraTextOK();
            return;
        }
        TCpu mainCpu = getTargetProcessor();
        IPinsModel pinsModel = this.getPinsModelSupportedForTheProperty(mainCpu);
        if (pinsModel != null)
        {
            // Pins model case
            assert mainCpu != null;
            // The extra text names the routed pin, or reports that none is routed, with a FAILURE
            // prefix when a peripheral is required.
            IPinSignal selPin = pinsModel.getRoutedPinSignal(this, getPinsModelPeripheralInstance(mainCpu), this.getPinsModel_PrphSignal(), pinsModel_Channel, getPinsModel_FeatureList());
            if (selPin == null)
            {
                if (this.getPrphRequired())
                    this.setExtraTextOK("FAILURE: No pin routed");
                else
                    this.setExtraTextOK("No pin routed");
            }
            else
            {
                String defaultSelPinName = selPin.getName();
                String activeSelPinName = mainCpu.getActiveFromDefault(defaultSelPinName);
                // The detail text carries the default pin name only when the active name differs
                // from it; otherwise it is empty.
                this.setExtraAndDetailTextOK(defaultSelPinName, (activeSelPinName != null && !activeSelPinName.equals(defaultSelPinName)) ? defaultSelPinName : "");                    
            }
        }
        else if (mainCpu != null && !mainCpu.existRes(this.getText()) && 
                (this.getPortType() == TPortType.pt_CMP_POS_INP || this.getPortType() == TPortType.pt_CMP_NEG_INP || this.getPortType() == TPortType.pt_CMP_OUT) 
                && this.FConnectTo != null && this.FConnectTo instanceof TAnlgCompItem && ((TAnlgCompItem)this.FConnectTo).isCorrectPin(this.getPortType(), this.getText()))
            this.setExtraTextOK("special " + PT_2_NAME[this.getPortType().ordinal()]);
        else
            super.updateEnabledExtraTextOK();
    }
    
    @Override
    public String getSelPeripheral()
    {
        // An automatic value resolves to the routed pin's active name. It is the empty string when
        // no pin is routed, or when the pins model applies but is unavailable, for example while
        // the component is disabled.
        if (this.isAutomaticValueAssigned())
        {
            TPrphItem controlledProperty = this.getControlledProperty();
            if (controlledProperty != null)
                return controlledProperty.getSelPeripheral();
            TCpu targetCpu = this.getTargetProcessor();
            IPinsModel pinsModel = this.getPinsModelSupportedForTheProperty(targetCpu);
            if (pinsModel != null)
            {
                assert targetCpu != null;
                IPinSignal pin = pinsModel.getRoutedPinSignal(this,
                        getPinsModelPeripheralInstance(targetCpu), getPinsModel_PrphSignal(),
                        pinsModel_Channel, getPinsModel_FeatureList());
                if (pin != null)
                    return targetCpu.getActiveFromDefault(pin.getName());
                else
                    return "";
            }
            else if (this.isPinsModelSupportedForTheProperty(targetCpu))
                return "";
        }
        return super.getSelPeripheral();
    }

    /**
     * Returns true when there is no CPU, or when the connected peripheral does not exist and the
     * PPG second-compare test below does not apply. On failure it returns false and replaces the
     * contents of ErrStr with the reason.
     */
    public boolean isConnectedCorrectly(String Value, StringBuffer ErrStr)
	{
		boolean Result = true;

        boolean AnalogComparePinWant = false;
        boolean ExistsAnalogComparePin = false;
        TStringList Chlds = null;
        TStringList Coops2 = null;
		TStringList Pins = null;
        boolean CnctErr = false;
        boolean CheckVariantAccess = false;
		int i = 0;

		TCpu mainCpu = this.getTargetProcessor();
        if (mainCpu == null)
            return(Result);

        String connectToPrph = (FConnectTo == null) ? "" : FConnectTo.getSelPeripheral();

        if (mainCpu.existRes(connectToPrph))
        {
			AnalogComparePinWant = ((getPortType() == TPortType.pt_CMP_POS_INP)
                                                     || (getPortType() == TPortType.pt_CMP_NEG_INP)
                                                     || (getPortType() == TPortType.pt_CMP_OUT))
                                                  && (FConnectTo instanceof TAnlgCompItem);
			ExistsAnalogComparePin = AnalogComparePinWant && ((TAnlgCompItem)FConnectTo).isCorrectPin(getPortType(), Value);
			if ((FPortType == TPortType.pt_WDTOUT) && (FConnectTo instanceof TWdogItem))
			{
                // A watchdog output must be exactly the watchdog item's output pin.
                if (!Value.contentEquals(((TWdogItem)FConnectTo).getOutputPin()))
				{
                    Result = false;
                    String errText = "Pin \""+ Value + "\" is not supported as watchdog output";
                    ErrStr.setLength(0);
					ErrStr.append(errText);
				}
			}
			else if (AnalogComparePinWant) {
                if (!ExistsAnalogComparePin) {
                    Result = false;
					ErrStr.setLength(0);
					ErrStr.append("Pin \""+ Value +"\" is not supported as "+ PT_2_NAME[FPortType.ordinal()]);
                }
            } else if (getPortType() == TPortType.pt_AD_PIN || getPortType() == TPortType.pt_AD_Channel) {
				// only check that the pin belongs to the A/D peripheral
				if (FConnectTo instanceof TA_D_Item)
				{
					Chlds = ((TA_D_Item)FConnectTo).getChannels(getPortType() == TPortType.pt_AD_PIN);
                    try {
                        // A null channel list means the A/D item offers no channels to check
                        // against, and the pin is accepted.
                        if (Chlds != null)
                        {
                            if (Chlds.indexOf( Value ) < 0)
                            {
                                Result = false;
                                ErrStr.setLength(0);
						ErrStr.append(firstLetterCapital(PT_2_NAME[getPortType().ordinal()])+ " is not interconnected with \"" + connectToPrph + "\" peripheral");
                            }
                        }
                    } finally {
                        if (Chlds != null)
                            Chlds.Destroy();
                    }
                }
            } else if ((getPortType() == TPortType.pt_PORT || getPortType() == TPortType.pt_PORT_1_7 || getPortType() == TPortType.pt_PORT_1_8 || getPortType() == TPortType.pt_PORT_8 || getPortType() == TPortType.pt_PORT_16 || getPortType() == TPortType.pt_PORT_32)
                    && FConnectTo.getPrphAccess().contains(TCPUDevices.d_Pin)) {
                // For whole-port types the value is a port, and its pin children must include the
                // pin selected on the connected item.
                Chlds = mainCpu.getChilds(Value, TAnyDevice.CPU_DEVICES_Pin, TAnyDevice.EMPTY_DEVICE, null );
                try {
                    if (Chlds.indexOf(connectToPrph) < 0) {
						Result = false;
						ErrStr.setLength(0);
						ErrStr.append("Port "+ Value +" does not contain pin \""+ connectToPrph +"\"");
                    }
                } finally  {
                    Chlds.Destroy();
                }
            } else {
                CnctErr = false;
					// General case: the value must be a pin child of the connected peripheral
					// under FAccess. The variant access and cooperative tests below are tried only
					// when it is not.
					Chlds = mainCpu.getPinChilds( connectToPrph, FAccess, FNotAccess, FPinSignals );
                    try {
								if (Chlds.count() != 0 && (Chlds.indexOf(Value) >= 0))
								{
                            CnctErr = false;
                        } else {
                    // The list is refetched with the variant access, for master/slave types only
                    // when the primary list was empty, because && binds tighter than ||.
                    if (!FVariantAccess.isEmpty() && (
                        (getPortType() != TPortType.pt_MasterRxD) &&
                        (getPortType() != TPortType.pt_MasterTxD) &&
                        (getPortType() != TPortType.pt_SlaveRxD) &&
                        (getPortType() != TPortType.pt_SlaveTxD)
                                || (Chlds.count() == 0)
                                ))
								{
										SysUtils.DestroyNotNil(Chlds);
                                        Chlds = null;
										Chlds = mainCpu.getPinChilds(connectToPrph,	FVariantAccess,	FNotAccess, FPinSignals );
									}
									// A non-empty list decides membership directly, except for SS,
									// CTS and RTS, which go on to the cooperative tests.
									if ( Chlds.count() != 0 &&
										  ( getPortType() != TPortType.pt_SS ) &&
										  ( getPortType() != TPortType.pt_CTS  ) &&
											( getPortType() != TPortType.pt_RTS ) )
									{
										CnctErr = Chlds.indexOf(Value) < 0;
									}
									else
									{												
										CheckVariantAccess = true;										
										TStringList Coops;

										if ((getPortType() != TPortType.pt_MasterRxD)
											&& (getPortType() != TPortType.pt_MasterTxD)
											&& (getPortType() != TPortType.pt_SlaveRxD)
											&& (getPortType() != TPortType.pt_SlaveTxD)
													)												
										{
											Coops = null;
											// A cooperative pin under FAccess accepts the value
											// and skips the variant test.
											if (mainCpu.isCooperativePin(connectToPrph, Value, FAccess, FNotAccess, FPinSignals))
											{
												CnctErr = false;
												CheckVariantAccess = false;
											}
										}
										else
										{
											Coops = mainCpu.getPinCooperatives(connectToPrph,TAnyDevice.CPU_DEVICES_Pin_MOSI, FNotAccess, FPinSignals );
                                            Coops2 = mainCpu.getPinCooperatives(connectToPrph,TAnyDevice.CPU_DEVICES_Pin_MISO, FNotAccess, FPinSignals );
											//pins both can be RxD and Txd
                                            if (Coops.count() > 0 && Coops2.count() > 0)
											{
                                                Coops.addStrings( Coops2 );

												i = Coops.count();
												while (i > 0)
												{
													i--;
													Set<TCPUDevices> Access = mainCpu.getResAttr( Coops.get(i));
                                                    if (!TAnyDevice.intersect(Access, TAnyDevice.diff(FAccess,TAnyDevice.CPU_DEVICES_Pin)).equals(TAnyDevice.diff(FAccess, TAnyDevice.CPU_DEVICES_Pin))
                                                        || !TAnyDevice.isIntersectEmpty(Access, FNotAccess)) {
                                                        Coops.delete(i);											
                                                    }
                                                }
                    }
                    else {
												SysUtils.DestroyNotNil( Coops );
                                                Coops = null;
											}	
                                            Coops2.Destroy();											
                                        }
										if (CheckVariantAccess)
										{
                                            // The value is accepted if it is among the filtered
                                            // cooperatives, otherwise if it is cooperative under
                                            // the variant access, otherwise rejected.
                                            if (Coops != null && Coops.indexOf(Value) >= 0) {
													CnctErr = false;                                                
                                            } else if (!FVariantAccess.isEmpty() && (Coops == null || (getPortType() != TPortType.pt_MasterRxD && getPortType() != TPortType.pt_MasterTxD && getPortType() != TPortType.pt_SlaveRxD && getPortType() != TPortType.pt_SlaveTxD))) {
                                                CnctErr = !mainCpu.isCooperativePin(connectToPrph, Value, FVariantAccess, FNotAccess, FPinSignals);
                                            } else {
															CnctErr = true;
												}
											SysUtils.DestroyNotNil( Coops );
                                            Coops = null;
                                        }
									}
								}
							}
							finally
							{
                        if (Chlds!= null)
                            Chlds.Destroy();
							}
											 
					if (CnctErr)
					{
                        Result = false;
						ErrStr.setLength(0);
						ErrStr.append(firstLetterCapital(PT_2_NAME[this.getPortType().ordinal()])+ " is not interconnected with \"" + connectToPrph + "\" peripheral");
					}
					else if ((getPortType() == TPortType.pt_PWM_PPG) && FConnectTo.getPrphAccess().contains(TCPUDevices.d_Period) && FConnectTo instanceof TCfpiItem)
					{
						Pins = ((TCfpiItem)FConnectTo).getPPGpins(connectToPrph);
                        try {
                            if (Pins== null || Pins.indexOf(Value) < 0) {
								Result = false;
								ErrStr.setLength(0);
								ErrStr.append(firstLetterCapital(PT_2_NAME[this.getPortType().ordinal()])+ " cannot be used with PPG register \"" + connectToPrph + "\"");
							}
						} finally {
                            if (Pins!= null)
                                Pins.Destroy();
                        }
					}
				}
			}

        else if ((getPortType() == TPortType.pt_PWM_PPG) && (FConnectTo != null) && (FConnectTo instanceof TCfpiItem) && (((TCfpiItem)FConnectTo).FSecondCompare != null) && mainCpu.existRes(((TCfpiItem)FConnectTo).FSecondCompare.getSelPeripheral()))
		{
			Pins = ((TCfpiItem)FConnectTo).getPPGpins(((TCfpiItem)FConnectTo).FSecondCompare.getSelPeripheral());
            try {
                if (Pins== null || Pins.indexOf(Value) < 0) {
				Result = false;
				ErrStr.setLength(0);
				ErrStr.append(firstLetterCapital(PT_2_NAME[this.getPortType().ordinal()])+ " cannot be used with PPG register \"" + ((TCfpiItem)FConnectTo).FSecondCompare.getSelPeripheral() + "\"");
			}
			} finally {
                if (Pins!= null)
                    Pins.Destroy();
            }
		}
		return(Result);
	}

    @Override
	boolean reConnect()
	{
        // An automatic, writable value with auto-set as_ONE_OK is never reconnected when there is
        // no CPU or the CPU supports the property model.
        if ((!getItemReadOnly()) && (this.getAutoSet() == TAutoSet.as_ONE_OK) && (this.isAutomaticValueAssigned()))
        {
            TCpu targetCpu = this.getTargetProcessor();
            if (targetCpu == null || targetCpu.isPropertyModelSupported())
                return false;
        }
        return super.reConnect();
    }
    
    @Override
    boolean canAutoSetUsedPeripheral()
    {
        // A pin-type property on a CPU with pins-model support may always auto-set its peripheral.
        if (this.getPortType().isPin())
        {
            TCpu targetCpu = this.getTargetProcessor();
            if (targetCpu != null && targetCpu.isPinsModelSupported())
                return true;
        }
        return super.canAutoSetUsedPeripheral();
    }
    
    @Override
	public void changed()
	{
		super.changed();
        if (this.getControlledProperty() != null)
            return;
		
		TCpu targetCpu = this.getTargetProcessor();
        // Only outside the pins model: the chain is searched for the item linking back to this
        // one, which is notified if disabled.
        if (targetCpu != null && !this.isPinsModelSupportedForTheProperty(targetCpu))
        {
            // Caps the walk at 32 steps, so a chain that cycles without reaching this item is
            // logged and abandoned. Example: A to B to A stops at B on the first step.
            int MaxCount = 32;
            TPortItem SmIndx = FSameValueIndexAsPin;
            while (SmIndx != null)
            {
                if (SmIndx.FSameValueIndexAsPin == this)
                {
                    if (!SmIndx.isEnabled())
                        SmIndx.itemChanged(this);
					break;
                }
                SmIndx = SmIndx.FSameValueIndexAsPin;
                {
					MaxCount--;
                    if (MaxCount == 0) // Protection 
                    {
                        Utils_Console.logConsoleError_CDE(
                                "Feature SameValueIndex is invalid (cycling), source item was not reached: "
                                        + this.getItemNameSymbol());
                        break;
                    }
                }
            }

            // For allowed pin-sharing types 8 and 4 the secondary sharing sign is refreshed when
            // sharing is selectable.
            if (this.getChgSelectableSharing() && (targetCpu.getAllowPinSharingType() == 8 || targetCpu.getAllowPinSharingType() == 4))
                this.updateSharingScndSign();
        }
	}
    
    @Override
	public void itemChanged( TInspItem Item )
	{		
		super.itemChanged(Item);
        if (this.getControlledProperty() != null)
            return;
		
		TCpu mainCpu = this.getTargetProcessor();
		if (isPinsModelSupportedForTheProperty(mainCpu))
		{
		    // A null item or a change of father, connected item or direction re-checks the item
		    // under the pins model.
		    if (Item == null || Item == this.FFather || Item == this.FConnectTo || Item == this.FDirection)
		    {
		        // FConnectTo was changed and pin model as well changes with the connection.
		        if (this.checkReConnect())
		            this.checkIt_Ex();
		        else if (Item != null)
		        	this.checkIt_Ex();
		        boolean isPropertyEnabled = this.isFullyEnabled();
		        // XOR is true when enablement and model allocation disagree. Example: now enabled
		        // but not allocated gives do_alloc, and now disabled but allocated gives
		        // do_dealloc.
		        if (isPropertyEnabled ^ isAllocatedInThePinModel)
		        {
		                if (isPropertyEnabled)
		                    do_alloc(false);
		                else
		                    do_dealloc(false);
		            }
		    }
            else if (Item == pinsModel_RouteDirectionLink || Item == pinsModel_DirectionLink || Item == this.pinsModel_RuntimeConfigLink)
			{
                // pin routing dir change can cause pin routing conflict change in 
                // dynamic pin configuration 
                reApplyChangedPinsModelParameters();
				
			}			
		}
		else if ((Item == FPullResistor) || (Item == FDirection) || (Item == FFather) || (Item == FConnectTo) || (Item == this.getEnabledSameValueIndexPin()) || (Item == FDrainOpen)
			|| (Item == null) || ((getPortType() == TPortType.pt_PWM_PPG) && (FConnectTo != null) && (FConnectTo instanceof TCfpiItem) && (Item == ((TCfpiItem)FConnectTo).FSecondCompare)))
		{
			if (this.checkReConnect())
				this.checkIt_Ex();
			else if (Item != null)
                this.checkIt_Ex();
            // An allocated item is reallocated when its pull or direction changes, or when the
            // connected item changes for serial types. A direction change also re-checks the open
            // drain, which depends on the direction index.
            if (this.getAllocated() && (Item != null) && ((Item == FPullResistor) || (Item == FDirection) || (((Item == FConnectTo) && ((getPortType() == TPortType.pt_SlaveRxD) || (getPortType() == TPortType.pt_SlaveTxD) || (getPortType() == TPortType.pt_MasterRxD) || (getPortType() == TPortType.pt_MasterTxD) || (getPortType() == TPortType.pt_RxD) || (getPortType() == TPortType.pt_TxD))))))
                {
                if ((Item == FDirection) && (FDrainOpen != null))
                    FDrainOpen.checkIt_Ex();
                do_dealloc(true);
                do_alloc(false);
			}
		}
	}
  
    /**
     * Emits defines for port Port, recursing into the 8- or 16-bit parts of a combined port. Num
     * picks the suffix: 0 gives none, and 2 gives "_2".
     */
    public void makePortDefines(@NonNull TMP_Bindings mpBinding, int Num, @NonNull String Port, @NonNull String Smb, boolean DefPinNums, boolean DefChildPorts)
     {
        long PortMask = 0;
        int i = 0;
        int Ind0=0;
        int Ind=0;
        int MaxIndex = 0;
         String Suffix;
        TStringList Childs = null;
        BigInteger[] ChildAddrs = new BigInteger[4];
		BigInteger Addr;
		
        TCpu mainCpu = this.getTargetProcessor();
		assert mainCpu != null;
		if (Num == 0)
			Suffix = "";
		else
			Suffix = "_"+ String.valueOf(Num);
		Set<TCPUDevices> portAccess = mainCpu.getResAttr(Port);
		// Only I/O ports produce defines; anything else returns with nothing emitted.
		if (!portAccess.contains(TAnyDevice.TCPUDevices.d_IOport))
			return;
            Addr = mainCpu.getPortAddr(Port, "");
            // A port without its own address is treated as a combined port built from sub-ports.
            if (Addr.compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) == 0)
			{
				if (!TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_16_X16, portAccess))
				{
					// Nothing is emitted when the item's access sets name none of the 16-bit
					// devices but some 8-bit ones.
					if (TAnyDevice.isIntersectEmpty(TAnyDevice.union(FAccess,FVariantAccess),TAnyDevice.CPU_DEVICES_16_X16)
                    && !TAnyDevice.isIntersectEmpty(TAnyDevice.union(FAccess,FVariantAccess),TAnyDevice.CPU_DEVICES_X_8		)
							)
						return;
                    Childs = mainCpu.getChilds(Port, TAnyDevice.CPU_DEVICES_IOport, TAnyDevice.CPU_DEVICES_Pin_PinSignal, null);
                    try {
                        if (PEDebug.isFSLdebug() && Childs.count() != 2) {
                            Utils_Console.logConsole_Internal(
                                    "16 bit port `" + Port + "`" + "does not contain two 8 bits ports");
                            throw ExceptionDelphi.Create(
                                    "16 bit port `" + Port + "`" + "does not contain two 8 bits ports");
                    }

                    // The lower-addressed child gets index 0 and the other index 1. Example:
                    // children at addresses 0x21 and 0x20 give Ind 1, so the child at 0x20 is
                    // emitted with suffix-free index 0.
                    Ind = (mainCpu.getPortAddr(Childs.get(0), "").compareTo(mainCpu.getPortAddr(Childs.get(1), "")) > 0) ? 1 : 0;
                    makePortDefines(mpBinding, 0, Childs.get(Ind), Smb, DefPinNums, true);
                    makePortDefines(mpBinding, 1, Childs.get(1 - Ind), Smb, DefPinNums, true);

                    } finally  {
                        Childs.Destroy();
                    }
                    mpBinding.addDefine(Smb + "True16Port", "no");
                    mpBinding.addDefine(FSymbol + "CombinedName" + Suffix, mainCpu.getDefaultName(Port));
                    return;
                }
                if (!intersect(TAnyDevice.CPU_DEVICES_32_X32, portAccess).isEmpty())
                {
                    Childs = mainCpu.getChilds(Port, TAnyDevice.CPU_DEVICES_IOport, TAnyDevice.CPU_DEVICES_Pin_PinSignal_8_X,null);
                    try {
                    // A 32-bit port is split into two 8-bit children, or into four 16-bit ones
                    // when it has no 8-bit children. Any other count is rejected only in debug
                    // mode.
                    switch (Childs.count())
                    {
                        case 0:
                            SysUtils.DestroyNotNil(Childs);
                            Childs = null;

                            Childs = mainCpu.getChilds(Port, TAnyDevice.CPU_DEVICES_IOport, TAnyDevice.CPU_DEVICES_Pin_PinSignal_16_X16, null);                            
                            if (PEDebug.isFSLdebug() && Childs.count() != 4)
						throw ExceptionDelphi.Create("Wrong sub-ports of 32-bit port");
					break; 
                        
                        case 2: break;
                        default: if (PEDebug.isFSLdebug()) throw ExceptionDelphi.Create("Wrong sub-ports of 32-bit port");                           
                    }
                    
					i = Childs.count()-1;
                    while (i >= 0)
                    {
                        ChildAddrs[i] = mainCpu.getPortAddr(Childs.get(i), "");
						i--;
                    }
                    Ind0 = Childs.count() - 1;
                    // Children are emitted from the highest address down with a falling index,
                    // each chosen one marked undefined so the next pass skips it. Example: two
                    // children at 0x10 and 0x11 yield 0x11 as index 1, then 0x10 as index 0.
                    while (Ind0 >= 0)
                    {
						MaxIndex = 0;
						i = Childs.count() - 1;
                        while (i >= 1)
                        {
							if ((ChildAddrs[i].compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS)) != 0
									&& ((ChildAddrs[MaxIndex].compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS)) == 0
									|| ChildAddrs[i].compareTo(ChildAddrs[MaxIndex]) > 0))
							{
								MaxIndex = i;
							}
								i--;
                            }
                        
                        this.makePortDefines(mpBinding,(byte) Ind0, Childs.get(MaxIndex), Smb, DefPinNums, true);
                        ChildAddrs[MaxIndex] = TCPUDev.UNDEFINED_REGISTER_ADDRESS;
						Ind0--;
                    }
                    mpBinding.addDefine(Smb + "True32Port", "no");
                    } finally {
                        if (Childs != null)
                            Childs.Destroy();
                }
                mpBinding.addDefine(FSymbol + "CombinedName" + Suffix, mainCpu.getDefaultName(Port));
                return; 
            }
                if (PEDebug.isFSLdebug())
						throw ExceptionDelphi.Create("Error in combined I/O port, width not supported - "+ Port);
			}
			else
			{
				// A port with an address gets its name, data register defines, a true-width flag
				// and at most one part-of flag, for the first parent port kind found.
				mpBinding.addDefine(Smb + "PortName"+ Suffix,mainCpu.getDefaultName(Port));
			mainCpu.makeRegDefines(mpBinding, Num, Smb + "Port", mainCpu.get_RegisterName(Port, TAnyDevice.CPU_DEVICES_IOport), Addr);
            if (portAccess.contains(TAnyDevice.TCPUDevices.d_16))
                mpBinding.addDefine(Smb + "True16Port", "yes");
            else if (portAccess.contains(TAnyDevice.TCPUDevices.d_32))
                mpBinding.addDefine(Smb + "True32Port", "yes");
            else if (portAccess.contains(TAnyDevice.TCPUDevices.d_64))
                mpBinding.addDefine(Smb + "True64Port", "yes");
            if (mainCpu.getFather(Port, TAnyDevice.CPU_DEVICES_16_IOport).length() != 0)
					mpBinding.addDefine(FSymbol + "PartOf16Port"+Suffix,"");
				else if (mainCpu.getFather(Port, TAnyDevice.CPU_DEVICES_X16_IOport).length() != 0)
					mpBinding.addDefine(FSymbol + "PartOf16XPort" + Suffix,"");
				else if (mainCpu.getFather(Port, TAnyDevice.CPU_DEVICES_32_IOport).length() != 0)
					mpBinding.addDefine(FSymbol + "PartOf32Port" + Suffix,"");
				else if (mainCpu.getFather(Port, TAnyDevice.CPU_DEVICES_X32_IOport).length() != 0)
					mpBinding.addDefine(FSymbol + "PartOf32XPort" + Suffix,"");
				else if (mainCpu.getFather(Port, TAnyDevice.CPU_DEVICES_64_IOport).length() != 0)
					mpBinding.addDefine(FSymbol + "PartOf64Port" + Suffix,"");
				else if (mainCpu.getFather(Port, TAnyDevice.CPU_DEVICES_X64_IOport).length() != 0)
					mpBinding.addDefine(FSymbol + "PartOf64XPort" + Suffix,"");
			}
            if (FPullResistor != null)
            {
				Set<TCPUDevices> prphAccess = this.getPrphAccess();
				// An empty symbol prefix switches the names to the "Init" forms.
				if (Smb.length() == 0)
					mpBinding.addDefine("InitPullOption" + Suffix, DevsProc.pullToSymbol(FPullResistor.getSelectedPull()));
				else
					mpBinding.addDefine(Smb + "PullOption" + Suffix, DevsProc.pullToSymbol(FPullResistor.getSelectedPull()));
				TPullMode Pull_Variant = DevsProc.pullVariant(FPullResistor.getSelectedPull(), prphAccess);
                if (Pull_Variant != TPullMode.pullAUTO)
                {
                    if (Smb.length() == 0)
						mpBinding.addDefine("InitPullVariant" + Suffix, DevsProc.pullToSymbol(Pull_Variant));
                    else
						mpBinding.addDefine(Smb + "PullVariant" + Suffix, DevsProc.pullToSymbol(Pull_Variant));
                }
                // Counts the supported pull options among off, up and down. Example: up and down
                // supported gives "2".
                i = 0;
				if (prphAccess.contains(TCPUDevices.d_PullsOff))
                    i++;
				if (prphAccess.contains(TCPUDevices.d_PullUp))
                    i++;
				if (prphAccess.contains(TCPUDevices.d_PullDown))
                    i++;
                if (Smb.length() == 0)
						mpBinding.addDefine("InitPullVariants" + Suffix,intToString(i));
                else
						mpBinding.addDefine(Smb + "PullVariants" + Suffix,intToString(i));
            }
            if (FDrainOpen != null)
            {
					if (Smb.length() == 0)
						mpBinding.addDefine("InitOpenDrain" + Suffix, DevsProc.odeToSymbol(FDrainOpen.getSelectedODE()));
                else
						mpBinding.addDefine(Smb + "OpenDrain" + Suffix, DevsProc.odeToSymbol(FDrainOpen.getSelectedODE()));
            }
			// A sub-port of a port item that has a port father and is not its own selection stops
			// after pull and open-drain defines.
			if (!(Port.contentEquals(this.getSelPeripheral())) && (FFather != null) && (FFather instanceof TPortItem)) return;
            if (DefPinNums)
            {
                Childs = mainCpu.getChilds(Port, TAnyDevice.CPU_DEVICES_Pin_IOport, TAnyDevice.EMPTY_DEVICE, null);
                try {
                    if (Childs.count() > 0)
                    {
                        PortMask = 0;					
                        i = 0;
                        
                        do {
								mpBinding.addToList(Smb + "PinNumbers" + Suffix, intToString(mainCpu.getPinNum(Childs.get(i))));
								mpBinding.addToList(Smb + "PinNames" + Suffix, mainCpu.getDefaultName(Childs.get(i)));
                            // Each pin sets the bit at its position on the port, shifted as a long
                            // so positions up to 63 fit. Example: pins at positions 0 and 3 give
                            // mask 9.
                            PortMask = PortMask | ((long)1 << mainCpu.getPinNumOnPort(Childs.get(i), ""));
							i++;
                        } while (i != Childs.count());
						
						// The suffix is added to the mask name only when defining child ports.
						if (DefChildPorts)
							mpBinding.addDefine(FSymbol + "BitsMask" + Suffix,longToString(PortMask));
						else
						    mpBinding.addDefine(FSymbol + "BitsMask",longToString(PortMask));
                    }
                } finally {
                    Childs.Destroy();
                }							
                Childs = mainCpu.getChilds(Port, TAnyDevice.CPU_DEVICES_PinSignal_IOPort, TAnyDevice.EMPTY_DEVICE, null);
                try {
                    if (Childs.count() > 0)                
                    {
                        PortMask = 0;
                        i = 0;

                        do {
								mpBinding.addToList(Smb + "PinSignalNames" + Suffix, mainCpu.getDefaultName(Childs.get(i)));
                            PortMask = PortMask | ((long)1 << mainCpu.getPinNumOnPort(Childs.get(i), ""));
							i++;
                        } while (i != Childs.count());
                        
							if (DefChildPorts)
								mpBinding.addDefine(FSymbol+"PinSignalMask"+Suffix, longToString(PortMask));
							else
								mpBinding.addDefine(FSymbol + "PinSignalMask", longToString(PortMask));

                    }   
                } finally {
                    Childs.Destroy();
                }
            }
            // Control, function, pull, open-drain and special registers are defined only when the
            // CPU reports an address for them.
            Addr = mainCpu.getControlRegAddr(Port, TAnyDevice.CPU_DEVICES_IOportControl);
            if (Addr.compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) !=0 )
					mainCpu.makeRegDefines(mpBinding, Num, Smb + "PortCntr", mainCpu.get_RegisterName(Port, TAnyDevice.CPU_DEVICES_IOportControl), Addr);

            Addr = mainCpu.getControlRegAddr(Port,TAnyDevice.CPU_DEVICES_IOportFunction);
            if (Addr.compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) != 0)
					mainCpu.makeRegDefines(mpBinding, Num, Smb + "PortFunc", mainCpu.get_RegisterName(Port, TAnyDevice.CPU_DEVICES_IOportFunction), Addr);

            Addr = mainCpu.getControlRegAddr(Port,TAnyDevice.CPU_DEVICES_PullsEnable);
            if (Addr.compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) != 0)	
					mainCpu.makeRegDefines(mpBinding, Num, Smb + "PortPull", mainCpu.get_RegisterName(Port, TAnyDevice.CPU_DEVICES_PullsEnable), Addr);

            Addr = mainCpu.getControlRegAddr(Port,TAnyDevice.CPU_DEVICES_ODEReg);
            if (Addr.compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) != 0)	
					mainCpu.makeRegDefines(mpBinding, Num, Smb + "PortODE", mainCpu.get_RegisterName(Port, TAnyDevice.CPU_DEVICES_ODEReg), Addr);

            Addr = mainCpu.getControlRegAddr(Port,TAnyDevice.CPU_DEVICES_PullsEnable_PullUp_PullDown);
            if (Addr.compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) != 0)	
					mainCpu.makeRegDefines(mpBinding, Num, Smb + "PortSpec", mainCpu.get_RegisterName(Port, TAnyDevice.CPU_DEVICES_PullsEnable_PullUp_PullDown), Addr);
			}

    @Override
    public void makeDefines(TMP_Bindings mpBinding)
    {
        int Num = 0;
        int Ind = 0;
        int Sig=0;
		String Port="";
		String Smb="";
		String Suffix="";
		String ADreg="";
        TStringList Chlds = null;
        TStringList Pins = null;
        TStringList Ports = null;
        boolean ADefNumPins = false;
		int pinNum;

        TCpu mainCpu = this.getTargetProcessor();
        String selectedPin = this.getSelPeripheral();
		Set<TAnyDevice.TCPUDevices> 			prphAccess = this.getPrphAccess();
		
		super.makeDefines( mpBinding );
		
        if (mainCpu != null && mainCpu.existRes(selectedPin))
        {
            String connectToPrph = (FConnectTo == null) ? "" : FConnectTo.getSelPeripheral();

			// A symbol of "_" followed by a non-zero digit sets the index from that digit with an
			// empty prefix. Example: "_2" gives Suffix "_2" and Num 2. Any other symbol becomes
			// the prefix Smb.
			if (FSymbol.charAt(0) == '_')
			{
				if ((FSymbol.length() > 1) && SYSTEM.TestBit(Utils_Convert.DECIMAL_DIGIT_NONZERO_CHARS, FSymbol.charAt(1), 256))
				{
					Suffix = "_"+ FSymbol.charAt(1);
					Num = FSymbol.charAt(1) - '0';
				}
			}
			else Smb = this.getSymbol();
			if (prphAccess.contains(TAnyDevice.TCPUDevices.d_IOport))
			{
				mpBinding.addDefine(FSymbol + "SupportsDirInp", PEtypes.convertBoolToYesNo(prphAccess.contains(TAnyDevice.TCPUDevices.d_PortInput)));
				mpBinding.addDefine(FSymbol + "SupportsDirOut", PEtypes.convertBoolToYesNo(prphAccess.contains(TAnyDevice.TCPUDevices.d_PortOutput)));
			}
			// A pin or pin-signal selection emits pin defines, while a port selection takes the
			// width branch below.
			if (!(TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_Pin_PinSignal, prphAccess)))
			{
				mpBinding.addDefine(Smb + "PinName" + Suffix,mainCpu.getDefaultName(selectedPin));
				if (prphAccess.contains(TAnyDevice.TCPUDevices.d_IOport))
				{
					pinNum = mainCpu.getPinNumOnPort(selectedPin, ""); 
					mpBinding.addDefine(Smb + "BitNum" + Suffix,intToString(pinNum));
					// Example: pin position 5 gives BitNum 5 and BitMask 32.
					mpBinding.addDefine(Smb + "BitMask" + Suffix,longToString((1L << pinNum)));
					Port = mainCpu.getFather(selectedPin, TAnyDevice.CPU_DEVICES_IOport);
				}
				else Port = "";

				// Pin signals have no package pin, so their pin number is defined as -1.
				if (prphAccess.contains(TAnyDevice.TCPUDevices.d_PinSignal))
					mpBinding.addDefine(Smb + "PinNumber"+Suffix, "-1");
				else
					mpBinding.addDefine(Smb + "PinNumber" + Suffix, intToString(mainCpu.getPinNum(selectedPin)));
				if ((((getPortType() == TPortType.pt_AD_PIN) || (getPortType() == TPortType.pt_AD_Channel)) && mainCpu.existRes(connectToPrph)))
				{
					Chlds = mainCpu.getChilds(connectToPrph, TAnyDevice.CPU_DEVICES_ADconverter, TAnyDevice.CPU_DEVICES_Pin_PinSignal, null);
                    try {
						Ind = Chlds.count();
						while (Ind > 0)
						{
							Ind--;
							ADreg = Chlds.get(Ind);
                        Sig = 0;
                        // Each converter channel is searched twice: first with FAccess, then with
                        // d_Pin swapped for pin signals when FPinSignals is set. Finding the pin
                        // defines the result register, and setting Ind to -1 ends the outer loop
                        // after the inner break.
                        while (Sig <= 1)
                        {
								if (Sig == 1)
									if (!(FPinSignals))
										Pins = null;
									else
										Pins = mainCpu.getCooperatives(ADreg,TAnyDevice.union(TAnyDevice.diff(FAccess,TAnyDevice.CPU_DEVICES_Pin),TAnyDevice.CPU_DEVICES_PinSignal),FNotAccess);
								else
									Pins = mainCpu.getCooperatives(ADreg,FAccess,FNotAccess);
                            try {
                                if (Pins != null)
                                {
                                    if (Pins.indexOf(selectedPin) >= 0)
                                    {
											mainCpu.defControlReg(mpBinding, Smb + "ADresult", ADreg, TAnyDevice.TCPUDevices.d_ADconverter);											
											mpBinding.addDefine(Smb + "ADresultDev", ADreg);
											Ind = -1;
										break;
										}
                                    }
                                } finally {
                                    if (Pins!= null)
                                        Pins.Destroy();
                            }
							Sig++;
                            }
						}														
					}//trys
					finally
					{
					Chlds.Destroy();
                    }//tryf
				}
				// A pin outside any I/O port returns here, so no port defines are produced for it.
				if (Port.length() == 0) return;
				else
					mainCpu.defineSpecialRegisters(mpBinding,Port,FSymbol+"Port");

				// Pins
				Ports = mainCpu.getFathers(selectedPin, TAnyDevice.CPU_DEVICES_IOport);
                try {

                    if (Ports.count() > 1)
                    {
							// A pin on several parent ports gets special registers for each, named
							// with the port appended.
							for (Ind = 0; Ind < Ports.count(); Ind++)
                        {
								String selPort = Ports.get(Ind);
								if( Ind != 0 && selPort.contentEquals(Port)) {
									DelphiSystem.Assert(false, "TPortItem.makeDefines: (Ind = 0) or (SelPort <> Port)");
                            }
								mainCpu.defineSpecialRegisters(mpBinding,selPort, FSymbol+"Port"+selPort);
                            }
                        }
                } finally {
                    Ports.Destroy();
                }
            }
            else
            {
				Port = selectedPin;
				if (!(prphAccess.contains(TAnyDevice.TCPUDevices.d_IOport)))

                {
					Port = "";
					if (getPortType() == TPortType.pt_AD_Channel)
					{
						mpBinding.addDefine(Smb + "PinName" + Suffix, mainCpu.getDefaultName(selectedPin));
						mainCpu.defControlReg(mpBinding, Smb + "ADresult", selectedPin, TAnyDevice.TCPUDevices.d_ADconverter);
					}
                }
                else
                {	
		    // Width
					if (!prphAccess.contains(TAnyDevice.TCPUDevices.d_8) && !prphAccess.contains(TAnyDevice.TCPUDevices.d_X))
					{
						if (!prphAccess.contains(TAnyDevice.TCPUDevices.d_16) && !prphAccess.contains(TAnyDevice.TCPUDevices.d_X16))
						{
							if (!prphAccess.contains(TAnyDevice.TCPUDevices.d_32) && !prphAccess.contains(TAnyDevice.TCPUDevices.d_X32))
								if (prphAccess.contains(TAnyDevice.TCPUDevices.d_64)  || prphAccess.contains(TAnyDevice.TCPUDevices.d_X64))
								{
									mpBinding.addDefine(FSymbol + "Width", "64");
								}
								else
									DelphiSystem.Assert(false, "Unsupported IOPort width");
							else
							{
								mpBinding.addDefine( FSymbol + "Width", "32" );
							}

						}
						else
						{
							mpBinding.addDefine( FSymbol + "Width", "16" );
						}

					}
					else
					{
						mpBinding.addDefine( FSymbol + "Width", "8" );
					}
            }
        }
			// Pin numbers and masks are defined only when the selection is the port itself and the
			// item is allocated or has a symbol prefix.
			ADefNumPins = Port.contentEquals(selectedPin) && (this.getAllocated() || Smb.length() != 0);
			makePortDefines(mpBinding, Num, Port, Smb, ADefNumPins, false);		
    }
	}

    public TEdgeItem getEdgeItem()
	{
		// No edge item is provided; the null goes to set_IO in alloc.
		return null;
	}

    @Override
    protected boolean isSpecRegsRequiredApplicable()
    {
        if (this.FPortType.isPin()) {
            TCpu mainCpu = this.getTargetProcessor();
            // Special-register requirements do not apply to pins handled by the pins model.
            if (mainCpu != null && this.isPinsModelSupportedForTheProperty(mainCpu)) {
                return false;
            }
        }
        return super.isSpecRegsRequiredApplicable();
    }
    
    @Override
public boolean getAllocate()
	{
        if (this.getControlledProperty() != null)
            return false;
        
		TCpu mainCpu = this.getTargetProcessor();
        // Under the pins model the answer is always true, since do_alloc and do_dealloc manage the
        // routing.
        if (mainCpu != null && isPinsModelSupportedForTheProperty(mainCpu))
            return true; // the properties with support of pin model handle the allocation by itself 
        
		if (!super.getAllocate())
			return(false);
		else
		{
			TPortType curPortType = this.getPortType();
            if ((curPortType == TPortType.pt_CTS) || (curPortType == TPortType.pt_RTS)
                    || (curPortType == TPortType.pt_SS) || (curPortType == TPortType.pt_SCLK)
                    || (curPortType == TPortType.pt_RxD) || (curPortType == TPortType.pt_TxD)
                    || (curPortType == TPortType.pt_MasterRxD) || (curPortType == TPortType.pt_MasterTxD)
                    || (curPortType == TPortType.pt_SlaveRxD)
                    || (curPortType == TPortType.pt_SlaveTxD)
                    || (curPortType == TPortType.pt_SDA))
            {
                if ((FConnectTo != null) && (mainCpu != null))					
				{
					// A serial-type pin that is a child, under the connected item's access, of
					// that item's selection belongs to the connected peripheral and is not
					// allocated separately.
					TStringList Fthrs = mainCpu.getFathers(this.getText(), FConnectTo.FAccess);
                    if (Fthrs.indexOf(FConnectTo.getText()) >= 0)
						return(false);
                }
            }
		}
		return(true);
	}

    @Override
public void setAllocate( boolean boolVal )
    {
        if (FPortType.isPin()) {
            TCpu mainCpu = this.getTargetProcessor();
            if (mainCpu != null && isPinsModelSupportedForTheProperty(mainCpu))
            { // the properties with support of pin model handle the allocation by itself 
                // Under the pins model only the allocate flag, pfALLOCATE_MASK, is changed;
                // the base class is not involved.
                if (boolVal)
                    FPrphState |= Hw_Items.pfALLOCATE_MASK;
                else
                    FPrphState &= ~Hw_Items.pfALLOCATE_MASK;
                return;
            }
        }
        super.setAllocate(boolVal);
    }
    
    /**
     * Set once the pins model accepted a routing for this item and cleared when it is removed.
     * itemChanged compares it with the item's enablement.
     */
    private boolean isAllocatedInThePinModel = false; 

    /**
     * Only CPU and model presence are checked here, not the port type or whether the component is
     * enabled.
     */
    public boolean isRoutingDependentOnTheDirection()
    {
        TCpu targetCpu = this.getTargetProcessor();
        if (targetCpu == null)
            return false;
        IPinsModel pinsModel = targetCpu.getPinsModel();
        if (pinsModel == null)
            return false;
        return pinsModel.isRoutingDependentOnTheDirection();
    }

    @Override
    public boolean do_alloc(boolean checkTimingAfterChanged)
    {
        if (this.getControlledProperty() != null || this.isItemCreating())
            return false;
        // The automatic path applies only when an automatic value is assigned, allocation is
        // wanted, no allocation change is in progress, the item is fully enabled and not being
        // destroyed.
        if (this.isAutomaticValueAssigned() && this.getAllocate()
                && (FPrphState & Hw_Items.pfALLOCATE_CHANGING_MASK) == 0 && this.isFullyEnabled()
                && !this.getDestroying())
        {
            TCpu mainCpu = this.getTargetProcessor();
            IPinsModel pinsModel = getPinsModelSupportedForTheProperty(mainCpu);
            if (pinsModel != null)
            {
                assert mainCpu != null;
                String peripheralInstance = getPinsModelPeripheralInstance(mainCpu);
                String pinsModelPrphSignal = pinsModel_PrphSignal;
                if (peripheralInstance.length() != 0 && pinsModelPrphSignal != null)
                {
                    PinRoutingDirection dir;
                    // When routing depends on direction, NOT_SPECIFIED is registered instead of
                    // the required direction.
                    if (pinsModel.isRoutingDependentOnTheDirection())
                        dir = PinRoutingDirection.NOT_SPECIFIED;
                    else
                        dir = this.getPinsModel_requiredDirection();
                    if (pinsModel.registerAutomaticPinSigRoutingAndDir(this, peripheralInstance,
                            pinsModelPrphSignal, pinsModel_Channel, this.getPinsModel_FeatureList(),
                            dir,
                            this.getPeripheralsModelCfgStrategy()))
                        isAllocatedInThePinModel = true;
                    else if (dir == null || dir.equals(PinRoutingDirection.NOT_SPECIFIED))
                        Utils_Console.logConsoleError_CDE(
                                "Pins model: invalid routing vector (" + peripheralInstance + ","
                                        + getPinsModel_PrphSignal() + "," + pinsModel_Channel
                                        + ") from property " + this.getItemReferenceStr());
                    else
                        Utils_Console.logConsoleError_CDE(
                                "Pins model: direction '" + dir.getUserText()
                                        + "' cannot be applied to the vector (" + peripheralInstance
                                        + "," + pinsModelPrphSignal + "," + pinsModel_Channel
                                        + ") with <Automatic> value from property " +
                                        this.getItemReferenceStr());
                    // The result is true even after a rejected registration, which is only logged,
                    // so the base class allocation never runs for a complete automatic vector.
                    return true;
                }
            }
        }
        return super.do_alloc(checkTimingAfterChanged);
    }
    
    @Override
    public void do_dealloc(boolean disableChckFmlyOwnr)
    {
        // The automatic routing is removed from the pins model without calling the base class,
        // under the same guards as do_alloc except full enablement.
        if (this.isAutomaticValueAssigned() && this.getAllocate()
                && (FPrphState & Hw_Items.pfALLOCATE_CHANGING_MASK) == 0 && !this.getDestroying())
            {
                isAllocatedInThePinModel = false;
                TCpu mainCpu = this.getTargetProcessor();
                if (this.isPinsModelSupportedForTheProperty(mainCpu))
                {
                    assert mainCpu != null;
                    IPinsModel pinsModel =
                            this.getPinsModelSupportedForTheProperty(mainCpu);
                    if (pinsModel != null)
                        pinsModel.delPinSigRouting(this);
                    this.setAllocated(false);
                    return;
            }
        }
        super.do_dealloc(disableChckFmlyOwnr);
    }
    
    @Override
public void alloc()
      {
        // Note: Automatic allocation does not call this method =>
        // do not change the semantic of the method.
        if (this.getControlledProperty() != null) {
            assert false;
            return;
        }
        
        TCpu targetCpu = this.getTargetProcessor();
        assert targetCpu != null;

        boolean IsExt = false;
		
        Cmpnts.TDirection Dir = null;
		Cmpnts.TPullMode ReqPull, SelPull;
		
		DelphiSystem.Assert(!getDestroying(), "TPortItem.alloc: not(getDestroying)");
        IPinsModel pinsModel4Property = this.getPinsModelSupportedForTheProperty(targetCpu);
        // Without a pins model, a timer-clock or SS pin that is a child of the connected
        // peripheral is left unallocated.
        if (pinsModel4Property == null)
		if (((FPortType == TPortType.pt_TMRCLK)
                || (FPortType == TPortType.pt_SS))
                && (FConnectTo != null) && targetCpu.existRes(this.getText()))
                {
                TStringList Pins = targetCpu.getChilds(FConnectTo.getText(), FAccess,
                        FNotAccess, null);
                if (Pins.indexOf(this.getText()) >= 0)// Pin signal
                    return; // ignores the allocation request
            }
    	// Marked allocated before routing. The flag is cleared again when the peripheral instance
    	// or signal is missing.
    	setAllocated(true);
        if (pinsModel4Property != null)
        {
            int initType = this.getPinRoutingInitType();
            String peripheralInstance =
                    getPinsModelPeripheralInstance(targetCpu);
            String peripheralSignal = this.pinsModel_PrphSignal;
            if (peripheralInstance.length() == 0 || peripheralSignal == null)
            {
                	setAllocated(false);
            }
            else if (pinsModel4Property.setPinSigRouting(targetCpu.getDefaultName(this.getText()), this, peripheralInstance,
                peripheralSignal, this.pinsModel_Channel, this.getPinsModel_FeatureList(), this.getPinsModel_requiredDirection(), initType, this.getPeripheralsModelCfgStrategy()))
            {
                isAllocatedInThePinModel = true;
            }
        }
        else
        {  
            if (FDirection != null)
          		Dir = FDirection.getDirection();
			// Without a direction item, or with no direction selected, the pin is allocated as an
			// input.
			if (Dir == null)
				Dir = Cmpnts.TDirection.dirINPUT;
            if ((FPullResistor != null && !targetCpu.isPinFunctionalPropertiesModelSupported())) {
				ReqPull = FPullResistor.getRequestedPull();
				SelPull = FPullResistor.getSelectedPull();
            } else {
				// Without a pull item, or when the CPU models pin functional properties, the pull
				// is requested as automatic and selected as off.
				ReqPull = Cmpnts.TPullMode.pullAUTO;
				SelPull = Cmpnts.TPullMode.pullOFF;
            }
            boolean WasTmgFamDsbl = targetCpu.peSts.PrjSetTmngFlgToFamDisabled;

            // Outside A/D types the timing flag is forced during set_IO, and the saved value is
            // restored afterwards.
            if (this.getPortType() != TPortType.pt_AD_PIN && this.getPortType() != TPortType.pt_AD_Channel)
                targetCpu.peSts.PrjSetTmngFlgToFamDisabled = true; // not for A/D
            IsExt = ((FPortType == TPortType.pt_EXTINT) ||
                         (FPortType == TPortType.pt_IRQ_MODULE));
           targetCpu.set_IO(this, this.getText(), Dir, ReqPull, SelPull, FPullResistor, IsExt, this.getEdgeItem());
            targetCpu.peSts.PrjSetTmngFlgToFamDisabled = WasTmgFamDsbl;
        }
	}
    
    @Override
public void dealloc()
{
        this.setAllocated(false);
        TCpu mainCpu = this.getTargetProcessor();
        assert mainCpu != null;
        // The pins-model routing or the CPU I/O reservation is released, depending on which path
        // alloc took.
        IPinsModel pinsModel = this.getPinsModelSupportedForTheProperty(mainCpu);
        if (pinsModel != null)
        {        
            pinsModel.delPinSigRouting(this);
        }
        else
        {
			boolean IsExt = (FPortType == TPortType.pt_EXTINT) ||
				       (FPortType == TPortType.pt_IRQ_MODULE);
			mainCpu.reset_IO(this, this.getText(), IsExt);
		}
        isAllocatedInThePinModel = false;
    }

	public boolean getHideNotConnected()
    {
        // Stored as a bit of FPrphState rather than in a field of its own.
        if ((FPrphState & Hw_Items.pfHIDE_NOT_CONNECTED_MASK) != 0)
            return true;
        else
            return false;
    }

    public void setHideNotConnected(boolean Value)
    {
		if (Value)
        {
            FPrphState |= Hw_Items.pfHIDE_NOT_CONNECTED_MASK;
            // Turning hiding on disables list caching, since the list then depends on the
            // connection.
            setTrueGetItemsCacheAble(false);
        }
        else
        {
            FPrphState &= ~Hw_Items.pfHIDE_NOT_CONNECTED_MASK;
        }
    }

    public TPortType getPortType()
    {
        return FPortType;
    }
    
	public void setPortType( TPortType    newPortType )
        {
		if (FPortType != newPortType)
		{
			FPortType = newPortType;
            // The required, variant and forbidden sets are refilled from the new type, and the
            // cached list is cleared because it was built from the old sets.
            FAccess.clear();
            FAccess.addAll(newPortType.getRequiredAccess());
            FVariantAccess.clear();
            FVariantAccess.addAll(newPortType.getVariantAccess());
            FNotAccess.clear();
            FNotAccess.addAll(newPortType.getForbiddenAccess());
			clearGetItemsCache();
            if ((newPortType == TPortType.pt_CTS) || (newPortType == TPortType.pt_RTS)
                    || (newPortType == TPortType.pt_SS) || (newPortType == TPortType.pt_SCLK)
                    || (newPortType == TPortType.pt_RxD) || (newPortType == TPortType.pt_TxD)
                    || (newPortType == TPortType.pt_MasterRxD) || (newPortType == TPortType.pt_MasterTxD)
                    || (newPortType == TPortType.pt_SlaveRxD)
                    || (newPortType == TPortType.pt_SlaveTxD)
                    || (newPortType == TPortType.pt_SDA))
            {
                // Serial-style types set the auto-connect flag bit, and every other type clears
                // it.
                FPrphState |= Hw_Items.pfAUTOCON_ONE_EVEN_ALLOCATED_MASK;
            }
            else
            {
                FPrphState &= ~Hw_Items.pfAUTOCON_ONE_EVEN_ALLOCATED_MASK;
            }
        }
    }

    @Override
    public TAutoConnectResult do_autoconnect( TStringList ResList, boolean SetEvenBad )
    {
        TAutoConnectResult Res;
        TAutoConnectResult Result = TAutoConnectResult.acrNONE;
        TCpu mainCpu = this.getTargetProcessor();


        // The linked pull (unless the CPU models pin functional properties) and direction items
        // are auto-connected first, but only when they belong to this item's main list. The
        // highest result by isGtrThan is kept.
        if ((null == mainCpu || !mainCpu.isPinFunctionalPropertiesModelSupported()) && FPullResistor != null && this.getMainList() == FPullResistor.getMainList())
        {
            Res = FPullResistor.autoconnect(ResList, SetEvenBad, false, true);
            if (Res.isGtrThan(Result))
                Result = Res;
        }
        if (FDirection != null && this.getMainList() == FDirection.getMainList())
        {
            Res = FDirection.autoconnect(ResList, SetEvenBad, false, true);
            if (Res.isGtrThan(Result))
                Result = Res;
        }
        if ((mainCpu != null) && mainCpu.isPinsModelSupported() && this.FPortType.isPin())
        {
            // the property can be bound to the pin, if it is currently not bound, does nothing.
            if (!isAllocatedInThePinModel)
                return Result;
            // The 2 conditions check if pin can be automatically assigned
            if ((!this.getPrphRequired()) && this.getPinsModel_IsAutomaticSupported())
            {
                // sets automatic, do nothing if automatic was set up before
                if (this.isAutomaticValueAssigned())
                    return Result;
                this.setText(AUTOMATIC_PIN_SELECTION_NO_REQ);
                // acrSET is reported unless a linked item already produced a higher result.
                if (TAutoConnectResult.acrSET.isGtrThan( Result))
                    Result = TAutoConnectResult.acrSET;
                return Result;
            }
        }
        
        Res = super.do_autoconnect(ResList, SetEvenBad);
        if (Res.isGtrThan(Result))
            Result = Res;
        
        return Result;
    }
    
    @Nullable
    public IRegisterConfigSequence getPinsModelRegisterConfigurationSequence()
    {
        TPrphItem controlledProperty = this.getControlledProperty();
        if (controlledProperty != null)
            return null;
        TCpu mainCpu = this.getTargetProcessor();
        if (mainCpu == null)
            return null;
        // The CPU's model is used directly, without the port-type or component-enabled tests of
        // getPinsModelSupportedForTheProperty.
        IPinsModel pinsModel = mainCpu.getPinsModel();
        if (pinsModel == null)
            return null;
        IPinSignal selPin = pinsModel.getRoutedPinSignal(this, this.getPinsModelPeripheralInstance(mainCpu), this.getPinsModel_PrphSignal(), this.pinsModel_Channel, this.getPinsModel_FeatureList());
        if (selPin == null)
            return null;
        return selPin.getPinSigRoutingInitSequence(this);
    }
    
    @Override
public String getHintForUI(boolean htmlFormat, int options)
    {
        String result = super.getHintForUI(htmlFormat, options);
        // Extra debug text is added only when neither bit of mask 0x8002 is set in the options,
        // the debug switches are on and HTML is requested.
        if ((options & 0x8002) == 0)
        {
            // debug hint with the pin model routing vector
            if ( PEDebug.isFSLdebug() && PEDebug.isDebugShowSymbolsInHints() && htmlFormat ) 
            {
                TCpu targetCpu = this.getTargetProcessor();
                IPinsModel pinsModel = getPinsModelSupportedForTheProperty(targetCpu);
                if (pinsModel != null)
                {
                    String prphInst = this.getPinsModelPeripheralInstance(targetCpu);
                    result += "<BR/>#Pin model routing vector: [" + prphInst + ", " + this.getPinsModel_PrphSignal() + ", "  + this.getPinsModel_Channel() + ", (" + this.getPinsModel_Features() +  ")]#";
                    IPinSignal selPin = pinsModel.getRoutedPinSignal(this, prphInst, this.getPinsModel_PrphSignal(), pinsModel_Channel, this.getPinsModel_FeatureList());
                    if (selPin != null)
                    {
                        IRegisterConfigSequence cfgSeq = selPin.getPinSigRoutingInitSequence(this);
                        if (cfgSeq != null)
                            result +=  "<br/>#Routing sequence: " + Utils_XML_Cnv.fixTextForHtml(UtilsText.safeToString(cfgSeq), false);
                        else
                            result +=  "<br/>#Routing sequence: NONE";
                    }
                }
            }
        }
        return result;
    }
    
    @NonNull
    String getAutoSelectedPin(boolean defaultPinName)
    {
        // Callers must hold the automatic value. The result is the empty string when no model
        // applies or no pin is routed.
        assert isAutomaticValueAssigned();
        TCpu mainCpu = getTargetProcessor();
        IPinsModel pinsModel = this.getPinsModelSupportedForTheProperty(mainCpu);
        if (pinsModel == null)
            return "";
        else
        {
            assert mainCpu != null;
            IPinSignal selPin = pinsModel.getRoutedPinSignal(this, this.getPinsModelPeripheralInstance(mainCpu), this.getPinsModel_PrphSignal(), pinsModel_Channel, getPinsModel_FeatureList());
            if (selPin == null)
                return "";
            else
            {
                if (defaultPinName)
                    return selPin.getName();
                // An empty active name falls back to the default pin name.
                String activeName = mainCpu.getActiveFromDefault(selPin.getName());
                if (activeName.isEmpty())
                    return selPin.getName();
                return activeName;
            }
        }
    }
    
    @Override
public String getAutoSelectedValue()
    {
        TPrphItem controlledProperty = this.getControlledProperty();
        if (controlledProperty != null)
            return controlledProperty.getAutoSelectedValue();
        // The automatic value reports the default name of the routed pin; otherwise the base value
        // is used.
        if (isAutomaticValueAssigned())
            return getAutoSelectedPin(true);
        else
            return super.getAutoSelectedValue();
    }
    
    @Override
public String getAutoSelectedText()
    {
        TPrphItem controlledProperty = this.getControlledProperty();   
        if (controlledProperty != null)
            return controlledProperty.getAutoSelectedValue();
        // The automatic value reports the active name of the routed pin, or its default name when
        // no active one exists.
        if (isAutomaticValueAssigned())
            return getAutoSelectedPin(false);
        else
            return super.getAutoSelectedText();
    }
    
    @Override 
    public String getInternHintForUI(boolean htmlFormat, int options)
    {
        String result = super.getInternHintForUI(htmlFormat, options);
        // The automatic-value hint is appended only when bit 2 of the options is clear.
        if ((options & 2) == 0)
            if (this.isAutomaticValueAssigned())
                result += this.getInternHintForAutomaticValue(htmlFormat, options);
        return result;
    }

    @Override
public boolean isAutomaticValueAssignable()
    {
        // A pins-model property allowing automatic selection is always assignable; otherwise the
        // base class decides.
        if (this.isPinsModelSupportedForTheProperty(this.getTargetProcessor()) && this.getPinsModel_IsAutomaticSupported())
            return true;
        else
            return super.isAutomaticValueAssignable();
    }
    
    @Override
public boolean isAutomaticValueAssigned() {
        // When assignable, only text equality with AUTOMATIC_PIN_SELECTION_NO_REQ counts.
        if (this.isAutomaticValueAssignable())
            return AUTOMATIC_PIN_SELECTION_NO_REQ.equals(this.getText());
        else
            return super.isAutomaticValueAssigned();
    }
    
    @Override 
    public boolean isDefaultValueAutoSelected() {
        if (super.isDefaultValueAutoSelected())
            return true;
        // An automatic value counts as default only when it is allocated in the model and the
        // model confirms the routed pin is its default choice for the required direction.
        if (this.isAutomaticValueAssigned() && isAllocatedInThePinModel)
        {
            TCpu targetCpu = this.getTargetProcessor();
            IPinsModel pinsModel = getPinsModelSupportedForTheProperty(targetCpu);
            if (pinsModel == null)
                return false;
            assert targetCpu != null;
            if (!pinsModel.isDefaultRoutedPinAutoSelected(this,
                    this.getPinsModelPeripheralInstance(targetCpu),
                    this.getPinsModel_PrphSignal(), pinsModel_Channel,
                    this.getPinsModel_FeatureList(),
                    this.getPinsModel_requiredDirection()))
                return false;
            return true;
        }
        return false;
    }
    
    /**
     * Returns identifier of power rail used by the item as pin (null,
     * if pin routing is not configured).
     */
    public String getPortRailId()
    {
        TCpu targetProcessor = this.getTargetProcessor();
        IPinsModel pinsModel = this.getPinsModelSupportedForTheProperty(targetProcessor);
        if (pinsModel == null)
            return null;
        IPinSignal pin = pinsModel.getRoutedPinSignal(this, this.getPinsModelPeripheralInstance(targetProcessor),
                this.getPinsModel_PrphSignal(), pinsModel_Channel, this.getPinsModel_FeatureList());
        // A rail is reported only for a routed IPinModel; other routed pin signals yield null.
        if (pin == null || !(pin instanceof IPinModel))
            return null;
        return ((IPinModel)pin).getPowerRailId();   
    }

    @Override
    public void collectItemConfigurationProblems(Collection<TItemConfigurationProblem> problems)
    {
        super.collectItemConfigurationProblems(problems);
        // An A/D channel port must be connected to an A/D item, and the problem is reported
        // against ConnectTo.
        if(this.getPortType().equals(TPortType.pt_AD_Channel)&&((FConnectTo == null)||!(FConnectTo instanceof TA_D_Item))) {
            problems.add(new TItemConfigurationProblem(ItemConfigurationProblemSeverity.ERROR, "ConnectTo", "The ADC peripheral must be assigned for PortType 'pt_AD_Channel'"));
        }   
    }
    
    @Override
    protected InspectorDropDownValueAndStatus createDropDownValueWithStatus(String item, String description)
    {
        TCpu targetCpu = getTargetProcessor();
        String defaultName = targetCpu == null ? null : targetCpu.getDefaultName(item);
        // Entries whose default name equals the entry, or that have no default name or CPU, use
        // the base form. Otherwise the label shows both names, for example "X (Y)" when X is the
        // entry and Y its default name.
        if (defaultName == null || defaultName.isEmpty() || defaultName.equals(item))
            return super.createDropDownValueWithStatus(item, description);
        return new InspectorDropDownValueAndStatus(0, item, item + " (" + defaultName + ")", description);
    }

}
