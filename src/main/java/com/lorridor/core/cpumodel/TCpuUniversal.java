/*
 * Builds a processor model from a CPU database: an INI file listing the variants and a .dat stream
 * read through TReadList. loadCpuDB reads one TCpuVariantInfo per variant into fCpuVariantsInfo
 * and makes the current variant active with selectCpuVariantInfo. For a full load it then calls
 * init, which reads each device group into FDevices.a[i] through a matching read method. Devices
 * refer to each other by group index, resolved from header names, and by 1-based position, and
 * group 1 always holds the pins. Clone definitions are applied after loading, and initCPUmodel
 * derives the A/D frequency limits that testAD checks.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.MemMapView;
import com.lorridor.core.cpu.TClonedSource;
import com.lorridor.core.cpumodel.TAnyDevice.TCPUDevices;
import com.lorridor.core.cpumodel.TPortLikeDevice.DeviceVariant;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.pe.IOTypes;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TCpuLookup;
import com.lorridor.core.pe.TPEPoint;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.HashPExMap;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import mhc.runtime.pas.SYSTEM_PSMALLINT;

public class TCpuUniversal extends TCpuModel {

	/**
	 * Special register role that sets a prescaler's maximum ratio; readPrescaler parses the ratio
	 * from the register's name, not from its value.
	 */
	@NonNull
	private final static String PE_SPEC_PRESC_MAX_RATIO = "PE_SPEC_PRESC_MAX_RATIO";
	
	
	/**
	 * Maps each variant name to its per-variant figures. loadCpuDB fills it, loadClone re-keys
	 * entries to clone names, and selectCpuVariantInfo copies an entry into the model's current
	 * fields.
	 */
	HashPExMap<TCpuVariantInfo> fCpuVariantsInfo;

	/**
	 * A/D input frequency limits in Hz checked by testAD. Values set before initCPUmodel act as
	 * defaults that initCPUmodel_ADCfreqLimits may replace with values from the database.
	 */
	public long ADinputFreqLoLimitHz, ADinputFreqHiLimitHz;

	@Override
	public void _init() {
		// _init_called makes repeated calls return at once, so the base initialization runs only
		// once even though both constructors call this method.
		if (_init_called)
			return;
		
		super._init();
	}

	
/**
 * Reads an optional external-clock block for device tgt and returns it through the four reference
 * holders, which the caller copies back into its own fields (see readSerial). Each clock entry
 * names a device group and a 1-based index, both checked against the groups loaded so far (pn up
 * to i). The entry is followed by that clock's own list of prescaler ranges.
 */
public void TCpuUniversal_tryLoadExternalClock(TReadList m, TDevHierarchy tgt, TTableAbstract getIn, int i, SYSTEM_PLONGINT extClockNum, SYSTEM_PPOINTER extClock, SYSTEM_PPOINTER extPrescNum, SYSTEM_PPOINTER extPresc)
 { 
  int k=0, l=0, pn=0, bit=0;
  StringBuffer dev=new StringBuffer();
  // Without the external-clock marker, all four outputs are reset to zero or null, so a caller's
  // previous values are replaced either way.
  if (!m.isNextExternalClock()) { extClockNum.val=0; extClock.val=null; extPrescNum.val=null; extPresc.val=null; return; }
  extClockNum.val=m.rdWord2I(extClockNum.val); 
  if (extClockNum.val>0) {
   // All three arrays are sized by the clock count and their slots 1..count are cleared first, so
   // entries an early return never reaches hold null or zero.
   extClock.val=new TDevArray(extClockNum.val); extPrescNum.val=new TInt4WArray(extClockNum.val); extPresc.val=new TLimitField(extClockNum.val); 
   for (k=1; k<=extClockNum.val; k++) { ((TDevArray)extClock.val).a[k]=null; ((TInt4WArray)extPrescNum.val).a[k]=0; ((TLimitField)extPresc.val).a[k]=null; }
   for (k=1; k<=extClockNum.val; k++) { 
    m.rdStr(dev); pn=getIn.getIndex(dev.toString()); bit=m.rdWord2I(0);
    // An out-of-range group or bit index ends the method silently; the arrays already placed in
    // the holders stay there, partly filled.
    if (pn<1 || pn>i) return; /*index problem*/
    if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
    ((TDevArray)extClock.val).a[k]=FDevices.a[pn].a[bit]; tgt.registerCoop(FDevices.a[pn].a[bit]); FDevices.a[pn].a[bit].registerCoop(tgt);
    // The clock device and tgt are now registered as cooperating devices in both directions; rdLn
    // is called before the prescaler count is read, as the record layout requires.
    m.rdLn(); 
    ((TInt4WArray)extPrescNum.val).a[k]=m.rdWord2I(((TInt4WArray)extPrescNum.val).a[k]);  
    
    // A zero count leaves this clock's range array null. Otherwise each range is a From/Till pair
    // of 64-bit values stored in slots 1..count.
    if (((TInt4WArray)extPrescNum.val).a[k]>0) 
     {
      ((TLimitField)extPresc.val).a[k]=new TLimitArray(((TInt4WArray)extPrescNum.val).a[k]); 
      
      for (l=1; l<=((TInt4WArray)extPrescNum.val).a[k]; l++) { ((TLimitField)extPresc.val).a[k].a[l].From=m.rdI64(); ((TLimitField)extPresc.val).a[k].a[l].Till=m.rdI64(); }
     }
  }
 }
}

/**
 * Creates one TPinDevice per entry of the PIN group, in slots 1..max. Each pin records its group i
 * and position j so later groups can reach it as FDevices.a[1].a[pn]. Each record holds the pin
 * characteristics, port and bit numbers, optional BGA coordinates and optional special registers,
 * read in that order.
 */
public void readPins(TReadList M, TDevArray Ptr, int i, int max) {
	TPinDevice TmpPinDevice = null;
	StringBuffer s = new StringBuffer();
	TPEPoint Pt = new TPEPoint();

	// Recomputed on every call. After the loop it holds the position j of the last pin without
	// d_PinSignal; for example, with package pins 1..48 and signal pins 49..52 it ends as 48.
	FPinsOnPackageCnt = 0;
	//LOGIC:
	//The device signal is the first, then comes pins on package and device pins
	for (int j=1; j<=max;j++) {
		TmpPinDevice = new TPinDevice();
		TmpPinDevice.CPU = this;
		TmpPinDevice.ii = i;
		TmpPinDevice.jj = j;
		TmpPinDevice.PinNo = (short) j;
		//j-th pin in device array
		TmpPinDevice.setDesc(M.rdCharac());  //Type of Pin

		// Pins without d_PinSignal get the package-pin base set and update the package count;
		// signal pins get the plain single-bit base set instead.
		if (!TmpPinDevice.getDesc().contains(TCPUDevices.d_PinSignal)) {
			TmpPinDevice.setDesc(TAnyDevice.union(TAnyDevice.CPU_DEVICES_1_Pin, TmpPinDevice.getDesc()));
			FPinsOnPackageCnt = (short) j;
		}
		else TmpPinDevice.setDesc(TAnyDevice.union(TAnyDevice.CPU_DEVICES_1, TmpPinDevice.getDesc()));

		TmpPinDevice.Port=M.rdInt(TmpPinDevice.Port);
		TmpPinDevice.BitOnPort=M.rdInt(TmpPinDevice.BitOnPort);

		// The coordinate text is converted by IOTypes.bgaToPoint; the point's X becomes the pin
		// column and Y the pin row.
		if (M.isNextOptionalInfo("BGACoor")) {
			M.rdStr(s);
			Pt._copy(IOTypes.bgaToPoint(s.toString()));
			
			
			// Coordinates outside 0..32767 do not fit the short fields; the problem is only logged
			// and loading of the pin continues.
			if (Pt.X<0 || Pt.X>32767 || Pt.Y<0 || Pt.Y>32767) {
				PEDebug.isFSLdebug();
				Utils_Console.logConsoleError_Internal("Failed to load pin BGA coordinates: " + s.toString());
			}
			TmpPinDevice.PinBGArow=(short) Pt.Y; TmpPinDevice.PinBGAcol=(short) Pt.X;
		}
		
		// Special registers come last in each pin record, so this call must follow the BGA step to
		// keep the reader on the next record.
		TmpPinDevice.tryLoadSpecialRegisters(M, getCpuDatabaseName());
		
		Ptr.a[j]=TmpPinDevice;
	}
}

/**
 * Fills a PORT group with TPortLikeDevice entries. Each record gives a child count, up to eight
 * access variants, the pin children and then special registers. wd carries the port width plus the
 * I/O-port flags passed in by init.
 */
public void TCpuUniversal_readPorts(TReadList m, TDevArray Ptr, int i, int max, EnumSet<TCPUDevices> wd, TTableAbstract getIn){
 TPortLikeDevice tmpp=null;
 int j, k;
 int pn, bit, tmpw, ChildNum, numVariants;
 EnumSet<TCPUDevices> tmpDev = EnumSet.noneOf(TCPUDevices.class);
 BigInteger tmpI128 = BigInteger.valueOf(0); 
 
 
 for (j=1; j<=max; j++) { 
  tmpp=new TPortLikeDevice(); tmpp.CPU=this; tmpp.ii=i; tmpp.jj=j;
  
  ChildNum=m.rdWord2I(0); 
  // The variant count is read with 8 as its argument. A value above 8 stops the whole group,
  // leaving later slots of Ptr unset.
  numVariants = m.rdWord2I(8);
  if (numVariants>8) return;
  boolean mainFeature = true; 
  tmpp.initDeviceVariants(numVariants);
  for (DeviceVariant devVariant : tmpp.deviceVariants) {
	  devVariant.setAccess(m.rdCharac());
	  // Only the first variant decides the group's association. It inherits wd unless it is marked
	  // d_X, and the group is then registered either under the full I/O-port set or under wd
	  // alone.
	  if (mainFeature) {
		  if (!devVariant.getAccess().contains(TCPUDevices.d_X))
			  devVariant.setAccess(TAnyDevice.union(devVariant.getAccess(), wd));
		  if (devVariant.getAccess().containsAll(TAnyDevice.CPU_DEVICES_X_IOPort))
			  addAssoc(TAnyDevice.CPU_DEVICES_X_IOPort, i);
		  else
			  if (devVariant.getAccess().containsAll(wd))
				  addAssoc(wd, i);
	  }
	  
	  StringBuffer regNameSB = new StringBuffer();
	  // Each variant reads a register address together with its name, an optional validity mask,
	  // an order value and access flags, which are merged into the variant's access set.
	  tmpI128=m.rdRegAddressName(regNameSB); devVariant.regName = regNameSB.toString(); devVariant.address = tmpI128; 
	  if (m.isNextValidityMask()) devVariant.validityMask=m.rdHexInt64(); 
	  devVariant.order=m.rdWord2I(devVariant.order); 
	  m.rdAccess(tmpDev); devVariant.setAccess(TAnyDevice.union(devVariant.getAccess(), tmpDev));
	  
	  mainFeature = false;
  }

  // Children are pins from group 1. Their bit numbers are 1-based, and Bit_Offset lets a port
  // start above bit 1.
  tmpw=m.rdWord2I(0);
  for (k=1; k<=tmpw; k++) 
  {
   pn=m.rdWord2I(0); bit=m.rdWord2I(0);
   // Only the first child can set the offset. If it names bit 5 the offset becomes 4, so bits 5 to
   // 4+ChildNum are accepted and stored at child index bit-5, which is 0 for the first child.
   if (k==1 && bit>1) tmpp.Bit_Offset=(short)(bit-1);
  
   if (bit<(short)(tmpp.Bit_Offset+1) || bit>tmpp.Bit_Offset+ChildNum) return;
   // pn indexes the pin group, so it must lie within FLens.a[1]. Failing either check abandons the
   // rest of the group.
   if (pn<1 || pn>FLens.a[1]) return;
   
   // The link is kept on both sides: the port holds the pin as a child and the pin records the
   // port as its father.
   tmpp.addChild(FDevices.a[1].a[pn], bit-tmpp.Bit_Offset-1, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE); 
   FDevices.a[1].a[pn].registerFather(tmpp);
  }
  tmpp.tryLoadSpecialRegisters(m, getCpuDatabaseName());
  Ptr.a[j]=tmpp;
  
 } 
}


/**
 * Builds THierarchyPortDevice entries, each joining exactly two existing devices (child slots 0
 * and 1). Each device is named by a group header and a 1-based index, and may belong to this group
 * or any earlier one.
 */
public void TCpuUniversal_readCombinedPorts(TReadList m, TDevArray Ptr, int i, int max, EnumSet<TCPUDevices> wd, TTableAbstract getIn) {
 THierarchyPortDevice tmpp16=null; 
 int j, k; 
 int pn, bit; 
 EnumSet<TCPUDevices> wdDev = EnumSet.noneOf(TCPUDevices.class);
 Set<TCPUDevices> tmpDev = EnumSet.noneOf(TCPUDevices.class);
 StringBuffer dev = new StringBuffer(); 
 for (j=1; j<=max; j++) {
  tmpp16=new THierarchyPortDevice(); tmpp16.CPU=this; tmpp16.ii=i; tmpp16.jj=j;  
  tmpp16.bitWidth=m.rdWord2I(tmpp16.bitWidth);  
  tmpDev = m.rdCharac();
  // wd is cloned per device because an X16, X32 or X64 flag in the record removes the matching
  // width from this device's description only. For example, wd {16, combined} with X16 read gives
  // a description without 16.
  wdDev = wd.clone();
  if (tmpDev.contains(TCPUDevices.d_X16)) wdDev.remove(TCPUDevices.d_16);
  if (tmpDev.contains(TCPUDevices.d_X32)) wdDev.remove(TCPUDevices.d_32);
  if (tmpDev.contains(TCPUDevices.d_X64)) wdDev.remove(TCPUDevices.d_64);
  
  tmpp16.setDesc(TAnyDevice.union(wdDev, tmpDev));
  for (k=0; k<=1; k++) {
   m.rdStr(dev);
   bit=m.rdWord2I(0);
   pn=getIn.getIndex(dev.toString());
   // The group must be this one or an earlier one, and the index must be within that group's
   // length; otherwise the method returns, leaving the remaining devices unset.
   if (pn<1 || pn>i) return; /*index problem*/
   if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
   tmpp16.addChild (FDevices.a[pn].a[bit],k, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE); 
   FDevices.a[pn].a[bit].registerFather(tmpp16);
  }
  tmpp16.tryLoadSpecialRegisters(m, getCpuDatabaseName());
  Ptr.a[j]=tmpp16;  
 }
}

/**
 * Reads ADC mode devices. Unlike in readPorts, every access variant is merged with wd, not only
 * the first, and no group association is added here. After the variants come the pin children, a
 * prescaler range list and a minimum clock.
 */
void TCpuUniversal_readMode(TReadList m, TDevArray Ptr, int i, int max, Set<TCPUDevices> wd, TTableAbstract getIn) 
{
 TADModeDevice tmpADM;
 int j, k, tmpw;
 int pn, bit, ChildsNum;
 EnumSet<TCPUDevices> tmpDev = EnumSet.noneOf(TCPUDevices.class);
 BigInteger tmpI128 = BigInteger.valueOf(0); 
 tmpADM=null; 
 
 for (j=1; j<=max; j++) {  
  tmpADM=new TADModeDevice(); tmpADM.CPU=this; tmpADM.ii=i; tmpADM.jj=j;
  ChildsNum=m.rdWord2I(0);   
  int numVariants = m.rdWord2I(8);
  if (numVariants>8) return;
  
  tmpADM.initDeviceVariants(numVariants);
  for (DeviceVariant devVariant : tmpADM.deviceVariants) {
	  devVariant.setAccess(TAnyDevice.union(m.rdCharac(), wd));
	  StringBuffer regNameSB = new StringBuffer();
	  tmpI128=m.rdRegAddressName(regNameSB); devVariant.regName = regNameSB.toString(); devVariant.address = tmpI128; 
	  if (m.isNextValidityMask()) devVariant.validityMask=m.rdHexInt64(); 
	  devVariant.order=m.rdWord2I(devVariant.order); 
	  m.rdAccess(tmpDev); devVariant.setAccess(TAnyDevice.union(devVariant.getAccess(), tmpDev));
  }
  tmpw=m.rdWord2I(0); 
  for (k=0; k<tmpw; k++) {
   pn=m.rdWord2I(0); bit=m.rdWord2I(0);
   // Each child is a pin given by its pin number and a 1-based slot up to ChildsNum; the slot is
   // stored 0-based.
   if (bit<1 || bit>ChildsNum) return; /*index problem*/
   if (pn<1 || pn>FLens.a[1]) return; /*index problem*/
   tmpADM.addChild( FDevices.a[1].a[pn],bit-1, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE);
   FDevices.a[1].a[pn].registerFather(tmpADM);
  }
  tmpADM.PrescNum=m.rdWord2I(tmpADM.PrescNum);
  // With ranges present, the active prescaler starts at the lower bound of the first range; for
  // example, ranges [2..2] and [4..16] give PrescAct 2. A zero count leaves presc and PrescAct
  // unchanged.
  if (tmpADM.PrescNum!=0) {
   tmpADM.presc=new TLimitArray(tmpADM.PrescNum);
   for (k=1; k<=tmpADM.PrescNum; k++) { tmpADM.presc.a[k].From=m.rdI64(); tmpADM.presc.a[k].Till=m.rdI64(); };
   tmpADM.PrescAct=tmpADM.presc.a[1].From;
  }
  
  // The minimum clock is read whether or not prescaler ranges were given.
  tmpADM.minClock=m.rdI64();
  
  
  tmpADM.tryLoadSpecialRegisters(m, getCpuDatabaseName());
  Ptr.a[j]=tmpADM;
  
 }
}

