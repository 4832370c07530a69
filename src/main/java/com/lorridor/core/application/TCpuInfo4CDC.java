/*
 * Takes a snapshot of one TCpu for later lookups: its component type, family and database version,
 * plus three name-keyed tables of peripheral info. The TCpu constructor sorts register-device
 * resources into pins and interrupts or non-visible peripherals, and keeps visible peripherals in
 * a table of their own. It then attaches special-register lists to the visible and non-visible
 * entries. fixPeripheralCaseSensitiveName later maps a wrongly cased name back to its stored
 * spelling through a lowercase index that is built on first use.
 */
package com.lorridor.core.application;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TCpuInfo4CDC extends TObject {
@NonNull
public final StringBuffer CompType = new StringBuffer();
@NonNull
public final StringBuffer Family = new StringBuffer();
@NonNull
public final StringBuffer CPUDBversion = new StringBuffer();

/**
 * Keyed by peripheral name; the constructor fills these three maps and nothing shown changes them
 * afterwards.
 */
private Map<String, TPeripheralInfo4CDC> visiblePeripherals = new HashMap <String, TPeripheralInfo4CDC>();
private Map<String, TPeripheralInfo4CDC> unVisiblePeripherals = new HashMap <String, TPeripheralInfo4CDC>();
private Map<String, TPeripheralInfo4CDC> pinsAndInterrupts = new HashMap <String, TPeripheralInfo4CDC>();

/**
 * Lazily built lowercase-to-original index; null until the first lookup that misses every map.
 */
private Map<String, String> caseSensitiveNames = null;

public void _init() {
if(_init_called) return;
super._init();
}

public TCpuInfo4CDC() {_init();}



/**
 * The StringBuffers are copied by content, but the three maps are shared by reference with the
 * origin. caseSensitiveNames is not copied, so a clone builds its own index when it first needs
 * one.
 */
public void _copy(TCpuInfo4CDC _origin)
{
this.CompType.setLength(0);
this.CompType.append( _origin.CompType);
this.Family.setLength(0);
this.Family.append( _origin.Family);
this.CPUDBversion.setLength(0);
this.CPUDBversion.append( _origin.CPUDBversion);
this.visiblePeripherals   = _origin.visiblePeripherals ;
this.unVisiblePeripherals   = _origin.unVisiblePeripherals ;
this.pinsAndInterrupts   = _origin.pinsAndInterrupts ;
}

public Object _clone()
{
TCpuInfo4CDC dest;
dest = new TCpuInfo4CDC();
dest._copy(this);
return dest;
}

/**
 * Each entry must not have SpcRegs yet; it receives the CPU's special registers for its name,
 * looked up with function selector 2.
 */
private static void create_getPrphSpecRegs(Map<String, TPeripheralInfo4CDC> peripherals, TCpu Cpu) {
for( Map.Entry<String, TPeripheralInfo4CDC> entry : peripherals.entrySet() ) {
  DelphiSystem.Assert(entry.getValue().SpcRegs == null, "getPrpgSpecRegs: PrphInfo.SpcRegs = nil");
  entry.getValue().SpcRegs = Cpu.getSpecialRegistersByFunction( entry.getKey(), 2);
}
}

public TCpuInfo4CDC(TCpu Cpu) {
Set<TAnyDevice.TCPUDevices> curPrphAttr;

int FInd = 0;

TPeripheralInfo4CDC prphInfo;

_init();

assert( Cpu != null );

this.CompType.setLength(0);
this.CompType.append(Cpu.getCompType());
this.Family.setLength(0);
this.Family.append(Cpu.getFamily());
this.CPUDBversion.setLength(0);
this.CPUDBversion.append(Cpu.getDBVersion());

// Visible peripherals only get a name-keyed entry here; their parents are never collected.
TStringList peripherals = Cpu.getRes( (TAnyDevice.CPU_DEVICES_Visible), TAnyDevice.EMPTY_DEVICE, null);
for(String peripheral:peripherals)
  this.visiblePeripherals.put(peripheral, new TPeripheralInfo4CDC());
peripherals = Cpu.getRes( TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Visible_RegisterDevice, null);
for(String peripheral:peripherals){
  Set<TAnyDevice.TCPUDevices> PrphAttr = Cpu.getResAttr(peripheral);
  // Resources carrying the d_Prescaler attribute are skipped entirely and appear in no map.
  if( PrphAttr.contains(TAnyDevice.TCPUDevices.d_Prescaler) ) continue;
  prphInfo = new TPeripheralInfo4CDC();
  prphInfo.Fathers= Cpu.getFathers(peripheral, TAnyDevice.EMPTY_DEVICE);
  FInd = prphInfo.Fathers.count();
  // drop fathers that are plain interrupts
  while( --FInd >= 0 ) {
    curPrphAttr = TAnyDevice.intersect(Cpu.getResAttr( prphInfo.Fathers.get(FInd)), TAnyDevice.CPU_DEVICES_Interrupt_Pin_PinSignal);
    if( curPrphAttr.equals(TAnyDevice.CPU_DEVICES_Interrupt) )
      prphInfo.Fathers.delete(FInd);
  }
  // An empty father list becomes null, which the interrupt branch below tests.
  if( prphInfo.Fathers.count() == 0 )
    prphInfo.Fathers = null;
  // Pins and pin signals are always kept. Interrupts are kept only if they still have a
  // non-interrupt father, otherwise they are destroyed. Everything else counts as non-visible.
  if( PrphAttr.contains(TAnyDevice.TCPUDevices.d_Pin) || PrphAttr.contains(TAnyDevice.TCPUDevices.d_PinSignal) )
    this.pinsAndInterrupts.put( peripheral, prphInfo);
  else if( PrphAttr.contains(TAnyDevice.TCPUDevices.d_Interrupt) )
    if( prphInfo.Fathers != null)
      this.pinsAndInterrupts.put( peripheral, prphInfo);
    else prphInfo.Destroy();
  else this.unVisiblePeripherals.put( peripheral, prphInfo);
}
// Entries in pinsAndInterrupts get no special-register list.
create_getPrphSpecRegs(this.visiblePeripherals, Cpu);
create_getPrphSpecRegs(this.unVisiblePeripherals, Cpu);
}

/**
 * The maps are released without destroying their entries. After this call getVisiblePeripherals
 * returns null.
 */
public void Destroy()
{
super.Destroy();
this.visiblePeripherals = null;
this.unVisiblePeripherals = null;
this.pinsAndInterrupts = null;
}
@Nullable
Collection<String> getVisiblePeripherals()    {return (this.visiblePeripherals == null) ? null : (this.visiblePeripherals).keySet();}
@Nullable
TPeripheralInfo4CDC getInfoAboutVisiblePeripheral(String peripheralName)    {return this.visiblePeripherals.get(peripheralName);}
@Nullable
TPeripheralInfo4CDC getInfoAboutNonVisiblePeripheral(String peripheralName)    {return this.unVisiblePeripherals.get( peripheralName);}
@Nullable
TPeripheralInfo4CDC getInfoAboutPinsAndInterrupts(String peripheralName)    {return this.pinsAndInterrupts.get( peripheralName);}
/**
 * Returns null when the name already matches a key exactly, or when no case-insensitive match
 * exists. For example, with a stored key "ADC", the input "adc" returns "ADC" and "ADC" returns
 * null. Visible names are indexed last, so they win if two maps hold names that differ only in
 * case.
 */
@Nullable
String fixPeripheralCaseSensitiveName(String peripheral)    {
if( this.visiblePeripherals.get( peripheral) != null ) return null;
if( this.unVisiblePeripherals.get( peripheral) != null ) return null;
if( this.pinsAndInterrupts.get( peripheral) != null )  return null;
if( this.caseSensitiveNames == null ) {
  this.caseSensitiveNames = new HashMap<String, String>();
  for( String peripheralName : pinsAndInterrupts.keySet() ) {
    caseSensitiveNames.put(peripheralName.toLowerCase(Locale.ENGLISH), peripheralName);
  }
  for( String peripheralName : unVisiblePeripherals.keySet() ) {
    caseSensitiveNames.put(peripheralName.toLowerCase(Locale.ENGLISH), peripheralName);
  }
  for( String peripheralName : visiblePeripherals.keySet() ) {
    caseSensitiveNames.put(peripheralName.toLowerCase(Locale.ENGLISH), peripheralName);
  }
}
return caseSensitiveNames.get(peripheral.toLowerCase(Locale.ENGLISH));
}
} /* class TCpuInfo4CDC */
