/*
 * Describes one block of a CPU memory map. load reads the block's attributes from a storage
 * cursor, and getMemoryDef later turns them into TMemoryDef entries with linear addresses. Most
 * attributes are value objects that are resolved against the CPU and a property-reference index.
 * getNextPropertyRefIndex steps that index object, and isActive and getMemoryDef take it to
 * resolve those values. The owning TMemoryDefinition supplies the CPU, the size and offset of
 * address areas 0 and 1, and error reporting. Optional attributes stay null when absent, and every
 * use of them tests for null first.
 */
package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.shared.RefBigInteger;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Array;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;

import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TMemMapDefBlock extends TObject
{
  /**
   * Address area of the block; load accepts only 0 or 1, and area 1 addresses are shifted by
   * Area1_OffsetToLinearize when linearized.
   */
  public byte FArea;
  public MemMapDef.TMemMapDefBlockPropRefIndexType FPropRefIndexTypeX = MemMapDef.TMemMapDefBlockPropRefIndexType.mmdBLOCK_INDEX_NONE;
  /**
   * Lower and upper suffix bounds, read only for the SpecifiedRange index type;
   * getNextPropertyRefIndex walks them inclusively.
   */
  public int FPropRefIndexLoRange;
  public int FPropRefIndexHiRange;
  /**
   * Null after load when no Active definition was found, in which case isActive relies only on the
   * CPU variant list.
   */
  public TMemMapDefBlock_ActiveValue FActive;
  /**
   * Sorted, space-delimited id list, or null when no Active_CpuVariantIds tag was given; isActive
   * also appends matching CPU variants to it.
   */
  public TStringList FActive_CpuVariantIds;
  public TMemMapDefBlock_BigIntValue FAddress;
  public TMemMapDefBlock_BigIntValue FSize;
  /**
   * Each of these three stays null unless its tag is present; getMemoryDef skips the aliasing or
   * clipping step when it is null.
   */
  public TMemMapDefBlock_BigIntValue FDontCareMask;
  public TMemMapDefBlock_BigIntValue FLowRange;
  public TMemMapDefBlock_BigIntValue FHighRange;
  public TMemMapDefBlock_EnumValue FMemType;
  /**
   * Null unless CodeDataModifier was loaded; its set bits are ORed into the memory-type flags.
   */
  public TMemMapDefBlock_EnumValue FCodeDataType;
  public TMemMapDefBlock_BoolValue FIntoExternalOnly;
  public TMemMapDefBlock_StrValue FDisplayType;
  public TMemMapDefBlock_StrValue FHint;
  /**
   * The two-argument constructor replaces this with mmtUNDEF; load sets mmtMIRROR or mmtMAPPED
   * depending on which section it finds.
   */
  public MemMapView.TMemMirrorType FMirrorType = MemMapView.TMemMirrorType.mmtMIRROR;
  public byte FMirrorToArea;
  /**
   * Null unless a MirrorTo or MappedTo section was loaded; getMemoryDef then chains a mirror
   * TMemoryDef as Next.
   */
  public TMemMapDefBlock_BigIntValue FMirrorToAddress;
  public TMemoryMapDefinition FMemMapDef;
  /**
   * Set by the mere presence of the OverlapAllowed tag; its text is read and discarded.
   */
  public boolean FOverlapAllowed;
  /**
   * load requires this to be at least 8 bits.
   */
  public byte FNumBitsInAddressableUnit;

  @Override
  public void _init()
  {
    // Guards against running the initialization twice, since both constructors call _init.
    if (_init_called)
      return;
    super._init();
  }

  public byte getNumBitsInAddressableUnit()
  {
    return FNumBitsInAddressableUnit;
  }

  public TMemMapDefBlock(TMemoryMapDefinition AMemMapDef, byte ANumBitsInAddressableUnit)
  {
    // Default state before load: active, size 4096, no optional values and no CPU-variant
    // condition.
    _init();
    DelphiSystem.Assert(AMemMapDef!=null, "MemMapDef.TMemMapDefBlock.create: assigned AMemMapDef");
    FMemMapDef = AMemMapDef;
    FPropRefIndexTypeX = MemMapDef.TMemMapDefBlockPropRefIndexType.mmdBLOCK_INDEX_NONE;
    FActive = new TMemMapDefBlock_ActiveValue();
    FActive.FValue = true;
    FActive_CpuVariantIds = null;
    FAddress = new TMemMapDefBlock_BigIntValue();
    FSize = new TMemMapDefBlock_BigIntValue();
    FSize.FValue = BigInteger.valueOf(4096);
    FDontCareMask = null;
    FLowRange = null;
    FHighRange = null;
    FMemType = new TMemMapDefBlock_EnumValue(6, MemMapDef.MEM_TYPES_IDSTR);
    FIntoExternalOnly = null;
    FDisplayType = new TMemMapDefBlock_StrValue();
    FHint = new TMemMapDefBlock_StrValue();
    FNumBitsInAddressableUnit = ANumBitsInAddressableUnit;
    FMirrorToAddress = null;
    FMirrorType = MemMapView.TMemMirrorType.mmtUNDEF;
  }

  /**
   * Releases every owned value object and clears the reference, then lets the base class finish.
   */
  @Override
  public void Destroy()
  {
    // The memory-map definition is only dropped, not destroyed, because this block does not own
    // it.
    FMemMapDef = null;
    SysUtils.DestroyNotNil(FActive); FActive = null;
    SysUtils.DestroyNotNil(FActive_CpuVariantIds); FActive_CpuVariantIds = null;
    SysUtils.DestroyNotNil(FAddress); FAddress = null;
    SysUtils.DestroyNotNil(FSize); FSize = null;
    SysUtils.DestroyNotNil(FDontCareMask); FDontCareMask = null;
    SysUtils.DestroyNotNil(FLowRange); FLowRange = null;
    SysUtils.DestroyNotNil(FHighRange); FHighRange = null;
    SysUtils.DestroyNotNil(FMemType); FMemType = null;
    SysUtils.DestroyNotNil(FCodeDataType); FCodeDataType = null;
    SysUtils.DestroyNotNil(FIntoExternalOnly); FIntoExternalOnly = null;
    SysUtils.DestroyNotNil(FDisplayType); FDisplayType = null;
    SysUtils.DestroyNotNil(FHint); FHint = null;
    SysUtils.DestroyNotNil(FMirrorToAddress); FMirrorToAddress = null;
    super.Destroy();
  }

  /**
   * Resolves the address value for the CPU and current index, then linearizes it for the given
   * area.
   */
  public BigInteger getLinearAddressForBlock(byte Area, TMemMapDefBlock_BigIntValue Address, TMemMapDefBlockCurrentPropRefIndex CurPropRefIndex)
  {
   BigInteger Result = BigInteger.ZERO;
    Result = getLinearAddress(Area,Address.getValue(FMemMapDef.Cpu,CurPropRefIndex));
    return Result;
  }

  /**
   * Leaves all value objects null and FMirrorType at mmtMIRROR; _clone fills the fields afterwards
   * through _copy.
   */
  public TMemMapDefBlock()
  {
    _init();
  }

  /**
   * Copies references only, so a clone and its origin share the same value objects and variant
   * list.
   */
  public void _copy(TMemMapDefBlock _origin)
  {
  FArea = _origin.FArea;
  FPropRefIndexTypeX = _origin.FPropRefIndexTypeX;
  FPropRefIndexLoRange = _origin.FPropRefIndexLoRange;
  FPropRefIndexHiRange = _origin.FPropRefIndexHiRange;
  FActive = _origin.FActive;
  FActive_CpuVariantIds = _origin.FActive_CpuVariantIds;
  FAddress = _origin.FAddress;
  FSize = _origin.FSize;
  FDontCareMask = _origin.FDontCareMask;
  FLowRange = _origin.FLowRange;
  FHighRange = _origin.FHighRange;
  FMemType = _origin.FMemType;
  FCodeDataType = _origin.FCodeDataType;
  FIntoExternalOnly = _origin.FIntoExternalOnly;
  FDisplayType = _origin.FDisplayType;
  FHint = _origin.FHint;
  FMirrorType = _origin.FMirrorType;
  FMirrorToArea = _origin.FMirrorToArea;
  FMirrorToAddress = _origin.FMirrorToAddress;
  FMemMapDef = _origin.FMemMapDef;
  FOverlapAllowed = _origin.FOverlapAllowed;
  FNumBitsInAddressableUnit = _origin.FNumBitsInAddressableUnit;
 }

 public Object _clone()
 {
   TMemMapDefBlock dest = new TMemMapDefBlock();
   dest._copy(this);
   return dest;
  }

  /**
   * Tags are consumed in the order read here. Whatever tag remains current after the known ones is
   * reported as unexpected and skipped. Address and Type must be present, and Size is required
   * unless EndAddr is given.
   */
  public void load(TAbstractStorage strg)
  {
    String EndTag = "";
    StringBuffer IdxStr = new StringBuffer();
    TMemMapDefBlockCurrentPropRefIndex TmpIndex = null;
    long TmpInt = 0L;
    BigInteger tmpBigInt = BigInteger.ZERO;
    // Debug-only report: when area 1 exists (nonzero size), the block should name its area
    // explicitly.
    if (PEDebug.isFSLdebug() && FMemMapDef.Area1_Size.compareTo(BigInteger.ZERO)>0 && !strg.isCorrectName("Area"))
     FMemMapDef.reportLoadError(false, "Area should be specified", strg);
    TmpInt = strg.loadInteger("Area",0L);
    // The range is reported, but the value is still narrowed and stored below.
    if (TmpInt<0L || TmpInt>1L)
       FMemMapDef.reportLoadError(true, "Area index out of range, expected 0 or 1", strg);
    FArea = (byte)(int)TmpInt;
    IdxStr.setLength(0);
    IdxStr.append(strg.loadCorrectString("PropertyRefIndexType",""));
    // An empty or missing PropertyRefIndexType keeps the NONE default set by the constructor.
    if (IdxStr.length()!=0)
    {
      if ("None".contentEquals(IdxStr))
       FPropRefIndexTypeX = MemMapDef.TMemMapDefBlockPropRefIndexType.mmdBLOCK_INDEX_NONE;
      else if ("Auto".contentEquals(IdxStr))
       FPropRefIndexTypeX = MemMapDef.TMemMapDefBlockPropRefIndexType.mmdBLOCK_INDEX_AUTO;
      else if ("SpecifiedRange".contentEquals(IdxStr))
      {
       FPropRefIndexTypeX = MemMapDef.TMemMapDefBlockPropRefIndexType.mmdBLOCK_INDEX_RANGE;
       // Only the SpecifiedRange type reads the bounds; for the other types they keep their
       // previous values.
       FPropRefIndexLoRange = strg.loadInt32("PropertyRefIndexLow",0);
       FPropRefIndexHiRange = strg.loadInt32("PropertyRefIndexHigh",0);
      }
      else
      {
       FPropRefIndexTypeX = MemMapDef.TMemMapDefBlockPropRefIndexType.mmdBLOCK_INDEX_NONE;
       FMemMapDef.reportLoadError(true, new StringBuilder("Invalid PropertyRefIndexType: \"").append(IdxStr).append("\"").toString(), strg);
      }
    }
    // With no Active definition, the value object is dropped so that isActive skips it.
    if (!FActive.loadValueDef(strg, "Active"))
    {
      SysUtils.DestroyNotNil(FActive);
      FActive = null;
    }
    // An indexed block must take its Active state from a property reference, because the index
    // only has meaning for such references.
    if (FPropRefIndexTypeX!=MemMapDef.TMemMapDefBlockPropRefIndexType.mmdBLOCK_INDEX_NONE
        && (FActive==null || !FActive.isPropertyRef()))
     FMemMapDef.reportLoadError(true, "It is expected Active_PropertyRef if PropertyRefIndexType <> \"None\"", strg);
    if (strg.isCorrectName("Active_CpuVariantIds"))
    {
      DelphiSystem.Assert(FActive_CpuVariantIds==null,"MemMapDef.TMemMapDefBlock.load: FActive_CpuVariantIds = nil");
      FActive_CpuVariantIds = new TStringList();
      // Sorting lets indexOf find a variant quickly. The space delimiter splits, for example, "A
      // B" into two ids.
      FActive_CpuVariantIds.setSorted(true);
      FActive_CpuVariantIds.setDelimiter(' ');
      FActive_CpuVariantIds.setDelimitedText(strg.loadString("Active_CpuVariantIds",""));
      if (FActive_CpuVariantIds.count()==0)
       FMemMapDef.reportLoadError(true, "Invalid Active_CpuVariantIds condition, does not contain any identifier", strg);
    }
    if (!FAddress.loadValueDef(strg, "Address"))
     FMemMapDef.reportLoadError(true, "Block Address not found", strg);
    // EndAddr is honoured only for a literal Address. Size becomes EndAddr + 1 - Address, so
    // Address 0x1000 and EndAddr 0x1FFF give 0x1000. When Address is a property reference, the
    // Size tag is read instead.
    if (strg.isCorrectName("EndAddr") && !FAddress.isPropertyRef())
    {
      tmpBigInt = strg.loadBigInteger("EndAddr", BigInteger.ZERO);
      if (tmpBigInt.compareTo(BigInteger.ZERO)<=0)
       FMemMapDef.reportLoadError(true, "Invalid memory block size, expected > 0", strg);
      // TmpIndex is still null here, which is acceptable only because Address is known not to be a
      // property reference.
      FSize.FValue = tmpBigInt.add(BigInteger.ONE).subtract(FAddress.getValue(null,TmpIndex));
      if (FSize.FValue.compareTo(BigInteger.ZERO)<=0)
       FMemMapDef.reportLoadError(true, "Invalid memory block size, expected > 0", strg);
    }
    else if (!FSize.loadValueDef(strg, "Size"))
     FMemMapDef.reportLoadError(true, "Block Size not found", strg);
    // Optional values are created only when their tag is present, so their null state later means
    // "not specified".
    if (TMemMapDefBlock_Value.containsValueDef(strg, "DontCareMask"))
    {
      FDontCareMask = new TMemMapDefBlock_BigIntValue();
      if (!FDontCareMask.loadValueDef(strg, "DontCareMask"))
       FMemMapDef.reportLoadError(true, "Invalid DontCareMask of the block", strg);
    }
    if (TMemMapDefBlock_Value.containsValueDef(strg, "AddressLowRange"))
    {
      FLowRange = new TMemMapDefBlock_BigIntValue();
      if (!FLowRange.loadValueDef(strg, "AddressLowRange"))
       FMemMapDef.reportLoadError(true, "Invalid AddressLowRange of the block", strg);
    }
    if (TMemMapDefBlock_Value.containsValueDef(strg, "AddressHighRange"))
    {
      FHighRange = new TMemMapDefBlock_BigIntValue();
      if (!FHighRange.loadValueDef(strg, "AddressHighRange"))
       FMemMapDef.reportLoadError(true, "Invalid AddressHighRange of the block", strg);
    }
    if (!FMemType.loadValueDef(strg, "Type"))
     FMemMapDef.reportLoadError(true, "Block Type not found", strg);
    if (TMemMapDefBlock_Value.containsValueDef(strg, "CodeDataModifier"))
    {
      FCodeDataType = new TMemMapDefBlock_EnumValue(0,MemMapDef.CODE_DATA_TYPE_IDSTR);
      // The load result is ignored here; when it fails, the object keeps its default index 0.
      FCodeDataType.loadValueDef(strg, "CodeDataModifier");
    }
    if (TMemMapDefBlock_Value.containsValueDef(strg, "IntoExternalOnly"))
    {
      FIntoExternalOnly = new TMemMapDefBlock_BoolValue();
      FIntoExternalOnly.loadValueDef(strg, "IntoExternalOnly");
    }
    // Missing DisplayType or Hint values are nulled so that getMemoryDef leaves those fields of
    // the result unset.
    if (!FDisplayType.loadValueDef(strg, "DisplayType"))
    {
      SysUtils.DestroyNotNil(FDisplayType);
      FDisplayType = null;
    }
    if (!FHint.loadValueDef(strg, "Hint"))
    {
      SysUtils.DestroyNotNil(FHint);
      FHint = null;
    }
    // Defaults to the value given to the constructor, which is 0 for a block built with the
    // no-argument constructor and therefore fails the check below unless the tag is present.
    FNumBitsInAddressableUnit = (byte)(int)strg.loadInteger("NumBitsInAddressableUnit",getNumBitsInAddressableUnit());
    if (getNumBitsInAddressableUnit()<8)
    {
      FMemMapDef.reportLoadError(true, "Block NumBitsInAddressableUnit expected >= 8", strg);
    }
    // MirrorTo is tried first; only when it is absent is MappedTo tried. The section opened here
    // is closed by skipUntilSectionEnd below.
    if (strg.loadCorrectSection("MirrorTo"))
    {
      EndTag = "MirrorTo";
      FMirrorType = MemMapView.TMemMirrorType.mmtMIRROR;
    }
    else if (strg.loadCorrectSection("MappedTo"))
    {
      EndTag = "MappedTo";
      FMirrorType = MemMapView.TMemMirrorType.mmtMAPPED;
    }
    else
     EndTag = "";
    if (EndTag.length()!=0)
    {
      FMirrorToAddress = new TMemMapDefBlock_BigIntValue();
      if (PEDebug.isFSLdebug() && FMemMapDef.Area1_Size.compareTo(BigInteger.ZERO)>0 && !strg.isCorrectName("Area"))
       FMemMapDef.reportLoadError(false, "Area should be specified", strg);
      TmpInt = strg.loadInteger("Area",0L);
      // On an out-of-range area, FMirrorToArea keeps its previous value.
      if (TmpInt!=0L && TmpInt!=1L)
       FMemMapDef.reportLoadError(true, "MirrorTo/MapperTo.Area out of range, 0 or 1 expected", strg);
      else
       FMirrorToArea = (byte)(int)TmpInt;
      FMirrorToAddress.loadValueDef(strg, "Address");
      strg.skipUntilSectionEnd("", EndTag);
      // For a literal target, the computed address is discarded; the call runs only so that
      // getLinearAddress reports an out-of-range target in debug mode.
      if (!FMirrorToAddress.isPropertyRef())
      {
        TmpIndex = new TMemMapDefBlockCurrentPropRefIndex();
        getLinearAddressForBlock(FMirrorToArea, FMirrorToAddress, TmpIndex);
        SysUtils.DestroyNotNil(TmpIndex);
        TmpIndex = null;
      }
    }
    if (strg.isCorrectName("OverlapAllowed"))
    {
      strg.loadString("OverlapAllowed","");
      FOverlapAllowed = true;
    }
    // Any leftover tag is reported without aborting and consumed as a string, so the loop ends
    // when the cursor leaves the block.
    while (strg.getCurrentName().length()>0)
    {
      FMemMapDef.reportLoadError(false, new StringBuilder("Unexpected tag in MemoryMap.xml: ").append(strg.getCurrentName()).toString(), strg);
      strg.loadCorrectString(strg.getCurrentName(),"");
    }
    // Same debug-mode range check for the block's own literal address, using a temporary index
    // that is destroyed at once.
    if (!FAddress.isPropertyRef())
    {
      TmpIndex = new TMemMapDefBlockCurrentPropRefIndex();
      getLinearAddressForBlock(FArea, FAddress, TmpIndex);
      SysUtils.DestroyNotNil(TmpIndex);
      TmpIndex = null;
    }
  }

  /**
   * Iterator over property-reference suffixes. The caller starts with a null pointer; each true
   * result leaves a live index object in it. A false result destroys that object and resets the
   * pointer to null. NONE yields exactly one pass. RANGE with Lo 2 and Hi 4 yields 2, 3, 4; with
   * Lo above Hi it still yields Lo once.
   */
  public boolean getNextPropertyRefIndex(SYSTEM_PPOINTER CurPropRefIndex)
  {
    boolean Result = false;
    // A null pointer means a new iteration: an index is allocated and positioned on the first
    // suffix.
    if ((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val==null)
    {
      Result = true;
      CurPropRefIndex.val = new TMemMapDefBlockCurrentPropRefIndex();
      switch (FPropRefIndexTypeX) {
        case mmdBLOCK_INDEX_NONE :
            break;
        case mmdBLOCK_INDEX_AUTO : 
            ((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexStr.setLength(0);((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexStr.append('0');
            ((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexInt = 0;
            break;
        case mmdBLOCK_INDEX_RANGE : 
            ((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexStr.setLength(0);((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexStr.append(String.valueOf(FPropRefIndexLoRange));
            ((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexInt = FPropRefIndexLoRange;
            break;
        default: DelphiSystem.Assert(false, "MemMapDef.TMemMapDefBlock.getNextPropertyRefIndex: false");
      }
      ((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).PropertyExists = false;
    }
    else
    {
      Result = false;
      switch (FPropRefIndexTypeX) {
        case mmdBLOCK_INDEX_NONE : 
            SysUtils.DestroyNotNil((TObject)CurPropRefIndex.val);
            CurPropRefIndex.val = null;
            break;
        case mmdBLOCK_INDEX_AUTO : 
            // AUTO keeps counting from 0 only while PropertyExists was set true since the previous
            // call. The first suffix whose property is not found ends the iteration.
            if (((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).PropertyExists)
            {
              ((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexInt++;
              ((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexStr.setLength(0);((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexStr.append(String.valueOf(((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexInt));
              ((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).PropertyExists = false;
              Result = true;
            }
            else
            {
              SysUtils.DestroyNotNil((TObject)CurPropRefIndex.val);
              CurPropRefIndex.val = null;
            }
            break;
        case mmdBLOCK_INDEX_RANGE : 
            // Advance while the current suffix is below the high bound, so the high bound itself
            // is included.
            if (((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexInt < FPropRefIndexHiRange)
            {
              ((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexInt++;
              ((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexStr.setLength(0);((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexStr.append(String.valueOf(((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).SuffixIndexInt));
              ((TMemMapDefBlockCurrentPropRefIndex)CurPropRefIndex.val).PropertyExists = false;
              Result = true;
            }
            else
            {
              SysUtils.DestroyNotNil((TObject)CurPropRefIndex.val);
              CurPropRefIndex.val = null;
            }
            break;
        default: DelphiSystem.Assert(false, "MemMapDef.TMemMapDefBlock.getNextPropertyRefIndex: false 2");
      }
    }
    return Result;
  }

  /**
   * Matches the size text either as bytes with a "B" suffix, such as 32768B for 32768, or as the
   * realToStr0_6 text of size/1024 followed by "KB". The comparison is case-sensitive.
   */
  protected boolean isActive_compareMemSize(String MemSizId, BigInteger Size)
  {
    boolean Result = false;
    if (MemSizId.contentEquals(new StringBuilder(String.valueOf(String.valueOf(Size))).append('B').toString()))
      Result = true;
    else if (MemSizId.contentEquals(new StringBuilder(String.valueOf(Utils_Convert.realToStr0_6(Size.doubleValue()/1024.0))).append("KB").toString()))
      Result = true;
    return Result;
  }

  /**
   * The block is active when the CPU variant is listed, or when one of the listed ids matches. A
   * listed id can match on a memory size, or on a variant spec register whose value is other than
   * "#". After that, the Active value, if any, must also be true for the current index.
   */
  public boolean isActive(TCpu Cpu, TMemMapDefBlockCurrentPropRefIndex CurPropRefIndex)
  {
    boolean Result = false;
    int Ind = 0;
    String Id = "";
    String S = "";
    Result = true;
    if (FActive_CpuVariantIds!=null)
    {
      // The ids are tried only when the variant itself is not already in the list.
      if (FActive_CpuVariantIds.indexOf(Cpu.getCpuVariant())<0)
      {
        Result = false;
        Ind = FActive_CpuVariantIds.count();
        // Ids are tried from last to first, and the first match stops the search.
        while (Ind>0)
        {
          Ind--;
          Id = FActive_CpuVariantIds.get(Ind);
          if (Utils_Text.beginsWith_CaseInsens(Id,"CPUDB_SIZEOF_MEM_"))
          {
            if (Utils_Text.beginsWith_CaseInsens(Id,"CPUDB_SIZEOF_MEM_FLASH_"))
            {
              // Copy counts from 1, so starting at 1 + prefix length yields the text after the
              // prefix. For example, CPUDB_SIZEOF_MEM_FLASH_64KB gives 64KB.
              S = SYSTEM.Copy(Id,1+"CPUDB_SIZEOF_MEM_FLASH_".length(),1024);
              if (isActive_compareMemSize(S, Cpu.getFLASHsize()))
              {
                Result = true;
                break;
              }
            }
            else if (Utils_Text.beginsWith_CaseInsens(Id,"CPUDB_SIZEOF_MEM_RAM_"))
            {
              S = SYSTEM.Copy(Id,1+"CPUDB_SIZEOF_MEM_RAM_".length(),1024);
              if (isActive_compareMemSize(S, Cpu.getRAMsize()))
              {
                Result = true;
                break;
              }
            }
            else if (Utils_Text.beginsWith_CaseInsens(Id,"CPUDB_SIZEOF_MEM_EEPROM_"))
            {
              S = SYSTEM.Copy(Id,1+"CPUDB_SIZEOF_MEM_EEPROM_".length(),1024);
              if (isActive_compareMemSize(S,Cpu.getEPROMsize()))
              {
                Result = true;
                break;
              }
            }
            else if (PEDebug.isFSLdebug())
             FMemMapDef.reportLoadError(false, new StringBuilder("Invalid Active-Id: ").append(Id).toString(), null);
          }
          // Every id that did not match above, including a CPUDB_SIZEOF_MEM_ id whose size
          // differs, is also tried as a spec register. For a PE_SPEC_ id, the prefix is removed
          // first.
          if (Utils_Text.beginsWith_CaseInsens(Id,"PE_SPEC_"))
          {
            S = Cpu.getCpuVariantSpecReg(SYSTEM.Copy(Id,1+"PE_SPEC_".length(),1024));
            if (!"#".contentEquals(S))
            {
              Result = true;
              break;
            }
          }
          else
          {
            S = Cpu.getCpuVariantSpecReg(Id);
            if (!"#".contentEquals(S))
            {
              Result = true;
              break;
            }
          }
        }
        if (Result)
        {
          // Records the matched variant in the sorted list, so later calls for the same variant
          // pass at the indexOf test without scanning the ids.
          FActive_CpuVariantIds.add(Cpu.getCpuVariant());
        }
      }
    }
    if (Result && FActive!=null)
      Result = FActive.getValue(Cpu,CurPropRefIndex);
    return Result;
  }

  /**
   * Area 1 accepts addresses from Area1_Address up to Area1_Size. Area 0 accepts addresses up to
   * Area0_Size. Both bounds are inclusive.
   */
  public boolean isInAddressSpace(byte AArea, BigInteger Address)
  {
    boolean Result = false;
    Result = true;
    if (AArea!=0)
    {
      if (Address.compareTo(FMemMapDef.Area1_Address)<0 || Address.compareTo(FMemMapDef.Area1_Size)>0)
       Result = false;
    }
    else if (Address.compareTo(FMemMapDef.Area0_Size)>0)
     Result = false;
    return Result;
  }

  /**
   * Area 0 addresses are returned unchanged. Area 1 addresses get Area1_OffsetToLinearize added,
   * so with an offset of 0x10000, address 0x20 becomes 0x10020. Range violations are reported only
   * in debug mode and do not stop the shift.
   */
  public BigInteger getLinearAddress(byte AArea, BigInteger Address)
  {
    BigInteger Result = BigInteger.ZERO;
    Result = Address;
    if (AArea!=0)
    {
     if (PEDebug.isFSLdebug() && (Result.compareTo(FMemMapDef.Area1_Address)<0 || Result.compareTo(FMemMapDef.Area1_Size)>0))
       FMemMapDef.reportLoadError(true, new StringBuilder("Address out of secondary address space: 0x").append(SysUtilsReplacement.intToHex(Result,4)).toString(), null);
      Result = Result.add(FMemMapDef.Area1_OffsetToLinearize);
    }
    else if (PEDebug.isFSLdebug() && Result.compareTo(FMemMapDef.Area0_Size)>0)
    {
     FMemMapDef.reportLoadError(true, new StringBuilder("Address out of main address space: 0x").append(SysUtilsReplacement.intToHex(Result,4)).toString(), null);
    }
    return Result;
  }

  /**
   * Clips the span Addr..Addr+Size-1 to the optional low and high limits, updating all three
   * references in place. For example, with Low 0x100, Addr 0xF0 and Size 0x40, the span becomes
   * Addr 0x100 and Size 0x30, and LinearAddr rises by 0x10. With High 0x11F, the size then drops
   * to 0x20. Returns true only when some size remains.
   */
  public boolean checkBlockRange(RefBigInteger LinearAddr, RefBigInteger Addr, RefBigInteger Size, TMemMapDefBlockCurrentPropRefIndex CurPropRefIndex)
  {
    boolean Result = false;
    BigInteger Limit = BigInteger.ZERO;
    if (FLowRange!=null)
    {
      Limit = FLowRange.getValue(FMemMapDef.Cpu,CurPropRefIndex);
      if (Addr.val.compareTo(Limit)<0)
      {
        // A span lying wholly below the low limit gets size zero, and its linear address is left
        // unshifted.
        if (Size.val.compareTo(Limit.subtract(Addr.val))<=0)
         Size.val = BigInteger.ZERO;
        else
        {
          Size.val = Size.val.subtract(Limit.subtract(Addr.val));
          LinearAddr.val = LinearAddr.val.add(Limit.subtract(Addr.val));
        }
        Addr.val = Limit;
      }
    }
    if (FHighRange!=null)
    {
      Limit = FHighRange.getValue(FMemMapDef.Cpu,CurPropRefIndex);
      if (Addr.val.add(Size.val).subtract(BigInteger.ONE).compareTo(Limit)>0)
      {
        // A span starting at or above the high limit is emptied; otherwise it is cut to end
        // exactly at the limit.
        if (Addr.val.compareTo(Limit)>=0)
         Size.val = BigInteger.ZERO;
        else
         Size.val = Limit.add(BigInteger.ONE).subtract(Addr.val);
      }
    }
    if (Size.val.compareTo(BigInteger.ZERO)>0)
     Result = true;
    else
     Result = false;
    return Result;
  }

  /**
   * Builds the TMemoryDef list for one index: the clipped main block, an optional mirror chained
   * as Next, and one alias block for each address reachable through the don't-care mask. Returns
   * null when everything is clipped away. IntoExternalOnly reports whether the external-only flag
   * was applied.
   */
  public TMemoryDef getMemoryDef(TMemMapDefBlockCurrentPropRefIndex CurPropRefIndex, SYSTEM_PBOOLEAN IntoExternalOnly)
  {
    TMemoryDef Result = null;
    BigInteger[] AddrsForDontCare = new BigInteger[128];
    TMemoryDef DontCareBlck = null;
    int alen = 0;
    int tmplen = 0;
    int addrInd = 0;
    int BlockMemTypes = 0;
    BigInteger BitMask = BigInteger.ZERO;
    BigInteger DontCareMask = BigInteger.ZERO;
    BigInteger DCAddr = BigInteger.ZERO;
    BigInteger tmpBitMask = BigInteger.ZERO;
    boolean OK = false;
    BigInteger MasterAddr = BigInteger.ZERO;
    BigInteger MasterSize = BigInteger.ZERO;
    BigInteger Addr = BigInteger.ZERO;
    BigInteger Size = BigInteger.ZERO;
    BigInteger LinearAddr = BigInteger.ZERO;
    IntoExternalOnly.val = false;
    MasterAddr = FAddress.getValue(FMemMapDef.Cpu,CurPropRefIndex);
    MasterSize = FSize.getValue(FMemMapDef.Cpu,CurPropRefIndex);
    Addr = MasterAddr;
    Size = MasterSize;
    LinearAddr = getLinearAddress(FArea, Addr);
    // The memory type index selects its flag set, and an optional code/data modifier ORs in
    // further flags.
    BlockMemTypes = MemMapDef.MEM_TYPES_SET[FMemType.getIndexFromText(FMemMapDef.Cpu,CurPropRefIndex)];
    if (FCodeDataType!=null)
      BlockMemTypes |= MemMapDef.CODE_DATA_TYPE_SET[FCodeDataType.getIndexFromText(FMemMapDef.Cpu,CurPropRefIndex)];
    if (FIntoExternalOnly!=null && FIntoExternalOnly.getValue(FMemMapDef.Cpu,CurPropRefIndex))
    {
      // external-only memory type flag
      BlockMemTypes |= 0x8000;
      IntoExternalOnly.val = true;
    }
    // The reference wrappers let checkBlockRange hand back the clipped address, size and linear
    // address.
    RefBigInteger LinearAddrRef = new RefBigInteger(LinearAddr);
    RefBigInteger AddrRef = new RefBigInteger(Addr);
    RefBigInteger SizeRef = new RefBigInteger(Size);
    OK = checkBlockRange(LinearAddrRef,AddrRef,SizeRef,CurPropRefIndex);
    Size = SizeRef.val;
    Addr = AddrRef.val;
    LinearAddr = LinearAddrRef.val;
    if (OK)
    {
      Result = new TMemoryDef(LinearAddr, Size, getNumBitsInAddressableUnit(), BlockMemTypes, null);
      if (FDisplayType!=null)
        Result.ForceMemoryTypeDisplay = FDisplayType.getValue(FMemMapDef.Cpu,CurPropRefIndex);
      if (FHint!=null)
        Result.Hint = FHint.getValue(FMemMapDef.Cpu,CurPropRefIndex);
      if (FMirrorToAddress!=null)
        Result.Next = new TMemoryDef(getLinearAddressForBlock(FMirrorToArea, FMirrorToAddress, CurPropRefIndex),Result, FMirrorType);
    }
    if (FDontCareMask!=null)
    {
      DontCareMask = FDontCareMask.getValue(FMemMapDef.Cpu,CurPropRefIndex);
      if (DontCareMask.compareTo(BigInteger.ZERO)!=0)
      {
        // The list of alias addresses starts with only the master address, replacing the 128-entry
        // initial array.
        AddrsForDontCare = new BigInteger[1];
        AddrsForDontCare[0] = MasterAddr;
        BitMask = BigInteger.ONE;
        // For each set mask bit, from the lowest upward, every address collected so far gets a
        // copy with that bit flipped, so k set bits give 2^k addresses in total. For example, mask
        // 0x30 on 0x1000 adds 0x1010, then 0x1030 and 0x1020.
        do
        {
          tmpBitMask = BitMask.and(DontCareMask);
          if (tmpBitMask.compareTo(BigInteger.ZERO)!=0)
          {
            // A mask bit outside the block's address space stops the expansion, and the blocks
            // built so far are returned.
            if (!isInAddressSpace(FArea, tmpBitMask))
            {
              if (PEDebug.isFSLdebug())
               Utils_Console.logConsole_Internal(new StringBuilder("DontCareMask out of address space: 0x").append(tmpBitMask.toString(16)).toString());
              return Result;
            }
            alen = AddrsForDontCare.length;
            addrInd = alen-1;
            // Walking down from the old last index covers only the entries that existed before
            // this bit, even though the array grows inside the loop.
            while (addrInd>=0)
            {
              DCAddr = AddrsForDontCare[addrInd].xor(BitMask);
              AddrsForDontCare = Utils_Array.resizeArrayWithoutNewInstance(AddrsForDontCare,AddrsForDontCare.length+1);
              tmplen = AddrsForDontCare.length;
              AddrsForDontCare[tmplen-1] = DCAddr;
              LinearAddr = getLinearAddress(FArea, DCAddr);
              // Each alias starts from the unclipped master size and is clipped on its own.
              Size = MasterSize;
              RefBigInteger DCLinearAddrRef = new RefBigInteger(LinearAddr);
              RefBigInteger DCAddrRef = new RefBigInteger(DCAddr);
              RefBigInteger DCSizeRef = new RefBigInteger(Size);
              OK = checkBlockRange(DCLinearAddrRef,DCAddrRef,DCSizeRef,CurPropRefIndex);
              Size = DCSizeRef.val;
              DCAddr = DCAddrRef.val;
              LinearAddr = DCLinearAddrRef.val;
              if (OK)
              {
                DontCareBlck = new TMemoryDef(LinearAddr, Size, getNumBitsInAddressableUnit(), BlockMemTypes, null);
                if (FDisplayType!=null)
                 DontCareBlck.ForceMemoryTypeDisplay = FDisplayType.getValue(FMemMapDef.Cpu,CurPropRefIndex);
                if (FHint!=null)
                 DontCareBlck.Hint = FHint.getValue(FMemMapDef.Cpu,CurPropRefIndex);
                // When the main block was clipped away, the first surviving alias becomes the
                // result, and later aliases are added to it.
                if (Result!=null)
                {
                  DontCareBlck = DontCareBlck.reduceAddrRangeBy(Result);
                  Result.add(DontCareBlck);
                }
                else
                 Result = DontCareBlck;
              }
              addrInd--;
            }
          }
          BitMask = BitMask.shiftLeft(1);
        }
        while (BitMask.bitLength()<=DontCareMask.bitLength());
      }
    }
    return Result;
  }
}