/**
 * Reads A/D result register devices; their variants follow the same first-variant rule as
 * readPorts. Each following pin entry is registered as cooperating. Entries with a bit number
 * above zero are also filed under channel bit-1, so several pins can share one channel.
 */
void readResultRegs(TReadList m, TDevArray Ptr, int i, int max, Set<TCPUDevices> wd, TTableAbstract getIn) 
{
 TADResultDevice tmpp=null;
 int j, k;
 int pn, bit, tmpw; 
 EnumSet<TCPUDevices> tmpDev = EnumSet.noneOf(TCPUDevices.class);
 int AddedPinNumber=0;
 BigInteger tmpI128 = BigInteger.valueOf(0); 
 
 for (j=1; j<=max; j++) {
  tmpp=new TADResultDevice();  tmpp.CPU=this; tmpp.ii=i; tmpp.jj=j;
  tmpp.BitWidth=m.rdWord2I(tmpp.BitWidth);
  int numVariants = m.rdWord2I(8);
  if (numVariants>8) return;
  boolean mainFeature = true;
  tmpp.initDeviceVariants(numVariants);
  
  for (DeviceVariant devVariant : tmpp.deviceVariants) {
	  devVariant.setAccess(m.rdCharac());

	  if (mainFeature) {
		  if ( !devVariant.getAccess().contains(TCPUDevices.d_X) )
			  devVariant.setAccess(TAnyDevice.union(devVariant.getAccess(), wd));
		  if (devVariant.getAccess().containsAll(TAnyDevice.CPU_DEVICES_X_IOPort))
			  addAssoc(TAnyDevice.CPU_DEVICES_X_IOPort, i);
		  else
			  if (devVariant.getAccess().containsAll(wd) )
				  addAssoc(wd, i);
	  }
	  StringBuffer regNameSB = new StringBuffer();
	  tmpI128=m.rdRegAddressName(regNameSB);  devVariant.regName = regNameSB.toString(); devVariant.address = tmpI128;
	  if (m.isNextValidityMask()) devVariant.validityMask=m.rdHexInt64(); 
	  devVariant.order=m.rdWord2I(devVariant.order);
	  m.rdAccess(tmpDev); devVariant.setAccess(TAnyDevice.union(devVariant.getAccess(), tmpDev));
  }
  
  tmpw=m.rdWord2I(0);
  // The channel table length is the larger of the bit width and the pin count rounded up to a
  // multiple of 8. For example, BitWidth 12 with 10 entries gives max(12, 16) = 16.
  tmpp.Channels.setLen((short)Utils_Convert.maxI(tmpp.BitWidth, 8*((tmpw+7)/8)));
  
  for (k=1; k<=tmpw; k++) 
  { 
	  
   pn=m.rdWord2I(0); bit=m.rdWord2I(0);
   
   if (pn<1 || pn>FLens.a[1]) return; 
   // Bit 0 means the pin is only a cooperating device and gets no channel slot.
   if (bit>0) 
   {
    if (bit>=tmpp.Channels.len()) 
    	tmpp.Channels.setLen((short)(8*(bit+7)/8)); 
    bit=bit-1;
    // Appends pn to the end of that channel's pin list by growing the list by one.
    AddedPinNumber=tmpp.Channels.a[bit].len();
    tmpp.Channels.a[bit].setLen((short)(AddedPinNumber+1));
    tmpp.Channels.a[bit].a[AddedPinNumber]=(short)pn;                              
   }
   
   // The pin slot must already have been filled by readPins before result registers can refer to
   // it.
   DelphiSystem.Assert(FDevices.a[1].a[pn]!=null, "readResultRegs, FDevices.a[1].a[pn] <> nil"); 
   tmpp.registerCoop(FDevices.a[1].a[pn]);
  }
  tmpp.tryLoadSpecialRegisters(m, getCpuDatabaseName());
  Ptr.a[j]=tmpp;
   
 } 
}

/*readCCF*/
void TCpuUniversal_readCCF(TReadList m, TDevArray Ptr, int i, int max, Set<TCPUDevices> wd, TTableAbstract getIn) {
  // Reads capture/compare/free-run devices. Each record has three parts in fixed order (compare,
  // capture, free-run), and a part is present only when its characteristics set is non-empty.
  // holds collects one bit per part (2 compare, 1 capture, 4 free-run), so a device with compare
  // and free-run ends with 6. readInterrupt later passes these bits to setInterrupt.
  TCCFDevice tmpCCF=null;
 int j, k;
 int pn, bit;
 Set<TCPUDevices> tmpDev = EnumSet.noneOf(TCPUDevices.class); 
 StringBuffer dev=new StringBuffer(), tmpS=new StringBuffer();
 short convResult = 0;
 long tmpCard = 0;
 BigInteger tmpBigInt = BigInteger.valueOf(0);
 

 for (j=1; j<=max; j++) {
   
  
  tmpCCF=new TCCFDevice(); tmpCCF.CPU=this; tmpCCF.ii=i; tmpCCF.jj=j;

  tmpCCF.bitWidth=m.rdWord2I(tmpCCF.bitWidth); 
  
  tmpDev=m.rdCharac(); 
  if (!tmpDev.isEmpty()) { /*comp.*/
  tmpCCF.holds|=2; tmpCCF.setDesc(TAnyDevice.union(TAnyDevice.union(tmpCCF.getDesc(), tmpDev), wd));  
   // Unless wd holds d_1, a compare part also receives the timer-compare flags.
   if (!wd.contains(TCPUDevices.d_1)) tmpCCF.setDesc(TAnyDevice.union(tmpCCF.getDesc(), TAnyDevice.CPU_DEVICES_TimerCompare));
   tmpBigInt=m.rdRegAddressName(tmpCCF.comName); tmpCCF.comReg=tmpBigInt;
   if (m.isNextValidityMask()) tmpCCF.comValidityMask=m.rdHexInt64(); 
   
   tmpBigInt=m.rdRegAddressName(tmpCCF.flipFlopName);  tmpCCF.flipFlopReg=tmpBigInt;
   if (m.isNextValidityMask()) tmpCCF.flipFlopValidityMask=m.rdHexInt64(); 
   
   tmpCCF.comNum=m.rdWord2I(tmpCCF.comNum);
   // Compare output pins come from the pin group only. Each link is made in both directions before
   // rdLn is called.
   if (tmpCCF.comNum>0) 
   {    
    tmpCCF.comPin=new TDevArray(tmpCCF.comNum); 
    for (k=1; k<=tmpCCF.comNum; k++) { 
     pn=m.rdWord2I(0); 
     if (pn<1 || pn>FLens.a[1]) return; 
     tmpCCF.comPin.a[k]=FDevices.a[1].a[pn]; 
     tmpCCF.registerCoop(FDevices.a[1].a[pn]); 
     FDevices.a[1].a[pn].registerCoop(tmpCCF);
     m.rdLn();
    }
   }
  }
  
  tmpDev=m.rdCharac();
  if (!tmpDev.isEmpty()) { /*capt.*/
   tmpCCF.holds|=1; tmpCCF.setDesc(TAnyDevice.union(TAnyDevice.union(tmpCCF.getDesc(), tmpDev), wd));
   // Unless wd holds d_1, a capture part also receives the timer-capture flags.
   if (!wd.contains(TCPUDevices.d_1)) tmpCCF.setDesc(TAnyDevice.union(tmpCCF.getDesc(), TAnyDevice.CPU_DEVICES_TimerCapture));
   tmpBigInt=m.rdRegAddressName(tmpCCF.capName);  tmpCCF.capReg=tmpBigInt;
   if (m.isNextValidityMask()) tmpCCF.capValidityMask=m.rdHexInt64(); 
   tmpBigInt=m.rdRegAddressName(tmpCCF.capEdgeName); tmpCCF.capEdgeReg=tmpBigInt;
   if (m.isNextValidityMask()) tmpCCF.capEdgeValidityMask=m.rdHexInt64(); 
   
   // The capture edge set keeps only the edge and level flags found in this part's
   // characteristics.
   tmpCCF.capEdge.clear();
   tmpCCF.capEdge.addAll(TAnyDevice.intersect(tmpDev,TAnyDevice.CPU_DEVICES_ALL_EDGES_AND_LEVELS));
   
   
 
   tmpCCF.capNum=m.rdWord2I(tmpCCF.capNum);
   // Capture pins, unlike compare pins, may be any device of this group or an earlier one, named
   // by group header and index.
   if (tmpCCF.capNum>0) 
   {
    tmpCCF.capPin=new TDevArray(tmpCCF.capNum);
    for (k=1; k<=tmpCCF.capNum; k++) {     
     m.rdStr(dev);
     pn=getIn.getIndex(dev.toString()); 
     bit=m.rdWord2I(0); 
     if (pn<1 || pn>i) return; /*index problem*/
     if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
     tmpCCF.capPin.a[k]=FDevices.a[pn].a[bit]; 
     tmpCCF.registerCoop(FDevices.a[pn].a[bit]); 
     FDevices.a[pn].a[bit].registerCoop(tmpCCF);
    }
   }
  }
  
  tmpDev=m.rdCharac();
  if (!tmpDev.isEmpty()) 
  { /*freeRun*/
   tmpCCF.holds|=4; tmpCCF.setDesc(TAnyDevice.union(TAnyDevice.union(tmpCCF.getDesc(), tmpDev), wd));
   // Free-run flags are added only when wd lacks d_1 and the description so far has no d_PWM flag.
   if (!wd.contains(TCPUDevices.d_1) && !tmpCCF.getDesc().contains(TCPUDevices.d_PWM)) tmpCCF.setDesc(TAnyDevice.union(tmpCCF.getDesc(), TAnyDevice.CPU_DEVICES_TimerFree));
   tmpBigInt=m.rdRegAddressName(tmpCCF.freeRunName); tmpCCF.freeRunReg=tmpBigInt;
   if (m.isNextValidityMask()) tmpCCF.freeRunValidityMask=m.rdHexInt64(); 
   tmpCCF.freeRunOverNum=m.rdWord2I(tmpCCF.freeRunOverNum);
   if (tmpCCF.freeRunOverNum!=0) {
    tmpCCF.freeRunOver=new TLimitArray(tmpCCF.freeRunOverNum); 
    for (k=1; k<=tmpCCF.freeRunOverNum; k++) {
     m.rdName(tmpS);
     // A value ending in '-' starts a range: the dash is dropped, the number is parsed, and the
     // next 64-bit value is read as its end. A plain value is a single point with From equal to
     // Till, so "256" gives [256..256]. A nonzero conversion result raises a load error.
     if (tmpS.charAt(tmpS.length()-1)=='-') { 
      SYSTEM.Delete(tmpS,tmpS.length(),1);
      SYSTEM_PSMALLINT convResultRefFree = new SYSTEM_PSMALLINT(convResult);
      tmpCard=MODELRD.str2Card(tmpS.toString(), convResultRefFree); convResult = convResultRefFree.val;
      tmpCCF.freeRunOver.a[k].From=tmpCard; if (convResult!=0) m.raiseLoadError(" - PWM over");
      tmpCCF.freeRunOver.a[k].Till=m.rdI64(); tmpCCF.freeRunOverNum--;
     } else { 
    	SYSTEM_PSMALLINT convResultRefNormal =  new SYSTEM_PSMALLINT(convResult);
    	tmpCard=MODELRD.str2Card(tmpS.toString(), convResultRefNormal); convResult = convResultRefNormal.val;
    	tmpCCF.freeRunOver.a[k].From=tmpCard;	if (convResult!=0) m.raiseLoadError(" - freeRun over");
      tmpCCF.freeRunOver.a[k].Till=tmpCCF.freeRunOver.a[k].From; 
     } 
    }
   }
  }
  
  tmpCCF.tryLoadSpecialRegisters(m, getCpuDatabaseName());
  Ptr.a[j]=tmpCCF;
  
 } 
}

/*readTimer*/
void TCpuUniversal_readTimer(TReadList m, TDevArray Ptr, int i, int max, Set<TCPUDevices> wd, TTableAbstract getIn) {
	// Reads counter devices: counter, run, mode and prescaler registers (each with an optional
	// validity mask), a prescaler range list, and external clocks with their own ranges. Then come
	// three lists of compare, capture and free-run devices. External clocks are linked as
	// cooperating in both directions, while the three lists only get this timer registered as
	// their father.
	TTimerDevice tmpT=null;
	int j, k, l;
	int pn, bit; 
	StringBuffer dev=new StringBuffer();
	BigInteger tmpI128 = BigInteger.valueOf(0);
	
	for (j=1; j<=max; j++) { /*Runs throught all timers*/
		tmpT=new TTimerDevice(); tmpT.CPU=this; tmpT.ii=i; tmpT.jj=j; 

		// wd, the size taken from the group header, is merged into every timer's description.
		tmpT.bitWidth=m.rdWord2I(tmpT.bitWidth); tmpT.setDesc(TAnyDevice.union(m.rdCharac(), wd));
		tmpI128=m.rdRegAddressName(tmpT.couName); tmpT.couReg=tmpI128; 

		if (m.isNextValidityMask()) tmpT.couValidityMask=m.rdHexInt64(); 
		tmpI128=m.rdRegAddressName(tmpT.runName); tmpT.runReg=tmpI128; 
		if (m.isNextValidityMask()) tmpT.runValidityMask=m.rdHexInt64(); 
		tmpI128=m.rdRegAddressName(tmpT.modeName); tmpT.modeReg=tmpI128; 
		if (m.isNextValidityMask()) tmpT.modeValidityMask=m.rdHexInt64(); 
		tmpI128=m.rdRegAddressName(tmpT.PrescName); tmpT.PrescReg=tmpI128; 
		if (m.isNextValidityMask()) tmpT.PrescValidityMask=m.rdHexInt64(); 
		tmpT.PrescNum=m.rdWord2I(tmpT.PrescNum);
		if (tmpT.PrescNum>0)
		{
			tmpT.Presc=new TLimitArray(tmpT.PrescNum);
			for (k=1; k<=tmpT.PrescNum; k++) { tmpT.Presc.a[k].From=m.rdI64(); tmpT.Presc.a[k].Till=m.rdI64(); }
		}

		tmpT.ExtClockNum=m.rdWord2I(tmpT.ExtClockNum);
		if (tmpT.ExtClockNum>0) 
		{
			tmpT.ExtClock=new TDevArray(tmpT.ExtClockNum); tmpT.extClockBit=new TInt4WArray(tmpT.ExtClockNum); 
			tmpT.ExtPrescNum=new TInt4WArray(tmpT.ExtClockNum); tmpT.ExtPresc=new TLimitField(tmpT.ExtClockNum);
			// Slots are cleared first, so an early return leaves null or zero in the entries not
			// yet read.
			for (k=1; k<=tmpT.ExtClockNum; k++) { 
				tmpT.ExtClock.a[k]=null; 
				tmpT.ExtPrescNum.a[k]=0; tmpT.ExtPresc.a[k]=null; 
			}

			


			for (k=1; k<=tmpT.ExtClockNum; k++) {
				m.rdStr(dev);
				pn=getIn.getIndex(dev.toString());
				bit=m.rdWord2I(0);
				
				if (pn<1 || pn>i) return; /*index problem*/
				if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
				tmpT.ExtClock.a[k]=FDevices.a[pn].a[bit]; 
				tmpT.registerCoop(FDevices.a[pn].a[bit]); FDevices.a[pn].a[bit].registerCoop(tmpT);
				// Each external clock records which bit it uses and how many prescaler ranges
				// follow for it.
				tmpT.extClockBit.a[k]=m.rdWord2I(tmpT.extClockBit.a[k]); tmpT.ExtPrescNum.a[k]=m.rdWord2I(tmpT.ExtPrescNum.a[k]);
				if (tmpT.ExtPrescNum.a[k]>0) { 
						tmpT.ExtPresc.a[k]=new TLimitArray(tmpT.ExtPrescNum.a[k]); 
					for (l=1; l<=tmpT.ExtPrescNum.a[k]; l++) { 
						tmpT.ExtPresc.a[k].a[l].From=m.rdI64(); tmpT.ExtPresc.a[k].a[l].Till=m.rdI64(); 
					}
				}
			}
		}

		// The compare, capture and free-run lists each resolve devices of this or earlier groups.
		// A zero count leaves the corresponding array null.
		tmpT.ComDevNum=m.rdWord2I(tmpT.ComDevNum);
		if (tmpT.ComDevNum>0)
		{
			tmpT.ComDev=new TDevArray(tmpT.ComDevNum);
			for (k=1; k<=tmpT.ComDevNum; k++) {    
				m.rdStr(dev);
				pn=getIn.getIndex(dev.toString());
				bit=m.rdWord2I(0);
				if (pn<1 || pn>i) return; /*index problem*/
				if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
				tmpT.ComDev.a[k]=FDevices.a[pn].a[bit]; FDevices.a[pn].a[bit].registerFather(tmpT);
			}
		}

		tmpT.capDevNum=m.rdWord2I(tmpT.capDevNum);
		if (tmpT.capDevNum>0)
		{
			tmpT.capDev=new TDevArray(tmpT.capDevNum);  
			for (k=1; k<=tmpT.capDevNum; k++) {     
				
				m.rdStr(dev);
				pn=getIn.getIndex(dev.toString());
				bit=m.rdWord2I(0);
				
				if (pn<1 || pn>i) return; /*index problem*/
				if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
				tmpT.capDev.a[k]=FDevices.a[pn].a[bit]; FDevices.a[pn].a[bit].registerFather(tmpT);
			}
		}

		tmpT.freeDevNum=m.rdWord2I(tmpT.freeDevNum); 
		if (tmpT.freeDevNum>0)
		{
			tmpT.freeDev=new TDevArray(tmpT.freeDevNum); 
			for (k=1; k<=tmpT.freeDevNum; k++) {
				
				m.rdStr(dev);
				pn=getIn.getIndex(dev.toString());
				bit=m.rdWord2I(0);
				
				if (pn<1 || pn>i) return; /*index problem*/
				if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
				tmpT.freeDev.a[k]=FDevices.a[pn].a[bit]; FDevices.a[pn].a[bit].registerFather(tmpT);
			}
		}
		tmpT.tryLoadSpecialRegisters(m, getCpuDatabaseName());		
		Ptr.a[j]=tmpT;

	}
}

