/*
 * Describes memory blocks by start address, size, word size and a bit set of memory type flags,
 * and chains them into a singly linked list through Next. A block can also own a second list of
 * blocks recorded as used inside it (Usage) and be linked both ways to a block it mirrors
 * (MirrorFrom and MirrorTo). Lists are built by the constructors and add, sorted by linearize, cut
 * by reduceAddrRangeBy and addExtMem, searched by address or index, summed by getUsageInfo and
 * written out as nested Block and UsedBlock sections by saveXmlDescription. Most operations
 * recurse along Next, so a call on the head covers the whole list. End addresses are exclusive,
 * and a zero size counts as one address wide.
 */
package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.shared.RefBigInteger;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;

import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

/**
 * Each instance is one list node, and also stands for the whole list when its methods are called
 * on the head.
 */
public class TMemoryDef extends TObject
{
	  /**
	   * Held as BigInteger so address arithmetic cannot overflow. The block covers StartAddr up
	   * to, but not including, getEndAddr().
	   */
	  public	BigInteger StartAddr = BigInteger.ZERO,
	                     Size = BigInteger.ZERO;
	  public    byte WordSize;
	                     
	  /**
	   * Bit set of MemMapView mask constants. getMemoryType picks one type by priority, and
	   * combinedMemoryType reports when other low type bits are also set.
	   */
	  public	int /*TMemoryType*/ MemType; // Memory type: memRAM, memROM, ...
	  /**
	   * Usage heads a separate list of used sub-ranges. MirrorFrom points to the block this one
	   * mirrors, and MirrorTo is the back-link set on that source block.
	   */
	  public	TMemoryDef Usage, MirrorFrom, MirrorTo, Next;
	  public	MemMapView.TMemMirrorType MirrorType = MemMapView.TMemMirrorType.mmtMIRROR;
	  public	String MemName = "", Hint = ""; // Name of memory area and its hint

	  public	String ForceMemoryTypeDisplay = ""; // if not empty, this text will be show as memory type description in debugger/memory dialog
	  public	String ForceLongTypeDescriptionDisplay = ""; // if not empty, this text will be show as long memory type description in debugger/memory dialog
	 
	  @Override
	  public void _init() {
		  
		  // Skips initialization once the base class has marked it as done, so a repeated call
		  // does nothing.
		  if( _init_called ) return;
	 
		  super._init();
	  }
		 
	 
	  /**
	   * Shallow copy: Usage, MirrorFrom, MirrorTo and Next are copied as references, so the copy
	   * shares the original's successors, usage list and mirror partners rather than owning
	   * duplicates.
	   */
	  public void _copy(TMemoryDef origin)
	  {
			StartAddr = origin.StartAddr; 
			Size = origin.Size; 
			WordSize =      origin.WordSize;		
			MemType = origin.MemType; // memory type; memRAM, memROM, ...		
			Usage = origin.Usage;
			MirrorFrom = origin.MirrorFrom;
			MirrorTo = origin.MirrorTo;
			Next = origin.Next;
			MirrorType = origin.MirrorType;
			MemName = origin.MemName;
			Hint = origin.Hint;	
			ForceMemoryTypeDisplay = origin.ForceMemoryTypeDisplay; // if not empty, this text will be show as memory type description in debugger/memory dialog
			ForceLongTypeDescriptionDisplay = origin.ForceLongTypeDescriptionDisplay; // if not empty, this text will be show as long memory type description in debugger/memory dialog
			}
	
	 
	  /**
	   * Always produces a plain TMemoryDef, even when called on a subclass, holding the same
	   * shallow field copy as _copy.
	   */
	  public Object _clone()
	  {
		  
		  TMemoryDef dest = new TMemoryDef();
		  dest._copy(this);
		  
		  return dest;
	    }
	  
	/**
	 * Both usage modes are 1, so mirrored usage is written exactly like direct usage, as UsedBlock
	 * sections. Only SAVE_XML_BLOCK (0) writes Block sections with Type and DisplayType.
	 */
	protected static final int
		SAVE_XML_BLOCK = 0,
		SAVE_XML_USAGE = 1,
		SAVE_XML_MIRRORED_USAGE = 1;

	  
	 
	  /**
	   * Puts the new block in front of ANext without sorting. linearize orders the list
	   * afterwards.
	   */
	  public TMemoryDef( BigInteger MemStart, BigInteger MemSize,
	    byte WSize, int /*TMemoryType*/ MemTyp, TMemoryDef ANext) {
		_init();
		StartAddr = MemStart;
		Size = MemSize;
		WordSize = WSize;
		MemType = MemTyp;
		Next = ANext;
	  }

	  /**
	   * Same as the BigInteger constructor, with the long arguments wrapped through
	   * BigInteger.valueOf.
	   */
	  public TMemoryDef( /*Integer*/long MemStart, /*Integer*/long MemSize,
	    byte WSize, int /*TMemoryType*/ MemTyp, TMemoryDef ANext) {
		_init();
		StartAddr =  BigInteger.valueOf(MemStart);
		Size = BigInteger.valueOf(MemSize);
		WordSize = WSize;
		MemType = MemTyp;
		Next = ANext;
	  }
	  
		
	  /**
	   * A single block covering 0 up to Size, with type flags 0 and no successor.
	   */
	  public static TMemoryDef getTotalMemoryDescr(/*Integer*/long Size, byte WSize)
	  {
		  return new TMemoryDef(0L, Size, WSize, 0, null);
	  }
	  
	  
	 public TMemoryDef()
	 {
			_init();
		}

