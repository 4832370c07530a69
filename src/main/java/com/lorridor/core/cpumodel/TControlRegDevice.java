/*
 * Models one control register: its offset address, width, masks, after-reset pattern, bit groups
 * and parent peripheral, plus links to a main register and to the next register by address and by
 * name. The desc flag set drives the device queries, which answer only when desc holds every
 * wanted flag. getBitFieldName turns a bit mask into bitfield names using the BitsGroups list. The
 * constructor runs _init first and then sets its own defaults over the field initializers.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Set;

import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Control register device.
 */
public class TControlRegDevice extends TDevHierarchy implements IControlRegister {


	/**
	 * The register address, with respect to base address.
	 */
	public @NonNull BigInteger FAddressWithoutBase;

	/**
	 * Index of the base address name for this register.
	 */
	public short BaseAddressNameIdx;

	public BigInteger BitMask;
	
	public Modeldev.TAfterReset AfterResetVal = Modeldev.TAfterReset.ar_Value;
	
	public String Prefix;
	/**
	 * @return register name
	 */
	public @NonNull String getRegisterName(){
		return regName;
	}
	
	/**
	 * @param name
	 */
	public void setRegisterName(@NonNull String name) {
		assert name != null;
		// Names are interned through StringPool, so equal names share one string instance.
		regName = StringPool.intern(name);
	}
	/**
	 * register name
	 */
	@NonNull String regName="";
	


	/**
	 * The register's width, in bits. Zero if not set yet.
	 */
	public int Width;

	private TControlRegDevice mainRegDevice=null;
	
	/**
	 * @return the mainRegDevice
	 */
	public @Nullable TControlRegDevice getMainRegDevice() {
		return this.mainRegDevice;
	}

	/**
	 * @param regDevice the mainRegDevice to set
	 */
	public void setMainRegDevice(TControlRegDevice regDevice) {
		// With assertions enabled, each link can be set only once, and the setter never replaces
		// an existing link.
		assert this.mainRegDevice == null;
		this.mainRegDevice = regDevice;
	}
	
	/**
	 * Number of sub registers.
	 */
	public int NumSubRegs;

	private TControlRegDevice nextAddrRegDevice;
	
	/**
	 * @return the nextAddrRegDevice
	 */
	public @Nullable TControlRegDevice getNextAddrRegDevice() {
		return this.nextAddrRegDevice;
	}

	/**
	 * @param regDevice
	 */
	public void setNextAddrDevice(TControlRegDevice regDevice) {
		assert this.nextAddrRegDevice == null;
		this.nextAddrRegDevice = regDevice;
	}

	/**
	 * next register in alphabetical order to iterate by all registers
	 */
	private TControlRegDevice nextAlphabetRegDevice=null;
	public String RegisterMask;
	public TObjectList BitsGroups; // TBitsGroup;

	/**
	 * @return the nextAlphabetRegDevice
	 */
	public @Nullable TControlRegDevice getNextAlphabetRegDevice() {
		return this.nextAlphabetRegDevice;
	}

	/**
	 * @param regDevice
	 */
	public void setNextAlphabetRegDevice(TControlRegDevice regDevice) {
		assert this.nextAlphabetRegDevice == null;
		this.nextAlphabetRegDevice = regDevice;
	}

	
	/**
	 * parent peripheral name. Valid only if all registers are assigned to peripherals.
	 */
	String parentPeripheral=null;

	private Set<TAnyDevice.TCPUDevices> desc;
	
	/**
	 * Mask indicating usage and defaults of the reg flags.
	 *
	 */
	private String usageMask="";
	
	public String getUsageMask() {
		return usageMask;
	}

	void setUsageMask(@NonNull String mask) {
		assert mask != null;
		// The mask is kept only when it has one character per bit of Width, so Width must be set
		// first. Otherwise the old mask stays and a message is logged.
		if (mask.length()==this.Width) {
			this.usageMask=StringPool.intern(mask);
		} else {
			Utils_Console.logConsole_Internal("The following register usage mask does not match register width: `"+mask+"`");
		}
	}

