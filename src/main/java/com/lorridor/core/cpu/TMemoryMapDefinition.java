/*
 * Reads a memory map definition from a text storage and turns it into a memory layout for a given
 * CPU. The definition holds an address range, up to two areas (a physical area 0 and a linear
 * logical area 1 placed at an offset) and a list of block definitions. load walks the nested
 * sections in a fixed order. A MemoryMapReference entry makes it hand over to loadFromFile, which
 * opens the referenced package file, sets fileName while loading, and calls load again. Every
 * check goes through reportLoadError: errors set FLoadError, which makes load return false, while
 * warnings only log. getMemoryMap merges the active instances of the loaded blocks, and
 * getTotalAddressRange and getAddrChangeDef expose the loaded area values.
 */
package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.pe.TAddrChangeDef;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PPOINTER;

//---------------------------------------------------------------------------
//   TMemoryMapDefinition
//---------------------------------------------------------------------------
public class TMemoryMapDefinition extends TObject  
{
  
  /**
   * Assigned by getMemoryMap; reportLoadError uses its component type as the message prefix when
   * fileName is empty.
   */
  public TCpu Cpu;
  
  //--- Address range definition:
  public BigInteger AddressRange_Address64 = BigInteger.ZERO;
  public BigInteger AddressRange_Size = BigInteger.ZERO;
  /**
   * The constructor sets it to 8 and load reports an error for anything lower; each block receives
   * this value when it is created.
   */
  public byte AddressRange_NumBitsInAddressableUnit;
  
  //--- Area 0 definition (physical mem):
  public BigInteger Area0_Address = BigInteger.ZERO;
  public BigInteger Area0_Size = BigInteger.ZERO;
  public @NonNull String Area0_Name = "";
  
  //--- area 1 definition (linear logical space connected with this area):
  public BigInteger Area1_Address = BigInteger.ZERO;
  /**
   * load requires it to be at least Area0_Size, so the linear area starts after the physical one;
   * it is reused as the total-size base in getTotalAddressRange and as DeltaAddress in
   * getAddrChangeDef.
   */
  public BigInteger Area1_OffsetToLinearize = BigInteger.ZERO;
  public BigInteger Area1_Size = BigInteger.ZERO;
  public @NonNull String Area1_Name = "";
  /**
   * Zero means no requirement; getAddrChangeDef copies both type fields only when at least one of
   * them is non-zero.
   */
  public int Area1_RequiredMemType;
  public int Area1_ForbiddenMemType;
  
  //--- block definition:
  public TObjectList FMemBlocks;//TMemMapDefBlock
  
  /////////////////////////////////////////////////////////////////////////////
  //Load error detection and control
  //File name of file being loaded, used as identifier of file in error messages
  public @Nullable String fileName;
  
  //Set when an error was reported during loading
  public boolean FLoadError = false;

  @Override
  public void _init()
  {
    // Guard so that a repeated call does not reset fields that are already initialised.
    if (_init_called) return;
    super._init();
    // An empty name makes reportLoadError fall back to the CPU component type.
    fileName = "";
  }

  public void _copy(TMemoryMapDefinition _origin)
  {
    Cpu = _origin.Cpu;
    AddressRange_Address64 = _origin.AddressRange_Address64;
    AddressRange_Size = _origin.AddressRange_Size;
    AddressRange_NumBitsInAddressableUnit = _origin.AddressRange_NumBitsInAddressableUnit;
    Area0_Address = _origin.Area0_Address;
    Area0_Size = _origin.Area0_Size;
    Area0_Name = _origin.Area0_Name;
    Area1_Address = _origin.Area1_Address;
    Area1_OffsetToLinearize = _origin.Area1_OffsetToLinearize;
    Area1_Size = _origin.Area1_Size;
    Area1_Name = _origin.Area1_Name;
    Area1_RequiredMemType = _origin.Area1_RequiredMemType;
    Area1_ForbiddenMemType = _origin.Area1_ForbiddenMemType;
    // Only the reference to the block list is copied, so both objects then share one list, and
    // Destroy on either of them destroys it.
    FMemBlocks = _origin.FMemBlocks;
    fileName = _origin.fileName;
    FLoadError = _origin.FLoadError;
  }
  
