package com.lorridor.core.cpu;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TAddrItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM;

public abstract class TCpu extends TCompnt implements IPeripheralsModel {

	// This function adds unused memory as external segments. It returns the processed memory description.
	public TMemoryDef addExternalBlocks(TMemoryDef Mem) {
		BigInteger InternMemSize = BigInteger.ZERO;
		BigInteger Mem_Start, Mem_End;
		int Ind;
		boolean RAM = false;
		TAddrItem AddrItm = null;
		TInternAndShownAddrRange ISAddr = null;
		Mem_Start = Mem.StartAddr;
		Mem_End = Mem.getEndAddr();
		// It is erroneous call if not external-only memory
		DelphiSystem.Assert(Mem.MemType == 32768 /* memEXTERNAL_MASK */, "TCpu.addExternalBlocks, Mem.MemType = memEXTERNAL_MASK");
		Ind = getListPropNumCh("_ExtMemGrp");
		if (Ind > 0) {
			AddrItm = new TAddrItem(null);
			AddrItm.init();
			ISAddr = new TInternAndShownAddrRange();
			// The labelled try lets "break Search" leave the scan and still run the finally block.
			// When no block fits, Mem is returned unchanged and keeps its external-only type.
			Search: try {
				// Scans block indices from Cnt-1 down to 0 and stops at the first block with a
				// positive size that lies completely inside [Mem_Start, Mem_End]. Empty blocks and
				// blocks that cross the range are skipped.
				do {
					if (Ind <= 0) {
						break Search; // No external block lies within this memory
					}
					Ind--;
					AddrItm.setValue(getBigIntgPropValue("MemAddr" + Integer.toString(Ind)));
					AddrItm.FFixedSize = getBigIntgPropValue("MemSize" + Integer.toString(Ind));
					RAM = getBoolPropValue("MemType" + Integer.toString(Ind));
					AddrItm.setAddrType(CpuComponents.RAM_ROM_ADDR_TYPE[(RAM ? 1 : 0)]);
					getAddrRangeFromAddrItem(AddrItm, ISAddr);
					InternMemSize = (ISAddr.InternAddrEnd.subtract(ISAddr.InternAddrBeg));
				} while (InternMemSize.compareTo(BigInteger.ZERO) <= 0
						|| ISAddr.InternAddrBeg.compareTo(Mem_Start) < 0
						|| ISAddr.InternAddrEnd.compareTo(Mem_End) > 0); // Is not in range
				// Split start of block
				if (ISAddr.InternAddrBeg.compareTo(Mem_Start) > 0) {
					// Example: Mem 0x1000..0x2000 with a block at 0x1400..0x1600 gives a head at
					// 0x1000 of size 0x400, the block node at 0x1400 of size 0x200, and an
					// external tail at 0x1600 of size 0xA00.
					Mem.Size = ISAddr.InternAddrBeg.subtract(Mem_Start);
					// The shrunk head is still external-only, so the recursion can split it by the
					// other blocks. It returns the last node of the head, and the found block is
					// chained after that node.
					Mem = addExternalBlocks(Mem);
					Mem.Next = new TMemoryDef(ISAddr.InternAddrBeg, InternMemSize, (byte) 8,
							CpuComponents.RAM_ROM_MEM_TYPE[(RAM ? 1 : 0)], null);
					Mem = Mem.Next;
				} else {
					Mem.MemType = CpuComponents.RAM_ROM_MEM_TYPE[(RAM ? 1 : 0)];
					Mem.Size = InternMemSize;
				}
				if ((ISAddr.InternAddrEnd.compareTo(Mem_End) < 0)) // Split end of last block
				{
					Mem.Next = new TMemoryDef(ISAddr.InternAddrEnd, (Mem_End.subtract(ISAddr.InternAddrEnd)), (byte) 8,
							32768 /* memEXTERNAL_MASK */, null);
					// The tail is external-only again, so blocks beyond the found one are split
					// out by recursion. Its return value is not used; the caller gets the found
					// block's node.
					addExternalBlocks(Mem.Next); // Recursion
				}
			} finally {
				AddrItm.do_destroy();
				ISAddr.Destroy();
			}
		}
		return Mem;
	}

