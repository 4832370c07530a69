package com.lorridor.core.cpu;

import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.defs.Types;
import com.lorridor.core.defs.Types.TSpeedMode;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Set;

import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class TCpuSharedPrescalerSettings extends TObject {

  public boolean SelectOrSwitchPresc;
  public boolean PrescalerSetAndFixedByTheCode;

  // Attribute of devices (peripherals) is for example "once" which means that this device (prescaler)
  // could be configured only once, and not later in the code by another component or peripheral
  public boolean WriteOnce;

  public long FCPUmodelForceReqValue; // !!!Optimal to somehow encapsuate these values - problems with presence of ACPU_Model, prescalers and what...

  public TPrscItem[] FCpuPrscItems;

  public TPrscItem[] FShowCpuPrscItems;

  // objects of the lists are TCompntItemRequirementSrc
  public TStringList[] FBeanRequirements;

  public long[] FAdjPrscValues;

  public String[] FAdjExtraInfo;

  // @formatter:off
  public static final @NonNull String ADJUSTED_VALUE_NOT_AVAILABLE = "undef";
                    // "undef" is not possible to be possibly entered value
  // @formatter:on

  @Override
  public void _init() {
    if (_init_called)
      return;
    super._init();
    this.FCpuPrscItems = new TPrscItem[TSpeedMode.numIndexedSpeedModes()];
    this.FShowCpuPrscItems = new TPrscItem[TSpeedMode.numIndexedSpeedModes()];
    this.FBeanRequirements = new TStringList[TSpeedMode.numIndexedSpeedModes()];
    this.FAdjPrscValues = new long[TSpeedMode.numIndexedSpeedModes()];
    this.FAdjExtraInfo = new String[TSpeedMode.numIndexedSpeedModes()];
  }

  public TCpuSharedPrescalerSettings() {
    _init();
  }

  public void _copy(TCpuSharedPrescalerSettings _origin) {
    this.SelectOrSwitchPresc = _origin.SelectOrSwitchPresc;
    this.PrescalerSetAndFixedByTheCode = _origin.PrescalerSetAndFixedByTheCode;
    this.WriteOnce = _origin.WriteOnce;
    this.FCPUmodelForceReqValue = _origin.FCPUmodelForceReqValue;
    // Item arrays are copied shallowly: the copy shares the prescaler items with the origin, while
    // requirement lists are copied with their own requirement objects.
    System.arraycopy(_origin.FCpuPrscItems, 0, this.FCpuPrscItems, 0, TSpeedMode.numIndexedSpeedModes());
    System.arraycopy(_origin.FShowCpuPrscItems, 0, this.FShowCpuPrscItems, 0, TSpeedMode.numIndexedSpeedModes());
    for (int i = 0; i < TSpeedMode.numIndexedSpeedModes(); i++) {
      TStringList srcList = _origin.FBeanRequirements[i];
      this.FBeanRequirements[i] = null;
      if (srcList != null) {
        TStringList dstList = new TStringList();
        for (int j = 0; j < srcList.count(); j++) {
          dstList.addObject(srcList.get(j), ((TCompntItemRequirementSrc) srcList.getObject(j))._clone());
        }
        this.FBeanRequirements[i] = dstList;
      }
    }
    System.arraycopy(_origin.FAdjPrscValues, 0, this.FAdjPrscValues, 0, TSpeedMode.numIndexedSpeedModes());
    // Copies by the origin's length, which matches this array because both are sized by
    // numIndexedSpeedModes() in _init.
    int max = _origin.FAdjExtraInfo.length;
    for (int i = 0; i < max; i++) {
      this.FAdjExtraInfo[i] = _origin.FAdjExtraInfo[i];
    }
  }

  public Object _clone() {
    TCpuSharedPrescalerSettings dest = new TCpuSharedPrescalerSettings();
    dest._copy(this);
    return dest;
  }

  public TCpuSharedPrescalerSettings(Set<TAnyDevice.TCPUDevices> Attr) {

    _init();

    this.FCPUmodelForceReqValue = 0; // forcing value requested by the CPU model (if the code setting would be different)

    for (TSpeedMode Spd : Types.INDEXED_SPEED_MODES_ENUMSET) {
      // "undef" is the ADJUSTED_VALUE_NOT_AVAILABLE marker, and -1 marks an adjusted value not yet
      // computed.
      this.FAdjExtraInfo[Spd.ordinal()] = "undef";
      this.FCpuPrscItems[Spd.ordinal()] = null;
      this.FShowCpuPrscItems[Spd.ordinal()] = null;
      this.FAdjPrscValues[Spd.ordinal()] = -1;
    }

    // Attributes of the shared device (peripheral)
    this.SelectOrSwitchPresc = Attr.contains(TAnyDevice.TCPUDevices.d_Select) || Attr.contains(TAnyDevice.TCPUDevices.d_SWITCH);

    this.WriteOnce = Attr.contains(TAnyDevice.TCPUDevices.d_OneSetup);
  }

  @Override
  public void Destroy() {
    // Requirement lists own their TCompntItemRequirementSrc objects, so these are freed with the
    // lists.
    for (TSpeedMode Spd : Types.INDEXED_SPEED_MODES_ENUMSET) {
      Utils_Mem.freeStringsWithObjects(this.FBeanRequirements[Spd.ordinal()]);
      this.FBeanRequirements[Spd.ordinal()] = null;
    }
    super.Destroy();

  }

  public boolean addBeanRequirement(TSpeedMode speedMode, String Value, TInspItem Item) {
    int Ind;

    boolean Result = false;
    if (this.FBeanRequirements[speedMode.ordinal()] == null) {
      this.FBeanRequirements[speedMode.ordinal()] = new TStringList();
    }

    TStringList beanRequirementInSpeedMode = this.FBeanRequirements[speedMode.ordinal()];
    Ind = beanRequirementInSpeedMode.count() - 1;
    // Finds the existing requirement of this exact item (by reference), scanning from the end; Ind
    // stays -1 when the item has none yet.
    while ((Ind >= 0) && (((TCompntItemRequirementSrc) beanRequirementInSpeedMode.getObject(Ind)).Item != Item)) {
      Ind--;
    }

    // An empty value, "Auto select" or "-1" means the item no longer requires anything, so its
    // entry is removed instead of stored.
    if (Value.length() == 0 || "Auto select".equals(Value) || "-1".contentEquals(Value)) {
      if (Ind >= 0) {
        ((TObject) beanRequirementInSpeedMode.getObject(Ind)).Destroy();
        beanRequirementInSpeedMode.delete(Ind);
        Result = true;
      }
    } else {
      if (Ind < 0) {
        TCompntItemRequirementSrc compntItemRequirementSrc = new TCompntItemRequirementSrc();
        compntItemRequirementSrc.Bean = Beans.getBeanFromItem(Item);
        compntItemRequirementSrc.Item = Item;
        beanRequirementInSpeedMode.addObject(Value, compntItemRequirementSrc);
        Result = true;
      } else {
        // Result is true only when the stored value actually changes, so callers can skip
        // re-evaluation when the same value is written again.
        if (!beanRequirementInSpeedMode.get(Ind).contentEquals(Value)) {
          beanRequirementInSpeedMode.put(Ind, Value);
          Result = true;
        }
      }
    }

    return Result;
  }
  
  

  public String getConflictMsg(TSpeedMode CurSpeedMode, TCompnt ConflctBean, TInspItem ReqItm, int CurReqIndex, boolean NextSpeedMode, StringBuffer ErrMsg,
      TInspItem ErrForItem) {
    String Result;
    if(NextSpeedMode) {
      Result = Messgs.getMsg(Messgs.TMsgId.msgCPU_WRITE_ONCE_PRESCALER);
    } else {
      Result = "There is conflict setting with another component/item";
    }

    TCompntItemRequirementSrc compntItemRequirementSrc = null;
    if (ErrForItem != null) { // present flag only for reporting error on setting property in inspector...

      // CurReqIndex is -1 when the conflict is with the entered value rather than with a stored
      // requirement; then ReqItm and ConflctBean are used as given.
      if (CurReqIndex >= 0) {
        if (ReqItm == ErrForItem || ReqItm == null) { // Error for ErrForItem found
          compntItemRequirementSrc = (TCompntItemRequirementSrc)this.FBeanRequirements[CurSpeedMode.ordinal()].getObject(CurReqIndex);
          if (compntItemRequirementSrc.Item != ErrForItem) {
            // Only components present and enabled in the project are named as the source of the
            // conflict.
            if (ErrForItem.FList.PE_Sts.Project.validEnblBeanInstance(compntItemRequirementSrc.Bean)) {
              ReqItm = compntItemRequirementSrc.Item;
              ConflctBean = compntItemRequirementSrc.Bean;
            }
          }
        }
      }
      if (ReqItm != null) {
        if (ConflctBean == null) {
          ConflctBean = Beans.getBeanFromItem(ReqItm);
        }
        // The component is named only when it differs from the component of the item being edited.
        if (ConflctBean != Beans.getBeanFromItem(ErrForItem)) {
          Result += " from component " + ConflctBean.getNodeNameWithType();
        }
        // Visible items are appended to ErrMsg, while shared CPU items are added to the returned
        // text.
        if (ReqItm.are_Visible()) { // it is an item of existing (multi-instantiated) bean/component
          ErrMsg.append(", item ");
          ErrMsg.append(ReqItm.getItemName());
        } else {
          if ((ConflctBean instanceof TCpu) && (ReqItm.getIsVisibleInOtherBeans())) {
            Result += (", shared item \"" + ReqItm.getItemName() + "\"");
          }
        }
      }
    }
    return Result;
  }

  public String getUserRequestValue(TSpeedMode SpeedMode, StringBuffer ErrMsg, TInspItem ErrForItem, String CheckValueForItem, SYSTEM_PBOOLEAN NoCpuReqItem) {
    // Returns the value requested for the prescaler in the given speed mode: the CPU prescaler item value
    // (or the CPU model forced value), otherwise the value required by components. Requirements of other
    // speed modes are checked too if WriteOnce. On conflicting requirements an empty string is returned
    // and the conflict is described in ErrMsg.
    //
    // CheckValueForItem is a value entered for ErrForItem that is checked against the other requirements.
    String Result; // variable for return value, including reporting conflict information
    int Ind;

    TPrscItem ItmPrs;
    TCompnt ConflctBean;
    TInspItem ReqItm; // either item (its pointer), or item value
    TCompntItemRequirementSrc BeanItemRequirementSrc;
    TSpeedMode Spd;
    boolean NextSpeedMode;

    Ind = 0;
    ReqItm = null;
    ConflctBean = null;
    BeanItemRequirementSrc = null;

    if (CheckValueForItem.length() != 0) {
      // A value to check needs the item it was entered for, because conflicts are reported for
      // that item.
      if (ErrForItem == null) {
        DelphiSystem.Assert(false, "TCpuSharedPrescalerSettings.getUserRequestValue, (CheckValueForItem = ') or (ErrForItem <> nil)");
      }
    }

    Result = ""; // default mode
    ErrMsg.setLength(0);
    NoCpuReqItem.val = false;
    // An undefined speed mode has no requests, so an empty result and empty ErrMsg are returned.
    if (SpeedMode == TSpeedMode.speedUNDEF) { // speed mode is not defined
      return Result;
    }

    // use the item of the speed mode, and if none, the item of the high speed mode
    ItmPrs = FCpuPrscItems[SpeedMode.ordinal()];
    // A speed mode without its own CPU prescaler item inherits the item of the high speed mode.
    if (ItmPrs == null) {
      ItmPrs = FCpuPrscItems[TSpeedMode.speedHIGH.ordinal()];
    }

    if (ItmPrs != null) {
      ReqItm = ItmPrs;
      Result = ItmPrs.getTextValue();
      // For select or switch prescalers the item value wins over the CPU model forced value;
      // "#fixed#" marks a prescaler already fixed by several components.
      if (SelectOrSwitchPresc) {
        if (ItmPrs.ExtraSelectPrescalerFixed) { // Problem: Multiple select prescaler - is fixed by multiple components
          Result = "#fixed#";
        }
      } else { // not selectable prescalers
        // A positive forced value overrides the item text; ReqItm is cleared so a conflict is not
        // blamed on the CPU item.
        if (FCPUmodelForceReqValue > 0) {
          Result = String.valueOf(FCPUmodelForceReqValue);
          ReqItm = null;
        }
      }

      // Auto selection means no request, so the value is left open for component requirements.
      if (("Auto selected prescaler".equals(Result) || "Auto select".equals(Result))) { // little exception not yet generalized
        Result = "";
      }
    } else {
      Result = "";
      if (FCPUmodelForceReqValue > 0) { // there is force constant
        Result = String.valueOf(FCPUmodelForceReqValue);
      }
      // Tells the caller that the value does not come from a CPU prescaler item.
      NoCpuReqItem.val = true;
    }

    NextSpeedMode = false;

    for (TSpeedMode curSpeedMode : Types.INDEXED_SPEED_MODES_ENUMSET) {
      Spd = curSpeedMode;
      // WriteOnce makes every speed mode's requirements count, since the prescaler can be set only
      // once; otherwise only the requested mode is scanned. && binds tighter than ||, so a mode
      // with no requirement list is always skipped.
      if (Spd != SpeedMode && !this.WriteOnce || FBeanRequirements[curSpeedMode.ordinal()] == null) {
        continue;
      }

      Ind = FBeanRequirements[curSpeedMode.ordinal()].count() - 1;
      while (Ind >= 0) {
        BeanItemRequirementSrc = (TCompntItemRequirementSrc)FBeanRequirements[curSpeedMode.ordinal()].getObject(Ind);

        assert (BeanItemRequirementSrc != null);

        if (CheckValueForItem.length() != 0) {
          // Apply only for current mode of item

          if (BeanItemRequirementSrc.Item == ErrForItem && Spd == SpeedMode) { // Special handling if value entered by user
            if (Result.length() == 0) {
              Result = CheckValueForItem; // not "conflict" if and only if even in this mode is already selected this value
              ReqItm = null;
            } else {
              // The entered value differs from a value already required with the same priority,
              // e.g. the CPU item gives "4" and the user enters "8".
              if (!Result.contentEquals(CheckValueForItem)) { // different value requiremented on the same priority
                String conflictMsg = getConflictMsg(Spd, ConflctBean, ReqItm, Ind, NextSpeedMode, ErrMsg, ErrForItem);
                ErrMsg.setLength(0);
                ErrMsg.append(conflictMsg);
                Result = ""; // report conflict (in ErrMsg remains Msg)
                break;
              }
            }
            Ind--;
            continue; // for Ind
          }
        }

        // The first requirement met (scanning from the end of the list) becomes the reference
        // value; every later one must equal it as text.
        if (Result.length() == 0) {
          Result = FBeanRequirements[Spd.ordinal()].get(Ind);
          if (ErrForItem != null) {

            // TO ERROR REPORTING - consider only beans which are just present in project
            if (ErrForItem.FList.PE_Sts.Project.validEnblBeanInstance(BeanItemRequirementSrc.Bean)) {
              ReqItm = BeanItemRequirementSrc.Item;
              ConflctBean = BeanItemRequirementSrc.Bean;
            }
          }
        } else {
          // Values are compared as text, so "4" and "04" count as a conflict.
          if (!Result.contentEquals(FBeanRequirements[Spd.ordinal()].get(Ind))) {
            String conflictMsg = getConflictMsg(Spd, ConflctBean, ReqItm, Ind, NextSpeedMode, ErrMsg, ErrForItem);
            ErrMsg.setLength(0);
            ErrMsg.append(conflictMsg);
            Result = ""; // report conflict (in ErrMsg remains Msg)
            break;
          }
        }
        Ind--;
      }

      // Run after each mode's scan so that an entered value is still checked when no other
      // requirement in that mode was met.
      if (Spd == SpeedMode && CheckValueForItem.length() != 0) {
        // its Result is relative to entered value
        if (Result.length() != 0) { // already some value was set
          if (!CheckValueForItem.contentEquals(Result)) { // conflict
            // ErrForItem present due to nonempty CheckValueForItem
            String conflictMsg = getConflictMsg(Spd, ConflctBean, ReqItm, -1, NextSpeedMode, ErrMsg, ErrForItem);
            ErrMsg.setLength(0);
            ErrMsg.append(conflictMsg);
            Result = ""; // report conflict (in ErrMsg remains Msg)

            return Result;
          }
        }
      }
      // A conflict found by a break in the inner loop stops the scan of the remaining speed modes.
      if (ErrMsg.length() != 0) {
        return Result;
      }
      // From the second scanned mode on, conflicts are reported with the write-once message.
      NextSpeedMode = true;
    }
    return Result;
  }

  public @Nullable TPrscItem getItemForDisplayAdjVals(TSpeedMode SpeedMode) {
    /*
     * the display item of the speed mode, otherwise the CPU prescaler item of
     * the speed mode, otherwise the CPU prescaler item of the high speed mode
     */
    TPrscItem Result;
    // Falls back in the same order as getUserRequestValue, with a separate display item checked
    // first.
    Result = this.FShowCpuPrscItems[SpeedMode.ordinal()];
    if (Result == null) {
      Result = this.FCpuPrscItems[SpeedMode.ordinal()];
    }
    if (Result == null) {
      Result = this.FCpuPrscItems[TSpeedMode.speedHIGH.ordinal()];
    }
    return Result;
  }

  public @NonNull String getAdjustedExtraInfo(@NonNull TSpeedMode speed) {
    return this.FAdjExtraInfo[speed.ordinal()];
  }

}
