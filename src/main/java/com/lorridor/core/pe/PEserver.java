/*
 * Builds an XML list of the processor derivatives supported by the repository's processor
 * components and writes it to the system config folder only when it differs from the copy already
 * on disk. It also runs the one-time initialization chain of the modules this code depends on. The
 * generator sorts components by name and builds one CPU block per variant. It then sorts those
 * blocks by variant name, compares the result with the loaded file, and saves only on a
 * difference. SupportedDerivatives is flagged as being updated for the whole run.
 */
package com.lorridor.core.pe;

import com.lorridor.core.PEApi;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpu.CDB;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.db.SupportedDerivatives;
import com.lorridor.core.project.Project;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.Nullable;

import java.util.Collection;
import java.util.Iterator;

import mhc.runtime.pas.SYSTEM;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

public class PEserver {
    /**
     * Set before any dependency is initialized, so a re-entrant call to initializeModule returns
     * at once.
     */
    static boolean PEserver_loaded = false;
    
/**
 * Synchronized on the class, so only one generation runs at a time; cancellation or an unchanged
 * result returns without writing.
 */
public static synchronized void generateSupportedDerivativesConfiguration(TPE_Sts PE_Sts,String SaveSysDir, @Nullable IProgressMonitor monitor)
{
  int Ind;
  IComponentReference ComponentRef;
  TStringList DeriList_XML = new TStringList(), XmlStrList = new TStringList();
  IProcessorDBInfo PEcpuDBinfo;
  Collection<String> variants;
  String deriStr,MasterToolCPUname;
  TStringList CmpStrList = null,DeriXmlDescr;
  Collection<IComponentReference> cl;
  // Sorted list with duplicates ignored, so components are visited in name order and a repeated
  // name is not added twice.
  TStringList l=new TStringList(2);
  l.setSorted(true);
  l.duplicates = Classes.TDuplicates.dupIgnore;
  
  // Set before the try and cleared in its finally, so the flag is reset on early return,
  // cancellation or exception.
  SupportedDerivatives.setBeingUpdated(true);
  SubMonitor submon=SubMonitor.convert(monitor);
  try {
    XmlStrList.add("<SupportedDerivatives filever=\"1.003\">");
    XmlStrList.add("<!--List of PE supported derivatives, this file is generated from PE-->");
    cl=PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().getAllProcessorComponents();
    for(Iterator<IComponentReference> ptr=cl.iterator();ptr.hasNext();) {
        IComponentReference compRef=ptr.next();
        l.addObject(compRef.getName(),compRef);
    }
    l.setSorted(false);
    // One work unit per listed component, including unsupported ones.
    submon.beginTask("Updating database of supported processors", cl.size());
    for(Ind=0;Ind<l.count();Ind++)
    {
        // Returning here writes nothing; the finally still frees the lists and clears the flag.
        if(submon.isCanceled()) return;
        ComponentRef = (IComponentReference)l.getObject(Ind);
        assert(ComponentRef!=null);
        submon.subTask("Updating "+ComponentRef.getName());
        // Unsupported components get no DB info and so contribute no CPU entries.
        if(ComponentRef.isUnsupported()) {
            PEcpuDBinfo = null;
        }else {
            PEcpuDBinfo = ComponentRef.getProcessorDBInfo();
        }
        if (PEcpuDBinfo != null)
        {
          variants = PEcpuDBinfo.getCpuVariants();
          if(variants != null) {
              Iterator<String> ptr=variants.iterator();
              while(ptr.hasNext()) {
                  deriStr = ptr.next();
                  assert(deriStr!=null);
                  DeriXmlDescr=new TStringList();

                  // A component with two variants yields two CPU blocks that both name the same
                  // BEAN and CPUDB file.
                  DeriXmlDescr.add("<CPU vrnt=\""+deriStr+"\">");
                  DeriXmlDescr.add("  <BEAN name=\"" + ComponentRef.getName() + "\"/>");
                  DeriXmlDescr.add("  <CPUDB file=\"" + PEcpuDBinfo.getCPUDB_FileName() + "\" fam=\"" + PEcpuDBinfo.getFamily() + "\" subFam=\"" + PEcpuDBinfo.getSubFamily4Display() + "\" prod=\"" + PEcpuDBinfo.getProducer() + "\"/>");
                  MasterToolCPUname = PEcpuDBinfo.getMasterToolName(deriStr);
                  // The MASTER_TOOL element appears only when a master tool name exists for this
                  // variant.
                  if (MasterToolCPUname != null)
                    DeriXmlDescr.add("  <MASTER_TOOL CPUname=\"" + MasterToolCPUname + "\"/>");
                  DeriXmlDescr.add("</CPU>");
                  // The block is stored as the object under its variant name, so the sort below
                  // orders output by variant rather than by component.
                  DeriList_XML.addObject(deriStr, DeriXmlDescr);
              }
          }
        }
        submon.worked(1);
    }
    
    
    DeriList_XML.sort();
    // Blocks follow the two header lines in variant order, and the closing tag is appended last.
    for(Ind=0;Ind<DeriList_XML.count();Ind++) XmlStrList.addStrings((TStringList)DeriList_XML.getObject(Ind));
    XmlStrList.add("</SupportedDerivatives>");
    //loading old version of config file
    CmpStrList = Config.loadAllUsersConfigFile("Config\\SupportedDerivatives.xml");
    if( CmpStrList != null) {
        try {
            // An identical list means nothing is saved; the inner finally destroys the loaded list
            // on both paths.
            if( Utils_StrList.compareStringLists(XmlStrList, CmpStrList)) return; //if the same, do not save, exit
        }finally {
            CmpStrList.Destroy();
        }
    }
    // Checked again so a cancellation during comparison still skips the write.
    if(submon.isCanceled()) return;
    //saving new generated config file - always to system folder
    Idea2Text.saveToFileEnh(PE_Sts,XmlStrList,SaveSysDir+"Config\\SupportedDerivatives.xml",false,true);
  }finally {
    SupportedDerivatives.setBeingUpdated(false);
    // Frees the per-variant lists held as objects before dropping the container.
    Utils_Mem.freeStringsWithObjects(DeriList_XML);
    DeriList_XML = null;
    if(XmlStrList != null) XmlStrList.Destroy();
    submon.done();
  }
}
    @Deprecated
    public static void main(String[] args) {
        initializeModule();
    }
    /**
     * Modules are initialized in this fixed sequence, from the runtime and utility modules up to
     * project and syntax support.
     */
    public static void initializeModule() {
        if(PEserver_loaded) return;
        PEserver_loaded=true;

        SYSTEM.initializeModule();
        PEtypes.initializeModule();
        TPE_Sts.initializeModule();
        Classes.initializeModule();
        Utils_Convert.initializeModule();
        Utils_StorageTxt.initializeModule();
        Utils_Text.initializeModule();
        SysUtils.initializeModule();
        Utils.initializeModule();
        Utils_StrList.initializeModule();
        Utils_Mem.initializeModule();
        Utils_Files.initializeModule();
        Devices.initializeModule();
        Config.initializeModule();
        Beans.initializeModule();
        CpuComponents.initializeModule();
        Idea2Text.initializeModule();
        PE_Compiler.initializeModule();
        CDB.initializeModule();
        Utils_System.initializeModule();
        
        Cmpnts.initializeModule();
        ErrorAdapter.initializeModule();
        
        Project.initializeModule();
        
        SimpleSyntax.initializeModule();
    }

    
}
