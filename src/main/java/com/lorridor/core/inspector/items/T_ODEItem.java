/*
 * Validates the open-drain choice of a port or pin and turns it into a symbol value, warning when
 * only some pins of a port support it. With a periphery, that periphery's access flags are used;
 * without one, the access sets of all enabled ports that point back to this item are intersected.
 * When every affected pin is an input, an unsupported mode is retried with autoselect and the item
 * is marked irrelevant instead of failing. On CPUs with the pin functional properties model the
 * item is hidden and skips validation.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TPrphCtrl;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class T_ODEItem extends TPrphCtrl {
  public void _init() {
    if (_init_called)
      return; 
    super._init();
  }
  
  public T_ODEItem() {
    _init();
  }
  
  public void _copy(T_ODEItem _origin) {
    super._copy(_origin);
  }
  
  public Object _clone() {
    T_ODEItem dest = new T_ODEItem();
    dest._copy(this);
    return dest;
  }
  
  public T_ODEItem(TInspList List) {
    super(List);
    _init();
  }
  
  /**
   * Used only without a periphery: it starts from the full open-drain flag set and narrows it by
   * intersection with each matching port's access set. A port matches when it is enabled, its
   * FDrainOpen is this item and its text is a resource of the target CPU. allInput stays true only
   * while every matching port has direction index 0. If no list or CPU is available, access keeps
   * the full set and allInput stays true. The return value is always null; results come back
   * through the parameters.
   */
  TPrphItem getODE_Access(final Set<TAnyDevice.TCPUDevices> access, SYSTEM_PBOOLEAN allInput, Collection<TPortItem> portItems) {
    TCpu targetProcessor;
    TPrphItem Result = null;
    targetProcessor = getTargetProcessor();
    allInput.val = true;
    access.clear();
    access.addAll(TAnyDevice.CPU_DEVICES_ODE_ODEEnable_ODE_PULLUP);
    TInspList List1 = getMainList();
    // For a component list, the bean's property list is searched instead.
    if (List1 instanceof TCompntList && ((TCompntList)List1).getBean() != null)
      List1 = ((TCompntList)List1).getBean().PropList; 
    if (List1 != null && List1.getCount() > 0 && targetProcessor != null) {
      DelphiSystem.Assert((this.FPeriphery == null), "T_ODEItem.getODE_Access: (FPeriphery = nil)");
      List<TPortItem> allItems = new ArrayList<TPortItem>();
      List1.getAllItems(allItems, new TInspList.IInspItemFilter<TPortItem>() {
            public int accepted(TInspItem item) {
              return (item instanceof TPortItem && ((TPortItem)item).isEnabled()) ? 1 : 0;
            }
          });
      for (TPortItem portItem : allItems) {
        if (portItem.FDrainOpen == this && targetProcessor.existRes(portItem.getText())) {
          Set<TAnyDevice.TCPUDevices> intersection = TAnyDevice.intersect(access, portItem.getPrphAccess());
          access.clear();
          access.addAll(intersection);
          if (portItems != null)
            portItems.add(portItem); 
          if (portItem.FDirection == null || portItem.FDirection.FIndex != 0)
            allInput.val = false; 
        } 
      } 
      return Result;
    } 
    return Result;
  }
  
  /**
   * Counts the I/O pin children of the item's peripheral for which the requested mode cannot be
   * selected from that pin's own attributes. For example, if 2 of 8 pins yield ode_ERROR, the
   * result is 2. It returns 0 while FInsideGetItems is set, and it destroys the child list before
   * returning.
   */
  public int check_checkPortPins(TCpu MainCpu, TPrphItem Item) {
    int ChInd;
    int Result = 0;
    Result = 0;
    if (this.FInsideGetItems)
      return Result; 
    TStringList Chlds = MainCpu.getChilds(Item.getSelPeripheral(), TAnyDevice.CPU_DEVICES_Pin_IOport, TAnyDevice.EMPTY_DEVICE, null);
    ChInd = Chlds.count();
    while (ChInd > 0) {
      ChInd--;
      if (DevsProc.selectODE_Mode(getRequestedODE(), MainCpu.getResAttr(Chlds.get(ChInd))) == Cmpnts.TODE_Mode.ode_ERROR)
        Result++; 
    } 
    Chlds.Destroy();
    return Result;
  }
  
  public void check() {
    SYSTEM_PBOOLEAN allInputRef;
    int WarnPins = 0;
    String ErrStr = "";
    boolean AllInput = false;
    super.check();
    TCpu MainCpu = getTargetProcessor();
    // With the pin model the method returns after the base check and sets no status or symbol.
    if (MainCpu != null && MainCpu.isPinFunctionalPropertiesModelSupported())
      return; 
    if (this.FIndex >= 0) {
      AllInput = true;
      WarnPins = 0;
      ErrStr = "Port does not support selected open drain";
      MainCpu = getTargetProcessor();
      Cmpnts.TODE_Mode ReqODE = getRequestedODE();
      Cmpnts.TODE_Mode ODE;
      // For input-only pins an unsupported mode is retried once with autoselect
      do {
        if (this.FPeriphery == null || MainCpu == null) {
          Collection<TPortItem> PortItems = new ArrayList<TPortItem>();
          allInputRef = new SYSTEM_PBOOLEAN(AllInput);
          final Set<TAnyDevice.TCPUDevices> Access = TAnyDevice.copyOfEnumSet(TAnyDevice.EMPTY_DEVICE);
          getODE_Access(Access, allInputRef, PortItems);
          AllInput = allInputRef.val;
          ODE = DevsProc.selectODE_Mode(ReqODE, Access);
          for (TPortItem portItem : PortItems) {
            // Pin counts are added only when a mode was found, some ports are not inputs and the
            // port reports d_VariedPins.
            if (ODE != Cmpnts.TODE_Mode.ode_ERROR && 
              !AllInput && portItem.getPrphAccess().contains(TAnyDevice.TCPUDevices.d_VariedPins))
              WarnPins += check_checkPortPins(MainCpu, portItem); 
          } 
        } else {
          if (this.FPeriphery instanceof TPortItem && ((TPortItem)this.FPeriphery).FDirection != null && ((TPortItem)this.FPeriphery).FDirection.FIndex == 0) {
            AllInput = true;
          } else {
            AllInput = false;
          } 
          // A selected peripheral that is not a resource of the CPU gives "Invalid pin/port"
          // rather than the generic unsupported message.
          if (MainCpu.existRes(this.FPeriphery.getSelPeripheral())) {
            Set<TAnyDevice.TCPUDevices> Access = this.FPeriphery.getPrphAccess();
            ODE = DevsProc.selectODE_Mode(ReqODE, Access);
            if (ODE != Cmpnts.TODE_Mode.ode_ERROR && Access.contains(TAnyDevice.TCPUDevices.d_VariedPins) && !AllInput)
              WarnPins += check_checkPortPins(MainCpu, this.FPeriphery); 
          } else {
            ErrStr = "Invalid pin/port";
            ODE = Cmpnts.TODE_Mode.ode_ERROR;
          } 
        } 
        // The loop runs at most twice: the second pass starts with ReqODE set to ode_AUTOSELECT,
        // which always satisfies this exit test.
        if (!AllInput || ODE != Cmpnts.TODE_Mode.ode_ERROR || ReqODE == Cmpnts.TODE_Mode.ode_AUTOSELECT)
          break; 
        DelphiSystem.Assert(AllInput, "T_ODEItem.check: AllInput");
        DelphiSystem.Assert((ODE == Cmpnts.TODE_Mode.ode_ERROR), "T_ODEItem.check: (ODE = ode_ERROR)");
        ReqODE = Cmpnts.TODE_Mode.ode_AUTOSELECT;
      } while (true);
      this.symbolValue = DevsProc.odeToSymbol(ODE);
      // The symbol value is set before this return, so input-only items still get the mode that
      // was selected.
      if (AllInput) {
        setExtraTextOK("The settings is irrelevant for input direction");
        return;
      } 
      if (ODE == Cmpnts.TODE_Mode.ode_ERROR) {
        setError(ErrStr);
        return;
      } 
      if (WarnPins > 0) {
        ErrStr = "Selected open drain is not supported for ";
        if (this.FPeriphery != null) {
          setWarning(new StringBuilder(String.valueOf(ErrStr)).append(String.valueOf(WarnPins)).append(" pins of the port ").append(this.FPeriphery.getSelPeripheral()).toString());
        } else {
          setWarning(new StringBuilder(String.valueOf(ErrStr)).append(String.valueOf(WarnPins)).append(" pin(s) of the selected ports").toString());
        } 
      } else {
        setExtraTextOK(getText());
        return;
      } 
      return;
    } 
    setError("Unassigned open drain");
  }
  
  /**
   * Computes the same mode as check without counting pins or setting status, so it can be called
   * on its own.
   */
  public Cmpnts.TODE_Mode getSelectedODE() {
    Set<TAnyDevice.TCPUDevices> Access;
    boolean AllInput;
    SYSTEM_PBOOLEAN allInputRef;
    if (this.FPeriphery != null) {
      TPrphItem PrphItm = this.FPeriphery;
      Access = this.FPeriphery.getPrphAccess();
      AllInput = (PrphItm instanceof TPortItem && ((TPortItem)PrphItm).FDirection != null && ((TPortItem)PrphItm).FDirection.FIndex == 0);
    } else {
      allInputRef = new SYSTEM_PBOOLEAN(false);
      Access = TAnyDevice.copyOfEnumSet(TAnyDevice.EMPTY_DEVICE);
      getODE_Access(Access, allInputRef, null);
      AllInput = allInputRef.val;
    } 
    Cmpnts.TODE_Mode Result = DevsProc.selectODE_Mode(getRequestedODE(), Access);
    if (Result == Cmpnts.TODE_Mode.ode_ERROR && AllInput)
      Result = DevsProc.selectODE_Mode(Cmpnts.TODE_Mode.ode_AUTOSELECT, Access); 
    return Result;
  }
  
  /**
   * The known display texts take precedence; otherwise the index is used directly as a TODE_Mode
   * ordinal, so index 1 yields values()[1]. Both "push-pull" and "no open drain" map to odeOFF.
   */
  public Cmpnts.TODE_Mode getRequestedODE() {
    if ("push-pull".contentEquals(getText()))
      return Cmpnts.TODE_Mode.odeOFF; 
    if ("open drain".contentEquals(getText()))
      return Cmpnts.TODE_Mode.odeON; 
    if ("open drain with pull-up".contentEquals(getText()))
      return Cmpnts.TODE_Mode.odePULLUP; 
    if ("no open drain".contentEquals(getText()))
      return Cmpnts.TODE_Mode.odeOFF; 
    if (this.FIndex < 0)
      return Cmpnts.TODE_Mode.odeOFF; 
    return Cmpnts.TODE_Mode.values()[this.FIndex];
  }
  
  public void setText(String newText) {
    IInspectorDropDownItemTypeSpec type = getDropDownListType();
    // When the drop-down offers "push-pull" but has no "no open drain" entry, the older text is
    // stored as its equivalent so it still matches a list value.
    if ("no open drain".contentEquals(newText) && 
      type != null && 
      type.getDropDownValueByText("push-pull") != null && 
      type.getDropDownValueByText("no open drain") == null) {
      super.setText("push-pull");
    } else {
      super.setText(newText);
    } 
  }
  
  public boolean getVisible() {
    // The item is hidden on pin-model CPUs only when CDE is off, whereas getVisibleIn hides it on
    // those CPUs regardless of CDE.
    if (!getPE_Sts().CDE) {
      TCpu targetCpu = getTargetProcessor();
      if (targetCpu != null && targetCpu.isPinFunctionalPropertiesModelSupported())
        return false; 
    } 
    return super.getVisible();
  }
  
  public Types.DisplayItemIn getVisibleIn() {
    TCpu targetCpu = getTargetProcessor();
    if (targetCpu != null && targetCpu.isPinFunctionalPropertiesModelSupported())
      return Types.DisplayItemIn.NOT_DISPLAYED; 
    return super.getVisibleIn();
  }
}
