/*
 * Abstract base of an inspector item: a named property with a symbol, held in a TInspList.
 * Subclasses supply the value text through getText/setText; this class keeps the item's flags,
 * messages, required values, property-model binding and auto-test data. Most boolean attributes
 * are bits of FItemState, read and written by paired getters and setters that call invalidate()
 * when a shown attribute changes. Edits flow through setEditedText or changed(), which reapply the
 * property-model requirement, re-run checkIt_Ex and notify the main list and the owning component.
 * Requirements from other components lock the item read-only and keep the user value so it can be
 * restored when the last owner leaves.
 */
package com.lorridor.core.inspector;


import com.lorridor.core.PEinterface.items.IPEInspectorItem;
import com.lorridor.core.componentautotest.AutoTestItemData;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.items.TEnumGrupItem;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.List;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.lang.StringPool;
import java.util.Iterator;
import com.lorridor.core.inspector.items.TIncludeItem;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TIntegerDArray;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_XML_Cnv;
import java.util.HashSet;
import java.util.Set;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import com.lorridor.core.inspector.items.TCpuCondGrupItem;
import com.lorridor.core.inspector.items.TCpuPrphFeatureCondGrupItem;
import com.lorridor.core.inspector.items.TOperSystCondGrupItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.types.IInspectorTypesFilesCollection;
import com.lorridor.core.types.TypesJUnitSupport;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import mhc.runtime.pas.SYSTEM;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.cpumodel.IControlRegister;
import com.lorridor.core.help.CPUindex;
import com.lorridor.core.macrolanguage.TListInfo;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.runtime.classes.TStringsEnumerator;
import java.util.ArrayList;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData.TItemTestMode;
import com.lorridor.core.inspector.Insp.TTestClearMode;
import com.lorridor.core.inspector.items.TIntgItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.pe.PEtypes.TAutoConnectResult;
import com.lorridor.core.pe.PEtypes.TExecutingScriptType;
import com.lorridor.core.service.api.internal.PExInspectorItemAPI;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TIndexError;
import com.lorridor.core.inspector.items.TIndexErrorArray;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.pe.TGuessAutoTestNumbers;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import java.util.Collection;

    /**
     * Subclasses must supply setText and _clone; getText returns an empty string here, so every
     * value-dependent method (required values, automatic text, hints, test values) works on the
     * subclass value.
     */
    public abstract class TInspItem extends TPersistent implements IPEInspectorItem, IReqOwner {

    /**
     * Non-null only while some owner component requires a value for this item. requireValue
     * creates it; removeRequiredValue (last owner) and Destroy free it. While it holds any
     * requirement, setReadOnly refuses to clear the read-only bit.
     */
    @Nullable
	protected TRequiredValueInfo requiredValueInfo;
    /**
     * Text of the last error set by setChgError or setTs2Error. setError empties it first, and the
     * two callers then refill it. clearError_KeepChgTs2 writes it back as extra text while
     * isChgTs2Error holds.
     */
    protected @NonNull String fChgTs2Error = "";
    /**
     * Pending warning from setChgWarning or setTs2Warning, always stored with a "Warning: ",
     * "Hint: " or (chg only) "Ignored error: " prefix. While non-empty, setExtraTextOK,
     * setExtraAndDetailTextOK and setExtraTextFromScript leave a different extra text alone.
     */
    private @NonNull String fChgTs2Warn = "";
    /**
     * Bit set with most of the item's boolean state (visibility, read-only, error, editing,
     * destroying and more), reached through Insp.ITEM_FLAG_* constants or raw masks. init()
     * overwrites it with the fixed pattern 0x300051, and assign() copies it wholesale from another
     * item.
     */
    public int FItemState;
    /**
     * Tests only the creating bit, which finalizeItemCreating clears. While it is set,
     * applyRequirementToPropertyModel stays silent when the model rejects an automatic value.
     */
    public boolean isItemCreating() {
		// bit 0x20000000 of FItemState marks an item under creation
		if ((FItemState & Insp.ITEM_FLAG_CREATING) != 0)
			return true;
		else
			return false;
	}
    protected void finalizeItemCreating() {
		FItemState &= ~Insp.ITEM_FLAG_CREATING;
	}
    /**
     * Starts true. It is turned false only by updateNeverEnabledFlagAfterChgExecution, once the
     * item is seen enabled, and loadState may reload it. setPropertyModelForcedStateFromScript
     * uses it to decide whether a newly bound item may switch to the automatic value.
     */
    private boolean neverEnabledInChgScript = true;
    private static final String ITEM_LINK_DEF_PROPERTY_MODEL_PERIPHERAL_PREFIX_LINK = "PropertyModelPeripheralPrefixLink";
    public boolean wasNeverEnabledInChgScript() {
		return neverEnabledInChgScript;
	}
    /**
     * Passes onlyUnsupportedReasons = true, so an enable item holding false does not count. The
     * owner component's enabled state is not checked either; project freeze, parent groups, enum
     * groups and property-model support still apply.
     */
    public final boolean isEnabledForChg() {
		if (getReasonWhyNotEnabled(false, true) != null)
			return false;
		else
			return true;
	}
	/**
	 * Updates neverEnabledInChgScript flag when it is still preserved to
	 * determine whether the item was ever enabled.
	 */
	public void updateNeverEnabledFlagAfterChgExecution() {
		// Once the flag is cleared it is never set back here, so a single enabled observation
		// after a chg script run is enough to keep it false.
		if (neverEnabledInChgScript) {
			if (isEnabledForChg()) {
				neverEnabledInChgScript = false;
			}
		}
	}
    /**
     * Default placement for new items. setVisibleIn keeps the visible bit consistent with it, and
     * getVisible also requires visibleIn.canBeDisplayed().
     */
    private @NonNull Types.DisplayItemIn visibleIn = Types.DisplayItemIn.TABLE_AND_GRAPHICAL_VIEW;
    public @NonNull Types.DisplayItemIn getVisibleIn() {
		return visibleIn;
	}
    /**
     * The placement also drives the visible bit. Only TABLE_AND_GRAPHICAL_VIEW and
     * CLASSIC_TABLE_VIEW call setVisible(true); any other placement hides the item through
     * setVisible(false).
     */
    public void setVisibleIn(Types.DisplayItemIn newVisibleIn) {
		assert newVisibleIn != null;
		visibleIn = newVisibleIn;
		setVisible(newVisibleIn == Types.DisplayItemIn.TABLE_AND_GRAPHICAL_VIEW
				|| newVisibleIn == Types.DisplayItemIn.CLASSIC_TABLE_VIEW);
	}
    /**
     * Derives the default from the current state. An item whose getVisible is false maps to
     * NOT_DISPLAYED, an itlHIDDEN item to CLASSIC_TABLE_VIEW, and any other item keeps its present
     * visibleIn. Callers therefore set the visible bit and level before asking.
     */
    protected Types.DisplayItemIn getUI_DisplayIn_DefaultValue() {
		if (getVisible() == false)
			return Types.DisplayItemIn.NOT_DISPLAYED;
		else if (getItemLevel() == Insp.TItemLevel.itlHIDDEN)
			return Types.DisplayItemIn.CLASSIC_TABLE_VIEW;
		else
			return visibleIn;
	}
    private @NonNull Types.ItemDisplayExtraText ui_DisplayExtraText = Types.ItemDisplayExtraText.getDefault();
    @InspectorUIStyle
	public Types.ItemDisplayExtraText getUI_DisplayExtraText() {
		return ui_DisplayExtraText;
	}
    /**
     * DO_NOT_DISPLAY wins even over preferToolTip. Otherwise the text goes to the tooltip when the
     * caller prefers it or the style is DISPLAY_IN_TOOLTIP or DISPLAY_BELOW. Example:
     * preferToolTip = true with DO_NOT_DISPLAY gives false; preferToolTip = false with
     * DISPLAY_BELOW gives true.
     */
    protected boolean isExtraTextDisplayedInTooltip(boolean preferToolTip) {
		Types.ItemDisplayExtraText displayExtraText = getUI_DisplayExtraText();
		if (displayExtraText == Types.ItemDisplayExtraText.DO_NOT_DISPLAY) {
			return false;
		}
		if (preferToolTip || displayExtraText == Types.ItemDisplayExtraText.DISPLAY_IN_TOOLTIP
				|| displayExtraText == Types.ItemDisplayExtraText.DISPLAY_BELOW) {
			return true;
		} else {
			return false;
		}
	}
    public void setUI_DisplayExtraText(@NonNull Types.ItemDisplayExtraText ui_DisplayExtraText) {
		this.ui_DisplayExtraText = ui_DisplayExtraText;
	}
    @NonNull
	public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue() {
		return Types.ItemDisplayExtraText.getDefault();
	}
    /**
     * Base answer for a property type that takes no property model. With false, loadItem logs an
     * error for a PropertyModelId key, setPropertyModelPeripheralPrefix drops any link, saveState
     * skips PropertyModelIsAutomatic, and setPropertyModelAutomaticValueAssigned(true) fails its
     * assertion.
     */
    public boolean isPropertyModelAssignableToThePropertyType() {
		return false;
	}
    public boolean isPropertyModelForcedStateAssignableToThePropertyType() {
		return isPropertyModelAssignableToThePropertyType();
	}
    /**
     * Null means no property model. setPropertyModelIdRaw stores an empty id as null, so
     * isPropertyModelAssignedInTheProperty can simply test for null and getPropertyModelId turns
     * it back into "".
     */
    @Nullable
	String propertyModelId = null;
	// property model state forced from the chg script
	Object propertyModelForcedStateFromScript = null;
    /**
     * Whether the item's value is left to the property model (the automatic value). Change it only
     * through setPropertyModelAutomaticValueAssigned, which also reapplies the requirement.
     */
    protected boolean propertyModelIsAutomatic = false;
    /**
     * True after applyRequirementToPropertyModel has registered this item with a property model.
     * Each path that withdraws the registration (id change, reset, prepare_destroy, unvalidated or
     * missing requirement) calls removeRequirementForPropertyModel only while it is true, then
     * clears it.
     */
    private boolean propertyConfigurationAppliedToPropertyModel = false;
    /**
     * Caption the property model chose for an automatic value. Null when nothing is chosen;
     * check() clears it for non-automatic items.
     */
    @Nullable
	protected String propertyModelSelectedCaption = null;
    /**
     * State the property model chose for an automatic value. getAutoSelectedValue prefers it over
     * the caption.
     */
    @Nullable
	protected String propertyModelSelectedState = null;
    @NonNull
	public static final String ITEMDEF_ID_PROPERTY_MODEL_ID = "PropertyModelId";
    @NonNull
	public static final String ITEMDEF_ID_PROPERTY_MODEL_IS_VALIDATED = "PropertyModelIsValidated";
    public @NonNull String getPropertyModelId() {
		return UtilsText.safeString(propertyModelId);
	}
	/**
	 * Builds the id the property model is asked with. Example: id "MODE" with a prefix link whose
	 * text "PRPH" is mapped by getDefaultName to "PRPH1" gives "PRPH1_MODE". If getDefaultName
	 * returns "", the raw link text is used. Without a target processor the result is "_MODE".
	 */
	public @NonNull String getPropertyModelIdentifier() {
		// Prefixes the id with the peripheral name when a peripheral prefix link is set
		String propModelId = propertyModelId;
		if (propModelId == null)
			return "";
		TStrgPrev prphLink = propertyModelPeripheralPrefixLink;
		if (prphLink != null) {
			TCpu targetProcessor = getTargetProcessor();
			if (targetProcessor == null)
				return "_" + propertyModelId;
			String peripheral = prphLink.getText();
			peripheral = targetProcessor.getDefaultName(peripheral);
			if (peripheral.isEmpty())
				peripheral = prphLink.getText();

			return peripheral + "_" + propertyModelId;
		}
		return propModelId;
	}
    /**
     * Returns false when the id equals the current one, a missing id reading as "", so setting ""
     * on an unbound item is a no-op. Outside CDE mode, an id that came from the bean file must not
     * change; this is enforced only by assertion.
     */
    protected boolean setPropertyModelIdRaw(String id) {
		assert (id != null);
		if (id.equals(getPropertyModelId()))
			return false;
		if (!isCDEmode())
			assert (propertyModelIdAssignedFromBeanFile == false);
		propertyModelId = id.equals("") ? null : id;
		return true;
	}
    /**
     * Order matters: keep the old id, store the new one, let the subclass convert its value
     * against the old id, then (outside CDE mode) re-register with the model and re-check so
     * messages reflect the new binding.
     */
    public void setPropertyModelId(String id) {
		String previousPropertyModelId = getPropertyModelId();
		if (setPropertyModelIdRaw(id)) {
			convertPropertyValueAfterPropertyModelChanged(previousPropertyModelId);
			if (!isCDEmode()) {
				applyRequirementToPropertyModel();
				checkIt_Ex();
			}
		}
	}
    public boolean getPropertyModelIsValidated() {
		return isPropertyModelValidated;
	}
    /**
     * Only a real change reapplies. Turning validation off sends applyRequirementToPropertyModel
     * into its unvalidated branch, which withdraws an applied requirement and clears the selected
     * state and caption.
     */
    public void setPropertyModelIsValidated(boolean validated) {
		if (isPropertyModelValidated != validated) {
			isPropertyModelValidated = validated;
			applyRequirementToPropertyModel();
		}
	}
    /**
     * Effective validation: the stored flag, full enablement including the owner component, an
     * assigned and supported id, and not being destroyed. Disabling the item or its component
     * therefore withdraws the requirement on the next apply.
     */
    boolean isPropertyModelValidated() {
		if (isPropertyModelValidated && isFullyEnabled() && isPropertyModelAssigned() && !getDestroying()) {
			return true;
		} else {
			return false;
		}
	}
    private boolean isPropertyModelValidated = true;
    /**
     * Set by loadItem when the bean file supplied a non-empty id. From then on the id is treated
     * as fixed (asserted in both id setters), and isDisabledByPropertyModel may disable the item
     * when the target lacks that id.
     */
    private boolean propertyModelIdAssignedFromBeanFile = false;
    public boolean isPropertyModelIdAssignedFromBeanFile() {
		return propertyModelIdAssignedFromBeanFile;
	}
    public @Nullable Object getPropertyModelForcedStateFromScript() {
		return propertyModelForcedStateFromScript;
	}
    /**
     * Lets a chg script bind the item to a property model id and force a state. An id change first
     * withdraws any applied requirement, then stores the id; an empty id unbinds and also drops
     * the state. The old id reaches convertPropertyValueAfterPropertyModelChanged only when the id
     * really changed, and any change ends with a reapply and a re-check.
     */
    public void setPropertyModelForcedStateFromScript(@NonNull String propertyModelId, @Nullable Object state,
			boolean initializeAutomatic) {
		boolean changed = false;
		String previousPropertyModelId = getPropertyModelId();
		boolean setAutomaticValueIfAssignable = false;

		assert (propertyModelId != null);
		if (propertyModelId.equals(previousPropertyModelId) == false) {
			assert (propertyModelIdAssignedFromBeanFile == false);
			// Withdraw while the old identifier is still stored, so the model does not keep a
			// requirement under an id this item no longer uses.
			if (propertyConfigurationAppliedToPropertyModel) {
				TCpu mainCpu = getTargetProcessor();
				if (mainCpu != null) {
					IPropertyModel propertyModel = mainCpu.getPropertyModel();
					if (propertyModel != null) {
						propertyModel.removeRequirementForPropertyModel(this);
					}
				}
			}
			if (propertyModelId.isEmpty()) {
				this.propertyModelId = null;
				state = null; // set to null to allow further removal through changed state compare
			} else {
				setPropertyModelIdRaw(propertyModelId);
			}
			changed = true;

			// Runs only on the first binding, when no requirement has been applied yet. An item
			// already showing the automatic text with no forced state is switched to automatic. A
			// candidate for initializeAutomatic must never have been enabled in a chg script and
			// must not be held by a required value.
			if (propertyConfigurationAppliedToPropertyModel == false && this.propertyModelId != null) {
				if (isPropertyModelAutomaticValueAssigned() == false && isPropertyModelAutomaticValueAssignable()
						&& state == null && getText().equals(CommonStrings.AUTOMATIC_ITEM_VALUE)) {
					// Go to automatic value if possible when the property model id is set the first time
					setPropertyModelAutomaticValueAssigned(true);
				}
				if (initializeAutomatic && neverEnabledInChgScript && isPropertyModelAutomaticValueAssigned() == false) {
					String reason = getReasonToDenyValueChangeFromScript();
					if (reason == null)
						setAutomaticValueIfAssignable = true;
				}
			}
		} else {
			// Same id as before: a null previous id suppresses the value conversion below.
			previousPropertyModelId = null;
		}
		// State equality uses equals, with null handled separately. Example: an old state "A" and
		// a new equal String "A" count as unchanged, while "A" replaced by null counts as a
		// change.
		if (propertyModelForcedStateFromScript != state) {
			if (propertyModelForcedStateFromScript == null || state == null) {
				propertyModelForcedStateFromScript = state;
				changed = true;
			} else if (propertyModelForcedStateFromScript.equals(state) == false) {
				propertyModelForcedStateFromScript = state;
				changed = true;
			}
		} else {
			// The automatic text is set only when the forced state did not change. Example: state
			// null before and after, the item newly bound, never enabled and assignable:
			// setText(AUTOMATIC_ITEM_VALUE) runs and the change flag triggers reapply and check.
			if (setAutomaticValueIfAssignable && isPropertyModelAutomaticValueAssignable()
					&& isPropertyModelAutomaticValueAssigned() == false) {
				setText(CommonStrings.AUTOMATIC_ITEM_VALUE);
				changed = true;
			}
		}
		if (previousPropertyModelId != null) {
			convertPropertyValueAfterPropertyModelChanged(previousPropertyModelId);
		}
		if (changed == true) {
			applyRequirementToPropertyModel();
			checkIt_Ex();
		}
	}
    /**
     * Hook called with the id the item had before the change (possibly ""), after the new id is
     * stored. Subclasses may translate their value between the two models.
     */
    protected void convertPropertyValueAfterPropertyModelChanged(String previousPropertyModelId) {
		// do nothing by default
	}
    /**
     * A target processor that refuses to load property models rules support out; a null processor
     * does not. Otherwise the type must accept property models, or accept forced states and
     * currently hold a state forced from script.
     */
    public boolean isPropertyModelSupported(TCpu mainCpu) {
		if (mainCpu != null && mainCpu.isPropertyModelSupportedToBeLoaded() == false) {
			return false;
		}
		if (isPropertyModelAssignableToThePropertyType()
				|| (isPropertyModelForcedStateAssignableToThePropertyType() && propertyModelForcedStateFromScript != null)) {
			return true;
		} else {
			return false;
		}
	}
    /**
     * Variant that reuses a target processor the caller already looked up, sparing a second
     * getTargetProcessor call.
     */
    protected boolean isPropertyModelAssigned(TCpu targetCpu) {
		if (isPropertyModelAssignedInTheProperty() && isPropertyModelSupported(targetCpu)) {
			return true;
		} else {
			return false;
		}
	}
    public boolean isPropertyModelAssignedInTheProperty() {
		if (propertyModelId != null) {
			return true;
		} else {
			return false;
		}
	}
    /**
     * Requires both a stored id and support on the current target processor; an id alone is not
     * enough.
     */
    public boolean isPropertyModelAssigned() {
		if (isPropertyModelAssignedInTheProperty() && isPropertyModelSupported(getTargetProcessor())) {
			return true;
		} else {
			return false;
		}
	}
    public boolean isPropertyModelAutomaticValueAssigned() {
		return propertyModelIsAutomatic;
	}
    @Override
	public boolean isAutomaticValueAssigned() {
		return isPropertyModelAutomaticValueAssigned();
	}
	/**
	 * Returns whether the automatic value is assigned and an auto-selected value
	 * is available.
	 */
	public boolean canBeAutomaticValueTurnedOff() {
		// Needs both the automatic flag and a non-empty selection. Example: automatic with both
		// selected state and caption empty gives false.
		if (isAutomaticValueAssigned() && getAutoSelectedValue().isEmpty() == false)
			return true;
		else
			return false;
	}
	/**
	 * Returns whether the default value is automatically selected for the
	 * property by the property model.
	 */
	public boolean isDefaultValueAutoSelected() {
		// The property model is asked only once this item's requirement has actually been applied
		// to it; otherwise the answer is false.
		if (isPropertyModelAutomaticValueAssigned()
				&& propertyConfigurationAppliedToPropertyModel) {
			TCpu targetCpu = getTargetProcessor();
			if (!isPropertyModelAssigned(targetCpu)) {
				return false;
			}
			assert (targetCpu != null);
			IPropertyModel propertyModel = targetCpu.getPropertyModel();
			assert (propertyModel != null);
			String propertyModelID = getPropertyModelIdentifier();
			assert (propertyModelID != null);
			return propertyModel.isDefaultValueAutoSelected(this, propertyModelID);
		} else {
			return false;
		}
	}
    /**
     * Turning automatic off resets the extra text to the default OK text through
     * setExtraTextOK(""), which does nothing while an error or a different chg/ts2 warning is
     * shown. Any real change reapplies the requirement.
     */
    public void setPropertyModelAutomaticValueAssigned(boolean isAutomatic) {
		assert (isPropertyModelAssignableToThePropertyType() || isAutomatic == false);
		if (propertyModelIsAutomatic != isAutomatic) {
			propertyModelIsAutomatic = isAutomatic;
			if (isAutomatic == false)
				setExtraTextOK("");
			applyRequirementToPropertyModel();
		}
	}
    /**
     * A state forced from script blocks the automatic value even when the id is assigned and
     * supported.
     */
    public boolean isPropertyModelAutomaticValueAssignable() {
		if (isPropertyModelAssigned() && getPropertyModelForcedStateFromScript() == null) {
			return true;
		} else {
			return false;
		}
	}
    public boolean isAutomaticValueAssignable() {
		return isPropertyModelAutomaticValueAssignable();
	}
    public @NonNull String getPropertyModelSelectedCaption() {
		return UtilsText.safeString(propertyModelSelectedCaption);
	}
    /**
     * The field is always overwritten, but macro defines are invalidated only on a real change;
     * null and "" count as different. Example: null to "" notifies, "" to "" does not.
     */
    protected void setPropertyModelSelectedCaption(@Nullable String newValue) {
		boolean changed = false;

		if (newValue == null) {
			if (propertyModelSelectedCaption != null)
				changed = true;
		} else if (newValue.equals(propertyModelSelectedCaption) == false) {
			changed = true;
		}
		propertyModelSelectedCaption = newValue;
		if (changed) {
			propertyModelSelectedValueChanged();
		}
	}
    public @NonNull String getPropertyModelSelectedState() {
		return UtilsText.safeString(propertyModelSelectedState);
	}
    /**
     * Same change detection as the caption setter: only a real difference, null included,
     * invalidates the owner's macro defines.
     */
    protected void setPropertyModelSelectedState(@Nullable String newState) {
		boolean changed = false;

		if (newState != null && newState.equals(propertyModelSelectedState) == false
				|| newState == null && propertyModelSelectedState != null) {
			changed = true;
		}

		propertyModelSelectedState = newState;
		if (changed) {
			propertyModelSelectedValueChanged();
		}
	}
    /**
     * Subclasses may override to turn the model's value into a caption of their own.
     */
    protected void updatePropertyModelSelectedCaptionForAutomaticValue(
			@NonNull IPropertyModel propertyModel, @NonNull String propertyModelID) {
		setPropertyModelSelectedCaption(propertyModel.getValueForPropertyModel(propertyModelID));
	}
    /**
     * Sets the state first, then the caption. Returns false when the model offers no caption,
     * which check() reports as a failure to select a value automatically. The caller must ensure a
     * non-empty identifier.
     */
    protected boolean updatePropertyModelSelectedStateForAutomaticValue(@NonNull IPropertyModel propertyModel) {
		String propertyModelID = getPropertyModelIdentifier();
		assert (propertyModelID.isEmpty() == false);

		setPropertyModelSelectedState(propertyModel.getStateForPropertyModel(propertyModelID));
		updatePropertyModelSelectedCaptionForAutomaticValue(propertyModel, propertyModelID);
		if (propertyModelSelectedCaption != null) {
			// Updates extra/detail text to keep both fields synchronized in table view and
			// have the text shown even in 'classic' view style.
			setExtraAndDetailTextOK(propertyModelSelectedCaption, "");
			return true;
		} else {
			return false;
		}
	}
    /**
     * Without an owner component nothing is invalidated.
     */
    public void propertyModelSelectedValueChanged() {
		TCompnt ownerCompnt = getOwnerComponent();
		// Assumes the change in property model selected value changes macro defines.
		if (ownerCompnt != null)
			ownerCompnt.invalidateMacroDefines(false);
	}
	/**
	 * Returns requirement to be applied to property model.
	 */
	protected @Nullable Object getPropertyModelRequirement() {
		// The base requirement is the state forced from script; subclasses may derive one from
		// their own value. It must not be asked for automatic items.
		assert (propertyModelIsAutomatic == false && isPropertyModelAssignedInTheProperty());
		return getPropertyModelForcedStateFromScript();
	}
	/**
	 * Applies the property's requirement to the property model. When the property
	 * model is not validated, a previously applied requirement is removed and the
	 * selected state and caption are cleared.
	 */
	protected void applyRequirementToPropertyModel(TCpu targetCpu, @NonNull IPropertyModel propertyModel) {
		// Reached only through a broken precondition. Marking nothing applied keeps later
		// withdrawals from calling a missing model.
		if (propertyModel == null) {
			assert false;
			propertyConfigurationAppliedToPropertyModel = false;

		} else if (isPropertyModelValidated()) {

			// Automatic: the model chooses the value. A refusal is logged unless the item is still
			// being created or its peripheral prefix link carries an error.
			if (isPropertyModelAutomaticValueAssigned()) {
				if (propertyModel.registersAutomaticForPropertyModel(this, getPropertyModelIdentifier(),
						getPeripheralsModelCfgStrategy()) == false) {
					TStrgPrev peripheralPrefixLink = propertyModelPeripheralPrefixLink;
					if ((FItemState & Insp.ITEM_FLAG_CREATING) == 0 && (peripheralPrefixLink == null
							|| peripheralPrefixLink.containsAnyError(true) == false)) {
						// Do not report this during item creation
						Utils_Console
								.logConsole_Internal("Property model ID is not supported `" + getPropertyModelIdentifier()
										+ "`, cannot be used in the property: " + getItemReferenceStr());
					}
				}
			} else {
				TCompnt compnt = getOwnerComponent();
				// initedDynamically comes from the owner component and is passed unchanged to the
				// model; it is false without an owner.
				boolean initedDynamically = compnt == null ? false : compnt.isPropertyModelInitedDynamically();
				Object reqVal = getPropertyModelRequirement();
				// No requirement: log unless the item already has a non-script error, withdraw any
				// earlier registration, and return without marking the item applied.
				if (reqVal == null) {
					// Property model value will not be applied/changed since no requirement was
					// successfully determined.
					if (isNonScriptError() == false) {
						Utils_Console.logConsole_Internal("Failed to retrieve state to apply into property model for property: "
								+ getItemReferenceStr() + "; property value=" + getText());
					}
					if (propertyConfigurationAppliedToPropertyModel) {
						propertyModel.removeRequirementForPropertyModel(this);
						propertyConfigurationAppliedToPropertyModel = false;
					}
					return;

				} else if (propertyModel.setStateForPropertyModel(this, getPropertyModelIdentifier(), reqVal,
						initedDynamically, getPeripheralsModelCfgStrategy()) == false) {
					TStrgPrev peripheralPrefixLink = propertyModelPeripheralPrefixLink;
					if (peripheralPrefixLink != null && peripheralPrefixLink.containsAnyError(true)) {
						// do not report error when the peripheral prefix link contains an error
					} else {
						Utils_Console.logConsole_Internal("Property model ID/state is not supported `"
								+ getPropertyModelIdentifier() + "/" + reqVal.toString()
								+ "`, cannot be used in the property :" + getItemReferenceStr());
					}
				}
			}
			propertyConfigurationAppliedToPropertyModel = true;
		} else {
			// Unvalidated: withdraw, clear the selected state and caption, then check() so
			// messages drop their property-model parts. Nothing happens when nothing was applied.
			if (propertyConfigurationAppliedToPropertyModel) {
				propertyModel.removeRequirementForPropertyModel(this);
				propertyConfigurationAppliedToPropertyModel = false;
				setPropertyModelSelectedState(null);
				setPropertyModelSelectedCaption(null);
				check();
			}
		}
	}
    /**
     * A missing or disabled target processor counts as no property model. That path only clears
     * the applied flag, without calling removeRequirementForPropertyModel.
     */
    protected void applyRequirementToPropertyModel() {
		TCpu targetCpu = getTargetProcessor();
		IPropertyModel propertyModel = (targetCpu == null || !targetCpu.getCompEnabled() ? null
				: targetCpu.getPropertyModel());
		if (propertyModel != null) {
			applyRequirementToPropertyModel(targetCpu, propertyModel);
		} else {
			propertyConfigurationAppliedToPropertyModel = false;
		}
	}
    /**
     * Lets a caller that holds the model withdraw this item's requirement directly, for example
     * before the model is rebuilt.
     */
    public void resetPropertyModelRequirements(@NonNull IPropertyModel propertyModel) {
		if (propertyConfigurationAppliedToPropertyModel) {
			propertyModel.removeRequirementForPropertyModel(this);
			propertyConfigurationAppliedToPropertyModel = false;
		}
	}
    public void setPropertyModelRequirements(TCpu targetCpu, @NonNull IPropertyModel propertyModel) {
		applyRequirementToPropertyModel(targetCpu, propertyModel);
	}
    /**
     * Returns null when no supported property model is bound.
     */
    public IRegisterConfigSequence getPropertyModelRegisterConfigurationSequence() {
		TCpu targetCpu = getTargetProcessor();
		if (isPropertyModelAssigned(targetCpu)) {
			// Is assigned currently.
			assert (targetCpu != null);
			IPropertyModel propModel = targetCpu.getPropertyModel();
			assert (propModel != null);
			return propModel.getPropertyModelInitSequence(this);
		} else {
			return null;
		}

	}
    /**
     * Falls back to "default" when the item has no owner component.
     */
    public String getPeripheralsModelCfgStrategy() {
		TCompnt ownerComnpt = getOwnerComponent();
		if (ownerComnpt != null) {
			return ownerComnpt.getPeripheralsModelCfgStrategy();
		} else {
			return "default";
		}
	}
    public boolean isRecommendedDropDownValuesSupportedByThePropertyType() {
		return false;
	}
    /**
     * Null means no recommendations: the setter never keeps an empty list, so a null check is
     * enough. Access goes through synchronized methods.
     */
    private TStringList recommendedDropDownValues = null;
    @Nullable
	public synchronized List<String> getRecommendedDropDownValues() {
		if (recommendedDropDownValues == null || recommendedDropDownValues.count() == 0)
			return null;
		return recommendedDropDownValues.getItems();
	}
    /**
     * A TBoolItem or TBoolGrupItem whose false value disables this item; setEnableItem rejects any
     * other type. itemChanged re-runs do_changed when this item reports a change.
     */
    public @Nullable TInspItem FEnableItem;
    public @NonNull String FHint = "";
    public Insp.TItemLevel FItemLevel = Insp.TItemLevel.itlBASIC;
    protected @NonNull String fItemName = "";
    /**
     * Status icon index. init() sets -1 for no sign; Insp.INSPII_ERROR marks an error and counts
     * in containsAnyError, and setRuntimeProperty toggles INSPII_PROPERTY.
     */
    public short FSttsSign;
    public boolean FIdenticalSettingForSharedDriver;
    /**
     * Mutated in place by setSymbol. An empty symbol makes makeDefines add nothing and makes
     * saveLink refuse to link to the item.
     */
    public final @NonNull StringBuffer FSymbol = new StringBuffer(0);
    public boolean FHtmlDocumentation_Visible;
    @NonNull
	public static final String HTML_DOCUMENTATION_HINT_DEFAULT = "%hint";
    /**
     * Null reads as "%hint" through the getter; the setter changes it only in CDE mode.
     */
    protected String fHtmlDocumentation_Hint = null;
    /**
     * Low bits (Insp.INSPII_ICON_MASK) hold an icon index, other bits (Insp.INSPII_FLAGS_MASK)
     * hold flags. setEditSignIndex replaces the index and keeps the flags; FEditScndFlags uses the
     * same layout.
     */
    public short FEditSignFlags;
    public short FEditScndFlags;
	/**
	 * Extra information displayed with the item value.
	 */
	private @NonNull String FExtraText = "";
	/**
	 * Detail information for the item value shown in the UI.
	 */
	private @NonNull String uiDetailText = "";
    /**
     * Text that setExtraTextOK("") shows; null reads as "".
     */
    protected String FDefaultExtraTextOK = null;
    /**
     * Level as defined by loadItem. saveState writes BasAdvHid only when the current level differs
     * from it.
     */
    public Insp.TItemLevel FItemItemLevel = Insp.TItemLevel.itlBASIC;
    /**
     * Owning list; its InItem is the parent item. Many methods (getReasonWhyNotEnabled,
     * checkIt_Ex, saveState, getListIndex, type lookups) dereference it without a null check, so
     * the item must be placed in a list before they run.
     */
    public TInspList FList;
    /**
     * Created lazily, by the owner component through initAutoTestData or here through
     * createAutoTestData; Destroy releases it.
     */
    protected AutoTestItemData autoTestData;
    /**
     * String item whose text, mapped through the target processor's getDefaultName, prefixes the
     * property model id. Always null for property types that take no property model.
     */
    @Nullable
	private TStrgPrev propertyModelPeripheralPrefixLink = null;
    @Nullable
	private IInspectorDropDownItemTypeSpec dropDownListType = null;
    /**
     * Non-null means the item is disabled by this enumeration group, which also gives the reason
     * text. setDisabledByEnumGroup asserts that only one group uses it.
     */
    private TEnumGrupItem disabledByEnumGroup = null;
	/**
	 * Editor ID of a custom editor for the item value.
	 */
	@Nullable
	String editorID = null;
	/**
	 * Editor data for custom editors.
	 */
	private String fEditorData = null;
    @NonNull
	private static final String ITEMDEF_ID_EDITOR_DATA = "EditorData";

    /**
     * Always returns a new list, empty when no recommendations exist.
     */
    public synchronized TStringList getRecommendedDropDownValuesInStringList() {
        TStringList result = new TStringList(2);
        if (recommendedDropDownValues != null)
            result.assign(recommendedDropDownValues);
        return result;
    }
    /**
     * Null or empty input drops the list. Otherwise the existing list is reused after clearing, so
     * the caller's list is never kept itself.
     */
    public synchronized void setRecommendedDropDownValuesFromStringList(TStringList newDropDownRecommendedValues) {
        if (newDropDownRecommendedValues == null || newDropDownRecommendedValues.count() == 0)
            recommendedDropDownValues = null;
        else {
            if (recommendedDropDownValues != null)
                recommendedDropDownValues.clear();
            else
                recommendedDropDownValues = new TStringList(2);
            recommendedDropDownValues.assign(newDropDownRecommendedValues);
        }
    }
    @NonNull
    public String getSymbol() {
        return UtilsText.safeToString(FSymbol);
    }
    @Override
    public String getIdSymbol() {
        return getSymbol();
    }
    /**
     * Rewrites the final buffer in place, so code holding FSymbol sees the new symbol.
     */
    public void setSymbol(String value) {
        FSymbol.setLength(0);
        FSymbol.append(value);
    }
    @NonNull
    public String getHtmlDocumentation_Hint() {
        String hint = fHtmlDocumentation_Hint;
        if (hint == null) {
            hint = "%hint";
        }
        return hint;
    }
    public void setHtmlDocumentation_Hint(@NonNull String htmlDocumentation_Hint) {
        if (isCDEmode())
            fHtmlDocumentation_Hint = StringPool.intern(htmlDocumentation_Hint);
    }
    public TInspList getList(// TInspItem.getList
    ) {
        return FList;
    }
    /**
     * First use asks the owner component to load the test configuration. An item without an owner
     * gets data that is not marked loaded, so the next call goes the same way. If the owner
     * supplied nothing, fresh data is created and marked loaded.
     */
    @NonNull
    public AutoTestItemData getAutoTestData() {
        if (!isAutoTestConfigLoaded()) {
            TCompnt ownerCompnt = getOwnerComponent();
            if (ownerCompnt == null) {
                assert false;
                AutoTestItemData data;
                autoTestData = data = createAutoTestData();
                return data;
            }
            ownerCompnt.initAutoTestData(this, null);
        }
        AutoTestItemData data = autoTestData;
        if (data == null) {
            // the owner component did not provide the data
            assert false;
            autoTestData = data = createAutoTestData();
            data.setConfigLoaded();
        }
        return data;
    }
    @Override
    public void _init() {
        // Skips the base initialisation when _init_called is already set, so constructors and
        // subclasses may call _init more than once.
        if (_init_called) {
            return;
        }
        super._init();
    }
    @NonNull
    public AutoTestItemData createAutoTestData() {
        // Idempotent: returns the existing object when one exists.
        if (autoTestData == null) {
            autoTestData = new AutoTestItemData(this);
        }
        return autoTestData;
    }
    public void _copy(TInspItem _origin) {
        // Copies shallowly: requiredValueInfo, FEnableItem, FList and dropDownListType become
        // references shared with the origin. Hint and symbol go through their setters, and
        // auto-test data is copied into this item's own object.
        requiredValueInfo = _origin.requiredValueInfo;
        fChgTs2Error = _origin.fChgTs2Error;
        fChgTs2Warn = _origin.fChgTs2Warn;
        FItemState = _origin.FItemState;
        editorID = _origin.editorID;
        FEnableItem = _origin.FEnableItem;
        setHint(_origin.FHint);
        FItemLevel = _origin.FItemLevel;
        fItemName = _origin.fItemName;
        FSttsSign = _origin.FSttsSign;
        FIdenticalSettingForSharedDriver = _origin.FIdenticalSettingForSharedDriver;
        setSymbol(_origin.getSymbol());
        FHtmlDocumentation_Visible = _origin.FHtmlDocumentation_Visible;
        fHtmlDocumentation_Hint = _origin.fHtmlDocumentation_Hint;
        FEditSignFlags = _origin.FEditSignFlags;
        FEditScndFlags = _origin.FEditScndFlags;
        FExtraText = _origin.FExtraText;
        FDefaultExtraTextOK = _origin.FDefaultExtraTextOK;
        FItemItemLevel = _origin.FItemItemLevel;
        FList = _origin.FList;
        dropDownListType = _origin.dropDownListType;
        if (_origin.autoTestData != null) {
            createAutoTestData();
            autoTestData._copy(_origin.autoTestData);
        } else {
            autoTestData = null;
        }
    }
    public abstract Object _clone();
    public TInspItem(
            TInspList List // TInspList
    ) {
        // Initialised before the list is attached, so anything _init does sees FList unset.
        _init();
        FList = List;
        FItemLevel = Insp.TItemLevel.itlBASIC;
    }
    public TInspItem(// TInspItem.Create
    ) {
        _init();
    }
    public void init(// TInspItem.init
    ) {
        // Resets signs and flags to their defaults and overwrites every state bit with the fixed
        // initial pattern, discarding whatever was there.
        FSttsSign = -1;
        FEditSignFlags = Insp.INSPII_NONE;
        FEditScndFlags = Insp.INSPII_NONE;
        FItemState = 0x300051;
        setExtraText("");
        FHtmlDocumentation_Visible = true;
        fHtmlDocumentation_Hint = "%hint";
    }
    public void initBWnewItem(// TInspItem.initBWnewItem
    ) {
        // apply the default UI display settings to a newly created item
        setVisibleIn(getUI_DisplayIn_DefaultValue());
        setUI_DisplayExtraText(getUI_DisplayExtraText_DefaultValue());
    }
    public void do_destroy(// TInspItem.destroy
    ) {
        // Makes sure prepare_destroy has run, which marks the item destroying and withdraws the
        // property-model requirement, before Destroy, whose assertion requires the destroying bit.
        if (!getDestroying())
            prepare_destroy();
        Destroy();
    }
    @Override
    public void Destroy(// TInspItem.destroy
    ) {
        DelphiSystem.Assert(getDestroying(), "TInspItem.destroy: getDestroying"); // item must be marked as destroying
        // by prepare_destroy first
        Delete();
        // The required value info is freed after leaving the list, without restoring the user
        // value.
        SysUtils.DestroyNotNil(requiredValueInfo);
        requiredValueInfo = null;
        if (autoTestData != null) {
            autoTestData.destroy();
        }
        super.Destroy();
    }
    public void prepare_destroy(// TInspItem.prepare_destroy
    ) {
        // mark as destroying
        FItemState |= Insp.ITEM_FLAG_isDESTROYING;
        if (propertyConfigurationAppliedToPropertyModel) {
            TCpu mainCpu = getTargetProcessor();
            if (mainCpu != null) {
                IPropertyModel propertyModel = mainCpu.getPropertyModel();
                if (propertyModel != null) {
                    propertyModel.removeRequirementForPropertyModel(this);
                    propertyConfigurationAppliedToPropertyModel = false;
                }
            }
        }
    }
    public boolean getDestroying(// TInspItem.getDestroying
    ) {
        if ((FItemState & Insp.ITEM_FLAG_isDESTROYING) != 0)
            return true;
        else
            return false;
    }
    @Override
    public void assign(TPersistent Source) {
        TInspItem Item = null;
        // Copies the definition and value through setters, so their side effects (invalidate, type
        // lookup) run. A failing setText is only printed and the rest is still copied. FItemState
        // is then overwritten with the source's bits, replacing anything the setters changed.
        if (Source instanceof TInspItem) {
            Item = (TInspItem) Source;
            setEnableItem(Item.FEnableItem);
            setHint(Item.FHint);
            setItemName(Item.getItemName());
            setItemLevel(Item.getItemLevel());
            setStatusSign(Item.FSttsSign);
            setSymbol(Item.getSymbol());
            setTypeSpecName(Item.getFullTypeSpecName());
            try {
                setText(Item.getText());
            } catch (Exception e) {
                PEDebug.printStackTraceForDebug(e);
            }
            setExtraText(Item.getExtraText());
            FItemState = Item.FItemState;
            FHtmlDocumentation_Visible = Item.FHtmlDocumentation_Visible;
            fHtmlDocumentation_Hint = Item.fHtmlDocumentation_Hint;
        }
    }
    public String getDelphiClassName(// TInspItem.getDelphiClassName
    ) {
        // Gives the registered class name, used as the type key or section name by doSaveItem.
        return ClassRegistration.findDelphiClass(this).toString();
    }
    public void Delete(// TInspItem.Delete
    ) {
        // Without a list there is nothing to detach from.
        if (FList != null)
            FList.remove(this);
    }
    @Override
    public String getText(// TInspItem.getText
    ) {
        return "";
    }
    @NonNull
    protected String getTextForReqValue(// TInspItem.getTextForReqValue
    ) {
        // The text remembered as the user's value when the first required value arrives;
        // subclasses may return a different form.
        return getText();
    }
    public String getAutoSelectedValue(// TInspItem.getAutoSelectedValue
    ) {
        // Automatic items with a supported binding give the selected state, or the caption when
        // the state is empty, and "" without binding. Other items give getTextValue. Example:
        // state "" and caption "Fast" gives "Fast".
        String result = "";
        if (isPropertyModelAutomaticValueAssigned()) {
            if (!isPropertyModelAssigned())
                result = "";
            else {
                result = getPropertyModelSelectedState();
                if (!result.isEmpty()) {
                } else
                    result = getPropertyModelSelectedCaption();
            }
        } else {
            result = getTextValue();
        }
        return result;
    }
    public String getAutoSelectedText(// TInspItem.getAutoSelectedText
    ) {
        // Like getAutoSelectedValue but shows the caption, never the state, and uses getText for
        // non-automatic items.
        String result = "";
        if (isPropertyModelAutomaticValueAssigned()) {
            if (!isPropertyModelAssigned())
                result = "";
            else
                result = getPropertyModelSelectedCaption();
        } else {
            result = getText();
        }
        return result;
    }
    public String getAutoSelectedValueForScript(// TInspItem.getAutoSelectedValueForScript
    ) {
        String result = "";
        result = getAutoSelectedText();
        return result;
    }
    public abstract void setText(// TInspItem.setText
                            @NonNull String value//
    );
    protected String setRequiredValue(/*String*/@NonNull String value) {
        // Applies the value and, only in CDE debug mode, checks that it took. Returns a message
        // for the caller's errMsg, or "" when it took or no check ran.
        setText(value);

        if (PEDebug.isCDEdebug() && !isNewValueFromScriptSameAsCurrentValue(value)) {
            return "Item " + getItemNameSymbol() + ": ReqValue \"" + value + "\" was not set successfuly, current value is \"" + getText() + "\"";
        }

        return "";
    }
    public boolean isValueRequired(// TInspItem.isValueRequired
    ) {
        if (requiredValueInfo != null)
            return true;
        else
            return false;
    }
    @Nullable
    protected TInspItem getOwnerItemForRequiredValue(// TInspItem.getOwnerItemForRequiredValue
    ) {
        // Answers only when exactly one owner holds a requirement; with several owners the result
        // is null.
        TInspItem result = null;
        TRequiredValueInfo reqValInfo = requiredValueInfo;
        if (reqValInfo != null)
            if (isValueRequired())
                if (reqValInfo.owners.size() == 1) {
                    Iterator iterator = reqValInfo.owners.iterator();
                    if (iterator.hasNext()) {
                        TRequiredValueInfo.RequirmentOwnerInfo ownerInfo = (TRequiredValueInfo.RequirmentOwnerInfo) iterator.next();
                        result = ownerInfo.getOwnerItem();
                    }
                }
        return result;
    }
    public boolean isNewValueFromScriptSameAsCurrentValue(String newValue) {
        assert newValue != null;
        // Exact, case-sensitive comparison with the current text.
        return getText().equals(newValue);
    }
    public void fixCurrentValueAsOriginalRequirement() {
        // Requires an active requirement; it replaces the remembered user value with the current
        // text, so removing the requirement later keeps this value.
        assert (requiredValueInfo != null);
        requiredValueInfo.originalValue = getTextForReqValue();
    }
    // Checks whether the value can be changed from script. Returns null if it can,
    // otherwise the reason denying the change.
    @Nullable
    public String getReasonToDenyValueChangeFromScript() {
        if (isValueRequired()) {
            return "required value applied to the property";
        }
        return null;
    }
    public String getValueBeforeReqValue(// TInspItem.getValueBeforeReqValue
    ) {
        TRequiredValueInfo reqValInfo = requiredValueInfo;
        String result = null;
        // Null when no value is required.
        if (reqValInfo == null)
            result = null;
        else
            result = reqValInfo.originalValue;
        return result;
    }
    public boolean isReadOnlyBeforeReqValue(// TInspItem.isReadOnlyBeforeReqValue
    ) {
        TRequiredValueInfo reqValInfo = requiredValueInfo;
        boolean result = false;
        // Without a requirement this is the present read-only state, including disabling.
        if (reqValInfo == null)
            result = getReadOnly();
        else
            result = reqValInfo.wasReadOnly;
        return result;
    }
    protected void restoreUserValueAfterReqValueRemoved(// TInspItem.restoreUserValueAfterReqValueRemoved
                                                        @NonNull TRequiredValueInfo reqValueInfo) {
        // setReadOnly ignores false while the info still reports any requirement, so callers run
        // this after emptying the owners or detaching the info. Read-only is cleared only if the
        // item was not read-only before the first requirement.
        if (!reqValueInfo.wasReadOnly)
            setReadOnly(false);
        setText(reqValueInfo.originalValue);
    }
    @NonNull
    public Insp.TReqValResult removeRequiredValue(// TInspItem.removeRequiredValue
                                             long ownerCompNumb, boolean include3rdPartyReqs, StringBuffer errMsg) {
        // A negative owner number clears all owners (not allowed together with third-party
        // requirements); with no info it returns rvrDELETED at once. Otherwise every entry of that
        // owner is removed, and rvrCANNOT_CHANGE is returned when there is none.
        Insp.TReqValResult result = Insp.TReqValResult.rvrDELETED;
        String commonReqVal = "";
        TRequiredValueInfo reqValInfo = requiredValueInfo;
        if (ownerCompNumb < 0) {
            if (reqValInfo == null)
                return result;
            assert !include3rdPartyReqs;
            reqValInfo.owners.clear();
        } else {
            TRequiredValueInfo.RequirmentOwnerInfo ownerInfo = null;
            if (reqValInfo == null)
                ownerInfo = null;
            else
                ownerInfo = reqValInfo.findOwnerRequirements((int) (ownerCompNumb), include3rdPartyReqs);
            if (ownerInfo == null)
                return Insp.TReqValResult.rvrCANNOT_CHANGE;
            assert reqValInfo != null;
            // Loops because one owner may hold several entries; it stops when none is found.
            do {
                reqValInfo.owners.remove(ownerInfo);
                ownerInfo = reqValInfo.findOwnerRequirements((int) (ownerCompNumb), include3rdPartyReqs);
            } while (ownerInfo != null);
        }
        // No owners left: restore the user value and read-only state, then drop the info and
        // report rvrLAST_DELETED.
        if (reqValInfo.owners.size() == 0) {
            result = Insp.TReqValResult.rvrLAST_DELETED;
            restoreUserValueAfterReqValueRemoved(reqValInfo);
            SysUtils.DestroyNotNil(requiredValueInfo);
            requiredValueInfo = null;
        } else {
            // Remaining owners: reapply their common value when getRequiredValue yields one. On
            // null the stored value, possibly the conflict marker, stays, and re-checking only
            // when an error shows lets a cleared conflict drop its message.
            commonReqVal = reqValInfo.getRequiredValue();
            if (commonReqVal != null) {
                requiredValueInfo.requiredValue = commonReqVal;
                errMsg.setLength(0);
                errMsg.append(setRequiredValue(commonReqVal));
                if (get_Error())
                    checkIt_Ex();
            }
        }
        return result;
    }
    /**
     * Records that component ownerCompNumb requires reqValue. Returns rvrCANNOT_CHANGE when the
     * owner component ignores required values or a first requirement hits an item read-only by
     * definition, and rvrADDED otherwise. "$=NONE=$" is reserved as the conflict marker, and "="
     * is rejected by assertion.
     */
    public final Insp.TReqValResult requireValue(// TInspItem.requireValue
                                            String reqValue, String reasonDescr,
                                                  int ownerCompNumb, @Nullable TInspItem ownerItem,
                                                  boolean reqToLinkedCompFrom3RdParty, StringBuffer errMsg) {
        TCompnt ownerCompnt = getOwnerComponent();
        if (ownerCompnt != null && ownerCompnt.isIgnoringRequiredValues()) {
            return Insp.TReqValResult.rvrCANNOT_CHANGE;
        }

        Insp.TReqValResult result = Insp.TReqValResult.rvrADDED;
        String commonReqVal = "";
        TRequiredValueInfo reqValInfo = requiredValueInfo;
        assert !"$=NONE=$".equals(reqValue);
        if (reqValue.indexOf("=") >= 0)
        {
            DelphiSystem.Assert(false, "TInspItem.requireValue: character `=` is not supported in required value");
        }
        // First requirement: remember the user value and true read-only state, lock the item, and
        // apply the value, with any report placed in errMsg.
        if (reqValInfo == null) {
            if (getItemReadOnly())
            {
                if (PEDebug.isCDEdebug()) {
                    Utils_Console.logConsole_CDE("Item " + getItemNameSymbol() + " is read-only and cannot set required value");
                }
                return Insp.TReqValResult.rvrCANNOT_CHANGE;
            }
            requiredValueInfo  = reqValInfo = new TRequiredValueInfo();
            requiredValueInfo.originalValue = getTextForReqValue();
            requiredValueInfo.requiredValue = reqValue;
            requiredValueInfo.wasReadOnly = getTrueReadOnly();
            setReadOnly(true);
            errMsg.setLength(0);
            errMsg.append(setRequiredValue(reqValue));
        } else if (!reqValue/*String*/.contentEquals(reqValInfo.requiredValue))
        {
            // conflicting requirements: mark with the NONE value until resolved
            requiredValueInfo.requiredValue = "$=NONE=$";
            if (!get_Error())
                checkIt_Ex();
      
            // An owner that already had an entry just changes its value. Example: owner A required
            // "1", then requires "2": the marker is set and A's entry updated. If getRequiredValue
            // now yields "2", that value is applied and, since the conflict error shows,
            // re-checking clears it.
            TRequiredValueInfo.RequirmentOwnerInfo ownerInfo = reqValInfo.findOwnerRequirement(ownerCompNumb, reqToLinkedCompFrom3RdParty);
            if (ownerInfo != null) {
                ownerInfo.updateOwnerInfo(ownerItem, reqValue, reasonDescr);
                commonReqVal = reqValInfo.getRequiredValue();
                if (commonReqVal != null) {
                    requiredValueInfo.requiredValue = commonReqVal;
                    errMsg.setLength(0);
                    errMsg.append(setRequiredValue(commonReqVal));
                    if (get_Error())
                        checkIt_Ex();
                }
                return result;
            }
        } else
        {
            // Same value as already required: reapply it so the text matches even if it drifted.
            errMsg.setLength(0);
            errMsg.append(setRequiredValue(reqValue));
        }
        // A new owner is added and an existing one updated. A new owner with a conflicting value
        // leaves the marker in place, so check() reports the conflict.
        TRequiredValueInfo.RequirmentOwnerInfo ownerInfo = reqValInfo.findOwnerRequirement(ownerCompNumb, reqToLinkedCompFrom3RdParty);
        if (ownerInfo == null)
            reqValInfo.addOwnerRequirement(ownerCompNumb, ownerItem, reqValue, reasonDescr, reqToLinkedCompFrom3RdParty);
        else
            ownerInfo.updateOwnerInfo(ownerItem, reqValue, reasonDescr);
        return result;
    }
    public int getNumberOfReqValues() {
        TRequiredValueInfo reqValueInfo = requiredValueInfo;
        // Counts owner entries; one component may hold several.
        return reqValueInfo == null ? 0 : reqValueInfo.owners.size();
    }
    public void setEditedText(// TInspItem.setEditedText
                              String value //
    ) {
        // An empty edit on an item that can take the automatic value becomes the automatic text,
        // through one recursive call.
        if (value.isEmpty() && isAutomaticValueAssignable()) {
            setEditedText(CommonStrings.AUTOMATIC_ITEM_VALUE);
            return;
        }
        String previousPropertyTextValue = getText();
        // flag the value as being edited by the user while it is set
        FItemState |= Insp.ITEM_FLAG_isEDITING;
        setText(value);
        FItemState &= ~Insp.ITEM_FLAG_isEDITING;
        userChangeNotify(false, previousPropertyTextValue);
    }
    @NonNull
    public String getTextValue(// TInspItem.getTextValue
    ) {
        return getText();
    }
    public void setError(@NonNull String ErrorText)
    {
        TPE_Sts peSts = getPE_Sts();
        // Ignored without project status, in CDE mode and while the project is frozen.
        if (peSts == null)
            return;
        if (!isCDEmode() && !peSts.isProjectFrozen()) {
            // Sets the state bits in mask 0x10800 and clears the chg-error bit and text, so a
            // plain error replaces an earlier chg/ts2 error. setChgError and setTs2Error set their
            // own bit and text again right after calling this.
            FItemState |= 0x10800;
            FItemState &= ~Insp.ITEM_FLAG_isCHG_ERROR;
            fChgTs2Error = "";// ignore any previous value
            setExtraText(ErrorText);
            invalidate();
        }
    }
    public void setError_Externally(// TInspItem.setError_Externally
                                    @NonNull String ErrorText) {
        boolean WasError = false;
        WasError = get_Error();
        setError(ErrorText);
        // Notifies the list only on the transition from no error to error.
        if (!WasError && get_Error() && FList != null)
            FList.changedErrorText();
    }
    public void setChgError(@NonNull String errorMsg)
    {
        setError(errorMsg);
        fChgTs2Error = errorMsg;
        // A chg error also drops any pending chg warning, while a ts2 warning is kept.
        FItemState |= Insp.ITEM_FLAG_isCHG_ERROR;
        if ((FItemState & Insp.ITEM_FLAG_isCHG_WARN) != 0) {
            FItemState &= ~Insp.ITEM_FLAG_isCHG_WARN;
            fChgTs2Warn = "";
        }
    }
    public void setTs2Error(@NonNull String errorMsg)
    {
        setError(errorMsg);
        fChgTs2Error = errorMsg;
        FItemState |= Insp.ITEM_FLAG_isTS2_ERROR;
    }
    public boolean containsAnyError(// TInspItem.containsAnyError
                                      boolean ignoreTs2Errors) {
        // Counts the error flag or the error status sign. With ignoreTs2Errors, an error whose
        // 0x3000 bits equal exactly 0x2000 is ignored. Example: both 0x1000 and 0x2000 set is
        // still reported.
        if (get_Error() || FSttsSign == Insp.INSPII_ERROR) {
            if (ignoreTs2Errors && (FItemState & 0x3000) == 0x2000) {
                return false;
            } else {
                // error and non-ignored
                return true;
            }
        } else {
            return false;
        }
    }
    public boolean containsTs2Message(// TInspItem.containsTs2Message
    ) {
        // True when any bit of 0xa000 is set.
        if ((FItemState & 0xa000) != 0)
            return true;
        else
            return false;
    }
    public void setWarning(/*String*/@NonNull String warningMsg)
    {
        // Shown only while none of the 0x3800 bits are set. The text gets a "Warning: " prefix
        // unless it starts with "Ignored error: " (case-insensitive) or "Hint: " (case-sensitive).
        // Unlike the chg/ts2 setters, nothing is kept in fChgTs2Warn, so clear_Error may drop it.
        if ((FItemState & 0x3800) == 0) {
            if (Utils_Text.beginsWith_CaseInsens(warningMsg, "Ignored error: ")) {
                setExtraText(warningMsg);
            } else if (warningMsg.startsWith("Hint: ")) {
                setExtraText(warningMsg);
            } else {
                setExtraText(new StringBuilder("Warning: ").append(warningMsg).toString());
            }

            setErrorText(true);
        }
    }
    public void setChgWarning(/*String*/@NonNull String warningMsg)
    {
        // Stored with a prefix even when it cannot be shown yet. The chg bit replaces the ts2 bit,
        // and the text is displayed only while no 0x3800 bit is set.
        fChgTs2Warn = warningMsg;
        if (!Utils_Text.beginsWith_CaseInsens(fChgTs2Warn, "Warning: ") &&
                !Utils_Text.beginsWith_CaseInsens(fChgTs2Warn, "Hint: ") &&
                !Utils_Text.beginsWith_CaseInsens(fChgTs2Warn, "Ignored error: ")) {
            fChgTs2Warn = "Warning: " + fChgTs2Warn;
        }

        FItemState |= Insp.ITEM_FLAG_isCHG_WARN;
        FItemState &= ~Insp.ITEM_FLAG_isTS2_WARN;
        if ((FItemState & 0x3800) == 0) {
            setExtraText(fChgTs2Warn);
            setErrorText(true);
        }
    }
    public void setTs2Warning(/*String*/@NonNull String warningMsg)
    {
        // a change warning takes precedence
        if ((FItemState & Insp.ITEM_FLAG_isCHG_WARN) != 0) {
            return;
        }
        // Unlike setChgWarning, "Ignored error: " gets no exemption and gains a "Warning: "
        // prefix.
        fChgTs2Warn = warningMsg;
        if (!Utils_Text.beginsWith_CaseInsens(fChgTs2Warn, "Warning: ") &&
                !Utils_Text.beginsWith_CaseInsens(fChgTs2Warn, "Hint: ")) {
            fChgTs2Warn = "Warning: " + fChgTs2Warn;
        }
        FItemState |= Insp.ITEM_FLAG_isTS2_WARN;
        if ((FItemState & 0x3800) == 0) {
            setExtraText(fChgTs2Warn);
            setErrorText(true);
        }
    }
    public void changed() {
        // In CDE mode a change triggers nothing.
        if (isCDEmode()) {
            return;
        }
        // Reapply before checking, so check() sees the property model's current conflicts. The
        // main list is told only when the project is not in a local-change phase.
        if (propertyModelId != null) {
            applyRequirementToPropertyModel();
        }


        checkIt_Ex();
        if (FList != null && !FList.PE_Sts.Insp_LocalChange) {
            getMainList().itemChanged(this);
            invalidate();
        }

    }
    public void do_changed(// TInspItem.do_changed
    )
    {
        // Runs only while the list is unlocked. Drawing of the main list is suspended around
        // changed() and resumed even when changed() throws.
        if (FList != null)
            if (FList.unlocked()) {
                getMainList().disableDraw();
                try {
                    changed();
                } finally {
                    getMainList().enableDraw();
                }
            }
    }
    public void itemChanged(TInspItem item)
    {
        // An item reports its change here. The enable item re-runs do_changed; the peripheral
        // prefix link, or a null item meaning any change, reapplies the property-model
        // requirement.
        if (item != null)
            if (item == FEnableItem)
                do_changed();

        if (isPropertyModelAssignedInTheProperty() &&
                (item == null || (item != null && item == propertyModelPeripheralPrefixLink))) {
            applyRequirementToPropertyModel();
        }
    }

    /**
     *  Does nothing by default.
     */
    public void invalidate(){
    }
    /**
     *  Returns the topmost list, reached by walking up through the parent items.
     */
    public TInspList getMainList() {

        // Walks up through parent items. Example: an item in list L2 whose owner item sits in L1,
        // which has no parent item, yields L1. A null FList yields null.
        TInspList Result = this.FList;
        for (;;) {
            if (Result != null) {
                TInspItem parentItem = Result.getParentItem();
                if (parentItem != null)
                    Result = parentItem.FList;
                else
                    break;
            } else
                break;
        }
        return Result;
    }
    /**
     *  This method returns a collection of parent names.
     *  Option bits of Opt:
     *  1 = backwards (this item first), otherwise from up to down;
     *  2 = symbols instead of names;
     *  4 = skip items not shown in both table and graphical view.
     */
    public String getItemPath(String Separator, int Opt) {

        // Builds the path from the root down by recursion. Example: parent "Clock", item "Source",
        // separator "/": Opt 0 gives "Clock/Source" and Opt 1 gives "Source/Clock". Without bit 2,
        // unnamed items add nothing; with bit 4, items outside TABLE_AND_GRAPHICAL_VIEW add
        // nothing while their ancestors still do.
        String Result = "";
        if ((this.FList != null) && (this.FList.InItem != null)) {
            Result = this.FList.InItem.getItemPath(Separator, Opt);
        } else {
            Result = "";
        }

        if ((Opt & 4) == 0 || (this.getVisibleIn() == Types.DisplayItemIn.TABLE_AND_GRAPHICAL_VIEW)) {
            if ((Opt & 2) != 0) {
                if ((Opt & 1) != 0) {
                    if (Result.length() != 0) {
                        Result = Separator + Result;
                    }
                    Result = this.getSymbol() + Result;
                } else {
                    if (Result.length() != 0) {
                        Result = Result + Separator;
                    }
                    Result = Result + this.getSymbol();
                }
            }
            else if (this.getItemName().length() != 0) {
                if ((Opt & 1) != 0) {
                    if (Result.length() != 0) {
                        Result = Separator + Result;
                    }
                    Result = this.getItemName() + Result;
                } else {
                    if (Result.length() != 0) {
                        Result = Result + Separator;
                    }
                    Result = Result + this.getItemName();
                }
            }
        }

        return Result;
    }
    /**
     *  The item is visible if it can be displayed, its level is not itlHIDDEN and it is not an include item.
     *
     * @return
     */
    public boolean is_Visible() {

        // Include items are never visible, whatever their flags.
        boolean Result = this.canBeDisplayed() && (this.getItemLevel() != Insp.TItemLevel.itlHIDDEN) && !(this instanceof TIncludeItem);
        return Result;
    }
    public boolean are_Visible()
    {
        // True only when this item and every ancestor item pass is_Visible.
        boolean Result=this.is_Visible();

        if (Result && this.FList!=null && this.FList.InItem!=null)
        {
            Result=this.FList.InItem.are_Visible();
        }
        return Result;
    }
    /**
     *  Be ware! No Condition Expression evaluation is involved.
     */
    @Deprecated
    public boolean isDisabledByCondGroup(){
        // Sees only enum groups on this item and its ancestors; property models, destroying and
        // enable items are not considered.
        if (getDisabledByEnumGroup()) {
            return true;
        }

        if (FList == null) {
            return false;
        }

        TInspItem parentItem = FList.InItem;
        return parentItem == null ? false : parentItem.isDisabledByCondGroup();
    }
    /**
     *  Finds out whether the items must be disabled due to missing property model supported by target processor.
     * @return
     */
    final boolean isDisabledByPropertyModel() {

        // Applies only to ids from the bean file and only when the owner component ties validity
        // to model existence. The item is then disabled without a target processor, without a
        // property model, or when the model lacks this identifier.
        if (isPropertyModelIdAssignedFromBeanFile()) {
            TCompnt ownerCompnt = getOwnerComponent();

            //disabled can be controlled just by this specific component
            if (ownerCompnt == null || !ownerCompnt.isPropertyValidityControlledByPropertyModelExistence()) {
                return false;
            }

            TCpu targetProc = this.getTargetProcessor();
            if (targetProc == null) {
                return true;
            }

            IPropertyModel propertyModel = targetProc.getPropertyModel();
            if (propertyModel == null || !propertyModel.isPropertyModelSupported(this.getPropertyModelIdentifier())) {
                return true;
            }
        }

        return false;
    }
    /**
     *  It returns false when all item ancestors allow any changes.
     *  The value of the ignore argument is propagated to the parent items.
     *
     *  Be ware! No Condition Expression evaluation is involved.
     *
     * @param ignoreEnumGroups
     * @return
     */
    public boolean isDisabledByCondGroup(boolean ignoreEnumGroups) {
        // An item being destroyed counts as disabled. Each ancestor is asked the same question
        // with the same ignoreEnumGroups.
        if (this.getDestroying()) {
            return true;
        }
        if (isDisabledByPropertyModel()) {
            return true;
        }

        if (!ignoreEnumGroups && getDisabledByEnumGroup()) {
            return true;
        }

        if (FList == null) {
            return false;
        }

        TInspItem parentItem = FList.InItem;
        return parentItem == null ? false : parentItem.isDisabledByCondGroup(ignoreEnumGroups);
    }
    /**
     *  It is just logical and of is_Visible() and not IsDisabledByCondGroup
     * @return
     * */
    public boolean isVisibleInUI() {

        boolean Result=this.is_Visible() && !this.isDisabledByCondGroup(false);
        return Result;
    }
    /**
     * Returns true if the item can be displayed and its level is not more demanding than ViewItemLevel.
     * Mode bit 1 includes read only items, bit 2 includes hidden items.
     *
     * @param ViewItemLevel
     * @param Mode
     * @return
     */
    public boolean isVisibleForDisplay(Insp.TViewItemLevel ViewItemLevel, int Mode) {

        // Items that cannot be displayed are dropped unless Insp_ShowAlsoNonVisible is set.
        // Example: itvlBASIC view and an itlADVANCED item: shown only with an error, not disabled,
        // not itlHIDDEN (unless Mode bit 2), and a group or editable (unless Mode bit 1). Views
        // other than BASIC and ADVANCED show everything.
        boolean Result = false;

        TPE_Sts peSts=this.getPE_Sts();
        if (!(this.canBeDisplayed()) && (peSts==null || !peSts.Insp_ShowAlsoNonVisible)) {
            Result = false;
            return Result;
        }

        switch (ViewItemLevel) {
            case itvlBASIC:
                Result = ( (this.getItemLevel() == Insp.TItemLevel.itlBASIC) ||
                        (containsAnyError(false) && !this.isDisabled() &&
                        ((this.getItemLevel() != Insp.TItemLevel.itlHIDDEN) || ((Mode & 2) != 0))
                        && ((this instanceof TGrupPrev) || !this.getItemReadOnly() || ((Mode & 1) != 0)))
                        );
                break;
            case itvlADVANCED:
                Result = (this.getItemLevel().isLeqThan(Insp.TItemLevel.itlADVANCED)
                        ||
                        (
                        (containsAnyError(false) && !this.isDisabled() && ((this.getItemLevel() != Insp.TItemLevel.itlHIDDEN) || ((Mode & 2) != 0)) && ((this instanceof TGrupPrev)
                        || !this.getItemReadOnly() || ((Mode & 1) != 0))))
                        );
                break;
            default:
                Result = true;
                break;
        }


        return Result;
    }
    /**
     *  Parameter Mode is the combination from TVID
     *
     * @param ViewItemLevel
     * @param Items
     * @param Depths
     * @param DepthOffset
     * @param FromOtherBean
     * @param Mode
     */
    public void addItemsForDisplay(Insp.TViewItemLevel ViewItemLevel, TStringList Items, SYSTEM_PPOINTER Depths, int DepthOffset, boolean FromOtherBean, int Mode) {

        int Ind;
        // Appends this item with its depth. When the depth array is full it grows to Ind + 31
        // entries; example: Ind 0 with length 0 gives length 31. The base item adds only itself.
        Ind = Items.addObject("", this);
        // grow the depth array in chunks
        if (Ind >= ((TIntegerDArray)Depths.val).len()) {
            ((TIntegerDArray)Depths.val).setLen(Ind + 31);
        }
        (((TIntegerDArray)Depths.val).a[Ind]) = DepthOffset;

        this.setIsDisplayedInOtherBean(FromOtherBean);
    }
    /**
     *  Returns the index of this item in its list.
     *
     * @return
     */
    public int getListIndex() {

        // Requires FList.
        return this.FList.getItemIndex(this);
    }
        /**
         *  Returns this item if the searched item was already found, otherwise marks it found when it is this item.
         *
         * @param Item
         * @param InAll
         * @param Found
         * @return
         */
        public TInspItem getNext(TInspItem Item, boolean InAll, SYSTEM_PBOOLEAN Found)
        {
           // The Found flag is shared across one traversal: the searched item sets it and returns
           // null, and the next item visited returns itself. InAll is unused here.
           TInspItem Result;
           if (Found.val)
           {
              Result = this;
              return Result;
           }
           if (Item == this)
           {
              Found.val = true;
           }
           Result = null;
           return Result;
        }
       /**
        *  It returns the item with a fully identical symbol.  It is case sensitive.
        *
        * @param Symb
        * @return
        */
        @Nullable
        public TInspItem findBySymbol (@NonNull String Symb)
        {
           TInspItem Result;

           if (Symb.contentEquals(this.FSymbol)) Result = this; else Result = null;
           return Result;
        }
       /**
        * Returns this item if its name is identical to NAME, otherwise null.
        *
        * @param NAME
        * @return
        */
        public TInspItem findByName (@NonNull String NAME){
           TInspItem Result;
           if (NAME.contentEquals(this.getItemName()))
             Result = this;
           else Result = null;
           return Result;
        }
    /**
     * True if EditLine is stored in saveItem.
     * @return
     */
    protected boolean isEditLineFeatureSavedForItem(){
        // Subclasses return false to keep saveItem from writing EditLine.
        return true;
    }
     /**
     loadItem and saveItem load all information
     from/to file defining item, that is Hint,
     importance etc. and without state.
     *
     * @param strg
     */
    public void loadItem(@NonNull TAbstractStorage strg){

        // Each key defaults to the current value, so missing keys keep the present state. Order
        // matters: the level is copied to FItemItemLevel as the saved baseline, the read-only
        // definition bit follows the loaded ReadOnly, and the property model id needs the type
        // already set.
        setItemName(strg.loadString("Name", fItemName));

        setSymbol(strg.loadString("Symbol", this.getSymbol()));

        setTypeSpecName(strg.loadCorrectString("TypeSpec", this.getTypeSpecName()));

        // Read and discarded; the result is not used. The same holds for IsInCIDE, IsInSimulink
        // and Importance below.
        strg.loadCorrectString("Access", "");

        String newHint = strg.loadMultiString("Hint", this.FHint);
        // Outside CDE mode, a hint with literal "\n" escapes but no carriage return is converted
        // by stringToEnter into real line breaks.
        if (!this.isCDEmode() && (newHint.indexOf("\\n") >= 0) && (newHint.indexOf("\r") < 0)) {
            newHint = Utils_Text.stringToEnter(newHint);
        }
        setHint(newHint);


        // An unknown or missing level falls back to itlBASIC, not to the current level.
        setItemLevel(Insp.TItemLevel.string2enum(strg.loadString("ItemLevel", ""), Insp.TItemLevel.itlBASIC));


            if (!strg.loadCorrectBoolean("IsInGIDE", true)) {
                setIsInGIDE(false);
            }

            strg.loadCorrectBoolean("IsInCIDE", true);

            strg.loadCorrectBoolean("IsInSimulink", true);


            // An item absent in stand-alone use is hidden three ways: its flag, level itlHIDDEN
            // and the visible bit.
            if (!strg.loadCorrectBoolean("IsInStandAlone", true)) {
                setIsInStandAlone(false);
                setItemLevel(Insp.TItemLevel.itlHIDDEN);
                setVisible(false);
            }

        if (strg.loadCorrectBoolean("IsVisibleInOtherBeans", false)) {
            setIsVisibleInOtherBeans(true);
        }

        if (strg.loadCorrectBoolean("AreBeansInformed_CHG", false)) {
            setAreBeansInformed_CHG(true);
        }


        strg.loadCorrectString("Importance", "");


        // Updates both the in-component visibility bit and the visible bit.
        setItemVisible(strg.loadCorrectBoolean("Visible", this.getVisible()));


        setReadOnly(strg.loadCorrectBoolean("ReadOnly", this.getTrueReadOnly()));
        // The definition read-only bit mirrors the true read-only state right after loading, so
        // later required values do not count as part of the definition.
        if(this.getTrueReadOnly())
            FItemState |= Insp.ITEM_FLAG_isITEM_READ_ONLY;
        else
            FItemState &= (~Insp.ITEM_FLAG_isITEM_READ_ONLY);


        setBoldName(strg.loadCorrectBoolean("BoldName", this.getBoldName()));
    	setBoldItem(strg.loadCorrectBoolean("BoldItem", this.getBoldItem()));
        setEditLine(strg.loadBoolean("EditLine", this.getEditLine()));

        setEditorID(strg.loadCorrectString("EditorID", this.getEditorID()));


        // XML DOM storages keep EditorData as element content; others keep it as a plain string.
        if (strg instanceof TXMLDOC_Storage) {

            setEditorData(((TXMLDOC_Storage)strg).loadElementContent("EditorData", this.getEditorData()));
        } else {
            setEditorData(strg.loadString("EditorData", this.getEditorData()));
        }



        this.FItemItemLevel = this.getItemLevel();

         FHtmlDocumentation_Visible = strg.loadCorrectBoolean("HtmlDocumentation_Visible", FHtmlDocumentation_Visible);
         setHtmlDocumentation_Hint(strg.loadCorrectMultiString("HtmlDocumentation_Hint", this.getHtmlDocumentation_Hint()));


         FIdenticalSettingForSharedDriver = strg.loadCorrectBoolean("IdenticalSettingForSharedDriver", FIdenticalSettingForSharedDriver);


         // Bound only for types that take property models. The bean-file flag is set after
         // setPropertyModelId, whose raw setter asserts it is still false. An item that can take
         // the automatic value starts with the automatic text.
         String propertyModelIdent = strg.loadString("PropertyModelId", UtilsText.safeString(this.getPropertyModelId())) ;
         if (!propertyModelIdent.isEmpty()) {
             if (isPropertyModelAssignableToThePropertyType()) {
                this.setPropertyModelId(propertyModelIdent);
                if (!this.getPropertyModelId().isEmpty()) {
                    propertyModelIdAssignedFromBeanFile = true;
                    if (isPropertyModelAutomaticValueAssignable()) {
                        setText(CommonStrings.AUTOMATIC_ITEM_VALUE);
                    }
                }
                setPropertyModelIsValidated(strg.loadBoolean("PropertyModelIsValidated", this.getPropertyModelIsValidated()));
             } else {
                 Utils_Console.logConsoleError_CDE("Property model cannot be assigned, because it is not supported for property " + this.getItemReferenceStr());
             }
         }

         // The default placement is derived from the visibility and level just loaded.
         setVisibleIn(Types.DisplayItemIn.string2enum(strg.loadString("UI_DisplayIn", ""), this.getUI_DisplayIn_DefaultValue()));
         setUI_DisplayExtraText(Types.ItemDisplayExtraText.string2enum(strg.loadString("UI_DisplayExtraText", ""), this.getUI_DisplayExtraText_DefaultValue()));

         loadUIstyle(strg);
    }
    /**
     * Reads the same key as loadItem's own read, so UI_DisplayExtraText is applied twice with the
     * same value.
     */
    public void loadUIstyle(@NonNull TAbstractStorage strg) {
        setUI_DisplayExtraText(Types.ItemDisplayExtraText.string2enum(strg.loadString("UI_DisplayExtraText", ""), this.getUI_DisplayExtraText_DefaultValue()));
    }
    /**
     *  Visible is saved only when not true.
     * @param strg
     * @param options bit 0 set skips saving of the UI style
     */
    public void saveItem(@NonNull TAbstractStorage strg, int options) {

            // Writes the definition, mostly skipping defaults that loadItem restores on its own.
            // Options bit 0 skips the UI style part.
            strg.saveString("Name", fItemName);

            strg.saveString("Symbol", this.getSymbol());

            if (this.getTypeSpecName().length() != 0) {
                strg.saveString("TypeSpec", this.getTypeSpecName());
            }
            strg.saveMultiString("Hint", FHint);
            strg.saveString("ItemLevel", this.getItemLevel().getStorageId());

            if (!this.getIsInGIDE()) {
                strg.saveBoolean("IsInGIDE", false);
            }

            if(!this.getIsInStandAlone())
                strg.saveBoolean("IsInStandAlone", false);

            if (this.getIsVisibleInOtherBeans()) {
                strg.saveBoolean("IsVisibleInOtherBeans", true);

            }

            if (this.getAreBeansInformed_CHG()) {
                strg.saveBoolean("AreBeansInformed_CHG", true);
            }


            //Visible is default when True, saving is not necessary
            if (!this.getVisible()) {
                // Written only for non-visible items, using the raw visible bit, which can still
                // be true when getVisible fails only because visibleIn cannot be displayed.
                strg.saveBoolean("Visible", (FItemState & Insp.ITEM_FLAG_isVISIBLE) != 0);
            }


            //ReadOnly is default when False, saving is not necessary
            if (this.getReadOnly()) {
                // Condition uses getReadOnly, which also counts disabling, while the value is the
                // true read-only bit, so an item that is only disabled writes false.
                strg.saveBoolean("ReadOnly", this.getTrueReadOnly());
            }

            if (this.getBoldName() || this.saveBoldNameAlways()) {
            	strg.saveBoolean("BoldName", this.getBoldName());
            }

            //BoldItem is default when False, saving is not necessary
            if (this.getBoldItem()) {
            	strg.saveBoolean("BoldItem", this.getBoldItem());
            }


            if (this.isEditLineFeatureSavedForItem()) {
            	strg.saveBoolean("EditLine", this.getEditLine());
            }


            if (this.getEditorID().length() != 0) {
            	strg.saveString("EditorID", this.getEditorID());
            	}

            if (this.getEditorData().length() != 0) {
            	strg.saveString("EditorData", this.getEditorData());
            	}


            if (!this.FHtmlDocumentation_Visible) {
                strg.saveBoolean("HtmlDocumentation_Visible", this.FHtmlDocumentation_Visible);
            }

            // The default "%hint" is skipped, compared case-insensitively.
            if (this.getHtmlDocumentation_Hint().length() != 0
                    && !this.getHtmlDocumentation_Hint().equalsIgnoreCase("%hint")) {
                strg.saveMultiString("HtmlDocumentation_Hint", this.getHtmlDocumentation_Hint());
            }

            if (this.FIdenticalSettingForSharedDriver) {
            	strg.saveBoolean("IdenticalSettingForSharedDriver", this.FIdenticalSettingForSharedDriver);
            }

            if (!this.getPropertyModelId().isEmpty()) {
                strg.saveString("PropertyModelId", this.getPropertyModelId());
                //do not save true state, it is default
                if (!this.getPropertyModelIsValidated()) {
                    strg.saveBoolean("PropertyModelIsValidated", this.getPropertyModelIsValidated());
                }
            }

            // The placement is always written, even when it is the default.
            strg.saveString("UI_DisplayIn",  getVisibleIn().getStorageId());

            // Options bit 0 set skips the UI style.
            if ((options & 0x01) != 0x01)
            {
                saveUIstyle(strg);
            }

    }
    @Deprecated
    public void saveItem(@NonNull TAbstractStorage strg) {
         saveItem(strg, 0);
    }
    public void saveUIstyle(@NonNull TAbstractStorage strg) {
        strg.saveString("UI_DisplayExtraText", getUI_DisplayExtraText().getStorageId());
    }
    @Deprecated
      public void doSaveItem(@NonNull TAbstractStorage strg){
        doSaveItem(strg, 0);
      }
    public void doSaveItem(@NonNull TAbstractStorage Strg, int options)
     {
        // Strings storages get a Type key; others open a section named after the class. Both close
        // with saveSectionEnd.
        if (Strg instanceof TStringsStorage) {

           Strg.saveString("Type",this.getDelphiClassName());

        } else  Strg.saveSection(this.getDelphiClassName(), false);

        saveItem(Strg, options);

        Strg.saveSectionEnd("" , this.getDelphiClassName(), false);

     }
    //------------------------------------------------
    // Loads the state of the item from the storage.
    // Settings in the State section are optional, i.e. they can be empty.
    //------------------------------------------------
    public void loadState(@NonNull TAbstractStorage strg, int options) {

        // Reads the state part, whose keys are optional. Options bit 2 keeps the current
        // never-enabled flag as the default for a missing key; otherwise a missing key means
        // false, matching saveState, which omits false.
        final TPE_Sts peSts = getPE_Sts();

        if (peSts != null && peSts.Insp_SaveState_OnlyEnabledItems && !this.isEnabled()) {
            DelphiSystem.Assert(false, "TInspItem.loadState: not PE_Sts^.Insp_SaveState_OnlyEnabledItems or isEnabled");
        }


        // When copying state to another processor, ReadOnly and UserReadOnly are skipped.
        if (peSts != null && !peSts.Insp_CopyingCpuBeanStateToAnotherCpu) {

            boolean readOnlyDisabledInStorage = false;

            // Only true applies: a stored false leaves the definition's read-only state alone and
            // just notes that storage disabled it.
            if (strg.loadBoolean("ReadOnly", this.getTrueReadOnly())) {
                setReadOnly(true);

            } else {
                readOnlyDisabledInStorage = true;
            }


            // An explicit UserReadOnly key wins. Without it, user read-only is inferred when
            // ReadOnly loaded as true.
            if (peSts.Insp_UserReadOnly_StoredInState) {

                if (strg.isCorrectName("UserReadOnly")) {

                    if (strg.loadBoolean("UserReadOnly", getUserReadOnly()) == true) {
                        setUserReadOnly(true);
                    }

                } else
                    if (this.getTrueReadOnly() && !readOnlyDisabledInStorage) {
                        setUserReadOnly(true);
                    }

            } else
                 strg.loadCorrectString("UserReadOnly", "");

        } else {

                strg.loadCorrectString("ReadOnly", "");
        }



        // Restores the automatic flag; true on a type that takes no property model fails the
        // setter's assertion.
        setPropertyModelAutomaticValueAssigned(strg.loadBoolean("PropertyModelIsAutomatic", this.isPropertyModelAutomaticValueAssigned()));

	setItemLevel(Insp.TItemLevel.string2enum(strg.loadCorrectString("BasAdvHid", this.getItemLevel().getStorageId()), this.getItemLevel()));


        // State must be loaded before any requirement is applied.
        DelphiSystem.Assert(requiredValueInfo == null,
                "TInspItem.loadState - required value cannot be specified for item during loadState");


        // without option bit 2 the flag defaults to false, otherwise the current value is kept as default
        if ((options & 2) == 0) {

            neverEnabledInChgScript = strg.loadBoolean("ItemWasNeverEnabledInChgScript", false);

        } else {
            neverEnabledInChgScript = strg.loadBoolean("ItemWasNeverEnabledInChgScript", neverEnabledInChgScript);
        }
    }
    @Deprecated
    public void loadState(@NonNull TAbstractStorage strg) {
        loadState(strg, 0);
    }
    /**
     * @param Strg
     * @param checkUniqueSymbols
     */
    @Deprecated
    public void doSaveStateEx(@NonNull TAbstractStorage Strg, HashSet<String> checkUniqueSymbols) {
        doSaveStateEx(Strg, checkUniqueSymbols, 0);
    }
    /**
     * @param Strg
     * @param checkUniqueSymbols
     * @param options See Options in saveState
     */
    public void doSaveStateEx(@NonNull TAbstractStorage Strg, Set<String> checkUniqueSymbols, int options) {

        // Writes an ItemState section keyed by the symbol. Any required value is detached for the
        // duration, so the stored value is the user's own. The finally block reattaches it,
        // re-locks read-only and reapplies the value unless it is the conflict marker.
        TStringList AttrNames = null;
        TStringList AttrValues = null;

        if (FList.PE_Sts.Insp_SaveState_OnlyEnabledItems && !this.isEnabled()) {
            DelphiSystem.Assert(false,
                    "TInspItem.doSaveStateEx: not FList.PE_Sts^.Insp_SaveState_OnlyEnabledItems or isEnabled");
        }

        final boolean WasGlobalScriptCheckingDisabled = FList.PE_Sts.GlobalScriptCheckingDisabled;
        final boolean WasDsblCheckTimingFlagMdfctns = FList.PE_Sts.Insp_DisableCheckTimingFlagModifications;


       //symbols are expected to be unique within the saved state
       try {
           // Duplicated symbols are only logged; saving goes on.
           if(checkUniqueSymbols != null){
            if(!checkUniqueSymbols.add(getSymbol()))
                Utils_Console.logConsole_CDE("ITEM-STORAGE-SAVE-STATE: Symbol is duplicated: " + getItemNameSymbol());
           }
        } catch (Exception ex) {
            PEDebug.printStackTraceForDebug(ex);
        }

       //required value will be removed just temporarily
       TRequiredValueInfo wasReqValInfo = null;
       // Checking and timing-flag changes are suppressed while the user value is swapped in and
       // out. The finally block resets each PE_Sts flag only if it was false before.
       if (requiredValueInfo != null) {

        FList.PE_Sts.Insp_DisableCheckTimingFlagModifications = true;
        FList.PE_Sts.GlobalScriptCheckingDisabled = true;
        wasReqValInfo = requiredValueInfo;
        requiredValueInfo = null;

        if (wasReqValInfo != null) {
            restoreUserValueAfterReqValueRemoved(wasReqValInfo);
        }
       }

        try {

         // Returning inside the try still runs the finally block, so the required value is
         // restored.
         if (FList.PE_Sts.Insp_doNotSaveInspectorItemState && Strg instanceof TXMLDOC_Storage) {

            assert false;
            return;
         }

        String symbolStr;

        // XML storages carry the symbol as an attribute of the ItemState tag; others write an
        // ItemSymbol key inside the section.
        if (Strg instanceof TXML_Storage) {

              AttrNames = new TStringList();
              AttrValues = new TStringList();

              AttrNames.add("symbol");
              symbolStr = getSymbol();
              AttrValues.add(Utils_XML_Cnv.toXMLformat(symbolStr));
              ((TXML_Storage)Strg).saveTagWithValues("ItemState", AttrNames, AttrValues, false);
              AttrNames.Destroy();
              AttrValues.Destroy();
        } else {
           Strg.saveSection("ItemState", false);
           symbolStr = getSymbol();
           Strg.saveString("ItemSymbol", symbolStr);
        }

        this.saveState(Strg, options);

        Strg.saveSectionEnd("" , "ItemState", false);

        } finally {
            //the required value was removed temporarily, restore it
            if (wasReqValInfo != null) {
                if (WasGlobalScriptCheckingDisabled == false) {
                    FList.PE_Sts.GlobalScriptCheckingDisabled = false;
                }

                DelphiSystem.Assert(requiredValueInfo == null, "TInspItem.doSaveStateEx: FRequiredValueInfo = nil");
                requiredValueInfo = wasReqValInfo;

                setReadOnly(true);

                if (!"$=NONE=$".equals(wasReqValInfo.requiredValue) ) {
                    setRequiredValue(wasReqValInfo.requiredValue);
                }

                if (WasDsblCheckTimingFlagMdfctns == false) {
                    FList.PE_Sts.Insp_DisableCheckTimingFlagModifications = false;
                }
            }
        }

    }
    /**
     *  Saves the state of the children items.
     *
     * @param Strg
     * @param checkUniqueSymbols
     */
    @Deprecated
    public void saveChildrenItemsState(@NonNull TAbstractStorage Strg, HashSet<String> checkUniqueSymbols ){
        saveChildrenItemsState(Strg, checkUniqueSymbols, 0);
    }

    /**
     * Nothing to save at this level; the hook is for items that own children.
     */
    public void saveChildrenItemsState(@NonNull TAbstractStorage strg, @Nullable Set<String> checkUniqueSymbols, int options)             // virtual;
  {
    // empty
  }
    @Deprecated
  public void saveState(@NonNull TAbstractStorage strg)
  {
	saveState(strg, 0);
  }
    public void saveState(@NonNull TAbstractStorage strg, int options)          // virtual;
  {
    // Requires FList.
    TPE_Sts peSts = FList.PE_Sts;
	
	if (peSts.Insp_SaveState_OnlyEnabledItems && !isEnabled())
	  DelphiSystem.Assert(false, "TInspItem.saveState: not PE_Sts^.Insp_SaveState_OnlyEnabledItems or isEnabled");

    // ReadOnly is written unless the item is read-only by definition and its true read-only bit
    // agrees. Example: defined read-only and still read-only writes nothing; a user-locked item
    // writes true.
    if (!peSts.Insp_CopyingCpuBeanStateToAnotherCpu)
      if (!getItemReadOnly() || getItemReadOnly() != getTrueReadOnly())
      {
        strg.saveBoolean("ReadOnly", getTrueReadOnly());
        if (peSts.Insp_UserReadOnly_StoredInState)
          strg.saveBoolean("UserReadOnly", (Insp.ITEM_FLAG_isUserReadOnly & FItemState) != 0);
      }
    
    // Only types that take property models write the automatic flag.
    if (isPropertyModelAssignableToThePropertyType()) 
      strg.saveBoolean("PropertyModelIsAutomatic", isPropertyModelAutomaticValueAssigned());
    
    // BasAdvHid only records a level changed from the definition's.
    if (getItemLevel() != FItemItemLevel)
      strg.saveString("BasAdvHid", getItemLevel().getStorageId());
    
    // The flag is written when true, or always with options bit 2; loadState reads a missing key
    // as false.
    if (wasNeverEnabledInChgScript() || (options & 0x2) != 0)
    {
      strg.saveBoolean("ItemWasNeverEnabledInChgScript", wasNeverEnabledInChgScript());
    }
  }
    public void getSimpleStateAttrs(int SimpleStateOptions, @SuppressWarnings("null") @NonNull TStringList AttrNames, @SuppressWarnings("null") @NonNull TStringList AttrValues)
  {
    // Options bit 0 adds the symbol as attribute itm_symb.
    if ((1 & SimpleStateOptions) != 0)
    {
      AttrNames.add("itm_symb");
      AttrValues.add(Utils_XML_Cnv.toXMLformat(getSymbol()));
    }
  }
    public void saveSimpleState(TXML_Storage Ldr, int SimpleStateOptions) // virtual;
  {
    @SuppressWarnings("null") @NonNull TStringList AttrNames = new TStringList();            // String
    @SuppressWarnings("null") @NonNull TStringList AttrValues = new TStringList();           // String
    // The tag is the item name made an identifier, or a fixed placeholder when the name is empty.
    // The value goes into attribute "v".
    String TagName = getItemName();
    if (TagName.isEmpty())
    	TagName = "_unspecified_item_name_";
    else
    	TagName = Utils_Text.makeIdentifier_NotNum(TagName);
    
    getSimpleStateAttrs(SimpleStateOptions, AttrNames, AttrValues);
    AttrNames.add("v");
    AttrValues.add(Utils_XML_Cnv.toXMLformat(getText()));
    Ldr.saveTagWithValues(TagName, AttrNames, AttrValues, true);
    AttrNames.Destroy();
    AttrValues.Destroy();
  }
    public void loadAllItemLinks(TAbstractStorage Strg)            // virtual;
  {
    // empty    
  }
    public void saveAllItemLinks(TAbstractStorage Strg)            // virtual;
  {
    // empty
  }
    public void saveAllLinks(TAbstractStorage Strg)
  {
    // Wraps the subclass links in a Links section.
    Strg.saveSection("Links", true);
    saveAllItemLinks(Strg);
    Strg.saveSectionEnd("", "Links", true);
  }
    @Nullable
  public TInspItem loadLink(TAbstractStorage strg, String name, TInspItem defaultValue)
  {
    String LinkName;            //String
    TInspList AList;            //TInspList
    TInspItem Result;           //TInspItem 
    
    // A missing key returns the caller's default. "NULL" means explicitly no link. Otherwise the
    // search goes through the own list, then each ancestor's list, and finally the main list. An
    // unresolved name returns null rather than the default and is logged in CDE debug mode.
    if (!strg.isCorrectName(name))
      return defaultValue;
    Result = null;
    AList = null;
    LinkName = strg.loadString(name, "");
    if (!"NULL".equals(LinkName))
    {
      // Search the own list first, then the lists of the parent items
      AList = FList;
      while (AList != null)
      {
        Result = AList.findLink(LinkName);
        if (Result != null)
          break;
        if (AList.InItem != null)
          AList = AList.InItem.FList;
        else
          break;
      }
    }
    if (Result == null)
      Result = getMainList().findLink(LinkName);
    if (PEDebug.isCDEdebug() && (Result == null) && !"NULL".equals(LinkName))
    {
      String msg;
      msg = "";
      if (isCDEmode())
        msg = " [from CDE]";
      Utils_Console.logConsoleError_CDE("ERROR: Link from item: " + getItemReferenceStr() + " to item: \"" + LinkName + "\" not found." + msg);
    }
    return Result;
  }
  //================
  
  public void loadLinks(TAbstractStorage Strg) // virtual;
  {
    // The prefix link is loaded only for property-model types with a non-empty identifier.
    setEnableItem(loadLink(Strg, "EnblLink", FEnableItem));
    if (isPropertyModelAssignableToThePropertyType())
    	if (!getPropertyModelIdentifier().isEmpty())
    		setPropertyModelPeripheralPrefix((TStrgPrev)loadLink(Strg, "PropertyModelPeripheralPrefixLink", getPropertyModelPeripheralPrefix()));
  }
    public void saveLink(TAbstractStorage strg, String name, TInspItem item)
  {
    // A target without a symbol cannot be referenced, so it is saved as no link. Strings storages
    // write "NULL" for no link; other storages omit the key, which loadLink then reads as its
    // default. A symbol "NULL" throws, since it would read back as no link.
    if (item != null)
      if (item.FSymbol.length() == 0)
      {
        assert false;
        Insp.errorBeep(FList.PE_Sts);
        item = null;
      }
    if (item != null)
    {
      String symbol;
      symbol = item.getSymbol();
      if ("NULL".equals(symbol))
        throw ExceptionDelphi.Create("Cannot create link to item symbol NULL");
      strg.saveString(name, item.getSymbol());
    }
    else if (strg instanceof TStringsStorage)
    {
      strg.saveString(name, "NULL");
    }
  }
  //================		

  public void saveLinks(TAbstractStorage Strg)
  {
    // The prefix link is saved only when one is set.
    saveLink(Strg, "EnblLink", FEnableItem);
    if (getPropertyModelPeripheralPrefix() != null)
      saveLink(Strg, "PropertyModelPeripheralPrefixLink", getPropertyModelPeripheralPrefix());
  }
    @NonNull
  public String getVersionSpecificDescription()
  {
    // Items mirrored into another component get a fixed sentence. Items of non-processor
    // components collect, inner to outer, the hints of enclosing processor, peripheral-feature or
    // OS condition groups, each followed by a space, with "??? " for an empty hint. It stops at
    // the first group not limited to unsupported processors; if none stops it, the text is
    // emptied.
    StringBuilder Result = new StringBuilder();
    TInspItem Itm;               // TInspItem;
    boolean NotSuppFamilyOnly;   // Boolean;
    TCompnt Bean = null;         // TComponent;
    String ItmHintStr;           // String;
    
    ItmHintStr = "";
    NotSuppFamilyOnly = false;
    Itm = this;
    if (getIsDisplayedInOtherBean())
    {
      if (are_Visible())
      {
        Result.setLength(0);
        Result.append("This property is mirrored from the currently selected target processor component, so its value is not stored in this component but in the processor component.");  
      }
      else
      {
        Result.setLength(0);
        Result.append("This is a global settings specific for currently selected target processor component, so its value is not stored in this component but in the processor component.");
      }
    }		
    else
    {
      Result.setLength(0);
      Bean = getOwnerComponent();
      if (!(Bean instanceof TCpu))
      {
        NotSuppFamilyOnly = true;
        while (!(Itm.FList == null || Itm.FList.InItem == null)) 
        {
          Itm = Itm.FList.InItem; assert Itm != null;
          if (Itm instanceof TCpuCondGrupItem || 
              Itm instanceof TCpuPrphFeatureCondGrupItem ||
              Itm instanceof TOperSystCondGrupItem) 
          {
            ItmHintStr = Itm.getHintWithoutVersionSpecificInfo();
            if (ItmHintStr.length() == 0)
              Result.append("??? ");
            else
            {
              Result.append(ItmHintStr);
              Result.append(' ');
              if ((Itm instanceof TCpuCondGrupItem) && ((TCpuCondGrupItem)Itm).FDisableSelectedCpus && ((TCpuCondGrupItem)Itm).selectedCpusNotSupportedInPE()) 
                ;
              else
              {
                NotSuppFamilyOnly = false;
                break;
              }
            }
          }
        }
        if (NotSuppFamilyOnly)
          Result.setLength(0);
      }
    } 
    // Drops the last character, which is the space after a collected hint.
    if (Result.length() > 0)
      SYSTEM.Delete(Result, Result.length(), 1); // remove the trailing separator
    return UtilsText.safeToString(Result);
  }
    /**
     * Rebuilds errors and warnings from the property model, the automatic value and required-value
     * conflicts. Call it through checkIt or checkIt_Ex, which clear earlier errors first.
     */
    public void check()   // virtual;
  { 
    TCpu mainCpu = null;
    IPropertyModel propertyModel = null;
    boolean errorFromPropertyModelAdded = false;    
    String propertyModelID = getPropertyModelIdentifier();
    TCompnt ownerCompnt = getOwnerComponent();    
    // Model checks run only with a non-empty identifier and an enabled owner component.
    if (!propertyModelID.isEmpty() && ((ownerCompnt != null) && ownerCompnt.getCompEnabled()))
    {
      mainCpu = getTargetProcessor();
      if (mainCpu != null)
    	propertyModel = mainCpu.getPropertyModel();
      if (propertyModel != null)
      { 
        if (!propertyModel.isPropertyModelSupported(propertyModelID))
        {
          setError("Problem in the component: property model is not supported by the selected processor: " + propertyModelID);
          errorFromPropertyModelAdded = true;
        }
        else
        {
          // Bits of the conflict type are tried in order: any of 0xf0 gives an error; else 8 gives
          // an error, or an "Ignored error:" warning when the owner ignores light errors; else 2
          // gives a warning; else 1 gives a "Hint:" warning. Example: 0x0A takes the bit 8 branch.
          int conflictType = propertyModel.getPropertyModelConflictType(this);
          if (conflictType != 0)
          { 
            if ((conflictType & 0xf0) != 0)
            {
              String msg = propertyModel.getPropertyModelConflictMessage(this);
              assert msg != null;
              setError(msg);
              errorFromPropertyModelAdded = true;
            }
            else if ((conflictType & 8) != 0)
            {
              if (ownerCompnt.getLightErrorsIgnored())
                setWarning("Ignored error: " + propertyModel.getPropertyModelConflictMessage(this)); 
              else
              {
                // The error text is extended with the owner's script variable when it is set.
                String errInfo = ownerCompnt.getScriptVariable("PEx_PinAndPropertyModelDynamicConflictResolutionMsg");
                setError(propertyModel.getPropertyModelConflictMessage(this) + 
                         (errInfo == null ? "" : errInfo));
                errorFromPropertyModelAdded = true;
              }
            }
            else if ((conflictType & 2) != 0)
            {
              String msg = propertyModel.getPropertyModelConflictMessage(this);
              assert msg != null;
              setWarning(msg);
            }
            else if ((conflictType & 1) != 0)
            { 
              setWarning("Hint: " + propertyModel.getPropertyModelConflictMessage(this)); 
            }
            else
              assert false;
          }
        }
      }
    }
    // The automatic value is checked in order: no model, unsupported binding, script-forced state,
    // non-assignable type, then the model's own selection. A failed selection on a partly disabled
    // item shows "Property is disabled" instead of an error, and no second error is added when the
    // model already reported one.
    if (isPropertyModelAutomaticValueAssigned())
    { 
      if (ownerCompnt != null && ownerCompnt.getCompEnabled())
      { 
        if (mainCpu == null)
		{
          mainCpu = getTargetProcessor();
          if (mainCpu != null)
            propertyModel = mainCpu.getPropertyModel();
		}
        if (propertyModel == null)
        { 
          setError("Automatic value selection is not supported for the selected processor");
          setPropertyModelSelectedCaption(null);
          setPropertyModelSelectedState(null);
        }
        else if (!isPropertyModelAssigned(mainCpu))
        { 
          setError("Automatic value selection is not supported for the selected property or peripheral");
          setPropertyModelSelectedCaption(null);
          setPropertyModelSelectedState(null);
        }
        else if (propertyModelForcedStateFromScript != null)
        {
          setError("Automatic value selection is not supported for the selected property or peripheral, because state is selected from the script");
        }
        else if (!isPropertyModelAutomaticValueAssignable())
          setError("Automatic value selection is not supported for the selected property type");
        else if (!updatePropertyModelSelectedStateForAutomaticValue(propertyModel))
        { 
          if (isFullyEnabled()) 
          { 
            if (!errorFromPropertyModelAdded)
              setError("Failed to select value automatically. This may be caused due to conflicts in other properties.");
          }
          else
            setExtraText("Property is disabled");
        }
      }
      else setExtraText("Component is disabled");
    }
    else
    {
      // A non-automatic item holds no selection; the setters invalidate macro defines only if one
      // was held.
      setPropertyModelSelectedCaption(null);
      setPropertyModelSelectedState(null);
    }
    // The required value "$=NONE=$" marks conflicting requirements from several owners;
    // in FSL debug mode the values required by all owners are listed in the message.
    TRequiredValueInfo reqValueInfo = requiredValueInfo;  
    if (reqValueInfo != null && "$=NONE=$".equals(reqValueInfo.requiredValue))
    {
      String conflictMsg = "Conflict in required values from components in the project";
      if (PEDebug.isFSLdebug())
      {
    	  boolean addComma = false;
    	  // Example: two owners requiring "1" and "2" give the message ending in ': "1", "2"'.
    	  for(TRequiredValueInfo.RequirmentOwnerInfo ownerInfo: reqValueInfo.owners)
    	  {
    		    conflictMsg += (addComma ? ", ":": ") + "\""+ownerInfo.getRequiredValue()+"\"";
    		    addComma = true;
    	  }
      }
      setError(conflictMsg);
    }
  }
  // Clears the previous error (keeping change/TS2 messages) and checks the item again.
  // Does not send invalidate message when error sign is set and error changes.
  public void checkIt()
  {
    clearError_KeepChgTs2();
    check();
  }
  // Safe caller for CheckIt function.
  public void checkIt_Ex()
  {
    // Asserts and returns if the item is being destroyed. A nested call returns at once.
    if ((Insp.ITEM_FLAG_isDESTROYING & FItemState) != 0)
    {
      assert false : "TInspItem.checkIt_Ex() invoked after property destroyed " + getItemReferenceStr();
      return;
    }
    if ((Insp.ITEM_FLAG_isINSIDE_CHECK_EX & FItemState) != 0) 
      return;                            
    // ^- Eliminate recursive calls while enabling/disabling
    boolean wasError = get_Error();
    boolean wasErrSign = (FSttsSign == Insp.INSPII_ERROR);
    FItemState |= Insp.ITEM_FLAG_isINSIDE_CHECK_EX; // FInCheckItEx;  
    try
    {   
      checkIt(); 
    }
    finally
    {
      FItemState &= ~Insp.ITEM_FLAG_isINSIDE_CHECK_EX; // FInCheckItEx;
      // == binds tighter than ^, so each side compares an old flag with the new one. The list is
      // told only when the error flag or the error sign flipped; this needs FList.
      if (wasError ^ get_Error() || wasErrSign ^ FSttsSign == Insp.INSPII_ERROR)
        FList.changedErrorText();
    }
  }
  // IPEInspectorItem interface method - re-checks the item.
  @Override
  public void refresh() {checkIt_Ex();}
    public void checkErrorText()   // virtual;
  {
  }
  // Clears the error and warning state of the item.
  public void clear_Error()
  {
    // Warnings are always cleared. Full clearing happens only when the error flag is set;
    // set_Error(false) comes last because it keeps the error while any 0x3000 bit remains. Since
    // fChgTs2Warn was just emptied, the else branch runs whenever error text shows with a
    // non-empty extra text.
    fChgTs2Warn = "";
    FItemState &= ~Insp.ITEM_FLAG_isCHG_WARN; // ~0x4000; // FChgWarn;
    FItemState &= ~Insp.ITEM_FLAG_isTS2_WARN; // ~0x8000; // FTs2Warn;
    if (get_Error())
    {
      setExtraText("");
      setErrorText(false);
      if (FSttsSign == Insp.INSPII_ERROR)
        setStatusSign(Insp.INSPII_OK);
      FItemState &= ~Insp.ITEM_FLAG_isCHG_ERROR; // ~0x1000; // FChgError;
      FItemState &= ~Insp.ITEM_FLAG_isTS2_ERROR; // ~0x2000; // FTs2Error;
      fChgTs2Error = "";
      set_Error(false);
    }
    else if (getErrorText() && !FExtraText.equals(fChgTs2Warn))
    { // Actual Warning hint was shown but TS2 warning was not set,
      // because while it was over item could be changed by user
      if (getExtraText().startsWith("Warning: ") || FExtraText.startsWith("Hint: ") || FExtraText.startsWith("Ignored error: ")) 
        setExtraText(""); // Clear Hint message shown on mouse down
      setErrorText(false);
    }
  }
 // ClearError

  // Clear "Error" independly on How was set.
  public void clearError()
  { 
    clear_Error();
  }
  // Restore Original Change Error or TS2 hint, keeping Warning hints
  public boolean clearError_KeepChgTs2()
  { 
    // A chg or ts2 error survives: its text is shown again and true returned. Otherwise everything
    // is cleared and a saved warning is issued again through the setter of its own kind, returning
    // false.
    if (isChgTs2Error()) 
    { 
      setExtraText(fChgTs2Error); // re-set TS2 error
      return true;
    }
    String WasChgTs2Warn = fChgTs2Warn;
    boolean Ts2Warn = (Insp.ITEM_FLAG_isTS2_WARN & FItemState) != 0;
    clear_Error();
    if (WasChgTs2Warn.length() != 0) 
    {
      if (Ts2Warn)                 
        setTs2Warning(WasChgTs2Warn); 
      else setChgWarning(WasChgTs2Warn);
    }
    return false;
  }
  // Clear message set from TS2.
  // Don't clear Error but restore Error text
  @SuppressWarnings("null")
  public void clearTs2Message()
  {
    // The ts2 warning text is removed only if it is still shown and no 0x3800 bit is set. A ts2
    // error clears all error state, and the list is told once the error flag is off.
    if ((Insp.ITEM_FLAG_isTS2_WARN & FItemState) != 0)     // ts2 warning
    {
      if (getErrorText() && ((0x3800 & FItemState) == 0) && fChgTs2Warn.equals(FExtraText))
      {
        setExtraText(""); // Remove warning message
        setErrorText(false);
      }
      fChgTs2Warn = "";
      FItemState &= ~Insp.ITEM_FLAG_isTS2_WARN; // ~0x8000;
    }
    if (get_Error() && ((Insp.ITEM_FLAG_isTS2_ERROR & FItemState) != 0)) // ts2 error
    {
      clear_Error();       // Message is  clear
      if (!get_Error())
        FList.changedErrorText();
    }
  }
     // ClearTs2Message

  // Clear message set from manually Change procedure.
  @SuppressWarnings("null")
  public void clearChgMessage()
  {
    // Counterpart of clearTs2Message for messages set by the change procedure.
    if ((Insp.ITEM_FLAG_isCHG_WARN & FItemState) != 0)     // chg warning
    {
      if (getErrorText() && ((0x3800 & FItemState) == 0) && fChgTs2Warn.equals(FExtraText))
      {
        setExtraText(""); // Remove warning message
        setErrorText(false);
      }
      fChgTs2Warn = "";
      FItemState &= ~Insp.ITEM_FLAG_isCHG_WARN; // ~0x4000;
    }
    if (get_Error() && ((Insp.ITEM_FLAG_isCHG_ERROR & FItemState) != 0)) // chg error
    {
      clear_Error();       // Message is  clear
      if (!get_Error())
        FList.changedErrorText();
    }
  }
     // ClearChgMessage

  public boolean isChgTs2Error()
  {
    // True when an error is set and any 0x3000 bit is set.
    if (get_Error() && ((0x3000 & FItemState) != 0)) // (FTs2Error OR FChgError)  - ts or chg error
    {
      return true;
    }
    else
    {
      return false;
    }
  }
	/**
	 * Sets a new {@link IInspectorDropDownItemTypeSpec} with its own list of possible values
	 * for drop downs of the item.
	 * 
	 * @param newType the new possible values
	 */
	protected void setDropDownListType(@NonNull IInspectorDropDownItemTypeSpec newType) {
		this.dropDownListType = newType;
	}
	/**
	 * Defines a drop down list with a set of possible values for JUnit tests.
	 * 
	 * @param items the possible values that will appear in the drop downs list
	 */
	public void setDropDownListTypeForTest(@NonNull List<String> items) {
		setDropDownListType(TypesJUnitSupport.createTypeForJUnitTest(items));
	}
	/**
	 * Clears the information that describes the type of the item.
	 */
	protected void removeDropDownListType() {
		this.dropDownListType = null;
	}
	/**
	 * Gets the drop down list type descriptor for this item.
	 * 
	 * @return the drop down list type for this item, or null if none is set
	 */
	@Nullable public final IInspectorDropDownItemTypeSpec getDropDownListType() {
		return this.dropDownListType;
	}
	/**
	 * @return the name of the drop down list type, or an empty string if no type is set
	 */
	@NonNull
	public String getFullTypeSpecName()
	{
		final IInspectorDropDownItemTypeSpec typeSpec = getDropDownListType();

		if (typeSpec == null) {
			return "";
		}

		return typeSpec.getName();
	}
	/**
	 * Finds dropdown type by name in the types files of the item list.
	 * 
	 * @param typeName the name of the type
	 * @return the dropdown type description or null when no types files are available
	 *         or the type is not found
	 */
	@Nullable
	protected IInspectorDropDownItemTypeSpec findDropDownItemTypeByName(@NonNull String typeName) {
    	// Requires FList; null when the list has no types files.
    	final IInspectorTypesFilesCollection typesFiles = FList.getTypesFiles();

    	return ((typesFiles != null) ? typesFiles.findType(typeName) : null);
	}
	/**
	 * Finds Type by Name, first with the type name prefix of the main list, then without it.
	 *
	 * @param typeSpecName 
	 * @return  Type Spec or <b>null</b>
	 */
	@Nullable
    @Deprecated
    public TTypeSpec findTypeSpecByName(String typeSpecName)
    {
		// Tries the name with the main list's type prefix, then without it. Failing that, it
		// renames the component part before "@" through autoRenameComponent and retries
		// recursively. Example: "Old@T" with "Old" renamed to "New" retries "New@T". An unchanged
		// name ends the recursion with null; CDE names starting "PE_CDE@" return null at once.
		int NewTypeIndex;
		String itemName;       // NewTypeSpecName
		String componentName;  // CompName
		
    	/* Try to get Type with list prefix */
    	NewTypeIndex = FList.PE_Sts.TypeSpecList.find_Java(getMainList().getTypeNamePrefix() + typeSpecName);
    	
    	/* Try to get Type without list prefix */
    	if (NewTypeIndex < 0) {
    		NewTypeIndex = FList.PE_Sts.TypeSpecList.find_Java(typeSpecName);
    		
	    	if (NewTypeIndex < 0) {
				if (isCDEmode() && typeSpecName.startsWith("PE_CDE@"))
					return null;
				
	    		// try again with the auto-renamed component name prefix
	    		final int indexOfSep = typeSpecName.indexOf("@");  /* The index of separator '@' in the string */
	    		if (indexOfSep > 0) {
	    			componentName = SYSTEM.Copy(typeSpecName, 1, indexOfSep);
	    			StringBuffer renamed = new StringBuffer(componentName);
	    			boolean done = Config.autoRenameComponent(Types.TAutoRenameCompType.arbCPU_OR_BEAN, renamed);
	    			
	    			if (done && !renamed.toString().contentEquals(componentName)) {
	    				itemName = renamed.toString() + SYSTEM.Copy(typeSpecName, indexOfSep + 1, typeSpecName.length());
	    				return findTypeSpecByName(itemName);
	    			}
	    		}
	    		
	    		return null;  //nothing changed
	    	}
    	}
    	
    	assert NewTypeIndex >= 0;
    	
		return (TTypeSpec) FList.PE_Sts.TypeSpecList.getObject(NewTypeIndex);
    }
    /**
     * Strips everything up to and including each "@" (asserted not to occur). Example with
     * assertions off: "Comp@Type" gives "Type".
     */
    @NonNull
	public String getTypeSpecName()
	{
		final StringBuilder typeSpecName = new StringBuilder();
		typeSpecName.append(getFullTypeSpecName());
		while (true) {
			int index_xor = typeSpecName.indexOf("@");
			if (index_xor < 0)
				break;
			assert false;
			SYSTEM.Delete(typeSpecName, 1, index_xor + 1);
		}
		return UtilsText.safeToString(typeSpecName);
	}
    /**
     * An unknown name is logged and removes the type; an empty name removes it silently.
     */
    public void setTypeSpecName(@NonNull String typeSpecName) {
		if (!UtilsText.isEmpty(typeSpecName)) {
			final IInspectorDropDownItemTypeSpec type = findDropDownItemTypeByName(typeSpecName);

			if (type == null) {
				removeDropDownListType();
	            Utils_Console.logConsoleError("Error: Unknown type info: " + typeSpecName + " in item " + getItemReferenceStr());
			} else {
				setDropDownListType(type);
			}
			
		} else {
			removeDropDownListType();
		}
	}
    protected IInspectorTypesFilesCollection getTypesFiles() {
		return (this.FList == null) ? null : this.FList.getTypesFiles();
	}
 // values required for this item by its owners
	
	@Nullable public TStrgPrev getPropertyModelPeripheralPrefix()
	{
		return this.propertyModelPeripheralPrefixLink;
	}
    public void setPropertyModelPeripheralPrefix(@Nullable TStrgPrev link)
	{
		// Types that take no property model never keep a link (asserted); the link is silently
		// dropped when assertions are off.
		if (!isPropertyModelAssignableToThePropertyType())
		{
			assert link == null;
			link = null;
		}
		
		this.propertyModelPeripheralPrefixLink = link;
	}

  /**
   * Returns index of first enum value for case insensitive item value
   * @param newText
   *          value to check
   * @return -1 - not found or it is not a drop-down item type.
   *         0,1... - index of the first case insensitive match in the drop-down value list
   */
  protected int getDropDownIndexForCaseInsensitiveText(@NonNull String newText) {
    // Example: values "Low", "High" and text "high" give 1; the first match wins when values
    // differ only in case.
    IInspectorDropDownItemTypeSpec type = getDropDownListType();
    if (type == null) {
      return -1;
    }

    List<IInspectorDropDownValue> values = type.getDropDownValues();
    for (int newIndex = 0; newIndex < values.size(); newIndex++) {
      if (values.get(newIndex).getText().equalsIgnoreCase(newText)) {
        return newIndex;
      }
    }

    return -1;
  }
  /**
   * Fills a fresh binding through makeDefines and lists its symbols, then its lists, both counted
   * together against maxLines. Entries over 128 characters are cut through makeSubString(1, 64)
   * and get "...". Example: maxLines 24 with 30 symbols gives 24 lines, a marker, and no lists.
   * The binding is destroyed in finally.
   */
  public String getDefinedSymbols(boolean html, int maxLines) {
    StringBuilder Result = new StringBuilder();
    String NewLine = html ? "<BR/>" : "\r";
    int TotalCnt = 0;
    StringBuffer Str = new StringBuffer();

    Result.setLength(0);
    Result.append("--------");
    Result.append(NewLine);
    Result.append("SYMBOL=");
    if (html) {
      Result.append("<tt>");
    }
    Result.append(getIdSymbol());
    if (html) {
      Result.append("</tt>");
    }

    TMP_Bindings mpBinding = new TMP_Bindings(true);
    try {
      makeDefines(mpBinding);
      TStringList symbols = mpBinding.getAllSymbolsSorted();
      TStringList lists = mpBinding.getAllListNamesSorted();

      if (symbols.count() > 0 || lists.count() > 0) {
        TotalCnt = 0;
        TStringsEnumerator listE = symbols.getEnumerator();
        while (listE.moveNext()) {
          Str.setLength(0);
          Str.append(listE.getCurrent());
          Str.append('=');
          String symbValue = mpBinding.getSymbolValueForDisplay(listE.getCurrent());
          assert (symbValue != null);
          Str.append(symbValue);
          // An empty value is shown as a pair of quotes, e.g. SYM="", so it is visible.
          if (symbValue.length() == 0) {
            Str.append("\"\"");
          }
          if (Str.length() > 128) {
            SYSTEM.makeSubString(Str, 1, 64);
            Str.append("...");
          }
          // In HTML only < and > are escaped, keeping symbol text from turning into tags.
          if (html) {
            String escaped = Utils_Text.stringReplaceAll(Utils_Text.stringReplaceAll(
                UtilsText.safeToString(Str), "<", "&lt;"), ">", "&gt;");
            Str.setLength(0);
            Str.append(escaped);
          }
          Result.append(NewLine);
          Result.append(' ');
          Result.append(Str);
          if (++TotalCnt == maxLines) {
            Result.append(NewLine);
            Result.append(" ... and some other symbols ...");
            break;
          }
        }
        if (TotalCnt < maxLines) {
          listE = lists.getEnumerator();
          while (listE.moveNext()) {
            TListInfo li = mpBinding.getList(listE.getCurrent());
            Str.setLength(0);
            assert (li != null);
            Str.append(li.getListInString(false, '[', ']', '|'));
            if (Str.length() > 128) {
              SYSTEM.makeSubString(Str, 1, 64);
              Str.append("...");
            }
            Result.append(NewLine);
            Result.append(' ');
            Result.append(listE.getCurrent());
            Result.append('=');
            Result.append(Str);
            if (++TotalCnt == maxLines) {
              Result.append(NewLine);
              Result.append(" ... and some other symbols (lists) ...");
              break;
            }
          }
        }
      } else {
        Result.append(NewLine);
        Result.append(" no symbols defined");
      }
    } finally {
      mpBinding.Destroy();
    }

    return UtilsText.safeToString(Result);
  }
  /**
   * <p>
   * Gets current project configuration status.
   * </p>
   * 
   * @return reference to the project configuration status containing all project level flags that
   *         alters behavior of the items in the inspector editor. Note: the value can be null!
   */
  @Nullable
  public TPE_Sts getPE_Sts() {
    // Null for an item not in a list; callers such as isCDEmode treat that as default flags.
    return FList == null ? null : FList.PE_Sts;
  }
  /**
   * <p>
   * Gets state of the CDE mode.
   * </p>
   * 
   * @return true if Processor Expert is running in CDE mode, otherwise false
   */
  protected final boolean isCDEmode() {
    TPE_Sts peSts = getPE_Sts();
    if (peSts == null) {
      return false;
    }
    return peSts.CDE;
  }
  /**
   * <p>
   * Gets state of the automatic test running.
   * </p>
   * 
   * @return True if an automatic test is running, false otherwise.
   */
  protected final boolean isAutoTestRunning() {
    TPE_Sts peSts = getPE_Sts();
    if (peSts == null) {
      return false;
    }
    return peSts.AutoTest_TestRunning;
  }
    public String getHint() {
    return FHint;
  }
    public void setHint(String newHintStr) {
    assert (newHintStr != null);
    FHint = StringPool.intern(newHintStr);
  }
  /**
   * <p>
   * Gets hint without version specific beans information.
   * </p>
   * 
   * @return Hint string with removed version specific information
   */
  @NonNull
  public String getHintWithoutVersionSpecificInfo() {
    // Strips version-specific help from the trimmed hint. When a peripheral prefix link exists,
    // the target processor is enabled and the binding is supported, it appends the bit fields the
    // model's init sequence modifies: one inline, several as a "<br/> - " list ending in ".". Any
    // exception returns the trimmed raw hint.
    try {
      if ((FList == null) || (FList.PE_Sts == null)) {
        // We are not able to find target version
        return CPUindex.removeVersionSpecificBeanHelpFromHtmlStr(UtilsText.safeTrim(FHint), null);
      }

      TCpu targetProcessor = getTargetProcessor();
      if (targetProcessor == null) {
        // We are not able to find target version
        return CPUindex.removeVersionSpecificBeanHelpFromHtmlStr(UtilsText.safeTrim(FHint), null);
      }

      String result =
          CPUindex.removeVersionSpecificBeanHelpFromHtml_ForTgtCpu(targetProcessor,
              UtilsText.safeTrim(FHint));

      if ((getPropertyModelPeripheralPrefix() != null) && targetProcessor.getEnabled()
          && isPropertyModelAssigned(targetProcessor)) {

        // It is property that can be configured by property model

        IPropertyModel propModel = targetProcessor.getPropertyModel();
        assert (propModel != null);

        String propModelId = getPropertyModelIdentifier();
        assert (propModelId != null);

        List<IRegisterConfigSequence.IRegisterConfigurationStep> configSeq =
            propModel.getPropertyModelInitSequence(this).getConfigSequence();

        List<String> modifiedBitFields = new ArrayList<String>();

        for (IRegisterConfigSequence.IRegisterConfigurationStep step : configSeq) {
          for (IRegisterConfigSequence.IRegisterModification reg : step.getRegsModitications()) {

            String bitFieldName = reg.getBitFieldName();
            if (bitFieldName == null) {
              // A missing bit-field name is looked up in the register database through the union
              // of clear and set masks. An unknown register gives "", which becomes "unspecified".
              IControlRegister regDB = targetProcessor.getControlRegisterDevice(reg.getRegisterName());
              if (regDB != null) {
                bitFieldName = regDB.getBitFieldName(reg.getClrRegMask().or(reg.getSetRegMask()));
              } else {
                bitFieldName = "";
              }

            }

            if (bitFieldName.isEmpty()) {
              bitFieldName = "unspecified";
            }

            modifiedBitFields.add(bitFieldName + " bit field in the " + reg.getRegisterName()
                + " register");

          }
        }

        if (!modifiedBitFields.isEmpty()) {
          result += "<p/>This item modifies";

          if (modifiedBitFields.size() == 1) {
            result += " " + modifiedBitFields.get(0);
          } else {
            result += ":";
            for (String modification : modifiedBitFields) {
              result += "<br/> - " + modification;
            }
            result += ".";
          }

        }
      }

      return result;
    } catch (Exception ex) {
      PEDebug.printStackTraceForDebug(ex);
      return UtilsText.safeTrim(FHint);
    }
  }
  /**
   * <p>
   * Creates dynamic part of hint describing current value of inspector item set to the user value
   * "Automatic value".
   * </p>
   * 
   * <p>
   * <i>Notes for descendants:</i><br/>
   * <i>For inspector items that have possibility to set value according user settings, override
   * this method and place some commentary about selecting automatic value.</i>
   * </p>
   * 
   * @param htmlFormat
   *          true to create hint using HTML tags (to bold, italic etc., false otherwise
   * @param options
   *          Option flags that alter behavior of the function
   * @return Hint text
   */
  protected String getInternHintForAutomaticValue(boolean htmlFormat, int options) {
    // Options bit 4 suppresses this text.
    if ((options & 4) != 0) {
      return "";
    }

    if (!htmlFormat) {
      return "\r" + "Description for the current value" + " (" + getText() + ") - "
          + "The value represents \"no user requirement\". In this case requirements from other component may be applied. If there are no requirements, after reset configuration is used.";
    } else {
      return "<P/><I>"
          + "Description for the current value"
          + "</I> ("
          + Utils_XML_Cnv.textToAmpersand(getText())
          + ") - "
          + "The value represents \"no user requirement\". In this case requirements from other component may be applied. If there are no requirements, after reset configuration is used.";
    }
  }
  /***
   * <p>
   * Gets hint displayed in third column of the inspector.
   * </p>
   * 
   * @param htmlFormat
   *          true to create hint using HTML tags (to bold, italic etc., false otherwise
   * @param options
   *          Option flags that alter behavior of the function
   * @return Hint text or empty string
   */
  protected String getInternHintForThirdColumn(boolean htmlFormat, int options) {
    // No extra text is shown during an error or chg/ts2 warning; with options bit 4 the detail
    // text is used. Example: automatic item, bit 4 off, extra text equal to the auto-selected
    // caption "Fast" gives "Selected value: Fast". Text equal to the plain value gives nothing.
    String Result;
    String NewLine = htmlFormat ? "<P/>" : "\r";
    String fontHighlightBegin = htmlFormat ? "<FONT COLOR=\"DarkSlateBlue\">" : "";
    String fontHighlightEnd = htmlFormat ? "</FONT>" : "";

    String autoSelectedText = getAutoSelectedText();

    String displayExtraText;
    if (get_Error() || (fChgTs2Warn.length() != 0)) {
      displayExtraText = "";
    } else if ((options & 4) == 0) {
      displayExtraText = getExtraText();
    } else {
      displayExtraText = getUI_DetailText();
    }

    if (((options & 4) == 0) && (autoSelectedText != null)
        && (!autoSelectedText.isEmpty()) && autoSelectedText.equals(displayExtraText)) {
      Result = NewLine + "Selected value: " + fontHighlightBegin + autoSelectedText + fontHighlightEnd;
    } else if ((displayExtraText != null) && (!displayExtraText.isEmpty())
        && (!displayExtraText.equals(getText()))
        && !(((options & 4) != 0) && isAutomaticValueAssigned() && displayExtraText.equals(autoSelectedText))) {

      Result =
          NewLine + "Detailed info related to the selected value: " + fontHighlightBegin
              + displayExtraText + fontHighlightEnd;
    } else {
      Result = "";
    }
    return Result;
  }
  /**
   * <p>
   * Gets string with possibly formated hint for UI item text.
   * </p>
   * 
   * @param htmlFormat
   *          Indication that result should be html formated
   * @param options
   *          Option flags that alter behavior of the function
   * @return Hint text, possibly empty
   */
  @NonNull
  public String getInternHintForUI(boolean htmlFormat, int options) {
    // Assembles the UI hint: the version-free hint with dynamic register links resolved, image
    // tags replaced in HTML, automatic-value and required-value notes, and a trailing period. A
    // not-enabled notice, always in HTML, is prefixed last.
    StringBuilder TmpBuf = new StringBuilder();
    StringBuffer Result = new StringBuffer();
    int PP = 0;
    int PPA = 0;
    int PPE = 0;
    String Alt = "";

    TCompnt Bean = null;
    String uses = "";
    String str = "";
    String str2 = "";
    StringBuilder ReasonHint = new StringBuilder();
    String ResultUpperCase = "";
    TStringList ReqValReasons = null;

    int ReplaceBeg = 0;
    int ReplaceParamEnd = 0;
    int ReplaceEnd = 0;

    Result.setLength(0);
    Result.append(getHintWithoutVersionSpecificInfo());

    // Replace %INDEX by symbols
    // <A HREF='..\..\DOCS\DynamicregisterName.HTML' NAME='%symbolName'>text</A>
    ResultUpperCase = SysUtils.UpperCase(UtilsText.safeToString(Result));
    if (ResultUpperCase.length() != 0) {
      // Each anchor to DynamicregisterName.HTML whose NAME starts with % is replaced by the
      // owner's define value of that name. Positions are 1-based via 1 + indexOf, and the
      // upper-case copy is rebuilt after each replacement so positions stay aligned. Undefined
      // names keep their anchor, and the search resumes after it.
      ReplaceBeg = 1 + ResultUpperCase.indexOf("<A HREF=\"..\\..\\DOCS\\DYNAMICREGISTERNAME.HTML\" NAME=\"%");
      if (ReplaceBeg > 0) {
        Bean = getOwnerComponent();
        if (Bean != null) {
          do {
            ReplaceParamEnd =
                1 + SYSTEM.Copy(ResultUpperCase,
                    ReplaceBeg + "<A HREF=\"..\\..\\DOCS\\DYNAMICREGISTERNAME.HTML\" NAME=\"%".length(),
                    ResultUpperCase.length()).indexOf("\"");
            if (ReplaceParamEnd <= 0) {
              break;
            }
            ReplaceParamEnd += ReplaceBeg
                + "<A HREF=\"..\\..\\DOCS\\DYNAMICREGISTERNAME.HTML\" NAME=\"%".length() - 1;

            PP = ReplaceBeg; // Start of <A tag
            Alt =
                SYSTEM.Copy(
                    Result,
                    ReplaceBeg + "<A HREF=\"..\\..\\DOCS\\DYNAMICREGISTERNAME.HTML\" NAME=\"%".length(),
                    ReplaceParamEnd
                        - (ReplaceBeg
                            + "<A HREF=\"..\\..\\DOCS\\DYNAMICREGISTERNAME.HTML\" NAME=\"%".length())).trim();

            assert (Alt != null);

            String symbVal = Bean.PrgDefines.getSymbolValue(Alt);
            if (symbVal != null) {
              ReplaceEnd =
                  1 + SYSTEM.Copy(ResultUpperCase, ReplaceParamEnd, ResultUpperCase.length())
                      .indexOf("</A>");
              if (ReplaceEnd <= 0) {
                break;
              }
              ReplaceEnd += ReplaceParamEnd - 1;
              PPE = ReplaceEnd + "</A>".length();
              TmpBuf.setLength(0);
              TmpBuf.append(SYSTEM.Copy(Result, 1, PP - 1));
              TmpBuf.append(symbVal);
              TmpBuf.append(SYSTEM.Copy(Result, PPE, Result.length()));
              Result.setLength(0);
              Result.append(TmpBuf);
              ResultUpperCase = SysUtils.UpperCase(UtilsText.safeToString(Result));
            }
            ReplaceBeg =
                1 + SYSTEM.Copy(ResultUpperCase, PP + 1, ResultUpperCase.length()).indexOf(
                    "<A HREF=\"..\\..\\DOCS\\DYNAMICREGISTERNAME.HTML\" NAME=\"%");
            if (ReplaceBeg <= 0) {
              break;
            }
            ReplaceBeg += PP;
          } while (true);
        } // if (Bean != null)
      } // if (ReplaceBeg > 0)
    }

    // After fixTextForHtml, each <IMG ...> tag is cut out and its ALT text, if any, inserted at
    // the tag's position.
    if (htmlFormat) {
      String fixed = Utils_XML_Cnv.fixTextForHtml(UtilsText.safeToString(Result), true);
      Result.setLength(0);
      Result.append(fixed);

      // Replace every image tag by its alternate text
      do {
        // Find '<IMG '
        PP = 1 + SysUtils.UpperCase(UtilsText.safeToString(Result)).indexOf("<IMG ");
        if (PP <= 0) {
          break;
        } // if
        // Find portion ALT=
        PPE = PP;
        while (true) {
          PPE = PPE + 1;
          if (PPE > Result.length()) {
            break;
          } // if
          if ("ALT=\"".equalsIgnoreCase(SYSTEM.Copy(Result, PPE, 5))) {
            PPE = PPE + 5; // ALT=" is 5 chars long
            PPA = PPE;
            while (PPE < Result.length() && Result.charAt(PPE - 1) != '"') { // while
              PPE = PPE + 1;
            } // while
            if (PPE >= Result.length()) {
              break;
            } // if
            Alt = SYSTEM.Copy(Result, PPA, PPE - PPA);
          } // if
          if (Result.charAt(PPE - 1) != '>') {
            continue;
          }
          // Image is found and point PP indicates to its begin, take a whole tag out
          SYSTEM.Delete(Result, PP, PPE - PP + 1);
          if (Alt.length() != 0) {
            // Insert alternate text at PP
            SYSTEM.Insert(Alt, Result, PP);
            PP = PP + Alt.length();
          }
          PPE = PP;
          break;
        }
      } while (PPE < Result.length());
    }

    // Options bit 2 suppresses everything below. Bit 4 adds an automatic-status preface and the
    // third-column text when it belongs in the tooltip. Bit 0x10 drops the sentence on how to
    // re-enable automatic configuration.
    if ((options & 2) == 0) {

      if ((options & 4) != 0) {

        if (isAutomaticValueAssigned()) {

          Result.insert(
              0,
              (htmlFormat ? "<i><FONT COLOR=\"DarkSlateBlue\">" : "")
                  + "Automatic enabled - there is no user requirement for configuration. The value was selected automatically based on register configuration specified by other properties or based on after reset value."
                  + (htmlFormat ? "</FONT></i><p/>" : ""));

        } else if (isAutomaticValueAssignable()) {
          if (getReadOnly()) {
            if (!getItemReadOnly()) {
              Result.insert(
                  0,
                  (htmlFormat ? "<i><FONT COLOR=\"DarkSlateBlue\">" : "")
                      + "Automatic configuration of the property is disabled."
                      + (htmlFormat ? "</FONT></i><p/>" : ""));
            }
          } else {
            str = "Automatic configuration of the property is currently disabled.";
            if ((options & 0x10) == 0) {
              str += " To enable this feature, enter empty value or use popup menu.";
            }
            Result.insert(0,
                (htmlFormat ? "<i><FONT COLOR=\"DarkSlateBlue\">" : "") + str
                    + (htmlFormat ? "</FONT></i><p/>" : ""));
          }
        }

      }

      if (((options & 4) != 0)
          && isExtraTextDisplayedInTooltip((options & 8) != 0)) {

        Result.append(getInternHintForThirdColumn(htmlFormat, options));

      }

      if (isPropertyModelAutomaticValueAssigned()) {
        Result.append(getInternHintForAutomaticValue(htmlFormat, options));
      }

      // Requirement owners are grouped by reason text, each group listing owner node names. A
      // single owner that is this item's own component gets its own wording instead. Groups are
      // written in reverse order. Example: one foreign owner C with reason "r" gives "...
      // component(s): C because of the following reason: r."
      TRequiredValueInfo reqValueInfo = requiredValueInfo;

      // Info about requirements
      if (reqValueInfo != null) {

        if (Result.length() != 0) {
          if (htmlFormat) {
            Result.append("<p/>");
          } else {
            Result.append("\r");
          }
        }

        if (htmlFormat) {
          Result.append("<FONT COLOR=\"DarkSlateBlue\">");
        }
        
        
        ReasonHint.setLength(0);
        ReasonHint.append("This value is required by the component(s): ");
        
        ReqValReasons = new TStringList();        
        
        for (TRequiredValueInfo.RequirmentOwnerInfo ownerInfo : reqValueInfo.owners) {
          
          // Get reason text trimmed (for comporing)
          uses = ownerInfo.getReasonDescription().trim();
          assert (uses != null);
          
          // Look for wether the text already exists
          PPA = ReqValReasons.indexOf(uses);
          if (PPA < 0) {
            PPA = ReqValReasons.addObject(uses, new TStringList());
          }
          
          Bean = (TCompnt)FList.PE_Sts.Project.findNumbId(Cnfgrtns.TNodeType.ntBEAN, ownerInfo.getOwnerCompId());
           if(Bean != null) {
             
             
             if (reqValueInfo.owners.size() == 1 && Bean == this.getOwnerComponent()) {
               ReasonHint.setLength(0);
               ReasonHint.append("This value is required due to another component setting");
               if (uses.length() != 0) {
                 ReasonHint.append(": ");
                 ReasonHint.append(uses);
               }
               
               // Clear whole list (unassing string store from objects)
               Utils_Mem.clearStringsWithObjects(ReqValReasons);
               
             } else {
               ((TStringList)ReqValReasons.getObject(PPA)).add(Bean.getNodeNameWithType());
             }             
           }
        } 
        
        // Add reasons to hint
        PP = ReqValReasons.count();
        while(PP > 0) {
          PP--;
          if (ReasonHint.charAt(ReasonHint.length() - 1) != ' ') {
            ReasonHint.append(", ");
          }
          ReasonHint.append(((TStringList)ReqValReasons.getObject(PP)).getCommaText());
          uses = ReqValReasons.get(PP);
          if (uses.length() != 0) {
            ReasonHint.append(" because of the following reason: ");
            ReasonHint.append(uses);
          }
        }
        Utils_Mem.freeStringsWithObjects(ReqValReasons);
        ReqValReasons = null;
        
        if (htmlFormat) {
          Result.append(ReasonHint);
          Result.append(".</FONT>");
        } else {
          Result.append(ReasonHint);
          Result.append('.');
        }

      }
    }

    // Trailing space characters are trimmed, and a period added unless the text ends with "." or
    // ">".
    if (Result.length() != 0) {
      while ((Result.length() > 0)
          && Character.isSpaceChar(Result.charAt(Result.length() - 1))) {
        SYSTEM.Delete(Result, Result.length(), 1);
      }
      // Add a dot at the end
      int len = Result.length();
      if (Result.charAt(len - 1) != '.' && Result.charAt(len - 1) != '>') {
        Result.append('.');
      }
    }

    // The reason text starts with a space, e.g. " due to value selected in property X", so it
    // reads on from "not enabled".
    str2 = getReasonWhyNotEnabled(false, false);
    if (str2 != null) {
      uses =
          "<FONT COLOR=\"DarkSlateBlue\">" + "This item is <b>not enabled</b>" + str2 + "."
              + "</FONT>" + "<P/>";

      Result.insert(0, uses);
    } else if (PEDebug.isCDEdebug()) {
      if (!canBeDisplayed()) {
        Result.insert(0, "This item is <b>not visible</b>.<P/>");
      } else {
        if (getItemLevel() == Insp.TItemLevel.itlHIDDEN) {
          Result.insert(0, "This item is <b>HIDDEN</b>.<P/>");
        }
      }
    }

    return UtilsText.safeToString(Result);
  }
    @Deprecated
  public String getShowHint(SYSTEM_PBOOLEAN htmlRef) {
    return getInternHintForUI(htmlRef.val, 0);
  }

	public String getHintForUI(boolean htmlFormat, int options) {
		// A destroyed item gets no hint.
		if (getDestroying()) {
			return "";
		}

		String Result = getInternHintForUI(htmlFormat, options);

		final String thisHelpAddition = getVersionSpecificDescription();

		String newPargrph = htmlFormat ? "<P/>" : "\r";
		// #version specific help
		if (thisHelpAddition.length() != 0) {
			if (!htmlFormat) {
				Utils_XML_Cnv.removeHtmlTags(thisHelpAddition);
			}

			int len = Result.length();
			if (Result.length() != 0 && Result.charAt(len - 1) != '.' && Result.charAt(len - 1) != '>') {
				Result += ".";
			}

			Result += newPargrph;

			if (htmlFormat) {
				Result += "<FONT COLOR=\"Gray\">";
			}

			String addText2Hint;
			// A version note shorter than four characters gives a generic sentence. Example: "ab"
			// gives "Version specific item.".
			if (thisHelpAddition.length() < 4) {
				addText2Hint = "Version specific item.";
			}
			else {
				addText2Hint = "Version specific item: " + thisHelpAddition;
			}

			Result += addText2Hint;

			if (htmlFormat) {
				Result += "</FONT>";
			}
		}

		// bit 0 of options suppresses the extra text
		if ((options & 1) == 0 && getErrorText() && FExtraText.length() != 0 && isEnabled()) {
			int len = Result.length();
			if (Result.length() != 0 && Result.charAt(len - 1) != '.' && Result.charAt(len - 1) != '>') {
				Result += ".";
			}

			Result += newPargrph; // Ensure ExtraText starts on new line

			if (htmlFormat) {
				if (get_Error()) {
					Result += "<FONT COLOR=\"red\">";
				}
				else {
					Result += "<FONT COLOR=\"#800080\">";
				}
			}

			// Errors get an "ERROR: " prefix and red; other extra text is purple. Options bit 0
			// clear, error text set, non-empty extra text and an enabled item are all required.
			if (get_Error()) {
				Result += "ERROR: ";
			}

			if (htmlFormat) {
				Result = Result + Utils_XML_Cnv.textToAmpersand(FExtraText) + "</FONT>";
			}
			else {
				Result += FExtraText;
			}
		}

		// Debug details appear only when option bits 0x8002 are clear: property model id, affected
		// registers, and at most 24 lines of defined symbols.
		if (((options & 0x8002) == 0) && PEDebug.isDebugShowSymbolsInHints()) {
			int len = (short) Result.length();
			if (Result.length() != 0 && Result.charAt(len - 1) != '.' && Result.charAt(len - 1) != '>') {
				Result += ".";
			}
			TCpu targetCpu = getTargetProcessor();
			if (targetCpu != null && isPropertyModelAssigned(targetCpu)) {

				Result += newPargrph + "#Property model ID = " + getPropertyModelIdentifier() + ".";

				IPropertyModel propModel = targetCpu.getPropertyModel();
				assert (propModel != null);

				IRegisterConfigSequence cfgSequence = propModel.getPropertyModelInitSequence(this);
				if (cfgSequence.getConfigSequence().size() > 0) {
					Result += newPargrph;

					Result += ("#Affected registers: " + Utils_XML_Cnv.fixTextForHtml(UtilsText.safeToString(cfgSequence), false));
				}
				else {
					Result += newPargrph + "#Affected registers: NONE.";
				}
			}

			// defined symbols, at most 24 lines
			Result += newPargrph + getDefinedSymbols(htmlFormat, 24);


		}
		return Result;
	}
    @Deprecated
	public String getHintForUI(SYSTEM_PBOOLEAN htmlRef, int options) {
		return getHintForUI(htmlRef.val, options);
	}
    public String getHintForUI(int options) {
		return getHintForUI(true, options);
	}
    @Deprecated
	public String getShowHintEx(SYSTEM_PBOOLEAN htmlRef) {
		return getHintForUI(htmlRef, 0);
	}
    public String getEditBtnHint() {
		return "";
	}
    public String getScndEditBtnHint() {
		return "";
	}
    public void setList(TInspList List) {
		// Only a reference change; nothing is invalidated or re-checked.
		if (List == FList) {
			return;
		}
		FList = List;
	}
    @Override
	public String getItemName() {
		return fItemName;
	}
    @NonNull
	public String getItemNameSymbol() {
		// Example: name "Clock" and symbol "clk" give "Clock"/clk with the name in quotes.
		return "\"" + getItemName() + "\"" + '/' + getSymbol();
	}
    @Override
	public String getItemReferenceStr() {
		// Adds the owner's name and type when there is an owner component.
		String itemRef = getItemNameSymbol();

		TCompnt ownerCompnt = getOwnerComponent();
		if (ownerCompnt != null) {
			itemRef += (" from component " + ownerCompnt.getCompName() + "/" + ownerCompnt.getCompType_4DisplayOnly());
		}
		return itemRef;
	}
	public void setItemName(@NonNull String newItemName) {
		// Interned and invalidated only on a real change.
		if (!fItemName.equals(newItemName)) {
			fItemName = StringPool.intern(newItemName);
			invalidate();
		}
	}
    @Override
	public String toString() {
		return getItemNameSymbol() + "; value=\"" + getText() + "\"";
	}
    public boolean saveBoldNameAlways() {
		return false;
	}
    public boolean getBoldName() {
		if ((FItemState & Insp.ITEM_FLAG_isBOLD_NAME) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
    public void setBoldName(boolean Value) {
		if (getBoldName() == Value) {
			return;
		}

		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isBOLD_NAME;
		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isBOLD_NAME;
		}

		invalidate();
	}
    public boolean getBoldItem() {
		if ((FItemState & Insp.ITEM_FLAG_isBOLD_ITEM) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
    public void setBoldItem(boolean Value) {
		if (getBoldItem() == Value) {
			return;
		}

		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isBOLD_ITEM;
		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isBOLD_ITEM;
		}

		invalidate();
	}
	public boolean isBold() {
		// A bold name counts only while the item is editable; a bold item always counts.
		if ((getBoldName() && !getReadOnly()) || getBoldItem()) {
			return true;
		}
		else {
			return false;
		}
	}
    @Deprecated
	public void setHtmlHint(boolean Value) {

		assert (false);
	}
	public boolean getEditLine() {
		// Edit-line mode also needs the has-value bit.
		if ((FItemState & Insp.ITEM_FLAG_isEDIT_LINE) != 0 && (FItemState & Insp.ITEM_FLAG_isHAS_VALUE) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
	public void setEditLine(boolean Value) {
		if (Value == ((FItemState & Insp.ITEM_FLAG_isEDIT_LINE) != 0)) {
			return;
		}

		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isEDIT_LINE;
		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isEDIT_LINE;
		}

		invalidate();
	}
    public boolean getEditing() {
		if ((FItemState & Insp.ITEM_FLAG_isEDITING) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
	public void setEditing(boolean Value) {
		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isEDITING;
		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isEDITING;
		}
	}
	public boolean isDisabled() {
		// Disabled by an enum group, or by a boolean or boolean-group enable item holding false.
		// setEnableItem rejects other enable types.
		if (!getDisabledByEnumGroup() && (FEnableItem == null || (!(FEnableItem instanceof TBoolItem) || ((TBoolItem) FEnableItem).getValue()) &&
				(!(FEnableItem instanceof TBoolGrupItem) || ((TBoolGrupItem) FEnableItem).getValue()))) {
			return false;
		}
		else {
			return true;
		}
	}
	public boolean getReadOnly() {
		// Effective read-only: the true read-only bit or a disabled item.
		if (getTrueReadOnly() || isDisabled()) {
			return true;
		}
		else {
			return false;
		}
	}
    public boolean getTrueReadOnly() {
		if ((FItemState & Insp.ITEM_FLAG_isREAD_ONLY) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
	public boolean getItemReadOnly() {
		// In CDE mode this is the effective read-only state; otherwise the bit loadItem set from
		// the definition.
		if (isCDEmode()) {
			return getReadOnly();
		}
		else if ((FItemState & Insp.ITEM_FLAG_isITEM_READ_ONLY) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
	public void setItemReadOnly(boolean Value) {
		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isITEM_READ_ONLY;
		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isITEM_READ_ONLY;
		}
	}
	public void setReadOnly(boolean value) {
		// While a requirement is held, a request to clear becomes true, so removing requirements
		// must come before unlocking.
		if (requiredValueInfo != null && requiredValueInfo.containsAnyRequirement()) {
			value = true;
		}

		if (getTrueReadOnly() == value) {
			return;
		}

		if (value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isREAD_ONLY;
		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isREAD_ONLY;
		}

		invalidate();
	}
    public boolean getUserReadOnly() {
		if ((FItemState & Insp.ITEM_FLAG_isUserReadOnly) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
    public void setUserReadOnly(boolean Value) {
		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isUserReadOnly;
		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isUserReadOnly;
		}
	}
    public void setUserReadOnlyReadOnly() {
		setUserReadOnly(true);
		setReadOnly(true);
	}
    public boolean getRuntimeProperty() {
		if ((FItemState & Insp.ITEM_FLAG_isPROPERTY) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
	public void setRuntimeProperty(boolean Value) {
		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isPROPERTY;
			// The status sign toggles only between no sign or OK and INSPII_PROPERTY; an error
			// sign is kept.
			if (FSttsSign == -1 || FSttsSign == Insp.INSPII_OK) {
				setStatusSign(Insp.INSPII_PROPERTY);
			}

		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isPROPERTY;
			if (FSttsSign == Insp.INSPII_PROPERTY) {
				setStatusSign(-1);
			}

		}
	}
    public boolean getTypeChangeAble() {
		if ((FItemState & Insp.ITEM_FLAG_isTYPE_CHANGE_ABLE) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
	public void setTypeChangeAble(boolean Value) {
		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isTYPE_CHANGE_ABLE;
		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isTYPE_CHANGE_ABLE;
		}
	}
    public boolean getControlledByEnumGroup() {
		if ((FItemState & Insp.ITEM_FLAG_isControlledByEnumGroup) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
	public void setControlledByEnumGroup(boolean Value) {
		if (Value) {
			// In CDE or CDE debug mode, a second enum group claiming the item is logged.
			if (PEDebug.isCDEdebug() || isCDEmode()) {
				if (getControlledByEnumGroup()) {
					String message = "ERROR: Item " + getItemReferenceStr() + " is controlled by several enumeration groups";
					Utils_Console.logConsoleError_CDE(message);
				}
			}

			FItemState = FItemState | Insp.ITEM_FLAG_isControlledByEnumGroup;
		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isControlledByEnumGroup;
		}
	}
    public boolean getDisabledByEnumGroup() {
		if (disabledByEnumGroup != null) {
			return true;
		}
		else {
			return false;
		}
	}
	/**
	 * Hidden also when the item has no list or its parent item is hidden.
	 */
	public boolean isHiddenByEnumGroupInNewUI() {
		// An item without a list counts as hidden; otherwise the first ancestor with an enum group
		// decides.
		if (disabledByEnumGroup != null) {
			return true;
		}

		if (FList == null) {
			return true;
		}

		TInspItem parentItem = FList.InItem;
		if (parentItem == null) {
			return false;
		}

		return parentItem.isHiddenByEnumGroupInNewUI();
	}
	public void setDisabledByEnumGroup(@Nullable TEnumGrupItem group) {
		// Allows setting, clearing or repeating the same group, not replacing one group with
		// another.
		assert (disabledByEnumGroup == null || group == null || disabledByEnumGroup == group);
		disabledByEnumGroup = group;
	}
    public boolean getIsInGIDE() {
		if ((FItemState & Insp.ITEM_FLAG_isIsInGIDE) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
    public void setIsInGIDE(boolean Value) {
		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isIsInGIDE;
		}
		else {
			FItemState = FItemState & (~Insp.ITEM_FLAG_isIsInGIDE);
		}
	}
    public boolean getIsInStandAlone() {
		if ((FItemState & Insp.ITEM_FLAG_isIsInStandAlone) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
    public void setIsInStandAlone(boolean Value) {
		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isIsInStandAlone;
		}
		else {
			FItemState = FItemState & (~Insp.ITEM_FLAG_isIsInStandAlone);
		}
	}
    public boolean getIsVisibleInOtherBeans() {
		if ((FItemState & Insp.ITEM_FLAG_isIsVisibleInOtherBeans) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
	public void setIsVisibleInOtherBeans(boolean Value) {
		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isIsVisibleInOtherBeans;
		}
		else {
			// Turning visibility in other beans off also drops the informed flag, which depends on
			// it.
			FItemState = FItemState & ~Insp.ITEM_FLAG_isIsVisibleInOtherBeans;
			FItemState = FItemState & ~Insp.ITEM_FLAG_isAreBeansInformed_CHG;
		}
	}
    public boolean getAreBeansInformed_CHG() {
		if ((FItemState & Insp.ITEM_FLAG_isAreBeansInformed_CHG) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
	public void setAreBeansInformed_CHG(boolean Value) {
		if (Value) {
			// The informed flag needs visibility in other beans; without it the request beeps and
			// is ignored.
			if (getIsVisibleInOtherBeans()) {
				FItemState = FItemState | Insp.ITEM_FLAG_isAreBeansInformed_CHG;
			}
			else {
				Insp.error_Beep();
			}
		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isAreBeansInformed_CHG;
		}
	}
    public boolean getIsDisplayedInOtherBean() {
		if ((FItemState & Insp.ITEM_FLAG_isIsDisplayedInOtherBean) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
    public void setIsDisplayedInOtherBean(boolean Value) {
		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isIsDisplayedInOtherBean;
		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isIsDisplayedInOtherBean;
		}
	}
    public void setEditSignFlags(short Flags) {
		if (FEditSignFlags == Flags) {
			return;
		}

		FEditSignFlags = Flags;
		invalidate();
	}
    public short getEditSignFlags() {
		return FEditSignFlags;
	}
    public short getEditSignIndex() {
		return (short) (FEditSignFlags & Insp.INSPII_ICON_MASK);
	}
	public void setEditSignIndex(int INDEX) {
		// The index must lie inside the icon mask. The icon bits are replaced and the flag bits
		// kept; setEditScndIndex does the same for the second button.
		DelphiSystem.Assert((INDEX & Insp.INSPII_FLAGS_MASK) == 0, "TInspItem.setEditSignIndex: Index and not INSPII_MASK = 0");
		short TmpVal = (short) (INDEX & Insp.INSPII_ICON_MASK);
		TmpVal = (short) (TmpVal | (FEditSignFlags & Insp.INSPII_FLAGS_MASK));
		setEditSignFlags(TmpVal);
	}
    public void setEditScndFlags(short Flags) {
		if (FEditScndFlags == Flags) {
			return;
		}

		FEditScndFlags = Flags;
		invalidate();
	}
    public short getEditScndFlags() {
		return FEditScndFlags;
	}
    public int getEditScndIndex() {
		return FEditScndFlags & Insp.INSPII_ICON_MASK;
	}
	public void setEditScndIndex(int AIndex) {
		DelphiSystem.Assert((AIndex & Insp.INSPII_FLAGS_MASK) == 0, "TInspItem.setEditScndIndex: Index and not INSPII_MASK = 0");
		short TmpVal = (short) (FEditScndFlags & Insp.INSPII_FLAGS_MASK);
		TmpVal = (short) (TmpVal | (AIndex & Insp.INSPII_ICON_MASK));
		setEditScndFlags(TmpVal);
	}
    public String getEditorID() {
		return UtilsText.safeString(editorID);
	}
	public void setEditorID(String editorId) {
		// Null and "" both clear the editor id; getEditorID turns the null back into "".
		if (editorId == null || editorId.length() == 0) {
			editorID = null;
		}
		else {
			editorID = StringPool.intern(editorId);
		}
	}
    public void setStatusSign(int INDEX) {
		if (FSttsSign == INDEX) {
			return;
		}

		FSttsSign = (short) INDEX;
		invalidate();
	}
    public short getStatusSign() {
		return FSttsSign;
	}
	public void setExtraText(@NonNull String newText) {
		// The detail text is always overwritten with the new text, while invalidate runs only on a
		// change. setExtraAndDetailTextOK therefore sets its detail text afterwards.
		uiDetailText = newText;

		if (!FExtraText.equals(newText)) {
			FExtraText = newText;
			invalidate();
		}
	}
    public String getExtraText() {
		return FExtraText;
	}
    public void setUI_DetailText(String detailsText) {
		assert (detailsText != null);
		uiDetailText = detailsText;
	}
    public String getUI_DetailText() {
		return uiDetailText;
	}
	public void setExtraTextOK(String newText) {
		// Suppressed during an error or while a different chg/ts2 warning is pending; "" shows the
		// default OK text.
		if (get_Error() || (fChgTs2Warn.length() != 0 && !newText.equals(fChgTs2Warn))) {
			return;
		}

		if (newText.length() == 0) {
			setExtraText(getDefaultExtraTextOK());
		}
		else {
			setExtraText(newText);
		}
	}
    public void setExtraAndDetailTextOK(String newText, String detailText) {
		// On the early return neither text changes; otherwise the detail text is set after
		// setExtraText has overwritten it.
		if (get_Error() || (fChgTs2Warn.length() != 0 && !newText.equals(fChgTs2Warn))) {
			return;
		}

		if (newText.length() == 0) {
			setExtraText(getDefaultExtraTextOK());
		}
		else {
			setExtraText(newText);
		}

		setUI_DetailText(detailText);
	}
    public String getExtraTextFromScript() {
		return FExtraText;
	}
	public void setExtraTextFromScript(@NonNull String Text) {
		// Any pending chg/ts2 warning blocks script text, even the same text.
		if (get_Error() || fChgTs2Warn.length() != 0) {
			return;
		}

		setExtraText(Text);
	}
	public void setDefaultExtraTextOK(String Text) {
		// If the old default is currently shown and nothing blocks, the shown text switches to the
		// new default. The field is always updated.
		if (!get_Error() && (fChgTs2Warn.length() == 0 || Text.equals(fChgTs2Warn))
				&& FExtraText.equals(getDefaultExtraTextOK())) {
			FDefaultExtraTextOK = Text;
			setExtraTextOK(Text);
		}

		FDefaultExtraTextOK = Text;
	}
    @NonNull
	public String getDefaultExtraTextOK() {
		return UtilsText.safeString(FDefaultExtraTextOK);
	}
    public boolean get_Error() {
		if ((FItemState & Insp.ITEM_FLAG_isERROR) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
	public boolean isNonScriptError() {
		// True when, of the 0x3800 bits, exactly 0x800 is set: an error not set by a chg or ts2
		// source.
		if ((FItemState & 0x3800) == 0x800) {
			return true;
		}
		else {
			return false;
		}
	}
	public void set_Error(boolean Value) {
		// While any 0x3000 bit is set the error cannot be cleared. Setting it also sets the
		// error-text bit.
		if ((FItemState & 0x3000) != 0) {
			Value = true;
		}
		if (get_Error() == Value) {
			return;
		}

		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isERROR;
			setErrorText(true);
		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isERROR;
		}
	}
    public boolean getErrorText() {
		if ((FItemState & Insp.ITEM_FLAG_isERROR_TEXT) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
    public void setErrorText(boolean Value) {
		if (getErrorText() == Value) {
			return;
		}

		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isERROR_TEXT;
		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isERROR_TEXT;
		}

		invalidate();
	}
	public byte getStatus() {
		// Returns 1 for an error. With any 0xc000 bit it returns 3 when the extra text starts with
		// "Hint: " and 2 otherwise. All other cases give 0.
		if (get_Error()) {
			return 1;
		}

		if ((FItemState & 0xc000) != 0) {
			if (getExtraText().startsWith("Hint: ")) {
				return 3;
			}
			else {
				return 2;
			}
		}

		return 0;
	}
    public boolean getVisible() {
		// Both the visible bit and a displayable placement are required.
		if ((FItemState & Insp.ITEM_FLAG_isVISIBLE) != 0 && getVisibleIn().canBeDisplayed()) {
			return true;
		}
		else {
			return false;
		}
	}
    public boolean canBeDisplayed() {
		// Since getVisible already requires a displayable placement, this equals
		// visibleIn.canBeDisplayed().
		if (getVisibleIn().canBeDisplayed() || getVisible()) {
			return true;
		}
		else {
			return false;
		}
	}
	public void setVisible(boolean Value) {
		// In CDE mode the bit is written even when getVisible already matches. Example: bit set
		// with a non-displayable placement and Value false clears the bit without invalidating.
		if (getVisible() != Value) {
			if (Value) {
				FItemState = FItemState | Insp.ITEM_FLAG_isVISIBLE;
			}
			else {
				FItemState = FItemState & ~Insp.ITEM_FLAG_isVISIBLE;
			}
			invalidate();
		}
		else if (isCDEmode()) {
			if (Value) {
				FItemState = FItemState | Insp.ITEM_FLAG_isVISIBLE;
			}
			else {
				FItemState = FItemState & ~Insp.ITEM_FLAG_isVISIBLE;
			}
		}
	}
    public boolean getItemVisible() {
		if ((FItemState & Insp.ITEM_FLAG_isVISIBLE_IN_COMPONENT) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
	protected void setItemVisible(boolean value) {

		// Writes the in-component bit, then always calls setVisible with the same value.
		if (getItemVisible() != value) {
			if (value) {
				FItemState = FItemState | Insp.ITEM_FLAG_isVISIBLE_IN_COMPONENT;
			}
			else {
				FItemState = FItemState & ~Insp.ITEM_FLAG_isVISIBLE_IN_COMPONENT;
			}
		}

		setVisible(value);
	}
    public boolean getHasValue() {
		if ((FItemState & Insp.ITEM_FLAG_isHAS_VALUE) != 0) {
			return true;
		}
		else {
			return false;
		}
	}
    public void setHasValue(boolean Value) {
		if (getHasValue() == Value) {
			return;
		}

		if (Value) {
			FItemState = FItemState | Insp.ITEM_FLAG_isHAS_VALUE;
		}
		else {
			FItemState = FItemState & ~Insp.ITEM_FLAG_isHAS_VALUE;
		}

		invalidate();
	}
	public void setEnableItem(TInspItem Item) {
		if (Item == FEnableItem) {
			return;
		}

		// Only boolean or boolean-group items can enable others; any other type throws.
		if (Item != null && !(Item instanceof TBoolItem) && !(Item instanceof TBoolGrupItem)) {
			throw ExceptionDelphi.Create("Unknown type of enable_item");
		}

		FEnableItem = Item;

		invalidate();
	}

	//###############################################################################
	//! getReasonWhyNotEnabled
	//=
	//##############################################################################
	// Checken Component Enabled Propety is it your responsibility 
	protected String getReasonWhyNotEnabled(boolean checkEnabledComponent, boolean onlyUnsupportedReasons) {
		// Reasons are tried in order: frozen project, the parent group's own reason, the parent
		// disabling this child, the enum group, property-model support, the enable item, and the
		// owner component when asked. Each reason starts with a space. The parent item must be a
		// TGrupPrev.
		TPE_Sts peSts = this.getPE_Sts();
		if ((peSts != null) && peSts.isProjectFrozen()) {
			return " because Processor Expert project is disabled (see Properties)";
		}
		TInspItem parentItem = this.FList.InItem;
		if (parentItem != null) {
			String reason = ((TGrupPrev) parentItem).getReasonWhyNotEnabled(false, onlyUnsupportedReasons);
			if (reason != null) return reason;
			if (!((TGrupPrev) parentItem).isChildEnabled(this)) {
				reason = ((TGrupPrev) parentItem).getReasonWhyGroupContentDisabled(this, onlyUnsupportedReasons);
				if (reason != null) return reason;
			}
		}
		if (getDisabledByEnumGroup()) {
			String reason = disabledByEnumGroup.getReasonWhyGroupContentDisabled(this, onlyUnsupportedReasons);
			if (reason != null) return reason;
		}
		if (isDisabledByPropertyModel()) {
			return " not supported for selected processor or peripheral";
		}
		if (FEnableItem != null && !onlyUnsupportedReasons) {
			if (FEnableItem instanceof TBoolItem && !((TBoolItem) FEnableItem).getValue() || FEnableItem instanceof TBoolGrupItem
					&& !((TBoolGrupItem) FEnableItem).getValue()) {
				assert FEnableItem != null;
				return " due to value selected in property " + FEnableItem.getItemName();
			}
		}
		if (checkEnabledComponent) { //Checken Component Enabled Propety is it your responsibility
			assert !onlyUnsupportedReasons;
			TCompnt comp = this.getOwnerComponent();
			if (comp == null) return null;
			if (!comp.getCompEnabled()) return " because component is disabled";
		}
		return null;
	}
	//###############################################################################
	//! isEnabled
	//=
	//##############################################################################	
	/** Check if the item is enabled in this item context
	 * 
	 * @return true if the item is enabled. 
	 */
	public boolean isEnabled() {
		// Ignores the owner component's enabled state; isFullyEnabled adds it.
		if (this.getReasonWhyNotEnabled(false, false) == null) return true;
		else return false;
	}
	/** Check if the item is enabled in this item context
	 *  and whether its owner component is enabled
	 * @return true if the object is enabled.
	 */
	public boolean isFullyEnabled() {
		if (this.getReasonWhyNotEnabled(true, false) == null) return true;
		else return false;
	}
	/**
	 * @return Value of the field FItemLevel
	 */
	public Insp.TItemLevel getItemLevel() { return FItemLevel; }
	/**
	 * Set Value FItemLevel
	 * @param NewLevel new level of the Item
	 */
	public void setItemLevel(Insp.TItemLevel NewLevel) { FItemLevel = NewLevel; }
	/** @return true if the user can edit the item */
	public boolean user_CanEdit() {
		// Requires bits 0x01 and 0x10 set and bit 0x02 clear.
		if ((FItemState & 0x13) == 17) 
			return true; 
		else return false;
	}
    public Object getPExAPI(@NonNull TExecutingScriptType scriptType) {
		return new PExInspectorItemAPI(scriptType, this);
	}
	//###############################################################################
	//! Macro Language services
	//=
	/**
	 * Generate a macro define from this item if it has a symbol and a value
	 *  
	 */
	public void makeDefines(@NonNull TMP_Bindings mpBinding) {
		// Only items with a symbol and a value produce a define.
		if (FSymbol.length() != 0 && getHasValue()) mpBinding.addDefine(getSymbol(), getTextValue());
	}
	//###############################################################################
	//! AutoTest related services
	//=
	public TAutoConnectResult autoconnect(TStringList ResList, boolean SetEvenBad, boolean SetAnotherGoodFromList, boolean KeepReadOnly) {
		// The base item never auto-connects.
		return TAutoConnectResult.acrNONE; 
	}
    public void defUserReadOnly() {
		// User read-only stays on if already set, or is inferred when the item is truly read-only
		// but not read-only by definition.
		if (getUserReadOnly() || (getTrueReadOnly() && (FItemState & Insp.ITEM_FLAG_isITEM_READ_ONLY) == 0)) setUserReadOnly(true);
		else setUserReadOnly(false);
	}
    public final String getEditorData() { return UtilsText.safeString(fEditorData); }
    public void setEditorData(String data) { 
		// "" is stored as null; null itself is rejected by assertion.
		if (data != null && data.length() == 0) fEditorData = null; 
		else {
			assert data != null;
			fEditorData = StringPool.intern(data); 
		}
	}
	/**
	 * Loads property for auto-test
	 * 
	 * @param Strg
	 */
	public void loadTest(TAbstractStorage Strg) {
		// The current mode serves as the default. A SAME_AS_PREVIOUS mode needs the linked item
		// resolved from the main list; if it cannot be found, the item beeps and falls back to
		// itmNONE.
		createAutoTestData();
		setItemTestMode(TItemTestMode.string2enum(Strg.loadString("ItemTestMode", ""), autoTestData.itemTestMode));
		Strg.loadText("TestValueList", autoTestData.userTestValues);
		if (autoTestData.itemTestMode == TItemTestMode.itmSAME_AS_PREVIOUS) {
			String Smb = Strg.loadString("SameAsPreviousItemLink", "");
			if (Smb.length() != 0) autoTestData.testValueAsPreviousItem = this.getMainList().findLink(Smb);
			
			if (autoTestData.testValueAsPreviousItem == null) {
				Insp.errorBeep(this.FList.PE_Sts);
				setItemTestMode(TItemTestMode.itmNONE);
			}
		}

	}
	/**
	 * Saves property for auto-test
	 * 
	 * @param Strg
	 */
	public void saveTest(TAbstractStorage Strg) {
		// The previous-item link is saved only in SAME_AS_PREVIOUS mode with a resolved item.
		Strg.saveString("ItemTestMode", this.getItemTestMode().getStorageId());
		Strg.saveText("TestValueList", this.getAutoTestData().userTestValues);
		if (this.getItemTestMode() == TItemTestMode.itmSAME_AS_PREVIOUS 
				&& this.getAutoTestData().testValueAsPreviousItem != null) {
			Strg.saveString("SameAsPreviousItemLink", this.getAutoTestData().testValueAsPreviousItem.getSymbol());
		}
	}
	/** Load all test properties from TAbstractStorage */
	public void loadTestSnapShot(TAbstractStorage Strg) { 
		// TestedValuesStart defaults to a copy of TestedValues. For modes in mask 0x6e (ordinals
		// 1, 2, 3, 5, 6), a test text differing from the non-empty current text is logged and
		// replaced. Timing items, and integer items whose test text is "D:" plus the text, are
		// exempt.
		Strg.loadText("TestedValues", getAutoTestData().testedValues);
		if (Strg.isCorrectName("TestedValuesStart")) Strg.loadText("TestedValuesStart", getAutoTestData().testedValuesStart);
		else getAutoTestData().testedValuesStart.assign(getAutoTestData().testedValues); 
		Strg.loadText("AllTestedValues", getAutoTestData().allTestedValues);
		Strg.loadText("ValuesToTest", getAutoTestData().testValues);
		getAutoTestData().testValueTracedFromFirstIndex = Strg.loadBoolean("TestValueTracedFromFirstIndex",
		getAutoTestData().testValueTracedFromFirstIndex);
		getAutoTestData().successfulTest = Strg.loadBoolean("SuccessfulTest", false);
		getAutoTestData().newCombinationValue = Strg.loadCorrectBoolean("NewCombinationValue", true);
		getAutoTestData().allTestedDisabled = Strg.loadBoolean("AllTestedDisabled", false);
		getAutoTestData().allNonTestedDisabled = Strg.loadBoolean("AllNonTestedDisabled", false);
		getAutoTestData().testText = Strg.loadString("TestText", "");
		if ((this.getItemTestModeMask() & 0x6e) != 0
			&& !getAutoTestData().testText.contentEquals(getText())
			&& !(this instanceof TTmngItem)
			&& getText().length() != 0
			&& (!(this instanceof TIntgItem) || !(getAutoTestData().testText.contentEquals("D:" + getText())))) {
			TPE_Sts peSts = this.getPE_Sts();
			if (peSts != null && peSts.TestProtocol != null) {
				peSts.TestProtocol.add("###INTERNAL SNAPSHOT ERROR>>> Text value (TestText) of item " + this.getItemNameSymbol()
					+ " was changed from \"" + getAutoTestData().testText + "\" to \"" + getText() + "\" during snapshot loading.");
			}
			
			getAutoTestData().testText = getText();
		}
	}
	/** Save all test properties onto TAbstractStorage */
	public void saveTestSnapShot(TAbstractStorage Strg) {
		Strg.saveText("TestedValues", getAutoTestData().testedValues);
		Strg.saveText("TestedValuesStart", getAutoTestData().testedValuesStart);
		Strg.saveText("AllTestedValues", getAutoTestData().allTestedValues);
		Strg.saveText("ValuesToTest", getAutoTestData().testValues);
		Strg.saveBoolean("TestValueTracedFromFirstIndex", getAutoTestData().testValueTracedFromFirstIndex);
		Strg.saveBoolean("SuccessfulTest", getAutoTestData().successfulTest);
		Strg.saveBoolean("NewCombinationValue", getAutoTestData().newCombinationValue);
		Strg.saveBoolean("AllTestedDisabled", getAutoTestData().allTestedDisabled);
		Strg.saveBoolean("AllNonTestedDisabled", getAutoTestData().allNonTestedDisabled);
		Strg.saveString("TestText", getAutoTestData().testText);
	}
	/** Check all test properties before test execution */
	public void checkTest() {
		// User values override the test values. Modes outside mask 0xb1 (ordinals other than 0, 4,
		// 5, 7) are checked for duplicates, reported once per later repeat, for read-only
		// definitions, and for enabled items without values. Other modes drop their values and
		// check the SAME_AS_PREVIOUS link.
		int Ind = 0;
		if (getAutoTestData().userTestValues.count() > 0) getAutoTestData().testValues.assign(getAutoTestData().userTestValues);
		if ((this.getItemTestModeMask() & 0xb1) == 0) {
			// TestValues check for duplications
			for (Ind = getAutoTestData().testValues.count() - 1; Ind >= 0; Ind--) {
				if (getAutoTestData().testValues.indexOf(getAutoTestData().testValues.get(Ind)) != Ind)
					this.FList.PE_Sts.ErrAdapter.addOwnerError(
							1281,
							"AutoTest Pre-Checker",
							"Item " + this.getItemNameSymbol() + " contains duplicated test values");
			}
			if (this.getItemReadOnly()) {
				this.FList.PE_Sts.ErrAdapter.addOwnerError(
						1281,
						"AutoTest Pre-Checker",
						"Item " + this.getItemNameSymbol() + " is read-only from the .bean, it does not support test mode");
			}
			if (getAutoTestData().testValues.count() <= 0 && this.isEnabled()) {
				if (this instanceof TPrphItem) {
					this.FList.PE_Sts.ErrAdapter.addOwnerError(
							1284,
							"AutoTest Pre-Checker",
							"Item " + this.getItemNameSymbol() + " has no testing values"
							);
				} else {
					this.FList.PE_Sts.ErrAdapter.addOwnerError(
						1281,
						"AutoTest Pre-Checker",
						"Item " + this.getItemNameSymbol() + " has no testing values");
				}
			}
		} 
		else {
			TPE_Sts peSts = this.getPE_Sts();
			if (peSts != null && getItemTestMode() == TItemTestMode.itmNONE
								  && this.getItemReadOnly() && peSts.TestProtocol != null && this.getHasTestValue())
				peSts.TestProtocol.add("WARNING: read-only item " + this.getItemNameSymbol() + " should be set to AUTO" );
			getAutoTestData().testValues.clear();
			if (getItemTestMode() == TItemTestMode.itmSAME_AS_PREVIOUS 
					&& getAutoTestData().getTestAsPreviousItem().isEmpty()) {
				this.FList.PE_Sts.ErrAdapter.addOwnerError(
					1281,
					"AutoTest Pre-Checker",
					"Item \"" + this.getItemName() + "\"/"
						+ this.getIdSymbol() + " test mode set to SAME_AS_PREVIOUS but testValueAsPreviousItem not set."
					);
			}
		}
	}
	/** 
	 * Set new test value.
	 */ 
	public void clearTestValue() {
		// SAME_AS_PREVIOUS copies the previous item's text and test text, so that link must be
		// set. Modes in mask 0x4e pick the first value; test-all modes pick the first untested
		// one, wrapping to 0. Example: values a, b, c with a tested gives b.
		int Ind = 0;
		if (getItemTestMode() == TItemTestMode.itmSAME_AS_PREVIOUS) {
			this.setText(getAutoTestData().testValueAsPreviousItem.getText());
			getAutoTestData().testText = getAutoTestData().testValueAsPreviousItem.getAutoTestData().testText;
		} 
		else if ((getItemTestModeMask() & 0x4e) != 0 && getAutoTestData().testValues.count() > 0) {
			Ind = 0;
			if ((getItemTestModeMask() & 6) != 0) {
				for (; Ind < getAutoTestData().testValues.count() && getAutoTestData().testedValues.indexOf(getAutoTestData().testValues.get(Ind)) >= 0; Ind++);
				if (Ind >= getAutoTestData().testValues.count()) Ind = 0;
			}
			this.setText(getAutoTestData().testValues.get(Ind));
			getAutoTestData().testText = getAutoTestData().testValues.get(Ind);
		}
	}
	/**
	 * Remove all data testing 
	 * @param Mode (TTestClearMode): Type of test data. 
	 */
	public void clearTest(TTestClearMode Mode) {
		// cases are positions in the declaration order of the enumerations
		switch (Mode.ordinal()) {
		// Cases follow the declaration order. Ordinal 0 only moves modes at ordinals 5 and 6 back
		// to their test-all forms. Ordinal 3 resets all results and traces. Ordinal 4 resets, then
		// picks the first value. Ordinals 5 and 6 reset results and choose a new value.
		case 0:
			switch (getItemTestMode().ordinal()) {
			case 5:
				setItemTestMode(TItemTestMode.itmTEST_ALL_AND_KEEP);
				return;
			case 6:
				setItemTestMode(TItemTestMode.itmTEST_ALL);
				return;
			default:
				return;
			}
		case 1:
			getAutoTestData().testValues.clear();
			clearTest(TTestClearMode.tcmTOTAL_AUTOCON);
			break;
		case 2:
			getAutoTestData().testValues.clear();
			clearTest(TTestClearMode.tcmTOTAL);
			break;
		case 3: {
			getAutoTestData().successfulTest = false;
			getAutoTestData().allTestedDisabled = false;
			getAutoTestData().allNonTestedDisabled = false;
			switch (getItemTestMode().ordinal()) {
			case 5:
				setItemTestMode(TItemTestMode.itmTEST_ALL_AND_KEEP);
				break;
			case 6:
				setItemTestMode(TItemTestMode.itmTEST_ALL);
				break;
			default:
				break;
			}
			getAutoTestData().testedValues.clear();
			getAutoTestData().testedValuesStart.clear();
			getAutoTestData().allTestedValues.clear();
			setTestTextFromText();
			TCompnt ownerCompnt = getOwnerComponent();
			if (ownerCompnt != null && ownerCompnt.isAutoConnnectTestMode()) {
				// In auto-connect test mode, tracing counts as starting at the first index only
				// when there are no values or the current text or test text is value 0.
				getAutoTestData().testValueTracedFromFirstIndex = (
					getAutoTestData().testValues.count() == 0 
					|| (getAutoTestData().testValues.indexOf(this.getText()) == 0) 
					|| getAutoTestData().testValues.indexOf(getAutoTestData().testText) == 0);
			} 
			else {
				getAutoTestData().testValueTracedFromFirstIndex = true;
			}
			break;
		}
		case 4:
			clearTest(TTestClearMode.tcmTOTAL_AUTOCON);
			clearTestValue();
			getAutoTestData().newCombinationValue = true;
			break;
		case 5:
		case 6:
			getAutoTestData().successfulTest = false;
			getAutoTestData().allTestedDisabled = false;
			getAutoTestData().allNonTestedDisabled = false;
			if (Mode == TTestClearMode.tcmRESULTS) {
				if (getItemTestMode() == TItemTestMode.itmCOMBINE_ALL) getAutoTestData().testedValues.clear();
				else getAutoTestData().testedValuesStart.assign(getAutoTestData().testedValues);
			}
			clearTestValue();
			getAutoTestData().newCombinationValue = getAutoTestData().allTestedValues.indexOf(getAutoTestData().testText) < 0;
			break;
		default:
			assert false;
		}
	}
	/** Returns true if the item test mode is one of the test-all modes */
	public boolean isInTestAllMode() {
		// Mask 6 selects ordinals 1 and 2.
		if ((this.getItemTestModeMask() & 6) != 0) return true;
		else return false;
	}
	/** Returns whether the current test value is new, depending on the item test mode */
	public boolean new_TestValue() {
		// Ordinals 1 and 2: new while the test text is not yet tested. Ordinal 3: the stored
		// newCombinationValue. Every other known ordinal: false. An unknown one throws.
		boolean Result = false;
		// cases are positions in the declaration order of TItemTestMode
		switch (getItemTestMode().ordinal()) {
		case 0:
		case 4:
		case 5:
		case 6:
		case 7:
			Result = false;
			break;
		case 1:
		case 2:
			Result = getAutoTestData().testedValues.indexOf(getAutoTestData().testText) < 0;
			break;
		case 3:
			Result = getAutoTestData().newCombinationValue;
			break;
		default:
			throw ExceptionDelphi.Create("Unknown test mode"); 
		}

		return Result;
	}
	/**
	 * Moves the item to its next test value
	 * @param ThisItem not used by this implementation
	 * @param NextInTestAllMode TRUE if the next value is requested in test-all mode
	 * @param InChild receives this item if a new value was set, otherwise null
	 * @param ChangedItem receives this item if a new value was set, otherwise null
	 * @return true if a new value was set in combine-all mode
	 */
	public boolean nextTestValue(boolean ThisItem, boolean NextInTestAllMode, SYSTEM_PPOINTER InChild, SYSTEM_PPOINTER ChangedItem) {
		int Ind = 0; 
		boolean FindNonTested = false;
		// Modes in mask 0x31 (ordinals 0, 4, 5) never advance. Others advance unless the last test
		// succeeded, except for ordinals 1–3 or a test-all request in itmTESTED_ALL. The search
		// starts after the current test text's index, so an unknown text starts at 0.
		if ((this.getItemTestModeMask() & 0x31) == 0
				&& ((!getAutoTestData().successfulTest)
						|| (this.getItemTestModeMask() & 0xe) != 0
						|| (NextInTestAllMode && (getItemTestMode()) == TItemTestMode.itmTESTED_ALL))
				) {
			Ind = getAutoTestData().testValues.indexOf(getAutoTestData().testText);
			FindNonTested = (getItemTestModeMask() & 6) != 0 && !getAutoTestData().allNonTestedDisabled;
			do {
				Ind++;
				// Test-all modes looking for untested values scan to the end. There they either
				// stop looking for untested values and restart at index 0 (Ind -1 then
				// incremented), or wrap once for itmTEST_ALL_AND_KEEP not yet traced from the
				// start.
				if ((getItemTestModeMask() & 6) != 0) {
					if (FindNonTested) {
						if (Ind >= getAutoTestData().testValues.count()) {
							if (getAutoTestData().testValueTracedFromFirstIndex || getAutoTestData().testValues.count() <= 0) {
								FindNonTested = false;
								Ind = -1;
								getAutoTestData().allNonTestedDisabled = true;
								continue;
							} else {
								DelphiSystem.Assert(this.getItemTestMode() == TItemTestMode.itmTEST_ALL_AND_KEEP, "TInspItem.nextTestValue: getItemTestMode = itmTEST_ALL_AND_KEEP");
								getAutoTestData().testValueTracedFromFirstIndex = true;
								Ind = 0;
							}
						}
						if (getAutoTestData().testedValues.indexOf(getAutoTestData().testValues.get(Ind)) < 0) break;
					} else {
						// Without an untested search, the scan stops at the end or at a value
						// already tested when the run started. allTestedDisabled outside a
						// test-all request jumps straight to the end.
						if (getAutoTestData().allTestedDisabled && !NextInTestAllMode) Ind = getAutoTestData().testValues.count();
						if ((Ind >= getAutoTestData().testValues.count()) || getAutoTestData().testedValuesStart.indexOf(getAutoTestData().testValues.get(Ind)) >= 0) break;
					}
				} else {
					break;
				}
			} while (true);
			// Example: values a, b, c, test text "a", ordinal 3 gives "b", both outputs set to
			// this item, and true only in itmCOMBINE_ALL.
			if (Ind < getAutoTestData().testValues.count()) {
				this.setText(getAutoTestData().testValues.get(Ind));
				getAutoTestData().testText = getAutoTestData().testValues.get(Ind);
				getAutoTestData().newCombinationValue = getAutoTestData().allTestedValues.indexOf(getAutoTestData().testText) < 0;
				InChild.val = this;
				ChangedItem.val = this;
				if ((getItemTestMode()) == TItemTestMode.itmCOMBINE_ALL) return true;
				else return false;
			}
		}
		InChild.val = null;
		ChangedItem.val = null;
		return false;
	}
	/** Sets field AutoTestData.TestText = Field Text */
	public void setTestTextFromText() {
		getAutoTestData().testText = this.getText();
	}
	/** Sets AutoTestData.SuccessfulTest into true when test of value went successful */
	public void successfulTest() {	
		// Ordinals 1–3 record the test text as tested; test-all modes then check whether all
		// values are done.
		getAutoTestData().successfulTest = true;
		getAutoTestData().allTestedDisabled = true;
		if ((this.getItemTestModeMask() & 0xe) != 0) {
			getAutoTestData().testedValues.add(getAutoTestData().testText);
			getAutoTestData().allTestedValues.add(getAutoTestData().testText);
			if ((this.getItemTestModeMask() & 6) != 0) {
				this.checkTestedAllValues(); 
			}
		}		
	}

	/**
	Registers whether all test values have been tested */
	public void  checkTestedAllValues()
	{
	    // Modes outside mask 0x66 (ordinals 1, 2, 5, 6) are skipped. When tested entries are at
	    // least as many as values, the mode moves to its tested-all form and back again if any
	    // value is still untested, since the tested list may hold other entries. Otherwise it
	    // moves back.
	    if (((getItemTestModeMask() & 0x66) == 0))
    	    return;
	    int Ind;
	
	    if (getAutoTestData().testValues.count() <= getAutoTestData().testedValues.count())
	    {
	        switch (getItemTestMode ()) 
	        {
				case itmTEST_ALL:
			        setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmTESTED_ALL);
			        break;
				case itmTEST_ALL_AND_KEEP:
			        setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmAUTO_TESTED_ALL);
			        break;
				default:
					break;
	        }//select
	        for (Ind = getAutoTestData().testValues.count(); --Ind>=0;)
	            if (getAutoTestData().testedValues.indexOf(getAutoTestData().testValues.get(Ind))<0)
	                {
	                    switch (getItemTestMode ()) 
	                    {
                        case itmAUTO_TESTED_ALL:
                            setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmTEST_ALL_AND_KEEP);
                            break;
                        case itmTESTED_ALL:
                            setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmTEST_ALL);
                            break;
                        default:
                            break;
                        }//select
	
	                    return;
	                }
	    }
	    else
	    {
	        switch (getItemTestMode())
	        {
	            case itmAUTO_TESTED_ALL:
	                setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmTEST_ALL_AND_KEEP);
	                break;
	            case itmTESTED_ALL:
	                setItemTestMode(IPEAutoTestItemData.TItemTestMode.itmTEST_ALL);
	                break;
	            default:
	        }
	    }
	}
	/**
	Test whether test text corresponds to actual text */
	public boolean correctTestText()
	{
	    return (getText().contentEquals(getAutoTestData().testText));
	}
	/**
	Sets the test mode of this item and invalidates the item when the mode changes */
	public void  setItemTestMode(IPEAutoTestItemData.TItemTestMode Mode)
	{
	    // getAutoTestData creates the data when missing, so the field is non-null below.
	    if (autoTestData==null)
	        getAutoTestData();
	    if (Mode != autoTestData.itemTestMode)
	    {
	        autoTestData.itemTestMode = Mode;
	
	        invalidate();
	    }
	}
    public IPEAutoTestItemData getAutoTestItemData()
	{
	    return getAutoTestData();
	}
    public boolean isAutoTestConfigLoaded()
	{
	    if(autoTestData != null && autoTestData.isConfigLoaded())
	        return true;
	    return false;
	}
    public TStringList getItems(TImgIndxsArr imageIndxs)
	{
	    return (new TStringList());
	}
	/**
	Return the way how to get value for test purposes */
	public IPEAutoTestItemData.TItemTestMode getItemTestMode()
	{
	    return getAutoTestData().itemTestMode;
	}
	/**
	Returns a binary mask that represents a value returned from getItemTestMode */
	public int getItemTestModeMask()
	{
	    // Example: ordinal 3 gives mask 8.
	    return (1 << getItemTestMode().ordinal());
	}
    public boolean getHasTestValue()
	{
	   // Falls back to the has-value bit, so an item with a value always has a test value.
	   if ((FItemState & Insp.ITEM_FLAG_isHasTestValue)!=0)
	        return true;
	    else
	        return getHasValue();
	}
    public void setHasTestValue(boolean Value)
	{
	    // Compared against the fallback: with the has-value bit on, true is never stored.
	    if (getHasTestValue()!=Value)
	       if (Value)
	           FItemState|=Insp.ITEM_FLAG_isHasTestValue;
	       else
	           FItemState&=~Insp.ITEM_FLAG_isHasTestValue;
	}
	/**
	Adds the number of different combinations for this inferior items to the parameter (maximum and minimum)
	@return true if this item has a test values */
	public boolean guessNumOfTestCombinations(TGuessAutoTestNumbers GuessAutoTestNumbers
	    )
	{
	    // Example: a test-all mode with 3 values adds 2 to MinAdd and multiplies Max by 3;
	    // itmCOMBINE_ALL with 3 multiplies MinMul and Max by 3. One value changes nothing. The
	    // result is always true.
	    boolean Result=true;
	
	
	    switch (getItemTestMode()) {
	        case itmNONE:
	        case itmAUTO:
	        case itmAUTO_TESTED_ALL:
	        case itmSAME_AS_PREVIOUS:
	            break;
	        case itmTEST_ALL:
	        case itmTEST_ALL_AND_KEEP:
	        case itmTESTED_ALL:
	            if (getAutoTestData().testValues.count() > 1)
	            {
	                GuessAutoTestNumbers.MinAdd += getAutoTestData().testValues.count() - 1;
	                GuessAutoTestNumbers.Max *= getAutoTestData().testValues.count();
	
	            }
	
	            break;
	        case itmCOMBINE_ALL:
	            if (getAutoTestData().testValues.count() > 1)
	            {
	                GuessAutoTestNumbers.MinMul *= getAutoTestData().testValues.count();
	                GuessAutoTestNumbers.Max *= getAutoTestData().testValues.count();
	
	            }
	
	            break;
	
	        default:
	            DelphiSystem.Assert(false, "TInspItem.guessNumOfTestCombinations: false");
	    }//select
	    return Result;
	}
    /**
     * Returns early without project status, without a component, in transaction mode, or when
     * there is no project or project checks are disabled. propChanged and the project updates
     * catch exceptions separately, so a failure in one does not skip the other. The TS2/RGI flag
     * is restored in finally.
     */
    protected void userChangeNotify(boolean invokeDoChanged,
	    @Nullable String previousPropertyTextValue)
	{
        TPE_Sts peSts = getPE_Sts();
        if (peSts == null)
        {
            return;
        }

	    /* Disables TS2 and RGI checking during the notification
	       and restores the previous state afterwards. */
	    boolean wasTS2checking = peSts.Ts2AndRgiDisabled;
	    peSts.Ts2AndRgiDisabled = true;
	    try
	    {
    	    if(invokeDoChanged)
    	    {
    	        do_changed();
    	    }
    	    TCompPred compPred = Beans.getCompFromItem(this, peSts);
    	    if (compPred == null || compPred.isTransactionMode()) {
    	        return;
    	    }
    	    if (peSts.Project == null || peSts.Project.ProjectCheckDisabled) {
    	        return;
    	    }
    	
    	
    	    try {
    	        ScriptRunReason_ChangedItem sr = new ScriptRunReason_ChangedItem(this, previousPropertyTextValue); 
    	        compPred.propChanged(sr, sr);
    	    }
    	    catch(Exception e){
    	        PEDebug.printStackTraceForDebug(e);
    	    }
    	    try {
    	        if (compPred instanceof TCompnt) {
    	            peSts.Project.componentPropChanged((TCompnt)compPred, this);
    	
    	            peSts.Project.updateInvalidatedComponentChgScripts();
    	        }
    	    }
    	    catch(Exception e){
    	        PEDebug.printStackTraceForDebug(e);
    	    }
	    }
	    finally
	    {
	        peSts.Ts2AndRgiDisabled = wasTS2checking;
	    }
	}
    @Deprecated
	public void userChangeNotify()
	{
	    userChangeNotify(true, null);
	}
    public void userChangeNotify(/*Nullable*/String previousPropertyTextValue)
	{
	    userChangeNotify(true, previousPropertyTextValue);
	}
	//The number of inspector controls that this item adds to the tabs view.
	int getNumberOfControlsForTabsViewForUiStyle()
	{
		return 3; 
	}
	//The sum of all controls for tab view of this item and all its parent items
	int getNumberOfControlsForTabsView()
    {    
        // Items not displayable in the graphical view count 0 and end the sum there. Example:
        // three nested visible levels at 3 each give 9. Requires FList.
        if (!getVisibleIn().canBeDisplayedInGraphical())
            return 0;
        TInspItem parShowingItem = FList.InItem;
        return(getNumberOfControlsForTabsViewForUiStyle() + (parShowingItem==null ? 0 : parShowingItem.getNumberOfControlsForTabsView())); 
    }
    /**
     * Reports an empty or invalid symbol, a missing name, and nesting above 45 tab controls.
     * Example: 16 levels at 3 each give 48, an error.
     */
    public void collectItemConfigurationProblems(@NonNull Collection<TItemConfigurationProblem> problems)
    {
        assert problems != null;
        if (getSymbol().isEmpty())
            problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, 
                "Symbol", "Symbol cannot be empty"));
        else
        {
            StringBuffer errMsg = new StringBuffer();
            Config.TCheckIdentResult result = Config.checkIdent(Config.TIdentifierType.idtIDENTIFIER_NUM, getSymbol(), errMsg, getPE_Sts());
            switch (result)
            {
            case chirOK:
                break; //no problem
            case chirWARN:
                problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.WARNING, "Symbol", errMsg.toString()));
                break;
            case chirERROR:
                problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, "Symbol", errMsg.toString()));
                break;
            default:
                assert false;
            }
        }
        
        if (getItemName().isEmpty())
        {
            problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.WARNING, 
                    "ItemName", "Name of the item shall be specified"));
        }

        //Windows OS limits the number of nested controls in the Tabs view
        int level = getNumberOfControlsForTabsView();
        if (level > 45)
        {
            getNumberOfControlsForTabsView();
            problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.ERROR, 
                    "ItemName", 
                    new StringBuilder("There are too many nested groups, exceeded limit in Windows OS to display the property in Tabs view: ").
                    append(String.valueOf(level)).toString()));
        }
    }
    //implement this to return false if property cannot be edited in table cell editor
    public boolean canBeEditedInTableCellEditor()
    {
        return true;
    }
    public Object getMutexForUserChange()
	{
	    // Returns the project object; without one a new object is returned.
	    TPE_Sts peSts = getPE_Sts();
	    if (peSts != null && peSts.Project != null)
	        return peSts.Project;
	    assert false;
	    return new Object();
	}
	/**
	*Returns whether this property is in the list of properties where UI check boxes are shown only (not names)
	*/
	public boolean isInTheListWithUICheckBoxesOnly()
	{
	    if (FList == null)
	        return false;
	    // A group whose item is not shown defers to its own parent; otherwise the list decides.
	    TInspItem parentItem = FList.InItem;
	    //for a group in the list of properties with UI check boxes only, shall return the result from its parent
	    if (parentItem != null && parentItem instanceof TGrupPrev && ((TGrupPrev)parentItem).isGrupItemNotVisible())
	    {
	        return parentItem.isInTheListWithUICheckBoxesOnly();
	    }
	    return FList.containsOnlyUICheckBoxes();
	}
	/**
	Return the component that is the owner of this item
	@return the component or null 
	*/
	public @Nullable TCompnt getOwnerComponent()
	{
	    // Only a main list that is a TCompntList whose bean is a TCompnt yields an owner.
	    TInspList mainList = getMainList();
	    if (mainList != null && mainList instanceof TCompntList)
	    {
	        TCompPred comp = ((TCompntList)mainList).getBean();
	        if (comp != null && comp instanceof TCompnt) 
	            return (TCompnt)comp; 
	    }
	    return null;
	}
    public @Nullable TCpu getTargetProcessor()
	{
	    // The owner processor counts only once its CPU model is initialised; a non-processor owner
	    // uses the project's target processor.
	    TCompnt compnt = getOwnerComponent();
	    if(compnt != null && compnt instanceof TCpu )
	    {
	        if(((TCpu)compnt).IsCPUmodelInited)
	            return (TCpu)compnt; 
	        else
	            return null;
	    }
	    TPE_Sts peSts = getPE_Sts();
	    if(peSts != null)
	        return peSts.TgtCpu; 
	    return null;	
	}
	/**
	Implements the interface IReqOwner to return the component that
		the item is owned by.
	
	The IReqOwner.getComponent() method returns the component or NULL.
	 */
	@Override
	public TCompPred getComponent()
	{
		// Looks up the component from the item, without the project status used by
		// userChangeNotify.
		return Beans.getCompFromItem(this);
	}
	//Returns an error message for the drop-down value or null if there is none
	protected @Nullable String getErrorForDropDownValue(@NonNull IInspectorDropDownValue value, int index)
	{
	    // Base items report no per-value errors.
	    return null;
	}
	//Combines the drop-down value with its status and status message taken from the index errors
	protected final @NonNull IInspectorDropDownValueAndStatus convertDropDownValueToStatus(@NonNull IInspectorDropDownValue value,
	    int index, @Nullable TIndexErrorArray indexErrors)
	{
	    // Status stays 0 when the index has no error entry. A subclass error gives 1; otherwise
	    // the entry's type is used. Type 3 becomes 2 with "Ignored error: " when the owner ignores
	    // light errors, or 1 otherwise.
	    assert index >= 0;
	    int status = 0;
	    String statusMsg = null;
	    if (indexErrors != null && index < indexErrors.len())
	    {
	        statusMsg = getErrorForDropDownValue(value, index);
	        if (statusMsg != null)
	        {
	            status = 1;
	        }
	        else
	        {
	            TIndexError indErr = indexErrors.a[index];
	            assert indErr != null;
	            statusMsg = indErr.getMessage();
	            status = indErr.EType;
	            if (status == 3)
	            {
	                TCompnt compnt = getOwnerComponent();
	                if (compnt != null && compnt.getLightErrorsIgnored())
	                {
	                    status = 2;
	                    statusMsg = new StringBuilder("Ignored error: ").append(statusMsg).toString();
	                }
	                else
	                {
	                    status = 1;
	                }
	            }
	        }
	    }
	    return new InspectorDropDownValueFromTypeSpec(status, value, statusMsg);
	}
    public boolean isParentChgDisabledDuringValidationOfInheritedComponent()
	{
	    // Walks to the top; subclasses may answer true somewhere on the way. Requires FList.
	    TInspItem parentItem = FList.InItem;
	    if (parentItem != null)
	        return parentItem.isParentChgDisabledDuringValidationOfInheritedComponent();
	    return false;
	}
}