	// This method is invoked from addAllExternalBlocks to register the given address block
	// that is supposed to overlap external memory blocks. The function returns the error
	// message in case the range is wrong. Emtpy string is returned otherwise.
	public String addAllExternalBlocks_redefineExtMem(TMemoryDef WholeMem, TInspItem AddrItm,
			BigInteger InternMemAddr, BigInteger InternMemEnd, BigInteger InternMemSize) {
		String Result = "";
		BigInteger Mem_Start, Mem_End;
		TMemoryDef Mem, MemNext, MemMirror; // Iterators of the total memory mapping.
		Result = "";
		Mem = WholeMem;
		boolean NotFound = true;
		while (Mem != null) {
			Mem_Start = Mem.StartAddr;
			Mem_End = Mem.getEndAddr();
			// Only a node whose type is exactly the external mask can take the block. A
			// non-external node containing the range fails here and is reported by the overlap
			// check below.
			if ((!(Mem.MemType != 32768 /* memEXTERNAL_MASK */ || InternMemAddr.compareTo(Mem_Start) < 0
					|| InternMemEnd.compareTo(Mem_End) > 0))) // Range lies inside an external block
			{
				NotFound = false;

				if (Mem.MirrorFrom != null) // Redirect mirror to original
				{
					MemNext = Mem.MirrorFrom;
					// A mirror is redirected to its original by keeping the offset. Example:
					// mirror at 0x8000 of an original at 0x0000, range 0x8100..0x8200 becomes
					// 0x0100..0x0200. The search then restarts from WholeMem.
					return addAllExternalBlocks_redefineExtMem(WholeMem, AddrItm,
							InternMemAddr.subtract(Mem.StartAddr).add(MemNext.StartAddr),
							InternMemEnd.subtract(Mem.StartAddr).add(MemNext.StartAddr), InternMemSize);
				}
				MemMirror = null;
				if (Mem.MirrorTo != null) {
					MemMirror = Mem.MirrorTo;
				}
				// Split start of block
				if (InternMemAddr.compareTo(Mem_Start) > 0) {
					Mem.Size = InternMemAddr.subtract(Mem_Start);
					MemNext = Mem.Next;
					Mem.Next = new TMemoryDef(InternMemAddr, InternMemSize, (byte) 8,
							CpuComponents.addrType2MemType(((TAddrItem) AddrItm).getAddrType())
									+ 32768 /* memEXTERNAL_MASK */,
							null);
					Mem.Next.Next = MemNext;
					// The mirror node is split in step with the original, using the same head
					// size, so both lists keep matching offsets.
					if (MemMirror != null) {
						MemMirror.Size = InternMemAddr.subtract(Mem_Start);
						MemNext = MemMirror.Next;
						MemMirror.Next = new TMemoryDef(MemMirror.StartAddr.add(MemMirror.Size), Mem.Next,
								MemMirror.MirrorType);
						MemMirror.Next.Next = MemNext;
						MemMirror = MemMirror.Next;
					}
					Mem = Mem.Next;
				} else {
					Mem.MemType = CpuComponents.addrType2MemType(((TAddrItem) AddrItm).getAddrType())
							| 0x8000 /* memEXTERNAL_MASK */;
					Mem.Size = InternMemSize;
					if (MemMirror != null) {
						MemMirror.MemType = Mem.MemType;
						MemMirror.Size = InternMemSize;
					}
				}
				if ((InternMemEnd.compareTo(Mem_End) < 0)) // Split end of last addr
				{
					MemNext = Mem.Next;
					Mem.Next = new TMemoryDef(InternMemEnd, (Mem_End.subtract(InternMemEnd)), (byte) 8,
							32768 /* memEXTERNAL_MASK */, null);
					Mem.Next.Next = MemNext;
					if (MemMirror != null) {
						MemNext = MemMirror.Next;
						MemMirror.Next = new TMemoryDef(MemMirror.StartAddr.add(Mem.Size), Mem.Next, Mem.MirrorType);
						MemMirror.Next.Next = MemNext;
					}
				}

				break;
			}
			// This runs only after the containment test fails, so the first node that the range
			// partly covers ends the search with an error. Later nodes are not examined.
			if (InternMemEnd.compareTo(Mem_Start) >= 0 && InternMemAddr.compareTo(Mem_End) < 0) // Overlapping
			{
				if (Mem.MemType == 32768 /* memEXTERNAL_MASK */) {
					Result = "Memory address range exceeds external memory";
				} else {
					Result = "Memory address range overlaps with another memory";
				}
				return Result;
			}
			Mem = Mem.Next;
		}
		// An empty string means success. This message appears only when no node contained or
		// overlapped the range.
		if (NotFound) {
			Result = "Address range is out of external address space";
		}
		return Result;
	}