/**
 * Reads serial channels. The buffer, control, mode, baud, fractional baud and ode registers each
 * carry an optional validity mask. Then come pin children with optional per-link property changes,
 * cooperating pins, prescaler ranges, an optional external-clock block and special registers.
 */
public void readSerial(TReadList m, TDevArray Ptr, int i, int max, TTableAbstract getIn){
 TSerialDevice tmpS=null;
 int j, k;
 int pn; 
 int ChildsNum;
 Set<TCPUDevices> AddedDesc = EnumSet.noneOf(TCPUDevices.class), RemovedDesc = EnumSet.noneOf(TCPUDevices.class);
 BigInteger tmpI128 = BigInteger.valueOf(0);

 for (j=1; j<=max; j++) {
  tmpS=new TSerialDevice(); tmpS.CPU=this; tmpS.ii=i; tmpS.jj=j;
  
  // Every channel gets the serial flags, whatever characteristics the record lists.
  tmpS.setDesc(TAnyDevice.union(TAnyDevice.CPU_DEVICES_Serial, m.rdCharac()));
  tmpS.asyn=m.rdWord2I(tmpS.asyn);  tmpS.syn=m.rdWord2I(tmpS.syn);
  tmpI128=m.rdRegAddressName(tmpS.bufInName);  tmpS.bufIn=tmpI128;
  if (m.isNextValidityMask()) tmpS.bufInValidityMask=m.rdHexInt64(); 
  tmpI128=m.rdRegAddressName(tmpS.bufOutName); tmpS.bufOut=tmpI128;
  if (m.isNextValidityMask()) tmpS.bufOutValidityMask=m.rdHexInt64(); 
  tmpI128=m.rdRegAddressName(tmpS.controlName); tmpS.control=tmpI128;
  if (m.isNextValidityMask()) tmpS.controlValidityMask=m.rdHexInt64(); 
  tmpI128=m.rdRegAddressName(tmpS.modeName); tmpS.mode=tmpI128;
  if (m.isNextValidityMask()) tmpS.modeValidityMask=m.rdHexInt64(); 
  tmpI128=m.rdRegAddressName(tmpS.baudName); tmpS.baud=tmpI128;
  if (m.isNextValidityMask()) tmpS.baudValidityMask=m.rdHexInt64(); 
  tmpI128=m.rdRegAddressName(tmpS.baudFractionalName); tmpS.baudFractional=tmpI128;
  if (m.isNextValidityMask()) tmpS.baudFractionalValidityMask=m.rdHexInt64(); 
  tmpI128=m.rdRegAddressName(tmpS.odeName); tmpS.ode=tmpI128;
  if (m.isNextValidityMask()) tmpS.odeValidityMask=m.rdHexInt64(); 
  
  
  ChildsNum=m.rdWord2I(0);
  for (k=0; k<ChildsNum; k++) {   
   pn=m.rdWord2I(0);
   if (pn<1 || pn>FLens.a[1]) return; /*index problem*/
   AddedDesc=EnumSet.noneOf(TCPUDevices.class);
   RemovedDesc=EnumSet.noneOf(TCPUDevices.class);
   // ln_properties gives a removed set and then an added set. Flags in both are dropped from the
   // removed set, so removed {A,B} with added {B} leaves removed {A}.
   if (m.isNextOptionalInfo("ln_properties")) { 
    
    RemovedDesc=m.rdCharac(); AddedDesc=m.rdCharac();
    RemovedDesc= (Set<TCPUDevices>) TAnyDevice.diff(RemovedDesc, AddedDesc).clone();
   }
   tmpS.addChild(FDevices.a[1].a[pn], k, AddedDesc, RemovedDesc); 
   
   FDevices.a[1].a[pn].registerFather(tmpS);
  }
  // Cooperating pins are registered on the pin side with registerCoop and on the channel side with
  // registerCoopLong at index -1, carrying the same property changes.
  for (k=m.rdWord2I(k); k>0; k--) {
   pn=m.rdWord2I(0); 
   if (pn<1 || pn>FLens.a[1]) return; /*index problem*/
   AddedDesc=EnumSet.noneOf(TCPUDevices.class);
   RemovedDesc=EnumSet.noneOf(TCPUDevices.class);
   if (m.isNextOptionalInfo("ln_properties")) { 
    RemovedDesc=m.rdCharac(); AddedDesc=m.rdCharac();
    RemovedDesc= (Set<TCPUDevices>) TAnyDevice.diff(RemovedDesc, AddedDesc).clone();
   }
   FDevices.a[1].a[pn].registerCoop(tmpS); tmpS.registerCoopLong(FDevices.a[1].a[pn], -1, AddedDesc, RemovedDesc);
  }
  // The prescaler ranges are stored in slots 1..count; a zero count leaves Presc unchanged.
  tmpS.setPrescNum(m.rdWord2I(tmpS.getPrescNum())); 
  if (tmpS.getPrescNum()>0)
  {
   tmpS.Presc=new TLimitArray(tmpS.getPrescNum());
   for (k=1; k<=tmpS.getPrescNum(); k++) { tmpS.Presc.a[k].From=m.rdI64(); tmpS.Presc.a[k].Till=m.rdI64(); }
  }
  
  // The external-clock fields go through reference holders and are copied back afterwards, because
  // the helper replaces them, resetting them when the block is absent.
  SYSTEM_PLONGINT extClockNumRef = new SYSTEM_PLONGINT(tmpS.extClockNum);
  SYSTEM_PPOINTER extClockRef = new SYSTEM_PPOINTER(tmpS.extClock);
  SYSTEM_PPOINTER extPrescNumRef = new SYSTEM_PPOINTER(tmpS.extPrescNum);
  SYSTEM_PPOINTER extPrescRef = new SYSTEM_PPOINTER(tmpS.extPresc);

  TCpuUniversal_tryLoadExternalClock(m, tmpS, getIn, i, extClockNumRef, extClockRef, extPrescNumRef, extPrescRef);
  tmpS.extClockNum = extClockNumRef.val;
  tmpS.extClock = (TDevArray)extClockRef.val;
  tmpS.extPrescNum = (TInt4WArray)extPrescNumRef.val;
  tmpS.extPresc = (TLimitField) extPrescRef.val;
  tmpS.tryLoadSpecialRegisters(m, getCpuDatabaseName());
  
  Ptr.a[j]=tmpS;
  
 } 
}

/**
 * A prescaler is constant when it is a Join, or when it has exactly one range with equal bounds
 * and every following prescaler is itself constant. For example, one range [4..4] with only
 * non-prescaler followers gives true, while [1..8] gives false. Followers that are not prescalers
 * are ignored.
 */
public boolean readPrescaler_isConstantPrescaler(TPrescalerDevice Prescaler) {
 boolean Result = false;
 int i = 0;

 Result = false;
 
 if (Prescaler.getDesc().contains(TCPUDevices.d_Join)) return true;  //A Join prescaler is treated as constant
 
 if (Prescaler.PrescNum==1 && Prescaler.Presc.a[1].From==Prescaler.Presc.a[1].Till) {
  Result=true;
  if (Prescaler.NextDevNum>0) {
   for (i=1; i<=Prescaler.NextDevNum; i++) {
    if (Prescaler.NextDev.a[i] instanceof TPrescalerDevice) {
     if (!readPrescaler_isConstantPrescaler((TPrescalerDevice)Prescaler.NextDev.a[i])) return false;
    }
   }
  }
 }
 
 return Result;
}

/**
 * Reads prescaler devices and wires the clock tree: each prescaler lists the devices it drives,
 * and each of those gets this prescaler as PreDev. A Join prescaler may have several sources, kept
 * in PreDevsArray; any other device may have only one. Special registers then mark switch
 * prescalers or set a maximum ratio.
 */
public void readPrescaler(TReadList M, TDevArray Ptr, int i, int max, TTableAbstract GetIn){
 TPrescalerDevice TmpPresc = null;
 int j, k, Ind, n;
 int pn, bit;
 StringBuffer Dev=new StringBuffer(); 
 TDevHierarchy Temporary =null;
 long ResetPresc;
 TPrescalerDevice NextPrescDev = null;
 
 
 TDevHierarchyArray OwnersArray = null;
 BigInteger tmpI128 = BigInteger.valueOf(0);
 
 
 for (j=1; j<=max; j++) {
  
  TmpPresc=new TPrescalerDevice(); TmpPresc.CPU=this; TmpPresc.ii=i; TmpPresc.jj=j; 
  
  TmpPresc.setDesc(TAnyDevice.union(TAnyDevice.CPU_DEVICES_Prescaler, M.rdCharac())); 
  // In debug mode, SpecClkDistr without Select stops loading at once.
  if (PEDebug.isFSLdebug() && TmpPresc.getDesc().contains(TCPUDevices.d_SpecClkDistr) && !TmpPresc.getDesc().contains(TCPUDevices.d_Select) ) throw ExceptionDelphi.Create("SpecClkDistr attribute used, but Select attribute missing!");
  
  tmpI128=M.rdRegAddressName(TmpPresc.PrescRegName); TmpPresc.PrescReg=tmpI128;
  
  if (M.isNextValidityMask()) TmpPresc.PrescValidityMask=M.rdHexInt64();  
  
  // The reset value is used only if this device becomes the system prescaler, where it is set as
  // the fixed value.
  ResetPresc=M.rdI64(); 
  TmpPresc.MinOutputClock=M.rdI64(); 
  
  TmpPresc.PrescNum=M.rdWord2I(TmpPresc.PrescNum);
  if (TmpPresc.PrescNum>0) { 
   TmpPresc.Presc=new TLimitArray(TmpPresc.PrescNum); 
   for (k=1; k<=TmpPresc.PrescNum; k++) {
    TmpPresc.Presc.a[k].From=M.rdI64(); TmpPresc.Presc.a[k].Till=M.rdI64();
   }
  } else {
   // A prescaler with no ranges gets the single fixed ratio [1..1], and in debug mode an internal
   // error is logged.
   TmpPresc.PrescNum=1;  
   TmpPresc.Presc=new TLimitArray(TmpPresc.PrescNum); 
   TmpPresc.Presc.a[1].From=1; 
   TmpPresc.Presc.a[1].Till=1; 
   if (PEDebug.isFSLdebug()) {
    addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} The " + getDevName(i,j) + " prescaler device has not defined Prescalers. (check DB - Prescalers)"); 
   }
  }
  TmpPresc.NextDevNum=M.rdWord2I(TmpPresc.NextDevNum);
  if (TmpPresc.NextDevNum>0) {
   // In debug mode, a Select prescaler that is not fixed (more than one range, or one range with
   // different bounds) is reported.
   if (PEDebug.isFSLdebug() && TmpPresc.getDesc().contains(TCPUDevices.d_Select) && (TmpPresc.PrescNum>1 || TmpPresc.PrescNum==1 && TmpPresc.Presc.a[1].From!=TmpPresc.Presc.a[1].Till)) {
    addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} The " + getDevName(i,j) + " prescaler has attribute \"select\". It must contain only constant prescaler (check DB - Prescalers)");
   }
   
   TmpPresc.NextDev=new TDevArray(TmpPresc.NextDevNum); 
   
   
   for (k=1; k<=TmpPresc.NextDevNum; k++) { 
    M.rdStr(Dev);
    pn=GetIn.getIndex(Dev.toString());
    bit=M.rdWord2I(0);
    if (pn<1 || pn>i) return; /*index problem*/
    if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
    TmpPresc.NextDev.a[k]=FDevices.a[pn].a[bit];
    
    // For a Join target, the source list is searched from the end. If this prescaler is not listed
    // yet, an array one slot longer is built, the old entries are copied to 1..n-1 and this
    // prescaler is put in slot n, so sources [P1,P2] become [P1,P2,this].
    if (FDevices.a[pn].a[bit] instanceof TPrescalerDevice && ((TPrescalerDevice)FDevices.a[pn].a[bit]).contains(TAnyDevice.CPU_DEVICES_Join)) 
    {
     NextPrescDev = (TPrescalerDevice) FDevices.a[pn].a[bit];
     for (Ind = ((TPrescalerDevice)FDevices.a[pn].a[bit]).PreDevsNum; Ind>0 && ((TPrescalerDevice)FDevices.a[pn].a[bit]).PreDevsArray.a[Ind]!=TmpPresc; Ind--) {};
     if (Ind==0) 
	 {
      NextPrescDev.PreDevsNum++; 
      OwnersArray=new TDevHierarchyArray(NextPrescDev.PreDevsNum); 
      for (n = 1; n<=(short)(NextPrescDev.PreDevsNum - 1); n++)
    	  OwnersArray.a[n]=NextPrescDev.PreDevsArray.a[n];
      OwnersArray.a[NextPrescDev.PreDevsNum]=TmpPresc; 
      if (NextPrescDev.PreDevsArray!=null) NextPrescDev.PreDevsArray.Destroy(); 
      NextPrescDev.PreDevsArray=OwnersArray; 
     }
    } else {
     // Any device that is not a Join prescaler must not already have a clock source.
     DelphiSystem.Assert(FDevices.a[pn].a[bit].PreDev == null, "The following device contains several clock sources (but that feature is supported only for JOIN prescaler): " + getDevName(pn,bit) + " in the processor component/class " + getClassName());
    }
    
    FDevices.a[pn].a[bit].PreDev=TmpPresc;
   }
  }
  
  
  // For a BothEdges prescaler with several outputs, the first constant prescaler among them is
  // swapped into slot 1; outputs [A,B,C] with B the first constant one become [B,A,C]. If none is
  // constant, the order is kept.
  if (TmpPresc.getDesc().contains(TCPUDevices.d_BothEdges)) 
  { 
   if (TmpPresc.NextDevNum>1)
   {
    for (k=1; k<=TmpPresc.NextDevNum; k++) 
    {
     if (TmpPresc.NextDev.a[k] instanceof TPrescalerDevice && readPrescaler_isConstantPrescaler((TPrescalerDevice)TmpPresc.NextDev.a[k]))
     {
      if (k!=1) 
      { 
       Temporary=TmpPresc.NextDev.a[1]; 
       TmpPresc.NextDev.a[1]=TmpPresc.NextDev.a[k]; 
       TmpPresc.NextDev.a[k]=Temporary;
      }
      break;
     }
    }
   }
  }
  TmpPresc.tryLoadSpecialRegisters(M, getCpuDatabaseName());
  
  // A switch role adds the switch flags and stops the scan, so roles after it are not examined. A
  // max-ratio role takes its number from the register's name, and a non-numeric name is logged and
  // skipped.
  for (TSpecial specialReg : TmpPresc.getSpecialRegisters()) {
  	  if ("PE_SPEC_PRESC_SWITCH".equalsIgnoreCase(specialReg.getRole())) {
  		  TmpPresc.setDesc(TAnyDevice.union(TAnyDevice.CPU_DEVICES_SWITCH, TmpPresc.getDesc()));
  		  break;
  	  } else if (PE_SPEC_PRESC_MAX_RATIO.equalsIgnoreCase(specialReg.getRole())) {
  		  double ratio = Double.NaN;
  		  try {
  			  ratio = Double.parseDouble(specialReg.getName());
  		  } catch (NumberFormatException e) {
  			  Utils_Console.logConsoleError_Internal(MessageFormat.format("{{INTERNAL}} The {0} prescaler device has invalid special register {1} - no value specified", getDevName(i,j), PE_SPEC_PRESC_MAX_RATIO));
  			  continue;
  		  }
  		  
  		  TmpPresc.setPrescMaxRatio(ratio);
  	  } 
  }

  TmpPresc.CPU=this;
  
  Ptr.a[j]=TmpPresc;
  
  
  
  // The PLL devices are recognised by device name only. Any other prescaler with d_PrescalerSystem
  // becomes the system prescaler; if several qualify, the last one read wins.
  if ("PE_PLLMultiply".contentEquals(getDevName(i,j))) {
	  FPLLMulti=TmpPresc;
  } else if ("PE_PLLDivide".contentEquals(getDevName(i,j))) {
	  FPLLDivi=TmpPresc; 
  } else if (TmpPresc.getDesc().contains(TCPUDevices.d_PrescalerSystem)) {
	  FSystemPresc=TmpPresc; TmpPresc.setFixedVal(ResetPresc);
  }
 }
}


