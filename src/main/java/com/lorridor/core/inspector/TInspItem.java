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

public abstract class TInspItem extends TPersistent implements IPEInspectorItem, IReqOwner {

	@Nullable
	protected TRequiredValueInfo requiredValueInfo;

	protected @NonNull String fChgTs2Error = "";
	private @NonNull String fChgTs2Warn = "";

	public int FItemState;

	public boolean isItemCreating() {
		// bit 0x20000000 of FItemState marks an item under creation
		if ((FItemState & 0x20000000) != 0)
			return true;
		else
			return false;
	}

	protected void finalizeItemCreating() {
		// 0xdfffffff is ~0x20000000, so only the creation bit is cleared and every other state bit
		// is kept.
		FItemState &= 0xdfffffff;
	}

	private boolean neverEnabledInChgScript = true;
	private static final String ITEM_LINK_DEF_PROPERTY_MODEL_PERIPHERAL_PREFIX_LINK = "PropertyModelPeripheralPrefixLink";

	public boolean wasNeverEnabledInChgScript() {
		return neverEnabledInChgScript;
	}

	public final boolean isEnabledForChg() {
		// Enabled means no reason is returned for the chg-script check.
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
		// The flag is one-way: once the item was enabled after a chg execution, it stays false.
		if (neverEnabledInChgScript) {
			if (isEnabledForChg()) {
				neverEnabledInChgScript = false;
			}
		}
	}

	private @NonNull Types.DisplayItemIn visibleIn = Types.DisplayItemIn.TABLE_AND_GRAPHICAL_VIEW;

	public @NonNull Types.DisplayItemIn getVisibleIn() {
		return visibleIn;
	}

	public void setVisibleIn(Types.DisplayItemIn newVisibleIn) {
		assert newVisibleIn != null;
		visibleIn = newVisibleIn;
		// Visible is set only for the two views that include the classic table; other values hide
		// the item.
		setVisible(newVisibleIn == Types.DisplayItemIn.TABLE_AND_GRAPHICAL_VIEW
				|| newVisibleIn == Types.DisplayItemIn.CLASSIC_TABLE_VIEW);
	}

	protected Types.DisplayItemIn getUI_DisplayIn_DefaultValue() {
		// Invisibility takes precedence over the hidden item level.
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

	protected boolean isExtraTextDisplayedInTooltip(boolean preferToolTip) {
		Types.ItemDisplayExtraText displayExtraText = getUI_DisplayExtraText();
		if (displayExtraText == Types.ItemDisplayExtraText.DO_NOT_DISPLAY) {
			return false;
		}
		// DO_NOT_DISPLAY wins over preferToolTip; DISPLAY_BELOW is also routed to the tooltip
		// here.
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

	public boolean isPropertyModelAssignableToThePropertyType() {
		return false;
	}

	public boolean isPropertyModelForcedStateAssignableToThePropertyType() {
		return isPropertyModelAssignableToThePropertyType();
	}

	@Nullable
	String propertyModelId = null;
	// property model state forced from the chg script
	Object propertyModelForcedStateFromScript = null;
	protected boolean propertyModelIsAutomatic = false;
	private boolean propertyConfigurationAppliedToPropertyModel = false;
	@Nullable
	protected String propertyModelSelectedCaption = null;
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
	 * The prefixed id feeds the property model. For example, link text "ADC0" with an empty
	 * default name and id "Clk" gives "ADC0_Clk". Without a target CPU it gives "_Clk".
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
			// An empty default name falls back to the raw link text.
			if (peripheral.isEmpty())
				peripheral = prphLink.getText();

			return peripheral + "_" + propertyModelId;
		}
		return propModelId;
	}

	protected boolean setPropertyModelIdRaw(String id) {
		assert (id != null);
		// An unchanged id returns false, so callers skip conversion and re-applying the
		// requirement.
		if (id.equals(getPropertyModelId()))
			return false;
		// The bean-file assertion is enforced only outside CDE mode.
		if (!isCDEmode())
			assert (propertyModelIdAssignedFromBeanFile == false);
		// An empty id is stored as null, so isPropertyModelAssignedInTheProperty reports no model
		// for "".
		propertyModelId = id.equals("") ? null : id;
		return true;
	}

