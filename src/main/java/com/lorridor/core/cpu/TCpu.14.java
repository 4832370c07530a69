package com.lorridor.core.cpu;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TCPUDev;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TAddrItem;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.text.UtilsText;
import java.math.BigInteger;
import java.util.List;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public abstract class TCpu extends TCompnt implements IPeripheralsModel {
public boolean IsCPUmodelInited;
private TControlRegDevice volatileRegisterAtFirstAddress = null;
private TControlRegDevice volatileRegisterAlphabeticallyFirst = null;
private boolean indexedSpeedModes;
private TStringList FSharedPrescList;
private List<TAddrItem> FMemoryUsers;
private TMemoryDef FMemoryMapCache;
protected void checkMemory_checkDuplicatedAllocation(TAddrItem addrItm, BigInteger InternAddrBeg, BigInteger InternAddrEnd) {
	StringBuffer BeanDesc = new StringBuffer();
	TInspList UsrItmMainList = null;
	TInspList AddItmMainList = null;
	TInternAndShownAddrRange ISAddr = null;
	long UserBitsMask = 0;
	long AddrBitsMask = 0;
	int UserItmBitNumValue = 0;
	int AddrItmBitNumValue = 0;
	// An empty or inverted range cannot overlap anything.
	if (InternAddrBeg.compareTo(InternAddrEnd) > 0) return;
	if ((0x1000&addrItm.getAddrType())!=0) {
		AddItmMainList = addrItm.getMainList();
		if (AddItmMainList instanceof TCompntList) // MainList specifies object?
		if (((TCompntList)AddItmMainList).getBean() != null) {
			// Disabled components are left out of the overlap check.
			if (!((TCompntList)AddItmMainList).getBean().getCompEnabled()) return; /* can't detect ovelaps between disabled group components */
		}
		ISAddr = new TInternAndShownAddrRange();
		try {
			for (TAddrItem usdAdrItm : FMemoryUsers) {
				if ( (usdAdrItm!=addrItm) && ((0x1000&usdAdrItm.getAddrType())!=0) ) {
					getAddrRangeFromAddrItem(usdAdrItm, ISAddr);
					// Ranges are compared with strict '<', so ranges that only touch at an end do
					// not overlap.
					if ( (ISAddr.InternAddrBeg.compareTo(InternAddrEnd)<0) && 
						 (InternAddrBeg.compareTo(ISAddr.InternAddrEnd)<0) ) { // it is overlap!, are there almost same bits?
						UserItmBitNumValue = usdAdrItm.getBitNumValue();
						AddrItmBitNumValue = addrItm.getBitNumValue();
						if (UserItmBitNumValue>=0) UserBitsMask = Utils.getBitsMask((usdAdrItm).getNumOfBitsValue()) << UserItmBitNumValue; else UserBitsMask = 0;
						if (AddrItmBitNumValue>=0) AddrBitsMask = Utils.getBitsMask(addrItm.getNumOfBitsValue()) << AddrItmBitNumValue; else AddrBitsMask = 0;
						// A negative bit number on either item means the whole location is used,
						// so any overlap clashes. Otherwise only shared bits in the two masks
						// clash.
						if ( (UserItmBitNumValue<0) || (AddrItmBitNumValue<0) || ((UserBitsMask&AddrBitsMask)!=0) ) {
							UsrItmMainList = usdAdrItm.getMainList();
							if (UsrItmMainList instanceof TCompntList && ((TCompntList)UsrItmMainList).getBean() != null) {
								BeanDesc.setLength(0);
								BeanDesc.append(" from component ");
								BeanDesc.append(((TCompntList)UsrItmMainList).getBean().getCompName());
							} else {
								BeanDesc.setLength(0);
								BeanDesc.append(" by another device");
							} // if (UsrItmMainList instanceof TCompntList && ((TCompntList)UsrItmMainList).getBean() != null) {
							if (addrItm.getBitNumValue()>=0) {
								if ((usdAdrItm.getNumOfBitsValue()>1) && (addrItm.getNumOfBitsValue()>1) ) {
									addrItm.setError_Externally(new StringBuilder("Selected bits are already used").append(BeanDesc).toString() );
								} else {
									addrItm.setError_Externally(new StringBuilder("Selected bit is already used").append(BeanDesc).toString() );
								}
							} else {			
								addrItm.setError_Externally(new StringBuilder("Memory is already used").append(BeanDesc).toString() );
							}
							// Only the first clash is reported.
							return;
						} // if ( (UserItmBitNumValue<0) || (AddrItmBitNumValue<0) || ((UserBitsMask&AddrBitsMask)!=0) ) {
					} // if ( (ISAddr.InternAddrBeg.compareTo(InternAddrEnd)<0) && ...
				} // if ( (usdAdrItm!=addrItm) && ((0x1000&usdAdrItm.getAddrType())!=0) ) {
			} // for each (TAddrItem usdAdrItm : FMemoryUsers) {
		} finally { 
			ISAddr.Destroy(); 
		}
	} // if ((0x1000&addrItm.getAddrType())!=0) {
}
public void check_Memory(TAddrItem addrItm) {
	TMemoryDef MemDef = null, AMemDef = null;
	TInternAndShownAddrRange ChckAdrRng;
	boolean AddrRangeChanged = false;
	BigInteger Itm_InternAddrBeg, Itm_InternAddrEnd;
	String ExternalMemoryHint = "";
	// While the CPU is being changed, errors are cleared by the full memory check that follows, so
	// per-item checks are skipped.
	if ( peSts.McuInit || (addrItm==null) ) return; // if CPU is changing, error will be deleted after whole memory check
	TInspList AddItmMainList = addrItm.getMainList();
	TCompnt ItmBean = null;
	if (AddItmMainList!=null)
		if (AddItmMainList instanceof TCompntList)
			if (((TCompntList)AddItmMainList).getBean() != null) {
				ItmBean = Beans.getBeanFromItem(addrItm);
			}
	// Items of a CPU component other than this one cannot be placed in this memory map.
	if ((ItmBean instanceof TCpu) && (((TCpu)ItmBean) != this)) {  // not this CPU
		addrItm.setError_Externally("The CPU is not selected as a target");
		return;
	}
	ChckAdrRng = new TInternAndShownAddrRange();
	try { /* for guaranted Destroy of ChckAdrRng object and MemDef */
		getAddrRangeFromAddrItem(addrItm, ChckAdrRng);
		Itm_InternAddrBeg = ChckAdrRng.InternAddrBeg;
		Itm_InternAddrEnd = ChckAdrRng.InternAddrEnd;
		check_MemSpace(addrItm, Itm_InternAddrBeg, Itm_InternAddrEnd);
		// A memory-space error ends the check before any block is examined.
		if (addrItm.get_Error()) return;
		// otherwise
		if (FMemoryMapCache!=null) MemDef = FMemoryMapCache; else MemDef = getMemoryMap(); // safety, if FMemoryMapCache==nil then
		if (MemDef==null) {
			addrItm.setError_Externally("Model of target processor does not support any addressing in this version");
			return;
		}
		// Only used to choose the hint. The hint depends on whether any block has bit 0x8000 set
		// in its type.
		for (AMemDef = MemDef; (AMemDef != null) && ( (0x8000&AMemDef.MemType)==0 ); AMemDef=AMemDef.Next) {;}
		if (AMemDef != null) { /* if AMemDef <> nil then */
			if ( (1&addrItm.getAddrType())!=0 && (0x2 & addrItm.getAddrType())==0 )
				ExternalMemoryHint = ". Check the CPU properties - external memory settings";
			else ExternalMemoryHint = ". You can define external memory in CPU properties";
		}
		else ExternalMemoryHint = ".";
		addrItm.ActualAddrType = 0;
		while (ChckAdrRng.InternAddrBeg.compareTo(ChckAdrRng.InternAddrEnd)<0) {
			AddrRangeChanged = false;
			for (AMemDef = MemDef; AMemDef!=null; AMemDef=AMemDef.Next) { /* check range */
				if ( (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.getEndAddr())<0) &&
					 (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.StartAddr)>0) &&
					 ( (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.StartAddr)<=0) || (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.getEndAddr())>=0)
					   || (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.StartAddr)>0) && (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.getEndAddr())<0) ) ) {
					if (check_Mem(addrItm, ChckAdrRng, AMemDef, ExternalMemoryHint)) AddrRangeChanged = true;
					if (addrItm.get_Error()) return;
					if (AMemDef.MirrorTo!=null) {
						// Translate the item's original range into the mirror's address space by
						// keeping its offset from the block start. With block start 0x1000, mirror
						// start 0x3000 and item 0x1010..0x1020, the check runs on 0x3010..0x3020.
						checkMemory_checkDuplicatedAllocation(addrItm, Itm_InternAddrBeg.subtract(AMemDef.StartAddr).add(AMemDef.MirrorTo.StartAddr), Itm_InternAddrEnd.subtract(AMemDef.StartAddr).add(AMemDef.MirrorTo.StartAddr));
						if (addrItm.get_Error()) return;
					}
					if (AMemDef.MirrorFrom!=null) {
						checkMemory_checkDuplicatedAllocation(addrItm, BigInteger.ZERO.max(Itm_InternAddrBeg.subtract(AMemDef.StartAddr).add(AMemDef.MirrorFrom.StartAddr)), BigInteger.ZERO.min(Itm_InternAddrEnd.subtract(AMemDef.getEndAddr()).add(AMemDef.MirrorFrom.getEndAddr())));
						if (addrItm.get_Error()) return;
					}
				} else
				if ( (AMemDef.MirrorFrom!=null) &&
					 (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.MirrorFrom.getEndAddr())<0) &&
				     (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.MirrorFrom.StartAddr)>0) && 
				     ( (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.MirrorFrom.StartAddr)<=0) || (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.MirrorFrom.getEndAddr())>=0) ||
				       (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.MirrorFrom.StartAddr)>0) && (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.MirrorFrom.getEndAddr())<0) ) ) {
					// The range misses this block but hits the block it is mirrored from, so map
					// it back into this block and clamp it to the block bounds. With mirror-from
					// start 0x3000, block 0x1000..0x1FFF and range 0x3010..0x3020, the check runs
					// on 0x1010..0x1020.
					checkMemory_checkDuplicatedAllocation(addrItm, AMemDef.StartAddr.max(ChckAdrRng.InternAddrBeg.add(AMemDef.StartAddr).subtract(AMemDef.MirrorFrom.StartAddr)), AMemDef.getEndAddr().min(ChckAdrRng.InternAddrEnd.add(AMemDef.StartAddr).subtract(AMemDef.MirrorFrom.StartAddr))); // check same bits allocation for mirrors
					if (addrItm.get_Error()) return;
				}
				else if ((AMemDef.MirrorTo != null) &&
				         (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.MirrorTo.getEndAddr())<0) &&
				         (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.MirrorTo.StartAddr)>0) &&
				         ( (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.MirrorTo.StartAddr)<=0) || (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.MirrorTo.getEndAddr())>=0) ||
				           (ChckAdrRng.InternAddrBeg.compareTo(AMemDef.MirrorTo.StartAddr)>0) && (ChckAdrRng.InternAddrEnd.compareTo(AMemDef.MirrorTo.getEndAddr())<0) ) ) {
				  // Same as the mirror-from case, but for a range that lands in the block this one
				  // mirrors to.
				  checkMemory_checkDuplicatedAllocation(addrItm, AMemDef.StartAddr.max(ChckAdrRng.InternAddrBeg.add(AMemDef.StartAddr).subtract(AMemDef.MirrorTo.StartAddr)), AMemDef.getEndAddr().min(ChckAdrRng.InternAddrEnd.add(AMemDef.StartAddr).subtract(AMemDef.MirrorTo.StartAddr))); // check same bits allocation for mirrors
				  if (addrItm.get_Error()) return;
				}
			} // FOR loop
			// Each pass must let some block shrink the remaining range. A pass with no change
			// means the rest is unmapped, and stopping here is also what keeps the while loop from
			// spinning forever.
			if (!AddrRangeChanged) { // no memory block covers the rest of the range
				addrItm.setError_Externally(new StringBuilder("There is no access into memory from 0x").append(SysUtilsReplacement.intToHex(addrItm.getValue(), 4)).append(" to 0x").append(SysUtilsReplacement.intToHex(addrItm.getEndAddr(), 4)).toString());
				return;
			}
		} // while (ChckAdrRng.InternAddrBeg.compareTo(ChckAdrRng.InternAddrEnd)<0) {
		
	} finally {
		// A map from getMemoryMap is owned here and freed. The cached map is shared and must
		// survive.
		if ( (MemDef != null) && (MemDef != FMemoryMapCache)) MemDef.destroyAll();
		ChckAdrRng.Destroy();
	}
	// Runs only after every block accepted the range. The original bounds are used because
	// BigInteger is immutable, so the narrowing of ChckAdrRng cannot alter them.
	checkMemory_checkDuplicatedAllocation(addrItm, Itm_InternAddrBeg, Itm_InternAddrEnd); // check duplicated memory allocation
}
public void updateGlobalPrescalerDefines(boolean registers) {
	int Ind = 0, PrescNum = 0;
	String PrescName;
	String PrescRegName = "";
	String speedSymbol, speedName;
	StringBuffer CPUDB_Alias = new StringBuffer();
	TCpuSharedPrescalerSettings ShrdPrsc = null;
	TMacroProcessor MP = peSts.MP;
	boolean DefInstrClock = false;
	boolean WasInstrClock = false;
	TPLimit PrescLimits = null;
	BigInteger addr;
	if (FSharedPrescList!=null) {
		for (Ind = FSharedPrescList.count()-1 ; Ind>=0 ; Ind--) {
			PrescName = FSharedPrescList.get(Ind);
			DefInstrClock = "InstructionClock".equals(PrescName);
			addr = getControlRegAddr(PrescName.toString(), TAnyDevice.CPU_DEVICES_Prescaler);
			// A prescaler with a control register gets Reg and Addr defines only when registers is
			// true. It still falls through to the list refresh.
			if (addr.compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) != 0) { // is REG?
				if (registers) {
					PrescRegName = get_RegisterName(PrescName, TAnyDevice.CPU_DEVICES_Prescaler);
					MP.addAppDefine( PrescName + "Reg", PrescRegName );
					MP.addAppDefine( PrescName + "Addr", UtilsText.bigIntToString(addr) );
				}
			} else // end of: if(valid) .. else: if variable prescaler ...
			if ( TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_PrescalerSystem_join, getResAttr(PrescName)) // if fixed prescaler 
				&& !DefInstrClock
			) {
				// The wrapper carries PrescNum out of getPrescaler.
				final SYSTEM_PLONGINT prescNumRef = new SYSTEM_PLONGINT(PrescNum);
				PrescLimits = getPrescaler(PrescName, prescNumRef, "", null);
				PrescNum = prescNumRef.val;
				// A fixed unit prescaler with a single-value range gets no lists at all.
				if ((PrescNum==1) && (PrescLimits.getCurFrom()==PrescLimits.getCurTill())) {
					SysUtils.DestroyNotNil( PrescLimits );
					PrescLimits = null;
					continue;
				} else { // not instLCK or unit prescaler
					SysUtils.DestroyNotNil( PrescLimits );
					PrescLimits = null;
				}
			} // end of: if(valid).else else: fixed prescaler ?
			/* If we get here, PrescName is not instruction clock, or is variable 
			   intruction clock, or is nonunit fixed prescaler */
			ShrdPrsc = (TCpuSharedPrescalerSettings)FSharedPrescList.getObject(Ind);
			assert ShrdPrsc != null;
			CPUDB_Alias.setLength(0);
			// Refresh PrescName defines
			if (DefInstrClock) WasInstrClock = true;
			MP.delAppList(PrescName);
			if (!DefInstrClock) {
				MP.delAppList(PrescName + "_Setting");
				
				// contains aliased name?:
				if ( (ShrdPrsc.FCpuPrscItems[Types.TSpeedMode.speedHIGH.ordinal()]!=null) && 
					 (ShrdPrsc.FCpuPrscItems[Types.TSpeedMode.speedHIGH.ordinal()]).aliasCPUDB_PrescName()
				) {
					CPUDB_Alias.setLength(0);
					CPUDB_Alias.append( (ShrdPrsc.FCpuPrscItems[Types.TSpeedMode.speedHIGH.ordinal()]).FSymbol);
					speedSymbol = Types.TSpeedMode.speedHIGH.getCapName();
					assert speedSymbol != null;
					// SYSTEM.Delete uses 1-based positions. With speed symbol "X", the alias
					// "X_Name" becomes "Name".
					if (Utils_Text.beginsWith_CaseInsens(CPUDB_Alias.toString(), speedSymbol)) { // strip leading speed name
						SYSTEM.Delete(CPUDB_Alias, 1, speedSymbol.length());
						if (CPUDB_Alias.charAt(0) == '_') SYSTEM.Delete(CPUDB_Alias, 1, 1);
					} else {
						speedSymbol = Types.TSpeedMode.speedHIGH.getIndexedPropertySymbol();
						speedName = Types.TSpeedMode.speedHIGH.getIndexedName();
						assert speedSymbol != null && speedName != null;
						if ( (CPUDB_Alias.length()>speedSymbol.length()) && 
						      SYSTEM.Copy(CPUDB_Alias, 1+CPUDB_Alias.length()-speedName.length(), CPUDB_Alias.length()).contentEquals(speedName) ) { // strip trailing indexed speed name
						  SYSTEM.Delete(CPUDB_Alias, 1+CPUDB_Alias.length()-speedSymbol.length(), CPUDB_Alias.length());
						  if (CPUDB_Alias.charAt(CPUDB_Alias.length()-1) == '_') SYSTEM.Delete(CPUDB_Alias, CPUDB_Alias.length(), 1);
						}
					}
					// An alias equal to the prescaler name would only duplicate the _Setting list,
					// so it is dropped.
					if (CPUDB_Alias.toString().contentEquals(PrescName)) CPUDB_Alias.setLength(0);
					if (CPUDB_Alias.length() != 0) MP.delAppList(CPUDB_Alias + "_Setting");
				} // end of: CPUDB_Alias is aliased, brings aliased to set (optional)
			} // DefInstrClock
			for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
				// Stop at the first disabled indexed mode, or in non-indexed mode at the first
				// mode that is not an old one. Each list then gets one entry per speed, in speed
				// order.
				if (indexedSpeedModes && !this.getSpeedModeEnabled(Speed, false) || (!indexedSpeedModes && !Speed.isOldSpeedMode())) break;
				// A value of zero or less counts as unknown and is written as "undef".
				if (this.getSpeedModeEnabled(Speed, false) && (ShrdPrsc.FAdjPrscValues[Speed.ordinal()])>0) { // is present and prescaler known?
					if (!DefInstrClock) {
						MP.addToAppList(PrescName, Utils.extendedToStr(ShrdPrsc.FAdjPrscValues[Speed.ordinal()]));
						MP.addToAppList(PrescName + "_Setting", ShrdPrsc.getAdjustedExtraInfo(Speed));

						// Print extra info also for aliased name
						if (CPUDB_Alias.length() != 0) { // PrescDefPref is aliased
							MP.addToAppList(CPUDB_Alias + "_Setting", ShrdPrsc.getAdjustedExtraInfo(Speed));
						}
					}
					else {
						// InstructionClock gets only the setting text and no _Setting list.
						MP.addToAppList(PrescName, ShrdPrsc.getAdjustedExtraInfo(Speed)); // instruction clock is remarked in the reserve list with setting 
					}
				} else { // not tpPresent
					MP.addToAppList(PrescName, "undef");
					if (!DefInstrClock) { // not instruction clock (reducing number of defines in the ReservedList)
						MP.addToAppList(PrescName + "_Setting", "undef");
						if (CPUDB_Alias.length() != 0) {
							MP.addToAppList(CPUDB_Alias + "_Setting", "undef");
						}
					}
				} // end of not tpPresent
			} // FOR Speed
		} // end of TOP LOOP WITH: FOR Ind := FPrescList.Count-1 DOWNTO 0 ..
	} // ... AND OF BIG IF: PrescList non-nil
	/* ======  Intruction clock can be still undefined ... */
	if (!WasInstrClock) { // outside of BIG IF: FPrescList maybe doesn't exist
		MP.delAppList("InstructionClock");
		for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
			if (indexedSpeedModes && !this.getSpeedModeEnabled(Speed, false) || (!indexedSpeedModes && !Speed.isOldSpeedMode())) break;
			MP.addToAppList("InstructionClock", "undef"); 
		} // end of FOR Speed... LOOP
		// aliased InstructionClock is not supported
	}
}