  /////////////////////////////////////////////////////////////////////////////
  public TMemoryMapDefinition()
  {
    _init();
	    AddressRange_Address64=BigInteger.ZERO;
	    // The default range and area 0 are both 65536 units, so a definition without Area sections
	    // passes the coverage check.
	    AddressRange_Size = BigInteger.valueOf(64*1024);
	    AddressRange_NumBitsInAddressableUnit = 8;
	    Area0_Address = BigInteger.ZERO;
	    Area0_Size = BigInteger.valueOf(64*1024);
	  
	  // The list is created as owner of its blocks; the block loop in load relies on this when it
	  // adds new blocks.
	  FMemBlocks = TObjectList.create(true);
  }

  

  @Override
  public void Destroy()
  {
    // Because the list owns its blocks, this frees the block definitions too.
    SysUtils.DestroyNotNil(FMemBlocks);
    FMemBlocks = null;
    
    super.Destroy();
  }
  

  //Used for file loading error reporting
  public void reportLoadError(boolean isError, final String errMsg, TAbstractStorage strg)
  {
    // Stays empty when no storage is given, as in the calls from loadFromFile, so no position is
    // appended to the message.
    String storagePos = "";

    // Message target is the file being loaded, otherwise the CPU component type; it stays empty
    // when neither is available.
    String tgtInfo = UtilsText.safeString(fileName);
    if (tgtInfo.length() == 0)
    {
      if (Cpu != null) tgtInfo = Cpu.getCompType();
    }

    if (strg != null)
    {
      storagePos = "; "+strg.getCurrentPositionDescription();
    }

    if (isError)
    {
      // Only errors mark the load as failed; warnings are logged and leave the result of load
      // unchanged.
      FLoadError = true;
      Utils_Console.logConsoleError_Internal("ERROR in " + tgtInfo + ": " + errMsg + storagePos);
    }
    else
    {
      Utils_Console.logConsole_Internal("Warning from " + tgtInfo + ": " + errMsg + storagePos);
    }
  }
  