	 	/**
	 	 * Version which sets both forced display texts (memory type and long type description).
	 	 */
	  public TMemoryDef(BigInteger MemStart, BigInteger MemSize,
      				    byte WSize, int /*TMemoryType*/ MemTyp,
		                String ShowTypeText, String LongTypeText
      ){
		  // Builds a standalone block (Next is null) whose two texts take precedence over the
		  // computed type strings in getMemoryTypeStr4Display and getLongTypeString.
		  _init();
		  
	      StartAddr = MemStart;
	      Size = MemSize;
	      WordSize = WSize;
	      MemType = MemTyp;
	      Next = null;
	      ForceMemoryTypeDisplay = ShowTypeText;
	      ForceLongTypeDescriptionDisplay = LongTypeText;
	  }

	/**
	 * Copies size, word size and type from the source block and links the pair both ways. Because
	 * the source's MirrorTo is overwritten, a source keeps a link only to its most recent mirror.
	 * Hint and forced texts are copied only when the source's are non-empty, so this block's own
	 * texts stay as they are otherwise.
	 */
	private void configureMirrorMem(BigInteger MemStart,TMemoryDef MirrorMem, MemMapView.TMemMirrorType AMirrorType)
		{
	     assert MirrorMem != null;
	      StartAddr = MemStart;
	      Size = MirrorMem.Size;
	      WordSize = MirrorMem.WordSize;
	      MemType = MirrorMem.MemType;
	      Next = null;
	      MirrorMem.MirrorTo = this;
	      MirrorType = AMirrorType;
	      MirrorFrom = MirrorMem;
	      if( (MirrorMem.Hint.length()) != 0) Hint = MirrorMem.Hint;
	      if( (MirrorMem.ForceMemoryTypeDisplay.length()) != 0) ForceMemoryTypeDisplay = MirrorMem.ForceMemoryTypeDisplay;
	      if( (MirrorMem.ForceLongTypeDescriptionDisplay.length()) != 0) ForceLongTypeDescriptionDisplay = MirrorMem.ForceLongTypeDescriptionDisplay;
		}
	  
	  /**
	   * Creates a block at MemStart that mirrors MirrorMem, which must not be null.
	   */
	  public TMemoryDef( BigInteger MemStart, TMemoryDef MirrorMem, MemMapView.TMemMirrorType AMirrorType) {

		  _init();
		  configureMirrorMem(MemStart,MirrorMem,AMirrorType);
		
	  }

	  /**
	   * 
	   * @see {@link #TMemoryDef(BigInteger, TMemoryDef, MemMapView.TMemMirrorType)}
	   * 
	   */
	  @Deprecated
	  public TMemoryDef( /*Integer*/long MemStart, TMemoryDef MirrorMem, MemMapView.TMemMirrorType AMirrorType) {
		  _init();
		  configureMirrorMem(BigInteger.valueOf(MemStart),MirrorMem,AMirrorType);
		  
      }
	  
	  /**
	   * Recursively destroys the usage list and all successors before this node. Recursion depth
	   * grows with the list length.
	   */
	  public void destroyAll()
	  {
		  if (Usage != null) {
	      Usage.destroyAll();
	      Usage = null;
	    }
	    if (Next != null) {
	      Next.destroyAll();
	      Next = null;
	    }
	    super.Destroy();
	  }

	  // copies all fields except Next and Usage
	  public void Assign(TMemoryDef MemDef)
	  {
		  // A null source leaves this block unchanged.
		  if( MemDef == null ) return;
			
		  StartAddr = MemDef.StartAddr;
		  Size = MemDef.Size;
		  WordSize = MemDef.WordSize;
		  MemType = MemDef.MemType;
		  MemName = MemDef.MemName;
		  Hint = MemDef.Hint;
		  // Guards against copying a MirrorFrom that points back at this block, which would make
		  // it mirror itself.
		  DelphiSystem.Assert( MemDef.MirrorFrom != this, "MemMapView.TMemoryDef.assign: MemDef.MirrorFrom <> Self" );
		  MirrorFrom = MemDef.MirrorFrom;
		  MirrorTo = MemDef.MirrorTo;
		  MirrorType = MemDef.MirrorType;
		  ForceMemoryTypeDisplay = MemDef.ForceMemoryTypeDisplay; // if not empty, this text will be show as memory type description in debugger/memory dialog
		  ForceLongTypeDescriptionDisplay = MemDef.ForceLongTypeDescriptionDisplay; // if not empty, this text will be show as long memory type description in debugger/memory dialog			
		}
		
	  /**
	   * Copies the whole chain into this one. Existing successor nodes are reused, missing ones
	   * are created, and surplus nodes are destroyed when the source is shorter: copying a 2-node
	   * source into a 3-node list destroys the third node. Usage is not copied, and mirror links
	   * still refer to the source's nodes, which fixInternalMirrorLinks can redirect into this
	   * list.
	   */
	  public void assignMem(TMemoryDef MemDef)
	  {
		  if( MemDef == null ) return;
		  
		  Assign(MemDef);
		  	
		  if( MemDef.Next != null ) {
			  if( Next == null ) Next = new TMemoryDef();
			  Next.assignMem(MemDef.Next);
		  } else if( Next != null ) {
			  Next.destroyAll();
			  Next = null;
			}
		}