	public Set<TAnyDevice.TCPUDevices> getDesc() {
		return desc;
	}

	public void setDesc(Set<TAnyDevice.TCPUDevices> newDesc){
		assert newDesc!=null;
		desc=Collections.unmodifiableSet(newDesc);
	}
	
	/**
	 * The values of the reg after reset, one character per bit, highest bit first.
	 * Example '...10011'
	 */
	protected String AfterResetMask;
	
	public String getAfterResetMask(){
		return AfterResetMask;
	}

	public BigInteger getAfterResetSetBits() {
		// Walks the mask from its last character, which is bit 0, toward the first. For the mask
		// P01Q, Q sets bit 0 and 1 sets bit 1, giving 3. An empty mask gives zero.
		int bitNum=0;
		BigInteger retMask=BigInteger.ZERO;
		int charIndex=AfterResetMask.length();
		while (--charIndex>=0){
			switch (AfterResetMask.charAt(charIndex)){
				case '1':
				case 'Q':
					retMask=retMask.setBit(bitNum);
					break;
			}
			bitNum++;
		}
		return retMask;
	}
	
	public BigInteger getAfterResetClearBits() {
		// Uses the same walk but collects 0 and P, so P01Q sets bits 2 and 3 and gives 12. Any
		// other character falls in neither mask.
		int bitNum=0;
		BigInteger retMask=BigInteger.ZERO;
		int charIndex=AfterResetMask.length();
		while (--charIndex>=0){
			switch (AfterResetMask.charAt(charIndex)){
				case '0':
				case 'P':
					retMask=retMask.setBit(bitNum);
					break;
			}
			bitNum++;
		}
		return retMask;
	}

	public char getAfterResetBit(int bitNum) {
		// Characters run highest bit first, so bit 0 is the last character; with Width 8 it reads
		// index 7. The mask must therefore be Width characters long.
		assert (bitNum >= 0) && (bitNum < Width); 
		return AfterResetMask.charAt(Width-bitNum-1);
	}

	public String getRegisterMask() {
		return this.RegisterMask;
	}

	@Nullable
	public String getParentPeripheral(){assert CPU!=null && CPU.areParentPeripheralsAssignedToAllRegisters(); return parentPeripheral;}
	public void setParentPeripheral(@NonNull String peripheral, boolean reportInvalidAssignment){
		// A second assignment is reported only when a name already exists, the debug flag is on
		// and the caller asks for the report. In every case the new name replaces the old one.
		if (parentPeripheral!=null && PEDebug.isFSLdebug() && reportInvalidAssignment){
			String msg=CPU.getCompType()+": Register '"+getRegisterName()+"' is not assigned uniquely to the peripheral. It is assigned to '"+
					peripheral+"' and '"+parentPeripheral+"'.";
			Utils_Console.logConsoleError_Internal(msg);
		}
		parentPeripheral=StringPool.intern(peripheral);
	}

