/*
 * Extends a data-driven CPU model with an optional memory map definition loaded from an XML file
 * during initCPUmodel. If the file is found, the total memory and memory map queries are answered
 * from it; otherwise they fall back to the superclass. Destroy releases the definition before the
 * inherited teardown.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.cpu.MemMapDef;
import com.lorridor.core.cpu.TMemoryDef;
import com.lorridor.core.cpu.TMemoryMapDefinition;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;

public class TGenericDataDrivenCpuModel extends TGenericDataDrivenCpuModel_Pred4ADC {
  public void _init() {
    if (_init_called) {
      return;
    }
    super._init();
  }

  /**
   * Null until initCPUmodel finds a definition file, and null again after Destroy; both getters
   * test it to choose their source.
   */
  public TMemoryMapDefinition FMemoryMapDefinition;

  public  TGenericDataDrivenCpuModel(@NonNull IComponentReference compRef, @NonNull TPE_Sts PE_Sts) {
    super(compRef, PE_Sts);
    _init();
  }

  public  TGenericDataDrivenCpuModel(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) {
    super(cpuRef, PE_Sts, NoBean);
    _init();
  }

  public void Destroy() {
    SysUtils.DestroyNotNil(FMemoryMapDefinition);
    FMemoryMapDefinition = null;
    super.Destroy();
  }

  public void initCPUmodel() {
    String relFileName;
    super.initCPUmodel();
    // loaded definition from the component's directory if present
    relFileName = String.valueOf(getComponentSubDirectory()) + getCpuDatabaseName()
                   + "_MemMapDef.xml";
    // A definition in the component's own subdirectory wins, and the shared CPUs folder is tried
    // only when none exists there; for example, database name X gives CPUs\X_MemMapDef.xml.
    if (!Idea2Text.sysfileExists(relFileName, this)) {
      // use default data if specific definition missing
      relFileName = "CPUs\\" + getCpuDatabaseName() + "_MemMapDef.xml";
    }
    if (Idea2Text.sysfileExists(relFileName, this)) {
      // initCPUmodel may load the definition only once per instance, so a second call after a
      // successful load fails this assertion.
      DelphiSystem.Assert(FMemoryMapDefinition == null,
         "TGenericDataDrivenCpuModel.initCPUmodel: FMemoryMapDefinition = nil");
      FMemoryMapDefinition = MemMapDef.loadMemMapDef(this, relFileName, AddrRangeChange);
    }
  }


  //Return total memory size
  public TMemoryDef getTotalMemory() {
    if (FMemoryMapDefinition != null) {
      return FMemoryMapDefinition.getTotalAddressRange();
    } else {
      return super.getTotalMemory();
    }
  }

  public TMemoryDef getMemoryMap() {
    if (FMemoryMapDefinition != null) {
      return FMemoryMapDefinition.getMemoryMap(this);
    } else {
      return super.getMemoryMap();
    }
  }

}