/**
 * Reads interrupt devices: the priority register and its ranges, characteristics, and the enable,
 * request and edge registers. Then come pins kept as external interrupt sources (children) and
 * peripherals of this or earlier groups linked as cooperating both ways. Register names are
 * interned through StringPool, so equal names share one string.
 */
public void readInterrupt(TReadList m, TDevArray Ptr, int i, int max, TTableAbstract getIn){
	TInterruptDevice tmpI=null;
	int j, k, l;
	int pn, bit;
	StringBuffer dev=new StringBuffer();
	StringBuffer regNameSB = new StringBuffer();
	BigInteger tmpI128 = BigInteger.valueOf(0);
	


	for (j=1; j<=max; j++) { 
		
		tmpI=new TInterruptDevice(); tmpI.CPU=this; tmpI.ii=i; tmpI.jj=j;
		// The shared buffer is cleared before each register name is read into it, so names do not
		// run together.
		regNameSB.setLength(0);
		tmpI128=m.rdRegAddressName(regNameSB);  tmpI.priorityName=StringPool.intern(UtilsText.safeToString(regNameSB)); tmpI.priorityReg=tmpI128;
		if (m.isNextValidityMask()) tmpI.priorityValidityMask=m.rdHexInt64(); 

		tmpI.priorityNum=m.rdWord2I(tmpI.priorityNum);
		if (tmpI.priorityNum>0) {
			tmpI.priorityLev=new TLimitArray(tmpI.priorityNum);
			for (k=1; k<=tmpI.priorityNum; k++) { 
				tmpI.priorityLev.a[k].From=m.rdI64(); 
				tmpI.priorityLev.a[k].Till=m.rdI64(); 
			}
		}
		tmpI.setDesc(m.rdCharac());
		regNameSB.setLength(0);
		tmpI128=m.rdRegAddressName(regNameSB); tmpI.enableName=StringPool.intern(UtilsText.safeToString(regNameSB)); tmpI.enableReg=tmpI128;
		if (m.isNextValidityMask()) tmpI.enableValidityMask=m.rdHexInt64(); 
		regNameSB.setLength(0);
		tmpI128=m.rdRegAddressName(regNameSB); tmpI.requestName=StringPool.intern(UtilsText.safeToString(regNameSB)); tmpI.requestReg=tmpI128;
		if (m.isNextValidityMask()) tmpI.requestValidityMask=m.rdHexInt64(); 
		regNameSB.setLength(0);
		tmpI128=m.rdRegAddressName(regNameSB); tmpI.edgeName=StringPool.intern(UtilsText.safeToString(regNameSB)); tmpI.edgeReg=tmpI128;
		if (m.isNextValidityMask()) tmpI.edgeValidityMask=m.rdHexInt64(); 
		tmpI.extIntNum=m.rdWord2I(tmpI.extIntNum);

		// Unlike in most lists, an invalid pin index here is logged before the method returns.
		if (tmpI.extIntNum>0) tmpI.extInt=new TDevArray(tmpI.extIntNum);
		for (k=1; k<=tmpI.extIntNum; k++) { //long interrupt symlinks
			pn=m.rdWord2I(0);
			m.rdLn();
			if (pn<=0 || pn>FLens.a[1]) { 
				Utils_Console.logConsole_Internal("Invalid link to peripheral from interrupt vector device");
				return; /*index problem*/
			}
			tmpI.extInt.a[k]=FDevices.a[1].a[pn]; FDevices.a[1].a[pn].registerFather(tmpI); 
		}
 

		l=m.rdWord2I(0); 
		for (k=1; k<=l; k++) {
			m.rdStr(dev);
			pn=getIn.getIndex(dev.toString());
			bit=m.rdWord2I(0);
			if (pn<1 || pn>i) {
				Utils_Console.logConsole_Internal("Invalid link to peripheral from interrupt vector device");
				return; /*index problem*/
			}
			if (bit<1 || bit>FLens.a[pn]) { 
				Utils_Console.logConsole_Internal("Invalid bit  from interrupt vector device");
				return; /*index problem*/
			}
			// A linked capture/compare device is given this interrupt together with its holds bits
			// from readCCF, for example 3 for capture plus compare.
			if (FDevices.a[pn].a[bit] instanceof TCCFDevice) {
				((TCCFDevice) FDevices.a[pn].a[bit]).setInterrupt(((TCCFDevice) FDevices.a[pn].a[bit]).holds, tmpI); 
			}
			FDevices.a[pn].a[bit].registerCoop(tmpI); tmpI.registerCoop(FDevices.a[pn].a[bit]);
		}

		tmpI.tryLoadSpecialRegisters(m, getCpuDatabaseName());
		
		Ptr.a[j]=tmpI;
	}
}


/**
 * A PPG group with any entries stops loading with an exception; an empty group is accepted and
 * leaves Ptr as allocated.
 */
public void readPG(TReadList m, TDevArray Ptr, int i, int max, TTableAbstract getIn){
 if (max>0) throw ExceptionDelphi.Create("CPU MODEL> Patern generator device no more supported");
}

/**
 * Reads register devices: name, address with an optional prefix, an optional I/O base index,
 * optional properties, bit mask, after-reset value and width. Optional bit information with masks
 * and bit-group descriptions may follow. The address is stored without its base, and
 * BaseAddressNameIdx selects the base, with 255 meaning none.
 */
public void readControls(TReadList m, TDevArray Ptr, int i, int max, TTableAbstract getIn) {
	TControlRegDevice tmpCR=null; 
	int ii, j, Wdt, hints;
	StringBuffer s=new StringBuffer(); 
	int RegIdx; 
	TRefAfterReset RefAfterReset=null;


	for (j=1; j<=max; j++) {
		
		tmpCR=new TControlRegDevice(); tmpCR.CPU=this; tmpCR.ii=i; tmpCR.jj=j;

		tmpCR.setRegisterName(m.rdName());
		
		// The prefix buffer starts from the device's current prefix and is interned after the
		// read.
		StringBuilder readPrefix = new StringBuilder(tmpCR.Prefix);
		BigInteger RegAddr2=m.rdPrefAddressBigInt(readPrefix); 
		tmpCR.Prefix=StringPool.intern(UtilsText.safeToString(readPrefix));
		tmpCR.setAddressWithoutBase(RegAddr2);

		if (m.isNextOptionalInfo("regIOBase")) {
			RegIdx=m.rdInt(0); 
			// An index outside 0..255 becomes 255, the same value used when the option is absent.
			if (RegIdx>=0 && RegIdx<=255) tmpCR.BaseAddressNameIdx=(short)RegIdx;
			else tmpCR.BaseAddressNameIdx=255;
		} else  tmpCR.BaseAddressNameIdx=255;
		
		if (m.isNextOptionalInfo("properties")) { 
			tmpCR.setDesc(TAnyDevice.union(tmpCR.getDesc(), m.rdCharac()));
		}
		tmpCR.BitMask=m.rdHexIntBigInt(); 
		// The reset value is read through a holder and copied back; the holder is destroyed right
		// after.
		RefAfterReset = new TRefAfterReset(tmpCR.AfterResetVal); 
		
		m.rdAfterResetBigInt(RefAfterReset); 
		tmpCR.AfterResetVal = RefAfterReset.val;
		RefAfterReset.Destroy();
		Wdt=m.rdWord2I(0); 
		if (Wdt>Short.MAX_VALUE) { //register width>32767 not supported, limited to 32767
			DelphiSystem.Assert(false, "Unsupported register width: " + String.valueOf(Wdt));
			tmpCR.Width=Short.MAX_VALUE;
		} else tmpCR.Width=Wdt;
		
		// Existing bit groups are freed first; new ones are created only when the record supplies
		// hints.
		SYSTEM_PPOINTER bitsGroupsRef = new SYSTEM_PPOINTER(tmpCR.BitsGroups);
		Utils_Mem.freeListWithObjects(bitsGroupsRef); 
		tmpCR.BitsGroups = (TObjectList) bitsGroupsRef.val;

		if (!m.isNextBitInformation()) { //Description of bit setting is missing
			tmpCR.AfterResetMask="";
			tmpCR.RegisterMask="";
		} else{
			tmpCR.AfterResetMask=StringPool.intern(m.rdName()); 
			tmpCR.RegisterMask=StringPool.intern(m.rdName());
			tmpCR.setUsageMask(m.rdName());    		
			
			// Both masks hold one character per bit, so their length must equal Width; a 16-bit
			// register needs 16-character masks. A mismatch raises a load error naming the
			// register's address in hex.
			if (tmpCR.AfterResetMask.length()!=tmpCR.Width || tmpCR.RegisterMask.length()!=tmpCR.Width) {
				m.raiseLoadError(" - bit information of reg. at addr: 0x" + SysUtilsReplacement.intToHex(tmpCR.getAddressWithoutBase(), 4) + " does not match reg. width");        
			}

			// Each hint is one bit-group description string, turned into an object by Modeldev.
			hints=m.rdWord2I(0);   
			if (hints>0){ 
				tmpCR.BitsGroups = TObjectList.create();
				for (ii=1; ii<=hints; ii++) { // load BitGroupDescriptions			
					m.rdName(s);            
					tmpCR.BitsGroups.add(Modeldev.createBitsGroupFromCpuDbDescription(s.toString())); 
				}
			}
		}
		Ptr.a[j]=tmpCR;
	}
}

/**
 * Reads DMA bunch devices: a characteristics set and a list of named register addresses. Each
 * address has a validity mask that is 0 when none is given. Names go into a string list and
 * addresses into slots 1..Cnt.
 */
public void readBunched(TReadList m, TDevArray Ptr, int i, int max, TTableAbstract getIn){ 
	TBunchRegDevice tmpBR=null;
	int j, k;
	int RdWord;
	StringBuffer s=new StringBuffer(); 
	long a64; 
	for (j=1; j<=max; j++) {
		tmpBR=new TBunchRegDevice(); tmpBR.CPU=this; tmpBR.ii=i; tmpBR.jj=j;
		tmpBR.setDesc(m.rdCharac());
		RdWord=m.rdWord2I(tmpBR.Bunch.Cnt); 
		tmpBR.Bunch.Cnt=(short)RdWord; 
		if (tmpBR.Bunch.Cnt!=0) { 
			tmpBR.Bunch.Names=new TStringList();
			tmpBR.Bunch.Addresses=new TPAddressArray(tmpBR.Bunch.Cnt); 
			tmpBR.Bunch.ValidityMask=new TPAddressArray(tmpBR.Bunch.Cnt);  

			for (k=1; k<=tmpBR.Bunch.Cnt; k++) {  
				a64=m.rdRegNameAddress(s); tmpBR.Bunch.Names.add(UtilsText.safeToString(s)); tmpBR.Bunch.Addresses.a[k]=a64;
				
				if (!m.isNextValidityMask()) tmpBR.Bunch.ValidityMask.a[k]=0; 
				else {
					a64=m.rdHexInt64(); tmpBR.Bunch.ValidityMask.a[k]=a64;
				}
			}
		}
		Ptr.a[j]=tmpBR;
	}
}


/**
 * Reads the complete ADC device. It has a list of result devices and a list of mode devices, both
 * named by group header and 1-based index and both registered with this device as father. An
 * optional list of cooperating devices, linked both ways, follows.
 */
void TCpuUniversal_readADComplete(TReadList m, TDevArray Ptr, int i, int max, TTableAbstract getIn){ 
	TADCompleteDevice tmpp16=null;
	int j, k;
	int pn, l, bit;
	StringBuffer dev=new StringBuffer();

	for (j=1; j<=max; j++) { 
		tmpp16=new TADCompleteDevice(); tmpp16.CPU=this; tmpp16.ii=i; tmpp16.jj=j;
		tmpp16.setDesc(m.rdCharac());

		tmpp16.numRes=m.rdWord2I(tmpp16.numRes);

		// childsRes is allocated even when the count is 0, so it is never left null by this
		// reader.
		tmpp16.childsRes=new TDevArray(tmpp16.numRes); 
		for (k=1; k<=tmpp16.numRes; k++) {  
			
			m.rdStr(dev); 
			bit=m.rdWord2I(0);  
			pn=getIn.getIndex(dev.toString());
			if (pn<1 || pn>i) return; /*index problem*/
			if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
			tmpp16.childsRes.a[k]=FDevices.a[pn].a[bit]; FDevices.a[pn].a[bit].registerFather(tmpp16);
		}
		tmpp16.numMode=m.rdWord2I(tmpp16.numMode);
		tmpp16.childsMode=new TDevArray(tmpp16.numMode);
		for (k=1; k<=tmpp16.numMode; k++) { 
			m.rdStr(dev); bit=m.rdWord2I(0); pn=getIn.getIndex(dev.toString());
			if (pn<1 || pn>i) return; /*index problem*/
			if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
			
			
			tmpp16.childsMode.a[k]=FDevices.a[pn].a[bit]; FDevices.a[pn].a[bit].registerFather(tmpp16);
		}
		// The cooperating list is present only when the reader reports it next; otherwise no
		// cooperation links are made.
		if (m.isNextCooperative()) {
			l=m.rdWord2I(0);
			for (k=1; k<=l; k++) {
				m.rdStr(dev);
				pn=getIn.getIndex(dev.toString());
				bit=m.rdWord2I(0);
				if (pn<1 || pn>i) return; /*index problem*/
				if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
				FDevices.a[pn].a[bit].registerCoop(tmpp16); tmpp16.registerCoop(FDevices.a[pn].a[bit]);
			}
		}  
		tmpp16.tryLoadSpecialRegisters(m, getCpuDatabaseName());
		Ptr.a[j]=tmpp16;
	}
}




/**
 * Reads analog comparators: a register bunch laid out as in readBunched, then pin children
 * numbered from 0 in the order read. Unlike most readers here, it reads no special registers.
 */
public void readAnalogCompare(TReadList m, TDevArray Ptr, int i, int max, TTableAbstract getIn){ /*TACompare */
	TACompareDevice tmpBR=null;
	int j, k;
	int RdWord, pn, ChildsNum;
	StringBuffer s=new StringBuffer(); 
	long a64; 
	for (j=1; j<=max; j++) {
		tmpBR=new TACompareDevice();  tmpBR.CPU=this; tmpBR.ii=i; tmpBR.jj=j;
		tmpBR.setDesc(m.rdCharac());
		RdWord=m.rdWord2I(tmpBR.Bunch.Cnt); 
		tmpBR.Bunch.Cnt=(short)RdWord; 
		if (tmpBR.Bunch.Cnt!=0) { 
			tmpBR.Bunch.Names=new TStringList();
			tmpBR.Bunch.Addresses=new TPAddressArray(tmpBR.Bunch.Cnt); 
			tmpBR.Bunch.ValidityMask=new TPAddressArray(tmpBR.Bunch.Cnt);   
			for (k=1; k<=tmpBR.Bunch.Cnt; k++) {  
				a64=m.rdRegNameAddress(s); tmpBR.Bunch.Names.add(UtilsText.safeToString(s)); tmpBR.Bunch.Addresses.a[k]=(a64);
				if (!m.isNextValidityMask()) tmpBR.Bunch.ValidityMask.a[k]=0;
				else {
					a64=m.rdHexInt64(); tmpBR.Bunch.ValidityMask.a[k]=a64;
				}
			}
		}
		ChildsNum=m.rdWord2I(0);
		for (k=0; k<ChildsNum; k++) {
			pn=m.rdWord2I(0);
			if (pn<1 || pn>FLens.a[1]) return; /*index problem*/
			tmpBR.addChild(FDevices.a[1].a[pn],k, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE);
			FDevices.a[1].a[pn].registerFather(tmpBR);
		}
		Ptr.a[j]=tmpBR;
	}
}


/**
 * Reads universal devices: a register bunch, children from this or earlier groups numbered from 0,
 * and an optional list of cooperating devices.
 */