	  // Use in case this is top level memory def. (it will parse all nodes)
	  public void fixInternalMirrorLinks()
	  {
		   // For each node with a mirror source, looks up the node of this list that contains the
		   // source's start address. When that is a different object than MirrorFrom, it relinks
		   // both directions to it. The asserts require that the found node starts exactly at that
		   // address and that no node ends up mirroring itself.
		   final String s = "MemMapView.TMemoryDef.fixInternalMirrorLinks: MMemDef.StartAddr = AMemDef.MirrorFrom.StartAddr";
	  	TMemoryDef	MMemDef = null;	
	    for(TMemoryDef	AMemDef = this;
	      AMemDef != null; AMemDef = AMemDef.Next ) {
	      if( AMemDef.MirrorFrom != null ) {
	        MMemDef = findMemDef64( AMemDef.MirrorFrom.StartAddr );
	        if( (MMemDef != null) && (MMemDef != AMemDef.MirrorFrom) ) {
	        	DelphiSystem.Assert( MMemDef.StartAddr.compareTo(AMemDef.MirrorFrom.StartAddr) == 0,s);
	          DelphiSystem.Assert( AMemDef != MMemDef, "MemMapView.TMemoryDef.fixInternalMirrorLinks: AMemDef <> MMemDef");
	          AMemDef.MirrorFrom = MMemDef;
	          MMemDef.MirrorTo = AMemDef;
	        }
	      }
	    }
	  }

	  
	
	  /**
	   * Recursive insertion sort by StartAddr that returns the new head. The tail is sorted first.
	   * If this node starts above the head of the sorted tail, it is spliced in after the last
	   * node that starts at or below it. For example, 0x200, 0x100, 0x300 becomes 0x100, 0x200,
	   * 0x300. Nodes with equal starts keep their order. Overlaps are only reported (error 1312
	   * and two beeps) when the debug flag and ShowRangeErr are both set. The list itself is never
	   * changed because of them.
	   */
	  public TMemoryDef linearize(	String CpuType,boolean ShowRangeErr)
	  {
		  TMemoryDef	Result = null , PredNext = null , NextNext = null;
		  
		  Result = this;
		  if( Next != null ) {
		    Next = Next.linearize(CpuType,ShowRangeErr);
		    if( Next.StartAddr.compareTo(StartAddr) < 0 ) {
		      //* Insert into ascending ordered list
		    	PredNext = Next;
		      // Walks the sorted tail. Every node passed before the insertion point is checked for
		      // overlap with this node.
		      for ( ;; ) {

		      	//check range overlap
		      	if (PEDebug.isFSLdebug() && ShowRangeErr && (PredNext.getEndAddr().compareTo(StartAddr)) > 0) 
		  	    	{
		  	    	ErrorAdapter.enqueueError(1312, "Memory area - linearization",
		  	    							"{{HIDDEN}} "+CpuType + " " + "Invalid memory area overlapping, " + toString() +
		  	    							" and " + PredNext.toString()); 	    	
		  	    	Insp.error_Beep();
		  	    	Insp.error_Beep();		    	  	    	
		  	    	}
		      	
		        NextNext = PredNext.Next;
		        // Stops at the last node whose start is not above this node's start, or at the end
		        // of the list.
		        if( (NextNext == null) || (NextNext.StartAddr.compareTo(StartAddr) > 0) ) break;
		        PredNext = NextNext;
		      }
		      // The old Next, the smallest node, becomes the head. It is saved in Result before
		      // the links are rewritten.
		      Result = Next;
		      PredNext.Next = this;
		      Next = NextNext;
		    }
		    else { //Next.StartAddr >= StartAddr
		      // Already in order, so only this node's overlap with its direct successor is
		      // checked.
		      if (PEDebug.isFSLdebug() && ShowRangeErr && (getEndAddr().compareTo(Next.StartAddr)) > 0) 
		    	{
		    	ErrorAdapter.enqueueError(1312, "Memory area - linearization",
		    							"{{HIDDEN}} "+CpuType + " " + "Invalid memory area overlapping, " +
		    							getMemoryBlockDebugInfo() + " and " + Next.getMemoryBlockDebugInfo() ); 	    	
		    	Insp.error_Beep();
		    	Insp.error_Beep();		    	  	    	
		    	}
		      }
		    }
		  return Result;
		}

	  /**
	   * Records UsdMem as used space inside this block. A forced type text is first copied to each
	   * node of UsdMem that has none. If an existing usage block touches UsdMem at either end and
	   * neither has a hint, the two merge. Otherwise UsdMem's chain is put in front of Usage and
	   * the list is re-sorted silently. Example: usage 0x100 size 0x10 plus 0x110 size 0x10
	   * becomes 0x100 size 0x20, and a following block at 0x120 is then absorbed as well.
	   */
	  public void addUsage(TMemoryDef UsdMem)
	  {
		  TMemoryDef Usg = null;
		    
		  if( UsdMem == null ) return;
		  
		  //propagate forced type description to all added usage blocks
		  if( ForceMemoryTypeDisplay.length() != 0 )
			{
			Usg = UsdMem;    
			do {
				if( Usg.ForceMemoryTypeDisplay.length() == 0 ) Usg.ForceMemoryTypeDisplay = ForceMemoryTypeDisplay; 	
				Usg = Usg.Next;
				
			}while(Usg != null);
			
			}
		
		  for ( Usg = Usage; Usg != null; Usg = Usg.Next ) {
		    // Adjacency only, on either side. A touching block with a hint is never merged, so
		    // hinted ranges stay separate.
		    if( (Usg.StartAddr.compareTo(UsdMem.getEndAddr()) == 0) || (Usg.getEndAddr().compareTo(UsdMem.StartAddr) == 0) )
		      if( (Usg.Hint.length() == 0) && (UsdMem.Hint.length() == 0) ) break;
		  }
		  if( Usg == null ) {
		    UsdMem.Next = Usage;
		    Usage = UsdMem.linearize("",false);
		    return;
		  }
		  //Integrate new usage into existing block
		  if( Usg.StartAddr.compareTo(UsdMem.getEndAddr()) == 0 ) Usg.StartAddr = UsdMem.StartAddr;
		  Usg.Size = Usg.Size.add(UsdMem.Size);
		  Usg.addName(UsdMem.MemName);
		  Usg.Hint = Usg.Hint + UsdMem.Hint;
		 if(UsdMem != null ) UsdMem.Destroy();
		  //Again try add blocks- it may combine one continuous block
		  UsdMem = Usg.Next;
		  if( (UsdMem == null) || (UsdMem.StartAddr.compareTo(Usg.getEndAddr()) != 0) ) return;
		  Usg.Size = Usg.Size.add(UsdMem.Size);
		  Usg.Next = UsdMem.Next;
		  Usg.addName(UsdMem.MemName);
		  Usg.Hint += UsdMem.Hint;
		  if(UsdMem != null ) UsdMem.Destroy();
		}

