/*
 * Builds a CPU model's memory map from special registers of its processor database and from
 * properties in PropList. getMemoryMap_FromSpecRegs adds I/O, RAM, on-chip flash, SDRAM and
 * external blocks in that order, then linearizes the combined TMemoryDef. Chip selects given as an
 * address plus a mask go through addMemBlk_Masked, which folds contiguous low mask bits into one
 * larger block and passes the rest to a recursive helper that enumerates each combination of the
 * remaining bits and clips every block to the windows listed for a window id. Helpers receive the
 * growing map in a SYSTEM_PPOINTER, so callers read it back after each call; a lookup result of
 * "#" counts as absent.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TMemoryDef;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.inspector.items.TIntgItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Subclass of TCpuUniversal whose constructors forward to the matching base constructor and then
 * call _init; the memory-map methods read special registers through getSpecialRegisterByFunction
 * and settings through the inherited PropList.
 */
public class TCpuUniversal_GDN extends TCpuUniversal
  {

    /* initialization */

    @Override
    public void
    _init ()
      {
        // Returns at once when the inherited flag shows initialization already happened, so once
        // that flag is set the explicit calls from the constructors cannot run the base
        // initialization a second time.
        if (_init_called)
            return; // init already called...

        /* base classes inits ... */
        super._init ();
      }

    public TCpuUniversal_GDN (@NonNull IComponentReference _compRef, @NonNull TPE_Sts _PE_Sts)
      {
        super (_compRef, _PE_Sts);
        // Called only after super(...) has completed, so the base part of the object is fully
        // constructed when _init runs.
        _init ();
      }


    public TCpuUniversal_GDN (@NonNull IComponentReference _compRef, @NonNull TPE_Sts _PE_Sts,
            int NoBean)
      {
        super (_compRef, _PE_Sts, NoBean);
        // Same order as the other constructor: base construction with the NoBean argument first,
        // then _init.
        _init ();
      }


   /* end of initialization */

    @Override
    public void initCPUmodel ()
      {
        /* Load processor database */
        loadCpuDB (getCpuDatabaseRelFileName(), false);

        // The database named by getCpuDatabaseRelFileName is loaded before the base
        // initialization, so anything the base step reads from it is already present.
        super.initCPUmodel ();
      }

    /**
     * Recursively expands one masked block. BitMask walks a single bit from high to low; where
     * that bit is also set in AddrMask the call splits into Addr with the bit clear and Addr with
     * it set, otherwise it just moves one bit lower. When BitMask reaches zero, Addr is final, is
     * scaled by 65536 and is clipped to each memory window. Example: AddrMask 0x3 starting from
     * BitMask 0x8000 skips bits 15 to 2, then yields Addr, Addr|1, Addr|2 and Addr|3, four blocks
     * each of length Size.
     */
    private void
    addMemMasked_addMemBlk (SYSTEM_PPOINTER Result, BigInteger Addr, BigInteger Size,
            BigInteger AddrMask, BigInteger BitMask, int /*TMemoryType*/ MemTypes,
            String WindowSpcRegId)
      {
        // Locals for the window loop: WinInd numbers the window special registers from 0, and
        // TmpMD holds each clipped block before it is merged into Result.val.
        int WinInd = 0;
        String SpecRegName = "";
        BigInteger WinAddr, WinSize, IntersectAddr, IntersectSize;
        TMemoryDef TmpMD = null;

        // Only a bit present in both BitMask and AddrMask causes a split; a BitMask bit outside
        // the mask is simply skipped.
        final BigInteger tmpBitMask = BitMask.and (AddrMask);
        if (tmpBitMask.compareTo (BigInteger.ZERO) != 0)
          {
            // Addr must have the current mask bit clear so that or-ing BitMask in the second
            // branch gives a distinct address; addMemBlk_Masked ensures this by and-ing Addr with
            // the inverted mask before the first call.
            BigInteger tmpBitMask_or = Addr.and (BitMask);
            DelphiSystem.Assert (tmpBitMask_or.compareTo (BigInteger.ZERO) == 0,
                    "TCpuUniversal_GDN.addMemBlk_Masked - addMemBlk, Addr and BitMask = 0");
            // Branch with the current bit clear, continuing with the next lower bit; shifting 0x1
            // right gives 0, which ends the recursion at the leaf below.
            addMemMasked_addMemBlk (Result, Addr, Size, AddrMask, BitMask.shiftRight (1), MemTypes,
                    WindowSpcRegId);
            // Branch with the current bit set; both branches pass the same Size, so every leaf
            // describes an equally long block.
            addMemMasked_addMemBlk (Result, Addr.or (BitMask), Size, AddrMask,
                    BitMask.shiftRight (1), MemTypes, WindowSpcRegId);
          }
        else
          {
            // Leaf: all sixteen bit positions from 0x8000 down to 0x1 have been visited, so Addr
            // holds one concrete combination.
            if (BitMask.compareTo (BigInteger.ZERO) == 0)
              {
                // Scales Addr by 65536 before comparing it with window bounds, e.g. 0x2 becomes
                // 0x20000.
                Addr = Addr.shiftLeft (16);
                WinInd = 0;
                // Visits windows 0, 1, 2 and so on until a window address register is absent at an
                // index above 0; the return inside is the only way out of this loop.
                for (;;)
                  {
                    // The register name is built from WindowSpcRegId and the index, e.g.
                    // PE_SPEC_MEMORY_EXTBUS_WINDOW_ADDR_0 for the external-bus caller.
                    SpecRegName = getSpecialRegisterByFunction ("CPU",
                            "PE_SPEC_MEMORY_" + WindowSpcRegId + "_WINDOW_ADDR_"
                                    + String.valueOf (WinInd),
                            false);
                    // Values used when window 0 is absent: start 0 with a negative size, which the
                    // overlap test treats as having no upper end, so the whole block is kept once.
                    WinAddr = BigInteger.ZERO;
                    WinSize = (BigInteger.ONE).negate(); // negative size = unlimited window
                    if ("#".contentEquals (SpecRegName))
                      {
                        // Only a missing window 0 falls through with the unlimited values; a
                        // missing later index means every listed window has been processed.
                        if (WinInd > 0)
                            return; // no more windows
                      }
                    else
                      {
                        // The register text must start with the 0x prefix; the Pascal-style Copy
                        // is 1-based, so starting at position 3 skips those two characters before
                        // hex parsing.
                        DelphiSystem.Assert (SpecRegName.charAt (0) == '0',
                                "TCpuUniversal_GDN.addMemBlk_Masked - addMemBlk, (SpecRegName.charAt(1) = `0`)");
                        DelphiSystem.Assert (SpecRegName.charAt (1) == 'x',
                                "TCpuUniversal_GDN.addMemBlk_Masked - addMemBlk, (SpecRegName.charAt(2) = `x`)");
                        try
                          {
                            WinAddr = Types.TIntgBase.radix16
                                    .strToBigInt_Radix (SYSTEM.Copy (SpecRegName, 3, SpecRegName.length()));
                          }
                        catch (Exception E)
                          {
                            // A parse failure trips the Java assertion only when assertions are
                            // enabled; otherwise the window start becomes 0.
                            assert false : "Unssuported number format " + E.getMessage();
                            WinAddr = BigInteger.ZERO;
                          }
                        // The size register shares the index of the address register just read and
                        // is checked and parsed the same way.
                        SpecRegName = getSpecialRegisterByFunction ("CPU",
                                "PE_SPEC_MEMORY_" + WindowSpcRegId + "_WINDOW_SIZE_"
                                        + String.valueOf (WinInd),
                                false);
                        DelphiSystem.Assert (SpecRegName.charAt (0) == '0',
                                "TCpuUniversal_GDN.addMemBlk_Masked - addMemBlk, (SpecRegName.charAt(1) = `0`)");
                        DelphiSystem.Assert (SpecRegName.charAt (1) == 'x',
                                "TCpuUniversal_GDN.addMemBlk_Masked - addMemBlk, (SpecRegName.charAt(2) = `x`)");
                        try
                          {
                            WinSize = Types.TIntgBase.radix16.strToBigInt_Radix(SYSTEM.Copy(
                                    SpecRegName, 3, SpecRegName.length()));
                          }
                        catch (Exception E)
                          {
                            // A size that cannot be parsed as hex becomes 0.
                            assert false : "Unssuported number format " + E.getMessage();
                            WinSize = BigInteger.ZERO;
                          }
                      }

                    // Overlap test: the window is unbounded or Addr lies at or before its end, and
                    // the block's end Addr+Size reaches at least the window start. Merely touching
                    // ranges pass, but they give an intersection of size zero that the check
                    // further down discards.
                    if ((WinSize.compareTo (BigInteger.ZERO) < 0
                            || Addr.compareTo (WinAddr.add (WinSize)) <= 0)
                            && (Addr.add (Size).compareTo (WinAddr) >= 0))
                      {
                        IntersectSize = Size;
                        // The intersection starts at the later of Addr and WinAddr, and when the
                        // block begins before the window the part in front is cut off. Example:
                        // Addr 0x10000, Size 0x10000 and window start 0x18000 give start 0x18000
                        // and size 0x8000.
                        if (Addr.compareTo (WinAddr) < 0)
                          {
                            IntersectAddr = WinAddr;
                            IntersectSize = IntersectSize.subtract (WinAddr.subtract (Addr));
                          }
                        else
                            IntersectAddr = Addr;
                        // A bounded window also clips the tail: continuing the example with
                        // WinSize 0x4000, the end 0x20000 exceeds 0x1C000, so the size becomes
                        // 0x4000.
                        if ((WinSize.compareTo (BigInteger.ZERO) > 0) && (IntersectAddr
                                .add (IntersectSize).compareTo (WinAddr.add (WinSize)) > 0))
                            IntersectSize = (WinAddr.add (WinSize)).subtract (IntersectAddr);

                        // Only a non-empty intersection becomes a memory block; width 8 and the
                        // caller's MemTypes are used unchanged.
                        if (IntersectSize.compareTo (BigInteger.ZERO) > 0)
                          {
                            TmpMD = new TMemoryDef (IntersectAddr, IntersectSize, (byte) 8,
                                    MemTypes, null);
                            // The first block becomes the map itself; later blocks go through
                            // reduceAddrRangeBy against the existing map before add, and the
                            // caller sees a newly created map only through Result.val.
                            if ((TMemoryDef) Result.val == null)
                                Result.val = TmpMD;
                            else
                                ((TMemoryDef) Result.val)
                                        .add (TmpMD.reduceAddrRangeBy ((TMemoryDef) Result.val));
                          }
                      }
                    // Every window is checked in turn, so one block can yield several pieces when
                    // it overlaps several windows.
                    WinInd++;
                  }
              }
            else
              addMemMasked_addMemBlk (Result, Addr, Size, AddrMask, BitMask.shiftRight (1),
                      MemTypes, WindowSpcRegId);
          }
      }

    /**
     * Turns a base address plus mask into memory blocks. BitMask is the length of one block, and
     * shifting it right by 16 gives the mask bit it corresponds to. Contiguous mask bits starting
     * there are folded into Size instead of being enumerated, and the remaining mask bits go to
     * addMemMasked_addMemBlk. Example: BitMask 0x10000 and Mask 0x7 fold bits 0 to 2, leaving Size
     * 0x80000 and an empty mask, so exactly one block results.
     */
    public void
    addMemBlk_Masked (SYSTEM_PPOINTER Result, BigInteger Addr, BigInteger Mask, BigInteger BitMask,
            int /*TMemoryType*/ MemTypes, String WindowSpcRegId)
      {
        BigInteger Size;

        // Clears the masked bits from the base address, which the recursive helper asserts before
        // setting them again one by one.
        Addr = Addr.and (Mask.not());
        // Size starts at one block length and doubles for every folded mask bit.
        Size = BitMask;
        /* drop the lowest 16 bits */
        BitMask = BitMask.shiftRight (16);
        // Folding stops at the first clear mask bit or once BitMask passes 0x8000, the highest bit
        // the recursive helper visits. Example: starting from 0x40000, i.e. bit 0x4, set mask bits
        // 0x4 and 0x8 fold into Size 0x100000, and folding stops at a clear bit 0x10.
        while ((BitMask.compareTo (BigInteger.valueOf (0x8000)) <= 0)
                && (Mask.and (BitMask).compareTo (BigInteger.ZERO) != 0))
          {
            // Removes a folded bit from the mask so the helper does not also enumerate it.
            Mask = Mask.and (BitMask.not());
            BitMask = BitMask.shiftLeft (1);
            Size = Size.shiftLeft (1);
          }
        // Caps the block at 0x100000000, the size of a 32-bit address space, once folding pushes
        // it past 0xFFFFFFFF.
        if (Size.compareTo (BigInteger.valueOf (0xFFFFFFFFL)) > 0)
            Size = BigInteger.valueOf (0x100000000L);
        // Enumeration starts at bit 0x8000, so mask bits above bit 15 never create extra blocks.
        addMemMasked_addMemBlk (Result, Addr, Size, Mask, BigInteger.valueOf (0x00008000), MemTypes,
                WindowSpcRegId);
      }

    /**
     * Adds one masked block for each enabled and checked chip select from ExternalBusCS0 to
     * ExternalBusCS9, and reports through AnyExtBlckAdded whether any chip select was processed.
     * The base address and mask properties are read as TIntgItem and, when Div65536 is set,
     * shifted right 16 so they count 65536-byte units, the same scale the recursive helper
     * multiplies back out.
     */
    public void
    addMemory_ExtBus_Masked (SYSTEM_PPOINTER Mem, boolean Div65536, SYSTEM_PBOOLEAN AnyExtBlckAdded)
      {
        int CS = 0;
        BigInteger Addr, Mask;
        TInspItem Itm = null;

        // Reset first so the flag reflects only this call.
        AnyExtBlckAdded.val = false;
        for (CS = 0; CS <= 9; CS++)
          {
            Itm = PropList
                    .findBySymbol ("ExternalBusCS" + String.valueOf (CS));
            // A missing or disabled chip-select property skips that index; an enabled one is cast
            // to TBoolGrupItem, so it must be of that type.
            if ((Itm != null) && (Itm.isEnabled ()))
                if (((TBoolGrupItem) Itm).getValue ())
                  {
                    // BaseAddr and BaseAddrMask of an enabled chip select are cast without a null
                    // check, so both must exist as integer items.
                    Itm = PropList.findBySymbol (
                            "ExternalBusCS" + String.valueOf (CS) + "BaseAddr");
                    if (Div65536)
                        Addr = ((TIntgItem) Itm).getValue ().shiftRight (16);
                    else
                        Addr = ((TIntgItem) Itm).getValue ();
                    Itm = PropList.findBySymbol (
                            "ExternalBusCS" + String.valueOf (CS) + "BaseAddrMask");
                    if (Div65536)
                        Mask = ((TIntgItem) Itm).getValue ().shiftRight (16);
                    else
                        Mask = ((TIntgItem) Itm).getValue ();
                    // Each chip select uses 65536-byte blocks, memory type 0x8000 (the type of the
                    // external blocks in getMemoryMap_FromSpecRegs too) and the EXTBUS windows.
                    addMemBlk_Masked (Mem, Addr, Mask, BigInteger.valueOf (0x00010000), 0x8000,
                            "EXTBUS");
                    AnyExtBlckAdded.val = true;
                  }
          }
      }

    /**
     * Builds the full memory map. Each section reads numbered special registers or properties,
     * derives an address and a size, and adds a TMemoryDef; from the RAM section on, each new
     * block goes through reduceAddrRangeBy against the map built so far before add. Div65536 only
     * affects the external-bus chip selects. The combined map is linearized for the component type
     * before it is returned.
     */
    public TMemoryDef
    getMemoryMap_FromSpecRegs (boolean Div65536)
      {
        TMemoryDef Result = null;
        TInspItem Itm = null;
        int CS = 0, IO_Ind = 0, RAM_Ind = 0, Ext_Ind = 0, SDRAM_DevInd = 0;
        BigInteger CheckOnChipRAM, Size, Addr, Mask;
        SYSTEM_PPOINTER resultRef;
        boolean AnyExtBlckAdded = false;
        // Reused buffers: each lookup clears the length before appending, so text from the
        // previous register never leaks into the next one.
        StringBuffer SpecRegName = new StringBuffer(), SizeStr = new StringBuffer(),
                Mem_Sufix = new StringBuffer();
        String SDRAMDevName = "";
        TMemoryDef TmpMD = null;

        Result = null;

        /* construct peripheral memory map */
        IO_Ind = 0;
        // I/O blocks: indexes 0, 1, 2 and so on are read until PE_SPEC_MEMORY_IO_SIZE_<n> is
        // absent, so a missing index 0 leaves the map without any I/O block.
        for (;;)
          {
            Mem_Sufix.setLength (0);
            Mem_Sufix.append (String.valueOf (IO_Ind));
            SpecRegName.setLength (0);
            SpecRegName.append (getSpecialRegisterByFunction ("CPU",
                    "PE_SPEC_MEMORY_IO_SIZE_" + Mem_Sufix.toString(), false));
            if ("#".contentEquals (SpecRegName))
              {
                // Debug-only message; in normal runs a missing index 0 silently ends this section.
                if (PEDebug.isFSLdebug() && IO_Ind == 0)
                    Utils_Console.logConsoleError_Internal (
                            "Special register PE_SPEC_MEMORY_IO_SIZE_0 not found in "
                                    + CpuDatabaseName);
                break;
              }
            Size = BigInteger.valueOf (0x40000000);
            if (!"#".contentEquals (SpecRegName))
              {
                // The size text must be 0x-prefixed hex; a parse failure gives size 0.
                DelphiSystem.Assert (SpecRegName.length() != 0,
                        "Invalid special register name format: PE_SPEC_MEMORY_IO_SIZE_"
                        + Mem_Sufix.toString());
                DelphiSystem.Assert (SpecRegName.charAt (0) == '0',
                        "Invalid special register name format: PE_SPEC_MEMORY_IO_SIZE_"
                        + Mem_Sufix.toString());
                DelphiSystem.Assert (SpecRegName.charAt (1) == 'x',
                        "Invalid special register name format: PE_SPEC_MEMORY_IO_SIZE_"
                        + Mem_Sufix.toString());
                try
                  {
                    Size = Types.TIntgBase.radix16.strToBigInt_Radix(SYSTEM.Copy(SpecRegName,
                            3, SpecRegName.length()));
                  }
                catch (Exception E)
                  {
                    Size = BigInteger.ZERO;
                    assert false : "Unssuported number format " + E.getMessage();
                  }
              }

            // The address comes preferably from the integer property whose symbol the
            // ADDR_CNTRL_PROPERTY register names, used only while that property is enabled.
            SpecRegName.setLength (0);
            SpecRegName.append (getSpecialRegisterByFunction ("CPU",
                    "PE_SPEC_MEMORY_IO_ADDR_CNTRL_PROPERTY_" + Mem_Sufix.toString(), false));
            if (!"#".contentEquals (SpecRegName))
              {
                Itm = PropList.findBySymbol (SpecRegName.toString());
                if (PEDebug.isFSLdebug() && ((Itm == null) || !(Itm instanceof TIntgItem)))
                    addError (PEtypes.TErrorType.errINTERNAL_LOG,
                            "{{INTERNAL}} Property from special register PE_SPEC_MEMORY_IO_ADDR_CNTRL_PROPERTY_"
                                    + Mem_Sufix.toString() + " not found, symbol="
                                    + SpecRegName.toString());
              }
            else
                Itm = null;

            // When the property is missing, not an integer or disabled, the
            // PE_SPEC_MEMORY_IO_ADDR_<n> register is used, or 0x40000000 if that register is
            // absent too.
            if ((Itm != null) && (Itm instanceof TIntgItem) && (Itm.isEnabled()))
                Addr = ((TIntgItem) Itm).getValue();
            else
              {
                Addr = BigInteger.valueOf (0x40000000);
                SpecRegName.setLength (0);
                SpecRegName.append (getSpecialRegisterByFunction ("CPU",
                        "PE_SPEC_MEMORY_IO_ADDR_" + Mem_Sufix.toString(), false));
                if (!"#".contentEquals (SpecRegName))
                  {
                    DelphiSystem.Assert (SpecRegName.charAt (0) == '0',
                            "TCpuUniversal_GDN.getMemoryMap_FromSpecRegs, (SpecRegName.charAt(1) = `0`)");
                    DelphiSystem.Assert (SpecRegName.charAt (1) == 'x',
                            "TCpuUniversal_GDN.getMemoryMap_FromSpecRegs, (SpecRegName.charAt(2) = `x`)");
                    try
                      {
                        Addr = Types.TIntgBase.radix16.strToBigInt_Radix(
                                SYSTEM.Copy(SpecRegName, 3, SpecRegName.length()));
                      }
                    catch (Exception E)
                      {
                        Addr = BigInteger.ZERO;
                        assert false : "Unssuported number format " + E.getMessage();
                      }
                  }
                else if (PEDebug.isFSLdebug())
                    addError (PEtypes.TErrorType.errINTERNAL,
                            "{{INTERNAL}} Special register PE_SPEC_MEMORY_IO_ADDR_"
                                    + Mem_Sufix.toString() + " not found");
              }

            // I/O blocks are added directly with add, without reduceAddrRangeBy, and use memory
            // type 0x40.
            if (Result == null)
                Result = new TMemoryDef (Addr, Size, (byte) 8, 0x00000040, null);
            else
                Result.add (new TMemoryDef (Addr, Size, (byte) 8, 0x00000040, null));
            IO_Ind++;
          }
        // Starts from the total on-chip RAM; each RAM block's size is subtracted below so any
        // remainder can be reported after the loop.
        CheckOnChipRAM = getRAMsize();

        /* construct RAM memory map */
        for (RAM_Ind = 0; RAM_Ind <= 9; RAM_Ind++)
          {
            // RAM blocks, indexes 0 to 9. The size comes from the SIZE_CNTRL_PROPERTY register's
            // integer property when that register exists, else from the hex
            // PE_SPEC_MEMORY_RAM_SIZE_<n> register; when both are absent the loop stops, except at
            // index 0, where the whole getRAMsize() becomes one block.
            Mem_Sufix.setLength (0);
            Mem_Sufix.append (String.valueOf (RAM_Ind));
            SpecRegName.setLength (0);
            // append returns the same buffer, so this assignment keeps SpecRegName as the same
            // object.
            SpecRegName = SpecRegName.append (getSpecialRegisterByFunction ("CPU",
                    "PE_SPEC_MEMORY_RAM_SIZE_CNTRL_PROPERTY_" + Mem_Sufix.toString(), false));
            if ("#".contentEquals (SpecRegName))
              {
                SpecRegName.setLength (0);
                SpecRegName = SpecRegName.append (getSpecialRegisterByFunction ("CPU",
                        "PE_SPEC_MEMORY_RAM_SIZE_" + Mem_Sufix.toString(), false));
                if ("#".contentEquals (SpecRegName))
                  {
                    if (RAM_Ind > 0)
                        break;
                    Size = getRAMsize();
                  }
                else
                  {
                    DelphiSystem.Assert (SpecRegName.length() != 0,
                            "Invalid special register name format: PE_SPEC_MEMORY_RAM_SIZE_"
                            + Mem_Sufix.toString());
                    DelphiSystem.Assert (SpecRegName.charAt (0) == '0',
                            "Invalid special register name format: PE_SPEC_MEMORY_RAM_SIZE_"
                            + Mem_Sufix.toString());
                    DelphiSystem.Assert (SpecRegName.charAt (1) == 'x',
                            "Invalid special register name format: PE_SPEC_MEMORY_RAM_SIZE_"
                            + Mem_Sufix.toString());
                    try
                      {
                        Size = Types.TIntgBase.radix16.strToBigInt_Radix(SYSTEM.Copy(
                                SpecRegName, 3, SpecRegName.length()));
                      }
                    catch (Exception E)
                      {
                        Size = BigInteger.ZERO;
                        assert false : "Unssuported number format " + E.getMessage();
                      }
                  }
              }
            else
              {
                // The register names a property; it counts only as an enabled integer item,
                // otherwise the size is 0 and no block is added.
                Itm = PropList.findBySymbol (SpecRegName.toString());

                if (PEDebug.isFSLdebug() && ((Itm == null) || !(Itm instanceof TIntgItem)))
                    addError (PEtypes.TErrorType.errINTERNAL,
                            "{{INTERNAL}} Property from special register PE_SPEC_MEMORY_RAM_SIZE_CNTRL_PROPERTY_"
                                    + Mem_Sufix.toString() + " not found or not integer, symbol="
                                    + SpecRegName.toString());
                if ((Itm != null) && (Itm instanceof TIntgItem) && (Itm.isEnabled ()))
                  {
                    // A second lookup with the flag true returns text parsed as a power-of-ten
                    // exponent; e.g. a property value of 64 with exponent text 3 gives a size of
                    // 64000.
                    SpecRegName.setLength (0);
                    SpecRegName = SpecRegName
                            .append (getSpecialRegisterByFunction ("CPU",
                                    "PE_SPEC_MEMORY_RAM_SIZE_CNTRL_PROPERTY_" + Mem_Sufix.toString(),
                                    true));
                    Size = ((TIntgItem) Itm).getValue().multiply(BigInteger.valueOf(10)
                            .pow(SysUtilsReplacement.strToInt (SpecRegName.toString())));
                  }
                else
                    Size = BigInteger.ZERO;
              }
            // Every size, including 0, is subtracted. Example: 0x10000 of on-chip RAM with RAM
            // blocks of 0x8000 and 0x4000 leaves 0x4000, which the debug check after the loop
            // reports.
            CheckOnChipRAM = CheckOnChipRAM.subtract(Size);
            if (Size.compareTo (BigInteger.ZERO) > 0)
              {
                SpecRegName.setLength (0);
                SpecRegName.append (getSpecialRegisterByFunction ("CPU",
                        "PE_SPEC_MEMORY_RAM_ADDR_CNTRL_PROPERTY_" + Mem_Sufix.toString(), false));
                if (!"#".contentEquals (SpecRegName))
                  {
                    Itm = PropList.findBySymbol (SpecRegName.toString());
                    if (PEDebug.isFSLdebug() && ((Itm == null) || !(Itm instanceof TIntgItem)))
                        addError (PEtypes.TErrorType.errINTERNAL,
                                "{{INTERNAL}} Property from special register PE_SPEC_MEMORY_RAM_ADDR_CNTRL_PROPERTY_"
                                        + Mem_Sufix.toString()
                                        + " not found or not integer, symbol="
                                        + SpecRegName.toString());
                  }
                else
                    Itm = null;
                // The RAM address comes from an enabled integer property first, then from the hex
                // PE_SPEC_MEMORY_RAM_ADDR_<n> register, and otherwise is 0x20000000.
                if ((Itm != null) && (Itm instanceof TIntgItem) && (Itm.isEnabled ()))
                    Addr = ((TIntgItem) Itm).getValue ();
                else
                  {
                    Addr = BigInteger.valueOf (0x20000000);
                    SpecRegName.setLength (0);
                    SpecRegName.append (getSpecialRegisterByFunction ("CPU",
                            "PE_SPEC_MEMORY_RAM_ADDR_" + Mem_Sufix.toString(), false));
                    if (!"#".contentEquals (SpecRegName))
                      {
                        DelphiSystem.Assert (SpecRegName.charAt (0) == '0',
                                "TCpuUniversal_GDN.getMemoryMap_FromSpecRegs, (SpecRegName.charAt(1) = `0`) and (SpecRegName.charAt(2) = `x`)");
                        DelphiSystem.Assert (SpecRegName.charAt (1) == 'x',
                                "TCpuUniversal_GDN.getMemoryMap_FromSpecRegs, (SpecRegName.charAt(1) = `0`) and (SpecRegName.charAt(21) = `x`)");
                        try
                          {
                            Addr = Types.TIntgBase.radix16.strToBigInt_Radix(
                                    SYSTEM.Copy(SpecRegName, 3, SpecRegName.length()));
                          }
                        catch (Exception E)
                          {
                            Addr = BigInteger.ZERO;
                            assert false : "Unssuported number format " + E.getMessage();
                          }
                      }
                    else if (PEDebug.isFSLdebug())
                        addError (PEtypes.TErrorType.errINTERNAL,
                                "{{INTERNAL}} Special register PE_SPEC_MEMORY_RAM_ADDR_"
                                        + Mem_Sufix.toString() + " not found");
                  }
                // A negative address yields no block; RAM blocks use memory type 0x1.
                if (Addr.compareTo (BigInteger.ZERO) >= 0)
                  {
                    TmpMD = new TMemoryDef (Addr, Size, (byte) 8, 0x00000001, null);
                    if (Result == null)
                        Result = TmpMD;
                    else
                        Result.add (TmpMD.reduceAddrRangeBy (Result));
                  }
              }
          }
        // Only a positive remainder is reported; RAM sizes that add up to more than getRAMsize()
        // are not reported here.
        if (PEDebug.isFSLdebug() && (CheckOnChipRAM.compareTo (BigInteger.ZERO) > 0))
            addError (PEtypes.TErrorType.errINTERNAL,
                    "{{INTERNAL}} Invalid CPUDB: OnChipRAM does not match with sum PE_SPEC_MEMORY_RAM_SIZE_* special registers");

        /* construct program memory map from OnChipFLASH property */
        Size = getFLASHsize();

        // Flash: a positive getFLASHsize() gives one block whose address comes from
        // OnChipFLASHaddress; a disabled property yields -1 and so no block, while a missing or
        // non-integer one puts the block at address 0.
        if (Size.compareTo (BigInteger.ZERO) > 0)
          {
            Itm = PropList.findBySymbol ("OnChipFLASHaddress");
            if ((Itm != null) && (Itm instanceof TIntgItem))
              {
                if (Itm.isEnabled())
                    Addr = ((TIntgItem) Itm).getValue();
                else
                    Addr = (BigInteger.ONE).negate(); // disabled => no FLASH block
              }
            else
                Addr = BigInteger.ZERO;
            if (Addr.compareTo (BigInteger.ZERO) >= 0)
              {
                // Flash blocks use memory type 0x8.
                TmpMD = new TMemoryDef (Addr, Size, (byte) 0x08, 0x00000008, null);
                if (Result == null)
                    Result = TmpMD;
                else
                    Result.add (TmpMD.reduceAddrRangeBy (Result));
              }
          }

        /* SDRAM configuration - internal peripherals */
        for (SDRAM_DevInd = 0; SDRAM_DevInd <= 1; SDRAM_DevInd++)
          {
            // SDRAM devices 0 and 1: the active device name is checked with existRes before any
            // chip select is examined, but the property symbols below are built from the table
            // name, not the active one.
            SDRAMDevName = getActiveFromDefault (Model_GDN.CPU_UNIVERSAL_SDRAM_DEVICE_NAME[SDRAM_DevInd]);
            if (SDRAMDevName.length() == 0)
                SDRAMDevName = String.valueOf (Model_GDN.CPU_UNIVERSAL_SDRAM_DEVICE_NAME[SDRAM_DevInd]);
            if (existRes (SDRAMDevName))
                for (final Model_GDN.TCPU_UNIVERSAL_SDRAM_Type SDRAM_Type : Model_GDN.TCPU_UNIVERSAL_SDRAM_Type.values())
                  {
                    // For every SDRAM type and chip selects 0 to 7, a block is added only when the
                    // ValidMemBlkCS property is enabled and true; both boolean item classes are
                    // accepted.
                    for (CS = 0; CS <= 7; CS++)
                      {
                        Itm = PropList.findBySymbol (Model_GDN.CPU_UNIVERSAL_SDRAM_DEVICE_NAME[SDRAM_DevInd]
                                + Model_GDN.CPU_UNIVERSAL_SDRAM_TYPE_2_STRID[SDRAM_Type.ordinal()]
                                + "ValidMemBlkCS" + String.valueOf (CS));
                        if ((Itm != null) && (Itm.isEnabled()))
                            if ((Itm instanceof TBoolGrupItem) && ((TBoolGrupItem) Itm).getValue()
                                    || (Itm instanceof TBoolItem) && ((TBoolItem) Itm).getValue())
                              {
                                Itm = PropList.findBySymbol (Model_GDN.CPU_UNIVERSAL_SDRAM_DEVICE_NAME[SDRAM_DevInd]
                                        + Model_GDN.CPU_UNIVERSAL_SDRAM_TYPE_2_STRID[SDRAM_Type.ordinal()]
                                        + "BaseAddrUserCS" + String.valueOf (CS));
                                // BaseAddrUserCS is cast without a null check, so it must exist as
                                // an integer item for every valid chip select.
                                Addr = ((TIntgItem) Itm).getValue ();
                                switch (SDRAM_Type)
                                  {
                                    // Size-based type: the display text of the size property is
                                    // parsed by its unit suffix, and the text Disabled adds
                                    // nothing.
                                    case CS_WITH_SIZE:
                                        Itm = PropList
                                                .findBySymbol (Model_GDN.CPU_UNIVERSAL_SDRAM_DEVICE_NAME[SDRAM_DevInd]
                                                        + "sd1SizeCS" + String.valueOf (CS));
                                        SizeStr.setLength (0);
                                        SizeStr.append (Itm.getText ());
                                        if (!"Disabled".equalsIgnoreCase (SizeStr.toString()))
                                          {
                                            // Copy is 1-based, so starting at length-5 with count
                                            // 6 takes the last six characters. Example: "64 MByte"
                                            // (length 8) gives " MByte" and the number "64", i.e.
                                            // 64 × 0x100000 = 0x4000000.
                                            if (" MByte".equalsIgnoreCase (SYSTEM.Copy (SizeStr,
                                                    SizeStr.length() - 5, 6)))
                                                Size = SysUtilsReplacement.strToBigInt (SYSTEM.Copy (SizeStr,
                                                        1, SizeStr.length() - 6))
                                                        .multiply(BigInteger.valueOf (0x100000));
                                            else if (" GByte".equalsIgnoreCase (SYSTEM.Copy (
                                                    SizeStr, SizeStr.length() - 5, 6)))
                                                Size = SysUtilsReplacement.strToBigInt (SYSTEM.Copy (SizeStr,
                                                        1, SizeStr.length() - 6))
                                                        .multiply(BigInteger.valueOf (0x40000000));
                                            else if (" KByte".equalsIgnoreCase (SYSTEM.Copy (
                                                    SizeStr, SizeStr.length() - 5, 6)))
                                                Size = SysUtilsReplacement.strToBigInt (SYSTEM.Copy (SizeStr,
                                                        1, SizeStr.length() - 6))
                                                        .multiply(BigInteger.valueOf (1024));
                                            else if (" Byte"
                                                    .equalsIgnoreCase (SYSTEM.Copy (SizeStr,
                                                            SizeStr.length() - 4, 5)))
                                                Size = SysUtilsReplacement.strToBigInt (SYSTEM
                                                        .Copy (SizeStr, 1, SizeStr.length() - 5));
                                            else
                                                DelphiSystem.Assert (false, "Unsupported SDRAM size: "
                                                        + SizeStr);
                                            // Clips the block so it ends at or before 0x100000000.
                                            // Example: Addr 0xF0000000 with size 0x20000000 is cut
                                            // to 0x10000000.
                                            if (Addr.add(Size).compareTo(
                                                    BigInteger.valueOf(0x100000000L)) > 0)
                                                Size = (BigInteger.valueOf (0x100000000L))
                                                        .subtract(Addr);
                                            if (Size.compareTo (BigInteger.ZERO) > 0)
                                              {
                                                // SDRAM blocks use memory type 0x2001, which
                                                // includes the 0x1 bit of the RAM blocks.
                                                TmpMD = new TMemoryDef (Addr, Size, (byte) 0x08,
                                                        0x00002001, null);
                                                if (Result == null)
                                                    Result = TmpMD;
                                                else
                                                    Result.add (
                                                            TmpMD.reduceAddrRangeBy (Result));
                                              }
                                          }
                                        break;
                                    // Mask-based type: the two lowest bits of both base and mask
                                    // are cleared, then the pair is expanded in 0x40000-byte
                                    // blocks clipped to the windows with id "$".
                                    case CS_WITH_MASK:
                                        Addr = Addr.clearBit(0).clearBit(1);
                                        Itm = PropList
                                                .findBySymbol (Model_GDN.CPU_UNIVERSAL_SDRAM_DEVICE_NAME[SDRAM_DevInd]
                                                        + "BaseAddrMaskUserCS" + String.valueOf (CS));
                                        Mask = ((TIntgItem) Itm).getValue ().clearBit(0)
                                                .clearBit(1);
                                        // Result is wrapped so the callee can create or extend the
                                        // map, and it is read back afterwards because it may have
                                        // been null before the call.
                                        resultRef = new SYSTEM_PPOINTER (Result);
                                        addMemBlk_Masked (resultRef, Addr, Mask,
                                                BigInteger.valueOf (0x00040000), 0x000000002001,
                                                "$");
                                        Result = (TMemoryDef) resultRef.val;
                                        break;
                                    // Any other SDRAM type is reported through the assertion and
                                    // adds nothing.
                                    default:
                                        DelphiSystem.Assert (false,
                                                "TCpuUniversal_GDN.getMemoryMap_FromSpecRegs, case SDRAM_Type");
                                  }
                              }
                      }
                  }

          }

        /* external peripherals */
        resultRef = new SYSTEM_PPOINTER (Result);
        // The wrappers carry the map and the flag as out parameters of addMemory_ExtBus_Masked;
        // both are copied back right after the call.
        final SYSTEM_PBOOLEAN anyExtBlckAddedRef = new SYSTEM_PBOOLEAN (AnyExtBlckAdded);
        addMemory_ExtBus_Masked (resultRef, Div65536, anyExtBlckAddedRef);
        Result = (TMemoryDef) resultRef.val;
        AnyExtBlckAdded = anyExtBlckAddedRef.val;

        // External blocks 0 to 9: the address comes from the EXTERNAL_ADDR_CNTRL_PROPERTY
        // register's integer property, or else from the PE_SPEC_MEMORY_EXTERNAL_ADDR_<n> register;
        // the loop stops at the first index where both registers are absent.
        for (Ext_Ind = 0; Ext_Ind <= 9; Ext_Ind++)
          {
            Mem_Sufix.setLength (0);
            Mem_Sufix.append (String.valueOf (Ext_Ind));
            SpecRegName.setLength (0);
            SpecRegName.append (getSpecialRegisterByFunction ("CPU",
                    "PE_SPEC_MEMORY_EXTERNAL_ADDR_CNTRL_PROPERTY_" + Mem_Sufix.toString(), false));

            if ("#".contentEquals (SpecRegName))
              {
                SpecRegName.setLength (0);
                SpecRegName.append (getSpecialRegisterByFunction ("CPU",
                        "PE_SPEC_MEMORY_EXTERNAL_ADDR_" + Mem_Sufix.toString(), false));
                if ("#".contentEquals (SpecRegName))
                    break;
                else
                  {
                    try
                      {
                        // The whole register text is parsed here, without the prefix checks and
                        // the Copy applied to the other hex registers.
                        Addr = Types.TIntgBase.radix16.strToBigInt_Radix(SpecRegName.toString());
                      }
                    catch (Exception E)
                      {
                        Addr = BigInteger.ZERO;
                        assert false : "Unssuported number format " + E.getMessage();
                      }
                  }
              }
            else
              {
                Itm = PropList.findBySymbol (SpecRegName.toString());

                if (PEDebug.isFSLdebug() && ((Itm == null) || !(Itm instanceof TIntgItem)))
                    addError (PEtypes.TErrorType.errINTERNAL,
                            "{{INTERNAL}} Property from special register PE_SPEC_MEMORY_EXTERNAL_ADDR_CNTRL_PROPERTY_"
                                    + Mem_Sufix.toString() + " not found or not integer, symbol="
                                    + SpecRegName.toString());

                // A disabled or missing property gives -1, which skips this index without ending
                // the loop.
                if ((Itm != null) && (Itm instanceof TIntgItem) && (Itm.isEnabled()))
                    Addr = ((TIntgItem) Itm).getValue();
                else
                    Addr = (BigInteger.ONE).negate(); // disabled or not found => no block
              }
            if (Addr.compareTo (BigInteger.ZERO) >= 0)
              {
                SpecRegName.setLength (0);
                SpecRegName.append (getSpecialRegisterByFunction ("CPU",
                        "PE_SPEC_MEMORY_EXTERNAL_SIZE_CNTRL_PROPERTY_" + Mem_Sufix.toString(),
                        false));
                // Size: the integer property scaled by ten to the exponent from the true-flag
                // lookup, else the hex PE_SPEC_MEMORY_EXTERNAL_SIZE_<n> register; if neither
                // register exists the assertion fires and size 1 is used.
                if ("#".contentEquals (SpecRegName))
                  {
                    SpecRegName.setLength (0);
                    SpecRegName.append (getSpecialRegisterByFunction ("CPU",
                            "PE_SPEC_MEMORY_EXTERNAL_SIZE_" + Mem_Sufix.toString(), false));
                    if ("#".contentEquals (SpecRegName))
                      {
                        DelphiSystem.Assert (false,
                                "External memory block " + Mem_Sufix + " - size specification not found");
                        Size = BigInteger.ONE;
                      }
                    else
                      {
                        try
                          {
                            Size = Types.TIntgBase.radix16.strToBigInt_Radix(SpecRegName.toString());
                          }
                        catch (Exception E)
                          {
                            Size = BigInteger.ZERO;
                            assert false : "Unssuported number format " + E.getMessage();
                          }
                      }
                  }
                else
                  {
                    Itm = PropList.findBySymbol (SpecRegName.toString());
                    if (PEDebug.isFSLdebug() && ((Itm == null) || !(Itm instanceof TIntgItem)))
                        addError (PEtypes.TErrorType.errINTERNAL,
                                "{{INTERNAL}} Property from special register PE_SPEC_MEMORY_EXTERNAL_SIZE_CNTRL_PROPERTY_"
                                        + Mem_Sufix.toString()
                                        + " not found or not integer, symbol="
                                        + SpecRegName.toString());
                    if ((Itm != null) && (Itm instanceof TIntgItem) && (Itm.isEnabled()))
                      {
                        SpecRegName.setLength (0);
                        SpecRegName.append (getSpecialRegisterByFunction ("CPU",
                                "PE_SPEC_MEMORY_EXTERNAL_SIZE_CNTRL_PROPERTY_" + Mem_Sufix.toString(),
                                true));
                        Size = ((TIntgItem) Itm).getValue()
                                .multiply(BigInteger.valueOf(10)
                                        .pow(SysUtilsReplacement.strToInt (SpecRegName.toString())));
                      }
                    else
                        Size = BigInteger.ZERO; // disabled or not found ->
                                                // there is no memory
                  }
                if (Size.compareTo (BigInteger.ZERO) > 0)
                  {
                    // External blocks use memory type 0x8000 and, like the other later sections,
                    // are reduced against the existing map before add.
                    TmpMD = new TMemoryDef (Addr, Size, (byte) 0x08, 0x00008000, null);
                    if (Result == null)
                        Result = TmpMD;
                    else
                        Result.add (TmpMD.reduceAddrRangeBy (Result));
                  }
              }
          }
        // Further external blocks are added only when at least one ExternalBusCS chip select was
        // processed.
        if (AnyExtBlckAdded)
            addAllExternalBlocks (Result);

        // linearize runs last, after every section, and its return value replaces the map that is
        // returned.
        Result = Result.linearize (getCompType(), true);
        return Result;
      }

  }