public void makeRegisterLists(TControlRegisterLists Regs, boolean SortByAddr, boolean WriteOnceOnly) {
	String regName = "";
	TControlRegDevice regDev = null;
	boolean AddRegToLists = false;
	int regWdtIndex = 0;
	// Write-once filtering is only done on the alphabetical walk.
	if (SortByAddr && WriteOnceOnly) 
		DelphiSystem.Assert(false, "TCpu.makeRegisterLists"); // internal error
	if (IsCPUmodelInited) {
		// Rebuilds both sorted chains, so the head fields below are current.
		initVolatileRegistersMap(); // creates sorted lists of the volatile registers which is sorted either by address or by alphabet
		if (SortByAddr) regDev = volatileRegisterAtFirstAddress; else regDev = volatileRegisterAlphabeticallyFirst;
		while (regDev!=null) {
			regName = regDev.getRegisterName();
			// Registers without an address are never listed.
			if (regDev.getAddressWithoutBase().compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) != 0) {
				AddRegToLists = true;
				if (WriteOnceOnly) {
					/* Check if register is write once only */
					if ((regDev.getRegisterMask().length()==0) || ((regDev.getRegisterMask().charAt(0) != '1') && (regDev.getRegisterMask().charAt(0)!='V'))) {
						AddRegToLists = false;
					}
				}
				if (AddRegToLists) {
					for (regWdtIndex = 0; regWdtIndex < TControlRegisterLists.CONTROL_REG_LISTS_NUM; regWdtIndex++) {
						// Each register goes into the first list whose bit width equals its own.
						if (regDev.Width == TControlRegisterLists.LIST_INDEX_TO_BIT_WIDTH[regWdtIndex]) {
							(Regs.regLists[regWdtIndex]).addObject(regName, regDev);
							break;
						} // Register width not supported ?
						if (regWdtIndex==TControlRegisterLists.CONTROL_REG_LISTS_NUM) {
							DelphiSystem.Assert(regDev.Width>64, "Register width not supported");
							(Regs.regLists[regWdtIndex]).addObject(regName, regDev); // avoid loosing significant number of bits by printing as TRegXX
							break;
						} // Register width supported ?
					} // FOR regWdtIndex
				} // if (AddRegToLists) 
			} // if (regDev.getAddressWithoutBase().compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) != 0) {
			// The next register must follow the same order that was chosen for the start.
			if (SortByAddr) regDev = regDev.getNextAddrRegDevice(); else regDev = regDev.getNextAlphabetRegDevice();
		} // while (regDev!=null) {
	} // if (IsCPUmodelInited) {
}
}