	  //This information is valid only for top level- it should be starting MEM areas..
	  public boolean getUsageInfo( int /*TMemoryTypeSet*/ MemTypes, RefBigInteger MemUsed, RefBigInteger MemSize)
	  {
		  boolean Result = false;
		  BigInteger UsedMem = BigInteger.ZERO;
		  boolean UsageFound = false;
		  
		  
		  Result = Usage != null;
		  // Blocks that match no requested bit add nothing, but their successors are still visited
		  // below.
		  if( (MemTypes & MemType) != 0 ) {
		    if( Usage == null && (MirrorFrom != null) && (MirrorFrom.Usage != null) )
		      {
		    	  //local holders; the size of the usage blocks is accumulated into UsedMem
		    	  RefBigInteger usageMemUsed = new RefBigInteger(BigInteger.ZERO);
		    	  // The used list is summed through the MemSize parameter of the recursive call,
		    	  // starting from UsedMem, so usage sizes accumulate. usageMemUsed is discarded.
		    	  RefBigInteger usageMemSize = new RefBigInteger(UsedMem);
					  
		    	  MirrorFrom.Usage.getUsageInfo(MemTypes, usageMemUsed, usageMemSize);
					  
		    		UsedMem = usageMemSize.val;
		      }
		    else {
		      // First process myself, then all children  
		    	MemSize.val  = MemSize.val.add(Size);
		      if( Usage != null) {				  
		    	  //local holders; the size of the usage blocks is accumulated into UsedMem
		    	  RefBigInteger usageMemUsed = new RefBigInteger(BigInteger.ZERO);
		    	  RefBigInteger usageMemSize = new RefBigInteger(UsedMem);
					  
		    		Usage.getUsageInfo(MemTypes, usageMemUsed, usageMemSize);
					  
		    		UsedMem = usageMemSize.val;
		    	  }
		      // Usage recorded on this block's mirror also counts as used space of this block.
		      if( (MirrorTo != null) && (MirrorTo.Usage != null) )
		        {
		    	  //local holders; the size of the usage blocks is accumulated into UsedMem
		    	  RefBigInteger usageMemUsed = new RefBigInteger(BigInteger.ZERO);
		    	  RefBigInteger usageMemSize = new RefBigInteger(UsedMem);
					  
		          MirrorTo.Usage.getUsageInfo(MemTypes, usageMemUsed, usageMemSize);
					  
		          UsedMem = usageMemSize.val;
		        }
		      MemUsed.val = MemUsed.val.add(UsedMem) ;
		    }
		  }
		  
		  if( Next != null ) {
		  	// The result is true if this node or any later node has usage.
		  	UsageFound = Next.getUsageInfo(MemTypes,MemUsed,MemSize);
		  	if(UsageFound) Result = true;
		  	}
		  
		  return Result;
		}

	  /**
	   * Only this node's usage list is destroyed. Successors keep theirs.
	   */
	  public void clearUsage()
	  {
		  if( Usage != null ) {
		      Usage.destroyAll();
		      Usage = null;
		    }
		}

	  /**
	   * Clears the usage of every node from here to the end of the list.
	   */
	  public void clearAllUsage()
	  {
		  this.clearUsage();
		  if( Next != null ) Next.clearAllUsage();
		}

