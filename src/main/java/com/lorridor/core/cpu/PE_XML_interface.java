/*
 * Builds XML text that describes a CPU's memory map. The code copies the CPU map into a first
 * area. When the CPU's DeltaAddress is positive, it filters the copies into two areas, shifts the
 * second area down by that delta and links mirrors in both directions. It marks used memory, then
 * writes a MemoryMap section with one or two Area sections. Temporary copies are destroyed in an
 * inner finally, and the CPU maps and the storage are destroyed in an outer finally.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_StorageTxt;

import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM_PPOINTER;

public class PE_XML_interface {

/**
 * Returns an empty string when the CPU has no total memory or no memory map.
 */
public static String getXmlCpuMemoryMap( TPE_Sts PE_Sts, TCpu Cpu) 
{
	String Result = "";
    TMemoryDef memMapArea1 = null;
    TMemoryDef memMapArea2 = null;
    TXMLDOC_Storage Strg = null;
    // This check only runs when assertions are enabled.
    assert(Cpu!=null);
    Result="";
    TMemoryDef TotalMem;
    TotalMem = Cpu.getTotalMemory();
	if( TotalMem ==null)
        return Result;
    TMemoryDef CpuMemMap;
    CpuMemMap = Cpu.getMemoryMap();
    if(CpuMemMap ==null)
        return Result;
    TMemoryDef memBlck =null;

    Strg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE_NOHEADER);

   	try { 
        Strg.saveSection( "MemoryMap", false);
        
        memMapArea1 = new TMemoryDef();
   		try { 
   	        memMapArea1.assignMem( CpuMemMap);
   	        // set the used-free flags
   	        // entire address space
	        if( Cpu.AddrRangeChange.DeltaAddress.compareTo( BigInteger.ZERO)>0 ) { // different entire address spaces
	            // filterMemDef works on a pointer to the list and may replace it
                SYSTEM_PPOINTER memMapRef1 = new SYSTEM_PPOINTER( memMapArea1 );
    			MemMapView.filterMemDef( memMapRef1, false, true, false, Cpu.AddrRangeChange);
                memMapArea1 = (TMemoryDef) memMapRef1.val;
	        }
	        
	        
	        // The first area is marked with getUsedMemory(false), and the second area later uses
	        // getUsedMemory(true).
	        MemMapView.setUsedMemory( memMapArea1, Cpu.getUsedMemory(false), true);
   	        // Area 2 is for not immediately mapped
        if( Cpu.AddrRangeChange.DeltaAddress.compareTo( BigInteger.ZERO)>0 ) { // different entire address spaces
   	        memMapArea2 = new TMemoryDef();
   	        memMapArea2.assignMem( CpuMemMap);
            SYSTEM_PPOINTER memMapRef2 = new SYSTEM_PPOINTER( memMapArea2 );
            MemMapView.filterMemDef( memMapRef2, false, false, true, Cpu.AddrRangeChange);
            memMapArea2 = (TMemoryDef) memMapRef2.val;
        	
        	memBlck = memMapArea2;
        	while( memBlck!=null) {
	        	// Each block start is lowered by the delta. For example, a start of 0x10000 with a
	        	// DeltaAddress of 0x8000 becomes 0x8000.
	        	memBlck.StartAddr = memBlck.StartAddr.subtract( Cpu.AddrRangeChange.DeltaAddress) ;
	        	memBlck = memBlck.Next;
        	}
        	// Used memory is applied after the shift, so it is matched against the lowered start
        	// addresses.
        	MemMapView.setUsedMemory( memMapArea2, Cpu.getUsedMemory(true), true);
            if(memMapArea1!=null && memMapArea2!=null) {
                  // Mirror links are fixed in both directions: from area 1 to area 2 using the
                  // delta, then back using zero.
                  MemMapView.fixMirrorLinks(memMapArea1,memMapArea2, Cpu.AddrRangeChange.DeltaAddress);
	        	      MemMapView.fixMirrorLinks(memMapArea2,memMapArea1, BigInteger.ZERO);
            }
        }
	       
	    
        Strg.saveSection( "Area", false);
        // A positive delta names the first area after Range1Name. Otherwise the area covers the
        // entire address space.
        if( Cpu.AddrRangeChange.DeltaAddress.compareTo(  BigInteger.ZERO)>0 ) {
	        Strg.saveString( "AreaName", Cpu.AddrRangeChange.Range1Name.toString() );	        	
        } else {
	        Strg.saveString( "AreaName", "ENTIRE ADDRESS SPACE" );
        }
        if( memMapArea1 !=null)
            memMapArea1.saveXmlDescription(Strg);
        Strg.saveSectionEnd( "", "Area", false);

        // second area:
        if( memMapArea2 !=null) {
            Strg.saveSection( "Area", true);
	        Strg.saveString( "AreaName", Cpu.AddrRangeChange.Range2Name.toString() );
	        memMapArea2.saveXmlDescription(Strg);
	        Strg.saveSectionEnd( "", "Area", false);
        }

	   	} finally {

            // The copies are released here even if writing the XML throws.
            if(memMapArea1!=null)
                memMapArea1.destroyAll();
            if(memMapArea2!=null)
                memMapArea2.destroyAll();
        }
	    Strg.saveSectionEnd( "", "MemoryMap", false);
	    // Result is assigned only after every section is closed, so an exception leaves nothing to
	    // return.
	    Result = Strg.getData().getTextStr();
   	} finally {

        // The maps obtained from Cpu are destroyed here, so this method treats them as its own.
        CpuMemMap.destroyAll();
        Strg.Destroy();
        TotalMem.destroyAll();
    }
	return Result;
}

}