	public void setPropertyModelId(String id) {
		String previousPropertyModelId = getPropertyModelId();
		if (setPropertyModelIdRaw(id)) {
			// Conversion runs before the requirement is applied, so the model receives the
			// converted value.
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

	public void setPropertyModelIsValidated(boolean validated) {
		// The requirement is re-applied only on an actual change of the flag.
		if (isPropertyModelValidated != validated) {
			isPropertyModelValidated = validated;
			applyRequirementToPropertyModel();
		}
	}

	boolean isPropertyModelValidated() {
		// Validated requires the flag set, the item fully enabled, a supported model id, and the
		// item not being destroyed.
		if (isPropertyModelValidated && isFullyEnabled() && isPropertyModelAssigned() && !getDestroying()) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isPropertyModelValidated = true;
	private boolean propertyModelIdAssignedFromBeanFile = false;

	public boolean isPropertyModelIdAssignedFromBeanFile() {
		return propertyModelIdAssignedFromBeanFile;
	}

	public @Nullable Object getPropertyModelForcedStateFromScript() {
		return propertyModelForcedStateFromScript;
	}

	public void setPropertyModelForcedStateFromScript(@NonNull String propertyModelId, @Nullable Object state,
			boolean initializeAutomatic) {
		boolean changed = false;
		String previousPropertyModelId = getPropertyModelId();
		boolean setAutomaticValueIfAssignable = false;

		assert (propertyModelId != null);
		if (propertyModelId.equals(previousPropertyModelId) == false) {
			assert (propertyModelIdAssignedFromBeanFile == false);
			// The requirement was registered under the old id, so it is removed from the property
			// model before the id changes.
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
				// Clearing the state along with an empty id makes the compare below register a
				// change whenever a forced state was present, so the old requirement is dropped.
				state = null; // set to null to allow further removal through changed state compare
			} else {
				setPropertyModelIdRaw(propertyModelId);
			}
			changed = true;

			// This runs only while no requirement has been applied yet, that is, on the first id
			// assignment.
			if (propertyConfigurationAppliedToPropertyModel == false && this.propertyModelId != null) {
				if (isPropertyModelAutomaticValueAssigned() == false && isPropertyModelAutomaticValueAssignable()
						&& state == null && getText().equals(CommonStrings.AUTOMATIC_ITEM_VALUE)) {
					// Go to automatic value if possible when the property model id is set the first time
					setPropertyModelAutomaticValueAssigned(true);
				}
				// Automatic initialisation is only queued while the item has never been enabled in
				// a chg script, is not already automatic, and the script may change its value. It
				// is applied in the state-unchanged branch below.
				if (initializeAutomatic && neverEnabledInChgScript && isPropertyModelAutomaticValueAssigned() == false) {
					String reason = getReasonToDenyValueChangeFromScript();
					if (reason == null)
						setAutomaticValueIfAssignable = true;
				}
			}
		} else {
			// An unchanged id needs no value conversion; null here skips the conversion call
			// below.
			previousPropertyModelId = null;
		}
		// The reference check covers both being null. A null on either side counts as a change;
		// otherwise equals decides.
		if (propertyModelForcedStateFromScript != state) {
			if (propertyModelForcedStateFromScript == null || state == null) {
				propertyModelForcedStateFromScript = state;
				changed = true;
			} else if (propertyModelForcedStateFromScript.equals(state) == false) {
				propertyModelForcedStateFromScript = state;
				changed = true;
			}
		} else {
			// The queued automatic value is applied only when the forced state did not change, and
			// only if it is still assignable.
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

	protected void convertPropertyValueAfterPropertyModelChanged(String previousPropertyModelId) {
		// do nothing by default
	}

	public boolean isPropertyModelSupported(TCpu mainCpu) {
		// A null CPU skips the load check, so support then depends only on the property type.
		if (mainCpu != null && mainCpu.isPropertyModelSupportedToBeLoaded() == false) {
			return false;
		}
		// Supported if the type accepts a model, or if it accepts a forced state and one was set
		// from the script.
		if (isPropertyModelAssignableToThePropertyType()
				|| (isPropertyModelForcedStateAssignableToThePropertyType() && propertyModelForcedStateFromScript != null)) {
			return true;
		} else {
			return false;
		}
	}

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
		// An automatic value can only be turned off when there is a non-empty auto-selected value
		// to fall back to.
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
		// Auto-selection is reported only when automatic mode is on and a requirement was already
		// applied.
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

	public void setPropertyModelAutomaticValueAssigned(boolean isAutomatic) {
		// Automatic mode may only be switched on for property types that accept a property model.
		assert (isPropertyModelAssignableToThePropertyType() || isAutomatic == false);
		if (propertyModelIsAutomatic != isAutomatic) {
			propertyModelIsAutomatic = isAutomatic;
			// Turning automatic mode off clears the extra text that showed the automatic
			// selection.
			if (isAutomatic == false)
				setExtraTextOK("");
			applyRequirementToPropertyModel();
		}
	}

	public boolean isPropertyModelAutomaticValueAssignable() {
		// A forced state from the script rules out the automatic value.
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

	protected void setPropertyModelSelectedCaption(@Nullable String newValue) {
		boolean changed = false;

		// The field is always overwritten, but listeners are notified only when the value differs;
		// null and null count as equal.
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

	protected void setPropertyModelSelectedState(@Nullable String newState) {
		boolean changed = false;

		// Change detection is null-safe in the same way as for the caption.
		if (newState != null && newState.equals(propertyModelSelectedState) == false
				|| newState == null && propertyModelSelectedState != null) {
			changed = true;
		}

		propertyModelSelectedState = newState;
		if (changed) {
			propertyModelSelectedValueChanged();
		}
	}

	protected void updatePropertyModelSelectedCaptionForAutomaticValue(
			@NonNull IPropertyModel propertyModel, @NonNull String propertyModelID) {
		setPropertyModelSelectedCaption(propertyModel.getValueForPropertyModel(propertyModelID));
	}

	protected boolean updatePropertyModelSelectedStateForAutomaticValue(@NonNull IPropertyModel propertyModel) {
		String propertyModelID = getPropertyModelIdentifier();
		assert (propertyModelID.isEmpty() == false);

		setPropertyModelSelectedState(propertyModel.getStateForPropertyModel(propertyModelID));
		updatePropertyModelSelectedCaptionForAutomaticValue(propertyModel, propertyModelID);
		// With no caption from the model, the extra and detail text are left unchanged and false
		// is returned.
		if (propertyModelSelectedCaption != null) {
			// Updates extra/detail text to keep both fields synchronized in table view and
			// have the text shown even in 'classic' view style.
			setExtraAndDetailTextOK(propertyModelSelectedCaption, "");
			return true;
		} else {
			return false;
		}
	}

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
		// Precondition: not automatic and a model id assigned. Subclasses return null when no
		// state can be determined.
		assert (propertyModelIsAutomatic == false && isPropertyModelAssignedInTheProperty());
		return getPropertyModelForcedStateFromScript();
	}

	/**
	 * Applies the property's requirement to the property model. When the property
	 * model is not validated, a previously applied requirement is removed and the
	 * selected state and caption are cleared.
	 */
	protected void applyRequirementToPropertyModel(TCpu targetCpu, @NonNull IPropertyModel propertyModel) {
		// This guards against a null model despite the annotation. The applied flag is cleared so
		// that nothing is later removed from it.
		if (propertyModel == null) {
			assert false;
			propertyConfigurationAppliedToPropertyModel = false;

		} else if (isPropertyModelValidated()) {

			if (isPropertyModelAutomaticValueAssigned()) {
				if (propertyModel.registersAutomaticForPropertyModel(this, getPropertyModelIdentifier(),
						getPeripheralsModelCfgStrategy()) == false) {
					TStrgPrev peripheralPrefixLink = propertyModelPeripheralPrefixLink;
					// This is the same bit that isItemCreating tests. Logging is skipped while the
					// item is being created or the peripheral prefix link already has errors.
					if ((FItemState & 0x20000000) == 0 && (peripheralPrefixLink == null
							|| peripheralPrefixLink.containsAnyError(true) == false)) {
						// Do not report this during item creation
						Utils_Console
								.logConsole_Internal("Property model ID is not supported `" + getPropertyModelIdentifier()
										+ "`, cannot be used in the property: " + getItemReferenceStr());
					}
				}
			} else {
				TCompnt compnt = getOwnerComponent();
				boolean initedDynamically = compnt == null ? false : compnt.isPropertyModelInitedDynamically();
				Object reqVal = getPropertyModelRequirement();
				// Without a requirement nothing is pushed to the model. Any earlier requirement is
				// withdrawn, and the applied flag stays false.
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
			// The flag is set even when the model rejected the id or state. That change was
			// logged, and a later call will still remove the requirement.
			propertyConfigurationAppliedToPropertyModel = true;
		} else {
			// Removal, state and caption clearing, and the recheck happen only if a requirement
			// was applied before.
			if (propertyConfigurationAppliedToPropertyModel) {
				propertyModel.removeRequirementForPropertyModel(this);
				propertyConfigurationAppliedToPropertyModel = false;
				setPropertyModelSelectedState(null);
				setPropertyModelSelectedCaption(null);
				check();
			}
		}
	}

	protected void applyRequirementToPropertyModel() {
		TCpu targetCpu = getTargetProcessor();
		// A disabled target CPU is treated like one without a property model. The applied flag is
		// reset without calling the model.
		IPropertyModel propertyModel = (targetCpu == null || !targetCpu.getCompEnabled() ? null
				: targetCpu.getPropertyModel());
		if (propertyModel != null) {
			applyRequirementToPropertyModel(targetCpu, propertyModel);
		} else {
			propertyConfigurationAppliedToPropertyModel = false;
		}
	}

	public void resetPropertyModelRequirements(@NonNull IPropertyModel propertyModel) {
		if (propertyConfigurationAppliedToPropertyModel) {
			propertyModel.removeRequirementForPropertyModel(this);
			propertyConfigurationAppliedToPropertyModel = false;
		}
	}

	public void setPropertyModelRequirements(TCpu targetCpu, @NonNull IPropertyModel propertyModel) {
		applyRequirementToPropertyModel(targetCpu, propertyModel);
	}

	public IRegisterConfigSequence getPropertyModelRegisterConfigurationSequence() {
		TCpu targetCpu = getTargetProcessor();
		// Returns null when no supported model id is assigned.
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

	public String getPeripheralsModelCfgStrategy() {
		TCompnt ownerComnpt = getOwnerComponent();
		if (ownerComnpt != null) {
			return ownerComnpt.getPeripheralsModelCfgStrategy();
		} else {
			// Without an owner component the strategy falls back to "default".
			return "default";
		}
	}

	public boolean isRecommendedDropDownValuesSupportedByThePropertyType() {
		return false;
	}

	private TStringList recommendedDropDownValues = null;

	@Nullable
	public synchronized List<String> getRecommendedDropDownValues() {
		// An empty list is reported as null, the same as no list.
		if (recommendedDropDownValues == null || recommendedDropDownValues.count() == 0)
			return null;
		return recommendedDropDownValues.getItems();
	}

	public @Nullable TInspItem FEnableItem;
	public @NonNull String FHint = "";
	public Insp.TItemLevel FItemLevel = Insp.TItemLevel.itlBASIC;
	protected @NonNull String fItemName = "";
	public short FSttsSign;
	public boolean FIdenticalSettingForSharedDriver;
	public final @NonNull StringBuffer FSymbol = new StringBuffer(0);
	public boolean FHtmlDocumentation_Visible;
	@NonNull
	public static final String HTML_DOCUMENTATION_HINT_DEFAULT = "%hint";
	protected String fHtmlDocumentation_Hint = null;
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

	protected String FDefaultExtraTextOK = null;
	public Insp.TItemLevel FItemItemLevel = Insp.TItemLevel.itlBASIC;
	public TInspList FList;
	protected AutoTestItemData autoTestData;
	@Nullable
	private TStrgPrev propertyModelPeripheralPrefixLink = null;
	@Nullable
	private IInspectorDropDownItemTypeSpec dropDownListType = null;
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

}
