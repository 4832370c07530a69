/*
 * Tracks pull-resistor and interrupt-edge requests for HCS12 pins, corrects A/D conversion timing
 * by resolution, follows PLL settings and builds the memory map. set_IO and reset_IO record each
 * pin's requested pull mode and edge in per-port tables indexed [port-1][pin]. selectPullMode and
 * selectEdge read those tables to merge or reject requests, since a group of pins shares a single
 * pull control bit and an interrupt edge restricts the allowed pull. The A/D timing overrides
 * share the parallel lists FADresItms and FADresolutions, which registerPartialTimingRequirement
 * fills and the later lookups read. initCPUmodel must run before any pin call, because it creates
 * the index arrays that findPullSamePort and findPullEIntPort scan.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpu.MemMapView;
import com.lorridor.core.cpu.TMemoryDef;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TIndexArray;
import com.lorridor.core.cpumodel.TPBoundariesArray;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TPrphCtrl;
import com.lorridor.core.inspector.items.TEdgeItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TPrscPrphItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.pe.TInt4WijVar;
import com.lorridor.core.pe.TInt8DArray;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.core.cpumodel.Devices;

import java.util.EnumSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PSMALLINT;

public class TMCHCS12_PortPullECTADCPLL extends TMCHCS12_Universal {

	/** requested pull modes of pins that share a pull control bit*/
	public Cmpnts.TPullMode[][] FPinsPullSame;
	/**pins that can be controlled in groups of 8*/
	public short[] FPinsPullSameMask;
	/** pointers to pull controls of pins that can be controlled in groups of 8*/
	public TInspItem[][] FPinsPullSameItms;
	/** index to Device list of items that controls pull resistors on pins that can be controlled in groups of 8*/
	public TIndexArray FPortPullSameDevIndex;
	/** index to Device list of ports whose pull resistors depend on the external interrupt edge*/
	public TIndexArray FPortPullEIntDevIndex;
	/**
	 * Edge selected for each pin of an external-interrupt port, indexed [port-1][pin]; set_IO
	 * updates it, reset_IO puts it back to edgeAUTO, and selectPullMode reads it to limit the
	 * allowed pull.
	 */
	public Cmpnts.TEdgeType[][] FPortPullEInt_SelEdge;
	/**
	 * Pull mode selected for each pin of an external-interrupt port, indexed [port-1][pin];
	 * selectEdge reads it to reject an edge that conflicts with a pull-up or pull-down.
	 */
	public Cmpnts.TPullMode[][] FPortPullEInt_SelPull;
	/** list of items with registered AD resolution*/
	public TObjectList FADresItms;
	/**  list of AD resolutions corresponding to the FADresItms */
	public TInt8DArray FADresolutions;

	/** If true, use the data to determine corrections, if false use the standard corrections */
	public boolean FAdcModelDataDriven;

	/**
	 * Guarded by _init_called so that a second call from a constructor does nothing; it sizes
	 * every per-pin table as 6 ports by 8 pins.
	 */
	@Override
	public void _init() {
		if(_init_called) return;
		super._init();

		FPinsPullSame = new  Cmpnts.TPullMode[6][8];
		FPinsPullSameMask = new short[6];
		FPinsPullSameItms = new  TInspItem[6][8];
		FPortPullEInt_SelEdge = new  Cmpnts.TEdgeType[6][8];
		SYSTEM.InitArray(this.FPortPullEInt_SelEdge);
		FPortPullEInt_SelPull = new  Cmpnts.TPullMode[6][8];
		SYSTEM.InitArray(this.FPortPullEInt_SelPull);
	}

	public TMCHCS12_PortPullECTADCPLL(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) { super(cpuRef, PE_Sts, NoBean);_init(); }
	@Override
 public void initCPUmodel() {
		// Every pin of the 6 shared-pull ports starts as pullAUTO, meaning no pin has asked for a
		// fixed pull yet.
		int Port_Ind=0;
		int Pin_Ind=0;
		super.initCPUmodel();
		
		FPLLMulAll = 2;
		FADresItms = TObjectList.create();
		FADresolutions = new TInt8DArray(0);

		for (Port_Ind=1;Port_Ind<=6;Port_Ind++) {
			for (Pin_Ind=0;Pin_Ind<=7;Pin_Ind++){
				FPinsPullSame[Port_Ind-1][Pin_Ind] = Cmpnts.TPullMode.pullAUTO;
			}
		}
		
		// Calls the assertion with false when either index array already exists, so this model
		// setup is expected to run only once per instance.
		if((!((FPortPullSameDevIndex==null) && (FPortPullEIntDevIndex==null)))) {
		 DelphiSystem.Assert(false,"mhcs12_pred.TMCHCS12_PortPullECTADCPLL.initCPUmodel: (FPortPullSameDevIndex = nil) and (FPortPullEIntDevIndex = nil)");
		}
		FPortPullSameDevIndex = new TIndexArray(6);
		FPortPullEIntDevIndex = new TIndexArray(6);
		
		searchPeripheralIndex();

	}
	public TMCHCS12_PortPullECTADCPLL(IComponentReference compRef, TPE_Sts PE_Sts) {
		super(compRef, PE_Sts);_init();

	}
 /**
  * Releases the lists and index arrays created in initCPUmodel and nulls the fields before the
  * base class is destroyed.
  */
 @Override
	public void Destroy() {
		SysUtils.DestroyNotNil(FADresItms);  FADresItms = null;
		SysUtils.DestroyNotNil(FADresolutions);  FADresolutions = null;
		SysUtils.DestroyNotNil(FPortPullSameDevIndex);  FPortPullSameDevIndex = null;
		SysUtils.DestroyNotNil(FPortPullEIntDevIndex);  FPortPullEIntDevIndex = null;
		super.Destroy();
	}

	public void searchPeripheralIndex() {

		int Ind=0;

		// Chooses the table of shared-pull masks for the family: one for HCS12X and one for the
		// other parts. The copy fills all 6 entries of FPinsPullSameMask.
		if("HCS12X".contentEquals(getFamily())) {
			System.arraycopy(mhcs12_pred.HCS12X_PORT_PULL_SAME_MASK,0,FPinsPullSameMask,0,6);
		}
		else {
			System.arraycopy(mhcs12_pred.HCS12_PORT_PULL_SAME_MASK,0,FPinsPullSameMask,0,6);
		}
		for ( Ind=0;Ind<=FPortPullSameDevIndex.len()-1;Ind++){
			FPortPullSameDevIndex.a[Ind].I=0;FPortPullSameDevIndex.a[Ind].J=0;
		}
		for ( Ind=0;Ind<=FPortPullEIntDevIndex.len()-1;Ind++){
			FPortPullEIntDevIndex.a[Ind].I=0;	FPortPullEIntDevIndex.a[Ind].J=0;
		}
	}

	@Override
	public void set_IO(TInspItem Item,String PinPortName, Cmpnts.TDirection Dir, Cmpnts.TPullMode ReqPull, Cmpnts.TPullMode SelPull, TInspItem PullItm, boolean ExtInt, TInspItem EdgeItm) {
		Set<TAnyDevice.TCPUDevices> Access;
		StringBuffer _Port=new StringBuffer();
		long tmpBitMask=0;
		int Port_Ind=0;
		int PinAddr=0,CheckMode=0;
		Cmpnts.TEdgeType SelEdge;

		// The access set decides the path below: only resources that include d_Pin get shared-pull
		// or interrupt-edge handling, and any other resource goes straight to the base class.
		Access = getResAttr(PinPortName);

			if(Access.contains(TAnyDevice.TCPUDevices.d_Pin)){
				Port_Ind = findPullSamePort(PinPortName,_Port);
				CheckMode=0;
				// findPullSamePort returns 0xFFFF when the pin's port is not a shared-pull port;
				// otherwise it returns the 1-based port index.
				if (Port_Ind<0xFFFF) {
					PinAddr = getPinNumOnPort(PinPortName,"");
					// The pin's bit from Utils.getBitMask is tested against the port's shared-pull
					// mask. A pin outside the mask gets no group entry and no group recheck.
					tmpBitMask=FPinsPullSameMask[Port_Ind-1] & Utils.getBitMask((short) (PinAddr));
					if(0!=tmpBitMask) {
						FPinsPullSameItms[Port_Ind-1][PinAddr] = PullItm;
						// The rest of the group is rechecked only when the stored request really
						// changes. Repeating the same request leaves CheckMode at 0.
						if(FPinsPullSame[Port_Ind-1][PinAddr]!=ReqPull) {
							FPinsPullSame[Port_Ind-1][PinAddr] = ReqPull;
							// The expression evaluates to 0xFF, the case that rechecks the other
							// items of the group.
							CheckMode = 0x000000FE|0xFF;
						}
					}
				}
				else {
					// A pin that is not in a shared-pull group but serves an external interrupt
					// stores its pull and edge, so the two can be checked against each other.
					if (ExtInt) {
						Port_Ind = findPullEIntPort(PinPortName,_Port);
						if (Port_Ind<0xFFFF) {
							PinAddr = getPinNumOnPort(PinPortName,"");
							FPortPullEInt_SelPull[Port_Ind-1][PinAddr] = SelPull;
							// With no edge item, the edge is taken as edgeAUTO, which places no
							// limit on the pull.
							if(EdgeItm!=null){
								SelEdge = ((TEdgeItem)EdgeItm).getReqEdge();
							}
							else {
								SelEdge = Cmpnts.TEdgeType.edgeAUTO;
							}
							// Only a real edge change triggers a recheck of the pull item, because
							// the new edge may make its pull mode invalid.
							if(FPortPullEInt_SelEdge[Port_Ind-1][PinAddr]!=SelEdge) {
								FPortPullEInt_SelEdge[Port_Ind-1][PinAddr] = SelEdge;
								//perform the check now
								if (PullItm!=null) {
									CheckMode =0x01;
								}
							}
						}//if (Port_Ind<0xFFFF) {
					}//if ExtInt
				}//Port_Ind>=0xFFFF
			 }
			// The base class runs before the rechecks, so items rechecked below see the base
			// class's updated state.
			super.set_IO(Item,PinPortName,Dir,ReqPull,SelPull,PullItm,ExtInt,EdgeItm);
			switch (CheckMode) {
			case 0x00000001:
					if(PullItm!=null){PullItm.checkIt_Ex();}
				break;
			case 0xFF:
				// PinAddr excludes the calling pin, which is checked by its own caller; the other
				// items on the port are rechecked against the new request.
				checkPullSamePortItems(Port_Ind,PinAddr);
					break;
			}
	}
	@Override
	public void reset_IO(TInspItem Item, String PinPortName, boolean ExtInt) {
		Set<TAnyDevice.TCPUDevices> Access;
		int Port_Ind,PinNum;
		StringBuffer _Port=new StringBuffer();
		int _Ik=0;
		SYSTEM_PLONGINT ikRef;
		boolean ShrRes;

		Access = getResAttr(PinPortName);
		Port_Ind = 0;
		PinNum = 0;
		// Whether the resource is shared is read before the base reset runs, and decides below
		// whether the owner's allocation is reapplied.
		ShrRes = sharedRes(PinPortName);
			super.reset_IO(Item,PinPortName,ExtInt);
			if(Access.contains(TAnyDevice.TCPUDevices.d_Pin)){
				Port_Ind = findPullSamePort(PinPortName,_Port);
				if (Port_Ind<0xFFFF) {
					PinNum = getPinNumOnPort(PinPortName,"");
					// Unlike set_IO, the mask bit is not tested here; the slot is cleared for any
					// pin on a shared-pull port.
					FPinsPullSameItms[Port_Ind-1][PinNum] = null;
					if (FPinsPullSame[Port_Ind-1][PinNum]!=Cmpnts.TPullMode.pullAUTO) {
						FPinsPullSame[Port_Ind-1][PinNum] = Cmpnts.TPullMode.pullAUTO;
						// ExceptPin -1 matches no pin index from 0 to 7, so every remaining item
						// on the port is rechecked after this pin's request is dropped.
						checkPullSamePortItems(Port_Ind,-1);
					}
					_Ik=0;
					if (ShrRes) {
						ikRef = new SYSTEM_PLONGINT(_Ik);
						// For a shared resource, the item that still owns the pin is looked up. If
						// it is an allocated peripheral item, its allocation is switched off and
						// on again so that it is applied anew without this pin's request.
						Item  = getResOwnerItem(PinPortName,ikRef);
						_Ik = ikRef.val;
						if (Item!=null) {
							 if(Item instanceof TPrphItem) {
								 if(((TPrphItem)Item).getAllocate()){
									 ((TPrphItem)Item).setAllocate(false);
									 ((TPrphItem)Item).setAllocate(true);
								 }
							}
						}  //if (Item!=null)
					} // if (ShrRes)
				} // if (Port_Ind<0xFFFF)
				else {
					if (ExtInt) {
						Port_Ind = findPullEIntPort(PinPortName,_Port);
						if (Port_Ind<0xFFFF) {
							PinNum = getPinNumOnPort(PinPortName,"");
							// Both the pull and edge records go back to their AUTO values, so
							// later selectEdge and selectPullMode calls see no limit from this
							// pin.
							FPortPullEInt_SelPull[Port_Ind-1][PinNum] = Cmpnts.TPullMode.pullAUTO;
							FPortPullEInt_SelEdge[Port_Ind-1][PinNum] = Cmpnts.TEdgeType.edgeAUTO;
						}
					}
				}
			}
	}

	@Override
	public Cmpnts.TPullMode selectPullMode(String Res, Cmpnts.TPullMode PullMode, Set<TAnyDevice.TCPUDevices> Access, TInspItem Itm, StringBuffer ErrStr) {
		StringBuffer Port = new StringBuffer();
		int Port_Ind,PinNum;
		short TmpW;
		long  tmpBitMask;
		String errMsg;
		Cmpnts.TPullMode PullSet =null,Result=null,tmpPM;

		// pull_NO_INIT is returned unchanged, before any port lookup.
		if(PullMode==Cmpnts.TPullMode.pull_NO_INIT) {
			Result = Cmpnts.TPullMode.pull_NO_INIT;
			return Result;
		}

		Port_Ind = 0;
		PinNum = 0;
		TmpW = 0;

		tmpBitMask=0;

		Result = null;
		if(Access.contains(TAnyDevice.TCPUDevices.d_Pin)) {
			Port_Ind = findPullSamePort(Res,Port);
			if (Port_Ind<0xFFFF) {
				PinNum = getPinNumOnPort(Res,"");
				tmpBitMask=FPinsPullSameMask[Port_Ind-1] & Utils.getBitMask((short) (PinNum));
				if(0!=tmpBitMask) {
					// pullAUTO is both the default answer and the answer returned on a conflict,
					// with ErrStr carrying the reason.
					Result = Cmpnts.TPullMode.pullAUTO;
					tmpPM=super.selectPullMode(Res,PullMode,Access,Itm,ErrStr);
					// When the base class resolves the request to pullAUTO, no group merge is
					// needed.
					if(tmpPM==Cmpnts.TPullMode.pullAUTO){
						return Result;
					}
					errMsg =     "Pull resistor setting mismatch on port \""+Port.toString()+"\". Settings of "+
					"the pull resistor for the pins is controlled by single bit."+
					" Please refer to datasheet for details.";
					// The message is written before the scan; a return inside the loop leaves it
					// in ErrStr.
					ErrStr.setLength(0);
					ErrStr.append(errMsg);
					// Merges the requests of all 8 pins that share the control bit. For the
					// calling pin its own PullMode is used, and the running PullMode narrows as
					// each pin is seen. Example: this pin asks pullAUTO and pin 5 holds pullUP, so
					// PullMode becomes pullUP and is returned without asking the base class again.
					for(TmpW=0;TmpW<=7;TmpW++){
						if(TmpW!=PinNum){
							PullSet=FPinsPullSame[Port_Ind-1][TmpW];
						}
						else {
							PullSet=PullMode;
						}
						switch ( PullSet ) {
						case pullOFF :
							if((PullMode!=Cmpnts.TPullMode.pullOFF)&&(PullMode!=Cmpnts.TPullMode.pullAUTOUP)&&
									(PullMode!=Cmpnts.TPullMode.pullAUTODOWN)&&(PullMode!=Cmpnts.TPullMode.pullAUTO)) {
								// A fixed request that clashes with another pin's fixed request
								// ends the merge, unless that pin's slot belongs to the same item
								// Itm.
								if(FPinsPullSameItms[Port_Ind-1][TmpW]!=Itm){	return Result;}
							 }
							else {
								PullSet=Cmpnts.TPullMode.pullOFF;
								PullMode=Cmpnts.TPullMode.pullOFF;
							}
							break;
						case pullUP :
							if((PullMode!=Cmpnts.TPullMode.pullUP)&&(PullMode!=Cmpnts.TPullMode.pullAUTOUP)&&(PullMode!=Cmpnts.TPullMode.pullAUTO)) {
								if(FPinsPullSameItms[Port_Ind-1][TmpW]!=Itm){	return Result;}
							}
							else {
								PullSet=Cmpnts.TPullMode.pullUP;
								PullMode= Cmpnts.TPullMode.pullUP;
							}
							break;
						case pullDOWN :
							if((PullMode!=Cmpnts.TPullMode.pullDOWN)&&(PullMode!=Cmpnts.TPullMode.pullAUTODOWN)&&(PullMode!=Cmpnts.TPullMode.pullAUTO)) {
								if(FPinsPullSameItms[Port_Ind-1][TmpW]!=Itm){	return Result;}
							}
							else {
								PullSet=Cmpnts.TPullMode.pullDOWN;
								PullMode= Cmpnts.TPullMode.pullDOWN;
							}
							break;
						case pullAUTOUP:
							switch ( PullMode ) {
							case pullOFF: case pullUP: case pullAUTOUP:break;
							// pullAUTOUP on one pin and pullAUTODOWN on another can only both be
							// met with the resistor off, so the group becomes pullOFF.
							case pullAUTODOWN: {PullSet = Cmpnts.TPullMode.pullOFF; PullMode = Cmpnts.TPullMode.pullOFF; break;}
							case pullAUTO: {PullSet = Cmpnts.TPullMode.pullAUTOUP; PullMode = Cmpnts.TPullMode.pullAUTOUP; break;}
							default:{if(FPinsPullSameItms[Port_Ind-1][TmpW]!=Itm) return Result; break; }
							}
							break;
						case pullAUTODOWN :
							switch ( PullMode ) {
							case pullOFF: case pullDOWN: case pullAUTODOWN:break;
							case pullAUTOUP:  {PullSet = Cmpnts.TPullMode.pullOFF; PullMode = Cmpnts.TPullMode.pullOFF; break;}
							case pullAUTO:  {PullSet = Cmpnts.TPullMode.pullAUTODOWN; PullMode = Cmpnts.TPullMode.pullAUTODOWN; break;}
							default:{if(FPinsPullSameItms[Port_Ind-1][TmpW]!=Itm) return Result; break; }
							}
							break;
						// AUTO and not-initialised pins place no limit on the group.
						case pullAUTO: case pull_NO_INIT:
							break;
						default:{
							throw  ExceptionDelphi.Create("Error in pull value");
						}
						}// switch ( PullSet ) {
					}  //for(TmpW=0;TmpW<=7;TmpW++){
					// If only automatic requests remain after the merge, the base class turns them
					// into a concrete mode; a fixed mode is returned as it stands.
					if((PullMode==Cmpnts.TPullMode.pullAUTO)||(PullMode==Cmpnts.TPullMode.pullAUTOUP)||(PullMode==Cmpnts.TPullMode.pullAUTODOWN)) {
						Result = super.selectPullMode(Res,PullMode,Access,Itm, ErrStr);
					}
					else {
						Result = PullMode;
					}
				}
				else {
					Result = super.selectPullMode(Res,PullMode,Access,Itm,ErrStr);
				}
			} // if (Port_Ind<0xFFFF) {
			else {
			//pin has external interrupt function
				Port_Ind = findPullEIntPort(Res,Port);
				if (Port_Ind<0xFFFF) {
					PinNum = getPinNumOnPort(Res,"");

					// pullAUTO is returned, with ErrStr set, when the pull clashes with the pin's
					// interrupt edge.
					Result = Cmpnts.TPullMode.pullAUTO;
					// A rising edge allows pull-down or no pull, and a falling edge allows pull-up
					// or no pull; automatic requests resolve to the allowed fixed mode or to off.
					// Example: edgeFALLING with pullAUTOUP becomes pullUP. Other edges leave
					// PullMode unchanged.
					switch ( FPortPullEInt_SelEdge[Port_Ind-1][PinNum] ) {
					case edgeRISING :
						switch (PullMode) {
						case pullOFF:
						case pullAUTOUP:
						case pullAUTO:
							PullMode = Cmpnts.TPullMode.pullOFF;break;
						case pullUP:
							ErrStr.setLength(0);
							ErrStr.append("Selected pull mode may not be used with rising edge");
							return Result;
						case pullDOWN:
						case pullAUTODOWN:
							PullMode = Cmpnts.TPullMode.pullDOWN;break;
						default:throw ExceptionDelphi.Create("unknown pull");
					}break;
					case edgeFALLING :
						switch (PullMode) {
						case pullOFF:
						case pullAUTODOWN:
						case pullAUTO:
							PullMode = Cmpnts.TPullMode.pullOFF;break;
						case pullUP:
						case pullAUTOUP:
							PullMode = Cmpnts.TPullMode.pullUP;break;
						case pullDOWN:
							ErrStr.setLength(0);
							 ErrStr.append("Selected pull mode may not be used with falling edge");
							return Result;
						default:throw ExceptionDelphi.Create("unknown pull");
					}
					break;
				}
					Result = super.selectPullMode(Res,PullMode,Access,Itm,ErrStr);
				}//if (Port_Ind<0xFFFF) {
				else{
					Result = super.selectPullMode(Res,PullMode,Access,Itm,ErrStr);
				}
			}
		}
		else{
			Result = super.selectPullMode(Res,PullMode,Access,Itm,ErrStr);
		}
		return Result;
	}

	/**
	 * Picks the interrupt edge of a pin from the pull already stored for it: a pull-up turns
	 * edgeAUTO into falling and rejects rising, and a pull-down turns edgeAUTO into rising and
	 * rejects falling. On rejection edgeAUTO is returned with ErrStr set. Pins on other ports, and
	 * pins with other pulls, pass the edge unchanged to the base class.
	 */
	@Override
	public Cmpnts.TEdgeType selectEdge (String Res, Cmpnts.TEdgeType Edge, Set<TAnyDevice.TCPUDevices> Access, StringBuffer ErrStr ) {
		int PinAddr;
		StringBuffer _Port=new StringBuffer();
		Cmpnts.TEdgeType Result=null;
		Cmpnts.TPullMode PullMode=null;
		int Port_Ind;

		PinAddr = 0;
		Port_Ind = findPullEIntPort(Res,_Port);
		if (Port_Ind<0xFFFF) {
			PinAddr = getPinNumOnPort(Res,"");
			Result = Cmpnts.TEdgeType.edgeAUTO;
			PullMode = FPortPullEInt_SelPull[Port_Ind-1][PinAddr];
			if(PullMode==Cmpnts.TPullMode.pullUP) {
				switch ( Edge ) {
				case edgeAUTO :
					Edge = Cmpnts.TEdgeType.edgeFALLING; break;
				case edgeRISING:
					ErrStr.setLength(0);
					ErrStr.append("Rising edge may not be used with pull-up resistor");
					return Result;
				default:
					break;
				}
			}
			else if(PullMode==Cmpnts.TPullMode.pullDOWN) {
				switch ( Edge ) {
				case edgeAUTO : Edge = Cmpnts.TEdgeType.edgeRISING; break;
				case edgeFALLING:
					ErrStr.setLength(0);
					 ErrStr.append("Falling edge may not be used with pull-down resistor");
					return Result;
				default:
					break;
				}
			}
		}// if (Port_Ind<0xFFFF) {
		Result = super.selectEdge(Res,Edge,Access,ErrStr);

		return Result;
	}

	/**
	 * Resolves the pin's parent port, trying the 8-bit IO port class first and then the general IO
	 * port class, and writes the port name into Port for error messages. It returns 0xFFFF when
	 * the port is not found or is not listed among the shared-pull slots.
	 */
	public int findPullSamePort(String PinName,StringBuffer Port){
		int Result=0;
		int TmpW=0;
		Result = 0xFFFF;
		Port.setLength(0); 		Port.append(getFather(PinName,TAnyDevice.CPU_DEVICES_IOport_8));
		if(Port.length()==0){	Port.setLength(0); Port.append(getFather(PinName,TAnyDevice.CPU_DEVICES_IOport_X)); }
		TInt4WijVar ij= new TInt4WijVar();
		if(search(Port.toString(),ij)){
			// Slots 1..6 are scanned: TIndexArray(6) holds slots 0..6 and is filled from slot 1, so
			// slot 0 is unused. A match on J returns the slot number, used later as a 1-based port index.
			for (TmpW=1;TmpW<=6;TmpW++){
				if(FPortPullSameDevIndex.a[TmpW].J==ij.j){
					Result=TmpW;
					break;
				}
			}
		}
		// The temporary index pair is destroyed before return on both paths.
		ij.Destroy();
		return Result;
	}

	/**
	 * Same lookup as findPullSamePort, but against the slots of ports whose pull depends on the
	 * interrupt edge; 0xFFFF means not found.
	 */
	public int findPullEIntPort(String PinName, StringBuffer Port){
		int Result = 0;
		int TmpW = 0;
		Result = 0xFFFF;
		Port.setLength(0);
		Port.append(getFather(PinName,TAnyDevice.CPU_DEVICES_IOport_8));
		if(Port.length()==0){Port.setLength(0);
			Port.append(getFather(PinName,TAnyDevice.CPU_DEVICES_IOport_X));
		}
		TInt4WijVar ij= new TInt4WijVar();
		if(search(Port.toString(),ij)){
			for (TmpW=1;TmpW<=6;TmpW++){
				if(FPortPullEIntDevIndex.a[TmpW].J==ij.j){
					Result=TmpW;
					break;
				}
			}
		}
		ij.Destroy();
		return Result;
	}

	/**
	 * Calls checkIt_Ex on every item recorded for the port's pins except ExceptPin, and also on
	 * the peripheral of an item that is a TPrphCtrl, so that both show the new state of the shared
	 * pull bit.
	 */
	public void checkPullSamePortItems(int PortInd, int ExceptPin) {
		short PinInd;
		for (PinInd=0;PinInd<=7;PinInd++){
			if ((PinInd!=ExceptPin) && (FPinsPullSameItms[PortInd-1][PinInd]!=null)){
				FPinsPullSameItms[PortInd-1][PinInd].checkIt_Ex();
				if ((FPinsPullSameItms[PortInd-1][PinInd] instanceof TPrphCtrl) &&
                     (((TPrphCtrl)FPinsPullSameItms[PortInd-1][PinInd]).FPeriphery!=null)){
					((TPrphCtrl)FPinsPullSameItms[PortInd-1][PinInd]).FPeriphery.checkIt_Ex();
				}
			}
		}
	}

	/**
	 * Returns true with a Mul/Div ratio when conversion times must be scaled for the given
	 * resolution. The converter kind is read from the ATD_type special register, and a value
	 * starting with "ADC12" (any case) selects the first table. Example: an ADC12 converter at 8
	 * bits gives 13/16, so a time of 16 becomes 13.
	 */
	@Override
	public boolean getADresolutionCorrection(String ADCPrescName, byte ADresolution,SYSTEM_PSMALLINT AD_Mul, SYSTEM_PSMALLINT AD_Div) {
		boolean Result = false;
		String ADC="";
		boolean ADC12 =false;
		String atdType;

		//Kind of AD
		ADC = getFather(ADCPrescName, TAnyDevice.CPU_DEVICES_ADconverterDevice);
		if(ADC.length() != 0){
			atdType =getSpecialRegisterByFunction(ADC, "ATD_type",false); ADC = atdType;
			// A "#" value is not tested against the prefix, and the converter is then treated as
			// not ADC12.
			if(!"#".contentEquals( ADC)){ADC12=Utils_Text.beginsWith_CaseInsens(ADC,"ADC12");}
		}
		// In data-driven mode the base class decides for every resolution and converter kind.
		if (FAdcModelDataDriven){
			Result = super.getADresolutionCorrection(ADCPrescName, ADresolution, AD_Mul, AD_Div);
		}
		else if(ADC12){
			switch (ADresolution) {
			case 8:
				Result = true;
				AD_Mul.val = 13;
				AD_Div.val  = 16;
				break;
			case 10:
				Result = true;
				AD_Mul.val= 15 ; AD_Div.val  = 16;
				break;
			case 12: Result =super.getADresolutionCorrection(ADCPrescName, ADresolution, AD_Mul, AD_Div);
				break;
			default: Result =super.getADresolutionCorrection(ADCPrescName, ADresolution, AD_Mul, AD_Div);
				break;
			}

		}
		else
			{
			// Non-ADC12 converters are corrected only at 8 bits, by 8/10; every other resolution
			// is left to the base class.
			if(ADresolution == 8){
				Result = true;
				AD_Mul.val = 8;	AD_Div.val  = 10;
			}
			else{
				Result =super.getADresolutionCorrection(ADCPrescName, ADresolution,AD_Mul, AD_Div);
			}
		}
		return Result;
	}

	@Override
	public TPBoundariesArray get_TimingVariants(TInspItem Itm, String ResName, long MinCount, long MaxCount, Set<TAnyDevice.TCPUDevices> Cls, int Presc,StringBuffer ErrorStr) {
		TPBoundariesArray Result = null;
		int BoundI = 0;
	  	int Ind=0;
	  	boolean Same=false;		byte ADresolution=0;		short AD_Mul=0, AD_Div=0;
		boolean CorrectionNeeded;

		Result = super.get_TimingVariants(Itm,ResName,MinCount,MaxCount,Cls,Presc,ErrorStr);
		// Correction applies only to A/D prescaler variants that the base class returned.
		if ((Result!=null) &&  (Cls.contains(TAnyDevice.TCPUDevices.d_ADconverterPrescaler))) {
			// The resolution comes from the peripheral's FADresolution symbol when it has one,
			// parsed with a default of 0; otherwise it comes from the value registered for the
			// item, and is 0 when the item was never registered.
			if((Itm!=null)&&(Itm instanceof TTmngItem)&&(((TTmngItem)Itm).FPeriphery!=null)&&(((TTmngItem)Itm).FPeriphery instanceof TPrscPrphItem)&&
					(((TPrscPrphItem)((TTmngItem)Itm).FPeriphery).FADresolution!=null)){
				ADresolution = (byte)SysUtilsReplacement.strToIntDef((((TPrscPrphItem)((TTmngItem)Itm).FPeriphery).FADresolution.getSymbolValue()),0) ;
			}
			else{
				Ind = FADresItms.indexOf(Itm);
				if (Ind>=0) {ADresolution =FADresolutions.a[Ind];}else {ADresolution =0;}
			}
			SYSTEM_PSMALLINT adMulRef = new SYSTEM_PSMALLINT(AD_Mul);
			SYSTEM_PSMALLINT adDivRef = new SYSTEM_PSMALLINT(AD_Div);
			CorrectionNeeded = getADresolutionCorrection(ResName, ADresolution, adMulRef, adDivRef);
			AD_Div = adDivRef.val;
			AD_Mul = adMulRef.val;
			if (CorrectionNeeded) {
				// The value array is 1-based: BoundI runs from 1 to NumOfValues. The cast to
				// double keeps the ratio from being cut to 0 by integer division of the two
				// shorts.
				for(Ind = (Result.NumOfValues), BoundI = 1; Ind>0; Ind--,BoundI++ ){
					// A single-point range keeps Till equal to the scaled From and sets Step to 0.
					// Example: From 10, Till 20, Step 1 with ratio 0.8 become 8, 16 and 0.8.
					Same = 	(Result.Values.a[BoundI].From == Result.Values.a[BoundI].Till);
					Result.Values.a[BoundI].From = Result.Values.a[BoundI].From * ((double)AD_Mul / AD_Div);
					if (Same)  {  Result.Values.a[BoundI].Till = Result.Values.a[BoundI].From; Result.Values.a[BoundI].Step = 0.0;}
					else  {Result.Values.a[BoundI].Till = Result.Values.a[BoundI].Till * ((double)AD_Mul / AD_Div);Result.Values.a[BoundI].Step = Result.Values.a[BoundI].Step * ((double)AD_Mul / AD_Div); }
				}
			}
		}
		return Result;
	}

	@Override
	protected String registerPartialTimingRequirement(String adPrescName, TTimingDefinitions timingDef, double convTime,
			double convTimeLow, double convTimeHigh, TInspItem tmgItm, byte resolution) {
		int Ind=0;
		short AD_Div=0,AD_Mul=0;
		boolean CorrectionNeeded;

		// Only A/D timing kinds are scaled and recorded; any other kind goes straight to the base
		// class.
		if((timingDef.Kind==Devices.t_AD_MASK)) {
			SYSTEM_PSMALLINT adDivRef = new SYSTEM_PSMALLINT(AD_Div);
			SYSTEM_PSMALLINT adMulRef = new SYSTEM_PSMALLINT(AD_Mul);
			CorrectionNeeded = getADresolutionCorrection(adPrescName, resolution, adDivRef, adMulRef);
			AD_Mul = adMulRef.val;
			AD_Div = adDivRef.val;
			if (CorrectionNeeded) {
				// The three conversion times are scaled by the two correction values; because each
				// expression starts from a double, the arithmetic is done in double.
				convTime = convTime * AD_Mul / AD_Div;
				convTimeLow = convTimeLow * AD_Mul / AD_Div;
				convTimeHigh = convTimeHigh * AD_Mul / AD_Div;
			}
			// FADresItms and FADresolutions stay index-aligned: a new item is appended, and the
			// resolution array grows to Ind+1 so that the item's slot exists before it is written.
			Ind = FADresItms.indexOf(tmgItm);
			if (Ind<0) {
				Ind = FADresItms.add(tmgItm);
			}
			if(FADresolutions.len()<(Ind+1))  {FADresolutions.setLen((Ind+1));}
			FADresolutions.a[Ind] = resolution;
		}
		return super.registerPartialTimingRequirement(adPrescName, timingDef, convTime, convTimeLow,convTimeHigh, tmgItm, resolution);
	}

	/**
	 * Scales timingDef.Total[1..NumItems] by the item's correction only when the item was
	 * registered and the base result is positive. The returned value itself is the base result,
	 * not scaled.
	 */
	@Override
	protected long getPartialTimingRequirement(String adPrescName, TTmngItem tmgItm, TTimingDefinitions timingDef) {
		long  Result=0;
		int Ind=0;
		short AD_Div=0,AD_Mul=0;
		boolean CorrectionNeeded;

		Result = super.getPartialTimingRequirement(adPrescName, tmgItm, timingDef);
		Ind = FADresItms.indexOf(tmgItm);
		if ((Ind>=0)&&(Result>0))   {
			SYSTEM_PSMALLINT adMulRef = new SYSTEM_PSMALLINT(AD_Mul);
			SYSTEM_PSMALLINT adDivRef = new SYSTEM_PSMALLINT(AD_Div);
			CorrectionNeeded = getADresolutionCorrection(adPrescName, FADresolutions.a[Ind], adMulRef, adDivRef);
			AD_Div = adDivRef.val;
			AD_Mul = adMulRef.val;
			if (CorrectionNeeded) {
				for (Ind=1;Ind<=timingDef.NumItems;Ind++) {
					timingDef.Total[Ind] = timingDef.Total[Ind] * AD_Mul / AD_Div;
				}
			}//if (CorrectionNeeded)
		}
		return Result;
	}

	@Override
	public void propChanged(ScriptRunReason_ChangedItem changedItem, ScriptRunReason_ChangedItem DoCheckItm) {
		TInspItem Itm;
		if(changedItem!=null) {
			Itm=changedItem.getChangedItemInstance();
			// A change to PLLselect or PLLvalue for any speed mode marks the timing dirty before
			// the base class handles the change.
			for (Types.TSpeedMode Speed : EnumSet.range(Types.TSpeedMode.first(), Types.TSpeedMode.last())) {
				if( Itm.getSymbol().contentEquals((new StringBuffer("PLLselect").append(Cmpnts.CAP_SPEED_MODE_NAME[(Speed.ordinal())])))
						 || Itm.getSymbol().contentEquals(new StringBuffer("PLLvalue").append(Cmpnts.CAP_SPEED_MODE_NAME[(Speed.ordinal())]))) {
					setDirtyTimingFlag(true);
					break;
				}
			}
		}
		super.propChanged(changedItem,DoCheckItm);
	}

	@Override
	public void setSystemClockSpeed(int INDEX) {
		double Value=0.0;

		// Before the model is initialised only the base class setting is applied.
		super.setSystemClockSpeed(INDEX);
		if(!IsCPUmodelInited) { return; }
		// With the PLL selected for the current speed mode, the stored PLL value is set with a
		// tolerance of one hundredth of it. Example: 24 gives a tolerance of 0.24.
		if(getBoolPropValue(("PLLselect"+(Cmpnts.CAP_SPEED_MODE_NAME[(peSts.SpeedMode.ordinal())])))) {
			Value = getRealPropValue("PLLvalue"+(Cmpnts.CAP_SPEED_MODE_NAME[(peSts.SpeedMode.ordinal())]));
			setPLLclock(Value,Value/100);
		}
		else {
			// With the PLL not selected, setPLLclock is called with -1 and 0, and a false result
			// raises "PLL ERROR".
			if (!setPLLclock(-1,(double) (0))) 	{ throw ExceptionDelphi.Create("PLL ERROR"); }
		}
	}

	/**
	 * Fills a window of Size at Addr with a mapped copy of MirrorMem, which lives at MirrorAddr,
	 * and adds plain blocks of MirrorMem's type for any part of the window that MirrorMem no
	 * longer covers. Example: Flash4000 reduced to start at 0x4800 with MirrorAddr 0x4000 and Addr
	 * 0x3F8000 gives a mapped block at 0x3F8800 and a 0x800 filler at 0x3F8000.
	 */
	private void  getMemMap_createMirrorMem(
	TMemoryDef CurMem,
	 TMemoryDef MirrorMem,
	 long MirrorAddr,
	 long Addr,
	 long Size
	) {
		CurMem.add(new TMemoryDef(((Addr + MirrorMem.StartAddr.longValue()) - MirrorAddr), MirrorMem, MemMapView.TMemMirrorType.mmtMAPPED));
		if (MirrorMem.StartAddr.longValue() > MirrorAddr) {
			CurMem.add(new TMemoryDef(Addr, (MirrorMem.StartAddr.longValue() - MirrorAddr), (byte) 8, (MirrorMem.MemType), null));
		}
		if (MirrorMem.getEndAddr().longValue()<(MirrorAddr + Size)) {
			CurMem.add(new TMemoryDef(((Addr + MirrorMem.getEndAddr().longValue()) - MirrorAddr), ((MirrorAddr + Size) - MirrorMem.getEndAddr().longValue()), (byte) 8, (MirrorMem.MemType), null));
		}
	}

	/**
	 * Builds the memory map as a chain of TMemoryDef blocks. Each new block is reduced by what is
	 * already in the chain, so registers win over RAM, RAM over EEPROM, EEPROM over flash and
	 * flash over external memory.
	 */
	@Override
	public TMemoryDef getMemoryMap() {
		TMemoryDef Result;
		TMemoryDef MemTmp;
		TMemoryDef MemTmp2;
		TMemoryDef NewMem;
		TMemoryDef NewMemMirr;
		boolean ExternalBus;
		boolean IntFlashEn;
		int TmpInt;
		int i,Max;

		Result = null;MemTmp = null;MemTmp2 = null;NewMemMirr = null;ExternalBus = false;IntFlashEn = false;i = 0;Max = 0;

		updateMEMSIZ();

		TmpInt = getEnumPropValue("MemMode");
		// MemMode values 1 to 3 and 5 to 7 count as external-bus modes.
		ExternalBus =
		              (((TmpInt >= 1) && (TmpInt <= 3)) || ((TmpInt >= 5) && (TmpInt <= 7)));  ///1-3,5-7
		 		// Internal flash counts as enabled when its property is set or when the part has
		 		// no such property.
		 		IntFlashEn = (getBoolPropValue("HC12_INTFLASHON")) || !(existsProperty("HC12_INTFLASHON"));

		boolean HalfFlashEn = getBoolPropValue("HalfFlashEn");
		TMemoryDef Flash0000 = null, Flash4000 = null, Flash8000 = null;
		int Flash8000Page = -1;
		TMemoryDef FlashC000 = null;

		// Applies only to non-HCS12X parts; the assertion guards against HCS12X.
		DelphiSystem.Assert(!("HCS12X".contentEquals(getFamily())), "mhcs12_pred.TMCHCS12_PortPullECTADCPLL.getMemoryMap: Family <> HCS12X_FAMILY");

		TMemoryDef CurMem = new TMemoryDef(SysUtilsReplacement.strToIntDef(getTextPropValue("HC12_INITRG"),0),(FAllocRegSpace),(byte) 8,0x00000040,null);
		int MaxPage = 0x3F;

		//RAM
		long Addr, Size;
		Addr = SysUtilsReplacement.strToIntDef(getTextPropValue("HC12_INITRM"),0);
		Size = getRAMsize().longValue();
		// RAM smaller than its window is placed at the top of the window, and the lower part
		// becomes a reserved block. Example: window 0x1000, RAM 0x800, INITRM 0x3000 give RAM at
		// 0x3800 and a reserved block from 0x3000 of 0x800 bytes.
		if(Size<FAllocRamSpace){
			Addr = (Addr +(FAllocRamSpace-Size));
		}
		NewMem = new TMemoryDef(Addr,Size,(byte) 8,1,null);
		if(Size<FAllocRamSpace){
			MemTmp = new TMemoryDef((Addr -(FAllocRamSpace-Size)),(FAllocRamSpace-Size),(byte) 8,(0x00000080),null);
			MemTmp.Hint="Reserved for RAM";NewMem.add( MemTmp);
		}
		CurMem.add(( NewMem.reduceAddrRangeBy (CurMem)));
		  // EPROM
		if(getEPROMsize().longValue()>0 && (getBoolPropValue("HC12_EEON"))){
			Addr = SysUtilsReplacement.strToIntDef(getTextPropValue("HC12_INITEE"),0);
			Size = getEPROMsize().longValue();

			// The last 16 bytes of the EEPROM are typed 0x40, the same type as the register block;
			// the rest is typed 0x20.
			NewMem = new TMemoryDef(Addr,(Size-16),(byte) 8,(0x00000020),null);
			NewMem.add( new TMemoryDef((Addr +Size-16),16,(byte) 8,0x00000040,null));
			NewMem = (NewMem.reduceAddrRangeBy (CurMem));
			NewMemMirr = null;
			if((Size==1024)&&(NewMem!=null)) {
				// 1kB EEPROM is mirrored right after itself
				for(MemTmp=NewMem;MemTmp!=null;MemTmp=MemTmp.Next){
					MemTmp2 = new TMemoryDef((Addr +0x400 +(MemTmp.StartAddr.longValue()-Addr)), MemTmp,MemMapView.TMemMirrorType.mmtMIRROR);
					if(NewMemMirr==null) {NewMemMirr = MemTmp2;}
					else{
						NewMemMirr.add( MemTmp2);
					}
				}
				// The mirror is reduced too, so registers or RAM placed over it stay visible.
				if(NewMemMirr!=null){
					NewMemMirr =( NewMemMirr.reduceAddrRangeBy (CurMem));
				}
			}
			CurMem.add(( NewMem));
			CurMem.add(( NewMemMirr));
		}
		  //flash, 16kB/page
		if(IntFlashEn) {
			//0000-3FFF flash
			if((FFlashRomSpaceKB>=64) && (!HalfFlashEn)){
				Flash0000 = new TMemoryDef(0,(1024*16),(byte) 8,(0x00000008),null);
				Flash0000 = ( Flash0000.reduceAddrRangeBy (CurMem));
				CurMem.add((Flash0000));
			}
			//C000-FFFF flash
			FlashC000 = new TMemoryDef((1024*16*3), (1024*16-256),(byte) 8,(0x00000008),null);
			FlashC000.add( new TMemoryDef((1024*16*4-256), 16, (byte) 8,0x00000040,null));
			FlashC000.add( new TMemoryDef((1024*16*4-240), 240, (byte) 8,(0x00000008),null));

			NewMem = (FlashC000);
			  //4000-7FFF flash
			if(!HalfFlashEn && (getFLASHsize().longValue()>(1024 * 16))){
				Flash4000 = new TMemoryDef((1024 * 16),(1024 * 16),(byte) 8,(0x00000008),null);
			}
			// The optional 8000 window joins the C000 block in one linearized chain, and its
			// default page is read for the paged map below.
			if(getBoolPropValue("FlashPageWin8000")){
				Flash8000 = new TMemoryDef((1024 * 16 *2),(1024 * 16),(byte) 8,(0x00000008),null);

				NewMem.add( (Flash8000));

				NewMem = ( NewMem.linearize(getCompType(), true));

				Flash8000Page = getInt32PropValue("FlashDefaultPageWin8000");
			}//if(getBoolPropValue("FlashPageWin8000")){
			if(Flash4000!=null){
				Flash4000 = ( Flash4000.reduceAddrRangeBy (CurMem));
				if((Flash4000!=null)) { CurMem.add((Flash4000));}
			}
		
			NewMem =( NewMem.reduceAddrRangeBy (CurMem));

			// After reduction a block that no longer appears in the chain is dropped, so the page
			// mirrors below do not point to it.
			if(NewMem.findMemDef(Flash8000)<0){  //weed out mem components that didn't fit
				 Flash8000 =null;
			}
			if(NewMem.findMemDef(FlashC000)<0){
				FlashC000=null;
			}
			CurMem.add( NewMem);
		}//if(IntFlashEn) {
		else if(ExternalBus){
			NewMem = new TMemoryDef((0x4000),(0xC000),(byte) 8,(0x00008000),null);
			CurMem.add(( NewMem.reduceAddrRangeBy (CurMem)));
		}
		// Internal flash fills the top pages: Max is the last page left below it. Example: 128 KB
		// of flash is 8 pages of 16 KB, so Max is 0x37 and pages 0x38 to 0x3F are internal.
		if(IntFlashEn) {Max = MaxPage-(int)SYSTEM.Trunc((getFLASHsize().doubleValue())/((double)(1024*16)));}
		else {Max = MaxPage;}
		if(ExternalBus) {
			NewMem = new TMemoryDef(0,(0x4000),(byte) 8,(0x00008000),null);
			CurMem.add(( NewMem.reduceAddrRangeBy (CurMem)));
			if(IntFlashEn && (FFlashRomSpaceKB>=48)) {
				NewMem = new TMemoryDef((0x4000),(0x4000),(byte) 8,(0x00008000),null);
				CurMem.add(( NewMem.reduceAddrRangeBy (CurMem)));
			}
			// These three subfamilies get no external pages; other parts add one 16 KB page per
			// index up to Max while the page's start stays below FOffChipSpace.
			if (! ("MC9S12GC".contentEquals(getSubFamilyInternalName()))&&
					! ("MC9S12C".contentEquals(getSubFamilyInternalName()))&&
					! ("MC9S12Q".contentEquals(getSubFamilyInternalName()))){
					for(i=0;i<=Max;i++){
					if ((i)*0x4000 < FOffChipSpace)	{
						// Page i of the paged space is placed at (i+1)*0x10000+0x8000. Example:
						// page 0 is at 0x18000.
						CurMem.add(new TMemoryDef(((i+1)*0x10000+0x8000),(0x4000),(byte) 0,(0x00008000),null));};
				}
			}
		}
	
		if(IntFlashEn) {
			for(i = (Max+1);i<=MaxPage;i++){
				// The default 8000-window page is tested first, so it wins over the fixed mirrors.
				// After it come the C000 block on the top page, the 4000 block on the next lower
				// page and the 0000 block on the one below; every other page is plain flash.
				if(Flash8000!=null && Flash8000Page == i)  { CurMem.add((new TMemoryDef(((i+1) * 0x10000 + 0x8000 + Flash8000.StartAddr.longValue() - 0x8000), Flash8000, MemMapView.TMemMirrorType.mmtMAPPED))); }
				else if ((i==MaxPage) &&(FlashC000!=null)) {
	 				for(NewMem = FlashC000;( (NewMem!=null) && (NewMem.StartAddr.longValue() <= 0xFFFF)); NewMem=NewMem.Next) {
						// Only the parts of the C000 chain typed 8 or 0x10 are mirrored, so the
						// 16-byte block typed 0x40 gets no copy in the page.
						if(NewMem.MemType==8 || NewMem.MemType == 0x00000010) {CurMem.add(new TMemoryDef(((i+1)*0x10000+0x8000+NewMem.StartAddr.longValue()-0xC000),NewMem, MemMapView.TMemMirrorType.mmtMAPPED)); }
					}
				}
				else if((i==MaxPage-1) && (Flash4000!=null)) {
					getMemMap_createMirrorMem(CurMem,Flash4000,0x4000,(i+1)*0x10000+0x8000,0x4000);

				}
				else if((i==MaxPage-2) && (Flash0000!=null)) {
					getMemMap_createMirrorMem(CurMem,Flash0000,0x0000,(i+1)*0x10000+0x8000,0x4000);

				}
				else {
					CurMem.add(new TMemoryDef(((i+1)*0x10000+0x8000),(0x4000),(byte) 0,(0x00000008),null));
				}
			}//for(i = (Max+1);i<=MaxPage;i++){
		}// if(IntFlashEn) {
	
		// The whole chain is linearized before the external blocks are added to it.
		Result =( CurMem.linearize(getCompType(), true));

		//add all external blocks
		addAllExternalBlocks(Result);

		return Result;
	}

}
