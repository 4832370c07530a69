package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorPropertyModelBasedPropertyItem;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.emf.propertymodel.IStateType;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Messages;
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
import com.lorridor.utils.text.UtilsText;

import java.util.Collection;
import java.util.List;

/**
 * Helper implementation class describing one property/item from the inspector, based on the property model of the
 * target processor (e.g. selects options for the drop down)
 * 
 */
public class TEnumPropertyModelItem extends TVrntItem implements IPEInspectorPropertyModelBasedPropertyItem {
	/**
	 * Caption shown for the automatic choice. getItems appends it after the state captions, and
	 * setText treats it as "no requested state".
	 */
	@NonNull
	public final static String AUTOMATIC_VALUE_SELECTION_NO_REQ = CommonStrings.AUTOMATIC_ITEM_VALUE;

	/** (zkopirovane) Requested state - may be null. */
	@Nullable
	private String reqStateId = null;

	/**
	 * The _init_called guard makes repeated calls from constructor chains do nothing after the
	 * first.
	 */
	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	/**
	 * Default constructor
	 */
	public TEnumPropertyModelItem() {
		super();
		_init();
	}

	public void _copy(TPinFuncPropItem _origin) {
		super._copy(_origin);
	}

	/**
	 * Returns a TEnumPropertyModelItem carrying the requested state and the automatic-value flag.
	 */
	@Override
	public Object _clone() {
		TEnumPropertyModelItem dest = new TEnumPropertyModelItem();
		dest._copyEnum(this);
		return dest;
	}

	private void _copyEnum(TEnumPropertyModelItem _origin) {
		super._copy(_origin);
		reqStateId = _origin.reqStateId;
		allowAutomaticValue = _origin.allowAutomaticValue;
	}

	/**
	 * Starts on the automatic caption, so a new item has no requested state until a value is set.
	 */
	public TEnumPropertyModelItem(TInspList List) {
		super(List);
		_init();

		this.setText(AUTOMATIC_VALUE_SELECTION_NO_REQ);
	}

	/**
	 * Releases this item's allocation before the base class tears down its own state.
	 */
	@Override
	public void prepare_destroy() {
		do_dealloc(true);
		super.prepare_destroy();
	}

	/**
	 * If this value is defined to false, then it is prohibited (for the given property) to select the option
	 * "automatic value" - meaning to not writing any register entry and leave the value on the default selection.
	 */
	private boolean allowAutomaticValue = true;

	@NonNull
	private static final String ITEMDEF_ID_ALLOW_AUTOMATIC_VALUE = "AllowAutomaticValue";

	/**
	 * @return the allowAutomaticValue
	 */
	public boolean getAllowAutomaticValue() {
		return allowAutomaticValue;
	}