public void readUniversal(TReadList m, TDevArray Ptr, int i, int max, TTableAbstract getIn){ 
	TUniversalDevice tmpBR=null;
	int j, k, l;
	int pn, RdWord, bit, ChildsNum;
	StringBuffer s=new StringBuffer(); 
	StringBuffer dev = new StringBuffer();
	long a64; 
	int Idx;
	for (j=1; j<=max; j++) {
		
		tmpBR=new TUniversalDevice();  tmpBR.CPU=this; tmpBR.ii=i; tmpBR.jj=j;
		tmpBR.setDesc(m.rdCharac());
		RdWord=m.rdWord2I(tmpBR.Bunch.Cnt); 
		tmpBR.Bunch.Cnt=(short)RdWord; 
		
		if (tmpBR.Bunch.Cnt!=0) { 
			tmpBR.Bunch.Names=new TStringList();
			tmpBR.Bunch.Addresses=new TPAddressArray(tmpBR.Bunch.Cnt); 
			tmpBR.Bunch.ValidityMask=new TPAddressArray(tmpBR.Bunch.Cnt);   
			for (k=1; k<=tmpBR.Bunch.Cnt; k++) {  
				a64=m.rdRegNameAddress(s); tmpBR.Bunch.Names.add(UtilsText.safeToString(s)); tmpBR.Bunch.Addresses.a[k]=(a64);
				if (!m.isNextValidityMask()) tmpBR.Bunch.ValidityMask.a[k]=0;
				else {
					a64=m.rdHexInt64(); tmpBR.Bunch.ValidityMask.a[k]=a64; 
				}
			}
		}
		ChildsNum=m.rdWord2I(0);
	
		if (ChildsNum!=0) 
			for (k=0; k<ChildsNum; k++) {    
				m.rdStr(dev);
				pn=getIn.getIndex(dev.toString());
				bit=m.rdWord2I(0);
				if (pn<1 || pn>i) return; /*index problem*/
				if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
				tmpBR.addChild(FDevices.a[pn].a[bit],k, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE);
				FDevices.a[pn].a[bit].registerFather(tmpBR);
			}
		if (m.isNextCooperative()) {
			l=m.rdWord2I(0);
			for (k=1; k<=l; k++) {
				m.rdStr(dev);
				pn=getIn.getIndex(dev.toString());
				bit=m.rdWord2I(0);
				
				// CoopInd, when present, gives the slot on the universal device's side. Otherwise
				// -1 is used, and the other device's side always uses -1.
				if (m.isNextOptionalInfo("CoopInd")) {
					
					Idx = m.rdInt(0);
					
				} else Idx = -1;
				
				if (pn<1 || pn>i) return; /*index problem*/
				if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
				FDevices.a[pn].a[bit].registerCoopLong(tmpBR, -1, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE); 
				tmpBR.registerCoopLong(FDevices.a[pn].a[bit], Idx, TAnyDevice.EMPTY_DEVICE, TAnyDevice.EMPTY_DEVICE); 
			}
		}  
		tmpBR.tryLoadSpecialRegisters(m, getCpuDatabaseName());		
		Ptr.a[j]=tmpBR;
	}
}


/**
 * Reads timed universal devices. They are laid out like readUniversal, but children and
 * cooperating devices may carry ln_properties changes, and a prescaler range list follows.
 */
public void readTimingUniversal(TReadList m, TDevArray Ptr, int i, int max, TTableAbstract getIn){ 
	TSimpleTimingDevice tmpBR=null;
	int j, k;
	int pn, RdWord, bit;
	int l, ChildsNum;
	StringBuffer s=new StringBuffer(); 
	StringBuffer dev=new StringBuffer();
	long a64;
	
	Set<TCPUDevices> AddedDesc = EnumSet.noneOf(TCPUDevices.class), RemovedDesc = EnumSet.noneOf(TCPUDevices.class);
	
	
	for (j=1; j<=max; j++) {
		tmpBR=new TSimpleTimingDevice(); tmpBR.CPU=this; tmpBR.ii=i; tmpBR.jj=j;
		tmpBR.setDesc(m.rdCharac());
		RdWord=m.rdWord2I(tmpBR.Bunch.Cnt); 
		tmpBR.Bunch.Cnt=(short)RdWord;  
		if (tmpBR.Bunch.Cnt!=0) { 
			tmpBR.Bunch.Names=new TStringList();
			tmpBR.Bunch.Addresses=new TPAddressArray(tmpBR.Bunch.Cnt); 
			tmpBR.Bunch.ValidityMask=new TPAddressArray(tmpBR.Bunch.Cnt);   
			for (k=1; k<=tmpBR.Bunch.Cnt; k++) {  
				a64=m.rdRegNameAddress(s); tmpBR.Bunch.Names.add(UtilsText.safeToString(s)); tmpBR.Bunch.Addresses.a[k]=(a64);
				if (!m.isNextValidityMask()) tmpBR.Bunch.ValidityMask.a[k]=0;
				else { 
					a64=m.rdHexInt64(); tmpBR.Bunch.ValidityMask.a[k]=a64; 
				}
			}
		}
		ChildsNum=m.rdWord2I(0);
		
		if (ChildsNum!=0) 
			for (k=0; k<ChildsNum; k++) {  
				m.rdStr(dev);
				pn=getIn.getIndex(dev.toString());
				bit=m.rdWord2I(0);
				if (pn<1 || pn>i) return; /*index problem*/
				if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
				AddedDesc=EnumSet.noneOf(TCPUDevices.class);
				RemovedDesc=EnumSet.noneOf(TCPUDevices.class);
				// The removed set loses any flags that also appear in the added set, so the same
				// flag is never both added and removed.
				if (m.isNextOptionalInfo("ln_properties")) { 
					RemovedDesc=m.rdCharac(); AddedDesc=m.rdCharac();
					RemovedDesc= (Set<TCPUDevices>) TAnyDevice.diff(RemovedDesc, AddedDesc).clone();
				}
				tmpBR.addChild(FDevices.a[pn].a[bit],k, AddedDesc, RemovedDesc);
				FDevices.a[pn].a[bit].registerFather(tmpBR);
			}
		
		
		if (m.isNextCooperative()) {
			l=m.rdWord2I(0);
			for (k=1; k<=l; k++) {
				m.rdStr(dev);
				pn=getIn.getIndex(dev.toString());
				bit=m.rdWord2I(0);
				if (pn<1 || pn>i) return; /*index problem*/
				if (bit<1 || bit>FLens.a[pn]) return; /*index problem*/
				AddedDesc=EnumSet.noneOf(TCPUDevices.class);
				RemovedDesc=EnumSet.noneOf(TCPUDevices.class);
				if (m.isNextOptionalInfo("ln_properties")) { 
					RemovedDesc=m.rdCharac(); AddedDesc=m.rdCharac();
					RemovedDesc= (Set<TCPUDevices>) TAnyDevice.diff(RemovedDesc, AddedDesc).clone();
				}
				FDevices.a[pn].a[bit].registerCoop(tmpBR); tmpBR.registerCoopLong(FDevices.a[pn].a[bit], -1, AddedDesc, RemovedDesc); 
			}
		}  
		
		
		tmpBR.PrescNum=m.rdWord2I(tmpBR.PrescNum);
		if (tmpBR.PrescNum>0) { 
			tmpBR.Presc=new TLimitArray(tmpBR.PrescNum);  
			for (k=1; k<=tmpBR.PrescNum; k++) {
				tmpBR.Presc.a[k].From=m.rdI64(); tmpBR.Presc.a[k].Till=m.rdI64();
			}
		}
		tmpBR.tryLoadSpecialRegisters(m, getCpuDatabaseName());	
		Ptr.a[j]=tmpBR;
	}
}


/*readBlocked*/
public void TCpuUniversal_readBlocked(TReadList m, SYSTEM_PPOINTER b2, SYSTEM_PPOINTER b3, int max, int i, TTableAbstract getIn)
{

	TDepStructure tmpB=null; 
	TDepStructure[] tmpB3 = new TDepStructure[3];
	int j, k, i1, i2, iDType, iDev, bl;
	int[] blAr = new int[3];
	StringBuffer dev = new StringBuffer();



	for (j=1; j<=max; j++) {
		bl=m.rdWord2I(0);
		// blAr holds the sizes of the device lists of this block; the third size is read only for
		// the ring case.
		blAr[0]=m.rdWord2I(blAr[0]); blAr[1]=m.rdWord2I(blAr[1]); 
		if (bl==2) 
		{
			tmpB=new TDepStructure(blAr[0], blAr[1]);

			for (k=1; k<=blAr[0]; k++) { 
				
				m.rdStr(dev);
				iDType=getIn.getIndex(dev.toString());
				
				iDev=m.rdWord2I(0);
				if (iDType>=1 && iDType<=i) 
				{
					if (iDev>=1 && iDev<=FLens.a[iDType]) 
					{
						tmpB.getUppers().a[k].I=iDType; tmpB.getUppers().a[k].J=iDev;
					} else { 
						if (PEDebug.isFSLdebug()) throw ExceptionDelphi.Create("iDev");
						return;
					} 
				} else { 
					if (PEDebug.isFSLdebug()) throw ExceptionDelphi.Create("iDType");
					return;
				}
			}
			for (k=1; k<=blAr[1]; k++) { 
				m.rdStr(dev);
				iDType=getIn.getIndex(dev.toString());
				iDev=m.rdWord2I(0);
				if (iDType>=1 && iDType<=i) 
				{
					if (iDev>=1 && iDev<=FLens.a[iDType]) 
					{
						tmpB.getLowers().a[k].I=iDType; tmpB.getLowers().a[k].J=iDev;
					} else { 
						if (PEDebug.isFSLdebug()) throw ExceptionDelphi.Create("iDev");
						return;
					}
				} else {
					if (PEDebug.isFSLdebug()) throw ExceptionDelphi.Create("iDType");
					return;
				}
			}

			// New structures are pushed onto the front, so the final list is in reverse reading
			// order.
			tmpB.Nxt=(TDepStructure) b2.val;
			b2.val=tmpB;
		} else { 
			blAr[2]=m.rdWord2I(blAr[2]); 
			tmpB3[0]=new TDepStructure(blAr[0], blAr[1]);
			tmpB3[1]=new TDepStructure(blAr[1], blAr[2]);
			tmpB3[2]=new TDepStructure(blAr[2], blAr[0]);
			// In the ring, list 1 is the upper set of structure 0 and the lower set of structure
			// 2, list 2 is upper of 1 and lower of 0, and list 3 is upper of 2 and lower of 1.
			// With sizes 2, 3 and 4, structure 0 is (2,3), 1 is (3,4) and 2 is (4,2).
			for (i1=1; i1<=3; i1++) {
				i2=i1-1;
				if (i2<1) i2=3; 

				for (k=1; k<= blAr[i1-1]; k++)  
				{
					m.rdStr(dev);
					iDType=getIn.getIndex(dev.toString());
					iDev=m.rdWord2I(0);
					if (iDType<1 || iDType>i) { 
						if (PEDebug.isFSLdebug()) throw ExceptionDelphi.Create("iDType");
						return;
					}
					if (iDev<1 || iDev>FLens.a[iDType]) { 
						if (PEDebug.isFSLdebug()) throw ExceptionDelphi.Create("iDev");
						return;
					} 
					tmpB3[i1-1].getUppers().a[k].I=iDType; tmpB3[i1-1].getUppers().a[k].J=iDev;
					tmpB3[i2-1].getLowers().a[k].I=iDType; tmpB3[i2-1].getLowers().a[k].J=iDev;
				}
			} 

			// The three structures are chained 0, 1, 2, and the whole ring set is pushed onto the
			// front of b3.
			tmpB3[0].Nxt=tmpB3[1];
			tmpB3[1].Nxt=tmpB3[2];
			tmpB3[2].Nxt=(TDepStructure) b3.val;
			b3.val=tmpB3[0];
		}
	}
}
 

/**
 * Reads package drawing data into a TCpuLookup: body size and corner values, pin counts, pin
 * dimensions and spacing, three coded choices, and the sign size. A code outside its range throws.
 */
public void readCPULookup(TReadList mm, TCpuLookup Cpu) {
 int tmp, i;
 Cpu.PcgWidth=mm.rdSingle(Cpu.PcgWidth); 
 Cpu.PcgHeight=mm.rdSingle(Cpu.PcgHeight);
 Cpu.PcgLT=mm.rdSingle(Cpu.PcgLT); 
 Cpu.PcgLB=mm.rdSingle(Cpu.PcgLB);
 Cpu.PcgRT=mm.rdSingle(Cpu.PcgRT); 
 Cpu.PcgRB=mm.rdSingle(Cpu.PcgRB); 
 Cpu.NPinsHoriz=mm.rdInt(Cpu.NPinsHoriz); 
 Cpu.NPinsVert=mm.rdInt(Cpu.NPinsVert);
 Cpu.PinLen=mm.rdSingle(Cpu.PinLen); 
 Cpu.PinWdth=mm.rdSingle(Cpu.PinWdth); 
 Cpu.Pin2PinHoriz=mm.rdSingle(Cpu.Pin2PinHoriz); 
 Cpu.Pin2PinVert=mm.rdSingle(Cpu.Pin2PinVert); 
 Cpu.Pin2EdgeHoriz=mm.rdSingle(Cpu.Pin2EdgeHoriz); 
 Cpu.Pin2EdgeVert=mm.rdSingle(Cpu.Pin2EdgeVert);
 // Any nonzero value turns clock numbering on.
 tmp=mm.rdWord2I(0); Cpu.ClockNumbering=(tmp!=0);
 
 tmp=mm.rdWord2I(0);
 
 // Side codes are 0 up, 1 right, 2 down and 3 left; the sign side below uses the same mapping.
 switch (tmp) {
  case 0:  Cpu.Pin1_Side=IOTypes.TOrientation.orUP; break;
  case 1:  Cpu.Pin1_Side=IOTypes.TOrientation.orRIGHT;  break;
  case 2:  Cpu.Pin1_Side=IOTypes.TOrientation.orDOWN; break;
  case 3:  Cpu.Pin1_Side=IOTypes.TOrientation.orLEFT;  break;
  default: throw ExceptionDelphi.Create("Cannot recognize pin-side");
 } 
 
 tmp=mm.rdWord2I(0);

 switch (tmp) {
  case 0:  Cpu.Pin1_Pos=IOTypes.TPin1Position.ppEDGE; break;
  case 1:  Cpu.Pin1_Pos=IOTypes.TPin1Position.ppCENTER;  break;
  default: throw ExceptionDelphi.Create("Cannot recognize pin-position");
 }

 tmp=mm.rdWord2I(0);
 switch (tmp) {
  case 0:  Cpu.Sign_Side=IOTypes.TOrientation.orUP; break;
  case 1:  Cpu.Sign_Side=IOTypes.TOrientation.orRIGHT;  break;
  case 2:  Cpu.Sign_Side=IOTypes.TOrientation.orDOWN; break;
  case 3:  Cpu.Sign_Side=IOTypes.TOrientation.orLEFT;  break;
  default: throw ExceptionDelphi.Create("Cannot recognize sign-side");
 }

 Cpu.Sign_Size=mm.rdSingle(Cpu.Sign_Size);


 // The package type is optional and read as an ordinal of TPackageType; without it the existing
 // value stays.
 if (mm.isNextOptionalInfo("pkType")){
	 i=mm.rdInt(0);
	 Cpu.PcgType = IOTypes.TPackageType.values()[i];
 }
}

/**
 * When a database file name is known, only the database header is loaded here (loadHeaderOnly
 * true). With an empty name, the model stays without variants.
 */
public TCpuUniversal(@NonNull IComponentReference compRef,@NonNull TPE_Sts PE_Sts, int NoBean) {
	super(compRef, PE_Sts, NoBean);
	
	_init();
	
	String dbRelFileName = getCpuDatabaseRelFileName();
	
	if (dbRelFileName.isEmpty())
		return;
	
	loadCpuDB(dbRelFileName, true);
}

/**
 * This constructor loads no database; loadCpuDB must be called separately.
 */
public TCpuUniversal(@NonNull IComponentReference compRef,@NonNull TPE_Sts PE_Sts) {
	super(compRef, PE_Sts);
	
	_init();
}


@Override
public void Destroy() {
	// The variant map is freed and cleared before the base class is destroyed.
	SysUtils.DestroyNotNil(fCpuVariantsInfo);
	fCpuVariantsInfo = null;
		
	super.Destroy();
}

/**
 * Switches the model to another CPU variant. Before a full load, the name is only stored in
 * FNotInitedCPUvariant and true is returned. After a full load, an unknown name is looked up in
 * the renamed list, and if found the caller's buffer is rewritten to the new name. The result is
 * false only when the name, after renaming, is not a known variant.
 */
@Override
public boolean setVariant(StringBuffer VariantName) {
	boolean Result = false;
	int RenInd;

	// Asking for the current variant succeeds without any change.
	if (VariantName.toString().contentEquals(CPUType))
		return true;
	
	
	if (!IsCPUmodelInited) {
		FNotInitedCPUvariant.setLength(0);
		FNotInitedCPUvariant.append(VariantName);
		
		return true;
	}  
	
	// Renamed entries map old names to current ones, so with an entry OLD=NEW a request for OLD
	// becomes NEW.
	if (getCpuVariants().indexOf(VariantName.toString()) < 0
			&& FRenamedPeripherals != null
			) {
		RenInd = FRenamedPeripherals.findName(VariantName.toString());
		if (RenInd >= 0) {
			VariantName.setLength(0);
			VariantName.append(FRenamedPeripherals.getValue(RenInd));
		}
	}
	if (!VariantName.toString().contentEquals(CPUType) && IsCPUmodelInited) {
		Result = false;
		if (getCpuVariants().indexOf(VariantName.toString()) < 0)
			return Result;
		selectCpuVariantInfo(VariantName.toString());
		return true;
	}

	if (!IsCPUmodelInited) {
		FNotInitedCPUvariant.setLength(0);
		FNotInitedCPUvariant.append(VariantName);
	}
	
	return true;

}