	  /**
	   * Removes from this list every address covered by the blocks in Mem and returns the new
	   * head, which may be null. A fully covered node is unlinked from its mirror and destroyed. A
	   * node with a block strictly inside it is split: 0x100 to 0x200 minus 0x140 to 0x160 leaves
	   * 0x100 size 0x40 and a new node at 0x160 size 0xA0. A partly covered end is trimmed: minus
	   * 0x180 to 0x280 leaves 0x100 size 0x80. AnyChange is set by removal or splitting, not by
	   * trimming alone.
	   */
	  public TMemoryDef reduceAddrRangeByAndDetectChange(TMemoryDef Mem, SYSTEM_PBOOLEAN AnyChange)
	  {
	    TMemoryDef	Result = null;
	    TMemoryDef	Nxt = null;
	    
	    boolean NextAnyChange = false;
	    
	    TMemoryDef	AMem = null;
	    
	    Result = this;
	    AnyChange.val = false;
	    if( Mem == null ) return Result;
	    for( AMem = Mem; AMem != null; AMem = AMem.Next ) {
	      // Inclusive comparisons, so a block that only touches an end also enters. It then leaves
	      // the bounds unchanged.
	      if( (AMem.StartAddr.compareTo(getEndAddr()) <= 0) && (AMem.getEndAddr().compareTo(StartAddr) >= 0) ) {
	        if( (AMem.StartAddr.compareTo(StartAddr) <= 0) && (AMem.getEndAddr().compareTo(getEndAddr()) >= 0) ) {
	          // whole block is covered - remove it
	          Nxt = Next;
	          // Clears the source's back-link before destruction, so the source does not point at
	          // a destroyed block.
	          if( (MirrorFrom != null) && (MirrorFrom.MirrorTo == this) ) MirrorFrom.MirrorTo = null;	          
	          	          
	          DelphiSystem.Assert( MirrorTo == null, "MemMapView.TMemoryDef.reduceAddrRangeByAndDetectChange: MirrorTo = nil" );
	          if( (MirrorTo != null) && (MirrorTo.MirrorFrom == this) ) MirrorTo.MirrorFrom = null;
	          Destroy();
	          if( Nxt != null )
	            Result = Nxt.reduceAddrRangeByAndDetectChange(Mem,AnyChange);
	          else Result = null;
	          AnyChange.val = true;
	          return Result;
	        }
	        else if( (AMem.StartAddr.compareTo(StartAddr) > 0) && (AMem.getEndAddr().compareTo(getEndAddr()) < 0) ) {
	        	
	        	 DelphiSystem.Assert( MirrorFrom == null, "MemMapView.TMemoryDef.reduceAddrRangeByAndDetectChange: MirrorFrom = nil" );	 	
	             DelphiSystem.Assert( MirrorTo == null, "MemMapView.TMemoryDef.reduceAddrRangeByAndDetectChange: MirrorTo = nil 2" );
	            
	           // split: create the upper part as an instance of the same runtime class
	           try {
	        	// The upper part is created as an instance of this block's runtime class, which
	        	// needs an accessible no-argument constructor.
	        	Nxt = (TMemoryDef) Class.forName(this.getClass().getCanonicalName()).newInstance();
				} catch (Exception e) {
					PEDebug.printStackTraceForDebug(e);
				}
	           
	           assert Nxt != null;
	           
	           Nxt.StartAddr = AMem.getEndAddr();
	           Nxt.Size = getEndAddr().subtract(AMem.getEndAddr());
	           Nxt.WordSize = WordSize;
	           Nxt.MemType = MemType;
	           if( (Hint.length()) != 0) Nxt.Hint = Hint;
	           if( (ForceMemoryTypeDisplay.length()) != 0) Nxt.ForceMemoryTypeDisplay = ForceMemoryTypeDisplay;
	           if( (ForceLongTypeDescriptionDisplay.length()) != 0) Nxt.ForceLongTypeDescriptionDisplay = ForceLongTypeDescriptionDisplay;
	           
	           Nxt.Next = Next;
	           Next = Nxt;
	           	           
	           // Following the split, this block ends where AMem starts, so the trimming code
	           // below finds nothing more to cut.
	           Size = AMem.StartAddr.subtract(StartAddr);
	          
	          AnyChange.val = true;
	        }
	        if( AMem.StartAddr.compareTo(StartAddr) > 0 ) {
	          if( AMem.getEndAddr().compareTo(getEndAddr()) < 0 ) {
	        	  Next = new TMemoryDef(AMem.getEndAddr(), getEndAddr().subtract(AMem.getEndAddr()), WordSize,
	        			  MemType, Next);
	          }
	          Size = AMem.StartAddr.subtract(StartAddr);
	        }
	        else if( AMem.getEndAddr().compareTo(getEndAddr()) < 0 ) {
	          Size = getEndAddr().subtract(AMem.getEndAddr());
	          StartAddr = AMem.getEndAddr();
	        }
	      }
	    }
	    if( Next != null ) {
	    	// Uses a separate flag holder because the recursive call resets its flag to false on
	    	// entry. The child's result is then ORed into this node's flag.
	    	SYSTEM_PBOOLEAN NextAnyChang  =new SYSTEM_PBOOLEAN(NextAnyChange); 
	    	
	      Next = Next.reduceAddrRangeByAndDetectChange(Mem,NextAnyChang);
	      
	      NextAnyChange=NextAnyChang.val;
	      
	      if( NextAnyChange ) AnyChange.val = true;	  	    
	    
	    }
	    return Result;
	  }

	  /**
	   * The changed flag is discarded. Callers must keep the returned head, because the first node
	   * may have been removed.
	   */
	  public TMemoryDef reduceAddrRangeBy(TMemoryDef Mem)
	  {
		  SYSTEM_PBOOLEAN changed   = new SYSTEM_PBOOLEAN(false);
		  
		  return reduceAddrRangeByAndDetectChange(Mem,changed);
		}

	  

	  /**
	   * Appends Mem, including its own chain, at the tail, with no sorting or overlap check.
	   */
	  public void add(TMemoryDef Mem)
	  {
		  if( Next != null )
		    Next.add(Mem);
		  else Next = Mem;
		}