	public TControlRegDevice() {
		super();
		_init();
		BitsGroups=TObjectList.create();
		// The offset starts as the all-ones 32-bit value. AfterResetVal moves from the field
		// initializer's ar_Value to ar_NotDefined.
		FAddressWithoutBase=Utils_System.ALLBITS32_BI;
		BitMask=BigInteger.ZERO;
		AfterResetVal=Modeldev.TAfterReset.ar_NotDefined;
		Prefix="";
		Width=0;
		mainRegDevice=null;
		NumSubRegs=0;
		AfterResetMask="";
		RegisterMask="";
	}

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		Prefix="";
		AfterResetMask="";
		RegisterMask="";
		// _init gives every new register the register-device flag set as its desc.
		desc=TAnyDevice.CPU_DEVICES_RegisterDevice;
	}

	public void _copy(TControlRegDevice origin) {
		// Fields are copied by reference, so the BitsGroups list, desc and the register links are
		// shared with origin rather than duplicated.
		super._copy(origin);
		FAddressWithoutBase=origin.FAddressWithoutBase;
		BaseAddressNameIdx=origin.BaseAddressNameIdx;
		BitMask=origin.BitMask;
		AfterResetVal=origin.AfterResetVal;
		Prefix=origin.Prefix;
		regName=origin.regName;
		Width=origin.Width;
		mainRegDevice=origin.mainRegDevice;
		NumSubRegs=origin.NumSubRegs;
		nextAddrRegDevice=origin.nextAddrRegDevice;
		nextAlphabetRegDevice=origin.nextAlphabetRegDevice;
		AfterResetMask=origin.AfterResetMask;
		RegisterMask=origin.RegisterMask;
		BitsGroups=origin.BitsGroups;
		desc=origin.desc;
	}

	public Object _clone() {
		TControlRegDevice dest=new TControlRegDevice();
		dest._copy(this);
		return dest;
	}

	@Override
	public void Destroy() {
		// The list is wrapped in a pointer holder so freeListWithObjects can replace the
		// reference. The field then takes whatever the holder contains after the call.
		SYSTEM_PPOINTER bitsGroupsRef = new SYSTEM_PPOINTER(BitsGroups);
		Utils_Mem.freeListWithObjects(bitsGroupsRef);
		BitsGroups = (TObjectList)(bitsGroupsRef.val); 
		super.Destroy();
	}
	
	/**
	 * Set Register address (w/o base address)
	 */
	public void setAddressWithoutBase(@NonNull BigInteger RegisterAddress) {
		this.FAddressWithoutBase=RegisterAddress;
	}

	/**
	 * @return Register address (w/o base address).
	 */
	public @NonNull BigInteger getAddressWithoutBase() {
		return this.FAddressWithoutBase;
	}

	/**
	 * @return Register full address. UndefinedRegisterAddress if no address.
	 */
	public BigInteger getAddressWithBase() {
		DelphiSystem.Assert(this.CPU!=null,"TControlRegDevice.getAddressWithBase, Cpu <> nil");
		// An offset equal to UNDEFINED_REGISTER_ADDRESS yields TCPUDev.UNDEFINED_REGISTER_ADDRESS.
		// Any other offset is returned as stored.
		if (UNDEFINED_REGISTER_ADDRESS.compareTo(this.FAddressWithoutBase)==0) {
			return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
		} else {
			return FAddressWithoutBase;
		}
	}

	@Override
	public boolean contains(Set<TAnyDevice.TCPUDevices> dsc) {
		return desc.containsAll(dsc);
	}

	@Override
	public boolean doesNotContain(Set<TAnyDevice.TCPUDevices> dsc) {
		return TAnyDevice.isIntersectEmpty(dsc,this.desc);
	}

	@Override
	public boolean containsYesNo(Set<TAnyDevice.TCPUDevices> DescYes, Set<TAnyDevice.TCPUDevices> DescNo) {
		// Requires desc to hold all of DescYes and none of DescNo; with an empty DescYes, only the
		// second test matters.
		if (desc.containsAll(DescYes) && TAnyDevice.isIntersectEmpty(DescNo,desc)){
			return true;
		} else {
			return false;
		}		
	}

	@Override
	public TStringList getChildsDev(Set<TAnyDevice.TCPUDevices> wanted) {
		return new TStringList();
	}

	@Override
	public void writePins(TImgIndxsArrWithWrtPos Dst) {
		Dst.writeInt(0);
	}

	@Override
	public Set<TAnyDevice.TCPUDevices> getCharacteristics() {
		return this.desc;
	}

	@Override
	public Set<TAnyDevice.TCPUDevices> getRWaccess(Set<TAnyDevice.TCPUDevices> wanted) {
		// getRWaccess, getDevAddress and getDevName share one rule: they answer only when desc
		// covers wanted. Otherwise they return an empty set, the undefined address or an empty
		// name.
		if (desc.containsAll(wanted)) {
			return this.desc;
		} else {
			return TAnyDevice.EMPTY_DEVICE;
		}
	}

	@Override
	public BigInteger getDevAddress(Set<TAnyDevice.TCPUDevices> wanted) {
		if (desc.containsAll(wanted)) {
			return FAddressWithoutBase;
		} else {
			return UNDEFINED_REGISTER_ADDRESS;
		}		
	}
	

	@Override
	public long getDevValidityMask(Set<TAnyDevice.TCPUDevices> wanted) {
		return -1; // all bits valid
	}

	@Override
	public String getDevName(Set<TAnyDevice.TCPUDevices> wanted) {
		if (desc.containsAll(wanted)) {
			return regName;
		} else {
			return "";
		}
	}

	@Override
	public TStringList getDevRegisters(boolean includeVirtualSpecRegs) 
	{
		TStringList Result=super.getDevRegisters(includeVirtualSpecRegs);
		// The inherited list may be null, in which case a new one is made. The register name is
		// added last, and only when it is not empty.
		if (Result == null) Result = new TStringList();
		if (regName.length()!=0) Result.add(regName);
		return Result;
	}
	
	@Override
	public int tryTiming(TDevHierarchy OwnerPresc, double Clock, double Prs, double LastPrs) {
		// Timing is not supported: the call fails the DelphiSystem assertion, and 1 is returned
		// only if that assertion does not stop execution.
		DelphiSystem.Assert(false,"Device "+getDeviceName()+" should't implement timing functionality");
		return 1;
	}

	/**
	 * Generate coma separated list for names of bitfields contained in the specified mask. 
	 * @param mask - actually used bits
	 * @return coma separated list for names of bitfields contained in the specified mask. 
	 * Example: ADCON[3:2],SWTRIG,EXTTRIG,EOC,CNVCFG,TYPE
	 */
	public String getBitFieldName(BigInteger mask) {
		assert (mask!=null);
		// For each used bit group that overlaps mask, appends the group name alone when the
		// overlap covers the whole group. Otherwise it appends the name with the lowest and
		// highest overlapping bit. A group on bits 2 to 5 with mask 0b1100 gives NAME[2:3], and
		// mask 0b100 gives NAME[2].
		StringBuilder result=new StringBuilder();
		mainloop:
		for (int bitGrpInd=0;bitGrpInd<=this.BitsGroups.count()-1;bitGrpInd++) {
			TBitsGroup bitsGrp=(TBitsGroup) this.BitsGroups.get(bitGrpInd);
			if (!bitsGrp.isUnused()) {
				assert bitsGrp!=null;
				BigInteger bitsGroupMask=bitsGrp.getMask();
				BigInteger maskUnion=bitsGroupMask.and(mask);
				if (!maskUnion.equals(BigInteger.ZERO)) {
					if (result.length()>0) result.append(",");
					if (maskUnion.equals(bitsGroupMask)) {
						// exact bitfield
						result.append(bitsGrp.getName());
					} else {
						result.append(bitsGrp.getName());
						result.append("[");
						result.append(String.valueOf(maskUnion.getLowestSetBit()));
						// if there are more than 1 set bit in mask
						if (maskUnion.bitLength()-maskUnion.getLowestSetBit()>1) {
							result.append(":");
							result.append(String.valueOf(maskUnion.bitLength()-1));
						}
						result.append("]");
					}
					// The loop stops early only when a single group's overlap equals the entire
					// mask, so a mask spread over several groups scans them all.
					if (maskUnion.equals(mask)) {
						// since bit fields don't repeat, we reached end of the mask already, let's break the loop
						break mainloop;
					}
				}
			}
		}
		return UtilsText.safeToString(result);
	}
}
