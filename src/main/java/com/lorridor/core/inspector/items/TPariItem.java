/*
 * Validates a parity choice for a peripheral against the peripheral's access capabilities and the
 * linked word-width item. check sets either an error or an OK text that carries a hardware or
 * software prefix, and that text becomes symbolValue when there is no error. itemChanged runs the
 * check again whenever the width item changes.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TPrphCtrl;
import com.lorridor.core.inspector.TSeriItem;

import java.util.Set;

public class TPariItem extends TPrphCtrl
{
   /**
    * Word-width item; check fills it from a serial peripheral's FWordWidth when it is null.
    */
   public TWordWdthItem FWdth;
   
   @Override
   public void _init()
   {
     if(_init_called) return;
     super._init();
   }

   public TPariItem()
   {
     _init();
   }

   public void _copy(TPariItem _origin)
   {
     super._copy(_origin);
     FWdth = _origin.FWdth;
   }

   @Override
   public Object _clone()
   {
     TPariItem dest = new TPariItem();
     dest._copy(this);
     return dest;
   }

   public TPariItem(TInspList List)
   {
    super(List);
    _init();
   }
   
   @Override
   public void itemChanged(TInspItem Item)
   {
     super.itemChanged(Item);
     // Changes to any item other than the width item are ignored here.
     if(Item != FWdth) return;
     checkIt_Ex();
   }

  @Override
  public void check()
  {
    String ExtraPrfx="";
    super.check();
    // A negative index means no parity is assigned; without a peripheral, a selected peripheral
    // name or a target processor, the check only echoes the item text.
    if(FIndex<0) setError("Unassigned parity");
    else if(FPeriphery==null
              || FPeriphery.getSelPeripheral().length()==0
              || getTargetProcessor() == null
           ) setExtraTextOK(getText());
    else
    {
      if(FWdth == null && FPeriphery instanceof TSeriItem)
            FWdth = ((TSeriItem)FPeriphery).FWordWidth;
      Set<TAnyDevice.TCPUDevices> Access = FPeriphery.getPrphAccess();
      // The parity type's required access set must overlap the peripheral's access set.
      if(TAnyDevice.isIntersectEmpty(Hw_Items.TPariType.values()[FIndex]. getRequiredAccess(),Access))
         setError("Serial channel \""+FPeriphery.getSelPeripheral()+"\" does not support selected parity");
      else
      {
          if(FWdth != null && FWdth.FIndex>=0)
          {
            if(FIndex == Hw_Items.TPariType.pariODD_HW.ordinal()
             ||FIndex == Hw_Items.TPariType.pariEVEN_HW.ordinal())
            {
              // Hardware parity needs a width device that is not d_X and is present in Access.
              if(Hw_Items.INDEX_2_PARITY_HW_WIDTH[FWdth.FIndex] ==  TAnyDevice.TCPUDevices.d_X
                 || !Access.contains(Hw_Items.INDEX_2_PARITY_HW_WIDTH[FWdth.FIndex]))
                   {
                      setError("Serial channel \""+FPeriphery.getSelPeripheral()+"\" does not support selected data width with parity");
                      return;
                   }
               setExtraTextOK(getText());
            }
            else if(FIndex == Hw_Items.TPariType.pariODD_SW.ordinal()
                     ||FIndex == Hw_Items.TPariType.pariEVEN_SW.ordinal())
            {
              // Because && binds tighter than ||, software parity fails on a d_X width, or when
              // Access lacks the hardware width device and also lacks at least one of the software
              // width devices.
              if(Hw_Items.INDEX_2_PARITY_HW_WIDTH[FWdth.FIndex] ==  TAnyDevice.TCPUDevices.d_X
                || !Access.contains(Hw_Items.INDEX_2_PARITY_HW_WIDTH[FWdth.FIndex])
                 && !Access.containsAll(Hw_Items.INDEX_2_PARITY_SW_WIDTH[FWdth.FIndex]))
                    {
                      setError("Serial channel \""+FPeriphery.getSelPeripheral()+"\" does not support selected data width with parity");
                      return;
                    }
                setExtraTextOK(getText());
            }
          }
          // Indexes 3 and 4 become "software " when the width's hardware device is missing; 5 and
          // 7 depend on d_WakeUp; 6 is always "hardware "; any other index gets no prefix.
          switch(FIndex)
          {
              case 3:
              case 4:
          	   if(FWdth != null && FWdth.FIndex>=0)
          	   {
          	     if(!Access.contains(Hw_Items.INDEX_2_PARITY_HW_WIDTH[FWdth.FIndex ] )) ExtraPrfx="software ";
          	   }
          	   break;
          	      case 5:
          	      case 7:
             if(Access.contains(TAnyDevice.TCPUDevices.d_WakeUp)) ExtraPrfx="hardware ";
             else ExtraPrfx="software ";
             break;
              case 6:
        ExtraPrfx="hardware ";
             break;
              default:
             break;
          }
          // Replaces any OK text set above; for example, index 6 yields "hardware " followed by
          // PARITY_2_TEXT[6].
          setExtraTextOK(ExtraPrfx + Hw_Items.PARITY_2_TEXT[FIndex]);
       }
    }
    // After an error, symbolValue keeps its previous value.
    if(!get_Error()) symbolValue = getExtraText();
  }
 
}