	  /**
	   * Mem must be a single block. Each node whose type equals the external mask exactly and
	   * overlaps Mem receives a copy of Mem clipped to the node's range. An exact fit replaces the
	   * node's fields. Otherwise the node is cut by the clip and the clip is appended at the tail,
	   * leaving the list unsorted. Example: an external node at 0x1000 to 0x2000 and Mem 0x1800
	   * size 0x1000 give a clip of 0x1800 size 0x800. The scan continues to later nodes unless Mem
	   * fitted wholly inside one node.
	   */
	  public void addExtMem(TMemoryDef Mem)
	  {
	    // assigned just not linearized MemDefs
		TMemoryDef AddMem = null;
  		boolean WholeMemAdded = false;
  		
	    DelphiSystem.Assert( Mem.Next == null, "TMemoryDef.addExtMem: Mem.Next = nil" );
	    // 0x8000 = external memory
	    if( (MemType == MemMapView.memEXTERNAL_MASK) && (Mem.StartAddr.compareTo(getEndAddr()) < 0) && (Mem.getEndAddr().compareTo(StartAddr) > 0) ) {
	      //creating whole new memory descriptor
	    	AddMem = new TMemoryDef(Mem.StartAddr, Mem.Size, Mem.WordSize, Mem.MemType, (TMemoryDef)null);
	      AddMem.Assign(Mem);
	      WholeMemAdded = true;
	      if( StartAddr.compareTo(AddMem.StartAddr) > 0 ) {
	        // Drops the part of the copy below this node's start.
	        AddMem.Size = AddMem.Size.subtract(StartAddr.subtract(AddMem.StartAddr));
	        AddMem.StartAddr = StartAddr;
	        WholeMemAdded = false;
	      }
	      if( getEndAddr().compareTo(AddMem.getEndAddr()) < 0 ) {
	        // Drops the part of the copy above this node's end.
	        AddMem.Size = AddMem.Size.subtract(AddMem.getEndAddr().subtract(getEndAddr()));
	        WholeMemAdded = false;
	      }

	      if( StartAddr.compareTo(AddMem.StartAddr) == 0 && getEndAddr().compareTo(AddMem.getEndAddr()) == 0 )
	        {
	          DelphiSystem.Assert( AddMem.Next == null, "suppoosed adding just single block" );
	                      // Assign copies everything but Next and Usage, so this node keeps its
	                      // place and usage list. The temporary copy is then destroyed.
	                      Assign(AddMem);
	                     
	          AddMem.destroyAll();
	        }
	      else {
	        reduceAddrRangeBy(AddMem);
	        add(AddMem);
	      }
	      if( WholeMemAdded ) return;
	    }
	    if( Next != null ) Next.addExtMem(Mem);
		}

	  // returns index of Mem in the list, or -1 if not found
	  public int findMemDef( TMemoryDef Mem)
	  {
	    int Result = 0;
	  	TMemoryDef	FMem = this;
	  	  
	    while( FMem != null && FMem != Mem ) {
	      Result++;
	      FMem = FMem.Next;
	    }
	    if( FMem == null ) Result = -1;
	    return Result;
		}

	  /**
	   * Linear scan for the first node whose half-open range contains Addr, in list order, so it
	   * works on unsorted lists too. A zero-size node matches only its start address. Returns null
	   * when no node matches.
	   */
	  public TMemoryDef findMemDef64( BigInteger Addr)
	  {
		  TMemoryDef Result = null;
		  
		  Result = this;
		  // end address belongs to the next block
		  while( Result != null &&
				  (((Addr.compareTo(Result.StartAddr)) < 0) || 
				  ((Addr.compareTo(Result.getEndAddr())) >= 0)) )
		  {
	    Result = Result.Next;
		  }
	    return Result;
		}

	  /**
	   * Index 0 is this node. A negative index also gives this node, and an index past the end
	   * gives null.
	   */
	  public TMemoryDef getMemDefByIndex( /*intern*/int Ind)
	  {
		  TMemoryDef Result;
		  Result = this;
		  
		  while( Ind > 0 && Result != null ) {
	      Ind--;
	      Result = Result.Next;
	    }
	    
	    return Result;
	  }

	  /**
	   * Exclusive end. A zero-size block counts as one address wide: start 0x100 with size 0 gives
	   * 0x101, and with size 0x10 gives 0x110.
	   */
	  public java.math.BigInteger  getEndAddr()
	  {
		  if(Size.compareTo(BigInteger.ZERO) == 0 ) return StartAddr.add(BigInteger.ONE);
		  
		  return StartAddr.add(Size);  		
	  }
	  
	  //return last valid address
	  public BigInteger getLastAddr()
		{		  
		  // Consistent with getEndAddr: start 0x100 with size 0x10 gives 0x10F, and with size 0
		  // gives 0x100.
		  if(Size.compareTo(BigInteger.ZERO) == 0 ) return StartAddr;
		  
		return StartAddr.add(Size).subtract(BigInteger.ONE);
		}

	  public MemMapView.TMemoryType getMemoryType()
	  {
		  // The first ten types are tested by single bits in this order, so RAM wins over ROM and
		  // so on. The last four match only when MemType equals that mask exactly. Anything else
		  // is logged, asserted and reported as memRESERVED.
		  MemMapView.TMemoryType Result = null;

	    // MemType bit flags, checked in priority order
	    if( (MemMapView.memRAM_MASK & MemType) != 0 )
	    	Result = MemMapView.TMemoryType.memRAM;
	    else if( (MemMapView.memROM_MASK & MemType) != 0 )
	    	Result = MemMapView.TMemoryType.memROM;
	         else if( (MemMapView.memOTP_MASK & MemType) != 0 )
	        	 Result = MemMapView.TMemoryType.memOTP;
	        else if( (MemMapView.memEEPROM_MASK & MemType) != 0 )
	        	Result = MemMapView.TMemoryType.memEEPROM;
	      else if( (MemMapView.memFLASH_MASK & MemType) != 0 )
	    	  Result = MemMapView.TMemoryType.memFLASH;
	       else if( (MemMapView.memFLASH_CONFIG_MASK & MemType) != 0 )
	        	Result = MemMapView.TMemoryType.memFLASH_CONFIG;
	      else if( (MemMapView.memIO_MASK & MemType) != 0 )
	    	Result = MemMapView.TMemoryType.memIO;
	        else if( (MemMapView.memFIRMWARE_MASK & MemType) != 0 )
	        	Result = MemMapView.TMemoryType.memFIRMWARE;
	    else if( (MemMapView.memRESERVED_MASK & MemType) != 0 )
	    	Result = MemMapView.TMemoryType.memRESERVED;
	    else if( (MemMapView.memEXTERNAL_MASK & MemType) != 0 )
	    	Result = MemMapView.TMemoryType.memEXTERNAL;
	    else if( MemType == MemMapView.memCODE_MASK )
	    	Result = MemMapView.TMemoryType.memCODE;
	    else if( MemType == MemMapView.memDATA_MASK )
	    	Result = MemMapView.TMemoryType.memDATA;
	        else if( MemType == MemMapView.memCONST_MASK )				
	        	Result = MemMapView.TMemoryType.memCONST;
	        else if( MemType == MemMapView.memINTVECT_MASK )
	        	Result = MemMapView.TMemoryType.memINTVECT;
	    else {
	    	Utils_Console.logConsole_Internal("Invalid memory type " + String.valueOf(MemType));
	      DelphiSystem.Assert( false, "Error in memory type" );
	      Result = MemMapView.TMemoryType.memRESERVED;
	    }
	    return Result;		
	  }