  //---------------------------------------------------------------------------
  public boolean load(@NonNull IPackageFilter packageFilter, TAbstractStorage Strg)
  {
    boolean MemMapDefTag = false;
    TMemMapDefBlock Block = null;
    long TmpInt = 0;
  
    // Reset so that an error from an earlier load does not make this one fail.
    FLoadError = false;
    boolean Result = false;
    
    // When there is no MemoryMap section, the method returns false without logging anything.
    if (Strg.loadCorrectSection("MemoryMap"))
    {
      //--- reference to another file in package
      if (Strg.isCorrectName("MemoryMapReference"))
      {
        String refFile = Strg.loadString("MemoryMapReference", "");
        String curFileName = fileName;
       
        // A reference can only be resolved when fileName was set, which loadFromFile does before
        // it calls load.
        assert(curFileName != null);
        String curDir = SysUtilsReplacement.extractFilePath(curFileName);
        
        //Go one directory up if it is needed (probably rare case)
        while ((refFile.startsWith("..\\") || refFile.startsWith("../")) && (!curDir.isEmpty()))
        {
          curDir = Utils_Files.dirUp(curDir);
          refFile = refFile.substring(3);
        }
        //Only "dir + file without ext" => add ext
        refFile = curDir + refFile + SysUtilsReplacement.extractFileExt(curFileName);
        
        // The referenced file is loaded with a fresh FLoadError and fileName, and its result is
        // returned in place of this section's.
        return loadFromFile(packageFilter, refFile);
      }
      else
      {
        
        // The wrapper section is optional; the flag records whether its end must be skipped at the
        // end of the method.
        MemMapDefTag = Strg.loadCorrectSection("MemoryMapDefinition");
        //--- address range
        if (Strg.loadCorrectSection("AddressRange"))
        {
          // Each loader takes the current field as its default, so a missing key keeps the value
          // set by the constructor or by an earlier load.
          AddressRange_Address64 = Strg.loadBigInteger("Address", AddressRange_Address64);
          if (AddressRange_Address64.compareTo(BigInteger.ZERO) != 0) 
            reportLoadError(true, "Address range should start at 0, other address not supported", Strg);
          
          AddressRange_Size = Strg.loadBigInteger("Size", AddressRange_Size);
          if (AddressRange_Size.compareTo(BigInteger.ZERO) <= 0) 
            reportLoadError(true, "Address range size should be > 0", Strg);
          
          AddressRange_NumBitsInAddressableUnit = (byte) Strg.loadInteger("NumBitsInAddressableUnit", AddressRange_NumBitsInAddressableUnit);
          if (AddressRange_NumBitsInAddressableUnit < 8) 
            reportLoadError(true, "NumBitsInAddressableUnit should be >= 8", Strg);
          
          //--- memory area 0
          if (Strg.loadCorrectSection("Area"))
          {
            // Areas are told apart by their order in the file; Index is only checked, not used to
            // pick the area.
            TmpInt = Strg.loadInteger("Index", 0);
            if (TmpInt != 0) reportLoadError( true, "First area must have index = 0", Strg);
            
            Area0_Name = StringPool.intern(Strg.loadString("AreaName", Area0_Name));
            
            Area0_Address = Strg.loadBigInteger("Address", Area0_Address);
            if (Area0_Address.compareTo(BigInteger.ZERO) != 0) 
              reportLoadError(true, "Area0 address should start at 0, other address not supported", Strg);
            
            Area0_Size = Strg.loadBigInteger("Size", Area0_Size);
            if (Area0_Size.compareTo(BigInteger.ZERO) <= 0) 
              reportLoadError(true, "Area0 size should be > 0", Strg);
            
            // Reports an error when area 0 is larger than the whole address range.
            if (Area0_Size.compareTo(AddressRange_Size) > 0) 
              reportLoadError(true, "Area0.Size should be < AddressRange.Size", Strg);
            
            Strg.skipUntilSectionEnd("","Area");
          }
          
          //--- memory area 1
          if (Strg.loadCorrectSection("Area"))
          {
            TmpInt = Strg.loadInteger("Index", 1);
            if (TmpInt != 1) 
              reportLoadError(true, "Second area must have index = 1", Strg);
            
            Area1_Name = StringPool.intern(Strg.loadString("AreaName", Area1_Name));
            
            Area1_Address = Strg.loadBigInteger("Address", Area1_Address);
            Area1_Size = Strg.loadBigInteger("Size", Area1_Size);
            if (Area1_Size.compareTo(BigInteger.ZERO) <= 0) 
              reportLoadError(true, "Area1 size should be > 0", Strg);
            
            if (Area1_Size.compareTo(AddressRange_Size) > 0)
              reportLoadError(true, "Area1 size should be < AddressRange.Size", Strg);
            
            Area1_OffsetToLinearize = (Strg.loadBigInteger("OffsetToLinearize", Area1_OffsetToLinearize));
            // For example, an Area0_Size of 0x10000 with an offset of 0x8000 is reported as an
            // error.
            if (Area1_OffsetToLinearize.compareTo(Area0_Size) < 0)
              reportLoadError(true, "OffsetToLinearize must be >= Size of Area0", Strg);
            
            //--- Required memory block type for linearized blocks (512 = code, 1024 = data)
            String StrVal = Strg.loadCorrectString("BlockTypeRequired", "");
            // An empty value or NONE leaves the field unchanged (zero unless it was set before);
            // an unknown value only gives a warning.
            if (StrVal.length() != 0) 
            {
              if (StrVal.equalsIgnoreCase("CODE")) Area1_RequiredMemType = 512;
              else if (StrVal.equalsIgnoreCase("DATA")) Area1_RequiredMemType = 1024;
              else if (!StrVal.equalsIgnoreCase("NONE")) 
                reportLoadError(false, "Unsupported BlockTypeRequired value = " + StrVal, Strg);
            }
    
            StrVal = Strg.loadCorrectString("BlockTypeForbidden", "");
            if (StrVal.length() != 0) 
            {
              if (StrVal.equalsIgnoreCase("CODE")) Area1_ForbiddenMemType = 512;
              else if (StrVal.equalsIgnoreCase("DATA")) Area1_ForbiddenMemType = 1024;
              else if (!StrVal.equalsIgnoreCase("NONE")) 
                reportLoadError( false, "Unsupported BlockTypeForbidden value = " + StrVal, Strg);
            }
            
            Strg.skipUntilSectionEnd("","Area");
            
          //Check if AddrRange is covered by Area0 or Area1
            if (( (Area1_Size.compareTo(AddressRange_Size) != 0) ) && ( (Area0_Size.compareTo(AddressRange_Size) != 0) ))
              reportLoadError(false, "AddressRange.Size does not match with any Area.Size. E.g. there is some space in \"AddressRange\" not supported by any Area", Strg);
          }
          else
          {
            // With only one area, that area alone must cover the range.
            if ( (Area0_Size.compareTo(AddressRange_Size) != 0) )
              reportLoadError(false, "AddressRange.Size does not match with Area[0].Size", Strg);
          }
        
          Strg.skipUntilSectionEnd("","AddressRange");
        }
        
        //--- block definition
        if (Strg.loadCorrectSection("MemoryBlocksDefinition"))
        {
          while (Strg.loadCorrectSection("Block"))
          {
            // Each Block section creates one definition that uses the addressable-unit width
            // loaded above. It is added to the owning list before Block.load, so the list frees it
            // even if loading throws.
            Block = new TMemMapDefBlock(this, AddressRange_NumBitsInAddressableUnit);
            FMemBlocks.add(Block); //ownership transfered to list
            Block.load(Strg);
            Strg.skipUntilSectionEnd("","Block");
          }
          
          Strg.skipUntilSectionEnd("","MemoryBlocksDefinition");
        }
        else
        {
          // A missing blocks section counts as an error, so load returns false.
          reportLoadError( true, "MemoryBlocksDefinition section tag not found", Strg);
        }

        // Section ends are skipped in the reverse order of opening, so that the storage position
        // ends up after MemoryMap.
        if (MemMapDefTag) Strg.skipUntilSectionEnd("","MemoryMapDefinition");
        Strg.skipUntilSectionEnd("","MemoryMap");
    
        if (!FLoadError) Result = true;
      }
    }
    
    return Result;
  }