	public void addAllExternalBlocks_set_Error(int Ind, @NonNull String ErrStr) {
		TInspItem Itm;

		Itm = findBySymbol("_ExtMemBlckGrp" + Integer.toString(Ind));
		// Nothing is reported when the block item does not exist.
		if (Itm != null) {
			Itm.setError_Externally(ErrStr);
		}
	}

	// This method identifies overlaps between external memory blocks and addresses of external segments.
	// As result, all memory segments will be set in the WholeMem variable. Errors are reported on the
	// corresponding external block item.
	public void addAllExternalBlocks(TMemoryDef WholeMem) {
		int Ind = 0; // Index of external block of memory
		BigInteger InternMemSize = BigInteger.ZERO; // Total size of the external segment
		boolean RAM = false; // Helper variable
		TAddrItem AddrItm = null; // Addr item containing addr specification
		String ErrMsg = ""; // Alert message
		TInternAndShownAddrRange ISAddr = null;
		// Get all defined external memory
		int Cnt = getListPropNumCh("_ExtMemGrp");
		if (Cnt > 0) {
			AddrItm = new TAddrItem(null);
			AddrItm.init();
			ISAddr = new TInternAndShownAddrRange();
			try {
				for (Ind = 0; Ind < Cnt; Ind++) {
					// Decode block address from properties
					AddrItm.setValue(getBigIntgPropValue("MemAddr" + Integer.toString(Ind)));
					AddrItm.FFixedSize = getBigIntgPropValue("MemSize" + Integer.toString(Ind));
					// Without a MemType property, AddrItm keeps the address type left from the
					// previous block, or from init for block 0.
					if ((existsProperty("MemType" + Integer.toString(Ind)))) {
						RAM = getBoolPropValue("MemType" + Integer.toString(Ind));
						AddrItm.setAddrType(CpuComponents.RAM_ROM_ADDR_TYPE[(RAM ? 1 : 0)]);
					}
					getAddrRangeFromAddrItem(AddrItm, ISAddr);
					InternMemSize = (ISAddr.InternAddrEnd.subtract(ISAddr.InternAddrBeg));
					// Blocks of zero or negative size are skipped without any error.
					if ((InternMemSize.compareTo(BigInteger.ZERO) > 0)) // Non-empty block
					{
						// Mark blocks in memory type
						ErrMsg = addAllExternalBlocks_redefineExtMem(WholeMem, AddrItm, ISAddr.InternAddrBeg,
								ISAddr.InternAddrEnd, InternMemSize);
						// Errors are attached per block and the loop continues, so each faulty
						// block reports its own message.
						if ((ErrMsg.length() != 0)) {
							addAllExternalBlocks_set_Error(Ind, ErrMsg);
						}
					}

				}
			} finally {
				AddrItm.do_destroy();
				ISAddr.Destroy();
			}
		}
	}

	protected void check_MemSpace(TInspItem Itm, BigInteger AddrBeg, BigInteger AddrEnd) {
		TMemoryDef MemDef;

		MemDef = getTotalMemory();
		if (MemDef == null) {
			Itm.setError_Externally("Target processor does not support any addressing in this version");
			return;
		}
		try {
			if ((AddrBeg.compareTo(MemDef.StartAddr) < 0)) {
				Itm.setError_Externally("The address is below the CPU address space");
				return;
			} else if ((AddrEnd.compareTo(MemDef.getEndAddr()) > 0)) {
				// A range that starts inside the space but runs past its end gets a different
				// message from one that lies wholly beyond it.
				if ((AddrBeg.compareTo(MemDef.getEndAddr()) < 0)) {
					Itm.setError_Externally("The space is over then CPU address space");
					return;
				} else {
					Itm.setError_Externally("The address is over the CPU address space");
					return;
				}
			}
		} finally {
			// The list from getTotalMemory is owned here and is destroyed on every return path.
			// Only its first node's bounds are compared.
			MemDef.destroyAll();
		}
	}