	  public boolean combinedMemoryType()
	  {
		  boolean Result = false;
		  int MemoryTypes = 0;
		  
		  try {
			
			    // Treats the chosen type's enum ordinal as its bit position in MemType. The block
			    // counts as combined when any other of the low nine bits (0x1ff) is set. For
			    // example, RAM plus ROM bits gives RAM, and the remaining ROM bit makes it
			    // combined. Types with an ordinal of 9 or more are never combined. If an exception
			    // is thrown, the block is reported as combined.
			    MemoryTypes = 1 << getMemoryType().ordinal();
			    if( (MemoryTypes & 0x1ff) != 0 && (
			                                          MemType & ~MemoryTypes & 0x1ff)
			                 != 0 ) Result = true;
					
		} catch (Exception e) {		
			PEDebug.printStackTraceForDebug(e);
			// on failure the block is treated as combined
			Result = true;
		}
	    
	            
	    return Result;
	 }

	  public boolean getExternal()
	  {
	    // Tests the external bit alone, unlike addExtMem, which requires MemType to equal the
	    // external mask.
	    if( (MemMapView.memEXTERNAL_MASK & MemType) != 0 ) return true;
	    else return false;
	  }

	  public boolean getSDRAM()
	  {
	    // The SDRAM flag is expected only together with the RAM flag. Otherwise an assertion
	    // fails, but the flag result is still returned.
	    boolean Result = (MemMapView.memSDRAM_MASK & MemType) != 0;
	    if( Result && ((MemMapView.memRAM_MASK & MemType) == 0) )
	    	DelphiSystem.Assert( false, "MemMapView.TMemoryDef.getSDRAM: not Result or (memRAM in MemType)" );
	    return Result;
	  }

	  public boolean getStandByRAM()
	  {
	    // Same rule as getSDRAM for the stand-by RAM flag.
	    boolean Result =(MemMapView.memStandByRAM_MASK & MemType) != 0;
	    if( Result && ((MemMapView.memRAM_MASK & MemType) == 0) )
	    	DelphiSystem.Assert( false, "MemMapView.TMemoryDef.getStandByRAM: not Result or (memRAM in MemType)" );
	    return Result;
	  }

	  public int getNumSpaces()
	  {
	    // Counts the gaps between consecutive nodes where the next node starts beyond this node's
	    // end. Touching or overlapping nodes add nothing, and the count is meaningful on a sorted
	    // list. For example, 0x0 to 0x100 followed by a node at 0x200 gives 1.
	    if( Next == null ) return 0;
	    int Result = Next.getNumSpaces();
	    if( Next.StartAddr.compareTo(getEndAddr()) > 0 ) Result++;
		  return Result;
	  }

	  public BigInteger getMinSize()
	  {
		  BigInteger Result,Sz;
		  
		  // The minimum is taken over the sizes of the whole list and, recursively, over each
		  // node's usage list.
		  if( Next != null ) {
		    Result = Next.getMinSize();
		    if( Size.compareTo(Result) < 0 ) Result = Size;
		  }
		  else Result = Size;
		  if( Usage != null ) {
		    Sz = Usage.getMinSize();
		    if( Sz.compareTo(Result) < 0 ) Result = Sz;
		  }
		  return Result;
	}

	  public BigInteger getTotalSize()
	  {
		  // Sums Size along Next only. Usage is ignored, and overlapping ranges are counted twice.
		  BigInteger Result = BigInteger.ZERO;
		  Result = Size;
		  if( Next != null ) Result = Result.add(Next.getTotalSize());
		  return Result;
		} 

		public String getMemoryTypeStr()
		{
		    // Combined blocks get a fixed label. Otherwise the text is looked up in a table
		    // indexed by the type's ordinal.
		    if( combinedMemoryType() ) return "COMBINED";
			
		String Result = MemMapView.MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[getMemoryType().ordinal()];
		
			    return Result;
		}

		public 	String getMemoryTypeStr4Display()
		{
		String Result;
		  
		  // A non-empty forced text always wins over the computed type string.
		  if ( (ForceMemoryTypeDisplay.length()) != 0 ) Result = ForceMemoryTypeDisplay;
		  else
		    Result = getMemoryTypeStr();

		  return Result;
		}

