/*
 * Lets the user pick a CAN peripheral and ties it to two optional linked integer items for the
 * time segments. init narrows which devices qualify, and checkValueOnProcessor rejects a
 * peripheral whose resource attributes fail those rules. itemChanged reacts to changes of the
 * linked segments by marking the owning component's timing dirty. The links are persisted under
 * fixed keys and feed getDivisorValue, while makeDefines exports the chosen channel name for the
 * target CPU.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;

import java.util.Collection;

/**
 TCAN_Item is an inspector item selecting a CAN peripheral. It can be linked
 to the time segment items which are used to compute the divisor value.
 */
public class TCAN_Item extends TPrphItem {

  public TIntgItem FTimeSegment1;  // 'Time segment 1 (TSEG1):'
  public TIntgItem FTimeSegment2;  // 'Time segment 2 (TSEG2):'

  @Override
  public void _init() {
    if(_init_called) return;
    super._init();
  }
  public TCAN_Item(){
    _init();
  }
  public void _copy(TCAN_Item _origin){
     super._copy(_origin);
     // Copies references only, so the clone links to the same segment items.
     FTimeSegment1 = _origin.FTimeSegment1;  // 'Time segment 1 (TSEG1):'
     FTimeSegment2 = _origin.FTimeSegment2;  // 'Time segment 2 (TSEG2):'
  }
  @Override
  public Object _clone() {
     TCAN_Item dest = new TCAN_Item();
    dest._copy(this);
    return dest;
  }
  public TCAN_Item(TInspList List){
    super(List);
    _init();
  }

  /**
   Restricts access to visible CAN devices and excludes pin, pin signal and interrupt devices.
   */
  @Override
  public void init() {
    super.init();
    // Both lists are cleared before filling, replacing whatever the inherited init set.
    FAccess.clear();
    FAccess.addAll(TAnyDevice.CPU_DEVICES_CAN_Visible);
    FNotAccess.clear();
    FNotAccess.addAll(TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt); // restrict shared pin/signals
  }

  @Override
  public void itemChanged(final TInspItem Item){

    // A null item means a general change and triggers resource checking and autoconnect; the
    // inherited handler runs in every case.
    if(Item == null){
      checkReConnect();//resources + autoconnect
    }else if(Item != null && (Item == FTimeSegment1 || Item == FTimeSegment2)){
      final TCompnt Bean = getOwnerComponent();
      if(Bean != null) { // for non-bean items is OwnerComponent = null
        Bean.setDirtyTimingFlag(true);
      }
    }
    super.itemChanged(Item);
  }

  @Override
  protected void
            checkValueOnProcessor(final int                                options    ,
                                  final String                             value      ,
                                  final TCpu                               targetCpu  , 
                                  final Collection<ValueValidationIssue>   resulIssues){

    super.checkValueOnProcessor(options, value, targetCpu, resulIssues);
    // Skips the CAN check once the inherited checks have found an error, so issues are not
    // stacked.
    if(ValueValidationIssue.containsError(resulIssues)){
      return;
    }

    // Without a target CPU no hardware check is made and no issue is added.
    if(targetCpu != null){
      if(!correctAccess(targetCpu.getResAttr(value))){
            resulIssues.add(new ValueValidationIssue("Selected peripheral \"" + value + "\" does not match HW requirements for the CAN."));
            return;
      }
    }
  }

  
  @Override
  public void makeDefines(final TMP_Bindings mbBinding){
    super.makeDefines(mbBinding);
    if(FList.PE_Sts.TgtCpu != null){
      // The define is named after the symbol, so a symbol CAN1 gives CAN1Channel; it is left out
      // when the CPU has no default name for the selected text.
      final String tmpStr = FList.PE_Sts.TgtCpu.getDefaultName(getText());
      if(tmpStr.length() != 0) {
        mbBinding.addDefine(getSymbol() + "Channel", tmpStr);
      }
    }
  }

  @Override
  public void loadLinks(final TAbstractStorage Strg){
    super.loadLinks(Strg);
    // Restores the segment links that saveLinks wrote under the same keys.
    FTimeSegment1 = (TIntgItem)loadLink(Strg, "TimeSeg1Link", FTimeSegment1);
    FTimeSegment2 = (TIntgItem)loadLink(Strg, "TimeSeg2Link", FTimeSegment2);
  }
  
  @Override
  public void saveLinks(final TAbstractStorage Strg){
    super.saveLinks(Strg);
    saveLink(Strg, "TimeSeg1Link", FTimeSegment1);
    saveLink(Strg, "TimeSeg2Link", FTimeSegment2);
  }

  @Override
  public int getDivisorValue(){
    int Result = 0;

    // With both segments the divisor is 3 + TSEG1 + TSEG2, for example 3 + 5 + 2 = 10; with only
    // TSEG1 it is TSEG1 alone; without TSEG1 the inherited divisor is used, even if TSEG2 is set.
    if((FTimeSegment1 != null && FTimeSegment2 != null)){
      Result = 3 + FTimeSegment1.getValue().intValue();
      Result = Result + FTimeSegment2.getValue().intValue();
    }else if((FTimeSegment1 != null)){
      Result = FTimeSegment1.getValue().intValue();
    }else{
      Result = super.getDivisorValue();
    }
    return Result;
  }

} // class