	protected boolean check_Mem(TAddrItem addrItm, TInternAndShownAddrRange ISAddrs, TMemoryDef AMemDef,
			String ExternalMemoryHint) {
		boolean Result = false;
		BigInteger NewIntAddrBeg = BigInteger.ZERO;
		BigInteger InternToShowDelta;
		StringBuffer ReqMemType = new StringBuffer();

		// In McuInit mode every check is skipped, and ISAddrs is not advanced.
		if (peSts.McuInit) {
			return true;
		}

		// Messages show addresses in the shown space. Internal addresses are converted by
		// subtracting this delta.
		InternToShowDelta = (ISAddrs.InternAddrBeg.subtract(ISAddrs.ShowAddrBeg));
		// Check start address
		if ((ISAddrs.InternAddrBeg.compareTo(AMemDef.StartAddr) < 0)) {
			addrItm.setError_Externally("There is no access to memory from 0x"
					+ SysUtilsReplacement.intToHex(ISAddrs.ShowAddrBeg, 4) + " to 0x"
					+ SysUtilsReplacement.intToHex((AMemDef.StartAddr.subtract(BigInteger.ONE)).subtract(InternToShowDelta), 4));
			return Result;
		}
		// Target processor memory
		ReqMemType.setLength(0);
		ReqMemType.append(", but required memory is ");
		if ((0x103 & addrItm.getAddrType()) == 1) {
			// Only the external bit is required, apart from 0x1000. The prefix is then replaced,
			// so the emptiness test below does not clear it even when no type names follow.
			if ((addrItm.getAddrType() & ~0x1000) == 1) // Only external address space is required
			{
				ReqMemType.setLength(0);
				ReqMemType.append(", but required is external address space ");
				if ((!isExternalMemorySpaceEnabled())) {
					ReqMemType.append(
							" and there is no external memory available; check configuration of external bus in the processor component ");
				}
			} else {
				ReqMemType.append("external ");
			}
		} else if ((0x103 & addrItm.getAddrType()) == 2) {
			ReqMemType.append("internal ");
		}

		for (PEtypes.TAddrType AdrTyp : PEtypes.TAddrType.values()) {
			if ((!AdrTyp.isExtraModifier())
					&& (AdrTyp.getValueMask() & addrItm.getAddrType()) != 0) {
				ReqMemType.append(AdrTyp.getIdStr());
				ReqMemType.append(", ");
			}
		}
		// With no type names added the suffix is dropped. Otherwise the trailing ", " separator is
		// removed.
		if (", but required memory is ".contentEquals(ReqMemType)) {
			ReqMemType.setLength(0);
		} else if (", ".contentEquals(SYSTEM.Copy(ReqMemType, ReqMemType.length() - 1, 2)))
			SYSTEM.Delete(ReqMemType, (ReqMemType.length() - 1), 2);

		if ((0x8000 /* memEXTERNAL_MASK */ & AMemDef.MemType) != 0) // Check external memory
		{
			if ((1 & addrItm.getAddrType()) == 0) {
				addrItm.setError_Externally("Memory from 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
						+ " is external" + ReqMemType);
				return Result;
			}
			// ActualAddrType collects the kinds met across consecutive segments of one address
			// item.
			addrItm.ActualAddrType |= 1;
		} else // Check internal memory
		{
			if ((0x102 & addrItm.getAddrType()) == 0) {
				addrItm.setError_Externally("Memory from 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
						+ " is internal" + ReqMemType);
				return Result;
			}
			addrItm.ActualAddrType |= 2;
		}

		if ((1 & AMemDef.MemType) != 0) // Check RAM memory
		{
			if ((4 & addrItm.getAddrType()) == 0) {
				addrItm.setError_Externally("Memory from 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
						+ " is RAM" + ReqMemType + ExternalMemoryHint);
				return Result;
			}
			// The address must not span different memory types
			if ((0x800 & addrItm.getAddrType()) != 0 && (0x58 & addrItm.ActualAddrType) != 0) {
				addrItm.setError_Externally("Error in memory types");
				return Result;
			}
			addrItm.ActualAddrType |= 4;
		} else if ((2 & AMemDef.MemType) == 0 && (4 & AMemDef.MemType) == 0) {
			if ((8 & AMemDef.MemType) != 0) // Check FLASH memory
			{
				if ((0x10 & addrItm.getAddrType()) == 0) {
					addrItm.setError_Externally("Memory from 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
							+ " is FLASH" + ReqMemType + ExternalMemoryHint);
					return Result;
				}
				// 0x4c = RAM 0x04 | ROM 0x08 | EEPROM 0x40.
				if ((0x800 & addrItm.getAddrType()) != 0 && (0x4c & addrItm.ActualAddrType) != 0) {
					addrItm.setError_Externally("Error in memory types");
					return Result;
				}
				addrItm.ActualAddrType |= 0x10;
			} else if ((0x20 & AMemDef.MemType) != 0) // Check the EEPROM memory region
			{
				if ((0x40 & addrItm.getAddrType()) == 0) {
					addrItm.setError_Externally("Memory from 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
							+ " is EEPROM" + ReqMemType + ExternalMemoryHint);
					return Result;
				}
				// 0x1c = RAM 0x04 | ROM 0x08 | FLASH 0x10.
				if ((0x800 & addrItm.getAddrType()) != 0 && (0x1c & addrItm.ActualAddrType) != 0) {
					addrItm.setError_Externally("Error in memory types");
					return Result;
				}
				addrItm.ActualAddrType |= 0x40;
			} else if ((0x100 & AMemDef.MemType) != 0) // Firmware
			{
				if ((0x80 & addrItm.getAddrType()) == 0) {
					addrItm.setError_Externally("There is firmware from 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4) + ReqMemType);
					return Result;
				}
			} else if ((0x40 & AMemDef.MemType) != 0) // IO access read and write
			{
				if ((0x100 & addrItm.getAddrType()) == 0) {
					addrItm.setError_Externally("There is I/O space from 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
							+ ReqMemType);
					return Result;
				}
			} else if ((0x40 & AMemDef.MemType) == 0 && AMemDef.MemType != 32768 /* memEXTERNAL_MASK */) {
				if ((0x80 & AMemDef.MemType) != 0) // Reserved memory range
				{
					addrItm.setError_Externally("There is reserved memory area from 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4) + ReqMemType);
					return Result;
				}
				if ((0x10 & AMemDef.MemType) == 0) {
					// The error is recorded before the assertion.
					addrItm.setError_Externally("Invalid memory access from 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4) + ReqMemType);
					DelphiSystem.Assert(false, "Unexpected memory type");
					return Result;
				}
				if ((0x20 & addrItm.getAddrType()) == 0) // Flash-configuration area
				{
					addrItm.setError_Externally("There is flash-configuration area from 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
							+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4) + ReqMemType);
					return Result;
				}
			} else if ((0x5c & addrItm.getAddrType()) != 0) // No memory access
			{
				addrItm.setError_Externally("There is no memory from 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
						+ ExternalMemoryHint);
				return Result;
			}
		} else // Check ROM memory
		{
			if ((8 & addrItm.getAddrType()) == 0) {
				addrItm.setError_Externally("Memory from 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.StartAddr.subtract(InternToShowDelta), 4) + " to 0x"
						+ SysUtilsReplacement.intToHex(AMemDef.getLastAddr().subtract(InternToShowDelta), 4)
						+ " is ROM" + ReqMemType + ExternalMemoryHint);
				return Result;
			}
			// 0x54 = RAM 0x04 | FLASH 0x10 | EEPROM 0x40.
			if ((0x800 & addrItm.getAddrType()) != 0 && (0x54 & addrItm.ActualAddrType) != 0) {
				addrItm.setError_Externally("Error in memory types");
				return Result;
			}
			addrItm.ActualAddrType |= 8;
		}
		// Shift the start of processed block if end of another segment is
		if (ISAddrs.InternAddrEnd.compareTo(AMemDef.getEndAddr()) >= 0) {
			NewIntAddrBeg = AMemDef.getEndAddr();
		} else {
			NewIntAddrBeg = ISAddrs.InternAddrEnd;
		}
		ISAddrs.ShowAddrBeg = ISAddrs.ShowAddrBeg.add(NewIntAddrBeg.subtract(ISAddrs.InternAddrBeg));
		ISAddrs.InternAddrBeg = NewIntAddrBeg;
		return true;
	}

}