		/**
		 * Long description of the memory type.
		 */
		public String getLongTypeString()
		{
		  String Result;
		  // Priority: the forced text first, then the combined label, then the table entry for the
		  // type.
		  if( (ForceLongTypeDescriptionDisplay.length()) != 0 ) Result = ForceLongTypeDescriptionDisplay;
		  else if( combinedMemoryType() ) Result = "Several memory types";
		       else
		    	  Result = String.valueOf(MemMapView.MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[getMemoryType().ordinal()]);
		      return Result;
		}

		public String getDescription()
		{
		  String Result;
		  // The range text is built from the start and the exclusive end address.
		  Result =	getLongTypeString() + MemMapView.getMemRangeInfo(StartAddr,getEndAddr());
		  return Result;
		}

		/**
		 * 
		 * 
		 * @param saveDescrType - SAVE_XML_BLOCK for Block, otherwise UsedBlock
		 */
		protected void _saveXmlDescription(int saveDescrType, BigInteger deltaAddr, TXMLDOC_Storage strg)
		// saveDescrType=SAVE_XML_USAGE for save usage information
		// deltaAddr = relative block address: StartAddr+deltaAddr
		{
		// Writes this node and then recurses along Next with the same mode and delta. Each block's
		// usage lists are nested inside its Used section. Mirrored usage is shifted by this
		// block's start minus the partner's start, so it appears inside this block's range: a
		// source at 0x0 with usage at 0x10, mirrored at 0x8000, is written at 0x8010.
		if(saveDescrType == SAVE_XML_BLOCK)
		                    		strg.saveSection("Block",true);
		                    else 
		                    		strg.saveSection("UsedBlock",true);
		                    		
		          strg.saveBigInteger("Address", StartAddr.add(deltaAddr));
		          strg.saveBigInteger("Size",Size);
		          strg.saveInteger("WordSize",WordSize);
		          
		// Type, and DisplayType when the forced text differs from the computed one, are written
		// only for top-level blocks.
		if(saveDescrType == SAVE_XML_BLOCK){
		          	strg.saveString("Type",getMemoryTypeStr());
		            if( !(getMemoryTypeStr4Display().contentEquals(getMemoryTypeStr())) )
		              strg.saveString("DisplayType",getMemoryTypeStr4Display());
		}
		
		          if( (Hint.length()) != 0) strg.saveString("Hint",Hint);
		          
		          strg.saveSection("Used", false);
		          
		          // The block's own usage is written at its stored addresses, with a delta of
		          // zero.
		          if( Usage != null) Usage._saveXmlDescription( SAVE_XML_USAGE, BigInteger.ZERO,strg);
		          if( (MirrorFrom != null) && (MirrorFrom.Usage != null) )
		            MirrorFrom.Usage._saveXmlDescription( SAVE_XML_MIRRORED_USAGE,
		              StartAddr.subtract(MirrorFrom.StartAddr),strg);
		          if( (MirrorTo != null) && (MirrorTo.Usage != null) )
		            MirrorTo.Usage._saveXmlDescription( SAVE_XML_MIRRORED_USAGE,
		              StartAddr.subtract(MirrorTo.StartAddr),strg);
		          strg.saveSectionEnd("","Used",false);
					
		if(saveDescrType == SAVE_XML_BLOCK)
		        	strg.saveSectionEnd("","Block",false);
		        else 
		        	strg.saveSectionEnd("","UsedBlock",false);
		        				
		          // Successors are written as sibling sections at the same level, not nested
		          // inside this one.
		          if( Next != null) Next._saveXmlDescription( saveDescrType, deltaAddr,strg);
		}

		public void saveXmlDescription(TXMLDOC_Storage strg)
		{
		  _saveXmlDescription( SAVE_XML_BLOCK,BigInteger.ZERO,strg); // deltaAddr = 0
		}

		public String getMemoryBlockDebugInfo()
		{
		// The range shown uses the exclusive end address, as getEndAddr returns it.
		return getMemoryTypeStr() + " from 0x" + SysUtilsReplacement.intToHex(StartAddr, 4) +
							      " to 0x" + SysUtilsReplacement.intToHex(getEndAddr(), 4);						    
		}

		public TMemoryDef getLast()
		{
		  // Recursion depth equals the number of remaining nodes.
		  if( Next != null ) return Next.getLast();
		  return this;
		}

		public void addName(String Add_Name)
		{
			// Joins names with ", ". An empty current name takes the new one, and an empty new
			// name or a case-insensitive repeat of the whole current name is ignored. SYSTEM.Pos
			// gives a 1-based match position, and after adding the match length, p-1 indexes the
			// character that follows the match. A match that ends the string or is followed by a
			// comma means the name is already listed. Example: "A, B" plus "B" gives p = 2 + 2 + 1
			// = 5, which is past the length of 4, so nothing is appended.
			if( (MemName.length()) == 0 ) MemName = Add_Name;
		  else if( (Add_Name.length()) != 0 )
		    if( !MemName.equalsIgnoreCase(Add_Name) ) {
		      int p = SYSTEM.Pos( ", "+Add_Name, MemName );
		      if( p > 0 ) {
		        p += 2 + Add_Name.length();
		        if( (p > MemName.length()) || (MemName.charAt(p-1) == ',') ) return;
		        }
		      MemName += ", " + Add_Name;
		      }
		}
		
	  @Override
	  public String toString()
	  {
		  // Shows the displayed type, hex start, exclusive hex end and hex size, for example
		  // MemBlock-RAM:0x100-0x110[0x10].
		  return 	"MemBlock-"+                   	
			 getMemoryTypeStr4Display()				 
	  		 +":0x"+StartAddr.toString(16)+
			 "-0x" + getEndAddr().toString(16)+
			 "[0x" + Size.toString(16) + "]";   		  		  
	  }

}
