/*
 * Holds a name for an event handler, an interrupt handler, a unique identifier or a module, and
 * keeps the shared name registry in Names in step with it. Changes reach the registry through
 * setText, itemChanged, Destroy and prepare_destroy. Each of them registers or removes the name
 * only while the item is enabled in its owning component. For interrupt handlers,
 * AUTOMATIC_ITEM_VALUE counts as no explicit name, and the routine name tied to the linked
 * interrupt vector takes its place. The FAllowDuplicates and FInterruptVector links are restored
 * by loadLinks, and check later validates the effective name against the registry and the device
 * names.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TUserProgram;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.ComponentItems.TEventNameIdentType;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.Names;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class TEvntName extends TStrgItem {
	
	/**
	 * Set once a non-empty interrupt service routine name has been assigned
	 * (MCU init mode). While false, a default name may be assigned automatically
	 * when the interrupt vector is set.
	 */
	private boolean intrNameSetByTheUser_McuInit;
	/**
	 * Enablement state at the last registry update. itemChanged compares it with the current state
	 * so that it can re-register or drop the name when the component is enabled or disabled.
	 * Destroy and prepare_destroy reset it to false.
	 */
	private boolean lastIdentEnblInComp;
	/**
	 * Linked boolean item. When it is null, duplicatesDisabled returns true, so duplicate names
	 * are rejected by default.
	 */
	public TBoolItem FAllowDuplicates;
	/**
	 * Linked interrupt vector, restored from the "IntrLink" link. Most paths read it only for
	 * interrupt handlers, but check also reports it for event handlers.
	 */
	public TIntrItem FInterruptVector;
	/**
	 * When false, check accepts an empty name as long as the list's InItem is not a TEvntItem.
	 * init sets it to true.
	 */
	public boolean FErrorIfNotSet;
	/**
	 * Decides which registry calls every registration switch makes. loadItem replaces it with the
	 * stored "IdentType".
	 */
	public ComponentItems.TEventNameIdentType FIdentifierType = ComponentItems.TEventNameIdentType.itEVENT_HANDLER;
	
	public TEvntName() {
		_init();
	}
	
	/**
	 * Returns the identifier type.
	 * @return TEventNameIdentType  Return identifier type
	 */
	public ComponentItems.TEventNameIdentType getIdentifierType() {
		return FIdentifierType;
	}
	
	/**
	 * Sets the identifier type.
	 *
	 * @param identifierType  The identifier type
	 */
	public void setIdentifierType(ComponentItems.TEventNameIdentType identifierType) {
		FIdentifierType = identifierType;
	}
	
	@Override
	public void _init() {
		// Both constructors call _init, so this guard keeps the base initialisation from running
		// twice.
		if (_init_called) return;
		super._init();
	}
	
	/**
	 * Linked items are copied by reference, so the copy shares FAllowDuplicates and
	 * FInterruptVector with the origin.
	 */
	public void _copy(TEvntName _origin) {
		super._copy(_origin);
		this.intrNameSetByTheUser_McuInit = _origin.intrNameSetByTheUser_McuInit;
		this.lastIdentEnblInComp = _origin.lastIdentEnblInComp;
		this.FAllowDuplicates = _origin.FAllowDuplicates;
		this.FInterruptVector = _origin.FInterruptVector;
		this.FErrorIfNotSet = _origin.FErrorIfNotSet;
		this.FIdentifierType = _origin.FIdentifierType;
	}
	
	@Override
	public Object _clone() {
		final TEvntName dest = new TEvntName();
		dest._copy(this);
		return dest;
	}
	
	public TEvntName(TInspList List) {
		super(List);
		_init();
	}
	
	@Override
	public void Destroy() {
		// The name is unregistered only when the list and its PE_Sts exist. A unique identifier is
		// dropped by registering the empty string for this item.
		if ((FList != null) && (FList.PE_Sts != null)) {
			lastIdentEnblInComp = false;
			switch (FIdentifierType) {
			case itINTERRUPT_HANDLER:
			case itEVENT_HANDLER: {
				String curValue = getText();
				// An interrupt handler holding the automatic value has no explicit name, so the
				// empty string is passed for removal.
				if ((FIdentifierType == ComponentItems.TEventNameIdentType.itINTERRUPT_HANDLER) && (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(curValue))) {
					curValue = "";
				}
				Names.deleteHandlerRoutine(FList.PE_Sts, this, curValue);
			}
			break;
			case itUNIQUE_IDENTIFIER: {
				Names.registerIdentifier(FList.PE_Sts, "", this);
			}
			break;
			}
		}
		super.Destroy();
	}
	
	@Override
	public void prepare_destroy() {
		// Does the same as Destroy, and also unbinds the routine name from the vector by passing
		// null together with the vector text. That text is empty when there is no vector or the
		// type is not an interrupt handler.
		if ((FList != null) && (FList.PE_Sts != null)) {
			lastIdentEnblInComp = false;
			switch (FIdentifierType) {
			case itEVENT_HANDLER:
			case itINTERRUPT_HANDLER: {
				String curValue = getText();
				if ((FIdentifierType == ComponentItems.TEventNameIdentType.itINTERRUPT_HANDLER) && (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(curValue))) {
					curValue = "";
				}
				Names.deleteHandlerRoutine(FList.PE_Sts, this, curValue);
				String intVectStr = "";
				if ((FIdentifierType == ComponentItems.TEventNameIdentType.itINTERRUPT_HANDLER) && (FInterruptVector != null)) {
					intVectStr = FInterruptVector.getText();
				}
				Names.changeInterruptServiceName(FList.PE_Sts, this, null, intVectStr);
			}
			break;
			case itUNIQUE_IDENTIFIER: {
				Names.registerIdentifier(FList.PE_Sts, "", this);
			}
			break;
			}
		}
		super.prepare_destroy();
	}
	
	@Override
	public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue() {
		// Interrupt handlers show extra text by default only when the value is meaningful.
		if (FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER) {
			return Types.ItemDisplayExtraText.getDefaultIfValueMeaningFull();
		}
		return super.getUI_DisplayExtraText_DefaultValue();
	}
	
	@Override
	public void setText(String newText) {
		// An unchanged value returns at once, so no registry calls are made.
		if (newText.equals(getText())) {
			return;
		}

		String new_Name = newText;
		TCompnt compnt = getOwnerComponent();

		// The name is registered, then stored with super.setText. If the stored text differs from
		// new_Name by more than case, FValue is reset to the requested text and the loop runs
		// again with the stored text as new_Name, so the registry follows the value that was
		// actually kept.
		while (true) {
			// A change of case alone skips all registry work and only stores the text.
			if (!getText().equalsIgnoreCase(new_Name)) {
				// While a template is loading, or inherited component names are ignored for an
				// inheriting component, an event handler name is dropped if it is empty or equals
				// the template name plus the parent symbol, with or without "_". For example,
				// template "Tpl" and parent "OnRx" reject both "TplOnRx" and "Tpl_OnRx".
				if ((FList.PE_Sts.LoadingTemplateState || ((FList.PE_Sts.BeanItems_IgnoreInheritedCompNames) && (compnt != null) && (compnt.NodeInfo.InheritsFrom != null)))
						&& (FIdentifierType == TEventNameIdentType.itEVENT_HANDLER)) {
					TInspItem parentItem = FList.getParentItem();
					int ind;
					if ((new_Name.length() == 0)
						|| ((FList.PE_Sts.BeanItems_LoadingTemplateName.length() != 0)
							&& (parentItem != null) 
							&& ((new_Name.equals(FList.PE_Sts.BeanItems_LoadingTemplateName.toString() + parentItem.getSymbol()))
								|| (new_Name.equals(FList.PE_Sts.BeanItems_LoadingTemplateName.toString() + "_" + parentItem.getSymbol()))))) {
						return;
					}
					// The owner is passed to the count check only when it is a CPU, and null
					// otherwise.
					TCpu ignoreOtherProcessors = (compnt instanceof TCpu) ? ((TCpu) (compnt)) : null;
					// If the name already exceeds the allowed count, the first free numeric suffix
					// is appended. With "OnRx" and "OnRx0" taken, setText("OnRx1") is called and
					// runs through this whole method again.
					if (Names.isExceededNumberOfHandlingRoutings(FList.PE_Sts, new_Name, 0, ignoreOtherProcessors)) {
						ind = 0;
						while (Names.isExceededNumberOfHandlingRoutings(FList.PE_Sts, new_Name + ind, 0, ignoreOtherProcessors)) {
							ind++;
						}
						setText(new_Name + ind);
						return;
					}
				}
				final boolean identifierEnblInComp = isIdentifierEnabledInTheComponent();
				String registerName = new_Name;
				String currentlyRegisteredName = getText();

				// For interrupt handlers, the automatic value maps to the empty string for both
				// the new name and the registered name.
				if (FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER) {
					if (registerName.equals(CommonStrings.AUTOMATIC_ITEM_VALUE)) {
						registerName = "";
					}
					if (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(currentlyRegisteredName)) {
						currentlyRegisteredName = "";
					}
				}
				switch (FIdentifierType) {
				case itINTERRUPT_HANDLER:
				case itEVENT_HANDLER: {
					// When the identifier is not enabled in the component, the text is stored
					// without registering it, and lastIdentEnblInComp keeps its old value.
					if (identifierEnblInComp) {
						if (registerName.length() != 0) {
							// Any non-empty name counts as set by the user, which stops
							// itemChanged from assigning the automatic "isr" name later.
							intrNameSetByTheUser_McuInit = true;
						}
						// The old name is deleted before the new one is added. If adding fails,
						// the method beeps and returns before super.setText, so the text is not
						// changed.
						if (duplicatesDisabled()) {
							if (currentlyRegisteredName.length() > 0) {
								Names.deleteHandlerRoutine(FList.PE_Sts, this, currentlyRegisteredName);
							}
							if (!registerName.isEmpty() && !Names.addHandlerRoutine(FList.PE_Sts, this, registerName)) {
								Insp.errorBeep(FList.PE_Sts);
								return;
							}
						}
						// Binds the new routine name to the vector, but only when the vector text
						// is non-empty.
						if ((FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER) && (FInterruptVector != null)) {
							String intVectStr = FInterruptVector.getText();
							if (intVectStr.length() != 0) {
								Names.changeInterruptServiceName(FList.PE_Sts, this, registerName, intVectStr);
							}
						}
						lastIdentEnblInComp = identifierEnblInComp;
					}
				}
				break;
				case itUNIQUE_IDENTIFIER: {

					// A disabled unique identifier is registered as the empty string, which
					// removes this item's name.
					if (identifierEnblInComp) {
						Names.registerIdentifier(FList.PE_Sts, registerName, this);
					} else {
						Names.registerIdentifier(FList.PE_Sts, "", this);
					}
					lastIdentEnblInComp = identifierEnblInComp;
				}
				break;
				}
			}
			super.setText(new_Name);
			if (new_Name.equalsIgnoreCase(getText())) {
				break;
			}
			new_Name = getText();
			FValue.setLength(0);
			FValue.append(newText);
		}
	}
	
	@Override
	public boolean isAutomaticValueAssignable() {
		// Interrupt handlers always accept the automatic value, whatever the base class allows.
		if (FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER) {
			return true;
		}
		return super.isAutomaticValueAssignable();
	}
	
	@Override
	public boolean isAutomaticValueAssigned() {
		// Both the empty string and the automatic marker count as an automatic assignment.
		if (isAutomaticValueAssignable()) {
			String selText = getText();
			if (selText.isEmpty() || (selText.equals(CommonStrings.AUTOMATIC_ITEM_VALUE))) {
				return true;
			}
		}
		return super.isAutomaticValueAssigned();
	}
	
	@Override
	public String getTextValue() {
		// A name published in a descendant comes from the parent event item's published name and
		// not from this item's value.
		if (isPublishedInDescendant()) {
			TInspItem parentItem = FList.getParentItem();
			if (parentItem != null && parentItem instanceof TEvntItem) {
				return ((TEvntItem) (parentItem)).getPublishedName();
			}
		}
		String result = super.getTextValue();
		if (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(result)) {
			result = "";
		}
		// An interrupt handler with no explicit name reports the routine name registered for its
		// vector. For example, an empty value on vector "INTx" yields whatever Names maps to
		// "INTx".
		if (result.isEmpty() && (FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER) && (FInterruptVector != null) && (FInterruptVector.getText().length() > 0)) {
			return Names.getIntServiceRoutineForInterruptVector(FList.PE_Sts, FInterruptVector.getText(), true);
		}
		
		return result;
	}
	
	@Override
	public String getAutoSelectedValue() {
		// While the value is automatic, the effective name from getTextValue is returned in place
		// of the base selection.
		if (isAutomaticValueAssigned()) {
			return getTextValue();
		}
		return super.getAutoSelectedValue();
	}
	
	@Override
	public String getAutoSelectedText() {
		if (isAutomaticValueAssigned()) {
			return getTextValue();
		}
		return super.getAutoSelectedText();
	}
	
	@Override
	public void loadState(TAbstractStorage strg, int options) {
		super.loadState(strg, options);
		// In MCU init mode, the flag is true if storage says so, or if a name or vector text is
		// already present, so loaded projects that have names never get the automatic name.
		if (FList.PE_Sts.McuInit && (FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER)) {
			intrNameSetByTheUser_McuInit = strg.loadBoolean("IntrNameSet", intrNameSetByTheUser_McuInit)
					|| (getText().length() != 0)
					|| ((FInterruptVector != null) && (FInterruptVector.getText().length() != 0));
		}
	}
	
	@Override
	public void saveState(TAbstractStorage Strg, int options) {
		super.saveState(Strg, options);
		// The flag is stored only in MCU init mode and for interrupt handlers, which matches the
		// condition in loadState.
		if (FList.PE_Sts.McuInit && (FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER)) {
			Strg.saveBoolean("IntrNameSet", intrNameSetByTheUser_McuInit);
		}
	}
	
	@Override
	public void loadItem(TAbstractStorage Strg) {
		// While the base item loads, the type is set to itMODULE, so the registration switches in
		// setText, itemChanged and Destroy have no branch to take. The type is then read from
		// "IdentType", and the previous type is kept when that value is absent.
		final TEventNameIdentType wasIdentType = FIdentifierType;
		FIdentifierType = TEventNameIdentType.itMODULE;
		super.loadItem(Strg);
		FErrorIfNotSet = Strg.loadBoolean("ErrorIfNotSet", FErrorIfNotSet);
		FIdentifierType = TEventNameIdentType.string2enum(Strg.loadString("IdentType", ""), wasIdentType);
		// The generation flag keeps its current value, true by default, when the key is missing.
		setInterruptServiceRoutineGenerated(Strg.loadBoolean(TEvntName.ITEMDEF_INTERRUPT_SERVICE_ROUTINE_GENERATED, getInterruptServiceRoutineGenerated()));
	}

	@Override
	public void saveItem(TAbstractStorage Strg, int options) {
		super.saveItem(Strg,options);
		Strg.saveBoolean("ErrorIfNotSet", FErrorIfNotSet);
		Strg.saveString("IdentType", FIdentifierType.getStorageId());
		// Only false is written, so a missing key reads back as the default true.
		if (!getInterruptServiceRoutineGenerated()) {
			// Only the non-default value is stored.
			Strg.saveBoolean(TEvntName.ITEMDEF_INTERRUPT_SERVICE_ROUTINE_GENERATED, false);
		}
	}
	//-----------Links Methods Section------------
	@Override
	public void loadLinks(TAbstractStorage Strg) {
		TInspItem tmpInspItm;
		
		super.loadLinks(Strg);
		// Each link falls back to the current item when storage has no entry for it.
		FAllowDuplicates = ((TBoolItem) loadLink(Strg, "DuplLink", FAllowDuplicates));
		tmpInspItm = loadLink(Strg, "IntrLink", FInterruptVector);
		// Goes through setInterruptVector, which casts the loaded item to TIntrItem.
		setInterruptVector(tmpInspItm);
	}
	
	@Override
	public void saveLinks(TAbstractStorage Strg) {
		super.saveLinks(Strg);
		saveLink(Strg, "DuplLink", FAllowDuplicates);
		saveLink(Strg, "IntrLink", FInterruptVector);
	}
	
	@Override
	public boolean isDisabled() {
		// An item published in a descendant is always disabled, whatever the base class reports.
		boolean result = super.isDisabled();
		if (this.isPublishedInDescendant()) {
			return true;
		}
		return result;
	}
	
	public boolean isPublishedInDescendant() {
		// True only for event or interrupt handlers that sit in a TEvntItem whose
		// published-in-descendant count is above zero.
		return (((FIdentifierType == TEventNameIdentType.itEVENT_HANDLER) || (FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER))
				&& FList != null && FList.InItem != null && (FList.InItem instanceof TEvntItem) && ((TEvntItem) (FList.InItem))
				.getPublishedInDescendantCount(false) > 0);
		
	}
	
	public boolean isIdentifierEnabledInTheComponent() {
		// Both handler types require an enabled owning component, an enabled item, and no
		// publication in a descendant. Unique identifiers skip the publication test, and every
		// other type returns false.
		switch (FIdentifierType) {
		case itINTERRUPT_HANDLER:
			TCompnt bean = getOwnerComponent();
			return ((bean != null) && (bean.getCompEnabled()) && !isPublishedInDescendant() && isEnabled());
		case itEVENT_HANDLER:
			bean = getOwnerComponent();
			return ((bean != null) && (bean.getCompEnabled()) && !isPublishedInDescendant() && isEnabled());
		case itUNIQUE_IDENTIFIER:
			bean = getOwnerComponent();
			return ((bean != null) && (bean.getCompEnabled()) && isEnabled());
		default:
			return false;
		}
	}
	
	public boolean duplicatesDisabled() {
		// A missing link counts as duplicates being disallowed.
		if (FAllowDuplicates != null) {
			return !FAllowDuplicates.getValue();
		}
		return true;
	}
	
	@Override
	public void init() {
		super.init();
		// Sets FErrorIfNotSet after the base initialisation, so an empty name is reported by check
		// unless storage says otherwise.
		FErrorIfNotSet = true;
	}

	public void setInterruptVector(TInspItem Link) {
		FInterruptVector = (TIntrItem) (Link);
	}
	
	public TInspItem getInterruptVector() {
		return FInterruptVector;
	}
	
	@Override
	public void itemChanged(TInspItem item) {
		// Enablement is read before super.itemChanged runs, and the registry is refreshed only for
		// a null item, this item, either linked item, or a change in enablement.
		final boolean identifierEnblInComp = isIdentifierEnabledInTheComponent();
		super.itemChanged(item);
		if ((item == null) || (item == this) || (item == FAllowDuplicates) || (item == FInterruptVector) || (identifierEnblInComp != lastIdentEnblInComp)) {
			TCompnt ownrCompnt = getOwnerComponent();
			String curValue = getText();
			if ((FIdentifierType == ComponentItems.TEventNameIdentType.itINTERRUPT_HANDLER) && (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(curValue))) {
				curValue = "";
			}
			switch (FIdentifierType) {
			case itEVENT_HANDLER:
			case itINTERRUPT_HANDLER: {
				if (identifierEnblInComp) {
					if (curValue.length() != 0) {
						// With duplicates allowed the name is removed from the registry, and with
						// duplicates disallowed it is added.
						if (duplicatesDisabled()) {
							Names.addHandlerRoutine(FList.PE_Sts, this, curValue);
						} else {
							Names.deleteHandlerRoutine(FList.PE_Sts, this, curValue);
						}
					}
					String intVectStr = "";
					if ((FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER) && (FInterruptVector != null)) {
						intVectStr = FInterruptVector.getText();
						
						// In MCU init mode, a vector with no name and no user-set name gets "isr"
						// plus the vector text, unless McuInit_NotAutoSetISRbeforeAutoconnect is
						// set. For example, vector "UART0" becomes "isrUART0". Because that
						// setText stores a non-empty name, it also marks the name as set by the
						// user.
						if (intVectStr.length() != 0 && curValue.length() == 0 && !intrNameSetByTheUser_McuInit 
								&& ownrCompnt.peSts.McuInit && !ownrCompnt.peSts.McuInit_NotAutoSetISRbeforeAutoconnect) {
							curValue = "isr" + intVectStr;
							setText(curValue);
						}
						
					}
					if (intVectStr.length() != 0) {
						Names.changeInterruptServiceName(FList.PE_Sts, this, curValue, intVectStr);
					}
				} else {
					// When the identifier is disabled, both the routine name and its binding to
					// the vector are removed.
					Names.deleteHandlerRoutine(FList.PE_Sts, this, curValue);
					String intVectStr = "";
					if ((FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER) && (FInterruptVector != null)) {
						intVectStr = FInterruptVector.getText();
					}
					if (intVectStr.length() != 0) {
						Names.changeInterruptServiceName(FList.PE_Sts, this, null, intVectStr);
					}
				}

				if ((FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER) && (item != null) && (FInterruptVector != null)) {
					// A change to the vector's priority item triggers checkIt_Ex.
					if (item == FInterruptVector.FIntPriority) {
						checkIt_Ex();
					}
				}
				lastIdentEnblInComp = identifierEnblInComp;
			}
			break;
			case itUNIQUE_IDENTIFIER: {
				if (identifierEnblInComp) {
					Names.registerIdentifier(FList.PE_Sts, curValue, this);
				} else {
					Names.registerIdentifier(FList.PE_Sts, "", this);
				}
				lastIdentEnblInComp = identifierEnblInComp;
			}
			break;
			}
		}
	}
	
	public void checkSharedInterruptPriorities(TCpu targetCpu, TEvntName withItem) {
		// The check applies only when the other item is an interrupt handler on a different vector
		// object with different vector text. Any message returned by the CPU becomes an error on
		// this item.
		if ((withItem.FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER)
				&& (withItem.FInterruptVector != null) 
				&& (FInterruptVector != withItem.FInterruptVector)
				&& !(FInterruptVector.getText().equals(withItem.FInterruptVector.getText()))) {
			String errMsg = targetCpu.checkSharedInterruptPriorities(FInterruptVector, withItem.FInterruptVector);
			if (errMsg.length() != 0) {
				setError(errMsg);
			}
		}
	}
	
	/**
	 * Update extra text with corresponding C function name
	 */
	private void updateExtraTextOK() {
		/*
		 * Update UI extra text
		 */
		if ((FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER) && isFullyEnabled() && (FInterruptVector != null)
				&& (FInterruptVector.getText().length() != 0)) {
			// Shows the routine name for the vector as OK extra text, and clears it when there is
			// no interrupt handler, the item is not fully enabled, or the vector text is empty.
			setExtraTextOK(Names.getIntServiceRoutineForInterruptVector(FList.PE_Sts, FInterruptVector.getText(), true));
		} else {
			setExtraTextOK("");
		}
	}
	
	@Override
	public void check() {
		StringBuffer ErrMsg = new StringBuffer();
		int Ind=0;

		super.check();
		String curValue = getText();
		// For an interrupt handler, an automatic or empty name is replaced by the vector's routine
		// name, so the rules below check the name that is actually in effect.
		if ((FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER) && (FInterruptVector != null)) {
			if (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(curValue)) {
				curValue = "";
			}
			if (curValue.isEmpty()) {
				String intVect = FInterruptVector.getText();
				if (!intVect.isEmpty()) {
					curValue = Names.getIntServiceRoutineForInterruptVector(FList.PE_Sts, intVect, true);
				}
			}
		}

		if (PEDebug.isCDEdebug() && (FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER) && (FInterruptVector == null)) {
			setError("{{DEVELOPMENT}} Link to interrupt vector is not defined");
		}
		if (isPublishedInDescendant()) {
			return;
		}
		//  Ignore if the event name item is empty and it is allowed to be empty.
		if (!FErrorIfNotSet && (curValue.length() == 0) && ((FList.InItem == null) || !(FList.InItem instanceof TEvntItem))) {
			updateExtraTextOK();
			return;
		}
		// On failure, the checker's message is used with its first character in upper case, or a
		// generic message when it is empty.
		Config.TCheckIdentResult tmpCheckIdentRes = Config.checkIdent(FIdentifierType.getIdentifierType(), curValue, ErrMsg, FList.PE_Sts);
		if (tmpCheckIdentRes != Config.TCheckIdentResult.chirOK) {
			if (ErrMsg.length() == 0) {
				setError("Error in identifier");
			} else {
				setError(String.valueOf(Character.toUpperCase(ErrMsg.charAt(0))) + SYSTEM.Copy(ErrMsg, 2, ErrMsg.length() - 1));
			}
			return;
		}
		// A name found in DeviceNames is an error, unless the type is user module and a user
		// program with that name, ignoring case, exists, which means the match is the module
		// itself.
		if (FList.PE_Sts.DeviceNames.indexOf(curValue) >= 0) {
			boolean nameDuplicated = true;
			if (FIdentifierType == TEventNameIdentType.itUSER_MODULE) {
				Ind = FList.PE_Sts.Project.getUsrProgCount();
				while (--Ind >= 0 && nameDuplicated) {
					if ((FList.PE_Sts.Project.getUsrProg(Ind) instanceof TUserProgram) && (FList.PE_Sts.Project.getUsrProg(Ind)).getNodeName().equalsIgnoreCase(curValue)) {
						nameDuplicated = false;
					}
				}
			}
			if (nameDuplicated) {
				setError(FIdentifierType.getShortDescription() + " is duplicated with another module in the project");
			}
			return;
		}
		final TCompnt compnt = getOwnerComponent();
		// In a disabled component, the extra text is cleared and the duplicate checks are skipped.
		if ((compnt != null) && !compnt.getCompEnabled()) {
			setExtraTextOK("");
			return;
		}
		switch (FIdentifierType) {
		case itUSER_MODULE: {
			return;
		}
		case itINTERRUPT_HANDLER: {
			// An interrupt handler name may not match any event name (limit 0). A repeat among
			// handlers beyond a count of 1 is only a warning when a vector is linked, because the
			// routine is shared.
			if (Names.isExceededNumberOfEventRoutines(getPE_Sts(), curValue, 0)) {
				setError("Selected name is duplicated with an event name");
				return;
			}
			if (duplicatesDisabled() && Names.isExceededNumberOfHandlingRoutings(FList.PE_Sts, curValue, 1, null)) {
				if (FInterruptVector != null) {
					setWarning(FIdentifierType.getShortDescription() + " is shared for several interrupt vectors");
				} else {
					setError("Identifier is duplicated");
				}
			} else {
				updateExtraTextOK();
			}
			// A vector that maps to more than one routine name across components is an error.
			if ((FInterruptVector != null) && (FInterruptVector.getText().length() != 0) && Names.isExceededNumberOfInterruptServiceRoutines(FList.PE_Sts, FInterruptVector.getText(), 1)) {
				setError(FIdentifierType.getShortDescription() + " for interrupt vector: " + FInterruptVector.getText() + " must be exactly same in all components");
			}
			return;
		}
		case itEVENT_HANDLER: {
			// The message depends on whether the item belongs to an event item.
			if (duplicatesDisabled() && Names.isExceededNumberOfHandlingRoutings(FList.PE_Sts, curValue, 1, null)) {
				if (FList.InItem != null && FList.InItem instanceof TEvntItem) {
					setError("Event name is duplicated");
				} else {
					setError("Identifier is duplicated");
				}
			} else {
				updateExtraTextOK();
			}
			// With debugging on, a linked vector on an event handler is reported as a
			// configuration conflict. Otherwise the vector is checked like an interrupt handler's.
			if (FInterruptVector != null) {
				if (PEDebug.isCDEdebug()) {
					setError("Property configuration conflict: IdentifierType is set to EVENT_HANDLER and Interrupt Vector is linked. IdentifierType shall be set to INTERRUPT_HANDLER.");
				} else
					if ((FInterruptVector.getText().length() != 0) && Names.isExceededNumberOfInterruptServiceRoutines(FList.PE_Sts, FInterruptVector.getText(), 1)) {
					setError(FIdentifierType.getShortDescription() + " for interrupt vector: " + FInterruptVector.getText() + " must be exactly same in all components");
				}
			}
			return;
		}
		case itUNIQUE_IDENTIFIER: {
			// A unique identifier may not match any handler name (limit 0), and may not repeat
			// among identifiers beyond a count of 1.
			if (Names.isExceededNumberOfHandlingRoutings(FList.PE_Sts, curValue, 0, null)) {
				setError("Identifier is duplicated with an event or ISR name");
				return;
			}
			if (Names.isExceededNumberOfIdentifiers(FList.PE_Sts, curValue, 1)) {
				setError("Identifier is duplicated");
				return;
			}
			return;
		}
		}
	}
	
	@Override
	public String getIdSymbol() {
		// An event handler whose symbol is "Name" takes its id from its parent. For example,
		// parent "OnError" gives "OnErrorName".
		if (FIdentifierType == TEventNameIdentType.itEVENT_HANDLER) {
			if ((getSymbol().equals("Name"))) {
				if (getList() != null) {
					TInspItem parentItem = getList().getParentItem();
					if (parentItem != null) {
						return parentItem.getIdSymbol() + "Name";
					}
				}
			}
		}
		return super.getIdSymbol();
	}
	
	/** Storage key of the flag whether the interrupt service routine is generated in the code. */
	@NonNull
	static final String ITEMDEF_INTERRUPT_SERVICE_ROUTINE_GENERATED = "InterruptServiceRoutineGenerated";

	/** If true, then the item in Processor Expert inspector determines to generate ISR code (default state). */
	private boolean interruptServiceRoutineGenerated = true;

	/**
	 * Returns whether the interrupt service routine is generated.
	 *
	 * @return {@code true} if the INTERRUPT service routine is generated; or {@code false} otherwise.
	 */
	public boolean getInterruptServiceRoutineGenerated() {
		return interruptServiceRoutineGenerated;
	}

	/**
	 * Set the Interrupt Service Generated attribute value.
	 *
	 * @param value {@code boolean} If true, the interrupt service routine is generated in the code.
	 */
	public void setInterruptServiceRoutineGenerated(boolean value) {
		interruptServiceRoutineGenerated = value;
	}
	
	/**
	 * Returns indication if the ISR is generated by Processor Expert.
	 * @return {@code boolean} true if the ISR routine should be generated or false otherwise.
	 */
	public boolean isServiceRoutineGenerated() {
		// Returns false when generation is switched off or the item is not fully enabled. Types
		// other than interrupt handler, and interrupt handlers with no vector, return true.
		if (interruptServiceRoutineGenerated && isFullyEnabled()) {
			if (FIdentifierType == TEventNameIdentType.itINTERRUPT_HANDLER) {
				TIntrItem vector = (TIntrItem) getInterruptVector();
				if (vector != null) {
					/*
					 * The automatic value means no explicit name.
					 */
					String value = getText();
					if (value.equals(CommonStrings.AUTOMATIC_ITEM_VALUE)) {
						value = "";
					}
					/* Nothing is generated when there is neither an explicit name
					 * nor a routine name for the vector.
					 */
					if (value.isEmpty() && Names.getIntServiceRoutineForInterruptVector(getPE_Sts(), vector.getText(), false).isEmpty()) {
						return false;
					}
					// When a name exists, explicit or from the vector, the result follows whether
					// the vector is used.
					return vector.isUsed();
				}
			}
			return true;
		}
		return false;
	}
	
}