	/**
	 * @param newVal the allowAutomaticValue to set
	 */
	public void setAllowAutomaticValue(boolean newVal) {

		if (newVal == allowAutomaticValue)
			return;

		this.allowAutomaticValue = newVal;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorridor.core.inspector.TVrntItem#loadItem(com.lorridor.core.shared.TAbstractStorage)
	 */
	@Override
	public void loadItem(TAbstractStorage strg) {
		// The base data has to be loaded first. The flag read next falls back to the current value
		// when storage has no entry.
		super.loadItem(strg);
		/* 
		 * ITEMDEF_ID_ALLOW_AUTOMATIC_VALUE
		 */
		// if there is no definition stored in the strg, then leaves the previous value
		setAllowAutomaticValue(strg.loadBoolean(ITEMDEF_ID_ALLOW_AUTOMATIC_VALUE, allowAutomaticValue));

		// reset the sort style
		FSortStyle = 0;
	}

	/**
	 * Saves all values properly into storage.
	 * 
	 * @param strg - storage
	 * @param flgs - modification flags
	 */
	@Override
	public void saveItem(TAbstractStorage strg, int flgs) {
		super.saveItem(strg, flgs);
		strg.saveBoolean(ITEMDEF_ID_ALLOW_AUTOMATIC_VALUE, allowAutomaticValue);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorridor.core.inspector.TInspItem#getHintForUI(boolean, int)
	 */
	@Override
	public String getHintForUI(boolean toImproveText, int internHintFlags) {
		String result = super.getHintForUI(toImproveText, internHintFlags);

		// Any of the bits 0x8002 stops the debug init-sequence text from being appended.
		if ((internHintFlags & 0x8002) != 0) {
			return result;
		}

		if (PEDebug.isFSLdebug() && PEDebug.isDebugShowSymbolsInHints())
			if (toImproveText) {
				IRegisterConfigSequence cfgSeq = getPropertyModelRegisterConfigurationSequence();
				result += Messages.TEnumPropertyModelItem_Tooltip_InitSequence;
				if (cfgSeq != null) {
					result += Utils_XML_Cnv.fixTextForHtml(UtilsText.safeToString(cfgSeq), false);
				} else {
					result += "NONE.";
				}
			}
		return result;
	}

	/**
	 * Gets state for the current item according the current selection of the CPU and property model
	 * 
	 * @return list of states, or null if not available
	 */
	@Nullable
	private List<IStateType> getItemStates() {
		// Returns null when there is no target processor, the processor cannot load a property
		// model, the model is missing, or the identifier is empty. Callers treat null as "no
		// states".
		TCpu mainCpu = getTargetProcessor();

		if (mainCpu == null || !mainCpu.isPropertyModelSupportedToBeLoaded())
			return null;
		IPropertyModel propModel = mainCpu.getPropertyModel();
		if (propModel == null)
			return null;
		String propModelId = getPropertyModelIdentifier();
		if (propModelId.isEmpty())
			return null;

		return propModel.getEnumPropertyStates(propModelId);
	}

	/**
	 * Returns array of string - each string holds a possible selection (mainly for the comboboxes)
	 * 
	 * @param iImgIndxs - the image indices; its length is set to the number of returned items
	 */
	@Override
	public TStringList getItems(TImgIndxsArr iImgIndxs) {
		// The list is always created, so callers get an empty list rather than null when no states
		// are available.
		TStringList result = new TStringList(2); // we have to create in any case
		/*
		 * (1) creates the array according the the current state
		 */
		List<IStateType> states = getItemStates();

		if (states != null) {
			for (IStateType state : states) {
				String caption = state.getSafeCaption();
				result.add(caption);
			}
		}

		/*
		 * (2) Handle the special strings (added always at the end)
		 */
		if (isAutomaticValueAssignable()) result.add(AUTOMATIC_VALUE_SELECTION_NO_REQ);

		// (3) set the indices
		if (iImgIndxs != null) {
			// Keeps the image index array the same length as the returned captions, automatic
			// entry included.
			iImgIndxs.setLen(result.count());
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorridor.core.inspector.TInspItem#getTextValue()
	 */
	@Override
	public String getTextValue() {
		// Returns the selected state id, not its caption. It is empty whenever the property model
		// cannot supply a selection.
		TCpu targetCpu = getTargetProcessor();
		String selectedStateId = getPropertyModelSelectedState();
		if (targetCpu == null || !targetCpu.isPropertyModelSupportedToBeLoaded()
				|| !isPropertyModelAssigned(targetCpu) || selectedStateId == null)
			return ""; // empty value
		return selectedStateId;
	}

	/**
	 * Sets the literal value for the current item
	 * 
	 * @param newText the new value
	 */
	@Override
	public void setText(String newText) {
		// Null text is rejected. The automatic caption maps to a null state id; any other caption
		// is looked up among the current states.
		assert(newText!=null);
		
		boolean requiredAutomatic=AUTOMATIC_VALUE_SELECTION_NO_REQ.equals(newText);
		String newStateId=requiredAutomatic? null:convertTextToState(newText);

		// This counts as no change only when the text and the requested state id both match. An
		// unknown caption also gives a null id and is treated like automatic here.
		if (newText.equals(getText()) && (newStateId != null ||
				reqStateId==null) && (newStateId==null || newStateId.equals(reqStateId))) {
			// The value was the same - compare both the text (external form) and the reqStateId
			// But it may be than we have stupidly set the automatic value without holding any 
			// register/constant. Then, we should also set the allocation
			if (requiredAutomatic && !isAutomaticValueAssigned() && isAutomaticValueAssignable()) {
				// The automatic caption was already showing without the automatic flag set.
				// Setting the flag and allocating brings the two back into step.
				setPropertyModelAutomaticValueAssigned(true);
				do_alloc(false);
				do_changed();
			}

			return; // already set
		}

		// The old allocation is released before reqStateId and the text change, and re-allocated
		// after them, so allocation always matches the new requirement.
		do_dealloc(true);
		/*
		 * Assign the new text value and reqStateId
		 */
		reqStateId=newStateId;

		// Only the automatic caption sets the automatic flag. Any other text clears it.
		setPropertyModelAutomaticValueAssigned(requiredAutomatic && isPropertyModelAssignableToThePropertyType());
		super.setText(newText);

		do_alloc(false);

		do_changed();
	}

	@Override
	protected Object getPropertyModelRequirement() {
		// A requirement from the base class takes precedence over the requested state id.
		Object result=super.getPropertyModelRequirement();
		if (result!=null)
			return result;
		return reqStateId;
	}

	/**
	 * Checks if all necessary data, if the status of the option is properly specified
	 * 
	 */
	@Override
	public void check() {
		// The checks run in order and only the first failure is reported. The selected state is
		// refreshed only when every earlier check passes.
		super.check();
		TCpu targetCpu = getTargetProcessor();
		if (targetCpu == null) {
			setError(UtilsText.safeString(Messages.TEnumPropertyModelItem_ErrMsg_TargetProcessorIsNotSelected));
		} else if (!targetCpu.isPropertyModelSupportedToBeLoaded()) {
			setError(UtilsText
					.safeString(Messages.TEnumPropertyModelItem_ErrMsg_PropertyModeNotSupportedForProcessor));
		} else if (!isPropertyModelAssignedInTheProperty()) {
			setError(UtilsText.safeString(Messages.TEnumPropertyModelItem_ErrMsg_PropertModelNotSpecified));
		} else if (getText().isEmpty()) {
			setError(UtilsText.safeString(Messages.TEnumPropertyModelItem_ErrMsg_NovalueSelected));
		} else if (isAutomaticValueAssigned() && !this.allowAutomaticValue) {
			setError(UtilsText.safeString(Messages.TEnumPropertyModelItem_ErrMsg_AutomaticNotSupported));
		} else {
			IPropertyModel propModel = targetCpu.getPropertyModel();
			if (propModel != null) {
				if (!isAutomaticValueAssigned()) {
					// When the value is not automatic and has no state id, the text did not match
					// any state caption.
					if (reqStateId == null) {
						setError(UtilsText.safeString(Messages.TEnumPropertyModelItem_ErrMsg_InvalidValue));
					}
				}

				// This runs even after the invalid-value error, so the displayed selection follows
				// the model.
				String state = propModel.getStateForPropertyModel(getPropertyModelIdentifier());
				setPropertyModelSelectedState(state);
			}
		}

	}

	/**
	 * Converts given state caption to the id of the state, if found among the states of the item
	 * 
	 * @param text - textual representation (caption) of the state
	 * @return state id if found, or null if not found
	 */
	@Nullable
	protected String convertTextToState(String text) {
		List<IStateType> states=getItemStates();
		if (states!= null) {
			for (IStateType state:states) {
				if (state.getSafeCaption().equals(text))
					return state.getId();
			}
		}
		/*
		 * Does not have automatic states
		 */
		return null;
	}

	/**
	 * Converts the state to the right string representation and returns it.
	 * 
	 * @param stateId - the state id, null for the automatic value
	 * @return string - the current state text, or null if the state is not found
	 */
	@Nullable
	public String convertStateToText(@Nullable String stateId) {
		// A null id stands for the automatic value. An id that is not among the current states
		// gives null.
		if (stateId == null)
			return AUTOMATIC_VALUE_SELECTION_NO_REQ;

		List<IStateType> states=getItemStates();
		if (states!= null) {
			for (IStateType state:states) {
				if (state.getId().equals(stateId))
					return state.getSafeCaption();
			}
		}
		
		return null;
	}


	/**
	 * Save the State of the item
	 * 
	 * @param strg
	 * @param flgs
	 */
	@Override
	public void saveState(TAbstractStorage strg, int flgs) {
		super.saveState(strg, flgs);

		// Writes the state id or the automatic caption. Nothing is written when there is no valid
		// request.
		String saveState = getRequestedState();
		if (saveState != null) {
			strg.saveString("EnumSymbVal", saveState);
		}

	}

	/**
	 * Reloads the state of the Item
	 * 
	 * @param strg
	 * @param flgs
	 */
	@Override
	public void loadState(TAbstractStorage strg, int flgs) {
		super.loadState(strg, flgs);

		// An empty string means nothing was saved. In that case the current text is left
		// unchanged.
		String loadedState = strg.loadString("EnumSymbVal", "");
		if (!loadedState.isEmpty()) {
			String newText;
			// A known id is turned into its caption. The automatic caption, or an id with no
			// matching state, is passed to setText unchanged.
			if (!loadedState.equals(AUTOMATIC_VALUE_SELECTION_NO_REQ)) 
				newText=convertStateToText(loadedState); else newText=null;
				setText(newText==null?loadedState:newText);
		}
	}

	/**
	 * @return if the property module assigns automatic value, returns the "special"
	 * string, describing automatic value. Otherwise, returns one of the following:
	 * - null if no state is set
	 * - requested state if set
	 */
	@Nullable
	public String getRequestedState() {
    	// An empty requested id is treated the same as no request.
    	String requestedStateId=reqStateId;
    	if (requestedStateId==null) {
    		if (isAutomaticValueAssigned()) 
    			return AUTOMATIC_VALUE_SELECTION_NO_REQ;
    		
    		// otherwise it is invalid value
    		return null;
    	} else if (requestedStateId.isEmpty())
    		return null;

    	return requestedStateId;
	}

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorridor.core.inspector.TVrntItem#getInternHintForUI(boolean, int)
	 */
	@Override
	public String getInternHintForUI(boolean toImproveText, int intHnTFlags) {
		String result = super.getInternHintForUI(toImproveText, intHnTFlags);

		// Bit 2 leaves the base hint unchanged.
		if ((intHnTFlags & 2) != 0)
			return result;

		if (isPropertyModelAutomaticValueAssigned()) {
			result += this.getInternHintForAutomaticValue(toImproveText, intHnTFlags);
			return result;
		}
		String selectedStateId=getPropertyModelSelectedState();

		List<IStateType> states=getItemStates();

		if (selectedStateId!=null && states!= null) {
			for (IStateType state:states) {
				if (state.getId().equals(selectedStateId)) {
					String valueDescription=state.getDescription();
					if (valueDescription!=null) {

						String addValueText;
						// With flag bit 4 and checkbox style, the value text is left out of the
						// description.
						if ((intHnTFlags & 4) != 0 && Types.EnumItemStyle.CHECKBOX.equals(getUI_EnumStyle())) {
							/*
							 * Do not add value text if it is a checkbox
							 */
							addValueText = "";
						} else {
							// it is mainly for GUI - add the text representation of the value
							addValueText = convertStateToText(selectedStateId);
							if (addValueText == null) {
								addValueText = selectedStateId;
								assert(addValueText!=null);
							}
							// This overwrites the text worked out above with the item's current
							// text.
							addValueText = " (" + this.getText() + ")";
						}


						if (toImproveText) {
							valueDescription=Utils_XML_Cnv.fixTextForHtml(valueDescription, true);
							result += "<P/><I>" + String.valueOf("Description for the current value") + "</I>" +
									Utils_XML_Cnv.textToAmpersand(addValueText) +	" - ";
						} else {
							result += "\r" + String.valueOf("Description for the current value")+
								addValueText + " - " ;
						}
						result += valueDescription;

					}
				}
			}
		}

		return result;
	}

	@Override
	public boolean isAutomaticValueAssigned() {
		return isPropertyModelAutomaticValueAssigned();
	}

	/**
	 * @return true if the automatic value may be selected for the item
	 */
	@Override
	public boolean isAutomaticValueAssignable() {
		return this.allowAutomaticValue;
	}

	/**
	 * @see com.lorridor.core.inspector.TVrntItem#isDefaultValueAutoSelected()
	 */
	@Override
	public boolean isDefaultValueAutoSelected() {
		// Returns true only when the base class already does, or when the automatic value is
		// assigned and the property model reports its default as auto-selected.
		if (super.isDefaultValueAutoSelected())
			return true;
		if (!isAutomaticValueAssigned())
			return false;

		TCpu targetCpu = getTargetProcessor();
		if (targetCpu == null || !targetCpu.isPropertyModelSupportedToBeLoaded()) {
			return false;
		}
		IPropertyModel propertyModel=targetCpu.getPropertyModel();
		String propModelId=getPropertyModelIdentifier();
		if (propertyModel==null || propModelId == null)
			return false;

		return (propertyModel.isDefaultValueAutoSelected(this, propModelId));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorridor.core.inspector.TVrntItem#collectItemConfigurationProblems(java.util.Collection)
	 */
	@Override
	public void collectItemConfigurationProblems(Collection<TItemConfigurationProblem> problems) {
		super.collectItemConfigurationProblems(problems);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorridor.core.inspector.TVrntItem#saveDefaultValueIntoItem()
	 */
	@Override
	public boolean saveDefaultValueIntoItem() {
		// Returning false means this item never saves a default value into itself.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorridor.core.inspector.TVrntItem#isCanDeleteFeatureSavedForItem()
	 */
	@Override
	protected boolean isCanDeleteFeatureSavedForItem() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorridor.core.inspector.TVrntItem#isEditLineFeatureSavedForItem()
	 */
	@Override
	protected boolean isEditLineFeatureSavedForItem() {
		return false;
	}

	/**
	 * Test if the property is assignable to the current type of the property. For this class of property it is always
	 * true.
	 * 
	 * @return true for this class
	 */
	@Override
	public boolean isPropertyModelAssignableToThePropertyType() {
		return true;
	}

	/**
	 * Test if the property/item may hold also forced state value (after the selection combobox has selected "Enforced"
	 * value). For this covering property, it returns false.
	 * 
	 * @return false for this class
	 */
	@Override
	public boolean isPropertyModelForcedStateAssignableToThePropertyType() {
		return false;
	}

	/**
	 * Gets the property hint from the property model (if any) or the standard hint defined by the aggregating class.
	 *
	 * @see com.lorridor.core.inspector.TVrntItem#getHint()
	 */
	@Override
	public String getHint() {
		TCpu targetProcessor = getTargetProcessor();
		// When the processor is enabled and the model is assigned, the model description replaces
		// the standard hint.
		if (targetProcessor != null && targetProcessor.getEnabled() && isPropertyModelAssigned(targetProcessor)) {
			IPropertyModel propModel = targetProcessor.getPropertyModel();
			assert(propModel!=null);
			String propModelId=getPropertyModelIdentifier();
			assert(propModelId != null);
			String hintFromPropertyModel=propModel.getPropertyModelDescription( propModelId);
			if (hintFromPropertyModel!=null)
				return hintFromPropertyModel;
		}
		return super.getHint();
	}

}
