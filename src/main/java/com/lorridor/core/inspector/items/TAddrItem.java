/*
 * Holds an integer inspector item whose value is a target memory address, optionally prefixed by a
 * memory area name, plus a bit set of address types in FAddrType. The address range, with its size
 * taken from a linked item or a fixed size, is registered with the target CPU through set_Memory,
 * and FAllocated records the enabled state last sent. check, itemChanged and prepare_destroy keep
 * that registration in step with the owner component and the linked items. The type bits persist
 * as a list of enum id strings, the area persists with the state, and makeDefines exports the
 * actual type bits and area as macro defines.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEInspectorAddrItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.GroupFlags;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.classes.TPersistent;

import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM;

public class TAddrItem extends TIntgItem implements IPEInspectorAddrItem {

	/**
	 * Linked item giving the bit count; read only when bit 0x4000 of FAddrType is set.
	 */
	public TIntgItem FNumOfBits;
	/**
	 * Linked item read as a size, or as a bit number when any bit of 0x6000 is set.
	 */
	public TIntgItem FSizeOrBitNum;
	/**
	 * Size used when no size item is linked; persisted under "Size".
	 */
	public BigInteger FFixedSize = BigInteger.ONE;
	public int FAddrType;
	public String FArea = "";
	/**
	 * True when the last set_Memory call passed enabled; itemChanged compares it with the state
	 * the item should have.
	 */
	public boolean FAllocated;
	public int ActualAddrType;
	public String ActualArea = "";

	public TAddrItem () {
		_init ();
	}
	
	public void _init() {
		if (_init_called)
			return;
		super._init();		
	}
	
	/**
	 * Linked items are copied as references, so the copy and the origin share them.
	 */
	public void _copy (TAddrItem _origin) {
		super._copy(_origin);
		ActualAddrType = _origin.ActualAddrType;
		ActualArea = _origin.ActualArea;
		FAllocated = _origin.FAllocated;
		FArea = _origin.FArea;
		FAddrType = _origin.FAddrType;
		FNumOfBits = _origin.FNumOfBits;
		FFixedSize = _origin.FFixedSize;
		FSizeOrBitNum = _origin.FSizeOrBitNum;
	}
	
	@Override
	public Object _clone () {
		TAddrItem dest = new TAddrItem();
		dest._copy(this);
		return dest;
	}


	public TAddrItem (TInspList helpOwner) {
		super (helpOwner);
		_init ();
	}
	
	@Override
	public void prepare_destroy() {
		// Passing changed=true with enabled=false unregisters the range before the base class
		// tears the item down.
		if(getTargetProcessor()!=null){			
			setMemory(true, false);
		}		
		super.prepare_destroy();
	}

	@Override
	public void init() {
		super.init();
		setEnabledRadix (12);
		FAddrType = 1;

		if((FList != null) && (!FList.PE_Sts.McuInit))
			FEditScndFlags = 96;		
	}

	@Override
	public void assign (TPersistent source) {
		super.assign(source);
		if (source instanceof TAddrItem) {

			// Goes through setAddrType so checkIt_Ex runs only when the type bits actually differ.
			setAddrType(((TAddrItem) source).FAddrType);
			FNumOfBits = ((TAddrItem) source).FNumOfBits;
			FFixedSize = ((TAddrItem) source).FFixedSize;
			FSizeOrBitNum = ((TAddrItem) source).FSizeOrBitNum;
		}
	}

	public String getScndEditBtnHint() {
		return "Show target CPU memory map window.";
	}

	public void setMemory(boolean AChanged, boolean AEnabled) {
		// An enabled request is turned into a disable unless bit 0x1000 or 0x2000 of FAddrType is
		// set, so FAllocated stays false for other types.
		if (AEnabled)
			if (((FAddrType & 0x1000) == 0)
					&& ((FAddrType & 0x2000) == 0))
				AEnabled = false;
		getTargetProcessor().set_Memory(this, AChanged, AEnabled);
		FAllocated = AEnabled;
	}

	public void check() {
		setExtraTextOK("");
		super.check();
		TCpu targetCpu = getTargetProcessor();
		if (targetCpu != null) {
			{
				// The area must match one of the CPU's two range names exactly; case-insensitive
				// matching happens only in setText, which normalizes the spelling first.
				if ((FArea.length() != 0)
						&& !targetCpu.AddrRangeChange.Range1Name.toString()
								.contentEquals(FArea)
						&& !targetCpu.AddrRangeChange.Range2Name.toString()
								.contentEquals(FArea)) {
					setError("Invalid memory area: \"" + FArea
							+ "\". See memory map for valid names of supported memory areas.");
				} else {
					TCompnt ownerCompnt = getOwnerComponent();
					boolean isEnbld = ownerCompnt != null
							&& ownerCompnt.getCompEnabled() && isEnabled();
					// Passes changed=false so the existing registration is refreshed rather than
					// reported as a change, then lets the CPU validate the range.
					setMemory(false, isEnbld);
					targetCpu.check_Memory(this);
				}
			}
		}

	}

	@Override
	public void itemChanged(TInspItem Item) {
		super.itemChanged(Item);

		TCompnt Bean = getOwnerComponent();
		boolean _isEnabled = Bean != null && Bean.getCompEnabled()
				&& isEnabled();
		if (getTargetProcessor() != null) {
			// Re-registers on a general notification (null), a change of either linked item or of
			// this item, or when FAllocated disagrees with whether the range should be allocated
			// (enabled and bit 0x1000 set).
			if ((Item == null) || (Item == FSizeOrBitNum)
					|| (Item == FNumOfBits) 
					|| (Item == this) 
					|| ( FAllocated
							^ (_isEnabled && ((FAddrType & 0x1000) != 0)))) {
				setMemory(true, _isEnabled);
			}
		}

	}

	public BigInteger getSizeValue() {
		// Any bit of 0x6000 makes the linked item a bit number, so the size is 1. A negative
		// linked value also gives 1; with no link FFixedSize is used.
		if ((FAddrType & 0x6000) != 0)
			return BigInteger.ONE;
		if (FSizeOrBitNum != null)
			if ((FSizeOrBitNum.getValue().compareTo(BigInteger.ZERO)) < 0)
				return BigInteger.ONE;
			else
				return FSizeOrBitNum.getValue();
		else
			return FFixedSize;
	}

	public BigInteger getEndAddr() {
		// The end is exclusive and at least one past the start: address 0x100 with size 16 gives
		// 0x110, and size 0 still gives 0x101.
		return getAddr().add(getSizeValue().max(BigInteger.ONE));
	}

	// -------------------------------------------------------------- BEGIN LOAD
	// ----------------------------------------------------------------

	public void loadItem(TAbstractStorage Strg) {
		super.loadItem(Strg);
		FFixedSize = Strg.loadBigInteger("Size", FFixedSize);
		String addrTypeStr = Strg.loadString("AddrType", "");
		// An empty or missing entry keeps the current FAddrType; otherwise the mask is rebuilt
		// from zero by adding the mask of each enum constant whose id is in the list.
		if (addrTypeStr.length() != 0) {
			addrTypeStr = Utils_StrList.convertToList(
					addrTypeStr, Strg.ListSeparator, true);
			FAddrType = 0;
		{		
			for (PEtypes.TAddrType atType: PEtypes.TAddrType.values()){
				if ((Utils_StrList.findItemInList(
						addrTypeStr, atType.getIdStr())) >= 0)
					FAddrType = FAddrType + atType.getValueMask();
			}
		}
		}
	}

	// ================================================================= END LOAD
	// ================================================================

	// -------------------------------------------------------------- BEGIN SAVE
	// ----------------------------------------------------------------

	public void saveItem(TAbstractStorage Strg, int options) {
		super.saveItem(Strg, options);
		Strg.saveBigInteger("Size", FFixedSize);
		StringBuilder tlStr = new StringBuilder();
		{
			for(PEtypes.TAddrType atType: PEtypes.TAddrType.values()) {
				// Each constant whose mask overlaps FAddrType is written followed by the list
				// separator, matching the list form loadItem reads back.
				if ((atType.getValueMask() & FAddrType) != 0) {
					tlStr.append(atType.getIdStr());
					tlStr.append(Strg.ListSeparator);
				}				
			}
		}
		Strg.saveString("AddrType", tlStr.toString().trim());
	}

	// ================================================================= END SAVE
	// ================================================================

	// -------------------------------------------------------------- BEGIN LOAD
	// LINKS ----------------------------------------------------------------

	public void loadLinks(TAbstractStorage Strg) {
		super.loadLinks(Strg); 
		FNumOfBits = (TIntgItem) loadLink(Strg, "NumBitsLink", FNumOfBits);
		FSizeOrBitNum = (TIntgItem) loadLink(Strg, "SizeLink", FSizeOrBitNum);
	}

	// ================================================================= END LOAD
	// LINKS ================================================================

	// -------------------------------------------------------------- BEGIN SAVE
	// LINKS ----------------------------------------------------------------

	public void saveLinks(TAbstractStorage Strg) {
		super.saveLinks(Strg);
		saveLink(Strg, "NumBitsLink", FNumOfBits);
		saveLink(Strg, "SizeLink", FSizeOrBitNum);
	}

	// ================================================================= END SAVE
	// LINKS ================================================================

	public String getText() {
		String Result = super.getText();
		// Produces "area.value", the form setText splits apart again.
		if (FArea.length() != 0)
			Result = FArea + "." + Result;
		return Result;
	}

	public void setText(String NewText) {
		String NewArea = "";
		TCpu Cpu = null;
		boolean ChangedArea = false;

		// PP is the 1-based position of the first dot, or 0 when there is none. For "ram.100", PP
		// is 4: the area is the first three characters and the value starts at position 5.
		int PP = NewText.indexOf(".") + (1);
		if (PP > 0) {
			NewArea = SYSTEM.Copy(NewText, 1, PP - 1);
			Cpu = getTargetProcessor();
			// A case-insensitive match replaces the typed area with the CPU's own spelling of the
			// range name.
			if (Cpu != null)
				if (NewArea.equalsIgnoreCase(Cpu.AddrRangeChange.Range1Name
						.toString()))
					NewArea = String.valueOf(Cpu.AddrRangeChange.Range1Name);
				else if (NewArea
						.equalsIgnoreCase(Cpu.AddrRangeChange.Range2Name
								.toString()))
					NewArea = String.valueOf(Cpu.AddrRangeChange.Range2Name);
			if (!NewArea.equals(FArea)) {
				ChangedArea = true;
				FArea = NewArea;
			}
			super.setText(SYSTEM.Copy(NewText, PP + 1, NewText.length()));
		} else {
			if (FArea.length() != 0) {
				ChangedArea = true;
				FArea = "";
			}
			super.setText(NewText);
		}
		// changed() is raised only for an area change; value changes are reported by the base
		// setText.
		if (ChangedArea)
			changed();
	}

	public void loadState(TAbstractStorage strg, int options) {
		// With this status flag set, both the stored value and the area are left as they are.
		if (FList.PE_Sts.Insp_DontLoadAdresses)
			return;
		super.loadState(strg, options);
		FArea = strg.loadString("Area", FArea);
	}

	public void saveState(TAbstractStorage Strg, int options) {
		super.saveState(Strg, options);
		Strg.saveString("Area", FArea.toString());
	}

	public void makeDefines(TMP_Bindings mpBinding) {
		super.makeDefines(mpBinding);
		// The defines come from ActualAddrType and ActualArea, not from FAddrType and FArea, and
		// are named after the item's symbol, such as <symbol>_RAM for bit 4.
		mpBinding.addDefine(
				String.valueOf(getSymbol()) + "_Internal",
				PEtypes.convertBoolToYesNo((ActualAddrType & 2) != 0));
		mpBinding.addDefine(
				String.valueOf(getSymbol()) + "_External",
				PEtypes.convertBoolToYesNo((ActualAddrType & 1) != 0));
		mpBinding
				.addDefine(
						String.valueOf(getSymbol()) + "_RAM",
						PEtypes.convertBoolToYesNo((ActualAddrType & 4) != 0));
		mpBinding
				.addDefine(
						String.valueOf(getSymbol()) + "_ROM",
						PEtypes.convertBoolToYesNo((ActualAddrType & 8) != 0));
		mpBinding
				.addDefine(
						String.valueOf(getSymbol()) + "_FLASH",
						PEtypes.convertBoolToYesNo((ActualAddrType & 0x10) != 0));
		mpBinding
				.addDefine(
						String.valueOf(getSymbol()) + "_EEPROM",
						PEtypes.convertBoolToYesNo((ActualAddrType & 0x40) != 0));
		mpBinding.addDefine(String.valueOf(getSymbol()) + "_Area",
				ActualArea);
	}

	public void setAddrType(int NewTypes) {
		// Assigning the same mask again triggers no re-check.
		if (FAddrType != NewTypes) {
			FAddrType = NewTypes;
			checkIt_Ex();
		}

	}

	/**
	 * Ties this flag property to the PEtypes constants whose names match addr.+_MASK.
	 */
	@GroupFlags (baseClass = "com.lorridor.core.pe.PEtypes", value = "addr.+_MASK")
	public int getAddrType() {
		return FAddrType;
	}

	public String getAddrTextType() {
		StringBuffer Result = new StringBuffer();
		// Here the k-th enum constant is tested against bit 2^k, not its getValueMask(). Bits
		// 0x1800 are never listed: with constants 0 and 2 set the result is "[id0,id2]", and with
		// none set it is "[]".
		int AT_Mask = 1;

		Result.setLength(0);
		Result.append('[');
		{
			for(PEtypes.TAddrType AT: PEtypes.TAddrType.values()) {
				if (((AT_Mask & FAddrType) != 0) && (AT_Mask & 0x1800) == 0) {
					Result.append(AT.getIdStr());
					Result.append(',');
				}
				AT_Mask *= 2;
			}
		}
		// The trailing comma becomes the closing bracket. A buffer holding only "[" had no
		// matches, so the bracket is appended instead.
		if (Result.length() > 1)
			Result.setCharAt(Result.length() - 1, ']');
		else
			Result.append(']');
		return Result.toString();
	}

	public void setAddrTextType(String NewType) {
		String List = "";
		int NewTypes = 0;
		List = Utils_StrList.convertToList(NewType, ',', true);
		int AT_Mask = 1;
		{
			for(PEtypes.TAddrType AT: PEtypes.TAddrType.values()) {
				if (((Utils_StrList.findItemInList(List, AT.getIdStr())) >= 0)
						&& (AT_Mask & 0x1800) == 0)
					NewTypes += AT_Mask;
				AT_Mask *= 2;
			}
		}
		// Bits 0x1800 are kept from the current mask and cannot be set by text; every other bit is
		// replaced by the parsed list.
		setAddrType(
				(FAddrType & 0x1800)
						| NewTypes);
	}

	public int getBitNumValue() {
		// Returns -1 when no bit of 0x6000 is set, meaning the item has no bit number, and 0 when
		// the bit case applies but no item is linked.
		if ((FAddrType & 0x6000) != 0) {
			if (FSizeOrBitNum != null)
				return FSizeOrBitNum.getValue().intValue();
			else
				return 0;
		} else
			return -1;
	}

	public short getNumOfBitsValue() {
		// The linked value is cut to a short; without bit 0x4000 or a link the count is 1.
		if (((FAddrType & 0x4000) != 0)
				&& (FNumOfBits != null))
			return (short) FNumOfBits.getValue().intValue();
		else
			return (short)1;
	}

	public BigInteger getAddr() {
		return FValue;
	}

	public String getArea() {
		return FArea;
	}

	public void setArea(String area) {
		// Unlike setText, this neither normalizes the name nor calls changed().
		assert area != null;
		FArea = area;
	}
	
}
