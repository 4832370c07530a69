/*
 * Builds the memory map of this derivative on top of TMCHCS12C_E and adds one more port-pull
 * lookup to the peripheral index search. getMemoryMap starts from the register block and then
 * places EEPROM, RAM, unpaged flash or external space, and finally the 16 KB paged windows. Each
 * new block is passed through reduceAddrRangeBy against the map built so far (CurMem) before it is
 * added. The finished list is linearized and the external blocks are appended.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.cpu.MemMapView;
import com.lorridor.core.cpu.TMemoryDef;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class TMC9S12UF32 extends TMCHCS12C_E
{
    /**
     * The superclass constructors shown also call _init(), which dispatches to this override, so
     * the _init_called guard keeps the second call from this class's constructor from running the
     * chain again.
     */
    @Override
    public void _init()
    {
        if( _init_called )
            return;
        super._init();
    }

    public TMC9S12UF32(IComponentReference compRef, TPE_Sts PE_Sts )
    {
        super(compRef, PE_Sts );
        _init();
    }

    public TMC9S12UF32(final @NonNull IComponentReference cpuRef, final @NonNull TPE_Sts PE_Sts, int NoBean)
    {
        super(cpuRef,PE_Sts,NoBean);
        _init();
    }

    @Override
    public void searchPeripheralIndex()
    {
         // The inherited search runs first, then FPortPullSameDevIndex is filled from the 80-pin
         // same-name table.
         super.searchPeripheralIndex();
         searchIndexArray(mhcs12_pred.HCS12_80_PORT_PULL_SAME_NAME, FPortPullSameDevIndex, 3, true);
    }

    @Override
    public TMemoryDef getMemoryMap()
    {
        TMemoryDef Result = null;
        TMemoryDef NewMem = null;
        TMemoryDef MemTmp = null;
        boolean ExternalBus = false;
        int i = 0;
        int Max = 0;
        long Size = 0;

        updateMEMSIZ();
        int TmpInt = getEnumPropValue("MemMode");

        // Memory modes 1..3 and 5..7 use the external bus
        ExternalBus = TmpInt>=1 && TmpInt<=3 || TmpInt>=5 && TmpInt<=7;
        boolean IntFlashEn = getBoolPropValue("HC12_INTFLASHON");
        boolean HalfFlashEn = getBoolPropValue("HalfFlashEn");

        TMemoryDef Flash0000 = null;
        TMemoryDef Flash4000 = null;
        TMemoryDef Flash8000 = null;
        int Flash8000Page = -1;
        TMemoryDef FlashC000 = null;

        // The register block at HC12_INITRG is placed first, and strToIntDef gives address 0 when
        // the property does not parse.
        TMemoryDef CurMem = new TMemoryDef(SysUtilsReplacement.strToIntDef(getTextPropValue("HC12_INITRG"),0), FAllocRegSpace, (byte)8, 64, null);

        if( getBoolPropValue("HC12_EEON"))
        {
            // EEPROM spans 2 KB from HC12_INITEE: the first 1536 bytes and the 512 bytes at
            // INITEE+1536 are separate blocks with different type arguments.
            NewMem = new TMemoryDef(SysUtilsReplacement.strToIntDef(getTextPropValue("HC12_INITEE"),0), 1536, (byte)8, 1, null);
            CurMem.add(NewMem.reduceAddrRangeBy(CurMem));
            NewMem = new TMemoryDef(SysUtilsReplacement.strToIntDef(getTextPropValue("HC12_INITEE"),0) + 1536, 512, (byte)8, 128, null);
            CurMem.add(NewMem.reduceAddrRangeBy(CurMem));
        }
        int RAMinit = SysUtilsReplacement.strToIntDef(getTextPropValue("HC12_INITRM"),0);
        if( getBoolPropValue("HC12_SMMODE"))
        {
            // In HC12_SMMODE, RAM is split into three pieces: 2000 bytes at RAMinit, 2000 bytes at
            // RAMinit+2048, and 1084 bytes starting at RAMinit+4060.
            NewMem = new TMemoryDef(RAMinit, 2000, (byte)8, 256, null);
            NewMem.add(new TMemoryDef(RAMinit+2048, 2000, (byte)8, 256, null));
            NewMem.add(new TMemoryDef(RAMinit+2048+2000+12, 1084, (byte)8, 1, null));

        } else
        {
            Size = getRAMsize().longValue();
            // RAM smaller than the allocated RAM space is moved to the top of that space, and the
            // gap below becomes a reserved block. For example, INITRM 0x3000, space 4096 and size
            // 2048 give RAM at 0x3800 and a reserved block at 0x3000..0x37FF.
            if( Size < FAllocRamSpace ) RAMinit +=  (FAllocRamSpace - Size);

            NewMem = new TMemoryDef(RAMinit, Size, (byte)8, 1, null);
            if(Size < FAllocRamSpace)
            {
                MemTmp = new TMemoryDef(RAMinit - (FAllocRamSpace - Size), FAllocRamSpace - Size, (byte)8, 128, null);
                MemTmp.Hint = "Reserved for RAM";
                NewMem.add(MemTmp);
            }
        }
        NewMem = NewMem.reduceAddrRangeBy(CurMem);
        CurMem.add(NewMem);

        // Flash at 0x0000..0x3FFF is mapped only for parts with at least 64 KB when HalfFlashEn is
        // off.
        if(FFlashRomSpaceKB>=64 && !HalfFlashEn)
        {
            Flash0000 = new TMemoryDef(0, 0x4000, (byte)8, 8, null);
            Flash0000 = Flash0000.reduceAddrRangeBy(CurMem);
            CurMem.add(Flash0000);
        }
        if( IntFlashEn )
        {
            // The 0xC000 window is split at 0xFF00 into a 16-byte block and a 0xF0-byte block
            // ending at 0xFFFF. These chained blocks are later mirrored into page 63.
            FlashC000 = new TMemoryDef(0xc000, 0x3F00, (byte)8, 8, null);
            FlashC000.add(new TMemoryDef(0xFF00, 0x10, (byte)8, 16, null));
            FlashC000.add(new TMemoryDef(0xFF10, 0xF0, (byte)8, 8, null));
            if( !HalfFlashEn )
            {
                Flash4000 = new TMemoryDef( 0x4000, 0x4000, (byte)8, 8, null);
                NewMem = Flash4000;
                NewMem.add(FlashC000);
            } else
                NewMem = FlashC000;
            if( getBoolPropValue("FlashPageWin8000"))
            {
                // With the page window on, 0x8000..0xBFFF joins the chain before it is linearized,
                // and FlashDefaultPageWin8000 selects the page that will mirror it.
                Flash8000 = new TMemoryDef(0x8000, 0x4000, (byte)8, 8, null);
                NewMem.add(Flash8000);
                NewMem = NewMem.linearize(getCompType(), true);
                Flash8000Page = getInt32PropValue("FlashDefaultPageWin8000");
            }
            CurMem.add(NewMem.reduceAddrRangeBy(CurMem));
            // Any of these blocks no longer found in NewMem has its reference cleared, so the page
            // loop below creates no mirror for it.
            if( NewMem.findMemDef(Flash4000) < 0 ) Flash4000 = null;
            if( NewMem.findMemDef(Flash8000) < 0 ) Flash8000 = null;
            if( NewMem.findMemDef(FlashC000) < 0 ) FlashC000 = null;
        } else
        if( ExternalBus )
        {
            // Without internal flash, the external-bus modes map 0x4000..0xFFFF as external.
            NewMem = new TMemoryDef(0x4000, 0xC000, (byte)8, 32768, null);
            CurMem.add(NewMem.reduceAddrRangeBy(CurMem));
        }
        if( IntFlashEn )
        {
            // Max is the last page left to external memory, since internal flash takes one top
            // page per 16 KB. For example, 32 KB gives 64-2-1 = 61, so pages 62 and 63 are
            // internal. Without internal flash, pages 0..63 are all candidates.
            Max = 64 - (int)SYSTEM.Trunc(getFLASHsize().doubleValue()/1024.0/16.0) - 1;
        } else
        {
            Max = 63;
        }
        if( ExternalBus )
        {
            NewMem = new TMemoryDef(0, 0x4000, (byte)8, 32768, null);
            CurMem.add(NewMem.reduceAddrRangeBy(CurMem));
            if( IntFlashEn && FFlashRomSpaceKB>=48)
            {
                NewMem = new TMemoryDef(0x4000, 0x4000, (byte)8, 32768, null);
                CurMem.add(NewMem.reduceAddrRangeBy(CurMem));
            }
            for(i = 0; i <= Max; i++)
            {
                // A page gets an external window only while its 16 KB offset lies below
                // FOffChipSpace. Page i sits at (i+1)*0x10000+0x8000, so page 0 is at 0x18000.
                if( i*0x4000 < FOffChipSpace )
                {
                    CurMem.add(new TMemoryDef((i + 1)*0x10000 + 0x8000, 0x4000, (byte)0,
                             32768, null));
                }
            }
        }
        if( IntFlashEn )
        {
            for(i = (Max + 1); i<= 63; i++)
            {
                // This check comes first, so the default window page takes precedence over the
                // fixed mirrors of pages 61..63.
                if( Flash8000 != null && Flash8000Page==i)
                {
                    CurMem.add(new TMemoryDef((i+1)*0x10000 + 0x8000 + Flash8000.StartAddr.longValue() - 0x8000,
                                Flash8000, MemMapView.TMemMirrorType.mmtMAPPED));
                } else
                if( i == 63 && FlashC000 != null )
                {
                    // Page 63 at 0x408000 mirrors the flash-type blocks of the 0xC000 chain,
                    // offset from 0xC000, so 0xFF00 maps to 0x40BF00. The walk stops past 0xFFFF.
                    for(NewMem = FlashC000; NewMem!=null && NewMem.StartAddr.longValue()<=0xFFFF; NewMem = NewMem.Next)
                       if(NewMem.MemType==MemMapView.memFLASH_MASK || NewMem.MemType==MemMapView.memFLASH_CONFIG_MASK)
                    CurMem.add(new TMemoryDef(( i +1)*0x10000 + 0x8000 + NewMem.StartAddr.longValue() - 0xC000,
                             NewMem, MemMapView.TMemMirrorType.mmtMAPPED));
                } else
                if( i == 62 && Flash4000!=null)
                {
                    // Page 62 at 0x3F8000 mirrors 0x4000..0x7FFF.
                    CurMem.add(new TMemoryDef((i+1)*0x10000 + 0x8000 + Flash4000.StartAddr.longValue() - 0x4000,
                             Flash4000, MemMapView.TMemMirrorType.mmtMAPPED));
                } else
                if( i == 61 && Flash0000 !=null)
                {
                    // Page 61 at 0x3E8000 mirrors 0x0000..0x3FFF. Every other internal page gets a
                    // plain 16 KB block.
                    CurMem.add(new TMemoryDef((i+1)*0x10000 + 0x8000 + Flash0000.StartAddr.longValue(),
                             Flash0000, MemMapView.TMemMirrorType.mmtMAPPED));
                } else
                    CurMem.add(new TMemoryDef((i+1)*0x10000 + 0x8000, 0x4000, (byte)0,
                             8, null));
            }
        }

        // Linearizing follows all the placements, so it covers both the mirrors and the external
        // windows.
        Result = CurMem.linearize(getCompType(), true);
        addAllExternalBlocks(Result);
        return  Result;
    }
}