/**
 * Load clone-specific annotations to CPUmodel.
 * 
 * @param ClonedXML
 *            the contents of a cloned database module
 */
public void loadClone(TXMLDOC_Storage ClonedXML) {
	StringBuffer OrigVariant = new StringBuffer(), CloneVariant = new StringBuffer();
	String CloneCwMcuName = "";
	StringBuffer _TagValue = new StringBuffer();
	int Ind;

	TCpuVariantInfo OrigCVI, CloneCVI;

	OrigCVI = null;
	CloneCVI = null;

	/*
	 * The CPUType and Variants Strings are modified to cloned CPU variant names. 
	 * The MCU name attribute is replaced by the one declared in the *_cloned.xml
	 */
	
	DelphiSystem.Assert(!disableClones, "TCpuUniversal.loadClone: !disableClones");

	// When a CPU_clone section exists, FVariants is replaced by a list of only the cloned variant
	// names. The original list is kept in OrigVariants for lookups and destroyed in the finally
	// block. Without the section, nothing is changed.
	TStringList OrigVariants = null;
	TStringList AttrNames = new TStringList();
	TStringList AttrValues = new TStringList();
	
	
	
	
    try {
		if (ClonedXML.loadCorrectSection("CPU_clone")) {
			DelphiSystem.Assert(FCPU_variant_SpecRegList != null, "TCpuUniversal.loadClone: FCPU_variant_SpecRegList <> nil");
			
			// Sorting is off while the clone data is applied and is turned back on in the finally
			// block.
			FCPU_variant_SpecRegList.setSorted(false);

			// The clone record is reused or created, then given the source subfamily and
			// component, before FSubFamily is overwritten with the clone's own.
			if (clonedSource != null)
				clonedSource.clear();
			else
				clonedSource = new TClonedSource();

			clonedSource.SrcSubFamily.setLength(0);
			clonedSource.SrcSubFamily.append(FSubFamily);						//Subfamily of the source CPU variant
	
			clonedSource.SrcCpuComponent.setLength(0);
			clonedSource.SrcCpuComponent.append(ClonedXML.loadCorrectString("source_CPU_component", ""));
	
			FSubFamily = ClonedXML.loadCorrectString("clone_subfamily", FSubFamily);			//Subfamily of the cloned CPU variant
			manualVersion = ClonedXML.loadCorrectString("clone_reference_manual", manualVersion);
			
			/*
			 * For every clone, there must be a definition of cloned CPU variant 
			 * which refers to the ID of existing CPU variant from the main CPU database file
			 */
			OrigVariants = FVariants; FVariants = new TStringList();
			// Each def element maps an original variant to a clone name and may give the clone's
			// MCU name. A def naming an unknown original, or a clone name already added, is logged
			// and skipped.
			while (ClonedXML.isCorrectName("def") && ClonedXML.loadCorrectValueAndAttributes("def", AttrNames, AttrValues, _TagValue)) {
				OrigVariant.setLength(0); OrigVariant.append(Utils_XML_Cnv.getTagAttrValueCorrect("original_CPU_variant", AttrNames, AttrValues));
				CloneVariant.setLength(0); CloneVariant.append(Utils_XML_Cnv.getTagAttrValueCorrect("clone_CPU_variant", AttrNames, AttrValues));
				CloneCwMcuName = Utils_XML_Cnv.getTagAttrValueCorrect("clone_CW_MCU_NAME", AttrNames, AttrValues);
				
				if (OrigVariants.indexOf(OrigVariant.toString()) < 0) {							//Invalid def - non-existing original CPU variant
					Utils_Console.logConsole_Internal("CPU variant: " + OrigVariant + " not found in " + getCpuDatabaseName());
					continue;
				}
				if (FVariants.indexOf(CloneVariant.toString()) >= 0) {							//Duplicated def
					Utils_Console.logConsole_Internal("Duplicated cloned CPU variant: " + CloneVariant);
					continue;
				}
				//Put the cloned CPU variant name to CPU variant list
				FVariants.add(CloneVariant.toString());
	
				//Remember the original CPU variant of the clone for future use
				clonedSource.SourceVariants.add(OrigVariant.toString());
				clonedSource.ClonedVariants.add(CloneVariant.toString());
	
				// The clone gets a copy of the original's variant info, and the original's entry
				// is removed from the map, so afterwards only the clone name resolves.
				OrigCVI = fCpuVariantsInfo.findObject(OrigVariant.toString());
	
				
				/*
				 * Creates a new TCpuVariantInfo for cloned CPU variant (copies the data from original CPU variant)
				 */
				CloneCVI = new TCpuVariantInfo();
				
				CloneCVI.Assign(OrigCVI);
				
				fCpuVariantsInfo.remove(OrigVariant.toString());			// Remove the TCpuVariantInfo currently assigned to original CPU variant
				fCpuVariantsInfo.addObject(CloneVariant.toString(), CloneCVI);			// Add the new TCpuVariantInfo allocated for the clone
				
				
				// Only the first PE_SPEC_CW_MCU_NAME special register of the clone receives the
				// MCU name from the def.
				Collection<TSpecial> specRegs = CloneCVI.getSpecialRegisters();
			    if (specRegs != null)
			    	for (TSpecial specVariant : specRegs) {
			    	  if (specVariant.getRole().equals("PE_SPEC_CW_MCU_NAME")) {
			    		  specVariant.SpecName = CloneCwMcuName;
			    		  break;
			    	  }
			    	}
				
			
			}
		    	/*
			     * Set the current TCpuVariantInfo for the target (cloned) CPU variant
			     */
			    Ind = clonedSource.SourceVariants.indexOf(CPUType.toString());
			    // The current variant selects its clone by position in the source list; if the
			    // current variant was not cloned, the first clone is selected.
			    if (Ind < 0)
			      Ind = 0;
	
			    selectCpuVariantInfo(clonedSource.ClonedVariants.get(Ind));
		}
    } finally {
    	FCPU_variant_SpecRegList.setSorted(true);
		AttrNames.Destroy();
		AttrValues.Destroy();
		
		if (OrigVariants != null)
			OrigVariants.Destroy();
    }
}


/**
 * Loads relDatabaseFileName.ini and .dat. The INI and DAT variant counts must match, and one
 * variant's info must be selected as the current variant. A full load then calls init for the
 * device groups. Clones are applied in both modes, but IsCPUmodelInited is set only after a full
 * load.
 */
public void loadCpuDB(@NonNull String relDatabaseFileName, boolean loadHeaderOnly) {
	TStringList INI = null, CloneXmlStrList = null;
	int i, tmpw;
	StringBuffer curVariant = new StringBuffer();
	StringBuffer tmpStr = new StringBuffer();
	
	boolean flag;
	TXMLDOC_Storage CloneXmlStrg = null;
	TCpuVariantInfo CpuVarInfo;
	TLinePos Line;
  
	
	INI = Idea2Text.loadSysFileToStringList(relDatabaseFileName + ".ini", this);
	

	/*
	 * Prepare for loading Processor Expert MCU library file - *.dat
	 */
	TReadList g = new TReadList(this, relDatabaseFileName + ".dat", getCpuDatabaseName());
	
	Line = new TLinePos();

	try {

		// A missing INI, or a .dat that fails its check, is only logged for a header-only load; a
		// full load throws instead.
		if (INI == null || g == null || !g.check()) {
			if (loadHeaderOnly) {
				Utils_Console.logConsole_Internal("Cannot load CPU database file: " + relDatabaseFileName + ".*");
				return;
			} else
				throw ExceptionDelphi.Create("Cannot open CPU DB: " + relDatabaseFileName);
		}

		tmpw = Utils_StrList.loadInt32(INI, Line, "", 0); // count of CPU variants
		// The INI starts with the variant count; each variant then has a name and two clock
		// values.
		if (tmpw < 1)
			throw ExceptionDelphi.Create("Cannot init CPU model - no CPU variants found");

		if (FVariants == null)
			FVariants = new TStringList();
		else
			FVariants.clear(); 

		flag = false;
		// The loop counts down but reads the INI in file order; the count only bounds the number
		// of entries.
		for (i = tmpw; i > 0; i--) {

			curVariant.setLength(0); curVariant.append(Utils_StrList.loadString(INI, Line, "", "")); // load CPU variant

			// Outside debug mode, debug-only variants are dropped after their two clock values are
			// consumed, so the next name is read from the right place. In debug mode the prefix is
			// removed, so PEdebugOnly_X becomes X.
			if (curVariant.toString().startsWith("PEdebugOnly_")) { /* debug variants */
				if (!PEDebug.isFSLdebug()) {
					Utils_StrList.loadReal(INI, Line, "", 0);
					Utils_StrList.loadReal(INI, Line, "", 0);
					continue;
				} else {
					String debugVariantName = Utils_Text.stringReplaceFirst(curVariant.toString(), "PEdebugOnly_", "");
					curVariant.setLength(0); curVariant.append(debugVariantName);
				}
			}

			FVariants.add(curVariant.toString());
			// The first variant kept becomes the current CPUType and supplies the actual clock
			// values; the clocks of later variants are read and discarded.
			if (!flag) {
				CPUType.setLength(0); CPUType.append(curVariant);
				FActualClock = Utils_StrList.loadReal(INI, Line, "", 0);
				FActualClockLow = Utils_StrList.loadReal(INI, Line, "", 0);
				flag = true;
			} else {
				Utils_StrList.loadReal(INI, Line, "", 0); // load actual clock
				Utils_StrList.loadReal(INI, Line, "", 0); // load low actual clock
			}
		}

		if (!flag)
			throw ExceptionDelphi.Create("Cannot load CPU model - CPU variant");

		// An optional version header may come first. Versions up to 24 are accepted and skipped,
		// so Version_24 moves on to the next header. With Version_25 or a non-numeric suffix the
		// header stays a version header and loading fails.
		g.rdHeader(tmpStr, true);
		if (tmpStr.toString().startsWith("Version_")) { // Version info
			if (SysUtilsReplacement.strToIntDef(SYSTEM.Copy(tmpStr, 9, tmpStr.length()), Integer.MAX_VALUE) <= 24)
				g.rdHeader(tmpStr, true);
		}
		
		if (tmpStr.toString().startsWith("Version_"))
			throw ExceptionDelphi.Create("Cannot load CPU model - file version not supported yet");

		// The first real header must be CPU, followed by a variant count equal to the INI count.
		if (!"CPU".contentEquals(tmpStr))
			throw ExceptionDelphi.Create("Cannot load CPU model - invalid first header");
		
		i = g.rdWord2I(i);

		if (tmpw != i)
			throw ExceptionDelphi.Create("Cannot load CPU model - DAT and INI different");

		// The map is cleared on reload, so variants from an earlier load do not remain.
		if (fCpuVariantsInfo != null) {
			fCpuVariantsInfo.clear();
		} else
			fCpuVariantsInfo = new HashPExMap<TCpuVariantInfo>(true);

		flag = false;
		for (i = 0; i < tmpw; i++) { // loop through every cpu variant
			g.rdStr(curVariant);

			// load CPU variant specific information
			CpuVarInfo = loadCpuVariantInfo(g);
			// The variant info is read before the debug check because the record must be consumed
			// from the stream either way; a discarded debug-only info is destroyed.
			if (curVariant.toString().startsWith("PEdebugOnly_")) {
				if (PEDebug.isFSLdebug()) {
					String debugVariantName = Utils_Text.stringReplaceFirst(curVariant.toString(), "PEdebugOnly_", "");
					curVariant.setLength(0); curVariant.append(debugVariantName);
				}
				else {
					SysUtils.DestroyNotNil(CpuVarInfo);
					CpuVarInfo = null;
				}
			}
			if (CpuVarInfo != null) {
				fCpuVariantsInfo.addObject(curVariant.toString(), CpuVarInfo);

				// Only the variant matching CPUType is selected, and only once; a later variant
				// with the same name does not reselect.
				if (!flag && curVariant.toString().contentEquals(CPUType)) {
					flag = selectCpuVariantInfo(CPUType.toString());
				}
			}
		}

		if (!flag) // variant-dependent information must have been loaded for at least one CPU variant!!!
			throw ExceptionDelphi.Create("Cannot init CPU model - basic characteristics");

		// Device groups follow all the variant records, so init can only run after every variant
		// info has been read.
		if (!loadHeaderOnly) {// load complete CPU model information
			g.rdLn();
			if (!init(INI, Line, g))
				throw ExceptionDelphi.Create("Cannot init CPU model - loading data: " + getCpuDatabaseName());
		}
	} finally {
			if (INI != null) {
				INI.Destroy();
			}
			if (g != null) {
				g.Destroy();
			}
			Line.Destroy();
	}

	/*
	 * Apply the clone definitions from *_cloned.xml, if present
	 */
	if (!disableClones) {
		// A _cloned.xml file next to the database is optional; if it fails to parse, the error is
		// logged and the clones are skipped.
		CloneXmlStrList = Idea2Text.loadSysFileToStringList(relDatabaseFileName + "_cloned.xml", this);
		if (CloneXmlStrList != null) {
			CloneXmlStrg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmREAD);
			tmpStr.setLength(0); tmpStr.append(CloneXmlStrg.setData(CloneXmlStrList.getTextStr()));
			SysUtils.DestroyNotNil(CloneXmlStrList);
			CloneXmlStrList = null;
			if (tmpStr.length()!=0) {
				Utils_Console.logConsole_Internal("FAILED to load " + relDatabaseFileName + "_cloned.xml: " + tmpStr);
			} else {
				loadClone(CloneXmlStrg); 
			}
			CloneXmlStrg.Destroy();
		}
	}

	
	
	// IsCPUmodelInited is set only after a full load, which lets setVariant distinguish a
	// header-only model.
	if (!loadHeaderOnly) {
		IsCPUmodelInited = true;
	}
}

/**
 * Reads special registers from g into a temporary variant info and rebuilds
 * FCPU_variant_SpecRegList the same way selectCpuVariantInfo does. With no special registers, the
 * list is destroyed and set to null. The method always returns true.
 */
public boolean loadVariantSpecRegs(TReadList g) {
	boolean Result = true;
	TCpuVariantInfo cpuVariantInfo = new TCpuVariantInfo();
	cpuVariantInfo.tryLoadSpecialRegisters(g, getCpuDatabaseName());	
	
	masterToolProcessorName = "";

	
    Collection<TSpecial> specRegs = cpuVariantInfo.getSpecialRegisters();
    if (specRegs != null && specRegs.size() > 0) {
    	if (FCPU_variant_SpecRegList == null) {
        	FCPU_variant_SpecRegList = new TStringList(2);
        	FCPU_variant_SpecRegList.setSorted(true);
        } else
        	FCPU_variant_SpecRegList.clear();
    	
    	for (TSpecial specialReg : specRegs) {
    		// A role starting with PE_SPEC_ whose name differs from the role adds an entry made of
    		// the role without its prefix and the name; role PE_SPEC_PACKAGE with name X gives
    		// PACKAGE=X. A matching role also sets the MCU name or the package name.
    		if (!specialReg.SpecName.equalsIgnoreCase(specialReg.getRole()) && specialReg.getRole().startsWith("PE_SPEC_")) {
    			FCPU_variant_SpecRegList.add(SYSTEM.Copy(specialReg.getRole(), 1 + "PE_SPEC_".length(), 1024) + "=" + specialReg.SpecName);
    			
    			if (specialReg.getRole().equals("PE_SPEC_CW_MCU_NAME")) 
    				masterToolProcessorName = specialReg.SpecName;
    			if (specialReg.getRole().equals("PE_SPEC_PACKAGE")) 
    				PackageName =  specialReg.SpecName;
    		}
    			
			// Every special register also adds its name, without a PE_SPEC_ prefix, mapped to its
			// value.
			String specRegName = specialReg.getName();
			if (specRegName.startsWith("PE_SPEC_"))
				specRegName = specRegName.substring("PE_SPEC_".length());
			FCPU_variant_SpecRegList.add(specRegName + "=" + String.valueOf(specialReg.getValue()));
    	}
    } else {
		SysUtils.DestroyNotNil(FCPU_variant_SpecRegList);
		FCPU_variant_SpecRegList = null;
	}
    
	return Result;
}


/**
 * Reads one variant record in fixed order: family, optional subfamily, producer, memory sizes,
 * clock limits, optional PLL widths and values, temperature and power ranges, DB version, special
 * registers and package data. Family, subfamily, producer and version are kept on the model, not
 * in the result. A differing value is logged, and the last one read wins.
 */