  /*
   * Load definitions from file in package 
   */
  public boolean loadFromFile(@NonNull IPackageFilter packageFilter, @NonNull final String relFileName)
  {
    boolean Result = false;
    boolean loadErr;
    
    try
    {
      // The storage is built over a package input stream; a null storage is reported as a load
      // error and the method returns false.
      TAbstractStorage Strg = Utils_StorageTxt.createStorageFromInputStream(Idea2Text.openSysInputStream(relFileName, packageFilter));
      if (Strg != null)
      {
        try
        {
          // fileName is set only while load runs, so that messages and reference resolution use
          // it. It is cleared afterwards, so later messages fall back to the CPU type.
          fileName = relFileName;
          loadErr = load(packageFilter, Strg);
          if (loadErr) Result = true;
          fileName = null;
        }
        finally
        {
          // The storage is destroyed even when load throws.
          if (Strg != null) Strg.Destroy();
        }
      }
      else
      {
        fileName = relFileName; //somehow inaccurate, if reference to external file was used
        reportLoadError(true, "Filed to load file: " + relFileName, null);
      }
    }
    catch (ExceptionDelphi E)
    {
      reportLoadError(true, "Filed to load file: " + relFileName, null);
      // The failure is logged first and then the exception is passed on to the caller.
      throw E;
    }
    
    return Result;
  }
  //---------------------------------------------------------------------------
  
