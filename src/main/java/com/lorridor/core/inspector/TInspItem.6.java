package com.lorridor.core.inspector;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.inspector.items.TEnumGrupItem;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public abstract class TInspItem extends TPersistent implements IPEInspectorItem, IReqOwner {

	@Nullable
	protected TRequiredValueInfo requiredValueInfo;

	@NonNull
	private String fChgTs2Warn = "";

	//  Inspector Item States Masks
	//=============================================
	//  bit 00 (0x00000001) - Visible
	//  bit 01 (0x00000002) - ReadOnly
	//  bit 02 (0x00000004) - ItemReadOnly
	//  bit 03 (0x00000008) - UserReadOnly
	//  bit 04 (0x00000010) - HasValue
	//  bit 06 (0x00000040) - EditLine
	//  bit 07 (0x00000080) - BoldName
	//  bit 08 (0x00000100) - BoldItem
	//  bit 09 (0x00000200) - Editing
	//  bit 10 (0x00000400) - RuntimeProperty
	//  bit 11 (0x00000800) - Error
	//  bits 12-13 (0x00003000) - Warning / Message, keep the error flag set
	//  bits 14-15 (0x0000C000) - Warning status
	//  bit  16 (0x00010000) - ErrorText
	//  bit  17 (0x00020000) - ItemVisible
	//  bit  20 (0x00100000) - IsInGIDE
	//  bit  21 (0x00200000) - IsInStandAlone
	//  bit  22 (0x00400000) - IsVisibleInOtherBeans
	//  bit  23 (0x00800000) - AreBeansInformed
	//  bit  24 (0x01000000) - IsDisplayedInOtherBean
	//  bit  25 (0x02000000) - ControlledByEnumGroup
	//  bit  30 (0x40000000) - TypeChangeAble
	public int FItemState;

	@Nullable
	public TInspItem FEnableItem;

	@NonNull
	protected String fItemName = "";

	public short FSttsSign;

	public short FEditSignFlags;

	public short FEditScndFlags;

	@NonNull
	private String FExtraText = "";

	@NonNull
	private String uiDetailText = "";

	protected String FDefaultExtraTextOK = null;

	public TInspList FList;

	private TEnumGrupItem disabledByEnumGroup = null;

	@Nullable
	String editorID = null;

	/**
	 * Bit 0 of options drops the extra text, and any bit of 0x8002 drops the debug symbol section.
	 * A period is added before each section unless the text already ends in '.' or '>' (a closing
	 * tag).
	 */
	public String getHintForUI(boolean htmlFormat, int options) {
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
			// Version texts shorter than 4 characters are not shown, only the generic label.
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
		// For example "Clock"/ClkSym.
		return "\"" + getItemName() + "\"" + '/' + getSymbol();
	}

	@Override
	public String getItemReferenceStr() {
		String itemRef = getItemNameSymbol();

		TCompnt ownerCompnt = getOwnerComponent();
		if (ownerCompnt != null) {
			itemRef += (" from component " + ownerCompnt.getCompName() + "/" + ownerCompnt.getCompType_4DisplayOnly());
		}
		return itemRef;
	}

	/**
	 * Names are interned, and an unchanged name skips invalidate.
	 */
	public void setItemName(@NonNull String newItemName) {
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
		if ((FItemState & 0x80) != 0) {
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
			FItemState = FItemState | 0x80;
		}
		else {
			FItemState = FItemState & ~0x80;
		}

		invalidate();
	}

	public boolean getBoldItem() {
		if ((FItemState & 0x100) != 0) {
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
			FItemState = FItemState | 0x100;
		}
		else {
			FItemState = FItemState & ~0x100;
		}

		invalidate();
	}

	/**
	 * A bold name counts only while the item is editable; BoldItem is bold regardless.
	 */
	public boolean isBold() {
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

	/**
	 * Needs both EditLine and HasValue, so an item without a value never gets an edit line.
	 */
	public boolean getEditLine() {
		if ((FItemState & 0x40) != 0 && (FItemState & 0x10) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Compares against the raw EditLine bit, not getEditLine, so HasValue does not block the
	 * change.
	 */
	public void setEditLine(boolean Value) {
		if (Value == ((FItemState & 0x40) != 0)) {
			return;
		}

		if (Value) {
			FItemState = FItemState | 0x40;
		}
		else {
			FItemState = FItemState & ~0x40;
		}

		invalidate();
	}

	public boolean getEditing() {
		if ((FItemState & 0x200) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Unlike most setters this does not invalidate.
	 */
	public void setEditing(boolean Value) {
		if (Value) {
			FItemState = FItemState | 0x200;
		}
		else {
			FItemState = FItemState & ~0x200;
		}
	}

	/**
	 * Enabled only when no enum group disables it and the enable item is null or its boolean value
	 * is true.
	 */
	public boolean isDisabled() {
		if (!getDisabledByEnumGroup() && (FEnableItem == null || (!(FEnableItem instanceof TBoolItem) || ((TBoolItem) FEnableItem).getValue()) &&
				(!(FEnableItem instanceof TBoolGrupItem) || ((TBoolGrupItem) FEnableItem).getValue()))) {
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * A disabled item reads as read-only even without the ReadOnly bit.
	 */
	public boolean getReadOnly() {
		if (getTrueReadOnly() || isDisabled()) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean getTrueReadOnly() {
		if ((FItemState & 0x2) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * In CDE mode the ItemReadOnly bit is ignored and the combined read-only state is used.
	 */
	public boolean getItemReadOnly() {
		if (isCDEmode()) {
			return getReadOnly();
		}
		else if ((FItemState & 0x4) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * No invalidate; the display does not repaint on this change.
	 */
	public void setItemReadOnly(boolean Value) {
		if (Value) {
			FItemState = FItemState | 0x4;
		}
		else {
			FItemState = FItemState & ~0x4;
		}
	}

	/**
	 * Any recorded requirement forces read-only on, so a false value is ignored while requirements
	 * exist.
	 */
	public void setReadOnly(boolean value) {
		if (requiredValueInfo != null && requiredValueInfo.containsAnyRequirement()) {
			value = true;
		}

		if (getTrueReadOnly() == value) {
			return;
		}

		if (value) {
			FItemState = FItemState | 0x2;
		}
		else {
			FItemState = FItemState & ~0x2;
		}

		invalidate();
	}

	public boolean getUserReadOnly() {
		if ((FItemState & 0x8) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	public void setUserReadOnly(boolean Value) {
		if (Value) {
			FItemState = FItemState | 0x8;
		}
		else {
			FItemState = FItemState & ~0x8;
		}
	}

	public void setUserReadOnlyReadOnly() {
		setUserReadOnly(true);
		setReadOnly(true);
	}

	public boolean getRuntimeProperty() {
		if ((FItemState & 0x400) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Status sign 21 replaces only -1 or 17, and clearing goes back to -1 only from 21, so other
	 * signs are left alone.
	 */
	public void setRuntimeProperty(boolean Value) {
		if (Value) {
			FItemState = FItemState | 0x400;
			if (FSttsSign == -1 || FSttsSign == 17) {
				setStatusSign(21);
			}

		}
		else {
			FItemState = FItemState & ~0x400;
			if (FSttsSign == 21) {
				setStatusSign(-1);
			}

		}
	}

	public boolean getTypeChangeAble() {
		if ((FItemState & 0x40000000) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * 0xBFFFFFFF clears only bit 30.
	 */
	public void setTypeChangeAble(boolean Value) {
		if (Value) {
			FItemState = FItemState | 0x40000000;
		}
		else {
			FItemState = FItemState & 0xBFFFFFFF;
		}
	}

	public boolean getControlledByEnumGroup() {
		if ((FItemState & 0x2000000) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * In CDE mode or CDE debug a second enum group claiming the item is logged as an error; the
	 * bit is set anyway.
	 */
	public void setControlledByEnumGroup(boolean Value) {
		if (Value) {
			if (PEDebug.isCDEdebug() || isCDEmode()) {
				if (getControlledByEnumGroup()) {
					String message = "ERROR: Item " + getItemReferenceStr() + " is controlled by several enumeration groups";
					Utils_Console.logConsoleError_CDE(message);
				}
			}

			FItemState = FItemState | 0x2000000;
		}
		else {
			// 0xFDFFFFFF clears only bit 25.
			FItemState = FItemState & 0xFDFFFFFF;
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

	/**
	 * Only one group may disable the item; null clears it.
	 */
	public void setDisabledByEnumGroup(@Nullable TEnumGrupItem group) {
		assert (disabledByEnumGroup == null || group == null || disabledByEnumGroup == group);
		disabledByEnumGroup = group;
	}

	public boolean getIsInGIDE() {
		if ((FItemState & 0x100000) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	public void setIsInGIDE(boolean Value) {
		if (Value) {
			FItemState = FItemState | 0x100000;
		}
		else {
			FItemState = FItemState & (~0x100000);
		}
	}

	public boolean getIsInStandAlone() {
		if ((FItemState & 0x200000) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	public void setIsInStandAlone(boolean Value) {
		if (Value) {
			FItemState = FItemState | 0x200000;
		}
		else {
			FItemState = FItemState & (~0x200000);
		}
	}

	public boolean getIsVisibleInOtherBeans() {
		if ((FItemState & 0x400000) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Clearing also drops AreBeansInformed, keeping "informed" a subset of "visible in other
	 * beans".
	 */
	public void setIsVisibleInOtherBeans(boolean Value) {
		if (Value) {
			FItemState = FItemState | 0x400000;
		}
		else {
			FItemState = FItemState & ~0x400000;
			FItemState = FItemState & ~0x800000;
		}
	}

	public boolean getAreBeansInformed_CHG() {
		if ((FItemState & 0x800000) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Refused with a beep unless the item is visible in other beans.
	 */
	public void setAreBeansInformed_CHG(boolean Value) {
		if (Value) {
			if (getIsVisibleInOtherBeans()) {
				FItemState = FItemState | 0x800000;
			}
			else {
				Insp.error_Beep();
			}
		}
		else {
			FItemState = FItemState & ~0x800000;
		}
	}

	public boolean getIsDisplayedInOtherBean() {
		if ((FItemState & 0x1000000) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	public void setIsDisplayedInOtherBean(boolean Value) {
		if (Value) {
			FItemState = FItemState | 0x1000000;
		}
		else {
			FItemState = FItemState & ~0x1000000;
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
		return (short) (FEditSignFlags & 0x003F);
	}

	/**
	 * Index occupies the low 6 bits and flags in bits 6-14 are kept, e.g. flags 0x0105 with index
	 * 7 give 0x0107. Bit 15 is not kept.
	 */
	public void setEditSignIndex(int INDEX) {
		DelphiSystem.Assert((INDEX & 0x7fc0) == 0, "TInspItem.setEditSignIndex: Index and not INSPII_MASK = 0");
		short TmpVal = (short) (INDEX & 0x003F);
		TmpVal = (short) (TmpVal | (FEditSignFlags & 0x7fc0));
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
		return FEditScndFlags & 0x003F;
	}

	/**
	 * Same layout as the edit sign: index in bits 0-5, flags in bits 6-14 are kept.
	 */
	public void setEditScndIndex(int AIndex) {
		DelphiSystem.Assert((AIndex & 0x7fc0) == 0, "TInspItem.setEditScndIndex: Index and not INSPII_MASK = 0");
		short TmpVal = (short) (FEditScndFlags & 0x7fc0);
		TmpVal = (short) (TmpVal | (AIndex & 0x003F));
		setEditScndFlags(TmpVal);
	}

	public String getEditorID() {
		return UtilsText.safeString(editorID);
	}

	/**
	 * Empty and null are both stored as null; getEditorID returns them as an empty string.
	 */
	public void setEditorID(String editorId) {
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



	/**
	 * Detail text is reset on every call, but invalidate only runs when the extra text changes.
	 */
	public void setExtraText(@NonNull String newText) {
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

	/**
	 * Ignored while an error is shown, or while a change-to-warn text is set and differs from the
	 * new text. Empty text falls back to the default OK text.
	 */
	public void setExtraTextOK(String newText) {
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

	/**
	 * Script text never replaces an error or a pending change-to-warn text.
	 */
	public void setExtraTextFromScript(@NonNull String Text) {
		if (get_Error() || fChgTs2Warn.length() != 0) {
			return;
		}

		setExtraText(Text);
	}

	/**
	 * The shown extra text follows the new default only while it still equals the old default. The
	 * default itself is always stored.
	 */
	public void setDefaultExtraTextOK(String Text) {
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
		if ((FItemState & 0x800) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * True only for the error bit without bits 12-13, e.g. 0x0800 is true and 0x1800 is false.
	 */
	public boolean isNonScriptError() {
		if ((FItemState & 0x3800) == 0x800) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Bits 12-13 force the error flag on, so while a warning or message is set this cannot clear
	 * the error. Setting the error also sets ErrorText, which is never cleared here.
	 */
	public void set_Error(boolean Value) {
		if ((FItemState & 0x3000) != 0) {
			Value = true;
		}
		if (get_Error() == Value) {
			return;
		}

		if (Value) {
			FItemState = FItemState | 0x800;
			setErrorText(true);
		}
		else {
			FItemState = FItemState & ~0x800;
		}
	}

	public boolean getErrorText() {
		if ((FItemState & 0x10000) != 0) {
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
			FItemState = FItemState | 0x10000;
		}
		else {
			FItemState = FItemState & ~0x10000;
		}

		invalidate();
	}

	/**
	 * Returns 1 for an error, 3 for warning status whose extra text starts with "Hint: ", 2 for
	 * other warning status, else 0. Error takes priority over the warning bits.
	 */
	public byte getStatus() {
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
		if ((FItemState & 0x1) != 0 && getVisibleIn().canBeDisplayed()) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean canBeDisplayed() {
		if (getVisibleIn().canBeDisplayed() || getVisible()) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * In CDE mode the bit is written even when getVisible already matches, because getVisible also
	 * depends on getVisibleIn and can differ from the bit. That path does not invalidate.
	 */
	public void setVisible(boolean Value) {
		if (getVisible() != Value) {
			if (Value) {
				FItemState = FItemState | 0x1;
			}
			else {
				FItemState = FItemState & ~0x1;
			}
			invalidate();
		}
		else if (isCDEmode()) {
			if (Value) {
				FItemState = FItemState | 0x1;
			}
			else {
				FItemState = FItemState & ~0x1;
			}
		}
	}

	public boolean getItemVisible() {
		if ((FItemState & 0x20000) != 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * ItemVisible is recorded separately and Visible is always updated too.
	 */
	protected void setItemVisible(boolean value) {

		if (getItemVisible() != value) {
			if (value) {
				FItemState = FItemState | 0x20000;
			}
			else {
				FItemState = FItemState & ~0x20000;
			}
		}

		setVisible(value);
	}

	public boolean getHasValue() {
		if ((FItemState & 0x10) != 0) {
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
			FItemState = FItemState | 0x10;
		}
		else {
			FItemState = FItemState & ~0x10;
		}

		invalidate();
	}

	/**
	 * Only TBoolItem and TBoolGrupItem can enable an item, and anything else throws. Null removes
	 * the dependency.
	 */
	public void setEnableItem(TInspItem Item) {
		if (Item == FEnableItem) {
			return;
		}

		if (Item != null && !(Item instanceof TBoolItem) && !(Item instanceof TBoolGrupItem)) {
			throw ExceptionDelphi.Create("Unknown type of enable_item");
		}

		FEnableItem = Item;

		invalidate();
	}

}