public TCpuVariantInfo loadCpuVariantInfo(TReadList g) {
	TCpuVariantInfo Result;
	StringBuffer tmpStr = new StringBuffer();


	g.rdName(tmpStr);
	if (getFamily().length()!=0 && !getFamily().contentEquals(tmpStr))  {
		Utils_Console.logConsole_Internal("ERROR in " + getCpuDatabaseName() + ": Family must be same for all CPU variants!");
	}
	
	setFamily(UtilsText.safeToString(tmpStr));

	if (g.isNextOptionalInfo("subFamily")) {
		 g.rdName(tmpStr);
		 
		 // A differing subfamily is reported only when the processor info's internal subfamily
		 // name equals the newly read value.
		 if (FSubFamily.length()!=0 && !new String(FSubFamily).contentEquals(tmpStr)) {
			 IProcessorDBInfo dbInfo = getComponentReference().getProcessorDBInfo();
			 if (dbInfo != null && dbInfo.getSubFamilyInternalName().contentEquals(tmpStr))
				 Utils_Console.logConsole_Internal("ERROR in " + getCpuDatabaseName() + ": Sub-family must be same for all CPU variants (\"" + FSubFamily + "\" <> \"" + tmpStr + "\")!");
		 }
		 
		 FSubFamily = UtilsText.safeToString(tmpStr);
	}
	
	g.rdName(tmpStr);
	if (Producer.length()!=0 && !new String(Producer).contentEquals(tmpStr))
	{
		Utils_Console.logConsole_Internal("ERROR in " + getCpuDatabaseName() + ": Producer must be same for all CPU variants!");
	}
	Producer = StringPool.intern(UtilsText.safeToString(tmpStr));

	Result = new TCpuVariantInfo();

	Result.fcviIntMemSizes.RAM = g.rdBigInt();
	Result.fcviIntMemSizes.ROM = g.rdBigInt();
	Result.fcviIntMemSizes.OTP = g.rdBigInt();
	Result.fcviIntMemSizes.EPROM = g.rdBigInt();
	Result.fcviIntMemSizes.FLASH = g.rdBigInt();

	Result.fcviMinClock = g.rdDbl(Result.fcviMinClock);
	Result.fcviMaxClock = g.rdDbl(Result.fcviMaxClock);
	Result.fcviMinClockLow = g.rdDbl(Result.fcviMinClockLow);
	Result.fcviMaxClockLow = g.rdDbl(Result.fcviMaxClockLow);
	Result.fcviMaxOutputClock = g.rdDbl(Result.fcviMaxOutputClock);
	// Multiplier and divider data are present only when the maximum output clock is nonzero;
	// otherwise their defaults stay.
	if (Result.fcviMaxOutputClock != 0) {
		Result.fcviMultWidth = g.rdWord2I(Result.fcviMultWidth);
		Result.fMultVal = g.rdCard2I64();
		Result.fcviDivWidth = g.rdWord2I(Result.fcviDivWidth);
		Result.fDivVal = g.rdCard2I64();
	}

	Result.fcviTStoreMin = g.rdInt(Result.fcviTStoreMin);
	Result.fcviTStoreMax = g.rdInt(Result.fcviTStoreMax);
	Result.fcviTWorkMin = g.rdInt(Result.fcviTWorkMin);
	Result.fcviTWorkMax = g.rdInt(Result.fcviTWorkMax);

	Result.fcviPowMin = g.rdSingle(Result.fcviPowMin);
	Result.fcviPowMax = g.rdSingle(Result.fcviPowMax);

	
	
	/**
	 * CPUDB version
	 */
	g.rdName(tmpStr);
	
	// The DB version is compared with the value from earlier variants; a mismatch is only logged.
	if (FDBVersion.length()!=0 && !new String(FDBVersion).contentEquals(tmpStr)) {
		Utils_Console.logConsole_Internal("ERROR: DB version must be same for all CPU variants!");
	}
	
	FDBVersion.setLength(0);FDBVersion.append(tmpStr);

	Result.tryLoadSpecialRegisters(g, getCpuDatabaseName());
	
	readCPULookup(g, Result.fcviCpuLookup);
	return Result;
}

/**
 * Copies the stored figures of the named variant into the model's current fields, rebuilds the
 * special register list and sets CPUType. If the name is not in the map, it returns false and
 * changes nothing.
 */
public boolean selectCpuVariantInfo(String VariantName) {
	boolean Result = false;
	TCpuVariantInfo CVI;
	
	Result = false;

	

	CVI = fCpuVariantsInfo.findObject(VariantName);
	
	//Note: if CVI == null - this CPU variant was not found in the CPUDB.
	if (CVI == null)
		return Result;
	
	FIntMemSizes._copy(CVI.fcviIntMemSizes);
	minClock = CVI.fcviMinClock;
	maxClock = CVI.fcviMaxClock;
	minClockLow = CVI.fcviMinClockLow;
	maxClockLow = CVI.fcviMaxClockLow;
	FMaxOutputClock = CVI.fcviMaxOutputClock;
	FMultWidth = CVI.fcviMultWidth;
	FMultVal = CVI.fMultVal;
	FDivWidth = CVI.fcviDivWidth;
	FDivVal = CVI.fDivVal;
	FTStoreMin = CVI.fcviTStoreMin;
	FTStoreMax = CVI.fcviTStoreMax;
	FTWorkMin = CVI.fcviTWorkMin;
	FTWorkMax = CVI.fcviTWorkMax;
	FPowMin = CVI.fcviPowMin;
	FPowMax = CVI.fcviPowMax;
	
	CPUPackage._copy(CVI.fcviCpuLookup);
  
  
	/*
	 * the MCU NAME and PACKAGE are taken from the CPU variant special registers
	 */
	masterToolProcessorName = "";

	
    // masterToolProcessorName was cleared just before, so it stays empty unless a
    // PE_SPEC_CW_MCU_NAME role is found; PackageName changes only when a package role exists.
    Collection<TSpecial> specRegs = CVI.getSpecialRegisters();
	if (specRegs != null && specRegs.size() > 0) {
		if (FCPU_variant_SpecRegList == null) {
			FCPU_variant_SpecRegList = new TStringList(2);
			FCPU_variant_SpecRegList.setSorted(true);
		} else
			FCPU_variant_SpecRegList.clear();
      
		for (TSpecial specialReg : specRegs) {
			String curSpecRole = specialReg.getRole();
			String curSpecName = specialReg.getName();
			
			if (!curSpecName.equalsIgnoreCase(curSpecRole) && curSpecRole.startsWith("PE_SPEC_")) {
				FCPU_variant_SpecRegList.add(SYSTEM.Copy(curSpecRole, 1 + "PE_SPEC_".length(), 1024) + "=" + curSpecName);
				
				if (curSpecRole.equals("PE_SPEC_CW_MCU_NAME"))
					masterToolProcessorName = curSpecName;
				if (curSpecRole.equals("PE_SPEC_PACKAGE"))
					PackageName =  curSpecName;
			}
		
			// Names are stored without the PE_SPEC_ prefix, so a register named PE_SPEC_FOO with
			// value 1 gives FOO=1.
			if (curSpecName.startsWith("PE_SPEC_"))		//remove the SPEC prefix
				curSpecName = curSpecName.substring("PE_SPEC_".length());
			
			FCPU_variant_SpecRegList.add(curSpecName + "=" + String.valueOf(specialReg.getValue()));
		}
	} else{
		SysUtils.DestroyNotNil(FCPU_variant_SpecRegList);
		FCPU_variant_SpecRegList = null;
	}
  
	CPUType.setLength(0); CPUType.append(VariantName);
  
	Result = true;

	return Result;
}

/**
 * Maps the text after the first '-' of a group header to a width flag set; PORT-16combined gives
 * the 16 set and CCF-special the 1 set. A header without '-' or ending in '-' gives the empty set.
 * An unknown suffix fails an assertion and also returns the empty set.
 */
Set<TCPUDevices> getSize(String head) {
 int len;
 int i = 1;
 String siz = "";
 len=head.length();
 
 while (i<=len && head.charAt(i-1)!='-') i++;
 // i now points past the dash; for "PORT-8" the loop stops at 5, i becomes 6 and the copied suffix
 // is "8".
 i++;
 if (i>len) return TAnyDevice.EMPTY_DEVICE;
 siz=SYSTEM.Copy(head,i, 1024);
 
 if ("8".contentEquals(siz)) return TAnyDevice.CPU_DEVICES_8;
 else
	 if ("16".contentEquals(siz) || "16combined".contentEquals(siz))
		 return TAnyDevice.CPU_DEVICES_16;
	 else if ("24".contentEquals(siz))
		 return TAnyDevice.CPU_DEVICES_24;
	 else if ("32".contentEquals(siz))
		 return TAnyDevice.CPU_DEVICES_32;
	 else if ("48".contentEquals(siz))
		 return TAnyDevice.CPU_DEVICES_48;
	 else if ("64".contentEquals(siz)) 
		 return TAnyDevice.CPU_DEVICES_64;
	 else if ("4".contentEquals(siz))
		 return TAnyDevice.CPU_DEVICES_4;
	 else if ("special".contentEquals(siz)) 
		 return TAnyDevice.CPU_DEVICES_1;
	 else 
		 DelphiSystem.Assert(false, "Invalid size " + head);
 
 return TAnyDevice.EMPTY_DEVICE;
}

/**
 * Check the name prefix
 * @param head name of the data block 
 * @param group what prefix are we looking for
 * @return true if prefix matches the group prefix, false otherwise
 */
public boolean testGroup(String head, String group) {
	boolean Result = false;
	short i;
  
	Result = false;
	// The test is a case-sensitive prefix match; an empty group matches every head.
	short lg=(short)group.length(); 
	if (lg>head.length()) return Result;
	for (i=1; i<=lg; i++) if (head.charAt(i-1)!=group.charAt(i-1)) return Result;
	return true;
}
/**
 * 
 * @param INI INI file reference
 * @param Line current line position in the INI file
 * @param m reader of the *.dat file
 * 
 * As an output data from *.dat files are fetched into the CPUModel
 * 
 * @return true if reading was succesfull, false otherwise
 */
