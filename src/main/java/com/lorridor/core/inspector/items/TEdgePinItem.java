/*
 * Checks an inspector port item's linked edge setting against a target CPU, keeps pin resources in
 * step when that edge changes, and saves or loads the link. Validation first finds the device that
 * handles edges for the pin's port type. It then asks the CPU to pick an edge for the requested
 * edge index, recording an issue whenever no concrete edge can be picked. Changes to the linked
 * edge item free and reallocate the pin while it is allocated.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.utils.text.UtilsText;

import java.util.Collection;

import mhc.runtime.pas.SYSTEM;

public class TEdgePinItem extends TPortItem
{
  public  TEdgeItem                FEdge;


public TEdgePinItem()
  {
        _init();
  }

public void _copy(TEdgePinItem _origin)
{
          super._copy(_origin);
          FEdge = _origin.FEdge;
}

public Object _clone()
{
          TEdgePinItem dest = new TEdgePinItem();
          dest._copy(this);
          return dest;
}

        
public TEdgePinItem(TInspList List)
  {
    super(List);
        _init();
  }



protected void checkValueOnProcessor(int options, String value, TCpu targetCpu, Collection<ValueValidationIssue> validationIssues)
  {
    String              CapDevice="",  EdgeDevice="";
    StringBuffer         ErrStr = new StringBuffer();

    super.checkValueOnProcessor(options, value, targetCpu, validationIssues);
    // No edge checks happen without a linked edge, a CPU, or a resource the CPU knows; only the
    // base checks apply.
    if (FEdge==null  || targetCpu==null  ||  ! targetCpu.existRes(value))  return;
    EdgeDevice ="";
    switch (getPortType())
    {
      case     pt_EXTINT:
      case     pt_IRQ_MODULE:
        EdgeDevice = targetCpu.getExternalInterruptInfo(CpuComponents.TExternalInterruptInfo.eiiDEVICE_WITH_EDGES, value, null);
        // A leading '!' marks the returned text as an error message rather than a device name, so
        // the text after the marker becomes an issue and no edge device is used.
        if (EdgeDevice.length() > 0  && EdgeDevice.charAt(0)=='!')
        {
          validationIssues.add(new ValueValidationIssue(SYSTEM.Copy(EdgeDevice,2,EdgeDevice.length()-1)));
          EdgeDevice ="";
        }
      break;
      case    pt_CAPTURE:
          CapDevice = targetCpu.getCooperative(value, TAnyDevice.CPU_DEVICES_TimerCapture, TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);
          // If the capture device itself has capture-edge attributes it decides the edge;
          // otherwise its cooperating interrupt device does.
          if  (! TAnyDevice.isIntersectEmpty(targetCpu.getResAttr(CapDevice), Hw_Items.CAPTURE_EDGES))
            EdgeDevice = CapDevice;
          else    EdgeDevice = targetCpu.getCooperative(CapDevice, TAnyDevice.CPU_DEVICES_Interrupt, TAnyDevice.CPU_DEVICES_Pin_PinSignal);
      break;
      default: validationIssues.add(new ValueValidationIssue("Unknown pin type"));
    };
    Cmpnts.TEdgeType           SelEdge;
    // FEdge.FIndex is used as an ordinal into TEdgeType, so a negative index means no edge was
    // chosen.
    if (EdgeDevice.length()!= 0  &&  FEdge.FIndex >= 0)
    {
      SelEdge = targetCpu.selectEdge(value, Cmpnts.TEdgeType.values()[FEdge.FIndex], targetCpu.getResAttr(EdgeDevice), ErrStr);
    } else
    {
      SelEdge = Cmpnts.TEdgeType.edgeAUTO;
      ErrStr.setLength(0);
      ErrStr.append("Pin does not support selected edge");
    }
    // edgeAUTO means no concrete edge was selected; ErrStr then holds the reason given by
    // selectEdge or set above.
    if (SelEdge == Cmpnts.TEdgeType.edgeAUTO)
    {
          validationIssues.add(new ValueValidationIssue(UtilsText.safeToString(ErrStr)));
    }
  }



public void itemChanged(TInspItem Item)
  {
    super.itemChanged(Item);
        // Freeing and then allocating again applies the new edge choice to the allocated pin, and
        // checkIt_Ex revalidates the result.
        if (FEdge!=null  && Item == FEdge  && getAllocated())
        {
          do_dealloc(true);
          do_alloc(false);
          checkIt_Ex();
        }
  }

public void loadLinks(TAbstractStorage Strg)
  {
    super.loadLinks(Strg);
    // The "EdgeLink" key must match the one used in saveLinks, or the edge link is not restored.
    this.FEdge  = (TEdgeItem)this.loadLink(Strg, ("EdgeLink"), FEdge);
  }

public void saveLinks(TAbstractStorage Strg)
  {
     super.saveLinks(Strg);
     this.saveLink(Strg, ("EdgeLink"), this.FEdge);
  }

public TEdgeItem getEdgeItem()
  {
          return FEdge;
  }

  public void _init() {
    if (_init_called)
        return;
     super._init();
  }


}