  public TMemoryDef getTotalAddressRange() // returns allocated record  
  {
    // Size is max(Area0_Size, Area1_OffsetToLinearize) + Area1_Size. For example, an area 0 of
    // 0x10000, an offset of 0x10000 and an area 1 of 0x8000 give 0x18000. Each call returns a new
    // object.
    return new TMemoryDef(
      AddressRange_Address64, 
      Area0_Size.max(
        Area1_OffsetToLinearize).add(
        Area1_Size),
      AddressRange_NumBitsInAddressableUnit, 0, null);
  }
  
 
  //---------------------------------------------------------------------------
  public TMemoryDef getMemoryMap( TCpu ACpu )
  {
    TMemoryDef Result = null;  
    
 	  int BInd = 0;
 	 TMemMapDefBlock DefBlck = null; //this is only reference - do't destroy
 	 TMemoryDef MemBlck = null;
 	 TMemMapDefBlockCurrentPropRefIndex CurPropRefIndex = null;
 	 boolean AddIntoExternalOnly = false;
 	 boolean AnyChange = false;
 	 boolean ContainsIndex = false;
 	  
    assert( ACpu != null );
  
   //add all defined blocks together
    this.Cpu = ACpu;
    
    // Each block definition can yield several instances, one per property reference index; the
    // inner loop visits them in turn.
    for (BInd=0; BInd <= FMemBlocks.count()-1; BInd++)
    {
       DefBlck = (TMemMapDefBlock) FMemBlocks.get(BInd);
       
       CurPropRefIndex = null; //no index at beginning
      
        // The holder acts as an out-parameter. The first call, started with null, returns false
        // when the block has no index, and then the block adds nothing.
        SYSTEM_PPOINTER curPropRefIndexRef = new SYSTEM_PPOINTER(CurPropRefIndex);
        ContainsIndex = DefBlck.getNextPropertyRefIndex(curPropRefIndexRef); //init/first scan to get first existing index (if it exist)
        CurPropRefIndex = (TMemMapDefBlockCurrentPropRefIndex) curPropRefIndexRef.getValUnchecked();
      
       while (ContainsIndex)//at least one exists
       {
         // Inactive instances are skipped, but the index still advances at the end of the loop.
         if (DefBlck.isActive(ACpu, CurPropRefIndex))
         {
            SYSTEM_PBOOLEAN addIntoExternalOnlyRef = new SYSTEM_PBOOLEAN(AddIntoExternalOnly);
            MemBlck = DefBlck.getMemoryDef(CurPropRefIndex, addIntoExternalOnlyRef);
            AddIntoExternalOnly = addIntoExternalOnlyRef.val;
            if (MemBlck != null)
            {
              // External-only blocks are attached through addExtMem only when Result already
              // exists, so they appear only after an earlier directly added block. Their returned
              // container is always destroyed.
              if (AddIntoExternalOnly)//e.g. block allocation with external linearisator (trasformation)
              {
                if (Result != null)//add to existing structure
                {
                  Result.addExtMem(MemBlck);
                }
                
                MemBlck.destroyAll();//list can be destroyed (no ownership transfered), blocks are owned by referenced block
              }
              else//directly added blocks
              {
                if (Result == null)
                {
                  // The first directly added block becomes the base that the later blocks are
                  // merged into.
                  Result = MemBlck;
                }
                else
                {
                  // Each later block is cut down by the ranges already in Result, so earlier
                  // blocks take precedence. The debug path also detects the cut and warns when the
                  // block does not allow overlap.
                  if (PEDebug.isFSLdebug())
                  {
                    SYSTEM_PBOOLEAN anyChangeRef = new SYSTEM_PBOOLEAN(AnyChange);
                    MemBlck = MemBlck.reduceAddrRangeByAndDetectChange(Result, anyChangeRef);
                    AnyChange = anyChangeRef.val;
                  
                    if (AnyChange && (!DefBlck.FOverlapAllowed))
                    {
                      // The block start address is evaluated for this CPU and index and shown with
                      // at least four hex digits.
                      reportLoadError(false, "Block overlapping is not allowed, see block at address 0x" + SysUtilsReplacement.intToHex( DefBlck.FAddress.getValue( ACpu, CurPropRefIndex ), 4), null);
                    }
                  }
                  else
                  {
                    MemBlck = MemBlck.reduceAddrRangeBy(Result);
                  }

                  Result.add(MemBlck);//directly (maybe unoptimized)
                }
              }
            }
          }

          //get next block
          SYSTEM_PPOINTER nextCurPropRefIndexRef = new SYSTEM_PPOINTER(CurPropRefIndex);
          ContainsIndex = DefBlck.getNextPropertyRefIndex(nextCurPropRefIndexRef);
          CurPropRefIndex = (TMemMapDefBlockCurrentPropRefIndex) nextCurPropRefIndexRef.getValUnchecked();
      }
 
    }
    
    if (Result != null)
    {
      // Result is still null when no active, directly added block was found, and then null is
      // returned without linearising.
      Result = Result.linearize(ACpu.getCpuVariant(), true);
    }
    
    return Result;
  }
  
  //--- Info about addres space structure and about possibility to linearize one part to another
  public void getAddrChangeDef(TAddrChangeDef AddrChangeDef)
  {
    // Clearing the length and then appending replaces the content of the caller's buffers in
    // place.
    AddrChangeDef.Range1Name.setLength(0);
    AddrChangeDef.Range1Name.append(Area0_Name);
    
    AddrChangeDef.Range2Name.setLength(0);
    AddrChangeDef.Range2Name.append(Area1_Name);
    
    AddrChangeDef.DeltaAddress = Area1_OffsetToLinearize; 
    // When both types are zero, the caller's existing type values are left as they are.
    if ((Area1_RequiredMemType != 0) || (Area1_ForbiddenMemType != 0))
    {
      AddrChangeDef.AddrTypesRequired = Area1_RequiredMemType;
      AddrChangeDef.AddrTypesForbidden = Area1_ForbiddenMemType;
    }
  }

}