boolean init(@NonNull TStringList INI, TLinePos Line, TReadList m) {
 // Reads the device groups of the .dat file after loadINI has supplied the group count (fields)
 // and each group's length in FLens. Group 1 must be PIN and group 2 a PORT of width 8, 16, 32 or
 // 64; later groups are dispatched by header name, each count checked against FLens. A mismatch
 // throws in debug mode or otherwise makes init return false, and the final steps run only on
 // success.
 boolean Result = false; 
 int tmpw = 0, i = 0;
 StringBuffer head = new StringBuffer();
 Set<TCPUDevices> size = TAnyDevice.EMPTY_DEVICE;
 short portSize = 0; 
 TTable tab;
 int idx = 0;

 
 if (!loadINI(INI, Line)) return Result;
 
 // tab maps each header read so far to its group index, so later groups can resolve references by
 // name; it is destroyed in the finally block.
 tab = new TTable();
 
 try {
 
	 FDevices = new TDevField(fields);
	// The loop body runs at most once: the first header must be PIN, otherwise init throws or
	// returns false.
	for (i = 1, m.rdHeader(head, true); !"PIN".contentEquals(head); ) {
		if (PEDebug.isFSLdebug())
			throw ExceptionDelphi
					.Create("Unexpected header: " + head + " - expected: PIN");
		else
			return Result;
	}
	
	tmpw = m.rdWord2I(0);
	if (tmpw != FLens.a[i]) {
		if (PEDebug.isFSLdebug())
			throw ExceptionDelphi.Create("Different count of pins (names and model) in "
					+ getCpuDatabaseName());
		else
			return Result;
	}

	FDevices.a[i] = new TDevArray(tmpw);
	// The pin group is registered under the pin, single-bit and pin-signal sets before its pins
	// are read.
	addAssoc(TAnyDevice.CPU_DEVICES_Pin, 1);
	addAssoc(TAnyDevice.CPU_DEVICES_1, 1);
	addAssoc(TAnyDevice.CPU_DEVICES_PinSignal, 1);
	readPins(m, FDevices.a[i], i, tmpw);


	tab.insertTbl(head.toString() , i);
	
	i = 2;
	m.rdHeader(head, true);
	// The first port's width is remembered in portSize, and further PORT groups are checked
	// against it.
	if ("PORT-8".contentEquals(head)) {
		size = TAnyDevice.CPU_DEVICES_8;
		portSize = 8;
	} else if ("PORT-16".contentEquals(head)) {
		size = TAnyDevice.CPU_DEVICES_16;
		portSize = 16;
	} else if ("PORT-32".contentEquals(head)) {
		size = TAnyDevice.CPU_DEVICES_32;
		portSize = 32;
	} else if ("PORT-64".contentEquals(head)) {
		size = TAnyDevice.CPU_DEVICES_64;
		portSize = 64;
	} else if (PEDebug.isFSLdebug()) {
		throw ExceptionDelphi.Create("Unexpected header: " + head
				+ " - expected: PORT-xx");
	} else
		return Result;

	tmpw = m.rdWord2I(0);
	if (tmpw != FLens.a[i]) {
		if (PEDebug.isFSLdebug())
			throw ExceptionDelphi.Create("Different count of devices (names(INI) and model)");
		else
			return Result;
	}
	FDevices.a[i] = new TDevArray(tmpw);
	TCpuUniversal_readPorts(m, FDevices.a[i], i, tmpw, TAnyDevice
			.union(size, TAnyDevice.CPU_DEVICES_IOport), tab);


	tab.insertTbl(head.toString() , i); 

	// Groups 3 to fields are read in file order, and each header is entered in tab before its
	// reader runs.
	for (i = 3; i <= fields; i++) { // read other devices
		

		m.rdHeader(head, true);
		

		// A header already in the table is rejected, so each group name appears once.
		if (tab.getIndex(head.toString()) != -1) {
			if (PEDebug.isFSLdebug())
				throw ExceptionDelphi.Create("Cannot init CPU model - invalid Index - already added:" + head);
			else
				return Result;
		}
		tab.insertTbl(head.toString(), i);
		
		if (testGroup(head.toString(), "PORT")) { // next port
			size = getSize(head.toString());
			// A later port group must be wider than the first one. After PORT-16, a PORT-8 or
			// PORT-16 group makes init return false, while PORT-32 is accepted.
			if (size.contains(TCPUDevices.d_8)) {
				if (portSize >= 8)
				{
					return Result; 
				}
			} else if (size.contains(TCPUDevices.d_16)) {
				if (portSize >= 16) 
				{
					return Result; 
				}
			} else if (size.contains(TCPUDevices.d_24)) {
				if (portSize >= 24)
				{ 
					return Result; 
				}
			} else if (size.contains(TCPUDevices.d_32)) {
				if (portSize >= 32)
				{ 
					return Result; 
				}
			} else if (size.contains(TCPUDevices.d_48)) {
				if (portSize >= 48)
				{ 
					return Result; 
				} 
			} else if (size.contains(TCPUDevices.d_64)) {
				if (portSize >= 64) 
				{
					return Result; 
				}
			} else {
				if (PEDebug.isFSLdebug())
					throw ExceptionDelphi.Create("Invalid Port size: " + head);
				else
					return Result;
			}

			// A header ending in 'd', such as PORT-16combined, is a combined port built from
			// existing devices; any other port header is read as an ordinary port.
			if (head.charAt(head.length() - 1) == 'd') { // combined port
				addAssoc(TAnyDevice.union(size, TAnyDevice.CPU_DEVICES_IOport), i);
				tmpw = m.rdWord2I(0);
				if (tmpw != FLens.a[i])
				{
					Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "! does not match with INI file: " + FLens.a[i]);
					return Result;
				}
				FDevices.a[i] = new TDevArray(tmpw);
				
				TCpuUniversal_readCombinedPorts(m, FDevices.a[i], i, tmpw, TAnyDevice.union(size, TAnyDevice.CPU_DEVICES_IOPortCombined), tab);
			} else {
				tmpw = m.rdWord2I(0);
				if (tmpw != FLens.a[i])
				{
					Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
					return Result;
				}
				FDevices.a[i] = new TDevArray(tmpw);
				TCpuUniversal_readPorts(m, FDevices.a[i], i, tmpw, TAnyDevice.union(size, TAnyDevice.CPU_DEVICES_IOport), tab);
			}

		} else if (testGroup(head.toString(), "CCF")) {
			size=getSize(head.toString());
			// CCF groups are associated with the compare, capture and free-run timer sets at the
			// header's size.
			addAssoc(TAnyDevice.union(size,TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture_TimerFree),i);
			tmpw=m.rdWord2I(0); if (tmpw!=FLens.a[i]) { 
				Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
				return Result; 
			}
			FDevices.a[i]=new TDevArray(tmpw); TCpuUniversal_readCCF(m,FDevices.a[i],i,tmpw, size, tab);
		}
		else if (testGroup(head.toString(), "COUNTER")) { /*TIMER*/
			size=getSize(head.toString());
			addAssoc(TAnyDevice.union(size, TAnyDevice.CPU_DEVICES_TimerCounter),i);
			tmpw=m.rdWord2I(0); if (tmpw!=FLens.a[i]) { 
				return Result; }
			FDevices.a[i]=new TDevArray(tmpw); TCpuUniversal_readTimer(m, FDevices.a[i], i, tmpw, size, tab);
		}
		else if (testGroup(head.toString(), "ADC")) {
    // ADC headers are read three ways: exactly ADC is the complete converter, a name ending in 'e'
    // is a mode group, and anything else is a result-register group.
    if ("ADC".contentEquals(head)) /* complete ADC */ {
     tmpw=m.rdWord2I(0); if (tmpw!=FLens.a[i]) { 
    	 return Result; }
     FDevices.a[i]=new TDevArray(tmpw); TCpuUniversal_readADComplete(m,FDevices.a[i],i,tmpw, tab);
    }
    else if (head.charAt(head.length()-1)=='e') { /* ADC mode */
     tmpw=m.rdWord2I(0); if (tmpw!=FLens.a[i]) { 
    	 Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
    	 return Result; 
    }
     FDevices.a[i]=new TDevArray(tmpw); TCpuUniversal_readMode(m,FDevices.a[i],i,tmpw,TAnyDevice.CPU_DEVICES_8, tab);
    }
    else { /*result registers*/
     tmpw=m.rdWord2I(0); if (tmpw!=FLens.a[i]) { 
    	 Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
    	 return Result; 
    }
     FDevices.a[i]=new TDevArray(tmpw); readResultRegs(m,FDevices.a[i],i,tmpw,TAnyDevice.CPU_DEVICES_8_ADconverter, tab);
    }
  } else if ("SERIAL_CHANNEL".contentEquals(head)) {
  	tmpw = m.rdWord2I(0);
  	if (tmpw != FLens.a[i])
  	{
  		Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
  		return Result;
  	}
  	
  	addAssoc(TAnyDevice.CPU_DEVICES_Serial, i);
  	FDevices.a[i] = new TDevArray(tmpw);

  
  	readSerial(m, FDevices.a[i], i, tmpw, tab);
  } else if ("PPG".contentEquals(head)) {
  	tmpw = m.rdWord2I(0);
  	if (tmpw != FLens.a[i])
  	{
  		Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
  		return Result;
  	}
  	FDevices.a[i] = new TDevArray(tmpw);
  	readPG(m,FDevices.a[i],i,tmpw, tab);
  } else if ("DMA".contentEquals(head)) {
  	tmpw = m.rdWord2I(0);
  	if (tmpw != FLens.a[i])
  	{
  		Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
  		return Result;
  	}
  	FDevices.a[i] = new TDevArray(tmpw);
  	readBunched(m,FDevices.a[i],i,tmpw, tab);
  } else if ("INTERRUPT".contentEquals(head)) {
  	// Here the association is added before the count check, so it stays registered even when init
  	// then returns false.
  	addAssoc(TAnyDevice.CPU_DEVICES_Interrupt, i);
  	
  	tmpw = m.rdWord2I(0);
  	if (tmpw != FLens.a[i])
  	{
  		Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
  		return Result;
  	}
  	FDevices.a[i] = new TDevArray(tmpw);
  	readInterrupt(m, FDevices.a[i], i, tmpw, tab);
  } else if ("PRESCALER".contentEquals(head)) {
  	tmpw = m.rdWord2I(0);
  	if (tmpw != FLens.a[i]) {
  		Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
  		return Result;
  	}
  	FDevices.a[i] = new TDevArray(tmpw);
  	readPrescaler(m,FDevices.a[i],i,tmpw, tab); 
  } else if ("PRIORITY".contentEquals(head)) { 
  	tmpw = m.rdWord2I(0);
  	if (tmpw != FLens.a[i])
  	{
  		Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
  		return Result;
  	}
  	FDevices.a[i] = new TDevArray(tmpw);
  	// PRIORITY groups reuse the prescaler reader. Afterwards each device is marked little endian
  	// unless it is big endian, and its IO space names are collected.
  	readPrescaler(m,FDevices.a[i],i,tmpw, tab); 
  	
  	
  	for (; tmpw > 0; tmpw--) { //collect IO space names from the special registers
  		TPrescalerDevice curPrscDev = (TPrescalerDevice) FDevices.a[i].a[tmpw];
  				  
		if (!curPrscDev.getDesc().contains(TCPUDevices.d_BigEndian)) { //Add Little Endian encoding info property
			curPrscDev.setDesc(TAnyDevice.union(curPrscDev.getDesc(), TAnyDevice.CPU_DEVICES_LittleEndian));	
		}
		
		idx = 0;
		// Roles must appear as PE_SPEC_IO_SPACE_NAME_0, _1 and so on, in order within one device;
		// a role out of sequence is skipped and reported in debug mode. Devices are visited from
		// last to first and idx restarts at 0 for each, while all names go into one list.
		for (TSpecial specialReg : curPrscDev.getSpecialRegisters()) {
			if (specialReg.getRole().startsWith("PE_SPEC_IO_SPACE_NAME_")) {
				if (("PE_SPEC_IO_SPACE_NAME_" + String.valueOf(idx)).equalsIgnoreCase(specialReg.getRole())) {
					if (SpecIOSpaceNames == null)
						SpecIOSpaceNames = new TStringList();
					SpecIOSpaceNames.add(specialReg.SpecName);
					idx++;
				} else if (PEDebug.isFSLdebug())
					this.addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Unexpected index of " + specialReg.getRole() + " (expected " + String.valueOf(idx) + ")");
			}
		}
  	}
  } else if ("AnalogCompare".contentEquals(head)){
  	tmpw = m.rdWord2I(0);
  	if (tmpw != FLens.a[i])
  	{
  		Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
  		return Result;
  	}
  	FDevices.a[i] = new TDevArray(tmpw);
  	readAnalogCompare(m, FDevices.a[i], i, tmpw, tab);
  } else if ("UNIVERSAL".contentEquals(head)){
  	tmpw = m.rdWord2I(0);
  	if (tmpw != FLens.a[i])
  	{
  		Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
  		return Result;
  	}
  	FDevices.a[i] = new TDevArray(tmpw);
  	readUniversal(m, FDevices.a[i], i, tmpw, tab);
  } else if ("TIMED_UNIVERSAL".contentEquals(head)) {
  	tmpw = m.rdWord2I(0);
  	if (tmpw != FLens.a[i])
  	{
  		Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
  		return Result;
  	}
  	FDevices.a[i] = new TDevArray(tmpw);
  	readTimingUniversal(m, FDevices.a[i], i, tmpw, tab);
  } else if ("REGISTER".contentEquals(head)) {
  	tmpw = m.rdWord2I(0);
  	if (tmpw != FLens.a[i]) {
  		Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
  		return Result;
  	}
  	addAssoc(TAnyDevice.CPU_DEVICES_RegisterDevice, i);
  	FDevices.a[i] = new TDevArray(tmpw);
  	readControls(m, FDevices.a[i], i, tmpw, tab);
  	// FRegisters records which group index holds the register devices.
  	FRegisters = i;
  } else if ("BLOCK".contentEquals(head)) { 
  	tmpw = m.rdWord2I(0);
  	if (tmpw != FLens.a[i])
  	{
  		Utils_Console.logConsoleError_Internal("Failed to load CPUDB: \"" + m.loadingCpuDbName + "\", number of devices \"" + tmpw + "\" does not match with INI file: " + FLens.a[i]);
  		return Result;
  	}
  	// BLOCK entries are not devices: the group's device array is freed and names are rebuilt
  	// before the dependency lists are read.
  	freeDeviceArray(i); buildNames();
  	SYSTEM_PPOINTER blockedRef = new SYSTEM_PPOINTER(blocked);
  	SYSTEM_PPOINTER blocked3Ref = new SYSTEM_PPOINTER(blocked3);
  	TCpuUniversal_readBlocked(m, blockedRef, blocked3Ref, tmpw, i, tab);
  	blocked = (TDepStructure) blockedRef.val;
  	blocked3 = (TDepStructure) blocked3Ref.val;
  } else if ("Renamed".contentEquals(head)) {
	  // A Renamed header ends the group loop early; it is handled below without reading another
	  // header.
	  break;
  } else {
  	throw ExceptionDelphi.Create("Cannot init CPU model - unknown header: " + head);
  }
  
 }
 // When every group was read without a Renamed header, one more header is read, which may be
 // Renamed.
 if (!"Renamed".contentEquals(head))
	 m.rdHeader(head, false);

 if ("Renamed".contentEquals(head)) {
     if (FRenamedPeripherals == null) {
         FRenamedPeripherals = new TStringList(2);
         FRenamedPeripherals.setSorted(true);
 	     
		 if (PEDebug.isFSLdebug()) {
			 FRenamedPeripherals.duplicates=Classes.TDuplicates.dupError;
		 }
     } else
         FRenamedPeripherals.clear();

     // Each entry has the form name=value, and it is kept only if the value names an existing
     // resource or a CPU variant; otherwise it is logged. Duplicate handling is set to dupError
     // only in debug mode.
     for (tmpw=m.rdWord2I(0); tmpw > 0; tmpw--) {
         String renamedPeripheral = m.rdStr();
         if (renamedPeripheral.length() != 0) {
             if  ( !existRes(Utils_StrList.extractValue(renamedPeripheral)) 
             		&& getCpuVariants().indexOf(Utils_StrList.extractValue(renamedPeripheral)) < 0
            		 ) {
            	  Utils_Console.logConsoleError_Internal("Renamed peripheral (or CPU variant) does not exist: \"" + Utils_StrList.extractValue(renamedPeripheral) + "\", renamed from \"" + Utils_StrList.extractName(renamedPeripheral) + "\" in " + getCpuDatabaseName() + " CPUDB");
             } else
                 FRenamedPeripherals.add(renamedPeripheral);
         }
     }
 }
 
   Result=true;
 } finally {
	  tab.Destroy();
 }
 
 
 // These steps run only after a successful read, because early returns and exceptions leave the
 // method before reaching them.
 devCommonFeaturesArray = new TDevCommonFeatures[fields];
 
 
 if (PEDebug.isFSLdebug()) testAllSelectJoins();
 
 // System clock defaults are set, and then timing is disabled on the system prescaler, if one was
 // found.
 setSystemClockDefaults();
 if (FSystemPresc != null) FSystemPresc.disableTiming();
 
 
 return Result;
}

/**
 * Checks that Select and Join prescalers pair up, starting from the system prescaler with a
 * balance of 1 if it is itself a Select. It returns false when there is no system prescaler or the
 * check fails, and a failure is logged with the collected message.
 */
public boolean testAllSelectJoins() {
	boolean Result = false;
	int Balance = 0;
	StringBuffer ErrMsg = new StringBuffer();
	boolean OK = false;
	
	if (FSystemPresc == null) return false;
	
	Result=true;
	
	if (FSystemPresc.getDesc().contains(TCPUDevices.d_Select)) Balance=1; else Balance=0;
	
	TStringList JoinGroupList;
	
	JoinGroupList = new TStringList();
	
	try {
	
	SYSTEM_PLONGINT balanceRef;
	
	balanceRef = new SYSTEM_PLONGINT(Balance);
	OK=FSystemPresc.checkSelectJoin(balanceRef, ErrMsg, JoinGroupList, FSystemPresc.getDesc().contains(TCPUDevices.d_SpecClkDistr), false);
	Balance = balanceRef.val;
	
	if (!OK) { 
	 Utils_Console.logConsole_Internal("Error in CPUDB \"" + CpuDatabaseName + "\", select and join is not paired " + ErrMsg);
	 Result=false;
	}
	
	
	} finally {
		JoinGroupList.Destroy();
	}
	
	return Result;
}


/**
 * Returns FLASH memory type if the device has no ROM, ROM otherwise
 */
public MemMapView.TMemoryType flashIfNoRom() {
	MemMapView.TMemoryType Result;
	if (getROMsize().compareTo(BigInteger.ZERO) == 0)
		Result = MemMapView.TMemoryType.memFLASH;
	else
		Result = MemMapView.TMemoryType.memROM;
	
	return Result;
}


/**
 * 
 * @param ADCpresc - name of AD converter prescaler 
 */
public void assignTimBoundsToAD(String ADCpresc) {
	
	// Attaches a timing-bounds object naming testAD to the prescaler; callByNameTimingBounds
	// resolves that name back to testAD. A missing prescaler fails an assertion, and the method
	// returns.
	TDevHierarchy dev = searchDev(ADCpresc );
	if (dev == null) {
		DelphiSystem.Assert(false, "assignTimBoundsToAD: ADC prescaler not found: " + ADCpresc);
		return;
	}
	
	dev.setTimBoundsFunc(new TTimingBoundsFC(this, new StringBuffer("testAD")));
}

/**
 * Called after CPU model is initialized to set default ADC bounds
 */
public void initCPUmodel_ADCfreqLimits() {
	
	// Sets the A/D input frequency limits from the ADC_inpfreq_low_limit_Hz and
	// ADC_inpfreq_high_limit_Hz special registers of every A/D prescaler. The limits held before
	// the call act as code defaults. With no A/D prescalers, nothing changes.
	TStringList ADprescalers, Specs = null;
	int Ind, LoRegInd, HiRegInd;
	long DefaultLoFreqFromCode, DefaultHiFreqFromCode;
	int Val = 0;
	
	ADprescalers = getRes(TAnyDevice.CPU_DEVICES_ADconverterPrescaler, TAnyDevice.EMPTY_DEVICE, null);
	
	if (ADprescalers != null) {
		
		DefaultLoFreqFromCode = ADinputFreqLoLimitHz;
		DefaultHiFreqFromCode = ADinputFreqHiLimitHz;
		// The limits are cleared so that the first database value is not mistaken for a
		// conflicting one.
		ADinputFreqLoLimitHz = 0;
		ADinputFreqHiLimitHz = 0;
		
		try {
			// Prescalers are processed from last to first. A value that differs from an earlier
			// nonzero one is logged and then replaces it.
			for (Ind = ADprescalers.count(); Ind > 0; /*NOP*/) {
				Ind--;
				
				Specs = getSpecialRegistersByFunction(ADprescalers.get(Ind), true);
				try {
					LoRegInd = Specs.indexOfName("ADC_inpfreq_low_limit_Hz");
					HiRegInd = Specs.indexOfName("ADC_inpfreq_high_limit_Hz");
					
					if (LoRegInd >= 0) {
						Val = SysUtilsReplacement.strToInt(Specs.getValue(LoRegInd));
						if (ADinputFreqLoLimitHz != 0 && ADinputFreqLoLimitHz != Val)
							Utils_Console.logConsole_Internal("ERROR in CPUDB " + getCpuDatabaseName() + ": contains several different values of ADC_inpfreq_low_limit_Hz. Not supported yet in PE");
						ADinputFreqLoLimitHz = Val;
						
					}
					if (HiRegInd >= 0) {
						Val = SysUtilsReplacement.strToInt(Specs.getValue(HiRegInd));
						if (ADinputFreqHiLimitHz != 0 && ADinputFreqHiLimitHz != Val)
							Utils_Console.logConsole_Internal("ERROR in CPUDB " + getCpuDatabaseName() + ": contains several different values of ADC_inpfreq_high_limit_Hz. Not supported yet in PE");
						ADinputFreqHiLimitHz = Val;
					}
				} finally {
					Specs.Destroy();
				}
				
				// The bounds check is attached to this prescaler if either the database limits
				// gathered so far or the code defaults form a range. For example, database limits
				// 0 and 0 with defaults 100 and 200 still attach it.
				if ((ADinputFreqLoLimitHz < ADinputFreqHiLimitHz) || (DefaultLoFreqFromCode < DefaultHiFreqFromCode)) {
					assignTimBoundsToAD(ADprescalers.get(Ind));
				}
			}
		} finally {
			ADprescalers.Destroy(); 
		}
		// When the database gives no usable range (low not below high) but the defaults do, the
		// defaults are restored. If neither does, the limits stay as read and testAD accepts every
		// value.
		if (ADinputFreqLoLimitHz >= ADinputFreqHiLimitHz && DefaultLoFreqFromCode < DefaultHiFreqFromCode) { /* fall back to default bounds */
			ADinputFreqLoLimitHz = DefaultLoFreqFromCode;
			ADinputFreqHiLimitHz = DefaultHiFreqFromCode;
		}
	}
}



@Override
public void initCPUmodel() {
	// Base initialization runs first, then the A/D limits are derived.
	super.initCPUmodel();
	
	initCPUmodel_ADCfreqLimits();
}



/**
 * Checks the prescaler timing bounds for limits of ADC input frequency
 * 
 * @param Val Prescaler value in sec.
 * @return true if frequency is correct
 */
public boolean testAD(double Val) {
	// Converts the prescaler value to a frequency as getInternalClock()/Val*1e6*8.5 and checks
	// that it lies within the limits; a clock of 8 and Val 4 give 8/4*1e6*8.5 = 17,000,000. A Val
	// within 1e-9 of zero becomes 0, which fails any range with a positive low limit. Without a
	// valid range, every value passes.
	boolean Result = false;
	
	if (ADinputFreqLoLimitHz < ADinputFreqHiLimitHz) {
		if (Math.abs(Val) < 1e-9)
			Val = 0;
		else
			Val = (getInternalClock()/Val*1e6 * 8.5);
	
		Result= Val >= ADinputFreqLoLimitHz && Val <= ADinputFreqHiLimitHz;
	
	} else 
		Result=true; /* CPUDB without limits */

	return Result;
} 
 

/**
 * Only the name testAD is accepted; any other name throws.
 */
public boolean callByNameTimingBounds(String NAME, double Timing) {
	boolean Result = false;
	
	if ("testAD".contentEquals(NAME)) { /*AD*/
		Result=testAD(Timing);
	} else throw ExceptionDelphi.Create("Call by name with incorrect name.");
	
	return Result;
}


}
