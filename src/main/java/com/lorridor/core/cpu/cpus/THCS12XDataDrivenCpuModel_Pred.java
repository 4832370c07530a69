/*
 * Models a CPU whose ports share pull resistor settings across several pins, and whose
 * external-interrupt pins tie the pull choice to the selected edge. initCPUmodel scans the I/O
 * ports and fills up to eight joined-pull slots and six pull-with-edge slots. set_IO and reset_IO
 * record or clear each pin's requested pull, edge and owning item in those slots, then recheck
 * affected items. selectPullMode and selectEdge read the same slot arrays to narrow or reject a
 * request before handing it to the inherited logic. Slots are addressed 1-based, so every array
 * access subtracts one.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TIndexStructure;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TPrphCtrl;
import com.lorridor.core.inspector.items.TEdgeItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.pe.TInt4WijVar;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;

import java.util.Arrays;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class THCS12XDataDrivenCpuModel_Pred extends TGenericDataDrivenCpuModel
{
  /**
   * Pull mode held per joined-pull slot and per pin 0..7, starting as pullAUTO; selectPullMode
   * merges these with a new request.
   */
  public Cmpnts.TPullMode[/*8*/][/*8*/] FPinsPullSame;
  /**
   * Per slot, the bit mask parsed from the port's joined-pull register value; only pins whose bit
   * is set take part in joined-pull handling.
   */
  public long[/*8*/] FPinsPullSameMask;
  /**
   * Item that last set each pin's pull in a joined-pull slot, used to tolerate conflicts with the
   * same item and to recheck other items.
   */
  public TInspItem[/*8*/][/*8*/] FPinsPullSameItms;
  /**
   * Device index of the port in each of the eight joined-pull slots; lookups compare only the J
   * part.
   */
  public TIndexStructure[/*8*/] FPortPullSameDevIndex;
  /**
   * Device index of the port in each of the six pull-with-edge slots, matched by J in
   * findPullEIntPort.
   */
  public TIndexStructure[/*6*/] FPortPullEIntDevIndex;

  /**
   * Edge chosen per pull-with-edge slot and pin, read by selectPullMode to limit the pull.
   */
  public Cmpnts.TEdgeType[/*6*/][/*8*/] FPortPullEInt_SelEdge;
  /**
   * Pull chosen per pull-with-edge slot and pin, read by selectEdge to limit the edge.
   */
  public Cmpnts.TPullMode[/*6*/][/*8*/] FPortPullEInt_SelPull;

  // BEGIN _init 
  @Override 
  public void _init()
  {
    // The guard makes repeated calls harmless, since both constructors call _init after the super
    // constructor.
    if (_init_called)
      return;
    
    // Inherited state is set up first, before this class allocates its own slot arrays.
    super._init();
    
    // Every pin starts at pullAUTO, so reset_IO and set_IO see a change only when a real mode is
    // requested.
    FPinsPullSame = new Cmpnts.TPullMode[8][8];
    for (Cmpnts.TPullMode[] row : FPinsPullSame)
      Arrays.fill(row, Cmpnts.TPullMode.pullAUTO);
    FPinsPullSameMask = new long[8];
    FPinsPullSameItms = new TInspItem[8][8];
    FPortPullSameDevIndex = new TIndexStructure[8];
    SYSTEM.InitArray(FPortPullSameDevIndex);
    FPortPullEIntDevIndex = new TIndexStructure[6];
    SYSTEM.InitArray(FPortPullEIntDevIndex);
    
    FPortPullEInt_SelEdge = new Cmpnts.TEdgeType[6][8];
    FPortPullEInt_SelPull = new Cmpnts.TPullMode[6][8];
    
    SYSTEM.InitArray(FPortPullEInt_SelEdge);
    SYSTEM.InitArray(FPortPullEInt_SelPull);
  } 
  
  // END _init

  public THCS12XDataDrivenCpuModel_Pred(@NonNull final IComponentReference compRef, @NonNull final TPE_Sts PE_Sts)
  {
    super(compRef, PE_Sts);
    _init();
  } 

  public THCS12XDataDrivenCpuModel_Pred(@NonNull final IComponentReference cpuRef, @NonNull final TPE_Sts PE_Sts, int NoBean)
  {
     super(cpuRef, PE_Sts,NoBean);
     _init();
  }

  
  
  /**
   * Rebuilds both slot tables from the port list after the inherited model is set up, so it must
   * run before any set_IO or selectPullMode call uses them.
   */
  @Override
  public void initCPUmodel()
  {
    String Val = "";
    int i = 0;
    TIndexStructure tmpTIS = new TIndexStructure();

    super.initCPUmodel();

    // All slots are cleared to I=0, J=0 first, so entries that no port fills keep that value.
    tmpTIS.I = 0;
    tmpTIS.J = 0;
    for(i = 1; i <= 8; i ++)
      FPortPullSameDevIndex[i - 1]._copy(tmpTIS);

    for(i = 1; i <= 6; i ++)
      FPortPullEIntDevIndex[i - 1]._copy(tmpTIS);

    // Ports are walked from the end of the list, so the last qualifying port lands in slot 1. With
    // three ports where only the 1st and 3rd have the register, the 3rd fills slot 1 and the 1st
    // fills slot 2.
    TStringList Ports = getRes(TAnyDevice.CPU_DEVICES_IOport, TAnyDevice.CPU_DEVICES_Pin_PinSignal, null);
    int DPullInd = 1; int DEIntInd = 1; int PInd  = Ports.count(); TInt4WijVar ij = new TInt4WijVar();
    while (PInd > 0 )
    {
    	
      PInd --;
      // A value of "#" is treated as no such register on this port; any other value is parsed as
      // the pin mask.
      Val = getSpecialRegisterByFunction(Ports.get(PInd), "PE_SPEC_PORT_JOINED_PULL_SETTING", true);
      if (!"#".contentEquals(Val))
      {
        search(Ports.get(PInd), ij);
        FPortPullSameDevIndex[DPullInd - 1].I = ij.i;
        FPortPullSameDevIndex[DPullInd - 1].J = ij.j;
        // Each slot's mask is parsed from the register value, and DPullInd advances only when a
        // slot is filled, so slots stay packed from 1 upward.
        FPinsPullSameMask[DPullInd - 1] = SysUtilsReplacement.strToInt64(Val);

        DPullInd ++;
      }

      // The pull-with-edge table is filled independently, so a port can hold a slot in both
      // tables; this table stores no mask.
      Val = getSpecialRegisterByFunction(Ports.get(PInd), "PE_SPEC_PORT_JOINED_PULL_SETTING_WITH_EDGE", true);
      if (!"#".contentEquals(Val))
      {
        search(Ports.get(PInd), ij);
        FPortPullEIntDevIndex[DEIntInd - 1].I = ij.i;
        FPortPullEIntDevIndex[DEIntInd - 1].J = ij.j;

        DEIntInd ++;
      }
    } 
    // The helper pair and the port list are released once both tables are filled.
    ij.Destroy();
    Ports.Destroy();
  } 
  
  /**
   * Records the pin's requested pull, or its pull and edge, in the slot tables before the
   * inherited call, then rechecks dependent items afterwards. Only pin resources are handled here,
   * and a pin on a joined-pull port never reaches the external-interrupt branch, even when its
   * mask bit is clear.
   */
  @Override
  public void set_IO(final TInspItem Item, final String PinPortName, final Cmpnts.TDirection Dir, final Cmpnts.TPullMode ReqPull, final Cmpnts.TPullMode SelPull, final TInspItem PullItm, final boolean ExtInt, final TInspItem EdgeItm)
  {
    Set<TAnyDevice.TCPUDevices> Access = getResAttr(PinPortName);

    StringBuffer _Port = new StringBuffer(); long tmpBitMask = 0; int Port_Ind = 0; int PinNum = 0; int CheckMode = 0;
    if(Access.contains(TAnyDevice.TCPUDevices.d_Pin))
    {
      Port_Ind = findPullSamePort(PinPortName, _Port);
      // 0xFFFF means the pin's port has no joined-pull slot.
      if(Port_Ind < 0xFFFF)
      {
        PinNum = getPinNumOnPort(PinPortName, "");
        // Nonzero only when this pin's bit is set in the slot mask; other pins on the port are
        // left to the inherited logic alone.
        tmpBitMask = (FPinsPullSameMask[Port_Ind - 1] & Utils.getBitMask((short)(PinNum)));
        if(tmpBitMask != 0)
        {
          FPinsPullSameItms[Port_Ind - 1][PinNum] = PullItm;
          // CheckMode 0xFF is set only on a real change, so rechecking the other pins happens only
          // when the shared setting may now conflict.
          if(FPinsPullSame[Port_Ind - 1][PinNum] != ReqPull)
          {
            FPinsPullSame[Port_Ind - 1][PinNum] = ReqPull;
            CheckMode = 0xFF;
          } 
        } 
      }
      else if(ExtInt)
      {
        // For interrupt pins, the pull and edge are stored so that selectPullMode and selectEdge
        // can check each against the other.
        Port_Ind = findPullEIntPort(PinPortName, _Port);
        if(Port_Ind < 0xFFFF)
        {
          PinNum = getPinNumOnPort(PinPortName, "");
          FPortPullEInt_SelPull[Port_Ind - 1][PinNum] = SelPull;
          
          // Without an edge item the edge counts as edgeAUTO, which puts no limit on the pull.
          Cmpnts.TEdgeType SelEdge = null;
          if(EdgeItm != null)
            SelEdge = ((TEdgeItem)EdgeItm).getReqEdge();
          else
            SelEdge = Cmpnts.TEdgeType.edgeAUTO;

          // An edge change is followed by a recheck of the pull item, since the allowed pull
          // depends on the edge.
          if(FPortPullEInt_SelEdge[Port_Ind - 1][PinNum] != SelEdge)
          {
            FPortPullEInt_SelEdge[Port_Ind - 1][PinNum] = SelEdge;
            if(PullItm != null)
              CheckMode = 1;
          } 
        } 
      } 
    } 
    // inherited algorithm
    super.set_IO(Item, PinPortName, Dir, ReqPull, SelPull, PullItm, ExtInt, EdgeItm );

    // Rechecks run after the inherited set_IO, so they see both this class's slot state and the
    // inherited update.
    switch(CheckMode)
    {
      case 1:
        if(PullItm != null)
          PullItm.checkIt_Ex();
        break; // ^^ PullItm ^^
      case 255 :
        // The pin itself is skipped, because its own item has just been set.
        checkPullSamePortItems(Port_Ind, PinNum);
        break; // ^^ Port items ^^
    } 
  } 
  
  /**
   * Clears this pin's entries in the slot tables after the inherited reset, then rechecks the
   * items that shared the pin's port setting.
   */
  @Override
  public void reset_IO(final TInspItem Item, final String PinPortName, final boolean ExtInt)
  {
    Set<TAnyDevice.TCPUDevices> Access = getResAttr(PinPortName);

    int Port_Ind = 0; int PinNum = 0; StringBuffer _Port = new StringBuffer(); int _Ik = 0; TInspItem Itm = null;

    // Whether the pin is a shared resource is read before the inherited reset runs.
    boolean ShrRes = sharedRes(PinPortName);

    // inherited algorithm
    super.reset_IO(Item, PinPortName, ExtInt);

    if(Access.contains(TAnyDevice.TCPUDevices.d_Pin))
    {
      Port_Ind = findPullSamePort(PinPortName, _Port);
      if(Port_Ind < 0xFFFF)
      {
        PinNum = getPinNumOnPort(PinPortName, "");
        // The item is cleared for any pin on a joined-pull port, even when its mask bit is clear.
        FPinsPullSameItms[Port_Ind - 1][PinNum] = null;
        if(FPinsPullSame[Port_Ind - 1][PinNum] != Cmpnts.TPullMode.pullAUTO)
        {
          FPinsPullSame[Port_Ind - 1][PinNum] = Cmpnts.TPullMode.pullAUTO;
          // An ExceptPin of -1 matches no pin, so every remaining item on the port is rechecked.
          checkPullSamePortItems(Port_Ind, -1);
        } 

        if(ShrRes)
        {
          // is there any "shared resource" peripheral?
          SYSTEM_PLONGINT ikRef = new SYSTEM_PLONGINT(_Ik);
          // The index passed back through ikRef is stored in _Ik but not read afterwards.
          Itm = getResOwnerItem(PinPortName, ikRef);
          _Ik = ikRef.val;
          // Toggling allocation off and on makes an allocated peripheral that owns the shared pin
          // check its device again.
          if((Itm != null) && (Itm instanceof TPrphItem) && (((TPrphItem)Itm).getAllocate()))
          {
            // recheck on device
            ((TPrphItem)Itm).setAllocate(false);
            ((TPrphItem)Itm).setAllocate(true);
          } 
        } 
      }
      else if(ExtInt)
      {
        Port_Ind = findPullEIntPort(PinPortName, _Port);
        if(Port_Ind < 0xFFFF)
        {
          PinNum = getPinNumOnPort(PinPortName, "");
          // Both settings return to their AUTO values, so neither limits the other in
          // selectPullMode or selectEdge.
          FPortPullEInt_SelPull[Port_Ind - 1][PinNum] = Cmpnts.TPullMode.pullAUTO;
          FPortPullEInt_SelEdge[Port_Ind - 1][PinNum] = Cmpnts.TEdgeType.edgeAUTO;
        } 
      } 
    } 
  } 
  
  //FUNCTION selectPullMode  .............................................
  @Override
  public Cmpnts.TPullMode selectPullMode(final String Res, Cmpnts.TPullMode PullMode, final Set<TAnyDevice.TCPUDevices> Access, final TInspItem Itm, final StringBuffer ErrStr)
  {
    // Works out the pull for a pin. For joined-pull pins it merges the request with the pulls held
    // by the other pins on the port. For interrupt pins it limits the pull by the stored edge. On
    // a conflict it returns pullAUTO with ErrStr filled in. All other cases go straight to the
    // inherited method.
    Cmpnts.TPullMode Result = null; StringBuilder tmpStr = new StringBuilder();
    StringBuffer Port = new StringBuffer(); int TmpW  = 0; int PinNum = 0;
    int Port_Ind  = 0; long tmpBitMask = 0; Cmpnts.TPullMode tmpPM = null;
    
    // pull_NO_INIT is returned at once, before any slot lookup.
    if(PullMode == Cmpnts.TPullMode.pull_NO_INIT)
    {
      return Cmpnts.TPullMode.pull_NO_INIT;
    } 
    
    if(Access.contains(TAnyDevice.TCPUDevices.d_Pin))
    {
      Port_Ind = findPullSamePort(Res, Port);
      
      if(Port_Ind < 0xFFFF)
      {
    	  
        PinNum = getPinNumOnPort(Res, "");
        tmpBitMask = (FPinsPullSameMask[Port_Ind - 1] & Utils.getBitMask((short)(PinNum)));
        if(tmpBitMask != 0)
        {
          Result = Cmpnts.TPullMode.pullAUTO;
          // The inherited method is asked first; if it settles on pullAUTO, that result is
          // returned without merging with the other pins.
          tmpPM = super.selectPullMode(Res, PullMode, Access, Itm, ErrStr);

          if(tmpPM == Cmpnts.TPullMode.pullAUTO)
            return Result;
          else
          {
            tmpStr.setLength(0);
            tmpStr.append("Pull resistor setting mismatch on port \"");
            tmpStr.append(Port.toString());
            tmpStr.append("\". Settings of the pull resistor for the pins is controlled by single bit. Please refer to datasheet for details.");

            // The mismatch message is written before the merge loop, so an early return inside the
            // loop leaves it in ErrStr; a full pass clears it.
            ErrStr.setLength(0); ErrStr.append(tmpStr.toString());

            // Each pin narrows PullMode in turn, with the requesting pin taking the current
            // PullMode. Example: pin 2 asks pullUP and pin 5 holds pullAUTOUP. Pin 2 keeps pullUP,
            // pin 5 accepts it, and the result is pullUP.
            for (TmpW = 0; TmpW <= 7; TmpW ++ )
            {
              Cmpnts.TPullMode PullSet = null;
              if(TmpW == PinNum)
                PullSet = PullMode;
              else
                PullSet = FPinsPullSame[Port_Ind - 1][TmpW];

              switch(PullSet)
              {
                case pullOFF:
                     
                  // A compatible or AUTO-type request is fixed to pullOFF. An incompatible one is
                  // tolerated only when the pin's stored item is the requesting item; otherwise
                  // pullAUTO is returned.
                  if ( (PullMode == Cmpnts.TPullMode.pullOFF) || (PullMode == Cmpnts.TPullMode.pullAUTOUP) || (PullMode == Cmpnts.TPullMode.pullAUTODOWN) || (PullMode == Cmpnts.TPullMode.pullAUTO))
                  {
                    PullMode = Cmpnts.TPullMode.pullOFF;
                  }
                  else if(FPinsPullSameItms[Port_Ind - 1][TmpW] == Itm)
                  {
                    // do nothing
                  }
                  else
                  {
                    // Example: pin 2 asks pullDOWN while pin 5 holds pullUP from another item. At
                    // pin 5, pullDOWN is not in the allowed set, so pullAUTO is returned with the
                    // mismatch text.
                    return Result;
                  } 
                  break;
                case  pullUP:
                     
                  if ((PullMode == Cmpnts.TPullMode.pullUP) || (PullMode == Cmpnts.TPullMode.pullAUTOUP) || (PullMode == Cmpnts.TPullMode.pullAUTO))
                  {
                    PullMode = Cmpnts.TPullMode.pullUP;
                  }
                  else if(FPinsPullSameItms[Port_Ind - 1][TmpW] == Itm)
                  {
                    // do nothing
                  }
                  else
                  {
                    return Result;
                  }
                  break;
                case pullDOWN:
                     
                  if((PullMode == Cmpnts.TPullMode.pullDOWN) || (PullMode == Cmpnts.TPullMode.pullAUTODOWN) || (PullMode == Cmpnts.TPullMode.pullAUTO))
                  {
                    PullMode = Cmpnts.TPullMode.pullDOWN;
                  }
                  else if(FPinsPullSameItms[Port_Ind - 1][TmpW] == Itm)
                  {
                    // do nothing
                  }
                  else
                  {
                    return Result;
                  } 
                  break;
                case pullAUTOUP:
                     
                  switch(PullMode)
                  {
                    case pullOFF :

                    case  pullUP :

                    case  pullAUTOUP :
                      
                      // do nothing
                      break;
                    // pullAUTOUP meeting pullAUTODOWN is resolved to pullOFF, the one setting both
                    // accept.
                    case pullAUTODOWN :
                         
                      PullMode = Cmpnts.TPullMode.pullOFF;
                      break;
                    // A plain AUTO request takes on the other pin's AUTO direction.
                    case pullAUTO:
                      PullMode = Cmpnts.TPullMode.pullAUTOUP;
                      break;
                    default:
                      if(FPinsPullSameItms[Port_Ind - 1][TmpW] == Itm)
                      {
                        // do nothing
                      } 
                      else
                      {
                        return Result;
                      } 
                      break;
                  } 
                  break;
                case pullAUTODOWN:
                     
                  switch(PullMode)
                  {
                    case pullOFF:

                    case  pullDOWN :

                    case pullAUTODOWN:
                      
                      // do nothing
                      break;
                     
                    case pullAUTOUP :

                      PullMode = Cmpnts.TPullMode.pullOFF;
                      break;
                    case pullAUTO:
                      PullMode = Cmpnts.TPullMode.pullAUTODOWN;
                      break;
                    default:
                      if(FPinsPullSameItms[Port_Ind - 1][TmpW] == Itm)
                      {
                        // do nothing
                      } 
                      else
                      {
                        return Result;
                      }
                      
                      break;
                  } 
                  break;
                case pullAUTO:
                  break;
                case  pull_NO_INIT:

                  break;
                // Any pull value not listed in this switch is rejected with an exception.
                default :
                  throw ExceptionDelphi.Create("Error in pull value");
              } 
            }

            ErrStr.setLength(0);
            // A merged result that is still AUTO-type is passed to the inherited method to pick a
            // concrete mode; a fixed mode is returned as is.
            if((PullMode == Cmpnts.TPullMode.pullAUTO) || (PullMode == Cmpnts.TPullMode.pullAUTOUP) || (PullMode == Cmpnts.TPullMode.pullAUTODOWN))
            {
              Result = super.selectPullMode(Res, PullMode, Access, Itm, ErrStr);
            }
            else
            {
              Result = PullMode;
            } 
          } 
        } 
        else
        {
          Result = super.selectPullMode(Res, PullMode, Access, Itm, ErrStr);
        } 
      }
      else
      {
        // Pins not on a joined-pull port are checked against the pull-with-edge slots.
        Port_Ind = findPullEIntPort(Res, Port);
        if(Port_Ind < 0xFFFF)
        {
          PinNum = getPinNumOnPort(Res, "");
          Result = Cmpnts.TPullMode.pullAUTO;
          // A falling edge allows pull-up or none, and a rising edge allows pull-down or none;
          // other edge values leave PullMode unchanged.
          switch(FPortPullEInt_SelEdge[Port_Ind - 1][PinNum])
          {
            case edgeFALLING:
              switch(PullMode)
              {
                case pullUP :

                case  pullAUTOUP :
                  
                  PullMode = Cmpnts.TPullMode.pullUP;
                  break;
                case pullOFF :

                case pullAUTODOWN :

                case pullAUTO:
                  PullMode = Cmpnts.TPullMode.pullOFF;
                  break;
                case pullDOWN :
                   
                  // pullDOWN is rejected on a falling edge, returning pullAUTO with the message.
                  ErrStr.setLength(0); ErrStr.append("Selected pull mode may not be used with falling edge");
                  return Result;
                default:
                  throw ExceptionDelphi.Create("unknown pull");
              } // end case
              break;
            case edgeRISING:
              switch(PullMode)
              {
                case  pullOFF :

                case  pullAUTOUP :

                case pullAUTO:
                  PullMode = Cmpnts.TPullMode.pullOFF;
                  break;
                case pullDOWN:

                case pullAUTODOWN :
                  PullMode = Cmpnts.TPullMode.pullDOWN;
                  break;
                case  pullUP:
                   
                  ErrStr.setLength(0); ErrStr.append("Selected pull mode may not be used with rising edge");
                  return Result;
                default:
                  throw ExceptionDelphi.Create("unknown pull");
              } // end case
              break;
          } // end case
          // The narrowed PullMode goes to the inherited method, which makes the final choice.
          Result = super.selectPullMode(Res, PullMode, Access, Itm, ErrStr);
        } 
        else
        {
          Result = super.selectPullMode(Res, PullMode, Access, Itm, ErrStr);
        } 
      } 
    } 
    else
    {
      Result = super.selectPullMode(Res, PullMode, Access, Itm, ErrStr);
    } 

    return Result;
  } 
  //   end selectPullMode  ------------------------------------------------
  
  //FUNCTION   selectEdge  ------------------------------------------------
  @Override
  public Cmpnts.TEdgeType selectEdge(final String Res, Cmpnts.TEdgeType Edge, final Set<TAnyDevice.TCPUDevices> Access, final StringBuffer ErrStr)
  {
    // Limits the edge of an interrupt pin by the pull stored in set_IO: pull-up turns an AUTO edge
    // into falling and rejects rising, and pull-down does the reverse. The inherited check always
    // follows unless an error returns edgeAUTO first.
    Cmpnts.TEdgeType Result = null; int PinNum = 0; StringBuffer _Port = new StringBuffer(); int Port_Ind = findPullEIntPort(Res, _Port);

    // Unlike selectPullMode, Access is not checked here; only the pull-with-edge slot lookup
    // decides.
    if(Port_Ind < 0xFFFF)
    {
      PinNum = getPinNumOnPort(Res, "");
      Result = Cmpnts.TEdgeType.edgeAUTO;
      switch(FPortPullEInt_SelPull[Port_Ind - 1][PinNum])
      {
        case pullUP:
          switch(Edge)
          {
            case edgeAUTO:
                 
              Edge = Cmpnts.TEdgeType.edgeFALLING;
              break;
            case edgeRISING  :
                   
              ErrStr.setLength(0); ErrStr.append("Rising edge may not be used with pull-up resistor");
              return Result;
          } // end case
          break;
        case  pullDOWN:
          switch(Edge)
          {
            case edgeAUTO:
                 
              Edge = Cmpnts.TEdgeType.edgeRISING;
              break;
            case edgeFALLING:
             
             {
              ErrStr.setLength(0); ErrStr.append("Falling edge may not be used with pull-down resistor");
              return Result;
              }
              
          } // end case
          break;
      } // end case
    } 

    // Pins without a slot, or with no pull-up or pull-down stored, pass Edge through unchanged.
    return super.selectEdge(Res, Edge, Access, ErrStr);
  } 
  //   end selectEdge  ------------------------------------------------------
  
  // Returns the 1-based index of the pin's port among ports with joined pull setting, or 0xFFFF if none
  public int findPullSamePort(final String PinName, final StringBuffer Port)
  {
    int Result = 0; int TmpW  = 0; TInt4WijVar ij;

    Result = 0xFFFF;
    // The port name is taken from the 8-bit port parent, or from the X port parent if that is
    // empty. It stays in Port even when no slot matches, for use in error messages.
    Port.setLength(0); Port.append(getFather(PinName, TAnyDevice.CPU_DEVICES_IOport_8));
    
    if(Port.length() == 0)
    {
      Port.setLength(0); Port.append(getFather(PinName, TAnyDevice.CPU_DEVICES_IOport_X));
    } 

    
    // Only the J part of the found index is compared with each slot's J, and the first matching
    // slot wins.
    ij = new TInt4WijVar(); if(search(Port.toString(), ij))
    {
      for (TmpW = 1; TmpW <= 8; TmpW ++)
        if(FPortPullSameDevIndex[TmpW - 1].J == ij.j)
        {
          Result = TmpW;
          break;
        } 
    } 
    ij.Destroy();
    return Result;
  } 
  
  // Returns the 1-based index of the pin's port among ports with joined pull and edge setting, or 0xFFFF if none
  public int findPullEIntPort(final String PinName, final StringBuffer Port)
  {
    int Result = 0; int TmpW  = 0; TInt4WijVar ij;

    Result = 0xFFFF;
    Port.setLength(0); Port.append(getFather(PinName, TAnyDevice.CPU_DEVICES_IOport_8));
    
    if(Port.length() == 0)
    {
      Port.setLength(0); Port.append(getFather(PinName, TAnyDevice.CPU_DEVICES_IOport_X));
    } 

    
    ij = new TInt4WijVar(); if(search(Port.toString(), ij))
    {
      // Same lookup as findPullSamePort, but over the six pull-with-edge slots.
      for (TmpW = 1; TmpW <= 6; TmpW ++)
        if(FPortPullEIntDevIndex[TmpW - 1].J == ij.j)
        {
          Result = TmpW;
          break;
        } 
    } 
    ij.Destroy();
    return Result;
  } 
  
  // Rechecks all items on the port except the given pin
  public void checkPullSamePortItems(final int PortInd, final int ExceptPin)
  {
    // PortInd must be a valid 1-based slot, so callers pass this only after a lookup has
    // succeeded.
    int PinInd = 0;

    for (PinInd = 0; PinInd <= 7; PinInd ++)
    {
      if(PinInd != ExceptPin)
      {
        if(FPinsPullSameItms[PortInd - 1][PinInd] != null)
        {
          FPinsPullSameItms[PortInd - 1][PinInd].checkIt_Ex(); 
          // Peripheral controls also get their attached periphery rechecked, since its validity
          // can depend on the shared pull.
          if(FPinsPullSameItms[PortInd - 1][PinInd] instanceof TPrphCtrl)
          {
            if(((TPrphCtrl)FPinsPullSameItms[PortInd - 1][PinInd]).FPeriphery != null)
            {
              ((TPrphCtrl)FPinsPullSameItms[PortInd - 1][PinInd]).FPeriphery.checkIt_Ex();
            }
          }
        } 
      } 
    } 
  }
}
